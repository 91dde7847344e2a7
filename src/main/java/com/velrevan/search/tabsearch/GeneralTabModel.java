/*
 * A tab/category record with two serialized forms. Gson fills it from JSON through the annotated
 * keys, Java serialization carries it through fragment arguments, and the Parcelable methods
 * flatten it to a Parcel. The Parcel constructor and writeToParcel must handle the fields in the
 * same order. The bottom sheets read the ads-call URL, category names and passdata from it.
 */
package com.velrevan.search.tabsearch;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralTabModel implements Serializable, Parcelable
{

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("catname")
    private String catName;
    @Expose
    @SerializedName("catnameln")
    private String catNameLn;
    @Expose
    @SerializedName("chash")
    private String chash;
    @Expose
    @SerializedName("lang")
    private String lang;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("cricket")
    private String cricket;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("dimage")
    private String dimage;
    @Expose
    @SerializedName("dname")
    private String dname;
    @Expose
    @SerializedName("adscall")
    private String adsCall;
    @Expose
    @SerializedName("apicall")
    private String apiCall;
    @Expose
    @SerializedName("sliderdata")
    private String sliderData;
    @Expose
    @SerializedName("flow")
    private String flow;
    /**
     * Boxed, so it can be null both in JSON and in the parcel.
     */
    @Expose
    @SerializedName("notuse")
    private Integer notUse;
    /**
     * The passdata key ("type" or "id") decides how the sheets match the selected item. It is
     * written with writeValue, so its type must be one that Parcel.writeValue accepts.
     */
    @Expose
    @SerializedName("passdata")
    private PassData passData;
    /**
     * Carries no JSON annotations; code here sets it only through setExtra or the parcel.
     */
    private String extra;
    /**
     * Fixed, so Java serialization keeps accepting stored instances across compatible class
     * changes.
     */
    private final static long serialVersionUID = 2296705848422420700L;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one place without the other shifts every later value.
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
        // Reads notUse as an Integer and passData with its own class loader; all other fields are
        // read as Strings.
        this.notUse = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.passData = ((PassData) in.readValue((PassData.class.getClassLoader())));
        this.extra = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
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
     * Does not include extra.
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

    /**
     * Required by the Parcelable contract to rebuild instances and arrays from a Parcel.
     */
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
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type marker with each value, so null fields can be written and are
        // read back as null.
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
