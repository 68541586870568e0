package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

/**
 * "Send email" of ActivityAddAccountAdultMemberAuthorization: checks the address, then asks the
 * server to mail the adult member for approval (sendproxyaccessmail). The reply comes back under
 * the screen's static requestCode, which shows its inline message.
 */
final class AdultAuthorizationEmailSubmitListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountAdultMemberAuthorization activity;

	AdultAuthorizationEmailSubmitListener(ActivityAddAccountAdultMemberAuthorization activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			String email = activity.etEmailAddress.getText().toString().trim();
			if (email.equals("")) {
				activity.etEmailAddress.requestFocus();
				AppUtils.showError(activity.context, activity.context.getString(R.string.valEmail));
			} else if (!AppUtils.isValidEmail(email)) {
				activity.etEmailAddress.requestFocus();
				AppUtils.showError(activity.context, activity.context.getString(R.string.valEmailAddressFormat));
			} else {
				// The document is still the add-member reply: it names the new member's id. The
				// reply carries no first name for the member, so that element is sent empty.
				XmlRequestBuilder.responseText = XmlRequestBuilder.sendProxyAccessMail(new String[] {
						XmlRequestBuilder.pendingText, XmlRequestBuilder.firstName,
						XmlUtils.getElementText("childid"), "", email });
				ActivityAddAccountAdultMemberAuthorization.requestCode = 1;
				activity.startActivityForResult(new Intent(activity.context, ActivityHTTPRequest.class),
						ActivityAddAccountAdultMemberAuthorization.requestCode);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}
}
