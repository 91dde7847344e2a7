/*
 * Gson model that pairs a type string with a BdWithQueData payload read from the "data" key.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Line{
	@SerializedName("type")
	@Expose
	public String type;
	@SerializedName("data")
	@Expose
	public BdWithQueData data;
}
