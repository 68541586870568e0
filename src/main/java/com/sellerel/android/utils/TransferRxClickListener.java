/*
 * Landing-page Transfer Rx button handler. It opens ActivityTransferRxUserType with an integer ID
 * extra of 1, starting it from the fragment's host activity.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityTransferRxUserType;

final class TransferRxClickListener implements View.OnClickListener {
    final LandingButtonsFragment fragment;

    TransferRxClickListener(LandingButtonsFragment landingButtonsFragment) {
        fragment = landingButtonsFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(fragment.context, ActivityTransferRxUserType.class);
        i.putExtra("ID", 1);
        fragment.getActivity().startActivity(i);
    }
}
