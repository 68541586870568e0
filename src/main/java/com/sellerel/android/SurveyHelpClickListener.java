/*
 * Cancels the survey dialog and opens ActivityWebView on the help URL read from the
 * surveyinstance/assists/assistinstance/url path of the current XML, passed as the "url" extra.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlUtils;

final class SurveyHelpClickListener implements View.OnClickListener {
	final ActivitySurveys surveys;
	final Dialog dialog;
	
	SurveyHelpClickListener(ActivitySurveys surveys, Dialog dialog) {
		this.surveys = surveys;
		this.dialog = dialog;		
	}

    public final void onClick(View v) {
    	
    	// The dialog is closed before the web view starts, not after it returns.
    	dialog.cancel();
    	
    	Intent myIntent = new Intent(surveys.context, ActivityWebView.class);
    	
    	String url = XmlUtils.getDeepText("surveyinstance", "assists", "assistinstance", "url");
    	
    	myIntent.putExtra("url", url);
    	
    	surveys.startActivity(myIntent);
    	
    }	
	
}
