/*
 * Fills a grid with one cell per entry in the activity's batchList. An entry holding a Bitmap is
 * shown as an image, and a null entry is shown as text taken from batchThumbnailTexts at the same
 * position. Cell size is set in pixels based on screen density when a cell is created. A recycled
 * view is reused only when it is the right kind of view for the entry.
 */
package com.sellerel.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class CouponBatchAdapter extends BaseAdapter {
	private Context context;
	final ActivityCouponBatches activity;
	
	public CouponBatchAdapter(ActivityCouponBatches activity, Context c) {
		this.activity = activity;
		context = c;
	}

	@Override
	public final int getCount() {
		// The count follows batchList, which BatchImageLoadTask fills, null slots included.
		return activity.batchList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Item lookups are not used; getView reads batchList directly.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView batchImage = null;
		TextView batchText = null;
		View container = null;
		// A new view is made when there is nothing to recycle, or when the recycled view is the
		// wrong kind. For example, a non-null bitmap with a recycled TextView gives true != false,
		// so a fresh ImageView is built.
		if (convertView == null || (activity.batchList.get(position) != null) != (convertView instanceof ImageView)) {
			// Cell size follows the screen density
			if (activity.batchList.get(position) != null) {
				batchImage = new ImageView(context);
				container = batchImage;
				// Sizes are raw pixels chosen by density: below 1.5 gives 100, below 2 gives 130,
				// and anything else gives 180. A density of 1.5 therefore gets 130x130.
				if (activity.displayMetrics.density < 1) {
					batchImage.setLayoutParams(new AbsListView.LayoutParams(100, 100));
	        	} else if (activity.displayMetrics.density < 1.5) {
	        		batchImage.setLayoutParams(new AbsListView.LayoutParams(100, 100));
	        	} else if (activity.displayMetrics.density < 2) {
	        		batchImage.setLayoutParams(new AbsListView.LayoutParams(130, 130));
	        	} else {
	        		batchImage.setLayoutParams(new AbsListView.LayoutParams(180, 180));
	        	}
				batchImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				batchText = new TextView(context);
				container = batchText;
				if (activity.displayMetrics.density < 1) {
					batchText.setLayoutParams(new AbsListView.LayoutParams(100, 100));
	        	} else if (activity.displayMetrics.density < 1.5) {
	        		batchText.setLayoutParams(new AbsListView.LayoutParams(100, 100));
	        	} else if (activity.displayMetrics.density < 2) {
	        		batchText.setLayoutParams(new AbsListView.LayoutParams(130, 130));
	        	} else {
	        		batchText.setLayoutParams(new AbsListView.LayoutParams(180, 180));
	        	}
			}
		} else {
			if (activity.batchList.get(position) != null) {
				batchImage = (ImageView) convertView;
				container = batchImage;
			} else {
				batchText = (TextView) convertView;
				container = batchText;
			}
		}
		// This sets the cell's content on both the new and the recycled paths, so a reused view
		// always shows the current entry.
		if (activity.batchList.get(position) != null) {
			batchImage.setImageDrawable(new BitmapDrawable((Bitmap) activity.batchList.get(position)));
		} else {
			// batchThumbnailTexts must have at least as many entries as batchList, because it is
			// indexed by the same position.
			batchText.setText(ActivityCouponBatches.batchThumbnailTexts[position]);
			batchText.setTextSize(14.0f);
			batchText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			batchText.setTextColor(context.getResources().getColor(R.color.black));
			batchText.setBackgroundColor(context.getResources().getColor(R.color.white));
			batchText.setGravity(Gravity.CENTER);
		}
		return container;
	}
}
