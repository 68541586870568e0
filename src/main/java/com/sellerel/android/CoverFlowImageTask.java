/*
 * Loads one page of cover-flow coupon images in the background. doInBackground takes a page number
 * followed by image URLs, fetches each URL with its own HTTP client and decodes the body into a
 * bitmap, keeping results in arrays indexed like the URLs. onPostExecute then runs on the UI
 * thread and appends each decoded bitmap, reflected, plus the matching coupon id, barcode,
 * validity and saved flag to the activity's parallel lists, ending with a loading or show-more
 * tile where needed. A timeout, unknown host or other failure stops the loop and posts one of the
 * error runnables, which finish the activity.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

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

final class CoverFlowImageTask extends AsyncTask {
   /**
    * streams, bitmaps and urls each have one slot per URL, so slot i matches params[i+1]; a null
    * bitmap marks a missing or undecodable image.
    */
   InputStream[]   streams;
   Bitmap[]        bitmaps;
   String[]        urls;
   String          pageNumber;
   /**
    * Counts all arguments including the page number, so the number of images is argCount - 1.
    */
   private int     argCount;
   final ActivityCouponsCoverFlow coverFlow;

   private CoverFlowImageTask(final ActivityCouponsCoverFlow coverflow) {
      super();
      this.coverFlow = coverflow;
   }

   /**
    * The byte argument is ignored; it only gives this constructor a different signature from the
    * private one.
    */
   CoverFlowImageTask(final ActivityCouponsCoverFlow coverflow, final byte unused) {
      this(coverflow);
   }

   private String loadBitmaps(final String... params) {
      int i;

      try {
         // params[0] is the page number string; with no arguments this throws and the outer catch
         // opens the error activity.
         pageNumber = params[0];

         argCount = params.length;

         // The arrays leave out the page-number slot: for params {"2", a, b}, argCount is 3 and
         // each array has 2 entries.
         streams = new InputStream[argCount - 1];
         bitmaps = new Bitmap[argCount - 1];
         urls = new String[argCount - 1];

         for (i = 1; i < argCount; i++) {
            urls[i - 1] = params[i];

            DefaultHttpClient httpClient = null;

            try {
               HttpParams httpParams = new BasicHttpParams();

               // The connect and read timeouts are both set, at 30 s.
               HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
               HttpConnectionParams.setSoTimeout(httpParams, 30000);

               // A new client is made for each image and shut down in the finally block, so no
               // connection carries over to the next URL.
               httpClient = new DefaultHttpClient(httpParams);
               final HttpGet httpGet;

               httpGet = new HttpGet(params[i]);

               final HttpResponse response;

               response = httpClient.execute(httpGet);

               // A 404 leaves that slot null and moves on; the finally block still shuts the
               // client down first.
               if (response.getStatusLine().getStatusCode() == 404) {
                  bitmaps[i - 1] = null;

                  continue;
               }

               final HttpEntity entity;

               entity = response.getEntity();

               // Use the contents of the response to create the bitmap
               final BufferedHttpEntity bufferedEntity;

               // BufferedHttpEntity reads the body into memory before it is decoded.
               bufferedEntity = new BufferedHttpEntity(entity);
               streams[i - 1] = bufferedEntity.getContent();

               if (streams[i - 1] != null) {
                  // decodeStream returns null for data it cannot decode, which onPostExecute
                  // treats the same as a missing image.
                  bitmaps[i - 1] = BitmapFactory.decodeStream(streams[i - 1]);
               }
            }
            catch (SocketTimeoutException ste) {
               // A timeout ends the whole page: the dialog is posted to the UI thread, the
               // remaining URLs are not fetched, and onPostExecute still runs with the slots
               // filled so far.
               coverFlow.runOnUiThread(new ShowLoadErrorDialog(this));
               return "";
            }
            catch (IllegalStateException ise) {
               // IllegalStateException only empties this slot; the loop goes on to the next URL.
               bitmaps[i - 1] = null;
            }
            catch (UnknownHostException uhe) {
               coverFlow.runOnUiThread(new ShowNetworkErrorDialog(this));
               return "";
            }
            catch (Exception e) {
               // Any other failure is handed to ShowExceptionRunnable, which opens the error
               // screen and finishes the cover flow.
               coverFlow.runOnUiThread(new ShowExceptionRunnable(this, e));
               return "";
            }
            finally {
               if (httpClient != null) {
                  httpClient.getConnectionManager().shutdown();
               }
            }
         }
      }
      catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

         final Intent errorIntent = new Intent(coverFlow.context, ActivityError.class);

         errorIntent.putExtra("severity", 0);
         coverFlow.startActivity(errorIntent);
      }

      return "";
   }

   @Override
   protected final Object doInBackground(final Object[] params) {
      return loadBitmaps((String[]) params);
   }

   @Override
   protected final void onPostExecute(final Object result) {
      int i;

      try {
         // flagged means the last batchResults entry is the loading tile added by the previous
         // page; it is removed before this page's images are added.
         if (coverFlow.flagged) {
            coverFlow.batchResults.remove(coverFlow.batchResults.size() - 1);
            coverFlow.flagged = false;
         }

         for (i = 0; i < argCount - 1; i++) {
            if (bitmaps[i] != null) {
               final int couponIndex;

               // Pages hold 4 coupons: on page 3, slot 1 maps to coupon index (3-1)*4+1 = 9 in the
               // activity's arrays.
               couponIndex = (Integer.parseInt(pageNumber) - 1) * 4 + i;

               coverFlow.batchResults.add(coverFlow.reflect(bitmaps[i]));

               // These lists are filled in step with batchResults: parsed ids go to couponBitmaps,
               // URLs to couponTitles, barcodes to couponDetails, validTo to couponUrls and saved
               // statuses to savedFlagList.
               coverFlow.couponBitmaps.add(Integer.parseInt(coverFlow.couponIds[couponIndex]));
               coverFlow.couponTitles.add(urls[i]);
               coverFlow.couponDetails.add(coverFlow.barcodes[couponIndex]);
               coverFlow.couponUrls.add(coverFlow.validTo[couponIndex]);
               coverFlow.savedFlagList.add(coverFlow.savedStatuses[couponIndex]);

               coverFlow.currentIndex++;
            }
            else {
               // A missing image lowers the expected total instead of advancing currentIndex, so
               // the comparison below can still reach the end.
               coverFlow.couponCount--;
            }
         }

         // More coupons remain to load, so a loading tile is appended and flagged for removal by
         // the next page.
         if (coverFlow.currentIndex < coverFlow.couponCount) {
            coverFlow.flagged = true;

            // insert loading image
            final Bitmap bitmap;

            bitmap = BitmapFactory.decodeResource(coverFlow.context.getResources(), R.drawable.img_loading_dialog);

            coverFlow.batchResults.add(coverFlow.reflect(bitmap));
         }

         // All expected coupons are shown and more exist, so the show-more tile is added and
         // counted in currentIndex.
         if ((coverFlow.currentIndex >= coverFlow.couponCount) && (coverFlow.moreCoupons)) {
            coverFlow.setupCouponSelector();

            final Bitmap bitmap;

            bitmap = BitmapFactory.decodeResource(coverFlow.context.getResources(), R.drawable.show_more_coupons);

            coverFlow.batchResults.add(coverFlow.reflect(bitmap));
            coverFlow.currentIndex++;
         }

         if (coverFlow.currentIndex > 0) {
            // Only the first page swaps the loading view for the cover flow and its controls.
            if (pageNumber.equals("1")) {
               coverFlow.loadingView.setVisibility(View.GONE);
               coverFlow.coverFlowLayout.setVisibility(View.VISIBLE);
               coverFlow.buttonsLayout.setVisibility(View.VISIBLE);
               coverFlow.validTillLayout.setVisibility(View.VISIBLE);
            }

            coverFlow.coverFlow.setAdapter(new CouponGalleryAdapter(coverFlow, coverFlow.context));
            coverFlow.coverFlow.setAdapter(new CouponGalleryAdapter(coverFlow, coverFlow.context));

            // Later pages select selectedIndex again in the rebuilt adapter.
            if (Integer.parseInt(pageNumber) > 1) {
               coverFlow.coverFlow.setSelection(coverFlow.selectedIndex);
            }

            if (coverFlow.showProgress) {
               coverFlow.progressDialog.dismiss();
            }
         }
         else {
            // When page 1 shows nothing, the load-failed dialog is posted; an empty later page
            // shows no dialog.
            if (pageNumber.equals("1")) {
               coverFlow.runOnUiThread(new ShowLoadFailedDialog(this));
            }
         }
      }
      catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

         final Intent errorIntent = new Intent(coverFlow.context, ActivityError.class);

         errorIntent.putExtra("severity", 0);
         coverFlow.startActivity(errorIntent);
      }
   }
}
