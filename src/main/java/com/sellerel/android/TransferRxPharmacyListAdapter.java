package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

/**
 * Instances of this class is an adapter that interfaces data with
 * the ListView in the Select Pharmacy screen. The adapter provides 
 * a means to control the display of pharmacy list items on the screen.
 */
public final class TransferRxPharmacyListAdapter extends BaseAdapter {

	final ActivityTransferRxSelectPharmacy pharmacy;
	private LayoutInflater myInflater;
	/**
	 * Each text array must have at least mornames.length non-null entries, because getCount reads
	 * only mornames.
	 */
	private String[] mornames;
	private String[] morsubTexts;
	private String[] morsubTexts2;
	private String[] morDistances;
	/**
	 * This is the row marked with the primary icon; -1 marks none.
	 */
	private int selectedIndex = -1;

	/**
	 * Initialize the display variables with the given pharmacy data
	 * @param pharmacy the Select Pharmacy screen
	 * @param names pharmacy names
	 * @param subTexts pharmacy first address lines
	 * @param subTexts2 pharmacy second address lines
	 * @param distances pharmacy distances
	 * @param pSelectedIndex position of the stored pharmacy
	 */
	public TransferRxPharmacyListAdapter(ActivityTransferRxSelectPharmacy pharmacy, String[] names, String[] subTexts, String[] subTexts2,
			String[] distances, int pSelectedIndex) {
		this.pharmacy = pharmacy;
		myInflater = LayoutInflater.from(pharmacy.context);
		mornames = names;
		morsubTexts = subTexts;
		morsubTexts2 = subTexts2;
		selectedIndex = pSelectedIndex;
		morDistances = distances;
	}

	@Override
	public final int getCount() {
		return mornames.length;
	}

	@Override
	public final Object getItem(int position) {		
		// Returns the position itself, not pharmacy data.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PharmacyViewHolder holder;
		// Rows are recycled, and each holder is stored in its view's tag. Every view state below,
		// visibility included, must be set on each call or an old row's state leaks through.
		if (convertView == null) {
			
			convertView = myInflater.inflate(R.layout.list_item_transfer_rx_select_pharmacy, parent, false);
			holder = new PharmacyViewHolder(this);
			holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			holder.subText1 = (TextView) convertView.findViewById(R.id.subtext1);
			holder.subText2 = (TextView) convertView.findViewById(R.id.subtext2);
			holder.distanceLayout = (LinearLayout) convertView.findViewById(R.id.llDistanceListItemTransferRxSelectPharmacy);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
			holder.primaryIcon = (ImageView) convertView.findViewById(R.id.ivPrimary);
			convertView.setTag(holder);
		} else {
			holder = (PharmacyViewHolder) convertView.getTag();
		}

		holder.mainText.setText(mornames[position]);
		// An empty string hides the line instead of leaving a blank gap.
		if (morsubTexts[position].equals("")) {
			holder.subText1.setVisibility(View.GONE);
		} else {
			holder.subText1.setVisibility(View.VISIBLE);
			holder.subText1.setText(morsubTexts[position]);
		}
		
		if (morsubTexts2[position].equals("")) {
			
			holder.subText2.setVisibility(View.GONE);
			
		} else {
			
			holder.subText2.setVisibility(View.VISIBLE);
			holder.subText2.setText(morsubTexts2[position]);
			
		}

		// Distance shows only when the array is non-null and the entry is neither empty nor "NA"
		// in any case. For example, "2.4" is shown followed by the miles label.
		if (morDistances != null && !morDistances[position].equals("") && !morDistances[position].equalsIgnoreCase("NA")) {
			
			holder.distanceLayout.setVisibility(View.VISIBLE);
			holder.distanceText.setText(morDistances[position] + " "
					+ pharmacy.getResources().getText(R.string.lbMiles));
		} else {
			holder.distanceLayout.setVisibility(View.GONE);
		}

		// Both branches set visibility, so a recycled row never keeps a stale icon.
		if (position == selectedIndex) {
			holder.primaryIcon.setVisibility(View.VISIBLE);
		} else {
			holder.primaryIcon.setVisibility(View.GONE);
		}
		return convertView;
	}	
}
