/*
 * Describes one image: a name, caption, thumbnail and an aspect ratio kept as text. Gson reads it
 * from JSON, and a parcel carries it as four strings in declaration order.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageItem implements Serializable, Parcelable
{
	/**
	 * Java serialization compares this value when reading a stored object, so changing it breaks
	 * loading earlier serialized ImageItems.
	 */
	private static final long serialVersionUID = -7540693774129477175L;
	@SerializedName("name")
	@Expose
	private String name;
	@Expose
	@SerializedName("caption")
	private String caption;
	@Expose
	@SerializedName("thumbnail")
	private String thumbnail;
	/**
	 * Defaults to the text "0.8" when built with the no-argument constructor and the key is
	 * absent. The value stays a string, so any numeric use must parse it.
	 */
	@SerializedName("aspect_ratio")
	@Expose
	private String aspectRatio = "0.8";

	public ImageItem()
	{
	}

	public String getAspectRatio()
	{
		return this.aspectRatio;
	}

	public String getCaption()
	{
		return this.caption;
	}

	public String getName()
	{
		return this.name;
	}

	public void setAspectRatio(String paramString)
	{
		this.aspectRatio = paramString;
	}

	public void setCaption(String paramString)
	{
		this.caption = paramString;
	}

	public void setName(String paramString)
	{
		this.name = paramString;
	}

	public void setThumbnail(String paramString)
	{
		this.thumbnail = paramString;
	}

	/**
	 * Reads name, caption, thumbnail and aspect ratio in writeToParcel's order. A written null,
	 * even for aspectRatio, comes back as null instead of "0.8".
	 */
	protected ImageItem(Parcel paramParcel)
	{
		this.name = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.caption = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.thumbnail = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.aspectRatio = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
	}

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeValue(this.name);
		paramParcel.writeValue(this.caption);
		paramParcel.writeValue(this.thumbnail);
		paramParcel.writeValue(this.aspectRatio);
	}

	public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>()
	{
		public ImageItem createFromParcel(Parcel paramAnonymousParcel)
		{
			return new ImageItem(paramAnonymousParcel);
		}

		public ImageItem[] newArray(int paramAnonymousInt)
		{
			return new ImageItem[paramAnonymousInt];
		}
	};

	public int describeContents()
	{
		return 0;
	}
}
