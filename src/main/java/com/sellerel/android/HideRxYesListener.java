/*
 * On confirmation, builds a manage-prescriptions request for the shown prescription and starts
 * ActivityHTTPRequest for a result with request code 11.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class HideRxYesListener implements DialogInterface.OnClickListener {
   final HideRxConfirmListener parent;

   HideRxYesListener(HideRxConfirmListener parent1) {
      this.parent = parent1;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Positions in the array: rx number id, an empty second value, then the hide-expired flag,
      // hide-zero-refill flag and sort order as the details activity holds them.
      String[] hideParams = new String[]{this.parent.details.rxNumberId, "", this.parent.details.hideExpiredPrescriptions, this.parent.details.hideZeroRefillPrescriptions, this.parent.details.strSortOrder};
      // The built request goes into the static responseText field; the intent below carries no
      // extras.
      XmlRequestBuilder.responseText = XmlRequestBuilder.managePrescriptions(hideParams);
      Intent intent = new Intent(this.parent.details.context, ActivityHTTPRequest.class);
      this.parent.details.startActivityForResult(intent, 11);
   }
}
