/*
 * Row click handler that passes the adapter's activity and the row position it was built with to
 * the doctor delete confirmation.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorDeleteClickListener
implements android.view.View.OnClickListener {

	final DoctorListAdapter owner;
	final int position;
	
	DoctorDeleteClickListener(DoctorListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityManageDoctors.confirmDeleteDoctor(owner.activity, position);
	}
}
