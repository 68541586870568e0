/*
 * Runs on the UI thread. It scales the downloaded banner to the display width, wraps it in a
 * clickable ImageView and adds it to the shared welcome image flipper, hiding the loading banner.
 * Flipping starts when a banner is added while the flipper is idle, with bannerSpanTime seconds
 * per image. Banners added later join the running rotation.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

final class WelcomeImageSetupRunnable implements Runnable {

	final WelcomeImageLoadTask task;

	final String text;

	WelcomeImageSetupRunnable(final WelcomeImageLoadTask task, String text) {
		this.task = task;
		this.text = text;
	}

	@Override
	public final void run() {

		if (task.bitmap != null) {

			int width = task.activity.getWindowManager().getDefaultDisplay().getWidth();

			int currentWidth = task.bitmap.getWidth();

			int currentHeight = task.bitmap.getHeight();

			int newHeight = (int) currentHeight;

			// A single factor for both axes keeps the aspect ratio: a 480-wide image on a 720-wide
			// display gives 1.5, so 480x200 becomes 720x300.
			float sc = ((float) width) / currentWidth;

			Matrix matrix = new Matrix();

			matrix.postScale(sc, sc);

			task.bitmap = Bitmap.createBitmap(task.bitmap, 0, 0, currentWidth, newHeight, matrix, false);

			ImageView view = new ImageView(task.activity.context);
			view.setImageBitmap(task.bitmap);
			view.setOnClickListener(new WelcomeBannerClickListener(this));

			ActivityWelcomePage.loadingBanner.setVisibility(View.GONE);

			ActivityWelcomePage.imageFlipper.setVisibility(View.VISIBLE);

			ActivityWelcomePage.imageFlipper.addView(view);

			if (!ActivityWelcomePage.imageFlipper.isFlipping()) {

				ActivityWelcomePage.imageFlipper.setFlipInterval(ActivityWelcomePage.bannerSpanTime * 1000);

				ActivityWelcomePage.imageFlipper.startFlipping();
			}
		}
	}
}
