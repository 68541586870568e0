/*
 * Runnable that, when run, calls BalloonItemizedOverlay.runDeferred().
 */
package com.sellerel.android.utils;

final class InitRunnable implements Runnable {
	
	@Override
	public final void run() {
		BalloonItemizedOverlay.runDeferred();
	}

}
