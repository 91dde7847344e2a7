/*
 * Holds one hot-key section parsed by Gson: an sType number, a background image, a TopHd header, a
 * list of CatThumb thumbnails, a base image url and a view-all link. It is Parcelable and
 * Serializable. writeToParcel and the Parcel constructor handle the six fields in the order sType,
 * bgImg, topHd, catThumb, baseImgUrl, viewAllLink. The thumbnail list is written with writeList
 * and every other field with writeValue.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotKeyItem implements Serializable,Parcelable
{

    private final static long serialVersionUID = -6455533848157556549L;
    @SerializedName("sType")
    @Expose
    private Long sType;
    @SerializedName("bgImg")
    @Expose
    private String bgImg;
    @SerializedName("topHd")
    @Expose
    private TopHd topHd;
    /**
     * Null until Gson finds a catThumb array or setCatThumb runs. After a Parcel round trip it is
     * never null, because the Parcel constructor always assigns a new list.
     */
    @SerializedName("catThumb")
    @Expose
    private List<CatThumb> catThumb = null;
    @SerializedName("baseImgUrl")
    @Expose
    private String baseImgUrl;

    public String getViewAllLink() {
        return viewAllLink;
    }

    public void setViewAllLink(String viewAllLink) {
        this.viewAllLink = viewAllLink;
    }

    /**
     * viewAllLink is declared after its accessors but is parcelled last, after baseImgUrl.
     */
    @SerializedName("viewAllLink")
    @Expose
    private String viewAllLink;
    /**
     *
     * @return
     * The sType
     */
    public Long getSType() {
        return sType;
    }

    /**
     *
     * @param sType
     * The sType
     */
    public void setSType(Long sType) {
        this.sType = sType;
    }

    /**
     *
     * @return
     * The bgImg
     */
    public String getBgImg() {
        return bgImg;
    }

    /**
     *
     * @param bgImg
     * The bgImg
     */
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    /**
     *
     * @return
     * The topHd
     */
    public TopHd getTopHd() {
        return topHd;
    }

    /**
     *
     * @param topHd
     * The topHd
     */
    public void setTopHd(TopHd topHd) {
        this.topHd = topHd;
    }

    /**
     *
     * @return
     * The catThumb
     */
    public List<CatThumb> getCatThumb() {
        return catThumb;
    }

    /**
     *
     * @param catThumb
     * The catThumb
     */
    public void setCatThumb(List<CatThumb> catThumb) {
        this.catThumb = catThumb;
    }

    /**
     *
     * @return
     * The baseImgUrl
     */
    public String getBaseImgUrl() {
        return baseImgUrl;
    }

    /**
     *
     * @param baseImgUrl
     * The baseImgUrl
     */
    public void setBaseImgUrl(String baseImgUrl) {
        this.baseImgUrl = baseImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sType);
        dest.writeValue(bgImg);
        dest.writeValue(topHd);
        // writeList writes the list size followed by each CatThumb. A null list is written as size
        // -1.
        dest.writeList(catThumb);
        dest.writeValue(baseImgUrl);
        dest.writeValue(viewAllLink);

    }


    public HotKeyItem() {
    }

    protected HotKeyItem(Parcel in) {
        sType = (Long) in.readValue(Long.class.getClassLoader());
        bgImg = (String) in.readValue(String.class.getClassLoader());
        // Read as a single value with TopHd's class loader, matching the writeValue call in
        // writeToParcel.
        topHd = (TopHd) in.readValue(TopHd.class.getClassLoader());
        // readList fills an existing list, so one has to be there first
        catThumb = new ArrayList<>();
        // Reads the size that writeList wrote and adds that many CatThumb items, using CatThumb's
        // class loader to find its CREATOR. A size of -1 from a null list adds nothing, so a null
        // list comes back as an empty one.
        in.readList(catThumb, CatThumb.class.getClassLoader());
        baseImgUrl = (String) in.readValue(String.class.getClassLoader());
        viewAllLink = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The framework uses this to rebuild HotKeyItem objects and arrays from a Parcel.
     */
    public static final Creator<HotKeyItem> CREATOR = new Creator<HotKeyItem>() {
        @Override
        public HotKeyItem createFromParcel(Parcel in) {
            return new HotKeyItem(in);
        }

        @Override
        public HotKeyItem[] newArray(int size) {
            return new HotKeyItem[size];
        }
    };

}
