/*
 * Displays one of several documents in a WebView: terms of service, terms of use, a HIPAA
 * authorization or a supported-operators page. The choice comes from the "isTermsOfUse" and
 * "fromSettings" extras and from the "termsofServiceURL" address. onCreate derives
 * isSupportedOperators and isHipaa from that address, and these flags then decide the language
 * suffix, the title, Back handling and the header name set in onResume. onActivityResult shows a
 * returned alert for request code 2 and closes with RESULT_OK for codes 3 and 4. A recreated
 * instance goes to AppUtils.resetAndRestart through the "isDestroyed" flag.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.FeedbackWebViewClient;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Locale;

//------------------------------------------------------
// Terms of Service Screen
//------------------------------------------------------
public class ActivityTermsOfService extends Activity {
	private WebView webView;
	private Context context;
	/**
	 * Only affects which title is shown in onCreate.
	 */
	private boolean fromSettings = false;
	/**
	 * Set from the "isTermsOfUse" extra; keeps the full URL when adding "?lang=" and lets Back
	 * finish the screen when there is no web history.
	 */
	private boolean isTermsOfUse;
	private boolean isHipaa = false;
	private boolean isSupportedOperators = false;
	
	//------------------------------------------------------
	// ON ACTIVITY RESULT
	//------------------------------------------------------
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			// Any non-OK result is ignored; code 2 shows the "alertmessage" element with
			// TermsAcceptClickListener on OK, while codes 3 and 4 both finish with RESULT_OK after
			// checkErrorWithAlert returns true.
			if (resultCode == RESULT_OK)
			{			
				if (requestCode == 2)
				{
					if (ActivityError.checkErrorWithAlert(context, false, false))
					{
						String msg = XmlUtils.getElementText("alertmessage");
						AlertDialog constructedErrorDialog = AppUtils.buildErrorDialog(context, msg);
						constructedErrorDialog.setButton(context.getString(R.string.btnOK), new TermsAcceptClickListener(this));
						constructedErrorDialog.show();
					}
				}
				else if (requestCode == 3)
				{
					if (ActivityError.checkErrorWithAlert(context, false, false))
					{
						setResult(RESULT_OK);
						finish();
					}
				}
				else if (requestCode == 4)
				{
					if (ActivityError.checkErrorWithAlert(context, false, false))
					{
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		}
		catch (Exception e) 
		{
			// Error
			ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e);
			Intent i = new Intent(context, ActivityError.class); 
			i.putExtra("severity", 0);
			startActivity(i);
		}		
	}		
	
	//------------------------------------------------------
	// Main
	//------------------------------------------------------
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate ( savedInstanceState );
		context = this;
		
		try	
		{
			// If the Activity was closed and re-opened again, reset the base views.
			// ---------------------------------------------------------------------
			if (savedInstanceState!=null && savedInstanceState.getBoolean("isDestroyed"))
			{
				AppUtils.resetAndRestart(context);
			}
			else
			{	
				// Init
				// ----
				fromSettings = getIntent().getBooleanExtra("fromSettings", false);
				isTermsOfUse = getIntent().getBooleanExtra("isTermsOfUse", false);

				// Determine origin
				// ----------------
				String testUrl = getIntent().getExtras().getString("termsofServiceURL");
					
				// An address ending in "operators.htm" marks the supported-operators page; a
				// missing extra makes this throw, and the outer catch opens the error screen.
				if (testUrl.endsWith("operators.htm"))
					isSupportedOperators = true;

				// Any address that contains XmlRequestBuilder.hipaaTermsPage is treated as the
				// HIPAA page.
				if (getIntent().getExtras().getString("termsofServiceURL").contains(XmlRequestBuilder.hipaaTermsPage))
					isHipaa = true;
				
				try {
			            setContentView(R.layout.terms_of_service);
			            
			            webView = (WebView) findViewById(R.id.webview);
			            TextView tvTermsOfServiceTitle = (TextView) findViewById(R.id.tvTermsOfServiceTitle);
			             
			            webView.getSettings().setJavaScriptEnabled(true);
			             
			            String url = getIntent().getExtras().getString("termsofServiceURL");
			            
			            // The HIPAA authorization page is loaded without a language attached
			            if(!isHipaa)
			            {
				            if (!isTermsOfUse && !isSupportedOperators)
				            {
				            	url = url.substring(0, url.lastIndexOf('/')) + "?lang=" + Locale.getDefault().getLanguage();
				            }
				            else
				            {	
				            	url = url + "?lang=" + Locale.getDefault().getLanguage();
				            }
			            }
			            
			            webView.loadUrl(url);															
			            webView.setWebViewClient(new FeedbackWebViewClient(context));
			            
			            // From settings the title names the HIPAA page, the operators page or the
			            // terms of service in that order of checks; otherwise only the operators
			            // page changes the layout's title.
			            if(fromSettings)
			            {
			            	if(isHipaa) 
			            	{
			            		// Setting the page title, when the hipaa agreement is opened
			            		tvTermsOfServiceTitle.setText(R.string.lbHIPAAAuthorization);
			            	} else if (isSupportedOperators) {
			            		tvTermsOfServiceTitle.setText(R.string.headerSupportedOperators);
			            	}
			            	else
			            	{
			            		// Setting the page title, when the terms of use agreement is opened
			            		tvTermsOfServiceTitle.setText(R.string.titleTermsOfService);
			            	}
			            }
			            else 
			            {
			            	if (isSupportedOperators)
			            		tvTermsOfServiceTitle.setText(R.string.headerSupportedOperators);
			            }
			            
			     } 
				catch ( Exception e ) {
					// Error
					ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e); 		
					Intent i = new Intent(context, ActivityError.class); 
					i.putExtra("severity", 0);
					startActivity(i);
				 }
			}	
		} 
		catch (Exception e) 
		{
			ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e);
			Intent i = new Intent(context, ActivityError.class); 
			i.putExtra("severity", 0);
			startActivity(i);
		}
    }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  savedInstanceState.putBoolean("isDestroyed", true);
	  super.onSaveInstanceState(savedInstanceState);
	}	
   
   //------------------------------------------------------
	// HARDWARE BUTTONS
	//------------------------------------------------------   
    	@Override  
     public boolean onKeyDown(int keyCode, KeyEvent event)  
     {  
     	boolean callsuper = true;  
     	switch (keyCode) {  
          case KeyEvent.KEYCODE_BACK:  
          	// With web history, Back goes back one page and is consumed. Without it, terms-of-use
          	// and operators screens call finish() and then still pass the key to super, as do all
          	// other screens and keys.
          	if (webView.canGoBack() == true) {  
          		webView.goBack();  
          		callsuper = false;  
          	}
          	else{
	          	if(isTermsOfUse || isSupportedOperators){
	          		finish();
	          	}
          	}
          break;  
      	}  
    	  return (callsuper) ? super.onKeyDown(keyCode, event) : true;  
     }  
	
    	@Override
		protected void onResume()
		{
			// The header name depends on isSupportedOperators, which is set in onCreate before the
			// first onResume.
			if (isSupportedOperators)
	            HeaderControl.currentActivity = "SupportedOperators";
			else
				HeaderControl.currentActivity = "Termsofservice";
			
			super.onResume();						
		}

}
