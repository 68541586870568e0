package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Helper class that contains all the relevant UI elements used to display a
 * coupon in the parent {@link ActivityCouponsList} view.
 *
 */
final class ViewHolder {
    /** The thumbnail of the coupon image to be displayed in the current row. */
    ImageView thumbnail;

    /** The image indicating whether the current coupon can be added. */
    ImageView cartIcon;

    /** The title of the coupon in the current row. */
    TextView title;

    /** The subtitle of the coupon in the current row. */
    TextView subtitle;

    /** The reference to the parent {@link CouponsListAdapter} instance. */
    final CouponsListAdapter adapter;

    /**
     * Creates an instance of the <code>ViewHolder</code> class with the
     * reference to the parent {@link CouponsListAdapter} instance.
     *
     * @param parent
     *            The parent {@link CouponsListAdapter} instance.
     */
    ViewHolder(final CouponsListAdapter parent) {
        // The four views stay null until CouponsListAdapter.getView fills them on first inflation.
        this.adapter = parent;
    }
}
