/*
 * Lets the customer pick the pharmacy a prescription transfer goes to, from a list returned by the
 * server. For a logged-in user in selection mode, onCreate builds a pharmacy request, with the
 * device coordinates when location access is allowed, into XmlRequestBuilder.responseText and
 * starts ActivityHTTPRequest with request code 0. onActivityResult then parses the reply into
 * parallel static arrays, one entry per pharmacy, and fills the list. A tap copies the chosen
 * entry into the static XmlRequestBuilder store fields, then either returns RESULT_OK to the
 * review screen or moves on to SMS options. Guests are sent to ActivityTransferRxSelectPharmacy
 * instead, and exceptions open ActivityError.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.text.WordCapitalizer;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

/**
 * Shows a list of the customer's bookmarked pharmacies for selection.
 */

public class ActivityTransferRxSelectBookmarkedPharmacy extends ListActivity
{
	/**
	 * Stores the document of the pharmacy upon request.
	 */
	public static Document pharmacyDocument;
	/**
	 *  List of the store IDs.
	 */
	public static String[] storeIds;
	/**
	 *  List of the store names.
	 */
	private static String[] storeNames;
	/**
	 *  List of the store addresses.
	 */
	private static String[] storeAddresses;
	/**
	 *  List of the store primary flags.
	 */
	private static String[] primaryFlags;
	/**
	 *  List of the first address lines of the stores.
	 */
	private static String[] storeAddressLines;
	/**
	 *  List of the pharmacy names.
	 */
	private static String[] pharmacyNames;
	/**
	 * Array of the store aliases
	 */
	private static String[] storeAliases;
	/**
	 * Array of the store lats.
	 */
	private static String[] storeLatitudes;
	/**
	 * Array of the store lons.
	 */
	private static String[] storeLongitudes;
	/**
	 * Array of the store distances from center.
	 */
	private static String[] storeDistances;
	/**
	 * Array of the store phones.
	 */
	private static String[] storePhones;
	/** 
	 * The app context
	 */
	Context context;
	/** 
	 * Index of the primary pharmacy, or -1 if there is none
	 */
	private int primaryIndex = -1;
	/**
	 * Whether the response has a message inside
	 */
	private boolean hasMessage = false;
	/**
	 * Whether the activity is running in 'selection mode'.
	 */
	private boolean selectPharmacyMode = false;
	/**
	 * Whether the activity came for review details
	 */
	private boolean comingFromReviewDetails = false;
	/**
	 *  The pharmacy adapter.
	 */
	private BookmarkedPharmacyAdapter pharmacyAdapter;
	private static String pendingMessage = "";
	private static String pendingTitle = "";
	
    /**
     * Only RESULT_OK is acted on. Request code 0 is the pharmacy list reply from
     * ActivityHTTPRequest. Request code 1 is treated as a finished pharmacy choice and continues
     * the flow the same way a list tap does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	try
    	{
	    	if(resultCode == RESULT_OK)
	    	{
	    		// Pharmacy list request returned
	    		if(requestCode == 0)
	    		{
	    			// When checkErrorAndAlert returns false, the list is not built and the
	    			// server's errormessage element is shown in an alert instead.
	    			if(ActivityError.checkErrorAndAlert(context, true))
	    			{
	    				// primaryIndex goes back to -1 so that a primary flag from an earlier
	    				// response cannot carry over into this list.
	    				pharmacyDocument = XmlRequestBuilder.document;
	    				primaryIndex = -1;
		            	
		    	    	try
		    	    	{
		    	    		// Outside selection mode no list is built, and the user only sees the
		    	    		// no-bookmarked-pharmacies alert.
		    	    		if (!selectPharmacyMode)
			            	{
		    					// Alert box - there are no bookmarked pharmacies
		    			       	AlertDialog alertDialog = AppUtils.buildAlertDialog(context, context.getString(R.string.strNoBookmarkedPharmacy));
		    					alertDialog.setButton(context.getString(R.string.btnOK), new BookmarkedPharmacyDismissListener(this));
		    					alertDialog.show();
	    		    		}
		    	    		else
		    	    		{
		    	    			// The layout is set here rather than in onCreate, so the screen
		    	    			// has no content of its own until the response arrives.
		    	    			setContentView(R.layout.transfer_rx_select_bookmarked_pharmacy);
		    	    			
		    	    			TextView tvChoosePharmacy = (TextView) findViewById(R.id.tvChoosePharmacy);
		    	    			
		    	    			// Wire up the "find pharmacy" button
			    	        	Button btnAddPharmacy = (Button) findViewById(R.id.btnFindPharmacy);
			    	        	btnAddPharmacy.setOnClickListener(new BookmarkedPharmacyAddClickListener(this, (byte) 0));
			    	        	
			    	        	TextView genericMessage = (TextView) findViewById(R.id.tvPharmaciesEmpty);
			    	        	
			    	        	LinearLayout llFindPharmacy = (LinearLayout) findViewById(R.id.llFindPharmacy);
			    	        	LinearLayout llNoPharmacies = (LinearLayout) findViewById(R.id.llNoPharmacies);
			    	        	
			    		    	if(selectPharmacyMode)
			    		    	{
		    		        		String nodePath = "getpharmacy";
		    		        		
		    		        		if(llFindPharmacy.getVisibility() == View.GONE)
			    		        	{
		    		        			llFindPharmacy.setVisibility(View.VISIBLE);
			    		        	}
		    		        		
	    		        			// Check for an in-line message
	    		        			String inlineMessage = XmlUtils.getChildText(nodePath, "inlinemessage");
	    		        			
	    		        			// An empty inlinemessage under getpharmacy means a normal
	    		        			// list. Any non-empty text replaces the whole list with that
	    		        			// message.
	    		        			if(inlineMessage.equals(""))
	    		        			{
	    		        				// No inline message, carry on and create the list
	    		        				
	    		        				hasMessage = false;
	    				    		        
	    					    		// These arrays are parallel: index i in each refers to the
	    					    		// same pharmacy element. The loop below and
	    					    		// onListItemClick both rely on every array being at least
	    					    		// as long as storeIds.
	    					    		storeIds = XmlUtils.getAttributeList(nodePath, "pharmacy", "storeid");
	    					    		primaryFlags = XmlUtils.getChildTexts(nodePath, "pharmacy", "primaryflag");
	    					    		storeNames = XmlUtils.getChildTexts(nodePath, "pharmacy", "storename");
	    					    		storeAliases = XmlUtils.getChildTexts(nodePath, "pharmacy", "alias");
	    					    		storeLatitudes = XmlUtils.getChildTexts(nodePath, "pharmacy", "latitude");
	    					    		storeLongitudes = XmlUtils.getChildTexts(nodePath, "pharmacy", "longitude");
	    					    		storeDistances = XmlUtils.getChildTexts(nodePath, "pharmacy", "distance");
	    					    		
	    					    		String[] addressLine1s = XmlUtils.getChildTexts(nodePath, "pharmacy", "addressline1");
	    					    		String[] cities = XmlUtils.getChildTexts(nodePath, "pharmacy", "city");
	    					    		String[] states = XmlUtils.getChildTexts(nodePath, "pharmacy", "state");
	    					    		String[] zips = XmlUtils.getChildTexts(nodePath, "pharmacy", "zip");
	    					    		String[] areaCodes = XmlUtils.getChildTexts(nodePath, "pharmacy", "mobileareacode");
	    					    		String[] prefixes = XmlUtils.getChildTexts(nodePath, "pharmacy", "mobileprefix");
	    					    		String[] numbers = XmlUtils.getChildTexts(nodePath, "pharmacy", "mobilenumber");
	    					    		
	    					    		// Prepare the data ready to be displayed
	    					    		int numberPhamracies = storeIds.length;
	    					    		// The derived arrays are sized from storeIds, so each has
	    					    		// exactly one slot per store id.
	    					    		pharmacyNames = new String[numberPhamracies];
	    					    		storeAddressLines = new String[numberPhamracies];
	    					    		storeAddresses = new String[numberPhamracies];
	    								storePhones = new String[numberPhamracies];
	    					    		
	    					    		for(int i=0; i<numberPhamracies; i++)
	    					    		{
	    					    			// The display name is the capitalized store name, kept
	    					    			// separately in storeNames, with the alias added only
	    					    			// when the alias is not empty.
	    					    			storeNames[i] = WordCapitalizer.capitalizeWords(storeNames[i]);
	    					    			pharmacyNames[i] = storeNames[i];
	    					    			if(!storeAliases[i].equals(""))
	    					    			{
	    					    				// For example, a capitalized name "Main Street" with
	    					    				// alias "Downtown" is shown as "Main Street
	    					    				// (Downtown)".
	    					    				pharmacyNames[i] = pharmacyNames[i] + " (" + storeAliases[i] + ")";
	    					    			}
	    					    			
	    					    			storeAddressLines[i] = addressLine1s[i];
	    					    			// The second address line is city and state passed to
	    					    			// joinNonEmpty with ", " as the separator, followed by
	    					    			// a space and the zip code.
	    					    			storeAddresses[i] = AppUtils.joinNonEmpty("", "", ", ", new String[] { cities[i], states[i] }) + " " + zips[i];
	    					    			// A primaryflag of exactly "1" marks the primary
	    					    			// pharmacy. If several pharmacies are flagged, the
	    					    			// last one wins, and -1 remains when none is flagged.
	    					    			if(primaryFlags[i].equals("1"))
	    					    			{
	    					    				primaryIndex = i;
	    					    			}
	    					    			// The phone is the three parts joined with no
	    					    			// separators, so "904", "555" and "1234" give
	    					    			// "9045551234".
	    					    			storePhones[i] = areaCodes[i] + prefixes[i] + numbers[i];
	    					    		}
	    					    		
	    					    		// Pull in the list adapter
					            		pharmacyAdapter = new BookmarkedPharmacyAdapter(this, pharmacyNames, storeAddressLines, primaryIndex);
	    					            setListAdapter(pharmacyAdapter);
	    					            
	    					            llNoPharmacies.setVisibility(View.GONE);
	    		        			}
	    		        			else
	    		        			{
	    		        				// There's an in-line message in the response, so use that instead
	    		        				
	    		        				hasMessage = true;
	    		        				
	    		        				// These arrays are nulled when hasMessage is true, and
	    		        				// onListItemClick checks hasMessage before reading any
	    		        				// array.
	    		        				pharmacyNames = null;
	    		        				storeAddressLines = null;
	    		        				
	    		        				// Clear the list adapter
					            		setListAdapter(null);
	    					            
	    					            // The choose-pharmacy label is hidden, and the server text
	    					            // is shown in the empty-list message view instead.
	    					            tvChoosePharmacy.setVisibility(View.GONE);
	    		        				genericMessage.setText(inlineMessage);
	    		        			}
		    		    		}
		    	    		}
		    	    	} 
		    	    	catch (Exception ex)
		    	    	{
		    	    		// Errors while parsing the response or building views are stored in
		    	    		// ActivityError.lastError, and the error screen opens with severity 0.
		    	    		// The other catch blocks follow the same pattern.
		    	    		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
				        	Intent myIntent = new Intent(context, ActivityError.class);
				        	myIntent.putExtra("severity", 0);
				    		startActivity(myIntent);
				    	}
	    			}
	    			else
	    			{
	    				// The alert text comes straight from the response's errormessage element.
	    				String errorText = XmlUtils.getElementText("errormessage");
	    				
	    		    	AlertDialog alertDialog = AppUtils.buildAlertDialog(context, errorText);
	    		    	alertDialog.setButton(context.getString(R.string.btnOK), new BookmarkedPharmacyCancelClickListener(this));				    				
	    		    	alertDialog.show();
	    			}
	    		}
	    		else if(requestCode == 1)
	    		{
	    			// When opened from the review screen, RESULT_OK is reported to it and this
	    			// screen closes. Otherwise the flow continues forward to SMS options.
	    			if(comingFromReviewDetails == true)
					{
						setResult(RESULT_OK);
				        finish();
					}
					else
					{
						Intent selectSMSOptionsIntent = new Intent(context, ActivityTransferRxSelectSMSOptions.class);
			    		startActivity(selectSMSOptionsIntent);
					}
	    		}
	    	}
    	}
    	catch(Exception ex)
    	{
    		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
        	Intent myIntent = new Intent(context, ActivityError.class);
        	myIntent.putExtra("severity", 0);
    		startActivity(myIntent);
    	}
    }
	
    @Override
	public void onCreate(Bundle savedInstanceState)
	{  
    	super.onCreate(savedInstanceState);
    	    	
    	context = this;

    	try
    	{
    		XmlRequestBuilder.transferFlowActive = true;
    	
    		// Once onSaveInstanceState has run, a recreated instance carries isDestroyed. It then
    		// calls resetAndRestart instead of sending a new request or rebuilding the list.
    		if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
    		{
    			AppUtils.resetAndRestart(context);
    		}
    		else
    		{  
		    	// Unpack any extras we've been passed
		    	selectPharmacyMode = getIntent().getBooleanExtra("selectPharmacy", false);
		    	// This flag decides, both here and in onListItemClick, whether a choice finishes
		    	// with a result or starts the next screen.
		    	comingFromReviewDetails = getIntent().getBooleanExtra("comingFromReviewDetails", false);
		    	
		    	// Without the selectPharmacy extra, onCreate stops here: no request is sent and no
		    	// layout is set.
		    	if(selectPharmacyMode)
		    	{
	        		if(ActivityTransferRxUserType.loggedIn)
	        		{
			    		// Pull in a list of local and bookmarked pharmacies
			        	try
			    		{
		        			// Check if this is permitted
		        			String isLocationAccessPermitted = AppUtils.loadDecrypted(context, "AcceptAccessGeoLocation");
		        			// Location is used only when the decrypted AcceptAccessGeoLocation
		        			// value is exactly "1". Every fallback sends two empty coordinates.
		        			if(isLocationAccessPermitted.equals("1"))
		        			{
		        				// Determine if we're allowed to look up current location
			        			String providerType = AppUtils.selectLocationProvider((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
			        			
			        			// A null or empty provider means no location can be read, so empty
			        			// coordinates are sent.
			        			if(providerType != null && !providerType.equals(""))
			        			{
			        				// Retrieve the last-known location
				        			String locationDetails = AppUtils.getLocationCoordinates(context, providerType);
				        			// The stored location is split at commas into the coordinate
				        			// array, so "30.3,-81.6" becomes {"30.3", "-81.6"}.
				        			if(locationDetails != null && !locationDetails.equals(""))
					        		{
				        				// Send the known coordinates
				        				XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(locationDetails.split(","));
					        		}
				        			else
				        			{
				        				XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(new String[] {"", ""});
				        			}
			        			}
			        			else
			        			{
			        				XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(new String[] {"", ""});
			        			}
		        			}
		        			else
		        			{
		        				// Cannot access location, send no coordinates
		        				XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(new String[] {"", ""});
		        			}

			        		// ActivityHTTPRequest takes the request from
			        		// XmlRequestBuilder.responseText. Request code 0 sends its reply to
			        		// the list-building branch of onActivityResult.
			        		Intent myIntent = new Intent(context, ActivityHTTPRequest.class);
		    	    		startActivityForResult(myIntent, 0);
			    		}
			    		catch (Exception ex)
			    		{
			    			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			    			Intent myIntent = new Intent(context, ActivityError.class);
			    			myIntent.putExtra("severity", 0);
			    			startActivity(myIntent);	    			
			    		}
	        		}
			    	else
			    	{
			    		// Skip to change pharmacy
			        	Intent myIntent = new Intent(context, ActivityTransferRxSelectPharmacy.class);
			    		// Guests never see the bookmarked list. The extra tells the next screen
			    		// that it was opened from here.
			    		myIntent.putExtra("comingFromBookmarkedPharmacy", true);
			    		startActivity(myIntent);
			    	}
		    	}
    		}
    	}
    	catch (Exception ex)
    	{
    		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent myIntent = new Intent(context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			startActivity(myIntent);
    	}
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// Back closes this screen and consumes the event. Every other key falls through to the
		// default handling.
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
	    	finish();
	    	return true;
		}
		
		return super.onKeyDown(keyCode, msg);
	}

    @Override
	protected void onListItemClick(ListView listView, View view, int position, long id)
	{
		super.onListItemClick(listView, view, position, id);
		
		// Take the choice forward and show the details
		
		try
		{
    		// Taps are ignored while an inline message is shown, because the name and address
    		// arrays are null then.
    		if(!hasMessage)
    		{
    			// Stash the customer's selected pharmacy so it can be used later on
    			XmlRequestBuilder.storeId = ActivityTransferRxSelectBookmarkedPharmacy.storeIds[position];
    			XmlRequestBuilder.storeName = ActivityTransferRxSelectBookmarkedPharmacy.pharmacyNames[position];
    			XmlRequestBuilder.storeAddressLine1 = ActivityTransferRxSelectBookmarkedPharmacy.storeAddressLines[position];
    			XmlRequestBuilder.storeAddressLine2 = ActivityTransferRxSelectBookmarkedPharmacy.storeAddresses[position];
    			XmlRequestBuilder.storeLatitude = ActivityTransferRxSelectBookmarkedPharmacy.storeLatitudes[position];
    			XmlRequestBuilder.storeLongitude = ActivityTransferRxSelectBookmarkedPharmacy.storeLongitudes[position];
    			XmlRequestBuilder.storeDistance = ActivityTransferRxSelectBookmarkedPharmacy.storeDistances[position];
    			XmlRequestBuilder.storePhoneNumber = ActivityTransferRxSelectBookmarkedPharmacy.storePhones[position];
    			
    			if(comingFromReviewDetails == true)
    			{
    			   	setResult(RESULT_OK);
    		    	finish();
    			}
    			else
				{
    				Intent myIntent = new Intent(context, ActivityTransferRxSelectSMSOptions.class);
    	    		startActivity(myIntent);
    			}
    		}
		}
		catch (Exception ex)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent myIntent = new Intent(context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			startActivity(myIntent);
		}
	}
    
	@Override
    protected void onResume()
	{
		// The header id is set before super.onResume and depends on whether the screen runs in
		// selection mode.
		if(selectPharmacyMode)
		{
			HeaderControl.currentActivity = "TransferRxToPharmacyAsExistingUser";
		}
		else
		{
			HeaderControl.currentActivity = "TransferRxChangePharmacy";
		}
		super.onResume();
	}
	
	/**
	 * Marks the saved state so that onCreate in a recreated instance takes the resetAndRestart
	 * branch.
	 */
	@Override
    public void onSaveInstanceState(Bundle bundle)
	{
		// Lets onCreate detect that the activity was destroyed and recreated
		bundle.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(bundle);
	}
}
