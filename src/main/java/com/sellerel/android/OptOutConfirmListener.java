/*
 * Confirm button of the program opt-out dialog. It stages a notification response for the current
 * programName with the answer "-2", then starts ActivityHTTPRequest for result. The result returns
 * to ActivityPatientProgramDetails under request code 5.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class OptOutConfirmListener implements DialogInterface.OnClickListener
{
	final ActivityPatientProgramDetails detailsActivity;

	OptOutConfirmListener(ActivityPatientProgramDetails detailsActivity) {
		super();
		this.detailsActivity = detailsActivity;
	} // OptOutConfirmListener(ActivityPatientProgramDetails detailsActivity)
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// programName must already be set on the details activity, since it is read only at click
		// time.
		String[] inputParams = {detailsActivity.programName, "-2"}; 
		
		XmlRequestBuilder.responseText = 
				XmlRequestBuilder.confirmNotificationResponse(inputParams);
		
		Intent XmlRequestIntent = new Intent(detailsActivity.context, ActivityHTTPRequest.class);
		
		detailsActivity.startActivityForResult(XmlRequestIntent, 5);
	} // public final void onClick(DialogInterface dialog, int which)
} // final class OptOutConfirmListener implements DialogInterface.OnClickListener
