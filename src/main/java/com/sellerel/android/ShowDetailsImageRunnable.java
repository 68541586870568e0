/*
 * Finishes the details image load on screen: hides the loading view and sets the downloaded
 * bitmap, which is null when loading failed.
 */
package com.sellerel.android;

import android.view.View;

final class ShowDetailsImageRunnable implements Runnable {
   final DetailsImageLoadTask task;

   ShowDetailsImageRunnable(final DetailsImageLoadTask task) {
      this.task = task;
   }

   public final void run() {
      task.activity.loadingView.setVisibility(View.GONE);
      task.activity.couponImage.setImageBitmap(task.bitmap);
   }
}
