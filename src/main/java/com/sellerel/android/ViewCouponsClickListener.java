/*
 * Cancels the home page's dialog, then opens ActivityWebView with a "url" extra taken from the
 * notification reply.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlUtils;

final class ViewCouponsClickListener implements View.OnClickListener {
    final ActivityHomePage homePage;
    final Dialog dialog;

    ViewCouponsClickListener(ActivityHomePage activity, Dialog dialog) {
        homePage = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();

        Intent intent = new Intent(homePage.context, ActivityWebView.class);
        // The URL is the text XmlUtils.getDeepText finds along the element path notification,
        // assists, assistinstance, url.
        intent.putExtra("url", XmlUtils.getDeepText("notification", "assists", "assistinstance", "url"));
        homePage.startActivity(intent);
    }
}
