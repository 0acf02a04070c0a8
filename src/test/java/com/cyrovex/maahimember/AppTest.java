package com.cyrovex.maahimember;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
}
