// Stand-in for the Facebook client's not-logged-in error (com.sellerel.android.facebook, missing
// from the checkout; the sign-in and feed service is outside).
package com.sellerel.android.facebook;

/**
 * The session is not signed in.
 */
public class NotLoggedInException extends FacebookException {
}
