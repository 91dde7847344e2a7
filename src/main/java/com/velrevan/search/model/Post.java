/*
 * Holds one feed post, filled by Gson from JSON keys and passed between Android components as a
 * Parcel. writeToParcel and the Parcel constructor walk the same fixed sequence of fields, so they
 * must change together: adding, removing or moving a field in one of them shifts every later read
 * in the other. Most methods are getters, and many are extra names for a single field, so code
 * that expects different names can read the same post. A few setters let callers patch media,
 * metadata, type, labels, cities and sub-items after parsing.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.social.news.TrendingTag;
import com.velrevan.search.social.LocationInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Post implements Serializable, Parcelable {
    /**
     * Android finds this Creator through the static field named CREATOR when it unparcels a Post.
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an array whose slots are null.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
    /**
     * A fixed serialVersionUID stops Java serialization from rejecting a stored Post just because
     * a recompiled class would compute a different id. It has no effect on the Parcel path.
     */
    private static final long serialVersionUID = -8354993740137249628L;
    /**
     * Starts as an empty list, and this matters twice. Gson builds Post through the no-arg
     * constructor, so a missing "tags" key leaves this list empty rather than null. The Parcel
     * constructor also appends into it with readList. A "tags" key that is present with null still
     * replaces the list with null.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<String>();
    @Expose
    @SerializedName("platformKey")
    private List<Long> platformKeys = new ArrayList<Long>();
    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("uname")
    private String userName;
    @Expose
    @SerializedName("dp")
    private String displayPicture;
    /**
     * This and the other empty-string defaults (videoUrl, thumbnail, categoryId, previewText, uid
     * and the rest) survive only when the key is missing from JSON. A key that is present with
     * null overwrites them with null.
     */
    @Expose
    @SerializedName("source_type")
    private String sourceType = "";
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("img_url")
    private String imageUrl;
    @Expose
    @SerializedName("redirect_url")
    private String redirectUrl;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("txn_btn_txt")
    private String transactionButtonText;
    @Expose
    @SerializedName("hosturl")
    private String hostUrl;
    @Expose
    @SerializedName("topic")
    private String topic;
    @Expose
    @SerializedName("created_by")
    private String createdBy;
    @Expose
    @SerializedName("post_type")
    private String postType;
    @Expose
    @SerializedName("share_text")
    private String shareText;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("cache")
    private String cache;
    @Expose
    @SerializedName("redirection_type")
    private String redirectionType;
    @Expose
    @SerializedName("aspect_ratio")
    private String aspectRatio;
    @Expose
    @SerializedName("video_url")
    private String videoUrl = "";

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Boxed, so it can carry null through writeValue and readValue. It starts at 0 for JSON that
     * has no "city_specific" key.
     */
    @Expose
    @SerializedName("city_specific")
    private Long citySpecific = 0L;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail = "";
    @Expose
    @SerializedName("landingPage_type")
    private String landingPageType = "";
    @Expose
    @SerializedName("category_id")
    private String categoryId = "";
    @Expose
    @SerializedName("shortBy")
    private String shortBy = "";
    @Expose
    @SerializedName("preview_text")
    private String previewText = "";
    @Expose
    @SerializedName("uid")
    private String uid = "";
    /**
     * One LocationInfo object is returned by getLocation, getMapLocation, getPlace, getMapInfo,
     * getDetails and getGeo, so all of them see the same instance.
     */
    @Expose
    @SerializedName("location")
    private LocationInfo location;

    /**
     * The string fields from here through contentType have no initializer, so each stays null when
     * its key is missing, unlike the empty-string defaults above.
     */
    @Expose
    @SerializedName("fallback_url")
    private String fallbackUrl;

    @Expose
    @SerializedName("ad_tag")
    private String adTag;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("label_color")
    private String labelColor;

    @Expose
    @SerializedName("tag_text")
    private String tagText;

    @Expose
    @SerializedName("tag_color")
    private String tagColor;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("alt_url")
    private String altUrl;

    @Expose
    @SerializedName("publisher_id")
    private String publisherId;

    @Expose
    @SerializedName("action_flag")
    private String actionFlag;

    @Expose
    @SerializedName("channel_name")
    private String channelName;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("content_type")
    private String contentType;

    /**
     * Empty by default for the same reason as tags. setCities later replaces the list reference
     * instead of copying into it.
     */
    @Expose
    @SerializedName("cities")
    private List<String> cities = new ArrayList<String>();
    /**
     * getMedia, getGallery, getImageList, getImageInfo, getLive and getImages all return this same
     * reference, so a change made through one is visible through all of them.
     */
    @Expose
    @SerializedName("media")
    private ImageList media;

    /**
     * These setters store the caller's reference as is. After setSubItems, for example, adding to
     * the caller's ArrayList also changes what getSubItems, getActionItems, getRedirects,
     * getActions and getButtons return.
     */
    public void setMedia(ImageList media) {
        this.media = media;
    }

    public void setMetadata(VideoItem metadata) {
        this.metadata = metadata;
    }

    public void setSubItems(ArrayList<NewsImage> subItems) {
        this.subItems = subItems;
    }

    /**
     * Writes type, which getType, getMediaType, getKind and getActionType all return. setMediaType
     * writes the same field.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * One nested VideoItem serves every video, link and page read. getMetadata, getVideo,
     * getImageCard, getPageInfo, getLinkInfo, getLinkPreview, getLink, getLinkDetails and
     * getLinkData all return it.
     */
    @Expose
    @SerializedName("metadata")
    private VideoItem metadata;
    /**
     * These boxed Longs stay null when their keys are missing, and writeValue/readValue carry that
     * null through a Parcel, so callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("status")
    private Long status;
    @Expose
    @SerializedName("created_at")
    private Long createdAt;
    @Expose
    @SerializedName("is_deleted")
    private Long deleted;
    @Expose
    @SerializedName("review_text")
    private String reviewText;
    private List<NewsImage> subItems = new ArrayList<NewsImage>();
    private List<String> labels = new ArrayList<String>();

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public TrendingTag getDisplayTag() {
        return displayTag;
    }

    public String getDocId() {
        return docId;
    }

    public String getDpText() {
        return dpText;
    }

    public String getDplnText() {
        return dplnText;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInPlacePost() {
        return inPlacePost;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public ImageList getMedia() {
        return media;
    }

    public VideoItem getMetadata() {
        return metadata;
    }

    /**
     * Delegates to getMedia instead of reading the field, so the two always return the same
     * object.
     */
    public ImageList getGallery() {
        return getMedia();
    }

    public VideoItem getVideo() {
        return getMetadata();
    }

    public List<NewsImage> getSubItems() {
        return subItems;
    }

    public String getPostType() {
        return postType;
    }

    public String getPreviewText() {
        return previewText;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getShareText() {
        return shareText;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    @Expose
    @SerializedName("dp_text")
    private String dpText;

    @Expose
    @SerializedName("dpln_text")
    private String dplnText;

    @Expose
    @SerializedName("color_code")
    private String colorCode;

    @Expose
    @SerializedName("redirect_type")
    private String redirectType;

    @Expose
    @SerializedName("inpp")
    private String inPlacePost;

    /**
     * displayTag is the one field sent with writeParcelable and read with readParcelable. Every
     * other object field goes through writeValue or writeList.
     */
    @Expose
    @SerializedName("displayTag")
    private TrendingTag displayTag;

    @Expose
    @SerializedName("bname")
    private String businessName;

    @Expose
    @SerializedName("tracking_url")
    private String trackingUrl;

    @Expose
    @SerializedName("tracking_id")
    private String trackingId;

    @Expose
    @SerializedName("company_type")
    private String companyType;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("area")
    private String area;

    @Expose
    @SerializedName("city")
    private String city;

    /**
     * Rebuilds a post by reading fields in exactly the order writeToParcel wrote them. A Parcel
     * stores no field names, so a read out of place, or with the wrong call (readValue, readList
     * or readParcelable), misaligns every field after it. Field initializers have already run when
     * this body starts. The four list fields are therefore empty ArrayLists for readList to fill,
     * and each readValue overwrites its field's default, empty strings included.
     */
    protected Post(Parcel in) {
        // readValue returns Object, so each cast relies on the writer having stored that type.
        // Parcel uses the class loader to find the class of a nested Parcelable or Serializable
        // value.
        location = (LocationInfo) in.readValue(LocationInfo.class.getClassLoader());
        media = (ImageList) in.readValue(ImageList.class.getClassLoader());
        metadata = (VideoItem) in.readValue(VideoItem.class.getClassLoader());
        status = (Long) in.readValue(Long.class.getClassLoader());
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        deleted = (Long) in.readValue(Long.class.getClassLoader());
        reviewText = (String) in.readValue(String.class.getClassLoader());
        // readList appends to the existing list instead of replacing it. A list that was written
        // as null leaves it empty.
        in.readList(tags, String.class.getClassLoader());
        in.readList(platformKeys, Long.class.getClassLoader());
        docId = (String) in.readValue(String.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        displayPicture = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        sourceType = (String) in.readValue(String.class.getClassLoader());
        redirectUrl = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        transactionButtonText = (String) in.readValue(String.class.getClassLoader());
        hostUrl = (String) in.readValue(String.class.getClassLoader());
        topic = (String) in.readValue(String.class.getClassLoader());
        createdBy = (String) in.readValue(String.class.getClassLoader());
        postType = (String) in.readValue(String.class.getClassLoader());
        shareText = (String) in.readValue(String.class.getClassLoader());
        startDate = (String) in.readValue(String.class.getClassLoader());
        cache = (String) in.readValue(String.class.getClassLoader());
        redirectionType = (String) in.readValue(String.class.getClassLoader());
        citySpecific = (Long) in.readValue(Long.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
        videoUrl = (String) in.readValue(String.class.getClassLoader());
        landingPageType = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        shortBy = (String) in.readValue(String.class.getClassLoader());
        previewText = (String) in.readValue(String.class.getClassLoader());
        thumbnail = (String) in.readValue(String.class.getClassLoader());
        uid = (String) in.readValue(String.class.getClassLoader());
        in.readList(subItems, NewsImage.class.getClassLoader());
        in.readList(labels, String.class.getClassLoader());
        dpText = (String) in.readValue(String.class.getClassLoader());
        dplnText = (String) in.readValue(String.class.getClassLoader());
        colorCode = (String) in.readValue(String.class.getClassLoader());
        redirectType = (String) in.readValue(String.class.getClassLoader());
        inPlacePost = (String) in.readValue(String.class.getClassLoader());
        // This read must stay at the same position as writeParcelable in writeToParcel. A null tag
        // written there comes back as null.
        displayTag = in.readParcelable(TrendingTag.class.getClassLoader());
        businessName = (String) in.readValue(String.class.getClassLoader());
        trackingUrl = (String) in.readValue(String.class.getClassLoader());
        trackingId = (String) in.readValue(String.class.getClassLoader());
        companyType = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        area = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        fallbackUrl = (String) in.readValue(String.class.getClassLoader());
        adTag = (String) in.readValue(String.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        label = (String) in.readValue(String.class.getClassLoader());
        labelColor = (String) in.readValue(String.class.getClassLoader());
        tagText = (String) in.readValue(String.class.getClassLoader());
        tagColor = (String) in.readValue(String.class.getClassLoader());
        lang = (String) in.readValue(String.class.getClassLoader());
        altUrl = (String) in.readValue(String.class.getClassLoader());
        publisherId = (String) in.readValue(String.class.getClassLoader());
        actionFlag = (String) in.readValue(String.class.getClassLoader());
        channelName = (String) in.readValue(String.class.getClassLoader());
        value = (String) in.readValue(String.class.getClassLoader());
        contentType = (String) in.readValue(String.class.getClassLoader());
        // cities, txnId, reviewId and rating close the sequence and mirror the last four writes.
        in.readList(cities, String.class.getClassLoader());
        txnId = (String) in.readValue(String.class.getClassLoader());
        reviewId = (String) in.readValue(String.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses this no-arg constructor, so every field starts from its initializer. Fields whose
     * keys are absent from the JSON keep those starting values.
     */
    public Post() {
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the post in the fixed order the Parcel constructor reads. writeValue stores a type
     * tag before each value, so null strings and null Longs come back as null. writeList stores a
     * count and then each element with its own tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(location);
        dest.writeValue(media);
        dest.writeValue(metadata);
        dest.writeValue(status);
        dest.writeValue(createdAt);
        dest.writeValue(deleted);
        dest.writeValue(reviewText);
        // A list that JSON set to null is written as a null marker, and readList on the other side
        // then leaves the receiving list empty rather than null.
        dest.writeList(tags);
        dest.writeList(platformKeys);
        dest.writeValue(docId);
        dest.writeValue(userName);
        dest.writeValue(displayPicture);
        dest.writeValue(title);
        dest.writeValue(imageUrl);
        dest.writeValue(sourceType);
        dest.writeValue(redirectUrl);
        dest.writeValue(type);
        dest.writeValue(transactionButtonText);
        dest.writeValue(hostUrl);
        dest.writeValue(topic);
        dest.writeValue(createdBy);
        dest.writeValue(postType);
        dest.writeValue(shareText);
        dest.writeValue(startDate);
        dest.writeValue(cache);
        dest.writeValue(redirectionType);
        dest.writeValue(citySpecific);
        dest.writeValue(aspectRatio);
        dest.writeValue(videoUrl);
        dest.writeValue(landingPageType);
        dest.writeValue(categoryId);
        dest.writeValue(shortBy);
        dest.writeValue(previewText);
        dest.writeValue(thumbnail);
        dest.writeValue(uid);
        dest.writeList(subItems);
        dest.writeList(labels);
        dest.writeValue(dpText);
        dest.writeValue(dplnText);
        dest.writeValue(colorCode);
        dest.writeValue(redirectType);
        dest.writeValue(inPlacePost);
        // flags is passed on, so TrendingTag's own writeToParcel sees the same write flags.
        dest.writeParcelable(displayTag, flags);
        dest.writeValue(businessName);
        dest.writeValue(trackingUrl);
        dest.writeValue(trackingId);
        dest.writeValue(companyType);
        dest.writeValue(category);
        dest.writeValue(area);
        dest.writeValue(city);
        dest.writeValue(fallbackUrl);
        dest.writeValue(adTag);
        dest.writeValue(duration);
        dest.writeValue(label);
        dest.writeValue(labelColor);
        dest.writeValue(tagText);
        dest.writeValue(tagColor);
        dest.writeValue(lang);
        dest.writeValue(altUrl);
        dest.writeValue(publisherId);
        dest.writeValue(actionFlag);
        dest.writeValue(channelName);
        dest.writeValue(value);
        dest.writeValue(contentType);
        dest.writeList(cities);
        dest.writeValue(txnId);
        dest.writeValue(reviewId);
        dest.writeValue(rating);
    }

    /**
     * The post's values read under the names the social card binder uses.
     */
    public TrendingTag getTopic() {
        // Returns the displayTag object. The "topic" string from JSON is a separate field that
        // this method does not read.
        return displayTag;
    }

    public VideoItem getImageCard() {
        return metadata;
    }

    public VideoItem getPageInfo() {
        return metadata;
    }

    public LocationInfo getMapLocation() {
        return location;
    }

    public ImageList getImageList() {
        return media;
    }

    /**
     * The button text comes from "txn_btn_txt". getRedirectText reaches the same field through
     * this method, and getCtaText reads it directly.
     */
    public String getLinkText() {
        return transactionButtonText;
    }

    public String getLinkUrl() {
        return redirectUrl;
    }

    /**
     * Reads redirectType, parsed from "redirect_type". This is a different field from
     * redirectionType ("redirection_type"), which getOpenMode and getUrlType return, so the two
     * can hold different values for one post.
     */
    public String getLinkType() {
        return redirectType;
    }

    public String getMediaType() {
        return type;
    }

    /**
     * sourceType is read through getSourceType, getMediaSource, getProvider, getSource and
     * getVideoSource. It defaults to empty text, not null.
     */
    public String getMediaSource() {
        return sourceType;
    }

    public String getProvider() {
        return sourceType;
    }

    /**
     * getDocId, getCompanyId, getId, getTargetId, getActionId and getPageId all return the value
     * parsed from "docid".
     */
    public String getCompanyId() {
        return docId;
    }

    public String getId() {
        return docId;
    }

    /**
     * getName, getTargetName and getCompanyName return the business name ("bname"). getDisplayName
     * and getAuthor return the user name ("uname").
     */
    public String getName() {
        return businessName;
    }

    public String getDisplayName() {
        return userName;
    }

    /**
     * The ad type and the ad label are both postType ("post_type"), so they never differ.
     */
    public String getAdType() {
        return postType;
    }

    public String getAdLabel() {
        return postType;
    }

    public List<NewsImage> getActionItems() {
        return subItems;
    }

    public List<NewsImage> getRedirects() {
        return subItems;
    }

    /**
     * hostUrl ("hosturl") is also read as the deep link and, through getAdLink, as the ad link.
     */
    public String getSponsoredUrl() {
        return hostUrl;
    }

    public String getDescription() {
        return previewText;
    }

    /**
     * colorCode is shared by getColorCode, getBackgroundColor, getColor and getButtonColor.
     */
    public String getBackgroundColor() {
        return colorCode;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getCategory() {
        return category;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getSource() {
        return sourceType;
    }

    public VideoItem getLinkInfo() {
        return metadata;
    }

    /** The place the post was made at. */
    public LocationInfo getPlace() {
        return location;
    }

    public LocationInfo getMapInfo() {
        return location;
    }

    public LocationInfo getDetails() {
        return location;
    }

    public ImageList getImageInfo() {
        return media;
    }

    public ImageList getLive() {
        return media;
    }

    /** The sponsored post's call to action: its button text, target and links. */
    public String getCtaText() {
        return transactionButtonText;
    }

    /**
     * The target type is companyType from "company_type", not the post's type field.
     */
    public String getTargetType() {
        return companyType;
    }

    public String getTargetId() {
        return docId;
    }

    public String getTargetName() {
        return businessName;
    }

    public String getDeepLink() {
        return hostUrl;
    }

    public String getOpenMode() {
        return redirectionType;
    }

    /**
     * The campaign is the tracking URL and the ad id is the tracking id. getAdTrackingId and
     * getAdData also reach trackingId, through getTrackingId.
     */
    public String getAdCampaign() {
        return trackingUrl;
    }

    public String getAdId() {
        return trackingId;
    }

    /** The link card of the post (its preview's url, title, description and image). */
    public VideoItem getLinkPreview() {
        return metadata;
    }

    public VideoItem getLink() {
        return metadata;
    }

    public VideoItem getLinkDetails() {
        return metadata;
    }

    public VideoItem getLinkData() {
        return metadata;
    }

    public ImageList getImages() {
        return media;
    }

    public LocationInfo getGeo() {
        return location;
    }

    public List<NewsImage> getActions() {
        return subItems;
    }

    public List<NewsImage> getButtons() {
        return subItems;
    }

    /** The post's links: its redirect URL (web, action), video URL and thumbnail. */
    public String getUrl() {
        return redirectUrl;
    }

    public String getWebUrl() {
        return redirectUrl;
    }

    public String getActionUrl() {
        return redirectUrl;
    }

    public String getUrlType() {
        return redirectionType;
    }

    /**
     * videoUrl defaults to empty text, and getVideoUrl, getVideoLink and getYoutubeUrl return it
     * unchanged.
     */
    public String getVideoLink() {
        return videoUrl;
    }

    public String getYoutubeUrl() {
        return videoUrl;
    }

    public String getVideoSource() {
        return sourceType;
    }

    /**
     * thumbnail defaults to empty text and is shared with getThumbnail and getThumbnailUrl.
     */
    public String getPosterUrl() {
        return thumbnail;
    }

    public String getRatio() {
        return aspectRatio;
    }

    /**
     * Goes through getSponsoredUrl, so it returns hostUrl.
     */
    public String getAdLink() {
        return getSponsoredUrl();
    }

    public String getRedirectText() {
        return getLinkText();
    }

    public String getAdTrackingId() {
        return getTrackingId();
    }

    public String getAdData() {
        return getTrackingId();
    }

    /** The post's page: its type, id, title, author, subtitle and colours. */
    public String getKind() {
        return type;
    }

    public String getActionType() {
        return type;
    }

    public String getActionId() {
        return docId;
    }

    public String getPageId() {
        return docId;
    }

    /**
     * getTitle, getShareTitle and getCaption all return title exactly as parsed from "title".
     */
    public String getShareTitle() {
        return title;
    }

    public String getCaption() {
        return title;
    }

    public String getCompanyName() {
        return getBusinessName();
    }

    public String getAuthor() {
        return userName;
    }

    public String getSubtitle() {
        return previewText;
    }

    public String getColor() {
        return colorCode;
    }

    public String getButtonColor() {
        return colorCode;
    }

    /**
     * Writes the same type field as setType, so every getter over type, such as getKind and
     * getMediaType, sees the new value.
     */
    public void setMediaType(String mediaType) {
        this.type = mediaType;
    }

    /**
     * Stores the caller's ArrayList. Later changes to it show through this post and through any
     * parcel written afterwards.
     */
    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getTagText() {
        return tagText;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getLang() {
        return lang;
    }

    public String getAltUrl() {
        return altUrl;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getActionFlag() {
        return actionFlag;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getValue() {
        return value;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Declared last and also parceled as the final three values. The JSON keys "txnid", "revid"
     * and "rating" fill them, and each stays null when its key is missing.
     */
    @Expose
    @SerializedName("txnid")
    private String txnId;

    @Expose
    @SerializedName("revid")
    private String reviewId;

    @Expose
    @SerializedName("rating")
    private String rating;

    public String getTxnId() {
        return txnId;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getRating() {
        return rating;
    }

    /** The media's size as "w:h", its aspect ratio. */
    public String getMediaSize() {
        // Returns the aspectRatio string unchanged through getAspectRatio, with no parsing or
        // reformatting.
        return getAspectRatio();
    }
}
