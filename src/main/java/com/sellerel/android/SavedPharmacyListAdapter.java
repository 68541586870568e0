/*
 * Adapts parallel pharmacy arrays to list rows. Each row shows a name, an address line and a phone
 * line that are hidden when empty, an optional distance with a miles label, and a primary icon on
 * exactly one chosen position. Rows are recycled through SavedPharmacyViewHolder, and every view's
 * visibility is set on each bind, so a reused row never keeps a previous item's state. getItem and
 * getItemId both return the position itself.
 */
package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class SavedPharmacyListAdapter extends BaseAdapter {
	
	// Declarations
    final ActivityPharmacies activity;

    private String[] names;
	private String[] addresses;
	private String[] phones;
	/**
	 * A null distances array hides the distance on every row.
	 */
	private String[] distances = null;
	/**
	 * -1 means no row shows the primary icon.
	 */
	private int selectedIndex = -1;
    private LayoutInflater inflater;
    
    // Constructs
	public SavedPharmacyListAdapter(ActivityPharmacies mainActivity, String[] pharmacyName, String[] addresses, String[] phones, String[] pharmacyDistance, int selIndex) {
		this.activity = mainActivity;
		// activity.context must already be set, since the inflater is created from it here.
		this.inflater = LayoutInflater.from(this.activity.context);
		this.names = pharmacyName;
		this.addresses = addresses;
		this.phones = phones;
		this.selectedIndex = selIndex;
		this.distances = pharmacyDistance;
	}

	@Override
	public final int getCount() {
		// The count follows names; addresses, phones and any distances must be at least this long.
		return names.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not an array entry, so callers map it back through their
		// own arrays.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		SavedPharmacyViewHolder holder;
		// Reuse convertView if it isn't null
		if (convertView == null) {
			// Inflate a new view and setup the view holder for future use
			convertView = this.inflater.inflate(R.layout.list_item_image_three_lines_pharmacies, parent, false);
			holder = new SavedPharmacyViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvMainText);
			holder.subText1 = (TextView) convertView.findViewById(R.id.tvSubText1);
			holder.subText2 = (TextView) convertView.findViewById(R.id.tvSubText2);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
			holder.primaryIcon = (ImageView) convertView.findViewById(R.id.ivPrimary);
			convertView.setTag(holder);
		} else {
			// View is being recycled, retrieve the view holder and reuse it without inflating
			holder = (SavedPharmacyViewHolder) convertView.getTag();
		}
		
		// Setup the contents for the current list item
		holder.nameText.setText(names[position]);
		// Both branches set visibility because a recycled row may have hidden this line for an
		// earlier item.
		if (addresses[position].equals("")) {
			holder.subText1.setVisibility(View.GONE); 
		} else {
			holder.subText1.setVisibility(View.VISIBLE);
			holder.subText1.setText(addresses[position]);
		}
		
		if (phones[position].equals("")) {
			holder.subText2.setVisibility(View.GONE); 
		} else {
			holder.subText2.setVisibility(View.VISIBLE);
			holder.subText2.setText(phones[position]);
		}
		
		if (distances != null) {
			// An empty or "NA" distance, in any case, hides the distance label.
			if (distances[position].equals("") || distances[position].equalsIgnoreCase("NA")) {
				holder.distanceText.setVisibility(View.GONE);
			} else {
				holder.distanceText.setVisibility(View.VISIBLE);
				// A distance of "2.5" shows as "2.5 " followed by the miles string.
				holder.distanceText.setText(distances[position] + " " + activity.getResources().getText(R.string.lbMiles));
			}
		} else {
			holder.distanceText.setVisibility(View.GONE);
		}
		
		// Only the row matching selectedIndex shows the primary icon; every other row hides it.
		if (position == selectedIndex) {
            holder.primaryIcon.setVisibility(View.VISIBLE);
		} else {
            holder.primaryIcon.setVisibility(View.GONE);
		}
			
		return convertView;
	}
  
}
