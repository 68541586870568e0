/*
 * Collects prescription transfer details: prescription name, Rx number, original pharmacy and that
 * pharmacy's phone number. Pharmacy choices come from the "Original Pharmacy" code list. It is
 * fetched once through ActivityHTTPRequest and kept in the static codeMaps, so later instances
 * build the form directly. showForm refills the fields from the XmlRequestBuilder.transfer*
 * statics and builds the parallel pharmacyNames/pharmacyValues arrays that showPharmacyDialog
 * lists. Listeners set in showForm receive this activity to open the dialog and submit the form.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

//------------------------------------------------------
// Transfer Rx Form Screen
//------------------------------------------------------
public class ActivityTransferRxEnterPrescriptionDetails extends Activity
{
	/**
	 * Static, so the choice survives across instances; when true, showForm shows the free-text
	 * pharmacy field filled with the saved name.
	 */
	static boolean otherPharmacySelected = false;
	private TextView selectPharmacyLabel;
	
	/**
	 * Parallel to pharmacyNames: index 0 holds "" for the Select placeholder, and index x holds
	 * the code value at x-1.
	 */
	private static String[] pharmacyValues = null;
	/**
	 * Holds String[] arrays under "display" and "value"; null until the first successful fetch,
	 * and it stays set for later instances.
	 */
	private static HashMap codeMaps = null;
    
    TextView selectedPharmacy;
    
	String[] pharmacyNames = null;
	ListView pharmacyList = null;
	Dialog pharmacyDialog = null;
	Context context;
	boolean comingFromReviewDetails;
	
	private void showForm() 
	{
		// Init
		setContentView(R.layout.transfer_rx_enter_prescription_details);
		
		// showForm sets the layout again each time it runs, so its views and listeners are
		// rebuilt; onCreate, onActivityResult and onResume can all call it.
		TextView tvNextBtn = (TextView) findViewById(R.id.tvNext);
		RelativeLayout rlSelectPharmacy = (RelativeLayout) findViewById(R.id.rlOriginalPharmacy);
		selectPharmacyLabel = (TextView) findViewById(R.id.tvSelectPharmacyLabel);
		selectedPharmacy = (TextView) findViewById(R.id.tvSelectedPharmacy);
		EditText etPrescriptionName = (EditText) findViewById(R.id.etPrescriptionName);
		EditText etRxNumber = (EditText) findViewById(R.id.etRxNumber);
		EditText etPharmacyPhoneNo = (EditText) findViewById(R.id.etPharmacyPhoneNumber);
		
		etPrescriptionName.setText(XmlRequestBuilder.transferPrescriptionName);
		etRxNumber.setText(XmlRequestBuilder.transferRxNumber);
		etPharmacyPhoneNo.setText(XmlRequestBuilder.transferPharmacyPhone);
		
		if(otherPharmacySelected)
		{	
			// "Other" pharmacy was selected previously
			selectedPharmacy.setText(context.getString(R.string.lbOther));
			((EditText) findViewById(R.id.etOtherOriginalPharmacy)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.etOtherOriginalPharmacy)).setText(XmlRequestBuilder.transferOriginalPharmacy);
		}
		else
		{
			// With no saved pharmacy and no "Other" choice, the label falls back to lbSelect, and
			// the free-text field is hidden in both cases.
			if(!XmlRequestBuilder.transferOriginalPharmacy.equals(""))
			{
				// Pharmacy picked from dropdown
				selectedPharmacy.setText(XmlRequestBuilder.transferOriginalPharmacy);
			}
			else
			{
				selectedPharmacy.setText(context.getString(R.string.lbSelect));
			}
			((EditText) findViewById(R.id.etOtherOriginalPharmacy)).setVisibility(View.GONE);
		}	

		// Prepare display values
		// ----------------------
		String[] displayNames = (String[]) codeMaps.get("display");
		String[] valueNames = (String[]) codeMaps.get("value");
		// Example: 3 display names give dps 4, pharmacyNames [Select, d0, d1, d2] and
		// pharmacyValues ["", v0, v1, v2]; the value array must have at least as many entries as
		// the display array.
		int dps = displayNames.length + 1;
		pharmacyNames = new String[dps];
		pharmacyValues = new String[dps];
		
		//add  Select to array 
		pharmacyNames[0] = context.getString(R.string.lbSelect);
		pharmacyValues[0] = "";
		for(int x = 1; x<dps; x++)
		{	
			pharmacyNames[x] = displayNames [x-1];
			pharmacyValues[x] = valueNames[x-1];
		}

		// LISTENING TO CLICKS
		// --------------------
		rlSelectPharmacy.setOnClickListener(new PrescriptionDetailsValidateClickListener(this));
		
		// The pharmacy row, the label and the Next control each get their own listener; the Next
		// listener receives the three edit fields and the pharmacy row to read at submit time.
		selectPharmacyLabel.setOnClickListener(new PrescriptionDetailsRetryClickListener(this));
		
		// Next button
		tvNextBtn.setOnClickListener(new PrescriptionFormSubmitClickListener(this, etPrescriptionName, etRxNumber, rlSelectPharmacy,etPharmacyPhoneNo));
	}
	
	// Shows the list of pharmacies to pick from
	static void showPharmacyDialog(ActivityTransferRxEnterPrescriptionDetails details)
	{
		// Static helper fed the activity; it needs pharmacyNames from showForm, builds a new
		// cancelable dialog on every call, and hands item clicks to PharmacyItemClickListener with
		// the activity.
		details.pharmacyDialog = new Dialog(details.context, R.style.dialogProcessing);
		details.pharmacyDialog.setCancelable(true);
		details.pharmacyDialog.setContentView(R.layout.list_view_state_options);
		details.pharmacyList = (ListView) details.pharmacyDialog.findViewById(android.R.id.list);
		details.pharmacyList.setAdapter(new ArrayAdapter(details.context, android.R.layout.simple_list_item_1, android.R.id.text1, details.pharmacyNames));
		details.pharmacyList.setOnItemClickListener(new PharmacyItemClickListener(details));
		details.pharmacyDialog.show();
	}
	
	//------------------------------------------------------
	// ON RETURN FROM HTTP SERVICE
	//------------------------------------------------------
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK)
		{
			// Request 0 is the code fetch started in onCreate; other codes and non-OK results are
			// ignored.
			if (requestCode == 0)
			{
				try
				{ 					
					// When checkErrorAndAlert returns true, the codes are stored and the form is
					// shown; otherwise the "errormessage" element is shown, with OK handled by
					// PrescriptionDetailsCancelClickListener.
					if (ActivityError.checkErrorAndAlert(context, true))
					{
						//--------------------------------------------------------
						// This holds the codes for the listing.
						//--------------------------------------------------------
						codeMaps = AppUtils.fetchAndStoreField("codes", "Original Pharmacy");
					
						showForm();
					} 
					else
					{
						String msg = XmlUtils.getElementText("errormessage");
						AlertDialog constructedErrorDialog = AppUtils.buildAlertDialog(context, msg);
						constructedErrorDialog.setButton(context.getString(R.string.btnOK), new PrescriptionDetailsCancelClickListener(this));
						constructedErrorDialog.show();
					}
				} 
				catch (Exception e) { 
					// Error
					ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e); 		// Display error
					Intent i = new Intent(context, ActivityError.class); 
					i.putExtra("severity", 0);
					startActivity(i);
				}
			}
		} 
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
	 
		super.onCreate(savedInstanceState);
	    context = this;
	    // Marks the transfer flow as active on every creation.
	    XmlRequestBuilder.transferFlowActive = true;
	    
	    // comingFromReviewDetails is true if the user want to edit
	    // details on the review details screen
	    comingFromReviewDetails = getIntent().getBooleanExtra("comingFromReviewDetails", false);
	    
	    // FETCH CODES
	    //-------------------------------------------------------------------------
		if(codeMaps == null)
		{
			// The request text goes into XmlRequestBuilder.responseText before ActivityHTTPRequest
			// starts, and its result comes back as request code 0.
			XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("Original Pharmacy");
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 0);
		}
		else
		{
			showForm();
		}
	}
	
	//-----------------------------------------------------------
	// Resume
	//-----------------------------------------------------------	
	@Override
	protected void onResume()
	{
		if (comingFromReviewDetails)
	    	HeaderControl.currentActivity = "TransferRxEditPrescriptionDetails";
	    else
	    	HeaderControl.currentActivity = "TransferRxPrescriptionDetails";	
		super.onResume();			
		
		// onResume also runs after onCreate, so with cached codes and either edit mode or a saved
		// name, the form is built twice on creation and refreshed from the statics on each return.
		if (codeMaps != null && (comingFromReviewDetails || !XmlRequestBuilder.transferPrescriptionName.equalsIgnoreCase("")))
			showForm();	
	}	
}
