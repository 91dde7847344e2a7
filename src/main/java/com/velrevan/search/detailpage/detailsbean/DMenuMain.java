/*
 * A top-level wrapper that Gson fills from a JSON object whose result key holds a MenuResult.
 * getResult returns null when that key is absent.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DMenuMain implements Serializable {

    @Expose
    @SerializedName("result")
    private MenuResult result;

    public MenuResult getResult() {
        return result;
    }

    public void setResult(MenuResult result) {
        this.result = result;
    }
}
