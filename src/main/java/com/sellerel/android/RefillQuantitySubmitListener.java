/*
 * Submits the refill quantity chosen on the seek bar and sends it with the card sequence id
 * through the HTTP request screen using code 1. The dialog is then cancelled.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class RefillQuantitySubmitListener implements View.OnClickListener {

  final String                       cardSequenceID;
  final Dialog                       dia;
  final ActivityPrescriptionRefillSuccess activity;

  RefillQuantitySubmitListener(ActivityPrescriptionRefillSuccess activitya, String cardSequenceIDa,
      Dialog diaa) {
    this.activity = activitya;
    this.cardSequenceID = cardSequenceIDa;
    this.dia = diaa;
  }

  @Override
  public final void onClick(View v) {

    // A rating of 0 is sent as 1, so progress 0 gives "1" and progress 3 gives "3". The same
    // string is kept in selectedRating for later use.
    String refillQuantity = String.valueOf((activity.ratingValue == 0) ? 1 : activity.ratingValue);
    activity.selectedRating = String.valueOf((activity.ratingValue == 0) ? 1 : activity.ratingValue);

    XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotificationResponse(new String[] {
        cardSequenceID, refillQuantity
    });
    Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
    activity.startActivityForResult(intent, 1);
    dia.cancel();
  }
}
