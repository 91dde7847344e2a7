package com.velrevan.search.social;

import java.io.Serializable;

/**
 * A plain serializable holder for one comment. Every field stays null, or 0 for timestamp, until a
 * setter runs, and the getters return fields as stored.
 */
public class CommentModel implements Serializable {
    private String authorName;
    private String authorImage;
    private String date;
    private String title;
    private String text;
    private long timestamp;
    private String status;
    private String location;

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
}
