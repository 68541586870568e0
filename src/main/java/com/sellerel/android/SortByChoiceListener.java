package com.sellerel.android;

import android.content.DialogInterface;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Applies the sort order picked in ActivityAccountsNew's sort dialog: index, value, label and the
 * shown text, then closes the dialog.
 */
final class SortByChoiceListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAccountsNew activity;

	SortByChoiceListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sortOrderIndex = which;
		activity.sortOrderValue = ((String[]) XmlRequestBuilder.sortOrderOptions.get("value"))[which];
		activity.sortOrderDisplay = ((String[]) XmlRequestBuilder.sortOrderOptions.get("display"))[which];
		activity.sortByValue.setText(activity.sortOrderDisplay);
		dialog.dismiss();
	}
}
