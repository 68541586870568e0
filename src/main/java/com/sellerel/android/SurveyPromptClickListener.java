package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

/** "Take survey" of the home page's survey prompt: confirms the notification and fetches its survey. */
final class SurveyPromptClickListener implements View.OnClickListener {

	final ActivityHomePage page;
	final Dialog dialog;
	final String item;
	
	SurveyPromptClickListener(final ActivityHomePage page, final Dialog dialog, final String item) {
		this.page = page;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onClick(final View pressedView) {
		// showSurveyPrompt is cleared before cancel so that a cancel listener checking it, such as
		// SurveyPromptCancelListener, does not confirm this item a second time.
		ActivityHomePage.dialogShown = true;
		page.showSurveyPrompt = false;
		dialog.cancel();
		XmlRequestBuilder.surveyNotificationCount--;
		ActivityHomePage.selectedId = (String) XmlRequestBuilder.notificationIdList
				.get(XmlRequestBuilder.notificationIdList.indexOf(item));
		page.pendingIds = new String[] {
				item, "" };
		// Two separate tasks run: one confirms the notification, the other fetches its survey
		// details.
		new NotificationRequestTask(page, 1, "",
				"confirmnotifications",
				XmlRequestBuilder.confirmNotificationResponse(page.pendingIds))
				.execute(new String[0]);
		page.pendingTitles = new String[] { item,
				"survey", "fetch" };
		new NotificationRequestTask(page, 3, "",
				"getnotificationdetails",
				XmlRequestBuilder.getNotificationDetails(page.pendingTitles))
				.execute(new String[0]);
		// The same index is removed from all five parallel lists, and the item must still be
		// present.
		final int index = XmlRequestBuilder.notificationIdList.indexOf(item);
		XmlRequestBuilder.notificationIdList.remove(index);
		XmlRequestBuilder.notificationTypeList.remove(index);
		XmlRequestBuilder.notificationTitleList.remove(index);
		XmlRequestBuilder.notificationMessageList.remove(index);
		XmlRequestBuilder.notificationFlagList.remove(index);
		page.updateNotificationCounts();
	}
}
