/*
 * Dialog button handler that finishes the registration activity whichever button it is attached
 * to. Only the two-argument constructor can be called from outside the class, and it delegates to
 * the private one.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class FinishActivityListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityLoginMobileRegister activity;
	
	private FinishActivityListener(ActivityLoginMobileRegister activity) {
		this.activity = activity;
	}
	
	FinishActivityListener(ActivityLoginMobileRegister activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
