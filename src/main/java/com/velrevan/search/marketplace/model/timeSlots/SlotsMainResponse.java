/*
 * Top-level envelope for the time-slot response, filled by Gson from the error and results keys;
 * results leads through Results to the dates and the Slots lists.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlotsMainResponse {

    @SerializedName("error")
    @Expose
    private java.lang.Error error;
    /**
     * Null when the JSON has no results key, so check it before reaching into dates or slots.
     */
    @SerializedName("results")
    @Expose
    private Results results;

    /**
     * @return The error
     */
    public java.lang.Error getError() {
        return error;
    }

    /**
     * @param error The error
     */
    public void setError(java.lang.Error error) {
        this.error = error;
    }

    /**
     * @return The results
     */
    public Results getResults() {
        return results;
    }

    /**
     * @param results The results
     */
    public void setResults(Results results) {
        this.results = results;
    }

}
