package com.sellerel.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs on the loader's executor. It downloads and caches the bitmap, then posts the result to the
 * UI thread.
 */
final class BitmapLoaderTask implements Runnable {
    LoadRequest request;
    final ImageLoader loader;

    BitmapLoaderTask(ImageLoader imageLoader, LoadRequest r) {
        loader = imageLoader;
        request = r;
    }

    /**
     * The first stale check skips the download for a view already moved on. The second skips
     * posting when the view moved on during the download. The view's context must be an Activity
     * to post to the UI thread.
     */
    @Override
    public final void run() {
        // First check whether the ImageView we are supposed to be displaying into has already moved on to another image. If it has, no use continuing
        if (!loader.isStale(request)) {
            // Load the bitmap from the URL we must be getting the image from. The support call will return null if an image is not found at the URL
            Bitmap b = loader.downloadBitmap(request.url);

            // Add the image to the memory cache, even if null was returned
            loader.memoryCache.putBitmap(request.url, b);

            // Before proceeding to put it into the ImageView, double check the ImageView is part of the current display list
            if (!loader.isStale(request)) {
                // Post the bitmap onto the UI thread using the callback
                BitmapDisplayer bd = new BitmapDisplayer(loader, b, request);
                ((Activity) ((ImageView) request.viewRef.get()).getContext()).runOnUiThread(bd);
            }
        }
    }
}
