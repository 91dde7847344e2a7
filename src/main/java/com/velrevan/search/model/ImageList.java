/*
 * Wraps a list of ImageItem plus a urls string from JSON. getImages, getItems, getList and
 * getPhotos all return the same list, and a parcel carries the list first and then the string.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageList implements Serializable, Parcelable
{
	private static final long serialVersionUID = -1558929521941686436L;
	/**
	 * Starts empty, so the Parcel constructor's readList has a list to append into.
	 */
	@SerializedName("images")
	@Expose
	private List<ImageItem> images = new ArrayList();
	@Expose
	@SerializedName("urls")
	private String urls;

	public ImageList()
	{
	}

	public List<ImageItem> getImages()
	{
		return this.images;
	}

	/**
	 * Replaces the list object, so lists fetched earlier through any getter no longer belong to
	 * this ImageList.
	 */
	public void setImages(List<ImageItem> paramList)
	{
		this.images = paramList;
	}

	/**
	 * readList appends to images rather than replacing it, and it must stay before the urls read
	 * to match the write order.
	 */
	protected ImageList(Parcel paramParcel)
	{
		paramParcel.readList(this.images, ImageItem.class.getClassLoader());
		this.urls = ((String) paramParcel.readValue(String.class
				.getClassLoader()));
	}

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeList(this.images);
		paramParcel.writeValue(this.urls);
	}

	public static final Parcelable.Creator<ImageList> CREATOR = new Parcelable.Creator<ImageList>()
	{
		public ImageList createFromParcel(Parcel paramAnonymousParcel)
		{
			return new ImageList(paramAnonymousParcel);
		}

		public ImageList[] newArray(int paramAnonymousInt)
		{
			return new ImageList[paramAnonymousInt];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	public List<ImageItem> getItems()
	{
		return this.images;
	}

	public List<ImageItem> getList()
	{
		return getImages();
	}

	public List<ImageItem> getPhotos()
	{
		return getImages();
	}
}
