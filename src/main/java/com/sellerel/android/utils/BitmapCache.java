package com.sellerel.android.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Values are soft references, so the garbage collector may reclaim cached bitmaps when memory runs
 * low.
 */
public final class BitmapCache {
	
	/**
	 * <p>Initalize variables.</p>
	 */
	public BitmapCache() {
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}

	//Vars
	private HashMap<String, SoftReference<Bitmap>> cache;
	
	//--------------------
	// Utility methods
	//--------------------
	
	/**
	 * <p>Load a bitmap from cache.</p>
	 * 
	 * @param key
	 * <p>Unique string used to identify image in cache.</p>
	 * @return
	 * <p>Bitmap.</p>
	 */
	public final Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		
		// Unknown keys return null. A known key can also return null once its bitmap has been
		// reclaimed.
		if(!this.cache.containsKey(key)) return bitmap;

		bitmap = (Bitmap)this.cache.get(key).get();

		return bitmap;
	}
	
	/**
	 * <p>Clear all images in the cache.</p>
	 */
	public final void clear() {
		this.cache.clear();
	}
	
	/**
	 * <p>Save a bitmap to cache. (Soft Reference)</p>
	 * 
	 * @param key
	 * <p>Unique string used to identify image in cache.</p>
	 * @param bitmap
	 * <p>Bitmap.</p>
	 */
	public final void putBitmap(String key, Bitmap bitmap) {
		// Putting an existing key replaces the old reference.
		this.cache.put(key, new SoftReference<Bitmap>(bitmap));
	}

}
