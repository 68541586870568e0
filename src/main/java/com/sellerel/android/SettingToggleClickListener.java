/*
 * Asks the user to confirm saving a setting each time a toggle on the pharmacy details screen is
 * clicked. The confirmation uses AppUtils.buildErrorDialog with the confSaveSettings text. Yes is
 * handled by SettingSaveYesListener and No by SettingRevertNoListener. Each of them receives this
 * listener and the clicked toggle, so they can reach the activity and settingKey through it.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class SettingToggleClickListener implements View.OnClickListener {

  final ActivityPharmacyDetailsFoursquare activity;
  /**
   * Key of the setting this toggle stands for; the constructor always replaces the empty default.
   */
  String                                  settingKey = "";

  public SettingToggleClickListener(ActivityPharmacyDetailsFoursquare activitya, String settingKeya) {
    this.activity = activitya;
    this.settingKey = settingKeya;
  }

  @Override
  public final void onClick(View v) {
    try {
      // The listener must be attached only to ToggleButtons, or the cast throws and the error
      // screen opens.
      ToggleButton toggleButton = (ToggleButton) v;
      AlertDialog confirmDialog = AppUtils.buildErrorDialog(activity.context, activity.context.getString(R.string.confSaveSettings));
      confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes), new SettingSaveYesListener(
          this, toggleButton));
      confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo), new SettingRevertNoListener(
          this, toggleButton));
      confirmDialog.show();
    }
    catch (Exception e) {
      ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
      Intent intent = new Intent(activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      // The error screen is started through the activity's context rather than the activity
      // itself.
      activity.context.startActivity(intent);
    }
  }
}
