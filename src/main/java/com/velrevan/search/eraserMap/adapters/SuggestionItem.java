/*
 * Serializable suggestion entry holding a title, label, key, image URL, alternate name and
 * optional child categories. The card adapter shows the first non-blank value of title, label and
 * key. A non-null children list makes a tapped card open sub-categories instead of a single
 * category.
 */
package com.velrevan.search.eraserMap.adapters;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestionItem implements Serializable {
    String title;
    String label;
    String imageUrl;
    String key,altName;
    /**
     * Null marks a leaf item. SuggestionCardAdapter checks only for null, so an empty list still
     * counts as having children.
     */
    ArrayList<SuggestionCategory> children;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<SuggestionCategory> getChildren() {
        return children;
    }
     public String getKey(){
        return key;
     }

    public String getAltName() {
        return altName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setChildren(ArrayList<SuggestionCategory> children) {
        this.children = children;
    }

    public void setKey(String key){
        this.key=key;
    }

    // Accepted but not stored.
    public void setSubtitle(String subtitle){

    }

    public void setAltName(String altName) {
        this.altName = altName;
    }
    public void setPosition(int position){}

    public void setHint(String hint){

    }

    public void setCaption(String caption){

    }
}
