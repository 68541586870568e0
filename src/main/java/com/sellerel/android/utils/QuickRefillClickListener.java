package com.sellerel.android.utils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellerel.android.ActivityError;
import com.sellerel.android.ActivityQuickRefill;
import com.sellerel.android.ActivityRefillByScanMobileNumber;
import com.winndixie.rx.android.R;

/**
 * Chooses between scan refill and typed refill from XmlRequestBuilder flags, where "1" means
 * enabled.
 */
final class QuickRefillClickListener implements View.OnClickListener {
    final LandingButtonsFragment fragment;

    QuickRefillClickListener(LandingButtonsFragment landingButtonsFragment) {
        fragment = landingButtonsFragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // Any value other than "1" counts as off. When neither flag is "1", no branch runs and the
        // click does nothing.
        if (XmlRequestBuilder.refillByScanEnabled.equals("1")) {
            // Auto Focus enabled for scanning. Check to see if this device even supports auto focus
            if (fragment.context.getPackageManager().hasSystemFeature("android.hardware.camera.autofocus")) {
                try {
                    // Scanning supported - launch the Quick Refill screen
                    Intent i = new Intent(fragment.context, ActivityRefillByScanMobileNumber.class);
                    // Request code 7 is how the activity's onActivityResult recognises the result
                    // from the scan screen.
                    fragment.getActivity().startActivityForResult(i, 7);
                }
                catch (Exception e) {
                    // Critical error processing Quick Refill in the app to open the scan screen
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent i = new Intent(fragment.context, ActivityError.class);
                    i.putExtra("severity", 0);
                    fragment.getActivity().startActivity(i);
                }
            }
            else {
                // Auto Focus is enabled, but this device does not support the hardware features
                if (XmlRequestBuilder.quickRefillEnabled.equals("1")) {
                    // If we've been prohibited from showing the alert, skip it and open the Quick Refill screen by default
                    String showAlert = AppUtils.loadDecrypted(fragment.context, "ShowAlertNoAutoFocus");
                    // A stored "0" means the user ticked "don't show again", which both dialog
                    // buttons can save. Any other value shows the dialog.
                    if (!showAlert.equals("0")) // Decide whether to show the alert again
                    {
                        // Alert is allowed. Pop up a dialog box asking whether the users want to continue with Quick Refill
                        Dialog dialogQuickRefill = new Dialog(fragment.context, R.style.dialogProcessing);
                        // The dialog cannot be cancelled, so the user must pick one of the two
                        // buttons.
                        dialogQuickRefill.setCancelable(false);
                        dialogQuickRefill.setContentView(R.layout.user_feedback);
                        ((TextView) dialogQuickRefill.findViewById(R.id.tvTitle)).setText(XmlRequestBuilder.config.get("clientDisplayName"));
                        final CheckBox cbxDontAskAgainDialog = (CheckBox) dialogQuickRefill.findViewById(R.id.cboxDontAskAgain);
                        cbxDontAskAgainDialog.setText(R.string.lbDontShowAgain);

                        Button btn = (Button) dialogQuickRefill.findViewById(R.id.btnYes);
                        btn.setText(R.string.btnOK);
                        // Button 1 will close the dialog - user cannot use scanning functionality, just quick refill without camera
                        TextView tv = (TextView) dialogQuickRefill.findViewById(R.id.tvMessage);
                        tv.setText(R.string.errorNoAutoFocus);
                        // OK saves the opt-out if it is ticked and closes the dialog, staying on
                        // this screen.
                        btn.setOnClickListener(new DialogOkListener(this, cbxDontAskAgainDialog, dialogQuickRefill));

                        // Button 2 will continue on with Quick Refill as normal
                        btn = (Button) dialogQuickRefill.findViewById(R.id.btnNo);
                        btn.setText(R.string.btnTypeRx);
                        // Type Rx saves the opt-out if it is ticked and opens typed Quick Refill.
                        btn.setOnClickListener(new DialogQuickRefillListener(this, cbxDontAskAgainDialog, dialogQuickRefill));

                        // Display the dialog box
                        dialogQuickRefill.show();
                    }
                    else {
                        // Alert is not allowed - send the user to the Quick Refill screen
                        XmlRequestBuilder.newQuickRefill = true;
                        // Both the static newQuickRefill flag and the matching extra are set, as
                        // on the other typed refill paths.
                        Intent iQuickRefill = new Intent(fragment.context, ActivityQuickRefill.class);
                        iQuickRefill.putExtra("newQuickRefill", true);
                        fragment.getActivity().startActivity(iQuickRefill);

                    }
                }
                else {
                    // Show an alert to say we cannot Quick Refill from the camera
                    AppUtils.showAlert(fragment.context, R.string.errorNoAutoFocusNoQuickRefill);
                }

            }
        }
        else if (XmlRequestBuilder.quickRefillEnabled.equals("1")) // Scanning off, typed Quick Refill allowed
        {
            XmlRequestBuilder.newQuickRefill = true;
            Intent iQuickRefill = new Intent(fragment.context, ActivityQuickRefill.class);
            iQuickRefill.putExtra("newQuickRefill", true);
            fragment.getActivity().startActivity(iQuickRefill);
        }
    }
}
