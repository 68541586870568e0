/*
 * Holds a proxy list row's icon and label, kept as the row's tag.
 */
package com.sellerel.android.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView icon;
	TextView label;
}
