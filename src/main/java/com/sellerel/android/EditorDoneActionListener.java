/*
 * Turns the keyboard Done action into a click on the stored view. While
 * ActivityLoginMain.launchPending is set, it clicks only once the first-name field holds non-blank
 * text.
 */
package com.sellerel.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorDoneActionListener implements android.widget.TextView.OnEditorActionListener {
	
	final ActivityLoginMain activity;

	final TextView actionView;
	
	EditorDoneActionListener(ActivityLoginMain aLm, TextView v) {
		super();
		this.activity = aLm;
		this.actionView = v;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (!ActivityLoginMain.launchPending) {
				actionView.performClick();
			} else {
				if (!activity.firstNameField.getText().toString().trim().equalsIgnoreCase("")) {
					actionView.performClick();
				}
			}
			// Done is reported as consumed even when no click happens, so the keyboard's default
			// Done handling does not run.
			handled = true;
		}
		return handled;
	}
}
