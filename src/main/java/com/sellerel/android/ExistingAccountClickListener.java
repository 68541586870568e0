/*
 * Opens the existing-account credentials screen from the new-or-existing user choice screen. It is
 * started for a result under existingUserRequestCode, which NewAccountClickListener also passes
 * for its own screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ExistingAccountClickListener implements View.OnClickListener {
    final ActivityAddAccountNewExistingUser activity;

    ExistingAccountClickListener(ActivityAddAccountNewExistingUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Navigate to the Existing Account credentials screen
        Intent intent = new Intent(activity.context, ActivityAddAccountExistingUserCredentials.class);
        activity.startActivityForResult(intent, ActivityAddAccountNewExistingUser.existingUserRequestCode);
    }
}
