/*
 * Shows one doctor's details. On creation it takes the doctor's attribute map from the shared XML
 * document and sends a detail request through ActivityHTTPRequest with request code 0. When the
 * reply is good it is kept in pendingDocument and the layout is filled. Static helpers, called by
 * the listener classes, open the phone, directions and appointments dialogs or screens, and
 * onActivityResult routes each returned request code to the next step, chaining an edit through a
 * doctor-list reload and a fresh detail request. XmlUtils calls take no document argument, so
 * before reading the detail reply the code points XmlRequestBuilder.document at pendingDocument.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.text.WordCapitalizer;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * The static fields are shared by every instance, so a second open copy of this screen overwrites
 * the first copy's doctorId, address strings and notes views.
 */
public class ActivityDoctorsDetails extends Activity {

    /**
     * Attribute map of the doctor element whose customerdoctorid matches doctorId. populateViews
     * casts each value to String and calls equals on it, so a key absent from the map throws and
     * ends on the error screen.
     */
    HashMap doctorDetails;
    /**
     * latitude and longitude hold address text, not coordinates: populateViews sets them to the
     * joined street lines and to the joined city, state and zip, and request code 5 passes them to
     * the textual directions screen under those extra names.
     */
    static String doctorId, latitude, longitude;
    /**
     * True after populateViews finds no address text and shows the not-available label instead.
     */
    Boolean noAddress = false;
    Context context;
    /**
     * Set when an edit has been saved and the list reloaded (request code 7); it makes the back
     * key return RESULT_OK unless notes also changed.
     */
    private boolean doctorChanged = false;
    /**
     * Text written into the view and the map on request code 8; no method in this class assigns it
     * beyond this initial empty string.
     */
    String notesText = "";
    /**
     * Index of the chosen directions option, reset to 0 by showDirectionsOptions to match the
     * dialog's pre-checked first item.
     */
    static int selectedOption;
    /**
     * Set after a notes save succeeds; it gives the back key its own result code.
     */
    boolean notesChanged = false;
    private static TextView notesView;
    private static Button addNotesButton;
    /**
     * Detail reply kept after request code 0 succeeds. It is put back into
     * XmlRequestBuilder.document before the upcoming appointments are read and before the
     * appointments screen opens, since any later request replaces the shared document.
     */
    public static Document pendingDocument;

    /**
     * Forgets the kept detail reply.
     */
    public static void clearPendingDocument() {
        pendingDocument = null;
    }

    /**
     * Asks whether to add the doctor's number to the contacts: yes hands phoneNumber to
     * AddContactConfirmListener and no goes to AddContactCancelListener, with the text taken from
     * the confAddDoctorContact string.
     */
    static void confirmAddDoctorContact(ActivityDoctorsDetails details, String phoneNumber) {
        try {
            AlertDialog confirmDialog = AppUtils.buildErrorDialog(details.context,
                    details.context.getString(R.string.confAddDoctorContact));
            confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, details.context.getString(R.string.btnYes),
                    new AddContactConfirmListener(details, phoneNumber));
            confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, details.context.getString(R.string.btnNo),
                    new AddContactCancelListener(details));
            confirmDialog.show();
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(details.getClass().toString(), e);
            Intent pageIntent = new Intent(details.context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            details.startActivity(pageIntent);
        }
    }

    static void showPhoneNumberOptions(ActivityDoctorsDetails details) {
        // Builds the dialable number from the international code, area code, prefix and number,
        // joined with "-".
        String phoneNumber = AppUtils.joinNonEmpty("", "", "-",
                new String[]{(String) details.doctorDetails.get("mobileintcode"), (String) details.doctorDetails.get("mobileareacode"),
                (String) details.doctorDetails.get("mobileprefix"), (String) details.doctorDetails.get("mobilenumber")});
        AlertDialog.Builder builder = new AlertDialog.Builder(details.context);
        builder.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
        // The chosen index from phone_number_options goes, with the number, to
        // PhoneNumberOptionListener; item 0 starts checked.
        builder.setSingleChoiceItems(new ArrayAdapter(details.context, android.R.layout.select_dialog_item,
                details.context.getResources().getStringArray(R.array.phone_number_options)), 0,
                new PhoneNumberOptionListener(details, phoneNumber));
        builder.show();
    }

    static void showDirectionsOptions(ActivityDoctorsDetails details) {
        try {
            // Reset before the dialog opens so an earlier pick does not carry over when OK is
            // pressed without a new choice.
            ActivityDoctorsDetails.selectedOption = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(details.context);
            builder.setTitle(R.string.menuTitleGetDirections);
            // Uses details itself as the adapter context and the app's list_item_menu row layout;
            // OK and Cancel each get their own listener.
            builder.setSingleChoiceItems(new ArrayAdapter(details, R.layout.list_item_menu,
                    details.context.getResources().getStringArray(R.array.doctors_get_directions)), 0,
                    new DirectionsOptionListener(details));
            builder.setPositiveButton(details.context.getString(R.string.btnOK), new DirectionsConfirmListener(details));
            builder.setNegativeButton(details.context.getString(R.string.btnCancel), new DirectionsCancelListener(details));
            builder.show();
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(details.getClass().toString(), e);
            Intent pageIntent = new Intent(details.context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            details.startActivity(pageIntent);
        }
    }

    /**
     * Inflates the details layout and fills it from doctorDetails and pendingDocument. It runs
     * after the detail reply arrives (code 0) and again when the appointments screen returns OK
     * (code 3), and each call rebuilds every view and rewires every button.
     */
    void populateViews() {
        try {
            setContentView(R.layout.doctors_details);
            String[] mobileNumber, faxnumber, addLine, cityStateCode, address;
            String faxphoneno = "";

            TextView tvDoctorName = (TextView) findViewById(R.id.tvDoctorName);
            TextView tvQualification = (TextView) findViewById(R.id.tvQualification);
            TextView tvSpeciality = (TextView) findViewById(R.id.tvSpeciality);
            final TextView tvDoctorAddr = (TextView) findViewById(R.id.tvAddressLine1);
            TextView tvDoctorFax = (TextView) findViewById(R.id.tvFaxNumber);
            TextView tvUpcomingAppointments = (TextView) findViewById(R.id.tvUpcomingAppointments);
            // The notes view and button go into static fields so refreshNotes updates the ones
            // from the latest inflation.
            notesView = (TextView) findViewById(R.id.tvDoctorNotes);
            Button btnGetDirections = (Button) findViewById(R.id.btnGetDirections);
            Button btnDoctorList = (Button) findViewById(R.id.btnPhoneNumber);
            Button btnManageAppointments = (Button) findViewById(R.id.btnManageAppointments);
            addNotesButton = (Button) findViewById(R.id.btnAddNotes);
            Button btnEdit = (Button) findViewById(R.id.btnEdit);

            tvDoctorName.setText(AppUtils.joinNonEmpty("", "", " ", new String[]{WordCapitalizer.capitalizeWords((String) doctorDetails.get("fname")),
                    WordCapitalizer.capitalizeWords((String) doctorDetails.get("lname"))}));
            btnEdit.setOnClickListener(new EditDoctorListener(this));

            mobileNumber = new String[]{(String) doctorDetails.get("mobileareacode"), (String) doctorDetails.get("mobileprefix"),
                    (String) doctorDetails.get("mobilenumber")};
            // The phone button depends only on the area code: an empty area code hides it even if
            // prefix and number are set.
            if (((String) doctorDetails.get("mobileareacode")).equals("")) {
                btnDoctorList.setVisibility(View.GONE);
            } else {
                btnDoctorList.setVisibility(View.VISIBLE);
                btnDoctorList.setText(AppUtils.formatPhoneNumber(mobileNumber));
                btnDoctorList.setOnClickListener(new DoctorDetailsRefreshListener(this));
            }

            // A fax line is shown only when faxphone is exactly 7 characters and faxareacode is
            // non-empty. For example faxphone "5551234" splits into "555" and "1234", and with
            // area code "904" these three parts go to formatPhoneNumber; any other length leaves
            // the parts empty and hides the line.
            if (!((String) doctorDetails.get("faxphone")).equals("")) {
                faxphoneno = (String) doctorDetails.get("faxphone");
                if (faxphoneno.length() == 7) {
                    addLine = new String[]{faxphoneno.substring(0, 3), faxphoneno.substring(3, faxphoneno.length())};
                } else {
                    addLine = new String[]{"", ""};
                }
            } else {
                addLine = new String[]{"", ""};
            }
            faxnumber = new String[]{(String) doctorDetails.get("faxareacode"), addLine[0], addLine[1]};

            if (faxnumber[0].equals("") || faxnumber[1].equals("")) {
                tvDoctorFax.setVisibility(View.GONE);
            } else {
                tvDoctorFax.setVisibility(View.VISIBLE);
                tvDoctorFax.setText(context.getString(R.string.lbFax) + ": " + AppUtils.formatPhoneNumber(faxnumber));

            }

            String qualificationText = (String) doctorDetails.get("qualification");

            // Qualification and speciality are never set back to VISIBLE, but each call inflates a
            // fresh layout, so a row hidden earlier starts from the layout's default again.
            if (qualificationText.equals("")) {
                tvQualification.setVisibility(View.GONE);
            } else {
                tvQualification.setText(qualificationText);
            }

            if (((String) doctorDetails.get("speciality")).equals("")) {
                tvSpeciality.setVisibility(View.GONE);
            } else {
                tvSpeciality.setText((String) doctorDetails.get("speciality"));
            }

            String addressText = "";

            // Address lines are joined with a newline only between non-empty parts; for example an
            // empty addressline1 with addressline2 "Suite 4" gives "Suite 4" and no leading
            // newline. The city, state and zip line is added the same way.
            addressText = (((String) doctorDetails.get("addressline1")).equals("")) ? "" : (String) doctorDetails.get("addressline1");
            if (!((String) doctorDetails.get("addressline2")).equals("")) {
                if (addressText.equals("")) {
                    addressText = addressText + (String) doctorDetails.get("addressline2");
                } else {
                    addressText = addressText + "\n" + (String) doctorDetails.get("addressline2");
                }
            }

            address = new String[]{(String) doctorDetails.get("state"), (String) doctorDetails.get("zip")};

            cityStateCode = new String[]{(String) doctorDetails.get("city"), AppUtils.joinNonEmpty("", "", " ", address)};
            if (!AppUtils.joinNonEmpty("", "", ", ", cityStateCode).equals("")) {
                if (addressText.equals("")) {
                    addressText = addressText + AppUtils.joinNonEmpty("", "", ", ", cityStateCode);
                } else {
                    addressText = addressText + "\n" + AppUtils.joinNonEmpty("", "", ", ", cityStateCode);
                }
            }

            // Both strings come from the same address parts and are used only by the directions
            // screen opened on request code 5.
            String[] sourceLatitudeArray = new String[]{(String) doctorDetails.get("addressline1"), (String) doctorDetails.get("addressline2")};
            latitude = AppUtils.joinNonEmpty("", "", ", ", sourceLatitudeArray);
            longitude = AppUtils.joinNonEmpty("", "", ", ", cityStateCode);

            // The empty check runs on the full built text, so one non-empty part is enough to show
            // an address.
            if (addressText.equals("")) {
                noAddress = true;
                tvDoctorAddr.setText(context.getString(R.string.lbNA));
            } else {
                noAddress = false;
                tvDoctorAddr.setText(addressText);
            }

            btnGetDirections.setOnClickListener(new AddressCheckListener(this));

            // Notes are shown and the button labelled before its listener is attached.
            refreshNotes();
            addNotesButton.setOnClickListener(new NotesEditListener(this));

            // Points the shared document at the detail reply, because getChildText reads whatever
            // XmlRequestBuilder.document currently holds.
            XmlRequestBuilder.document = pendingDocument;
            String upcomingAppointments = XmlUtils.getChildText("upcomingappointmentreminderdetail", "upcomingappointment");

            // An empty upcoming-appointment text shows the none-scheduled label.
            if (upcomingAppointments.equals("")) {
                tvUpcomingAppointments.setText(context.getString(R.string.lbNoneScheduled));
            } else {
                tvUpcomingAppointments.setText(upcomingAppointments);
            }

            btnManageAppointments.setOnClickListener(new DoctorCallbackListener(this));
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    /**
     * Stores the appointment-details request for doctorId in the shared
     * XmlRequestBuilder.responseText, then starts ActivityHTTPRequest with no extras and request
     * code 0. The store has to come first; codes 4 and 7 use the same store-then-start pattern.
     */
    void requestDoctorDetails() {
        try {
            XmlRequestBuilder.responseText = XmlRequestBuilder.getDoctorAppointmentDetails(doctorId);
            startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 0);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    /**
     * Restores the detail reply as the shared document, then opens the appointments screen with
     * the doctor id and full name. Request code 3 repopulates this screen when it returns OK.
     */
    static void openAppointments(ActivityDoctorsDetails details) {
        try {
            XmlRequestBuilder.document = pendingDocument;
            Intent pageIntent = new Intent(details.context, ActivityDoctorsAppointments.class);
            pageIntent.putExtra("customerDoctorID", doctorId);
            pageIntent.putExtra("doctorFullName",
                    AppUtils.joinNonEmpty("", "", " ",
                    new String[]{(String) details.doctorDetails.get("fname"), (String) details.doctorDetails.get("lname")}));
            details.startActivityForResult(pageIntent, 3);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(details.getClass().toString(), e);
            Intent pageIntent = new Intent(details.context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            details.startActivity(pageIntent);
        }
    }

    /**
     * Labels the notes button Add when notes is null or empty and Edit otherwise, and shows the
     * notes or the not-available label. It is called from populateViews and after a notes save
     * (code 8).
     */
    private void refreshNotes() {
        try {
            if ((doctorDetails.get("notes") == null) || ((String) doctorDetails.get("notes")).equals("")) {
                addNotesButton.setText(R.string.lbAddNotes);
            } else {
                addNotesButton.setText(R.string.lbEditNotes);
            }

            String notesText = (String) doctorDetails.get("notes");

            if ((notesText == null) || notesText.equals("")) {
                notesView.setText(context.getString(R.string.lbNA));
            } else {
                notesView.setText(notesText);
            }

        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    /**
     * Routes each returned request code. 0 is the detail reply, 1 a status message, 2 the return
     * from textual directions, 3 the return from appointments, 5 a location lookup for directions,
     * 6 the return from the edit screen, 7 the doctor-list reload, 8 a notes save and 9 the start
     * of an edit. Codes 2, 3 and 5 run for any resultCode, though 3 only acts on OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if ((requestCode == 0) && (resultCode == RESULT_OK)) {
                //If the http request is successful
                if (ActivityError.checkErrorAndAlert(context, true)) {
                    pendingDocument = XmlRequestBuilder.document;
                    populateViews();
                } else {

                    String errorMessage = XmlUtils.getElementText("errormessage");
                    AlertDialog myAlertDialog = AppUtils.buildAlertDialog(context, errorMessage);
                    myAlertDialog.setButton(context.getString(R.string.btnOK), new CancelDetailsListener(this));
                    myAlertDialog.show();
                }
            } else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
                // data and its extras must be non-null here; a non-empty statusMessage is shown as
                // an error.
                if (!data.getExtras().getString("statusMessage").equals("")) {
                    AppUtils.showError(context, data.getExtras().getString("statusMessage"));
                }
            } else if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    populateViews();
                }
            } else if (requestCode == 2) {
                try {
                    // After returning from textual directions, sends a log-action request with
                    // request code 4.
                    XmlRequestBuilder.responseText = XmlRequestBuilder.logAction();
                    startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 4);
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent pageIntent = new Intent(context, ActivityError.class);
                    pageIntent.putExtra("severity", 0);
                    startActivity(pageIntent);
                }
            } else if (requestCode == 5) {
                // Picks a location provider and reads the current position as a string. An empty
                // string means no position, so the no-GPS alert appears instead of the directions
                // screen; otherwise that screen gets the position as sourceLocation and the
                // doctor's address as latitude and longitude.
                LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                String strLocationProvider = AppUtils.selectLocationProvider(locManager);
                String sourceLatitude = AppUtils.getLocationCoordinates(context, strLocationProvider);
                if (sourceLatitude.equals("")) {
                    AppUtils.showAlert(context, R.string.errorNoGPS);
                } else {
                    Intent textualMapview = new Intent(context, ActivityMapTextualDirections.class);
                    textualMapview.putExtra("sourceAvailable", true);
                    textualMapview.putExtra("sourceLocation", sourceLatitude);
                    textualMapview.putExtra("latitude", latitude);
                    textualMapview.putExtra("longitude", longitude);
                    startActivityForResult(textualMapview, 2);
                }
            } else if ((requestCode == 6) && (resultCode == RESULT_OK)) {
                try {
                    // After a saved edit, requests the doctor list again (code 7) so the edited
                    // doctor's attributes can be reread.
                    XmlRequestBuilder.responseText = XmlRequestBuilder.getDoctors("", "");
                    startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 7);
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent pageIntent = new Intent(context, ActivityError.class);
                    pageIntent.putExtra("severity", 0);
                    startActivity(pageIntent);
                }
            } else if ((requestCode == 7) && (resultCode == RESULT_OK)) {
                // Rereads doctorDetails from the new list reply and hands that reply to
                // ActivityDoctors.savedDocument. Only then does it request fresh details, because
                // code 0 takes the shared document as the new detail reply.
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    doctorChanged = true;
                    doctorDetails = XmlUtils.getElementAttributeMap("doctor", "customerdoctorid", doctorId);
                    ActivityDoctors.savedDocument = XmlRequestBuilder.document;
                    requestDoctorDetails();
                }
            } else if ((requestCode == 8) && (resultCode == RESULT_OK)) {
                // The saved notes are written to the view and the map, then refreshNotes re-labels
                // the button and redraws the notes view from the map.
                if (ActivityError.checkErrorWithAlert(context, true, false)) {
                    notesChanged = true;
                    TextView notes = (TextView) findViewById(R.id.tvDoctorNotes);
                    notes.setText(notesText);
                    doctorDetails.put("notes", notesText);
                    refreshNotes();
                }
            } else if ((requestCode == 9) && (resultCode == RESULT_OK)) {
                try {
                    // Reloads the doctor from the current shared document and saves it into
                    // ActivityDoctors.savedDocument before opening the first edit screen in edit
                    // mode with request code 6.
                    doctorDetails = XmlUtils.getElementAttributeMap("doctor", "customerdoctorid", doctorId);
                    ActivityDoctors.savedDocument = XmlRequestBuilder.document;
                    Intent pageIntent = new Intent(context, ActivityDoctorsAddEdit1.class);
                    pageIntent.putExtra("editDoctor", true);
                    pageIntent.putExtra("customerDoctorID", doctorId);
                    startActivityForResult(pageIntent, 6);
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent pageIntent = new Intent(context, ActivityError.class);
                    pageIntent.putExtra("severity", 0);
                    startActivity(pageIntent);
                }
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        try {
            // isDestroyed is only present when onSaveInstanceState ran, so a screen rebuilt by the
            // system restarts the app rather than relying on static state that may be gone.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                // The starting intent must carry customerDoctorID, and the shared document must
                // still hold the doctor element for it; otherwise the catch below shows the error
                // screen.
                doctorId = getIntent().getExtras().getString("customerDoctorID");
                doctorDetails = XmlUtils.getElementAttributeMap("doctor", "customerdoctorid", doctorId);
                requestDoctorDetails();
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.options_menu_default, menu);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // RESULT_CANCELED + 1 is 1, the first user-defined result code. A notes change wins over a
        // doctor change, so the caller sees 1 for notes, RESULT_OK for an edited doctor and
        // RESULT_CANCELED otherwise; super.onKeyDown still receives the event after finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (notesChanged) {
                    setResult(RESULT_CANCELED + 1);
                } else if (doctorChanged) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onMenuItemSelected(int panel, MenuItem item) {
        try {
            if (R.id.itLogout == item.getItemId()) {
                //Since the user has clicked on Logout icon, we logout the user
                Intent pageIntent = new Intent(context, ActivityError.class);
                pageIntent.putExtra("severity", 4);
                startActivity(pageIntent);
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
        return super.onMenuItemSelected(panel, item);
    }

    @Override
    protected void onResume() {
        // Records this screen's tag before the base resume.
        HeaderControl.currentActivity = "Doctordetails";
        super.onResume();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks the bundle so onCreate can tell a system rebuild from a fresh start.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
