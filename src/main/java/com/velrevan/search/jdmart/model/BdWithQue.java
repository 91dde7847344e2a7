/*
 * Holds a Gson-parsed record that pairs a BdWithQueData payload with an image string and two int
 * values, pos and req_login. Unlike the neighbouring models it is neither Parcelable nor
 * Serializable. Its fields are public and are also reachable through getters and setters.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BdWithQue
{

    @SerializedName("data")
    @Expose
    public BdWithQueData  data;
    @SerializedName("img")
    @Expose
    public String img;
    /**
     * Primitive int, so when the JSON omits pos the field keeps its default of 0 rather than being
     * null.
     */
    @SerializedName("pos")
    @Expose
    public int pos;
    /**
     * Like pos, a missing req_login reads as 0, so 0 cannot be told apart from an absent key.
     */
    @SerializedName("req_login")
    @Expose
    public int req_login;

    /**
     * 
     * @return
     *     The data
     */
    public BdWithQueData getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(BdWithQueData data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The img
     */
    public String getImg() {
        return img;
    }

    /**
     * 
     * @param img
     *     The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * 
     * @return
     *     The pos
     */
    public int getPos() {
        return pos;
    }

    /**
     * 
     * @param pos
     *     The pos
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * 
     * @return
     *     The req_login
     */
    public int getReq_login() {
        return req_login;
    }

    /**
     * 
     * @param req_login
     *     The req_login
     */
    public void setReq_login(int req_login) {
        this.req_login = req_login;
    }

}
