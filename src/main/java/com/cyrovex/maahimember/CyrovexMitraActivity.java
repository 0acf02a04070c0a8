/*
 * Shows a list of records fetched from a SOAP web service for the logged-in member in a
 * RecyclerView, with a banner ad and alerts raised from local broadcasts. onCreate registers the
 * broadcast receiver and inflates the layout. initView then applies Gujarati labels when that
 * language is chosen and sends the request through SoapRequester. The reply comes back in
 * onTaskCompleted, which parses it into cyrovexMitraModelList and binds a fresh adapter. The
 * receiver is removed in onPause and added back in onResume. Pressing back runs the base handling,
 * requests an interstitial ad and opens HomeActivity.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.adapter.CyrovexMitraAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.CyrovexMitraModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyrovexMitraActivity extends BaseActivity implements AsyncTaskCompleteListener {

    private RecyclerView rvCyrovexMitra;
    private Parsing parsing;
    private List<CyrovexMitraModel> cyrovexMitraModelList;
    private TextView gYear, gMonth, gVolume;
    private PreferenceHelper preferenceHelper;
    private LinearLayoutManager linearLayoutManager;

    String title, message, click_action;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Handles local broadcasts that carry title, body and click_action extras and picks an alert
     * by the exact click_action string. Six values get their own inherited alert helpers. Seven
     * others all fall to the generic AlertNotification. Any other value shows nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");

            // Example: a click_action of "com.maahimember.CompanyNewsActivity" reaches
            // showCompanyNewsAlert, while "com.maahimember.EVMActivity" reaches AlertNotification
            // with the same body and title.
            if (click_action.equals("com.maahimember.Notification"))
            {
                showNotificationAlert(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.PaymentRegisterActivity"))
            {
                showPaymentRegisterAlert(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity"))
            {
                showAnimalFeedAlert(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.CompanyNewsActivity"))
            {
                showCompanyNewsAlert(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.EVMActivity"))
            {
                // From here on, each matched target shares the generic AlertNotification instead
                // of a dedicated helper.
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.DailyQuotesActivity"))
            {
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.MemberDetails"))
            {
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.MemberPouringActivity"))
            {
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.YearWiseDetails"))
            {
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.DeductionActivity"))
            {
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
            else if (click_action.equals("com.maahimember.EGopalaAppActivity"))
            {
                AlertNotification(body, title, CyrovexMitraActivity.this);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens only for this app-local action string, so senders must use exactly the same
        // action. onPause removes this registration and onResume adds it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));

        // The English title is set first; initView replaces it with the Gujarati title when that
        // language is chosen.
        setActionbarTitle(getString(R.string.cyrovex_mitra));
        setContentView(R.layout.activity_cyrovex_mitra);

        // initView sends the network request, so the parser and preferences it creates must exist
        // before onTaskCompleted can run. showNotifiaction only copies launch extras into fields.
        initView();
        showNotifiaction();
        setAd();
    }
    /**
     * Must run after setContentView, because the banner is looked up in the inflated layout. One
     * request is loaded, and every listener callback only keeps the default behaviour, so a failed
     * load shows nothing.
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
     * Builds a new interstitial on each call, using the ad unit id from resources, and shows it as
     * soon as it finishes loading. If loading fails, nothing is shown. It is called only from
     * onBackPressed.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.maahimitraactivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                // show() is reached only after isLoaded confirms the ad is ready.
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "Add : Sucess");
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
     * Copies the title, body and click_action extras of the launching intent into fields. Other
     * keys are ignored, and with no extras all three fields stay null.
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

    private void initView() {
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);

        gYear = findViewById(R.id.gYear);
        gMonth = findViewById(R.id.gMonth);
        gVolume = findViewById(R.id.gVolume);
        rvCyrovexMitra = findViewById(R.id.rvCyrovexMitra);

        // When Gujarati is chosen, the three column headers and the action bar title switch to
        // Gujarati strings; otherwise the layout's own texts stay.
        if (preferenceHelper.checkLangGuj()) {
            gYear.setText(getString(R.string.guj_year));
            gMonth.setText(getString(R.string.guj_month));
            gVolume.setText(getString(R.string.guj_volume));
            setActionbarTitle(getString(R.string.guj_cyrovex_mitra));
        }

        // The list is created before the request so that onTaskCompleted always has a list to
        // clear.
        cyrovexMitraModelList = new ArrayList<>();
        getCyrovexMitra();
    }

    /**
     * Without a network it shows a toast and returns before any dialog or request, so the list
     * stays empty and no adapter is set. Otherwise the progress dialog stays up until
     * onTaskCompleted removes it.
     */
    private void getCyrovexMitra() {
        if (!Utils.isNetworkAvailable(CyrovexMitraActivity.this)) {
            Utils.showToast(getString(R.string.no_internet), CyrovexMitraActivity.this);
            return;
        }
        Utils.showSimpleProgressDialog(CyrovexMitraActivity.this, "", getString(R.string.loading), false);

        Map<String, String> paramList = new HashMap<String, String>();
        paramList.put(Constant.URL, "https://member.dairy-service.example/MemberAndroidService.asmx");
        // Member code and user name both take the stored user name, and the screen name labels
        // this screen for the service.
        paramList.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        paramList.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
        paramList.put(Constant.Params.P_SCREENNAME, "Cyrovex Mitra");
        paramList.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        // The requester gets this activity as its listener and GET_CYROVEX_MITRA as its service
        // code. No further call is made on it here; the reply is routed by that code in
        // onTaskCompleted.
        new SoapRequester(CyrovexMitraActivity.this, paramList, Constant.SoapAction.GET_CYROVEX_MITRA, Constant.MethodName.GET_CYROVEX_MITRA, Constant.ServiceCode.GET_CYROVEX_MITRA, CyrovexMitraActivity.this);
    }
    /**
     * Only GET_CYROVEX_MITRA is handled. The dialog is removed whether or not the reply succeeds,
     * and an unsuccessful reply leaves the list and the view unchanged.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case Constant.ServiceCode.GET_CYROVEX_MITRA:
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    cyrovexMitraModelList.clear();
                    // The field takes whatever list parseCyrovexMitra returns, and setAdapter
                    // binds that returned reference.
                    cyrovexMitraModelList = parsing.parseCyrovexMitra(response, cyrovexMitraModelList);
                    setAdapter();
                }
                break;
        }
    }

    /**
     * Each successful reply gets a new adapter and layout manager instead of an update to the old
     * one. stopScroll first halts any scroll still running on the old data.
     */
    private void setAdapter() {
        rvCyrovexMitra.stopScroll();
        CyrovexMitraAdapter cyrovexMitraAdapter = new CyrovexMitraAdapter(this, cyrovexMitraModelList);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvCyrovexMitra.setLayoutManager(linearLayoutManager);
        rvCyrovexMitra.setAdapter(cyrovexMitraAdapter);

        rvCyrovexMitra.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses the banner and drops the receiver while the screen is not in front.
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
     * Re-registers the same receiver and resumes the banner when the screen returns.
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
     * The banner is destroyed before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs the base back handling first, then requests an interstitial tied to this activity, then
     * starts HomeActivity with a plain intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadInterstitialAd();
        Intent intent = new Intent(CyrovexMitraActivity.this, HomeActivity.class);
        startActivity(intent);
    }
}
