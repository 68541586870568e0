/*
 * Adds one downloaded banner bitmap to the program activity's image flipper. It hides the loading
 * banner and shows the flipper. It attaches a touch listener that forwards gestures to the
 * activity's gesture detector, syncs currentIndex and the indicators to the displayed child, and
 * starts automatic flipping if it is not already running.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

final class ProgramImageDisplayRunnable implements Runnable
{
	final ProgramImageLoadTask loadTask;
	
	ProgramImageDisplayRunnable(ProgramImageLoadTask loadTask) {
		super();
		this.loadTask = loadTask;
	} // ProgramImageDisplayRunnable(ProgramImageLoadTask loadTask)
	
	@Override
	public final void run() {
		// A failed download leaves bitmap null; then nothing is added and the loading banner stays
		// as it was.
		if (this.loadTask.bitmap != null) {
			ImageView imageView = 
					new ImageView(this.loadTask.programActivity.context);
			
			imageView.setImageBitmap(loadTask.bitmap);
			
			loadTask.programActivity.loadingBanner.setVisibility(View.GONE);
			loadTask.programActivity.imageFlipper.setVisibility(View.VISIBLE);
			loadTask.programActivity.imageFlipper.addView(imageView);
			
			imageView.setOnTouchListener(new ProgramFlipTouchListener(this));
			
			this.loadTask.programActivity.currentIndex =
					loadTask.programActivity.imageFlipper.getDisplayedChild();
			
			ActivityPatientProgram.refreshIndicators(loadTask.programActivity, this.loadTask.programActivity.currentIndex);
			
			if (!loadTask.programActivity.imageFlipper.isFlipping()) {
				// spanTime is in seconds and the flip interval in milliseconds, so a spanTime of 5
				// gives 5000. The isFlipping check keeps later banners from resetting a timer that
				// is already running.
				loadTask.programActivity.imageFlipper.setFlipInterval(loadTask.programActivity.spanTime * 1000);
				loadTask.programActivity.imageFlipper.startFlipping();
			} // if (!loadTask.programActivity.imageFlipper.isFlipping())
		} // if (this.loadTask.bitmap != null)
	} // public final void run()
} // final class ProgramImageDisplayRunnable implements Runnable
