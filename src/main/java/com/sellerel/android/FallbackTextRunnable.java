package com.sellerel.android;

import android.view.View;

/**
 * Runnable class that shows the banner text when no image is available
 *
 */
final class FallbackTextRunnable implements Runnable {
	final BitmapDownloadTask parent;
	
	/**
	 * Instantiates a new fallback text display runnable.
	 *
 	 * @param parent the parent class
	 */
	FallbackTextRunnable(BitmapDownloadTask parent) {
		this.parent = parent;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Shown only when the download produced no bitmap and batchBannerText is non-empty.
		parent.activity.batchBannerView.setText(parent.activity.batchBannerText);
		parent.activity.batchBannerLayout.setVisibility(View.VISIBLE);
	}
}
