package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * The <code>DeleteConfirmListener</code> class is the event listener for the
 * dialog displayed within the <code>onClick</code> method of
 * {@link DeleteCouponClickListener}. It processes the delete action by
 * launching an instance of {@link ActivityHTTPRequest}.
 *
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /** The reference to the parent instance of the current listener. */
    final DeleteCouponClickListener parent;

    /**
     * Creates an instance of the <code>DeleteConfirmListener</code> class with
     * the reference to the parent instance.
     *
     * @param button
     *            The reference to the parent instance of the current listener.
     */
    DeleteConfirmListener(final DeleteCouponClickListener button) {
        parent = button;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intent nextActivity;

        // selectedPosition is kept current by CouponSelectionListener. couponItems is filled in
        // the same order as the cover-flow images, so the position picks the shown coupon's id.
        XmlRequestBuilder.responseText =
                XmlRequestBuilder
                        .deleteCoupon((String) parent.flow.couponItems
                                .get(parent.flow.selectedPosition));
        nextActivity =
                new Intent(parent.flow.context, ActivityHTTPRequest.class);
        // Request code 2 tells the delete result apart from other requests started by the
        // activity.
        parent.flow.startActivityForResult(nextActivity, 2);
    }
}
