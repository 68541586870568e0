package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityError;
import com.sellerel.android.ActivityPharmacies;

/**
 * Toolbar button 2 opens the Pharmacies screen, with fromtoolbar set to true.
 */
final class PharmaciesMenuClickListener implements View.OnClickListener {
    final MainMenuToolbar toolbar;

    PharmaciesMenuClickListener(MainMenuToolbar toolbar2) {
        toolbar = toolbar2;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Change the selected button
            MainMenuToolbar.selectedButton = 2;
            // Launch the Pharmacies screen
            Intent intent2 = new Intent(view.getContext(), ActivityPharmacies.class);
            // CLEAR_TOP brings an existing Pharmacies screen forward and drops the screens above
            // it.
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.putExtra("fromtoolbar", true);
            view.getContext().startActivity(intent2);
        }
        catch (Exception e) {
            // Critical error when trying to load the Pharmacies screen
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent i = new Intent(view.getContext(), ActivityError.class);
            i.putExtra("severity", 0);
            view.getContext().startActivity(i);
        }
    }
}
