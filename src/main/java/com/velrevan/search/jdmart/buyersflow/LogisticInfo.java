/*
 * Holds a heading, subtext, address, remark and a list of TextValueItem entries for logistics,
 * mapped by Gson from the key on each field and passed as a Parcelable or Serializable. Writing
 * and reading follow the same five-step order, with the list last.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogisticInfo implements Serializable, Parcelable
{

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("addr")
    private String addr;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("logistic")
    private List<TextValueItem> logistic = null;
    private final static long serialVersionUID = -5947041795448725031L;

    public String getAddr() {
        return addr;
    }

    public String getHeading() {
        return heading;
    }

    public List<TextValueItem> getLogistic() {
        return logistic;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubtext() {
        return subtext;
    }

    /**
     * Reads the four strings, then the list, to match writeToParcel. TextValueItem's class loader
     * is passed so the list elements can be resolved, and the list is always created here before
     * it is filled.
     */
    protected LogisticInfo(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.addr = ((String) in.readValue((String.class.getClassLoader())));
        this.remark = ((String) in.readValue((String.class.getClassLoader())));
        this.logistic = new ArrayList<>();
        in.readList(this.logistic, (TextValueItem.class.getClassLoader()));
    }

    public LogisticInfo() {
    }


    public static final Parcelable.Creator<LogisticInfo> CREATOR = new Parcelable.Creator<LogisticInfo>() {

        public LogisticInfo createFromParcel(Parcel in) {
            return new LogisticInfo(in);
        }

        public LogisticInfo[] newArray(int size) {
            return (new LogisticInfo[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeValue(addr);
        dest.writeValue(remark);
        dest.writeList(logistic);
    }

}
