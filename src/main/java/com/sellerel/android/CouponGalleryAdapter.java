package com.sellerel.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adapter used to display coupon images side-by-side in a horizontal layout
 *
 */
public final class CouponGalleryAdapter extends BaseAdapter {
	final ActivityCouponsCoverFlow activity;
	private Context context; 

	/**
	 * Instantiates a new adapter for the coupon image gallery.
	 *
	 * @param activity the calling activity
	 * @param context the activity context
	 */
	public CouponGalleryAdapter(ActivityCouponsCoverFlow activity, Context context) { 
		this.activity = activity;
		this.context = context; 
	} 

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// There is one gallery item per batchResults entry. The listeners' last-item checks use
		// this same size.
		return activity.batchResults.size();
	} 

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// Items are identified by position only; no data object is returned.
		return position; 
	} 

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position; 
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call builds a new ImageView.
		ImageView iv = new ImageView(context);
		
		// batchResults entries must be Bitmaps, or the cast throws.
		iv.setImageDrawable(new BitmapDrawable((Bitmap) activity.batchResults.get(position)));

		// set the width layout parameters and scale type
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width is always three quarters of the screen; for example, 480 px gives 360. At density
		// 1.5 and above, the height is fixed at 320 px instead of wrapping the content.
		if (metrics.density < 1.0f)
			iv.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
		else if (metrics.density < 1.5)
			iv.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));			
		else
			iv.setLayoutParams(new Gallery.LayoutParams(metrics.widthPixels * 3 / 4, 320));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		((BitmapDrawable) iv.getDrawable()).setAntiAlias(true);

		return iv; 
	} 
}
