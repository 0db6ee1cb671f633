package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It holds the contacts inserted into it (display_name, the number, data1, and a photo, data15)
 * and answers the queries that the app makes: the Phone list, ordered as asked, the PhoneLookup
 * filter by number (phone_lookup/NUMBER), and a contact's photo (contacts/ID/photo), with the columns
 * asked for.
 */
public class ContactsProvider extends ContentProvider
{
	private final List<ContentValues> contacts = new ArrayList<>();

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		ContentValues contact = new ContentValues(values);
		contact.put(Phone._ID, contacts.size() + 1);
		contacts.add(contact);
		return ContentUris.withAppendedId(uri, contacts.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
		String id = uri.getPathSegments().get(0).equals("contacts") ? uri.getPathSegments().get(1) : null;
		List<ContentValues> rows = new ArrayList<>();
		for (ContentValues contact : contacts)
			if ((!lookup || PhoneNumberUtils.compare(contact.getAsString(Phone.NUMBER), uri.getLastPathSegment()))
					&& (id == null || id.equals(contact.getAsString(Phone._ID))))
				rows.add(contact);
		if (sortOrder != null)
		{
			// "column [ASC|DESC]"
			final String[] order = sortOrder.trim().split("\\s+");
			Collections.sort(rows, (a, b) -> a.getAsString(order[0]).compareToIgnoreCase(b.getAsString(order[0])));
			if (order.length > 1 && order[1].equalsIgnoreCase("DESC"))
				Collections.reverse(rows);
		}
		String[] columns = projection != null ? projection : new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : rows)
		{
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++)
				values[i] = row.get(columns[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
