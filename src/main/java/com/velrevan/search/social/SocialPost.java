package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The details of a social feed post (FeedItem.getDetails()). It travels inside a FeedItem through
 * a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class SocialPost implements Serializable {
    private String name;
    private String imageUrl;
    private String socialId;
    private long count;
    private String title;
    private String code;
    private String label;
    private String address;
    private String category;
    private String email;
    private String link;
    private String mobile;
    private String age;
    private String photo;
    private String reactionType;
    private String review;
    private String revId;
    private String contactName;
    private int timestamp;
    private long duration;
    private int ratings;
    private long emoType;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getUserId() {
        return socialId;
    }

    public long getCount() {
        return count;
    }

    public long getTotal() {
        return count;
    }

    public String getUniqueId() {
        return socialId;
    }

    /** The post's own id (its revId). */
    public String getId() {
        return revId;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    /**
     * The liker's and commenter's values as the like and comment lists parse them into a post;
     * each setter keeps what its caller hands it, and the getters read it back.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReactionType(String reactionType) {
        this.reactionType = reactionType;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setRevId(String revId) {
        this.revId = revId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setEmoType(long emoType) {
        this.emoType = emoType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRevid(String revId) {
        setRevId(revId);
    }

    /** The number without its country code is kept as the mobile. */
    public void setPlainMobile(String mobile) {
        setMobile(mobile);
    }

    /** The name and unique id of the post's details, read under the names the comment screen uses. */
    public String getDetailsName() {
        return name;
    }

    public void setDetailsName(String name) {
        this.name = name;
    }

    public String getDetailsUniqueId() {
        return getUniqueId();
    }
}
