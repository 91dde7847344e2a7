package com.velrevan.utility;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Stores data as key-value pairs in a properties file in the app's gallery
 * folder. Data is saved, removed and retrieved through setProperty,
 * removeProperty and getProperty.
 * 
 * This class has been defined considering the input parameters as the valid parameters only
 */
public class StorageManager {
	/**
	 * A Property file to be created at the path of default image capture.
	 */
	private static File file;
	
	private static Properties properties=new Properties();
	
	private static InputStream inputStream=null;
	
	private static OutputStream outputStream=null;
	
	

	private static File getPropertiesFile() {
		File fileParent=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File mediaStorageDir = new File(fileParent.getAbsolutePath()+ com.velrevan.utility.Constants.galleryFolder);
		if(!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		return new File(mediaStorageDir.getAbsolutePath()+"/geocode.properties");
	}
	
	private static void loadProperties() {
		if(file==null) {
			file=getPropertiesFile();
		}
		if(!file.exists()) {
			return;
		}
		InputStream in=null;
		try {
			in=new FileInputStream(file);
			properties.load(in);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if(in!=null) {
				try {
					in.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * This method saves the key-value pair in the defined properties file.
	 * 
	 * @param key Key under which the value is saved.
	 * @param value Value to be saved in the defined default properties file.
	 */
	public static void setProperty(String key,String value){
		loadProperties();
		if(outputStream==null) {
			try {
				outputStream=new FileOutputStream(file);
				properties.setProperty(key, value);
				properties.store(outputStream,null);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if(outputStream!=null) {
					try {
						outputStream.close();
						outputStream=null;
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * @param key Key is the name for the value to be removed from the defined properties file.
	 * 
	 */
	public static void removeProperty(String key){
		loadProperties();
		try {
			outputStream=new FileOutputStream(file);
			properties.remove(key);
			properties.store(outputStream,null);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(outputStream!=null) {
				try {
					outputStream.close();
					outputStream=null;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Gets the total number of entries in properties file
	 * 
	 * @return size of property file
	 */
	public static int size() {
		loadProperties();
		return properties.size();
	}
	
	/**
	 * Gets the keys for the entries in properties file
	 * 
	 * @return Set of keys in property file
	 */
	public static Enumeration<Object> keys() {
		loadProperties();
		return properties.keys();
	}
	
	/**
	 * This method reads the value of property file as properties,for the given parameter {@code key} and return the same.
	 * When the Defined Default Property file is not existing at the defined location, certain errors might arise through 
	 * and you will have to take due care of the same.
	 * 
	 * @param key Expected key of which the Key-Value combination is to be retrieved from properties file.
	 * @return Associated value to the given key in the property file. In case the key doesn't exist in the property
	 * file, null will be returned
	 */
	public static String getProperty(String key){
		String value=null;
		if(file==null) {
			file=getPropertiesFile();
		}
		try {
			inputStream=new FileInputStream(file);
			properties.load(inputStream);
			value=properties.getProperty(key);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if(inputStream != null) {
				try {
					inputStream.close();
					inputStream=null;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}		
}
