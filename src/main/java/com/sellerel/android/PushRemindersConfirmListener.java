/*
 * Yes button of the push-reminder confirmation. It builds a set-default-device request, stores it
 * in XmlRequestBuilder.responseText, and starts ActivityHTTPRequest with request code 5.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Push Reminders Confirm dialog listener
 *
 */
final class PushRemindersConfirmListener implements DialogInterface.OnClickListener
{
	final PushRemindersToggleClickListener parent;
	
	/**
	 * Parameterized default constructor
	 */
	PushRemindersConfirmListener(PushRemindersToggleClickListener parent)
	{
		this.parent = parent;
	}
	
	/**
	 * OnClick implementation
	 */
	public final void onClick(DialogInterface dialog, final int id) 
	{
		// The array holds the platform "android", this device's id and "1", and it is stored
		// before the activity is started.
		XmlRequestBuilder.responseText = 
			XmlRequestBuilder.setDefaultDevice(new String[]{"android", XmlRequestBuilder.deviceId, "1"});
	    final Intent intent = new Intent(
			parent.via.context, ActivityHTTPRequest.class);
		parent.via.startActivityForResult(
			intent, 5);
		dialog.cancel();
	}
}
