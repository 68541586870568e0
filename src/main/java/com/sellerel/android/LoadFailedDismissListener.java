/*
 * OK handler for the dialog ShowLoadFailedDialog shows when page 1 yields no images; it finishes
 * that task's cover-flow activity.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class LoadFailedDismissListener implements android.content.DialogInterface.OnClickListener {
   final ShowLoadFailedDialog dialogHolder;

   LoadFailedDismissListener(final ShowLoadFailedDialog dialogHolder) {
     this.dialogHolder = dialogHolder;
   }

   public final void onClick(final DialogInterface dialog, final int which) {
     dialogHolder.task.coverFlow.finish();
   }
 }
