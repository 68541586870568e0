/*
 * Drives the app's refill and dosage reminder screens through the harness (app), then checks both
 * the screens and the records the backend keeps in app.backend.state. Each test therefore asserts
 * on what was sent as well as on what is shown. Private helpers handle the navigation:
 * refillReminders, dosageReminder and remindersVia log in and open a screen, hours, hour and
 * select set spinners, and save and ok wait for a request or an alert before answering it. Most
 * steps follow one order: click, wait until a named request is in received, pump so the reply is
 * handled, then confirm the alert it raises. Customer "1001", with prescriptions "5001" and
 * "5002", is the account the tests read back.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.backend.BackendState;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Refill and dosage reminders, and the channels they are sent by. */
public class RemindersTest extends AppTest {

	@Test
	public void refillReminderOfAPrescription() throws Exception {
		refillReminders("Lisinopril 10mg Tablet");
		// With nothing changed, one upcoming reminder shows: the day after today at 9:00 AM.
		assertEquals(Arrays.asList(BackendState.date(1) + " 9:00 AM"), reminderRows());
		app.click(R.id.llRefillRemindersSettings);
		app.waitFor(ActivityPrescriptionsReminderSettings.class);
		remindDaysAndTimes("4", "3");
		app.click(R.id.btnSave);
		// The save only counts once its request name is in received; pump then lets the reply
		// reach the screen, so ok() finds the alert it raises.
		app.waitUntil(() -> app.backend.state.received.contains("saverxrefillreminderdetails"), "saverxrefillreminderdetails");
		app.pump();
		ok();
		app.waitFor(ActivityPrescriptionsRefillReminders.class);
		assertTrue(app.texts().contains("Remind me 4 day(s) before the refill date."));
		// With 4 days and 3 times, the rows move to today, tomorrow and the day after, each at
		// 9:00 AM, where the defaults showed only tomorrow.
		assertEquals(Arrays.asList(BackendState.date(0) + " 9:00 AM", BackendState.date(1) + " 9:00 AM",
				BackendState.date(2) + " 9:00 AM"), reminderRows());

		app.click(R.id.btnSetupManualReminder);
		DatePickerDialog picker = (DatePickerDialog) app.dialog();
		Calendar extra = Calendar.getInstance();
		extra.add(Calendar.DAY_OF_MONTH, 6);
		// The picker is set to six days from today, and BackendState.date(6) is the backend's text
		// for that same day, so the wait that follows checks that the chosen date reached the
		// prescription's record.
		picker.updateDate(extra.get(Calendar.YEAR), extra.get(Calendar.MONTH), extra.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		app.waitUntil(() -> app.backend.state.customer("1001").find("prescription", "rxnumid", "5001")
				.get("additionalreminderdate").equals(BackendState.date(6)), "the extra date");
		app.pump();
		ok();
		app.waitFor(ActivityPrescriptionsDetails.class);
		app.click(R.id.tvRefillReminders);
		app.waitFor(ActivityPrescriptionsRefillReminders.class);
		// The manual date joins the list as a fourth row, after the three computed ones.
		assertEquals(4, reminderRows().size());
		assertEquals(BackendState.date(6) + " 9:00 AM", reminderRows().get(3));

		((TableRow) ((TableLayout) app.top().findViewById(R.id.tlUpcomingReminders)).getChildAt(0)).getChildAt(2).performClick();
		app.pump();
		ok();
		app.waitUntil(() -> app.backend.state.received.contains("deleterxrefillreminder"), "deleterxrefillreminder");
		app.pump();
		ok();
		app.waitFor(ActivityPrescriptionsRefillReminders.class);
		assertEquals(Arrays.asList(BackendState.date(1) + " 9:00 AM", BackendState.date(2) + " 9:00 AM",
				BackendState.date(6) + " 9:00 AM"), reminderRows());
		// Three rxreminder records remain in the backend, matching the three rows shown.
		assertEquals(3, app.backend.state.customer("1001").all("rxreminder").size());
	}

	@Test
	public void reminderDaysBeyondTheMaximumAreRefused() throws Exception {
		refillReminders("Lisinopril 10mg Tablet");
		app.click(R.id.llRefillRemindersSettings);
		app.waitFor(ActivityPrescriptionsReminderSettings.class);
		remindDaysAndTimes("11", "2");
		app.click(R.id.btnSave);
		// The app checks the day count before sending anything. 11 is over the maximum of 10 named
		// in the message, so the alert shows and no save request goes out.
		app.waitForDialog(String.format(app.top().getString(R.string.valRemindDaysMax), "10"));
		assertTrue(!app.backend.state.received.contains("saverxrefillreminderdetails"));
	}

	@Test
	public void refillReminderSettingsForAllPrescriptions() throws Exception {
		openSettings(logIn());
		app.click(R.id.tvRefillReminders);
		app.waitFor(ActivityGlobalRefillReminderSettings.class);
		// These are the defaults of the account-wide settings: 3 days, 2 times, 9 AM.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("3 days", "2 times", "9 AM")));
		choose(R.id.llRemindMeTimes, 3);
		choose(R.id.llRemindMeNumberOfDaysBefore, 4);
		// Dialog positions map to values. Hour item 18 reads "6 PM" and is saved as "18", days
		// item 4 reads "5 days" and is saved as "5", and times item 3 reads "3 times" and is saved
		// as "3".
		choose(R.id.llAtThisTime, 18);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("5 days", "3 times", "6 PM")));
		app.click(R.id.btnSaveReminderSettings);
		app.waitUntil(() -> app.backend.state.received.contains("saverxrefillreminderdetails"), "saverxrefillreminderdetails");
		app.pump();
		ok();
		app.waitFor(ActivityAccountsNew.class);
		// The account page reads back the new days and hour once the save completes.
		app.waitUntil(() -> app.texts().contains("5 days before at 6 PM"), "the account page's refill reminder days");
		Rec customer = app.backend.state.customer("1001");
		assertEquals("18", customer.get("sendreminderhour"));
		assertEquals("5", customer.get("rxrefillnoofdays"));
		assertEquals("3", customer.get("refillnoofreminders"));
	}

	@Test
	public void refillReminderSettingsRebuiltFromSavedStateRestartTheApp() throws Exception {
		openSettings(logIn());
		app.click(R.id.tvRefillReminders);
		app.waitFor(ActivityGlobalRefillReminderSettings.class);
		// Rebuilding the global settings screen from its saved state does not resume it; the app
		// restarts at the welcome page.
		app.recreateTop();
		app.waitFor(ActivityWelcomePage.class);
	}

	@Test
	public void aRefusedPushSetupLeavesPushOff() throws Exception {
		// A default device other than this one means the push toggle raises an alert, which the
		// ok() after the click answers.
		app.backend.state.customer("1001").set("defaultdevice", "another-phone");
		remindersVia();
		// failNext makes the next setdefaultdevice request fail with that code and message, and
		// the app shows the message as sent.
		app.backend.state.failNext("setdefaultdevice", "EC001", "Push reminders are not available right now.");
		app.click(R.id.tbtnRemindersViaPush);
		ok();
		app.waitForDialog("Push reminders are not available right now.");
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.click(R.id.btnSaveRemindersVia);
		app.waitUntil(() -> app.backend.state.received.contains("saveuserpreferences"), "saveuserpreferences");
		// After the failure, the saved preferences keep push off: gcmactive stays "0".
		assertEquals("0", app.backend.state.customer("1001").get("gcmactive"));
	}

	@Test
	public void aNewReminderHourKeepsTheOtherPreferences() throws Exception {
		refillReminders("Lisinopril 10mg Tablet");
		app.click(R.id.btnEditRefillReminderSettings);
		app.waitFor(ActivityRefillReminderSettings.class);
		// Only the hour changes, to item 18, stored as "18".
		choose(R.id.llAtThisTime, 18);
		app.click(R.id.btnSaveReminderSettings);
		app.waitUntil(() -> app.backend.state.received.contains("saverxrefillreminderdetails"), "saverxrefillreminderdetails");
		Rec customer = app.backend.state.customer("1001");
		assertEquals("18", customer.get("sendreminderhour"));
		// This screen does not handle dosage; the save must keep its "1".
		assertEquals("1", customer.get("dosage"));
	}

	@Test
	public void remindersByTextEmailAndPushOnThisDevice() throws Exception {
		Rec customer = app.backend.state.customer("1001");
		// An empty email makes the email row offer setup, and a default device elsewhere leaves
		// push off on this device.
		customer.set("email", "").set("defaultdevice", "another-phone");
		remindersVia();
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("(512) 555-0101", "Set up email messaging")));

		app.click(R.id.llRemindersViaTextValue);
		app.waitFor(ActivitySettingsAddEditMobileNumber.class);
		app.type(R.id.etUserMobileNumber, "5125550199");
		app.click(R.id.tvRegisterUser);
		// Registering the number updates the customer's mobile in the backend. The verification
		// code the backend generated is then shown on screen.
		app.waitUntil(() -> customer.get("mobile").equals("5125550199"), "quicksignup");
		app.pump();
		assertTrue(app.texts().toString(), app.texts().contains(customer.get("verificationcode")));
		app.back();
		// Leaving the number screen saves the preferences. Text messages are then active, but the
		// number shows as pending verification.
		app.waitUntil(() -> app.backend.state.received.contains("saveuserpreferences"), "saveuserpreferences");
		app.pump();
		app.waitFor(ActivityRemindersVia.class);
		assertTrue(app.texts().toString(), app.texts().contains("Mobile verification pending"));
		assertEquals("1", customer.get("textmsgactive"));

		app.click(R.id.llRemindersViaEmailValue);
		app.waitFor(ActivityEmailVerification.class);
		app.type(R.id.etEmailAddress, "john.new@example.com");
		app.click(R.id.btnSendVericationMail);
		app.waitUntil(() -> app.backend.state.received.contains("sendconfirmemaillink"), "sendconfirmemaillink");
		app.pump();
		ok();
		app.waitFor(ActivityRemindersVia.class);
		assertTrue(app.texts().toString(), app.texts().contains("Email verification pending"));
		// The new address is stored at once with emailverified still "0", and its row shows it as
		// pending.
		assertEquals("john.new@example.com", customer.get("email"));
		assertEquals("0", customer.get("emailverified"));

		app.click(R.id.tbtnRemindersViaPush);
		ok();
		// The toggle is only read once the setdefaultdevice request is in and gcmactive is on in
		// the backend. This device's id then becomes the default device.
		app.waitUntil(() -> app.backend.state.received.contains("setdefaultdevice") && customer.on("gcmactive"), "setdefaultdevice");
		app.pump();
		assertTrue(((android.widget.ToggleButton) app.top().findViewById(R.id.tbtnRemindersViaPush)).isChecked());
		assertEquals(XmlRequestBuilder.deviceId, customer.get("defaultdevice"));
	}

	@Test
	public void dailyDosageReminderWithAnEndDate() throws Exception {
		dosageReminder(openPrescription(logIn(), "Lisinopril 10mg Tablet"));
		app.click(R.id.btnUpcomingReminders);
		// Opening upcoming reminders shows a "Reminder times" dialog, which is dismissed to get
		// back to the setup screen.
		app.waitForDialog("Reminder times");
		app.dialog().dismiss();
		// Frequency item 1 is "Multiple Times a Day", which the backend stores as "Daily". Its
		// hours, 8 AM and 8 PM, are stored as "8,20".
		choose(R.id.tvSelectReminderFreq, 1);
		hours();
		hour(0, "8 AM");
		app.click(R.id.btnAddReminderHour);
		hour(1, "8 PM");
		app.click(R.id.btnDone);
		app.waitFor(ActivityDosageReminderSetup.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Multiple Times a Day", "8 AM,8 PM")));
		// Stop item 1 opens a date picker for an end date. The reminder then gets expirationtype
		// "1" and the date 30 days out.
		choose(R.id.tvSelectReminderStop, 1);
		DatePickerDialog picker = (DatePickerDialog) app.dialog();
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 30);
		picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		app.pump();
		app.type(R.id.etCustomMessage, "With a glass of water");
		save();
		// save() has already waited for the request, so the record can be read at once.
		Rec reminder = app.backend.state.customer("1001").find("dosagereminder", "rxnumid", "5001");
		assertEquals("Daily", reminder.get("frequency"));
		assertEquals("8,20", reminder.get("sendhour"));
		assertEquals("1", reminder.get("expirationtype"));
		assertEquals(BackendState.date(30), reminder.get("dosagereminderenddate"));
		assertEquals("With a glass of water", reminder.get("additionalmessage"));
	}

	@Test
	public void dosageReminderMadeWeeklyThenMonthlyThenStopped() throws Exception {
		dosageReminder(openPrescription(logIn(), "Metformin 500mg Tablet"));
		// Prescription 5002 starts with a saved reminder: multiple times a day at 8 AM and 8 PM.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Multiple Times a Day", "8 AM,8 PM")));
		// Frequency item 2 is weekly. Monday and Wednesday are stored as day numbers "2,4", and 7
		// AM as hour "7".
		choose(R.id.tvSelectReminderFreq, 2);
		hours();
		app.click(R.id.tbtnMonday);
		app.click(R.id.tbtnWednesday);
		hour(0, "7 AM");
		app.click(R.id.btnDone);
		app.waitFor(ActivityDosageReminderSetup.class);
		assertTrue(app.texts().toString(), app.texts().contains("Monday, Wednesday At 7 AM"));
		save();
		Rec reminder = app.backend.state.customer("1001").find("dosagereminder", "rxnumid", "5002");
		assertEquals("Weekly", reminder.get("frequency"));
		assertEquals("2,4", reminder.get("dayofweek"));
		assertEquals("7", reminder.get("sendhour"));

		dosageReminder(openPrescription(app.waitFor(ActivityHomePage.class), "Metformin 500mg Tablet"));
		// Reopened, the summary shows the stored day numbers "2,4", not the day names shown after
		// the hours screen.
		assertTrue(app.texts().toString(), app.texts().contains("2,4 At 7 AM"));
		// Item 3 is monthly. Choosing day 15 and 9 PM stores "15" and hour "21".
		choose(R.id.tvSelectReminderFreq, 3);
		hours();
		app.click(R.id.rbtnSelectDayOfMonth);
		select((Spinner) app.top().findViewById(R.id.spSelectDayOfMonth), "15");
		hour(0, "9 PM");
		app.click(R.id.btnDone);
		app.waitFor(ActivityDosageReminderSetup.class);
		assertTrue(app.texts().toString(), app.texts().contains("Day 15 At 9 PM"));
		// Opening the hours again shows 9 PM still selected, so the screen keeps the monthly hour
		// it was given.
		hours();
		assertEquals("9 PM", hourSpinner(0).getSelectedItem());
		app.click(R.id.btnDone);
		app.waitFor(ActivityDosageReminderSetup.class);
		save();
		// reminder is the record fetched after the weekly save. The monthly save updates that same
		// record, so it is read again without a new find.
		assertEquals("Monthly", reminder.get("frequency"));
		assertEquals("15", reminder.get("dayofmonth"));
		assertEquals("21", reminder.get("sendhour"));

		dosageReminder(openPrescription(app.waitFor(ActivityHomePage.class), "Metformin 500mg Tablet"));
		// The first ok confirms turning off. The request then clears reminderon, and the second ok
		// answers the result alert. The prescription's dosagereminder flag is off too.
		app.click(R.id.btnTurnOffReminders);
		ok();
		app.waitUntil(() -> !reminder.on("reminderon"), "the reminder stopped");
		app.pump();
		ok();
		assertTrue(!app.backend.state.customer("1001").find("prescription", "rxnumid", "5002").on("dosagereminder"));
	}

	/** Opens the dosage reminder of the prescription whose details are shown. */
	private ActivityDosageReminderSetup dosageReminder(ActivityPrescriptionsDetails details) {
		// Needs the prescription details screen on top, as the argument shows; returns the setup
		// screen once waitFor finds it.
		app.click(R.id.tvDosageReminders);
		return app.waitFor(ActivityDosageReminderSetup.class);
	}

	/** Opens the hours screen from the setup's times. */
	private void hours() {
		app.click(R.id.tvSelectReminderTimes);
		app.waitFor(ActivityPrescriptionsDosageReminderHours.class);
		// pump lets pending work on the new screen run before callers read or set the hour rows.
		app.pump();
	}

	/** Picks the hour in the hour row at that place of the hours screen. */
	private void hour(int row, String hour) {
		select(hourSpinner(row), hour);
	}

	/** The hour spinner in the hour row at that place of the hours screen. */
	private Spinner hourSpinner(int row) {
		TableLayout table = (TableLayout) app.top().findViewById(R.id.tlReminderHours);
		// Column 1 of each row in tlReminderHours is the spinner. A row index past the last row,
		// or another view in that column, ends in an exception rather than a value.
		return (Spinner) ((TableRow) table.getChildAt(row)).getChildAt(1);
	}

	/** Selects the spinner's item with that text. */
	private void select(Spinner spinner, String text) {
		// Every item is compared by its toString. With no match the selection stays as it was and
		// nothing fails; with duplicates the last match wins.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).toString().equals(text)) {
				spinner.setSelection(i);
			}
		}
		// pump lets work queued by the new selection run before the next step.
		app.pump();
	}

	/** Saves the dosage reminder and confirms the stand-in's answer. */
	private void save() {
		// Counting received before the click means only a request sent after it can end the wait.
		// With 12 requests already recorded, including an earlier savedosagereminderdetails at
		// index 5, before is 12 and lastIndexOf must reach 12 or more. This matters when one test
		// saves twice, as the weekly-then-monthly test does.
		int before = app.backend.state.received.size();
		app.click(R.id.btnSave);
		app.waitUntil(() -> app.backend.state.received.lastIndexOf("savedosagereminderdetails") >= before, "savedosagereminderdetails");
		app.pump();
		ok();
	}

	/** Logs in and opens the reminder channels from the account's refill reminder settings. */
	private void remindersVia() throws Exception {
		openSettings(logIn());
		app.click(R.id.tvRefillReminders);
		app.waitFor(ActivityGlobalRefillReminderSettings.class);
		app.click(R.id.llSendRemindersBy);
		app.waitFor(ActivityRemindersVia.class);
	}

	/** Clicks the view, then the item at that place of the single-choice dialog it opens. */
	private void choose(int id, int item) {
		app.click(id);
		// chooseItem picks by position, so the value chosen depends on each dialog's list order;
		// see the position-to-value notes in the tests.
		app.chooseItem(item);
	}

	@Test
	public void moreRemindersThanDaysAreRefusedByTheStandIn() throws Exception {
		refillReminders("Lisinopril 10mg Tablet");
		app.click(R.id.btnEditRefillReminderSettings);
		app.waitFor(ActivityRefillReminderSettings.class);
		// Row 1 of the days list reads "2 days" and row 5 of the times list reads "5 times", so
		// there are more reminders than days.
		pickFromList(R.id.llRemindMeNumberOfDaysBefore, 1);
		pickFromList(R.id.llRemindMeTimes, 5);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("2 days", "5 times")));
		// The app does not refuse this itself: the request is sent, and the alert shows the
		// refusal text from the backend's reply.
		app.click(R.id.btnSaveReminderSettings);
		app.waitUntil(() -> app.backend.state.received.contains("saverxrefillreminderdetails"), "saverxrefillreminderdetails");
		app.pump();
		app.waitForDialog("Reminders can start 1 to 10 days before the refill date, one a day at most.");
	}

	@Test
	public void refillRemindersSwitchedOnWhereTheirSettingsCannotBeEdited() throws Exception {
		// With refill reminder settings editing switched off in the appload data, the toggle is
		// still shown, unchecked for 5002, which has no upcoming reminders.
		app.backend.state.appLoad().set("editrefillremindersettingsenabled", "0");
		refillReminders("Metformin 500mg Tablet");
		assertTrue(app.texts().toString(), app.texts().contains("There are no upcoming reminders."));
		ToggleButton toggle = (ToggleButton) app.top().findViewById(R.id.tbtnRefillRemindersOn);
		assertTrue(toggle.isShown() && !toggle.isChecked());
		toggle.performClick();
		app.click(R.id.btnSave);
		app.waitUntil(() -> app.backend.state.received.contains("saverxrefillreminderdetails"), "saverxrefillreminderdetails");
		app.pump();
		ok();
		app.waitFor(ActivityPrescriptionsDetails.class);
		// Saving turns refillreminder on for 5002 in the backend, and reopening shows the toggle
		// checked.
		assertTrue(app.backend.state.customer("1001").find("prescription", "rxnumid", "5002").on("refillreminder"));
		app.click(R.id.tvRefillReminders);
		app.waitFor(ActivityPrescriptionsRefillReminders.class);
		assertTrue(((ToggleButton) app.top().findViewById(R.id.tbtnRefillRemindersOn)).isChecked());
	}

	@Test
	public void dosageReminderWithoutTimesIsRefusedByTheStandIn() throws Exception {
		dosageReminder(openPrescription(logIn(), "Lisinopril 10mg Tablet"));
		// Frequency item 0 with no hours chosen is still sent; the refusal comes in the backend's
		// reply.
		choose(R.id.tvSelectReminderFreq, 0);
		app.click(R.id.btnSave);
		app.waitUntil(() -> app.backend.state.received.contains("savedosagereminderdetails"), "savedosagereminderdetails");
		app.pump();
		app.waitForDialog("Please choose how often and at what time to be reminded.");
	}

	@Test
	public void aShortMobileNumberAndABadEmailAddressAreRefused() throws Exception {
		app.backend.state.customer("1001").set("email", "");
		remindersVia();
		app.click(R.id.llRemindersViaTextValue);
		app.waitFor(ActivitySettingsAddEditMobileNumber.class);
		// Six digits are refused before any request, and so are nine digits with a trailing space,
		// since no quicksignup is ever received.
		app.type(R.id.etUserMobileNumber, "512555");
		app.click(R.id.tvRegisterUser);
		app.waitForDialog(app.top().getString(R.string.valMobileNumber));
		app.dialog().dismiss();
		app.type(R.id.etUserMobileNumber, "512555019 ");
		app.click(R.id.tvRegisterUser);
		app.waitForDialog(app.top().getString(R.string.valMobileNumber));
		assertTrue(!app.backend.state.received.contains("quicksignup"));
		app.back();
		app.waitFor(ActivityRemindersVia.class);
		app.click(R.id.llRemindersViaEmailValue);
		app.waitFor(ActivityEmailVerification.class);
		// An address without "@" is still sent to the backend, and the refusal comes back in its
		// reply.
		app.type(R.id.etEmailAddress, "john.example.com");
		app.click(R.id.btnSendVericationMail);
		app.waitUntil(() -> app.backend.state.received.contains("sendconfirmemaillink"), "sendconfirmemaillink");
		app.pump();
		app.waitForDialog("Please enter a valid e-mail address.");
	}

	/** Clicks the view, then the row at that place of the list dialog it opens. */
	private void pickFromList(int id, int row) {
		app.click(id);
		// The list dialog's rows sit in android.R.id.list, and clickRow clicks the row at that
		// position.
		app.clickRow((ListView) app.dialog().findViewById(android.R.id.list), row);
	}

	/** Types days before and number of reminders into the settings' dialog and confirms it. */
	private void remindDaysAndTimes(String days, String times) {
		app.click(R.id.llRemindDaysTimes);
		// Both fields are set before OK is clicked; pump lets the dialog's result reach the
		// settings screen.
		Dialog dialog = app.dialog();
		((TextView) dialog.findViewById(R.id.etRemindDays)).setText(days);
		((TextView) dialog.findViewById(R.id.etRemindTimes)).setText(times);
		dialog.findViewById(R.id.btnOK).performClick();
		app.pump();
	}

	/** The texts of the upcoming reminders' rows. */
	private List<String> reminderRows() {
		TableLayout table = (TableLayout) app.top().findViewById(R.id.tlUpcomingReminders);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Column 1 holds the text the tests compare, a date followed by the time. Column 2 is
			// the row's delete control, clicked in the first test.
			rows.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		return rows;
	}

	/** Logs in, opens the prescription's details and its refill reminders. */
	private ActivityPrescriptionsRefillReminders refillReminders(String rx) throws Exception {
		openPrescription(logIn(), rx);
		app.click(R.id.tvRefillReminders);
		return app.waitFor(ActivityPrescriptionsRefillReminders.class);
	}

	/** Waits for an alert to show, then clicks its OK (the positive button). */
	private void ok() {
		// The alert is found through Robolectric's latest-alert record. The wait also requires it
		// to be showing, so an earlier dismissed alert does not count.
		app.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(),
				"an alert");
		app.press(AlertDialog.BUTTON_POSITIVE);
	}
}
