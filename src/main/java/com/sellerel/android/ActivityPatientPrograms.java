/*
 * Shows a list of programs fetched from a server and sends each tapped entry down a path chosen by
 * its status. fetchPrograms puts a request in the static XmlRequestBuilder.responseText and starts
 * ActivityHTTPRequest for a result. onActivityResult then reads the notification ids and nodes
 * through XmlUtils and fills programNodes and the list adapter. A tap either sends a follow-up
 * request whose result opens the details screen, shows a toast, or opens the program screen
 * directly. onResume fetches again when the static reload flags ask for it.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

import org.w3c.dom.Node;

//Show list of programs

public class ActivityPatientPrograms extends ListActivity{
	Context context;
	public static boolean refreshNeeded = false;
	/**
	 * Static, so every instance shares it; onPause clears it and onResume reads it to decide
	 * whether a pending reload applies.
	 */
	private static Boolean isActive = true;
	private String programTitle;
	/**
	 * Order matches list positions, since onListItemClick indexes this array by the tapped
	 * position.
	 */
	String programIds[];
	/**
	 * Maps each notification id to its XML node, so a tap finds its node without searching the
	 * document again.
	 */
	HashMap programNodes = new HashMap();
	private void fetchPrograms () {
		Intent i;
		// The request goes through a static field rather than the intent, so it is set before
		// ActivityHTTPRequest starts.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(new String[]{"enroll", "0", ""});
		i = new Intent(context, ActivityHTTPRequest.class);
		startActivityForResult(i, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			// Request code 0 is the list fetch; codes 1 and 2 come from onListItemClick.
			if (requestCode == 0 && resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, false)) {
					// With no notification ids, the branch at the else returns result 1 to the
					// caller and closes this screen instead of showing an empty list.
					if (XmlUtils.getAttributeList("notifications", "notification", "id").length != 0) {
						programIds = XmlUtils.getAttributeList("notifications", "notification", "id");
						// A repeated id keeps only its last node in the map but still takes two
						// list positions.
						for (int i = 0; i < programIds.length; i++) {
							programNodes.put(programIds[i], XmlUtils.findElementByAttribute("notification", "id", programIds[i]));
						}
						try {
							// The layout is set only once data has arrived, so the screen has no
							// list content before the first successful fetch.
							setContentView(R.layout.patient_programs);
							setListAdapter(new PatientProgramsAdapter(this, context));
						} catch (Exception e) {
							ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
							Intent iError = new Intent(context, ActivityError.class);
							iError.putExtra("severity", 0);
							startActivity(iError);
						}
					} else {
						setResult(1);
						finish();
					}
				}
			} else if (requestCode == 1 && resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					Intent i = new Intent(context, ActivityPatientProgramDetails.class);
					i.putExtra("programname", programTitle);
					startActivity(i);
				}
			} else if (requestCode == 2 && resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					Intent i = new Intent(context, ActivityPatientProgramDetails.class);
					i.putExtra("programname", programTitle);
					i.putExtra("RemoveWithdrawButton", true);
					startActivity(i);
				}
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent iError = new Intent(context, ActivityError.class);
			iError.putExtra("severity", 0);
			startActivity(iError);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		try {
			// onSaveInstanceState always stores this flag, so any re-creation from saved state
			// resets the app instead of fetching again.
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			} else {
				fetchPrograms();
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent iError = new Intent(context, ActivityError.class);
			iError.putExtra("severity", 0);
			startActivity(iError);
		}
	}
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		super.onKeyDown(KeyCode, event);
		switch (KeyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
		}
		// Returning false after finish still lets the back key end this screen.
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i;
		try {
			// Kept in a field because the details screen is opened later in onActivityResult and
			// needs this title.
			programTitle = XmlUtils.getChildText((Node) programNodes.get(programIds[position]), "title");
			// Status "1" leads to request code 1, "-2" or "-4" to code 2, and "-3" to a toast. Any
			// other status opens the program screen at once.
			if (XmlUtils.getChildText((Node) programNodes.get(programIds[position]), "status").equalsIgnoreCase("1")) {
				XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(new String[]{"enroll", "1", programIds[position]});
				i = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(i, 1);
			} else if (XmlUtils.getChildText((Node) programNodes.get(programIds[position]), "status").equalsIgnoreCase("-2") || XmlUtils.getChildText((Node) programNodes.get(programIds[position]), "status").equalsIgnoreCase("-4")) {
				XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(new String[]{"enroll", "1", programIds[position]});
				i = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(i, 2);
			} else if (XmlUtils.getChildText((Node) programNodes.get(programIds[position]), "status").equalsIgnoreCase("-3")) {
				Toast.makeText(context, context.getString(R.string.strCampaignEndedNotEnrolled), Toast.LENGTH_SHORT).show();
			} else {
				i = new Intent(context, ActivityPatientProgram.class);
				i.putExtra("programid", programIds[position]);
				i.putExtra("programname", programTitle);
				startActivity(i);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent iError = new Intent(context, ActivityError.class);
			iError.putExtra("severity", 0);
			startActivity(iError);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}
	@Override
	protected void onResume() {
		// Set before super.onResume, so the header sees this screen as current.
		HeaderControl.currentActivity = "AdherenceProgramsList";
		super.onResume();
		// && binds tighter than ||, so returnToPrograms alone forces a fetch, while reloadRequired
		// only counts after a pause.
		if (XmlRequestBuilder.reloadRequired && !isActive || ActivityPatientProgramDetails.returnToPrograms) {
			fetchPrograms();
			XmlRequestBuilder.reloadRequired = false;
			ActivityPatientProgramDetails.returnToPrograms = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);
		
	}
	
	
}
