/*
 * Composes a recommendation mail for the app and hands it to the device's mail client. onCreate
 * builds a subject and an HTML body, in Spanish when the default language is "es" and in English
 * otherwise, from the client display name in XmlRequestBuilder.config and, when present,
 * XmlRequestBuilder.appDownloadUrl. The send button is handled by TellFriendSendClickListener,
 * which receives the To field. When a started activity returns with request code 1,
 * onActivityResult sends the stored body and current subject through an ACTION_SEND chooser and
 * closes this screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.util.Locale;

//-----------------------------------------------------
// Tell A Friend Screen
//-----------------------------------------------------
public class ActivityTellAFriend extends Activity
{
	Context context;
	/**
	 * Comma-separated recipient list; it is not assigned in this class and must be set before a
	 * request-code-1 result arrives.
	 */
	String emailAddresses;
	private String emailBody;
	private EditText subjectField;	
	
	//-----------------------------------------------------------------------------------------------
	// On return
	//-----------------------------------------------------------------------------------------------	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);		
		
		// Only the request code is checked, so the mail is composed whatever resultCode is
		// returned.
		if (requestCode == 1)
		{
			try
			{
				// Send mail from the mobile's own client
				// --------------------------------------
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				// Splitting on ',' turns "a,b" into two recipients; spaces around the commas are
				// kept.
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses.split(","));
				
				// The HTML body is converted to styled text, so the mail client receives
				// formatting rather than raw tags.
				emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectField.getText().toString());
				// The user picks a mail app from the chooser, and finish() runs right after, so
				// this form does not reappear on return.
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));

				finish();
			}
			catch (Exception e) 
			{
				// Error
				ActivityError.lastError = new ErrorReport( this.getClass().toString(), e);
				Intent i = new Intent(context, ActivityError.class); 
				i.putExtra("severity", 0);
				startActivity(i);
			}
		}
	}		
	
	//-----------------------------------------------------------------------------------------------
	// Main
	//-----------------------------------------------------------------------------------------------	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate ( savedInstanceState );
		context = this;
		
		try	
		{
			HeaderControl.currentActivity = "TellAFriend";
	        // After the layout is set, the toolbar is hidden when XmlRequestBuilder.sessionId
	        // equals "".
	        setContentView(R.layout.layout_mail_template);
	        
		    // Hide toolbar if not enabled
		    if (XmlRequestBuilder.sessionId.equals(""))
			 	findViewById(R.id.tlToolBar).setVisibility(View.GONE);	        
	        
            Button btnDone = (Button) findViewById(R.id.btnProceed);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            EditText toEmailTextBox = (EditText) findViewById(R.id.etToAddress);
            subjectField = (EditText) findViewById(R.id.etSubject);
            TextView tvEmailBody = (TextView) findViewById(R.id.tvEmailBody);
            
            // Set email subject and hardcoded body
            //--------------------------------------------------------
            String language = Locale.getDefault().getLanguage();
            // Language codes are compared without regard to case, so "ES" also selects the Spanish
            // text.
            if (language.equalsIgnoreCase("es"))
            {
	            subjectField.setText(XmlRequestBuilder.config.get("clientDisplayName" )+ " Aplicaci\ufffdn");
	            emailBody = "<p>Hola, <br> <br>Estoy usando <b>" + XmlRequestBuilder.config.get("clientDisplayName") + "</b>, una aplicaci\ufffdn que proporciona funciones relacionadas con su salud y sus prescripci\ufffdn en tel\ufffdfono m\ufffdvil.</p><br>";
	            if (!XmlRequestBuilder.appDownloadUrl.equals(""))
	            {
	            	// Build.VERSION.SDK is a string and is parsed here; below 16 the link is an
	            	// anchor tag, and from 16 on the plain address is appended, e.g. "15" gives
	            	// the anchor form.
	            	if (Integer.parseInt(Build.VERSION.SDK) < 16)
	            		emailBody += "<p>Puede descargar la aplicaci\ufffdn desde  " + "<a href='" + XmlRequestBuilder.appDownloadUrl + "'>aqu\ufffd</a>.</p>";
	            	else
	            		emailBody += "<p>Puede descargar la aplicaci\ufffdn desde  " + XmlRequestBuilder.appDownloadUrl;
	            }
            }
            else
            {
	            subjectField.setText(XmlRequestBuilder.config.get("clientDisplayName" )+ " Application");
	            emailBody = "<p>Hello, <br> <br>I'm using <b>" + XmlRequestBuilder.config.get("clientDisplayName") + "</b>, an app that provides prescription and health related features on your mobile phone.</p><br>";
	            if (!XmlRequestBuilder.appDownloadUrl.equals(""))
	            {
	            	if (Integer.parseInt(Build.VERSION.SDK) < 16)
	            		emailBody += "<p>You can download the app from " + "<a href='" + XmlRequestBuilder.appDownloadUrl  + "'>here</a>.</p>";
	            	else
	            		emailBody += "<p>You can download the app from " + XmlRequestBuilder.appDownloadUrl;
	            }
            }
            // The preview renders the same HTML that is later sent.
            tvEmailBody.setText(Html.fromHtml(emailBody));
            
            // --------------------------------- Send Button ----------------------------------
            btnDone.setOnClickListener(new TellFriendSendClickListener(this, toEmailTextBox));
            
            // ------------------------------- Cancel Button ----------------------------------
            btnCancel.setOnClickListener(new TellFriendCancelClickListener(this));
        }
        catch ( Exception e )
        {
          // Error
          ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e); 		// Display error
          Intent i = new Intent(context, ActivityError.class); 
          i.putExtra("severity", 0);
          startActivity(i);
        }
     }
	
	//-----------------------------------------------------------
	// Resume
	//-----------------------------------------------------------	
	@Override
	protected void onResume()
	{
		HeaderControl.currentActivity = "TellAFriend";
		super.onResume();						
	}
}
