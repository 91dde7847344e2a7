/*
 * Holds one review header entry mapped from the JSON keys dp, ap, smode and dpln, and can travel
 * as a Serializable or a Parcelable. The Parcel constructor reads the four strings in the same
 * order that writeToParcel writes them.
 */
package com.velrevan.search.allreview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewHeaderItem implements Serializable,Parcelable {

	private static final long serialVersionUID = 3089941149121634442L;
	
	/**
	 * ReviewHeaderAdapter shows this as the chip label.
	 */
	@SerializedName("dp")
	@Expose
	private String dpUrl;

	/**
	 * ReviewHeaderAdapter compares this with "fr", ignoring case, and sends it as smode when a
	 * chip opens a new fragment.
	 */
	@SerializedName("ap")
	@Expose
	private String appUrl;

	@SerializedName("smode")
	@Expose
	private String searchMode;

	@SerializedName("dpln")
	@Expose
	private String dplnUrl;

	public String getAppUrl() {
		return appUrl;
	}

	public String getDpUrl() {
		return dpUrl;
	}

	public String getDplnUrl() {
		return dplnUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setDpUrl(String dpUrl) {
		this.dpUrl = dpUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each entry with its type, so null strings survive the round trip.
		dest.writeValue(this.dpUrl);
		dest.writeValue(this.appUrl);
		dest.writeValue(this.searchMode);
		dest.writeValue(this.dplnUrl);
	}

	public ReviewHeaderItem() {
	}

	/**
	 * Reads must keep writeToParcel's order; swapping two of these lines would swap those fields.
	 */
	protected ReviewHeaderItem(Parcel in) {
		this.dpUrl = (String)in.readValue(String.class.getClassLoader());
		this.appUrl = (String)in.readValue(String.class.getClassLoader());
		this.searchMode = (String)in.readValue(String.class.getClassLoader());
		this.dplnUrl = (String)in.readValue(String.class.getClassLoader());
	}

	public static final Creator<ReviewHeaderItem> CREATOR = new Creator<ReviewHeaderItem>() {
		@Override
		public ReviewHeaderItem createFromParcel(Parcel source) {
			return new ReviewHeaderItem(source);
		}

		@Override
		public ReviewHeaderItem[] newArray(int size) {
			return new ReviewHeaderItem[size];
		}
	};
}
