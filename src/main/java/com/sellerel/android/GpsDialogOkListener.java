/*
 * Dialog button handler that only dismisses the dialog it belongs to and changes nothing else.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class GpsDialogOkListener implements android.content.DialogInterface.OnClickListener {
    final DirectionsConfirmListener parent;

    GpsDialogOkListener(DirectionsConfirmListener directionsclicklistener)
    {
        super();
        parent = directionsclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
