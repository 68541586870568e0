/*
 * Posts a sign-in request body on a background thread and, on the UI thread, shows whether the
 * phone number belongs to several accounts. sendRequest puts the body in
 * XmlRequestBuilder.responseText, checks the session timeout, and posts to baseUrl/currentAction
 * with session headers. It decrypts every reply except getappconfig and parses it into
 * XmlRequestBuilder.document. It returns "networkerror" when the exchange throws, and
 * onPostExecute then reads the status element of that shared document. currentAction, sessionId,
 * clientId and appLoadId are read from statics, so they must be set before execute.
 */
package com.sellerel.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class SignInRequestTask extends AsyncTask {
    /**
     * Starts empty and is not changed in this class; it is sent as the language header.
     */
    private String language;
    private int requestType;
    private String requestBody;
    final ActivityTransferRxSignIn activity;

    /**
     * type is compared with ActivityTransferRxSignIn.pendingState after the request; body becomes
     * the POST body.
     */
    public SignInRequestTask(ActivityTransferRxSignIn signInActivity, int type, String body) {
        super();
        language = "";
        activity = signInActivity;
        requestType = type;
        requestBody = body;
    }

    private String sendRequest() {
        String result = "";
        try {
            // The encrypt and send steps below read the body from this shared field, so it is
            // copied there first; this overwrites whatever body an earlier request left.
            com.sellerel.android.utils.XmlRequestBuilder.responseText = requestBody;
            Calendar calendar = Calendar.getInstance();
            // Expire the session when the previous request is older than the configured timeout
            if (ActivityHTTPRequest.requestActive) {
                long now = calendar.getTime().getTime();
                // session_timeout is compared with a difference of epoch milliseconds. With a
                // timeout of 900000 and a last request 1000000 ms ago, 1000000 > 900000, so the
                // session ends and the exception is raised. A lastRequestTime of 0 means no
                // request has been timed yet.
                if (ActivityHTTPRequest.lastRequestTime != 0L && now - ActivityHTTPRequest.lastRequestTime > Integer.parseInt(com.sellerel.android.utils.XmlRequestBuilder.config.get("session_timeout").toString())) {
                    ActivityHTTPRequest.requestActive = false;
                    ActivityHTTPRequest.lastRequestTime = 0L;
                    throw new Exception("Session Timeout");
                }
                // The timestamp advances only while a session is active; with requestActive false,
                // no timeout check or update happens.
                ActivityHTTPRequest.lastRequestTime = calendar.getTime().getTime();
            }
            String baseUrl = com.sellerel.android.utils.XmlRequestBuilder.baseUrl;
            // The shared document is cleared before sending, so a failed request leaves it null
            // rather than holding the previous reply.
            com.sellerel.android.utils.XmlRequestBuilder.document = null;
            HttpClient httpclient;
            // The client from AppUtils.createHttpClient is used unless the action is getappconfig
            // or certificateRequired is "0" (ignoring case); those two cases use a plain
            // DefaultHttpClient.
            if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("getappconfig") && !com.sellerel.android.utils.XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0"))
                httpclient = AppUtils.createHttpClient(activity.appContext);
            else
                httpclient = new DefaultHttpClient();
            // The action name is the last path segment: with base B and action appload, the post
            // goes to B/appload.
            HttpPost httppost = new HttpPost((new StringBuilder()).append(baseUrl).append("/").append(com.sellerel.android.utils.XmlRequestBuilder.currentAction).toString());
            try {
                httppost.addHeader("sessionid", com.sellerel.android.utils.XmlRequestBuilder.sessionId);
                httppost.addHeader("clientid", com.sellerel.android.utils.XmlRequestBuilder.clientId);
                httppost.addHeader("language", language);
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("getcodevalues"))
                    httppost.addHeader("mscriptstoken", com.sellerel.android.utils.XmlRequestBuilder.sellerelToken);
                // Every action except appload carries the apploadid header.
                if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("appload"))
                    httppost.addHeader("apploadid", com.sellerel.android.utils.XmlRequestBuilder.appLoadId);
                // A refill sent without a session authenticates by token alone. useSellerelToken
                // picks which stored token is sent, and result briefly holds it until it is reset
                // further down.
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("requestrefill") && com.sellerel.android.utils.XmlRequestBuilder.sessionId.equals("")) {
                    if (!com.sellerel.android.utils.XmlRequestBuilder.useSellerelToken)
                        result = com.sellerel.android.utils.XmlRequestBuilder.refillToken;
                    else
                        result = com.sellerel.android.utils.XmlRequestBuilder.sellerelToken;
                    httppost.addHeader("mscriptstoken", result);
                }
                // Every action except getappconfig is sent and received encrypted
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                    httppost.setEntity(new StringEntity(com.sellerel.android.utils.XmlRequestBuilder.responseText));
                } else {
                    AesStringCipher cipher = new AesStringCipher();
                    // The request body is encrypted with AesStringCipher; the reply is decrypted
                    // with a new instance below.
                    httppost.setEntity(new StringEntity(cipher.encrypt(com.sellerel.android.utils.XmlRequestBuilder.responseText)));
                }
                HttpResponse httpresponse = httpclient.execute(httppost);
                int statusCode = httpresponse.getStatusLine().getStatusCode();
                // A non-200 status shows the server-down message but does not throw, so the method
                // still returns an empty result with document left cleared.
                if (statusCode != 200) {
                    activity.showErrorMessage(activity.appContext.getString(R.string.errorServerDown));
                } else {
                    AesStringCipher cipher = new AesStringCipher();
                    String body = AppUtils.readStreamToString(httpresponse.getEntity().getContent());
                    if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                        body = cipher.decrypt(body);
                    }
                    ByteArrayInputStream stream = new ByteArrayInputStream(body.getBytes());
                    javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                    factory.setIgnoringElementContentWhitespace(true);
                    javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
                    com.sellerel.android.utils.XmlRequestBuilder.document = builder.parse(stream);
                    // Parsing happens before the error check, because the check works on the newly
                    // stored shared document.
                    ActivityTransferRxSignIn.checkResponseError();
                }
            }
            catch (Exception e) {
                // Any failure inside the exchange, including decrypt or XML parse errors, yields
                // "networkerror"; the finally block still runs before the return.
                return "networkerror";
            }
            finally {
                // A client is created per request, so its connection manager is shut down here on
                // success and failure alike.
                httpclient.getConnectionManager().shutdown();
            }
            // Clears the token that may have been stored in result, so a completed exchange
            // reports "".
            result = "";
        }
        catch (Exception e) {
            // Failures before the exchange land here, such as a missing or non-numeric
            // session_timeout. Only the timeout exception, matched by its message, gets the
            // session-timed-out text.
            if ("Session Timeout".equals(e.getLocalizedMessage()))
                activity.showErrorMessage(activity.appContext.getString(R.string.errorSessionTimedOut));
            else
                activity.showErrorMessage(activity.appContext.getString(R.string.errorServerDown));
        }
        return result;
    }

    protected final Object doInBackground(Object params[]) {
        return sendRequest();
    }

    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final void onPostExecute(Object rawResult) {
        String result = (String)rawResult;
        super.onPostExecute(result);
        // An empty result goes through ActivityError.checkErrorWithAlert; only when that returns
        // true is the reply's status read. This happens only for a pendingState request.
        if (result.equalsIgnoreCase("")) {
            if (ActivityError.checkErrorWithAlert(activity.appContext, false, false)) {
                if (requestType == ActivityTransferRxSignIn.pendingState) {
                    LinearLayout multipleRecordsLayout = (LinearLayout)activity.findViewById(R.id.llMultipleRecordsLayout);
                    // signInPending marks that a lookup reply arrived; signInActive records
                    // whether it found several accounts, and the records layout is shown to match.
                    ActivityTransferRxSignIn.signInPending = true;
                    if (XmlUtils.getElementText("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity.appContext, activity.appContext.getString(R.string.alertMultipleAccountsAssociated), Toast.LENGTH_SHORT).show();
                        ActivityTransferRxSignIn.signInActive = true;
                        multipleRecordsLayout.setVisibility(View.VISIBLE);
                    } else {
                        ActivityTransferRxSignIn.signInActive = false;
                        multipleRecordsLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (result.equalsIgnoreCase("networkerror")) {
            // On a network error the message and alert are shown and the sign-in screen is
            // finished.
            activity.showErrorMessage(activity.appContext.getString(R.string.errorServerDown));
            AppUtils.showAlert(activity.appContext, R.string.errorGenericNotLogged);
            activity.finish();
        }
    }
}
