/*
 * Chooses what a tap on the email-verification control shows, based on via.emailVerified. For
 * null, "" or "-1" it opens ActivityEmailVerification with request code 3. For "0" it shows a
 * custom dialog with resend and change buttons. For "1" it shows a notice whose OK button sends
 * the change-email mail through ChangeEmailSendFromDialogListener. Any other value does nothing.
 * Exceptions open ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class EmailVerificationClickListener implements android.view.View.OnClickListener
{
	final ActivityRemindersVia via;

	private EmailVerificationClickListener(ActivityRemindersVia via) {
		this.via = via;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	EmailVerificationClickListener(ActivityRemindersVia via, byte unused) {
		this(via);
	}

	/**
	 * OnClick implementation
	 * @param v View that clicked
	 */
	public final void onClick (android.view.View v)
	{
		try
		{
			if(via.emailVerified == null ||
				via.emailVerified.equalsIgnoreCase("") ||
				 via.emailVerified.equalsIgnoreCase("-1"))
			{
				final Intent intent = new Intent(via.context, ActivityEmailVerification.class);
				intent.putExtra("email_address", via.emailAddress);
				via.startActivityForResult(intent, 3);
			}else
			if(via.emailVerified.equalsIgnoreCase("0"))
			{
				final Dialog dialog = new Dialog(via.context, R.style.dialogProcessing2);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.email_verification_dialog);
				final TextView  tipView         = (TextView)  dialog.findViewById(R.id.tvEmailVerificationDialogTip1);
				final Button    resendButton    = (Button)    dialog.findViewById(R.id.btnResendMail);
				final Button    changeButton    = (Button)    dialog.findViewById(R.id.btnChangeEmail);
				// The pending-verification string is a format pattern, and the current address is
				// substituted into it.
				tipView.setText(String.format(via.context.getString(R.string.strEmailVerificationPendingSelect),
					via.emailAddress));
				// Forced visible whatever the layout's initial state.
				changeButton.setVisibility(View.VISIBLE);
				// Both buttons get the dialog so they can dismiss it before opening their own
				// screens.
				resendButton.setOnClickListener(new ResendEmailClickListener(this, dialog));
				changeButton.setOnClickListener(new ChangeEmailDialogClickListener(this, dialog));
				dialog.show();
			}else
			if(via.emailVerified.equalsIgnoreCase("1"))
			{
				final AlertDialog dialog = AppUtils.buildErrorDialog(via.context,
											via.context.getString(R.string.strLaunchChangeEmailAddress));
				dialog.setButton(via.context.getString(R.string.btnOK), new ChangeEmailSendFromDialogListener(this));
				dialog.show();
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			final Intent intent = new Intent(via.context, ActivityError.class);
			intent.putExtra("severity", 0);
			via.startActivity(intent);
		}
	}
}
