/*
 * Loads images from URLs into ImageViews off the UI thread, backed by a memory cache and a file
 * cache. displayImage records the URL each view should show and serves memory hits at once. On a
 * miss it shows a placeholder and submits a BitmapLoaderTask to a five-thread pool, which calls
 * downloadBitmap, caches the result and posts a BitmapDisplayer. Those tasks check the shared
 * imageViews map through isStale, so they drop results for a view that now wants another URL.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    int mode = MODE_NORMAL;
    ExecutorService executor;

    BitmapCache memoryCache = new BitmapCache();

    CouponFileCache fileCache;
    /**
     * Maps each ImageView to the URL it should currently show. Weak keys let views be collected,
     * and the synchronized wrapper lets worker threads read the map while the UI thread writes it.
     */
    private Map imageViews = Collections.synchronizedMap(new WeakHashMap());

    final static int MODE_NORMAL = 0;
    public final static int MODE_SMALL = 1;

    public ImageLoader(Context context) {
        fileCache = new CouponFileCache(context);
        mode = MODE_NORMAL;
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * The byte argument is not read; this overload only selects MODE_SMALL, which changes the
     * fallback drawable.
     */
    public ImageLoader(Context context, byte smallImage) {
        fileCache = new CouponFileCache(context);
        mode = MODE_SMALL;
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two inSampleSize. Returns null when the file does not exist.
     */
    private static Bitmap decodeFile(File f) {
        int IMAGE_MAX_SIZE = 70;
        Bitmap b;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in1 = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in1, null, o);
            }
            finally {
                closeQuietly(in1);
            }

            // Find the correct scale value
            int scale = 1;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // Halves while both halves stay at least 70 px. Example: 600x400 goes to 300x200, then
            // to 150x100; at 75x50 the loop stops because 50 < 70, so scale is 4.
            while (true) {
                if (width_tmp / 2 < IMAGE_MAX_SIZE || height_tmp / 2 < IMAGE_MAX_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream in2 = new FileInputStream(f);
            try {
                b = BitmapFactory.decodeStream(in2, null, o2);
            }
            finally {
                closeQuietly(in2);
            }
        }
        catch (FileNotFoundException e) {
            b = null;
        }
        return b;
    }

    /**
     * Tries the cached file first. On a miss it downloads into that same file and decodes it from
     * disk, so the file cache fills as a side effect. Any failure deletes the partial file and
     * returns null.
     */
    Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;

        File f = fileCache.getCacheFile(url);

        // Is the bitmap in our cache?
        bitmap = decodeFile(f);

        if (bitmap == null) {
            // Nope, have to download it
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = conn.getInputStream();
                    os = new FileOutputStream(f);
                    copyStream(is, os);
                    // The explicit close lets a write or flush error reach the catch, which
                    // deletes the file.
                    os.close();
                }
                finally {
                    closeQuietly(os);
                    closeQuietly(is);
                    conn.disconnect();
                }
                bitmap = decodeFile(f);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                f.delete();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * Copies in 1 KB chunks until the end of the stream. A read or write error stops the copy
     * and is rethrown unchecked.
     */
    private static void copyStream(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[1024];
            while (true) {
                int count = is.read(bytes, 0, 1024);
                if (count == -1) {
                    break;
                }
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        }
        catch (IOException ignored) {
        }
    }

    public final void clearCache() {
        memoryCache.clear();
        fileCache.clearCache();
    }

    /**
     * The resource is only the placeholder shown during a download. The map entry is written
     * before the task is submitted so that isStale sees this URL.
     */
    public final void displayImage(String url, ImageView imageView, int resource) {
        // Remember which URL this image view should show
        WeakReference viewRef = new WeakReference(imageView);
        imageViews.put(viewRef.get(), url);

        // Check in the memory cache to see if we have it and display the bitmap immediately
        Bitmap bitmap = memoryCache.getBitmap(url);
        if (bitmap != null)
            ((ImageView) viewRef.get()).setImageBitmap(bitmap);
        else {
            // Have to download the bitmap via an independant thread and then update the bitmap once it is in
            executor.submit(new BitmapLoaderTask(this, new LoadRequest(this, url, (ImageView) viewRef.get())));

            // Meanwhile, put up a default image
            ((ImageView) viewRef.get()).setImageResource(resource);
        }
    }

    /**
     * A request is stale when its view has no recorded URL or now maps to a different URL.
     */
    final boolean isStale(LoadRequest request) {
        Object checkUrl = imageViews.get(request.viewRef.get());
        return checkUrl == null || !checkUrl.equals(request.url);
    }
}
