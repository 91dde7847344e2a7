/*
 * Mutable record of four public strings plus a JSON array of items.
 */
package com.velrevan.search.model;

import org.json.JSONArray;

public class CartHistoryModel {

	public String category;
	public String name;
	public String address;
	public String phone;
	public JSONArray items;

}
