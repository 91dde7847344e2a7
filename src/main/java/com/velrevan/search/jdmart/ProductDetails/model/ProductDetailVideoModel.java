/*
 * Data holder for one video entry parsed by Gson. It has string fields for thumbnail, title, type,
 * url and ids, plus one field whose shape is not fixed, and Java serialization lets it be passed
 * whole between components.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailVideoModel implements Serializable
{
    /**
     * Fixed identifier that keeps previously serialized instances readable; changing it breaks
     * them.
     */
    private static final long serialVersionUID = -5266594345436185147L;
    @SerializedName("asp")
    @Expose
    private String asp;
    @SerializedName("pp")
    @Expose
    private String pp;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Typed as Object, so Gson picks the runtime class from the JSON shape: a map for an object, a
     * list for an array, a Double for a number, or a String. Readers must check the type before
     * casting.
     */
    @SerializedName("vd")
    @Expose
    private Object vd;
    @SerializedName("vid")
    @Expose
    private String vid;

    public String getAsp() {
        return asp;
    }

    public String getPp() {
        return pp;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Object getVd() {
        return vd;
    }

    public String getVid() {
        return vid;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVd(Object vd) {
        this.vd = vd;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
