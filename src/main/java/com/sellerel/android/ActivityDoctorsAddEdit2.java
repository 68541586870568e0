/*
 * Second screen of adding or editing a doctor. It collects address, city, state, zip and notes,
 * appends them to the eleven earlier details passed in the intent's "doctorDetails" array, and
 * submits the seventeen-field array through XmlRequestBuilder and ActivityHTTPRequest. onCreate
 * builds the state list first, then fills the fields from one of two sources. It uses the static
 * values saved by onPause when there are any, and otherwise, when editing, doctorDetails indices
 * 11 to 16. The static fields keep entered text across instances until resetStaticState clears
 * them. Save results return to onActivityResult under request code 0 for add and 1 for edit.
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

public class ActivityDoctorsAddEdit2 extends Activity {

    /**
     * Set true by onPause and set false only by resetStaticState. While it is true, onCreate
     * restores text from the static fields below instead of from doctorDetails.
     */
    private static boolean hasPausedState = false;
    private static String addressLine1;
    private static String addressLine2;
    private static String city;
    private static String zip;
    private static String notes;
    /**
     * Read from the "editDoctor" extra in onCreate. It picks the page title, the save request code
     * (0 add, 1 edit) and the header name set in onResume. It is static, so it is shared by every
     * instance.
     */
    static boolean editing = false;
    private static String doctorName;
    private static String[] doctorDetails;
    /**
     * stateValues and stateDisplays are parallel arrays built by loadStates. Index 0 is a
     * placeholder with an empty value, so each is one longer than the parsed list.
     */
    private static String[] stateValues;
    static String[] stateDisplays;
    TextView stateView;
    /**
     * Shared index into both state arrays. 0 means no state is chosen, which saveDoctor rejects.
     * It is not saved in onPause.
     */
    int selectedIndex = 0;
    Context context;

    /**
     * Clears only the text saved by onPause and its flag, setting the text to empty strings rather
     * than null. editing, doctorDetails and the state arrays are left as they are.
     */
    public static void resetStaticState() {
        hasPausedState = false;
        addressLine1 = "";
        addressLine2 = "";
        city = "";
        zip = "";
        notes = "";

    }

    // Shows a single-choice list of states for the given screen.
    static void showStateDialog(ActivityDoctorsAddEdit2 activity) {
        try {
            // The adapter lists stateDisplays and selectedIndex is checked, so a chosen position
            // indexes stateValues as well.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(activity.context.getString(R.string.spState));
            builder.setSingleChoiceItems(new ArrayAdapter<String>(activity.context, R.layout.list_item_menu, stateDisplays),
                    activity.selectedIndex, new DoctorsAddEdit2StateSelectListener(activity));
            builder.setOnCancelListener(new DoctorsAddEdit2StateCancelListener(activity));
            builder.show();
        } catch (Exception e) {
            // Any exception is recorded in ActivityError.lastError with this class's name, and
            // ActivityError is opened with severity 0. Every catch in this class follows the same
            // pattern.
            ActivityError.lastError = new ErrorReport(activity.getClass().toString(), e);
            Intent myIntent = new Intent(activity.context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            activity.startActivity(myIntent);
        }
    }

    /**
     * Restores the text saved by onPause. It must run after loadStates because it indexes
     * stateDisplays.
     */
    private void fillFields() {
        try {
            EditText addressLine1Box = (EditText) findViewById(R.id.etAddressLine1);
            EditText addressLine2Box = (EditText) findViewById(R.id.etAddressLine2);
            EditText cityBox = (EditText) findViewById(R.id.etCity);
            EditText zipBox = (EditText) findViewById(R.id.etZip);
            EditText notesBox = (EditText) findViewById(R.id.etNotes);

            addressLine1Box.setText(addressLine1);
            addressLine2Box.setText(addressLine2);
            cityBox.setText(city);
            zipBox.setText(zip);

            // The state is not among the paused values, so this shows whatever selectedIndex
            // loadStates left.
            stateView.setText(stateDisplays[selectedIndex]);

            notesBox.setText(notes);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, focusing that field and
     * showing its message. When all checks pass, it builds the full detail array and sends it.
     * Both the Save button and the Save menu item reach this method.
     */
    final void saveDoctor() {
        boolean isValid = true;
        try {
            String alertMsg = "";
            EditText addressLine1Box = (EditText) findViewById(R.id.etAddressLine1);
            EditText addressLine2Box = (EditText) findViewById(R.id.etAddressLine2);
            EditText cityBox = (EditText) findViewById(R.id.etCity);
            EditText zipBox = (EditText) findViewById(R.id.etZip);
            EditText notesBox = (EditText) findViewById(R.id.etNotes);

            // This local zip hides the static field of the same name, so validation uses the box's
            // current text.
            String zip = zipBox.getText().toString();
            // Index 0 yields "", so a missing state is caught before any other check.
            String state = stateValues[selectedIndex];

            if (state.equalsIgnoreCase("")) {
                alertMsg = context.getString(R.string.valDoctorState);
                isValid = false;
                stateView.requestFocus();
            } else if (!zip.equals("") && zip.length() != 5 && zip.length() != 9) {
                alertMsg = context.getString(R.string.valZip);
                isValid = false;
                zipBox.requestFocus();
            } else if (!addressLine1Box.getText().toString().equals("")
                    && !AppUtils.isValidText(addressLine1Box.getText().toString())) {
                alertMsg = context.getString(R.string.valAddressLine1Valid);
                isValid = false;
                addressLine1Box.requestFocus();
            } else if (!addressLine2Box.getText().toString().equals("")
                    && !AppUtils.isValidText(addressLine2Box.getText().toString())) {
                alertMsg = context.getString(R.string.valAddressLine2Valid);
                isValid = false;
                addressLine2Box.requestFocus();
            } else if (!cityBox.getText().toString().equals("")
                    && !AppUtils.isValidText(cityBox.getText().toString())) {
                alertMsg = context.getString(R.string.valCityValid);
                isValid = false;
                cityBox.requestFocus();
            }

            // Both branches build identical arrays and differ only in the request code, 0 or 1.
            // onActivityResult uses that code to pick the confirmation listener.
            if (isValid) {
                if (!editing) {
                    // Needs doctorDetails to have at least 11 entries. The new values land at 11
                    // to 16, and zip is sent untrimmed while the other text is trimmed.
                    String[] doc = {doctorDetails[0], doctorDetails[1],
                            doctorDetails[2], doctorDetails[3],
                            doctorDetails[4], doctorDetails[5],
                            doctorDetails[6], doctorDetails[7],
                            doctorDetails[8], doctorDetails[9],
                            doctorDetails[10], addressLine1Box.getText().toString().trim(),
                            addressLine2Box.getText().toString().trim(),
                            cityBox.getText().toString().trim(), state,
                            zipBox.getText().toString(), notesBox.getText().toString().trim()};
                    // The request is left in the static XmlRequestBuilder.responseText before
                    // ActivityHTTPRequest starts. The intent itself carries no data.
                    XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorDetails(doc);
                    startActivityForResult(new Intent(context, ActivityHTTPRequest.class),
                            0);
                } else {
                    String[] doc = {doctorDetails[0], doctorDetails[1],
                            doctorDetails[2], doctorDetails[3],
                            doctorDetails[4], doctorDetails[5],
                            doctorDetails[6], doctorDetails[7],
                            doctorDetails[8], doctorDetails[9],
                            doctorDetails[10], addressLine1Box.getText().toString().trim(),
                            addressLine2Box.getText().toString().trim(),
                            cityBox.getText().toString().trim(), state,
                            zipBox.getText().toString(), notesBox.getText().toString().trim()};
                    XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorDetails(doc);
                    startActivityForResult(new Intent(context, ActivityHTTPRequest.class),
                            1);
                }
            } else {
                // alertMsg holds the message of the single check that failed.
                AppUtils.showError(context, alertMsg);
            }


        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
    }

    /**
     * Used only when editing with no paused state, to fill the fields from the saved doctor.
     */
    private void loadDoctorDetails() {
        try {
            EditText addressLine1Box = (EditText) findViewById(R.id.etAddressLine1);
            EditText addressLine2Box = (EditText) findViewById(R.id.etAddressLine2);
            EditText cityBox = (EditText) findViewById(R.id.etCity);
            EditText zipBox = (EditText) findViewById(R.id.etZip);
            EditText notesBox = (EditText) findViewById(R.id.etNotes);

            addressLine1Box.setText(doctorDetails[11]);
            addressLine2Box.setText(doctorDetails[12]);
            cityBox.setText(doctorDetails[13]);
            zipBox.setText(doctorDetails[15]);

            notesBox.setText(doctorDetails[16]);

            // Linear search of the state values. If there are duplicates, the last match wins. If
            // none matches, selectedIndex and the label stay as loadStates set them.
            int size = stateValues.length;
            for (int i = 0; i < size; i++) {
                if (doctorDetails[14].equals(stateValues[i])) {
                    selectedIndex = i;
                    stateView.setText(stateDisplays[i]);
                }
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
    }

    /**
     * Builds the state lists from the "display" and "value" arrays last parsed into
     * XmlRequestBuilder.stateOptions. Both are read by the same index, so value needs at least as
     * many entries as display.
     */
    private void loadStates() {
        try {
            // The casts require both entries to be String arrays. A missing entry gives null, and
            // the length read below throws into the catch.
            String[] display = (String[]) XmlRequestBuilder.stateOptions.get("display");
            String[] value = (String[]) XmlRequestBuilder.stateOptions.get("value");

            // For example, 3 parsed states give size 4. Index 0 is the "select" label, and
            // display[0] moves to index 1.
            int size = display.length + 1;
            stateDisplays = new String[size];
            stateValues = new String[size];
            stateDisplays[0] = context.getString(R.string.lbSelect);
            stateValues[0] = "";

            // Any state whose value equals this stored "State" value becomes preselected. If none
            // does, the index keeps its prior value, which is 0 on a new instance.
            String defaultState = AppUtils.getSelectedValue("State");

            for (int i = 1; i < size; i++) {
                stateDisplays[i] = display[i - 1];
                stateValues[i] = value[i - 1];
                if (value[i - 1].equals(defaultState)) {
                    selectedIndex = i;
                }
            }

            stateView.setText(stateDisplays[selectedIndex]);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
    }

    /**
     * Only RESULT_OK under codes 0 and 1 is acted on; anything else is ignored. The alert is shown
     * only when ActivityError.checkErrorWithAlert returns true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    // Reads the "alertmessage" element of the response last parsed by XmlUtils.
                    String message = XmlUtils.getElementText("alertmessage");
                    AlertDialog myAlert = AppUtils.buildAlertDialog(context, message);
                    myAlert.setButton(context.getString(R.string.btnOK), new DoctorsAddEdit2SaveConfirmListener(this));
                    myAlert.show();
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    String message = XmlUtils.getElementText("alertmessage");
                    AlertDialog myAlert = AppUtils.buildAlertDialog(context, message);
                    // The edit path differs from the add path only in this OK listener.
                    myAlert.setButton(context.getString(R.string.btnOK), new DoctorsAddEdit2SaveConfirmRetryListener(this));
                    myAlert.show();
                }
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            // "isDestroyed" is written by onSaveInstanceState. A recreated instance therefore
            // calls AppUtils.resetAndRestart instead of rebuilding from the static data.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                editing = getIntent().getBooleanExtra("editDoctor", false);
                // Without extras, getExtras() returns null and the outer catch handles the
                // failure.
                doctorDetails = getIntent().getExtras().getStringArray("doctorDetails");
                // Index 3, then index 2. For example, "Ann" and "Lee" give "Ann Lee". The text is
                // trimmed when shown, so an empty part leaves no edge space.
                doctorName = doctorDetails[3] + " " + doctorDetails[2];

                try {
                    setContentView(R.layout.doctors_add_edit_2);
                    Button saveDoctorBtn = (Button) findViewById(R.id.btnSaveDoctor);
                    Button cancelButton = (Button) findViewById(R.id.btnCancel);
                    TextView pageTitleText = (TextView) findViewById(R.id.tvPageTitle);
                    TextView doctorNameText = (TextView) findViewById(R.id.tvDoctorFullName);
                    RelativeLayout stateButton = (RelativeLayout) findViewById(R.id.rlState);
                    // stateView must be set before loadStates, which writes to it.
                    stateView = (TextView) findViewById(R.id.tvStateDisplay);

                    doctorNameText.setText(doctorName.trim());
                    // loadStates must come before fillFields and loadDoctorDetails, since both
                    // read the state arrays.
                    loadStates();

                    // When adding with no paused state, the text fields keep their layout
                    // defaults.
                    if (!editing) {
                        pageTitleText.setText(R.string.titleDoctorAdd);
                        if (hasPausedState) {
                            fillFields();
                        }
                    } else {
                        pageTitleText.setText(R.string.titleDoctorEdit);
                        if (hasPausedState) {
                            fillFields();
                        } else {
                            loadDoctorDetails();
                        }
                    }

                    saveDoctorBtn.setOnClickListener(new DoctorsAddEdit2SubmitListener(this, (byte) 0));
                    cancelButton.setOnClickListener(new DoctorsAddEdit2CancelClickListener(this, (byte) 0));
                    stateButton.setOnClickListener(new DoctorsAddEdit2ClickListener(this));
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
                    Intent myIntent = new Intent(context, ActivityError.class);
                    myIntent.putExtra("severity", 0);
                    startActivity(myIntent);
                }
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
    }

    /**
     * Items from two menu resources are merged into one menu. onPrepareOptionsMenu then hides
     * itNext.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_next_and_save, menu);
        inflater.inflate(R.menu.options_menu_default, menu);
        return true;
    }

    /**
     * itSave runs the same validation and save as the button. Logout opens ActivityError with
     * severity 4. The superclass is called in every case.
     */
    @Override
    public boolean onMenuItemSelected(int menuId, MenuItem itemId) {
        try {
            if (R.id.itSave == itemId.getItemId()) {
                saveDoctor();
            } else if (R.id.itLogout == itemId.getItemId()) {
                Intent myIntent = new Intent(context, ActivityError.class);
                myIntent.putExtra("severity", 4);
                startActivity(myIntent);
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
        return super.onMenuItemSelected(menuId, itemId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Sets the flag before reading the boxes. Zip is stored untrimmed, matching what
            // saveDoctor sends.
            hasPausedState = true;
            EditText addressLine1Box = (EditText) findViewById(R.id.etAddressLine1);
            EditText addressLine2Box = (EditText) findViewById(R.id.etAddressLine2);
            EditText cityBox = (EditText) findViewById(R.id.etCity);
            EditText zipBox = (EditText) findViewById(R.id.etZip);
            EditText notesBox = (EditText) findViewById(R.id.etNotes);

            ActivityDoctorsAddEdit2.addressLine1 = addressLine1Box.getText().toString().trim();
            ActivityDoctorsAddEdit2.addressLine2 = addressLine2Box.getText().toString().trim();
            ActivityDoctorsAddEdit2.city = cityBox.getText().toString().trim();
            ActivityDoctorsAddEdit2.zip = zipBox.getText().toString();
            ActivityDoctorsAddEdit2.notes = notesBox.getText().toString().trim();
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // Hides the Next item inflated from options_menu_next_and_save. If findItem returns
            // null, the resulting exception goes to the catch.
            MenuItem nextItem = menu.findItem(R.id.itNext);
            nextItem.setVisible(false);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent myIntent = new Intent(context, ActivityError.class);
            myIntent.putExtra("severity", 0);
            startActivity(myIntent);
        }
        return true;
    }

    @Override
    protected void onResume() {
        // The header name depends on the static editing flag, so it reflects whichever mode was
        // last opened.
        if (editing) {
            HeaderControl.currentActivity = "Editdoctor2";
        } else {
            HeaderControl.currentActivity = "Adddoctor2";
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks the bundle so that a later onCreate with this state restarts the app instead of
        // rebuilding the screen.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
