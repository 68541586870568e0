/*
 * Runs one request for the store-details screen on a background thread and, on the UI thread,
 * moves the app on according to an action code. The constructor shows the activity's processing
 * dialog. sendRequest posts XmlRequestBuilder.responseText to baseUrl/currentAction and leaves the
 * parsed reply in XmlRequestBuilder.document. onPostExecute then reads that shared document for
 * action codes 3, 6, 7 and 8. NavigationClickListener fills responseText and the session fields
 * before starting action 3, so callers must do the same before execute.
 */
package com.sellerel.android;

import android.content.Intent;
import android.os.AsyncTask;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class StoreRequestTask extends AsyncTask {
    /**
     * Picks the branch in onPostExecute; codes other than 3, 6, 7 and 8 leave a successful reply
     * unused.
     */
    private int action;
    /**
     * Taken when the task is built; its language code, such as "en", is sent in the language
     * header.
     */
    Locale locale;
    final ActivityTransferRxSuccessReviewStoreDetails activity;

    public StoreRequestTask(ActivityTransferRxSuccessReviewStoreDetails storeDetailsActivity, int actionCode) {
        super();
        locale = Locale.getDefault();
        activity = storeDetailsActivity;
        // Dialog.show must run on the UI thread, so the task has to be constructed there. The
        // dialog is dismissed only on cancel, network error, or when the activity is no longer
        // resumed.
        if (activity.processingDialog != null && !activity.processingDialog.isShowing())
            activity.processingDialog.show();
        action = actionCode;
    }

    /**
     * Unlike the sign-in task, a failure here shows the server-down message and still returns an
     * empty string. onPostExecute therefore relies on handleServerErrors to judge the shared
     * document.
     */
    private String sendRequest() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Expire the session when the previous request is older than the configured timeout
            if (ActivityHTTPRequest.requestActive) {
                long now = calendar.getTime().getTime();
                // session_timeout is compared in milliseconds: a timeout of 900000 with the last
                // request 1000000 ms ago ends the session and throws.
                if (ActivityHTTPRequest.lastRequestTime != 0L && now - ActivityHTTPRequest.lastRequestTime > Integer.parseInt(com.sellerel.android.utils.XmlRequestBuilder.config.get("session_timeout").toString())) {
                    ActivityHTTPRequest.requestActive = false;
                    ActivityHTTPRequest.lastRequestTime = 0L;
                    throw new Exception("Session Timeout");
                }
                // The timestamp moves only while requestActive is set; without an active session
                // no timeout applies.
                ActivityHTTPRequest.lastRequestTime = calendar.getTime().getTime();
            }
            String baseUrl = com.sellerel.android.utils.XmlRequestBuilder.baseUrl;
            // Cleared before sending so that, after a failure, later readers find null instead of
            // the previous reply.
            com.sellerel.android.utils.XmlRequestBuilder.document = null;
            // Uses AppUtils.createHttpClient except for getappconfig or when certificateRequired
            // is "0", which use a plain DefaultHttpClient.
            HttpClient httpclient = !com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("getappconfig") && (!com.sellerel.android.utils.XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0")) ? AppUtils.createHttpClient(activity.context) : new DefaultHttpClient();
            HttpPost httppost = new HttpPost((new StringBuilder()).append(baseUrl).append("/").append(com.sellerel.android.utils.XmlRequestBuilder.currentAction).toString());
            try {
                httppost.addHeader("sessionid", com.sellerel.android.utils.XmlRequestBuilder.sessionId);
                httppost.addHeader("clientid", com.sellerel.android.utils.XmlRequestBuilder.clientId);
                httppost.addHeader("language", locale.getLanguage());
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("getcodevalues"))
                    httppost.addHeader("mscriptstoken", com.sellerel.android.utils.XmlRequestBuilder.sellerelToken);
                if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("appload"))
                    httppost.addHeader("apploadid", com.sellerel.android.utils.XmlRequestBuilder.appLoadId);
                // A refill without a session id authenticates by token; useSellerelToken chooses
                // which stored token goes in the header.
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("requestrefill") && com.sellerel.android.utils.XmlRequestBuilder.sessionId.equals("")) {
                    String token;
                    if (com.sellerel.android.utils.XmlRequestBuilder.useSellerelToken)
                        token = com.sellerel.android.utils.XmlRequestBuilder.sellerelToken;
                    else
                        token = com.sellerel.android.utils.XmlRequestBuilder.refillToken;
                    httppost.addHeader("mscriptstoken", token);
                }
                // Every action except getappconfig is sent and received encrypted
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                    httppost.setEntity(new StringEntity(com.sellerel.android.utils.XmlRequestBuilder.responseText));
                } else {
                    AesStringCipher cipher = new AesStringCipher();
                    httppost.setEntity(new StringEntity(cipher.encrypt(com.sellerel.android.utils.XmlRequestBuilder.responseText)));
                }
                HttpResponse httpresponse = httpclient.execute(httppost);
                // Only a 200 reply is decrypted and parsed; getappconfig replies are parsed as
                // sent, without decryption.
                if (httpresponse.getStatusLine().getStatusCode() == 200) {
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
                    // Parses into the shared document first, because the error check and every
                    // onPostExecute branch read it from there.
                    ActivityTransferRxSuccessReviewStoreDetails.checkResponseError(com.sellerel.android.utils.XmlRequestBuilder.document);
                } else {
                    activity.showErrorMessage(activity.context.getString(R.string.errorServerDown));
                }
            }
            catch (Exception e) {
                activity.showErrorMessage(activity.context.getString(R.string.errorServerDown));
            }
            finally {
                // A new client is built for every call, so its connections are released on both
                // success and failure.
                httpclient.getConnectionManager().shutdown();
            }
            return "";
        }
        catch (Exception e) {
            if ("Session Timeout".equals(e.getLocalizedMessage()))
                activity.showErrorMessage(activity.context.getString(R.string.errorSessionTimedOut));
            else
                activity.showErrorMessage(activity.context.getString(R.string.errorServerDown));
            return "";
        }
    }

    protected final Object doInBackground(Object params[]) {
        return sendRequest();
    }

    /**
     * Dismisses the dialog the constructor showed, since onPostExecute does not run after a
     * cancel.
     */
    protected final void onCancelled() {
        super.onCancelled();
        if (activity.processingDialog != null && activity.processingDialog.isShowing())
            activity.processingDialog.dismiss();
    }

    protected final void onPostExecute(Object rawResult) {
        String result = (String)rawResult;
        super.onPostExecute(result);
        // If the activity has left the resumed state, the reply is dropped and only the dialog is
        // dismissed.
        if (activity.resumed) {
            if (result.equalsIgnoreCase("")) {
                if (action == 6) {
                    if (activity.handleServerErrors(activity.context)) {
                        // The first entry of the "value" array in the loaded options is used as
                        // the terms URL passed to ActivityTOSFromLogin.
                        com.sellerel.android.utils.XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
                        // mapEnabled selects request code 2 or 4 and decides whether the login
                        // document is restored first; the newAgreement extra carries the same
                        // flag.
                        if (activity.mapEnabled) {
                            com.sellerel.android.utils.XmlRequestBuilder.document = com.sellerel.android.utils.XmlRequestBuilder.loginDocument;
                            Intent intent = new Intent(activity.context, com.sellerel.android.ActivityTOSFromLogin.class);
                            intent.putExtra("termsofServiceURL", ((String[]) com.sellerel.android.utils.XmlRequestBuilder.termsOfServiceOptions.get("value"))[0]);
                            intent.putExtra("newAgreement", activity.mapEnabled);
                            intent.putExtra("termsofServiceType", activity.pendingMessage);
                            activity.startActivityForResult(intent, 2);
                        } else {
                            Intent intent = new Intent(activity.context, com.sellerel.android.ActivityTOSFromLogin.class);
                            intent.putExtra("termsofServiceURL", ((String[]) com.sellerel.android.utils.XmlRequestBuilder.termsOfServiceOptions.get("value"))[0]);
                            intent.putExtra("newAgreement", activity.mapEnabled);
                            intent.putExtra("termsofServiceType", activity.pendingMessage);
                            activity.startActivityForResult(intent, 4);
                        }
                    }
                } else
                if (action == 3) {
                    if (activity.handleServerErrors(activity.context)) {
                        // The reply is saved as the account document before the shared document is
                        // switched back to the login reply. Reversing these two steps would lose
                        // the account data.
                        com.sellerel.android.utils.XmlRequestBuilder.accountDocument = com.sellerel.android.utils.XmlRequestBuilder.document;
                        com.sellerel.android.utils.XmlRequestBuilder.accountRefreshPending = false;
                        AppUtils.loadProxyAccounts(activity.context);
                        com.sellerel.android.utils.XmlRequestBuilder.document = com.sellerel.android.utils.XmlRequestBuilder.loginDocument;
                        ActivityTransferRxSuccessReviewStoreDetails.nextScreen = "home";
                        if (activity.processingDialog != null && !activity.processingDialog.isShowing())
                            activity.processingDialog.show();
                        // The dialog is shown again because the platform request that follows
                        // continues the same wait.
                        activity.sendPlatformRequest();
                    }
                } else
                if (action == 7) {
                    // makeasdefault is read only when the reply passes the check, but
                    // continueAfterDefault runs either way, using whatever value makeAsDefault
                    // already holds.
                    if (activity.handleServerErrors(activity.context))
                        com.sellerel.android.utils.XmlRequestBuilder.makeAsDefault = XmlUtils.getElementText("makeasdefault");
                    if (activity.processingDialog != null && !activity.processingDialog.isShowing())
                        activity.processingDialog.show();
                    ActivityTransferRxSuccessReviewStoreDetails.continueAfterDefault(activity);
                } else
                if (action == 8 && activity.handleServerErrors(activity.context)) {
                    // The reply becomes the home page's document before loadNotifications, and
                    // both refresh flags are cleared so the prescriptions screen does not refetch
                    // straight away.
                    ActivityHomePage.xmlDocument = com.sellerel.android.utils.XmlRequestBuilder.document;
                    ActivityHomePage.loadNotifications();
                    com.sellerel.android.utils.XmlRequestBuilder.refreshPending = false;
                    com.sellerel.android.utils.XmlRequestBuilder.refreshRequired = false;
                    Intent intent = new Intent(activity.context, com.sellerel.android.ActivityPrescriptions.class);
                    intent.putExtra("fromtoolbar", true);
                    // FLAG_ACTIVITY_CLEAR_TOP, together with finish, leaves the prescriptions
                    // screen in place of the store-details screen.
                    intent.addFlags(0x4000000);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else if (result.equalsIgnoreCase("networkerror")) {
                // The dialog is dismissed before the error is shown and the activity finishes, so
                // no dialog stays attached to a closed activity.
                if (activity.processingDialog != null && activity.processingDialog.isShowing())
                    activity.processingDialog.dismiss();
                activity.showErrorMessage(activity.context.getString(R.string.errorServerDown));
                AppUtils.showAlert(activity.getApplicationContext(), R.string.errorGenericNotLogged);
                activity.finish();
            }
        } else if (activity.processingDialog != null && activity.processingDialog.isShowing()) {
            activity.processingDialog.dismiss();
        }
    }
}
