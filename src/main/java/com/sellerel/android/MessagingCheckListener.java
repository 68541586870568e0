package com.sellerel.android;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Text-messaging check box of ActivityMobileSignUp: the mobile number area and the list of
 * supported operators show only while it is checked.
 */
final class MessagingCheckListener implements CompoundButton.OnCheckedChangeListener {

	/** local instance of the parent activity */
	final ActivityMobileSignUp activity;
	final LinearLayout numberArea;
	final LinearLayout operators;

	MessagingCheckListener(ActivityMobileSignUp activity, LinearLayout numberArea, LinearLayout operators) {
		this.activity = activity;
		this.numberArea = numberArea;
		this.operators = operators;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int visibility = isChecked ? View.VISIBLE : View.GONE;
		numberArea.setVisibility(visibility);
		operators.setVisibility(visibility);
	}
}
