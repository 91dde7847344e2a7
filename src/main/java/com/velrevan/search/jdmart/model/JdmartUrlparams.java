/*
 * Holds five string values that Gson reads from the keys ncid, enid, asflg, enflg and endname, and
 * lets the object move between Android components either as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel form a pair. writeToParcel writes each
 * field with writeValue in a fixed order, and the constructor reads them back in that same order,
 * so the two must always change together.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdmartUrlparams implements Serializable, Parcelable {

    @Expose
    @SerializedName("ncid")
    private String ncid;
    @Expose
    @SerializedName("enid")
    private String enid;
    @Expose
    @SerializedName("asflg")
    private String asflg;
    @Expose
    @SerializedName("enflg")
    private String enflg;
    @Expose
    @SerializedName("endname")
    private String endname;
    /**
     * Fixed identifier for Java serialization; changing it makes copies serialized under the old
     * value fail to load.
     */
    private final static long serialVersionUID = 4966337235082534233L;

    /**
     * Reads the five values back in write order; writeValue stores a type tag before each value,
     * so a null field comes back as null without shifting the fields after it.
     */
    protected JdmartUrlparams(Parcel in) {
        this.ncid = ((String) in.readValue((Long.class.getClassLoader())));
        this.enid = ((String) in.readValue((Long.class.getClassLoader())));
        this.asflg = ((String) in.readValue((Long.class.getClassLoader())));
        this.enflg = ((String) in.readValue((Long.class.getClassLoader())));
        this.endname = ((String) in.readValue((String.class.getClassLoader())));
    }

    public JdmartUrlparams() {
    }

    public String getAsflg() {
        return asflg;
    }

    public String getEndname() {
        return endname;
    }

    public String getEnflg() {
        return enflg;
    }

    public String getEnid() {
        return enid;
    }

    public String getNcid() {
        return ncid;
    }

    public void setAsflg(String asflg) {
        this.asflg = asflg;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public void setEnflg(String enflg) {
        this.enflg = enflg;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }

    public void setNcid(String ncid) {
        this.ncid = ncid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: ncid, enid, asflg, enflg,
        // endname.
        dest.writeValue(ncid);
        dest.writeValue(enid);
        dest.writeValue(asflg);
        dest.writeValue(enflg);
        dest.writeValue(endname);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, for example
     * when one is passed as an Intent extra.
     */
    public static final Creator<JdmartUrlparams> CREATOR = new Creator<JdmartUrlparams>() {
        @Override
        public JdmartUrlparams createFromParcel(Parcel source) {
            return new JdmartUrlparams(source);
        }

        @Override
        public JdmartUrlparams[] newArray(int size) {
            return new JdmartUrlparams[size];
        }
    };
}
