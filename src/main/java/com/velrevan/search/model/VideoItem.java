/*
 * Describes a video or link preview read by Gson: host, a video id, image URL, title, URL,
 * description and pixel size. Many getters are alias names for the same fields, so link cards can
 * read them as title, subheading, footer and image. The parcel order differs from the declaration
 * order: imageUrl, title, url, description, host, youtubeId, width, height.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable, Parcelable
{
	/**
	 * Starts as an empty string; getSubtitle and getFooter both return it.
	 */
	@Expose
	@SerializedName("host")
	private String host = "";
	/**
	 * Read by getVideoId; parcelled in sixth position.
	 */
	@SerializedName("youtubeid")
	@Expose
	private String youtubeId = "";
	@SerializedName("image_url")
	@Expose
	private String imageUrl;
	@SerializedName("title")
	@Expose
	private String title;
	/**
	 * getUrl, getVideoUrl and getLinkUrl all return this field.
	 */
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("desc")
	private String description;
	/**
	 * 0 when the JSON lacks the key. It is parcelled as a boxed Integer and unboxed on read, as
	 * height is.
	 */
	@Expose
	@SerializedName("width")
	private int width;
	@Expose
	@SerializedName("height")
	private int height;

	public VideoItem()
	{
	}

	public String getDescription()
	{
		return this.description;
	}

	public int getHeight()
	{
		return this.height;
	}

	public String getHost()
	{
		return this.host;
	}

	public String getImageUrl()
	{
		return this.imageUrl;
	}

	public String getTitle()
	{
		return this.title;
	}

	public String getUrl()
	{
		return this.url;
	}

	public String getVideoUrl()
	{
		return getUrl();
	}

	public String getVideoId()
	{
		return this.youtubeId;
	}

	public String getThumbnailUrl()
	{
		return getImageUrl();
	}

	public int getWidth()
	{
		return this.width;
	}

	public void setDescription(String paramString)
	{
		this.description = paramString;
	}

	public void setHeight(int paramInt)
	{
		this.height = paramInt;
	}

	public void setHost(String paramString)
	{
		this.host = paramString;
	}

	public void setImageUrl(String paramString)
	{
		this.imageUrl = paramString;
	}

	public void setTitle(String paramString)
	{
		this.title = paramString;
	}

	public void setUrl(String paramString)
	{
		this.url = paramString;
	}

	public void setWidth(int paramInt)
	{
		this.width = paramInt;
	}

	/**
	 * Reads in writeToParcel's order, not the declaration order. Swapping any two String reads
	 * would put each value in the other's field without any error.
	 */
	protected VideoItem(Parcel paramParcel)
	{
		this.imageUrl = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.title = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.url = ((String) paramParcel.readValue(String.class.getClassLoader()));
		this.description = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.host = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		this.youtubeId = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
		// Width and height were written boxed and are never null, so the cast and intValue
		// succeed. Integer.TYPE has a null class loader, which the Integer type tag does not need.
		this.width = ((Integer) paramParcel.readValue(Integer.TYPE
				.getClassLoader())).intValue();
		this.height = ((Integer) paramParcel.readValue(Integer.TYPE
				.getClassLoader())).intValue();
	}

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeValue(this.imageUrl);
		paramParcel.writeValue(this.title);
		paramParcel.writeValue(this.url);
		paramParcel.writeValue(this.description);
		paramParcel.writeValue(this.host);
		paramParcel.writeValue(this.youtubeId);
		paramParcel.writeValue(Integer.valueOf(this.width));
		paramParcel.writeValue(Integer.valueOf(this.height));
	}

	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>()
	{
		public VideoItem createFromParcel(Parcel paramAnonymousParcel)
		{
			return new VideoItem(paramAnonymousParcel);
		}

		public VideoItem[] newArray(int paramAnonymousInt)
		{
			return new VideoItem[paramAnonymousInt];
		}
	};

	public String getLinkUrl()
	{
		return this.url;
	}

	/**
	 * Returns the host, while getSubheading returns the description; the two names are not
	 * interchangeable.
	 */
	public String getSubtitle()
	{
		return this.host;
	}

	public String getImage()
	{
		return getImageUrl();
	}

	/** The link card read as a title, a subheading (the description), a footer (the host) and an image. */
	public String getLinkTitle()
	{
		return this.title;
	}

	public String getHeading()
	{
		return this.title;
	}

	public String getSubheading()
	{
		return this.description;
	}

	public String getFooter()
	{
		return this.host;
	}

	public String getLinkImage()
	{
		return this.imageUrl;
	}
}
