/*
 * Carries one booking record as flat strings: type, category, date, id, status and its colour,
 * fields prefixed v, rating totals, help and detail text, and generic entity, status, image and
 * url slots. Each field maps from the JSON key spelled the same way. The record moves between
 * components as a Parcel: writeToParcel emits all twenty-two fields with writeValue, and the
 * protected constructor reads them back in exactly that order. Only some fields have getters; the
 * others are still kept so they survive parcelling.
 */
package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingItem implements Serializable, Parcelable 
{
	/**
	 * Android uses CREATOR to rebuild items from a Parcel, calling the protected constructor for
	 * each element and newArray for typed arrays.
	 */
	public static final Parcelable.Creator<BookingItem> CREATOR = new Creator<BookingItem>() 
	{

        @SuppressWarnings(
        {
            "unchecked", "rawtypes" })
	    public BookingItem createFromParcel(Parcel in) 
	    {
	        return new BookingItem(in);
	    }

	    public BookingItem[] newArray(int size) 
	    {
	        return (new BookingItem[size]);
	    }
	};

	/**
	 * Pins the Java serialization version; changing it makes previously serialized instances fail
	 * to load.
	 */
	private static final long serialVersionUID = -4841817339048367427L;
	
	@Expose
	@SerializedName("bookingType")
	private String bookingType;
	
	@Expose
	@SerializedName("catName")
	private String catName;
	
	@Expose
	@SerializedName("bookingDate")
	private String bookingDate;
	
	@Expose
	@SerializedName("bookingId")
	private String bookingId;
	
	@Expose
	@SerializedName("bookingStatus")
	private String bookingStatus;
	
	@Expose
	@SerializedName("bookingStatusColor")
	private String bookingStatusColor;
	
	@Expose
	@SerializedName("vMobile")
	private String vMobile;
	
	@Expose
	@SerializedName("vDocid")
	private String vDocId;
	
	@Expose
	@SerializedName("vImg")
	private String vImg;
	
	@Expose
	@SerializedName("vName")
	private String vName;
	
	@Expose
	@SerializedName("rating")
	private String rating;
	
	@Expose
	@SerializedName("totRating")
	private String totRating;
	
	@Expose
	@SerializedName("helpText")
	private String helpText;
	
	@Expose
	@SerializedName("detailsText")
	private String detailsText;
	
	@Expose
	@SerializedName("viewType")
	private String viewType;
	
	/**
	 * entity1 through url have package access, so other classes in model2 can read or set them
	 * directly, without the getters.
	 */
	@Expose
	@SerializedName("entity1")
	String entity1;
	
	@Expose
	@SerializedName("entity2")
	String entity2;
	
	@Expose
	@SerializedName("entity3")
	String entity3;
	
	@Expose
	@SerializedName("status1")
	String status1;
	
	@Expose
	@SerializedName("status2")
	String status2;
	
	@Expose
	@SerializedName("image")
	String image;
	
	@Expose
	@SerializedName("url")
	String url;
	
	
	public String getBookingId() {
		return bookingId;
	}
	
	public String getBookingStatusColor() {
		return bookingStatusColor;
	}
	
	public String getEntity1() {
		return entity1;
	}
	
	public String getEntity2() {
		return entity2;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getRating() {
		return rating;
	}
	
	public String getStatus1() {
		return status1;
	}
	
	public String getTotRating() {
		return totRating;
	}
	
	public String getVMobile() {
		return vMobile;
	}
	
	public String getVName() {
		return vName;
	}
	
	/**
	 * Used for JSON decoding and manual creation; every field starts as null.
	 */
	public BookingItem() 
	{
		
	}
	
	/**
	 * Reads values in the same order that writeToParcel wrote them. Each readValue consumes one
	 * tagged entry, so a single field out of place shifts every later field into the wrong slot.
	 */
	protected BookingItem(Parcel in) 
	{
		bookingType = (String) in.readValue(String.class.getClassLoader());
		catName = (String) in.readValue(String.class.getClassLoader());
		bookingDate = (String) in.readValue(String.class.getClassLoader());
		bookingId = (String) in.readValue(String.class.getClassLoader());
		bookingStatus = (String) in.readValue(String.class.getClassLoader());
		bookingStatusColor = (String) in.readValue(String.class.getClassLoader());
		vMobile = (String) in.readValue(String.class.getClassLoader());
		vDocId = (String) in.readValue(String.class.getClassLoader());
		vImg = (String) in.readValue(String.class.getClassLoader());
		vName = (String) in.readValue(String.class.getClassLoader());
		rating = (String) in.readValue(String.class.getClassLoader());
		totRating = (String) in.readValue(String.class.getClassLoader());
		helpText = (String) in.readValue(String.class.getClassLoader());
		detailsText = (String) in.readValue(String.class.getClassLoader());
		viewType = (String) in.readValue(String.class.getClassLoader());
		entity1 = (String) in.readValue(String.class.getClassLoader());
		entity2 = (String) in.readValue(String.class.getClassLoader());
		entity3 = (String) in.readValue(String.class.getClassLoader());
		status1 = (String) in.readValue(String.class.getClassLoader());
		status2 = (String) in.readValue(String.class.getClassLoader());
		image = (String) in.readValue(String.class.getClassLoader());
		url = (String) in.readValue(String.class.getClassLoader());
	}
	
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {		
		return 0;
	}
	
	/**
	 * Each field is written as a tagged value, so a null string round-trips as null instead of
	 * breaking the stream.
	 */
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeValue(bookingType);
		out.writeValue(catName);
		out.writeValue(bookingDate);
		out.writeValue(bookingId);
		out.writeValue(bookingStatus);
		out.writeValue(bookingStatusColor);
		out.writeValue(vMobile);
		out.writeValue(vDocId);
		out.writeValue(vImg);
		out.writeValue(vName);
		out.writeValue(rating);
		out.writeValue(totRating);
		out.writeValue(helpText);
		out.writeValue(detailsText);
		out.writeValue(viewType);
		out.writeValue(entity1);
		out.writeValue(entity2);
		out.writeValue(entity3);
		out.writeValue(status1);
		out.writeValue(status2);
		out.writeValue(image);
		out.writeValue(url);
	}
}
