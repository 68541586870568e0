package com.sellerel.android;

import android.content.DialogInterface;

final class ShareSuccessOkListener2 implements DialogInterface.OnClickListener {
    final ShowShareSuccessDialog parent;

    ShareSuccessOkListener2(final ShowShareSuccessDialog parent) {
       this.parent = parent;
    }

    /**
     * Runs only after a successful share, when the user presses OK.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
       parent.parent.parent.parent.activity.requestSavedCoupons();
    }
}
