/*
 * Feeds the pharmacy list of ActivityStoreLocator from four parallel string arrays, one row per
 * name, plus a trailing Advanced Search row when footerHidden is false. getCount and
 * getItemViewType decide which positions are store rows (type 0) and which is the footer (type 1).
 * getView inflates a different layout for each type, caches the row's views in a StoreViewHolder
 * and fills them from the arrays.
 */
package com.sellerel.android;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class StoreLocatorAdapter extends BaseAdapter {
	final ActivityStoreLocator activity;
	
	private LayoutInflater inflater;
	/**
	 * subTexts1, subTexts2 and distances are read at the same position as names, so each must be
	 * at least as long as names; an empty string hides the matching field.
	 */
	private String[] names;
	private String[] subTexts1;
	private String[] subTexts2;
	private String[] distances;
	private boolean footerHidden;

	public StoreLocatorAdapter(ActivityStoreLocator activity, String[] names, String[] subTexts1, String[] subTexts2, String[] distances, boolean footerHidden) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity.context);
		this.names = names;
		this.subTexts1 = subTexts1;
		this.subTexts2 = subTexts2;
		this.distances = distances;
		this.footerHidden = footerHidden;
	}

	/**
	 * With three names and the footer shown this returns 4; with footerHidden set it returns 3.
	 */
	public final int getCount() {
		int count = names.length;
		if (footerHidden) return count;
		return names.length + 1; // for the added Advanced Search item
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Two types make the list recycle footer rows and store rows separately, which matters because
	 * a footer holder never gets subText, distance or expander views.
	 */
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		if (footerHidden) return 0;
		// The footer is always the last position, for example position 3 when there are three
		// names.
		if (position == getCount() - 1) return 1;
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
	    StoreViewHolder viewHolder;
	    int type = getItemViewType(position);

	    // New rows are inflated and their views looked up once; recycled rows reuse the holder
	    // stored in their tag.
	    if (convertView == null) {
	    	if (type == 1) {
	    		convertView = inflater.inflate(R.layout.list_item_icon_single_line, parent, false);
	    		
	    		viewHolder = new StoreViewHolder(this);
		        viewHolder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
		        viewHolder.mainText = (TextView) convertView.findViewById(R.id.maintext);
		        convertView.setTag(viewHolder);
	    	} else {
	            convertView = inflater.inflate(R.layout.list_item_store_locator, parent, false);
		        viewHolder = new StoreViewHolder(this);
		        viewHolder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
		        viewHolder.mainText = (TextView) convertView.findViewById(R.id.maintext);
		        viewHolder.subText1 = (TextView) convertView.findViewById(R.id.subtext1);
		        viewHolder.subText2 = (TextView) convertView.findViewById(R.id.subtext2);
		        viewHolder.distance = (TextView) convertView.findViewById(R.id.tvDistance);
		        viewHolder.expander = (ImageView) convertView.findViewById(R.id.ivExpander);
		        convertView.setTag(viewHolder);
	    	}
	    } else {
	        viewHolder = (StoreViewHolder) convertView.getTag();
	    }
	    
	    if (type == 1) {
   		    viewHolder.icon.setImageResource(R.drawable.ic_menu_search);
	        viewHolder.mainText.setText(activity.context.getString(R.string.lbAdvancedSearch));
	        viewHolder.mainText.setTypeface(null, Typeface.BOLD_ITALIC);
	        convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
	        
		    // A new AdvancedSearchListener is attached each time the footer row is bound.
		    convertView.setOnClickListener(new AdvancedSearchListener(activity));
	    } else {
	    	viewHolder.mainText.setText(names[position]);
	    	
	    	if (subTexts1[position].equals("")) {
	    		viewHolder.subText1.setVisibility(View.GONE);
	    	} else {
	    		viewHolder.subText1.setVisibility(View.VISIBLE);
	    		viewHolder.subText1.setText(subTexts1[position]);
	    	}
	    	
	    	if (subTexts2[position].equals("")) {
	    		viewHolder.subText2.setVisibility(View.GONE);
	    	} else {
	    		viewHolder.subText2.setVisibility(View.VISIBLE);
	    		viewHolder.subText2.setText(subTexts2[position]);
	    	}
	    	
	    	// An empty value or "NA" in any letter case hides the distance; otherwise a value such
	    	// as "2.5" is shown followed by a space and the miles label.
	    	if (distances[position].equals("") || distances[position].equalsIgnoreCase("NA")) {
	    		// no distance known: hide it
	    		viewHolder.distance.setVisibility(View.GONE);
		    } else {
		    	// otherwise append the miles label to the distance
		    	viewHolder.distance.setVisibility(View.VISIBLE);
		    	viewHolder.distance.setText(distances[position] + " " + activity.getResources().getText(R.string.lbMiles));
		    }
	    	
	    	viewHolder.icon.setImageResource(R.drawable.icon_pharmacies);
	    }
	    
	    return convertView;
	}


}
