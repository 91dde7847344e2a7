/*
 * Data holder for one product record that Gson fills from the JSON keys named in @SerializedName,
 * and that Java serialization carries whole between components. Almost every scalar arrives and
 * stays a String, so no parsing, validation or defaulting happens here; callers convert and check
 * values themselves. A second group of fields has no Gson annotations and is set by app code after
 * parsing: event data, two status strings, two search strings and an image-updated flag. Nothing
 * is derived or kept in step, and each getter returns exactly what its setter or Gson last stored.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit public no-arg one exists. Gson uses it, which means
 * the field initializers below run first, and any JSON key that is missing leaves those defaults
 * in place.
 */
public class ProductDetailSimilarProductModel implements Serializable {

    /**
     * Nested object under key "an". Gson leaves it null when the key is missing or JSON null. Java
     * serialization of this model throws NotSerializableException if the object held here is not
     * Serializable.
     */
    @SerializedName("an")
    @Expose
    private An an;
    @SerializedName("ask_mobile")
    @Expose
    private String ask_mobile;
    @SerializedName("bid")
    @Expose
    private String bid;
    @SerializedName("bname")
    @Expose
    private String bname;
    @SerializedName("callallocation")
    @Expose
    private String callallocation;
    /**
     * Explicitly null by default, so a response that lacks this key or sends null gives a null
     * list rather than an empty one; check for null before iterating.
     */
    @SerializedName("carryforward")
    @Expose
    private List<String> carryforward = null;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("compname")
    @Expose
    private String compname;
    @SerializedName("docid")
    @Expose
    private String docid;
    @SerializedName("exclusive_flag")
    @Expose
    private String exclusiveFlag;
    @SerializedName("getquote")
    @Expose
    private String getquote;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("moq")
    @Expose
    private String moq;
    @SerializedName("moqunit")
    @Expose
    private String moqunit;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("national_catid")
    @Expose
    private String nationalCatid;
    @SerializedName("noprice")
    @Expose
    private String noprice;
    @SerializedName("paidstatus")
    @Expose
    private String paidstatus;
    @SerializedName("paimage")
    @Expose
    private String paimage;
    @SerializedName("paimage_fs")
    @Expose
    private String paimageFs;
    @SerializedName("paimage_main")
    @Expose
    private String paimageMain;
    @SerializedName("pdisp")
    @Expose
    private String pdisp;
    @SerializedName("pid")
    @Expose
    private String pid;
    /**
     * Nested price model. It follows the same null rule as the lists and has the same Serializable
     * requirement as the nested object above.
     */
    @SerializedName("price")
    @Expose
    private ProductDetailPriceModel price;
    @SerializedName("rfqlink")
    @Expose
    private String rfqlink;
    @SerializedName("tab_details")
    @Expose
    private List<String> tabDetails = null;
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("wishlist")
    @Expose
    private String wishlist;
    private String eventData = "";


    /**
     * Unlike clickjdtracstatus, this field has no initializer and stays null until set, so string
     * comparisons on it must guard against null.
     */
    private String impressionjdtracstatus;
    private String clickjdtracstatus = "";

    /**
     * The public field and the accessor pair both touch the same flag, so a write through either
     * is equivalent; it starts false.
     */
    public boolean isImageUpdated = false;

    public boolean isImageUpdated() {
        return isImageUpdated;
    }

    public void setImageUpdated(boolean imageUpdated) {
        isImageUpdated = imageUpdated;
    }

    /**
     * Fixed stream identifier. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5764583154784551245L;
    /**
     * Both search fields default to empty strings, not null, and change only through their
     * setters.
     */
    private String searchrefereal = "";
    private String searchid = "";

    public An getAn() {
        return an;
    }

    public void setAn(An an) {
        this.an = an;
    }

    public String getAsk_mobile() {
        return ask_mobile;
    }

    public void setAsk_mobile(String ask_mobile) {
        this.ask_mobile = ask_mobile;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getCallallocation() {
        return callallocation;
    }

    public void setCallallocation(String callallocation) {
        this.callallocation = callallocation;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this model;
     * the result may be null.
     */
    public List<String> getCarryforward() {
        return carryforward;
    }

    public void setCarryforward(List<String> carryforward) {
        this.carryforward = carryforward;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getExclusiveFlag() {
        return exclusiveFlag;
    }

    public void setExclusiveFlag(String exclusiveFlag) {
        this.exclusiveFlag = exclusiveFlag;
    }

    public String getGetquote() {
        return getquote;
    }

    public void setGetquote(String getquote) {
        this.getquote = getquote;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMoq() {
        return moq;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public String getMoqunit() {
        return moqunit;
    }

    public void setMoqunit(String moqunit) {
        this.moqunit = moqunit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationalCatid() {
        return nationalCatid;
    }

    public void setNationalCatid(String nationalCatid) {
        this.nationalCatid = nationalCatid;
    }

    public String getNoprice() {
        return noprice;
    }

    public void setNoprice(String noprice) {
        this.noprice = noprice;
    }

    public String getPaidstatus() {
        return paidstatus;
    }

    public void setPaidstatus(String paidstatus) {
        this.paidstatus = paidstatus;
    }

    public String getPaimage() {
        return paimage;
    }

    public void setPaimage(String paimage) {
        this.paimage = paimage;
    }

    public String getPaimageFs() {
        return paimageFs;
    }

    public void setPaimageFs(String paimageFs) {
        this.paimageFs = paimageFs;
    }

    public String getPaimageMain() {
        return paimageMain;
    }

    public void setPaimageMain(String paimageMain) {
        this.paimageMain = paimageMain;
    }

    public String getPdisp() {
        return pdisp;
    }

    public void setPdisp(String pdisp) {
        this.pdisp = pdisp;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * May return null when the response carried no price object.
     */
    public ProductDetailPriceModel getPrice() {
        return price;
    }

    public void setPrice(ProductDetailPriceModel price) {
        this.price = price;
    }

    public String getRfqlink() {
        return rfqlink;
    }

    public void setRfqlink(String rfqlink) {
        this.rfqlink = rfqlink;
    }

    public List<String> getTabDetails() {
        return tabDetails;
    }

    public void setTabDetails(List<String> tabDetails) {
        this.tabDetails = tabDetails;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public String getSearchrefereal() {
        return searchrefereal;
    }

    public void setSearchrefereal(String searchrefereal) {
        this.searchrefereal = searchrefereal;
    }

    public String getSearchid() {
        return searchid;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }

    public String getImpressionjdtracstatus() {
        return impressionjdtracstatus;
    }

    public void setImpressionjdtracstatus(String impressionjdtracstatus) {
        this.impressionjdtracstatus = impressionjdtracstatus;
    }

    public String getClickjdtracstatus() {
        return clickjdtracstatus;
    }

    public void setClickjdtracstatus(String clickjdtracstatus) {
        this.clickjdtracstatus = clickjdtracstatus;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

}
