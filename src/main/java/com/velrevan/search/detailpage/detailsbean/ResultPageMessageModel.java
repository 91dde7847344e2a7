/*
 * Holds the data for one message entry: icon, text, chat type, name, footer setting, URL and a
 * list of numbers. No field has Gson annotations, so every value arrives through the setters.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultPageMessageModel implements Serializable {
    private String icon, text;
    /**
     * showFooter is a String, not a boolean, so each caller decides which text values count as
     * showing the footer.
     */
    private String chatType, name, showFooter, url;
    private ArrayList<String> mNumberList;

    /**
     * Returns the stored list itself, so the caller and whoever set it share the same list and see
     * each other's changes.
     */
    public ArrayList<String> getmNumberList() {
        return mNumberList;
    }

    public void setmNumberList(ArrayList<String> mNumberList) {
        this.mNumberList = mNumberList;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowFooter() {
        return showFooter;
    }

    public void setShowFooter(String showFooter) {
        this.showFooter = showFooter;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
