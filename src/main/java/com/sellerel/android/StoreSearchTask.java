/*
 * Runs the store locator search off the main thread and shows its outcome. loadStores builds the
 * search request from the activity's location and query, checks the shared session timer, posts
 * the XML, parses the reply into a DOM and returns a status string. onPostExecute then refreshes
 * the list and map, restores an earlier document, or reports the error. State passes through
 * static fields of XmlRequestBuilder, ActivityHTTPRequest and ActivityStoreLocator, so the request
 * text must be built before the post, and the document published before onPostExecute reads it.
 */
package com.sellerel.android;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;

/**
 * AsyncTask that requests the pharmacy list for the store locator and shows the result.
 * 
 * @see #onPostExecute()
 */
final class StoreSearchTask extends AsyncTask<Object, Object, Object> {
	final ActivityStoreLocator activity;	
	private Document document;

	private StoreSearchTask(ActivityStoreLocator activity) {
		this.activity = activity;		
	}

	/**
	 * The byte argument is ignored; this is the constructor other classes can reach.
	 */
	StoreSearchTask(ActivityStoreLocator activity, byte unused) {
		this(activity);
	}

	/**
	 * Returns "" on success and the server's error status when the reply carries one. Returns
	 * "networkerror" for a non-200 status or an unknown host, and "error" for any other exception,
	 * including a session timeout or a missing or non-numeric session_timeout setting.
	 */
	private String loadStores() {
		HttpClient client = null;
		try {
			
			System.gc();
			
			// Search values in request order: latitude, longitude, query, then "0" and two empty
			// strings.
			activity.pendingValues = new String[] {
					activity.userLatitude,
					activity.userLongitude,
					activity.searchQuery,
					"0",
					"",
					""
			};			
			
			XmlRequestBuilder.responseText = XmlRequestBuilder.advSearchPharmacyList(activity.pendingValues);

			Calendar today = Calendar.getInstance();
			
			// The elapsed value is the difference of two Date.getTime() readings, so it is in
			// milliseconds. A lastRequestTime of 0 skips the check; otherwise, if no timeout
			// occurred, the timestamp is refreshed.
			if (ActivityHTTPRequest.requestActive) {
				long seconds = today.getTime().getTime();
				
				if (ActivityHTTPRequest.lastRequestTime != 0 && seconds - ActivityHTTPRequest.lastRequestTime > Integer.parseInt(XmlRequestBuilder.config.get("session_timeout").toString())) {					
					ActivityHTTPRequest.requestActive = false;
					ActivityHTTPRequest.lastRequestTime = 0;
					throw new Exception("Session Timeout");				
				} 
				ActivityHTTPRequest.lastRequestTime = today.getTime().getTime();
			}
			
			String url = XmlRequestBuilder.baseUrl;			
			
			// A plain DefaultHttpClient is used for the getappconfig action or when
			// certificateRequired is "0"; every other case gets its client from
			// AppUtils.createHttpClient.
			if (!XmlRequestBuilder.currentAction.equals("getappconfig") && !XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0")) {
				client = AppUtils.createHttpClient(activity.context);				
            } else {
               client = new DefaultHttpClient();                        
            }
			
			HttpPost post = new HttpPost(url + XmlRequestBuilder.currentAction);
			
			post.addHeader("sessionid", XmlRequestBuilder.sessionId);
			post.addHeader("clientid", XmlRequestBuilder.clientId);
			post.addHeader("language", Locale.getDefault().getLanguage());
			post.addHeader("apploadid", XmlRequestBuilder.appLoadId);
			
			// Only getappconfig bodies go out as plain text; other actions are AES-encrypted, and
			// the reply is decrypted under the same rule below.
			if (XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {			
				post.setEntity(new StringEntity(XmlRequestBuilder.responseText));				
			} else {				
				AesStringCipher encrypter = new AesStringCipher();
				String output = encrypter.encrypt(XmlRequestBuilder.responseText);
				post.setEntity(new StringEntity(output));				
			}
			
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {			
				AesStringCipher decrypter = new AesStringCipher();
				
				String xmlResponse = AppUtils.readStreamToString(response.getEntity().getContent());

				if (!XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {						
					xmlResponse = decrypter.decrypt(xmlResponse);
				}

				byte[] decrypted = xmlResponse.getBytes();

				ByteArrayInputStream file = new java.io.ByteArrayInputStream(decrypted);

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

				factory.setIgnoringElementContentWhitespace(true);

				DocumentBuilder builder = factory.newDocumentBuilder();			
				document = builder.parse(file);				

				String errorResult = ActivityStoreLocator.getServerErrorStatus();

				// The parsed document becomes the shared XmlRequestBuilder.document only when the
				// server reported no error, so a failed search leaves the previous document in
				// place.
				if (errorResult.equals("")) {					
					XmlRequestBuilder.document = document;
				}

				return errorResult;

			} else {				
				return "networkerror";
			}			

		} catch (UnknownHostException uhe) {			
			return "networkerror";			
		} catch (Exception e) {			
			return "error";
		} finally {
			// The connection manager is shut down on every path, including exceptions.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	protected final Object doInBackground(Object[] unused) {		
		return loadStores();
	}

	protected final void onCancelled() {
		super.onCancelled();
		// A cancelled search falls back to the saved unfiltered result and redraws the list from
		// it.
		XmlRequestBuilder.document = ActivityStoreLocator.savedDocument;
		activity.loadStoreData();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		String errorResult = (String) result;
		
		// A non-empty server status other than "networkerror" or "error" matches none of these
		// branches, so only the progress dialog is dismissed.
		if (errorResult.equalsIgnoreCase("")) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(((EditText) activity.findViewById(R.id.etSearchBox)).getWindowToken(), 0);
	        
	        if (ActivityError.checkErrorWithAlert(activity.context, true, true)) {
	        	// remember the result of an unfiltered search
	        	if (activity.searchQuery.equals("")) {
	        		ActivityStoreLocator.savedDocument = XmlRequestBuilder.document;
	        	}
	        	
	        	activity.loadStoreData();
				activity.setupMapAndControls();
	        } else {
	        	// When the error check fails, the shared document is reset to tempDocument. The
	        	// screen then switches to the advanced search panel, with the list and map hidden
	        	// and the map overlays cleared.
	        	XmlRequestBuilder.document = ActivityStoreLocator.tempDocument;
	        	((LinearLayout) activity.findViewById(R.id.llAdvancedSearch)).setVisibility(View.VISIBLE);
	        	((ImageView) activity.findViewById(R.id.ivPharmacyList)).setVisibility(View.INVISIBLE);
	    		activity.pharmacyList.setVisibility(View.GONE);
	    		activity.mapView.setVisibility(View.GONE);
	    		activity.refreshImage.setImageResource(R.drawable.xml_button_refresh);
	    		activity.mapView.getOverlays().clear();
	    		System.gc();
	        }
        } else if (errorResult.equalsIgnoreCase("networkerror")) {
        	ActivityStoreLocator.showErrorMessage(activity, activity.context.getString(R.string.errorServerDown));
		    AppUtils.showAlert(activity.getApplicationContext(), R.string.errorGenericNotLogged);
		    // A network failure closes the store locator after showing the server-down message.
		    activity.finish();
        } else if (errorResult.equalsIgnoreCase("error")) {
        	AppUtils.showAlert(activity.context, R.string.errorGenericNotLogged);
        }
	}

}
