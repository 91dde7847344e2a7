/*
 * Holds status and timing as two strings in a serializable bean with plain accessors and a
 * toString.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

public class OpstringBean implements Serializable {
    private String status;
    private String timing;

    public String getStatus() {
        return status;
    }

    public String getTiming() {
        return timing;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    @Override
    public String toString() {
        // Both values are wrapped in single quotes, so an unset field prints as status='null'.
        return "OpstringBean{" +
                "status='" + status + '\'' +
                ", timing='" + timing + '\'' +
                '}';
    }
}
