/*
 * Handles a click on the action button of the refill success screen by branching on the activity's
 * notification type, compared without regard to case. The message and survey types hand off to
 * methods on the activity. The education and coupon types read parallel string arrays out of the
 * activity's parsed response and open a list screen with them, or show a short toast when no
 * titles are found. Any other type value, and a null response for the two list types, does
 * nothing.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sellerel.android.utils.XmlUtils;

final class ActionTypeClickListener implements View.OnClickListener {

  final ActivityPrescriptionRefillSuccess activity;

  ActionTypeClickListener(ActivityPrescriptionRefillSuccess activitya) {
    this.activity = activitya;
  }

  /**
   * The byte parameter is ignored; this overload only delegates to the one-argument constructor.
   */
  ActionTypeClickListener(ActivityPrescriptionRefillSuccess activitya, byte unused) {
    this(activitya);
  }

  @Override
  public final void onClick(View v) {
    if (activity.notificationType.equalsIgnoreCase("msg")) {
      ActivityPrescriptionRefillSuccess.showPatientProgramMessage(activity);
    }
    else if (activity.notificationType.equalsIgnoreCase("survey")) {
      activity.showSurvey();
    }
    else if (activity.notificationType.equalsIgnoreCase("edu")) {
      if (activity.responseNode != null) {
        // The title, description, URL and reward arrays all come from the same patienteducation
        // and patienteducationinstance path, and each is passed as its own named extra.
        String[] patienteducationtitles = XmlUtils.getFilteredTexts(activity.responseNode, "patienteducation", "patienteducationinstance", "title");
        String[] patienteducationdescription = XmlUtils.getFilteredTexts(activity.responseNode, "patienteducation",
            "patienteducationinstance", "description");
        String[] patienteducationurls = XmlUtils.getFilteredTexts(activity.responseNode, "patienteducation", "patienteducationinstance",
            "url");

        String[] patienteducationisrewards = XmlUtils.getFilteredTexts(activity.responseNode, "patienteducation", "patienteducationinstance",
            "isreward");

        // Ids are read with getChildAttributes, unlike the four text arrays, which use
        // getFilteredTexts.
        String[] patienteducationids = XmlUtils.getChildAttributes(activity.responseNode, "patienteducation", "patienteducationinstance", "id");

        // Only the title array decides emptiness, so zero titles keeps the screen closed even if
        // the other arrays have entries.
        if (patienteducationtitles.length == 0) {
          Toast.makeText(activity.context, "There are no Health Feeds to be viewed.", Toast.LENGTH_SHORT).show();
        }
        else {
          Intent myIntent = new Intent();
          myIntent = new Intent(activity.context, ActivityHealthFeeds.class);
          myIntent.putExtra("patienteducationtitles", patienteducationtitles);
          myIntent.putExtra("patienteducationids", patienteducationids);
          myIntent.putExtra("patienteducationdescription", patienteducationdescription);
          myIntent.putExtra("patienteducationurls", patienteducationurls);
          myIntent.putExtra("patienteducationisrewards", patienteducationisrewards);
          activity.startActivity(myIntent);
        }
      }
    }
    else if (activity.notificationType.equalsIgnoreCase("rx_coupon")) {
      // This branch follows the education flow but reads coupon and couponinstance elements, opens
      // the coupon screen, and uses programoffer-prefixed extra keys.
      if (activity.responseNode != null) {
        String[] programoffertitles = XmlUtils.getFilteredTexts(activity.responseNode, "coupon", "couponinstance", "title");
        String[] programofferdescription = XmlUtils.getFilteredTexts(activity.responseNode, "coupon", "couponinstance", "description");
        String[] programofferurls = XmlUtils.getFilteredTexts(activity.responseNode, "coupon", "couponinstance", "url");
        String[] programofferisrewards = XmlUtils.getFilteredTexts(activity.responseNode, "coupon", "couponinstance", "isreward");
        String[] programofferids = XmlUtils.getChildAttributes(activity.responseNode, "coupon", "couponinstance", "id");
        if (programoffertitles.length == 0) {
          Toast.makeText(activity.context, "There are no Coupons to be viewed.", Toast.LENGTH_SHORT).show();
        }
        else {
          Intent myIntent = new Intent();
          myIntent = new Intent(activity.context, ActivityProgramCoupons.class);
          myIntent.putExtra("programoffertitles", programoffertitles);
          myIntent.putExtra("programofferids", programofferids);
          myIntent.putExtra("programofferdescription", programofferdescription);
          myIntent.putExtra("programofferurls", programofferurls);
          myIntent.putExtra("programofferisrewards", programofferisrewards);
          activity.startActivity(myIntent);
        }
      }
    }
  }
}
