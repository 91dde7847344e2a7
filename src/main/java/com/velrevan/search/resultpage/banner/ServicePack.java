/*
 * Models a service pack: a banner image, link and aspect ratio, header and button text, a list of
 * ServiceItem choices and one selected item, all parsed by Gson from the annotated keys. Six more
 * strings (tag, caption, subtitle, hint, footer, note) carry no annotations and are set only
 * through setters. Parceling writes ten fields in a fixed order that the Parcel constructor reads
 * back. The six setter-only strings are not among them, so a copy rebuilt from a Parcel has them
 * null.
 */
package com.velrevan.search.resultpage.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServicePack implements Serializable, Parcelable {

    @SerializedName("aspr")
    @Expose
    private String aspectRatio;
    @SerializedName("linkIdentifier")
    @Expose
    private String linkIdentifier;
    @SerializedName("bannerimg")
    @Expose
    private String bannerImg;
    @SerializedName("bannerurl")
    @Expose
    private String bannerUrl;
    /**
     * Stays null when the JSON lacks "data"; callers of getServices must allow for that before the
     * object is parceled.
     */
    @SerializedName("data")
    @Expose
    private List<ServiceItem> services = null;
    @SerializedName("HeaderTxt")
    @Expose
    private String headerText;
    @SerializedName("BtnTxt")
    @Expose
    private String buttonText;
    /**
     * Kept as a boxed Long so a missing "ver" stays null rather than 0, and writeValue can carry
     * that null.
     */
    @SerializedName("ver")
    @Expose
    private Long version;

    /**
     * The key "selectedservicename" maps to a whole ServiceItem object, not a name string;
     * setSelectedService may replace it after parsing.
     */
    @SerializedName("selectedservicename")
    @Expose
    private ServiceItem selectedService;

    @SerializedName("inapp")
    @Expose
    private String inApp;

    /**
     * This field and the five below are filled only by their setters and are skipped by
     * writeToParcel.
     */
    private String tag;

    private String caption;

    private String subtitle;

    private String hint;

    private String footer;

    private String note;


    private final static long serialVersionUID = 4810991270679003651L;

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<ServiceItem> getServices() {
        return services;
    }

    /** The pack's services (the "data" key). */
    public List<ServiceItem> getData() {
        return getServices();
    }

    public String getTitle() {
        return getHeaderText();
    }

    public String getImageUrl() {
        return getBannerImg();
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getInApp() {
        return inApp;
    }

    public String getLinkIdentifier() {
        return linkIdentifier;
    }


    public ServiceItem getSelectedService() {
        return selectedService;
    }

    public String getCaption() {
        return caption;
    }

    public String getHint() {
        return hint;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public String getFooter() {
        return footer;
    }

    public String getNote() {
        return note;
    }

    /**
     * The new value is parceled along with the rest, unlike the setter-only strings below.
     */
    public void setSelectedService(ServiceItem selectedService) {
        this.selectedService = selectedService;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeList(services);
        dest.writeValue(headerText);
        dest.writeValue(buttonText);
        dest.writeValue(inApp);
        dest.writeValue(version);
        dest.writeValue(selectedService);
        dest.writeValue(bannerImg);
        dest.writeValue(bannerUrl);
        dest.writeValue(aspectRatio);
        dest.writeValue(linkIdentifier);
    }

    public static final Creator<ServicePack> CREATOR = new Creator<ServicePack>() {
        @Override
        public ServicePack createFromParcel(Parcel in) {
            return new ServicePack(in);
        }

        @Override
        public ServicePack[] newArray(int size) {
            return new ServicePack[size];
        }
    };

    public ServicePack() {
    }

    /**
     * The read order mirrors writeToParcel field for field; any change to one must be made in the
     * other.
     */
    protected ServicePack(Parcel in) {

        // readList fills the given list, so it is created here; a null list, written as a count of
        // -1, reads back as this empty list, not null.
        this.services = new ArrayList<>();
        in.readList(this.services, ServiceItem.class.getClassLoader());
        this.headerText = (String) in.readValue((String.class.getClassLoader()));
        this.buttonText = (String) in.readValue((String.class.getClassLoader()));
        this.inApp = (String) in.readValue((Long.class.getClassLoader()));
        this.version = (Long) in.readValue((Long.class.getClassLoader()));
        // readValue uses ServiceItem's class loader to find its CREATOR and rebuild the selected
        // item.
        this.selectedService = (ServiceItem) in.readValue((ServiceItem.class.getClassLoader()));
        this.bannerImg = (String) in.readValue((String.class.getClassLoader()));
        this.bannerUrl = (String) in.readValue((String.class.getClassLoader()));
        this.aspectRatio = (String) in.readValue((String.class.getClassLoader()));
        this.linkIdentifier = (String) in.readValue((String.class.getClassLoader()));

    }
}
