package com.sellerel.android;

import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Click handler that only shows the notice that dosage reminders are turned off in general. It
 * changes no setting.
 */
final class DosageRemindersOffListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/**
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails)
	 * @param details the prescription details activity */
	DosageRemindersOffListener(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** inform the user that dosage reminders are turned off in general */
	@Override
	public final void onClick(View v) {

		AppUtils.showInfo(details.context, 
				details.context.getResources().getString(R.string.alertMasterDosageRemindersTurnedOff));
	}
}
