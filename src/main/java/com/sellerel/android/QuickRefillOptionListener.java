package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Handles the dialog's second button. It applies the same opt-out as the confirm button and then
 * starts quick refill in place of scanning.
 */
final class QuickRefillOptionListener implements View.OnClickListener {

        /** The parent click listener. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final ScanMobileNumberClickListener parent;

        /** The "do not show again" checkbox instance. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final CheckBox checkBox;

        /** The dialog instance. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final Dialog dialog;

        /**
         * Constructor.
         *
         * @param parent   The parent click listener.
         * @param cbox     "Do not show again" checkbox instance.
         * @param noAutofocus Dialog instance.
         */
        QuickRefillOptionListener(ScanMobileNumberClickListener parent, CheckBox cbox, Dialog noAutofocus) {
                this.parent = parent;
                this.checkBox = cbox;
                this.dialog = noAutofocus;
        }

        @Override
        public final void onClick(View v) {

                // Check if the do not ask checkbox is checked.
                if (this.checkBox.isChecked()) {

                        // Disable alert no autofocus message.
                        AppUtils.saveEncrypted(parent.activity.context, "ShowAlertNoAutoFocus", "0");

                }

                // Set the flag to indicate that the quickrefill activity has been started.
                XmlRequestBuilder.quickRefillStarted = true;

                // Launch the quickrefill activity and pass along the entered phone number.
                Intent selectActivity = new Intent(parent.activity.context, ActivityQuickRefill.class);
                // These extras and the started flag must match the direct launch in
                // ScanMobileNumberClickListener, so both routes reach ActivityQuickRefill in the
                // same state.
                selectActivity.putExtra("newQuickRefill", true);
                selectActivity.putExtra("pickupMode", (parent.activity.asapRadio.isChecked()) ? "pickupAsap" : "pickupNextBusinessDay");
                selectActivity.putExtra("quickRefillPhoneNumber", parent.activity.phoneNumber);
                // The phone number was formatted and stored on the activity before the dialog was
                // shown.
                parent.activity.startActivity(selectActivity);

                // Dismiss the dialog.
                dialog.cancel();

        }
}
