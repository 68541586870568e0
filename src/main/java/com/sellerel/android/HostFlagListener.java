package com.sellerel.android;

import android.content.DialogInterface;

final class HostFlagListener
implements android.content.DialogInterface.OnClickListener {

	final FlagPrompt host;
	
	HostFlagListener(FlagPrompt host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Sets the owner's flag to "1". Nothing else happens on click.
		host.owner.flag = "1";			
	}
}
