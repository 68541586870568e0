/*
 * Handles Submit on one survey question of the home page. It finds the checked answer, keeps its
 * text in ActivityHomePage.answerText and shows it in a toast. It then moves the static question
 * index on and shows the next question. After the last question, it sends the answer through
 * ActivityHTTPRequest with request code 8. Without a checked answer, it only prompts the user and
 * focuses the group.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sellerel.android.utils.XmlRequestBuilder;

final class SurveyOptionSubmitListener implements View.OnClickListener {
	final ActivityHomePage page;
	final RadioGroup answerGroup;
	final String[] answerValues;
	final String questionId;
	final String[] answerCodes;
	final Dialog dialog;
	
	SurveyOptionSubmitListener(final ActivityHomePage page,
			final RadioGroup answerGroup, final String[] answerValues,
			final String questionId, final String[] answerCodes,
			final Dialog dialog) {
		this.page = page;
		this.answerGroup = answerGroup;
		this.answerValues = answerValues;
		this.questionId = questionId;
		this.answerCodes = answerCodes;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View pressedView) {
		RadioButton radioBtn;
		int index = -1;
		boolean flag = false;
		// Takes the first checked child. Every child must be a RadioButton whose position matches
		// answerValues and answerCodes.
		for (int i = 0; i < answerGroup.getChildCount(); i++) {
			radioBtn = (RadioButton) answerGroup.getChildAt(i);
			if (radioBtn.isChecked()) {
				flag = true;
				index = i;
				break;
			}
		}
		if (flag) {
			ActivityHomePage.answerText = answerValues[index];

			Toast.makeText(page.context, answerValues[index],
					Toast.LENGTH_SHORT).show();
			// With totalQuestions 3, answering the third question raises the index to 3, which is
			// not below 3, so the request is sent.
			ActivityHomePage.surveyQuestionIndex++;
			if (ActivityHomePage.surveyQuestionIndex < page.totalQuestions) {
				page.showSurveyQuestion(page.questionIds[ActivityHomePage.surveyQuestionIndex]);
			} else {
				String qId;
				// For example, questionId "12" with answer code "A" gives "12#A;". Only this
				// question's answer code goes into the request.
				qId = questionId + "#" + answerCodes[index]
						+ ";";
				XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotificationResponse(
						new String[] { ActivityHomePage.selectedId, qId });
				final Intent intent = new Intent(page.context, ActivityHTTPRequest.class);
				page.startActivityForResult(intent, 8);
			}
			dialog.cancel();
		} else {
			Toast.makeText(page.context, "Please choose an answer.",
					Toast.LENGTH_SHORT).show();
			answerGroup.requestFocus();
		}
		// enrollPending is set on every click, even when no answer was checked.
		ActivityPatientProgramDetails.enrollPending = true;
	}
}
