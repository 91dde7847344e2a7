package com.velrevan.search.arView.arModel;

import java.io.Serializable;

/**
 * One AR category from the category response: its name, national category id and icon image.
 */
public class CategoryItem implements Serializable {

    public String name;

    public String nationalCatId;

    public String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationalCatId() {
        return nationalCatId;
    }

    public void setNationalCatId(String nationalCatId) {
        this.nationalCatId = nationalCatId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
