/*
 * Declares a small database layer. A factory opens a named database as a SQLiteConnection, which
 * runs raw queries returning a SQLiteCursor, executes SQL and compiles SQLiteStatement objects for
 * bound execution. Connections, cursors and statements each expose close.
 */
package net.norlalix.plus.api;

public interface SQLiteAPI {


	public interface SQLiteConnection {
		
		public SQLiteCursor rawQuery(String sql, String[] args);
		
		public void close();
		
		public int getVersion();
		
		public void setVersion(int v);
		
		public SQLiteStatement compileStatement(String sql);
		
		public void execSQL(String sql);
		
		public void execSQLWithArgs(String sql, Object[] args);
		
		public boolean isClosed();
		
		public boolean isReadOnly();
		
		public boolean isDbLocked();
	}
	
	public interface SQLiteCursor {
		
		public String getString(int column);
		
		public long getInt(int column);
		
		public double getDouble(int column);
		
		/**
		 * Takes no column index; SQLiteAPIImpl reads column 1 here and column 0 in getBlob.
		 */
		public long getLong();
		
		public byte[] getBlob();
		
		public String[] getColumnNames();
		
		public boolean moveToFirst();
		
		public boolean moveToNext();
		
		public void close();
		
	}
	
	public interface SQLiteStatement {
		
		public void bindLong(int query, long val);
		
		/**
		 * bindNull and bindBlob take no index; SQLiteAPIImpl binds them at fixed positions 3 and
		 * 5.
		 */
		public void bindNull();
		
		public void bindString(int i, String v);
		
		public void bindBlob(byte[] v);
		
		public void execute();
		
		public void close();
	}
	
	public SQLiteConnection openOrCreateConnection(String name, boolean readonly);
	
	public SQLiteConnection openConnection(String name, boolean readonly);
	
}
