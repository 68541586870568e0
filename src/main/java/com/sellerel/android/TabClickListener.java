/*
 * Click handler bound to one tab index at construction; each click asks the details screen to show
 * that tab.
 */
package com.sellerel.android;

import android.view.View;

public final class TabClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;
	private int tabIndex;
	
	public TabClickListener(ActivityPharmacyDetails d, int i) {
		details = d;
		tabIndex = i;
	}
	
	public final void
	onClick(View view) {
		details.showTab(tabIndex);
	}
}
