// Stand-in for the Facebook client's session (com.sellerel.android.facebook, missing from the
// checkout; the sign-in service is outside and feed publishing no longer exists). Its sign-in is
// the stand-in screen FacebookSignInActivity; the session keeps the posts it is given.
package com.sellerel.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook session: logged out until its sign-in completes.
 */
public class FacebookConnector {

	/**
	 * Request code of the sign-in screen; the caller hands its result to authorizeCallback.
	 */
	static final int SIGN_IN_REQUEST = 32665;

	private final String appId;
	private String accessToken;
	private FacebookDialogCallback pendingCallback;

	/**
	 * Posts made through this session, oldest first: each holds "path", "method" and the
	 * "params" Bundle.
	 */
	final List<Bundle> posts = new ArrayList<Bundle>();

	public FacebookConnector(String appId) {
		this.appId = appId;
	}

	/**
	 * Starts the sign-in screen for result SIGN_IN_REQUEST. The caller's onActivityResult hands
	 * the result to authorizeCallback, which tells the callback.
	 */
	public void authorize(Activity activity, String[] permissions, FacebookDialogCallback callback) {
		pendingCallback = callback;
		Intent intent = new Intent(activity, FacebookSignInActivity.class);
		intent.putExtra(FacebookSignInActivity.EXTRA_APP_ID, appId);
		intent.putExtra(FacebookSignInActivity.EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, SIGN_IN_REQUEST);
	}

	/**
	 * Ends the sign-in: a result with an access token signs the session in and calls onComplete,
	 * anything else calls onCancel.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != SIGN_IN_REQUEST || pendingCallback == null) {
			return;
		}
		FacebookDialogCallback callback = pendingCallback;
		pendingCallback = null;
		String token = data == null ? null : data.getStringExtra(FacebookSignInActivity.EXTRA_ACCESS_TOKEN);
		if (resultCode == Activity.RESULT_OK && token != null) {
			accessToken = token;
			callback.onComplete(new Bundle());
		} else {
			callback.onCancel();
		}
	}

	boolean isLoggedIn() {
		return accessToken != null;
	}

	/**
	 * @return the posts made through this session (see posts)
	 */
	public List<Bundle> getPosts() {
		return posts;
	}
}
