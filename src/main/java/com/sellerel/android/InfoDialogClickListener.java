package com.sellerel.android;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Dialog-click listener for the info button click event.
 * 
 * @category Utilities
 */
final class InfoDialogClickListener implements View.OnClickListener {

	/** The application refill history adapter. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final RefillHistoryAdapter adapter;

	/** The index of the selected group; passed to constructor. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final int position;

	/** The pharmacy details; passed to constructor. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final String[] details;

	/**
	 * Constructor.
	 * 
	 * @param adapter
	 *            The activity adapter.
	 *            @param position The index of the selected group.
	 *            @param details The pharmacy details for the element associated.
	 */
	InfoDialogClickListener(RefillHistoryAdapter adapter, int position, String[] details) {
		// position indexes the adapter's per-group arrays; details are the comma-split group
		// fields.
		this.adapter = adapter;
		this.position = position;
		this.details = details;
	}

	@Override
	public final void onClick(View v) {

		// Set up the alert pop-up window.
		final Dialog errorDialog = new Dialog(this.adapter.activity.context, R.style.dialogProcessing);

		// Prevent the dialog from being cancelled with the back button.
		errorDialog.setCancelable(false);

		// Set the content of the dialog box.
		errorDialog.setContentView(R.layout.user_feedback);

		// Set the text to be displayed in the dialog's title.
		TextView dialogTitle = (TextView) errorDialog.findViewById(R.id.tvTitle);
		// The title is the location name for this group.
		dialogTitle.setText(this.adapter.locations[this.position]);

		// Set the text of the dialog box.
		TextView dialogText = (TextView) errorDialog.findViewById(R.id.tvMessage);
		// Layout: a string resource, a blank line, details[0], then details[1] and details[2]
		// joined by ", ", a blank line, and a second string resource. details must have at least
		// three elements.
		dialogText.setText(this.adapter.activity.context.getString(2131362193) + "\n\n" + this.details[0] + "\n" + this.details[1] + ", " + this.details[2] + "\n\n" + this.adapter.activity.context.getString(2131362194));

		// Create new View to hold the link text. This is necessary to modify the link's color and underlining.
		TextView disclaimer = new TextView(this.adapter.activity.context);
		disclaimer.setTextColor(this.adapter.activity.context.getResources().getColor(R.color.blue));
		disclaimer.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		disclaimer.setTextSize(16);
		disclaimer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// setTextSize(16) is in scaled pixels; the left padding converts 10 dip to pixels for the
		// current screen.
		disclaimer.setPadding(AppUtils.dipToPixels(this.adapter.activity.getWindowManager(), 10), 0, 0, 0);
		disclaimer.setText(this.adapter.childTexts[this.position]);
		LinearLayout dialogParent = (LinearLayout) errorDialog.findViewById(R.id.llParent);
		// Index 2 places the link as the third child of llParent, which depends on the child order
		// in the user_feedback layout.
		dialogParent.addView(disclaimer, 2);
		disclaimer.setOnClickListener(new PhoneNumberDialogClickListener(this));

		// Hide the "don't ask again" checkbox.
		errorDialog.findViewById(R.id.cboxDontAskAgain).setVisibility(View.GONE);

		// Hide the dialog's option button.
		errorDialog.findViewById(R.id.btnNo).setVisibility(View.GONE);

		// Set the dialog's confirm button's text.
		Button dismiss = (Button) errorDialog.findViewById(R.id.btnYes);
		dismiss.setText(R.string.btnDismiss);
		// The dialog is not cancelable, so this button is the only way to close it.
		dismiss.setOnClickListener(new CancelDialogClickListener(this, errorDialog));

		// Show the dialog.
		errorDialog.show();

	}

}
