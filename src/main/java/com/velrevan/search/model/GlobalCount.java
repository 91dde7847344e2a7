package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;

/**
 * Engagement counters parsed from the "globalcount" object and carried through a parcel.
 */
public class GlobalCount implements Serializable, Parcelable
{
	private static final long serialVersionUID = 6704475974633894217L;
	/**
	 * Counters default to 0 when the key is absent. An explicit JSON null still leaves null, so
	 * callers must check before unboxing.
	 */
	@Expose
	@SerializedName("COMMENTED")
	private Long commented = Long.valueOf(0L);
	@SerializedName("LIKED")
	@Expose
	private Long liked = Long.valueOf(0L);
	@SerializedName("SHARED")
	@Expose
	private Long shared = Long.valueOf(0L);
	@SerializedName("VIEWED")
	@Expose
	private Long viewed = Long.valueOf(0L);
	@SerializedName("SEEN")
	@Expose
	private Long seen = Long.valueOf(0L);
	@Expose
	@SerializedName("EMO")
	private ResultCounts emo;

	public GlobalCount()
	{
	}

	public Long getCommented()
	{
		return this.commented;
	}

	public ResultCounts getEmo()
	{
		return this.emo;
	}

	public Long getLiked()
	{
		return this.liked;
	}

	public Long getSeen()
	{
		return this.seen;
	}

	public Long getShared()
	{
		return this.shared;
	}

	public Long getViewed()
	{
		return this.viewed;
	}

	public void setCommented(Long paramLong)
	{
		this.commented = paramLong;
	}

	public void setLiked(Long paramLong)
	{
		this.liked = paramLong;
	}

	/**
	 * The read order must mirror writeToParcel. Counters stay boxed Longs, so nulls survive the
	 * round trip.
	 */
	protected GlobalCount(Parcel paramParcel)
	{
		this.commented = ((Long) paramParcel.readValue(Long.class
				.getClassLoader()));
		this.liked = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.shared = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.viewed = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.seen = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		// emo has no default and may be null.
		this.emo = ((ResultCounts) paramParcel
				.readValue(ResultCounts.class.getClassLoader()));
	}

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeValue(this.commented);
		paramParcel.writeValue(this.liked);
		paramParcel.writeValue(this.shared);
		paramParcel.writeValue(this.viewed);
		paramParcel.writeValue(this.seen);
		paramParcel.writeValue(this.emo);
	}

	public static final Parcelable.Creator<GlobalCount> CREATOR = new Parcelable.Creator<GlobalCount>()
	{
		public GlobalCount createFromParcel(Parcel paramAnonymousParcel)
		{
			return new GlobalCount(paramAnonymousParcel);
		}

		public GlobalCount[] newArray(int paramAnonymousInt)
		{
			return new GlobalCount[paramAnonymousInt];
		}
	};

	public int describeContents()
	{
		return 0;
	}
}
