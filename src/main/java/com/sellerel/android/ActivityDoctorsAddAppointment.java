package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;

/**
 * This activity is for the add appointment screen. Here the user is presented
 * with the doctor's name and picks the date and time of the appointment.
 */
public class ActivityDoctorsAddAppointment extends Activity {	
	
  /** Holds the activity's context */
  Context context;
  
  /** Holds the doctor's name */
  private String doctorName;
  /** Holds the customer doctor id */
  String doctorId;
  /** Holds the remindTimes, remindDays and reminderOn strings */
  String remindTimes, remindDays, reminderOn;
  
  /** Widgets needed to populate values */
  Button dateButton, timeButton;
  
  /** Selected date */
  int year, month, day;
  /** Selected time */
  int hour, minute, amPm;
  
  /** 
   * Constant representing the Date Dialog. 
   */
  private static final int DATE_DIALOG_ID = 0;

  /** 
   * Constant representing the Time Dialog. 
   */
  private static final int TIME_DIALOG_ID = 1;

  /** 
   * Represents the date setter on date selection while selecting the date 
   */
  private DatePickerDialog.OnDateSetListener dateSetListener = 
    new AppointmentDateSetListener(this);

  /**
   * Represents the time setter on time set while selecting the time 
   */
  private TimePickerDialog.OnTimeSetListener timeSetListener = 
    new AppointmentTimeSetListener(this);
  
  /**
   * Shows the selected date on the date button as month-day-year
   */
  static void updateDateDisplay(ActivityDoctorsAddAppointment appointment) {
    // month holds Calendar's 0-based value, so 1 is added for display. Month 2 and day 7 are
    // passed to padTwoDigits as 3 and 7 and joined as month-day-year.
    try {
      appointment.dateButton.setText(AppUtils.padTwoDigits(appointment.month + 1) + "-"
          + AppUtils.padTwoDigits(appointment.day) + "-" + String.valueOf(appointment.year));
    }
    catch(Exception e) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(appointment.getClass().toString(), e);
      
      /* Get an error dialog */
      Intent intent = new Intent(appointment.context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      appointment.startActivity(intent);
    }
  } /* End of the method */
  
  /**
   * Shows the selected time on the time button as hour:minute
   */
  static void updateTimeDisplay(ActivityDoctorsAddAppointment appointment) {
    // hour comes from HOUR_OF_DAY (0–23) and is shown as stored, even though the time picker uses
    // a 12-hour view; amPm plays no part in this text.
    try {
      appointment.timeButton.setText(new StringBuilder()
          .append(AppUtils.padTwoDigits(appointment.hour)).append(":")
          .append(AppUtils.padTwoDigits(appointment.minute)));
    }
    catch(Exception e) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(appointment.getClass().toString(), e);
      
      /* Get an error dialog */
      Intent intent = new Intent(appointment.context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      appointment.startActivity(intent);
    }
  } /* End of the method */
  
  /**
   * Handles the activity result of Save Appointment
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
    // Only a successful save (request 0) is handled. The alert message is shown and its OK button
    // goes to AppointmentConfirmClickListener; other results are ignored.
    super.onActivityResult(requestCode, resultCode, data);
  
    /* Activity results for: saving an appointment request */  
    if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
      // Severity 0 is reported to ActivityError on any exception here.
      try {
        /* Check if an error happened. If no errors occurred */          
        if(ActivityError.checkErrorWithAlert(context, false, false)) {
            
          /* Retrieve the alert message */
          String appointmentResult = 
            XmlUtils.getElementText("alertmessage");
          
          /* Build a Alert dialog and set its text to the message */
          AlertDialog alertDialog = AppUtils.buildErrorDialog(context, appointmentResult); 
          
          /* Set the OK button */
          alertDialog.setButton(context.getString(R.string.btnOK), 
              new AppointmentConfirmClickListener(this));  
           
          /* Show the dialog */
          alertDialog.show();
        }
      } /* End of intent processing */
    
      /* Problem processing activity result */
      catch(Exception e) {
        /* Catch and save the error data */
        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
      
        /* Get an error dialog */
        Intent intent = new Intent(context, ActivityError.class);
        intent.putExtra("severity", 0);
        /* Start the error dialog */
        startActivity(intent);
      }
    } /* End if success checking */          
        
  } /* End of the method */
  
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// A bundle carrying isDestroyed means the process is being restored, so the app restarts
		// through AppUtils instead of reading the missing extras.
		super.onCreate(savedInstanceState);		
	    
	    /* Set the activity context */
	    context = this;
	    
	    // Missing extras make getExtras() or doctorName.trim() throw; the outer catch then opens
	    // the error screen.
	    try {      
	      /* Destroyed via the home button */      
	      if(savedInstanceState != null && 
	          savedInstanceState.getBoolean("isDestroyed") == true)
	        /* Restart the activity */
	        AppUtils.resetAndRestart(context);
	      
	      else {
	    
		  		/* Get the parameters passed */		
		  		doctorName = getIntent().getExtras().getString("doctorFullName");
		  		// The reminder strings are kept as passed and may be null when their extras are
		  		// absent.
		  		doctorId = getIntent().getExtras().getString("customerDoctorID");
		  		remindDays = 
		  		  getIntent().getExtras().getString("remindDays");
		  		remindTimes = 
		  		  getIntent().getExtras().getString("remindTimes");
		  		reminderOn = 
		  		  getIntent().getExtras().getString("reminderOn");
		  		
		  		/* Set the view */
		  		setContentView(R.layout.doctors_add_appointment);
		
		  		/* Get a reference to the doctor's name text view and date and time buttons
		  		   and Add and cancel appointment buttons*/		
		  		TextView doctorNameTextView = (TextView) findViewById(R.id.tvDoctorName);		
		  		// These buttons are fields because the static update methods write the chosen date
		  		// and time onto them.
		  		dateButton = (Button) findViewById(R.id.btnDoctorAppointmentDate);		
		  		timeButton = (Button) findViewById(R.id.btnDoctorAppointmentTime);
          Button addAppointmentButton = 
            (Button) findViewById(R.id.btnAddDoctorAppointment);
          Button cancelAppointmentButton = 
            (Button) findViewById(R.id.btnCancelDoctorAppointment);
		  					
		  		/* Set the doctor's name */		
		  		doctorNameTextView.setText(doctorName.trim());
		  		
		  		/* Show the date dialog when the date button is clicked */
		  		dateButton.setOnClickListener(new AppointmentShowDateClickListener(this));
		  		/* Show the time dialog when the time button is clicked */
		  		timeButton.setOnClickListener(new AppointmentShowTimeClickListener(this));
		
		  		/* Initialize the date and time to the current ones */
		  		Calendar calendar;
		  		// The pickers open at these values, so a new appointment starts at the current
		  		// date and time. amPm is 0 for AM and 1 for PM.
		  		try {
		  		  calendar = Calendar.getInstance();
		  		  year = calendar.get(Calendar.YEAR);
		  		  month = calendar.get(Calendar.MONTH);
		  		  day = calendar.get(Calendar.DAY_OF_MONTH);
		          hour = calendar.get(Calendar.HOUR_OF_DAY);
		          minute = calendar.get(Calendar.MINUTE);
		          amPm = calendar.get(Calendar.AM_PM);		          
		  		}
		  		catch (Exception e) {		    
		  		  /* Catch and save the error data */
		  		  ActivityError.lastError = new ErrorReport(getClass().toString(), e);
		  		    
		  		  /* Get an error dialog */
		  		  Intent intent = new Intent(context, ActivityError.class);
		  		  intent.putExtra("severity", 0);
		  		  /* Start the error dialog */
		  		  startActivity(intent);
		  		}        
		  
		  		/* Process the save request if the add button is clicked */
		  		addAppointmentButton.setOnClickListener(new AppointmentSaveClickListener(this));
		
		  		/* Cancel adding the appointment when cancel is clicked */		
		  		cancelAppointmentButton.setOnClickListener(new AppointmentCancelClickListener(this));
		
	      }
      } /* End of app being restarted after termination */
	    catch(Exception e) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), e);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }	    
	} /* End of the method */    

	/**
	 * Creates the date and time picker dialogs
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	  
	  // The activity caches a dialog after it is first built for an id, so these starting values
	  // apply only to the first showing; later showings keep whatever the user last picked.
	  Dialog dialog;
	  
	  /* Decide which dialog to be built */
	  switch(id) {
	    /* Build and show an appropriate Date Picker Dialog */
	    case  DATE_DIALOG_ID:      
	      // The month passed to the date picker is 0-based, like Calendar's.
	      dialog = 
	        new DatePickerDialog(this, 
	            dateSetListener,
	            year, month, day);
	      break;
	    /* Build and show an appropriate Time Picker Dialog */
	    case  TIME_DIALOG_ID:      
	      // false requests a 12-hour picker with AM/PM.
	      dialog = 
          new TimePickerDialog(this, 
              timeSetListener,
              hour, minute, false);
        break;
	    default:
	      // Unknown ids yield no dialog.
	      dialog = null;  
	  }  /* End of deciding on the dialog */
	  
	  /* Return the dialog */
	  return dialog;
	}
  
  /**
   * Creates the options menu and sets it in the 
   * app's main menu.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {    
    /* Get the menu inflater */ 
    MenuInflater inflater = getMenuInflater();
      
    /* Create the menu from the bundled resources */
    inflater.inflate(R.menu.options_menu_default, menu);
    /* Return true to display the menu */
    return true;    
  } /* End of the method */ 
  
  /**
   * Handles a menu option selection event
   */
  @Override
  public boolean onMenuItemSelected(int featureId, 
      MenuItem menuItem) {    
    
    // Logout opens ActivityError with severity 4, which asks the user to confirm. The superclass
    // result is returned either way.
    try {
      /* If the logout button was selected. */
      if(R.id.itLogout == menuItem.getItemId()) {         
        /* Get the error activity Intent. */
        Intent intent = new Intent(context, ActivityError.class);
        
        /* Set the logout severity. */
        intent.putExtra("severity", 4);
        /* Start this activity to prompt the user to logout. */
        startActivity(intent); 
      }  
    }
    
    /* Problem processing menu item selection */
    catch(Exception e) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), e);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      // Severity 0, as in every handler here.
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }  
    
    /* Return the superclass's default return value */
    return super.onMenuItemSelected(featureId, menuItem);
  } /* End of the method */  
  
  /**
   * Updates the current activity name in the header when the screen is resumed.
   */
  @Override
  protected void onResume() {  
    // The header name is set before super.onResume runs.
    HeaderControl.currentActivity = "Adddoctorappointment";    
    
    super.onResume();
    
  } /* End of the method */    
  
  /**
   * Called when the system detects that this Activity is being 
   * paused or stopped, but only in the cases where this might 
   * cause special attention to be needed in restoring that 
   * Activity's state.
   */  
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    /* Set the isDestroyed flag to true */
    savedInstanceState.putBoolean("isDestroyed", true);
    /* Allow the superclass to save data */
    super.onSaveInstanceState(savedInstanceState);
  }  /* End of the method */  
  
}  /* End of the class */
