/*
 * Carries one ticket's details as Gson deserializes them, with the JSON keys set by
 * @SerializedName, and lets the ticket cross Android component boundaries as a Parcel or through
 * Java serialization. The numeric identifiers are boxed Longs, so a key missing from the JSON
 * stays null instead of becoming 0. writeValue and readValue carry that null through the parcel.
 * Only the reason text, the status and the ticket number have getters.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketDetails implements java.io.Serializable, Parcelable {
    
    @Expose
    @SerializedName("ticketNo")
    private Long ticketNo;
    @Expose
    @SerializedName("pgMeTrnRefNo")
    private Long pgMeTrnRefNo;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("storeId")
    private Long storeId;
    @Expose
    @SerializedName("crtDate")
    private String crtDate;
    @Expose
    @SerializedName("fvaddr")
    private String fvaddr;
    @Expose
    @SerializedName("custid")
    private Long custId;
    @Expose
    @SerializedName("targetDate")
    private String targetDate;
    @Expose
    @SerializedName("custRefNo")
    private String custRefNo;
    /**
     * The JSON key is spelled differently from the field. Only the annotation string decides what
     * Gson matches, so the field can be renamed but the key must stay as it is.
     */
    @Expose
    @SerializedName("reqReasnDesc")
    private String reqReasonDesc;
    @Expose
    @SerializedName("PspRefNo")
    private String pspRefNo;
    private final static long serialVersionUID = 3142907332096373057L;
    
    public String getReqReasonDesc() {
        return reqReasonDesc;
    }
    
    public String getStatus() {
        return status;
    }
    
    public Long getTicketNo() {
        return ticketNo;
    }
    
    public static final Creator<TicketDetails> CREATOR = new Creator<TicketDetails>() {
        
        
        public TicketDetails createFromParcel(Parcel in) {
            return new TicketDetails(in);
        }
        
        public TicketDetails[] newArray(int size) {
            return (new TicketDetails[size]);
        }
        
    };
    
    /**
     * Reads the eleven values in the same order writeToParcel writes them, from ticketNo through
     * pspRefNo. If the orders differ, a String lands in a Long slot and the cast throws
     * ClassCastException.
     */
    protected TicketDetails(Parcel in) {
        this.ticketNo = ((Long) in.readValue((Long.class.getClassLoader())));
        this.pgMeTrnRefNo = ((Long) in.readValue((Long.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.storeId = ((Long) in.readValue((Long.class.getClassLoader())));
        this.crtDate = ((String) in.readValue((String.class.getClassLoader())));
        this.fvaddr = ((String) in.readValue((String.class.getClassLoader())));
        this.custId = ((Long) in.readValue((Long.class.getClassLoader())));
        this.targetDate = ((String) in.readValue((String.class.getClassLoader())));
        this.custRefNo = ((String) in.readValue((String.class.getClassLoader())));
        this.reqReasonDesc = ((String) in.readValue((String.class.getClassLoader())));
        this.pspRefNo = ((String) in.readValue((String.class.getClassLoader())));
    }
    
    public TicketDetails() {
    }
    
    public int describeContents() {
        return  0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ticketNo);
        dest.writeValue(pgMeTrnRefNo);
        dest.writeValue(status);
        dest.writeValue(storeId);
        dest.writeValue(crtDate);
        dest.writeValue(fvaddr);
        dest.writeValue(custId);
        dest.writeValue(targetDate);
        dest.writeValue(custRefNo);
        dest.writeValue(reqReasonDesc);
        dest.writeValue(pspRefNo);
    }
    
}
