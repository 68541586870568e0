/*
 * Handles a tap on one notification row. Each tap confirms the notification with the server;
 * depending on the row's case-insensitive type, it may also fetch details or open the enrollment
 * screen. It then closes the drawer and drops the row. It reads and changes the five parallel
 * static notification lists in XmlRequestBuilder and the shared fields of the home page reached
 * through the adapter, so every value for the row is read before the row is removed.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * A new instance is made for each bound row, so the captured position matches the row's current
 * index in the lists.
 */
final class NotificationItemClickListener implements View.OnClickListener {
    final NotificationsAdapter adapter;
    /**
     * Index used for all five parallel notification lists at once; it points at this row only
     * until those lists change.
     */
    final int position;

    NotificationItemClickListener(final NotificationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // Every branch sends a confirmation with request type 1, built from pendingIds. The
        // payload is built when the task is constructed, so it already holds the id before the row
        // is removed below.
        if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("enroll")) {
            // Only enroll taps lower the enroll counter; updateNotificationCounts runs after the
            // removal at the end.
            --XmlRequestBuilder.enrollNotificationCount;

            adapter.homePage.pendingIds = new String[] { XmlRequestBuilder.notificationIdList.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.pendingIds)).execute();

            // Sets the shared summary text, program name and selected id before starting the
            // request activity with request code 11, whose result comes back to the home page.
            XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(new String[] { "enroll",
                    "0", XmlRequestBuilder.notificationIdList.get(position) });
            adapter.homePage.programName = XmlRequestBuilder.notificationTitleList.get(position);
            ActivityHomePage.selectedId = XmlRequestBuilder.notificationIdList.get(position);

            Intent intent = new Intent(adapter.homePage.context, ActivityHTTPRequest.class);
            adapter.homePage.startActivityForResult(intent, 11);
        } else if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("survey")) {
            --XmlRequestBuilder.surveyNotificationCount;
            ActivityHomePage.selectedId = XmlRequestBuilder.notificationIdList.get(position);

            adapter.homePage.pendingIds = new String[] { XmlRequestBuilder.notificationIdList.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.pendingIds)).execute();

            // Request type 3 fetches survey details; on success the task stores the reply document
            // and calls startSurvey.
            adapter.homePage.pendingTitles = new String[] { XmlRequestBuilder.notificationIdList.get(position), "survey", "fetch" };
            new NotificationRequestTask(adapter.homePage, 3, "", "getnotificationdetails", XmlRequestBuilder
                    .getNotificationDetails(adapter.homePage.pendingTitles)).execute();
        } else if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("edu")) {
            adapter.homePage.pendingIds = new String[] { XmlRequestBuilder.notificationIdList.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.pendingIds)).execute();

            // Request type 5 opens, in a web view, the URL found under
            // notification/patienteducations/patienteducationinstance/url in the reply.
            String[] temp = { XmlRequestBuilder.notificationIdList.get(position), "edu", "fetch" };
            new NotificationRequestTask(adapter.homePage, 5, "", "getnotificationdetails", XmlRequestBuilder
                    .getNotificationDetails(temp)).execute();
        } else if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("rx_coupon")) {
            adapter.homePage.pendingIds = new String[] { XmlRequestBuilder.notificationIdList.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.pendingIds)).execute();

            // Request type 6 opens the URL found under notification/coupons/couponinstance/url in
            // the reply.
            String[] temp = { XmlRequestBuilder.notificationIdList.get(position), "rx_coupon", "fetch" };
            new NotificationRequestTask(adapter.homePage, 6, "", "getnotificationdetails", XmlRequestBuilder
                    .getNotificationDetails(temp)).execute();
        } else {
            // Any other type, for example "informational" or "msg", is only confirmed, with no
            // follow-up request.
            adapter.homePage.pendingIds = new String[] { XmlRequestBuilder.notificationIdList.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.pendingIds)).execute();
        }

        adapter.homePage.drawer.close();

        // Removes the same index from all five lists so they stay aligned; removing from only some
        // would pair later ids with the wrong titles and types.
        XmlRequestBuilder.notificationIdList.remove(position);
        XmlRequestBuilder.notificationTypeList.remove(position);
        XmlRequestBuilder.notificationTitleList.remove(position);
        XmlRequestBuilder.notificationMessageList.remove(position);
        XmlRequestBuilder.notificationFlagList.remove(position);

        // Runs after the removal, so the refreshed counts see the shortened lists and any lowered
        // counter.
        adapter.homePage.updateNotificationCounts();
    }
}
