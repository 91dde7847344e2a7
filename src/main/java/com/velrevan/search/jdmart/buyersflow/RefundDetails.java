/*
 * Holds one refund entry as Gson maps it: an id, reason, amount, refund text, evidence strings, a
 * BadgeStyle tag, time, message and teamRevert. It moves between components through a Parcel or
 * Java serialization. The parcel order differs from the field declaration order: reason, amount,
 * evidence, msg, refund, time, id, tag, teamRevert. The Parcel constructor repeats exactly that
 * sequence.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundDetails implements Serializable, Parcelable
{

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("refund")
    private String refund;
    @Expose
    @SerializedName("evidence")
    private ArrayList<String> evidence = null;
    @Expose
    @SerializedName("tag")
    private BadgeStyle tag;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("teamRevert")
    private String teamRevert;
    private final static long serialVersionUID = 2439077367492609586L;

    public String getAmount() {
        return amount;
    }

    public ArrayList<String> getEvidence() {
        return evidence;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getReason() {
        return reason;
    }

    public String getRefund() {
        return refund;
    }

    public BadgeStyle getTag() {
        return tag;
    }

    public String getTeamRevert() {
        return teamRevert;
    }

    public String getTime() {
        return time;
    }

    /**
     * Follows writeToParcel's order, not the field order; for example, id is the seventh value
     * read, after time. The int cast unboxes the Integer that writeValue produced for id.
     */
    protected RefundDetails(Parcel in) {
        this.reason = ((String) in.readValue((String.class.getClassLoader())));
        this.amount = ((String) in.readValue((String.class.getClassLoader())));
        this.evidence = new ArrayList<>();
        in.readList(this.evidence, (String.class.getClassLoader()));
        this.msg = ((String) in.readValue((String.class.getClassLoader())));
        this.refund = ((String) in.readValue((String.class.getClassLoader())));
        this.time = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((int) in.readValue((int.class.getClassLoader())));
        // tag is read with BadgeStyle's class loader, matching the writeValue of tag in
        // writeToParcel.
        this.tag = ((BadgeStyle) in.readValue((BadgeStyle.class.getClassLoader())));
        this.teamRevert = ((String) in.readValue((String.class.getClassLoader())));
    }

    public RefundDetails() {
    }


    public static final Parcelable.Creator<RefundDetails> CREATOR = new Parcelable.Creator<RefundDetails>() {

        public RefundDetails createFromParcel(Parcel in) {
            return new RefundDetails(in);
        }

        public RefundDetails[] newArray(int size) {
            return (new RefundDetails[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the constructor's reads; reordering only one side shifts every
     * later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reason);
        dest.writeValue(amount);
        dest.writeList(evidence);
        dest.writeValue(msg);
        dest.writeValue(refund);
        dest.writeValue(time);
        dest.writeValue(id);
        dest.writeValue(tag);
        dest.writeValue(teamRevert);
    }

}
