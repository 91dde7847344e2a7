/*
 * Holds the counters of a shared post under the same JSON keys as GlobalCount, but only seven of
 * them: comments, likes, shares, views, seen, the breakdown in emo and the user's own reaction.
 * Unlike GlobalCount, none has a default, so every counter is null until JSON, a setter or a
 * parcel fills it. The Parcel constructor reads the seven values in writeToParcel's order. Most
 * getters and setters are aliases over liked or emo, and updateCount and updateLikeCount reach
 * liked through setCount and setLikeCount.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;

public class GlobalShareCount implements Serializable, Parcelable
{
	/**
	 * Java serialization compares this value when reading a stored object, so changing it makes
	 * earlier serialized GlobalShareCounts fail to load.
	 */
	private static final long serialVersionUID = 543893021879219889L;
	/**
	 * Null until set, and getCommentCount returns it as is, so callers that unbox must handle
	 * null.
	 */
	@Expose
	@SerializedName("COMMENTED")
	private Long commented;
	@Expose
	@SerializedName("LIKED")
	private Long liked;
	@Expose
	@SerializedName("SHARED")
	private Long shared;
	@Expose
	@SerializedName("VIEWED")
	private Long viewed;
	@Expose
	@SerializedName("SEEN")
	private Long seen;
	/**
	 * Per-kind breakdown. getEmo, getReactions, getRatingCount, getCounts, getBreakdown and the
	 * other emo getters all return this one object.
	 */
	@Expose
	@SerializedName("EMO")
	private ResultCounts emo;
	@Expose
	@SerializedName("SELFEMO")
	private Long userReaction;

	public GlobalShareCount()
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

	public void setCommented(Long paramLong)
	{
		this.commented = paramLong;
	}

	public void setLiked(Long paramLong)
	{
		this.liked = paramLong;
	}

	/**
	 * Reads the seven values in writeToParcel's order; a written null stays null.
	 */
	protected GlobalShareCount(Parcel paramParcel)
	{
		this.commented = ((Long) paramParcel.readValue(Long.class
				.getClassLoader()));
		this.liked = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.shared = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.viewed = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.seen = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.emo = ((ResultCounts) paramParcel
				.readValue(ResultCounts.class.getClassLoader()));
		this.userReaction = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
	}

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeValue(this.commented);
		paramParcel.writeValue(this.liked);
		paramParcel.writeValue(this.shared);
		paramParcel.writeValue(this.viewed);
		paramParcel.writeValue(this.seen);
		paramParcel.writeValue(this.emo);
		paramParcel.writeValue(this.userReaction);
	}

	public static final Parcelable.Creator<GlobalShareCount> CREATOR = new Parcelable.Creator<GlobalShareCount>()
	{
		public GlobalShareCount createFromParcel(Parcel paramAnonymousParcel)
		{
			return new GlobalShareCount(paramAnonymousParcel);
		}

		public GlobalShareCount[] newArray(int paramAnonymousInt)
		{
			return new GlobalShareCount[paramAnonymousInt];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	/**
	 * The counters read under the names the social card binder uses; the reactions total is LIKED.
	 */
	public Long getLikeCount()
	{
		return this.liked;
	}

	public Long getCount()
	{
		return this.liked;
	}

	public Long getPhotoCount()
	{
		return this.liked;
	}

	public Long getShareCount()
	{
		return this.shared;
	}

	public Long getViewCount()
	{
		return this.viewed;
	}

	public ResultCounts getReactions()
	{
		return this.emo;
	}

	/**
	 * Returns the emo breakdown, while setRatingCount writes the LIKED total, so the two names do
	 * not round-trip.
	 */
	public ResultCounts getRatingCount()
	{
		return this.emo;
	}

	public Long getUserReaction()
	{
		return this.userReaction;
	}

	/** The reaction counts by kind, under the names the social screens read them. */
	public ResultCounts getReactionCounts()
	{
		return this.emo;
	}

	public ResultCounts getEmotions()
	{
		return this.emo;
	}

	public ResultCounts getReactionData()
	{
		return this.emo;
	}

	public ResultCounts getReactionEntries()
	{
		return this.emo;
	}

	public ResultCounts getCounts()
	{
		return this.emo;
	}

	/** The reactions total (LIKED), read and written under the social screens' names. */
	public Long getReactionCount()
	{
		return this.liked;
	}

	public Long getReactionTotal()
	{
		return this.liked;
	}

	public Long getTotal()
	{
		return this.liked;
	}

	public Long getValue()
	{
		return this.liked;
	}

	public Long getActionCount()
	{
		return this.liked;
	}

	/**
	 * Every setter from here to setShareLikeCount writes liked; only setCommented and
	 * setCommentCount change another field.
	 */
	public void setReactionTotal(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setLikeCount(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setCount(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setRatingCount(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setTotal(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setTotalLikes(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setShareReactionTotal(Long paramLong)
	{
		setLiked(paramLong);
	}

	public void setShareLikeCount(Long paramLong)
	{
		setLiked(paramLong);
	}

	public Long getCommentCount()
	{
		return this.commented;
	}

	public void setCommentCount(Long paramLong)
	{
		setCommented(paramLong);
	}

    /**
     * Goes through setCount to setLiked, so it replaces the LIKED total.
     */
    public void updateCount(Long count) {
        setCount(count);
    }

	/** The reaction breakdown (EMO) and the love total (LIKED) under the feed screens' names. */
	public ResultCounts getBreakdown()
	{
		return this.emo;
	}

	public Long getLoveCount()
	{
		return this.liked;
	}

	/**
	 * Goes through setLikeCount to setLiked, the same field updateCount writes.
	 */
	public void updateLikeCount(Long count)
	{
		setLikeCount(count);
	}
}
