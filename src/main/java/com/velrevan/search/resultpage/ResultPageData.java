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
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.marketplace.model.Gbpdata;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of a result page list, kept on the client in ProductCategoryList's main list. It is the
 * result-page model under the names its list screens use: values the model holds are read and
 * written through the model's own members, the rest are kept here.
 */
public class ResultPageData extends ResultPageModel {
    private static final long serialVersionUID = 5312862146795190217L;

    public ResultPageData() {
    }

    /** A row of a list parsed as ResultPageItem (shop front's vendor list), for the listing holder. */
    public ResultPageData(ResultPageItem item) {
        setDocId(item.getDocId());
        setName(item.getName());
        setThumbnail(item.getThumbnail());
        setArea(item.getArea());
        setCity(item.getCity());
        setNationalCatId(item.getNationalCatId());
        setPaidStatus(item.getPaidStatus());
        setVerified(item.getVerified());
        setAskMobile(item.getAskMobile());
        setSmsEmailLink(item.getSmsEmailLink());
        setAddress(item.getAddress());
    }
    private String apiObject;
    private String areaId;
    private String areaMode;
    private String attributes;
    private String attributesJson;
    private String b2bFlag;
    private String b2bLink;
    private String basePath;
    private String bestPriceLabel;
    private String bestPriceUrl;
    private String bookSource;
    private String bookingVendor;
    private String brandHtml;
    private String businessArea;
    private String businessCity;
    private String businessId;
    private String businessType;
    private String buttonText;
    private String callApiUrl;
    private String callData;
    private String callExtra;
    private String callString;
    private String cardId;
    private String cardName;
    private String carouselTitle;
    private String catalogueType;
    private String clickjdtracstatus;
    private String cmpParams;
    private String compLat;
    private String compLong;
    private String compName2;
    private String contactNumber;
    private String contractFlag;
    private String countFlag;
    private String deductionSignup;
    private String defaultValue;
    private String descriptionHtml;
    private String detailView;
    private String displayTitle;
    private String distanceFlag;
    private String distanceValue;
    private String enid;
    private String extraParams;
    private String extraTextColor;
    private String fallbackSubtext;
    private String flow;
    private JSONObject helpfulJson;
    private String htmlDescription;
    private String imageLink;
    private String imageUrl2;
    private String impressionJson;
    private String impressionKey;
    private String impressionSent;
    private String inApp;
    private String indexFlag;
    private String infoText;
    private String isAd;
    private String key;
    private String label;
    private String labelColor;
    private String labelText;
    private String leadButtonText;
    private String leadCategory;
    private String li;
    private String listingSource;
    private String ll;
    private String locationFlag;
    private String mapFlag;
    private String markerLat;
    private String markerLong;
    private String offerDescription;
    private String offerFlag;
    private String offerHtml;
    private String openingHours;
    private String paid;
    private String phoneNumber;
    private String placeId;
    private String priceAvailable;
    private String priceDisplayMode;
    private String priceFlag;
    private String productImage;
    private String promotionSubtitle;
    private String ratingDesc;
    private String rawResponse;
    private String redirectFlag;
    private String refId;
    private String referrerInfo;
    private String referrerKey;
    private String resultCode;
    private String resultType;
    private String reviewTextData;
    private String searchFlag;
    private String secondaryPhone;
    private String session;
    private String sessionTime;
    private String shortDescription;
    private String sliderHeading;
    private String smsEnabled;
    private String source;
    /** True for the first row of the response. */
    private boolean firstRow;
    private String sourceCode;
    private String splitFlag;
    private String sponsoredTitle;
    private String storeFlag;
    private String subtext;
    private String tabDisplay;
    private String theaterName;
    private String ticketFlag;
    private String topAttributes;
    private String trackingFlag;
    private String trackingName;
    private String trackingTag;
    private String useShare;
    private String userId;
    private String vendorCategory;
    private String vendorCode;
    private String vendorName;
    private String videoFlag;
    private String viewState;
    private String apiName;
    private String actionLabel;
    private int adPosition;
    private int dealIndex;
    private int dealPosition;
    private int impressionPosition;
    private int itemCounter;
    private int itemIndex;
    private int itemPosition;
    private int listPosition;
    private int rank;
    private int bestDealStatus;
    private int formType = -1;
    private int listingsBannerIndex = -1;
    private int progressIndex = -1;
    private int specialType;
    private int widgetType;
    private int gridType;
    private boolean fromResultPage;
    private boolean showHeader;
    private JSONObject hotLeadData;
    private JSONObject ownerInfo;
    private JSONObject meta;
    private String dImagesRaw;
    private ArrayList<ResultItemData> dealItems;
    private ArrayList<ResultPageData> products;
    private ArrayList<ResultPageData> subItems;
    private ArrayList<RealEstateResultPageListModel> realEstateItems;
    private ArrayList<VerticalDataBean> verticalDataBeans;
    private ItemLayoutStyle ratingDetail;
    private BuyOnline buyOnline;
    private ResultPageLabels labels;
    private String modelInfo;
    private int leadPosition;
    private String index;
    private Integer priority;
    private ArrayList<ResultPageData> quoteItems;
    private ArrayList<Integer> selectedFilters = new ArrayList<>();
    private ResultPageSecondaryFilterModel filterModel;
    private String trackingKey;
    private JSONObject cityPopup;
    private JSONObject activeUdBanner;
    private JSONObject udBanner;
    private JSONObject tollBanner;
    private JSONObject duringEvent;
    private JSONObject merchantCard;
    private JSONObject questionDeal;
    private Details details;
    private Media bannerData;
    private Timing timingInfo;
    private TabInfo tabInfo;
    private Verified verifiedInfo;
    private Favorite favoriteData;
    private ResultSection2 popularCity;
    private Counter viewCounter;
    private Slide slideModel;
    private JSONObject dealItem;
    private String shareText;
    private String clickCount;
    private String viewCount;
    private String trackingCategory;
    private String productPrice;
    private String productUrl;
    private int actionType;
    private int addToCartFlag;
    private int cartType;
    private String bdText;

    public String getApiObject() {
        return apiObject;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaMode(String areaMode) {
        this.areaMode = areaMode;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getAttributesJson() {
        return attributesJson;
    }

    public String getB2bFlag() {
        return b2bFlag;
    }

    public String getB2bLink() {
        return b2bLink;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getExtras() {
        return getBasePath();
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBestPriceLabel() {
        return bestPriceLabel;
    }

    public String getBestPriceUrl() {
        return bestPriceUrl;
    }

    public String getBookSource() {
        return bookSource;
    }

    public String getBookingVendor() {
        return bookingVendor;
    }

    public String getBrandHtml() {
        return brandHtml;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getBusinessCity() {
        return businessCity;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setCallAllocation(String callALocation) {
        setCallALocation(callALocation);
    }

    public void setCallLocation(String callALocation) {
        setCallALocation(callALocation);
    }

    public String getCallApiUrl() {
        return callApiUrl;
    }

    public String getCallData() {
        return callData;
    }

    public String getCallExtra() {
        return callExtra;
    }

    public void setCallFlag(String callFlag) {
        this.callFlag = callFlag;
    }

    public String getCallString() {
        return callString;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCarouselTitle() {
        return carouselTitle;
    }

    public void setCarouselTitle(String carouselTitle) {
        this.carouselTitle = carouselTitle;
    }

    public String getCatalogueType() {
        return catalogueType;
    }

    public void setClickjdtracstatus(String clickjdtracstatus) {
        this.clickjdtracstatus = clickjdtracstatus;
    }

    public String getCmpParams() {
        return cmpParams;
    }

    public void setCmpParams(String cmpParams) {
        this.cmpParams = cmpParams;
    }

    public void setCompLat(String compLat) {
        this.compLat = compLat;
    }

    public void setCompLong(String compLong) {
        this.compLong = compLong;
    }

    public void setCompName2(String compName2) {
        this.compName2 = compName2;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContractFlag() {
        return contractFlag;
    }

    public String getCountFlag() {
        return countFlag;
    }

    public void setCountFlag(String countFlag) {
        this.countFlag = countFlag;
    }

    public String getDeductionSignup() {
        return deductionSignup;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDetailView(String detailView) {
        this.detailView = detailView;
    }

    public void setDtlView(String detailView) {
        setDetailView(detailView);
    }

    public void setDisplayCompName(String displayCompName) {
        this.displayCompName = displayCompName;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDistanceFlag(String distanceFlag) {
        this.distanceFlag = distanceFlag;
    }

    public void setDistanceValue(String distanceValue) {
        this.distanceValue = distanceValue;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getEnid() {
        return enid;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getExtraTextColor() {
        return extraTextColor;
    }

    public String getFallbackSubtext() {
        return fallbackSubtext;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public String getFollowFlag() {
        return getFollowStatus();
    }

    public void setIsFollowing(String followStatus) {
        setFollowStatus(followStatus);
    }

    public JSONObject getHelpfulJson() {
        return helpfulJson;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public String getIdx() {
        return idx;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImpressionJson() {
        return impressionJson;
    }

    public String getImpressionKey() {
        return impressionKey;
    }

    public void setImpressionSent(String impressionSent) {
        this.impressionSent = impressionSent;
    }

    public String getContractStatus() {
        return getImpressionStatus();
    }

    public String getTrackStatus() {
        return getImpressionStatus();
    }

    public String getItemType() {
        return getImpressionStatus();
    }

    public void setImpressionStatus(String impressionStatus) {
        this.impressionStatus = impressionStatus;
    }

    public void setImpressionJdTracStatus(String impressionStatus) {
        setImpressionStatus(impressionStatus);
    }

    public void setTrackStatus(String impressionStatus) {
        setImpressionStatus(impressionStatus);
    }

    public void setTrackingStatus(String impressionStatus) {
        setImpressionStatus(impressionStatus);
    }

    public String getInAppFlag() {
        return inApp;
    }

    public void setInApp(String inApp) {
        this.inApp = inApp;
    }

    public String getIndexFlag() {
        return indexFlag;
    }

    public void setIndexFlag(String indexFlag) {
        this.indexFlag = indexFlag;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getLeadButtonText() {
        return leadButtonText;
    }

    public String getLeadCategory() {
        return leadCategory;
    }

    public void setLi(String li) {
        this.li = li;
    }

    public void setLineFiveString(String lineFive) {
        setLineFive(lineFive);
    }

    public void setLineFiveText(String lineFive) {
        setLineFive(lineFive);
    }

    public void setListingSource(String listingSource) {
        this.listingSource = listingSource;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    public String getLocationFlag() {
        return locationFlag;
    }

    public void setLocationFlag(String locationFlag) {
        this.locationFlag = locationFlag;
    }

    public void setLong(String longitude) {
        setLongitude(longitude);
    }

    public String getMapFlag() {
        return mapFlag;
    }

    public void setMarkerLat(String markerLat) {
        this.markerLat = markerLat;
    }

    public void setMarkerLong(String markerLong) {
        this.markerLong = markerLong;
    }

    public String getMoreSellerText() {
        return moreSellerText;
    }

    public String getNationalCatid() {
        return getNationalCatId();
    }

    public void setNationalCatid(String nationalCatId) {
        setNationalCatId(nationalCatId);
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getOfferFlag() {
        return offerFlag;
    }

    public String getOfferHtml() {
        return offerHtml;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setOriginalImage(String origImage) {
        setOrigImage(origImage);
    }

    public void setOrigImageTag(String origImageTag) {
        this.origImageTag = origImageTag;
    }

    public String getPaid() {
        return paid;
    }

    public String getPStatus() {
        return getPaidStatus();
    }

    public String getStatus() {
        return getPaidStatus();
    }

    public String getDesc() {
        return pdesc;
    }

    public String getDescText() {
        return pdescText;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPriceAvailable() {
        return priceAvailable;
    }

    public String getPriceDisplayMode() {
        return priceDisplayMode;
    }

    public String getPriceFlag() {
        return priceFlag;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getPromotionSubtitle() {
        return promotionSubtitle;
    }

    public void setRateColor(String rateColor) {
        this.rateColor = rateColor;
    }

    public String getRatingValue() {
        return getRating();
    }

    public String getRatingDesc() {
        return ratingDesc;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public String getRefId() {
        return refId;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrerInfo() {
        return referrerInfo;
    }

    public String getReferrerKey() {
        return referrerKey;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setReviewTextData(String reviewTextData) {
        this.reviewTextData = reviewTextData;
    }

    public String getQuoteLink() {
        return rfqLink;
    }

    public String getSearchFlag() {
        return searchFlag;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchReferralId() {
        return getSearchReferrer();
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public String getSharedUrl() {
        return getShareUrl();
    }

    public void setShareDetailUrl(String shareUrl) {
        setShareUrl(shareUrl);
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setSliderHeading(String sliderHeading) {
        this.sliderHeading = sliderHeading;
    }

    public String getSmsLink() {
        return getSmsEmailLink();
    }

    public String getSmsEnabled() {
        return smsEnabled;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFirstRow(boolean firstRow) {
        this.firstRow = firstRow;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSplitFlag() {
        return splitFlag;
    }

    public String getSponsoredTitle() {
        return sponsoredTitle;
    }

    public String getStoreFlag() {
        return storeFlag;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setTabDisplay(String tabDisplay) {
        this.tabDisplay = tabDisplay;
    }

    public String getTheaterName() {
        return theaterName;
    }

    public String getTicketFlag() {
        return ticketFlag;
    }

    public String getTopAttributes() {
        return topAttributes;
    }

    public String getTotJdReviews() {
        return totJdReviews;
    }

    public void setTotalJdReviews(String totJdReviews) {
        setTotJdReviews(totJdReviews);
    }

    public String getTrackingFlag() {
        return trackingFlag;
    }

    public String getTrackingName() {
        return trackingName;
    }

    public String getTrackingTag() {
        return trackingTag;
    }

    public String getType() {
        return type;
    }

    public void setUseShare(String useShare) {
        this.useShare = useShare;
    }

    public String getUserId() {
        return userId;
    }

    public void setVideoThumbnail(String vThumb) {
        setVThumb(vThumb);
    }

    public String getVendorCategory() {
        return vendorCategory;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVerifiedFlag(String verified) {
        setVerified(verified);
    }

    public String getVerticalId() {
        return getVerticalName();
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setViewState(String viewState) {
        this.viewState = viewState;
    }

    public String getWebUrl() {
        return wpUrl;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public void setBdParams(String bdParamsText) {
        this.bdParamsText = bdParamsText;
    }

    public void setFavoriteFlag(int favFlag) {
        setFavFlag(favFlag);
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setDealIndex(int dealIndex) {
        this.dealIndex = dealIndex;
    }

    public void setDealPosition(int dealPosition) {
        this.dealPosition = dealPosition;
    }

    public void setImpressionPosition(int impressionPosition) {
        this.impressionPosition = impressionPosition;
    }

    public void setItemCounter(int itemCounter) {
        this.itemCounter = itemCounter;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /** A banner placeholder's place: the model's offer marker, which the result list types its row by. */
    public void setViewType(int viewType) {
        setOfferCount(viewType);
    }

    public int getBestDealStatus() {
        return bestDealStatus;
    }

    public int getFormType() {
        return formType;
    }

    public int getListingsBannerIndex() {
        return listingsBannerIndex;
    }

    public int getProgressIndex() {
        return progressIndex;
    }

    public int getSpecialType() {
        return specialType;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public int getGridType() {
        return gridType;
    }

    public boolean isFromResultPage() {
        return fromResultPage;
    }

    public boolean isFromResult() {
        return isFromResultPage();
    }

    public void setFromResultPage(boolean fromResultPage) {
        this.fromResultPage = fromResultPage;
    }

    public void setFromResultList(boolean fromResultPage) {
        setFromResultPage(fromResultPage);
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public JSONObject getHotLeadData() {
        return hotLeadData;
    }

    public void setHotLeadData(JSONObject hotLeadData) {
        this.hotLeadData = hotLeadData;
    }

    public JSONObject getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(JSONObject ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public void setVerticalJson(JSONArray verticalDataArray) {
        setVerticalDataArray(verticalDataArray);
    }

    public ArrayList<SearchParam> getActionList() {
        return actionUrls;
    }

    public ArrayList<SearchParam> getActionLabels() {
        return getActionList();
    }

    public void setActionList(ArrayList<SearchParam> actionUrls) {
        setActionUrls(actionUrls);
    }

    public ArrayList<String> getBanners() {
        return getImageList();
    }

    /** The row's photos (the "dimages" column) that the detail card's photo pager shows. */
    public ArrayList<String> getPhotos() {
        return getImageList();
    }

    public void setImages(ArrayList<String> dImages) {
        setDImages(dImages);
    }

    public void setDImagesRaw(String dImagesRaw) {
        this.dImagesRaw = dImagesRaw;
    }

    public ArrayList<ResultItemData> getResultItems() {
        return dealItems;
    }

    public ArrayList<ResultItemData> getHeaderItems() {
        return getResultItems();
    }

    public ArrayList<ResultItemData> getBestDeals() {
        return getResultItems();
    }

    public void setDealItems(ArrayList<ResultItemData> dealItems) {
        this.dealItems = dealItems;
    }

    public ArrayList<Integer> getViewTypes() {
        return viewChange;
    }

    public ArrayList<Integer> getSlots() {
        return getViewTypes();
    }

    public void setViewChanges(ArrayList<Integer> viewChange) {
        setViewChange(viewChange);
    }

    public ArrayList<ResultPageData> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ResultPageData> products) {
        this.products = products;
    }

    public ArrayList<ResultPageData> getSubItems() {
        return subItems;
    }

    public ArrayList<ResultPageData> getChildItems() {
        return getSubItems();
    }

    public void setSubItems(ArrayList<ResultPageData> subItems) {
        this.subItems = subItems;
    }

    public ArrayList<RealEstateResultPageListModel> getRealEstateItems() {
        return realEstateItems;
    }

    public ArrayList<RealEstateResultPageListModel> getItems() {
        return getRealEstateItems();
    }

    public ArrayList<RealEstateResultPageListModel> getItemList() {
        return getRealEstateItems();
    }

    public void setItems(ArrayList<RealEstateResultPageListModel> realEstateItems) {
        this.realEstateItems = realEstateItems;
    }

    public ArrayList<VerticalDataBean> getVerticals() {
        return verticalDataBeans;
    }

    public ArrayList<VerticalDataBean> getCtaList() {
        return getVerticals();
    }

    public void setVerticalDataBeans(ArrayList<VerticalDataBean> verticalDataBeans) {
        this.verticalDataBeans = verticalDataBeans;
    }

    public void setVerticalDataList(ArrayList<VerticalDataBean> verticalDataBeans) {
        setVerticalDataBeans(verticalDataBeans);
    }

    public void setRatingDetail(ItemLayoutStyle ratingDetail) {
        this.ratingDetail = ratingDetail;
    }

    public void setOpStatus(TimingStatus opStatus) {
        this.opStatus = opStatus;
    }

    public void setBuyOnline(BuyOnline buyOnline) {
        this.buyOnline = buyOnline;
    }

    public void setSecondaryFilter(ResultPageSecondaryFilterModel secondaryFilter) {
        this.filterModel = secondaryFilter;
    }

    public void setAttrData(ResultPageLabels labels) {
        this.labels = labels;
    }

    public void setInfoArr(ArrayList<ResultHighlight> value) {
        setHighlights(value);
    }

    public void setInfoHighlights(ArrayList<ResultHighlight> value) {
        setHighlights(value);
    }

    public void setInfoList(ArrayList<ResultHighlight> value) {
        setHighlights(value);
    }

    public void setQuickInfoTags(ArrayList<ResultHighlight> value) {
        setHighlightList(value);
    }

    public void setTxnButtons(ArrayList<TxtButtonData> value) {
        setTxtButtons(value);
    }

    public ArrayList<TxtButtonData> getTextButtons() {
        return getTxtButtons();
    }

    public void setCarouselListings(ArrayList<BusinessListing> value) {
        setBusinessListings(value);
    }

    public void setPopupMessages(ArrayList<ResultPageMessageModel> value) {
        setResultMessages(value);
    }

    public void setInfoTabs(ArrayList<TabInfoData> value) {
        setTabs(value);
    }

    public void setQuickData(ArrayList<SellerInfoModel> value) {
        setSellerInfos(value);
    }

    public ArrayList<SellerInfoModel> getSellerInfoList() {
        return getSellerInfos();
    }

    public void setPageModel(SearchPageModel value) {
        setSearchPageModel(value);
    }

    public SearchPageModel getRateCard() {
        return getSearchPageModel();
    }

    public void setRateCard(ImageTextItem value) {
        setImageTextItem(value);
    }

    public VideoItem getVideoNode() {
        return getVideoItem();
    }

    public void setBestDeal(JdMartForm value) {
        setJdMartForm(value);
    }

    public JdMartForm getBestDeal() {
        return getJdMartForm();
    }

    public void setPharmacy(ActionButton value) {
        setActionButton(value);
    }

    public void setPharmacyButton(ActionButton value) {
        setActionButton(value);
    }

    public void setFeatureVideo(FeaturedVideo value) {
        setFeaturedVideo(value);
    }

    public void setJdPay(ImageBanner value) {
        setImageBanner(value);
    }

    public ImageBanner getJdPayData() {
        return getImageBanner();
    }

    public void setJdPay(ResultImage value) {
        setResultImage(value);
    }

    public void setSpTag(ResultTag value) {
        setResultTag(value);
    }

    public void setBusTypeTag(ResultTag value) {
        setSecondaryTag(value);
    }

    public void setTags(ArrayList<ResultTag> value) {
        setResultTags(value);
    }

    public void setLineFive(LineFiveObject value) {
        setLineFiveObject(value);
    }

    public LineFiveObject getNodeObject() {
        return getLineFiveObject();
    }

    public LineFiveObject getDescriptionData() {
        return getLineFiveObject();
    }

    public void setCatalogInfo(CatalogueInfo value) {
        setCatalogue(value);
    }

    public void setCatalogueInfo(CatalogueInfo value) {
        setCatalogue(value);
    }

    public void setAnAction(ActionInfo value) {
        setActionInfo(value);
    }

    public void setAnInfo(ActionInfo value) {
        setActionInfo(value);
    }

    public void setBestDealWithQue(BdWithQue value) {
        setBdParams(value);
    }

    public SliderImage getSliderItem() {
        return getSliderImage();
    }

    public ArrayList<MarketPlaceResultPageListModel> getMarketPlaceItems() {
        return getMarketItems();
    }

    public Banner getBanner() {
        return getBannerItem();
    }

    public void setVerticalBanner(Banner value) {
        setBannerItem(value);
    }

    public String defaultCount() {
        return getDefaultCount();
    }

    public String getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(String modelInfo) {
        this.modelInfo = modelInfo;
    }

    public void setInitialModelInfo(String modelInfo) {
        setModelInfo(modelInfo);
    }

    public int getLeadPosition() {
        return leadPosition;
    }

    public String getIndex() {
        return index;
    }

    public Integer getPriority() {
        return priority;
    }

    public ArrayList<ResultPageData> getQuoteItems() {
        return quoteItems;
    }

    public ArrayList<Integer> getSelectedFilters() {
        return selectedFilters;
    }

    public ResultPageSecondaryFilterModel getFilterModel() {
        return filterModel;
    }

    public String getLeadTrackingData() {
        return getTrackingData();
    }

    public String getTrackingContext() {
        return getTrackingData();
    }

    public String getUploadTrackingContext() {
        return getTrackingData();
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public JSONObject getCityPopup() {
        return cityPopup;
    }

    public JSONObject getActiveUdBanner() {
        return activeUdBanner;
    }

    public JSONObject getUdBanner() {
        return udBanner;
    }

    public JSONObject getTollBanner() {
        return tollBanner;
    }

    public JSONObject getDuringEvent() {
        return duringEvent;
    }

    public JSONObject getMerchantCard() {
        return merchantCard;
    }

    public JSONObject getQuestionDeal() {
        return questionDeal;
    }

    public Phones getPhoneNumbers() {
        return phones;
    }

    public Phones getContactData() {
        return getPhoneNumbers();
    }

    public Phones getContactInfo() {
        return getPhoneNumbers();
    }

    public Phones getContactNumbers() {
        return getPhoneNumbers();
    }

    public Phones getContacts() {
        return getPhoneNumbers();
    }

    public Phones getNumberGroups() {
        return getPhoneNumbers();
    }

    public Phones getPhoneData() {
        return getPhoneNumbers();
    }

    public Phones getPhoneInfo() {
        return getPhoneNumbers();
    }

    public Phones getPhones() {
        return getPhoneNumbers();
    }

    public Gallery getImageGallery() {
        return gallery;
    }

    public Gallery getGallery() {
        return getImageGallery();
    }

    public Gallery getImageData() {
        return getImageGallery();
    }

    public Gallery getImages() {
        return getImageGallery();
    }

    public Gallery getMediaInfo() {
        return getImageGallery();
    }

    public Gallery getThumbnailInfo() {
        return getImageGallery();
    }

    public PriceNode getPriceNode() {
        return priceNode;
    }

    public PriceNode getPriceInfo() {
        return getPriceNode();
    }

    public Offer getOffer() {
        return offer;
    }

    public Offer getOfferInfo() {
        return getOffer();
    }

    public Offer getCashback() {
        return getOffer();
    }

    public Details getDetails() {
        return details;
    }

    public Review getReview() {
        return review;
    }

    public Review getReviewSummary() {
        return getReview();
    }

    public Review getRatingInfo() {
        return getReview();
    }

    public Media getBannerData() {
        return bannerData;
    }

    public Media getMediaData() {
        return getBannerData();
    }

    public Timing getTimingInfo() {
        return timingInfo;
    }

    public Link getUpiData() {
        return upiData;
    }

    public Link getActionUrl() {
        return getUpiData();
    }

    public Link getSortOrder2() {
        return getUpiData();
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    public Verified getVerifiedInfo() {
        return verifiedInfo;
    }

    public Favorite getFavoriteData() {
        return favoriteData;
    }

    public ResultSection2 getPopularCity() {
        return popularCity;
    }

    public void setPopularCity(ResultSection2 popularCity) {
        this.popularCity = popularCity;
    }

    public Counter getViewCounter() {
        return viewCounter;
    }

    public Slide getSlideModel() {
        return slideModel;
    }

    public ActionInfo getCallList() {
        return getActionInfo();
    }

    public ActionInfo getNumber() {
        return getActionInfo();
    }

    public JdMartForm getBestPriceInfo() {
        return getJdMartForm();
    }

    public SearchPageModel getDealInfo() {
        return getSearchPageModel();
    }

    public ArrayList<MarketPlaceResultPageListModel> getCarouselItems() {
        return getMarketItems();
    }

    public ArrayList<BusinessListing> getSectionItems() {
        return getBusinessListings();
    }

    public ArrayList<SellerInfoModel> getSellerItems() {
        return getSellerInfos();
    }

    public JSONObject getDealItem() {
        return dealItem;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getTrackingCategory() {
        return trackingCategory;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public int getAddToCartFlag() {
        return addToCartFlag;
    }

    public int getCartType() {
        return cartType;
    }

    public void setAnData(ActionInfo value) {
        setActionInfo(value);
    }

    public ResultSection2 getmPopCityData() {
        return getPopularCity();
    }

    public FriendRating getFriendRating() {
        return friendRating;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setBdText(String bdText) {
        this.bdText = bdText;
    }

    public String getRank() {
        return String.valueOf(rank);
    }

    /**
     * Keeps a card's own JSON block (such as a response's helpful_data) on the row; the card reads
     * it back through getHelpfulJson.
     */
    public void parseFromJson(JSONObject json) {
        this.helpfulJson = json;
    }

    /** The server sends the sponsored flag as "1" or "0". */
    public void setIsSponsored(String isSponsored) {
        setSponsored("1".equals(isSponsored));
    }

    /** Counters of a freshly parsed row start at "0", as the sponsored-row parser sets them. */
    public void initDefaults() {
        setCountFlag("0");
        setIndexFlag("0");
    }

    /** The listing's numbers by kind, each a comma-separated list. */
    public static class Phones implements Serializable {
        private String tollFree;
        private String mobile;
        private String landline;
        private String virtual;
        private String isd;

        public String getTollFreeNumbers() {
            return tollFree;
        }

        public String getTollFree() {
            return getTollFreeNumbers();
        }

        public void setTollFree(String tollFree) {
            this.tollFree = tollFree;
        }

        public String getMobileNumbers() {
            return mobile;
        }

        public String getMobile() {
            return getMobileNumbers();
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobiles() {
            return getMobileNumbers();
        }

        public String getContactNumbers() {
            return landline;
        }

        public String getContacts() {
            return getContactNumbers();
        }

        public String getLandline() {
            return getContactNumbers();
        }

        public void setLandline(String landline) {
            this.landline = landline;
        }

        public String getLandlineNumbers() {
            return getContactNumbers();
        }

        public String getVirtualNumbers() {
            return virtual;
        }

        public String getVirtualNumber() {
            return getVirtualNumbers();
        }

        public String getVnNumbers() {
            return getVirtualNumbers();
        }

        public String getVNumbers() {
            return getVirtualNumbers();
        }

        public void setVirtual(String virtual) {
            this.virtual = virtual;
        }

        /** The landline numbers under the name the shopping rows use. */
        public String getPhoneNumbers() {
            return getContactNumbers();
        }

        public String getTollfreeNumbers() {
            return getTollFreeNumbers();
        }

        /** The toll-free numbers, which the shopping rows list as other numbers. */
        public String getOtherNumbers() {
            return getTollFreeNumbers();
        }

        /** The virtual numbers, which the shopping rows list as extra numbers. */
        public String getExtraNumbers() {
            return getVirtualNumbers();
        }

        /** International (ISD) numbers, comma separated. */
        public String getIsd() {
            return isd;
        }

        public void setIsd(String isd) {
            this.isd = isd;
        }
    }

    /** Image gallery of a listing: base URLs plus the image entries appended to them. */
    public static class Gallery implements Serializable {
        private ArrayList<String> baseUrls;
        private ArrayList<CatalogueItem> images;
        private int count;
        private String imageUrl;

        public ArrayList<String> getBaseUrls() {
            return baseUrls;
        }

        public ArrayList<String> getBasePaths() {
            return getBaseUrls();
        }

        public ArrayList<String> getImageUrls() {
            return getBaseUrls();
        }

        public ArrayList<String> getUrls() {
            return getBaseUrls();
        }

        public ArrayList<String> getPrefixes() {
            return getBaseUrls();
        }

        public ArrayList<CatalogueItem> getImages() {
            return images;
        }

        public ArrayList<CatalogueItem> getItems() {
            return getImages();
        }

        public List<Object> getImageEntries() {
            return images == null ? null : new ArrayList<Object>(images);
        }

        public int getCount() {
            return count;
        }

        public int getImageCount() {
            return getCount();
        }

        public Integer getImageTotal() {
            return getCount();
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** Colors of a text block. */
    public static class Style implements Serializable {
        private String color, textColor;

        public String getColor() {
            return color;
        }

        public String getTextColor() {
            return textColor;
        }
    }

    /** Text color of a price block. */
    public static class TextColor implements Serializable {
        private String colorCode;

        public String getColorCode() {
            return colorCode;
        }
    }

    /** The price block of a listing: texts and their sizes (in sp, as text), images and styles. */
    public static class PriceNode implements Serializable {
        private String mainText, mainTextSize, secondaryText, secondaryTextSize, prefixText, prefixSize;
        private String priceText, priceSize, priceLabel, priceLabelSize, priceSuffix, suffixSize;
        private String currencyText, currencyTextSize, unitText, unitTextSize, subText, subTextSize;
        private String title, titleSize, subtitle, subtitleSize, detail, detailText2;
        private String features, label, note, tagline, size;
        private Style detailStyle, featureStyle;
        private String logoUrl, badgeUrl, bannerUrl, photoUrl, secondaryImageUrl;
        private TextColor textColor;
        private String infoText, yearText, email, landmark, area, description;
        private String offerText, offerTextSize, offerIconUrl, offerImageUrl, iconUrl;
        private String tagText, sideImageUrl, secondBadgeUrl, badgeText;
        private String percentText, percentTextSize, discountText;
        private Style infoStyle, distance, descriptionStyle;

        public String getMainText() {
            return mainText;
        }

        public String getPrimaryText() {
            return getMainText();
        }

        public String getMainTextSize() {
            return mainTextSize;
        }

        public String getPrimaryTextSize() {
            return getMainTextSize();
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public String getSecondaryTextSize() {
            return secondaryTextSize;
        }

        public String getPrefixText() {
            return prefixText;
        }

        public String getPrefixSize() {
            return prefixSize;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getPrice() {
            return getPriceText();
        }

        public String getPriceSize() {
            return priceSize;
        }

        public String getPriceTextSize() {
            return getPriceSize();
        }

        public String getPriceLabel() {
            return priceLabel;
        }

        public String getPriceLabelSize() {
            return priceLabelSize;
        }

        public String getPriceSuffix() {
            return priceSuffix;
        }

        public String getSuffixSize() {
            return suffixSize;
        }

        public String getCurrencyText() {
            return currencyText;
        }

        public String getCurrencyTextSize() {
            return currencyTextSize;
        }

        public String getUnitText() {
            return unitText;
        }

        public String getUnit() {
            return getUnitText();
        }

        public String getUnitTextSize() {
            return unitTextSize;
        }

        public String getSubText() {
            return subText;
        }

        public String getSubTextSize() {
            return subTextSize;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSize() {
            return titleSize;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSubtitleSize() {
            return subtitleSize;
        }

        public String getDetail() {
            return detail;
        }

        public String getDetailText1() {
            return getDetail();
        }

        public String getDetailText2() {
            return detailText2;
        }

        public Style getDetailStyle() {
            return detailStyle;
        }

        public String getFeatures() {
            return features;
        }

        public Style getFeatureStyle() {
            return featureStyle;
        }

        public String getLabel() {
            return label;
        }

        public String getNote() {
            return note;
        }

        public String getTagline() {
            return tagline;
        }

        public String getSize() {
            return size;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getSecondaryImageUrl() {
            return secondaryImageUrl;
        }

        public TextColor getTextColor() {
            return textColor;
        }

        /* Price parts under the names the shopping and catalogue cards use. */
        public String getMainPrice() {
            return getMainText();
        }

        public String getMainPriceSize() {
            return getMainTextSize();
        }

        public String getSecondaryPrice() {
            return getSecondaryText();
        }

        public String getSecondaryPriceSize() {
            return getSecondaryTextSize();
        }

        public String getPriceValue() {
            return getPriceText();
        }

        public String getPriceValueSize() {
            return getPriceSize();
        }

        public String getPriceUnit() {
            return getUnitText();
        }

        public String getPriceUnitSize() {
            return getUnitTextSize();
        }

        public String getPriceSuffixSize() {
            return getSuffixSize();
        }

        public String getPercentText() {
            return percentText;
        }

        public String getPercentTextSize() {
            return percentTextSize;
        }

        public String getDiscountText() {
            return discountText;
        }

        /** The detail line and its style under the names the product rows use. */
        public String getDetailsText() {
            return getDetail();
        }

        public Style getDetailsStyle() {
            return getDetailStyle();
        }

        public String getDescription() {
            return description;
        }

        public Style getDescriptionStyle() {
            return descriptionStyle;
        }

        /** An info line, parts separated by "•", and its colours. */
        public String getInfoText() {
            return infoText;
        }

        public Style getInfoStyle() {
            return infoStyle;
        }

        public String getYearText() {
            return yearText;
        }

        public String getEmail() {
            return email;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getArea() {
            return area;
        }

        /** Colour of the distance part of the detail line. */
        public Style getDistance() {
            return distance;
        }

        public String getOfferText() {
            return offerText;
        }

        public String getOfferTextSize() {
            return offerTextSize;
        }

        public String getOfferIconUrl() {
            return offerIconUrl;
        }

        public String getOfferImageUrl() {
            return offerImageUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTagText() {
            return tagText;
        }

        public String getSideImageUrl() {
            return sideImageUrl;
        }

        /** The first badge is the node's badge. */
        public String getFirstBadgeUrl() {
            return getBadgeUrl();
        }

        public String getBadgeImageUrl() {
            return getBadgeUrl();
        }

        public String getSecondBadgeUrl() {
            return secondBadgeUrl;
        }

        public String getBadgeText() {
            return badgeText;
        }
    }

    /**
     * One entry of a listing's price list. type 0 is a plain rate line, 1 a rate with a price and
     * unit, 2 an "upto" rate; colours are colour strings.
     */
    public static class PriceTag implements Serializable {
        private Integer type;
        private String text, textColor, backgroundColor, priceText, priceColor, unitText, subText;

        public Integer getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getPriceColor() {
            return priceColor;
        }

        public String getUnitText() {
            return unitText;
        }

        public String getSubText() {
            return subText;
        }
    }

    /**
     * The info block of a detail card: category and pay mode (parts separated by "•") on the
     * first line, and the bottom strip's title, text (with its style), icon and badge.
     */
    public static class ListingInfo implements Serializable {
        private String category, payMode, bottomTitle, bottomText, bottomIconUrl, badgeUrl;
        private Style bottomTextStyle;

        public String getCategory() {
            return category;
        }

        public String getPayMode() {
            return payMode;
        }

        public String getBottomTitle() {
            return bottomTitle;
        }

        public String getBottomText() {
            return bottomText;
        }

        public Style getBottomTextStyle() {
            return bottomTextStyle;
        }

        public String getBottomIconUrl() {
            return bottomIconUrl;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }
    }

    /**
     * A listing's counts and like state. The like toggle changes liked and likeCount in place, so
     * the row shows the new state at once.
     */
    public static class Stats implements Serializable {
        private int viewCount, callCount, clickCount, reviewCount, likeCount;
        private boolean liked;
        private String ratingValue, reviewText, reviewerName;

        public int getViewCount() {
            return viewCount;
        }

        public int getCallCount() {
            return callCount;
        }

        public int getClickCount() {
            return clickCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public String getRatingValue() {
            return ratingValue;
        }

        public String getReviewText() {
            return reviewText;
        }

        public String getReviewerName() {
            return reviewerName;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }

    /**
     * The description block of a listing row: its primary and secondary lines, the category text,
     * a badge text, the style that colours them, a thumbnail and a logo.
     */
    public static class DescriptionInfo implements Serializable {
        private String primaryText, secondaryText, categoryText, badge, thumbnailUrl, logoUrl;
        private Style style;

        public String getPrimaryText() {
            return primaryText;
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public String getCategoryText() {
            return categoryText;
        }

        public String getBadge() {
            return badge;
        }

        public Style getStyle() {
            return style;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }

    /** An image laid over a card; a tap applies the filter of filterKey. */
    public static class Overlay implements Serializable {
        private String imageUrl, filterKey;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getFilterKey() {
            return filterKey;
        }
    }

    /** A key and value pair shown on one line, each with its text size in sp. */
    public static class KeyValue implements Serializable {
        private String key, keySize, value, valueSize;

        public String getKey() {
            return key;
        }

        public String getKeySize() {
            return keySize;
        }

        public String getValue() {
            return value;
        }

        public String getValueSize() {
            return valueSize;
        }
    }

    /** An offer or cashback strip: its texts, colors, icon and link. */
    public static class Offer implements Serializable {
        private String text, heading, description, line1, line2, name, phone, type, url, couponCode, storeInfo;
        private String bgColor, borderColor, textColor, iconUrl, image, logo;
        private Style style;

        public String getText() {
            return text;
        }

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }

        public String getLine1() {
            return line1;
        }

        public String getLine2() {
            return line2;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public Style getStyle() {
            return style;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImage() {
            return image;
        }

        public String getLogo() {
            return logo;
        }

        public String getLogoUrl() {
            return getLogo();
        }

        /** The coupon code shown after the offer text. */
        public String getCouponCode() {
            return couponCode;
        }

        /** The store line of the offer. */
        public String getStoreInfo() {
            return storeInfo;
        }
    }

    /** A details card: title, description (with its style), image and logo. */
    public static class Details implements Serializable {
        private String title, description, image, logo;
        private Style descriptionStyle;
        /* The B2B card's details: price item, rating, info line (parts separated by "\u2022"),
           landmark, banner image (area), website and city; distance's value colours the info line. */
        private String item, rating, email, landmark, area, website, city;
        private KeyValue distance;

        public String getItem() {
            return item;
        }

        public String getRating() {
            return rating;
        }

        public String getEmail() {
            return email;
        }

        public KeyValue getDistance() {
            return distance;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getArea() {
            return area;
        }

        public String getWebsite() {
            return website;
        }

        public String getCity() {
            return city;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Style getDescriptionStyle() {
            return descriptionStyle;
        }

        public String getImage() {
            return image;
        }

        public String getLogo() {
            return logo;
        }
    }

    /** Rating and review summary: count, average score and one reviewer's snippet. */
    public static class Review implements Serializable {
        private int count;
        private String rating, label, prefix, subtitle, reviewerName, reviewerMeta, template;

        public int getCount() {
            return count;
        }

        public int getRatingTotal() {
            return getCount();
        }

        public String getRating() {
            return rating;
        }

        public String getAverage() {
            return getRating();
        }

        public String getRatingScore() {
            return getRating();
        }

        public String getLabel() {
            return label;
        }

        public String getRatingLabel() {
            return getLabel();
        }

        public String getPrefix() {
            return prefix;
        }

        public String getRatingSubtitle() {
            return subtitle;
        }

        /** The reviewer's text, shown as the rating line's subtitle. */
        public String getReviewText() {
            return getRatingSubtitle();
        }

        public String getReviewerName() {
            return reviewerName;
        }

        public String getReviewerMeta() {
            return reviewerMeta;
        }

        public String getTemplate() {
            return template;
        }
    }

    /** A banner or media image with its size in pixels, aspect ratio ("w:h") and click URL. */
    public static class Media implements Serializable {
        private String imageUrl, clickUrl, aspectRatio;
        private int width, height;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        /** The click URL under the names the ad and shop rows use. */
        public String getLink() {
            return getClickUrl();
        }

        public String getLinkUrl() {
            return getClickUrl();
        }

        public String getAspectRatio() {
            return aspectRatio;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Opening-hours lines (HTML). */
    public static class Timing implements Serializable {
        private String timingPrimary, timingSecondary;

        public String getTimingPrimary() {
            return timingPrimary;
        }

        public String getTimingSecondary() {
            return timingSecondary;
        }
    }

    public static class Link implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class TabInfo implements Serializable {
        private String tabTitle;

        public String getTabTitle() {
            return tabTitle;
        }
    }

    public static class Verified implements Serializable {
        private String verifiedText;

        public String getVerifiedText() {
            return verifiedText;
        }
    }

    public static class Favorite implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }
    }

    /** A view count that the list raises by one each time the row is shown. */
    public static class Counter implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** A slide of a carousel card: its items and an optional video. */
    public static class Slide implements Serializable {
        private ArrayList<ResultPageData> items;
        private VideoItem video;

        public ArrayList<ResultPageData> getItems() {
            return items;
        }

        public VideoItem getVideo() {
            return video;
        }
    }

    /** Friends' rating of a listing: how many friends rated it and one friend's rating text. */
    public static class FriendRating implements Serializable {
        private int friendCount;
        private String ratingtext, reviewerName, reviewerNumber, reviewerRate;

        public int getFriendCount() {
            return friendCount;
        }

        public int getTotalFriends() {
            return getFriendCount();
        }

        public String getRatingtext() {
            return ratingtext;
        }

        public String getReviewerName() {
            return reviewerName;
        }

        public String getReviewerNumber() {
            return reviewerNumber;
        }

        public String getmReviewerRate() {
            return reviewerRate;
        }
    }

    /** An announcement strip in three lines. */
    public static class Announcement implements Serializable {
        private String text, middleText, lowerText;

        public String getText() {
            return text;
        }

        public String getMiddleText() {
            return middleText;
        }

        public String getLowerText() {
            return lowerText;
        }
    }

    /** The action buttons of a shop-front vendor row. */
    private ArrayList<ActionButton> actionButtons;
    /** The row's place among the cards of its page, counted by the list that parses it. */
    private int cardSequence;

    public void setActionButtons(ArrayList<ActionButton> actionButtons) {
        this.actionButtons = actionButtons;
    }

    public void setCardSequence(int cardSequence) {
        this.cardSequence = cardSequence;
    }

    /** The description block of a listing row. */
    private DescriptionInfo descriptionInfo;

    public DescriptionInfo getDescriptionInfo() {
        return descriptionInfo;
    }

    /** The price list of a detail card; the first entry is shown. */
    private ArrayList<PriceTag> priceList;
    /** 0 when the card is collapsed. */
    private Integer expandState;
    private ListingInfo listingInfo;
    /** The ad image of a detail card and the link it opens. */
    private Media ad;

    public ArrayList<PriceTag> getPriceList() {
        return priceList;
    }

    public Integer getExpandState() {
        return expandState;
    }

    public ListingInfo getListingInfo() {
        return listingInfo;
    }

    public Media getAd() {
        return ad;
    }

    /** 1 when the product is already in the cart. */
    private int cartFlag;

    public int getCartFlag() {
        return cartFlag;
    }
}
