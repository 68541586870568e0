package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * On confirm, the refill request is stored in the shared XmlRequestBuilder.responseText and the HTTP request
 * activity starts under request code 0.
 */
final class PharmacyRefillConfirmYesListener implements DialogInterface.OnClickListener
{
	final RefillConfirmClickListener owner;
	final String pickupType;
	PharmacyRefillConfirmYesListener(RefillConfirmClickListener owner, String pickupType)
	{
		this.owner      = owner;
		this.pickupType = pickupType;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		XmlRequestBuilder.responseText = XmlRequestBuilder.requestRefill(owner.activity.rxNumber, owner.activity.rxNumberId, owner.activity.pharmacyId, this.pickupType);
		Intent myIntent = new Intent(owner.activity.context, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(myIntent, 0);
	}		
}
