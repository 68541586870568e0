/*
 * Fetches survey details in the background and hands the result to ActivitySurveys. requestSurvey
 * builds the request from params, applies the shared session timeout, and posts the encrypted XML
 * to the configured url plus the current action. It then decrypts and parses the reply into
 * XmlRequestBuilder.document and returns a status string. onPostExecute uses mode to choose the
 * next screen: 1 starts the survey, 2 shows an already answered one.
 */
package com.sellerel.android;

import android.os.AsyncTask;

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

/**
 * AsyncTask that fetches a survey from the server and shows it, used for new surveys
 * and for surveys viewed before.
 * 
 * @see #onPostExecute()
 */
final class SurveyFetchTask extends AsyncTask<Object, Object, Object> {
	final ActivitySurveys surveys;
	/**
	 * Only 1 and 2 are acted on; with any other value a successful fetch does nothing.
	 */
	private int mode;
	private String[] params;

	public SurveyFetchTask(ActivitySurveys surveys, int mode, String[] params) {
		this.surveys = surveys;
		this.mode = mode; 
		this.params = params;		
	}

	/**
	 * Status values match StoreSearchTask: "" for success and the value of
	 * ActivitySurveys.getErrorState() for a server-side error. "networkerror" covers a non-200
	 * status or an unknown host, and "error" covers every other exception, including a session
	 * timeout.
	 */
	private String requestSurvey() {		
		String errorResult = "";
		HttpClient client = null;
		
		try { 			
			
			System.gc();			
			
			XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationDetails(params);

			Calendar today = Calendar.getInstance();
			
			if (ActivityHTTPRequest.requestActive) {
				long seconds = today.getTime().getTime();
				
				// Same timeout rule as the store search: the elapsed time is in milliseconds, a
				// zero lastRequestTime skips the check, and a timeout clears the session flag
				// before failing.
				if (ActivityHTTPRequest.lastRequestTime != 0 && seconds - ActivityHTTPRequest.lastRequestTime > Integer.parseInt(XmlRequestBuilder.config.get("session_timeout").toString())) {					
					ActivityHTTPRequest.requestActive = false;
					ActivityHTTPRequest.lastRequestTime = 0;
					throw new Exception("Session Timeout");								
				} 
				ActivityHTTPRequest.lastRequestTime = today.getTime().getTime();
			}			
			
			// Unlike the store search, the base URL comes from the config entry "url", and the
			// client always comes from AppUtils.createHttpClient.
			String url = XmlRequestBuilder.config.get("url").toString();
			
			client = AppUtils.createHttpClient(surveys.context);
			
			HttpPost post = new HttpPost(url + XmlRequestBuilder.currentAction);
			
			post.addHeader("sessionid", XmlRequestBuilder.sessionId);
			post.addHeader("clientid", XmlRequestBuilder.clientId);	
			post.addHeader("language", Locale.getDefault().getLanguage());
			post.addHeader("apploadid", XmlRequestBuilder.appLoadId);
			
			AesStringCipher encrypter = new AesStringCipher();
			String output = encrypter.encrypt(XmlRequestBuilder.responseText);
			post.setEntity(new StringEntity(output));
			
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {			
				AesStringCipher decrypter = new AesStringCipher();
								
				byte[] decrypted = decrypter.decrypt(AppUtils.readStreamToString(response.getEntity().getContent())).getBytes();
						
				ByteArrayInputStream file = new java.io.ByteArrayInputStream(decrypted);
				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				
				factory.setIgnoringElementContentWhitespace(true);
			
				DocumentBuilder builder = factory.newDocumentBuilder();			
				// The shared document is replaced before the error state is read, even when the
				// reply reports an error.
				XmlRequestBuilder.document = builder.parse(file);
				
				errorResult = ActivitySurveys.getErrorState();
				
			} else {				
				errorResult = "networkerror";
			}			
			
		} catch (UnknownHostException uhe) {			
			errorResult = "networkerror";
		} catch (Exception e) {						
			errorResult = "error";						
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return errorResult;
	}

	protected final Object doInBackground(Object[] unused) {
		return requestSurvey();
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
			            
		String errorResult = (String) result;		
		
		// An empty status still passes through ActivityError.checkErrorWithAlert; when that
		// returns false, only System.gc runs here.
		if (errorResult.equalsIgnoreCase("")) { 		
			if (ActivityError.checkErrorWithAlert(surveys.context, true, false)) {
				if (mode == 1) { 
					surveys.startSurveys();
				} else if (mode == 2) {
					surveys.showAnsweredSurvey();
				}
			} else {
				System.gc();
			}
        } else if (errorResult.equalsIgnoreCase("error")) {
		    AppUtils.showAlert(surveys.context, R.string.errorGenericNotLogged);
        } else if (errorResult.equalsIgnoreCase("networkerror")) {
        	// Network failures close the surveys screen after showing the server-down message.
        	ActivitySurveys.showErrorMessage(surveys, surveys.context.getString(R.string.errorServerDown));
		    AppUtils.showAlert(surveys.getApplicationContext(), R.string.errorGenericNotLogged);
		    surveys.finish();
        } 		
	}

}
