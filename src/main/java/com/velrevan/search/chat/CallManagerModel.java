/*
 * A serializable record of one call: the other party's name, number and image, the call type,
 * string status codes, the duration text, a video-call flag, and several boolean flags. CallTimer
 * writes the running duration into it through setDuration, and other code reads the details
 * through the getters. Several boolean getters return a different field from the one their name
 * suggests, so check each getter's body before relying on it.
 */
package com.velrevan.search.chat;

import java.io.Serializable;

public class CallManagerModel implements Serializable {

    /**
     * Call type values. setCallType stores any string without checking it against these.
     */
    public static String CALL_TYPE_OUTGOING = "outgoing";
    public static String CALL_TYPE_INCOMING = "incoming";

    /**
     * Status codes kept as strings. These are plain static fields, not final, and setCallStatus
     * stores whatever it is given.
     */
    public static String CALL_STATUS_1 = "1";
    public static String CALL_STATUS_4 = "4";
    public static String CALL_STATUS_5 = "5";
    public static String CALL_STATUS_6 = "6";
    public static String CALL_STATUS_7 = "7";
    public static String CALL_STATUS_8 = "8";
    public static String CALL_STATUS_9 = "9";


    /**
     * All of these start as null, and toString prints them as "null" until they are set. duration
     * and inCall have setters but no getters, so they appear only in toString.
     */
    private String name, status, number, image, callType, duration, videoCall, inCall, callStatus;

    /**
     * Every flag defaults to false.
     */
    private boolean connected, onHold, ended, muted, recording, speakerOn;
    /**
     * Stays 0 until setUid is called.
     */
    private int uid = 0;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setVideoCall(String videoCall) {
        this.videoCall = videoCall;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getCallType() {
        return callType;
    }

    public String getImage() {

        return image;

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

    public int getUid() {
        return uid;
    }

    public String getVideoCall() {
        return videoCall;
    }

    /**
     * Returns the flag set by setSpeakerOn, not the one set by setConnected.
     */
    public boolean isConnected() {
        return speakerOn;
    }

    public boolean isOnHold() {
        return onHold;
    }

    public boolean isEnded() {
        return ended;
    }

    /**
     * Returns the flag set by setConnected.
     */
    public boolean isRecording() {
        return connected;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Returns the flag set by setRecording.
     */
    public boolean isRecording2() {
        return recording;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInCall(String inCall) {
        this.inCall = inCall;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lists the string fields and uid but none of the boolean flags.
     */
    @Override
    public String toString() {
        return "CallManagerModel{" +
                "name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", number='" + number + '\'' +
                ", image='" + image + '\'' +
                ", calltype='" + callType + '\'' +
                ", duration='" + duration + '\'' +
                ", videocall='" + videoCall + '\'' +
                ", incall='" + inCall + '\'' +
                ", callstatus='" + callStatus + '\'' +
                ", uid=" + uid +
                '}';
    }
}
