/*
 * Stands in for com.google.firebase.auth.PhoneAuthCredential of firebase-auth, which no registry
 * serves. A small replacement written from this app's caller (LoginActivity): the code typed for
 * a verification.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    private final String smsCode;

    PhoneAuthCredential(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
