/*
 * Drives the member home screen: it builds a grid of menu tiles in Gujarati or English, and each
 * tile opens another activity. It also runs a chain of SOAP calls whose replies decide which tiles
 * and dialogs appear. On create and on every resume, validateMobNum asks the server to confirm the
 * stored mobile number and app token. A passing answer leads to getVersionInfo, which stores the
 * scheme-alert and social-media flags and, when the installed version matches the latest, calls
 * varify to fetch the member's rate and app type. All replies arrive in onTaskCompleted, keyed by
 * service code, and the flags they save in PreferenceHelper are read the next time the dashboard
 * is rebuilt. A local broadcast receiver turns push-message broadcasts into in-app alerts chosen
 * by their click action, and a banner ad follows the activity lifecycle.
 */
package com.cyrovex.maahimember;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyrovex.maahimember.adapter.GridAdapter;
import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.model.Home;
import com.cyrovex.maahimember.model.MemberDetail;
import com.cyrovex.maahimember.service.AsyncTaskCompleteListener;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.service.SoapRequester;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own grid click listener, language spinner listener and SOAP completion listener, so
 * every request started here reports back to onTaskCompleted with the service code it was started
 * with.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, AsyncTaskCompleteListener {
    /**
     * Click action from the launching intent's extras, set by showNotifiaction; the broadcast
     * receiver below reads its own local copies instead of this field.
     */
    String click_action;
    private GridView gridHome;
    private Spinner langSpin;
    private String memberName;
    private TextView tvMemberName;
    private GridAdapter gridAdapter;
    /**
     * Tiles currently in the grid. Each dashboard builder replaces it with a new list and hands
     * that same list to a new adapter, and onItemClick indexes it by grid position, so the list
     * and the adapter must always come from the same build.
     */
    private List<Home> homeItemList;
    private final String TAG = "HomeActivity";
    public PreferenceHelper preferenceHelper;
    private AdView mAdView;
    /**
     * Raw values from the version-info reply, kept only to decide the social-media and
     * scheme-alert flags; alertPath is also appended to the alert image address in
     * showAlertDialog.
     */
    private String facebookToken, isSocialMediaShow;
    private String alertPath, isAlertShow;
    /**
     * The scheme alert dialog while it is open. A non-null value stops showAlertDialog from
     * building a second one, and the close button sets it back to null.
     */
    private Dialog dialog;
    private Parsing parsing;
    private MemberDetail memberDetail;
    /**
     * The server's latest version name and the installed version name read in initView;
     * onTaskCompleted compares them as plain strings.
     */
    private String latestVersion;
    private String currentVersion;
    /**
     * Rate and app type from the last login-details reply. They persist between replies, so a
     * reply that parses to null saves the previous values again.
     */
    private String app_type;
    private String current_rate;
    /**
     * IsNoticeShow value from the last record of the verify reply's general list; it decides
     * whether the notice tile is added.
     */
    private String isNoticeReplayShow;
    private TextView tvNotice;
    /**
     * Title and body copied from the launching intent's extras by showNotifiaction.
     */
    String message, title;
    public String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for push-message broadcasts so an arriving message can be shown as an alert
        // while this screen is up; onPause removes the receiver and onResume adds it back.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
        setActionbarTitle(getString(R.string.dashboard));
        // The layout must be set before initView, which looks up the member name, spinner and
        // notice views.
        setContentView(R.layout.activity_home);
        // PreferenceHelper and Parsing are created before initView, because initView reads
        // preferences and starts the verify request whose reply Parsing later checks.
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        initView();
        // Reads any title, body and click action the activity was launched with.
        showNotifiaction();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // All listener callbacks are empty, so ad load results do not change anything on screen.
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
     * Scans every extras key and copies only title, body and click_action into fields; other keys
     * are ignored, and a missing key leaves the field at its previous value.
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
     * initialize view and set listener
     */
    private void initView() {
        // Shows the stored member name before any server reply arrives.
        memberName = preferenceHelper.getMemberName();
        tvMemberName = findViewById(R.id.tVMemberName);
        tvMemberName.setText(memberName);
        langSpin = findViewById(R.id.spinLang);
        langSpin.setOnItemSelectedListener(this);
        tvNotice = findViewById(R.id.tvNotice);
        // Inter-word justification exists only from API 26, so older devices keep the default
        // alignment for the notice text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvNotice.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        // Item order fixes the positions used below: 0 is Gujarati and 1 is English.
        // onItemSelected matches the label text, so renaming an entry here must be matched there.
        List<String> language = new ArrayList<>();
        language.add("Gujarati");
        language.add("English");
        try {
            // The installed version name is saved for later requests and for the version check; if
            // the package lookup fails, currentVersion stays null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = getString(R.string.version);
            currentVersion = pInfo.versionName;
            preferenceHelper.putCurrentVersion(currentVersion);

        } catch (PackageManager.NameNotFoundException e) {

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, language);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        langSpin.setAdapter(adapter);
        // Restoring the saved choice makes the spinner report a selection, which saves the
        // language flag again and builds the matching dashboard.
        if (preferenceHelper.checkLangGuj()) {
            langSpin.setSelection(0);
        } else {
            langSpin.setSelection(1);
        }
        getApplicationContext().getPackageName();
        // Starts the verify, version and login chain for this launch; onResume starts it again.
        validateMobNum();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            // The position indexes homeItemList directly; with the notice tile present, every tile
            // after the first moves down one place, and this lookup follows that because the list
            // and the adapter are built together.
            Home home = homeItemList.get(position);
            boolean isInternetAvailable = Utils.isNetworkAvailable(HomeActivity.this);
            if (!isInternetAvailable) {
                Utils.showToast("No Internet", HomeActivity.this);
                return;
            } else {
                startActivity(new Intent(HomeActivity.this, home.getActivity()));
            }
        } catch (Exception exp) {
            // Any failure, such as a target activity that cannot be started, is printed and the
            // tap is dropped.
            exp.printStackTrace();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Saves the language flag before rebuilding, so onResume rebuilds the same language later.
        String lang = parent.getItemAtPosition(position).toString();
        if (lang.equals("Gujarati")) {
            preferenceHelper.isLangGuj(true);
            GujDashboard();
        } else if (lang.equals("English")) {
            preferenceHelper.isLangGuj(false);
            EnglishDashboard();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the English grid from 12 fixed tiles plus up to 2 optional ones (notice reply and
     * social media), in a fixed order, then binds a new adapter and click listener.
     */
    public void EnglishDashboard() {
        try {
            homeItemList = new ArrayList<>();
            Home memberDetails = new Home();
            memberDetails.setMenuName(getString(R.string.member_detail));
            memberDetails.setImage(R.mipmap.employees);
            // Each target activity is looked up by name under the app's package name, and each
            // lookup can throw ClassNotFoundException.
            memberDetails.setActivity(Class.forName(getPackageName() + ".MemberDetails"));
            homeItemList.add(memberDetails);
            // The notice tile is placed second only when the last verify reply stored the notice
            // flag as true.
            if (preferenceHelper.IsNoticeReplay()) {
                Home noticeList = new Home();
                noticeList.setMenuName(getString(R.string.notice_menu_eng));
                noticeList.setImage(R.mipmap.noti);
                noticeList.setActivity(Class.forName(getPackageName() + ".NoticeReplayActivity"));
                homeItemList.add(noticeList);
            }
            Home notificationList = new Home();
            notificationList.setMenuName(getString(R.string.notification));
            notificationList.setImage(R.mipmap.notification);
            notificationList.setActivity(Class.forName(getPackageName() + ".NotificationActivity"));
            homeItemList.add(notificationList);
            Home companyNewList = new Home();
            companyNewList.setMenuName(getString(R.string.company_news));
            companyNewList.setImage(R.mipmap.newspaper);
            companyNewList.setActivity(Class.forName(getPackageName() + ".CompanyNewsActivity"));
            homeItemList.add(companyNewList);
            Home memberPouringDetail = new Home();
            memberPouringDetail.setMenuName(getString(R.string.member_data));
            memberPouringDetail.setImage(R.mipmap.member_data);
            memberPouringDetail.setActivity(Class.forName(getPackageName() + ".MemberPouringActivity"));
            homeItemList.add(memberPouringDetail);
            Home yearWiseDetail = new Home();
            yearWiseDetail.setMenuName(getString(R.string.year_wise_data));
            yearWiseDetail.setImage(R.mipmap.yearly);
            yearWiseDetail.setActivity(Class.forName(getPackageName() + ".YearWiseDetails"));
            homeItemList.add(yearWiseDetail);
            Home deductionDetail = new Home();
            deductionDetail.setMenuName(getString(R.string.deduction_title));
            deductionDetail.setImage(R.mipmap.deduction);
            deductionDetail.setActivity(Class.forName(getPackageName() + ".DeductionActivity"));
            homeItemList.add(deductionDetail);
            Home payRegisterDetail = new Home();
            payRegisterDetail.setMenuName(getString(R.string.payment_register));
            payRegisterDetail.setImage(R.mipmap.payment);
            payRegisterDetail.setActivity(Class.forName(getPackageName() + ".PaymentRegisterActivity"));
            homeItemList.add(payRegisterDetail);
            Home cyrovexMitra = new Home();
            cyrovexMitra.setMenuName(getString(R.string.cyrovex_mitra));
            cyrovexMitra.setImage(R.mipmap.cyrovex_mitra);
            cyrovexMitra.setActivity(Class.forName(getPackageName() + ".CyrovexMitraActivity"));
            homeItemList.add(cyrovexMitra);
            Home cyrovexDan = new Home();
            cyrovexDan.setMenuName(getString(R.string.cyrovex_dan));
            cyrovexDan.setImage(R.mipmap.cyrovex_dan);
            cyrovexDan.setActivity(Class.forName(getPackageName() + ".AnimalFeedProductsActivity"));
            homeItemList.add(cyrovexDan);
            // The social media tile depends on the flag stored from the version-info reply.
            if (preferenceHelper.isShowSocialMedia()) {
                Home socialMedia = new Home();
                socialMedia.setMenuName(getString(R.string.social_media));
                socialMedia.setImage(R.mipmap.socialmedia);
                socialMedia.setActivity(Class.forName(getPackageName() + ".SocialMediaActivity"));
                homeItemList.add(socialMedia);
            }
            Home eGopala = new Home();
            eGopala.setMenuName(getString(R.string.e_gopala));
            eGopala.setImage(R.mipmap.e_eng_gopala);
            eGopala.setActivity(Class.forName(getPackageName() + ".EGopalaAppActivity"));
            homeItemList.add(eGopala);

            Home evmReport = new Home();
            evmReport.setMenuName(getString(R.string.cyrovex_evm));
            evmReport.setImage(R.drawable.ic_evm);
            evmReport.setActivity(Class.forName(getPackageName() + ".EVMActivity"));
            homeItemList.add(evmReport);

            Home dailyQuotes = new Home();
            dailyQuotes.setMenuName(getString(R.string.daily_quotes));
            dailyQuotes.setImage(R.mipmap.quotes);
            dailyQuotes.setActivity(Class.forName(getPackageName() + ".DailyQuotesActivity"));
            homeItemList.add(dailyQuotes);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // A fresh adapter is set each time, so the grid always shows the list just built.
        gridHome = findViewById(R.id.gridviewHome);
        gridAdapter = new GridAdapter(HomeActivity.this, homeItemList);
        gridHome.setAdapter(gridAdapter);
        gridHome.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Uses the same tiles, order and conditions as EnglishDashboard, but with the Gujarati label
     * strings and a different e-Gopala icon; a menu change has to be made in both builders to keep
     * the two grids alike.
     */
    public void GujDashboard() {
        try {
            homeItemList = new ArrayList<>();
            Home memberDetails = new Home();
            memberDetails.setMenuName(getString(R.string.guj_member_detail));
            memberDetails.setImage(R.mipmap.employees);
            memberDetails.setActivity(Class.forName(getPackageName() + ".MemberDetails"));
            homeItemList.add(memberDetails);
            // Same notice condition as the English grid, so tile positions match in both
            // languages.
            if (preferenceHelper.IsNoticeReplay()) {
                Home noticeList = new Home();
                noticeList.setMenuName(getString(R.string.notice_menu_guj));
                noticeList.setImage(R.mipmap.noti);
                noticeList.setActivity(Class.forName(getPackageName() + ".NoticeReplayActivity"));
                homeItemList.add(noticeList);
            }
            Home notificationList = new Home();
            notificationList.setMenuName(getString(R.string.guj_noti));
            notificationList.setImage(R.mipmap.notification);
            notificationList.setActivity(Class.forName(getPackageName() + ".NotificationActivity"));
            homeItemList.add(notificationList);
            Home companyNewList = new Home();
            companyNewList.setMenuName(getString(R.string.guj_title_company_news));
            companyNewList.setImage(R.mipmap.newspaper);
            companyNewList.setActivity(Class.forName(getPackageName() + ".CompanyNewsActivity"));
            homeItemList.add(companyNewList);
            Home memberPouringDetail = new Home();
            memberPouringDetail.setMenuName(getString(R.string.guj_pouring));
            memberPouringDetail.setImage(R.mipmap.member_data);
            memberPouringDetail.setActivity(Class.forName(getPackageName() + ".MemberPouringActivity"));
            homeItemList.add(memberPouringDetail);
            Home yearWiseDetail = new Home();
            yearWiseDetail.setMenuName(getString(R.string.guj_year_wise));
            yearWiseDetail.setImage(R.mipmap.yearly);
            yearWiseDetail.setActivity(Class.forName(getPackageName() + ".YearWiseDetails"));
            homeItemList.add(yearWiseDetail);
            Home deductionDetail = new Home();
            deductionDetail.setMenuName(getString(R.string.guj_title_deduction));
            deductionDetail.setImage(R.mipmap.deduction);
            deductionDetail.setActivity(Class.forName(getPackageName() + ".DeductionActivity"));
            homeItemList.add(deductionDetail);
            Home payRegisterDetail = new Home();
            payRegisterDetail.setMenuName(getString(R.string.guj_payment_register));
            payRegisterDetail.setImage(R.mipmap.payment);
            payRegisterDetail.setActivity(Class.forName(getPackageName() + ".PaymentRegisterActivity"));
            homeItemList.add(payRegisterDetail);
            Home cyrovexMitra = new Home();
            cyrovexMitra.setMenuName(getString(R.string.guj_cyrovex_mitra));
            cyrovexMitra.setImage(R.mipmap.cyrovex_mitra);
            cyrovexMitra.setActivity(Class.forName(getPackageName() + ".CyrovexMitraActivity"));
            homeItemList.add(cyrovexMitra);
            Home cyrovexDan = new Home();
            cyrovexDan.setMenuName(getString(R.string.guj_cyrovex_dan));
            cyrovexDan.setImage(R.mipmap.cyrovex_dan);
            cyrovexDan.setActivity(Class.forName(getPackageName() + ".AnimalFeedProductsActivity"));
            homeItemList.add(cyrovexDan);
            // Same social media condition as the English grid.
            if (preferenceHelper.isShowSocialMedia()) {
                Home socialMedia = new Home();
                socialMedia.setMenuName(getString(R.string.guj_social_media));
                socialMedia.setImage(R.mipmap.socialmedia);
                socialMedia.setActivity(Class.forName(getPackageName() + ".SocialMediaActivity"));
                homeItemList.add(socialMedia);
            }
            Home eGopala = new Home();
            eGopala.setMenuName(getString(R.string.guj_e_gopala));
            eGopala.setImage(R.mipmap.e_guj_gopala);
            eGopala.setActivity(Class.forName(getPackageName() + ".EGopalaAppActivity"));
            homeItemList.add(eGopala);

            Home evmReport = new Home();
            evmReport.setMenuName(getString(R.string.evm_guj));
            evmReport.setImage(R.drawable.ic_evm);
            evmReport.setActivity(Class.forName(getPackageName() + ".EVMActivity"));
            homeItemList.add(evmReport);

            Home dailyQuotes = new Home();
            dailyQuotes.setMenuName(getString(R.string.daily_quotes_guj));
            dailyQuotes.setImage(R.mipmap.quotes);
            dailyQuotes.setActivity(Class.forName(getPackageName() + ".DailyQuotesActivity"));
            homeItemList.add(dailyQuotes);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        gridHome = findViewById(R.id.gridviewHome);
        gridAdapter = new GridAdapter(HomeActivity.this, homeItemList);
        gridHome.setAdapter(gridAdapter);
        gridHome.setOnItemClickListener(this);
    }

    /**
     * Guards showAlert so that only one update prompt is shown at a time; only the prompt's update
     * button clears it.
     */
    private boolean isShow = false;

    /**
     * Second step of the chain. It asks for the app's version record and shows a progress dialog
     * that onTaskCompleted removes; with no network it only shows a toast, and the chain stops for
     * this round.
     */
    private void getVersionInfo() {
        boolean isInternetAvailable = Utils.isNetworkAvailable(this);
        if (!isInternetAvailable) {
            Utils.showToast(getString(R.string.no_internet), this);
        } else {
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, "https://member.dairy.example/SAHAYAKSERVICE.asmx");
            map.put(Constant.Params.P_APP_NAME, "MAAHIMEMBER");
            map.put(Constant.Params.P_SCREENNAME, "Home Screen");
            // The service code passed here routes the reply to the matching case in
            // onTaskCompleted.
            new SoapRequester(this, map, Constant.SoapAction.GET_VERSION_INFO, Constant.MethodName.GET_VERSION_INFO, Constant.ServiceCode.GET_VERSION_INFO, this);
        }
    }

    /**
     * First step of the chain: sends the stored user and mobile number to the verify service. No
     * progress dialog is shown here, and isSimCardChange judges the reply.
     */
    public void validateMobNum() {
        boolean isInternetAvailable = Utils.isNetworkAvailable(this);
        if (!isInternetAvailable) {
            Utils.showToast(getString(R.string.no_internet), this);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, "https://member.dairy.example/MMDAndroidService.asmx");
            map.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            map.put(Constant.Params.P_PASSWORD, preferenceHelper.getUserName());
            map.put(Constant.Params.P_MOBILE_NUMBER, preferenceHelper.getMobNum());
            new SoapRequester(this, map, Constant.SoapAction.GET_VARIFY_USER_DETAILS, Constant.MethodName.GET_VARIFY_USER_DETAILS, Constant.ServiceCode.GET_VARIFY_USER_DETAILS, this);
        }
    }

    /**
     * Third step, called from onTaskCompleted only after the version check finds the installed
     * version current. It sends the login details with the device token and screen name, and the
     * reply supplies the member's current rate and app type.
     */
    public void varify() {
        boolean isInternetAvailable = Utils.isNetworkAvailable(this);
        if (!isInternetAvailable) {
            Utils.showToast(getString(R.string.no_internet), this);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, "https://member.dairy.example/MMDAndroidService.asmx");
            map.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            map.put(Constant.Params.P_PASSWORD, preferenceHelper.getPassword());
            map.put(Constant.Params.P_MOBILE_NUMBER, preferenceHelper.getMobNum());
            map.put(Constant.Params.P_DEVICE_TOKEN, PreferenceHelper.getInstance(this).getDeviceToken());
            map.put(Constant.Params.P_SCREENNAME, "Home Screen");
            map.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
            new SoapRequester(this, map, Constant.SoapAction.GET_LOGIN_USER_DETAILS, Constant.MethodName.GET_LOGIN_USER_DETAILS, Constant.ServiceCode.GET_LOGIN_USER_DETAILS, this);
        }
    }

    /**
     * The request fields are read after preferenceHelper.logout has run. With no network, the
     * local logout still happens but the server is not told.
     */
    public void logout() {
        preferenceHelper.logout();
        boolean isInternetAvailable = Utils.isNetworkAvailable(this);
        if (!isInternetAvailable) {
            Utils.showToast(getString(R.string.no_internet), this);
        } else {
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, "https://member.dairy.example/MMDAndroidService.asmx");
            map.put(Constant.Params.P_USERNAME, preferenceHelper.getUserName());
            map.put(Constant.Params.P_PASSWORD, preferenceHelper.getPassword());
            map.put(Constant.Params.P_MOBILE_NUMBER, preferenceHelper.getMobNum());
            map.put(Constant.Params.P_DEVICE_TOKEN, PreferenceHelper.getInstance(this).getDeviceToken());
            map.put(Constant.Params.P_SCREENNAME, getString(R.string.logout_screen));
            map.put(Constant.Params.P_IMEI_NO, preferenceHelper.getCurrentVersion());
            new SoapRequester(this, map, Constant.SoapAction.GET_LOGOUT_USER_DETAILS, Constant.MethodName.GET_LOGOUT_USER_DETAILS, Constant.ServiceCode.GET_LOGOUT_USER_DETAILS, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case Constant.ServiceCode.GET_VERSION_INFO:
                // The progress dialog is removed before the success check, so a failed reply does
                // not leave it on screen.
                Utils.removeSimpleProgressDialog();
                if (parsing.isSuccess(response)) {
                    Utils.removeSimpleProgressDialog();
                    try {
                        JSONObject jsonObjectMain = new JSONObject(response);
                        // Only the first record of the general list is read. A missing key throws
                        // JSONException, which is printed; no flag has been written by then, so
                        // stored flags stay as they were and the chain stops.
                        JSONArray jsonArray = jsonObjectMain.getJSONArray(Constant.Params.GENRAL_LIST);
                        JSONObject generalList = jsonArray.getJSONObject(0);
                        latestVersion = generalList.getString(Constant.Params.VERSION_NO);
                        isAlertShow = generalList.getString(Constant.Params.IS_ALERT_SHOW);
                        alertPath = generalList.getString(Constant.Params.ALERT_PATH);
                        facebookToken = generalList.getString(Constant.Params.DEVICE_TOKEN);
                        isSocialMediaShow = generalList.getString(Constant.Params.IS_SOCIAL_SHOW);
                        // The alert flag turns off when the show value is a no or null spelling or
                        // empty, or the path is null or empty. For example, show value YES with a
                        // non-empty path turns it on, while YES with an empty path keeps it off.
                        if (isAlertShow.equals("NO") || isAlertShow.equals("No") || isAlertShow.equals("no") || isAlertShow.equals("null") || isAlertShow.isEmpty() || isAlertShow.equals("NULL") || alertPath.equals("null") || alertPath.isEmpty() || alertPath.equals("NULL")) {
                            preferenceHelper.isShowSchemeAlert(false);
                        } else {
                            preferenceHelper.isShowSchemeAlert(true);
                        }
                        // Social media follows the same rule. With the flag off, the stored token
                        // is cleared to an empty string; otherwise the server's token is stored.
                        if (isSocialMediaShow.equals("NO") || isSocialMediaShow.equals("No") || isSocialMediaShow.equals("no") || isSocialMediaShow.equals("null") || isSocialMediaShow.isEmpty() || isSocialMediaShow.equals("NULL") || facebookToken.equals("null") || facebookToken.isEmpty() || facebookToken.equals("NULL")) {
                            preferenceHelper.putIsShowSocialMedia(false);
                            preferenceHelper.putFacebookToken("");
                        } else {
                            preferenceHelper.putIsShowSocialMedia(true);
                            preferenceHelper.putFacebookToken(facebookToken);
                        }
                        // Both versions are saved before the comparison, whichever way it goes.
                        preferenceHelper.putCurrentVersion(currentVersion);
                        preferenceHelper.putLatestVersion(latestVersion);
                        // Plain string equality decides the branch. 1.0.5 against 1.0.5 goes on to
                        // the login request and the optional scheme alert, while 1.0.5 against
                        // 1.0.6, or 1.0 against 1.0.0, stops at the update prompt.
                        if (currentVersion.equals(latestVersion)) {
                            varify();
                            // The scheme alert is shown only on this branch, so it does not open
                            // together with the update prompt from this same reply.
                            if (preferenceHelper.isShowSchemeAlert()) {
                                showAlertDialog();
                            }
                        } else {
                            Utils.removeSimpleProgressDialog();
                            showAlert(getString(R.string.update_alert));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case Constant.ServiceCode.GET_VARIFY_USER_DETAILS:
                // The response carries the app token, so its body is not logged
                Utils.Log(TAG, "get member data Response received");
                // A true result continues to the version check. A false result means an alert or
                // error was already shown, so only the progress dialog is cleared.
                if (!isSimCardChange(response)) {
                    Utils.removeSimpleProgressDialog();
                } else {
                    getVersionInfo();
                }
                break;
            case Constant.ServiceCode.GET_LOGIN_USER_DETAILS:
                Utils.Log(TAG, "get member data Response :::" + response);
                // Only replies that pass isValidate are used. If parse_member_data returns null,
                // the rate and app type saved are the ones kept from an earlier reply, or null the
                // first time.
                if (parsing.isValidate(response)) {
                    Utils.removeSimpleProgressDialog();
                    memberDetail = parsing.parse_member_data(response);
                    if (memberDetail != null) {
                        current_rate = memberDetail.getCurrent_rate();
                        app_type = memberDetail.getApp_type();
                    }
                    preferenceHelper.putCurrentRate(current_rate);
                    preferenceHelper.putAppType(app_type);
                }
                break;
            case Constant.ServiceCode.GET_LOGOUT_USER_DETAILS:
                Utils.Log(TAG, "get member data Response :::" + response);
                // The logout reply only clears the progress dialog.
                if (parsing.isValidate(response)) {
                    Utils.removeSimpleProgressDialog();
                }
                break;
        }
    }

    /**
     * Shows a full-width, non-cancelable, titleless dialog holding the scheme image loaded from
     * the alert path. The dialog field stops a second call from stacking another dialog while one
     * is open.
     */
    private void showAlertDialog() {
        if (dialog == null) {
            dialog = new Dialog(HomeActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background means only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_home_page);
            Window window = dialog.getWindow();
            // The width is set after setContentView, so the dialog spans the screen width while
            // its height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            // The flag is cleared once the dialog is shown, so the dialog appears again only after
            // a later version-info reply sets the flag.
            preferenceHelper.isShowSchemeAlert(false);
            String imageUrl = "http://member.dairy.example/alert/" + alertPath;
            final ImageView ivScheme = dialog.findViewById(R.id.ivScheme);
            final ProgressBar pbImage = dialog.findViewById(R.id.pbImage);
            // Both listener methods hide the progress bar and return false, which lets Glide go on
            // to put the image, or its failure handling, into ivScheme.
            Glide.with(HomeActivity.this).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    pbImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    pbImage.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivScheme);
            // Close is the only way out because the dialog is non-cancelable; setting the field to
            // null lets a later call build a new dialog.
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
        }
    }

    /**
     * Judges the verify reply. It returns false and shows a forced re-login alert when the status
     * is False, or when the status is True but the returned token differs from the stored app
     * token. When the status is True and the tokens match, it also stores the notice flag. Any
     * status other than False or a mismatched True returns true, while an empty reply or broken
     * JSON returns false.
     */
    public boolean isSimCardChange(String simresposne) {
        Utils.removeSimpleProgressDialog();
        if (!TextUtils.isEmpty(simresposne) && simresposne != null) {
            try {
                Utils.removeSimpleProgressDialog();
                JSONObject jsonObjectMain = new JSONObject(simresposne);
                // Both keys must be present; otherwise getString throws and the method returns
                // false without showing any alert.
                String token = jsonObjectMain.getString(Constant.Params.OTP);
                String sResponse = jsonObjectMain.getString(Constant.Params.STATUS_RESPONSE);
                if (sResponse.equals("False")) {
                    Utils.removeSimpleProgressDialog();
                    AlertMsg("Your register mobile number is changed, Kindly login again with new mobile number.", HomeActivity.this);
                    return false;
                } else if (sResponse.equals("True")) {
                    Utils.removeSimpleProgressDialog();
                    // The token check uses the stored app token, so a mismatch forces a new login
                    // even when the mobile number is unchanged.
                    if (!token.equals(preferenceHelper.getapptoken())) {
                        AlertMsg("Token Mismatch", HomeActivity.this);
                        return false;
                    }
                    JSONArray jsonArray = jsonObjectMain.getJSONArray(Constant.Params.GENRAL_LIST);
                    // When several records arrive, the loop keeps the last record's IsNoticeShow
                    // value.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        isNoticeReplayShow = object.getString(Constant.Params.IsNoticeShow);
                    }
                    // The notice tile turns off for any false or null spelling and for an empty
                    // value; any other value, such as TRUE or Yes, turns it on.
                    if (isNoticeReplayShow.equals("FALSE") || isNoticeReplayShow.equals("False") || isNoticeReplayShow.equals("false") || isNoticeReplayShow.equals("null") || isNoticeReplayShow.isEmpty() || isNoticeReplayShow.equals("NULL")) {
                        preferenceHelper.putIsNoticeReplay(false);
                    } else {
                        preferenceHelper.putIsNoticeReplay(true);
                    }
                }
                // A status other than True or False skips both branches and still counts as a
                // pass.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            parsing.showAlert(getString(R.string.some_wrong));
            Utils.removeSimpleProgressDialog();
        }
        return false;
    }

    /**
     * Shows a non-cancelable alert whose OK button opens LoginActivity, finishes this screen and
     * clears the logged-in flag. The context is used only to build the intent; the dialog itself
     * is built on this activity.
     */
    public void AlertMsg(String Message, final Context context) {
        try {
            new AlertDialog.Builder(this).setTitle(getString(R.string.alert)).setMessage(Message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            // The flag is still written after finish, because finish only
                            // schedules the close and does not stop this method.
                            preferenceHelper.putislogin(false);
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an update prompt that only its button can dismiss; the button opens the app's store
     * listing for this package name. isShow blocks a second prompt while one is showing.
     */
    public void showAlert(String message) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(message)
                        .setPositiveButton(getString(R.string.update_app), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the guard means the next version check that finds a
                                // mismatch shows the prompt again.
                                isShow = false;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        validateMobNum();
        if (preferenceHelper.checkLangGuj()) {
            GujDashboard();
        } else {
            EnglishDashboard();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.cyrovex.maahimember_FCM-MESSAGE"));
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

    /**
     * Routes a push-message broadcast to an alert chosen by its click_action and passes the
     * message and title on as received. Any action not listed falls through to the company news
     * alert.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("body");
            String title = intent.getStringExtra("title");
            String click_action = intent.getStringExtra("click_action");
            if (click_action.equals("com.maahimember.Notification")) {
                showNotificationAlert(message, title, HomeActivity.this);
            } else if (click_action.equals("com.maahimember.CyrovexMitraActivity")) {
                showCyrovexMitraAlert(message, title, HomeActivity.this);
            } else if (click_action.equals("com.maahimember.PaymentRegisterActivity")) {
                showPaymentRegisterAlert(message, title, HomeActivity.this);
            } else if (click_action.equals("com.maahimember.SocialMediaActivity")) {
                showSocialMediaAlert(message, title, HomeActivity.this);
            } else if (click_action.equals("com.maahimember.EVMActivity")) {
                AlertNotification(message, title, HomeActivity.this);
            } else if (click_action.equals("com.maahimember.AnimalFeedProductsActivity")) {
                showAnimalFeedAlert(message, title, HomeActivity.this);
            } else {
                showCompanyNewsAlert(message, title, HomeActivity.this);
            }
        }
    };

}
