/*
 * Serializable holder of a listing's name, area, city, phone and original image, each kept as a
 * string.
 */
package com.velrevan.search.detailpage;

import java.io.Serializable;

public class DetailsPageDefaultModel implements Serializable {

    private String compName;
    private String compArea;
    private String compCity, originalImage;
    private String compPhone;

    public String getCompArea() {
        return compArea;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompPhone() {
        return compPhone;
    }

    public String getCompCity() {
        return compCity;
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

    public void setCompCity(String compCity) {
        this.compCity = compCity;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    @Override
    public String toString() {
        return "DetailsPageDefaultmodel{" +
                "compName='" + compName + '\'' +
                ", compArea='" + compArea + '\'' +
                ", originalImage='" + originalImage + '\'' +
                '}';
    }
}
