/*
 * Feeds the patient-programs list from two pieces of the owning activity's state: the programIds
 * array sets the rows and their order, and programNodes maps each id to its XML node. Each row
 * shows the node's title, capitalized word by word, and a colored enrollment label chosen from the
 * node's status text. Rows are recycled through PatientProgramViewHolder stored as the view tag.
 * The constructor also writes the given context into activity.context, which every later getView
 * reads for strings and colors.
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

import com.sellerel.android.utils.XmlUtils;

import app.text.WordCapitalizer;

import org.w3c.dom.Node;

public final class PatientProgramsAdapter extends BaseAdapter {

	// Declarations
    final ActivityPatientPrograms activity;

    private LayoutInflater inflater;
    
    // Constructs
	public PatientProgramsAdapter(ActivityPatientPrograms mainActivity, Context context) {
		this.activity = mainActivity;
		// This overwrites the activity's shared context field, so other readers of
		// activity.context see this value too.
		this.activity.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	// Implements abstract methods of BaseAdapter class
	@Override
	public final int getCount() {
		// The row count follows programIds; a null array would throw here.
		return activity.programIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.programIds[position];
	}

	@Override
	public final long getItemId(int position) {
		// Ids must be numeric strings: "42" gives 42, while a non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(activity.programIds[position]);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The ViewHolder facilitates faster scrolling
		PatientProgramViewHolder holder;
		
		// A fresh row is inflated once and its views are cached in the holder; recycled rows reuse
		// the holder from their tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item, parent, false);
			holder = new PatientProgramViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivExpand);
			holder.mainText = (TextView) convertView.findViewById(R.id.tvMainText);
			holder.enrollStatus = (TextView) convertView.findViewById(R.id.tvEnroll);
			convertView.setTag(holder);
		} else {
			holder = (PatientProgramViewHolder) convertView.getTag();
		}
		
		// Each programIds entry must have a matching key in programNodes, or the lookup yields a
		// null node.
		holder.mainText.setText(WordCapitalizer.capitalizeWords(XmlUtils.getChildText((Node) activity.programNodes.get(activity.programIds[position]), "title")));
		
		// Status "1" is enrolled (green), "0" not enrolled (orange), "-2" opted out (red), "-4"
		// ended (grey); any other value clears the label's text.
		if (XmlUtils.getChildText((Node) activity.programNodes.get(activity.programIds[position]), "status").equalsIgnoreCase("1")) {
			holder.enrollStatus.setText(activity.context.getString(R.string.lbEnrolled));
			holder.enrollStatus.setTextColor(activity.context.getResources().getColor(R.color.green));
		} else if (XmlUtils.getChildText((Node) activity.programNodes.get(activity.programIds[position]), "status").equalsIgnoreCase("0")) {
			holder.enrollStatus.setText(activity.context.getString(R.string.lbNotEnrolled));
			holder.enrollStatus.setTextColor(activity.context.getResources().getColor(R.color.orange));
		} else if (XmlUtils.getChildText((Node) activity.programNodes.get(activity.programIds[position]), "status").equalsIgnoreCase("-2")) {
			holder.enrollStatus.setText(activity.context.getString(R.string.lbCampaignOptedOut));
			holder.enrollStatus.setTextColor(activity.context.getResources().getColor(R.color.red));
		} else if (XmlUtils.getChildText((Node) activity.programNodes.get(activity.programIds[position]), "status").equalsIgnoreCase("-4")) {
			holder.enrollStatus.setText(activity.context.getString(R.string.lbCampaignEnded));
			holder.enrollStatus.setTextColor(activity.context.getResources().getColor(R.color.grey));
		} else {
			// Clearing matters on recycled rows, which may still show the previous item's label;
			// the text color is left unchanged.
			holder.enrollStatus.setText("");
		}
			
		return convertView;
	}
  
}
