/*
 * Shows the device verification step, reached from registration or mobile login, and caches fields
 * from the current response in static strings that clearFields resets. onCreate reads the
 * "ismobile" and "fromlogin" extras to decide which controls to show and whether to cache the
 * mobile number parts, then displays the server's inline messages and alert. startHttpRequest asks
 * ActivityHTTPRequest for user preferences under request code 3; a successful result fills any
 * empty lookup lists, stores the access-number flag and terms options, and hands over to
 * ActivityAccountsNew with RESULT_OK. Pressing Back or choosing logout can route to ActivityError
 * with severity 4.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

/**
 * Activity to handle the mobile device verification
 */
public class ActivityMobileDeviceVerification extends Activity{

	Context context;
	private boolean isMobile;
	private boolean fromLogin;
	/**
	 * Holds the XmlRequestBuilder.document reference taken in onCreate; reassigning that field
	 * later does not change what this one points to.
	 */
	static Document registrationDocument;
    /**
     * These fields are static so the values outlive this activity; they keep their values until
     * clearFields runs or the next onCreate overwrites them.
     */
    public static String timezone = "";
    public static String primaryStoreId = "";
    public static String mobileIntCode = "";
    public static String mobileAreaCode = "";
    public static String mobilePrefix = "";
    public static String mobileNumber = "";
    
    //Clear all cached static fields
    public static void clearFields() {
    	timezone = "";
    	primaryStoreId = "";
    	
    	mobileIntCode = "";
        mobileAreaCode = "";
        mobilePrefix = "";
        mobileNumber = "";
	}
	
	public final void startHttpRequest() {
	    try {
	        // The "0" argument is passed unchanged to getUserPreferences, and the built request is
	        // placed in responseText before ActivityHTTPRequest starts.
	        XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
	        // Code 3 is the result that onActivityResult answers by opening the accounts screen.
	        startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 3);
	    } catch (Exception e) {
	        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	        Intent errorIntent = new Intent(context, ActivityError.class);
	        errorIntent.putExtra("severity", 0);
	        startActivity(errorIntent);
	    }
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        
        try {
            //Check if the request was successful
        	if (requestCode == 2 && resultCode == RESULT_OK) {
    			if (ActivityError.checkErrorWithAlert(context, true, false)) {

    			}
    		} else {
    			//Check if the request was successful
    			if(requestCode == 3 && resultCode == RESULT_OK) {
    				// All the follow-up work requires checkErrorWithAlert to return true.
    				if (ActivityError.checkErrorWithAlert(context, true, false)) {
    					// Each lookup list is fetched only while it is empty, so lists that are
    					// already loaded are reused.
    					if(XmlRequestBuilder.hourOfDayOptions.isEmpty()){
							AppUtils.storeLookupData("codes", "Hour of Day");
						}
						if(XmlRequestBuilder.timeZoneOptions.isEmpty()){
							AppUtils.storeLookupData("codes", "Time Zone");
						}
						if(XmlRequestBuilder.sortOrderOptions.isEmpty()){
							AppUtils.storeLookupData("codes", "Sort Order Preference");
						}
						if(XmlRequestBuilder.multiLanguageCodes.isEmpty()){
							XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes", "MultiLanguage");
						}
						
						XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");
						// Unlike the lists above, the terms-of-service options are fetched again
						// every time.
						XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
						
						//Open the accounts screen
						try {
							// Toolbar button 4 is marked as selected before the accounts screen
							// opens.
							MainMenuToolbar.selectedButton = 4;
							
							if (XmlRequestBuilder.hourOfDayOptions.isEmpty()) {
								AppUtils.storeLookupData("codes", "Hour of Day");
							}
							if (XmlRequestBuilder.timeZoneOptions.isEmpty()) {
								AppUtils.storeLookupData("codes", "Time Zone");
							}
							
				        	Intent openAccountsStatus = new Intent(context, ActivityAccountsNew.class);
				        	
				        	startActivity(openAccountsStatus);
				        	// RESULT_OK is set before finish so that a caller which started this
				        	// screen for a result sees success.
				        	setResult(RESULT_OK);
				        	finish();
						} catch (Exception e) {
				            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
				            Intent errorIntent = new Intent(context, ActivityError.class);
				            errorIntent.putExtra("severity", 0);
				            startActivity(errorIntent);
				        }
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

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
	    
	    try {
			// Only onSaveInstanceState sets this flag, so a recreated instance restarts the app
			// instead of redrawing the screen.
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {	    
			    AppUtils.resetAndRestart(context);
			} else {
	        	registrationDocument = XmlRequestBuilder.document;
	        	// timezone and primaryStoreId are read from the response only when the caller did
	        	// not mark them as already available; otherwise the earlier cached values stay.
	        	if (!getIntent().getBooleanExtra("otherInfoAvailable", false)) {   		
	        		//Cache the other fields
		        	timezone = XmlUtils.getElementText("timezone");
		        	primaryStoreId = XmlUtils.getElementText("primarystoreid");        		
	        	}
	        	
				//Get the state of the application (mobile/registration)
                isMobile = getIntent().getBooleanExtra("ismobile", false);
                //indicator that the call is coming from mobile login
                fromLogin = getIntent().getBooleanExtra("fromlogin", false);
                
              //Cache the mobile number fields
            	if (fromLogin) {

		           	   // The four phone parts are cached only in the mobile-login flow; other
		           	   // flows keep whatever values were cached before.
		           	   mobileIntCode = XmlUtils.getElementText("mobileintcode");
		        	   mobileAreaCode = XmlUtils.getElementText("mobileareacode");
		        	   mobilePrefix = XmlUtils.getElementText("mobileprefix");
		        	   mobileNumber = XmlUtils.getElementText("mobilenumber");
		           
        	}
        	
            //Display the user interface
            try {
				setContentView(R.layout.mobile_device_verification);
				
				TextView registrationDetails = (TextView) findViewById(R.id.tvRegistrationDetails);
				TextView verificationDetails = (TextView) findViewById(R.id.tvVerificationDetails);
				TextView verificationCode = (TextView) findViewById(R.id.tvVerificationCode);
				Button resendDeviceVerification	= (Button) findViewById(R.id.btnResendDeviceVerification);
				Button editMobileNumber = (Button) findViewById(R.id.btnEditMobileNumber);
				Button deviceVerificationContinue = (Button) findViewById(R.id.btnDeviceVerificationContinue);
				LinearLayout resendVerCodeArea = (LinearLayout) findViewById(R.id.llResendVerCodeArea);
				TextView titleMSR = (TextView) findViewById(R.id.tvPageTitle);
				
				//Handle getting here from both the registration and the login menus
				if (!isMobile) {
					titleMSR.setText(R.string.titleMobileSignUp);
				}
	        	
				//Display messages
				registrationDetails.setText(XmlUtils.getChildText("registrationdetail", "inlinemessage"));
	        	verificationDetails.setText(XmlUtils.getChildText("verificationcodedetail", "inlinemessage"));
	        	
	        	// Only the mobile flow wires the resend and edit buttons; the other flow hides
	        	// them along with the verification code, leaving Continue, which is wired in both
	        	// flows.
	        	if(isMobile){
	        		//Handle clicks
	            	resendDeviceVerification.setOnClickListener(new ResendCodeListener(this, (byte) 0));
	            	editMobileNumber.setOnClickListener(new EditMobileNumberListener(this, (byte) 0));
	        	} else {
	        		//Only display the continue button
	        		resendVerCodeArea.setVisibility(View.GONE);
	        		verificationCode.setVisibility(View.GONE);
	        	}
                deviceVerificationContinue.setOnClickListener(new DeviceVerificationContinueListener(this, (byte) 0));
				
            } catch (Exception e) {
	            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	            Intent errorIntent = new Intent(context, ActivityError.class);
	            errorIntent.putExtra("severity", 0);
	            startActivity(errorIntent);
	        }
            
            // This runs after the layout block even when building the layout failed, and shows the
            // response's alert message.
            AppUtils.showInfo(context, XmlUtils.getElementText("alertmessage"));
			}
	    } catch (Exception e) {
    		ActivityError.lastError = new ErrorReport(getClass().toString(), e);
    		Intent errorIntent = new Intent(context, ActivityError.class);
    		errorIntent.putExtra("severity", 0);
    		startActivity(errorIntent);
    	}
    	      
     }
	 
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_default, menu);
        return true;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean value;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: 
				// getCallingActivity is null when this screen was started without asking for a
				// result.
				ComponentName called = getCallingActivity();
				if (called != null) {
					// Back pressed in a login-started flow is consumed and turned into the
					// severity 4 request to ActivityError.
					if (called.getClassName().toString().contains("ActivityLoginMain")) {
						
						Intent actErr = new Intent(context, ActivityError.class);
						
			        	actErr.putExtra("severity", 4);
			        	startActivity(actErr);
			        	
			        	value = true;
					} else {
						// Any other caller gets normal back handling.
						value = super.onKeyDown(keyCode, msg);
					}
				} else {
					// A launch that was not started for a result is treated the same way as one
					// started from login.
					Intent actErr = new Intent(context, ActivityError.class);
					
		        	actErr.putExtra("severity", 4);
		        	startActivity(actErr);
		        	
		        	value = true;
				}
				break;
			 
			default:
				value = super.onKeyDown(keyCode, msg);
		}
		
		return value;
	}

	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	try {
	    	// Logout is handed to ActivityError with severity 4, and the event is still passed to
	    	// super.
	    	if (R.id.itLogout == item.getItemId()) {
	    		Intent actErr = new Intent(context, ActivityError.class);
	    		
	        	actErr.putExtra("severity", 4);
	        	startActivity(actErr);
	    	}
    	} catch (Exception e) {
        	ActivityError.lastError = new ErrorReport(getClass().toString(), e);
        	Intent errorIntent = new Intent(context, ActivityError.class);
        	errorIntent.putExtra("severity", 0);
        	startActivity(errorIntent);
        }
    	
    	return super.onMenuItemSelected(featureId, item);
    }
	
	@Override
	protected void onResume() {
		// The screen name is recorded before super.onResume runs.
		HeaderControl.currentActivity = "Mobiledeviceverification";
	    super.onResume();
	}
	   
	@Override
	public void onSaveInstanceState(Bundle savedInstance) {
	    // Written before super so the flag is included in the state that onCreate checks on
	    // recreation.
	    savedInstance.putBoolean("isDestroyed", true);
	    super.onSaveInstanceState(savedInstance);
	}
	 
}
