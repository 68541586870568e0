package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

/**
 * Sends RESULT_OK back to the activity that started this one for a result, then closes.
 */
final class ResultOkClickListener implements View.OnClickListener {

        /** The containing activity; passed to the constructor. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final ActivityRefillByScanSuccessful activity;

        /**
         * Constructor.
         *
         * @param activity the containing activity.
         */
        ResultOkClickListener(ActivityRefillByScanSuccessful activity) {
                this.activity = activity;
        }

        @Override
        public final void onClick(View v) {

                try {

                        // Both branches return RESULT_OK with an empty intent, so the caller gets
                        // only the result code and no extras.
                        if (this.activity.newQuickRefill) {

                                // Set the result intent and send it back to the calling activity.
                                Intent newQuickRefillIntent = new Intent();

                                // Set the result back to the previous activity, and close.
                                activity.setResult(Activity.RESULT_OK, newQuickRefillIntent);
                                // setResult must come before finish; a result set after the
                                // activity finishes does not reach the caller.
                                activity.finish();

                        } else {

                                // Set the result intent and send it back to the calling activity.
                                Intent renewalIntent = new Intent();

                                // Set the result back to the previous activity, and close.
                                activity.setResult(Activity.RESULT_OK, renewalIntent);
                                activity.finish();

                        }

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
