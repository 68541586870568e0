package com.sellerel.android.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityError;

/**
 * Click listener that opens the error screen
 * 
 */
final class ErrorClickListener implements View.OnClickListener {
	final HeaderControl headerControl;
	final Context context;
	
	/**
	 * Instantiates a click listener that opens the error screen
	 * 
	 * @param headerControl the header control instance
	 * 
	 * @param context the context of the current activity
	 */
	ErrorClickListener(HeaderControl headerControl, Context context) {
		this.headerControl = headerControl;
		this.context = context;
	}
	
	/**
	 * Opens the error screen with severity 4
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Load the Error Activity
		Intent errorIntent = new Intent(context, ActivityError.class);
		errorIntent.putExtra("severity", 4);
		context.startActivity(errorIntent);
	}
}
