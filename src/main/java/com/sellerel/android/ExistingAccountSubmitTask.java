package com.sellerel.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shared-mobile check of ActivityAddAccountExistingUserCredentials, posted in the background as
 * the phone number is typed (as AccountLookupTask does for the login screen). When more than one
 * account uses the number, the first-name and date-of-birth area is shown.
 */
final class ExistingAccountSubmitTask extends AsyncTask<Void, Void, Boolean> {

	/** local instance of the parent activity */
	final ActivityAddAccountExistingUserCredentials activity;

	/** the issharedmobile request XML */
	final String payload;

	ExistingAccountSubmitTask(ActivityAddAccountExistingUserCredentials activity, String payload) {
		this.activity = activity;
		this.payload = payload;
	}

	/** posts the request and parses the reply into XmlRequestBuilder.document; false on failure */
	@Override
	protected final Boolean doInBackground(Void... params) {
		HttpClient client = null;
		try {
			XmlRequestBuilder.responseText = payload;
			XmlRequestBuilder.document = null;
			client = !XmlRequestBuilder.certificateRequired.equalsIgnoreCase("0")
					? AppUtils.createHttpClient(activity.context) : new DefaultHttpClient();
			HttpPost post = new HttpPost(XmlRequestBuilder.baseUrl + "/" + XmlRequestBuilder.currentAction);
			post.addHeader("sessionid", XmlRequestBuilder.sessionId);
			post.addHeader("clientid", XmlRequestBuilder.clientId);
			post.addHeader("language", Locale.getDefault().getLanguage());
			post.addHeader("apploadid", XmlRequestBuilder.appLoadId);
			post.setEntity(new StringEntity(new AesStringCipher().encrypt(payload)));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			String result = new AesStringCipher().decrypt(AppUtils.readStreamToString(response.getEntity().getContent()));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			XmlRequestBuilder.document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(result.getBytes()));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	protected final void onPostExecute(Boolean ok) {
		if (!ok) {
			AppUtils.showAlert(activity.context, R.string.errorServerDown);
			return;
		}
		if (ActivityError.checkErrorWithAlert(activity.context, false, false)) {
			LinearLayout multipleRecordsLayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
			// A new answer needs a new choice and, for a shared number, new consent.
			ActivityAddAccountExistingUserCredentials.consentGiven = false;
			ActivityAddAccountExistingUserCredentials.userSelected = false;
			if (XmlUtils.getElementText("status").equalsIgnoreCase("true")) {
				Toast.makeText(activity.context, activity.context.getString(R.string.alertMultipleAccountsAssociated),
						Toast.LENGTH_SHORT).show();
				multipleRecordsLayout.setVisibility(View.VISIBLE);
			} else {
				multipleRecordsLayout.setVisibility(View.GONE);
			}
		}
	}
}
