/*
 * Handles a dialog button on the mobile registration screen: it starts the main login activity,
 * cancels the dialog stored at construction and finishes the registration activity.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

final class DialogLoginRedirectClickListener implements DialogInterface.OnClickListener {

    final ActivityLoginMobileRegister registerActivity;
    final AlertDialog dialog;
    
    DialogLoginRedirectClickListener(ActivityLoginMobileRegister aLmr, AlertDialog dialog) {
        super();
        registerActivity = aLmr;
        
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
            Intent refreshLogin = new Intent(registerActivity.context, ActivityLoginMain.class);
            registerActivity.startActivity(refreshLogin);
            // Cancels the stored dialog; the callback's own dialog argument is not used.
            this.dialog.cancel();
            registerActivity.finish();
        }
}
