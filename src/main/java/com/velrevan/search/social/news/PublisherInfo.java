/*
 * Serializable publisher record that Gson fills from the keys selected, header, id, name, mob, dp
 * and flow, with a getter and a setter for each field.
 */
package com.velrevan.search.social.news;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublisherInfo implements Serializable {

    /**
     * Keeps the Java default of 0 when the JSON has no "selected" key.
     */
    @SerializedName("selected")
    @Expose
    private int selected;


    @SerializedName("header")
    @Expose
    private String header;

    @SerializedName("id")
    @Expose
    private String id;


    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mob")
    @Expose
    private String mobile;

    @SerializedName("dp")
    @Expose
    private String dp;

    @SerializedName("flow")
    @Expose
    private String flow;

    public String getName() {
        return dp;
    }

    public String getDp() {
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

    /**
     * Reads the value stored under the JSON key "name"; setName writes the same field.
     */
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
