/*
 * Shows a member's milk pouring records for a chosen date range of at most 30 days, fetched from a
 * SOAP web service. The from and to fields start at today and are changed through date pickers;
 * tapping show validates the pair, then sendToServer sends the stored user name and the range,
 * converted from dd-MM-yyyy to yyyy-MM-dd. The reply arrives in onTaskCompleted, is parsed into
 * memberPouringCommonModel, and setMilkAdapter fills the summary sheet with totals and a count of
 * distinct dates, then binds the rows to the list. While the screen is resumed, a local broadcast
 * receiver turns push messages into alerts chosen by their click action, and the banner ad follows
 * the activity lifecycle.
 */
package com.cyrovex.maahimember;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyrovex.maahimember.adapter.MemberPouringAdapter;
import com.cyrovex.maahimember.constant.Constant;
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

/**
 * Implements AsyncTaskCompleteListener so that SoapRequester can hand the raw response back
 * through onTaskCompleted, tagged with the service code of the request.
 */
public class MemberPouringActivity extends BaseActivity implements AsyncTaskCompleteListener {
    private final String TAG = MemberPouringActivity.class.getSimpleName();
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private List<MemberPouringModel> memberPouringModelList;
    private MemberPouringCommonModel memberPouringCommonModel;
    private MemberPouringAdapter memberPouringAdapter;
    private RecyclerView rvPouringData;
    private TextView tvTotalQty, tvGtotalQty, tvTotalAmount, tvTotalDays;
    TextView tvFromDate, tvToDate, tvShow, tvGdate, tvGShift, tvGQty, tvGfat, tvGSnf, tvLblFromMonth, tvLblToMonth, tvGCtype, tvGAmount, tvGTotalAmount, tvGTotalDays;
    /**
     * Wire format: sendToServer sends dates to the service in this yyyy-MM-dd pattern.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Display format: the text views, the date picker and every parse in this class use
     * dd-MM-yyyy, so text written to the date fields must keep this pattern or parsing fails.
     */
    SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy");
    private LinearLayoutManager linearLayoutManager;
    private BottomSheetBehavior mBottomSheetBehavior;
    private LinearLayout mNestedScrollView;
    private String formattedDate;
    /**
     * decimalFormat pads a day or month to two digits, so 5 becomes "05". qtyFormat keeps at most
     * one decimal and no forced leading zero, so 12.34 becomes "12.3" and 0.5 becomes ".5".
     */
    DecimalFormat decimalFormat, qtyFormat;
    String fromDate, toDate;
    int daysInMonth;
    /**
     * Filled by showNotifiaction from the extras of the launching intent.
     */
    String title, message, click_action;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for push messages that are re-sent inside the app as local broadcasts with this
        // action. onPause unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setActionbarTitle(getString(R.string.member_pouring));
        setContentView(R.layout.activity_member_pouring);
        decimalFormat = new DecimalFormat("00");
        qtyFormat = new DecimalFormat(".#");
        preferenceHelper = new PreferenceHelper(this);
        // initView must run after preferenceHelper is created, because it reads the language
        // preference.
        initView();
        parsing = new Parsing(this);
        showNotifiaction();
    }

    /**
     * Copies the title, body and click_action extras of the launching intent into fields and
     * ignores all other keys. With no extras, the three fields stay null.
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
     * Binds the views and routes taps on the from, to and show fields to onClick. It hides the
     * summary sheet until data arrives and switches labels to Gujarati when that preference is
     * set. Both dates start at today, so the default range is a single day that passes validation.
     */
    private void initView() {
        final Calendar c = Calendar.getInstance();
        // Today in display format. It is also the value the to-date is reset to when a picked date
        // is rejected.
        formattedDate = formate.format(c.getTime());
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        tvShow = findViewById(R.id.tvShow);
        tvShow.setOnClickListener(this);
        mNestedScrollView = findViewById(R.id.bottom_sheet);
        // Stays hidden until setMilkAdapter receives at least one row.
        mNestedScrollView.setVisibility(View.GONE);
        memberPouringCommonModel = new MemberPouringCommonModel();
        tvTotalQty = findViewById(R.id.tvTotalQty);
        tvGdate = findViewById(R.id.gDate);
        tvGShift = findViewById(R.id.gShift);
        tvGQty = findViewById(R.id.gQty);
        tvGfat = findViewById(R.id.gFat);
        tvGSnf = findViewById(R.id.gSnf);
        tvLblFromMonth = findViewById(R.id.tvLblFromMonth);
        tvLblToMonth = findViewById(R.id.tvLblToMonth);
        tvGCtype = findViewById(R.id.gCtype);
        tvGtotalQty = findViewById(R.id.tGtotalqty);
        tvGAmount = findViewById(R.id.gAmount);
        tvGTotalAmount = findViewById(R.id.tvGtotalAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvGTotalDays = findViewById(R.id.tvGtotaldays);
        tvTotalDays = findViewById(R.id.tvTotalDays);

        // The Gujarati labels replace the layout defaults and the action bar title set in
        // onCreate.
        if (preferenceHelper.checkLangGuj()) {
            tvGdate.setText(R.string.pguj_noti_date);
            tvGShift.setText(R.string.pguj_noti_shift);
            tvGQty.setText(R.string.pguj_noti_qty);
            tvGfat.setText(R.string.pguj_noti_fat);
            tvGSnf.setText(R.string.pguj_noti_snf);
            tvLblFromMonth.setText(R.string.guj_from_date);
            tvLblToMonth.setText(R.string.guj_to_date);
            tvGCtype.setText(R.string.pguj_c_type);
            tvShow.setText(R.string.guj_show);
            tvGAmount.setText(getString(R.string.guj_amount));
            tvGtotalQty.setText(getString(R.string.guj_total_qty));
            tvGTotalAmount.setText(getString(R.string.guj_total_amount));
            tvGTotalDays.setText(R.string.guj_total_days);
            setActionbarTitle(getString(R.string.guj_pouring));
        }
        memberPouringModelList = new ArrayList<>();
        rvPouringData = findViewById(R.id.rvMemberDetail);
        tvFromDate.setText(formattedDate);
        tvToDate.setText(formattedDate);
        setAd();
    }

    /**
     * Loads the banner ad into the layout's AdView. The listener callbacks add no behaviour of
     * their own.
     */
    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a new interstitial on each call and shows it from onAdLoaded as soon as loading
     * finishes, so nothing has to poll for it. Only onBackPressed calls it.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.memberporinigactivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has loaded.
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "--- : ---");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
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

    /**
     * The super call comes first so that BaseActivity can handle its own views. The from and to
     * fields open the picker with a flag saying which field it fills, and show sends a request
     * only after isValidate passes.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvFromDate:
                showDatePicker(true);
                break;
            case R.id.tvToDate:
                showDatePicker(false);
                break;
            case R.id.tvShow:
                if (isValidate()) {
                    sendToServer();
                }
                break;
        }
    }

    /**
     * Builds at most one message, and later checks overwrite earlier ones. The range checks run
     * only when both fields have text: the to-date must not be before the from-date, and the gap
     * must be 0 to 30 whole days. A to-date 30 days after the from-date passes, while 31 days
     * after shows select_max. Any message means a toast and false.
     */
    private boolean isValidate() {
        String msg = null;
        if (TextUtils.isEmpty(tvFromDate.getText().toString()))
            msg = getString(R.string.select_from_date);
        else if (TextUtils.isEmpty(tvToDate.getText().toString()))
            msg = getString(R.string.select_to_date);
        if (TextUtils.isEmpty(tvFromDate.getText().toString()))
            msg = getString(R.string.select_from_date);
        else if (TextUtils.isEmpty(tvToDate.getText().toString()))
            msg = getString(R.string.select_to_date);

        if (!TextUtils.isEmpty(tvFromDate.getText().toString()) && !TextUtils.isEmpty(tvToDate.getText().toString())) {
            if (compareDate(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim())) {
                // getDifference truncates to whole days, so a span one hour short of a full day,
                // as across a clock change, counts one day less.
                if (getDifference(tvFromDate.getText().toString().trim(), (tvToDate.getText().toString().trim())) < 0 || getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) > 30) {
                    msg = getString(R.string.select_max);
                }
            } else {
                msg = getString(R.string.enter_valid_date);
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            Utils.showToast(msg, this);
            return false;
        }
        return true;
    }

    /**
     * Checks the network first and returns before any dialog is shown. Both dates are parsed
     * before the progress dialog opens, so a ParseException leaves no dialog open. The member code
     * and the user name both come from the stored user name.
     */
    public void sendToServer() {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        try {
            // Stops any fling on the current list before the request replaces its data.
            rvPouringData.stopScroll();
            Date fromDate = formate.parse(tvFromDate.getText().toString());
            Date toDate = formate.parse(tvToDate.getText().toString());
            // onTaskCompleted removes this dialog once the response arrives.
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);

            Map<String, String> params = new HashMap<>();
            params.put(Constant.URL, "https://member.example/MemberAndroidService.asmx");
            params.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
            params.put(Constant.Params.P_FROMDATE_SMALL, formatter.format(fromDate));
            params.put(Constant.Params.P_TODATE_SMALL, formatter.format(toDate));
            params.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            params.put(Constant.Params.P_SCREENNAME, getString(R.string.member_data));
            params.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
            params.put(Constant.Params.P_APP_TYPE, preferenceHelper.getAppType());
            // Passing this as the listener routes the reply to onTaskCompleted, where the service
            // code is matched.
            new SoapRequester(this, params, Constant.SoapAction.GET_MEMBERMILK_DATA,
                    Constant.MethodName.GET_MEMBERMILK_DATA, Constant.ServiceCode.GET_MEMBERMILK_DATA, this);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles only the member milk data service code. The progress dialog is removed whether or
     * not parsing reports success; on failure the previous rows and totals stay on screen.
     */
    @Override
    public void onTaskCompleted(String result, int serviceCode) {
        if (serviceCode == Constant.ServiceCode.GET_MEMBERMILK_DATA) {
            Utils.Log(TAG, "get member milk data Response :::" + result);
            Utils.removeSimpleProgressDialog();
            if (parsing.isSuccess(result)) {
                memberPouringModelList.clear();
                // The new model replaces the previous one, and setMilkAdapter reads its row list
                // rather than memberPouringModelList.
                memberPouringCommonModel = parsing.parsePouringdata(result);
                setMilkAdapter();
            }
        }
    }

    /**
     * Sums quantity and amount over the rows and counts the distinct date strings as the day
     * total. For rows dated D1 morning, D1 evening and D2, the map becomes {D1:2, D2:1} and the
     * day count is 2. An empty result hides the sheet but still binds an empty adapter, so old
     * rows disappear.
     */
    private void setMilkAdapter() {
        double totalQty = 0d;
        double totalAmount = 0d;
        List<String> dateList = new ArrayList<>();
        Map<String, Integer> map = new HashMap<String, Integer>();
        List<String> noOfDays = new ArrayList<>();
        if (memberPouringCommonModel.getMemberPouringModelList().size() > 0) {
            mNestedScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < memberPouringCommonModel.getMemberPouringModelList().size(); i++) {
                MemberPouringModel memberPouringModel = memberPouringCommonModel.getMemberPouringModelList().get(i);
                // A row adds to the totals only if both its quantity and its amount are present,
                // which keeps the two totals over the same rows. Its date is still counted at the
                // next step either way.
                if (!TextUtils.isEmpty(memberPouringModel.getMilkQuality()) && !TextUtils.isEmpty(memberPouringModel.getAmount())) {
                    totalQty += Double.parseDouble(memberPouringModel.getMilkQuality());
                    totalAmount += Double.parseDouble(memberPouringModel.getAmount());
                }
                dateList.add(memberPouringModel.getDate());
            }
            if (dateList.size() != 0) {
                for (String s : dateList) {
                    // Counts rows per date; the map has one key per distinct date string.
                    if (map.containsKey(s)) {
                        map.put(s, map.get(s) + 1);
                    } else {
                        map.put(s, 1);
                    }
                }

                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    noOfDays.add(String.valueOf(entry.getValue()));
                }

                // Ends equal to noOfDays.size(), which is the number of distinct dates.
                int count = 0;
                for (int i = 0; i < noOfDays.size(); i++) {
                    count++;
                }
                tvTotalDays.setText(String.valueOf(count));
            }
            // Both totals show at most one decimal, so a quantity total of 45.25 is shown as
            // "45.2".
            tvTotalQty.setText(String.valueOf(qtyFormat.format(totalQty)));
            tvTotalAmount.setText(String.valueOf(qtyFormat.format(totalAmount)));
        } else {
            mNestedScrollView.setVisibility(View.GONE);
        }
        rvPouringData.stopScroll();
        // A new adapter and layout manager are built for each response instead of updating the old
        // adapter.
        memberPouringAdapter = new MemberPouringAdapter(this, memberPouringCommonModel.getMemberPouringModelList());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvPouringData.setLayoutManager(linearLayoutManager);
        rvPouringData.setAdapter(memberPouringAdapter);
        rvPouringData.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a picker set to today, with today as the latest date allowed. A from-date is written
     * without checks. A to-date is checked at once against the from-date with the same rules as
     * isValidate and is reset to today when it fails.
     */
    private void showDatePicker(final boolean isFrom) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (isFrom) {
                    // monthOfYear counts from zero, hence the +1. Day 5 with month index 2 is
                    // written as "05-03-" followed by the year, which matches the formate pattern.
                    tvFromDate.setText(decimalFormat.format(dayOfMonth) + "-" + decimalFormat.format(monthOfYear + 1) + "-" + year);
                } else {
                    tvToDate.setText(decimalFormat.format(dayOfMonth) + "-" + decimalFormat.format(monthOfYear + 1) + "-" + year);
                    if (!TextUtils.isEmpty(tvFromDate.getText().toString())) {
                        if (compareDate(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim())) {
                            if (getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) < 0 || getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) > 30) {
                                Utils.showToast(getString(R.string.select_max), MemberPouringActivity.this);
                                // Resets to today rather than clearing the field, so the field
                                // never stays empty after a rejected pick.
                                tvToDate.setText(formattedDate);
                            }
                        } else {
                            Utils.showToast(getString(R.string.enter_valid_date), MemberPouringActivity.this);
                            tvToDate.setText(formattedDate);
                        }
                    }
                }
            }
        }, year, month, day);
        // Uses the current time as the upper bound, so no future date can be picked for either
        // field.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Returns true when the to-date is on or after the from-date. Both strings parse to midnight,
     * so the same day compares as equal. If either string fails to parse, it returns false, and
     * callers treat that as an invalid date.
     */
    private boolean compareDate(String fromDate, String toDate) {
        boolean isTwoDatesEqual = false;
        try {
            Date date1 = formate.parse(fromDate);
            Date date2 = formate.parse(toDate);
            if (date2.after(date1))
                isTwoDatesEqual = true;
            else if (date2.equals(date1))
                isTwoDatesEqual = true;
            else
                isTwoDatesEqual = false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTwoDatesEqual;
    }

    /**
     * Returns the number of whole days from fromDate to toDate, found by dividing the millisecond
     * gap by 86,400,000 and truncating. The same day gives 0 and a to-date one day earlier gives
     * -1. A parse failure returns 0.
     */
    private long getDifference(String fromDate, String toDate) {
        long dateDiff = 0;
        try {
            Date date1 = formate.parse(fromDate);
            Date date2 = formate.parse(toDate);
            long diff = date2.getTime() - date1.getTime();
            dateDiff = diff / 1000 / 60 / 60 / 24;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateDiff;
    }

    /**
     * Reads title, body and click_action from each broadcast and picks an alert helper from
     * BaseActivity by matching click_action exactly. Several actions share the general
     * AlertNotification, and an action that matches no branch shows nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");

            if (click_action.equals("com.maahimember.Notification")) {
                showNotificationAlert(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.EVMActivity")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.DailyQuotesActivity")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.MemberDetails")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.MemberPouringActivity")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.YearWiseDetails")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.DeductionActivity")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            } else if (click_action.equals("com.maahimember.EGopalaAppActivity")) {
                AlertNotification(body, title, MemberPouringActivity.this);
            }
        }
    };

    /**
     * Unregistering here means push alerts are shown only while this screen is in the foreground.
     * The banner ad is paused along with the activity.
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
     * Registers the receiver again for this resumed period and resumes the banner ad.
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
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy an AdView before Activity is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * After the inherited back handling, it starts loading an interstitial that shows itself once
     * loaded, then opens HomeActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadInterstitialAd();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
