/*
 * Which way a call goes, as RtcRtmThread puts it in the self-managed call's extras under
 * "ecxxMakeOrRece" (the values of android.telecom.Call.Details' call directions).
 */
package com.velrevan.search.connectionservice;

public final class CallDirection {

    public static final int INCOMING = 0;
    public static final int OUTGOING = 1;

    private CallDirection() {
    }
}
