/*
 * Holds everything one tab or card section needs to render: ids and position from JSON, texts,
 * colors, images, a main thumbnail, a view-all entry, several item, product and rating lists,
 * footer and RFQ info, address and location strings, and search or tracking strings. Gson fills
 * the fields that carry @SerializedName, and setters fill the rest. Several getters turn null into
 * "", 0 or -1, so callers can use the results without null checks. An instance crosses component
 * boundaries as Serializable or Parcelable. writeToParcel and the Parcel constructor must walk the
 * same sequence of fields, and any field outside that sequence keeps its declared default on the
 * rebuilt copy.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.jdmart.JdMartBanner;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.RecommendedTabData;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JdmartTabListData implements Serializable, Parcelable {

    /**
     * Pinned so that Java deserialization matches on this constant rather than on a computed one,
     * which keeps adding a field from breaking previously serialized bytes on its own.
     */
    private final static long serialVersionUID = 3945674849972323181L;

    /**
     * Android reads this public static field to unparcel. createFromParcel hands the Parcel to the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<JdmartTabListData> CREATOR = new Parcelable.Creator<JdmartTabListData>() {
        @Override
        public JdmartTabListData createFromParcel(Parcel in) {
            return new JdmartTabListData(in);
        }

        @Override
        public JdmartTabListData[] newArray(int size) {
            return new JdmartTabListData[size];
        }
    };

    /**
     * The JSON key comes from the annotation rather than the field name, so renaming this Java
     * field does not change which key fills it.
     */
    @Expose
    @SerializedName("cid")
    private String cid;
    @Expose
    @SerializedName("ctid")
    private Integer ctid;
    @Expose
    @SerializedName("cdpos")
    private String cdpos;
    /**
     * getSlide returns this boxed value unchanged, so a caller that unboxes it to boolean has to
     * handle null first.
     */
    @Expose
    @SerializedName("slide")
    private Boolean slide;
    private String header;
    private String text_left;
    private String text_right;
    private String logo;
    private String logo_aspratio;
    private String bg_color;

    private String bg_image;
    private String border;
    private String borderColor;
    @Expose
    @SerializedName("mainthumbnail")
    private JdMartTabListItemData mainthumbnail;
    @Expose
    @SerializedName("viewall")
    private JdmartViewAllModel viewall;

    private ResultPageData resultPageListModel;
    @Expose
    @SerializedName("bg_img_text")
    private String bgImgText;

    /**
     * Header color is read as an Integer but subtext color as a String. Neither is written to the
     * Parcel, so both come back null after unparceling.
     */
    @Expose
    @SerializedName("header_color")
    private Integer header_color;
    @Expose
    @SerializedName("subtext_color")
    private String subtext_color;

    /**
     * Not written to the Parcel, so a rebuilt copy has null here.
     */
    private JSONObject eventData;
    /**
     * Boxed so the absence of the value stays distinguishable from zero; getCtidType reports that
     * absence as -1.
     */
    @SerializedName("ctid_type")
    private Integer ctidType;

    /**
     * Returns "" in place of null, so a caller can show the value directly.
     */
    public String getSubratingVname() {
        return subratingVname == null ? "" : subratingVname;
    }

    public void setSubratingVname(String subratingVname) {
        this.subratingVname = subratingVname;
    }

    private String subratingVname;

    public JdMartBanner getThumbnailFirstValue() {
        return thumbnailFirstValue;
    }

    public void setThumbnailFirstValue(JdMartBanner thumbnailFirstValue) {
        this.thumbnailFirstValue = thumbnailFirstValue;
    }

    @SerializedName("thumbnailFirstValue")
    private JdMartBanner thumbnailFirstValue;

    private String link;


    private String newTag;

    /**
     * Reached through two accessor pairs, getLL/setLL and getll/setll, which read and write this
     * same field.
     */
    private String LL;

    private String frompage;
    private String frompageGa;


    /**
     * Exposed as getData and setData rather than under the field's own name.
     */
    private List<JdMartTabListItemData> tablistdata;
    private List<JdMartTabListItemData> tablistdataFirstValue;
    private List<ResultPageData> productlistdata;
    private List<BasedOnSearchTab> basedOnSearchTabs;


    private String imgBasePath;
    private JdmartRfqInfo footerInfo;

    private String pincode;
    private String city;
    private String area;
    private String lat;
    private String lon;
    private String addressid;
    private SavedAddress addressdata;
    @Expose
    @SerializedName("csupporttext")
    private String csupporttext;
    private String searchrefferal;
    private String searchid;

    /**
     * Starts as an empty JSONObject, so getJsonData is non-null unless setJsonData(null) is
     * called. The field is not parceled, so a rebuilt copy gets a fresh empty object from this
     * initializer.
     */
    @Expose
    @SerializedName("data")
    private JSONObject jsonData = new JSONObject();

    public String getSearchrefferal() {
        return searchrefferal;
    }

    public void setSearchrefferal(String searchrefferal) {
        this.searchrefferal = searchrefferal;
    }

    public String getSearchid() {
        return searchid;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }

    public String getAddressid() {
        return addressid;
    }

    public SavedAddress getAddressdata() {
        return addressdata;
    }

    public void setAddressdata(SavedAddress addressdata) {
        this.addressdata = addressdata;
    }

    public Footer getFooter() {
        return footer;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    private Footer footer;

    /**
     * Zero tells Android that none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order as read by the Parcel constructor
        dest.writeValue(cid);
        dest.writeValue(ctid);
        dest.writeValue(cdpos);
        dest.writeValue(csupporttext);
        dest.writeValue(slide);
        dest.writeValue(header);
        dest.writeValue(text_left);
        dest.writeValue(text_right);
        dest.writeValue(logo);
        dest.writeValue(logo_aspratio);
        dest.writeValue(bg_color);
        dest.writeValue(border);
        dest.writeValue(borderColor);
        // writeValue accepts a nested object only if it is Parcelable, Serializable or another
        // type Parcel already knows. Any other type throws at write time.
        dest.writeValue(mainthumbnail);
        dest.writeValue(viewall);
        // writeList writes the list size and then each element through writeValue. A null list is
        // written as a size of -1.
        dest.writeList(tablistdata);
        dest.writeList(tablistdataFirstValue);
        dest.writeList(productlistdata);
        dest.writeList(basedOnSearchTabs);
        dest.writeValue(imgBasePath);
        dest.writeValue(resultPageListModel);
        // mProductList is written here, but recommendedTabData is not, so the latter is null after
        // unparceling.
        dest.writeList(mProductList);
        dest.writeValue(footerInfo);
        dest.writeValue(ctidType);
        dest.writeValue(bg_image);
        dest.writeValue(pincode);
        dest.writeValue(city);
        dest.writeValue(area);
        dest.writeValue(lat);
        dest.writeValue(lon);
        dest.writeValue(addressid);
        dest.writeValue(thumbnailFirstValue);
        dest.writeValue(footer);
        dest.writeValue(link);
        // The rating list sits between link and cartCount. The constructor reads it at the same
        // point, and moving either the write or the read on its own shifts every later field.
        dest.writeList(ratingModels);
        dest.writeValue(cartCount);
        dest.writeValue(frompage);
        dest.writeValue(frompageGa);
        dest.writeValue(LL);
        dest.writeValue(searchrefferal);
        dest.writeValue(searchid);
        // ds, orderId, subratingVname and bgImgText are the last four values. Appending a new
        // field after bgImgText here, with a matching read at the end of the constructor, leaves
        // every earlier position unchanged.
        dest.writeValue(ds);
        dest.writeValue(orderId);
        dest.writeValue(subratingVname);
        dest.writeValue(bgImgText);

    }

    private ArrayList<MarketPlaceResultPageListModel> mProductList;
    private ArrayList<RecommendedTabData> recommendedTabData;

    /**
     * Reads values strictly in writeToParcel's sequence. Fields outside that sequence keep their
     * declared defaults after the instance initializers run. Those fields are header_color,
     * subtext_color, eventData, jsonData, newTag, the cardText fields, tab_color, tab_image, the
     * button strings, arrowsGif and recommendedTabData. The result is that position is "",
     * jsonData is an empty object and the others are null.
     */
    protected JdmartTabListData(Parcel in) {
        this.cid = (String) in.readValue(Integer.class.getClassLoader());
        this.ctid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cdpos = (String) in.readValue(Integer.class.getClassLoader());
        this.csupporttext = (String) in.readValue(String.class.getClassLoader());
        this.slide = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.header = (String) in.readValue(String.class.getClassLoader());
        this.text_left = (String) in.readValue(String.class.getClassLoader());
        this.text_right = (String) in.readValue(String.class.getClassLoader());
        this.logo = (String) in.readValue(String.class.getClassLoader());
        this.logo_aspratio = (String) in.readValue(String.class.getClassLoader());
        this.bg_color = (String) in.readValue(String.class.getClassLoader());
        this.border = (String) in.readValue(String.class.getClassLoader());
        this.borderColor = (String) in.readValue(String.class.getClassLoader());
        this.mainthumbnail = (JdMartTabListItemData) in.readValue(JdMartTabListItemData.class.getClassLoader());
        this.viewall = (JdmartViewAllModel) in.readValue(JdmartViewAllModel.class.getClassLoader());
        this.tablistdata = in.readArrayList(JdMartTabListItemData.class.getClassLoader());
        this.tablistdataFirstValue = in.readArrayList(JdMartTabListItemData.class.getClassLoader());
        this.productlistdata = in.readArrayList(ResultPageData.class.getClassLoader());
        this.basedOnSearchTabs = in.readArrayList(BasedOnSearchTab.class.getClassLoader());
        this.imgBasePath = (String) in.readValue(String.class.getClassLoader());
        this.resultPageListModel = (ResultPageData) in.readValue(ResultPageData.class.getClassLoader());
        this.mProductList = in.readArrayList(MarketPlaceResultPageListModel.class.getClassLoader());
        this.footerInfo = (JdmartRfqInfo) in.readValue(JdmartRfqInfo.class.getClassLoader());
        this.ctidType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bg_image = (String) in.readValue(String.class.getClassLoader());
        this.pincode = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.area = (String) in.readValue(String.class.getClassLoader());
        this.lat = (String) in.readValue(String.class.getClassLoader());
        this.lon = (String) in.readValue(String.class.getClassLoader());
        this.addressid = (String) in.readValue(String.class.getClassLoader());
        this.thumbnailFirstValue = (JdMartBanner) in.readValue(JdMartBanner.class.getClassLoader());
        this.footer = (Footer) in.readValue(Footer.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
        this.ratingModels = in.readArrayList(RatingModel.class.getClassLoader());
        // Stays boxed, so a null cart count written by writeToParcel is read back as null rather
        // than 0.
        cartCount = (Integer) in.readValue(Integer.class.getClassLoader());
        frompage = (String) in.readValue(String.class.getClassLoader());
        frompageGa = (String) in.readValue(String.class.getClassLoader());
        LL = (String) in.readValue(String.class.getClassLoader());
        searchrefferal = (String) in.readValue(String.class.getClassLoader());
        searchid = (String) in.readValue(String.class.getClassLoader());
        ds = (String) in.readValue(String.class.getClassLoader());
        orderId = (String) in.readValue(String.class.getClassLoader());
        subratingVname = (String) in.readValue(String.class.getClassLoader());
        bgImgText = (String) in.readValue(String.class.getClassLoader());
    }

    public List<JdMartTabListItemData> getTablistdataFirstValue() {
        return tablistdataFirstValue;
    }

    public void setTablistdataFirstValue(List<JdMartTabListItemData> tablistdataFirstValue) {
        this.tablistdataFirstValue = tablistdataFirstValue;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    private ArrayList<RatingModel> ratingModels;
    /**
     * Defaults to "" rather than null and is never parceled, so both a new instance and an
     * unparceled one start at "".
     */
    private String position = "";

    public String getLL() {
        return LL;
    }

    public void setLL(String LL) {
        this.LL = LL;
    }

    public String getFrompage() {
        return frompage;
    }

    public void setFrompage(String frompage) {
        this.frompage = frompage;
    }

    public String getFrompageGa() {
        return frompageGa;
    }

    public void setFrompageGa(String frompageGa) {
        this.frompageGa = frompageGa;
    }

    private Integer cartCount;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    /**
     * Returns "" for null, as the other cardText getters do.
     */
    public String getCardText3() {
        return cardText3 == null ? "" : cardText3;
    }

    public void setCardText3(String cardText3) {
        this.cardText3 = cardText3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public Integer getCartCount() {
        return cartCount;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

    /**
     * The getter name uses an underscore while the setter is setBgImage. A null value is read back
     * as "".
     */
    public String getBg_image() {
        return bg_image == null ? "" : bg_image;
    }

    public void setBgImage(String bg_image) {
        this.bg_image = bg_image;
    }

    public JdmartViewAllModel getViewall() {
        return viewall;
    }

    public void setViewall(JdmartViewAllModel viewall) {
        this.viewall = viewall;
    }

    public String getCsupporttext() {
        return csupporttext;
    }

    public void setCsupporttext(String csupporttext) {
        this.csupporttext = csupporttext;
    }

    public Boolean getSlide() {
        return slide;
    }

    public void setSlide(Boolean slide) {
        this.slide = slide;
    }

    public String getText_left() {
        return text_left;
    }

    public void setText_left(String text_left) {
        this.text_left = text_left;
    }

    public String getText_right() {
        return text_right;
    }

    public void setText_right(String text_right) {
        this.text_right = text_right;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_aspratio() {
        return logo_aspratio;
    }

    public void setLogo_aspratio(String logo_aspratio) {
        this.logo_aspratio = logo_aspratio;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    /**
     * Returns "" for a null border, so a length or equality check on the result never meets null.
     */
    public String getBorder() {
        return border == null ? "" : border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Turns null into 0. For example, JSON without a ctid key leaves the field null, and this
     * returns 0.
     */
    public int getCtid() {
        return ctid == null ? 0 : ctid;
    }

    /**
     * Takes a primitive int, so once the value is set through here it can no longer be null, and
     * the 0 fallback above applies only to a field that was never set or was unparceled as null.
     */
    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    /**
     * Turns null into -1 rather than 0, so an unset type never matches a real type code of 0. For
     * example, null gives -1, while a stored 3 gives 3.
     */
    public int getCtidType() {
        return ctidType == null ? -1 : ctidType;
    }

    public void setCtidType(int ctidType) {
        this.ctidType = ctidType;
    }

    public JdmartRfqInfo getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(JdmartRfqInfo footerInfo) {
        this.footerInfo = footerInfo;
    }

    public String getCardText2() {
        return cardText2 == null ? "" : cardText2;
    }

    /**
     * Unlike the other cardText setters, this one turns null into "" at write time, so the field
     * itself never holds null once this setter has run.
     */
    public void setCardText2(String cardText2) {
        this.cardText2 = cardText2 == null ? "" : cardText2;
    }

    public String getCardText1() {
        return cardText1 == null ? "" : cardText1;
    }

    public void setCardText1(String cardText1) {
        this.cardText1 = cardText1;
    }

    public String getCardText4() {
        return cardText4 == null ? "" : cardText4;
    }

    public void setCardText4(String cardText4) {
        this.cardText4 = cardText4;
    }

    /**
     * None of the four cardText fields is parceled or mapped to JSON; only their setters fill
     * them, and their getters read null back as "".
     */
    private String cardText1;
    private String cardText2;
    private String cardText3;
    private String cardText4;

    public List<ResultPageData> getProductlistdata() {
        return productlistdata;
    }

    public void setProductlistdata(List<ResultPageData> productlistdata) {
        this.productlistdata = productlistdata;
    }

    public List<BasedOnSearchTab> getBasedOnSearchTabs() {
        return basedOnSearchTabs;
    }

    public void setBasedOnSearchTabs(List<BasedOnSearchTab> basedOnSearchTabs) {
        this.basedOnSearchTabs = basedOnSearchTabs;
    }

    public String getImgBasePath() {
        return imgBasePath;
    }

    public void setImgBasePath(String imgBasePath) {
        this.imgBasePath = imgBasePath;
    }

    /**
     * Returns the tablistdata list itself, not a copy, so changes made through the returned list
     * show up in this object.
     */
    public List<JdMartTabListItemData> getData() {
        return tablistdata;
    }

    public void setData(List<JdMartTabListItemData> tablistdata) {
        this.tablistdata = tablistdata;
    }

    public JdMartTabListItemData getMainthumbnail() {
        return mainthumbnail;
    }

    public void setMainthumbnail(JdMartTabListItemData mainthumbnail) {
        this.mainthumbnail = mainthumbnail;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Integer getHeader_color() {
        return header_color;
    }

    public void setHeader_color(Integer header_color) {
        this.header_color = header_color;
    }

    public String getSubtext_color() {
        return subtext_color;
    }

    public void setSubtext_color(String subtext_color) {
        this.subtext_color = subtext_color;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCdpos() {
        return cdpos;
    }

    public void setCdpos(String cdpos) {
        this.cdpos = cdpos;
    }

    public String getNewTag() {
        return newTag;
    }

    public void setNewTag(String newTag) {
        this.newTag = newTag;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    private String ds;

    public String getBgImgText() {
        return bgImgText;
    }

    public void setBgImgText(String bgImgText) {
        this.bgImgText = bgImgText;
    }

    public ResultPageData getResultPageListModel() {
        return resultPageListModel;
    }

    public void setResultPageListModel(ResultPageData resultPageListModel) {
        this.resultPageListModel = resultPageListModel;
    }

    public JSONObject getEventData() {
        return eventData;
    }

    public void setEventData(JSONObject eventData) {
        this.eventData = eventData;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ArrayList<MarketPlaceResultPageListModel> getmProductList() {
        return mProductList;
    }

    public void setmProductList(ArrayList<MarketPlaceResultPageListModel> mProductList) {
        this.mProductList = mProductList;
    }

    public String getTab_color() {
        return tab_color;
    }

    public void setTab_color(String tab_color) {
        this.tab_color = tab_color;
    }

    private String tab_color;

    public ArrayList<RecommendedTabData> getRecommendedTabData() {
        return recommendedTabData;
    }

    public void setRecommendedTabData(ArrayList<RecommendedTabData> recommendedTabData) {
        this.recommendedTabData = recommendedTabData;
    }

    /**
     * Returns "" for a null order id.
     */
    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    public String getTab_image() {
        return tab_image == null ? "" : tab_image;
    }

    public void setTab_image(String tab_image) {
        this.tab_image = tab_image;
    }

    private String tab_image;

    public String getSubTextColor() {
        return subTextColor;
    }

    public void setSubTextColor(String subTextColor) {
        this.subTextColor = subTextColor;
    }

    private String subTextColor;

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    private String btnText;
    private String btnColor;

    /**
     * Lower-case alias of getLL; both read the same LL field.
     */
    public String getll() {
        return LL;
    }

    public void setll(String LL) {
        this.LL = LL;
    }
    public ArrayList<RatingModel> getRatingModels() {
        return ratingModels;
    }

    public void setRatingModels(ArrayList<RatingModel> ratingModels) {
        this.ratingModels = ratingModels;
    }

    /**
     * Returns "" when no GIF path has been set.
     */
    public String getArrowsGif() {
        return arrowsGif == null ? "" :arrowsGif;
    }

    public void setArrowsGif(String arrowsGif) {
        this.arrowsGif = arrowsGif;
    }

    private String arrowsGif;

    /**
     * Gson can use this constructor to build instances, which lets the field initializers run and
     * gives jsonData an empty object and position "".
     */
    public JdmartTabListData() {
    }
}
