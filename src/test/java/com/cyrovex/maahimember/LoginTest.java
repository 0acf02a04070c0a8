/*
 * Drives the login screen from launch: the form checks, the OTP request, an OTP typed or read from
 * an SMS Retriever broadcast, and the move to HomeActivity with the profile saved. The login field
 * holds the screen the current test launched; home() waits for it to finish and follows it to the
 * next activity. Expected OTPs come from Backend.lastOtp, the code last issued for that mobile.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;

import backend.Backend;

import org.junit.Test;

public class LoginTest extends AppTest {

    /**
     * Set by each test before home() runs, because home() reads it.
     */
    private Activity login;

    private Dialog requestOtp(String code, String mobile) {
        // Launches a fresh login screen and returns the OTP dialog that the inherited requestOtp
        // opens on it.
        login = Host.launch();
        return requestOtp(login, code, mobile);
    }

    private Activity home() {
        // The login screen finishes itself once the OTP is accepted; only then can Host.follow
        // give the activity it started.
        Host.waitFor(login, () -> login.isFinishing());
        Activity home = Host.follow(login);
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    @Test
    public void signsInWithTheOtpTheServiceSent() {
        // signIn runs the whole flow and returns the intent that starts home.
        assertEquals(HomeActivity.class.getName(), signIn(CODE, MOBILE).getComponent().getClassName());

        PreferenceHelper preferences = new PreferenceHelper(app);
        assertEquals("Rameshbhai Patel", preferences.getMemberName());
        assertEquals("Vadod MPP", preferences.getMppName());
        assertEquals(CODE, preferences.getUserName());
        assertEquals(MOBILE, preferences.getMobNum());
        assertTrue(preferences.isSaveLogin());
        // True for CODE; the OTHER_CODE sign-in below saves false, so the notice flag comes from
        // the member's data.
        assertTrue(preferences.IsNoticeReplay());
        assertFalse(preferences.getapptoken().isEmpty());
        assertEquals("EAAGstandInPageTokenForCoopPage", preferences.getFacebookToken());
    }

    @Test
    public void theSmsRetrieverCodeSignsIn() {
        Dialog dialog = requestOtp(OTHER_CODE, OTHER_MOBILE);
        // The broadcast the SMS Retriever would deliver: a success status and a message holding
        // the issued OTP, which the app takes out of the text and puts in edtotp.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE,
                        "<#> Your member app OTP is " + Backend.lastOtp(OTHER_MOBILE) + " StandInHash");
        app.sendBroadcast(sms);
        Host.idle();
        assertEquals(Backend.lastOtp(OTHER_MOBILE),
                ((EditText) dialog.findViewById(R.id.edtotp)).getText().toString());
        home();
        assertEquals("Savitaben Chauhan", new PreferenceHelper(app).getMemberName());
        assertFalse(new PreferenceHelper(app).IsNoticeReplay());
    }

    @Test
    public void theFormChecksCodeAndMobileBeforeAnyRequest() {
        login = Host.launch();
        // the SMS Retriever hash of the app's signing certificate, and the version
        assertTrue(text(login, R.id.tvkey).matches("[A-Za-z0-9+/]{11}"));
        assertEquals(login.getString(R.string.version) + " 3.2", text(login, R.id.tvVersion));
        TextInputLayout codeLayout = login.findViewById(R.id.input_layout_username);
        TextInputLayout mobileLayout = login.findViewById(R.id.input_layout_phn);

        tap(login, R.id.tvLogin);
        // An empty code gives err_msg_name; the next steps give err_uname_length for a short code,
        // then move on to the mobile.
        assertEquals(login.getString(R.string.err_msg_name), codeLayout.getError().toString());

        // substring(1) drops the first character, making the code one character too short.
        type(login, R.id.etUsername, CODE.substring(1));
        tap(login, R.id.tvLogin);
        assertEquals(login.getString(R.string.err_uname_length), codeLayout.getError().toString());

        type(login, R.id.etUsername, CODE);
        tap(login, R.id.tvLogin);
        // A valid code clears its error, and the mobile, still empty, gets err_phn_name.
        assertNull(codeLayout.getError());
        assertEquals(login.getString(R.string.err_phn_name), mobileLayout.getError().toString());

        // One digit more than a valid mobile gives err_phn_length.
        type(login, R.id.etPhn, MOBILE + "1");
        tap(login, R.id.tvLogin);
        assertEquals(login.getString(R.string.err_phn_length), mobileLayout.getError().toString());
        // No permission request and no OTP dialog: invalid input never reaches the OTP step.
        assertNull(shadowOf(login).getLastRequestedPermission());
        assertNull(otpDialog());
    }

    @Test
    public void anEmptyOrWrongOtpIsRefused() {
        Dialog dialog = requestOtp(CODE, MOBILE);
        dialog.findViewById(R.id.btn_verify).performClick();
        assertEquals("please enter OTP!", alertMessage());
        dismissAlert();

        // Picks a code certain to differ from the one issued: 000000, or 111111 when 000000 was
        // issued.
        String wrong = Backend.lastOtp(MOBILE).equals("000000") ? "111111" : "000000";
        ((EditText) dialog.findViewById(R.id.edtotp)).setText(wrong);
        dialog.findViewById(R.id.btn_verify).performClick();
        assertEquals("OTP does not match, kindly enter proper OTP.", alertMessage());
        // After a mismatch the login screen stays open and the OTP dialog remains for another try.
        Host.idle();
        assertFalse(login.isFinishing());
        assertTrue(dialog.isShowing());

        // an SMS with another code is checked against the service's OTP as well
        dismissAlert();
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your member app OTP is " + wrong + " StandInHash"));
        Host.idle();
        assertEquals("OTP does not match, kindly enter proper OTP.", alertMessage());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnknownMobileGetsTheServiceAlert() {
        login = Host.launch();
        type(login, R.id.etUsername, CODE);
        // A mobile the backend does not know.
        type(login, R.id.etPhn, "9000000001");
        tap(login, R.id.tvLogin);
        // An alert about Google Play is passed over, so the wait ends only on the service's
        // answer.
        Host.waitFor(login, () -> alertMessage() != null && !alertMessage().contains("Google Play"));
        // No OTP dialog opens and no profile is saved for the unknown mobile.
        assertNull(otpDialog());
        assertNull(new PreferenceHelper(app).getMemberName());
    }

    @Test
    public void anotherVersionOnTheServiceAsksForAnUpdate() {
        // The installed version becomes 3.1 while the service reports 3.2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1";
        login = Host.launch();
        type(login, R.id.etUsername, CODE);
        type(login, R.id.etPhn, MOBILE);
        tap(login, R.id.tvLogin);
        waitForAlert(login, login.getString(R.string.update_alert));
        // The update alert stops login before the OTP step, yet the service's latest version is
        // still saved.
        assertNull(otpDialog());
        assertEquals("3.2", new PreferenceHelper(app).getLatestVersion());
    }
}
