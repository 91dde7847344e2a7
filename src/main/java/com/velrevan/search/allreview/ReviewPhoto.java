/*
 * Describes one photo or video attached to a review, parsed from JSON by Gson and serializable for
 * passing between screens. Field names do not match their keys: the "img_url" value lives in
 * caption and is read with getImgUrl, while the "caption" value lives in caption2 and is read with
 * getCaption. The comment text and the pinned, loaded, video and photo flags have no JSON key and
 * are set only through setters.
 */
package com.velrevan.search.allreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReviewPhoto implements Serializable {

    @Expose
    @SerializedName("img_url")
    private String caption;
    private String comment;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("caption")
    private String caption2;
    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;
    /**
     * All four flags start false and are only ever changed through their setters.
     */
    private boolean isPinned=false, isLoaded=false,isVideo,isPhoto;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("upload_by")
    private String uploadBy;

    @Expose
    @SerializedName("create_date")
    private String createDate;


    /** The photo's own id and file name, as the gallery replies give them ("id", "in"). */
    private String id;
    private String imageName;

    /** A video entry whose url is a YouTube link, and the slider's "add photo" tile. */
    private boolean isYoutubeLink, isAddPhoto;

    /** An ad cell in the photo grid; set on the ad entries only. */
    private boolean isAd;

    private static final long serialVersionUID = -2500660535835732706L;

    public String getCaption() {
        return caption2;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getComment() {
        return comment;
    }

    public String getImgUrl() {
        return caption;
    }

    public String getPid() {
        return pid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUploadBy() {
        return uploadBy;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setCaption(String caption) {
        this.caption2=caption;
    }

    public void setCreateDate(String createDate) {
        this.createDate=createDate;
    }

    public void setComment(String comment) {
        this.comment=comment;
    }

    public void setImgUrl(String imgUrl) {
        this.caption=imgUrl;
    }

    public void setPid(String pid) {
        this.pid=pid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail=thumbnail;
    }

    /**
     * Labels imgUrl and caption by their JSON meaning rather than by field name. It leaves out
     * pid, uploader, date, comment and the pinned, loaded and photo flags.
     */
    @Override
    public String toString() {
        return "AllReviewPhotoModel{" +
                "imgUrl='" + caption + '\'' +
                ", caption='" + caption2 + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", isVideo=" + isVideo +
                '}';
    }

    public void setUploadBy(String uploadBy) {
        this.uploadBy=uploadBy;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl=videoUrl;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isYoutubeLink() {
        return isYoutubeLink;
    }

    public void setYoutubeLink(boolean youtubeLink) {
        isYoutubeLink = youtubeLink;
    }

    public boolean isAddPhoto() {
        return isAddPhoto;
    }

    public void setAddPhoto(boolean addPhoto) {
        isAddPhoto = addPhoto;
    }

    /** The grid's names for the same fields. */
    public String getImageUrl() {
        return getImgUrl();
    }

    public String getThumbnailUrl() {
        return getThumbnail();
    }

    public boolean isAddPhotoItem() {
        return isAddPhoto();
    }

    public void setAddPhotoItem(boolean addPhotoItem) {
        setAddPhoto(addPhotoItem);
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    /** The viewer's texts: the comment under the photo, who uploaded it and when. */
    public String getDescription() {
        return getComment();
    }

    public String getPrimaryText() {
        return getUploadBy();
    }

    public String getSecondaryText() {
        return getCreateDate();
    }
}
