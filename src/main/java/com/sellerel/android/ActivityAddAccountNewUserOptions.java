/*
 * Presents a yes/no question whose prompt names the client from the shared config, and hands each
 * answer to its own listener object, which receives this activity. When a child screen started
 * under the static request code returns RESULT_OK, this screen returns RESULT_OK to its own caller
 * and closes, so a finished sign-up unwinds back through it. Failures are stored in
 * ActivityError.lastError and shown through ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

public class ActivityAddAccountNewUserOptions extends Activity {
	/**
	 * Matched against the returning child's code; a result under any other code, or one that is
	 * not RESULT_OK, leaves this screen open.
	 */
	static int requestCode = 0;
	
	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK)
		{
			try
			{
				if(requestCode == ActivityAddAccountNewUserOptions.requestCode)
				{
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			catch(Exception ex)
			{
				ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

				Intent i = new Intent(context, ActivityError.class);
				i.putExtra("severity", 0);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.add_account_new_user_options);

		TextView yes = (TextView) findViewById(R.id.tvYes);
		TextView no = (TextView) findViewById(R.id.tvNo);
		TextView familyRefilledViaText = (TextView) findViewById(R.id.tvConfFamilyRefilledViaText);

		familyRefilledViaText.setText(String.format(context.getString(R.string.strHasYourFamilfMemberRefilledViaText), XmlRequestBuilder.config.get("clientDisplayName")));

		yes.setOnClickListener(new SignedUpMobileClickListener(ActivityAddAccountNewUserOptions.this));

		no.setOnClickListener(new EPharmRegistrationClickListener(ActivityAddAccountNewUserOptions.this));
	}

	@Override
	protected void onResume() 
	{
		HeaderControl.currentActivity = "ProxyCreateAccount";
		super.onResume();
	}
}
