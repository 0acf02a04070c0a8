/*
 * Checks the home screen: its grid of menu entries in each language, which entries depend on
 * member and service flags, the start checks that save the rate, app type and versions, the scheme
 * popup, logout, and the alerts that send the member to login or to the store. entries rebuilds
 * every grid label by asking the adapter for each position, so it reads all entries whether or not
 * they are on screen. alert and schemeDialog search Robolectric's shown dialogs and return only
 * ones still showing.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class DashboardTest extends AppTest {

    private static List<String> entries(HomeActivity home) {
        GridView grid = home.findViewById(R.id.gridviewHome);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh view for each position, so
            // labels come out in adapter order whatever the scroll state.
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvNameGrid);
            labels.add(label.getText().toString());
        }
        return labels;
    }

    private List<String> labels(int... ids) {
        List<String> labels = new ArrayList<>();
        for (int id : ids) {
            // Resolves the ids in the app's current resources, keeping the order given, to compare
            // with entries.
            labels.add(app.getString(id));
        }
        return labels;
    }

    private static Dialog schemeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks only at the latest dialog; the scheme popup is known by its ivScheme view, and any
        // other dialog, or a dismissed one, gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ivScheme) != null ? dialog : null;
    }

    /** The alert showing with that message, under any progress dialog shown after it; null if none. */
    private static AlertDialog alert(String message) {
        // getShownDialogs holds every dialog shown in this test, so the alert is found even when a
        // later progress dialog is the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theDashboardOfASignedInMember() {
        Intent intent = signIn(CODE, MOBILE);
        PreferenceHelper preferences = new PreferenceHelper(app);
        // The app type is cleared before opening, so its value after the start checks proves those
        // checks saved it.
        preferences.putAppType(null);
        HomeActivity home = (HomeActivity) Host.open(intent);

        // Gujarati until chosen otherwise; the member has the notice flag, the service the social flag
        assertEquals(labels(R.string.guj_member_detail, R.string.notice_menu_guj, R.string.guj_noti,
                R.string.guj_title_company_news, R.string.guj_pouring, R.string.guj_year_wise,
                R.string.guj_title_deduction, R.string.guj_payment_register, R.string.guj_cyrovex_mitra,
                R.string.guj_cyrovex_dan, R.string.guj_social_media, R.string.guj_e_gopala, R.string.evm_guj,
                R.string.daily_quotes_guj), entries(home));
        assertEquals("Rameshbhai Patel", text(home, R.id.tVMemberName));

        // Once these checks finish, the current rate and the app type are stored.
        waitForDashboardChecks(home);
        assertEquals("42.50", preferences.getCurrentRate());
        assertEquals("MMD", preferences.getAppType());
        Dialog scheme = schemeDialog();
        // The scheme image arrives after the dialog shows, so its drawable is awaited before the
        // popup is closed.
        Host.waitFor(home, () -> ((ImageView) scheme.findViewById(R.id.ivScheme)).getDrawable() != null);
        scheme.findViewById(R.id.ivClose).performClick();
        assertFalse(scheme.isShowing());

        Spinner language = home.findViewById(R.id.spinLang);
        // Position 1 is English; the selection listener runs from the main looper, hence the idle
        // before the grid is read.
        language.setSelection(1);
        Host.idle();
        List<String> english = labels(R.string.member_detail, R.string.notice_menu_eng, R.string.notification,
                R.string.company_news, R.string.member_data, R.string.year_wise_data, R.string.deduction_title,
                R.string.payment_register, R.string.cyrovex_mitra, R.string.cyrovex_dan, R.string.social_media,
                R.string.e_gopala, R.string.cyrovex_evm, R.string.daily_quotes);
        assertEquals(english, entries(home));
        // The choice is saved as well as shown: checkLangGuj is now false.
        assertFalse(preferences.checkLangGuj());

        GridView grid = home.findViewById(R.id.gridviewHome);
        // The entry is found by its label, so the click still lands on deductions if entries are
        // added or moved.
        int deduction = english.indexOf(app.getString(R.string.deduction_title));
        grid.performItemClick(grid.getAdapter().getView(deduction, null, grid), deduction, 0);
        assertEquals(DeductionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logout clears the name, the rate and the login flag but keeps the member code.
        home.logout();
        assertNull(preferences.getMemberName());
        assertNull(preferences.getCurrentRate());
        assertFalse(preferences.checkLogin());
        assertEquals(CODE, preferences.getUserName());
        // Logout's service reply shows only in the HomeActivity log, so the test waits for that
        // text there.
        Host.waitFor(home, () -> ShadowLog.getLogsForTag("HomeActivity").stream()
                .anyMatch(log -> log.msg.contains("\"Logged out.\"")));
    }

    @Test
    public void aChangedMobileOrAStaleTokenSendsTheMemberBackToLogin() {
        // Each case holds a member code, a mobile, and the alert expected. CODE with another
        // mobile no longer matches the saved number; OTHER_CODE with an earlier token gets the
        // token alert.
        String[][] cases = {
                {CODE, OTHER_MOBILE, "Your register mobile number is changed, Kindly login again with new mobile number."},
                {OTHER_CODE, OTHER_MOBILE, "Token Mismatch"}};
        for (String[] c : cases) {
            PreferenceHelper preferences = signedIn(c[0], c[1], false);
            // Replaces the saved token with one from an earlier sign-in so the service no longer
            // accepts it.
            preferences.putAppToken("token-of-an-earlier-sign-in");
            HomeActivity home = (HomeActivity) open(HomeActivity.class);
            if (c[0].equals(OTHER_CODE)) {
                // English as saved; this member's notice flag is off and no social-media flag is
                // saved, so neither entry
                assertEquals("English", ((Spinner) home.findViewById(R.id.spinLang)).getSelectedItem());
                assertEquals(labels(R.string.member_detail, R.string.notification, R.string.company_news,
                        R.string.member_data, R.string.year_wise_data, R.string.deduction_title,
                        R.string.payment_register, R.string.cyrovex_mitra, R.string.cyrovex_dan,
                        R.string.e_gopala, R.string.cyrovex_evm, R.string.daily_quotes),
                        entries(home));
            }
            // Either failure raises an alert whose OK button opens LoginActivity, finishes home,
            // and clears the login flag, as the next checks show.
            Host.waitFor(home, () -> alert(c[2]) != null);
            alert(c[2]).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
            assertFalse(preferences.getislogin());
            // both start checks (onCreate's and onResume's) answered
            Host.waitFor(home, () -> ShadowLog.getLogsForTag("HomeActivity").stream()
                    .filter(log -> log.msg.equals("get member data Response received")).count() >= 2);
            // Clears the logs so the second case counts only its own two responses.
            ShadowLog.reset();
        }
    }

    @Test
    public void anotherVersionOnTheServiceAsksForAnUpdate() {
        Intent intent = signIn(CODE, MOBILE);
        // The installed version becomes 3.1 while the service reports 3.2, which raises the update
        // alert.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1";
        HomeActivity home = (HomeActivity) Host.open(intent);
        String message = app.getString(R.string.update_alert);
        Host.waitFor(home, () -> alert(message) != null);
        AlertDialog update = alert(message);
        assertEquals(app.getString(R.string.update_app), update.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("3.1", new PreferenceHelper(app).getCurrentVersion());
        assertEquals("3.2", new PreferenceHelper(app).getLatestVersion());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens the app's own store page, built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                store.getDataString());
        // No scheme popup is showing beside the update alert.
        assertNull(schemeDialog());
    }
}
