/*
 * Positive-button handler for the proxy-switch confirmation. It builds a switch request for the
 * chosen member, stores it in XmlRequestBuilder.responseText, then starts ActivityHTTPRequest with
 * the member's customer id and a flag marking the quick-action path. Finally it dismisses the
 * dialog.
 */
package com.sellerel.android.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.ActivityHTTPRequest;

final class SwitchConfirmListener implements DialogInterface.OnClickListener{
	SwitchConfirmListener(ProxyItemClickListener parent, int position, AlertDialog dialog){
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
	}
	
	private ProxyItemClickListener parent;
	private int position;
	private AlertDialog dialog;
	
    @Override
    public final void onClick(DialogInterface apDialog, int apWhich) { 
    	// Three parts: pendingText, the selected id (row position + 1), and "parent" when the two
    	// are equal or "child" otherwise. When pendingText is null, the third part is "child".
    	String [] errorString = {XmlRequestBuilder.pendingText, XmlRequestBuilder.proxyCustomerIds.get(position+1),
    			(XmlRequestBuilder.pendingText != null && XmlRequestBuilder.pendingText.equals(XmlRequestBuilder.proxyCustomerIds.get(position+1)) ? "parent" : "child")};
		
		// The request is stored before the activity starts, so ActivityHTTPRequest can read it.
		XmlRequestBuilder.responseText = XmlRequestBuilder.switchProxy(errorString);
		
		Intent i = new Intent(parent.popup.context, ActivityHTTPRequest.class);
		i.putExtra("SelectedCustomerID", XmlRequestBuilder.proxyCustomerIds.get(position+1));
		i.putExtra("ComingFromQuickAction", true);
		parent.popup.context.startActivity(i);
		dialog.dismiss();
    }
	
}
