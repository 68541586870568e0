package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityDoctors;
import com.sellerel.android.ActivityError;

/**
 * Toolbar button 3. It opens the Doctors screen only when doctorsModuleEnabled is "1"; otherwise it does
 * nothing and selectedButton stays unchanged.
 */
final class DoctorsMenuClickListener implements View.OnClickListener {
    final MainMenuToolbar toolbar;

    DoctorsMenuClickListener(MainMenuToolbar menuToolbar) {
        toolbar = menuToolbar;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Launch the Doctors screen only if enabled - otherwise do nothing
            if (XmlRequestBuilder.doctorsModuleEnabled.equals("1")) {
                // Change the selected button
                MainMenuToolbar.selectedButton = 3;
                Intent intent = new Intent(view.getContext(), ActivityDoctors.class);
                // CLEAR_TOP brings an existing Doctors screen forward and drops the screens above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fromtoolbar", true);
                view.getContext().startActivity(intent);
            }
        }
        catch (Exception e) {
            // Critical error when trying to load the Doctors screen
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(view.getContext(), ActivityError.class);
            errorIntent.putExtra("severity", 0);
            view.getContext().startActivity(errorIntent);
        }
    }
}
