/*
 * Holds one feed card. Gson fills the @Expose fields from the card's JSON keys, and screens then
 * set client-side state such as sponsored, ready, locked, selection, hide type and playback flags
 * through setters. Many getters are aliases that return the same few fields under other names,
 * chiefly owner, pageData, shareInfo, globalCount and globalShareCount, so a setter under one name
 * changes what every alias of that field returns. The Parcel constructor reads values in exactly
 * the order writeToParcel writes them. Fields left out of writeToParcel, such as hidden, hideType,
 * json, videoUrl and the playback flags, come back at their field defaults after a parcel round
 * trip.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model2.FeedCard;
import com.velrevan.search.social.PostMenu;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.SocialReview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable and Parcelable are separate paths, and only the Parcelable path follows the
 * hand-written field order below.
 */
public class FeedItem implements Serializable, Parcelable
{
	/**
	 * Gson fills this from the "me" key. getMyReactions returns it, and setParticipants or
	 * setMyReactions replace the whole list, so a list a caller fetched earlier is then no longer
	 * the item's.
	 */
	@Expose
	@SerializedName("me")
	private List<SocialReview> participants = new ArrayList<SocialReview>();
	/**
	 * Raw list from the "next" key with no declared element type, so its elements are whatever
	 * Gson or the parcel produced.
	 */
	@Expose
	@SerializedName("next")
	private ArrayList next = null;
	/**
	 * The card's actor from the "owner" key, returned by many getters (getReview, getLiker,
	 * getAuthor, getUser and more). Derived getters such as getPostId, getOwnerId and
	 * getActionType return null whenever it is null.
	 */
	@Expose
	@SerializedName("owner")
	private Review owner;
	/**
	 * Card content from "pdata". getContent, getMedia, getBusiness, getVideoData and other aliases
	 * return it, getBusinessId reads its doc id, and prepareForShare takes its share text.
	 */
	@Expose
	@SerializedName("pdata")
	private Post pageData;
	/**
	 * Starts as an empty string. The Parcel constructor assigns whatever was written, so a written
	 * null comes back as null.
	 */
	@Expose
	@SerializedName("mapUrl")
	private String mapUrl = "";
	/**
	 * The "shared" thread. Aliases such as getShare, getGroup and getSharedThread return it, and
	 * setShareInfo, setSharedThread, setShareStats and setSharedInfo all replace it.
	 * getShareDetail and prepareForShare both allow it to be null.
	 */
	@Expose
	@SerializedName("shared")
	private ReviewThread shareInfo;
	/**
	 * Counts from "globalcount". setGlobalCount, setCounts and setPostStats all replace this same
	 * object.
	 */
	@Expose
	@SerializedName("globalcount")
	private GlobalCount globalCount;
	/**
	 * Counts of the shared post. setGlobalShareCount and setShareCounts both replace it.
	 */
	@Expose
	@SerializedName("globalcount_share")
	private GlobalShareCount globalShareCount;
	@Expose
	@SerializedName("bname")
	private String businessName;
	/**
	 * Card id from "docid", returned by getFeedId, getEntityId, getContentId and getItemId.
	 * getBusinessId differs: it reads the page data's own doc id.
	 */
	@Expose
	@SerializedName("docid")
	private String docId;
	/**
	 * Gson matches the key exactly as spelled here, so it must stay identical to the JSON key. It
	 * is parcelled as one byte.
	 */
	@Expose
	@SerializedName("is_ratings_visibile")
	private boolean ratingsVisible = false;
	/**
	 * Raw list from "reactions". setReactions replaces it with a list of SocialReview, so the list
	 * holds whatever element type was last put in.
	 */
	@Expose
	@SerializedName("reactions")
	private List reactions = new ArrayList();
	/**
	 * National category id from "ncatid". getCatId, getNationalId and getCategoryId return it.
	 */
	@Expose
	@SerializedName("ncatid")
	private String ncatId = "";
	/**
	 * Card type from "type", also returned by getFeedType, getContentType and getItemType. Gson
	 * builds through the no-argument constructor, so a card whose JSON lacks the key keeps the
	 * empty string rather than null.
	 */
	@Expose
	@SerializedName("type")
	private String type = "";
	/**
	 * Share link from "share_url". prepareForShare fills it when null or blank, and
	 * getTrackingData and getExtras return it too.
	 */
	@Expose
	@SerializedName("share_url")
	private String shareUrl;
	/**
	 * Raw timeline string from "timelinedata". getTimelineType returns it unchanged.
	 */
	@Expose
	@SerializedName("timelinedata")
	private String timelineData;
	/**
	 * Not read from JSON; callers set it, and it is parcelled. isSponsored, isAdCard, isPromoted
	 * and hasAltShareOptions all return it, and the three report-reason getters go through
	 * hasAltShareOptions.
	 */
	private boolean sponsored;
	/**
	 * menu, details and mediaInfo have no JSON key. Callers set them, and each is parcelled as a
	 * whole value.
	 */
	private PostMenu menu;
	/**
	 * Client flags, false by default. getISReady and getIsLocked are aliases of isReady and
	 * isLocked.
	 */
	private boolean ready;
	private boolean locked;
	private SocialPost details;
	private SocialReply mediaInfo;
	/**
	 * Client-set rank, parcelled boxed. getPageType returns this same value, so setRank changes
	 * both.
	 */
	private int rank;
	/**
	 * Image width from "width", 0 when the key is absent. getImageWidth, setImageWidth and
	 * setMediaWidth all read or write this field, and height works the same way.
	 */
	@Expose
	@SerializedName("width")
	private int width;
	@Expose
	@SerializedName("height")
	private int height;
	/**
	 * Header text from "localheader". Its color comes separately from "localheader_color", which
	 * has no default and stays null when absent.
	 */
	@Expose
	@SerializedName("localheader")
	private String localHeader = "";
	@Expose
	@SerializedName("localheader_color")
	private String localHeaderColor;
	@Expose
	@SerializedName("share_text")
	private String shareText;
	/**
	 * Kept apart from carouselEntries. Each list is parcelled by its own writeList and readList
	 * call, and a change to one does not touch the other.
	 */
	private List<CarouselItem2> carouselItems = new ArrayList<CarouselItem2>();
	/**
	 * subjectText, carouselConfig and headline have no JSON key. Setters fill them, and all three
	 * are parcelled.
	 */
	private String subjectText;
	private CarouselSection carouselConfig;
	private String headline;
	/**
	 * Autoplay as a string from "autoplay". isClickToPlay is true only for exactly "0", so the
	 * default empty string, null and any other value make it false.
	 */
	@Expose
	@SerializedName("autoplay")
	private String autoplay = "";
	/**
	 * setCarouselEntries replaces this list with the caller's list object instead of copying its
	 * elements.
	 */
	private ArrayList<CarouselItem2> carouselEntries = new ArrayList();
	/**
	 * Card position, parcelled boxed. setPosition, setAdPosition and getAdPosition all use this
	 * one field.
	 */
	private int position = 0;
	private String subtitle = "";
	private String footer;
	@Expose
	@SerializedName("lang")
	private String lang = "";
	/**
	 * Live flag as an Integer from "live". The Parcel constructor assigns it without unboxing, so
	 * it can be null afterward if null was written.
	 */
	@Expose
	@SerializedName("live")
	private Integer live = 0;

	/**
	 * These public statics are not final, unlike the constants further down, so an assignment
	 * anywhere changes them for every reader. Their values -1, 0, 1 and 2 equal STATE_IDLE,
	 * STATE_NEW, STATE_LOADING and STATE_LOADED.
	 */
	public static int STATE_NONE = -1;
	public static int STATE_ZERO = 0;
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;

	public int getWidth()
	{
		return this.width;
	}

	public String getSubtitle()
	{
		return this.subtitle;
	}

	public String getHeadline()
	{
		return this.headline;
	}

	public CarouselSection getCarouselConfig()
	{
		return this.carouselConfig;
	}

	public ArrayList<CarouselItem2> getCarouselEntries()
	{
		return this.carouselEntries;
	}

	/** The share (a reply of the shared thread) that the card's media actions act on. */
	public SocialReply getMediaInfo()
	{
		return this.mediaInfo;
	}

	public boolean isSelected()
	{
		return this.selected;
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public boolean isReady()
	{
		return this.ready;
	}

	public boolean isSponsored()
	{
		return this.sponsored;
	}

	public void setSelected(boolean paramBoolean)
	{
		this.selected = paramBoolean;
	}

	public void setSortOrder(int paramInt)
	{
		this.sortOrder = paramInt;
	}

	// Intentionally does nothing.
	public void setTitle(String paramString)
	{
	}

	public void setMenu(PostMenu paramPostMenu)
	{
		this.menu = paramPostMenu;
	}

	public void setSubjectText(String paramString)
	{
		this.subjectText = paramString;
	}

	/**
	 * Rebuilds an item from a parcel written by writeToParcel. Each read must sit in the same
	 * position as its write. Adding or moving a read without the matching write shifts every later
	 * value into the wrong field, for example a String landing where a Review is cast, which
	 * throws ClassCastException.
	 */
	protected FeedItem(Parcel paramParcel)
	{
		// Resets the defaults the field initializers already gave, so each list exists and is
		// empty before readList appends to it.
		this.ratingsVisible = false;
		this.reactions = new ArrayList();
		this.ncatId = "";
		this.type = "";
		this.participants = new ArrayList();
		this.localHeader = "";
		this.carouselItems = new ArrayList();
		this.carouselEntries = new ArrayList();
		this.ready = false;
		this.locked = false;
		this.autoplay = "";
		this.lang = "";
		this.live = Integer.valueOf(0);
		this.position = 0;
		this.sponsored = false;
		this.rank = 0;
		this.subtitle = "";
		// readValue reads the type tag that writeValue wrote and uses the given loader to rebuild
		// Parcelable values; a written null comes back as null.
		this.owner = ((Review)paramParcel.readValue(Review.class.getClassLoader()));
		this.next = ((ArrayList)paramParcel.readValue(String.class.getClassLoader()));
		this.pageData = ((Post)paramParcel.readValue(Post.class.getClassLoader()));
		this.mapUrl = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.shareInfo = ((ReviewThread)paramParcel.readValue(ReviewThread.class.getClassLoader()));
		this.globalCount = ((GlobalCount)paramParcel.readValue(GlobalCount.class.getClassLoader()));
		this.globalShareCount = ((GlobalShareCount)paramParcel.readValue(GlobalShareCount.class.getClassLoader()));
		this.businessName = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.docId = ((String)paramParcel.readValue(String.class.getClassLoader()));
		// A boolean travels as one byte: 0 reads as false and any other value as true.
		this.ratingsVisible = (paramParcel.readByte() != 0 ? true : false);
		// readList appends into the list it is given rather than creating one, which is why
		// reactions was set to a fresh empty list above.
		paramParcel.readList(this.reactions, String.class.getClassLoader());
		this.ncatId = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.type = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.shareUrl = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.timelineData = ((String)paramParcel.readValue(String.class.getClassLoader()));
		paramParcel.readList(this.participants, SocialReview.class.getClassLoader());
		this.sponsored = (paramParcel.readByte() != 0 ? true : false);
		this.menu = ((PostMenu)paramParcel.readValue(PostMenu.class.getClassLoader()));
		this.details = ((SocialPost)paramParcel.readValue(SocialPost.class.getClassLoader()));
		this.ready = (paramParcel.readByte() != 0 ? true : false);
		this.locked = (paramParcel.readByte() != 0 ? true : false);
		this.subjectText = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.mediaInfo = ((SocialReply)paramParcel.readValue(SocialReply.class.getClassLoader()));
		// rank was written boxed and is never null, so the cast to Integer and intValue succeed.
		this.rank = ((Integer)paramParcel.readValue(Integer.class.getClassLoader())).intValue();
		// Integer.TYPE is the primitive int class, whose class loader is null. A boxed Integer is
		// restored from its type tag, so no loader is needed.
		this.width = ((Integer)paramParcel.readValue(Integer.TYPE.getClassLoader())).intValue();
		this.height = ((Integer)paramParcel.readValue(Integer.TYPE.getClassLoader())).intValue();
		this.localHeader = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.shareText = ((String)paramParcel.readValue(String.class.getClassLoader()));
		paramParcel.readList(this.carouselItems, CarouselItem2.class.getClassLoader());
		this.headline = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.autoplay = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.carouselConfig = ((CarouselSection)paramParcel.readValue(CarouselSection.class.getClassLoader()));
		this.subtitle = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.position = ((Integer)paramParcel.readValue(Integer.class.getClassLoader())).intValue();
		// startTime and endTime are written with writeLong and no type tag, so they must be read
		// with readLong in this same position.
		this.startTime = paramParcel.readLong();
		this.endTime = paramParcel.readLong();
		this.selected = (paramParcel.readByte() != 0 ? true : false);
		this.sortOrder = ((Integer)paramParcel.readValue(Integer.TYPE.getClassLoader())).intValue();
		paramParcel.readList(this.carouselEntries, CarouselItem2.class.getClassLoader());
		this.footer = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.lang = ((String)paramParcel.readValue(String.class.getClassLoader()));
		this.live = ((Integer)paramParcel.readValue(Integer.class.getClassLoader()));
		this.localHeaderColor = ((String)paramParcel.readValue(String.class.getClassLoader()));
	}

	/**
	 * Writes fields in the order the Parcel constructor reads them, and the flags argument is not
	 * used. Only the fields listed here survive a round trip; hidden, hideType, json, extraData
	 * and selectedReview, for example, return to their defaults.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeValue(this.owner);
		paramParcel.writeValue(this.next);
		paramParcel.writeValue(this.pageData);
		paramParcel.writeValue(this.mapUrl);
		paramParcel.writeValue(this.shareInfo);
		paramParcel.writeValue(this.globalCount);
		paramParcel.writeValue(this.globalShareCount);
		paramParcel.writeValue(this.businessName);
		paramParcel.writeValue(this.docId);
		// Each boolean goes out as a single byte: 1 for true, 0 for false.
		paramParcel.writeByte((byte)(this.ratingsVisible ? 1 : 0));
		paramParcel.writeList(this.reactions);
		paramParcel.writeValue(this.ncatId);
		paramParcel.writeValue(this.type);
		paramParcel.writeValue(this.shareUrl);
		paramParcel.writeValue(this.timelineData);
		paramParcel.writeList(this.participants);
		paramParcel.writeByte((byte)(this.sponsored ? 1 : 0));
		paramParcel.writeValue(this.menu);
		paramParcel.writeValue(this.details);
		paramParcel.writeByte((byte)(this.ready ? 1 : 0));
		paramParcel.writeByte((byte)(this.locked ? 1 : 0));
		paramParcel.writeValue(this.subjectText);
		paramParcel.writeValue(this.mediaInfo);
		// Primitive ints are boxed so writeValue records an Integer type tag that the reader can
		// cast back.
		paramParcel.writeValue(Integer.valueOf(this.rank));
		paramParcel.writeValue(Integer.valueOf(this.width));
		paramParcel.writeValue(Integer.valueOf(this.height));
		paramParcel.writeValue(this.localHeader);
		paramParcel.writeValue(this.shareText);
		paramParcel.writeList(this.carouselItems);
		paramParcel.writeValue(this.headline);
		paramParcel.writeValue(this.autoplay);
		paramParcel.writeValue(this.carouselConfig);
		paramParcel.writeValue(this.subtitle);
		paramParcel.writeValue(Integer.valueOf(this.position));
		paramParcel.writeLong(this.startTime);
		paramParcel.writeLong(this.endTime);
		paramParcel.writeByte((byte)(this.selected ? 1 : 0));
		paramParcel.writeValue(Integer.valueOf(this.sortOrder));
		paramParcel.writeList(this.carouselEntries);
		paramParcel.writeValue(this.footer);
		paramParcel.writeValue(this.lang);
		paramParcel.writeValue(this.live);
		paramParcel.writeValue(this.localHeaderColor);
	}

	/**
	 * 0 states that the parcel holds no file descriptors.
	 */
	public int describeContents()
	{
		return 0;
	}

	public void setPosition(int paramInt)
	{
		this.position = paramInt;
	}

	/**
	 * Android looks up this public static field by name to rebuild FeedItems from a parcel.
	 * newArray returns an array of the requested size with null slots.
	 */
	public static final Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>()
	{
		public FeedItem createFromParcel(Parcel paramAnonymousParcel)
		{
			return new FeedItem(paramAnonymousParcel);
		}

		public FeedItem[] newArray(int paramAnonymousInt)
		{
			return new FeedItem[paramAnonymousInt];
		}
	};
	/**
	 * Declared after CREATOR but parcelled like the fields above. startTime and endTime are public
	 * and can be set directly, while sortOrder goes through setSortOrder and getSortOrder.
	 */
	private boolean selected;
	public long startTime;
	public long endTime;
	private int sortOrder;

	/**
	 * Gson uses a no-argument constructor when one exists, so the field initializers supply
	 * defaults for keys missing from the JSON.
	 */
	public FeedItem()
	{
	}

	public void setGlobalCount(GlobalCount paramGlobalCount)
	{
		this.globalCount = paramGlobalCount;
	}

	public void setGlobalShareCount(GlobalShareCount paramGlobalShareCount)
	{
		this.globalShareCount = paramGlobalShareCount;
	}

	public void setHeight(int paramInt)
	{
		this.height = paramInt;
	}

	public void setLocked(boolean paramBoolean)
	{
		this.locked = paramBoolean;
	}

	public void setDetails(SocialPost paramSocialPost)
	{
		this.details = paramSocialPost;
	}

	public void setLocalHeader(String paramString)
	{
		this.localHeader = paramString;
	}

	public void setParticipants(List<SocialReview> paramList)
	{
		this.participants = paramList;
	}

	public void setReady(boolean paramBoolean)
	{
		this.ready = paramBoolean;
	}

	public int getSortOrder()
	{
		return this.sortOrder;
	}

	public void setShareInfo(ReviewThread paramReviewThread)
	{
		this.shareInfo = paramReviewThread;
	}

	public String getAutoplay()
	{
		return this.autoplay;
	}

	// Intentionally does nothing.
	public void setVisibleFlag(boolean paramBoolean)
	{
	}

	public void setSponsored(boolean paramBoolean)
	{
		this.sponsored = paramBoolean;
	}

	public String getBusinessName()
	{
		return this.businessName;
	}

	public void setRank(int paramInt)
	{
		this.rank = paramInt;
	}

	public List<CarouselItem2> getCarouselItems()
	{
		return this.carouselItems;
	}

	public void setTimelineData(String paramString)
	{
		this.timelineData = paramString;
	}

	public PostMenu getMenu()
	{
		return this.menu;
	}

	public void setWidth(int paramInt)
	{
		this.width = paramInt;
	}

	public String getDocId()
	{
		return this.docId;
	}

	public void setSubtitle(String paramString)
	{
		this.subtitle = paramString;
	}

	public String getSubjectText()
	{
		return this.subjectText;
	}

	public void setHeadline(String paramString)
	{
		this.headline = paramString;
	}

	public GlobalCount getGlobalCount()
	{
		return this.globalCount;
	}

	public void setCarouselConfig(CarouselSection paramCarouselSection)
	{
		this.carouselConfig = paramCarouselSection;
	}

	public void setCarouselEntries(ArrayList<CarouselItem2> paramArrayList)
	{
		this.carouselEntries = paramArrayList;
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setMediaInfo(SocialReply paramSocialReply)
	{
		this.mediaInfo = paramSocialReply;
	}

	public SocialPost getDetails()
	{
		return this.details;
	}

	public Integer getLive()
	{
		return this.live;
	}

	public int getPosition()
	{
		return this.position;
	}

	public String getLocalHeader()
	{
		return this.localHeader;
	}

	public String getLocalHeaderColor()
	{
		return this.localHeaderColor;
	}

	public String getMapUrl()
	{
		return this.mapUrl;
	}

	public List<SocialReview> getParticipants()
	{
		return this.participants;
	}

	public String getNcatId()
	{
		return this.ncatId;
	}

	public Review getOwner()
	{
		return this.owner;
	}

	public Post getPageData()
	{
		return this.pageData;
	}

	public String getShareUrl()
	{
		return this.shareUrl;
	}

	public String getShareText()
	{
		return this.shareText;
	}

	public ReviewThread getShareInfo()
	{
		return this.shareInfo;
	}

	public GlobalShareCount getGlobalShareCount()
	{
		return this.globalShareCount;
	}

	public int getRank()
	{
		return this.rank;
	}

	public String getTimelineData()
	{
		return this.timelineData;
	}

	public String getType()
	{
		return this.type;
	}

	/**
	 * The actor of the card (reviewer, commenter, liker or sharer) is the owner; these getters
	 * read it under the names the social card binder uses.
	 */
	public Review getActivity()
	{
		return this.owner;
	}

	public Review getReview()
	{
		return this.owner;
	}

	public Review getComment()
	{
		return this.owner;
	}

	public Review getLiker()
	{
		return this.owner;
	}

	public Review getPostInfo()
	{
		return this.owner;
	}

	public ReviewThread getGroup()
	{
		return this.shareInfo;
	}

	public ReviewThread getStats()
	{
		return this.shareInfo;
	}

	public ReviewThread getShareStats()
	{
		return this.shareInfo;
	}

	public Post getMedia()
	{
		return this.pageData;
	}

	public Post getCompany()
	{
		return this.pageData;
	}

	public Post getBusiness()
	{
		return this.pageData;
	}

	/**
	 * The business of the card is the item's page data, read as getBusinessInfo().getBusiness().
	 */
	public FeedItem getBusinessInfo()
	{
		return this;
	}

	public GlobalCount getReactionSummary()
	{
		return this.globalCount;
	}

	public String getFeedType()
	{
		return this.type;
	}

	public String getFeedId()
	{
		return this.docId;
	}

	public int getImageWidth()
	{
		return this.width;
	}

	public int getImageHeight()
	{
		return this.height;
	}

	public boolean getISReady()
	{
		return this.ready;
	}

	public boolean getIsLocked()
	{
		return this.locked;
	}

	/**
	 * Fills a missing share URL from the shared thread's summary and a missing share text from the
	 * page data, so a share reads both from the item itself.
	 */
	public void prepareForShare()
	{
		// trim() makes a whitespace-only URL count as blank. For example, shareUrl "  " with a
		// thread summary whose share URL is set is replaced by that URL. A null thread or null
		// summary leaves shareUrl as it was.
		if ((this.shareUrl == null || this.shareUrl.trim().length() == 0) && this.shareInfo != null && this.shareInfo.getSummary() != null)
			this.shareUrl = this.shareInfo.getSummary().getShareUrl();
		// Runs independently of the URL step. If the page data's own share text is null, shareText
		// stays null.
		if ((this.shareText == null || this.shareText.trim().length() == 0) && this.pageData != null)
			this.shareText = this.pageData.getShareText();
	}

	/**
	 * Set by the card's views; none of these is read from JSON or parcelled, so each starts false
	 * on every new or unparcelled item.
	 */
	private boolean expanded;
	private boolean playing;
	private boolean muted;

	/**
	 * The post of the card is its owner's action, its content the page data, and its share data
	 * the shared thread; these getters read them under the names the home feed uses.
	 */
	public Review getPost()
	{
		return this.owner;
	}

	public Review getInfo()
	{
		return this.owner;
	}

	public Review getPaging()
	{
		return this.owner;
	}

	public Post getContent()
	{
		return this.pageData;
	}

	public ReviewThread getShareData()
	{
		return this.shareInfo;
	}

	public ReviewThread getSharedData()
	{
		return this.shareInfo;
	}

	public ReviewThread getSharedContent()
	{
		return this.shareInfo;
	}

	public int getPageType()
	{
		return this.rank;
	}

	/** The owner's post was deleted. */
	public boolean isRemoved()
	{
		// A null owner counts as not removed. Any non-zero removed status, such as 1 or -1, counts
		// as removed.
		return this.owner != null && this.owner.getRemovedStatus() != 0;
	}

	public void setExpanded(boolean paramBoolean)
	{
		this.expanded = paramBoolean;
	}

	public void setPlaying(boolean paramBoolean)
	{
		this.playing = paramBoolean;
	}

	public void setMuted(boolean paramBoolean)
	{
		this.muted = paramBoolean;
	}

	/** A promoted post is reported with the reasons for promoted posts. */
	public boolean hasAltShareOptions()
	{
		return this.sponsored;
	}

	/**
	 * Not parcelled. setSelectedReview, setSelectedShare and setCurrentShare all write it;
	 * getSelectedShare, getSharedReply, getSharedUser and getCurrentShare all read it.
	 */
	private SocialReply selectedReview;

	/** The share reply opened from this card, kept while the comment screen is open. */
	public void setSelectedReview(SocialReply paramSocialReply)
	{
		this.selectedReview = paramSocialReply;
	}

	/**
	 * Load states of a card's video stream, kept in position: a new card is STATE_NEW (0), an idle
	 * one STATE_IDLE (-1); loading and loaded follow. A news card's tap count starts extraction
	 * from STATE_INITIAL (3).
	 */
	public static final int STATE_IDLE = -1;
	/**
	 * STATE_DEFAULT shares -1 with STATE_IDLE, and STATE_THREE shares 3 with STATE_INITIAL, so a
	 * switch cannot list both names of a pair as separate cases.
	 */
	public static final int STATE_DEFAULT = -1;
	public static final int STATE_NEW = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_INITIAL = 3;
	/**
	 * The STREAM_ constants carry the same values, -1 to 2, as STATE_IDLE through STATE_LOADED, so
	 * a value stored under one set compares equal under the other.
	 */
	public static final int STREAM_IDLE = -1;
	public static final int STREAM_QUEUED = 0;
	public static final int STREAM_LOADING = 1;
	public static final int STREAM_LOADED = 2;

	/**
	 * This block is read from JSON but not parcelled. After a parcel round trip, extraData,
	 * semiQuery, videoUrl, addressJson, entityType and viewType are null and profilePost is false.
	 */
	@Expose
	@SerializedName("extra")
	private String extraData;
	@Expose
	@SerializedName("semi_query")
	private String semiQuery;
	@Expose
	@SerializedName("video_url")
	private String videoUrl;
	@Expose
	@SerializedName("address")
	private String addressJson;
	@Expose
	@SerializedName("entity_type")
	private String entityType;
	@Expose
	@SerializedName("view_type")
	private String viewType;
	@Expose
	@SerializedName("profile_post")
	private boolean profilePost;
	/**
	 * Client-side state with no JSON key and no parcel entry; each starts at false, 0 or null.
	 */
	private boolean hidden;
	/**
	 * One field behind four getters and four setters (HideType, HiddenType, HideState,
	 * HideStatus). hiddenState further down is a separate field.
	 */
	private int hideType;
	private boolean liked;
	private boolean repeat;
	private String rating;
	private String friendRating;
	private long timestamp;
	private int screenWidth;
	/**
	 * Each item starts with its own empty lists. addLiker appends to likers; addComment and
	 * addCommenter append to comments.
	 */
	private List<SocialPost> likers = new ArrayList<SocialPost>();
	private List<SocialPost2> comments = new ArrayList<SocialPost2>();

	/** The post's source and author are its owner. */
	public Review getMainSource()
	{
		return this.owner;
	}

	public Review getAuthor()
	{
		return this.owner;
	}

	public Review getCommentInfo()
	{
		return this.owner;
	}

	public Review getLikeInfo()
	{
		return this.owner;
	}

	/** The shared thread of a shared post. */
	public ReviewThread getSharedThread()
	{
		return this.shareInfo;
	}

	public ReviewThread getSharedPost()
	{
		return this.shareInfo;
	}

	public void setSharedThread(ReviewThread paramReviewThread)
	{
		this.shareInfo = paramReviewThread;
	}

	/** The share the user picked from the thread's shares. */
	public SocialReply getSelectedShare()
	{
		return this.selectedReview;
	}

	public SocialReply getSharedReply()
	{
		return this.selectedReview;
	}

	public SocialReply getSharedUser()
	{
		return this.selectedReview;
	}

	public void setSelectedShare(SocialReply paramSocialReply)
	{
		this.selectedReview = paramSocialReply;
	}

	/** The post's counts (likes, reactions, comments) are its global count. */
	public GlobalCount getCounts()
	{
		return this.globalCount;
	}

	public GlobalCount getLikeSummary()
	{
		return this.globalCount;
	}

	public GlobalCount getReactions()
	{
		return this.globalCount;
	}

	public void setCounts(GlobalCount paramGlobalCount)
	{
		this.globalCount = paramGlobalCount;
	}

	/** The counts of the shared post are the share count. */
	public GlobalShareCount getShareCounts()
	{
		return this.globalShareCount;
	}

	public GlobalShareCount getShareReactions()
	{
		return this.globalShareCount;
	}

	public GlobalShareCount getShareLikeSummary()
	{
		return this.globalShareCount;
	}

	public GlobalShareCount getSharedStats()
	{
		return this.globalShareCount;
	}

	public GlobalShareCount getSharedPostCount()
	{
		return this.globalShareCount;
	}

	public void setShareCounts(GlobalShareCount paramGlobalShareCount)
	{
		this.globalShareCount = paramGlobalShareCount;
	}

	/** The user's own reactions ("me"). */
	public List<SocialReview> getMyReactions()
	{
		return this.participants;
	}

	public void setMyReactions(ArrayList<SocialReview> paramArrayList)
	{
		this.participants = paramArrayList;
	}

	public void setReactions(ArrayList<SocialReview> paramArrayList)
	{
		this.reactions = paramArrayList;
	}

	/** The video of the card is its page data. */
	public Post getVideoData()
	{
		return this.pageData;
	}

	public String getVideoUrl()
	{
		return this.videoUrl;
	}

	public void setVideoUrl(String paramString)
	{
		this.videoUrl = paramString;
	}

	public String getExtraData()
	{
		return this.extraData;
	}

	public String getExtraJson()
	{
		return this.extraData;
	}

	public void setExtraData(String paramString)
	{
		this.extraData = paramString;
	}

	public String getSemiQuery()
	{
		return this.semiQuery;
	}

	public String getAddressJson()
	{
		return this.addressJson;
	}

	public String getEntityType()
	{
		return this.entityType;
	}

	public String getViewType()
	{
		return this.viewType;
	}

	public boolean isProfilePost()
	{
		return this.profilePost;
	}

	/** The business of the card: its name, document id and national category id. */
	public String getName()
	{
		return this.businessName;
	}

	public String getEntityId()
	{
		return this.docId;
	}

	public String getCatId()
	{
		return this.ncatId;
	}

	public String getNationalId()
	{
		return this.ncatId;
	}

	/** The link a card opens with is shared as its share URL. */
	public String getTrackingData()
	{
		return this.shareUrl;
	}

	public String getExtras()
	{
		return this.shareUrl;
	}

	public boolean isHidden()
	{
		return this.hidden;
	}

	public void setHidden(boolean paramBoolean)
	{
		this.hidden = paramBoolean;
	}

	/** A hidden post is left out of the feed's row types. */
	public boolean isExcluded()
	{
		// Delegates to isHidden, so only setHidden decides it.
		return isHidden();
	}

	/** How the post was hidden (the post itself, or its sharer's posts). */
	public int getHideType()
	{
		return this.hideType;
	}

	public int getHiddenType()
	{
		return this.hideType;
	}

	public int getHideState()
	{
		return this.hideType;
	}

	public int getHideStatus()
	{
		return this.hideType;
	}

	public void setHideType(int paramInt)
	{
		this.hideType = paramInt;
	}

	public void setHiddenType(int paramInt)
	{
		this.hideType = paramInt;
	}

	public void setHideState(int paramInt)
	{
		this.hideType = paramInt;
	}

	public void setHideStatus(int paramInt)
	{
		this.hideType = paramInt;
	}

	public void setLiked(boolean paramBoolean)
	{
		this.liked = paramBoolean;
	}

	public void setRepeat(boolean paramBoolean)
	{
		this.repeat = paramBoolean;
	}

	public void setRating(String paramString)
	{
		this.rating = paramString;
	}

	public void setFriendRating(String paramString)
	{
		this.friendRating = paramString;
	}

	public void setTimestamp(long paramLong)
	{
		this.timestamp = paramLong;
	}

	public void setScreenWidth(int paramInt)
	{
		this.screenWidth = paramInt;
	}

	/**
	 * Goes through setWidth, so it writes the same field as setImageWidth and the "width" value
	 * from JSON.
	 */
	public void setMediaWidth(int paramInt)
	{
		setWidth(paramInt);
	}

	public void setMediaHeight(int paramInt)
	{
		setHeight(paramInt);
	}

	public void setAdPosition(int paramInt)
	{
		setPosition(paramInt);
	}

	/** A sponsored card is an ad and is reported with the reasons for promoted posts. */
	public boolean isAdCard()
	{
		return this.sponsored;
	}

	/**
	 * Both delegate to hasAltShareOptions and so return sponsored, as usesAlternateReportReasons
	 * does.
	 */
	public boolean useAlternateReportReasons()
	{
		return hasAltShareOptions();
	}

	public boolean usesAlternateReasons()
	{
		return hasAltShareOptions();
	}

	/** autoplay "0" means the video plays only when tapped. */
	public boolean isClickToPlay()
	{
		// Calling equals on the literal keeps a null autoplay from throwing; it just yields false.
		return "0".equals(this.autoplay);
	}

	public boolean isAutoPlayDisabled()
	{
		return isClickToPlay();
	}

	public void addLiker(SocialPost paramSocialPost)
	{
		this.likers.add(paramSocialPost);
	}

	public void addComment(SocialPost2 paramSocialPost2)
	{
		this.comments.add(paramSocialPost2);
	}

	public void addCommenter(SocialPost2 paramSocialPost2)
	{
		addComment(paramSocialPost2);
	}

	/**
	 * The social feed screens read the card under these names too: its user, creator, commenter
	 * and profile are the owner, its post data and details the page data, its share the shared
	 * thread (whose original post is the share detail).
	 */
	public Review getUser()
	{
		return this.owner;
	}

	public Review getCreator()
	{
		return this.owner;
	}

	public Review getCommenter()
	{
		return this.owner;
	}

	public Review getProfile()
	{
		return this.owner;
	}

	public Review getHeader()
	{
		return this.owner;
	}

	public Review getReaction()
	{
		return this.owner;
	}

	public Review getUserInfo()
	{
		return this.owner;
	}

	/**
	 * The only setter in this class for owner. Every owner alias and owner-derived getter then
	 * reads the new value.
	 */
	public void setCommentInfo(Review paramReview)
	{
		this.owner = paramReview;
	}

	public Post getPostData()
	{
		return this.pageData;
	}

	public Post getPostDetails()
	{
		return this.pageData;
	}

	public Post getMediaDetails()
	{
		return this.pageData;
	}

	public Post getRelatedPost()
	{
		return this.pageData;
	}

	public ReviewThread getShare()
	{
		return this.shareInfo;
	}

	public ReviewThread getShareDetails()
	{
		return this.shareInfo;
	}

	public ReviewThread getSharedPosts()
	{
		return this.shareInfo;
	}

	public void setShareStats(ReviewThread paramReviewThread)
	{
		this.shareInfo = paramReviewThread;
	}

	public Review getShareDetail()
	{
		// Null when there is no shared thread; otherwise the thread's original post.
		return this.shareInfo != null ? this.shareInfo.getOriginalPost() : null;
	}

	public Review getSharePost()
	{
		return getShareDetail();
	}

	public Review getSharerReview()
	{
		return getShareDetail();
	}

	public String getShareId()
	{
		// Calls getShareDetail twice, once for the null test and once to read the id; both calls
		// read the same thread.
		return getShareDetail() != null ? getShareDetail().getId() : null;
	}

	/** A shared card's shared feed and source are the card itself, read with its own getters. */
	public FeedItem getSharedFeed()
	{
		return this;
	}

	public FeedItem getSource()
	{
		return this;
	}

	public FeedItem getFeedInfo()
	{
		return this;
	}

	public String getActionType()
	{
		return this.owner != null ? this.owner.getActionType() : null;
	}

	public GlobalCount getReactionStats()
	{
		return this.globalCount;
	}

	public GlobalCount getPostStats()
	{
		return this.globalCount;
	}

	public void setPostStats(GlobalCount paramGlobalCount)
	{
		this.globalCount = paramGlobalCount;
	}

	public GlobalShareCount getShareReactionStats()
	{
		return this.globalShareCount;
	}

	public SocialReply getCurrentShare()
	{
		return getSelectedShare();
	}

	public void setCurrentShare(SocialReply paramSocialReply)
	{
		setSelectedShare(paramSocialReply);
	}

	public String getPostId()
	{
		// String.valueOf turns the owner's post id into text whatever its type and never returns
		// null, so only a null owner gives null here.
		return this.owner != null ? String.valueOf(this.owner.getPostId()) : null;
	}

	public String getOwnerId()
	{
		return this.owner != null ? this.owner.getUserId() : null;
	}

	public String getProfileId()
	{
		return this.owner != null ? this.owner.getProfileId() : null;
	}

	public String getBodyText()
	{
		return this.owner != null ? this.owner.getReviewText() : null;
	}

	public String getExtraInfo()
	{
		return this.owner != null ? this.owner.getExtraInfo() : null;
	}

	public String getImageType()
	{
		return this.owner != null ? this.owner.getMediaType() : null;
	}

	/**
	 * Returns the owner's type. getContentType below returns this item's own "type" instead.
	 */
	public String getRatingType()
	{
		return this.owner != null ? this.owner.getType() : null;
	}

	public String getContentType()
	{
		return this.type;
	}

	/**
	 * Reads the page data's doc id, not this item's docId, and returns null when there is no page
	 * data.
	 */
	public String getBusinessId()
	{
		return this.pageData != null ? this.pageData.getDocId() : null;
	}

	public String getContentId()
	{
		return this.docId;
	}

	public String getItemId()
	{
		return this.docId;
	}

	public void setDocId(String paramString)
	{
		this.docId = paramString;
	}

	/** The card's view type ("type") and category ("ncatid"), read as numbers by the adapters. */
	public String getItemType()
	{
		return this.type;
	}

	public String getCategoryId()
	{
		return this.ncatId;
	}

	public String getTimelineType()
	{
		return this.timelineData;
	}

	public boolean isPromoted()
	{
		return this.sponsored;
	}

	public boolean usesAlternateReportReasons()
	{
		return hasAltShareOptions();
	}

	public void setCarouselSection(CarouselSection paramCarouselSection)
	{
		setCarouselConfig(paramCarouselSection);
	}

	public void setImageWidth(int paramInt)
	{
		this.width = paramInt;
	}

	public void setImageHeight(int paramInt)
	{
		this.height = paramInt;
	}

	public void setExtraJson(String paramString)
	{
		setExtraData(paramString);
	}

	/**
	 * The inverse of playing, so an item reads as paused until setPlaying(true) is called.
	 */
	public boolean isVideoPaused()
	{
		return !this.playing;
	}

	/**
	 * Every item gets its own FeedCard, including through the Parcel constructor, because field
	 * initializers run before any constructor body. getCard and getFeedCard return that same
	 * instance, and no setter here replaces it.
	 */
	private FeedCard card = new FeedCard();
	/**
	 * Card JSON and related strings, kept only in memory and never parcelled. getJson and
	 * getDetailsJson read json; setDetailsJson writes it.
	 */
	private String json;
	private String favouriteJson;
	private String customJson;
	private String analyticsJson;
	private String flag;
	private String flagReason;
	/**
	 * Separate from sponsored: isAd and setAd use this flag, while isAdCard and isPromoted read
	 * sponsored, so setting one does not change the other.
	 */
	private boolean ad;
	private boolean adSlot;
	/**
	 * Separate from hideType; only getHiddenState and setHiddenState use it.
	 */
	private int hiddenState;
	private boolean disabled;
	private boolean disliked;
	private boolean editing;
	private boolean followed;
	private boolean viewed;
	private boolean deleting;
	private boolean reportable;

	/** The "shared" block (its owner and other sharers) is the shared thread. */
	public ReviewThread getSharedInfo()
	{
		return this.shareInfo;
	}

	public void setSharedInfo(ReviewThread paramReviewThread)
	{
		this.shareInfo = paramReviewThread;
	}

	public FeedCard getCard()
	{
		return this.card;
	}

	public FeedCard getFeedCard()
	{
		return this.card;
	}

	/** The card's own JSON (its details), kept to rebuild the card and sent with actions on it. */
	public String getJson()
	{
		return this.json;
	}

	public String getDetailsJson()
	{
		return this.json;
	}

	public void setDetailsJson(String paramString)
	{
		this.json = paramString;
	}

	public void setFavouriteJson(String paramString)
	{
		this.favouriteJson = paramString;
	}

	public String getCustomJson()
	{
		return this.customJson;
	}

	public String getAnalyticsJson()
	{
		return this.analyticsJson;
	}

	public String getFlag()
	{
		return this.flag;
	}

	public void setFlag(String paramString)
	{
		this.flag = paramString;
	}

	public String getFlagReason()
	{
		return this.flagReason;
	}

	public void setFlagReason(String paramString)
	{
		this.flagReason = paramString;
	}

	public boolean isAd()
	{
		return this.ad;
	}

	public void setAd(boolean paramBoolean)
	{
		this.ad = paramBoolean;
	}

	public boolean isAdSlot()
	{
		return this.adSlot;
	}

	public void setAdSlot(boolean paramBoolean)
	{
		this.adSlot = paramBoolean;
	}

	/**
	 * Returns position, the field setAdPosition and setPosition write.
	 */
	public int getAdPosition()
	{
		return getPosition();
	}

	public int getHiddenState()
	{
		return this.hiddenState;
	}

	public void setHiddenState(int paramInt)
	{
		this.hiddenState = paramInt;
	}

	public boolean isDisabled()
	{
		return this.disabled;
	}

	public void setDisliked(boolean paramBoolean)
	{
		this.disliked = paramBoolean;
	}

	public void setEditing(boolean paramBoolean)
	{
		this.editing = paramBoolean;
	}

	public void setFollowed(boolean paramBoolean)
	{
		this.followed = paramBoolean;
	}

	public void setViewed(boolean paramBoolean)
	{
		this.viewed = paramBoolean;
	}

	public void setDeleting(boolean paramBoolean)
	{
		this.deleting = paramBoolean;
	}

	public void setReportable(boolean paramBoolean)
	{
		this.reportable = paramBoolean;
	}

	private boolean commentsVisible;

	/** The card's own post (its owner's action and text), read by the rating screen. */
	public Review getFeedData()
	{
		return this.owner;
	}

	/** Whether the comments under the card are shown. */
	public void setCommentsVisible(boolean paramBoolean)
	{
		this.commentsVisible = paramBoolean;
	}
}
