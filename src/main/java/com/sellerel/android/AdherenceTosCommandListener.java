/*
 * Routes a click on the adherence Terms of Service screen by the current page's actionType,
 * compared case-insensitively. Continue and back move ActivityAdherenceTOS.pageIndex and call
 * refreshPage, enroll hands off to showEnrollConfirmation, close finishes the activity, and email
 * shows a placeholder message. The activity's pages array and pageIndex are shared state read and
 * written here, so pageIndex has to be a valid index when a click arrives. An actionType matching
 * none of these does nothing.
 */
package com.sellerel.android;

import android.app.Activity;
import android.view.View;

import com.sellerel.android.utils.AppUtils;

final class AdherenceTosCommandListener implements View.OnClickListener {

	final ActivityAdherenceTOS activity;
	
	private AdherenceTosCommandListener(ActivityAdherenceTOS activityIn) {
		this.activity = activityIn;
	}

	AdherenceTosCommandListener(ActivityAdherenceTOS activityIn, byte unused) {
		this(activityIn);
	}
	
	@Override
	public final void onClick(View v) {

		if (this.activity.pages[this.activity.pageIndex].actionType.equalsIgnoreCase("continue")) {

            // With a single page, continue does nothing; with more, the index wraps after the last
            // page, e.g. index 2 of 3 becomes (2+1)%3 = 0.
            if (this.activity.pages.length > 1) {
                // Advance index to next view
                this.activity.pageIndex = (this.activity.pageIndex + 1) % this.activity.pages.length;

                // Change screen
                this.activity.refreshPage();

            }

        } else if (this.activity.pages[this.activity.pageIndex].actionType.equalsIgnoreCase("back")) {

            if (this.activity.pages.length > 1) {
                // Reverse index to previous view
                this.activity.pageIndex = (this.activity.pageIndex - 1) % this.activity.pages.length;

                if (this.activity.pageIndex < 0) {
                    // If index is negative, close
                    this.activity.setResult(Activity.RESULT_CANCELED);
                    this.activity.finish();
                } else {
                    // Change screen
                    this.activity.refreshPage();
                }
            } else {
                // Only one page; close
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
            }

        } else if (this.activity.pages[this.activity.pageIndex].actionType.equalsIgnoreCase("enroll")) {

            // Enroll user in adherence program
        	this.activity.showEnrollConfirmation();

        } else if (this.activity.pages[this.activity.pageIndex].actionType.equalsIgnoreCase("close")) {

            // Close
            this.activity.finish();

        } else if (this.activity.pages[this.activity.pageIndex].actionType.equalsIgnoreCase("email")) {

        	// Email action is not implemented yet
        	AppUtils.showInfo(this.activity.context,"To be implemented");

        }

	}
		
}
