// Stand-in for com.millennialmedia.android.MMAdView, the Millennial Media banner ad view (an outside
// ad service; the SDK is discontinued and not available as a library). It shows nothing and makes
// no network calls.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

import java.util.Hashtable;

/**
 * An empty banner ad view.
 */
public class MMAdView extends View {

	/**
	 * @param apid the ad placement id
	 * @param adType the ad type name, e.g. "MMBannerAdBottom"
	 * @param refreshInterval seconds between ads
	 * @param metaData optional targeting data
	 */
	public MMAdView(Context context, String apid, String adType, int refreshInterval, Hashtable<String, String> metaData) {
		super(context);
	}
}
