// Stand-in for the Facebook client's Graph request (com.sellerel.android.facebook, missing from the
// checkout; the feed service is outside). Nothing goes over the network: a signed-in session keeps
// the post.
package com.sellerel.android.facebook;

import android.os.Bundle;

/**
 * One request made through a FacebookConnector session.
 */
public class FacebookRequest {
	private final FacebookConnector connector;

	public FacebookRequest(FacebookConnector connector) {
		this.connector = connector;
	}

	/**
	 * Keeps the post in the session and calls onSuccess, or calls onNotLoggedIn when the session
	 * is not signed in. The callback is called before this returns.
	 */
	public void request(String graphPath, Bundle params, String httpMethod, FacebookRequestCallback callback) {
		if (!connector.isLoggedIn()) {
			callback.onNotLoggedIn();
			return;
		}
		Bundle post = new Bundle();
		post.putString("path", graphPath);
		post.putString("method", httpMethod);
		post.putBundle("params", params);
		connector.posts.add(post);
		callback.onSuccess();
	}
}
