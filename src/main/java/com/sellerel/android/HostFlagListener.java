/*
 * Dialog button handler that sets the showRxNames string to "1" on the activity held by its
 * checked-change listener host.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class HostFlagListener
implements android.content.DialogInterface.OnClickListener {

	final RxNameCheckedChangeListener host;
	
	HostFlagListener(RxNameCheckedChangeListener host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.activity.showRxNames = "1";			
	}
}
