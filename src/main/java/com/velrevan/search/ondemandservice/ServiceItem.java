/*
 * Holds one service or product entry parsed from JSON by Gson, and each @SerializedName names the
 * JSON key a field is filled from. Callers read the parsed values through getters. A few setters
 * let a caller replace the selected prices, the MRP price, the quantity and the two extra lists
 * after parsing. The object can pass between Android components as a Parcelable: writeToParcel
 * flattens it and CREATOR rebuilds it through the protected Parcel constructor. It can also go
 * through Java serialization. Five getters turn null into an empty string, while the rest return
 * the raw field, which stays null when the JSON lacks its key.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization and parcelling are separate paths: serialization takes every non-transient
 * field, while a parcel carries only the values listed in writeToParcel.
 */
public class ServiceItem implements  Serializable,Parcelable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -1379120259601426344L;

    @Expose
    @SerializedName("seo_dt")
    private ShareInfo shareInfo;

    /**
     * Has no Gson annotation, getter or setter, so in this class it is only assigned by the Parcel
     * constructor.
     */
    private String tag;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("pagetemplateid")
    private String pageTemplateId;

    @Expose
    @SerializedName("border")
    private Boolean border;

    @Expose
    @SerializedName("aspratio")
    private String aspectRatio;

    @Expose
    @SerializedName("search_lbl")
    private String searchLabel;

    @Expose
    @SerializedName("search_field_lbl")
    private String searchFieldLabel;

    @Expose
    @SerializedName("rfq")
    private String rfq;

    /**
     * lbl1, lbl2 and lbl3 have no getters here; getLabel reads the separate lbl field, which comes
     * from the "lbl" key.
     */
    @Expose
    @SerializedName("lbl1")
    private String lbl1;
    @Expose
    @SerializedName("lbl2")
    private String lbl2;


    @Expose
    @SerializedName("lbl3")
    private String lbl3;

    @Expose
    @SerializedName("vname")
    private String vname;

    @Expose
    @SerializedName("vlogo")
    private String vlogo;

    @Expose
    @SerializedName("sizeToShow")
    private String sizeToShow;

    @Expose
    @SerializedName("btnText")
    private String btnText;


    @Expose
    @SerializedName("video")
    private String video;

    /**
     * The vendor fields, addrId and prevBookingId have getters but are not written to a Parcel, so
     * a copy rebuilt from a Parcel has them null.
     */
    @Expose
    @SerializedName("vendor_docid")
    private String vendorDocId;

    @Expose
    @SerializedName("vendor_name")
    private String vendorName;

    @Expose
    @SerializedName("vendor_mobile")
    private String vendorMobile;

    @Expose
    @SerializedName("addr_id")
    private String addrId;


    @Expose
    @SerializedName("prev_booking_id")
    private String prevBookingId;

    @Expose
    @SerializedName("subText")
    private String subText;

    @Expose
    @SerializedName("popup_header")
    private String popupHeader;

    @Expose
    @SerializedName("prevOrder")
    private String prevOrder;

    @Expose
    @SerializedName("playicon")
    private String playicon;

    @Expose
    @SerializedName("category")
    private String category;

    /**
     * The updated prices come only from JSON: they have getters but no setters, and they are not
     * parcelled.
     */
    @Expose
    @SerializedName("updatedMrpPrice")
    private String updatedMrpPrice;

    @Expose
    @SerializedName("updatedOfferPrice")
    private  String updatedOfferPrice;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("pimgs")
    private List<String> pImgs;

    @Expose
    @SerializedName("imgdata")
    private List<ImageLinkCard> imgData;

    /**
     * Has no annotation, getter or setter; in this class it appears only in the two parcel
     * methods.
     */
    private List<ImageLinkBanner> relatedItems;

    @Expose
    @SerializedName("img")
    private String image;

    @Expose
    @SerializedName("pname")
    private String pname;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("getquote")
    private String getQuote;

    @Expose
    @SerializedName("rfqlink")
    private String rfqLink;

    @Expose
    @SerializedName("lbl")
    private String lbl;


    @Expose
    @SerializedName("pimg")
    private String pimg;

    @Expose
    @SerializedName("bestpricetxt")
    private String bestPriceText;

    @Expose
    @SerializedName("pid")
    private String pid;

    @Expose
    @SerializedName("offermsg1")
    private String offermsg1;

    @Expose
    @SerializedName("offermsg2")
    private String offermsg2;

    @Expose
    @SerializedName("pdname")
    private String pdname;

    @Expose
    @SerializedName("lcomprice")
    private String lcomprice;

    @Expose
    @SerializedName("fromstore")
    private String fromstore;

    @Expose
    @SerializedName("ratingimg")
    private String ratingimg;

    @Expose
    @SerializedName("uratings")
    private String uratings;

    @Expose
    @SerializedName("totratings")
    private String totratings;

    /**
     * getOptions returns this same list object, so changes a caller makes to it show up in this
     * item.
     */
    @Expose
    @SerializedName("options")
    private List<TabBanner> options;

    @Expose
    @SerializedName("color")
    private String color;

    /**
     * These selected values are read through the getSelected getters; only the two prices have
     * setters, so sDuration and sId change only through JSON or a Parcel.
     */
    @Expose
    @SerializedName("sMrpPrice")
    private String sMrpPrice;

    @Expose
    @SerializedName("sOfferPrice")
    private String sOfferPrice;

    @Expose
    @SerializedName("sDuration")
    private String sDuration;

    @Expose
    @SerializedName("hotsellerText")
    private String hotsellerText;

    @Expose
    @SerializedName("api")
    private String api;

    @Expose
    @SerializedName("sId")
    private String sId;

    public String getUpdatedMrpPrice() {
        return updatedMrpPrice;
    }

    public String getUpdatedOfferPrice() {
        return updatedOfferPrice;
    }

    public EnquiryParams getUrlParams() {
        return urlParams;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getVendorDocId() {
        return vendorDocId;
    }

    public String getVendorMobile() {
        return vendorMobile;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getSelectedDuration() {
        return sDuration;
    }

    public String getSelectedId() {
        return sId;
    }

    public String getSelectedMrpPrice() {
        return sMrpPrice;
    }

    public String getSelectedOfferPrice() {
        return sOfferPrice;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getExtraStrings.
     */
    public void setExtraStrings(ArrayList<String> extraStrings) {
        this.extraStrings = extraStrings;
    }

    /**
     * A null set here reads back as an empty string, because getMrpPrice maps null to "".
     */
    public void setMrpPrice(String mrpPrice) {
        this.mrpPrice = mrpPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setExtraItems(ArrayList<QnaItem> extraItems) {
        this.extraItems = extraItems;
    }

    /**
     * No range check, so zero and negative counts are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUpdatedOfferPrice(String updatedOfferPrice) {
        this.updatedOfferPrice = updatedOfferPrice;
    }

    public void setSelectedMrpPrice(String sMrpPrice) {
        this.sMrpPrice = sMrpPrice;
    }

    public void setSelectedOfferPrice(String sOfferPrice) {
        this.sOfferPrice = sOfferPrice;
    }

    /**
     * writeToParcel passes this object to writeValue, which accepts it only if EnquiryParams is
     * Parcelable or Serializable and throws a RuntimeException otherwise.
     */
    @Expose
    @SerializedName("urlparams")
    private EnquiryParams urlParams;

    @Expose
    @SerializedName("user_city")
    private String userCity;

    /**
     * Because this is a primitive int, a missing "qty" key leaves 0, while the String fields stay
     * null.
     */
    @Expose
    @SerializedName("qty")
    private int quantity;

    @Expose
    @SerializedName("title")
    private String title;

    private ArrayList<String> extraStrings;

    private ArrayList<QnaItem> extraItems;

    @SerializedName("offerPrice")
    private String offerPrice;

    @SerializedName("mrpPrice")
    private String mrpPrice;

    @SerializedName("duration")
    private String duration;

    @SerializedName("rating")
    private String rating;

    @SerializedName("enquiry")
    private String enquiry;

    public String getAddrId() {
        return addrId;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getButtonText() {
        return btnText;
    }

    public String getCategory() {
        return category;
    }

    public String getColor() {
        return color;
    }

    public String getDataCity() {
        return dataCity;
    }

    @Expose
    @SerializedName("data_city")
    private String dataCity;

    public ArrayList<String> getExtraStrings() {
        return extraStrings;
    }

    /**
     * A missing "duration" key gives "" instead of null. getEnquiry, getMrpPrice, getOfferPrice
     * and getRating follow the same rule.
     */
    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getEnquiry() {
        return enquiry == null ? "" : enquiry;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns lbl, filled from the "lbl" key, not any of lbl1 to lbl3.
     */
    public String getLabel() {
        return lbl;
    }

    public String getLink() {
        return link;
    }

    public String getMrpPrice() {
        return mrpPrice == null ? "" : mrpPrice;
    }

    public String getOfferPrice() {
        return offerPrice == null ? "" : offerPrice;
    }

    public List<TabBanner> getOptions() {
        return options;
    }

    public String getPopupHeader() {
        return popupHeader;
    }

    public String getPrevBookingId() {
        return prevBookingId;
    }

    public ArrayList<QnaItem> getExtraItems() {
        return extraItems;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRating() {
        return rating == null ? "" : rating;
    }

    public String getRfq() {
        return rfq;
    }

    /**
     * Returns shareInfo, which Gson fills from the "seo_dt" key.
     */
    public ShareInfo getSeoData() {
        return shareInfo;
    }

    public String getSubText() {
        return subText;
    }


    /**
     * Each scalar goes through writeValue, which writes a type tag before the value, so a null is
     * stored too and reads back as null. Each list goes through writeList, which writes the size
     * (-1 for a null list) and then each element. A Parcel keeps no field names, so the reader
     * must take values in exactly the order they were written here. dataCity, userCity, category
     * and the updated prices are not written, so a rebuilt copy leaves them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tag);
        dest.writeValue(link);
        dest.writeValue(pageTemplateId);
        dest.writeValue(border);
        dest.writeValue(urlParams);
        dest.writeValue(shareInfo);
        dest.writeValue(aspectRatio);
        dest.writeValue(searchLabel);
        dest.writeValue(searchFieldLabel);
        dest.writeValue(rfq);
        dest.writeValue(lbl1);
        dest.writeValue(lbl2);
        dest.writeValue(lbl3);
        dest.writeValue(ratingimg);
        dest.writeValue(uratings);
        dest.writeValue(totratings);
        dest.writeValue(vlogo);
        dest.writeValue(playicon);
        dest.writeValue(video);
        dest.writeValue(vname);
        dest.writeValue(sizeToShow);
        dest.writeValue(btnText);
        dest.writeList(pImgs);
        dest.writeList(imgData);
        dest.writeList(relatedItems);
        dest.writeValue(image);
        dest.writeValue(pname);
        dest.writeValue(price);
        dest.writeValue(getQuote);
        dest.writeValue(rfqLink);
        dest.writeValue(lbl);
        dest.writeValue(text);
        dest.writeValue(type);
        dest.writeValue(pimg);
        dest.writeValue(bestPriceText);
        dest.writeValue(pid);
        dest.writeValue(offermsg1);
        dest.writeValue(offermsg2);
        dest.writeValue(pdname);
        dest.writeValue(lcomprice);
        dest.writeValue(fromstore);
        dest.writeValue(subText);
        dest.writeValue(popupHeader);
        dest.writeValue(prevOrder);
        dest.writeList(options);
        dest.writeValue(color);
        dest.writeValue(sMrpPrice);
        dest.writeValue(sOfferPrice);
        dest.writeValue(sDuration);
        dest.writeValue(hotsellerText);
        dest.writeValue(api);
        dest.writeValue(sId);
        // The int is boxed to Integer, so writeValue tags it as an integer value.
        dest.writeValue(quantity);
        dest.writeValue(title);
        dest.writeList(extraStrings);
        dest.writeList(extraItems);
        dest.writeValue(offerPrice);
        dest.writeValue(mrpPrice);
        dest.writeValue(duration);
        dest.writeValue(rating);
        dest.writeValue(enquiry);
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when rebuilding the object. createFromParcel
     * delegates to the Parcel constructor, and newArray supplies typed arrays when arrays of items
     * are parcelled.
     */
    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Each readValue returns the next tagged value in the Parcel, and its cast must fit the type
     * that was written there or it throws ClassCastException. The class loader argument is used to
     * resolve Parcelable or Serializable classes. Fields that are never read keep their defaults:
     * null for objects and 0 for quantity.
     */
    protected ServiceItem(Parcel in) {
        tag = (String) in.readValue(String.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
        pageTemplateId = (String) in.readValue(Long.class.getClassLoader());
        border = (Boolean) in.readValue(Boolean.class.getClassLoader());
        urlParams = (EnquiryParams) in.readValue(EnquiryParams.class.getClassLoader());
        shareInfo = (ShareInfo) in.readValue(ShareInfo.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
        searchLabel = (String) in.readValue(String.class.getClassLoader());
        searchFieldLabel = (String) in.readValue(String.class.getClassLoader());
        rfq = (String) in.readValue(String.class.getClassLoader());
        lbl1 = (String) in.readValue(String.class.getClassLoader());
        lbl2 = (String) in.readValue(String.class.getClassLoader());
        lbl3 = (String) in.readValue(String.class.getClassLoader());
        this.ratingimg = (String) in.readValue(String.class.getClassLoader());
        this.uratings = (String) in.readValue(String.class.getClassLoader());
        this.totratings = (String) in.readValue(String.class.getClassLoader());
        vlogo = (String) in.readValue(String.class.getClassLoader());
        playicon = (String) in.readValue(String.class.getClassLoader());
        video = (String) in.readValue(String.class.getClassLoader());
        vname = (String) in.readValue(String.class.getClassLoader());
        sizeToShow = (String) in.readValue(String.class.getClassLoader());
        btnText = (String) in.readValue(String.class.getClassLoader());
        pImgs = in.readArrayList(String.class.getClassLoader());
        imgData = in.readArrayList(ImageLinkCard.class.getClassLoader());
        relatedItems = in.readArrayList(ImageLinkBanner.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        pname = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        getQuote = (String) in.readValue(String.class.getClassLoader());
        rfqLink = (String) in.readValue(String.class.getClassLoader());
        lbl = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        pimg= (String) in.readValue(String.class.getClassLoader());
        bestPriceText= (String) in.readValue(String.class.getClassLoader());
        pid= (String) in.readValue(String.class.getClassLoader());
        offermsg1= (String) in.readValue(String.class.getClassLoader());
        offermsg2 = (String) in.readValue(String.class.getClassLoader());
        pdname = (String) in.readValue(String.class.getClassLoader());
        lcomprice = (String) in.readValue(Integer.class.getClassLoader());
        fromstore = (String) in.readValue(String.class.getClassLoader());
        subText = (String) in.readValue(String.class.getClassLoader());
        popupHeader = (String) in.readValue(String.class.getClassLoader());
        prevOrder = (String) in.readValue(String.class.getClassLoader());
        options = in.readArrayList(TabBanner.class.getClassLoader());
        color = (String) in.readValue(String.class.getClassLoader());
        sMrpPrice = (String) in.readValue(String.class.getClassLoader());
        sOfferPrice = (String) in.readValue(String.class.getClassLoader());
        sDuration = (String) in.readValue(String.class.getClassLoader());
        hotsellerText = (String) in.readValue(String.class.getClassLoader());
        api = (String) in.readValue(String.class.getClassLoader());
        sId = (String) in.readValue(String.class.getClassLoader());
        quantity = (int) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        extraStrings = in.readArrayList(String.class.getClassLoader());
        extraItems = in.readArrayList(QnaItem.class.getClassLoader());
        offerPrice = (String) in.readValue(String.class.getClassLoader());
        mrpPrice = (String) in.readValue(String.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
        enquiry = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson creates instances through this constructor and then assigns the fields it finds in the
     * JSON, so every field the JSON lacks stays null, or 0 for quantity.
     */
    public ServiceItem() {
    }
}
