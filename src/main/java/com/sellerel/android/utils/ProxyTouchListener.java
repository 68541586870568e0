/*
 * Touch listener on the popup's family list. While a gesture is in progress, it stops any
 * ScrollView ancestor from taking the list's scroll events, and it releases them on up or cancel.
 */
package com.sellerel.android.utils;

import android.view.MotionEvent;
import android.view.View;

final class ProxyTouchListener implements View.OnTouchListener{
	ProxyTouchListener(ProxyUserPopup popup){
		this.popup = popup;
	}
	
	private ProxyUserPopup popup;
	
	@Override
    public final boolean onTouch(View v, MotionEvent event) {
 
        // keep enclosing scroll views from stealing the list's scroll gesture
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            ProxyUserPopup.requestDisallowParentScroll(v, true);
        else if (event.getAction() == MotionEvent.ACTION_UP || 
            event.getAction() == MotionEvent.ACTION_CANCEL)
            ProxyUserPopup.requestDisallowParentScroll(v, false);
 
        // Returning false lets the list handle the same touch for its own scrolling and item
        // clicks.
        return false;
    }
	
}
