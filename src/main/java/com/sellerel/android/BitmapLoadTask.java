/*
 * Downloads an image on a background thread and shows it in the details screen's map view. Only
 * the first URL argument is read. On a bad URL or an I/O error, the trace is printed and the
 * earlier mapBitmap value is returned and shown instead.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class BitmapLoadTask
extends AsyncTask<String, Void, Bitmap> {
	final ActivityPharmacyDetails details;
	
	BitmapLoadTask(ActivityPharmacyDetails d) {
		details = d;
	}
	
	private Bitmap
	loadBitmap(String... params) {
		try {
			// Load image from the first parameter
			URL url = new URL(params[0]);
			InputStream in = url.openConnection().getInputStream();
			try {
				details.mapBitmap = BitmapFactory.decodeStream(in);
			} finally {
				// Runs even if decoding throws, so the stream is always closed.
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return details.mapBitmap;
	}
	
	@Override
	protected final Bitmap
	doInBackground(String... params) {
		return(loadBitmap(params));
	}
	
	@Override
	protected final void
	onPostExecute(Bitmap b) {
		super.onPostExecute(b);
		// Update the UI
		details.mapView.setImageBitmap(b);
	}
}
