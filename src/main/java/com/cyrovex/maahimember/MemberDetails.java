/*
 * Shows the logged-in member's profile and share data. Name, member code and two further names
 * come from stored preferences, while the share count and last board meeting date come from a SOAP
 * call. onCreate registers the broadcast receiver and inflates the layout. It then builds the
 * parser and preferences, fills the view from preferences in initView and sends the request in
 * getShareData. onTaskCompleted writes the first parsed share record into two labels. Alerts, ads
 * and back navigation follow the same pattern as the other member screens: the receiver is dropped
 * in onPause and re-added in onResume, and pressing back requests an interstitial and opens
 * HomeActivity.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.MemberDetail;
import com.cyrovex.maahimember.model.ShareDetailsModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDetails extends BaseActivity implements AsyncTaskCompleteListener {

    private List<ShareDetailsModel> shareDetailsModelList;
    private Parsing parsing;
    private ImageView ivProPic, ivArrow;
    private TextView tvProName, tvShareDetails, tvLastBoardMeetingDate;
    private PreferenceHelper preferenceHelper;
    private TextView tvMemberCode, tvBMC, tvMpp, tvFolio, tvName, tvCode;
    private TextView tvGbmc, tvGMpp, tvGfolio, tvShow, tvGshareDetails;
    private LinearLayout llDetail;

    String title, message, click_action;
    private final String TAG = "MemberDetailActivity";
    private MemberDetail memberDetail;
    private String phn_num;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Picks an alert by the exact click_action extra of a local broadcast. Six values map to
     * dedicated inherited helpers and seven to the generic AlertNotification. Unmatched values
     * show nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");
            // Example: "com.maahimember.PaymentRegisterActivity" leads to showPaymentRegisterAlert
            // with the broadcast's body and title.
            if (click_action.equals("com.maahimember.Notification"))
            {
                showNotificationAlert(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(body, title, MemberDetails.this);
            }

            else if (click_action.equals("com.maahimember.PaymentRegisterActivity"))
            {
                showPaymentRegisterAlert(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity"))
            {
                showAnimalFeedAlert(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.CompanyNewsActivity"))
            {
                showCompanyNewsAlert(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.EVMActivity"))
            {
                // Each remaining target shares the generic AlertNotification.
                AlertNotification(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.DailyQuotesActivity"))
            {
                AlertNotification(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.MemberDetails"))
            {
                AlertNotification(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.MemberPouringActivity"))
            {
                AlertNotification(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.YearWiseDetails"))
            {
                AlertNotification(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.DeductionActivity"))
            {
                AlertNotification(body, title, MemberDetails.this);
            }
            else if (click_action.equals("com.maahimember.EGopalaAppActivity"))
            {
                AlertNotification(body, title, MemberDetails.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only broadcasts with this exact app-local action reach the receiver. onPause and
        // onResume remove and re-add it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));

        // initView swaps this title for the Gujarati one when that language is chosen.
        setActionbarTitle(getString(R.string.member_detail));
        setContentView(R.layout.activity_member_details_demo);

        // Both objects must exist before initView, which reads preferences, and before any reply
        // reaches onTaskCompleted, which uses the parser.
        parsing = new Parsing(this);
        preferenceHelper = new PreferenceHelper(this);
        initView();
        showNotifiaction();
        getShareData();
    }

    /**
     * Copies title, body and click_action from the launch intent's extras into fields. Other keys
     * are skipped, and with no extras the fields stay null.
     */
    public void showNotifiaction() {
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {

                if (key.equals("title")) {
                    title = getIntent().getExtras().getString(key);
                } else if (key.equals("body")) {
                    message = getIntent().getExtras().getString(key);
                } else if (key.equals("click_action")) {
                    click_action = getIntent().getExtras().getString(key);
                }
            }
        }
    }

    /**
     * Looks up the views, applies Gujarati labels when chosen, fills the profile from preferences
     * and then loads the banner. setContentView must already have run.
     */
    private void initView() {
        tvFolio = findViewById(R.id.tvFolio);
        tvProName = findViewById(R.id.tvProName);
        tvMemberCode = findViewById(R.id.tvMemberCode);
        tvBMC = findViewById(R.id.tvBMC);
        tvMpp = findViewById(R.id.tvMpp);
        tvShareDetails = findViewById(R.id.tvShareDetails);
        tvLastBoardMeetingDate = findViewById(R.id.tvBoardMeetingDate);
        tvName = findViewById(R.id.tvName);
        tvCode = findViewById(R.id.tvCode);

        tvGbmc = findViewById(R.id.tvGBmc);
        tvGMpp = findViewById(R.id.tvGMpp);
        tvGfolio = findViewById(R.id.tvGfolio);

        shareDetailsModelList = new ArrayList<>();
        // The Gujarati branch changes only the static labels and title; the values are filled
        // later from preferences and from the network reply.
        if (preferenceHelper.checkLangGuj()) {
            tvName.setText(R.string.guj_name);
            tvCode.setText(R.string.guj_member_code);
            tvGbmc.setText(R.string.guj_bmc);
            tvGMpp.setText(R.string.guj_mpp);
            tvGfolio.setText(R.string.guj_folio);
            setActionbarTitle(getString(R.string.guj_member_detail));
        }

        // llDetail must be found here because setMemberDetails, called next, makes it visible.
        ivProPic = findViewById(R.id.ivProPic);
        llDetail = findViewById(R.id.llDetail);
        setMemberDetails();
        setAd();
    }

    /**
     * Loads one banner request into the layout's ad view. Every callback keeps the default
     * behaviour, so a failed load is silent.
     */
    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * With no network it shows a toast and returns before any dialog or request, so the share and
     * meeting labels keep their layout text. Otherwise the loading dialog stays until
     * onTaskCompleted removes it.
     */
    private void getShareData() {
        if (!Utils.isNetworkAvailable(MemberDetails.this)) {
            Utils.showToast(getString(R.string.no_internet), MemberDetails.this);
            return;
        }
        Utils.showSimpleProgressDialog(MemberDetails.this, "", getString(R.string.loading), false);

        Map<String, String> paramList = new HashMap<String, String>();
        paramList.put(Constant.URL, "https://member.dairy-service.example/MemberAndroidService.asmx");
        // Member code and user name both take the stored user name, and the screen name tags the
        // request with this screen.
        paramList.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        paramList.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
        paramList.put(Constant.Params.P_SCREENNAME, "Member Details");
        paramList.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());

        // The requester reports back to this activity under ServiceCode.GET_SHARE_DETAILS, which
        // onTaskCompleted switches on.
        new SoapRequester(MemberDetails.this, paramList, Constant.SoapAction.GET_SHARE_DETAILS, Constant.MethodName.GET_SHARE_DETAILS, Constant.ServiceCode.GET_SHARE_DETAILS, MemberDetails.this);
    }
    /**
     * Creates a new interstitial on each call with this screen's ad unit id from resources, and
     * shows it once it has loaded. A failed load shows nothing.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.memberdetailsactivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // show() runs only when isLoaded reports the ad is ready.
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "--- : ---");
                    mInterstitialAd.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Only GET_SHARE_DETAILS is handled. The raw reply is logged and the dialog removed before the
     * success check, so a failed reply still clears the dialog and changes no text.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case Constant.ServiceCode.GET_SHARE_DETAILS:
                Utils.Log(TAG, "get member data Response :::" + response);
                Utils.removeSimpleProgressDialog();
                if(parsing.isSuccess(response)) {
                    shareDetailsModelList.clear();
                    // parseShareDetails fills the passed list in place; its return value is not
                    // used here.
                    parsing.parseShareDetails(response, shareDetailsModelList);
                    // An empty result leaves both labels as they were. With several records, only
                    // the first one is shown.
                    if(shareDetailsModelList.size() > 0){
                        ShareDetailsModel shareDetailsModel = shareDetailsModelList.get(0);
                        if (preferenceHelper.checkLangGuj()) {
                            // Example: with a share count of 10, the label reads the Gujarati
                            // share-details string, then " : ", then 10. The meeting date is
                            // joined the same way.
                            tvShareDetails.setText(getString(R.string.guj_share_details) + " : " + shareDetailsModel.getNoOfShare());
                            tvLastBoardMeetingDate.setText(getString(R.string.guj_last_board_meeting_date) + " : " + shareDetailsModel.getBoardMeetingDate());
                        } else {
                            tvShareDetails.setText(getString(R.string.share_details) + " : " + shareDetailsModel.getNoOfShare());
                            tvLastBoardMeetingDate.setText(getString(R.string.last_board_meeting_date) + " : " + shareDetailsModel.getBoardMeetingDate());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fills the profile only from stored preferences, without a network call, so these views show
     * values even when offline.
     */
    public void setMemberDetails() {
        llDetail.setVisibility(View.VISIBLE);
        tvProName.setText(preferenceHelper.getMemberName());
        tvMemberCode.setText(preferenceHelper.getUserName());
        tvMpp.setText(preferenceHelper.getMppName());
        tvBMC.setText(preferenceHelper.getBmcName());
    }
    /**
     * While the screen is not in front, the receiver is removed and the banner paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    /**
     * Registers the receiver again and resumes the banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    /**
     * The banner is destroyed before the base class finishes its teardown.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The base back handling runs first, then an interstitial tied to this activity is requested
     * and HomeActivity is started with a plain intent.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        loadInterstitialAd();
        Intent intent = new Intent(MemberDetails.this, HomeActivity.class);
        startActivity(intent);
    }


}
