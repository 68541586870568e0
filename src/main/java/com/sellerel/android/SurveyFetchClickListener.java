/*
 * Starts loading the survey at the stored index. It records the survey id and index in
 * ActivitySurveys statics, builds the request options and runs SurveyFetchTask in mode 1, which
 * starts the survey once the fetch succeeds.
 */
package com.sellerel.android;

import android.view.View;

/**
 * OnClickListener that fetches the questions of the selected survey.
 */
final class SurveyFetchClickListener implements android.view.View.OnClickListener {
	final ActivitySurveys surveys;
	final View view;
	final int index;

	SurveyFetchClickListener(ActivitySurveys surveys, View v, int index) {
		this.surveys = surveys;
		this.view = v;
		this.index = index;
	}

	public final void onClick(View view) {
		
		String viewId = this.view.toString().toUpperCase();

		// Options are the survey id followed by "survey" and "fetch".
		surveys.answerOptions = new String[] {
				surveys.newSurveyIds[index],
				"survey",
				"fetch"};

		ActivitySurveys.notificationId = surveys.newSurveyIds[index];
		ActivitySurveys.selectedIndex = index;

		new SurveyFetchTask(surveys, 1, surveys.answerOptions).execute();
	}

}
