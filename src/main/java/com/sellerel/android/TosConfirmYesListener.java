package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * OnClickListener that sends the Terms of Service agreement to the server.
 * This class is used by TosAcceptClickListener.
 * 
 * @see #onClick()
 */
final class TosConfirmYesListener implements DialogInterface.OnClickListener {
	final TosAcceptClickListener parent;
	
	TosConfirmYesListener(TosAcceptClickListener tosClickListener) {
		parent = tosClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {	    
		XmlRequestBuilder.responseText = XmlRequestBuilder.agreeTermsOfService(parent.activity.termsOfServiceType);
        
        Intent myIntent = new Intent(parent.activity.context, ActivityHTTPRequest.class);
        
        parent.activity.startActivityForResult(myIntent, 2);
		
	}

}
