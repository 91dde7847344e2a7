/*
 * Holds the home-page configuration that arrives as JSON and is read with Gson through the
 * @SerializedName keys. It keeps separate domestic and "intl" lists for footer, ribbon, hotkeys,
 * hotkey card data and languages. The no-arg constructor sets defaults that remain for any key
 * missing from the JSON. writeToParcel and the Parcel constructor handle the same fields in the
 * same order, but the footer, ribbon and their intl lists are not written, so a copy rebuilt from
 * a parcel has them empty.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.base.BaseClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class HomeData extends BaseClass implements Serializable, Parcelable {
    /**
     * Changing this value makes previously serialized HomeData streams fail to deserialize with
     * InvalidClassException.
     */
    private final static long serialVersionUID = 1503342547354712474L;

    public static final Creator<HomeData> CREATOR = new Creator<HomeData>() {
        @Override
        public HomeData createFromParcel(Parcel in) {
            return new HomeData(in);
        }
        @Override
        public HomeData[] newArray(int size) {
            return new HomeData[size];
        }
    };

    /**
     * Each list field starts as an empty ArrayList, so it is null only if the JSON sets the key to
     * null. This also lets the Parcel constructor append into these lists with readList.
     */
    @Expose
    @SerializedName("footer")
    private List<HomeTile> footerItems = new ArrayList<>();
    @Expose
    @SerializedName("ribbon")
    private List<HomeTile> ribbonItems = new ArrayList<>();
    @Expose
    @SerializedName("footerintl")
    private List<HomeTile> footerItemsIntl = new ArrayList<>();
    @Expose
    @SerializedName("ribbonintl")
    private List<HomeTile> ribbonItemsIntl = new ArrayList<>();
    @Expose
    @SerializedName("hotkey")
    private List<com.velrevan.search.homepage.HotkeyAction> hotkeyItems = new ArrayList<>();
    @Expose
    @SerializedName("hotkeyintl")
    private List<com.velrevan.search.homepage.HotkeyAction> hotkeyItemsIntl = new ArrayList<>();
    @Expose
    @SerializedName("languages")
    private List<com.velrevan.search.homepage.LanguageItem> languages = new ArrayList<>();
    @Expose
    @SerializedName("languagesintl")
    private List<com.velrevan.search.homepage.LanguageItem> languagesIntl = new ArrayList<>();
    @Expose
    @SerializedName("signaturekey")
    private Integer signatureKey;

    @Expose
    @SerializedName("pos")
    private List<Long> positions = new ArrayList<>();

    /**
     * hotkeyRow and smallDeviceRows are kept as strings exactly as the JSON sends them, not as
     * numbers.
     */
    @Expose
    @SerializedName("hotkeyrow")
    private String hotkeyRow;
    @Expose
    @SerializedName("rowsmalldevice")
    private String smallDeviceRows;
    @Expose
    @SerializedName("socialremoval")
    private String socialRemoval;
    @Expose
    @SerializedName("showribbon")
    private Integer showRibbon = 0;
    @Expose
    @SerializedName("showsocial")
    private Integer showSocial = 0;

    @Expose
    @SerializedName("hotkeydata")
    private List<List<com.velrevan.search.homepage.HomeCardItem>> hotkeyData = new ArrayList<>();
    @Expose
    @SerializedName("hotkeydataintl")
    private List<List<com.velrevan.search.homepage.HomeCardItem>> hotkeyDataIntl = new ArrayList<>();

    @Expose
    @SerializedName("newbanner")
    private com.velrevan.search.homepage.BannerData newBanner = null;
    @Expose
    @SerializedName("hmtb")
    private List<DisplayOption> homeTabs = new ArrayList<>();

    @Expose
    @SerializedName("search_id")
    private String searchId;
    @Expose
    @SerializedName("searchbar_design")
    private String searchBarDesign;

    /**
     * Field initialisers run before this body, so the lists filled with readList already exist.
     * The default values assigned here are overwritten by the readValue calls below.
     */
    protected HomeData(Parcel in) {
        hotkeyRow = "";
        smallDeviceRows = "";
        socialRemoval = "0";
        hotkeyData = new ArrayList<>();
        hotkeyDataIntl = new ArrayList<>();
        newBanner = null;
        homeTabs = new ArrayList<>();
        // Read order must mirror writeToParcel
        in.readList(this.hotkeyItems, HotkeyAction.class.getClassLoader());
        in.readList(this.hotkeyItemsIntl, HotkeyAction.class.getClassLoader());
        in.readList(this.languages, LanguageItem.class.getClassLoader());
        in.readList(this.languagesIntl, LanguageItem.class.getClassLoader());
        in.readList(this.positions, Long.class.getClassLoader());
        // readValue returns null when null was written, so these Integers and Strings can come
        // back null despite the defaults above.
        showRibbon = (Integer) in.readValue(Integer.class.getClassLoader());
        showSocial = (Integer) in.readValue(Integer.class.getClassLoader());
        signatureKey = (Integer) in.readValue(Integer.class.getClassLoader());
        hotkeyRow = (String) in.readValue(String.class.getClassLoader());
        smallDeviceRows = (String) in.readValue(String.class.getClassLoader());
        socialRemoval = (String) in.readValue(String.class.getClassLoader());
        in.readList(this.hotkeyData, HomeCardItem.class.getClassLoader());
        in.readList(this.hotkeyDataIntl, HomeCardItem.class.getClassLoader());
        // BannerData is itself Parcelable, so writeValue and readValue pass it through its own
        // CREATOR.
        newBanner = (BannerData) in.readValue(BannerData.class.getClassLoader());
        searchId = (String) in.readValue(String.class.getClassLoader());
        searchBarDesign = (String) in.readValue(String.class.getClassLoader());
        in.readList(this.homeTabs, DisplayOption.class.getClassLoader());
    }

    /**
     * Gson uses this no-arg constructor, so an absent key keeps the value set here; for example, a
     * missing "socialremoval" leaves socialRemoval as "0".
     */
    public HomeData() {
        showRibbon = 0;
        showSocial = 0;
        signatureKey = 0;
        hotkeyRow = "";
        smallDeviceRows = "";
        socialRemoval = "0";
        hotkeyData = new ArrayList<>();
        hotkeyDataIntl = new ArrayList<>();
        newBanner = null;
        homeTabs = new ArrayList<>();
    }

    public List<HomeTile> getFooterItems() { return footerItems; }
    public List<HomeTile> getFooterItemsIntl() { return footerItemsIntl; }
    public List<List<HomeCardItem>> getHotkeyData() { return hotkeyData; }
    public List<List<HomeCardItem>> getHotkeyDataIntl() { return hotkeyDataIntl; }
    public String getHotkeyRow() { return hotkeyRow; }
    public List<LanguageItem> getLanguages() { return languages; }
    public List<LanguageItem> getLanguagesIntl() { return languagesIntl; }
    public List<HomeTile> getRibbonItems() { return ribbonItems; }
    public List<HomeTile> getRibbonItemsIntl() { return ribbonItemsIntl; }
    public String getSmallDeviceRows() { return smallDeviceRows; }
    /**
     * The only getter that replaces null: a null searchId is returned as "" instead.
     */
    public String getSearchId() { return (searchId == null) ? "" : searchId; }
    public String getSearchBarDesign() { return searchBarDesign; }
    public Integer getShowRibbon() { return showRibbon; }
    public Integer getShowSocial() { return showSocial; }
    public Integer getSignatureKey() { return signatureKey; }
    public String getSocialRemoval() { return socialRemoval; }
    public com.velrevan.search.homepage.BannerData getNewBanner() { return newBanner; }

    /**
     * Stores the given list without copying it; the getters likewise return the live lists, so a
     * caller's edits change this object.
     */
    public void setHotkeyData(List<List<HomeCardItem>> hotkeyData) {
        this.hotkeyData = hotkeyData;
    }

    /**
     * Only the footer, ribbon and hmtb lists appear in the text.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("footer", footerItems)
                .append("ribbon", ribbonItems)
                .append("hmtb", homeTabs)
                .toString();
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes 17 entries in a fixed order that the Parcel constructor reads back; footerItems,
     * ribbonItems and their intl lists are not included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(hotkeyItems);
        dest.writeList(hotkeyItemsIntl);
        dest.writeList(languages);
        dest.writeList(languagesIntl);
        dest.writeList(positions);
        dest.writeValue(showRibbon);
        dest.writeValue(showSocial);
        dest.writeValue(signatureKey);
        dest.writeValue(hotkeyRow);
        dest.writeValue(smallDeviceRows);
        dest.writeValue(socialRemoval);
        dest.writeList(hotkeyData);
        dest.writeList(hotkeyDataIntl);
        dest.writeValue(newBanner);
        dest.writeValue(searchId);
        dest.writeValue(searchBarDesign);
        dest.writeList(homeTabs);
    }
}
