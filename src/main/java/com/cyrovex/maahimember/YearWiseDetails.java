/*
 * Shows a member's month-by-month summary for a financial year running from April to March,
 * fetched through SoapRequester, with totals of quantity, amount and days in a bottom sheet.
 * initView works out the current financial year into the fields i and j, fills a spinner with the
 * current and previous ranges, and sends the first request. Choosing a spinner item sets i and j
 * again and sends another request. onTaskCompleted parses the response into the shared model list,
 * and setMilkAdapter rebuilds the totals and the list. Banner and back-press interstitial ads run
 * alongside, as does a broadcast receiver that routes notification alerts by their click_action.
 */
package com.cyrovex.maahimember;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyrovex.maahimember.adapter.YearWiseDetailsAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.YearWiseDetailsModel;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YearWiseDetails extends BaseActivity implements AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = "YearWiseDetailsActivity";
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private RecyclerView rvYearWise;
    private LinearLayoutManager linearLayoutManager;
    private List<YearWiseDetailsModel> yearWiseDetailsModelList;
    private YearWiseDetailsAdapter yearWiseDetailsAdapter;
    private RadioGroup rgYear;
    private RadioButton selectedRadio,radioButtonFy,radioButtonIy;
    private LinearLayout llFy,llIy,mNestedScrollView;
    private TextView  tvTotalAmount,tvTotalQty,tvTotalDays;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private BottomSheetBehavior mBottomSheetBehavior;
    private Spinner spFYear;
    /**
     * i is the calendar year in which the requested financial year starts on April 1, and j the
     * year in which it ends on March 31; sendToServer builds its date range from them, and both
     * onItemSelected and onTaskCompleted overwrite them.
     */
    int j,i;
    /**
     * sp_year holds the two range labels for the financial-year choice, current first and previous
     * second; i_year holds the current range's start and end years as strings, used both as the
     * single-year choices and as the base that onItemSelected counts from.
     */
    String[] sp_year,i_year;
    /**
     * Backing list of the spinner; the radio listener clears and refills this same list before
     * wrapping it in a new adapter.
     */
    private List<String> year;
    DecimalFormat decimalFormat,qtyFormat;
    TextView tvGtotalQty,tvGDays,tvGQty,tvGMonth,tvGYear,tvGAmount,tvGTotalAmount,tvGTotalDays,tvGfy;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * formate pulls the four-digit current year out of a date, and format_demo parses the built
     * April 1 string.
     */
    SimpleDateFormat formate = new SimpleDateFormat("yyyy");
    SimpleDateFormat format_demo = new SimpleDateFormat("dd-MM-yyyy");
    private String formattedDate, formattedDate1;
    String from_date,to_date;
    String title,message,click_action;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setActionbarTitle(getString(R.string.year_wise_data));
        setContentView(R.layout.activity_year_wise_details);
        decimalFormat = new DecimalFormat("00");
        // The pattern keeps at most one decimal digit, so 30.7 stays 30.7 and 910.0 shows as 910;
        // it formats both total quantity and total amount.
        qtyFormat = new DecimalFormat(".#");
        // Created before initView, because initView reads the checkLangGuj flag and the request it
        // sends reads the user name from this helper.
        preferenceHelper = new PreferenceHelper(this);
        initView();
        parsing = new Parsing(this);
        showNotifiaction();
        setAd();
    }

    private void setAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Every callback is empty or only calls the parent, so nothing here reacts to a failed or
        // opened banner ad.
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
    public void showNotifiaction(){
        // Copies the title, body and click_action extras of the launching intent into fields;
        // other keys are ignored, and with no extras the fields stay null.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {

                if (key.equals("title")) {
                    title = getIntent().getExtras().getString(key);
                }else if (key.equals("body")) {
                    message = getIntent().getExtras().getString(key);
                }else if (key.equals("click_action")) {
                    click_action = getIntent().getExtras().getString(key);
                }
            }
        }
    }

    private void initView() {
        tvGYear = findViewById(R.id.gYear);
        tvGMonth = findViewById(R.id.gMonth);
        tvGQty = findViewById(R.id.gTotalQty);
        tvGAmount = findViewById(R.id.gAmount);
        tvGDays = findViewById(R.id.gDays);
        llFy = findViewById(R.id.llFy);
        llIy = findViewById(R.id.llIy);
        rgYear = findViewById(R.id.rgType);
        radioButtonFy = findViewById(R.id.rbFy);
        // Checked before the radio listener is attached further down, so this does not run the
        // listener's switch; the financial-year list is set up directly instead.
        radioButtonFy.setChecked(true);
        radioButtonIy = findViewById(R.id.rbIy);
        mNestedScrollView = findViewById(R.id.bottom_sheet);
        tvGTotalAmount = findViewById(R.id.tvGtotalAmount);
        tvGtotalQty = findViewById(R.id.tvGtotalqty);
        tvGTotalDays = findViewById(R.id.tvGtotaldays);
        tvGfy = findViewById(R.id.tvFY);

        tvTotalQty = findViewById(R.id.tvTotalQty);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvTotalDays = findViewById(R.id.tvTotalDays);

        spFYear = findViewById(R.id.spinYear);
        spFYear.setOnItemSelectedListener(this);

        yearWiseDetailsModelList = new ArrayList<>();
        rvYearWise = findViewById(R.id.rvYearWise);
        // Hidden until a response with at least one row arrives; setMilkAdapter decides its
        // visibility from then on.
        mNestedScrollView.setVisibility(View.GONE);

        // When checkLangGuj() is true, the title and all column and total labels switch to their
        // guj_ string resources; otherwise the layout's own texts stay.
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_year_wise));
            tvGYear.setText(R.string.guj_year);
            tvGMonth.setText(R.string.guj_month);
            tvGQty.setText(R.string.pguj_noti_qty);
            tvGAmount.setText(R.string.pguj_noti_amount);
            tvGDays.setText(R.string.guj_days);
            tvGTotalAmount.setText(R.string.guj_total_amount);
            tvGtotalQty.setText(R.string.guj_total_qty);
            tvGTotalDays.setText(R.string.guj_total_days);
            tvGfy.setText(R.string.guj_f_y);
        }
        Calendar c = Calendar.getInstance();

        formattedDate = formate.format(c.getTime());

        // Financial year runs from April to March
        String record = "01-04-" + formattedDate;
        Date str_record = null;
        try {
            str_record = format_demo.parse(record);
            Date currentDate = new Date();
            // April 1 is parsed at midnight, so the equals test matches only that exact
            // millisecond. Example: on 15 Feb 2024 this gives i = 2023 and j = 2024, while from
            // any moment after midnight on 1 Apr 2024 it gives 2024 and 2025.
            if (currentDate.before(str_record) || currentDate.equals(str_record)) {
                i = Integer.parseInt(formattedDate) - 1;
                j = Integer.parseInt(formattedDate);
            } else {
                i = Integer.parseInt(formattedDate);
                j = Integer.parseInt(formattedDate) + 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sp_year = new String[2];
        i_year = new String[2];
        i_year[0] = String.valueOf(i);
        i_year[1] = String.valueOf(j);

        // Example: with i = 2023 and j = 2024, sp_year is "2023 - 2024" then "2022 - 2023", and
        // i_year is "2023" then "2024".
        sp_year[0] = String.valueOf(i) + " - " + String.valueOf(j);
        sp_year[1] = String.valueOf(i - 1) + " - " + String.valueOf(j - 1);

        year = new ArrayList<>();
        year.addAll(Arrays.asList(sp_year));

        ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, year);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFYear.setAdapter(dataAdapter);

        rgYear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each branch refills the shared list and sets a fresh adapter, so the spinner
                // shows either the two range labels for rbFy or the two single years for rbIy; the
                // matching layout block is shown and the other one is hidden.
                switch (checkedId) {
                    case R.id.rbFy:
                        year.clear();
                        year.addAll(Arrays.asList(sp_year));
                        llFy.setVisibility(View.VISIBLE);
                        llIy.setVisibility(View.GONE);
                        ArrayAdapter dataAdaptery = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, year);
                        dataAdaptery.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spFYear.setAdapter(dataAdaptery);

                        break;
                    case R.id.rbIy:
                        year.clear();
                        year.addAll(Arrays.asList(i_year));
                        llIy.setVisibility(View.VISIBLE);
                        llFy.setVisibility(View.GONE);
                        ArrayAdapter dataAdapterf = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, year);
                        dataAdapterf.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spFYear.setAdapter(dataAdapterf);

                        break;
                }
            }
        });

        // The first request uses the current financial year worked out above.
        sendToServer();

    }



    private void loadInterstitialAd(){
        // A new interstitial is built on every call and shown from onAdLoaded only once it reports
        // loaded, so nothing appears if loading fails.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.yearwisedetailsactivity_interstitial_ad));

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                if(mInterstitialAd.isLoaded()){
                    Log.e("TAG","--- : ---");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClicked(){
            }

            @Override
            public void onAdClosed(){
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened(){
            }
        });
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);
    }

    private void sendToServer() {
        // Dates are sent as yyyy-MM-dd; with i = 2023 and j = 2024 the range is 2023-04-01 to
        // 2024-03-31.
        String f1=String.valueOf(i)+"-04-01";
        String f2=String.valueOf(j)+"-03-31";
        // Without a network only a toast is shown, with no progress dialog and no request, and the
        // current list and totals stay as they are.
        if (Utils.isNetworkAvailable(this)) {

            rvYearWise.stopScroll();
            // Not cancelable; it is removed in onTaskCompleted when the monthly-summary response
            // arrives.
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);

            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, "https://member.dairy.example/MemberAndroidService.asmx");
            // The member code and the user name both come from getUserName().
            map.put(Constant.Params.P_MEMBER_CODE, preferenceHelper.getUserName());
            map.put(Constant.Params.P_FROMDATE_SMALL, f1);
            map.put(Constant.Params.P_TODATE_SMALL, f2);
            map.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            map.put(Constant.Params.P_SCREENNAME, getString(R.string.member_data));
            map.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
            // Because this activity is passed as the listener, the result comes back to
            // onTaskCompleted under the GET_MONTHLY_SUMMARY_DATA service code.
            new SoapRequester(this, map, Constant.SoapAction.GET_MONTHLY_SUMMARY_DATA, Constant.MethodName.GET_MONTHLY_SUMMARY_DATA, Constant.ServiceCode.GET_MONTHLY_SUMMARY_DATA, this);

        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }


    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Only the monthly-summary code is handled. The progress dialog is removed before the
        // success check, so it also closes when the response reports a failure, and in that case
        // the old list stays.
        if (requestCode == Constant.ServiceCode.GET_MONTHLY_SUMMARY_DATA) {
            Utils.Log(TAG, "get member milk data Response :::" + response);
            Utils.removeSimpleProgressDialog();
            if (parsing.isSuccess(response)) {

                // After a successful response, i and j are reset to the current financial year by
                // the same calculation initView uses, whatever range was just requested.
                Calendar c = Calendar.getInstance();
                formattedDate = formate.format(c.getTime());
                String record = "01-04-" + formattedDate;
                Date str_record = null;
                try {
                    str_record = format_demo.parse(record);
                    Date currentDate = new Date();
                    if (currentDate.before(str_record) || currentDate.equals(str_record)) {
                        i = Integer.parseInt(formattedDate) - 1;
                        j = Integer.parseInt(formattedDate);
                    } else {
                        i = Integer.parseInt(formattedDate);
                        j = Integer.parseInt(formattedDate) + 1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Cleared first so that a new response replaces the old rows instead of adding to
                // them; the adapter built in setMilkAdapter wraps this same list.
                yearWiseDetailsModelList.clear();
                parsing.parseYearWiseData(response, yearWiseDetailsModelList);
                setMilkAdapter();
            }
        }
    }


    private void setMilkAdapter() {
        double qty = 0, amount = 0;
        int days = 0;
        // An empty result hides the totals sheet, but the list still gets a new adapter over the
        // empty list, so old rows disappear.
        if (yearWiseDetailsModelList.size() > 0) {
            mNestedScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < yearWiseDetailsModelList.size(); i++) {
                YearWiseDetailsModel yearWiseDetailsModel = yearWiseDetailsModelList.get(i);
                // A row counts toward the totals only when quantity, amount and days are all
                // non-empty, yet it is still shown in the list. Example: rows of 10.5, 300, 15 and
                // 20.2, 610, 16 give totals of 30.7, 910 and 31.
                if (!TextUtils.isEmpty(yearWiseDetailsModel.getTotal_qty()) && !TextUtils.isEmpty(yearWiseDetailsModel.getAmount()) && !TextUtils.isEmpty(yearWiseDetailsModel.getDays())) {
                    qty = qty + Double.parseDouble(yearWiseDetailsModel.getTotal_qty());
                    amount = amount + Double.parseDouble(yearWiseDetailsModel.getAmount());
                    days = days + Integer.parseInt(yearWiseDetailsModel.getDays());
                }
            }

            tvTotalQty.setText(String.valueOf(qtyFormat.format(qty)));
            tvTotalAmount.setText(String.valueOf(qtyFormat.format(amount)));
            tvTotalDays.setText(String.valueOf(days));
        } else {
            mNestedScrollView.setVisibility(View.GONE);
        }

        // A fresh adapter and layout manager are set on every response instead of notifying the
        // existing adapter.
        rvYearWise.stopScroll();
        yearWiseDetailsAdapter = new YearWiseDetailsAdapter(this, yearWiseDetailsModelList);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvYearWise.setLayoutManager(linearLayoutManager);
        rvYearWise.setAdapter(yearWiseDetailsAdapter);
        rvYearWise.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Here the parameter i is the spinner position, so the field has to be reached as this.i.
        String item = adapterView.getItemAtPosition(i).toString();
        // Both ranges count from the current financial year's years (i_year), so a request that
        // failed or was never sent does not shift the next one.
        if (item.equals(sp_year[0])) {
            this.i = Integer.parseInt(i_year[0]);
            j = Integer.parseInt(i_year[1]);
        } else if (item.equals(sp_year[1])) {
            this.i = Integer.parseInt(i_year[0]) - 1;
            j = Integer.parseInt(i_year[1]) - 1;
        }
        sendToServer();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is unregistered here and registered again in onResume, so notification
        // alerts are not raised while the screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // The null checks are needed because the AdView is only looked up in setAd during
        // onCreate.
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


    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is only requested here; it is shown later from its onAdLoaded callback.
        loadInterstitialAd();
        // The home screen is started explicitly after super.onBackPressed() has closed this one.
        Intent intent = new Intent(YearWiseDetails.this, HomeActivity.class);
        startActivity(intent);
    }

    // FCM Latest notification receive method
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routing is by exact click_action string: six values go to their own alert helpers,
            // seven others share AlertNotification, and any other value shows nothing. Every alert
            // gets this activity as its context.
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("body");
            String clickActivity = intent.getStringExtra("click_action");
            if ((clickActivity).equals("com.maahimember.Notification")) {
                showNotificationAlert(message, title, YearWiseDetails.this);
            } else if ((clickActivity).equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(message, title, YearWiseDetails.this);
            } else if ((clickActivity).equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(message, title, YearWiseDetails.this);
            } else if ((clickActivity).equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(message, title, YearWiseDetails.this);
            } else if ((clickActivity).equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(message, title, YearWiseDetails.this);
            } else if ((clickActivity).equals("com.maahimember.CompanyNewsActivity")) {
                showCompanyNewsAlert(message, title, YearWiseDetails.this);
            } else if ((clickActivity).equals("com.maahimember.EVMActivity")){
                AlertNotification(message, title, YearWiseDetails.this);
            }else if ((clickActivity).equals("com.maahimember.DailyQuotesActivity")){
                AlertNotification(message, title, YearWiseDetails.this);
            }else if ((clickActivity).equals("com.maahimember.MemberDetails")){
                AlertNotification(message, title, YearWiseDetails.this);
            }else if ((clickActivity).equals("com.maahimember.MemberPouringActivity")){
                AlertNotification(message, title, YearWiseDetails.this);
            }else if ((clickActivity).equals("com.maahimember.YearWiseDetails")){
                AlertNotification(message, title, YearWiseDetails.this);
            }else if ((clickActivity).equals("com.maahimember.DeductionActivity")){
                AlertNotification(message, title, YearWiseDetails.this);
            }else if ((clickActivity).equals("com.maahimember.EGopalaAppActivity")){
                AlertNotification(message, title, YearWiseDetails.this);
            }
        }
    };
}
