// Stand-in for the Facebook client's error type (com.sellerel.android.facebook, missing from the
// checkout; the sign-in and feed service is outside and feed publishing no longer exists).
package com.sellerel.android.facebook;

/**
 * An error reported by the Facebook service; getMessage() is shown to the user.
 */
public class FacebookException extends RuntimeException {
}
