package com.sellerel.android;

import android.os.AsyncTask;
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
    private String language;
    private int requestType;
    private String requestBody;
    final ActivityTransferRxSignIn activity;

    public SignInRequestTask(ActivityTransferRxSignIn activitytransferrxsignin, int i, String s) {
        super();
        language = "";
        activity = activitytransferrxsignin;
        requestType = i;
        requestBody = s;
    }

    private String sendRequest() {
        String s = "";
        try {
            com.sellerel.android.utils.XmlRequestBuilder.responseText = requestBody;
            Calendar calendar = Calendar.getInstance();
            // Expire the session when the previous request is older than the configured timeout
            if (ActivityHTTPRequest.requestActive) {
                long l = calendar.getTime().getTime();
                if (ActivityHTTPRequest.lastRequestTime != 0L && l - ActivityHTTPRequest.lastRequestTime > (long) Integer.parseInt(((String) com.sellerel.android.utils.XmlRequestBuilder.config.get("session_timeout")).toString())) {
                    ActivityHTTPRequest.requestActive = false;
                    ActivityHTTPRequest.lastRequestTime = 0L;
                    throw new Exception("Session Timeout");
                }
                ActivityHTTPRequest.lastRequestTime = calendar.getTime().getTime();
            }
            String s1 = com.sellerel.android.utils.XmlRequestBuilder.baseUrl;
            com.sellerel.android.utils.XmlRequestBuilder.document = null;
            HttpClient httpclient;
            if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("getappconfig") && !com.sellerel.android.utils.XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0"))
                httpclient = AppUtils.createHttpClient(activity.appContext);
            else
                httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost((new StringBuilder()).append(s1).append("/").append(com.sellerel.android.utils.XmlRequestBuilder.currentAction).toString());
            try {
                httppost.addHeader("sessionid", com.sellerel.android.utils.XmlRequestBuilder.sessionId);
                httppost.addHeader("clientid", com.sellerel.android.utils.XmlRequestBuilder.clientId);
                httppost.addHeader("language", language);
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("getcodevalues"))
                    httppost.addHeader("mscriptstoken", com.sellerel.android.utils.XmlRequestBuilder.sellerelToken);
                if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("appload"))
                    httppost.addHeader("apploadid", com.sellerel.android.utils.XmlRequestBuilder.appLoadId);
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equals("requestrefill") && com.sellerel.android.utils.XmlRequestBuilder.sessionId.equals("")) {
                    if (!com.sellerel.android.utils.XmlRequestBuilder.useSellerelToken)
                        s = com.sellerel.android.utils.XmlRequestBuilder.refillToken;
                    else
                        s = com.sellerel.android.utils.XmlRequestBuilder.sellerelToken;
                    httppost.addHeader("mscriptstoken", s);
                }
                // Every action except getappconfig is sent and received encrypted
                if (com.sellerel.android.utils.XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                    httppost.setEntity(new StringEntity(com.sellerel.android.utils.XmlRequestBuilder.responseText));
                } else {
                    AesStringCipher aesstringcipher = new AesStringCipher();
                    httppost.setEntity(new StringEntity(aesstringcipher.encrypt(com.sellerel.android.utils.XmlRequestBuilder.responseText)));
                }
                HttpResponse httpresponse = httpclient.execute(httppost);
                int i = httpresponse.getStatusLine().getStatusCode();
                if (i != 200) {
                    activity.showErrorMessage(activity.appContext.getString(R.string.errorServerDown));
                } else {
                    AesStringCipher aesstringcipher1 = new AesStringCipher();
                    Object obj = AppUtils.readStreamToString(httpresponse.getEntity().getContent());
                    if (!com.sellerel.android.utils.XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                        String s4 = aesstringcipher1.decrypt(((String) (obj)));
                        obj = s4;
                    }
                    String s5 = ((String) (obj)).toString();
                    ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(s5.getBytes());
                    javax.xml.parsers.DocumentBuilderFactory documentbuilderfactory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                    documentbuilderfactory.setIgnoringElementContentWhitespace(true);
                    javax.xml.parsers.DocumentBuilder documentbuilder = documentbuilderfactory.newDocumentBuilder();
                    com.sellerel.android.utils.XmlRequestBuilder.document = documentbuilder.parse(bytearrayinputstream);
                    ActivityTransferRxSignIn.checkResponseError();
                }
            }
            catch (Exception exception) {
                return "networkerror";
            }
            finally {
                httpclient.getConnectionManager().shutdown();
            }
            s = "";
        }
        catch (Exception exception1) {
            if ("Session Timeout".equals(exception1.getLocalizedMessage()))
                activity.showErrorMessage(activity.appContext.getString(R.string.errorSessionTimedOut));
            else
                activity.showErrorMessage(activity.appContext.getString(R.string.errorServerDown));
        }
        return s;
    }

    protected final Object doInBackground(Object aobj[]) {
        return sendRequest();
    }

    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final void onPostExecute(Object obj) {
        String s = (String)obj;
        super.onPostExecute(s);
        if (s.equalsIgnoreCase("")) {
            if (ActivityError.checkErrorWithAlert(activity.appContext, false, false)) {
                if (requestType == ActivityTransferRxSignIn.pendingState) {
                    LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.llMultipleRecordsLayout);
                    ActivityTransferRxSignIn.signInPending = true;
                    if (XmlUtils.getElementText("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity.appContext, activity.appContext.getString(R.string.alertMultipleAccountsAssociated), Toast.LENGTH_SHORT).show();
                        ActivityTransferRxSignIn.signInActive = true;
                        linearlayout.setVisibility(0);
                    } else {
                        ActivityTransferRxSignIn.signInActive = false;
                        linearlayout.setVisibility(8);
                    }
                }
            }
        } else if (s.equalsIgnoreCase("networkerror")) {
            activity.showErrorMessage(activity.appContext.getString(R.string.errorServerDown));
            AppUtils.showAlert(activity.appContext, R.string.errorGenericNotLogged);
            activity.finish();
        }
    }
}
