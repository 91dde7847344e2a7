/*
 * Rating summary with public fields marked @Expose but without @SerializedName, so Gson's default
 * naming binds each JSON key spelled exactly like the field, such as rateType or createdDat. The
 * getters and setters only mirror the public fields, which code can also read and write directly.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;

public class RateBusinessModel {

    @Expose
    public String rateType;
    @Expose
    public String id;
    @Expose
    public String createdDat;
    @Expose
    public String name;
    /**
     * Primitive float, so a missing key leaves 0.0, which cannot be told apart from a real zero.
     * RatingnewBean keeps the same key as a String instead.
     */
    @Expose
    public float avgrat;

    public String getCreatedDat() {
        return createdDat;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRateType() {
        return rateType;
    }

    public float getavgrat() {
        return avgrat;
    }

    public void setCreatedDat(String createdDat) {
        this.createdDat = createdDat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setavgrat(float avgrat) {
        this.avgrat = avgrat;
    }
}
