/*
 * Offers two ways to add a family member: an existing-account option that opens
 * ActivityAddAccountExistingUserCredentials for a result, and a new-account option handled by
 * NewAccountClickListener. The new-account option is hidden when
 * XmlRequestBuilder.storeSignupEnabled is "0". When the credentials screen returns RESULT_OK under
 * existingUserRequestCode, this screen also returns RESULT_OK and closes. Exceptions are recorded
 * in ActivityError.lastError and shown on the error screen with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

/**
 * This activity lets users choose between creating a new account
 * and adding an existing account for a family member.
 *
 */
public class ActivityAddAccountNewExistingUser extends Activity {
	/** To be used to track the request code for existingUserActivity **/
	static int existingUserRequestCode = 0;
	
	/** Application context **/
	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			try {
				// Only the credentials screen is started under existingUserRequestCode, so a match
				// means it succeeded. Other codes and non-OK results are ignored, and this screen
				// stays open.
				if (requestCode == existingUserRequestCode) {
					//If the result code matches successfully created request, go back to family details page
					setResult(RESULT_OK);
					finish();
				}
			} catch (Exception e) {
				ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 0);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		try {
			setContentView(R.layout.add_account_new_existing_user);
			
			TextView familyAccountText = (TextView) findViewById(R.id.tvConfFamilyAcccount);
			TextView createAddAccount = (TextView) findViewById(R.id.tvCreateNewAccount);
			TextView existingAccountButton = (TextView) findViewById(R.id.tvExistingAccount);

			
			// The string resource is a format pattern whose placeholder takes the configured
			// clientDisplayName.
			String mbrHasAccount = String.format(context.getString(R.string.strFamilyMemberHasAccount), XmlRequestBuilder.config.get("clientDisplayName"));
			familyAccountText.setText(mbrHasAccount);
			
			// The comparison ignores case, so only "0" hides the new-account option. The listener
			// below is still attached, but a GONE view cannot be tapped.
			if (XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("0")) {
				createAddAccount.setVisibility(View.GONE);
			}
			
			createAddAccount.setOnClickListener(new NewAccountClickListener(this));
			
			existingAccountButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, ActivityAddAccountExistingUserCredentials.class);
					startActivityForResult(intent, existingUserRequestCode);
				}
			});
			
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "ProxyAddMember";
		super.onResume();
	}
}
