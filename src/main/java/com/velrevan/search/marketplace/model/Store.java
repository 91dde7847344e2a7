/*
 * Holds one store record: identifiers and display strings, a nested Price, lists of DatumMP offers
 * and Product items, and StoreInfo and DeliveryInfo blocks. Gson fills it from JSON through the
 * SerializedName keys, and Android parcels carry it between components field by field. The write
 * side and the read side must list the twelve values in the same order. The two lists go through
 * writeList and readList rather than writeValue.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Store  implements Serializable, Parcelable{

@SerializedName("supplier_id")
@Expose
private String supplierId;
@SerializedName("docid")
@Expose
private String docid;
@SerializedName("companyname")
@Expose
private String companyname;
@SerializedName("company_image")
@Expose
private String companyImage;
@SerializedName("url")
@Expose
private String url;
@SerializedName("price")
@Expose
private Price price;
@SerializedName("offers")
@Expose
private List<DatumMP> offers;
/**
 * Starts as null, so a store parsed from JSON without a products key keeps a null list. Callers
 * must check for null before iterating.
 */
@SerializedName("products")
@Expose
private List<Product> products = null;
@SerializedName("offer_tip")
@Expose
private String offerTip;
@SerializedName("store_info")
@Expose
private StoreInfo storeInfo;
/**
 * Kept as the string the JSON delivers. Nothing in this class parses it into a number.
 */
@SerializedName("store_discount")
@Expose
private String storediscount;
@SerializedName("delivery_info")
@Expose
private DeliveryInfo deliveryInfo;
private final static long serialVersionUID = -8439340364817065208L;

/**
 * Reads values in the order writeToParcel wrote them: the five strings, price, offerTip, the
 * offers and products lists, then storediscount, storeInfo and deliveryInfo. offerTip comes before
 * the lists here even though its field is declared after them.
 */
protected Store(Parcel in) {
this.supplierId = ((String) in.readValue((String.class.getClassLoader())));
this.docid = ((String) in.readValue((String.class.getClassLoader())));
this.companyname = ((String) in.readValue((String.class.getClassLoader())));
this.companyImage = ((String) in.readValue((String.class.getClassLoader())));
this.url = ((String) in.readValue((String.class.getClassLoader())));
this.price = ((Price) in.readValue((Price.class.getClassLoader())));
this.offerTip = ((String) in.readValue((String.class.getClassLoader())));
// A fresh list is assigned before readList appends into it. After unparcelling, offers and
// products therefore hold list objects rather than null.
this.offers = new ArrayList<DatumMP>();
in.readList(this.offers, (DatumMP.class.getClassLoader()));
this.products = new ArrayList<Product>();
in.readList(this.products, (Product.class.getClassLoader()));
this.storediscount = ((String) in.readValue((String.class.getClassLoader())));
this.storeInfo = (StoreInfo) in.readValue(StoreInfo.class.getClassLoader());
this.deliveryInfo=((DeliveryInfo) in.readValue((DeliveryInfo.class.getClassLoader())));
}

public Store() {
}

public String getSupplierId() {
return supplierId;
}

public void setSupplierId(String supplierId) {
this.supplierId = supplierId;
}

/**
 * Mutates this instance and returns it for chaining. storeInfo, storediscount and deliveryInfo
 * have only plain setters, with no with-variant.
 */
public Store withSupplierId(String supplierId) {
this.supplierId = supplierId;
return this;
}

public String getDocid() {
return docid;
}

public void setDocid(String docid) {
this.docid = docid;
}

public Store withDocid(String docid) {
this.docid = docid;
return this;
}

public String getCompanyname() {
return companyname;
}

public void setCompanyname(String companyname) {
this.companyname = companyname;
}

public Store withCompanyname(String companyname) {
this.companyname = companyname;
return this;
}

public String getCompanyImage() {
return companyImage;
}

public void setCompanyImage(String companyImage) {
this.companyImage = companyImage;
}

public Store withCompanyImage(String companyImage) {
this.companyImage = companyImage;
return this;
}

public String getUrl() {
return url;
}

public void setUrl(String url) {
this.url = url;
}

public Store withUrl(String url) {
this.url = url;
return this;
}

public Price getPrice() {
return price;
}

public void setPrice(Price price) {
this.price = price;
}

public Store withPrice(Price price) {
this.price = price;
return this;
}

/**
 * Returns the stored list itself, so changes the caller makes show up in this store and in any
 * later parcel.
 */
public List<DatumMP> getOffers() {
return offers;
}

public void setOffers(List<DatumMP> offers) {
this.offers = offers;
}

public Store withOffers(List<DatumMP> offers) {
this.offers = offers;
return this;
}

public List<Product> getProducts() {
return products;
}

public void setProducts(List<Product> products) {
this.products = products;
}

public Store withProducts(List<Product> products) {
this.products = products;
return this;
}
public String getOfferTip() {
return offerTip;
}

public void setOfferTip(String offerTip) {
this.offerTip = offerTip;
}

public Store withOfferTip(String offerTip) {
this.offerTip = offerTip;
return this;
}

public StoreInfo getStoreInfo() {
    return storeInfo;
}

public void setStoreInfo(StoreInfo storeInfo) {
    this.storeInfo = storeInfo;
}

public String getStorediscount() {
    return storediscount;
}

public void setStorediscount(String storediscount) {
    this.storediscount = storediscount;
}

public DeliveryInfo getDeliveryInfo() {
    return deliveryInfo;
}

public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
    this.deliveryInfo = deliveryInfo;
}

@Override
public int describeContents() {
return 0;
}

/**
 * This order is the parcel layout. writeValue handles the strings and nested objects, while
 * writeList records each list's size followed by its elements.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(supplierId);
dest.writeValue(docid);
dest.writeValue(companyname);
dest.writeValue(companyImage);
dest.writeValue(url);
dest.writeValue(price);
dest.writeValue(offerTip);
dest.writeList(offers);
dest.writeList(products);
dest.writeValue(storediscount);
dest.writeValue(storeInfo);
dest.writeValue(deliveryInfo);
}

/**
 * Parcel finds this public static field and rebuilds stores through createFromParcel, which
 * delegates to the protected constructor.
 */
public final static Parcelable.Creator<Store> CREATOR = new Creator<Store>() {


@SuppressWarnings({"unchecked"})
public Store createFromParcel(Parcel in) {
return new Store(in);
}

public Store[] newArray(int size) {
return (new Store[size]);
}

};

}
