/*
 * Holds the settings of one carousel tab as received in JSON, so that it can be moved between
 * components. Gson fills the fields through their @SerializedName keys. The same object can also
 * be written to a Parcel or through Java serialization. writeToParcel and the Parcel constructor
 * must list the fields in exactly the same order, because a Parcel stores values by position and
 * not by name. Fields without accessors here are still carried through both paths.
 */
package com.velrevan.search.justdialcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarouselTab implements Serializable, Parcelable {

    /**
     * Fixing this value keeps Java-serialized instances readable after compatible field changes.
     * Changing it makes previously serialized data fail to deserialize.
     */
    private final static long serialVersionUID = -7780754675693887953L;
    /**
     * Android requires a static CREATOR for Parcelable types; createFromParcel delegates to the
     * Parcel constructor. newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CarouselTab> CREATOR = new Parcelable.Creator<CarouselTab>() {

        @Override
        public CarouselTab createFromParcel(Parcel in) {
            return new CarouselTab(in);
        }

        @Override
        public CarouselTab[] newArray(int size) {
            return (new CarouselTab[size]);
        }

    };
    @SerializedName("_id")
    @Expose
    private Integer serverId;
    @SerializedName("tab_display")
    @Expose
    private String tabDisplay;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("sortby")
    @Expose
    private String sortBy;
    @SerializedName("apiname")
    @Expose
    private String apiName;
    @SerializedName("active_flag")
    @Expose
    private Integer activeFlag;
    @SerializedName("text_overlay")
    @Expose
    private Integer textOverlay;
    @SerializedName("action_url")
    @Expose
    private String actionUrl;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("elementId")
    @Expose
    private Integer elementId;
    /**
     * The card kind as text ("banner", "productcarousel", "filter", "filtercarousel"); a JSON
     * number is stored as its text.
     */
    @SerializedName("cardType")
    @Expose
    private String cardType;
    /**
     * Because the field is declared as a String, Gson accepts either a JSON string or a JSON
     * number here and stores its text. The same applies to the display height and width.
     */
    @SerializedName("nofcards")
    @Expose
    private String noOfCards;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tab_display_height")
    @Expose
    private String tabDisplayHeight;
    @SerializedName("tab_display_width")
    @Expose
    private String tabDisplayWidth;
    @SerializedName("viewmore_url")
    @Expose
    private String viewMoreUrl;
    @SerializedName("type")
    @Expose
    private String type;
    /** The tab's news cards as the reply sends them; news screens read them as JSON text. */
    @SerializedName("data")
    @Expose
    private List<Object> data;
    @SerializedName("template")
    @Expose
    private String template;

    /**
     * Each readValue reads in the same position as the matching writeValue in writeToParcel. Since
     * writeValue records a type tag, a field written as null comes back as null. Reading in a
     * different order would assign values to the wrong fields or fail the casts.
     */
    protected CarouselTab(Parcel in) {
        this.serverId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.tabDisplay = ((String) in.readValue((String.class.getClassLoader())));
        this.entity = ((String) in.readValue((String.class.getClassLoader())));
        this.hash = ((String) in.readValue((String.class.getClassLoader())));
        this.sortBy = ((String) in.readValue((String.class.getClassLoader())));
        this.apiName = ((String) in.readValue((String.class.getClassLoader())));
        this.activeFlag = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.textOverlay = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.actionUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.updatedAt = ((String) in.readValue((String.class.getClassLoader())));
        this.elementId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.cardType = ((String) in.readValue((String.class.getClassLoader())));
        this.noOfCards = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.tabDisplayHeight = ((String) in.readValue((String.class.getClassLoader())));
        this.tabDisplayWidth = ((String) in.readValue((String.class.getClassLoader())));
        this.viewMoreUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.data = ((List<Object>) in.readValue((List.class.getClassLoader())));
        this.template = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * A public no-argument constructor, so Gson and other callers can create an empty tab and fill
     * it afterwards.
     */
    public CarouselTab() {
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getApiName() {
        return apiName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public String getTabDisplay() {
        return tabDisplay;
    }

    public String getType() {
        return type;
    }

    /** The prefix of this tab's request tag: its type, as in "jdnewscarousel$Top$3". */
    public String getTagName() {
        return getType();
    }

    /** The key of this tab's request tag: its name. */
    public String getTagKey() {
        return getName();
    }

    /** The other names the feeds read the tab by: its name is the title, its action url the url. */
    public String getTitle() {
        return getName();
    }

    public String getUrl() {
        return getActionUrl();
    }

    public String getTagPrefix() {
        return getTagName();
    }

    public String getTag() {
        return getTagName();
    }

    /** The tab's cards as a JSON array text, the form NewsFragment2 reads under NEWS_MODEL. */
    public String getData() {
        return data == null ? null : new Gson().toJson(data);
    }

    /** The carousel's template, for example "ad2" for an ad strip without title and footer. */
    public String getTemplate() {
        return template;
    }

    /** What the tab's "view more" opens: its view-more address. */
    public String getViewMoreData() {
        return getViewMoreUrl();
    }

    /** The address the tab's cards are requested from, as the news feed reads it. */
    public String getId() {
        return getUrl();
    }

    public String getPrefix() {
        return getTagName();
    }

    public String getSectionKey() {
        return getTagKey();
    }

    public String getCarouselKey() {
        return getTagKey();
    }

    public String getViewMoreUrl() {
        return viewMoreUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabDisplay(String tabDisplay) {
        this.tabDisplay = tabDisplay;
    }

    public void setTabDisplayHeight(String tabDisplayHeight) {
        this.tabDisplayHeight = tabDisplayHeight;
    }

    public void setTabDisplayWidth(String tabDisplayWidth) {
        this.tabDisplayWidth = tabDisplayWidth;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewMoreUrl(String viewMoreUrl) {
        this.viewMoreUrl = viewMoreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serverId);
        dest.writeValue(tabDisplay);
        dest.writeValue(entity);
        dest.writeValue(hash);
        dest.writeValue(sortBy);
        dest.writeValue(apiName);
        dest.writeValue(activeFlag);
        dest.writeValue(textOverlay);
        dest.writeValue(actionUrl);
        dest.writeValue(updatedAt);
        dest.writeValue(elementId);
        dest.writeValue(cardType);
        dest.writeValue(noOfCards);
        dest.writeValue(name);
        dest.writeValue(tabDisplayHeight);
        dest.writeValue(tabDisplayWidth);
        dest.writeValue(viewMoreUrl);
        dest.writeValue(type);
        dest.writeValue(data);
        dest.writeValue(template);
    }
}
