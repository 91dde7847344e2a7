/*
 * Holds one highlight entry for a result (tag text and its colour, quick text, description, icon
 * and quotes), filled by Gson from the annotated JSON keys and movable as a Parcel or through
 * serialization. The getters return stored values unchanged, so any key absent from the JSON reads
 * as null. The parcel constructor reads the six strings in exactly the order writeToParcel writes
 * them.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultHighlight implements Serializable, Parcelable
{

	@SerializedName("tagText")
	@Expose
	private String tagText;
	@SerializedName("quickText")
	@Expose
	private String quickText;
	@SerializedName("desc")
	@Expose
	private String desc;
	@SerializedName("icon")
	@Expose
	private String icon;
	@SerializedName("tagTextColor")
	@Expose
	private String tagTextColor;
	@SerializedName("quotes")
	@Expose
	private String quotes;
	private String textSize;
	private String subText;
	private String subTextSize;
	private String logoUrl;
	private final static long serialVersionUID = 506559214231382312L;

	public String getDesc()
	{
		return desc;
	}
	
	public String getIcon() {
		return icon;
	}

	public String getQuickText(){
		return quickText;
	}
	
	public String getQuotes() {
		return quotes;
	}
	
	public String getTagText() {
		return tagText;
	}
	
	public String getTagTextColor() {
		return tagTextColor;
	}
	

	public static final Creator<ResultHighlight> CREATOR = new Creator<ResultHighlight>()
	{
		public ResultHighlight createFromParcel(Parcel in)
		{
			return new ResultHighlight(in);
		}

		public ResultHighlight[] newArray(int size)
		{
			return (new ResultHighlight[size]);
		}

	}
			;

	/**
	 * Changing the order on only one side would shift later values into the wrong fields: if
	 * writeToParcel dropped quickText, desc would be read into quickText and icon into desc.
	 */
	protected ResultHighlight(Parcel in )
	{
		this.tagText = ((String) in.readValue((String.class.getClassLoader())));
		this.quickText = ((String) in.readValue((String.class.getClassLoader())));
		this.desc = ((String) in.readValue((String.class.getClassLoader())));
		this.icon = ((String) in.readValue((String.class.getClassLoader())));
		this.tagTextColor = ((String) in.readValue((String.class.getClassLoader())));
		this.quotes = ((String) in.readValue((String.class.getClassLoader())));
		this.textSize = ((String) in.readValue((String.class.getClassLoader())));
		this.subText = ((String) in.readValue((String.class.getClassLoader())));
		this.subTextSize = ((String) in.readValue((String.class.getClassLoader())));
		this.logoUrl = ((String) in.readValue((String.class.getClassLoader())));
	}

	public ResultHighlight()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * writeValue tags each value with its type, so a null string is written and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(tagText);
		dest.writeValue(quickText);
		dest.writeValue(desc);
		dest.writeValue(icon);
		dest.writeValue(tagTextColor);
		dest.writeValue(quotes);
		dest.writeValue(textSize);
		dest.writeValue(subText);
		dest.writeValue(subTextSize);
		dest.writeValue(logoUrl);
	}
	/** The bold lead of an info line: the tag text. */
	public String getTitle() {
		return getTagText();
	}

	public String getTitleColor() {
		return getTagTextColor();
	}

	/** The rest of the line: the description. */
	public String getText() {
		return getDesc();
	}

	public String getIconUrl() {
		return getIcon();
	}

	/** Text size of the line in sp, as text. */
	public String getTextSize() {
		return textSize;
	}

	public String getSubText() {
		return subText;
	}

	public String getSubTextSize() {
		return subTextSize;
	}

	public String getLogoUrl() {
		return logoUrl;
	}
}
