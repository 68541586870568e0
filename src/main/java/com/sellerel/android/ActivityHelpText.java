/*
 * Shows a help page for the screen key passed in the "helpText" intent extra, loading it from the
 * server into a JavaScript-enabled WebView along with the device language. onCreate sets a header
 * title only for the "About" and "NewUserMainSplash" keys, and wires the close icon and the page
 * client. onSaveInstanceState marks every saved state, so a recreated instance restarts the app
 * instead of rebuilding the page. Exceptions open the error screen with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.util.Locale;

public class ActivityHelpText extends Activity {
	
	Context context;
	private TextView pageHeader;
	private String language;
	private String helpText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		
		super.onCreate(savedInstanceState);
	
		context=this;
		try{
			// The flag is written only by onSaveInstanceState, so any restore from saved state
			// leads to a reset and restart.
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			}else{
			// Getting Help Text which is to be displayed
			Bundle b = getIntent().getExtras();
			// A missing extras bundle or a missing helpText key throws here or at the header
			// check, and a catch block sends the user to the error screen.
			helpText = b.getString("helpText");
			
			
			// For example, key "About" with language "en" requests
			// help.htm?screen=About&locale=en&device=AD.
			language = Locale.getDefault().getLanguage();
			try{	
			
			setContentView(R.layout.help_text);
			pageHeader = (TextView) findViewById(R.id.tvPageHeader);
				
			ImageView infoButtonClose = (ImageView) findViewById(R.id.ivClose);
		// Setting header on Title Bar	
			if(helpText.equalsIgnoreCase("About")){
				pageHeader.setText(R.string.menuAbout);
			}else if (helpText.equalsIgnoreCase("NewUserMainSplash")){
				pageHeader.setText(R.string.titleGettingStarted);
			}
			
			// web view for showing help text
			WebView textField = (WebView) findViewById(R.id.webview);
			WebSettings settings = textField.getSettings();
			settings.setJavaScriptEnabled(true);
			
			// loading specific URL for fetching helptext
			textField.loadUrl(XmlRequestBuilder.baseUrl
							+ "/help.htm?screen=" + helpText
							+ "&locale=" + language
							+ "&device=AD");
			
			// Web client for the help page
			textField.setWebViewClient(new HelpTextWebViewClient(this));
				
			infoButtonClose.setOnClickListener(new HelpTextBackClickListener(this));
			}catch (Exception e){
				ActivityError.lastError = new ErrorReport(getClass().toString(), e);
				Intent intent1 = new Intent(context, ActivityError.class);
				intent1.putExtra("severity", 0);
				startActivity(intent1);
			}
			}
		}catch(Exception e){
			ActivityError.lastError=new ErrorReport(this.getClass().toString(), e);
			Intent intent= new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
 
        outState.putBoolean("isDestroyed", true);
 
        super.onSaveInstanceState(outState);
    }

}
