package com.sellerel.android;

import android.content.DialogInterface;

/**
 * No button handler. AlertDialog closes itself after a button click, so nothing else has to run.
 */
final class BookmarkNoListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the bookmark click listener */
	final BookmarkDoctorClickListener parent;
	
	
	/**
	 * @see constructor (com.sellerel.android.BookmarkDoctorClickListener)
	 * @param row local instance of the bookmark click listener */
	BookmarkNoListener(BookmarkDoctorClickListener row) {
		
		this.parent = row;
	}
	
	
	/** do not bookmark the doctor and do nothing instead */
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}
