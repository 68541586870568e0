package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class NotificationItemClickListener implements View.OnClickListener {
    final NotificationsAdapter adapter;
    final int position;

    NotificationItemClickListener(final NotificationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        if (XmlRequestBuilder.notificationTypes.get(position).equalsIgnoreCase("enroll")) {
            --XmlRequestBuilder.enrollNotificationCount;

            adapter.homePage.spareIds = new String[] { XmlRequestBuilder.notificationIds.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.spareIds)).execute();

            XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(new String[] { "enroll",
                    "0", XmlRequestBuilder.notificationIds.get(position) });
            adapter.homePage.programName = XmlRequestBuilder.notificationTitles.get(position);
            ActivityHomePage.selectedId = XmlRequestBuilder.notificationIds.get(position);

            Intent intent = new Intent(adapter.homePage.context, ActivityHTTPRequest.class);
            adapter.homePage.startActivityForResult(intent, 11);
        } else if (XmlRequestBuilder.notificationTypes.get(position).equalsIgnoreCase("survey")) {
            --XmlRequestBuilder.surveyNotificationCount;
            ActivityHomePage.selectedId = XmlRequestBuilder.notificationIds.get(position);

            adapter.homePage.spareIds = new String[] { XmlRequestBuilder.notificationIds.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.spareIds)).execute();

            adapter.homePage.spareTexts = new String[] { XmlRequestBuilder.notificationIds.get(position), "survey", "fetch" };
            new NotificationRequestTask(adapter.homePage, 3, "", "getnotificationdetails", XmlRequestBuilder
                    .getNotificationDetails(adapter.homePage.spareTexts)).execute();
        } else if (XmlRequestBuilder.notificationTypes.get(position).equalsIgnoreCase("edu")) {
            adapter.homePage.spareIds = new String[] { XmlRequestBuilder.notificationIds.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.spareIds)).execute();

            String[] temp = { XmlRequestBuilder.notificationIds.get(position), "edu", "fetch" };
            new NotificationRequestTask(adapter.homePage, 5, "", "getnotificationdetails", XmlRequestBuilder
                    .getNotificationDetails(temp)).execute();
        } else if (XmlRequestBuilder.notificationTypes.get(position).equalsIgnoreCase("rx_coupon")) {
            adapter.homePage.spareIds = new String[] { XmlRequestBuilder.notificationIds.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.spareIds)).execute();

            String[] temp = { XmlRequestBuilder.notificationIds.get(position), "rx_coupon", "fetch" };
            new NotificationRequestTask(adapter.homePage, 6, "", "getnotificationdetails", XmlRequestBuilder
                    .getNotificationDetails(temp)).execute();
        } else {
            adapter.homePage.spareIds = new String[] { XmlRequestBuilder.notificationIds.get(position), "" };
            new NotificationRequestTask(adapter.homePage, 1, "", "confirmnotifications", XmlRequestBuilder
                    .confirmNotificationResponse(adapter.homePage.spareIds)).execute();
        }

        adapter.homePage.drawer.close();

        XmlRequestBuilder.notificationIds.remove(position);
        XmlRequestBuilder.notificationTypes.remove(position);
        XmlRequestBuilder.notificationTitles.remove(position);
        XmlRequestBuilder.notificationMessages.remove(position);
        XmlRequestBuilder.notificationExtras.remove(position);

        adapter.homePage.updateNotificationCounts();
    }
}
