/*
 * Artist model filled by Gson from the details reply, with each JSON key mapped through
 * @SerializedName. It can also be copied through a Parcel: writeToParcel and the Parcel
 * constructor move the JSON-backed fields in one fixed order. The liked flag and events are set by
 * the page, not taken from the reply; they are not parceled, so a parceled copy comes back with
 * liked false and an empty event list. Java serialization, by contrast, includes them.
 */
package com.velrevan.search.movieresultpage.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.movieresultpage.model.ImageApiResponse;
import com.velrevan.search.movies.EventItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistInfo implements Serializable , Parcelable{
    /**
     * A fixed version id keeps Java-serialized forms readable across builds; changing it makes
     * older serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 2869593463024646654L;

    @Expose
    @SerializedName("aid")
    private String artistId;
    @Expose
    @SerializedName("aname")
    private String name;
    @Expose
    @SerializedName("atype")
    private String type;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("get_connect")
    private ArtistContact connectInfo;
    @Expose
    @SerializedName("abio")
    private String bio;
    @Expose
    @SerializedName("yturl")
    private ArtistMedia youtube;
    /**
     * Stays null when the JSON has no social_post key; callers check for null and size before use.
     * A copy read from a Parcel always has a non-null list.
     */
    @Expose
    @SerializedName("social_post")
    private List<ArtistLink> socialPosts = null;
    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("soundcloud_track")
    private String soundcloudTrack;
    @Expose
    @SerializedName("sound_id")
    private String soundId;
    @Expose
    @SerializedName("likes")
    private String likes;
    @Expose
    @SerializedName("ytchannel")
    private String ytChannel;
    @Expose
    @SerializedName("fb_flag")
    private String fbFlag;
    @Expose
    @SerializedName("active_flag")
    private String activeFlag;
    @Expose
    @SerializedName("comments")
    private String comments;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    @Expose
    @SerializedName("receive_request")
    private String receiveRequest;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("eventimages")
    private ImageApiResponse eventImages;

    /**
     * Set from the like-count reply, never from JSON, and not written to a Parcel.
     */
    private boolean liked = false;

    /**
     * Starts as an empty list, so it is non-null unless setEvents is given null; it is filled from
     * the separate events request.
     */
    private ArrayList<EventItem> events = new ArrayList<>();

    public ArtistInfo(){
        //Empty Constructor
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to only one
     * method, or at a different position, shifts every later value into the wrong field. readValue
     * rebuilds each nested object using the given class loader.
     */
    protected ArtistInfo(Parcel in) {
        artistId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        genre = (String) in.readValue(String.class.getClassLoader());
        connectInfo = (ArtistContact) in.readValue((ArtistContact.class.getClassLoader()));
        bio = (String) in.readValue(String.class.getClassLoader());
        youtube = (ArtistMedia) in.readValue((ArtistMedia.class.getClassLoader()));
        // readList fills an existing list, so the list has to be created first.
        socialPosts = new ArrayList<>();
        in.readList(socialPosts, ArtistLink.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        banner = (String) in.readValue(String.class.getClassLoader());
        soundcloudTrack = (String) in.readValue(String.class.getClassLoader());
        soundId = (String) in.readValue(String.class.getClassLoader());
        likes = (String) in.readValue(String.class.getClassLoader());
        ytChannel = (String) in.readValue(String.class.getClassLoader());
        fbFlag = (String) in.readValue(String.class.getClassLoader());
        activeFlag = (String) in.readValue(String.class.getClassLoader());
        comments = (String) in.readValue(String.class.getClassLoader());
        createdBy = (String) in.readValue(String.class.getClassLoader());
        receiveRequest = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
        eventImages = (ImageApiResponse) in.readValue(ImageApiResponse.class.getClassLoader());

    }

    public String getBio() {
        return bio;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBanner() {
        return banner;
    }

    public ImageApiResponse getEventImages() {
        return eventImages;
    }

    public ArtistContact getConnectInfo() {
        return connectInfo;
    }

    public String getImage() {
        return image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<ArtistLink> getSocialPosts() {
        return socialPosts;
    }

    public ArrayList<EventItem> getEvents() {
        return events;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setEvents(ArrayList<EventItem> events) {
        this.events = events;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue writes a type tag before each value, so null fields come back as null. Nested
        // types must be ones writeValue supports, such as Parcelable or Serializable, or the call
        // throws.
        parcel.writeValue(artistId);
        parcel.writeValue(name);
        parcel.writeValue(type);
        parcel.writeValue(genre);
        parcel.writeValue(connectInfo);
        parcel.writeValue(bio);
        parcel.writeValue(youtube);
        parcel.writeList(socialPosts);
        parcel.writeValue(image);
        parcel.writeValue(banner);
        parcel.writeValue(soundcloudTrack);
        parcel.writeValue(soundId);
        parcel.writeValue(likes);
        parcel.writeValue(ytChannel);
        parcel.writeValue(fbFlag);
        parcel.writeValue(activeFlag);
        parcel.writeValue(comments);
        parcel.writeValue(createdBy);
        parcel.writeValue(receiveRequest);
        parcel.writeValue(shareUrl);
        parcel.writeValue(eventImages);
    }

    /**
     * Parcelable methods
     */

    public static final Parcelable.Creator<ArtistInfo> CREATOR = new Parcelable.Creator<ArtistInfo>() {

        @Override
        public ArtistInfo createFromParcel(Parcel in) {
            return new ArtistInfo(in);
        }

        @Override
        public ArtistInfo[] newArray(int size) {
            // Lets the framework allocate typed arrays when it unpacks ArtistInfo arrays.
            return new ArtistInfo[size];
        }
    };
}
