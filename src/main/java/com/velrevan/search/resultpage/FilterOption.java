/*
 * One selectable filter option: the disp text that is shown, the val value and a selected flag,
 * read from JSON by Gson. It can be passed as a Parcelable or serialized. In the parcel the order
 * is displayName, value, selected as a single byte, then code, label, title and hint, and the
 * constructor reads them back in that same order.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterOption implements Serializable, Parcelable
{

    private final static long serialVersionUID = 3981702732031047559L;
    @SerializedName("disp")
    @Expose
    private String displayName;
    @SerializedName("val")
    @Expose
    private String value;

    /**
     * The flag is a boxed Boolean, so it stays null when the JSON has no selected key.
     */
    @SerializedName("selected")
    @Expose
    private Boolean selected;

    /**
     * A listing's "an" object fills these from its one-letter keys: t (code, the toll-free
     * numbers), m (label, the mobile numbers), l (title, the landline numbers); hint holds the
     * listing's "VNumber". Each is a comma-separated list.
     */
    private String code;
    private String label;
    private String title;
    private String hint;

    protected FilterOption(Parcel in) {
        this.displayName = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        // Any nonzero byte reads as true. writeToParcel writes 1 for true and 0 for false.
        this.selected = in.readByte() != 0;
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.label = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.hint = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public FilterOption() {
    }

    /**
     * 
     * @return
     *     The displayName
     */
    public String getDisplayName() {
        return displayName;
    }


    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setT(String t) {
        setCode(t);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setM(String m) {
        setLabel(m);
    }

    public void setMessage(String message) {
        setLabel(message);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setL(String l) {
        setTitle(l);
    }

    public void setLink(String link) {
        setTitle(link);
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(displayName);
        dest.writeValue(value);
        dest.writeByte((byte) (Boolean.TRUE.equals(selected) ? 1 : 0));
        dest.writeValue(code);
        dest.writeValue(label);
        dest.writeValue(title);
        dest.writeValue(hint);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds a FilterOption from a
     * Parcel.
     */
    public static final Parcelable.Creator<FilterOption> CREATOR = new Parcelable.Creator<FilterOption>() {


        @Override
        public FilterOption createFromParcel(Parcel in) {
            return new FilterOption(in);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return (new FilterOption[size]);
        }


    };

}
