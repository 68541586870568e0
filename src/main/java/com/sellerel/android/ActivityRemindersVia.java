/*
 * Shows and edits which channels (text message, email, push) reminders are sent through, using a
 * user-preferences XML document kept in static fields of XmlRequestBuilder. Values are read from
 * that document into this activity's string and flag fields, either from the cached
 * preferencesDocument in onCreate or from a fresh server reply handled under request code 0 in
 * onActivityResult, and setupViews then rebuilds the screen from those fields. Server calls go
 * through ActivityHTTPRequest started for a result, with the request text placed in
 * XmlRequestBuilder.responseText first, and each reply is routed by its request code. saveSettings
 * sends every preference field back, not only the three channels, so fields this screen never
 * edits must still hold the loaded values.
 */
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

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityRemindersVia extends Activity {

    /**
     * Set to this at the start of onCreate; every string lookup, dialog and Intent in this class
     * goes through it, so it must be assigned before requestSettings or setupViews can run.
     */
    Context context;
    private String timeZone;
    /**
     * Read from the from_login extra; when true, setupViews hides the main menu toolbar.
     */
    private Boolean fromLogin = false;
    /**
     * Set once any server change succeeds (request codes 1, 2, 3, 5 and 6) and never cleared;
     * onKeyDown turns it into RESULT_OK or RESULT_CANCELED for the caller.
     */
    private Boolean settingsChanged = false;
    /**
     * Boolean mirrors of the textmsgactive, emailactive and gcmactive strings: any non-null value
     * other than "0" counts as on, so "1" or "2" give true while null or "0" give false.
     * setupViews reads these to set the toggles.
     */
    private Boolean textActive = false;
    private Boolean emailActive = false;
    private Boolean pushActive = false;
    private String language = "";
    private String sortOrder = "";
    /**
     * Raw gcmactive value that saveSettings sends; setupViews does not rewrite it, unlike
     * textMsgActive and emailActiveValue, so within this class only a load or a passing code 5
     * reply changes it.
     */
    String pushActiveValue = "";
    private String informativeMessageActive = "";
    private String offerMessageActive = "";
    private String adherenceMessageActive = "";
    private String sendReminderHour = "";
    private String onPhoneReminderDays = "";
    /**
     * Sent by saveSettings as the text channel setting; setupViews resets it to "1" or "0" from
     * its toggle decision, so when the text channel is unavailable "0" is sent even if the server
     * had it on.
     */
    String textMsgActive = "";
    String emailActiveValue = "";
    private String rxRefill = "";
    private String rxRefillNoOfDays = "";
    private String dosage = "";
    private String doctorAppointment = "";
    private String showRxNames = "";
    private String hideExpiredPrescriptions = "";
    private String hideZeroRefillPrescriptions = "";
    private String onPhoneReminderActive = "";

    /**
     * Index into the sort-order option values; it survives between loads, so when the saved
     * preference matches no option the previous index, 0 at first, is used again.
     */
    private int sortOrderIndex = 0;

    private String mobileIntCode = "";
    private String mobileAreaCode = "";
    private String mobilePrefix = "";
    private String mobileNumber = "";
    /**
     * Built as "(area) prefix-number" when a number exists, e.g. area 555, prefix 123 and number
     * 4567 give "(555) 123-4567"; otherwise empty.
     */
    private String mobileNumberDisplay = "";
    String emailAddress = "";
    /**
     * Both start at "-1", which matches neither "0" nor "1", so before any load setupViews shows
     * the set-up hints and leaves the email toggle off.
     */
    String emailVerified = "-1";
    String mobileVerified = "-1";
    ToggleButton pushToggle;
    private ToggleButton textToggle;
    private ToggleButton emailToggle;

    /**
     * Request the User's saved preferences from the server.
     */
    private void requestSettings() {
        // The request text is stored in the shared static responseText before ActivityHTTPRequest
        // is started; request code 0 routes the reply to the loading branch of onActivityResult.
        XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
        Intent settingsActivity = new Intent(context, ActivityHTTPRequest.class);
        startActivityForResult(settingsActivity, 0);
    }

    /**
     * Set the content view and hide/show UI elements depending on the
     * information returned from the server.
     */
    @SuppressWarnings({"deprecation"})
    private void setupViews() {
        // The layout is inflated again on every call, so all view references and listeners below
        // are bound anew each time and the toggle fields point at the fresh views afterwards.
        setContentView(R.layout.reminders_via);

        final LinearLayout textField = (LinearLayout) findViewById(R.id.llRemindersViaTextValue);
        final TextView textViaHint = (TextView) findViewById(R.id.tvRemindersViaTextValue);
        textToggle = (ToggleButton) findViewById(R.id.tbtnRemindersViaText);

        final LinearLayout emailField = (LinearLayout) findViewById(R.id.llRemindersViaEmailValue);
        final TextView emailViaHint = (TextView) findViewById(R.id.tvRemindersViaEmailValue);
        emailToggle = (ToggleButton) findViewById(R.id.tbtnRemindersViaEmail);

        pushToggle = (ToggleButton) findViewById(R.id.tbtnRemindersViaPush);

        final Button saveRemindersVia = (Button) findViewById(R.id.btnSaveRemindersVia);
        final MainMenuToolbar mainMenuToolbar = (MainMenuToolbar) findViewById(R.id.mainMenuToolbar);

        if (fromLogin) {
            mainMenuToolbar.setVisibility(View.GONE);
        }

        // The text channel can show as on only when SMS support is "1" and the account is not a
        // mobile access number ("0"); otherwise the else branch forces the toggle off and
        // textMsgActive to "0", which is what saveSettings will then send.
        if (XmlRequestBuilder.smsSupportEnabled.equals("1") && XmlRequestBuilder.isMobileAccessNumber.equals("0")) {
            if (textActive) {
                textToggle.setChecked(true);
                textMsgActive = "1";
            } else {
                textToggle.setChecked(false);
                textMsgActive = "0";
            }

            // Hint choice: verified "1" with a non-empty number shows the formatted number, "0"
            // shows the pending message, and any other value, including the initial "-1", asks the
            // user to set up texting.
            if (mobileVerified.equalsIgnoreCase("1") && mobileNumberDisplay != null && !mobileNumberDisplay.equalsIgnoreCase("")) {
                textViaHint.setText(mobileNumberDisplay);
            } else if (mobileVerified.equalsIgnoreCase("0")) {
                textViaHint.setText(context.getString(R.string.strMobileVerificationPending));
            } else {
                textViaHint.setText(context.getString(R.string.strSetUpTextMessaging));
            }
        } else {
            textToggle.setChecked(false);
            textMsgActive = "0";
            textViaHint.setText(context.getString(R.string.strSetUpTextMessaging));
        }

        // Email counts as on only when its verification status is "0" or "1" and emailactive was
        // on; e.g. status "-1" with emailactive "1" shows the toggle off and sets emailActiveValue
        // to "0".
        if ((emailVerified.equalsIgnoreCase("0") || emailVerified.equalsIgnoreCase("1")) && emailActive) {
            emailToggle.setChecked(true);
            emailActiveValue = "1";
        } else {
            emailToggle.setChecked(false);
            emailActiveValue = "0";
        }

        if (emailVerified != null && emailVerified.equalsIgnoreCase("1")) {
            emailViaHint.setText(context.getString(R.string.lbTo) + " " + emailAddress);
        } else if (emailVerified != null && emailVerified.equalsIgnoreCase("0")) {
            emailViaHint.setText(context.getString(R.string.strEmailVerificationPending));
        } else {
            emailViaHint.setText(context.getString(R.string.strSetUpEmailMessaging));
        }

        // Push shows as on only when gcmactive was on and makeAsDefault is "0"; pushActiveValue is
        // not changed here.
        if (pushActive && XmlRequestBuilder.makeAsDefault.equalsIgnoreCase("0")) {
            pushToggle.setChecked(true);
        } else {
            pushToggle.setChecked(false);
        }

        // Listeners are created again with this activity on every call, because the views they
        // attach to were just inflated.
        textToggle.setOnCheckedChangeListener(new MobileNumberToggleListener(this));
        textField.setOnClickListener(new MobileNumberChangeClickListener(this, (byte) 0));
        textViaHint.setOnClickListener(new MobileNumberChangeClickListener(this, (byte) 0));

        emailToggle.setOnCheckedChangeListener(new EmailToggleListener(this));
        emailField.setOnClickListener(new EmailVerificationClickListener(this, (byte) 0));
        emailViaHint.setOnClickListener(new EmailVerificationClickListener(this, (byte) 0));

        pushToggle.setOnClickListener(new PushRemindersToggleClickListener(this, (byte) 0));
        saveRemindersVia.setOnClickListener(new ErrorReportingClickListener(this));

    }

    /**
     * Save field values on the server.
     */
    public final void saveSettings() {
        try {

            // Values are passed by position, 19 in all, so their order here must match the order
            // saveUserPreferences expects; fields this screen does not edit go back as they were
            // last loaded.
            String[] values = {timeZone,
                    textMsgActive,
                    emailActiveValue,
                    rxRefill,
                    rxRefillNoOfDays,
                    dosage,
                    doctorAppointment,
                    sendReminderHour,
                    onPhoneReminderActive,
                    pushActiveValue,
                    informativeMessageActive,
                    offerMessageActive,
                    adherenceMessageActive,
                    onPhoneReminderDays,
                    showRxNames,
                    language,
                    sortOrder,
                    hideExpiredPrescriptions,
                    hideZeroRefillPrescriptions
            };

            XmlRequestBuilder.responseText = XmlRequestBuilder.saveUserPreferences(values);
            Intent settingsActivity = new Intent(context, ActivityHTTPRequest.class);
            // Request code 2 makes onActivityResult treat the reply as the result of a save.
            startActivityForResult(settingsActivity, 2);
        } catch (Exception e) {
            // Any exception while building or starting the request is reported through
            // ActivityError with severity 0 instead of propagating; onActivityResult and onCreate
            // use the same pattern.
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }

    }

    /**
     * Get the result from the preceding activity and handle the response.
     */
    @Override
    @SuppressWarnings({"synthetic-access"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String alertMsg = "";

            // Code 0 is the preferences reply. On RESULT_OK with a reply that passes
            // checkErrorWithAlert, the reply becomes the cached preferencesDocument and every
            // field is read again; a failing check or a cancel still redraws from the current
            // field values.
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    if (ActivityError.checkErrorWithAlert(context, true, true)) {

                        XmlRequestBuilder.preferencesDocument = XmlRequestBuilder.document;
                        // Clearing preferencesSaved marks the cache as current, so a later
                        // onCreate reuses preferencesDocument instead of asking the server again.
                        XmlRequestBuilder.preferencesSaved = false;

                        // Kept in the shared static field because setupViews reads it from there;
                        // the onCreate path does not refresh it.
                        XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");

                        timeZone = XmlUtils.getElementText("timezone");

                        textMsgActive = XmlUtils.getElementText("textmsgactive");
                        if (textMsgActive != null && !textMsgActive.equalsIgnoreCase("0")) {
                            textActive = true;
                        } else {
                            textActive = false;
                        }

                        mobileIntCode = XmlUtils.getElementText("mobileintcode");
                        mobileAreaCode = XmlUtils.getElementText("mobileareacode");
                        mobilePrefix = XmlUtils.getElementText("mobileprefix");
                        mobileNumber = XmlUtils.getElementText("mobilenumber");

                        if (mobileNumber != null && !mobileNumber.equalsIgnoreCase("")) {
                            mobileNumberDisplay = "(" + mobileAreaCode + ") " + mobilePrefix + "-" + mobileNumber;
                        } else {
                            mobileNumberDisplay = "";
                        }

                        // Verification states come from child elements:
                        // mobileverification/verified here, emailverification/emailaddress and
                        // emailverification/verified below.
                        mobileVerified = XmlUtils.getChildText("mobileverification", "verified");

                        emailActiveValue = XmlUtils.getElementText("emailactive");

                        if (emailActiveValue != null && !emailActiveValue.equalsIgnoreCase("0")) {
                            emailActive = true;
                        } else {
                            emailActive = false;
                        }

                        emailAddress = XmlUtils.getChildText("emailverification", "emailaddress");
                        emailVerified = XmlUtils.getChildText("emailverification", "verified");
                        pushActiveValue = XmlUtils.getElementText("gcmactive");

                        if (pushActiveValue != null && !pushActiveValue.equalsIgnoreCase("0")) {
                            pushActive = true;
                        } else {
                            pushActive = false;
                        }

                        showRxNames = XmlUtils.getElementText("showrxnames");
                        sendReminderHour = XmlUtils.getElementText("sendreminderhour");

                        dosage = XmlUtils.getElementText("dosage");
                        doctorAppointment = XmlUtils.getElementText("doctorappointment");
                        hideExpiredPrescriptions = XmlUtils.getElementText("hideexpiredprescriptions");
                        hideZeroRefillPrescriptions = XmlUtils.getElementText("hidezerorefillprescriptions");
                        timeZone = XmlUtils.getElementText("timezone");

                        informativeMessageActive = XmlUtils.getElementText("informativemessageactive");
                        offerMessageActive = XmlUtils.getElementText("offermessageactive");
                        adherenceMessageActive = XmlUtils.getElementText("adherencemessageactive");

                        /*
                         * This ensures that the MultiLanguage values have been
                         * initialized
                         */
                        if (XmlRequestBuilder.multiLanguageCodes.isEmpty()) {
                            XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes", "MultiLanguage");
                        }

                        language = XmlUtils.getElementText("language");

                        // An empty language falls back to the default MultiLanguage code value.
                        if (language.equals("")) {
                            language = (String) XmlRequestBuilder.defaultCodeValues.get("MultiLanguage");
                        }

                        rxRefill = XmlUtils.getElementText("rxrefill");
                        rxRefillNoOfDays = XmlUtils.getElementText("rxrefillnoofdays");
                        doctorAppointment = XmlUtils.getElementText("doctorappointment");
                        onPhoneReminderActive = XmlUtils.getElementText("onphonereminderactive");

                        // Loaded on demand because the sort-order option values below are taken
                        // from this map.
                        if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
                            XmlRequestBuilder.sortOrderOptions = AppUtils.fetchAndStoreField("codes", "Sort Order Preference");
                        }

                        // An empty preference uses the default sort order; the loop compares
                        // case-insensitively and the last match wins, e.g. values {"A","B","C"}
                        // with order "b" give index 1 and sortOrder "B". With no match,
                        // sortOrderIndex keeps its earlier value.
                        final String[] sortOrderValues = (String[]) XmlRequestBuilder.sortOrderOptions.get("value");
                        final String preferenceString = XmlUtils.getElementText("sortorderpreference");
                        String order;

                        if (preferenceString.equals("")) {
                            order = (String) XmlRequestBuilder.defaultCodeValues.get("Sort Order Preference");
                        } else {
                            order = preferenceString;
                        }

                        for (int i = 0; i < sortOrderValues.length; i++) {
                            if (sortOrderValues[i].equalsIgnoreCase(order)) {
                                sortOrderIndex = i;
                            }
                        }
                        sortOrder = sortOrderValues[sortOrderIndex];

                        onPhoneReminderDays = XmlUtils.getElementText("onphonereminderdays");

                        setupViews();
                    } else {
                        setupViews();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    setupViews();
                }
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    if (ActivityError.checkErrorWithAlert(context, true, false)) {
                        settingsChanged = true;
                        requestSettings();
                    } else {
                        // Restored so the current document is the preferences again and not the
                        // reply just received.
                        XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
                        setupViews();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    setupViews();
                }
            } else if (requestCode == 2) {

                // Code 2: a passing save reply sets preferencesSaved, so the next onCreate fetches
                // the preferences again, then shows the server's alertmessage in a dialog whose OK
                // button is handled by RemindersViaOkListener. A failing check only redraws.
                if (resultCode == RESULT_OK) {
                    if (ActivityError.checkErrorWithAlert(context, false, false)) {
                        settingsChanged = true;

                        XmlRequestBuilder.preferencesSaved = true;
                        alertMsg = XmlUtils.getElementText("alertmessage");

                        AlertDialog alert = AppUtils.buildErrorDialog(context, alertMsg);
                        alert.setButton(context.getString(R.string.btnOK), new RemindersViaOkListener(this));
                        alert.show();
                    } else {
                        setupViews();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    setupViews();
                }
            } else if (requestCode == 3) {
                // Code 3 is not passed through checkErrorWithAlert: any RESULT_OK counts as a
                // change and triggers a reload.
                if (resultCode == RESULT_OK) {
                    settingsChanged = true;
                    requestSettings();
                } else if (resultCode == RESULT_CANCELED) {
                    setupViews();
                }
            } else if (requestCode == 5) {
                // Code 5: a passing reply turns push on, both as the flag setupViews reads and as
                // the "1" that saveSettings will send.
                if (resultCode == RESULT_OK) {
                    if (ActivityError.checkErrorWithAlert(context, true, false)) {
                        settingsChanged = true;

                        // Updated only when the response passed the check, so setupViews keeps the
                        // previous makeAsDefault and push state otherwise.
                        XmlRequestBuilder.makeAsDefault = XmlUtils.getChildText("device", "makeasdefault");
                        pushActiveValue = "1";
                        pushActive = true;
                    }

                    // The document is restored so later reads see the preferences, not this
                    // response.
                    XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
                    setupViews();
                } else if (resultCode == RESULT_CANCELED) {
                    setupViews();
                }
            } else if (requestCode == 6) {
                if (resultCode == RESULT_OK) {
                    if (ActivityError.checkErrorWithAlert(context, true, false)) {
                        settingsChanged = true;
                        requestSettings();
                    } else {
                        XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
                        setupViews();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    setupViews();
                }
            }

        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        fromLogin = getIntent().getBooleanExtra("from_login", false);

        try {
            // onSaveInstanceState always stores isDestroyed as true, so any recreation from saved
            // state, such as after the process was killed, goes to resetAndRestart instead of
            // rebuilding this screen.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {

                // After a successful save (preferencesSaved true) the preferences are fetched
                // again and the screen is built in the code 0 branch; otherwise the cached
                // document is read directly below.
                if (XmlRequestBuilder.preferencesSaved) {
                    requestSettings();

                } else {

                    // The reads below take values from the current XmlRequestBuilder.document, so
                    // the cached preferences are made current first.
                    XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;

                    // Each lookup list is loaded only when its static map is still empty.
                    if (XmlRequestBuilder.hourOfDayOptions.isEmpty()) {
                        AppUtils.storeLookupData("codes", "Hour of Day");
                    }

                    if (XmlRequestBuilder.timeZoneOptions.isEmpty()) {
                        AppUtils.storeLookupData("codes", "Time Zone");
                    }

                    if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
                        AppUtils.storeLookupData("codes", "Sort Order Preference");
                    }

                    /*
                     * This ensures that the MultiLanguage values have been
                     * initialized
                     */
                    if (XmlRequestBuilder.multiLanguageCodes.isEmpty()) {
                        XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes", "MultiLanguage");
                    }

                    // These reads repeat the code 0 branch of onActivityResult field for field,
                    // except that isMobileAccessNumber is not read; keep both in step when adding
                    // a preference, or saveSettings would send different fields depending on the
                    // path taken.
                    textMsgActive = XmlUtils.getElementText("textmsgactive");
                    if (textMsgActive != null && !textMsgActive.equalsIgnoreCase("0")) {
                        textActive = true;
                    } else {
                        textActive = false;
                    }

                    mobileIntCode = XmlUtils.getElementText("mobileintcode");
                    mobileAreaCode = XmlUtils.getElementText("mobileareacode");
                    mobilePrefix = XmlUtils.getElementText("mobileprefix");
                    mobileNumber = XmlUtils.getElementText("mobilenumber");

                    if (mobileNumber != null && !mobileNumber.equalsIgnoreCase("")) {
                        mobileNumberDisplay = "(" + mobileAreaCode + ") " + mobilePrefix + "-" + mobileNumber;
                    } else {
                        mobileNumberDisplay = "";
                    }

                    mobileVerified = XmlUtils.getChildText("mobileverification", "verified");
                    emailActiveValue = XmlUtils.getElementText("emailactive");
                    if (emailActiveValue != null && !emailActiveValue.equalsIgnoreCase("0")) {
                        emailActive = true;
                    } else {
                        emailActive = false;
                    }

                    emailAddress = XmlUtils.getChildText("emailverification", "emailaddress");
                    emailVerified = XmlUtils.getChildText("emailverification", "verified");
                    pushActiveValue = XmlUtils.getElementText("gcmactive");

                    if (pushActiveValue != null && !pushActiveValue.equalsIgnoreCase("0")) {
                        pushActive = true;
                    } else {
                        pushActive = false;
                    }

                    showRxNames = XmlUtils.getElementText("showrxnames");
                    sendReminderHour = XmlUtils.getElementText("sendreminderhour");

                    dosage = XmlUtils.getElementText("dosage");
                    doctorAppointment = XmlUtils.getElementText("doctorappointment");
                    hideExpiredPrescriptions = XmlUtils.getElementText("hideexpiredprescriptions");
                    hideZeroRefillPrescriptions = XmlUtils.getElementText("hidezerorefillprescriptions");
                    timeZone = XmlUtils.getElementText("timezone");

                    informativeMessageActive = XmlUtils.getElementText("informativemessageactive");
                    offerMessageActive = XmlUtils.getElementText("offermessageactive");
                    adherenceMessageActive = XmlUtils.getElementText("adherencemessageactive");

                    /*
                     * This ensures that the MultiLanguage values have been
                     * initialized
                     */

                    if (XmlRequestBuilder.multiLanguageCodes.isEmpty()) {
                        XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes", "MultiLanguage");
                    }

                    language = XmlUtils.getElementText("language");

                    if (language.equals("")) {
                        language = (String) XmlRequestBuilder.defaultCodeValues.get("MultiLanguage");
                    }

                    rxRefill = XmlUtils.getElementText("rxrefill");
                    rxRefillNoOfDays = XmlUtils.getElementText("rxrefillnoofdays");
                    doctorAppointment = XmlUtils.getElementText("doctorappointment");
                    onPhoneReminderActive = XmlUtils.getElementText("onphonereminderactive");

                    if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
                        XmlRequestBuilder.sortOrderOptions = AppUtils.fetchAndStoreField("codes", "Sort Order Preference");
                    }

                    // Same lookup as in onActivityResult: an empty preference uses the default,
                    // the last case-insensitive match sets the index, and no match keeps the
                    // earlier index.
                    final String[] sortOrderValuesToPopulate = (String[]) XmlRequestBuilder.sortOrderOptions.get("value");
                    final String preferenceStringToPopulate = XmlUtils.getElementText("sortorderpreference");

                    String orderToPopulate;

                    if (preferenceStringToPopulate.equals("")) {
                        orderToPopulate = (String) XmlRequestBuilder.defaultCodeValues.get("Sort Order Preference");
                    } else {
                        orderToPopulate = preferenceStringToPopulate;
                    }

                    for (int i = 0; i < sortOrderValuesToPopulate.length; i++) {
                        if (sortOrderValuesToPopulate[i].equalsIgnoreCase(orderToPopulate)) {
                            sortOrderIndex = i;
                        }
                    }
                    sortOrder = sortOrderValuesToPopulate[sortOrderIndex];

                    onPhoneReminderDays = XmlUtils.getElementText("onphonereminderdays");

                    setupViews();
                }

            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }

    }

    /**
     * Handles the back key: when started for a result, finishes and reports
     * whether the settings were changed; otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true only for a handled back press; every other case takes the value from
        // super.onKeyDown.
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // getCallingActivity is null when this activity was not started for a result; the
                // break below sits inside the if, so that case falls through to default and the
                // system handles back.
                ComponentName callingClass = getCallingActivity();
                if (callingClass != null) {
                    final String callingActivity = callingClass.getClassName().toString();
                    // Returning to home sets the toolbar's selected button to 5 and finishes
                    // without a result; any other caller gets RESULT_OK when a change succeeded
                    // and RESULT_CANCELED otherwise.
                    if (callingActivity.contains("ActivityHome")) {
                        MainMenuToolbar.selectedButton = 5;
                        finish();
                    } else if (callingActivity.contains("ActivityRefillReminderSettings")) {
                        if (settingsChanged) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    } else {
                        if (settingsChanged) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        // Records this screen as the current one in HeaderControl every time it comes back to the
        // front.
        HeaderControl.currentActivity = "SendMeRemindersBy";
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always true; this is the flag onCreate checks to restart the app instead of restoring
        // this screen.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }

}
