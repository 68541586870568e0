package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Writes the choice straight into the activity. It is only checked and sent when the save button
 * runs.
 */
final class RefillDaysItemClickListener implements
		AdapterView.OnItemClickListener {
	
	/** Back-reference to the click listener that opened this dialog; provides access to the activity and the TextView to update */
	final RefillDaysClickListener owner;
	
	/** The dialog to dismiss after the user selects an item */
	final Dialog dialog;

    /**
     * Constructor — stores references to the parent click listener
     * and the dialog to dismiss after selection.
     *
     * @param parent the click listener that owns this dialog
     * @param parentDialog the dialog to dismiss after selection
     */
    RefillDaysItemClickListener(
    		final RefillDaysClickListener parent, final Dialog parentDialog) {
        owner = parent;
        dialog = parentDialog;
    }

    /**
     * User selected an entry — updates the TextView with the chosen label
     * and stores the 1-based position in the activity's remindBeforeDays
     * field for later use when saving the reminder settings.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        // The label comes from dayLabels but the stored value is position + 1, so they agree only
        // if dayLabels[i] names i + 1 days. For example, position 2 stores "3".
        owner.valueView.setText(owner.activity
                .dayLabels[position]);
        // store the 1-based day count
        owner.activity.remindBeforeDays = "" + (position + 1);
        dialog.dismiss();
    }
}
