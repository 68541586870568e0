/*
 * Handles Yes on a setting change dialog. It sends the opposite of the Boolean stored for this
 * key, moves the toggle to match, shows progress, and posts the change through ServerRequestTask
 * tagged savesetting.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ToggleButton;

import com.sellerel.android.utils.XmlRequestBuilder;

final class SettingSaveYesListener implements DialogInterface.OnClickListener {

  final SettingToggleClickListener parent;
  final ToggleButton               toggle;

  SettingSaveYesListener(SettingToggleClickListener utsa, ToggleButton toggleButtona) {
    this.parent = utsa;
    this.toggle = toggleButtona;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    final Bundle bundle = new Bundle();
    bundle.putString("v", parent.activity.apiVersion);
    // Flip the stored setting value
    if ((Boolean) XmlRequestBuilder.foursquareSettings.get(parent.settingKey)) {
      // The value is sent as the string "0" or "1"; for example, stored true sends "0" and
      // unchecks the toggle.
      bundle.putString("value", "0");
      toggle.setChecked(false);
    }
    else {
      bundle.putString("value", "1");
      toggle.setChecked(true);
    }
    parent.activity.setProgressVisible(true);
    // For a key k the path is /settings/k/set.
    String urlPath = "/settings/" + parent.settingKey + "/set";
    // Besides the bundle holding v and value, the task also receives the key and the new value as
    // execute arguments.
    new ServerRequestTask(parent.activity, urlPath, bundle, "POST", "savesetting").
    execute(
        new String[]{parent.settingKey, bundle.getString("value")
        });
  }

}
