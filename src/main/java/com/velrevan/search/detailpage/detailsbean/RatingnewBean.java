/*
 * Serializable holder for three string fields, set and read only through plain accessors, with a
 * toString that lists all three.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

public class RatingnewBean implements Serializable
{

    private String avgrat;
    private String rateType;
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

    /**
     * Null fields print as the text null inside the quotes, so an unset rateType gives
     * rateType='null'.
     */
    @Override
    public String toString() {
        return "RatingnewBean{" + "avgrat='" + avgrat + '\'' + ", rateType='" + rateType + '\'' + ", _id='" + _id + '\'' + '}';
    }
}
