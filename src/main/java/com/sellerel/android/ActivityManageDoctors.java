/*
 * Lists the customer's doctors from an XML DOM document shared through static fields with
 * ActivityDoctors and XmlRequestBuilder. loadDoctors pulls parallel arrays out of the document,
 * one slot per doctor id, and feeds them to DoctorListAdapter; confirmDeleteDoctor and editDoctor
 * work by list position on those same arrays. After an edit returns OK, fetchDoctors requests a
 * fresh list and its result reloads the screen. Back hands the current document to
 * ActivityDoctors.savedDocument and finishes with RESULT_OK.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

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

public class ActivityManageDoctors extends ListActivity {

    Context context;
	/**
	 * The document this screen reads from. It is copied back to ActivityDoctors.savedDocument on
	 * leaving and replaced by each fresh doctors response.
	 */
	public static Document doctorsDocument;
	
	private String[] doctorPhoneNumbers;
	DoctorListAdapter doctorsAdapter;
	 ArrayList<Integer> doctorsList;
	String[] customerDoctorIds ;
	/**
	 * Static parallel arrays indexed like customerDoctorIds, so one list position selects the same
	 * doctor in each.
	 */
	static String[] doctorNames ;
	static String[] doctorPhoneLabels ;
	static String[] doctorDetails ;

	static EditText searchBox;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.context = this;

	    try {
	    
		    // onSaveInstanceState always stores true under "isDestroyed", so any recreation from
		    // saved state goes to AppUtils.resetAndRestart instead of rebuilding the list.
		    if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed") == true) {
		        AppUtils.resetAndRestart(context);
		    } else {
		    	// Points both the local and the shared document at what ActivityDoctors saved,
		    	// before loadDoctors queries it through XmlUtils.
		    	doctorsDocument = ActivityDoctors.savedDocument;
		        XmlRequestBuilder.document = ActivityDoctors.savedDocument;
                loadDoctors();
		    }
	    } catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	        Intent errorIntent = new Intent(context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        startActivity(errorIntent);
	    }
	    
	}

	// Asks for confirmation before deleting the doctor at the given position
	static void confirmDeleteDoctor(ActivityManageDoctors doctors, int position) {
		try {
			// position indexes doctorNames; a position outside the arrays throws, and the catch
			// sends it to the error screen.
			String message = String.format(doctors.context.getString(R.string.confDoctorDelete), doctorNames[position]);
			AlertDialog d = AppUtils.buildErrorDialog(doctors.context, message);
			d.setButton(DialogInterface.BUTTON_POSITIVE, doctors.context.getString(R.string.btnYes),
					new DeleteDoctorListener(doctors, position));
			d.setButton(DialogInterface.BUTTON_NEGATIVE, doctors.context.getString(R.string.btnNo),
					new CancelDeleteListener(doctors));
			d.show();
		} catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(doctors.getClass().toString(), e);
	        Intent errorIntent = new Intent(doctors.context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        doctors.startActivity(errorIntent);
		}
	}

	// Opens the edit screen for the doctor at the given position
	static void editDoctor(ActivityManageDoctors doctors, int position) {
		try {
			// Puts the doctors list back as the shared document, since request results replace
			// XmlRequestBuilder.document. Request code 1 routes the edit result to the refresh
			// branch of onActivityResult.
			XmlRequestBuilder.document = doctorsDocument;
			Intent editIntent = new Intent(doctors.context, ActivityDoctorsAddEdit1.class);
			editIntent.putExtra("editDoctor", true);
			editIntent.putExtra("customerDoctorID", doctors.customerDoctorIds[position]);
			doctors.startActivityForResult(editIntent, 1);
		} catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(doctors.getClass().toString(), e);
	        Intent errorIntent = new Intent(doctors.context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        doctors.startActivity(errorIntent);
		}
	}
	
	/**
	 * Re-inflates the screen on each call, from onCreate and after each refresh.
	 */
	private void loadDoctors() {
	
	   try {
		   	setContentView(R.layout.manage_doctors);
            
            Button btnDone = (Button) findViewById(R.id.btnDone);
            btnDone.setOnClickListener(new DoctorsDoneListener(this));


            searchBox = (EditText) findViewById(R.id.search_box);
            Button btnClear = (Button) findViewById(R.id.btnClearText);

            doctorsList = null;
            
            // A non-empty inlinemessage under doctors skips the list: the document is handed back
            // and the screen closes with RESULT_OK.
            if (XmlUtils.getChildText("doctors", "inlinemessage").equals("")) {
            
	            String[] doctorLastNames = XmlUtils.getChildTexts("doctors", "doctor", "lname");
	            String[] doctorFirstNames = XmlUtils.getChildTexts("doctors", "doctor", "fname");
	            String[] doctorQualifications = XmlUtils.getChildTexts("doctors", "doctor", "qualification");
	            String[] doctorSpecialities = XmlUtils.getChildTexts("doctors", "doctor", "speciality");
	
	            String[] doctorMobileAreaCodes = XmlUtils.getChildTexts("doctors", "doctor", "mobileareacode");
	            String[] doctorMobilePrefixes = XmlUtils.getChildTexts("doctors", "doctor", "mobileprefix");
	            String[] doctorMobileNumbers = XmlUtils.getChildTexts("doctors", "doctor", "mobilenumber");
	
	            customerDoctorIds = XmlUtils.getAttributeList("doctors", "doctor", "customerdoctorid");
			
	            // The id count sets the array sizes, and every field array is read at the same
	            // index, so a field array shorter than the id list throws
	            // ArrayIndexOutOfBoundsException into the catch.
	            int len = customerDoctorIds.length;
	            
	            doctorNames = new String[len];
	            doctorDetails = new String[len];
	            doctorPhoneLabels = new String[len];
	            doctorPhoneNumbers = new String[len];
	            
	            for (int x=0;x<len;x++) {
	
	                String[] doctorName = {doctorFirstNames[x], doctorLastNames[x]};
	
	                String[] names = {doctorQualifications[x], doctorSpecialities[x]};
	                // A formatted phone of "" or "1" is treated as no number and stored as empty.
	                String phone = AppUtils.formatPhoneNumber(new String[]{doctorMobileAreaCodes[x], doctorMobilePrefixes[x], doctorMobileNumbers[x]});
	
	                // Names are joined with " " and details with " - " as the joinNonEmpty
	                // argument; names then go through WordCapitalizer.
	                doctorNames[x] = AppUtils.joinNonEmpty("", "", " ", doctorName);
	                doctorNames[x] = WordCapitalizer.capitalizeWords(doctorNames[x]);
	                doctorDetails[x] = AppUtils.joinNonEmpty("", "", " - ", names);
	                doctorPhoneLabels[x] = (!phone.equals("") && !phone.equals("1")) ? phone : "";
	                doctorPhoneNumbers[x] = (!phone.equals("") && !phone.equals("1")) ? phone : "";
	
	            }
	
	                       
	            doctorsAdapter = new DoctorListAdapter(this, doctorNames, doctorDetails, doctorPhoneLabels);
	
	            setListAdapter(doctorsAdapter);
	            
	            // listen for changes in search text
	            searchBox.addTextChangedListener(new DoctorSearchWatcher(this, btnClear));
	
	            btnClear.setOnClickListener(new DoctorsClearSearchListener(this));
            
            } else {
                
            	ActivityDoctors.savedDocument = doctorsDocument;
               
           	    setResult(RESULT_OK);
                finish();
            }
	            
	    } catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	        Intent errorIntent = new Intent(context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        startActivity(errorIntent);
	    }
	}

    protected void onResume() {
        // Set before super.onResume so the shared toolbar and header state name this screen.
        MainMenuToolbar.selectedButton = 3;
        HeaderControl.currentActivity = "Managedoctors";
        super.onResume();
    }

	/**
	 * Puts a getDoctors request in XmlRequestBuilder.responseText and runs it via
	 * ActivityHTTPRequest under request code 2.
	 */
	final void fetchDoctors() {
		try {
			XmlRequestBuilder.responseText = XmlRequestBuilder.getDoctors("", "");
			Intent i = new Intent(this.context, ActivityHTTPRequest.class);
			startActivityForResult(i, 2);
		} catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	        Intent errorIntent = new Intent(context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        startActivity(errorIntent);
		}

	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    try {
	        // Code 1 is the edit screen: OK refetches the list, and cancel calls
	        // ActivityDoctorsAddEdit2.resetStaticState. Code 2 is the refetch: OK takes the new
	        // shared document and rebuilds. Code 3, after a successful check, shows the response's
	        // alertmessage with an OK button handled by ConfirmDoctorListener.
	        if (requestCode == 1) {
	            if (resultCode == RESULT_OK) {
	                fetchDoctors();
                    
	            } else if (resultCode == RESULT_CANCELED) {
	            	ActivityDoctorsAddEdit2.resetStaticState();
	            }
	        } else if (requestCode == 2) {
	            if (resultCode == RESULT_OK) {
	                doctorsDocument = XmlRequestBuilder.document;
	                loadDoctors();
	            }
	            
	        } else if (requestCode == 3) {
	        	if (resultCode == RESULT_OK) {
	        		
	        		 boolean success = ActivityError.checkErrorWithAlert(context, false, false);
	        	        
	        	        if (success) {
	        	        	String message = XmlUtils.getElementText("alertmessage");
	        	        	AlertDialog d = AppUtils.buildErrorDialog(context, message);
	        	            d.setButton(context.getString(R.string.btnOK), new ConfirmDoctorListener(this));
	        	            d.show();
	        	        }
	        		
	        	}
	        }
	        
	    } catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	        Intent errorIntent = new Intent(context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        startActivity(errorIntent);
	    }
	}

	public void onSaveInstanceState(Bundle savedState) {
		savedState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedState);
	}
	
	/**
	 * Back is consumed (returns true) and closes with a slide-out animation, after saving the
	 * document for ActivityDoctors; other keys go to super.onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    boolean flag = false;
	    switch (keyCode) {

	        case KeyEvent.KEYCODE_BACK:
                ActivityDoctors.savedDocument = doctorsDocument;
                setResult(RESULT_OK);
                finish();
                
		        this.overridePendingTransition(0, android.R.anim.slide_out_right);
		        flag = true;
		        break;
	                        
	        default:
	            flag = super.onKeyDown(keyCode, event);
	    }

	    return flag;
	}
	
}
