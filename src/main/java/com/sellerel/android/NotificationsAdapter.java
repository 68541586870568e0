/*
 * Fills the notification drawer list straight from the static parallel lists in XmlRequestBuilder.
 * The row count is the number of ids, and each row shows the title and message at its index, with
 * an icon and background chosen by its type, matched without regard to case. Rows are recycled
 * through NotificationViewHolder tags. Each bind attaches a new NotificationItemClickListener
 * carrying the current position, which confirms the tapped entry and removes it.
 */
package com.sellerel.android;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

public final class NotificationsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final ActivityHomePage homePage;

    public NotificationsAdapter(ActivityHomePage page, Context context) {
        this.homePage = page;
        // Also stores the given context in the home page; the click listener and request task use
        // homePage.context to build intents and messages.
        this.homePage.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // getView reads titles, messages and types at the same position, so those lists must be at
        // least this long.
        return XmlRequestBuilder.notificationIdList.size();
    }

    @Override
    public final Object getItem(int position) {
        return XmlRequestBuilder.notificationIdList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids must be numeric text; a non-numeric id makes parseLong throw NumberFormatException.
        return Long.parseLong(XmlRequestBuilder.notificationIdList.get(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;

        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.panel_list_item_icon_two_lines, parent, false);
            viewHolder = new NotificationViewHolder(this);

            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.llCloseNotification);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
            viewHolder.mainText = (TextView) convertView.findViewById(R.id.maintext);
            viewHolder.options = (ImageView) convertView.findViewById(R.id.ivOptions);
            viewHolder.subText = (TextView) convertView.findViewById(R.id.subtext1);
            viewHolder.subText.setSingleLine(false);

            // API level 14 and above gets one rounded drawable, older levels a separate variant;
            // the options icon below follows the same split.
            if (Build.VERSION.SDK_INT >= 14) {
                viewHolder.layout.setBackgroundResource(R.drawable.layer_black_right_rounded);
            } else {
                viewHolder.layout.setBackgroundResource(R.drawable.layer_black_right_rounded_below_sdk_4);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }

        viewHolder.mainText.setText(XmlRequestBuilder.notificationTitleList.get(position));
        viewHolder.subText.setText(XmlRequestBuilder.notificationMessageList.get(position));

        if (Build.VERSION.SDK_INT >= 14) {
            viewHolder.options.setBackgroundResource(R.drawable.layer_grey_black_rounded);
        } else {
            viewHolder.options.setBackgroundResource(R.drawable.layer_grey_black_rounded_low_sdk);
        }

        // "offers", "rx_coupon" and any unmatched type, such as "enroll" or "survey", share the
        // coupon icon.
        if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("informational")) {
            viewHolder.options.setImageResource(R.drawable.icon_info_notification);
        } else if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("offers")
                || XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("rx_coupon")) {
            viewHolder.options.setImageResource(R.drawable.icon_coupon_notification);
        } else if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("edu")) {
            viewHolder.options.setImageResource(R.drawable.icon_health_feed_notification);
        } else if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("msg")) {
            viewHolder.options.setImageResource(R.drawable.icon_message_notification);
        } else {
            viewHolder.options.setImageResource(R.drawable.icon_coupon_notification);
        }

        // "offers", "msg" and "informational" get the grey-white background; every other type,
        // including unknown ones, gets the white-grey one. Case is ignored, so "MSG" counts as
        // msg.
        if (XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("offers")
                || XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("msg")
                || XmlRequestBuilder.notificationTypeList.get(position).equalsIgnoreCase("informational")) {
            convertView.findViewById(R.id.llItem).setBackgroundResource(R.drawable.layer_grey_white_rounded);
        } else {
            convertView.findViewById(R.id.llItem).setBackgroundResource(R.drawable.layer_white_grey_5dp_radius);
        }

        // A new listener on every bind keeps the captured position current for recycled views;
        // keeping the old one would act on the row previously shown in that view.
        convertView.setOnClickListener(new NotificationItemClickListener(this, position));

        return convertView;
    }
}
