/*
 * Opens the phone options list when a row's phone number is tapped. The chosen option goes to
 * PhoneOptionClickListener, which reaches back through this listener's owner for the row's adapter
 * and position.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PhoneNumberDialogClickListener implements View.OnClickListener {

	/** The listener that owns the row this phone number belongs to */
	final InfoDialogClickListener owner;

	/**
	 * @param infoDialogClickListener the listener that owns the row
	 */
	PhoneNumberDialogClickListener(
			final InfoDialogClickListener infoDialogClickListener) {
		owner = infoDialogClickListener;
	}

	@Override
	public final void onClick(final View v) {
		// construct the options dialog
		final AlertDialog.Builder abSelectNumber = new AlertDialog.Builder(
				owner.adapter.activity.context);
		abSelectNumber.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
		String[] phoneOptions = owner.adapter.activity.context.getResources().getStringArray(
				R.array.phone_number_options);
		final ArrayAdapter<String> phoneOptionsAdapter = new ArrayAdapter<String>(
				owner.adapter.activity.context, android.R.layout.select_dialog_item, phoneOptions);
		// Item 0 starts checked, yet tapping any item, 0 included, calls PhoneOptionClickListener
		// with that index; no OK button is set.
		abSelectNumber.setSingleChoiceItems(phoneOptionsAdapter, 0,
				new PhoneOptionClickListener(this));
		abSelectNumber.show();
	}
}
