/*
 * Sends one encrypted XML POST to a configured server endpoint off the UI thread and, back on the
 * UI thread, acts on the parsed reply according to a numeric request type. sendRequest checks a
 * session timeout shared through static fields of ActivityHTTPRequest. It AES-encrypts the payload
 * and posts it with session, client and language headers, then decrypts a 200 reply and parses it
 * into the document field. Failures are reported through ActivityHomePage.showErrorMessage rather
 * than through the result, and onPostExecute only acts while the home page is resumed and its
 * error check passes.
 */
package com.sellerel.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.w3c.dom.Document;

/**
 * Uses the raw AsyncTask type, so onPostExecute casts the result to String.
 */
final class NotificationRequestTask extends AsyncTask {
    final ActivityHomePage homePage;
    /**
     * Selects the action after the reply. Types 2, 3, 4, 5 and 6 have handlers; any other value,
     * such as 1 for confirmations, does nothing once the request ends.
     */
    private int requestType;
    /**
     * Read only by type 4 to find the row in the notification lists; the click listener passes an
     * empty string.
     */
    private String notificationId;
    private String endpoint;
    private String payload;
    /**
     * Parsed reply; it stays null when the request fails or the status is not 200.
     */
    private Document document;

    public NotificationRequestTask(ActivityHomePage page, int requestType, String notificationId, String endpoint,
            String payload) {
        this.homePage = page;
        this.requestType = requestType;
        this.notificationId = notificationId;
        this.endpoint = endpoint;
        this.payload = payload;
    }

    private String sendRequest() {
        try {
            String url;
            Calendar now = Calendar.getInstance();

            // Expire the session when the time since the last request exceeds the configured timeout
            if (ActivityHTTPRequest.requestActive) {
                long diff = now.getTime().getTime();

                // A lastRequestTime of 0 skips the check. Example: with session_timeout 300000 and
                // a last request 400000 ms ago, 400000 > 300000, so the session is marked inactive
                // and the exception is raised.
                if (ActivityHTTPRequest.lastRequestTime != 0
                        && diff - ActivityHTTPRequest.lastRequestTime > Integer
                                .parseInt(XmlRequestBuilder.config.get("session_timeout").toString())) {
                    ActivityHTTPRequest.requestActive = false;
                    ActivityHTTPRequest.lastRequestTime = 0;
                    // Caught by the outer catch, which maps this exact message to the
                    // session-timeout text.
                    throw new Exception("Session Timeout");
                } else {
                    // While a session is active, each request refreshes the timestamp, so the
                    // timeout measures idle time between requests.
                    ActivityHTTPRequest.lastRequestTime = now.getTime().getTime();
                }
            }

            url = XmlRequestBuilder.config.get("url").toString();
            HttpClient httpClient = AppUtils.createHttpClient(homePage.context);
            HttpPost httpPost = new HttpPost(url + endpoint);
            String encryptedResponse;

            // Exceptions inside this block go to the inner catch and show the server-down message.
            // Only failures before it, such as the timeout, a missing or non-numeric config value,
            // or client creation, reach the outer catch.
            try {
                httpPost.addHeader("sessionid", XmlRequestBuilder.sessionId);
                httpPost.addHeader("clientid", XmlRequestBuilder.clientId);
                httpPost.addHeader("language", Locale.getDefault().getLanguage());

                String encrypted = new AesStringCipher().encrypt(payload);
                StringEntity stringEntity = new StringEntity(encrypted);

                httpPost.setEntity(stringEntity);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    InputStream content = httpResponse.getEntity().getContent();

                    encryptedResponse = AppUtils.readStreamToString(content);
                    encryptedResponse = new AesStringCipher().decrypt(encryptedResponse);

                    // getBytes uses the platform default charset to turn the decrypted text back
                    // into bytes for the parser.
                    byte[] response = encryptedResponse.getBytes();
                    InputStream inputStream = new ByteArrayInputStream(response);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setIgnoringElementContentWhitespace(true);
                    DocumentBuilder builder = factory.newDocumentBuilder();

                    this.document = builder.parse(inputStream);
                    ActivityHomePage.getErrorStatus(document);
                } else {
                    ActivityHomePage.showErrorMessage(homePage, homePage.context.getString(R.string.errorServerDown));
                }
            } catch (Exception e) {
                ActivityHomePage.showErrorMessage(homePage, homePage.context.getString(R.string.errorServerDown));
            } finally {
                // Runs on success and on failure alike, since each call creates its own client.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            if ("Session Timeout".equals(e.getLocalizedMessage())) {
                ActivityHomePage.showErrorMessage(homePage, homePage.context.getString(R.string.errorSessionTimedOut));
            } else {
                ActivityHomePage.showErrorMessage(homePage, homePage.context.getString(R.string.errorServerDown));
            }
        }

        // Every path returns the empty string; the outcome is carried by the document field and
        // the messages shown above.
        return "";
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sendRequest();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Results are applied only while the home page is resumed; otherwise the task calls cancel
        // instead of touching the UI.
        if (homePage.resumed) {
            if (((String) result).equalsIgnoreCase("")) {
                if (ActivityHomePage.checkErrorMessage(homePage.context, document)) {
                    if (requestType == 3) {
                        // The survey reply is stored in the shared static document before
                        // startSurvey runs.
                        XmlRequestBuilder.document = document;
                        homePage.startSurvey();
                    } else if (requestType == 2) {
                        // Type 2 shows the reply's alertmessage text and hides the notification
                        // bar at the top.
                        AppUtils.showError(homePage.context, XmlUtils.getElementText(document, "alertmessage"));
                        homePage.llNotificationTop.setVisibility(View.GONE);
                    } else if (requestType == 4) {
                        // Type 4 finds the row by id, not by position, because the lists may have
                        // changed while the request ran. It then repeats the enrollment steps of
                        // the click listener and removes the row from all five lists.
                        int index = XmlRequestBuilder.notificationIdList.indexOf(notificationId);
                        XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(new String[] {
                                "enroll",
                                "0",
                                XmlRequestBuilder.notificationIdList.get(index) });
                        homePage.programName = XmlRequestBuilder.notificationTitleList.get(index);
                        ActivityHomePage.selectedId = XmlRequestBuilder.notificationIdList.get(index);

                        Intent intent = new Intent(homePage.context, ActivityHTTPRequest.class);
                        --XmlRequestBuilder.enrollNotificationCount;

                        XmlRequestBuilder.notificationIdList.remove(index);
                        XmlRequestBuilder.notificationTypeList.remove(index);
                        XmlRequestBuilder.notificationTitleList.remove(index);
                        XmlRequestBuilder.notificationMessageList.remove(index);
                        XmlRequestBuilder.notificationFlagList.remove(index);

                        homePage.updateNotificationCounts();
                        // Counts are updated after the removal and before the request activity
                        // starts with code 11.
                        homePage.startActivityForResult(intent, 11);
                    } else if (requestType == 5) {
                        String url = XmlUtils.getDeepText(document, "notification", "patienteducations",
                                "patienteducationinstance", "url");

                        homePage.openWebView(url);
                    } else if (requestType == 6) {
                        String url = XmlUtils.getDeepText(document, "notification", "coupons",
                                "couponinstance", "url");
                        homePage.openWebView(url);
                    }
                }
            } else if (((String) result).equalsIgnoreCase("networkerror")) {
                ActivityHomePage.showErrorMessage(homePage, homePage.context.getString(R.string.errorServerDown));
                AppUtils.showAlert(homePage.getApplicationContext(), R.string.errorGenericNotLogged);
                homePage.finish();
            }
        } else {
            cancel(true);
        }
    }
}
