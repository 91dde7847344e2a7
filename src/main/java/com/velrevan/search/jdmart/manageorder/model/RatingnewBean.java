/*
 * Rating record with avgrat, rateType and _id, all kept as strings. Here avgrat stays text,
 * whereas RateBusinessModel stores it as a float. toString wraps each value in single quotes, so a
 * null field prints as 'null'.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingnewBean implements Serializable {


    @SerializedName("avgrat")
    @Expose
    private String avgrat;

    @SerializedName("rateType")
    @Expose
    private String rateType;


    /**
     * The JSON key keeps its leading underscore, and both the field and its accessors carry the
     * same spelling.
     */
    @SerializedName("_id")
    @Expose
    private String _id;

    public String getAvgrat() {
        return avgrat;
    }

    public String getRateType() {
        return rateType;
    }

    public String get_id() {
        return _id;
    }

    public void setAvgrat(String avgrat) {
        this.avgrat = avgrat;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "RatingnewBean{" +
                "avgrat='" + avgrat + '\'' +
                ", rateType='" + rateType + '\'' +
                ", _id='" + _id + '\'' +
                '}';
    }
}
