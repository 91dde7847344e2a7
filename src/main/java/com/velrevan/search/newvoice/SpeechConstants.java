/*
 * Holds shared settings in public static fields. None of the fields is final, so any code can
 * reassign them at runtime.
 */
package com.velrevan.search.newvoice;

public class SpeechConstants {
    public static String voiceSource = "0";
    public static String defaultVoiceSource = "0";
    public static String alternateVoiceSource = "1";
    public static String decimalSeparator = ".";
    public static String doubleDot = "..";
    /**
     * A Boolean wrapper with no initializer, so it stays null until assigned.
     */
    public static Boolean triggerFlag;
    public static double latitude = 0.0d;
    public static double longitude = 0.0d;
    public static String locationName;
}
