/*
 * Shows the given view while the watched text is non-empty, and makes it invisible when the text
 * is empty, so it still holds its layout space. Only onTextChanged acts; the other two callbacks
 * do nothing.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ViewVisibilityTextWatcher implements TextWatcher {
	final ActivityCouponsSavedCoverFlow flow;
	View view;

	public ViewVisibilityTextWatcher(ActivityCouponsSavedCoverFlow f, View v) {
		flow = f;

		view = v;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() != 0) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}
}
