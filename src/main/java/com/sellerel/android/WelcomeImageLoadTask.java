/*
 * Downloads one banner image off the UI thread and hands it to WelcomeImageSetupRunnable, which
 * adds it to the welcome page flipper. The first parameter is the image URL. The second is passed
 * through unchanged as the task result and becomes the banner's click target. The decoded image
 * goes into the bitmap field, which is null after a 404 or a failed request, and the runnable then
 * skips it.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.sellerel.android.utils.ErrorReport;

final class WelcomeImageLoadTask extends AsyncTask<String, Void, String> {

	final ActivityWelcomePage activity;

	/**
	 * Written on the background thread and read on the UI thread by the runnable posted from
	 * onPostExecute.
	 */
	Bitmap bitmap;

	WelcomeImageLoadTask(ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(String... params) {
		try {
			final DefaultHttpClient client = new DefaultHttpClient();
			final HttpGet getRequest = new HttpGet(params[0]);

			try {
				final HttpResponse getResponse = client.execute(getRequest);
				final int statusCode = getResponse.getStatusLine().getStatusCode();

				if (statusCode == HttpStatus.SC_NOT_FOUND) {
					bitmap = null;
				}
				else {
					final HttpEntity getResponseEntity = getResponse.getEntity();

					// Buffering copies the whole response body into memory before BitmapFactory
					// reads it.
					final BufferedHttpEntity imageEntity = new BufferedHttpEntity(getResponseEntity);

					final InputStream imageStream = imageEntity.getContent();

					if( imageStream != null )  {

						bitmap = BitmapFactory.decodeStream(imageStream);
					}
				}
			}
			catch (SocketTimeoutException ex) {
				bitmap = null;
			}
			catch (IllegalStateException ex) {
				bitmap = null;
			}
			catch (UnknownHostException ex) {
				bitmap = null;
			}
			catch (Exception ex) {
				bitmap = null;
			}
			finally {
				// Shuts down the client's connections on every path, whether the request succeeds
				// or fails.
				client.getConnectionManager().shutdown();
			}
		}
		catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			final Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}

		return params[1];
	}

	@Override
	protected final void onPostExecute(String url) {

		try {
			activity.runOnUiThread(new WelcomeImageSetupRunnable(this, url));
		}
		catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			final Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}        	
	}
}
