package com.velrevan.search.resultpage;

import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.movieresultpage.model.ShowTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Row model for one entry on a result page. Every field is plain storage: no setter validates,
 * trims or copies, so lists passed in are kept by reference and later changes by the caller show
 * through here. For Java serialization to succeed, every non-null field value must itself be
 * serializable.
 */
public class ResultPageItem implements Serializable {

    /**
     * Fixed so that items serialized by one build can still be read by another; changing it makes
     * existing serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3692935649633614485L;

    private LineFiveObject lineFive;

    /**
     * Starts null, not empty; callers must check for null before iterating.
     */
    private List<ActionButton> actions = null;
    /**
     * Starts null until setVerticalData is called.
     */
    private ArrayList<VerticalDataBean> verticalData = null;
    /**
     * Boxed Boolean so that setFlagged can take null. isFlagged unboxes it, so after
     * setFlagged(null) a call to isFlagged throws NullPointerException.
     */
    private Boolean flagged = false;
    private ResultPageLabels labels;
    private List<ListingDetails> listings;
    /**
     * -1 marks "not yet placed"; it stays -1 until setPosition is called.
     */
    private int position = -1;
    /**
     * -1 marks "nothing selected"; any index set later is stored without range checks.
     */
    private int selectedIndex = -1;
    private ResultSummary summary;
    /**
     * page and query start as "0" and "" rather than null, so their getters return non-null until
     * a caller explicitly sets null.
     */
    private String page = "0";
    private String query = "";
    private ResultPageFilters filters;
    private String sortKey;
    private String sortOrder;
    private String viewType;
    private String category;
    private ResultPageBanner banner;
    /**
     * Boxed, so it may be null; unboxing it without a check throws.
     */
    private Integer count;
    private VideoItem videoItem;
    private String title;
    private String chipText;
    private ArrayList<CarouselItem2> carouselItems;
    private String searchQuery;
    private String note;
    private String tagline;
    private ArrayList<ShowTime> showTimes;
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
    private String rating;
    private String claimed;
    /**
     * Primitive with no null state; it reads false until setOpen(true).
     */
    private boolean open;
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
     * Items of this same type nest here. Serializing a parent also serializes every nested item.
     */
    private ArrayList<ResultPageItem> subItems;

    /**
     * Returned and stored as the same instance, with no copy in either direction.
     */
    private JSONArray jsonArray;

    /**
     * Stored as given; getIndices hands back the same list.
     */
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

    /**
     * contentImageUrl is declared after its accessors, which is legal in Java; field order does
     * not affect access.
     */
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
     * The map built here is not kept, so a new item holds only the field initialisers declared
     * above.
     */
    public ResultPageItem() {
        new HashMap<String, Object>();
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

    /**
     * The parameter name differs from the field, but the value is stored in listings.
     */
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

    /**
     * No method in this class assigns tabPosition, so it reads null unless the field is written
     * from outside these setters.
     */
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
     * Unboxes flagged, so it throws if flagged was set to null.
     */
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Accepts null; see isFlagged for the effect.
     */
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

    /**
     * Accepts null; a later getCount then returns null.
     */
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

    /**
     * No method in this class assigns tagline, so it reads null unless the field is written from
     * outside these setters.
     */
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

    public String getTheaterName() {
        return getName();
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getTicketFlag() {
        return bookingType;
    }

    public void setFandangoUrl(String fandangoUrl) {
        this.fandangoUrl = fandangoUrl;
    }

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

    public String getBookSource() {
        return bookingSrcId;
    }

    public void setHasSso(boolean hasSso) {
        this.hasSso = hasSso;
    }

    public boolean isInAppBooking() {
        return hasSso;
    }
}
