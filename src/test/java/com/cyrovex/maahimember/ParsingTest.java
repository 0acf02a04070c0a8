/*
 * Checks Parsing against hand-built JSON answers, with a live RegistrationActivity to host the
 * alerts. status builds a Status/Message answer, and notice builds a verified answer with one
 * GeneralList row per IsNoticeShow value. The first test pins which answers count as failures,
 * which alert each one shows, and that isValidate applies the same rule without alerts. The second
 * test checks how isValidNumber sets the stored notice flag from the rows, and when it leaves the
 * flag alone.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import org.junit.Test;

/** The status rules every screen's answer goes through (service/Parsing). */
public class ParsingTest extends AppTest {

    private static String status(String status, String message) {
        return "{\"Status\":\"" + status + "\",\"Message\":\"" + message + "\"}";
    }

    /**
     * Each flag is inserted as raw JSON, so callers pass a quoted string or the bare literal null;
     * no flags gives an empty GeneralList.
     */
    private static String notice(String... flags) {
        StringBuilder rows = new StringBuilder();
        for (String flag : flags) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"IsNoticeShow\":").append(flag).append('}');
        }
        return "{\"Status\":\"True\",\"Message\":\"Member verified.\",\"GeneralList\":[" + rows + "]}";
    }

    @Test
    public void onlyTheExactFalseFailsAndOneAlertShowsAtATime() {
        Activity activity = open(RegistrationActivity.class);
        Parsing parsing = new Parsing(activity);

        assertTrue(parsing.isSuccess(status("True", "Success")));
        // Only the exact "False" fails: "false" here and "FALSE" below both pass, with no alert.
        assertTrue(parsing.isSuccess(status("false", "lower case")));
        assertNull(alertMessage());
        // An answer without a status, or no JSON at all, shows the generic error and closes the
        // loading dialog.
        Utils.showSimpleProgressDialog(activity, "", activity.getString(R.string.loading), false);
        assertFalse(parsing.isSuccess("{\"Message\":\"no status\"}"));
        assertEquals(activity.getString(R.string.some_wrong), alertMessage());
        assertNoLoadingDialog();
        dismissAlert();

        assertFalse(parsing.isSuccess(status("False", "No record found.")));
        assertEquals("No record found.", alertMessage());
        // While that alert is open a second failure is dropped, not queued.
        assertFalse(parsing.isSuccess(status("False", "Second failure.")));
        assertEquals("No record found.", alertMessage());
        dismissAlert();

        // A null answer is handled like an unparsable one and gets the generic error alert.
        assertFalse(parsing.isSuccess(null));
        assertEquals(activity.getString(R.string.some_wrong), alertMessage());
        dismissAlert();

        // isValidate: the same rule, never an alert.
        assertFalse(parsing.isValidate(status("False", "Quiet.")));
        assertTrue(parsing.isValidate(status("FALSE", "upper case")));
        assertFalse(parsing.isValidate(""));
        assertFalse(parsing.isValidate("not json"));
        assertNull(alertMessage());
    }

    @Test
    public void theLoginAnswerSetsTheNoticeFlagFromItsLastRow() {
        Activity activity = open(RegistrationActivity.class);
        PreferenceHelper preferences = new PreferenceHelper(app);
        Parsing parsing = new Parsing(activity);

        assertTrue(parsing.isValidNumber(notice("\"True\"")));
        assertTrue(preferences.IsNoticeReplay());
        // With two rows the flag follows the last one: "True" then "False" leaves it off.
        assertTrue(parsing.isValidNumber(notice("\"True\"", "\"False\"")));
        assertFalse(preferences.IsNoticeReplay());
        // Any text but the off spellings turns it on; a JSON null reads as "null", which is off.
        assertTrue(parsing.isValidNumber(notice("\"0\"")));
        assertTrue(preferences.IsNoticeReplay());
        assertTrue(parsing.isValidNumber(notice("null")));
        assertFalse(preferences.IsNoticeReplay());
        // The flag is turned on first so the empty GeneralList case shows that it is cleared, not
        // left as it was.
        preferences.putIsNoticeReplay(true);
        assertTrue(new Parsing(activity).isValidNumber(notice()));
        assertFalse(preferences.IsNoticeReplay());

        // Neither True nor False: accepted, flag untouched.
        assertTrue(parsing.isValidNumber(status("Pending", "")));
        assertFalse(preferences.IsNoticeReplay());
        assertNull(alertMessage());

        // The flag is turned on so the failed answer below can be seen to leave it unchanged.
        preferences.putIsNoticeReplay(true);
        assertFalse(parsing.isValidNumber(status("False", "This mobile number is not registered.")));
        assertEquals("This mobile number is not registered.", alertMessage());
        assertTrue(preferences.IsNoticeReplay());
        dismissAlert();
        // An empty answer fails with the generic error alert.
        assertFalse(parsing.isValidNumber(""));
        assertEquals(activity.getString(R.string.some_wrong), alertMessage());
    }
}
