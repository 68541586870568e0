/*
 * Shows the shared sign-up activity's managed dialog 0 through Activity.showDialog, which calls
 * onCreateDialog with id 0 the first time.
 */
package com.sellerel.android;

import android.view.View;

final class SignUpDobClickListener implements View.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpMobileShared shared;

    SignUpDobClickListener(ActivityAddAccountNewUserStoreSignedUpMobileShared shared) {
        this.shared = shared;
    }

    @Override
    public void onClick(View v) {
        shared.showDialog(0);
    }
}
