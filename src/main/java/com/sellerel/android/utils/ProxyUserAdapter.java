/*
 * Adapter for the popup's family list. Each row is a recycled single-line layout showing one
 * display name and the same user icon. The popup builds it from the display names after index 0,
 * so row p matches index p+1 of the proxy lists.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

import java.util.List;

final class ProxyUserAdapter extends BaseAdapter {
	final ProxyUserPopup popup;
	private LayoutInflater inflater;
	/**
	 * A raw List whose elements getView casts to CharSequence. Any other element type throws
	 * ClassCastException when its row is drawn.
	 */
	private List users;
	private int iconRes;

	public ProxyUserAdapter(ProxyUserPopup popup, Context context, List objects) {
		this.popup = popup;
		inflater = LayoutInflater.from(context);

		// The same icon resource is used for every row.
		iconRes = R.drawable.icon_list_item_user_orange;

		users = objects;

	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is the row id, so ids change if the list contents change.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		// A new row is inflated only when the ListView has no view to recycle. After that, the tag
		// holds the holder, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_single_line_proxy_popup, parent, false);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
			holder.label = (TextView) convertView.findViewById(R.id.maintext);

			convertView.setTag(holder);

		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.label.setText((CharSequence) users.get(position));
		holder.icon.setImageResource(iconRes);

		return convertView;
	}

}
