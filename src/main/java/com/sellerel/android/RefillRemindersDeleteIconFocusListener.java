/*
 * Swaps the delete icon between its focused and normal images as the view gains or loses focus.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class RefillRemindersDeleteIconFocusListener implements View.OnFocusChangeListener
{
	final ActivityPrescriptionsRefillReminders reminders;
	final ImageView deleteIcon;
	RefillRemindersDeleteIconFocusListener(ActivityPrescriptionsRefillReminders reminders, ImageView deleteIcon)
	{
		this.reminders  = reminders;
		this.deleteIcon = deleteIcon;
	}
	
	public final void onFocusChange(View focused, boolean hasFocus)
	{
		if (hasFocus)
		{
			this.deleteIcon.setImageResource(R.drawable.icon_delete_focused);
			// If focus arrives while the view is pressed, the click is fired here, so a touch that
			// moves focus still counts as a click.
			if (focused.isPressed())
				focused.performClick();
		}
		else
		{
			this.deleteIcon.setImageResource(R.drawable.icon_delete);
		}
	}
}
