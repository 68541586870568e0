/*
 * List adapter that renders doctors from three parallel string arrays of names, addresses and
 * phone labels, one row per index. Rows reuse recycled views through a view holder stored as the
 * view's tag. Each bind attaches new delete and edit click listeners that carry the row position
 * and route back to the owning activity.
 */
package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class DoctorListAdapter
extends BaseAdapter {
	final ActivityManageDoctors activity;
	
	private LayoutInflater l_Inflater;
	/**
	 * Parallel arrays indexed by position; row1 sets the row count, so row2 and row3 must be at
	 * least as long.
	 */
	private String[] row1, row2, row3;

	public DoctorListAdapter(ActivityManageDoctors activity, String[] mainData, String[] addressData, String[] phoneData) {
		super();
		this.activity = activity;
		l_Inflater = LayoutInflater.from(activity.context);
		row1 = mainData;
		row2 = addressData;
		row3 = phoneData;
	}

	@Override
	public final int getCount() {
		return row1.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.list_item_doctors, parent, false);
			holder = new DoctorViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
			holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
			holder.subText1 = (TextView) convertView.findViewById(R.id.subtext1);
			holder.subText2 = (TextView) convertView.findViewById(R.id.subtext2);
			holder.expander = (ImageView) convertView.findViewById(R.id.ivExpander);
			// bind the views to a view holder
			convertView.setTag(holder);
		}
		else {
			// get the view holder back
			holder = (DoctorViewHolder) convertView.getTag();
		}
		// New listeners are created on every bind because a recycled view may now show a different
		// position, and keeping the old listener would act on the wrong doctor.
		holder.icon.setImageResource(R.drawable.icon_delete_round);
		holder.icon.setOnClickListener(new DoctorDeleteClickListener(this, position));
		holder.expander.setImageResource(R.drawable.icon_edit_pharmacy);
		holder.expander.setOnClickListener(new DoctorEditClickListener(this, position));
		holder.mainText.setText(row1[position]);

		// An empty string hides the line entirely, and the VISIBLE branch restores it, since a
		// recycled view may have been hidden for an earlier row.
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

		return convertView;
	}
}
