package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.WordCapitalizer;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * This activity is for the Doctors screen. Here the user is presented with the 
 * doctors he has added under management doctors. The user can search the doctors
 * by typing in the search box as wells as add a new doctor from the button.
 */
public class ActivityDoctors extends ListActivity {
  
  /**
   * Copy of the last successful doctors response. It is written back into
   * XmlRequestBuilder.document before views are rebuilt or the details screen opens, because other
   * requests replace the shared document.
   */
  public static Document savedDocument;

  /** Handle to the screen */
  Context context;
  /** Search widgets for the top search box */
  static EditText searchBox;
  /**
   * Stays null until initViews runs, which happens only after the first fetch returns; the back
   * key checks it for that reason.
   */
  private RelativeLayout searchBoxLayout;
  /** Flag to indicate if layout of doctors is filled */
  private boolean listVisible = true;
  
  /** Array storing the doctors contact data */
  static String[] doctorNames, doctorDetails, doctorDisplayPhones; 
  /**
   * Parallel to doctorNames and the other display arrays by original response position; filtered
   * rows map back to it through filteredPositions.
   */
  private static String[] customerDoctorIds;
  
  /**
   * Holds the formatted number or "" when the response has none; a formatted value of "1" also
   * counts as no number.
   */
  private static String[] doctorPhoneNumbers;
  
  /** Array adapter for filling the list view with data */
  static DoctorsListAdapter doctorsAdapter;
  
  /** List for storing the filtered results' doctor positions */
  ArrayList<Integer> filteredPositions;
  
  /** Flag set if the user accesses the doctors screen from the toolbar */
  private boolean fromToolbar = false;
   
  /**
   * fetches doctors
   */
  final void fetchDoctors(){
    // Result arrives in onActivityResult as request code 0, which stores savedDocument and builds
    // the screen.
    try {
      /* Get the doctors */
      XmlRequestBuilder.responseText = XmlRequestBuilder.getDoctors("", "");
      
      /* Get an HTTPRequest Intent */
      Intent intent = new Intent(context, ActivityHTTPRequest.class);
      /* Start the HTTPRequest Activity */
      startActivityForResult(intent, 0);    
    }
    
    /* Problem processing the request */
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      // Every handler in this class reports an exception to ActivityError with severity 0.
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }
  } /* End of the method */  
     
  /**
   * Sets the variable values for the activity
   */
  private void initViews() {
    // listVisible is inverted relative to its name: false means the doctor list is shown, and true
    // means the in-line message card replaces it. onListItemClick opens details only when it is
    // false.
    try {
      /*  Construct the layout */
      setContentView(R.layout.doctors);
      
      /* Get references to the views in the layout */      
      /* Get a reference to the doctors button and disable it as it is in the doctors
       * screen itself */
      Button doctorsButton = (Button) findViewById(R.id.btnDoctors);
      // This is the doctors screen, so its own toolbar button is disabled and cannot take focus.
      doctorsButton.setEnabled(false);      
      doctorsButton.setFocusable(false);
      doctorsButton.setFocusableInTouchMode(false);      

      /* Get the search text box */
      searchBox = (EditText) findViewById(R.id.search_box);
      /* Get the layout containing the search box and the button */
      searchBoxLayout = (RelativeLayout) findViewById(R.id.rlSearchBox);
      /* Clear search box button */
      Button clearTextButton = (Button) findViewById(R.id.btnClearText);
      
      /* Initialize the filtered locations counter */
      filteredPositions = null;
      /* Initialize the layout for the text and buttons when no doctors exist */
      LinearLayout noDoctorsLayout = (LinearLayout) findViewById(R.id.llNoDoctors);
      /* Initialize the text view to display when no doctors exist */
      TextView emptyText = (TextView) findViewById(R.id.tvDoctorsEmpty);
      /* Initialize the manage doctors button used when no doctors exist or no matching 
       * doctors exist */
      Button manageDoctorsButton = (Button) findViewById(R.id.btnManageDoctors);
      /* Initialize the add doctor button used when no doctors exist */
      Button addDoctorButton = (Button) findViewById(R.id.btnAddDoctor);      
      /* Initialize the layout for the button used to set the appointments */
      LinearLayout manageAppointmentsLayout = 
        (LinearLayout) findViewById(R.id.llManageDoctorAppointment);
      /* Initialize the manage doctor appointments button */
      Button manageAppointmentsButton = 
        (Button) findViewById(R.id.btnManageAppointments);
      
      /* Hide the no matching doctor text view */
      ((LinearLayout) findViewById(R.id.llNoMatchingDoctors)).setVisibility(View.GONE);
      
      /* Set the properties of each button */
      /* Show the manage doctors screen when the manage doctors button has been clicked */
      manageDoctorsButton.setOnClickListener(new DoctorsManageClickListener(this));
      /* Show the addDoctors screen when the addDoctors button has been clicked */      
      addDoctorButton.setOnClickListener(new DoctorsAddClickListener(this));
      /* Handle clicks on the appointments layout */
      manageAppointmentsLayout.setOnClickListener(new DoctorsRequestClickListener(this));
      /* Show the doctor appointments manage screen */
      manageAppointmentsButton.setOnClickListener(new DoctorsFetchClickListener(this));
      
      /* Retrieve any in-line message */
      String inlineMessage = XmlUtils.getChildText("doctors", "inlinemessage");

      /* If no in-line message appears */
      if(inlineMessage.equals("")) {
        /* Set the visibility flag and display the layout */
        listVisible = false;
                
        /* Fill the list view */
      
        /* Retrieve data */
        String[] doctorlastNames = XmlUtils.getChildTexts("doctors", "doctor", "lname");
        // The loop indexes every one of these arrays by position in customerDoctorIds, so each
        // must have at least as many entries as there are doctor IDs.
        String[] doctorfirstNames = XmlUtils.getChildTexts("doctors", "doctor", "fname");
        String[] doctorQualifications = 
          XmlUtils.getChildTexts("doctors", "doctor", "qualification");
        String[] doctorSpecialities = 
          XmlUtils.getChildTexts("doctors", "doctor", "speciality");
        String[] doctorAreaCodes = 
          XmlUtils.getChildTexts("doctors", "doctor", "mobileareacode");
        String[] doctorPrefixes =
          XmlUtils.getChildTexts("doctors", "doctor", "mobileprefix");
        String[] doctorNumbers =
          XmlUtils.getChildTexts("doctors", "doctor", "mobilenumber");
        
        
        /* Get the doctor IDs */
        customerDoctorIds = XmlUtils.getAttributeList("doctors", "doctor", "customerdoctorid");
        /* Initialize the sizes of the arrays */
        doctorNames = new String[customerDoctorIds.length];
        // Sized by the ID count, so a response with no doctors gives empty arrays and an empty
        // list.
        doctorDetails = new String[customerDoctorIds.length];
        doctorDisplayPhones = new String[customerDoctorIds.length];
        doctorPhoneNumbers = new String[customerDoctorIds.length];        
        
        /* Iterate through each doctor */
        for(int vendor=0; vendor < customerDoctorIds.length; vendor++) {
          /* Get the first and last names */
          String [] doctorName = { WordCapitalizer.capitalizeWords(doctorfirstNames[vendor])
              , WordCapitalizer.capitalizeWords(doctorlastNames[vendor]) };
          /* Get the doctor's qualification and speciality */
          String [] doctorDetail = { doctorQualifications[vendor], 
              doctorSpecialities[vendor] };
          /* Get the doctor's display phone number */
          String displayPhone = AppUtils.formatPhoneNumber(new String[] { doctorAreaCodes[vendor],
              doctorPrefixes[vendor], doctorNumbers[vendor] });
          
          /* Join the names into a space delimited string */
          doctorNames[vendor] = 
            AppUtils.joinNonEmpty("", "", " ", doctorName);                
          /* Join the details into a hyphen delimited string */
          doctorDetails[vendor] = 
            AppUtils.joinNonEmpty("", "", " - ", doctorDetail);        

          /* If the display phone number is not the 1 used in place of no number */
          if(displayPhone.equals("") || displayPhone.equals("1"))
            doctorDisplayPhones[vendor] = "";
          else
            doctorDisplayPhones[vendor] = displayPhone;
          
          /* Construct the phone number that will be used in dialing */
          doctorPhoneNumbers[vendor] = 
            ((displayPhone.equals("") || displayPhone.equals("1")) ? "" : displayPhone);
        }        
        
        /* Initialize the array adapter, passing references to the page layout and the doctors  
         * list resource */
        doctorsAdapter = new DoctorsListAdapter(this, 
            this, 
            doctorNames, 
            doctorDetails, doctorDisplayPhones);
              
        /* Set the the adapter for the list view */
        setListAdapter(doctorsAdapter);    
      
        /* Create a new TextWatcher object, capturing any 
         * changes to the text box */
      
        searchBox.addTextChangedListener(new DoctorsSearchTextWatcher(this, clearTextButton));
        /* Set the on-create context menu listener to generate the context menu 
         * for the current page */
        getListView().setOnCreateContextMenuListener(this);
        /* Hide the layout */
        noDoctorsLayout.setVisibility(View.GONE);
      }
      /* A message is retrieved */
      else {
        /* Set the visibility flag and hide the layout */
        listVisible = true;
        
        /* Clear the doctors arrays */        
        doctorNames = null;
        // customerDoctorIds and doctorPhoneNumbers keep their previous values here. No row can be
        // clicked through to them while listVisible is true.
        doctorDetails = null;
        doctorDisplayPhones = null;
        
        /* Delete the contents of the doctors adapter */
        setListAdapter(null);
        
        /* Hide the search box layout */
        searchBoxLayout.setVisibility(View.GONE);
        // The card ends up visible, because the next line sets it again.
        noDoctorsLayout.setVisibility(View.GONE);
        
        /* Display the in-line message card */
        noDoctorsLayout.setVisibility(View.VISIBLE);
                        
        /* Change the text */
        emptyText.setText(inlineMessage);
        /* Hide the manage doctors button */
        manageDoctorsButton.setVisibility(View.INVISIBLE);
        /* Hide the appointments layout */
        manageAppointmentsLayout.setVisibility(View.GONE);     
      }        
     
      // Registered in both branches, so the clear button works whether or not the list is shown.
      clearTextButton.setOnClickListener(new DoctorsSearchClearClickListener(this));
    }
    
    /* Catch any exceptions and start the error activity */
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      // Severity 0, as in every handler here.
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }
    
  }  /* End of the method */  
  
  /**
   * Handles the activity results of the request and doctor screens
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
    // Request codes: 0 is the fetch, 1 the details screen, 2 the add or edit, 3 the delete, 4 a
    // request that answers with an alert, 5 the appointment settings fetch, and 7 the doctor
    // request (any result). Cancels on 2 and 3 reset the static add/edit state so the next edit
    // starts fresh.
    super.onActivityResult(requestCode, resultCode, data);
  
    // For code 1, result 1 means data changed and triggers a refetch. RESULT_OK rebuilds the
    // screen from savedDocument. Any other result only restores the shared document.
    try {
    
    /* Activity results for: fetching doctors  */ 
    if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
      /* Check if an error happened. If no errors occurred */  
      if(ActivityError.checkErrorAndAlert(context, true)) {
        /* Store the document */
        savedDocument = XmlRequestBuilder.document;
        
        /* Populate the doctors list and the screen views */
        initViews();          
      }
      else {
        /* Retrieve the error message */
        String alertMessage = XmlUtils.getElementText("errormessage");
        /* Get an alert dialog */
        AlertDialog alertDialog = AppUtils.buildAlertDialog(context, alertMessage);
        
        /* Set a listener */
        alertDialog.setButton(context.getString(R.string.btnOK), new DoctorsCancelClickListener(this));  

        /* Show the dialog */
        alertDialog.show();
      }
        
    }
    /* Activity results for: saving customer doctor changes */  
    else if(requestCode == 2  && resultCode == Activity.RESULT_OK) {
      /* Refresh the doctors */
      fetchDoctors();
    }
    
    /* Activity results for: deleting a customer doctor */  
    else if(requestCode == 3  && resultCode == Activity.RESULT_OK) {
      /* Refresh the doctors */
      fetchDoctors();
    }
    /* Activity results for: a request that returns an alert message */  
    else if(requestCode == 4  && resultCode == Activity.RESULT_OK) {
      /* Check if an error happened. If no errors occurred */        
      if(ActivityError.checkErrorWithAlert(context, false, false)) { 
        /* Retrieve the alert message */
        String alertMessage = XmlUtils.getElementText("alertmessage");
        /* Build a dialog and set its text to the message */
        AlertDialog alertDialog = AppUtils.buildErrorDialog(context, alertMessage);       
        
        /* Set the buttons text  */
        alertDialog.setButton(context.getString(R.string.btnOK),
            new DoctorsRefreshClickListener(this));
        /* Show the dialog */
        alertDialog.show();
      }
    } /* End if error checking */
    /* Activity results for: fetching doctor appointments  */  
    else if(requestCode == 5  && resultCode == Activity.RESULT_OK) {    
      /* Check if an error happened. If no errors occurred */  
      if(ActivityError.checkErrorWithAlert(context, true, false)) { 
                
        /* Start the appointment settings activity */        
        Intent settingsIntent = 
          new Intent(context, ActivityDoctorsAppointmentSettings.class);
        /* Pass a flag specifying that the settings are for all doctors
         * and other settings data */
        settingsIntent.putExtra("allDoctors", true);
        // These three values are read from the appointment response now in the shared document and
        // passed on as strings; the settings screen returns as request code 6.
        settingsIntent.putExtra("remindOn", 
            XmlUtils.getChildText("doctorappointmentdetails", "reminderon"));        
        settingsIntent.putExtra("remindTimes", 
            XmlUtils.getChildText("noofremindersdetail", "noofreminders"));
        
        settingsIntent.putExtra("remindDays", 
            XmlUtils.getChildText("reminderperioddetail", "remindmebefore"));
        
      /* Start the settings screen */
      startActivityForResult(settingsIntent, 6);
      }  
    } /* End of Activity results for: fetching doctor appointments */
    /* A cancel was clicked during adding a doctor */
    else if(requestCode == 2  && resultCode == Activity.RESULT_CANCELED) {
      /* Reset the edit state */
      ActivityDoctorsAddEdit2.resetStaticState();
    }

    /* A cancel was clicked during deleting a doctor */
    else if(requestCode == 3  && resultCode == Activity.RESULT_CANCELED) {
      /* Reset the edit state */
      ActivityDoctorsAddEdit2.resetStaticState();
    }
    /* Activity results for: sending doctor request */  
    else if(requestCode == 7) {   
        
      /* Provide the XML document */
      XmlRequestBuilder.document = savedDocument;
      
      /* Reset the screen views */
      initViews();
    }
    
    /* Activity results for: doctor details screen */  
    else if(requestCode == 1) {      
      /* Provide the XML document */
      XmlRequestBuilder.document = savedDocument;
      
      /* If data changed */
      if(resultCode == 1)
        /* Refresh the doctors */
        fetchDoctors();
      else if(resultCode == Activity.RESULT_OK){    
        /* Provide the XML document */
        XmlRequestBuilder.document = savedDocument;
        
        /* Populate the doctors list and the screen views */
        initViews();
      }
      /* No data change */
      else{    
        /* Provide the XML document */
        XmlRequestBuilder.document = savedDocument;
        
      }
      
    }
  } /* End of processing an intent */
  
  /* Problem processing activity result */
  catch(Exception exception) {
    /* Catch and save the error data */
    ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
    
    /* Get an error dialog */
    Intent intent = new Intent(context, ActivityError.class);
    // Severity 0, as in every handler here.
    intent.putExtra("severity", 0);
    /* Start the error dialog */
    startActivity(intent);
  }      
} /* End of the method */  
  
  /* Sets the view associated with this activity */
  @Override
  protected void onCreate(Bundle savedInstanceState) {    
    // The screen is built only when the fetch result arrives, so searchBoxLayout and the arrays
    // stay unset until then.
    super.onCreate(savedInstanceState);    
    
    /* Set the activity context */
    context = this;
    
    // A bundle carrying isDestroyed (written in onSaveInstanceState) means the process is being
    // restored. The whole app is restarted through AppUtils rather than rebuilding this screen
    // from static state.
    try {      
      /* Destroyed via the home button */      
      if(savedInstanceState != null && 
          savedInstanceState.getBoolean("isDestroyed") == true)
        /* Restart the activity */
        AppUtils.resetAndRestart(context);
      
      else {
      
        /* Get the from toolbar flag */
        fromToolbar = getIntent().getBooleanExtra("fromtoolbar", false);
        
        /* Fetch the doctors */
        fetchDoctors();
        
      }
    }
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }
  } /* End of the method */  
  
  /**
   *  Back button method - overriding it 
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // super.onKeyDown runs for every key and its result is ignored; this method returns false for
    // all keys.
    super.onKeyDown(keyCode, event);
    // With search text present, the back key rebuilds the full list from savedDocument, clearing
    // the filter, and then finishes anyway.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        
        /* If the layout is visible and there is text in the search box,
         * clear it */
        if(searchBoxLayout != null && !(searchBox.getText().toString().trim()).equals("")) {
          /* Reset the search results */
          filteredPositions = null;
          /* Set the XML document */
          XmlRequestBuilder.document = savedDocument;
                    
          /* Populate the doctors list and the screen views */
          initViews();   
          // The activity closes even after the list is rebuilt.
          finish();
        }
        else {
          /* If this is invoked from the toolbar */
          if(fromToolbar) {
            /* Call the home screen */
            Intent intent = new Intent(context, ActivityHomePage.class);
            
            /* Toggle the archived screens state */
            intent.putExtra("archivedHomePage", true);
            
            /* Set flag to clear all the activities on top so far and bring home */
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);            
            // When opened from the toolbar, the back key returns home with CLEAR_TOP instead of
            // finishing. CLEAR_TOP removes this screen if home is below it in the stack.
            startActivity(intent);
          }
          else {            
            /* Allow this activity to be finished */
            finish();
          }
        }      
        // Back always ends here; other keys skip the switch and reach the same return.
        break;
      }

      /* Disable all other default actions */
      return false;
  }  /* End of the method */  
 
  /**
   * Shows the selected doctor's full contact details
   */
  @Override
  protected void onListItemClick(ListView locationList, View targetView, int selectedItem,
      long id) {
    // Rows are clickable only while the list is shown (listVisible false).
    super.onListItemClick(locationList, targetView, selectedItem, id);
    // filteredPositions maps a filtered row to the doctor's original index. With [4, 7], row 1
    // opens customerDoctorIds[7]. When it is null or empty, the row position is used directly.
    try {
      /* If a list is displayed */
      if(!listVisible) {
        /* Set the XML document */
        XmlRequestBuilder.document = savedDocument;
              
        /* Get a Details screen Intent with doctor data */
        Intent intent = new Intent(context, ActivityDoctorsDetails.class);        
        
        /* Select the id in a different way based on whether a filtered query was performed */              
        String id2 = 
          customerDoctorIds[
                            (filteredPositions != null && filteredPositions.size() !=0) ? 
                                ((Integer) filteredPositions.get(selectedItem)) : selectedItem];
        
        /* Pass the selected doctor's id */
        intent.putExtra("customerDoctorID", id2);
        
        /* Access the doctors details screen */
        startActivityForResult(intent, 1);
      }      
    }
    
    /* Problem processing the selection */
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }   
  }

  /**
   * Updates the currently selected radio button in the 
   * main menu toolbar when the screen is resumed.
   * selectedButton is the position of an item in the button
   * group defined in the main menu toolbar class 
   */
  @Override
  protected void onResume() {
    // 3 is the doctors button's position in the toolbar group. It is set before super.onResume so
    // the toolbar shows it selected.
    MainMenuToolbar.selectedButton = 3;
    
    // The header name is set before super.onResume runs.
    HeaderControl.currentActivity = "Doctors";   
    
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

  
} /* End of the class */
