/*
 * Click handler for the popup's help button. It closes the popup and opens ActivityHelpText for
 * the screen named in HeaderControl.currentActivity, using flip animations.
 */
package com.sellerel.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityHelpText;
import com.winndixie.rx.android.R;

final class ProxyPopupHelpClickListener implements View.OnClickListener{
	ProxyPopupHelpClickListener(ProxyUserPopup popup){
		this.popup = popup;
	}
	
	private ProxyUserPopup popup;

	@Override
	public final void onClick(View v) {
		popup.dismiss();
		Intent i = new Intent(popup.context, ActivityHelpText.class);
		i.putExtra("helpText", HeaderControl.currentActivity);
		// The cast below throws ClassCastException unless the popup was built with an Activity
		// context.
		popup.context.startActivity(i);
		((Activity)popup.context).overridePendingTransition(R.anim.flip_grow_from_middle,
				R.anim.flip_shrink_to_middle);
	}
}
