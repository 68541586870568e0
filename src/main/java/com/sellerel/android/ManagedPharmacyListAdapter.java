/*
 * List adapter that renders managed pharmacies from four parallel string arrays (name, address,
 * city, distance) and marks one row as primary. It reuses recycled row views through a view holder
 * kept in the view's tag. Each bind attaches new delete and edit listeners that carry the row
 * position and call back into the owning activity.
 */
package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class ManagedPharmacyListAdapter
extends BaseAdapter {

	final ActivityManagePharmacies activity;
	
	private LayoutInflater l_Inflater;
	/**
	 * row1 fixes the row count; row2 and row3 must be at least as long, while row4 may be null.
	 */
	private String[] row1, row2, row3, row4;
	/**
	 * Position of the row that shows the primary marker; the default of -1 matches no row, and the
	 * constructor overwrites it with s.
	 */
	private int selectedIndex = -1;
	
	public ManagedPharmacyListAdapter(ActivityManagePharmacies activity,String[] mainData, String[] addressData, String[] cityData, String[] distanceData, int s) {
		super();
		this.activity = activity;
		l_Inflater = LayoutInflater.from(activity.context);
		row1 = mainData;
		row2 = addressData;
		row3 = cityData;
		row4 = distanceData;
		selectedIndex = s;
	}

	@Override
	public final int getCount() {
		return row1.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ManagedPharmacyViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.list_item_pharmacies, parent, false);
			holder = new ManagedPharmacyViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
			holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			holder.subText1 = (TextView) convertView.findViewById(R.id.subtext1);
			holder.subText2 = (TextView) convertView.findViewById(R.id.subtext2);
			holder.distance = (TextView) convertView.findViewById(R.id.tvDistance);
			holder.expander = (ImageView) convertView.findViewById(R.id.ivExpander);
			holder.primary = (ImageView) convertView.findViewById(R.id.ivPrimary);
			convertView.setTag(holder);
		}
		else {
			// get the view holder back
			holder = (ManagedPharmacyViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(R.drawable.icon_delete_round);
		// New listeners on every bind keep the captured position matching the row that a recycled
		// view now shows.
		holder.icon.setOnClickListener(new PharmacyDeleteClickListener(this, position));
		holder.expander.setImageResource(R.drawable.icon_edit_pharmacy);
		holder.expander.setOnClickListener(new PharmacyEditClickListener(this, position));
		holder.mainText.setText(row1[position]);

		if(row2[position].equals(""))
			holder.subText1.setVisibility(View.GONE);
		else {
			holder.subText1.setVisibility(View.VISIBLE);
			holder.subText1.setText(row2[position]);
		}

		if(row3[position].equals(""))
			holder.subText2.setVisibility(View.GONE);
		else {
			holder.subText2.setVisibility(View.VISIBLE);
			holder.subText2.setText(row3[position]);
		}

		// The distance is hidden when the array is null, the entry is empty, or it equals NA in
		// any letter case; otherwise an entry of "2.5" shows as "2.5", a space and the miles
		// label.
		if (row4 == null || row4[position].equals("") || row4[position].equalsIgnoreCase("NA"))
			holder.distance.setVisibility(View.GONE);
		else {
			holder.distance.setVisibility(View.VISIBLE);
			holder.distance.setText(row4[position]+" "+activity.getResources().getText(R.string.lbMiles));
		}

		// Every bind sets the marker one way or the other, since a recycled view may still show it
		// from the primary row.
		if(position==selectedIndex)
			holder.primary.setVisibility(View.VISIBLE);
		else
			holder.primary.setVisibility(View.GONE);

		return convertView;
	}
}
