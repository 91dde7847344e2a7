/*
 * Pairs a qid string with an ans string as Gson reads them from JSON; unlike the other models here
 * it is neither Parcelable nor Serializable.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.SerializedName;

public class Units {

    @SerializedName("qid")
    private String qid;
    @SerializedName("ans")
    private String ans;

    public String getAns() {
        return ans;
    }

    public String getQid() {
        return qid;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

}
