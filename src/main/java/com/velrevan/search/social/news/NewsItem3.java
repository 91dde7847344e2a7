/*
 * Plain serializable holder for one entry's title, count and link, read and written through
 * getters and setters; the fields start as null or zero until set.
 */
package com.velrevan.search.social.news;

import java.io.Serializable;

public class NewsItem3 implements Serializable {

    private String title;
    private int count;
    private String link;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
    }
}
