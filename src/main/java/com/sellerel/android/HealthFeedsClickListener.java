/*
 * Collects the patient-education entries under the details screen's current notification node and
 * opens ActivityHealthFeeds with them. If there are none, it shows a short toast instead. Five
 * parallel arrays are read from the same node: four child texts of each instance and the
 * instance's id attribute. They are sent as separate extras under fixed keys, so the receiving
 * screen must read them under those same names. A tap does nothing while the notification node is
 * null.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.winndixie.rx.android.R;

import com.sellerel.android.utils.XmlUtils;

final class HealthFeedsClickListener implements View.OnClickListener {
	
	// Declarations
	final ActivityPatientProgramDetails activity;
	
	// Constructs
	HealthFeedsClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		// The owning screen supplies the notification node, context and program name read on each
		// click.
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		// If notification node exists
		if (activity.notificationNode != null) {
			// Retrieve patient education health feed details from XML
			final String[] patienteducationtitles = XmlUtils.getFilteredTexts(activity.notificationNode, "patienteducation", "patienteducationinstance", "title");
			final String[] patienteducationdescription = XmlUtils.getFilteredTexts(activity.notificationNode, "patienteducation", "patienteducationinstance", "description");
			final String[] patienteducationurls = XmlUtils.getFilteredTexts(activity.notificationNode, "patienteducation", "patienteducationinstance", "url");
			final String[] patienteducationisrewards = XmlUtils.getFilteredTexts(activity.notificationNode, "patienteducation", "patienteducationinstance", "isreward");
			// The id is an attribute on each instance rather than a child element, so it is read
			// with getChildAttributes instead of getFilteredTexts.
			final String[] patienteducationids = XmlUtils.getChildAttributes(activity.notificationNode, "patienteducation", "patienteducationinstance", "id");

			// If no health feeds to be shown
			if (patienteducationtitles.length == 0) {
				// Show the reason in a toast
				Toast.makeText(activity.context, activity.context.getString(R.string.strNoHealthInformationToBeViewed), Toast.LENGTH_SHORT).show();
			} 
			// If there are health feeds to be shown 
			else {
				// Launch health feeds activity
				final Intent intent = new Intent();
				// Only the titles' length is checked; the other four arrays are sent as read,
				// whatever their lengths.
				intent.setClass(activity.context, ActivityHealthFeeds.class);
				intent.putExtra("programname", activity.programName);
				intent.putExtra("patienteducationtitles", patienteducationtitles);
				intent.putExtra("patienteducationids", patienteducationids);
				intent.putExtra("patienteducationdescription", patienteducationdescription);
				intent.putExtra("patienteducationurls", patienteducationurls);
				intent.putExtra("patienteducationisrewards", patienteducationisrewards);						
				// The screen is started without a request code, so no result comes back to the
				// details screen.
				activity.startActivity(intent);
			}
		}		
	}
}
