package com.sellerel.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Adapter over parallel arrays. titles sets the row count, and every other array must be at least
 * that long and non-null.
 */
public final class ItemListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] titles, subtitles, extraTexts;
	private boolean[] highlighted;
	/**
	 * -1 means no row shows the primary icon.
	 */
	private int iconResId, selectedPosition = -1;
	private Context context;
	private boolean initialized = false;


	public ItemListAdapter(Context context, int iconResId, String[] titles, String[] subtitles, String[] extraTexts, boolean[] highlighted) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.iconResId = iconResId;
		this.titles = titles;
		this.subtitles	= subtitles;
		this.extraTexts = extraTexts;
		this.highlighted = highlighted;
		this.initialized = true;
	}

	/**
	 * The number of items in the list 
	 */
	@Override
	public final int getCount() {
		return titles.length;
	}

	/**
	 * Since the data comes from an array, just returning the index is sufficent to get at the data. If we were using a more
	 * complex data structure, we would return whatever object represents one row in the list.
	 */
	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than row data.
		return position;
	}

	/**
	 * Use the array index as a unique id.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only freshly inflated rows get a holder. Recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			// This is how you inflate a view from XML, creating the row view from our custom row layout.
			convertView = this.inflater.inflate(R.layout.list_item_icon_three_lines, parent, false);
			// Keep references to the child views for efficiency. We use a custom ViewHolder class to keep number of calls to findViewById() to a minimum. 
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
			holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			holder.primaryIcon = (ImageView) convertView.findViewById(R.id.ivPrimary);
			// The primary icon is decided only at inflation, so a recycled row keeps the icon
			// state of the position it was first created for.
			holder.primaryIcon.setVisibility(View.GONE);
			if(this.selectedPosition != -1 && position == this.selectedPosition){
				holder.primaryIcon.setVisibility(View.VISIBLE);
			}
			holder.subText1 = (TextView) convertView.findViewById(R.id.subtext1);
			holder.subText2 = (TextView) convertView.findViewById(R.id.subtext2);

			// Bind the data efficiently with the holder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(this.initialized){
			// Highlighted rows use the red text style. The style is reapplied every time because
			// rows are recycled.
			if(this.highlighted[position])
				holder.mainText.setTextAppearance(this.context, R.style.tvListItemMainTextRed);
			else
				holder.mainText.setTextAppearance(this.context, R.style.tvListItemMainText);
		}

		holder.mainText.setText(this.titles[position]);
		// An empty subtitle hides its line. A null entry would throw here.
		if(this.subtitles[position].equals("")){
			holder.subText1.setVisibility(View.GONE);
		}else{
			holder.subText1.setVisibility(View.VISIBLE);
			holder.subText1.setText(this.subtitles[position]);
		}
		// An empty extra text hides the second line. A null entry would throw.
		if(this.extraTexts[position].equals("")){
			holder.subText2.setVisibility(View.GONE);
		}else{
			holder.subText2.setVisibility(View.VISIBLE);
			holder.subText2.setText(this.extraTexts[position]);
		}
		holder.icon.setImageResource(this.iconResId);
		return convertView;
	}
}
