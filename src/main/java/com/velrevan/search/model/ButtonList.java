/*
 * Gson fills the "btn_val" array into a list of Button2 entries, each holding a name, url and type
 * string. getButtons returns that list as parsed, or null when the key is absent.
 */
package com.velrevan.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ButtonList {

    @Expose
    @SerializedName("btn_val")
    ArrayList<Button2> buttons;

    public ArrayList<Button2> getButtons() {
        return buttons;
    }

    public class Button2{

        @Expose
        @SerializedName("name")
        String name;

        @Expose
        @SerializedName("url")
        String url;

        @Expose
        @SerializedName("type")
        String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

}
