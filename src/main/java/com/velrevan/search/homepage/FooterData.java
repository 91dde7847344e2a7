package com.velrevan.search.homepage;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

public class FooterData implements Serializable {
    @c("name")
    @a
    private String name;


    @c("name_ln")
    @a
    private String nameLn;
    @c("action_name")
    @a
    private String actionName;
    @c("img")
    @a
    private String img;
    @c("simg")
    @a
    private String simg;
    @c("bimg")
    @a
    private String bimg;
    @c("bsimg")
    @a
    private String bsimg;

    @c("url")
    @a
    private String url;
    @c("type")
    @a
    private String type;
    /**
     * id, force and count are Integer, so an absent key stays null. Callers must check before
     * unboxing.
     */
    @c("id")
    @a
    private Integer id;
    @c("force")
    @a
    private Integer force;
    @c("count")
    @a
    private Integer count;
    @c("showcounter")
    @a
    private String showCounter;
    @c("checklogin")
    @a
    private String checkLogin;

    @c("vid")
    @a
    private String vid;

    @c("imggif")
    @a
    private String imgGif;

    /**
     * The JSON key "case" is a Java keyword, hence the field name caseValue.
     */
    @c("case")
    @a
    private String caseValue;

    @c("simggif")
    @a
    private String simgGif;
    @c("promo")
    @a
    private String promo;

    /**
     * @return The name
     */
    public String getName() {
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

    /**
     * Output covers only name through count. nameLn, bimg, bsimg and the later fields are left
     * out.
     */
    @Override
    public String toString() {
        u.a.a.a.e.a builder = new u.a.a.a.e.a(this);
        builder.a("name", name);
        builder.a("actionName", actionName);
        builder.a("img", img);
        builder.a("simg", simg);
        builder.a("url", url);
        builder.a("type", type);
        builder.a("id", id);
        builder.a("force", force);
        builder.a("count", count);
        return builder.toString();
    }
}
