/*
 * Runs the first step of a two-step flow for adding or editing a doctor. On create it sets
 * XmlRequestBuilder.responseText to a code-values request and starts ActivityHTTPRequest with
 * request code 1. When that result arrives it builds the layout and the qualification and
 * speciality lists, each led by a "select" entry, and fills the fields in edit mode. The Next menu
 * item validates names and phone/fax, then passes a 17-slot string array to
 * ActivityDoctorsAddEdit2 with request code 0, whose result closes this screen. Caught exceptions
 * are stored in ActivityError.lastError and shown through ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

/**
 * The list arrays, their code maps and isEditMode are static so the static dialog methods at the
 * end can read them without an instance. The selected indexes are instance fields, read through
 * the activity passed to those methods.
 */
public class ActivityDoctorsAddEdit1 extends Activity {

	/**
	 * Parallel to qualificationNames, one slot longer than the fetched codes: slot 0 holds an
	 * empty id for the "select" label, and slot i holds the code shown at qualificationNames[i].
	 */
	private static String[] qualificationIds;
	static String[] qualificationNames;
	private static String[] specialityIds;
	static String[] specialityNames;
	/**
	 * Maps returned by AppUtils.fetchAndStoreField, read under "display" and "value" as String
	 * arrays of the same length and order.
	 */
	private static HashMap qualificationCodes;
	private static HashMap specialityCodes;
	Context context;
	TextView qualificationDisplay;
	/**
	 * Index into both qualification arrays, starting at 0 (the "select" entry with empty id). It
	 * is set by the configured default, by edit-mode details, and is passed to the dialog as the
	 * checked item.
	 */
	int qualificationIndex = 0;
	TextView specialityDisplay;
	int specialityIndex = 0;
	/**
	 * Set from the "editDoctor" intent extra in onCreate and read in onResume, onActivityResult
	 * and validateAndProceed.
	 */
	private static boolean isEditMode;
	/**
	 * Attributes of the doctor element whose customerdoctorid matches the intent extra, plus that
	 * id under "customerdoctorid". It is only filled in edit mode.
	 */
	private HashMap doctorDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// onSaveInstanceState always sets this flag, so any recreation from saved state resets
			// and restarts the app instead of rebuilding this screen.
			if ((savedInstanceState != null) && (savedInstanceState.getBoolean("isDestroyed"))) {
				AppUtils.resetAndRestart(context);

			} else {
				isEditMode = getIntent().getBooleanExtra("editDoctor", false);
				if (isEditMode) {
					// Edit mode expects the intent to carry extras with "customerDoctorID";
					// without extras this line throws and the catch below shows the error screen.
					String customerdoctorid = getIntent().getExtras().getString("customerDoctorID");
					doctorDetails = XmlUtils.getElementAttributeMap("doctor", "customerdoctorid",
							customerdoctorid);
					// Add customerdoctorid to the above hash map
					doctorDetails.put("customerdoctorid", customerdoctorid);
				}
				// State codes are only requested while stateOptions is empty; the matching branch
				// in onActivityResult then caches them with storeLookupData.
				if (XmlRequestBuilder.stateOptions.isEmpty()) {
					XmlRequestBuilder.responseText = XmlRequestBuilder
							.getCodeValues("State,Doctor Qualification,Doctor Speciality");
				} else {
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues(
							"Doctor Qualification,Doctor Speciality");
				}

				// The request text is left in the static XmlRequestBuilder.responseText before
				// this start, and the reply is handled in onActivityResult under request code 1.
				Intent requestIntent = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(requestIntent, 1);
			}

		} catch (Exception e) {
			// Error pattern used throughout: the report is stored statically in
			// ActivityError.lastError and ActivityError is opened with severity 0.
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Flag the saved state so that onCreate restarts the app instead of rebuilding this screen
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// Both menus are inflated into the same Menu; onPrepareOptionsMenu hides itSave, so this
		// step offers Next plus the default items.
		menuInflater.inflate(R.menu.options_menu_next_and_save, menu);
		menuInflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		try {
			if (R.id.itNext == item.getItemId()) {
				validateAndProceed();
			} else if (R.id.itLogout == item.getItemId()) {
				// Logout opens ActivityError with severity 4 instead of 0.
				Intent errorIntent = new Intent(context, ActivityError.class);
				errorIntent.putExtra("severity", 4);
				startActivity(errorIntent);
			}
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
		// The superclass result is returned for every item, handled or not.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		try {
			// Hidden on every preparation of the menu, since it is inflated from
			// options_menu_next_and_save alongside itNext.
			menu.findItem(R.id.itSave).setVisible(false);
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request code 1 is the code-values fetch started in onCreate; request code 0 is step
			// two started in validateAndProceed.
			if ((requestCode == 1) && (resultCode == RESULT_OK)) {
				// Error or data?
				if (ActivityError.checkErrorAndAlert(context, true)) {
					// Cache State code values if not already cached
					if (XmlRequestBuilder.stateOptions.isEmpty()) {
						AppUtils.storeLookupData("codes", "State");
					}
					// Assign codes for qualification and speciality
					qualificationCodes = AppUtils.fetchAndStoreField("codes", "Doctor Qualification");
					// Both maps must be assigned before the list arrays are built below, which
					// read their "display" and "value" arrays.
					specialityCodes = AppUtils.fetchAndStoreField("codes", "Doctor Speciality");
					// Prepare UI
					try {
						// The content view is only set once the codes have arrived, so every view
						// lookup must follow this line.
						setContentView(R.layout.doctors_add_edit_1);
						TextView titleView = (TextView) findViewById(R.id.tvPageTitle);
						qualificationDisplay = (TextView) findViewById(R.id.tvQualificationDisplay);
						specialityDisplay = (TextView) findViewById(R.id.tvSpecialityDisplay);

						RelativeLayout qualificationInput = (RelativeLayout) findViewById(R.id.rlQualification);
						RelativeLayout specialityInput = (RelativeLayout) findViewById(R.id.rlSpeciality);
						EditText phoneNumberInput = (EditText) findViewById(R.id.etPhoneNumber);
						EditText faxNumberInput = (EditText) findViewById(R.id.etFaxNumber);
						// Each number field gets its own watcher instance built from this activity
						// and that field.
						phoneNumberInput.addTextChangedListener(new DoctorsAddEdit1FocusAdvanceWatcher(this,
								phoneNumberInput));
						faxNumberInput.addTextChangedListener(new DoctorsAddEdit1FocusAdvanceWatcher(this,
								faxNumberInput));
						Button saveMember = (Button) findViewById(R.id.btnSaveDoctor);
						// Prepare the qualification array (for the select list)
						try {
							String[] qualificationDisplayList = (String[]) qualificationCodes
									.get("display");
							String[] qualificationValueList = (String[]) qualificationCodes.get("value");
							// Add extra elements in qualification arrays for default select entry
							int qualificationListLength = qualificationDisplayList.length;
							// One extra slot for the placeholder: with 3 fetched codes the arrays
							// have length 4, slot 0 is the "select" label with an empty id and the
							// codes fill slots 1 to 3.
							int qualificationLength = qualificationListLength + 1;
							qualificationNames = new String[qualificationLength];
							qualificationIds = new String[qualificationLength];
							qualificationNames[0] = context.getString(R.string.lbSelect);
							qualificationIds[0] = "";
							// A code whose value equals this configured default becomes the
							// preselected index; with repeated values the last match wins, and
							// with no match the index keeps its prior value.
							String confQualificationValue = AppUtils.getSelectedValue("Doctor Qualification");
							for (int qualificationCounter = 1; qualificationCounter < qualificationLength; qualificationCounter++) {
								qualificationNames[qualificationCounter] = qualificationDisplayList[qualificationCounter - 1];
								qualificationIds[qualificationCounter] = qualificationValueList[qualificationCounter - 1];
								if (qualificationValueList[qualificationCounter - 1]
										.equals(confQualificationValue)) {
									qualificationIndex = qualificationCounter;
								}
							}
						} catch (Exception e) {
							ErrorReport error = new ErrorReport(getClass().toString(), e);
							ActivityError.lastError = error;
							Intent errorIntent = new Intent(context, ActivityError.class);
							errorIntent.putExtra("severity", 0);
							startActivity(errorIntent);
						}
						// Prepare the speciality array (for the select list)
						loadSpecialities();
						// fillDoctorFields runs only after both id arrays exist, because it
						// searches them for the doctor's qualification and speciality ids.
						if (!isEditMode) {
							titleView.setText(R.string.titleDoctorAdd);
						} else {
							titleView.setText(R.string.titleDoctorEdit);
							fillDoctorFields();
						}
						saveMember.setOnClickListener(new DoctorsAddEdit1SubmitListener(this, (byte) 0));
						qualificationInput.setOnClickListener(new DoctorsAddEdit1QualificationClickListener(this));
						specialityInput.setOnClickListener(new DoctorsAddEdit1SpecialityClickListener(this));
					} catch (Exception e) {
						ErrorReport error = new ErrorReport(getClass().toString(), e);
						ActivityError.lastError = error;
						Intent errorIntent = new Intent(context, ActivityError.class);
						errorIntent.putExtra("severity", 0);
						startActivity(errorIntent);
					}
				} else {
					// When checkErrorAndAlert returns false, the message comes from the response's
					// errormessage element and the dialog's OK button uses
					// EditDoctorsCancelClickListener.
					String errorMessage = XmlUtils.getElementText("errormessage");
					AlertDialog notificationDialog = AppUtils.buildAlertDialog(context, errorMessage);
					// Put a OK button on the modal
					notificationDialog.setButton(context.getString(R.string.btnOK),
							new EditDoctorsCancelClickListener(this));
					notificationDialog.show();
				}
			} else if ((requestCode == 0) && (resultCode == RESULT_OK)) {
				// Reset static state
				ActivityDoctorsAddEdit2.resetStaticState();
				// Step two finished with RESULT_OK, so this step passes RESULT_OK to its own
				// caller and closes.
				setResult(RESULT_OK, new Intent());
				finish();
			} else if ((requestCode == 0) && (resultCode == 2)) {
				ActivityDoctorsAddEdit2.resetStaticState();
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}

	}

	/**
	 * Checks run in order and each failure overwrites errorMessage and focus, so only the last
	 * failing check is reported: an empty last name plus a 9-digit fax shows the fax message with
	 * focus on the fax field.
	 */
	final void validateAndProceed() {
		try {
			boolean validation = true;
			String errorMessage = "";
			EditText lastNameInput = (EditText) findViewById(R.id.etLastName);
			EditText firstNameInput = (EditText) findViewById(R.id.etFirstName);
			EditText mobileNumberInput = (EditText) findViewById(R.id.etPhoneNumber);
			EditText faxNumberInput = (EditText) findViewById(R.id.etFaxNumber);
			boolean mobileNotEmpty = false;
			boolean faxNotEmpty = false;
			// zip stays empty, so add mode always sends an empty zip; edit mode sends the stored
			// zip instead.
			String zip = "";
			String mobileNumber = mobileNumberInput.getText().toString();
			String faxNumber = faxNumberInput.getText().toString();
			// With index 0 still selected the id is the placeholder's empty string, and that is
			// what step two receives.
			String qualification = qualificationIds[qualificationIndex];
			String speciality = specialityIds[specialityIndex];

			// Validate mandatory fields

			if (lastNameInput.getText().toString().trim().equals("")) {
				errorMessage = context.getString(R.string.valDoctorLastName);
				validation = false;
				lastNameInput.requestFocus();
			} else if (!AppUtils.isValidPersonName(lastNameInput.getText().toString().trim())) {
				errorMessage = context.getString(R.string.valLastNameValid);
				validation = false;
				lastNameInput.requestFocus();
			}

			if (!firstNameInput.getText().toString().trim().equals("")) {
				// First name is not mandatory, but if it is entered, it must be valid
				if (!AppUtils.isValidPersonName(firstNameInput.getText().toString().trim())) {
					errorMessage = context.getString(R.string.valFirstNameValid);
					validation = false;
					firstNameInput.requestFocus();
				}
			}

			// Check if any of the phone number/fax fields are not empty. If yes, the respective field must
			// be 10 characters long
			if (!mobileNumber.equals("")) {
				mobileNotEmpty = true;
			}
			if (!faxNumber.equals("")) {
				faxNotEmpty = true;
			}
			if (mobileNotEmpty) {
				// Only the length is checked, on the untrimmed text, so a non-empty value must be
				// exactly 10 characters.
				if (mobileNumber.equals("") || (mobileNumber.length() != 10)) {
					errorMessage = context.getString(R.string.valDoctorPhone);
					validation = false;
					mobileNumberInput.requestFocus();
				}
			}

			if (faxNotEmpty) {
				if (faxNumber.equals("") || (faxNumber.length() != 10)) {
					errorMessage = context.getString(R.string.valDoctorFax);
					validation = false;
					faxNumberInput.requestFocus();
				}
			}

			if (validation) {
				String mobileAreaCode = "";
				String mobilePrefix = "";
				String mobileSubscriberNumber = "";
				String faxAreaCode = "";
				String faxNumberTrimmed = "";

				// Split of a 10-character value: "1234567890" gives area code "123", prefix "456"
				// and subscriber number "7890".
				if (mobileNotEmpty) {
					mobileAreaCode = "" + mobileNumberInput.getText().toString().charAt(0)
							+ mobileNumberInput.getText().toString().charAt(1)
							+ mobileNumberInput.getText().toString().charAt(2);
					mobilePrefix = "" + mobileNumberInput.getText().toString().charAt(3)
							+ mobileNumberInput.getText().toString().charAt(4)
							+ mobileNumberInput.getText().toString().charAt(5);
					mobileSubscriberNumber = "" + mobileNumberInput.getText().toString().charAt(6)
							+ mobileNumberInput.getText().toString().charAt(7)
							+ mobileNumberInput.getText().toString().charAt(8)
							+ mobileNumberInput.getText().toString().charAt(9);
				}
				if (faxNotEmpty) {
					// The fax splits into 3 and 7 characters: "1234567890" gives "123" and
					// "4567890".
					faxAreaCode = "" + faxNumberInput.getText().toString().charAt(0)
							+ faxNumberInput.getText().toString().charAt(1)
							+ faxNumberInput.getText().toString().charAt(2);
					faxNumberTrimmed = "" + faxNumberInput.getText().toString().charAt(3)
							+ faxNumberInput.getText().toString().charAt(4)
							+ faxNumberInput.getText().toString().charAt(5)
							+ faxNumberInput.getText().toString().charAt(6)
							+ faxNumberInput.getText().toString().charAt(7)
							+ faxNumberInput.getText().toString().charAt(8)
							+ faxNumberInput.getText().toString().charAt(9);
				}
				// Fire the 2nd activity of the Add/Edit Doctor flow
				if (!isEditMode) {
					// Slot layout shared with step two: 0 empty, 1 customerdoctorid (empty here),
					// 2 last name, 3 first name, 4 qualification id, 5 to 7 phone parts, 8 and 9
					// fax parts, 10 speciality id, 11 and 12 address lines, 13 city, 14 state, 15
					// zip, 16 notes.
					String[] extra = { "", "", lastNameInput.getText().toString().trim(),
							firstNameInput.getText().toString().trim(), qualification, mobileAreaCode,
							mobilePrefix, mobileSubscriberNumber, faxAreaCode, faxNumberTrimmed, speciality,
							"", "", "", "", zip, "" };
					Intent nextActivity = new Intent(context, ActivityDoctorsAddEdit2.class);
					nextActivity.putExtra("doctorDetails", extra);
					startActivityForResult(nextActivity, 0);
				} else {
					// Edit mode fills slot 1 and slots 11 to 16 from doctorDetails and also sets
					// the "editDoctor" extra, so step two receives the stored address and notes.
					String[] extra = { "", (String) doctorDetails.get("customerdoctorid"),
							lastNameInput.getText().toString().trim(),
							firstNameInput.getText().toString().trim(), qualification, mobileAreaCode,
							mobilePrefix, mobileSubscriberNumber, faxAreaCode, faxNumberTrimmed, speciality,
							(String) doctorDetails.get("addressline1"),
							(String) doctorDetails.get("addressline2"),
							(String) doctorDetails.get("city"), (String) doctorDetails.get("state"),
							(String) doctorDetails.get("zip"), (String) doctorDetails.get("notes") };
					Intent nextActivity = new Intent(context, ActivityDoctorsAddEdit2.class);
					nextActivity.putExtra("editDoctor", true);
					nextActivity.putExtra("doctorDetails", extra);
					startActivityForResult(nextActivity, 0);
				}

			} else {
				// Display validation error
				AppUtils.showError(context, errorMessage);
			}

		} catch (Exception e) {
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}

	}

	/**
	 * Copies doctorDetails into the inputs and selects the matching qualification and speciality
	 * entries; it needs the id arrays built first.
	 */
	private void fillDoctorFields() {
		try {
			EditText lastNameInput = (EditText) findViewById(R.id.etLastName);
			EditText firstNameInput = (EditText) findViewById(R.id.etFirstName);
			EditText mobileNumberInput = (EditText) findViewById(R.id.etPhoneNumber);
			EditText faxNumberInput = (EditText) findViewById(R.id.etFaxNumber);
			lastNameInput.setText((CharSequence) doctorDetails.get("lname"));
			firstNameInput.setText((CharSequence) doctorDetails.get("fname"));
			// Parts are joined by string concatenation, so a missing key adds the text "null" to
			// the field rather than throwing.
			mobileNumberInput.setText((String) doctorDetails.get("mobileareacode")
					+ (String) doctorDetails.get("mobileprefix") + (String) doctorDetails.get("mobilenumber"));
			faxNumberInput.setText((String) doctorDetails.get("faxareacode")
					+ (String) doctorDetails.get("faxphone"));

			// Fill the qualification
			int qLength = qualificationIds.length;
			// There is no break, so if ids repeat the last match sets the text and the index. If no
			// id matches, the display text and the index are left unchanged.
			for (int i = 0; i < qLength; i++) {
				// A missing "qualificationid" key makes equals throw, which the catch below turns
				// into the error screen.
				if (((String) doctorDetails.get("qualificationid")).equals(qualificationIds[i])) {
					qualificationDisplay.setText(qualificationNames[i]);
					qualificationIndex = i;
				}
			}

			// Same matching as for qualifications: the last equal id sets the display text and
			// specialityIndex, and no match leaves both as they were.
			int s1Length = specialityIds.length;
			for (int i = 0; i < s1Length; i++) {
				if (((String) doctorDetails.get("specialityid")).equals(specialityIds[i])) {
					specialityDisplay.setText(specialityNames[i]);
					specialityIndex = i;
				}
			}
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}

	}

	@Override
	protected void onResume() {
		if (isEditMode) {
			// The header label is chosen from isEditMode before the superclass resume runs.
			HeaderControl.currentActivity = "Editdoctor1";
		} else {
			HeaderControl.currentActivity = "Adddoctor1";
		}
		super.onResume();
	}

	/**
	 * Builds specialityNames and specialityIds in the same way as the qualification arrays in
	 * onActivityResult, with the "select" entry at slot 0.
	 */
	private void loadSpecialities() {
		try {
			String[] specialityDisplayList = (String[]) specialityCodes.get("display");
			String[] specialityValueList = (String[]) specialityCodes.get("value");
			// Add extra elements in speciality arrays for default select entry
			int specialityListLength = specialityDisplayList.length;
			int specialityLength = specialityListLength + 1;
			specialityNames = new String[specialityLength];
			specialityIds = new String[specialityLength];
			specialityNames[0] = context.getString(R.string.lbSelect);
			specialityIds[0] = "";
			String confSpecialityValue = AppUtils.getSelectedValue("Doctor Speciality");
			for (int specialityCounter = 1; specialityCounter < specialityLength; specialityCounter++) {
				specialityNames[specialityCounter] = specialityDisplayList[specialityCounter - 1];
				specialityIds[specialityCounter] = specialityValueList[specialityCounter - 1];
				// Applies the configured default speciality as the initial index; a later match
				// overrides an earlier one.
				if (specialityValueList[specialityCounter - 1].equals(confSpecialityValue))
					specialityIndex = specialityCounter;
			}
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}

	}

	// Shows the single choice list of qualifications
	static void showQualificationDialog(ActivityDoctorsAddEdit1 activity) {
		try {
			// Uses the static qualificationNames, so onActivityResult must have built it; the
			// checked row is the activity's current qualificationIndex.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(activity.context.getString(R.string.strSelectTheQualification));
			builder.setSingleChoiceItems(new ArrayAdapter(activity.context, R.layout.list_item_menu,
					qualificationNames), activity.qualificationIndex,
					new DoctorsAddEdit1QualificationItemListener(activity));
			// Choosing a row and cancelling are handled by separate listeners, each given the
			// activity.
			builder.setOnCancelListener(new DoctorsAddEdit1QualificationCancelListener(activity));
			builder.show();
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(activity.getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}

	// Shows the single choice list of specialities
	static void showSpecialityDialog(ActivityDoctorsAddEdit1 activity) {
		try {
			// Uses the static specialityNames built by loadSpecialities, with specialityIndex as
			// the checked row.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(activity.context.getString(R.string.strSelectTheSpecialty));
			builder.setSingleChoiceItems(new ArrayAdapter(activity.context, R.layout.list_item_menu,
					specialityNames), activity.specialityIndex,
					new DoctorsAddEdit1SpecialityItemListener(activity));
			// Cancelling is handled by DoctorsAddEdit1SpecialityCancelListener, given the
			// activity.
			builder.setOnCancelListener(new DoctorsAddEdit1SpecialityCancelListener(activity));
			builder.show();
		} catch (Exception e) {
			ErrorReport error = new ErrorReport(activity.getClass().toString(), e);
			ActivityError.lastError = error;
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}
}// ~ End of ActivityDoctorsAddEdit1
