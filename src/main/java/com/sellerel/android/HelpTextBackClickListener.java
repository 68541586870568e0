/*
 * On click, sets the flip grow and shrink transition animations and finishes the help text
 * activity.
 */
package com.sellerel.android;

import android.view.View;

import com.winndixie.rx.android.R;

final class HelpTextBackClickListener implements View.OnClickListener {
	final ActivityHelpText activity;

	HelpTextBackClickListener(final ActivityHelpText activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.overridePendingTransition(R.anim.flip_grow_from_middle,
				R.anim.flip_shrink_to_middle);
		activity.finish();
	}
}
