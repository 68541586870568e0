// Stand-in for the sliding drawer widget's close listener (com.sellerel.android.utils.slidingdrawer,
// missing from the checkout and not available as a library).
package com.sellerel.android.utils.slidingdrawer;

/**
 * Told once each time the drawer goes from open to closed.
 */
public interface OnDrawerCloseListener {
	void onDrawerClosed();
}
