/*
 * Builds a two-level list of categories and subcategories from the activity's data. Group labels
 * come from categoryLabels, and each group's children come from the subcategoryLabels map, looked
 * up by that group's label. Group rows get two listeners: a click toggles expansion through
 * CategoryGroupClickListener, and a long press requests that category's coupons through
 * CategoryGroupLongClickListener. Both group and child rows are inflated fresh on every call.
 */
package com.sellerel.android;

import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.winndixie.rx.android.R;

final class CategoriesExpandableAdapter extends BaseExpandableListAdapter {
	final ActivityCouponCategories activity;
	
	private CategoriesExpandableAdapter(ActivityCouponCategories activity) {
		this.activity = activity;
	}
	
	// Package-level access to the private constructor
	CategoriesExpandableAdapter(ActivityCouponCategories activity, byte ignored) {
		this(activity);
	}
	
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// subcategoryLabels maps a category label to a String[] of child labels. For example,
		// group 2 looks up categoryLabels[2] and then takes index childPosition from the array it
		// finds; a label with no entry would make this lookup fail.
		return ((String[]) activity.subcategoryLabels.get(activity.categoryLabels[groupPosition]))[childPosition];
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Uses the same map lookup as getChild, so the child count is always the length of that
		// label's array.
		return ((String[]) activity.subcategoryLabels.get(activity.categoryLabels[groupPosition])).length;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return activity.categoryLabels[groupPosition];
	}

	@Override
	public final int getGroupCount() {
		return activity.categoryLabels.length;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded, View groupView, final ViewGroup parent) {
    	LayoutInflater mLayoutInflater = LayoutInflater.from(activity.context);
    	// The recycled groupView is ignored; every call inflates a new row.
    	View container = mLayoutInflater.inflate(R.layout.list_item_two_lines_border, parent, false);
    	CategoryGroupHolder holder = new CategoryGroupHolder(this);
    	holder.title = (TextView) container.findViewById(R.id.maintext);
    	container.setTag(holder);
    	String text = getGroup(groupPosition).toString();
    	holder.title.setText(text);
    	holder.title.setTextAppearance(activity.context, R.style.tvGroupTextBlueBold);
    	// 5dp and 35dp are scaled by the display density. At density 1.5, for example, they come
    	// to 7px and 52px after the int cast.
    	int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, activity.getResources().getDisplayMetrics());
    	// Below API 18 the wide padding is on the right; from 18 onward it is on the left.
    	if (Build.VERSION.SDK_INT < 18) {
    		holder.title.setPadding(padding, padding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, activity.getResources().getDisplayMetrics()), padding);
    	} else {
    		holder.title.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, activity.getResources().getDisplayMetrics()), padding, padding, padding);
    	}
		container.setBackgroundResource(R.drawable.xml_list_item_bg);
		container.setOnClickListener(new CategoryGroupClickListener(this, groupPosition));
		// A click and a long press on the same row lead to different actions: the click expands or
		// collapses the group, while the long press starts a request.
		container.setOnLongClickListener(new CategoryGroupLongClickListener(this, groupPosition));
		return container;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, but no click listener is attached to them in this adapter.
		return true;
	}
	
	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	LayoutInflater mLayoutInflater = LayoutInflater.from(activity.context);
    	View container = mLayoutInflater.inflate(R.layout.list_item_two_lines_border, parent, false);
    	// Child rows reuse CategoryGroupHolder, since they only need the one title view.
    	CategoryGroupHolder holder = new CategoryGroupHolder(this);
    	holder.title = (TextView) container.findViewById(R.id.maintext);
    	container.setTag(holder);
    	String text = getChild(groupPosition, childPosition).toString();
    	holder.title.setText(text);
    	holder.title.setTextAppearance(activity.context, R.style.tvPageSubHeaderTextSmall);
		// These values are raw pixels, unlike the dp-scaled padding on group rows.
		holder.title.setPadding(10, 5, 10, 5);
		container.setBackgroundResource(R.drawable.xml_list_item_child_bg);
		return container;
	}
}
