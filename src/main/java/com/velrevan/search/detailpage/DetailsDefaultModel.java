/*
 * Holds a listing's company name, area and image string on top of the inherited detail-page model.
 * It exposes each value under more than one getter name, so callers using either naming read the
 * same stored field.
 */
package com.velrevan.search.detailpage;

import java.io.Serializable;

/**
 * Implements Serializable, so every field declared here, all of them strings, goes through default
 * Java serialization.
 */
public class DetailsDefaultModel extends DetailsPageDefaultModel implements Serializable {

    private String compName;
    private String imageUrl;
    private String compArea;
    private String originalImage;

    public String getCompArea() {
        return compArea;
    }

    public String getCompName() {
        return compName;
    }

    /**
     * getImageUrl and getOriginalImage both return the value stored by setOriginalImage.
     */
    public String getImageUrl() {
        return originalImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setCompArea(String compArea) {
        this.compArea = compArea;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setOriginalImage(String imageUrl) {
        this.originalImage = imageUrl;
    }

    /** The detail section's names for the listing's image, name and area. */
    public String getImage() {
        return getImageUrl();
    }

    public String getCompanyName() {
        return getCompName();
    }

    public String getName() {
        return getCompName();
    }

    public String getArea() {
        return getCompArea();
    }

    @Override
    public String toString() {
        // Shows compName, compArea and originalImage; the image appears once because both image
        // getters read originalImage.
        return "DetailsPageDefaultmodel{" +
                "compName='" + compName + '\'' +
                ", compArea='" + compArea + '\'' +
                ", originalImage='" + originalImage + '\'' +
                '}';
    }
}
