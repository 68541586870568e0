package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Takes the sort order picked in ActivityManagePrescriptions' sort dialog. The button shows the
 * raw value, as setupViews does; SaveDisplaySettingsListener sends it later.
 */
final class SortOrderSelectListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;

	/** the "value" keys, parallel to the labels the dialog shows */
	final String[] keys;

	SortOrderSelectListener(ActivityManagePrescriptions activity, String[] keys) {
		this.activity = activity;
		this.keys = keys;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sortOrder = keys[which];
		activity.sortOrderButton.setText(activity.sortOrder);
		dialog.dismiss();
	}
}
