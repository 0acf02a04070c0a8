/*
 * Stands in for com.google.firebase.auth.AuthResult of firebase-auth, which no registry serves. A
 * small replacement written from this app's caller (LoginActivity): the result type of a sign-in
 * task. This stand-in signs nobody in, so no result is ever made.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
