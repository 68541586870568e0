/*
 * Focus handler for a delete icon that shows the focused icon while the view has focus and the
 * plain icon otherwise.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class DoctorsAppointmentsDeleteIconFocusListener implements View.OnFocusChangeListener{
	
	final ActivityDoctorsAppointments activity;
	final ImageView icon;
	DoctorsAppointmentsDeleteIconFocusListener (final ActivityDoctorsAppointments activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			icon.setImageResource(R.drawable.icon_delete_focused);
			// If focus arrives while the view is pressed, performClick runs so that the same press
			// also fires the delete click.
			if (v.isPressed()) {
				v.performClick();
			}
		} else {
			icon.setImageResource(R.drawable.icon_delete);
		}
	}

}
