/*
 * Sends the pending XML request on a background thread, then finishes the calling
 * ActivityHTTPRequest on the UI thread. sendRequest checks a session timeout kept in static
 * ActivityHTTPRequest fields. It posts XmlRequestBuilder.responseText to baseUrl plus the current
 * action with session, client and token headers, then parses the reply into
 * XmlRequestBuilder.document. Failures are reported through request.showError. onPostExecute
 * either completes a proxy-account switch started from a quick action or returns RESULT_OK to the
 * caller.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpRequestTask extends AsyncTask {
	final ActivityHTTPRequest request;

	HttpRequestTask(final ActivityHTTPRequest request) {
		this.request = request;
	}

	HttpRequestTask(final ActivityHTTPRequest request, final byte unused) {
		this(request);
	}

	private String sendRequest() {
		try {
			final Calendar cale = Calendar.getInstance();
			// The authenticate action turns on session tracking, and from then on every request
			// checks the timeout.
			if (XmlRequestBuilder.currentAction == "authenticate") {
				ActivityHTTPRequest.requestActive = true;
			}
			if (ActivityHTTPRequest.requestActive) {
				long diff = cale.getTime().getTime()
						- ActivityHTTPRequest.lastRequestTime;
				// Times are in milliseconds: with session_timeout 600000, a request 601000 ms
				// after the last one clears tracking and throws. A first request, with
				// lastRequestTime 0, only records the time.
				if (ActivityHTTPRequest.lastRequestTime != 0
						&& diff > Integer.parseInt(XmlRequestBuilder.config.get(
								"session_timeout")
								.toString())) {
					ActivityHTTPRequest.requestActive = false;
					ActivityHTTPRequest.lastRequestTime = 0L;
					throw new Exception("Session Timeout");
				}
				// Each request that passes refreshes the timestamp, so the timeout measures idle
				// time between requests.
				ActivityHTTPRequest.lastRequestTime = cale.getTime().getTime();
			}
			final String addr = XmlRequestBuilder.baseUrl; // text for the URL address
			// Cleared first so a failed call leaves no document from an earlier one. The client
			// below comes from AppUtils.createHttpClient unless the action is getappconfig or
			// certificateRequired is "0", in which case a plain DefaultHttpClient is used.
			XmlRequestBuilder.document = null;

			// build the http client
			final HttpClient httpClient = ((!XmlRequestBuilder.currentAction.equals("getappconfig")) && !XmlRequestBuilder.certificateRequired
					.equalsIgnoreCase("0")) ? AppUtils.createHttpClient(request.context)
					: new DefaultHttpClient();

			// build the action url
			final String actionUrl = addr + "/" + XmlRequestBuilder.currentAction;
			final HttpPost httppost = new HttpPost(actionUrl);
			try {
				// add headers
				httppost.addHeader("sessionid",
						XmlRequestBuilder.sessionId);
				httppost.addHeader("clientid",
						XmlRequestBuilder.clientId);
				httppost.addHeader("language",
						request.language);
				// Only getcodevalues sends the token header here.
				if (XmlRequestBuilder.currentAction.equals("getcodevalues")) {
					httppost.addHeader(
							"mscriptstoken",
							XmlRequestBuilder.sellerelToken);
				}
				// Every action except appload sends apploadid.
				if (!XmlRequestBuilder.currentAction.equals("appload")) {
					httppost.addHeader(
							"apploadid", XmlRequestBuilder.appLoadId);
				}
				// A requestrefill without a session id sends one of two tokens, chosen by useSellerelToken.
				if (XmlRequestBuilder.currentAction
						.equals("requestrefill")
						&& XmlRequestBuilder.sessionId.equals("")) {
					if (XmlRequestBuilder.useSellerelToken) {
						httppost.addHeader(
								"mscriptstoken",
								XmlRequestBuilder.sellerelToken);
					} else {
						httppost.addHeader(
								"mscriptstoken",
								XmlRequestBuilder.refillToken);
					}
				}
				// getappconfig is sent and read as plain text; every other action is encrypted out
				// and decrypted back through AesStringCipher.
				if (XmlRequestBuilder.currentAction
						.equalsIgnoreCase("getappconfig")) {
					httppost.setEntity(new StringEntity(XmlRequestBuilder.responseText));
				} else {
					final AesStringCipher aesCipher = new AesStringCipher();
					final String encryptedText = aesCipher
							.encrypt(XmlRequestBuilder.responseText);
					httppost.setEntity(new StringEntity(encryptedText));
				}
				final HttpResponse response = httpClient.execute(httppost);
				// Only status 200 is parsed; any other status shows the server-down error and
				// leaves document null.
				if (response.getStatusLine().getStatusCode() == 200) {
					final AesStringCipher aesCipher = new AesStringCipher();
					String responseText = AppUtils.readStreamToString(response
							.getEntity().getContent());
					if (!XmlRequestBuilder.currentAction
							.equalsIgnoreCase("getappconfig")) {
						responseText = aesCipher.decrypt(responseText);
					}
					final InputStream stream = new ByteArrayInputStream(
							responseText.getBytes());
					final DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					factory.setIgnoringElementContentWhitespace(true);
					// The try lets parsers that lack the DOCTYPE feature still parse.
					try {
						factory.setFeature(
								"http://apache.org/xml/features/disallow-doctype-decl",
								true);
					} catch (final ParserConfigurationException unsupported) {
						// the platform parser does not offer this feature
					}
					final DocumentBuilder builder = factory
							.newDocumentBuilder();
					XmlRequestBuilder.document = builder.parse(stream);
					// Runs only after a successful parse, so the session check sees the new
					// document.
					ActivityHTTPRequest.handleSessionError(request);
				} else {
					request.showError(request.context
							.getString(R.string.errorServerDown));
				}
			} catch (final Exception e) {
				// Failures inside the request, including decrypt and parse errors, show the
				// server-down message. The timeout exception is thrown before this try and reaches
				// the outer catch instead.
				request.showError(request.context
						.getString(R.string.errorServerDown));
			} finally {
				// Runs whether or not the request succeeded, closing the client's connections.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (final Exception e) {
			// The timeout exception is recognised only by its message text.
			if ("Session Timeout".equals(e.getLocalizedMessage())) {
				request.showError(request.context
						.getString(R.string.errorSessionTimedOut));
			} else {
				request.showError(request.context
						.getString(R.string.errorServerDown));
			}
		}
		// The result is always empty, and onPostExecute does not read it.
		return "";
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return sendRequest();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Without a quick action, the caller simply gets RESULT_OK with an empty Intent.
		if (ActivityHTTPRequest.comingFromQuickAction) {
			// A false result ends the switch and only finishes the activity.
			if (ActivityError.checkErrorWithAlert(request.context, true, false)) {
				// The selected customer must be in proxyCustomerIds, because indexOf gives -1 otherwise and
				// swap throws. All seven parallel lists are swapped alike, so index 0 stays one
				// consistent account.
				int id = XmlRequestBuilder.proxyCustomerIds
						.indexOf(request.selectedCustomerId);
				Collections.swap(XmlRequestBuilder.proxyCustomerIds, id, 0);
				Collections.swap(XmlRequestBuilder.proxyUserTypes, id, 0);
				Collections.swap(XmlRequestBuilder.proxyFirstNames, id, 0);
				Collections.swap(XmlRequestBuilder.proxyLastNames, id, 0);
				Collections.swap(XmlRequestBuilder.proxyDisplayNames, id, 0);
				Collections.swap(XmlRequestBuilder.proxyLockStatuses, id, 0);
				Collections.swap(XmlRequestBuilder.proxyEmails, id, 0);
				// clientId, sessionId and isMobileAccessNumber are read from the response through
				// XmlUtils, after index 0 has been made the selected account.
				XmlRequestBuilder.clientId = com.sellerel.android.utils.XmlUtils
						.getElementText("clientid");
				XmlRequestBuilder.sessionId = com.sellerel.android.utils.XmlUtils.getRootAttribute(
						"switchproxy",
						"sessionid");
				XmlRequestBuilder.isMobileAccessNumber = com.sellerel.android.utils.XmlUtils.getChildText(
						"switchproxy",
						"ismobileaccessnumber");
				// "store" sets useSellerelAuthentication and "phone" clears it. Any other value leaves it unchanged.
				if (((String) XmlRequestBuilder.proxyUserTypes.get(0)).equalsIgnoreCase("store")) {
					XmlRequestBuilder.useSellerelAuthentication = true;
				} else {
					if (((String) XmlRequestBuilder.proxyUserTypes.get(0))
							.equalsIgnoreCase("phone")) {
						XmlRequestBuilder.useSellerelAuthentication = false;
					}
				}
				// Called only after index 0, clientId, sessionId and the authentication flag all
				// describe the selected account.
				AppUtils.loadUserFields();
				Toast.makeText(
						request.context,
						request.context
								.getString(R.string.strManagingAccountOf)
								+ " " + ((String) XmlRequestBuilder.proxyDisplayNames.get(0)),
						Toast.LENGTH_LONG).show();
				final Intent intent = new Intent(request.context,
						ActivityHomePage.class);
				XmlRequestBuilder.preferencesSaved = true;
				intent.putExtra("archivedHomePage", false);
				// CLEAR_TOP removes activities above an existing home page, so the home page shows
				// the new account on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				request.startActivity(intent);
				request.finish();
			} else {
				request.finish();
			}
		} else {
			final Intent data = new Intent();
			request.setResult(Activity.RESULT_OK, data);
			request.finish();
		}
	}
}
