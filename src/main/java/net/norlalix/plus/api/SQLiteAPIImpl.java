/*
 * Implements SQLiteAPI on Android's SQLiteDatabase. Each connection, cursor and statement wraps
 * the platform object and forwards calls to it, and a wrapper factory returns null when the
 * platform returns null. The app object is used only to open or create databases by name in its
 * private storage.
 */
package net.norlalix.plus.api;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrevan.search.VectorApp;

public class SQLiteAPIImpl implements SQLiteAPI {

	private VectorApp app;
	public SQLiteAPIImpl(VectorApp app){
		this.app = app;
	}

	public class SQLiteDatabaseWrapper implements SQLiteConnection {

		SQLiteDatabase db;
		public SQLiteDatabaseWrapper(SQLiteDatabase db) {
			this.db = db;
		}

		@Override
		public final int getVersion() {
			return db.getVersion();
		}

		@Override
		public final void close() {
			db.close();
		}

		@Override
		public final void setVersion(int v) {
			db.setVersion(v);
		}

		@Override
		public final void execSQL(String sql) {
			db.execSQL(sql);
		}

		@Override
		public final void execSQLWithArgs(String sql, Object[] args) {
			db.execSQL(sql, args);
		}

		@Override
		public final boolean isReadOnly() {
			return db.isReadOnly();
		}

		@Override
		public final boolean isDbLocked() {
			return db.isDbLockedByOtherThreads();
		}

		@Override
		public final boolean isClosed() {
			return !db.isOpen();
		}

		/**
		 * The returned wrapper captures the platform cursor, so closing the wrapper closes that
		 * cursor; getInt widens the platform int to long.
		 */
		@Override
		public final SQLiteCursor rawQuery(String sql, String[] args) {
			final Cursor cursor = db.rawQuery(sql, args);
			return cursor == null ? null : new SQLiteCursor() {
				public final String getString(int column) {
					return cursor.getString(column);
				}

				public final long getInt(int column) {
					return cursor.getInt(column);
				}

				public final String[] getColumnNames() {
					return cursor.getColumnNames();
				}

				public final boolean moveToFirst() {
					return cursor.moveToFirst();
				}

				public final boolean moveToNext() {
					return cursor.moveToNext();
				}

				public final void close() {
					cursor.close();
				}

				public final double getDouble(int column) {
					return cursor.getDouble(column);
				}

				// Reads fixed column 1, so the query must place the wanted value second; getBlob
				// likewise reads column 0.
				public final long getLong() {
					return cursor.getLong(1);
				}

				public final byte[] getBlob() {
					return cursor.getBlob(0);
				}
			};
		}

		@Override
		public final SQLiteStatement compileStatement(String sql) {
			final android.database.sqlite.SQLiteStatement statement = db.compileStatement(sql);
			return statement == null ? null : new SQLiteStatement() {
				public final void execute() {
					statement.execute();
				}

				public final void bindString(int i, String v) {
					statement.bindString(i, v);
				}

				// Binds null at parameter index 3 whatever the statement, and bindBlob uses index
				// 5; SQLite parameter indexes start at 1.
				public final void bindNull() {
					statement.bindNull(3);
				}

				public final void bindLong(int query, long val) {
					statement.bindLong(query, val);
				}

				public final void bindBlob(byte[] v) {
					byte[] b = v;
					statement.bindBlob(5, b);
				}

				public final void close() {
					statement.close();
				}
			};
		}

	}

	@Override
	public SQLiteConnection openOrCreateConnection(String name, boolean readonly) {
		SQLiteDatabase db = app.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		// For a read-only request, the database is first opened or created by name, which creates
		// the file if needed. It is then closed and reopened read-only at its resolved path.
		if (readonly && db != null) {
			String path = db.getPath();
			db.close();
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		}
		return db == null ? null : new SQLiteDatabaseWrapper(db);
	}

	@Override
	public SQLiteConnection openConnection(String name, boolean readonly) {
		// Unlike openOrCreateConnection, name is passed straight to openDatabase as a path, with
		// no create flag, so an absent file is not created.
		SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(name, null, readonly ? (android.database.sqlite.SQLiteDatabase.OPEN_READONLY) : (android.database.sqlite.SQLiteDatabase.OPEN_READWRITE));
		return db == null ? null : new SQLiteDatabaseWrapper(db);
	}

}
