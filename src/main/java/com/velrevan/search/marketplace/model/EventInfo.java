/*
 * Carries nine referral and campaign strings taken from JSON, such as the refer, utm, jdt, traffic
 * and final-campaign keys, and moves them between Android components as a Parcelable or through
 * Java serialization. Gson sets the fields directly from the annotated keys. The class has plain
 * getters and setters and does no validation or derivation. The parcel constructor reads values in
 * exactly the order writeToParcel writes them, which is the one invariant that any change must
 * keep.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventInfo implements Serializable, Parcelable
{

    /**
     * Every field is an unprocessed string with no default, so any key absent from the JSON leaves
     * its field null.
     */
    @SerializedName("refer_data")
    @Expose
    private String referData;
    @SerializedName("refer_attrib")
    @Expose
    private String referAttrib;
    @SerializedName("refer_src")
    @Expose
    private String referSrc;
    /**
     * This field is bound to the utm_campaign key, while the jdt fields below are bound to their
     * own jdt_ keys. They are stored separately and never merged or compared here.
     */
    @SerializedName("utm_campaign")
    @Expose
    private String utmCampaign;
    @SerializedName("jdt_src")
    @Expose
    private String jdtSrc;
    @SerializedName("jdt_medium")
    @Expose
    private String jdtMedium;
    @SerializedName("jdt_campaign")
    @Expose
    private String jdtCampaign;
    @SerializedName("traffic_flag")
    @Expose
    private String trafficFlag;
    /**
     * The value is stored as received. No code in this class computes it from the other campaign
     * fields.
     */
    @SerializedName("final_campaign")
    @Expose
    private String finalCampaign;
    /**
     * A fixed value keeps serialized instances readable after compatible changes. Because it is
     * static, Gson does not map it.
     */
    private final static long serialVersionUID = -9090041984933472043L;

    /**
     * Reads the nine values in the order writeToParcel writes them: referData, referAttrib,
     * referSrc, utmCampaign, jdtSrc, jdtMedium, jdtCampaign, trafficFlag, finalCampaign. readValue
     * first reads the type tag stored with each value, so null strings come back as null. If one
     * read were skipped, every later field would take its neighbour's value.
     */
    protected EventInfo(Parcel in) {
        this.referData = ((String) in.readValue((String.class.getClassLoader())));
        this.referAttrib = ((String) in.readValue((String.class.getClassLoader())));
        this.referSrc = ((String) in.readValue((String.class.getClassLoader())));
        this.utmCampaign = ((String) in.readValue((String.class.getClassLoader())));
        this.jdtSrc = ((String) in.readValue((String.class.getClassLoader())));
        this.jdtMedium = ((String) in.readValue((String.class.getClassLoader())));
        this.jdtCampaign = ((String) in.readValue((String.class.getClassLoader())));
        this.trafficFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.finalCampaign = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public EventInfo() {
    }

    /**
     * 
     * @return
     *     The referData
     */
    public String getReferData() {
        return referData;
    }

    /**
     * 
     * @param referData
     *     The refer_data
     */
    public void setReferData(String referData) {
        this.referData = referData;
    }

    /**
     * 
     * @return
     *     The referAttrib
     */
    public String getReferAttrib() {
        return referAttrib;
    }

    /**
     * 
     * @param referAttrib
     *     The refer_attrib
     */
    public void setReferAttrib(String referAttrib) {
        this.referAttrib = referAttrib;
    }

    /**
     * 
     * @return
     *     The referSrc
     */
    public String getReferSrc() {
        return referSrc;
    }

    /**
     * 
     * @param referSrc
     *     The refer_src
     */
    public void setReferSrc(String referSrc) {
        this.referSrc = referSrc;
    }

    /**
     * 
     * @return
     *     The utmCampaign
     */
    public String getUtmCampaign() {
        return utmCampaign;
    }

    /**
     * 
     * @param utmCampaign
     *     The utm_campaign
     */
    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    /**
     * 
     * @return
     *     The jdtSrc
     */
    public String getJdtSrc() {
        return jdtSrc;
    }

    /**
     * 
     * @param jdtSrc
     *     The jdt_src
     */
    public void setJdtSrc(String jdtSrc) {
        this.jdtSrc = jdtSrc;
    }

    /**
     * 
     * @return
     *     The jdtMedium
     */
    public String getJdtMedium() {
        return jdtMedium;
    }

    /**
     * 
     * @param jdtMedium
     *     The jdt_medium
     */
    public void setJdtMedium(String jdtMedium) {
        this.jdtMedium = jdtMedium;
    }

    /**
     * 
     * @return
     *     The jdtCampaign
     */
    public String getJdtCampaign() {
        return jdtCampaign;
    }   

    /**
     * 
     * @param jdtCampaign
     *     The jdt_campaign
     */
    public void setJdtCampaign(String jdtCampaign) {
        this.jdtCampaign = jdtCampaign;
    }

    /**
     * 
     * @return
     *     The trafficFlag
     */
    public String getTrafficFlag() {
        return trafficFlag;
    }

    /**
     * 
     * @param trafficFlag
     *     The traffic_flag
     */
    public void setTrafficFlag(String trafficFlag) {
        this.trafficFlag = trafficFlag;
    }

    /**
     * 
     * @return
     *     The finalCampaign
     */
    public String getFinalCampaign() {
        return finalCampaign;
    }

    /**
     * 
     * @param finalCampaign
     *     The final_campaign
     */
    public void setFinalCampaign(String finalCampaign) {
        this.finalCampaign = finalCampaign;
    }


    /**
     * The parcel framework needs a static field with exactly this name to recreate instances.
     * createFromParcel hands the work to the protected constructor, and newArray returns an array
     * of nulls.
     */
    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {


        @Override
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return (new EventInfo[size]);
        }

    }
            ;

    /**
     * Returns 0 because the class holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each string with a leading type tag through writeValue. The order here defines the
     * parcel layout that the constructor relies on. Flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(referData);
        dest.writeValue(referAttrib);
        dest.writeValue(referSrc);
        dest.writeValue(utmCampaign);
        dest.writeValue(jdtSrc);
        dest.writeValue(jdtMedium);
        dest.writeValue(jdtCampaign);
        dest.writeValue(trafficFlag);
        dest.writeValue(finalCampaign);
    }

}
