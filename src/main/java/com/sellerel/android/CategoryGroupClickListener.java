/*
 * Toggles a category group open or shut when its row is tapped. The row's own click listener
 * handles taps here in place of the list's default expand behaviour, so this code does the
 * toggling itself.
 */
package com.sellerel.android;

import android.view.View;

final class CategoryGroupClickListener implements View.OnClickListener {
	final CategoriesExpandableAdapter parent;
	final int groupPosition;
	
	CategoryGroupClickListener(CategoriesExpandableAdapter parent, int groupPosition) {
		this.parent = parent;
		this.groupPosition = groupPosition;
	}
	
	@Override
	public final void onClick(View view) {
		// Toggle: expand only when the group was not already expanded
		if(!parent.activity.listView.collapseGroup(groupPosition)) {
    		parent.activity.listView.expandGroup(groupPosition);
    	}
	}
}
