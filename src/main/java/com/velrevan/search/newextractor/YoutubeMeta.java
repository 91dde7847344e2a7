package com.velrevan.search.newextractor;

/**
 * A video's details as the player response gives them under "videoDetails"; read by Gson.
 */
public class YoutubeMeta {

    private String videoId;
    private String title;
    private String author;
    private String lengthSeconds;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getLengthSeconds() {
        return lengthSeconds;
    }
}
