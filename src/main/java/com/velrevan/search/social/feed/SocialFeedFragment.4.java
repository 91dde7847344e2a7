/*
 * Turns one page of social-feed JSON into FeedItem rows shown by a Container view, and keeps the
 * fragment's paging, ad and new-post state in step with it. parseFeed hides the shimmer, maps each
 * entry of "elements" into a FeedItem with its image size, reactions, comments, likers, sharing
 * and transaction buttons, and then splices adword cards and ad placeholders in at positions the
 * server gives. A reload clears the list first, while a plain call appends to it, so startIdx ties
 * every ad position to where this page begins. The first page with elements builds the FeedAdapter
 * over feedItems2, and later pages notify the existing adapter. After that come fetchAds,
 * sendTimelineRequest and fetchRatings, and the new-post counters in preferences are reset.
 */
package com.velrevan.search.social.feed;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.Liker;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.CommentItem;
import com.velrevan.search.social.ReviewItem;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.model2.UserReview;
import com.velrevan.search.model2.SharedInfo;
import com.velrevan.search.model2.TxnButton2;
import com.velrevan.search.webview.PrefUtil;

import e.f.d.f_2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the listener for many feed interfaces at once. parseFeed passes this same instance to
 * the FeedAdapter constructor four times and again through setCallback, so the adapter's callbacks
 * all come back to this fragment.
 */
public class SocialFeedFragment extends Fragment implements ResultCallback2, FeedCallback, FilterChangeListener, SocialActionListener2,
        ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {

    /**
     * Public, static and not final, so any code can change it, and the value is shared by every
     * instance of this fragment.
     */
    public static int START_PAGE = 1;
    /**
     * Null until the first page with elements builds it. The empty-page branch of parseFeed
     * dereferences it only when hasLoaded is true, and hasLoaded is set in the same pass that
     * builds the adapter.
     */
    private FeedAdapter feedAdapter2;
    private RecyclerView commentList;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Must be assigned before a page with elements is parsed, because whether its adapter is null
     * decides if a new FeedAdapter is built or the existing one is notified.
     */
    private Container feedContainer;
    /**
     * Hidden at the start of every parse with no null check, so it must be assigned before any
     * response reaches parseFeed.
     */
    private RelativeLayout errorLayout2;
    /**
     * Pixel width that image sizing starts from; it must be set before parsing, since every image
     * width and height is derived from it.
     */
    private int screenWidth;
    /**
     * Only the first entry is read, as the tab handed to a new adapter, so the list must hold at
     * least one TabItem before the first page with elements; if it is empty the call throws and
     * the outer catch drops that page.
     */
    private ArrayList<TabItem> items = new ArrayList<>();


    String uBucket = "";

    /**
     * When non-empty, the new-post bookkeeping at the end of parseFeed starts its scan at index 1
     * instead of 0.
     */
    private String feedCursor = "";
    /**
     * The rows the adapter renders: feed items in server order, with adword-card and
     * ad-placeholder items inserted at computed indexes; only a reload that has elements clears
     * it.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    /**
     * Keyed by the post author's user id, so a later post by the same author replaces the earlier
     * entry; parseFeed never clears it, even on reload, so it keeps entries across pages.
     */
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();

    /**
     * Both this flag and isLoading are set false after a page with elements is parsed; an empty
     * page returns before touching them.
     */
    private boolean allowScrollLoad = true;
    private boolean isLoading = true;
    /**
     * Becomes true once any page with elements has been parsed. An empty append only turns
     * load-more off when this is true, so an empty first response leaves the adapter alone.
     */
    private boolean hasLoaded = false;
    private String userId;

    /**
     * Cleared together with adItems and adPositions on a reload that has elements.
     */
    public ArrayList<String> adIds = new ArrayList<>();
    /**
     * Holds the list index given to each adword carousel card, in the order the cards appear in
     * the response.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();
    /**
     * Makes fetchTicker run once, on the first parse that gets past the shimmer and error views,
     * whether or not that page has elements.
     */
    private boolean isInitialized = false;

    ArrayList<CarouselSection> adItems = new ArrayList<>();


    private String addInterestTag = "addinterestlist";

    public String unhidePostTag = "unhidepost";
    public String unfollowTag = "unfollowpersonfeedrow";
    public String followTag = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";
    public String deletePostAction = "deletepost";

    /**
     * Starts at -1, before any list index.
     */
    int currentPlayingIndex = -1;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the fragment.
     */
    protected final Handler handler = new Handler();


    /**
     * Parses one feed response. With reload true, the feed, ads and ad bookkeeping are cleared and
     * the list scrolls back to the top; with reload false the page is appended after the rows
     * already present. Any exception that escapes the inner catches is printed and stops the parse
     * at that point, leaving whatever was already added to feedItems2 in place with no adapter
     * notification.
     */
    private void parseFeed(JSONObject data, boolean reload) {
        try {
            // The shimmer is stopped and hidden on every response, empty ones included, because
            // this runs before the elements check.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }


            errorLayout2.setVisibility(View.GONE);
            JSONArray elements = data.optJSONArray("elements");

            // stopRefreshing runs for every reload response, even one with no elements, before any
            // list work is done.
            if (reload)
                stopRefreshing();

            if (!isInitialized) {
                isInitialized = true;

                fetchTicker();
            }


            // imgWidth is the screen width minus 40dp of horizontal space. For example,
            // screenWidth 1080 at density 3.0 gives 1080 - 120 = 960 pixels, and every image
            // height below is derived from that width.
            float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            int imgWidth = (int) (screenWidth - (40 * scale));

            // Holds only this page's items, keyed by docId or else postId, in arrival order.
            // sendTimelineRequest and fetchRatings receive this map, so items with neither id are
            // left out of both.
            LinkedHashMap<String, FeedItem> newFeedItemMap = new LinkedHashMap<>();
            // Comma-separated absolute indexes of ad placeholders, built further down; it stays
            // empty unless the response turns ads on.
            String ads_pos = "";

            if (elements != null && elements.length() > 0) {
                // On a reload with elements, all list and ad state is cleared and the adapter
                // notified before new items are built, so positions computed below start from
                // zero. A reload with no elements skips this step and the old list stays on
                // screen.
                if (reload) {
                    adItems.clear();
                    adPositions.clear();
                    adIds.clear();
                    feedItems2.clear();
                    if (feedAdapter2 != null)
                        feedAdapter2.notifyDataSetChanged();
                }

                // Index where this page begins: 0 after a reload, otherwise the number of rows
                // already in the list, ads included. Every adword and placeholder position below
                // is offset by it.
                int startIdx = feedItems2.size();

                List<FeedItem> newTabItems = new ArrayList<>();
                // Counts every row this call adds, whether a feed item, an adword card or a
                // placeholder, and is the count passed to notifyItemRangeChanged when the adapter
                // already exists.
                int itemsSize = 0;

                // The reload and append branches build each FeedItem in the same steps; the append
                // branch differs only in its comment defaults, noted there.
                if (reload) {
                    for (int i = 0; i < elements.length(); i++) {
                        // A cast, not optJSONObject, so an element that is not a JSON object
                        // throws ClassCastException, and the outer catch then abandons the rest of
                        // the page.
                        JSONObject singleFeed = (JSONObject) elements.get(i);

                        if (singleFeed != null) {
                            // A new f_2 is made for each element and reused below for that
                            // element's shared owner, shared users and transaction buttons.
                            f_2 jsonMapper = new f_2();
                            FeedItem sectionElement = jsonMapper.k(singleFeed.toString(), FeedItem.class);

                            ///*** image height **///

                            sectionElement.setImageWidth(imgWidth);

                            try {
                                // An explicit ratio such as "4:3" sets height = imgWidth / (4 /
                                // 3); with imgWidth 960 that is 960 / 1.333 = 720. The value must
                                // be non-blank and contain ":" to take this path.
                                if (sectionElement.getPostData() != null && sectionElement.getPostData().getAspectRatio() != null && sectionElement.getPostData().getAspectRatio().trim().length() > 0 && sectionElement.getPostData().getAspectRatio().contains(":")) {
                                    String[] parts = sectionElement.getPostData().getAspectRatio().split(":");
                                    float width = Float.parseFloat(parts[0]);
                                    float height = Float.parseFloat(parts[1]);

                                    float ratio = width / height;
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                } else if (sectionElement.getPostData() != null && sectionElement.getPostData().getVideoSource() != null) {
                                    if (sectionElement.getPostData().getMediaType() != null && sectionElement.getPostData().getMediaType().equalsIgnoreCase("video")) {
                                        if (sectionElement.getPostData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                                            // Every path other than an explicit ratio ends in the
                                            // same 16:9 height, whatever the video source or media
                                            // type: 960 / 1.7778 = 540 for imgWidth 960.
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        } else {
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        }
                                    } else {
                                        float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                        float ratio2 = imgWidth / ratio;
                                        sectionElement.setImageHeight((int) ratio2);
                                    }
                                } else {
                                    float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                }
                            } catch (Exception e) {
                                // A malformed ratio ends here with a square image. "4:" splits to
                                // just ["4"], so parts[1] throws, and "a:b" fails
                                // Float.parseFloat; either way the height becomes imgWidth. "16:0"
                                // does not throw: the ratio is infinite and the height truncates
                                // to 0.
                                sectionElement.setImageHeight(imgWidth);
                            }
                            //*** image height **///
                            //***mylike **//
                            if (singleFeed.optJSONArray("me") != null && singleFeed.optJSONArray("me").length() > 0) {
                                // Each entry of "me" becomes a ReviewItem, with "UNLIKE" as the
                                // reaction type when "rtyp" is missing; the list is set on the
                                // item only when "me" is non-empty.
                                ArrayList<ReviewItem> fillReviewItems = new ArrayList<>();
                                for (int k = 0; k < singleFeed.optJSONArray("me").length(); k++) {
                                    JSONObject singleMyLike = singleFeed.optJSONArray("me").optJSONObject(k);
                                    ReviewItem myLikes = new ReviewItem();
                                    myLikes.setMobile(singleMyLike.optString("mob", ""));
                                    myLikes.setReactionType(singleMyLike.optString("rtyp", "UNLIKE"));
                                    myLikes.setReviewId(singleMyLike.optString("revid"));
                                    myLikes.setEmotion(singleMyLike.optInt("emo", 0));
                                    myLikes.setReview(singleMyLike.optString("review", ""));
                                    myLikes.setAge(singleMyLike.optString("age", ""));
                                    myLikes.setRatings(singleMyLike.optString("ratings", ""));

                                    try {
                                        // The short form is the text after the last "-":
                                        // "91-12345" gives "12345". split drops trailing empty
                                        // pieces, so "12345-" also gives "12345", while "-" alone
                                        // splits to an empty array, throws, and the catch falls
                                        // back to the full value.
                                        if (myLikes.getMobile() != null && myLikes.getMobile().contains("-")) {
                                            String[] splits = myLikes.getMobile().split("-");
                                            myLikes.setShortMobile(splits[splits.length - 1]);
                                        } else {
                                            myLikes.setShortMobile(myLikes.getMobile());
                                        }
                                    } catch (Exception e) {
                                        myLikes.setShortMobile(myLikes.getMobile());
                                    }
                                    fillReviewItems.add(myLikes);
                                }
                                sectionElement.setMyReactions(fillReviewItems);
                            }
                            //***mylike end **//

                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                // Each "next" entry is checked here for a "commenter" object and,
                                // in the second pass below, for a "liker" object, so an entry
                                // carrying both adds to both lists.
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singleCommentObj2 = singleFeed.optJSONArray("next").optJSONObject(j);
                                    if (singleCommentObj2 != null && singleCommentObj2.optJSONObject("commenter") != null) {
                                        JSONObject singlecomment = singleCommentObj2.optJSONObject("commenter");
                                        if (singlecomment != null) {
                                            CommentItem commentFillElement = new CommentItem();
                                            commentFillElement.setAge(singlecomment.optString("age", ""));
                                            commentFillElement.setHidden(singlecomment.optInt("hidden", 0));
                                            commentFillElement.setMobile(singlecomment.optString("mob", ""));
                                            commentFillElement.setName(singlecomment.optString("name", ""));
                                            commentFillElement.setPhoto(singlecomment.optString("photo", ""));
                                            commentFillElement.setRatings(singlecomment.optInt("ratings", 0));
                                            commentFillElement.setReviewId(singlecomment.optString("revid"));
                                            commentFillElement.setReactionType(singlecomment.optString("rtyp", ""));
                                            commentFillElement.setReview(singlecomment.optString("review", ""));


                                            // The display name returned for the mobile and name is
                                            // also written back over name, so later reads of name
                                            // see the display form, not the raw "name" field.
                                            commentFillElement.setDisplayName(HomepageUtils.getContactDisplayName(commentFillElement.getMobile(), commentFillElement.getName()));
                                            commentFillElement.setName(commentFillElement.getDisplayName());

                                            try {
                                                if (commentFillElement.getMobile() != null && commentFillElement.getMobile().contains("-")) {
                                                    String[] splits = commentFillElement.getMobile().split("-");
                                                    commentFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            } catch (Exception e) {
                                                commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            }

                                            // Comments are added in "next" order, so they keep the
                                            // order the server sent.
                                            sectionElement.addComment(commentFillElement);
                                        }
                                    }
                                }
                            }

                            // Second pass over the same "next" array, this time for likers. A
                            // liker's "emo" is read as a long, while the reactions above read it
                            // as an int.
                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singlereviewObj2 = singleFeed.optJSONArray("next").optJSONObject(j);


                                    if (singlereviewObj2 != null && singlereviewObj2.optJSONObject("liker") != null) {
                                        JSONObject singlereview = singlereviewObj2.optJSONObject("liker");
                                        if (singlereview != null) {
                                            Liker reviewFillElement = new Liker();
                                            reviewFillElement.setAge(singlereview.optString("age", ""));
                                            reviewFillElement.setMobile(singlereview.optString("mob", ""));
                                            reviewFillElement.setName(singlereview.optString("name", ""));
                                            reviewFillElement.setPhoto(singlereview.optString("photo", ""));
                                            reviewFillElement.setRatings(singlereview.optInt("ratings", 0));
                                            reviewFillElement.setReviewId(singlereview.optString("revid"));
                                            reviewFillElement.setReactionType(singlereview.optString("rtyp", ""));
                                            reviewFillElement.setReview(singlereview.optString("review", ""));
                                            reviewFillElement.setEmotion(singlereview.optLong("emo", 0));
                                            reviewFillElement.setDisplayName(HomepageUtils.getContactDisplayName(reviewFillElement.getMobile(), reviewFillElement.getName()));
                                            reviewFillElement.setName(reviewFillElement.getDisplayName());

                                            try {
                                                if (reviewFillElement.getMobile() != null && reviewFillElement.getMobile().contains("-")) {
                                                    String[] splits = reviewFillElement.getMobile().split("-");
                                                    reviewFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            } catch (Exception e) {
                                                reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            }


                                            sectionElement.addLiker(reviewFillElement);
                                        }
                                    }
                                }
                            }

                            //**** shared between user **//
                            if (singleFeed.optJSONObject("shared") != null && singleFeed.optJSONObject("shared").optJSONObject("owner") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other").length() > 0) {
                                // Sharing info is built only when "shared" has an "owner" object
                                // and a non-empty "other" array; an owner with no others is
                                // ignored.
                                SharedInfo sharedInfo = new SharedInfo();
                                UserReview owner = jsonMapper.k(singleFeed.optJSONObject("shared").optJSONObject("owner").toString(), UserReview.class);

                                // For the owner, the display name is computed from isPlaying() and
                                // getName(), stored in memberId, and then copied over name.
                                owner.setMemberId(HomepageUtils.getContactDisplayName(owner.isPlaying(), owner.getName()));
                                owner.setName(owner.getMemberId());

                                sharedInfo.setOwner(owner);
                                ArrayList<SharedUser> otherUser = new ArrayList<>();


                                for (int j = 0; j < singleFeed.optJSONObject("shared").optJSONArray("other").length(); j++) {
                                    SharedUser sharedUser = jsonMapper.k(singleFeed.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SharedUser.class);
                                    // Each shared user starts unselected and not followed,
                                    // whatever the JSON says.
                                    sharedUser.setSelected(false);
                                    sharedUser.setFollowing(false);
                                    sharedUser.setDisplayName(HomepageUtils.getContactDisplayName(sharedUser.getMobile(), sharedUser.getName()));
                                    sharedUser.setName(sharedUser.getDisplayName());
                                    try {
                                        if (sharedUser != null && sharedUser.getMobile() != null && sharedUser.getMobile().contains("-")) {
                                            String[] splits = sharedUser.getMobile().split("-");
                                            sharedUser.setShortMobile(splits[splits.length - 1]);
                                        } else
                                            sharedUser.setShortMobile(sharedUser.getMobile());
                                    } catch (Exception e) {
                                        sharedUser.setShortMobile(sharedUser.getMobile());
                                    }
                                    otherUser.add(sharedUser);
                                }

                                sharedInfo.setOtherUsers(otherUser);
                                sectionElement.setSharedInfo(sharedInfo);
                            }

                            //****shared between end **//

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                                // Only buttons whose "is_active" reads as "1" are kept, and a
                                // missing flag defaults to "0", which drops the button. The list
                                // is set even when every button is filtered out, leaving it empty.
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata");
                                ArrayList<TxnButton2> txnButtonArrayList = new ArrayList<TxnButton2>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    if (jsonArray.optJSONObject(k).optString("is_active", "0").equals("1")) {

                                        TxnButton2 txnButton = jsonMapper.k(jsonArray.optJSONObject(k).toString(), TxnButton2.class);
                                        txnButtonArrayList.add(txnButton);
                                    }
                                }
                                // getPostData() must be non-null here; if it is null the call
                                // throws and the outer catch ends the page.
                                sectionElement.getPostData().setTxnButtons(txnButtonArrayList);
                            }

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("city") != null && singleFeed.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                                // Each "city" entry is copied with optString, so non-string values
                                // are stored in their string form.
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("city");
                                ArrayList<String> cityArrayList = new ArrayList<String>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    cityArrayList.add(jsonArray.optString(k));
                                }

                                sectionElement.getPostData().setCities(cityArrayList);
                            }
                            try {
                                // The author's short form comes from isPlaying() by the same
                                // last-dash rule. If getUser() is null, the fallback in the catch
                                // throws again and the outer catch ends the page.
                                if (sectionElement != null && sectionElement.getUser() != null && sectionElement.getUser().isPlaying() != null && sectionElement.getUser().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getUser().isPlaying().split("-");
                                    sectionElement.getUser().setShortMobile(splits[splits.length - 1]);
                                } else
                                    sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            } catch (Exception e) {
                                sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            }

                            try {
                                // The owner's short form is set only when its value contains a
                                // dash, otherwise it stays as it came; any exception here is
                                // ignored.
                                if (sectionElement != null && sectionElement.getSharedInfo() != null && sectionElement.getSharedInfo().getOwner().isPlaying() != null && sectionElement.getSharedInfo().getOwner().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getSharedInfo().getOwner().isPlaying().split("-");
                                    sectionElement.getSharedInfo().getOwner().setShortMobile(splits[splits.length - 1]);
                                }
                            } catch (Exception e) {
                            }

                            // Each item starts collapsed, not playing and unmuted, whatever the
                            // JSON holds for those fields.
                            sectionElement.setExpanded(false);
                            sectionElement.setPlaying(false);
                            sectionElement.setMuted(false);

                            itemsSize++;
                            newTabItems.add(sectionElement);


                            // The author display name goes into memberId and then replaces name.
                            // The item is already in newTabItems by this point, and because it is
                            // the same object, that list sees the change.
                            sectionElement.getUser().setMemberId(HomepageUtils.getContactDisplayName(sectionElement.getUser().isPlaying(), sectionElement.getUser().getName()));
                            sectionElement.getUser().setName(sectionElement.getUser().getMemberId());

                            // feedItemMap is keyed by author id on every path. Only the key in
                            // newFeedItemMap depends on the item's ids, and docId wins when both
                            // docId and postId are set.
                            feedItems2.add(sectionElement);
                            if (sectionElement.getDocId() != null && !sectionElement.getDocId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getDocId(), sectionElement);
                            } else if (sectionElement.getPostId() != null && !sectionElement.getPostId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getPostId(), sectionElement);
                            } else {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                            }

                        }

                    }

                } else {
                    // Appending: items are mapped as in the reload branch and added after the rows
                    // already in feedItems2, which this branch does not clear.
                    for (int i = 0; i < elements.length(); i++) {
                        JSONObject singleFeed = (JSONObject) elements.get(i);

                        if (singleFeed != null) {
                            f_2 jsonMapper = new f_2();
                            FeedItem sectionElement = jsonMapper.k(singleFeed.toString(), FeedItem.class);

                            ///*** image height **///


                            sectionElement.setImageWidth(imgWidth);

                            try {
                                // Same height rule as the reload branch; for example, an aspect of
                                // "1:1" with imgWidth 960 gives a height of 960.
                                if (sectionElement.getPostData() != null && sectionElement.getPostData().getAspectRatio() != null && sectionElement.getPostData().getAspectRatio().trim().length() > 0 && sectionElement.getPostData().getAspectRatio().contains(":")) {
                                    String[] parts = sectionElement.getPostData().getAspectRatio().split(":");
                                    float width = Float.parseFloat(parts[0]);
                                    float height = Float.parseFloat(parts[1]);
                                    float ratio = width / height;
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                } else if (sectionElement.getPostData() != null && sectionElement.getPostData().getVideoSource() != null) {
                                    if (sectionElement.getPostData().getMediaType() != null && sectionElement.getPostData().getMediaType().equalsIgnoreCase("video")) {
                                        if (sectionElement.getPostData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        } else {
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        }
                                    } else {
                                        float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                        float ratio2 = imgWidth / ratio;
                                        sectionElement.setImageHeight((int) ratio2);
                                    }
                                } else {
                                    float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                }

                            } catch (Exception e) {
                                sectionElement.setImageHeight(imgWidth);
                            }
                            //*** image height **//

                            //***mylike **//
                            if (singleFeed.optJSONArray("me") != null && singleFeed.optJSONArray("me").length() > 0) {

                                ArrayList<ReviewItem> fillReviewItems = new ArrayList<>();
                                for (int k = 0; k < singleFeed.optJSONArray("me").length(); k++) {

                                    JSONObject singleMyLike = singleFeed.optJSONArray("me").optJSONObject(k);
                                    ReviewItem myLikes = new ReviewItem();
                                    myLikes.setMobile(singleMyLike.optString("mob", ""));
                                    myLikes.setReactionType(singleMyLike.optString("rtyp", "UNLIKE"));
                                    myLikes.setReviewId(singleMyLike.optString("revid"));
                                    myLikes.setEmotion(singleMyLike.optInt("emo", 0));
                                    myLikes.setReview(singleMyLike.optString("review", ""));
                                    myLikes.setAge(singleMyLike.optString("age", ""));
                                    myLikes.setRatings(singleMyLike.optString("ratings", ""));

                                    try {
                                        if (myLikes.getMobile() != null && myLikes.getMobile().contains("-")) {
                                            String[] splits = myLikes.getMobile().split("-");
                                            myLikes.setShortMobile(splits[splits.length - 1]);
                                        } else
                                            myLikes.setShortMobile(myLikes.getMobile());
                                    } catch (Exception e) {
                                        myLikes.setShortMobile(myLikes.getMobile());
                                    }

                                    fillReviewItems.add(myLikes);
                                }
                                sectionElement.setMyReactions(fillReviewItems);
                            }
                            //***mylike end **//

                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singleCommentObj2 = singleFeed.optJSONArray("next").optJSONObject(j);
                                    if (singleCommentObj2 != null && singleCommentObj2.optJSONObject("commenter") != null) {
                                        JSONObject singlecomment = singleCommentObj2.optJSONObject("commenter");
                                        if (singlecomment != null) {
                                            CommentItem commentFillElement = new CommentItem();
                                            // Here a missing commenter "age" defaults to "0"
                                            // rather than "", and each comment is set to not
                                            // editing and not expanded; the reload branch does
                                            // neither.
                                            commentFillElement.setAge(singlecomment.optString("age", "0"));
                                            commentFillElement.setHidden(singlecomment.optInt("hidden", 0));
                                            commentFillElement.setMobile(singlecomment.optString("mob", ""));
                                            commentFillElement.setName(singlecomment.optString("name", ""));
                                            commentFillElement.setPhoto(singlecomment.optString("photo", ""));
                                            commentFillElement.setRatings(singlecomment.optInt("ratings", 0));
                                            commentFillElement.setReviewId(singlecomment.optString("revid"));
                                            commentFillElement.setReactionType(singlecomment.optString("rtyp", ""));
                                            commentFillElement.setReview(singlecomment.optString("review", ""));
                                            commentFillElement.setEditing(false);
                                            commentFillElement.setExpanded(false);

                                            commentFillElement.setDisplayName(HomepageUtils.getContactDisplayName(commentFillElement.getMobile(), commentFillElement.getName()));
                                            commentFillElement.setName(commentFillElement.getDisplayName());

                                            try {
                                                if (commentFillElement.getMobile() != null && commentFillElement.getMobile().contains("-")) {
                                                    String[] splits = commentFillElement.getMobile().split("-");
                                                    commentFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            } catch (Exception e) {
                                                commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            }

                                            sectionElement.addComment(commentFillElement);
                                        }
                                    }
                                }
                            }

                            // As with the reload branch, likers come from a second pass over
                            // "next", independent of the commenter pass.
                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singlereviewObj2 = singleFeed.optJSONArray("next").optJSONObject(j);


                                    if (singlereviewObj2 != null && singlereviewObj2.optJSONObject("liker") != null) {
                                        JSONObject singlereview = singlereviewObj2.optJSONObject("liker");
                                        if (singlereview != null) {
                                            Liker reviewFillElement = new Liker();
                                            reviewFillElement.setAge(singlereview.optString("age", ""));
                                            reviewFillElement.setMobile(singlereview.optString("mob", ""));
                                            reviewFillElement.setName(singlereview.optString("name", ""));
                                            reviewFillElement.setPhoto(singlereview.optString("photo", ""));
                                            reviewFillElement.setRatings(singlereview.optInt("ratings", 0));
                                            reviewFillElement.setReviewId(singlereview.optString("revid"));
                                            reviewFillElement.setReactionType(singlereview.optString("rtyp", ""));
                                            reviewFillElement.setReview(singlereview.optString("review", ""));
                                            reviewFillElement.setEmotion(singlereview.optLong("emo", 0));
                                            reviewFillElement.setDisplayName(HomepageUtils.getContactDisplayName(reviewFillElement.getMobile(), reviewFillElement.getName()));
                                            reviewFillElement.setName(reviewFillElement.getDisplayName());

                                            try {
                                                if (reviewFillElement.getMobile() != null && reviewFillElement.getMobile().contains("-")) {
                                                    String[] splits = reviewFillElement.getMobile().split("-");
                                                    reviewFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            } catch (Exception e) {
                                                reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            }

                                            sectionElement.addLiker(reviewFillElement);
                                        }
                                    }
                                }
                            }

                            //**** shared between user **//

                            if (singleFeed.optJSONObject("shared") != null && singleFeed.optJSONObject("shared").optJSONObject("owner") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other").length() > 0) {
                                SharedInfo sharedInfo = new SharedInfo();
                                // The owner and each "other" entry are read through this element's
                                // own jsonMapper, the same instance that produced the FeedItem.
                                UserReview owner = jsonMapper.k(singleFeed.optJSONObject("shared").optJSONObject("owner").toString(), UserReview.class);

                                owner.setMemberId(HomepageUtils.getContactDisplayName(owner.isPlaying(), owner.getName()));
                                owner.setName(owner.getMemberId());

                                sharedInfo.setOwner(owner);
                                ArrayList<SharedUser> otherUser = new ArrayList<>();


                                for (int j = 0; j < singleFeed.optJSONObject("shared").optJSONArray("other").length(); j++) {
                                    SharedUser sharedUser = jsonMapper.k(singleFeed.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SharedUser.class);
                                    sharedUser.setSelected(false);
                                    sharedUser.setFollowing(false);
                                    sharedUser.setDisplayName(HomepageUtils.getContactDisplayName(sharedUser.getMobile(), sharedUser.getName()));
                                    sharedUser.setName(sharedUser.getDisplayName());
                                    try {

                                        if (sharedUser != null && sharedUser.getMobile() != null && sharedUser.getMobile().contains("-")) {
                                            String[] splits = sharedUser.getMobile().split("-");
                                            sharedUser.setShortMobile(splits[splits.length - 1]);
                                        } else
                                            sharedUser.setShortMobile(sharedUser.getMobile());
                                    } catch (Exception e) {
                                        sharedUser.setShortMobile(sharedUser.getMobile());
                                    }

                                    otherUser.add(sharedUser);
                                }

                                sharedInfo.setOtherUsers(otherUser);
                                sectionElement.setSharedInfo(sharedInfo);


                            }

                            //****shared between end **//

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata");
                                ArrayList<TxnButton2> txnButtonArrayList = new ArrayList<TxnButton2>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    // is_active is compared as a string, but optString converts a
                                    // numeric 1 in the JSON to "1", so that still matches.
                                    if (jsonArray.optJSONObject(k).optString("is_active", "0").equals("1")) {
                                        TxnButton2 txnButton = jsonMapper.k(jsonArray.optJSONObject(k).toString(), TxnButton2.class);
                                        txnButtonArrayList.add(txnButton);
                                    }
                                }
                                sectionElement.getPostData().setTxnButtons(txnButtonArrayList);
                            }

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("city") != null && singleFeed.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("city");
                                ArrayList<String> cityArrayList = new ArrayList<String>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    cityArrayList.add(jsonArray.optString(k));
                                }

                                sectionElement.getPostData().setCities(cityArrayList);
                            }
                            try {
                                if (sectionElement != null && sectionElement.getUser() != null && sectionElement.getUser().isPlaying() != null && sectionElement.getUser().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getUser().isPlaying().split("-");
                                    sectionElement.getUser().setShortMobile(splits[splits.length - 1]);
                                } else
                                    sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            } catch (Exception e) {
                                sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            }
                            try {
                                if (sectionElement != null && sectionElement.getSharedInfo() != null && sectionElement.getSharedInfo().getOwner().isPlaying() != null && sectionElement.getSharedInfo().getOwner().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getSharedInfo().getOwner().isPlaying().split("-");
                                    sectionElement.getSharedInfo().getOwner().setShortMobile(splits[splits.length - 1]);
                                }
                            } catch (Exception e) {
                            }

                            sectionElement.setExpanded(false);
                            sectionElement.setPlaying(false);
                            sectionElement.setMuted(false);

                            itemsSize++;


                            newTabItems.add(sectionElement);

                            sectionElement.getUser().setMemberId(HomepageUtils.getContactDisplayName(sectionElement.getUser().isPlaying(), sectionElement.getUser().getName()));
                            sectionElement.getUser().setName(sectionElement.getUser().getMemberId());

                            feedItems2.add(sectionElement);
                            // Same keying as the reload branch: an appended item whose author
                            // already has an entry in feedItemMap replaces that entry.
                            if (sectionElement.getDocId() != null && !sectionElement.getDocId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getDocId(), sectionElement);
                            } else if (sectionElement.getPostId() != null && !sectionElement.getPostId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getPostId(), sectionElement);
                            } else {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                            }
                        }

                    }

                }

                //*** adwords **//
                JSONObject cards = data.optJSONObject("cards");
                if (cards != null) {
                    if (cards.has("adword_snippet")) {

                        // Adword cards are read only when "adword_snippet" is a JSON array; any
                        // other type is skipped.
                        if (cards.get("adword_snippet") instanceof JSONArray) {
                            if (cards.optJSONArray("adword_snippet") != null) {
                                JSONArray adwordsArray = cards.optJSONArray("adword_snippet");
                                for (int m = 0; m < adwordsArray.length(); m++) {
                                    // Each card is built in its own try, so one bad card is
                                    // skipped without affecting the other cards or the feed items
                                    // already added.
                                    try {
                                        // The card is carried by an otherwise empty FeedItem whose
                                        // carousel section holds the ad.
                                        FeedItem sectionElement = new FeedItem();
                                        JSONObject adwordsObj = adwordsArray.optJSONObject(m);
                                        CarouselSection adSection = new CarouselSection();
                                        // The server's "pos" (default 0) is passed through
                                        // adjustForAds, and startIdx is added, so the card's index
                                        // counts from the start of this page.
                                        int realPos = adwordsObj.optInt("pos", 0);
                                        int ndxDiff = adjustForAds(realPos);
                                        adSection.setPosition(startIdx + ndxDiff);
                                        // The final index is recorded so the ad bookkeeping
                                        // matches where the card is actually inserted.
                                        adPositions.add(adSection.getPosition());

                                        adSection.setName(adwordsObj.optString("name", ""));
                                        adSection.setType(CarouselSection.TYPE_UNKNOWN);

                                        CarouselTab adTab = new CarouselTab();
                                        // The "cards" object is looked up again for each field. If
                                        // a card has none, the first lookup throws and only that
                                        // card is dropped.
                                        adTab.setActionUrl(adwordsObj.optJSONObject("cards").optString("action_url"));
                                        adTab.setApiName(adwordsObj.optJSONObject("cards").optString("apiname"));
                                        adTab.setName(adwordsObj.optJSONObject("cards").optString("name"));
                                        adTab.setTabDisplay(adwordsObj.optJSONObject("cards").optString("tab_display"));
                                        adTab.setEntity(adwordsObj.optJSONObject("cards").optString("entity"));
                                        adTab.setHash(adwordsObj.optJSONObject("cards").optString("hash"));

                                        adSection.setTab(adTab);
                                        sectionElement.setCarouselSection(adSection);
                                        itemsSize = itemsSize + 1;

                                        // Inserted at its computed index, which shifts later rows
                                        // down; an index past the end of feedItems2 throws and
                                        // drops just this card.
                                        feedItems2.add(adSection.getPosition(), sectionElement);
                                    } catch (Exception e) {
                                    }


                                }
                            }
                        }
                    }
                }
                //*** adwords **//


                // Placeholder items for ads; their positions are collected for the ads request
                if (data != null && data.optInt("ads", 0) == 1 && data.optJSONArray("ads_pos") != null && data.optJSONArray("ads_pos").length() > 0) {
                    // Placeholders need "ads" equal to 1 and a non-empty "ads_pos" array; each
                    // entry is a one-based position within this page.
                    JSONArray ads_pos_array = data.optJSONArray("ads_pos");
                    for (int k = 0; k < ads_pos_array.length(); k++) {
                        FeedItem fItem = new FeedItem();
                        fItem.setAd(true);

                        // adPosition is startIdx + pos, while the row is inserted at startIdx +
                        // pos - 1. With startIdx 20 and ads_pos [3, 8], the adPositions are 23 and
                        // 28, the rows go to indexes 22 and 27, and ads_pos becomes "23,28".
                        fItem.setAdPosition(startIdx + ads_pos_array.getInt(k));
                        // The first value is written without a leading comma; whether the string
                        // so far is blank decides that.
                        if (ads_pos.trim().length() == 0)
                            ads_pos = ads_pos + (startIdx + ads_pos_array.getInt(k));
                        else
                            ads_pos = ads_pos + "," + (startIdx + ads_pos_array.getInt(k));
                        itemsSize = itemsSize + 1;
                        // Unlike adword cards, a failing insert here has no local catch, so an
                        // out-of-range position ends the parse through the outer catch.
                        feedItems2.add(startIdx + (ads_pos_array.getInt(k) - 1), fItem);
                    }

                }

                // Set before the adapter exists, so it is already true on the pass that creates
                // the adapter.
                hasLoaded = true;
                // The first page with elements builds the adapter over feedItems2. CITY and AREA
                // come from the fragment arguments, which must be present.
                if (feedContainer.getAdapter() == null) {

                    feedAdapter2 = new FeedAdapter(getActivity(), feedItems2,
                            getArguments().getString("CITY"), getArguments().getString("AREA"), this, this, this, this);

                    // The tab taken from items.get(0) and the container are given to the adapter
                    // before it is attached.
                    feedAdapter2.setTab(items.get(0), feedContainer);

                    feedAdapter2.setLoadMoreEnabled(true);
                    // The adapter also acts as the container's cache manager, and both are set
                    // before setAdapter is called.
                    feedContainer.setCacheManager(feedAdapter2);
                    feedAdapter2.setCallback(this);
                    feedContainer.setAdapter(feedAdapter2);

                } else {
                    // Later pages notify the existing adapter instead of rebuilding it, passing
                    // itemsSize from this call as the count.
                    feedAdapter2.notifyItemRangeChanged(feedAdapter2.getItemCount(), itemsSize);
                    if (reload) {
                        try {
                            // After a reload the list scrolls back to the top; any exception from
                            // the scroll is ignored.
                            feedContainer.smoothScrollToPosition(0);
                        } catch (Exception e) {
                        }
                    }
                }

            } else {
                // An empty page while appending means there is nothing more, so load-more is
                // turned off. An empty reload, or an empty first page, changes nothing. In every
                // empty case the steps below, including visibility and the loading flags, are
                // skipped.
                if (!reload && hasLoaded) {
                    feedAdapter2.setLoadMoreEnabled(false);
                    feedAdapter2.notifyDataSetChanged();
                }
                return;
            }


            // Reached only when the page had elements.
            feedContainer.setVisibility(View.VISIBLE);
            isLoading = false;
            allowScrollLoad = false;

            // fetchAds runs only when the placeholder loop produced at least one position; the URL
            // comes from "ads_url" via optString.
            if (data != null && data.optInt("ads", 0) == 1 && data.optJSONArray("ads_pos") != null && data.optJSONArray("ads_pos").length() > 0 && ads_pos != null && ads_pos.trim().length() > 0) {
                fetchAds(data.optString("ads_url"), ads_pos);
            }

            // Both calls get only this page's map, not the accumulated feedItemMap.
            sendTimelineRequest(newFeedItemMap);
            fetchRatings(newFeedItemMap);

            // Remember the first post's age and id for the new-post counter
            try {
                // With a cursor set and more than one row, the scan starts at index 1 and skips
                // the first row; otherwise it starts at 0. The first row found with a user
                // supplies the age and user id stored in preferences.
                if (feedCursor != null && feedCursor.trim().length() > 0 && feedItems2.size() > 1) {
                    boolean fill = false;
                    int k;
                    for (k = 1; k < feedItems2.size(); k++) {
                        if (feedItems2.get(k) != null && feedItems2.get(k).getUser() != null && feedItems2.get(k).getUser() != null) {
                            fill = true;
                            // Preference keys are built by HomepageUtils.concatStrings from a
                            // fixed prefix and userId, so each userId keeps its own values.
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_AFTER_AGE", userId), feedItems2.get(k).getUser().getAge());
                            break;
                        }
                    }

                    // fill is true only when the loop broke at a matching row, so k still points
                    // at that row. When nothing matched, k equals the list size and the id is not
                    // written.
                    if (fill) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_REMOVIE_IDS", userId), String.valueOf(feedItems2.get(k).getUser().getId()));
                        } catch (Exception e) {
                        }
                    }
                    // The new-post count for this userId is reset to 0 whether or not a row was
                    // found.
                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_POST_COUNT", userId), 0);
                } else {


                    boolean fill1 = false;
                    int k;
                    for (k = 0; k < feedItems2.size(); k++) {
                        if (feedItems2.get(k) != null && feedItems2.get(k).getUser() != null && feedItems2.get(k).getUser() != null) {
                            fill1 = true;
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_AFTER_AGE", userId), feedItems2.get(k).getUser().getAge());
                            break;
                        }
                    }

                    if (fill1) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_REMOVIE_IDS", userId), String.valueOf(feedItems2.get(k).getUser().getId()));
                        } catch (Exception e) {
                        }
                    }
                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_POST_COUNT", userId), 0);
                }

                // System.currentTimeMillis() / 1000 keeps whole seconds, so 12,345 ms would be
                // stored as "12".
                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_AFTER_AGE_USER", userId), String.valueOf(System.currentTimeMillis() / 1000));
            } catch (Exception e) {
            }
        } catch (Exception e) {

            // Any failure not caught above is only printed. The fragment shows no error state, and
            // errorLayout2 stays hidden because it was hidden at the start of the parse.
            e.printStackTrace();
        }
    }


}
