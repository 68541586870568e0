/*
 * Advances a rating survey. Each click moves the shared questionIndex forward and shows the next
 * question; after the last one it submits the stored rating through ActivityHTTPRequest with
 * request code 2.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class SurveyNextClickListener implements View.OnClickListener {
	final ActivitySurveys surveys;
	final Dialog dialog;
	
	SurveyNextClickListener(ActivitySurveys surveys, Dialog dialog) {
		this.surveys = surveys;
		this.dialog = dialog;		
	}

    public final void onClick(View v) {
    	ActivitySurveys.questionIndex++;
    			
		if (ActivitySurveys.questionIndex < surveys.questionCount) {
			surveys.showQuestion(surveys.questionIds[ActivitySurveys.questionIndex]);
		} else {
			// A rating of 0 is sent as 1, so 0 gives "1" and 4 gives "4"; the value is also kept
			// in ActivitySurveys.ratingAnswer.
			ActivitySurveys.ratingAnswer = String.valueOf(ActivitySurveys.ratingValue == 0 ? 1 : ActivitySurveys.ratingValue);
	    	
	    	String ratingAnswer = String.valueOf(ActivitySurveys.ratingValue == 0 ? 1 : ActivitySurveys.ratingValue);
	    	
	    	String[] options = {ActivitySurveys.notificationId, ratingAnswer};
	    	
	    	XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotificationResponse(options);
			
			Intent myIntent = new Intent(surveys.context, ActivityHTTPRequest.class);
							
			surveys.startActivityForResult(myIntent, 2);
		}
    	// The dialog is cancelled and enrollPending is set on both paths.
    	dialog.cancel(); 
    	
    	ActivityPatientProgramDetails.enrollPending = true;
    }
	
}
