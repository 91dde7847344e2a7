/*
 * A set of layout values for an item: name, label, summary, description, a visible flag and four
 * integer sizes (spacing, padding, margin, height). It can be passed as a Parcelable or
 * serialized. The parcel carries name, summary, description, visible, spacing, padding, margin and
 * height in that order, and the public Parcel constructor reads them in that same order. label is
 * set only through setLabel and is not part of the parcel.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ItemLayoutStyle implements Serializable, Parcelable {

    private String name;
    private String label;
    private String summary;
    private String description;
    private boolean visible;
    /**
     * The four integer sizes default to 0 until set, and there is no range check on them.
     */
    private int spacing;
    private int padding;
    private int margin;
    private int height;


    public ItemLayoutStyle(Parcel in) {
        // readString returns null where writeString wrote null, so the three strings may be null.
        name = in.readString();
        summary = in.readString();
        description = in.readString();
        // visible goes through the parcel as one byte, and any nonzero value reads as true.
        visible = in.readByte() != 0;
        // The ints must be read in the order writeToParcel writes them: spacing, padding, margin,
        // height.
        spacing = in.readInt();
        padding = in.readInt();
        margin = in.readInt();
        height = in.readInt();
    }

    public ItemLayoutStyle() {
    }


    public String getLabel() {
        return label;
    }

    public int getPadding() {
        return padding;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public int getMargin() {
        return margin;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getHeight() {
        return height;
    }


    public boolean isVisible() {
        return visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this in step with the Parcel constructor: a field out of order would shift every value
     * read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(spacing);
        dest.writeInt(padding);
        dest.writeInt(margin);
        dest.writeInt(height);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds an ItemLayoutStyle from a
     * Parcel.
     */
    public static final Parcelable.Creator<ItemLayoutStyle> CREATOR = new Parcelable.Creator<ItemLayoutStyle>() {
        @Override
        public ItemLayoutStyle createFromParcel(Parcel in) {
            return new ItemLayoutStyle(in);
        }

        @Override
        public ItemLayoutStyle[] newArray(int size) {
            return (new ItemLayoutStyle[size]);
        }
    };


}
