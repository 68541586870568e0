/*
 * On click, opens a cancelable dialog with a transparent style whose WebView shows, on a black
 * background with zoom enabled, the image at the reflections URL for the cover flow's selected
 * position. The dialog's close icon is wired to CloseDialogListener, which dismisses this same
 * dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sellerel.android.utils.LoadingWebViewClient;
import com.winndixie.rx.android.R;

final class CouponImageClickListener implements View.OnClickListener {
    /** The reference to the current activity instance. */
    final ActivityCouponsSavedCoverFlow flow;

    CouponImageClickListener(final ActivityCouponsSavedCoverFlow parent) {
        flow = parent;
    }

    @Override
    public void onClick(final View parent) {
        Dialog dialog;
        WebView browser;
        String imageHTML = "";
        ImageView closeButton;

        // Initialize and display WebView in custom dialog
        dialog =
                new Dialog(flow.context, R.style.dialogProcessingTransparent);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.webview_layout);
        browser = (WebView) dialog.findViewById(R.id.wvCoupon);
        browser.setBackgroundColor(flow.context.getResources().getColor(
                R.color.black));

        // Add listener for close button
        closeButton = (ImageView) dialog.findViewById(R.id.ivClose);
        closeButton
                .setOnClickListener(new CloseDialogListener(this, dialog));
        // reflections is filled in CouponImageLoadTask.onPostExecute with one URL per decoded
        // image, added in the same step as coverBitmaps, so the selected position is used directly
        // as the index into it.
        imageHTML =
            "<body  align='center' bgcolor='000000' "
            + "style=\"padding=0pt\"><img src='"
            + ((String) flow.reflections.get(flow.coverFlow
            .getSelectedItemPosition()))
            + "' align='center' bgcolor='000000'/> </body>";

        // clearCache(true) also drops disk-cached files, so the image is fetched again rather than
        // served from an earlier load.
        browser.clearCache(true);
        browser.clearHistory();
        // With a null base URL the page gets about:blank as its base, so the img src only loads
        // when it is an absolute URL.
        browser.loadDataWithBaseURL(null, imageHTML, "text/html", "utf-8",
                null);
        browser.getSettings().setSupportZoom(true);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.setWebViewClient(new LoadingWebViewClient());
        dialog.show();
    }
}
