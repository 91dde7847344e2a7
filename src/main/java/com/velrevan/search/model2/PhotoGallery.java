/*
 * Holds a list of FeedEntry images and a urls string taken from the JSON keys images and urls, and
 * copies itself across a Parcel by writing the list and then the string, which the protected
 * constructor reached through CREATOR reads back in that same order.
 */
package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoGallery implements Serializable, Parcelable
{
    private static final long serialVersionUID = -1558929521941686436L;
	
	public static final Parcelable.Creator<PhotoGallery> CREATOR = new Creator<PhotoGallery>() 
	{

        @SuppressWarnings(
        {              "unchecked", "rawtypes" })
	    public PhotoGallery createFromParcel(Parcel in)
	    {
	        return new PhotoGallery(in);
	    }

	    public PhotoGallery[] newArray(int size) 
	    {
	        return (new PhotoGallery[size]);
	    }
	};
	

    @Expose
    @SerializedName("images")
    private List<FeedEntry> images;
    @Expose       
    @SerializedName("urls")
    private String urls;

    protected PhotoGallery(Parcel in) 
    {
    	// readList appends into the list it is given, so an empty list has to exist first; a list
    	// that was written as null comes back here as an empty list, not null.
    	this.images = new ArrayList<FeedEntry>();
        in.readList(this.images, FeedEntry.class.getClassLoader());      
        this.urls = (String) in.readValue((String.class.getClassLoader()));
    }

     public List<FeedEntry> getImages() {
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(List<FeedEntry> images) {
        this.images = images;
    }

	/**
	 * The write order must match the Parcel constructor: the list first, then urls. writeValue
	 * stores a type tag, so a null urls is restored as null.
	 */
	public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeList(images);
        dest.writeValue(urls);
    }
	
	/**
	 * Starts with an empty list, so getImages returns a non-null list until the list is replaced.
	 */
	public PhotoGallery() 
    {
        this.images = new ArrayList<FeedEntry>();
    }
	
	public int describeContents() 
    {
        return 0;
    }
}
