/*
 * Lets the user choose between the username and mobile-number password reset routes, each button
 * wired to its own listener. When a child started with request code 0 returns OK, this screen
 * finishes with OK so the result passes up.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

public class ActivityChangePasswordUserType extends Activity {
	
	Context context;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent){
		super.onActivityResult(requestCode, resultCode, returnIntent);
		if (resultCode == Activity.RESULT_OK) {
			try {
				// Only request code 0 is acted on; any other code or a non-OK result leaves this
				// screen open.
				if (requestCode == 0){
					this.setResult(Activity.RESULT_OK);
					finish();
				}
			} catch (Exception ex) {
				ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
				Intent errorIntent = new Intent(context,ActivityError.class);
				errorIntent.putExtra("severity", 0);
				startActivity(errorIntent);
			}
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before the listeners are created. Views and listeners are set up before
		// super.onCreate runs.
		context = this;
		setContentView(R.layout.change_password_user_type);
		TextView btnUsername = (TextView)findViewById(R.id.tvUsername);
		TextView btnMobileNumber = (TextView)findViewById(R.id.tvMobileNumber);
		btnUsername.setOnClickListener(new ForgotPasswordListener(this));
		btnMobileNumber.setOnClickListener(new MobileNumberTypeListener(this));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "ForgotPasswordUserType";
		super.onResume();
	}
}
