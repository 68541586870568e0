/*
 * Shows a tapped gallery item in a WebView dialog, or an error message when the item has no tag.
 * The dialog loads a small black HTML page with the tag as the image source, enables zoom, and
 * closes through CouponImageCloseListener on the close icon or, being cancelable, on Back.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.LoadingWebViewClient;
import com.winndixie.rx.android.R;

/**
 * Opens a tapped gallery image in a cancelable dialog. The item view's tag, set by PhotoGalleryAdapter,
 * holds the image source.
 */
class CouponClickListener implements AdapterView.OnItemClickListener {

	CouponClickListener(ActivityPharmacyDetailsFoursquare actv) {
		activity = actv;

	}

	public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
		// A null tag means there is no image source, so the error path is taken instead of opening
		// an empty dialog.
		if (v.getTag() != null) {
			Dialog d = new Dialog(activity.context, R.style.dialogProcessingTransparent);
			d.setCancelable(true);
			d.setContentView(R.layout.webview_layout);
			WebView image = (WebView) d.findViewById(R.id.wvCoupon);
			ImageView ivClose = (ImageView) d.findViewById(R.id.ivClose);
			image.setBackgroundColor(Color.TRANSPARENT);
			ivClose.setOnClickListener(new CouponImageCloseListener(this, d));
			// The tag's toString() value is inserted as the img src attribute, so a photo URL tag
			// becomes the page's only image.
			image.loadData("<body align='center' bgcolor='000000' style='padding=0pt;'><img src='" + v.getTag().toString() +
					"' align='center' bgcolor='000000'/> </body>", "text/html", "utf-8");
			// Zoom support plus built-in controls let the user enlarge images that are wider than
			// the dialog.
			image.getSettings().setSupportZoom(true);
			image.getSettings().setBuiltInZoomControls(true);
			image.setWebViewClient(new LoadingWebViewClient());
			d.show();
		} else {
			AppUtils.showError(activity.context, activity.context.getResources().getString(R.string.strImageNotAvailable));
		}

	}

	final ActivityPharmacyDetailsFoursquare activity;
}
