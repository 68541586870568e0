/*
 * Shows the terms of service in a WebView with JavaScript enabled, plus a view for accepting them.
 * The URL comes from XmlRequestBuilder.proxyTermsOfService when that is set, or from the value
 * field of a response returned under code 1, and is kept in the static termsUrl. loadTermsPage
 * rebuilds the layout and reloads the page each time it runs, and a success under code 0 is passed
 * up to the caller.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.FeedbackWebViewClient;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Locale;

public class ActivityAddAccountToS extends Activity {
	Context context;
	
	/**
	 * These refer to the views of this instance's layout.
	 */
	private WebView webView;
	private TextView acceptTextView;
	/**
	 * This is kept between instances. onCreate replaces it only when XmlRequestBuilder.proxyTermsOfService is
	 * non-empty.
	 */
	private static String termsUrl = "";
	
	private void loadTermsPage()
	{
		// setContentView is called on every load, so after a code 1 result the view fields point
		// to a fresh layout.
		setContentView(R.layout.add_account_tos);
		
		webView = (WebView) findViewById(R.id.webview);
		acceptTextView = (TextView) findViewById(R.id.tvAccept);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		webView.loadUrl(termsUrl);
		webView.setWebViewClient(new FeedbackWebViewClient(context));
		
		acceptTextView.setOnClickListener(new AddAccountTosAcceptClickListener(ActivityAddAccountToS.this, (byte) 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			if(resultCode == Activity.RESULT_OK)
			{
				if(requestCode==0) 
				{
					setResult(Activity.RESULT_OK);
					finish();
				}
				else if(requestCode==1) 
				{
					if(ActivityError.checkErrorWithAlert(context, true, false))
					{
						// The stored codes field is kept in termsOfServiceValues, while the URL is
						// read from the value element of the current response.
						XmlRequestBuilder.termsOfServiceValues = AppUtils.fetchAndStoreField("codes", "PDX ToS");
						termsUrl = XmlUtils.getElementText("value");
						
						if(termsUrl != null && !termsUrl.equalsIgnoreCase(""))
						{
							String language = Locale.getDefault().getLanguage();
							// Drops the last path segment and appends the device language: "a/b/c"
							// with language "en" becomes "a/b?lang=en"; a value without '/' makes
							// substring throw into the catch.
							termsUrl = termsUrl.substring(0, termsUrl.lastIndexOf('/')) + "?lang=" + language;
						}
						
						loadTermsPage();
					}
				}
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
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		if(XmlRequestBuilder.proxyTermsOfService != null && !XmlRequestBuilder.proxyTermsOfService.equalsIgnoreCase(""))
		{
			String language = Locale.getDefault().getLanguage();
			// If proxyTermsOfService is null or empty, the page loads whatever termsUrl holds from
			// an earlier instance, or "" on first use.
			termsUrl = XmlRequestBuilder.proxyTermsOfService.substring(0, XmlRequestBuilder.proxyTermsOfService.lastIndexOf('/')) + "?lang=" + language;
		}
		
		loadTermsPage();
	}

	@Override
	protected void onResume() 
	{
		MainMenuToolbar.selectedButton = 4;
		HeaderControl.currentActivity = "ProxyTermsOfService";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
	  // Nothing in this class reads the flag back.
	  savedInstanceState.putBoolean("isDestroyed", true);
	  super.onSaveInstanceState(savedInstanceState);
	}
}
