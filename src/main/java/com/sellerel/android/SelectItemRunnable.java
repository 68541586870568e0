package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Applies a chosen list item to the owning activity and then closes the dialog.
 */
final class SelectItemRunnable implements Runnable {

  final ItemChoiceListener listener;
  final int                selectedItem;
  final DialogInterface    di;

  SelectItemRunnable(ItemChoiceListener listener, int selectedItema, DialogInterface di) {
    this.listener = listener;
    selectedItem = selectedItema;
    this.di = di;
  }

  @Override
  public final void run() {
    listener.owner.activity.selectedIndex = selectedItem;
    // selectedItem must be a valid index into itemLabels.
    listener.owner.activity.selectionLabel.setText(listener.owner.activity.itemLabels[selectedItem]);
    di.dismiss();
  }
}
