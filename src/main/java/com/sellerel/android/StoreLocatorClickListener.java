/*
 * Opens the store locator in selection mode for registration so the user can pick a pharmacy, with
 * the result returning to the registration screen under request code 1. Any exception while
 * starting it is recorded in ActivityError.lastError, and the error screen opens with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class StoreLocatorClickListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration activity;

    /**
     * Private; callers use the two-argument constructor, whose byte argument is ignored and only
     * tells the two signatures apart.
     */
    private StoreLocatorClickListener(ActivityAddAccountNewUserEPharmRegistration activity) {
        this.activity = activity;
    }

    StoreLocatorClickListener(ActivityAddAccountNewUserEPharmRegistration activity, byte b) {
        this(activity);
    }

    @Override
    public void onClick(View v) {
        try {
            // Redirect to the Pharmacy Locator to select a pharmacy
            Intent intent = new Intent(activity.context, ActivityStoreLocator.class);
            intent.putExtra("IsSelectMode", true); // Indicate pharmacy selection mode
            intent.putExtra("pharmacyMode", "register"); // Set mode for registration
            // The registration screen receives the locator's result under the literal request code
            // 1.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Log and display any errors
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            Intent intent = new Intent(activity.context, ActivityError.class);
            intent.putExtra("severity", 0);
            activity.startActivity(intent);
        }
    }
}
