/*
 * Edits the refill reminder settings for one prescription, or for all of them when
 * allPrescriptions is set. onCreate reads the starting on/off flag, days and times from the
 * intent, keeping each as both an initial copy and a current copy. setupViews then wires up the
 * toggle, the two option rows and the save and reset buttons. updateReminderState keeps remindOn,
 * row colours and enabled states in step with the toggle, and restores the initial texts when
 * reminders are off. When a result for alertRequestCode arrives, the reply's alert is shown and
 * the screen finishes with RESULT_FIRST_USER.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityPrescriptionsReminderSettings extends Activity {
    
    /**
     * Static, so it is shared across instances; onResume reads it again to choose the header name.
     */
    static boolean allPrescriptions;
    /**
     * Initial copies of the values passed in; the buttons fall back to these texts whenever the
     * toggle is off, while remindOn is rewritten by updateReminderState.
     */
    String initialRemindOn;
    String initialRemindDays;
    String initialRemindTimes;
    
    /**
     * Static, so these hold the values from the most recent onCreate for every instance.
     */
    static String rxNumberId;
    static String rxName;
    
    String remindOn;
	String remindDays;
	String remindTimes;
	
	String additionalReminder;
	
	static int alertRequestCode = 0;

	Context context;
	
	ToggleButton reminderToggle;
	Button refillStopButton;
	Button remindTimesButton;
	Button refillDaysButton;
	LinearLayout daysTimesLayout;
	LinearLayout untilRefilledLayout;
	
	/**
	 * True when the starting times value is "0"; it decides which of the two option rows looks
	 * active.
	 */
	Boolean noRemindTimes = false;
	
	final void setupViews(){
		
		try{
			
			setContentView(R.layout.prescriptions_reminders_settings);
			
			TextView titleText = (TextView) findViewById(R.id.tvTitleRxReminderSettings);
			TextView rxDetail = (TextView) findViewById(R.id.tvRxName);
			daysTimesLayout = (LinearLayout) findViewById(R.id.llRemindDaysTimes);
			untilRefilledLayout = (LinearLayout) findViewById(R.id.llRemindUntilRefilled);
			refillDaysButton = (Button) findViewById(R.id.btnRefillDaysBeforeDue);
			remindTimesButton = (Button) findViewById(R.id.btnRemindTimes);
			refillStopButton = (Button) findViewById(R.id.btnRefillStop);
			Button saveButton = (Button) findViewById(R.id.btnSave);
			Button resetButton = (Button) findViewById(R.id.btnReset);
			LinearLayout rxNameLayout = (LinearLayout) findViewById(R.id.llRxName);
			
			reminderToggle = (ToggleButton) findViewById(R.id.tbtnRefillReminderOn);
			
			Button remindersViaButton = (Button) findViewById(R.id.btnManageRefillReminders);
					
			//set toggle toggle dependent on initialIteration reminderOn value
			if(initialRemindOn!=null&&initialRemindOn.equalsIgnoreCase("1")) reminderToggle.setChecked(true);
			else reminderToggle.setChecked(false);
			
			remindersViaButton.setOnClickListener(new RemindersViaClickListener(this));
			
				
			//check to see if this is allrx?
			if(allPrescriptions==false){
				rxDetail.setText(rxName);
				titleText.setText(R.string.titleRefillReminderSettings);
			}
			else{
				//allrx
				//hide the rxname,change title
				titleText.setText(R.string.titleRefillReminderSettingsAll);
				rxNameLayout.setVisibility(View.GONE);
			}			
			
			// A starting times value of "0" marks the until-refilled row as the active option;
			// onCreate has already required this value to be non-null.
			if(initialRemindTimes.equalsIgnoreCase("0")){
				noRemindTimes = true;
			}
			else{
				noRemindTimes = false;
			}
			
			//set attributes of all dynamic items
			refillDaysButton.setText(initialRemindDays);
			remindTimesButton.setText(initialRemindTimes);
			
			// Must run after the button texts and noRemindTimes are set, since it reads both and,
			// when the toggle is on, overwrites the texts with the current values.
			updateReminderState();
			
			//now add listeners to button as this doesn't control the enabled/disabled state
			//attach listener to the RemindDaysAndTimes button
			daysTimesLayout.setOnClickListener(new RemindDaysDialogClickListener(this));
			//attach listener to the refillstopbutton button 
			untilRefilledLayout.setOnClickListener(new DisableRefillDaysListener(this));
			
			//add check handler to toggle, handler catches change of state
			reminderToggle.setOnClickListener(new ReminderEnableToggleListener(this));
			
			saveButton.setOnClickListener(new ReminderValidateSubmitListener(this));
		
			resetButton.setOnClickListener(new ReminderSaveListener(this));
		
		}catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
		
	}
	
	/**
	 * Called from setupViews and needs context, both rows and both buttons already assigned,
	 * because it sets colours and texts on all of them.
	 */
	final void updateReminderState(){		
		//based on the toggle state, enable and disable the buttons
		if(reminderToggle.isChecked()){
			remindOn = "1";
			daysTimesLayout.setEnabled(true);
			untilRefilledLayout.setEnabled(true);
			
			//change background colours
			if(noRemindTimes){
				//grey out the daysTimesLayout and bring untilRefilled layout to active state
				untilRefilledLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				daysTimesLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_lite_border));
			}
			else{
				//grey out the untilRefilledLayout and bring daystimes back
				untilRefilledLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_lite_border));
				daysTimesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				refillDaysButton.setText(remindDays);
				remindTimesButton.setText(remindTimes);
			}
		}
		else{
			//setup the layouts and buttons to their initial states
			remindOn = "0";
			daysTimesLayout.setEnabled(false);
			untilRefilledLayout.setEnabled(false);
			
			//change background on each element to be grey
			daysTimesLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_lite_border));
			untilRefilledLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_lite_border));
			
			refillDaysButton.setText(initialRemindDays);
			remindTimesButton.setText(initialRemindTimes);
		}
	}	
			
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		try{			
			// alertRequestCode is 0; the alert appears only when checkErrorWithAlert returns true,
			// and OK finishes with RESULT_FIRST_USER.
			if(requestCode==alertRequestCode&&resultCode==Activity.RESULT_OK){
				if(ActivityError.checkErrorWithAlert(context, false, false)){
					//get resultMessage
					String inlineMsg = XmlUtils.getElementText("alertmessage");
					//display alert to the user
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, inlineMsg);
					alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
		    	  			//Should finish the activity on coming back
							setResult(Activity.RESULT_FIRST_USER);
							finish();
						}
					});
					alertDialog.show();
				}
			}
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
	}
        
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;

        try{
        	
  		if((savedInstanceState!=null)&&savedInstanceState.getBoolean("isDestroyed")) {
			//reset and restart this action
    		AppUtils.resetAndRestart(context);
  		}
  		else {

	        allPrescriptions = getIntent().getBooleanExtra("allPrescriptions", false);
	        // Each string extra must be present: getString returns null for a missing key, and
	        // toString then throws into the catch below, which opens the error screen.
	        initialRemindOn = getIntent().getExtras().getString("remindOn").toString();
	        remindOn = getIntent().getExtras().getString("remindOn").toString();
	       
	        initialRemindDays = getIntent().getExtras().getString("remindDays").toString();
	        remindDays = getIntent().getExtras().getString("remindDays").toString();
	        
	        // An empty days value becomes "2" in both the current and the initial copy.
	        if(remindDays==null || remindDays.equalsIgnoreCase("")){
	        	//default to 2 days
	        	remindDays = "2";
	        	initialRemindDays = "2";
	        }
	        
	        initialRemindTimes = getIntent().getExtras().getString("remindTimes").toString();
	        remindTimes = getIntent().getExtras().getString("remindTimes").toString();
	        
	        rxNumberId = getIntent().getExtras().getString("rxNumberID").toString();
	        additionalReminder = getIntent().getExtras().getString("additionalReminder").toString();
	        
	        rxName = getIntent().getExtras().getString("rxName").toString();
	        
	        setupViews();  		
	    	
        }
       
        }
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}
	
	//handle option menu selection
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try{
			// Logout opens ActivityError with severity 4; the superclass is still called for every
			// item.
			if(R.id.itLogout == item.getItemId()){
				//log the user out
				Intent errorActivity = new Intent(context, ActivityError.class);
				errorActivity.putExtra("severity", 4);
				startActivity(errorActivity);	
			}
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}			
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Makes any recreation with saved state take the resetAndRestart path in onCreate.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
    
    @Override
	protected void onResume() {
		// The header name depends on whether the screen edits settings for all prescriptions or
		// for one.
		if (allPrescriptions){
			HeaderControl.currentActivity = "Prescriptionrefillremindersettingsall";
		}
		else{
			HeaderControl.currentActivity = "Prescriptionrefillremindersettings";
		}
		super.onResume();
	}
}
