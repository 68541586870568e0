/*
 * Reacts to a checkbox on the accounts screen. Checking it opens an alert titled with the
 * configured clientDisplayName, whose OK button is handled by HostFlagListener. Unchecking sets
 * activity.showRxNames to "0" straight away.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.winndixie.rx.android.R;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;

final class RxNameCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final ActivityAccountsNew activity;

    RxNameCheckedChangeListener(ActivityAccountsNew aAn) {
        super();
        activity = aAn;
    }

    @Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking does not change showRxNames here; this listener is only passed to
		// HostFlagListener for the OK button.
		if (isChecked) {
			try {
        			// setCancelable(false) means Back and outside taps do not close the dialog,
        			// which leaves its button.
        			AlertDialog rxDialog = new AlertDialog.Builder(activity.context).setCancelable(false)
        	                .setIcon(R.drawable.ic_dialog_alert)
        	                .setTitle(XmlRequestBuilder.config.get("clientDisplayName")).create();
            
        	   TextView message = new TextView(activity.context);
        	   message.setText(R.string.alertShowRxName);
        	   message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        	   message.setTextColor(activity.context.getResources().getColor(R.color.white));
        	   
        	   // The message view gets five pixels of padding on each side.
        	   rxDialog.setView(message, 5 , 5, 5, 5);
            
        	   rxDialog.setButton(activity.context.getString(R.string.btnOK), new HostFlagListener(RxNameCheckedChangeListener.this));

        	   rxDialog.show();
       	}
		catch (Exception ex) {
			// Any failure while building or showing the dialog is stored in
			// ActivityError.lastError, and the error screen opens with severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent gH = new Intent(activity.context, ActivityError.class);
			gH.putExtra("severity", 0);
			activity.startActivity(gH);
		}
		}
		else {
			activity.showRxNames = "0";
		}
	}
}
