/*
 * Holds one result tag (name, background colour, text colour and image) that Gson fills from the
 * JSON keys in the annotations and that can be passed between Android components as a Parcel or
 * stored through Java serialization. The getters turn a missing value into an empty string, so
 * callers need no null checks. The parcel constructor reads the four fields back in exactly the
 * order writeToParcel writes them.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultTag implements Serializable, Parcelable
{

	@SerializedName("bg_colour")
	@Expose
	private String bgColour;
	@SerializedName("tag_name")
	@Expose
	private String tagName;
	@SerializedName("txt_colour")
	@Expose
	private String txtColour;
	@SerializedName("tag_image")
	@Expose
	private String tagImage;
	private final static long serialVersionUID = 1906190985152798973L;

	/**
	 * Null becomes "" here and in the other three getters, so a tag whose JSON lacks "bg_colour"
	 * gives "" rather than null.
	 */
	public String getBgColour() {
		return bgColour == null ? "" : bgColour;
	}

	public String getTagName() {
		return tagName == null ? "" : tagName;
	}

	public String getTagImage() {
		return tagImage == null ? "" : tagImage;
	}

	public String getTxtColour() {
		return txtColour == null ? "" : txtColour;
	}

	public static final Creator<ResultTag> CREATOR = new Creator<ResultTag>()
	{
		public ResultTag createFromParcel(Parcel in)
		{
			return new ResultTag(in);
		}

		public ResultTag[] newArray(int size)
		{
			return (new ResultTag[size]);
		}
	};

	/**
	 * The order must stay tagName, bgColour, txtColour, tagImage, matching writeToParcel; a value
	 * written as null comes back as null and is later turned into "" by the getter.
	 */
	protected ResultTag(Parcel in)
	{
		this.tagName = (String) in.readValue((String.class.getClassLoader()));
		this.bgColour = (String) in.readValue((String.class.getClassLoader()));
		this.txtColour = (String) in
				.readValue((String.class.getClassLoader()));
		this.tagImage = (String) in.readValue((String.class.getClassLoader()));
	}

	public ResultTag()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(tagName);
		dest.writeValue(bgColour);
		dest.writeValue(txtColour);
		dest.writeValue(tagImage);
	}
	public String getText() {
		return getTagName();
	}

	public String getImageUrl() {
		return getTagImage();
	}

	public String getBgColor() {
		return getBgColour();
	}

	public String getTextColor() {
		return getTxtColour();
	}
}
