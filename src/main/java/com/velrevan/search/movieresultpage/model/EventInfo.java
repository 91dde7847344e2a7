/*
 * Holds one event record that Gson parses from JSON, binding each field to the JSON key named in
 * its @SerializedName. The record can move between Android components as a Parcelable, or be
 * stored with Java serialization. Gson fills the fields through the no-argument constructor.
 * writeToParcel flattens them into a Parcel in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Fields that can hold
 * any JSON shape are typed Object. The class has no setters, so its getters only read back what
 * Gson or the Parcel set.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Implementing both interfaces lets an instance go into a Bundle through either putParcelable or
 * putSerializable; the two formats are independent, and only the Parcelable one depends on the
 * hand-written field order below.
 */
public class EventInfo implements Serializable, Parcelable
{

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("venue_connect")
    @Expose
    private String venueConnect;
    @SerializedName("contact_display")
    @Expose
    private String contactDisplay;
    @SerializedName("eimage")
    @Expose
    private String eventImage;
    @SerializedName("bimage")
    @Expose
    private String bannerImage;
    @SerializedName("hmpgimage")
    @Expose
    private String homepageImage;
    /**
     * Typed List<Object>, so Gson fills it with whatever the JSON array holds (strings, Doubles
     * for numbers, Booleans, nested lists or LinkedTreeMap objects); it stays null when the key is
     * absent, because Gson creates the object through the no-argument constructor, where this
     * initializer runs.
     */
    @SerializedName("stage")
    @Expose
    private List<Object> stages = null;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("edecs")
    @Expose
    private String eventDescription;
    @SerializedName("eweb")
    @Expose
    private String website;
    @SerializedName("ecat")
    @Expose
    private String category;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Gson builds ContactDetail elements here; writeList later writes each element through
     * writeValue, so ContactDetail must be Parcelable or Serializable for writeToParcel to
     * succeed.
     */
    @SerializedName("cdet")
    @Expose
    private List<ContactDetail> cdetails = null;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("elang")
    @Expose
    private String language;
    /**
     * The only numeric field: Gson's Integer adapter accepts a JSON number or a quoted integer,
     * but a date-like string or a number outside int range makes parsing fail with
     * JsonSyntaxException, unlike the String-typed endDate.
     */
    @SerializedName("sdate")
    @Expose
    private Integer startDate;
    @SerializedName("edate")
    @Expose
    private String endDate;
    @SerializedName("nstage")
    @Expose
    private String nextStage;
    @SerializedName("fburl")
    @Expose
    private String facebookUrl;
    @SerializedName("twiurl")
    @Expose
    private String twitterUrl;
    @SerializedName("createdby")
    @Expose
    private String createdBy;
    @SerializedName("areaname")
    @Expose
    private String areaName;
    /**
     * JSON keys match case-sensitively, so this field is filled only from a key spelled with a
     * capital A, as is convenienceFees from its capitalised key.
     */
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Object fields such as this one take any JSON value; to be parceled, the value must be a type
     * Parcel.writeValue supports, which holds for the strings, Doubles, Booleans, lists and maps
     * Gson produces.
     */
    @SerializedName("event_artist")
    @Expose
    private Object eventArtist;
    @SerializedName("artist_id")
    @Expose
    private String artistId;
    @SerializedName("signup_flag")
    @Expose
    private String signupFlag;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("event_capacity")
    @Expose
    private String eventCapacity;
    @SerializedName("guestlist_policy")
    @Expose
    private String guestlistPolicy;
    @SerializedName("cut_off_time")
    @Expose
    private String cutOffTime;
    @SerializedName("cut_off_capacity")
    @Expose
    private String cutOffCapacity;
    @SerializedName("entry_cutoff_time")
    @Expose
    private String entryCutoffTime;
    @SerializedName("entry_fees")
    @Expose
    private Object entryFees;
    @SerializedName("cover_charge_policy")
    @Expose
    private Object coverChargePolicy;
    /**
     * Coordinates are kept as the strings received and are not checked to be numeric here; callers
     * have to parse them and handle null.
     */
    @SerializedName("longi")
    @Expose
    private String longitude;
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("event_start_date")
    @Expose
    private String eventStartDate;
    @SerializedName("event_end_date")
    @Expose
    private String eventEndDate;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("cat_id")
    @Expose
    private String categoryId;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("additional_charges")
    @Expose
    private String additionalCharges;
    @SerializedName("Convenience_fees")
    @Expose
    private String convenienceFees;
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    @SerializedName("type_of_ex")
    @Expose
    private String exType;
    @SerializedName("cdisp")
    @Expose
    private String categoryDisplay;
    @SerializedName("active_flag")
    @Expose
    private String activeFlag;
    @SerializedName("terms")
    @Expose
    private String terms;
    @SerializedName("venue_layout")
    @Expose
    private Object venueLayout;
    @SerializedName("cod_charges")
    @Expose
    private String codCharges;
    @SerializedName("cart_avail")
    @Expose
    private String cartAvailable;
    @SerializedName("meta_keywords")
    @Expose
    private Object metaKeywords;
    @SerializedName("meta_description")
    @Expose
    private Object metaDescription;
    @SerializedName("meta_title")
    @Expose
    private String metaTitle;
    @SerializedName("fb_image")
    @Expose
    private String fbImage;
    @SerializedName("mapimg")
    @Expose
    private String mapImage;
    @SerializedName("workhrs")
    @Expose
    private Object workHours;
    @SerializedName("estime")
    @Expose
    private String startTime;
    @SerializedName("eetime")
    @Expose
    private String endTime;
    @SerializedName("aggr_id")
    @Expose
    private String aggregatorId;
    @SerializedName("aggr_flag")
    @Expose
    private String aggregatorFlag;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("national_display")
    @Expose
    private String nationalDisplay;
    @SerializedName("popularity")
    @Expose
    private String popularity;
    @SerializedName("aggr_name")
    @Expose
    private Object aggregatorName;
    @SerializedName("is_promo")
    @Expose
    private String isPromo;
    @SerializedName("is_referal")
    @Expose
    private String isReferral;
    @SerializedName("promo_note")
    @Expose
    private Object promoNote;
    @SerializedName("redirectUrl")
    @Expose
    private String redirectUrl;
    @SerializedName("seo_entity_id")
    @Expose
    private String seoEntityId;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("redirection_flag")
    @Expose
    private String redirectionFlag;
    @SerializedName("venue_docid")
    @Expose
    private String venueDocId;
    @SerializedName("mbimage")
    @Expose
    private String mbImage;
    @SerializedName("convenience_gst")
    @Expose
    private String convenienceGst;
    @SerializedName("gst_active_flag")
    @Expose
    private String gstActiveFlag;
    @SerializedName("map_page_link")
    @Expose
    private String mapPageLink;
    @SerializedName("tc_page_link")
    @Expose
    private String tcPageLink;
    @SerializedName("share_url")
    @Expose
    private String shareUrl;
    /**
     * Parsed from the JSON evetime array; each ScheduleWindow must be Parcelable or Serializable
     * for the same reason as the elements of cdetails.
     */
    @SerializedName("evetime")
    @Expose
    private List<ScheduleWindow> eventTimes = null;
    @SerializedName("eventimages")
    @Expose
    private ImageApiResponse eventImages;
    @SerializedName("vurl")
    @Expose
    private VideoUrls videoUrl;

    /**
     * Changing this makes previously serialized instances fail to deserialize with
     * InvalidClassException. Serializing an instance also needs ContactDetail, ScheduleWindow,
     * ImageApiResponse, VideoUrls and every list element to be Serializable, or it throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = -1974934389055770953L;

    /**
     * Getters return the stored references directly, so a caller that changes a returned list
     * changes this object too; any getter returns null when the JSON lacked that key.
     */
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

    /**
     * May return null rather than an empty list when cdet was missing or null in the JSON.
     */
    public List<ContactDetail> getCdetails() {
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

    /**
     * Returns a boxed Integer that is null when sdate was absent, so unboxing it straight into an
     * int throws NullPointerException.
     */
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

    public String getContactDisplay() {
        return contactDisplay;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Parcel and Bundle look up this public static field by the name CREATOR to rebuild instances;
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an array of nulls for typed-array reads.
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
     * Returning 0 declares that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is positional and carries no field names, so the order of these writes is the
     * format: each write must match the read at the same position in the Parcel constructor.
     * Adding, removing or moving a field in one place but not the other shifts every later read,
     * and usually ends in ClassCastException. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so a null String is kept as null rather
        // than becoming an empty string.
        dest.writeValue(eventId);
        dest.writeValue(name);
        dest.writeValue(venue);
        dest.writeValue(venueConnect);
        dest.writeValue(contactDisplay);
        dest.writeValue(eventImage);
        dest.writeValue(bannerImage);
        dest.writeValue(homepageImage);
        // writeList writes the size and then each element through writeValue; a null list is
        // written as size -1, which readArrayList turns back into null.
        dest.writeList(stages);
        dest.writeValue(city);
        dest.writeValue(eventDescription);
        dest.writeValue(website);
        dest.writeValue(category);
        dest.writeValue(email);
        dest.writeList(cdetails);
        dest.writeValue(tags);
        dest.writeValue(language);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(nextStage);
        dest.writeValue(facebookUrl);
        dest.writeValue(twitterUrl);
        dest.writeValue(createdBy);
        dest.writeValue(areaName);
        dest.writeValue(address);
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
        dest.writeList(eventTimes);
        // VideoUrls is Parcelable, so writeValue tags it with its class name and calls its own
        // writeToParcel; ImageApiResponse likewise needs to be Parcelable or Serializable, or this
        // write fails with a RuntimeException.
        dest.writeValue(eventImages);
        dest.writeValue(videoUrl);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; each readValue returns
     * an Object that is cast to the field's type, so any drift in order shows up here as
     * ClassCastException. Being protected, it is reached through CREATOR or from a subclass.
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
        // readArrayList returns a raw ArrayList that is assigned without checking its elements;
        // the class loader passed in is used to find Parcelable element classes, which is why
        // cdetails and eventTimes pass the loader of their own element class.
        stages = in.readArrayList(Object.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        eventDescription = (String) in.readValue(String.class.getClassLoader());
        website = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        cdetails = in.readArrayList(ContactDetail.class.getClassLoader());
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
        // Object.class.getClassLoader() is the boot loader, which resolves only platform classes;
        // that covers what Gson puts in Object fields, and a Gson map comes back from the Parcel
        // as a HashMap rather than in its original class.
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
        eventTimes = in.readArrayList(ScheduleWindow.class.getClassLoader());
        // These two reads close the format, so a new field appended here must also be appended at
        // the end of writeToParcel.
        eventImages = (ImageApiResponse) in.readValue(ImageApiResponse.class.getClassLoader());
        videoUrl = (VideoUrls) in.readValue(VideoUrls.class.getClassLoader());
    }

    /**
     * Gson instantiates through this constructor and then sets fields by reflection, so the field
     * initializers run and absent keys leave fields null; without it, and with only the Parcel
     * constructor left, Gson would fall back to allocating the object without running any
     * constructor.
     */
    public EventInfo() {
    }
}
