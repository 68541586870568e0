// Stand-in for the Facebook sign-in dialog (the sign-in service is outside). A plain screen built in
// code: "Log in" returns RESULT_OK with an access token, "Cancel" or back returns RESULT_CANCELED.
package com.sellerel.android.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sign-in screen that FacebookConnector.authorize starts.
 */
public class FacebookSignInActivity extends Activity {
	static final String EXTRA_APP_ID = "appId";
	static final String EXTRA_PERMISSIONS = "permissions";
	static final String EXTRA_ACCESS_TOKEN = "accessToken";

	/**
	 * "Log in" button, for a test to click.
	 */
	public Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText("App " + getIntent().getStringExtra(EXTRA_APP_ID) + " asks for: "
				+ String.join(", ", getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)));
		layout.addView(message);
		loginButton = new Button(this);
		loginButton.setText("Log in");
		loginButton.setOnClickListener(new SignInClickListener(this));
		layout.addView(loginButton);
		Button cancelButton = new Button(this);
		cancelButton.setText("Cancel");
		cancelButton.setOnClickListener(new CancelSignInClickListener(this));
		layout.addView(cancelButton);
		setContentView(layout);
	}
}
