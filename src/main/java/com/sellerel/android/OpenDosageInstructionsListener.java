package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dosage instructions of the prescription on their own screen from the details screen.
 */
final class OpenDosageInstructionsListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;

	/** the details screen's dosage instructions text */
	final TextView textView;

	OpenDosageInstructionsListener(ActivityPrescriptionsDetails details, TextView textView) {
		this.details = details;
		this.textView = textView;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(details.context, ActivityPrescriptionsDosageInstructions.class);
		intent.putExtra("rxName", details.rxName);
		intent.putExtra("instructionDosage", textView.getText().toString());
		details.startActivity(intent);
	}
}
