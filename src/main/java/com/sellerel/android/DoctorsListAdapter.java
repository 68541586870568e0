/*
 * Shows doctors from three parallel arrays: a name, an optional detail line and an optional second
 * line, all indexed by row position. The detail arrays must be at least as long as names. Rows
 * reuse views through DoctorsViewHolder, always use the doctors icon, and hide the primary icon
 * and distance views. When highlight is set, selected picks a red or normal name style for each
 * row.
 */
package com.sellerel.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class DoctorsListAdapter extends BaseAdapter {
	final ActivityDoctors activity;

	/**
	 * When this is true, selected needs an entry for every row.
	 */
	private boolean highlight = false;
	private boolean[] selected;

	private String[] names;
	private String[] details;
	private String[] subDetails;

	private Context context;
	private LayoutInflater inflater;

	private int iconRes;

	public DoctorsListAdapter(ActivityDoctors a, Context c, String[] n, String[] d, String[] s) {
		activity = a;

		context = c;

		inflater = LayoutInflater.from(context);

		iconRes = R.drawable.icon_doctors;

		names = n;
		details = d;
		subDetails = s;
	}

	@Override
	public final int getCount() {
		// The row count comes from names alone.
		return names.length;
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
		DoctorsViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_image_three_lines_pharmacies, parent, false);

			holder = new DoctorsViewHolder(this);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.ivStaticImage);
			holder.mainText = (TextView) convertView.findViewById(R.id.tvMainText);
			holder.subText1 = (TextView) convertView.findViewById(R.id.tvSubText1);
			holder.subText2 = (TextView) convertView.findViewById(R.id.tvSubText2);
			holder.primaryIcon = (ImageView) convertView.findViewById(R.id.ivPrimary);
			holder.distance = (TextView) convertView.findViewById(R.id.tvDistance);

			convertView.setTag(holder);
		} else {
			holder = (DoctorsViewHolder) convertView.getTag();
		}

		// Both branches set a style, so a recycled view does not keep the previous row's red name.
		if (highlight) {
			if (selected[position]) {
				holder.mainText.setTextAppearance(context, R.style.tvListItemMainTextRed);
			} else {
				holder.mainText.setTextAppearance(context, R.style.tvListItemMainText);
			}
		}

		holder.mainText.setText(names[position]);

		// An empty string hides the line, while a null entry throws here. Visibility is set both
		// ways because views are recycled.
		if (details[position].equals("")) {
			holder.subText1.setVisibility(View.GONE);
		} else {
			holder.subText1.setVisibility(View.VISIBLE);
			holder.subText1.setText(details[position]);
		}

		if (subDetails[position].equals("")) {
			holder.subText2.setVisibility(View.GONE);
		} else {
			holder.subText2.setVisibility(View.VISIBLE);
			holder.subText2.setText(subDetails[position]);
		}

		holder.thumbnail.setImageResource(iconRes);

		// Hidden on every bind, so recycled rows never show these views.
		holder.primaryIcon.setVisibility(View.GONE);
		holder.distance.setVisibility(View.GONE);

		return convertView;
	}
}
