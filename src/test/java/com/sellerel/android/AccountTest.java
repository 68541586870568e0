/*
 * Drives the account screens through the UI: settings, reminder channels, calendar sync and family
 * (proxy) accounts. The private helpers chain navigation steps, each waiting for the next screen
 * before acting, and build on one another (textMemberCode leads into addTextMember,
 * addMemberChoice into several others), so a test can start partway through a flow. Each test acts
 * on the screens and then checks both the texts shown and the records in app.backend.state, mostly
 * those of customer 1001, whose proxy entries the family screens add and remove. Dialogs are
 * answered with app.press or by choose, which clicks a row in the shown choice list.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.DatePicker;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account settings, calendar sync and family (proxy) accounts. */
public class AccountTest extends AppTest {

	/** Picks the row with that text in the shown choice dialog. */
	private void choose(String text) {
		AlertDialog dialog = (AlertDialog) app.dialog();
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Uses equals against each adapter item, so the item must be a String equal to the
			// shown text; the first match is clicked.
			if (text.equals(list.getAdapter().getItem(i))) {
				app.clickRow(list, i);
				return;
			}
		}
		// No matching row fails the test here, with the missing text in the message.
		throw new AssertionError("no choice " + text);
	}

	/** Opens the family accounts from the settings and waits for the lists. */
	private ActivityProxyAccounts family() throws Exception {
		openSettings(logIn());
		app.click(R.id.llProxyAccounts);
		ActivityProxyAccounts family = app.waitFor(ActivityProxyAccounts.class);
		// Callers read rows of tlLinkedAccounts right after this, so waiting for that view keeps
		// them from reading before the table exists.
		app.waitUntil(() -> family.findViewById(R.id.tlLinkedAccounts) != null, "the family lists");
		return family;
	}

	/** The view with that id in a row of a family table. */
	private View inRow(int table, int row, int id) {
		ViewGroup rows = (ViewGroup) app.top().findViewById(table);
		// Rows sit at even child indexes of the table, so row 1 is child 2 and row 0 is child 0;
		// the id is then searched inside that row's first child.
		return ((ViewGroup) rows.getChildAt(row * 2)).getChildAt(0).findViewById(id);
	}

	/** From the family list, through the member type (adult, no skip) and the terms, to the new-or-existing choice. */
	private void addMemberChoice() throws Exception {
		family();
		app.click(R.id.btnAddMember);
		app.waitFor(ActivityAddAccountType.class);
		app.click(R.id.llAddAdult);
		app.waitFor(ActivityAddAccountToS.class);
		app.click(R.id.tvAccept);
		// The terms screen shows a confirmation dialog after accepting, and its positive button
		// must be pressed before the new-or-existing screen appears.
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityAddAccountNewExistingUser.class);
	}

	/** Sends the access mail from the adult authorization and returns to the family list. */
	private void authorizeAdult(String email) {
		app.waitFor(ActivityAddAccountAdultMemberAuthorization.class);
		// The email field is expected to be filled in already with the member's address, so the
		// value passed must match what the earlier step supplied.
		assertEquals(email, ((TextView) app.top().findViewById(R.id.etEmailAddress)).getText().toString());
		app.click(R.id.tvCreateAddAccount);
		// The dialog text embeds the same address, so a mail sent to another address fails here.
		app.waitForDialog("An access request has been sent to " + email + ".");
		app.press(DialogInterface.BUTTON_POSITIVE);
		ActivityProxyAccounts family = app.waitFor(ActivityProxyAccounts.class);
		app.waitUntil(() -> family.findViewById(R.id.tlLinkedAccounts) != null, "the family lists");
	}

	/** Picks a date of birth this many years back in the shown date dialog. */
	private void pickBirthDate(int yearsBack) {
		app.click(R.id.rlDateOfBirth);
		// The year is counted back from the current one, so yearsBack 15 picks a date 15 years
		// ago; in the tests below 30 leads to the adult authorization and 15 to the consent
		// screen.
		pickDate(Calendar.getInstance().get(Calendar.YEAR) - yearsBack, 2, 10);
	}

	/** Fills the web registration of a new member and sends it. */
	private void registerWebMember(String username, String firstName, int yearsBack) {
		fillWebMember(username, firstName, yearsBack);
		app.click(R.id.tvCreateAddAccount);
	}

	/** Opens the web registration of a new member and fills it. */
	private void fillWebMember(String username, String firstName, int yearsBack) {
		openWebRegistration();
		app.type(R.id.etUsername, username);
		app.type(R.id.etPassword, "Family33");
		// Both fields get the same password; aWebRegistrationWithUnequalPasswordsIsRefused
		// overwrites the confirmation afterwards to get a mismatch.
		app.type(R.id.etConfirmPassword, "Family33");
		app.type(R.id.etFirstName, firstName);
		app.type(R.id.etLastName, "Smith");
		// The mail address is built from the username, which is the address
		// addNewWebAccountForAdult later passes to authorizeAdult.
		app.type(R.id.etEmailAddress, username + "@example.com");
		pickBirthDate(yearsBack);
		((CheckBox) app.top().findViewById(R.id.cbAgreement)).setChecked(true);
	}

	/** From the new-or-existing choice to the web registration of a new member. */
	private void openWebRegistration() {
		app.click(R.id.tvCreateNewAccount);
		app.waitFor(ActivityAddAccountNewUserOptions.class);
		// Answering no leads to web registration, while tvYes in textMemberCode leads to the
		// mobile-number path.
		app.click(R.id.tvNo);
		app.waitFor(ActivityAddAccountNewUserEPharmRegistration.class);
	}

	/** Adds the seeded text customer Ben by his number, one-time code and a new password; returns at the consent screen. */
	private void addTextMember() throws Exception {
		textMemberCode();
		// The one-time code is read from the backend's record of codes per number, so it exists
		// only after textMemberCode's Next has asked for one.
		app.type(R.id.etOTP, app.backend.state.otps.get("5125550606"));
		app.click(R.id.tvNext);
		app.waitFor(ActivityAddAccountNewUserStoreSignedUpCreatePassword.class);
		app.type(R.id.etCreatePassword, "Benny12");
		app.type(R.id.etConfirmPassword, "Benny12");
		app.click(R.id.tvDone);
		// This path ends at the child-consent screen, where callers either consent or decline.
		app.waitFor(ActivityAddAccountChildConsent.class);
	}

	/** From the family list, through Ben's number, to the screen that asks for his one-time code. */
	private void textMemberCode() throws Exception {
		addMemberChoice();
		app.click(R.id.tvCreateNewAccount);
		app.waitFor(ActivityAddAccountNewUserOptions.class);
		app.click(R.id.tvYes);
		app.waitFor(ActivityAddAccountNewUserStoreSignedUpMobile.class);
		// This number belongs to customer 1006, whose password and proxy entry the callers check
		// afterwards.
		app.type(R.id.etMobileNumber1, "5125550606");
		app.click(R.id.tvNext);
		app.waitFor(ActivityAddAccountNewUserStoreSignedUpOTP.class);
	}

	/** Opens the calendar sync from the settings and signs in to the calendar service with that password. */
	private void syncCalendar(String password) throws Exception {
		openSettings(logIn());
		app.click(R.id.llCalendarSync);
		// The sign-in is a dialog, not an activity, so the wait checks that the shown dialog holds
		// the username field.
		app.waitUntil(() -> app.dialog() != null && app.dialog().isShowing() && app.dialog().findViewById(R.id.etUsername) != null,
				"the calendar sign-in");
		Dialog signIn = app.dialog();
		((TextView) signIn.findViewById(R.id.etUsername)).setText("john.smith@gmail.com");
		((TextView) signIn.findViewById(R.id.etPassword)).setText(password);
		// The button is clicked on the dialog itself; callers then wait for the outcome dialog.
		signIn.findViewById(R.id.btnOk).performClick();
		app.pump();
	}

	@Test
	public void settingsAreSavedAndShownAgain() throws Exception {
		ActivityHomePage home = logIn();
		ActivityAccountsNew settings = openSettings(home);
		// Central is shown before any change, so the Pacific check after reopening proves the
		// saved value was read back.
		assertEquals("Central", ((TextView) settings.findViewById(R.id.tvSelectedTimeZone)).getText().toString());
		app.click(R.id.llTimeZone);
		choose("Pacific");
		app.click(R.id.llSortBy);
		choose("Refill due date");
		((ToggleButton) settings.findViewById(R.id.tbtnHideExpiredRx)).setChecked(true);
		((ToggleButton) settings.findViewById(R.id.tbtnDosageReminders)).setChecked(false);
		app.click(R.id.btnSave);
		app.waitForDialog("Your preferences have been saved.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityHomePage.class);
		Rec john = app.backend.state.customer("1001");
		// The backend stores codes rather than labels: Pacific is saved as PST, Refill due date as
		// sort order 2, and toggles as 1 or 0.
		assertEquals("PST", john.get("timezone"));
		assertEquals("2", john.get("sortorderpreference"));
		assertEquals("1", john.get("hideexpiredprescriptions"));
		assertEquals("0", john.get("dosage"));

		// Opening the settings again from the home page loads them anew, so these checks read
		// saved values, not the edited screen.
		settings = openSettings(app.waitFor(ActivityHomePage.class));
		assertEquals("Pacific", ((TextView) settings.findViewById(R.id.tvSelectedTimeZone)).getText().toString());
		assertEquals("Refill due date", ((TextView) settings.findViewById(R.id.tvSortBy)).getText().toString());
		assertTrue(((ToggleButton) settings.findViewById(R.id.tbtnHideExpiredRx)).isChecked());
	}

	@Test
	public void reminderChannelsChangedFromSettings() throws Exception {
		ActivityAccountsNew settings = openSettings(logIn());
		// Text/Email is the starting label; after email is switched off it is expected to read
		// Text.
		assertEquals("Text/Email", ((TextView) settings.findViewById(R.id.tvSendRemindersByValue)).getText().toString());
		app.click(R.id.llSendRemindersBy);
		app.waitFor(ActivityRemindersVia.class);
		app.waitUntil(() -> app.top().findViewById(R.id.btnSaveRemindersVia) != null, "the reminder channels");
		((ToggleButton) app.top().findViewById(R.id.tbtnRemindersViaEmail)).setChecked(false);
		app.click(R.id.btnSaveRemindersVia);
		app.waitForDialog("Your preferences have been saved.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityAccountsNew.class);
		// emailactive 0 shows that the email channel was turned off in the customer's record.
		assertEquals("0", app.backend.state.customer("1001").get("emailactive"));
		app.waitUntil(() -> "Text".equals(((TextView) app.top().findViewById(R.id.tvSendRemindersByValue)).getText().toString()),
				"the channels shown again");
	}

	@Test
	public void failedSaveShowsItsMessage() throws Exception {
		openSettings(logIn());
		// failNext makes the next saveuserpreferences reply carry this message; the screen must
		// show it and stay on the settings.
		app.backend.state.failNext("saveuserpreferences", "", "Your preferences cannot be saved right now.");
		app.click(R.id.btnSave);
		app.waitForDialog("Your preferences cannot be saved right now.");
		assertTrue(app.top() instanceof ActivityAccountsNew);
	}

	@Test
	public void familyListAndSwitchToMember() throws Exception {
		family();
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains("Lucia Garcia"));
		assertTrue(texts.toString(), texts.contains("Paul Smith"));
		assertTrue(texts.toString(), texts.contains("Anne Smith"));
		// Row 0 of the linked table is the first linked member; its manage button asks for
		// confirmation before switching.
		inRow(R.id.tlLinkedAccounts, 0, R.id.btnManageAccount).performClick();
		app.pump();
		app.press(DialogInterface.BUTTON_POSITIVE);
		ActivityHomePage home = app.waitFor(ActivityHomePage.class);
		// The two requests are compared by position: an actionsummary received after switchproxy
		// means the home page was loaded for the member.
		app.waitUntil(() -> app.backend.state.received.lastIndexOf("actionsummary") > app.backend.state.received.indexOf("switchproxy"), "the member's home");
		app.pump();
		assertTrue(app.texts().toString(), app.texts().toString().contains("Lucia"));
	}

	@Test
	public void switchToMemberFromHeader() throws Exception {
		logIn();
		app.click(R.id.llChooseUser);
		// The member list opens in a popup window, not a dialog, so it is read from the latest
		// popup the Robolectric shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView members = (ListView) popup.getContentView().findViewById(R.id.lvProxyUserPopup);
		assertEquals("Lucia Garcia", members.getAdapter().getItem(0).toString());
		// Triggers the item click for row 0 without a row view.
		members.performItemClick(null, 0, 0);
		app.pump();
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitUntil(() -> app.backend.state.received.lastIndexOf("actionsummary") > app.backend.state.received.indexOf("switchproxy"), "the member's home");
		app.waitFor(ActivityHomePage.class);
		assertTrue(app.texts().toString(), app.texts().toString().contains("Lucia"));
	}

	@Test
	public void delinkMemberAndResendAccessMail() throws Exception {
		family();
		// Row 0 of the to-be-linked table is a pending member; resending records the mail address
		// on proxy entry 1004 and shows a toast.
		inRow(R.id.tlToBeLinkedAccounts, 0, R.id.btnResendMail).performClick();
		app.waitUntil(() -> "An access request has been sent to paul.smith@example.com.".equals(ShadowToast.getTextOfLatestToast()), "the access mail toast");
		assertEquals("paul.smith@example.com", app.backend.state.customer("1001").find("proxy", "customerid", "1004").get("accessmail"));

		// Deleting the first linked member needs confirmation; the wait ends once proxy entry 1003
		// is gone.
		inRow(R.id.tlLinkedAccounts, 0, R.id.btnDeleteAccount).performClick();
		app.pump();
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitUntil(() -> app.backend.state.customer("1001").find("proxy", "customerid", "1003") == null, "the delink");
		// The list refresh is checked on its own: the deleted member disappears while the pending
		// one stays.
		app.waitUntil(() -> !app.texts().contains("Lucia Garcia") && app.texts().contains("Paul Smith"), "the list without Lucia");
	}

	/* Add a member → existing account → by username, with the credentials entered and sent. */
	private void addExistingAccount(String username, String password) throws Exception {
		addMemberChoice();
		app.click(R.id.tvExistingAccount);
		app.waitFor(ActivityAddAccountExistingUserCredentials.class);
		// rbUsername selects username and password; addExistingTextCustomerAsMember uses
		// rbMobileUser with phone, password and first name.
		app.click(R.id.rbUsername);
		app.type(R.id.etUsername, username);
		app.type(R.id.etPhonePassword, password);
		app.click(R.id.tvAddAccount);
	}

	@Test
	public void addExistingAccountAsMember() throws Exception {
		addExistingAccount("mgarcia", "Welcome1");
		authorizeAdult("maria.garcia@example.com");
		// Status 0 follows the adult authorization path, while the consent paths below end with
		// status 1.
		assertEquals("0", app.backend.state.customer("1001").find("proxy", "customerid", "1002").get("status"));
		app.waitUntil(() -> app.texts().contains("Maria Garcia"), "Maria in the list");
	}

	@Test
	public void wrongCredentialsOfExistingAccountAreRefused() throws Exception {
		addExistingAccount("mgarcia", "wrong");
		app.waitForDialog("The account details you entered are not correct.");
		// Refused credentials keep the user on the credentials screen.
		assertTrue(app.top() instanceof ActivityAddAccountExistingUserCredentials);
	}

	@Test
	public void addNewWebAccountForAdult() throws Exception {
		addMemberChoice();
		registerWebMember("esmith", "Emma", 30);
		authorizeAdult("esmith@example.com");
		// The new customer's id is assigned by the backend, so it is looked up by username before
		// the proxy link is checked.
		Rec emma = app.backend.state.data.find("customer", "username", "esmith");
		assertEquals("Family33", emma.get("password"));
		assertEquals("0", app.backend.state.customer("1001").find("proxy", "customerid", emma.get("id")).get("status"));
		app.waitUntil(() -> app.texts().contains("Emma Smith"), "Emma in the list");
	}

	@Test
	public void addNewWebAccountForTeenWithConsent() throws Exception {
		addMemberChoice();
		// Fifteen years back leads to the consent screen instead of the adult authorization.
		registerWebMember("tsmith", "Tom", 15);
		app.waitFor(ActivityAddAccountChildConsent.class);
		app.click(R.id.btnMinorConsentedNext);
		app.waitForDialog("Tom is now linked to your account.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityProxyAccounts.class);
		Rec tom = app.backend.state.data.find("customer", "username", "tsmith");
		assertEquals("1", app.backend.state.customer("1001").find("proxy", "customerid", tom.get("id")).get("status"));
		app.waitUntil(() -> app.texts().contains("Tom Smith"), "Tom in the list");
	}

	@Test
	public void addTextCustomerAsMember() throws Exception {
		addTextMember();
		// The password chosen in addTextMember is already stored on customer 1006 before consent
		// is given.
		assertEquals("Benny12", app.backend.state.customer("1006").get("password"));
		app.click(R.id.btnMinorConsentedNext);
		app.waitForDialog("Ben is now linked to your account.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityProxyAccounts.class);
		assertEquals("1", app.backend.state.customer("1001").find("proxy", "customerid", "1006").get("status"));
		app.waitUntil(() -> app.texts().contains("Ben Smith"), "Ben in the list");
	}

	@Test
	public void aResentCodeKeepsTheCodeTyped() throws Exception {
		textMemberCode();
		// The typed code is expected to be refused, as the dialog that follows checks.
		String typed = wrongCode("5125550606");
		app.type(R.id.etOTP, typed);
		app.click(R.id.tvNext);
		app.waitForDialog("The verification code you entered is not correct.");
		app.dialog().dismiss();
		app.click(R.id.tvResendOTP);
		app.waitFor(ActivityAddAccountNewUserStoreSignedUpOTP.class);
		// After the resend, the screen shows again and the field must still hold what was typed.
		assertEquals(typed, ((TextView) app.top().findViewById(R.id.etOTP)).getText().toString());
	}

	@Test
	public void aWebRegistrationWithUnequalPasswordsIsRefused() throws Exception {
		addMemberChoice();
		fillWebMember("esmith", "Emma", 30);
		// Only the confirmation changes, so the two passwords differ and no customer record may be
		// created.
		app.type(R.id.etConfirmPassword, "Family34");
		app.click(R.id.tvCreateAddAccount);
		app.waitForDialog("The passwords do not match.");
		assertNull(app.backend.state.data.find("customer", "username", "esmith"));
	}

	@Test
	public void aBirthDayPastTheMonthsEndIsRefusedAfterADayStep() throws Exception {
		addMemberChoice();
		openWebRegistration();
		app.click(R.id.rlDateOfBirth);
		app.pump();
		DatePicker picker = (DatePicker) app.dialog().findViewById(R.id.datePicker1);
		picker.setDate(2000, 0, 31);
		// From the 31st, one plus step is taken; typing 30 into the day display afterwards must
		// leave it empty, because the picker refuses that day for the month reached.
		picker.findViewById(R.id.date_plus).performClick();
		TextView day = (TextView) picker.findViewById(R.id.date_display);
		day.setText("30");
		assertEquals("", day.getText().toString());
	}

	@Test
	public void decliningChildConsentDelinks() throws Exception {
		addTextMember();
		app.click(R.id.btnMinorConsentedCancel);
		app.press(DialogInterface.BUTTON_POSITIVE);
		// Declining consent sends manageproxy, after which proxy entry 1006 must be gone and the
		// member absent from the list.
		app.waitUntil(() -> app.backend.state.received.contains("manageproxy"), "the delink");
		app.waitFor(ActivityProxyAccounts.class);
		app.waitUntil(() -> app.texts().contains("Lucia Garcia"), "the family list");
		assertNull(app.backend.state.customer("1001").find("proxy", "customerid", "1006"));
		assertTrue(app.texts().toString(), !app.texts().contains("Ben Smith"));
	}

	@Test
	public void calendarSyncPutsRemindersInTheCalendar() throws Exception {
		// An ampersand in the dosage reminder's message must reach the event text unchanged, which
		// the check on event 1 confirms.
		app.backend.state.customer("1001").find("dosagereminder", "rxnumid", "5002").set("additionalmessage", "With food & water");
		syncCalendar("Calendar9");
		app.waitForDialog("The reminders were added to your Google Calendar.");
		assertEquals(1, app.backend.state.calendars.size());
		Rec calendar = app.backend.state.calendars.get(0);
		assertEquals("Google Calendar", calendar.get("title"));
		List<Rec> events = calendar.all("event");
		// Four events are expected in order: event 0 a refill reminder, event 1 the one carrying
		// the dosage message, event 3 a doctor appointment.
		assertEquals(4, events.size());
		assertTrue(events.get(0).get("content"), events.get(0).get("content").contains("Refill Reminder - Lisinopril 10mg Tablet"));
		assertTrue(events.get(3).get("content"), events.get(3).get("content").contains("Doctor Appointment Reminder - Dr. Emily Carter"));
		assertTrue(events.get(1).get("content"), events.get(1).get("content").contains("With food & water"));
	}

	@Test
	public void calendarSyncWithWrongPasswordShowsTheAuthenticationError() throws Exception {
		syncCalendar("wrong");
		// The wrong password produces the sign-in failure dialog instead of adding reminders.
		app.waitForDialog("Google sign-in failed. Check your user name and password.");
	}

	@Test
	public void addExistingTextCustomerAsMember() throws Exception {
		// Customer 1006 gets a password first, because the existing-account path signs in with
		// phone and password.
		app.backend.state.customer("1006").set("password", "Benny12");
		addMemberChoice();
		app.click(R.id.tvExistingAccount);
		app.waitFor(ActivityAddAccountExistingUserCredentials.class);
		app.click(R.id.rbMobileUser);
		app.type(R.id.etCustomerPhone, "5125550606");
		app.type(R.id.etStoreSignedUpPassword, "Benny12");
		app.type(R.id.etFirstName, "Ben");
		app.click(R.id.tvAddAccount);
		app.waitFor(ActivityAddAccountChildConsent.class);
		app.click(R.id.btnMinorConsentedNext);
		app.waitForDialog("Ben is now linked to your account.");
		app.press(DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityProxyAccounts.class);
		assertEquals("1", app.backend.state.customer("1001").find("proxy", "customerid", "1006").get("status"));
	}
}
