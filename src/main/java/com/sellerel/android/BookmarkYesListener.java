package com.sellerel.android;

import android.content.DialogInterface;

final class BookmarkYesListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the bookmark click listener */
	final BookmarkDoctorClickListener parent;
	
	
	/** 
	 * @see constructor (com.sellerel.android.BookmarkDoctorClickListener)
	 * @param row local instance of the bookmark click listener */
	BookmarkYesListener(BookmarkDoctorClickListener row) {
		
		this.parent = row;
	}
	
	
	/** bookmark the doctor of the shown prescription */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// requestSaveDoctor is static and takes the details activity, reached through the click
		// listener that built this dialog.
		ActivityPrescriptionsDetails.requestSaveDoctor(this.parent.details);
	}
}
