/*
 * Shows only the overdue prescriptions from the shared XML document. It reads each prescription
 * column through XmlUtils into parallel arrays and drops every row whose isoverdue flag is not
 * "1". It then builds a list adapter and opens ActivityPrescriptionsDetails for the tapped row,
 * passing that row's ids and the account's reminder, hide and sort settings. onCreate captures
 * XmlRequestBuilder.document, and that document is put back there before the details screen opens
 * and before a reload. A reload happens when details returns result 1. Every caught exception
 * opens ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.PrescriptionListAdapter;
import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Document;

public class ActivityPrescriptionsViewOverdues extends ListActivity {
	Context context;
	/**
	 * These two fields are static, so every instance of this activity shares them;
	 * loadPrescriptions replaces both, and onKeyDown clears the adapter on exit.
	 */
	static PrescriptionListAdapter adapter;
	static EditText searchBox;
	/**
	 * Holds the document taken from XmlRequestBuilder.document in onCreate, so this screen can
	 * restore it as the shared document later.
	 */
	private Document xmlDocument;
	private boolean masterRefillReminderOn,masterDosageReminderOn;
	private String hideExpiredPresc="", hideZeroRefillPresc="", sortOrder="";
	/**
	 * Parallel columns: after loadPrescriptions, index i in each array describes the same overdue
	 * prescription.
	 */
	private String[] rxNames, rxNumbers, rxNumberIds,mediationNotificationIds,mediationNotificationTypes;
	/**
	 * When non-null and non-empty, maps a visible list row to an index into the parallel arrays;
	 * null means row and index are the same.
	 */
	ArrayList<Integer> filteredPositions;
	
	
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_default, menu);
        return true;
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 (the details launch in onListItemClick) with result 1 rebuilds the
		// list; any other result leaves the screen as it is.
		if(requestCode==0)
		{
			if(resultCode==1)
			{
				try
				{
					//Set updated Document for API call
					XmlRequestBuilder.document = this.xmlDocument;
					
					// Reload the overdue prescriptions list
					loadPrescriptions();
				}catch(Exception e)
				{
					ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);
	
					Intent intent = new Intent(context,ActivityError.class);
					intent.putExtra("severity",0);
					
					startActivity(intent);
				}
			}
		}
    }
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        try
		{
	        // onSaveInstanceState always stores true, so any restored bundle takes the
	        // reset-and-restart path rather than loading the list.
	        if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")){
	        	AppUtils.resetAndRestart(context);
	        }
	        else{
	        	//Get Document from XmlRequestBuilder
	        	this.xmlDocument = XmlRequestBuilder.document;
				loadPrescriptions();
	        }
		}catch(Exception e)
		{
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);

			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity",0);
			
			startActivity(intent);
		}
    }
    
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	// Because the flag is always true, every recreation from saved state ends in
    	// AppUtils.resetAndRestart in onCreate.
    	savedInstanceState.putBoolean("isDestroyed", true); // call this to indicate that you don't want onCreate to be fully called on next resume        
        super.onSaveInstanceState(savedInstanceState);
    }
    
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		try
		{
			int id = item.getItemId();
			
			// Only the logout item is handled, by opening ActivityError with severity 4; every
			// item, handled or not, is still passed to super.
			if (R.id.itLogout == id)
			{
				Intent intent = new Intent(context,ActivityError.class);
				intent.putExtra("severity",4);
				
				startActivity(intent);
			}
		}catch(Exception e)
		{
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);

			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity",0);
			
			startActivity(intent);
		}

		return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * Rebuilds the whole screen on each call: it resets the content view, reads and filters the
	 * columns, reads the preference values, then attaches the adapter and search listeners or
	 * shows the empty state.
	 */
	private void loadPrescriptions(){
		try
		{
			this.setContentView(R.layout.prescriptions);
			TextView t= (TextView)findViewById(R.id.tvMyPrescriptions);
			t.setText(R.string.titleMyOverduePrescriptions);
			Button btnClearText = (Button)findViewById(R.id.btnClearText);
	
			findViewById(R.id.btnSort).setVisibility(View.GONE);
			findViewById(R.id.llButtons).setVisibility(View.GONE);
	    	
			searchBox = (EditText)this.findViewById(R.id.search_box);
			LinearLayout llNoPrescriptions = (LinearLayout)findViewById(R.id.llNoPrescriptions);
			llNoPrescriptions.setVisibility(ListView.GONE);
			
			// New arrays are about to replace the old ones, so any row-to-index mapping from an
			// earlier search is discarded.
			filteredPositions=null;
			
			// Get the prescription columns
	        rxNames = com.sellerel.android.utils.XmlUtils.getChildTexts("prescriptions","prescription", "rxname");
			String[] anticipatedrefilldates = com.sellerel.android.utils.XmlUtils.getChildTexts("prescriptions", "prescription", "anticipatedrefilldate");
			String[] isoverdue = com.sellerel.android.utils.XmlUtils.getChildTexts("prescriptions", "prescription", "isoverdue");
			String[] expirationdate = com.sellerel.android.utils.XmlUtils.getChildTexts("prescriptions","prescription", "expirationdate");
			rxNumbers = com.sellerel.android.utils.XmlUtils.getChildTexts("prescriptions","prescription", "rxnum");
			// The rxnumid attribute count sizes the notification arrays and bounds the filter
			// loop, so every other column must have at least that many entries.
			rxNumberIds = com.sellerel.android.utils.XmlUtils.getAttributeList("prescriptions","prescription", "rxnumid");
			
			// Get the mediationnotification ID for each prescription
			ArrayList<String[]> alNotificationIds = new ArrayList<String[]>();
			alNotificationIds=com.sellerel.android.utils.XmlUtils.getAttributeGroups("prescriptions","prescription", "mediationnotifications", "mediationnotification", "id");
			// Only the first id of each prescription's group is kept, and an empty or null group
			// gives "". Slots beyond the number of groups stay null.
			mediationNotificationIds = new String[rxNumberIds.length];
			for(int cntr=0; cntr<alNotificationIds.size(); cntr++)
			{
				String[] strArray =alNotificationIds.get(cntr);
				if(strArray !=null && strArray.length>0)
					mediationNotificationIds[cntr] = strArray[0];
				else
					mediationNotificationIds[cntr] = "";
			}
	
	
			// Get the mediationnotification type for each prescription
			ArrayList<String[]> alMediationTypes = new ArrayList<String[]>();
			alMediationTypes = com.sellerel.android.utils.XmlUtils.getNestedTextGroups("prescriptions","prescription", "mediationnotifications","mediationnotification","mediation");
			// Filled the same way as the ids: first mediation text per prescription, "" for an
			// empty group, null past the last group.
			mediationNotificationTypes = new String[rxNumberIds.length];
			for(int cntr=0; cntr<alMediationTypes.size(); cntr++)
			{
				String[] strArray =alMediationTypes.get(cntr);
				if(strArray !=null && strArray.length>0)
					mediationNotificationTypes[cntr] = strArray[0];
				else
					mediationNotificationTypes[cntr] = "";
			}
			
			// The lists are copied out of Arrays.asList because that fixed-size view throws
			// UnsupportedOperationException on remove.
			ArrayList<String> rxNamesList = new ArrayList<String>(Arrays.asList(rxNames));
			ArrayList<String> anticipatedrefilldatesList = new ArrayList<String>(Arrays.asList(anticipatedrefilldates));
			ArrayList<String> expirationdateList = new ArrayList<String>(Arrays.asList(expirationdate));
			ArrayList<String> rxNumbersList = new ArrayList<String>(Arrays.asList(rxNumbers));
			ArrayList<String> rxNumberIdsList = new ArrayList<String>(Arrays.asList(rxNumberIds));
			ArrayList<String> mediationNotificationIdsList = new ArrayList<String>(Arrays.asList(mediationNotificationIds));
			ArrayList<String> mediationNotificationTypesList = new ArrayList<String>(Arrays.asList(mediationNotificationTypes));
	
			// Drop prescriptions that are not overdue; walk backwards so removing by index keeps the columns aligned
			for(int cntr=rxNumberIds.length-1; cntr>=0; cntr--)
			{
				// Any flag but exactly "1" is removed. Flags ["1","0","1"] remove index 1 and
				// leave two rows, originally 0 and 2.
				if(!isoverdue[cntr].equals("1"))
				{
					rxNamesList.remove(cntr);
					anticipatedrefilldatesList.remove(cntr);
					expirationdateList.remove(cntr);
					rxNumbersList.remove(cntr);
					rxNumberIdsList.remove(cntr);
					mediationNotificationIdsList.remove(cntr);
					mediationNotificationTypesList.remove(cntr);
				}
			}
	
			rxNames = rxNamesList.toArray(new String[rxNamesList.size()]);
			anticipatedrefilldates = anticipatedrefilldatesList.toArray(new String[anticipatedrefilldatesList.size()]);
			expirationdate = expirationdateList.toArray(new String[expirationdateList.size()]);
			rxNumbers = rxNumbersList.toArray(new String[rxNumbersList.size()]);
			rxNumberIds = rxNumberIdsList.toArray(new String[rxNumberIdsList.size()]);
			// Every list lost the same indices, so sizing by rxNumberIdsList gives arrays of
			// matching length.
			mediationNotificationIds = mediationNotificationIdsList.toArray(new String[rxNumberIdsList.size()]);
			mediationNotificationTypes = mediationNotificationTypesList.toArray(new String[rxNumberIdsList.size()]);
	
			String strTemp="";
			// Get masterrefillreminder, masterdosagereminder values
			strTemp = com.sellerel.android.utils.XmlUtils.getElementText("masterrefillreminder");
			// Only the text "1" switches a master reminder on; any other value leaves it off.
			if(strTemp.equals("1"))
				masterRefillReminderOn =true;
			else
				masterRefillReminderOn =false;
	
			strTemp = com.sellerel.android.utils.XmlUtils.getElementText("masterdosagereminder");
			if(strTemp.equals("1"))
				masterDosageReminderOn =true;
			else
				masterDosageReminderOn =false;
	
			// Get Sort Order for Prescriptions
			sortOrder = com.sellerel.android.utils.XmlUtils.getElementText("sortorderpreference");
	
			// Get hideexpiredpresc setting
			hideExpiredPresc = com.sellerel.android.utils.XmlUtils.getElementText("hideexpiredpresc");
	
			// Get hidezerofillpresc setting			
			hideZeroRefillPresc = com.sellerel.android.utils.XmlUtils.getElementText("hidezerofillpresc");
	        
	        // Counts only the prescriptions that survived the overdue filter.
	        int length=rxNumberIds.length;
	        // With no overdue prescriptions, no adapter, search watcher or clear-button listener
	        // is attached. The no-prescriptions layout is shown instead.
	        if(length != 0){
	        	
	        	// Each row's number line is the tvRxNumber string, a space, then the
	        	// prescription's rxnum.
	        	final String tempResourcePrefix = this.getString(R.string.tvRxNumber)+" ";
	            String[] rxnumber = new String[length];
	            String[] title = new String[length];
	            String[] desc = new String[length];
	            String[] blank = new String[length];
	            boolean[] rated = new boolean[length];
	            for(int cntr=0; cntr<length; cntr++){
	            	title[cntr] = rxNames[cntr];                	
	            	rxnumber[cntr] = tempResourcePrefix+rxNumbers[cntr];
	            	desc[cntr] = "Due on: "+ anticipatedrefilldates[cntr];
	            	blank[cntr] = "";
	            	rated[cntr] = false;
	            	// The rated flag marks rows whose expiration date is before today; the adapter
	            	// and the search watcher both receive it.
	            	if(AppUtils.isDateBeforeToday(expirationdate[cntr])){            		
	            		rated[cntr] = true;
	            	}
	            	
	            }
	            // The adapter receives the title, number, empty-string, due-date and rated
	            // columns, all of the same length.
	            adapter = new PrescriptionListAdapter(this, title, rxnumber, blank, desc, rated);
	            setListAdapter(adapter);
	            
	        		// The activity supplies the context menu for the list rows. The search watcher
	        		// gets its own copies of the row columns, and the clear button gets its own
	        		// click listener.
	        		this.getListView().setOnCreateContextMenuListener(this);
	        		// Sets a listener on the search box to monitor the search string
	        		searchBox.addTextChangedListener(new PrescriptionSearchWatcher(this,btnClearText,title,rxnumber, desc, rated,llNoPrescriptions));
	        		
	        		// OnClick listener to delete search value from the search box
	        		btnClearText.setOnClickListener(new OverduesClearSearchClickListener(this));
	        		
	        }
	        else{
	        	((TextView)findViewById(R.id.tvPrescriptionsEmpty)).setText(R.string.errorNoOverdueRefills);
	        	// With no overdue rows, only this message is shown; the search box has no watcher
	        	// and the clear button has no listener.
	        	llNoPrescriptions.setVisibility(View.VISIBLE);
	        }
		}catch(Exception e)
		{
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);

			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity",0);
			
			startActivity(intent);
		}
	}
	/**
	 * Opens the details screen for the tapped row and asks for a result, so that a return with
	 * result 1 reloads the list.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try
		{
			//Set updated Document for past API call
			XmlRequestBuilder.document = this.xmlDocument;
			
			// The document is restored first, so the details screen starts with this screen's
			// document as the shared XmlRequestBuilder.document.
			Intent intent = new Intent(context,ActivityPrescriptionsDetails.class);
			
			// Send rxnumber ID for the right prescription
			if(filteredPositions == null || filteredPositions.size() == 0){
	        	   intent.putExtra("rxNumberID",rxNumberIds[position]); // pass rxnumid of the selected prescription
	        	   intent.putExtra("rxNumber",rxNumbers[position]);
	        	   intent.putExtra("mediationNotificationID",mediationNotificationIds[position]);		// pass the mediationNotification id for the selected med
	        	   intent.putExtra("mediationNotificationType",mediationNotificationTypes[position]);		// pass the mediationNotification type for the selected med
	           }
	           else{
	        	   intent.putExtra("rxNumberID",rxNumberIds[((Integer)filteredPositions.get(position)).intValue()]); // pass rxnumid of the selected prescription
	        	   intent.putExtra("rxNumber",rxNumbers[((Integer)filteredPositions.get(position)).intValue()]);
	        	   intent.putExtra("mediationNotificationID",mediationNotificationIds[((Integer)filteredPositions.get(position)).intValue()]);
	        	   intent.putExtra("mediationNotificationType",mediationNotificationTypes[((Integer)filteredPositions.get(position)).intValue()]);
	           }
			// The reminder flags and preference strings go to the details screen exactly as read
			// in loadPrescriptions.
			intent.putExtra("masterRefillReminderOn", masterRefillReminderOn);
			intent.putExtra("masterDosageReminderOn", masterDosageReminderOn);
			intent.putExtra("strHideExpiredPresc", hideExpiredPresc);
			intent.putExtra("strHideZeroRefillPresc", hideZeroRefillPresc);
			intent.putExtra("strSortOrder",sortOrder);
			
			// Request code 0 is the code that onActivityResult checks.
			startActivityForResult(intent,0);
		}catch(Exception e)
		{
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);

			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity",0);
			
			startActivity(intent);
		}
	}	
	 /** Handle "back" key press event */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Pressing back with non-blank search text only clears the search, so the full list
	    	// can return. Text that is only spaces trims to "" and closes the screen.
	    	if(searchBox != null && !(searchBox.getText().toString().trim().equals(""))){
	    		filteredPositions=null;
	    		searchBox.setText("");
	    	}else{
		        // Leaving drops the shared static adapter and the mapping before finish; both
		        // branches consume the back key.
		        adapter = null;
		        filteredPositions=null;
		        finish();
	    	}
	        handled = true;
	    }else {
	        // All keys other than back keep their default handling.
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	@Override
	protected void onResume() {
		// Records this screen's name in HeaderControl before the framework resume runs.
		HeaderControl.currentActivity = "Overdueprescriptions";
		super.onResume();
	}
}
