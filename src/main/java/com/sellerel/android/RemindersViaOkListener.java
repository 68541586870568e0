/*
 * Dialog button that ends ActivityRemindersVia with RESULT_OK, and its caller gets that result.
 */
package com.sellerel.android;

/**
 * Close dialog OnClick listener for reminders via activity.
 *
 *
 */
final class RemindersViaOkListener implements android.content.DialogInterface.OnClickListener
{
	final ActivityRemindersVia via;

    RemindersViaOkListener(ActivityRemindersVia via)
    {
        this.via = via;
    }

    public final void onClick(android.content.DialogInterface dialog, int id)
    {
        // The result is set before finish() so that it is delivered.
        via.setResult(android.app.Activity.RESULT_OK);
		via.finish();
    }
}
