/*
 * Holds one review as parsed from JSON through Gson's @SerializedName keys. It also keeps extra
 * display state (typed photo list, tag lists, recommended/helpful/promoted/verified flags) that
 * has no JSON key and is filled through setters. It can travel between Android components either
 * as Serializable or as a Parcelable; the parcel path writes and reads a fixed subset of fields in
 * one shared order. Count, id and rating fields are boxed Long/Float, so a missing JSON key leaves
 * them null, while their getters return primitives and their setters take primitives.
 */
package com.velrevan.search.allreview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.reveiwnew.model.ReviewTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Review implements Serializable, Parcelable {

    /**
     * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3015570280411026919L;

    @Expose
    @SerializedName("ownerComment")
    private String ownerComment;
    /** The newest comment on the review, as the post's stats bring it. */
    @SerializedName("latest_comment")
    private String latestComment;
    @Expose
    @SerializedName("fId")
    private String fId;
    @Expose
    @SerializedName("vendorText")
    private String vendorText;
    @Expose
    @SerializedName("ownerCreatedAt")
    private long ownerCreatedAt;
    @Expose
    @SerializedName("ownerDp")
    private String ownerDp;

    /**
     * Raw photos array from JSON, with elements left as untyped objects. This is the list written
     * to the parcel, while the typed photoList below is not.
     */
    @Expose
    @SerializedName("photos")
    private List<Object> photos = null;
    /**
     * Typed photos for display, starting empty rather than null. It has no JSON key, is filled
     * only through setPhotoList and is not part of the parcel.
     */
    private ArrayList<ReviewPhoto> photoList = new ArrayList<>();

    /**
     * Has no JSON key and stays null until setHighlightTags is called.
     */
    private ArrayList<ReviewTags> highlightTags;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("dp")
    private String dp;
    @Expose
    @SerializedName("fname")
    private String fname;

    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("compname")
    private String compName;
    @Expose
    @SerializedName("rating")
    private Float rating;
    @Expose
    @SerializedName("age")
    private Long age;
    @Expose
    @SerializedName("rev")
    private String rev;
    @Expose
    @SerializedName("revid")
    private Long revId;
    @Expose
    @SerializedName("like_count")
    private Long likeCount;
    @Expose
    @SerializedName("comment_count")
    private Long commentCount;
    @Expose
    @SerializedName("share_count")
    private Long shareCount;
    @Expose
    @SerializedName("me")
    private Long me;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * These flags have no JSON key and are set through setters. The recommended and helpful flags
     * are carried in the parcel as one byte each; the promoted and verified flags are not.
     */
    private boolean isRecommended, isHelpful;

    @Expose
    @SerializedName("emo_count")
    private ResultCounts emoCount;


    @Expose
    @SerializedName("source")
    private String reviewSource;
    @Expose
    @SerializedName("redirection_url")
    private String redirectionUrl;
    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("ratingin")
    private String ratingIn;
    @Expose
    @SerializedName("bgcolour")
    private String bgColour;
    @Expose
    @SerializedName("fontcolour")
    private String fontColour;
    @Expose
    @SerializedName("review_count")
    private Long reviewCount;
    @Expose
    @SerializedName("ratings_count")
    private Long ratingsCount;
    @Expose
    @SerializedName("follow_count")
    private Long followCount;
    @Expose
    @SerializedName("view_count")
    private Long viewCount;

    /**
     * Has no JSON key and stays null until setTags is called.
     */
    private ArrayList<ReviewTags> tags;
    @Expose
    @SerializedName("mobileuid")
    private String mobileUid;
    private boolean isPromoted, isVerified;

    /**
     * The reviewer's number as shown (the part of mobile after its last "-"), and the viewer's
     * like and follow state; set by the screens, not from JSON.
     */
    private String mobileNumber;
    private boolean isLiked, isFollowing;


    public String getVendorText() {
        return vendorText;
    }

    public ResultCounts getEmoCount() {
        return emoCount;
    }

    public String getFId() {
        return fId;
    }

    public ArrayList<ReviewPhoto> getPhotoList() {
        return photoList;
    }

    public ArrayList<ReviewTags> getHighlightTags() {
        return highlightTags;
    }

    public ArrayList<ReviewTags> getTags() {
        return tags;
    }

    public boolean isHelpful() {
        return isHelpful;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public boolean isPromoted() {
        return isPromoted;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public void setBgColour(String bgColour) {
        this.bgColour = bgColour;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setRatingsCount(Long ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public void setFontColour(String fontColour) {
        this.fontColour = fontColour;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setHelpful(boolean helpful) {
        isHelpful = helpful;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setMe(long me) {
        this.me = me;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Precondition: age must be non-null, because the stored Long is unboxed here. The same holds
     * for the other primitive getters over boxed fields: comment, like, share and me counts, revId
     * and rating.
     */
    public long getAge() {
        return age;
    }

    public void setMobileUid(String mobileUid) {
        this.mobileUid = mobileUid;
    }

    public String getBgColour() {
        return bgColour;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setPromoted(boolean promoted) {
        isPromoted = promoted;
    }

    public String getCompName() {
        return compName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDp() {
        return dp;
    }

    public void setOwnerComment(String dp) {
        this.ownerComment = dp;
    }

    public String getFname() {
        return fname;
    }

    public void setOwnerCreatedAt(long cnt) {
        this.ownerCreatedAt = cnt;
    }

    public Long getRatingsCount() {
        return ratingsCount;
    }

    public void setOwnerDp(String dp) {
        this.ownerDp = dp;
    }

    public String getFontColour() {
        return fontColour;
    }

    public String getImage() {
        return image;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setRating(float me) {
        this.rating = me;
    }

    public long getMe() {
        return me;
    }

    public void setRatingIn(String ratingIn) {
        this.ratingIn = ratingIn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setRedirectionUrl(String ratingIn) {
        this.redirectionUrl = ratingIn;
    }

    public String getMobileUid() {
        return mobileUid;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getName() {
        return name;
    }

    public void setRevId(long me) {
        this.revId = me;
    }

    public String getOwnerComment() {
        return ownerComment;
    }

    public String getLatestComment() {
        return latestComment;
    }

    public void setLatestComment(String latestComment) {
        this.latestComment = latestComment;
    }

    public void setReviewCount(Long me) {
        this.reviewCount = me;
    }

    public long getOwnerCreatedAt() {
        return ownerCreatedAt;
    }

    public void setShareCount(long cnt) {
        this.shareCount = cnt;
    }

    public String getOwnerDp() {
        return ownerDp;
    }

    public void setShareUrl(String cnt) {
        this.shareUrl = cnt;
    }

    public float getRating() {
        return rating;
    }

    public void setReviewSource(String cnt) {
        this.reviewSource = cnt;
    }

    public String getRatingIn() {
        return ratingIn;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setVendorText(String type) {
        this.vendorText = type;
    }

    public String getRev() {
        return rev;
    }

    public void setFollowCount(Long me) {
        this.followCount = me;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public long getRevId() {
        return revId;
    }

    public void setEmoCount(ResultCounts emoCount) {
        this.emoCount = emoCount;
    }

    public Long getReviewCount() {
        return reviewCount;
    }

    public void setFId(String type) {
        this.fId = type;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setPhotoList(ArrayList<ReviewPhoto> photoList) {
        this.photoList = photoList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setHighlightTags(ArrayList<ReviewTags> tag) {
        this.highlightTags = tag;
    }

    public String getReviewSource() {
        return reviewSource;
    }

    public void setTags(ArrayList<ReviewTags> tag) {
        this.tags = tag;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    /** A review's id is its revid. */
    public long getId() {
        return getRevId();
    }

    /** The link the review is shared with, null when it has none. */
    public String getShareInfo() {
        return getShareUrl();
    }

    /** The feed parsers' names for rev, source and img. */
    public void setReview(String review) {
        setRev(review);
    }

    public void setSource(String source) {
        setReviewSource(source);
    }

    public void setImg(String img) {
        setImage(img);
    }



    /**
     * No-arg constructor for filling fields through setters; Gson can also use it when parsing.
     */
    public Review() {
    }

    /**
     * Rebuilds reviews from a parcel through the protected Parcel constructor; newArray only sizes
     * an empty array.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the parcel in a fixed order that the Parcel constructor reads back field by field.
     * Adding, removing or reordering a write without the matching read shifts every later value
     * onto the wrong field. fId, vendorText, the owner fields, photoList, tags, highlightTags and
     * the promoted and verified flags are not written, so they come back as their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(dp);
        dest.writeString(docId);
        dest.writeString(compName);
        // The boxed Float and Long fields are unboxed for the primitive writes here and below, so
        // they must be set before writing.
        dest.writeFloat(rating);
        dest.writeLong(age);
        dest.writeString(rev);
        dest.writeLong(revId);
        dest.writeLong(likeCount);
        dest.writeLong(commentCount);
        dest.writeLong(shareCount);
        dest.writeLong(me);
        dest.writeString(shareUrl);
        // Booleans are stored as one byte, 1 for true and 0 for false; on reading, any nonzero
        // byte means true.
        dest.writeByte((byte) (isRecommended ? 1 : 0));
        dest.writeByte((byte) (isHelpful ? 1 : 0));
        // The emoji counts go through their own Parcelable and are read back with ResultCounts's class
        // loader.
        dest.writeParcelable(emoCount, flags);
        dest.writeString(reviewSource);
        dest.writeString(redirectionUrl);
        dest.writeString(image);
        dest.writeString(ratingIn);
        dest.writeString(bgColour);
        dest.writeString(fontColour);
        dest.writeLong(reviewCount);
        dest.writeLong(ratingsCount);
        dest.writeLong(followCount);
        dest.writeString(mobileUid);
        // Raw photos go last, so the matching readList must stay the final read.
        dest.writeList(photos);
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them. The Long and Float fields are
     * boxed from primitive reads, so after a round trip none of them is null.
     */
    protected Review(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        dp = in.readString();
        docId = in.readString();
        compName = in.readString();
        rating = in.readFloat();
        age = in.readLong();
        rev = in.readString();
        revId = in.readLong();
        likeCount = in.readLong();
        commentCount = in.readLong();
        shareCount = in.readLong();
        me = in.readLong();
        shareUrl = in.readString();
        isRecommended = in.readByte() != 0;
        isHelpful = in.readByte() != 0;
        emoCount = (ResultCounts) in.readParcelable(ResultCounts.class.getClassLoader());
        reviewSource = in.readString();
        redirectionUrl = in.readString();
        image = in.readString();
        ratingIn = in.readString();
        bgColour = in.readString();
        fontColour = in.readString();
        reviewCount = in.readLong();
        ratingsCount = in.readLong();
        followCount = in.readLong();
        mobileUid = in.readString();
        photos = new ArrayList<>();
        in.readList(photos, List.class.getClassLoader());
    }


}
