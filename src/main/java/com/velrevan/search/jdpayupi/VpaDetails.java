/*
 * Describes a UPI virtual payment address from JSON: its validity flag, the address, the holder's
 * name and an image. It can also link the address to a contact record and a business owner. Those
 * two links carry no Gson annotations, so JSON never fills them, but they are written to the
 * parcel along with the JSON fields. Reading and writing follow the same six-field order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.justdialconatctdatabse.ContactListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VpaDetails implements Serializable, Parcelable {
    /**
     * Kept as the raw String from the JSON rather than converted to a boolean.
     */
    @Expose
    @SerializedName("isvalid")
    private String isValid;
    @Expose
    @SerializedName("vpa")
    private String vpa;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image= "";
    private ContactListModel contactModel;
    private BusinessSearchResponse owner;
    private static final long serialVersionUID = -350048818687843205L;
    
    
    public String getImage() {
        return image;
    }
    
    public String getIsValid() {
        return isValid;
    }
    
    public String getName() {
        return name;
    }
    
    public String getVpa() {
        return vpa;
    }
    
    public static final Creator<VpaDetails> CREATOR = new Creator<VpaDetails>() {
        
        
        public VpaDetails createFromParcel(Parcel in) {
            return new VpaDetails(in);
        }
        
        public VpaDetails[] newArray(int size) {
            return (new VpaDetails[size]);
        }
        
    };
    
    protected VpaDetails(Parcel in) {
        this.isValid = ((String) in.readValue((String.class.getClassLoader())));
        this.vpa = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        // Parcel.writeValue can only write types it supports, such as Parcelable or Serializable.
        // Both linked types must be one of these, otherwise writeToParcel throws a
        // RuntimeException.
        this.contactModel = ((ContactListModel) in.readValue((ContactListModel.class.getClassLoader())));
        this.owner = ((BusinessSearchResponse) in.readValue((BusinessSearchResponse.class.getClassLoader())));
    }
    
    public VpaDetails() {
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isValid);
        dest.writeValue(vpa);
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(contactModel);
        dest.writeValue(owner);
    }

}
