/*
 * Handles the Yes button of the delete-coupon confirmation: it builds a delete request for the
 * details activity's coupon and starts ActivityHTTPRequest to send it.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ConfirmDeleteYesListener implements DialogInterface.OnClickListener {
   final DeleteOrEditClickListener parent;

   ConfirmDeleteYesListener(final DeleteOrEditClickListener parent) {
      this.parent = parent;
   }

   public final void onClick(final DialogInterface dialog, final int which) {
      // The intent carries no extras; the request text is left in the static
      // XmlRequestBuilder.responseText field before the request activity starts.
      XmlRequestBuilder.responseText = XmlRequestBuilder.deleteCoupon(parent.activity.couponId);

      final Intent deleteRequestIntent;

      deleteRequestIntent = new Intent(parent.activity.context, ActivityHTTPRequest.class);
      // Request code 2 separates this delete from the save request that DeleteOrEditClickListener
      // starts with code 1.
      parent.activity.startActivityForResult(deleteRequestIntent, 2);
   }
}
