/*
 * Holds one saved social post as mapped from JSON by Gson, with each field's key given by its
 * SerializedName. The same object can pass between Android components as a Parcelable:
 * writeToParcel writes every field in a fixed order, and the protected constructor, reached
 * through CREATOR, reads them back in that same order. Fields are read only through getters, and
 * no setters are shown.
 */
package com.velrevan.search.social.savedposts;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialFeedItem implements Serializable, Parcelable
{
	/**
	 * Fixed version id for Java serialization, so serialized copies stay readable while the class
	 * shape stays compatible.
	 */
	private static final long serialVersionUID = 5023326331980521003L;

	/**
	 * Android calls CREATOR to rebuild single items and arrays of items from a Parcel.
	 */
	public static final Creator<SocialFeedItem> CREATOR = new Creator<SocialFeedItem>()
	{
		@Override
		public SocialFeedItem createFromParcel(Parcel source)
		{
			return new SocialFeedItem(source);
		}

		@Override
		public SocialFeedItem[] newArray(int size)
		{
			return new SocialFeedItem[size];
		}
	};

	/**
	 * Reads must follow the exact order of writeToParcel; swapping two lines would put one field's
	 * value into another. Null fields come back as null, because writeValue records them as null.
	 */
	protected SocialFeedItem(Parcel in)
	{
		this.id = (Long) in.readValue(Integer.class.getClassLoader());
		this.name = (String) in.readValue(String.class.getClassLoader());
		this.dp = (String) in.readValue(String.class.getClassLoader());
		this.text = (String) in.readValue(String.class.getClassLoader());
		this.title = (String) in.readValue(String.class.getClassLoader());
		this.shareByMe = (Integer) in.readValue(Integer.class.getClassLoader());
		this.shareText = (String) in.readValue(String.class.getClassLoader());
		this.bname = (String) in.readValue(String.class.getClassLoader());
		this.docId = (String) in.readValue(String.class.getClassLoader());
		this.rating = (String) in.readValue(Integer.class.getClassLoader());
		this.mobile = (String) in.readValue(String.class.getClassLoader());
		this.imgUrl = (String) in.readValue(String.class.getClassLoader());
		this.type = (String) in.readValue(String.class.getClassLoader());
		this.sourceType = (String) in.readValue(String.class.getClassLoader());
		this.revId = (Long) in.readValue(Integer.class.getClassLoader());
		this.createdAt = (String) in.readValue(String.class.getClassLoader());
		this.shareUrl = (String) in.readValue(String.class.getClassLoader());
		this.data = (FeedRow) in.readValue(FeedRow.class.getClassLoader());
	}
	/**
	 * Expose marks the fields Gson includes when it is configured to require the annotation.
	 */
	@SerializedName("id")
	@Expose
	private Long id;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("dp")
	@Expose
	private String dp;

	@SerializedName("text")
	@Expose
	private String text;

	@SerializedName("title")
	@Expose
	private String title;

	/**
	 * The JSON key is "shareByme", cased differently from the field name.
	 */
	@SerializedName("shareByme")
	@Expose
	private Integer shareByMe;

	@SerializedName("share_text")
	@Expose
	private String shareText;

	@SerializedName("bname")
	@Expose
	private String bname;

	@SerializedName("docid")
	@Expose
	private String docId;

	/**
	 * The rating is kept as text; the adapter parses it and shows it only when it is above zero.
	 */
	@SerializedName("rating")
	@Expose
	private String rating;

	@SerializedName("mobile")
	@Expose
	private String mobile;

	@SerializedName("img_url")
	@Expose
	private String imgUrl;

	/**
	 * The type drives the adapter's subtitle and badge choices, for values such as post, rating,
	 * check-in or news.
	 */
	@SerializedName("type")
	@Expose
	private String type;

	@SerializedName("source_type")
	@Expose
	private String sourceType;

	/**
	 * The adapter uses this as the review id when opening a post's comments or its news coverage.
	 */
	@SerializedName("revid")
	@Expose
	private Long revId;

	@SerializedName("created_at")
	@Expose
	private String createdAt;

	@SerializedName("share_url")
	@Expose
	private String shareUrl;

	@SerializedName("data")
	@Expose
	private FeedRow data;

	public String getBname()
	{
		return this.bname;
	}

	public FeedRow getData()
	{
		return this.data;
	}

	public String getDp()
	{
		return this.dp;
	}

	public Long getId()
	{
		return this.id;
	}

	public String getImgUrl()
	{
		return this.imgUrl;
	}

	public String getMobile()
	{
		return this.mobile;
	}

	public String getName()
	{
		return this.name;
	}

	public String getRating()
	{
		return this.rating;
	}

	public Long getRevId()
	{
		return this.revId;
	}

	public String getShareText()
	{
		return this.shareText;
	}

	public String getShareUrl()
	{
		return this.shareUrl;
	}

	public String getSourceType()
	{
		return this.sourceType;
	}

	public String getText()
	{
		return this.text;
	}

	public String getTitle()
	{
		return this.title;
	}

	public String getType()
	{
		return this.type;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the same eighteen fields in the order the Parcel constructor reads them, so a new
	 * field has to be added at the same spot in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(this.id);
		dest.writeValue(this.name);
		dest.writeValue(this.dp);
		dest.writeValue(this.text);
		dest.writeValue(this.title);
		dest.writeValue(this.shareByMe);
		dest.writeValue(this.shareText);
		dest.writeValue(this.bname);
		dest.writeValue(this.docId);
		dest.writeValue(this.rating);
		dest.writeValue(this.mobile);
		dest.writeValue(this.imgUrl);
		dest.writeValue(this.type);
		dest.writeValue(this.sourceType);
		dest.writeValue(this.revId);
		dest.writeValue(this.createdAt);
		dest.writeValue(this.shareUrl);
		dest.writeValue(this.data);
	}

	/**
	 * The empty constructor leaves every field null, for Gson or for callers that build an item
	 * themselves.
	 */
	public SocialFeedItem()
	{
	}
}
