/*
 * Handles the answer button of a multiple-choice survey question. If a radio button in the group
 * is checked, its index selects the stored answer text and code. Then either the next question is
 * shown or, after the last one, a confirmation request is built and sent through
 * ActivityHTTPRequest. Question position is kept in the shared static
 * ActivitySurveys.questionIndex.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * OnClickListener that records the selected answer and shows the next question,
 * or submits the response after the last question.
 */
final class SurveyAnswerClickListener implements View.OnClickListener {
	final ActivitySurveys surveys;
	final RadioGroup group;
	final String[] answerValues;
	final String questionId;
	final String[] answerCodes;
	final Dialog dialog;
	
	SurveyAnswerClickListener(ActivitySurveys surveys, RadioGroup group,
			String[] answerValues, String questionId, String[] answerCodes, Dialog dialog) {
		this.surveys = surveys;
		this.group = group;
		this.answerValues = answerValues;
		this.questionId = questionId;
		this.answerCodes = answerCodes;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
         boolean answerChecked = false;
 	
		// Every child of the group is cast to RadioButton, so the group must hold nothing else.
		for (int h = 0; h < group.getChildCount(); ++h) {
			if (((RadioButton)group.getChildAt(h)).isChecked()) {
				answerChecked = true;
				break;
  	   	        }
	   	      }
	    
		// when an answer is checked, go to the next question
		if (answerChecked) {
			
			int temp = -1;
			
			// The checked button's child index also indexes answerValues and answerCodes, so those
			// arrays follow the button order.
			for (int i = 0; i < group.getChildCount(); ++i) {
				RadioButton radioButton = (RadioButton) group.getChildAt(i);
				if (radioButton.isChecked()) {
					temp = i;
					break;
				}
			}
			
			ActivitySurveys.answerText = answerValues[temp];
			ActivitySurveys.questionIndex++;
			if (ActivitySurveys.questionIndex < surveys.questionCount) {
				surveys.showQuestion(surveys.questionIds[ActivitySurveys.questionIndex]);
			} else {
		    	// For question id "12" and answer code "3" this yields "12#3;".
		    	String xmlList = questionId + "#" + answerCodes[temp] + ";";
		    	
		    	String[] options = {ActivitySurveys.notificationId, xmlList};
		    	
		    	XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotificationResponse(options);
		    	
		    	Intent myIntent = new Intent(surveys.context, ActivityHTTPRequest.class);
								
				// Started for result with request code 2, the same code the rating and terms
				// submissions use.
				surveys.startActivityForResult(myIntent, 2);
			}
			dialog.cancel();
		} else {	// if no answer is checked, set the focus on the answer group
			group.requestFocus();
		}
		// Set on every click, whether or not an answer was checked.
		ActivityPatientProgramDetails.enrollPending = true;
	}

}
