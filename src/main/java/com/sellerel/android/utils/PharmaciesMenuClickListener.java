/*
 * Toolbar click handler for the Pharmacies button. It marks button 2 in the static
 * MainMenuToolbar.selectedButton and opens ActivityPharmacies with the fromtoolbar extra. If the
 * launch throws, the exception goes into ActivityError.lastError and the error screen opens with
 * severity 0 instead.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityError;
import com.sellerel.android.ActivityPharmacies;

final class PharmaciesMenuClickListener implements View.OnClickListener {
    final MainMenuToolbar toolbar;

    PharmaciesMenuClickListener(MainMenuToolbar menuToolbar) {
        toolbar = menuToolbar;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Change the selected button
            MainMenuToolbar.selectedButton = 2;
            // Launch the Pharmacies screen
            Intent intent = new Intent(view.getContext(), ActivityPharmacies.class);
            // CLEAR_TOP reuses a Pharmacies screen already in the task and closes the screens
            // above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromtoolbar", true);
            view.getContext().startActivity(intent);
        }
        catch (Exception e) {
            // Critical error when trying to load the Pharmacies screen
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(view.getContext(), ActivityError.class);
            errorIntent.putExtra("severity", 0);
            view.getContext().startActivity(errorIntent);
        }
    }
}
