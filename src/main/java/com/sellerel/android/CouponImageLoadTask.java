/*
 * Downloads coupon images in the background and then feeds the decoded ones into the saved-coupon
 * cover flow on the UI thread. doInBackground passes its URL arguments to loadImages, which fills
 * three parallel arrays (streams, bitmaps, urls) sized to the URL count; these are fields, and
 * onPostExecute reads them afterwards. Timeouts, unknown hosts and other failures post a dialog or
 * an error screen through runOnUiThread and stop the loop. onPostExecute copies each decoded
 * image, together with the entries at the same index in the activity's validToDates, couponIds and
 * barcodes, into the activity's lists, then shows either the cover flow or a no-coupons dialog.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class CouponImageLoadTask extends AsyncTask<String, Void, String> {
    InputStream[] streams;
    Bitmap[] bitmaps;
    String[] urls;
    /**
     * Number of URLs passed to the last loadImages call and the loop bound in onPostExecute; it
     * stays 0 if loadImages fails before setting it.
     */
    private int count;
    final ActivityCouponsSavedCoverFlow flow;

    private CouponImageLoadTask(final ActivityCouponsSavedCoverFlow parent) {
        this.flow = parent;
    }

    /**
     * Creates the task for the given activity; the second argument is not
     * used.
     */
    CouponImageLoadTask(final ActivityCouponsSavedCoverFlow parent,
            final byte unused) {
        this(parent);
    }

    /**
     * Loads the coupon images sent from the server.
     *
     * @param urlToLoad
     *            The URLs of the images to be loaded.
     */
    private String loadImages(final String...  urlToLoad) {
        HttpGet getRequest;
        DefaultHttpClient client = null;
        BufferedHttpEntity entity;
        Intent errorActivity;
        int i;

        try {
            // From here on, index i in urls, streams and bitmaps refers to the i-th URL argument;
            // a null argument array throws at this line and lands in the outer catch.
            count = urlToLoad.length;
            streams = new InputStream[count];
            bitmaps = new Bitmap[count];
            urls = new String[count];

            for (i = 0; i < count; i++) {
                try {
                    urls[i] = urlToLoad[i];
                    // Each URL gets a fresh client, which the finally block below shuts down.
                    client = new DefaultHttpClient();
                    getRequest = new HttpGet(urlToLoad[i]);
                    // BufferedHttpEntity buffers the response body in memory, so getContent
                    // returns a stream that does not depend on the open connection.
                    entity =
                        new BufferedHttpEntity(client.execute(getRequest)
                            .getEntity());
                    streams[i] = entity.getContent();

                    if (streams[i] != null) {
                        // decodeStream returns null for data it cannot decode; that leaves a null
                        // slot, which onPostExecute skips.
                        bitmaps[i] = BitmapFactory.decodeStream(streams[i]);
                    }
                } catch (final SocketTimeoutException e) {
                    // The process takes too long.
                    flow.runOnUiThread(new LoadErrorRunnable(this));

                    // Returning ends the whole loop, but onPostExecute still runs: count keeps the
                    // full URL count, so images decoded before the timeout are still added and the
                    // unfilled slots are skipped as null.
                    return "";
                } catch (final IllegalStateException e) {
                    // No bitmap for this image
                    bitmaps[i] = null;

                    // Only this image is skipped; the loop moves on to the next URL.
                    continue;
                } catch (final UnknownHostException e) {
                    // The wifi or data connection was interrupted.
                    flow.runOnUiThread(new UnknownHostErrorRunnable(this));

                    return "";
                } catch (final Exception e) {
                    // Any other failure hands the exception to CouponImageLoadExceptionRunnable,
                    // which reports it and finishes the activity.
                    flow.runOnUiThread(new CouponImageLoadExceptionRunnable(this, e));

                    return "";
                } finally {
                    if (client != null) {
                        // This runs on every exit from an iteration, the early returns included;
                        // setting client to null means a later iteration's finally only sees a
                        // client created in that iteration.
                        client.getConnectionManager().shutdown();
                        client = null;
                    }
                }
            }
        } catch (final Exception e) {
            // Catches failures outside the per-URL handlers, such as a null argument array; unlike
            // the paths above, it starts ActivityError from this worker thread instead of through
            // runOnUiThread.
            ActivityError.lastError =
                    new ErrorReport(getClass().toString(), e);
            errorActivity =
                    new Intent(flow.context, ActivityError.class);
            errorActivity.putExtra("severity", 0);
            flow.startActivity(errorActivity);
        }

        // The result is always the empty string; onPostExecute ignores it and works from the
        // fields.
        return "";
    }

    @Override
    protected String doInBackground(final String... params) {
        return loadImages(params);
    }

    @Override
    protected void onPostExecute(final String result) {
        Intent errorActivity;
        int i;

        try {
            // Only slots with a decoded bitmap are copied, so the five activity lists grow
            // together and stay aligned. For example, with three URLs where the second fails,
            // slots 0 and 2 become list items 0 and 1. validToDates, couponIds and barcodes must
            // have at least count entries.
            for (i = 0; i < count; i++) {
                if (bitmaps [i] != null) {
                    flow.coverBitmaps.add(flow.createReflection(bitmaps [i]));
                    flow.couponNames.add(flow.validToDates [i]);
                    flow.reflections.add(urls [i]);
                    flow.couponItems.add(flow.couponIds [i]);
                    flow.savedItems.add(flow.barcodes [i]);
                }
            }

            // If coverBitmaps is still empty here, whether because no URLs were given or none
            // decoded, the no-coupons dialog is shown instead of the cover flow.
            if (flow.coverBitmaps.size() > 0) {
                flow.loadingText.setVisibility(View.GONE);
                flow.buttonsLayout.setVisibility(View.VISIBLE);

                // The share button appears only when XmlRequestBuilder.facebookShareEnabled equals "1".
                if (XmlRequestBuilder.facebookShareEnabled.equals("1")) {
                    flow.facebookShareButton.setVisibility(View.VISIBLE);
                }

                flow.coverFlowContainer.setVisibility(View.VISIBLE);
                flow.validTillLayout.setVisibility(View.VISIBLE);
                flow.coverFlow
                        .setAdapter(new CouponsCoverFlowAdapter(flow,
                                flow.context));
                CouponsCoverFlowAdapter imageAdapter =
                        new CouponsCoverFlowAdapter(flow, flow.context);
                flow.coverFlow.setAdapter(imageAdapter);
            } else {
                // onPostExecute already runs on the UI thread, so runOnUiThread executes the
                // runnable immediately.
                flow.runOnUiThread(new NoCouponsRunnable(this));
            }
        } catch (final Exception e) {
            // Any exception while filling the lists or views, such as an activity array shorter
            // than count, is reported through ActivityError with severity 0.
            ActivityError.lastError =
                    new ErrorReport(getClass().toString(), e);
            errorActivity =
                    new Intent(flow.context, ActivityError.class);
            errorActivity.putExtra("severity", 0);
            flow.startActivity(errorActivity);
        }
    }
}
