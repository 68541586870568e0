/*
 * Shows the activity's brandLabels as a flat expandable list in which no group has children.
 * getGroupView inflates a fresh row on every call, styles its title and attaches a
 * BrandItemClickListener that holds the row's position. Because of that listener, a tap runs the
 * brand coupon request rather than expanding the group. Any exception while building a row opens
 * ActivityError and returns the view that was passed in.
 */
package com.sellerel.android;

import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class BrandsExpandableAdapter extends BaseExpandableListAdapter {
	final ActivityCouponBrands activity;
	
	private BrandsExpandableAdapter(ActivityCouponBrands activity) {
		this.activity = activity;
	}
	
	// Package-level access to the private constructor
	BrandsExpandableAdapter(ActivityCouponBrands activity, byte ignored) {
		this(activity);
	}
	
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// No group has children, so the child accessors return null or 0, and getChildView is
		// never needed for a real row.
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Group count and group labels both come from brandLabels, so every position from 0 to
		// length minus 1 is valid.
		return activity.brandLabels[groupPosition];
	}

	@Override
	public final int getGroupCount() {
		return activity.brandLabels.length;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded, View groupView, final ViewGroup parent) {
		View container = groupView;
		try {
	    	LayoutInflater mLayoutInflater = LayoutInflater.from(activity.context);
	    	// The recycled groupView is not reused; a new row is inflated on every call.
	    	container = mLayoutInflater.inflate(R.layout.list_item_two_lines_border, parent, false);
	    	BrandGroupHolder holder = new BrandGroupHolder(this);
	    	holder.title = (TextView) container.findViewById(R.id.maintext);
	    	container.setTag(holder);
	    	String text = getGroup(groupPosition).toString();
	    	holder.title.setText(text);
	    	holder.title.setTextAppearance(activity.context, R.style.tvGroupTextBlueBold);
	    	// Converts dp to pixels for the current screen. At density 2.0, for example, 5dp
	    	// becomes 10px and the 35dp used below becomes 70px.
	    	int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, activity.getResources().getDisplayMetrics());
	    	// Below API 18 the wide 35dp padding goes on the right; from 18 onward it goes on the
	    	// left.
	    	if (Build.VERSION.SDK_INT < 18) {
	    		holder.title.setPadding(padding, padding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, activity.getResources().getDisplayMetrics()), padding);
	    	} else {
	    		holder.title.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, activity.getResources().getDisplayMetrics()), padding, padding, padding);
	    	}
			container.setBackgroundResource(R.drawable.xml_list_item_bg);
			// The listener keeps groupPosition so that the tap can look up the brand id and name
			// at that index.
			container.setOnClickListener(new BrandItemClickListener(this, groupPosition));
			return container;
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
			// On failure the caller gets back its own groupView, which may be null.
			return container;
		}
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are simply the positions, so they stay stable only while brandLabels keeps its
		// order.
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}
}
