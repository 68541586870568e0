/*
 * Supplies the image views of the pharmacy photo gallery. The constructor keeps only the non-empty
 * URLs, together with their tags, in two matching lists and reads a background resource from the
 * theme. getView reuses or builds a 100 dip square view, tags it and lets ImageLoader fetch the
 * picture into it. An error in getView opens ActivityError with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sellerel.android.styleable.StyleableAttrs;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.ImageLoader;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

public final class PhotoGalleryAdapter extends BaseAdapter {

	public PhotoGalleryAdapter(ActivityPharmacyDetailsFoursquare actv,
			String aUrls[], String aTags[]) {
		imageUrls = new ArrayList<String>();
		imageTags = new ArrayList<String>();
		activity = actv;
		int index = 0;
		for (int i = 0; i < aUrls.length; i++) {
			if (aUrls[i] != null && !aUrls[i].equals("")) {
				// index counts only the kept entries, so tags stay aligned with URLs. For example,
				// URLs {a, "", b} with tags {x, y, z} become {a, b} and {x, z}. aTags must be at
				// least as long as aUrls.
				imageUrls.add(index, aUrls[i]);
				imageTags.add(index, aTags[i]);
				index++;
			}
		}

		TypedArray a = activity.context
				.obtainStyledAttributes(StyleableAttrs.androidPaddingAttrs);
		// The first attribute of androidPaddingAttrs gives the background, or 0 when the theme
		// defines none.
		backgroundResId = a.getResourceId(0, 0);
		a.recycle();
	}

	public int getCount() {
		return imageUrls.size();
	}

	public Object getItem(int position) {
		// Items are just their positions; getView reaches the data through imageUrls.
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ImageView iView;
			if (convertView == null) {
				iView = new ImageView(activity.context);
				iView.setLayoutParams(new Gallery.LayoutParams(AppUtils
						.dipToPixels(activity.getWindowManager(), 100),
						AppUtils.dipToPixels(activity.getWindowManager(), 100)));
				iView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
				iView.setBackgroundResource(backgroundResId);
			} else {
				iView = (ImageView) convertView;
			}
			iView.setTag(imageTags.get(position));
			// A new ImageLoader is created on the application context for every call.
			ImageLoader imgLoader = new ImageLoader(activity.context
					.getApplicationContext());
			imgLoader.displayImage((String) imageUrls.get(position), iView,
					R.drawable.img_loading_dialog);
			return iView;
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), e);
			Intent intErr = new Intent(activity.context, ActivityError.class);
			intErr.putExtra("severity", 0);
			activity.context.startActivity(intErr);
		}
		// Reached only after an error; it returns the recycled view, which may be null.
		return convertView;
	}

	private ArrayList imageUrls;
	private ArrayList imageTags;
	final ActivityPharmacyDetailsFoursquare activity;
	private int backgroundResId;
}
