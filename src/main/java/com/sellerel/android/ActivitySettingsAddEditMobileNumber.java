/*
 * Runs the screen where a user adds a mobile number for text messaging and sees the code that
 * verifies it. onCreate reads the shared XML response document from XmlRequestBuilder and shows
 * either the add layout or the not-verified layout. For each value, userpreference nodes win over
 * quicksignup nodes. Click listeners built with this activity start follow-up screens, and their
 * results come back to onActivityResult under request codes 0 to 3, which update the static flags.
 * The back key uses those flags to step back to the verification view, to save preferences through
 * ActivityHTTPRequest, or to close the screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActivitySettingsAddEditMobileNumber extends Activity {
	
	/**
	 * Static so it outlives each instance; onCreate refreshes it from XmlRequestBuilder.document,
	 * and getXmlNodeText reads only this document.
	 */
	private static Document xmlDocument;
	Context appContext;
	/**
	 * Set true after a successful number sign-up and cleared after request 1 or 2 succeeds; the
	 * back key saves preferences only while it is true.
	 */
	private static Boolean hasPendingChanges;
	private static Boolean smsOptIn;
	/**
	 * Package-visible and static; the back key consumes it by setting it false and returning to
	 * the not-verified view.
	 */
	static Boolean returnToVerification;
	/**
	 * The three number parts are concatenated with no separators to prefill the add form.
	 */
	static String mobileAreaCode = "";
	static String mobilePrefix = "";
	static String mobileNumber = "";
	private LinearLayout notVerifiedLayout;
	private LinearLayout addMobileLayout;
	private String verifiedStatus;
	/**
	 * Stays "" when neither XML source holds a code.
	 */
	private String verificationCode = "";
	
	/**
	 * Returns the text of the first element with this tag anywhere in the document, for example
	 * "1" for <emailactive>1</emailactive>. It returns "" when the element is missing, has no
	 * child, has a null value, or any exception occurs, including a null document.
	 */
	private static String getXmlNodeText(String xmlNode) {
		try {
			NodeList nodeElements = xmlDocument.getElementsByTagName(xmlNode);
			Node nodeElement = nodeElements.item(0);
			if (nodeElement == null) {
				return "";
			}
			else if( nodeElement.getFirstChild() != null ) {
				// normalize merges adjacent text nodes, so the first child holds the whole text.
				nodeElement.normalize();
				String value = nodeElement.getFirstChild().getNodeValue();
				if (value == null) {
					value = "";
				}
				return value;
			}
			else {
				return "";
			}
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Switches to the not-verified layout and fills the code and message, userpreference first and
	 * then quicksignup.
	 */
	private void showNotVerifiedView() {
		notVerifiedLayout.setVisibility(View.VISIBLE);
		addMobileLayout.setVisibility(View.GONE);
		// Message one is only ever made visible here; nothing in this method hides it again.
		if (hasPendingChanges == true) {
			TextView tvInlineMessageOne = (TextView) findViewById(R.id.tvInlineMessageOne);
			tvInlineMessageOne.setVisibility(View.VISIBLE);
		}
		TextView tvInlineMessageTwo = (TextView) findViewById(R.id.tvInlineMessageTwo);
		TextView tvVerificationCode = (TextView) findViewById(R.id.tvVerificationCode);
		TextView tvResendVerificationCode = (TextView) findViewById(R.id.tvResendVerificationCode);
		TextView tvEditMobileNumberForVerification = (TextView) findViewById(R.id.tvEditMobileNumberForVerification);
		
		// If both sources are empty, verificationCode keeps its value from onCreate or from an
		// earlier call.
		if (!XmlUtils.getGrandchildText("userpreference", "mobileverification", "verificationcode").equalsIgnoreCase("")) {
			verificationCode = XmlUtils.getGrandchildText("userpreference", "mobileverification", "verificationcode");
		}
		else if (!XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "verificationcode").equalsIgnoreCase("")) {
			verificationCode = XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "verificationcode");
		}		
		
		// If both messages are empty, the text view keeps its layout text.
		if (!XmlUtils.getGrandchildText("userpreference", "mobileverification", "inlinemessage").equalsIgnoreCase("")) {
			tvInlineMessageTwo.setText(XmlUtils.getGrandchildText("userpreference", "mobileverification", "inlinemessage"));
		}
		else if (!XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "inlinemessage").equalsIgnoreCase("")) {
			tvInlineMessageTwo.setText(XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "inlinemessage"));
		}		
		
		tvVerificationCode.setText(verificationCode);
		// Resend and edit are wired again on each call, so the listeners always hold the current
		// activity.
		tvResendVerificationCode.setOnClickListener(new MobileNumberSubmitListener(this));
		tvEditMobileNumberForVerification.setOnClickListener(new MobileNumberConfirmListener(this));
	}
	
	/**
	 * Switches to the add layout and wires the register, learn-more and supported-operators links.
	 */
	final void showAddMobileView() {
		notVerifiedLayout.setVisibility(View.GONE);
		addMobileLayout.setVisibility(View.VISIBLE);
		TextView tvRegisterUser = (TextView) findViewById(R.id.tvRegisterUser);
		TextView tvLearnMore = (TextView) findViewById(R.id.tvLearnMore);
		TextView tvSupportedOperators = (TextView) findViewById(R.id.tvSupportedOperators);
		// Prefills only when a number is known and mobileNumberMissing is "0", the same condition onCreate uses
		// to load the number.
		if (!mobileAreaCode.equals("") && XmlRequestBuilder.mobileNumberMissing.equalsIgnoreCase("0")) {
			EditText etUserMobileNumber = (EditText) findViewById(R.id.etUserMobileNumber);
			etUserMobileNumber.setText(mobileAreaCode + mobilePrefix + mobileNumber);
		}
		tvRegisterUser.setOnClickListener(new MobileNumberValidateListener(this));
		tvSupportedOperators.setOnClickListener(new TermsOfServiceListener(this));
		tvLearnMore.setOnClickListener(new HelpLinkListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// Request 0 is the number sign-up; the follow-up runs only when
				// checkErrorWithAlert returns true.
				if (ActivityError.checkErrorWithAlert(appContext, true, false)) {
					returnToVerification = false;
					hasPendingChanges = true;
					smsOptIn = true;
					// Setting mobileNumberMissing to "0" lets a later showAddMobileView prefill this number.
					XmlRequestBuilder.mobileNumberMissing = "0";
					// The new number comes from the quicksignup response, not from userpreference.
					mobileAreaCode = XmlUtils.getChildText("quicksignup", "mobileareacode");
					mobilePrefix = XmlUtils.getChildText("quicksignup", "mobileprefix");
					mobileNumber = XmlUtils.getChildText("quicksignup", "mobilenumber");
					showNotVerifiedView();
				}
			}
			else if (requestCode == 1) {
				if (ActivityError.checkErrorWithAlert(appContext, true, false)) {
					hasPendingChanges = false;
				}
			}
			else if (requestCode == 2) {
				// Request 2 is the preferences save started by the back key; on success it reports
				// RESULT_OK to the caller and closes.
				if (ActivityError.checkErrorWithAlert(appContext, false, false)) {
					XmlRequestBuilder.preferencesSaved = true;
					hasPendingChanges = false;
					this.setResult(RESULT_OK);
					this.finish();
				}
			}
			else if (requestCode == 3) {
				if (ActivityError.checkErrorWithAlert(appContext, true, false)) {
					// Request 3 loads the terms-of-service options, appends "operators.htm" to the
					// first entry of the "value" array, and opens that page. The result of request
					// 4 matches no branch here.
					XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
					Intent intent = new Intent(appContext, ActivityTermsOfService.class);
					intent.putExtra("fromSignUp", true);
					intent.putExtra("termsofServiceURL", ((String[]) XmlRequestBuilder.termsOfServiceOptions.get("value"))[0]+ "operators.htm");
					startActivityForResult(intent, 4);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flags are static and would otherwise carry over from an earlier instance, so each
		// creation resets them.
		appContext = this;
		hasPendingChanges = false;
		smsOptIn = false;
		returnToVerification = false;
		// Must run before any getXmlNodeText call; otherwise those calls read an old or null
		// document and return "".
		xmlDocument = XmlRequestBuilder.document;
		// The layout must be set before the view methods below call findViewById.
		setContentView(R.layout.settings_add_edit_mobile_number);
		notVerifiedLayout = (LinearLayout) findViewById(R.id.llMobileNumberNotVerified);
		addMobileLayout = (LinearLayout) findViewById(R.id.llAddMobileNumber);
		verifiedStatus = XmlUtils.getGrandchildText("userpreference", "mobileverification", "verified");
		if (!XmlUtils.getGrandchildText("userpreference", "mobileverification", "verificationcode").equalsIgnoreCase("")) {
			verificationCode = XmlUtils.getGrandchildText("userpreference", "mobileverification", "verificationcode");
		}
		else if (!XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "verificationcode").equalsIgnoreCase("")) {
			verificationCode = XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "verificationcode");
		}
		// The number is loaded only when mobileNumberMissing is "0". In every other case all three
		// parts are blanked, so the add view shows an empty field.
		if (XmlRequestBuilder.mobileNumberMissing.equals("0")) {
			if (!XmlUtils.getChildText("userpreference", "mobileareacode").equalsIgnoreCase("")) {
				mobileAreaCode = XmlUtils.getChildText("userpreference", "mobileareacode");
				mobilePrefix = XmlUtils.getChildText("userpreference", "mobileprefix");
				mobileNumber = XmlUtils.getChildText("userpreference", "mobilenumber");
			}
			else if (!XmlUtils.getChildText("quicksignup", "mobileareacode").equalsIgnoreCase("")) {
				mobileAreaCode = XmlUtils.getChildText("quicksignup", "mobileareacode");
				mobilePrefix = XmlUtils.getChildText("quicksignup", "mobileprefix");
				mobileNumber = XmlUtils.getChildText("quicksignup", "mobilenumber");				
			}
			else {
				mobileAreaCode = "";
				mobilePrefix = "";
				mobileNumber = "";
			}
		}
		else {
			mobileAreaCode = "";
			mobilePrefix = "";
			mobileNumber = "";
		}
		// mobileNumberMissing "1" forces the add view whatever the verified status; a status other than "0" or
		// "1" calls neither view method.
		if (XmlRequestBuilder.mobileNumberMissing.equals("1")) {
			showAddMobileView();
		}
		else if (verifiedStatus.equalsIgnoreCase("0")) {
			showNotVerifiedView();
		}
		else if (verifiedStatus.equalsIgnoreCase("1")) {
			showAddMobileView();
		}
		// super.onCreate runs last, after the layout and the chosen view are set up.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press returns true, so the system never handles back on this screen.
		boolean returnValue;
		switch  (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The branches are checked in order: a pending return to verification comes before
				// saving, and saving comes before closing.
				if (returnToVerification == true) {
					returnToVerification = false;
					showNotVerifiedView();
					returnValue = true;
				}
				else if (hasPendingChanges == true) {
					// Save the current preferences before leaving
					hasPendingChanges = false;
					// The array positions must match the order saveUserPreferences expects.
					// smsOptIn is set once a number is signed up, so text reminders are then sent "1".
					XmlRequestBuilder.responseText = XmlRequestBuilder.saveUserPreferences(new String[]{
						getXmlNodeText("timezone"),
						smsOptIn == true ? "1" : "0",
						getXmlNodeText("emailactive"),
						getXmlNodeText("rxrefill"),
						getXmlNodeText("rxrefillnoofdays"),
						getXmlNodeText("dosage"),
						getXmlNodeText("doctorappointment"),
						getXmlNodeText("sendreminderhour"),
						getXmlNodeText("onphonereminderactive"),
						getXmlNodeText("gcmactive"),
						getXmlNodeText("informativemessageactive"),
						getXmlNodeText("offermessageactive"),
						getXmlNodeText("adherencemessageactive"),
						getXmlNodeText("onphonereminderdays"),
						getXmlNodeText("showrxnames"),
						getXmlNodeText("language"),
						getXmlNodeText("sortorderpreference"),
						getXmlNodeText("hideexpiredprescriptions"),
						getXmlNodeText("hidezerorefillprescriptions")
					});
					// The save request is sent by ActivityHTTPRequest, and its outcome returns as
					// request 2 in onActivityResult.
					Intent intent = new Intent(appContext, ActivityHTTPRequest.class);
					startActivityForResult(intent, 2);
					returnValue = true;
				}
				else {
					this.finish();
					returnValue = true;
				}
				break;
			default:
				// Keys other than back go to the default Activity handling.
				returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	
	/**
	 * HeaderControl.currentActivity is set before super.onResume, so the header uses the
	 * verification or add variant for this screen.
	 */
	@Override
	protected void onResume() {
		// The verification header is used unless mobileNumberMissing is "1" and a code exists in either source.
		if (!XmlRequestBuilder.mobileNumberMissing.equalsIgnoreCase("1") && (!XmlUtils.getGrandchildText("userpreference", "mobileverification", "verificationcode").equalsIgnoreCase("") || !XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "verificationcode").equalsIgnoreCase(""))) {
			HeaderControl.currentActivity = "TextMessagingServicesVerification";	
		}
		else {
			HeaderControl.currentActivity = "TextMessagingServicesAdd";	
		}		
		super.onResume();
	}	
	
}
