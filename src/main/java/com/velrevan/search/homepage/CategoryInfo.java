/*
 * One vertical of the hotkey table (columns vid, vdn, img, link): its id, title, icon and link.
 * The vid is also read as the type, the title as the name, and the link as the (vertical) url.
 */
package com.velrevan.search.homepage;

import java.io.Serializable;

public class CategoryInfo implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    private String link;
    private String urlFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid() {
        return id;
    }

    public String getType() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return link;
    }

    public String getVerticalUrl() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** "1" when the vertical opens its link as a web page instead of its own screen. */
    public String getUrlFlag() {
        return urlFlag;
    }
}
