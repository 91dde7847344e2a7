/*
 * Holds one recommended tab entry: an id, a name and an image string, a selection flag and the
 * list of items shown under it, carried through Java serialization only. The id and image getters
 * return "" instead of null, while the name and list getters return the raw field.
 */
package com.velrevan.search.marketplace.model;

import com.velrevan.search.jdmart.model.JdMartTabListItemData;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendedTabData implements Serializable {

     private String entityid;

    private String entityName;

    private String img;



    private boolean isSelected;
    /**
     * Serializing this object also serializes this list, so every item in it must be serializable
     * or writeObject throws NotSerializableException.
     */
    private ArrayList<JdMartTabListItemData> jdMartTabListItemData;

    public ArrayList<JdMartTabListItemData> getJdMartTabListItemData() {
        return jdMartTabListItemData;
    }

    public void setJdMartTabListItemData(ArrayList<JdMartTabListItemData> jdMartTabListItemData) {
        this.jdMartTabListItemData = jdMartTabListItemData;
    }

    public String getEntityid() {
        return entityid!=null?entityid:"";
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getImg() {
        return img!=null?img:"";
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
