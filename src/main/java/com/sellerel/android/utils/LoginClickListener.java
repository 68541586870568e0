/*
 * Landing-page Prescriptions button handler. It opens ActivityLoginSplash with comingFromLanding
 * set, starting it from the fragment's host activity.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityLoginSplash;

final class LoginClickListener implements View.OnClickListener {
    final LandingButtonsFragment fragment;

    LoginClickListener(LandingButtonsFragment landingButtonsFragment) {
        fragment = landingButtonsFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(fragment.context, ActivityLoginSplash.class);
        i.putExtra("comingFromLanding", true);
        fragment.getActivity().startActivity(i);
    }
}
