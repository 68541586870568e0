/*
 * Feeds the bookmarked-pharmacy list of ActivityTransferRxSelectBookmarkedPharmacy, with one row
 * per entry of names and the matching subtexts entry beneath it. A marker icon appears only on the
 * row at the selected index. Rows are inflated once and then reused, with their child views cached
 * in a PharmacyListViewHolder stored as the view's tag.
 */
package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class BookmarkedPharmacyAdapter extends BaseAdapter {

	final ActivityTransferRxSelectBookmarkedPharmacy activity;
	private LayoutInflater mInflater;
	private String[] names;
	private String[] subtexts;
	/**
	 * -1 matches no row, so no icon would show; the constructor replaces it with tredIndex.
	 */
	private int selectedIndex = -1;
	/**
	 * Set to null by the constructor, which leaves every name grey; a true entry at a position
	 * turns that row's name red.
	 */
	private boolean[] resultIdentifier;

	public BookmarkedPharmacyAdapter(ActivityTransferRxSelectBookmarkedPharmacy activity, String[] names, String[] subtexts, int tredIndex) {
		super();
		this.activity = activity;
		this.mInflater = LayoutInflater.from(activity.context);
		this.names = names;
		this.subtexts = subtexts;
		this.selectedIndex = tredIndex;
		this.resultIdentifier = null;
	}

	/**
	 * The row count follows names alone, so subtexts must be at least as long or getView indexes
	 * past its end.
	 */
	public int getCount() {
		return this.names.length;
	}

	/**
	 * Returns the position itself rather than any row data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View _view, ViewGroup parent) {
		View view = _view;
		PharmacyListViewHolder holder;
		if (_view == null) {
			view = mInflater.inflate(R.layout.list_item_prescription_select_pharmacy, parent, false);
			holder = new PharmacyListViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.maintext);
			holder.subText = (TextView) view.findViewById(R.id.subtext1);
			holder.icon = (ImageView) view.findViewById(R.id.ivPrimary);
			view.setTag(holder);
		} else {
			holder = (PharmacyListViewHolder) view.getTag();
		}

		holder.nameText.setText(this.names[position]);
		if (this.resultIdentifier != null && this.resultIdentifier[position]) {
			holder.nameText.setTextColor(this.activity.getResources().getColor(R.color.red));
		} else {
			holder.nameText.setTextColor(this.activity.getResources().getColor(R.color.text_grey));
		}
		// An empty subtext hides the line. The visible state is set explicitly in the other branch
		// because a recycled view may arrive hidden.
		if (this.subtexts[position].equals("")) {
			holder.subText.setVisibility(View.GONE);
		} else {
			holder.subText.setText(this.subtexts[position]);
			holder.subText.setVisibility(View.VISIBLE);
		}

		if (position == this.selectedIndex) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return view;
	}

}
