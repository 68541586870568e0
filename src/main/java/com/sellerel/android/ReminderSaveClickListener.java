package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Save button of the reminder settings screen. Validation failures show a message, while other
 * exceptions open the error screen.
 */
final class ReminderSaveClickListener implements View.OnClickListener {

	/** The activity that owns the reminder settings controls */
	final ActivityRefillReminderSettings activity;

	/**
	 * Constructor.
	 *
	 * @param parent the refill reminder settings activity
	 */
	ReminderSaveClickListener(final ActivityRefillReminderSettings parent) {
		this.activity = parent;
	}

	/**
	 * Called when the save button is tapped; validates reminder inputs
	 * (days-before and times). If the hour selection is unchanged, builds the
	 * request and opens the HTTP activity; otherwise calls saveReminderSettings.
	 *
	 * @param v the clicked button view
	 */
	@Override
	public final void onClick(final View v) {
		try {
			boolean processRequest = true;
			final String toastMessage;
			String reminderDays = activity.remindBeforeDays;
			// The reminder count is turned into a string so it passes the same numeric check and
			// fits the request array.
			final String reminderTimes = activity.noOfReminders + "";
			// Checks run in order and stop at the first failure: empty days, non-numeric days,
			// non-numeric count, then days above the maximum.
			if (reminderDays.equals("")) { // nothing selected as days for refill reminder
				toastMessage = activity.context
						.getString(R.string.valRemindDaysRefill);
				processRequest = false;
			} else if (!AppUtils.isNumeric(reminderDays)) {
				toastMessage = activity.context
						.getString(R.string.valRemindDaysRefill);
				processRequest = false;
			} else if (!AppUtils.isNumeric(reminderTimes)) { // nothing selected as times for refill reminder
				toastMessage = activity.context
						.getString(R.string.valRemindTimes);
				processRequest = false;
			} else if (Integer.valueOf(reminderDays) > Integer.valueOf(XmlRequestBuilder.refillMaxStartReminderPeriod)) {
                toastMessage = String.format(activity.context.getString(R.string.valRemindDaysMax), XmlRequestBuilder.refillMaxStartReminderPeriod);
				processRequest = false;
            } else { // everything's fine
				toastMessage = "";
			}
			if (processRequest) { // send the reminder settings to server
				// The request is built here only when the hour choice is unchanged. A changed hour
				// goes through saveReminderSettings instead.
				if (activity.hourIndex == activity.selectedHourIndex) {
					// The array order is fixed: the on/off flag ("1" or "0"), then days, then
					// count.
					final String[] supportTiming = {
							activity.turnRemindersOnOffToggle.isChecked() ? "1" : "0",
							reminderDays, reminderTimes};
					XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails(
							activity.rxNumberId, activity.additionalReminderDate, supportTiming);
					final Intent iToCustomHttpRequest = new Intent(activity.context, ActivityHTTPRequest.class);
					// Request code 2 marks this save when the HTTP screen returns. The request
					// travels in the static XmlRequestBuilder.responseText, not in the intent.
					activity.startActivityForResult(iToCustomHttpRequest, 2);
				} else {
					activity.saveReminderSettings();
				}
            } else { // show error
				AppUtils.showError(activity.context, toastMessage);
			}
		} catch (final Exception ex) { // fatal error, show error screen
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			final Intent iToErrorActivity = new Intent(activity.context, ActivityError.class);
			iToErrorActivity.putExtra("severity", 0);
			activity.startActivity(iToErrorActivity);
		}
	}
}
