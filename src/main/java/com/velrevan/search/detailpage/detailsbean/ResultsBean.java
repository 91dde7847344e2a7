/*
 * Holds the data for one listing's detail page as a mutable, Serializable bean: a flat set of
 * mostly String fields plus lists and sub-beans. Setters fill it and getters read it back with no
 * parsing, validation or copying. Several accessor pairs are aliases over one field (services and
 * servicesBean, catalogue and catalogueBean, pincode and spincode, checkin and checkInDate,
 * alsoListedIn and alsoListedInBeans, video and videoData), so a write through one name is seen
 * through the other. Only a few getters replace null with a default, and only a few fields start
 * non-null; everything else reads null until set. The nested ServicesBean, CatalogueBean and
 * ResBean are holders of the same kind, and toString prints most fields, relying on each
 * sub-object's own toString.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.velrevan.search.b2b.BuyerInteraction;
import com.velrevan.search.b2b.CertificateDetail;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.ProsConsDetails;
import com.velrevan.search.detailpage.gl.MovieDetailsModel;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.resultpage.ImageBanner;
import com.velrevan.search.resultpage.RealEstateResultPageListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient instance field. Each object reachable from here
 * must therefore itself be Serializable when written, or ObjectOutputStream throws
 * NotSerializableException; that covers the sub-beans, the list elements and whatever object sits
 * in rest_flags. There is no explicit constructor, so state comes only from the field initializers
 * and later setter calls, in whatever order the caller uses.
 */
public class ResultsBean implements Serializable {

    /**
     * Contact and address values are kept exactly as set; nothing here trims or checks their
     * format, so null, empty and blank are all possible and stay distinct.
     */
    private String contactperson;
    private String name;
    private String email;
    private String mobile;
    private String tollfree;
    private String contact;
    private String fax;
    private String website;
    private String address;
    private String landmark;
    /**
     * complat/complong and startlat/startlong are coordinates held as unparsed strings. Converting
     * them to numbers, and handling null or malformed text, is left to whoever reads them.
     */
    private String complat;
    private String complong;
    private String mappointer;
    private String startlat;
    private String startlong;
    private String comprating;
    private String rating;
    /**
     * HoursOfOperation, Sharerating and IsDeal begin with a capital letter, and their setters
     * assign through the bare field name. That works only because each parameter is spelled
     * differently (hoursOfOperation, sharerating, isDeal). Renaming a parameter to match its field
     * would make the assignment write the parameter to itself and leave the field unchanged.
     */
    private String HoursOfOperation;
    /**
     * event_data is a different field from eventdata, declared further down. getEvent_data and
     * getEventdata read separate storage, so a value written through one pair is never seen
     * through the other.
     */
    private String event_data;
    private String Sharerating;
    private String IsDeal;
    private String VNumber;

    /**
     * Backs both getCatalogue/setCatalogue and getCatalogueBean/setCatalogueBean; toString prints
     * it under the label Catalogue.
     */
    private CatalogueBean catalogueBean;

    private String videoUrl;
    /**
     * Read through getRateColor, which turns null into an empty string. toString reads the raw
     * field instead, so an unset value prints there as null.
     */
    private String rateColor;
    /**
     * compinfo is public as well as having accessors, so callers can assign it directly and skip
     * the setter. It is a list of rows, each row its own list, and either level may be null or
     * empty because nothing here creates them.
     */
    public List<List<CompDataInfo>> compinfo;
    private String catalog_flag;

    private String overallRatingsChartBean;
    private String ratingsOverTimeChartBean;
    private String paymentModes;
    private String totalReviews;

    /**
     * servicesBean backs both getServices/setServices and getServicesBean/setServicesBean.
     * servicesBeanList is separate storage; setting one never updates the other.
     */
    private ServicesBean servicesBean;
    private List<ServicesBean> servicesBeanList;
    /**
     * Explicitly null, like every uninitialised reference here. getSectiontab returns it
     * unchanged, so readers must check the outer list, and each inner list, for null before
     * iterating.
     */
    private List<List<Sectiontab>> sectiontab = null;
    private String YOE;
    private String rateThis;
    private BdDetailsShowBean bd_detailshowBean;
    private String alsolist_counts;
    private String data_city;
    private String totJdReviews;
    private String ask_mobile;

    /**
     * attr_data holds the list form. attr_dataStr, declared near the end, is an independent string
     * that starts empty, and toString prints only that string version.
     */
    private ArrayList<String> attr_data;
    private String addressln;
    private OpstringBean opstringBean;
    private String opennow;
    private String guarantee;
    private String verified;
    private String building;
    private String street;
    private String area;
    private String arealn;
    private String pincode;
    private String paidstatus;
    private String aka;
    private String show_fav;
    private String favactive;
    private String shopfrontFlag;
    private String city;
    private String price_range;
    private String sharedt_url;
    /**
     * Starts as an empty string rather than null, so getCloseddown_flag returns non-null until
     * some caller passes null to the setter.
     */
    private String closeddown_flag = "";
    private String price_tag_d;
    private String twitterNode;
    private ExtraInfoBean extraInfoBean;
    private String is_theatre;
    private String bookmovieFlag;
    private String website_type_flag;
    private String business_tag;
    private String sub_type_flag;
    private String type_flag_actions;
    private String trd_flg;
    private String shorturl;
    private String d_logo;
    private AttrstrBean attrstrBean;
    private String disp_pic;
    private String cuisine;
    private String d_menu;
    private String hot_cat_info;
    private String gdocids;
    private String hide_address;
    private String tp_rd_url;
    private String blockforvirtual;
    private String vdo;
    private String social_medial_url;
    private String misc_flag;
    private FratingsBean fratings;
    /**
     * Typed as Object, so any value can be stored here. Readers must check and cast it, and for
     * serialization the stored object must be Serializable at run time.
     */
    private Object rest_flags;
    private String enquirymsg;
    private String sot_code;
    private String userimage;
    private String offerdata;
    private String services_keydata;
    private String amp;
    private LowertabBean lowertabBean;
    private String distance;
    private String jadoopic;
    private String videoData;
    private String showstar;
    private String rev_text;
    private List<AlsoListedInBean> alsoListedInBeans;
    private List<ReviewsBean> reviewsBeans;
    /**
     * These List<?> fields take lists of any element type. Callers get elements of unknown type
     * and must check and cast each one; only null can be added through such a reference.
     */
    private List<?> other_city_num;
    private List<?> new_catidlineage;
    private List<?> attr_v2;
    private List<?> catidlineageBean;
    private List<?> myratings;
    private List<VerticalDataBean> vertical_dataBean;
    private List<?> vertical_type_flag;
    private String main_amenitiesStr;
    private List<VerticalJadooDataBean> vertical_jadoo_data;
    /**
     * Public and also reached through getHopData/setHopData; direct assignment and the setter
     * write the same field.
     */
    public Hop hopData;
    private List<QuickinfoBean> quickinfo;
    private List<RatingnewBean> ratingnewBeans;
    private String pageType;
    private List<String> messageBean;
    private ProsConsDetails pros;
    private ProsConsDetails cons;
    private String mpProductbasepath;
    private String mp;
    private CallPopData callPopData;
    private List<PhoneNumberData> contactList;
    private ButtonSpecs callButtonSpecs;
    private ButtonSpecs verticalButtonSpecs;
    /**
     * A String, even though isHotel returns it; getIshotel and isHotel return this same field
     * unchanged.
     */
    private String ishotel;
    /**
     * getRatingHeader turns null into a single space, not an empty string. A caller testing for
     * isEmpty() therefore sees an unset header as non-empty.
     */
    private String ratingHeader;
    private ArrayList<TabInfoData> footerinfo;

    private String b2b;
    private String viewall;
    private RecommendedThis recommendedThis;
    private String nameln;
    private String header_status;
    /**
     * Public, and read and written through getHeaderTabs/setHeaderTabs, whose names differ from
     * the field name.
     */
    public List<HeaderTab> header_tabs;
    private String mpProductHeader;
    private String userLogoDesc;
    private String omni;
    private String ds;
    private String callalocation;
    private List<BuyerInteraction> buyerInteration;
    private CertificateDetail ceertificateDetail;
    private ArrayList<RealEstateResultPageListModel> realEstateResultPageListModels;

    /**
     * Java field declaration order does not affect access, so these accessors may come before
     * mDatePickerList. The list starts null, and the setter stores the caller's list itself rather
     * than a copy.
     */
    public ArrayList<DateItem> getmDatePickerList() {
        return mDatePickerList;
    }


    public void setmDatePickerList(ArrayList<DateItem> mDatePickerList) {
        this.mDatePickerList = mDatePickerList;
    }
    private ArrayList<DateItem> mDatePickerList;
    /**
     * getServices and getServicesBean return the same object; either setter replaces it for both.
     */
    public ServicesBean getServices() {
        return servicesBean;
    }

    public void setServices(ServicesBean servicesBean) {
        this.servicesBean = servicesBean;
    }


    public String getRealEstateHeader() {
        return realEstateHeader;
    }

    public void setRealEstateHeader(String realEstateHeader) {
        this.realEstateHeader = realEstateHeader;
    }


    private String realEstateHeader;

    public ArrayList<RealEstateResultPageListModel> getRealEstateResultPageListModels() {
        return realEstateResultPageListModels;
    }

    public void setRealEstateResultPageListModels(ArrayList<RealEstateResultPageListModel> realEstateResultPageListModels) {
        this.realEstateResultPageListModels = realEstateResultPageListModels;
    }

    public String getMpProductHeader() {
        return mpProductHeader;
    }

    public void setMpProductHeader(String mpProductHeader) {
        this.mpProductHeader = mpProductHeader;
    }

    public String getNameln() {
        return nameln;
    }

    public void setNameln(String nameln) {
        this.nameln = nameln;
    }

    public String getB2b() {
        return b2b;
    }

    public void setB2b(String b2b) {
        this.b2b = b2b;
    }

    public RecommendedThis getRecommendedThis() {
        return recommendedThis;
    }

    public void setRecommendedThis(RecommendedThis recommendedThis) {
        this.recommendedThis = recommendedThis;
    }

    /**
     * getSpincode and setSpincode further down read and write this same pincode field.
     */
    public String getPincode() {
        return pincode;
    }

    public String getHoursOfOperation() {
        return HoursOfOperation;
    }

    public void setHoursOfOperation(String hoursOfOperation) {
        HoursOfOperation = hoursOfOperation;
    }

    /**
     * infotab, footerinfo and menuinfo are three separate TabInfoData lists. None is created here,
     * so each stays null until its own setter runs.
     */
    public ArrayList<TabInfoData> getInfotab() {
        return infotab;
    }

    public void setInfotab(ArrayList<TabInfoData> infotab) {
        this.infotab = infotab;
    }

    private ArrayList<TabInfoData> infotab;

    /**
     * mMessageModelList holds ResultPageMessageModel objects and is kept apart from messageBean, a
     * plain list of strings; nothing here syncs the two.
     */
    private ArrayList<ResultPageMessageModel> mMessageModelList;

    private MovieDetailsModel mMovieModel;
    private String bookingdates;
    /**
     * A primitive, so it is false until set and can never be null. It is separate from the string
     * bookmovieFlag. Four accessors reach it: isBookMovie, isIsbookmovie, setIsBookMovie and
     * setIsbookmovie.
     */
    private boolean isbookmovie;

    public ArrayList<TabInfoData> getFooterinfo() {
        return footerinfo;
    }

    public void setFooterinfo(ArrayList<TabInfoData> footerinfo) {
        this.footerinfo = footerinfo;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getViewall() {
        return viewall;
    }

    public void setViewall(String viewall) {
        this.viewall = viewall;
    }

    public String getIshotel() {
        return ishotel;
    }

    /**
     * Returns the same String as getIshotel, not a boolean, so callers must compare its contents
     * themselves.
     */
    public String isHotel() {
        return ishotel;
    }

    public void setIshotel(String ishotel) {
        this.ishotel = ishotel;
    }

    /**
     * setCheckInDate writes checkin, the same field setCheckin writes; setCheckOutDate and
     * setCheckout likewise share checkout. No date parsing or ordering check happens here.
     */
    public void setCheckInDate(String checkin) {
        this.checkin = checkin;
    }

    public void setCheckOutDate(String checkout) {
        this.checkout = checkout;
    }

    public String getCheckInDate() {
        return checkin;
    }

    public String getCheckOutDate() {
        return checkout;
    }

    public ArrayList<ResultPageMessageModel> getmMessageModelList() {
        return mMessageModelList;
    }

    public void setmMessageModelList(ArrayList<ResultPageMessageModel> mMessageModelList) {
        this.mMessageModelList = mMessageModelList;
    }

    public String getBookingdates() {
        return bookingdates;
    }

    public void setBookingdates(String bookingdates) {
        this.bookingdates = bookingdates;
    }

    public MovieDetailsModel getmMovieModel() {
        return mMovieModel;
    }

    public void setmMovieModel(MovieDetailsModel mMovieModel) {
        this.mMovieModel = mMovieModel;
    }

    public String getBookmovieFlag() {
        return bookmovieFlag;
    }

    /**
     * Returns the same primitive as isIsbookmovie; it does not consult bookmovieFlag.
     */
    public boolean isBookMovie() {
        return isbookmovie;
    }

    public void setIsBookMovie(boolean b) {
        this.isbookmovie = b;
    }

    public void setBookmovieFlag(String bookmovieFlag) {
        this.bookmovieFlag = bookmovieFlag;
    }

    public String getIs_theatre() {
        return is_theatre;
    }

    public void setIs_theatre(String is_theatre) {
        this.is_theatre = is_theatre;
    }

    public List<VerticalJadooDataBean> getVertical_jadoo_data() {
        return vertical_jadoo_data;
    }

    public void setVertical_jadoo_data(List<VerticalJadooDataBean> vertical_jadoo_data) {
        this.vertical_jadoo_data = vertical_jadoo_data;
    }



    public String getHeader_status() {
        return header_status;
    }

    public void setHeader_status(String header_status) {
        this.header_status = header_status;
    }


    /**
     * getVideo and setVideo(String) use videoData, the field behind getVideoData/setVideoData. The
     * overload setVideo(DetailsVideo) near the end writes videoDetail instead, so the compile-time
     * argument type decides which field changes. A bare null literal matches both overloads and
     * needs a cast to compile.
     */
    public String getVideo() {
        return videoData;
    }

    public void setVideo(String videoData) {
        this.videoData = videoData;
    }

    public String getYOE() {
        return YOE;
    }

    public boolean isIsbookmovie() {
        return isbookmovie;
    }

    public void setIsbookmovie(boolean isbookmovie) {
        this.isbookmovie = isbookmovie;
    }

    public void setYOE(String YOE) {
        this.YOE = YOE;
    }

    public String getIsDeal() {
        return IsDeal;
    }

    /**
     * Assigns the capitalised field through its bare name; see the note on the field declarations.
     */
    public void setIsDeal(String isDeal) {
        IsDeal = isDeal;
    }

    public String getVNumber() {
        return VNumber;
    }

    public void setVNumber(String VNumber) {
        this.VNumber = VNumber;
    }

    public String getSharerating() {
        return Sharerating;
    }

    public void setSharerating(String sharerating) {
        Sharerating = sharerating;
    }

    public String getContactperson() {
        return contactperson;
    }

    public void setContactperson(String contactperson) {
        this.contactperson = contactperson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTollfree() {
        return tollfree;
    }

    public void setTollfree(String tollfree) {
        this.tollfree = tollfree;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite_type_flag() {
        return website_type_flag;
    }

    public void setWebsite_type_flag(String website_type_flag) {
        this.website_type_flag = website_type_flag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressln() {
        return addressln;
    }

    public void setAddressln(String addressln) {
        this.addressln = addressln;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getComplat() {
        return complat;
    }

    public void setComplat(String complat) {
        this.complat = complat;
    }

    public String getComplong() {
        return complong;
    }

    public void setComplong(String complong) {
        this.complong = complong;
    }

    public String getMappointer() {
        return mappointer;
    }

    public void setMappointer(String mappointer) {
        this.mappointer = mappointer;
    }

    public String getStartlat() {
        return startlat;
    }

    public void setStartlat(String startlat) {
        this.startlat = startlat;
    }

    public String getStartlong() {
        return startlong;
    }

    public void setStartlong(String startlong) {
        this.startlong = startlong;
    }

    public String getComprating() {
        return comprating;
    }

    public void setComprating(String comprating) {
        this.comprating = comprating;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Alias of getCatalogueBean; both return the one catalogueBean reference.
     */
    public CatalogueBean getCatalogue() {
        return catalogueBean;
    }

    public void setCatalogue(CatalogueBean catalogueBean) {
        this.catalogueBean = catalogueBean;
    }

    public String getSharedt_url() {
        return sharedt_url;
    }

    public void setSharedt_url(String sharedt_url) {
        this.sharedt_url = sharedt_url;
    }

    public CatalogueBean getCatalogueBean() {
        return catalogueBean;
    }

    public void setCatalogueBean(CatalogueBean catalogueBean) {
        this.catalogueBean = catalogueBean;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the live public list, so changes a caller makes to it show up in this bean.
     */
    public List<List<CompDataInfo>> getCompinfo() {
        return this.compinfo;
    }

    public void setCompinfo(List<List<CompDataInfo>> compinfo) {
        this.compinfo = compinfo;
    }

    public String getCatalog_flag() {
        return catalog_flag;
    }

    public void setCatalog_flag(String catalog_flag) {
        this.catalog_flag = catalog_flag;
    }

    public String getOverallRatingsChartBean() {
        return overallRatingsChartBean;
    }

    public void setOverallRatingsChartBean(String overallRatingsChartBean) {
        this.overallRatingsChartBean = overallRatingsChartBean;
    }

    public String getRatingsOverTimeChartBean() {
        return ratingsOverTimeChartBean;
    }

    public void setRatingsOverTimeChartBean(String ratingsOverTimeChartBean) {
        this.ratingsOverTimeChartBean = ratingsOverTimeChartBean;
    }

    public String getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(String paymentModes) {
        this.paymentModes = paymentModes;
    }

    public String getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(String totalReviews) {
        this.totalReviews = totalReviews;
    }

    public ServicesBean getServicesBean() {
        return servicesBean;
    }

    public void setServicesBean(ServicesBean servicesBean) {
        this.servicesBean = servicesBean;
    }

    public String getRateThis() {
        return rateThis;
    }

    public void setRateThis(String rateThis) {
        this.rateThis = rateThis;
    }

    public BdDetailsShowBean getBd_detailshowBean() {
        return bd_detailshowBean;
    }

    public void setBd_detailshowBean(BdDetailsShowBean bd_detailshowBean) {
        this.bd_detailshowBean = bd_detailshowBean;
    }

    public String getAlsolist_counts() {
        return alsolist_counts;
    }

    public void setAlsolist_counts(String alsolist_counts) {
        this.alsolist_counts = alsolist_counts;
    }

    public String getData_city() {
        return data_city;
    }

    public void setData_city(String data_city) {
        this.data_city = data_city;
    }

    public String getTotJdReviews() {
        return totJdReviews;
    }

    public void setTotJdReviews(String totJdReviews) {
        this.totJdReviews = totJdReviews;
    }

    public String getAsk_mobile() {
        return ask_mobile;
    }

    public void setAsk_mobile(String ask_mobile) {
        this.ask_mobile = ask_mobile;
    }

    public ArrayList<String> getAttr_data() {
        return attr_data;
    }

    public void setAttr_data(ArrayList<String> attr_data) {
        this.attr_data = attr_data;
    }

    public String getOpennow() {
        return opennow;
    }

    public void setOpennow(String opennow) {
        this.opennow = opennow;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArealn() {
        return arealn;
    }

    public void setArealn(String arealn) {
        this.arealn = arealn;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPaidstatus() {
        return paidstatus;
    }

    public void setPaidstatus(String paidstatus) {
        this.paidstatus = paidstatus;
    }

    public String getAka() {
        return aka;
    }

    public void setAka(String aka) {
        this.aka = aka;
    }

    public String getShow_fav() {
        return show_fav;
    }

    public void setShow_fav(String show_fav) {
        this.show_fav = show_fav;
    }

    public String getFavactive() {
        return favactive;
    }

    public void setFavactive(String favactive) {
        this.favactive = favactive;
    }

    public String getShopfrontFlag() {
        return shopfrontFlag;
    }

    public void setShopfrontFlag(String shopfrontFlag) {
        this.shopfrontFlag = shopfrontFlag;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getPrice_tag_d() {
        return price_tag_d;
    }

    public void setPrice_tag_d(String price_tag_d) {
        this.price_tag_d = price_tag_d;
    }

    public String getCloseddown_flag() {
        return closeddown_flag;
    }

    public void setCloseddown_flag(String closeddown_flag) {
        this.closeddown_flag = closeddown_flag;
    }

    public String getTwitterNode() {
        return twitterNode;
    }

    public void setTwitterNode(String twitterNode) {
        this.twitterNode = twitterNode;
    }

    public String getBusiness_tag() {
        return business_tag;
    }

    public void setBusiness_tag(String business_tag) {
        this.business_tag = business_tag;
    }

    public String getSub_type_flag() {
        return sub_type_flag;
    }

    public void setSub_type_flag(String sub_type_flag) {
        this.sub_type_flag = sub_type_flag;
    }

    public String getType_flag_actions() {
        return type_flag_actions;
    }

    public void setType_flag_actions(String type_flag_actions) {
        this.type_flag_actions = type_flag_actions;
    }

    public String getTrd_flg() {
        return trd_flg;
    }

    public void setTrd_flg(String trd_flg) {
        this.trd_flg = trd_flg;
    }

    public String getShorturl() {
        return shorturl;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public String getD_logo() {
        return d_logo;
    }

    public void setD_logo(String d_logo) {
        this.d_logo = d_logo;
    }

    public String getUserLogoDesc() {
        return userLogoDesc;
    }

    public void setUserLogoDesc(String userLogoDesc) {
        this.userLogoDesc = userLogoDesc;
    }

    public String getOmni() {
        return omni;
    }

    public void setOmni(String omni) {
        this.omni = omni;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getCallalocation() {
        return callalocation;
    }

    public void setCallalocation(String callalocation) {
        this.callalocation = callalocation;
    }

    public List<BuyerInteraction> getBuyerInteration() {
        return buyerInteration;
    }

    public void setBuyerInteration(List<BuyerInteraction> buyerInteration) {
        this.buyerInteration = buyerInteration;
    }

    public CertificateDetail getCeertificateDetail() {
        return ceertificateDetail;
    }

    public void setCeertificateDetail(CertificateDetail ceertificateDetail) {
        this.ceertificateDetail = ceertificateDetail;
    }

   public String getDisp_pic() {
       return disp_pic;
   }

   public void setDisp_pic(String disp_pic) {
       this.disp_pic = disp_pic;
   }

   public String getCuisine() {
       return cuisine;
   }

   public void setCuisine(String cuisine) {
       this.cuisine = cuisine;
   }

   public String getD_menu() {
       return d_menu;
   }

   public void setD_menu(String d_menu) {
       this.d_menu = d_menu;
   }

   public String getHot_cat_info() {
       return hot_cat_info;
   }

   public void setHot_cat_info(String hot_cat_info) {
       this.hot_cat_info = hot_cat_info;
   }

   public String getGdocids() {
       return gdocids;
   }

   public void setGdocids(String gdocids) {
       this.gdocids = gdocids;
   }

   public String getHide_address() {
       return hide_address;
   }

   public void setHide_address(String hide_address) {
       this.hide_address = hide_address;
   }

   public String getTp_rd_url() {
       return tp_rd_url;
   }

   public void setTp_rd_url(String tp_rd_url) {
       this.tp_rd_url = tp_rd_url;
   }

   public String getBlockforvirtual() {
       return blockforvirtual;
   }

   public void setBlockforvirtual(String blockforvirtual) {
       this.blockforvirtual = blockforvirtual;
   }

   public String getVdo() {
       return vdo;
   }

   public void setVdo(String vdo) {
       this.vdo = vdo;
   }

   public String getSocial_medial_url() {
       return social_medial_url;
   }

   public void setSocial_medial_url(String social_medial_url) {
       this.social_medial_url = social_medial_url;
   }

   public String getMisc_flag() {
       return misc_flag;
   }

   public void setMisc_flag(String misc_flag) {
       this.misc_flag = misc_flag;
   }

   public FratingsBean getFratings() {
       return fratings;
   }

   public void setFratings(FratingsBean fratings) {
       this.fratings = fratings;
   }

   public Object getRest_flags() {
       return rest_flags;
   }

   public void setRest_flags(Object rest_flags) {
       this.rest_flags = rest_flags;
   }

   public String getEnquirymsg() {
       return enquirymsg;
   }

   public void setEnquirymsg(String enquirymsg) {
       this.enquirymsg = enquirymsg;
   }

   public String getSot_code() {
       return sot_code;
   }

   public void setSot_code(String sot_code) {
       this.sot_code = sot_code;
   }

   public String getUserimage() {
       return userimage;
   }

   public void setUserimage(String userimage) {
       this.userimage = userimage;
   }

   public String getOfferdata() {
       return offerdata;
   }

   public void setOfferdata(String offerdata) {
       this.offerdata = offerdata;
   }

   public String getServices_keydata() {
       return services_keydata;
   }

   public void setServices_keydata(String services_keydata) {
       this.services_keydata = services_keydata;
   }

   public String getAmp() {
       return amp;
   }

   public void setAmp(String amp) {
       this.amp = amp;
   }


   public String getDistance() {
       return distance;
   }

   public void setDistance(String distance) {
       this.distance = distance;
   }

   public String getJadoopic() {
       return jadoopic;
   }

   public void setJadoopic(String jadoopic) {
       this.jadoopic = jadoopic;
   }

   public String getVideoData() {
       return videoData;
   }

   public void setVideoData(String videoData) {
       this.videoData = videoData;
   }

   public String getShowstar() {
       return showstar;
   }

   public void setShowstar(String showstar) {
       this.showstar = showstar;
   }

   public String getRev_text() {
       return rev_text;
   }

   public void setRev_text(String rev_text) {
       this.rev_text = rev_text;
   }

   public List<AlsoListedInBean> getAlsoListedInBeans() {
       return alsoListedInBeans;
   }

   public void setAlsoListedInBeans(List<AlsoListedInBean> alsoListedInBeans) {
       this.alsoListedInBeans = alsoListedInBeans;
   }

   public List<ReviewsBean> getReviewsBeans() {
       return reviewsBeans;
   }

   public void setReviewsBeans(List<ReviewsBean> reviewsBeans) {
       this.reviewsBeans = reviewsBeans;
   }

   public List<?> getOther_city_num() {
       return other_city_num;
   }

   public void setOther_city_num(List<?> other_city_num) {
       this.other_city_num = other_city_num;
   }

   public List<?> getNew_catidlineage() {
       return new_catidlineage;
   }

   public void setNew_catidlineage(List<?> new_catidlineage) {
       this.new_catidlineage = new_catidlineage;
   }

   public List<?> getAttr_v2() {
       return attr_v2;
   }

   public void setAttr_v2(List<?> attr_v2) {
       this.attr_v2 = attr_v2;
   }

   public List<?> getCatidlineageBean() {
       return catidlineageBean;
   }

   public void setCatidlineageBean(List<?> catidlineageBean) {
       this.catidlineageBean = catidlineageBean;
   }

   public List<?> getMyratings() {
       return myratings;
   }

   public void setMyratings(List<?> myratings) {
       this.myratings = myratings;
   }

   public List<VerticalDataBean> getVertical_dataBean() {
       return vertical_dataBean;
   }

   public void setVertical_dataBean(List<VerticalDataBean> vertical_dataBean) {
       this.vertical_dataBean = vertical_dataBean;
   }

   public List<?> getVertical_type_flag() {
       return vertical_type_flag;
   }

   public void setVertical_type_flag(List<?> vertical_type_flag) {
       this.vertical_type_flag = vertical_type_flag;
   }

   public String getMain_amenitiesStr() {
       return main_amenitiesStr;
   }

   /**
    * setMain_amenitiesStr and setMain_amenities both write main_amenitiesStr, and both getters
    * read it. toString prints it under the label main_amenities.
    */
   public void setMain_amenitiesStr(String main_amenities) {
       this.main_amenitiesStr = main_amenities;
   }

   public String getMain_amenities() {
       return main_amenitiesStr;
   }

   public void setMain_amenities(String main_amenities) {
       this.main_amenitiesStr = main_amenities;
   }

   public List<QuickinfoBean> getQuickinfo() {
       return quickinfo;
   }

   public void setQuickinfo(List<QuickinfoBean> quickinfo) {
       this.quickinfo = quickinfo;
   }


   /**
    * Returns an empty string for null, so callers can use the result in string operations without
    * a null check. Because of this, a stored empty string and an unset value look the same through
    * this getter.
    */
   public String getRateColor() {
       return rateColor == null ? "" : rateColor;
   }

   public void setRateColor(String rateColor) {
       this.rateColor = rateColor;
   }

   public ExtraInfoBean getExtraInfoBean() {
       return extraInfoBean;
   }

   public void setExtraInfoBean(ExtraInfoBean extraInfoBean) {
       this.extraInfoBean = extraInfoBean;
   }

   /**
    * A plain string despite the Bean suffix; the field is declared just below, and field order has
    * no effect in Java.
    */
   public String getShowTimingsBean() {
       return showTimingsBean;
   }

   public void setShowTimingsBean(String showTimingsBean) {
       this.showTimingsBean = showTimingsBean;
   }

   private String showTimingsBean;




   /**
    * A static nested class, so an instance holds no hidden reference to an enclosing ResultsBean
    * and can be created or serialized on its own. It is used both as the single servicesBean and
    * as the elements of servicesBeanList. All three strings start null.
    */
   public static class ServicesBean implements Serializable {
       private String att;
       private String image;
       private String val;

       public String getAtt() {
           return att;
       }

       public void setAtt(String att) {
           this.att = att;
       }

       public String getImage() {
           return image;
       }

       public void setImage(String image) {
           this.image = image;
       }

       public String getVal() {
           return val;
       }

       public void setVal(String val) {
           this.val = val;
       }


       /**
        * Prints att, then val, then image, which is not the order the fields are declared. Each
        * value is wrapped in single quotes, so a null field appears as 'null'.
        */
       @Override
       public String toString() {
           return "ServicesBean{" +
                   "att='" + att + '\'' +
                   ", val='" + val + '\'' +
                   ", image='" + image + '\'' +
                   '}';
       }
   }



   /**
    * A static nested holder whose fields start null, except tot, which is a primitive int that
    * starts at 0. tot is set on its own and is not derived from res.size(), so the two can
    * disagree.
    */
   public static class CatalogueBean implements Serializable {
       private List<String> dn;
       private List<ResBean> res;
       private int tot;

       public List<String> getDn() {
           return dn;
       }

       public void setDn(List<String> dn) {
           this.dn = dn;
       }

       public List<ResBean> getRes() {
           return res;
       }

       public void setRes(List<ResBean> res) {
           this.res = res;
       }

       public int getTot() {
           return tot;
       }

       public void setTot(int tot) {
           this.tot = tot;
       }

       /**
        * A static nested class inside CatalogueBean; its fields are plain strings apart from
        * video. Serializing it also serializes the DetailsVideo in video, which must then be
        * Serializable.
        */
       public static class ResBean implements Serializable {
           private String id;
           private DetailsVideo video;
           private String il;
           private String in;
           private String io;
           private String it;
           private String pid;

           public String getId() {
               return id;
           }

           public void setId(String id) {
               this.id = id;
           }

           public DetailsVideo getVideo() {
               return video;
           }

           public void setVideo(DetailsVideo video) {
               this.video = video;
           }

           public String getIl() {
               return il;
           }

           public void setIl(String il) {
               this.il = il;
           }

           public String getIn() {
               return in;
           }

           public void setIn(String in) {
               this.in = in;
           }

           public String getIo() {
               return io;
           }

           public void setIo(String io) {
               this.io = io;
           }

           public String getIt() {
               return it;
           }

           public void setIt(String it) {
               this.it = it;
           }

           public String getPid() {
               return pid;
           }

           public void setPid(String pid) {
               this.pid = pid;
           }
       }
   }



    /**
     * verticalButtonSpecs and callButtonSpecs are independent ButtonSpecs references; setting one
     * leaves the other untouched.
     */
    public ButtonSpecs getVerticalButtonSpecs() {
        return verticalButtonSpecs;
    }

    public void setVerticalButtonSpecs(ButtonSpecs verticalButtonSpecs) {
        this.verticalButtonSpecs = verticalButtonSpecs;
    }

    public ButtonSpecs getCallButtonSpecs() {
        return callButtonSpecs;
    }

    public void setCallButtonSpecs(ButtonSpecs callButtonSpecs) {
        this.callButtonSpecs = callButtonSpecs;
    }

    /**
     * contactList is a list of PhoneNumberData kept separately from the mobile, tollfree and
     * contact strings; nothing here derives one from the others.
     */
    public List<PhoneNumberData> getContactList() {
        return contactList;
    }

    public void setContactList(List<PhoneNumberData> contactList) {
        this.contactList = contactList;
    }

    public CallPopData getCallPopData() {
        return callPopData;
    }

    public void setCallPopData(CallPopData callPopData) {
        this.callPopData = callPopData;
    }

    /**
     * Builds one string by concatenation over most fields. Nulls print as null, and many string
     * fields are wrapped in single quotes while others (opennow, show_fav, closeddown_flag,
     * IsDeal, misc_flag) are not. It reads raw fields, skipping the null defaults some getters
     * apply. Sub-beans and lists render through their own toString, so output grows with list
     * contents. compinfo, sectiontab, contactList, the offer lists, jdcash, jdpay, profile and
     * videoDetail do not appear in the output at all.
     */
    @Override
    public String toString() {
        return "ResultsBean{" +
                "contactperson='" + contactperson + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tollfree='" + tollfree + '\'' +
                ", contact='" + contact + '\'' +
                ", fax='" + fax + '\'' +
                ", website='" + website + '\'' +
                ", address='" + address + '\'' +
                ", landmark='" + landmark + '\'' +
                ", complat='" + complat + '\'' +
                ", complong='" + complong + '\'' +
                ", mappointer='" + mappointer + '\'' +
                ", startlat='" + startlat + '\'' +
                ", startlong='" + startlong + '\'' +
                ", comprating='" + comprating + '\'' +
                ", rating='" + rating + '\'' +
                ", HoursOfOperation='" + HoursOfOperation + '\'' +
                ", Catalogue=" + catalogueBean +
                ", videoUrl='" + videoUrl + '\'' +
                ", catalog_flag='" + catalog_flag + '\'' +
                ", overallRatingsChartBean='" + overallRatingsChartBean + '\'' +
                ", ratingsOverTimeChartBean='" + ratingsOverTimeChartBean + '\'' +
                ", paymentModes='" + paymentModes + '\'' +
                ", totalReviews='" + totalReviews + '\'' +
                ", services=" + servicesBean +
                ", YOE='" + YOE + '\'' +
                ", rateThis='" + rateThis + '\'' +
                ", bd_detailshowBean='" + bd_detailshowBean + '\'' +
                ", alsolist_counts='" + alsolist_counts + '\'' +
                ", data_city='" + data_city + '\'' +
                ", totJdReviews='" + totJdReviews + '\'' +
                ", opennow=" + opennow +
                ", guarantee='" + guarantee + '\'' +
                ", verified='" + verified + '\'' +
                ", building='" + building + '\'' +
                ", street='" + street + '\'' +
                ", area='" + area + '\'' +
                ", pincode='" + pincode + '\'' +
                ", VNumber='" + VNumber + '\'' +
                ", paidstatus='" + paidstatus + '\'' +
                ", aka='" + aka + '\'' +
                ", show_fav=" + show_fav +
                ", favactive=" + favactive +
                ", shopfrontFlag=" + shopfrontFlag +
                ", city='" + city + '\'' +
                ", price_range='" + price_range + '\'' +
                ", sharedt_url='" + sharedt_url + '\'' +
                ", Sharerating='" + Sharerating + '\'' +
                ", closeddown_flag=" + closeddown_flag +
                ", price_tag_d='" + price_tag_d + '\'' +
                ", twitterNode='" + twitterNode + '\'' +
                ", extraInfoBean=" + extraInfoBean +
                ", is_theatre=" + is_theatre +
                ", bookmovieFlag=" + bookmovieFlag +
                ", website_type_flag='" + website_type_flag + '\'' +
                ", business_tag='" + business_tag + '\'' +
                ", sub_type_flag='" + sub_type_flag + '\'' +
                ", type_flag_actions='" + type_flag_actions + '\'' +
                ", trd_flg='" + trd_flg + '\'' +
                ", shorturl='" + shorturl + '\'' +
                ", d_logo='" + d_logo + '\'' +
                ", attrstrBean=" + attrstrBean +
                ", disp_pic='" + disp_pic + '\'' +
                ", cuisine='" + cuisine + '\'' +
                ", d_menu='" + d_menu + '\'' +
                ", hot_cat_info='" + hot_cat_info + '\'' +
                ", gdocids='" + gdocids + '\'' +
                ", hide_address='" + hide_address + '\'' +
                ", tp_rd_url='" + tp_rd_url + '\'' +
                ", blockforvirtual='" + blockforvirtual + '\'' +
                ", vdo='" + vdo + '\'' +
                ", social_medial_url='" + social_medial_url + '\'' +
                ", misc_flag=" + misc_flag +
                ", fratings=" + fratings +
                ", rest_flags=" + rest_flags +
                ", enquirymsg=" + enquirymsg +
                ", sot_code='" + sot_code + '\'' +
                ", userimage='" + userimage + '\'' +
                ", offerdata='" + offerdata + '\'' +
                ", services_keydata='" + services_keydata + '\'' +
                ", attr_dataStr=" + attr_dataStr +
                ", opstringBean=" + opstringBean +
                ", qualification='" + qualification + '\'' +
                ", checkin='" + checkin + '\'' +
                ", checkout='" + checkout + '\'' +
                ", checkpos='" + checkpos + '\'' +
                ", amp='" + amp + '\'' +
                ", lowertabBean=" + lowertabBean +
                ", distance='" + distance + '\'' +
                ", jadoopic='" + jadoopic + '\'' +
                ", videoData='" + videoData + '\'' +
                ", showstar='" + showstar + '\'' +
                ", rev_text='" + rev_text + '\'' +
                ", IsDeal=" + IsDeal +
                ", AlsoListedIn=" + alsoListedInBeans +
                ", reviewsBeans=" + reviewsBeans +
                ", other_city_num=" + other_city_num +
                ", new_catidlineage=" + new_catidlineage +
                ", offer_dBean=" + offer_dBean +
                ", attr_v2=" + attr_v2 +
                ", catidlineageBean=" + catidlineageBean +
                ", myratings=" + myratings +
                ", vertical_dataBean=" + vertical_dataBean +
                ", vertical_type_flag=" + vertical_type_flag +
                ", main_amenities=" + main_amenitiesStr +
                ", vertical_jadoo_data=" + vertical_jadoo_data +
                ", quickinfo=" + quickinfo +
                ", ratingnewBeans=" + ratingnewBeans +
                ", messageBean=" + messageBean +
                ", rateColor=" + rateColor +
                '}';
    }


    /**
     * Declared to return List<?> although the field and the setter use List<String>. A caller
     * reading it sees unknown element types and must cast to get strings back.
     */
    public List<?> getOffer_dBean() {
        return offer_dBean;
    }

    public void setOffer_dBean(List<String> offer_dBean) {
        this.offer_dBean = offer_dBean;
    }

    private List<String> offer_dBean;
    /**
     * menu is an independent list of strings; the setter stores the caller's list as is, so later
     * changes to that list show up here.
     */
    public ArrayList<String> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<String> menu) {
        this.menu = menu;
    }

    private ArrayList<String> menu;



    /**
     * Holds the caller's list reference directly; nothing here copies it or reads from it.
     */
    public ArrayList<MarketPlaceResultPageListModel> getMarketPlaceResultPageListModel() {
        return marketPlaceResultPageListModel;
    }

    public void setMarketPlaceResultPageListModel(ArrayList<MarketPlaceResultPageListModel> marketPlaceResultPageListModel) {
        this.marketPlaceResultPageListModel = marketPlaceResultPageListModel;
    }

    private ArrayList<MarketPlaceResultPageListModel> marketPlaceResultPageListModel;



    public AttrstrBean getAttrstrBean() {
        return attrstrBean;
    }

    public void setAttrstrBean(AttrstrBean attrstrBean) {
        this.attrstrBean = attrstrBean;
    }

    public OpstringBean getOpstringBean() {
        return opstringBean;
    }

    public void setOpstringBean(OpstringBean opstringBean) {
        this.opstringBean = opstringBean;
    }

    public List<ServicesBean> getServicesBeanList() {
        return servicesBeanList;
    }

    public void setServicesBeanList(List<ServicesBean> servicesBeanList) {
        this.servicesBeanList = servicesBeanList;
    }

    public LowertabBean getLowertabBean() {
        return lowertabBean;
    }

    public void setLowertabBean(LowertabBean lowertabBean) {
        this.lowertabBean = lowertabBean;
    }

    /**
     * Alias of getAlsoListedInBeans; both pairs read and write alsoListedInBeans.
     */
    public List<AlsoListedInBean> getAlsoListedIn() {
        return alsoListedInBeans;
    }

    public void setAlsoListedIn(List<AlsoListedInBean> alsoListedIn) {
        this.alsoListedInBeans = alsoListedIn;
    }


    /**
     * Returns the live nested list, or null if no setter has run.
     */
    public List<List<Sectiontab>> getSectiontab() {
        return this.sectiontab;
    }

    public void setSectiontab(List<List<Sectiontab>> sectiontab) {
        this.sectiontab = sectiontab;
    }


    private String qualification;

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }


    public List<RatingnewBean> getRatingnewBeans() {
        return ratingnewBeans;
    }

    public void setRatingnewBeans(List<RatingnewBean> ratingnewBeans) {
        this.ratingnewBeans = ratingnewBeans;
    }

    public List<String> getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(List<String> messageBean) {
        this.messageBean = messageBean;
    }

    /**
     * eventdata is separate from event_data; see the note on event_data.
     */
    public String getEventdata() {
        return eventdata;
    }

    public void setEventdata(String eventdata) {
        this.eventdata = eventdata;
    }

    private String eventdata;
    /**
     * reviewtextdata is a different field from rev_text; each has its own accessor pair, and
     * neither is derived from the other.
     */
    private String reviewtextdata;

    public String getReviewtextdata() {
        return reviewtextdata;
    }

    public void setReviewtextdata(String reviewtextdata) {
        this.reviewtextdata = reviewtextdata;
    }

    public String getMpProductbasepath() {
        return mpProductbasepath;
    }

    public void setMpProductbasepath(String mpProductbasepath) {
        this.mpProductbasepath = mpProductbasepath;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public ProsConsDetails getPros() {
        return pros;
    }

    public void setPros(ProsConsDetails pros) {
        this.pros = pros;
    }

    public ProsConsDetails getCons() {
        return cons;
    }

    public void setCons(ProsConsDetails cons) {
        this.cons = cons;
    }

    public String getEvent_data() {
        return event_data;
    }

    public void setEvent_data(String event_data) {
        this.event_data = event_data;
    }

    public Scoreslider getScoreslider() {
        return scoreslider;
    }

    public void setScoreslider(Scoreslider scoreslider) {
        this.scoreslider = scoreslider;
    }

    /**
     * Declared after its accessors; it starts null like the other object fields.
     */
    private Scoreslider scoreslider;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }


    public Hop getHopData() {
        return hopData;
    }

    public void setHopData(Hop hopData) {
        this.hopData = hopData;
    }

    /**
     * Same storage as getPincode/setPincode; writing through either name changes the value both
     * return.
     */
    public String getSpincode() {
        return pincode;
    }

    public void setSpincode(String pincode) {
        this.pincode = pincode;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * vid is a different field from videoUrl, vdo, videoData and videoDetail, and nothing here
     * keeps them in step.
     */
    private String vid;


    public  ArrayList<TabInfoData> getMenuinfo() {
        return menuinfo;
    }

    public void setMenuinfo( ArrayList<TabInfoData> menuinfo) {
        this.menuinfo = menuinfo;
    }

    private ArrayList<TabInfoData> menuinfo;



    public List<NewCateLog> getNewCateLogs() {
        return newCateLogs;
    }

    public void setNewCateLogs(List<NewCateLog> newCateLogs) {
        this.newCateLogs = newCateLogs;
    }

    private List<NewCateLog> newCateLogs;

    public List<NewBuffet> getNewBuffets() {
        return newBuffets;
    }

    public void setNewBuffets(List<NewBuffet> newBuffets) {
        this.newBuffets = newBuffets;
    }

    private List<NewBuffet> newBuffets;

    /**
     * max_adults, def_adult and newcatalog are primitive ints. They start at 0 and cannot be null,
     * so 0 cannot be told apart from never set, and each is set with no range check.
     */
    private int max_adults;

    public int getNewcatalog() {
        return newcatalog;
    }

    public void setNewcatalog(int newcatalog) {
        this.newcatalog = newcatalog;
    }

    private int newcatalog;

    public int getDef_adult() {
        return def_adult;
    }

    public void setDef_adult(int def_adult) {
        this.def_adult = def_adult;
    }

    public int getMax_adults() {
        return max_adults;
    }

    public void setMax_adults(int max_adults) {
        this.max_adults = max_adults;
    }

    private int def_adult;

    /**
     * getCheckout/setCheckout and getCheckOutDate/setCheckOutDate share checkout;
     * getCheckin/setCheckin and the CheckInDate pair share checkin.
     */
    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    /**
     * checkin, checkout and checkpos are stored as raw strings. Nothing here parses them or checks
     * that checkout falls after checkin.
     */
    private String checkin;
    private String checkout;

    public String getCheckpos() {
        return checkpos;
    }

    public void setCheckpos(String checkpos) {
        this.checkpos = checkpos;
    }

    private String checkpos;

    public String getRatingHeader() {
        // A null header comes back as a single space rather than an empty string; a stored empty
        // string is returned unchanged.
        return ratingHeader == null ? " " : ratingHeader;
    }

    public void setRatingHeader(String ratingHeader) {
        this.ratingHeader = ratingHeader;
    }

    /**
     * Reads and writes the public header_tabs field under a different name.
     */
    public List<HeaderTab> getHeaderTabs() {
        return header_tabs;
    }

    public void setHeaderTabs(List<HeaderTab> header_tabs) {
        this.header_tabs = header_tabs;
    }

    public List<DetailsVendorOfferData> getOnline_offers() {
        return online_offers;
    }

    public void setOnline_offers(List<DetailsVendorOfferData> online_offers) {
        this.online_offers = online_offers;
    }

    public List<DetailsVendorOfferData> getVendor_offers() {
        return vendor_offers;
    }

    public void setVendor_offers(List<DetailsVendorOfferData> vendor_offers) {
        this.vendor_offers = vendor_offers;
    }

    public List<DetailsVendorOfferData> getVendor_voucher() {
        return vendor_voucher;
    }

    public void setVendor_voucher(List<DetailsVendorOfferData> vendor_voucher) {
        this.vendor_voucher = vendor_voucher;
    }

    /**
     * The three offer lists start as empty ArrayLists, so their getters return non-null empty
     * lists until a setter passes null. The setters store the caller's list reference, so the bean
     * and the caller share one list object.
     */
    private List<DetailsVendorOfferData> vendor_offers = new ArrayList<>();
    private List<DetailsVendorOfferData> vendor_voucher = new ArrayList<>();
    private List<DetailsVendorOfferData> online_offers = new ArrayList<>();

    /**
     * These are Boolean wrappers that start false. The setters accept null, and testing a null
     * value in a boolean context unboxes it and throws NullPointerException.
     */
    private Boolean isJdCashavailable = false;
    private Boolean isVoucherAvailable = false;

    /**
     * Returns the wrapper itself, which can be null once setVoucherAvailable has been given null.
     */
    public Boolean getVoucherAvailable() {
        return isVoucherAvailable;
    }

    public void setVoucherAvailable(Boolean voucherAvailable) {
        isVoucherAvailable = voucherAvailable;
    }

    public Boolean getJdCashavailable() {
        return isJdCashavailable;
    }

    public void setJdCashavailable(Boolean jdCashavailable) {
        isJdCashavailable = jdCashavailable;
    }

    public DetailsPageJdCash getJdcash() {
        return jdcash;
    }

    public void setJdcash(DetailsPageJdCash jdcash) {
        this.jdcash = jdcash;
    }

    private DetailsPageJdCash jdcash;

    public ImageBanner getJdpay() {
        return jdpay;
    }

    public void setJdpay(ImageBanner jdpay) {
        this.jdpay = jdpay;
    }

    private ImageBanner jdpay;
    /**
     * Starts as "1" rather than null, so getJdPayDisplay returns that until a setter replaces it.
     */
    private String jdPayDisplay = "1";

    public String getJdPayDisplay() {
        return jdPayDisplay;
    }

    public void setJdPayDisplay(String jdPayDisplay) {
        this.jdPayDisplay = jdPayDisplay;
    }

    /**
     * Boolean wrappers starting false, held beside pros and cons; nothing here links them to those
     * objects. The setters assign through the bare field names because their parameters are
     * spelled differently.
     */
    private Boolean isPronsMoreClicked = false;
    private Boolean isCronsMoreClicked = false;

    public Boolean getPronsMoreClicked() {
        return isPronsMoreClicked;
    }

    public void setPronsMoreClicked(Boolean pronsMoreClicked) {
        isPronsMoreClicked = pronsMoreClicked;
    }

    public Boolean getCronsMoreClicked() {
        return isCronsMoreClicked;
    }

    public void setCronsMoreClicked(Boolean cronsMoreClicked) {
        isCronsMoreClicked = cronsMoreClicked;
    }

    public String getHot_cnid() {
        return hot_cnid;
    }

    public void setHot_cnid(String hot_cnid) {
        this.hot_cnid = hot_cnid;
    }

    /**
     * Starts as an empty string, so its getter returns non-null until a setter passes null. It is
     * separate from hot_cat_info.
     */
    private String hot_cnid = "";

    public List<QuickinfoBean> getProfile() {
        return profile;
    }

    public void setProfile(List<QuickinfoBean> profile) {
        this.profile = profile;
    }

    /**
     * profile and abouthotel are two more lists of QuickinfoBean, independent of quickinfo; both
     * start null, profile explicitly.
     */
    private List<QuickinfoBean> profile = null;

    public List<QuickinfoBean> getAbouthotel() {
        return abouthotel;
    }

    public void setAbouthotel(List<QuickinfoBean> abouthotel) {
        this.abouthotel = abouthotel;
    }

    private List<QuickinfoBean> abouthotel;




    public String getAttr_dataStr() {
        return attr_dataStr;
    }

    public void setAttr_dataStr(String attr_dataStr) {
        this.attr_dataStr = attr_dataStr;
    }

    /**
     * Starts empty rather than null, and is the only attribute-data form toString prints.
     */
    private String attr_dataStr = "";

    /**
     * The object form of the attribute block (node1, node1 colour, node3), which the B2B detail
     * header shows.
     */
    private AttrDataBean attrdata;

    public AttrDataBean getAttrData() {
        return attrdata;
    }


    /**
     * The three key-insight strings start null; each getter below returns an empty string in that
     * case, so callers never receive null from them.
     */
    private String keyInsightsHeader;
    private String keyInsightBtnText;
    private String keyInsightBtnClr;

    public String getKeyInsightBtnClr() {
        return keyInsightBtnClr==null?"":keyInsightBtnClr;
    }

    public void setKeyInsightBtnClr(String keyInsightBtnClr) {
        this.keyInsightBtnClr = keyInsightBtnClr;
    }

    public String getKeyInsightsHeader() {
        return keyInsightsHeader==null?"":keyInsightsHeader;
    }

    public void setKeyInsightsHeader(String keyInsightsHeader) {
        this.keyInsightsHeader = keyInsightsHeader;
    }

    public String getKeyInsightBtnText() {
        return keyInsightBtnText==null?"":keyInsightBtnText;
    }

    public void setKeyInsightBtnText(String keyInsightBtnText) {
        this.keyInsightBtnText = keyInsightBtnText;
    }

    /**
     * Reads videoDetail, not videoData despite the name. Only the setVideo(DetailsVideo) overload
     * writes it.
     */
    public DetailsVideo getVideoDataNew() {
        return videoDetail;
    }

    public void setVideo(DetailsVideo videoDetail) {
        this.videoDetail = videoDetail;
    }

    /**
     * Declared after its accessors and starts null.
     */
    private DetailsVideo videoDetail;

}
