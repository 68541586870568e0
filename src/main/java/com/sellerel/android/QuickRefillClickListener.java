package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Starts quick refill directly. Unlike the scan path, the mobile number here is optional.
 */
final class QuickRefillClickListener implements View.OnClickListener {

        /** The activity in which the click listener is to be used. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final ActivityRefillByScanMobileNumber activity;

        /**
         * Constructor; instantiates the listener with a reference to the activity
         * in which it is to be used.
         *
         * @param activity The activity in which the listener is to be used.
         */
        QuickRefillClickListener(ActivityRefillByScanMobileNumber activity) {
                this.activity = activity;
        }

        @Override
        public final void onClick(View v) {

                // Failures go to the error activity, as in the other listeners of this screen.
                try {

                        // Flag used for whether validation has succeeded.
                        Boolean valid = true;

                        // String used to hold the cummulative validation error messages.
                        String errorMessages = "";

                        // Trim whitespaces from the mobile number text and store a reference to it.
                        String phonenumber = activity.homePhoneField.getText().toString().trim();

                        // Check that length is nonzero and not 10.
                        if (phonenumber.length() != 0 && phonenumber.length() != 10) {
                                // After trimming, only lengths 0 and 10 pass, so an empty number
                                // is accepted.
                                valid = false;

                                // Set the error message.
                                errorMessages = activity.context.getString(R.string.valMobileNumber);

                                // Focus on the mobile number view.
                                activity.homePhoneField.requestFocus();
                        }

                        if (valid) {

                                // Example: "0123456789" becomes "012-345-6789".
                                if (phonenumber.length() == 10) {

                                        String tmp = "";

                                        // Reconstruct the mobile number into the dashed pattern.
                                        tmp = "" + phonenumber.charAt(0) + phonenumber.charAt(1) + phonenumber.charAt(2);
                                        tmp = tmp + "-" + phonenumber.charAt(3) + phonenumber.charAt(4) + phonenumber.charAt(5);
                                        activity.phoneNumber = tmp + "-" + phonenumber.charAt(6) + phonenumber.charAt(7) + phonenumber.charAt(8) + phonenumber.charAt(9);
                                }else{
                                        // Cleared so that a number formatted on an earlier click
                                        // is not sent once the field has been emptied.
                                        activity.phoneNumber = "";
                                }

                                // Launch the quickrefill activity with the entered phone number.
                                Intent quickRefillActivity = new Intent(activity.context, ActivityQuickRefill.class);
                                // Unlike the scan path and QuickRefillOptionListener, this launch
                                // does not set XmlRequestBuilder.quickRefillStarted.
                                quickRefillActivity.putExtra("newQuickRefill", true);
                                quickRefillActivity.putExtra("pickupMode", (activity.asapRadio.isChecked()) ? "pickupAsap" : "pickupNextBusinessDay");
                                quickRefillActivity.putExtra("quickRefillPhoneNumber", activity.phoneNumber);
                                activity.startActivity(quickRefillActivity);


                        } else {

                                // Display the validation error(s).
                                AppUtils.showError(activity.context, errorMessages);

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
