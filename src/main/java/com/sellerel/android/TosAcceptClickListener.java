/*
 * Handles the Terms of Service accept button. If the accept radio button is not checked, it shows
 * an error and focuses that button. Otherwise it shows a confirmation dialog whose Yes button runs
 * TosConfirmYesListener and whose No button runs TosConfirmNoListener, which gets both radio
 * buttons. Any exception is reported through ActivityError.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

/**
 * OnClickListener that checks that the Terms of Service were accepted and asks the user
 * to confirm before they are submitted.
 */
final class TosAcceptClickListener implements View.OnClickListener {
	final ActivityTOSFromLogin activity;

	TosAcceptClickListener(ActivityTOSFromLogin activity) {
		this.activity =  activity;		
	}

	/**
	 * The byte argument is ignored.
	 */
	TosAcceptClickListener(ActivityTOSFromLogin activity, byte unused) {
		this(activity);
	}

	public final void onClick(View view) {
	    try {
			RadioButton radioAccept = (RadioButton) activity.findViewById(R.id.rbAccept);
			RadioButton radioDecline = (RadioButton) activity.findViewById(R.id.rbDecline);
			
			String alertText = "";
			
			boolean result = true;
			
			if (!radioAccept.isChecked()) { 				
				alertText = activity.context.getString(R.string.valNewMobileAgreement);
				radioAccept.requestFocus();
				result = false;
			}						
			        
			if (result) { 				
				String confirmText = "";
				
				// Chooses the confirmation text from the ismobileaccessnumber element: "1" gives
				// confTermsOfService, anything else gives confMobileTermsOfService.
				// clientDisplayName from the config is then formatted into it.
				if (XmlUtils.getElementText("ismobileaccessnumber").equals("1")) {					
					confirmText = activity.context.getString(R.string.confTermsOfService);
				} else {
					confirmText = activity.context.getString(R.string.confMobileTermsOfService);
				}
				confirmText = String.format(confirmText, XmlRequestBuilder.config.get("clientDisplayName"));
				AlertDialog alertDialog = AppUtils.buildErrorDialog(activity.context, confirmText);			  
								
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes), new TosConfirmYesListener(TosAcceptClickListener.this));
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo), new TosConfirmNoListener(TosAcceptClickListener.this, radioAccept, radioDecline));
				alertDialog.show();				
				
			} else {
				AppUtils.showError(activity.context, alertText);
			}						
	    } catch (Exception e) {
			// Failures are stored as ActivityError.lastError and shown by ActivityError with
			// severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent myIntent = new Intent(activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);	
			activity.startActivity(myIntent);
		}
	}

}
