/*
 * Defines one review or timeline entry as an ORMLite row, with one column per annotated field and
 * the internal review ID as primary key. RatingsDataModelClassRepo creates, updates, deletes and
 * queries these rows through the DAO. It filters on the docId and countryIsdCode columns and
 * orders by lastTransactionAge, so those column names must stay in step with the field names here.
 * Almost every value, counts included, is held as a String, and the one boolean is the ratings
 * visibility flag. Two fields carry no annotation, so they live only in memory and in Java
 * serialization, not in the table.
 */
package com.velrevan.search.social;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No table name is given, so ORMLite derives it from the class name; renaming the class changes
 * which table is read.
 */
@DatabaseTable
public class RatingsDataModelClass implements Serializable {

    @DatabaseField
    private String timeLineResponse;

    @DatabaseField
    private String profilePicUrl;

    @DatabaseField
    private boolean is_ratings_visibile;

    /**
     * Counts are kept as text, so arithmetic needs parsing first, and a row that never had the
     * value set holds null.
     */
    @DatabaseField
    private String numberOfLikes;

    @DatabaseField
    private String numberOfComments;

    @DatabaseField
    private String bName;

    @DatabaseField
    private String name;

    /**
     * Primary key: DAO update and delete find the row by this value, so it must be set before
     * either call, and creating a second object with an ID already in the table fails with an
     * SQLException, which the repo turns into -1.
     */
    @DatabaseField(id = true)
    private String internalReviewID;

    @DatabaseField
    private String reviewID;

    @DatabaseField
    private String selfLikeReviewID;

    /**
     * The column is named commentsList, after the field, though its accessors are setCommentsArray
     * and getCommentsArray; queries must use the field name.
     */
    @DatabaseField
    private String commentsList;

    @DatabaseField
    private String email;

    @DatabaseField
    private String mobileNumber;

    @DatabaseField
    private String age;

    @DatabaseField
    private String type;

    @DatabaseField
    private String action;

    @DatabaseField
    private String typeAction;

    @DatabaseField
    private String address;

    /**
     * Filter column for RatingsDataModelClassRepo.findByCountryIsdCode, which matches it by exact
     * string equality.
     */
    @DatabaseField
    private String countryIsdCode;

    /**
     * Sort key for findByCountryIsdCode, ordered descending; as a String column it compares as
     * text, so for example "9" comes before "10" in that order.
     */
    @DatabaseField
    private String lastTransactionAge;

    @DatabaseField
    private String alreadyLiked;
    @DatabaseField
    private String ratings;

    @DatabaseField
    private String picUrl;

    @DatabaseField
    private String catid;

    /**
     * Lookup column for RatingsDataModelClassRepo.findByDocId, matched by equality on the column
     * named docId.
     */
    @DatabaseField
    private String docId;

    @DatabaseField
    private String reviewText;

    @DatabaseField
    private String reactionsString;

    @DatabaseField
    private String rateString;

    @DatabaseField
    private String globalCountStr;

    /**
     * No DatabaseField annotation, so this object is never written to or read from the table and
     * is null on every row the DAO loads.
     */
    private com.velrevan.search.social.SelfLIkeAndComment selfLIkeAndComment;

    /**
     * Also unannotated, so it stays out of the table and is null after a DAO load.
     */
    private String meJSONArray;

    /**
     * Returns the persisted visibility flag; an object never given a value reports false, the Java
     * default for boolean.
     */
    public boolean is_ratings_visibile() {
        return is_ratings_visibile;
    }

    public void setIs_ratings_visibile(boolean is_ratings_visibile) {
        this.is_ratings_visibile = is_ratings_visibile;
    }

    public String getTypeAction() {
        return typeAction;
    }

    public void setTypeAction(String typeAction) {
        this.typeAction = typeAction;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCountryIsdCode() {
        return countryIsdCode;
    }

    public void setCountryIsdCode(String countryIsdCode) {
        this.countryIsdCode = countryIsdCode;
    }

    public String getReactionsString() {
        return reactionsString;
    }

    public void setReactionsString(String reactionsString) {
        this.reactionsString = reactionsString;
    }

    public String getGlobalCountStr() {
        return globalCountStr;
    }

    public void setGlobalCountStr(String globalCountStr) {
        this.globalCountStr = globalCountStr;
    }

    public String getRateString() {
        return rateString;
    }

    public void setRateString(String rateString) {
        this.rateString = rateString;
    }

    public String getInternalReviewID() {
        return internalReviewID;
    }

    public void setInternalReviewID(String internalReviewID) {
        this.internalReviewID = internalReviewID;
    }

    public String getLastTransactionAge() {
        return lastTransactionAge;
    }

    public void setLastTransactionAge(String lastTransactionAge) {
        this.lastTransactionAge = lastTransactionAge;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getTimeLineResponse() {
        return timeLineResponse;
    }

    public void setTimeLineResponse(String timeLineResponse) {
        this.timeLineResponse = timeLineResponse;
    }

    public String getSelfLikeReviewID() {
        return selfLikeReviewID;
    }

    public void setSelfLikeReviewID(String selfLikeReviewID) {
        this.selfLikeReviewID = selfLikeReviewID;
    }

    public void setReviewID(String reviewID) {
        this.reviewID = reviewID;
    }

    public String getReviewID() {
        return reviewID;
    }

    public void setCommentsArray(String commentsArray) {
        this.commentsList = commentsArray;
    }

    public String getCommentsArray() {
        return this.commentsList;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBName() {
        return bName;
    }

    public String getDocId() {
        return docId;
    }

    public String getNumberOfLikes() {
        return numberOfLikes;
    }

    public String getRatings() {
        return ratings;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBName(String bName) {
        this.bName = bName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setNumberOfLikes(String numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getAlreadyLiked() {
        return alreadyLiked;
    }

    public void setAlreadyLiked(String alreadyLiked) {
        this.alreadyLiked = alreadyLiked;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(String numberOfComments) {
        this.numberOfComments = numberOfComments;
    }
}
