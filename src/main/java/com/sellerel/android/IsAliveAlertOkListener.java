/*
 * OK handler for a dialog on ActivityHomePage that starts the page's data request; any exception
 * from starting it is caught and reported through the error screen, so it never reaches the
 * dialog's click handling.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class IsAliveAlertOkListener implements DialogInterface.OnClickListener {
	final ActivityHomePage page;
	
	IsAliveAlertOkListener(final ActivityHomePage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		try {
			page.startDataRequest();
		} catch (final Exception e) {
			// A failure to start the request is stored for ActivityError and shown with severity
			// 0.
			ActivityError.lastError = new ErrorReport(getClass()
					.toString(), e);
			// The error intent is built from the page's context and started by the page itself.
			final Intent errorIntent = new Intent(page.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			page.startActivity(errorIntent);
		}
	}
}
