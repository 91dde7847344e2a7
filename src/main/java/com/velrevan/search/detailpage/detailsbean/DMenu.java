/*
 * Holds one item record as Gson fills it: identifier, name, type, description, sub-category,
 * price, discount price and a nested DMenuImage. Both prices are Strings kept as received, so any
 * total or comparison must parse them and handle null. Unlike DMenuMain, this class is not
 * Serializable.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMenu {

    @Expose
    @SerializedName("ref_id")
    private String refId;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("sub_category")
    private String subCategory;
    @Expose
    @SerializedName("discount_price")
    private String discountPrice;
    /**
     * A nested JSON object parsed into a DMenuImage. It is null when the key is missing, so check
     * it before reading its thumb, asp or disp.
     */
    @Expose
    @SerializedName("image")
    private DMenuImage image;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;

    public String getDescription() {
        return description;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public DMenuImage getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRefId() {
        return refId;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setImage(DMenuImage image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setType(String type) {
        this.type = type;
    }
}
