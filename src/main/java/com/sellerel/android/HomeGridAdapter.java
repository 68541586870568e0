/*
 * Supplies the home page grid with one cell per entry in the activity's homeTabs list. Each cell
 * gets an icon, a label and a text color chosen from the tab's name, plus a focus listener that
 * darkens the label. Refill data from the activity decides which refills icon is shown.
 */
package com.sellerel.android;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Displays the home page menu items.
 */
public final class HomeGridAdapter extends BaseAdapter {

	final ActivityHomePage activity;

	public HomeGridAdapter(ActivityHomePage homePage) {
		activity = homePage;
	}

	/**
	 * The number of cells follows homeTabs, so the list must be filled before the grid asks for a
	 * count.
	 */
	public final int getCount() {
		return activity.homeTabs.size();
	}

	/**
	 * Returns the position itself, boxed, rather than a data object.
	 */
	public final Object getItem(int position) {

		return position;
	}

	public final long getItemId(int position) {

		return position;
	}

	/**
	 * Binds one home cell. A new view gets a GridItemHolder as its tag, so a recycled view skips
	 * the inflate and lookups, unless it was last bound to the patient programs tab.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		GridItemHolder holder;

		// A recycled view's tag must be a GridItemHolder. Patient-program cells are rebuilt
		// because that branch changes line count, padding, size and wrapping, which no other
		// branch resets. Only that branch sets the label tag.
		if (convertView == null
				|| "patientprograms".equals(((GridItemHolder) convertView.getTag()).label.getTag())) {
			holder = new GridItemHolder(this);
			LayoutInflater inflater = (LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the cell size is set explicitly below as 135 by 120
			// dp.
			convertView = (RelativeLayout) inflater.inflate(R.layout.grid_item_home, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivGridImage);
			holder.label = (TextView) convertView.findViewById(R.id.tvGridText);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AppUtils.dipToPixels(activity.getWindowManager(), 135),
					AppUtils.dipToPixels(activity.getWindowManager(), 120)));

			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		// Tab names are matched without case, so "Pharmacies" and "pharmacies" pick the same
		// branch.
		String tab = activity.homeTabs.get(position).toString();

		if (tab.equalsIgnoreCase("prescriptions")) {
			holder.icon.setImageResource(R.drawable.xml_home_button_prescriptions);
			holder.label.setText(activity.context.getString(R.string.btnPrescriptions).toLowerCase());
			holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
		} else if (tab.equalsIgnoreCase("pharmacies")) {

			holder.icon.setImageResource(R.drawable.xml_home_button_pharmacies);
			holder.label.setText(activity.context.getString(R.string.btnPharmacies).toLowerCase());
			holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
		} else if (tab.equalsIgnoreCase("refillsdue")) {
			holder.label.setText(activity.context.getString(R.string.titleMyRefills).toLowerCase());

			// Totals all three refill arrays; for example 2 overdue, 0 upcoming and 1 current give
			// 3.
			final int refillCount =
					activity.overdueRefills.length +
					activity.upcomingRefills.length +
					activity.currentRefills.length;

			// Only the icon differs: any count above zero gets the refills-due icon, while zero
			// gets the plain one.
			if (refillCount > 0) {
				holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
				holder.icon.setImageResource(R.drawable.xml_home_button_refills_due);
			} else {
				holder.icon.setImageResource(R.drawable.icon_refills_due_f);
				holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
			}
		} else if (tab.equalsIgnoreCase("doctors")) {
			holder.icon.setImageResource(R.drawable.xml_home_button_doctors);
			holder.label.setText(activity.context.getString(R.string.btnDoctors).toLowerCase());
			holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
		} else if (tab.equalsIgnoreCase("patientprograms")) {
			holder.icon.setImageResource(R.drawable.xml_home_button_adherence);
			holder.label.setMinLines(2);
			holder.label.setPadding(0, 0, 0, 10);
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.label.setSingleLine(false);
			// This label is not lowercased, unlike the other tabs, and may wrap onto two lines.
			holder.label.setText(activity.context.getString(R.string.btnPatientProgramsSmall));
			holder.label.setTag("patientprograms");
			holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
		}else if (tab.equalsIgnoreCase("account")) {
			holder.icon.setImageResource(R.drawable.xml_home_button_account);
			holder.label.setText(activity.context.getString(R.string.btnSettings).toLowerCase());
			holder.label.setTextColor(activity.getResources().getColorStateList(R.color.grid_item_home_text_color));
		}

		holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Each bind attaches a fresh focus listener, replacing any earlier one on a reused view.
		convertView.setOnFocusChangeListener(new GridItemFocusListener(this));
		return convertView;
	}
}
