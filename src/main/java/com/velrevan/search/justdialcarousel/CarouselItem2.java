/*
 * Holds one carousel entry decoded from JSON, where Gson binds each field to the short key in its
 * @SerializedName, and lets the entry cross Android component boundaries as a Parcelable or a
 * Serializable. The holders in this package read it through the getters: they pick the title,
 * image, badge and click target from its strings and route taps by actionType. Parcelling is a
 * fixed sequence: writeToParcel emits the parcelled fields in one order and the Parcel constructor
 * reads them back in that same order, so the two lists must always change together. The tag and
 * news fields have no JSON key and are filled only through their setters.
 */
package com.velrevan.search.justdialcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.social.news.NewsItem2;

import java.io.Serializable;

public class CarouselItem2 implements Serializable, Parcelable {

    @Expose
    @SerializedName("id")
    private String itemId;
    /**
     * name is the fallback title: both holders show nameLine when it is non-blank after trimming,
     * else name, which may itself be null.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("nameln")
    private String nameLine;
    /**
     * address is the fallback for addressLine: RichCarouselHolder shows addressLine when
     * non-blank, else address, else an empty string.
     */
    @Expose
    @SerializedName("addr")
    private String address;
    @Expose
    @SerializedName("addrln")
    private String addressLine;
    /**
     * rating is kept as text; RichCarouselHolder parses it as a float to hide zero ratings and
     * pads a one-character value, so "4" is shown as "4.0" while "4.5" is shown unchanged.
     */
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("img")
    private String imageUrl;
    /**
     * RichCarouselHolder loads imageText with Glide as the source of the badge icon image, not as
     * label text.
     */
    @Expose
    @SerializedName("imgtxt")
    private String imageText;
    @Expose
    @SerializedName("pimg")
    private String primaryImage;
    @Expose
    @SerializedName("reviews")
    private String reviewCount;
    /**
     * offers is the badge text; the badge is visible when offers or imageText is non-blank.
     */
    @Expose
    @SerializedName("offers")
    private String offers;
    /**
     * The holders compare actionType with "product" to choose the banner image layout, and with
     * "detail", "eventdetail", "exturl" and "livetv" to choose a tap route; any value they do not
     * test, including null, opens actionUrl through AnalyticsTracker.openActionUrl.
     */
    @Expose
    @SerializedName("action")
    private String actionType;
    @Expose
    @SerializedName("enflg")
    private String enabledFlag;
    @Expose
    @SerializedName("enid")
    private String enabledId;
    /**
     * For eventdetail the text after the last slash is the event id, so "/events/987" gives "987";
     * for a YouTube livetv item the text after the last "?" with "v=" removed is the video id, so
     * "watch?v=abc" gives "abc".
     */
    @Expose
    @SerializedName("actionurl")
    private String actionUrl;
    /**
     * VideoCarouselHolder compares type with constants on SocialLiveTvActivity to pick a YouTube,
     * stream or redirection route for livetv items.
     */
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Only the exact string "1" makes RichCarouselHolder show the verified icon.
     */
    @Expose
    @SerializedName("verified")
    private String verified;
    @Expose
    @SerializedName("viewtype")
    private String viewType;
    @Expose
    @SerializedName("shareurl")
    private String shareUrl;
    /**
     * offerColor goes through Color.parseColor, so it needs a form such as "#RRGGBB"; a blank or
     * unparsable value falls back to the holder's default colour.
     */
    @Expose
    @SerializedName("offerColor")
    private String offerColor;
    /**
     * A non-blank bold is shown as the distance text in RichCarouselHolder and also switches its
     * tap analytics to an event carrying itemId.
     */
    @Expose
    @SerializedName("bold")
    private String bold;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("redirection_url")
    private String redirectionUrl;
    @Expose
    @SerializedName("headerdata")
    private String headerData;


    @Expose
    @SerializedName("orival")
    private String originalValue;
    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("lang")
    private String language;
    @Expose
    @SerializedName("main_img")
    private String mainImage;
    @Expose
    @SerializedName("thumb_img")
    private String thumbImage;
    @Expose
    @SerializedName("aspr")
    private String aspectRatioShort;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image_url")
    private String largeImageUrl;
    @Expose
    @SerializedName("dp")
    private String displayPicture;
    @Expose
    @SerializedName("share_text")
    private String shareText;
    @Expose
    @SerializedName("share_url")
    private String shareLink;
    /**
     * createdAt and recordId are boxed Long rather than String, so they stay null when the key is
     * absent and are parcelled as Long values.
     */
    @Expose
    @SerializedName("created_at")
    private Long createdAt;
    @Expose
    @SerializedName("color_code")
    private String colorCode;
    @Expose
    @SerializedName("aspect_ratio")
    private String aspectRatio;
    @Expose
    @SerializedName("mob")
    private String mobile;
    @Expose
    @SerializedName("_id")
    private Long recordId;
    @Expose
    @SerializedName("spec")
    private String specification;


    /**
     * tag has no JSON key and is not written by writeToParcel, so it is null after a Parcel round
     * trip until setTag is called again.
     */
    private String tag;


    /**
     * news is parcelled last through writeValue and read back with NewsItem2's class loader.
     */
    private NewsItem2 news;


    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<CarouselItem2> CREATOR = new Creator<CarouselItem2>() {
        public CarouselItem2 createFromParcel(Parcel in) {
            return new CarouselItem2(in);
        }

        public CarouselItem2[] newArray(int size) {
            return (new CarouselItem2[size]);
        }
    };
    /**
     * Java serialization compares this value on reading, so changing it makes instances serialized
     * earlier fail to deserialize.
     */
    private final static long serialVersionUID = -5138087529869316061L;

    public String getTag() {
        return tag;
    }

    /** The carousel the item came from (its section tag), as the page data records it. */
    public String getValue() {
        return getTag();
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVerified() {
        return verified;
    }

    public String getViewType() {
        return viewType;
    }

    public Long getRecordId() {
        return recordId;
    }

    public NewsItem2 getNews() {
        return news;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setEnabledId(String enabledId) {
        this.enabledId = enabledId;
    }

    public void setHeaderData(String headerData) {
        this.headerData = headerData;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLine(String nameLine) {
        this.nameLine = nameLine;
    }

    public void setOfferColor(String offerColor) {
        this.offerColor = offerColor;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public void setPrimaryImage(String primaryImage) {
        this.primaryImage = primaryImage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getActionType() {
        return actionType;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getAddress() {
        return address;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBold() {
        return bold;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getHeaderData() {
        return headerData;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setNews(NewsItem2 news) {
        this.news = news;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageText() {
        return imageText;
    }

    public String getLanguage() {
        return language;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNameLine() {
        return nameLine;
    }

    public String getOfferColor() {
        return offerColor;
    }

    public String getOffers() {
        return offers;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    /**
     * The order of these calls is the parcel format: adding, removing or moving a line without the
     * same change in the Parcel constructor shifts every later field, and a String read where a
     * Long was written fails the cast.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type marker before each value, so a null field survives the round
        // trip and reads back as null.
        dest.writeValue(itemId);
        dest.writeValue(name);
        dest.writeValue(nameLine);
        dest.writeValue(address);
        dest.writeValue(addressLine);
        dest.writeValue(rating);
        dest.writeValue(imageUrl);
        dest.writeValue(imageText);
        dest.writeValue(primaryImage);
        dest.writeValue(reviewCount);
        dest.writeValue(offers);
        dest.writeValue(actionType);
        dest.writeValue(enabledFlag);
        dest.writeValue(enabledId);
        dest.writeValue(actionUrl);
        dest.writeValue(type);
        dest.writeValue(verified);
        dest.writeValue(viewType);
        dest.writeValue(shareUrl);
        dest.writeValue(offerColor);
        dest.writeValue(bold);
        dest.writeValue(price);
        dest.writeValue(redirectionUrl);
        dest.writeValue(headerData);



        dest.writeValue(originalValue);
        dest.writeValue(hash);
        dest.writeValue(language);
        dest.writeValue(mainImage);
        dest.writeValue(thumbImage);
        dest.writeValue(aspectRatioShort);
        dest.writeValue(url);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(largeImageUrl);
        dest.writeValue(displayPicture);
        dest.writeValue(shareText);
        dest.writeValue(shareLink);
        // createdAt is written as a Long or null and cast back to Long at the same position by the
        // constructor.
        dest.writeValue(createdAt);
        dest.writeValue(colorCode);
        dest.writeValue(aspectRatio);
        dest.writeValue(mobile);
        dest.writeValue(recordId);
        dest.writeValue(specification);
        // news goes last, so a field added after it must also be read after news in the
        // constructor.
        dest.writeValue(news);

    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Each readValue returns the boxed object stored at that position, or null, and the cast
     * restores the field's type; tag is never read, so it stays null.
     */
    protected CarouselItem2(Parcel in) {
        this.itemId = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.nameLine = ((String) in.readValue((String.class.getClassLoader())));
        this.address = ((String) in.readValue((String.class.getClassLoader())));
        this.addressLine = ((String) in.readValue((String.class.getClassLoader())));
        this.rating = ((String) in.readValue((String.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.imageText = ((String) in.readValue((String.class.getClassLoader())));
        this.primaryImage = ((String) in.readValue((String.class.getClassLoader())));
        this.reviewCount = ((String) in.readValue((String.class.getClassLoader())));
        this.offers = ((String) in.readValue((String.class.getClassLoader())));
        this.actionType = ((String) in.readValue((String.class.getClassLoader())));
        this.enabledFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.enabledId = ((String) in.readValue((String.class.getClassLoader())));
        this.actionUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.verified = ((String) in.readValue((String.class.getClassLoader())));
        this.viewType = ((String) in.readValue((String.class.getClassLoader())));
        this.shareUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.offerColor = ((String) in.readValue((String.class.getClassLoader())));
        this.bold = ((String) in.readValue((String.class.getClassLoader())));
        this.price = ((String) in.readValue((String.class.getClassLoader())));
        this.redirectionUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.headerData = ((String) in.readValue((String.class.getClassLoader())));


        this.originalValue = ((String) in.readValue((String.class.getClassLoader())));
        this.hash = ((String) in.readValue((String.class.getClassLoader())));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.mainImage = ((String) in.readValue((String.class.getClassLoader())));
        this.thumbImage = ((String) in.readValue((String.class.getClassLoader())));
        this.aspectRatioShort = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.largeImageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.displayPicture = ((String) in.readValue((String.class.getClassLoader())));
        this.shareText = ((String) in.readValue((String.class.getClassLoader())));
        this.shareLink = ((String) in.readValue((String.class.getClassLoader())));
        // Long fields use Long's class loader and cast; a String at this position, from a write
        // order that no longer matches, would throw ClassCastException.
        this.createdAt = ((Long) in.readValue((Long.class.getClassLoader())));
        this.colorCode = ((String) in.readValue((String.class.getClassLoader())));
        this.aspectRatio = ((String) in.readValue((String.class.getClassLoader())));
        this.mobile = ((String) in.readValue((String.class.getClassLoader())));
        this.recordId = ((Long) in.readValue((Long.class.getClassLoader())));
        this.specification = ((String) in.readValue((String.class.getClassLoader())));
        // read back the same way writeToParcel wrote it
        this.news = ((NewsItem2) in.readValue(NewsItem2.class.getClassLoader()));
    }

    /**
     * Lets Gson and callers create an empty item whose fields stay null until decoded or set.
     */
    public CarouselItem2() {
    }


}
