/*
 * Shows the details of one app to members. On creation it binds views, reads notification extras
 * from the launching intent, applies Gujarati labels when that language is chosen, loads a banner
 * ad and requests the details over SOAP. The reply comes back through onTaskCompleted, which fills
 * the title, message and two links from the first parsed record and then shows the details panel.
 * Tapping download sends a second SOAP request and opens the stored download link only after that
 * reply succeeds; tapping the manual opens its link directly. While the screen is in front, a
 * local broadcast receiver turns incoming push messages into alerts chosen by their click action.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.EGopalaAppModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EGopalaAppActivity extends BaseActivity implements AsyncTaskCompleteListener {

    /**
     * Filled from the launching intent's extras by showNotifiaction.
     */
    String title, message,click_action;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvUserManual)
    TextView tvUserManual;
    @BindView(R.id.tvDownload)
    TextView tvDownload;
    @BindView(R.id.llDetails)
    LinearLayout llDetails;

    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    /**
     * Holds the parsed records; only the first entry is shown on screen.
     */
    private List<EGopalaAppModel> eGopalaAppList;
    /**
     * Both are set from the first record when the details reply succeeds; the download link is
     * opened only after the later download request also succeeds.
     */
    private String downloadLink, userManualLink;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    /**
     * Maps the click_action extra of a local push broadcast to one of the base class alert
     * helpers. The six actions up to CompanyNewsActivity each have their own alert, the screen
     * actions from EVMActivity onward all use AlertNotification, and any other value shows
     * nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String messageBody = intent.getStringExtra("body");
            String clickaction = intent.getStringExtra("click_action");

            if (clickaction.equals("com.maahimember.Notification")) {
                showNotificationAlert(messageBody, title, EGopalaAppActivity.this);

            } else if (clickaction.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(messageBody, title, EGopalaAppActivity.this);

            } else if (clickaction.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(messageBody, title, EGopalaAppActivity.this);

            } else if (clickaction.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(messageBody, title, EGopalaAppActivity.this);

            }  else if (clickaction.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(messageBody, title, EGopalaAppActivity.this);


            } else if (clickaction.equals("com.maahimember.CompanyNewsActivity")){
                showCompanyNewsAlert(messageBody, title, EGopalaAppActivity.this);

            } else if (clickaction.equals("com.maahimember.EVMActivity")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }else if (clickaction.equals("com.maahimember.DailyQuotesActivity")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }else if (clickaction.equals("com.maahimember.MemberDetails")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }else if (clickaction.equals("com.maahimember.MemberPouringActivity")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }else if (clickaction.equals("com.maahimember.YearWiseDetails")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }else if (clickaction.equals("com.maahimember.DeductionActivity")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }else if (clickaction.equals("com.maahimember.EGopalaAppActivity")){
                AlertNotification(messageBody, title, EGopalaAppActivity.this);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so pushes that arrive during setup are still
        // caught; onPause removes it and onResume registers it back.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setContentView(R.layout.activity_egopala_app);
        setActionbarTitle(getString(R.string.e_gopala));
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // initClass runs before initView, which needs preferenceHelper and the empty list that
        // onTaskCompleted later fills.
        initClass();

        showNotifiaction();
        initView();
    }

    /**
     * Scans every key of the launching intent's extras and keeps only title, body and
     * click_action; when there are no extras, the fields stay null.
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

    private void initClass() {
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        eGopalaAppList = new ArrayList<>();
    }

    private void initView() {
        // Only Gujarati overrides the labels; otherwise the layout's default texts and the title
        // set in onCreate remain.
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_e_gopala));
            tvDownload.setText(getString(R.string.guj_download));
            tvUserManual.setText(getString(R.string.guj_user_manual));
        }

        // The activity itself is the click listener, and onClick dispatches by view id.
        tvDownload.setOnClickListener(this);
        tvUserManual.setOnClickListener(this);
        setAd();
        // The details request is the last step, so its reply can rely on the views and helpers
        // already being ready.
        sendToServer();
    }

    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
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
     * Called on back press. The ad is shown from onAdLoaded once loading finishes, so nothing is
     * shown if loading fails.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.egopalaactivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "--- : ---");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the two link views are handled here; other
        // ids fall through untouched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvDownload:
                downloadEGopalaApp();
                break;
            case R.id.tvUserManual:
                redirectToLink(userManualLink);
                break;
        }
    }

    /**
     * Hands the URL to any app that can view it, such as a browser; the string is parsed as it is.
     */
    private void redirectToLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void downloadEGopalaApp() {
        // Without network a toast appears, and neither the dialog nor the request is started.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        // The progress dialog stays open until onTaskCompleted removes it for this service code.
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        // Unlike the details request, this one also sends the mobile number and the type MEMBER.
        Map<String, String> data = new HashMap<>();
        data.put(Constant.URL, "https://member.dairy-service.example/MemberAndroidService.asmx");
        data.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        data.put(Constant.Params.P_MOBILE_NUM, preferenceHelper.getMobNum());
        data.put(Constant.Params.P_TYPE, "MEMBER");
        data.put(Constant.Params.P_USERNAME, preferenceHelper.getPassword());
        data.put(Constant.Params.P_SCREENNAME, "E-Gopala Screen");
        data.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        // The requester reports back through onTaskCompleted, with DOWNLOAD_E_GOPALA_APP as the
        // service code.
        new SoapRequester(this, data, Constant.SoapAction.DOWNLOAD_E_GOPALA_APP, Constant.MethodName.DOWNLOAD_E_GOPALA_APP, Constant.ServiceCode.DOWNLOAD_E_GOPALA_APP, this);
    }

    /**
     * Requests the details shown on this screen, with the same network check and progress dialog
     * as the download request.
     */
    public void sendToServer() {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> data = new HashMap<>();
        data.put(Constant.URL, "https://member.dairy-service.example/MemberAndroidService.asmx");
        data.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        data.put(Constant.Params.P_USERNAME, preferenceHelper.getPassword());
        data.put(Constant.Params.P_SCREENNAME, "E-Gopala Screen");
        data.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        new SoapRequester(this, data, Constant.SoapAction.GET_E_GOPALA_APP_DETAILS, Constant.MethodName.GET_E_GOPALA_APP_DETAILS, Constant.ServiceCode.GET_E_GOPALA_APP_DETAILS, this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Each branch removes the progress dialog first, so the dialog closes whether or not the
        // reply reports success.
        switch (serviceCode) {
            case Constant.ServiceCode.GET_E_GOPALA_APP_DETAILS:
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    // Cleared before parsing so that a repeated reply doesn't add records; the
                    // first record supplies both texts and both links.
                    eGopalaAppList.clear();
                    parsing.parseEGopalaDetails(response, eGopalaAppList);
                    tvTitle.setText(eGopalaAppList.get(0).getTitle());
                    tvMessage.setText(eGopalaAppList.get(0).getDescription());
                    userManualLink = eGopalaAppList.get(0).getUserManualPath();
                    downloadLink = eGopalaAppList.get(0).getDownloadPath();

                    // The details panel is made visible only here, after a successful reply.
                    llDetails.setVisibility(View.VISIBLE);
                }
                break;
            case Constant.ServiceCode.DOWNLOAD_E_GOPALA_APP:
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    // Opens the link saved from the details reply; the download reply itself is
                    // only checked for success.
                    redirectToLink(downloadLink);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial request starts after super, and then HomeActivity is started
        // explicitly.
        loadInterstitialAd();
        startActivity(new Intent(EGopalaAppActivity.this,HomeActivity.class));

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so pushes become alerts only
        // while this screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
