/*
 * Shows the detail screen for one prescription, chosen by the rxNumberID extra, and acts as the
 * hub for refill, reminder, doctor and history actions on it. Its values come from the last parsed
 * response held by XmlUtils: the prescription element's attributes go into the static
 * prescriptionData map and the element itself into prescriptionNode, and populateScreen builds
 * every label and listener from these two. Each server call stores a value from XmlRequestBuilder
 * in XmlRequestBuilder.responseText and starts ActivityHTTPRequest for a result, and
 * onActivityResult picks the follow-up step by request code. Request code 8 reloads the
 * prescription and rebuilds the screen. The static refreshOnReturn and fromReminders flags decide
 * whether Back reports RESULT_OK to the calling screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;
import java.util.Locale;

import app.text.WordCapitalizer;

import org.w3c.dom.Node;

public class ActivityPrescriptionsDetails extends Activity
{

	/* declare class variables/objects */
	Context context;
	
	/**
	 * Key matched against the rxnumid attribute to find this prescription in the response; read
	 * from the rxNumberID extra and forwarded to every follow-up screen.
	 */
	String rxNumberId;
	/**
	 * Taken from the rxnum entry of prescriptionData after each load, for the pharmacy refill and
	 * refill history screens.
	 */
	String rxNumber;
	/**
	 * Start empty; onCreate overwrites both from the intent extras, and each reload overwrites
	 * them from the mediationnotification element nested under the prescription.
	 */
	String mediationNotificationId = "";
	String mediationNotificationType = "";
	/**
	 * Static, so the value is shared by all instances; set from the intent and set to true after
	 * either reminder setup screen returns 1, and onKeyDown then answers Back with RESULT_OK.
	 */
	public static Boolean fromReminders = false;
	/**
	 * Set whenever the prescription was reloaded; on Back it is cleared and RESULT_OK is returned,
	 * so the caller learns that data changed.
	 */
	public static boolean refreshOnReturn = false;
	
	String hideExpiredPrescriptions;
	String hideZeroRefillPrescriptions;
	String strSortOrder = "";
		
	/**
	 * Static so the static confirmPharmacyRefill can read it without an instance; keys are
	 * lower-case attribute names and each value is cast to String.
	 */
	public static HashMap prescriptionData;
	/**
	 * Same prescription element as the map, kept for nested lookups such as the prescribing doctor
	 * and the dosage instruction message.
	 */
	private Node prescriptionNode;
	
	/**
	 * Master switches, true only when the masterrefillreminder or masterdosagereminder element
	 * text is exactly "1"; they choose which toggle listeners populateScreen attaches.
	 */
	private boolean refillRemindersEnabled;
	private boolean dosageRemindersEnabled;
	
	String rxName;
	/**
	 * Empty until populateScreen fills them; confirmPharmacyRefill forwards them to the pharmacy
	 * refill screen.
	 */
	String originalStoreId = "";
	String originalPharmacyName = "";
	String originalPharmacyAddressLine1 = "";
	String originalPharmacyCity = "";
	String originalPharmacyState = "";
	String originalPharmacyZip = "";
	
	Boolean refillFlag = true;
	
	
	
    /* populates details screen */
    private void populateScreen()
	{
		// Each value taken from prescriptionData is cast to String and then has toString called on
		// it, so a missing key throws NullPointerException here, and the catch below sends the
		// user to the error screen.
		try
		{
	        /* set content view */
			setContentView(R.layout.prescriptions_details);
						
	        /* define controls */
			TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			TextView tvRxName = (TextView) findViewById(R.id.tvRxName);
			TextView tvRxNumber = (TextView) findViewById(R.id.tvRxNumber);
			TextView tvRxPrescribingDoctor = (TextView) findViewById(R.id.tvRxPrescribingDoctor);
			TextView tvRxPharmacy = (TextView) findViewById(R.id.tvRxPharmacy);
			TextView tvAnticipatedRefillDate = (TextView) findViewById(R.id.tvAnticipatedRefillDate);			
			
			TextView tvDosageInstructions = (TextView) findViewById(R.id.tvDosageInstructions);
			Button btnDosageInstructionsHeader = (Button) findViewById(R.id.btnDosageInstructionsHeader);
			
			Button btnBookmarkDoctor = (Button) findViewById(R.id.btnBookmarkDoctor);
			
			LinearLayout llRefillReminders = (LinearLayout) findViewById(R.id.llRefillReminders);
			LinearLayout llDosageReminders = (LinearLayout) findViewById(R.id.llDosageReminders);
			LinearLayout llDosageInstructions = (LinearLayout) findViewById(R.id.llDosageInstructions);
			
	    	ImageView ivRefillsLeft = (ImageView) findViewById(R.id.ivRefillsLeft);
			TextView tvRefillsLeft = (TextView) findViewById(R.id.tvRefillsLeft);
			TextView tvExpires = (TextView) findViewById(R.id.tvExpires);
			TextView tvLastRefilled = (TextView) findViewById(R.id.tvLastRefilled);
			
			Button btnRefillHistory = (Button) findViewById(R.id.btnRefillHistory); 
			Button btnHideThisRx = (Button) findViewById(R.id.btnHideThisPrescription);
			
			TextView tvRefillReminders = (TextView) findViewById(R.id.tvRefillReminders);
			TextView tvDosageReminders = (TextView) findViewById(R.id.tvDosageReminders); 
			
			ImageView ivRefillReminders = (ImageView) findViewById(R.id.ivRefillReminders);
			ImageView ivDosageReminders = (ImageView) findViewById(R.id.ivDosageReminders);  
	
			LinearLayout llRefillThisPrescription = (LinearLayout) findViewById(R.id.llRefillThisPrescription);
			TextView tvRefillThisPrescription = (TextView) findViewById(R.id.tvRefillThisPrescription);
			
			// Kept only for the refill intent; it is not shown on this screen.
			originalStoreId = (String) prescriptionData.get("originalpharmacyid");
			originalStoreId = originalStoreId.toString();
			
			/* get Rx name and set title */
			rxName = (String) prescriptionData.get("rxname");				
			rxName = rxName.toString();
			// The name is shown in upper case both in the body and in the title bar.
			tvRxName.setText(rxName.toUpperCase());
			tvTitle.setText(rxName.toUpperCase());
			
			//refill prescription link
			View.OnClickListener refillPrescription = new PrescriptionDetailsRefreshListener(this);
			// The row and its label each get their own listener object, both bound to this
			// activity.
			llRefillThisPrescription.setOnClickListener(refillPrescription);
			
			View.OnClickListener refillFromRefillOption = new PrescriptionDetailsRefreshListenerB(this);
			tvRefillThisPrescription.setOnClickListener(refillFromRefillOption);
			
			
			
			/* get Rx number and populate */	
			String tempRxNumber = (String) prescriptionData.get("rxnum");
			tempRxNumber = tempRxNumber.toString();
			// An empty rx number shows the lbNA string instead of a blank label.
			if (tempRxNumber.equalsIgnoreCase(""))
			{
				tvRxNumber.setText(context.getString(R.string.lbNA));
			}
			else
			{
				tvRxNumber.setText(tempRxNumber);
			}
			
			/* get pharmacy name and populate */
			originalPharmacyName = (String) prescriptionData.get("originalpharmacyname");
			// The address parts are stored for the pharmacy refill intent and are not displayed;
			// only the pharmacy name is shown below.
			originalPharmacyName = originalPharmacyName.toString();
			originalPharmacyAddressLine1 = (String) prescriptionData.get("originalpharmacyaddressline1");
			originalPharmacyAddressLine1 = originalPharmacyAddressLine1.toString();
			originalPharmacyCity = (String) prescriptionData.get("originalpharmacycity");
			originalPharmacyCity = originalPharmacyCity.toString();
			originalPharmacyState = (String) prescriptionData.get("originalpharmacystate");
			originalPharmacyState = originalPharmacyState.toString();
			originalPharmacyZip = (String) prescriptionData.get("originalpharmacyzip");
			originalPharmacyZip = originalPharmacyZip.toString();
			
			String tempRxPharmacy = (String) prescriptionData.get("originalpharmacyname");
			tempRxPharmacy = tempRxPharmacy.toString();
			if (tempRxPharmacy.equalsIgnoreCase(""))
			{
				tvRxPharmacy.setText(context.getString(R.string.lbNA));
			}
			else
			{
				tvRxPharmacy.setText(tempRxPharmacy);
			}
			
			/* get anticipated refill date and populate */
			String tempAnticipatedRefillDate = (String) prescriptionData.get("anticipatedrefilldate");
			tempAnticipatedRefillDate = tempAnticipatedRefillDate.toString();
			// AppUtils.formatShortDate runs only on a non-empty date; a null or empty result on
			// the next line shows lbNA.
			if (!tempAnticipatedRefillDate.equalsIgnoreCase(""))
			{
				tempAnticipatedRefillDate = AppUtils.formatShortDate(tempAnticipatedRefillDate);
			}
			tvAnticipatedRefillDate.setText((tempAnticipatedRefillDate == null || tempAnticipatedRefillDate.equalsIgnoreCase("")) ? context.getString(R.string.lbNA) : tempAnticipatedRefillDate);
			
			/* get prescribing doctor and set button to bookmark doctor */
			if (XmlRequestBuilder.doctorsModuleEnabled.equals("1"))
			{		
				HashMap doctorElements = XmlUtils.getChildValueMap(prescriptionNode, "prescribingdoctor");
				
				String tempRxPrescribingDoctor = "";
				// Each non-empty part is appended after a space, so first name "ab" and last name
				// "cd" build " ab cd" before capitalizing; a missing docfname or doclname entry
				// would throw on equals.
				String[] docInitials = {(String) doctorElements.get("docfname"), (String) doctorElements.get("doclname")};
				for (int i = 0; i < docInitials.length; i++)
				{
					if (!docInitials[i].equals(""))
					{
						tempRxPrescribingDoctor = tempRxPrescribingDoctor + " " + docInitials[i];
					}
				}
				tempRxPrescribingDoctor = WordCapitalizer.capitalizeWords(tempRxPrescribingDoctor);	
				
				// The full-name element is the fallback only when both name parts were empty.
				if (tempRxPrescribingDoctor.equals(""))
				{
					tempRxPrescribingDoctor = WordCapitalizer.capitalizeWords((String) doctorElements.get("docfullname"));
				}
				// With no name at all the label shows lbNA and the bookmark button is removed;
				// otherwise the lbDoctorInitials string is put before the name and the button is
				// shown.
				if (tempRxPrescribingDoctor.equals(""))
				{
					tvRxPrescribingDoctor.setText(context.getString(R.string.lbNA));
					btnBookmarkDoctor.setVisibility(Button.GONE);
				}
				else
				{
					tvRxPrescribingDoctor.setText(tempRxPrescribingDoctor.equalsIgnoreCase("") ? context.getString(R.string.lbNA) : context.getString(R.string.lbDoctorInitials) + " " + tempRxPrescribingDoctor);
					btnBookmarkDoctor.setVisibility(Button.VISIBLE);
					// The listener field is set by its initializer when the instance is built,
					// before onCreate, so it is not null here.
					btnBookmarkDoctor.setOnClickListener(doctorBookmarkListener);
				}
			}
			
			
			
			
			/* get refills remaining and populate */
			String tempRefillsRemaining = (String) prescriptionData.get("refillsremaining");
			tempRefillsRemaining = tempRefillsRemaining.toString();
			// Empty shows lbNA with the status background; a whole number such as "3" is shown
			// plain with the refills image beside it; any other text, such as "NR", keeps the
			// status background and hides the image.
			if (tempRefillsRemaining == null || tempRefillsRemaining.equalsIgnoreCase(""))
			{
				tvRefillsLeft.setText(context.getString(R.string.lbNA));
				tvRefillsLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.refill_status_bg));
				ivRefillsLeft.setVisibility(ImageView.GONE);
			}
			else
			{
				if (isInteger(tempRefillsRemaining))
				{
					tvRefillsLeft.setText(tempRefillsRemaining);
					tvRefillsLeft.setBackgroundDrawable(null);
					ivRefillsLeft.setVisibility(ImageView.VISIBLE);
				}
				else
				{
					tvRefillsLeft.setText(tempRefillsRemaining);
					tvRefillsLeft.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.refill_status_bg));
					ivRefillsLeft.setVisibility(ImageView.GONE);
				}
			}
			
			
			
			
			
			/* get expires and populate */									
			String tempExpires = (String) prescriptionData.get("expirationdate");
			tempExpires = tempExpires.toString();
			if (!tempExpires.equalsIgnoreCase(""))
			{
				tempExpires = AppUtils.formatShortDate(tempExpires);
			}
			// Same rule as the refill date: formatted only when non-empty, lbNA when the result is
			// null or empty.
			tvExpires.setText((tempExpires == null || tempExpires.equalsIgnoreCase("")) ? context.getString(R.string.lbNA) : tempExpires);
			
			
			
			
			
			/* get last refilled and populate */
			String tempLastRefilled = (String) prescriptionData.get("lastcompletedrefilldate");
			tempLastRefilled = tempLastRefilled.toString();
			if (!tempLastRefilled.equalsIgnoreCase(""))
			{
				tempLastRefilled = AppUtils.formatShortDate(tempLastRefilled);
			}
			tvLastRefilled.setText(tempLastRefilled.equalsIgnoreCase("") ? context.getString(R.string.lbNA) : tempLastRefilled);
						
			

			
			/* assign handlers for toggle buttons and associated labels */
			if (refillRemindersEnabled)
			{				
				if (prescriptionData.get("refillremindersactive") == null || !((String) prescriptionData.get("refillremindersactive")).equals("1"))
				{
					ivRefillReminders.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_btn_off));
					llRefillReminders.setOnClickListener(new PrescriptionDetailsSortRequestListenerC(this));
					tvRefillReminders.setOnClickListener(new PrescriptionDetailsSortRequestListenerD(this));
				}
				else
				{
					ivRefillReminders.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_btn_on));
					llRefillReminders.setOnClickListener(new PrescriptionDetailsSortRequestListenerA(this));
					tvRefillReminders.setOnClickListener(new PrescriptionDetailsSortRequestListenerB(this));
				}
			}
			else
			{
				ivRefillReminders.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_btn_off));
				llRefillReminders.setOnClickListener(new RefillRemindersOffListenerB(this));
				tvRefillReminders.setOnClickListener(new RefillRemindersOffListener(this));
			}
			
			// The dosage toggle follows the same pattern, keyed on dosageremindersactive being
			// "1", with the DetailsHttpRequest listeners or, when the master switch is off, the
			// DosageRemindersOff listeners.
			if (dosageRemindersEnabled)
			{				
				if (prescriptionData.get("dosageremindersactive") != null && ((String) prescriptionData.get("dosageremindersactive")).equals("1"))
				{
					ivDosageReminders.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_btn_on));
					llDosageReminders.setOnClickListener(new DetailsHttpRequestListenerA(this));
					tvDosageReminders.setOnClickListener(new DetailsHttpRequestListenerB(this));
				}
				else
				{
					ivDosageReminders.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_btn_off));
					llDosageReminders.setOnClickListener(new DetailsHttpRequestListenerC(this));
					tvDosageReminders.setOnClickListener(new DetailsHttpRequestListenerD(this));
				}
			}
			else
			{
				ivDosageReminders.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_btn_off));
				llDosageReminders.setOnClickListener(new DosageRemindersOffListener(this));
				tvDosageReminders.setOnClickListener(new DosageRemindersOffListenerB(this));
			}
			
			
			
			
			/* define onclick listeners */		
			btnRefillHistory.setOnClickListener(new DetailsHttpRequestTenListener(this));
			// The hide button's listener gets the byte 0 as its second argument.
			btnHideThisRx.setOnClickListener(new HideRxConfirmListener(this, (byte) 0));
	
			// The dosage section is shown only when the inline message under
			// dosageinstructiondetail is non-empty; otherwise the whole block is removed.
			String dosageInstructionsText = XmlUtils.getGrandchildText(prescriptionNode, "dosageinstructiondetail", "inlinemessage");
			if (!dosageInstructionsText.equals(null) && !dosageInstructionsText.equals(""))
			{
				llDosageInstructions.setVisibility(LinearLayout.VISIBLE);
				tvDosageInstructions.setText(dosageInstructionsText);
			}
			else
			{
				llDosageInstructions.setVisibility(LinearLayout.GONE);
			}
					
					
			// Both listeners keep references to the views they act on, so they must be built after
			// the views are found.
			btnDosageInstructionsHeader.setOnClickListener(new ExpandDosageInstructionsListener(this, tvDosageInstructions, btnDosageInstructionsHeader));
			tvDosageInstructions.setOnClickListener(new OpenDosageInstructionsListener(this, tvDosageInstructions));
		}
		catch (Exception ex)
        {
       		/* log error */
       		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
       		
            /* pass control error activity */
            Intent in = new Intent(context,ActivityError.class);
            // Every error path in this class records the exception in ActivityError.lastError and
            // opens ActivityError with severity 0.
            in.putExtra("severity", 0);
            startActivity(in);
        }
	}
	
	
	
	
	//bookmark doctor listener
	private View.OnClickListener doctorBookmarkListener = new BookmarkDoctorClickListener(this);
	
	
	
	
	/* requests the prescription data again; result is handled with request code 8 */
	private void DetailsHttpRequestFour()
	{
		try
		{
			// The value from getPrescriptions is left in the shared responseText field, then
			// ActivityHTTPRequest is started with code 8; onActivityResult turns an OK result into
			// new prescriptionData and a rebuilt screen.
			XmlRequestBuilder.responseText = XmlRequestBuilder.getPrescriptions(rxNumberId);
			
			Intent in = new Intent(context, ActivityHTTPRequest.class);
         	startActivityForResult(in, 8);
		}
		catch (Exception ex)
		{
			/* log error */
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			
			/* pass control to error activity */
			Intent in = new Intent(context, ActivityError.class);
			in.putExtra("severity", 0);
			startActivity(in);
		}
	}
	
	
	
	
	/* asks for confirmation when the prescription is expired or has no refills left, else opens the pharmacy refill screen */
	static void confirmPharmacyRefill(ActivityPrescriptionsDetails details)
	{
		// Both entries must be present in the static map, which holds the prescription loaded
		// last.
		String tempExpires = ((String) prescriptionData.get("expirationdate")).toString();
		String tempRefillsRemaining = ((String) prescriptionData.get("refillsremaining")).toString();
		String strMessage;
		// Expired with refills "0" or "NR" picks the expired, no-refills message; expired
		// otherwise picks the expired message; not expired with "2" left gives an empty message;
		// not expired with "0" or "NR" picks the no-refills message.
		if (AppUtils.isDateBeforeToday(tempExpires))
		{
			strMessage = details.context.getString(R.string.confRefillAtPharmacyExpired);
			if (tempRefillsRemaining.equals("0") || tempRefillsRemaining.equalsIgnoreCase("NR"))
			{
				strMessage = details.context.getString(R.string.confRefillAtPharmacyExpiredNoRefills);
			}
		}
		else
		{
			strMessage = (!tempRefillsRemaining.equals("0") && !tempRefillsRemaining.equalsIgnoreCase("NR")) ? "" : details.context.getString(R.string.confRefillAtPharmacyNoRefills);
		}
		
		// The chosen string is a format with the rx name substituted; an empty message stays empty
		// and leads straight to the refill screen.
		String formattedMessage = String.format(Locale.getDefault(), strMessage, details.rxName);
		if (!formattedMessage.equals(""))
		{
			AlertDialog dlg = AppUtils.buildErrorDialog(details.context, formattedMessage);
			// Yes and No each get a listener holding this activity, so the user can still choose
			// after the warning.
			dlg.setButton(AlertDialog.BUTTON_POSITIVE, details.context.getString(R.string.btnYes), new RefillAtPharmacyYesListener(details));
			dlg.setButton(AlertDialog.BUTTON_NEGATIVE, details.context.getString(R.string.btnNo), new RefillAtPharmacyNoListener(details));
			dlg.show();
		}
		else
		{
			// No warning applies, so the pharmacy refill screen opens at once with the
			// prescription and original pharmacy fields; an OK result comes back as code 2.
			Intent in = new Intent(details.context, ActivityPrescriptionsPharmacyRefill.class);
			in.putExtra("rxAvailable", true);
			in.putExtra("rxName", details.rxName);
			in.putExtra("rxNumber", details.rxNumber);
			in.putExtra("rxNumberID", details.rxNumberId);
			in.putExtra("mediationNotificationID", details.mediationNotificationId);
			in.putExtra("mediationNotificationType", details.mediationNotificationType);
			in.putExtra("rxOriginalPharmacy", details.originalPharmacyName);
			in.putExtra("rxOriginalPharmacyAddressLine1", details.originalPharmacyAddressLine1);
			in.putExtra("rxOriginalStoreID", details.originalStoreId);
			in.putExtra("rxOriginalPharmacyCity", details.originalPharmacyCity);
			in.putExtra("rxOriginalPharmacyState", details.originalPharmacyState);
			in.putExtra("rxOriginalPharmacyZip", details.originalPharmacyZip);
			details.startActivityForResult(in, 2);
		}
	}
	
	
	
	
	/* sends the save doctor request; result is handled with request code 7 */
	static void requestSaveDoctor(ActivityPrescriptionsDetails details)
	{
		try
		{
			// Same pattern as the prescription reload, with save doctor as the request and 7 as
			// the result code.
			XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctor(details.rxNumberId);
			details.startActivityForResult(new Intent(details.context, ActivityHTTPRequest.class), 7);
		}
		catch (Exception ex)
		{
			/* log error */
			ActivityError.lastError = new ErrorReport(details.getClass().toString(), ex);
			
			/* pass control to error activity */
			Intent in = new Intent(details.context, ActivityError.class);
			in.putExtra("severity", 0);
			details.startActivity(in);
		}
	}
	
	
	
	

	/* details activity result handler */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request code names the screen that finished; most branches act only on RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{					
			// Back from pharmacy refill: ActivityHomePage.archivedHandled is set and the
			// prescription is reloaded through code 8.
			if (requestCode == 2 && resultCode == RESULT_OK)
			{
				ActivityHomePage.archivedHandled = true;
				refreshOnReturn = true;
				DetailsHttpRequestFour();
			}
	//refill reminders update
			else if (requestCode == 3 && resultCode == RESULT_OK)
			{
				// The refill reminders screen opens only when ActivityError.checkErrorWithAlert
				// returns true for the response; it reports back with code 5.
				if (ActivityError.checkErrorWithAlert(context, true, false))
				{
					Intent in = new Intent(context, ActivityPrescriptionsRefillReminders.class);
			        in.putExtra("rxNumberID", rxNumberId);
			        in.putExtra("rxName", rxName);
			        in.putExtra("mediationNotificationID", mediationNotificationId);
			        in.putExtra("mediationNotificationType", mediationNotificationType);
					startActivityForResult(in, 5);
				}
			}
			else if (requestCode == 13 && resultCode==RESULT_OK)
			{
				// Codes 13, 12 and 9 need only a reload, done through code 8 like the others.
				refreshOnReturn = true;
				DetailsHttpRequestFour();
			}
	//dosage reminders
			else if (requestCode == 4 && resultCode == RESULT_OK)
			{
				if (ActivityError.checkErrorWithAlert(context, true, false))
				{
					// The dosage master switch is checked again here; when it is on, the inline
					// message under instructiondetail from the last response goes to the setup
					// screen, and when it is off the dosagereminderdetails message is shown as an
					// error.
					if (dosageRemindersEnabled)
					{
						Intent in = new Intent(context, ActivityDosageReminderSetup.class);
						in.putExtra("rxName", rxName);
						in.putExtra("rxNumberID", rxNumberId);
						in.putExtra("mediationNotificationID", mediationNotificationId);
			        	in.putExtra("mediationNotificationType", mediationNotificationType);
			        	in.putExtra("dosageInstructions", XmlUtils.getChildText("instructiondetail", "inlinemessage"));
						startActivityForResult(in, 6);
					}
					else
					{
						AppUtils.showError(context, XmlUtils.getChildText("dosagereminderdetails", "inlinemessage"));
					}
				}
			}
	//refresh back to this view
			else if (requestCode == 12 && resultCode == RESULT_OK)
			{	        	 
				refreshOnReturn = true;
				DetailsHttpRequestFour();
			}
	//save doctor results
			else if (requestCode == 7 && resultCode == RESULT_OK)
			{
				// The save doctor alert appears only when the check passes and the alertmessage
				// text is non-empty; its OK button carries DoctorsOpenListener.
				String temp = XmlUtils.getChildText("savedoctor", "alertmessage");
				if (ActivityError.checkErrorWithAlert(context, false, false) && !temp.equals(""))
				{
					AlertDialog dlg = AppUtils.buildErrorDialog(context, temp);
					dlg.setButton(context.getString(R.string.btnOK), new DoctorsOpenListener(this));
					dlg.show();
				}
			}
	//request prescription results 
			else if(requestCode == 8 && resultCode == RESULT_OK)
			{
				// After a reload every derived field is taken again from the new response, in the
				// order onCreate uses, plus the hide flags and mediation values; prescriptionData
				// and prescriptionNode must be set before populateScreen reads them.
				if (ActivityError.checkErrorWithAlert(context, true, false))
				{
					refreshOnReturn = true;
			  		
					if (XmlUtils.getElementText("masterrefillreminder").equals("1"))
					{
						refillRemindersEnabled = true;
					}
					else
					{
						refillRemindersEnabled = false;
					}
					if (XmlUtils.getElementText("masterdosagereminder").equals("1"))
					{
						dosageRemindersEnabled = true;
					}
					else
					{
						dosageRemindersEnabled = false;
					}
		       	 
					hideExpiredPrescriptions = XmlUtils.getElementText("hideexpiredpresc");
					hideZeroRefillPrescriptions = XmlUtils.getElementText("hidezerofillpresc");
					prescriptionData = XmlUtils.getElementAttributeMap("prescription", "rxnumid", rxNumberId);
					rxNumber = (String) prescriptionData.get("rxnum");
					prescriptionNode = XmlUtils.findElementByAttribute("prescription", "rxnumid", rxNumberId);
					mediationNotificationId = XmlUtils.getNestedAttribute(prescriptionNode, "mediationnotifications", "mediationnotification", "id");
					mediationNotificationType = XmlUtils.getNestedText(prescriptionNode, "mediationnotifications", "mediationnotification", "mediation");

					populateScreen();
		        }
			}
	//came back from refill history
			else if (requestCode == 9 && resultCode == RESULT_OK)
			{
				refreshOnReturn = true;
				DetailsHttpRequestFour();
			}
	//came back from refill reminders update
			else if (requestCode == 5 && resultCode == 1)
			{
				fromReminders = true;
				refreshOnReturn = true;
				DetailsHttpRequestFour();
			}
	//came back from dosage reminders update
			else if (requestCode == 6 && resultCode == 1)
			{
				fromReminders = true;
				refreshOnReturn = true;
				DetailsHttpRequestFour();
			}
	//refill history results
	         else if (requestCode == 10 && resultCode == RESULT_OK)
	         {
				// Unlike the other branches this check passes true as its third argument; the
				// history screen gets the latestsolddate value and returns through code 9.
				if (ActivityError.checkErrorWithAlert(context, true, true))
				{
					Intent in = new Intent(context, ActivityRefillHistory.class);
			        in.putExtra("rxNumberID", rxNumberId);
			        in.putExtra("rxNumber", rxNumber);
			        in.putExtra("mediationNotificationID", mediationNotificationId);
			        in.putExtra("mediationNotificationType", mediationNotificationType);
			        in.putExtra("LastFilledDate",(String) prescriptionData.get("latestsolddate"));
					startActivityForResult(in, 9);
				}
	         }
	         else if (requestCode == 11 && resultCode == RESULT_OK)
	         {
		         if (ActivityError.checkErrorWithAlert(context, true, false))
		         {
		        	 // XmlRequestBuilder.reloadRequired is set before the inline message is shown,
		        	 // and the OK button carries DetailsSaveResultListener.
		        	 XmlRequestBuilder.reloadRequired = true;
		        	 String strMessage = XmlUtils.getElementText("inlinemessage");
		        	 AlertDialog dlg = AppUtils.buildErrorDialog(context, strMessage);
	           		 dlg.setButton(context.getString(R.string.btnOK), new DetailsSaveResultListener(this));
	           		 dlg.show();
		          }
	         }
		}
		catch (Exception ex)
		{
			/* log error */
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			
			/* pass control to error activity */
			Intent in = new Intent(context, ActivityError.class);
			in.putExtra("severity", 0);
			startActivity(in);
		}
	}
	
	
	
	
	/* set activity events and handlers */ 
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        /* super the onCreate method */
        super.onCreate(savedInstanceState);
        
        // The context is set before the try so the catch can still build the error intent.
        context = this;
        try
		{
	         ActivityPatientProgramDetails.suppressRestore = false;
	         // onSaveInstanceState always writes isDestroyed, so any recreation from a saved
	         // Bundle, such as after a configuration change, calls AppUtils.resetAndRestart
	         // instead of rebuilding this screen.
	         if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
	         {
	        	 	AppUtils.resetAndRestart(context);
	         }
	         else
	         {
		         /* get bundle extras */
		         rxNumberId = this.getIntent().getExtras().getString("rxNumberID");
		         mediationNotificationId = this.getIntent().getExtras().getString("mediationNotificationID");
		         mediationNotificationType = this.getIntent().getExtras().getString("mediationNotificationType");
		         hideExpiredPrescriptions = this.getIntent().getExtras().getString("strHideExpiredPresc");
		         hideZeroRefillPrescriptions = this.getIntent().getExtras().getString("strHideZeroRefillPresc");
		         strSortOrder = this.getIntent().getExtras().getString("strSortOrder");
		         
		         /* determine if activity is coming from reminders */
		         fromReminders = getIntent().getBooleanExtra("fromReminders", false);
		         
		         /* if from reminders, refresh data */
		         if (fromReminders)
		         {
		        	 // Coming from reminders, no content view is set yet; the screen is built only
		        	 // when the code 8 reload returns OK.
		        	 refreshOnReturn = true;
		        	 DetailsHttpRequestFour();
		         }
		         else
		         {
		        	 // Otherwise the response already held by XmlUtils is used, with the same
		        	 // master switch rule as a reload.
		        	 if (XmlUtils.getElementText("masterrefillreminder").equals("1"))
						{
							refillRemindersEnabled = true;
						}
						else
						{
							refillRemindersEnabled = false;
						}
						if (XmlUtils.getElementText("masterdosagereminder").equals("1"))
						{
							dosageRemindersEnabled = true;
						}
						else
						{
							dosageRemindersEnabled = false;
						}
			       	 
			       	 // Map and node are both looked up by the same rxnumid, and populateScreen
			       	 // needs both.
			       	 prescriptionData = XmlUtils.getElementAttributeMap("prescription", "rxnumid", rxNumberId);
			       	 prescriptionNode = XmlUtils.findElementByAttribute("prescription", "rxnumid", rxNumberId);
			       	 rxNumber = (String) prescriptionData.get("rxnum");
		
			       	 populateScreen();
		         }
	         }
         }
         catch (Exception ex)
         {
        		/* log error */
        		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
        		
                 /* pass control error activity */
                 Intent in = new Intent(context,ActivityError.class);
                 in.putExtra("severity", 0);
                 startActivity(in);
         }
        
    }
	
	
	


    /* support button presses */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
       	boolean didIt = true;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Back is checked in order: a caller whose class name contains ActivityHome just
				// finishes with toolbar button 5 selected; then fromReminders, then
				// refreshOnReturn, each clearing refreshOnReturn and returning RESULT_OK.
				ComponentName callingActivity = getCallingActivity();
				if (callingActivity != null && callingActivity.getClassName().toString().contains("ActivityHome"))
				{
					MainMenuToolbar.selectedButton = 5;
					finish();
					break;
				}
				if (fromReminders)
				{
					refreshOnReturn = false;
					setResult(RESULT_OK);
					finish();
					break;
				}
				if (refreshOnReturn)
				{
					refreshOnReturn = false;
					setResult(RESULT_OK);
					finish();
					break;
				}
			}
			// otherwise the back key gets the default handling
			default:
				didIt = super.onKeyDown(keyCode, event);
				break;
		}
		
		// True after a handled Back; for other keys, whatever the default handling returned.
		return didIt;
	}
    
    
    
    
    /* utility for testing for integer */
    private static boolean isInteger(String input)
    {
       try
       {
          // "12" and "-1" pass; "NR", "" and a value past int range such as "3000000000" throw
          // NumberFormatException and give false.
          Integer.parseInt( input );
          return true;
       }
       catch( NumberFormatException e )
       {
          return false;
       }
    }
	
	
	
	
	/**
	 * The ComingFromAdherence extra selects toolbar button 5 instead of 1; the extras must not be
	 * null here.
	 */
	@Override
	protected void onResume() 
	{
		//--set menu toolbar
		if(getIntent().getExtras().getBoolean("ComingFromAdherence"))
		{
			MainMenuToolbar.selectedButton = 5;
		}
		else
		{
			MainMenuToolbar.selectedButton = 1;
		}
		HeaderControl.currentActivity = "Prescriptiondetails";
		//--end
		super.onResume();
	}

	
	
	
	/**
	 * Writes the isDestroyed flag that onCreate checks to choose a reset over a rebuild.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		/*
		 * Flag that will be used in lifecycle method
		 * to identify actions
		 * */
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}	
	
}
