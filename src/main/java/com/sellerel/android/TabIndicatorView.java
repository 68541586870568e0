/*
 * Custom tab header that inflates the tab_indicator layout into this LinearLayout and writes the
 * given text into its tab_label view.
 */
package com.sellerel.android;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public final class TabIndicatorView extends LinearLayout {

	public TabIndicatorView(Context paramContext, String tabLabel) {
		super(paramContext);
		View tabView = inflate(paramContext, R.layout.tab_indicator, this);
		// A layout without tab_label makes the setText below throw NullPointerException.
		TextView tabLabelView = (TextView) tabView.findViewById(R.id.tab_label);
		tabLabelView.setText(tabLabel);
	}

}
