/*
 * Dialog button handler for the refill reminder settings screen. It dismisses the AlertDialog it
 * was built with, not the interface passed to onClick, then finishes the screen with result -1
 * (RESULT_OK).
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RefillSettingsDialogListener
  implements DialogInterface.OnClickListener
{
  final ActivityGlobalRefillReminderSettings activity;
  final AlertDialog dialog;

  RefillSettingsDialogListener(ActivityGlobalRefillReminderSettings settings, AlertDialog alertDialog)
  {
    this.activity = settings;
    this.dialog = alertDialog;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.dialog.dismiss();
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
