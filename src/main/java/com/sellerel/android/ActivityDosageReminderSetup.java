/*
 * Runs the screen where a user views and edits the dosage reminder for one prescription: how often
 * it fires, at which hours, when it stops, and an extra message. onCreate reads the intent extras
 * and two maps of the reminder details. dosageDetails keeps the values as loaded, and
 * editedDetails collects the user's changes. If the four lookup code lists are already cached, it
 * builds the option arrays and fills the form at once; otherwise it requests them first and fills
 * the form in onActivityResult. Every server call is made the same way: set
 * XmlRequestBuilder.responseText, start ActivityHTTPRequest with a request code, then branch on
 * that code in onActivityResult. Display text and server codes are converted through parallel
 * display/value arrays whose index 0 is a Select placeholder.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.w3c.dom.Document;

public class ActivityDosageReminderSetup extends Activity{
    /**
     * Request codes for startActivityForResult. onActivityResult handles each one only when
     * resultCode is -1, which is the value of Activity.RESULT_OK.
     */
    private static final int DOSAGE_REMINDER_UPCOMING_REQUEST = 1;
    private static final int DOSAGE_REMINDER_SEND_HOURS_REQUEST = 2;
    private static final int DOSAGE_REMINDER_DELETE_REQUEST = 3;
    private static final int DOSAGE_REMINDER_LOOKUP_DATA_REQUEST = 4;
    private static final int DOSAGE_REMINDER_SAVE_REQUEST = 5;
    
    /**
     * Positions in frequencyOptions, also stored as Integer under "Frequency" in reminderValues,
     * where -1 means nothing chosen. The order must match the string array resource.
     */
    private static final int REMINDER_FREQUENCY_DAILY = 0;
    private static final int REMINDER_FREQUENCY_DAILY_MULTIPLE = 1;
    private static final int REMINDER_FREQUENCY_WEEKLY = 2;
    private static final int REMINDER_FREQUENCY_MONTHLY = 3;
    private static final int REMINDER_FREQUENCY_SPECIFICDATE = 4;        
    /**
     * Positions in the stop dialog and in stopOptions. They line up with the expirationtype
     * strings "0" and "1" used in the details maps.
     */
    private static final int REMINDER_STOP_WHEN_RX_EXPIRES = 0;
    private static final int REMINDER_STOP_AFTER = 1;

    /**
     * These are static, so their values outlive this instance and are shared with any other
     * instance in the same process; onCreate overwrites the first three from the intent.
     */
    public static String rxName = "";
    public static String rxNumberId = "";
    /**
     * Left empty in the adherence flow; otherwise taken from the intent extras.
     */
    private static String mediationNotificationId = "";
    private static String mediationNotificationType = "";
    public static String dosageInstructions = "";
    public static String reminderNote = "";
    public static String sendHour = "";
    public static String reminderSlot = "";
    public static String reminderDate = "";
    /**
     * Holds two Integer entries, "Frequency" and "RemindStop". populateForm seeds both with -1
     * before any dialog or save handler unboxes them.
     */
    public static HashMap reminderValues = new HashMap();
    
    /**
     * A label and its value view both open the same chooser, so every pair is wired in
     * populateForm.
     */
    private TextView frequencyLabel, timesLabel, stopLabel;
    TextView frequencyView, timesView, stopView;
    private EditText customMessageField;
    
    Dialog reminderTimesDialog;
    ListView reminderTimesList;
    String[] reminderTimes;
    
    /**
     * dosageDetails is what the turn-off actions send back with flag "0"; editedDetails is what
     * Save sends with flag "1".
     */
    HashMap dosageDetails;
    Context context;
    
    /**
     * Each display array runs parallel to its value array. Index 0 holds the Select text with an
     * empty value, and real options start at 1, so every lookup loop starts at 1.
     */
    private String[] dayOfWeekDisplays, dayOfWeekValues, dayOfMonthDisplays, dayOfMonthValues, weekOfMonthDisplays, weekOfMonthValues;
    private String[] hourDisplays, hourValues;
    /**
     * Loaded from resources in onCreate before anything else runs, because populateForm and the
     * dialogs index into them.
     */
    static String[] frequencyOptions, stopOptions; 
    /**
     * Parts of the current weekly or monthly choice, filled either from the loaded details in
     * populateForm or from the times result in onActivityResult.
     */
    String dayOfWeekName = "";
    String dayOfWeekValue = "";
    String weekNumberDisplay = "";
    String weekNumberValue = "";
    String hoursDisplay="";
    String sendHourRaw="";
    String dayOfMonthDisplay = "";
    String dayOfMonthValue = "";
    /**
     * Date picker state: populateForm sets it to today, dateSetListener overwrites it, and
     * onCreateDialog uses it as the picker's initial date.
     */
    int pickYear, pickMonth, pickDay;
    String endDate = "";

	/**
	 * Static, so the date listener and the times result can write into it from any callback.
	 */
	public static HashMap  editedDetails;

	/**
	 * Holds XmlRequestBuilder.document so it can be put back after a request's result has been
	 * handled.
	 */
	private Document savedDocument;

    /**
     * Read after a successful save to choose which screen opens next.
     */
    private static Boolean comingFromAdherence;
    
    
    /**
     * Stores the picked date and lets validateEndDate accept or reject it. The put that follows
     * writes whatever endDate holds afterwards, which is the earlier value when the date is
     * rejected.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {    
        public void onDateSet(DatePicker view, int year, int month, int day) {
            pickYear = year;
            pickMonth = month;
            pickDay = day;
            validateEndDate();
            editedDetails.put("dosagereminderenddate", endDate);
        }
    };    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The option arrays are loaded before the try block, so they exist even when the rest of
        // onCreate fails.
        super.onCreate(savedInstanceState); 
        context = this;
        frequencyOptions = context.getResources().getStringArray(R.array.prescriptions_dosage_reminders_frequency_options);
        stopOptions = context.getResources().getStringArray(R.array.prescriptions_dosage_reminders_stop);
        
        try {
        	// onSaveInstanceState always writes isDestroyed=true, so any recreated instance goes
        	// through AppUtils.resetAndRestart instead of rebuilding from static fields.
        	if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
    			AppUtils.resetAndRestart(context);
    		} else {
    		    // getExtras returns null when the intent carries no extras; that case ends in the
    		    // catch block below.
    		    rxName = getIntent().getExtras().getString("rxName");
    		    rxNumberId = getIntent().getExtras().getString("rxNumberID");
    		    dosageInstructions = getIntent().getExtras().getString("dosageInstructions");

        	    dosageDetails = XmlUtils.getChildValueMap("dosagereminderdetails");
    		    editedDetails = XmlUtils.getChildValueMap("dosagereminderdetails");
    		    
    		    // The adherence flow carries no notification extras, so both notification fields
    		    // are cleared for it.
    		    comingFromAdherence = getIntent().getBooleanExtra("ComingFromAdherence", false);
    		    
    		    if (comingFromAdherence) {
    		        mediationNotificationId = "";
    		        mediationNotificationType = "";
    		    } else {
        		    mediationNotificationId = getIntent().getExtras().getString("mediationNotificationID");
        		    mediationNotificationType = getIntent().getExtras().getString("mediationNotificationType");
    		    }
    			
        		// lookup data already cached: build the option lists and show the form
        		if (!XmlRequestBuilder.hourOfDayOptions.isEmpty() && !XmlRequestBuilder.dayOfWeekOptions.isEmpty() && !XmlRequestBuilder.dayOfMonthOptions.isEmpty() && !XmlRequestBuilder.weekOfMonthOptions.isEmpty()) {
        			// loadHourOptions also loads the other three lists. It must run before
        			// populateForm, which maps stored codes through these arrays.
        			loadHourOptions();
        			populateForm();
        		} else {
    		        // backup current document
        			savedDocument = XmlRequestBuilder.document;
        			
    			    // send request to retrieve lookup data
        			XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("Hour of Day,Day of Week,Day of Month,Week Of Month");
    				// The comma-separated argument names the four code lists to fetch. The reply
    				// is handled under DOSAGE_REMINDER_LOOKUP_DATA_REQUEST.
    				startActivityForResult(new Intent(context, ActivityHTTPRequest.class), DOSAGE_REMINDER_LOOKUP_DATA_REQUEST);
        		}
    		}
		} catch (Exception exep) {
			// Error path used throughout: the report is stored in ActivityError.lastError, then
			// ActivityError is started with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			this.startActivity(errorIntent);
		}
        // Both lines run after either branch and after a caught error.
        ActivityPatientProgramDetails.suppressRestore = false; 
		savedDocument = XmlRequestBuilder.document;
		
    }

    /**
     * Builds a two-row stop chooser. The second row reads stopOptions[1] when no end date exists,
     * and "After" plus the date otherwise.
     */
    void showStopOptions(String afterDate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.strStopDosageReminders));
        final ArrayList<String> options = new ArrayList<String>();
        options.add(0, context.getString(R.string.rbWhenRxExpires));
        // afterDate is endDate from the details map; a null value here would throw on equals.
        if (afterDate.equals("")) {
            options.add(1, stopOptions[1]);
        } else {
            options.add(1, context.getString(R.string.rbAfter) + " " + afterDate);
        }
        // The checked row is the current RemindStop value; the seeded -1 leaves no row checked.
        builder.setSingleChoiceItems(new String[]{options.get(0), options.get(1)},
                ((Integer) reminderValues.get("RemindStop")).intValue(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == REMINDER_STOP_AFTER) {
                            // the end date is picked in the date dialog
                            showDialog(0);
                        } else {
                            // Only row 0 reaches here, so expirationtype "0" matches
                            // REMINDER_STOP_WHEN_RX_EXPIRES.
                            reminderValues.put("RemindStop", which);
                            editedDetails.put("expirationtype", "0");
                            stopView.setText(options.get(which));
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the five frequency choices with the current one checked. The pick is handled by
     * FrequencyChoiceListener, which is given this activity and the option list.
     */
    void showFrequencyOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.lbRemindMe));
        final ArrayList<String> options = new ArrayList<String>();
        // frequencyOptions must hold at least five entries, or these reads throw.
        options.add(0, frequencyOptions[0]);
        options.add(1, frequencyOptions[1]);
        options.add(2, frequencyOptions[2]);
        options.add(3, frequencyOptions[3]);
        options.add(4, frequencyOptions[4]);
        // The checked row is found by matching the shown text. Select or any other text gives
        // indexOf -1, which checks nothing.
        builder.setSingleChoiceItems(frequencyOptions, options.indexOf(frequencyView.getText().toString()),
                new FrequencyChoiceListener(this, options));
        builder.create().show();
    }

    /**
     * Lists reminderTimes in a cancelable dialog. reminderTimes is only filled when the inline
     * message is empty, and the upcoming button opens this dialog only in that case.
     */
    void showReminderTimes() {
        reminderTimesDialog = new Dialog(context, R.style.dialogProcessing);
        reminderTimesDialog.setCancelable(true);
        reminderTimesDialog.setContentView(R.layout.list_view_state_options);
        ((TextView) reminderTimesDialog.findViewById(R.id.tvListTitle)).setText("Reminder times");
        reminderTimesList = (ListView) reminderTimesDialog.findViewById(android.R.id.list);
        reminderTimesList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, reminderTimes));
        reminderTimesDialog.show();
    }

    /**
     * Accepts the picked date only if its midnight is after the present moment, so today is
     * rejected and tomorrow is accepted. An accepted date sets expirationtype "1", RemindStop
     * After, and the stop label.
     */
    void validateEndDate() {
        try {
            Calendar selected = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            // Hours, minutes and seconds are zeroed so the comparison is by day.
            selected.set(pickYear, pickMonth, pickDay, 0, 0, 0);
            if (selected.after(now)) {
                // The month is shifted by one because Calendar months start at 0. Month index 2
                // and day 7 give "03-07-" followed by the four-digit year.
                endDate = AppUtils.padTwoDigits(pickMonth + 1) + "-" + AppUtils.padTwoDigits(pickDay) + "-" + String.valueOf(pickYear);
                editedDetails.put("expirationtype", "1");
                reminderValues.put("RemindStop", REMINDER_STOP_AFTER);
                stopView.setText(context.getString(R.string.rbAfter) + " " + endDate);
            } else {
                AppUtils.showAlert(context, R.string.valDate);
            }
        } catch (Exception exep) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            this.startActivity(errorIntent);
        }
    }
    
    /**
     * Sets the layout and fills the form from the details maps. When reminders are off, it only
     * greys the turn-off button. Otherwise it rebuilds the frequency, times, stop and message
     * views for whichever frequency is stored. Listeners are wired last in both cases.
     */
    private void populateForm() {
        setContentView(R.layout.dosage_reminder_setup);
        
        // The date picker defaults to today until the user picks a date.
        final Calendar cal = Calendar.getInstance();
        pickYear = cal.get(Calendar.YEAR);
        pickMonth = cal.get(Calendar.MONTH);
        pickDay = cal.get(Calendar.DAY_OF_MONTH);
        
        frequencyLabel = (TextView)findViewById(R.id.tvSelectReminderFreqLabel);
        frequencyView = (TextView)findViewById(R.id.tvSelectReminderFreq);
        
        timesLabel = (TextView)findViewById(R.id.tvSelectReminderTimesLabel);
        timesView = (TextView)findViewById(R.id.tvSelectReminderTimes);
        
        stopLabel = (TextView)findViewById(R.id.tvSelectReminderStopLabel);
        stopView = (TextView)findViewById(R.id.tvSelectReminderStop);
        
        customMessageField = (EditText)findViewById(R.id.etCustomMessage);
        
        TextView rxNameView = (TextView)findViewById(R.id.tvRxName);

        Button upcomingButton = (Button)findViewById(R.id.btnUpcomingReminders);
        Button turnOffButton = (Button)findViewById(R.id.btnTurnOffReminders);
        Button saveButton = (Button)findViewById(R.id.btnSave);
        
        rxNameView.setText(rxName); 

        // A non-empty inline message replaces the reminder list: it blocks the upcoming dialog and
        // is shown instead. The listeners below keep the value read here.
        final String inlineMessage = XmlUtils.getChildText("reminders","inlinemessage");

        // Seeded before any branch, so the unboxing in the dialogs and in Save always finds an
        // Integer.
        ActivityDosageReminderSetup.reminderValues.put("Frequency", -1); 
        ActivityDosageReminderSetup.reminderValues.put("RemindStop", -1);        
           
        // reminderon "0" means reminders are off: the turn-off button is disabled and styled grey,
        // and the frequency and stop views keep their layout text.
        if (XmlUtils.getChildText("dosagereminderdetails","reminderon").equalsIgnoreCase("0") ) {
        	turnOffButton.setEnabled(false);
        	turnOffButton.setFocusable(false);
        	turnOffButton.setFocusableInTouchMode(false);
        	turnOffButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layer_greyish_white_rect_border_grey));
            turnOffButton.setTextColor(context.getResources().getColor(R.color.lite_grey));
            if (inlineMessage.equals("")) {
                reminderTimes = XmlUtils.getChildTexts("reminders", "reminderinstance", "reminderdatetime");
            }
        }
        else {
	        // This branch compares with the literal "Daily"; the others compare with
	        // frequencyOptions entries. sendhour is a comma list of hour codes: one code gives
	        // Daily, and several codes give the multiple-times-daily option.
	        if (dosageDetails.get("frequency") != null && ((String)dosageDetails.get("frequency")).equalsIgnoreCase("Daily")){   	
	          String[] sendHours = ((String)dosageDetails.get("sendhour")).split(",");
	            // An empty sendhour splits into one empty string. That matches only the
	            // placeholder, which the loop skips, so the times view is left unchanged.
	            if (sendHours.length ==1){
	            	ActivityDosageReminderSetup.reminderValues.put("Frequency", REMINDER_FREQUENCY_DAILY);
	            	this.frequencyView.setText(frequencyOptions[REMINDER_FREQUENCY_DAILY]);
		            // Starts at 1 so the placeholder's empty value is never matched.
		            for(int i=1 ; i < this.hourValues.length ; i++){
			        	if(this.hourValues[i].equalsIgnoreCase(sendHours[0])){
			        		this.timesView.setText(this.hourDisplays[i]);
			        		break;
			        	}
		            }
	            }
	            else if (sendHours.length > 1 ){
	            	ActivityDosageReminderSetup.reminderValues.put("Frequency", REMINDER_FREQUENCY_DAILY_MULTIPLE);
	            	String timesAsDisplay = "";
	            	this.frequencyView.setText(frequencyOptions[REMINDER_FREQUENCY_DAILY_MULTIPLE]);
		            // The output follows the order of the hour list, not the order in sendhour.
		            // For example, codes "b,a" with values [Select,a,b] show as "A,B".
		            for(int i=1 ; i < this.hourValues.length ; i++){
		            	for(int j=0 ; j < sendHours.length ; j++){
				        	if(this.hourValues[i].equalsIgnoreCase(sendHours[j])){
				        		timesAsDisplay+=this.hourDisplays[i]+",";
				        		break;
				        	}
		            	}
		            }
		            // Removes the trailing comma. At least one code must match an hour value,
		            // because the substring call throws on an empty string.
		            timesAsDisplay = timesAsDisplay.substring(0, timesAsDisplay.length()-1);
            		this.timesView.setText(timesAsDisplay);
	            }	                          
	        }
	        else if (dosageDetails.get("frequency") != null && ((String)dosageDetails.get("frequency")).equalsIgnoreCase(frequencyOptions[REMINDER_FREQUENCY_WEEKLY])){
					
	        	ActivityDosageReminderSetup.reminderValues.put("Frequency", REMINDER_FREQUENCY_WEEKLY);
	        	this.frequencyView.setText(frequencyOptions[REMINDER_FREQUENCY_WEEKLY]);
	        	String day = (String)dosageDetails.get("dayofweek");
	            String[] hours = ((String)dosageDetails.get("sendhour")).split(",");
	            
	            String timesAsDisplay = "";
	            for(int i=1 ; i < this.hourValues.length ; i++){
	            	for(int j=0 ; j < hours.length ; j++){
			        	if(this.hourValues[i].equalsIgnoreCase(hours[j])){
			        		timesAsDisplay+=this.hourDisplays[i]+",";
			        		break;
			        	}
	            	}
	            }
	            timesAsDisplay = timesAsDisplay.substring(0, timesAsDisplay.length()-1);
	        	// The " At " separator is the same one onActivityResult splits on when the times
	        	// screen returns weekly text.
	        	this.timesView.setText(day + " At " + timesAsDisplay);
	        }    
	       
	        else if(dosageDetails.get("frequency") != null && ((String)dosageDetails.get("frequency")).equalsIgnoreCase(frequencyOptions[REMINDER_FREQUENCY_MONTHLY])) {
	        	
	        	// Monthly keeps hoursDisplay and sendHourRaw so the monthly times state is
	        	// available to other code in this class.
	        	ActivityDosageReminderSetup.reminderValues.put("Frequency", REMINDER_FREQUENCY_MONTHLY);
	            this.frequencyView.setText(frequencyOptions[REMINDER_FREQUENCY_MONTHLY]);
	            
	            String hours = (String)dosageDetails.get("sendhour");
                String[] hoursTemp = hours.split(",");
	            
	            String timesAsDisplay="";
		        for(int i=1 ; i < this.hourValues.length ; i++){
	            	for(int j=0 ; j < hoursTemp.length ; j++){
			        	if(this.hourValues[i].equalsIgnoreCase(hoursTemp[j])){
			        		timesAsDisplay+=this.hourDisplays[i]+",";
			        		break;
			        	}
	            	}
	            }
	            timesAsDisplay = timesAsDisplay.substring(0, timesAsDisplay.length()-1);
	            hoursDisplay=timesAsDisplay;
	            sendHourRaw = hours;
	            
	            // A single value is a day-of-month code. Two values "w,d" mean week-of-month code
	            // w with day-of-week code d, and are shown as "Every <week> <day> At <times>".
	            String[] daysTemp =((String)dosageDetails.get("dayofmonth")).split(",");
	            if(daysTemp.length==1){
	            	for(int i=1 ; i < this.dayOfMonthValues.length ; i++){
			        	if(this.dayOfMonthValues[i].equalsIgnoreCase(daysTemp[0])){
			        		this.dayOfMonthValue = this.dayOfMonthValues[i];
			        		this.dayOfMonthDisplay = this.dayOfMonthDisplays[i];
			        		break;
			        	}
	            	}
	               timesView.setText("Day " + this.dayOfMonthDisplay + " At "+timesAsDisplay + " of the month");
	            }
	            
	            else if(daysTemp.length==2){
	            	
	            	for(int i=1 ; i < this.weekOfMonthValues.length ; i++){
			        	if(this.weekOfMonthValues[i].equalsIgnoreCase(daysTemp[0])){
			        		this.weekNumberValue = this.weekOfMonthValues[i];
			        		this.weekNumberDisplay = this.weekOfMonthDisplays[i];
			        		break;
			        	}
	            	}
	            	
	            	for(int i=1 ; i < this.dayOfWeekValues.length ; i++){
			        	if(this.dayOfWeekValues[i].equalsIgnoreCase(daysTemp[1])){
			        		this.dayOfWeekValue = this.dayOfWeekValues[i];
			        		this.dayOfWeekName = this.dayOfWeekDisplays[i];
			        		break;
			        	}
	            	}
	            	// If a code matches nothing, its display field keeps its earlier value, which
	            	// starts as an empty string.
	            	timesView.setText("Every " + this.weekNumberDisplay + " " + this.dayOfWeekName + " At " + timesAsDisplay);
	            }
	        }
	        else if (dosageDetails.get("frequency") != null && ((String)dosageDetails.get("frequency")).equalsIgnoreCase(frequencyOptions[REMINDER_FREQUENCY_SPECIFICDATE])){          	
	            // Specific dates are stored in sendondates as a comma list of "date hourcode"
	            // pairs separated by one space.
	            ActivityDosageReminderSetup.reminderValues.put("Frequency", REMINDER_FREQUENCY_SPECIFICDATE);
	            this.frequencyView.setText(frequencyOptions[REMINDER_FREQUENCY_SPECIFICDATE]);
	            
		        String sendOnDatesString = (String)dosageDetails.get("sendondates");
		        if(sendOnDatesString != null && !sendOnDatesString.equalsIgnoreCase("")){
		        // Entries that do not split into exactly two parts leave null slots in dates and
		        // days.
		        String[] countAndDays = sendOnDatesString.split(",");
		        String[] dates = new String[countAndDays.length];
		        String[] days = new String[countAndDays.length];
		        String[] dayTimes = new String[countAndDays.length];
		        for(int i=0 ; i < countAndDays.length ; i++){
		        	String[] temp = countAndDays[i].split(" ");
		        	if(temp.length==2){
		        		dates[i]=temp[0];
		        		days[i]=temp[1];
		        	}
		        }
		        
		        // Converts each hour code to its display text by scanning the hour arrays from
		        // index 1.
		        for(int i=0 ; i< days.length ; i++){
		        	 for(int j=1 ; j < this.hourDisplays.length ; j++){
		             	if(days[i].equalsIgnoreCase(this.hourValues[j])){
		             		dayTimes[i]=this.hourDisplays[j];
		             		break;
		             	}
		             }
		        }
		        
		        String timesAsDisplay="";
		        // Builds "date At time" entries separated by commas, with no comma after the last
		        // one.
		        for(int i=0 ; i<dates.length ; i++){
		        	timesAsDisplay += dates[i] + " At " + dayTimes[i] + (i<dates.length-1 ? "," : "");        		
		        }
		           
		        timesView.setText(timesAsDisplay);
		        }else{
		        	editedDetails.put("sendondates", "");
		        	dosageDetails.put("sendondates", "");
		        	timesView.setText(context.getString(R.string.lbSelect));
		        }	           
	        }	
        
	        else {   // unknown reminder frequency value; default to Select    

            	ActivityDosageReminderSetup.reminderValues.put("Frequency", -1);
            	this.frequencyView.setText(context.getString(R.string.lbSelect));
	        }           
           
	            // The reminder list for the upcoming dialog is read now; if an inline message
	            // exists, it is shown at once instead.
	            if (inlineMessage.equals("")) {
	                reminderTimes = XmlUtils.getChildTexts("reminders", "reminderinstance", "reminderdatetime");
	            }
	            else {
	                AppUtils.showInfo(context, inlineMessage);
	            }
            
            // Makes sure later reads of sendondates from either map find an empty string rather
            // than null.
            String sendOnDates = (String)dosageDetails.get("sendondates"); 
            if(sendOnDates==null || sendOnDates.equalsIgnoreCase("")){
            	  editedDetails.put("sendondates", ""); 
            	  dosageDetails.put("sendondates", "");
            }
            	
            // endDate also becomes the date shown in the stop chooser's After row.
            this.endDate = (String)dosageDetails.get("dosagereminderenddate");	
            // expirationtype "0" maps to when the prescription expires, and "1" to after endDate.
            // The value must not be null, or this equalsIgnoreCase call throws.
            if (((String)dosageDetails.get("expirationtype") ).equalsIgnoreCase("0")){
                ActivityDosageReminderSetup.reminderValues.put("RemindStop", REMINDER_STOP_WHEN_RX_EXPIRES);        
                stopView.setText(stopOptions[REMINDER_STOP_WHEN_RX_EXPIRES]);
            }
            else if(((String)dosageDetails.get("expirationtype")).equalsIgnoreCase("1")){
                ActivityDosageReminderSetup.reminderValues.put("RemindStop", REMINDER_STOP_AFTER);  
        	    stopView.setText(context.getString(R.string.rbAfter) + " " + this.endDate);
            }
            else {   // unknown reminder stop value; default to Select
                ActivityDosageReminderSetup.reminderValues.put("RemindStop", -1);        
                stopView.setText(context.getString(R.string.lbSelect));
            }
            // Fills the message field from the stored additionalmessage.
            customMessageField.setText(((String)dosageDetails.get("additionalmessage")).toString());
        }
        
        
    	// The label and the value view open the same frequency chooser.
    	frequencyLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	showFrequencyOptions();
            }
        });
        frequencyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	showFrequencyOptions();
            }
        });
         

        // The times label and the times value get different listener classes, each built with this
        // activity.
        timesLabel.setOnClickListener(new DosageReminderNextListener(this));
    	timesView.setOnClickListener(new DosageReminderFrequencyListener(this));
        
    	// endDate is read when the view is clicked, so a date accepted earlier appears in the
    	// After row.
    	stopLabel.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View view) {
    			showStopOptions(endDate);
    		}
    	});        
    	stopView.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View view) {
    			showStopOptions(endDate);
    		}
    	});

    	// Uses the inline message captured when the form was built, not a fresh read.
    	upcomingButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View view) {
                if (inlineMessage.equals("")) {
                    showReminderTimes();
                } else {
                    AppUtils.showError(context, inlineMessage);
                }
            }
        });
        
        // Asks for confirmation first. OK sends the loaded dosageDetails with flag "0" under
        // DOSAGE_REMINDER_SAVE_REQUEST, so the result takes the save branch. The menu's turn-off
        // uses DOSAGE_REMINDER_DELETE_REQUEST instead.
        turnOffButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View view) {

                                    AlertDialog alert = AppUtils.buildErrorDialog(context, context.getString(R.string.strTurningOffTheReminders));
                                    alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
                                        
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // dosageValues puts the nine fields in the order
                                                // saveDosageReminderDetails expects.
                                                XmlRequestBuilder.responseText = XmlRequestBuilder.saveDosageReminderDetails(rxNumberId, "0", dosageValues(dosageDetails));
                                                
                                                startActivityForResult(new Intent(context, ActivityHTTPRequest.class),DOSAGE_REMINDER_SAVE_REQUEST);
                                            } catch (Exception exep) {
                                                // Here this is the anonymous listener, so the report
                                                // records the listener's class name.
                                                ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
                                                Intent errorIntent = new Intent(context, ActivityError.class);
                                                errorIntent.putExtra("severity", 0);
                                                context.startActivity(errorIntent);
                                            }
                                        }
                                    });
                                    
                                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogs, int which) {
                                            dialogs.cancel();
                                        }
                                    });
                                    
                                    alert.show();
            }
        });  
        
        // Save sends the editedDetails map.
        saveButton.setOnClickListener(new SaveClickListener());
    	
    }

    /** The nine reminder values of a details map, in the order saveDosageReminderDetails takes them. */
    private static String[] dosageValues(HashMap details) {
        // Key order is the argument order. A key missing from the map yields a null entry rather
        // than an error.
        String[] keys = { "frequency", "sendhour", "dayofweek", "dayofmonth", "dayofyear",
                "expirationtype", "dosagereminderenddate", "additionalmessage", "sendondates" };
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = (String) details.get(keys[i]);
        }
        return values;
    }

    /**
     * Builds and sends the save request from editedDetails, or shows the inline message instead
     * when one is present.
     */
    private class SaveClickListener implements View.OnClickListener {

        public void onClick(View view) {

            // Unboxing needs "Frequency" to be set; populateForm seeds it before this button can
            // be clicked.
            int freq = ((Integer)reminderValues.get("Frequency")).intValue();

            try {
            	// For both daily choices, an empty sendHour means no new hours were picked, so the
            	// loaded sendhour is reused. Because sendHour is static, a value left by an
            	// earlier instance also counts as picked.
            	if((freq==REMINDER_FREQUENCY_DAILY || freq==REMINDER_FREQUENCY_DAILY_MULTIPLE) && sendHour.equals("")){
    				sendHour= (String)dosageDetails.get("sendhour");
    				editedDetails.put("sendhour",sendHour);
            	}
            	
                // The message is always taken from the field at click time.
                editedDetails.put("additionalmessage", customMessageField.getText().toString());
                XmlRequestBuilder.responseText = XmlRequestBuilder.saveDosageReminderDetails(rxNumberId, "1", dosageValues(editedDetails));
            
            	// The inline message is read again from the current document. If one exists, the
            	// request text is built but ActivityHTTPRequest is not started.
            	if (XmlUtils.getChildText("reminders", "inlinemessage").equals("")) {
            		startActivityForResult(new Intent(context, ActivityHTTPRequest.class),DOSAGE_REMINDER_SAVE_REQUEST);
            	}
            	else {
            		AppUtils.showInfo(context, XmlUtils.getChildText("reminders", "inlinemessage"));
            	}
            } catch (Exception exep) {
                ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
                Intent errorIntent = new Intent(context, ActivityError.class);
                errorIntent.putExtra("severity", 0);
                context.startActivity(errorIntent);
            }
        }
    }

    /**
     * Copies the cached hour lookup into the class arrays, shifted up by one behind the Select
     * placeholder, then loads the other three lists. For example, 24 options give arrays of length
     * 25. The other three loads run even if this one fails and is caught.
     */
    private void loadHourOptions() {
        try {
        	String[] hourDisplayArray = (String[])XmlRequestBuilder.hourOfDayOptions.get("display");
			String[] hourValueArray = (String[])XmlRequestBuilder.hourOfDayOptions.get("value");

			// The value array must be at least as long as the display array, or the copy throws
			// and lands in the catch.
			int x = hourDisplayArray.length +1;
			this.hourDisplays = new String[x];
			this.hourValues = new String[x];
			this.hourDisplays[0] = context.getString(R.string.lbSelect);
			this.hourValues[0] = "";
			
			for (int i=1; i < x; i++) {
				this.hourDisplays[i] = hourDisplayArray[i-1];
				this.hourValues[i] = hourValueArray[i-1];				
			}
        } catch (Exception exep) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            this.startActivity(errorIntent);
        }
        loadDayOfWeekOptions();
        loadDayOfMonthOptions();
        loadWeekOfMonthOptions();
    }
    
    /**
     * Same pattern for day-of-week options: placeholder at 0, lookup entries from 1.
     */
    private void loadDayOfWeekOptions() {
        try {
        	String[] dayOfWeekDisplayArray = (String[])XmlRequestBuilder.dayOfWeekOptions.get("display");
			String[] dayOfWeekValueArray = (String[])XmlRequestBuilder.dayOfWeekOptions.get("value");

			int x = dayOfWeekDisplayArray.length +1;
			this.dayOfWeekDisplays = new String[x];
			this.dayOfWeekValues = new String[x];
			this.dayOfWeekDisplays[0] = context.getString(R.string.lbSelect);
			this.dayOfWeekValues[0] = "";
			
			for (int i=1; i < x; i++) {
				this.dayOfWeekDisplays[i] = dayOfWeekDisplayArray[i-1];
				this.dayOfWeekValues[i] = dayOfWeekValueArray[i-1];				
			}
        } catch (Exception exep) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            this.startActivity(errorIntent);
        }
    }
    
    /**
     * Same pattern for day-of-month options.
     */
    private void loadDayOfMonthOptions() {
        try {
        	String[] dayOfMonthDisplayArray = (String[])XmlRequestBuilder.dayOfMonthOptions.get("display");
			String[] dayOfMonthValueArray = (String[])XmlRequestBuilder.dayOfMonthOptions.get("value");

			int x = dayOfMonthDisplayArray.length +1;
			this.dayOfMonthDisplays = new String[x];
			this.dayOfMonthValues = new String[x];
			this.dayOfMonthDisplays[0] = context.getString(R.string.lbSelect);
			this.dayOfMonthValues[0] = "";
			
			for (int i=1; i < x; i++) {
				this.dayOfMonthDisplays[i] = dayOfMonthDisplayArray[i-1];
				this.dayOfMonthValues[i] = dayOfMonthValueArray[i-1];				
			}
        } catch (Exception exep) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            this.startActivity(errorIntent);
        }
    }
    
    /**
     * Same pattern for week-of-month options. In populateForm these are matched against the first
     * part of a two-part dayofmonth value.
     */
    private void loadWeekOfMonthOptions() {
        try {
        	String[] weekOfMonthDisplayArray = (String[])XmlRequestBuilder.weekOfMonthOptions.get("display");
			String[] weekOfMonthValueArray = (String[])XmlRequestBuilder.weekOfMonthOptions.get("value");

			int x = weekOfMonthDisplayArray.length +1;
			this.weekOfMonthDisplays = new String[x];
			this.weekOfMonthValues = new String[x];
			this.weekOfMonthDisplays[0] = context.getString(R.string.lbSelect);
			this.weekOfMonthValues[0] = "";
			
			for (int i=1; i < x; i++) {
				this.weekOfMonthDisplays[i] = weekOfMonthDisplayArray[i-1];
				this.weekOfMonthValues[i] = weekOfMonthValueArray[i-1];				
			}
        } catch (Exception exep) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            this.startActivity(errorIntent);
        }
    }
    
	
	/**
	 * Dispatches on the request code. Branches that need the form or its arrays assume
	 * populateForm and loadHourOptions have already run.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Upcoming reminders: on success, the fresh reminder list is shown in the user_feedback
        // layout, adjusted to act as a plain list dialog.
        if (requestCode == DOSAGE_REMINDER_UPCOMING_REQUEST && resultCode == -1) {
            if (ActivityError.checkErrorWithAlert(context, true, false)) {
                
	            	String inlineMessage = XmlUtils.getChildText("reminders", "inlinemessage");
	            	
	            	if (inlineMessage.equals("")) {
	            		// This list comes from the new response, not from the reminderTimes field.
	            		String[] reminderTimes1 = XmlUtils.getChildTexts("reminders", "reminderinstance", "reminderdatetime");  
	            		
	            		//fill in the custom dialog
            			final Dialog dialog = new Dialog(context,R.style.dialogProcessing);
    					dialog.setCancelable(false);
    					// setCancelable(false) leaves the Dismiss button as the way to close the
    					// dialog.
    					dialog.setContentView(R.layout.user_feedback);
    				
    					// Get Reference to Views
    					CheckBox dontAskAgain = (CheckBox)dialog.findViewById(R.id.cboxDontAskAgain);
    					Button yesButton = (Button)dialog.findViewById(R.id.btnYes);
    					Button noButton = (Button)dialog.findViewById(R.id.btnNo);
    					
    				
    					// The message, No button and checkbox of the feedback layout are hidden;
    					// only the title, the list and the renamed Yes button remain.
    					dialog.findViewById(R.id.tvMessage).setVisibility(View.GONE);
    				
    					((TextView)dialog.findViewById(R.id.tvTitle)).setText("Upcoming Dosage Reminders");
    					
    					yesButton.setText("Dismiss");
    					
    					yesButton.setOnClickListener(new View.OnClickListener() {
    						
    						@Override
    						public void onClick(View v) {
    							dialog.dismiss();									
    						}
    					});	
    					
    					
    					noButton.setVisibility(View.GONE);
    					dontAskAgain.setVisibility(View.GONE);
    					
    					//layout of the listView
    					ListView reminderList = new ListView(context);
    	                // The list is sized to the parent's width and to its own content's height.
    	                reminderList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	                
    	                // Resource id 0 makes ArrayAdapter treat the whole item layout as the
    	                // TextView.
    	                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, 0, reminderTimes1);
    	                reminderList.setAdapter(adapter);
    	                reminderList.setBackgroundResource(R.drawable.layer_white_grey_10dp_radius);
    	                reminderList.setPadding(10, 10, 10, 10);
    					
    					LinearLayout parent = (LinearLayout)dialog.findViewById(R.id.llParent);
    					parent.setPadding(10, 10, 10, 10);
    					// Inserted as the second child of llParent, after the first child.
    					parent.addView(reminderList, 1);
    					
    					//now show the dialog	
    					dialog.show();
	            		
	            	}
	            	else {
	            		 AppUtils.showError(context, XmlUtils.getChildText("reminders","inlinemessage"));
	            	}
            	
            } 	
           
        } else if (requestCode==DOSAGE_REMINDER_SEND_HOURS_REQUEST && resultCode == -1){
			// ReminderDateTimeValue carries display text. It is shown as is, then converted back
			// to codes in editedDetails according to the edited frequency.
			this.sendHour = data.getExtras().getString("ReminderDateTimeValue");
			timesView.setText(data.getExtras().getString("ReminderDateTimeValue"));
			// editedDetails must hold a frequency here, or the cast value is null and the call
			// throws.
			if(((String)editedDetails.get("frequency")).equalsIgnoreCase("Daily")){
				String temp=""; 
				String[] hours =this.sendHour.split(",");
	            // Daily: every display that matches a returned name adds its code, in hour-list
	            // order. With displays [Select,A,B,C] and values ["",a,b,c], the input "C,A" gives
	            // "a,c".
	            for(int i=1 ; i < this.hourDisplays.length ; i++){
	            	for(int j=0 ; j < hours.length ; j++){
			        	if(this.hourDisplays[i].equalsIgnoreCase(hours[j])){
			        		temp += this.hourValues[i] +",";
			        	}
	            	}
	            }
	            // Strips the trailing comma; at least one name must have matched.
	            temp = temp.substring(0,temp.length()-1);
	            temp.trim();
	            editedDetails.put("sendhour", temp);
	            
			}else if(((String)editedDetails.get("frequency")).equalsIgnoreCase(this.frequencyOptions[REMINDER_FREQUENCY_WEEKLY])){
				// data is formatted "day At time1,time2"; must split
				timesView.setText(sendHour);
				// Weekly text has the form "D1,D2 At H1,H2". Everything before " At " is day
				// names, and everything after it is hour names.
				String[] temp1 = sendHour.split(" At ");
				String day = temp1[0];
				String temp="";
				// Requires the " At " separator; without it, temp1 has one element and this read
				// throws.
				String[] hours = temp1[1].split(",");
	            for(int i=1 ; i < this.hourDisplays.length ; i++){
	            	for(int j=0 ; j < hours.length ; j++){
			        	if(this.hourDisplays[i].equalsIgnoreCase(hours[j])){
			        		temp+=this.hourValues[i] +",";
			        		break;
			        	}
	            	}
	            }
	            temp = temp.substring(0,temp.length()-1);
	            temp.trim();
	            day.trim();
	            editedDetails.put("sendhour", temp);
	            // The day names come back as shown; they are kept as their Day of Week codes.
	            String dayCodes = "";
	            // Names are trimmed before comparison, so "D1, D2" matches the same as "D1,D2".
	            for (String name : day.split(",")) {
	            	for (int i = 1; i < this.dayOfWeekDisplays.length; i++) {
	            		if (this.dayOfWeekDisplays[i].equalsIgnoreCase(name.trim())) {
	            			dayCodes += (dayCodes.length() > 0 ? "," : "") + this.dayOfWeekValues[i];
	            		}
	            	}
	            }
	            editedDetails.put("dayofweek", dayCodes);
			} else if(((String)editedDetails.get("frequency")).equalsIgnoreCase(this.frequencyOptions[REMINDER_FREQUENCY_MONTHLY])){
				
				// monthly_type selects the format stored in dayofmonth: a single day value, or
				// "week,day". These are the two shapes populateForm parses back.
				String monthlyType = data.getExtras().getString("monthly_type");
				hoursDisplay = data.getExtras().getString("hours_display");
				String temp="";
				
				if(monthlyType.equalsIgnoreCase("dayofmonth")){
					dayOfMonthDisplay = data.getExtras().getString("day_of_month_display");
					dayOfMonthValue = data.getExtras().getString("day_of_month_value");
					editedDetails.put("dayofmonth", dayOfMonthValue);
				}
				
				else if(monthlyType.equalsIgnoreCase("weekofmonth")){
					// The display fields are kept alongside the values.
					weekNumberDisplay = data.getExtras().getString("week_number_display");
					weekNumberValue = data.getExtras().getString("week_number_value");
					dayOfWeekName = data.getExtras().getString("day_of_week_display");
					dayOfWeekValue = data.getExtras().getString("day_of_week_value");
					editedDetails.put("dayofmonth", weekNumberValue+","+dayOfWeekValue);
				}
				
				// The hours come from hours_display, not from ReminderDateTimeValue, and are
				// converted to codes as in the other branches.
				String[] hours = hoursDisplay.split(",");
		         for(int i=1 ; i < this.hourDisplays.length ; i++){
		            	for(int j=0 ; j < hours.length ; j++){
				        	if(this.hourDisplays[i].equalsIgnoreCase(hours[j])){
				        		temp+=this.hourValues[i] +",";
				        		break;
				        	}
		            	}
		            }
		         
				temp = temp.substring(0,temp.length()-1);
	            temp.trim();
				editedDetails.put("sendhour", temp);
		         timesView.setText(sendHour);
		         editedDetails.put("sendhour", temp);	         
			} else if(((String)editedDetails.get("frequency")).equalsIgnoreCase(this.frequencyOptions[REMINDER_FREQUENCY_SPECIFICDATE])){
				 // Specific dates arrive as "date At time,date At time" and are stored in
				 // sendondates as "date code,date code"; sendhour is cleared for this frequency.
				 String temp="";
				 // Splitting on commas assumes no date or time text contains a comma.
				 String[] dateTime = sendHour.split(",");
			     String[] days = new String[dateTime.length];
			     String[] time= new String[dateTime.length];
			     String[] daysValue= new String[dateTime.length];
			     // Entries without exactly one " At " leave null slots in days and time.
			     for (int j=0 ; j < dateTime.length ; j++){
	            	String temp1[] =  dateTime[j].split(" At ");
	            	if(temp1.length==2){
			        	days[j] = temp1[0];	
			        	time[j] = temp1[1];
	            	}    	
			     }
			     
			     for (int j=0 ; j < time.length ; j++){
			    	for(int i=1 ; i < this.hourDisplays.length ; i++){
		            	if(time[j].equalsIgnoreCase(this.hourDisplays[i])){
		            		daysValue[j]=this.hourValues[i];
		            		break;
		            	}
		            }
			     }
			    
			     // Joins the pairs with a space inside each one and commas between them, which is
			     // the format populateForm splits.
			     for (int j=0 ; j < days.length ; j++){
	            	temp += days[j] + " " + daysValue[j] + (j<days.length-1  ? "," : "");    	
			     }
				 editedDetails.put("sendhour","");  
				 editedDetails.put("sendondates",temp);	
			}
			
			// Puts back the document saved in onCreate.
			XmlRequestBuilder.document = savedDocument;
		} else if (requestCode == DOSAGE_REMINDER_DELETE_REQUEST && resultCode == -1) {
			if (ActivityError.checkErrorWithAlert(context, false, false)) {
        		String strAlertMessage = XmlUtils.getElementText("alertmessage");
    
        		AlertDialog errorAlert = AppUtils.buildErrorDialog(context, strAlertMessage);
        		errorAlert.setButton(this.context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int which) {
		            	 startActivity(new Intent(context, ActivityHomePage.class));
		            	 finish();
		      	   }
        		});
			
        		errorAlert.show();
			
        		}
		} else if (requestCode == DOSAGE_REMINDER_SAVE_REQUEST && resultCode == -1) {
			if (ActivityError.checkErrorWithAlert(context, false, false)) {
        		String strAlertMessage = XmlUtils.getElementText("alertmessage");

        		AlertDialog errorAlert = AppUtils.buildErrorDialog(context, strAlertMessage);
        		errorAlert.setButton(this.context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int which) {
		            	 if (comingFromAdherence) {
		        			 startActivity(new Intent(context, ActivityPatientProgramDetails.class));
		        			 finish();
		            	 }
		            	 else 
		            		 startActivity(new Intent(context, ActivityHomePage.class));
		            	 finish();
		             }
        		});
			
        		errorAlert.show();
			
        		}
		}else if (requestCode == DOSAGE_REMINDER_LOOKUP_DATA_REQUEST && resultCode == -1) {
			// Stores the four received code lists so the cache check in onCreate passes next time.
			// If checkErrorWithAlert returns false, the form is not filled here.
			if ( ActivityError.checkErrorWithAlert(context, true, false) ) {
				// store the received lookup code lists into the cache
				AppUtils.storeLookupData("codes", "Hour of Day");
				AppUtils.storeLookupData("codes", "Day of Week");
				AppUtils.storeLookupData("codes", "Day of Month");
				AppUtils.storeLookupData("codes", "Week Of Month");
				// Builds the arrays from the just-stored lookup data before the form needs them.
				loadHourOptions();
				// The saved document is restored before populateForm, so its XmlUtils reads of
				// reminders and dosagereminderdetails happen with that document in place.
				XmlRequestBuilder.document = savedDocument;
				populateForm();
			}
		} else {
			// Any other request code, or a result other than -1, only restores the saved document.
			XmlRequestBuilder.document = savedDocument;
		}
	}


    @Override
    protected Dialog onCreateDialog(int id){
        // Id 0 is the end-date picker opened from the stop chooser; any other id returns null.
        switch(id){
            
            case 0 :    
                    // Starts at the pick fields, which are today's date unless the user has picked
                    // a date since.
                    DatePickerDialog od = new DatePickerDialog(this, dateSetListener, pickYear, pickMonth, pickDay);
                    return od;
            default :
        }
        return null;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu offers viewing upcoming reminders and turning reminders off.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_dosage_reminders, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            // Requests the reminder details again; the list is shown under
            // DOSAGE_REMINDER_UPCOMING_REQUEST.
            if (R.id.itViewUpcomingReminders == item.getItemId()){
            	XmlRequestBuilder.responseText = XmlRequestBuilder.getDosageReminderDetails(rxNumberId);
                startActivityForResult(new Intent(context, ActivityHTTPRequest.class), DOSAGE_REMINDER_UPCOMING_REQUEST);
            }
            else if (R.id.itTurnOffReminders == item.getItemId()){
            	 
                // Same confirmation as the turn-off button, but the result goes to the delete
                // branch, which always returns to the home page.
                AlertDialog alert = AppUtils.buildErrorDialog(context, context.getString(R.string.strTurningOffTheReminders));
                alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
                    
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Sends the loaded values, not the edited ones, with flag "0".
                            XmlRequestBuilder.responseText = XmlRequestBuilder.saveDosageReminderDetails(rxNumberId, "0", dosageValues(dosageDetails));
                            
                            startActivityForResult(new Intent(context, ActivityHTTPRequest.class), DOSAGE_REMINDER_DELETE_REQUEST);
                        } catch (Exception exep) {
                            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
                            Intent errorIntent = new Intent(context, ActivityError.class);
                            errorIntent.putExtra("severity", 0);
                            context.startActivity(errorIntent);
                        }
                    }
                });
                
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogs, int which) {
                        dialogs.cancel();
                    }
                });
                
                alert.show();
            }
        } catch (Exception exep) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), exep);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            context.startActivity(errorIntent);
        }
        // Handled or not, the item is also passed to the superclass.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onResume() {
    	// Marks this screen as current for HeaderControl.
    	HeaderControl.currentActivity = "DosageReminderSetup";
    	// Reads the extra from the intent again, so it does not depend on the static field. Sets
    	// selectedButton to 5 in the adherence flow and to 1 otherwise.
    	if(getIntent().getBooleanExtra("ComingFromAdherence", false)){
			MainMenuToolbar.selectedButton = 5;
    	} else {
			MainMenuToolbar.selectedButton = 1;
    	}
    	super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Read back in onCreate, where it makes any recreated instance reset and restart.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
