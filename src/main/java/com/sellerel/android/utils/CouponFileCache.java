package com.sellerel.android.utils;

import android.content.Context;

import java.io.File;

/**
 * File cache for coupons, on external storage when mounted, else in the app's cache directory.
 */
public final class CouponFileCache
{
    /**
     * Cache directory
     */
    private File  cacheDir;
    
    /**
     * Instantiates the cache directory.
     * @param context the app's context
     */
    public CouponFileCache(Context context)
    {
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),XmlRequestBuilder.config.get("client") + "Coupons");
		}
		else
		{
			cacheDir=context.getCacheDir();
		}
        if(!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}
    }
    
    /**
     * Retrieves the given file in cache.
     * @param url key of the cached file
     */
    public final File getCacheFile(String url)
    {
        String filename = String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }
    
    /**
     * Deletes all cached files.
     */
    public final void clearCache()
    {
        File[] files = cacheDir.listFiles();
		if(files != null)
		{
			for(File f : files)
			{
				f.delete();
			}
		}
    }

}
