/*
 * Runs only while showSurveyPrompt is set. SurveyPromptClickListener clears that flag before it
 * cancels the dialog, so taking the survey skips this path. The item is then confirmed with
 * request type 1 and dropped from the five parallel notification lists, and the counts are
 * refreshed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

import com.sellerel.android.utils.XmlRequestBuilder;

/** Cancel of the home page's survey prompt: confirms the notification and shows the next prompt. */
final class SurveyPromptCancelListener implements DialogInterface.OnCancelListener {
	final ActivityHomePage page;
	final String item;
	
	SurveyPromptCancelListener(final ActivityHomePage page,
			final String item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		if (page.showSurveyPrompt) {
			XmlRequestBuilder.surveyNotificationCount--;
			// The item's id is paired with an empty second value for confirmNotificationResponse.
			page.pendingIds = new String[] {
					item, "" };
			new NotificationRequestTask(page, 1, "",
					"confirmnotifications",
					XmlRequestBuilder.confirmNotificationResponse(page.pendingIds))
					.execute(new String[0]);
			// The item must still be in notificationIdList. Its one index is found before any
			// removal and used for all five lists, which keeps them aligned.
			final int index = XmlRequestBuilder.notificationIdList.indexOf(item);
			XmlRequestBuilder.notificationIdList.remove(index);
			XmlRequestBuilder.notificationTypeList.remove(index);
			XmlRequestBuilder.notificationTitleList.remove(index);
			XmlRequestBuilder.notificationMessageList.remove(index);
			XmlRequestBuilder.notificationFlagList.remove(index);
			page.updateNotificationCounts();
			// dialogShown is cleared before checkSurveyAlert, the call that shows the next prompt.
			ActivityHomePage.dialogShown = false;
			ActivityHomePage.checkSurveyAlert(page);
		}
	}
}
