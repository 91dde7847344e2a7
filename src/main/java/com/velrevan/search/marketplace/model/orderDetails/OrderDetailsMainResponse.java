/*
 * Top-level order-details reply. Gson fills error from the error key and results from the results
 * array, and each array element becomes a Result.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsMainResponse {

    @SerializedName("error")
    @Expose
    private java.lang.Error error;
    /**
     * Starts as null rather than empty, so a reply without results gives null, not an empty list.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public java.lang.Error getError() {
        return error;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setError(java.lang.Error error) {
        this.error = error;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }
}
