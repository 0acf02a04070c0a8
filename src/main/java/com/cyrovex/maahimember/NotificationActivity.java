/*
 * Shows a member's milk-pouring summary for the last fifteen days with a list built from the same
 * reply, and turns push broadcasts into alerts on this screen. onCreate builds the views, and
 * initView works out the date window and ends by calling sendToServer, which posts a SOAP request
 * through SoapRequester. The reply comes back to onTaskCompleted, which parses it and passes the
 * result to setMilkAdapter to fill the summary labels and the RecyclerView. A local broadcast
 * receiver listens only while the screen is in the foreground, and banner and interstitial ads
 * follow the screen's lifecycle.
 */
package com.cyrovex.maahimember;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyrovex.maahimember.adapter.NotificationAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.CurrentCycleModel;
import com.cyrovex.maahimember.model.MemberPouringCommonModel;
import com.cyrovex.maahimember.model.MemberPouringModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationActivity extends BaseActivity implements AsyncTaskCompleteListener {

    private RecyclerView recyclerView;
    private Parsing parsing;
    private final String TAG = "MemberNotificationActivity";
    /**
     * Both formats are built in onCreate: "00" pads whole numbers to two digits, so 5 prints as
     * "05", and qtyFormat's ".#" keeps at most one decimal, so 12.46 prints as "12.5".
     */
    DecimalFormat decimalFormat;
    DecimalFormat qtyFormat;
    private PreferenceHelper preferenceHelper;
    private TextView tvCurrentCycle, tvTotalMilk, tvTotalAmount, tvTotalDays;
    /**
     * The window ends as dd-MM-yyyy text: formattedDate is today and formattedDate1 is fifteen
     * days earlier. Both are set in initView and parsed back in sendToServer.
     */
    private String formattedDate, formattedDate1;
    private MemberPouringModel memberPouringModel;
    private CurrentCycleModel currentCycleModel;
    private List<CurrentCycleModel> currentCycleModelList;
    /**
     * Replaced by the parsed reply in onTaskCompleted; setMilkAdapter reads both its cycle summary
     * list and its pouring list.
     */
    private MemberPouringCommonModel memberPouringCommonModel;
    private NotificationAdapter notificationAdapter;
    private LinearLayoutManager linearLayoutManager;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Summary panel, hidden in initView and shown only once a reply carries a non-null cycle list.
     */
    private LinearLayout mNestedScrollView;
    private BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Caption labels whose text initView switches to Gujarati strings when that language is
     * selected.
     */
    private TextView tvGCurrentCycle, tvGTotalDays, tvMilkRate, tvTotalQty, tvGMilkRate, tvGtotalQty, tvGtotalAmount;

    // Shows an alert for push messages that arrive while this screen is open
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");
            // Six actions have their own alert helper, seven more share AlertNotification, and any
            // other action value shows nothing.
            if (click_action.equals("com.maahimember.Notification")) {
                showNotificationAlert(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.EVMActivity")) {
                AlertNotification(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.DailyQuotesActivity")) {
                AlertNotification(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.MemberDetails")) {
                AlertNotification(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.MemberPouringActivity")) {
                AlertNotification(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.YearWiseDetails")) {
                AlertNotification(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.DeductionActivity")) {
                AlertNotification(message, title, NotificationActivity.this);
            } else if (click_action.equals("com.maahimember.EGopalaAppActivity")) {
                AlertNotification(message, title, NotificationActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the app's local FCM-message action so pushes that arrive while this screen is
        // open reach broadcastReceiver. onPause unregisters it and onResume registers it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setActionbarTitle(getString(R.string.title_notification));
        setContentView(R.layout.activity_notification);
        decimalFormat = new DecimalFormat("00");
        qtyFormat = new DecimalFormat(".#");
        // preferenceHelper must exist before initView, which reads the language, rate, user name
        // and app type from it.
        preferenceHelper = new PreferenceHelper(this);
        // Runs after setContentView because its findViewById calls, and the sendToServer call at
        // its end, need the inflated layout.
        initView();
        // Created after initView has already sent the request; onTaskCompleted uses it, so the
        // reply has to arrive after this assignment.
        parsing = new Parsing(this);
        showNotifiaction();
        setAd();
    }

    /**
     * Loads a banner into R.id.adView. The listener adds no behaviour, and onPause, onResume and
     * onDestroy pause, resume and destroy this view.
     */
    private void setAd() {
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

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
     * Filled by showNotifiaction from the launching intent's extras; each stays null when there
     * are no extras or its key is absent.
     */
    String title = null;
    String message = null;
    String click_action = null;

    /**
     * Walks every key in the intent's extras and copies the three known ones. Other keys are
     * ignored, and a missing key leaves its field unchanged.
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
     * Posts a system notification with the given title and text; tapping it starts the activity
     * for the Notification action with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void notification(String title, String msg) {
        Intent myIntent = new Intent("com.maahimember.Notification");
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code and notification id are both 999, so each call replaces the previous
        // notification. FLAG_ONE_SHOT lets the PendingIntent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 999, myIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker(msg)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(999, notificationBuilder.build());
    }

    /**
     * Binds the views, computes the fifteen-day window, and switches labels to Gujarati when that
     * language is chosen. It requests data only as its last step, so every field sendToServer
     * reads is already set.
     */
    private void initView() {
        recyclerView = findViewById(R.id.rvNotification);
        mNestedScrollView = findViewById(R.id.bottom_sheet);
        mNestedScrollView.setVisibility(View.GONE);
        memberPouringModel = new MemberPouringModel();
        currentCycleModel = new CurrentCycleModel();
        memberPouringCommonModel = new MemberPouringCommonModel();

        tvGtotalQty = findViewById(R.id.gTotalMilk);
        tvGtotalAmount = findViewById(R.id.gTotalAmount);
        tvGCurrentCycle = findViewById(R.id.gCurrentCycle);
        tvGTotalDays = findViewById(R.id.gTotalDays);

        tvCurrentCycle = findViewById(R.id.tvCurrentCycle);
        tvTotalMilk = findViewById(R.id.tvTotalMilk);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvTotalDays = findViewById(R.id.tvTotalDays);
        tvMilkRate = findViewById(R.id.tvMilkRate);
        // Shows the stored rate followed by the currency word for the selected language; with no
        // stored rate the label keeps the text from the layout.
        if (preferenceHelper.getCurrentRate() != null) {
            if (preferenceHelper.checkLangGuj()) {
                tvMilkRate.setText(preferenceHelper.getCurrentRate() + " " + getString(R.string.guj_rs));
            } else {
                tvMilkRate.setText(preferenceHelper.getCurrentRate() + " " + getString(R.string.rs));
            }

        }
        tvGMilkRate = findViewById(R.id.tvGMilkRate);


        final Calendar newCalendar = Calendar.getInstance();
        // formate is a field initialiser that runs when the object is built, so it is ready here
        // even though it is declared lower in the class.
        formattedDate = formate.format(newCalendar.getTime());

        final Calendar newCalendar1 = Calendar.getInstance();
        // Calendar rolls back across month and year ends. Going back 15 days from day 3 of a month
        // whose previous month has 30 days lands on day 18 of that previous month.
        newCalendar1.add(Calendar.DAY_OF_YEAR, -15);
        formattedDate1 = formate.format(newCalendar1.getTime());

        currentCycleModelList = new ArrayList<>();

        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_noti));
            tvGtotalQty.setText(getString(R.string.g_total_qty));
            tvGtotalAmount.setText(getString(R.string.g_total_amount));
            tvGCurrentCycle.setText(getString(R.string.g_current_cycle));
            tvGTotalDays.setText(getString(R.string.g_total_days));
            tvGMilkRate.setText(getString(R.string.guj_per_kg_fat_milk_rate));
        }
        sendToServer();
    }

    /**
     * Creates an interstitial and requests it. The listener shows the ad as soon as onAdLoaded
     * fires, so callers make no separate show call.
     */
    private void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.notificationactivity_interstitial_ad));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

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
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Checks the network, shows a progress dialog, and posts the login-details request with the
     * header map. The reply returns to onTaskCompleted under the GET_LOGIN_USER_DETAILS service
     * code.
     */
    public void valiateUser() {

        if (!Utils.isNetworkAvailable(NotificationActivity.this)) {
            Utils.showToast(getString(R.string.no_internet),
                    NotificationActivity.this);
            return;
        }

        Utils.showSimpleProgressDialog(NotificationActivity.this, "", getString(R.string.loading), false);

        Map<String, String> headers = new HashMap<String, String>();

        headers.put(Constant.URL, "https://service.example/MemberAndroidService.asmx");
        headers.put(Constant.Params.P_USERNAME, "YOUR_USERNAME");
        headers.put(Constant.Params.P_PASSWORD, "YOUR_PASSWORD");

        headers.put(Constant.Params.P_MOBILE_NUMBER, "9000000000");
        headers.put(Constant.Params.P_DEVICE_TOKEN, PreferenceHelper.getInstance(this).getDeviceToken());
        headers.put(Constant.Params.P_SCREENNAME, getString(R.string.login_screen));
        headers.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());

        new SoapRequester(NotificationActivity.this, headers,
                Constant.SoapAction.GET_LOGIN_USER_DETAILS,
                Constant.MethodName.GET_LOGIN_USER_DETAILS,
                Constant.ServiceCode.GET_LOGIN_USER_DETAILS,
                NotificationActivity.this);
    }

    /**
     * Requests milk data for the member over the fifteen-day window. The dd-MM-yyyy strings from
     * initView are parsed and rewritten as yyyy-MM-dd for the from and to parameters. Without a
     * network it only shows a toast and returns.
     */
    public void sendToServer() {

        if (!Utils.isNetworkAvailable(NotificationActivity.this)) {
            Utils.showToast(getString(R.string.no_internet),
                    NotificationActivity.this);
            return;
        }

        try {
            recyclerView.stopScroll();
            Date inActiveDate = formate.parse(formattedDate1);
            Date activeDate = formate.parse(formattedDate);
            // The dialog appears only after both dates have parsed, so a ParseException never
            // leaves a dialog open.
            Utils.showSimpleProgressDialog(NotificationActivity.this, "", getString(R.string.loading), false);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put(Constant.URL, "https://service.example/MemberAndroidService.asmx");
            // Member code and user name both carry the stored user name.
            headers.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
            headers.put(Constant.Params.P_FROMDATE_SMALL, formatter.format(inActiveDate));
            headers.put(Constant.Params.P_TODATE_SMALL, formatter.format(activeDate));
            headers.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            headers.put(Constant.Params.P_SCREENNAME, getString(R.string.member_data));
            headers.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
            headers.put(Constant.Params.P_APP_TYPE, preferenceHelper.getAppType());

            new SoapRequester(NotificationActivity.this, headers,
                    Constant.SoapAction.GET_MEMBERMILK_DATA,
                    Constant.MethodName.GET_MEMBERMILK_DATA,
                    Constant.ServiceCode.GET_MEMBERMILK_DATA,
                    NotificationActivity.this);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        if (requestCode == Constant.ServiceCode.GET_MEMBERMILK_DATA)
        {
            Utils.Log(TAG, "get member milk data Response :::" + response);
            // The dialog is removed before the success check, so it also closes on failure; a
            // failed reply leaves the screen unchanged.
            Utils.removeSimpleProgressDialog();
            if (parsing.isSuccess(response)) {
                memberPouringCommonModel = parsing.parsePouringdata(response);
                setMilkAdapter();
            }
        }
    }

    /**
     * Fills the summary from the cycle list and builds the list adapter from the pouring list. The
     * adapter is built even when the cycle list is null.
     */
    private void setMilkAdapter() {
        if (memberPouringCommonModel.getCurrentCycleModelList() != null) {
            mNestedScrollView.setVisibility(View.VISIBLE);
            String current_cycle = null, total_amount = null, total_milk = null, total_days = null;
            for (int i = 0; i < memberPouringCommonModel.getCurrentCycleModelList().size(); i++) {
                CurrentCycleModel model = memberPouringCommonModel.getCurrentCycleModelList().get(i);
                // A row counts only when all four values are non-empty; an incomplete row keeps
                // the values from the last complete row. For example, with row A complete and row
                // B partial, the labels show A; with no complete row they show null text.
                if (!TextUtils.isEmpty(model.getCurrent_cycle()) && !TextUtils.isEmpty(model.getTotal_amount()) &&
                        !TextUtils.isEmpty(model.getTotal_milk()) && !TextUtils.isEmpty(model.getTotal_days())) {
                    current_cycle = model.getCurrent_cycle();
                    total_milk = model.getTotal_milk();
                    total_amount = model.getTotal_amount();
                    total_days = model.getTotal_days();
                }
                tvCurrentCycle.setText(current_cycle);
                tvTotalMilk.setText(total_milk);
                tvTotalAmount.setText(total_amount);
                tvTotalDays.setText(total_days);
            }
        } else {

            // Shown when the reply has no cycle list; the summary panel then stays hidden.
            parsing.showAlert("No Data Found for current payment cycle");
        }

        recyclerView.stopScroll();
        // checkLangGuj tells the adapter which language to display.
        notificationAdapter = new NotificationAdapter(this, memberPouringCommonModel.getMemberPouringModelList(), preferenceHelper.checkLangGuj());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(notificationAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered while paused so push alerts appear only while this screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy tears down the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * formatter writes the server's yyyy-MM-dd form; formate reads and writes the dd-MM-yyyy
     * strings kept in formattedDate and formattedDate1.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy");
    String fromDate, toDate;

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. The interstitial is then requested and shows
        // itself once loaded, and HomeActivity is started.
        super.onBackPressed();

        loadInterstitialAd();
        startActivity(new Intent(NotificationActivity.this, HomeActivity.class));
    }
}
