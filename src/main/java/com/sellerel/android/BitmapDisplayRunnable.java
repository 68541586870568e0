package com.sellerel.android;

import android.view.View;

/**
 * Runnable class used to display the image bitmap
 *
 */
final class BitmapDisplayRunnable implements Runnable {
	final BitmapDownloadTask parent;
	
	/**
	 * Instantiates a new image display runnable.
	 *
 	 * @param parent the parent class
	 */
	BitmapDisplayRunnable(BitmapDownloadTask parent) {
		this.parent = parent;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Posted only when the download produced a non-null bitmap.
		parent.activity.batchImage.setImageBitmap(parent.bitmap);
		parent.activity.batchImage.setVisibility(View.VISIBLE);
	}
}
