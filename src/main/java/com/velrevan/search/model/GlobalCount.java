/*
 * Holds the counters of one post as Gson reads them from upper-case JSON keys: comments, likes,
 * shares, views, seen, the user's own reaction, reviews, calls and saves, plus a per-kind
 * breakdown in emo. The Long counters start at 0 for an object built with the no-argument
 * constructor. The Parcel constructor reads all ten values back in writeToParcel's order. Most
 * methods are aliases: many getters, and every setter except setCommented and setCommentCount,
 * read or write liked, and several getters return the same emo object.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;

public class GlobalCount implements Serializable, Parcelable
{
	/**
	 * Java serialization compares this value when reading a stored object, so changing it makes
	 * earlier serialized GlobalCounts fail to load.
	 */
	private static final long serialVersionUID = 6704475974633894217L;
	/**
	 * Boxed Long starting at 0. A parcel that carried null leaves it null, so callers that unbox
	 * must check, as getCorrelationId does.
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
	/**
	 * The only field with no default; getCategoryCount returns 0 when it is null.
	 */
	@Expose
	@SerializedName("EMO")
	private ResultCounts emo;
	@Expose
	@SerializedName("SELFEMO")
	private Long userReaction = Long.valueOf(0L);
	/**
	 * The review, call and save counts exist only here, not in GlobalShareCount.
	 */
	@Expose
	@SerializedName("REVIEWED")
	private Long reviewCount = Long.valueOf(0L);
	@Expose
	@SerializedName("CALLED")
	private Long callCount = Long.valueOf(0L);
	@Expose
	@SerializedName("SAVED")
	private Long saveCount = Long.valueOf(0L);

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
	 * Reads the ten values in writeToParcel's order. Each replaces its field default, so a null
	 * written for a count comes back as null rather than 0.
	 */
	protected GlobalCount(Parcel paramParcel)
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
		this.reviewCount = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.callCount = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
		this.saveCount = ((Long) paramParcel.readValue(Long.class.getClassLoader()));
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
		paramParcel.writeValue(this.reviewCount);
		paramParcel.writeValue(this.callCount);
		paramParcel.writeValue(this.saveCount);
	}

	/**
	 * Android finds this field by name to rebuild GlobalCount values nested in a parcel, such as
	 * the one FeedItem writes.
	 */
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
	 * getRatingCount returns the emo breakdown, while setRatingCount writes the LIKED total, so a
	 * value set through one is not read back through the other.
	 */
	public ResultCounts getRatingCount()
	{
		return this.emo;
	}

	public Long getUserReaction()
	{
		return this.userReaction;
	}

	public Long getCommentCount()
	{
		return this.commented;
	}

	public ResultCounts getCounts()
	{
		return this.emo;
	}

	public Long getReviewCount()
	{
		return this.reviewCount;
	}

	public Long getCallCount()
	{
		return this.callCount;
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
	 * Each of these setters, like setTotalCount and setLikeTotal below, ends in setLiked. Each
	 * therefore overwrites the total that getLikeCount, getTotal and the other LIKED getters
	 * return.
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

	public Long getLoveCount()
	{
		return this.liked;
	}

	public ResultCounts getBreakdown()
	{
		return this.emo;
	}

	/** How many reaction kinds have at least one reaction. */
	public int getCategoryCount()
	{
		// A null breakdown means no kinds, so the count is 0.
		if (this.emo == null) return 0;
		// Reads the six per-kind counts of the breakdown. A null count or a count of 0 is skipped,
		// and each positive count adds one kind; for example, counts 3, 0, null, 1, 0, 0 give 2.
		Long[] counts = {this.emo.getFirstCount(), this.emo.getSecondCount(), this.emo.getThirdCount(),
				this.emo.getFourthCount(), this.emo.getFifthCount(), this.emo.getSixthCount()};
		int kinds = 0;
		for (Long count : counts) {
			if (count != null && count > 0) kinds++;
		}
		return kinds;
	}

	public void setCommentCount(Long paramLong)
	{
		setCommented(paramLong);
	}

	/** The reactions total (LIKED) and its breakdown (EMO) under the comment and video screens' names. */
	public Long getTotalCount()
	{
		return getTotal();
	}

	public void setTotalCount(Long paramLong)
	{
		setTotal(paramLong);
	}

	public void setLikeTotal(Long paramLong)
	{
		setTotalLikes(paramLong);
	}

	public ResultCounts getEmotionCounts()
	{
		return this.emo;
	}

	public Long getSaveCount()
	{
		return this.saveCount;
	}

	/** The count a comment result hands the card's counters with the post (COMMENTED). */
	public long getCorrelationId()
	{
		// Unboxes commented, reading null as 0: a parcelled null gives 0L, and a value of 7 gives
		// 7L.
		return this.commented == null ? 0L : this.commented;
	}
}
