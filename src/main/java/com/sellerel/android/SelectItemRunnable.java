/*
 * Applies a picked time zone: stores the index on the activity, reached through two listener
 * links, shows the matching display text, then dismisses the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class SelectItemRunnable implements Runnable {

  final RunOnUiDialogListener listener;
  final int                selectedItem;
  final DialogInterface    di;

  SelectItemRunnable(RunOnUiDialogListener listener, int selectedItema, DialogInterface di) {
    this.listener = listener;
    selectedItem = selectedItema;
    this.di = di;
  }

  @Override
  public final void run() {
    // The index is stored before the label changes, so both describe the same pick.
    listener.listener.activity.timeZoneIndex = selectedItem;
    // selectedItem must be a valid index into timeZoneDisplays.
    listener.listener.activity.selectedTimeZone.setText(listener.listener.activity.timeZoneDisplays[selectedItem]);
    di.dismiss();
  }
}
