package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

/**
 * Returns to the welcome page and passes along the activity's inline refill message.
 */
final class WelcomePageClickListener implements View.OnClickListener {

        /** The activity in which the click listener is to be used. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final ActivityRefillByScanSuccessful activity;

        /**
         * Constructor; instantiates the listener with a reference to the activity
         * in which it is to be used.
         *
         * @param activity The activity in which the listener is to be used.
         */
        WelcomePageClickListener(ActivityRefillByScanSuccessful activity) {
                this.activity = activity;
        }

        @Override
        public final void onClick(View v) {

                try {

                        // Switch back to the welcome page.
                        Intent welcomeIntent = new Intent(activity.context, ActivityWelcomePage.class);
                        // If the welcome page is already in the task, the activities above it are
                        // closed and the existing instance receives this intent instead of a new
                        // one being created.
                        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        welcomeIntent.putExtra("refillInlineMessage", activity.inlineMessage);
                        activity.startActivity(welcomeIntent);

                        // Closes this screen even when the welcome page is not below it in the
                        // task.
                        activity.finish();

                } catch (Exception ex) {

                        // Save the error report
                        ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

                        // Switch to the error activity for a report
                        Intent errorIntent = new Intent(activity.context, ActivityError.class);
                        errorIntent.putExtra("severity", 0);
                        activity.startActivity(errorIntent);

                }

        }

}
