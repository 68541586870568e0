/*
 * Cancels the given dialog, then opens the web view screen at a URL read through XmlUtils from the
 * notification, assists, assistinstance and url path.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlUtils;

final class OpenWebViewClickListener implements View.OnClickListener {

  final Dialog                       customDialog;
  final ActivityPrescriptionRefillSuccess activity;

  OpenWebViewClickListener(ActivityPrescriptionRefillSuccess activitya, Dialog customDialoga) {
    this.activity = activitya;
    this.customDialog = customDialoga;
  }

  @Override
  public final void onClick(View v) {
    customDialog.cancel();
    // This lookup takes no node argument, unlike the lookups elsewhere that pass the activity's
    // responseNode.
    String viewURL = XmlUtils.getDeepText("notification", "assists", "assistinstance", "url");
    Intent intent = new Intent(activity.context, ActivityWebView.class);
    intent.putExtra("url", viewURL);
    activity.startActivity(intent);
  }
}
