package com.sellerel.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityHelpText;
import com.winndixie.rx.android.R;

/**
 * Click listener that opens the help text of the current screen
 * 
 */
final class HelpClickListener implements View.OnClickListener {
	final HeaderControl headerControl;
	final Context context;
	
	/**
	 * Instantiates a click listener that opens the help text of the current screen
	 * 
	 * @param headerControl the header control instance
	 * 
	 * @param context the context of the current activity
	 */
	HelpClickListener(HeaderControl headerControl, Context context) {
		this.headerControl = headerControl;
		this.context = context;
	}
	
	/**
	 * Opens the help text with a flip animation
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Load the Help Text Activity
		Intent helpIntent = new Intent(context, ActivityHelpText.class);
		helpIntent.putExtra("helpText", HeaderControl.currentActivity);
		context.startActivity(helpIntent);
		((Activity) context).overridePendingTransition(R.anim.flip_grow_from_middle, R.anim.flip_shrink_to_middle);
	}
}
