/*
 * Holds one listing card parsed from JSON, with each @SerializedName key mapped onto a field, and
 * lets the card move between Android components as a Parcelable or a Java Serializable. Gson fills
 * the annotated fields. The setters fill extra, detail and carouselItems afterwards. The parcel
 * constructor and writeToParcel are a matched pair that must name the same fields in the same
 * order, because a Parcel stores values by position, not by name.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.justdialcarousel.BusinessListing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListingItem  implements Serializable, Parcelable
{

    /**
     * extra and detail are set only through their setters and are not written to the parcel, so
     * after a parcel round trip both come back null.
     */
    private Object extra;
    private SearchCard detail;

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Four separate display lines come from display_name1 through display_name4. Each getter
     * returns the raw string, which stays null when the JSON key is absent.
     */
    @SerializedName("display_name1")
    @Expose
    private String displayName1;
    @SerializedName("display_name2")
    @Expose
    private String displayName2;
    @SerializedName("display_name3")
    @Expose
    private String displayName3;
    @SerializedName("display_name4")
    @Expose
    private String displayName4;

    @SerializedName("button_name")
    @Expose
    private String buttonName;

    @SerializedName("url")
    @Expose
    private String url;


    @SerializedName("button_url")
    @Expose
    private String buttonUrl;

    @SerializedName("buttonCTA")
    @Expose
    private CtaButton buttonCta;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("banner_price")
    @Expose
    private String bannerPrice;

    /**
     * The numeric keys inapp, pos, vid and imgCnt land in primitive longs, so an absent key reads
     * as 0 rather than null.
     */
    @SerializedName("inapp")
    @Expose
    private long inApp;

    @SerializedName("pos")
    @Expose
    private long position;

    @SerializedName("ll")
    @Expose
    private String latLong;

    @SerializedName("li")
    @Expose
    private String locationInfo;

    @SerializedName("vid")
    @Expose
    private long videoId;

    @SerializedName("viewall_url")
    @Expose
    private String viewAllUrl;

    @SerializedName("posted_as")
    @Expose
    private String postedAs;

    @SerializedName("prop_typ")
    @Expose
    private String propertyType;

    @SerializedName("posted_on")
    @Expose
    private String postedOn;


    /**
     * Nested JSON arrays are parsed into typed lists of ListingTag, NamedIcon and ConfigDetail.
     * Each list stays null when its key is missing from the JSON.
     */
    @SerializedName("tags")
    @Expose
    private List<ListingTag> tags;

    @SerializedName("imgCnt")
    @Expose
    private long imageCount;

    @SerializedName("s_amen")
    @Expose
    private List<NamedIcon> amenities;

    @SerializedName("wishlistApi")
    @Expose
    private WishlistApi wishlistApi;

    @SerializedName("wishlist")
    @Expose
    private String wishlist;

    @SerializedName("confDet")
    @Expose
    private List<ConfigDetail> confDetails;

    /**
     * Carousel entries are attached with setCarouselItems after parsing. Like extra and detail,
     * they carry no JSON annotation and are left out of the parcel.
     */
    private ArrayList<BusinessListing> carouselItems;


    /**
     *
     * @return
     * The buttonName
     */
    public String getButtonName() {
        return buttonName;
    }




    /**
     *
     * @return
     * The buttonUrl
     */
    public String getButtonUrl() {
        return buttonUrl;
    }


    public ArrayList<BusinessListing> getCarouselItems() {
        return carouselItems;
    }

    public void setCarouselItems(ArrayList<BusinessListing> carouselItems) {
        this.carouselItems = carouselItems;
    }

    public List<ConfigDetail> getConfDetails() {
        return confDetails;
    }

    /**
     *
     * @return
     * The displayName1
     */
    public String getDisplayName1() {
        return displayName1;
    }

    /**
     *
     * @return
     * The displayName2
     */
    public String getDisplayName2() {
        return displayName2;
    }

    /**
     *
     * @return
     * The displayName3
     */
    public String getDisplayName3() {
        return displayName3;
    }

    /**
     *
     * @return
     * The displayName4
     */
    public String getDisplayName4() {
        return displayName4;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    public long getImageCount() {
        return imageCount;
    }

    public Object getExtra() {
        return extra;
    }

    public SearchCard getDetail() {
        return detail;
    }

    public List<ListingTag> getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    public WishlistApi getWishlistApi() {
        return wishlistApi;
    }

    public String getWishlist() {
        return wishlist;
    }

    public List<NamedIcon> getAmenities() {
        return amenities;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setDetail(SearchCard detail) {
        this.detail = detail;
    }

    /**
     * wishlist is the only annotated field with a setter, so its value can be changed after the
     * card has been parsed.
     */
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    // region Parcelling
    private static final long serialVersionUID = 3725662932480679194L;

    /**
     * Rebuilds a card from a Parcel produced by writeToParcel, reading fields in exactly the order
     * they were written. Adding, removing or reordering a field on one side only would shift every
     * later value into the wrong field or fail the cast.
     */
    protected ListingItem(Parcel in) {
        image = (String) in.readValue(String.class.getClassLoader());
        displayName1 = (String) in.readValue(String.class.getClassLoader());
        displayName2 = (String) in.readValue(String.class.getClassLoader());
        displayName3 = (String) in.readValue(String.class.getClassLoader());
        displayName4 = (String) in.readValue(String.class.getClassLoader());
        buttonName = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        buttonUrl = (String) in.readValue(String.class.getClassLoader());
        buttonCta = (CtaButton) in.readValue(CtaButton.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        bannerPrice = (String) in.readValue(String.class.getClassLoader());
        // long.class.getClassLoader() is null, and a boxed Long needs no loader to be read back.
        // The Long returned here is unboxed into the primitive field.
        inApp = (Long) in.readValue(long.class.getClassLoader());
        position = (Long) in.readValue(long.class.getClassLoader());
        latLong = (String) in.readValue(String.class.getClassLoader());
        locationInfo = (String) in.readValue(String.class.getClassLoader());
        videoId = (Long) in.readValue(long.class.getClassLoader());
        viewAllUrl = (String) in.readValue(String.class.getClassLoader());
        postedAs = (String) in.readValue(String.class.getClassLoader());
        propertyType = (String) in.readValue(String.class.getClassLoader());
        postedOn = (String) in.readValue(String.class.getClassLoader());
        tags = in.readArrayList(ListingTag.class.getClassLoader());
        imageCount = (Long) in.readValue(long.class.getClassLoader());
        amenities = in.readArrayList(NamedIcon.class.getClassLoader());
        wishlistApi = (WishlistApi) in.readValue(WishlistApi.class.getClassLoader());
        wishlist = (String) in.readValue(String.class.getClassLoader());
        confDetails = in.readArrayList(ConfigDetail.class.getClassLoader());
    }

    /**
     * The no-argument constructor creates an empty card that Gson and the setters then populate.
     */
    public ListingItem() {}

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each annotated field in declaration order with writeValue, which tags every value
        // with its type. The three lists go through writeList. Nothing here writes extra, detail
        // or carouselItems.
        dest.writeValue(image);
        dest.writeValue(displayName1);
        dest.writeValue(displayName2);
        dest.writeValue(displayName3);
        dest.writeValue(displayName4);
        dest.writeValue(buttonName);
        dest.writeValue(url);
        dest.writeValue(buttonUrl);
        dest.writeValue(buttonCta);
        dest.writeValue(price);
        dest.writeValue(bannerPrice);
        // writeValue boxes these primitive longs to Long, which matches the (Long) casts in the
        // parcel constructor.
        dest.writeValue(inApp);
        dest.writeValue(position);
        dest.writeValue(latLong);
        dest.writeValue(locationInfo);
        dest.writeValue(videoId);
        dest.writeValue(viewAllUrl);
        dest.writeValue(postedAs);
        dest.writeValue(propertyType);
        dest.writeValue(postedOn);
        dest.writeList(tags);
        dest.writeValue(imageCount);
        dest.writeList(amenities);
        dest.writeValue(wishlistApi);
        dest.writeValue(wishlist);
        dest.writeList(confDetails);
    }

    /**
     * Android looks up this static CREATOR to rebuild ListingItem objects from a parcel. newArray
     * supplies typed arrays when a parcel holds several cards.
     */
    public static final Parcelable.Creator<ListingItem> CREATOR = new Parcelable.Creator<ListingItem>() {
        @Override
        public ListingItem createFromParcel(Parcel in) {
            return new ListingItem(in);
        }

        @Override
        public ListingItem[] newArray(int size) {
            return new ListingItem[size];
        }
    };

//    endregion
}
