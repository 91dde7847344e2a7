/*
 * Holds one entry with the integer keys cdpos, cid and ctid, a slide flag and a raw JSONObject. It
 * also carries a ResultPageModel that has no JSON key of its own and is set from code through
 * setmResultPageData. The class is not Serializable, unlike most of its neighbours.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.velrevan.search.resultpage.ResultPageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ProductHomeModelNew {

    /**
     * Boxed Integer, so a missing key leaves null. Unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("cdpos")
    @Expose
    private Integer cdpos;
    @SerializedName("cid")
    @Expose
    private Integer cid;
    @SerializedName("data")
    @Expose
    private JSONObject data = new JSONObject();
    @SerializedName("ctid")
    @Expose
    private Integer ctid;
    @SerializedName("slide")
    @Expose
    private Boolean slide;

    private ResultPageModel mResultPageData;


    public Integer getCdpos() {
        return cdpos;
    }

    public Integer getCid() {
        return cid;
    }

    public Integer getCtid() {
        return ctid;
    }

    public JSONObject getData() {
        return data;
    }

    public Boolean getSlide() {
        return slide;
    }

    public ResultPageModel getmResultPageData() {
        return mResultPageData;
    }

    public void setCdpos(Integer cdpos) {
        this.cdpos = cdpos;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setCtid(Integer ctid) {
        this.ctid = ctid;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }


    public void setSlide(Boolean slide) {
        this.slide = slide;
    }

    public void setmResultPageData(ResultPageModel mResultPageData) {
        this.mResultPageData = mResultPageData;
    }

}
