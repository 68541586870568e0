package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class NotificationSurveyClickListener implements View.OnClickListener {

	final ActivityHomePage page;
	final Dialog dialog;
	final String item;
	
	NotificationSurveyClickListener(final ActivityHomePage page, final Dialog dialog, final String item) {
		this.page = page;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onClick(final View pressedView) {
		// surveyPending is cleared before cancel so that a cancel listener checking it, such as
		// NotificationCancelListener, does not confirm this item a second time.
		ActivityHomePage.dialogShown = true;
		page.surveyPending = false;
		dialog.cancel();
		XmlRequestBuilder.countBn--;
		ActivityHomePage.selectedId = (String) XmlRequestBuilder.listBt
				.get(XmlRequestBuilder.listBt.indexOf(item));
		page.spareIds = new String[] {
				item, "" };
		// Two separate tasks run: one confirms the notification, the other fetches its survey
		// details.
		new NotificationRequestTask(page, 1, "",
				"confirmnotifications",
				XmlRequestBuilder.buildNotificationRequest(page.spareIds))
				.execute(new String[0]);
		page.spareTexts = new String[] { item,
				"survey", "fetch" };
		new NotificationRequestTask(page, 3, "",
				"getnotificationdetails",
				XmlRequestBuilder.buildNotificationDetailsRequest(page.spareTexts))
				.execute(new String[0]);
		// The same index is removed from all five parallel lists, and the item must still be
		// present.
		final int index = XmlRequestBuilder.listBt.indexOf(item);
		XmlRequestBuilder.listBt.remove(index);
		XmlRequestBuilder.listBu.remove(index);
		XmlRequestBuilder.listBv.remove(index);
		XmlRequestBuilder.listBw.remove(index);
		XmlRequestBuilder.listBx.remove(index);
		page.updateNotificationCounts();
	}
}
