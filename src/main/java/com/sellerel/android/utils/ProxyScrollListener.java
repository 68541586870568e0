/*
 * Scroll listener that the proxy popup attaches only when its family list has more rows than fit.
 * On each scroll callback it turns the up and down arrow images black or grey, depending on
 * whether rows remain in that direction.
 */
package com.sellerel.android.utils;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class ProxyScrollListener implements AbsListView.OnScrollListener{
	ProxyScrollListener(ProxyUserPopup popup, ProxyUserAdapter adapter, ImageView ivArrowDown, ImageView ivArrowUp){
		this.popup = popup;
		this.adapter = adapter;
		this.downArrow = ivArrowDown;
		this.upArrow = ivArrowUp;
	}
	
	private ProxyUserPopup popup;
	private ProxyUserAdapter adapter;
	private ImageView downArrow, upArrow;
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// It reads the popup's list rather than the callback's view; these are the same list. With
		// 6 rows, a last visible position of 4 is below 5, so the arrow is black; at 5 it turns
		// grey.
		if (this.popup.listView.getLastVisiblePosition() < this.adapter.getCount() - 1) {
			this.downArrow.setImageResource(R.drawable.image_scroll_down_black);
		} else {
			this.downArrow.setImageResource(R.drawable.image_scroll_down_grey);
		}

		// The up arrow is black once the first row has scrolled off, that is, when the first
		// visible position is above 0.
		if (this.popup.listView.getFirstVisiblePosition() > 0) {
			this.upArrow.setImageResource(R.drawable.image_scroll_up_black);
		} else {
			this.upArrow.setImageResource(R.drawable.image_scroll_up_grey);
		}

	}
	
}
