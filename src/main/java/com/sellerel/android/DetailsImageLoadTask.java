/*
 * Downloads the single coupon image for the details screen in the background. loadBitmap fetches
 * params[0] with a client that has 30 s timeouts and decodes a non-404 body into the bitmap field;
 * a 404 or any failure leaves bitmap null. onPostExecute then posts ShowDetailsImageRunnable,
 * which hides the loading view and shows whatever bitmap holds, null included.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sellerel.android.utils.ErrorReport;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class DetailsImageLoadTask extends AsyncTask {
   Bitmap      bitmap;
   InputStream stream;
   final ActivityCouponsDetails activity;

   private DetailsImageLoadTask(final ActivityCouponsDetails activity) {
      super();
      this.activity = activity;
   }

   /**
    * The byte argument is ignored; it only gives this constructor a different signature from the
    * private one.
    */
   DetailsImageLoadTask(final ActivityCouponsDetails activity, final byte unused) {
      this(activity);
   }

   private String loadBitmap(final String... params) {
      try {
            HttpParams httpParams;

            httpParams = new BasicHttpParams();
            // The connect and read timeouts are both set, at 30 s.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);

            DefaultHttpClient httpClient;

            httpClient = new DefaultHttpClient(httpParams);

            final HttpGet httpGet;

         try {
            // Only params[0] is fetched; further arguments have no effect.
            httpGet = new HttpGet(params[0]);

            final HttpResponse response;

            response = httpClient.execute(httpGet);

            // A 404 leaves bitmap null instead of decoding the body of the error response.
            if (response.getStatusLine().getStatusCode() == 404) {
               bitmap = null;
            }
            else {
               final HttpEntity entity;

               entity = response.getEntity();

               BufferedHttpEntity bufferedEntity;

               // The entity is buffered in memory, then decodeStream turns it into a bitmap, or
               // null if it cannot decode it.
               bufferedEntity = new BufferedHttpEntity(entity);
               stream = bufferedEntity.getContent();

               if (stream != null) {
                  bitmap = BitmapFactory.decodeStream(stream);
               }
            }
         }
         catch (SocketTimeoutException e) {
            // Every failure type ends the same way, with a null bitmap, so the image view is
            // simply cleared.
            bitmap = null;
         }
         catch (IllegalStateException e) {
            bitmap = null;
         }
         catch (UnknownHostException e) {
            bitmap = null;
         }
         catch (Exception e) {
            bitmap = null;
         }
         finally {
            // The client is shut down on every path once the request has ended.
            httpClient.getConnectionManager().shutdown();
         }
      }
      catch (Exception e) {
      }

      return "";
   }

   @Override
   protected final Object doInBackground(final Object[] params) {
      return loadBitmap((String[]) params);
   }

   @Override
   protected final void onPostExecute(final Object result) {
      try {
         // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at
         // once.
         activity.runOnUiThread(new ShowDetailsImageRunnable(this));
      }
      catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

         final Intent errorIntent = new Intent(activity.context, ActivityError.class);

         errorIntent.putExtra("severity", 0);
         activity.startActivity(errorIntent);
      }
   }
}
