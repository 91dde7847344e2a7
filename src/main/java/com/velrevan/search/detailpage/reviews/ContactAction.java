/*
 * Carries a text pair that Gson reads from JSON keys dp and ap, and can be passed between Android
 * components as a Parcelable or a Serializable.
 */
package com.velrevan.search.detailpage.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactAction implements Serializable, Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public final static Creator<ContactAction> CREATOR = new Creator<ContactAction>() {
        @Override
        public ContactAction createFromParcel(Parcel parcel) {
            return new ContactAction(parcel);
        }

        @Override
        public ContactAction[] newArray(int i) {
            return new ContactAction[i];
        }
    };

    /**
     * Fixed so Java serialization keeps reading older serialized forms after unrelated edits to
     * the class.
     */
    private final static long serialVersionUID = -6774662467591364373L;

    @Expose
    @SerializedName("dp")
    private String label;
   @Expose
   @SerializedName("ap")
    private String action;

    /**
     * Reads label then action, the same order writeToParcel writes them; changing the order on
     * only one side would mix the two values.
     */
    protected ContactAction(Parcel in) {
        this.label = ((String) in.readValue((String.class.getClassLoader())));
        this.action = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getLabel() {
        return action;
    }

    public String getAction() {
        return label;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(label);
        dest.writeValue(action);
    }

    public ContactAction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
