/*
 * Handles a tap on the push reminder toggle after its checked state has changed. Unchecked sets
 * pushActiveValue to "0". Checked sets "1", unless makeAsDefault is non-null, non-empty and not
 * "0". In that case a confirmation asks first: Yes goes to PushRemindersConfirmListener, and
 * Cancel goes to PushRemindersCancelListener, which flips the toggle back. In the dialog branch
 * pushActiveValue is not set here.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Push Reminders Toggle
 *
 */
final class PushRemindersToggleClickListener implements android.view.View.OnClickListener
{
	final ActivityRemindersVia via;

	/**
	 * Parameterized constructor
	 * @param via Parent ActivityRemindersVia
	 */
	private PushRemindersToggleClickListener(ActivityRemindersVia via)
	{
		this.via = via;
	}

	/**
	 * The byte argument is ignored; this constructor just forwards to the private one.
	 */
	PushRemindersToggleClickListener(ActivityRemindersVia via, byte unused)
	{
		this(via);
	}

	/**
	 * OnClick implementation
	 */
	public final void onClick(android.view.View view)
	{
		try
		{
			if(via.pushToggle.isChecked())
			{
				if(XmlRequestBuilder.makeAsDefault != null && !XmlRequestBuilder.makeAsDefault.
					equalsIgnoreCase("") && !XmlRequestBuilder.makeAsDefault.equalsIgnoreCase("0"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(via.context);
					builder.setTitle(via.context.getString(R.string.lbPushReminders));
					// Not cancelable, so the dialog closes only through Yes or Cancel; otherwise a
					// back-press would skip the listener that reverts the toggle.
					builder.setCancelable(false);
					builder.setIcon(R.drawable.ic_dialog_alert);
					builder.setMessage(via.context.getString(R.string.confPushRemindersActiveOnDevice));
					builder.setPositiveButton(via.context.getString(R.string.btnYes), new PushRemindersConfirmListener(this));
					builder.setNegativeButton(via.context.getString(R.string.btnCancel), new PushRemindersCancelListener(this));
					builder.show();
				}else via.pushActiveValue = "1";
			}else via.pushActiveValue = "0";
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			final Intent intent     = new Intent(via.context, ActivityError.class);
			intent.putExtra("severity", 0);
			via.startActivity(intent);
		}
	}
}
