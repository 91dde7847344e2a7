/*
 * Adapts a list of social feed items to a RecyclerView. Position 0 is a fixed header row, each
 * item follows one position after its list index, and an optional loading/retry footer comes after
 * the last item. getItemViewType sorts each item into a numeric view-type code using its owner
 * type, share source, numeric type, media source and gallery or link content; onCreateViewHolder
 * inflates the matching holder class; onBindViewHolder sends each holder to a bind method. Each
 * bind method either shows a sponsored placeholder whose tap goes to the paging listener, or hands
 * the card's sections to the SocialCardBinder singleton. Attach and detach hooks set up and
 * release the embedded player of YouTube video holders.
 */
package com.velrevan.search.social.socialprofile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.tabsearch.feed.TabPageCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves items through getItem for ItemProvider. The adapter passes itself as an argument to
 * several SocialCardBinder calls and to the SocialVideoHolder2 constructor.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, SearchCallback {

    /**
     * Stored by reference, not copied, so changes the owner makes to this list show here once the
     * RecyclerView is told to refresh. Item index is always adapter position minus one, because
     * position 0 is the header row.
     */
    private List<FeedItem> items;
    /**
     * hasMore chooses what the footer shows: true shows the loading layout, false shows the retry
     * layout. showFooter adds the footer row to getItemCount. The defaults are no footer, and a
     * loading footer once one is shown.
     */
    private boolean hasMore = true, showFooter = false;
    /**
     * Passed unchanged into the SocialCardBinder calls. This class never invokes it itself.
     */
    private PlaybackOptionsListener callback;
    private SocialCallback shareCallback;


    /**
     * Maps an owner key string to the first item bound for that owner; later items with the same
     * key never replace it. LinkedHashMap keeps the keys in the order they were first bound.
     */
    private LinkedHashMap<String, FeedItem> itemsByKey = new LinkedHashMap<>();


    /**
     * Receives onRefresh2 when the footer retry text is tapped, and onTabSelected(itemIndex) when
     * a sponsored placeholder is tapped.
     */
    private TabPageCallback pagingListener;
    private Activity activity;
    /**
     * Application display width in pixels, read once in the constructor and passed to binders that
     * size media. A later configuration change is not picked up unless the adapter is rebuilt.
     */
    private int screenWidth;

    /**
     * Passed to the SocialCardBinder calls and to setItem on the two video holder classes.
     */
    private SocialPlayerListener adTracker;



    /**
     * Holder for the position-0 header row inflated from social_empty_item. onBindViewHolder
     * leaves it untouched.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    public void onDataChanged() {

    }

    public void setFeedListener(ProfileData feedListener) {
    }

    /**
     * Holder for the footer row. onBindViewHolder shows exactly one of loadingLayout and
     * retryLayout, depending on hasMore.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        private TextView messageText;
        private RelativeLayout loadingLayout;
        private RelativeLayout retryLayout;

        public FooterHolder(View view) {
            super(view);

            // The text that becomes the retry button; it gets a click listener only while hasMore
            // is false.
            messageText = view.findViewById(R.id.loading_t5);
            retryLayout = view.findViewById(R.id.retry_data_container);
            loadingLayout = view.findViewById(R.id.loading_layout);

        }
    }


    /**
     * Stores the list, the activity and the listeners, then reads the screen width from the
     * application's display metrics. The footer starts hidden; callers turn it on with
     * setShowFooter.
     */
    public FeedAdapter(List<FeedItem> items, LinkedHashMap<String, FeedItem> itemsByKey, Activity activity, ResponseCallback responseCallback, boolean catwise, PlaybackOptionsListener callback, SocialCallback shareCallback, SocialPlayerListener adTracker, TabPageCallback pagingListener2) {
        this.items = items;
        this.activity = activity;
        LayoutInflater.from(activity);
        this.callback = callback;
        this.shareCallback = shareCallback;
        this.adTracker = adTracker;
        this.pagingListener = pagingListener2;

        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        System.currentTimeMillis();
    }

    /**
     * Only stores the flag. The footer rebinds with the new state only after the caller notifies
     * the RecyclerView.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    /**
     * Changes getItemCount by one. As with setHasMore, nothing is notified here, so the caller
     * must tell the RecyclerView that the row was added or removed.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Counts one header row, plus one row per item, plus one footer row when showFooter is set.
     * Example: 5 items with the footer shown gives 7, with positions 1 to 5 for items and 6 for
     * the footer.
     */
    @Override
    public int getItemCount() {
        int count = items.size() + 1;

        if (showFooter) {
            count += 1;
        }

        return count;
    }

    /**
     * ItemProvider entry point. It uses the same adapter-position numbering as findItem, so index
     * 0 is the header and returns null.
     */
    @Override
    @Nullable
    public Object getItem(int index) {
        return findItem(index);
    }

    /**
     * Turns an adapter position into an item, or null for the header, the footer or any
     * out-of-range position. Example with 3 items: position 0 gives null, 1 gives items[0], 3
     * gives items[2] and 4 gives null. An exception from the list also gives null instead of
     * failing.
     */
    public FeedItem findItem(int position) {
        try {
            if (position <= 0 || position > items.size()) {
                return null;
            }

            return items.get(position - 1);
        } catch (Exception ex) {
            return null;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Header and footer come first, so every later branch may index items[position - 1]. The
        // footer check only counts when showFooter is set, since without it getItemCount never
        // reaches items.size() + 1.
        if (position == 0) {
            return 7;
        } else if (showFooter && position > items.size()) {
            return 6;
        }


        // A shared item is recognised when its owner type, trimmed, is exactly "SHARE"
        // (case-sensitive). For shares the layout follows the shared source's type and the item's
        // own numeric type, not the owner.
        if (items.get(position - 1).getOwner().getType() != null && items.get(position - 1).getOwner().getType().trim().length() > 0 && items.get(position - 1).getOwner().getType().trim().equals("SHARE")) {

            // A share whose source is a UPOST gets the same gallery/link test as a direct UPOST
            // below.
            if (items.get(position - 1).getShareInfo().getSource().getType().equalsIgnoreCase("UPOST")) {
                // A non-empty image gallery wins and gives 4. A link card, 10, needs title,
                // subtitle and image URL all non-blank. If any of them is blank the item falls
                // back to 4, so a UPOST never produces another code.
                if (items.get(position - 1).getPageData().getGallery() != null && items.get(position - 1).getPageData().getGallery().getImages() != null && items.get(position - 1).getPageData().getGallery().getImages().size() > 0) {
                    return 4;
                } else if (items.get(position - 1).getPageData().getLink() != null && items.get(position - 1).getPageData().getLink().getTitle() != null && items.get(position - 1).getPageData().getLink().getTitle().trim().length() > 0 && items.get(position - 1).getPageData().getLink().getSubtitle() != null && items.get(position - 1).getPageData().getLink().getSubtitle().trim().length() > 0 && items.get(position - 1).getPageData().getLink().getImageUrl() != null && items.get(position - 1).getPageData().getLink().getImageUrl().trim().length() > 0) {
                    return 10;
                } else {
                    return 4;
                }
            } else if (Integer.parseInt(items.get(position - 1).getType()) == 3) {
                // For numeric type 3, a page with media type "video" gets 3 when its source is
                // "jd" (ignoring case) and 8 when it is "youtube". Any other page, including a
                // missing page or media type, becomes the plain card, 9.
                if (items.get(position - 1).getPageData() != null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getSource().equalsIgnoreCase("jd")) {
                    return 3;
                } else if (items.get(position - 1).getPageData() != null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getSource().equalsIgnoreCase("youtube")) {
                    return 8;
                } else {
                    return 9;
                }
            } else if (Integer.parseInt(items.get(position - 1).getType()) == 0) {
                // For a shared type-0 item, a share source of "POST" picks the layout by docId: a
                // non-blank docId gives 0 (the business card with detail link), a blank one gives
                // 11. Other share sources always give 0.
                if (items.get(position - 1).getShareInfo().getSource().getType().equalsIgnoreCase("POST")) {
                    if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                        return 0;
                    } else {
                        return 11;
                    }
                } else {
                    return 0;
                }
            } else {
                // Any other numeric type is passed through as the view type, so it must be a code
                // onCreateViewHolder handles, or that method throws RuntimeException. A type
                // string that is not a number makes Integer.parseInt throw NumberFormatException
                // here.
                return Integer.parseInt(items.get(position - 1).getType());
            }
        } else if ("UPOST".equalsIgnoreCase(items.get(position - 1).getOwner().getType())) {
            // Non-shared items whose owner type is "UPOST" (compared ignoring case, without
            // trimming) use the same gallery-first, link-second rule, with 4 as the fallback.
            if (items.get(position - 1).getPageData().getGallery() != null && items.get(position - 1).getPageData().getGallery().getImages() != null && items.get(position - 1).getPageData().getGallery().getImages().size() > 0) {
                return 4;
            } else if (items.get(position - 1).getPageData().getLink() != null && items.get(position - 1).getPageData().getLink().getTitle() != null && items.get(position - 1).getPageData().getLink().getTitle().trim().length() > 0 && items.get(position - 1).getPageData().getLink().getSubtitle() != null && items.get(position - 1).getPageData().getLink().getSubtitle().trim().length() > 0 && items.get(position - 1).getPageData().getLink().getImageUrl() != null && items.get(position - 1).getPageData().getLink().getImageUrl().trim().length() > 0) {
                return 10;
            } else {
                return 4;
            }
        } else if (Integer.parseInt(items.get(position - 1).getType()) == 3) {
            // Same video-source split as for shares: "jd" video gives 3, "youtube" video gives 8,
            // everything else gives 9.
            if (items.get(position - 1).getPageData() != null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getSource().equalsIgnoreCase("jd")) {
                return 3;
            } else if (items.get(position - 1).getPageData() != null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getSource().equalsIgnoreCase("youtube")) {
                return 8;
            } else {
                return 9;
            }
        } else if (Integer.parseInt(items.get(position - 1).getType()) == 0) {
            // At this point the owner type is neither SHARE nor UPOST. Only an owner type of
            // "POST" brings in the docId check (0 with a docId, 11 without), and any other owner
            // gives 0.
            if ("POST".equalsIgnoreCase(items.get(position - 1).getOwner().getType())) {
                if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                    return 0;
                } else {
                    return 11;
                }
            } else {
                return 0;
            }
        } else {
            // Passes through any other numeric type; in practice this is how codes 1 (question
            // card) and 2 (poll card) are reached.
            return Integer.parseInt(items.get(position - 1).getType());
        }
    }

    /**
     * Dispatches on the holder's runtime class, not on the view type. Header and footer are
     * handled first, then the item's timeline JSON is parsed once and shared by every bind method
     * and click listener built here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        int actualPosition = position;
        // The header row has no data to bind.
        if (holder instanceof ProgressHolder) {
        } else if (holder instanceof FooterHolder) {
            try {
                // While more pages may load, the footer shows the loading layout and the retry
                // text gets no click action. When hasMore is false the retry layout shows, and
                // tapping the text asks the paging listener to reload. Any exception while binding
                // the footer is swallowed.
                if (hasMore) {
                    // loading view show
                    ((FooterHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((FooterHolder) holder).retryLayout.setVisibility(View.GONE);
                    ((FooterHolder) holder).messageText.setOnClickListener(null);

                } else {
                    ((FooterHolder) holder).loadingLayout.setVisibility(View.GONE);
                    ((FooterHolder) holder).retryLayout.setVisibility(View.VISIBLE);

                    ((FooterHolder) holder).messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pagingListener.onRefresh2();
                        }
                    });
                }
            } catch (Exception e) {

            }
        } else {
            // The item index is the position minus one because of the header. For example,
            // position 4 binds items[3].
            final FeedItem item = items.get(actualPosition - 1);

            // Defaults to an empty object with blank ids. If the timeline string is missing, blank
            // or not valid JSON, the constructor throws before the assignment, so the empty object
            // and empty ids stay in place and binding carries on.
            JSONObject timelineData = new JSONObject();
            String catId = "", ncatId = "";
            if (item != null) {
                try {
                    if (item.getTimelineData() != null && item.getTimelineData().trim().length() > 0) {
                        timelineData = new JSONObject(item.getTimelineData());
                        catId = timelineData.optString("catId");
                        // The keys differ in case: "catId" versus "ncatid", exactly as read here.
                        ncatId = timelineData.optString("ncatid");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // These two holder kinds are bound before any click listener is built, and their items
            // are never added to itemsByKey.
            if (holder instanceof HeaderCardHolder) {
                bindHeaderHolder((HeaderCardHolder) holder, timelineData, actualPosition - 1, item);

            } else if (holder instanceof SocialFeedViewHolder) {
                bindUpostMediaHolder((SocialFeedViewHolder) holder, timelineData, actualPosition - 1, item);

            } else {
                // Tap on a business card. It reads the item's timeline JSON again at click time
                // and opens a catalogue screen for B2B entries, or a detail search-tag page
                // otherwise.
                View.OnClickListener openDetailListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Uses whichever activity is resumed when the tap happens, and does
                        // nothing if none is resumed or it is finishing. This local variable hides
                        // the adapter's activity field for the rest of this method.
                        Activity activity = VectorApp.getInstance().getResumedActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        JSONObject json = new JSONObject();
                        try {
                            if (item.getTimelineData() != null) {
                                JSONObject timelineData = new JSONObject(item.getTimelineData());
                                // "b2b" defaults to "0" when missing, so only an explicit "1"
                                // opens the catalogue fragment. The catalogue bundle carries the
                                // docid, name, image, area, rating and totalRating strings.
                                if (timelineData.optString("b2b", "0").equalsIgnoreCase("1")) {
                                    CatalogueFragment fragment = new CatalogueFragment();
                                    fragment.setFilterHandler(null);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("docid", item.getDocId());
                                    bundle.putString("name", item.getBusinessName());
                                    bundle.putString("image", HomepageHelper.getCatalogueImageUrl(timelineData));
                                    bundle.putString("area", timelineData.optString("area", ""));
                                    bundle.putString("rating", timelineData.optString("comprating", ""));
                                    bundle.putString("totalRating", timelineData.optString("totalReviews", ""));
                                    // The catalogue path opens from the adapter's own activity,
                                    // whereas the detail path below uses the resumed activity
                                    // found above.
                                    VectorApp.getInstance().openFragmentActivity(FeedAdapter.this.activity, fragment, bundle, "catalogue_frg", new JSONObject());
                                } else {
                                    // The detail request carries the business name under the home
                                    // screen's value key, the docId as id, the area from
                                    // "NewAddress" and a catalogue image URL, and is sent with a
                                    // "detail" header type.
                                    json.put(HomeActivity.ValueKey, item.getBusinessName());
                                    json.put("id", item.getDocId());
                                    json.put("AREA", timelineData.optString("NewAddress", ""));
                                    json.put("IMAGE", HomepageHelper.getCatalogueImageUrl(timelineData));
                                    JSONObject headersJson = new JSONObject();
                                    headersJson.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(json, headersJson, activity);
                                }
                            } else {
                                // Without timeline data, the same detail request is sent with an
                                // empty AREA and IMAGE.
                                json.put(HomeActivity.ValueKey, item.getBusinessName());
                                json.put("id", item.getDocId());
                                json.put("AREA", "");
                                json.put("IMAGE", "");
                                JSONObject headersJson = new JSONObject();
                                headersJson.put("header_type", "detail");

                                HomepageHelper.launchSearchTag(json, headersJson, activity);
                            }
                        } catch (Exception e) {

                        }
                    }
                };


                // Tap on a poll card's call action. It builds a product-info request from the
                // timeline JSON and opens it from the adapter's activity field.
                View.OnClickListener callListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        JSONObject json = new JSONObject();
                        try {
                            String timelineDatas = item.getTimelineData();

                            // A null timeline string throws inside the try block and is only
                            // logged, and a blank one does nothing, so the tap has no effect in
                            // either case.
                            if (timelineDatas.trim().length() > 0) {
                                JSONObject jsonObject = new JSONObject(timelineDatas);
                                json.put("asflg", 1);
                                json.put("enflg", 1);
                                // The flags asflg and enflg are both set to 1, and the same
                                // timeline "id" value fills both enid and id.
                                json.put("enid", jsonObject.optString("id"));

                                json.put("id", jsonObject.optString("id"));
                                json.put("value", item.getBusinessName());
                                // The area name comes from shared preferences under
                                // "jd_running_area", not from the item.
                                json.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                                HomepageHelper.openProductInfo(json, "productInfo", activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public View.OnClickListener withKey(String key) {
                        return this;
                    }
                }.withKey(ncatId);

                // Tap on a question card's category. It opens a category result page using the
                // catId and nid from the timeline JSON, together with the city and area stored in
                // shared preferences.
                View.OnClickListener categoryListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        JSONObject json = new JSONObject();
                        try {
                            // A null timeline string throws here, and a blank one is skipped;
                            // either way the tap does nothing, because exceptions are swallowed.
                            if (item.getTimelineData().trim().length() > 0) {
                                json = new JSONObject(item.getTimelineData());
                                HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", item.getBusinessName(), json.optString("catId"), json.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                            }
                        } catch (Exception e) {

                        }
                    }

                    public View.OnClickListener withKey(String key) {
                        return this;
                    }
                }.withKey(catId);


                // The first item seen for an owner key stays in the map, so rebinding or scrolling
                // back never replaces it. The owner key is converted with toString, so keys are
                // compared as strings.
                if (!itemsByKey.containsKey(item.getOwner().getOwnerKey().toString())) {
                    itemsByKey.put(item.getOwner().getOwnerKey().toString(), item);
                }

                // Each holder class has its own bind method. The last argument given to
                // bindPostView in each of them matches the view-type code that produced that
                // holder.
                if (holder instanceof SocialResultViewHolder) {
                    bindLinkHolder((SocialResultViewHolder) holder, timelineData, actualPosition - 1, item.getBusinessName(), openDetailListener, item, item.getDocId());

                } else if (holder instanceof SocialImageViewHolder) {
                    bindTagHolder((SocialImageViewHolder) holder, timelineData, actualPosition - 1, item.getBusinessName(), openDetailListener, item, item.getDocId());

                } else if (holder instanceof MapCardHolder) {
                    bindQuestionHolder((MapCardHolder) holder, timelineData, actualPosition - 1, item.getPageData().getCategory(), item.getBusinessName(), categoryListener, item);

                } else if (holder instanceof CallCardHolder) {
                    bindPollHolder((CallCardHolder) holder, timelineData, actualPosition - 1, item.getPageData().getCategory(), item.getBusinessName(), callListener, item);
                } else if (holder instanceof SocialVideoHolder) {
                    // The jd-video card is bound in two steps. bindTextHolder fills the sections,
                    // then setItem gives the holder its item index, the item and the ad tracker.
                    bindTextHolder(item, (SocialVideoHolder) holder, actualPosition - 1, timelineData);
                    ((SocialVideoHolder) holder).setItem(actualPosition - 1, item, adTracker);

                } else if (holder instanceof TextureVideoViewHolder) {
                    bindPlainHolder(item, (TextureVideoViewHolder) holder, actualPosition - 1, timelineData);
                } else if (holder instanceof SocialVideoHolder2) {
                    bindMediaHolder(item, (SocialVideoHolder2) holder, actualPosition - 1, timelineData);
                    ((SocialVideoHolder2) holder).setItem(actualPosition - 1, item, adTracker);
                } else if (holder instanceof YoutubeViewHolder) {
                    bindImageHolder(item, (YoutubeViewHolder) holder, actualPosition - 1, timelineData);
                } else if (holder instanceof VideoProgressViewHolder) {
                    bindVideoCardHolder(item, (VideoProgressViewHolder) holder, actualPosition - 1, timelineData);

                }

            }
        }
    }

    /**
     * Binds a TextureVideoViewHolder: video, title/actions, commenter and ad sections, called in
     * that order on the shared SocialCardBinder.
     */
    private void bindPlainHolder(FeedItem item, TextureVideoViewHolder holder, final int position, JSONObject timelineData) {
        // Same pattern in every bind method: a sponsored item only shows its placeholder, and a
        // tap on clickTarget sends the item index (adapter position minus one) to onTabSelected.
        // Example: a sponsored item at adapter position 3 calls onTabSelected(2).
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // rootView is hidden before the sections are bound and hidden again after the title
            // section, so it is gone when the commenter and ad sections run.
            holder.rootView.setVisibility(View.GONE);

            /*Video Section*/
            SocialCardBinder.getInstance().bindVideoFeedItem(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false);

            /*Title Section*/
            SocialCardBinder.getInstance().bindCardWithActions(activity, holder, item, position, callback, shareCallback, adTracker, false, true, false);

            /*just bottom section*/

            holder.rootView.setVisibility(View.GONE);
            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);

            /*Ad Section*/
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false, false, this);
        }
    }

    /**
     * Binds the jd-video card (view type 3): headline, topic tags, title/actions, commenter and ad
     * sections.
     */
    private void bindTextHolder(FeedItem item, SocialVideoHolder holder, final int position, JSONObject timelineData) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {

            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.GONE);

        /*Header Section*/
            holder.rootView.setVisibility(View.GONE);

        /*Title Section*/
            if (item.getHeadline() != null && item.getHeadline().trim().length() > 0) {
                // The headline shows only when it is non-blank after trimming; otherwise the view
                // is hidden, so a recycled holder does not keep the previous item's headline.
                holder.headlineText.setText(item.getHeadline());
                holder.headlineText.setVisibility(View.VISIBLE);
            } else {
                holder.headlineText.setVisibility(View.GONE);
            }
            SocialCardBinder.getInstance().bindTopicTags(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false);
            SocialCardBinder.getInstance().bindCardWithActions(activity, holder, item, position, callback, shareCallback, adTracker, false, true, false);

        /*just bottom section*/

            holder.rootView.setVisibility(View.GONE);

        /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);
        /*Ad Section*/
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false, false, this);
        }
    }

    /**
     * Binds the UPOST card (view type 4): commenter row, post body and an image grid.
     */
    private void bindHeaderHolder(HeaderCardHolder holder, JSONObject timelineData, final int position, FeedItem item) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);
            // The post view gets an empty business name, and 4, the code of this holder's view
            // type.
            SocialCardBinder.getInstance().bindPostView(activity, holder, item, position, callback, shareCallback, timelineData, "", adTracker, false, 4, this);
            SocialCardBinder.getInstance().bindImageGrid(activity, holder, item, position, callback, shareCallback);
        }
    }


    /**
     * Binds the plain card (view type 9). It has the same sections as the other media cards, plus
     * an optional action button wired from the page's ad link.
     */
    private void bindVideoCardHolder(FeedItem item, VideoProgressViewHolder holder, final int position, JSONObject timelineData) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindFeedItem(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false);

            SocialCardBinder.getInstance().bindCardWithActions(activity, holder, item, position, callback, shareCallback, adTracker, false, true, false);

            /*just bottom section*/

            holder.rootView.setVisibility(View.GONE);

            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);

            /*Ad Section*/
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false, false, this);
            try {

                // The action layout shows only when the page has a non-blank ad link; otherwise it
                // is hidden, so a recycled holder does not keep a stale button. A null page data
                // throws here and is swallowed, leaving the button as it was.
                if (item.getPageData().getAdLink() != null && item.getPageData().getAdLink().trim().length() > 0) {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Chooses the tap target in order: a COMPANY page with a non-blank
                                // id opens its detail page, otherwise a non-blank url is opened,
                                // otherwise a non-blank alternate url. Each path first records the
                                // sponsored banner.
                                if (item.getPageData().getKind() != null && item.getPageData().getKind().equalsIgnoreCase("COMPANY") && item.getPageData().getId() != null && item.getPageData().getId().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);

                                    // The company page opens from the activity resumed at tap time
                                    // and is skipped when none is resumed or it is finishing.
                                    Activity activity = VectorApp.getInstance().getResumedActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put(HomeActivity.ValueKey, item.getPageData().getName());
                                            json.put("id", item.getPageData().getId());
                                            JSONObject headersJson = new JSONObject();
                                            headersJson.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(json, headersJson, activity);
                                        } catch (Exception e) {

                                        }
                                    }

                                } else if (item.getPageData().getUrl() != null && item.getPageData().getUrl().trim().length() > 0) {
                                    // The url path uses the adapter's activity field, because no
                                    // local variable hides it in this branch.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);

                                    try {
                                        // A link type of exactly "2" opens the url as a shareable
                                        // link; any other or missing type opens it as a web url.
                                        if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getUrl(), item, item.getShareUrl());
                                        } else
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getUrl(), item, item.getShareUrl());
                                    } catch (Exception ex) {
                                        // If opening the web url throws, the same url is retried
                                        // as a shareable link.
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getUrl(), item, item.getShareUrl());
                                    }

                                    try {
                                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                                        hashMap.put("pages", "Social_Redirection");
                                        // Each url redirect logs a "Social_Redirection" analytics
                                        // event with pages set to "Social_Redirection"; a failure
                                        // to log is ignored.
                                        VectorApp.getInstance().logAnalyticsEvent(activity, hashMap, "Social_Redirection");
                                    } catch (Exception e) {

                                    }
                                } else if (item.getPageData().getAltUrl() != null && item.getPageData().getAltUrl().trim().length() > 0) {
                                    // Same open-and-fallback sequence as the url branch, used only
                                    // when the url is blank or missing.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getAltUrl(), item, item.getShareUrl());
                                        } else
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getAltUrl(), item, item.getShareUrl());
                                    } catch (Exception ex) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getAltUrl(), item, item.getShareUrl());
                                    }
                                    try {
                                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                                        hashMap.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, hashMap, "Social_Redirection");
                                    } catch (Exception e) {

                                    }
                                }
                                //ad
                                if (item.getPageData().getAdTag() != null && item.getPageData().getAdTag().trim().length() > 0) {
                                    // Runs after whichever branch was taken, even when none
                                    // matched. A non-blank ad tag records an "ad" event with the
                                    // page's ad id.
                                    AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getAdId());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    holder.actionLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


        }
    }


    /**
     * Binds the UPOST link entry card (view type 10): commenter row, post body with code 10, and a
     * single-image card.
     */
    private void bindUpostMediaHolder(SocialFeedViewHolder holder, JSONObject timelineData, final int position, FeedItem item) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);


            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);
            SocialCardBinder.getInstance().bindPostView(activity, holder, item, position, callback, shareCallback, timelineData, "", adTracker, false, 10, this);
            SocialCardBinder.getInstance().bindSingleImageCard(activity, holder, item, position, callback, shareCallback);
        }
    }

    /**
     * Binds the YouTube video card (view type 8): the topic and sponsored row, then title/actions,
     * commenter and ad sections. The caller then hands the holder its item through setItem.
     */
    private void bindMediaHolder(FeedItem item, SocialVideoHolder2 holder, final int position, JSONObject timelineData) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false);
            /*Title Section*/
            SocialCardBinder.getInstance().bindCardWithActions(activity, holder, item, position, callback, shareCallback, adTracker, false, true, false);

            /*just bottom section*/

            holder.rootView.setVisibility(View.GONE);


            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);

            /*Ad Section*/
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false, false, this);

        }
    }

    /**
     * Binds a YoutubeViewHolder with the same sections as bindMediaHolder. The player itself is
     * set up when the view is attached to the window.
     */
    private void bindImageHolder(FeedItem item, YoutubeViewHolder holder, final int position, JSONObject timelineData) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false);
            /*Title Section*/
            SocialCardBinder.getInstance().bindCardWithActions(activity, holder, item, position, callback, shareCallback, adTracker, false, true, false);

            holder.rootView.setVisibility(View.GONE);

            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);

            /*Ad Section*/
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, callback, shareCallback, screenWidth, adTracker, false, false, this);
        }
    }


    /**
     * Binds the business post card (view type 0). It shows the thumbnail frame and adds an item
     * view that uses the business name, docId and detail listener.
     */
    private void bindLinkHolder(SocialResultViewHolder holder, JSONObject timelineData, final int position, String bizName, View.OnClickListener detailListener, FeedItem item, String docId) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.thumbFrame.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);


            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);
            SocialCardBinder.getInstance().bindPostView(activity, holder, item, position, callback, shareCallback, timelineData, bizName, adTracker, false, 0, this);

            SocialCardBinder.getInstance().bindItemView(activity, holder, item, position, callback, shareCallback, timelineData, bizName, docId, detailListener, adTracker);
        }


    }

    /**
     * Binds the post entry card (view type 11): commenter row, post body with code 11, and a video
     * thumbnail section.
     */
    private void bindTagHolder(SocialImageViewHolder holder, JSONObject timelineData, final int position, String bizName, View.OnClickListener detailListener, FeedItem item, String docId) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);

            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);


            SocialCardBinder.getInstance().bindPostView(activity, holder, item, position, callback, shareCallback, timelineData, bizName, adTracker, false, 11, this);

            SocialCardBinder.getInstance().bindVideoThumbnail(activity, holder, item, position, callback, shareCallback, timelineData, bizName, adTracker);
        }


    }


    /**
     * Binds the question card (view type 1). The subtitle is shown and a rating row is wired to
     * the category listener. The category argument is taken from the item's page data.
     */
    private void bindQuestionHolder(MapCardHolder holder, JSONObject timelineData, final int position, String category, String bizName, View.OnClickListener categoryListener, FeedItem item) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);


            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);
            SocialCardBinder.getInstance().bindPostView(activity, holder, item, position, callback, shareCallback, timelineData, bizName, adTracker, false, 1, this);
            SocialCardBinder.getInstance().bindRatingRow(activity, holder, item, position, callback, shareCallback, timelineData, bizName, categoryListener);
        }
    }

    /**
     * Binds the poll card (view type 2). The call layout is shown and a product card is wired to
     * the call listener.
     */
    private void bindPollHolder(CallCardHolder holder, JSONObject timelineData, final int position, String category, String bizName, View.OnClickListener callListener, FeedItem item) {
        if (item.isSponsored()) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pagingListener.onTabSelected(position);
                }
            });
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.callLayout.setVisibility(View.VISIBLE);

            holder.rootView.setVisibility(View.GONE);


            /*Commentor Section*/
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, callback, shareCallback, timelineData, adTracker, false, this);
            SocialCardBinder.getInstance().bindPostView(activity, holder, item, position, callback, shareCallback, timelineData, bizName, adTracker, false, 2, this);
            SocialCardBinder.getInstance().bindProductCard(activity, holder, item, position, callback, shareCallback, timelineData, bizName, callListener);
        }
    }

    /**
     * Inflates one layout per view-type code, with attachToRoot false because the RecyclerView
     * attaches rows itself. The code-to-holder pairs must match the holder classes
     * onBindViewHolder tests.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;

        // Codes: 0 post, 1 question, 2 poll, 3 jd video, 8 youtube video, 9 plain card, 4 UPOST,
        // 10 UPOST entry, 6 footer, 7 header, 11 post entry.
        switch (viewType) {
            case 0:
                //post
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_result_profile_item, viewGroup, false);
                return new SocialResultViewHolder(view);

            case 1:
                //question
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_profile_question_layout, viewGroup, false);
                return new MapCardHolder(view);

            case 2:
                //poll
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_result_profile_item2, viewGroup, false);
                return new CallCardHolder(view);

            case 3:
                //jd.video
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_feed_video_card, viewGroup, false);
                return new SocialVideoHolder(view, activity);

            case 8:
                //youtube
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_feed_video_card2, viewGroup, false);
                return new SocialVideoHolder2(view, this, activity);

            case 9:
                //text
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_feed_text_card_layout, viewGroup, false);
                return new VideoProgressViewHolder(view);

            case 4:
                //upost
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_feed_header_layout, viewGroup, false);
                return new HeaderCardHolder(view);

            case 10:
                //upost entry
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_entry_card_layout, viewGroup, false);
                return new SocialFeedViewHolder(view);


            case 6:
                //loader
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_footer_item_layout, viewGroup, false);
                return new FooterHolder(view);

            case 7:
                //header
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_empty_item, viewGroup, false);
                return new ProgressHolder(view);

            case 11:
                //post entry
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_result_profile_item1, viewGroup, false);
                return new SocialImageViewHolder(view);

            default:
                // Any code not listed, such as a numeric item type passed through by
                // getItemViewType, ends up here and throws.
                throw new RuntimeException();
        }
    }

    /**
     * For a YouTube holder whose item is a YouTube video, tags the player with TYPE_TWO and binds
     * the banner-or-video view into the holder's player layout and container each time the row
     * comes on screen.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof YoutubeViewHolder) {
            int position = holder.getAdapterPosition() - 1;
            FeedItem item = items.get(position);
            if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video") && item.getPageData().getSource().equalsIgnoreCase("youtube")) {

                ((YoutubeViewHolder) holder).youtubePlayer.setTag(SocialCardBinder.TYPE_TWO);
                // The item index here is the adapter position minus one, the same numbering the
                // bind methods use.
                SocialCardBinder.getInstance().bindBannerOrVideo(activity, ((YoutubeViewHolder) holder).playerLayout, ((YoutubeViewHolder) holder).container, item, position, callback, shareCallback, screenWidth, adTracker, false);


            }
        }
    }

    /**
     * The reverse of onViewAttachedToWindow: a YouTube video holder leaving the screen has its
     * player tagged TYPE_ONE and then released.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof YoutubeViewHolder) {
            int position = holder.getAdapterPosition() - 1;
            // getAdapterPosition gives -1 for a holder no longer in the adapter, which makes the
            // index -2. The range check skips that case and any index past the list.
            if (position >= 0 && position < items.size()) {
                FeedItem item = items.get(position);
                if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video") && item.getPageData().getSource().equalsIgnoreCase("youtube")) {

                    ((YoutubeViewHolder) holder).youtubePlayer.setTag(SocialCardBinder.TYPE_ONE);
                    ((YoutubeViewHolder) holder).youtubePlayer.release();

                }
            }
        }
    }


}
