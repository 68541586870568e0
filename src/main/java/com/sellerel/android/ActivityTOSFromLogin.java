/*
 * Shows a terms-of-service page in a WebView after login, in one of two modes chosen by the
 * "newAgreement" intent extra. In the new-agreement mode the accept/decline block is visible and a
 * LoadingWebViewClient is used. In the re-accept mode the block is hidden and a
 * FeedbackWebViewClient is used. Both modes build the page address from the "termsofServiceURL"
 * extra plus a "?lang=" parameter taken from the default locale. Results from started screens
 * arrive in onActivityResult, which either shows a returned alert or closes this screen with
 * RESULT_OK. Each caught exception is stored in ActivityError.lastError, and ActivityError is then
 * started with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.FeedbackWebViewClient;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.LoadingWebViewClient;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Locale;

// ToS displayed from Login
//------------------------------------------------------
public class ActivityTOSFromLogin extends Activity
{
	/**
	 * Chooses how the new-agreement branch builds its address: true keeps the whole URL and
	 * appends "?lang=", false first cuts the URL back to its last '/'.
	 */
	private boolean fullUrlMode;
	/**
	 * Assigned in onCreate and dereferenced by onKeyDown when Back is pressed.
	 */
	private WebView webView;
	Context context;
	private TextView signOutView;
	
	/**
	 * Filled from the "termsofServiceType" extra only in the new-agreement branch; it stays "" in
	 * the re-accept branch.
	 */
	String termsOfServiceType = "";
	
	// Method to show/hide agreement elements
	private void setAgreementVisibility(int action)
	{
		try
		{
			// Action 0 shows the agreement block, 1 hides it, and any other value leaves it
			// unchanged; it needs setContentView to have run first, or the lookup yields null and
			// the resulting exception goes to the error screen.
			LinearLayout llNewAgreement = (LinearLayout) findViewById(R.id.llNewAgreement);
			
			if (action==0)										// Show
			{
				llNewAgreement.setVisibility(View.VISIBLE);
			} 
			else if (action==1)									// Hide
			{
				llNewAgreement.setVisibility(View.GONE);
			}
		}
		catch (Exception e) 
		{
			// Error
			ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e);
			// The report is put in the static ActivityError.lastError before the error screen
			// starts, so the two are linked only through that shared field.
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}		
	}
	
	//------------------------------------------------------
	// ON ACTIVITY RESULT
	//------------------------------------------------------
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			// ------------------------------------------------------------------------------
			// Display the returned alert message.
			// ------------------------------------------------------------------------------
			if (requestCode == 2 && resultCode == RESULT_OK)
			{
				// Request code 2 with RESULT_OK: only when checkErrorWithAlert returns true is the
				// "alertmessage" element read from the parsed response and shown, with its OK
				// button handled by TosAcceptListener.
				if (ActivityError.checkErrorWithAlert(context, false, false))
				{
					String msg = XmlUtils.getElementText("alertmessage");
					AlertDialog constructedErrorDialog = AppUtils.buildErrorDialog(context, msg);
					constructedErrorDialog.setButton(context.getString(R.string.btnOK), new TosAcceptListener(this));
					constructedErrorDialog.show();
				}
			} 
			
			// ------------------------------------------------------------------------------
			// Close this screen with a positive result.
			// ------------------------------------------------------------------------------
			else if  ((requestCode == 3 || requestCode == 3 || requestCode == 5) && resultCode == RESULT_OK) 
			{
				// Request codes 3 or 5 with RESULT_OK end this screen with RESULT_OK for its
				// caller, again only after checkErrorWithAlert returns true; any other code or
				// result is ignored.
				if (ActivityError.checkErrorWithAlert(context, false, false))
				{
					setResult(RESULT_OK);
					finish();
				}
			}
		} 
		catch (Exception e) {
			// Error
			ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}		
	}	
	
	//--------------------------------------------------------
	// Main
	//--------------------------------------------------------	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate ( savedInstanceState );
		// Set before anything else because every catch block builds its error intent from it.
		context = this;
		
		try	
		{
			// If the Activity was closed and re-opened again, reset the base views.
			// ---------------------------------------------------------------------
			if (savedInstanceState!=null && savedInstanceState.getBoolean("isDestroyed"))
			{
				// The "isDestroyed" flag is written only by onSaveInstanceState, so a recreated
				// instance restarts through AppUtils.resetAndRestart and never sets a layout or
				// webView.
				AppUtils.resetAndRestart(context);
			}
			else
			{					
				// A missing extra counts as false, which selects the re-accept branch.
				boolean newAgreement = getIntent().getBooleanExtra("newAgreement", false); 
				
				if(newAgreement) 
				{
					 // Getting the service type
						Bundle extraBundle = getIntent().getExtras();
		                termsOfServiceType = extraBundle.getString("termsofServiceType");
					
					//-----------------------------------------------------------------------------------------
					// If the user is asked for a NEW TERMS OF SERVICE agreement.
					//-----------------------------------------------------------------------------------------
					try {
				            setContentView(R.layout.tos_from_login);
				            
				            TextView tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
				            webView = (WebView) findViewById(R.id.webview);
				            signOutView = (TextView) findViewById(R.id.tvSignOut);
				            
				            TextView tvAcceptToS = (TextView) findViewById(R.id.tvAcceptToS);
				            LinearLayout llNewAgreement = (LinearLayout) findViewById(R.id.llNewAgreement);
				            RadioButton rbDecline = (RadioButton) findViewById(R.id.rbDecline);
				            
				            tvPageTitle.setText(R.string.titleNewTermsOfService);
				            
				            llNewAgreement.setVisibility(View.VISIBLE);
		            	    // Both this call and the line above make the block visible.
		            	    setAgreementVisibility(0);
		            	   
				            // JavaScript is enabled before the page is requested so that the first
				            // load already runs scripts.
				            webView.getSettings().setJavaScriptEnabled(true);
				             
				            // Example with the default language "en": in full mode "a/b/c.htm"
				            // becomes "a/b/c.htm?lang=en", otherwise it becomes "a/b?lang=en"; a
				            // URL without '/' makes substring(0, -1) throw, and that exception
				            // reaches the catch below.
				            String url = getIntent().getExtras().getString("termsofServiceURL");
				                
				            // Determine mode
				            // --------------
				            if (fullUrlMode)
				            {
				            	// Full URL with the language attached
				            	url = url + "?lang=" + Locale.getDefault().getLanguage();
				            }
				            else
				            {
				            	// URL up to the last '/' with the language attached
				            	url = url.substring(0, url.lastIndexOf('/')) + "?lang=" + Locale.getDefault().getLanguage();
				            }
				                
				            webView.loadUrl(url);															
				            webView.setWebViewClient(new LoadingWebViewClient());	
				            
				            // Decline starts checked, the button reads btnContinue, and its clicks
				            // go to TosAcceptClickListener with this activity.
				            rbDecline.setChecked(true);
				            tvAcceptToS.setText(R.string.btnContinue);
				            tvAcceptToS.setOnClickListener(new TosAcceptClickListener(this));
				            signOutView.setOnClickListener(new ErrorOpenClickListener(this));
				            
				     } 
					catch ( Exception e ) {
						// Error
						ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e); 		
						Intent i = new Intent(context, ActivityError.class); 
						i.putExtra("severity", 0);
						startActivity(i);
					 }
				 }
				else
				{
					//-----------------------------------------------------------------------------------------
					// If the user is asked to RE-ACCEPT an old terms of service agreement.
					//-----------------------------------------------------------------------------------------
					try {
				            // Same layout as the new-agreement branch, but the agreement block is
				            // hidden and no title text is set.
				            setContentView(R.layout.tos_from_login);

				            webView = (WebView) findViewById(R.id.webview);
				            signOutView = (TextView) findViewById(R.id.tvSignOut);
				            TextView tvAcceptToS = (TextView) findViewById(R.id.tvAcceptToS);
				            
				            setAgreementVisibility(1);
				             
				            webView.getSettings().setJavaScriptEnabled(true);
				            String url = getIntent().getExtras().getString("termsofServiceURL");
				            
				            // URL up to the last '/' with the language attached
				            url = url.substring(0, url.lastIndexOf( '/' )) + "?lang=" + Locale.getDefault().getLanguage();
	
				            webView.loadUrl(url);				        
				            webView.setWebViewClient(new FeedbackWebViewClient(context));
				            
				            // Here the accept control is handled by LoginSetupClickListener
				            // instead of TosAcceptClickListener.
				            tvAcceptToS.setOnClickListener(new LoginSetupClickListener(this));
				            signOutView.setOnClickListener(new ErrorOpenClickListener(this));
				     } 
					catch ( Exception e ) {
						// Error
						ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e); 		// Display error
						Intent i = new Intent(context, ActivityError.class); 
						i.putExtra("severity", 0);
						startActivity(i);
					 }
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
	  // The flag is written before super so that it is in the bundle handed back to onCreate on
	  // recreation.
	  savedInstanceState.putBoolean("isDestroyed", true);
	  super.onSaveInstanceState(savedInstanceState);
	}	
    
    //-----------------------------------------------------------
  	// TOP MENU
  	//-----------------------------------------------------------
  	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_default, menu);
	    return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
		try{
			// ----------------
			// User hits logout
			// ----------------
			if (R.id.itLogout == item.getItemId())
			{	
				// Logout starts ActivityError with severity 4 without setting lastError; super's
				// result is still returned afterwards.
				Intent i = new Intent(context, ActivityError.class); 
				i.putExtra("severity", 4);
				startActivity(i);
			}
		}catch(Exception ex){
			// Error
			ActivityError.lastError = new ErrorReport(this.getClass ().toString(), ex); 		// Display error
			Intent i = new Intent(context, ActivityError.class); 
			i.putExtra("severity", 0);
			startActivity(i);
		}
		return super.onMenuItemSelected(featureId, item);
	}
  
	// Control display of menu and appropiate icons
	// --------------------------------------------
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) { 
		super.onPrepareOptionsMenu(menu);
		
		// The logout item is hidden each time the menu is prepared; failures go to the error
		// screen, and true is returned so the menu is still shown.
		try{
			// Hide buttons that are not related to this screen
			// ------------------------------------------------
			menu.findItem(R.id.itLogout).setVisible(false);
			
		}catch(Exception ex){
			// Error
			ActivityError.lastError = new ErrorReport(this.getClass ().toString(), ex); 		// Display error
			Intent i = new Intent(context, ActivityError.class); 
			i.putExtra("severity", 0);
			startActivity(i);
		}

	    return true;
	}	

    //------------------------------------------------------
  	// HARDWARE BUTTONS
  	//------------------------------------------------------   
   @Override  
   public boolean onKeyDown(int keyCode, KeyEvent event)  
   {  
	   // Back first walks the WebView history; with no history it starts ActivityError with
	   // severity 4. Either way the key is consumed and true is returned, while other keys go to
	   // super.
	   boolean callsuper = true; 
	   switch (keyCode) {  
        case KeyEvent.KEYCODE_BACK:  
        	
        	if (webView.canGoBack() == true) {  
        		webView.goBack();  
        	}
        	else{
            	Intent i = new Intent(context, ActivityError.class); 
        		i.putExtra("severity", 4);
        		startActivity(i);
            }
        	callsuper = false;
         break;
     	}
    	return (callsuper) ? super.onKeyDown(keyCode, event) : true;  
   }  
   
   @Override
	protected void onResume()
	{
		// Set before super.onResume; ActivityTermsOfService writes the same value for its default
		// case.
		HeaderControl.currentActivity = "Termsofservice";
		super.onResume();						
	}	
	
}
