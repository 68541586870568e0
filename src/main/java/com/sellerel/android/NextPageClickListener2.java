package com.sellerel.android;

import android.view.View;

/**
 * Advances to next page on tap
 */
final class NextPageClickListener2
implements View.OnClickListener {
	final ActivityPharmaciesSearchResult activity;
	
	NextPageClickListener2(ActivityPharmaciesSearchResult a) {
		activity = a;
	}
	/**
	 * Moves one page past the shared currentPage. Any bounds check is left to loadPage.
	 */
	public final void
	onClick(View view) {
		// Advance page
		ActivityPharmaciesSearchResult.loadPage(activity,
			ActivityPharmaciesSearchResult.currentPage + 1);
	}
}
