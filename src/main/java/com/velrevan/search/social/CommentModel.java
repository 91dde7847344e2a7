/*
 * Holds one comment as a plain mutable bean: its author, title, text, date, location, status and
 * numeric timestamp, plus the ids and media links of the story it belongs to. It implements
 * Serializable, so default Java serialization writes every field, and adding or renaming a field
 * changes the serialized form. Each field stays null, or 0 for the timestamp, until a setter fills
 * it. No setter checks its input.
 */
package com.velrevan.search.social;

import java.io.Serializable;

public class CommentModel implements Serializable {
    private String authorName;
    private String authorImage;
    /**
     * The date is kept as a free-form string, separate from the numeric timestamp.
     */
    private String date;
    private String title;
    private String text;
    /**
     * Defaults to 0 until set; setAge also writes here.
     */
    private long timestamp;
    private String status;
    private String location;
    private String sourceName;
    private String imageUrl;
    private String thumbnailUrl;
    private String mediaType;
    private String videoUrl;
    private String id;
    /**
     * Also written by setRevId.
     */
    private String reviewId;
    private String followType;
    private String authorPageId;
    private String contentType;

    /**
     * Returns null until setText has run.
     */
    public String getText() {
        return text;
    }

    public void setText( String text ) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp( long timestamp ) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public void setDescription( String description ) { }

    public String getStatus() {
        return status;
    }

    public void setStatus( String status ) {
        this.status = status;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName( String authorName ) {
        this.authorName = authorName;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage( String authorImage ) {
        this.authorImage = authorImage;
    }

    public void setSubtitle( String subtitle ) { }

    public String getDate() {
        return date;
    }

    public void setDate( String date ) {
        this.date = date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation( String location ) {
        this.location = location;
    }

    /** The commented story: its source, media, ids and the author page to follow. */

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public void setAuthorPageId(String authorPageId) {
        this.authorPageId = authorPageId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Alias for setReviewId; both names write reviewId.
     */
    public void setRevId(String revId) {
        setReviewId(revId);
    }

    /**
     * Stores the argument unchanged as the timestamp through setTimestamp; nothing is computed
     * from it.
     */
    public void setAge(long timestamp) {
        setTimestamp(timestamp);
    }
}
