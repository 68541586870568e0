/*
 * Click handler that closes the tell-a-friend screen with finish and sets no result.
 */
package com.sellerel.android;

import android.view.View;

final class TellFriendCancelClickListener implements android.view.View.OnClickListener {

	final ActivityTellAFriend activity;

	TellFriendCancelClickListener(ActivityTellAFriend paramActivityRxFriend) {
		super();
		this.activity = paramActivityRxFriend;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}

}
