/*
 * Carries one catalogue entry that Gson maps from the JSON keys img_cnt, img_thumb, key, label and
 * pid, all kept as strings, with plain getters and setters and no checks or defaults.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewCateLog implements Serializable {
    /**
     * img_cnt is held as a String as received, so any numeric use needs the caller to parse it.
     */
    @Expose
    @SerializedName("img_cnt")
    private String imgCnt;
    @Expose
    @SerializedName("img_thumb")
    private String imgThumb;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("pid")
    private String pid;

    public String getImgCnt() {
        return imgCnt;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getPid() {
        return pid;
    }

    public void setImgCnt(String imgCnt) {
        this.imgCnt = imgCnt;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}
