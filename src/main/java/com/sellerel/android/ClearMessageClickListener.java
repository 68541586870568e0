package com.sellerel.android;

import android.view.View;
import android.widget.EditText;

/**
 * Listener for the clear message button in the comment dialog
 *
 */
final class ClearMessageClickListener implements View.OnClickListener {
	final CoverFlowFacebookListener parent;
	final EditText etMessage;
	
	/**
	 * Instantiates a new clear message click listener.
	 *
	 * @param parent the parent class
	 * @param etMessage the edit text containing the message to be cleared
	 */
	ClearMessageClickListener(CoverFlowFacebookListener parent, EditText etMessage) {
		this.parent = parent;
		this.etMessage = etMessage;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View clearButton) {
		// Setting empty text fires the TextWatcher, so ClearButtonVisibilityWatcher hides this
		// same clear button once the message is cleared.
		etMessage.setText("");
	}
}
