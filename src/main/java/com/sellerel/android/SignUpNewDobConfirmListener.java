/*
 * Confirms the date picked in the new-user date-of-birth dialog. The picker's day, month and year
 * go into the shared sign-up activity's static fields, the shown date is refreshed, and the dialog
 * is dismissed.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class SignUpNewDobConfirmListener implements View.OnClickListener {

	final DatePicker picker;
	final Dialog dialog;
	final ActivityAddAccountNewUserStoreSignedUpMobileShared activity;
	
	SignUpNewDobConfirmListener(ActivityAddAccountNewUserStoreSignedUpMobileShared activityIn, DatePicker pickerIn, Dialog dialogIn) {
		this.activity = activityIn;
		this.picker = pickerIn;
		this.dialog = dialogIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		// These fields are static, so the last confirmed date holds for every instance. Refreshing
		// only after all three are written keeps old and new parts from being mixed.
		ActivityAddAccountNewUserStoreSignedUpMobileShared.day = this.picker.getDay();
		ActivityAddAccountNewUserStoreSignedUpMobileShared.month = this.picker.getMonth();
		ActivityAddAccountNewUserStoreSignedUpMobileShared.year = this.picker.getYear();
		ActivityAddAccountNewUserStoreSignedUpMobileShared.updateDateOfBirthDisplay(this.activity);
		
		// Dismiss dialog
		this.dialog.dismiss();
		
	}

}
