/*
 * Collects a summary response: item counts kept as strings, the selected address, unavailability
 * counts, a Price, a price-change notice with the affected product names, a checkout mode,
 * pincode, city and a SummaryInfo block. Gson fills it from JSON by the SerializedName keys.
 * Android parcels copy it positionally, so the Parcel constructor and writeToParcel must agree on
 * all twelve values in order. Two accessors have non-standard names: isUnavailable returns a
 * String and isCheckoutMode returns an int, so callers must use them as written.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Summary  implements Serializable, Parcelable{

@SerializedName("items")
@Expose
private String items;
@SerializedName("unique_items")
@Expose
private String uniqueItems;
@SerializedName("selected_address")
@Expose
private SelectedAddress selectedAddress;
/**
 * The JSON key is invalid_product_count, even though the field and its accessors use the word
 * unavailable. The count arrives as a string, not a number.
 */
@SerializedName("invalid_product_count")
@Expose
private String unavailable;
@SerializedName("unavailable_counts")
@Expose
private UnavailableCounts unavailableCounts;
@SerializedName("price")
@Expose
private Price price;
@SerializedName("change_notif")
@Expose
private String priceChangeNotif;
/**
 * Stays null until JSON or a setter supplies a list. After unparcelling it is always a fresh
 * ArrayList, because the constructor creates one before readList fills it.
 */
@SerializedName("change_products")
@Expose
private List<String> priceChangeProducts = null;
/**
 * A primitive int, so a response without checkout_mode leaves it at 0. Gson fails if the JSON
 * value cannot be read as a number.
 */
@SerializedName("checkout_mode")
@Expose
private int checkoutMode;
@SerializedName("pincode")
@Expose
private String pincode;
@SerializedName("city")
@Expose
private String city;
@SerializedName("summary_info")
@Expose
private SummaryInfo summaryInfo;
private final static long serialVersionUID = -2973105414651481989L;

/**
 * Reads the values back in the exact sequence writeToParcel wrote them. Adding a field on only one
 * side misaligns every later read.
 */
protected Summary(Parcel in) {
this.items = ((String) in.readValue((String.class.getClassLoader())));
this.uniqueItems = ((String) in.readValue((String.class.getClassLoader())));
this.selectedAddress = ((SelectedAddress) in.readValue((SelectedAddress.class.getClassLoader())));
this.unavailable = ((String) in.readValue((String.class.getClassLoader())));
this.unavailableCounts = ((UnavailableCounts) in.readValue((UnavailableCounts.class.getClassLoader())));
this.price = ((Price) in.readValue((Price.class.getClassLoader())));
this.priceChangeNotif = ((String) in.readValue((String.class.getClassLoader())));
this.priceChangeProducts = new ArrayList<String>();
in.readList(this.priceChangeProducts, (String.class.getClassLoader()));
// writeValue boxed the int, so the cast to Integer unboxes it. This is the only primitive in the
// parcel.
this.checkoutMode = ((Integer) in.readValue((int.class.getClassLoader())));
this.pincode= ((String) in.readValue((int.class.getClassLoader())));
this.city= ((String) in.readValue((String.class.getClassLoader())));
summaryInfo= ((SummaryInfo) in.readValue((SummaryInfo.class.getClassLoader())));
}

public Summary() {
}

public String getItems() {
return items;
}

public void setItems(String items) {
this.items = items;
}

/**
 * Sets the field and returns this same Summary for chaining. pincode, city and summaryInfo have
 * only plain setters.
 */
public Summary withItems(String items) {
this.items = items;
return this;
}

public String getUniqueItems() {
return uniqueItems;
}

public void setUniqueItems(String uniqueItems) {
this.uniqueItems = uniqueItems;
}

public Summary withUniqueItems(String uniqueItems) {
this.uniqueItems = uniqueItems;
return this;
}

public SelectedAddress getSelectedAddress() {
return selectedAddress;
}

public void setSelectedAddress(SelectedAddress selectedAddress) {
this.selectedAddress = selectedAddress;
}


/**
 * Returns the raw string from invalid_product_count. Despite the is prefix it is not a boolean, so
 * compare or parse it at the call site.
 */
public String isUnavailable() {
return unavailable;
}

public void setUnavailable(String unavailable) {
this.unavailable = unavailable;
}

public Summary withUnavailable(String unavailable) {
this.unavailable = unavailable;
return this;
}

public UnavailableCounts getUnavailableCounts() {
return unavailableCounts;
}

public void setUnavailableCounts(UnavailableCounts unavailableCounts) {
this.unavailableCounts = unavailableCounts;
}

public Summary withUnavailableCounts(UnavailableCounts unavailableCounts) {
this.unavailableCounts = unavailableCounts;
return this;
}

public Price getPrice() {
return price;
}

public void setPrice(Price price) {
this.price = price;
}

public Summary withPrice(Price price) {
this.price = price;
return this;
}

public String getPriceChangeNotif() {
return priceChangeNotif;
}

public void setPriceChangeNotif(String priceChangeNotif) {
this.priceChangeNotif = priceChangeNotif;
}

public Summary withPriceChangeNotif(String priceChangeNotif) {
this.priceChangeNotif = priceChangeNotif;
return this;
}

public List<String> getPriceChangeProducts() {
return priceChangeProducts;
}

public void setPriceChangeProducts(List<String> priceChangeProducts) {
this.priceChangeProducts = priceChangeProducts;
}


/**
 * Returns the int checkout mode. The is prefix does not mean a boolean here.
 */
public int isCheckoutMode() {
return checkoutMode;
}

public void setCheckoutMode(int checkoutMode) {
this.checkoutMode = checkoutMode;
}

public Summary withCheckoutMode(int checkoutMode) {
this.checkoutMode = checkoutMode;
return this;
}

public String getPincode() {
    return pincode;
}

public void setPincode(String pincode) {
    this.pincode = pincode;
}

public String getCity() {
    return city;
}

public void setCity(String city) {
    this.city = city;
}

public SummaryInfo getSummaryInfo() {
    return summaryInfo;
}

public void setSummaryInfo(SummaryInfo summaryInfo) {
    this.summaryInfo = summaryInfo;
}

@Override
public int describeContents() {
return 0;
}

/**
 * writeList stores the size and then each string, matching readList in the constructor. Every
 * other value goes through writeValue, which tags each value with its type.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(items);
dest.writeValue(uniqueItems);
dest.writeValue(selectedAddress);
dest.writeValue(unavailable);
dest.writeValue(unavailableCounts);
dest.writeValue(price);
dest.writeValue(priceChangeNotif);
dest.writeList(priceChangeProducts);
dest.writeValue(checkoutMode);
dest.writeValue(pincode);
dest.writeValue(city);
dest.writeValue(summaryInfo);
}

/**
 * Parcel finds this public static field to rebuild Summary objects through the protected
 * constructor.
 */
public final static Parcelable.Creator<Summary> CREATOR = new Creator<Summary>() {


@SuppressWarnings({
"unchecked"
})
public Summary createFromParcel(Parcel in) {
return new Summary(in);
}

public Summary[] newArray(int size) {
return (new Summary[size]);
}

};

}
