/*
 * Runs one account-lookup request for the login screen on a background thread, then shows or hides
 * the multiple-records layout based on the parsed reply. The XML payload is copied into the shared
 * XmlRequestBuilder.responseText and posted to baseUrl plus the current action. The decoded reply
 * is parsed into XmlRequestBuilder.document, and onPostExecute reads it through XmlUtils.
 * sendRequest returns an empty string after success or after an error it has already shown, and
 * "networkerror" when the post itself fails. The session-timeout clock in ActivityHTTPRequest is
 * shared with LoginTask, which runs the same checks.
 */
package com.sellerel.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.winndixie.rx.android.R;
import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class AccountLookupTask extends AsyncTask {

    final ActivityLoginMain activity;

    private String payload;
    /**
     * Sent as the language header. It stays empty here, while LoginTask fills it from the default
     * locale.
     */
    private String language = "";
    /**
     * Selects the branch in onPostExecute. It starts at 1, which is the only case handled there.
     */
    private int mode = 1;

    public AccountLookupTask(ActivityLoginMain loginActivity, String xmlPayload) {
        this.activity = loginActivity;
        this.payload = xmlPayload;
    }

    @SuppressWarnings("deprecation")
	private String sendRequest() {

        try {
            // The post body is built from responseText further down, so the payload has to be
            // stored here before the request is prepared.
            XmlRequestBuilder.responseText = payload;

            Calendar loginTime = Calendar.getInstance();

            long now;
            try {
                if (ActivityHTTPRequest.requestActive) {

                    // Calendar time in milliseconds since the epoch, so session_timeout is
                    // compared as a millisecond count.
                    now = loginTime.getTime().getTime();
                    if (ActivityHTTPRequest.lastRequestTime != 0) {

                        // Example: last request at 1,000,000 and now at 1,700,000 with
                        // session_timeout 600000 gives 700000 > 600000, which ends the session.
                        if ((now - ActivityHTTPRequest.lastRequestTime) > (Integer
                                .parseInt(XmlRequestBuilder.config
                                        .get("session_timeout").toString()))) {
                            // Resetting both fields makes later tasks skip this check until
                            // requestActive is set again. The outer catch matches the thrown
                            // message to choose the session-timeout error.
                            ActivityHTTPRequest.requestActive = false;
                            ActivityHTTPRequest.lastRequestTime = 0;
                            throw new Exception("Session Timeout");
                        } else {
                            // Inside the window, each request moves the window's start to now.
                            ActivityHTTPRequest.lastRequestTime = loginTime.getTime().getTime();
                        }
                    } else {

                        // The first request of an active session only starts the clock.
                        ActivityHTTPRequest.lastRequestTime = loginTime.getTime().getTime();

                    }
                }

            } catch (Exception e) {
                throw e;
            }

            String postUrl = XmlRequestBuilder.baseUrl;
            String result = "";

            // Cleared before sending, so a failed or non-200 request leaves document null instead
            // of holding the previous reply.
            XmlRequestBuilder.document = null;
            HttpClient client = null;

            // The config fetch always uses a plain DefaultHttpClient. Other actions use
            // AppUtils.createHttpClient unless certificateRequired is "0" in any letter case.
            if (!XmlRequestBuilder.currentAction.equals("getappconfig") && !XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0")) {
                client = AppUtils.createHttpClient(activity.context);
            } else {
                client = new DefaultHttpClient();
            }

            // The action name becomes the last path segment, e.g. baseUrl + "/getappconfig".
            HttpPost post = new HttpPost(postUrl + "/" + XmlRequestBuilder.currentAction);

            try {

                post.addHeader("sessionid", XmlRequestBuilder.sessionId);
                post.addHeader("clientid", XmlRequestBuilder.clientId);
                post.addHeader("language", language);
                if (XmlRequestBuilder.currentAction.equals("getcodevalues")) {
                    post.addHeader("mscriptstoken", XmlRequestBuilder.sellerelToken);
                }

                // Every action except appload carries the apploadid header.
                if (!XmlRequestBuilder.currentAction.equals("appload")) {

                    post.addHeader("apploadid", XmlRequestBuilder.appLoadId);
                }
                // A refill request with an empty session id authenticates with a token header
                // instead, and a flag picks which of two tokens goes in it.
                if (XmlRequestBuilder.currentAction.equals("requestrefill")
                        && XmlRequestBuilder.sessionId.equals("")) {

                    if (XmlRequestBuilder.useSellerelToken) {
                        post.addHeader("mscriptstoken", XmlRequestBuilder.sellerelToken);
                    } else {
                        post.addHeader("mscriptstoken", XmlRequestBuilder.refillToken);
                    }
                }

                // The config request is sent as plain text and every other action is encrypted.
                // The reply below is decoded the same way per action, so both sides must agree.
                if (XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                    post.setEntity(new StringEntity(XmlRequestBuilder.responseText));
                } else {
                    AesStringCipher strCipher = new AesStringCipher();
                    post.setEntity(new StringEntity(strCipher.encrypt(XmlRequestBuilder.responseText)));
                }

                HttpResponse response = client.execute(post);
                int httpResultStatus = response.getStatusLine().getStatusCode();

                // Any status other than 200 shows the server-down error here but still leads to an
                // empty return, with document left null.
                if (httpResultStatus == 200) {
                    AesStringCipher strCipher = new AesStringCipher();
                    String input = AppUtils.readStreamToString(response.getEntity().getContent());
                    if (XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                        result = input;
                    } else {
                        result = strCipher.decrypt(input);
                    }
                    // getBytes uses the platform default charset to turn the decoded reply back
                    // into bytes for the parser.
                    InputStream stream = new ByteArrayInputStream(result.getBytes());
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setIgnoringElementContentWhitespace(true);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    XmlRequestBuilder.document = builder.parse(stream);

                    ActivityLoginMain.getResponseStatus();

                } else {
                    // Server Error
                    ActivityLoginMain.showSevereError(this.activity, activity.context.getString(R.string.errorServerDown));
                }
            } catch (Exception e) {
                // Network Error
                return "networkerror";
            } finally {
                // Runs on every exit from the inner try, including the networkerror return, so the
                // client's connection manager is shut down each time.
                client.getConnectionManager().shutdown();
            }

        } catch (Exception e) {

            // Comparing the message text separates the timeout thrown above from other failures. A
            // missing or non-numeric session_timeout, for example, gets the server-down error
            // instead.
            if ("Session Timeout".equals(e.getLocalizedMessage())) {
                ActivityLoginMain.showSevereError(this.activity, activity.context.getString(R.string.errorSessionTimedOut));
            } else {
                ActivityLoginMain.showSevereError(this.activity, activity.context.getString(R.string.errorServerDown));
            }
        }

        // Reached after success or after an error was already shown. onPostExecute treats the
        // empty string as success and still passes through ActivityError.checkErrorWithAlert
        // before reading the reply.
        return "";
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The params are ignored. The request reads only this task's fields and
        // XmlRequestBuilder's shared state.
        Object response = sendRequest();
        return response;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object taskResult) {
        String result = "";

        // The cast holds because doInBackground only returns sendRequest's String.
        result = (String) taskResult;
        super.onPostExecute(result);

        if (result.equalsIgnoreCase("")) {
            // Empty string means there were no problems

            if (ActivityError.checkErrorWithAlert(activity.context, false, false)) {
                // No errors were found, proceed with building display
                
                switch (mode) {
                
                    case 1:             // Call for account lookup to the mobile device
                        
                        final LinearLayout multipleRecordsLayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
                        
                        ActivityLoginMain.processing = true;
                        // A status of "true" in the reply shows the multiple-accounts toast and
                        // the extra-records layout. Any other value hides that layout.
                        if (XmlUtils.getElementText("status").equalsIgnoreCase("true")) {

                            Toast.makeText(activity.context, activity.context.getString(R.string.alertMultipleAccountsAssociated), Toast.LENGTH_SHORT).show();

                            // EditorDoneActionListener reads launchPending. While it is true,
                            // pressing Done only submits once a first name has been entered.
                            ActivityLoginMain.launchPending = true;

                            multipleRecordsLayout.setVisibility(View.VISIBLE);

                        } else {
                            ActivityLoginMain.launchPending = false;

                            multipleRecordsLayout.setVisibility(View.GONE);
                        }

                        break;
                }
                
            }
        } else if (result.equalsIgnoreCase("networkerror")) {
            	// Application could not connect, close it immediately
                ActivityLoginMain.showSevereError(activity, activity.context.getString(R.string.errorServerDown));
                
                // A second alert follows the severe error, and then the login activity finishes
                // instead of staying open for a retry.
                AppUtils.showAlert(activity.context, R.string.errorGenericNotLogged);

                activity.finish();

        }
    }
}
