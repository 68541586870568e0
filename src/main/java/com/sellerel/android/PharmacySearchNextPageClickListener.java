package com.sellerel.android;

import android.view.View;

/**
 * Advances to next page on tap
 */
final class PharmacySearchNextPageClickListener
implements View.OnClickListener {
	final ActivityPharmaciesSearchResult activity;
	
	PharmacySearchNextPageClickListener(ActivityPharmaciesSearchResult a) {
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
