package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class EnrollNoThanksListener implements View.OnClickListener {
	final ActivityHomePage page;
	final String item;
	final Dialog dialog;
	
	EnrollNoThanksListener(final ActivityHomePage page,
			final String item, final Dialog dialog) {
		this.page = page;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View pressedView) {
		// When both counters are already zero, the page is marked dismissed.
		if (XmlRequestBuilder.surveyNotificationCount + XmlRequestBuilder.enrollNotificationCount == 0) {
			page.refreshed = true;
		}
		// The item must be in notificationIdList, since a -1 index makes get throw. The same index is then
		// removed from all five parallel lists.
		final int index = XmlRequestBuilder.notificationIdList.indexOf(item);
		page.pendingIds = new String[] {
				(String) XmlRequestBuilder.notificationIdList.get(index), "" };
		// The request is built from pendingIds before the lists shrink.
		new NotificationRequestTask(page, 1, "",
				"confirmnotifications",
				XmlRequestBuilder.confirmNotificationResponse(page.pendingIds))
				.execute(new String[0]);
		XmlRequestBuilder.enrollNotificationCount--;
		XmlRequestBuilder.notificationIdList.remove(index);
		XmlRequestBuilder.notificationTypeList.remove(index);
		XmlRequestBuilder.notificationTitleList.remove(index);
		XmlRequestBuilder.notificationMessageList.remove(index);
		XmlRequestBuilder.notificationFlagList.remove(index);
		page.updateNotificationCounts();
		ActivityHomePage.dialogShown = false;
		ActivityHomePage.checkSurveyAlert(page);
		dialog.cancel();
	}
}
