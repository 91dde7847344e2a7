/*
 * Search result entry for the send-money flow. Forty-one string fields come straight from JSON
 * through Gson, and three more slots hold objects attached afterwards through setters: a
 * ContactListModel, a VpaDetails and an ApiResponse. The whole object is Parcelable, and
 * writeToParcel and the Parcel constructor must walk all forty-four values in one identical order.
 * Only a handful of the strings have getters; the others appear only in toString and in parcel
 * round trips.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;

import java.io.Serializable;

/**
 * The class implements both Serializable and Parcelable; Parcel.writeValue checks Parcelable
 * first, so when this model is nested inside another parcel it goes through writeToParcel rather
 * than Java serialization.
 */
public class SendMoneySearchModel implements Serializable, Parcelable {

    /**
     * Each getter and setter reads or writes one field with no checks or copies, so a returned
     * object is the same instance this model holds.
     */
    public String getCity() {
        return city;
    }

    /**
     * Returns null until setContactData is called or an unparcelled copy carried a contact.
     */
    public ContactListModel getContactData() {
        return contactData;
    }

    public String getId() {
        return id;
    }

    public ApiResponse getNoContactData() {
        return noContactData;
    }

    public String getOval() {
        return oval;
    }

    public VpaDetails getValidateVpaModel() {
        return validateVpaModel;
    }

    /**
     * getId, getValue and getOval return the raw JSON strings for "id", "value" and "oval", or
     * null when those keys were absent.
     */
    public String getValue() {
        return value;
    }

    /**
     * comppic is the only JSON-backed field with a setter; every other string keeps what Gson or
     * the Parcel gave it.
     */
    public void setComppic(String comppic) {
        this.comppic = comppic;
    }

    public void setContactData(ContactListModel contactData) {
        this.contactData = contactData;
    }

    public void setNoContactData(ApiResponse noContactData) {
        this.noContactData = noContactData;
    }

    public void setValidateVpaModel(VpaDetails validateVpaModel) {
        this.validateVpaModel = validateVpaModel;
    }

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable while the field layout stays
     * compatible.
     */
    private final static long serialVersionUID = 3062645475413408837L;
    /**
     * Every field from id to comppic is declared String, so each JSON value is stored as text and
     * nothing here parses or validates it.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("dcity")
    @Expose
    private String dcity;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("oval")
    @Expose
    private String oval;
    @SerializedName("pop")
    @Expose
    private String pop;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("multiple")
    @Expose
    private String multiple;
    @SerializedName("areaname")
    @Expose
    private String areaname;
    @SerializedName("fword")
    @Expose
    private String fword;
    @SerializedName("is_exact")
    @Expose
    private String isExact;
    @SerializedName("pflg")
    @Expose
    private String pflg;
    @SerializedName("aflg")
    @Expose
    private String aflg;
    @SerializedName("asflg")
    @Expose
    private String asflg;
    @SerializedName("enflg")
    @Expose
    private String enflg;
    @SerializedName("enid")
    @Expose
    private String enid;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("hcat")
    @Expose
    private String hcat;
    @SerializedName("hncid")
    @Expose
    private String hncid;
    @SerializedName("paidstatus")
    @Expose
    private String paidStatus;
    @SerializedName("bflg")
    @Expose
    private String bflg;
    @SerializedName("rturl")
    @Expose
    private String rturl;
    @SerializedName("rt")
    @Expose
    private String rt;
    @SerializedName("norate")
    @Expose
    private String norate;
    @SerializedName("poinflg")
    @Expose
    private String poinflg;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("totrate")
    @Expose
    private String totrate;
    @SerializedName("nationallisting_flag")
    @Expose
    private String nationalListingFlag;
    @SerializedName("evflg")
    @Expose
    private String evflg;
    @SerializedName("tabf")
    @Expose
    private String tabf;
    @SerializedName("subs")
    @Expose
    private String subs;
    @SerializedName("cot")
    @Expose
    private String cot;
    @SerializedName("nmflg")
    @Expose
    private String nmflg;
    @SerializedName("pc")
    @Expose
    private String pc;
    @SerializedName("nonpc")
    @Expose
    private String nonpc;
    @SerializedName("mtype")
    @Expose
    private String mtype;
    @SerializedName("soundtyp")
    @Expose
    private String soundtyp;
    @SerializedName("ssort")
    @Expose
    private String ssort;
    @SerializedName("ssort1")
    @Expose
    private String ssort1;
    @SerializedName("mname")
    @Expose
    private String mname;
    @SerializedName("comppic")
    @Expose
    private String comppic;
    private ApiResponse noContactData;
    private ContactListModel contactData;
    private VpaDetails validateVpaModel;
    /**
     * Android finds this public static field by name when unparcelling; both methods only
     * delegate, and newArray returns an array of nulls of the given size.
     */
    public final static Parcelable.Creator<SendMoneySearchModel> CREATOR = new Creator<SendMoneySearchModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SendMoneySearchModel createFromParcel(Parcel in) {
            return new SendMoneySearchModel(in);
        }

        public SendMoneySearchModel[] newArray(int size) {
            return (new SendMoneySearchModel[size]);
        }

    };

    /**
     * Reads values in the exact write order of writeToParcel: the forty-one strings from id to
     * comppic, then noContactData, contactData and validateVpaModel at positions 42 to 44. A
     * missing or extra read shifts every later value into the wrong field.
     */
    protected SendMoneySearchModel(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.dcity = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        this.oval = ((String) in.readValue((String.class.getClassLoader())));
        this.pop = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.multiple = ((String) in.readValue((String.class.getClassLoader())));
        this.areaname = ((String) in.readValue((String.class.getClassLoader())));
        this.fword = ((String) in.readValue((String.class.getClassLoader())));
        this.isExact = ((String) in.readValue((String.class.getClassLoader())));
        this.pflg = ((String) in.readValue((String.class.getClassLoader())));
        this.aflg = ((String) in.readValue((String.class.getClassLoader())));
        this.asflg = ((String) in.readValue((String.class.getClassLoader())));
        this.enflg = ((String) in.readValue((String.class.getClassLoader())));
        this.enid = ((String) in.readValue((String.class.getClassLoader())));
        this.rate = ((String) in.readValue((String.class.getClassLoader())));
        this.hcat = ((String) in.readValue((String.class.getClassLoader())));
        this.hncid = ((String) in.readValue((String.class.getClassLoader())));
        this.paidStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.bflg = ((String) in.readValue((String.class.getClassLoader())));
        this.rturl = ((String) in.readValue((String.class.getClassLoader())));
        this.rt = ((String) in.readValue((String.class.getClassLoader())));
        this.norate = ((String) in.readValue((String.class.getClassLoader())));
        this.poinflg = ((String) in.readValue((String.class.getClassLoader())));
        this.phone = ((String) in.readValue((String.class.getClassLoader())));
        this.totrate = ((String) in.readValue((String.class.getClassLoader())));
        this.nationalListingFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.evflg = ((String) in.readValue((String.class.getClassLoader())));
        this.tabf = ((String) in.readValue((String.class.getClassLoader())));
        this.subs = ((String) in.readValue((String.class.getClassLoader())));
        this.cot = ((String) in.readValue((String.class.getClassLoader())));
        this.nmflg = ((String) in.readValue((String.class.getClassLoader())));
        this.pc = ((String) in.readValue((String.class.getClassLoader())));
        this.nonpc = ((String) in.readValue((String.class.getClassLoader())));
        this.mtype = ((String) in.readValue((String.class.getClassLoader())));
        this.soundtyp = ((String) in.readValue((String.class.getClassLoader())));
        this.ssort = ((String) in.readValue((String.class.getClassLoader())));
        this.ssort1 = ((String) in.readValue((String.class.getClassLoader())));
        this.mname = ((String) in.readValue((String.class.getClassLoader())));
        this.comppic = ((String) in.readValue((String.class.getClassLoader())));
        // Each attached object is rebuilt by readValue from its stored type tag; a null written by
        // writeValue reads back as null, so a result with no contact keeps contactData null.
        this.noContactData = (ApiResponse) in.readValue((ApiResponse.class.getClassLoader()));
        this.contactData = (ContactListModel) in.readValue((ContactListModel.class.getClassLoader()));
        this.validateVpaModel = (VpaDetails) in.readValue((ContactListModel.class.getClassLoader()));
    }

    /**
     * No args constructor for use in serialization
     */
    public SendMoneySearchModel() {
    }


    /**
     * Null fields print as the text null, for example id='null', because string concatenation
     * converts null references; the three attached objects print through their own toString.
     */
    @Override
    public String toString() {
        // Some labels differ from the field names, such as paidstatus, nationallistingFlag and
        // nocontactData, so search log output by the labels shown here.
        return "SendMoneySearchModel{" +
                "id='" + id + '\'' +
                ", dcity='" + dcity + '\'' +
                ", value='" + value + '\'' +
                ", oval='" + oval + '\'' +
                ", pop='" + pop + '\'' +
                ", city='" + city + '\'' +
                ", type='" + type + '\'' +
                ", multiple='" + multiple + '\'' +
                ", areaname='" + areaname + '\'' +
                ", fword='" + fword + '\'' +
                ", isExact='" + isExact + '\'' +
                ", pflg='" + pflg + '\'' +
                ", aflg='" + aflg + '\'' +
                ", asflg='" + asflg + '\'' +
                ", enflg='" + enflg + '\'' +
                ", enid='" + enid + '\'' +
                ", rate='" + rate + '\'' +
                ", hcat='" + hcat + '\'' +
                ", hncid='" + hncid + '\'' +
                ", paidstatus='" + paidStatus + '\'' +
                ", bflg='" + bflg + '\'' +
                ", rturl='" + rturl + '\'' +
                ", rt='" + rt + '\'' +
                ", norate='" + norate + '\'' +
                ", poinflg='" + poinflg + '\'' +
                ", phone='" + phone + '\'' +
                ", totrate='" + totrate + '\'' +
                ", nationallistingFlag='" + nationalListingFlag + '\'' +
                ", evflg='" + evflg + '\'' +
                ", tabf='" + tabf + '\'' +
                ", subs='" + subs + '\'' +
                ", cot='" + cot + '\'' +
                ", nmflg='" + nmflg + '\'' +
                ", pc='" + pc + '\'' +
                ", nonpc='" + nonpc + '\'' +
                ", mtype='" + mtype + '\'' +
                ", soundtyp='" + soundtyp + '\'' +
                ", ssort='" + ssort + '\'' +
                ", ssort1='" + ssort1 + '\'' +
                ", mname='" + mname + '\'' +
                ", comppic='" + comppic + '\'' +
                ", nocontactData=" + noContactData +
                ", contactData=" + contactData +
                ", validateVpaModel=" + validateVpaModel +
                '}';
    }

    /**
     * Writes the same forty-four values in the same order the Parcel constructor reads them. A new
     * field must go at the same position in both, for example as value 45 after validateVpaModel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(id);
        parcel.writeValue(dcity);
        parcel.writeValue(value);
        parcel.writeValue(oval);
        parcel.writeValue(pop);
        parcel.writeValue(city);
        parcel.writeValue(type);
        parcel.writeValue(multiple);
        parcel.writeValue(areaname);
        parcel.writeValue(fword);
        parcel.writeValue(isExact);
        parcel.writeValue(pflg);
        parcel.writeValue(aflg);
        parcel.writeValue(asflg);
        parcel.writeValue(enflg);
        parcel.writeValue(enid);
        parcel.writeValue(rate);
        parcel.writeValue(hcat);
        parcel.writeValue(hncid);
        parcel.writeValue(paidStatus);
        parcel.writeValue(bflg);
        parcel.writeValue(rturl);
        parcel.writeValue(rt);
        parcel.writeValue(norate);
        parcel.writeValue(poinflg);
        parcel.writeValue(phone);
        parcel.writeValue(totrate);
        parcel.writeValue(nationalListingFlag);
        parcel.writeValue(evflg);
        parcel.writeValue(tabf);
        parcel.writeValue(subs);
        parcel.writeValue(cot);
        parcel.writeValue(nmflg);
        parcel.writeValue(pc);
        parcel.writeValue(nonpc);
        parcel.writeValue(mtype);
        parcel.writeValue(soundtyp);
        parcel.writeValue(ssort);
        parcel.writeValue(ssort1);
        parcel.writeValue(mname);
        parcel.writeValue(comppic);
        // writeValue records a type tag before each object, which lets readValue pick the matching
        // reader on the other side; it throws at run time if an object is of a type Parcel cannot
        // write.
        parcel.writeValue(noContactData);
        parcel.writeValue(contactData);
        parcel.writeValue(validateVpaModel);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
