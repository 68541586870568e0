/*
 * Toolbar click handler for the Accounts button. It marks button 4 in the static
 * MainMenuToolbar.selectedButton and opens ActivityAccountsNew with the fromtoolbar extra. If the
 * launch throws, the exception goes into ActivityError.lastError and the error screen opens with
 * severity 0 instead.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityAccountsNew;
import com.sellerel.android.ActivityError;

final class AccountsMenuClickListener implements View.OnClickListener {
    final MainMenuToolbar toolbar;

    AccountsMenuClickListener(MainMenuToolbar menuToolbar) {
        toolbar = menuToolbar;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Change the selected button
            MainMenuToolbar.selectedButton = 4;
            // Launch the Accounts screen
            Intent intent = new Intent(view.getContext(), ActivityAccountsNew.class);
            // CLEAR_TOP reuses an Accounts screen already in the task and closes the screens above
            // it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromtoolbar", true);
            view.getContext().startActivity(intent);
        }
        catch (Exception e) {
            // Critical error when trying to load the Accounts screen
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(view.getContext(), ActivityError.class);
            errorIntent.putExtra("severity", 0);
            view.getContext().startActivity(errorIntent);
        }
    }
}
