package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class EditPharmacyClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;
	
	EditPharmacyClickListener(ActivityPharmacyDetails d) {
		details = d;
	}

	/**
	 * A store without a "primaryflag" key ignores the tap. A flag of "1" shows the alias option
	 * list, and any other value shows the plain list.
	 */
	public final void
	onClick(View view) {
		// Pharmacy must have a primary flag for this to appear at all
		if(details.storeDetails.containsKey("primaryflag")) {
			// Show options dialog
			AlertDialog.Builder editOptionsDialog =
				new AlertDialog.Builder(details.context);
			editOptionsDialog.setTitle(
				XmlRequestBuilder.config.get("clientDisplayName"));
			// Primary pharmacy alias
			if(details.storeDetails.get("primaryflag").equals("1")) {
				// Both lists go to EditPharmacyChoiceListener, which treats index 0 as edit nickname and
				// any other index as make primary. Both arrays must keep that order.
				editOptionsDialog .setSingleChoiceItems(
					new ArrayAdapter<String>(
						details.context,
						android.R.layout.select_dialog_item,
						details.context.getResources().getStringArray(R.array.edit_pharmacy_options_alias)),
						0,
							new EditPharmacyChoiceListener(this));
				// Show dialog
				editOptionsDialog.show();
			} else {
				// Secondary pharmacy
				editOptionsDialog .setSingleChoiceItems(
					new ArrayAdapter<String>(
						details.context,
							android.R.layout.select_dialog_item,
							details.context.getResources().getStringArray(R.array.edit_pharmacy_options)),
							0,
								new EditPharmacyChoiceListener(this));
					// Show dialog
					editOptionsDialog.show();
			}
		}
	}
}
