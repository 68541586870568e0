/*
 * Keeps ActivityCouponsCoverFlow in step with the coupon under the cover flow selection. It
 * records the index and enables Save only for coupons not flagged as saved. It shows the barcode
 * and valid-till rows when they have data and hides the buttons on the trailing item of a batch.
 * When the selection reaches four items before currentIndex, it starts a CoverFlowImageTask for up
 * to four more coupon images.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener that attaches to the coupon container upon loading an item
 *
 */
final class CouponSelectedListener implements AdapterView.OnItemSelectedListener {
	final ActivityCouponsCoverFlow activity;

	/**
	 * Instantiates a new item selected listener.
	 *
	 * @param activity the calling activity
	 */
	CouponSelectedListener(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int itemLabel, long itemId) {
		// selectedIndex then indexes savedFlagList, couponDetails and couponUrls, so all three
		// must cover every cover flow position.
		activity.selectedIndex = itemLabel;
		// A flag of "1" disables Save; any other value enables it.
		if (activity.savedFlagList.get(activity.selectedIndex).equals("1")) {
			activity.saveButton.setEnabled(false);
		}
		else {
			activity.saveButton.setEnabled(true);
		}
		if (activity.couponDetails.get(activity.selectedIndex).equals("")) {
			activity.barcodeView.setVisibility(View.GONE);
		}
		else {
			activity.barcodeView.setVisibility(View.VISIBLE);
		}
				
		// hide buttons if last item in a batch or if flagged
		if (itemLabel == activity.batchResults.size() - 1 && (activity.batchLoaded && activity.moreCoupons || activity.flagged)) {
			activity.buttonsLayout.setVisibility(View.INVISIBLE);
			activity.validTillLayout.setVisibility(View.INVISIBLE);
		}
		else {	
			// clear the text if the coupon has no value for it
			if (activity.couponUrls.get(activity.selectedIndex).equals("")) {
				activity.validTillView.setText("");
			}
			else {
				// The text shown is a fixed label, a space, and the couponUrls entry for the
				// selection.
				activity.validTillView.setText(activity.context.getString(2131361988) + " " + activity.couponUrls.get(activity.selectedIndex));
			}
			activity.buttonsLayout.setVisibility(View.VISIBLE);
			activity.validTillLayout.setVisibility(View.VISIBLE);
		}
			
		// load next batch
		if (activity.batchLoaded == false && itemLabel != 0 && itemLabel == activity.currentIndex - 4 && activity.couponRecords.contains(itemLabel) == false) {
			activity.couponRecords.add(itemLabel);
			if (activity.couponCount - activity.currentIndex > 0) {
				String[] images;
				// The remaining count decides how many URLs follow the batch number, capped at
				// four. Example: couponCount 10 and currentIndex 8 give 2, so images holds the
				// batch number, actualUrls[8] and actualUrls[9].
				switch (activity.couponCount - activity.currentIndex) {
					case 1: 
						// nextBatch is post-incremented, so the task gets the current batch number
						// and the next load gets one more.
						images = new String[] { String.valueOf(activity.nextBatch++), activity.actualUrls[activity.currentIndex] };
						break;
					case 2:
						images = new String[] { String.valueOf(activity.nextBatch++), activity.actualUrls[activity.currentIndex], activity.actualUrls[activity.currentIndex + 1] };
						break;
					case 3:
						images = new String[] { String.valueOf(activity.nextBatch++), activity.actualUrls[activity.currentIndex], activity.actualUrls[activity.currentIndex + 1], activity.actualUrls[activity.currentIndex + 2] };
						break;
					default: 
						images = new String[] { String.valueOf(activity.nextBatch++), activity.actualUrls[activity.currentIndex], activity.actualUrls[activity.currentIndex + 1], activity.actualUrls[activity.currentIndex + 2], activity.actualUrls[activity.currentIndex + 3]};
						break;
				}
				new CoverFlowImageTask(activity, (byte) 0).execute(images);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
