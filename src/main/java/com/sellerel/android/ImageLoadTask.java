/*
 * Downloads one image from a URL string on a background thread and shows it in the store-details
 * map view. The decoded bitmap is stored on the activity's mapBitmap before it is returned to
 * onPostExecute on the UI thread.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageLoadTask extends AsyncTask {
    
    final ActivityTransferRxSuccessReviewStoreDetails activity;

    ImageLoadTask(ActivityTransferRxSuccessReviewStoreDetails storeDetailsActivity) {
        super();
        activity = storeDetailsActivity;
    }

    /**
     * Only urls[0] is read. If the URL is malformed or the stream fails, the stack trace is
     * printed and the method returns whatever mapBitmap already held.
     */
    private Bitmap loadBitmap(String... urls) {
        try {
            URL url = new URL(urls[0]);
            InputStream in = url.openConnection().getInputStream();
            try {
                activity.mapBitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The return value is read back from the activity field, not from a local, so a successful
        // decode and the activity's state always agree.
        return activity.mapBitmap;
    }

    protected final Object doInBackground(Object params[]) {
        return loadBitmap((String) params[0]);
    }

    protected final void onPostExecute(Object result) {
        Bitmap bitmap;
        bitmap = (Bitmap)result;
        super.onPostExecute(bitmap);
        activity.mapView.setImageBitmap(bitmap);
    }
}
