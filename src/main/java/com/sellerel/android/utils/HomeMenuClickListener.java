package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityError;
import com.sellerel.android.ActivityHomePage;

/**
 * Toolbar button 5. It returns to the home page with CLEAR_TOP, dropping the screens above it.
 */
final class HomeMenuClickListener implements View.OnClickListener {
    final MainMenuToolbar toolbar;

    HomeMenuClickListener(MainMenuToolbar toolbar2) {
        toolbar = toolbar2;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Change the selected button
            MainMenuToolbar.selectedButton = 5;
            // On clicking the Home button, we need to know where we came from
            Intent intentMainMenu = new Intent(view.getContext(), ActivityHomePage.class);
            intentMainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Has the user viewed an archived prescription before getting to the menu?
            if (XmlRequestBuilder.showingActivePrescriptions) {
                // No they haven't, return a value trapped in the menu page to allow it to reinitialise itself - just reload the menu
                intentMainMenu.putExtra("archivedHomePage", false);
            }
            else {
                // Archived prescription was hit prior to coming to the menu page.
                // Add a boolean value to the intent to check for in the menu whether we need to force a repopulate prescription and archive
                intentMainMenu.putExtra("archivedHomePage", true);
            }
            view.getContext().startActivity(intentMainMenu);

        }
        catch (Exception e) {
            // Critical error when trying to load the Home page
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent i = new Intent(view.getContext(), ActivityError.class);
            i.putExtra("severity", 0);
            view.getContext().startActivity(i);
        }
    }
}
