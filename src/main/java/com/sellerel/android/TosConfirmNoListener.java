package com.sellerel.android;

import android.content.DialogInterface;
import android.widget.RadioButton;

/**
 * OnClickListener that unchecks the Terms of Service accept radio button and checks 
 * the decline radio button.
 * This class is used by TosAcceptClickListener.
 * 
 * @see #onClick()
 */
final class TosConfirmNoListener implements DialogInterface.OnClickListener {
	final TosAcceptClickListener parent;
	final RadioButton radioAccept;
	final RadioButton radioDecline;
	
	TosConfirmNoListener(TosAcceptClickListener tosClickListener, RadioButton radioAccept, RadioButton radioDecline) {
		parent = tosClickListener;		
		this.radioAccept = radioAccept;
		this.radioDecline = radioDecline;
	}

	public final void onClick(DialogInterface dialog, int which) {
		radioAccept.setChecked(false);
		radioDecline.setChecked(true);
		
	}

}
