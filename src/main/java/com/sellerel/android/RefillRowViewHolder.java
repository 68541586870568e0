package com.sellerel.android;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for a refill history row.
 * Holds references to the TextViews and LinearLayouts in a single row.
 */
final class RefillRowViewHolder {
	
    /**
     * All view fields start null and only owner is set in this class. Whoever creates the holder
     * must assign the views before use.
     */
    TextView titleView;
    
    TextView subtitleView;
    
    TextView dateView;
    
    TextView countView;
    
    TextView statusView;
    
    TextView detailView;
    
    TextView noteView;
    
    TextView actionView;
    
    LinearLayout rowContainer;
    
    LinearLayout detailContainer;
    
    LinearLayout actionContainer;

    /**
     * Constructor — stores a back-reference to the owning adapter.
     *
     * @param parent the RefillHistoryAdapter that creates this view holder
     */
    RefillRowViewHolder(final RefillHistoryAdapter parent) {
    	// The owner is fixed at construction.
    	owner = parent;
    }
    
    /** Back-reference to the adapter that created this view holder */
    final RefillHistoryAdapter owner;
}
