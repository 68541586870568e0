package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
  * Activity that handles errors best handled in the UI thread.
  * Local error handling is done where possible.
  */
public class ActivityError extends Activity {

	/** The last error instance reported. */
	public static com.sellerel.android.utils.ErrorReport lastError;
	/**
	 * Set to this activity in onCreate and used for dialogs and intents.
	 */
	Context activityContext;

	/**
	 * Check error from server response and implement a alert.If alert is not to be displayed,need to pass false.
	 *  
	 */
	public static boolean checkErrorAndAlert(final Context context, final boolean isalert) {
		// Returns false only when the response has a non-empty errormessage, and that error is not
		// shown here. With isalert true, a non-empty alertmessage is shown and the result stays
		// true.
		String message;
		boolean ret = true;
		message = com.sellerel.android.utils.XmlUtils.getElementText("errormessage");
		if (message.equalsIgnoreCase("")) {
			if (isalert) {
				String alertMessage = com.sellerel.android.utils.XmlUtils.getElementText("alertmessage");
				if (!alertMessage.equalsIgnoreCase("")) {
					com.sellerel.android.utils.AppUtils.showInfo(context, alertMessage);
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}
	/* End of method checkErrorAndAlert */

	/**
	 * Check error from server response and implement a alert.If alert is to be displayed need to pass isAlert true;
	 * with clearError true, a displayed alert makes the result false.
	 *  
	 */
	public static boolean checkErrorWithAlert(final Context context, final boolean isAlert, final boolean clearError) {
		// Unlike checkErrorAndAlert, this shows the error message itself. Results: error gives
		// false; no error and no alert gives true; alert shown gives true, or false when
		// clearError is true.
		String message;
		boolean ret = false;
		message = com.sellerel.android.utils.XmlUtils.getElementText("errormessage");
		if (message.equalsIgnoreCase("")) {
			ret = true;
			if (isAlert) {
				String alertMessage = com.sellerel.android.utils.XmlUtils.getElementText("alertmessage");
				if (!alertMessage.equalsIgnoreCase("")) {
					com.sellerel.android.utils.AppUtils.showInfo(context, alertMessage);
					if (clearError) {
						ret = false;
					}
				}
			}
		} else {
			com.sellerel.android.utils.AppUtils.showError(context, message);
		}
		return ret;
	}
	/* End of method checkErrorWithAlert */

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case (0):
			// With a session token, logout is sent through ActivityHTTPRequest and its result
			// returns as code 1 below. Without one, state is reset locally.
			if (resultCode == RESULT_OK) {
				// if the user was logged
				// a logout request is made in the background
				if (!com.sellerel.android.utils.XmlRequestBuilder.sessionId.equals("")) {
					// logout
					com.sellerel.android.utils.XmlRequestBuilder.responseText = com.sellerel.android.utils.XmlRequestBuilder.logout();
					// and send request
					startActivityForResult(new Intent(activityContext, ActivityHTTPRequest.class), 1);
				} else {
					// if the user was not logged in just show login screen
					com.sellerel.android.utils.AppUtils.resetSessionState();
					com.sellerel.android.utils.XmlRequestBuilder.loggedIn = false; //clear the logged-in flag and proceed to welcome page
					Intent welcomeIntent = new Intent(activityContext, ActivityWelcomePage.class);
					System.gc();
					// CLEAR_TOP closes any activities above an existing welcome page, so Back
					// cannot return into the previous screens.
					welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(welcomeIntent);
				}
			}
			break;

		case (1):

			if (resultCode == RESULT_OK) {
				// if there was a problem with the logout request
				String message = com.sellerel.android.utils.XmlUtils.getElementText("alertmessage");
				// An alertmessage from the logout response is shown first. ErrorLogoutListener
				// handles its OK instead of going straight to the welcome page.
				if (!message.equalsIgnoreCase("")) {
					AlertDialog dlg;
					dlg = com.sellerel.android.utils.AppUtils.buildErrorDialog(activityContext, message);
					dlg.setButton(activityContext.getString(R.string.btnOK), new ErrorLogoutListener(this));
					dlg.show();
				} else {
					// otherwise reset session state, show welcome page
					com.sellerel.android.utils.AppUtils.resetSessionState();
					com.sellerel.android.utils.XmlRequestBuilder.loggedIn = false; //clear the logged-in flag and proceed to welcome page
					Intent welcomeIntent = new Intent(activityContext, ActivityWelcomePage.class);
					System.gc();
					welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(welcomeIntent);
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		String message;
		AlertDialog dlg;
		Bundle extras = getIntent().getExtras();
		// The extras bundle is used without a null check, so callers must always pass extras. A
		// missing "severity" key reads as 0.
		int severity = extras.getInt("severity");
		//display logout alert with yes no buttons
		if (severity == 4) {
			//default message when session active
			message = activityContext.getString(R.string.confLogout);
			//if there is no session active then change the message
			if (XmlRequestBuilder.sessionId.equals("") || XmlRequestBuilder.sessionExpired.booleanValue()) {
				message = activityContext.getString(R.string.confLogoutNoSession);
			}
			// Severity 4 is a logout confirmation: Yes goes to ErrorContinueListener and No to
			// ErrorDismissListener. The text depends on whether a live session exists.
			dlg = AppUtils.buildErrorDialog(activityContext, message);
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, activityContext.getString(R.string.btnYes),
					new ErrorContinueListener(this));
			dlg.setButton(DialogInterface.BUTTON_NEGATIVE, activityContext.getString(R.string.btnNo),
					new ErrorDismissListener(this));
			dlg.show();
		} else if (severity == 0) {
			// Without a clientDisplayName in config, no dialog is shown. An active session is
			// logged out through request code 1; otherwise the welcome page opens.
			if (XmlRequestBuilder.config.get("clientDisplayName") == null
					|| XmlRequestBuilder.config.get("clientDisplayName").equals("")) {
				if (!XmlRequestBuilder.sessionId.equals("")) {
					// logout
					XmlRequestBuilder.responseText = XmlRequestBuilder.logout();
					// and send request
					startActivityForResult(new Intent(activityContext, ActivityHTTPRequest.class), 1);
				} else {
					AppUtils.resetSessionState();
					Intent introlocate = new Intent(activityContext, ActivityWelcomePage.class);
					System.gc();
					introlocate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(introlocate);
				}
			} else {
				// Severity 0 relies on the caller having set lastError before starting this
				// activity. Its error code is passed on to ErrorRetryListener.
				int code = lastError.getErrorCode();
				message = activityContext.getString(R.string.errorGeneric);
				// The generic text switches to the not-logged variant whenever no HTTP request is
				// marked active.
				if (!ActivityHTTPRequest.requestActive) {
					message = activityContext.getString(R.string.errorGenericNotLogged);
				}
				dlg = AppUtils.buildAlertDialog(activityContext, message);
				dlg.setButton(activityContext.getString(R.string.btnOK), new ErrorRetryListener(this, code));
				dlg.show();
			}
		} else {
			// Any other severity reads a "message" extra. An empty message takes the same logout
			// or welcome path as a missing display name.
			message = extras.getString("message");
			if (XmlRequestBuilder.config.get("clientDisplayName") == null
					|| XmlRequestBuilder.config.get("clientDisplayName").equals("") || message.equals("")) {
				if (!XmlRequestBuilder.sessionId.equals("")) {
					// if the user was logged
					// a logout request is made in the background
					// logout
					XmlRequestBuilder.responseText = XmlRequestBuilder.logout();
					// and send request
					startActivityForResult(new Intent(activityContext, ActivityHTTPRequest.class), 1);
				} else {
					AppUtils.resetSessionState();
					Intent introlocate = new Intent(activityContext, ActivityWelcomePage.class);
					System.gc();
					introlocate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(introlocate);
				}
			} else {
				dlg = AppUtils.buildAlertDialog(activityContext, message);
				// The severity is handed to ErrorRecoveryListener so OK can act on it.
				dlg.setButton(activityContext.getString(R.string.btnOK), new ErrorRecoveryListener(this, severity));
				dlg.show();
			}
		}
	}
}
/** End of Class ActivityError */
