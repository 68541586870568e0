/*
 * Dialog button on the create-password screen that cancels the dialog it is handed and takes no
 * other action on the screen.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PasswordDialogCancelListener implements DialogInterface.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpCreatePassword password;

    PasswordDialogCancelListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
