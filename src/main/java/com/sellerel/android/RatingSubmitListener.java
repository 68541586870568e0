/*
 * Moves a survey shown in a dialog on to its next question, and after the last one sends the
 * rating as a notification confirmation via ActivityHTTPRequest under request code 8. Progress and
 * the answer live in static fields of ActivityHomePage that the other survey listeners share.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class RatingSubmitListener implements View.OnClickListener {
    final ActivityHomePage homePage;
    final Dialog dialog;

    RatingSubmitListener(ActivityHomePage activity, Dialog dialog) {
        homePage = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Incremented before the check, so with questionCount 3, answering index 2 makes it 3 and
        // submits.
        ++ActivityHomePage.surveyQuestionIndex;

        if (ActivityHomePage.surveyQuestionIndex < homePage.questionCount) {
            homePage.showSurveyQuestion(homePage.questionIds[ActivityHomePage.surveyQuestionIndex]);
        } else {
            // A rating of 0 is sent as "1"; any other value is sent as is.
            String value = String.valueOf(ActivityHomePage.ratingValue == 0 ? 1 : ActivityHomePage.ratingValue);

            XmlRequestBuilder.responseText = XmlRequestBuilder
                    .confirmNotificationResponse(new String[] { ActivityHomePage.selectedId, value });

            Intent intent = new Intent(homePage.context, ActivityHTTPRequest.class);
            homePage.startActivityForResult(intent, 8);
        }

        // Both branches cancel the dialog and set enrollPending.
        dialog.cancel();
        ActivityPatientProgramDetails.enrollPending = true;
    }
}
