/*
 * Handles the delete icon of a saved-coupon row by opening a confirmation dialog for that row's
 * position. Yes hands this listener to CouponDeleteConfirmListener, which reads its adapter and
 * position, and No dismisses the dialog. Failures open the error screen.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class CouponDeleteClickListener implements View.OnClickListener {
	final CouponsSavedListAdapter adapter;
	final int position;

	CouponDeleteClickListener(CouponsSavedListAdapter a, int p) {
		adapter = a;

		position = p;
	}

	@Override
	public final void onClick(View v) {
		try {
			AlertDialog dialog = AppUtils.buildErrorDialog(adapter.activity.context, adapter.activity.context.getString(R.string.confDeleteCoupon));

			// The ids -1 and -2 are the dialog's positive and negative buttons.
			dialog.setButton(-1, adapter.activity.context.getString(R.string.btnYes), new CouponDeleteConfirmListener(this));
			dialog.setButton(-2, adapter.activity.context.getString(R.string.btnNo), new DialogDismissClickListener(this, dialog));

			dialog.show();
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

			Intent intent = new Intent(adapter.activity.context, ActivityError.class);

			intent.putExtra("severity", 0);

			adapter.activity.startActivity(intent);
		}
	}
}
