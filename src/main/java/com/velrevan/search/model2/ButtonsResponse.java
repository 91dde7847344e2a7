/*
 * Reads a btn_val JSON array into ButtonItem entries, each with a name, a type and a url, and
 * exposes them only through getters.
 */
package com.velrevan.search.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ButtonsResponse
{
	@Expose
	@SerializedName("btn_val")
	ArrayList<ButtonItem> buttons;
	
	public class ButtonItem
	{
		@Expose
		@SerializedName("name")
		String name;
		
		@Expose
		@SerializedName("type")
		String type;
		
		@Expose
		@SerializedName("url")
		String url;
		
		public String getName() {
			return name;
		}
		
		public String getType() {
			return type;
		}
		
		public String getUrl() {
			return url;
		}
	}
	
	/**
	 * Null when the JSON lacks btn_val.
	 */
	public ArrayList<ButtonItem> getButtons() {
		return buttons;
	}
}
