/*
 * Process-wide mutable voice state. voiceSource is set by SpeechRequestTask and compared by
 * SpeechActionActivity against the two source codes; latitude and longitude hold the latest
 * location fix.
 */
package com.velrevan.search.newvoice;

public class VoiceSettings {
    public static String voiceSource = "0";
    public static String sourceDefault = "0";
    public static String sourceAlternate = "1";
    public static String defaultText = ".";
    public static String alternateText = "..";
    public static Boolean voiceEnabled;
    public static String lastVoiceTag;
    public static double latitude;
    public static double longitude;
    public static int requestCount = 0;
}
