/*
 * Shows social feed items in a RecyclerView, one card layout per item plus an optional footer row.
 * getItemViewType reduces an item's post type, shared original, type string and media fields to a
 * view-type number. onCreateViewHolder inflates the holder for that number, and onBindViewHolder
 * parses the timeline JSON, builds click listeners and dispatches on holder class. Each bind
 * method shows either a sponsored panel whose button calls TabPageCallback, or the content panel
 * filled by the SocialCardBinder singleton. Callers set flags for the footer's presence and its
 * loading-or-retry state, and must follow them with RecyclerView notifications.
 */
package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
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
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as ItemProvider through getItem and as SearchCallback through the two empty callbacks near
 * the end. RecyclerView drives it through getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder.
 */
public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, SearchCallback {
    /**
     * Backing list read on every count, type and bind call. It is the caller's list itself, not a
     * copy, so changes the owner makes show up here and must be followed by a notify call on this
     * adapter.
     */
    private List<FeedItem> items;

    /**
     * Receives the sponsored-panel button clicks (setControlsVisible or onTabSelected with the
     * bound position) and the footer retry click (onRefresh2).
     */
    private TabPageCallback listener;
    /**
     * Built from the constructor's activity and used only to inflate the footer row; the other
     * rows inflate from the parent's context.
     */
    private LayoutInflater inflater;
    private Activity activity;
    private LinkedHashMap<String, FeedItem> itemsMap = new LinkedHashMap<>();
    /**
     * These three helpers are passed unchanged into every SocialCardBinder call; adsHelper also
     * goes to setItem on the two video holders that take it.
     */
    private PlaybackOptionsListener actionHelper;
    private SocialCallback shareHelper;
    private SocialPlayerListener adsHelper;
    /**
     * Display width in pixels, read once at construction and never reassigned, then passed to the
     * binder calls that take a width; a later change of width is not picked up by this adapter.
     */
    private int screenWidth;
    /**
     * When true, one extra position past the last item is the footer, reported as view type 6.
     */
    private boolean showFooter = false;
    /**
     * Read when the footer is bound: true shows the loading area, false the retry area. It starts
     * true, so a newly shown footer appears as loading.
     */
    private boolean footerLoading = true;

    /**
     * Only stores references and reads the screen width. No items are read here, so the list may
     * still be empty and be filled later before the owner notifies.
     */
    public ResultsAdapter(List<FeedItem> reviewDetails, LinkedHashMap<String, FeedItem> itemsMap, Activity activity, ResponseCallback listener, boolean isB2BAvail, PlaybackOptionsListener actionHelper, SocialCallback saresehelper, SocialPlayerListener socialCallback, TabPageCallback itemListener) {
        this.items = reviewDetails;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.actionHelper = actionHelper;
        this.shareHelper = saresehelper;
        this.adsHelper = socialCallback;
        this.listener = itemListener;
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

        long read = System.currentTimeMillis();
   }


    @Override
    @Nullable
    public Object getItem(int position) {
        return getItem4(position);
    }

    @Override
    public int getItemCount() {
        // The footer adds one slot after the items. With 5 items and the footer on, RecyclerView
        // sees 6 rows and position 5 is the footer.
        if (showFooter) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }


    // View types: 0 result, 1 map, 2 call, 3 jd video, 4 simple, 6 footer, 8 youtube video, 9 video without link, 10 link item, 11 review
    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because position items.size() has no FeedItem to inspect;
        // every later branch assumes position is a real index.
        if (showFooter && position >= items.size()) {
            return 6;
        } else {
            // Share posts: the owner's post type must trim to exactly "SHARE" (case-sensitive), so
            // " SHARE " matches but "share" does not. Inside this branch the shared original and
            // its post type are read without null checks, so a share item needs them present or
            // this call throws.
            if (items.get(position).getOwner() != null && items.get(position).getOwner().getPostType() != null && items.get(position).getOwner().getPostType().trim().length() > 0 && items.get(position).getOwner().getPostType().trim().equals("SHARE")) {
                // A shared user post becomes a header card (4) or a link card (10), decided only
                // from the sharing item's own page data.
                if (items.get(position).getShareInfo().getOriginal().getPostType().equalsIgnoreCase("UPOST")) {
                    // Any image at all makes it type 4, even if a link preview is also present.
                    if (items.get(position).getPageData().getImageInfo() != null && items.get(position).getPageData().getImageInfo().getImages() != null && items.get(position).getPageData().getImageInfo().getImages().size() > 0) {
                        return 4;
                    } else {
                        // With no images, a link preview counts only when URL, title and
                        // description are all non-blank after trimming; missing any one falls back
                        // to 4. Example: URL and title set but description "  " gives 4.
                        if (items.get(position).getPageData().getLinkPreview() != null && items.get(position).getPageData().getLinkPreview().getUrl() != null && items.get(position).getPageData().getLinkPreview().getUrl().trim().length() > 0 && items.get(position).getPageData().getLinkPreview().getTitle() != null && items.get(position).getPageData().getLinkPreview().getTitle().trim().length() > 0 && items.get(position).getPageData().getLinkPreview().getDescription() != null && items.get(position).getPageData().getLinkPreview().getDescription().trim().length() > 0) {
                            return 10;
                        }
                        return 4;
                    }
                } else {
                    // Other shares are chosen by the item's type string parsed as an int; a null
                    // or non-numeric type string makes parseInt throw out of this method.
                    if (Integer.parseInt(items.get(position).getType()) == 3) {
                        // Type 3 splits by media: media type exactly "video" with source "jd" (any
                        // case) gives 3, with source "youtube" gives 8, and anything else,
                        // including no page data, gives 9. Once the media type is "video", the
                        // media source is read without a null check.
                        if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getMediaSource().equalsIgnoreCase("jd")) {
                            return 3;
                        } else if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getMediaSource().equalsIgnoreCase("youtube")) {
                            return 8;
                        } else {
                            return 9;
                        }
                    } else if (Integer.parseInt(items.get(position).getType()) == 0) {
                        // For shares of type 0 the shared original's post type decides: a "POST"
                        // original gives 0 when the item has a non-blank doc id and 11 without
                        // one; any other original gives 0.
                        if (items.get(position).getShareInfo().getOriginal().getPostType().equalsIgnoreCase("POST")) {
                            if (items.get(position).getDocId() != null && items.get(position).getDocId().trim().length() > 0) {
                                return 0;
                            } else {
                                return 11;
                            }
                        }
                        return 0;
                    } else {
                        // Any other type passes through as its number, e.g. "1" gives the map card
                        // 1 and "2" the call card 2. Numbers with no case in onCreateViewHolder
                        // get its empty default holder.
                        return Integer.parseInt(items.get(position).getType());
                    }
                }
            } else {
                // Non-share items: the constant-first equalsIgnoreCase tolerates a null post type,
                // and a null owner is checked separately, so neither throws here. Unlike the SHARE
                // test this one does not trim, so "UPOST " is not taken as a user post.
                if (items.get(position).getOwner() != null && "UPOST".equalsIgnoreCase(items.get(position).getOwner().getPostType())) {
                    // Same image-then-link-preview rule as for shared user posts: images give 4, a
                    // complete link preview gives 10, otherwise 4. getPageData() itself must be
                    // non-null here.
                    if (items.get(position).getPageData().getImageInfo() != null && items.get(position).getPageData().getImageInfo().getImages() != null && items.get(position).getPageData().getImageInfo().getImages().size() > 0) {
                        return 4;
                    } else {
                        if (items.get(position).getPageData().getLinkPreview() != null && items.get(position).getPageData().getLinkPreview().getUrl() != null && items.get(position).getPageData().getLinkPreview().getUrl().trim().length() > 0 && items.get(position).getPageData().getLinkPreview().getTitle() != null && items.get(position).getPageData().getLinkPreview().getTitle().trim().length() > 0 && items.get(position).getPageData().getLinkPreview().getDescription() != null && items.get(position).getPageData().getLinkPreview().getDescription().trim().length() > 0) {
                            return 10;
                        }
                        return 4;
                    }
                } else {
                    // Media split identical to the share branch: 3 for jd video, 8 for youtube
                    // video, 9 otherwise.
                    if (Integer.parseInt(items.get(position).getType()) == 3) {
                        if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getMediaSource().equalsIgnoreCase("jd")) {
                            return 3;
                        } else if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getMediaSource().equalsIgnoreCase("youtube")) {
                            return 8;
                        } else {
                            return 9;
                        }
                    } else if (Integer.parseInt(items.get(position).getType()) == 0) {
                        // For unshared type 0 items the owner's own post type is tested instead of
                        // a shared original; a "POST" owner without a non-blank doc id gives 11,
                        // everything else 0.
                        if (items.get(position).getOwner() != null && "POST".equalsIgnoreCase(items.get(position).getOwner().getPostType())) {
                            if (items.get(position).getDocId() != null && items.get(position).getDocId().trim().length() > 0) {
                                return 0;
                            } else {
                                return 11;
                            }
                        }
                        return 0;
                    } else {
                        // Pass-through again, with the same outcome for numbers that
                        // onCreateViewHolder does not handle.
                        return Integer.parseInt(items.get(position).getType());
                    }
                }
            }

        }
    }

    /**
     * Only flips the flag; nothing is notified here. The caller must tell RecyclerView that the
     * row at items.size() was inserted or removed, or the count and types will disagree with what
     * is on screen.
     */
    public void setFooterVisible(boolean isVisible) {
        showFooter = isVisible;
    }

    /**
     * Returns the item at position or null. Any exception from the lookup is swallowed, so
     * positions outside the list, such as the footer slot, give null.
     */
    public FeedItem getItem4(int position) {
        try {
            if (position >= 0 && position <= items.size()) {
                return items.get(position);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Takes effect the next time the footer row is bound, so the caller should notify a change of
     * that row after calling it.
     */
    public void setFooterLoading(boolean isFooterLoading) {
        footerLoading = isFooterLoading;
    }

    /**
     * Lets the owner check whether the last position is the footer before treating it as an item.
     */
    public boolean isFooterVisible() {
        return showFooter;
    }

    /**
     * Fills a TextureVideoViewHolder. Like every bind method here, it first chooses between the
     * sponsored panel and the content panel. It sets both visibilities each time because holders
     * are recycled and may still show the other panel from a previous item.
     */
    private void bindTextCard(final FeedItem item, TextureVideoViewHolder videoHolder, final int position, final JSONObject actionJson) {
        // Sponsored items replace the whole card with a title and a single button; none of the
        // SocialCardBinder calls run for them.
        if (item.isSponsored()) {
            videoHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            videoHolder.contentLayout.setVisibility(View.GONE);
            // List-rank sponsored items get a title made of a prefix string plus a name, and a
            // button that reports setControlsVisible(position, false, -1). Items of any other rank
            // get fixed title and button text and report onTabSelected(position).
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // For shares the name comes from the shared original, otherwise from the owner;
                // getOwner() is dereferenced here without a null check.
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                // The listener captures the position from this bind, so if items move without a
                // rebind the click reports the old index.
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }
        } else {
            // Non-sponsored path: reset both panels and hide the badge, then fill the card through
            // SocialCardBinder.
            videoHolder.sponsoredLayout.setVisibility(View.GONE);
            videoHolder.contentLayout.setVisibility(View.VISIBLE);
            videoHolder.badgeView.setVisibility(View.GONE);
            videoHolder.badgeView.setVisibility(View.GONE);
            // The video-style cards share a fixed binder order: review section, standard card, the
            // media-specific part, then the ad card. This adapter itself is passed to the calls
            // that take one.
            SocialCardBinder.getInstance().bindReview(activity, videoHolder, item, position, actionHelper, shareHelper, actionJson, adsHelper, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, videoHolder, item, position, actionHelper, shareHelper, adsHelper, false, false, false);
            SocialCardBinder.getInstance().bindVideoFeedItem(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false, false, this);
        }

    }

    /**
     * Fills the SocialVideoHolder created for view type 3, with the same sponsored handling as
     * bindTextCard. Its content path adds a headline and uses bindTopicTags as the media-specific
     * step.
     */
    private void bindPhotoCard(final FeedItem item, SocialVideoHolder videoHolder, final int position, final JSONObject actionJson) {

        if (item.isSponsored()) {
            videoHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            videoHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }

        } else {
            videoHolder.sponsoredLayout.setVisibility(View.GONE);
            videoHolder.contentLayout.setVisibility(View.VISIBLE);
            videoHolder.badgeView.setVisibility(View.GONE);
            videoHolder.badgeView.setVisibility(View.GONE);
            // The headline is shown only when non-blank. It is hidden otherwise, so a recycled
            // holder does not keep the last item's headline.
            if (item.getHeadline() != null && item.getHeadline().trim().length() > 0) {
                videoHolder.headlineText.setText(item.getHeadline());
                videoHolder.headlineText.setVisibility(View.VISIBLE);
            } else {
                videoHolder.headlineText.setVisibility(View.GONE);
            }
            // Order here is review, standard card, topic tags, then ad card. The topic tags and ad
            // card get the screen width captured at construction.
            SocialCardBinder.getInstance().bindReview(activity, videoHolder, item, position, actionHelper, shareHelper, actionJson, adsHelper, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, videoHolder, item, position, actionHelper, shareHelper, adsHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicTags(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false, false, this);
        }


    }

    /**
     * Fills a YoutubeViewHolder with the same sponsored handling; its content path uses
     * bindTopicAndSponsoredRow as the media-specific step.
     */
    private void bindActionCard(final FeedItem item, YoutubeViewHolder videoHolder, final int position, final JSONObject actionJson) {
        if (item.isSponsored()) {
            videoHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            videoHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }


        } else {
            videoHolder.sponsoredLayout.setVisibility(View.GONE);
            videoHolder.contentLayout.setVisibility(View.VISIBLE);
            videoHolder.badgeView.setVisibility(View.GONE);
            videoHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, videoHolder, item, position, actionHelper, shareHelper, actionJson, adsHelper, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, videoHolder, item, position, actionHelper, shareHelper, adsHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false, false, this);

        }


    }

    /**
     * Fills the SocialVideoHolder2 created for view type 8, with the same structure as
     * bindActionCard. onBindViewHolder calls setItem on the holder after this returns.
     */
    private void bindEventCard(final FeedItem item, SocialVideoHolder2 videoHolder, final int position, final JSONObject actionJson) {
        if (item.isSponsored()) {
            videoHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            videoHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }
        } else {

            videoHolder.sponsoredLayout.setVisibility(View.GONE);
            videoHolder.contentLayout.setVisibility(View.VISIBLE);

            videoHolder.badgeView.setVisibility(View.GONE);
            videoHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, videoHolder, item, position, actionHelper, shareHelper, actionJson, adsHelper, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, videoHolder, item, position, actionHelper, shareHelper, adsHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false, false, this);
        }

    }

    /**
     * Fills the VideoProgressViewHolder created for view type 9. It runs the usual binder
     * sequence, with bindFeedItem as the media step. It also wires a link button whose click picks
     * one destination from the item's page data.
     */
    private void bindVideoCard(final FeedItem item, VideoProgressViewHolder videoHolder, final int position, final JSONObject actionJson) {
        if (item.isSponsored()) {
            videoHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            videoHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                videoHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }

        } else {
            videoHolder.sponsoredLayout.setVisibility(View.GONE);
            videoHolder.contentLayout.setVisibility(View.VISIBLE);
            videoHolder.badgeView.setVisibility(View.GONE);
            videoHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, videoHolder, item, position, actionHelper, shareHelper, actionJson, adsHelper, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, videoHolder, item, position, actionHelper, shareHelper, adsHelper, false, false, false);
            SocialCardBinder.getInstance().bindFeedItem(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, videoHolder, item, position, actionHelper, shareHelper, screenWidth, adsHelper, false, false, this);

            try {
                // The button is shown only for a non-blank action URL. An exception while reading
                // the page data skips this whole step.
                if (item.getPageData().getActionUrl() != null && item.getPageData().getActionUrl().trim().length() > 0) {
                    videoHolder.linkButton.setVisibility(View.VISIBLE);
                    // On click the destinations are tried in priority order: a COMPANY action with
                    // an action id, then the link URL, then the fallback URL; only the first that
                    // applies runs. Example: action type "company" with action id "42" launches
                    // the search tag even when a link URL is also set.
                    videoHolder.linkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The action type is matched case-insensitively, and the action id
                                // must be non-blank after trimming.
                                if (item.getPageData().getActionType() != null && item.getPageData().getActionType().equalsIgnoreCase("COMPANY") && item.getPageData().getActionId() != null && item.getPageData().getActionId().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    // This branch uses whichever activity is resumed at click
                                    // time, shadowing the adapter's field. It does nothing if
                                    // there is none or it is finishing.
                                    Activity activity = VectorApp.getInstance().getResumedActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        // The search-tag payload carries the page value under
                                        // HomeActivity.valueKey and the action id under "id", with
                                        // a log object marking the header type as detail.
                                        JSONObject dataJson = new JSONObject();
                                        try {
                                            dataJson.put(HomeActivity.valueKey, item.getPageData().getValue());
                                            dataJson.put("id", item.getPageData().getActionId());
                                            JSONObject logJson = new JSONObject();
                                            logJson.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(dataJson, logJson, activity);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (item.getPageData().getLinkUrl() != null && item.getPageData().getLinkUrl().trim().length() > 0) {
                                    // Link branch: the banner is tracked before navigation. Here
                                    // activity is the adapter's field, given at construction, not
                                    // the resumed one.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        // Action flag "2" opens the URL as a shareable link; any
                                        // other value, or none, opens it as a web URL. If either
                                        // call throws, the catch retries with openShareableLink.
                                        if (item.getPageData().getActionFlag() != null && item.getPageData().getActionFlag().equals("2"))
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                        else
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                    } catch (Exception e) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                    }
                                    try {
                                        // After navigation a Social_Redirection event is logged. A
                                        // failure there is swallowed, so it cannot affect the
                                        // navigation that already happened.
                                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                                        linkedHashMap.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, linkedHashMap, "Social_Redirection");
                                    } catch (Exception e) {

                                    }
                                } else if (item.getPageData().getFallbackUrl() != null && item.getPageData().getFallbackUrl().trim().length() > 0) {
                                    // The fallback branch mirrors the link branch exactly, with
                                    // the fallback URL in place of the link URL.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        if (item.getPageData().getActionFlag() != null && item.getPageData().getActionFlag().equals("2"))

                                            HomepageHelper.openShareableLink(activity, item.getPageData().getFallbackUrl(), item, item.getShareUrl());
                                        else
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getFallbackUrl(), item, item.getShareUrl());
                                    } catch (Exception e) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getFallbackUrl(), item, item.getShareUrl());
                                    }
                                    try {
                                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                                        linkedHashMap.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, linkedHashMap, "Social_Redirection");
                                    } catch (Exception e) {

                                    }
                                }
                                // Runs after whichever branch above ran, or none: items with a
                                // non-blank ad id also send an "ad" event keyed by their tracking
                                // id.
                                if (item.getPageData().getAdId() != null && item.getPageData().getAdId().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                                }


                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    // Hiding it on this path matters because a recycled holder may still show the
                    // button from a previous item.
                    videoHolder.linkButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        }


    }

    /**
     * Fills the HeaderCardHolder created for view type 4. The content path binds the review
     * section, the social item and then an image grid, using the timeline JSON parsed in
     * onBindViewHolder.
     */
    private void bindSimpleCard(HeaderCardHolder itemHolder, JSONObject timelineJson, final int position, final FeedItem item) {
        if (item.isSponsored()) {

            itemHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            itemHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    itemHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    itemHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                itemHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                itemHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                itemHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                itemHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                itemHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                itemHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                itemHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }

        } else {
            itemHolder.sponsoredLayout.setVisibility(View.GONE);
            itemHolder.contentLayout.setVisibility(View.VISIBLE);
            itemHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, itemHolder, item, position, actionHelper, shareHelper, timelineJson, adsHelper, this);
            // The trailing 4 matches this card's view type, and the page name is passed as empty.
            // Every bindSocialItem call in this adapter passes its own card's view type number in
            // this position.
            SocialCardBinder.getInstance().bindSocialItem(activity, itemHolder, item, position, actionHelper, shareHelper, timelineJson, "", adsHelper, false, false, false, 4, this);
            SocialCardBinder.getInstance().bindImageGrid(activity, itemHolder, item, position, actionHelper, shareHelper);
        }
    }

    /**
     * Fills the SocialFeedViewHolder created for view type 10. Sponsored handling follows the
     * shared pattern; the content ends with bindSingleImageCard.
     */
    private void bindShareCard(SocialFeedViewHolder itemHolder, JSONObject timelineJson, final int position, final FeedItem item) {
        if (item.isSponsored()) {
            itemHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            itemHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    itemHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    itemHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                itemHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                itemHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                itemHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                itemHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                itemHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                itemHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                itemHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }


        } else {
            itemHolder.sponsoredLayout.setVisibility(View.GONE);

            itemHolder.contentLayout.setVisibility(View.VISIBLE);
            itemHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, itemHolder, item, position, actionHelper, shareHelper, timelineJson, adsHelper, this);
            // 10 is this card's view type; as on the header card, the page name is empty.
            SocialCardBinder.getInstance().bindSocialItem(activity, itemHolder, item, position, actionHelper, shareHelper, timelineJson, "", adsHelper, false, false, false, 10, this);
            SocialCardBinder.getInstance().bindSingleImageCard(activity, itemHolder, item, position, actionHelper, shareHelper);
        }
    }

    /**
     * Fills the SocialResultViewHolder for view type 0. pageName is the business name and
     * clickListener is the detail-opening listener built in onBindViewHolder; both reach
     * bindItemView along with the doc id.
     */
    private void bindDetailCard(SocialResultViewHolder imageHolder, JSONObject timelineJson, final int position, final String pageName, View.OnClickListener clickListener, final FeedItem item, final String docId) {
        if (item.isSponsored()) {
            imageHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            imageHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    imageHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    imageHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                imageHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                imageHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                imageHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                imageHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                imageHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                imageHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                imageHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }

        } else {
            imageHolder.sponsoredLayout.setVisibility(View.GONE);

            imageHolder.contentLayout.setVisibility(View.VISIBLE);
            // The thumbnail frame is forced visible before the binder calls, so each content bind
            // starts from a shown frame.
            imageHolder.thumbFrame.setVisibility(View.VISIBLE);
            imageHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, imageHolder, item, position, actionHelper, shareHelper, timelineJson, adsHelper, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, imageHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, adsHelper, false, false, false, 0, this);
            // bindItemView is the only binder call here that receives the click listener and the
            // doc id.
            SocialCardBinder.getInstance().bindItemView(activity, imageHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, docId, clickListener, adsHelper);
        }
    }

    /**
     * Fills the SocialImageViewHolder for view type 11. Its content ends with bindVideoThumbnail,
     * which gets the timeline JSON and the business name as page name.
     */
    private void bindExtendedCard(SocialImageViewHolder extendedHolder, JSONObject timelineJson, final int position, final String pageName, View.OnClickListener clickListener, final FeedItem item, final String docId) {
        if (item.isSponsored()) {
            extendedHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            extendedHolder.contentLayout.setVisibility(View.GONE);

            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    extendedHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    extendedHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                extendedHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                extendedHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                extendedHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                extendedHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                extendedHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                extendedHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                extendedHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }


        } else {
            extendedHolder.sponsoredLayout.setVisibility(View.GONE);
            extendedHolder.contentLayout.setVisibility(View.VISIBLE);
            extendedHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, extendedHolder, item, position, actionHelper, shareHelper, timelineJson, adsHelper, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, extendedHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, adsHelper, false, false, false, 11, this);
            SocialCardBinder.getInstance().bindVideoThumbnail(activity, extendedHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, adsHelper);
        }
    }

    /**
     * Fills the MapCardHolder for view type 1. onBindViewHolder passes the category listener as
     * clickListener and the page id as tag. The listener reaches bindRatingRow as the last binder
     * step.
     */
    private void bindMapCard(MapCardHolder mapHolder, JSONObject timelineJson, final int position, final String tag, final String pageName, View.OnClickListener clickListener, final FeedItem item) {

        if (item.isSponsored()) {
            mapHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            mapHolder.contentLayout.setVisibility(View.GONE);

            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    mapHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    mapHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                mapHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                mapHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                mapHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                mapHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                mapHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                mapHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                mapHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }

        } else {
            mapHolder.sponsoredLayout.setVisibility(View.GONE);

            mapHolder.contentLayout.setVisibility(View.VISIBLE);
            // The map container is forced visible before binding, as the thumbnail frame is on
            // result cards.
            mapHolder.mapContainer.setVisibility(View.VISIBLE);
            mapHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, mapHolder, item, position, actionHelper, shareHelper, timelineJson, adsHelper, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, mapHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, adsHelper, false, false, false, 1, this);
            SocialCardBinder.getInstance().bindRatingRow(activity, mapHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, clickListener);
        }
    }

    /**
     * Fills the CallCardHolder for view type 2. The click listener it receives is the product
     * listener. After the review and social-item steps, that listener goes to
     * SocialCardBinder.bindProductCard.
     */
    private void bindProductCard(CallCardHolder callHolder, JSONObject timelineJson, final int position, final String tag, final String pageName, View.OnClickListener clickListener, final FeedItem item) {
        if (item.isSponsored()) {
            callHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            callHolder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    callHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginal().getName());
                } else {
                    callHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                callHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                callHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                callHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                callHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                callHolder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                callHolder.followButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                callHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTabSelected(position);
                    }
                });
            }

        } else {
            callHolder.sponsoredLayout.setVisibility(View.GONE);

            callHolder.contentLayout.setVisibility(View.VISIBLE);
            // The call container is forced visible before the binder calls.
            callHolder.callContainer.setVisibility(View.VISIBLE);
            callHolder.badgeView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindReview(activity, callHolder, item, position, actionHelper, shareHelper, timelineJson, adsHelper, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, callHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, adsHelper, false, false, false, 2, this);
            SocialCardBinder.getInstance().bindProductCard(activity, callHolder, item, position, actionHelper, shareHelper, timelineJson, pageName, clickListener);
        }
    }

    /**
     * Each item layout inflates with the parent's context and attachToRoot false, since
     * RecyclerView attaches the row view itself. Only the two video holders also get the activity,
     * and SocialVideoHolder2 gets this adapter too.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases must match the numbers returned by getItemViewType. The holders are: 0
        // SocialResultViewHolder, 1 MapCardHolder, 2 CallCardHolder, 3 SocialVideoHolder, 4
        // HeaderCardHolder, 6 footer, 8 SocialVideoHolder2, 9 VideoProgressViewHolder, 10
        // SocialFeedViewHolder, 11 SocialImageViewHolder. Any other value gets an empty holder.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passbook_business_header, parent, false);
                return new SocialResultViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_jd_pay_transaction_desc, parent, false);
                return new MapCardHolder(view);
            }
            case 11: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passbook_business_item, parent, false);
                return new SocialImageViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_pricedetail_info, parent, false);
                return new SocialVideoHolder(view, activity);
            }
            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.incoming_call_notification, parent, false);
                return new VideoProgressViewHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecastcrewlay, parent, false);
                return new HeaderCardHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passbook_popup_item, parent, false);
                return new CallCardHolder(view);
            }

            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecriticsholder, parent, false);
                return new SocialFeedViewHolder(view);
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_shimmer_category_filter, parent, false);
                return new SocialVideoHolder2(view, this, activity);
            }
            case 6: {
                // The footer is inflated with the adapter's own inflater, built from the
                // constructor's activity.
                View itemView = inflater.inflate(R.layout.floatingtextview, parent, false);
                return new FooterViewHolder(itemView);
            }
            default:
                // An empty plain View in an anonymous holder, so an unhandled view type still
                // yields a row; onBindViewHolder matches no branch for it and leaves it blank.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    /**
     * Two paths. The footer row shows loading or retry according to footerLoading. Any other row
     * gets its FeedItem, parsed timeline JSON and three click listeners, then is dispatched by
     * holder class to one bind method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            try {
                // The loading state clears the retry listener, so a recycled footer cannot fire an
                // earlier retry; the retry state installs a listener. Any exception in this block
                // is swallowed.
                if (footerLoading) {
                    ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).retryLayout.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryText.setOnClickListener(null);
                } else {
                    ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).retryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reloading is left to TabPageCallback; footerLoading is not changed
                            // here. The owner must call setFooterLoading(true) and notify to show
                            // the loading state again.
                            listener.onRefresh2();
                        }
                    });
                }
            } catch (Exception ex) {

            }
        } else {
            if (holder != null) {
                // Only the footer slot produces a FooterViewHolder, so position is a valid index
                // into items on this path.
                final FeedItem item = items.get(position);
                final String pageId;
                String ncatId = "";
                String catId = "";

                JSONObject timelineJson = new JSONObject();
                // Timeline data is parsed only when non-blank. If parsing throws, the assignment
                // never happens, so timelineJson stays the empty object and catId and ncatId stay
                // "". Missing keys also give "" through optString.
                if (item != null && item.getTimelineData() != null && item.getTimelineData().trim().length() > 0) {
                    try {
                        timelineJson = new JSONObject(item.getTimelineData());
                        catId = timelineJson.optString("catId");
                        ncatId = timelineJson.optString("ncatid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Opens the business behind a result card. It re-parses the timeline data at click
                // time rather than reusing timelineJson, and does nothing without a resumed,
                // non-finishing activity.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = VectorApp.getInstance().getResumedActivity();
                        if (activity != null && !activity.isFinishing()) {
                            JSONObject dataJson = new JSONObject();
                            try {
                                if (item.getTimelineData() != null) {
                                    JSONObject timeJson = new JSONObject(item.getTimelineData());
                                    // "b2b" equal to "1" (any case) opens the catalogue fragment;
                                    // a missing key defaults to "0" and takes the search-tag path.
                                    if (timeJson.optString("b2b", "0").equalsIgnoreCase("1")) {
                                        CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                                        catalogueFragment.setTabSearchHost(null);
                                        Bundle bundle = new Bundle();
                                        // The bundle carries doc id, business name, catalogue
                                        // image, area, rating and review total; absent JSON keys
                                        // become empty strings.
                                        bundle.putString("docid", item.getDocId());
                                        bundle.putString("name", item.getBusinessName());
                                        bundle.putString("image", HomepageHelper.getCatalogueImageUrl(timeJson));
                                        bundle.putString("area", timeJson.optString("area", ""));
                                        bundle.putString("rating", timeJson.optString("comprating", ""));
                                        bundle.putString("totalRating", timeJson.optString("totalReviews", ""));
                                        // The fragment is opened from the adapter's own activity,
                                        // while the guard above checked the resumed one.
                                        VectorApp.getInstance().openFragmentActivity(ResultsAdapter.this.activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                                    } else {
                                        // Non-b2b items launch the search tag with name and doc
                                        // id, plus the NewAddress area and the catalogue image
                                        // from the timeline JSON.
                                        dataJson.put(HomeActivity.valueKey, item.getBusinessName());
                                        dataJson.put("id", item.getDocId());
                                        dataJson.put("AREA", timeJson.optString("NewAddress", ""));
                                        dataJson.put("IMAGE", HomepageHelper.getCatalogueImageUrl(timeJson));
                                        JSONObject logJson = new JSONObject();
                                        logJson.put("header_type", "detail");
                                        HomepageHelper.launchSearchTag(dataJson, logJson, activity);
                                    }
                                } else {
                                    // Null timeline data still launches the search tag, with empty
                                    // area and image.
                                    dataJson.put(HomeActivity.valueKey, item.getBusinessName());
                                    dataJson.put("id", item.getDocId());
                                    dataJson.put("AREA", "");
                                    dataJson.put("IMAGE", "");
                                    JSONObject logJson = new JSONObject();
                                    logJson.put("header_type", "detail");
                                    HomepageHelper.launchSearchTag(dataJson, logJson, activity);
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                };

                // withTag can be called only because it is invoked directly on the anonymous-class
                // creation expression, whose static type is the anonymous class. Once the result
                // is assigned to a View.OnClickListener, withTag is no longer reachable. This
                // listener becomes the call card's click listener.
                View.OnClickListener productClickListener = new View.OnClickListener() {
                    // Returns this listener; the tag is not kept.
                    public View.OnClickListener withTag(String tag) {
                        return this;
                    }

                    @Override
                    public void onClick(View view) {
                        JSONObject dataJson = new JSONObject();
                        try {
                            // Needs non-null timeline data: a null value throws inside the try and
                            // is only printed, and blank data does nothing.
                            if (item.getTimelineData().trim().length() > 0) {
                                JSONObject itemJson = new JSONObject(item.getTimelineData());
                                // The product-info payload sets both flags to 1 and copies the
                                // JSON "id" into both enid and id. It uses the business name as
                                // value and the running area read from shared preferences.
                                dataJson.put("asflg", 1);
                                dataJson.put("enflg", 1);
                                dataJson.put("enid", itemJson.optString("id"));
                                dataJson.put("id", itemJson.optString("id"));
                                dataJson.put("value", item.getBusinessName());
                                dataJson.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                                HomepageHelper.openProductInfo(dataJson, "productInfo", activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                        .withTag(ncatId);

                // Opens the category list for the item and becomes the map card's click listener;
                // its withTag call works as on the product listener.
                View.OnClickListener catClickListener = new View.OnClickListener() {
                    // Returns this listener; the tag is not kept.
                    public View.OnClickListener withTag(String tag) {
                        return this;
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            // Like the product listener, it acts only on non-blank timeline data
                            // and swallows failures.
                            if (item.getTimelineData().trim().length() > 0) {
                                JSONObject itemJson = new JSONObject(item.getTimelineData());
                                // The vertical tab gets the business name, plus catId and nid from
                                // the timeline JSON, and the running city and area from shared
                                // preferences.
                                HomepageHelper.openVerticalItemTab(activity, "spcall", "category_list", item.getBusinessName(), itemJson.optString("catId"), itemJson.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                            }
                        } catch (Exception e) {

                        }
                    }
                }.withTag(catId);

                // Dispatch by holder class: the first matching instanceof wins, so if one holder
                // type extends another, this order decides which bind method runs.
                if (holder instanceof HeaderCardHolder) {
                    bindSimpleCard((HeaderCardHolder) holder, timelineJson, position, item);
                    // The early return ends the method, just as the other branches do by reaching
                    // the end of the chain.
                    return;
                } else if (holder instanceof SocialFeedViewHolder) {
                    bindShareCard((SocialFeedViewHolder) holder, timelineJson, position, item);
                } else if (holder instanceof SocialResultViewHolder) {
                    bindDetailCard((SocialResultViewHolder) holder, timelineJson, position, item.getBusinessName(), clickListener, item, item.getDocId());
                } else if (holder instanceof SocialImageViewHolder) {
                    bindExtendedCard((SocialImageViewHolder) holder, timelineJson, position, item.getBusinessName(), clickListener, item, item.getDocId());
                } else if (holder instanceof MapCardHolder) {
                    // Map and call cards read the page id before binding, so these items need
                    // non-null page data.
                    pageId = item.getPageData().getPageId();
                    MapCardHolder mapholder = (MapCardHolder) holder;
                    bindMapCard(mapholder, timelineJson, position, pageId, item.getBusinessName(), catClickListener, item);
                } else if (holder instanceof CallCardHolder) {
                    pageId = item.getPageData().getPageId();
                    CallCardHolder callholder = (CallCardHolder) holder;
                    bindProductCard(callholder, timelineJson, position, pageId, item.getBusinessName(), productClickListener, item);
                } else if (holder instanceof SocialVideoHolder) {
                    final SocialVideoHolder videoHolder = (SocialVideoHolder) holder;
                    bindPhotoCard(item, videoHolder, position, timelineJson);
                    // After the shared binding, the video holder is given its position, item and
                    // adsHelper; the SocialVideoHolder2 branch below makes the same call.
                    videoHolder.setItem(position, item, adsHelper);
                } else if (holder instanceof TextureVideoViewHolder) {
                    // TextureVideoViewHolder and YoutubeViewHolder rows get only their bind
                    // method, with no setItem call afterwards.
                    final TextureVideoViewHolder videoHolder = (TextureVideoViewHolder) holder;
                    bindTextCard(item, videoHolder, position, timelineJson);
                } else if (holder instanceof YoutubeViewHolder) {
                    final YoutubeViewHolder videoHolder = (YoutubeViewHolder) holder;
                    bindActionCard(item, videoHolder, position, timelineJson);
                } else if (holder instanceof SocialVideoHolder2) {
                    final SocialVideoHolder2 videoHolder = (SocialVideoHolder2) holder;
                    bindEventCard(item, videoHolder, position, timelineJson);
                    videoHolder.setItem(position, item, adsHelper);
                } else if (holder instanceof VideoProgressViewHolder) {
                    // Its link button is wired inside bindVideoCard rather than here.
                    final VideoProgressViewHolder videoHolder = (VideoProgressViewHolder) holder;
                    bindVideoCard(item, videoHolder, position, timelineJson);
                }
            }
        }
    }


    /**
     * SearchCallback results leave the adapter unchanged; both callbacks have empty bodies.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Footer row with a loading area and a retry area; onBindViewHolder switches between them
     * according to footerLoading.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView retryText;
        private RelativeLayout loadingLayout, retryLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // The views are looked up by numeric resource ids. If the footer layout lacks one,
            // findViewById returns null, and the catch around footer binding absorbs the exception
            // that follows.
            retryText = itemView.findViewById(2131366163);
            loadingLayout = itemView.findViewById(2131364494);
            retryLayout = itemView.findViewById(2131364495);
        }
    }

}
