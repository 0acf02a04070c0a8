package com.cyrovex.maahimember.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.cyrovex.maahimember.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (scripts/start.sh runs it): starts the launcher activity on the host, prints the texts on
 * the screen and saves its PNG under target/screens. Given a member code and mobile on standard input, it
 * signs in as a person would, asking for the OTP that the backend stand-in printed as the member's SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start();
        Activity login = Host.launch();
        if (alertShowing()) {
            // the host has no Play services: the SMS Retriever says so once, and a person taps OK
            System.out.println(Host.texts(login));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle();
        }
        show(login, "login");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String code = ask(in, "Member code (16 characters; Enter to stop): ");
        if (code.isEmpty()) {
            return;
        }
        ((EditText) login.findViewById(R.id.etUsername)).setText(code);
        ((EditText) login.findViewById(R.id.etPhn)).setText(ask(in, "Mobile number (10 digits): "));
        login.findViewById(R.id.tvLogin).performClick();
        Host.waitFor(login, () -> alertShowing() || otpDialog() != null);
        show(login, "login-otp");
        Dialog dialog = otpDialog();
        if (dialog == null) {
            return;
        }
        ((EditText) dialog.findViewById(R.id.edtotp)).setText(ask(in, "OTP from the SMS above: "));
        dialog.findViewById(R.id.btn_verify).performClick();
        Host.waitFor(login, () -> alertShowing() || login.isFinishing());
        Activity home = Host.follow(login);
        if (home == null) {
            show(login, "login-otp");
            return;
        }
        Host.waitFor(home, () -> true);
        Thread.sleep(2000);
        Host.idle();
        show(home, "dashboard");
    }

    /** An alert for the person is showing (the loading dialog is not one). */
    private static boolean alertShowing() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
    }

    private static Dialog otpDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.edtotp) != null ? dialog : null;
    }

    private static String ask(BufferedReader in, String prompt) throws Exception {
        System.out.print(prompt);
        System.out.flush();
        String line = in.readLine();
        return line == null ? "" : line.trim();
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("---- " + activity.getClass().getSimpleName() + " ----");
        for (String text : Host.texts(activity)) {
            System.out.println("  " + text);
        }
        System.out.println("screen: " + Host.screenshot(activity, name).toAbsolutePath());
    }
}
