/*
 * Carries a success flag, a message, a JSONObject payload and a cached flag. Only data and message
 * have setters, so through this class's own methods success and cached stay at their default of
 * false.
 */
package com.velrevan.search.jdpayupi;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiResponse implements Serializable
{
    private boolean success;
    private String message;
    private JSONObject data;
    private boolean cached;

    public boolean isCached() {
        return cached;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
