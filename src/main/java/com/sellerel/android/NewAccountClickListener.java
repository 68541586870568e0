/*
 * Opens the new-user options screen from the new-or-existing user choice screen. It is started for
 * a result under existingUserRequestCode, the same request code ExistingAccountClickListener uses.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class NewAccountClickListener implements View.OnClickListener {
    final ActivityAddAccountNewExistingUser activity;

    NewAccountClickListener(ActivityAddAccountNewExistingUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ActivityAddAccountNewUserOptions.class);
        activity.startActivityForResult(intent, ActivityAddAccountNewExistingUser.existingUserRequestCode);
    }
}
