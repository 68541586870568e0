/*
 * Click handler that hides the balloon of the overlay given at construction, whichever view was
 * clicked.
 */
package com.sellerel.android.utils;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	ActionClickListener(BalloonItemizedOverlay action) {
		this.action = action;
	}
	
	private final BalloonItemizedOverlay action;
	
	//-------------
    // Events
	//-------------
	
	@Override
	public final void onClick(View v) {
		action.hideBalloon();
	}
}
