/*
 * Holds one tab entry's data. Gson fills it from the JSON keys named in the @SerializedName
 * annotations, and it moves between Android components either as a Parcel or through Java
 * serialization. writeToParcel and the Parcel constructor must visit the same fields in the same
 * order, because a Parcel carries no field names and each readValue simply takes the next tagged
 * value. Only some fields travel through a Parcel: average, count, categoryTitle, ratingBreakup
 * and totalBookingText appear in neither method, so they come back null after a round trip. The
 * setters let callers build or patch an instance by hand after parsing.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class TabListData implements Serializable, Parcelable {
    /**
     * Java serialization checks this number when reading, so keep it unchanged unless the
     * serialized form is meant to break with streams that were already written.
     */
    private static final long serialVersionUID = 3945674849972323181L;

    public TabListData() {
        JSONObject response = new JSONObject();
    }

    public void setThumbnails(ArrayList<ServiceItem> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMainThumbnail(ServiceItem mainThumbnail) {
        this.mainThumbnail = mainThumbnail;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setRatingBreakup(RatingBreakdown ratingBreakup) {
        this.ratingBreakup = ratingBreakup;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTotalBookingText(String totalBookingText) {
        this.totalBookingText = totalBookingText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFilter(ServiceLink filter) {
        this.filter = filter;
    }

    /**
     * Returning 0 declares that none of the flattened values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(categoryId);
        dest.writeValue(categoryTypeId);
        dest.writeValue(categoryPosition);
        dest.writeValue(supportText);
        dest.writeValue(slideEnabled);
        dest.writeValue(header);
        dest.writeValue(subtitle);
        dest.writeValue(description);
        dest.writeValue(label);
        dest.writeValue(badgeText);
        dest.writeValue(imageUrl);
        dest.writeValue(aspectRatio);
        dest.writeValue(footerText);
        dest.writeValue(mainThumbnail);
        // writeList writes the element count first and writes a null list as a negative count, so
        // the reader gets an empty list rather than null.
        dest.writeList(thumbnails);
        dest.writeValue(tagline);
        dest.writeValue(bgColor);
        dest.writeValue(filter);
        dest.writeValue(hint);
        dest.writeValue(link);
        dest.writeValue(shareText);
    }

    public String getAspectRatio() {
        // This never returns null: when the aspect ratio is unset, for example from a JSON object
        // without "aspratio", callers get "" instead.
        return aspectRatio != null ? aspectRatio : "";
    }

    public String getAverage() {
        return average;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCount() {
        return count;
    }

    public String getCategoryTypeId() {
        return categoryTypeId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public ArrayList<ServiceItem> getThumbnails() {
        return thumbnails;
    }

    public String getHeader() {
        return header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTagline() {
        return tagline;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getShareText() {
        return shareText;
    }

    public RatingBreakdown getRatingBreakup() {
        return ratingBreakup;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getTotalBookingText() {
        return totalBookingText;
    }

    /** The ctid that picks the row's holder; the same value as getCategoryTypeId. */
    public String getCtid() {
        return getCategoryTypeId();
    }

    /** The row's title, shown above its items: the header. */
    public String getTitle() {
        return getHeader();
    }

    /** The row's items: its thumbnails. */
    public ArrayList<ServiceItem> getItems() {
        return getThumbnails();
    }

    /** The page footer that a ctid "63" card carries as its next page. */
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<ServiceItem> getData() {
        return data;
    }

    public ServiceLink getViewall() {
        return viewall;
    }

    public ServiceLink getFilter() {
        return filter;
    }


    /**
     * Reads the values back in exactly the order writeToParcel wrote them, and each cast must
     * match the value written at that position or a ClassCastException is thrown. The loader
     * argument is used only for types that need class loading, so for String values the loader
     * passed does not change the result.
     */
    protected TabListData(Parcel in) {
        new JSONObject();
        categoryId = ((String) in.readValue((Integer.class.getClassLoader())));
        categoryTypeId = ((String) in.readValue((Integer.class.getClassLoader())));
        categoryPosition = ((String) in.readValue((Integer.class.getClassLoader())));
        supportText = ((String) in.readValue((String.class.getClassLoader())));
        // slideEnabled stays a Boolean object, so an absent value reads back as null rather than
        // false.
        slideEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        header = ((String) in.readValue((String.class.getClassLoader())));
        subtitle = ((String) in.readValue((String.class.getClassLoader())));
        description = ((String) in.readValue((String.class.getClassLoader())));
        label = ((String) in.readValue((String.class.getClassLoader())));
        badgeText = ((String) in.readValue((String.class.getClassLoader())));
        imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        aspectRatio = ((String) in.readValue((String.class.getClassLoader())));
        footerText = ((String) in.readValue((String.class.getClassLoader())));
        mainThumbnail = ((ServiceItem) in.readValue((ServiceItem.class.getClassLoader())));
        // readList appends into an existing list, so a fresh one is made first. Together with
        // writeList, a thumbnails list that was null before parceling becomes an empty list
        // afterwards.
        thumbnails = new ArrayList<>();
        in.readList(thumbnails, (ServiceItem.class.getClassLoader()));
        tagline = ((String) in.readValue((String.class.getClassLoader())));
        bgColor = ((String) in.readValue((String.class.getClassLoader())));
        filter = ((ServiceLink) in.readValue((ServiceLink.class.getClassLoader())));
        hint = ((String) in.readValue((String.class.getClassLoader())));
        link = ((String) in.readValue((String.class.getClassLoader())));
        shareText = ((String) in.readValue((String.class.getClassLoader())));
    }


    /**
     * Android finds this static field by name when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray supplies a typed array of nulls.
     */
    public static final Creator<TabListData> CREATOR = new Creator<TabListData>() {
        @Override
        public TabListData createFromParcel(Parcel in) {
            return new TabListData(in);
        }

        @Override
        public TabListData[] newArray(int size) {
            return new TabListData[size];
        }
    };

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @SerializedName("cid")
    @Expose
    private String categoryId;

    @SerializedName("ctid")
    @Expose
    private String categoryTypeId;
    @SerializedName("cdpos")
    @Expose
    private String categoryPosition;
    @SerializedName("ctitle")
    @Expose
    private String categoryTitle;
    @SerializedName("cnt")
    @Expose
    private String count;
    @SerializedName("avg")
    @Expose
    private String average;
    @SerializedName("csupporttext")
    @Expose
    private String supportText;
    @SerializedName("slide")
    @Expose
    private Boolean slideEnabled;
    private String header;
    private String subtitle;
    @SerializedName("img")
    private String imageUrl;
    @SerializedName("aspratio")
    private String aspectRatio;
    private String footerText;
    @SerializedName("mainthumbnail")
    @Expose
    private ServiceItem mainThumbnail;
    private String tagline;
    @SerializedName("bgColor")
    @Expose
    private String bgColor;
    @SerializedName("lbl")
    private String label;
    @SerializedName("link")
    private String link;
    private String description;
    private String badgeText;
    /**
     * Null until it is set or parsed. Only the Parcel path turns a null list into an empty one.
     */
    private ArrayList<ServiceItem> thumbnails;
    /**
     * Gson and setRatingBreakup fill this, but it is never parceled, so an instance rebuilt from a
     * Parcel has it null.
     */
    @SerializedName("ratingbrkup")
    @Expose
    private RatingBreakdown ratingBreakup;
    @SerializedName("totalbookingtxt")
    @Expose
    private String totalBookingText;
    @SerializedName("videourl")
    @Expose
    private String videoUrl;
    @SerializedName("videothumb")
    @Expose
    private String videoThumb;
    private String nextPage;
    private ServiceLink filter;
    private String shareText;
    private String hint;
    /**
     * The section's service entries (trending and vendor rows); not parceled, and not bound from a
     * card's "data", which is the object TabListParser reads.
     */
    private transient ArrayList<ServiceItem> data;
    /** The section's view-all link; not parceled. */
    @SerializedName("viewall")
    private ServiceLink viewall;
}
