/*
 * Holds one specification group: its title, its raw JSON array, and the label-to-value map the
 * adapter shows.
 */
package com.velrevan.search.shopfront;

import java.util.LinkedHashMap;

import org.json.JSONArray;

public class SpecificationsModel {
	
	String title;
	JSONArray specArray;
	LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
	
	
	public SpecificationsModel() {
		super();
		// The title starts empty, and specArray stays null until the parser sets it; the adapter
		// checks specArray for null.
		title="";
	}
}
