/*
 * Handles the add/change mobile number button on ActivityRemindersVia. When
 * useSellerelAuthentication is on and mobileVerified is "1", it only shows an alert whose single
 * OK button goes to DismissDialogListener. Otherwise it opens ActivitySettingsAddEditMobileNumber
 * with request code 1. Exceptions open ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Add/Change mobile number button listener 
 *
 */
final class MobileNumberChangeClickListener implements android.view.View.OnClickListener
{
	/** Parent activity*/
	final ActivityRemindersVia via;
	
	private MobileNumberChangeClickListener(ActivityRemindersVia via)
	{
		this.via = via;
	}

	/**
	 * The byte argument is unused and only selects this package-visible constructor.
	 */
	MobileNumberChangeClickListener(ActivityRemindersVia via, byte unused)
	{
		this(via);
	}
	
	/**
	 * Implementation for OnClick
	 */
	public final void onClick(View view) 
	{
		try
		{
			// mobileVerified is read only when the flag is true; a null value there throws, and
			// the catch below handles it.
			if(XmlRequestBuilder.useSellerelAuthentication && via.mobileVerified.equalsIgnoreCase("1"))
			{
				new AlertDialog.Builder(via.context)
					.setMessage(via.context.getString(R.string.strStoreSignedUpChangeNumber))
					.setCancelable(true)
					.setIcon(R.drawable.ic_dialog_alert)
					.setTitle(via.context.getString(R.string.titleChangeYourPhoneNumber))
					.setNegativeButton(via.context.getString(R.string.btnOK), new DismissDialogListener(this))
					.create().show();
			}else
			{
				// The shared static request document is switched to the preferences document
				// before the edit screen starts.
				XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
				final Intent intent = new Intent(via.context, ActivitySettingsAddEditMobileNumber.class);
				via.startActivityForResult(intent, 1);
			}
		}	
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			final Intent intent = new Intent(via.context, ActivityError.class);
			intent.putExtra("severity", 0);
			via.startActivity(intent);
		}
	}
}
