package com.velrevan.search.social.news;

/**
 * One entry of the news details screen's video play queue: the video's kind (YouTube or native,
 * as in {@link NewsConstants}), its link and thumbnail, and its index in the story list (-1 for
 * the story the screen shows).
 */
public class VideoQueueItem {
    private String type;
    private String link;
    private String thumbnailUrl;
    private int index;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
