/*
 * Supplies the cover-flow gallery with one image view per bitmap in the activity's coverBitmaps
 * list, and reads that list on every call so the count follows it. Each view is three quarters of
 * the screen width. Its height wraps the content below density 1.5 and is 320 pixels otherwise.
 * getItem and getItemId both return the position itself.
 */
package com.sellerel.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sellerel.android.utils.ErrorReport;

public final class CouponsCoverFlowAdapter extends BaseAdapter {
	final ActivityCouponsSavedCoverFlow flow;
	private Context context;

	public CouponsCoverFlowAdapter(ActivityCouponsSavedCoverFlow f, Context c) {
		flow = f;

		context = c;
	}

	@Override
	public final int getCount() {
		return flow.coverBitmaps.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			ImageView i = null;

			// An empty list yields null, and convertView is not reused, so every call builds a new
			// view.
			if (flow.coverBitmaps.size() != 0) {
				i = new ImageView(context);

				i.setImageDrawable(new BitmapDrawable((Bitmap) flow.coverBitmaps.get(position)));

				DisplayMetrics metrics = new DisplayMetrics();

				flow.getWindowManager().getDefaultDisplay().getMetrics(metrics);

				if (metrics.density < 1.0f) {
					// Integer math truncates: a 480-pixel-wide screen gives 360.
					i.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels * 3 / 4, Gallery.LayoutParams.WRAP_CONTENT));
				} else if (metrics.density < 1.5) {
					i.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels * 3 / 4, Gallery.LayoutParams.WRAP_CONTENT));
				} else {
					i.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels * 3 / 4, 320));
				}

				i.setScaleType(ImageView.ScaleType.FIT_CENTER);

				((BitmapDrawable) i.getDrawable()).setAntiAlias(true);
			}

			return i;
		} catch (Exception ex) {
			// After the error screen is started, null is returned as the view.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

			Intent intent = new Intent(context, ActivityError.class);

			intent.putExtra("severity", 0);

			flow.startActivity(intent);

			return null;
		}
	}
}
