/*
 * Holds one related category entry with string fields and a list of Cimg items, readable by Gson
 * and passable through both a Parcel and Java serialization. No field carries @Expose, so a Gson
 * instance that excludes unexposed fields fills none of them. The Parcel constructor and
 * writeToParcel handle the seven fields in one fixed order, which must stay identical on both
 * sides.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream identifier is computed from the class shape. Any
 * change to fields or methods makes older serialized instances unreadable.
 */
public class RelatedCatModel implements Parcelable, Serializable {

    @SerializedName("kflag")
    private String kflag;
    @SerializedName("catname")
    private String catname;
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("cimg")
    private List<Cimg> cimg;
    @SerializedName("jdmid")
    private String jdmid;
    @SerializedName("url")
    private String url;

    /**
     * Reached only through CREATOR. With no no-arg constructor, Gson creates instances without
     * running any constructor.
     */
    protected RelatedCatModel(Parcel in) {
        kflag = in.readString();
        catname = in.readString();
        name = in.readString();
        id = in.readString();
        // Reads the list written by writeTypedList, using Cimg's own CREATOR; a null list that was
        // written out comes back as null.
        cimg = in.createTypedArrayList(Cimg.CREATOR);
        jdmid = in.readString();
        url = in.readString();
    }

    public String getCatname() {
        return catname;
    }

    public List<Cimg> getCimg() {
        return cimg;
    }

    public String getId() {
        return id;
    }

    public String getJdmid() {
        return jdmid;
    }

    public String getKflag() {
        return kflag;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setCimg(List<Cimg> cimg) {
        this.cimg = cimg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJdmid(String jdmid) {
        this.jdmid = jdmid;
    }

    public void setKflag(String kflag) {
        this.kflag = kflag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<RelatedCatModel> CREATOR = new Creator<RelatedCatModel>() {
        @Override
        public RelatedCatModel createFromParcel(Parcel in) {
            return new RelatedCatModel(in);
        }

        @Override
        public RelatedCatModel[] newArray(int size) {
            return new RelatedCatModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(kflag);
        dest.writeString(catname);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeTypedList(cimg);
        dest.writeString(jdmid);
        dest.writeString(url);
    }
}
