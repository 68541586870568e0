/*
 * Does the same page routing as AdherenceTosCommandListener but keys on the current page's
 * actionLabel instead of actionType. Continue and back move ActivityAdherenceTOS.pageIndex and
 * refresh the page, enroll asks for confirmation, and email shows a placeholder message. There is
 * no close branch here, so a label of close, like any other unmatched label, leaves the screen
 * unchanged.
 */
package com.sellerel.android;

import android.app.Activity;
import android.view.View;

import com.sellerel.android.utils.AppUtils;

final class AdherenceTosPrimaryButtonListener implements View.OnClickListener {

	final ActivityAdherenceTOS activity;
	
	private AdherenceTosPrimaryButtonListener(ActivityAdherenceTOS activityIn) {
		this.activity = activityIn;
	}

	AdherenceTosPrimaryButtonListener(ActivityAdherenceTOS activityIn, byte unused) {
		this(activityIn);
	}
	
	@Override
	public final void onClick(View v) {

		if (this.activity.pages[this.activity.pageIndex].actionLabel.equalsIgnoreCase("continue")) {

            // Continue wraps around: on the last of 4 pages, index 3 becomes (3+1)%4 = 0, while a
            // single page stays put.
            if (this.activity.pages.length > 1) {
                // Advance index to next view
                this.activity.pageIndex = (this.activity.pageIndex + 1) % this.activity.pages.length;

                // Change screen
                this.activity.refreshPage();

            }

        } else if (this.activity.pages[this.activity.pageIndex].actionLabel.equalsIgnoreCase("back")) {

            if (this.activity.pages.length > 1) {
                // Reverse index to previous view
                this.activity.pageIndex = (this.activity.pageIndex - 1) % this.activity.pages.length;

                // If index is negative, close; else reverse to previous view
                if (this.activity.pageIndex < 0) {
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

        } else if (this.activity.pages[this.activity.pageIndex].actionLabel.equalsIgnoreCase("enroll")) {

            // Enroll user in adherence program
        	this.activity.showEnrollConfirmation();

        }  else if (this.activity.pages[this.activity.pageIndex].actionLabel.equalsIgnoreCase("email")) {

        	// Email action is not implemented yet
        	AppUtils.showInfo(this.activity.context,"To be implemented");

        }

	}
	
}
