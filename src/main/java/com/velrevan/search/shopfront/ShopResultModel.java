package com.velrevan.search.shopfront;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop (vendor) of the shop result lists, and the vendor profile handed between the shop screens
 * under the "vendorprofile" extra. The lists fill the public fields from the server's result keys.
 */
public class ShopResultModel implements Parcelable {

    public String docId, name, companyName, distance, contact, address, landmark, startPoint, companyGeocodes, paidStatus, compRating, rating, resultType, verified, rateThis, mappointer, vNumber, totalReviews, totalRatings, guarantee, show, video, city, pqt, pqtr, thumbnail, totJdReviews, price, star;
    public int priceRange, closedDownFlag, shopFront, isLogo, favFlag;

    public ShopResultModel() {
    }

    protected ShopResultModel(Parcel in) {
        docId = in.readString();
        name = in.readString();
        companyName = in.readString();
        distance = in.readString();
        contact = in.readString();
        address = in.readString();
        landmark = in.readString();
        startPoint = in.readString();
        companyGeocodes = in.readString();
        paidStatus = in.readString();
        compRating = in.readString();
        rating = in.readString();
        resultType = in.readString();
        verified = in.readString();
        rateThis = in.readString();
        mappointer = in.readString();
        vNumber = in.readString();
        totalReviews = in.readString();
        totalRatings = in.readString();
        guarantee = in.readString();
        show = in.readString();
        video = in.readString();
        city = in.readString();
        pqt = in.readString();
        pqtr = in.readString();
        thumbnail = in.readString();
        totJdReviews = in.readString();
        price = in.readString();
        star = in.readString();
        priceRange = in.readInt();
        closedDownFlag = in.readInt();
        shopFront = in.readInt();
        isLogo = in.readInt();
        favFlag = in.readInt();
    }

    /** The profile built from a listing sets companyName; the result lists set name. */
    public String getName() {
        return name != null ? name : companyName;
    }

    public String getDisplayText() {
        return getName();
    }

    public String getRating() {
        return rating != null ? rating : compRating;
    }

    public String getReviewCount() {
        return totalReviews;
    }

    /** The verified flag, "1" when the vendor is verified. */
    public String getFlag() {
        return verified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docId);
        dest.writeString(name);
        dest.writeString(companyName);
        dest.writeString(distance);
        dest.writeString(contact);
        dest.writeString(address);
        dest.writeString(landmark);
        dest.writeString(startPoint);
        dest.writeString(companyGeocodes);
        dest.writeString(paidStatus);
        dest.writeString(compRating);
        dest.writeString(rating);
        dest.writeString(resultType);
        dest.writeString(verified);
        dest.writeString(rateThis);
        dest.writeString(mappointer);
        dest.writeString(vNumber);
        dest.writeString(totalReviews);
        dest.writeString(totalRatings);
        dest.writeString(guarantee);
        dest.writeString(show);
        dest.writeString(video);
        dest.writeString(city);
        dest.writeString(pqt);
        dest.writeString(pqtr);
        dest.writeString(thumbnail);
        dest.writeString(totJdReviews);
        dest.writeString(price);
        dest.writeString(star);
        dest.writeInt(priceRange);
        dest.writeInt(closedDownFlag);
        dest.writeInt(shopFront);
        dest.writeInt(isLogo);
        dest.writeInt(favFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopResultModel> CREATOR = new Creator<ShopResultModel>() {
        @Override
        public ShopResultModel createFromParcel(Parcel in) {
            return new ShopResultModel(in);
        }

        @Override
        public ShopResultModel[] newArray(int size) {
            return new ShopResultModel[size];
        }
    };
}
