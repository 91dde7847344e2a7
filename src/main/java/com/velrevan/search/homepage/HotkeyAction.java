/*
 * Plain data for one hotkey action: display and localized names, four image variants, a URL, a
 * type, an id and a count. Gson maps each field from the JSON key named in its @SerializedName,
 * and the class can be parcelled or serialized. Its fields match the first eleven fields of
 * HotkeyItem and are parcelled in the same order. writeToParcel and the Parcel constructor walk
 * one fixed sequence, so a new field must go in at the same position in both.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotkeyAction implements Serializable, Parcelable
{

    /**
     * An explicit value keeps Java serialization able to read instances written before compatible
     * field changes; changing it makes previously serialized data unreadable.
     */
    private final static long serialVersionUID = -2760823733401141331L;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("action_name")
    private String actionName;
    @Expose
    @SerializedName("img")
    private String image;

    @Expose
    @SerializedName("simg")
    private String smallImage;
    @Expose
    @SerializedName("bimg")
    private String bannerImage;

    @Expose
    @SerializedName("bsimg")
    private String smallBannerImage;

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("count")
    private Long count;
    @Expose
    @SerializedName("name_ln")
    private String nameLocal;
    public final static Parcelable.Creator<HotkeyAction> CREATOR = new Creator<HotkeyAction>() {


        @SuppressWarnings({
                "unchecked"
        })
        public HotkeyAction createFromParcel(Parcel in) {
            return new HotkeyAction(in);
        }

        public HotkeyAction[] newArray(int size) {
            return (new HotkeyAction[size]);
        }

    }
            ;

    /**
     * readValue returns whatever writeValue tagged, so a null field comes back as null, and id and
     * count come back as Long objects rather than primitives.
     */
    protected HotkeyAction(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.actionName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.smallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.bannerImage = ((String) in.readValue((String.class.getClassLoader())));
        this.smallBannerImage = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.count = ((Long) in.readValue((Long.class.getClassLoader())));
        this.nameLocal = ((String) in.readValue((String.class.getClassLoader())));

    }

    public HotkeyAction() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any reordering here must be mirrored in the Parcel constructor, or fields shift into their
     * neighbours and the Long casts there fail.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(name);
        dest.writeValue(actionName);
        dest.writeValue(image);
        dest.writeValue(smallImage);
        dest.writeValue(bannerImage);
        dest.writeValue(smallBannerImage);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(id);
        dest.writeValue(count);
        dest.writeValue(nameLocal);

    }

}
