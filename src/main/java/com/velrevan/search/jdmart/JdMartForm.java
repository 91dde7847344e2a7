/*
 * Model for a form block filled by Gson, where only @Expose fields take part when exposure
 * filtering is on. It is carried between components either as Serializable or as Parcelable.
 * writeToParcel and the Parcel constructor handle all eleven fields in one fixed order, so a field
 * added to one must go in at the same place in the other. Only four fields have getters.
 */
package com.velrevan.search.jdmart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdMartForm implements Serializable, Parcelable
{

    /**
     * Boxed Integer fields stay null when their JSON key is absent, and writeValue/readValue carry
     * that null through the parcel.
     */
    @Expose
    @SerializedName("form_type")
    private Integer formType;
    @Expose
    @SerializedName("form_btn")
    private String buttonText;
    @Expose
    @SerializedName("form_heading")
    private String heading;
    @Expose
    @SerializedName("bestDeal")
    private String bestDeal;
    @Expose
    @SerializedName("bestDeal_heading")
    private String bestDealHeading;
    @Expose
    @SerializedName("calltext")
    private String callText;
    @Expose
    @SerializedName("bdtextdata")
    private String bestDealText;
    @Expose
    @SerializedName("deal_pos")
    private Integer dealPosition;
    @Expose
    @SerializedName("newbddesign")
    private Integer newDesign;
    @Expose
    @SerializedName("form_btn_li")
    private String buttonLink;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Fixed so serialized forms stay readable across compatible field changes.
     */
    private static final long serialVersionUID = -609632665541077692L;

    public Integer getDealPosition() {
        return dealPosition;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getHeading() {
        return heading;
    }

    public String getUrl() {
        return url;
    }


    @Override
    public int describeContents()
    {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets readValue restore nulls and the
        // exact boxed type.
        dest.writeValue(formType);
        dest.writeValue(buttonText);
        dest.writeValue(heading);
        dest.writeValue(bestDeal);
        dest.writeValue(bestDealHeading);
        dest.writeValue(callText);
        dest.writeValue(bestDealText);
        dest.writeValue(dealPosition);
        dest.writeValue(newDesign);
        dest.writeValue(buttonLink);
        dest.writeValue(url);
    }

    protected JdMartForm(Parcel in) {
        // Reads must follow the write order exactly; a mismatch shifts every later field or fails
        // the cast.
        this.formType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buttonText = (String) in.readValue(String.class.getClassLoader());
        this.heading = (String) in.readValue(String.class.getClassLoader());
        this.bestDeal = (String) in.readValue(String.class.getClassLoader());
        this.bestDealHeading = (String) in.readValue(String.class.getClassLoader());
        this.callText = (String) in.readValue(String.class.getClassLoader());
        this.bestDealText = (String) in.readValue(String.class.getClassLoader());
        this.dealPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        this.newDesign = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buttonLink = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Creates an empty form whose fields all start null.
     */
    public JdMartForm() {
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<JdMartForm> CREATOR = new Creator<JdMartForm>() {
        @Override
        public JdMartForm createFromParcel(Parcel in) {
            return new JdMartForm(in);
        }

        @Override
        public JdMartForm[] newArray(int size) {
            return new JdMartForm[size];
        }
    };

}
