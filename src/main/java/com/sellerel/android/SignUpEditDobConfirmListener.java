/*
 * Confirms the date picked in the edit date-of-birth dialog. It copies the picker's day, month and
 * year into the shared sign-up activity, refreshes the displayed date and closes the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class SignUpEditDobConfirmListener implements View.OnClickListener {

	final DatePicker picker;
	final Dialog dialog;
	final ActivityAddAccountNewUserStoreSignedUpMobileShared activity;
	
	SignUpEditDobConfirmListener(ActivityAddAccountNewUserStoreSignedUpMobileShared activityIn, DatePicker pickerIn, Dialog dialogIn) {
		this.activity = activityIn;
		this.picker = pickerIn;
		this.dialog = dialogIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Day, month and year are static, so every instance of the activity shares them. All three
		// are set before the display is refreshed, so any part it uses is already the new one.
		ActivityAddAccountNewUserStoreSignedUpMobileShared.day = this.picker.getDay();
		ActivityAddAccountNewUserStoreSignedUpMobileShared.month = this.picker.getMonth();
		ActivityAddAccountNewUserStoreSignedUpMobileShared.year = this.picker.getYear();
		ActivityAddAccountNewUserStoreSignedUpMobileShared.updateDateOfBirthDisplay(this.activity);
		
		// Dismiss dialog
		this.dialog.dismiss();
		
	}

}
