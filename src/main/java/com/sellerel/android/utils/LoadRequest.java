/*
 * Pairs one image URL with its target ImageView for a background load; ImageLoader.isStale looks
 * up the weakly held view to compare URLs.
 */
package com.sellerel.android.utils;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class LoadRequest {
    public String url;
    WeakReference viewRef;
    public ImageView imageView;
    final ImageLoader loader;

    public LoadRequest(ImageLoader imageLoader, String loadUrl, ImageView imageViewTemp) {
        loader = imageLoader;
        viewRef = new WeakReference(imageViewTemp);
        url = loadUrl;
        imageView = (ImageView) viewRef.get();
    }
}
