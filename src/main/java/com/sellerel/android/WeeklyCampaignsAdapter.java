/*
 * Supplies list rows for weekly campaigns from three parallel string arrays, titles, subtitles and
 * details, all indexed by position. Each row is inflated once and then recycled. Its
 * CampaignViewHolder is kept in the view's tag, so id lookups happen only when a row is inflated.
 * Every row shows the same weekly ads icon.
 */
package com.sellerel.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

final class WeeklyCampaignsAdapter extends BaseAdapter {

	final ActivityWeeklyCampaigns activity;

    private LayoutInflater myInflater;

    /**
     * The row count comes from titles, so subtitles and details must be at least as long, or
     * getView throws for the higher positions.
     */
    private String[] titles;

    private String[] subtitles;

    private Context context;

    private String details[];

    private int iconResId;

    public WeeklyCampaignsAdapter(final ActivityWeeklyCampaigns activity, Context context, final String[] listTitles, 
    		String[] listSubTitles, String[] listDetails) {

    	this.activity = activity;

    	this.context = context;

        myInflater = LayoutInflater.from(this.context);

        iconResId = R.drawable.icon_weekly_ads;

        titles = listTitles;

        subtitles = listSubTitles;

        details = listDetails;
    }

    @Override
    public final int getCount() {
       return titles.length;
    }

    @Override
    public final Object getItem(final int position) {
        // Items are identified by position alone; the position itself is returned, not the row's
        // strings.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {

    	CampaignViewHolder holder;

        if (convertView == null) {

            convertView = myInflater.inflate(R.layout.list_item_icon_three_lines_new, parent, false);

            holder = new CampaignViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.iconimage);
            holder.mainText = (TextView) convertView.findViewById(R.id.maintext);
            holder.subText1 = (TextView) convertView.findViewById(R.id.subtext1);
            holder.subText2 = (TextView) convertView.findViewById(R.id.subtext2);

            convertView.setTag(holder);
        }
        else {
            holder = (CampaignViewHolder) convertView.getTag();
        }

        holder.mainText.setText(titles[position]);

        // An empty subtitle hides its line with GONE. The other branch must set VISIBLE again,
        // because a recycled row may have been hidden for an earlier item; details follow the same
        // rule.
        if (subtitles[position].equals("")) {
        	holder.subText1.setVisibility(View.GONE);
        }
        else {
        	holder.subText1.setVisibility(View.VISIBLE);
        	holder.subText1.setText(subtitles[position]);
        }

        if (details[position].equals("")) {
        	holder.subText2.setVisibility(View.GONE);
        }
        else {
        	holder.subText2.setVisibility(View.VISIBLE);
        	holder.subText2.setText(details[position]);
        }

        holder.icon.setImageResource(iconResId);

        return convertView;
    }
}
