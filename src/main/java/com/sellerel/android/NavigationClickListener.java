package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.Globals;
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
        if (ActivityTransferRxUserType.loggedIn && XmlUtils.getDocumentElementText(Globals.loginDocument, "nextscreen").equalsIgnoreCase("home")) {
            Globals.document = Globals.loginDocument;
            AppUtils.loadUserFields();
            if (Globals.useSellerelAuthentication) {
                Globals.isMobileAccessNumber = XmlUtils.getChildText("mscriptsauthenticate", "ismobileaccessnumber");
                Globals.pendingText = XmlUtils.getChildText("mscriptsauthenticate", "customerid");
                Globals.clientId = XmlUtils.getElementText("clientid");
                Globals.sessionId = XmlUtils.getRootAttribute("mscriptsauthenticate", "sessionid");
            } else {
                Globals.isMobileAccessNumber = XmlUtils.getChildText("authenticate", "ismobileaccessnumber");
                Globals.pendingText = XmlUtils.getChildText("authenticate", "customerid");
                Globals.clientId = XmlUtils.getElementText("clientid");
                Globals.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
            }
            Globals.responseText = Globals.fetchProxy(Globals.pendingText);
            (new StoreRequestTask(activity, 3)).execute(new String[0]);
        } else {
            Intent intent = new Intent(activity.context, com.sellerel.android.ActivityWelcomePage.class);
            System.gc();
            AppUtils.clearProfileFields();
            intent.addFlags(0x4000000);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
