/*
 * A serializable record of call details (name, status, number, image, type and duration) with
 * plain getters and setters and no other logic. Every field starts as an empty string rather than
 * null, so a getter returns "" until its setter is called. The setters store whatever they are
 * given, including null, without checking it.
 */
package com.velrevan.search.chat;

import java.io.Serializable;

public class AddressSyncUtils implements Serializable{
    private String name="",status="",number="",image="",callType="",duration="";

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getCallType() {
        return callType;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
