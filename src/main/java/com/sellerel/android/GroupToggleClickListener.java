package com.sellerel.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Refill group label click listener. Toggles the expansion of the group in
 * the expandable list view.
 * 
 * @category Utilities
 */
final class GroupToggleClickListener implements View.OnClickListener {

	/** The application refill history adapter. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final RefillHistoryAdapter adapter;

	/** The expandable list view containing the group. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final ViewGroup group;

	/** The position of the group within the list. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final int position;

	/**
	 * Constructor.
	 * 
	 * @param adapter
	 *            The activity adapter.
	 *            @param group The parent view.
	 *            @param position Group position.
	 */
	GroupToggleClickListener(RefillHistoryAdapter adapter, ViewGroup group, int position) {
		// group must be the ExpandableListView itself, because it is cast to that type on every
		// click.
		this.adapter = adapter;
		this.group = group;
		this.position = position;
	}

	/**
	 * collapseGroup returns false when the group was already collapsed, so a single click either
	 * collapses the group or expands it.
	 */
	@Override
	public final void onClick(View v) {

		// Collapse the group, or expand it if it was not expanded.
		if (!((ExpandableListView) this.group).collapseGroup(this.position)) {
			((ExpandableListView) this.group).expandGroup(this.position);
		}

	}

}
