/*
 * Reports an exception caught while loading cover-flow images: it records it as
 * ActivityError.lastError, opens ActivityError with severity 0, and then finishes the cover-flow
 * activity.
 */
package com.sellerel.android;

import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class ShowExceptionRunnable implements Runnable {
   final Exception error;
   final CoverFlowImageTask task;

   ShowExceptionRunnable(final CoverFlowImageTask task, final Exception e) {
      this.task = task;
      this.error = e;
   }

   public final void run() {
      // The report is tagged with this runnable's class name, not the task's.
      ActivityError.lastError = new ErrorReport(this.getClass().toString(), error);

      final Intent errorIntent = new Intent(task.coverFlow.context, ActivityError.class);

      errorIntent.putExtra("severity", 0);
      task.coverFlow.startActivity(errorIntent);
      task.coverFlow.finish();
   }
}
