package com.sellerel.android;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for a button row.
 * Holds references to the icon, the text label,
 * the container layout, and the Button widget.
 */
final class ButtonRowViewHolder {
	
	/** The icon of the row */
    ImageView icon;
    
    /** The text label of the row */
    TextView label;
    
    /** The container layout of the row */
    LinearLayout container;
    
    /** The Button widget of the row */
    Button actionButton;

    /**
     * Constructor — stores a back-reference to the owning adapter.
     *
     * @param parent the RefillHistoryAdapter that creates this view holder
     */
    ButtonRowViewHolder(final RefillHistoryAdapter parent) {
    	// Only owner is set here. icon, label, container and actionButton start null, and the code
    	// that creates the holder must assign them before the row is bound.
    	owner = parent;
    }
    
    /** Back-reference to the adapter that created this view holder */
    final RefillHistoryAdapter owner;
}
