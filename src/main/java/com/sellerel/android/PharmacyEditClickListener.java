package com.sellerel.android;

import android.view.View;

/**
 * Opens the nickname dialog for the pharmacy of the tapped row.
 */
final class PharmacyEditClickListener
implements android.view.View.OnClickListener {

	final ManagedPharmacyListAdapter owner;
	final int position;
	
	PharmacyEditClickListener(ManagedPharmacyListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityManagePharmacies.editNickname(owner.activity, position);
	}
}
