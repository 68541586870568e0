/*
 * Dialog button on the create-password screen that returns to the new-user options screen.
 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing options instance instead of
 * stacking a new copy. The current screen is not finished here, unlike in the proxy-accounts
 * listener.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class PasswordOptionsDialogListener implements DialogInterface.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpCreatePassword password;

    PasswordOptionsDialogListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(password.context, ActivityAddAccountNewUserOptions.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        password.startActivity(intent);
    }
}
