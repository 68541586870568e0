/*
 * Dialog button on the ePharmacy registration screen that flags the proxy account list as changed,
 * opens ActivityProxyAccounts with FLAG_ACTIVITY_CLEAR_TOP, and finishes the registration screen.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ProxyAccountsRegistrationListener implements DialogInterface.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration activity;

    ProxyAccountsRegistrationListener(ActivityAddAccountNewUserEPharmRegistration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // proxyAccountsChanged is set before leaving this screen.
        XmlRequestBuilder.proxyAccountsChanged = true;
        XmlRequestBuilder.proxyAccountsChanged = true;

        Intent intent = new Intent(activity.context, ActivityProxyAccounts.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // finish() runs after startActivity, so the registration screen is removed while the
        // accounts screen comes to the front, and Back no longer leads to the form.
        activity.finish();
    }
}
