/*
 * Describes one video entry read from JSON keys such as host, youtubeid, image_url, width and
 * height, and copies itself through a Parcel field by field. writeToParcel and the protected
 * Parcel constructor go through the same eight fields in the same order, six strings and then
 * width and height. Adding or reordering a field means changing both methods together.
 */
package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable, Parcelable
{
	public static final Parcelable.Creator<VideoItem> CREATOR = new Creator<VideoItem>() 
	{

        @SuppressWarnings(
        {
            "unchecked", "rawtypes" })
	    public VideoItem createFromParcel(Parcel in) 
	    {
	        return new VideoItem(in);
	    }

	    public VideoItem[] newArray(int size) 
	    {
	        return (new VideoItem[size]);
	    }
	};
	
	/**
	 * host and youtubeId start as empty strings, so they are non-null on an object built with the
	 * no-arg constructor until something replaces them.
	 */
	@Expose
	@SerializedName("host")
	private String host = "";
	
	@Expose
	@SerializedName("youtubeid")
	private String youtubeId = "";
	
	@Expose
	@SerializedName("image_url")
	private String imageUrl;
	
	@Expose
	@SerializedName("title")
	private String title;
	
	@Expose
	@SerializedName("url")
	private String url;
	
	@Expose
	@SerializedName("desc")
	private String desc;
	
	@Expose
	@SerializedName("width")
	private int width;
	
	@Expose
	@SerializedName("height")
	private int height;
	
	public String getDesc() {
		return desc;
	}
	
	public String getHost() {
		return host;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public VideoItem() {
		
	}
	
	protected VideoItem(Parcel in) 
	{
		imageUrl = (String) in.readValue(String.class.getClassLoader());
		title = (String) in.readValue(String.class.getClassLoader());
		url = (String) in.readValue(String.class.getClassLoader());
		desc = (String) in.readValue(String.class.getClassLoader());
		host = (String) in.readValue(String.class.getClassLoader());
		youtubeId = (String) in.readValue(String.class.getClassLoader());
		// width and height were written as boxed Integers, so readValue returns an Integer and the
		// int cast unboxes it.
		width = (int) in.readValue(int.class.getClassLoader());
		height = (int) in.readValue(int.class.getClassLoader());
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue boxes width and height and stores a type tag with every entry, which is what lets
	 * the constructor read each one back with readValue.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeValue(imageUrl);
		dest.writeValue(title);
		dest.writeValue(url);
		dest.writeValue(desc);
		dest.writeValue(host);
		dest.writeValue(youtubeId);
		dest.writeValue(width);
		dest.writeValue(height);
	}

}
