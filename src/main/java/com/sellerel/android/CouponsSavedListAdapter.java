/*
 * Lists one page of saved coupons; count rows are shown. Each row reads the product name, valid-to
 * date and thumbnail URL from the activity's parallel arrays at a page offset. Rows reuse recycled
 * views through CouponViewHolder and load the thumbnail with an ImageLoader kept in a static
 * field. The delete icon of each row gets a CouponDeleteClickListener for that row's on-page
 * position.
 */
package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.android.utils.ImageLoader;
import com.winndixie.rx.android.R;

public final class CouponsSavedListAdapter extends BaseAdapter {
	 final ActivityCouponsSavedList activity;

	 private int offset = 0;
	 /**
	  * Number of rows on the current page, fixed at construction.
	  */
	 private int count = 0;

	 private LayoutInflater inflater;

	public CouponsSavedListAdapter(ActivityCouponsSavedList a, int c) {
		activity = a;

		count = c;

		inflater = LayoutInflater.from(activity.context);
	}

	@Override
	public final int getCount() {
		return count;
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
		CouponViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_three_columns, parent, false);

			holder = new CouponViewHolder(this);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.ivThumbnail);
			holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			holder.subText = (TextView) convertView.findViewById(R.id.subtext1);
			holder.cartIcon = (ImageView) convertView.findViewById(R.id.ivIconCart);

			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Each page shows 20 coupons
	    offset = ((ActivityCouponsSavedList.currentPage - 1) * 20) + position;

		// The offset is recomputed for each row from the static page counter: page 3, row 4 reads
		// index 44.
		holder.mainText.setText(activity.productNames[offset]);
		holder.subText.setText(activity.validToDates[offset]);

		// A fresh loader replaces the static one on every row bind.
		ActivityCouponsSavedList.listController = new ImageLoader(activity.context.getApplicationContext());

		ActivityCouponsSavedList.listController.displayImage(activity.thumbnailUrls[offset], holder.thumbnail, R.drawable.img_loading_dialog);

		holder.cartIcon.setImageResource(R.drawable.icon_delete);
		// The on-page position is passed rather than the offset, because the confirm step converts
		// it again.
		holder.cartIcon.setOnClickListener(new CouponDeleteClickListener(this, position));

		return convertView;
	}
}
