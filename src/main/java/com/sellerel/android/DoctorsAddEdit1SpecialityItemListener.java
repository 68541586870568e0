/*
 * When an item is picked, hands the index and the dialog to a DoctorsAddEdit1SecondChoiceUpdater
 * through runOnUiThread. Dialog clicks arrive on the UI thread, so it runs straight away.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit1SpecialityItemListener implements DialogInterface.OnClickListener{
	
        DoctorsAddEdit1SpecialityItemListener (final ActivityDoctorsAddEdit1 activity) {
			this.activity = activity;
		}
		
    	final ActivityDoctorsAddEdit1 activity;
    	
        public final void onClick(DialogInterface dialog, int which) {
        	activity.runOnUiThread(new DoctorsAddEdit1SecondChoiceUpdater(this, which, dialog));
        }

}
