/*
 * Models a transaction response: a list of tabs, a list of booking results, and two strings for
 * the transaction type and case, all read from JSON. TabItem and BookingResult are inner classes.
 * Each has a position that JSON does not set and that callers assign with setPosition. The outer
 * getters hand back the stored lists and strings directly.
 */
package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionResponse implements Parcelable
{
	public static final Parcelable.Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() 
	{

        @SuppressWarnings(
        {
            "unchecked", "rawtypes" })
	    public TransactionResponse createFromParcel(Parcel in) 
	    {
	        return new TransactionResponse(in);
	    }

	    public TransactionResponse[] newArray(int size) 
	    {
	        return (new TransactionResponse[size]);
	    }
	};
	
	@Expose
	@SerializedName("tabs")
	ArrayList<TabItem> tabs;
	
	@Expose
	@SerializedName("results")
	ArrayList<BookingResult> results;
	
	@Expose
	@SerializedName("transactionType")
	String transactionType;
	
	@Expose
	@SerializedName("transactionCase")
	String transactionCase;
	
	/**
	 * A non-static inner class, so creating one in code needs an enclosing TransactionResponse
	 * instance.
	 */
	public class TabItem
	{
		@Expose
		@SerializedName("tabname")
		String tabName;
		
		/**
		 * The JSON key is case, a Java keyword, so the field has to use another name.
		 */
		@Expose
		@SerializedName("case")
		String caseType;
		
		/**
		 * Not mapped from JSON; stays 0 until setPosition is called.
		 */
		int position;
		
		/** Not mapped from JSON; the locally built tabs are marked 1. */
		int status;
		
		public String getCaseType() {
			return caseType;
		}
		
		public String getTabName() {
			return tabName;
		}
		
		public int getPosition() {
			return position;
		}
		
		public void setCaseType(String caseType) {
			this.caseType = caseType;
		}
		
		public void setTabName(String tabName) {
			this.tabName = tabName;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
		
		public void setStatus(int status) {
			this.status = status;
		}
	}
	
	/**
	 * Holds one booking entry from results. The getters below are tied to JSON keys by the field
	 * each one returns, not by the getter's own name.
	 */
	public class BookingResult
	{
		@Expose
		@SerializedName("bookingType")
		private String bookingId;
		
		@Expose
		@SerializedName("bookingId")
		private String bookingStatusColor;
		
		@Expose
		@SerializedName("bookingStatusColor")
		private String bookingType;
		
		@Expose
		@SerializedName("vMobile")
		private String vMobile;
		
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
		@SerializedName("status3")
		String status3;
		
		@Expose
		@SerializedName("image")
		String image;
		
		@Expose
		@SerializedName("url")
		String url;
		
		@Expose
		@SerializedName("bookings_done")
		private String bookingsDone;
		
		/**
		 * A nested order Result object taken from the data key; null when the key is absent.
		 */
		@Expose
		@SerializedName("data")
		com.velrevan.search.marketplace.model.orderDetails.Result data;
		
		/**
		 * JSON never sets this; only setPosition changes it, and it defaults to 0.
		 */
		int position;
		
		/**
		 * Returns the field filled from the JSON key bookingId.
		 */
		public String getBookingId() {
			return bookingStatusColor;
		}
		
		/**
		 * Returns the field filled from the JSON key bookingStatusColor.
		 */
		public String getBookingStatusColor() {
			return bookingType;
		}
		
		/**
		 * Returns the field filled from the JSON key bookingType.
		 */
		public String getBookingType() {
			return bookingId;
		}
		
		public String getBookingsDone() {
			return bookingsDone;
		}
		
		public int getPosition() {
			return position;
		}
		
		public com.velrevan.search.marketplace.model.orderDetails.Result getData() {
			return data;
		}
		
		public String getEntity1() {
			return entity1;
		}
		
		/** The row's title line, which the list shows from entity1. */
		public String getTitle() {
			return getEntity1();
		}
		
		public String getEntity2() {
			return entity2;
		}
		
		public String getEntity3() {
			return entity3;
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
		
		public String getStatus2() {
			return status2;
		}
		
		public String getStatus3() {
			return status3;
		}
		
		public String getTotRating() {
			return totRating;
		}
		
		public String getUrl() {
			return url;
		}
		
		public String getVMobile() {
			return vMobile;
		}
		
		public String getVName() {
			return vName;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
	}
	
	/**
	 * Returns the stored list itself, so a caller's changes show up in this response; null when
	 * the JSON had no results key.
	 */
	public ArrayList<BookingResult> getResults() {
		return results;
	}
	
	public ArrayList<TabItem> getTabs() {
		return tabs;
	}
	
	public String getTransactionCase() {
		return transactionCase;
	}
	
	public String getTransactionType() {
		return transactionType;
	}
	
	public TransactionResponse()
	{
		
	}
	
	protected TransactionResponse(Parcel in)
	{
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) 
	{
		
	}

}
