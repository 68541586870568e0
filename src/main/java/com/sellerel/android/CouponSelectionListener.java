/*
 * Keeps the cover flow activity in step with the selected coupon. It records the position in
 * selectedPosition, which DeleteConfirmListener later reads, and sets the valid-till label from
 * couponNames. It shows the barcode image only when the savedItems entry is non-empty. Both lists
 * are filled by CouponImageLoadTask in cover flow order, so the position indexes them directly.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.AdapterView;

import com.winndixie.rx.android.R;

final class CouponSelectionListener implements AdapterView.OnItemSelectedListener {
    final ActivityCouponsSavedCoverFlow flow;

    CouponSelectionListener(final ActivityCouponsSavedCoverFlow parent) {
        this.flow = parent;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parentView, final View view,
            final int position, final long id) {
        flow.selectedPosition = position;

        // couponNames holds the valid-to dates, so an empty date clears the label instead of
        // showing the prefix on its own.
        if (((String) flow.couponNames.get(position)).equals("")) {
            flow.validTillText.setText("");
        } else {
            flow.validTillText.setText(flow.context
                    .getString(R.string.text_valid_till)
                    + " "
                    + ((String) flow.couponNames.get(position)));
        }

        if (((String) flow.savedItems.get(flow.selectedPosition)).equals("")) {
            flow.barcodeImage.setVisibility(android.view.View.GONE);
        } else {
            flow.barcodeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parentView) {
        // Do nothing
    }
}
