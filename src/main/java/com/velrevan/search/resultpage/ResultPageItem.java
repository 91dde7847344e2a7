/*
 * Carries one row of a search result list and, through its many optional fields, every kind of
 * card the result screens draw: business listings, B2B product rows, cinema rows, ad groups with
 * nested rows, and filter and banner rows. Nearly every field is a plain nullable slot with a
 * getter or a setter. Many members are aliases that read or write the same field under another
 * name, so a value set through one name shows through all of its aliases. The ResultPageData
 * constructor copies a hand-parsed row into these fields, and getPhoneList derives a list of
 * single numbers from the stored phones.
 */
package com.velrevan.search.resultpage;

import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.jdmart.JdMartForm;
import com.velrevan.search.jdmart.model.BdWithQue;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.movieresultpage.model.ShowTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ResultPageItem implements Serializable {

    private static final long serialVersionUID = 3692935649633614485L;

    /**
     * Written by both setLineFive(LineFiveObject) and setLineFiveObject, and read by getLineFive,
     * getLineFiveObject and getInfo; setLineFive(String) goes to lineFiveText instead.
     */
    private LineFiveObject lineFive;

    /**
     * Written by setActions and setActionButtons.
     */
    private List<ActionButton> actions = null;
    /**
     * Shared by setVerticalData, setVerticalDataBeans and setVerticalDataList, and read by
     * getVerticalData, getVerticals and getVerticalDataList; the JSON form is kept apart in
     * verticalDataArray.
     */
    private ArrayList<VerticalDataBean> verticalData = null;
    /**
     * A boxed Boolean that isFlagged unboxes, so after setFlagged(null) that call throws
     * NullPointerException.
     */
    private Boolean flagged = false;
    /**
     * Written by setLabels, setAttrData and setAttributes, and read by getLabels, getNodeData and
     * getShortAddress.
     */
    private ResultPageLabels labels;
    private List<ListingDetails> listings;
    /**
     * position and selectedIndex both start at -1, which keeps the unset state apart from index 0.
     */
    private int position = -1;
    private int selectedIndex = -1;
    private ResultSummary summary;
    /**
     * The page number is held as text and starts at "0"; query starts as an empty string rather
     * than null.
     */
    private String page = "0";
    private String query = "";
    /**
     * Written by setFilters and setCatalogue, and read by getFilters, getCarousel and
     * getImageOptions.
     */
    private ResultPageFilters filters;
    private String sortKey;
    private String sortOrder;
    private String viewType;
    private String category;
    private ResultPageBanner banner;
    private Integer count;
    private VideoItem videoItem;
    private String title;
    private String chipText;
    private ArrayList<CarouselItem2> carouselItems;
    private String searchQuery;
    private String note;
    private String tagline;
    /**
     * setShowList fills this with a new ArrayList built from whatever List it is given.
     */
    private ArrayList<ShowTime> showTimes;
    /**
     * A list separate from productSpecs, which setSpecsList, setProductSpecs and the
     * ResultPageData constructor write.
     */
    private List<ProductResultPageSpecsList> specs;

    public VideoItem getVideoItem(){
        return videoItem;

    }

    public void setVideoItem(VideoItem v) {
        videoItem = v;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private String type;
    private String id;
    private String name;
    private String url;
    private String displayName;
    /**
     * Read through both getVerified and getVerifiedFlag.
     */
    private String verified;
    private String imageUrl;
    private String promo;
    private String ratingText;
    private String subtitle;
    private String phone;
    private String website;
    private String sponsor;

    private String code;
    private String badge;
    private String badgeText;
    private String address;
    private String timing;
    private String region;
    private ArrayList<String> tags;
    private String openTime;
    private String extraInfo;
    private String offerText;
    private String buttonText;
    /**
     * Also written by setCompRating and directly by the ResultPageData constructor.
     */
    private String rating;
    private String claimed;
    /**
     * Primitive, so it reads false until setOpen runs; openNow is a separate int that setOpenNow
     * writes.
     */
    private boolean open;
    /**
     * Written by setFilterOption and its six aliases setAnOffer, setAnOption, setAnFilter,
     * setAnData, setAnInfo and setFilter, and read by getFilterOption and getContact.
     */
    private FilterOption filterOption;
    private String distance;
    private String pageTitle;
    private String tabPosition;
    private String tabName;
    private String sourceTag;

    private String hint;
    private String description;
    private String distance1;
    private String distance2;
    private String playPosition;
    private String label;
    private String url1;

    private String position1;

    private PharmacyData pharmacy;

    private PaymentOption paymentOption;

    /**
     * Nested rows of this same type, so one row can hold a pager of rows; setAdItems and
     * setSubItems write it, and getSubItems and getNestedItems read it.
     */
    private ArrayList<ResultPageItem> subItems;

    /**
     * A raw JSON array kept as given; it is not the verticalDataArray that setVerticalDataJson
     * fills.
     */
    private JSONArray jsonArray;

    private ArrayList<Integer> indices;
    private String imagePath;
    private String filterValue;
    private String selector;
    private String filterJson;
    private String buttonUrl;
    private RateCard rateCard;
    private String mapUrl;

    public ArrayList<Integer> getIndices() {
        return indices;
    }

    public void setIndices(ArrayList<Integer> indices) {
        this.indices = indices;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }


    public LineFiveObject getLineFive() {
        return lineFive;
    }

    public void setLineFive(LineFiveObject lineFive) {
        this.lineFive = lineFive;
    }

    /** The "linefive" text of a row, as the list parsers read it. */
    public void setLineFive(String lineFive) {
        setLineFiveText(lineFive);
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public String getPosition1() {
        return position1;
    }

    public void setPosition1(String position1) {
        this.position1 = position1;
    }

    public ArrayList<ResultPageItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(ArrayList<ResultPageItem> subItems) {
        this.subItems = subItems;
    }


    public void setPharmacy(PharmacyData pharmacy) {
        this.pharmacy = pharmacy;
    }

    public PharmacyData getPharmacy() {
        return pharmacy;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public RateCard getRateCard() {
        return rateCard;
    }

    public void setRateCard(RateCard rateCard) {
        this.rateCard = rateCard;
    }


    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo1) {
        this.promo = promo1;
    }

    public String getFilterJson() {
        return filterJson;
    }

    public void setFilterJson(String filterJson1) {
        this.filterJson = filterJson1;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(PaymentOption paymentOption) {
        this.paymentOption = paymentOption;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }

    private String contentImageUrl;


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(String playPosition) {
        this.playPosition = playPosition;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }


    public String getName() {
        return name;
    }

    public void setName(String name1) {
        this.name = name1;
    }


    private String priceText;

    public void setChipText(String chipText) {
        this.chipText = chipText;
    }

    public String getChipText() {
        return chipText;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText1) {
        this.priceText = priceText1;
    }


    /**
     * Leaves each field at its declared default, for example position, selectedIndex and dealPos
     * at -1, page at "0" and flagged at false.
     */
    public ResultPageItem() {
        new HashMap<String, Object>();
    }

    /**
     * A pager card made from a hand-parsed result row (the grouped rows of B2bResultFragment):
     * the members ResultCardPagerAdapter shows and calls with.
     */
    public ResultPageItem(ResultPageData row) {
        // Copies the row field by field. Values that go through setters land in the same fields as
        // those setters' aliases: setSpecsList writes productSpecs and setVerticalData writes
        // verticalData.
        setDocId(row.getDocId());
        setName(row.getName());
        setDisplayName(row.getDisplayName());
        setDescription(row.getDescription());
        setSubtitle(row.getSubtitle());
        setThumbnail(row.getThumbnail());
        setArea(row.getArea());
        setCity(row.getCity());
        setNationalCatId(row.getNationalCatId());
        setPaidStatus(row.getPaidStatus());
        setVerified(row.getVerified());
        setAskMobile(row.getAskMobile());
        setSmsEmailLink(row.getSmsEmailLink());
        // Stored in phones, which getPhoneList later splits into single numbers.
        setPhoneNumbers(row.getPhoneNumbers());
        setVerticalData(row.getVerticalData());
        // From here on the values are written straight into fields. getPriceNode, getExtraText,
        // getCallEnabled, getCallLink and getRedirectUrl read them back, and canCall is the same
        // field that setCanCall writes.
        priceNode = row.getPriceNode();
        extraText = row.getExtraText();
        canCall = row.getCallEnabled();
        callLink = row.getCallLink();
        // getRedirectLink and getRedirectUrl both return this value.
        redirectionUrl = row.getRedirectLink();
        // the grid cards of the catalogue pages (CatalogueGridAdapter) also read these
        setAddress(row.getAddress());
        setSpecsList(row.getSpecsList());
        setVideoItem(row.getVideoItem());
        // addressText is a field apart from address, which setAddress filled just above; cards
        // that call getAddressText read this one.
        addressText = row.getAddressText();
        listingType = row.getListingType();
        // rating and imageUrl are the same fields that setRating and setImageUrl write, so this
        // replaces any value set through those names.
        rating = row.getRating();
        imageUrl = row.getImageUrl();
        // categoryId is distinct from the nationalCatId set earlier in this constructor and from
        // nationalCategoryId.
        categoryId = row.getCategoryId();
        // Read back by getCallNumber.
        callNumber = row.getCallNumber();
    }

    public ResultPageLabels getLabels() {
        return labels;
    }

    public void setLabels(ResultPageLabels labels) {
        this.labels = labels;
    }

    public List<ActionButton> getActions() {
        return actions;
    }

    public void setActions(List<ActionButton> actions) {
        this.actions = actions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ListingDetails> getListings() {
        return listings;
    }

    public void setListings(List<ListingDetails> lines) {
        this.listings = lines;
    }

    public FilterOption getFilterOption() {
        return filterOption;
    }

    public void setFilterOption(FilterOption filterOption1) {
        this.filterOption = filterOption1;
    }


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance1) {
        this.distance = distance1;
    }


    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabPosition() {
        return tabPosition;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description1) {
        this.description = description1;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Unboxes flagged, so a null stored through setFlagged(null) makes this throw
     * NullPointerException.
     */
    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(Boolean flagged1) {
        this.flagged = flagged1;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sort) {
        this.sortOrder = sort;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey1) {
        this.sortKey = sortKey1;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType1) {
        this.viewType = viewType1;
    }


    public void setFilters(ResultPageFilters filters) {
        this.filters = filters;
    }


    public ResultSummary getSummary() {

        return summary;
    }

    public void setSummary(ResultSummary summary) {
        this.summary = summary;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }


    public void setDisplayName(String displayName1) {
        this.displayName = displayName1;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title1) {
        this.title = title1;
    }


    public String getDistance1() {
        return distance1;
    }

    public void setDistance1(String distance1) {
        this.distance1 = distance1;
    }

    public String getDistance2() {
        return distance2;
    }

    public void setDistance2(String distance2) {
        this.distance2 = distance2;
    }


    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl1) {
        this.imageUrl = imageUrl1;
    }


    public String getRatingText() {
        return ratingText;
    }

    public void setRatingText(String ratingText1) {
        this.ratingText = ratingText1;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle1) {
        this.subtitle = subtitle1;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website1) {
        this.website = website1;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge1) {
        this.badge = badge1;
    }


    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText1) {
        this.badgeText = badgeText1;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing1) {
        this.timing = timing1;
    }


    public String getRegion() {
        return region;
    }

    public void setRegion(String region1) {
        this.region = region1;
    }


    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags1) {
        this.tags = tags1;
    }


    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime1) {
        this.openTime = openTime1;
    }


    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo1) {
        this.extraInfo = extraInfo1;
    }


    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }


    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }


    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public ArrayList<VerticalDataBean> getVerticalData() {
        return verticalData;
    }

    public void setVerticalData(ArrayList<VerticalDataBean> verticalData) {
        this.verticalData = verticalData;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue1) {
        this.filterValue = filterValue1;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector1) {
        this.selector = selector1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public ResultPageFilters getFilters() {
        return filters;
    }

    public String getTagline() {
        return tagline;
    }

    public ArrayList<ShowTime> getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(ArrayList<ShowTime> showTimes) {
        this.showTimes = showTimes;
    }

    public ArrayList<CarouselItem2> getCarouselItems() {
        return carouselItems;
    }

    public void setCarouselItems(ArrayList<CarouselItem2> carouselItems) {
        this.carouselItems = carouselItems;
    }

    public List<ProductResultPageSpecsList> getSpecs() {
        return specs;
    }

    public void setSpecs(List<ProductResultPageSpecsList> specs) {
        this.specs = specs;
    }

    public ResultPageBanner getBanner() {
        return banner;
    }

    public void setBanner(ResultPageBanner b) {
        banner = b;
    }

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public String getClaimed() {
        return claimed;
    }

    public void setClaimed(String claimed) {
        this.claimed = claimed;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String tag) {
        sourceTag = tag;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    // The following setters accept a value but do not store it.

    public void setExtras(String extras) {}

    public void setTotalCount(Integer totalCount) {}

    public void setNavUrl(String navUrl) {}

    public void setColorId(int colorId) {}

    public void setHeaderTitle(String headerTitle) {}

    public void setSubtitleText(String subtitleText) {}

    public void setBannerUrl(String bannerUrl) {}

    public void setVendorName(String vendorName) {}

    public void setToken(String token) {}

    public void setSecondaryPhone(String secondaryPhone) {}

    public void setNamBackup(String namBackup) {}

    public void setItemLogo(String itemLogo) {}

    // A cinema row of the movie result page (MovieResultFragment): FeedActionHandler.openMovieBooking
    // routes its booking by these.
    private String docId;
    private String city;
    /** "1": bookable ("bookingType" of the parser). */
    private String bookingType;
    private String fandangoUrl;
    /** The booking vendor ("moviebookingSrc"): pvr, bms, inox... */
    private String movieBookingSrc;
    private String bookingSrcId;
    /** The vendor signs the user in ("hasSso"): booking runs in the app with the user's details. */
    private boolean hasSso;
    private String latitude;
    private String longitude;
    private String area;
    private int ratingCount;
    private String extraJson;
    private String badgeFlag;
    private ResultPageData.Gallery gallery;
    private String thumbnailUrl;
    private String descriptionHtml;
    private SearchPageModel searchPageModel;
    private String redirectionUrl;
    private ResultPageData.Phones phones;
    private String catalogFlag;
    private ResultPageData.Details details;
    private String tagText;
    private String nationalCatId;
    private String thumbnail;
    private String paidStatus;
    private String askMobile;
    private String smsEmailLink;
    private String extraText;
    private String businessName;
    private String callFlag;
    private String attributes;
    private String categoryId;
    private String b2bFlag;
    /**
     * Shared by setSpecsList and setProductSpecs, and separate from both specs and specsText.
     */
    private List<ProductResultPageSpecsList> productSpecs;
    private String origImage;
    private String nameLn;
    private String addressLn;
    private String rateThis;
    private String pdg;
    private String mapPointer;
    private String opString;
    private int openNow;
    private String vNumber;
    private String totalReviews;
    private String video;
    private String canCall;
    private String lineFiveColor;
    private String newAdd;
    private String photoCount;
    private String newAddColor;
    private String rfqLink;
    private String companyName;
    private String pid;
    private String pdesc;
    private String pdescText;
    private String callALocation;
    private String bdParamsText;
    private String flow;
    private String disBold;
    private String verticalName;
    private String peOffer;
    private ArrayList<Integer> viewChange;
    private JSONArray verticalDataArray;
    private String totJdReviews;
    private Integer favFlag;
    private String priceRange;
    private String discountOffer;
    private String jadooPic;
    private String shareUrl;
    private ResultPageData.PriceNode priceNode;
    private String callNumber;
    private String listingType;
    private ArrayList<String> dImages;
    private String newAddress;
    private String newAddressLn;
    private String lineFiveText;
    private String pSeparator;
    private String noPrice;
    private ArrayList<SearchParam> actionUrls;
    private ArrayList<RealEstateResultPageListModel> realEstateItems;
    private String callLink;
    private String source;
    private String key;
    private String bookingVendor;
    private String bookingFlag;
    private BdWithQue bdParams;
    private String callExtra;
    private String callSource;
    private String areaLn;
    /**
     * A single ResultTag separate from both resultTag and the resultTags list. Each of the three
     * is read only through its own getter.
     */
    private ResultTag secondaryTag;
    private String carouselTitle;
    private JdMartForm jdMartForm;
    private String image;
    private String totalRate;
    private ResultPageData.Review review;
    private String listingKey;
    private String photoUrl;
    private String detailsJson;
    private String catalogueUrl;
    private String altName;
    private String shopId;
    private String catalogType;
    private String deepLink;
    private String paidFlag;
    private String htmlInfo;
    private String callAllocateNumber;
    private String titleText;
    private String titleHtml;
    private String callAllocateId;
    private String nationalCategoryId;
    private String addressText;
    private String addressDisplay;
    private String separator;
    private String expressCallData;
    private String callType;
    private String jdPay;
    private ImageBanner jdPayBanner;
    private String entityId;
    private String formattedAddress;
    private String addressLine2;
    private String companyNameShort;
    private String showtimesJson;
    private String fandango;
    private String isBookMovie;
    private String show;
    private String movieSchedule;
    private String landingUrl;
    private String bookSrcId;
    private String localName;
    private String imageFlag;
    private String detailFlag;
    private String vendor;
    private String schedule;
    private String movieKey;
    private String adFlag;
    private String virtualNumber;
    private String statusJson;
    private String displayArea;
    private String trustFlag;
    private String primaryTag;
    private String highlightText;
    private String highlightColor;
    private String bestDealFlag;
    private String verticalFlag;
    private String bdCallParams;
    private String allocateUrl;
    private String infoLabel;
    private String voteCount;
    private String timingsJson;
    private String contactNumber;
    private String attrId;

    /**
     * getDocId and getContractId both read this value; the ResultPageData constructor sets it too.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getContractId() {
        return docId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * Cinema rows keep the theatre name in name, so this returns getName.
     */
    public String getTheaterName() {
        return getName();
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    /**
     * Returns bookingType as text; a caller tests bookability with "1".equals(getTicketFlag()).
     */
    public String getTicketFlag() {
        return bookingType;
    }

    public void setFandangoUrl(String fandangoUrl) {
        this.fandangoUrl = fandangoUrl;
    }

    /**
     * Returns fandangoUrl; setFandango writes a different field, fandango, which this does not
     * read.
     */
    public String getTicketUrl() {
        return fandangoUrl;
    }

    public void setMovieBookingSrc(String movieBookingSrc) {
        this.movieBookingSrc = movieBookingSrc;
    }

    public String getBookingProvider() {
        return movieBookingSrc;
    }

    public void setBookingSrcId(String bookingSrcId) {
        this.bookingSrcId = bookingSrcId;
    }

    /**
     * Returns bookingSrcId; setBookSrcId writes the separate bookSrcId field, which this does not
     * read.
     */
    public String getBookSource() {
        return bookingSrcId;
    }

    public void setHasSso(boolean hasSso) {
        this.hasSso = hasSso;
    }

    /**
     * Returns hasSso, which is false until setHasSso(true) runs.
     */
    public boolean isInAppBooking() {
        return hasSso;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDocId() {
        return docId;
    }

    public String getArea() {
        return area;
    }

    /**
     * Returns -1 until set, which stands for "no value" rather than zero ratings.
     */
    public int getRatingCount() {
        return ratingCount;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getBadgeFlag() {
        return badgeFlag;
    }

    public ResultPageData.Gallery getThumbnailInfo() {
        // getThumbnailInfo, getImageGallery and getGallery all return the same gallery object.
        return getImageGallery();
    }

    public ResultPageData.Gallery getImageGallery() {
        return gallery;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public SearchPageModel getHeader() {
        // Alias of getSearchPageModel.
        return getSearchPageModel();
    }

    public SearchPageModel getSearchPageModel() {
        return searchPageModel;
    }

    public String getRedirectLink() {
        return getRedirectUrl();
    }

    public String getRedirectUrl() {
        return redirectionUrl;
    }

    public ResultPageData.Phones getContactInfo() {
        // getContactInfo, getPhoneData and getPhones all delegate to getPhoneNumbers, so all four
        // return the same phones object.
        return getPhoneNumbers();
    }

    public ResultPageData.Phones getPhoneNumbers() {
        return phones;
    }

    public String getCatalogueFlag() {
        return catalogFlag;
    }

    public ArrayList<VerticalDataBean> getVerticals() {
        // The same verticalData list that getVerticalData and getVerticalDataList return.
        return verticalData;
    }

    public ResultPageData.Details getDetails() {
        return details;
    }

    public String getTagText() {
        return tagText;
    }

    /**
     * Returns nationalCatId, which setNationalCatId and setNcatId write; getNationalCategoryId
     * returns the different nationalCategoryId field.
     */
    public String getNationalCatId() {
        return nationalCatId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVerifiedFlag() {
        return getVerified();
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getAskMobile() {
        return askMobile;
    }

    public String getSmsEmailLink() {
        return smsEmailLink;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCallFlag() {
        return callFlag;
    }

    /**
     * Returns the String attributes field; setAttributes(ResultPageLabels) stores into labels and
     * does not change this value.
     */
    public String getAttributes() {
        return attributes;
    }

    public ResultPageData.Phones getPhoneData() {
        return getPhoneNumbers();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getB2bFlag() {
        return b2bFlag;
    }

    /**
     * Alias of getProductSpecs; getSpecs returns the separate specs list.
     */
    public List<ProductResultPageSpecsList> getSpecsList() {
        return getProductSpecs();
    }

    public List<ProductResultPageSpecsList> getProductSpecs() {
        return productSpecs;
    }

    public void setOrigImage(String origImage) {
        this.origImage = origImage;
    }

    public void setNcatId(String nationalCatId) {
        setNationalCatId(nationalCatId);
    }

    public void setNationalCatId(String nationalCatId) {
        this.nationalCatId = nationalCatId;
    }

    public void setNameLn(String nameLn) {
        this.nameLn = nameLn;
    }

    public void setAddressLn(String addressLn) {
        this.addressLn = addressLn;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setRateThis(String rateThis) {
        this.rateThis = rateThis;
    }

    public void setPdg(String pdg) {
        this.pdg = pdg;
    }

    public void setMapPointer(String mapPointer) {
        this.mapPointer = mapPointer;
    }

    public void setOpString(String opString) {
        this.opString = opString;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setOpenNow(int openNow) {
        this.openNow = openNow;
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCanCall(String canCall) {
        this.canCall = canCall;
    }

    public void setLineFiveColor(String lineFiveColor) {
        this.lineFiveColor = lineFiveColor;
    }

    public void setNewAdd(String newAdd) {
        this.newAdd = newAdd;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public void setNewAddColor(String newAddColor) {
        this.newAddColor = newAddColor;
    }

    public void setRfqLink(String rfqLink) {
        this.rfqLink = rfqLink;
    }

    /**
     * Alias of setCompanyName; both write the companyName that getCompanyName returns.
     */
    public void setCompName(String companyName) {
        setCompanyName(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAskMobile(String askMobile) {
        this.askMobile = askMobile;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public void setPdescText(String pdescText) {
        this.pdescText = pdescText;
    }

    public void setSmsEmailLink(String smsEmailLink) {
        this.smsEmailLink = smsEmailLink;
    }

    /**
     * setCallLocation, setCallALocation and setCallAllocation all write callALocation, which
     * getCallAllocation and getCallArea read back.
     */
    public void setCallLocation(String callALocation) {
        setCallALocation(callALocation);
    }

    public void setCallALocation(String callALocation) {
        this.callALocation = callALocation;
    }

    /**
     * Stores the text form in bdParamsText; getBdParams returns the separate BdWithQue bdParams
     * object, which this does not touch.
     */
    public void setBdParams(String bdParamsText) {
        this.bdParamsText = bdParamsText;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    /**
     * videoItem is shared by setVideoItem and setVideoNode, and read by getVideoItem, getVideoInfo
     * and getVideoNode.
     */
    public void setVideoNode(VideoItem value) {
        setVideoItem(value);
    }

    public void setDisBold(String disBold) {
        this.disBold = disBold;
    }

    public void setVerticalName(String verticalName) {
        this.verticalName = verticalName;
    }

    public void setPeOffer(String peOffer) {
        this.peOffer = peOffer;
    }

    /**
     * Alias of getVerticalName.
     */
    public String getVerticalKey() {
        return getVerticalName();
    }

    public String getVerticalName() {
        return verticalName;
    }

    public void setViewChanges(ArrayList<Integer> viewChange) {
        setViewChange(viewChange);
    }

    public void setViewChange(ArrayList<Integer> viewChange) {
        this.viewChange = viewChange;
    }

    /**
     * Both JSON setters fill verticalDataArray, which getVerticalJson reads back; the parsed beans
     * are kept in verticalData.
     */
    public void setVerticalDataJson(JSONArray verticalDataArray) {
        setVerticalDataArray(verticalDataArray);
    }

    public void setVerticalDataArray(JSONArray verticalDataArray) {
        this.verticalDataArray = verticalDataArray;
    }

    public void setTotJdReviews(String totJdReviews) {
        this.totJdReviews = totJdReviews;
    }

    /**
     * Autoboxes into the Integer favFlag; getFavActive returns null until this or setFavActive
     * runs.
     */
    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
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

    public ResultPageData.PriceNode getPriceInfo() {
        return getPriceNode();
    }

    public ResultPageData.PriceNode getPriceNode() {
        return priceNode;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getListingType() {
        return listingType;
    }

    /**
     * Returns canCall, as set by setCanCall or by the ResultPageData constructor.
     */
    public String getCallEnabled() {
        return canCall;
    }

    public VideoItem getVideoInfo() {
        return getVideoItem();
    }

    /**
     * getBanners and getImageList both return dImages, which setDImages and setDimages write.
     */
    public ArrayList<String> getBanners() {
        return getImageList();
    }

    public ArrayList<String> getImageList() {
        return dImages;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public void setNewAddressLn(String newAddressLn) {
        this.newAddressLn = newAddressLn;
    }

    /**
     * Writes the shared rating field that getRating returns.
     */
    public void setCompRating(String rating) {
        setRating(rating);
    }

    public void setCallAllocation(String callALocation) {
        setCallALocation(callALocation);
    }

    /**
     * Writes the same field as setLineFive(LineFiveObject).
     */
    public void setLineFiveObject(LineFiveObject lineFiveObject) {
        this.lineFive = lineFiveObject;
    }

    public void setPSeparator(String pSeparator) {
        this.pSeparator = pSeparator;
    }

    public void setNoPrice(String noPrice) {
        this.noPrice = noPrice;
    }

    /**
     * Alias of setActionUrls.
     */
    public void setVerticalActions(ArrayList<SearchParam> actionUrls) {
        setActionUrls(actionUrls);
    }

    public void setActionUrls(ArrayList<SearchParam> actionUrls) {
        this.actionUrls = actionUrls;
    }

    public void setDImages(ArrayList<String> dImages) {
        this.dImages = dImages;
    }

    /**
     * Overwrites labels, the same field that setLabels and setAttributes write.
     */
    public void setAttrData(ResultPageLabels labels) {
        this.labels = labels;
    }

    public void setSpecsList(List<ProductResultPageSpecsList> value) {
        setProductSpecs(value);
    }

    public void setProductSpecs(List<ProductResultPageSpecsList> productSpecs) {
        this.productSpecs = productSpecs;
    }

    public VideoItem getVideoNode() {
        return getVideoItem();
    }

    public void setVerticalDataList(ArrayList<VerticalDataBean> verticalData) {
        setVerticalDataBeans(verticalData);
    }

    public void setVerticalDataBeans(ArrayList<VerticalDataBean> verticalData) {
        this.verticalData = verticalData;
    }

    /**
     * setPDesc and setProductDesc both forward to setPdesc, and setPDescText and
     * setProductDescText forward to setPdescText.
     */
    public void setPDesc(String pdesc) {
        setPdesc(pdesc);
    }

    public void setPDescText(String pdescText) {
        setPdescText(pdescText);
    }

    /**
     * Returns realEstateItems, which setItems(ArrayList<RealEstateResultPageListModel>) writes.
     */
    public ArrayList<RealEstateResultPageListModel> getItems() {
        return getRealEstateItems();
    }

    public ArrayList<RealEstateResultPageListModel> getRealEstateItems() {
        return realEstateItems;
    }

    public String getCallLink() {
        return callLink;
    }

    /**
     * setLat and setLon forward to setLatitude and setLongitude, so getLatitude and getLongitude
     * see the values.
     */
    public void setLat(String latitude) {
        setLatitude(latitude);
    }

    public void setLon(String longitude) {
        setLongitude(longitude);
    }

    /**
     * Alias of setShareUrl; getShareUrl reads the value back.
     */
    public void setShareDtUrl(String shareUrl) {
        setShareUrl(shareUrl);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public void setLineFiveText(String lineFiveText) {
        this.lineFiveText = lineFiveText;
    }

    public String getKey() {
        return key;
    }

    public String getBookingVendor() {
        return bookingVendor;
    }

    public String getBookingFlag() {
        return bookingFlag;
    }

    public BdWithQue getBdParams() {
        return bdParams;
    }

    public String getCallExtra() {
        return callExtra;
    }

    public String getCallSource() {
        return callSource;
    }

    public String getNameLn() {
        return getNameln();
    }

    /**
     * getNameLn forwards here; both return the nameLn that setNameLn writes.
     */
    public String getNameln() {
        return nameLn;
    }

    public String getAreaLn() {
        return areaLn;
    }

    public ResultTag getSecondaryTag() {
        return secondaryTag;
    }

    public String getCarouselTitle() {
        return carouselTitle;
    }

    /**
     * Alias of getJdMartForm.
     */
    public JdMartForm getBestDeal() {
        return getJdMartForm();
    }

    public JdMartForm getJdMartForm() {
        return jdMartForm;
    }

    public String getImage() {
        return image;
    }

    public ResultPageData.Phones getPhones() {
        return getPhoneNumbers();
    }

    public ResultPageData.Gallery getGallery() {
        return getImageGallery();
    }

    public LineFiveObject getInfo() {
        return getLineFiveObject();
    }

    public LineFiveObject getLineFiveObject() {
        return lineFive;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public ResultPageData.Review getReviewSummary() {
        return getReview();
    }

    public ResultPageData.Review getReview() {
        return review;
    }

    public String getListingKey() {
        return listingKey;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMapPointer() {
        return mapPointer;
    }

    public String getDetailsJson() {
        return detailsJson;
    }

    public String getCatalogueUrl() {
        return catalogueUrl;
    }

    public String getAltName() {
        return altName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getPaidFlag() {
        return paidFlag;
    }

    public String getHtmlInfo() {
        return htmlInfo;
    }

    public String getCallAllocateNumber() {
        return callAllocateNumber;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleHtml() {
        return titleHtml;
    }

    public String getCallAllocateId() {
        return callAllocateId;
    }

    public String getNationalCategoryId() {
        return nationalCategoryId;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressDisplay(String addressDisplay) {
        this.addressDisplay = addressDisplay;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public String getExpressCallData() {
        return expressCallData;
    }

    public String getCallType() {
        return callType;
    }

    /**
     * Returns callALocation, which the three call-location setters share.
     */
    public String getCallAllocation() {
        return callALocation;
    }

    public String getVNumber() {
        return vNumber;
    }

    /**
     * Overloaded: the String form fills jdPay, while setJdPay(ImageBanner) fills jdPayBanner. The
     * argument's static type picks the field, and a bare setJdPay(null) does not compile without a
     * cast, because both overloads accept null.
     */
    public void setJdPay(String jdPay) {
        this.jdPay = jdPay;
    }

    /** The parsed "jdpay" badge (image, link and icon), as the result rows keep it. */
    public void setJdPay(ImageBanner jdPayBanner) {
        this.jdPayBanner = jdPayBanner;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCompanyNameShort(String companyNameShort) {
        this.companyNameShort = companyNameShort;
    }

    public void setProductDesc(String productDesc) {
        setPdesc(productDesc);
    }

    public void setProductDescText(String productDescText) {
        setPdescText(productDescText);
    }

    public String getShowtimesJson() {
        return showtimesJson;
    }

    public void setFandango(String fandango) {
        this.fandango = fandango;
    }

    /**
     * Writes the isBookMovie text, which is separate from the boolean bookMovie that
     * isBookingEnabled reads.
     */
    public void setIsBookMovie(String isBookMovie) {
        this.isBookMovie = isBookMovie;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setMovieSchedule(String movieSchedule) {
        this.movieSchedule = movieSchedule;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * Writes bookSrcId, which is separate from the bookingSrcId that getBookSource returns.
     */
    public void setBookSrcId(String bookSrcId) {
        this.bookSrcId = bookSrcId;
    }

    public String getLocalName() {
        return localName;
    }

    public String getImageFlag() {
        return imageFlag;
    }

    public String getDetailFlag() {
        return detailFlag;
    }

    public String getVendor() {
        return vendor;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getMovieKey() {
        return movieKey;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public String getStatusJson() {
        return statusJson;
    }

    public String getDisplayArea() {
        return displayArea;
    }

    public String getTrustFlag() {
        return trustFlag;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getBestDealFlag() {
        return bestDealFlag;
    }

    public String getVerticalFlag() {
        return verticalFlag;
    }

    public String getBdCallParams() {
        return bdCallParams;
    }

    public String getAllocateUrl() {
        return allocateUrl;
    }

    public String getInfoLabel() {
        return infoLabel;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public String getTimingsJson() {
        return timingsJson;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAttrId() {
        return attrId;
    }

    public ArrayList<VerticalDataBean> getVerticalDataList() {
        return verticalData;
    }

    public String getFlow() {
        return flow;
    }

    /**
     * Writes the same field as setDImages; the two spellings are interchangeable.
     */
    public void setDimages(ArrayList<String> dImages) {
        this.dImages = dImages;
    }

    public JSONArray getVerticalJson() {
        return verticalDataArray;
    }
    /**
     * Row index of the best-deal enquiry form, set on the form's placeholder item; -1 on every
     * other row.
     */
    private int dealPos = -1;
    /** Whether the movie's shows can be booked in the app. */
    private boolean bookMovie;
    /**
     * Boxed, so it stays null until setIsFandango runs.
     */
    private Boolean isFandango;
    /** Order in which the vendor cards were parsed. */
    private int cardSequence;

    /**
     * Alias of setActions.
     */
    public void setActionButtons(ArrayList<ActionButton> actionButtons) {
        setActions(actionButtons);
    }

    /** The listing's catalogue ("dn", "thumbnails", "res", "tot"). */
    public void setCatalogue(ResultPageFilters catalogue) {
        // Shares filters with setFilters, so it replaces any filter object the row already holds.
        setFilters(catalogue);
    }

    /**
     * getCarousel and getImageOptions both return the same filters object as getFilters.
     */
    public ResultPageFilters getCarousel() {
        return getFilters();
    }

    public ResultPageFilters getImageOptions() {
        return getFilters();
    }

    /**
     * Stores into labels, not into the String attributes field that getAttributes returns.
     */
    public void setAttributes(ResultPageLabels attributes) {
        setLabels(attributes);
    }

    public void setPharmacyData(PharmacyData pharmacyData) {
        setPharmacy(pharmacyData);
    }

    public void setAnOffer(FilterOption filterOption) {
        setFilterOption(filterOption);
    }

    public void setAnOption(FilterOption filterOption) {
        setFilterOption(filterOption);
    }

    public void setAnFilter(FilterOption filterOption) {
        setFilterOption(filterOption);
    }

    public void setAnData(FilterOption filterOption) {
        setFilterOption(filterOption);
    }

    public void setAnInfo(FilterOption filterOption) {
        setFilterOption(filterOption);
    }

    public void setFilter(FilterOption filterOption) {
        setFilterOption(filterOption);
    }

    public void setPhoneNumbers(ResultPageData.Phones phones) {
        this.phones = phones;
    }

    public void setAnNumbers(ResultPageData.Phones phones) {
        setPhoneNumbers(phones);
    }

    /** The listing's numbers: toll-free, mobile and landline entries, each list comma-separated. */
    public ArrayList<String> getPhoneList() {
        // Returns null, not an empty list, when no phone object was set; callers must tell the two
        // apart.
        if (phones == null) {
            return null;
        }
        // Merges the numbers in a fixed order: toll-free first, then mobile, then contact numbers.
        ArrayList<String> numbers = new ArrayList<>();
        // Example: toll-free null, mobile " 111, ,222" and contact "333" give ["111", "222",
        // "333"]; the null list is skipped and the blank piece between the commas is dropped.
        for (String list : new String[]{phones.getTollFreeNumbers(), phones.getMobileNumbers(), phones.getContactNumbers()}) {
            if (list == null) {
                continue;
            }
            // split drops trailing empty strings but keeps inner ones, so the length check filters
            // out blanks; duplicate numbers are kept.
            for (String number : list.split(",")) {
                if (number.trim().length() > 0) {
                    numbers.add(number.trim());
                }
            }
        }
        return numbers;
    }

    /** 0 while the listing is in the user's favourites (the "favflag" column). */
    public Integer getFavActive() {
        // Null until setFavFlag or setFavActive runs, and unboxing it then throws
        // NullPointerException.
        return favFlag;
    }

    public void setFavActive(int favActive) {
        setFavFlag(favActive);
    }

    public int getDealPos() {
        return dealPos;
    }

    public void setDealPos(int dealPos) {
        this.dealPos = dealPos;
    }

    /**
     * Returns the same value as getDealPos.
     */
    public int getFormIndex() {
        return getDealPos();
    }

    /** The products of an ad group, shown in a pager as one row. */
    public void setAdItems(ArrayList<ResultPageItem> adItems) {
        // Alias of setSubItems; getNestedItems and getSubItems read the list back.
        setSubItems(adItems);
    }

    public ArrayList<ResultPageItem> getNestedItems() {
        return getSubItems();
    }

    public void setBookMovie(boolean bookMovie) {
        this.bookMovie = bookMovie;
    }

    /**
     * Returns bookMovie, which is false until setBookMovie(true) runs.
     */
    public boolean isBookingEnabled() {
        return bookMovie;
    }

    public void setIsFandango(Boolean isFandango) {
        this.isFandango = isFandango;
    }

    public void setShowList(List<ShowTime> showList) {
        // Copies into a new ArrayList, so showTimes is an ArrayList whatever List type comes in,
        // and later changes to the caller's list do not reach it; null stays null.
        setShowTimes(showList == null ? null : new ArrayList<>(showList));
    }

    public void setCardSequence(int cardSequence) {
        this.cardSequence = cardSequence;
    }
    /**
     * Returns callType.
     */
    public String getCallMode() {
        return getCallType();
    }

    /** The "callalocation" column. */
    public String getCallArea() {
        return getCallAllocation();
    }

    /**
     * Returns the same city field that setCity and the ResultPageData constructor write.
     */
    public String getBdCity() {
        return getCity();
    }

    /** The contact options of a shop-front vendor card. */
    public FilterOption getContact() {
        return getFilterOption();
    }
    /** The row's "attr_data" line: node1, then node2. */
    public ResultPageLabels getNodeData() {
        return getLabels();
    }

    /** The "attr_data" line that video rows show in place of the address. */
    public ResultPageLabels getShortAddress() {
        return getLabels();
    }

    private ResultHighlight highlight;
    private ResultPageData.Media shopInfo;
    private ResultPageData.KeyValue keyValue;
    private ResultPageData.Overlay overlay;
    private String ratingHtml;
    private String logoUrl;
    private String localSubtitle;
    private String catList;
    /** The product's specifications as one text ("specs"); getSpecs() holds them as a list. */
    private String specsText;

    /** The highlight strip of a B2B row: text and sub-text with their sizes, logo and icon. */
    public ResultHighlight getHighlight() {
        return highlight;
    }

    /** The shop banner of a B2B row: its image and the link a tap opens. */
    public ResultPageData.Media getShopInfo() {
        return shopInfo;
    }

    public ResultPageData.KeyValue getKeyValue() {
        return keyValue;
    }

    public ResultPageData.Overlay getOverlay() {
        return overlay;
    }

    /** The rating line as HTML, with inline images. */
    public String getRatingHtml() {
        return ratingHtml;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /** The subtitle in the user's language, shown beside getLocalName(). */
    public String getLocalSubtitle() {
        return localSubtitle;
    }

    /** The vendor's categories, comma separated. */
    public String getCatList() {
        return catList;
    }

    /**
     * Writes realEstateItems, which getItems and getRealEstateItems read.
     */
    public void setItems(ArrayList<RealEstateResultPageListModel> realEstateItems) {
        this.realEstateItems = realEstateItems;
    }

    /**
     * Writes specsText only; the specs list and productSpecs keep their values.
     */
    public void setSpecsText(String specsText) {
        this.specsText = specsText;
    }
}
