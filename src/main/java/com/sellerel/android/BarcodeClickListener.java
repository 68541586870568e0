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

/**
 * Listener that handles a user action on a coupon thumbnail
 *
 */
final class BarcodeClickListener implements View.OnClickListener {
	final ActivityCouponsCoverFlow activity;

	/**
	 * Instantiates a new thumbnail image dialog listener.
	 *
	 * @param activity the calling activity
	 */
	BarcodeClickListener(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View productImage) {
		Intent intent;
		
		try {
			Dialog dialog = new Dialog(activity.context, R.style.dialogProcessingTransparent);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.webview_layout);
			
			WebView wvCoupon = (WebView) dialog.findViewById(R.id.wvCoupon);
			ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
			
			// Gives the WebView a transparent background inside the transparent dialog style.
			wvCoupon.setBackgroundColor(Color.TRANSPARENT);
			ivClose.setOnClickListener(new DismissThumbDialogListener(this, dialog));
		    
			String rtplToLoad;
			// The image source is the couponDetails entry at the cover flow selection. An empty
			// entry there also hides the barcode view in CouponSelectedListener.
			rtplToLoad = "<body align='center' bgcolor='000000' style='padding=0pt;'><img src='" + activity.couponDetails.get(activity.coverFlow.getSelectedItemPosition()) + "' align='center' bgcolor='000000'/> </body>";
			// Cache and history are cleared before each load, so every open starts without the
			// previous page's state.
			wvCoupon.clearCache(true);
			wvCoupon.clearHistory();
			wvCoupon.loadDataWithBaseURL(null, rtplToLoad, "text/html", "utf-8", null);
			wvCoupon.getSettings().setSupportZoom(true);
			wvCoupon.getSettings().setBuiltInZoomControls(true);
			wvCoupon.setWebViewClient(new LoadingWebViewClient());
			dialog.show();
		} catch (Exception e) {
			// Any failure while building the dialog goes to the error screen with severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
		    activity.startActivity(intent);
		}
	}
}
