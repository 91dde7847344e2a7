/*
 * Holds one language entry parsed by Gson from JSON keys such as "lang", "code" and "dimage", and
 * lets it pass between Android components as either Serializable or Parcelable. The Parcel
 * constructor reads the eight fields back in exactly the order writeToParcel writes them, so
 * adding or reordering a field means changing both together.
 */
package com.velrevan.search.social.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageItem implements Serializable, Parcelable
{
    private final static long serialVersionUID = 8437158693623339089L;

    @SerializedName("_id")
    @Expose
    private String languageId;

    /**
     * The "lang" value; LanguageAdapter shows it as chip text and puts it in analytics labels.
     */
    @SerializedName("lang")
    @Expose
    private String languageCode;

    /**
     * The JSON "code" key lands here and is read only through getLocaleCode, not getCode.
     */
    @SerializedName("code")
    @Expose
    private String localeCode;

    /**
     * Kept as a boxed Long so a missing "is_active" key stays null instead of becoming 0.
     */
    @SerializedName("is_active")
    @Expose
    private Long activeFlag;

    @SerializedName("lang_disp")
    @Expose
    private String languageDisplay;

    @SerializedName("img_url")
    @Expose
    private String imageUrl;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Badge image URL for "view"-type rows; a null or blank value means no image is loaded.
     */
    @SerializedName("dimage")
    @Expose
    private String detailImage;


    /**
     * Android locates this static field to rebuild instances from a Parcel; newArray supplies
     * typed arrays of the requested size.
     */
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
     * readValue returns null where writeValue stored null, so absent fields survive the round
     * trip.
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
     * Gson fills the fields through reflection; they stay null until then.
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

    /** The "lang" code, which the feed sends as its "lang" filter. */
    public String getCode() {
        return getLanguageCode();
    }

    public String getName() {
        return languageDisplay;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets readValue restore both strings and
        // the Long, including nulls.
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
