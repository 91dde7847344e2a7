/*
 * One vertical category of the hotkey and category lists: a row of a "pop" or "sort" table
 * (columns vid, vn, vdn, img, pos, atype, link, ...) read by column name. The vid is also read as
 * the id, the display name (vdn) and the link also go by their other getter names.
 */
package com.velrevan.search.homepage;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    private String vid;
    private String vn;
    private String vdn;
    private String image;
    private String pos;
    private String atype;
    private String link;
    private String title;
    private String tag;
    private String gradient;
    private String icon;
    private String textColor;
    private String urlFlag;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getId() {
        return vid;
    }

    public void setId(String id) {
        this.vid = id;
    }

    public String getName() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getDisplayName() {
        return vdn;
    }

    public void setDisplayName(String displayName) {
        this.vdn = displayName;
    }

    public void setVdn(String vdn) {
        this.vdn = vdn;
    }

    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /** "1" when the category opens its link as a web page instead of its vertical screen. */
    public String getUrlFlag() {
        return urlFlag;
    }

    public void setUrlFlag(String urlFlag) {
        this.urlFlag = urlFlag;
    }
}
