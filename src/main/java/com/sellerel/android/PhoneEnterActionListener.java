/*
 * Submits from the keyboard's Done action on the phone field by clicking the given view, with no
 * field checks first.
 */
package com.sellerel.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PhoneEnterActionListener implements TextView.OnEditorActionListener {
	final ActivityLoginMain activity;
	final TextView view;

	PhoneEnterActionListener(ActivityLoginMain activityLoginMain, TextView textView) {
		activity = activityLoginMain;
		view = textView;
	}

	public final boolean onEditorAction(TextView textView, int actionID, KeyEvent event) {
		boolean handledKey = false;
		// Other action ids return false, leaving them to the default editor handling.
		if(actionID == EditorInfo.IME_ACTION_DONE){
			view.performClick();
			handledKey = true;
		}
		return handledKey;
	}
}
