/*
 * Holds a flat record taken from JSON by Gson under the names in @SerializedName: supplier and
 * document identifiers, names, image links, price strings, a rating and a review count. It moves
 * between components through Java serialization or as a Parcelable. The parcel constructor and
 * writeToParcel walk all fifteen fields in one shared order, and CREATOR hands the parcel
 * constructor to the framework.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Prefilldata implements Serializable, Parcelable {

    @SerializedName("vertical")
    @Expose
    private String vertical;
    @SerializedName("supplier_id")
    @Expose
    private String supplierId;
    @SerializedName("docid")
    @Expose
    private String docid;
    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("cimg")
    @Expose
    private String cimg;
    /**
     * dcPid, pbPid and review are boxed Long, so a missing JSON key leaves null rather than 0, and
     * the parcel preserves that null.
     */
    @SerializedName("dc_pid")
    @Expose
    private Long dcPid;
    @SerializedName("pb_pid")
    @Expose
    private Long pbPid;
    @SerializedName("product_displayname")
    @Expose
    private String productDisplayname;
    @SerializedName("psv_node_id")
    @Expose
    private String psvNodeId;
    @SerializedName("psv_node_name")
    @Expose
    private String psvNodeName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * mrp and sellingPrice are kept as the strings the JSON supplies. Callers that compute with
     * them must parse them first and handle text that is not numeric.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("selling_price")
    @Expose
    private String sellingPrice;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("review")
    @Expose
    private Long review;

    /**
     * Fixed Java serialization identifier, so stored instances stay readable while fields are
     * added compatibly.
     */
    private static final long serialVersionUID = 635659387221429562L;

    public String getVertical() {
        return vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCimg() {
        return cimg;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public Long getDcPid() {
        return dcPid;
    }

    public void setDcPid(Long dcPid) {
        this.dcPid = dcPid;
    }

    public Long getPbPid() {
        return pbPid;
    }

    public void setPbPid(Long pbPid) {
        this.pbPid = pbPid;
    }

    public String getProductDisplayname() {
        return productDisplayname;
    }

    public void setProductDisplayname(String productDisplayname) {
        this.productDisplayname = productDisplayname;
    }

    public String getPsvNodeId() {
        return psvNodeId;
    }

    public void setPsvNodeId(String psvNodeId) {
        this.psvNodeId = psvNodeId;
    }

    public String getPsvNodeName() {
        return psvNodeName;
    }

    public void setPsvNodeName(String psvNodeName) {
        this.psvNodeName = psvNodeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Long getReview() {
        return review;
    }

    public void setReview(Long review) {
        this.review = review;
    }


    public Prefilldata() {
    }

    /**
     * Reads fields positionally, from vertical through review, in the order writeToParcel writes
     * them. The class loader passed in does not decide the returned type, because readValue
     * follows the tag stored with each value, so mrp and sellingPrice still come back as String.
     */
    protected Prefilldata(Parcel in) {
        vertical = (String) in.readValue(String.class.getClassLoader());
        supplierId = (String) in.readValue(String.class.getClassLoader());
        docid = (String) in.readValue(String.class.getClassLoader());
        cname = (String) in.readValue(String.class.getClassLoader());
        cimg = (String) in.readValue(String.class.getClassLoader());
        dcPid = (Long) in.readValue(Long.class.getClassLoader());
        pbPid = (Long) in.readValue(Long.class.getClassLoader());
        productDisplayname = (String) in.readValue(String.class.getClassLoader());
        psvNodeId = (String) in.readValue(String.class.getClassLoader());
        psvNodeName = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        mrp = (String) in.readValue(Long.class.getClassLoader());
        sellingPrice = (String) in.readValue(Long.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
        review = (Long) in.readValue(Long.class.getClassLoader());
    }


    /**
     * Writes all fifteen fields with writeValue in declaration order. Adding a field means adding
     * it here and in the parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(vertical);
        dest.writeValue(supplierId);
        dest.writeValue(docid);
        dest.writeValue(cname);
        dest.writeValue(cimg);
        dest.writeValue(dcPid);
        dest.writeValue(pbPid);
        dest.writeValue(productDisplayname);
        dest.writeValue(psvNodeId);
        dest.writeValue(psvNodeName);
        dest.writeValue(imageUrl);
        dest.writeValue(mrp);
        dest.writeValue(sellingPrice);
        dest.writeValue(rating);
        dest.writeValue(review);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR, which the framework uses to rebuild instances from a parcel
     * and to allocate typed arrays.
     */
    public static final Creator<Prefilldata> CREATOR = new Creator<Prefilldata>() {
        @Override
        public Prefilldata createFromParcel(Parcel in) {
            return new Prefilldata(in);
        }

        @Override
        public Prefilldata[] newArray(int size) {
            return new Prefilldata[size];
        }
    };


}
