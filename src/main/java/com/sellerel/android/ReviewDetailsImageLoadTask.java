/*
 * Downloads an image on a background thread from the URL given as the first task argument and
 * shows it in the review screen's mapView. The decoded bitmap is also kept in the activity's
 * staticMapBitmap field. A failed download is only logged, and the task then returns whatever
 * staticMapBitmap held before, possibly null.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class ReviewDetailsImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsImageLoadTask(ActivityTransferRxReviewDetails activity) {
		super();
		this.activity = activity;
	}

	private Bitmap loadBitmap(String... param) {
		try {
			URL aURL = new URL(param[0]);
			URLConnection conn = aURL.openConnection();
			InputStream is = conn.getInputStream();

			try {
				// decodeStream returns null for data it cannot decode, and that null then replaces
				// the field.
				this.activity.staticMapBitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this.activity.staticMapBitmap;
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		Bitmap bitmap = loadBitmap(param);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// onPostExecute runs on the UI thread, so the view can be touched here.
		this.activity.mapView.setImageBitmap(result);
	}
}
