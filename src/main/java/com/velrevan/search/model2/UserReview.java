/*
 * Represents one user review: its author, text, rating, ids, age strings and a set of social
 * counters and flags, mapped from JSON keys and passed between components as a Parcel.
 * writeToParcel and the protected constructor handle twenty-two fields in one fixed order, so the
 * two must stay in step. toString builds a JSON object from a subset of the fields. memberId is
 * the one field with neither a JSON mapping nor a place in the Parcel; only setMemberId sets it.
 */
package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class UserReview implements Serializable, Parcelable
{
	
	private static final long serialVersionUID = 704148405605515298L;
	
	public static final Parcelable.Creator<UserReview> CREATOR = new Creator<UserReview>() 
	{

        @SuppressWarnings(
        {
                "unchecked", "rawtypes" })
	    public UserReview createFromParcel(Parcel in) 
	    {
	        return new UserReview(in);
	    }

	    public UserReview[] newArray(int size) 
	    {
	        return (new UserReview[size]);
	    }
	};


    /**
     * These defaults apply to objects built with the no-arg constructor and hold until JSON or a
     * setter replaces them, so counters read as empty strings or zero rather than null.
     */
    @Expose
    @SerializedName("rcount")
    private String ratingCount = "";
    
    @Expose
    @SerializedName("fcount")
    private String friendCount = "";
    
    @Expose
    @SerializedName("frnd_share")
    private Long friendShare = 0l;
    
    @Expose
    @SerializedName("selfemo")
    private Long selfEmotion = 0l;
    
    /**
     * Starts as the string A, which is what callers see when no blocked value has been supplied.
     */
    @Expose
    @SerializedName("blocked")
    private String blockStatus = "A";
    
    @Expose
    @SerializedName("shareByme")
    private long shareByMe = 0l;
    
    @Expose
    @SerializedName("is_deleted")
    private int isDeleted = 0;
    
    @Expose
    @SerializedName("saved")
    private String saved = "0";
    
    @Expose
    @SerializedName("savedid")
    private String savedId = "";
    
    @Expose
    @SerializedName("lang")
    private String language = "";
    
    
    /**
     * Not annotated, so no JSON key fills it, and it is not written to the Parcel, so a copy
     * rebuilt from a Parcel has memberId null.
     */
    private String memberId;
    
    @Expose
    @SerializedName("mob")
    private String mobile;
    
    @Expose
    @SerializedName("mobuid")
    private String mobileUid;
    
    @Expose
    @SerializedName("internal_revid")
    private String internalRevId;
    
    @Expose
    @SerializedName("review")
    private String review;
    
    @Expose
    @SerializedName("ratings")
    private String ratings;
    
    @Expose
    @SerializedName("lastaction_age")
    private String lastActionAge;
    
    @Expose
    @SerializedName("name")
    private String name;
    
    /**
     * A boxed Long, so it stays null when no revid is given; toString then leaves the revid key
     * out.
     */
    @Expose
    @SerializedName("revid")
    private Long revId;
    
    @Expose
    @SerializedName("photo")
    private String photo;
    
    @Expose
    @SerializedName("age")
    private String age;
    
    @Expose
    @SerializedName("action")
    private String action;
    
    @Expose
    @SerializedName("type")
    private String type;
    
    
    
    /**
     * Each readValue must line up with the writeValue at the same position in writeToParcel. For
     * these strings and numbers the stored type tag decides what comes back, whatever class loader
     * is passed, so each cast must match the type that was written.
     */
    protected UserReview(Parcel in) 
    {
        this.mobile = (String) in.readValue((String.class.getClassLoader()));
        this.mobileUid = (String) in.readValue((String.class.getClassLoader()));
        this.internalRevId = (String) in.readValue((String.class.getClassLoader()));
        this.review = (String) in.readValue((String.class.getClassLoader()));
        this.ratings = (String) in.readValue((Double.class.getClassLoader()));
        this.lastActionAge = (String) in.readValue((String.class.getClassLoader()));
        this.name = (String) in.readValue((String.class.getClassLoader()));
        this.revId = (Long) in.readValue((Long.class.getClassLoader()));
        this.photo = (String) in.readValue((String.class.getClassLoader()));
        this.age = (String) in.readValue((String.class.getClassLoader()));
        this.ratingCount = (String) in.readValue((Long.class.getClassLoader()));
        this.friendCount = (String) in.readValue((Object.class.getClassLoader()));
        this.action = (String) in.readValue((String.class.getClassLoader()));
        this.type = (String) in.readValue((String.class.getClassLoader()));
        this.friendShare = (Long) in.readValue((Long.class.getClassLoader()));
        this.selfEmotion = (Long) in.readValue((Long.class.getClassLoader()));
        this.blockStatus = (String) in.readValue((String.class.getClassLoader()));
        // shareByMe is a primitive long boxed on write, so the stored entry is always a Long and
        // unboxes back here.
        this.shareByMe = (Long) in.readValue((Long.class.getClassLoader()));
        // isDeleted is written as a boxed Integer, so the value read back is an Integer that the
        // cast unboxes.
        this.isDeleted = (Integer) in.readValue((Long.class.getClassLoader()));
        this.saved = (String) in.readValue((String.class.getClassLoader()));
        this.savedId = (String) in.readValue((String.class.getClassLoader()));
        this.language = (String) in.readValue((String.class.getClassLoader()));
    }
    

    public void setName(String name) {
		this.name = name;
	}
    
    public void setPhoto(String photo) {
		this.photo = photo;
	}
    
    public void setRatings(String ratings) {
		this.ratings = ratings;
	}
    
    
    public void setReview(String review) {
		this.review = review;
	}
    
    public void setSaved(String saved) {
		this.saved = saved;
	}
    
    
    public void setSavedId(String savedId) {
		this.savedId = savedId;
	}
    
    /**
     * Accepts null, which replaces the 0 default.
     */
    public void setSelfEmotion(Long selfEmotion) {
		this.selfEmotion = selfEmotion;
	}
	
	
	/**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the age
     */
    public String getAge() {
        return age;
    }
    
    /**
     * @return the block status
     */
    public String getBlockStatus() {
        return blockStatus;
    }
    
    
    public String getMemberId() {
		return memberId;
	}
    
    public String getFriendCount() {
        return friendCount;
    }

    /**
     * A boxed value that defaults to 0, so it is non-null unless a null is decoded or parcelled
     * in.
     */
    public Long getFriendShare() {
		return friendShare;
	}
    
    public String getInternalRevId() {
        return internalRevId;
    }
    
    /**
     * @return the isDeleted
     */
    public int getIsDeleted() {
        return isDeleted;
    }
    
    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }
    
    public String getLastActionAge() {
        return lastActionAge;
    }
    
    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }
    
    /**
     * @return the mobileUid
     */
    public String getMobileUid() {
        return mobileUid;
    }
    
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    
    
    /**
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }
    
    
    /**
     * @return the rating
     */
    public String getRatings() {
        return ratings;
    }
    
    /**
     * @return the ratingCount
     */
    public String getRatingCount() {
        return ratingCount;
    }
    
    /**
     * @return the revId
     */
    public Long getRevId() {
        return revId;
    }
    
    /**
     * @return the review
     */
    public String getReview() {
        return review;
    }
    
    /**
     * @return the saved
     */
    public String getSaved() {
        return saved;
    }
    
    /**
     * @return the savedId
     */
    public String getSavedId() {
        return savedId;
    }

    /**
     * @return the selfEmotion
     */
    public Long getSelfEmotion() {
        return selfEmotion;
    }

    /**
     * @return the shareByMe
     */
    public long getShareByMe() {
        return shareByMe;
    }
    
    /**
     * @return the type
     */
    public String getType() {
        return type;
    }
    
    public void setBlockStatus(String blockStatus) {
		this.blockStatus = blockStatus;
	}
    
    public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
    
    /**
     * @param mobileUid the mobileUid to set
     */
    public void setMobileUid(String mobileUid) {
        this.mobileUid = mobileUid;
    }
    
    /**
     * Leaves the field defaults above in place; everything else starts null.
     */
    public UserReview()
    {
        
    }

    /**
     * Builds JSON text from twelve fields under the same keys used for decoding. org.json drops a
     * key whose value is null, so fields that were never set do not appear. mobileUid,
     * ratingCount, saved and the other counters are left out.
     */
    @Override
    public String toString() {
        JSONObject data = new JSONObject();
        try {
            data.put("mob", mobile);
            data.put("internal_revid", internalRevId);
            data.put("review", review);
            data.put("ratings", ratings);
            data.put("lastaction_age", lastActionAge);
            data.put("name", name);
            data.put("revid", revId);
            data.put("photo", photo);
            data.put("age", age);
            data.put("fcount", friendCount);
            data.put("action", action);
            data.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Writes twenty-two values. writeValue boxes the primitives shareByMe and isDeleted, and
     * object fields may be null because each entry carries its own type tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeValue(mobile);
        dest.writeValue(mobileUid);
        dest.writeValue(internalRevId);
        dest.writeValue(review);
        dest.writeValue(ratings);
        dest.writeValue(lastActionAge);
        dest.writeValue(name);
        dest.writeValue(revId);
        dest.writeValue(photo);
        dest.writeValue(age);
        dest.writeValue(ratingCount);
        dest.writeValue(friendCount);
        dest.writeValue(action);
        dest.writeValue(type);
        dest.writeValue(friendShare);
        dest.writeValue(selfEmotion);
        dest.writeValue(blockStatus);
        dest.writeValue(shareByMe);
        dest.writeValue(isDeleted);
        dest.writeValue(saved);
        dest.writeValue(savedId);
        dest.writeValue(language);
    }
}
