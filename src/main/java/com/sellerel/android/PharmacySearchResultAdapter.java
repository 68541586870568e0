package com.sellerel.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Adapter for the pharmacy search results. Row i uses names[i], subtitles1[i] and subtitles2[i],
 * so both subtitle arrays must be at least as long as names and hold no null entries.
 */
public final class PharmacySearchResultAdapter extends BaseAdapter {
	final ActivityPharmaciesSearchResult activity;
	private String[] names;
	private String[] subtitles1;
	private String[] subtitles2;
	private LayoutInflater inflater;
	private Context context;
	private int iconResId;
	

	public
	PharmacySearchResultAdapter(ActivityPharmaciesSearchResult a, Context context, String[] names, String[] subtitles1, String[] subtitles2) {
		activity  = a;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Every row shows the same icon.
		this.iconResId = R.drawable.icon_pharmacies;
		this.names = names;
		this.subtitles1 = subtitles1;
		this.subtitles2 = subtitles2;
	}

	/**
	 * The number of items in the list is determined by the number of names
	 * in our array.
	 *
	 * @see android.widget.ListAdapter#getCount()
	 */
	public final int getCount() {
		// Only names sets the row count. A shorter subtitle array throws
		// ArrayIndexOutOfBoundsException in getView.
		return names.length;
	}

	/**
	 * Since the data comes from an array, just returning the index is
	 * sufficient to get at the data.
	 *
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public final Object getItem(int position) {
		return position;
	}

	/**
	 * Use the array index as a unique id.
	 *
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		// Ids are positions, so they stay stable only while the same arrays are shown.
		return position;
	}

	/**
	 * Make a view to hold each row.
	 *
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		PharmacySearchResultViewHolder holder;
		View v;

		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row the list's layout params
			// without adding it to the list twice.
			v = inflater.inflate(R.layout.list_item_icon_three_lines_new, parent, false);

			// Creates a ViewHolder and store references to the four children
			// views
			// we want to bind data to.
			holder = new PharmacySearchResultViewHolder(this);
			holder.iconImage = (ImageView) v.findViewById(R.id.iconimage);
			holder.titleText = (TextView) v.findViewById(R.id.maintext);
			holder.subtitle1Text = (TextView) v.findViewById(R.id.subtext1);
			holder.subtitle2Text = (TextView) v.findViewById(R.id.subtext2);

			v.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews
			// and the ImageView.
			v = convertView;
			holder = (PharmacySearchResultViewHolder) v.getTag();
		}

		// Bind the data efficiently with the holder.
		holder.titleText.setText(names[position]);
		// An empty subtitle collapses its line. The else branch must set VISIBLE again because a
		// recycled row may have been hidden for an earlier item.
		if(subtitles1[position].equals("")) {
			holder.subtitle1Text.setVisibility(View.GONE);
		} else {
			holder.subtitle1Text.setVisibility(View.VISIBLE);
			holder.subtitle1Text.setText(subtitles1[position]);
		}
		if(subtitles2[position].equals("")) {
			holder.subtitle2Text.setVisibility(View.GONE);
		} else {
			holder.subtitle2Text.setVisibility(View.VISIBLE);
			holder.subtitle2Text.setText(subtitles2[position]);
		}
		// Set on every bind so that recycled rows always end up with this icon.
		holder.iconImage.setImageResource(iconResId);

		return v;
	}

}
