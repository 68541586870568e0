/*
 * Shows and edits the account-wide refill reminder settings: whether reminders are on, how many
 * days before a refill to start, how many times to repeat, which channels are usable and at what
 * hour. In onCreate the values come either from the cached preferences document or, when
 * preferencesSaved is set, from a fresh fetch through ActivityHTTPRequest that returns as request
 * code 3; buildLayout then renders the fields. Saving runs as a chain of activity results:
 * requestPreferences sends the user preferences (code 4), which on success validates the form and
 * sends the reminder details (code 2). Around each request the shared XmlRequestBuilder.document
 * is stashed in savedResponse and written back once the chain ends.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

public class ActivityGlobalRefillReminderSettings extends Activity {
	Context context;
	/**
	 * Holds the shared XmlRequestBuilder.document while a request or a read of the preferences
	 * document replaces it; the onActivityResult branches write it back when their part of the
	 * chain ends.
	 */
	private Document savedResponse;
	ToggleButton turnRemindersToggle;
	/**
	 * Days-before count as text; onCreate falls back to "2" when the server sends none, and
	 * request code 4 rejects it when empty, not numeric or above refillMaxStartReminderPeriod.
	 */
	String remindBefore;
	String[] daysBeforeOptions;
	/**
	 * Eleven labels indexed by noOfReminders: index 0 is the until-refilled-or-deleted label and
	 * index n is n followed by the times label.
	 */
	String[] timesOptions;
	String[]  hourDisplays;
	/**
	 * Server codes for each selectable hour, parallel to hourDisplays; hourValues[hourIndex] is
	 * what requestPreferences sends as the reminder hour.
	 */
	private String[]  hourValues;
	String additionalReminderDate;
	/**
	 * Taken from the from_login extra; when true, buildLayout hides the main menu toolbar.
	 */
	Boolean fromLogin = false;
	/**
	 * Set once any request in the save chain succeeds; onKeyDown turns it into RESULT_OK for an
	 * ActivityAccountsNew caller.
	 */
	private Boolean settingsChanged = false;
	/**
	 * Slash-joined labels of the usable channels, or empty when none; buildLayout calls
	 * equalsIgnoreCase on it, so it must be set before the layout is built.
	 */
	private String sendByMethods;

	//index of the reminder hour as loaded from the server
	int savedHourIndex = 0;
	/**
	 * Selected entry of hourValues and hourDisplays; stays 0 when no server hour matches, so the
	 * first hour is shown and sent.
	 */
	int hourIndex = 0;
	/**
	 * Stored repeat count parsed in onCreate, also used as the index into timesOptions, so it must
	 * be within 0 to 10.
	 */
	int noOfReminders = 0;

	/**
	 * Raw reminderon value from the reminder details; null, empty or "0" mean off, anything else
	 * on.
	 */
	private String reminderOn;
	
	private Boolean textActive = false;
	private Boolean emailActive = false;
	private Boolean pushActive = false;
	private String textMsgActiveValue = "";
	private String emailActiveValue = "";
	private String gcmActiveValue = "";
	/**
	 * Starts at "-1", which fails the "0" or "1" test, so email is not listed as a channel until
	 * the verification value is read.
	 */
	private String emailVerification = "-1";

	/**
	 * Inflates the layout and renders the fields, so context, timesOptions, hourDisplays,
	 * sendByMethods and the reminder values must be set first, as onCreate and request code 3 do.
	 */
	private void buildLayout(){
		setContentView(R.layout.global_refill_reminder_settings);
		//declaring all the required views
		LinearLayout llTurnRemindersOnOff;
		TextView tvRemindMeNumberOfDaysBefore;
		TextView tvRemindMeNumberOfDaysBeforeValue;
		LinearLayout llRemindMeNumberOfDaysBefore;
		LinearLayout llRemindMeTimes;
		TextView tvRemindMeTimes;
		TextView tvRemindMeTill;
		LinearLayout llAdditionalRemindersBy;
		TextView tvAdditionalRemindersBy;
		TextView tvAdditionalRemindersByValue;
		LinearLayout llAtThisTime;
		TextView tvAtThisTime;
		TextView tvAtThisTimeValue;
		Button btnSaveReminderSettings;
		MainMenuToolbar toolbar;

		llTurnRemindersOnOff = (LinearLayout) findViewById(R.id.llTurnRemindersOnOff);
		turnRemindersToggle = (ToggleButton) findViewById(R.id.tbtnTurnRemindersOnOff);

		llRemindMeNumberOfDaysBefore = (LinearLayout) findViewById(R.id.llRemindMeNumberOfDaysBefore);
		tvRemindMeNumberOfDaysBefore = (TextView) findViewById(R.id.tvRemindMeNumberOfDaysBefore);
		tvRemindMeNumberOfDaysBeforeValue = (TextView) findViewById(R.id.tvRemindMeNumberOfDaysBeforeValue);

		llRemindMeTimes = (LinearLayout) findViewById(R.id.llRemindMeTimes);
		tvRemindMeTill = (TextView) findViewById(R.id.tvRemindMeTill);
		tvRemindMeTimes = (TextView) findViewById(R.id.tvRemindMeTimes);

		llAdditionalRemindersBy = (LinearLayout) findViewById(R.id.llSendRemindersBy);
		tvAdditionalRemindersBy = (TextView) findViewById(R.id.tvSendRemindersBy);
		tvAdditionalRemindersByValue = (TextView) findViewById(R.id.tvSendRemindersByValue);

		llAtThisTime = (LinearLayout) findViewById(R.id.llAtThisTime);
		tvAtThisTime = (TextView) findViewById(R.id.tvAtThisTime);
		tvAtThisTimeValue = (TextView) findViewById(R.id.tvAtThisTimeValue);

		btnSaveReminderSettings = (Button) findViewById(R.id.btnSaveReminderSettings);
		toolbar = (MainMenuToolbar) findViewById(R.id.mainMenuToolbar);

		if(fromLogin){
			toolbar.setVisibility(View.GONE);
		}
		
		if(reminderOn != null && 
			!reminderOn.equalsIgnoreCase("") && !reminderOn.equalsIgnoreCase("0")){
			turnRemindersToggle.setChecked(true);
		} else{
			turnRemindersToggle.setChecked(false);
		}
		
		// The four detail rows are visible only while reminders are on;
		// ReminderSectionToggleListener is handed the same four rows.
		if(turnRemindersToggle.isChecked()){
			llRemindMeTimes.setVisibility(View.VISIBLE);
			llRemindMeNumberOfDaysBefore.setVisibility(View.VISIBLE);
			llAdditionalRemindersBy.setVisibility(View.VISIBLE);
			llAtThisTime.setVisibility(View.VISIBLE);
		} else{
			llRemindMeTimes.setVisibility(View.GONE);
			llRemindMeNumberOfDaysBefore.setVisibility(View.GONE);
			llAdditionalRemindersBy.setVisibility(View.GONE);
			llAtThisTime.setVisibility(View.GONE);
		}
		
		turnRemindersToggle.setOnCheckedChangeListener(new ReminderSectionToggleListener(this, llRemindMeTimes,
						llRemindMeNumberOfDaysBefore,llAdditionalRemindersBy,	llAtThisTime));
		
		tvRemindMeNumberOfDaysBeforeValue.setText(remindBefore + " " + context.getString(R.string.strDays));
		// For example noOfReminders 3 shows the 3-times label and 0 the until-refilled label; a
		// value outside 0 to 10 throws here.
		tvRemindMeTimes.setText(timesOptions[noOfReminders]);
		
		if(sendByMethods.equalsIgnoreCase("")) {
			tvAdditionalRemindersByValue.setText(context.getString(R.string.lbHyphen));
		} else {
			tvAdditionalRemindersByValue.setText(sendByMethods);	
		}
		
		tvAtThisTimeValue.setText(hourDisplays[this.hourIndex]);

		// Each setting has two click targets, the row and its label, with separate listener
		// classes; the day, count and time listeners also get the value view they update.
		llTurnRemindersOnOff.setOnClickListener(new ToggleCheckboxClickListener(this));
		llRemindMeNumberOfDaysBefore.setOnClickListener(new DayPickerClickListener(this, tvRemindMeNumberOfDaysBeforeValue));
		tvRemindMeNumberOfDaysBefore.setOnClickListener(new DayPickerAltClickListener(this, tvRemindMeNumberOfDaysBeforeValue));

		llRemindMeTimes.setOnClickListener(new GlobalReminderCountClickListener(this, tvRemindMeTimes));
		tvRemindMeTill.setOnClickListener(new ReminderCountAltClickListener(this, tvRemindMeTimes));

		llAdditionalRemindersBy.setOnClickListener(new GlobalReminderViaClickListener(this));
		tvAdditionalRemindersBy.setOnClickListener(new ReminderViaAltClickListener(this));

		llAtThisTime.setOnClickListener(new GlobalReminderTimeClickListener(this, tvAtThisTimeValue));
		tvAtThisTime.setOnClickListener(new ReminderTimeAltClickListener(this, tvAtThisTimeValue));

		btnSaveReminderSettings.setOnClickListener(new RefillSaveClickListener(this));
	}

	private void startInitialRequest(){
		//building the HTTP request
		savedResponse = XmlRequestBuilder.document; //saving off the current response document
		// The built request is placed in XmlRequestBuilder.responseText before ActivityHTTPRequest
		// is started, and its result arrives as request code 3.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
		startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 3);
	}
	
	/**
	 * Sends the user preferences with the reminder hour taken from hourValues[hourIndex] and every
	 * other value read from the cached preferences document; the result arrives as request code 4,
	 * and any exception opens ActivityError with severity 0.
	 */
	public final void requestPreferences(){
		//attempt to save these values to the server

		try {
			// The shared document is switched to the cached preferences document before the
			// element reads that follow, and is not restored here; request code 4 or code 2
			// restores it.
			savedResponse = XmlRequestBuilder.document; //saving off the current response document
			
			//send the preferences request
			XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
			
			// Positional list for saveUserPreferences; the hour is the eighth entry and all the
			// others are element texts from the preferences document.
			String[] elements = {
					XmlUtils.getElementText("timezone"),
					XmlUtils.getElementText("textmsgactive"),
					XmlUtils.getElementText("emailactive"),
					XmlUtils.getElementText("rxrefill"),
					XmlUtils.getElementText("rxrefillnoofdays"),
					XmlUtils.getElementText("dosage"),
					XmlUtils.getElementText("doctorappointment"),
					this.hourValues[this.hourIndex],
					XmlUtils.getElementText("onphonereminderactive"),
					XmlUtils.getElementText("gcmactive"),
					XmlUtils.getElementText("informativemessageactive"),
					XmlUtils.getElementText("offermessageactive"),
					XmlUtils.getElementText("adherencemessageactive"),
					XmlUtils.getElementText("onphonereminderdays"),
					XmlUtils.getElementText("showrxnames"),
					XmlUtils.getElementText("language"),
					XmlUtils.getElementText("sortorderpreference"),
					XmlUtils.getElementText("hideexpiredprescriptions"),
					XmlUtils.getElementText("hidezerorefillprescriptions"),
			};
			XmlRequestBuilder.responseText = XmlRequestBuilder.saveUserPreferences(elements);
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 4);
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
	}

	/**
	 * Drives the request chain by request code: 3 loads preferences and rebuilds the screen, 4
	 * validates and sends the reminder details after a successful preferences save, 2 reports the
	 * server's error or alert message, and 1 starts a fresh load on success. Any exception opens
	 * ActivityError with severity 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		try {
			String message = null;
			Boolean valid = true;
			if(requestCode == 1){
				// The document is restored before the fresh load, which stashes it again in
				// startInitialRequest.
				XmlRequestBuilder.document = savedResponse;
				if(resultCode == RESULT_OK){
					this.settingsChanged = true;

					//rebuild the layout
					startInitialRequest();
				}
			}
			else if(requestCode == 2){
				if(resultCode == RESULT_OK){
					this.settingsChanged = true;
					
					// A non-empty errormessage is shown as an error; only when it is empty is
					// alertmessage checked and shown in a dialog whose OK button gets
					// RefillSettingsDialogListener.
					String errorMessage = XmlUtils.getElementText("errormessage");
					if(!errorMessage.equalsIgnoreCase("")){
						AppUtils.showError(context, errorMessage);
					}
					else{
						errorMessage = XmlUtils.getElementText("alertmessage");
						if(!errorMessage.equalsIgnoreCase("")){
							final AlertDialog dialog = AppUtils.buildErrorDialog(this.context, errorMessage);
							dialog.setButton(context.getString(R.string.btnOK),
								new RefillSettingsDialogListener(this, dialog));
							dialog.show();
						}
					}
				}
				// Restored whether or not the reminder details save succeeded.
				XmlRequestBuilder.document = savedResponse;
			}
			else if(requestCode == 3){
				if(resultCode == RESULT_OK && ActivityError.checkErrorWithAlert(this.context, true, true)){
					// The fresh response becomes the cached preferences document and
					// preferencesSaved is cleared, so the next onCreate reads the cache instead of
					// fetching again.
					XmlRequestBuilder.preferencesDocument = XmlRequestBuilder.document;
					XmlRequestBuilder.preferencesSaved = false;
					XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");
					// Each channel flag is on unless its value is null or "0".
					textMsgActiveValue = XmlUtils.getElementText("textmsgactive");
					if(textMsgActiveValue != null && !textMsgActiveValue.equalsIgnoreCase("0")){
						textActive = true;
					}
					else{
						textActive = false;
					}

					emailActiveValue = XmlUtils.getElementText("emailactive");
					if(emailActiveValue != null && !emailActiveValue.equalsIgnoreCase("0")){
						emailActive = true;
					}
					else{
						emailActive = false;
					}

					emailVerification = XmlUtils.getChildText("emailverification", "verified");

					gcmActiveValue = XmlUtils.getElementText("gcmactive");
					if(gcmActiveValue != null && !gcmActiveValue.equalsIgnoreCase("0")){
						pushActive = true;
					}
					else{
						pushActive = false;
					}


					// Labels of the active channels, joined by '/'. Text needs smsSupportEnabled
					// "1", isMobileAccessNumber "0" and textmsgactive not "0". Email needs
					// emailactive not "0" and verification "0" or "1". Push needs gcmactive not
					// "0" and pushRemindersDisabled "0". For example, text and push give
					// "<text>/<push>".
					sendByMethods = "";
					sendByMethods +=  (XmlRequestBuilder.smsSupportEnabled.equals("1")  && 
							XmlRequestBuilder.isMobileAccessNumber.equals("0") &&
							textActive) ? context.getString(R.string.lbText) + "/" : "";

					sendByMethods +=  (emailActive) && (emailVerification.equalsIgnoreCase("0") ||
						emailVerification.equalsIgnoreCase("1"))
						? context.getString(R.string.lbEmail) + "/" : "";

					sendByMethods +=  (pushActive && 
							XmlRequestBuilder.pushRemindersDisabled.equalsIgnoreCase("0")) ? context.getString(R.string.lbPush) + "/" : "";

					if(sendByMethods.length() > 0){
						sendByMethods = sendByMethods.substring(0, sendByMethods.lastIndexOf('/'));					
					}


					// The Hour of Day lookup is requested only while hourOfDayOptions is still
					// empty.
					if(XmlRequestBuilder.hourOfDayOptions.isEmpty()){
						AppUtils.storeLookupData("codes", "Hour of Day");
					}

					// Resetting the days accessed from Request
					daysBeforeOptions = new String[Integer.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod)];
					for(int i = 0; i < Integer.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod); i++){
						daysBeforeOptions[i] = (i + 1) + " " + context.getString(R.string.strDays);  
					} 
					// Resetting the Hour of day Values
					hourDisplays = XmlRequestBuilder.hourOfDayOptions.get("display");
					this.hourValues = XmlRequestBuilder.hourOfDayOptions.get("value");

					// Case-insensitive search for the server's sendreminderhour; a later match
					// overwrites an earlier one, and no match leaves both indexes unchanged.
					for(int i = 0; i < this.hourValues.length; i++){
						if(this.hourValues[i].equalsIgnoreCase(XmlUtils.getElementText("sendreminderhour"))){
							hourIndex = i;
							savedHourIndex = i;
						}
					}

					XmlRequestBuilder.document = savedResponse;
					this.buildLayout();

				}
				else{
					XmlRequestBuilder.document = savedResponse;
				}
			}
			else if(requestCode == 1){
				if(resultCode == RESULT_OK){
					this.settingsChanged = true;
					startInitialRequest();
				}
				else{
					XmlRequestBuilder.document = savedResponse;		
				}
			}
			else if(requestCode == 4){
				//save off the values here
				if(resultCode == RESULT_OK){
					// preferencesSaved makes the next onCreate fetch preferences again, since the
					// cached document was read before this save.
					this.settingsChanged = true;
					XmlRequestBuilder.preferencesSaved = true;
					// validate form
					String daysOption = this.remindBefore;
					String noOfRemindersText = this.noOfReminders+"";

					// Checks run in order and only the first failure is reported; for example
					// remindBefore "9" with a maximum of "7" fails the last check and shows
					// valRemindDaysMax filled with 7.
					if(daysOption.equals("")){
						valid = false;
						message = context.getString(R.string.valRemindDaysRefill);
					}
					else if(!AppUtils.isNumeric(daysOption)){
						valid = false;
						message = context.getString(R.string.valRemindDaysRefill);
					}
					else if(!AppUtils.isNumeric(noOfRemindersText)){
						valid = false;
						message = context.getString(R.string.valRemindTimes);
					}
					else if(Integer.valueOf(daysOption) > Integer.valueOf(XmlRequestBuilder.refillMaxStartReminderPeriod)){
						valid = false;
						message = String.format(context.getString(R.string.valRemindDaysMax), XmlRequestBuilder.refillMaxStartReminderPeriod);
					}
					
					if(valid){
						// Sent as on flag, days, repeat count; for example reminders on, 5 days
						// and 3 times give {"1", "5", "3"}, and the result arrives as request code
						// 2.
						String elements[] = {turnRemindersToggle.isChecked() ? "1" : "0", daysOption, noOfRemindersText};
						XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails("", this.additionalReminderDate,
							elements);
						startActivityForResult(new Intent(this.context, ActivityHTTPRequest.class), 2);
					}

					else{
						// No further request is made on a failed check, so the document is
						// restored here rather than in code 2.
						XmlRequestBuilder.document = savedResponse;
						AppUtils.showError(this.context, message);
					}
				}
				else{
					XmlRequestBuilder.document = savedResponse;
				}
			}
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}

	}
	
	/**
	 * Back from an ActivityAccountsNew caller finishes with RESULT_OK if any save succeeded and
	 * RESULT_CANCELED otherwise; for any other caller the back case has no break and falls through
	 * to default, so the platform handles it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean handled = false;
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				ComponentName callingActivity = getCallingActivity();
				if(callingActivity != null &&
					callingActivity.getClassName().toString().contains("ActivityAccountsNew")){

					if(this.settingsChanged){
						this.setResult(RESULT_OK);
						this.finish();
					}
					else{
						this.setResult(RESULT_CANCELED);
						this.finish();
					}
					handled = true;				
					break;
				}
			default:
				handled = super.onKeyDown(keyCode, event);	
			break;
		}
		return(handled);
	}
	
	/**
	 * Builds the eleven repeat-count labels, then either restarts the app after recreation from
	 * saved state or reads the reminder details from the current document.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//setting up the class variables
		this.context = this;
		fromLogin = (getIntent().getBooleanExtra("from_login", false));
		this.timesOptions = new String[11];
		for(int i = 0; i<this.timesOptions.length; i++){
			if(i==0)
				this.timesOptions[i] = context.getString(R.string.strUntilRefilledOrDeleted);
			else
				this.timesOptions[i] = i + " " + context.getString(R.string.strTimes);
		}
		
		// onSaveInstanceState always stores isDestroyed, so any recreation from saved state
		// restarts the app instead of rebuilding this screen.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")){
			AppUtils.resetAndRestart(context);
		} else {
			reminderOn = XmlUtils.getChildText("rxrefillreminderdetails", "reminderon");
			additionalReminderDate = XmlUtils.getChildText("rxrefillreminderdetails", "additionalreminderdate");
			// parseInt throws if noofreminders is missing or not a number.
			noOfReminders = Integer.parseInt(XmlUtils.getChildText("rxrefillreminderdetails", "noofreminders"));
			this.remindBefore = XmlUtils.getChildText("rxrefillreminderdetails", "remindbefore");

			if(this.remindBefore == null || this.remindBefore.equalsIgnoreCase("")){
				this.remindBefore = "2";
			}

			this.daysBeforeOptions = new String[Integer.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod)];
			for(int i = 0; i<Integer.parseInt(XmlRequestBuilder.refillMaxStartReminderPeriod); i++){
				this.daysBeforeOptions[i] = i + 1 + " " + context.getString(R.string.strDays);  
			}

			// With preferencesSaved set the layout is built later by request code 3 after a fetch;
			// otherwise the cached preferences document is read directly, without a network call.
			if(XmlRequestBuilder.preferencesSaved){
				startInitialRequest();
			} else {
				// Same swap, channel flags, channel list and hour search as request code 3,
				// applied to the cached document.
				savedResponse = XmlRequestBuilder.document;

				XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;

				textMsgActiveValue = XmlUtils.getElementText("textmsgactive");
				if(textMsgActiveValue != null && !textMsgActiveValue.equalsIgnoreCase("0")){
					textActive = true;
				}
				else{
					textActive = false;
				}

				emailActiveValue = XmlUtils.getElementText("emailactive");
				if(emailActiveValue != null && !emailActiveValue.equalsIgnoreCase("0")){
					emailActive = true;
				}
				else{
					emailActive = false;
				}

				emailVerification = XmlUtils.getChildText("emailverification", "verified");

				gcmActiveValue = XmlUtils.getElementText("gcmactive");
				if(gcmActiveValue != null && !gcmActiveValue.equalsIgnoreCase("0")){
					pushActive = true;
				}
				else{
					pushActive = false;
				}


				sendByMethods = "";
				sendByMethods +=  (XmlRequestBuilder.smsSupportEnabled.equals("1")  && 
						XmlRequestBuilder.isMobileAccessNumber.equals("0") &&
						textActive) ? context.getString(R.string.lbText) + "/" : "";

				sendByMethods +=  (emailActive && (emailVerification.equalsIgnoreCase("0") ||
					emailVerification.equalsIgnoreCase("1"))) ?
					context.getString(R.string.lbEmail) + "/" : "";

				sendByMethods +=  (pushActive && 
						XmlRequestBuilder.pushRemindersDisabled.equalsIgnoreCase("0")) ? context.getString(R.string.lbPush) + "/" : "";

				if(sendByMethods.length() > 0){
					sendByMethods = sendByMethods.substring(0, sendByMethods.lastIndexOf('/'));					
				}

				if(XmlRequestBuilder.hourOfDayOptions.isEmpty()){
					AppUtils.storeLookupData("codes", "Hour of Day");
				}
				hourDisplays = XmlRequestBuilder.hourOfDayOptions.get("display");
				this.hourValues = XmlRequestBuilder.hourOfDayOptions.get("value");

				for(int i = 0; i < this.hourValues.length; i++){
					if(this.hourValues[i].equalsIgnoreCase(XmlUtils.getElementText("sendreminderhour"))){
						hourIndex = i;
						savedHourIndex = i;
					}
				}

				XmlRequestBuilder.document = savedResponse;
				this.buildLayout();
			}
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		HeaderControl.currentActivity = "Prescriptionrefillremindersettingsall";
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Marker read by onCreate to detect recreation from saved state.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
