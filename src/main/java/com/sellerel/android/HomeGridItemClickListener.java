/*
 * Opens a screen for a tapped home-grid cell, chosen by the homeTabs entry at its position,
 * compared without case. A tab name outside the six handled ones does nothing. Each branch except
 * refillsdue catches a failed start, stores an ErrorReport in ActivityError.lastError and opens
 * ActivityError with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class HomeGridItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityHomePage homePage;

    HomeGridItemClickListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position must be a valid index into homeTabs, or get throws. toString is compared
        // ignoring case, so "Prescriptions" also matches.
        if (homePage.homeTabs.get(position).toString().equalsIgnoreCase("prescriptions")) {
            try {
                Intent intent = new Intent(homePage.context, ActivityPrescriptions.class);
                // CLEAR_TOP: if this activity is already in the task, the ones above it are
                // removed instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homePage.startActivity(intent);
            } catch (Exception e) {
                // lastError is static and must be set before ActivityError starts.
                ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                Intent intent = new Intent(homePage.context, ActivityError.class);
                intent.putExtra("severity", 0);
                homePage.startActivity(intent);
            }
        } else if (homePage.homeTabs.get(position).toString().equalsIgnoreCase("pharmacies")) {
            try {
                Intent intent = new Intent(homePage.context, ActivityPharmacies.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homePage.startActivity(intent);
            } catch (Exception e) {
                ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                Intent intent = new Intent(homePage.context, ActivityError.class);
                intent.putExtra("severity", 0);
                homePage.startActivity(intent);
            }
        } else if (homePage.homeTabs.get(position).toString().equalsIgnoreCase("refillsdue")) {
            // All three arrays must be non-null. For example, 0 overdue, 2 upcoming and 0 current
            // give 2, so the screen opens.
            int refillCount = homePage.overdueRefills.length + homePage.upcomingRefills.length + homePage.currentRefills.length;

            // With no refills at all, the tap does nothing.
            if (refillCount != 0) {
                // The static document is pointed at the home page's document before
                // ActivityRefillsDue starts. This branch has no try and no CLEAR_TOP.
                XmlRequestBuilder.document = ActivityHomePage.xmlDocument;
                Intent intent = new Intent(homePage.context, ActivityRefillsDue.class);
                homePage.startActivity(intent);
            }
        } else if (homePage.homeTabs.get(position).toString().equalsIgnoreCase("doctors")) {
            try {
                Intent intent = new Intent(homePage.context, ActivityDoctors.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homePage.startActivity(intent);
            } catch (Exception e) {
                ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                Intent intent = new Intent(homePage.context, ActivityError.class);
                intent.putExtra("severity", 0);
                homePage.startActivity(intent);
            }
        } else if (homePage.homeTabs.get(position).toString().equalsIgnoreCase("patientprograms")) {
            try {
                Intent intent = new Intent(homePage.context, ActivityPatientPrograms.class);
                // Started for a result with code 7, and without CLEAR_TOP, unlike the other tabs.
                homePage.startActivityForResult(intent, 7);
            } catch (Exception e) {
                ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                Intent intent = new Intent(homePage.context, ActivityError.class);
                intent.putExtra("severity", 0);
                homePage.startActivity(intent);
            }
        } else if (homePage.homeTabs.get(position).toString().equalsIgnoreCase("account")) {
            try {
                Intent intent = new Intent(homePage.context, ActivityAccountsNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homePage.startActivity(intent);
            } catch (Exception e) {
                ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                Intent intent = new Intent(homePage.context, ActivityError.class);
                intent.putExtra("severity", 0);
                homePage.startActivity(intent);
            }
        }
    }
}
