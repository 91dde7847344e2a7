/*
 * Holds one carousel entry whose annotated fields Gson fills from short JSON keys through
 * @SerializedName and @Expose. The object travels between Android components either as
 * Serializable or as Parcelable. The Parcel constructor and writeToParcel move the parcelled
 * fields by position, so both must list them in the same order. CREATOR is how Android rebuilds an
 * instance from a Parcel. The card holder in this document reads the fields through the getters to
 * pick the image view, the text to show and where a click goes.
 */
package com.velrevan.search.justdialcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.social.news.NewsItem2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessListing implements Serializable, Parcelable {

    /**
     * Fixed so that Java serialization matches streams written with the same value; changing it
     * makes reading older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5138087529869316061L;

    /**
     * Mapped from the JSON key "id". The card holder uses it as the "id" entry of the map-marker
     * JSON, as the id for ad-banner click tracking and as an argument to the lead tracker.
     */
    @SerializedName("id")
    @Expose
    private String listingId;
    /**
     * Fallback title: the card shows it only when nameLine is null or blank. It is also the
     * "value" of the map-marker JSON and a lead-tracking argument.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Preferred card title whenever it has any non-whitespace content.
     */
    @SerializedName("nameln")
    @Expose
    private String nameLine;
    @SerializedName("addr")
    @Expose
    private String address;
    /**
     * Preferred address on the card. The card falls back to address, then to an empty string, so a
     * reused card never keeps the previous listing's address.
     */
    @SerializedName("addrln")
    @Expose
    private String addressLine;
    /**
     * Kept as text and parsed by the card with Float.parseFloat. Null, blank, "0" or "0.0" hide
     * the rating, and a one-character value such as "4" is shown as "4.0".
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * Main card image URL. When it is null or blank, the card loads the bundled placeholder
     * drawable into whichever image view the action selects.
     */
    @SerializedName("img")
    @Expose
    private String imageLink;
    /**
     * The card holder loads this value with Glide into its logo view. A non-blank value alone is
     * enough to make the subtitle row visible.
     */
    @SerializedName("imgtxt")
    @Expose
    private String imageText;
    @SerializedName("pimg")
    @Expose
    private String profileImage;
    @SerializedName("reviews")
    @Expose
    private String reviewCount;
    /**
     * Offer text shown in the card's subtitle. A non-blank value alone also makes the subtitle row
     * visible.
     */
    @SerializedName("offers")
    @Expose
    private String offers;
    /**
     * Drives the card's image choice and click routing. Exactly "product" selects the product
     * image view. "detail" can trigger lead tracking and, inside MainActivity, a map-marker click.
     * "eventdetail" in any case opens event details. "exturl" opens actionUrl directly. Any other
     * value goes through AnalyticsTracker.openTrackedLink.
     */
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("enflg")
    @Expose
    private String enabledFlag;
    @SerializedName("enid")
    @Expose
    private String enquiryId;
    /**
     * Click target. For "eventdetail" the text after the last "/" becomes the event id, so
     * "events/detail/42" gives "42".
     */
    @SerializedName("actionurl")
    @Expose
    private String actionUrl;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Only the exact string "1" shows the card's verified icon; any other value, null included,
     * hides it.
     */
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("viewtype")
    @Expose
    private String viewType;
    @SerializedName("shareurl")
    @Expose
    private String shareUrl;
    /**
     * Passed to Color.parseColor by the card when non-blank, so it needs a form such as "#RRGGBB".
     * An unparseable value throws inside the card's try block, and the subtitle keeps whatever
     * colour it had before.
     */
    @SerializedName("offerColor")
    @Expose
    private String offerColor;
    /**
     * Non-blank text is shown as the card's badge. It also makes a click report through trackClick
     * instead of trackEvent.
     */
    @SerializedName("bold")
    @Expose
    private String bold;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("redirection_url")
    @Expose
    private String redirectionUrl;
    @SerializedName("headerdata")
    @Expose
    private String headerData;
    @SerializedName("an")
    @Expose
    private ActionInfo adInfo;
    @SerializedName("orival")
    @Expose
    private String originalValue;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("lang")
    @Expose
    private String language;
    @SerializedName("main_img")
    @Expose
    private String mainImage;
    @SerializedName("thumb_img")
    @Expose
    private String thumbImage;

    @SerializedName("aspr")
    @Expose
    private String aspectRatio;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("dp")
    @Expose
    private String displayPicture;

    @SerializedName("share_text")
    @Expose
    private String shareText;
    @SerializedName("share_url")
    @Expose
    private String shareLink;
    /**
     * Boxed, so a missing JSON value stays null. Parcel.writeValue and readValue carry that null
     * through, which a primitive long could not represent.
     */
    @SerializedName("created_at")
    @Expose
    private Long createdAt;
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("aspect_ratio")
    @Expose
    private String aspectRatioText;
    @SerializedName("mob")
    @Expose
    private String mobile;
    @SerializedName("_id")
    @Expose
    private Long recordId;
    @SerializedName("spec")
    @Expose
    private String specification;
    @SerializedName("callalocation")
    @Expose
    private String callLocation;
    /**
     * Starts as the empty string, so getCity returns non-null unless JSON or setCity supplies
     * null.
     */
    @SerializedName("city")
    @Expose
    private String city = "";

    private String extraA = "";
    private String extraB = "";
    private String extraC = "";
    private String extraD = "";

    private String extraE = "";
    private String extraF = "";
    private String extraG = "";
    /**
     * Unlike the other extras, this one defaults to "0" rather than the empty string.
     */
    private String extraH = "0";
    /**
     * Has no default, so getSourceTag returns null until setSourceTag is called.
     */
    private String sourceTag;

    /**
     * Defaults to the empty string and is passed unchanged to LeadsTracker.sendCarouselClick by
     * the card holder, as dataSource is.
     */
    @SerializedName("paidstatus")
    @Expose
    private String paidStatus = "";

    @SerializedName("ds")
    @Expose
    private String dataSource = "";

    @SerializedName("ncatid")
    @Expose
    private String categoryId = "";

    /**
     * Given to LeadsTracker.setDataCity before the carousel click is sent.
     */
    @SerializedName("data_city")
    @Expose
    private String dataCity = "";

    public String getCategoryId() {
        return categoryId;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public String getOfferColor() {
        return offerColor;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public String getOffers() {
        return offers;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setExtraG(String extraG) {
        this.extraG = extraG;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getExtraG() {
        return extraG;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }


    public void setExtraB(String extraB) {
        this.extraB = extraB;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setExtraC(String extraC) {
        this.extraC = extraC;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getExtraB() {
        return extraB;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getExtraC() {
        return extraC;
    }

    public void setExtraD(String extraD) {
        this.extraD = extraD;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getExtraD() {
        return extraD;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Has no JSON annotation. It travels in the parcel through writeParcelable and readParcelable,
     * which requires NewsItem2 to be Parcelable.
     */
    private NewsItem2 newsArticle;
    public void setNewsArticle(NewsItem2 newsArticle) {
        this.newsArticle = newsArticle;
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

    public NewsItem2 getNewsArticle() {
        return newsArticle;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getAction() {

        return action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getAddress() {
        return address;
    }

    public void setAdInfo(ActionInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setExtraA(String extraA) {
        this.extraA = extraA;
    }

    public ActionInfo getAdInfo() {
        return adInfo;
    }

    public void setBdParamsInfo(String bdParamsInfo) {
        this.bdParamsInfo = bdParamsInfo;
    }

    public String getExtraA() {
        return extraA;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public String getBdParamsInfo() {
        return bdParamsInfo;
    }

    public void setCallLocation(String callLocation) {
        this.callLocation = callLocation;
    }

    public String getBold() {
        return bold;
    }

    public String getCallLocation() {
        return callLocation;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDataCity(String dataCity) {
        this.dataCity = dataCity;
    }

    public String getDataCity() {
        return dataCity;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }


    public String getDisplayPicture() {
        return displayPicture;
    }

    public void setDetailView(String detailView) {
        this.detailView = detailView;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public String getHeaderData() {
        return headerData;
    }

    public void setEnquiryId(String enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getListingId() {
        return listingId;
    }

    public void setHeaderData(String headerData) {
        this.headerData = headerData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImageText() {
        return imageText;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public String getExtraH() {
        return extraH;
    }

    public String getLanguage() {
        return language;
    }

    public void setExtraH(String extraH) {
        this.extraH = extraH;
    }

    public String getExtraF() {
        return extraF;
    }

    public void setExtraF(String extraF) {
        this.extraF = extraF;
    }

    public String getExtraE() {
        return extraE;
    }

    public void setExtraE(String extraE) {
        this.extraE = extraE;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared after the accessors, but read and written last in the parcel, after dataCity; only
     * the parcel order matters, not where the field is declared.
     */
    @Expose
    @SerializedName("dtlview")
    private String detailView;
    @Expose
    @SerializedName("bd_paramsInfo")
    private String bdParamsInfo;

    /**
     * Rebuilds each parcelled field by position. A Parcel holds no field names, so each read must
     * take the slot that the matching write in writeToParcel filled. Adding a field to one list
     * but not the other shifts every later value; city, for example, would receive what was
     * written for extraA.
     */
    protected BusinessListing(Parcel in) {
        listingId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        nameLine = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        addressLine = (String) in.readValue(String.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
        imageLink = (String) in.readValue(String.class.getClassLoader());
        imageText = (String) in.readValue(String.class.getClassLoader());
        profileImage = (String) in.readValue(String.class.getClassLoader());
        reviewCount = (String) in.readValue(String.class.getClassLoader());
        offers = (String) in.readValue(String.class.getClassLoader());
        action = (String) in.readValue(String.class.getClassLoader());
        enabledFlag = (String) in.readValue(String.class.getClassLoader());
        enquiryId = (String) in.readValue(String.class.getClassLoader());
        actionUrl = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        verified = (String) in.readValue(String.class.getClassLoader());
        viewType = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
        offerColor = (String) in.readValue(String.class.getClassLoader());
        bold = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        redirectionUrl = (String) in.readValue(String.class.getClassLoader());
        headerData = (String) in.readValue(String.class.getClassLoader());
        originalValue = (String) in.readValue(String.class.getClassLoader());
        hash = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        mainImage = (String) in.readValue(String.class.getClassLoader());
        thumbImage = (String) in.readValue(String.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        displayPicture = (String) in.readValue(String.class.getClassLoader());
        shareText = (String) in.readValue(String.class.getClassLoader());
        shareLink = (String) in.readValue(String.class.getClassLoader());
        // Read with Long's class loader because createdAt was written as a boxed Long; a null that
        // was written reads back as null.
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        colorCode = (String) in.readValue(String.class.getClassLoader());
        aspectRatioText = (String) in.readValue(String.class.getClassLoader());
        mobile = (String) in.readValue(String.class.getClassLoader());
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        specification = (String) in.readValue(String.class.getClassLoader());
        // A Parcelable slot rather than a value slot. It pairs with writeParcelable at the same
        // position, and a null newsArticle reads back as null.
        newsArticle = (NewsItem2) in.readParcelable(NewsItem2.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        extraA = (String) in.readValue(String.class.getClassLoader());
        extraB = (String) in.readValue(String.class.getClassLoader());
        extraC = (String) in.readValue(String.class.getClassLoader());
        extraD = (String) in.readValue(String.class.getClassLoader());
        extraE = (String) in.readValue(String.class.getClassLoader());
        extraF = (String) in.readValue(String.class.getClassLoader());
        paidStatus = (String) in.readValue(String.class.getClassLoader());
        dataSource = (String) in.readValue(String.class.getClassLoader());
        // extraH is read before extraG, mirroring the write order; reordering only one side would
        // swap their values.
        extraH = (String) in.readValue(String.class.getClassLoader());
        extraG = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        dataCity = (String) in.readValue(String.class.getClassLoader());
        detailView = (String) in.readValue(String.class.getClassLoader());
        bdParamsInfo = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to recreate instances, such as when
     * a BusinessListing is read back out of a Bundle or Intent.
     */
    public static final Creator<BusinessListing> CREATOR = new Creator<BusinessListing>() {
        @Override
        public BusinessListing createFromParcel(Parcel in) {
            return new BusinessListing(in);
        }

        @Override
        public BusinessListing[] newArray(int size) {
            // Returns an array of the requested size with every element null, for Parcel's
            // typed-array reads.
            return new BusinessListing[size];
        }
    };

    // Write order must match the Parcel constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, which lets readValue return the right
        // type and return null for null fields.
        dest.writeValue(listingId);
        dest.writeValue(name);
        dest.writeValue(nameLine);
        dest.writeValue(address);
        dest.writeValue(addressLine);
        dest.writeValue(rating);
        dest.writeValue(imageLink);
        dest.writeValue(imageText);
        dest.writeValue(profileImage);
        dest.writeValue(reviewCount);
        dest.writeValue(offers);
        dest.writeValue(action);
        dest.writeValue(enabledFlag);
        dest.writeValue(enquiryId);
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
        dest.writeValue(aspectRatio);
        dest.writeValue(url);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(imageUrl);
        dest.writeValue(displayPicture);
        dest.writeValue(shareText);
        dest.writeValue(shareLink);
        dest.writeValue(createdAt);
        dest.writeValue(colorCode);
        dest.writeValue(aspectRatioText);
        dest.writeValue(mobile);
        dest.writeValue(recordId);
        dest.writeValue(specification);
        // flags are forwarded so that NewsItem2's own writeToParcel receives the same write flags.
        dest.writeParcelable(newsArticle, flags);
        dest.writeValue(city);
        dest.writeValue(extraA);
        dest.writeValue(extraB);
        dest.writeValue(extraC);
        dest.writeValue(extraD);
        dest.writeValue(extraE);
        dest.writeValue(extraF);
        dest.writeValue(paidStatus);
        dest.writeValue(dataSource);
        dest.writeValue(extraH);
        dest.writeValue(extraG);
        dest.writeValue(categoryId);
        dest.writeValue(dataCity);
        dest.writeValue(detailView);
        dest.writeValue(bdParamsInfo);
    }

    public String getMobile() {
        return mobile;
    }

    public void setNameLine(String nameLine) {
        this.nameLine = nameLine;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getNameLine() {
        return nameLine;
    }

    public void setOfferColor(String offerColor) {
        this.offerColor = offerColor;
    }

    /**
     * Keeps the field initializers, so an instance made this way starts with the empty-string
     * defaults and extraH at "0"; Gson uses a no-argument constructor when one exists.
     */
    public BusinessListing() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /** The tracking fields under the names the impression and click trackers read them by. */
    public String getArea() {
        return getExtraA();
    }

    public String getSearchId() {
        return getExtraB();
    }

    public void setSearchId(String searchId) {
        setExtraB(searchId);
    }

    public void setArea(String area) {
        setExtraA(area);
    }

    /** The national category id, read back by the trackers as getCategoryId. */
    public void setNationalCatId(String nationalCatId) {
        setCategoryId(nationalCatId);
    }

    /** The referrer the lead trackers send (extraC). */
    public void setSearchReferrer(String referrer) {
        setExtraC(referrer);
    }

    /** The page label the trackers send with a lead or impression (extraE), e.g. "rsltpge". */
    public void setSourcePage(String sourcePage) {
        setExtraE(sourcePage);
    }

    /** The section label sent with it (extraF), e.g. "listing". */
    public void setSourceSection(String sourceSection) {
        setExtraF(sourceSection);
    }

    /** The impression state (extraH); "0" is not sent yet. */
    public void setSourceFlag(String flag) {
        setExtraH(flag);
    }

    /**
     * The search context the restaurant page stamps on its carousel listings: the query (extraA),
     * the category name (extraC), the pincode (extraD), the two flow types that the card's lead
     * click needs (extraE, extraF) and the impression flag (extraH).
     */
    public void setSearchQuery(String searchQuery) {
        setExtraA(searchQuery);
    }

    public void setCategoryName(String categoryName) {
        setExtraC(categoryName);
    }

    public void setSpincode(String spincode) {
        setPincode(spincode);
    }

    public void setAreaFlowType(String areaFlowType) {
        setExtraE(areaFlowType);
    }

    public void setSearchFlowType(String searchFlowType) {
        setExtraF(searchFlowType);
    }

    public void setFlag(String flag) {
        setSourceFlag(flag);
    }

    public String getPincode() {
        return getExtraD();
    }

    public void setPincode(String pincode) {
        setExtraD(pincode);
    }

    /** "0" not sent yet, "1" being sent, "3" sent, "4" the last send failed. */
    public String getImpressionStatus() {
        return getExtraH();
    }

    public void setImpressionPosition(String position) {
        setExtraG(position);
    }

    public String getId() {
        return getListingId();
    }
}
