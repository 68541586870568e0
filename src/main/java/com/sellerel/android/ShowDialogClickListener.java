/*
 * Opens the registration activity's managed dialog with id 0, which Activity.showDialog creates
 * through onCreateDialog on first use.
 */
package com.sellerel.android;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

    final ActivityLoginMobileRegister registerActivity;
    
    ShowDialogClickListener(ActivityLoginMobileRegister aLmr) {
        super();
        registerActivity = aLmr;
    }
    
    @Override
    public final void onClick(View arg0) {

        registerActivity.showDialog(0);

    }
}
