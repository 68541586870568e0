package com.sellerel.android;

import android.view.View;

/**
 * The <code>CouponActionClickListener</code> class is used to handle the
 * clicks on the share button contained in the
 * {@link ActivityCouponsSavedCoverFlow} view.
 *
 */
final class CouponActionClickListener implements View.OnClickListener {
    /** The reference to the current activity instance. */
    final ActivityCouponsSavedCoverFlow flow;

    /**
     * Creates an instance of the <code>CouponActionClickListener</code> class
     * with the reference to the activity through which the current listener
     * is being set.
     *
     * @param parent
     *            The reference to the current activity instance.
     */
    CouponActionClickListener(final ActivityCouponsSavedCoverFlow parent) {
        // The activity is read on every click, so the selection is taken at click time.
        flow = parent;
    }

    @Override
    public void onClick(final View parent) {
        // Both lists are appended together in CouponImageLoadTask and stay aligned with the cover
        // flow. reflections holds image URLs and couponNames holds valid-to dates.
        flow.shareOnFacebook(
                (String) flow.reflections.get(flow.coverFlow
                        .getSelectedItemPosition()),
                (String) flow.couponNames.get(flow.coverFlow
                        .getSelectedItemPosition()));
    }
}
