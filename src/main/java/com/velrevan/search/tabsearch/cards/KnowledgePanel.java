/*
 * Model for a knowledge panel about a search subject: title, subtitle, description, a wiki link
 * and image URLs, plus nested lists of BioItem, InfoCard and ImageItem entries. Gson fills it from
 * JSON, and a list whose key is absent stays null. Parcels carry the four strings first and the
 * four lists after, in a fixed order shared by writeToParcel and the parcel constructor.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KnowledgePanel implements Serializable, Parcelable
{

    @SerializedName("Desc")
    @Expose
    private String desc;

    @SerializedName("images_app")
    @Expose
    private List<String> images = null;

    /**
     * The JSON key contains a space, which a Java field name cannot hold, so the mapping needs
     * SerializedName.
     */
    @SerializedName("Wiki URL")
    @Expose
    private String wikiUrl;

    @SerializedName("sub_title")
    @Expose
    private String subTitle;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("Biography")
    @Expose
    private List<BioItem> biographies = null;

    @SerializedName("Info_card")
    @Expose
    private List<InfoCard> infoCards = null;

    @SerializedName("also_search")
    @Expose
    private List<ImageItem> alsoSearches = null;
    private final static long serialVersionUID = 8527304487249691228L;

    protected KnowledgePanel(Parcel in) {
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.subTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.desc = ((String) in.readValue((String.class.getClassLoader())));
        this.wikiUrl = ((String) in.readValue((String.class.getClassLoader())));
        // Each list is created fresh before readList fills it, so all four lists are non-null once
        // this constructor returns.
        this.images = new ArrayList<>();
        // Each class loader is taken from the element class, so nested Parcelable entries can be
        // found when they are rebuilt.
        in.readList(this.images, (java.lang.String.class.getClassLoader()));
        this.biographies = new ArrayList<>();
        in.readList(this.biographies, (BioItem.class.getClassLoader()));
        this.infoCards = new ArrayList<>();
        in.readList(this.infoCards, (InfoCard.class.getClassLoader()));
        this.alsoSearches = new ArrayList<>();
        in.readList(this.alsoSearches, (ImageItem.class.getClassLoader()));
    }

    public KnowledgePanel() {
    }

    public List<ImageItem> getAlsoSearches() {
        return alsoSearches;
    }

    public List<BioItem> getBiographies() {
        return biographies;
    }

    public String getDesc() {
        return desc;
    }

    public List<InfoCard> getInfoCards() {
        return infoCards;
    }

    public List<String> getImages() {
        return images;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWikiUrl() {
        return wikiUrl;
    }

    /**
     * Replaces the image list by reference, so the caller's list is the one held afterwards.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(subTitle);
        dest.writeValue(desc);
        dest.writeValue(wikiUrl);
        // The lists are written after the strings, in the order images, biographies, info cards,
        // also-searches, and the parcel constructor reads them back in that order.
        dest.writeList(images);
        dest.writeList(biographies);
        dest.writeList(infoCards);
        dest.writeList(alsoSearches);
    }

    public static final Creator<KnowledgePanel> CREATOR = new Creator<KnowledgePanel>() {
        @Override
        public KnowledgePanel createFromParcel(Parcel in) {
            return new KnowledgePanel(in);
        }

        @Override
        public KnowledgePanel[] newArray(int size) {
            return new KnowledgePanel[size];
        }
    };
}
