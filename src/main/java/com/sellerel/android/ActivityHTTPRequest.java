package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Locale;

//Shows a processing screen while the HTTP request task runs
public class ActivityHTTPRequest extends Activity{
	Context context = null;
	private HttpRequestTask requestTask;
	public static long lastRequestTime = 0;
	public static boolean requestActive = false;
	String language = "";
	String selectedCustomerId = "";
	
	/**
	 * Static and reset on every create from the extra, which defaults to false.
	 */
	static boolean comingFromQuickAction = false;
	
	//used to show a dialog informing the user of the error
	final void showError(String errorMessage){
		// RESULT_CANCELED is set before the error screen opens, so the caller is told the request
		// did not succeed.
		this.setResult(RESULT_CANCELED);
		Intent errorActivity = new Intent(context, ActivityError.class);
		errorActivity.putExtra("severity", 1);
		errorActivity.putExtra("message", errorMessage);
		startActivity(errorActivity);
	}

	//shows the error for the ECOH998 and ECOH997 error codes unless logging out
	static void handleSessionError(ActivityHTTPRequest request){
		if(!XmlRequestBuilder.currentAction.equals("logout")){
			String errorMessage = XmlUtils.getElementText("errormessage");
			if(!errorMessage.equalsIgnoreCase("")){
				String errorCode = XmlUtils.getElementText("errorcode");
				if(errorCode.equals("ECOH998")){
					// The active flag is cleared before the error screen is shown.
					requestActive = false;
					request.showError(errorMessage);
				}
				else if(errorCode.equals("ECOH997")){
					requestActive = false;
					request.showError(errorMessage);
				}
			}
		}
	}

	//called upon the main entrance of the page
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);				
		context = this;
		setContentView(R.layout.http_request_layout);
		
		selectedCustomerId = getIntent().getStringExtra("SelectedCustomerID");
		comingFromQuickAction = this.getIntent().getBooleanExtra("ComingFromQuickAction", false);
		
        TextView tvMsg = (TextView) findViewById(R.id.tvProcessingMessage);  
        String message = context.getString(R.string.dialogProcessing);
        if(XmlRequestBuilder.currentAction == "appload"){
        	message = context.getString(R.string.dialogAppLoadMessage);
        } 
        tvMsg.setText(message);
		language = Locale.getDefault().getLanguage();
        requestTask = new HttpRequestTask(this);
        requestTask.execute();
	}
	
	//used to capture the back event and return the user to the previous screen
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean handled = false;
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				//handle the back button
				if(this.requestTask.getStatus() == AsyncTask.Status.RUNNING){
					this.requestTask.cancel(true);
					this.setResult(RESULT_CANCELED);
					this.finish();					
				}
				else{
					this.setResult(RESULT_CANCELED);
					this.finish();	
				}
			// Returns false for back even though the screen finished.
			break;
			default:
				handled = super.onKeyDown(keyCode, event);
			break;
		}
		
		return(handled);
	}
}
