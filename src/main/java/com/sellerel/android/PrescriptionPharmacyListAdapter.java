package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Adapter for the refill pharmacy choices: each row shows a name, an optional detail line and a
 * check icon on the selected row only.
 */
public final class PrescriptionPharmacyListAdapter extends BaseAdapter {		
	
	/** local instance of the parent activity */
	final ActivityPrescriptionSelectPharmacy activity;
	
	/** the LayoutInflater used to inflate list item layouts */
	private LayoutInflater inflater;
	
	/** the pharmacy names to be shown */
	private String[] names;

    /** the additional information to show */
    private String[] subtitles;
    
    /** an array of boolean values, determining if an item needs to be highlighted */
    private boolean[] highlighted;
    
    /** the position of the item that shows the checked icon */
    private int selectedPosition = -1;
	
	
	/**
	 * constructor - instantiates a new adapter
	 * @param names An array of String objects, providing the pharmacy 
	 * names showing in the primary text fields
	 * @param subtitles An array of String objects, providing the phamcy details
	 * showing beneath the pharmacy name
	 * @param selectedPosition individual index of the selected list entry
	 */
	public PrescriptionPharmacyListAdapter(ActivityPrescriptionSelectPharmacy activity, String[] names, String[] subtitles, int selectedPosition) {
		
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
		this.names = names;
		this.subtitles = subtitles;
		// -1, or any index outside the list, leaves every row without the check icon.
		this.selectedPosition = selectedPosition;
		highlighted = null;
	}

	
	/**
	 * required method
	 */
	@Override
	public final int getCount() {

		// names and subtitles must be the same length: the row count comes from names, but getView
		// reads subtitles at the same position.
		return this.names.length;
	}

	
	/**
	 * required method
	 */
	@Override
	public final Object getItem(int position) {

		// The position itself serves as both item and id; no stable ids come from the data.
		return position;
	}

	
	/**
	 * required method
	 */
	@Override
	public final long getItemId(int position) {

		return position;
	}


	/**
	 * called for each list item to show its view. Customizations are done here,
	 * such as assigning content data, color settings etc, for each row of the list
	 * individually
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 * @param itemPosition the integer value providing the individual index of list item
	 * @param convertView Is initially null, and may contain a reference to an older list 
	 * item view object to be recycled
	 * @param parent Provides the parent's ViewGroup for inflating list items
	 * @return final view to be used to display the individual list item
	 */
	 @Override
	 public final View getView(int itemPosition, View convertView, ViewGroup parent) {

		 // Literal values of View.VISIBLE and View.GONE.
		 final int VISIBLE = 0;
		 final int GONE = 8;

		 PharmacyRowHolder holder;
    	
		 // Child views are looked up once per new row; recycled rows reuse the holder kept in the
		 // tag.
		 if (convertView == null) {

			 convertView = inflater.inflate(R.layout.list_item_prescription_select_pharmacy, parent, false);
			 holder = new PharmacyRowHolder(this);
			 holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			 holder.subText = (TextView) convertView.findViewById(R.id.subtext1);
			 holder.icon = (ImageView) convertView.findViewById(R.id.ivPrimary);
			 convertView.setTag(holder);
		 } else {

			 holder = (PharmacyRowHolder) convertView.getTag();
		 }

		 holder.mainText.setText(this.names[itemPosition]);    	    	    	    	    	
		 if((highlighted != null) && (highlighted[itemPosition])) {

			 holder.mainText.setTextColor(activity.getResources().getColor(R.color.red));
		 } else {

			 holder.mainText.setTextColor(activity.getResources().getColor(R.color.text_grey));
		 }
		 
		 // Subtitles must not be null; an empty string hides the detail line.
		 if (this.subtitles[itemPosition].equals("")) {

			 holder.subText.setVisibility(GONE);
		 } else {

			 // a recycled row may have hidden its subtext before
			 holder.subText.setVisibility(VISIBLE);
			 holder.subText.setText(this.subtitles[itemPosition]);
		 }
		 
		 // Both branches set visibility because a recycled row keeps whatever icon state its
		 // previous position left.
		 if (itemPosition == this.selectedPosition) {

			 holder.icon.setVisibility(VISIBLE);
		 } else {
			 
			 holder.icon.setVisibility(GONE);
		 }

		 return convertView;
	 }
}
