/*
 * Shows the user's active prescriptions as a searchable, sortable list and routes each row to a
 * details screen. onCreate calls requestPrescriptions, which stores the request in the static
 * XmlRequestBuilder.responseText and starts ActivityHTTPRequest with request code 0.
 * onActivityResult reads the reply through XmlUtils, keeps the response in savedDocument, then
 * calls loadPrescriptions or openOverdueView. loadPrescriptions turns the response into parallel
 * arrays indexed by prescription position, which feed the list adapter and the search watcher.
 * Other screens share XmlRequestBuilder.document, so savedDocument is written back into it before
 * a details screen opens or after a child screen is cancelled. Any exception stores an ErrorReport
 * in ActivityError.lastError and opens ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.sellerel.android.utils.PrescriptionListAdapter;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class ActivityPrescriptions extends ListActivity
{
	Context context;
	/**
	 * Parallel arrays with one entry per prescription element, all aligned by index;
	 * onListItemClick reads one entry from each array, using either the row position or the index
	 * mapped through filteredIndices.
	 */
	private String[] rxNumbers, rxNames, rxNumberIds, mediationNotificationIds, mediationNotificationTypes;
	/**
	 * Holds the list response so it can be put back into the shared XmlRequestBuilder.document
	 * after other screens have run.
	 */
	private Document savedDocument;
	private Button sortButton;
	EditText textView;
	PrescriptionListAdapter adapter;
	/**
	 * When non-null and non-empty, maps each visible row position to an index in the parallel
	 * arrays; it is reset to null on every reload and on Back.
	 */
	ArrayList<Integer> filteredIndices;
	/**
	 * showFullList picks between loadPrescriptions and openOverdueView when a response arrives;
	 * fromToolbar comes from the "fromtoolbar" extra and decides where Back goes.
	 */
	boolean showFullList = true,
	                fromToolbar;
	private RelativeLayout searchBoxLayout;
	private Button manageButton;
	/**
	 * Both reminder flags are true only when the response holds "1"; they are forwarded unchanged
	 * to the details screen.
	 */
	private boolean masterRefillReminderOn = true;
	private boolean masterDosageReminderOn = true;
	private String hideExpiredPresc = "";
	private String hideZeroFillPresc = "";
	
	/**
	 * Starts empty, so the first request sends an empty sort order; it is later taken from the
	 * response's sortorderpreference and used to preselect the sort dialog.
	 */
	String sortOrder = "";
	
	/**
	 * Load the prescriptions from the XML document
	 */
	private void loadPrescriptions()
	{
		try
		{
			// The layout is inflated again on every call, so all views and listeners below are
			// fetched and attached again each time.
			setContentView(R.layout.prescriptions);
			
			textView = (EditText) findViewById(R.id.search_box);
			Button clearbutton = (Button) findViewById(R.id.btnClearText);
			searchBoxLayout = (RelativeLayout) findViewById(R.id.rlSearchBox);
			 
			// Clearing the filter makes row positions map straight to array indices again.
			filteredIndices = null;
			
			Button prescriptionfilterbutton = (Button) findViewById(R.id.btnPrescriptions);
			final LinearLayout noprescriptionStateBox = (LinearLayout) findViewById(R.id.llNoPrescriptions);
			// The button for the current screen is left visible but cannot be pressed or focused.
			prescriptionfilterbutton.setEnabled(false);
			prescriptionfilterbutton.setFocusable(false);
			prescriptionfilterbutton.setFocusableInTouchMode(false);
			sortButton = (Button)findViewById(R.id.btnSort);	
			manageButton = (Button)findViewById(R.id.btnManage);			
			
			manageButton.setOnClickListener(new PrescriptionsManageClickListener(this));			
			((Button) findViewById(R.id.btnOverdue)).setOnClickListener(new PrescriptionsOverdueClickListener(this));
			
			// A non-empty inline message replaces the whole list, and no arrays are loaded; the
			// arrays keep their earlier values, but showingMessage stops taps from using them.
			String messageResponse = XmlUtils.getChildText("prescriptions", "inlinemessage"); 
			
			if(messageResponse != null && !messageResponse.equals(""))
			{
				showMessage(messageResponse);
			}
			else
			{				
				showingMessage = false;				
				// Each call returns one entry per prescription element, in document order; the
				// loops below run to rxNumberIds.length, so the other arrays are indexed by the
				// same position.
				rxNames = XmlUtils.getChildTexts("prescriptions", "prescription", "rxname");
				rxNumbers = XmlUtils.getChildTexts("prescriptions", "prescription", "rxnum");
				rxNumberIds = XmlUtils.getAttributeList("prescriptions", "prescription", "rxnumid");
				String[] rxAnticipatedRefillDates = XmlUtils.getChildTexts("prescriptions", "prescription", "anticipatedrefilldate");
				String[] rxExpArrDates = XmlUtils.getChildTexts("prescriptions", "prescription", "expirationdate");
				// Each raw expiration date is converted with AppUtils.formatShortDate and kept at
				// the same index.
				String[] rxExpDates = new String[rxExpArrDates.length];
				for (int expDateCtr = 0; expDateCtr < rxExpArrDates.length; expDateCtr++){
					rxExpDates[expDateCtr] = AppUtils.formatShortDate(rxExpArrDates[expDateCtr]);
				}
				
				ArrayList mediationNotificationIDsArrayList = new ArrayList();
				mediationNotificationIDsArrayList = XmlUtils.getAttributeGroups("prescriptions", "prescription", "mediationnotifications", "mediationnotification", "id");
				// getAttributeGroups yields one id group per prescription, and only the first id
				// of each group is kept; a null or empty group gives "". For example, groups
				// {"17","22"} and {} become "17" and "".
				mediationNotificationIds = new String[rxNumberIds.length];
				//get the first mediation notification id of each item
				for(int i = 0; i < mediationNotificationIDsArrayList.size(); i++)
				{				
					String[] mediationNotificationIDArrayGroup = new String[0];
					mediationNotificationIDArrayGroup = (String[]) mediationNotificationIDsArrayList.get(i);	
					if (mediationNotificationIDArrayGroup == null || mediationNotificationIDArrayGroup.length <= 0){
						mediationNotificationIds[i] = "";
					} else {
						mediationNotificationIds[i] = mediationNotificationIDArrayGroup[0];
					}				
				}		
				
				ArrayList mediationNotificationTypesArrayList = new ArrayList();
				// Same reduction as the ids: the first mediation text of each prescription's
				// group, or "" when the group is null or empty.
				mediationNotificationTypesArrayList = XmlUtils.getNestedTextGroups("prescriptions", "prescription", "mediationnotifications", "mediationnotification", "mediation");
				mediationNotificationTypes = new String[rxNumberIds.length];
				//get the first mediation notification type of each item
				for(int i = 0; i < mediationNotificationTypesArrayList.size(); i++){				
					String[] mediationNotificationTypesArrayGroup = new String[0];
					mediationNotificationTypesArrayGroup = (String[]) mediationNotificationTypesArrayList.get(i);	
					if (mediationNotificationTypesArrayGroup == null || mediationNotificationTypesArrayGroup.length <= 0){
						mediationNotificationTypes[i] = "";
					} else {
						mediationNotificationTypes[i] = mediationNotificationTypesArrayGroup[0];
					}				
				}	
				
				// Any value other than "1", including empty text, turns the master refill reminder
				// off.
				String strMasterRefillReminder = XmlUtils.getElementText("masterrefillreminder");
				if (strMasterRefillReminder.equals("1")){
					masterRefillReminderOn = true;
				} else {
					masterRefillReminderOn = false;
				}
				
				String strMasterDosageReminder = XmlUtils.getElementText("masterdosagereminder");
				if (strMasterDosageReminder.equals("1")){
					masterDosageReminderOn = true;
				} else {
					masterDosageReminderOn = false;
				}
				
				// Both hide settings are kept as raw text and only passed on to the details
				// screen.
				hideExpiredPresc = XmlUtils.getElementText("hideexpiredpresc");			
				hideZeroFillPresc = XmlUtils.getElementText("hidezerofillpresc");				
				
				// Four display columns and an overdue flag per prescription, all sized by the
				// number of rxnumid attributes.
				String[] rxDisplays = new String[rxNumberIds.length];
				String[] rxExpratio = new String[rxNumberIds.length]; 
				String[] rxDRSratio = new String[rxNumberIds.length]; 
				String[] rxDRS = new String[rxNumberIds.length];
				boolean[] isoverdue = new boolean[rxNumberIds.length];	
				
				for (int recordCtr = 0; recordCtr < rxNumberIds.length; recordCtr++) {
					rxDisplays[recordCtr] = rxNames[recordCtr];					
					// The name is shown with each word capitalized by WordCapitalizer.
					rxDisplays[recordCtr] = WordCapitalizer.capitalizeWords(rxDisplays[recordCtr]);					
					// Labels from string resources are prefixed to the formatted expiration date
					// and to "#" plus the Rx number.
					rxExpratio[recordCtr] = this.context.getString(R.string.lbExp)+ rxExpDates[recordCtr];
					rxDRSratio[recordCtr] = this.context.getString(R.string.lbRx) + "#" + rxNumbers[recordCtr];
					// A missing or empty anticipated refill date leaves the status line blank and
					// the row not overdue.
					if(rxAnticipatedRefillDates[recordCtr] == null || rxAnticipatedRefillDates[recordCtr].equalsIgnoreCase("")) {
						rxDRS[recordCtr] = "";
						isoverdue[recordCtr] = false;					
					} else {
						
						// daysUntil gives a signed day count: zero or more formats the due-in text
						// with that count, while a negative value marks the row overdue and
						// formats the overdue text with its absolute value. For example, -3 shows
						// as 3 days overdue.
						int rxAnticipatedDaysFromToday = AppUtils.daysUntil(rxAnticipatedRefillDates[recordCtr]); //find difference between anticipated date and current date;
						if(rxAnticipatedDaysFromToday >= 0) { //if due date is today or in the future
							isoverdue[recordCtr] = false;
							String rxDueforRefill = this.context.getString(R.string.strDueForRefillInDays);
							rxDRS[recordCtr] = String.format(rxDueforRefill, rxAnticipatedDaysFromToday);						
						} else {
							isoverdue[recordCtr] = true;
							String rxOverdue = this.context.getString(R.string.strDaysOverdueForRefill);
							rxAnticipatedDaysFromToday = Math.abs(rxAnticipatedDaysFromToday);
							rxDRS[recordCtr] = String.format(rxOverdue, rxAnticipatedDaysFromToday);
						}				
					}
				}			
				
				// The search watcher gets the same display arrays as the adapter, along with the
				// clear button and the empty-state box, so it can work over the same rows.
				PrescriptionsSearchWatcher prescriptionsSearchWatcher = new PrescriptionsSearchWatcher (this, clearbutton, rxDisplays, rxExpratio, rxDRSratio, rxDRS, isoverdue, noprescriptionStateBox);
				textView.addTextChangedListener(prescriptionsSearchWatcher);
				
				adapter = new PrescriptionListAdapter(this.context, rxDisplays, rxExpratio, rxDRSratio, rxDRS, isoverdue);			
							
				setListAdapter(adapter);		
				
				ListView lv = getListView();
				// Registers the activity itself to build context menus for list rows.
				lv.setOnCreateContextMenuListener(this);
				
				// The empty-state box is hidden once a list has been loaded.
				noprescriptionStateBox.setVisibility(View.GONE);
				
				sortButton.setOnClickListener(new PrescriptionsSortClickListener(this));
				
				clearbutton.setOnClickListener(new PrescriptionsClearSearchListener(this));
			}
		}
		catch(Exception e)
		{
			// Records the failure for ActivityError and opens it with severity 0; every method in
			// this class handles errors the same way.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
	}	
		
	/**
	 * Requests the XML of the active prescriptions in the given sort order.
	 */
	final void requestPrescriptions(String sortorder)
	{
		try
		{			
			// A null sort order is sent as ""; the second request value is always "active". The
			// request text goes into a static field that ActivityHTTPRequest uses, and the reply
			// comes back to onActivityResult under request code 0.
			XmlRequestBuilder.responseText = XmlRequestBuilder.getPrescriptionList(new String[]{sortorder == null ? "" : sortorder, "active"});
			Intent getInfoIntent = new Intent(this.context, ActivityHTTPRequest.class);
			startActivityForResult(getInfoIntent, 0);
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
	}
	
	/**
	 * Opens the overdue prescriptions view if any prescription is overdue.
	 */
	private void openOverdueView()
	{
		try
		{
			String inlinemessage = XmlUtils.getChildText("prescriptions", "inlinemessage"); 
			if(inlinemessage.equals(""))
			{
				boolean foundOverdue = false;
				// Scans the isoverdue child texts and stops at the first "1".
				String[] isOverDueStatuses = XmlUtils.getChildTexts("prescriptions", "prescription", "isoverdue");
				for(int i = 0; i < isOverDueStatuses.length; i++)
				{
					if(isOverDueStatuses[i].equals("1"))
					{
						foundOverdue = true;
						break;
					}
				}
				
				if(foundOverdue)
				{
					Intent getOverdueIntent = new Intent(this.context, ActivityPrescriptionsViewOverdues.class);
					// The overdue screen reports back under request code 2.
					startActivityForResult(getOverdueIntent, 2);
				}
				else
				{
					// With nothing overdue, showFullList is set back to true so the next response
					// loads the full list, and the user is told there are no overdue refills.
					showFullList = true;
					((LinearLayout) findViewById(R.id.llNoPrescriptions)).setVisibility(View.GONE);
					AppUtils.showAlert(this.context, R.string.errorNoOverdueRefills);
				}
			}
			else
			{
				showMessage(inlinemessage);
			}
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
	}
	
	/**
	 * True while an inline message replaces the list; loadPrescriptions resets it to false, and
	 * onListItemClick ignores taps while it is set.
	 */
	private boolean showingMessage = false;	
	
	private void showMessage(String message)
	{
		try
		{
			showingMessage = true;
			searchBoxLayout.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);						
			// Removing the adapter empties the list, and the message is written into the
			// empty-list text view.
			setListAdapter(null);				
			((TextView) findViewById(R.id.tvPrescriptionsEmpty)).setText(message);			
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}		
	}
	
	/**
	 * Show the sort dialog to choose the way in which the prescriptions should be sorted.
	 */
	final void showSortDialog()
	{
		try
		{
			// The display and value arrays from sortOrderOptions line up by index: the user sees
			// the display text, and the value is what gets sent.
			String[] sortOrderOptions = (String[]) XmlRequestBuilder.sortOrderOptions.get("display");
			String[] sortOrderValues = (String[]) XmlRequestBuilder.sortOrderOptions.get("value");
			int rxSort = 0;
			// The preselected choice is the value that matches sortOrder without regard to case,
			// or 0 if none matches. For example, values {"name","date"} with sortOrder "DATE"
			// preselect 1.
			for(int i = 0; i < sortOrderValues.length; i++)
			{
				if(sortOrderValues[i].equalsIgnoreCase(sortOrder))
				{
					rxSort = i;
					break;
				}
			}
			ArrayAdapter<String> rxSortArrayAdapter = new ArrayAdapter<String>(this.context, R.layout.list_item_menu, sortOrderOptions);		
			AlertDialog.Builder rxSortOrderDialogBuilder = new AlertDialog.Builder(this.context);
			rxSortOrderDialogBuilder.setTitle(R.string.lbSortBy);			
			// The choice listener receives the value array so it can turn the picked position back
			// into a sort value.
			rxSortOrderDialogBuilder.setSingleChoiceItems(rxSortArrayAdapter, rxSort, new PrescriptionsSortChoiceListener(this, sortOrderValues));
					
			rxSortOrderDialogBuilder.show();
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			
			// Code 0 is a list response from ActivityHTTPRequest.
			if(requestCode == 0)
			{
				if(resultCode == Activity.RESULT_OK)
				{
					// Check if there are any errors
					if(ActivityError.checkErrorAndAlert(this.context, true))
					{
						// The sort and hide preferences are read again from each fresh response.
						sortOrder = XmlUtils.getElementText("sortorderpreference");
						hideExpiredPresc = XmlUtils.getElementText("hideexpiredpresc");						
						hideZeroFillPresc = XmlUtils.getElementText("hidezerofillpresc");						
						
						if(showFullList)
						{
						// The new response is saved before loading, so later row taps and
						// cancelled child screens restore this version.
						savedDocument = XmlRequestBuilder.document;
						//Load the data and set up the action listeners
						loadPrescriptions();
						}
						else
						{
							openOverdueView();
						}
					}
					else
					{						
						// If the check does not pass, the response's errormessage is shown, and OK
						// goes through PrescriptionsBackListener.
						String error = XmlUtils.getElementText("errormessage");			
						AlertDialog alertDialog = AppUtils.buildAlertDialog(this.context, error);
						alertDialog.setButton(this.context.getString(R.string.btnOK), new PrescriptionsBackListener(this));
						alertDialog.show();						
					}
				}				
			}
			else if(requestCode == 2)
			{
				// Code 2 comes from the overdue screen, and cancelling it returns to the full-list
				// mode.
				if(resultCode == Activity.RESULT_CANCELED)
				{
					showFullList = true;
				}
			}
			else if(requestCode == 1 && resultCode == Activity.RESULT_OK)
			{
				//after returning from a prescription's details, get the latest data
				requestPrescriptions("");
			}
			else if(requestCode == 1 && resultCode == Activity.RESULT_CANCELED)
			{
				// When details were cancelled, the list is fetched again if the static
				// fromReminders flag is set; otherwise the saved response is put back without a
				// new request.
				if (ActivityPrescriptionsDetails.fromReminders) {
					requestPrescriptions("");
				} else {
					XmlRequestBuilder.document = savedDocument;
				}
			}
			else if(requestCode == 3 && resultCode == Activity.RESULT_OK)
			{
				// Code 3 stores the sort order lookup data before the sort dialog is shown.
				AppUtils.storeLookupData("codes", "Sort Order Preference");
				showSortDialog();				
			}
			else if(requestCode == 4 && resultCode == Activity.RESULT_OK)
			{
				// Code 4 with OK fetches the list again with an empty sort order.
				requestPrescriptions("");
			}
			else if(requestCode == 4 && resultCode == Activity.RESULT_CANCELED)
			{
				// Check if there are any errors
				if(ActivityError.checkErrorAndAlert(this.context, true))
				{
					// Code 4 cancelled first restores the saved response, so the preferences below
					// are read from the list data; it then reloads the same way as code 0.
					XmlRequestBuilder.document = savedDocument;
					sortOrder = XmlUtils.getElementText("sortorderpreference");
					hideExpiredPresc = XmlUtils.getElementText("hideexpiredpresc");						
					hideZeroFillPresc = XmlUtils.getElementText("hidezerofillpresc");
					
					if(showFullList)
					{
					savedDocument = XmlRequestBuilder.document;
					//Load the data and set up the action listeners
					loadPrescriptions();
					}
					else
					{
						openOverdueView();
					}
				}
				else
				{						
					String error = XmlUtils.getElementText("errormessage");			
					AlertDialog alertDialog = AppUtils.buildAlertDialog(this.context, error);
					// Unlike code 0, OK here goes through PrescriptionsFinishListener.
					alertDialog.setButton(this.context.getString(R.string.btnOK), new PrescriptionsFinishListener(this));
					alertDialog.show();					
				}				
			}			
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = this;	
		
		// Defaults to false when the starting intent has no "fromtoolbar" extra.
		fromToolbar = getIntent().getBooleanExtra("fromtoolbar", false);

		try
		{
			// The isDestroyed flag is written in onSaveInstanceState, so any recreation from saved
			// state calls AppUtils.resetAndRestart instead of requesting data.
			if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
			{
				AppUtils.resetAndRestart(context);
			} 
			else 
			{
				// sortOrder is still "" at this point, so the first request carries no sort
				// preference.
				requestPrescriptions(sortOrder);
			}
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options_menu_default, menu);
	    return true;
	}	
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean success = true;
		
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back with non-blank search text reloads the layout and the full list instead of
				// leaving the screen.
				if(textView != null && !textView.getText().toString().trim().equals(""))
				{
					filteredIndices = null;
					loadPrescriptions();
				}
				else
				{
					// Back from a toolbar launch opens the home page with the "archivedHomePage"
					// extra and FLAG_ACTIVITY_CLEAR_TOP; otherwise the activity finishes.
					if(fromToolbar)
					{
						adapter = null;
						filteredIndices = null;
						Intent gohomeIntent = new Intent(this.context, ActivityHomePage.class);
						gohomeIntent.putExtra("archivedHomePage", true);
						gohomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(gohomeIntent);
					}
					else
					{
						adapter = null;
						filteredIndices = null;
						finish();
					}
				}
				break;
			default:
				// Only Back is handled here, and it always returns true; every other key goes to
				// the superclass.
				success = super.onKeyDown(keyCode, event);
		}
		
		return success;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		
		try
		{
			if(!showingMessage)
			{				
				// The saved list response is put back into the shared document before the details
				// screen opens.
				XmlRequestBuilder.document = savedDocument;
				Intent prescriptionsDetailsIntent = new Intent(this.context, ActivityPrescriptionsDetails.class);
				// Apply filter.
				if(filteredIndices != null && filteredIndices.size() != 0)
				{
					// While a filter is active, the row position is mapped through
					// filteredIndices. For example, with {4, 9} a tap on row 1 uses array index 9.
					prescriptionsDetailsIntent.putExtra("rxNumberID", rxNumberIds[((Integer) filteredIndices.get(position)).intValue()]);
					prescriptionsDetailsIntent.putExtra("rxNumber", rxNumbers[((Integer) filteredIndices.get(position)).intValue()]);
					prescriptionsDetailsIntent.putExtra("mediationNotificationID", mediationNotificationIds[((Integer) filteredIndices.get(position)).intValue()]);
					prescriptionsDetailsIntent.putExtra("mediationNotificationType", mediationNotificationTypes[((Integer) filteredIndices.get(position)).intValue()]);
				}
				else
				{					
					prescriptionsDetailsIntent.putExtra("rxNumberID", rxNumberIds[position]);
					prescriptionsDetailsIntent.putExtra("rxNumber", rxNumbers[position]);
					prescriptionsDetailsIntent.putExtra("mediationNotificationID", mediationNotificationIds[position]);
					prescriptionsDetailsIntent.putExtra("mediationNotificationType", mediationNotificationTypes[position]);
				}
				
				// The reminder flags, hide settings and sort order go with each details request.
				prescriptionsDetailsIntent.putExtra("masterRefillReminderOn", masterRefillReminderOn);
				prescriptionsDetailsIntent.putExtra("masterDosageReminderOn", masterDosageReminderOn);
				prescriptionsDetailsIntent.putExtra("strHideExpiredPresc", hideExpiredPresc);
				prescriptionsDetailsIntent.putExtra("strHideZeroRefillPresc", hideZeroFillPresc);
				prescriptionsDetailsIntent.putExtra("strSortOrder", sortOrder);	
						
				// The details screen reports back under request code 1.
				startActivityForResult(prescriptionsDetailsIntent, 1);
			}
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
	}	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		try
		{
			// The logout item opens ActivityError with severity 4; the superclass is called for
			// every item either way.
			if(R.id.itLogout == item.getItemId())
			{
				Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
				errorActivityIntent.putExtra("severity", 4);
				startActivity(errorActivityIntent);
			}
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivityIntent = new Intent(this.context, ActivityError.class);
			errorActivityIntent.putExtra("severity", 0);
			startActivity(errorActivityIntent);
		}
		
		return super.onMenuItemSelected(featureId, item);		
	}

	@Override
	protected void onResume()
	{
		// Static fields record which toolbar button and header entry belong to this screen each
		// time it resumes.
		MainMenuToolbar.selectedButton = 1;
		HeaderControl.currentActivity = "Prescriptions";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Marks the saved state so that onCreate takes the restart path when the activity is
		// recreated.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
