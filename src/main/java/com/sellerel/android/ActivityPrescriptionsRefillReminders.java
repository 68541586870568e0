/*
 * Shows the refill reminder details for one prescription and lists its upcoming reminder dates,
 * each in a row with a delete icon. onCreate reads the prescription name, number and notification
 * extras and calls setupViews. setupViews reads values from the reply through XmlUtils and decides
 * which settings, toggle, buttons and reminder rows to show. Each request is built into the static
 * XmlRequestBuilder.responseText before ActivityHTTPRequest is started for a result, and
 * onActivityResult branches on the request code to redraw, alert, reload or finish. The year,
 * month and day fields are filled by the menu handler or initDateToToday and read by
 * submitAdditionalReminder.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;

public class ActivityPrescriptionsRefillReminders extends Activity {
	
	String rxNumberId;
	String rxName;
	String noOfReminders;
	String remindBefore;
	/**
	 * Holds "1" or "0" read from the reply; it and masterReminderOn must be set before
	 * onPrepareOptionsMenu runs, because that method calls equals on both.
	 */
	String reminderOn;
	private String masterReminderOn;
	/**
	 * Month-day-year joined by "-", split in onMenuItemSelected to seed the date picker; an empty
	 * value makes the picker start on today.
	 */
	String additionalReminderDate;
	/**
	 * Request code matched in onActivityResult; the OK button on its alert either opens
	 * prescription details or finishes this screen.
	 */
	static int refillRequestCode = 4;
	String selectedDate;
	/**
	 * Set when a reload is triggered from request code 2; Back then returns RESULT_FIRST_USER
	 * instead of RESULT_OK.
	 */
	Boolean refreshPending = false;
	/**
	 * reminderDateTimes and reminderIds are parallel arrays: row i shows reminderDateTimes[i], and
	 * its delete icon gets view id i, which links it back to reminderIds[i].
	 */
	String[] reminderDateTimes;
	String[] reminderIds;
	/**
	 * Month is zero-based, as Calendar and DatePickerDialog use it, so January is 0.
	 */
	int year;
	int month;
	int day;
	static int noRequestCode = 0;
	
	/**
	 * Static, so the values from the most recent onCreate are shared by every instance; they are
	 * read when the refill-request alert is dismissed.
	 */
	static String mediationNotificationId = "";
	static String mediationNotificationType = "";
	
ToggleButton reminderToggle;

	/**
	 * Set to this in onCreate before setupViews runs, because setupViews builds table rows with
	 * it.
	 */
	Context context;

	// the callback received when the user "sets" the date in the dialog
	final DatePickerDialog.OnDateSetListener dateSetListener = new RefillRemindersDateSetListener(this);
	
	/**
	 * Calls setContentView on every run, so a redraw after a reload starts from a freshly inflated
	 * layout and does not add rows to the old table.
	 */
	void setupViews(){
		
		boolean serviceDegradeAlert = false;
		
		try {			
			
			setContentView(R.layout.prescriptions_refill_reminders);
			
			TextView noOfRemindersDetail = (TextView) findViewById(R.id.tvNoOfRemindersDetail);
			TextView reminderPeriod = (TextView) findViewById(R.id.tvNoOfRemindersInline);
			TextView rxDetail = (TextView) findViewById(R.id.tvRxName);
			LinearLayout noRemindDetail = (LinearLayout) findViewById(R.id.llRefillRemindersSettings);
			LinearLayout remindOnLayout = (LinearLayout) findViewById(R.id.llTurnOnRefillReminders);
			LinearLayout saveLayout = (LinearLayout) findViewById(R.id.llButton);
			
			
			Button setupAdditRemind = (Button) findViewById(R.id.btnSetupManualReminder);
			
			// A non-empty inline message on the details node marks a service-degraded reply; that
			// text then replaces the normal period and count messages below.
			String serviceDegradeStatus = XmlUtils.getChildText("rxrefillreminderdetails","inlinemessage");
			
			if (!serviceDegradeStatus.equals(""))
				serviceDegradeAlert = true;
		
			//read some properties
			reminderOn = XmlUtils.getChildText("rxrefillreminderdetails","reminderon");
			masterReminderOn = XmlUtils.getChildText("mastersetting","masterreminderon");
			noOfReminders = XmlUtils.getChildText("rxrefillreminderdetails","noofreminders");
			remindBefore = XmlUtils.getChildText("rxrefillreminderdetails","remindbefore");
			additionalReminderDate = XmlUtils.getChildText("rxrefillreminderdetails","additionalreminderdate");
			//get and set the prescription name
			rxDetail.setText(rxName);		
			
			// When the global edit flag is "1", the read-only settings summary is shown and the
			// save area is hidden; otherwise the on/off toggle with a Save button is used instead.
			// In both branches, masterReminderOn "1" is what makes the controls respond to clicks.
			if(XmlRequestBuilder.editRefillReminderSettingsEnabled.equals("1"))
			{
			//reminder settings are on
			TextView reminderOnOffDetail = (TextView) findViewById(R.id.tvReminderPeriodDetail);
			Button editSettings = (Button) findViewById(R.id.btnEditRefillReminderSettings);		
			
			saveLayout.setVisibility(View.GONE);
			
			// Normal reply: the period and count lines get their own inline messages and the
			// detail line is hidden. Degraded reply: only the status text is shown.
			if(serviceDegradeAlert==false)
			{
				reminderOnOffDetail.setText(XmlUtils.getChildText("reminderperioddetail","inlinemessage"));
				
				reminderPeriod.setText(XmlUtils.getChildText("noofremindersdetail","inlinemessage"));
				noOfRemindersDetail.setVisibility(View.GONE);
			}
			else
			{
				reminderOnOffDetail.setText(serviceDegradeStatus);
				//only show reminderPeriod
				reminderPeriod.setVisibility(View.GONE);
				noOfRemindersDetail.setVisibility(View.GONE);
			}							
		
			//master reminder is on
			if(masterReminderOn.equals("1"))
			{
				//allow editing the reminder settings
				editSettings.setOnClickListener(new ReminderSettingsClickListener(this));
				noRemindDetail.setOnClickListener(new RefillReminderPeriodClickListener(this));
				
			}
			else
			{
				LinearLayout editRemindSettings = (LinearLayout) findViewById(R.id.llEditRefillReminderSettings);
				editRemindSettings.setVisibility(View.GONE);
				noOfRemindersDetail.setVisibility(View.GONE);	
			}
			}
			else
			{
				//reminder settings are off
				//hide edit refill settings layout
				noRemindDetail.setVisibility(View.GONE);
			
			if(masterReminderOn.equals("1"))
			{
				//allow user to turn refill reminders on/off
				remindOnLayout.setVisibility(View.VISIBLE);	
				Button saveButton = (Button) findViewById(R.id.btnSave);
				
				//setup the status of the toggle
				reminderToggle = (ToggleButton) findViewById(R.id.tbtnRefillRemindersOn);
								
									// Only "1" checks the toggle; any other value, including
									// empty, leaves it off.
									if(reminderOn.equals("1"))
									{
										reminderToggle.setChecked(true);
									}
									else
									{
										reminderToggle.setChecked(false);
									}
									
				// put handlers for all buttons
				saveButton.setOnClickListener(new SaveReminderClickListener(this));
				
			}
			else
			{
				//all reminders turned off
				//remove the turn on toggle and save/reset and show appopriate message 
				remindOnLayout.setVisibility(View.GONE);
				saveLayout.setVisibility(View.GONE);
				
				// With master reminders off, the detail line appears only when there is a
				// degraded-service message to show in it.
				if(serviceDegradeAlert==false)
				{
					//inline message was blank so hide the reminders detail
					noOfRemindersDetail.setVisibility(View.GONE);						
				}
				else
				{
					//show the serviceDegradeStatus
					noOfRemindersDetail.setText(serviceDegradeStatus);
					reminderPeriod.setVisibility(View.GONE);
				}
			}
			}
			
			// Only a literal "0" in either flag hides the add-reminder button;
			// onPrepareOptionsMenu applies the same test to the menu item, so both entry points
			// agree.
			if(masterReminderOn.equals("0") || reminderOn.equals("0"))
			{
				//no additional reminders allowed
				setupAdditRemind.setVisibility(View.GONE);
			}
			else
			{
				setupAdditRemind.setOnClickListener(new DatePickerClickListener(this));
			}
			
			
			
			
			//now check for any set reminders
			try
			{
				LinearLayout noReminders = (LinearLayout) findViewById(R.id.llNoRefillReminders);
				TextView remindMessage = (TextView) findViewById(R.id.tvNoRefillReminders);
				TableLayout reminderTable = (TableLayout) findViewById(R.id.tlUpcomingReminders);
				
				// Reminder instances are listed only when this message is empty; any text is shown
				// in place of the table instead.
				String inlineMessageNode = XmlUtils.getChildText("reminders","inlinemessage");
				
				if(inlineMessageNode.equals("")==true)
				{
				//can use XMLUtils to get the array of reminderdatetimes and id
				reminderDateTimes = XmlUtils.getChildTexts("reminders","reminderinstance","reminderdatetime");
				int totaltemp = reminderDateTimes.length;
				// Taken from the reminderid attribute of the same instances, so it lines up by
				// index with reminderDateTimes.
				reminderIds = XmlUtils.getAttributeList("reminders","reminderinstance","reminderid");
				
				String reminderDateTime = "";
				
				// With zero instances the loop adds no rows, yet the no-reminders panel is still
				// hidden after it.
				for (int i = 0; i<totaltemp; i++)
				{
				//create a row, add a text field with the 'message'
				//add a delete icon to that row (id of icon is the row index into the reminder ids)
				
				reminderDateTime = reminderDateTimes[i].toString();
				
				TableRow tr = new TableRow(context);						
				tr.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
											
						          //text label to be appended
					              TextView tv = new TextView(context);
								  tv.setText(reminderDateTime);
								  tv.setLayoutParams(new LayoutParams(
									          LayoutParams.FILL_PARENT,
									          LayoutParams.WRAP_CONTENT));
								  tv.setPadding(5, 0, 0, 0);
								
					//delete icon with click and focus handlers
					ImageView deleteReminder = new ImageView(context);
					deleteReminder.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT
							));
					
					deleteReminder.setImageResource(R.drawable.icon_delete);
					deleteReminder.setFocusable(true);
					deleteReminder.setClickable(true);
					
					deleteReminder.setOnClickListener(new DeleteReminderClickListener(this));
					
					deleteReminder.setOnFocusChangeListener(new RefillRemindersDeleteIconFocusListener(this,deleteReminder));
					
					// The row index becomes the view id, the only link between a clicked icon and
					// its entry in reminderIds.
					deleteReminder.setId(i);
									
					// Child weights of 1, 6 and 1 add up to 8 of this sum of 10, so the date text
					// takes the largest share between the two icons.
					tr.setWeightSum(10);
					
					//display alarm clock icon
					ImageView alarmClock = new ImageView(context);
					alarmClock.setImageResource(R.drawable.icon_reminder);
					tr.addView(alarmClock,0,new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1f));
				
					//add veiws to the table row.
					tr.addView(tv,1,new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,6f));
					tr.addView(deleteReminder,2,new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1f));
								
					//add the table row to the table.
					reminderTable.addView(tr, i ,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				}
				
				noReminders.setVisibility(View.GONE);
				
				
			}
			else
			{
				//show no refill reminders and hide tablelayout
				noReminders.setVisibility(View.VISIBLE);
				remindMessage.setText(inlineMessageNode);
				reminderTable.setVisibility(View.GONE);
								
			}
				}
			catch(Exception ex){
				ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
				Intent errorActivity = new Intent(context, ActivityError.class);
				errorActivity.putExtra("severity", 0);
				startActivity(errorActivity);
			}
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
		
}
	
	/**
	 * Builds the details request for rxNumberId into the shared static field before starting the
	 * HTTP activity with code 3; the code 3 branch of onActivityResult then redraws the screen.
	 */
	final void launchRequest()
	{
		try{
			
		    XmlRequestBuilder.responseText = XmlRequestBuilder.getRxRefillReminderDetails(rxNumberId);
		    Intent httpActivity = new Intent(context,ActivityHTTPRequest.class);
		    startActivityForResult(httpActivity,3);
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
				
	}
	
	/**
	 * Calendar.MONTH is zero-based, which is what DatePickerDialog and submitAdditionalReminder
	 * expect.
	 */
	final void initDateToToday(){
		try{
			final Calendar c = Calendar.getInstance();
								
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
	}
	
	//validate the picked date and submit it as an additional reminder
	final void submitAdditionalReminder(){
		try{
			Calendar selected = Calendar.getInstance();
			Calendar today = Calendar.getInstance();
			// The time is zeroed to midnight, so a pick of today is never after the current time.
			// The date comparison after && lets today through, while any earlier date fails both
			// tests and shows the valDate alert. For example, yesterday is not after now and its
			// day differs, so it is rejected; today is not after now, but all three parts match,
			// so it is accepted.
			selected.set(year, month, day, 0, 0, 0);
			
			//the date must be today or later
			if(!selected.after(today) && (year != today.get(Calendar.YEAR) || month != today.get(Calendar.MONTH) || day != today.get(Calendar.DAY_OF_MONTH))){
				AppUtils.showAlert(context, R.string.valDate);
			}
			else{
				// The stored month is zero-based, so one is added: month 2 with day 7 is sent as
				// month 3, day 7, year last. This is the same month-day-year order
				// onMenuItemSelected expects in additionalReminderDate.
				selectedDate = AppUtils.padTwoDigits(month+1) + "-" + AppUtils.padTwoDigits(day) + "-" + String.valueOf(year);
				// Positional: saveRxRefillReminderDetails receives the reminder on flag, days before and
				// number of reminders in this order.
				String[] reminderSettings = {reminderOn, remindBefore, noOfReminders};
				XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails(rxNumberId, selectedDate, reminderSettings);
				Intent httpActivity = new Intent(context,ActivityHTTPRequest.class);
				// Code 1: its result shows the reply's alert message, and pressing OK finishes
				// this screen with RESULT_FIRST_USER.
				startActivityForResult(httpActivity,1);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			
			// Code 3 is the reload from launchRequest. The screen is redrawn only when
			// checkErrorWithAlert returns true, and a calling ActivityPrescriptionsDetails is
			// flagged to refresh; getCallingActivity is null unless this screen was started for a
			// result.
			if(requestCode==3&&resultCode==Activity.RESULT_OK){
				//check for an error
				if(ActivityError.checkErrorWithAlert(context, false, false)){
					setupViews();
					
					
					ComponentName callingActivity = this.getCallingActivity();	
					if (callingActivity!=null)
						if(callingActivity.getClassName().toString().contains("ActivityPrescriptionsDetails")) {
							ActivityPrescriptionsDetails.refreshOnReturn = true;
						}
				}
			}
			else if(requestCode==0&&resultCode==Activity.RESULT_OK){
				
				// Code 0: on success the reply's alertmessage is shown, and its OK button is
				// handled by ReminderConfirmRefreshListener.
				if(ActivityError.checkErrorWithAlert(context, false, false)){
					
					//display an alert for the response
					String inlineMsg = XmlUtils.getElementText("alertmessage");
					
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, inlineMsg);
					alertDialog.setButton(context.getString(R.string.btnOK), new ReminderConfirmRefreshListener(this));
					alertDialog.show();
				}
			}
			else if(requestCode==2&&resultCode==1){
				//reload the reminder details
				refreshPending = true;
				launchRequest(); 		
			}
			else if (requestCode == 1 && resultCode==Activity.RESULT_OK){		
				String inlineMsg = XmlUtils.getElementText("alertmessage");
				
				AlertDialog alertDialog = AppUtils.buildErrorDialog(context, inlineMsg);
				alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  //finish the activity on clicking OK
				    	setResult(RESULT_FIRST_USER);
				    	finish();
				      }
				});
				alertDialog.show();
			}
			else if(requestCode==refillRequestCode&&resultCode==Activity.RESULT_OK)
			{
				//display success alert
				if(ActivityError.checkErrorWithAlert(context, false, false)){
					
					//display an alert for the response
					String inlineMsg = XmlUtils.getElementText("alertmessage");
					
					// Code 4 (refillRequestCode): after OK, a non-empty notification id opens
					// prescription details with the rx number and both notification extras;
					// otherwise this screen finishes.
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, inlineMsg);
					alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					    	  //show prescription details				    	  
					    	  if(mediationNotificationId != null && mediationNotificationId.equals("") == false){
					    			Intent loadActivity = new Intent(context, ActivityPrescriptionsDetails.class);
					        		loadActivity.putExtra("rxNumberID", rxNumberId);
					        		loadActivity.putExtra("mediationNotificationID", mediationNotificationId);
					        		loadActivity.putExtra("mediationNotificationType", mediationNotificationType);
					        		startActivity(loadActivity);
					        	}
					        	else{
					        		finish();
					        	}				    	  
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
  		// onSaveInstanceState always stores isDestroyed as true, so any recreation with saved
  		// state goes through resetAndRestart instead of rebuilding from extras. Otherwise
  		// getExtras() is dereferenced, so the intent must carry extras.
  		if((savedInstanceState!=null)&&savedInstanceState.getBoolean("isDestroyed")) {
			//reset and restart this action
    		AppUtils.resetAndRestart(context);
  		}
  		else {
  			MainMenuToolbar.selectedButton = 1;
  			rxName = getIntent().getExtras().getString("rxName");
  			rxNumberId = getIntent().getExtras().getString("rxNumberID");
  			
  			mediationNotificationId = getIntent().getExtras().getString("mediationNotificationID");
			mediationNotificationType = getIntent().getExtras().getString("mediationNotificationType");
			
			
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
		inflater.inflate(R.menu.options_menu_prescription_refill_reminders, menu);
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventConsumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns RESULT_FIRST_USER once a reload has happened and RESULT_OK
                // otherwise, clearing the flag first; every other key goes to the superclass.
                if(refreshPending) {
                    refreshPending = false;
                	setResult(Activity.RESULT_FIRST_USER);
                    finish();
                }
                else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                eventConsumed = super.onKeyDown(keyCode, event);
        }
        return eventConsumed;
    }
    
	//handle option menu selection
			@Override
			public boolean onMenuItemSelected(int featureId, MenuItem item) {
				
				try{
					
					// The picker opens on the server's additional reminder date when one is given,
					// or on today otherwise. The date is split on "-" as month-day-year, so
					// "03-07-" followed by a year gives month index 2 and day 7. A string without
					// three numeric parts throws and leads to the error screen.
					if(R.id.menuSetupManualReminder == item.getItemId()){
												
						if(additionalReminderDate.equals("")){
							//use today's date
							initDateToToday();
						}
						else{
							//server returned a date, use it instead
							//split it and set appropriately
							String[] dateParts = additionalReminderDate.split("-");
							month = Integer.parseInt(dateParts[0])-1;
							day = Integer.parseInt(dateParts[1]);
							year = Integer.parseInt(dateParts[2]);
						}
						
						
						new DatePickerDialog(this, dateSetListener, year, month, day).show();
					}else if(R.id.itLogout == item.getItemId()){		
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
			
			/**
			 * Hide the additional reminders option if it isn't possible
			 */
			@Override
			public boolean onPrepareOptionsMenu(Menu menu){
				super.onPrepareOptionsMenu(menu);
				try{
					MenuItem manualRemind = menu.findItem(R.id.menuSetupManualReminder);
					//check reminderon status and masterreminderon status
					if(masterReminderOn.equals("0")||reminderOn.equals("0")){
						manualRemind.setVisible(false);
					}
					else{
						manualRemind.setVisible(true);
					}
				}
				catch(Exception ex){
					ActivityError.lastError = new ErrorReport(this.getClass().toString(),ex);
					Intent errorActivity = new Intent(context, ActivityError.class);
					errorActivity.putExtra("severity", 0);
					startActivity(errorActivity);
				}
				return true;
			}
			
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Marks the state so that onCreate restarts the app rather than rebuilding this screen
		// without fresh data.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
    
    @Override
	protected void onResume() {
		// Records this screen for HeaderControl and selects toolbar button 1 each time the screen
		// returns to the front.
		HeaderControl.currentActivity = "Prescriptionrefillreminderdetails";
		MainMenuToolbar.selectedButton = 1;
		super.onResume();
	}
}
