/*
 * Shows a member's deductions over a chosen date range, with their total. On creation the range is
 * set to the last fifteen days and the data is requested at once. After that, the user picks dates
 * in dialogs and taps show, which checks the range again before a SOAP request is sent. The reply
 * comes back through onTaskCompleted, which refills the shared deductionModelList and rebuilds the
 * list and the total. The dd-MM-yyyy formatter ties the steps together: the date views hold text
 * in that form, validation parses it, and sendToServer turns it into yyyy-MM-dd for the service.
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
import com.cyrovex.maahimember.adapter.DeductionAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.DeductionModel;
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
 * Implements the completion callback so the requester can hand the raw response back to this
 * screen.
 */
public class DeductionActivity extends BaseActivity implements AsyncTaskCompleteListener {

    /**
     * Tag for the response log written in onTaskCompleted.
     */
    private final String TAG = DeductionActivity.class.getSimpleName();
    DecimalFormat decimalFormat;
    DecimalFormat qtyFormat;
    /**
     * Date format the service expects; sendToServer converts the on-screen dates into it.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * On-screen date format shared by the pickers, validation and defaults; every string in
     * tvFromDate and tvToDate is parsed with it.
     */
    SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat format = new SimpleDateFormat("dd");
    private LinearLayoutManager linearLayoutManager;
    private TextView tvFromDate, tvToDate, tvShow, tvGDate, tvGItemName, tvGQty, tvGAmount, tvLblFromMonth, tvLblToMonth, tvGtotalAmount;
    private LinearLayout mNestedScrollView;
    private BottomSheetBehavior mBottomSheetBehavior;
    private RecyclerView rvDeductionData;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Shared with the parser, which appends into it; onTaskCompleted clears it first so rows never
     * pile up across requests.
     */
    private List<DeductionModel> deductionModelList;
    /**
     * formattedDate holds today's date and is what the to-date picker restores when a pick is
     * rejected; formattedDate1 holds the date fifteen days back.
     */
    private String formattedDate, formattedDate1;
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private DeductionAdapter deductionAdapter;
    private TextView tvTotalAmount;
    String title, message, click_action;
    SimpleDateFormat format1 = new SimpleDateFormat("-MM-yyyy");
    String fromDate;
    String toDate;
    int daysInMonth;
    private String cycle,current_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for push messages relayed locally under this action; onPause removes the
        // registration and onResume adds it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember" + "_FCM-MESSAGE"));

        setActionbarTitle(getString(R.string.deduction_title));
        setContentView(R.layout.activity_deduction);
        // Pads day and month to two digits, so 7 becomes 07.
        decimalFormat = new DecimalFormat("00");
        // Keeps at most one decimal for the total: 12.34 shows as 12.3, and 0.5 as .5 since no
        // integer digit is required.
        qtyFormat = new DecimalFormat(".#");
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        // initView must run before setDefaultData, which writes to the date views and sends a
        // request that reads them.
        initView();
        setDefaultData();
        showNotifiaction();
    }

    /**
     * Copies the title, body and click_action extras of the launching intent into fields; other
     * extras are ignored, and the fields stay null when absent.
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
     * Initializing UI id's
     */

    public void initView() {
        // Today's date; setDefaultData sets it again.
        Calendar calendar = Calendar.getInstance();
        formattedDate = formate.format(calendar.getTime());

        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        // The date views and the show button route to onClick, which dispatches on the view id.
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);

        tvShow = findViewById(R.id.tvShow);
        tvShow.setOnClickListener(this);

        mNestedScrollView = findViewById(R.id.bottom_sheet);
        // The total panel stays hidden until a response with at least one row arrives.
        mNestedScrollView.setVisibility(View.GONE);

        tvGDate = findViewById(R.id.gDate);
        tvGItemName = findViewById(R.id.gItemName);
        tvGQty = findViewById(R.id.gQty);
        tvGAmount = findViewById(R.id.gAmount);
        tvGtotalAmount = findViewById(R.id.tvGtotalAmount);

        tvLblFromMonth = findViewById(R.id.tvLblFromMonth);
        tvLblToMonth = findViewById(R.id.tvLblToMonth);

        tvTotalAmount = findViewById(R.id.tvTotalAmount);

        // When the Gujarati preference is set, the title and labels switch to Gujarati strings;
        // otherwise the layout defaults stay.
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_title_deduction));
            tvLblFromMonth.setText(R.string.guj_from_date);
            tvLblToMonth.setText(R.string.guj_to_date);
            tvShow.setText(R.string.guj_show);
            tvGDate.setText(R.string.pguj_noti_date);
            tvGItemName.setText(R.string.pguj_item_name);
            tvGQty.setText(R.string.pguj_qty);
            tvGAmount.setText(R.string.guj_amount);
            tvGtotalAmount.setText(R.string.guj_total_amount);
        }
        // The list is created before any request so onTaskCompleted can clear and refill it.
        deductionModelList = new ArrayList<>();
        rvDeductionData = findViewById(R.id.rvDeductionDetail);

        setAd();
    }

    /**
     * Loads a banner ad; none of the listener callbacks act.
     */
    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdClosed() {
            }

            public void onAdLoaded() {
            }
        });
        mAdView.loadAd(adRequest);

    }

    /**
     * Builds a new interstitial on each call and shows it from onAdLoaded, so it appears only
     * after a successful load; a failed load shows nothing.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.deducationactivity_interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    Log.e("TAG", "Add : Sucess");
                    mInterstitialAd.show();
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            public void onAdClicked() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }
        });
        AdRequest mInterstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(mInterstitialAdRequest);
    }

    /**
     * Sets default date
     */

    public void setDefaultData() {
        // The default range ends today and starts fifteen days earlier, a 15-day span that also
        // fits the 0 to 30 day rule used in validation.
        Calendar calendar = Calendar.getInstance();
        formattedDate = formate.format(calendar.getTime());

        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_YEAR, -(15));
        formattedDate1 = formate.format(calendar1.getTime());

        tvFromDate.setText(formattedDate1);
        tvToDate.setText(formattedDate);
        // Fetches data at once, without going through isValidate.
        sendToServer();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Show sends only when validation passes; each date view opens a picker, with true meaning
        // the from date.
        switch (v.getId()) {
            case R.id.tvShow:
                if (isValidate()) {
                    sendToServer();
                }
                break;

            case R.id.tvFromDate:
                showDatePicker(true);
                break;

            case R.id.tvToDate:
                showDatePicker(false);
                break;
        }
    }

    /**
     * Validates data
     *
     * @return true if valid else false
     */

    private boolean isValidate() {
        // The last assignment wins: a range error replaces an empty-field message only when both
        // fields are filled, and any non-empty failure is toasted and blocks the request.
        String failure = null;

        if (TextUtils.isEmpty(tvFromDate.getText().toString())) {
            failure = getString(R.string.select_from_date);
        } else if (TextUtils.isEmpty(tvToDate.getText().toString())) {
            failure = getString(R.string.select_to_date);
        }

        if (TextUtils.isEmpty(tvFromDate.getText().toString())) {
            failure = getString(R.string.select_from_date);
        } else if (TextUtils.isEmpty(tvToDate.getText().toString())) {
            failure = getString(R.string.select_to_date);
        }

        if (!TextUtils.isEmpty(tvFromDate.getText().toString()) && !TextUtils.isEmpty(tvToDate.getText().toString())) {

            // The to date must not come before the from date, and the span must be 0 to 30 days
            // inclusive; the 1st to the 31st of a month gives 30 and passes, while a 31-day span
            // fails.
            if (compareDate(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim())) {
                if (getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) < 0 || getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) > 30) {
                    failure = getString(R.string.select_max);
                }
            } else {
                // Also reached when either date fails to parse, since compareDate then returns
                // false.
                failure = getString(R.string.enter_valid_date);
            }
        }

        if (!TextUtils.isEmpty(failure)) {
            Utils.showToast(failure, this);
            return false;
        }
        return true;
    }

    /**
     * Opens date picker dialog
     *
     * @param isFrom boolean is from
     */

    private void showDatePicker(final boolean isFrom) {

        // The dialog opens on today's date whichever field is being set.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        if (isFrom) {
                            // monthOfYear is zero-based, hence the +1; day 7 of month index 0
                            // renders as 07-01-yyyy.
                            tvFromDate.setText(decimalFormat.format(dayOfMonth) + "-" + decimalFormat.format(monthOfYear + 1) + "-" + year);
                        } else {
                            tvToDate.setText(decimalFormat.format(dayOfMonth) + "-" + decimalFormat.format(monthOfYear + 1) + "-" + year);
                            // Only a to-date pick is checked here, and only when a from date
                            // exists; a rejected pick is replaced with today's date. A from-date
                            // pick is not checked until show is tapped.
                            if (!TextUtils.isEmpty(tvFromDate.getText().toString())) {

                                if (compareDate(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim())) {
                                    if (getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) < 0 || getDifference(tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim()) > 30) {
                                        Utils.showToast(getString(R.string.select_max), DeductionActivity.this);
                                        tvToDate.setText(formattedDate);
                                    }
                                } else {
                                    Utils.showToast(getString(R.string.enter_valid_date), DeductionActivity.this);
                                    tvToDate.setText(formattedDate);
                                }
                            }

                        }
                    }
                }, year, month, day);

        // Dates after the current moment cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Compares date
     *
     * @param s1 from date
     * @param s2 to date
     * @return true if the to date is the same as or after the from date
     */

    private boolean compareDate(String s1, String s2) {
        // Equal dates count as valid, so a one-day range is allowed; a parse failure returns
        // false.
        Date date1 = null;
        try {
            date1 = formate.parse(s1);
            Date date2 = formate.parse(s2);

            if (date2.after(date1)) {
                return true;
            } else if (date2.equals(date1)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Gets the difference to days
     *
     * @param date1 from date
     * @param date2 to date
     * @return days
     */
    private long getDifference(String date1, String date2) {
        // Subtracts epoch milliseconds and divides down to whole days, truncating; dates 15 days
        // apart give 1,296,000,000 ms, which becomes 15. A parse failure returns 0.
        long days = 0;
        try {
            java.util.Date myDate = formate.parse(date1);
            java.util.Date myDate2 = formate.parse(date2);
            long timeDiff = myDate2.getTime() - myDate.getTime();
            days = timeDiff / 1000 / 60 / 60 / 24;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Prepares the request and sends it to server
     */

    public void sendToServer() {
        // Without a network only a toast is shown, and the list keeps its previous content.
        if (Utils.isNetworkAvailable(this)) {
            try {

                // Stops any fling before the list is replaced by the response.
                rvDeductionData.stopScroll();

                // Parsing happens before the progress dialog is shown, so a parse failure skips
                // both the dialog and the request.
                Date dateFrom = formate.parse(tvFromDate.getText().toString());
                Date dateTo = formate.parse(tvToDate.getText().toString());

                Utils.showSimpleProgressDialog(DeductionActivity.this, "", getString(R.string.loading), false);
                Map<String, String> m = new HashMap<>();
                m.put(Constant.URL, "https://member.example/MemberAndroidService.asmx");
                // The member code and the user name both come from the stored user name.
                m.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
                // Dates go to the service in yyyy-MM-dd form, converted from the on-screen
                // dd-MM-yyyy.
                m.put(Constant.Params.P_FROMDATE_SMALL, formatter.format(dateFrom));
                m.put(Constant.Params.P_TODATE_SMALL, formatter.format(dateTo));

                m.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
                m.put(Constant.Params.P_SCREENNAME, getString(R.string.deduction_title));
                m.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
                m.put(Constant.Params.P_APP_TYPE, preferenceHelper.getAppType());

                // This activity is passed as the listener; onTaskCompleted acts only on the
                // service code given here.
                new SoapRequester(DeductionActivity.this, m, Constant.SoapAction.GET_OTHER_DEDUCTION_DATA, Constant.MethodName.GET_OTHER_DEDUCTION_DATA, Constant.ServiceCode.GET_OTHER_DEDUCTION_DATA, DeductionActivity.this);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Utils.showToast(getString(R.string.no_internet), DeductionActivity.this);
        }
    }

    @Override
    public void onTaskCompleted(String result, int serviceCode) {

        // Other service codes are ignored.
        if (serviceCode == Constant.ServiceCode.GET_OTHER_DEDUCTION_DATA) {
            Utils.Log(TAG, "get member milk data Response :::" + result);
            // The progress dialog is dismissed whether or not the reply reports success; on
            // failure the previous rows stay on screen.
            Utils.removeSimpleProgressDialog();

            if (parsing.isSuccess(result)) {
                // Clearing first keeps rows from an earlier range out of the new result.
                deductionModelList.clear();
                parsing.parseDeductionData(result, deductionModelList);
                setDeductionAdapter();
            }
        }
    }

    /**
     * Sets deduction adapter
     */

    private void setDeductionAdapter() {

        // An empty result hides the total panel but still installs an adapter, so the list shows
        // as empty.
        if (deductionModelList.size() > 0) {
            double totalAmount = 0.0;
            mNestedScrollView.setVisibility(View.VISIBLE);

            for (int i = 0; i < deductionModelList.size(); i++) {
                DeductionModel deductionModel = deductionModelList.get(i);
                // Empty amounts are skipped and the rest are parsed as doubles and summed, so rows
                // of 10.5 and 2 give 12.5.
                if (!TextUtils.isEmpty(deductionModel.getAmount())) {
                    totalAmount += Double.parseDouble(deductionModel.getAmount());
                }
            }
            tvTotalAmount.setText(String.valueOf(qtyFormat.format(totalAmount)));
        } else {
            mNestedScrollView.setVisibility(View.GONE);
        }

        rvDeductionData.stopScroll();
        // A new adapter and layout manager are created for each response; no existing adapter is
        // updated.
        DeductionAdapter adapter = new DeductionAdapter(this, deductionModelList);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvDeductionData.setLayoutManager(linearLayoutManager);
        rvDeductionData.setAdapter(adapter);
        rvDeductionData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Push messages become alerts only while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("com.cyrovex.maahimember" + "_FCM-MESSAGE"));
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Maps the click_action of a relayed push message to an alert helper: some actions have their
     * own dialog, the rest share AlertNotification, and unknown actions are ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String notificationTitle = intent.getStringExtra("title");
            String notificationBody = intent.getStringExtra("body");
            String click_action = intent.getStringExtra("click_action");

            // Matching is exact string equality on the action name.
            if (click_action.equals("com.maahimember.Notification")) {
                showNotificationAlert(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.EVMActivity")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.DailyQuotesActivity")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.MemberDetails")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.MemberPouringActivity")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.YearWiseDetails")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.DeductionActivity")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            } else if (click_action.equals("com.maahimember.EGopalaAppActivity")) {
                AlertNotification(notificationBody, notificationTitle, DeductionActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The interstitial is requested after the screen starts finishing and shows from its
        // listener only if it loads; HomeActivity is then started explicitly.
        super.onBackPressed();
        loadInterstitialAd();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
