/*
 * Opens the surveys list for the program shown in the details activity. On click it finds the
 * first child element named surveys, ignoring case, under the activity's notification node, and
 * reads the titles and ids of its new and old survey instances. If both title lists are empty it
 * shows a toast; otherwise it starts ActivitySurveys with the four arrays.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Node;

final class SurveysClickListener implements View.OnClickListener
{
	final ActivityPatientProgramDetails detailsActivity;
	
	SurveysClickListener(ActivityPatientProgramDetails detailsActivity) {
		super();
		this.detailsActivity = detailsActivity;
	} // SurveysClickListener(ActivityPatientProgramDetails detailsActivity)
	
	@Override
	public final void onClick(View view) {
		Node surveysNode = null;
		
		String[] newSurveysTitles;
		
		String[] newSurveysIds;
		
		String[] oldSurveysTitles;
		
		String[] oldSurveysIds;
		
		// Only direct children are scanned. Non-element nodes such as text are skipped, and the
		// loop stops at the first match. The notification node must already be set, since it is
		// dereferenced here without a null check.
		for (int counter = 0; counter < detailsActivity.notificationNode.getChildNodes().getLength(); counter++)
		{
			Node tempNode = detailsActivity.notificationNode.getChildNodes().item(counter);
			
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
				if (tempNode.getNodeName().equalsIgnoreCase("surveys")) {
					surveysNode = tempNode;
					break;
				}
			} // if (tempNode.getNodeType() == Node.ELEMENT_NODE)
		} // for (int counter = 0; counter < detailsActivity.notificationNode.getChildNodes().getLength(); counter++)
		
		// With no surveys element the click does nothing, and no message is shown.
		if (surveysNode != null) {
			newSurveysTitles = 
					XmlUtils.getFilteredTexts(surveysNode, "new", "newinstance", "title");
			
			newSurveysIds =
					XmlUtils.getChildAttributes(surveysNode, "new", "newinstance", "id");
			
			oldSurveysTitles = 
					XmlUtils.getFilteredTexts(surveysNode, "old", "oldinstance", "title");
			
			oldSurveysIds =
					XmlUtils.getChildAttributes(surveysNode, "old", "oldinstance", "id");
			
			// The screen opens when either list has titles. For example, two new titles and zero
			// old titles still start it, with empty old arrays.
			if (newSurveysTitles.length == 0 && oldSurveysTitles.length == 0)
				Toast.makeText(this.detailsActivity.context, this.detailsActivity.context.getString(R.string.strNoSurveysToBeViewed),Toast.LENGTH_SHORT).show();
			else {
				Intent surveysIntent = new Intent();
				
				surveysIntent = new Intent(this.detailsActivity.context, ActivitySurveys.class);
				
				// These key names are how the surveys screen finds each array, so renaming one
				// here means changing it wherever the extras are read.
				surveysIntent.putExtra("newsurveystitles", newSurveysTitles);
				
				surveysIntent.putExtra("newsurveysids", newSurveysIds);
				
				surveysIntent.putExtra("oldsurveystitles", oldSurveysTitles);
				
				surveysIntent.putExtra("oldsurveysids", oldSurveysIds);
				
				detailsActivity.startActivity(surveysIntent);
			} // else
		} // if (surveysNode != null)
	} // public final void onClick(View view)
} // final class SurveysClickListener implements View.OnClickListener
