package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class NicknameSaveListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;
	final EditText nicknameField;
	
	NicknameSaveListener(ActivityPharmacyDetails d, EditText n) {
		details = d;
		nicknameField = n;
	}
	
	// Load alias into service request
	public final void
	onClick(DialogInterface dialog, int whichButton) {
		// Grab whatever is typed in the EditText field
		// Trim surrounding whitespace
		String nickname = nicknameField.getText().toString().trim();
		// Update only if the alias changed
		if(nickname.equalsIgnoreCase((String) details.storeDetails.get("alias"))) {
			// A nickname equal to the stored alias, ignoring case, sends no request and only shows
			// the validation toast. A missing stored alias never matches.
			dialog.dismiss();
			// Show validation message
			Toast.makeText(details.context,
				R.string.valPharmacyNickname, Toast.LENGTH_SHORT).show();
			return;
		}
		// Save so that we can reflect into the UI on success
		details.alias = nickname;
		// The alias is set before the request so that AliasSaveListener can apply it after
		// success. The request text is left in the shared responseText before ActivityHTTPRequest
		// starts.
		XmlRequestBuilder.responseText =
			XmlRequestBuilder.editPharmacy(
				details.storeId, "", nickname);
		// Start service request
		Intent i = new Intent(details.context, ActivityHTTPRequest.class);
		// The outcome of the request returns with request code 9.
		details.startActivityForResult(i, 9);
		dialog.dismiss();
	}
}
