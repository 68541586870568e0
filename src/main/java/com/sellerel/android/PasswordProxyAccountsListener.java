/*
 * Dialog button on the create-password screen that flags the proxy account list as changed, opens
 * ActivityProxyAccounts with FLAG_ACTIVITY_CLEAR_TOP, and then finishes the create-password
 * screen.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PasswordProxyAccountsListener implements DialogInterface.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpCreatePassword password;

    PasswordProxyAccountsListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // proxyAccountsChanged is set before leaving.
        XmlRequestBuilder.proxyAccountsChanged = true;
        XmlRequestBuilder.proxyAccountsChanged = true;
        Intent intent = new Intent(password.context, ActivityProxyAccounts.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        password.startActivity(intent);
        // finish() follows startActivity, so the create-password screen leaves the back stack
        // while the accounts screen comes to the front; Back then does not return here.
        password.finish();
    }
}
