/*
 * Screen for appointment reminder settings, for one doctor or for all doctors. onCreate reads the
 * reminder values, and for a single doctor the doctor's id and name, from intent extras. It then
 * sets up a toggle and two text fields that the toggle enables or disables. Separate listener
 * classes receive this activity for the toggle, save and cancel. Which save listener is attached
 * depends on allDoctors. Request results return to onActivityResult under codes 0 and 1, each
 * showing the server's alert with its own OK listener.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityDoctorsAppointmentSettings extends Activity {

    /**
     * Set only for a single doctor; with allDoctors it stays null.
     */
    String customerDoctorId;
    private String doctorFullName;
    private boolean allDoctors;
    /**
     * The value "1" (case-insensitive) turns the reminder on; any other value turns it off. A null
     * value throws, and the outer catch handles it.
     */
    String remindOn;
    String remindDays;
    String remindTimes;
    /**
     * These widget fields are package-private so the listener classes can read them.
     */
    ToggleButton reminderToggle;
    EditText remindDaysField;
    EditText remindTimesField;
    Context context;

    /**
     * Codes 0 and 1 follow the same flow and differ only in the OK listener. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    // Reads the "alertmessage" element of the last response parsed by XmlUtils.
                    String message = XmlUtils.getElementText("alertmessage");
                    AlertDialog alert = AppUtils.buildAlertDialog(context, message);
                    alert.setButton(context.getString(R.string.btnOK), new DoctorsAppointmentSettingsConfirmListener(this));
                    alert.show();
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    String message = XmlUtils.getElementText("alertmessage");
                    AlertDialog alert = AppUtils.buildAlertDialog(context, message);
                    alert.setButton(context.getString(R.string.btnOK), new DoctorsAppointmentSettingsOkListener(this));
                    alert.show();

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
            // The flag comes from onSaveInstanceState, so a restored instance restarts the app
            // instead of building the screen.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                // getExtras() returning null would throw here, and the outer catch handles it.
                remindDays = getIntent().getExtras().getString("remindDays");
                remindTimes = getIntent().getExtras().getString("remindTimes");
                remindOn = getIntent().getExtras().getString("remindOn");
                allDoctors = getIntent().getBooleanExtra("allDoctors", false);

                // "customerDoctorID" and "doctorFullName" are read only for a single doctor.
                if (!allDoctors) {
                    customerDoctorId = getIntent().getExtras().getString("customerDoctorID");
                    doctorFullName = getIntent().getExtras().getString("doctorFullName");
                }

                try {

                    setContentView(R.layout.doctors_appointment_settings);

                    TextView pageTitle = (TextView) findViewById(R.id.tvPageTitle);
                    TextView doctorNameField = (TextView) findViewById(R.id.tvDoctorName);
                    reminderToggle = (ToggleButton) findViewById(R.id.tbtnAppointmentReminderOn);
                    remindDaysField = (EditText) findViewById(R.id.etRemindDocDays);
                    remindTimesField = (EditText) findViewById(R.id.etRemindDocTimes);

                    final Button btnSave = (Button) findViewById(R.id.btnSave);
                    final Button btnCancel = (Button) findViewById(R.id.btnCancel);

                    if (allDoctors) {
                        pageTitle.setText(R.string.titleDoctorAppointmentSettAll);
                        // In the all-doctors mode, the name line is removed from the layout rather
                        // than left blank.
                        doctorNameField.setVisibility(View.GONE);

                    } else {
                        pageTitle.setText(context.getString(R.string.titleDoctorAppointmentSett));
                        // doctorFullName must be present in single-doctor mode; null would throw
                        // into the inner catch.
                        doctorNameField.setText(doctorFullName.trim());
                    }

                    // The day and time fields are editable only when the reminder starts on.
                    if (remindOn.equalsIgnoreCase("1")) {
                        reminderToggle.setChecked(true);
                        remindDaysField.setEnabled(true);
                        remindTimesField.setEnabled(true);
                    } else {
                        reminderToggle.setChecked(false);
                        remindDaysField.setEnabled(false);
                        remindTimesField.setEnabled(false);

                    }
                    // The stored values are shown even when the fields are disabled.
                    remindDaysField.setText(remindDays);
                    remindTimesField.setText(remindTimes);

                    reminderToggle.setOnClickListener(new DoctorsAppointmentSettingsToggleListener(this, (byte) 0));
                    // The all-doctors mode gets a different save listener from the single-doctor
                    // mode.
                    if (allDoctors) {
                        btnSave.setOnClickListener(new DoctorsAppointmentSettingsSaveListener(this, (byte) 0));
                    } else {
                        btnSave.setOnClickListener(new DoctorsAppointmentSettingsValidatedSaveListener(this, (byte) 0));
                    }
                    btnCancel.setOnClickListener(new DoctorsAppointmentSettingsRestoreListener(this, (byte) 0));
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_default, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int menuId, MenuItem itemId) {
        try {
            // Logout opens ActivityError with severity 4. The superclass handler runs afterwards
            // for every item.
            if (R.id.itLogout == itemId.getItemId()) {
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
    protected void onResume() {
        // The header name tells the two modes apart.
        if (allDoctors) {
            HeaderControl.currentActivity = "Doctorappointmentremindersettingsall";
        } else {
            HeaderControl.currentActivity = "Doctorappointmentremindersettings";
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks the bundle so that onCreate restarts the app when recreated from this state.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
