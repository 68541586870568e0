/*
 * Adds a contact to the legacy Contacts provider from intent extras: name, notes, starred flag,
 * phone, fax and address. It skips the add if a person with the same name already exists. onCreate
 * scans People for a matching name or display name. With no match it calls addContact; otherwise
 * it shows a Yes/No dialog handled by ContactsRefreshListener and ContactsSearchListener.
 * addContact inserts the person row, then the child rows, stopping at the first insert that
 * returns null. finishWithStatus always returns RESULT_OK, so the caller tells success from
 * failure only by the statusMessage text.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.Contacts.People;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

public class ActivityContactsContentProvider extends Activity {
	
	private Context context;
	private String docName;
	private String docNotes;
	private String docStarred;
	private String docPhone;
	private String docFax;
	private String docAddress;
	private String alertMessage;
	private String errorMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			docName = getIntent().getExtras().getString("docName");
			docNotes = getIntent().getExtras().getString("docNotes");
			docStarred = getIntent().getExtras().getString("docStarred");
			docPhone = getIntent().getExtras().getString("docPhone");
			docFax = getIntent().getExtras().getString("docFax");
			docAddress = getIntent().getExtras().getString("docAddress");
			// Both messages are built before any provider work. An exception thrown before
			// errorMessage is assigned reaches the outer catch with a null message.
			alertMessage = String.format(context.getString(R.string.alertAddToContacts), docName);
			errorMessage = String.format(context.getString(R.string.errorAddToContacts), docName);
			
			// Fetches every People row with all columns and matches in Java rather than with a
			// selection.
			Cursor nameCursor = getContentResolver().query(People.CONTENT_URI, null, null, null, null);
			boolean alreadyAdded = false;
			try {
			// If query returns null, moveToFirst throws. The finally block then skips close, and
			// the outer catch finishes with errorMessage.
			if (nameCursor.moveToFirst()) {
				int nameIndex = nameCursor.getColumnIndex(People.NAME);
				int nameDisplayIndex = nameCursor.getColumnIndex(People.DISPLAY_NAME);
				// continue in a do-while jumps to the moveToNext condition, so the scan runs to
				// the last row even after a match; the outcome is the same.
				do {
					String pName = nameCursor.getString(nameIndex);
					String pNameDisplay = nameCursor.getString(nameDisplayIndex);
					// Matching is exact and case-sensitive, so "Smith" and "smith" count as
					// different people.
					if (pName != null && pName.equals(docName)) {
						alreadyAdded = true;
						continue;
					}
					if (pNameDisplay != null && pNameDisplay.equals(docName)) {
						alreadyAdded = true;
						continue;
					}
				} while (nameCursor.moveToNext());
			}
			} finally {
				if (nameCursor != null) {
					nameCursor.close();
				}
			}
			if (alreadyAdded == false) {
				addContact();
			} else {
				try {
					String confirmContactExistsMessage = String.format(context.getString(R.string.alertContactExists), docName);
					AlertDialog errorAlertDialog = AppUtils.buildErrorDialog(context, confirmContactExistsMessage);
					// setButton and setButton2 are the legacy positive and negative button
					// setters, giving Yes and No.
					errorAlertDialog.setButton(context.getString(R.string.btnYes), new ContactsRefreshListener(this));
					errorAlertDialog.setButton2(context.getString(R.string.btnNo), new ContactsSearchListener(this));
					errorAlertDialog.show();
				} catch (Exception ex) {
					finishWithStatus(errorMessage);
				}
			}
		} catch (Exception ex) {
			finishWithStatus(errorMessage);
		}
	}
	
	/**
	 * Inserts the person row first, because every child row needs its id. On success it finishes
	 * with alertMessage; on a null insert it finishes with errorMessage.
	 */
	final void addContact() {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(People.NAME, docName);
			// A null or non-numeric docStarred throws NumberFormatException here. That goes to the
			// error screen, not finishWithStatus.
			contentValues.put(People.STARRED, Integer.valueOf(docStarred));
			contentValues.put(People.NOTES, docNotes);

			Uri contactUri = getContentResolver().insert(People.CONTENT_URI, contentValues);
			// On any failed insert, rows inserted before it stay in the provider; no cleanup is
			// done.
			if (contactUri == null) {
				finishWithStatus(errorMessage);
				return;
			}
			Uri phoneUri = Uri.withAppendedPath(contactUri, People.Phones.CONTENT_DIRECTORY);
			contentValues.clear();
						
			// The person id is the last segment of the new row's URI; for example, a URI ending in
			// /people/42 gives "42".
			contentValues.put(Contacts.Phones.PERSON_ID, contactUri.getLastPathSegment());
			contentValues.put(People.Phones.TYPE, People.Phones.TYPE_WORK);
			contentValues.put(Contacts.Phones.NUMBER, docPhone);
			Uri mainNumberUri = getContentResolver().insert(phoneUri, contentValues);
			if (mainNumberUri == null) {
				finishWithStatus(errorMessage);
				return;
			}
			// An empty fax skips the fax row. A null docFax throws here and goes to the error
			// screen.
			if (!docFax.equals("")) {
				Uri phoneUri2 = Uri.withAppendedPath(contactUri, People.Phones.CONTENT_DIRECTORY);
				contentValues.clear();
							
				contentValues.put(Contacts.Phones.PERSON_ID, contactUri.getLastPathSegment());
				contentValues.put(People.Phones.TYPE, People.Phones.TYPE_FAX_WORK);
				contentValues.put(People.Phones.NUMBER, docFax);
				Uri secondaryNumberUri = getContentResolver().insert(phoneUri2, contentValues);
				if (secondaryNumberUri == null) {
					finishWithStatus(errorMessage);
					return;
				}
			}
			// A separate ContentValues holds the postal row, because contactMethods uses different
			// columns from phones.
			ContentValues contactMethodContentValues = new ContentValues();
			Uri postalUri = Uri.withAppendedPath(contactUri, People.ContactMethods.CONTENT_DIRECTORY);
			contactMethodContentValues.put(People.ContactMethods.KIND, Contacts.KIND_POSTAL);
			contactMethodContentValues.put(People.ContactMethods.TYPE, People.ContactMethods.TYPE_WORK);
			contactMethodContentValues.put(People.ContactMethods.DATA, docAddress);
			Uri postalMethodUri = getContentResolver().insert(postalUri, contactMethodContentValues);
			if (postalMethodUri == null) {
				finishWithStatus(errorMessage);
				return;
			}
			finishWithStatus(alertMessage);
		} catch (Exception ex) {
			ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
			Intent errorIntent = new Intent(context,ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}		
	}
	
	/**
	 * Always reports RESULT_OK with the message under statusMessage. The error path here only runs
	 * if finishing itself throws.
	 */
	final void finishWithStatus(String displayMessage) {
		try {
			Intent intent = new Intent();
			intent.putExtra("statusMessage", displayMessage);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} catch (Exception ex) {
			ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
			Intent errorIntent = new Intent(context,ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
}
