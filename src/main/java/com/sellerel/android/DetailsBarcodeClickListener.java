/*
 * Shows the coupon's barcode in a cancelable transparent dialog. A WebView renders a small
 * black-background HTML page whose only image is the barcode value taken from couponDetails, with
 * zoom enabled, and a close image is wired to dismiss it. Any exception along the way is stored in
 * ActivityError.lastError, and ActivityError is opened with severity 0.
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

final class DetailsBarcodeClickListener implements android.view.View.OnClickListener {
   final ActivityCouponsDetails activity;

   DetailsBarcodeClickListener(final ActivityCouponsDetails activity) {
      this.activity = activity;
   }

   public final void onClick(final View v) {
      try {
       final Dialog couponCodeDialog;
       couponCodeDialog = new Dialog(activity.context, R.style.dialogProcessingTransparent);

       couponCodeDialog.setCancelable(true);
       couponCodeDialog.setContentView(R.layout.webview_layout);

       final WebView wvCouponCode;

       wvCouponCode = (WebView) couponCodeDialog.findViewById(R.id.wvCoupon);

       final ImageView ivCloseButton;

       ivCloseButton = (ImageView) couponCodeDialog.findViewById(R.id.ivClose);

       wvCouponCode.setBackgroundColor(Color.TRANSPARENT);
       // The close image's listener is handed this dialog to act on, and setCancelable(true) above
       // also lets the back key close it.
       ivCloseButton.setOnClickListener(new DismissBarcodeClickListener(this, couponCodeDialog));

       final String html;

       // The barcode value is pasted into the src attribute as is, so it must be something the
       // WebView can load as an image. A missing key concatenates as the text null.
       html = "<body align='center' bgcolor='000000' style='padding=0pt;'><img src='" + (String)activity.couponDetails.get("barcode") + "' align='center' bgcolor='000000'/> </body>";

       wvCouponCode.loadData(html, "text/html", "utf-8");
       wvCouponCode.getSettings().setSupportZoom(true);
       wvCouponCode.getSettings().setBuiltInZoomControls(true);
       wvCouponCode.setWebViewClient(new LoadingWebViewClient());
       couponCodeDialog.show();
      }
      catch (Exception e) {
         // A missing view (null), a failed cast or a WebView error all land here instead of ending
         // the click with a crash.
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

         final Intent errorIntent = new Intent(activity.context, ActivityError.class);

         errorIntent.putExtra("severity", 0);
         activity.startActivity(errorIntent);
      }
   }
}
