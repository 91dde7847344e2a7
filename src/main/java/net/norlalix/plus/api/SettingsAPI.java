/*
 * Declares typed key-value settings reached through an opaque config object that getConfigObject
 * returns for a type name. Each getter reads a named field from that object and takes a default
 * value argument, and contains tests whether a field is present.
 */
package net.norlalix.plus.api;

public interface SettingsAPI {
	
	public Object getConfigObject(String type);
	
	/**
	 * The editor's put and remove methods return the editor, so changes can be chained before
	 * commit, which reports a boolean.
	 */
	public SettingsEditor edit(Object cfg);
	
	public boolean contains(Object cfg, String fieldName);
	
	public boolean getBoolean(Object cfg, String fieldName, boolean defValue);
	
	public float getFloat(Object cfg, String fieldName, float defValue);
	
	public int getInt(Object cfg, String fieldName, int defValue);
	
	public String getString(Object cfg, String fieldName, String defValue);
	
	public long getLong(Object cfg, String fieldName, long defValue);
	
	public interface SettingsEditor {
		
		public boolean commit();
		
		public SettingsEditor putBoolean(String fieldName, boolean val);
		
		public SettingsEditor putFloat(String fieldName, float val);
		
		public SettingsEditor putInt(String fieldName, int val);
		
		public SettingsEditor putLong(String fieldName, long val);
		
		public SettingsEditor putString(String fieldName, String val);
		
		public SettingsEditor remove(String fieldName);
	}
	
}
