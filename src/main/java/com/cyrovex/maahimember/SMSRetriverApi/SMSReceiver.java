/*
 * Receives the SMS Retriever broadcast from Google Play services and turns it into calls on one
 * registered listener. A successful delivery is searched for a six-digit code, and the timeout and
 * error statuses become timeout or error calls. The listener must be set through setOTPListener
 * before the broadcast arrives. With no listener set, each broadcast is dropped without any
 * callback.
 */
package com.cyrovex.maahimember.SMSRetriverApi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver  extends BroadcastReceiver {
    /**
     * Finds the first run of six digits anywhere in the text, because the empty alternative lets a
     * match start at any position. In "Code 123456 valid" the match is "123456"; in "1234567" it
     * is the first six digits, "123456".
     */
    public Pattern p = Pattern.compile("(|^)\\d{6}");
    private  OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener){
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // The status extra decides which callback runs; only the SUCCESS case reads the
            // message extra.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Status codes other than the four cases below produce no callback.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    //Extract one-time code from the message and complete verification
                    if (otpListener != null) {
                        Matcher matcher = p.matcher(message);
                        // A message with no run of six digits produces no callback at all, not an
                        // error.
                        if (matcher.find()) {
                            String str4otp = matcher.group(0);
                            otpListener.onOTPReceived(str4otp);
                        }
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if (otpListener != null) otpListener.onOTPTimeOut();
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    if (otpListener != null) otpListener.onOTPReceivedError("Network problem");
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (otpListener != null) otpListener.onOTPReceivedError("API not connected");
                    break;
                case CommonStatusCodes.ERROR:
                    if (otpListener != null) otpListener.onOTPReceivedError("OTP verification problem");
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that waits for the code; at most one of these methods runs for
     * each broadcast.
     */
    public interface  OTPReceiveListener {
        void onOTPReceived(String otp);
        void onOTPReceivedError(String error);
        void onOTPTimeOut();
    }
}
