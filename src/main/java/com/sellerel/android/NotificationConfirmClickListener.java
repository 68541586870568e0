package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class NotificationConfirmClickListener implements View.OnClickListener {
	final ActivityHomePage page;
	final String item;
	final Dialog dialog;
	
	NotificationConfirmClickListener(final ActivityHomePage page,
			final String item, final Dialog dialog) {
		this.page = page;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View pressedView) {
		// When both counters are already zero, the page is marked dismissed.
		if (XmlRequestBuilder.countBn + XmlRequestBuilder.countBm == 0) {
			page.dismissed = true;
		}
		// The item must be in listBt, since a -1 index makes get throw. The same index is then
		// removed from all five parallel lists.
		final int index = XmlRequestBuilder.listBt.indexOf(item);
		page.spareIds = new String[] {
				(String) XmlRequestBuilder.listBt.get(index), "" };
		// The request is built from spareIds before the lists shrink.
		new NotificationRequestTask(page, 1, "",
				"confirmnotifications",
				XmlRequestBuilder.buildNotificationRequest(page.spareIds))
				.execute(new String[0]);
		XmlRequestBuilder.countBm--;
		XmlRequestBuilder.listBt.remove(index);
		XmlRequestBuilder.listBu.remove(index);
		XmlRequestBuilder.listBv.remove(index);
		XmlRequestBuilder.listBw.remove(index);
		XmlRequestBuilder.listBx.remove(index);
		page.updateNotificationCounts();
		ActivityHomePage.dialogShown = false;
		page.showNextNotification();
		dialog.cancel();
	}
}
