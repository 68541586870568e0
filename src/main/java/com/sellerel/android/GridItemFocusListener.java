/*
 * Turns a home grid cell's label black when the cell gains focus.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Listener to handle focus changes on grid items.
 */
final class GridItemFocusListener implements View.OnFocusChangeListener {

	final HomeGridAdapter adapter;

	GridItemFocusListener(HomeGridAdapter homeGridAdapter) {
		adapter = homeGridAdapter;
	}

	public final void onFocusChange(View v, boolean hasFocus) {

		// Losing focus changes nothing, so the black color stays until the cell is rebound.
		if (hasFocus) {
			TextView tv = (TextView) v.findViewById(R.id.tvGridText);
			tv.setTextColor(adapter.activity.context.getResources().getColor(R.color.black));
		}
	}
}
