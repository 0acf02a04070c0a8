/*
 * Stands in for com.google.firebase.auth.FirebaseAuth of firebase-auth (a sign-in service), which
 * no registry serves. A small replacement written from this app's callers (LoginActivity,
 * utils/PreferenceHelper): it lets the code run and signs nobody in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Nobody is ever signed in, so there is nothing to do.
     */
    public void signOut() {
    }

    /**
     * Always a failed task, with a FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "Phone sign-in is not available in this build."));
    }
}
