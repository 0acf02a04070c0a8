/*
 * Lists EVM entries for the member. On creation it binds views, registers a receiver for local
 * push broadcasts, loads a banner ad, requests the list over SOAP and then reads notification
 * extras from the launching intent. When the reply arrives through onTaskCompleted with the EVM
 * service code, the parsed list is given to a new CyrovexEVMAdapter in a vertical RecyclerView.
 * The receiver is removed in onPause and restored in onResume, and while active it turns each push
 * into an alert chosen by its click action. A back press goes to HomeActivity and starts an
 * interstitial ad.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.adapter.CyrovexEVMAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.CyrovexEVMModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EVMActivity extends BaseActivity implements AsyncTaskCompleteListener {
    /**
     * Replaced by the list that parseevmlist returns; that list is the one the adapter displays.
     */
    private List<CyrovexEVMModel> maahievmlist;
    String title, message,click_action;


    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.rvevmlist)
    RecyclerView recyclerevmlist;
    @BindView(R.id.txtlabelname)
    TextView txtlabelname;
    private InterstitialAd mInterstitialAd;

    private AdView mAdView;


    /**
     * Same click-action dispatch as the other screens: six actions have their own alert, the
     * screen actions share AlertNotification, and any other value shows nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String messageBody = intent.getStringExtra("body");
            String clickaction = intent.getStringExtra("click_action");

            if (clickaction.equals("com.maahimember.Notification")) {
                showNotificationAlert(messageBody, title, EVMActivity.this);

            } else if (clickaction.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(messageBody, title, EVMActivity.this);

            } else if (clickaction.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(messageBody, title, EVMActivity.this);

            } else if (clickaction.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(messageBody, title, EVMActivity.this);

            } else if (clickaction.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(messageBody, title, EVMActivity.this);


            } else if (clickaction.equals("com.maahimember.CompanyNewsActivity")){
                showCompanyNewsAlert(messageBody, title, EVMActivity.this);

            } else if (clickaction.equals("com.maahimember.EVMActivity")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }else if (clickaction.equals("com.maahimember.DailyQuotesActivity")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }else if (clickaction.equals("com.maahimember.MemberDetails")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }else if (clickaction.equals("com.maahimember.MemberPouringActivity")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }else if (clickaction.equals("com.maahimember.YearWiseDetails")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }else if (clickaction.equals("com.maahimember.DeductionActivity")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }else if (clickaction.equals("com.maahimember.EGopalaAppActivity")){
                AlertNotification(messageBody, title, EVMActivity.this);

            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title is set before the layout, and initView may replace it with the Gujarati title.
        setActionbarTitle(getString(R.string.cyrovex_evm));
        setContentView(R.layout.activity_e_v_m);
        // Binding follows setContentView, so the RecyclerView and the label exist when initView
        // and setAdapter use them.
        ButterKnife.bind(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setAd();

        // initView creates the helpers and sends the list request, so it must run after binding
        // because the reply fills recyclerevmlist.
        initView();
        showNotifiaction();

    }

    /**
     * Keeps the title, body and click_action extras of the launching intent in fields; without
     * extras they stay null.
     */
    public void showNotifiaction() {
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
               // Only the required keys are read; others like ".from" and ".collapse_key" are ignored.
                if (key.equals("title")){
                    title = getIntent().getExtras().getString(key);
                }
                else if (key.equals("body")){
                    message = getIntent().getExtras().getString(key);
                }
                else if (key.equals("click_action")){
                    click_action = getIntent().getExtras().getString(key);
                }
            }
        }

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
     * Once the ad loads, the listener shows it right away; a failed load goes to the default
     * listener and shows nothing.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.evmactivity_interstitial_ad));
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

    private void initView() {
        // parsing and preferenceHelper are created first because getEVMList reads the stored user
        // name and version, and onTaskCompleted parses with them.
        parsing = new Parsing(this);
        preferenceHelper = new PreferenceHelper(this);
        maahievmlist = new ArrayList<>();
        getEVMList();

        // Only the label text and the title depend on the language; the list request has already
        // been sent by this point.
        if (preferenceHelper.checkLangGuj()) {
            txtlabelname.setText(getString(R.string.bimarini_vigato));
            setActionbarTitle(getString(R.string.evm_guj));
        }
    }

    private void getEVMList() {
        // Without network a toast appears, no request is made, and setAdapter is never reached.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> data = new HashMap<>();
        // The EVM list comes from the meeting service, with the stored user name sent as the
        // username parameter.
        data.put(Constant.URL, "https://vcg.dairy-service.example/MeetingService.asmx");
        data.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
        data.put(Constant.Params.P_SCREENNAME, "EVMActivity");
        data.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        new SoapRequester(this, data, Constant.SoapAction.GET_EVM_LIST, Constant.MethodName.GET_EVM_LIST, Constant.ServiceCode.GET_EVM_LIST, this);

    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case Constant.ServiceCode.GET_EVM_LIST:
                // The dialog closes before the success check, so a failed reply also ends the
                // loading state.
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    maahievmlist.clear();
                    // parseevmlist fills the cleared list and returns it, and the field then takes
                    // the returned list.
                    maahievmlist = parsing.parseevmlist(response, this.maahievmlist);
                    setAdapter();
                }
                break;
        }
    }

    private void setAdapter() {
        // Any running scroll is stopped before a new adapter and layout manager replace the old
        // ones, so each successful reply rebuilds the list view.
        recyclerevmlist.stopScroll();
        CyrovexEVMAdapter evmadapter = new CyrovexEVMAdapter(EVMActivity.this,maahievmlist);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerevmlist.setLayoutManager(linearLayoutManager);
        recyclerevmlist.setAdapter(evmadapter);
        recyclerevmlist.setVisibility(View.VISIBLE);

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
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {

        // The receiver and the banner are paused before super.onPause, reversing what onResume set
        // up.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial loads in this activity's context after super has finished the activity;
        // then HomeActivity is started explicitly.
        loadInterstitialAd();
        startActivity(new Intent(EVMActivity.this,HomeActivity.class));

    }
}
