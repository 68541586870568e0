package com.sellerel.android.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Downloads bitmaps for screens that load images off the UI thread.
 */
public final class ApplicationBitmapManager {

	/** Downloads and decodes the image at the URL; null on failure. */
	public static Bitmap downloadBitmap(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openConnection().getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
