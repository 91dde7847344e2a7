/*
 * Models one carousel section that Gson parses from JSON through the pos, name and cards keys. It
 * is carried between Android components as a Parcelable or through Java serialization. The index
 * field is not mapped by Gson and is set afterwards through setIndex. writeToParcel and the Parcel
 * constructor must write and read the five fields in the same order.
 */
package com.velrevan.search.justdialcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarouselSection implements Serializable, Parcelable {

    private final static long serialVersionUID = 5671910735161593858L;
    /*{ type Default}*/
    public static int TYPE_DEFAULT = 0;
    /*{ type List}*/
    public static int TYPE_LIST = 1;
    /*{ type Grid}*/
    public static int TYPE_GRID = 2;
    /*{ type Banner}*/
    public static int TYPE_BANNER = 3;
    /*{ type Unknown}*/
    public static int TYPE_UNKNOWN = -1;
    /*{ kinds of section, set through setType}*/
    public static int TYPE_CAROUSEL = 4;
    public static int TYPE_SNIPPET = 5;
    public static int TYPE_SLIDER = 6;
    /*
     * The load state kept in index under the names the feeds use: default and none are not yet
     * requested, single is requested, double is loaded.
     */
    public static int TYPE_PENDING = TYPE_UNKNOWN;
    public static int viewTypeDefault = TYPE_DEFAULT;
    public static int viewTypeNone = TYPE_UNKNOWN;
    public static int viewTypeSingle = TYPE_LIST;
    public static int viewTypeDouble = TYPE_GRID;
    public static int viewTypeTriple = TYPE_BANNER;
    public static int DEFAULT = viewTypeDefault;
    public static int NONE = viewTypeNone;
    public static int SINGLE = viewTypeSingle;
    /*{Section position}*/
    @SerializedName("pos")
    @Expose
    private Integer position;
    /*{Section name}*/
    @SerializedName("name")
    @Expose
    private String name;
    /*{Section cards}*/
    @SerializedName("cards")
    @Expose
    private CarouselTab cards;
    /*{ index of the section within its carousel list}*/
    private int index = 0;
    /*{ kind of section, one of the TYPE_ values}*/
    private int type = TYPE_DEFAULT;

    public CarouselSection(){}

    protected CarouselSection(Parcel in) {
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.cards = (CarouselTab) in.readValue(CarouselTab.class.getClassLoader());
        // readValue returns a boxed Integer, which the cast unboxes; the order position, name,
        // cards, index, type must match writeToParcel.
        this.index = (int) in.readValue(Integer.class.getClassLoader());
        this.type = (int) in.readValue(Integer.class.getClassLoader());

    }

    public CarouselTab getCards() {
        return cards;
    }

    /**
     * @return Section index within its carousel list
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return Section name
     */
    public String getName() {
        return name;
    }

    /**
     * @return Position of section within list
     */
    public Integer getPosition() {
        return position;
    }

    /** The section's cards under the other names the feeds read them by. */
    public CarouselTab getInfo() {
        return getCards();
    }

    public CarouselTab getItems() {
        return getCards();
    }

    public CarouselTab getSource() {
        return getCards();
    }

    public CarouselTab getSettings() {
        return getCards();
    }

    public void setCards(CarouselTab cards) {
        this.cards = cards;
    }

    public void setCarousel(CarouselTab cards) {
        setCards(cards);
    }

    public void setTab(CarouselTab cards) {
        setCards(cards);
    }

    /** The load state, kept in index. */
    public int getSortOrder() {
        return getIndex();
    }

    public void setSortOrder(int state) {
        setIndex(state);
    }

    public int getViewType() {
        return getIndex();
    }

    public int getState() {
        return getIndex();
    }

    public void setState(int state) {
        setIndex(state);
    }

    /** The section's cards as the restaurant page reads them. */
    public CarouselTab getConfig() {
        return getCards();
    }

    /** The code the section's carousel request carries: its position in the list. */
    public Integer getRequestParams() {
        return getPosition();
    }

    public void setViewType(int state) {
        setIndex(state);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null position or name comes back as null.
        dest.writeValue(position);
        dest.writeValue(name);
        dest.writeValue(cards);
        dest.writeValue(index);
        dest.writeValue(type);
    }

    /**
     * Required by Parcelable; rebuilds a section through the Parcel constructor.
     */
    public static final Creator<CarouselSection> CREATOR = new Creator<CarouselSection>() {
        @Override
        public CarouselSection createFromParcel(Parcel source) {return new CarouselSection(source);}

        @Override
        public CarouselSection[] newArray(int size) {return new CarouselSection[size];}
    };
}
