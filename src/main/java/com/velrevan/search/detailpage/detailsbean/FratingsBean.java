/*
 * Gson bean for a ratings summary: a total count and a list of ratings whose element type is left
 * open.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FratingsBean implements Serializable {

    /*
       * {"total":23,"ratings":[]}.
     */
    @SerializedName("total")
    private int total;

    /**
     * Has no annotation, so Gson maps it from the key ratings. Because the type is List<?>, the
     * elements come back as Gson's generic values, such as maps, lists, strings and numbers. total
     * is a primitive int and reads as 0 when its key is absent.
     */
    private List<?> ratings;

    public List<?> getRatings() {
        return ratings;
    }

    public int getTotal() {
        return total;
    }

    public void setRatings(List<?> ratings) {
        this.ratings = ratings;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "FratingsBean{" +
                "total=" + total +
                ", ratings=" + ratings +
                '}';
    }
}
