/*
 * Validates the refill reminder settings, then either sends them or calls the activity's
 * requestPreferences. remindBefore must be non-empty, numeric and no larger than
 * XmlRequestBuilder.refillMaxStartReminderPeriod; noOfReminders must be numeric. The first failing
 * check picks the message shown. When hourIndex still equals savedHourIndex, the details are built
 * into XmlRequestBuilder.responseText and ActivityHTTPRequest starts for a result with code 2.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class RefillSaveClickListener implements View.OnClickListener {
	final ActivityGlobalRefillReminderSettings settings;

	RefillSaveClickListener(ActivityGlobalRefillReminderSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		// Set only by a failing check, and shown only when valid is false.
		String errorMessage = null;

		try {
			boolean valid = true;
			String remindBefore = this.settings.remindBefore;
			String noOfReminders = "" + this.settings.noOfReminders;

			// The checks form an else-if chain, so only the first failure's message is used.
			if (remindBefore.equals("")) {
				valid = false;
				errorMessage = this.settings.context.getString(R.string.valRemindDaysRefill);
			} else if (!AppUtils.isNumeric(remindBefore)) {
				valid = false;
				errorMessage = this.settings.context.getString(R.string.valRemindDaysRefill);
			} else if (!AppUtils.isNumeric(noOfReminders)) {
				valid = false;
				errorMessage = this.settings.context.getString(R.string.valRemindTimes);
			} else if (Integer.valueOf(remindBefore) > Integer.valueOf(XmlRequestBuilder.refillMaxStartReminderPeriod)) {
				valid = false;
				errorMessage = String.format(this.settings.context.getString(R.string.valRemindDaysMax),
						XmlRequestBuilder.refillMaxStartReminderPeriod);
			}

			if (valid) {
				// A changed hour takes the requestPreferences path instead of saving the reminder
				// details directly.
				if (this.settings.savedHourIndex == this.settings.hourIndex) {
					// Order sent is the toggle flag ("1" when checked, "0" when not), then days
					// before, then the reminder count.
					String[] reminderInfo = {
							((this.settings.turnRemindersToggle.isChecked()) ? "1" : "0"), remindBefore,
							noOfReminders
					};

					// Built before ActivityHTTPRequest starts, so the static responseText is
					// already set when that activity opens; the first argument is passed as an
					// empty string.
					XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails("",
							this.settings.additionalReminderDate, reminderInfo);

					Intent intent = new Intent(this.settings.context, ActivityHTTPRequest.class);
					this.settings.startActivityForResult(intent, 2);
				} else {
					this.settings.requestPreferences();
				}
			} else {
				AppUtils.showError(this.settings.context, errorMessage);
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorIntent = new Intent(this.settings.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			this.settings.startActivity(errorIntent);
		}
	}
}
