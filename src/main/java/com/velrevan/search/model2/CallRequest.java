package com.velrevan.search.model2;

import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageData;

import org.json.JSONObject;

/**
 * What a call button hands to DeepLinkRouter (allocateCall, placeCall): the listing, its numbers
 * and the tracking values of the page the call starts on.
 */
public class CallRequest {

    private String action;
    private String actionFlag;
    private ActionInfo actionInfo;
    private String adInfo;
    private String an;
    private String apiObjectString;
    private String areaName;
    private String askMobile;
    private String b2b;
    private String b2bFlag;
    private String businessArea;
    private String businessCity;
    private String bd;
    private String bdFlag;
    private String bdParams;
    private String bdType;
    private String bestDeal;
    private String bestDealArea;
    private String bestDealCity;
    private JSONObject bestDealObject;
    private String businessId;
    private String businessName;
    private String callData;
    private String callExtra;
    private String callDisconLink;
    private String callEnabled;
    private String callFlag;
    private String callMode;
    private String callSource;
    private String callType;
    private String calledFrom;
    private String camp;
    private String catIdParam;
    private String category;
    private String categoryId;
    private String categoryName;
    private String city;
    private String compName;
    private String company;
    private String companyAlias;
    private String companyId;
    private String companyName;
    private String contact;
    private String contactData;
    private ResultPageData.Phones contactInfo;
    private String contactNumbers;
    private String contacts;
    private String contractCode;
    private String contractId;
    private String defaultCount;
    private String docId;
    private String extraInfo;
    private String frmpg;
    private String from;
    private String fromPage;
    private String fromPageOrigin;
    private String itemName;
    private JSONObject json;
    private String leadFlag;
    private String leadType;
    private String listingId;
    private String listingName;
    private String listingType;
    private String location;
    private String locality;
    private String name;
    private String nationalCatId;
    private String nativeCall;
    private String ncatId;
    private String numberGroup;
    private String page;
    private String pageName;
    private String pageSource;
    private String paidStatus;
    private String payStatus;
    private String phoneData;
    private String phoneInfo;
    private String phone;
    private String phoneNumbers;
    private String phones;
    private String placeId;
    private String position;
    private String productId;
    private String productName;
    private String pStatus;
    private String referralType;
    private String referrer;
    private JSONObject requestParams;
    private String rating;
    private String search;
    private String searchCategory;
    private String searchId;
    private String searchReferral;
    private String searchReferrer;
    private String searchTerm;
    private String searchText;
    private String section;
    private String sellerId;
    private String shareUrl;
    private String smsEmailLink;
    private String smsEnabled;
    private String smsFlag;
    private String smsLink;
    private String smsLinkFlag;
    private String sortOrder;
    private String source;
    private String sourceFlag;
    private String sourcePage;
    private String title;
    private String trackingData;
    private String trackingSource;
    private String trigger;
    private String type;
    private String userId;
    private String version;
    private String displayName1;
    private String extraLabel;
    private String fromTag;
    private String headline;
    private String leadSource;
    private String mobileType;
    private String navigation;
    private String number;
    private String positionTag;
    private String shareSubject;
    private String subheadline;
    private String tagline;
    private String verifiedFlag;
    private String visibleFlag;
    private JSONObject extraParams;
    private String isDn;
    private String queryString;

    public void setAction(String action) {
        this.action = action;
    }

    public String getFlag() {
        return actionFlag;
    }

    public void setActionFlag(String actionFlag) {
        this.actionFlag = actionFlag;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getApiObjectString() {
        return apiObjectString;
    }

    public void setApiObject(String apiObjectString) {
        this.apiObjectString = apiObjectString;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAskMobile() {
        return askMobile;
    }

    public void setAskMobile(String askMobile) {
        this.askMobile = askMobile;
    }

    public void setB2b(String b2b) {
        this.b2b = b2b;
    }

    public void setB2bFlag(String b2bFlag) {
        this.b2bFlag = b2bFlag;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getBusinessCity() {
        return businessCity;
    }

    public void setBCity(String businessCity) {
        this.businessCity = businessCity;
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public String getBdFlag() {
        return bdFlag;
    }

    public void setBdFlag(String bdFlag) {
        this.bdFlag = bdFlag;
    }

    public String getBdParams() {
        return bdParams;
    }

    public void setBdParams(String bdParams) {
        this.bdParams = bdParams;
    }

    /** The bd params as a JSON object are kept as its text. */
    public void setBdParams(JSONObject bdParams) {
        this.bdParams = bdParams.toString();
    }

    public void setBdType(String bdType) {
        this.bdType = bdType;
    }

    public String getBestDeal() {
        return bestDeal;
    }

    public void setBestDeal(String bestDeal) {
        this.bestDeal = bestDeal;
    }

    public void setBestDealArea(String bestDealArea) {
        this.bestDealArea = bestDealArea;
    }

    public void setBestDealCity(String bestDealCity) {
        this.bestDealCity = bestDealCity;
    }

    public void setBestDealObject(JSONObject bestDealObject) {
        this.bestDealObject = bestDealObject;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCallData(String callData) {
        this.callData = callData;
    }

    public void setCallExtra(String callExtra) {
        this.callExtra = callExtra;
    }

    public void setCallDisconLink(String callDisconLink) {
        this.callDisconLink = callDisconLink;
    }

    public void setCallEnabled(String callEnabled) {
        this.callEnabled = callEnabled;
    }

    public void setCallFlag(String callFlag) {
        this.callFlag = callFlag;
    }

    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setCalledFrom(String calledFrom) {
        this.calledFrom = calledFrom;
    }

    public void setCamp(String camp) {
        this.camp = camp;
    }

    /** The page's result count, kept as the default count. */
    public void setCatCount(String defaultCount) {
        this.defaultCount = defaultCount;
    }

    public void setCatIdParam(String catIdParam) {
        this.catIdParam = catIdParam;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String city) {
        this.city = city;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyAlias(String companyAlias) {
        this.companyAlias = companyAlias;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactData(String contactData) {
        this.contactData = contactData;
    }

    public void setContactInfo(ResultPageData.Phones contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(String contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getDefaultCount() {
        return defaultCount;
    }

    public void setDefaultCount(String defaultCount) {
        this.defaultCount = defaultCount;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocid(String docId) {
        this.docId = docId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFrmpg(String frmpg) {
        this.frmpg = frmpg;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setFromPageOrigin(String fromPageOrigin) {
        this.fromPageOrigin = fromPageOrigin;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setLeadFlag(String leadFlag) {
        this.leadFlag = leadFlag;
    }

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setListingName(String listingName) {
        this.listingName = listingName;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public String getLocation() {
        return location;
    }

    public void setLl(String location) {
        this.location = location;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationalCatId() {
        return nationalCatId;
    }

    public void setNationalCatId(String nationalCatId) {
        this.nationalCatId = nationalCatId;
    }

    public void setNativeCall(String nativeCall) {
        this.nativeCall = nativeCall;
    }

    public String getNcatId() {
        return ncatId;
    }

    public void setNcatId(String ncatId) {
        this.ncatId = ncatId;
    }

    public void setNcatid(String ncatId) {
        this.ncatId = ncatId;
    }

    public void setNumberGroup(String numberGroup) {
        this.numberGroup = numberGroup;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPhoneData(String phoneData) {
        this.phoneData = phoneData;
    }

    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhoneNumber(String phone) {
        this.phone = phone;
    }

    public void setPhoneNumbers(String phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPStatus() {
        return pStatus;
    }

    public void setPStatus(String pStatus) {
        this.pStatus = pStatus;
    }

    public void setPstatus(String pStatus) {
        this.pStatus = pStatus;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReferralType(String referralType) {
        this.referralType = referralType;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public JSONObject getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchReferral() {
        return searchReferral;
    }

    public void setSearchReferral(String searchReferral) {
        this.searchReferral = searchReferral;
    }

    public String getSearchReferrer() {
        return searchReferrer;
    }

    public void setSearchReferrer(String searchReferrer) {
        this.searchReferrer = searchReferrer;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSmsEmailLink() {
        return smsEmailLink;
    }

    public void setSmsEmailLink(String smsEmailLink) {
        this.smsEmailLink = smsEmailLink;
    }

    public void setSmsEnabled(String smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public void setSmsFlag(String smsFlag) {
        this.smsFlag = smsFlag;
    }

    public void setSmsLink(String smsLink) {
        this.smsLink = smsLink;
    }

    public void setSmsLinkFlag(String smsLinkFlag) {
        this.smsLinkFlag = smsLinkFlag;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackingData(String trackingData) {
        this.trackingData = trackingData;
    }

    public void setTrackingSource(String trackingSource) {
        this.trackingSource = trackingSource;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDisplayName1() {
        return displayName1;
    }

    public void setDisplayName1(String displayName1) {
        this.displayName1 = displayName1;
    }

    public String getExtraLabel() {
        return extraLabel;
    }

    public void setExtraLabel(String extraLabel) {
        this.extraLabel = extraLabel;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public String getSubheadline() {
        return subheadline;
    }

    public void setSubheadline(String subheadline) {
        this.subheadline = subheadline;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getIsVerified() {
        return verifiedFlag;
    }

    public String getVerifiedFlag() {
        return verifiedFlag;
    }

    public void setVerifiedFlag(String verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }

    public String getVisibleFlag() {
        return visibleFlag;
    }

    public void setVisibleFlag(String visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public String getIsDn() {
        return isDn;
    }

    public String getQueryString() {
        return queryString;
    }
}
