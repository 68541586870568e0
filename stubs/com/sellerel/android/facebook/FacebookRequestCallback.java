// Stand-in for the Facebook client's request callback (com.sellerel.android.facebook, missing from
// the checkout; the feed service is outside). Its three implementers name their methods
// differently; the defaults lead each outcome to the one method an implementer has for it.
package com.sellerel.android.facebook;

/**
 * Told how a FacebookRequest ended: FacebookRequest calls onSuccess or onNotLoggedIn.
 */
public interface FacebookRequestCallback {

	/**
	 * The post was kept. Goes on to onComplete unless overridden.
	 */
	default void onSuccess() {
		onComplete();
	}

	default void onComplete() {
	}

	/**
	 * The session is not signed in. Goes on to onLoginError unless overridden.
	 */
	default void onNotLoggedIn() {
		onLoginError();
	}

	/**
	 * Goes on to onError unless overridden.
	 */
	default void onLoginError() {
		onError();
	}

	/**
	 * Goes on to onRequestError unless overridden.
	 */
	default void onError() {
		onRequestError();
	}

	default void onRequestError() {
	}

	/**
	 * Declared for the implementers; the stand-in never cancels a request.
	 */
	default void onCancel() {
	}

	/**
	 * Declared for the implementers; the stand-in makes no network call, so it has no I/O failure.
	 */
	default void onException() {
	}

	/**
	 * Declared for the implementers; see onException.
	 */
	default void onMalformedUrlError() {
	}

	/**
	 * Declared for the implementers; see onException.
	 */
	default void onIoError() {
	}
}
