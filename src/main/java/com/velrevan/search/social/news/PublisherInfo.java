package com.velrevan.search.social.news;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * Uses default Java serialization with no serialVersionUID declared. Adding or removing fields
 * changes the computed id and breaks reading of previously serialized instances.
 */
public class PublisherInfo implements Serializable {

    @c("selected")
    @a
    private int selected;


    @c("header")
    @a
    private String header;

    @c("id")
    @a
    private String id;


    @c("name")
    @a
    private String name;

    @c("mob")
    @a
    private String mobile;

    @c("dp")
    @a
    private String dp;

    @c("flow")
    @a
    private String flow;

    public String getName() {
        return dp;
    }

    public String getFlow() {
        return flow;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName2() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
