package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the home feed. Row 0 is the header, and adapter position p reads section items.get(p
 * - 1). For example, with 5 sections, positions 1 to 5 map to indices 0 to 4.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {
    private SocialCallback cardHelper;
    private PlaybackOptionsListener cardHelper2;
    private SocialPlayerListener actionHelper;
    private Activity activity;
    private String city, area;
    private Refreshable itemBinder;
    private List<FooterData> categoryItems;
    List<List<HomeTile>> tileRows;
    /**
     * Starts empty, so reads are valid before the first updateData call. updateData then replaces
     * the whole list.
     */
    private ArrayList<HomepageSection> items = new ArrayList<>();
    private int carouselState;
    private int selectedIndex;
    private boolean loaded;
    private int viewMode;
    private HomeSection2 feedState;
    private boolean enabled;

    /**
     * Binds a VideoProgressViewHolder. A sponsored item shows only the hidden layout and its
     * action. Any other item shows the content layout, the label and the CTA.
     */
    private void bindCardHolder(final FeedItem item, final VideoProgressViewHolder holder, final int position, JSONObject obj) {
        if (item.isSponsored()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // When the rank equals PAGE_TYPE_LIST, the title names a person and the action calls
            // setControlsVisible. Any other rank gets a fixed title and an action that reloads the
            // row.
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // The post type is trimmed and compared to "SHARE" case-sensitively. A shared post
                // names the sharer, and any other post names the owner.
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getShareInfo().getSharedBy().getName());
                } else {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                // The listener keeps the position from bind time. It goes on using that value
                // until the holder is bound again.
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

            // The label and its divider are shown or hidden together. A missing or blank label
            // hides both, so a recycled holder does not keep the previous row's label.
            if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
                holder.labelText.setText(items.get(position).getLabel());
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelDivider.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelDivider.setVisibility(View.GONE);
            }

            // All four binders get the same listeners. The adapter is passed as the callback
            // wherever a binder takes one.
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, cardHelper2, cardHelper, obj, actionHelper, this);


            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, cardHelper2, cardHelper, actionHelper, false, false, false);
            SocialCardBinder.getInstance().bindFeedItem(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false, false, this);

            // If page data is missing, the exception lands in the catch below and the CTA keeps
            // whatever visibility the recycled holder already had.
            try {
                if (item.getPageData().getCtaText() != null && item.getPageData().getCtaText().trim().length() > 0) {
                    holder.ctaButton.setVisibility(View.VISIBLE);
                    // Targets are tried in this order: a COMPANY target with a non-blank id, then
                    // the deep link, then the redirect URL. Only the first match opens, and each
                    // one records a sponsored-banner hit first.
                    holder.ctaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Exception e;
                            try {
                                if (item.getPageData().getTargetType() != null && item.getPageData().getTargetType().equalsIgnoreCase("COMPANY") && item.getPageData().getTargetId() != null && item.getPageData().getTargetId().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    // The search tag opens from the currently resumed activity,
                                    // not the adapter's. Nothing opens if there is no resumed
                                    // activity or it is finishing.
                                    Activity activity = VectorApp.getInstance().getResumedActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put(HomeActivity.valueKey, item.getPageData().getTargetName());
                                            jsonObject.put("id", item.getPageData().getTargetId());
                                            JSONObject analyticsObj = new JSONObject();
                                            analyticsObj.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(jsonObject, analyticsObj, activity);
                                        } catch (Exception e2) {
                                            e = e2;
                                        }
                                    }
                                } else if (item.getPageData().getDeepLink() != null && item.getPageData().getDeepLink().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        // An open mode of "2" opens the link as shareable, and any
                                        // other value opens it as a web URL. If the web open
                                        // throws, it falls back to the shareable open.
                                        if (item.getPageData().getOpenMode() != null && item.getPageData().getOpenMode().equals("2")) {
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getDeepLink(), item, item.getShareUrl());
                                        } else {
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getDeepLink(), item, item.getShareUrl());
                                        }
                                    } catch (Exception e3) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getDeepLink(), item, item.getShareUrl());
                                    }
                                    // The redirection event is logged after the open attempt,
                                    // whichever path was taken. A failure to log is ignored.
                                    try {
                                        LinkedHashMap<String, String> ad = new LinkedHashMap<>();
                                        ad.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, ad, "Social_Redirection");
                                    } catch (Exception e22) {
                                        e = e22;
                                    }
                                } else if (item.getPageData().getRedirectUrl() != null && item.getPageData().getRedirectUrl().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        if (item.getPageData().getOpenMode() != null && item.getPageData().getOpenMode().equals("2")) {
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getRedirectUrl(), item, item.getShareUrl());
                                        } else {
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getRedirectUrl(), item, item.getShareUrl());
                                        }
                                    } catch (Exception e4) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getRedirectUrl(), item, item.getShareUrl());
                                    }
                                    try {
                                        LinkedHashMap<String, String> ad2 = new LinkedHashMap<>();
                                        ad2.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, ad2, "Social_Redirection");
                                    } catch (Exception e222) {
                                        e = e222;
                                    }
                                }
                                // The ad click is tracked separately from the target choice. Any
                                // item with a non-blank ad campaign reports its ad id, even when
                                // no target opened.
                                if (item.getPageData().getAdCampaign() != null && item.getPageData().getAdCampaign().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackClick("ad", item.getPageData().getAdId());
                                }
                            } catch (Exception e5) {
                            }
                        }
                    });
                } else {
                    holder.ctaButton.setVisibility(View.GONE);
                }
            } catch (Exception e5) {
            }
        }
    }

    /**
     * Does the same as bindCardHolder for a YoutubeViewHolder, with two differences: it has no CTA
     * button, and it calls bindTopicAndSponsoredRow in place of bindFeedItem.
     */
    private void bindActionHolder(final FeedItem item, final YoutubeViewHolder holder, final int position, JSONObject obj) {
        if (item.isSponsored()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getShareInfo().getSharedBy().getName());
                } else {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

            if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
                holder.labelText.setText(items.get(position).getLabel());
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelDivider.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelDivider.setVisibility(View.GONE);
            }

            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, cardHelper2, cardHelper, obj, actionHelper, this);


            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, cardHelper2, cardHelper, actionHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false, false, this);
        }
    }

    /**
     * Does the same as bindActionHolder for a SocialVideoHolder2.
     */
    private void bindFooterHolder(final FeedItem item, final SocialVideoHolder2 holder, final int position, JSONObject obj) {
        if (item.isSponsored()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getShareInfo().getSharedBy().getName());
                } else {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

            if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
                holder.labelText.setText(items.get(position).getLabel());
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelDivider.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelDivider.setVisibility(View.GONE);
            }

            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, cardHelper2, cardHelper, obj, actionHelper, this);


            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, cardHelper2, cardHelper, actionHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false, false, this);


        }
    }

    public void updateData(String city, String area, ArrayList<HomepageSection> sections, ArrayList<CategoryItem> commonCategories) {
        this.city = city;
        this.area = area;
        this.items = sections;
        // The caller's list is kept by reference, not copied, so later changes the caller makes to
        // sections show up here. Only row 0 is told to rebind.
        notifyItemChanged(0);
    }

    // Starts or pauses the YouTube player of a visible video post.
    public void updateVideoPlayback(View view, boolean isFull, int index) {
        // Any exception is swallowed and leaves the player as it was. This covers a non-numeric
        // item type in Integer.parseInt, a missing view, and a tag that is not an Integer.
        try {
            // Index is an adapter position and the header takes row 0, so the section is index -
            // 1. An index of 0 makes items.get(-1) throw, and the catch below absorbs it.
            int itemIndex = index - 1;
            FeedItem item = items.get(itemIndex).getLocation();
            // The row must sit strictly between the header and the last row, have type 3, and
            // carry a "video" media type whose source is "youtube", ignoring case.
            if (index < getItemCount() - 1 && index > 0 && item != null && Integer.parseInt(item.getType()) == 3
                    && (item == null || item.getPageData() == null || item.getPageData().getMediaType() == null
                    || !item.getPageData().getMediaType().equals("video")
                    || !item.getPageData().getMediaSource().equalsIgnoreCase("jd")) && item.getPageData() != null
                    && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getMediaSource().equalsIgnoreCase("youtube")) {
                final RelativeLayout banner_or_video_layout = view.findViewById(R.id.banner_or_video_wrapper);
                RelativeLayout jdVideoThumbnailLayout = view.findViewById(R.id.jd_video_thumbnail_layout);
                YoutubePlayerJustdialWithActivity youtubePlayerJustdialPlayer = view.findViewById(R.id.youtube_player_justdial_activity);
                AppCompatImageView muteUnmuteButton = view.findViewById(R.id.iv_mute_unmute_button);
                AppCompatImageView playPauseButton = view.findViewById(R.id.iv_play_pause_button);
                // Autoplay needs all of these: the row is fully visible, it is not sponsored,
                // autoplay is enabled and allowed for this item, no other player is running, and
                // getPositionFor returns at least 50.
                if (youtubePlayerJustdialPlayer != null && isFull && !item.isSponsored() && AnalyticsTracker.with(activity).isAutoPlayEnabled()
                        && AnalyticsTracker.getInstance().canAutoPlay(item, activity, itemIndex) && !actionHelper.isPlaying()
                        && actionHelper.getPositionFor(itemIndex) >= 50) {
                    // The player's tag picks the action. TYPE_ONE rebinds the banner or video, and
                    // ACTION_NINE sets up the YouTube view. ACTION_DELETE does nothing, and any
                    // other tag starts playback.
                    if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() == SocialCardBinder.TYPE_ONE) {
                        SocialCardBinder.getInstance().bindBannerOrVideo(activity, banner_or_video_layout, jdVideoThumbnailLayout, item, itemIndex, cardHelper2, cardHelper, carouselState, actionHelper, false);
                    } else if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() == SocialCardBinder.ACTION_NINE) {
                        SocialCardBinder.getInstance().setupYoutubeView(activity, banner_or_video_layout, jdVideoThumbnailLayout, item, itemIndex, cardHelper2, cardHelper, carouselState, actionHelper, false);
                    } else if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() != SocialCardBinder.ACTION_DELETE) {
                        if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() == SocialCardBinder.ACTION_EIGHT) {
                            // Under ACTION_EIGHT, playback restarts from the beginning instead of
                            // resuming.
                            youtubePlayerJustdialPlayer.seekTo(0.0d);
                        }
                        youtubePlayerJustdialPlayer.play();
                        // While playing, the play/pause button is tagged ACTION_DELETE and hidden.
                        // The pause branch below sets it back to ACTION_EDIT and shows it.
                        playPauseButton.setTag(SocialCardBinder.ACTION_DELETE);
                        playPauseButton.setVisibility(View.GONE);
                        // Sound is muted unless the stored preference is false, because a missing
                        // preference counts as true. The mute button's tag records the state: 1
                        // for muted, 0 for unmuted.
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
                            youtubePlayerJustdialPlayer.mute();
                            muteUnmuteButton.setTag(1);
                            muteUnmuteButton.setImageResource(2131231914);
                        } else {
                            youtubePlayerJustdialPlayer.unmute();
                            muteUnmuteButton.setTag(0);
                            muteUnmuteButton.setImageResource(2131231913);
                        }
                    }
                } else if (youtubePlayerJustdialPlayer != null && !isFull) {
                    youtubePlayerJustdialPlayer.pause();
                    playPauseButton.setImageResource(2131232121);
                    playPauseButton.setTag(SocialCardBinder.ACTION_EDIT);
                    playPauseButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        // May return null, as the annotation allows. Callers must check the result.
        return getFeedItem(position);
    }

    // Only the header row is shown.
    @Override
    public int getItemCount() {
        // Every count query clears loaded, so the -1 row in getItemViewType depends on loaded
        // being set again after this call.
        this.loaded = false;
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -2;
        }
        // Only while loaded is true, a position past the last section becomes the -1 row. With 5
        // sections, position 6 returns -1.
        if (this.loaded && position > this.items.size()) {
            return -1;
        }
        // This check must stay ahead of the carousel checks. An enabled section with no location
        // gets -300 even when it also has a carousel.
        if (this.items.get(position - 1).isEnabled() && this.items.get(position - 1).getLocation() == null) {
            return -300;
        }

        // The carousel name is matched to "post" ignoring case. Any other carousel without a
        // location falls through to -100.
        if (this.items.get(position - 1).getCarousel() != null && this.items.get(position - 1).getCarousel().getName() != null && this.items.get(position - 1).getCarousel().getName().equalsIgnoreCase("post") && this.items.get(position - 1).getLocation() == null) {
            return -200;
        }
        if (this.items.get(position - 1).getCarousel() != null && this.items.get(position - 1).getLocation() == null) {
            return -100;
        }
        // Sections with a location take their type from HomepageHelper. A section with neither a
        // carousel nor a location ends as -3.
        if (this.items.get(position - 1).getLocation() != null) {
            return HomepageHelper.resolveFeedType(this.items.get(position - 1).getLocation());
        }
        return -3;
    }
}
