/*
 * Shows a list of company news fetched with a SOAP request, with a banner ad and an interstitial
 * ad on leaving. onCreate registers a local-broadcast receiver for push messages and builds the
 * preference and parsing helpers. initView then starts the request through sendToServer, and the
 * reply arrives in onTaskCompleted, which parses it into companyNewsModelList and binds it in
 * setCompanyNewsAdapter. The receiver is unregistered in onPause and registered again in onResume,
 * and the banner ad follows the activity's pause, resume and destroy.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.adapter.CompanyNewsAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.CompanyNewsModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyNewsActivity extends BaseActivity implements AsyncTaskCompleteListener {
    private final String TAG = "CompanyNewsActivity";
    private AdView mAdView;
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by the parser and the adapter: onTaskCompleted refills this same list, and
     * setCompanyNewsAdapter hands it to a new adapter.
     */
    private List<CompanyNewsModel> companyNewsModelList;
    private CompanyNewsAdapter companyNewsAdapter;
    private LinearLayout mNestedScrollView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the app-local action that carries push message fields. onReceive turns them
        // into alerts while this activity is registered.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        // This default title can be replaced in initView when the Gujarati language preference is
        // set.
        setActionbarTitle(getString(R.string.company_news));
        setContentView(R.layout.activity_company_news);
        // Must exist before any reply arrives, because onTaskCompleted calls clear on it.
        companyNewsModelList = new ArrayList<>();
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);

        initView();
        showNotifiaction();
    }

    /**
     * Filled by showNotifiaction from the extras the activity was launched with. They stay null
     * when there are no extras.
     */
    String title, message, click_action;

    public void showNotifiaction() {
        if (this.getIntent().getExtras() != null) {
            // Only the keys title, body and click_action are copied, and any other extra is
            // ignored.
            for (String key : this.getIntent().getExtras().keySet()) {
                if (key.equals("title"))
                    title = this.getIntent().getExtras().getString(key);
                else if (key.equals("body"))
                    message = this.getIntent().getExtras().getString(key);
                else if (key.equals("click_action"))
                    click_action = this.getIntent().getExtras().getString(key);
            }
        }
    }

    private void initView() {
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_title_company_news));
        }
        // Must be looked up before sendToServer, which calls stopScroll on it.
        recyclerView = findViewById(R.id.rvCompanyNews);
        sendToServer();
        setAd();
    }

    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener only overrides the callbacks. Loading and failure change nothing on screen.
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

    public void sendToServer() {
        // With no network, only a toast is shown and no request is made, so the list stays empty
        // until sendToServer runs again.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        recyclerView.stopScroll();
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        // Holds the endpoint under Constant.URL along with the request parameters, which are taken
        // from saved preferences and a string resource.
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put(Constant.URL, "https://service.example/MemberAndroidService.asmx");
        jsonParam.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        jsonParam.put(Constant.Params.P_USERNAME, preferenceHelper.getPassword());
        jsonParam.put(Constant.Params.P_SCREENNAME, getString(R.string.logout_screen));
        jsonParam.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        // The requester is not kept. The activity, passed as the last argument, gets
        // onTaskCompleted with GET_COMPANY_INFO as the service code.
        new SoapRequester(this, jsonParam, Constant.SoapAction.GET_COMPANY_INFO, Constant.MethodName.GET_COMPANY_INFO, Constant.ServiceCode.GET_COMPANY_INFO, this);
    }

    /**
     * Builds a fresh interstitial on each call and shows it as soon as it loads; it is only called
     * from onBackPressed.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.companynewsactivity_interstitial_ad));

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Guards show so it is only called once the ad reports itself loaded.
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "-- : --");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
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
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onTaskCompleted(String result, int serviceCode) {
        // Replies with any other service code are ignored, and the progress dialog then stays up.
        if (serviceCode == Constant.ServiceCode.GET_COMPANY_INFO) {
            Utils.Log(TAG, "get member milk data Response :::" + result);
            // The dialog is removed before the success check, so a failed reply still dismisses it
            // and leaves the current list as it was.
            Utils.removeSimpleProgressDialog();

            if (parsing.isSuccess(result)) {
                // Clearing before parsing keeps a repeated fetch from appending duplicate items to
                // the earlier ones.
                companyNewsModelList.clear();
                parsing.parseCompanyNews(result, companyNewsModelList);
                setCompanyNewsAdapter();
            }
        }
    }

    private void setCompanyNewsAdapter() {
        // Each successful reply gets a new adapter and layout manager. Scrolling is stopped first
        // so it does not carry on over the swapped data.
        recyclerView.stopScroll();
        companyNewsAdapter = new CompanyNewsAdapter(this, companyNewsModelList, preferenceHelper.checkLangGuj(), getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(companyNewsAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means push messages that arrive while the activity is paused do not
        // raise alerts on it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass teardown runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads title, body and click_action from the broadcast and picks an alert by comparing
     * click_action against fixed action strings. A value that matches none of them shows nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");
            // equals is called on click_action directly, so each broadcast must carry that extra.
            if (click_action.equals("com.maahimember.Notification")) {
                showNotificationAlert(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.EVMActivity")) {
                // Every destination from this branch down shares the generic AlertNotification
                // helper instead of a destination-specific one.
                AlertNotification(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.DailyQuotesActivity")) {
                AlertNotification(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.MemberDetails")) {
                AlertNotification(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.MemberPouringActivity")) {
                AlertNotification(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.YearWiseDetails")) {
                AlertNotification(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.DeductionActivity")) {
                AlertNotification(message, title, CompanyNewsActivity.this);
            } else if (click_action.equals("com.maahimember.EGopalaAppActivity")) {
                AlertNotification(message, title, CompanyNewsActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The superclass handles back first. The interstitial load is then started, and
        // HomeActivity is opened, so the ad can appear after home has opened.
        super.onBackPressed();
        loadInterstitialAd();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
