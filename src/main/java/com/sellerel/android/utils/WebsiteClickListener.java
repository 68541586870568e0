/*
 * Landing-page click handler that LandingButtonsFragment binds to the our_website menu item.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens XmlRequestBuilder.clientSiteUrl in whichever app handles ACTION_VIEW for it.
 */
final class WebsiteClickListener implements View.OnClickListener {
    final LandingButtonsFragment fragment;

    WebsiteClickListener(LandingButtonsFragment landingButtonsFragment) {
        fragment = landingButtonsFragment;
    }

    @Override
    public final void onClick(View v) {
        Uri uriUrl = Uri.parse(XmlRequestBuilder.clientSiteUrl);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        // NEW_TASK starts the viewer in its own task instead of on top of this app's back stack.
        launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().startActivity(launchBrowser);
    }
}
