/*
 * Holds one product entry of a list page. Gson fills it from the JSON keys named in the
 * @SerializedName annotations, and it moves between Android components as a Parcelable. The
 * protected Parcel constructor reads fields back in exactly the order writeToParcel writes them,
 * so the two methods define one format and must be edited together. An entry can also carry a
 * nested list of entries of its own type, which is written and read recursively through that same
 * pair of methods. The getters and setters neither check nor convert anything, so each value stays
 * in the form the JSON held, most of them as strings.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.marketplace.productdetail.model.AddToCartData;
import com.velrevan.search.marketplace.productdetail.model.CompData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements both Serializable and Parcelable, so the object can go into a Bundle or Intent either
 * way. The two paths are independent, and only the Parcel path is coded by hand below.
 */
@SuppressWarnings("all")
public class MarketPlaceResultPageListModelTemp implements Serializable, Parcelable {

    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("bname")
    @Expose
    private String bname;
    @SerializedName("bid")
    @Expose
    private String bid;
    @SerializedName("pid")
    @Expose
    private String pid;
    @SerializedName("pname")
    @Expose
    private String pname;
    @SerializedName("pdisp")
    @Expose
    private String pdisp;
    @SerializedName("pmrp")
    @Expose
    private String pmrp;
    @SerializedName("pprice")
    @Expose
    private String pprice;
    @SerializedName("dpmrp")
    @Expose
    private String dpmrp;
    @SerializedName("dprice")
    @Expose
    private String dprice;
    @SerializedName("paimage")
    @Expose
    private String paimage;
    @SerializedName("national_catid")
    @Expose
    private String nationalCatid;
    /**
     * Starts as an empty string rather than null and has no JSON key. A Parcel round trip still
     * writes and restores whatever it holds, so a null set through the setter comes back as null.
     */
    private String moreresult = "";
    @SerializedName("exclusive_flag")
    @Expose
    private String exclusiveFlag;
    @SerializedName("instock")
    @Expose
    private String instock;
    @SerializedName("paimage_main")
    @Expose
    private String paimageMain;
    @SerializedName("paimage_fs")
    @Expose
    private String paimageFs;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("numofrating")
    @Expose
    private String numofrating;
    /**
     * A boxed Long, so an absent key leaves it null instead of 0. Parcel.writeValue tags nulls, so
     * null also survives parceling.
     */
    @SerializedName("wishlist")
    @Expose
    private Long wishlist;
    @SerializedName("docid")
    @Expose
    private String docid;
    @SerializedName("sharedt_url")
    @Expose
    private String sharedt_url;
    /**
     * Set only through its setter, not from JSON. It is parceled with writeValue, so its class
     * must be one Parcel can marshal, such as a Parcelable or Serializable, or writeToParcel
     * throws.
     */
    private ResultPageBannerModel mBannerModel;

    private String link;

    @SerializedName("linefive")
    @Expose
    private String linefive;

    private CaraouselFilterModel mFilterData;
    private String img;
    /**
     * isAddToCart and dDiscount, like compData, addToCartData and addOnCartData further down, are
     * not written by writeToParcel. A copy rebuilt from a Parcel therefore has them null.
     */
    @SerializedName("isaddtocart")
    @Expose
    private Integer isAddToCart;
    @SerializedName("ddiscount")
    @Expose
    private String dDiscount;

    /**
     * Created empty, so the getter returns a list rather than null unless the setter was given
     * null. The Parcel constructor depends on this instance existing, because readList adds into
     * it instead of creating one.
     */
    private ArrayList<MarketPlaceResultPageListModelTemp> marketPlaceResultPageListModels = new ArrayList<>();

    public ResultPageBannerModel getmBannerModel() {
        return mBannerModel;
    }

    public void setmBannerModel(ResultPageBannerModel pBannerModel) {
        mBannerModel = pBannerModel;
    }
    public String getDocid() {
        return docid;
    }

    public void setDocid(String pDocid) {
        docid = pDocid;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String pRating) {
        rating = pRating;
    }

    public String getNumofrating() {
        return numofrating;
    }

    public void setNumofrating(String pNumofrating) {
        numofrating = pNumofrating;
    }

    public String getPaimageMain() {
        return paimageMain;
    }

    public void setPaimageMain(String pPaimageMain) {
        paimageMain = pPaimageMain;
    }

    public String getPaimageFs() {
        return paimageFs;
    }

    public void setPaimageFs(String pPaimageFs) {
        paimageFs = pPaimageFs;
    }

    public String getExclusiveFlag() {
        return exclusiveFlag;
    }

    public void setExclusiveFlag(String pExclusiveFlag) {
        exclusiveFlag = pExclusiveFlag;
    }

    public String getInstock() {
        return instock;
    }

    public void setInstock(String pInstock) {
        instock = pInstock;
    }


    /**
     * Rebuilds an entry from a Parcel produced by writeToParcel. Each readValue consumes the next
     * tagged value, so reads must match writes field for field. Inserting, removing or reordering
     * one line on either side shifts every later field into the wrong slot, which typically fails
     * with a ClassCastException or silently swaps strings.
     */
    protected MarketPlaceResultPageListModelTemp(Parcel in) {
        cname = (String) in.readValue(String.class.getClassLoader());
        bname = (String) in.readValue(String.class.getClassLoader());
        bid = (String) in.readValue(String.class.getClassLoader());
        pid = (String) in.readValue(String.class.getClassLoader());
        pname = (String) in.readValue(String.class.getClassLoader());
        pdisp = (String) in.readValue(String.class.getClassLoader());
        pmrp = (String) in.readValue(String.class.getClassLoader());
        pprice = (String) in.readValue(String.class.getClassLoader());
        dpmrp = (String) in.readValue(String.class.getClassLoader());
        dprice = (String) in.readValue(String.class.getClassLoader());
        paimage = (String) in.readValue(String.class.getClassLoader());
        nationalCatid = (String) in.readValue(String.class.getClassLoader());
        exclusiveFlag = (String) in.readValue(String.class.getClassLoader());
        instock = (String) in.readValue(String.class.getClassLoader());
        paimageMain = (String) in.readValue(String.class.getClassLoader());
        paimageFs = (String) in.readValue(String.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
        numofrating = (String) in.readValue(String.class.getClassLoader());
        wishlist = (Long) in.readValue(Long.class.getClassLoader());
        docid = (String) in.readValue(String.class.getClassLoader());
        // mAddWordSnippnet is declared near the bottom of the class but takes the 21st slot of the
        // format, right after docid, matching where writeToParcel writes it.
        mAddWordSnippnet = (CarouselSection) in.readValue(CarouselSection.class.getClassLoader());
        mBannerModel = (ResultPageBannerModel) in.readValue(ResultPageBannerModel.class.getClassLoader());
        linefive = (String) in.readValue(String.class.getClassLoader());
        // Each element is rebuilt through its CREATOR using this class loader, so a nested entry
        // can carry its own list and the data recurses to whatever depth was written.
        in.readList(marketPlaceResultPageListModels, MarketPlaceResultPageListModelTemp.class.getClassLoader());
        mFilterData = (CaraouselFilterModel) in.readValue(CaraouselFilterModel.class.getClassLoader());
        sharedt_url = (String) in.readValue(String.class.getClassLoader());
        // Overwrites the empty-string default with whatever was written, null included.
        moreresult = (String) in.readValue(String.class.getClassLoader());

        img = (String) in.readValue(String.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used by Gson and by code that builds entries by hand. Every field starts null except
     * moreresult and the nested list.
     */
    public MarketPlaceResultPageListModelTemp() {
    }

    public String getdDiscount() {
        return dDiscount;
    }

    public void setdDiscount(String dDiscount) {
        this.dDiscount = dDiscount;
    }

    public void setmFilterData(CaraouselFilterModel pFilterData) {
        mFilterData = pFilterData;
    }

    public CaraouselFilterModel getmFilterData() {
        return mFilterData;
    }

    /**
     * Stores the caller's list object itself rather than copying its elements, so later changes
     * through either reference show in both.
     */
    public void setMarketPlaceResultPageListModels(ArrayList<MarketPlaceResultPageListModelTemp> pMarketPlaceResultPageListModels) {
        marketPlaceResultPageListModels = pMarketPlaceResultPageListModels;
    }

    public String getLinefive() {
        return linefive;
    }

    public void setLinefive(String pLinefive) {
        linefive = pLinefive;
    }

    /**
     * Returns the live list, not a copy; adding to it changes what writeToParcel will write.
     */
    public ArrayList<MarketPlaceResultPageListModelTemp> getMarketPlaceResultPageListModels() {
        return marketPlaceResultPageListModels;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPdisp() {
        return pdisp;
    }

    public void setPdisp(String pdisp) {
        this.pdisp = pdisp;
    }

    public String getPmrp() {
        return pmrp;
    }

    public void setPmrp(String pmrp) {
        this.pmrp = pmrp;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getDpmrp() {
        return dpmrp;
    }

    public void setDpmrp(String dpmrp) {
        this.dpmrp = dpmrp;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public String getPaimage() {
        return paimage;
    }

    public void setPaimage(String paimage) {
        this.paimage = paimage;
    }

    public String getNationalCatid() {
        return nationalCatid;
    }

    public void setNationalCatid(String nationalCatid) {
        this.nationalCatid = nationalCatid;
    }

    public void setLink(String pLink) {
        link = pLink;
    }

    public void setImg(String pImg) {
        img = pImg;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public void setWishlist(Long pWishlist) {
        wishlist = pWishlist;
    }

    public Long getWishlist() {
        return wishlist;
    }

    public void setMoreresult(String pMoreresult) {
        moreresult = pMoreresult;
    }

    public String getMoreresult() {
        return moreresult;
    }

    public void setSharedt_url(String pSharedt_url) {
        sharedt_url = pSharedt_url;
    }

    public String getSharedt_url() {
        return sharedt_url;
    }


    private CarouselSection mAddWordSnippnet;
    @SerializedName("comp_data")
    @Expose
    private CompData compData;
    private AddToCartData addToCartData;

    private AddOnCartData addOnCartData;

    public AddToCartData getAddToCartData() {
        return addToCartData;
    }

    public void setAddToCartData(AddToCartData pAddToCartData) {
        addToCartData = pAddToCartData;
    }

    public AddOnCartData getAddOnCartData() {
        return addOnCartData;
    }

    public void setAddOnCartData(AddOnCartData pAddOnCartData) {
        addOnCartData = pAddOnCartData;
    }

    public CarouselSection getmAddWordSnippnet() {
        return mAddWordSnippnet;
    }

    public void setmAddWordSnippnet(CarouselSection pAddWordSnippnet) {
        mAddWordSnippnet = pAddWordSnippnet;
    }


    public CompData getCompData() {
        return compData;
    }

    public void setCompData(CompData pCompData) {
        compData = pCompData;
    }
    public Integer getIsAddToCart() {
        return isAddToCart;
    }

    public void setIsAddToCart(Integer pIsAddToCart) {
        isAddToCart = pIsAddToCart;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. writeValue prefixes
     * each value with a type tag, which is what lets null strings and the boxed Long come back as
     * null. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cname);
        dest.writeValue(bname);
        dest.writeValue(bid);
        dest.writeValue(pid);
        dest.writeValue(pname);
        dest.writeValue(pdisp);
        dest.writeValue(pmrp);
        dest.writeValue(pprice);
        dest.writeValue(dpmrp);
        dest.writeValue(dprice);
        dest.writeValue(paimage);
        dest.writeValue(nationalCatid);
        dest.writeValue(exclusiveFlag);
        dest.writeValue(instock);
        dest.writeValue(paimageMain);
        dest.writeValue(paimageFs);
        dest.writeValue(rating);
        dest.writeValue(numofrating);
        dest.writeValue(wishlist);
        dest.writeValue(docid);
        dest.writeValue(mAddWordSnippnet);
        dest.writeValue(mBannerModel);
        dest.writeValue(linefive);
        // writeList writes the size and then each element through writeValue. Every nested entry
        // is therefore written by this same method, so a deep list costs a proportionally large
        // parcel.
        dest.writeList(marketPlaceResultPageListModels);
        dest.writeValue(mFilterData);
        dest.writeValue(sharedt_url);
        dest.writeValue(moreresult);
        dest.writeValue(img);
        dest.writeValue(link);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild entries. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    @SuppressWarnings({"unused"})
    public static final Creator<MarketPlaceResultPageListModelTemp> CREATOR = new Creator<MarketPlaceResultPageListModelTemp>() {
        @Override
        public MarketPlaceResultPageListModelTemp createFromParcel(Parcel in) {
            return new MarketPlaceResultPageListModelTemp(in);
        }

        @Override
        public MarketPlaceResultPageListModelTemp[] newArray(int size) {
            return new MarketPlaceResultPageListModelTemp[size];
        }
    };

    /**
     * Fixes the Java serialization version, so serialized forms stay compatible as long as this
     * value is unchanged. It has no effect on the Parcel format.
     */
    private static final long serialVersionUID = 895217267037351422L;
}
