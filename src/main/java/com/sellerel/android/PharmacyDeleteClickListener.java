/*
 * Row click handler that passes the adapter's activity and the row position it was created with to
 * the pharmacy delete confirmation.
 */
package com.sellerel.android;

import android.view.View;

final class PharmacyDeleteClickListener
implements android.view.View.OnClickListener {

	final ManagedPharmacyListAdapter owner;
	final int position;
	
	PharmacyDeleteClickListener(ManagedPharmacyListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {		
			ActivityManagePharmacies.confirmDeletePharmacy(owner.activity, position);
	}
}
