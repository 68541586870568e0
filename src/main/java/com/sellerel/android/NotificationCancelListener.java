package com.sellerel.android;

import android.content.DialogInterface;

import com.sellerel.android.utils.XmlRequestBuilder;

final class NotificationCancelListener implements DialogInterface.OnCancelListener {
	final ActivityHomePage page;
	final String item;
	
	NotificationCancelListener(final ActivityHomePage page,
			final String item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		// Acts only while the survey is still pending. It then confirms the item, drops it from
		// the five parallel lists and moves on to the next notification.
		if (page.surveyPending) {
			XmlRequestBuilder.countBn--;
			page.spareIds = new String[] {
					item, "" };
			new NotificationRequestTask(page, 1, "",
					"confirmnotifications",
					XmlRequestBuilder.buildNotificationRequest(page.spareIds))
					.execute(new String[0]);
			final int index = XmlRequestBuilder.listBt.indexOf(item);
			XmlRequestBuilder.listBt.remove(index);
			XmlRequestBuilder.listBu.remove(index);
			XmlRequestBuilder.listBv.remove(index);
			XmlRequestBuilder.listBw.remove(index);
			XmlRequestBuilder.listBx.remove(index);
			page.updateNotificationCounts();
			ActivityHomePage.dialogShown = false;
			page.showNextNotification();
		}
	}
}
