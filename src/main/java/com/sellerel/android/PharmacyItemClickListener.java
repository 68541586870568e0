/*
 * Handles a pick in the pharmacy list dialog. It copies the name at the picked position of the
 * activity's pharmacyNames array into the selected-pharmacy label. It then shows the free-text
 * pharmacy field only when the choice is "Other" and closes the dialog.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.winndixie.rx.android.R;

final class PharmacyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ActivityTransferRxEnterPrescriptionDetails activity;

	PharmacyItemClickListener(ActivityTransferRxEnterPrescriptionDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		((TextView) this.activity.findViewById(R.id.tvSelectedPharmacy)).setText(this.activity.pharmacyNames[paramInt] + " ");
		// The compare trims and ignores case, so "other " also counts as Other.
		if (this.activity.selectedPharmacy.getText().toString().trim().equalsIgnoreCase("Other")) {
			((EditText) this.activity.findViewById(R.id.etOtherOriginalPharmacy)).setVisibility(View.VISIBLE);
		} else {
			((EditText) this.activity.findViewById(R.id.etOtherOriginalPharmacy)).setVisibility(View.GONE);
		}
		this.activity.pharmacyDialog.dismiss();
	}

}
