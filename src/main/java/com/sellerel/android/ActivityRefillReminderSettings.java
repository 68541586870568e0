package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.text.WordCapitalizer;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

/**
 * Screen for one prescription's refill reminder. Requests chain through ActivityHTTPRequest by
 * request code: 3 loads the preferences and builds the views, and 4 saves the preferences, then
 * validates and sends the reminder details as request 2. Request 2 shows the server's error or
 * alert text.
 */
public class ActivityRefillReminderSettings extends Activity {
	Context context;
	private Document previousDocument;
	String[] dayLabels;
	String[] timesLabels;
	private Boolean dataChanged = false;
	private String[] hourValues;
	String hourLabels[];	
	int hourIndex = 0;
	int selectedHourIndex = 0;
	/**
	 * 0 means until refilled or deleted, and 1 to 10 is a count; also the index into timesLabels.
	 */
	int noOfReminders = 0;
	String remindBeforeDays;
	private Boolean textActive = false;
	private Boolean emailActive = false;
	private Boolean pushActive = false;
	private String textMsgActiveValue = "";
	private String emailActiveValue = "";
	private String gcmActiveValue = "";
	/**
	 * Default "-1" is neither "0" nor "1", so email is not listed as a method until the
	 * verification value is read.
	 */
	private String emailVerification = "-1";
	// This is the reminders on or off toggle button in layout
	ToggleButton turnRemindersOnOffToggle;
	private String reminderMethods;// This will be, which reminders are set to send(Text / Email / Push)
	String rxNumberId;
	private String rxName;
	private String reminderOn;
	private String mediationNotificationId;
	private String mediationNotificationType;
	String additionalReminderDate;

	/**
	 * This removes the current View and Adds the View Related to Refill
	 * Reminder Settings
	 */
	private void setupViews() {
		// Sets the Refill Reminder Settings View
		setContentView(R.layout.refill_reminders);

		// Gets the Prescription Name text view
		TextView tvPrescriptionName = (TextView) findViewById(R.id.tvPrescriptionName);

		// Gets the Toggle Button Layout which is near to "Turn Reminders On"
		LinearLayout llTurnRemindersOnOff = (LinearLayout) findViewById(R.id.llTurnRemindersOnOff);
		// This is the reminders on or off toggle button in layout
		turnRemindersOnOffToggle = (ToggleButton) findViewById(R.id.tbtnTurnRemindersOnOff);

		// Gets the Layout Which controls the number of days before the refill
		LinearLayout llRemindMeNumberOfDaysBefore = (LinearLayout) findViewById(R.id.llRemindMeNumberOfDaysBefore);

		// Gets the Text Part Of the number of days Layout
		TextView tvRemindMeNumberOfDaysBefore = (TextView) findViewById(R.id.tvRemindMeNumberOfDaysBefore);

		// Gets the Second Text Part Of the number of days Layout.
		TextView tvRemindMeNumberOfDaysBeforeValue = (TextView) findViewById(R.id.tvRemindMeNumberOfDaysBeforeValue);

		// Gets the Layout Which controls Reminders Times Layout.
		LinearLayout llRemindMeTimes = (LinearLayout) findViewById(R.id.llRemindMeTimes);

		// Gets the Text Part Of Reminders Times Layout.
		TextView tvRemindMeTill = (TextView) findViewById(R.id.tvRemindMeTill);

		// Gets the Second Text Part Of Reminders Times Layout. i.e. "until
		// Filled/Deleted" or a number of times
		TextView tvRemindMeTimes = (TextView) findViewById(R.id.tvRemindMeTimes);

		// Gets the Layout Which controls How Reminders Mode of Delivery Layout.
		LinearLayout llSendRemindersBy = (LinearLayout) findViewById(R.id.llSendRemindersBy);

		// Gets the Text Part Of How Reminders Mode of Delivery Layout.
		TextView tvSendRemindersBy = (TextView) findViewById(R.id.tvSendRemindersBy);

		// Gets the Second Text Part Of How Reminders Mode of Delivery Layout.
		TextView tvSendRemindersByValue = (TextView) findViewById(R.id.tvSendRemindersByValue);

		// Gets the Layout which controls Refill Reminder Point Which follows
		// After Text "At This Time".
		LinearLayout llAtThisTime = (LinearLayout) findViewById(R.id.llAtThisTime);

		// Gets the Text Part of Refill Reminder Point Which follows After Text
		// "At This Time" i.e. "At This Time"
		TextView tvAtThisTime = (TextView) findViewById(R.id.tvAtThisTime);

		// Gets the Point of Refill Reminder Which follows after text "At This
		// Time".
		TextView tvAtThisTimeValue = (TextView) findViewById(R.id.tvAtThisTimeValue);

		// Gets the Layout which controls Save Refill Reminder Settings.
		Button btnSaveReminderSettings = (Button) findViewById(R.id.btnSaveReminderSettings);

		rxName = WordCapitalizer.capitalizeWords(rxName);
		// This capitalizes the words of the prescription name when
		// displayed on screen.
		tvPrescriptionName.setText(rxName);

		// This part shows the Reminders on or off.
		if ((reminderOn == null) || (reminderOn.equalsIgnoreCase(""))
				|| (reminderOn.equalsIgnoreCase("0"))) {
			// Null, empty and "0" all mean reminders are off; any other value turns them on.
			turnRemindersOnOffToggle.setChecked(false);

		} else {
			turnRemindersOnOffToggle.setChecked(true);
		}

		// Visibility follows the state just set. The change listener is registered after
		// setChecked, so this initial state does not trigger it.
		if (turnRemindersOnOffToggle.isChecked()) {
			llRemindMeTimes.setVisibility(View.VISIBLE);
			llRemindMeNumberOfDaysBefore.setVisibility(View.VISIBLE);
		} else {
			llRemindMeTimes.setVisibility(View.GONE);
			llRemindMeNumberOfDaysBefore.setVisibility(View.GONE);
		}

		// Shows or hides the reminder options when the toggle changes
		turnRemindersOnOffToggle
				.setOnCheckedChangeListener(new ReminderToggleListener(this,
						llRemindMeTimes, llRemindMeNumberOfDaysBefore));

		// This shows the reminder days. Eg. 5 Days
		tvRemindMeNumberOfDaysBeforeValue.setText(remindBeforeDays + ' '
				+ this.context.getString(R.string.strDays));

		// This shows how many reminders will be sent. i.e. 10 times
		tvRemindMeTimes.setText(timesLabels[noOfReminders]);

		// This decides whether to display reminder for Text / Email or
		// Push Notification or None

		if (reminderMethods.equalsIgnoreCase("")) {
			// reminderMethods is always computed before setupViews runs, on both the cached and
			// the fetched path; an empty value shows a hyphen.
			tvSendRemindersByValue.setText(this.context
					.getString(R.string.lbHyphen));
		} else {
			tvSendRemindersByValue.setText(reminderMethods);
		}

		// selectedHourIndex comes from the hourValues search, so hourLabels must be at least as
		// long as hourValues.
		tvAtThisTimeValue.setText(hourLabels[selectedHourIndex]);

		llTurnRemindersOnOff.setOnClickListener(new ReminderCheckToggleListener(this));
		// Click Listener for the number of days Layout
		llRemindMeNumberOfDaysBefore
				.setOnClickListener(new RefillDaysClickListener(this,
						tvRemindMeNumberOfDaysBeforeValue));

		// Click Listener for the number of days Text
		tvRemindMeNumberOfDaysBefore
				.setOnClickListener(new RefillDaysSelectClickListener(this,
						tvRemindMeNumberOfDaysBeforeValue));

		// Click Listener for "until filled" Layout
		llRemindMeTimes
				.setOnClickListener(new ReminderCountClickListener(this,
						tvRemindMeTimes));

		// Click Listener for "until filled" Text Layout
		tvRemindMeTill
				.setOnClickListener(new ReminderTimeDialogClickListener(this,
						tvRemindMeTimes));

		// Click Listener for "Send Reminder Via" Layout
		llSendRemindersBy.setOnClickListener(new OpenRemindersViaClickListener(this));

		// Click Listener for "Send Reminder Via" Text Layout
		tvSendRemindersBy
				.setOnClickListener(new OpenRemindersViaButtonClickListener(this));

		// Click Listener for the reminder time Layout
		llAtThisTime.setOnClickListener(new ReminderTimeClickListener(this,
				tvAtThisTimeValue));

		// Click Listener for "At This Time" Text Layout
		tvAtThisTime.setOnClickListener(new ReminderTimeSelectClickListener(this,
				tvAtThisTimeValue));

		// Click listener for save Button
		btnSaveReminderSettings
				.setOnClickListener(new ReminderSaveClickListener(this));
	}

	/**
	 * Requests the user preferences from the server
	 */
	private void requestSession() {

		// Kept so the request 3 result can put it back after reading the preferences response.
		previousDocument = XmlRequestBuilder.document;

		XmlRequestBuilder.responseText = XmlRequestBuilder
				.getUserPreferences("0");
		
		Intent i = new Intent(context, ActivityHTTPRequest.class);
		startActivityForResult(i, 3);

	}

	/**
	 * This Saves The Reminder Settings
	 */
	public final void saveReminderSettings() {

		try {

			previousDocument = XmlRequestBuilder.document;
			// The reads below are taken while preferencesDocument is the current document. It
			// stays current until the request 4 result, which puts previousDocument back only when
			// that request fails.
			XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;

			String lg_timezone = XmlUtils.getElementText("timezone");
			String lg_textPrecriptionRefillRemindersActive = XmlUtils
					.getElementText("textmsgactive");
			String lg_emailPrecriptionRefillRemindersActive = XmlUtils
					.getElementText("emailactive");
			String lg_refillActive = XmlUtils.getElementText("rxrefill");
			String lg_refillReminderDays = XmlUtils
					.getElementText("rxrefillnoofdays");
			String lg_dosageRemindersActive = XmlUtils
					.getElementText("dosage");
			String lg_primaryCareAppointmentRemindersActive = XmlUtils
					.getElementText("doctorappointment");
			// The only entry taken from this screen; all the others are read from the cached
			// preferences document.
			String lg_appointmentReminder = this.hourValues[selectedHourIndex];
			String lg_onPhoneReminderActive = XmlUtils
					.getElementText("onphonereminderactive");
			String lg_gcmActive = XmlUtils.getElementText("gcmactive");
			String lg_informativeMessageActive = XmlUtils
					.getElementText("informativemessageactive");
			String lg_offerMessageActive = XmlUtils
					.getElementText("offermessageactive");
			String lg_adherenceMessageActive = XmlUtils
					.getElementText("adherencemessageactive");
			String lg_onPhoneReminderDays = XmlUtils
					.getElementText("onphonereminderdays");
			String lg_showrxnames = XmlUtils.getElementText("showrxnames");
			String lg_language = XmlUtils.getElementText("language");
			String lg_sortorderpreference = XmlUtils
					.getElementText("sortorderpreference");
			String lg_hideexpiredprescriptions = XmlUtils
					.getElementText("hideexpiredprescriptions");
			String lg_hidezerorefillprescriptions = XmlUtils
					.getElementText("hidezerorefillprescriptions");

			// Positional array passed to saveUserPreferences; keep the order when adding or
			// removing entries.
			String[] user_preferences = {

					lg_timezone,
					lg_textPrecriptionRefillRemindersActive,
					lg_emailPrecriptionRefillRemindersActive,
					lg_refillActive, lg_refillReminderDays,
					lg_dosageRemindersActive,
					lg_primaryCareAppointmentRemindersActive,
					lg_appointmentReminder, lg_onPhoneReminderActive,
					lg_gcmActive, lg_informativeMessageActive,
					lg_offerMessageActive, lg_adherenceMessageActive,
					lg_onPhoneReminderDays, lg_showrxnames, lg_language,
					lg_sortorderpreference, lg_hideexpiredprescriptions,
					lg_hidezerorefillprescriptions };

			XmlRequestBuilder.responseText = XmlRequestBuilder
					.saveUserPreferences(user_preferences);
			
			Intent i = new Intent(this.context, ActivityHTTPRequest.class);
			this.startActivityForResult(i, 4);

		} catch (Exception e) {

			// Any failure here opens ActivityError with severity 0 instead of letting the
			// exception escape.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent errorDetails = new Intent(this.context, ActivityError.class);

			errorDetails.putExtra("severity", 0);
			startActivity(errorDetails);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		try {

			if (requestCode == 1) {
				// return from HTTPRequest; restore the previous document
				XmlRequestBuilder.document = previousDocument;
				if (resultCode == RESULT_OK) {
					// Marks that server data changed, so Back to the prescription details returns
					// result 1.
					dataChanged = true;
					requestSession();
				}
			} else if (requestCode == 2) {
				// Refill Reminders Save Reminder HTTP Request

				if (resultCode == RESULT_OK) {
					dataChanged = true;
					// A server error message takes priority; the alert is shown only when the
					// error text is empty.
					String xmlErrorMessage = XmlUtils.getElementText("errormessage");
					// If it is not empty show the Error which comes from Server.
					if (!xmlErrorMessage.equalsIgnoreCase("")) {
						AppUtils.showError(context, xmlErrorMessage);

					} else {

						// In Android this Alertmessage is just Dialog Pop UP
						String xmlAlertMessage = XmlUtils.getElementText("alertmessage");
						if (!xmlAlertMessage.equalsIgnoreCase("")) {
							AlertDialog alert = AppUtils.buildErrorDialog(
									this.context,
									xmlAlertMessage);

							alert.setButton(this.context
									.getString(R.string.btnOK),
									new ReminderSavedDismissListener(this,alert));
							alert.show();

						}
					}

				}
			} else if (resultCode == RESULT_OK && requestCode == 3) {

				// Preferences are cached and the views built only when this check returns true;
				// otherwise setupViews does not run.
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					// The fresh response becomes the cached preferences. preferencesSaved is
					// cleared so the next onCreate reads this cache instead of requesting again.
					XmlRequestBuilder.preferencesDocument = XmlRequestBuilder.document;
					XmlRequestBuilder.preferencesSaved = false;
					XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");

					textMsgActiveValue = XmlUtils.getElementText("textmsgactive");
					if ((textMsgActiveValue == null)
							|| (textMsgActiveValue.equalsIgnoreCase("0"))) {
						textActive = false;

					} else {
						textActive = true;
					}

					emailActiveValue = XmlUtils.getElementText("emailactive");
					if ((emailActiveValue == null)
							|| (emailActiveValue.equalsIgnoreCase("0"))) {
						emailActive = false;

					} else {
						emailActive = true;
					}

					// This refers to Email ID Verified or not; only "0" or
					// "1" count as an email reminder method
					emailVerification = XmlUtils.getChildText("emailverification", "verified");

					gcmActiveValue = XmlUtils.getElementText("gcmactive");
					if ((gcmActiveValue == null)
							|| (gcmActiveValue.equalsIgnoreCase("0"))) {
						pushActive = false;

					} else {
						pushActive = true;
					}

					// Text is offered only when smsSupportEnabled is "1", isMobileAccessNumber is
					// "0" and text messages are active. Push needs pushRemindersDisabled "0" and
					// gcmactive not "0".
					reminderMethods = (XmlRequestBuilder.smsSupportEnabled.equals("1") && XmlRequestBuilder.isMobileAccessNumber
							.equals("0")) && textActive ? this.context.getString(R.string.lbText) + "/"
							: "";
					// The += applies to the whole conditional, so the email label is appended only
					// when email is active and the verification value is "0" or "1".
					reminderMethods += emailActive
							&& (emailVerification.equalsIgnoreCase("0") || emailVerification
									.equalsIgnoreCase("1")) ? this.context
							.getString(R.string.lbEmail) + "/" : "";
					reminderMethods += this.pushActive
							&& XmlRequestBuilder.pushRemindersDisabled
									.equalsIgnoreCase("0") ? this.context
							.getString(R.string.lbPush) + "/" : "";

					// Every method that is present appends a trailing slash, and cutting at the
					// last one turns "A/B/" into "A/B". An empty string stays empty and is shown
					// as a hyphen.
					if (reminderMethods.length() > 0) {
						reminderMethods = reminderMethods.substring(0,
								reminderMethods.lastIndexOf('/'));
						// This will trim the trailing / in the string
					}
					
					// The hour lookup is loaded only when the cache is empty; the display and
					// value arrays below come from it.
					if (XmlRequestBuilder.hourOfDayOptions.isEmpty()) {

						AppUtils.storeLookupData("codes",
								"Hour of Day");

					}

					// Day Labels for days from 1 to the maximum number of days
					this.dayLabels = new String[Integer
							.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod)];
					// refillMaxStartReminderPeriod must parse as a whole number; with "7" the labels run 1 to 7,
					// each followed by the days label.
					for (int i = 0; i < Integer
							.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod); ++i) {
						dayLabels[i] = i + 1 + " "
								+ this.context.getString(R.string.strDays);
					}

					this.hourLabels = (String[]) XmlRequestBuilder.hourOfDayOptions.get("display");
					this.hourValues = (String[]) XmlRequestBuilder.hourOfDayOptions.get("value");
					// hourLabels and hourValues are read as parallel arrays. If several values
					// match, the last one wins; if none does, the previous index, initially 0, is
					// kept.
					for (int i = 0; i < this.hourValues.length; ++i) {
						if (this.hourValues[i].equalsIgnoreCase(XmlUtils
								.getElementText("sendreminderhour"))) {
							this.selectedHourIndex = i;
							this.hourIndex = i;
						}

					}

					// Put the saved document back before building the views; everything needed
					// from the preferences response has been read by this point.
					XmlRequestBuilder.document = this.previousDocument;

					this.setupViews();
				}

			} else if (requestCode == 1) {

				if (resultCode == RESULT_OK) {
					dataChanged = true;
					requestSession();
				} else {
					XmlRequestBuilder.document = previousDocument;
				}

			} else if (requestCode == 4) {
				// After Reminder Preferences were saved

				if (resultCode == RESULT_OK) {
					dataChanged = true;
					XmlRequestBuilder.preferencesSaved = true;

					String msg = null;
					boolean isValid = true;
					// Days must be present, numeric and no larger than refillMaxStartReminderPeriod. Any failure
					// shows its message and stops before the reminder details are sent.
					String newDays = remindBeforeDays;

					String newTimes = noOfReminders + "";// noOfReminders is int
					// Validation
					if (newDays.equals("")) {
						isValid = false;
						msg = this.context.getString(R.string.valRemindDaysRefill);
					} else if (!AppUtils.isNumeric(newDays)) {
						isValid = false;
						msg = this.context.getString(R.string.valRemindDaysRefill);
					} else if (!AppUtils.isNumeric(newTimes)) {
						isValid = false;

						msg = this.context.getString(R.string.valRemindTimes);
					} else if (Integer.valueOf(newDays) > Integer
							.valueOf(XmlRequestBuilder.refillMaxStartReminderPeriod)) {
						isValid = false;

						msg = String.format(
								this.context
										.getString(R.string.valRemindDaysMax),
								XmlRequestBuilder.refillMaxStartReminderPeriod);
					}

					if (isValid) {

						// Positional: on/off flag as "1" or "0", then days before, then the
						// reminder count, where 0 means until refilled.
						String[] reminderDetails = {
								this.turnRemindersOnOffToggle.isChecked() ? "1"
										: "0", newDays, newTimes };

						XmlRequestBuilder.responseText = XmlRequestBuilder
								.saveRxRefillReminderDetails(rxNumberId,
										additionalReminderDate,
										reminderDetails);

						Intent i = new Intent(
								this.context, ActivityHTTPRequest.class);
						startActivityForResult(i, 2);

					} else {
						AppUtils.showError(this.context, msg);
					}

				} else {
					XmlRequestBuilder.document = previousDocument;
				}

			}

		} catch (Exception e) {

			ActivityError.lastError = new ErrorReport(
					this.getClass().toString(), e);
			Intent errorDetails = new Intent(
					this.context, ActivityError.class);

			errorDetails.putExtra("severity", 0);
			startActivity(errorDetails);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.context = this;

		// Reminder Times Labels
		timesLabels = new String[11];
		// Index 0 means until refilled or deleted; index i from 1 to 10 reads as i followed by the
		// times label, matching noOfReminders.
		for (int i = 0; i < timesLabels.length; ++i) {
			if (i == 0) {
				timesLabels[i] = this.context
						.getString(R.string.strUntilRefilledOrDeleted);
			} else {
				timesLabels[i] = i + " "
						+ this.context.getString(R.string.strTimes);
			}
		}

		// if isDestroyed is set, reboot app.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isDestroyed")) {
			AppUtils.resetAndRestart(context);
		} else {

			// Gets the prescription details passed with the intent
			rxNumberId = getIntent().getStringExtra("rxNumberID");
			rxName = getIntent().getStringExtra("rxName");
			mediationNotificationId = getIntent().getStringExtra(
					"mediationNotificationID");
			mediationNotificationType = getIntent().getStringExtra(
					"mediationNotificationType");
			rxNumberId = getIntent().getStringExtra("rxNumberID");

			// Reads the refill reminder details

			reminderOn = XmlUtils.getChildText("rxrefillreminderdetails", "reminderon");
			additionalReminderDate = XmlUtils.getChildText("rxrefillreminderdetails",
							"additionalreminderdate");

			// Must parse to 0 through 10, since setupViews indexes timesLabels (11 entries) with
			// it. A null or non-numeric value throws here, outside any try block.
			noOfReminders = Integer.parseInt(XmlUtils.getChildText(
					"rxrefillreminderdetails", "noofreminders"));
			// noreminders = "0" until refilled, 1-10 times

			remindBeforeDays = XmlUtils.getChildText("rxrefillreminderdetails",
					"remindbefore");

			// If reminders have not been set, use the default value
			if ((remindBeforeDays == null) || (remindBeforeDays.equalsIgnoreCase(""))) {
				// Default used when the details carry no remindbefore value.
				remindBeforeDays = "2";
			}

			this.dayLabels = new String[Integer
					.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod)];

			for (int i = 0; i < Integer
					.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod); ++i) {
				dayLabels[i] = i + 1 + " "
						+ this.context.getString(R.string.strDays);
			}

			// If User Clicks Save
			if (XmlRequestBuilder.preferencesSaved) {
				// After a save the cached preferences are out of date, so they are fetched again.
				// setupViews then runs from the request 3 result rather than here.
				requestSession();
			}
			// If User Doesnt Click Save
			else {

				// Reads the preferences from the stored preferences document
				this.previousDocument = XmlRequestBuilder.document;

				// Swap in the cached preferences for the reads below; the swap is undone before
				// setupViews.
				XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;

				textMsgActiveValue = XmlUtils.getElementText("textmsgactive");
				if ((textMsgActiveValue == null)
						|| (textMsgActiveValue.equalsIgnoreCase("0"))) {
					textActive = false;

				} else {
					textActive = true;
				}

				emailActiveValue = XmlUtils.getElementText("emailactive");
				if ((emailActiveValue == null)
						|| (emailActiveValue.equalsIgnoreCase("0"))) {
					emailActive = false;

				} else {
					emailActive = true;
				}

				// This refers to Email ID Verified or not; only "0" or "1"
				// count as an email reminder method
				emailVerification = XmlUtils.getChildText("emailverification", "verified");

				gcmActiveValue = XmlUtils.getElementText("gcmactive");
				if ((gcmActiveValue == null)
						|| (gcmActiveValue.equalsIgnoreCase("0"))) {
					pushActive = false;

				} else {
					pushActive = true;
				}

				reminderMethods = (XmlRequestBuilder.smsSupportEnabled.equals("1") && XmlRequestBuilder.isMobileAccessNumber
						.equals("0"))
						&& textActive ? this.context.getString(R.string.lbText) + "/"
						: "";
				reminderMethods += emailActive
						&& (emailVerification.equalsIgnoreCase("0") || emailVerification
								.equalsIgnoreCase("1")) ? this.context
						.getString(R.string.lbEmail) + "/" : "";
				reminderMethods += this.pushActive
						&& XmlRequestBuilder.pushRemindersDisabled
								.equalsIgnoreCase("0") ? this.context
						.getString(R.string.lbPush) + "/" : "";

				if (reminderMethods.length() > 0) {
					reminderMethods = reminderMethods.substring(0,
							reminderMethods.lastIndexOf('/'));
					// This will trim the trailing / in the string
				}

				if (XmlRequestBuilder.hourOfDayOptions.isEmpty()) {

					AppUtils.storeLookupData("codes",
							"Hour of Day");

				}

				hourLabels = (String[]) XmlRequestBuilder.hourOfDayOptions.get("display");
				hourValues = (String[]) XmlRequestBuilder.hourOfDayOptions.get("value");
				for (int i = 0; i < hourValues.length; ++i) {
					if (hourValues[i].equalsIgnoreCase(XmlUtils
							.getElementText("sendreminderhour"))) {
						selectedHourIndex = i;
						hourIndex = i;
					}

				}

				// Restores the previous document
				XmlRequestBuilder.document = this.previousDocument;

				// Sets up the views
				this.setupViews();

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ComponentName callingActivity = getCallingActivity();
			if ((callingActivity != null)
					&& (callingActivity.getClassName().toString()
							.contains("ActivityPrescriptionsDetails"))) {
				if (dataChanged) {
					// Result 1 equals RESULT_FIRST_USER, distinct from RESULT_OK and
					// RESULT_CANCELED. It is sent only after some request in this screen
					// succeeded.
					setResult(1);
					finish();
					// dataChanged.
				} else {
					setResult(RESULT_CANCELED);
					finish();
					// No Changes || Cancel.
				}
				break;
			}
			// Otherwise falls through to the default handling

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the value names this screen whenever it returns to the
		// foreground.
		HeaderControl.currentActivity="Prescriptionrefillremindersettings";
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
