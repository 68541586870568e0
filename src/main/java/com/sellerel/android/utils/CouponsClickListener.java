package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityHTTPRequest;

/**
 * Asks for the campaign list; the landing page's request code 1 opens the campaigns from its reply.
 */
final class CouponsClickListener implements View.OnClickListener {
	final LandingButtonsFragment fragment;

	CouponsClickListener(LandingButtonsFragment landingButtonsFragment) {
		fragment = landingButtonsFragment;
	}

	@Override
	public final void onClick(View v) {
		XmlRequestBuilder.responseText = XmlRequestBuilder.getCampaignDetails("", "0");
		fragment.getActivity().startActivityForResult(new Intent(fragment.context, ActivityHTTPRequest.class), 1);
	}
}
