/*
 * Runs off the UI thread to copy reminders from the last parsed XML response into a calendar
 * account. CalendarSync.save must succeed with the activity's credentials, an event feed URL must
 * exist and the action must be "sync". Then refill, dosage and appointment reminders are read as
 * parallel detail, message and time arrays. Each time is formatted by the activity, and all
 * reminders are joined into one batch feed of numbered insert entries, which is sent only if it
 * holds at least one entry. After success, skipped work or a caught exception alike, the progress
 * dialog is dismissed and the activity finishes with RESULT_OK.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.CalendarSync;

final class CalendarSyncThread extends Thread {
	/**
	 * Entries are built only when this equals "sync", ignoring case.
	 */
	final String action;
	final ActivityGmailCalendarSync activity;

	CalendarSyncThread(final ActivityGmailCalendarSync activity,
			final String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void run() {
		try {
			String content;
			final CalendarSync calSync = new CalendarSync(activity.context,
					action);
			// A false result skips all building and sending, but the dialog is still dismissed and
			// the activity still finishes below.
			if (calSync.save(activity.userName, activity.password)) {
				String tempCondition = "";
				// Without an event feed URL there is nowhere to post the batch, so the reminder
				// loops are skipped.
				boolean filled = (calSync.getEventFeedUrl() != null);
				if (filled && action.equalsIgnoreCase("sync")) {
					// One counter runs across all three reminder kinds, so each entry gets a
					// unique batch id from 1 upward. Minus the lengths of earlier kinds, it also
					// gives the index into the current kind's arrays.
					int counter = 0;
					content = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:batch='http://schemas.google.com/gdata/batch' xmlns:gCal='http://schemas.google.com/gCal/2005' xmlns:gd='http://schemas.google.com/g/2005'><category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#event' />";

					// Stored on the activity before formatDateTime is called on the reminder times
					// below.
					activity.timeZone = com.sellerel.android.utils.XmlUtils
							.getChildText("synconphonereminder", "timezone");
					String detailNotAvailable = "";
					String messageNotAvailable = "";
					// Detail, message and time arrays of one kind are paired by position, so
					// element i of each describes the same reminder.
					String[] remindersArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("rxrefill", "reminderinstance", "detail");
					String[] remindersMessageArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("rxrefill", "reminderinstance", "message");
					String[] remindersTimeArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("rxrefill", "reminderinstance", "remindertime");
					// Times are replaced in place with the activity's formatted form before they
					// go into entry text.
					for (int temp = 0; temp < remindersTimeArray.length; temp++) {
						remindersTimeArray[temp] = activity
								.formatDateTime(remindersTimeArray[temp]);
					}
					String[] dosageArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("dosage", "reminderinstance",
									"detail");
					String[] dosageMessageArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("dosage", "reminderinstance",
									"message");
					String[] dosageTimeArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("dosage", "reminderinstance",
									"remindertime");
					for (int temp = 0; temp < dosageTimeArray.length; temp++) {
						dosageTimeArray[temp] = activity
								.formatDateTime(dosageTimeArray[temp]);
					}
					String[] appointmentsArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("doctorappointment", "reminderinstance",
									"detail");
					String[] appointmentsMessageArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("doctorappointment", "reminderinstance",
									"message");
					String[] appointmentsTimeArray = com.sellerel.android.utils.XmlUtils
							.getChildTexts("doctorappointment", "reminderinstance",
									"remindertime");
					for (int temp = 0; temp < appointmentsTimeArray.length; temp++) {
						appointmentsTimeArray[temp] = activity
								.formatDateTime(appointmentsTimeArray[temp]);
					}
					for (String refillDetail : remindersArray) {
						counter++;
						detailNotAvailable = "Refill Reminder - "
								+ AppUtils.escapeXml(refillDetail);
						// Refills come first, so counter - 1 is the loop position; the second
						// refill has counter 2 and reads index 1.
						messageNotAvailable = AppUtils.escapeXml(remindersMessageArray[counter - 1]);
						tempCondition = remindersTimeArray[counter - 1];
						// Entry content is the unescaped time, the label with escaped detail, and
						// the escaped message in quotes, with quickadd set to true.
						content = content
								+ "<entry> <batch:id>"
								+ String.valueOf(counter)
								+ "</batch:id><batch:operation type='insert' /><category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#event' /><content type=\"html\">"
								+ tempCondition + " " + detailNotAvailable
								+ " : \"" + messageNotAvailable
								+ "\"</content>" + "<gCal:quickadd value=\""
								+ "true" + "\"/>" + "</entry>";
					}
					for (String dosage : dosageArray) {
						counter++;
						detailNotAvailable = "Dosage Reminder - " + AppUtils.escapeXml(dosage);
						// With 3 refills, the first dosage has counter 4, giving index 4 - 3 - 1 =
						// 0.
						messageNotAvailable = AppUtils.escapeXml(dosageMessageArray[counter
								- remindersArray.length - 1]);
						tempCondition = dosageTimeArray[counter
								- remindersArray.length - 1];
						content = content
								+ "<entry> <batch:id>"
								+ String.valueOf(counter)
								+ "</batch:id><batch:operation type='insert' /><category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#event' /><content type=\"html\">"
								+ tempCondition + " " + detailNotAvailable
								+ " : \"" + messageNotAvailable
								+ "\"</content>" + "<gCal:quickadd value=\""
								+ "true" + "\"/>" + "</entry>";
					}
					for (String appointment : appointmentsArray) {
						counter++;
						detailNotAvailable = "Doctor Appointment Reminder - "
								+ AppUtils.escapeXml(appointment);
						// With 3 refills and 2 dosages, the first appointment has counter 6,
						// giving index 6 - 3 - 2 - 1 = 0.
						messageNotAvailable = AppUtils.escapeXml(appointmentsMessageArray[counter
								- remindersArray.length - dosageArray.length
								- 1]);
						tempCondition = appointmentsTimeArray[counter
								- remindersArray.length - dosageArray.length
								- 1];
						content = content
								+ "<entry> <batch:id>"
								+ String.valueOf(counter)
								+ "</batch:id><batch:operation type='insert' /><category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#event' /><content type=\"html\">"
								+ tempCondition + " " + detailNotAvailable
								+ " : \"" + messageNotAvailable
								+ "\"</content>" + "<gCal:quickadd value=\""
								+ "true" + "\"/>" + "</entry>";
					}
					// counter stays 0 only when all three detail arrays are empty, and then no
					// feed is sent.
					if (counter > 0) {
						content = content + "</feed>";
						calSync.sendBatch(content);
					}
				}
			}
		} catch (final Exception e) {
		}
		// Reached after success, skipped work or a caught exception alike, so the caller gets
		// RESULT_OK with an empty Intent.
		activity.progressDialog.dismiss();
		final Intent data = new Intent();
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
