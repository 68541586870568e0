package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.zxing.client.android.CaptureActivity;
import com.winndixie.rx.android.R;

/**
 * Validates the mobile number and stores it in dashed form. With an autofocus camera it starts
 * barcode scanning; otherwise it offers quick refill or shows an alert.
 */
final class ScanMobileNumberClickListener implements View.OnClickListener {

        /** The activity in which the click listener is to be used. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final ActivityRefillByScanMobileNumber activity;

        /**
         * Constructor; instantiates the listener with a reference to the activity
         * in which it is to be used.
         *
         * @param activity The activity in which the listener is to be used.
         */
        ScanMobileNumberClickListener(ActivityRefillByScanMobileNumber activity) {
                this.activity = activity;
        }

        @Override
        public final void onClick(View v) {

                // Any exception here, including from dialog setup, is reported through
                // ActivityError instead of escaping the click handler.
                try {

                        // Flag used for whether validation has succeeded.
                        Boolean valid = true;

                        // String used to hold the cummulative validation error messages.
                        String errorMessages = "";

                        // Trim whitespaces from the mobile number text and store a reference to it.
                        String phonenumber = activity.homePhoneField.getText().toString().trim();

                        // Check that the field is not empty.
                        if (phonenumber.equals("")) {
                                // An empty field and a wrong length get different messages. Only
                                // the trimmed length is checked, so the ten characters are not
                                // required to be digits.
                                valid = false;

                                // Set the error message.
                                errorMessages = activity.context.getString(R.string.valMobileNumberMand);

                                // Focus on the mobile number view.
                                activity.homePhoneField.requestFocus();

                                // Check that length is equal to 10.
                        } else if (phonenumber.length() != 10) {
                                valid = false;

                                // Set the error message.
                                errorMessages = activity.context.getString(R.string.valMobileNumber);

                                // Focus on the mobile number view.
                                activity.homePhoneField.requestFocus();
                        }

                        // Past this point the number is known to be exactly ten characters long,
                        // so indexes 0 to 9 are all in range.
                        if (valid) {

                                String tmp = "";

                                // Reconstruct the mobile number into the dashed pattern.
                                tmp = "" + phonenumber.charAt(0) + phonenumber.charAt(1) + phonenumber.charAt(2);
                                tmp = tmp + "-" + phonenumber.charAt(3) + phonenumber.charAt(4) + phonenumber.charAt(5);
                                // Stored on the activity because the dialog listeners read it
                                // after this method returns. Example: "0123456789" becomes
                                // "012-345-6789".
                                activity.phoneNumber = tmp + "-" + phonenumber.charAt(6) + phonenumber.charAt(7) + phonenumber.charAt(8) + phonenumber.charAt(9);

                                // Set up camera activity for the next view, but only if the device can handle autofocus.
                                PackageManager pm = activity.context.getPackageManager();
                                // Scanning needs autofocus. Without it, what happens depends on
                                // quickRefillEnabled and on the saved dialog preference.
                                if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {

                                        // Launch camera.
                                        try {

                                                // Launch the CaptureActivity to scan the prescription barcode.
                                                Intent intent = new Intent(activity.context, CaptureActivity.class);
                                                // "pickupAsap" when the ASAP radio is checked,
                                                // otherwise "pickupNextBusinessDay"; every launch
                                                // path passes the same pair of values.
                                                intent.putExtra("pickupMode", (activity.asapRadio.isChecked()) ? "pickupAsap" : "pickupNextBusinessDay");
                                                intent.putExtra("quickRefillPhoneNumber", activity.phoneNumber);
                                                // Request code 1 identifies this launch when the
                                                // scan result is returned to the activity.
                                                activity.startActivityForResult(intent, 1);

                                        } catch (Exception ex) {

                                                // Save the error report
                                                ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

                                                // Switch to the error activity for a report
                                                Intent errorIntent = new Intent(activity.context, ActivityError.class);
                                                errorIntent.putExtra("severity", 0);
                                                activity.startActivity(errorIntent);

                                        }

                                } else {

                                        // Get setting which indicates if the quickrefill feature is activated.
                                        String displayMessage = XmlRequestBuilder.quickRefillEnabled;
                                        // Only the exact string "1" enables the quick refill
                                        // fallback. Any other value shows the short no-autofocus
                                        // alert instead.
                                        if (displayMessage.equals("1")) {

                                                // Get settings which indicates if alert no autofocus message should (or should not) be shown.
                                                displayMessage = AppUtils.loadDecrypted(activity.context, "ShowAlertNoAutoFocus");
                                                // The dialog is shown for any stored value other
                                                // than "0", so it keeps appearing until a dialog
                                                // button saves "0".
                                                if (!displayMessage.equals("0")) {

                                                        // Show the no autofocus alert.
                                                        final Dialog noAutofocusDialog = new Dialog(activity.context, R.style.dialogProcessing);

                                                        // Prevent the dialog from being cancelled.
                                                        noAutofocusDialog.setCancelable(false);

                                                        // Set the content view of the dialog.
                                                        noAutofocusDialog.setContentView(R.layout.user_feedback);

                                                        // Set the text to be displayed in the dialog's title.
                                                        TextView dialogTitle = (TextView) noAutofocusDialog.findViewById(R.id.tvTitle);
                                                        // The dialog is not cancelable, so the user must
                                                        // leave it through one of the two buttons wired
                                                        // below.
                                                        dialogTitle.setText(XmlRequestBuilder.config.get("clientDisplayName"));

                                                        // Set the text of the dialog's check box.
                                                        final CheckBox cbox = (CheckBox) noAutofocusDialog.findViewById(R.id.cboxDontAskAgain);
                                                        cbox.setText(R.string.lbDontShowAgain);

                                                        // Set the dialog's confirm button's text.
                                                        Button submit = (Button) noAutofocusDialog.findViewById(R.id.btnYes);
                                                        submit.setText(R.string.btnOK);

                                                        //Set the text of the no autofocus message
                                                        TextView noAutofocusMessage = (TextView) noAutofocusDialog.findViewById(R.id.tvMessage);
                                                        noAutofocusMessage.setText(R.string.errorNoAutoFocus);

                                                        // Set dialog confirm button to save the preference and dismiss the dialog.
                                                        submit.setOnClickListener(new DontShowAgainConfirmListener(this, cbox, noAutofocusDialog));

                                                        // Set the dialog's cancel button's text.
                                                        Button cancel = (Button) noAutofocusDialog.findViewById(R.id.btnNo);
                                                        cancel.setText(R.string.btnTypeRx);

                                                        // Set dialog cancel button to launch the quickrefill activity.
                                                        cancel.setOnClickListener(new QuickRefillOptionListener(this, cbox, noAutofocusDialog));

                                                        // Show the dialog.
                                                        noAutofocusDialog.show();

                                                } else {

                                                        // Set the flag to indicate that the quickrefill activity has been started.
                                                        XmlRequestBuilder.quickRefillStarted = true;

                                                        // Launch the quickrefill activity.
                                                        Intent quickRefillActivity = new Intent(activity.context, ActivityQuickRefill.class);
                                                        // The extras match those in
                                                        // QuickRefillOptionListener, so ActivityQuickRefill
                                                        // receives the same input whether or not the dialog
                                                        // was shown.
                                                        quickRefillActivity.putExtra("newQuickRefill", true);
                                                        quickRefillActivity.putExtra("pickupMode", (activity.asapRadio.isChecked()) ? "pickupAsap" : "pickupNextBusinessDay");
                                                        quickRefillActivity.putExtra("quickRefillPhoneNumber", activity.phoneNumber);
                                                        activity.startActivity(quickRefillActivity);

                                                }

                                        } else {

                                                // Show an alert with a short error message.
                                                AppUtils.showAlert(activity.context, R.string.errorNoAutoFocusNoQuickRefill);

                                        }

                                }

                        } else {

                                // Display the validation error(s).
                                AppUtils.showError(activity.context, errorMessages);

                        }

                } catch (Exception ex) {

                        // Save the error report
                        ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

                        // Switch to the error activity for a report
                        Intent errorIntent = new Intent(activity.context, ActivityError.class);
                        errorIntent.putExtra("severity", 0);
                        activity.startActivity(errorIntent);

                }

        }

}
