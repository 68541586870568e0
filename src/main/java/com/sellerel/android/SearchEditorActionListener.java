/*
 * Handles the keyboard search action in the store search box. Text that is blank after trimming
 * shows the valSearchCriterion alert; otherwise the trimmed text becomes searchQuery and a store
 * search starts.
 */
package com.sellerel.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class SearchEditorActionListener implements
		TextView.OnEditorActionListener {
	SearchEditorActionListener(ActivityStoreLocator activityStoreLocator,
			EditText searchNameOrRadius) {
		this.outer = activityStoreLocator;
		searchNameOrRadius1 = searchNameOrRadius;
	}

	final ActivityStoreLocator outer;
	final EditText searchNameOrRadius1;

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			if ((searchNameOrRadius1.getText().toString().trim().equals(""))) {
				AppUtils.showAlert(
						outer.context,
						R.string.valSearchCriterion);
			}

			else {

				outer.searchQuery = searchNameOrRadius1.getText().toString()
						.trim();
				outer.startStoreSearch();

			}
			// True is returned for both outcomes of the search action, so the editor skips its
			// default handling; any other action returns false and keeps the default.
			handled = true;
		}
		return handled;
	}
}
