/*
 * Shows a member's payment register for one payment cycle chosen from a spinner. Startup binds the
 * views, switches the labels to the alternate-language strings when
 * preferenceHelper.checkLangGuj() is true, and requests the cycle list over SOAP. That response
 * fills the spinner. Each selection hides the old result and requests the register for that
 * cycle's date range, and the first record returned fills the value views. Both replies arrive in
 * onTaskCompleted, routed by service code. A local broadcast receiver, registered in onCreate and
 * onResume and removed in onPause, turns push messages into alert dialogs, and the screen also
 * loads a banner ad and an interstitial ad.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.PaymentCycleModel;
import com.cyrovex.maahimember.model.PaymentRegisterModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the SOAP completion listener for both requests and as the spinner's selection listener,
 * so both request results and user choices come back through methods of this class.
 */
public class PaymentRegisterActivity extends BaseActivity implements AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener {

    /**
     * The view fields are bound by ButterKnife.bind in onCreate and stay null until then. The
     * unprefixed text views receive values from the first register record in onTaskCompleted.
     */
    @BindView(R.id.spinPaymentCycle)
    Spinner spinPaymentCycle;
    @BindView(R.id.tvNoOfdays)
    TextView tvNoOfdays;
    @BindView(R.id.tvNoOfShift)
    TextView tvNoOfShift;
    @BindView(R.id.tvQtyLtrs)
    TextView tvQtyLtrs;
    @BindView(R.id.tvFatPer)
    TextView tvFatPer;
    @BindView(R.id.tvSNFPer)
    TextView tvSNFPer;
    @BindView(R.id.tvRate)
    TextView tvRate;
    @BindView(R.id.tvRefundPatShare)
    TextView tvRefundPatShare;
    @BindView(R.id.tvOtherDed)
    TextView tvOtherDed;
    @BindView(R.id.tvLicDed)
    TextView tvLicDed;
    @BindView(R.id.tvPatronageShareDed)
    TextView tvPatronageShareDed;
    @BindView(R.id.tvReleaseUnPaidAmnt)
    TextView tvReleaseUnPaidAmnt;
    @BindView(R.id.tvHoldPayment)
    TextView tvHoldPayment;
    @BindView(R.id.tvEiDed)
    TextView tvEiDed;
    @BindView(R.id.tvDeduction)
    TextView tvDeduction;
    @BindView(R.id.tvEarning)
    TextView tvEarning;
    @BindView(R.id.tvNetPayable)
    TextView tvNetPayable;
    @BindView(R.id.svPaymentRegister)
    ScrollView svPaymentRegister;
    @BindView(R.id.tvTotalDays)
    TextView tvTotalDays;
    @BindView(R.id.tvTotalQty)
    TextView tvTotalQty;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvMilkAmount)
    TextView tvMilkAmount;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    @BindView(R.id.tvShow)
    TextView tvShow;

    /**
     * Label views whose text initView replaces with alternate-language strings. tvGtotaldays,
     * tvGtotalqty and tvGtotalAmount are not changed there.
     */
    @BindView(R.id.tvGNoOfdays)
    TextView tvGNoOfdays;
    @BindView(R.id.tvGNoOfShift)
    TextView tvGNoOfShift;
    @BindView(R.id.tvGQtyLtr)
    TextView tvGQtyLtr;
    @BindView(R.id.tvGFatPer)
    TextView tvGFatPer;
    @BindView(R.id.tvGSnfPer)
    TextView tvGSnfPer;
    @BindView(R.id.tvGRate)
    TextView tvGRate;
    @BindView(R.id.tvGRefundPatShare)
    TextView tvGRefundPatShare;
    @BindView(R.id.tvGOtherDed)
    TextView tvGOtherDed;
    @BindView(R.id.tvGLicDed)
    TextView tvGLicDed;
    @BindView(R.id.tvGPatShareDed)
    TextView tvGPatShareDed;
    @BindView(R.id.tvGReleUnPaidAmnt)
    TextView tvGReleUnPaidAmnt;
    @BindView(R.id.tvGHoldPayment)
    TextView tvGHoldPayment;
    @BindView(R.id.tvGPaymentRegister)
    TextView tvGPaymentRegister;
    @BindView(R.id.tvGPaymentCycle)
    TextView tvGPaymentCycle;
    @BindView(R.id.llCurrentPayment)
    LinearLayout llCurrentPayment;
    @BindView(R.id.tvGMilkAmount)
    TextView tvGMilkAmount;
    @BindView(R.id.tvGEandIDed)
    TextView tvGEandIDed;
    @BindView(R.id.tvGDed)
    TextView tvGDed;
    @BindView(R.id.tvGEarning)
    TextView tvGEarning;
    @BindView(R.id.tvGNetPayable)
    TextView tvGNetPayable;
    @BindView(R.id.tvGtotaldays)
    TextView tvGtotaldays;
    @BindView(R.id.tvGtotalqty)
    TextView tvGtotalqty;
    @BindView(R.id.tvGtotalAmount)
    TextView tvGtotalAmount;

    /**
     * Replaced by the list that parsePaymentRegister returns. Only its element 0 is ever
     * displayed.
     */
    private List<PaymentRegisterModel> paymentRegisterList;
    /**
     * Spinner positions line up with indices of this list, because setPaymentCycleSpinner builds
     * the adapter labels from it in the same order.
     */
    private List<PaymentCycleModel> pcModelList;
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    /**
     * Spinner position of the current cycle, together with the from and to dates copied from that
     * cycle. The dates are sent as the register request's range.
     */
    private int pcSelected;
    private String pcFromDate;
    private String pcToDate;
    private int memberSelected;
    /**
     * Set by showNotifiaction from the launching intent's extras. They stay null when the intent
     * carries no matching key.
     */
    String title;
    String message;
    String click_action;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    /**
     * Receives the local broadcasts registered under the FCM message action and picks a dialog by
     * the exact click_action value. For example, "com.maahimember.PaymentRegisterActivity" opens
     * showPaymentRegisterAlert. A value that matches no branch shows nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {

            String body = intent.getStringExtra("body");
            String title = intent.getStringExtra("title");
            String activityName = intent.getStringExtra("click_action");

            if (activityName.equals("com.maahimember.Notification")) {
                showNotificationAlert(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.EVMActivity")){
            // The last seven click_action values all fall back to the generic AlertNotification
            // dialog rather than a screen-specific one.
            AlertNotification(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.DailyQuotesActivity")){
            AlertNotification(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.MemberDetails")){
            AlertNotification(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.MemberPouringActivity")){
            AlertNotification(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.YearWiseDetails")){
            AlertNotification(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.DeductionActivity")){
            AlertNotification(body, title, PaymentRegisterActivity.this);

            } else if (activityName.equals("com.maahimember.EGopalaAppActivity")){
            AlertNotification(body, title, PaymentRegisterActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the receiver before the layout exists. onPause removes it and onResume adds it
        // again, so messages are only shown while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setContentView(R.layout.activity_payment_register);
        setActionbarTitle(getString(R.string.payment_register));
        // Must run before initView, which writes text into the bound views and would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        // initView ends by starting the payment-cycle request, so the network call begins as part
        // of creation.
        initView();
        showNotifiaction();
        setAd();
    }

    /**
     * Loads the banner ad. The listener callbacks do nothing beyond the superclass call in
     * onAdOpened. mAdView is assigned here, which is why the lifecycle methods null-check it
     * before pause, resume and destroy.
     */
    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Creates a new interstitial on every call and shows it as soon as it finishes loading. The
     * only caller shown is onBackPressed.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.paymentregisteractivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Guards show() so it runs only when the ad reports itself loaded.
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "--- : ---");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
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
     * Copies the title, body and click_action extras from the intent that launched this screen
     * into the matching fields. Other keys are ignored, and a null extras bundle leaves all three
     * unset.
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
     * The lists and helpers have to exist before getPaymentCycle, because the reply handler clears
     * and refills these lists.
     */
    private void initView() {
        paymentRegisterList = new ArrayList<>();
        pcModelList = new ArrayList<>();
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        // When the preference is set, overrides the action bar title set in onCreate and the
        // static labels. The value views are filled later from the server reply.
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_payment_register));
            tvGNoOfdays.setText(getString(R.string.guj_total_no_days));
            tvGNoOfShift.setText(getString(R.string.guj_total_shift));
            tvGQtyLtr.setText(getString(R.string.pguj_noti_qty));
            tvGFatPer.setText(getString(R.string.guj_fat_per));
            tvGSnfPer.setText(getString(R.string.guj_snf_per));
            tvGRate.setText(getString(R.string.guj_milk_rate));
            tvGMilkAmount.setText(getString(R.string.guj_milk_amount));
            tvGPatShareDed.setText(getString(R.string.guj_pat_share_ded));
            tvGRefundPatShare.setText(getString(R.string.guj_refund_pat_share));
            tvGOtherDed.setText(getString(R.string.guj_other_ded));
            tvGLicDed.setText(getString(R.string.guj_lic_ded));
            tvGReleUnPaidAmnt.setText(getString(R.string.guj_rel_unpaid_amnt));
            tvGHoldPayment.setText(getString(R.string.guj_hold_payment));
            tvGEandIDed.setText(getString(R.string.guj_e_i_ded));
            tvGDed.setText(getString(R.string.guj_deduction_if_any));
            tvGEarning.setText(getString(R.string.guj_earning));
            tvGPaymentRegister.setText(getString(R.string.guj_payment_register));
            tvGPaymentCycle.setText(getString(R.string.guj_payment_cycle));
            tvGNetPayable.setText(getString(R.string.guj_net_payable_amnt));
            tvShow.setText(getString(R.string.guj_show));
        }
        getPaymentCycle();
    }

    /**
     * Returns early with a toast when offline, in which case no spinner is ever populated.
     * Otherwise it shows a blocking progress dialog, which onTaskCompleted dismisses when
     * parsing.isSuccess accepts the reply.
     */
    private void getPaymentCycle() {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, "https://member.example/MemberAndroidService.asmx");
        params.put(Constant.Params.P_USERNAME, preferenceHelper.getMobNum());
        params.put(Constant.Params.P_SCREENNAME, "PaymentRegisterScreen");
        params.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
        // Passes this activity as the completion listener. The GET_PAYMENT_CYCLE_LIST service code
        // tells onTaskCompleted which reply it is handling.
        new SoapRequester(PaymentRegisterActivity.this, params, Constant.SoapAction.GET_PAYMENT_CYCLE_LIST, Constant.MethodName.GET_PAYMENT_CYCLE_LIST, Constant.ServiceCode.GET_PAYMENT_CYCLE_LIST, this);
    }

    /**
     * Follows the same pattern as getPaymentCycle but adds the member code and the selected
     * cycle's from and to dates. Its reply is tagged with GET_PAYMENT_REGISTER.
     */
    private void getPaymentRegsiter(String fromDate, String toDate) {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, "https://member.example/MemberAndroidService.asmx");
        params.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
        params.put(Constant.Params.P_USERNAME, preferenceHelper.getMobNum());
        params.put(Constant.Params.P_FROMDATE_SMALL, fromDate);
        params.put(Constant.Params.P_TODATE_SMALL, toDate);
        params.put(Constant.Params.P_SCREENNAME, "PaymentRegisterScreen");
        params.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());

        new SoapRequester(PaymentRegisterActivity.this, params, Constant.SoapAction.GET_PAYMENT_REGISTER, Constant.MethodName.GET_PAYMENT_REGISTER, Constant.ServiceCode.GET_PAYMENT_REGISTER, this);
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Dispatches on the service code given to SoapRequester, so each request's reply is parsed
        // by its own branch.
        switch (serviceCode) {
            case Constant.ServiceCode.GET_PAYMENT_CYCLE_LIST:
                if (parsing.isSuccess(response)) {
                    Utils.removeSimpleProgressDialog();
                    // The list is cleared and the field then takes whatever list parsePaymentCycle
                    // returns.
                    pcModelList.clear();
                    pcModelList = parsing.parsePaymentCycle(response, pcModelList);
                    // With an empty result the spinner gets no adapter, so no selection fires and
                    // no register request follows.
                    if (pcModelList.size() > 0) {
                        setPaymentCycleSpinner();
                    }
                }
                break;
            case Constant.ServiceCode.GET_PAYMENT_REGISTER:
                if (parsing.isSuccess(response)) {
                    Utils.removeSimpleProgressDialog();
                    paymentRegisterList.clear();
                    paymentRegisterList = parsing.parsePaymentRegister(response, paymentRegisterList);
                    if (paymentRegisterList.size() > 0) {
                        // Only the first parsed record is shown, and each getter's string goes
                        // straight into its view.
                        PaymentRegisterModel model = paymentRegisterList.get(0);
                        tvNoOfdays.setText(model.getNoOfDays());
                        tvNoOfShift.setText(model.getNoOfShift());
                        tvQtyLtrs.setText(model.getQtyLtrs());
                        tvFatPer.setText(model.getFatPer());
                        tvSNFPer.setText(model.getSnfPer());
                        tvRate.setText(model.getRate());
                        tvMilkAmount.setText(model.getMilkAmount());
                        tvPatronageShareDed.setText(model.getPatShareDed());
                        tvRefundPatShare.setText(model.getRefundPatShare());
                        tvOtherDed.setText(model.getOtherDed());
                        tvLicDed.setText(model.getLicDed());
                        tvReleaseUnPaidAmnt.setText(model.getReleaseUnPaidAmnt());
                        tvHoldPayment.setText(model.getHoldPayment());
                        tvEiDed.setText(model.getEiDed());
                        tvDeduction.setText(model.getDeduction());
                        tvEarning.setText(model.getEarning());
                        tvNetPayable.setText(model.getNetPayable());
                        svPaymentRegister.setVisibility(View.VISIBLE);
                    } else {
                        // An empty register keeps the result area hidden, so values from an
                        // earlier cycle are never left on screen.
                        svPaymentRegister.setVisibility(View.GONE);
                    }

                }
                break;
        }
    }


    /**
     * Builds the spinner labels from getPaymentCycle of each model in list order. The listener is
     * attached before the adapter, so the spinner's initial selection of position 0 reaches
     * onItemSelected and loads the first cycle's register without a tap.
     */
    private void setPaymentCycleSpinner() {
        ArrayList<String> paymentCycleList = new ArrayList<>();
        for (int i = 0; i < pcModelList.size(); i++) {
            paymentCycleList.add(pcModelList.get(i).getPaymentCycle());
        }
        ArrayAdapter<String> paymentCycleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, paymentCycleList);
        paymentCycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinPaymentCycle.setOnItemSelectedListener(this);
        spinPaymentCycle.setAdapter(paymentCycleAdapter);
    }


    /**
     * Handles a selection by hiding the previous result, then looking up the chosen cycle's dates
     * and requesting its register. For example, picking position 2 sends pcModelList.get(2)'s from
     * and to dates.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinPaymentCycle:
                reset();
                pcSelected = position;
                // If the list is empty, the dates keep their previous values, which are null
                // before any selection.
                if (pcModelList.size() > 0) {
                    pcFromDate = pcModelList.get(pcSelected).getPcFromDate();
                    pcToDate = pcModelList.get(pcSelected).getPcToDate();
                }
                getPaymentRegsiter(pcFromDate, pcToDate);
                break;
        }
    }

    /**
     * Clears the register list and hides the result view while a new request is pending.
     */
    private void reset() {
        paymentRegisterList.clear();
        svPaymentRegister.setVisibility(View.GONE);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Pauses the banner and stops receiving broadcasts while another screen is in front.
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
     * Re-registers the receiver that onPause removed and resumes the banner.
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
     * Releases the banner before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The default back handling finishes this screen first. An interstitial is then requested with
     * this activity as its context, and HomeActivity is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadInterstitialAd();
        startActivity(new Intent(PaymentRegisterActivity.this, HomeActivity.class));
    }
}
