package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.sellerel.android.utils.AppUtils;

/**
 * Confirm handler for the no-autofocus dialog. When the box is ticked it saves "0", which makes
 * ScanMobileNumberClickListener skip the dialog next time. An unticked box leaves the setting
 * unchanged. Either way the dialog is then dismissed.
 */
final class DontShowAgainConfirmListener implements View.OnClickListener {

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
        DontShowAgainConfirmListener(ScanMobileNumberClickListener parent, CheckBox cbox, Dialog noAutofocus) {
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

                // Dismiss the dialog.
                dialog.cancel();

        }

}
