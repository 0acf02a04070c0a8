/*
 * Stands in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException of firebase-auth,
 * which no registry serves. A small replacement written from this app's caller (LoginActivity):
 * the failure of every sign-in of this stand-in.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
