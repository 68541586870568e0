/*
 * Handles a tap on a brand row. It records the brand's id and title on the activity, builds a
 * coupon request filtered by that brand, and opens ActivityHTTPRequest, whose result comes back to
 * the activity with request code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class BrandItemClickListener implements View.OnClickListener {
	final BrandsExpandableAdapter parent;
	final int position;
	
	BrandItemClickListener(BrandsExpandableAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
    public final void onClick(View view) {
    	// position indexes brandIds and brandNames in parallel, so both arrays must line up with
    	// brandLabels.
    	parent.activity.selectedBrandId = parent.activity.brandIds[position];
    	parent.activity.selectedBrandTitle = parent.activity.brandNames[position];
    	XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", parent.activity.campaignId, "", "", "", parent.activity.selectedBrandId, "", "500", "1", "0", ""});
	   	Intent interfaceIntent = new Intent(parent.activity.context, ActivityHTTPRequest.class);
	   	parent.activity.startActivityForResult(interfaceIntent, 0);
    }
}
