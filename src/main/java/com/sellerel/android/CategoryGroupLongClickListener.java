package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class CategoryGroupLongClickListener implements View.OnLongClickListener {
	final CategoriesExpandableAdapter parent;
	final int groupPosition;
	
	CategoryGroupLongClickListener(CategoriesExpandableAdapter parent, int groupPosition) {
		this.parent = parent;
		this.groupPosition = groupPosition;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		// Marks a whole-category selection before recording the new category id and title.
		parent.activity.categoryMode = true;
    	parent.activity.selectedId = parent.activity.categoryIds[groupPosition];
    	parent.activity.selectedTitle = parent.activity.categoryNames[groupPosition];
    	// The category id goes in the seventh field and "500" in the eighth. The reply arrives
    	// with request code 0.
    	XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", parent.activity.campaignId, "", "", "", "", parent.activity.selectedId, "500", "1", "0", ""});
	   	Intent interfaceIntent = new Intent(parent.activity.context, ActivityHTTPRequest.class);
	   	parent.activity.startActivityForResult(interfaceIntent, 0);
		// True consumes the long press, so releasing the touch does not also deliver the normal
		// click.
		return true;
	}
}
