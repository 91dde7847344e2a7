/*
 * Plain holder for a notification payload with a title, a MatchText and a meta object, each read
 * and written through its own accessor pair without checks; every field stays null until it is
 * set.
 */
package com.velrevan.search.notification;

public class NotificationPayload {
    private NotificationPayload2 meta;
    private MatchText matchText;
    private String title;

    public NotificationPayload2 getMeta() {
        return meta;
    }

    public String getTitle() {
        return title;
    }

    public MatchText getMatchText() {
        return matchText;
    }

    public void setMeta(NotificationPayload2 meta) {
        this.meta = meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMatchText(MatchText matchText) {
        this.matchText = matchText;
    }
}
