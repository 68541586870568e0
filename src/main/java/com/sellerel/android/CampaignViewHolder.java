/*
 * Caches one campaign row's icon and three text views so WeeklyCampaignsAdapter can reuse them.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

final class CampaignViewHolder {

	ImageView icon;
	TextView mainText;
	TextView subText1;
	TextView subText2;

}
