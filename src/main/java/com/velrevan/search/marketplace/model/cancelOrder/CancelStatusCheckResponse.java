/*
 * Top-level reply that Gson builds for a cancel-status check, with the error object and the
 * results object side by side. Either one stays null when its key is missing, so callers test both
 * before use.
 */
package com.velrevan.search.marketplace.model.cancelOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.marketplace.model.Error;

public class CancelStatusCheckResponse {
    @SerializedName("error")
    @Expose
    private Error error;
    @SerializedName("results")
    @Expose
    private Results results;

    public Error getError() {
        return error;
    }

    public Results getResults() {
        return results;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setResults(Results results) {
        this.results = results;
    }
}
