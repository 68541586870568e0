/*
 * Reacts to the text-message reminder switch. Unchecking sets textMsgActive to "0". Checking sets
 * it to "1", unless smsSupportEnabled and mobileNumberRequired are both "1". In that case it opens
 * ActivitySettingsAddEditMobileNumber with request code 1 and leaves textMsgActive unchanged.
 */
package com.sellerel.android;

import android.content.Intent;
import android.widget.CompoundButton;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class MobileNumberToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	/** Parent activity*/
	final ActivityRemindersVia via;

	/**
	 * Parameterized constructor
	 * @param via Parent ActivityRemindersVia
	 */
	MobileNumberToggleListener(ActivityRemindersVia via)
	{
		this.via = via;
	}

	/**
	 * Implementation for OnCheckedChanged
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		try
		{
			if(isChecked)
			{
				// Both statics are compared with equals, so a null value in either throws and is
				// routed to the error screen.
				if(XmlRequestBuilder.smsSupportEnabled.equals("1") && XmlRequestBuilder.mobileNumberRequired.equals("1"))
				{
					XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
					final Intent intent = new Intent(via.context, ActivitySettingsAddEditMobileNumber.class);
					via.startActivityForResult(intent, 1);
				}else
					via.textMsgActive = "1";
			}else
				via.textMsgActive = "0";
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
