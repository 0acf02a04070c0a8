/*
 * Stands in for com.google.firebase.auth.PhoneAuthProvider of firebase-auth (a sign-in service),
 * which no registry serves. A small replacement written from this app's caller (LoginActivity): it
 * sends no code and reports every verification as failed.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static PhoneAuthProvider instance;

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    /**
     * Calls the callbacks' onVerificationFailed on the executor; no code is sent.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onVerificationFailed(new FirebaseException(
                        "Phone verification is not available in this build."));
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {
    }
}
