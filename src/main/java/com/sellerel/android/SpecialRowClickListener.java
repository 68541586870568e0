/*
 * Shows one special from its JSON in a dialog that reuses the user_feedback layout. "title" fills
 * the title, "message" becomes an added bold line, and "description" fills the body. The checkbox
 * and the No button are hidden, and Yes, relabelled Dismiss, closes the dialog through
 * SpecialDialogCancelListener.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

import org.json.JSONObject;

final class SpecialRowClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetailsFoursquare activity;
	final JSONObject json;

	SpecialRowClickListener(ActivityPharmacyDetailsFoursquare a, JSONObject j) {
		activity = a;
		json = j;
	}

	public final void
	onClick(View view) {
		try {
			// Alert dialog
			final Dialog aboutDialog = new Dialog(activity.context, R.style.dialogProcessing);
			// The dialog is not cancelable, so the back key does not close it and Dismiss is the
			// only way out.
			aboutDialog.setCancelable(false);
			aboutDialog.setContentView(R.layout.user_feedback);
			LinearLayout aboutWrapper = (LinearLayout) aboutDialog.findViewById(R.id.llParent);
			// Title
			TextView pageTitle = (TextView) aboutDialog.findViewById(R.id.tvTitle);
			// getString throws JSONException when a key is missing, so the dialog is never shown
			// and the catch opens the error screen.
			pageTitle.setText(json.getString("title"));
			// Message line
			TextView rule = new TextView(activity.context);
			rule.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			rule.setText(json.getString("message"));
			rule.setTextAppearance(activity.context, R.style.tvPageSubHeaderBold);
			// Index 1 puts the message line right after llParent's first child.
			aboutWrapper.addView(rule, 1);
			// Body text
			TextView text = (TextView) aboutDialog.findViewById(R.id.tvMessage);
			text.setText(json.getString("description"));
			// Hide checkbox
			CheckBox disableBox = (CheckBox) aboutDialog.findViewById(R.id.cboxDontAskAgain);
			disableBox.setVisibility(View.GONE);
			// Buttons
			Button yesButton = (Button) aboutDialog.findViewById(R.id.btnYes);
			yesButton.setText(R.string.btnDismiss);
			Button noButton = (Button) aboutDialog.findViewById(R.id.btnNo);
			noButton.setVisibility(View.GONE);
			// SpecialDialogCancelListener gets this listener and the dialog it must close.
			yesButton.setOnClickListener(new SpecialDialogCancelListener(this, aboutDialog));
			// Show dialog
			aboutDialog.show();
		} catch(Exception e) {
			// Log error
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			// Send to error display activity
			Intent i = new Intent(activity.context, ActivityError.class);
			i.putExtra("severity", 0);
			activity.startActivity(i);
		}
	}
}
