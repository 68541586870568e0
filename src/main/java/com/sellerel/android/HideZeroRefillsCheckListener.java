package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Toggle listener for the "hide zero-refill prescriptions" checkbox. Before
 * enabling the hide setting it shows a confirmation dialog. If the user taps
 * OK, the local "hide zero refill" flag is set to "1". Turning the setting
 * off again does not prompt.
 */
final class HideZeroRefillsCheckListener implements CompoundButton.OnCheckedChangeListener {

	/** The activity that hosts the checkbox. */
	final ActivityAccountsNew activity;

	/**
	 * Constructor.
	 *
	 * @param parent the activity that hosts the checkbox
	 */
	HideZeroRefillsCheckListener(final ActivityAccountsNew parent) {
		activity = parent;
	}

	/**
	 * Called when the checkbox is toggled. When disabling, clears the flag directly; when enabling, shows a
	 * confirmation and the flag is only updated if the user taps OK.
	 *
	 * @param buttonView the checkbox that triggered the event
	 * @param isChecked  whether the checkbox was checked
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		try {
			// The branch follows the stored flag, not isChecked. Any value other than "1"
			// (case-insensitive) counts as disabled, so the next toggle asks for confirmation.
			if (activity.hideZeroRefillPrescriptions.equalsIgnoreCase("1")) { // currently Enabled, disabling
				activity.hideZeroRefillPrescriptions = "0";
			} else { // currently disabled, enabling, show warning
				final AlertDialog dialog = AppUtils.buildErrorDialog(activity.context,
						activity.context.getString(R.string.confHideZeroRefillsRx));
				// Only the OK button gets a listener. Closing the dialog any other way leaves the
				// flag unchanged.
				dialog.setButton(activity.context.getString(R.string.btnOK), new HideZeroRefillsOkListener(this));
				dialog.show();
			}
		} catch (final Exception ex) {
			// Any failure while building the dialog goes to the error screen with severity 0
			// instead of escaping the UI callback.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			final Intent iToErrorActivity = new Intent(activity.context, ActivityError.class);
			iToErrorActivity.putExtra("severity", 0);
			activity.startActivity(iToErrorActivity);
		}
	}
}
