/*
 * Lets the user choose between adding a child account and adding an adult account, attaching a
 * separate listener object, each holding this activity, to the child and adult rows and to their
 * text views. A child screen started under the static request code that returns RESULT_OK makes
 * this screen return RESULT_OK and close.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

public class ActivityAddAccountType extends Activity {
	
	Context context;
	static int requestCode = 0;
	/**
	 * Read by the password step: when true and the response names no child, that step finishes
	 * with proxyResetPending set instead of opening adult authorization. This class never assigns
	 * it.
	 */
	public static boolean skipAuthorization = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK)
		{
			try
			{
				if(requestCode == ActivityAddAccountType.requestCode)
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
		
		setContentView(R.layout.add_account_type);
		
		LinearLayout addChildLayout = (LinearLayout) findViewById(R.id.llAddChild);
		TextView addChildText = (TextView) findViewById(R.id.tvAddChild);
		LinearLayout addAdultLayout = (LinearLayout) findViewById(R.id.llAddAdult);
		TextView addAdultText = (TextView) findViewById(R.id.tvAddAdult);
		
		//Define event handlers
		addChildLayout.setOnClickListener(new ExistingUserTosListener(ActivityAddAccountType.this));
		addChildText.setOnClickListener(new NewUserTosListener(ActivityAddAccountType.this));
		addAdultLayout.setOnClickListener(new ExistingUserNoTosListener(ActivityAddAccountType.this));
		addAdultText.setOnClickListener(new NewUserNoTosListener(ActivityAddAccountType.this));
	}
	
	@Override
	protected void onResume() {
		// Sets the header tag on every return to the foreground, not only on creation.
		HeaderControl.currentActivity = "ProxyAccountSetup";
		super.onResume();
	}
}
