/*
 * Describes one element parsed by Gson, with styling strings, text, a placeholder, an id and a
 * list of units. Several JSON keys contain hyphens, so SerializedName maps them onto field names
 * that use underscores. Most getters turn a null field into "", but getId and getUnit return the
 * stored value as is. The fields are public, so code that reads them directly skips the fallback.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Node {
	/**
	 * The JSON key is spelled "action_ulr" and must match the key in the JSON exactly for Gson to
	 * fill this field.
	 */
	@SerializedName("action_ulr")
	@Expose
	public String action_ulr;
	@SerializedName("font-face")
	@Expose
	public String font_face;
	@SerializedName("font-colour")
	@Expose
	public String font_colour;
	/**
	 * Stays null when the key is absent; getUnit does not replace it with an empty list.
	 */
	@SerializedName("unit")
	@Expose
	public ArrayList<String> unit;
	@SerializedName("bg-color")
	@Expose
	public String bg_color;
	@SerializedName("placeholder")
	@Expose
	public String placeholder;
	@SerializedName("type")
	@Expose
	public String type;
	@SerializedName("text")
	@Expose
	public String text;
	@SerializedName("id")
	@Expose
	public String id;
	@SerializedName("lbl")
	@Expose
	public String lbl;

	public String getAction_ulr() {
		return action_ulr==null?"":action_ulr;
	}

	public void setAction_ulr(String action_ulr) {
		this.action_ulr = action_ulr;
	}

	public String getFont_face() {
		return font_face==null?"":font_face;
	}

	public void setFont_face(String font_face) {
		this.font_face = font_face;
	}

	public String getFont_colour() {
		return font_colour==null?"":font_colour;
	}

	public void setFont_colour(String font_colour) {
		this.font_colour = font_colour;
	}

	public ArrayList<String> getUnit() {
		return unit;
	}

	public void setUnit(ArrayList<String> unit) {
		this.unit = unit;
	}

	public String getBg_color() {
		return bg_color==null?"":bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	public String getPlaceholder() {
		return placeholder==null?"":placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getType() {
		return type==null?"":type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text==null?"":text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Unlike the other string getters, this returns null when no id was parsed.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLbl() {
		return lbl==null?"":lbl;
	}

	public void setLbl(String lbl) {
		this.lbl = lbl;
	}
}
