package com.velrevan.search.social.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

public class LanguageItem implements Serializable, Parcelable
{
    /**
     * Keep this value fixed: changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private final static long serialVersionUID = 8437158693623339089L;

    @c("_id")
    @a
    private String languageId;

    @c("lang")
    @a
    private String languageCode;

    @c("code")
    @a
    private String localeCode;

    @c("is_active")
    @a
    private Long activeFlag;

    @c("lang_disp")
    @a
    private String languageDisplay;

    @c("img_url")
    @a
    private String imageUrl;

    @c("type")
    @a
    private String type;

    @c("dimage")
    @a
    private String detailImage;


    public static final Parcelable.Creator<LanguageItem> CREATOR = new Parcelable.Creator<LanguageItem>() {
        @Override
        public LanguageItem createFromParcel(Parcel in) {
            return new LanguageItem(in);
        }

        @Override
        public LanguageItem[] newArray(int size) {
            return new LanguageItem[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering one side without
     * the other shifts every later field into the wrong member.
     */
    protected LanguageItem(Parcel in) {
        this.languageId = ((String) in.readValue(String.class.getClassLoader()));
        this.languageCode = ((String) in.readValue(String.class.getClassLoader()));
        this.localeCode = ((String) in.readValue(String.class.getClassLoader()));
        this.activeFlag = ((Long) in.readValue(Long.class.getClassLoader()));
        this.languageDisplay = ((String) in.readValue(String.class.getClassLoader()));
        this.imageUrl = ((String) in.readValue(String.class.getClassLoader()));
        this.type = ((String) in.readValue(String.class.getClassLoader()));
        this.detailImage = ((String) in.readValue(String.class.getClassLoader()));
    }

    /**
     * All fields stay null until populated elsewhere.
     */
    public LanguageItem() {
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null Strings and a null Long survive the
        // round trip.
        dest.writeValue(languageId);
        dest.writeValue(languageCode);
        dest.writeValue(localeCode);
        dest.writeValue(activeFlag);
        dest.writeValue(languageDisplay);
        dest.writeValue(imageUrl);
        dest.writeValue(type);
        dest.writeValue(detailImage);
    }

}
