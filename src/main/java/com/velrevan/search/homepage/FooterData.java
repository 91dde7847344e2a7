/*
 * A Gson-mapped holder for one footer entry. Each field is bound to a JSON key by @SerializedName,
 * and @Expose keeps it when Gson is built to skip unannotated fields. The class has no logic
 * beyond accessors. Only name, actionName, img and id have setters, so the other values come from
 * JSON alone. toString prints nine of the fields.
 */
package com.velrevan.search.homepage;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String or an Integer, so Java serialization can write the whole object.
 */
public class FooterData implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;


    /**
     * No setter exists, so this value is set only when the "name_ln" key is present in the JSON.
     */
    @SerializedName("name_ln")
    @Expose
    private String nameLn;
    @SerializedName("action_name")
    @Expose
    private String actionName;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("simg")
    @Expose
    private String simg;
    @SerializedName("bimg")
    @Expose
    private String bimg;
    @SerializedName("bsimg")
    @Expose
    private String bsimg;

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Integer rather than int, so a missing "id" key leaves null instead of 0; callers that unbox
     * it must check for null first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * force and count have no getters; outside Gson and serialization they are read only by
     * toString.
     */
    @SerializedName("force")
    @Expose
    private Integer force;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("showcounter")
    @Expose
    private String showCounter;
    @SerializedName("checklogin")
    @Expose
    private String checkLogin;

    @SerializedName("vid")
    @Expose
    private String vid;

    @SerializedName("imggif")
    @Expose
    private String imgGif;

    @SerializedName("case")
    @Expose
    private String caseValue;

    @SerializedName("simggif")
    @Expose
    private String simgGif;
    @SerializedName("promo")
    @Expose
    private String promo;
    /** "1": url is opened as a link by launchVerticalPage. */
    @SerializedName("urltype")
    @Expose
    private String urlType;
    @SerializedName("extra")
    @Expose
    private String extra;
    @SerializedName("search")
    @Expose
    private String search;
    @SerializedName("ncatid")
    @Expose
    private String ncatId;
    /** "1": url is opened with the user's credentials added. */
    @SerializedName("auth")
    @Expose
    private String authRequired;

    /**
     * @return The name
     */
    public String getName() {
        // Getters return the stored value as is, which is null whenever the matching key was
        // absent from the parsed JSON.
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }


    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getImg() {
        return img;
    }

    public String getSimg() {
        return simg;
    }

    public String getBimg() {
        return bimg;
    }

    public String getBsimg() {
        return bsimg;
    }

    public String getNameLn() {
        return nameLn;
    }

    public String getImgGif() {
        return imgGif;
    }

    public String getSimgGif() {
        return simgGif;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getShowCounter() {
        return showCounter;
    }

    public String getCheckLogin() {
        return checkLogin;
    }

    public String getVid() {
        return vid;
    }

    public String getCaseValue() {
        return caseValue;
    }

    public String getPromo() {
        return promo;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getExtra() {
        return extra;
    }

    public String getSearch() {
        return search;
    }

    public String getNcatId() {
        return ncatId;
    }

    public String getAuthRequired() {
        return authRequired;
    }

    @Override
    public String toString() {
        // With the default ToStringBuilder style the result looks like
        // FooterData@hash[name=...,actionName=...,...]. It lists only the nine appended fields and
        // leaves out the image variants, flags and url extras.
        org.apache.commons.lang3.builder.ToStringBuilder builder = new org.apache.commons.lang3.builder.ToStringBuilder(this);
        builder.append("name", name);
        builder.append("actionName", actionName);
        builder.append("img", img);
        builder.append("simg", simg);
        builder.append("url", url);
        builder.append("type", type);
        builder.append("id", id);
        builder.append("force", force);
        builder.append("count", count);
        return builder.toString();
    }
}
