package com.sellerel.android;

import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Same behaviour as RefillRemindersOffListener: it shows the notice that refill reminders are
 * turned off and changes nothing else.
 */
final class RefillRemindersOffListenerB implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/**
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails)
	 * @param details the prescription details activity */
	RefillRemindersOffListenerB(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}

	
	/** inform the user that refill reminders are turned off in general */
	@Override
	public final void onClick(View v) {

		AppUtils.showInfo(details.context, 
				details.context.getResources().getString(R.string.alertMasterRefillRemindersTurnedOff));
	}
}
