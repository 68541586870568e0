/*
 * Submits a form from the keyboard's Done action by clicking the given view, but only once a first
 * name is entered.
 */
package com.sellerel.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EnterSubmitListener implements TextView.OnEditorActionListener {
	final ActivityLoginMain activity;
	final TextView view;

	EnterSubmitListener(ActivityLoginMain activityLoginMain, TextView textView) {
		activity = activityLoginMain;
		view = textView;
	}

	public final boolean onEditorAction(TextView textView, int actionID, KeyEvent event) {
		boolean handledKey = false;

		if(actionID == EditorInfo.IME_ACTION_DONE){
			// With a blank or whitespace-only first name, no click happens.
			if(!activity.firstNameField.getText().toString().trim().equalsIgnoreCase("")){
				view.performClick();
			}
			// Done is reported as handled even without a click, so the keyboard action is consumed
			// either way.
			handledKey = true;
		}
		// Every other action id returns false and falls through to default handling.
		return handledKey;
	}
}
