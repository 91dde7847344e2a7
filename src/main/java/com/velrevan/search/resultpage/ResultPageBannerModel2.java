/*
 * Holds one banner on the result page. Gson fills it from JSON through the @SerializedName keys,
 * and it moves between components either by Java serialization or as a Parcelable. The unannotated
 * text fields and visible are set only through setters. The Parcel constructor and writeToParcel
 * move the same fixed sequence of twenty values, so a field added to one must be added to the
 * other at the same position. Fields outside that sequence come back as defaults after
 * unparceling.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultPageBannerModel2 implements Serializable, Parcelable {

    /**
     * A fixed value, so Java-serialized instances stay readable by this class as long as the field
     * types remain compatible.
     */
    private static final long serialVersionUID = 5555547596683574526L;

    @Expose
    @SerializedName("image")
    private String image;


    @Expose
    @SerializedName("display_name1")
    private String displayName1;
    @Expose
    @SerializedName("display_name2")
    private String displayName2;
    @Expose
    @SerializedName("display_name3")
    private String displayName3;
    @Expose
    @SerializedName("display_name4")
    private String displayName4;

    @Expose
    @SerializedName("button_name")
    private String buttonName;
    @Expose
    @SerializedName("button_image")
    private String buttonImage;

    /**
     * The getter is declared before its field; vNumber is read from the "VNumber" key.
     */
    public String getVNumber() {
        return vNumber;
    }

    @Expose
    @SerializedName("VNumber")
    private String vNumber;

    @Expose
    @SerializedName("callalocation")
    private String callALocation;

    @Expose
    @SerializedName("ratecolor")
    private String rateColor;

    @Expose
    @SerializedName("smsemaillink")
    private String smsEmailLink;

    /**
     * Filled from JSON and read by getTimer, but it is not among the parceled values, so it is
     * null after a Parcel round trip.
     */
    @Expose
    @SerializedName("timer")
    private String timer;

    public boolean isVisible() {
        return visible;
    }

    /**
     * visible and the strings after it carry no Gson annotations and are not parceled. They keep
     * their values only through Java serialization or direct setter calls.
     */
    private boolean visible;
    private String ctaLabel;
    private String helperText;
    private String shareSubject;
    private String shareBody;
    private String shareTitle;
    private String tagline;
    private String headline;
    private String subheadline;
    /**
     * Defaults to "". Field initializers run in every constructor, including the Parcel one, so an
     * unparceled banner still returns "" here.
     */
    private String extraNote = "";
    private String footnote;
    private String footerText;


    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    /**
     * Filled from the "an" key as a nested object. It is parceled through writeValue, so
     * ActionInfo must be a type that Parcel can write.
     */
    @Expose
    @SerializedName("an")
    private ActionInfo actionInfo;

    public void setCtaLabel(String l) {
        this.ctaLabel = l;
    }

    public void setTagline(String t) {
        this.tagline = t;
    }

    public void setShareTitle(String s) {
        this.shareTitle = s;
    }

    public void setHeadline(String h) {
        this.headline = h;
    }

    public void setFootnote(String f) {
        this.footnote = f;
    }

    public void setVisible(boolean b) {
        this.visible = b;
    }

    public void setHelperText(String h) {
        this.helperText = h;
    }

    public void setSubheadline(String s) {
        this.subheadline = s;
    }

    public void setExtraNote(String e) {
        this.extraNote = e;
    }

    public void setShareSubject(String s) {
        this.shareSubject = s;
    }

    public void setShareBody(String s) {
        this.shareBody = s;
    }

    public void setFooterText(String f) {
        this.footerText = f;
    }

    @Expose
    @SerializedName("bgColor")
    private String bgColor;

    @Expose
    @SerializedName("textColor")
    private String textColor;

    @Expose
    @SerializedName("deepLink")
    private String deepLink;

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public String getCtaLabel() {
        return ctaLabel;
    }

    public String getAskMobile() {
        return askMobile;
    }

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("bd_params")
    private String bdParams;
    @Expose
    @SerializedName("banner_Image")
    private String bannerImage;
    /**
     * Read from the "ask_mobile" key and parceled second to last.
     */
    @Expose
    @SerializedName("ask_mobile")
    private String askMobile;
    /**
     * The page's search referrer, set by the result page after parsing; the banner sends it as the
     * referrer of its leads and requests.
     */
    private String searchReferrer;


    public String getBannerImage() {
        return bannerImage;
    }

    public String getBdParams() {
        return bdParams;
    }

    public String getSearchReferrer() {
        return searchReferrer;
    }

    public void setSearchReferrer(String searchReferrer) {
        this.searchReferrer = searchReferrer;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getCallALocation() {
        return callALocation;
    }

    public String getTagline() {
        return tagline;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getDisplayName1() {
        return displayName1;
    }

    public String getDisplayName2() {
        return displayName2;
    }

    public String getDisplayName3() {
        return displayName3;
    }

    public String getDisplayName4() {
        return displayName4;
    }

    public String getHeadline() {
        return headline;
    }

    public String getFootnote() {
        return footnote;
    }

    public String getImage() {
        return image;
    }


    public String getHelperText() {
        return helperText;
    }

    public String getSubheadline() {
        return subheadline;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShareBody() {
        return shareBody;
    }

    public String getSmsEmailLink() {
        return smsEmailLink;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getTimer() {
        return timer;
    }

    /** The banner strip's auto-scroll period in seconds ("timer"). */
    public String getScrollInterval() {
        return getTimer();
    }


    public String getUrl() {
        return url;
    }

    /**
     * Each readValue consumes the next value in the parcel, and a null written by writeValue reads
     * back as null.
     */
    protected ResultPageBannerModel2(Parcel in) {
        image = (String) in.readValue(String.class.getClassLoader());

        displayName1 = (String) in.readValue(String.class.getClassLoader());
        displayName2 = (String) in.readValue(String.class.getClassLoader());
        displayName3 = (String) in.readValue(String.class.getClassLoader());
        displayName4 = (String) in.readValue(String.class.getClassLoader());
        buttonName = (String) in.readValue(String.class.getClassLoader());

        buttonImage = (String) in.readValue(String.class.getClassLoader());
        // same order as writeToParcel
        callALocation = (String) in.readValue(String.class.getClassLoader());
        vNumber = (String) in.readValue(String.class.getClassLoader());
        // ActionInfo's class loader is passed so readValue can rebuild the nested object.
        actionInfo = (ActionInfo) in.readValue(ActionInfo.class.getClassLoader());

        bgColor = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        deepLink = (String) in.readValue(String.class.getClassLoader());

        // rateColor and textColor are parceled but have no getter in this class.
        rateColor = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        bdParams = (String) in.readValue(String.class.getClassLoader());
        bannerImage = (String) in.readValue(String.class.getClassLoader());

        askMobile = (String) in.readValue(String.class.getClassLoader());
        smsEmailLink = (String) in.readValue(String.class.getClassLoader());
        searchReferrer = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Writes the twenty values, ending with searchReferrer. writeValue tags each value with its
     * type, which lets the constructor's readValue decode nulls and the nested ActionInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);

        dest.writeValue(displayName1);
        dest.writeValue(displayName2);
        dest.writeValue(displayName3);
        dest.writeValue(displayName4);
        dest.writeValue(buttonName);
        dest.writeValue(buttonImage);
        dest.writeValue(callALocation);
        dest.writeValue(vNumber);
        dest.writeValue(actionInfo);
        dest.writeValue(bgColor);
        dest.writeValue(textColor);
        dest.writeValue(deepLink);
        dest.writeValue(rateColor);

        dest.writeValue(url);
        dest.writeValue(bdParams);
        dest.writeValue(bannerImage);
        dest.writeValue(askMobile);
        dest.writeValue(smsEmailLink);
        dest.writeValue(searchReferrer);
    }

    /**
     * A no-argument constructor through which Gson or callers create an empty banner; every field
     * starts at its default.
     */
    public ResultPageBannerModel2() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild instances and arrays;
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ResultPageBannerModel2> CREATOR = new Parcelable.Creator<ResultPageBannerModel2>() {

        @Override
        public ResultPageBannerModel2 createFromParcel(Parcel source) {
            return new ResultPageBannerModel2(source);
        }

        @Override
        public ResultPageBannerModel2[] newArray(int size) {
            return new ResultPageBannerModel2[size];
        }
    };
}
