package com.sellerel.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Two-line list adapter.
 */
public final class TwoLineListAdapter extends BaseAdapter {
	/**
	 * LayoutInflater of current context
	 */
	private LayoutInflater inflater;
	/**
	 * Array of strings to populate the main text of each line
	 */
	private String[] titles;
	/**
	 * Array of strings to populate the sub text of each line
	 */
	private String[] subtitles;
	
	/**
	 * Initialize the list adapter
	 * @param context context
	 * @param maintext string array of items
	 * @param subtext string array of subitems
	 */
	public TwoLineListAdapter(Context context, String[] maintext, String[] subtext) {
		/*
		 * Initialize the private variables of the class
		 */
		this.inflater = LayoutInflater.from(context);
		this.titles = maintext;
		this.subtitles = subtext;
	}
	
	@Override
	public final int getCount() {
		return this.titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Get the view to display main and sub text
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		TwoLineViewHolder holder;
		/*
		 * When the view is first created, convertView will be null so we need
		 * to construct our view object from scratch
		 */
		if (convertView == null) {
			/*
			 * Inflate our ListView item view
			 */
			convertView = inflater.inflate(R.layout.list_item_two_lines, parent, false);
			/*
			 * Create the ViewHolder
			 */
			holder = new TwoLineViewHolder();
			/*
			 * Find by id and assign to our ViewHolder object
			 */
			holder.title = (TextView) convertView.findViewById(R.id.maintext);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtext);
			/*
			 * Store the ViewHolder in the row view's tag
			 */
			convertView.setTag(holder);
		} else {
			/*
			 * When the view actually exists simply retrieve the populated ViewHolder object from the view
			 */
			holder = (TwoLineViewHolder) convertView.getTag();
		}
		/*
		 * Bind the data
		 */
		holder.title.setText(this.titles[position]);
		holder.subtitle.setText(this.subtitles[position]);
		
		return convertView;
	}
}
