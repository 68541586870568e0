package com.sellerel.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Prescription list adapter.
 */
public final class PrescriptionListAdapter extends BaseAdapter {
	/**
	 * Context used for resources
	 */
	private Context context;
	/**
	 * LayoutInflater of current context
	 */
	private LayoutInflater inflater;
	/**
	 * Array of strings to populate the main text of each line
	 */
	private String[] titles;
	/**
	 * Array of strings to populate the first sub text of each line
	 */
	private String[] subtitles1;
	/**
	 * Array of strings to populate the second sub text of each line
	 */
	private String[] subtitles2;
	/**
	 * Array of strings to populate the third sub text of each line
	 */
	private String[] subtitles3;
	/**
	 * Array of booleans depicting whether the third sub text colour should be red (urgent) or orange
	 */
	private boolean[] isUrgent;

	/**
	 * Initialize the list adapter
	 * @param context context
	 * @param maintext string array of items
	 * @param subtext1 string array of first subitems
	 * @param subtext2 string array of second subitems
	 * @param subtext3 string array of third subitems
	 * @param isURgent whether each item is urgent
	 */
	public PrescriptionListAdapter(Context context, String[] maintext, String[] subtext1, String[] subtext2, String[]subtext3, boolean[] isURgent) {
		/*
		 * Initialize the private variables of the class
		 */
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.titles = maintext;
		this.subtitles1 = subtext1;
		this.subtitles2 = subtext2;
		this.subtitles3 = subtext3;
		this.isUrgent = isURgent;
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

		PrescriptionViewHolder holder;
		/*
		 * When the view is first created, convertView will be null so we need
		 * to construct our view object from scratch
		 */
		if (convertView == null) {
			/*
			 * Inflate our ListView item view
			 */
			convertView = inflater.inflate(
					R.layout.list_item_two_lines_prescriptions, parent, false);
			/*
			 * Create the ViewHolder
			 */
			holder = new PrescriptionViewHolder();
			/*
			 * Find by id and assign to our ViewHolder object
			 */
			holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			holder.subText1 = (TextView) convertView
					.findViewById(R.id.subtext1);
			holder.subText2 = (TextView) convertView
					.findViewById(R.id.subtext2);
			holder.subText3 = (TextView) convertView
					.findViewById(R.id.subtext3);
			/*
			 * Store the ViewHolder in the row view's tag
			 */
			convertView.setTag(holder);
		} else {
			/*
			 * When the view actually exists simply retrieve the populated ViewHolder object from the view
			 */
			holder = (PrescriptionViewHolder) convertView.getTag();
		}
		/*
		 * Bind the data
		 */
		if (this.isUrgent[position]) {
			holder.subText3.setTextColor(this.context.getResources().getColor(
					R.color.red));
		} else {
			holder.subText3.setTextColor(this.context.getResources().getColor(
					R.color.orange));
		}
		holder.mainText.setText(this.titles[position]);
		if (this.subtitles1[position].equals("")) {
			holder.subText1.setVisibility(View.GONE);
		} else {
			holder.subText1.setVisibility(View.VISIBLE);
			holder.subText1.setText(this.subtitles1[position]);
		}
		if (this.subtitles2[position].equals("")) {
			holder.subText2.setVisibility(View.GONE);
		} else {
			holder.subText2.setVisibility(View.VISIBLE);
			holder.subText2.setText(this.subtitles2[position]);
		}
		if (this.subtitles3[position].equals("")) {
			holder.subText3.setVisibility(View.GONE);
		} else {
			holder.subText3.setVisibility(View.VISIBLE);
			holder.subText3.setText(this.subtitles3[position]);
		}

		return convertView;
	}
}
