/*
 * Handles the navigation tap on the store-details screen. A logged-in user whose login reply names
 * "home" as the next screen is re-authenticated from the saved login document, and
 * StoreRequestTask runs with action 3. Every other user is sent back to the welcome page with
 * profile fields cleared.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

final class NavigationClickListener implements View.OnClickListener {
    final ActivityTransferRxSuccessReviewStoreDetails activity;

    private NavigationClickListener(ActivityTransferRxSuccessReviewStoreDetails activitytransferrxsuccessreviewstoredetails) {
        activity = activitytransferrxsuccessreviewstoredetails;
    }

    NavigationClickListener(ActivityTransferRxSuccessReviewStoreDetails activitytransferrxsuccessreviewstoredetails, byte byte0) {
        this(activitytransferrxsuccessreviewstoredetails);
    }

    public final void onClick(View view) {
        // Both conditions must hold: loggedIn alone is not enough if the login reply's nextscreen
        // element holds anything other than "home" (compared ignoring case).
        if (ActivityTransferRxUserType.loggedIn && XmlUtils.getElementText(XmlRequestBuilder.loginDocument, "nextscreen").equalsIgnoreCase("home")) {
            // The lookups below take no document argument, so the shared document is restored to
            // the login reply before they run.
            XmlRequestBuilder.document = XmlRequestBuilder.loginDocument;
            AppUtils.loadUserFields();
            // The flag picks which authenticate element holds the mobile-access, customer id and
            // session id values; clientid is read the same way in both branches.
            if (XmlRequestBuilder.useSellerelAuthentication) {
                XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getChildText("mscriptsauthenticate", "ismobileaccessnumber");
                XmlRequestBuilder.pendingText = XmlUtils.getChildText("mscriptsauthenticate", "customerid");
                XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("mscriptsauthenticate", "sessionid");
            } else {
                XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getChildText("authenticate", "ismobileaccessnumber");
                XmlRequestBuilder.pendingText = XmlUtils.getChildText("authenticate", "customerid");
                XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
            }
            // The proxy text becomes responseText, which StoreRequestTask posts as its request
            // body. Action 3 then stores the reply as the account document and moves on to the
            // home flow.
            XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
            (new StoreRequestTask(activity, 3)).execute(new String[0]);
        } else {
            Intent intent = new Intent(activity.context, com.sellerel.android.ActivityWelcomePage.class);
            System.gc();
            AppUtils.clearProfileFields();
            // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP. With it, an existing welcome page is
            // brought forward and the activities above it are removed.
            intent.addFlags(0x4000000);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
