/*
 * Holds one tag entry parsed by Gson: an icon, the tag text and its colour, a description and a
 * numeric tag_id. Every field carries @Expose, so the class maps the same way with or without
 * Gson's expose-only setting.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompDataInfo implements Serializable {

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("tagText")
    private String tagText;

    /**
     * This is a boxed Integer, so it is null when the key is absent. Unboxing it into an int
     * without a null check throws a NullPointerException.
     */
    @Expose
    @SerializedName("tag_id")
    private Integer tag_id;
    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("tagTextColor")
    private String tagTextColor;

    public String getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getTagText() {
        return tagText;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getTag_id() {
        return tag_id;
    }

    public void setTag_id(Integer tag_id) {
        this.tag_id = tag_id;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
