/*
 * Holds one news-feed entry. Gson fills the @Expose fields from the JSON keys named in
 * @SerializedName, and code fills the rest through setters. Android passes the object between
 * components as a Parcelable, and it is also Serializable. Most methods are plain accessors, and
 * many are aliases that read or write the same field under another name, so a value set through
 * one alias shows through all the others. The Parcel path depends on order: writeToParcel and the
 * protected Parcel constructor walk the same fixed field sequence, and CREATOR connects the two.
 * Several fields set by code are left out of that sequence, so they come back at their initial
 * values after a parcel round trip.
 */
package com.velrevan.search.social.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.NewsImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-static, non-transient field, so objects held here (lists,
 * CarouselSection, Match, ResultCounts and the rest) must themselves be serializable or writing
 * throws NotSerializableException. Parceling covers only the fields that writeToParcel lists.
 */
public class NewsItem2 implements Serializable, Parcelable {
    /**
     * Four int codes declared in one statement: UNSET is -1, NONE 0, KIND_TEXT 1 and KIND_IMAGE 2.
     * They are not final, so they are not compile-time constants and cannot be used as switch case
     * labels, unlike ITEM_TYPE_NEWS further down.
     */
    public static int UNSET = -1,
            NONE = 0,
            KIND_TEXT = 1,
            KIND_IMAGE = 2;
    /**
     * Fixed stream version for Java serialization. Changing it makes bytes serialized under the
     * old value fail to read back, with InvalidClassException.
     */
    private static final long serialVersionUID = -6543450988837273133L;
    /**
     * The Parcelable contract requires a public static field named CREATOR; Android looks it up by
     * that name to rebuild items, including nested ones in relatedItems and replies.
     */
    public static final Creator<NewsItem2> CREATOR
            = new Creator<NewsItem2>() {

        @Override
        public NewsItem2 createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the values back in the
            // order writeToParcel wrote them.
            return new NewsItem2(in);
        }

        @Override
        public NewsItem2[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // typed arrays.
            return new NewsItem2[size];
        }
    };
    @Expose
    @SerializedName("aspect_ratio")
    private String aspectRatio;
    @Expose
    @SerializedName("blocked")
    private String blocked;
    /**
     * item record Id
     */
    @Expose
    @SerializedName("_id")
    private long recordId;
    /**
     * item url reference
     */
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * record category
     */
    @Expose
    @SerializedName("category")
    private String category;
    /**
     * language code
     */
    @Expose
    @SerializedName("lang")
    private String language;
    /**
     * publisher id
     */
    @Expose
    @SerializedName("pub_id")
    private long publisherId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Popularity and isNew are primitives, so they are 0 when the JSON lacks them. Both are
     * parceled as boxed Longs.
     */
    @Expose
    @SerializedName("pop")
    private long popularity;
    @Expose
    @SerializedName("is_new")
    private long isNew;
    @Expose
    @SerializedName("host")
    private String host;
    /**
     * imageurl
     */
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Single NewsImage from "txn_btn_data", distinct from the txnButtonDataList below, which comes
     * from "txnbtndata". It is parceled with writeParcelable, so a null reads back as null.
     */
    @Expose
    @SerializedName("txn_btn_data")
    private NewsImage txnButtonData;

    @Expose
    @SerializedName("redirect_type")
    private String redirectType;
    /**
     * Created eagerly because the Parcel constructor fills this list with readList, which appends
     * to an existing list rather than creating one. Field initializers run before every
     * constructor body, so the list exists by then.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<String>();
    /**
     * creation time
     */
    @Expose
    @SerializedName("created_at")
    private long createdAt;
    /**
     * deletion state
     */
    @Expose
    @SerializedName("is_deleted")
    private long isDeleted;
    /**
     * sort order
     */
    @Expose
    @SerializedName("srt")
    private long sortKey;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("dp")
    private String displayPicture;

    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * Starts as "" so an item whose JSON lacks "type" reports "" rather than null. Gson builds the
     * object through the no-argument constructor, where this initializer runs. The same holds for
     * spec, localHeader, shareText, isFs and the slide fields.
     */
    @Expose
    @SerializedName("type")
    private String type = "";
    @Expose
    @SerializedName("spec")
    private String spec = "";
    @Expose
    @SerializedName("redirect_url")
    private String redirectUrl;
    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("color_code")
    private String colorCode;
    @Expose
    @SerializedName("dp_text")
    private String dpText;
    @Expose
    @SerializedName("localheader")
    private String localHeader = "";
    /**
     * String flags with "0" as the unset value. The seen field is shared with getReadStatus,
     * setReadStatus and setSeenFlag; inApp is also returned by getArticleType.
     */
    @Expose
    @SerializedName("seen")
    private String seen = "0";
    @Expose
    @SerializedName("share_text")
    private String shareText = "";
    @Expose
    @SerializedName("thumb")
    private String thumb;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("img_url")
    private String imgUrl;
    @Expose
    @SerializedName("inapp")
    private String inApp = "0";
    private ArrayList<CarouselItem2> carouselItems;
    private ArrayList<NewsItem2> children;
    private ArrayList<String> labels = new ArrayList<String>();
    private String headline;


    @Expose
    @SerializedName("is_fs")
    private String isFs = "";
    private String subHeadline;
    /**
     * The counters start at 0L, so an item whose JSON lacks them reports zero rather than null.
     * A counter that is null when the item is parceled comes back as null.
     */
    @Expose
    @SerializedName("COMMENTED")
    private Long commentedCount = 0L;
    @Expose
    @SerializedName("SHARED")
    private Long sharedCount = 0L;
    @Expose
    @SerializedName("LIKED")
    private Long likedCount = 0L;
    @Expose
    @SerializedName("VIEWED")
    private Long viewedCount = 0L;
    @Expose
    @SerializedName("SEEN")
    private Long seenCount = 0L;
    /**
     * This single field is written by setMine, setMyReaction, setSelectedEmotion,
     * setSelectedReaction, setReactionType, setReaction and setUserReaction, and read by their
     * matching getters. A value set through any of them is seen by all.
     */
    @Expose
    @SerializedName("me")
    private Long mine = 0L;
    @Expose
    @SerializedName("sharebyme")
    private Long sharedByMe = 0L;
    /**
     * ResultCounts is Parcelable because writeParcelable takes it. A null is written as a null
     * marker, and readParcelable returns null for it.
     */
    @Expose
    @SerializedName("EMO")
    private ResultCounts emotion;

    /**
     * Shared by getCarousel, getBannerData, setCarousel, setCarouselSection and the three-argument
     * constructor. It is parceled with writeValue, which accepts only types Parcel knows how to
     * write, such as Parcelable or Serializable, and throws otherwise.
     */
    private CarouselSection carousel;
    @Expose
    @SerializedName("saved")
    private String saved = "0";
    @Expose
    @SerializedName("savedid")
    private String savedId = "";
    /**
     * Parceled with writeParcelable like emotion, so TrendingTag is Parcelable, and a null tag
     * survives the round trip as null.
     */
    @Expose
    @SerializedName("displayTag")
    private TrendingTag displayTag;
    /**
     * Primitive dimensions, 0 when the JSON omits them. The parcel boxes them to Integer and
     * unboxes them on read.
     */
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("height")
    private int height;
    @Expose
    @SerializedName("mob")
    private String mob;
    @Expose
    @SerializedName("showtoast")
    private String showToast;
    private String caption = "";
    @Expose
    @SerializedName("txnbtndata")
    private List<NewsImage> txnButtonDataList = new ArrayList<NewsImage>();
    /**
     * Plain counters set by code, starting at 0. They are parceled as Integers in the middle
     * block, tapCount first and badgeCount last.
     */
    private int tapCount = 0;
    @Expose
    @SerializedName("bname")
    private String bname;
    private int replyCount = 0;
    private int flagCount = 0;
    private int rank = 0;
    private int badgeCount = 0;
    private int columnIndex = 0;
    /**
     * Starts at -1 and changes only through setPosition. It is not parceled, so an unparceled copy
     * returns -1 from getPosition whatever the original held.
     */
    private int position = -1;
    private ArrayList<Match> sections;
    /**
     * The pinned and hidden fields start null while flagged starts FALSE, so getPinned and
     * getHidden can return null. A caller that unboxes them to boolean without a check throws
     * NullPointerException.
     */
    private Boolean pinned;
    private String state = "0";
    private Boolean hidden;
    private Boolean flagged = Boolean.FALSE;

    /**
     * Created eagerly for the same reason as tags: the Parcel constructor appends to it with
     * readList. setRelatedItems and setRelatedVideos replace the list instance, and
     * getGalleryItems returns the same field.
     */
    private ArrayList<NewsItem2> relatedItems = new ArrayList<NewsItem2>();
    @Expose
    @SerializedName("disp_cat")
    private String dispCat;

    @Expose
    @SerializedName("aspr")
    private String aspectRatioShort;
    /**
     * These Longs have no initializer, so they stay null until JSON or setView supplies a value.
     * The Parcel constructor keeps them as Long, so a null survives the round trip.
     */
    @Expose
    @SerializedName("uviews")
    private Long uniqueViews;
    @Expose
    @SerializedName("bo")
    private Long boostCount;
    @Expose
    @SerializedName("view")
    private Long view;
    private List<CarouselItem2> extraItems = new ArrayList<CarouselItem2>();
    private String subtitle;

    @Expose
    @SerializedName("slideHash")
    private String slideHash = "";
    /**
     * The slide fields default to "" and 0L, so an item that is not part of a slide show reports
     * empty values rather than null.
     */
    @Expose
    @SerializedName("slideShow")
    private Long slideShow = 0L;
    @Expose
    @SerializedName("slideType")
    private String slideType = "";
    @Expose
    @SerializedName("display")
    private String display = "";

    @Expose
    @SerializedName("viewmore_disp")
    private String viewMoreDisp;

    @Expose
    @SerializedName("viewmore_url")
    private String viewMoreUrl;

    public void reset(String value) {

    }

    /**
     * Builds a carousel or slider row. Only the section, the display label and the view count are
     * set here. Every other field keeps its initializer value, for example type "", likedCount 0L
     * and position -1, and viewCount may be null because view is a Long.
     */
    public NewsItem2(CarouselSection carouselRef, String displayName, Long viewCount) {
        super();
        this.carousel = carouselRef;
        this.display = displayName;
        this.view = viewCount;
    }

    public Boolean getPinned() {
        return this.pinned;
    }

    public void setPosition(int posn) {
        this.position = posn;
    }

    /**
     * Returns the "is_fs" value, the same field getIsFs reads.
     */
    public String getRedirectInfo() {
        return this.isFs;
    }

    /**
     * likedCount is also read by getReactionCount, getReactionTotal, getLikeTotal, getLikeCount
     * and getTotalCount, and written by six setters. For example, setReactionCount(5L) followed by
     * getLikedCount() gives 5.
     */
    public Long getLikedCount() {
        return this.likedCount;
    }

    public void setDisplay(String label) {
        this.display = label;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setEmotion(ResultCounts value) {
        this.emotion = value;
    }

    public int getTapCount() {
        return this.tapCount;
    }

    public void setRank(int rankValue) {
        this.rank = rankValue;
    }

    public String getLocalHeader() {
        return this.localHeader;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public Long getMine() {
        return this.mine;
    }

    public void setPinned(Boolean flag) {
        this.pinned = flag;
    }

    public void setLikedCount(Long count) {
        this.likedCount = count;
    }

    public String getMob() {
        return this.mob;
    }

    public void setFlagCount(int count) {
        this.flagCount = count;
    }

    public void setMine(Long flag) {
        this.mine = flag;
    }

    /**
     * Returns the list field itself, so a caller's additions or removals change this item's data.
     */
    public List<NewsImage> getTxnButtonDataList() {
        return this.txnButtonDataList;
    }

    public void setTapCount(int count) {
        this.tapCount = count;
    }

    public String getName() {
        return this.name;
    }

    public NewsImage getTxnButtonData() {
        return this.txnButtonData;
    }

    public long getPublisherId() {
        return this.publisherId;
    }

    public void setReplyCount(int count) {
        this.replyCount = count;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setSeenCount(Long count) {
        this.seenCount = count;
    }

    public String getRedirectType() {
        return this.redirectType;
    }

    public void setSaved(String state) {
        this.saved = state;
    }

    public Long getSeenCount() {
        return this.seenCount;
    }

    public void setSavedId(String id) {
        this.savedId = id;
    }

    public Long getSharedCount() {
        return this.sharedCount;
    }

    public void setSeen(String set) {
        this.seen = set;
    }

    public String getSavedId() {
        return this.savedId;
    }

    public void setShowToast(String set) {
        this.showToast = set;
    }

    public String getSeen() {
        return this.seen;
    }

    public void setHidden(Boolean flag) {
        this.hidden = flag;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setColumnIndex(int idx) {
        this.columnIndex = idx;
    }

    public String getShareText() {
        return shareText;
    }

    public void setView(Long count) {
        this.view = count;
    }

    public Long getSharedByMe() {
        return this.sharedByMe;
    }

    public void setFlagged(Boolean flag) {
        this.flagged = flag;
    }

    public String getShowToast() {
        return this.showToast;
    }

    public void setBadgeCount(int count) {
        this.badgeCount = count;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setViewMoreUrl(String url) {
        this.viewMoreUrl = url;
    }

    public String getSlideHash() {
        return this.slideHash;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public Long getSlideShow() {
        return this.slideShow;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSubHeadline(String s) {
        this.subHeadline = s;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setHeadline(String s) {
        this.headline = s;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getSlideType() {
        return this.slideType;
    }

    public void setCarousel(CarouselSection item) {
        this.carousel = item;
    }

    public String getBname() {
        return bname;
    }

    public String getSpec() {
        return this.spec;
    }


    public void setCarouselItems(ArrayList<CarouselItem2> list) {
        this.carouselItems = list;
    }

    public Long getCommentedCount() {
        return commentedCount;
    }

    public String getThumb() {
        return thumb;
    }

    public void setSections(ArrayList<Match> list) {
        this.sections = list;
    }

    public String getCategory() {
        return category;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setSubtitle(String s) {
        this.subtitle = s;
    }

    /**
     * Returns the field itself, so changes made through the result show up in what writeToParcel
     * writes next.
     */
    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getTitle() {
        return title;
    }

    public void setRelatedItems(ArrayList<NewsItem2> list) {
        this.relatedItems = list;
    }

    /** The "color_code" flag: "1" draws the story's texts in the highlight colours. */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * getHighlight, getHighlightFlag and getFlag all return colorCode through getColorCode.
     */
    public String getHighlight() {
        return getColorCode();
    }

    public String getHighlightFlag() {
        return getColorCode();
    }

    public String getFlag() {
        return getColorCode();
    }

    public String getType() {
        return type;
    }

    public void setChildren(ArrayList<NewsItem2> list) {
        this.children = list;
    }

    /**
     * Raw "created_at" value, also returned by getAge, getPublishedTime and getTimestamp, with no
     * conversion applied.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public String getUrl() {
        return url;
    }

    public String getState() {
        return this.state;
    }

    public Long getView() {
        return this.view;
    }

    public int getPosition() {
        return this.position;
    }

    public Boolean getFlagged() {
        return this.flagged;
    }

    public String getDescription() {
        return description;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getViewMoreUrl() {
        return this.viewMoreUrl;
    }

    public String getDispCat() {
        return this.dispCat;
    }

    public int getWidth() {
        return width;
    }

    public TrendingTag getDisplayTag() {
        return this.displayTag;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getDocId() {
        return docId;
    }

    public String getSubHeadline() {
        return this.subHeadline;
    }

    public String getDp() {
        return displayPicture;
    }

    public String getHeadline() {
        return this.headline;
    }

    public String getDpText() {
        return dpText;
    }

    public CarouselSection getCarousel() {
        return this.carousel;
    }

    /** A slider row's section (its cards carry the banner slider tags); null on a story row. */
    public CarouselSection getBannerData() {
        return this.carousel;
    }

    public ResultCounts getEmotionValue() {
        return this.emotion;
    }

    public ArrayList<CarouselItem2> getCarouselItemsList() {
        return this.carouselItems;
    }

    public int getRank() {
        return this.rank;
    }

    public ArrayList<Match> getSections() {
        return this.sections;
    }

    public int getHeight() {
        return height;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getHost() {
        return host;
    }

    public ArrayList<NewsItem2> getRelatedItems() {
        return relatedItems;
    }

    /**
     * recordId is also returned by getRevId, getId, getNewsId and getRevisionId. As a primitive it
     * is 0 when the JSON has no "_id".
     */
    public long getRecordId() {
        return recordId;
    }

    public ArrayList<NewsItem2> getChildren() {
        return children;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBlocked(String value) {
        this.blocked = value;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCommentedCount(Long count) {
        this.commentedCount = count;
    }

    public String getInApp() {
        return inApp;
    }

    public void setLabels(ArrayList<String> arrLabels) {
        this.labels = arrLabels;
    }

    public void setState(String value) {
        this.state = value;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the matching read shifts every later value,
     * and the reader's casts then fail with ClassCastException. writeValue boxes primitives (long
     * to Long, int to Integer), lists go through writeList, and emotion, displayTag and
     * txnButtonData go through writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recordId is a primitive long, so writeValue receives a boxed Long that cannot be null.
        // The reader's unboxing cast therefore cannot hit null; the same holds for every primitive
        // field written here.
        dest.writeValue(this.recordId);
        dest.writeValue(this.url);
        dest.writeValue(this.category);
        dest.writeValue(this.language);
        dest.writeValue(this.publisherId);
        dest.writeValue(this.title);
        dest.writeValue(this.description);
        dest.writeValue(this.popularity);
        dest.writeValue(this.isNew);
        dest.writeValue(this.host);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.imgUrl);
        dest.writeValue(this.thumbnail);
        dest.writeValue(this.thumb);
        // writeList writes the size and then each element with writeValue; a null list is written
        // as size -1.
        dest.writeList(this.tags);
        dest.writeValue(this.createdAt);
        dest.writeValue(this.isDeleted);
        dest.writeValue(this.sortKey);
        dest.writeValue(this.name);
        dest.writeValue(this.displayPicture);
        dest.writeValue(this.shareUrl);
        dest.writeValue(this.type);
        dest.writeValue(this.spec);
        dest.writeValue(this.localHeader);
        dest.writeValue(this.seen);
        dest.writeValue(this.shareText);
        dest.writeValue(this.inApp);
        // carouselItems has no initializer, so it may be null here. The reader uses readArrayList,
        // which returns a new list or null, instead of appending to an existing one.
        dest.writeList(this.carouselItems);
        dest.writeValue(this.headline);
        dest.writeList(this.labels);
        dest.writeValue(this.isFs);
        dest.writeValue(this.subHeadline);
        // writeValue writes a type tag and then the object, so CarouselSection has to be one of
        // the types Parcel supports.
        dest.writeValue(this.carousel);
        // Counters are nullable Longs, so a null written here is read back as null rather than 0.
        dest.writeValue(this.commentedCount);
        dest.writeValue(this.sharedCount);
        dest.writeValue(this.likedCount);
        dest.writeValue(this.viewedCount);
        dest.writeValue(this.seenCount);
        dest.writeValue(this.mine);
        dest.writeValue(this.sharedByMe);
        // The caller's flags are passed on to the nested Parcelable.
        dest.writeParcelable(this.emotion, flags);
        dest.writeValue(this.saved);
        dest.writeValue(this.savedId);
        dest.writeParcelable(this.displayTag, flags);
        dest.writeValue(this.caption);
        dest.writeValue(this.tapCount);
        dest.writeValue(this.replyCount);
        dest.writeValue(this.flagCount);
        dest.writeValue(this.rank);
        dest.writeValue(this.badgeCount);
        dest.writeValue(this.mob);
        dest.writeValue(this.aspectRatio);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeValue(this.blocked);
        dest.writeParcelable(this.txnButtonData, flags);
        dest.writeValue(this.redirectType);
        dest.writeValue(this.dpText);
        dest.writeValue(this.colorCode);
        dest.writeValue(this.docId);
        dest.writeValue(this.redirectUrl);
        dest.writeList(this.txnButtonDataList);
        dest.writeValue(this.bname);
        dest.writeValue(this.showToast);
        // Each nested NewsItem2 is written through writeValue, which writes its class name and
        // then calls that item's own writeToParcel. Items with long related lists therefore make
        // the parcel much larger.
        dest.writeList(this.relatedItems);
        dest.writeValue(this.dispCat);
        dest.writeValue(this.aspectRatioShort);
        dest.writeValue(this.uniqueViews);
        dest.writeValue(this.boostCount);
        dest.writeValue(this.view);
        dest.writeList(this.extraItems);
        dest.writeValue(this.subtitle);
        dest.writeValue(this.slideHash);
        dest.writeValue(this.slideShow);
        dest.writeValue(this.slideType);
        dest.writeValue(this.display);
        dest.writeValue(this.viewMoreDisp);
        dest.writeValue(this.viewMoreUrl);
        // Fields declared after the constructors are written last. Their reads come at the end of
        // the Parcel constructor in the same order, from followStatus through replies.
        dest.writeValue(this.followStatus);
        dest.writeValue(this.followId);
        dest.writeValue(this.followType);
        dest.writeValue(this.shareType);
        dest.writeValue(this.videoUrl);
        dest.writeValue(this.layoutType);
        dest.writeValue(this.interestId);
        dest.writeValue(this.interestFlag);
        dest.writeValue(this.cricketCard);
        dest.writeValue(this.categoryType);
        dest.writeList(this.replies);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Must read exactly the sequence writeToParcel wrote. long.class and String.class return a
     * null class loader, which readValue accepts for boxed primitives and strings. Custom types
     * use their own class's loader so readParcelable and readValue can find their CREATOR.
     */
    protected NewsItem2(Parcel in) {
        // The (Long) cast is unboxed into the primitive field, which works because writeToParcel
        // wrote a boxed primitive at this position.
        this.recordId = (Long) in.readValue(long.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
        this.category = (String) in.readValue(String.class.getClassLoader());
        this.language = (String) in.readValue(String.class.getClassLoader());
        this.publisherId = (Long) in.readValue(long.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.popularity = (Long) in.readValue(long.class.getClassLoader());
        this.isNew = (Long) in.readValue(long.class.getClassLoader());
        this.host = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.imgUrl = (String) in.readValue(String.class.getClassLoader());
        this.thumbnail = (String) in.readValue(String.class.getClassLoader());
        this.thumb = (String) in.readValue(String.class.getClassLoader());
        // readList appends into the list made by the field initializer, so after this call tags
        // holds the parceled elements. labels, txnButtonDataList, relatedItems and extraItems are
        // filled the same way.
        in.readList(this.tags, String.class.getClassLoader());
        this.createdAt = (Long) in.readValue(long.class.getClassLoader());
        this.isDeleted = (Long) in.readValue(long.class.getClassLoader());
        this.sortKey = (Long) in.readValue(long.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.displayPicture = (String) in.readValue(String.class.getClassLoader());
        this.shareUrl = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.spec = (String) in.readValue(String.class.getClassLoader());
        this.localHeader = (String) in.readValue(String.class.getClassLoader());
        this.seen = (String) in.readValue(String.class.getClassLoader());
        this.shareText = (String) in.readValue(String.class.getClassLoader());
        this.inApp = (String) in.readValue(String.class.getClassLoader());
        // Replaces the field with the list readArrayList builds, or with null when a null list was
        // written.
        this.carouselItems = in.readArrayList(CarouselItem2.class.getClassLoader());
        this.headline = (String) in.readValue(String.class.getClassLoader());
        in.readList(this.labels, String.class.getClassLoader());
        this.isFs = (String) in.readValue(String.class.getClassLoader());
        this.subHeadline = (String) in.readValue(String.class.getClassLoader());
        this.carousel = (CarouselSection) in.readValue(Review.class.getClassLoader());
        // A counter written as null comes back as null. The same applies to the six counters that
        // follow.
        this.commentedCount = (Long) in.readValue(long.class.getClassLoader());
        this.sharedCount = (Long) in.readValue(long.class.getClassLoader());
        this.likedCount = (Long) in.readValue(long.class.getClassLoader());
        this.viewedCount = (Long) in.readValue(long.class.getClassLoader());
        this.seenCount = (Long) in.readValue(long.class.getClassLoader());
        this.mine = (Long) in.readValue(long.class.getClassLoader());
        this.sharedByMe = (Long) in.readValue(long.class.getClassLoader());
        // readParcelable returns null when writeParcelable wrote a null marker, so emotion,
        // displayTag and txnButtonData can come back null.
        this.emotion = (ResultCounts) in.readParcelable(ResultCounts.class.getClassLoader());
        this.saved = (String) in.readValue(String.class.getClassLoader());
        this.savedId = (String) in.readValue(String.class.getClassLoader());
        this.displayTag = (TrendingTag) in.readParcelable(TrendingTag.class.getClassLoader());
        this.caption = (String) in.readValue(String.class.getClassLoader());
        // The five counters and width and height were written as boxed ints, so these Integer
        // casts unbox without a null.
        this.tapCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.replyCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flagCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.badgeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mob = (String) in.readValue(String.class.getClassLoader());
        this.aspectRatio = (String) in.readValue(String.class.getClassLoader());
        this.width = (Integer) in.readValue(int.class.getClassLoader());
        this.height = (Integer) in.readValue(int.class.getClassLoader());
        this.blocked = (String) in.readValue(String.class.getClassLoader());
        this.txnButtonData = (NewsImage) in.readParcelable(NewsImage.class.getClassLoader());
        this.redirectType = (String) in.readValue(String.class.getClassLoader());
        this.dpText = (String) in.readValue(String.class.getClassLoader());
        this.colorCode = (String) in.readValue(String.class.getClassLoader());
        this.docId = (String) in.readValue(String.class.getClassLoader());
        this.redirectUrl = (String) in.readValue(String.class.getClassLoader());
        in.readList(this.txnButtonDataList, NewsImage.class.getClassLoader());
        this.bname = (String) in.readValue(String.class.getClassLoader());
        this.showToast = (String) in.readValue(String.class.getClassLoader());
        // Nested items are rebuilt through CREATOR, found via NewsItem2's class loader, and each
        // runs this constructor again.
        in.readList(this.relatedItems, NewsItem2.class.getClassLoader());
        this.dispCat = (String) in.readValue(String.class.getClassLoader());
        this.aspectRatioShort = (String) in.readValue(String.class.getClassLoader());
        this.uniqueViews = (Long) in.readValue(Long.class.getClassLoader());
        this.boostCount = (Long) in.readValue(Long.class.getClassLoader());
        this.view = (Long) in.readValue(Long.class.getClassLoader());
        in.readList(this.extraItems, String.class.getClassLoader());
        this.subtitle = (String) in.readValue(String.class.getClassLoader());
        this.slideHash = (String) in.readValue(String.class.getClassLoader());
        this.slideShow = (Long) in.readValue(Long.class.getClassLoader());
        this.slideType = (String) in.readValue(String.class.getClassLoader());
        this.display = (String) in.readValue(String.class.getClassLoader());
        this.viewMoreDisp = (String) in.readValue(String.class.getClassLoader());
        this.viewMoreUrl = (String) in.readValue(String.class.getClassLoader());
        this.followStatus = (String) in.readValue(String.class.getClassLoader());
        this.followId = (String) in.readValue(String.class.getClassLoader());
        this.followType = (String) in.readValue(String.class.getClassLoader());
        // shareType and layoutType stay Long, so a null layoutType written by writeToParcel reads
        // back as null.
        this.shareType = (Long) in.readValue(Long.class.getClassLoader());
        this.videoUrl = (String) in.readValue(String.class.getClassLoader());
        this.layoutType = (Long) in.readValue(Long.class.getClassLoader());
        this.interestId = (String) in.readValue(String.class.getClassLoader());
        this.interestFlag = (String) in.readValue(String.class.getClassLoader());
        this.cricketCard = (String) in.readValue(String.class.getClassLoader());
        // categoryType is a primitive int; writeValue boxed it to Integer, so this unboxing cast
        // receives a non-null value.
        this.categoryType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.replies = in.readArrayList(NewsItem2.class.getClassLoader());
    }

    /**
     * A no-argument constructor lets Gson create the object through it, so every field initializer
     * applies before JSON values are set. Keys missing from the JSON keep those defaults.
     */
    public NewsItem2() {
        super();
    }

    /** Item kind of a plain news story in a list of mixed items. */
    public static final int ITEM_TYPE_NEWS = 0;
    /**
     * Java runs all instance initializers in declaration order at the start of every constructor,
     * so this value applies even though it is declared after the constructors. It is not parceled,
     * so an unparceled copy is ITEM_TYPE_NEWS.
     */
    private int itemType = ITEM_TYPE_NEWS;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Expose
    @SerializedName("follow_status")
    private String followStatus;
    @Expose
    @SerializedName("follow_id")
    private String followId;
    @Expose
    @SerializedName("follow_type")
    private String followType;
    /**
     * Starts at 0L and is also returned by getShareIndex.
     */
    @Expose
    @SerializedName("share_type")
    private Long shareType = 0L;
    @Expose
    @SerializedName("video_url")
    private String videoUrl;
    @Expose
    @SerializedName("layout_type")
    private Long layoutType;
    /**
     * footer, chashList and the carousel and display fields below are set by code only and are not
     * parceled. After a parcel round trip, chashList is null and getChash returns null.
     */
    private boolean footer;
    @Expose
    @SerializedName("interest_id")
    private String interestId;
    @Expose
    @SerializedName("interest")
    private String interestFlag;
    @Expose
    @SerializedName("cricket")
    private String cricketCard;
    private ArrayList<String> chashList;
    @Expose
    @SerializedName("categorytype")
    private int categoryType;
    /** Replies of a reply block; null for a plain story. */
    @Expose
    @SerializedName("replies")
    private ArrayList<NewsItem2> replies;
    /** "1" on the first item of a fresh list, else "0". */
    private String firstItem;
    private String carouselName;
    private String carouselApiName;
    private int displayMode;
    private int footerStyle;
    private int lastBlock;
    private int listType;
    private boolean hasSliderText;
    private boolean hasViewMore;

    /** The story's reaction counts by kind. */
    public ResultCounts getEmotion() {
        return this.emotion;
    }

    /**
     * getEmotion, getEmotionValue, getReactionCounts and getReactions all return the same emotion
     * object, and setEmotion, setReactionCounts and setReactions replace it.
     */
    public ResultCounts getReactionCounts() {
        return this.emotion;
    }

    public ResultCounts getReactions() {
        return this.emotion;
    }

    /** The story's id (its record id). */
    public long getRevId() {
        return this.recordId;
    }

    public long getId() {
        return this.recordId;
    }

    public long getNewsId() {
        return this.recordId;
    }

    /**
     * children has no initializer and is not parceled, so getChildren, getSubItems and
     * getNestedItems return null until setChildren runs.
     */
    public ArrayList<NewsItem2> getSubItems() {
        return this.children;
    }

    public ArrayList<NewsItem2> getNestedItems() {
        return this.children;
    }

    /**
     * Same list as getCarouselItemsList and getCarouselCards; null until setCarouselItems or the
     * parcel supplies one.
     */
    public ArrayList<CarouselItem2> getCarouselItems() {
        return this.carouselItems;
    }

    public ArrayList<CarouselItem2> getCarouselCards() {
        return this.carouselItems;
    }

    public ArrayList<NewsItem2> getGalleryItems() {
        return this.relatedItems;
    }

    /**
     * getMatches and getSections read the same field, and setMatches and setSections write it.
     */
    public ArrayList<Match> getMatches() {
        return this.sections;
    }

    public void setMatches(ArrayList<Match> value) {
        this.sections = value;
    }

    public void setCarouselSection(CarouselSection value) {
        this.carousel = value;
    }

    /** The story's links: its page URL, thumbnails, video. */
    public String getWebUrl() {
        return this.url;
    }

    public String getLink() {
        return this.url;
    }

    public String getThumbUrl() {
        return this.thumb;
    }

    public String getThumbnailUrl() {
        return this.thumbnail;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getIsFs() {
        return this.isFs;
    }

    /** The publisher of the story: its name, id, picture and mobile. */
    public String getSourceName() {
        return this.name;
    }

    public String getAuthorName() {
        return this.name;
    }

    public String getUserName() {
        return this.name;
    }

    public String getSourceId() {
        // String.valueOf on the primitive publisherId, so the result is never null: 42 gives "42",
        // and an item whose JSON has no "pub_id" gives "0". getAuthorPageId, getUserId and
        // getChannelId build the same string.
        return String.valueOf(this.publisherId);
    }

    public String getAuthorPageId() {
        return String.valueOf(this.publisherId);
    }

    public String getUserMobile() {
        return this.mob;
    }

    public String getDisplayPicture() {
        return this.displayPicture;
    }

    /** The kind of content (news, video ...). */
    public String getMediaType() {
        // type is also returned by getType, getContentType, getTypeCode, getCardType and
        // getNewsType, all "" until JSON or the parcel sets it.
        return this.type;
    }

    public String getContentType() {
        return this.type;
    }

    public String getTypeCode() {
        return this.type;
    }

    public String getCardType() {
        return this.type;
    }

    public Long getShareType() {
        return this.shareType;
    }

    /** Counts: comments, and the reaction total (LIKED). */
    public Long getCommentCount() {
        return this.commentedCount;
    }

    /**
     * Reads likedCount, not a separate reaction field; the setters below write the same value.
     */
    public Long getReactionCount() {
        return this.likedCount;
    }

    public Long getReactionTotal() {
        return this.likedCount;
    }

    public void setReactionCount(Long value) {
        this.likedCount = value;
    }

    public void setReactionTotal(Long value) {
        this.likedCount = value;
    }

    /** The user's own reaction ("me"). */
    public Long getMyReaction() {
        // Reads mine, the "me" value, shared with six other getters.
        return this.mine;
    }

    public Long getSelectedEmotion() {
        return this.mine;
    }

    public Long getSelectedReaction() {
        return this.mine;
    }

    public void setMyReaction(Long value) {
        this.mine = value;
    }

    public void setSelectedEmotion(Long value) {
        this.mine = value;
    }

    public void setSelectedReaction(Long value) {
        this.mine = value;
    }

    /**
     * Returns createdAt unchanged rather than an elapsed time.
     */
    public long getAge() {
        return this.createdAt;
    }

    public long getPublishedTime() {
        return this.createdAt;
    }

    /** The story's age as the "before" paging key and the share data's age key. */
    public String getAgeKey() {
        // Turns the raw creation value into its decimal text: createdAt 1500 gives "1500".
        // getPublishedDate and getDate produce the same string.
        return String.valueOf(getAge());
    }

    /**
     * Decimal text of createdAt, not a formatted calendar date.
     */
    public String getPublishedDate() {
        return String.valueOf(getPublishedTime());
    }

    public String getDate() {
        return getPublishedDate();
    }

    /** The topic a story is followed under: its publisher's channel. */
    public String getTopicId() {
        // Goes through getChannelId, so it returns publisherId as text, for example "42".
        return getChannelId();
    }

    /**
     * Goes through getSourceName, so it returns the name field.
     */
    public String getTopicName() {
        return getSourceName();
    }

    /** Read ("seen"), saved and state flags, "1" when set. */
    public String getReadStatus() {
        // Same field as getSeen, written by setSeen, setReadStatus and setSeenFlag.
        return this.seen;
    }

    public void setReadStatus(String value) {
        this.seen = value;
    }

    public void setSavedStatus(String value) {
        this.saved = value;
    }

    /**
     * state starts "0", is written by setState and is not parceled, so an unparceled copy reports
     * "0".
     */
    public String getStatus() {
        return this.state;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    /** Following the story's source or author. */
    public String getFollowStatus() {
        // getFollowStatus and getFollowState read the same field, and setFollowStatus and
        // setFollowState write it.
        return this.followStatus;
    }

    public void setFollowStatus(String value) {
        this.followStatus = value;
    }

    public String getFollowId() {
        return this.followId;
    }

    public String getFollowType() {
        return this.followType;
    }

    /** How a list shows the item. */
    public Long getLayoutType() {
        // layoutType has no initializer, so this returns null when the JSON lacks "layout_type".
        return this.layoutType;
    }

    public void setLayoutType(Long value) {
        this.layoutType = value;
    }

    public void setFooter(boolean value) {
        this.footer = value;
    }

    public void setHasSliderText(boolean value) {
        this.hasSliderText = value;
    }

    public void setHasViewMore(boolean value) {
        this.hasViewMore = value;
    }

    /** Ids: the story's revision id and the publisher's (user, channel) id. */
    public long getRevisionId() {
        return this.recordId;
    }

    public String getUserId() {
        return String.valueOf(this.publisherId);
    }

    public String getChannelId() {
        return String.valueOf(this.publisherId);
    }

    /** The story's title, text, links, language and kind under the names the news screens use. */
    public String getSourceTitle() {
        return this.title;
    }

    public String getShareTitle() {
        return this.title;
    }

    /**
     * Returns description under another name.
     */
    public String getText() {
        return this.description;
    }

    public String getNewsSource() {
        return this.name;
    }

    /**
     * Goes through getNewsSource, so it returns name, like getAuthor and getPublisherName.
     */
    public String getSource() {
        return getNewsSource();
    }

    /** Compared with the in-app flag ("1" opens the story's link). */
    public String getArticleType() {
        // Returns inApp, which starts "0".
        return getInApp();
    }

    public String getAuthor() {
        return this.name;
    }

    public String getSourceUrl() {
        return this.shareUrl;
    }

    public String getPostUrl() {
        return this.url;
    }

    public String getPlayerUrl() {
        return this.videoUrl;
    }

    public String getLangCode() {
        return this.language;
    }

    public String getTarget() {
        return this.redirectType;
    }

    public String getNewsType() {
        return this.type;
    }

    /**
     * Text of the primitive isNew: 1 gives "1", and a missing key gives "0". getNewFlag and
     * getNewsFlag give the same string.
     */
    public String getIsNew() {
        return String.valueOf(this.isNew);
    }

    public String getNewFlag() {
        return String.valueOf(this.isNew);
    }

    public String getNewsFlag() {
        return getNewFlag();
    }

    public String getSavedPostId() {
        return this.savedId;
    }

    public Long getShareIndex() {
        return this.shareType;
    }

    /**
     * getCategories and getCategoryIds both return the tags list itself, not a copy.
     */
    public List<String> getCategories() {
        return this.tags;
    }

    public List<String> getCategoryIds() {
        return this.tags;
    }

    /** Following the source, and the interest the user marked on the story. */
    public String getFollowState() {
        return this.followStatus;
    }

    public void setFollowState(String value) {
        this.followStatus = value;
    }

    public String getInterestId() {
        return this.interestId;
    }

    public void setInterestId(String value) {
        this.interestId = value;
    }

    public void setInterestFlag(String value) {
        this.interestFlag = value;
    }

    public void setSeenFlag(String value) {
        this.seen = value;
    }

    /**
     * Stores the caller's list as given, so later changes the caller makes to it change what
     * getChash returns.
     */
    public void setChashList(ArrayList<String> value) {
        this.chashList = value;
    }

    /** The first category hash of the story, or null when it has none. */
    public String getChash() {
        // Returns the first element, or null when the list is null or empty: ["a", "b"] gives "a",
        // and [] gives null.
        return chashList != null && !chashList.isEmpty() ? chashList.get(0) : null;
    }

    /** The story's full coverage (its first chash); screens hide "full coverage" when it has one. */
    public String getFullCoverageId() {
        return getChash();
    }

    /**
     * Same result as getFullCoverageId.
     */
    public String getCoverageId() {
        return getChash();
    }

    public int getCategoryType() {
        return categoryType;
    }

    /**
     * Null for a plain story; after a parcel round trip it is the list readArrayList built, or
     * null.
     */
    public ArrayList<NewsItem2> getReplies() {
        return replies;
    }

    public void setFirstItem(String firstItem) {
        this.firstItem = firstItem;
    }

    public void setCarouselName(String carouselName) {
        this.carouselName = carouselName;
    }

    public void setCarouselApiName(String carouselApiName) {
        this.carouselApiName = carouselApiName;
    }

    public String getCricketCard() {
        return this.cricketCard;
    }

    public void setCricketCard(String value) {
        this.cricketCard = value;
    }

    /** Counts and the user's own reaction. */
    public void setCommentCount(long value) {
        // Autoboxes the primitive into the Long field, so this path cannot store null, unlike
        // setCommentedCount.
        this.commentedCount = value;
    }

    /**
     * These getters and the three setters below all use likedCount.
     */
    public Long getLikeTotal() {
        return this.likedCount;
    }

    public Long getLikeCount() {
        return this.likedCount;
    }

    public Long getTotalCount() {
        return this.likedCount;
    }

    public void setLikeTotal(Long value) {
        this.likedCount = value;
    }

    public void setLikeCount(Long value) {
        this.likedCount = value;
    }

    public void setTotalCount(Long value) {
        this.likedCount = value;
    }

    /**
     * These getters and setters all use mine, the same field as getMyReaction and setMine.
     */
    public Long getReactionType() {
        return this.mine;
    }

    public Long getReaction() {
        return this.mine;
    }

    public Long getUserReaction() {
        return this.mine;
    }

    public void setReactionType(Long value) {
        this.mine = value;
    }

    public void setReaction(Long value) {
        this.mine = value;
    }

    public void setUserReaction(Long value) {
        this.mine = value;
    }

    /**
     * Both replace the emotion object that getEmotion returns.
     */
    public void setReactionCounts(ResultCounts value) {
        this.emotion = value;
    }

    public void setReactions(ResultCounts value) {
        this.emotion = value;
    }

    /**
     * Delegates to setRelatedItems, so it replaces the related list instance rather than adding to
     * it.
     */
    public void setRelatedVideos(ArrayList<NewsItem2> value) {
        setRelatedItems(value);
    }

    /** How a list shows the story. */
    public void setDisplayMode(int value) {
        // Display and list settings set by code. They are not parceled, and no getter in this
        // class reads them.
        this.displayMode = value;
    }

    public void setFooterStyle(int value) {
        this.footerStyle = value;
    }

    public void setLastBlock(int value) {
        this.lastBlock = value;
    }

    public void setListType(int value) {
        this.listType = value;
    }

    /** The ad's link ("2" a deep link, else a web page) and the story's article URL. */
    public String getAdLinkType() {
        // Returns redirectType, the same field as getRedirectType and getTarget.
        return this.redirectType;
    }

    /**
     * Same field as getRedirectUrl.
     */
    public String getAdUrl() {
        return this.redirectUrl;
    }

    public String getArticleUrl() {
        return this.url;
    }

    public String getPublisherName() {
        return this.name;
    }

    /** Creation time in milliseconds. */
    public long getTimestamp() {
        return this.createdAt;
    }

    /**
     * Returns sharedCount, the same value as getSharedCount.
     */
    public Long getShareCount() {
        return this.sharedCount;
    }
}
