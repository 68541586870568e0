/*
 * Keeps a row's child views, found once at inflation and stored as the row's tag, so recycled rows
 * skip lookups.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NotificationViewHolder {
    LinearLayout layout;
    ImageView icon;
    TextView mainText;
    TextView subText;
    ImageView options;
    final NotificationsAdapter adapter;

    public NotificationViewHolder(NotificationsAdapter adapter) {
        this.adapter = adapter;
    }
}
