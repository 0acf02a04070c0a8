package com.cyrovex.maahimember;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the host started before each test, the stand-in's members, and ways to read
 * and drive the screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The stand-in's member with the notice flag on (stubs/backend/data/members.txt). */
    protected static final String CODE = "1020304050600011";
    protected static final String MOBILE = "9876543210";
    /** The stand-in's member with the notice flag off. */
    protected static final String OTHER_CODE = "1020304050600027";
    protected static final String OTHER_MOBILE = "9123456780";

    protected Application app;

    @Before
    public void startHost() throws Exception {
        app = Host.start();
    }

    /** Every request of the test went to the service over https (SoapRequester logs each parameter). */
    @After
    public void everyRequestWasEncrypted() {
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("SoapRequester")) {
            assertFalse(log.msg, log.msg.startsWith("url  < === >  http:"));
        }
    }

    /** The preferences a sign-in of the given member leaves behind (what LoginActivity saves). */
    protected PreferenceHelper signedIn(String code, String mobile, boolean gujarati) {
        PreferenceHelper preferences = new PreferenceHelper(app);
        preferences.putUserName(code);
        preferences.putPassword(code);
        preferences.putMobNum(mobile);
        preferences.putCurrentVersion(BuildConfig.VERSION_NAME);
        preferences.isLangGuj(gujarati);
        preferences.putislogin(true);
        return preferences;
    }

    /** The OTP dialog showing now, or null. */
    protected static Dialog otpDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.edtotp) != null ? dialog : null;
    }

    /** Types the member code and mobile on the login screen, taps login and returns the OTP dialog. */
    protected static Dialog requestOtp(Activity login, String code, String mobile) {
        type(login, R.id.etUsername, code);
        type(login, R.id.etPhn, mobile);
        tap(login, R.id.tvLogin);
        Host.waitFor(login, () -> otpDialog() != null);
        return otpDialog();
    }

    /** Signs in on the login screen with the OTP the stand-in sent; returns the dashboard's intent. */
    protected Intent signIn(String code, String mobile) {
        Activity login = Host.launch();
        Dialog otp = requestOtp(login, code, mobile);
        ((EditText) otp.findViewById(R.id.edtotp)).setText(Backend.lastOtp(mobile));
        otp.findViewById(R.id.btn_verify).performClick();
        Host.waitFor(login, login::isFinishing);
        return org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** Waits until both of the dashboard's start checks (onCreate's and onResume's) had GetLoginUserDetail's answer. */
    protected static void waitForDashboardChecks(Activity home) {
        Host.waitFor(home, () -> ShadowLog.getLogsForTag("HomeActivity").stream()
                .filter(log -> log.msg.startsWith("get member data Response :::")).count() >= 2);
    }

    protected Activity open(Class<? extends Activity> type) {
        return Host.open(new Intent(app, type));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    /** The message of the alert dialog showing now, or null. */
    protected static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert == null || !alert.isShowing()) {
            return null;
        }
        CharSequence message = org.robolectric.Shadows.shadowOf(alert).getMessage();
        return message == null ? "" : message.toString();
    }

    /** No loading dialog is showing. */
    protected static void assertNoLoadingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** Taps the OK of the alert showing now. */
    protected static void dismissAlert() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** Waits for an alert whose message is the given one. */
    protected static void waitForAlert(Activity activity, String message) {
        Host.waitFor(activity, () -> message.equals(alertMessage()));
    }

    /** Waits until the list has rows and returns it. */
    protected static RecyclerView waitForRows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        assertNotNull(list);
        Host.waitFor(activity, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The texts of every row of the list (laid out tall enough to show them all), in the views with those ids. */
    protected static List<String[]> rows(RecyclerView list, int... ids) {
        list.layout(0, 0, 1080, 200000);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String[] texts = new String[ids.length];
            for (int k = 0; k < ids.length; k++) {
                texts[k] = ((TextView) row.findViewById(ids[k])).getText().toString();
            }
            rows.add(texts);
        }
        return rows;
    }

    /** Selects a spinner item as on a device: the listener hears of it once, at the next layout. */
    protected static void select(Spinner spinner, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        Host.idle();
    }
}
