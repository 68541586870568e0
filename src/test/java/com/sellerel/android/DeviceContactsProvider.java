package com.sellerel.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts as the legacy provider (authority "contacts") keeps them: people with a
 * name, and their phones and contact methods under content://contacts/people/ID/….
 */
public final class DeviceContactsProvider extends ContentProvider {

	/** Every inserted row: its URI (people/ID, people/ID/phones/N, people/ID/contact_methods/N) and values. */
	public final List<Uri> uris = new ArrayList<Uri>();
	public final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The people: their ids, names and display names. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor people = new MatrixCursor(new String[] { "_id", "name", "display_name" });
		for (int i = 0; i < rows.size(); i++) {
			if (uris.get(i).getPathSegments().size() == 2) {
				people.addRow(new Object[] { uris.get(i).getLastPathSegment(), rows.get(i).getAsString("name"),
						rows.get(i).getAsString("name") });
			}
		}
		return people;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri row = Uri.withAppendedPath(uri, String.valueOf(rows.size() + 1));
		uris.add(row);
		rows.add(new ContentValues(values));
		return row;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
