package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * The <code>CouponAddClickListener</code> class is used to handle clicks on
 * the add button (+) located on coupon rows in the parent
 * {@link ActivityCouponsList} view. It saves the coupon through
 * {@link ActivityHTTPRequest} and hides the button. If there is any error
 * while trying to get the current position and save the coupon, the details
 * of the exception are reported through {@link ActivityError}.
 */
final class CouponAddClickListener implements View.OnClickListener {
    /** The reference to the parent instance of the current list adapter. */
    final CouponsListAdapter adapter;

    /**
     * The position of the current coupon being saved through this listener.
     */
    final int position;

    /**
     * Creates an instance of the <code>CouponAddClickListener</code> class
     * with the reference to the current list adapter and the position of the
     * current row being rendered.
     *
     * @param parent
     *            The reference to the current list adapter.
     * @param index
     *            The position of the current row being rendered.
     */
    CouponAddClickListener(final CouponsListAdapter parent, final int index) {
        this.adapter = parent;
        position = index;
    }

    @Override
    public void onClick(final View currentView) {
        Intent nextActivity;

        try {
            // Must match the offset formula in CouponsListAdapter.getView. For example, page 2,
            // row 3, batch 1 gives (2-1)*20 + 3 - 0 = 23.
            adapter.list.selectedIndex = (ActivityCouponsList.currentPage - 1)
                    * 20
                    + position
                    - (adapter.list.batchIndex - 1)
                    * Integer.parseInt("500");

            // The save request is stored in the shared responseText before ActivityHTTPRequest is
            // launched.
            XmlRequestBuilder.responseText = XmlRequestBuilder
                    .saveCoupon(adapter.list.couponIds[adapter.list
                            .selectedIndex]);
            nextActivity =
                    new Intent(adapter.list.context, ActivityHTTPRequest.class);
            // Request code 1 identifies the save result in the activity's onActivityResult.
            adapter.list.startActivityForResult(nextActivity, 1);
            // Reached only if nothing above threw, so after a failure the button stays visible and
            // can be pressed again.
            currentView.setVisibility(android.view.View.GONE);
        } catch (final Exception e) {
            // Any failure, including an index outside the batch arrays, is reported through
            // ActivityError with severity 0.
            ActivityError.lastError =
                    new ErrorReport(getClass().toString(), e);
            nextActivity =
                    new Intent(adapter.list.context, ActivityError.class);
            nextActivity.putExtra("severity", 0);
            adapter.list.startActivity(nextActivity);
        }
    }
}
