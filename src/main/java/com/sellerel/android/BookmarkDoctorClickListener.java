package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Asks the user to confirm before bookmarking the doctor of the prescription shown.
 */
final class BookmarkDoctorClickListener implements View.OnClickListener {
	
	/** the local instance of the parent activity */
	final ActivityPrescriptionsDetails details;

	
	/**
	 * default constructor, stores the instance of the outer class
	 */
	BookmarkDoctorClickListener(ActivityPrescriptionsDetails parent) {
		
		this.details = parent;
	}
	
	
	/**
	 * ask the user to confirm bookmarking the doctor
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public final void onClick(View v) {
		
		AlertDialog alertDialog;

		// Yes and No buttons are added before show(); only Yes bookmarks.
		alertDialog = AppUtils.buildErrorDialog(details.context, details.context.getString(R.string.confBookmarkDoctor));
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, details.context.getString(R.string.btnYes), new BookmarkYesListener(this));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, details.context.getString(R.string.btnNo), new BookmarkNoListener(this));
		alertDialog.show();
	}
}
