package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Shows the "Sort Order Preference" choices of ActivityAccountsNew, the current one preselected;
 * SortByChoiceListener applies the pick, which saveSettings sends later.
 */
final class SortByClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAccountsNew activity;

	SortByClickListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(activity.context.getString(R.string.lbSortBy));
			builder.setSingleChoiceItems(
				new ArrayAdapter<String>(activity.context, R.layout.list_item_menu,
					(String[]) XmlRequestBuilder.sortOrderOptions.get("display")),
				activity.sortOrderIndex,
				new SortByChoiceListener(activity));
			builder.show();
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent i = new Intent(activity.context, ActivityError.class);
			i.putExtra("severity", 0);
			activity.startActivity(i);
		}
	}
}
