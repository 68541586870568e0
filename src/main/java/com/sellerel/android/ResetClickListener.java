package com.sellerel.android;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.winndixie.rx.android.R;

/**
 * Reset button of ActivityMobileSignUp: empties the number and confirmation fields, fills them
 * again as the screen first did (the stored number in edit or add mode) and re-selects Decline.
 */
final class ResetClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityMobileSignUp activity;

	ResetClickListener(ActivityMobileSignUp activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int[] fields = { R.id.etMobilePart1, R.id.etMobilePart2, R.id.etMobilePart3,
				R.id.etMobileConfirmPart1, R.id.etMobileConfirmPart2, R.id.etMobileConfirmPart3 };
		for (int id : fields) {
			((EditText) activity.findViewById(id)).setText("");
		}
		activity.prefillMobileFields();
		((RadioButton) activity.findViewById(R.id.rbDecline)).setChecked(true);
	}
}
