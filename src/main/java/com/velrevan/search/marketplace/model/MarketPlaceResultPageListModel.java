/*
 * Represents one entry in a marketplace result list. It combines values parsed by Gson from the
 * JSON keys named in @SerializedName with fields that have no key annotation, such as attrData,
 * gbpdata, searchid or listPos. Those fields are set through setters or mapped by their raw field
 * names. The type also holds a list of its own kind, along with carousel, banner and filter
 * objects, so one instance can carry further rows of the same type. It is Java-serializable, and
 * toString dumps every field.
 */
package com.velrevan.search.marketplace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.marketplace.productdetail.model.AddToCartData;
import com.velrevan.search.marketplace.productdetail.model.CompData;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketPlaceResultPageListModel implements Serializable {
    /**
     * Fixes the serialization stream identity; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException. Default serialization writes every
     * non-transient field, so each nested type here, such as CompData, AddToCartData and
     * CarouselSection, must itself be serializable or writing throws NotSerializableException.
     */
    private static final long serialVersionUID = 895217267037351422L;
    @Expose
    @SerializedName("cname")
    private String cname;
    @Expose
    @SerializedName("bname")
    private String bname;
    @Expose
    @SerializedName("bid")
    private String bid;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("pname")
    private String pname;
    @Expose
    @SerializedName("pdisp")
    private String pdisp;
    @Expose
    @SerializedName("pmrp")
    private String pmrp;
    @Expose
    @SerializedName("pprice")
    private String pprice;
    @Expose
    @SerializedName("dpmrp")
    private String dpmrp;
    @Expose
    @SerializedName("dprice")
    private String dprice;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("ddiscount")
    private String ddiscount;
    @Expose
    @SerializedName("paimage")
    private String paimage;
    @Expose
    @SerializedName("national_catid")
    private String nationalCatid;
    @Expose
    @SerializedName("exclusive_flag")
    private String exclusiveFlag;
    @Expose
    @SerializedName("instock")
    private String instock;
    @Expose
    @SerializedName("paimage_main")
    private String paimageMain;
    @Expose
    @SerializedName("paimage_fs")
    private String paimageFs;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("numofrating")
    private String numofrating;
    /**
     * A boxed Long, unlike the neighbouring String fields, so an absent key gives null; comparing
     * or unboxing it needs a null check first.
     */
    @Expose
    @SerializedName("wishlist")
    private Long wishlist;
    @Expose
    @SerializedName("docid")
    private String docid;
    private MarketPlaceAttrdata attrData;
    @Expose
    @SerializedName("linefive")
    private String linefive;
    @Expose
    @SerializedName("sharedt_url")
    private String sharedt_url;
    /**
     * Integer, not int, so a missing isaddtocart key leaves null, which getIsAddToCart returns as
     * is.
     */
    @Expose
    @SerializedName("isaddtocart")
    private Integer isAddToCart;
    /**
     * Not annotated, unlike addToCartData below. The two are separate fields, and neither is
     * derived from the other.
     */
    private AddOnCartData addOnCartData;
    @Expose
    @SerializedName("addtocart_data")
    private AddToCartData addToCartData;
    /**
     * From here through impressionjdtracstatus, the fields start null and are not tied to any JSON
     * key by annotation.
     */
    private Gbpdata gbpdata;
    private NonServicableModel nonServicableModel;
    private String baseImagePath;
    private String eventData;
    private String searchid;
    private String searchrefferal;
    private String searchrefferalpage;
    private String ll;
    private String clickjdtracstatus;
    private String impressionjdtracstatus;
    /**
     * Annotated like the top block, so Gson fills it from comp_data even though it sits among the
     * unannotated fields.
     */
    @Expose
    @SerializedName("comp_data")
    private CompData compData;
    /**
     * A public boxed Boolean with no accessor, so code reads and writes it directly. It starts
     * false rather than null, so unboxing works unless null is assigned.
     */
    public Boolean isPressed = false;
    /**
     * mAddWordSnippnet, mBannerModel and mFilterData hold CarouselSection, ResultPageBannerModel
     * and CaraouselFilterModel objects. None is annotated, and their accessors keep the m prefix,
     * as in getmBannerModel.
     */
    private CarouselSection mAddWordSnippnet;
    private ResultPageBannerModel mBannerModel;
    /**
     * Starts as an empty list, so getMarketPlaceResultPageListModels never returns null unless
     * setMarketPlaceResultPageListModels is passed null. Its items are of this same type, which
     * lets rows nest.
     */
    private ArrayList<MarketPlaceResultPageListModel> marketPlaceResultPageListModels = new ArrayList<>();
    /**
     * Has the same default as the list above: an empty list until replaced by setSpeclist.
     */
    private ArrayList<ResultSpec> speclist = new ArrayList<>();
    private CaraouselFilterModel mFilterData;
    /**
     * moreresult and isHeader default to the empty string rather than null, so callers can call
     * equals or isEmpty on them right after construction.
     */
    private String moreresult = "";
    private String img;
    private String link;
    /**
     * A primitive int, so it is 0 until setListPos is called.
     */
    private int listPos;
    private String isHeader = "";

    /**
     * The getters in this class return fields unchanged, with no defaults or parsing. A null from
     * any of them means the value was never set or its key was missing.
     */
    public AddOnCartData getAddOnCartData() {
        return addOnCartData;
    }

    public AddToCartData getAddToCartData() {
        return addToCartData;
    }

    public MarketPlaceAttrdata getAttrData() {
        return attrData;
    }

    public String getBaseImagePath() {
        return baseImagePath;
    }

    public String getBid() {
        return bid;
    }

    public String getBname() {
        return bname;
    }

    public String getClickjdtracstatus() {
        return clickjdtracstatus;
    }

    public String getCname() {
        return cname;
    }

    public CompData getCompData() {
        return compData;
    }

    public String getDdiscount() {
        return ddiscount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDocid() {
        return docid;
    }

    public String getDpmrp() {
        return dpmrp;
    }

    public String getDprice() {
        return dprice;
    }

    public String getEventData() {
        return eventData;
    }

    public String getExclusiveFlag() {
        return exclusiveFlag;
    }

    public Gbpdata getGbpdata() {
        return gbpdata;
    }

    public String getImg() {
        return img;
    }

    public String getImpressionjdtracstatus() {
        return impressionjdtracstatus;
    }

    public String getInstock() {
        return instock;
    }

    /**
     * May return null when isaddtocart was absent; compare with equals, or check for null before
     * unboxing to int.
     */
    public Integer getIsAddToCart() {
        return isAddToCart;
    }

    /**
     * Returns the empty string, not null, until setIsHeader stores another value.
     */
    public String getIsHeader() {
        return isHeader;
    }

    public String getLinefive() {
        return linefive;
    }

    public String getLink() {
        return link;
    }

    public int getListPos() {
        return listPos;
    }

    public String getLl() {
        return ll;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this model's nested rows.
     */
    public ArrayList<MarketPlaceResultPageListModel> getMarketPlaceResultPageListModels() {
        return marketPlaceResultPageListModels;
    }

    public String getMoreresult() {
        return moreresult;
    }

    public String getNationalCatid() {
        return nationalCatid;
    }

    public NonServicableModel getNonServicableModel() {
        return nonServicableModel;
    }

    public String getNumofrating() {
        return numofrating;
    }

    public String getPaimage() {
        return paimage;
    }

    public String getPaimageFs() {
        return paimageFs;
    }

    public String getPaimageMain() {
        return paimageMain;
    }

    public String getPdisp() {
        return pdisp;
    }

    public String getPid() {
        return pid;
    }

    public String getPmrp() {
        return pmrp;
    }

    public String getPname() {
        return pname;
    }

    public String getPprice() {
        return pprice;
    }

    public String getRating() {
        return rating;
    }

    public String getSearchid() {
        return searchid;
    }

    public String getSearchrefferal() {
        return searchrefferal;
    }

    public String getSearchrefferalpage() {
        return searchrefferalpage;
    }

    public String getSharedt_url() {
        return sharedt_url;
    }

    /**
     * Also returns the live list, either the one setSpeclist stored or the default empty one.
     */
    public ArrayList<ResultSpec> getSpeclist() {
        return speclist;
    }

    /**
     * Returns the boxed value, which is null when the wishlist key was absent or setWishlist(null)
     * was called.
     */
    public Long getWishlist() {
        return wishlist;
    }

    public CarouselSection getmAddWordSnippnet() {
        return mAddWordSnippnet;
    }

    public ResultPageBannerModel getmBannerModel() {
        return mBannerModel;
    }

    public CaraouselFilterModel getmFilterData() {
        return mFilterData;
    }

    public void setAddOnCartData(AddOnCartData addOnCartData) {
        this.addOnCartData = addOnCartData;
    }

    public void setAddToCartData(AddToCartData addToCartData) {
        this.addToCartData = addToCartData;
    }

    public void setAttrData(MarketPlaceAttrdata attrData) {
        this.attrData = attrData;
    }

    public void setBaseImagePath(String baseImagePath) {
        this.baseImagePath = baseImagePath;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setClickjdtracstatus(String clickjdtracstatus) {
        this.clickjdtracstatus = clickjdtracstatus;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCompData(CompData compData) {
        this.compData = compData;
    }

    public void setDdiscount(String ddiscount) {
        this.ddiscount = ddiscount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setDpmrp(String dpmrp) {
        this.dpmrp = dpmrp;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setExclusiveFlag(String exclusiveFlag) {
        this.exclusiveFlag = exclusiveFlag;
    }

    public void setGbpdata(Gbpdata gbpdata) {
        this.gbpdata = gbpdata;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImpressionjdtracstatus(String impressionjdtracstatus) {
        this.impressionjdtracstatus = impressionjdtracstatus;
    }

    public void setInstock(String instock) {
        this.instock = instock;
    }

    public void setIsAddToCart(Integer isAddToCart) {
        this.isAddToCart = isAddToCart;
    }

    /**
     * Accepts null, which replaces the empty-string default and makes later isEmpty calls on
     * getIsHeader's result throw.
     */
    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }

    public void setLinefive(String linefive) {
        this.linefive = linefive;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setListPos(int listPos) {
        this.listPos = listPos;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    /**
     * Stores the given reference directly, so later changes the caller makes to that list show
     * through this model.
     */
    public void setMarketPlaceResultPageListModels(ArrayList<MarketPlaceResultPageListModel> marketPlaceResultPageListModels) {
        this.marketPlaceResultPageListModels = marketPlaceResultPageListModels;
    }

    public void setMoreresult(String moreresult) {
        this.moreresult = moreresult;
    }

    public void setNationalCatid(String nationalCatid) {
        this.nationalCatid = nationalCatid;
    }

    public void setNonServicableModel(NonServicableModel nonServicableModel) {
        this.nonServicableModel = nonServicableModel;
    }

    public void setNumofrating(String numofrating) {
        this.numofrating = numofrating;
    }

    public void setPaimage(String paimage) {
        this.paimage = paimage;
    }

    public void setPaimageFs(String paimageFs) {
        this.paimageFs = paimageFs;
    }

    public void setPaimageMain(String paimageMain) {
        this.paimageMain = paimageMain;
    }

    public void setPdisp(String pdisp) {
        this.pdisp = pdisp;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPmrp(String pmrp) {
        this.pmrp = pmrp;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }

    public void setSearchrefferal(String searchrefferal) {
        this.searchrefferal = searchrefferal;
    }

    public void setSearchrefferalpage(String searchrefferalpage) {
        this.searchrefferalpage = searchrefferalpage;
    }

    public void setSharedt_url(String sharedt_url) {
        this.sharedt_url = sharedt_url;
    }

    /**
     * Passing null here makes getSpeclist return null, dropping the empty-list default.
     */
    public void setSpeclist(ArrayList<ResultSpec> speclist) {
        this.speclist = speclist;
    }

    public void setWishlist(Long wishlist) {
        this.wishlist = wishlist;
    }

    public void setmAddWordSnippnet(CarouselSection mAddWordSnippnet) {
        this.mAddWordSnippnet = mAddWordSnippnet;
    }

    public void setmBannerModel(ResultPageBannerModel mBannerModel) {
        this.mBannerModel = mBannerModel;
    }

    public void setmFilterData(CaraouselFilterModel mFilterData) {
        this.mFilterData = mFilterData;
    }

    /**
     * Concatenates every field, with strings quoted and nulls printed as null. Nested objects
     * print through their own toString, and the nested row list prints each child model in full,
     * so the output grows with nesting depth. A model placed inside its own nested list would
     * recurse until StackOverflowError.
     */
    @Override
    public String toString() {
        return "MarketPlaceResultPageListModel{" +
                "cname='" + cname + '\'' +
                ", bname='" + bname + '\'' +
                ", bid='" + bid + '\'' +
                ", pid='" + pid + '\'' +
                ", pname='" + pname + '\'' +
                ", pdisp='" + pdisp + '\'' +
                ", pmrp='" + pmrp + '\'' +
                ", pprice='" + pprice + '\'' +
                ", dpmrp='" + dpmrp + '\'' +
                ", dprice='" + dprice + '\'' +
                ", discount='" + discount + '\'' +
                ", ddiscount='" + ddiscount + '\'' +
                ", paimage='" + paimage + '\'' +
                ", nationalCatid='" + nationalCatid + '\'' +
                ", exclusiveFlag='" + exclusiveFlag + '\'' +
                ", instock='" + instock + '\'' +
                ", paimageMain='" + paimageMain + '\'' +
                ", paimageFs='" + paimageFs + '\'' +
                ", rating='" + rating + '\'' +
                ", numofrating='" + numofrating + '\'' +
                ", wishlist=" + wishlist +
                ", docid='" + docid + '\'' +
                ", attrData=" + attrData +
                ", linefive='" + linefive + '\'' +
                ", sharedt_url='" + sharedt_url + '\'' +
                ", isAddToCart=" + isAddToCart +
                ", addOnCartData=" + addOnCartData +
                ", addToCartData=" + addToCartData +
                ", gbpdata=" + gbpdata +
                ", nonServicableModel=" + nonServicableModel +
                ", baseImagePath='" + baseImagePath + '\'' +
                ", eventData='" + eventData + '\'' +
                ", searchid='" + searchid + '\'' +
                ", searchrefferal='" + searchrefferal + '\'' +
                ", searchrefferalpage='" + searchrefferalpage + '\'' +
                ", ll='" + ll + '\'' +
                ", clickjdtracstatus='" + clickjdtracstatus + '\'' +
                ", impressionjdtracstatus='" + impressionjdtracstatus + '\'' +
                ", compData=" + compData +
                ", isPressed=" + isPressed +
                ", mAddWordSnippnet=" + mAddWordSnippnet +
                ", mBannerModel=" + mBannerModel +
                ", marketPlaceResultPageListModels=" + marketPlaceResultPageListModels +
                ", speclist=" + speclist +
                ", mFilterData=" + mFilterData +
                ", moreresult='" + moreresult + '\'' +
                ", img='" + img + '\'' +
                ", link='" + link + '\'' +
                ", listPos=" + listPos +
                ", isHeader='" + isHeader + '\'' +
                '}';
    }
}
