package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Instances travel two ways, through Java serialization and through a Parcel. Each field therefore
 * needs a type both can carry. Most fields have no getter and are only carried along by those two
 * paths.
 */
public class EventInfo implements Serializable, Parcelable
{

    @k.e.d.y.c("event_id")
    @k.e.d.y.a
    private String eventId;
    @k.e.d.y.c("name")
    @k.e.d.y.a
    private String name;
    @k.e.d.y.c("venue")
    @k.e.d.y.a
    private String venue;
    @k.e.d.y.c("venue_connect")
    @k.e.d.y.a
    private String venueConnect;
    @k.e.d.y.c("contact_display")
    @k.e.d.y.a
    private String contactDisplay;
    @k.e.d.y.c("eimage")
    @k.e.d.y.a
    private String eventImage;
    @k.e.d.y.c("bimage")
    @k.e.d.y.a
    private String bannerImage;
    @k.e.d.y.c("hmpgimage")
    @k.e.d.y.a
    private String homepageImage;
    @k.e.d.y.c("stage")
    @k.e.d.y.a
    private List<Object> stages = null;
    @k.e.d.y.c("city")
    @k.e.d.y.a
    private String city;
    @k.e.d.y.c("edecs")
    @k.e.d.y.a
    private String eventDescription;
    @k.e.d.y.c("eweb")
    @k.e.d.y.a
    private String website;
    @k.e.d.y.c("ecat")
    @k.e.d.y.a
    private String category;
    @k.e.d.y.c("email")
    @k.e.d.y.a
    private String email;
    @k.e.d.y.c("cdet")
    @k.e.d.y.a
    private List<InfoItem> cdetails = null;
    @k.e.d.y.c("tags")
    @k.e.d.y.a
    private String tags;
    @k.e.d.y.c("elang")
    @k.e.d.y.a
    private String language;
    /**
     * This is the only Integer among the date and time fields, while endDate and the other dates
     * are Strings. The parcel constructor casts this slot to Integer, so the two types must stay
     * in step.
     */
    @k.e.d.y.c("sdate")
    @k.e.d.y.a
    private Integer startDate;
    @k.e.d.y.c("edate")
    @k.e.d.y.a
    private String endDate;
    @k.e.d.y.c("nstage")
    @k.e.d.y.a
    private String nextStage;
    @k.e.d.y.c("fburl")
    @k.e.d.y.a
    private String facebookUrl;
    @k.e.d.y.c("twiurl")
    @k.e.d.y.a
    private String twitterUrl;
    @k.e.d.y.c("createdby")
    @k.e.d.y.a
    private String createdBy;
    @k.e.d.y.c("areaname")
    @k.e.d.y.a
    private String areaName;
    @k.e.d.y.c("Address")
    @k.e.d.y.a
    private String address;
    /**
     * Object-typed fields accept anything Parcel.writeValue can marshal. A value it cannot marshal
     * makes writeToParcel throw a RuntimeException at write time.
     */
    @k.e.d.y.c("event_artist")
    @k.e.d.y.a
    private Object eventArtist;
    @k.e.d.y.c("artist_id")
    @k.e.d.y.a
    private String artistId;
    @k.e.d.y.c("signup_flag")
    @k.e.d.y.a
    private String signupFlag;
    @k.e.d.y.c("event_type")
    @k.e.d.y.a
    private String eventType;
    @k.e.d.y.c("event_capacity")
    @k.e.d.y.a
    private String eventCapacity;
    @k.e.d.y.c("guestlist_policy")
    @k.e.d.y.a
    private String guestlistPolicy;
    @k.e.d.y.c("cut_off_time")
    @k.e.d.y.a
    private String cutOffTime;
    @k.e.d.y.c("cut_off_capacity")
    @k.e.d.y.a
    private String cutOffCapacity;
    @k.e.d.y.c("entry_cutoff_time")
    @k.e.d.y.a
    private String entryCutoffTime;
    @k.e.d.y.c("entry_fees")
    @k.e.d.y.a
    private Object entryFees;
    @k.e.d.y.c("cover_charge_policy")
    @k.e.d.y.a
    private Object coverChargePolicy;
    @k.e.d.y.c("longi")
    @k.e.d.y.a
    private String longitude;
    @k.e.d.y.c("lat")
    @k.e.d.y.a
    private String latitude;
    @k.e.d.y.c("event_start_date")
    @k.e.d.y.a
    private String eventStartDate;
    @k.e.d.y.c("event_end_date")
    @k.e.d.y.a
    private String eventEndDate;
    @k.e.d.y.c("pin")
    @k.e.d.y.a
    private String pin;
    @k.e.d.y.c("cat_id")
    @k.e.d.y.a
    private String categoryId;
    @k.e.d.y.c("tag_id")
    @k.e.d.y.a
    private String tagId;
    @k.e.d.y.c("additional_charges")
    @k.e.d.y.a
    private String additionalCharges;
    @k.e.d.y.c("Convenience_fees")
    @k.e.d.y.a
    private String convenienceFees;
    @k.e.d.y.c("total_likes")
    @k.e.d.y.a
    private String totalLikes;
    @k.e.d.y.c("type_of_ex")
    @k.e.d.y.a
    private String exType;
    @k.e.d.y.c("cdisp")
    @k.e.d.y.a
    private String categoryDisplay;
    @k.e.d.y.c("active_flag")
    @k.e.d.y.a
    private String activeFlag;
    @k.e.d.y.c("terms")
    @k.e.d.y.a
    private String terms;
    @k.e.d.y.c("venue_layout")
    @k.e.d.y.a
    private Object venueLayout;
    @k.e.d.y.c("cod_charges")
    @k.e.d.y.a
    private String codCharges;
    @k.e.d.y.c("cart_avail")
    @k.e.d.y.a
    private String cartAvailable;
    @k.e.d.y.c("meta_keywords")
    @k.e.d.y.a
    private Object metaKeywords;
    @k.e.d.y.c("meta_description")
    @k.e.d.y.a
    private Object metaDescription;
    @k.e.d.y.c("meta_title")
    @k.e.d.y.a
    private String metaTitle;
    @k.e.d.y.c("fb_image")
    @k.e.d.y.a
    private String fbImage;
    @k.e.d.y.c("mapimg")
    @k.e.d.y.a
    private String mapImage;
    @k.e.d.y.c("workhrs")
    @k.e.d.y.a
    private Object workHours;
    @k.e.d.y.c("estime")
    @k.e.d.y.a
    private String startTime;
    @k.e.d.y.c("eetime")
    @k.e.d.y.a
    private String endTime;
    @k.e.d.y.c("aggr_id")
    @k.e.d.y.a
    private String aggregatorId;
    @k.e.d.y.c("aggr_flag")
    @k.e.d.y.a
    private String aggregatorFlag;
    @k.e.d.y.c("created_on")
    @k.e.d.y.a
    private String createdOn;
    @k.e.d.y.c("state")
    @k.e.d.y.a
    private String state;
    @k.e.d.y.c("national_display")
    @k.e.d.y.a
    private String nationalDisplay;
    @k.e.d.y.c("popularity")
    @k.e.d.y.a
    private String popularity;
    @k.e.d.y.c("aggr_name")
    @k.e.d.y.a
    private Object aggregatorName;
    @k.e.d.y.c("is_promo")
    @k.e.d.y.a
    private String isPromo;
    @k.e.d.y.c("is_referal")
    @k.e.d.y.a
    private String isReferral;
    @k.e.d.y.c("promo_note")
    @k.e.d.y.a
    private Object promoNote;
    @k.e.d.y.c("redirectUrl")
    @k.e.d.y.a
    private String redirectUrl;
    @k.e.d.y.c("seo_entity_id")
    @k.e.d.y.a
    private String seoEntityId;
    @k.e.d.y.c("comments")
    @k.e.d.y.a
    private String comments;
    @k.e.d.y.c("redirection_flag")
    @k.e.d.y.a
    private String redirectionFlag;
    @k.e.d.y.c("venue_docid")
    @k.e.d.y.a
    private String venueDocId;
    @k.e.d.y.c("mbimage")
    @k.e.d.y.a
    private String mbImage;
    @k.e.d.y.c("convenience_gst")
    @k.e.d.y.a
    private String convenienceGst;
    @k.e.d.y.c("gst_active_flag")
    @k.e.d.y.a
    private String gstActiveFlag;
    @k.e.d.y.c("map_page_link")
    @k.e.d.y.a
    private String mapPageLink;
    @k.e.d.y.c("tc_page_link")
    @k.e.d.y.a
    private String tcPageLink;
    @k.e.d.y.c("share_url")
    @k.e.d.y.a
    private String shareUrl;
    @k.e.d.y.c("evetime")
    @k.e.d.y.a
    private List<ScheduleWindow> eventTimes = null;
    @k.e.d.y.c("eventimages")
    @k.e.d.y.a
    private ImageApiResponse eventImages;
    @k.e.d.y.c("vurl")
    @k.e.d.y.a
    private VideoUrls videoUrl;

    /**
     * Changing this makes previously serialized instances fail to deserialize with
     * InvalidClassException. Serializing an instance also needs InfoItem, ScheduleWindow,
     * ImageApiResponse, VideoUrls and every list element to be Serializable, or it throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = -1974934389055770953L;

    public String getVenueConnect() {
        return venueConnect;
    }

    public VideoUrls getVideoUrl() {
        return videoUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<InfoItem> getCdetails() {
        return cdetails;
    }

    public String getCity() {
        return city;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventImage() {
        return eventImage;
    }

    public String getLanguage() {
        return language;
    }

    public String getEmail() {
        return email;
    }

    public String getEventId() {
        return eventId;
    }

    public ImageApiResponse getEventImages() {
        return eventImages;
    }

    public String getWebsite() {
        return website;
    }

    public String getFbImage() {
        return fbImage;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTags() {
        return tags;
    }

    public String getTcPageLink() {
        return tcPageLink;
    }

    public String getVenue() {
        return venue;
    }

    /**
     * The platform finds this creator by reflection under the exact name CREATOR, so it must stay
     * public static final. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };

    /**
     * Zero marks that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, only values in sequence. Every write here pairs with the
     * read at the same position in EventInfo(Parcel). Adding, removing or reordering a field on
     * one side only shifts every later value. That leads to ClassCastExceptions or wrong data on
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so null Strings are written safely and
        // read back as null.
        dest.writeValue(eventId);
        dest.writeValue(name);
        dest.writeValue(venue);
        dest.writeValue(venueConnect);
        dest.writeValue(contactDisplay);
        dest.writeValue(eventImage);
        dest.writeValue(bannerImage);
        dest.writeValue(homepageImage);
        // writeList accepts a null list and marks it so that readArrayList returns null rather
        // than an empty list.
        dest.writeList(stages);
        dest.writeValue(city);
        dest.writeValue(eventDescription);
        dest.writeValue(website);
        dest.writeValue(category);
        dest.writeValue(email);
        dest.writeList(cdetails);
        dest.writeValue(tags);
        dest.writeValue(language);
        // A null startDate is written as a null tag and read back as null. The cast in the
        // constructor does not unbox, so it cannot throw on null.
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(nextStage);
        dest.writeValue(facebookUrl);
        dest.writeValue(twitterUrl);
        dest.writeValue(createdBy);
        dest.writeValue(areaName);
        dest.writeValue(address);
        // eventArtist, entryFees, coverChargePolicy and the other Object fields are written with
        // whatever runtime type they hold. The reader must be able to resolve that type with the
        // class loader it is given.
        dest.writeValue(eventArtist);
        dest.writeValue(artistId);
        dest.writeValue(signupFlag);
        dest.writeValue(eventType);
        dest.writeValue(eventCapacity);
        dest.writeValue(guestlistPolicy);
        dest.writeValue(cutOffTime);
        dest.writeValue(cutOffCapacity);
        dest.writeValue(entryCutoffTime);
        dest.writeValue(entryFees);
        dest.writeValue(coverChargePolicy);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeValue(eventStartDate);
        dest.writeValue(eventEndDate);
        dest.writeValue(pin);
        dest.writeValue(categoryId);
        dest.writeValue(tagId);
        dest.writeValue(additionalCharges);
        dest.writeValue(convenienceFees);
        dest.writeValue(totalLikes);
        dest.writeValue(exType);
        dest.writeValue(categoryDisplay);
        dest.writeValue(activeFlag);
        dest.writeValue(terms);
        dest.writeValue(venueLayout);
        dest.writeValue(codCharges);
        dest.writeValue(cartAvailable);
        dest.writeValue(metaKeywords);
        dest.writeValue(metaDescription);
        dest.writeValue(metaTitle);
        dest.writeValue(fbImage);
        dest.writeValue(mapImage);
        dest.writeValue(workHours);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(aggregatorId);
        dest.writeValue(aggregatorFlag);
        dest.writeValue(createdOn);
        dest.writeValue(state);
        dest.writeValue(nationalDisplay);
        dest.writeValue(popularity);
        dest.writeValue(aggregatorName);
        dest.writeValue(isPromo);
        dest.writeValue(isReferral);
        dest.writeValue(promoNote);
        dest.writeValue(redirectUrl);
        dest.writeValue(seoEntityId);
        dest.writeValue(comments);
        dest.writeValue(redirectionFlag);
        dest.writeValue(venueDocId);
        dest.writeValue(mbImage);
        dest.writeValue(convenienceGst);
        dest.writeValue(gstActiveFlag);
        dest.writeValue(mapPageLink);
        dest.writeValue(tcPageLink);
        dest.writeValue(shareUrl);
        // eventTimes is written as a list so that each ScheduleWindow element keeps its own type
        // tag.
        dest.writeList(eventTimes);
        dest.writeValue(eventImages);
        dest.writeValue(videoUrl);
    }

    /**
     * Reads must mirror writeToParcel exactly, one for one and in the same order. Only CREATOR
     * calls this constructor in the code here.
     */
    protected EventInfo(Parcel in) {
        eventId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        venue = (String) in.readValue(String.class.getClassLoader());
        venueConnect = (String) in.readValue(String.class.getClassLoader());
        contactDisplay = (String) in.readValue(String.class.getClassLoader());
        eventImage = (String) in.readValue(String.class.getClassLoader());
        bannerImage = (String) in.readValue(String.class.getClassLoader());
        homepageImage = (String) in.readValue(String.class.getClassLoader());
        // The loader passed to readArrayList and readValue is used to resolve app-defined
        // Parcelable or Serializable classes inside the value. The loader of Object or String
        // resolves framework types only. Those slots round-trip reliably when they hold strings,
        // numbers, lists or maps of such values.
        stages = in.readArrayList(Object.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        eventDescription = (String) in.readValue(String.class.getClassLoader());
        website = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        cdetails = in.readArrayList(Object.class.getClassLoader());
        tags = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        startDate = (Integer) in.readValue(Integer.class.getClassLoader());
        endDate = (String) in.readValue(String.class.getClassLoader());
        nextStage = (String) in.readValue(String.class.getClassLoader());
        facebookUrl = (String) in.readValue(String.class.getClassLoader());
        twitterUrl = (String) in.readValue(String.class.getClassLoader());
        createdBy = (String) in.readValue(String.class.getClassLoader());
        areaName = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        // The result is assigned without a cast, so these Object fields take back whatever type
        // was written.
        eventArtist = in.readValue(Object.class.getClassLoader());
        artistId = (String) in.readValue(String.class.getClassLoader());
        signupFlag = (String) in.readValue(String.class.getClassLoader());
        eventType = (String) in.readValue(String.class.getClassLoader());
        eventCapacity = (String) in.readValue(String.class.getClassLoader());
        guestlistPolicy = (String) in.readValue(String.class.getClassLoader());
        cutOffTime = (String) in.readValue(String.class.getClassLoader());
        cutOffCapacity = (String) in.readValue(String.class.getClassLoader());
        entryCutoffTime = (String) in.readValue(String.class.getClassLoader());
        entryFees = in.readValue(Object.class.getClassLoader());
        coverChargePolicy = in.readValue(Object.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        eventStartDate = (String) in.readValue(String.class.getClassLoader());
        eventEndDate = (String) in.readValue(String.class.getClassLoader());
        pin = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        tagId = (String) in.readValue(String.class.getClassLoader());
        additionalCharges = (String) in.readValue(String.class.getClassLoader());
        convenienceFees = (String) in.readValue(String.class.getClassLoader());
        totalLikes = (String) in.readValue(String.class.getClassLoader());
        exType = (String) in.readValue(String.class.getClassLoader());
        categoryDisplay = (String) in.readValue(String.class.getClassLoader());
        activeFlag = (String) in.readValue(String.class.getClassLoader());
        terms = (String) in.readValue(String.class.getClassLoader());
        venueLayout = in.readValue(Object.class.getClassLoader());
        codCharges = (String) in.readValue(String.class.getClassLoader());
        cartAvailable = (String) in.readValue(String.class.getClassLoader());
        metaKeywords = in.readValue(Object.class.getClassLoader());
        metaDescription = in.readValue(Object.class.getClassLoader());
        metaTitle = (String) in.readValue(String.class.getClassLoader());
        fbImage = (String) in.readValue(String.class.getClassLoader());
        mapImage = (String) in.readValue(String.class.getClassLoader());
        workHours = in.readValue(Object.class.getClassLoader());
        startTime = (String) in.readValue(String.class.getClassLoader());
        endTime = (String) in.readValue(String.class.getClassLoader());
        aggregatorId = (String) in.readValue(String.class.getClassLoader());
        aggregatorFlag = (String) in.readValue(String.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        nationalDisplay = (String) in.readValue(String.class.getClassLoader());
        popularity = (String) in.readValue(String.class.getClassLoader());
        aggregatorName = in.readValue(Object.class.getClassLoader());
        isPromo = (String) in.readValue(String.class.getClassLoader());
        isReferral = (String) in.readValue(String.class.getClassLoader());
        promoNote = in.readValue(Object.class.getClassLoader());
        redirectUrl = (String) in.readValue(String.class.getClassLoader());
        seoEntityId = (String) in.readValue(String.class.getClassLoader());
        comments = (String) in.readValue(String.class.getClassLoader());
        redirectionFlag = (String) in.readValue(String.class.getClassLoader());
        venueDocId = (String) in.readValue(String.class.getClassLoader());
        mbImage = (String) in.readValue(String.class.getClassLoader());
        convenienceGst = (String) in.readValue(String.class.getClassLoader());
        gstActiveFlag = (String) in.readValue(String.class.getClassLoader());
        mapPageLink = (String) in.readValue(String.class.getClassLoader());
        tcPageLink = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
        // The ScheduleWindow loader is passed so the list elements' own class can be found while
        // unparcelling.
        eventTimes = in.readArrayList(ScheduleWindow.class.getClassLoader());
        // The cast fails with ClassCastException if the slot order above drifts out of step with
        // writeToParcel.
        eventImages = (ImageApiResponse) in.readValue(ImageApiResponse.class.getClassLoader());
        videoUrl = (VideoUrls) in.readValue(VideoUrls.class.getClassLoader());
    }

    /**
     * The no-argument constructor leaves every field null, including the lists. It is the form
     * other code uses to create instances before the fields are filled.
     */
    public EventInfo() {
    }
}
