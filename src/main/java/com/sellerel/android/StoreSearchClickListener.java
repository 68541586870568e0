/*
 * Validates the advanced pharmacy search form. If it passes, it builds an eight-element parameter
 * array in the activity's storeDetails, stores a searchPharmacies request in
 * XmlRequestBuilder.responseText, and starts ActivityHTTPRequest with request code 0. The checks
 * run in a fixed order (store name, zip, address, city) and stop at the first failure with an
 * alert and focus on that field. Any exception during view lookup, validation or request building
 * is caught, recorded in ActivityError.lastError, and ActivityError is started with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class StoreSearchClickListener implements View.OnClickListener {

	final ActivityAdvancePharmacySearch activity;
	
	private StoreSearchClickListener(ActivityAdvancePharmacySearch activityIn) {
		this.activity = activityIn;
	}

	StoreSearchClickListener(ActivityAdvancePharmacySearch activityIn, byte unused) {
		this(activityIn);
	}
	
	@Override
	public final void onClick(View v) {

		try {

            EditText etAddress = (EditText) this.activity.findViewById(R.id.etSearchStoreAddress);
            EditText etStoreName = (EditText) this.activity.findViewById(R.id.etSearchStoreName);
            EditText etCity = (EditText) this.activity.findViewById(R.id.etSearchStoreCity);
            EditText etZip = (EditText) this.activity.findViewById(R.id.etSearchStoreZip);
            this.activity.findViewById(R.id.spSearchStoreState);

            // Trim zip
            String zip = etZip.getText().toString().trim();

            // Trim store name
            String sName = etStoreName.getText().toString().trim();

            // The trimmed name is tested, so spaces at either end do not count toward the limit.
            if (sName.length() > 50) {
                // Store name is limited to 50 characters
                etStoreName.requestFocus();
                AppUtils.showAlert(this.activity.context, R.string.valStoreName);
            } else
            if (!zip.equals("") && (zip.length() != 5 && zip.length() != 9)) {
                // Zip needs to be five or nine characters long
                etZip.requestFocus();
                // An empty zip is allowed; otherwise only lengths 5 or 9 pass, e.g. 12345 passes
                // while 1234 or 123456 lands here.
                AppUtils.showAlert(this.activity.context, R.string.valZip);
            } else
            if (!etAddress.getText().toString().equals("") && AppUtils.isValidText(etAddress.getText().toString()) == false) {
                // Address contains invalid characters
                AppUtils.showAlert(this.activity.context, R.string.valAddress);
                // Address and city are checked with isValidText only when non-empty, so blank
                // fields are accepted and sent as empty strings.
                etAddress.requestFocus();
            } else
            if (!etCity.getText().toString().equals("") && AppUtils.isValidText(etCity.getText().toString()) == false) {
                // City contains invalid characters
                AppUtils.showAlert(this.activity.context, R.string.valCityValid);
                etCity.requestFocus();
            } else {

                // Get parameter values
                this.activity.storeDetails = new String[8];
                // The slot order is address, city, state, zip, an empty slot, latitude, longitude
                // and store name; the coordinates become text through string concatenation.
                this.activity.storeDetails[0] = etAddress.getText().toString().trim();
                this.activity.storeDetails[1] = etCity.getText().toString().trim();
                // The state comes from the activity's stateValues at savedStateIndex rather than
                // from the spinner view, so an out-of-range index raises an exception that the
                // catch below turns into the error screen.
                this.activity.storeDetails[2] = this.activity.stateValues[this.activity.savedStateIndex];
                this.activity.storeDetails[3] = zip;
                this.activity.storeDetails[4] = "";
                this.activity.storeDetails[5] = "" + this.activity.latitude;
                this.activity.storeDetails[6] = "" + this.activity.longitude;
                this.activity.storeDetails[7] = sName;

                // Search for pharmacies with given parameters
                XmlRequestBuilder.responseText = XmlRequestBuilder.searchPharmacies(this.activity.storeDetails);
                Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
                this.activity.startActivityForResult(i, 0);
		    }
		}
		catch (Exception e)
		{

			// The report goes into a static field before ActivityError is launched, because only
			// the severity travels in the Intent.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

			Intent i = new Intent(this.activity.context, ActivityError.class);
			i.putExtra("severity", 0);
			this.activity.startActivity(i);
			
		}
		
		
	}
	
}
