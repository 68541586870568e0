// Stand-in for the Facebook client's sign-in callback (com.sellerel.android.facebook, missing from
// the checkout; the sign-in service is outside). Its three implementers name their methods
// differently; the defaults lead each outcome to the one method an implementer has for it.
package com.sellerel.android.facebook;

import android.os.Bundle;

/**
 * Told how a FacebookConnector sign-in ended: onComplete or onCancel.
 */
public interface FacebookDialogCallback {

	/**
	 * The sign-in completed; the Bundle is empty. Goes on to onSuccess unless overridden.
	 */
	default void onComplete(Bundle values) {
		onSuccess(values);
	}

	/**
	 * The sign-in completed (implementers that name it so).
	 */
	default void onSuccess(Bundle values) {
	}

	/**
	 * The user cancelled the sign-in.
	 */
	void onCancel();

	/**
	 * Declared for the implementers; the stand-in's sign-in ends only in onComplete or onCancel.
	 */
	default void onNotLoggedIn(NotLoggedInException error) {
	}

	/**
	 * Declared for the implementers; see onNotLoggedIn.
	 */
	default void onError(NotLoggedInException error) {
	}

	/**
	 * Declared for the implementers; see onNotLoggedIn.
	 */
	default void onError(FacebookException error) {
	}

	/**
	 * Declared for the implementers; see onNotLoggedIn.
	 */
	default void onFacebookError(FacebookException error) {
	}

	/**
	 * Declared for the implementers; see onNotLoggedIn.
	 */
	default void onFailure(FacebookException error) {
	}
}
