/*
 * Runs one request to the app's server off the UI thread, then routes the parsed reply back to the
 * activity. doInBackground checks and refreshes the shared session clock in
 * HTTPRequestBaseActivity, posts XmlRequestBuilder.responseText to baseUrl plus currentAction, and
 * stores the parsed reply in the shared XmlRequestBuilder.document. Failures are reported through
 * activity.showError rather than thrown. onPostExecute either finishes a switch to another managed
 * user or hands the result to the activity's onActivityResult.
 */
package com.sellerel.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sellerel.android.ActivityError;
import com.sellerel.android.ActivityHomePage;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class ServerRequestTask extends AsyncTask<Void, Void, String> {
	/**
	 * Supplies the context, error display, progress dialog, request code and selected customer id
	 * used on both threads.
	 */
	final HTTPRequestBaseActivity activity;
	
	ServerRequestTask(HTTPRequestBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final String doInBackground(Void... params) {
		try {
			Calendar calendar = Calendar.getInstance();
			
			// The authenticate request starts the session
			if (XmlRequestBuilder.currentAction == "authenticate") {
				HTTPRequestBaseActivity.sessionActive = true;
			}
			
			// Check for a session timeout since the last request
			if (HTTPRequestBaseActivity.sessionActive) {
				long currentTime = calendar.getTime().getTime();
				// A lastRequestTime of 0 means no earlier request, so the first request never
				// times out. Example: last 10000 ms, now 75000 ms, session_timeout 60000 gives
				// 65000 > 60000, so a timeout.
				if (HTTPRequestBaseActivity.lastRequestTime != 0L && currentTime - HTTPRequestBaseActivity.lastRequestTime
						> Integer.parseInt(XmlRequestBuilder.config.get("session_timeout").toString())) {
					HTTPRequestBaseActivity.sessionActive = false;
					// Clearing the clock means the next request starts a fresh interval instead of
					// timing out again.
					HTTPRequestBaseActivity.lastRequestTime = 0L;
					// The outer catch matches on this exact message to pick the timeout text over
					// the server-down text.
					throw new Exception("Session Timeout");
				}
				HTTPRequestBaseActivity.lastRequestTime = calendar.getTime().getTime();
			}
			
			String serverUrl = XmlRequestBuilder.baseUrl;
			// The app config request, or a certificateRequired value of "0", uses a plain
			// DefaultHttpClient; every other request uses the client built by
			// AppUtils.createHttpClient.
			HttpClient client = !XmlRequestBuilder.currentAction.equals("getappconfig") && !XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0")
					? AppUtils.createHttpClient(activity.context) : new DefaultHttpClient();
			HttpPost post = new HttpPost(serverUrl + XmlRequestBuilder.currentAction);
			try {
				post.addHeader("sessionid", XmlRequestBuilder.sessionId);
				post.addHeader("clientid", XmlRequestBuilder.clientId);
				post.addHeader("language", Locale.getDefault().getLanguage());
				
				// The app config request is sent and received without encoding
				if (XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
					post.setEntity(new StringEntity(XmlRequestBuilder.responseText));
				} else {
					String encodedRequest = new AesStringCipher().encrypt(XmlRequestBuilder.responseText);
					post.setEntity(new StringEntity(encodedRequest));
				}
				
				HttpResponse response = client.execute(post);
				// Only status 200 is parsed; any other status, or any exception in this block,
				// shows the server-down error and leaves document unchanged.
				if (response.getStatusLine().getStatusCode() == 200) {
					AesStringCipher codec = new AesStringCipher();
					String responseBody = AppUtils.readStreamToString(response.getEntity().getContent());
					// Decryption mirrors the encryption of the request, so the app config reply is
					// parsed as received.
					byte[] bytes = (!XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig") ? codec.decrypt(responseBody) : responseBody).getBytes();
					ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setIgnoringElementContentWhitespace(true);
					XmlRequestBuilder.document = factory.newDocumentBuilder().parse(stream);
					HTTPRequestBaseActivity.checkErrorResponse(activity);
				} else {
					activity.showError(activity.context.getString(R.string.errorServerDown));
				}
			} catch (Exception e) {
				activity.showError(activity.context.getString(R.string.errorServerDown));
			} finally {
				// Runs on both success and failure, so each request releases its own client's
				// connections.
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			if ("Session Timeout".equals(e.getLocalizedMessage())) {
				activity.showError(activity.context.getString(R.string.errorSessionTimedOut));
			} else {
				activity.showError(activity.context.getString(R.string.errorServerDown));
			}
		}
		// The result is not used; onPostExecute works from the shared static state.
		return "";
	}
	
	@Override
	protected final void onPostExecute(String result) {
		if(HTTPRequestBaseActivity.comingFromQuickAction == true){
			// selectedCustomerId must be in proxyCustomerIds. Otherwise indexOf returns -1 and
			// Collections.swap throws IndexOutOfBoundsException.
			if (ActivityError.checkErrorWithAlert(activity.context, true, false)) {
				// Get the index of the selected user
				int index = XmlRequestBuilder.proxyCustomerIds.indexOf(activity.selectedCustomerId);
				
				// Swap the index of the selected user with the 0 position
				Collections.swap(XmlRequestBuilder.proxyCustomerIds, index, 0);
				// All seven proxy lists are parallel, so each gets the same swap to keep index 0
				// describing the selected user.
				Collections.swap(XmlRequestBuilder.proxyUserTypes, index, 0);
				Collections.swap(XmlRequestBuilder.proxyFirstNames, index, 0);
				Collections.swap(XmlRequestBuilder.proxyLastNames, index, 0);
				Collections.swap(XmlRequestBuilder.proxyDisplayNames, index, 0);
				Collections.swap(XmlRequestBuilder.proxyLockStatuses, index, 0);
				Collections.swap(XmlRequestBuilder.proxyEmails, index, 0);
				
				// Update the client id and session id
				XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
				// Both ids are read from the document parsed in doInBackground.
				XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("switchproxy", "sessionid");
				
				// Update the saved preferences
				AppUtils.loadUserFields();
				
				// Display a toast notifying the user which account they are currently managing
				Toast.makeText(activity.context,
						activity.context.getString(R.string.strManagingAccountOf) + " " + XmlRequestBuilder.proxyDisplayNames.get(0),
						Toast.LENGTH_LONG).show();
				
				// Close the progress dialog
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				
				// Load the activity
				Intent homeIntent = new Intent(activity.context, ActivityHomePage.class);
				XmlRequestBuilder.preferencesSaved = true;
				homeIntent.putExtra("archivedHomePage", false);
				// Clearing the activities above the home page means it opens as the top screen for
				// the newly managed account.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(homeIntent);
			} else {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
			}
		} else {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			
			Intent returnIntent = new Intent();
			// Calls the activity's handler directly with RESULT_OK instead of going through the
			// system, so the activity reads the reply from XmlRequestBuilder.document.
			activity.onActivityResult(activity.requestCode, Activity.RESULT_OK, returnIntent);
		}
		
		// Close the progress dialog
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
