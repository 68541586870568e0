/*
 * Checks that a pharmacy is chosen for the refill and, if so, shows a confirmation naming the
 * prescription, the pharmacy with its address and the pickup option. Yes passes the pickup type to
 * PharmacyRefillConfirmYesListener, which sends the refill request; No goes to
 * PharmacyRefillConfirmNoListener. When the chosen pharmacy's id differs from the original one,
 * the dialog also carries a note naming the original pharmacy. A missing pharmacy shows an error
 * message instead, and any exception opens the error screen.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

import java.util.Locale;

final class RefillConfirmClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsPharmacyRefill activity;
	private RefillConfirmClickListener(ActivityPrescriptionsPharmacyRefill activity)
	{
		this.activity = activity;
	}
	RefillConfirmClickListener(ActivityPrescriptionsPharmacyRefill activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			// Next-business-day pickup is the default; only a checked ASAP button switches it.
			String pickupType    = "pickupNextBusinessDay";
			boolean goodToSubmit = true;
			String valMessage    = null;
			RadioButton asapRadio = (RadioButton)activity.findViewById(R.id.rbASAP);
			if (asapRadio.isChecked())
				pickupType = "pickupAsap";

			// An empty pharmacyName is the only check; its message names the prescription.
			if (activity.pharmacyName.equals(""))
			{
				goodToSubmit = false;
				valMessage = String.format(activity.context.getString(R.string.valRefillPharmacy), activity.rxName);
			}

			if (goodToSubmit)
			{
				String confirmMessage = activity.context.getString(R.string.confRefillAtPharmacy);
				String pharmacyLong = activity.pharmacyName;

				// Address parts are added only when present: name N, address A, city C, state S
				// and zip Z give 'N, A, C, S Z'; with no address line, only a non-empty city
				// follows the name. pharmacyName, addressLine1 and city must be non-null here,
				// since equals is called on them.
				if (!activity.addressLine1.equals(""))
					pharmacyLong += ", " + activity.addressLine1 + ", " + activity.city;
				else if (!activity.city.equals(""))
					pharmacyLong += ", " + activity.city;
				if (activity.state != null && !activity.state.equals(""))
					pharmacyLong += ", " + activity.state;
				if (activity.zip != null && !activity.zip.equals(""))
					pharmacyLong += " " + activity.zip;

				String pickupOption = activity.asapRadioButton.isChecked() ? activity.context.getString(R.string.rbASAP) : activity.context.getString(R.string.rbNextBusinessDay);
				// The format takes three arguments in this order: prescription name, pharmacy
				// line, pickup text.
				confirmMessage = String.format(Locale.getDefault(), confirmMessage, activity.rxName, pharmacyLong, pickupOption);

				AlertDialog.Builder builderHosp = new AlertDialog.Builder(activity.context);
				// The dialog title is the clientDisplayName entry of the shared config.
				builderHosp.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
				// Not cancelable, so the dialog closes only through Yes or No.
				builderHosp.setCancelable(false);
				builderHosp.setIcon(R.drawable.ic_dialog_alert);
				builderHosp.setMessage(confirmMessage);

				// The note is added only when an original pharmacy name exists and its id differs
				// from the chosen id, ignoring case.
				if (!activity.originalPharmacyName.equals(null) && !activity.originalPharmacyName.equals(""))
					if (!activity.pharmacyId.equalsIgnoreCase(activity.originalPharmacyId))
					{
						TextView differentPharmacyMsg = new TextView(activity.context);
						String differentPharmacyMsgText = String.format(activity.context.getString(R.string.alertRefillDifferentPharmacy), activity.originalPharmacyName, activity.originalAddressLine1, activity.originalAddressLine2);
						differentPharmacyMsg.setText(differentPharmacyMsgText);
						differentPharmacyMsg.setTextColor(activity.getResources().getColor(R.color.white));
						differentPharmacyMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						// 10 dip of padding on the left, top and right and 5 dip at the bottom,
						// each converted to pixels.
						differentPharmacyMsg.setPadding(AppUtils.dipToPixels(activity.getWindowManager(), 10), AppUtils.dipToPixels(activity.getWindowManager(), 10), AppUtils.dipToPixels(activity.getWindowManager(), 10), AppUtils.dipToPixels(activity.getWindowManager(), 5));
						builderHosp.setView(differentPharmacyMsg);
					}

				builderHosp.setPositiveButton(activity.context.getString(R.string.btnYes), new PharmacyRefillConfirmYesListener(this, pickupType));
				builderHosp.setNegativeButton(activity.context.getString(R.string.btnNo), new PharmacyRefillConfirmNoListener(this));

				builderHosp.show();
			}
			else
				AppUtils.showError(activity.context, valMessage);
		}
		catch (Exception argumentException)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), argumentException);
			Intent myIntent = new Intent(activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			activity.startActivity(myIntent);
		}
	}
}
