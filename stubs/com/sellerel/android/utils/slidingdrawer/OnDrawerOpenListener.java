// Stand-in for the sliding drawer widget's open listener (com.sellerel.android.utils.slidingdrawer,
// missing from the checkout and not available as a library).
package com.sellerel.android.utils.slidingdrawer;

/**
 * Told once each time the drawer goes from closed to open.
 */
public interface OnDrawerOpenListener {
	void onDrawerOpened();
}
