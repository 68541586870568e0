/*
 * Opens the mobile sign-up screen from the new-user options screen. It is started for a result
 * under the options screen's requestCode, the same code EPharmRegistrationClickListener uses.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class SignedUpMobileClickListener implements View.OnClickListener {
    final ActivityAddAccountNewUserOptions options;

    SignedUpMobileClickListener(ActivityAddAccountNewUserOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // Redirect to the Sign-Up with Mobile screen
        Intent intent = new Intent(options.context, ActivityAddAccountNewUserStoreSignedUpMobile.class);
        options.startActivityForResult(intent, ActivityAddAccountNewUserOptions.requestCode);
    }
}
