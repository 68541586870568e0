package com.sellerel.android.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Class serving as a container that keeps references to the view elements a row (ListView item) is composed
 * of, thus allowing smooth recycling of the row layout for performance.
 * 
 */
final class ViewHolder {
	/**
	 * Filled once per inflated row and read back through the row's tag, so findViewById runs only
	 * on inflation.
	 */
	ImageView icon;
	ImageView primaryIcon;
	TextView mainText;
	TextView subText1, subText2;
}
