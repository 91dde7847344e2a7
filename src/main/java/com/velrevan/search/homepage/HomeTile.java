/*
 * Gson-mapped model of one home-screen tile: each private field is filled from the JSON key named
 * in its @SerializedName and read back through a getter. After parsing, only name, action name, id
 * and image can be changed through setters. Being Serializable lets a whole tile be written with
 * Java serialization, which also requires the Placeholder held in eventData to be serializable.
 */
package com.velrevan.search.homepage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.jdmart.Placeholder;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class HomeTile implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("action_name")
    private String actionName;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("simg")
    private String simg;
    @Expose
    @SerializedName("bimg")
    private String bimg;
    @Expose
    @SerializedName("bsimg")
    private String bsimg;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Boxed Integer, so a tile whose JSON lacks this key keeps null rather than 0; force and count
     * behave the same way.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("force")
    private Integer force;
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("vid")
    private String vid;
    /**
     * The JSON key "case" is a Java keyword and cannot be a field name, so it maps to caseType.
     */
    @Expose
    @SerializedName("case")
    private String caseType;
    @Expose
    @SerializedName("name_ln")
    private String nameLn;
    @Expose
    @SerializedName("promo")
    private String promo;
    @Expose
    @SerializedName("showcounter")
    private String showCounter;
    @Expose
    @SerializedName("checklogin")
    private String checkLogin;
    @Expose
    @SerializedName("imggif")
    private String imgGif;
    @Expose
    @SerializedName("simggif")
    private String simgGif;
    @Expose
    @SerializedName("countryurl")
    private String countryUrl;
    @Expose
    @SerializedName("event_data")
    private Placeholder eventData;

    public String getActionName() {
        return actionName;
    }

    /**
     * Reads the bimg key; getBannerSmallImage reads bsimg, while getSimage returns the plain simg.
     */
    public String getBannerImage() {
        return bimg;
    }

    public String getBannerSmallImage() {
        return bsimg;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getCheckLogin() {
        return checkLogin;
    }

    public String getCountryUrl() {
        return countryUrl;
    }

    public Placeholder getEventData() {
        return eventData;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return img;
    }

    public String getImageGif() {
        return imgGif;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name_ln text exactly as received, without parsing it.
     */
    public String getNameLn() {
        return nameLn;
    }

    public String getPromo() {
        return promo;
    }

    public String getShowCounter() {
        return showCounter;
    }

    public String getSimage() {
        return simg;
    }

    public String getSimageGif() {
        return simgGif;
    }

    public String getType() {
        return type;
    }

    public String getUrl(){
        return url;
    }

    public String getVid() {
        return vid;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists only name, action name, the two plain images, url, type, id, force and count; the
        // banner, gif, localized-name and event fields are left out.
        return new ToStringBuilder(this).append("name", name).append("actionName", actionName).append("img", img).append("simg", simg).append("url", url).append("type", type).append("id", id).append("force", force).append("count", count).toString();
    }


}
