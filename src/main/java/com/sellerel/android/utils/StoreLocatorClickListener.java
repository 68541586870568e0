/*
 * Landing-page Store Locator button handler. It opens ActivityStoreLocator with pharmacyMode set
 * to storeLocatorMode, starting it from the fragment's host activity.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityStoreLocator;

final class StoreLocatorClickListener implements View.OnClickListener {
    final LandingButtonsFragment fragment;

    StoreLocatorClickListener(LandingButtonsFragment landingButtonsFragment) {
        fragment = landingButtonsFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(fragment.context, ActivityStoreLocator.class);
        i.putExtra("pharmacyMode", "storeLocatorMode");
        fragment.getActivity().startActivity(i);
    }
}
