/*
 * Row click handler that passes the adapter's activity and the row position it was built with to
 * the doctor edit screen.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorEditClickListener
implements android.view.View.OnClickListener {

	final DoctorListAdapter owner;
	final int position;
	
	DoctorEditClickListener(DoctorListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
		
	@Override
	public final void onClick(View v) {
		ActivityManageDoctors.editDoctor(owner.activity, position);
	}
}
