package com.velrevan.search.model;

import java.util.ArrayList;

/**
 * One row of the result list (resultpagepackage.ResultPageFragment fills it from a "results" entry
 * of searchziva.php) and of the map screen's list (ResultAdapterView). Plain public fields, as its
 * readers use them; the fragment's parser names the JSON key beside each field it fills.
 */
public class ResultPageModel {
    public String docId;
    public String name;
    public String attrNode1;
    public String attrNode2;
    public String distance;
    public String deliveryTime;
    public String contact;
    public String address;
    public String newAddress;
    public String landmark;
    public String startPoint;
    public String companyGeocodes;
    public String paidStatus;
    public int isHotel;
    public String isCab;
    public String compRating;
    public String resultType;
    public String verified;
    public String typeOfHotel;
    public String extraPaymentMode;
    public String experience;
    public String rateThis;
    public String priceRange;
    public String currentPrice;
    public String discountPrice;
    public String discountPercent;
    public String closedDownFlag;
    public String mapPointer;
    public String vNumber;
    public String totalReviews;
    public String alsoListedIn;
    public String show;
    public String priceTagD;
    public String video;
    public String friendRatings;
    public String city;
    public String myRatings;
    public String pqt;
    public String pqtr;
    public String minimumOrder;
    public String shopfront;
    public String thumbnail;
    public String verticalData;
    public String verticalTypeFlag;
    public String isLogo;
    public String totJdReviews;
    /** "favflag": "1" when the listing is among the user's favourites. */
    public String favFlag;
    public String anData;
    public String isBookMovie;
    public String catalogue;
    public int catalogueTotal;
    public ArrayList<String> catalogueDisplayNames = new ArrayList<String>();
    public ArrayList<String> catalogueIoList = new ArrayList<String>();
    public ArrayList<String> catalogueItList = new ArrayList<String>();
    public ArrayList<String> catalogueIdList = new ArrayList<String>();
    public ArrayList<String> catalogueInList = new ArrayList<String>();

    /** Friends' ratings (getfrating.php "frating" entry of this docId). */
    public String friendsRatingTotal;
    public String reviewRate;
    public String reviewerMobile;
    public String reviewerName;

    // Read by the map screen's list (ResultAdapterView).
    public String compName = "";
    public String title = "";
    public String starRating = "";
    public String ratingCount = "";
    public String totalRating = "";
    public String priceText = "";
    public String imageUrl;
    public String verticalFlag = "";
    public String extraJson;
    public String verticalsJson;
    public int listingType;
    public String shopOnlineFlag;
    public String bookTicketFlag;
    public String contactJson;
    public String callNumber;
    public String phoneNumber;
    public String offerPrice;
    public String actualPrice;
    public String blueBarName;
    public String blueBarPhone;
    public String blueBarStars;
    public String blueBarVerticalCode;
}
