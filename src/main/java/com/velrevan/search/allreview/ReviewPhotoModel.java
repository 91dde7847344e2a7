/*
 * Describes one photo or video attached to a review. Its image, caption, thumbnail and video URL
 * are mapped from JSON by Gson. isVideo and label carry no JSON annotations and change here only
 * through their setters. toString prints every field except label.
 */
package com.velrevan.search.allreview;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewPhotoModel implements Serializable {

	@Expose
    @SerializedName("img_url")
	private String imageUrl;

	@Expose
	@SerializedName("caption")
	private String caption;

	@Expose
	@SerializedName("thumbnail")
	private String thumbnail;

	@Expose
	@SerializedName("videoUrl")
	private String videoUrl;

	/**
	 * Starts false; nothing here derives it from videoUrl.
	 */
	private boolean isVideo;

	private String label;

    /**
     * Fixes the serialized form's version so Java serialization keeps matching as long as this
     * value is unchanged.
     */
    private static final long serialVersionUID = -2500660535835732706L;

	public ReviewPhotoModel() {
		super();
	}

	public String getCaption() {
		return caption;
	}

	public String getLabel() {
		return label;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public boolean isVideo() {
		return isVideo;
	}


	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * The output is prefixed with AllReviewPhotoModel and leaves out label.
	 */
	@Override
	public String toString() {
		return "AllReviewPhotoModel{" +
				"imgUrl='" + imageUrl + '\'' +
				", caption='" + caption + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", isVideo=" + isVideo +
				'}';
	}
}
