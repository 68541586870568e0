/*
 * Lets the user pick either a pharmacy or one of their active prescriptions, and returns the
 * choice to the calling activity through result extras. The intent extra "selectPharmacy" chooses
 * the mode. onCreate puts the matching request in the static XmlRequestBuilder.responseText and
 * starts ActivityHTTPRequest. onActivityResult then checks the parsed response and calls
 * populateList, which fills parallel arrays and the list adapter from it. onListItemClick reads
 * those arrays at the tapped position, so the arrays must come from the same response and share
 * its order. Every exception is stored in ActivityError.lastError and shown by starting
 * ActivityError with severity 0.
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
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.PrescriptionListAdapter;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.Locale;

import org.w3c.dom.Document;

public class ActivityPrescriptionSelectPharmacy extends ListActivity {
	Context context;
	/**
	 * Set only from a result with request code 1, and passed straight back to the caller.
	 */
	private String selectedStoreId = "", selectedStoreName = "";
    /**
     * Index of the pharmacy whose primaryflag is "1", or -1 when none is; it is reset to -1 before
     * each pharmacy list is built.
     */
    private int selectedPosition = -1;
    /**
     * pharmacyUnavailable is true when the pharmacy response held an inline message; list taps are
     * then ignored.
     */
    private boolean pharmacyUnavailable = false, selectPharmacyMode = false;
    /**
     * Parallel arrays filled by populateList from the prescription response; index i in each
     * describes the list row at position i.
     */
    String[] rxNames, rxNumbers, rxNumberIds, mediationNotificationIds, mediationNotificationTypes; 	
	private String[] expirationDates, formattedExpirationDates, anticipatedRefillDates, refillsRemaining, displayNames;
	private String[] addresses, primaryFlags, storeNames, storeAliases;
	/**
	 * Set only by populateList in prescription mode; onListItemClick reads it to decide whether
	 * taps act.
	 */
	private Boolean prescriptionsUnavailable;

	/**
	 * Keeps the parsed pharmacy response after its error check passes.
	 */
	public static Document responseDocument;
	/**
	 * Static, so the store ids from the last pharmacy response stay in place across instances
	 * until the next response replaces them.
	 */
	public static String[] storeIds;
	boolean fromTransferRx = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		try {
			// Clear stack and restart if disrupted.
			if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			// Perform regular create logic 
			} else {
				
				selectPharmacyMode = getIntent().getBooleanExtra("selectPharmacy", false);
				fromTransferRx 	= getIntent().getBooleanExtra("comingFromTransferRx", false); 	
				if (selectPharmacyMode)
				{
					try{
						// Location is used only when the stored value equals "1"; in every other
						// case the request is built with two empty coordinates.
						String acceptAccess = AppUtils.loadDecrypted(context, "AcceptAccessGeoLocation");
						
						if (acceptAccess.equals("1")) {
							LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
					
							String locationProviderString = AppUtils.selectLocationProvider(locationManager);

									
							if (locationProviderString != null && !locationProviderString.equals(""))
							{
								// The two-empty-string fallbacks cover a missing provider and also
								// a missing or empty coordinate string.
								String geostamp = AppUtils.getLocationCoordinates(context, locationProviderString);
								

								if(geostamp != null && !geostamp.equals(""))
								{
									// The coordinate string is split on commas, and its parts
									// become the request arguments.
									XmlRequestBuilder.responseText =  XmlRequestBuilder.getPharmacies(geostamp.split(","));
								}
								else
								{
									XmlRequestBuilder.responseText =  XmlRequestBuilder.getPharmacies(new String[]{"",""});
								}
							}
							else
							{
								XmlRequestBuilder.responseText =  XmlRequestBuilder.getPharmacies(new String[]{"",""});
							}
							
						}
						else
						{
							XmlRequestBuilder.responseText =  XmlRequestBuilder.getPharmacies(new String[]{"",""});
						}
						
						// Request code 0 marks the pharmacy query when the result arrives in
						// onActivityResult.
						startActivityForResult(new Intent (context, ActivityHTTPRequest.class), 0); 
					}
					catch(Exception ex)
					{
						// The activity is not finished here; the error screen is started on top of
						// it.
						ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
						Intent errorPage = new Intent(context, ActivityError.class);
						errorPage.putExtra("severity", 0);
						startActivity(errorPage);
					}
			
					
					
				}
				else {
					//Querying prescriptions.
					try{
						// The first argument is left empty and the second asks for "active"
						// prescriptions.
						XmlRequestBuilder.responseText =  XmlRequestBuilder.getPrescriptionList(new String[]{"","active"});
						// Request code 2 marks the prescription query.
						startActivityForResult(new Intent (context, ActivityHTTPRequest.class), 2);	
					}
					catch(Exception ex)
					{
						ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
						Intent errorPage = new Intent(context, ActivityError.class);
						errorPage.putExtra("severity", 0);
						startActivity(errorPage);
					}

				}
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorPage = new Intent(context, ActivityError.class);
			errorPage.putExtra("severity", 0);
			startActivity(errorPage);
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			//Pharmacy list request finished.
			if (requestCode == 0 && resultCode == RESULT_OK) {
				
				// When the error check passes, the list is built. Otherwise the response's
				// errormessage text is shown in a dialog whose OK button is handled by
				// PharmacySelectBackListener.
				if(ActivityError.checkErrorAndAlert(context, true)) {
					responseDocument = XmlRequestBuilder.document;
									
					// Reset first, so only a primaryflag in the new response can mark a row.
					this.selectedPosition = -1;
					populateList();		
				}
				else 
				{					
					String errorMessage = XmlUtils.getElementText("errormessage");
					
					AlertDialog alertBox = AppUtils.buildAlertDialog(context, errorMessage);
					
					alertBox.setButton(context.getString(R.string.btnOK), new PharmacySelectBackListener(ActivityPrescriptionSelectPharmacy.this));
					alertBox.show();							
				}
			}
			else if (requestCode == 1 && resultCode == RESULT_OK) {
				// A result with request code 1 is returned to the caller under the same extra keys
				// that a direct pharmacy tap uses.
				selectedStoreId = data.getExtras().getString("selectedStoreID");
				selectedStoreName = data.getExtras().getString("selectedStoreName");
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("selectedStoreID", selectedStoreId);
				returnIntent.putExtra("selectedStoreName", selectedStoreName);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
			else if (requestCode == 2 && resultCode == RESULT_OK) {
				
				// Unlike the pharmacy path, nothing is shown here when the check fails, apart from
				// what checkErrorWithAlert itself does.
				if(ActivityError.checkErrorWithAlert(context, true, false)) {
					populateList();
				}
			}		
		
		} catch ( Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorPage = new Intent(context, ActivityError.class);
			errorPage.putExtra("severity", 0);
			startActivity(errorPage);
		}
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try{
			if(selectPharmacyMode) {
				
				// Return the selected pharmacy code.
				if (!pharmacyUnavailable && selectPharmacyMode) {
					Intent returnIntent = new Intent();
					// storeIds and storeNames were filled from the same pharmacy elements in the
					// same order, so the position selects a matching pair.
					returnIntent.putExtra("selectedStoreID", storeIds[position]);
					returnIntent.putExtra("selectedStoreName", storeNames[position]);
					setResult(RESULT_OK, returnIntent);
					finish();
				}			
			}
			else
			{
				// A prescription is returned at once unless it is expired or has no refills left;
				// in those cases a confirmation dialog comes first. For example, an expired date
				// with refillsRemaining "3" gives the expired message, an unexpired one with "NR"
				// gives the no-refills message, and an unexpired one with "2" returns directly.
				if (!prescriptionsUnavailable) {
					//If not eligible for refill and user is on main flow.
					String confirmMessage = "";
					
					//If prescription is expired
					if(AppUtils.isDateBeforeToday(expirationDates[position])) 
					{
						//If there are 0 or not refills remaining.
						if (refillsRemaining[position].equals("0") || refillsRemaining[position].equals("NR")) {
							confirmMessage = String.format(Locale.getDefault(), getString(R.string.confRefillAtPharmacyExpiredNoRefills), rxNames[position]);
						}
						//If there are refills remaining.
						else {
							confirmMessage = String.format(Locale.getDefault(), getString(R.string.confRefillAtPharmacyExpired), rxNames[position]);
						}
						
					}
					//If there are 0 or not refills remaining.
					else if (refillsRemaining[position].equals("0") || refillsRemaining[position].equals("NR"))
					{
						confirmMessage = String.format(Locale.getDefault(), getString(R.string.confRefillAtPharmacyNoRefills), rxNames[position]);
					}
					
					// An empty message means no case applied. Yes goes to
					// PharmacySelectItemListener with the tapped position, and No goes to
					// PharmacySelectDismissListener.
					if(!confirmMessage.equals("")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setTitle((CharSequence) XmlRequestBuilder.config
								.get("clientDisplayName"));
						dialog.setIcon(android.R.drawable.ic_dialog_alert);
						dialog.setMessage(confirmMessage);
						dialog.setPositiveButton(context.getString(R.string.btnYes), new PharmacySelectItemListener(ActivityPrescriptionSelectPharmacy.this, position));
						dialog.setNegativeButton(context.getString(R.string.btnNo), new PharmacySelectDismissListener(ActivityPrescriptionSelectPharmacy.this));
						dialog.show();
					}else{
						Intent returnIntent = new Intent();
						// All five extras come from the parallel arrays at the same position.
						returnIntent.putExtra("rxName", rxNames[position]);
						returnIntent.putExtra("rxNumber", rxNumbers[position]);
						returnIntent.putExtra("rxNumberID", rxNumberIds[position]);
						returnIntent.putExtra("mediationNotificationID", mediationNotificationIds[position]);
						returnIntent.putExtra("mediationNotificationType", mediationNotificationTypes[position]);
						
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				}
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorPage = new Intent(context, ActivityError.class);
			errorPage.putExtra("severity", 0);
			startActivity(errorPage);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back button closes the activity.
		case KeyEvent.KEYCODE_BACK:
			// finish() without setResult, so the caller receives RESULT_CANCELED.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
    protected void onResume() {

        // Sets the shared header name and toolbar button for the current mode before the
        // superclass resume runs.
        if(selectPharmacyMode)
        {
        	
        	HeaderControl.currentActivity = "ChangePharmacy";
        	MainMenuToolbar.selectedButton = 1;
        }
        else
        {
        	MainMenuToolbar.selectedButton = 2;	
        	HeaderControl.currentActivity = "SelectPrescription";
        }      
        
        super.onResume();
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always true, which is the flag that onCreate checks to detect a recreated activity.
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);
	}
	
	private void populateList() {
		try {
			String messageElementName = "inlinemessage";
			// Read in both modes, but it only decides the outcome in prescription mode; a
			// non-empty value there leads to the alert at the end.
			String inlineMessage = XmlUtils.getChildText("prescriptions", messageElementName);
			if( selectPharmacyMode || inlineMessage.equals("")) {
				// Display views
				setContentView(R.layout.prescription_select_pharmacy);
		
				TextView tvMyPharmacies = (TextView) findViewById(R.id.tvMyPharmacies);
				TextView tvChoosePharmacy = (TextView) findViewById(R.id.tvChoosePharmacy);
				Button btnFindPharmacy = (Button)findViewById(R.id.btnFindPharmacy);
				btnFindPharmacy.setOnClickListener(new StoreLocatorOpenListener(ActivityPrescriptionSelectPharmacy.this));
				TextView tvPharmaciesEmpty = (TextView) findViewById(R.id.tvPharmaciesEmpty);
				LinearLayout llFindPharmacy = (LinearLayout)findViewById(R.id.llFindPharmacy);
				LinearLayout llNoPharmacies = (LinearLayout) findViewById(R.id.llNoPharmacies);
				
				//Hiding the toolbar when coming from the transfer flow.
				if (fromTransferRx){
					// The store-locator toolbar is hidden only when the intent's
					// comingFromTransferRx extra was true.
					LinearLayout llStoreLocatorToolBar = (LinearLayout) findViewById(R.id.llStoreLocatorToolBar);
					llStoreLocatorToolBar.setVisibility(View.GONE);
				}
	
				if(selectPharmacyMode) {
					tvMyPharmacies.setText(context.getString(R.string.titleSelectPharmacy));
					if(llFindPharmacy.getVisibility() == View.GONE) {
						llFindPharmacy.setVisibility(View.VISIBLE);
					}
		
					messageElementName = "inlinemessage";
					// An empty inline message under getpharmacy means the response holds a
					// pharmacy list to show.
					String pharmacyRetrievalResult = XmlUtils.getChildText("getpharmacy",
							messageElementName);
		
					// If the results were not empty display pharmacies.
					if (pharmacyRetrievalResult.equals("")) {
						pharmacyUnavailable = false;
		
						// Get the pharmacy data from response.
						storeNames = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "storename");
						storeAliases = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "alias");
						String[] addressLines = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "addressline1");
						String[] cities = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "city");
						String[] states = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "state");
						String[] zips = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "zip");
						// The loop count comes from storeIds, and each of the other pharmacy
						// arrays is indexed by the same i.
						storeIds = XmlUtils.getAttributeList("getpharmacy", "pharmacy", "storeid");
						primaryFlags = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "primaryflag");
		
						// Format display names.
						int displayNameCount = storeIds.length;
						displayNames = new String[displayNameCount];
						addresses = new String[displayNameCount];
						for (int i = 0; i < displayNameCount; i++) {
							// Combine alias with name.
							storeNames[i] = WordCapitalizer.capitalizeWords(storeNames[i]);
							displayNames[i] = storeNames[i];
							// The alias is appended in parentheses only when it is non-empty.
							if (!storeAliases[i].equals("")) {
								displayNames[i] += " (" + storeAliases[i] + ")";
							}
							// Create address lines
							addresses[i] = addressLines[i] + "\n"
									+ AppUtils.joinNonEmpty("", "", ", ", new String[]{cities[i], states[i]}) + " " + zips[i];
		
							// If several pharmacies carry flag "1", the last one wins.
							if (primaryFlags[i].equals("1"))
								selectedPosition = i;
						}
		
						// Set each listitem text.
						PrescriptionPharmacyListAdapter pla = new PrescriptionPharmacyListAdapter(this, displayNames,	addresses, selectedPosition);
		
						setListAdapter(pla);		
		
						// Hide section label
						llNoPharmacies.setVisibility(View.GONE);
					} else {
						// Blocks list taps, clears the pharmacy arrays and the adapter, and shows
						// the server's message in the empty-list text.
						this.pharmacyUnavailable = true;
		
						displayNames = null;
						addresses = null;
						setListAdapter(null);
						tvChoosePharmacy.setVisibility(View.GONE);			
		
						tvPharmaciesEmpty.setText(pharmacyRetrievalResult);
					}		
				}
				else {
					tvMyPharmacies.setText(context.getString(R.string.titleSelectPrescription));				
	
					llFindPharmacy.setVisibility(View.GONE);
	
					messageElementName = "inlinemessage";
					String prescriptionListRetrievalResult = XmlUtils.getChildText("prescriptions",
							messageElementName);
	
					// If the results were not empty display prescriptions.
					if (prescriptionListRetrievalResult.equals("")) {
						prescriptionsUnavailable = false;

						tvChoosePharmacy.setVisibility(View.VISIBLE);
						tvChoosePharmacy.setText(context.getResources().getString(R.string.lbChoosePrescription));
	
						// Get the prescription data from response.
						rxNames = XmlUtils.getChildTexts("prescriptions", "prescription", "rxname");
						refillsRemaining = XmlUtils.getChildTexts("prescriptions", "prescription", "refillsremaining");
						rxNumbers = XmlUtils.getChildTexts("prescriptions", "prescription", "rxnum");
						rxNumberIds = XmlUtils.getAttributeList("prescriptions", "prescription", "rxnumid");
						anticipatedRefillDates = XmlUtils.getChildTexts("prescriptions", "prescription", "anticipatedrefilldate");
						expirationDates = XmlUtils.getChildTexts("prescriptions", "prescription", "expirationdate");
						
						// The raw expirationDates are kept for the expiry check in
						// onListItemClick; the formatted copies are only for display.
						formattedExpirationDates = new String[expirationDates.length];
						for(int i =0; i<expirationDates.length; i++) 
						{
							formattedExpirationDates[i] = AppUtils.formatShortDate(expirationDates[i]);
						}
						
						ArrayList<String[]> mediationNotifications = new ArrayList<String[]>();
						mediationNotifications = XmlUtils.getAttributeGroups("prescriptions", "prescription", "mediationnotifications", "mediationnotification", "id");
						// Sized by rxNumberIds, but filled by group index, so slots beyond the
						// number of groups stay null.
						mediationNotificationIds = new String[rxNumberIds.length];
						// Each prescription contributes the id of its first mediation
						// notification, or an empty string when it has none.
						for(int i=0; i < mediationNotifications.size(); i++) {
							String[] medNotId = mediationNotifications.get(i); 
							if(medNotId != null && medNotId.length > 0) {
								mediationNotificationIds[i] = medNotId[0];
							}else{
								mediationNotificationIds[i] = "";
							}
						}
						
						ArrayList<String[]> mediationNotificationMediationList = new ArrayList<String[]>();
						mediationNotificationMediationList = XmlUtils.getNestedTextGroups("prescriptions", "prescription", "mediationnotifications", "mediationnotification", "mediation");
						mediationNotificationTypes = new String[rxNumberIds.length];
						// Same approach as the ids: the first mediation text per prescription, or
						// an empty string.
						for(int i =0; i < mediationNotificationMediationList.size(); i++) {
							String[] medNotMediations = mediationNotificationMediationList.get(i);
							if(medNotMediations != null && medNotMediations.length > 0) {
								mediationNotificationTypes[i] = medNotMediations[0];
							}else{
								mediationNotificationTypes[i] = "";
							}
						}
	
						// Format display names.
						int displayNameCount = rxNumberIds.length;
						displayNames = new String[displayNameCount];
	
						String[] refillDaysInfo = new String[displayNameCount];
						String[] rxNumbersFormatted = new String[displayNameCount];
						String[] refillDates = new String[displayNameCount];
						boolean[] refillOverdue = new boolean[displayNameCount];
						displayNames = new String[displayNameCount];
						for (int i = 0; i < displayNameCount; i++) {
							displayNames[i] = rxNames[i];
							displayNames[i] = WordCapitalizer.capitalizeWords(displayNames[i]);
							// Each row gets an expiry label followed by the formatted date, and a
							// prescription-number label followed by "#" and the number.
							refillDates[i] = context.getString(R.string.lbExp) + formattedExpirationDates[i];
							rxNumbersFormatted[i] = context.getString(R.string.lbRx) + "#" + rxNumbers[i];
							
							if(anticipatedRefillDates[i] != null && !anticipatedRefillDates[i].equalsIgnoreCase("")) {
								// A non-negative dayDiff, such as 3, means the refill is due and
								// is formatted with 3. A negative one, such as -2, marks the row
								// overdue and is formatted with Math.abs, which gives 2.
								int dayDiff = AppUtils.daysUntil(anticipatedRefillDates[i]);	
								
								if(dayDiff >= 0) {
									refillOverdue[i] = false;
									refillDaysInfo[i] = String.format(context.getString(R.string.strDueForRefillInDays), dayDiff);	
								}else{
									refillOverdue[i] = true;
									refillDaysInfo[i] = String.format(context.getString(R.string.strDaysOverdueForRefill), Math.abs(dayDiff));
								}								
							} else {
								// Without an anticipated refill date the row shows no refill text
								// and is not marked overdue.
								refillDaysInfo[i] = "";
								refillOverdue[i] = false;
							}
						}
	
						// Set each listitem text.
						PrescriptionListAdapter pla = new PrescriptionListAdapter(context, displayNames, refillDates, rxNumbersFormatted, refillDaysInfo, refillOverdue);
		
						setListAdapter(pla);		
		
						// Hide section label
						llNoPharmacies.setVisibility(View.GONE);
					} else {
						// Stops list taps from acting and shows the server's message in place of
						// the list.
						prescriptionsUnavailable = true;
		
						setListAdapter(null);
						tvChoosePharmacy.setVisibility(View.GONE);			
		
						tvPharmaciesEmpty.setText(prescriptionListRetrievalResult);
					}		
	
	
				}		
			}else {
				// Prescription mode with an inline message shows only this dialog, and its OK
				// button is handled by PharmacySelectFinishListener.
				AlertDialog ad = AppUtils.buildAlertDialog(context, inlineMessage);		
				ad.setButton(context.getString(R.string.btnOK), new PharmacySelectFinishListener(ActivityPrescriptionSelectPharmacy.this));
				ad.show();
			}
		}
		catch(Exception ex)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorPage = new Intent(context, ActivityError.class);
			errorPage.putExtra("severity", 0);
			startActivity(errorPage);
		}
	}
}
