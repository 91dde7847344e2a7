/*
 * Gson bean for one hop block: heading, status, statusval and icon as Strings, plus a list of
 * OpenNow entries under the key hop. It only carries data and can go through Java serialization.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Hop implements Serializable{


    /**
     * Shares its name with the class and the key. No default is set, so a missing key leaves the
     * list null and getHop returns null.
     */
    @Expose
    @SerializedName("hop")
    private List<OpenNow> hop;

    @Expose
    @SerializedName("heading")
    private String heading;


    /**
     * statusval and status come from separate keys, and both are held as Strings.
     */
    @Expose
    @SerializedName("statusval")
    private String statusval;


    @Expose
    @SerializedName("status")
    private String status;



    @Expose
    @SerializedName("icon")
    private String icon;


    public String getHeading() {
        return heading;
    }

    public List<OpenNow> getHop() {
        return hop;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusval() {
        return statusval;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setHop(List<OpenNow> hop) {
        this.hop = hop;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusval(String statusval) {
        this.statusval = statusval;
    }
}
