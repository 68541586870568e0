package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

/**
  * This class defines an email verification screen. It is used to verify an email address by requesting
  * a verification email.
  * 
  * If an email address is passed in, it is shown as the registered address and cannot be edited.
  * 
  */
public class ActivityEmailVerification extends Activity {

	/**
	 * Set to this activity in onCreate before any dialog, listener or error intent uses it.
	 */
	Context context;
	EditText emailField;
	private String emailAddress = "";
	
	
	/**
	 * Only request code 0 with RESULT_OK is handled; other codes and cancelled results leave the
	 * screen as it is.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: //on request complete
			if (resultCode == RESULT_OK) {
				try {
					String errorMessage = com.sellerel.android.utils.XmlUtils.getElementText("errormessage");
					// A non-empty errormessage in the response wins over any alertmessage. When
					// both are empty nothing is shown and the screen stays open.
					if (!errorMessage.equalsIgnoreCase("")) {
						com.sellerel.android.utils.AppUtils.showError(context, errorMessage);
					} else {
						
						String alertMessage = com.sellerel.android.utils.XmlUtils.getElementText("alertmessage");
						if (!alertMessage.equalsIgnoreCase("")) {
							// The dialog is titled with the configured clientDisplayName, and OK
							// is handled by EmailVerificationDoneListener.
							new AlertDialog.Builder(context).setMessage(alertMessage).setIcon(R.drawable.ic_dialog_info)
									.setTitle(com.sellerel.android.utils.XmlRequestBuilder.config.get("clientDisplayName"))
									.setPositiveButton(context.
											getString(R.string.btnOK), 
											new EmailVerificationDoneListener(ActivityEmailVerification.this))
									.show();
						}
					}
				} catch (Exception e) {
					// lastError is set before ActivityError starts, because with severity 0 that
					// activity may read its error code.
					ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(), e);
					Intent ierror = new Intent(context, ActivityError.class);
					ierror.putExtra("severity", 0);
					startActivity(ierror);
				}
				
			}
			break;
		}
	}

	/** End of method onActivityResult */

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// The "isDestroyed" flag is written only in onSaveInstanceState. If it is present, the
		// system recreated this screen, so the layout is not built and AppUtils.resetAndRestart
		// takes over.
		try {
				// if the activity is being recreated
				if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
					com.sellerel.android.utils.AppUtils.resetAndRestart(context);
				} else {
					Intent intent = getIntent();
					// The extra may be missing. Null and "" both leave the email field editable
					// with the default texts.
					emailAddress = intent.getStringExtra("email_address");
					
					try {
						setContentView(R.layout.email_verification_activity);
						emailField = (EditText) findViewById(R.id.etEmailAddress);
						TextView tvTipText = (TextView) findViewById(R.id.tvEmailVerificationDialogTip2);
						TextView tvEmailAddressLabel = (TextView) findViewById(R.id.tvEmailAddress);
						Button sendVerificationMail = (Button) findViewById(R.id.btnSendVericationMail);
						
						if (emailAddress != null && !emailAddress.equalsIgnoreCase("")) {
							// With an address passed in, the field cannot take focus, so the
							// registered address is shown but not edited.
							emailField.setFocusable(false);
							emailField.setText(emailAddress);
							tvTipText.setText(context.getString(R.string.strSendVerificationRegisteredMailMessage));
							tvEmailAddressLabel.setText(context.getString(R.string.strYourEmailAddressRegisteredWithUs));
						}
						
						sendVerificationMail.setOnClickListener(new UserNameSubmitListener(this, (byte) 0));
						
					} catch (Exception e) {
						/*
						 * Exception in setting up EmailVerification activity screen OnCreate.
						 */
						ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(), e);;
						Intent ierror = new Intent(context, ActivityError.class);
						ierror.putExtra("severity", 0);
						startActivity(ierror);
					}
				}
		} catch (Exception e) {
			/*
			 * Exception in restoring or setting up EmailVerification activity screen OnCreate.
			 */
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(), e);;
			Intent ierror = new Intent(context, ActivityError.class);
			ierror.putExtra("severity", 0);
			startActivity(ierror);
		}
	}

	/** End of method onCreate */
	
	/** Capture back button press.
	 * Cancels and closes the screen
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch(keyCode)
		{
		// RESULT_CANCELED is set before finish so the caller sees a cancel. The key is still
		// passed to super afterwards.
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_CANCELED);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
    }
	/** End of method onKeyDown */

	@Override
	protected void onResume() {
		// Records this screen's name in the shared HeaderControl state each time it comes to the
		// front.
		HeaderControl.currentActivity = "EmailAddressVerification";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Lets onCreate tell a system recreation from a fresh start.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
	
}
/** End of Class ActivityEmailVerification */
