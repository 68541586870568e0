/*
 * Lets the user choose when a prescription dosage reminder fires, using one of five editing
 * layouts picked by which frequency label the caller passed, and returns the choice to the caller
 * as intent extras. onCreate reads the previous selection from the launching intent. If any of the
 * four static lookup tables in XmlRequestBuilder is empty, it first fetches them through
 * ActivityHTTPRequest and builds the screen only in onActivityResult. The load*Options methods
 * turn those tables into parallel display and value arrays. initViews, the row builders and
 * SubmitReminderListener all index these arrays by spinner position. Hour and date rows are added
 * and removed at runtime in two TableLayouts, and the Done handler reads them back by child
 * position.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityPrescriptionsDosageReminderHours extends Activity {

	/**
	 * Each Options/Values pair below is parallel and filled by a load*Options method. Index 0
	 * holds the lbSelect placeholder with an empty value, and index i holds entry i-1 of the
	 * lookup table, so one spinner position indexes both arrays.
	 */
	String hourOptions[]; 
	String hourValues[];
	String weekdayOptions[];
	String weekdayValues[];
	String dayOfMonthOptions[];
	String dayOfMonthValues[];
	String weekFrequencyOptions[];
	String weekFrequencyValues[];
	TableLayout hoursTable;
	TableLayout datesTable;
	Context context;
	/**
	 * Static and reassigned from the string resource on every onCreate. Indexes 0 to 4 choose the
	 * layout in initViews and the default hour in AddHourRowListener. They also decide the delete
	 * icon in addHourRow and the output path in SubmitReminderListener, so the resource order
	 * fixes which behaviour each label gets.
	 */
	static String frequencyOptions[];
	/**
	 * Previous selection as received from the caller's extras. SubmitReminderListener overwrites
	 * all eight and sends them back under the same keys. The monthly layout reads
	 * dayOfWeekDisplay, weekNumberDisplay, dayOfMonthDisplay and hoursDisplay to restore its
	 * spinners and hour rows.
	 */
	private String dayOfWeekDisplay="";
	private String dayOfWeekValue="";
	private String weekNumberDisplay="";
	private String weekNumberValue="";
	private String hoursDisplay="";
	private String hoursValue="";
	private String dayOfMonthDisplay="";
	private String dayOfMonthValueField="";
	/**
	 * Start as today's date and give the DatePickerDialog its initial date when it is first
	 * created. DateSetListener replaces them with each picked date before setSelectedDate checks
	 * it. The month is zero-based, as Calendar returns it.
	 */
	int currentDay,currentMonth, currentYear;
	String frequency="";
	private String rxName = "";
	/**
	 * Index in datesTable of the row that the next picked date is written to; it stays -1 until a
	 * date cell is tapped.
	 */
	int selectedRowIndex = -1;
	/**
	 * Display texts of the chosen weekdays, in the order they were restored or toggled on rather
	 * than in weekday order. The weekly Done path joins them in this order.
	 */
	ArrayList selectedWeekdays = new ArrayList();
	private String reminderDateTimeValue="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = ActivityPrescriptionsDosageReminderHours.this;
		frequencyOptions = context.getResources().getStringArray(R.array.prescriptions_dosage_reminders_frequency_options);
		try{
			// onSaveInstanceState always stores isDestroyed as true, so any recreation from saved
			// state takes this branch and restarts through AppUtils.resetAndRestart without
			// building the screen.
			if(savedInstanceState!=null && savedInstanceState.getBoolean("isDestroyed")){
				AppUtils.resetAndRestart(context);
			}else{
				Calendar calendar = Calendar.getInstance();
				currentYear = calendar.get(Calendar.YEAR);
				currentMonth = calendar.get(Calendar.MONTH);
				currentDay = calendar.get(Calendar.DAY_OF_MONTH);
				// A ReminderDateTimeValue equal to the lbSelect string means nothing was chosen
				// yet; initViews then shows empty or default rows instead of parsing it.
				frequency = getIntent().getStringExtra("Frequency");
				rxName = getIntent().getStringExtra("rxName");
				reminderDateTimeValue = getIntent().getStringExtra("ReminderDateTimeValue");
				weekNumberDisplay = getIntent().getExtras().getString("week_number_display");
				weekNumberValue=getIntent().getExtras().getString("week_number_value");
				dayOfWeekDisplay=getIntent().getExtras().getString("day_of_week_display");
				dayOfWeekValue=getIntent().getExtras().getString("day_of_week_value");
				dayOfMonthDisplay=getIntent().getExtras().getString("day_of_month_display");
				dayOfMonthValueField=getIntent().getExtras().getString("day_of_month_value");
				hoursDisplay=getIntent().getExtras().getString("hours_display");
				hoursValue=getIntent().getExtras().getString("hours_value");
				// The option arrays are built only from these static tables, so if any of the four
				// is empty the screen is not laid out here. The request text for all four code
				// lists is stored, ActivityHTTPRequest is started with request code 1, and the
				// build continues in onActivityResult.
				if(XmlRequestBuilder.hourOfDayOptions.isEmpty()||XmlRequestBuilder.dayOfWeekOptions.isEmpty()||XmlRequestBuilder.dayOfMonthOptions.isEmpty()||XmlRequestBuilder.weekOfMonthOptions.isEmpty()){
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("Hour of Day,Day of Week,Day of Month,Week Of Month");
					Intent httpRequest = new Intent(context,ActivityHTTPRequest.class);
					startActivityForResult(httpRequest, 1);
				}else{
					// The four arrays must be loaded before initViews, which indexes hourOptions,
					// weekdayOptions and the others while creating rows and spinners.
					loadHourOptions();
					loadDayOfMonthOptions();
					loadWeekdayOptions();		
					loadWeekFrequencyOptions();
					initViews();
				}
			}
		}catch(Exception ee){
			// Every catch block in this class does the same: it stores the exception in
			// ActivityError.lastError and starts ActivityError with severity 0. The current screen
			// is not finished there.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ee); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}

	/**
	 * Sets the layout and shows only the part the current frequency needs, then restores the
	 * previous selection from the extras. Branches compare frequency with frequencyOptions
	 * ignoring case. A frequency matching none of them gets only the shared Done and add-hour
	 * listeners at the end.
	 */
	private void initViews() {
		try{
			setContentView(R.layout.prescriptions_dosage_reminder_hours);	
			hoursTable = (TableLayout) findViewById(R.id.tlReminderHours);
			TextView rxNameTV = (TextView)findViewById(R.id.tvRxName);
			TextView tvDosageReminderHoursText = (TextView)findViewById(R.id.tvDosageReminderHoursText);
			Button btnDone = (Button) findViewById(R.id.btnDone);
			Button btnAddReminderHour = (Button) findViewById(R.id.btnAddReminderHour);
			Button btnAddOtherReminderDate = (Button) findViewById(R.id.btnAddOtherReminderDate);
			RelativeLayout rlReminderHours = (RelativeLayout) findViewById(R.id.rlReminderHours);
			LinearLayout llMonthly = (LinearLayout) findViewById(R.id.llMonthly);
			LinearLayout llWeekdays = (LinearLayout) findViewById(R.id.llWeekdays);
			LinearLayout llOther = (LinearLayout) findViewById(R.id.llOther);	

			RadioButton rbtnSelectMonthDay = (RadioButton) findViewById(R.id.rbtnSelectMonthDay);
			RadioButton rbtnSelectDayOfMonth = (RadioButton) findViewById(R.id.rbtnSelectDayOfMonth);	
			datesTable = (TableLayout) findViewById(R.id.tlReminderDates);
			rxNameTV.setText(rxName);
			tvDosageReminderHoursText.setText(frequency);
			// Frequency index 0 shows a single hour row with no delete icon, and the add button is
			// hidden so no second row can be added.
			if(frequency.equalsIgnoreCase(frequencyOptions[0])){
				btnAddReminderHour.setVisibility(View.GONE);
				if(reminderDateTimeValue.equalsIgnoreCase(context.getString(R.string.lbSelect))){
					addHourRow("");
				}else{
					addHourRow(reminderDateTimeValue);
				}
				
			}else if(frequency.equalsIgnoreCase(frequencyOptions[1])){
				btnAddReminderHour.setVisibility(View.VISIBLE);
				if(reminderDateTimeValue.equalsIgnoreCase(context.getString(R.string.lbSelect))){
					addHourRow(hourOptions[1]);
				}else{
					// String.split drops trailing empty strings, so "H1,H2" gives two rows while
					// "," gives an empty array and falls back to one default row. Entries are not
					// trimmed, and setHourSpinner matches them exactly apart from case.
					String hours[] = reminderDateTimeValue.trim().split(",");
					int hrs_size = hours.length;
					if(hrs_size==0){
						addHourRow(hourOptions[1]);
					}else{
						for(int x=0;x<hrs_size;x++){
							addHourRow(hours[x]);
						}
					}
				
				}
				
			}else if(frequency.equalsIgnoreCase(frequencyOptions[2])){
				llWeekdays.setVisibility(View.VISIBLE);
				ToggleButton tbtnMonday = (ToggleButton) findViewById(R.id.tbtnMonday);
				ToggleButton tbtnTuesday = (ToggleButton) findViewById(R.id.tbtnTuesday);
				ToggleButton tbtnWednesday = (ToggleButton) findViewById(R.id.tbtnWednesday);
				ToggleButton tbtnThursday = (ToggleButton) findViewById(R.id.tbtnThursday);
				ToggleButton tbtnFriday = (ToggleButton) findViewById(R.id.tbtnFriday);
				ToggleButton tbtnSaturday = (ToggleButton) findViewById(R.id.tbtnSaturday);
				ToggleButton tbtnSunday = (ToggleButton) findViewById(R.id.tbtnSunday);
				if(reminderDateTimeValue.equalsIgnoreCase(context.getString(R.string.lbSelect))){
					addHourRow("");
				}else{
					
					// Takes the text before "At", minus the space in front of it. "A, B At H1,H2"
					// gives "A, B", which splits into "A" and " B"; isWeekday trims each. A value
					// with no "At" makes indexOf return -1, substring throws, and the catch below
					// handles it.
					String selectedDays = reminderDateTimeValue.substring(0,(reminderDateTimeValue.indexOf("At")-1));
					String days[] = selectedDays.split(",");
					for(String day:days){
						// The mapping runs only when there are exactly seven days plus the
						// placeholder. Indexes 1 to 7 are taken as Monday to Sunday in server
						// order. Saved days are matched by isWeekday, against either column; the
						// display text goes into selectedWeekdays. With any other count, no toggle
						// is restored.
						if(weekdayValues.length==8){
							if(isWeekday(day, 1)){
								tbtnMonday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[1]);
							}
							else if(isWeekday(day, 2)){
								tbtnTuesday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[2]);
							}else if(isWeekday(day, 3)){
								tbtnWednesday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[3]);
							}else if(isWeekday(day, 4)){
								tbtnThursday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[4]);
							}else if(isWeekday(day, 5)){
								tbtnFriday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[5]);
							}else if(isWeekday(day, 6)){
								tbtnSaturday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[6]);
							}
							else if(isWeekday(day, 7)){
								tbtnSunday.setChecked(true);
								selectedWeekdays.add(weekdayOptions[7]);
							}
						}
						
						
					}
					// Skips "At " to reach the hour list: "A, B At H1,H2" yields "H1,H2", one row
					// per entry.
					String selectedHours = reminderDateTimeValue.substring((reminderDateTimeValue.indexOf("At")+3));
					String hours[] = selectedHours.split(",");
					int hrs_size = hours.length;
					if(hrs_size==0){
						addHourRow(hourOptions[1]);
					}else{
						for(int x=0;x<hrs_size;x++){
							addHourRow(hours[x]);
						}
					}
				
				
				}
				// Listeners are attached only after the saved days are restored. The setChecked
				// calls above therefore fire none of them, and each restored day enters
				// selectedWeekdays once, through the explicit add. With any other array length the
				// toggles get no listener and selectedWeekdays keeps what was restored.
				if(weekdayOptions.length==8){
					tbtnMonday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[1]));
					tbtnTuesday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[2]));
					tbtnWednesday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[3]));
					tbtnThursday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[4]));
					tbtnFriday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[5]));
					tbtnSaturday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[6]));
					tbtnSunday.setOnCheckedChangeListener(new WeekdayCheckListener(weekdayOptions[7]));
				}
				
			}else if(frequency.equalsIgnoreCase(frequencyOptions[3])){
				llMonthly.setVisibility(View.VISIBLE);
				Spinner spSelectMonthDay = (Spinner) findViewById(R.id.spSelectMonthDay);
				Spinner spSelectMonthDayFrequency = (Spinner) findViewById(R.id.spSelectMonthDayFrequency);
				Spinner spSelectDayOfMonth = (Spinner) findViewById(R.id.spSelectDayOfMonth);
				loadWeekdayOptions();
				String prevSelectedText = dayOfWeekDisplay;	
				int defaultOptionIndex = 0;						
				try{						
					int spinnerSize=weekdayOptions.length;
					// Starts at 1 to skip the placeholder and has no break, so the last entry
					// whose value column equals the saved text wins. With no match, the
					// placeholder at 0 stays selected. In the week-of-month branch below, the
					// selection is set again by display text.
					for(int index=1;index<spinnerSize;index++){
						if(weekdayValues[index].equalsIgnoreCase(prevSelectedText)){
							defaultOptionIndex = index;
						}
					}
					spSelectMonthDay.setAdapter(new ArrayAdapter<String>(this,	R.layout.simple_spinner_dropdown_layout,R.id.tvSpinnerText, weekdayOptions));
					spSelectMonthDay.setSelection(defaultOptionIndex);	
					spSelectMonthDay.setPrompt("Select Day Of Week");
				}catch(Exception e){
					ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
					Intent errorScreen = new Intent(context,ActivityError.class);
					errorScreen.putExtra("severity", 0);
					startActivity(errorScreen);
				}
				// The week-frequency spinner is preselected by display text, scanning from 0 and
				// stopping at the first match.
				spSelectMonthDayFrequency.setAdapter(new ArrayAdapter<String>(this,	R.layout.simple_spinner_dropdown_layout, R.id.tvSpinnerText,weekFrequencyOptions));
				for(int m=0;m<weekFrequencyOptions.length;m++){
					if(weekFrequencyOptions[m].equalsIgnoreCase(weekNumberDisplay)){
						spSelectMonthDayFrequency.setSelection(m);
						break;
					}
				}
				spSelectMonthDayFrequency.setPrompt("Select Frequency");
				
								
				loadDayOfMonthOptions();
				// With no saved selection, the day-of-month spinner is disabled and a single
				// placeholder hour row is added; the radio buttons keep their state from the
				// layout.
				if(reminderDateTimeValue.equalsIgnoreCase(context.getString(R.string.lbSelect))){
					setDayOfMonthSpinner(spSelectDayOfMonth,"");
					addHourRow("");
					spSelectDayOfMonth.setEnabled(false);
				}else{
					// The radio states set here must agree with the enabled spinners, because the
					// Done handler reads isChecked to choose the pattern and validates only that
					// pattern's spinners.
					if(reminderDateTimeValue.startsWith("Day")){
						rbtnSelectMonthDay.setChecked(false);
						rbtnSelectDayOfMonth.setChecked(true);
						spSelectDayOfMonth.setEnabled(true);
						spSelectMonthDay.setEnabled(false);
						spSelectMonthDayFrequency.setEnabled(false);
						setDayOfMonthSpinner(spSelectDayOfMonth,dayOfMonthDisplay);
					}else{
						setDayOfMonthSpinner(spSelectDayOfMonth,"");
						rbtnSelectMonthDay.setChecked(true);
						rbtnSelectDayOfMonth.setChecked(false);
						spSelectDayOfMonth.setEnabled(false);
						spSelectMonthDay.setEnabled(true);	
						spSelectMonthDayFrequency.setEnabled(true);						
						int entries = weekFrequencyOptions.length;
						for(int i=0;i<entries;i++){
							if(weekNumberDisplay.equalsIgnoreCase(weekFrequencyOptions[i])){
								spSelectMonthDayFrequency.setSelection(i);
								break;
							}
						}
						int entriesD = weekdayOptions.length;
						for(int j=0;j<entriesD;j++){
							if(dayOfWeekDisplay.equalsIgnoreCase(weekdayOptions[j])){
								spSelectMonthDay.setSelection(j);
								break;
							}
						}
					}
					
					// Hours come from the hours_display extra, not from ReminderDateTimeValue. The
					// monthly Done path stores the hour display texts there joined by ",", so
					// "H1,H2" gives two rows.
					String hours[] = hoursDisplay.split(",");
					int hrs_size = hours.length;
					if(hrs_size==0){
						addHourRow(hourOptions[1]);
					}else{
						for(int x=0;x<hrs_size;x++){
							addHourRow(hours[x]);
						}
					}
				
				}
				
				
				// These touch listeners keep exactly one pattern radio checked and enable only
				// that pattern's spinners whenever either radio is touched.
				rbtnSelectMonthDay.setOnTouchListener(new FirstOptionTouchListener(
						rbtnSelectMonthDay, rbtnSelectDayOfMonth,spSelectMonthDayFrequency,spSelectMonthDay,spSelectDayOfMonth));
				rbtnSelectDayOfMonth.setOnTouchListener(new SecondOptionTouchListener(
						rbtnSelectDayOfMonth, rbtnSelectMonthDay,spSelectMonthDayFrequency,spSelectMonthDay,spSelectDayOfMonth));
				
			}else if(frequency.equalsIgnoreCase(frequencyOptions[4])){
				rlReminderHours.setVisibility(View.GONE);
				llOther.setVisibility(View.VISIBLE);
				btnAddOtherReminderDate.setVisibility(View.VISIBLE);
				if(reminderDateTimeValue.equalsIgnoreCase(context.getString(R.string.lbSelect))){
					addDateRow("", "");
				}
				else{
					// Splits the saved list on commas, then each entry on " At ". An entry that
					// does not give exactly two parts is skipped, so a value with no well-formed
					// entry leaves the table empty until a row is added.
					String custom_date_hour[] = reminderDateTimeValue.split(",");
					String dates[] = new String[custom_date_hour.length];
					String hours[] = new String[custom_date_hour.length];
					for(int b=0; b<dates.length;b++){
						String date_hour[] = custom_date_hour[b].split(" At ");
						if(date_hour.length==2){
							dates[b]=date_hour[0];
							hours[b]=date_hour[1];
							addDateRow(dates[b], hours[b]);
						}
					}
																												
				
				}
				
				
				btnAddOtherReminderDate.setOnClickListener(new AddReminderHourListener());
			}
			
			// Set for every frequency after the branch has built its rows; AddHourRowListener
			// itself picks the default hour for a new row.
			btnAddReminderHour.setOnClickListener(new AddHourRowListener());
			btnDone.setOnClickListener(new SubmitReminderListener());
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Fills a day-of-month spinner and selects the first option, searched from index 1, whose text
	 * equals prevSelectedText ignoring case. With no match, the placeholder at index 0 stays
	 * selected.
	 */
	private void setDayOfMonthSpinner(Spinner spinner,String prevSelectedText){
		try{
			int defaultOptionIndex = 0;			
			int spinnerSize=dayOfMonthOptions.length;			
			for(int index=1;index<spinnerSize;index++){
				if(dayOfMonthOptions[index].equalsIgnoreCase(prevSelectedText)){
					defaultOptionIndex = index;
					break;
				}				
			}			
			((Spinner)spinner).setAdapter(new ArrayAdapter<String>(this,R.layout.simple_spinner_dropdown_layout, R.id.tvSpinnerText,dayOfMonthOptions));
			((Spinner)spinner).setSelection(defaultOptionIndex);
			((Spinner)spinner).setPrompt("Select Day Of Month");
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Works like setDayOfMonthSpinner on hourOptions but without a break, so if two options differ
	 * only in case the later one is selected. Matching is by display text, so a value-column entry
	 * selects nothing unless it equals a display text.
	 */
	private void setHourSpinner(Spinner spinner,String prevSelectedText){
		try{
			int defaultOptionIndex = 0;			
			int spinnerSize=hourOptions.length;			
			for(int index=1;index<spinnerSize;index++){
				if(hourOptions[index].equalsIgnoreCase(prevSelectedText)){
					defaultOptionIndex = index;					
				}				
			}			
			((Spinner)spinner).setAdapter(new ArrayAdapter<String>(this,R.layout.simple_spinner_dropdown_layout, R.id.tvSpinnerText,hourOptions));
			((Spinner)spinner).setSelection(defaultOptionIndex);
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Appends one hour row to hoursTable. Child 0 is the label and child 1 is the hour spinner.
	 * Except for frequency index 0, child 2 is a delete icon. The Done handler reads child 1 as
	 * the spinner, so the order of the addView calls must stay as it is.
	 */
	final void addHourRow(String prevSelectedText){
		final int prevRows;
		
		try{
			prevRows = hoursTable.getChildCount();
			TableRow row = new TableRow(context);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
			row.setLayoutParams(lp);
			row.setPadding(0, 5, 0, 0);
			
			TextView label = new TextView(context); 
			TableRow.LayoutParams lb = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
			label.setLayoutParams(lb);			
			label.setPadding(0, 0, 10, 0);
			label.setTextAppearance(context, R.style.tvPageSubHeaderBold);
			// The label is fixed when the row is made: the first row reads "At:" and later rows
			// "and", so deleting the first row leaves the next one showing "and".
			if(prevRows==0)
				label.setText("At:");
			else
				label.setText("and");
			
			row.addView(label);
			
			Spinner spHourSelection = new Spinner(context);
			TableRow.LayoutParams lf = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
			spHourSelection.setLayoutParams(lf);
			spHourSelection.setPromptId(R.string.spReminderHourOfDay);
			setHourSpinner(spHourSelection,prevSelectedText);

			row.addView(spHourSelection);
			if(!frequency.equalsIgnoreCase(frequencyOptions[0])){
				ImageView imgDelete = new ImageView(context);
				imgDelete.setImageResource(R.drawable.icon_delete);
				imgDelete.setFocusable(true);
				TableRow.LayoutParams ld = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
				ld.setMargins(20, 5, 0, 0);
				imgDelete.setLayoutParams(ld);
				imgDelete.setOnClickListener(new ResetHourRowListener());
				imgDelete.setOnFocusChangeListener(new DeleteIconFocusListener(imgDelete));
				row.addView(imgDelete);
			}
			
			// Inserting at prevRows, the child count before this row, puts the new row last.
			hoursTable.addView(row, prevRows, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Appends a row to datesTable. Child 0 is the label ("On" for the first row, "and" after),
	 * child 1 the date text, child 2 the hour spinner and child 3 the delete icon. The Done
	 * handler and setSelectedDate read children 1 and 2 by these positions.
	 */
	void addDateRow(String prevSelectedDate, String prevSelectedHours){
		final TextView tvDatePicker;
		final Spinner spHourSelection;
		
		try{						
		final int prevRows = datesTable.getChildCount();
		TableRow row = new TableRow(context);
		TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(lp);
		row.setPadding(0, 5, 0, 0);
		
		TextView label = new TextView(context); 
		TableRow.LayoutParams lb = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		label.setLayoutParams(lb);			
		label.setPadding(0, 0, 10, 0);
		label.setTextAppearance(context, R.style.tvPageSubHeaderBold);
		if(prevRows==0){
			label.setText("On");
		}else  {
			label.setText("and");
		}
		
		row.addView(label);
		tvDatePicker = new TextView(context);
		TableRow.LayoutParams lf = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		tvDatePicker.setLayoutParams(lf);
		tvDatePicker.setMinimumWidth(AppUtils.dipToPixels(getWindowManager(),70));
		// "Select Date" is the placeholder the Done handler rejects by comparing with "select
		// date" ignoring case, so the two strings must change together.
		if(prevSelectedDate.equals("")){
			tvDatePicker.setText("Select Date");
		}else{
			tvDatePicker.setText(prevSelectedDate);
		}
		
		tvDatePicker.setBackgroundResource(R.drawable.layer_grey);
		tvDatePicker.setPadding(5, 10, 5, 10);
		tvDatePicker.setTextColor(getResources().getColor(R.color.black));
		// The row's current index becomes selectedRowIndex when the date cell is tapped.
		// setSelectedDate writes the picked date into that row.
		tvDatePicker.setOnClickListener(new DatePickerOpenListener(prevRows,tvDatePicker));
		row.addView(tvDatePicker);
		
		spHourSelection = new Spinner(context);
		TableRow.LayoutParams le = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		le.setMargins(5, 0, 5, 0);
		spHourSelection.setLayoutParams(le);
		spHourSelection.setPromptId(R.string.spReminderHourOfDay);
		setHourSpinner(spHourSelection,prevSelectedHours);
		row.addView(spHourSelection);
		
		ImageView imgDelete = new ImageView(context);
		imgDelete.setImageResource(R.drawable.icon_delete);
		imgDelete.setFocusable(true);
		le.setMargins(5, 0, 0, 0);
		imgDelete.setLayoutParams(le);
		// Date rows use RemoveHourRowListener, which removes from datesTable; hour rows use
		// ResetHourRowListener, which removes from hoursTable.
		imgDelete.setOnClickListener(new RemoveHourRowListener());
		imgDelete.setOnFocusChangeListener(new DeleteIconFocusListenerCopy(imgDelete));
		row.addView(imgDelete);
		
		row.setGravity(Gravity.CENTER_VERTICAL);
		datesTable.addView(row, prevRows, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	}catch(Exception e){
		ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
		Intent errorScreen = new Intent(context,ActivityError.class);
		errorScreen.putExtra("severity", 0);
		startActivity(errorScreen);
	}
	}
	
	/**
	 * Builds hourOptions and hourValues from the "display" and "value" arrays of
	 * XmlRequestBuilder.hourOfDayOptions. For a table of 3 entries, both arrays get 4 slots, with
	 * the placeholder at 0 and table entry 0 at index 1. The value array is read up to the display
	 * array's length, so it must be at least as long.
	 */
	private void loadHourOptions(){
		int index;		
		try{	
			String aDisplayData[] = (String[]) XmlRequestBuilder.hourOfDayOptions.get("display");
			String aValueData[] = (String[]) XmlRequestBuilder.hourOfDayOptions.get("value");
			int dataSize = aDisplayData.length + 1;
			hourOptions = new String[dataSize];
			hourValues = new String[dataSize];
			
			hourOptions[0] = context.getString(R.string.lbSelect);
			hourValues[0] = "";			
			for (index = 1; index < dataSize; index++){
				hourOptions[index] = aDisplayData[index-1];
				hourValues[index] = aValueData[index-1];				
			}
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Builds the same N+1 layout from dayOfWeekOptions. The monthly weekday spinner shows
	 * weekdayOptions directly, placeholder included, so spinner position and array index agree.
	 */
	private void loadWeekdayOptions(){
		int index;		
		try{	
			String aDisplayData[] = (String[]) XmlRequestBuilder.dayOfWeekOptions.get("display");
			String aValueData[] = (String[]) XmlRequestBuilder.dayOfWeekOptions.get("value");
			int dataSize = aDisplayData.length + 1;
			weekdayOptions = new String[dataSize];
			weekdayValues = new String[dataSize];
			
			weekdayOptions[0] = context.getString(R.string.lbSelect);
			weekdayValues[0] = "";			
			for (index = 1; index < dataSize; index++){
				weekdayOptions[index] = aDisplayData[index-1];
				weekdayValues[index] = aValueData[index-1];				
			}
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Whether a saved day is the weekday at index k, by its value (a saved reminder, as the setup
	 * screen shows it) or by its display text (as this screen returns it).
	 */
	private boolean isWeekday(String day, int k){
		return day.trim().equalsIgnoreCase(weekdayValues[k]) || day.trim().equalsIgnoreCase(weekdayOptions[k]);
	}
	
	/**
	 * Builds the same N+1 layout from dayOfMonthOptions. setDayOfMonthSpinner shows
	 * dayOfMonthOptions, and the Done handler maps the spinner position into both arrays.
	 */
	private void loadDayOfMonthOptions(){
		int index;
		try{
			String aDisplayData[] = (String[]) XmlRequestBuilder.dayOfMonthOptions.get("display");
			String aValueData[] = (String[]) XmlRequestBuilder.dayOfMonthOptions.get("value");
			int dataSize = aDisplayData.length + 1;
			dayOfMonthOptions = new String[dataSize];
			dayOfMonthValues = new String[dataSize];
			
			dayOfMonthOptions[0] = context.getString(R.string.lbSelect);
			dayOfMonthValues[0] = "";
			for (index = 1; index < dataSize; index++){
				dayOfMonthOptions[index] = aDisplayData[index-1];
				dayOfMonthValues[index] = aValueData[index-1];
			}
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * Builds the same N+1 layout from weekOfMonthOptions, which feeds the monthly week-frequency
	 * spinner.
	 */
	private void loadWeekFrequencyOptions(){
		int index;
		try{
			String aDisplayData[] = (String[]) XmlRequestBuilder.weekOfMonthOptions.get("display");
			String aValueData[] = (String[]) XmlRequestBuilder.weekOfMonthOptions.get("value");
			int dataSize = aDisplayData.length + 1;
			weekFrequencyOptions = new String[dataSize];
			weekFrequencyValues = new String[dataSize];
			
			weekFrequencyOptions[0] = context.getString(R.string.lbSelect);
			weekFrequencyValues[0] = "";
			for (index = 1; index < dataSize; index++){
				weekFrequencyOptions[index] = aDisplayData[index-1];
				weekFrequencyValues[index] = aValueData[index-1];
			}
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}

	// Shows the picked date (yyyy-MM-dd) in the selected "Other" row; only dates after now are accepted
	void setSelectedDate(){
		// Compares midnight of the picked day with the current time, so today is rejected and
		// tomorrow is the earliest accepted date. Calendar.set keeps the milliseconds from
		// getInstance, which does not change that outcome.
		try{
			Calendar selectedDate = Calendar.getInstance();
			Calendar now = Calendar.getInstance();
			selectedDate.set(currentYear, currentMonth, currentDay, 0, 0, 0);
			if(selectedDate.after(now)){
				// Child 1 of the row is its date TextView. Because the month is zero-based, month
				// index 0 becomes "01" through padTwoDigits.
				TableRow tr = (TableRow) datesTable.getChildAt(selectedRowIndex);
				((TextView)tr.getChildAt(1)).setText(String.valueOf(currentYear)+"-"+AppUtils.padTwoDigits(currentMonth+1)+"-"+AppUtils.padTwoDigits(currentDay));
			}else{
				// On rejection the row keeps its old text, while currentYear, currentMonth and
				// currentDay keep the rejected date.
				AppUtils.showAlert(context, R.string.valDate);
			}
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        try{
        	if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
    			Intent output = new Intent();
    			setResult(Activity.RESULT_OK, output);	
    			finish();
    		}else if (requestCode == 0 && resultCode == 2) {
    			Intent output = new Intent();
    			setResult(2, output);	
    			finish();
    		}else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {	
    	    	if(ActivityError.checkErrorWithAlert(context, true, false)){
    				AppUtils.storeLookupData("codes", "Hour of Day");
    				AppUtils.storeLookupData("codes", "Day of Week");
    				AppUtils.storeLookupData("codes", "Day of Month");
    				AppUtils.storeLookupData("codes", "Week Of Month");	
    	    		loadHourOptions();
    	    		loadDayOfMonthOptions();
    	    		loadWeekdayOptions();		
    	    		loadWeekFrequencyOptions();
    	    		initViews();
    			}else{
    				setResult(Activity.RESULT_CANCELED);
    		        finish();
    			}
			}
        }catch(Exception e){
        	ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
	}
	
	/**
	 * While a date-row delete icon has focus it shows the highlighted image, and it goes back to
	 * the plain icon when focus leaves. DeleteIconFocusListener does the same for hour-row icons.
	 */
	class DeleteIconFocusListenerCopy implements OnFocusChangeListener{

		ImageView currrentImage;
		public DeleteIconFocusListenerCopy(ImageView imgDelete) {
			this.currrentImage = imgDelete;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				currrentImage.setImageResource(R.drawable.icon_delete_highlight);
			}else{
				currrentImage.setImageResource(R.drawable.icon_delete);
			}
		}		
	}
	
	/**
	 * Finds its row from the date cell's parent at click time rather than from the index saved at
	 * creation. This way, deleting rows above does not send the picked date to the wrong row.
	 */
	class DatePickerOpenListener implements OnClickListener{
		int rowId;
		int currentRow;
		TextView currentTV;
		
		public DatePickerOpenListener(int prevRows, TextView tvDatePicker) {
			this.rowId=prevRows;
			currentTV=tvDatePicker;
		}

		
		@Override
		public void onClick(View v) {
			try{
				currentRow = datesTable.indexOfChild((View)currentTV.getParent());
				if(findViewById(R.id.tlReminderDates)!=null){
					selectedRowIndex = currentRow;
					// Reaches onCreateDialog case 2. An Activity-managed dialog is created only on
					// its first showDialog, so later taps reopen the same picker with the last
					// date set in it.
					showDialog(2);
				}
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
		}
		
	}
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener();
	
	/**
	 * The one DateSetListener that the DatePickerDialog gets. It copies the picked date into the
	 * current-date fields before setSelectedDate, which reads those fields and writes into the row
	 * at selectedRowIndex.
	 */
	class DateSetListener implements DatePickerDialog.OnDateSetListener{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			currentYear = year;
			currentMonth = monthOfYear;
			currentDay = dayOfMonth;
			setSelectedDate();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 2:
				dialog = new DatePickerDialog(this, dateSetListener, currentYear, currentMonth, currentDay);
				break;
		}
		return dialog;
	}

	
	/**
	 * Removes the tapped icon's row from datesTable. The next focusable view is found before the
	 * removal, because the icon leaves the hierarchy with its row; focus then moves to that view.
	 */
	class RemoveHourRowListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			try{
				if(findViewById(R.id.tlReminderDates)!=null){
					TableRow row = (TableRow)v.getParent();
					View focusedView = v.focusSearch(View.FOCUS_FORWARD);
					datesTable.removeView(row);
					if (focusedView != null)
						focusedView.requestFocus();
				}
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
		}
	}
	
	class DeleteIconFocusListener implements OnFocusChangeListener{

		ImageView currrentImage;
		public DeleteIconFocusListener(ImageView imgDelete) {
			this.currrentImage = imgDelete;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				currrentImage.setImageResource(R.drawable.icon_delete_highlight);
			}else{
				currrentImage.setImageResource(R.drawable.icon_delete);
			}
		}		
	}
	
	/**
	 * Does the same as RemoveHourRowListener, but on hoursTable, for the delete icons of hour
	 * rows.
	 */
	class ResetHourRowListener implements OnClickListener{
		public void onClick(View view) {
			try{
				if(findViewById(R.id.tlReminderHours)!=null){
					TableRow row = (TableRow)view.getParent();
					View focusedView = view.focusSearch(View.FOCUS_FORWARD);
					hoursTable.removeView(row);
					if (focusedView != null)
						focusedView.requestFocus();
				}
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
		}
	}
	
	/**
	 * Runs on every touch event on the week-of-month radio. It checks that radio, unchecks the
	 * day-of-month radio and enables only the weekday and week-frequency spinners. Returning false
	 * lets the radio button still handle the touch itself.
	 */
	class FirstOptionTouchListener implements OnTouchListener{
		RadioButton myRadioButton;
		RadioButton otherRadioButton;
		Spinner spSelectMonthDayFrequency;
		Spinner spSelectMonthDay;
		Spinner spSelectDayOfMonth;
		public FirstOptionTouchListener(RadioButton rbtnSelectMonthDay, 
				RadioButton rbtnSelectDayOfMonth, Spinner spSelectMonthDayFrequency,Spinner spSelectMonthDay,Spinner spSelectDayOfMonth) {
			myRadioButton = rbtnSelectMonthDay;
			otherRadioButton = rbtnSelectDayOfMonth;
			this.spSelectMonthDayFrequency = spSelectMonthDayFrequency;
			this.spSelectMonthDay = spSelectMonthDay;
			this.spSelectDayOfMonth = spSelectDayOfMonth;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			try{
				myRadioButton.setChecked(true);
				otherRadioButton.setChecked(false);
				spSelectMonthDayFrequency.setEnabled(true);
				spSelectMonthDay.setEnabled(true);
				spSelectDayOfMonth.setEnabled(false);
				
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
			return false;
		}
	}
	
	/**
	 * Mirror of FirstOptionTouchListener for the day-of-month radio: only the day-of-month spinner
	 * stays enabled. Returning false again passes the touch on.
	 */
	class SecondOptionTouchListener implements OnTouchListener{
		RadioButton myRadioButton;
		RadioButton otherRadioButton;
		Spinner spSelectMonthDayFrequency;
		Spinner spSelectMonthDay;
		Spinner spSelectDayOfMonth;
		public SecondOptionTouchListener(RadioButton rbtnSelectDayOfMonth,RadioButton rbtnSelectMonthDay,
				Spinner spSelectMonthDayFrequency,Spinner spSelectMonthDay,Spinner spSelectDayOfMonth) {
			myRadioButton = rbtnSelectDayOfMonth;	
			otherRadioButton = rbtnSelectMonthDay;
			this.spSelectMonthDayFrequency = spSelectMonthDayFrequency;
			this.spSelectMonthDay = spSelectMonthDay;
			this.spSelectDayOfMonth = spSelectDayOfMonth;
		}
		
		@Override
		public boolean onTouch(View view, MotionEvent event){	
			try{
				myRadioButton.setChecked(true);
				otherRadioButton.setChecked(false);
				spSelectMonthDayFrequency.setEnabled(false);
				spSelectMonthDay.setEnabled(false);
				spSelectDayOfMonth.setEnabled(true);				
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
			return false;
		}
		
	}
	
	/**
	 * Keeps selectedWeekdays in step with one toggle. Checking adds that day's display text, and
	 * unchecking removes the first equal entry through ArrayList.remove(Object).
	 */
	class WeekdayCheckListener implements OnCheckedChangeListener{
		String value = "";
		public WeekdayCheckListener(String string) {
			this.value = string;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try{				
				if(isChecked){
					selectedWeekdays.add(value);
				}else{
					selectedWeekdays.remove(value);
				}
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
			
		}
		
	}
	
	/**
	 * For frequency indexes 1 to 3, a new hour row is preselected to the first real hour. For any
	 * other frequency, the placeholder text is passed, which leaves index 0 selected.
	 */
	class AddHourRowListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			try{
				if(findViewById(R.id.tlReminderHours)!=null){
					if(frequency.equalsIgnoreCase(frequencyOptions[1])||frequency.equalsIgnoreCase(frequencyOptions[2])||frequency.equalsIgnoreCase(frequencyOptions[3]))
						addHourRow(hourOptions[1]);
					else
						addHourRow(hourOptions[0]);
				}	
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
		}
		
	}
	
	/**
	 * Validates the rows for the current frequency and returns the selection through setResult and
	 * finish. The first failing check shows a toast and returns, leaving the screen open.
	 */
	class SubmitReminderListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			try{
				// Every frequency except indexes 3 and 4 takes this path, index 0 included.
				if(!frequency.equalsIgnoreCase(frequencyOptions[3])&&!frequency.equalsIgnoreCase(frequencyOptions[4])){
					StringBuilder hourSelected = new StringBuilder().append("");
					StringBuilder prescription_RemindDatetime = new StringBuilder().append("");
					int row_size = hoursTable.getChildCount();
					for(int row_id=0; row_id<row_size;row_id++){
						TableRow row = (TableRow) hoursTable.getChildAt(row_id);
						Spinner spHour = (Spinner) row.getChildAt(1);
						// Validation reads the text shown in the spinner's selected view through
						// the tvSpinnerText id. The output, by contrast, uses the selected
						// position into hourValues and hourOptions.
						String text = ((TextView)spHour.getSelectedView().findViewById(R.id.tvSpinnerText)).getText().toString();
						if(text.equalsIgnoreCase(context.getString(R.string.lbSelect))){
							Toast.makeText(context, "Please select the hour of day. Hour of day cannot be empty", Toast.LENGTH_SHORT).show();
							return;
						}						
						// Value and display columns are joined in the same row order, and the loop
						// breaks after the last row so no trailing comma is added: rows H1 and H2
						// give "H1,H2".
						hourSelected.append(hourValues[spHour.getSelectedItemPosition()]);
						prescription_RemindDatetime.append(hourOptions[spHour.getSelectedItemPosition()]);
						if(row_id==row_size-1)
							break;
					
						prescription_RemindDatetime.append(",");
						hourSelected.append(",");
					}
					// For frequency index 2 the days are put in front. Days A and B with hours
					// H1,H2 give "A, B At H1,H2", the form initViews parses back. With no day
					// toggled, the result starts with " At ".
					if(frequency.equalsIgnoreCase(frequencyOptions[2])){
						String selectedWeekdaysArray = "";
						for(int h=0;h<selectedWeekdays.size();h++){
							selectedWeekdaysArray+=selectedWeekdays.get(h);
							if(h<selectedWeekdays.size()-1)
								selectedWeekdaysArray+=", ";
						}
						prescription_RemindDatetime.insert(0, selectedWeekdaysArray+" At ");					
					}
					dayOfWeekDisplay = "";
					dayOfWeekValue="";
					weekNumberDisplay="";
					weekNumberValue="";
					// hours_display gets the value column, while hours_value and
					// ReminderDateTimeValue get the display texts. The other six extras are sent
					// empty.
					hoursDisplay = hourSelected.toString();
					hoursValue = prescription_RemindDatetime.toString();
					dayOfMonthDisplay="";
					dayOfMonthValueField="";
					Intent output = new Intent();
					output.putExtra("Frequency", frequency);
					output.putExtra("ReminderDateTimeValue", prescription_RemindDatetime.toString());
					output.putExtra("day_of_week_display", dayOfWeekDisplay);
					output.putExtra("day_of_week_value", dayOfWeekValue);
					output.putExtra("week_number_display", weekNumberDisplay);
					output.putExtra("week_number_value", weekNumberValue);
					output.putExtra("hours_display", hoursDisplay);
					output.putExtra("hours_value", hoursValue);
					output.putExtra("day_of_month_display", dayOfMonthDisplay);
					output.putExtra("day_of_month_value", dayOfMonthValueField);
					setResult(Activity.RESULT_OK, output);	
					finish();
				}
				else if(frequency.equalsIgnoreCase(frequencyOptions[4])){
					StringBuilder otherDateTime = new StringBuilder().append("");
					StringBuilder prescription_RemindDatetime = new StringBuilder().append("");
					int row_size = datesTable.getChildCount();
					for(int row_id=0; row_id<row_size;row_id++){
						TableRow row = (TableRow) datesTable.getChildAt(row_id);
						TextView tvDate = (TextView) row.getChildAt(1);
						Spinner spDateTime = (Spinner) row.getChildAt(2);
						String enteredDate = tvDate.getText().toString().trim();
						String textDateTime = ((TextView)spDateTime.getSelectedView().findViewById(R.id.tvSpinnerText)).getText().toString();
						if(enteredDate.equalsIgnoreCase("select date")){
							Toast.makeText(context, "Please select the date for reminder", Toast.LENGTH_SHORT).show();
							return;					
						}
						if(textDateTime.equalsIgnoreCase(context.getString(R.string.lbSelect))){
							Toast.makeText(context, "Please select a time on "+enteredDate, Toast.LENGTH_SHORT).show();
							return;
						}
						otherDateTime.append(enteredDate+" At "+hourValues[spDateTime.getSelectedItemPosition()]);
						if(row_id!=row_size-1)
							otherDateTime.append(",");
																
						prescription_RemindDatetime.append(enteredDate+" At "+hourOptions[spDateTime.getSelectedItemPosition()]);
						if(row_id!=row_size-1)
							prescription_RemindDatetime.append(",");
					}
					dayOfWeekDisplay = "";
					dayOfWeekValue="";
					weekNumberDisplay="";
					weekNumberValue="";
					hoursDisplay = prescription_RemindDatetime.toString();
					hoursValue = otherDateTime.toString();
					dayOfMonthDisplay="";
					dayOfMonthValueField="";
					weekNumberDisplay="";
					weekNumberValue="";
					Intent output = new Intent();
					output.putExtra("Frequency", frequency);
					output.putExtra("ReminderDateTimeValue", prescription_RemindDatetime.toString());
					output.putExtra("day_of_week_display", dayOfWeekDisplay);
					output.putExtra("day_of_week_value", dayOfWeekValue);
					output.putExtra("week_number_display", weekNumberDisplay);
					output.putExtra("week_number_value", weekNumberValue);
					output.putExtra("hours_display", hoursDisplay);
					output.putExtra("hours_value", hoursValue);
					output.putExtra("day_of_month_display", dayOfMonthDisplay);
					output.putExtra("day_of_month_value", dayOfMonthValueField);
					setResult(Activity.RESULT_OK, output);	
					finish();
				}
				else if(findViewById(R.id.rlReminderHours)!=null){
					RadioButton rbtnSelectMonthDay = (RadioButton) findViewById(R.id.rbtnSelectMonthDay);
					RadioButton rbtnSelectDayOfMonth = (RadioButton) findViewById(R.id.rbtnSelectDayOfMonth);
					Spinner spSelectMonthDay = (Spinner) findViewById(R.id.spSelectMonthDay);
					Spinner spSelectMonthDayFrequency = (Spinner) findViewById(R.id.spSelectMonthDayFrequency);
					Spinner spSelectDayOfMonth = (Spinner) findViewById(R.id.spSelectDayOfMonth);
					// Checks the active pattern's spinners for the placeholder at position 0, in
					// this order: weekday, then week frequency, then day of month. Only the first
					// failure is reported.
					if(rbtnSelectMonthDay.isChecked()&&spSelectMonthDay.getSelectedItemPosition()==0){
						Toast.makeText(context, "Please select the day of week under pattern", Toast.LENGTH_SHORT).show();
						return;
					}
					else if(rbtnSelectMonthDay.isChecked()&&spSelectMonthDayFrequency.getSelectedItemPosition()==0){
						Toast.makeText(context, "Please select the month frequency under pattern", Toast.LENGTH_SHORT).show();
						return;
					}else if(rbtnSelectDayOfMonth.isChecked()&&spSelectDayOfMonth.getSelectedItemPosition()==0){
						Toast.makeText(context, "Please select the day of month under pattern", Toast.LENGTH_SHORT).show();
						return;
					}										
							
					StringBuilder monthHourSelected = new StringBuilder().append("");
					StringBuilder prescription_RemindDatetime = new StringBuilder().append("");
					
					// Builds the prefix initViews recognizes: "<week> <weekday>" for the
					// week-of-month pattern, or "Day <day>" for the day-of-month pattern, which
					// initViews detects by its "Day" start.
					if(rbtnSelectMonthDay.isChecked()){
						prescription_RemindDatetime.append(weekFrequencyOptions[spSelectMonthDayFrequency.getSelectedItemPosition()]);
						prescription_RemindDatetime.append(" ");
						prescription_RemindDatetime.append(weekdayOptions[spSelectMonthDay.getSelectedItemPosition()]);
						dayOfWeekDisplay = weekdayOptions[spSelectMonthDay.getSelectedItemPosition()];
						dayOfWeekValue = weekdayValues[spSelectMonthDay.getSelectedItemPosition()];
						weekNumberDisplay = weekFrequencyOptions[spSelectMonthDayFrequency.getSelectedItemPosition()];
						weekNumberValue = weekFrequencyValues[spSelectMonthDayFrequency.getSelectedItemPosition()];
						dayOfMonthDisplay="";
						dayOfMonthValueField="";
					}else if(rbtnSelectDayOfMonth.isChecked()){
						prescription_RemindDatetime.append("Day");
						prescription_RemindDatetime.append(" ");
						prescription_RemindDatetime.append(dayOfMonthOptions[spSelectDayOfMonth.getSelectedItemPosition()]);
						dayOfMonthDisplay = dayOfMonthOptions[spSelectDayOfMonth.getSelectedItemPosition()];
						dayOfMonthValueField = dayOfMonthValues[spSelectDayOfMonth.getSelectedItemPosition()];
					}			
					
					// Checks and joins the hour rows as in the first path, but uses display texts
					// for both strings. For "Day D" with hours H1,H2, hours_display is "H1,H2" and
					// ReminderDateTimeValue is "Day D At H1,H2".
					int row_size = hoursTable.getChildCount();
					prescription_RemindDatetime.append(" At ");					
					for(int row_id=0; row_id<row_size;row_id++){
						TableRow row = (TableRow) hoursTable.getChildAt(row_id);
						Spinner spHour = (Spinner) row.getChildAt(1);
						String text = ((TextView)spHour.getSelectedView().findViewById(R.id.tvSpinnerText)).getText().toString();						
						if(text.equalsIgnoreCase(context.getString(R.string.lbSelect))){
							Toast.makeText(context, "Please select "+(row_id+1)+" reminder hour.", Toast.LENGTH_SHORT).show();
							return;
						}											
						monthHourSelected.append(hourOptions[spHour.getSelectedItemPosition()]);
						prescription_RemindDatetime.append(hourOptions[spHour.getSelectedItemPosition()]);
						if(row_id==row_size-1)
							break;
						
						monthHourSelected.append(",");
						prescription_RemindDatetime.append(",");
					}
					hoursDisplay = monthHourSelected.toString();
					hoursValue = prescription_RemindDatetime.toString();
					Intent output = new Intent();
					output.putExtra("Frequency", frequency);
					// Only this path sends monthly_type, which names the checked radio as
					// "weekofmonth" or "dayofmonth".
					output.putExtra("monthly_type", rbtnSelectMonthDay.isChecked() ? "weekofmonth" : "dayofmonth");
					output.putExtra("ReminderDateTimeValue", prescription_RemindDatetime.toString());
					output.putExtra("day_of_week_display", dayOfWeekDisplay);
					output.putExtra("day_of_week_value", dayOfWeekValue);
					output.putExtra("week_number_display", weekNumberDisplay);
					output.putExtra("week_number_value", weekNumberValue);
					output.putExtra("hours_display", hoursDisplay);
					output.putExtra("hours_value", hoursValue);
					output.putExtra("day_of_month_display", dayOfMonthDisplay);
					output.putExtra("day_of_month_value", dayOfMonthValueField);
					setResult(Activity.RESULT_OK, output);	
					finish();
				}
				else if(frequency.equalsIgnoreCase(frequencyOptions[0])){
					StringBuilder renderDateTime = new StringBuilder().append("");
					
					Spinner mySpinner = (Spinner) findViewById(R.id.spReminderHourOfDay);
					if(!mySpinner.getSelectedItem().toString().equalsIgnoreCase(context.getString(R.string.lbSelect))){
						renderDateTime.append(mySpinner.getSelectedItem());
						if(frequency==frequencyOptions[0])
							renderDateTime.insert(0, "At ");	
						
					}else{
						renderDateTime.append(context.getString(R.string.lbSelect));
					}
					dayOfWeekDisplay = "";
					dayOfWeekValue="";
					weekNumberDisplay="";
					weekNumberValue="";
					hoursDisplay = renderDateTime.toString();
					hoursValue = renderDateTime.toString();
					dayOfMonthDisplay="";
					dayOfMonthValueField="";
					weekNumberDisplay="";
					weekNumberValue="";
					Intent output = new Intent();
					output.putExtra("Frequency", frequency);
					output.putExtra("ReminderDateTimeValue", renderDateTime.toString());
					output.putExtra("day_of_week_display", dayOfWeekDisplay);
					output.putExtra("day_of_week_value", dayOfWeekValue);
					output.putExtra("week_number_display", weekNumberDisplay);
					output.putExtra("week_number_value", weekNumberValue);
					output.putExtra("hours_display", hoursDisplay);
					output.putExtra("hours_value", hoursValue);
					output.putExtra("day_of_month_display", dayOfMonthDisplay);
					output.putExtra("day_of_month_value", dayOfMonthValueField);
					setResult(Activity.RESULT_OK, output);	
					finish();
				}
					
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
		}
	}
	
	/**
	 * Appends an empty date row, whose date reads "Select Date" and whose hour spinner shows the
	 * placeholder.
	 */
	class AddReminderHourListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			try{
				if(findViewById(R.id.tlReminderDates)!=null)
					addDateRow("", "");
				else
					addDateRow("", "");
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e); 
				Intent errorScreen = new Intent(context,ActivityError.class);
				errorScreen.putExtra("severity", 0);
				startActivity(errorScreen);
			}
		}		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.options_menu_default, menu);
		return true; 
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try{
			if(R.id.itLogout==item.getItemId()){
				Intent logout = new Intent(context,ActivityError.class);
				logout.putExtra("severity", 4);
				startActivity(logout);
			}
		}catch (Exception ee) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ee); 
			Intent errorScreen = new Intent(context,ActivityError.class);
			errorScreen.putExtra("severity", 0);
			startActivity(errorScreen);
		}
		return super.onMenuItemSelected(featureId, item); 
	}
		
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "DosageReminderTime";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
