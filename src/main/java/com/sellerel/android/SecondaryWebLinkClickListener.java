/*
 * Opens the assistance offer URL at this row in the in-app ActivityWebView. index must lie within
 * assistOfferUrls.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class SecondaryWebLinkClickListener implements View.OnClickListener {
	
	final ActivityProgramCoupons activity;
	final int index;

	SecondaryWebLinkClickListener(ActivityProgramCoupons activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity.context, ActivityWebView.class);
		// The web view receives the address under the "url" extra.
		intent.putExtra("url", activity.assistOfferUrls[index]);
		activity.startActivity(intent);
	}

}
