/*
 * The two parties of one call, as the call screens pass them to CallManager2. The screens fill it
 * under these names: name is the caller id, status the caller name, number the caller image,
 * image the callee id, callType the callee name and duration the callee image.
 */
package com.velrevan.search.chat;

public class CallInfo {

    private String name, status, number, image, callType, duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
