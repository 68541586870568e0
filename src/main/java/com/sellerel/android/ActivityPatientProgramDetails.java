/*
 * Shows the dashboard for one enrolled patient program: the prescription name, counts of coupons,
 * surveys and health feeds, and buttons that lead to prescription details, dosage reminders,
 * refills, benefits and withdrawing from the program. loadNotification reads the notification id,
 * prescription id and name from the shared XmlRequestBuilder.document and keeps a snapshot of it.
 * initViews rebuilds the layout from that document. Network requests are sent by setting the
 * static XmlRequestBuilder.responseText and then starting ActivityHTTPRequest for a result;
 * onActivityResult picks the next screen by request code. Several static flags are shared with
 * other screens, and onResume uses them to decide whether to re-enroll or to restore the snapshot.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ActivityPatientProgramDetails extends Activity implements View.OnFocusChangeListener {
	/**
	 * Static, so the latest reminder settings outlive this instance; both start on and are only
	 * changed when a request-code-4 result reads masterrefillreminder and masterdosagereminder.
	 */
	private static boolean masterRefillReminderOn = true;
	private static boolean masterDosageReminderOn = true;

	Context context;
	/**
	 * Set from the RemoveWithdrawButton extra in onCreate; initViews greys out and disables the
	 * opt-out button when it is true.
	 */
	private static boolean removeWithdrawButton;
	/**
	 * Cleared in onPause, so it only takes effect if it is set while this screen is in the
	 * background; the next onResume then sends the enroll request.
	 */
	public static boolean enrollPending = false;

	// If this is true, the saved document is not restored on resume
	public static boolean suppressRestore = false;
	/**
	 * Set just before this screen jumps back to ActivityPatientPrograms, either from the back key
	 * after the adherence terms or from a code-5 result.
	 */
	public static boolean returnToPrograms = false;
	String programName, notificationId, rxNumberId, rxName = "";
	private Boolean fromAdherenceTos;

	// Initialize mediation variables used for refilling prescriptions
	String mediationNotificationId = "";
	String mediationNotificationType = "";

	// Initialize pharmacy variables used for details
	String originalPharmacy = "";
	String originalStoreId = "";
	String originalPharmacyAddress = "";
	String originalPharmacyState = "";
	String originalPharmacyCity = "";
	String originalPharmacyZip = "";

	private String surveyCount;
	private String couponCount;
	private String educationCount;
	org.w3c.dom.Node notificationNode;

	String rxNumber;
	public static HashMap prescriptionData;

	/**
	 * Snapshot of the shared document taken in loadNotification; onResume puts it back unless
	 * suppressRestore is set.
	 */
	private org.w3c.dom.Document savedDocument;

	// Program success message
	private String successfulEnrollMessage = null;

	// Prescription filter options
	private String hideExpiredPresc = "";
	/**
	 * These three start empty and are only filled by a code-4 result, so the prescription details
	 * screen gets empty filter options until a refill lookup has run.
	 */
	private String hideZeroRefillPresc = "";
	private String sortOrder = "";

	/**
	 * Requests the details of the prescription.
	 */
	static void requestPrescriptionDetails(ActivityPatientProgramDetails details) {
		// The intent carries no extras, so the request text reaches ActivityHTTPRequest only
		// through the static responseText, which must be assigned first; the reply comes back to
		// onActivityResult as request code 0.
		try {
			XmlRequestBuilder.responseText = XmlRequestBuilder.getPrescriptions(details.rxNumberId);
			Intent intentRequest = new Intent(details.context, ActivityHTTPRequest.class);
			details.startActivityForResult(intentRequest, 0);
		} catch (Exception ex) {
			// Any failure while building the request opens ActivityError at severity 0 instead of
			// leaving the screen.
			ActivityError.lastError = new ErrorReport(details.getClass().toString(), ex);
			Intent intentError = new Intent(details.context, ActivityError.class);
			intentError.putExtra("severity", 0);
			details.startActivity(intentError);
		}
	}

	/**
	 * Asks the user to confirm leaving the program.
	 */
	static void showOptOutDialog(ActivityPatientProgramDetails details) {
		// Not cancelable, so the dialog closes only through the Yes or No listener; title and
		// message both insert programName through their format strings.
		AlertDialog.Builder builder = new AlertDialog.Builder(details.context);
		builder.setTitle(String.format(details.context.getString(R.string.titleOptOutOfProgram), details.programName));
		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setMessage(String.format(details.context.getString(R.string.confOptOutOfPatientProgram),
				details.programName));
		builder.setPositiveButton(details.context.getString(R.string.btnYes), new OptOutConfirmListener(details));
		builder.setNegativeButton(details.context.getString(R.string.btnNo), new OptOutCancelListener(details));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean isError = false;
		try {
			// View Prescriptions button
			if ((requestCode == 0) && (resultCode == RESULT_OK)) {
				// The details screen opens only when ActivityError.checkErrorWithAlert returns true.
				isError = ActivityError.checkErrorWithAlert(context, true, true);

				if (isError) {
					// Go to the prescriptions details page and send the
					// necessary info and notification id for the
					// prescription's details
					Intent intentPrescriptionsDetail = new Intent(this.context, ActivityPrescriptionsDetails.class);
					intentPrescriptionsDetail.putExtra("rxNumberID", rxNumberId);
					intentPrescriptionsDetail.putExtra("masterRefillReminderOn", masterRefillReminderOn);
					intentPrescriptionsDetail.putExtra("masterDosageReminderOn", masterDosageReminderOn);

					// Looks up the prescription element whose rxnumid attribute matches this
					// screen's prescription, so the mediation id and type sent below belong to the
					// same prescription.
					Node rxNotificationNode = XmlUtils.findElementByAttribute("prescription", "rxnumid", rxNumberId);

					// Add the Mediation Notification ID and Type to the intent
					// if one exists
					mediationNotificationId = XmlUtils.getNestedAttribute(rxNotificationNode,
							"mediationnotifications", "mediationnotification", "id");
					intentPrescriptionsDetail.putExtra("mediationNotificationID", mediationNotificationId);
					mediationNotificationType = XmlUtils.getNestedText(rxNotificationNode,
							"mediationnotifications", "mediationnotification", "mediation");
					intentPrescriptionsDetail.putExtra("mediationNotificationType", mediationNotificationType);

					// Pass the Prescription Filter options
					intentPrescriptionsDetail.putExtra("strHideExpiredPresc", hideExpiredPresc);
					intentPrescriptionsDetail.putExtra("strHideZeroRefillPresc", hideZeroRefillPresc);
					intentPrescriptionsDetail.putExtra("strSortOrder", sortOrder);

					intentPrescriptionsDetail.putExtra("blnFromPatientProgramDetails", true);

					intentPrescriptionsDetail.putExtra("ComingFromAdherence", true);
					startActivityForResult(intentPrescriptionsDetail, 3);

				}
			}

			// Dosage Reminders button
			else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
				// Code 1 opens the reminder setup only when the master dosage setting is on; when
				// it is off, the inline message from the response is shown instead.
				isError = ActivityError.checkErrorWithAlert(this.context, true, false);

				if (isError) {
					// If dosage reminder master setting is ON
					if (masterDosageReminderOn) {
						Intent intentDosageReminders = new Intent(this.context, ActivityDosageReminderSetup.class);
						intentDosageReminders.putExtra("rxName", rxName);
						intentDosageReminders.putExtra("rxNumberID", rxNumberId);
						intentDosageReminders.putExtra("dosageInstructions",
								XmlUtils.getChildText("instructiondetail", "inlinemessage"));
						intentDosageReminders.putExtra("ComingFromAdherence", true);

						this.startActivity(intentDosageReminders);
					}
					// If dosage reminder master setting is OFF
					else {
						// Display the inline message
						AppUtils.showInfo(this.context,
								XmlUtils.getChildText("dosagereminderdetails", "inlinemessage"));
					}
				}
			}

			// initial load
			else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
				// The enroll response has replaced the shared document, so the ids and the
				// snapshot are read again before the views are rebuilt.
				loadNotification();
				initViews();

			}

			else if ((requestCode == 3) && (resultCode == RESULT_OK)) {

			} else if ((requestCode == 3) && (resultCode == RESULT_CANCELED)) {

			}

			else if ((requestCode == 4) && (resultCode == RESULT_OK)) {

				// A fresh refill lookup clears suppressRestore, so later resumes restore the
				// snapshot again.
				suppressRestore = false;
				// Only the exact text "1" turns a master reminder on; an empty or any other value
				// turns it off.
				if (XmlUtils.getElementText("masterrefillreminder").equals("1")) {
					masterRefillReminderOn = true;

				} else {
					masterRefillReminderOn = false;
				}

				if (XmlUtils.getElementText("masterdosagereminder").equals("1")) {
					masterDosageReminderOn = true;
				} else {
					masterDosageReminderOn = false;
				}

				sortOrder = XmlUtils.getElementText("sortorderpreference");
				hideExpiredPresc = XmlUtils.getElementText("hideexpiredpresc");
				hideZeroRefillPresc = XmlUtils.getElementText("hidezerofillpresc");

				// Kept in a static map shared with other screens; if one of the keys read below is
				// missing, its toString call throws and the outer catch opens ActivityError.
				prescriptionData = XmlUtils.getElementAttributeMap("prescription", "rxnumid", rxNumberId);

				rxNumber = (String) prescriptionData.get("rxnum");
				rxName = prescriptionData.get("rxname").toString();

				Node rxNotificationNode = XmlUtils.findElementByAttribute("prescription", "rxnumid", rxNumberId);

				// Add the Mediation Notification ID and Type to the intent if
				// one exists
				mediationNotificationId = XmlUtils.getNestedAttribute(rxNotificationNode,
						"mediationnotifications", "mediationnotification", "id");
				mediationNotificationType = XmlUtils.getNestedText(rxNotificationNode,
						"mediationnotifications", "mediationnotification", "mediation");
				originalStoreId = prescriptionData.get("originalpharmacyid").toString();
				originalPharmacy = prescriptionData.get("originalpharmacyname").toString();
				originalPharmacyAddress = prescriptionData.get("originalpharmacyaddressline1").toString();
				originalPharmacyCity = prescriptionData.get("originalpharmacycity").toString();
				originalPharmacyState = prescriptionData.get("originalpharmacystate").toString();
				originalPharmacyZip = prescriptionData.get("originalpharmacyzip").toString();

				String confDialogMsg = "";
				// Picks the confirmation text: an expired prescription with refillsremaining "2"
				// gets confRefillAtPharmacyExpired, expired with "0" gets
				// confRefillAtPharmacyExpiredNoRefills, unexpired with "0" gets
				// confRefillAtPharmacyNoRefills, and an unexpired one with refills left keeps the
				// empty text.
				if (AppUtils.isDateBeforeToday(prescriptionData.get("expirationdate").toString())) {

					confDialogMsg = this.context.getString(R.string.confRefillAtPharmacyExpired);
					if (prescriptionData.get("refillsremaining").toString().equals("0")) {
						confDialogMsg = this.context.getString(R.string.confRefillAtPharmacyExpiredNoRefills);
					}
				} else if (prescriptionData.get("refillsremaining").toString().equals("0")) {
					confDialogMsg = this.context.getString(R.string.confRefillAtPharmacyNoRefills);
				}

				// Formatting the empty text gives an empty string, so the no-problem case skips
				// the dialog and opens the refill screen directly.
				confDialogMsg = String.format(Locale.getDefault(), confDialogMsg, rxName);
				if (!confDialogMsg.equals("")) {
					// Yes and No are handled by PharmacyRefillDialogListener and
					// ProgramDetailsCancelListener; nothing else happens here until the user
					// answers.
					AlertDialog refillAlert = AppUtils.buildErrorDialog(this.context, confDialogMsg);
					refillAlert.setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btnYes),
							new PharmacyRefillDialogListener(this));
					refillAlert.setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btnNo),
							new ProgramDetailsCancelListener(this));
					refillAlert.show();

				} else // Go to the pharmacy refill page
				{
					Intent refillPrescriptionsActivity = new Intent(this.context, ActivityPrescriptionsPharmacyRefill.class);
					// Add a flag to let the prescriptions detail page know
					// that the prescription is available for a refill
					refillPrescriptionsActivity.putExtra("rxAvailable", true);

					// Add the prescription name
					refillPrescriptionsActivity.putExtra("rxName", rxName);
					refillPrescriptionsActivity.putExtra("rxNumber", rxNumber);

					// Add the Prescription ID
					refillPrescriptionsActivity.putExtra("rxNumberID", rxNumberId);

					// Add the Mediation Notification ID and Type to the intent
					// if one exists
					refillPrescriptionsActivity.putExtra("mediationNotificationID", mediationNotificationId);
					refillPrescriptionsActivity.putExtra("mediationNotificationType", mediationNotificationType);

					// Add the original pharmacy info
					refillPrescriptionsActivity.putExtra("rxOriginalPharmacy", originalPharmacy);
					refillPrescriptionsActivity.putExtra("rxOriginalPharmacyAddressLine1", originalPharmacyAddress);
					refillPrescriptionsActivity.putExtra("rxOriginalStoreID", originalStoreId);
					refillPrescriptionsActivity.putExtra("rxOriginalPharmacyCity", originalPharmacyCity);
					refillPrescriptionsActivity.putExtra("rxOriginalPharmacyState", originalPharmacyState);
					refillPrescriptionsActivity.putExtra("rxOriginalPharmacyZip", originalPharmacyZip);

					refillPrescriptionsActivity.putExtra("ComingFromAdherence", true);

					startActivity(refillPrescriptionsActivity);
				}
			}

			else if ((requestCode == 5) && (resultCode == RESULT_OK)) {
				isError = ActivityError.checkErrorWithAlert(this.context, true, false);
				if (isError) {
					
					// CLEAR_TOP brings back an existing program list and removes the screens above
					// it; finish then removes this screen as well.
					Intent intentPatientPrograms = new Intent(this.context, ActivityPatientPrograms.class);
					returnToPrograms = true;
					intentPatientPrograms.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentPatientPrograms);
					finish();
					
				}

			}
		} catch (Exception ex) {
			// Exceptions from any branch end up here, including a missing prescription attribute
			// in the code-4 branch, and open ActivityError at severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent intentError = new Intent(this.context, ActivityError.class);
			intentError.putExtra("severity", 0);
			this.startActivity(intentError);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		try {
			// Activity kill insurance
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(this.context);
			} else {
				removeWithdrawButton = this.getIntent().getBooleanExtra("RemoveWithdrawButton", false);
				fromAdherenceTos = this.getIntent().getBooleanExtra("comingFromAdherenceTOS", false);
				// Present only when the previous screen passed an enrollment success message; it
				// is shown once as a long toast.
				successfulEnrollMessage = this.getIntent().getStringExtra("successfulEnroll");

				if (successfulEnrollMessage != null)
					Toast.makeText(this.context, successfulEnrollMessage, Toast.LENGTH_LONG).show();

				// Must run before initViews so that rxName and programName are set when the labels
				// are filled.
				loadNotification();
				initViews();
			}
		}

		catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent intentError = new Intent(this.context, ActivityError.class);
			intentError.putExtra("severity", 0);
			this.startActivity(intentError);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Toast.makeText(getApplicationContext(), "msg msg", Toast.LENGTH_SHORT).show();
	}

	// Handles the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always finishes this screen; after the adherence terms it also reopens the
		// program list with CLEAR_TOP. Returning false leaves the event marked as unhandled here.
		super.onKeyDown(keyCode, event);

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (fromAdherenceTos) {
				returnToPrograms = true;
				Intent intentPatientPrograms = new Intent(context, ActivityPatientPrograms.class);
				intentPatientPrograms.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentPatientPrograms);

			}
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		enrollPending = false;
	}

	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "AdherencePatientProgramDetails";
		super.onResume();

		// A pending enroll sends the request with code 2, and its result reloads the notification.
		// Otherwise the document captured by loadNotification is put back into the shared
		// XmlRequestBuilder.document, unless suppressRestore is set. initViews runs in both cases.
		if (enrollPending) {
			// Uses notificationId read by loadNotification, so this relies on onCreate having run
			// it; the result comes back as request code 2.
			XmlRequestBuilder.responseText = XmlRequestBuilder					.getNotificationSummary(new String[] { "enroll", "1", notificationId });
			Intent intentEnroll = new Intent(context, ActivityHTTPRequest.class);
			this.startActivityForResult(intentEnroll, 2);

		} else {
			if (!suppressRestore) {
				XmlRequestBuilder.document = savedDocument;

			}
		}
		// On the first start this is the second build of the layout, after the one in onCreate.
		initViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Activity kill insurance
		outState.putBoolean("isDestroyed", true);
		// The marker is written before the superclass saves its state, so every bundle saved by
		// this screen carries it.
		super.onSaveInstanceState(outState);
	}

	/**
	 * Loads items from the notification
	 */
	private void loadNotification() {

		// The snapshot and the ids are taken together, so onResume later restores the same
		// document these ids came from.
		savedDocument = XmlRequestBuilder.document;
		// The notification id is the root notification's id attribute; the matching element then
		// supplies the prescription id and name as child texts.
		notificationId = XmlUtils.getRootAttribute("notification", "id");
		notificationNode = XmlUtils.findElementByAttribute("notification", "id", notificationId);
		rxNumberId = XmlUtils.getChildText(notificationNode, "rxnumid");
		rxName = XmlUtils.getChildText(notificationNode, "rxname");
		programName = this.getIntent().getStringExtra("programname");
	}

	private void initViews() {
		try {

			// Each call replaces the whole layout, so all labels and listeners below are set up
			// again every time.
			setContentView(R.layout.patient_program_details);
			surveyCount = XmlUtils.getGrandchildText("surveys", "new", "noofsurvey");

			// A count missing from the document comes back as empty text and is shown as 0;
			// equalsIgnoreCase(null) is always false, so only the empty check can apply.
			if (surveyCount.equalsIgnoreCase("") || surveyCount.equalsIgnoreCase(null))
				surveyCount = "0";

			couponCount = XmlUtils.getChildText("coupon", "noofcoupon");
			if (couponCount.equalsIgnoreCase("") || couponCount.equalsIgnoreCase(null))
				couponCount = "0";

			educationCount = XmlUtils.getChildText("patienteducation", "noofpatienteducation");
			if (educationCount.equalsIgnoreCase("") || educationCount.equalsIgnoreCase(null))
				educationCount = "0";

			TextView textViewRxName = (TextView) findViewById(R.id.tvRxName);
			TextView textViewProgramName = (TextView) findViewById(R.id.tvPatientProgramTitle);
			Button btnCoupons = (Button) findViewById(R.id.btnCoupons);
			Button btnSurveys = (Button) findViewById(R.id.btnSurveys);
			Button btnHealthFeeds = (Button) findViewById(R.id.btnHealthFeeds);
			Button btnLoyaltyProgram = (Button) findViewById(R.id.btnLoyaltyProgram);
			Button btnDosageReminders = (Button) findViewById(R.id.btnDosageReminders);
			Button btnRxDetails = (Button) findViewById(R.id.btnRxDetails);
			Button btnRefillNow = (Button) findViewById(R.id.btnRefillNow);
			Button btnBenefits = (Button) findViewById(R.id.btnBenefits);
			Button btnOptOut = (Button) findViewById(R.id.btnOptOut);

			textViewRxName.setText(rxName);
			btnCoupons.setText(String.format(context.getString(R.string.lbCouponsPatientProgram), couponCount));
			btnSurveys.setText(String.format(context.getString(R.string.lbSurveys), surveyCount));
			btnHealthFeeds.setText(String.format(context.getString(R.string.lbHealthFeeds), educationCount));
			// If the programname extra is missing, string concatenation shows the text null before
			// the label.
			textViewProgramName.setText(programName + " " + context.getString(R.string.lbPatientProgram));

			btnCoupons.setOnClickListener(new CouponsClickListener(this));
			btnSurveys.setOnClickListener(new SurveysClickListener(this));
			btnHealthFeeds.setOnClickListener(new HealthFeedsClickListener(this));
			btnLoyaltyProgram.setOnClickListener(new LoyaltyProgramDialogClickListener(this));

			btnDosageReminders.setOnClickListener(new LaunchRequestOneClickListener(this));
			btnRxDetails.setOnClickListener(new ProgramDetailsRefreshClickListener(this));
			btnRefillNow.setOnClickListener(new LaunchRequestFourClickListener(this));
			btnBenefits.setOnClickListener(new OpenProgramClickListener(this));

			// When withdrawing is not allowed the button stays visible but is disabled,
			// unfocusable and grey; its listener is still attached below.
			if (removeWithdrawButton) {
				btnOptOut.setEnabled(false);
				btnOptOut.setFocusable(false);
				btnOptOut.setClickable(false);
				btnOptOut.setFocusableInTouchMode(false);
				btnOptOut.setTextColor(this.getResources().getColor(R.color.lite_grey));
			}
			btnOptOut.setOnClickListener(new ProgramDetailsActionClickListener(this));

		} catch (Exception ex) {
			// Any error while building the layout, such as a missing view, opens ActivityError at
			// severity 0 instead of crashing.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent intentError = new Intent(this.context, ActivityError.class);
			intentError.putExtra("severity", 0);
			this.startActivity(intentError);
		}

	}

}
