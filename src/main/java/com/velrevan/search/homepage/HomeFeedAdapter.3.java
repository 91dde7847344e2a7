package com.velrevan.search.homepage;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.justdialcarousel.CarouselColumn;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.model.FeedItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import k.e.d.f;
import org.json.JSONObject;

/**
 * Adapter for the homepage feed. Each card binder shows one of two states: a removed placeholder
 * whose single action is routed to HomeActivity, or full content filled by SocialCardBinder.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {
    /**
     * Section data. The section at index i is shown at adapter row i + 1, as the refresh calls in
     * applyResponse and addVideoItem assume.
     */
    private ArrayList<HomepageSection> items = new ArrayList<>();
    private SocialCallback cardHelper;
    private int viewMode;
    private Refreshable itemBinder;
    /**
     * Passed unchanged to the video binders in bindSpotlightCard and bindBannerCard.
     */
    private int carouselState;
    private Activity activity;
    private SocialPlayerListener actionHelper;
    /**
     * Holds the card width in pixels last computed by addVideoItem.
     */
    private int selectedIndex;
    List<List<HomeTile>> itemGroups;
    private String city;
    private PlaybackOptionsListener cardHelper2;

    /**
     * Binds a SocialResultViewHolder. A removed item shows only the placeholder layout with a
     * message and one action. Otherwise the content layout is shown and filled through
     * SocialCardBinder. index must be a valid position in items, because the section label is read
     * from it.
     */
    private void bindHeaderCard(final SocialResultViewHolder header, JSONObject adObject, final int index, String layoutType, View.OnClickListener videoListener, FeedItem item, String page) {

        if (item.isRemoved()) {
            header.removedLayout.setVisibility(View.VISIBLE);
            header.contentLayout.setVisibility(View.GONE);
            // On list pages the placeholder names the author, and its action calls
            // setControlsVisible(index, false, -1). On other page types the action reloads the
            // item instead. The two branches use different message and colour resources.
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                // For a shared post, the action must equal "SHARE" exactly after trimming
                // (case-sensitive). The name then comes from the shared content's post, so
                // getSharedContent() must be non-null in that case.
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    header.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    header.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getPost().getAuthorName());
                }
                header.removedAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                header.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                header.removedAction.setOnClickListener(new View.OnClickListener() {

                    // index is captured at bind time. After inserts or removals the holder must be
                    // rebound, or this click acts on the old position. The cast requires the
                    // adapter to be hosted by a HomeActivity.
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                header.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                header.removedAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                header.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                header.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                    }
                });
            }
        } else {
            header.removedLayout.setVisibility(View.GONE);
            header.contentLayout.setVisibility(View.VISIBLE);
            header.footerLayout.setVisibility(View.VISIBLE);
            // A null or blank label hides the title and its divider together. Both are set on
            // every bind because holders are recycled and may still show a previous section's
            // title.
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                header.sectionTitle.setText(items.get(index).getLabel());
                header.sectionTitle.setVisibility(View.VISIBLE);
                header.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                header.sectionTitle.setVisibility(View.GONE);
                header.sectionTitleDivider.setVisibility(View.GONE);
            }

            // Hidden on every content bind so a recycled holder never carries it over.
            header.headerLayout.setVisibility(View.GONE);

            // Every card binder runs the same sequence: header, then actions, then the
            // type-specific content.
            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardHeader(this.activity, header, item, index, this.cardHelper2, this.cardHelper, adObject, this.actionHelper, this);
            // The integer passed to bindCardActions differs by binder: 0 here, 11 for listing, 1
            // for map and 2 for call cards. Keep each value paired with its card kind.
            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardActions(this.activity, header, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, this.actionHelper,false,false,false, 0,this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindResultContent(this.activity, header, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, page, videoListener, this.actionHelper);

        }
    }

    /**
     * Binds a SocialImageViewHolder with the same removed/content split. Unlike the other card
     * binders, it leaves footerLayout as it is.
     */
    private void bindListingCard(final SocialImageViewHolder social, JSONObject adObject, final int index, String layoutType, View.OnClickListener videoListener, FeedItem item, String page) {

        if (item.isRemoved()) {
            social.removedLayout.setVisibility(View.VISIBLE);
            social.contentLayout.setVisibility(View.GONE);
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    social.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    social.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getPost().getAuthorName());
                }
                social.removedAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                social.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                social.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Only the listing binder guards its clicks. Any exception here, including
                        // a failed cast to HomeActivity, is swallowed and the click does nothing.
                        try {
                            ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {

                social.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                social.removedAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                social.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                social.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        try {
                            ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            social.removedLayout.setVisibility(View.GONE);
            social.contentLayout.setVisibility(View.VISIBLE);
            social.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                social.sectionTitle.setText(items.get(index).getLabel());
                social.sectionTitle.setVisibility(View.VISIBLE);
                social.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                social.sectionTitle.setVisibility(View.GONE);
                social.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardHeader(this.activity, social, item, index, this.cardHelper2, this.cardHelper, adObject, this.actionHelper, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardActions(this.activity, social, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, this.actionHelper,false,false,false, 11,this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindImageContent(this.activity, social, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, this.actionHelper);
        }
    }

    /**
     * Binds a MapCardHolder with the same removed/content split as bindHeaderCard. feedTitle is
     * passed as the layout type to bindCardActions and bindMapContent, and feedID is not read.
     */
    private void bindVideoCard(final MapCardHolder map, JSONObject adObject, final int index, String feedID, String feedTitle, View.OnClickListener videoListener, FeedItem item) {
        if (item.isRemoved()) {
            map.removedLayout.setVisibility(View.VISIBLE);
            map.contentLayout.setVisibility(View.GONE);
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    map.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    map.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getPost().getAuthorName());
                }
                map.removedAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                map.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                map.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                map.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                map.removedAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                map.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                map.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                    }
                });
            }
        } else {
            map.removedLayout.setVisibility(View.GONE);
            map.contentLayout.setVisibility(View.VISIBLE);
            map.footerLayout.setVisibility(View.VISIBLE);
            map.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                map.sectionTitle.setText(items.get(index).getLabel());
                map.sectionTitle.setVisibility(View.VISIBLE);
                map.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                map.sectionTitle.setVisibility(View.GONE);
                map.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardHeader(activity, map, item, index, this.cardHelper2, this.cardHelper, adObject, actionHelper, this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardActions(activity, map, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, actionHelper ,false,false,false ,1,this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindMapContent(activity, map, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, videoListener);
        }
    }

    /**
     * Same structure for a CallCardHolder. feedTitle again serves as the layout type for the
     * actions and content binders.
     */
    private void bindAdCard(final CallCardHolder call, JSONObject adObject, final int index, String feedID, String feedTitle, View.OnClickListener videoListener, FeedItem item) {
        if (item.isRemoved()) {
            call.removedLayout.setVisibility(View.VISIBLE);
            call.contentLayout.setVisibility(View.GONE);
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    call.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    call.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getPost().getAuthorName());
                }
                call.removedAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                call.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                call.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                call.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                call.removedAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                call.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                call.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                    }
                });
            }
        } else {
            call.removedLayout.setVisibility(View.GONE);
            call.contentLayout.setVisibility(View.VISIBLE);
            call.footerLayout.setVisibility(View.VISIBLE);
            call.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                call.sectionTitle.setText(items.get(index).getLabel());
                call.sectionTitle.setVisibility(View.VISIBLE);
                call.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                call.sectionTitle.setVisibility(View.GONE);
                call.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardHeader(activity, call, item, index, this.cardHelper2, this.cardHelper, adObject, actionHelper, this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardActions(activity, call, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, actionHelper,false,false,false, 2,this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindCallContent(activity, call, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, videoListener);
        }
    }

    /**
     * Applies a carousel response to the section at position. A null response is ignored, and any
     * parsing failure leaves the section unchanged. index and localeCity are only forwarded.
     */
    private void applyResponse(final JSONObject response, int index, String localeCity, final int position) {
        if (response != null) {
            try {
                // Carousels of type "post" (in any case) hold a single post card rather than
                // columns. A null type throws, and the response is dropped.
                if (this.items.get(position).getCarousel().getType().equalsIgnoreCase("post")) {
                    addVideoItem(response, index, position, localeCity);
                } else if (!(response.optJSONObject("results").optJSONArray("columns") == null || response.optJSONObject("results").optJSONArray("columns").length() <= 0)) {
                    ArrayList<CarouselColumn> carouselItems = new ArrayList<>();
                    PrefKeys.parseCarouselItems(response, carouselItems, this.items.get(position).getCarousel().getSettings().getViewType());
                    // An empty parse keeps the section's previous carousel items instead of
                    // clearing them.
                    if (carouselItems.size() > 0) {
                        this.items.get(position).setItems(carouselItems);
                    }
                    // Adapter rows sit one position after their section in items, so the section
                    // at position is refreshed as row position + 1. The row is refreshed even when
                    // parsing produced no columns and the old items were kept.
                    this.notifyItemChanged(position + 1);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one FeedItem from the first entry of "elements" and stores it as the section's post.
     * A missing or empty "elements" array throws inside the outer try, so the section keeps its
     * previous state.
     */
    private void addVideoItem(final JSONObject response, final int index, final int position, String localeCity) {
        try {
            List<FeedItem> suggestions = new ArrayList<>();
            new LinkedHashMap<>();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Card width in pixels is the screen width minus 40dp. On a 1080px-wide screen at
            // density 2.75 that is 1080 - 110 = 970. The value is kept in selectedIndex and reused
            // for the height below.
            this.selectedIndex = (int) (displaymetrics.widthPixels - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);

            // get(0) throws on an empty array, and a non-object entry fails the cast. Either one
            // ends the method through the outer catch.
            JSONObject contactObject = (JSONObject) response.optJSONArray("elements").get(0);

            if (contactObject != null) {
                f mapper = new f();
                FeedItem suggestion = mapper.k(contactObject.toString(), FeedItem.class);

                PrefKeys.populateResultExtras(suggestion, response, mapper);

                // A new post always starts collapsed, paused and unmuted, whatever the response
                // held.
                suggestion.setExpanded(false);
                suggestion.setPlaying(false);
                suggestion.setWidth(this.selectedIndex);
                // Card height follows the media's aspect ratio; YouTube videos are taken as 16:9
                try {
                    if (suggestion.getMedia() != null && suggestion.getMedia().getSource() != null && suggestion.getMedia().getType() != null
                            && suggestion.getMedia().getType().equalsIgnoreCase("video")
                            && suggestion.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // 16 / 9 is about 1.778, so a 970px-wide card gets a height of (int) (970
                        // / 1.778) = 545.
                        float actualHeight = Float.parseFloat("16") / Float.parseFloat("9");
                        suggestion.setHeight((int) (this.selectedIndex / actualHeight));
                    } else if (suggestion.getMedia() != null && suggestion.getMedia().getAspectRatio() != null && suggestion.getMedia().getAspectRatio().trim().length() > 0
                            && suggestion.getMedia().getAspectRatio().contains(":")) {
                        // A ratio like "4:3" gives 970 / 1.333 = 727. A zero on either side does
                        // not throw: "4:0" divides by Infinity and "0:0" gives NaN, and both cast
                        // to a height of 0. "16:" splits into one element, so strsEn[1] throws and
                        // the catch falls back to a square card.
                        String[] strsEn = suggestion.getMedia().getAspectRatio().split(":");
                        float actualWidthEn = Float.parseFloat(strsEn[0]) / Float.parseFloat(strsEn[1]);
                        suggestion.setHeight((int) (this.selectedIndex / actualWidthEn));
                    } else {
                        // Media with no usable ratio gets a square card, with height equal to
                        // width.
                        suggestion.setHeight(this.selectedIndex);
                    }
                } catch (Exception e2) {
                    suggestion.setHeight(this.selectedIndex);
                }
                suggestion.setMuted(false);
                suggestions.add(suggestion);
                // getPost() must be non-null after mapping. Otherwise the method stops here,
                // before the section is touched.
                suggestion.getPost().setProfileUrl(PrefKeys.buildProfileUrl(suggestion.getPost().getProfileId(), suggestion.getPost().getAuthorName()));
                suggestion.getPost().setDisplayContent(suggestion.getPost().getContent());
                // The section is updated only after the post is fully prepared. If any step above
                // throws, nothing in items changes and no row is refreshed.
                this.items.get(position).setHeading(this.items.get(position).getCarousel().getSettings().getHeading());
                this.items.get(position).setPost(suggestion);

                try {
                    Activity current = this.activity;
                    if (current != null && !current.isFinishing()) {
                        boolean isHome = this.activity instanceof HomeActivity;
                    }
                } catch (Exception e) {
                }

                // The post id is recorded as seen only after it has been placed in the section.
                VectorApp.getInstance().addSeenSearch(suggestion.getPost().getId());
                int nextPosition = position + 1;
                this.notifyItemChanged(nextPosition);
                // Refreshes the section's row and the rows after it, because the new post can
                // change that row's size.
                this.notifyItemRangeChanged(nextPosition, this.getItemCount());
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Video cards use bindVideoActions instead of bindCardActions. The texture view is bound
     * before its controls, and both receive carouselState.
     */
    private void bindSpotlightCard(FeedItem video, TextureVideoViewHolder videoTexture, final int index, JSONObject content) {
        if (video.isRemoved()) {
            videoTexture.removedLayout.setVisibility(View.VISIBLE);
            videoTexture.contentLayout.setVisibility(View.GONE);
            if (video.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (video.getPost().getAction() != null && video.getPost().getAction().trim().length() > 0 && video.getPost().getAction().trim().equals("SHARE")) {
                    videoTexture.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + video.getSharedContent().getPost().getAuthorName());
                } else {
                    videoTexture.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + video.getPost().getAuthorName());
                }
                videoTexture.removedAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                videoTexture.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoTexture.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity)activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                videoTexture.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                videoTexture.removedAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                videoTexture.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoTexture.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(index);
                    }
                });
            }
        } else {
            videoTexture.removedLayout.setVisibility(View.GONE);
            videoTexture.contentLayout.setVisibility(View.VISIBLE);
            videoTexture.headerLayout.setVisibility(View.GONE);
            videoTexture.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                videoTexture.sectionTitle.setText(items.get(index).getLabel());
                videoTexture.sectionTitle.setVisibility(View.VISIBLE);
                videoTexture.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                videoTexture.sectionTitle.setVisibility(View.GONE);
                videoTexture.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardHeader(activity, videoTexture, video, index, this.cardHelper2, this.cardHelper, content, actionHelper, this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindVideoActions(activity, videoTexture, video, index, this.cardHelper2, cardHelper, actionHelper, false,false,false );
            com.velrevan.search.social.SocialCardBinder.getInstance().bindTextureVideo(activity, videoTexture, video, index, this.cardHelper2, cardHelper, this.carouselState,actionHelper,false);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindVideoControls(activity, videoTexture, video, index, this.cardHelper2, cardHelper, this.carouselState,actionHelper,false,false,this);
        }
    }

    /**
     * Same flow as bindSpotlightCard, but for a SocialVideoHolder bound through bindVideoPlayer.
     */
    private void bindBannerCard(FeedItem banner, SocialVideoHolder videoPlayer, final int index, JSONObject content) {
        if (banner.isRemoved()) {
            videoPlayer.removedLayout.setVisibility(View.VISIBLE);
            videoPlayer.contentLayout.setVisibility(View.GONE);
            if (banner.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (banner.getPost().getAction() != null && banner.getPost().getAction().trim().length() > 0 && banner.getPost().getAction().trim().equals("SHARE")) {
                    videoPlayer.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + banner.getSharedContent().getPost().getAuthorName());
                } else {
                    videoPlayer.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + banner.getPost().getAuthorName());
                }
                videoPlayer.removedAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                videoPlayer.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoPlayer.removedAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                videoPlayer.removedMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                videoPlayer.removedAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                videoPlayer.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoPlayer.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(index);
                    }
                });
            }
        } else {
            videoPlayer.removedLayout.setVisibility(View.GONE);
            videoPlayer.contentLayout.setVisibility(View.VISIBLE);
            videoPlayer.headerLayout.setVisibility(View.GONE);
            videoPlayer.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                videoPlayer.sectionTitle.setText(items.get(index).getLabel());
                videoPlayer.sectionTitle.setVisibility(View.VISIBLE);
                videoPlayer.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                videoPlayer.sectionTitle.setVisibility(View.GONE);
                videoPlayer.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindCardHeader(activity, videoPlayer, banner, index, this.cardHelper2, this.cardHelper, content, actionHelper,this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindVideoActions(activity, videoPlayer, banner, index, this.cardHelper2, cardHelper, actionHelper,false,false,false);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindVideoPlayer(this.activity, videoPlayer, banner, index, this.cardHelper2, this.cardHelper, this.carouselState,actionHelper,false);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindVideoControls(activity, videoPlayer, banner, index, this.cardHelper2, cardHelper, this.carouselState,actionHelper,false,false,this);
        }
    }
}
