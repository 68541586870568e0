/*
 * Checks the addresses typed on the tell-a-friend screen. When they pass, it builds the request
 * text with XmlRequestBuilder.tellAFriend, stores it in the static responseText and opens the HTTP
 * request screen for a result with request code 1. Otherwise an alert shows the error string
 * picked during the check.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class TellFriendSendClickListener implements android.view.View.OnClickListener {

	final ActivityTellAFriend friend;
	final EditText emailField;

	TellFriendSendClickListener(ActivityTellAFriend paramActivityRxFriend, EditText paramEditText) {
		super();
		this.friend = paramActivityRxFriend;
		this.emailField = paramEditText;
	}

	public final void onClick(View paramView) {
		boolean validEmailAddress = false;
		int errorStringIdentifier = 0;
		// The trimmed text is stored on the activity before any check, so it is kept even when
		// invalid.
		this.friend.emailAddresses = this.emailField.getText().toString().trim();
		if (this.friend.emailAddresses.equals("")) {
			validEmailAddress = false;
			errorStringIdentifier = R.string.errorNoEmailAddress;
		} else if (this.friend.emailAddresses.contains(",")) {
			String[] emailAddressArray = this.friend.emailAddresses.split(",");
			validEmailAddress = true;
			for (int i = 0; i < emailAddressArray.length; i++) {
				emailAddressArray[i] = emailAddressArray[i].trim();
				if (!AppUtils.isValidEmail(emailAddressArray[i])) {
					validEmailAddress = false;
					errorStringIdentifier = R.string.valEmailAddressFormat;
					break;
				}
			}
		} else {
			if (!AppUtils.isValidEmail(this.friend.emailAddresses)) {
				validEmailAddress = false;
				errorStringIdentifier = R.string.valEmailAddressFormat;
			} else {
				validEmailAddress = true;
			}
		}
		if (validEmailAddress) {
			XmlRequestBuilder.responseText = XmlRequestBuilder.tellAFriend(this.friend.emailAddresses);
			Intent localIntent = new Intent(this.friend.context, ActivityHTTPRequest.class);
			this.friend.startActivityForResult(localIntent, 1);
		} else {
			AppUtils.showAlert(this.friend.context, errorStringIdentifier);
		}
	}
}
