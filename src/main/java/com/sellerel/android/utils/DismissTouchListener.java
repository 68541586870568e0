/*
 * Touch interceptor installed by PopupMenuBase. It closes that base's popup window when a touch
 * lands outside it.
 */
package com.sellerel.android.utils;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {

	DismissTouchListener(PopupMenuBase popup) {
		this.popup = popup;
	}
	
	private final PopupMenuBase popup;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		
		// PopupMenuBase.prepare makes the window outside-touchable, so these events arrive here.
		// Returning true consumes them.
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			result = true;
		}
		
		return result;
	}	

}
