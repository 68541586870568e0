/*
 * Handles No on a setting change dialog by resetting the toggle to the value stored for this
 * setting key in the static foursquareSettings map, then dismissing the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.widget.ToggleButton;

import com.sellerel.android.utils.XmlRequestBuilder;

final class SettingRevertNoListener implements DialogInterface.OnClickListener {

  final SettingToggleClickListener parent;
  final ToggleButton               toggle;

  SettingRevertNoListener(SettingToggleClickListener utsa, ToggleButton toggleButtona) {
    this.parent = utsa;
    this.toggle = toggleButtona;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // The stored value is cast to Boolean and unboxed, so the key must map to a non-null Boolean.
    toggle.setChecked((Boolean) XmlRequestBuilder.foursquareSettings.get(parent.settingKey));
    dialogInterface.dismiss();
  }
}
