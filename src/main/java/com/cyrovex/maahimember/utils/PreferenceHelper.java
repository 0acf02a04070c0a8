/*
 * Stores the logged-in member's session details, app flags and tokens as string and boolean values
 * under fixed keys in an app-private SharedPreferences file. Each put method opens an editor,
 * writes one key and commits it synchronously, except putToken, which uses apply. Each get method
 * reads the same key back, returning null for strings and a fixed boolean default. A shared
 * instance comes from getInstance, and logout signs out of Firebase Auth before clearing the
 * session keys. The device-token pair uses a second, separate preference file, and checksimlogin
 * shows a plain alert dialog.
 */
package com.cyrovex.maahimember.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.constant.Constant;

public class PreferenceHelper {
    /**
     * Shared instance returned by getInstance; it is created once from the first Context passed in
     * and reused after that.
     */
    private static PreferenceHelper mInstance;
    /**
     * Main store, opened from Constant.PREF_NAME in private mode; every accessor except the
     * device-token pair reads or writes here.
     */
    private SharedPreferences app_prefs;
    /**
     * Kept so saveDeviceToken and getDeviceToken can open their own preference file later.
     */
    private Context activity;
    /**
     * Key names for stored entries; renaming one makes values already written under the old name
     * unreadable through these getters.
     */
    private final String USER_NAME = "user_name";
    private final String APP_TOKEN = "app_token";
    private final String FCM_TOKEN = "fcm_token";
    private final String USER_ID = "user_id";
    private final String PASSWORD = "password";
    private final String PHONE_NUMBER = "phone_number";
    private final String simSLot = "simSlot";
    private final String SELECTED_BMC = "selected_bmc";
    private final String SELECTED_BMC_CODE = "selected_bmc_code";
    private final String IMEI_NUM = "imei_number";
    private final String IS_LOGIN = "is_login";
    /**
     * TAG_TOKEN is used in both stores: putToken and getToken use the main file, while
     * saveDeviceToken and getDeviceToken use FCMSharedPref, so the two values are independent of
     * each other.
     */
    private final String TAG_TOKEN = "tagtoken";
    private final String currentVersion = "current_version";
    private final String latestVersion = "latest_version";
    private final String facebookToken = "facebook_token";

    /**
     * The main file is resolved here once, but the Context itself is also retained for the
     * device-token methods.
     */
    public PreferenceHelper(Context activity) {
        app_prefs = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        this.activity = activity;
    }

    /**
     * Name of the second preference file, which holds only the device token.
     */
    private static final String SHARED_PREF_NAME = "FCMSharedPref";

    /**
     * Keys for boolean flags; each getter below supplies its own default when the key is absent.
     */
    private static final String isLogin = "isLogin";
    private static final String isim = "isim";
    private static final String isSaveLogin = "isSaveLoginDetails";
    private static final String isLangGuj = "isLangGuj";
    private static final String MPP_NAME = "mpp_name";
    private static final String BMC_NAME = "bmc_name";
    private static final String CURRENT_RATE = "current_rate";
    private static final String MEMBER_NAME = "member_name";

    /**
     * Sets no fields, so app_prefs and activity stay null; accessors need an instance built by the
     * Context constructor or getInstance.
     */
    public PreferenceHelper() {

    }

    /**
     * Passing null removes the key, after which getIMEINum returns null again; logout relies on
     * this for each key it clears.
     */
    public void putIMEINum(String IMEINum) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(IMEI_NUM, IMEINum);
        // commit writes to disk synchronously on the calling thread and returns a success flag
        // that these setters discard.
        edit.commit();
    }

    public String getIMEINum() {
        return app_prefs.getString(IMEI_NUM, null);
    }

    public void putMemberName(String memberName) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(MEMBER_NAME, memberName);
        edit.commit();
    }

    public String getMemberName() {
        return app_prefs.getString(MEMBER_NAME, null);
    }

    public void putCurrentVersion(String VersionName) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(currentVersion, VersionName);
        edit.commit();
    }

    public String getCurrentVersion() {
        return app_prefs.getString(currentVersion,null);
    }

    private static final String isShowSchemeAlert = "isShowSchemeAlert";
    /**
     * The setter and getter share one name and differ only by parameter; the getter reads false
     * until the flag is set.
     */
    public void isShowSchemeAlert(Boolean isShowSchemeAlert) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isShowSchemeAlert, isShowSchemeAlert);
        edit.commit();
    }

    public Boolean isShowSchemeAlert() {
        return app_prefs.getBoolean(PreferenceHelper.isShowSchemeAlert, false);
    }

    private static final String isShowSocialMedia = "isShowSocialMedia";
    public void putIsShowSocialMedia(Boolean isShowSocialMedia) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isShowSocialMedia, isShowSocialMedia);
        edit.commit();
    }

    public Boolean isShowSocialMedia() {
        return app_prefs.getBoolean(PreferenceHelper.isShowSocialMedia, false);
    }

    private static final String isNoticeReplay = "isNoticeReplay";

    public void putIsNoticeReplay(Boolean isNoticeReplay) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isNoticeReplay, isNoticeReplay);
        edit.commit();
    }

    public Boolean IsNoticeReplay() {
        return app_prefs.getBoolean(PreferenceHelper.isNoticeReplay, false);
    }

    public void putLatestVersion(String versionName) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(latestVersion, versionName);
        edit.commit();
    }

    public String getLatestVersion() {
        return app_prefs.getString(latestVersion,null);
    }

    public void putFacebookToken(String token) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(facebookToken, token);
        edit.commit();
    }

    public String getFacebookToken() {
        return app_prefs.getString(facebookToken,null);
    }

    public void putMppName(String MppName) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(MPP_NAME, MppName);
        edit.commit();
    }

    public String getMppName() {
        return app_prefs.getString(MPP_NAME, null);
    }

    public void putCurrentRate(String Rate) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(CURRENT_RATE, Rate);
        edit.commit();
    }

    public String getCurrentRate() {
        return app_prefs.getString(CURRENT_RATE,null);
    }

    public void putBmcName(String BmcName) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(BMC_NAME, BmcName);
        edit.commit();
    }

    public String getBmcName() {
        return app_prefs.getString(BMC_NAME, null);
    }

    private static final String APP_TYPE = "app_type";
    public void putAppType(String AppType) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(APP_TYPE, AppType);
        edit.commit();
    }

    public String getAppType() {
        return app_prefs.getString(APP_TYPE, null);
    }

    /**
     * Writes the boolean "isLogin" key that checkLogin reads; this is a different key from
     * IS_LOGIN ("is_login"), which putIsLogin and putislogin use.
     */
    public void isLogin(Boolean isLogin) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isLogin, isLogin);
        edit.commit();
    }

    public Boolean checkLogin() {
        return app_prefs.getBoolean(PreferenceHelper.isLogin,false);
    }

    public void issim(Boolean isim) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isim, isim);
        edit.commit();
    }

    public Boolean checksim() {
        return app_prefs.getBoolean(PreferenceHelper.isim,false);
    }

    public void isSaveLogin(Boolean isSaveLogin) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isSaveLogin, isSaveLogin);
        edit.commit();
    }

    /**
     * Defaults to true, so on a fresh install login details count as saved until
     * isSaveLogin(false) is called.
     */
    public Boolean isSaveLogin() {
        return app_prefs.getBoolean(PreferenceHelper.isSaveLogin,true);
    }

    public void isLangGuj(Boolean isLangGuj) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(PreferenceHelper.isLangGuj, isLangGuj);
        edit.commit();
    }

    /**
     * Also defaults to true, the same value logout writes back, so a logged-out user and a new
     * install read the same language flag.
     */
    public Boolean checkLangGuj() {
        return app_prefs.getBoolean(PreferenceHelper.isLangGuj,true);
    }

    public void putSelctedBmc(String Selected_Bmc) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(SELECTED_BMC, Selected_Bmc);
        edit.commit();
    }
    /**
     * Uses apply instead of commit: memory is updated at once and the disk write happens in the
     * background, so getToken sees the new value immediately.
     */
    public void putToken(String Token) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(TAG_TOKEN, Token);
        edit.apply();
    }

    public String getToken() {
        return app_prefs.getString(TAG_TOKEN, null);
    }

    public String getSelectedBmc() {
        return app_prefs.getString(SELECTED_BMC, null);
    }

    public void putSelectedBmcCode(String Selected_Bmc_Code) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(SELECTED_BMC_CODE, Selected_Bmc_Code);
        edit.commit();
    }

    public String getSelectedBmcCode() {
        return app_prefs.getString(SELECTED_BMC_CODE, null);
    }

    public void putUserId(String UserId) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(USER_ID, UserId);
        edit.commit();
    }

    public String getUserID() {
        return app_prefs.getString(USER_ID, null);
    }

    public void putUserName(String UserName) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(USER_NAME, UserName);
        edit.commit();
    }

    public String getUserName() {
        return app_prefs.getString(USER_NAME, null);
    }

    public void putPassword(String Password) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(PASSWORD, Password);
        edit.commit();
    }

    public String getPassword() {
        return app_prefs.getString(PASSWORD, null);
    }

    public void putMobNum(String MobNum) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(PHONE_NUMBER, MobNum);
        edit.commit();
    }

    public String getMobNum() {
        return app_prefs.getString(PHONE_NUMBER, null);
    }

    public void putSimSlot(String simslot) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(simSLot, simslot);
        edit.commit();
    }

    public String getSimSLot() {
        return app_prefs.getString(simSLot, null);
    }

    /**
     * Both putIsLogin and putislogin write the "is_login" key, one as a string and one as a
     * boolean, so whichever ran last decides what type is stored there.
     */
    public void putIsLogin(String isLogin) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(IS_LOGIN, isLogin);
        edit.commit();
    }

    public String getIsLogin() {
        return app_prefs.getString(IS_LOGIN, null);
    }

    public void putAppToken(String AppToken) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(APP_TOKEN, AppToken);
        edit.commit();
    }

    public String getapptoken() {
        return app_prefs.getString(APP_TOKEN, null);
    }

    public void putfcmtoken(String FcmToken) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(FCM_TOKEN, FcmToken);
        edit.commit();
    }

    public String getfcmtoken() {
        return app_prefs.getString(FCM_TOKEN, null);
    }

    public void putislogin(Boolean islogin) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(IS_LOGIN, islogin);
        edit.commit();
    }

    public Boolean getislogin() {
        return app_prefs.getBoolean(IS_LOGIN, false);
    }

    /**
     * Signs out of Firebase Auth first, then removes the selected BMC and its code, IMEI, user id,
     * member name, SIM slot and current rate by writing null. It sets the login flag to false and
     * the language flag back to true. User name, password, mobile number, tokens and version
     * entries stay as stored. Each setter commits on its own, so keys cleared before a failing
     * step stay cleared.
     */
    public void logout() {
        FirebaseAuth.getInstance().signOut();
        putSelctedBmc(null);
        putSelectedBmcCode(null);
        putIMEINum(null);
        putUserId(null);
        isLogin(false);
        putMemberName(null);
        putSimSlot(null);
        putCurrentRate(null);
        isLangGuj(true);
    }

    /**
     * Sets the isim flag to false, so checksim then reads false.
     */
    public void checksimm() {
        issim(false);
    }

    // Used to make this class singleton i.e. only one reference is allowed for this class.
    public static synchronized PreferenceHelper getInstance(Context context) {

        // Runs under the class lock, so concurrent first calls still create only one instance;
        // later calls return it and ignore their context argument.
        if (mInstance == null) {
            mInstance = new PreferenceHelper(context);
        }
        return mInstance;

    }

    // This method attaches(or saves) FCM Device Id to shared preferences
    public boolean saveDeviceToken(String token) {

        // Opens FCMSharedPref through the Context kept at construction rather than the main
        // app_prefs store.
        SharedPreferences sharedPreferences = activity
                .getSharedPreferences(SHARED_PREF_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_TOKEN, token);
        editor.apply();

        // Returns true in every case; apply reports no result, so this value says nothing about
        // whether the disk write succeeded.
        return true;
    }

    // This function gives current FCM Device Id in the form of String
    public String getDeviceToken() {

        SharedPreferences preferences = activity
                .getSharedPreferences(SHARED_PREF_NAME
                        , Context.MODE_PRIVATE);
        String deviceToken = preferences.getString(TAG_TOKEN, null);

        // Both branches yield the stored string or null, so the result is the plain preference
        // read.
        if (deviceToken != null) {
            return deviceToken;
        }

        return null;
    }

    /**
     * Shows an alert with the given message on the passed context, not the stored one; because it
     * is not cancelable, only the OK button closes it.
     */
    public void checksimlogin(String msg, Context mActivity) {

        try {
            new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getString(R.string.alert))
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();
        } catch (Exception e) {
            // Any exception raised while building or showing the dialog is printed and swallowed,
            // so the caller carries on without knowing whether the dialog appeared.
            e.printStackTrace();
        }

    }

}
