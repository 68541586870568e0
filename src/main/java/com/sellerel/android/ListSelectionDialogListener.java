/*
 * Handles a pick in the notification-type list dialog. A type that differs case-insensitively from
 * the current one has its name and id stored on the owning activity and its name shown in
 * tvNotificationType. Either way the dialog closes.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ListSelectionDialogListener implements DialogInterface.OnClickListener {


    final NotificationTypeClickListener listener;
	final String[] notificationtype;
	final String[] notificationtypeId;

	ListSelectionDialogListener(NotificationTypeClickListener listener, String[] types, String[] typeIds) {
		this.listener = listener;
		this.notificationtype = types;
		this.notificationtypeId = typeIds;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes both arrays, so they must match the dialog's items in order and length;
		// selectedNotificationType must be non-null.
		if (!listener.activity.selectedNotificationType.equalsIgnoreCase(notificationtype[which])) {
			listener.activity.selectedNotificationType = notificationtype[which];
			listener.activity.selectedNotificationTypeId = notificationtypeId[which];
			dialog.dismiss();
			listener.activity.tvNotificationType.setText(listener.activity.selectedNotificationType);
		} else {
			dialog.dismiss();
		}
	}
	
}
