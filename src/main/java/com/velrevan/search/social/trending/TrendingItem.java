/*
 * Holds the fields of one trending row as eleven nullable Strings with getters and setters. It
 * supports both Java serialization and Android Parcelable. The Parcel form is positional: the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so any new field
 * must be added at the same spot in both.
 */
package com.velrevan.search.social.trending;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TrendingItem implements Serializable, Parcelable {
	/**
	 * A fixed id means Java deserialization checks this value, not one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = -7399153107013402355L;
	private String name, type, subtitle, imageUrl, reviewId, phoneNumber, profileImage, detailUrl, title, mediaType, badge;

	/**
	 * Reads in the order writeToParcel writes; readValue gives back null for a null that was
	 * written, so absent fields stay null.
	 */
	protected TrendingItem(Parcel in) {
		reviewId = (String) in.readValue(String.class.getClassLoader());
		profileImage = (String) in.readValue(String.class.getClassLoader());
		title = (String) in.readValue(String.class.getClassLoader());
		name = (String) in.readValue(String.class.getClassLoader());
		detailUrl = (String) in.readValue(String.class.getClassLoader());
		type = (String) in.readValue(String.class.getClassLoader());
		phoneNumber = (String) in.readValue(String.class.getClassLoader());
		imageUrl = (String) in.readValue(String.class.getClassLoader());
		mediaType = (String) in.readValue(String.class.getClassLoader());
		subtitle = (String) in.readValue(String.class.getClassLoader());
		// Badge is read with readString to match its writeString; mixing those pairs would misread
		// the stream.
		badge = in.readString();
	}

	public TrendingItem() {
	}

	/**
	 * Android finds this static CREATOR to rebuild items from a Parcel and to size typed arrays of
	 * them.
	 */
	public static final Creator<TrendingItem> CREATOR = new Creator<TrendingItem>() {
		@Override
		public TrendingItem createFromParcel(Parcel source) {
			return new TrendingItem(source);
		}

		@Override
		public TrendingItem[] newArray(int size) {
			return new TrendingItem[size];
		}
	};

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getReviewId() {
		return reviewId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getMediaType() {
		return mediaType;
	}

	public String getBadge() {
		return badge;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// written with writeValue so the constructor's readValue calls match
		dest.writeValue(reviewId);
		dest.writeValue(profileImage);
		dest.writeValue(title);
		dest.writeValue(name);
		dest.writeValue(detailUrl);
		dest.writeValue(type);
		dest.writeValue(phoneNumber);
		dest.writeValue(this.imageUrl);
		dest.writeValue(mediaType);
		dest.writeValue(subtitle);
		// Badge must stay last, to match the last read in the Parcel constructor.
		dest.writeString(badge);
	}

}
