/*
 * Opens the ePharmacy registration screen from the new-user options screen. It is started for a
 * result under the options screen's shared requestCode, the same code SignedUpMobileClickListener
 * uses.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class EPharmRegistrationClickListener implements View.OnClickListener {
    final ActivityAddAccountNewUserOptions options;

    EPharmRegistrationClickListener(ActivityAddAccountNewUserOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(options.context, ActivityAddAccountNewUserEPharmRegistration.class);
        options.startActivityForResult(intent, ActivityAddAccountNewUserOptions.requestCode);
    }
}
