package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog OnClickListener that sets an OK result and finishes the current activity.
 * 
 * @see #onClick()
 */
final class TosAcceptListener implements DialogInterface.OnClickListener {
	final ActivityTOSFromLogin activity;
	
	TosAcceptListener(ActivityTOSFromLogin activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent resultIntent = new Intent();
        
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();        
		
	}

}
