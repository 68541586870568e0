/*
 * Collects a new password and its confirmation, and shows the reply to the change request.
 * PasswordCreateSubmitListener handles Done, and a code 0 result shows either the server's inline
 * message or its error message in a dialog. Pressing Back asks whether to discard the entries and
 * quit.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityChangePasswordCreatePassword extends Activity {

	/**
	 * Copied from the launching intent's extras. onCreate has no try block, so a missing extras
	 * bundle crashes it.
	 */
	String phoneNumberPart1, phoneNumberPart2, phoneNumberPart3, firstName,
			dateOfBirth;
	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only an OK result with code 0 is handled. Anything else leaves the screen as it is.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {

				try {
					// A non-empty inlinemessage means the first dialog, which gets its own dialog
					// object in its listener. Otherwise the errormessage element is shown with a
					// listener that only takes the activity.
					if (!XmlUtils.getChildText("changemscriptspassword",
							"inlinemessage").equalsIgnoreCase("")) {
						String message = null;
						message = XmlUtils.getChildText("changemscriptspassword",
								"inlinemessage");
						AlertDialog alertDialog = AppUtils
								.buildErrorDialog(context, message);
						// Not cancellable, so OK is the only way to close either dialog.
						alertDialog.setCancelable(false);
						alertDialog.setButton(
								context.getString(R.string.btnOK),
								new PasswordChangeDialogListener(ActivityChangePasswordCreatePassword.this, alertDialog));
						alertDialog.show();

					} else {
						String message = null;
						message = XmlUtils.getElementText("errormessage");
						AlertDialog alertDialog = AppUtils
								.buildErrorDialog(context, message);
						alertDialog.setCancelable(false);
						alertDialog.setButton(
								context.getString(R.string.btnOK),
								new PasswordChangeLoginListener(ActivityChangePasswordCreatePassword.this));
						alertDialog.show();
					}

				} catch (Exception e) {
					// if exception then report it!
					ActivityError.lastError = new ErrorReport(this.getClass()
							.toString(), e);
					Intent errorIntent = new Intent(context, ActivityError.class);
					errorIntent.putExtra("severity", 0);
					startActivity(errorIntent);
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		phoneNumberPart1 = getIntent().getExtras().getString(
				"phoneNumberPart1");
		phoneNumberPart2 = getIntent().getExtras().getString(
				"phoneNumberPart2");
		phoneNumberPart3 = getIntent().getExtras().getString(
				"phoneNumberPart3");
		firstName = getIntent().getExtras().getString("FirstName");
		dateOfBirth = getIntent().getExtras().getString("DateOfBirth");

		setContentView(R.layout.change_password_create_password);

		TextView done = (TextView) findViewById(R.id.tvDone);

		// Loading the font
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Lato-Reg.ttf");

		EditText etCreatePassword = (EditText) findViewById(R.id.etCreatePassword);
		EditText etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);

		etCreatePassword.setTypeface(font);
		etConfirmPassword.setTypeface(font);

		done.setOnClickListener(new PasswordCreateSubmitListener(ActivityChangePasswordCreatePassword.this));

	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Every key goes to super first. Back also opens the discard prompt, and the method
		// returns false for all keys.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(context.getString(R.string.titleSetupAccount));
			alertDialog.setCancelable(false);
			alertDialog.setIcon(R.drawable.ic_dialog_alert);
			alertDialog.setMessage(context
					.getString(R.string.confDiscardInformationAndQuit));
			// Yes goes to PasswordChangeLoginDialogListener and Cancel to
			// PasswordChangeCancelListener, both given this activity.
			alertDialog.setPositiveButton(context.getString(R.string.btnYes),
					new PasswordChangeLoginDialogListener(ActivityChangePasswordCreatePassword.this));
			alertDialog.setNegativeButton(context.getString(R.string.btnCancel),
					new PasswordChangeCancelListener(ActivityChangePasswordCreatePassword.this));
			alertDialog.show();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Uses the same header label as the mobile number screen.
		HeaderControl.currentActivity = "ForgotPasswordMobileUser";
		super.onResume();
	}
}
