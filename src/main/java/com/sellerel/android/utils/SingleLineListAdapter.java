package com.sellerel.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Single-line list adapter.
 */
public final class SingleLineListAdapter extends BaseAdapter {
	/**
	 * LayoutInflater of current context
	 */
	private LayoutInflater inflater;
	/**
	 * Array of strings to populate the main text of each line
	 */
	private String[] items;

	/**
	 * Initialize the list adapter
	 * @param context context
	 * @param items string array of items
	 */
	public SingleLineListAdapter(Context context, String[] items) {
		/*
		 * Initialize the private variables of the class
		 */
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Get the view to display main text
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		SingleLineViewHolder holder;
		/*
		 * When the view is first created, convertView will be null so we need
		 * to construct our view object from scratch
		 */
		if (convertView == null) {
			/*
			 * Inflate our ListView item view
			 */
			convertView = inflater.inflate(R.layout.list_item_single_line_1,
					parent, false);
			/*
			 * Create the ViewHolder
			 */
			holder = new SingleLineViewHolder();
			/*
			 * Find by id and assign to our ViewHolder object
			 */
			holder.text = (TextView) convertView.findViewById(R.id.maintext);
			/*
			 * Store the ViewHolder in the row view's tag
			 */
			convertView.setTag(holder);
		} else {
			/*
			 * When the view actually exists simply retrieve the populated ViewHolder object from the view
			 */
			holder = (SingleLineViewHolder) convertView.getTag();
		}
		/*
		 * Bind the data
		 */
		holder.text.setText(items[position]);

		return convertView;
	}
}
