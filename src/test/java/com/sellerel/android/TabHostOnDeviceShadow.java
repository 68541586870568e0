package com.sellerel.android;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * A device's tab host puts each tab's indicator in its tab widget, where the screens look for it;
 * Robolectric's ShadowTabHost adds it to the host itself. Tabs whose content is an intent are shown
 * by the test as screens of their own (see CouponsTest.openTab).
 */
@Implements(TabHost.class)
public class TabHostOnDeviceShadow extends ShadowTabHost {
	@RealObject
	TabHost host;

	@Implementation
	@Override
	protected void addTab(TabHost.TabSpec tabSpec) {
		super.addTab(tabSpec);
		View indicator = Shadows.shadowOf(tabSpec).getIndicatorAsView();
		if (indicator != null) {
			host.removeView(indicator);
			host.getTabWidget().addView(indicator);
		}
	}
}
