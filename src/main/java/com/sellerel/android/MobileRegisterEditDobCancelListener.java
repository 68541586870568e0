/*
 * Cancel handler for a Dialog shown by ActivityLoginMobileRegister; clicking dismisses only the
 * dialog passed in and leaves the activity's static birth date fields untouched.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class MobileRegisterEditDobCancelListener implements View.OnClickListener {
    
    final ActivityLoginMobileRegister registerActivity;
    final Dialog dialog;
    
    MobileRegisterEditDobCancelListener(ActivityLoginMobileRegister aLr, Dialog dialog) {
        super();
        registerActivity = aLr;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
