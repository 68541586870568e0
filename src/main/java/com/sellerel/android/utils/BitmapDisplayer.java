/*
 * Runs on the UI thread after a background load and puts the result into its ImageView. It first
 * asks the ImageLoader whether the request is stale, and leaves a view alone if it has since been
 * given another URL. Otherwise it shows the bitmap, or, when the bitmap is null, a not-available
 * drawable chosen by the loader's mode.
 */
package com.sellerel.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class BitmapDisplayer implements Runnable {
    LoadRequest request;
    Bitmap bitmap;
    final ImageLoader loader;

    public BitmapDisplayer(ImageLoader imageLoader, Bitmap b, LoadRequest r) {
        loader = imageLoader;
        bitmap = b;
        request = r;
    }

    @Override
    public final void run() {
        if (!loader.isStale(request)) {
            if (bitmap != null) {
                // Bitmap exists, show it on the image view
                ((ImageView) request.viewRef.get()).setImageBitmap(bitmap);
            }
            else {
                // No bitmap could be loaded. Use the default not available image from the resources
                switch (loader.mode) {
                    // MODE_SMALL picks the small placeholder; MODE_NORMAL and any other mode value
                    // fall back to the full-size one.
                    case ImageLoader.MODE_NORMAL:
                        ((ImageView) request.viewRef.get()).setImageResource(R.drawable.image_not_available);
                        break;
                    case ImageLoader.MODE_SMALL:
                        ((ImageView) request.viewRef.get()).setImageResource(R.drawable.image_not_available_small);
                        break;
                    default:
                        ((ImageView) request.viewRef.get()).setImageResource(R.drawable.image_not_available);
                        break;

                }
            }
        }
    }
}
