/*
 * Handles links in a feedback web page. A mailto link opens an email chooser filled with account
 * and device details, a tel link starts a call, a share link opens ActivityTellAFriend, and any
 * other link loads in the same WebView. When a page finishes loading, the tvLoadingURL view in the
 * WebView's parent is hidden. Any exception while handling a link shows the errorOpenLink toast
 * instead.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerel.android.ActivityTellAFriend;
import com.winndixie.rx.android.R;

	public final class FeedbackWebViewClient extends WebViewClient {

		Context context;
		
		public FeedbackWebViewClient(Context context) {
			this.context = context;
		}
		
		@Override
		public final void onPageFinished(WebView view, String url) {
			// Expects the WebView's parent to contain tvLoadingURL; without it, findViewById
			// returns null and setVisibility throws.
			TextView tvLoadingURL = (TextView) ((View) view.getParent()).findViewById(R.id.tvLoadingURL);
			
			tvLoadingURL.setVisibility(View.GONE);
		}
		
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			try {
				if (url.startsWith("mailto:")) {
					
					// Index 1 holds the text after the first colon, with any query part still
					// attached.
					String emails[] = url.split(":");

					// A failure while gathering these values, such as missing package info, ends
					// in the toast below.
					String finalMessage = "Please provide your feedback below: \n\n\n\nAlso, please provide the below information. Sharing the below info help us improve our services. We never share your information with third parties and only use it to provide customer support to you." +
							"\nUsername: " + AppUtils.loadDecrypted(this.context, "username") + "\nEmail address used when creating your account: \nMobile Number: \nPhone Model: " + android.os.Build.MODEL + 
							"\nPhone OS: Android " + android.os.Build.VERSION.RELEASE + "\nBuild: " + XmlRequestBuilder.config.get("app_version") + "\nApplication Version: " +  this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName + 
							"\nCarrier Name: " + ((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
					
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					// When XmlRequestBuilder.pickupTimes is non-empty, it replaces the link's own
					// address as the recipients.
					if(XmlRequestBuilder.pickupTimes != null && XmlRequestBuilder.pickupTimes.length != 0)
						intent.putExtra(android.content.Intent.EXTRA_EMAIL,XmlRequestBuilder.pickupTimes);
					else
						intent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emails[1] });
					
					if(XmlRequestBuilder.reminderOptions != null && XmlRequestBuilder.reminderOptions.length != 0) {
						intent.putExtra(android.content.Intent.EXTRA_CC,XmlRequestBuilder.reminderOptions);
					}
			        intent.putExtra(android.content.Intent.EXTRA_TEXT,finalMessage);
			        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,XmlRequestBuilder.config.get("clientDisplayName") + " Android Feedback");
			        this.context.startActivity(Intent.createChooser(intent, "Send mail..."));
				} else if (url.startsWith("tel:")) {
	                // ACTION_CALL dials at once; without call permission, startActivity throws and
	                // the toast is shown.
	                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
	                this.context.startActivity(intent);
	            } else if (url.startsWith("share:")) {
	            	Intent i = new Intent(this.context, ActivityTellAFriend.class);
	            	this.context.startActivity(i);
	            } else {
	                view.loadUrl(url);
	            }
			} catch (Exception e) {
				//Tell the user the link could not be opened
				Toast.makeText(this.context, R.string.errorOpenLink, Toast.LENGTH_SHORT).show();
			}
			
			// Returning true stops the WebView from navigating by itself, so other links load only
			// through the loadUrl call above.
			return true;
		}
	}
