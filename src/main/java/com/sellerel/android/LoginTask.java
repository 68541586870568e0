/*
 * Runs one step of the login flow as a background request and then chains the next step from the
 * reply on the UI thread. The request part matches AccountLookupTask: it checks the shared session
 * timeout, posts XmlRequestBuilder.responseText to the current action, and parses the decoded
 * reply into XmlRequestBuilder.document. The step code decides what onPostExecute does. Step 2
 * handles the login reply, 13 opens the terms-of-service screen, 7 stores account data, 14 starts
 * the session request and 15 opens the home page. Callers must put the request body into
 * responseText before calling execute.
 */
package com.sellerel.android;

import android.content.Intent;
import android.os.AsyncTask;

import com.winndixie.rx.android.R;
import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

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
import org.apache.http.impl.client.DefaultHttpClient;

final class LoginTask extends AsyncTask {

    /**
     * The language comes from the default locale when the task is built, e.g. "en", and is sent as
     * the language header.
     */
    Locale locale = Locale.getDefault();
    private String language = locale.getLanguage();

    /**
     * Fixed at construction; onPostExecute branches on it.
     */
    private int step;

    final ActivityLoginMain activity;

    public LoginTask(ActivityLoginMain loginActivity, int stepCode) {
        this.activity = loginActivity;
        // The progress dialog goes up as soon as a task is built. Each outcome in onPostExecute
        // then either dismisses it or leaves it up for the next step.
        if (loginActivity.progressDialog != null) {
            if (!loginActivity.progressDialog.isShowing()) {
                loginActivity.progressDialog.show();
            }
        }

        this.step = stepCode;

    }

    @SuppressWarnings("deprecation")
	private String sendRequest() {

        try {

            Calendar loginTime = Calendar.getInstance();

            long now;

            try {
                if (ActivityHTTPRequest.requestActive) {

                    now = loginTime.getTime().getTime();
                    if (ActivityHTTPRequest.lastRequestTime != 0) {

                        // Both times are epoch milliseconds, so session_timeout must be a
                        // millisecond count that parses as an int. A gap of 700000 against a
                        // timeout of 600000 ends the session.
                        if ((now - ActivityHTTPRequest.lastRequestTime) > (Integer.parseInt(XmlRequestBuilder.config.get("session_timeout").toString()))) {
                            // Clearing both fields turns the check off for later requests until
                            // requestActive is set again.
                            ActivityHTTPRequest.requestActive = false;
                            ActivityHTTPRequest.lastRequestTime = 0;
                            throw new Exception("Session Timeout");
                        } else {
                            ActivityHTTPRequest.lastRequestTime = loginTime.getTime().getTime();
                        }
                    } else {

                        ActivityHTTPRequest.lastRequestTime = loginTime.getTime().getTime();

                    }
                }

            } catch (Exception e) {
                throw e;
            }

            String postUrl = XmlRequestBuilder.baseUrl;
            String result = "";

            // Cleared before sending so any failure leaves document null. This is also why later
            // steps restore ActivityLoginMain.document when they need the login reply again.
            XmlRequestBuilder.document = null;

            HttpClient client = null;
            // Only the config fetch and certificateRequired "0" fall back to a plain
            // DefaultHttpClient.
            if (!XmlRequestBuilder.currentAction.equals("getappconfig") && !XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0")) {
                client = AppUtils.createHttpClient(activity.context);
            } else {
                client = new DefaultHttpClient();
            }

            HttpPost post = new HttpPost(postUrl + "/" + XmlRequestBuilder.currentAction);

            // In this task, a failure inside this block shows the server-down error and then falls
            // through to the empty return instead of returning "networkerror".
            try {

                post.addHeader("sessionid", XmlRequestBuilder.sessionId);
                post.addHeader("clientid", XmlRequestBuilder.clientId);
                post.addHeader("language", language);
                if (XmlRequestBuilder.currentAction.equals("getcodevalues")) {
                    post.addHeader("mscriptstoken", XmlRequestBuilder.sellerelToken);
                }

                if (!XmlRequestBuilder.currentAction.equals("appload")) {
                    post.addHeader("apploadid", XmlRequestBuilder.appLoadId);
                }
                // A refill with no session id sends a token header instead, chosen from two tokens
                // by a flag.
                if (XmlRequestBuilder.currentAction.equals("requestrefill") && XmlRequestBuilder.sessionId.equals("")) {
                    if (XmlRequestBuilder.useSellerelToken) {
                        post.addHeader("mscriptstoken", XmlRequestBuilder.sellerelToken);
                    } else {
                        post.addHeader("mscriptstoken", XmlRequestBuilder.refillToken);
                    }
                }
                // Only getappconfig travels as plain text. Every other body is encrypted, and its
                // reply is decrypted below.
                if (XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                    post.setEntity(new StringEntity(XmlRequestBuilder.responseText));
                } else {
                    AesStringCipher strCipher = new AesStringCipher();
                    post.setEntity(new StringEntity(strCipher.encrypt(XmlRequestBuilder.responseText)));
                }

                HttpResponse response = client.execute(post);
                int httpResultStatus = response.getStatusLine().getStatusCode();

                // Only a 200 reply is parsed. Any other status shows the server-down error and
                // leaves document null.
                if (httpResultStatus == 200) {
                    // everything seems okay
                    AesStringCipher strCipher = new AesStringCipher();
                    String input = AppUtils.readStreamToString(response.getEntity().getContent());
                    if (XmlRequestBuilder.currentAction.equalsIgnoreCase("getappconfig")) {
                        result = input;
                    } else {
                        result = strCipher.decrypt(input);
                    }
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
                ActivityLoginMain.showSevereError(this.activity, activity.context.getString(R.string.errorServerDown));

            } finally {
                // Runs on every exit from the inner try, so the connection manager is always shut
                // down.
                client.getConnectionManager().shutdown();
            }

        } catch (Exception e) {

            // The thrown message text is what separates a session timeout from every other failure
            // in this outer block.
            if ("Session Timeout".equals(e.getLocalizedMessage())) {
                ActivityLoginMain.showSevereError(this.activity, activity.context.getString(R.string.errorSessionTimedOut));
            } else {
                ActivityLoginMain.showSevereError(this.activity, activity.context.getString(R.string.errorServerDown));
            }

        }

        // Every path ends here with an empty string, because errors have already been shown.
        // onPostExecute checks the parsed reply through checkErrorMessage.
        return "";

    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Object response = sendRequest();
        return response;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Dismisses the progress dialog on cancel so it does not stay up with no task behind it.
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        String result = "";

        result = (String) rawResult;
        super.onPostExecute(result);

        // Only a resumed activity acts on the reply. Otherwise the reply is dropped and only the
        // progress dialog is dismissed.
        if (this.activity.resumed) {

            if (result.equalsIgnoreCase("")) {

                // Empty string means there were no problems

                if (step == 2) {

                    // This is login step
                    if (this.activity.checkErrorMessage(activity.context, false)) {
                        // No errors were found, proceed with building display

                        AppUtils.loadUserFields();
                        // Keeps the login reply, because steps 13 and 7 overwrite
                        // XmlRequestBuilder.document with their own replies and later restore this
                        // copy.
                        ActivityLoginMain.document = XmlRequestBuilder.document;

                        // Saved credentials are rewritten only when autologin is not already
                        // "true"; with autologin on, this block changes nothing.
                        if (!AppUtils.loadDecrypted(activity.context, "autologin").equalsIgnoreCase("true")) {

                            if (activity.remember.isChecked()) {
                                // Remember Me was checked

                                AppUtils.saveEncrypted(activity.context, "autologin",
                                        String.valueOf(activity.remember.isChecked()));

                                // The authentication flag picks the key, storesigneduppassword or
                                // password. A blank field reads the stored value and saves it
                                // back, so the saved password stays as it was.
                                if (XmlRequestBuilder.useSellerelAuthentication) {
                                    if (!activity.storePasswordField.getText().toString().equalsIgnoreCase("")) {
                                        AppUtils.saveEncrypted(activity.context, "storesigneduppassword",
                                                activity.storePasswordField.getText().toString());
                                    } else {
                                        AppUtils.saveEncrypted(activity.context, "storesigneduppassword",
                                                AppUtils.loadDecrypted(activity.context, "storesigneduppassword"));
                                    }
                                } else {
                                    if (!activity.pharmacyPasswordField.getText().toString().equalsIgnoreCase("")) {
                                        AppUtils.saveEncrypted(activity.context, "password",
                                                activity.pharmacyPasswordField.getText().toString());
                                    } else {
                                        AppUtils.saveEncrypted(activity.context, "password",
                                                AppUtils.loadDecrypted(activity.context, "password"));
                                    }
                                }

                            } else {
                                // Remember Me was not checked

                                AppUtils.saveEncrypted(activity.context, "autologin", "false");

                                // Without Remember Me, autologin becomes "false" and both stored
                                // password keys are set to empty strings.
                                AppUtils.saveEncrypted(activity.context, "storesigneduppassword", "");
                                AppUtils.saveEncrypted(activity.context, "password", "");

                            }
                        }

                        // The session values are read from one of two reply elements, chosen by
                        // the same flag. The clientId and sessionId set here go out as headers on
                        // every later request.
                        if (XmlRequestBuilder.useSellerelAuthentication) {
                            XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getChildText("mscriptsauthenticate", "ismobileaccessnumber");
                            XmlRequestBuilder.pendingText = XmlUtils.getChildText("mscriptsauthenticate", "customerid");
                            XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                            XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("mscriptsauthenticate", "sessionid");
                        } else {
                            XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getChildText("authenticate", "ismobileaccessnumber");
                            XmlRequestBuilder.pendingText = XmlUtils.getChildText("authenticate", "customerid");
                            XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                            XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
                        }

                        // nextScreen is saved before the branches below, because handleNextScreen
                        // takes it directly here and step 7 later overwrites it with "home".
                        ActivityLoginMain.nextScreen = XmlUtils.getElementText("nextscreen");

                        // An empty termsofservice map means no new agreement. A nextscreen of
                        // "preference" still fetches preferences through step 13 with enabled
                        // false, and any other value goes straight to handleNextScreen.
                        if (XmlUtils.getChildValueMap("termsofservice").isEmpty()) {
                            if (XmlUtils.getElementText("nextscreen").equalsIgnoreCase("preference")) {
                                activity.enabled = false;
                                // Despite its name, activity.password holds the terms type read
                                // from the reply here, and step 13 passes it on as
                                // termsofServiceType.
                                activity.password = XmlUtils.getChildText("termsofservice", "type");
                                XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
                                // The chained task sends the preferences request built on the line
                                // above, and its constructor shows the progress dialog again if it
                                // is closed.
                                new LoginTask(activity, 13).execute(new String[0]);
                            } else {
                                // User has successfully logged into the account
                                activity.handleNextScreen(ActivityLoginMain.nextScreen);
                            }
                        } else {
                            // A non-empty termsofservice map marks a new agreement, so enabled is
                            // true and step 13 launches the agreement screen with request code 3.
                            activity.enabled = true;
                            activity.password = XmlUtils.getChildText("termsofservice", "type");
                            XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
                            new LoginTask(activity, 13).execute(new String[0]);
                        }

                    } else {
                        // There were errors and they were handled
                        activity.pharmacyPasswordField.setText("");
                        // Both password fields are cleared and the session clock is reset. With
                        // requestActive false, the next login request skips the timeout check.
                        activity.storePasswordField.setText("");
                        if (activity.progressDialog != null) {
                            if (activity.progressDialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                        }

                        ActivityHTTPRequest.requestActive = false;
                        ActivityHTTPRequest.lastRequestTime = 0;
                    }
                } else if (step == 13) {

                    // This is Get preferences step for TOS
                    if (activity.checkErrorMessage(activity.context, true)) {
                        // Reads the step 13 reply, which is still in document at this point.
                        XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");
                        XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");

                        if (activity.enabled) {
                            // Puts the login reply back into document before the terms screen
                            // starts, since the step 13 reply replaced it.
                            XmlRequestBuilder.document = ActivityLoginMain.document;

                            // Agreement needs to be shown
                            final Intent intent = new Intent(activity.context, ActivityTOSFromLogin.class);

                            // The URL is element 0 of the "value" array that fetchAndStoreField
                            // returned for the terms codes.
                            intent.putExtra("termsofServiceURL", ((String[]) XmlRequestBuilder.termsOfServiceOptions.get("value"))[0]);
                            intent.putExtra("newAgreement", activity.enabled);
                            intent.putExtra("termsofServiceType", activity.password);

                            // launch display
                            activity.startActivityForResult(intent, 3);
                        } else {
                            // With no new agreement, the same screen opens with newAgreement false
                            // and request code 11 instead of 3.
                            final Intent intent = new Intent(activity.context, ActivityTOSFromLogin.class);

                            intent.putExtra("termsofServiceURL", ((String[]) XmlRequestBuilder.termsOfServiceOptions.get("value"))[0]);
                            intent.putExtra("newAgreement", activity.enabled);
                            intent.putExtra("termsofServiceType", activity.password);

                            // launch display
                            activity.startActivityForResult(intent, 11);
                        }
                    }
                } else if (step == 7) {

                    // Step 7 saves its reply as the account document, marks the account refresh
                    // done, restores the login reply and sets the next screen to home.
                    // fetchStoreData then runs with the progress dialog up.
                    if (activity.checkErrorMessage(activity.context, true)) {
                        XmlRequestBuilder.accountDocument = XmlRequestBuilder.document;
                        XmlRequestBuilder.accountRefreshPending = false;
                        AppUtils.loadProxyAccounts(activity.context);

                        XmlRequestBuilder.document = ActivityLoginMain.document;

                        ActivityLoginMain.nextScreen = "home";

                        if (activity.progressDialog != null) {
                            if (!activity.progressDialog.isShowing()) {
                                activity.progressDialog.show();
                            }
                        }
                        activity.fetchStoreData();

                    }

                } else if (step == 14) {

                    // makeasdefault is updated only when the reply has no error, but the session
                    // request starts either way.
                    if (activity.checkErrorMessage(activity.context, true)) {
                        XmlRequestBuilder.makeAsDefault = XmlUtils.getElementText("makeasdefault");
                    }

                    if (activity.progressDialog != null) {
                        if (!activity.progressDialog.isShowing()) {
                            activity.progressDialog.show();
                        }
                    }
                    ActivityLoginMain.startSessionRequest(activity);

                } else if (step == 15) {

                    if (activity.checkErrorMessage(activity.context, true)) {
                        XmlRequestBuilder.accountRefreshPending = false;

                        // go to home page
                        final Intent intent = new Intent(activity.context, ActivityHomePage.class);
                        intent.putExtra("comingFromLoginMain", true);
                        // CLEAR_TOP removes any activities above an existing home page, and
                        // finishing this activity removes the login screen as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Only a hint to the runtime; it does not guarantee a collection before
                        // the home page starts.
                        System.gc();

                        activity.startActivity(intent);
                        activity.finish();
                    }

                }

            } else if (result.equalsIgnoreCase("networkerror")) {

                // Application could not connect, close it immediately
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                ActivityLoginMain.showSevereError(activity, activity.context.getString(R.string.errorServerDown));
                
                // This alert is shown with the application context rather than the activity, which
                // finishes on the next line.
                AppUtils.showAlert(activity.getApplicationContext(), R.string.errorGenericNotLogged);

                activity.finish();
            }

        } else {

            if (activity.progressDialog != null) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }

        }
    }
}
