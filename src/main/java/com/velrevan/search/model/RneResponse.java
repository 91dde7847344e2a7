package com.velrevan.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "rne" (refer and earn) reward of the OTP reply and of the web bridge: five lines, the four
 * text lines and the action button of EarnDialogFragment, each with its text and colours.
 * Serializable, since it goes to the dialog in its arguments.
 */
public class RneResponse implements Serializable {

    @Expose
    @SerializedName("items")
    ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }

    /** Same as getItems(), the name EarnDialogFragment calls. */
    public ArrayList<Item> a() {
        return getItems();
    }

    public static class Item implements Serializable {

        @Expose
        @SerializedName("bgcolor")
        String bgColor;

        @Expose
        @SerializedName("text")
        String text;

        @Expose
        @SerializedName("color")
        String color;

        /** Background colour of the line. */
        public String a() {
            return bgColor;
        }

        /** Text of the line. */
        public String b() {
            return text;
        }

        /** Text colour of the line. */
        public String c() {
            return color;
        }
    }
}
