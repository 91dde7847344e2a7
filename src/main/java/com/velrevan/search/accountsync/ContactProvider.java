/*
 * Read-only content provider over the ORMLite contacts table. onCreate gets the DatabaseHelper and
 * a DAO. query treats the collection URI and the single-item URI alike and returns the raw cursor
 * for rows where relevant is 1 and removed is false. It ignores projection, selection, sort order
 * and the item id, and insert, delete and update change nothing.
 */
package com.velrevan.search.accountsync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.DatabaseHelper;

import java.sql.SQLException;

public class ContactProvider extends ContentProvider {


	private static final int CONTACTS = 1;
	private static final int CONTACTS_ID = 2;
	private static final UriMatcher uriMatcher;
	private RuntimeExceptionDao<ContactListModel, String> contactDao;
	private DatabaseHelper databaseHelper;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI("com.velrevan.search.accountsync", "contacts", CONTACTS);
		uriMatcher.addURI("com.velrevan.search.accountsync", "contacts/*", CONTACTS_ID);
	}

	@Override
	public String getType(Uri uri) {

		switch (uriMatcher.match(uri)) {
			case CONTACTS_ID:
				return "vnd.android.cursor.item/vnd.com.justdial.search.contact";
			case CONTACTS:
				return "vnd.android.cursor.dir/vnd.com.justdial.search.contact";
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	@Override
	public boolean onCreate() {

		// OpenHelperManager returns a shared, reference-counted helper instance.
		databaseHelper=OpenHelperManager.getHelper(getContext(),DatabaseHelper.class);
		contactDao=databaseHelper.getRuntimeExceptionDao(ContactListModel.class);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
			case CONTACTS:
			case CONTACTS_ID:
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		StatementBuilder<ContactListModel, String> qb = contactDao.queryBuilder();
		Where<ContactListModel, String> where = qb.where();
		try {

			// The iterator's raw results are cast to AndroidDatabaseResults to reach the
			// underlying SQLite cursor, which is returned as is rather than turned into model
			// objects.
			cursor = ((AndroidDatabaseResults) contactDao.iterator(where.eq("relevant", 1).and().eq("removed", false).prepare()).getRawResults()).getRawCursor();

		}catch (SQLException e){
			e.printStackTrace();
		}

		// Registers the request URI, so observers of it are told when a change to it is notified.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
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
