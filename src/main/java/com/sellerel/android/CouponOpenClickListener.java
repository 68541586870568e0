package com.sellerel.android;

import android.view.View;

/**
 * A click listener that opens the coupon currently selected in the cover flow
 *
 */
final class CouponOpenClickListener implements View.OnClickListener {
	final ActivityCouponsCoverFlow activity;
	
	/**
	 * Instantiates a new coupon open click listener.
	 *
	 * @param activity the calling activity
	 */
    CouponOpenClickListener(ActivityCouponsCoverFlow activity) {
    	this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View coupon) {
    	// Title and URL are both read at the cover flow's current selection, so couponTitles and
    	// couponUrls must stay index-aligned with the gallery items.
    	activity.shareOnFacebook((String) activity.couponTitles.get(activity.coverFlow.getSelectedItemPosition()), (String) activity.couponUrls.get(activity.coverFlow.getSelectedItemPosition()));
    }
}
