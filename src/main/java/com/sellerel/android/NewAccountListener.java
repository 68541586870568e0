package com.sellerel.android;

import android.content.Intent;
import android.view.View;

/**
 * Sends the refill reminder details request and then opens the HTTP request screen.
 */
final class NewAccountListener implements View.OnClickListener {
    final ActivityAccountsNew activity;

    NewAccountListener(ActivityAccountsNew activityaccountsnew)
    {
        super();
        activity = activityaccountsnew;
    }

    @Override
    public final void onClick(View view)
    {
        // The intent carries no extras. The request goes through the static responseText field,
        // so it has to be set before the activity starts.
        com.sellerel.android.utils.XmlRequestBuilder.responseText = com.sellerel.android.utils.XmlRequestBuilder.getRxRefillReminderDetails("");
        Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
        activity.startActivityForResult(intent, 7);
    }
}
