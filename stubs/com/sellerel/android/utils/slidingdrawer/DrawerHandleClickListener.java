// Part of the stand-in for the sliding drawer widget (com.sellerel.android.utils.slidingdrawer,
// missing from the checkout and not available as a library).
package com.sellerel.android.utils.slidingdrawer;

import android.view.View;

/**
 * A click on the drawer's handle opens a closed drawer and closes an open one.
 */
final class DrawerHandleClickListener implements View.OnClickListener {
	private final MultiDirectionSlidingDrawer drawer;

	DrawerHandleClickListener(MultiDirectionSlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onClick(View view) {
		if (drawer.isOpened()) {
			drawer.close();
		} else {
			drawer.open();
		}
	}
}
