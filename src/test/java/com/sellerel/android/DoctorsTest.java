/*
 * Checks the doctor and appointment screens after logging in the seeded customer, comparing what
 * the app shows with the records kept for customer 1001 in app.backend.state. The doctors helper
 * opens the home page's doctors tab; details and appointments then go one level deeper, so most
 * tests begin with details(doctors(), 0). List rows are compared as the "|"-joined texts from
 * AppTest.rows, which for a doctor read name|qualification - specialty|phone. Each confirmation or
 * message dialog is answered with press on one of its buttons before the test moves on. Refusals
 * and app-load flags are arranged in the backend state before the tap or login that sends the
 * request.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.sellerel.backend.BackendState;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** Doctors and appointments: the doctor list, add, edit, notes, delete, appointments and their reminder settings. */
public class DoctorsTest extends AppTest {

	/** Logs in and opens the doctors tab of the home page; returns the doctors screen once its list shows. */
	private ActivityDoctors doctors() throws Exception {
		ActivityHomePage home = logIn();
		homeTab(home, "doctors");
		ActivityDoctors doctors = app.waitFor(ActivityDoctors.class);
		// The manage button is looked up only after the list has loaded, so callers get a screen
		// whose rows are ready to read.
		app.waitUntil(() -> doctors.findViewById(R.id.btnManageDoctors) != null, "the doctor list");
		return doctors;
	}

	/** Opens the details of the doctor in that row of the doctor list. */
	private ActivityDoctorsDetails details(ActivityDoctors doctors, int row) {
		// The row is passed both as position and as id; pump lets the details screen that the
		// click starts run before waitFor looks for it.
		doctors.getListView().performItemClick(null, row, row);
		app.pump();
		ActivityDoctorsDetails details = app.waitFor(ActivityDoctorsDetails.class);
		// The doctor's name view showing marks the details as filled in, so texts read after this
		// belong to the chosen doctor.
		app.waitUntil(() -> details.findViewById(R.id.tvDoctorName) != null, "the doctor's details");
		return details;
	}

	/** Opens the appointments of the doctor shown in the details. */
	private ActivityDoctorsAppointments appointments() {
		app.click(R.id.btnManageAppointments);
		return app.waitFor(ActivityDoctorsAppointments.class);
	}

	/** Waits until the top screen shows the text. */
	private void waitForText(String text) {
		app.waitUntil(() -> app.texts().contains(text), "\"" + text + "\"");
	}

	/** The shown dialog's texts. */
	private List<String> dialogTexts() {
		return AppHarness.texts(app.dialog());
	}

	/** The seeded customer's doctor with that last name, or null. */
	private Rec doctor(String lastName) {
		// The delete test relies on this returning null once no doctor with that last name is
		// left.
		return app.backend.state.customer("1001").find("doctor", "lname", lastName);
	}

	/** The row of a list as it is shown, scrolled into view (the shared header and toolbar leave the list little room). */
	private View row(ListView list, int position) {
		list.setSelection(position);
		app.pump();
		// getChildAt counts only the rows on screen, so the position is offset by the first one
		// shown: after setSelection(1) with row 1 first on screen, child 0 is returned.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * Both seeded doctors show; the query "NGU" still matches Nguyen, so the search does not
	 * depend on letter case, and row 0 of the filtered list opens his details.
	 */
	@Test
	public void listsAndSearchesDoctors() throws Exception {
		ActivityDoctors doctors = doctors();
		assertTrue(app.backend.state.received.contains("getdoctors"));
		assertEquals(Arrays.asList("Emily Carter|PA - Dermatology|(512) 555-0140", "Robert Nguyen|DO - Cardiology|(512) 555-0150"),
				rows(doctors.getListView()));

		app.type(R.id.search_box, "NGU");
		assertEquals(1, doctors.getListAdapter().getCount());
		assertEquals(Arrays.asList("Robert Nguyen|DO - Cardiology|(512) 555-0150"), rows(doctors.getListView()));
		details(doctors, 0);
		assertTrue(app.texts().contains("Robert Nguyen"));
	}

	@Test
	public void addsADoctorInTwoSteps() throws Exception {
		doctors();
		app.click(R.id.btnAddDoctor);
		ActivityDoctorsAddEdit1 step1 = app.waitFor(ActivityDoctorsAddEdit1.class);
		app.waitUntil(() -> step1.findViewById(R.id.etLastName) != null, "step 1");
		assertTrue(app.backend.state.received.contains("getcodevalues"));

		app.type(R.id.etFirstName, "Anita");
		app.click(R.id.btnSaveDoctor);
		// Saving step 1 without a last name brings up the valDoctorLastName message and leaves
		// step 1 on top; the second save, with all step-1 fields filled, moves on to step 2.
		assertTrue(dialogTexts().contains(step1.getString(R.string.valDoctorLastName)));
		app.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(step1, app.top());

		app.type(R.id.etLastName, "Patel");
		app.type(R.id.etPhoneNumber, "5125550160");
		app.type(R.id.etFaxNumber, "5125550161");
		app.click(R.id.rlQualification);
		// The qualification picked here is stored as qualificationid 3 and shown as NP; the
		// specialty picked next is stored as 4 and shown as Pediatrics.
		app.chooseItem(3);
		app.click(R.id.rlSpeciality);
		app.chooseItem(4);
		assertTrue(app.texts().containsAll(Arrays.asList("NP", "Pediatrics")));
		app.click(R.id.btnSaveDoctor);

		app.waitFor(ActivityDoctorsAddEdit2.class);
		assertTrue(app.texts().contains("Anita Patel"));
		app.type(R.id.etAddressLine1, "12 Oak St");
		app.type(R.id.etCity, "Austin");
		app.type(R.id.etZip, "78701");
		app.type(R.id.etNotes, "Sees the kids");
		app.click(R.id.rlState);
		// The state picked here ends up stored as "CA" on the doctor's record.
		app.chooseItem(2);
		app.click(R.id.btnSaveDoctor);
		app.waitForDialog("Dr. Patel has been added to your doctors.");
		app.press(DialogInterface.BUTTON_POSITIVE);

		ActivityDoctors doctors = app.waitFor(ActivityDoctors.class);
		// The list reloads after the confirmation, hence the wait; the record then splits the
		// numbers: phone 5125550160 gives mobileprefix 555, and fax 5125550161 is kept as faxphone
		// 5550161, without its area code.
		app.waitUntil(() -> rows(doctors.getListView()).contains("Anita Patel|NP - Pediatrics|(512) 555-0160"), "the new doctor in the list");
		Rec patel = doctor("Patel");
		assertEquals("Anita", patel.get("fname"));
		assertEquals("3", patel.get("qualificationid"));
		assertEquals("4", patel.get("specialityid"));
		assertEquals("555", patel.get("mobileprefix"));
		assertEquals("5550161", patel.get("faxphone"));
		assertEquals("CA", patel.get("state"));
		assertEquals("78701", patel.get("zip"));
		assertEquals("Sees the kids", patel.get("notes"));
	}

	@Test
	public void changesNotesThenEditsADoctor() throws Exception {
		details(doctors(), 0);
		assertTrue(app.texts().containsAll(Arrays.asList("Emily Carter", "PA", "Dermatology",
				"Fax: (512) 555-0141", "Annual check-up in spring", BackendState.date(14) + " at 9:30 AM")));

		app.click(R.id.btnAddNotes);
		// The notes dialog is searched by type for its EditText, so the text goes into whichever
		// edit field the dialog holds.
		AppHarness.find(app.dialog().getWindow().getDecorView(), EditText.class).setText("Bring the lab results");
		app.press(DialogInterface.BUTTON_POSITIVE);
		waitForText("Bring the lab results");
		assertEquals("Bring the lab results", doctor("Carter").get("notes"));
		// Changing the notes leaves the doctor's other fields as they were: the fax stays 5550141.
		assertEquals("5550141", doctor("Carter").get("faxphone"));
		app.press(DialogInterface.BUTTON_POSITIVE);

		app.click(R.id.btnEdit);
		ActivityDoctorsAddEdit1 step1 = app.waitFor(ActivityDoctorsAddEdit1.class);
		app.waitUntil(() -> step1.findViewById(R.id.etLastName) != null, "step 1");
		// The edit form starts from the stored phone, 5125550140, the same number the list shows
		// as (512) 555-0140.
		assertEquals("5125550140", ((EditText) step1.findViewById(R.id.etPhoneNumber)).getText().toString());
		app.type(R.id.etPhoneNumber, "5125550199");
		app.click(R.id.btnSaveDoctor);
		ActivityDoctorsAddEdit2 step2 = app.waitFor(ActivityDoctorsAddEdit2.class);
		assertEquals("Bring the lab results", ((EditText) step2.findViewById(R.id.etNotes)).getText().toString());
		app.click(R.id.btnSaveDoctor);
		app.waitForDialog("Dr. Carter has been updated.");
		app.press(DialogInterface.BUTTON_POSITIVE);

		app.waitFor(ActivityDoctorsDetails.class);
		waitForText("(512) 555-0199");
		// The new phone 5125550199 is stored with mobilenumber 0199, while qualification,
		// specialty, notes and the address, none changed on either step, keep their values.
		assertEquals("0199", doctor("Carter").get("mobilenumber"));
		assertEquals("4", doctor("Carter").get("qualificationid"));
		assertEquals("5", doctor("Carter").get("specialityid"));
		assertEquals("Bring the lab results", doctor("Carter").get("notes"));
		assertEquals("200 Medical Pkwy", doctor("Carter").get("addressline1"));
	}

	@Test
	public void deletesADoctorAfterConfirmation() throws Exception {
		doctors();
		app.click(R.id.btnManageDoctors);
		ActivityManageDoctors manage = app.waitFor(ActivityManageDoctors.class);
		// The delete icon asks first: answering no sends no deletedoctor request, and only the
		// second tap, answered yes, deletes.
		row(manage.getListView(), 1).findViewById(R.id.iconimage).performClick();
		app.pump();
		assertTrue(dialogTexts().contains("Do you want to delete Robert Nguyen from your doctors?"));
		app.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(app.backend.state.received.contains("deletedoctor"));

		row(manage.getListView(), 1).findViewById(R.id.iconimage).performClick();
		app.pump();
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitForDialog("Dr. Nguyen has been deleted.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		// The adapter can be null while the managed list reloads, so it is checked before counting
		// the single doctor left.
		app.waitUntil(() -> manage.getListAdapter() != null && manage.getListAdapter().getCount() == 1, "the list without him");
		assertNull(doctor("Nguyen"));

		app.click(R.id.btnDone);
		ActivityDoctors doctors = app.waitFor(ActivityDoctors.class);
		// Done returns to the doctors list, which now holds only Emily Carter.
		assertEquals(Arrays.asList("Emily Carter|PA - Dermatology|(512) 555-0140"), rows(doctors.getListView()));
	}

	@Test
	public void addsListsAndDeletesAnAppointment() throws Exception {
		details(doctors(), 0);
		appointments();
		// The seeded appointment 14 days out shows before anything is added.
		assertTrue(app.texts().contains(BackendState.date(14) + " at 9:30 AM"));

		saveAppointmentInAWeek(15, 45);
		app.press(DialogInterface.BUTTON_POSITIVE);

		app.waitFor(ActivityDoctorsAppointments.class);
		// The time 15:45 is shown as 3:45 PM and stored as hour "3" with ampm "PM".
		String when = BackendState.date(7) + " at 3:45 PM";
		waitForText(when);
		Rec saved = app.backend.state.customer("1001").find("appointment", "date", BackendState.date(7));
		assertEquals("3", saved.get("hour"));
		assertEquals("PM", saved.get("ampm"));

		// Row 0 of the upcoming table is the appointment a week out, as the confirmation text
		// below shows; its child at index 2 is the delete control.
		TableLayout table = (TableLayout) app.top().findViewById(R.id.tlUpcomingReminders);
		((TableRow) table.getChildAt(0)).getChildAt(2).performClick();
		app.pump();
		assertTrue(dialogTexts().contains("Do you want to delete the appointment on " + BackendState.date(7) + "?"));
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitForDialog("The appointment has been deleted.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		// The wait checks both that the appointments screen is back on top and that the deleted
		// appointment's text is gone; the seeded one 14 days out stays.
		app.waitUntil(() -> app.top() instanceof ActivityDoctorsAppointments && !app.texts().contains(when), "the list without it");
		assertNull(app.backend.state.customer("1001").find("appointment", "date", BackendState.date(7)));
		assertTrue(app.texts().contains(BackendState.date(14) + " at 9:30 AM"));
	}

	/**
	 * The time 12:30 is stored as hour "12" with PM, not as 0.
	 */
	@Test
	public void anAppointmentAtNoonIsSavedAtTwelve() throws Exception {
		details(doctors(), 0);
		appointments();
		saveAppointmentInAWeek(12, 30);
		Rec saved = app.backend.state.customer("1001").find("appointment", "date", BackendState.date(7));
		assertEquals("12", saved.get("hour"));
		assertEquals("PM", saved.get("ampm"));
	}

	/** From the appointments screen, saves a new appointment a week from today at that time and waits for the confirmation. */
	private void saveAppointmentInAWeek(int hour, int minute) {
		app.click(R.id.btnNewAppointment);
		app.waitFor(ActivityDoctorsAddAppointment.class);
		app.click(R.id.btnDoctorAppointmentDate);
		// The date is a week from today by Calendar.add, so it rolls over month and year ends;
		// callers look the saved appointment up as BackendState.date(7).
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 7);
		((DatePickerDialog) app.dialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		// This positive press closes the date picker with the chosen date; the one after the time
		// picker does the same for the time.
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.click(R.id.btnDoctorAppointmentTime);
		((TimePickerDialog) app.dialog()).updateTime(hour, minute);
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.click(R.id.btnAddDoctorAppointment);
		app.waitForDialog("Your appointment with Dr. Carter has been saved.");
	}

	@Test
	public void keepsReminderSettingsForAllDoctorsAndForOne() throws Exception {
		ActivityDoctors doctors = doctors();
		// On the doctors list this button opens the reminder settings for all doctors, while on a
		// doctor's details the same id opens that doctor's appointments.
		app.click(R.id.btnManageAppointments);
		app.waitFor(ActivityDoctorsAppointmentSettings.class);
		assertTrue(app.texts().contains(app.top().getString(R.string.titleDoctorAppointmentSettAll)));
		app.type(R.id.etRemindDocDays, "2");
		app.type(R.id.etRemindDocTimes, "3");
		app.click(R.id.btnSave);
		app.waitForDialog("Your appointment reminder settings have been saved.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityDoctors.class);
		Rec customer = app.backend.state.customer("1001");
		// Settings saved from the list land on the customer's record: 2 days before and 3
		// reminders.
		assertEquals("2", customer.get("appointmentremindbefore"));
		assertEquals("3", customer.get("appointmentnoofreminders"));

		details(doctors, 0);
		appointments();
		assertTrue(app.texts().contains("Remind me 2 day(s) before each appointment."));
		// From one doctor's appointments the same settings screen edits only her: its title shows
		// her name, and turning reminders off sets her reminderon to 0 while Nguyen keeps 1 and
		// the master flag stays 1.
		app.click(R.id.btnEditAppointmentReminderSettings);
		app.waitFor(ActivityDoctorsAppointmentSettings.class);
		assertTrue(app.texts().contains("Emily Carter"));
		app.click(R.id.tbtnAppointmentReminderOn);
		app.click(R.id.btnSave);
		app.waitForDialog("Your appointment reminder settings have been saved.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityDoctorsAppointments.class);
		waitForText("Appointment reminders are off.");
		assertEquals("0", doctor("Carter").get("reminderon"));
		assertEquals("1", doctor("Nguyen").get("reminderon"));
		assertEquals("1", customer.get("masterappointmentreminder"));
	}

	@Test
	public void hidesTheDoctorsTabWhenTheModuleIsOff() throws Exception {
		// The flag goes on the appload record before logIn starts the app, so the appload reply
		// already carries it when the home tabs are listed.
		app.backend.state.appLoad().set("doctorsmoduleenabled", "0");
		ActivityHomePage home = logIn();
		assertFalse(home.homeTabs.contains("doctors"));
		assertTrue(home.homeTabs.contains("account"));
	}

	@Test
	public void showsARefusedListThenAnEmptyOne() throws Exception {
		// failNext refuses only the next getdoctors request, here with an empty code; the message
		// still shows and the app returns to the home page.
		app.backend.state.failNext("getdoctors", "", "Your doctors cannot be shown right now.");
		ActivityHomePage home = logIn();
		homeTab(home, "doctors");
		app.waitForDialog("Your doctors cannot be shown right now.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityHomePage.class);

		// Removing the doctor records from the customer in place makes the second getdoctors reply
		// empty: the list then shows its empty text, only the add button and no search box.
		app.backend.state.customer("1001").children.removeAll(app.backend.state.customer("1001").all("doctor"));
		homeTab(home, "doctors");
		ActivityDoctors doctors = app.waitFor(ActivityDoctors.class);
		waitForText("You have not added any doctors yet.");
		assertTrue(app.texts().contains("Add Doctor"));
		assertFalse(app.texts().contains("Manage Doctors"));
		assertFalse(app.texts().contains("Manage Appointments"));
		assertEquals(View.GONE, doctors.findViewById(R.id.rlSearchBox).getVisibility());
	}

	@Test
	public void refusesAnAppointmentWithoutDateAndTooManyReminders() throws Exception {
		details(doctors(), 0);
		appointments();
		app.click(R.id.btnNewAppointment);
		ActivityDoctorsAddAppointment add = app.waitFor(ActivityDoctorsAddAppointment.class);
		app.click(R.id.btnAddDoctorAppointment);
		// Adding an appointment with no date brings up valDateMandatoryMsg without leaving the add
		// screen.
		assertTrue(dialogTexts().contains(add.getString(R.string.valDateMandatoryMsg)));
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.click(R.id.btnCancelDoctorAppointment);

		app.waitFor(ActivityDoctorsAppointments.class);
		app.click(R.id.btnEditAppointmentReminderSettings);
		ActivityDoctorsAppointmentSettings settings = app.waitFor(ActivityDoctorsAppointmentSettings.class);
		app.type(R.id.etRemindDocDays, "1");
		app.type(R.id.etRemindDocTimes, "3");
		app.click(R.id.btnSave);
		// Three reminders within 1 day are refused with valDoctorApptSettings formatted with 2,
		// and no savedoctorappointmentdetails request is sent.
		assertTrue(dialogTexts().contains(String.format(settings.getString(R.string.valDoctorApptSettings), 2)));
		assertFalse(app.backend.state.received.contains("savedoctorappointmentdetails"));
	}

	@Test
	public void logsDirectionsFromTheCustomersLocation() throws Exception {
		// The location is set before the details open, so the directions start from these
		// coordinates.
		app.setLocation(30.2672, -97.7431);
		details(doctors(), 0);
		app.click(R.id.btnGetDirections);
		app.chooseItem(2);
		app.press(DialogInterface.BUTTON_POSITIVE);
		Activity directions = app.waitFor(ActivityMapTextualDirections.class);
		app.waitUntil(() -> !app.outsideIntents.isEmpty(), "the map directions");
		Intent map = app.outsideIntents.get(0);
		// The map intent's data carries the doctor's street address, 200 Medical Pkwy.
		assertTrue(map.getDataString().contains("200 Medical Pkwy"));
		// the map app hands back to the app as a device's would
		shadowOf(directions).receiveResult(map, Activity.RESULT_CANCELED, null);
		app.waitFor(ActivityDoctorsDetails.class);
		// Only after the map result comes back does the app log the action, so the wait follows
		// the return to the details.
		app.waitUntil(() -> app.backend.state.loggedActions.contains("AD029"), "the logged directions");
	}
}
