/*
 * Holds one review as Gson maps it from JSON: author details, rating, review text, engagement
 * counts, styling strings and photo data, plus two UI flags. It travels between components as a
 * Serializable or as a Parcelable, with writeToParcel and the Parcel constructor forming a matched
 * pair. The numeric fields are boxed, so a missing JSON key leaves them null. Most setters accept
 * primitives and box them, while setRatingsCount, setReviewCount and setFollowCount accept Long
 * and so can store null. The getters for reviewCount, ratingsCount and followCount return Long and
 * can return null.
 */
package com.velrevan.search.allreview;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.model.ResultCounts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewModel implements Serializable,Parcelable {

	private static final long serialVersionUID = 3015570280411026919L;
	
	@SerializedName("name")
	@Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("dp")
    @Expose
    private String profileImage;
    @SerializedName("docid")
    @Expose
    private String docId;
    @SerializedName("compname")
    @Expose
    private String companyName;
    /**
     * The boxed numeric fields stay null until set. Their primitive getters
     * unbox them, so they throw on null.
     */
    @SerializedName("rating")
    @Expose
    private Float rating;
    @SerializedName("age")
    @Expose
    private Long age;
    @SerializedName("rev")
    @Expose
    private String reviewText;
    @SerializedName("revid")
    @Expose
    private Long reviewId;
    @SerializedName("like_count")
    @Expose
    private Long likeCount;
    @SerializedName("comment_count")
    @Expose
    private Long commentCount;
    @SerializedName("share_count")
    @Expose
    private Long shareCount;
    @SerializedName("me")
    @Expose
    private Long meCount;
    @SerializedName("share_url")
    @Expose
    private String shareUrl;
    /**
     * Both start false and change through setSelected and setEnabled2; isEnabled reads the second.
     */
    private boolean selected;
    private boolean enabled;
    /**
     * Written with writeParcelable, so ResultCounts must implement Parcelable.
     */
    @SerializedName("emo_count")
    @Expose
    private ResultCounts emoCount;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("redirection_url")
    @Expose
    private String redirectionUrl;
    @SerializedName("img")
    @Expose
    private String imageUrl;
    /**
     * Starts as an empty list and has no JSON annotation. It is not written to the parcel, so a
     * copy rebuilt from a Parcel gets a fresh empty list from this initializer; setPhotoList can
     * replace the list with null.
     */
    private ArrayList<ReviewPhotoModel> photoList = new ArrayList<ReviewPhotoModel>();
    @SerializedName("ratingin")
    @Expose
    private String ratingIn;
    @SerializedName("bgcolour")
    @Expose
    private String bgColour;
    @SerializedName("fontcolour")
    @Expose
    private String fontColour;
    @SerializedName("review_count")
    @Expose
    private Long reviewCount;
    @SerializedName("ratings_count")
    @Expose
    private Long ratingsCount;
    @SerializedName("follow_count")
    @Expose
    private Long followCount;
    @SerializedName("mobileuid")
    @Expose
    private String mobileUid;
    /**
     * Starts null and holds whatever Gson builds for the photos key. writeList sends each element
     * through Parcel's value writer, so every element must be a type that writer supports.
     */
    @SerializedName("photos")
    @Expose
    private List<Object> photos = null;


    public ReviewModel() {
    }

    public ArrayList<ReviewPhotoModel> getPhotoList() {
        return photoList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Boxes the primitive, so getAge can no longer throw after this call.
     */
    public void setAge(long age) {
        this.age = age;
    }

    public void setBgColour(String bgColour) {
        this.bgColour = bgColour;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Takes Long, so null can be stored here and getRatingsCount then returns null.
     */
    public void setRatingsCount(Long ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public void setFontColour(String fontColour) {
        this.fontColour = fontColour;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setMeCount(long meCount) {
        this.meCount = meCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileUid(String mobileUid) {
        this.mobileUid = mobileUid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(float rating){
        this.rating = rating;
    }

    public void setRatingIn(String ratingIn) {
        this.ratingIn = ratingIn;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public void setReview(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setReviewId(long reviewId){
        this.reviewId = reviewId;
    }

    public void setReviewCount(Long reviewCount){
        this.reviewCount = reviewCount;
    }

    public long getAge() {
        return age;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public String getBgColour() {
        return bgColour;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setFollowCount(Long followCount) {
        this.followCount = followCount;
    }

    public String getDocId() {
        return docId;
    }

    public void setEmoCount(ResultCounts emoCount) {
        this.emoCount = emoCount;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setPhotoList(ArrayList<ReviewPhotoModel> photoList) {
        this.photoList = photoList;
    }

    /**
     * Returns the boxed value, so callers must check for null before unboxing.
     */
    public Long getRatingsCount(){
        return ratingsCount;
    }

    public String getFontColour() {
        return fontColour;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getMeCount() {
        return meCount;
    }

    public String getMobile2() {
        return mobile;
    }

    public String getMobileUid() {
        return mobileUid;
    }

    public String getName3() {
        return name;
    }

    /**
     * Unboxes rating. A model rebuilt from a Parcel always has a value here, 0.0f when the source
     * had none.
     */
    public float getRating(){
        return rating;
    }

    public String getRatingIn() {
        return ratingIn;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getReview() {
        return reviewText;
    }

    public long getReviewId(){
        return reviewId;
    }

    public Long getReviewCount(){
        return reviewCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public Long getFollowCount(){
        return followCount;
    }

    public ResultCounts getEmoCount(){
        return emoCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor must read the same fields with
     * the same types in the same order, or every later field is misread. A null rating through
     * meCount is written as zero. Strings, emoCount and reviewCount through followCount may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.profileImage);
        dest.writeString(this.docId);
        dest.writeString(this.companyName);
        dest.writeFloat(this.rating != null ? this.rating : 0f);
        dest.writeLong(this.age != null ? this.age : 0L);
        dest.writeString(this.reviewText);
        dest.writeLong(this.reviewId != null ? this.reviewId : 0L);
        dest.writeLong(this.likeCount != null ? this.likeCount : 0L);
        dest.writeLong(this.commentCount != null ? this.commentCount : 0L);
        dest.writeLong(this.shareCount != null ? this.shareCount : 0L);
        dest.writeLong(this.meCount != null ? this.meCount : 0L);
        dest.writeString(this.shareUrl);
        // Each boolean goes as one byte: true as 1, false as 0.
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeParcelable(this.emoCount, flags);
        dest.writeString(this.source);
        dest.writeString(this.redirectionUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.ratingIn);
        dest.writeString(this.bgColour);
        dest.writeString(this.fontColour);
        // writeValue records a type tag, so a null count comes back as null rather than zero,
        // unlike the primitive counts above.
        dest.writeValue(this.reviewCount);
        dest.writeValue(this.ratingsCount);
        dest.writeValue(this.followCount);
        dest.writeString(this.mobileUid);
        // A null photos list is written as a length of -1 and read back as null.
        dest.writeList(this.photos);
    }

    /**
     * Rebuilds a model from the parcel in writeToParcel's order. For example, a model with a null
     * rating and a likeCount of 7 is written as 0.0f and 7. It comes back with rating 0.0f and
     * likeCount 7, so the null is lost and getRating no longer throws.
     */
    protected ReviewModel(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.profileImage = in.readString();
        this.docId = in.readString();
        this.companyName = in.readString();
        this.rating = in.readFloat();
        this.age = in.readLong();
        this.reviewText = in.readString();
        this.reviewId = in.readLong();
        this.likeCount = in.readLong();
        this.commentCount = in.readLong();
        this.shareCount = in.readLong();
        this.meCount = in.readLong();
        this.shareUrl = in.readString();
        // Any nonzero byte reads as true.
        this.selected = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.emoCount = in.readParcelable(ResultCounts.class.getClassLoader());
        this.source = in.readString();
        this.redirectionUrl = in.readString();
        this.imageUrl = in.readString();
        this.ratingIn = in.readString();
        this.bgColour = in.readString();
        this.fontColour = in.readString();
        // The cast relies on writeToParcel having written a Long or null in this slot; anything
        // else throws ClassCastException.
        this.reviewCount = (Long) in.readValue(Long.class.getClassLoader());
        this.ratingsCount = (Long) in.readValue(Long.class.getClassLoader());
        this.followCount = (Long) in.readValue(Long.class.getClassLoader());
        this.mobileUid = in.readString();
        // readArrayList returns a new ArrayList, or null when null was written; its class loader
        // is used for elements that need one.
        this.photos = in.readArrayList(List.class.getClassLoader());
    }

    /**
     * Parcel readers use this to rebuild single models and arrays of them.
     */
    public static final Parcelable.Creator<ReviewModel> CREATOR = new Parcelable.Creator<ReviewModel>() {
        @Override
        public ReviewModel createFromParcel(Parcel source) {
            return new ReviewModel(source);
        }

        @Override
        public ReviewModel[] newArray(int size) {
            return new ReviewModel[size];
        }
    };
}
