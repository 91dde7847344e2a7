package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video handed to the full-screen players under "detailvideo": VideoUrls (its url is the
 * video's, its redirection url the page's) plus the cover image and the title.
 */
public class VideoItem2 extends VideoUrls {

    private String imageUrl;
    private String videoTitle;

    public VideoItem2() {
    }

    protected VideoItem2(Parcel in) {
        super(in);
        imageUrl = in.readString();
        videoTitle = in.readString();
    }

    public String getVideoUrl() {
        return getUrl();
    }

    public void setVideoUrl(String videoUrl) {
        setUrl(videoUrl);
    }

    public void setPageUrl(String pageUrl) {
        setRedirectionUrl(pageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.imageUrl = coverImageUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
        dest.writeString(videoTitle);
    }

    public static final Parcelable.Creator<VideoItem2> CREATOR = new Parcelable.Creator<VideoItem2>() {
        @Override
        public VideoItem2 createFromParcel(Parcel in) {
            return new VideoItem2(in);
        }

        @Override
        public VideoItem2[] newArray(int size) {
            return new VideoItem2[size];
        }
    };
}
