package com.velrevan.search.tabsearch;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * Tab description carried into the bottom sheets through a Bundle via Serializable. It also
 * implements Parcelable for parcel-based transfer.
 */
public class GeneralTabModel implements Serializable, Parcelable
{

    @a
    @c("id")
    private String id;
    @a
    @c("catname")
    private String catName;
    @a
    @c("catnameln")
    private String catNameLn;
    @a
    @c("chash")
    private String chash;
    @a
    @c("lang")
    private String lang;
    @a
    @c("created_at")
    private String createdAt;
    @a
    @c("cricket")
    private String cricket;
    @a
    @c("type")
    private String type;
    @a
    @c("dimage")
    private String dimage;
    @a
    @c("dname")
    private String dname;
    @a
    @c("adscall")
    private String adsCall;
    @a
    @c("apicall")
    private String apiCall;
    @a
    @c("sliderdata")
    private String sliderData;
    @a
    @c("flow")
    private String flow;
    @a
    @c("notuse")
    private Integer notUse;
    @a
    @c("passdata")
    private PassData passData;
    /**
     * Not annotated like the other fields. It is filled only through setExtra, yet it is still
     * parcelled.
     */
    private String extra;
    /**
     * Must stay unchanged, or serialized instances written by another build fail to read.
     */
    private final static long serialVersionUID = 2296705848422420700L;


    /**
     * Fields are read in exactly the order writeToParcel writes them (17 values). Adding, removing
     * or reordering a field must be done on both sides.
     */
    protected GeneralTabModel(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.catName = ((String) in.readValue((String.class.getClassLoader())));
        this.catNameLn = ((String) in.readValue((String.class.getClassLoader())));
        this.chash = ((String) in.readValue((String.class.getClassLoader())));
        this.lang = ((String) in.readValue((String.class.getClassLoader())));
        this.createdAt = ((String) in.readValue((String.class.getClassLoader())));
        this.cricket = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.dimage = ((String) in.readValue((String.class.getClassLoader())));
        this.dname = ((String) in.readValue((String.class.getClassLoader())));
        this.adsCall = ((String) in.readValue((String.class.getClassLoader())));
        this.apiCall = ((String) in.readValue((String.class.getClassLoader())));
        this.sliderData = ((String) in.readValue((String.class.getClassLoader())));
        this.flow = ((String) in.readValue((String.class.getClassLoader())));
        this.notUse = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // writeValue throws for types it cannot marshal, so PassData must be a type Parcel
        // supports.
        this.passData = ((PassData) in.readValue((PassData.class.getClassLoader())));
        this.extra = ((String) in.readValue((String.class.getClassLoader())));
    }

    public GeneralTabModel() {
    }

    public String getAdsCall() {
        return adsCall;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatNameLn() {
        return catNameLn;
    }

    public String getChash() {
        return chash;
    }

    public String getCricket() {
        return cricket;
    }

    public String getDimage() {
        return dimage;
    }

    public String getDname() {
        return dname;
    }

    public String getFlow() {
        return flow;
    }

    public String getLang() {
        return lang;
    }

    public String getExtra() {
        return extra;
    }

    public PassData getPassData() {
        return passData;
    }

    public String getSliderData() {
        return sliderData;
    }

    public String getType() {
        return type;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setChash(String chash) {
        this.chash = chash;
    }

    public void setCricket(String cricket) {
        this.cricket = cricket;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Leaves out extra.
     */
    @Override
    public String toString() {
        return "GeneralTabModel{" +
                "id='" + id + '\'' +
                ", catname='" + catName + '\'' +
                ", catnameln='" + catNameLn + '\'' +
                ", chash='" + chash + '\'' +
                ", lang='" + lang + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", cricket='" + cricket + '\'' +
                ", type='" + type + '\'' +
                ", dimage='" + dimage + '\'' +
                ", dname='" + dname + '\'' +
                ", adscall='" + adsCall + '\'' +
                ", apicall='" + apiCall + '\'' +
                ", sliderdata='" + sliderData + '\'' +
                ", flow='" + flow + '\'' +
                ", notuse=" + notUse +
                ", passdata=" + passData +
                '}';
    }

    public static final Parcelable.Creator<GeneralTabModel> CREATOR = new Parcelable.Creator<GeneralTabModel>() {


        @Override
        public GeneralTabModel createFromParcel(Parcel in) {
            return new GeneralTabModel(in);
        }

        @Override
        public GeneralTabModel[] newArray(int size) {
            return new GeneralTabModel[size];
        }

    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    /**
     * The write order is fixed and must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(catName);
        dest.writeValue(catNameLn);
        dest.writeValue(chash);
        dest.writeValue(lang);
        dest.writeValue(createdAt);
        dest.writeValue(cricket);
        dest.writeValue(type);
        dest.writeValue(dimage);
        dest.writeValue(dname);
        dest.writeValue(adsCall);
        dest.writeValue(apiCall);
        dest.writeValue(sliderData);
        dest.writeValue(flow);
        dest.writeValue(notUse);
        dest.writeValue(passData);
        dest.writeValue(extra);

    }
}
