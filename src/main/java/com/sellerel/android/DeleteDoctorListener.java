/*
 * Positive-button handler of a delete-doctor confirmation. It builds the delete request for the
 * doctor at the stored list position into the shared XmlRequestBuilder.responseText, then starts
 * ActivityHTTPRequest, whose result returns to ActivityManageDoctors under request code 3.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DeleteDoctorListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManageDoctors activity;
	final int position;
	
	DeleteDoctorListener(ActivityManageDoctors activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try{
			// The position indexes customerDoctorIds, so it must still match the list the user saw
			// when the dialog opened.
			XmlRequestBuilder.responseText = XmlRequestBuilder.deleteDoctor(activity.customerDoctorIds[position]);
			Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(myIntent, 3);
		}catch(Exception e){}
	}
}
