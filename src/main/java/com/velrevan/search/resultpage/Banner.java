/*
 * Carries one banner's image, link target, aspect string, link identifier, position, type, in-app
 * value and alt text, filled by Gson from JSON and movable as a Parcel or through serialization.
 * Fields are written only by Gson or by the parcel constructor and read through getters. The
 * parcel read and write orders must match field for field.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable, Parcelable
{

	private final static long serialVersionUID = -1866628654275203410L;
	@SerializedName("bannerimg")
	@Expose
	private String bannerImg;
	@SerializedName("bannerurl")
	@Expose
	private String bannerUrl;

	@SerializedName("aspr")
	@Expose
	private String aspect;

	@SerializedName("linkIdentifier")
	@Expose
	private String linkIdentifier;

	/**
	 * Boxed, so a banner whose JSON lacks "pos" returns null from getPos; unboxing that result
	 * into an int would throw a NullPointerException.
	 */
	@SerializedName("pos")
	@Expose
	private Integer pos;

	@SerializedName("type")
	@Expose
	private String type;

	/**
	 * Also boxed: getInApp returns null when "inapp" is absent from the JSON.
	 */
	@SerializedName("inapp")
	@Expose
	private Long inApp;

	@SerializedName("alt")
	@Expose
	private String alt;

	public String getAspect() {
		return aspect;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public Long getInApp() {
		return inApp;
	}

	public Integer getPos() {
		return pos;
	}

	public Integer getPosition() {
		return getPos();
	}

	public String getImageUrl() {
		return getBannerImg();
	}

	public String getLink() {
		return getBannerUrl();
	}

	public String getAspectRatio() {
		return getAspect();
	}

	/**
	 * "inapp": 1 sends the link to the deep-link handler, anything else opens it in the web view.
	 */
	public Long getLinkType() {
		return getInApp();
	}

	public static final Creator<Banner> CREATOR = new Creator<Banner>()
	{
		public Banner createFromParcel(Parcel in)
		{
			return new Banner(in);
		}

		public Banner[] newArray(int size)
		{
			return (new Banner[size]);
		}

	}
			;

	/**
	 * Reads eight values in writeToParcel order; linkIdentifier, type and alt have no getter in
	 * this class but still survive the round trip.
	 */
	protected Banner(Parcel in)
	{
		this.bannerImg = ((String) in.readValue((String.class.getClassLoader())));
		this.bannerUrl = ((String) in.readValue((String.class.getClassLoader())));
		this.aspect = ((String) in.readValue((String.class.getClassLoader())));
		this.linkIdentifier = ((String) in.readValue((String.class.getClassLoader())));
		this.pos = ((Integer) in.readValue((String.class.getClassLoader())));
		this.type = ((String) in.readValue((String.class.getClassLoader())));
		this.inApp = ((Long) in.readValue((Long.class.getClassLoader())));
		this.alt = ((String) in.readValue((String.class.getClassLoader())));
	}

	public Banner()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(bannerImg);
		dest.writeValue(bannerUrl);
		dest.writeValue(aspect);
		dest.writeValue(linkIdentifier);
		dest.writeValue(pos);
		dest.writeValue(type);
		dest.writeValue(inApp);
		dest.writeValue(alt);
	}
}
