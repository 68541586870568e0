/*
 * Downloads a batch of images in the background and then shows them in the activity's grid.
 * doInBackground runs one HTTP GET per URL and decodes each body into a bitmap, keeping the
 * results in the streams, bitmaps and count fields. onPostExecute reads those same fields on the
 * UI thread, so it depends on the download step having filled them. A failed URL leaves a null
 * slot and does not stop the batch. Errors outside the per-URL loop, or while updating the grid,
 * open ActivityError instead.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.sellerel.android.utils.ErrorReport;

final class BatchImageLoadTask extends AsyncTask<Object, Object, Object> {
	InputStream[] streams;
	Bitmap[] bitmaps;
	private int count;
	final ActivityCouponBatches activity;
	
	private BatchImageLoadTask(ActivityCouponBatches activity) {
		this.activity = activity;
	}
	
	// Package-level access to the private constructor
	BatchImageLoadTask(ActivityCouponBatches activity, byte ignored) {
		this(activity);
	}
	
	private String downloadBitmaps(String... url) {
		try {
		  	// count is set before the arrays are sized, and onPostExecute loops up to it. For
		  	// example, three URLs give count 3 and three slots, and each slot stays null until its
		  	// image decodes.
		  	count = url.length;
		   	streams = new InputStream[count];
		   	bitmaps = new Bitmap[count];
		   	for (int i = 0; i < count; i++) {
		   		HttpClient client = new DefaultHttpClient();
		   		try {
		   			HttpGet requestObject = new HttpGet(url[i]);
		   			HttpResponse responseObject = client.execute(requestObject);
		   			HttpEntity entity = responseObject.getEntity();
		   			// The buffered entity holds the whole body in memory, so decoding reads from
		   			// that copy rather than from the live connection.
		   			BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
		   			streams[i] = bufferedEntity.getContent();
		   			// decodeStream yields null for data it cannot decode, so an unreadable image
		   			// also ends up as a null slot.
		   			if (streams[i] != null) {
		   				bitmaps[i] = BitmapFactory.decodeStream(streams[i]);
		   			}
		   		} catch (Exception e) {
		   			// A failure here affects only slot i; the loop carries on with the next URL.
		   			bitmaps[i] = null;
		   		} finally {
		   			// Each URL gets its own client, and that client is shut down whether or not
		   			// the request succeeded.
		   			client.getConnectionManager().shutdown();
		   		}
		   	}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	   	// Nothing reads this return value; the results travel through the fields instead.
	   	return "";
	}
	
	@Override
	protected final Object doInBackground(Object... url) {
		// The params array must have the runtime type String[], otherwise this cast throws before
		// any download starts.
		return downloadBitmaps((String[]) url);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		try {
			// Null slots are added as well; CouponBatchAdapter draws a text cell in their place.
			for (int i = 0; i < count; i++) {
				activity.batchList.add(bitmaps[i]);
			}
			activity.loadingText.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
			activity.gridView.setAdapter(new CouponBatchAdapter(activity, activity.context));
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}
}
