/*
 * Shows one doctor's upcoming appointments and reminder settings for the customer. Settings and
 * the appointment list are read through XmlUtils, and each appointment becomes a table row with a
 * reminder icon, its date text and a delete icon; when there is more than one, every row after the
 * first can be collapsed. A refresh stores a doctor-appointment request in
 * XmlRequestBuilder.responseText and starts ActivityHTTPRequest with request code 0, and a good
 * result makes onActivityResult reload settings and rebuild the screen. loadSettings must run
 * before populateScreen, which reads the fields it fills, and each failure records an ErrorReport
 * and opens ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

/**
 * Lists out all upcoming reminders for a Doctor for the current customer.
 *
 */


public class ActivityDoctorsAppointments extends Activity
{
    Context context;
    /**
     * appointmentDateTimes and appointmentIds are parallel arrays indexed by table row; each
     * delete icon's view id is set to that same index.
     */
    String doctorFullName, customerDoctorID, appointmentIds[], appointmentDateTimes[];
    /**
     * showAllExpanded is read by toggleShowAll as "the next toggle should show all rows": true
     * shows them and flips to false, false hides them and flips to true.
     */
    boolean reminderOn, showAllExpanded = false;
    /**
     * Set only after a refresh result passes the error check; the back key turns it into RESULT_OK
     * for the caller.
     */
    private boolean remindersChanged = false;
    private boolean masterReminderOn;
    private String reminderOffMessage, upcomingReminderMessage;

    /**
     * Raw maps from XmlUtils.getChildValueMap, read here with the keys "noofreminders",
     * "remindmebefore" and "inlinemessage" and cast to String or CharSequence; a missing key
     * yields null.
     */
    HashMap remindTimesMap, remindDaysMap;

    /**
     * Sets the view and adds listeners to the form objects.
     *
     * @param savedInstanceState
     *            The saved state of this activity
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        try {
            // If a saved state exists, then restart from fresh.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                // onSaveInstanceState always writes isDestroyed as true, so any recreation that
                // has a saved state goes through resetAndRestart instead of rebuilding this
                // screen.
                AppUtils.resetAndRestart(context);
            }
            else {
                // Missing extras throw here, and the catch below sends the user to the error
                // screen.
                doctorFullName = getIntent().getExtras().getString("doctorFullName");
                customerDoctorID = getIntent().getExtras().getString("customerDoctorID");
                loadSettings();
                populateScreen();
            }
        }
        catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }
    }

    /**
     * Handles the back key: finishes this activity with a result telling
     * whether the reminders were changed.
     *
     * @param keyCode
     *            The key code for the key event
     * @param keyEvent
     *            The key event
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is always consumed here; any other key is handled as super decides.
        boolean handled = super.onKeyDown(keyCode, keyEvent);

        // super.onKeyDown has already run for every key; for back this screen then finishes with a
        // result derived from remindersChanged.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (this.remindersChanged)
                    setResult(RESULT_OK);
                else
                    setResult(RESULT_CANCELED);
                finish();
            }
            break;
        }
        // Returning true for back reports the key as consumed even when super did not handle it.
        return handled || keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate this activity's custom menu.
        MenuInflater inflater = getMenuInflater();
        // This activity's own items are inflated first, so they come before the default items in
        // the same menu.
        inflater.inflate(R.menu.options_menu_doctor_appointments, menu);

        //Inflate default menu
        inflater.inflate(R.menu.options_menu_default, menu);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            // Logout opens ActivityError with severity 4 rather than 0.
            if (R.id.itLogout == item.getItemId()) {
                Intent newIntent = new Intent(context, ActivityError.class);
                newIntent.putExtra("severity", 4);
                startActivity(newIntent);
            }

            if(item.getItemId() == R.id.itAddDoctorAppointment)
            {
                Intent newIntent = new Intent(context, ActivityDoctorsAddAppointment.class);
                newIntent.putExtra("customerDoctorID", customerDoctorID);
                newIntent.putExtra("doctorFullName", doctorFullName);
                // The add screen receives the per-doctor reminder flag as the string "1" or "0",
                // not as a boolean extra.
                if(reminderOn)
                    newIntent.putExtra("reminderOn", "1");
                else
                    newIntent.putExtra("reminderOn", "0");

                newIntent.putExtra("remindTimes", (String)remindTimesMap.get("noofreminders"));
                newIntent.putExtra("remindDays", (String)remindDaysMap.get("remindmebefore"));
                // Request code 3 makes onActivityResult expand the list and refresh when the add
                // screen returns RESULT_OK.
                startActivityForResult(newIntent, 3);
            }
        }
        catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This marker is what onCreate checks to choose a full reset over a normal start.
        outState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called when the activity is being resumed. Marks this screen as the current one for the header.
     */
    @Override
    protected void onResume() {
        // Names this screen for HeaderControl each time it comes to the front, including after
        // returning from a child activity.
        HeaderControl.currentActivity = "Doctorappointmentdetails";
        super.onResume();
    }

    private void loadSettings()
    {
        // Load Doctor reminder settings
        try
        {
            reminderOffMessage = XmlUtils.getChildText("doctorappointmentdetails", "inlinemessage");
            upcomingReminderMessage = XmlUtils.getChildText("upcomingappointmentreminderdetail", "inlinemessage");
            // If getChildText returns null, equals throws, the maps below stay unassigned and the
            // error screen is opened.
            reminderOn = XmlUtils.getChildText("doctorappointmentdetails", "reminderon").equals("1");
            masterReminderOn = XmlUtils.getChildText("mastersetting", "masterreminderon").equals("1");
            this.remindTimesMap = XmlUtils.getChildValueMap("noofremindersdetail");
            this.remindDaysMap = XmlUtils.getChildValueMap("reminderperioddetail");
        }
        catch (Exception ex)
        {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }
    }

    private void populateScreen()
    {
        try{

        // Setting the layout again replaces all views, so a refresh builds a fresh table instead
        // of adding rows to the old one.
        setContentView(R.layout.doctors_appointments);

        TextView doctorName = (TextView)findViewById(R.id.tvDoctorName);
        TextView remindDaysText = (TextView)findViewById(R.id.tvRemindDaysText);
        TextView remindTimesText = (TextView)findViewById(R.id.tvRemindTimesText);
        TextView nextReminderText = (TextView)findViewById(R.id.tvNextReminderText);
        Button btnEditSettings = (Button)findViewById(R.id.btnEditAppointmentReminderSettings);
        Button btnAddAppointment = (Button)findViewById(R.id.btnNewAppointment);

        doctorName.setText(doctorFullName.trim());

        // Display correct labels for various reminder settings.
        if(masterReminderOn && reminderOn)
        {
            // Reminder detail labels appear only when both the master switch and this doctor's
            // reminder are on; otherwise the remind-days label carries the reminder-off message
            // and the other two are hidden.
            remindDaysText.setText((CharSequence)remindDaysMap.get("inlinemessage"));
            remindTimesText.setText((CharSequence)remindTimesMap.get("inlinemessage"));

            // An empty message means there is no next-reminder text, so the view is removed from
            // the layout.
            if(!upcomingReminderMessage.equals(""))
                nextReminderText.setText(upcomingReminderMessage);
            else
                nextReminderText.setVisibility(View.GONE);
        }

        else
        {
            remindDaysText.setText(reminderOffMessage);
            remindTimesText.setVisibility(View.GONE);
            nextReminderText.setVisibility(View.GONE);
        }

        try
        {
            TextView tvAppointmentEmpty = (TextView)findViewById(R.id.tvDoctorAppointmentEmpty);
            TextView tvShowAll = (TextView)findViewById(R.id.tvShowAll);
            TableLayout tableLayout = (TableLayout)findViewById(R.id.tlUpcomingReminders);
            ImageView ivReminderIcon, ivDeleteIcon;

            // An empty inline message for appointments is taken to mean the list is present; any
            // other text is shown in place of the table.
            String appointmentsErrorMessage = XmlUtils.getChildText("appointments", "inlinemessage");

            // No errors in XML returned from Server, so check for appointments exists.
            if(appointmentsErrorMessage.equals(""))
            {
                appointmentDateTimes = XmlUtils.getChildTexts("appointments", "appointmentinstance", "appointmentdatetime");
                // The row count comes from the date texts alone; appointmentIds is read separately
                // and is used by matching index.
                int numAppt = appointmentDateTimes.length;
                appointmentIds = XmlUtils.getAttributeList("appointments", "appointmentinstance", "appointmentid");

                for (int i = 0; i < numAppt; i++) {
                    String appDateTime;

                    appDateTime = appointmentDateTimes[i].toString();

                    // Add the appointment text row.
                    TableRow currentRow = new TableRow(context);
                    currentRow.setPadding(0,0,0,5);
                    currentRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    TextView tvAppt = new TextView(context);
                    tvAppt.setText(appDateTime);
                    tvAppt.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    tvAppt.setPadding(5, 0, 0, 0);

                    ivDeleteIcon = new ImageView(this.context);
                    ivDeleteIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    ivDeleteIcon.setImageResource(R.drawable.icon_delete);
                    ivDeleteIcon.setFocusable(true);
                    ivDeleteIcon.setClickable(true);

                    // The click and focus handlers are separate objects created for each icon; the
                    // byte argument is passed unchanged.
                    ivDeleteIcon.setOnClickListener(new DoctorsAppointmentsDeleteClickListener(this, (byte) 0));
                    ivDeleteIcon.setOnFocusChangeListener(new DoctorsAppointmentsDeleteIconFocusListener(this, ivDeleteIcon));
                    // The row index is kept as the icon's view id, which is what ties a clicked
                    // icon to its entry in the parallel arrays.
                    ivDeleteIcon.setId(i);
                    ivDeleteIcon.setPadding(5, 0, 0, 0);

                    // The three cells below carry weights 1, 7 and 1 within this row's weight sum.
                    currentRow.setWeightSum(10);

                    ivReminderIcon = new ImageView(this.context);
                    ivReminderIcon.setImageResource(R.drawable.icon_reminder);

                    currentRow.addView(ivReminderIcon, 0, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

                    currentRow.addView(tvAppt, 1, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 7));
                    currentRow.addView(ivDeleteIcon, 2, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

                    // Rows are inserted at index i, so table order matches the order of the XML
                    // entries, and row 0 is the one that stays visible when collapsed.
                    tableLayout.addView(currentRow, i, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                }

                // A single appointment has nothing to collapse, so the toggle link is hidden; with
                // more, toggleShowAll runs once here, e.g. three rows with the flag false leave
                // only row 0 showing and the label reads btnShowAll.
                if(appointmentDateTimes.length > 1)
                {
                    toggleShowAll();
                    tvShowAll.setVisibility(View.VISIBLE);

                    // Taps on the show-all text go to DoctorsAppointmentsRefreshListener, which is
                    // given this activity.
                    tvShowAll.setOnClickListener(new DoctorsAppointmentsRefreshListener(this));
                }
                else
                    tvShowAll.setVisibility(View.GONE);

                tvAppointmentEmpty.setVisibility(View.GONE);
            }

            // Display appropriate error message if it exists.
            else
            {
                // With an error message, the table is hidden and the empty-state view shows the
                // server's text instead.
                tableLayout.setVisibility(View.GONE);
                tvAppointmentEmpty.setVisibility(View.VISIBLE);
                tvAppointmentEmpty.setText(appointmentsErrorMessage);
                tvShowAll.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }

        // Without the master reminder switch, the whole edit-settings block is hidden instead of
        // getting a listener.
        if(masterReminderOn)
            btnEditSettings.setOnClickListener(new AppointmentSettingsListener(this, (byte) 0));

        else
        {
            LinearLayout llEditAppointmentSettings = (LinearLayout)findViewById(R.id.llEditAppointmentSettings);
            llEditAppointmentSettings.setVisibility(View.GONE);
        }

        btnAddAppointment.setOnClickListener(new DoctorsAppointmentsAddClickListener(this));

        }
        catch(Exception ex)
        {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }
    }

    /**
     * Handles display/hiding of multiple expanded Appointments. Hides/displays
     * all but the uppermost (nearest date) Appointment each time it is called.
     */

    final void toggleShowAll() {
        try
        {
        TableLayout uiTable = (TableLayout)findViewById(R.id.tlUpcomingReminders);
        TextView showAllText = (TextView)findViewById(R.id.tvShowAll);

        // Starting at 1 leaves the first row visible in both states; an empty or single-row table
        // makes no change here.
        for(int i = 1; i < uiTable.getChildCount(); i++)
        {
            View aRow = uiTable.getChildAt(i);

            if(showAllExpanded)
                aRow.setVisibility(View.VISIBLE);
            else
                aRow.setVisibility(View.GONE);
        }

        if(showAllExpanded)
        {
            showAllExpanded = false;
            // After showing all rows the label becomes btnHide; after hiding them it becomes
            // btnShowAll.
            showAllText.setText(R.string.btnHide);
        }
        else
        {
            showAllExpanded = true;
            showAllText.setText(R.string.btnShowAll);
        }
        }
        catch(Exception ex)
        {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }
    }

    /**
     * Start the sequence of events required for an HTTP request. The request text is placed into a string and an intent fired.
     *
     * <ul>
     * <li>Create an intent containing the Activity that performs the actual request
     * <li>Send that intent off for execution</li>
     * </ul>
     */

    public final void startHttpRequest() {
        try
        {
            // The request text goes into a static field that is set before the HTTP activity
            // starts.
            XmlRequestBuilder.responseText = XmlRequestBuilder.getDoctorAppointmentDetails(customerDoctorID);
            Intent newIntent = new Intent(context, ActivityHTTPRequest.class);
            // Request code 0 routes the HTTP result to the reload branch of onActivityResult.
            startActivityForResult(newIntent, 0);
        }
        catch(Exception ex)
        {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }
    }

    /**
     * Handles the results of the activities started from this screen.
     *
     * @param requestCode
     *            The request code to allow the component to correlate back to the original request
     * @param resultCode
     *            The result code of the response
     * @param data
     *            The original request or null if no data was initially sent
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every result; the branches below act only on RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            // Only when checkErrorWithAlert returns true is the response applied; otherwise
            // nothing on the screen changes.
            if (ActivityError.checkErrorWithAlert(this.context, false, false))
            {
                this.remindersChanged = true;
                // The fresh response document is handed to ActivityDoctorsDetails.pendingDocument
                // before this screen rereads its settings and list.
                ActivityDoctorsDetails.pendingDocument = XmlRequestBuilder.document;
                loadSettings();
                populateScreen();
            }
        }

        else if(requestCode == 1 && resultCode == RESULT_OK)
            startHttpRequest();

        else if(requestCode == 2 && resultCode == RESULT_OK)
        {
            // The dialog shows the text of the response's alertmessage element, and its OK button
            // gets DoctorsAppointmentsDeleteConfirmListener.
            final String errorMsg = XmlUtils.getElementText("alertmessage");
            AlertDialog aDialog = AppUtils.buildErrorDialog(this.context, errorMsg);
            aDialog.setButton(this.context.getString(R.string.btnOK), new DoctorsAppointmentsDeleteConfirmListener(this));
            aDialog.show();
        }

        // When a new appointment has been added, this will cause the list of appointments to be refreshed.
        else if(requestCode == 3 && resultCode == RESULT_OK)
        {
            // Setting the flag first makes the toggle call in the next populateScreen show every
            // row, e.g. three appointments stay expanded and the label reads btnHide, so the newly
            // added one is visible.
            showAllExpanded = true;
            startHttpRequest();
        }

        }
        catch(Exception ex)
        {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent newIntent = new Intent(context, ActivityError.class);
            newIntent.putExtra("severity", 0);
            startActivity(newIntent);
        }
    }
}
