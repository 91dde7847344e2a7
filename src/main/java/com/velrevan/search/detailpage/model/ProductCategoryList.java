/*
 * Represents one category entry with a node id, name, document counts, an image and view-all text,
 * all mapped from JSON. It also carries state held only on the client: a list of ResultPageData,
 * an attached ProductBdData and a selection flag. Parceling copies only the six JSON strings, so a
 * copy made through a Parcel loses the client state. Unlike the other models here, this class is
 * not Serializable.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.resultpage.ResultPageData;

import java.util.ArrayList;

public class ProductCategoryList implements Parcelable {


    @Expose
    @SerializedName("psv_node_id")
    private String psvNodeId;
    @Expose
    @SerializedName("psv_node_name")
    private String psvNodeName;

    @Expose
    @SerializedName("doc_cnt")
    private String docCount;

    @Expose
    @SerializedName("doc_cnt_text")
    private String docCntText;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("viewalltext")
    private String viewAllText;



    /**
     * The list is created when the object is built, so getmMainList returns an empty list rather
     * than null unless setmMainList(null) is called. This initializer also runs in the Parcel
     * constructor.
     */
    private ArrayList<ResultPageData> mMainList = new ArrayList<>();
    private ProductBdData productBdData;
    /**
     * Defaults to false and is never written to a Parcel, so any parceled copy starts out
     * unselected.
     */
    private boolean isSelected;


    /**
     * Returns "" in place of null so the value can go straight into a view. getDocCount and
     * getViewAllText do the same, but the getters for psvNodeId, psvNodeName and img return null
     * as it is.
     */
    public String getDocCntText() {
        if(docCntText==null)
            return "";
        return docCntText;
    }

    public void setDocCntText(String docCntText) {
        this.docCntText = docCntText;
    }

    public String getViewAllText() {
        if(viewAllText == null)
            return "";
        return viewAllText;
    }

    public void setViewAllText(String viewAllText) {
        this.viewAllText = viewAllText;
    }

    public ProductCategoryList() {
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

    /**
     * Returns the list the object holds, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<ResultPageData> getmMainList() {
        return mMainList;
    }

    public void setmMainList(ArrayList<ResultPageData> mMainList) {
        this.mMainList = mMainList;
    }

    public String getDocCount() {
        if(docCount==null)
            return "";
        return docCount;
    }

    public void setDocCount(String docCount) {
        this.docCount = docCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ProductBdData getProductBdData() {
        return productBdData;
    }

    public void setProductBdData(ProductBdData productBdData) {
        this.productBdData = productBdData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Writes only the six JSON strings. mMainList, productBdData and isSelected are left out, so
     * after a round trip the copy has an empty list, a null productBdData and isSelected set to
     * false.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(psvNodeId);
        dest.writeString(psvNodeName);
        dest.writeString(docCount);
        dest.writeString(docCntText);
        dest.writeString(img);
        dest.writeString(viewAllText);
    }


    /**
     * Reads the six strings in the same order writeToParcel wrote them. The raw fields may be
     * null; three of the getters replace null with "".
     */
    public ProductCategoryList(Parcel in) {
        psvNodeId = in.readString();
        psvNodeName = in.readString();
        docCount = in.readString();
        docCntText = in.readString();
        img = in.readString();
        viewAllText = in.readString();
    }

    public static final Creator<ProductCategoryList> CREATOR = new Creator<ProductCategoryList>() {
        @Override
        public ProductCategoryList createFromParcel(Parcel in) {
            return new ProductCategoryList(in);
        }

        @Override
        public ProductCategoryList[] newArray(int size) {
            return new ProductCategoryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
