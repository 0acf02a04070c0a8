/*
 * Drives the notice-reply screen under Robolectric. openNotice starts the screen and waits until
 * the stubbed service has filled four reasons. The first test fills the searchable reason spinner,
 * the remark and an option, submits, then reopens the screen and finds the saved reply loaded
 * back. The second test checks the order of the form checks: with nothing filled the reason alert
 * comes first, then the remark field's error for the reason at position 3, then the option alert.
 * Two helpers read the remark field's error and search a dialog's view tree for the first view of
 * a given type.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.cyrovex.maahimember.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NoticeReplyTest extends AppTest {

    /**
     * The alert text expected when Submit is tapped with no reason chosen, as the offline case
     * shows.
     */
    private static final String PICK_REASON = "નીચે દર્શાવેલ કોઈપણ એક જવાબ પસંદ કરો.";
    /**
     * The error expected on the remark field itself, not in an alert, when the reason at position
     * 3 is chosen and the remark is empty.
     */
    private static final String REMARK_NEEDED = "અન્ય કારણ માટે ની વિગત અહી દર્શાવો";
    private static final String PICK_OPTION = "નીચે દર્શાવેલ વિકલ્પમાંથી કોઈપણ એક વિકલ્પ પસંદ કરો.";
    /** stubs/backend/data/reasons.txt: the fourth reason is the one that needs a remark. */
    private static final String OTHER_REASON = "Other reason";

    /** Opens the screen and waits until GetLegalReason has filled the reasons. */
    private Activity openNotice() {
        Activity notice = open(NoticeReplayActivity.class);
        Spinner reasons = notice.findViewById(R.id.spreason);
        // Waiting for exactly four items ties both tests to the stubbed reason list; positions 0
        // and 3 used below assume that order.
        Host.waitFor(notice, () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        return notice;
    }

    /**
     * Returns the field's error as a String, or null when none is set, so assertNull can check
     * that a step left the field clear.
     */
    private static String remarkError(Activity notice) {
        CharSequence error = ((EditText) notice.findViewById(R.id.edtremarks)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Depth-first search: returns the view itself if it is of that type, else the first match
     * among its children in child order, else null; it reaches the search field and list inside
     * the spinner's dialog without knowing their ids.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMemberRepliesToTheNoticeAndFindsTheReplyPrefilled() {
        signedIn(CODE, MOBILE, false);
        Activity notice = openNotice();
        // No reply yet: GetLegalNoticeReply answers Status False and the form starts blank.
        assertEquals("", text(notice, R.id.edtremarks));
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, ((RadioGroup) notice.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());

        // Tapping the notice link hands the document to an outside viewer through ACTION_VIEW
        // instead of opening a screen of the app.
        tap(notice, R.id.linviewnotice);
        Intent viewer = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://portal.dairy.example/notice/" + CODE + ".pdf", viewer.getDataString());

        // The searchable spinner: search "other" in its dialog, pick the one match.
        Spinner reasons = notice.findViewById(R.id.spreason);
        reasons.performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        View content = search.getWindow().getDecorView();
        // Typing "other" must filter the dialog's list down to a single entry, OTHER_REASON.
        find(content, EditText.class).setText("other");
        ListView matches = find(content, ListView.class);
        assertEquals(1, matches.getAdapter().getCount());
        assertEquals(OTHER_REASON, matches.getAdapter().getItem(0));
        // performItemClick needs an item view; getView with a null convert view builds one for
        // position 0.
        matches.performItemClick(matches.getAdapter().getView(0, null, matches), 0, 0);
        // The spinner's selection is checked only after Host.idle, so the click's effect is in
        // place first.
        Host.idle();
        assertEquals(OTHER_REASON, reasons.getSelectedItem());

        type(notice, R.id.edtremarks, "Milk can was stolen");
        tap(notice, R.id.rb_two);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.txtopationtwo).getVisibility());
        tap(notice, R.id.buttonsubmit);
        waitForAlert(notice, "Your reply has been saved.");
        dismissAlert();

        // A new screen instance must load the saved reply from the service: position 3 is
        // OTHER_REASON, and the remark and rb_two come back as they were submitted.
        Activity again = openNotice();
        Host.waitFor(again, () -> ((Spinner) again.findViewById(R.id.spreason)).getSelectedItemPosition() == 3);
        assertEquals("Milk can was stolen", text(again, R.id.edtremarks));
        assertEquals(R.id.rb_two, ((RadioGroup) again.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void theReplyIsCheckedReasonFirstThenRemarkThenOption() {
        signedIn(OTHER_CODE, OTHER_MOBILE, false);
        // The active network is kept so it can be restored after the offline part; setting it to
        // null makes the screen report no internet.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline nothing loads: with all three missing, the reason comes first.
        Activity offline = open(NoticeReplayActivity.class);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        tap(offline, R.id.buttonsubmit);
        // Only the reason alert shows and the remark error stays null, so the checks stop at the
        // first missing field.
        assertEquals(PICK_REASON, alertMessage());
        assertNull(remarkError(offline));
        dismissAlert();
        shadowOf(connectivity).setActiveNetworkInfo(network);

        Activity notice = openNotice();
        Spinner reasons = notice.findViewById(R.id.spreason);
        // Position 3 is the reason that needs a remark; with the remark empty the field gets the
        // error and no alert opens.
        reasons.setSelection(3);
        Host.idle();
        tap(notice, R.id.buttonsubmit);
        assertEquals(REMARK_NEEDED, remarkError(notice));
        assertNull(alertMessage());

        type(notice, R.id.edtremarks, "Family function");
        tap(notice, R.id.buttonsubmit);
        // Once a remark is present, the missing option is reported by an alert.
        assertEquals(PICK_OPTION, alertMessage());
        dismissAlert();

        // A reason that needs no remark, an option: the form passes and the service answers.
        reasons.setSelection(0);
        Host.idle();
        // The remark is cleared to show that position 0 needs none; the form passes and the
        // stubbed service answers for OTHER_CODE that no notice was issued.
        type(notice, R.id.edtremarks, "");
        tap(notice, R.id.rb_one);
        tap(notice, R.id.buttonsubmit);
        assertNull(remarkError(notice));
        waitForAlert(notice, "No notice has been issued to this member.");
    }
}
