/*
 * Holds the display data for one result-page entry as a flat, serializable bean. Code that builds
 * the page fills it through the setters, and the view reads it back through the getters. Nested
 * entries live in subResults as further instances of the same type, so one model can carry a whole
 * tree. The constructor gives a handful of fields non-null defaults: empty lists, Boolean.FALSE,
 * the -1 count markers and empty text. Every other reference starts null, so readers must
 * null-check the rest. The on... methods at the end accept a value and change no state.
 */
package com.velrevan.search.resultpage;

import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.detailsbean.TabInfoData;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.jdmart.JdMartForm;
import com.velrevan.search.jdmart.model.BdWithQue;
import com.velrevan.search.jdmart.model.BuyOnline;
import com.velrevan.search.jdmart.model.CategorySliderModel;
import com.velrevan.search.jdmart.model.HotKeyItem;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.marketplace.model.AddOnCartData;
import com.velrevan.search.marketplace.model.Gbpdata;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.Prefilldata;
import com.velrevan.search.marketplace.productdetail.model.AddToCartData;
import com.velrevan.search.marketplace.productdetail.model.DeliveryFee;
import com.velrevan.search.marketplace.productdetail.model.OffersData;
import com.velrevan.search.marketplace.productdetail.model.PriceBreakup;
import com.velrevan.search.marketplace.productdetail.model.PriceData;
import com.velrevan.search.movieresultpage.booking.BookingLink;
import com.velrevan.search.resultpage.banner.ServicePack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every non-transient field is written when an instance is serialized. That includes the nested
 * subResults tree and the JSONObject and JSONArray fields. Writing throws NotSerializableException
 * if any object these fields hold at that moment is not Serializable.
 */
public class ResultPageModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream class identity stable when accessors are added or
     * reordered. Reading a stream written under a different value throws InvalidClassException, so
     * change this only when old serialized data may be rejected.
     */
    private static final long serialVersionUID = 3692935649633614485L;
    private String eventData;
    /** The add-to-cart request's pre-filled parameters (addtocart_data.urlParams.pre_fill). */
    private JSONObject addToCartPrefill;
    /** The buy-now request's pre-filled parameters (buynow_data.urlParams.pre_fill). */
    private JSONObject buyNowPrefill;
    private int vendorType;
    private String subCategory;
    private ArrayList<String> dImagesTag;
    private String deliveryTime;
    private String discountPrice;
    /** The seller's attribute icons (attr_data), as image URLs. */
    private ArrayList<String> marketplaceattrdata;
    private String directBookFlag;
    private String directPayFlag;
    private String paymentFlag;
    private String priorityFlag;
    private String tabFlag;
    private String shareTag;
    private String searchText;
    private String category;
    private String headerLabel;
    /**
     * Starts null. No empty-list default is set here, unlike rankList and priceBreakups.
     */
    private ArrayList<BookingLink> bookingLinks;
    private String pageToken;
    private String newsBadge;
    /**
     * A plain list of Integer with no default. Elements may be null, so unboxing each one to int
     * needs a null check.
     */
    private ArrayList<Integer> countList;
    private String itemsCount;
    private ArrayList<String> tagList;
    /**
     * A primitive field, so a fresh instance reports false here without any constructor work.
     */
    private boolean shortlisted;
    private String topFilter;
    private String subDescription;
    private Gbpdata gbpData;
    private String name;
    private String headerTitle;
    private ChartDetailItem chartDetailItem;
    private String marketCode;
    private List<String> filterTags;
    private String emptyMessage;
    private String itemBadge;
    private String pageHeading;
    private String sourceLabel;
    private String listingNote;
    private SectionStyle sectionStyle;
    private String searchSource;
    private ArrayList<MarketPlaceResultPageListModel> marketItems;
    /**
     * A boxed Integer with no default, so getResultCount returns null until set. Assigning that
     * result to an int throws NullPointerException.
     */
    private Integer resultCount;
    private String shippingMode;
    private ArrayList<SellerInfoModel> sellerInfos;
    private SearchPageModel searchPageModel;
    private String lastRevisionId;
    private String marketLabel;
    /**
     * Holds the list reference passed to setHotelDetails, not a copy. Changes the caller makes to
     * that list later show through getHotelDetails.
     */
    private List<ResultItemData> hotelDetails;
    private String referralId;
    private String sellerTag;
    private String offerText;
    private String listTitle;
    private String subtitleLine;
    private String cityName;
    private ServicePack servicePack;
    private String headingTitle;
    private ActionInfo actionInfo;
    private StatusTiming statusTiming;
    private String rawAddress;
    private ImageTextItem imageTextItem;
    private String ticker;
    private String tagLabel;
    /**
     * Each element is a full ResultPageModel, so entries nest to any depth. Serializing the outer
     * model writes every nested one too, and Java serialization writes an object that appears
     * twice only once, as a back-reference.
     */
    private ArrayList<ResultPageModel> subResults;
    private List<ProductResultPageSpecsList> productSpecs;
    private String priceLabel;
    private ArrayList<CategorySliderModel> categorySliders;
    private LineFiveObject lineFiveObject;
    private String totalCount;
    private VideoItem videoItem;
    private String videoTitle;
    private String ownerName;
    private SliderImage sliderImage;
    private String contentId;
    private String vendorId;
    private String phone;
    private String hoursText;
    private boolean orgBusiness;
    private String footer;
    private String email;
    private String locality;
    private String contactLabel;
    private String layoutMode;
    private String blockTag;
    private String query;
    private FeaturedVideo featuredVideo;
    private String ratingText;
    /**
     * Defaults to 0, not to the -1 marker used by columnCount, itemCount and ratingCount. A fresh
     * instance therefore cannot be told apart from one set to page 0.
     */
    private int pageIndex;
    private ArrayList<ResultBadge> resultBadges;
    private String title;
    private String sourceId;
    private String relatedLabel;
    /**
     * The array is stored and returned by reference, so edits made through getJsonArray change
     * this model's copy too.
     */
    private JSONArray jsonArray;
    private String brand;
    private String areaLanguage;
    private String sortOrderLabel;
    private String warrantyText;
    private String categoryName;
    private String reviewText;
    private OfferBanner offerBanner;
    private String contactLine;
    private ActionButton actionButton;
    private String reportTagPrefix;
    private String statusMessage;
    private String country;
    private String deliveryAddress;
    private String priceText;
    private String cartLabel;
    private String description;
    private String playerHelper;
    private Banner bannerItem;
    private ArrayList<Transactionbtn> transactionButtons;
    private String detail;
    private JdMartForm jdMartForm;
    private ArrayList<TxtButtonData> txtButtons;
    private String heading;
    private CatalogueInfo catalogue;
    private PriceData priceData;
    private String distanceText;
    private ArrayList<String> filterItems;
    private OffersData offersData;
    private String priceTag;
    private ArrayList<TabInfoData> tabs;
    private JSONObject jsonDetail;
    private String areaName;
    private ArrayList<ResultPageMessageModel> resultMessages;
    private JSONObject rawJson;
    private String locationName;
    private String pinCode;
    /**
     * Public, with no accessor. Other code reads and writes it directly, and it is still written
     * during serialization like any private field.
     */
    public JSONObject rawFeed;
    private String areaLabel;
    private ResultTag resultTag;
    /**
     * Public and unaccessored like rawFeed, so assignments anywhere in the program replace it
     * without going through a setter.
     */
    public JSONObject statusJson;
    private String sectionTitle;
    private String bannerLabel;
    private String bannerTag;
    private BdWithQue bdParams;
    private DeliveryFee deliveryFee;
    private String sourceTag;
    private String address;
    private AddOnCartData addOnCart;
    private String relatedCategory;
    /**
     * Kept apart from highlightList although both hold ResultHighlight. Each has its own
     * accessors, and setting one never touches the other.
     */
    private ArrayList<ResultHighlight> highlights;
    /**
     * Starts at -1 like ratingCount: the result list types a row as an offer row for any other value.
     */
    private int offerCount;
    private String sectionHeading;
    private ArrayList<ResultHighlight> highlightList;
    private String offerLabel;
    private String secondaryLabel;
    private ArrayList<ResultTag> resultTags;
    private String pageNote;
    private ImageBanner imageBanner;
    /**
     * A single ResultTag separate from both resultTag and the resultTags list. Each of the three
     * is read only through its own getter.
     */
    private ResultTag secondaryTag;
    private String ownerId;
    private String sectionName;
    private String headerSub;
    private String revId;
    private ResultImage resultImage;
    private String sortOrder;
    private String distanceLabel;
    /**
     * Defaults to 0, unlike columnCount which starts at -1.
     */
    private int layoutCount;
    private ResultSection resultSection;
    private String searchBar;
    private String detailLabel;
    private ArrayList<String> optionList;
    private String imageUrl;
    private ArrayList<String> tagNames;
    private String sellerName;
    private ArrayList<BusinessListing> businessListings;
    private String priceNote;
    /**
     * Field initializers such as this one run before the constructor body. getSearchPrefix
     * therefore returns the empty string, never null, until setSearchPrefix is called.
     */
    private String searchPrefix = "";
    /**
     * Kept as text, not as a number. getDefaultCount returns "0" until replaced, and any parsing
     * to int is up to the caller.
     */
    private String defaultCount = "0";
    /**
     * Spelled out as null although that is the default anyway. getSearchParams returns null until
     * setSearchParams stores a list.
     */
    private List<SearchParam> searchParams = null;
    private ArrayList<VerticalDataBean> verticalData = null;
    /**
     * A boxed Boolean read by isCheckedOut, which returns a primitive. The value must stay
     * non-null for that unboxing to succeed.
     */
    private Boolean checkedOut;
    /**
     * There is no setter for this list. It is created once in the constructor, and callers fill it
     * through the reference that getRankList returns.
     */
    private ArrayList<Integer> rankList;
    private boolean sponsored;
    private List<PriceBreakup> priceBreakups;
    /**
     * Starts at -1, set by the constructor, to mark "not provided" so that a real 0 can be told
     * apart. itemCount and ratingCount use the same marker.
     */
    private int columnCount;
    private int itemCount;
    private int ratingCount;
    private String defaultText;
    /**
     * Boxed, so getWishlistFlag can return null only if setWishlistFlag was given null. The
     * constructor sets it to Boolean.FALSE.
     */
    private Boolean wishlistFlag;
    protected String origImage;
    private String docId;
    private String distance;
    private String newAddress;
    private String latitude;
    protected String longitude;
    private String paidStatus;
    protected String rating;
    protected String verified;
    private String rateThis;
    private String mapPointer;
    private String opString;
    private String area;
    private int openNow;
    protected String type;
    protected String vNumber;
    private String totalReviews;
    protected String video;
    private String city;
    private String thumbnail;
    private String canCall;
    protected String lineFive;
    private String lineFiveColor;
    private String newAdd;
    private String newAddColor;
    private String disBold;
    private String verticalName;
    protected ArrayList<SearchParam> actionUrls;
    protected String totJdReviews;
    protected Integer favFlag;
    private String priceRange;
    private String discountOffer;
    private String jadooPic;
    protected String shareUrl;
    protected ResultPageData.Phones phones;
    private String pid;
    private String categoryId;
    private String callSource;
    private String trackingData;
    private String productCode;
    private String companyId;
    protected ResultPageData.PriceNode priceNode;
    private String mrp;
    private String bestPriceLink;
    private String trackingId;
    private String companyName;
    private String badgeFlag;
    protected String displayCompName;
    protected String nationalCatId;
    private String newAddressLn;
    private String pdg;
    private String nameLn;
    protected String photoCount;
    private String pSeparator;
    protected String rfqLink;
    private String askMobile;
    private String peOffer;
    private String listingType;
    protected int position;
    private String relatedSearchId;
    protected String vThumb;
    protected String followStatus;
    protected String callALocation;
    protected String idx;
    protected String reviewCount;
    protected String bookingFlag;
    protected String jdpayUrl;
    protected String catalogFlag;
    protected String categoryTag;
    protected String id;
    protected String moreSellerText;
    protected String wpUrl;
    private String moq;
    private String moqUnit;
    private String specs;
    private String smsEmailLink;
    private String cid;
    private String noPrice;
    protected ArrayList<Integer> viewChange;
    protected ArrayList<String> dImages;
    private String strikePrice;
    private ArrayList<String> tabDetails;
    private ArrayList<String> carryForward;
    protected String searchKey;
    private String callLink;
    private String productName;
    private String smsFlag;
    private String thumbnailUrl;
    private String referralType;
    private String slug;
    private String addressLn;
    private String searchId;
    protected String pdesc;
    protected String pdescText;
    protected JSONArray verticalDataArray;
    protected String spinCode;
    private String trackingSource;
    private String shopEnid;
    private String hidePrice;
    protected String redirectionUrl;
    protected String tagline;
    private String smsLinkFlag;
    private String trackingCode;
    private String catalogId;
    protected String referrer;
    private String contractId;
    private String searchType;
    protected String callFlag;
    private String callUrl;
    private String extraText;
    protected String subtitle;
    private String displayAddress;
    private String bestPriceFlag;
    private String callNumber;
    private String leadFlag;
    protected ResultPageData.Gallery gallery;
    private String trackingJson;
    private String leadSource;
    protected ResultPageData.Offer offer;
    private String subArea;
    private String leadInfo;
    private String extraJson;
    protected String image;
    private String ratingCountText;
    private String mcatFlag;
    private String tagText;
    protected ResultPageData.Review review;
    private String searchReferrer;
    protected String impressionStatus;
    private String sessionId;
    private String areaLn;
    protected String origImageTag;
    private String altArea;
    private String leadName;
    private String catId;
    protected String ds;
    protected String flag;
    private String totalRate;
    private String searchQuery;
    private String ownerFlag;
    private String premiumFlag;
    private String bookingUrl;
    private String rateFlag;
    private String selectedArea;
    protected String rateColor;
    private String extraData;
    private String leadId;
    private String leadType;
    private String leadSubType;
    private String webRedirection;
    private String externalWebRedirection;
    private String tabRedirection;
    protected String bdParamsText;
    private String searchCategory;
    private ArrayList<HotelPriceData> hotelPriceList;
    protected TimingStatus opStatus;
    protected ResultPageData.FriendRating friendRating;
    private String callStatus;
    protected ResultPageData.Announcement announcement;
    protected ResultPageData.Link upiData;
    private String dataCity;
    private String positionFlag;
    private String contractCode;
    private String descriptionText;
    private String paymentJson;
    private String totalRatings;
    private String pidFlag;
    private String priceRequestFlag;
    private String productDisplayName;
    private String pathPrefix;
    private String shareJson;
    private String callText;
    private String compNameAlt;
    private String contactText;
    private String bdFlag;
    private String enquiryFlag;
    private String feeText;
    private String enquiryLink;
    private String hidePriceFlag;
    private String sellerId;
    private String detailUrl;
    private String statusFlag;
    private String trackingExtra;
    private String callDisconLink;
    private String directCallNumber;
    private String shortAddress;
    private String originalPrice;
    private String bestPriceButtonText;
    private String sessionKey;
    private String extraOffer;
    private String resultRank;
    private String campaignParams;
    private String leadStatus;
    private String leadSubSource;
    private String contractType;
    private String leadPage;
    private String leadSection;
    private String tagColor;
    private String primaryTrackingFlag;
    private String secondaryTrackingFlag;
    private String regionalName;
    private String regionalPhone;
    private String ribbonFlag;
    private String detailLinkFlag;
    private String vendor;
    private String vegFlag;
    private String userRatedText;
    private String userRatedAltText;
    private String footerNote;
    private String sourceFlag;
    private String prices;
    private String alternateName;
    private String addressText;
    private String trackingLabel;
    private String imagePath;
    private String imageBaseUrl;
    private String defaultImageUrl;
    private String priceRequestData;

    /**
     * Runs after the field initializers. Once it finishes, rankList and priceBreakups are empty
     * lists, the three counters are -1, and checkedOut and wishlistFlag are FALSE.
     */
    public ResultPageModel() {
        // Set so that isCheckedOut can unbox safely on a fresh instance. Left null, that call
        // would throw NullPointerException.
        checkedOut = Boolean.FALSE;
        // This is the only place rankList is assigned, so getRankList never returns null.
        rankList = new ArrayList<>();
        sponsored = false;
        // Gives getPriceBreakups a non-null empty list until setPriceBreakups replaces it.
        priceBreakups = new ArrayList<>();
        // Example: a fresh model returns -1 from getColumnCount. After setColumnCount(0) it
        // returns 0, which is how "unset" and "zero columns" stay distinct.
        columnCount = -1;
        itemCount = -1;
        ratingCount = -1;
        offerCount = -1;
        new HashMap<>();
        // Makes getDefaultText return the empty string rather than null on a fresh instance.
        defaultText = "";
        // Matches checkedOut: a non-null FALSE until a setter says otherwise.
        wishlistFlag = Boolean.FALSE;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getListingNote() {
        return listingNote;
    }

    /**
     * Returns the stored list itself. Adding or removing tags through it changes this model, and
     * the result is null if no list was ever set.
     */
    public ArrayList<ResultTag> getResultTags() {
        return resultTags;
    }

    public void setRawAddress(String rawAddress) {
        this.rawAddress = rawAddress;
    }

    /**
     * Stores the reference as given. A null argument is accepted, and getHotelDetails then returns
     * null.
     */
    public void setHotelDetails(List<ResultItemData> hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setServicePack(ServicePack servicePack) {
        this.servicePack = servicePack;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public String getCartLabel() {
        return cartLabel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Replaces the "0" default. Passing null makes getDefaultCount return null from then on.
     */
    public void setDefaultCount(String defaultCount) {
        this.defaultCount = defaultCount;
    }

    public void setHighlightList(ArrayList<ResultHighlight> highlightList) {
        this.highlightList = highlightList;
    }

    public void setJdMartForm(JdMartForm jdMartForm) {
        this.jdMartForm = jdMartForm;
    }

    /**
     * Returns -1 until a value is set, so callers should treat negative results as "not provided".
     */
    public int getColumnCount() {
        return columnCount;
    }

    public String getHeading() {
        return heading;
    }

    public String getPageHeading() {
        return pageHeading;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public void setImageTextItem(ImageTextItem imageTextItem) {
        this.imageTextItem = imageTextItem;
    }

    public void setResultMessages(ArrayList<ResultPageMessageModel> resultMessages) {
        this.resultMessages = resultMessages;
    }

    public DeliveryFee getDeliveryFee() {
        return deliveryFee;
    }

    public String getDescription() {
        return description;
    }

    public String getNewsBadge() {
        return newsBadge;
    }

    public void setOptionList(ArrayList<String> optionList) {
        this.optionList = optionList;
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setBookingLinks(ArrayList<BookingLink> bookingLinks) {
        this.bookingLinks = bookingLinks;
    }

    public String getRevId() {
        return revId;
    }

    public String getDetail() {
        return detail;
    }

    public String getHeaderLabel() {
        return headerLabel;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setRelatedCategory(String relatedCategory) {
        this.relatedCategory = relatedCategory;
    }

    /**
     * Reads address. This is separate from rawAddress and deliveryAddress, and each has its own
     * setter.
     */
    public String getAddress() {
        return address;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getContactLine() {
        return contactLine;
    }

    public void setSectionStyle(SectionStyle sectionStyle) {
        this.sectionStyle = sectionStyle;
    }

    public void setSellerInfos(ArrayList<SellerInfoModel> sellerInfos) {
        this.sellerInfos = sellerInfos;
    }

    public void setCatalogue(CatalogueInfo catalogue) {
        this.catalogue = catalogue;
    }

    public OfferBanner getOfferBanner() {
        return offerBanner;
    }

    public String getHeadingTitle() {
        return headingTitle;
    }

    public void setWarrantyText(String warrantyText) {
        this.warrantyText = warrantyText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public void setMarketLabel(String marketLabel) {
        this.marketLabel = marketLabel;
    }

    public void setProductSpecs(List<ProductResultPageSpecsList> productSpecs) {
        this.productSpecs = productSpecs;
    }

    public ArrayList<String> getFilterItems() {
        return filterItems;
    }

    public OffersData getOffersData() {
        return offersData;
    }

    public String getHeaderSub() {
        return headerSub;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSellerTag(String sellerTag) {
        this.sellerTag = sellerTag;
    }

    public void setChartDetailItem(ChartDetailItem chartDetailItem) {
        this.chartDetailItem = chartDetailItem;
    }

    /**
     * Keeps the list exactly as given, with no checks on its elements. Null entries, or a list
     * holding this same instance, are stored without complaint.
     */
    public void setSubResults(ArrayList<ResultPageModel> subResults) {
        this.subResults = subResults;
    }

    public String getDistanceLabel() {
        return distanceLabel;
    }

    public StatusTiming getStatusTiming() {
        return statusTiming;
    }

    public String getHoursText() {
        return hoursText;
    }

    public void setTopFilter(String topFilter) {
        this.topFilter = topFilter;
    }

    public void setLineFiveObject(LineFiveObject lineFiveObject) {
        this.lineFiveObject = lineFiveObject;
    }

    public void setResultImage(ResultImage resultImage) {
        this.resultImage = resultImage;
    }

    public void setTransactionButtons(ArrayList<Transactionbtn> transactionButtons) {
        this.transactionButtons = transactionButtons;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setContactLabel(String contactLabel) {
        this.contactLabel = contactLabel;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setBannerTag(String bannerTag) {
        this.bannerTag = bannerTag;
    }

    public void setTxtButtons(ArrayList<TxtButtonData> txtButtons) {
        this.txtButtons = txtButtons;
    }

    /**
     * Returns the empty string from the initializer until a setter changes it, and null only if
     * setSearchPrefix(null) was called.
     */
    public String getSearchPrefix() {
        return searchPrefix;
    }

    /**
     * Reads the same sellerName field as getSellerName. Both return the same value, and
     * setSellerName changes what both report.
     */
    public String getSellerNameText() {
        return sellerName;
    }

    public Banner getBannerItem() {
        return bannerItem;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setAreaLanguage(String areaLanguage) {
        this.areaLanguage = areaLanguage;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public String getTitle() {
        return title;
    }

    public String getPinCode() {
        return pinCode;
    }

    /**
     * No empty-list default exists for this field, so callers iterating the result must handle
     * null.
     */
    public List<SearchParam> getSearchParams() {
        return searchParams;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPageNote() {
        return pageNote;
    }

    /**
     * Starts null from its initializer, so the result needs a null check before use, just like
     * getSearchParams.
     */
    public ArrayList<VerticalDataBean> getVerticalData() {
        return verticalData;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSubtitleLine(String subtitleLine) {
        this.subtitleLine = subtitleLine;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setCountList(ArrayList<Integer> countList) {
        this.countList = countList;
    }

    public String getPlayerHelper() {
        return playerHelper;
    }

    public String getAreaLabel() {
        return areaLabel;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setRelatedLabel(String relatedLabel) {
        this.relatedLabel = relatedLabel;
    }

    /**
     * The only string getter that maps null to the empty string. For example, after
     * setOfferLabel(null) this returns "", while getOfferText in the same state returns null. A
     * stored empty string comes back unchanged.
     */
    public String getOfferLabel() {
        return offerLabel == null ? "" : offerLabel;
    }

    public String getSourceLabel() {
        return sourceLabel;
    }

    public String getBannerLabel() {
        return bannerLabel;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setBdParams(BdWithQue bdParams) {
        this.bdParams = bdParams;
    }

    public void setSortOrderLabel(String sortOrderLabel) {
        this.sortOrderLabel = sortOrderLabel;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setCartLabel(String cartLabel) {
        this.cartLabel = cartLabel;
    }

    public void setSectionHeading(String sectionHeading) {
        this.sectionHeading = sectionHeading;
    }

    public void setResultBadges(ArrayList<ResultBadge> resultBadges) {
        this.resultBadges = resultBadges;
    }

    /**
     * May return null, because resultCount has no default.
     */
    public Integer getResultCount() {
        return resultCount;
    }

    public String getReviewText() {
        return reviewText;
    }

    public ArrayList<BusinessListing> getBusinessListings() {
        return businessListings;
    }

    /**
     * Any int is accepted, including negatives. Storing -1 makes the value look unset again.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setMarketItems(ArrayList<MarketPlaceResultPageListModel> marketItems) {
        this.marketItems = marketItems;
    }

    public void setPriceNote(String priceNote) {
        this.priceNote = priceNote;
    }

    public ActionButton getActionButton() {
        return actionButton;
    }

    public ArrayList<CategorySliderModel> getCategorySliders() {
        return categorySliders;
    }

    public void setDeliveryFee(DeliveryFee deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setFilterTags(List<String> filterTags) {
        this.filterTags = filterTags;
    }

    public void setBlockTag(String blockTag) {
        this.blockTag = blockTag;
    }

    public FeaturedVideo getFeaturedVideo() {
        return featuredVideo;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public SliderImage getSliderImage() {
        return sliderImage;
    }

    public void setRevId(String revId) {
        this.revId = revId;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    /**
     * Returns the stored JSONObject itself, so calls such as put on the result change this model's
     * data.
     */
    public JSONObject getJsonDetail() {
        return jsonDetail;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public List<ResultItemData> getHotelDetails() {
        return hotelDetails;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public String getTicker() {
        return ticker;
    }

    public String getCategory() {
        return category;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setFilterItems(ArrayList<String> filterItems) {
        this.filterItems = filterItems;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setItemsCount(String itemsCount) {
        this.itemsCount = itemsCount;
    }

    public String getSearchBar() {
        return searchBar;
    }

    /**
     * Non-null until setPriceBreakups(null) is called, because the constructor starts it as an
     * empty list.
     */
    public List<PriceBreakup> getPriceBreakups() {
        return priceBreakups;
    }

    public JdMartForm getJdMartForm() {
        return jdMartForm;
    }

    public void setItemBadge(String itemBadge) {
        this.itemBadge = itemBadge;
    }

    /**
     * Accepts null, which getWishlistFlag will then return as is.
     */
    public void setWishlistFlag(Boolean wishlistFlag) {
        this.wishlistFlag = wishlistFlag;
    }

    public SearchPageModel getSearchPageModel() {
        return searchPageModel;
    }

    public PriceData getPriceData() {
        return priceData;
    }

    public ArrayList<ResultPageMessageModel> getResultMessages() {
        return resultMessages;
    }

    public void setDistanceLabel(String distanceLabel) {
        this.distanceLabel = distanceLabel;
    }

    public void setListingNote(String listingNote) {
        this.listingNote = listingNote;
    }

    public void setLastRevisionId(String lastRevisionId) {
        this.lastRevisionId = lastRevisionId;
    }

    public Gbpdata getGbpData() {
        return gbpData;
    }

    public ServicePack getServicePack() {
        return servicePack;
    }

    public ArrayList<BookingLink> getBookingLinks() {
        return bookingLinks;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setShippingMode(String shippingMode) {
        this.shippingMode = shippingMode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<ResultHighlight> getHighlightList() {
        return highlightList;
    }

    public String getRelatedCategory() {
        return relatedCategory;
    }

    /**
     * Overrides the empty-string initializer. Null is stored without substitution.
     */
    public void setSearchPrefix(String searchPrefix) {
        this.searchPrefix = searchPrefix;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * When no value is stored, this builds a new AddOnCartData on every call and does not keep it.
     * Two calls then return different objects, and changes made to either are lost. Call
     * setAddOnCart to keep a single instance.
     */
    public AddOnCartData getAddOnCart() {
        return addOnCart == null ? new AddOnCartData() : addOnCart;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public ImageTextItem getImageTextItem() {
        return imageTextItem;
    }

    public CatalogueInfo getCatalogue() {
        return catalogue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setResultTag(ResultTag resultTag) {
        this.resultTag = resultTag;
    }

    public String getCountry() {
        return country;
    }

    public String getContentId() {
        return contentId;
    }

    public String getPriceText() {
        return priceText;
    }

    public List<ProductResultPageSpecsList> getProductSpecs() {
        return productSpecs;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Returns -1 until setItemCount is called.
     */
    public int getItemCount() {
        return itemCount;
    }

    public String getQuery() {
        return query;
    }

    public ArrayList<SellerInfoModel> getSellerInfos() {
        return sellerInfos;
    }

    /**
     * Null until setSubResults is called; no empty list is created here.
     */
    public ArrayList<ResultPageModel> getSubResults() {
        return subResults;
    }

    public void setPlayerHelper(String playerHelper) {
        this.playerHelper = playerHelper;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setReportTagPrefix(String reportTagPrefix) {
        this.reportTagPrefix = reportTagPrefix;
    }

    public ImageBanner getImageBanner() {
        return imageBanner;
    }

    public String getDetailLabel() {
        return detailLabel;
    }

    public String getMarketLabel() {
        return marketLabel;
    }

    public ArrayList<Transactionbtn> getTransactionButtons() {
        return transactionButtons;
    }

    public void setOfferLabel(String offerLabel) {
        this.offerLabel = offerLabel;
    }

    public void setTagNames(ArrayList<String> tagNames) {
        this.tagNames = tagNames;
    }

    public String getShareTag() {
        return shareTag;
    }

    public ArrayList<ResultHighlight> getHighlights() {
        return highlights;
    }

    public ChartDetailItem getChartDetailItem() {
        return chartDetailItem;
    }

    public ArrayList<TxtButtonData> getTxtButtons() {
        return txtButtons;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setResultTags(ArrayList<ResultTag> resultTags) {
        this.resultTags = resultTags;
    }

    /**
     * Returns the live list created in the constructor. Adding to it is the only way to fill
     * rankList, and those additions persist in this model.
     */
    public ArrayList<Integer> getRankList() {
        return rankList;
    }

    public ArrayList<TabInfoData> getTabs() {
        return tabs;
    }

    public ResultImage getResultImage() {
        return resultImage;
    }

    /**
     * Returns null until setJsonArray is called, and otherwise the same array that was stored.
     */
    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public String getBannerTag() {
        return bannerTag;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public void setFeaturedVideo(FeaturedVideo featuredVideo) {
        this.featuredVideo = featuredVideo;
    }

    public void setOfferBanner(OfferBanner offerBanner) {
        this.offerBanner = offerBanner;
    }

    public void setPageHeading(String pageHeading) {
        this.pageHeading = pageHeading;
    }

    public ResultSection getResultSection() {
        return resultSection;
    }

    /**
     * Reads rawAddress, which is independent of the address field returned by getAddress.
     */
    public String getRawAddress() {
        return rawAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public ArrayList<Integer> getCountList() {
        return countList;
    }

    public void setJsonDetail(JSONObject jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public void setOffersData(OffersData offersData) {
        this.offersData = offersData;
    }

    public void setNewsBadge(String newsBadge) {
        this.newsBadge = newsBadge;
    }

    public String getPhone() {
        return phone;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    /**
     * Unboxes the stored Boolean. It returns false on a fresh instance, but throws
     * NullPointerException if setCheckedOut(null) was called.
     */
    public boolean isCheckedOut() {
        return checkedOut;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setStatusTiming(StatusTiming statusTiming) {
        this.statusTiming = statusTiming;
    }

    public void setHeaderLabel(String headerLabel) {
        this.headerLabel = headerLabel;
    }

    /**
     * Returns -1 until set, which stands for "no value" rather than zero ratings.
     */
    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Returns the text "0" until setDefaultCount replaces it.
     */
    public String getDefaultCount() {
        return defaultCount;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public void setHeadingTitle(String headingTitle) {
        this.headingTitle = headingTitle;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public String getRelatedLabel() {
        return relatedLabel;
    }

    /**
     * Returns false until setShortlisted(true), because the primitive field defaults to false.
     */
    public boolean isShortlisted() {
        return shortlisted;
    }

    public void setSearchBar(String searchBar) {
        this.searchBar = searchBar;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setHeaderSub(String headerSub) {
        this.headerSub = headerSub;
    }

    public String getVendorId() {
        return vendorId;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public String getSortOrderLabel() {
        return sortOrderLabel;
    }

    /**
     * A primitive, so this returns false for any instance where setOrgBusiness was never called.
     */
    public boolean isOrgBusiness() {
        return orgBusiness;
    }

    public void setSearchPageModel(SearchPageModel searchPageModel) {
        this.searchPageModel = searchPageModel;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public ResultTag getSecondaryTag() {
        return secondaryTag;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public ArrayList<ResultBadge> getResultBadges() {
        return resultBadges;
    }

    public void setShortlisted(boolean shortlisted) {
        this.shortlisted = shortlisted;
    }

    public void setPageNote(String pageNote) {
        this.pageNote = pageNote;
    }

    public void setHoursText(String hoursText) {
        this.hoursText = hoursText;
    }

    /**
     * Returns 0 for a fresh instance, unlike getColumnCount, which returns -1.
     */
    public int getLayoutCount() {
        return layoutCount;
    }

    public String getSellerTag() {
        return sellerTag;
    }

    public String getPriceNote() {
        return priceNote;
    }

    /**
     * Passing null restores the behaviour where getAddOnCart returns a new object on every call.
     */
    public void setAddOnCart(AddOnCartData addOnCart) {
        this.addOnCart = addOnCart;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getReferralId() {
        return referralId;
    }

    public LineFiveObject getLineFiveObject() {
        return lineFiveObject;
    }

    public String getBlockTag() {
        return blockTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGbpData(Gbpdata gbpData) {
        this.gbpData = gbpData;
    }

    public void setAreaLabel(String areaLabel) {
        this.areaLabel = areaLabel;
    }

    public void setBannerItem(Banner bannerItem) {
        this.bannerItem = bannerItem;
    }

    public String getRatingText() {
        return ratingText;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getLocality() {
        return locality;
    }

    /**
     * Overwrites the -1 marker. Storing -1 again makes the count read as unset.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show through
     * getSearchParams.
     */
    public void setSearchParams(List<SearchParam> searchParams) {
        this.searchParams = searchParams;
    }

    public ArrayList<String> getOptionList() {
        return optionList;
    }

    public String getAreaLanguage() {
        return areaLanguage;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setImageBanner(ImageBanner imageBanner) {
        this.imageBanner = imageBanner;
    }

    public void setOrgBusiness(boolean orgBusiness) {
        this.orgBusiness = orgBusiness;
    }

    public void setSearchSource(String searchSource) {
        this.searchSource = searchSource;
    }

    /**
     * Passing null returns the field to its initial null state.
     */
    public void setVerticalData(ArrayList<VerticalDataBean> verticalData) {
        this.verticalData = verticalData;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    /**
     * Returns 0 for a fresh instance, because no -1 marker is used for this field.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public String getItemsCount() {
        return itemsCount;
    }

    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public SectionStyle getSectionStyle() {
        return sectionStyle;
    }

    public String getSubtitleLine() {
        return subtitleLine;
    }

    /**
     * Returns the boxed value. Callers that unbox it must expect null if null was ever set.
     */
    public Boolean getWishlistFlag() {
        return wishlistFlag;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setActionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    public String getWarrantyText() {
        return warrantyText;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public String getLastRevisionId() {
        return lastRevisionId;
    }

    public void setResultSection(ResultSection resultSection) {
        this.resultSection = resultSection;
    }

    /**
     * Keeps the caller's JSONObject, not a copy, so both sides see later changes made through
     * either reference.
     */
    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getEmail() {
        return email;
    }

    public BdWithQue getBdParams() {
        return bdParams;
    }

    public String getShippingMode() {
        return shippingMode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    /**
     * Accepts null, but isCheckedOut cannot unbox null and will throw afterwards. Pass
     * Boolean.TRUE or Boolean.FALSE.
     */
    public void setCheckedOut(Boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    public String getTopFilter() {
        return topFilter;
    }

    public String getSectionHeading() {
        return sectionHeading;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Replaces the -1 default. Zero is stored as a real count.
     */
    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBannerLabel(String bannerLabel) {
        this.bannerLabel = bannerLabel;
    }

    public String getContactLabel() {
        return contactLabel;
    }

    public ArrayList<MarketPlaceResultPageListModel> getMarketItems() {
        return marketItems;
    }

    public ArrayList<MarketPlaceResultPageListModel> getResults() {
        return getMarketItems();
    }

    /** The catalogue, read as the row's images: base URLs, image count and images. */
    public CatalogueInfo getImageInfo() {
        return getCatalogue();
    }

    /** The row's "attr_data": node1 and node2 are the offer line's two parts. */
    public SearchPageModel getOfferNode() {
        return getAttrData();
    }

    public ResultPageData.Phones getContact() {
        return getPhoneNumbers();
    }

    public ResultTag getResultTag() {
        return resultTag;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<String> getFilterTags() {
        return filterTags;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setHighlights(ArrayList<ResultHighlight> highlights) {
        this.highlights = highlights;
    }

    public void setBusinessListings(ArrayList<BusinessListing> businessListings) {
        this.businessListings = businessListings;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    /**
     * Returns the empty string set in the constructor until setDefaultText stores something else.
     */
    public String getDefaultText() {
        return defaultText;
    }

    public String getReportTagPrefix() {
        return reportTagPrefix;
    }

    public void setSecondaryTag(ResultTag secondaryTag) {
        this.secondaryTag = secondaryTag;
    }

    public void setTabs(ArrayList<TabInfoData> tabs) {
        this.tabs = tabs;
    }

    /**
     * Replaces the constructor's empty list with the caller's list, or with null if null is
     * passed.
     */
    public void setPriceBreakups(List<PriceBreakup> priceBreakups) {
        this.priceBreakups = priceBreakups;
    }

    public void setCategorySliders(ArrayList<CategorySliderModel> categorySliders) {
        this.categorySliders = categorySliders;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getItemBadge() {
        return itemBadge;
    }

    public ArrayList<String> getTagNames() {
        return tagNames;
    }

    /**
     * Any int is stored. Unlike the -1 fields, this one has no "unset" value apart from its 0
     * default.
     */
    public void setLayoutCount(int layoutCount) {
        this.layoutCount = layoutCount;
    }

    /**
     * Stores the count directly, so 0 here cannot be told apart from the default.
     */
    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public void setPriceData(PriceData priceData) {
        this.priceData = priceData;
    }

    public void setSliderImage(SliderImage sliderImage) {
        this.sliderImage = sliderImage;
    }

    // No-op handlers: the passed values are not stored.
    public void onBuyOnline(BuyOnline buyOnline) {

    }

    /**
     * The label argument is ignored, so tagLabel and every other field stay as they were.
     */
    public void onTagClick(String label) {

    }

    public void onMoreClick(String url) {

    }

    /**
     * The phone argument only shares the field's name. getPhone still returns whatever setPhone
     * last stored.
     */
    public void onCallClick(String phone) {
    }

    public void onLocationClick(String url) {
    }

    public void onSearchClick(String url) {

    }

    public void onOpenDetail(String url) {
    }

    /**
     * Leaves the sortOrder field unchanged. Only setSortOrder writes it.
     */
    public void onTabSelected(String sortOrder) {

    }

    public void onSelectItem(String id) {
    }

    /**
     * Returns at once whatever filter text is given, including null.
     */
    public void onRefresh(String filter) {
    }

    public void onDismiss(String context) {

    }

    /**
     * Ignores count. A null Integer is never unboxed here, so passing null is harmless.
     */
    public void onCountChange(Integer count) {
    }

    /**
     * The filter text is dropped, so filterItems and filterTags keep their current contents.
     */
    public void onFilterChange(String filter) {
    }

    /**
     * Does not touch addOnCart, so getAddOnCart behaves the same after this call.
     */
    public void onAddToCart(AddToCartData addToCartData) {

    }

    /**
     * Leaves both sortOrder and sortOrderLabel unchanged, whatever value is given.
     */
    public void onSortChange(String filter) {

    }

    public void onLinkClick(String url) {
    }

    public void onShareClick(String filter) {
    }

    /**
     * The HotKeyItem is not inspected, so passing null has no effect.
     */
    public void onHotKey(HotKeyItem hotKeyItem) {

    }

    public void onBannerClick(String url) {
    }

    public void onItemClick(String url) {
    }

    /**
     * Does not update pageIndex. getPageIndex keeps returning the last value stored by
     * setPageIndex.
     */
    public void onPositionChange(int pos) {
    }

    /**
     * The Prefilldata argument is never read, so any value, including null, is accepted.
     */
    public void onPrefill(Prefilldata feedback) {
    }

    public void setOrigImage(String origImage) {
        this.origImage = origImage;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public void setLat(String latitude) {
        setLatitude(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLon(String longitude) {
        setLongitude(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setCompRating(String rating) {
        setRating(rating);
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setRateThis(String rateThis) {
        this.rateThis = rateThis;
    }

    public void setMapPointer(String mapPointer) {
        this.mapPointer = mapPointer;
    }

    public void setOpString(String opString) {
        this.opString = opString;
    }

    /** The row's area, also the one getAreaName reads. */
    public void setArea(String area) {
        this.area = area;
        this.areaName = area;
    }

    public void setOpenNow(int openNow) {
        this.openNow = openNow;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVNumber(String vNumber) {
        this.vNumber = vNumber;
    }

    public void setTotalReviews(String totalReviews) {
        this.totalReviews = totalReviews;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCanCall(String canCall) {
        this.canCall = canCall;
    }

    public void setLineFive(String lineFive) {
        this.lineFive = lineFive;
    }

    public void setLineFiveColor(String lineFiveColor) {
        this.lineFiveColor = lineFiveColor;
    }

    public void setNewAdd(String newAdd) {
        this.newAdd = newAdd;
    }

    public void setNewAddColor(String newAddColor) {
        this.newAddColor = newAddColor;
    }

    public void setDisBold(String disBold) {
        this.disBold = disBold;
    }

    public void setVerticalName(String verticalName) {
        this.verticalName = verticalName;
    }

    public String getVerticalName() {
        return verticalName;
    }

    public void setActionUrls(ArrayList<SearchParam> actionUrls) {
        this.actionUrls = actionUrls;
    }

    public void setTotJdReviews(String totJdReviews) {
        this.totJdReviews = totJdReviews;
    }

    public void setAttrData(SearchPageModel value) {
        setSearchPageModel(value);
    }

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    public Integer getFavoriteFlag() {
        return favFlag;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setDiscountOffer(String discountOffer) {
        this.discountOffer = discountOffer;
    }

    public void setJadooPic(String jadooPic) {
        this.jadooPic = jadooPic;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVerified() {
        return verified;
    }

    public String getRating() {
        return rating;
    }

    public ResultPageData.Phones getPhoneNumbers() {
        return phones;
    }

    public String getDocId() {
        return docId;
    }

    public String getProductId() {
        return getPid();
    }

    public String getPid() {
        return pid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCallSource() {
        return callSource;
    }

    public String getTrackingData() {
        return trackingData;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getShowCall() {
        return getCallEnabled();
    }

    public String getCallEnabled() {
        return canCall;
    }

    public ResultPageData.PriceNode getPriceInfo() {
        return getPriceNode();
    }

    public ResultPageData.PriceNode getPriceNode() {
        return priceNode;
    }

    public String getMrp() {
        return mrp;
    }

    public String getBestPriceLink() {
        return bestPriceLink;
    }

    public List<ProductResultPageSpecsList> getSpecs() {
        return getProductSpecs();
    }

    public VideoItem getVideoInfo() {
        return getVideoItem();
    }

    public VideoItem getVideoData() {
        return getVideoItem();
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getArea() {
        return area;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ArrayList<ResultTag> getTags() {
        return getResultTags();
    }

    public String getBadgeFlag() {
        return badgeFlag;
    }

    public String getDisplayName() {
        return displayCompName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /** The product id: its callers send it as the pid (shopEnid, "/pid-"). */
    public String getCityDisplayName() {
        return getPid();
    }

    public void setNcatId(String nationalCatId) {
        setNationalCatId(nationalCatId);
    }

    public void setNationalCatId(String nationalCatId) {
        this.nationalCatId = nationalCatId;
    }

    public void setNewAddressLn(String newAddressLn) {
        this.newAddressLn = newAddressLn;
    }

    public void setPdg(String pdg) {
        this.pdg = pdg;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setNameLn(String nameLn) {
        this.nameLn = nameLn;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public void setPSeparator(String pSeparator) {
        this.pSeparator = pSeparator;
    }

    public void setRfqLink(String rfqLink) {
        this.rfqLink = rfqLink;
    }

    public void setAskMobile(String askMobile) {
        this.askMobile = askMobile;
    }

    public void setPeOffer(String peOffer) {
        this.peOffer = peOffer;
    }

    public String getListingType() {
        return listingType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRelatedSearchId() {
        return relatedSearchId;
    }

    public SearchPageModel getHeader() {
        return getSearchPageModel();
    }

    public void setNameLine(String nameLn) {
        setNameLn(nameLn);
    }

    public void setAddressLine(String value) {
        setAddress(value);
    }

    public void setVThumb(String vThumb) {
        this.vThumb = vThumb;
    }

    public void setFollowing(String followStatus) {
        setFollowStatus(followStatus);
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public void setCallALocation(String callALocation) {
        this.callALocation = callALocation;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSellerCountText(String moreSellerText) {
        setMoreSellersTxt(moreSellerText);
    }

    public void setMoreSellersTxt(String moreSellerText) {
        this.moreSellerText = moreSellerText;
    }

    public void setWpUrl(String wpUrl) {
        this.wpUrl = wpUrl;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public void setMoqUnit(String moqUnit) {
        this.moqUnit = moqUnit;
    }

    public void setCompName(String companyName) {
        setCompanyName(companyName);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
        this.specsText = specs;
    }

    public void setSmsEmailLink(String smsEmailLink) {
        this.smsEmailLink = smsEmailLink;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNoPrice(String noPrice) {
        this.noPrice = noPrice;
    }

    public String getVerticalKey() {
        return getVerticalName();
    }

    public void setVerticalActions(ArrayList<SearchParam> actionUrls) {
        setActionUrls(actionUrls);
    }

    public void setViewChange(ArrayList<Integer> viewChange) {
        this.viewChange = viewChange;
    }

    public void setDetailImages(ArrayList<String> dImages) {
        setDImages(dImages);
    }

    public void setDImages(ArrayList<String> dImages) {
        this.dImages = dImages;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public void setVideoNode(VideoItem value) {
        setVideoItem(value);
    }

    public void setTabDetails(ArrayList<String> tabDetails) {
        this.tabDetails = tabDetails;
    }

    public void setCarryForward(ArrayList<String> carryForward) {
        this.carryForward = carryForward;
    }

    public String getCity() {
        return city;
    }

    /** The row's own name (the column rows' "name"): the product name on a product card. */
    public String getBusinessName() {
        return name;
    }

    public String getNationalCatId() {
        return nationalCatId;
    }

    public String getSearchKeyword() {
        return searchKey;
    }

    public String getCallLink() {
        return callLink;
    }

    public String getProductName() {
        return productName;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    public String getSmsEmailLink() {
        return smsEmailLink;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public String getVerifiedFlag() {
        return getVerified();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public ArrayList<String> getTabDetails() {
        return tabDetails;
    }

    public String getSearchReferralType() {
        return getReferralType();
    }

    public String getReferralType() {
        return referralType;
    }

    public String getSlug() {
        return slug;
    }

    public void setAddressLn(String addressLn) {
        this.addressLn = addressLn;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setPDesc(String pdesc) {
        setPdesc(pdesc);
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public void setPDescText(String pdescText) {
        setPdescText(pdescText);
    }

    public void setPdescText(String pdescText) {
        this.pdescText = pdescText;
    }

    public void setPharmacyData(ActionButton value) {
        setActionButton(value);
    }

    public void setVerticalDataJson(JSONArray verticalDataArray) {
        setVerticalDataArray(verticalDataArray);
    }

    public void setVerticalDataArray(JSONArray verticalDataArray) {
        this.verticalDataArray = verticalDataArray;
    }

    public void setVidNode(VideoItem value) {
        setVideoItem(value);
    }

    public void setSpecsList(List<ProductResultPageSpecsList> value) {
        setProductSpecs(value);
    }

    public void setShareDtUrl(String shareUrl) {
        setShareUrl(shareUrl);
    }

    public String getPincode() {
        return getSpinCode();
    }

    public String getSpinCode() {
        return spinCode;
    }

    public String getTrackingSource() {
        return trackingSource;
    }

    public String getShopEnid() {
        return shopEnid;
    }

    public String getHidePrice() {
        return hidePrice;
    }

    public ResultPageData.Phones getContactNumbers() {
        return getPhoneNumbers();
    }

    public String getRedirectLink() {
        return getRedirectUrl();
    }

    public String getRedirectUrl() {
        return redirectionUrl;
    }

    public List<ProductResultPageSpecsList> getSpecsList() {
        return getProductSpecs();
    }

    public String getTagline() {
        return tagline;
    }

    public ResultPageData.Phones getContactInfo() {
        return getPhoneNumbers();
    }

    public String getSmsLinkFlag() {
        return smsLinkFlag;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getListingId() {
        return getDocId();
    }

    public VideoItem getVideo() {
        return getVideoItem();
    }

    public String getCatalogueId() {
        return getCatalogId();
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getContractId() {
        return contractId;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getCallFlag() {
        return callFlag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTrackingInfo() {
        return getTrackingData();
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public String getBestPriceFlag() {
        return bestPriceFlag;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getLeadFlag() {
        return leadFlag;
    }

    public ArrayList<String> getCarryForwardList() {
        return carryForward;
    }

    public ResultPageData.Gallery getMediaInfo() {
        return getImageGallery();
    }

    public ResultPageData.Gallery getImageGallery() {
        return gallery;
    }

    public String getTrackingJson() {
        return trackingJson;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public ResultPageData.Offer getOffer() {
        return offer;
    }

    public String getSubArea() {
        return subArea;
    }

    public String getLeadInfo() {
        return leadInfo;
    }

    public String getExtraJson() {
        return extraJson;
    }

    /** The extra JSON as an object; empty when it is missing or not JSON. */
    public JSONObject getExtraJsonObject() {
        try {
            return new JSONObject(extraJson);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getImage() {
        return image;
    }

    public String getRatingCountText() {
        return ratingCountText;
    }

    public String getMcatFlag() {
        return mcatFlag;
    }

    public String getTagText() {
        return tagText;
    }

    public ResultPageData.Review getReviewSummary() {
        return getReview();
    }

    public ResultPageData.Review getReview() {
        return review;
    }

    public void setSearchReferral(String searchReferrer) {
        setSearchReferrer(searchReferrer);
    }

    public void setSearchReferrer(String searchReferrer) {
        this.searchReferrer = searchReferrer;
    }

    public String getDisplayType() {
        return getImpressionStatus();
    }

    public String getImpressionStatus() {
        return impressionStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LineFiveObject getInfo() {
        return getLineFiveObject();
    }

    public String getAreaLn() {
        return areaLn;
    }

    public String getRateCount() {
        return getTotalRating();
    }

    public String getTotalRating() {
        return totalReviews;
    }

    public String getSearchReferrer() {
        return searchReferrer;
    }

    public ArrayList<ResultPageMessageModel> getMessageList() {
        return getResultMessages();
    }

    public String getSearchReferral() {
        return getSearchReferrer();
    }

    public Gbpdata getGbpdata() {
        return getGbpData();
    }

    public SearchPageModel getAttrData() {
        return getSearchPageModel();
    }

    public String getLinefivecolor() {
        return lineFiveColor;
    }

    public String getLinefive() {
        return lineFive;
    }

    public String getOrigImageTag() {
        return getOrig_image_tag();
    }

    public String getOrig_image_tag() {
        return origImageTag;
    }

    public ArrayList<ResultHighlight> getQuickInfoTaglist() {
        return getHighlightList();
    }

    public String getPrimaryAddress() {
        return newAddress;
    }

    public String getSecondaryAddress() {
        return getAltArea();
    }

    public String getAltArea() {
        return altArea;
    }

    public ArrayList<ResultTag> getTag() {
        return getResultTags();
    }

    public ArrayList<ResultHighlight> getInfoArrayList() {
        return getHighlights();
    }

    public String getLeadName() {
        return leadName;
    }

    public String getCname() {
        return getCompanyName();
    }

    public String getCatId() {
        return catId;
    }

    public String getDs() {
        return ds;
    }

    public ActionInfo getAn() {
        return getActionInfo();
    }

    public String getFlag() {
        return flag;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getSearchreferral() {
        return getSearchReferrer();
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getContractName() {
        return getCompanyName();
    }

    public String getOwnerFlag() {
        return ownerFlag;
    }

    public String getPremiumFlag() {
        return premiumFlag;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public String getRateFlag() {
        return rateFlag;
    }

    public String getSelectedArea() {
        return selectedArea;
    }

    public String getNameln() {
        return nameLn;
    }

    public String getArealn() {
        return getAreaLn();
    }

    public String getRateColor() {
        return rateColor;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getLeadId() {
        return leadId;
    }

    public String getLeadType() {
        return leadType;
    }

    public String getLeadSubType() {
        return leadSubType;
    }

    public String getWebRedirection() {
        return webRedirection;
    }

    public String getExternalWebRedirection() {
        return externalWebRedirection;
    }

    public String getTabRedirection() {
        return tabRedirection;
    }

    public ResultPageData.Gallery getImages() {
        return getImageGallery();
    }

    public String getCallalocation() {
        return getCallLocation();
    }

    public String getCallLocation() {
        return callALocation;
    }

    public String getDocid() {
        return getDocId();
    }

    public String getSearchid() {
        return getSearchId();
    }

    public String getPstatus() {
        return getPaidStatus();
    }

    public String getAskMobile() {
        return askMobile;
    }

    public String getBd_paramsObject() {
        return bdParamsText;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public String getBrandName() {
        return getCompanyName();
    }

    public ImageBanner getJdpayObj() {
        return getImageBanner();
    }

    public String getCompVerified() {
        return getVerified();
    }

    public String getCompRating() {
        return getRating();
    }

    public String getTotalReviews() {
        return getTotalRating();
    }

    public ArrayList<HotelPriceData> getmHoteldetails() {
        return getHotelPriceList();
    }

    public ArrayList<HotelPriceData> getHotelPriceList() {
        return hotelPriceList;
    }

    public ResultTag getSptag() {
        return getResultTag();
    }

    public TimingStatus getOpStringde() {
        return opStatus;
    }

    public ResultPageData.FriendRating getFriendRating() {
        return friendRating;
    }

    public String getAlternateAddress() {
        return getAltArea();
    }

    public String getCallStatus() {
        return callStatus;
    }

    public ResultPageData.Announcement getAnnouncement() {
        return announcement;
    }

    public ResultPageData.Link getSortOrder2() {
        return getUpiData();
    }

    public ResultPageData.Link getUpiData() {
        return upiData;
    }

    public String getDataCity() {
        return dataCity;
    }

    public void setPositionFlag(String positionFlag) {
        this.positionFlag = positionFlag;
    }

    public String getContractCode() {
        return contractCode;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getPaymentJson() {
        return paymentJson;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

    public void setLineFiveRaw(String lineFiveRaw) {
        setLineFive(lineFiveRaw);
    }

    public void setPriceSeparator(String priceSeparator) {
        setPSeparator(priceSeparator);
    }

    public void setProductDesc(String productDesc) {
        setPdesc(productDesc);
    }

    public void setProductDescText(String productDescText) {
        setPdescText(productDescText);
    }

    public String getSearchTerm() {
        return getSearchQuery();
    }

    public String getPidFlag() {
        return pidFlag;
    }

    public String getPriceRequestFlag() {
        return priceRequestFlag;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public void setShareJson(String shareJson) {
        this.shareJson = shareJson;
    }

    public void setCallText(String callText) {
        this.callText = callText;
    }

    public void setSellerCntText(String sellerCntText) {
        setSellerCountText(sellerCntText);
    }

    public void setCompNameAlt(String compNameAlt) {
        this.compNameAlt = compNameAlt;
    }

    public String getShareJson() {
        return shareJson;
    }

    public String getContactText() {
        return contactText;
    }

    public String getBdFlag() {
        return bdFlag;
    }

    public String getEnquiryFlag() {
        return enquiryFlag;
    }

    public String getFeeText() {
        return feeText;
    }

    public String getEnquiryLink() {
        return enquiryLink;
    }

    public String getHidePriceFlag() {
        return hidePriceFlag;
    }

    public String getPayStatus() {
        return getPstatus();
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getCityCode() {
        return getDataCity();
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public String getTrackingExtra() {
        return trackingExtra;
    }

    public String getCallDisconLink() {
        return callDisconLink;
    }

    public String getDirectCallNumber() {
        return directCallNumber;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getBestPriceButtonText() {
        return bestPriceButtonText;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getExtraOffer() {
        return extraOffer;
    }

    public String getResultRank() {
        return resultRank;
    }

    public String getCampaignParams() {
        return campaignParams;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getLeadSubSource() {
        return leadSubSource;
    }

    public String getContractType() {
        return contractType;
    }

    public String getLeadPage() {
        return leadPage;
    }

    public String getLeadSection() {
        return leadSection;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getPrimaryTrackingFlag() {
        return primaryTrackingFlag;
    }

    public void setPrimaryTrackingFlag(String primaryTrackingFlag) {
        this.primaryTrackingFlag = primaryTrackingFlag;
    }

    public String getSecondaryTrackingFlag() {
        return secondaryTrackingFlag;
    }

    public void setSecondaryTrackingFlag(String secondaryTrackingFlag) {
        this.secondaryTrackingFlag = secondaryTrackingFlag;
    }

    public String getRegionalName() {
        return regionalName;
    }

    public String getRegionalPhone() {
        return regionalPhone;
    }

    public String getRibbonFlag() {
        return ribbonFlag;
    }

    public String getDetailLinkFlag() {
        return detailLinkFlag;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVegFlag() {
        return vegFlag;
    }

    public String getUserRatedText() {
        return userRatedText;
    }

    public String getUserRatedAltText() {
        return userRatedAltText;
    }

    public String getFooterNote() {
        return footerNote;
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public String getPrices() {
        return prices;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public String getLat() {
        return getLatitude();
    }

    public String getLon() {
        return getLongitude();
    }

    public String getCallAllocation() {
        return getCallalocation();
    }

    public String getNoPrice() {
        return noPrice;
    }

    public String getMapPointer() {
        return mapPointer;
    }

    public void setDisplayName(String displayName) {
        this.displayCompName = displayName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ArrayList<TxtButtonData> getTxnButtons() {
        return getTxtButtons();
    }

    public ArrayList<String> getCarryForward() {
        return carryForward;
    }

    public CatalogueInfo getCatalogueInfo() {
        return getCatalogue();
    }

    public ArrayList<ResultHighlight> getInfoList() {
        return getHighlights();
    }

    public JSONArray getVerticalJson() {
        return verticalDataArray;
    }

    public void setVerticalDataRaw(JSONArray verticalDataRaw) {
        this.verticalDataArray = verticalDataRaw;
    }

    public String getImageCount() {
        return photoCount;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public String getPriceRequestData() {
        return priceRequestData;
    }

    public String getCategoryTag() {
        return categoryTag;
    }

    public String getCatalogueFlag() {
        return catalogFlag;
    }

    public void setCatalogFlag(String catalogFlag) {
        this.catalogFlag = catalogFlag;
    }

    public String getJdpayUrl() {
        return jdpayUrl;
    }

    public String getBookingFlag() {
        return bookingFlag;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public boolean isVerified() {
        return "1".equals(getVerified());
    }

    public String getFullAddress() {
        return getAddress();
    }

    public ArrayList<String> getmImagelist() {
        return getImageList();
    }

    public ArrayList<String> getImageList() {
        return dImages;
    }

    public VideoItem getVideoDetails() {
        return getVideoItem();
    }

    public String getSharedt_url() {
        return getShareUrl();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getNameLn() {
        return getNameln();
    }

    public String getPhotocnt() {
        return photoCount;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public ArrayList<String> getDimages_tag() {
        return dImagesTag;
    }

    public void setDImagesTag(ArrayList<String> dImagesTag) {
        this.dImagesTag = dImagesTag;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /** The seller's extra-offer line under the price (discount_txt). */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public ArrayList<String> getMarketplaceattrdata() {
        return marketplaceattrdata;
    }

    public void setMarketplaceattrdata(ArrayList<String> marketplaceattrdata) {
        this.marketplaceattrdata = marketplaceattrdata;
    }

    public String getDirectBookFlag() {
        return directBookFlag;
    }

    public String getDirectPayFlag() {
        return directPayFlag;
    }

    public String getPaymentFlag() {
        return paymentFlag;
    }

    public String getPriorityFlag() {
        return priorityFlag;
    }

    public String getTabFlag() {
        return tabFlag;
    }

    public String getStarRating() {
        return getRating();
    }

    public String getSearchIdValue() {
        return getSearchId();
    }

    public String getDisplayNumber() {
        return vNumber;
    }

    public VideoItem getmVideoData() {
        return getVideoItem();
    }

    public JSONObject getPopulateAddToCartData() {
        return addToCartPrefill;
    }

    public void setAddToCartPrefill(JSONObject addToCartPrefill) {
        this.addToCartPrefill = addToCartPrefill;
    }

    public JSONObject getPopulateBuyNow() {
        return buyNowPrefill;
    }

    public void setBuyNowPrefill(JSONObject buyNowPrefill) {
        this.buyNowPrefill = buyNowPrefill;
    }

    /** For vendorType 2 the MRP shown comes from the product, not the seller. */
    public int getVendorType() {
        return vendorType;
    }

    public void setSpinCode(String spinCode) {
        this.spinCode = spinCode;
    }

    public void setPincode(String spinCode) {
        setSpinCode(spinCode);
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    // Marketplace vendor fields (mp.php vendor list, filled in MpRepository.parseVendors).
    private String landmark;
    private String cimg;
    private int buyBox;
    private int isAddToCart;
    private String count;
    private String quantity;
    private ResultPageData.Offer offerInfo;
    private ResultPageData.Offer offerBadge;
    /** Text such as "Already Availed" on a result, or "1" when a vendor can take the order. */
    private String availability;
    private String itemType;
    private int footerType;

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public void setBuyBox(int buyBox) {
        this.buyBox = buyBox;
    }

    public void setIsAddToCart(int isAddToCart) {
        this.isAddToCart = isAddToCart;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public ResultPageData.Offer getOfferInfo() {
        return offerInfo;
    }

    public ResultPageData.Offer getOfferBadge() {
        return offerBadge;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    /** "2" marks a best-deal vendor. */
    public String getItemType() {
        return itemType;
    }

    /** 2 shows the server's footer text on the price sheet's button. */
    public int getFooterType() {
        return footerType;
    }

    /** The product's specifications as one text ("specs"). */
    private String specsText;
    private ResultPageData.Stats stats;
    /** The business tag of a shopping row: text, colours and an optional image. */
    private ResultTag businessTag;
    /** Tags of the verified suppliers of a shopping row. */
    private ArrayList<ResultTag> verifiedSuppliers;
    private ResultPageData.Overlay imageOverlay;

    public String getSpecsText() {
        return specsText;
    }

    public ResultPageData.Stats getStats() {
        return stats;
    }

    /** The like state and count, kept with the listing's other counts. */
    public ResultPageData.Stats getLikeInfo() {
        return getStats();
    }

    public ResultTag getBusinessTag() {
        return businessTag;
    }

    public ArrayList<ResultTag> getVerifiedSuppliers() {
        return verifiedSuppliers;
    }

    public ResultPageData.Overlay getImageOverlay() {
        return imageOverlay;
    }

    /** The text buttons under the name the shopping rows use. */
    public ArrayList<TxtButtonData> getButtonStyles() {
        return getTxtButtons();
    }
}
