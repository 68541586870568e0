package com.sellerel.android;

import android.view.View;

/**
 * Returns to previous page on tap
 */
final class PharmacySearchPreviousPageClickListener
implements View.OnClickListener {
	final ActivityPharmaciesSearchResult activity;
	
	PharmacySearchPreviousPageClickListener(ActivityPharmaciesSearchResult a) {
		activity = a;
	}
	/**
	 * Moves one page before the shared currentPage. Any bounds check is left to loadPage.
	 */
	public final void
	onClick(View view) {
		// Go to previous page
		ActivityPharmaciesSearchResult.loadPage(activity,
			ActivityPharmaciesSearchResult.currentPage - 1);
	}
}
