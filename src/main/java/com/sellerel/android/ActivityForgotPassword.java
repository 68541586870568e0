package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

/**
  * This class defines the forgot password user interface (UI).
  *
  */
public class ActivityForgotPassword extends Activity {

	/**
	 * These fields are bound in onCreate and stay null when the screen is recreated.
	 */
	EditText usernameField;
	EditText lastNameField;
	EditText passwordField;
	EditText confirmPasswordField;
	EditText zipField;
	EditText emailField;
	EditText phoneField;
	Context context;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case (0):
			// on request complete
			if (resultCode == RESULT_OK) {
				try {
					// With both flags false, an error message is shown inside checkErrorWithAlert
					// and nothing more happens here. On success, the alertmessage is shown in an
					// error-style dialog whose OK goes to ForgotPasswordDismissListener.
					if (ActivityError.checkErrorWithAlert(context, false, false)) {
						AlertDialog dlg;
						String message;
						message = com.sellerel.android.utils.XmlUtils.getElementText("alertmessage");
						dlg = com.sellerel.android.utils.AppUtils.buildErrorDialog(context, message);
						dlg.setButton(context.getString(R.string.btnOK), new ForgotPasswordDismissListener(this));
						dlg.show();
					}
				} catch (Exception e) {
					/*
					 * Exception in handling the forgot password response.
					 */
					ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(), e);;
					// lastError must be set before ActivityError starts, since severity 0 may read
					// its error code.
					Intent ierror = new Intent(context, ActivityError.class);
					ierror.putExtra("severity", 0);
					startActivity(ierror);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// A bundle carrying "isDestroyed" means a system recreation. Then the form is not rebuilt
		// and AppUtils.resetAndRestart takes over.
		try {
				// if the activity is being recreated
				if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
					com.sellerel.android.utils.AppUtils.resetAndRestart(context);
				} else {
					try {
						// set the UI
						setContentView(R.layout.forgot_your_password);
						// Every field is looked up for the listeners. Only the username is
						// prefilled, from the stored "username" value.
						usernameField = (EditText) findViewById(R.id.etUsername);
						lastNameField = (EditText) findViewById(R.id.etLastName);
						passwordField = (EditText) findViewById(R.id.etPassword);
						confirmPasswordField = (EditText) findViewById(R.id.etConfirmPassword);
						zipField = (EditText) findViewById(R.id.etZip);
						emailField = (EditText) findViewById(R.id.etEmailAddress);
						phoneField = (EditText) findViewById(R.id.etPhoneNumber);
						Button changePwd = (Button) findViewById(R.id.btnChangePassword);
						Button clear = (Button) findViewById(R.id.btnClear);
						// pre-populate the stored username
						usernameField.setText(com.sellerel.android.utils.AppUtils.loadDecrypted(context, "username"));
						changePwd.setOnClickListener(new ForgotPasswordSubmitListener(this, (byte) 0));
						clear.setOnClickListener(new ForgotPasswordClearListener(this, (byte) 0));
					} catch (Exception e) {
						/*
						 * Exception in setting up Forgot password main activity screen OnCreate.
						 */
						ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(), e);;
						Intent ierror = new Intent(context, ActivityError.class);
						ierror.putExtra("severity", 0);
						startActivity(ierror);
					}
				}
		} catch (Exception e) {
			/*
			 * Exception in restoring or setting up Forgot password activity screen OnCreate.
			 */
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(), e);;
			Intent ierror = new Intent(context, ActivityError.class);
			ierror.putExtra("severity", 0);
			startActivity(ierror);
		}
	}

	/** End of method onCreate */

	@Override
	protected void onResume() {
		// Records this screen's name in HeaderControl each time it comes to the front.
		HeaderControl.currentActivity = "Forgotpassword";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Lets onCreate tell a system recreation from a fresh start.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
/** End of Class ActivityForgotPassword */
