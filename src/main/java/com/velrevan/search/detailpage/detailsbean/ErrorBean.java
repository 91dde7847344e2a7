/*
 * Carries an int status and a fallbacksearch string as a serializable bean with plain accessors
 * and a toString for debugging.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

public class ErrorBean implements Serializable{

    /**
     * Stays 0 until setStatus is called, while fallbacksearch starts as null.
     */
    private int status;

    private String fallbacksearch;


    public int getStatus() {
        return status;
    }

    public String getFallbacksearch() {
        return fallbacksearch;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setFallbacksearch(String fallbacksearch) {
        this.fallbacksearch = fallbacksearch;
    }

    @Override
    public String toString() {
        return "ErrorBean{" +
                "status=" + status +
                ", fallbacksearch='" + fallbacksearch + '\'' +
                '}';
    }
}
