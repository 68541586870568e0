/*
 * Downloads one image URL on a background thread and decodes the response body into the bitmap
 * field. A 404, a network failure or any exception during the request leaves bitmap null.
 * onPostExecute then posts BitmapDisplayRunnable to show the image, or FallbackTextRunnable when
 * there is no image but the activity's banner text is non-empty. Both runnables read bitmap and
 * activity through this task. Errors outside the inner handlers open ActivityError with severity
 * 0.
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.sellerel.android.utils.ErrorReport;

/**
 * Downloads the batch image, or shows the banner text if no image could be loaded
 *
 */
final class BitmapDownloadTask extends AsyncTask {
	/**
	 * Set on the background thread and read later on the UI thread; null means no image could be
	 * loaded.
	 */
	Bitmap bitmap;
	final ActivityCouponsCoverFlow activity;
	
	/**
	 * Instantiates a new image download task.
	 *
	 * @param activity the calling activity
	 */
	BitmapDownloadTask(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
    }
	
	/**
	 * Downloads the image
	 *
	 * @param images the image URL
	 * @return empty string
	 */
	private String download(String... images) {
		Intent intent;

		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Only the first URL is used. An empty array or an invalid URI throws here and reaches
			// the outer catch.
			HttpGet request = new HttpGet(images[0]);

            try {
                HttpResponse response = httpClient.execute(request);
                // Only 404 counts as missing. Other statuses still go on to decoding, where a body
                // that is not an image decodes to null.
                if (response.getStatusLine().getStatusCode() == 404) {
                    bitmap = null;
                } else {
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream = null;
                    // Reads the whole body into memory before decoding.
                    BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
                    inputStream = bufferedHttpEntity.getContent();

                    if (inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
            } catch (SocketTimeoutException | IllegalStateException | UnknownHostException e) {
           	     bitmap = null;
            } catch (Exception e) {
                bitmap = null;
            } finally {
                // Releases the connection whether the request succeeded or failed.
                httpClient.getConnectionManager().shutdown();
            }
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
		    activity.startActivity(intent);
		}

		return "";
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		// params must be a String[] at runtime, or this cast throws ClassCastException.
		return download((String[]) params);
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object param) {
		Intent intent;
		
		try {
			if (bitmap != null) {			
				activity.runOnUiThread(new BitmapDisplayRunnable(this));
			} else if (!activity.batchBannerText.equals("")) {
				activity.runOnUiThread(new FallbackTextRunnable(this));
			}
		} catch (Exception e) {					
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
		    activity.startActivity(intent);
		}
	}
}
