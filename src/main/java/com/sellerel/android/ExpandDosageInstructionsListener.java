package com.sellerel.android;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Toggles the dosage instructions section and the expander arrow on the section button.
 */
final class ExpandDosageInstructionsListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	/** instance of the section's text view */
	final TextView textView;
		
	/** instance of the expand/collapse button */
	final Button button;
	
	
	/**
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails, android.widget.TextView, android.widget.Button)
	 * @param details the prescription details activity
	 * @param textView instance of the section's text view
	 * @param button instance of the expand/collapse button */
	ExpandDosageInstructionsListener(ActivityPrescriptionsDetails details, TextView textView, Button button) {
		
		this.details = details;
		this.textView = textView;
		this.button = button;
	}
	
	
	/** expand or collapse the dosage instructions and switch the expander arrow */
	@Override
	public final void onClick(View v) {
		
		// refillFlag true means collapsed: the click expands the section, shows the up arrow and
		// clears the flag. The flag lives on the activity, so its starting value decides what the
		// first click does.
		if (details.refillFlag) {

			textView.setVisibility(View.VISIBLE);	
			// The left icon is passed again because this call replaces all four compound
			// drawables.
			button.setCompoundDrawablesWithIntrinsicBounds(details.context.getResources().getDrawable(R.drawable.icon_dosage_instructions), null, details.context.getResources().getDrawable(R.drawable.expander_ic_arrow_up), null);
			details.refillFlag = false;
		} else {

			textView.setVisibility(View.GONE);	
			button.setCompoundDrawablesWithIntrinsicBounds(details.context.getResources().getDrawable(R.drawable.icon_dosage_instructions), null, details.context.getResources().getDrawable(R.drawable.expander_ic_maximized), null);
			details.refillFlag = true;
		}
	}
}
