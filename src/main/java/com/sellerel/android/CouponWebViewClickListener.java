/*
 * On click, opens a cancelable dialog whose WebView shows the image at the savedItems URL for the
 * cover flow's selected position, with zoom controls. CouponImageLoadTask fills savedItems from
 * the activity's barcodes array, so this dialog displays the selected coupon's barcode entry. The
 * close icon dismisses the dialog through CloseWebViewListener, and any failure while building the
 * dialog is reported through ActivityError.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.LoadingWebViewClient;
import com.winndixie.rx.android.R;

final class CouponWebViewClickListener implements View.OnClickListener {
    /** The reference to the current activity instance. */
    final ActivityCouponsSavedCoverFlow flow;

    CouponWebViewClickListener(final ActivityCouponsSavedCoverFlow parent) {
        flow = parent;
    }

    @Override
    public void onClick(final View parent) {
        Dialog dialog;
        WebView browser;
        String imageHTML = "";
        ImageView close;
        Intent errorActivity;

        try {
            // Initialize and display WebView in custom dialog
            dialog =
                new Dialog(flow.context, R.style.dialogProcessingTransparent);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.webview_layout);
            browser = (WebView) dialog.findViewById(R.id.wvCoupon);
            close = (ImageView) dialog.findViewById(R.id.ivClose);
            // Unlike the coupon image dialog, which paints the WebView black, this one leaves the
            // background transparent.
            browser.setBackgroundColor(Color.TRANSPARENT);
            close.setOnClickListener(new CloseWebViewListener(this, dialog));
            // The selected position indexes savedItems directly; if that lookup fails, the catch
            // below handles it.
            imageHTML =
                "<body align='center' bgcolor='000000' style='padding=0pt;'><img "
                + "src='"
                + ((String) flow.savedItems.get(flow.coverFlow
                .getSelectedItemPosition()))
                + "' align='center' bgcolor='000000'/> </body>";
            // clearCache(true) removes disk-cached files as well, so the image is requested again
            // on each opening.
            browser.clearCache(true);
            browser.clearHistory();
            browser.loadDataWithBaseURL(null, imageHTML, "text/html", "utf-8",
                    null);
            browser.getSettings().setSupportZoom(true);
            browser.getSettings().setBuiltInZoomControls(true);
            browser.setWebViewClient(new LoadingWebViewClient());
            dialog.show();
        } catch (final Exception e) {
            // Any exception while building or showing the dialog records an ErrorReport and starts
            // ActivityError with severity 0; unlike the image-load error path, the cover flow
            // activity is not finished.
            ActivityError.lastError =
                new ErrorReport(getClass().toString(), e);
            errorActivity =
                new Intent(flow.context, ActivityError.class);
            errorActivity.putExtra("severity", 0);
            flow.startActivity(errorActivity);
        }
    }
}
