/*
 * OK handler for the share-success alert. It follows the parent chain from ShareSuccessRunnable
 * through the callback, the submit listener and FacebookAuthListener to the cover flow activity,
 * then calls its sendCouponRequest.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class SavedCoverFlowShareSuccessOkListener implements DialogInterface.OnClickListener {
final ShareSuccessRunnable parent;

SavedCoverFlowShareSuccessOkListener(final ShareSuccessRunnable button) {
    this.parent = button;
}

@Override
public void onClick(final DialogInterface dialog, final int which) {
    parent.parent.parent.parent.flow.sendCouponRequest();
}
}
