/*
 * Opens a past survey of ActivitySurveys. The index selects an entry of oldSurveyIds, which
 * becomes the static notificationId and the first of the answerOptions passed to a SurveyFetchTask
 * started with the value 2.
 */
package com.sellerel.android;

import android.view.View;

final class PastSurveyClickListener implements View.OnClickListener {
	final ActivitySurveys surveys;
	final View view;
	final int index;

	PastSurveyClickListener(ActivitySurveys surveys, View v, int index) {
		this.surveys = surveys;
		this.view = v;
		this.index = index;
	}

	public final void onClick(View view) {
		String viewId = this.view.toString().toUpperCase();

		surveys.answerOptions = new String[] {
				surveys.oldSurveyIds[index],
				"survey",
				"fetch"};

		ActivitySurveys.notificationId = surveys.oldSurveyIds[index];

		new SurveyFetchTask(surveys, 2, surveys.answerOptions).execute();
	}

}
