/*
 * Feeds a RecyclerView with one social post at adapter position 0, its comments after it, and an
 * optional footer row at the end. onCreateViewHolder picks the post card's layout and holder class
 * from the post's type, its post type, the post it shares and its media. onBindViewHolder then
 * routes each holder to a bind method that mostly hands drawing to SocialCardBinder. Comment rows
 * are drawn here from items, with Glide avatars, like toggles, a first-reply preview and taps sent
 * to SocialCommentActivity. YouTube playback on the post card is driven by handleVideoPlayback and
 * the attach and detach callbacks, which share state through the player view's tag.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter positions map this way: 0 is the post, 1 to items.size() are comments (adapter position
 * p shows items.get(p - 1)), and items.size() + 1 is the footer when showFooter is set. When
 * post.isHidden() only slot 0 exists. getItem answers ItemProvider from the positions list, and
 * onSuccess from SearchCallback arms suppressClick.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, SearchCallback {

    /**
     * Bound to slot 0 by every post-card bind method. Its type, post type, media and hidden flag
     * also decide which holder onCreateViewHolder builds for view type 0.
     */
    private FeedItem post;
    private Activity activity;
    /**
     * Compared with String.valueOf(author id) to decide whether the viewer owns the post. A match
     * makes the bind methods add the owner-only details binding and pass the owner flag to
     * SocialCardBinder.
     */
    public String currentUserId;
    /**
     * Public and rewritten in place: each older post-card bind strips the stored country-code
     * prefix from it, so after the first bind it can differ from the value given to the
     * constructor.
     */
    public String phoneNumber;
    /**
     * Comments shown after the post; index i is drawn at adapter position i + 1. The constructor
     * keeps the caller's list itself rather than a copy, so changes made there show up at the next
     * getItemCount.
     */
    private ArrayList<SocialPost2> items = new ArrayList<>();
    private PlaybackOptionsListener actionHandler;
    /**
     * Numeric form of post.getType(), parsed once in the constructor. onCreateViewHolder uses it
     * to choose among the card layouts for values 0 to 3 when no earlier rule has returned.
     */
    int commentType = 0;
    /**
     * When true, the post-card binds check authorship and may add the owner-only details. It can
     * be toggled at runtime through setShowReplies.
     */
    private boolean showReplies = false;
    /**
     * When true, every post-card bind first asks SocialCardBinder.bindCommentRow to draw a top
     * comment on the card.
     */
    private boolean showTopComment = false;
    /**
     * Rebuilt by getItemCount as 0, 1, ..., items.size(). getPositionId reads it, so its content
     * is only current after getItemCount has run.
     */
    private ArrayList<Integer> positions = new ArrayList<>();
    private SocialCallback viewHelper;
    private SocialPlayerListener mediaHelper;
    /**
     * Device width in pixels, read once at construction and passed to SocialCardBinder for media
     * sizing. Later width changes are not picked up here.
     */
    private int screenWidth;
    /**
     * One-shot flag. onSuccess sets it, and the next tap on the more button in bindLinkItem clears
     * it instead of navigating.
     */
    private boolean suppressClick = false;
    /**
     * Adds one extra slot after the last comment when set. getItemCount and getItemViewType read
     * it, so it takes effect the next time the RecyclerView asks for counts and types.
     */
    public boolean showFooter = false;

    /**
     * Only stores the flag; the adapter is not notified from here.
     */
    public void setFooterVisible(boolean val) {
        showFooter = val;
    }

    /**
     * Empty holder returned when building the post card throws. onBindViewHolder skips it, so the
     * row shows the fallback layout exactly as inflated.
     */
    private class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(@NonNull View v) {
            super(v);
        }
    }

    /**
     * Integer.parseInt on post.getType() throws NumberFormatException for a non-numeric type, so
     * construction fails before any field is set. Every other field is assigned straight from its
     * argument without checks.
     */
    public CommentsAdapter(Activity activity, FeedItem post, ArrayList<SocialPost2> items, String currentUserId, String phoneNumber, PlaybackOptionsListener actionHandler, SocialCallback viewHelper, boolean showReplies, SocialPlayerListener mediaHelper, boolean showTopComment) {
        commentType = Integer.parseInt(post.getType());
        this.items = items;
        this.post = post;
        this.activity = activity;
        this.currentUserId = currentUserId;
        this.phoneNumber = phoneNumber;
        this.actionHandler = actionHandler;
        this.viewHelper = viewHelper;
        this.showReplies = showReplies;
        this.mediaHelper = mediaHelper;
        this.showTopComment = showTopComment;
        // Taken from the application's resources, not the activity's, so it is the width of the
        // default display metrics.
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Opens the social profile screen for one user through VectorApp.openFragmentActivity. Only
     * userName, userMedia, userId and position reach the Bundle. The rating and friend counts are
     * sent as empty strings, and the options JSON is empty.
     */
    private void openSocialProfile(int position, View view, View imageView, String userName, String userMedia, String userId) {
        SocialProfileFragment mFragment = new SocialProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("profile", true);
        args.putString("numRatings", "");
        args.putString("numFriends", "");
        args.putString("socialprofilename", userName);
        args.putString("socialprofileimage", userMedia);
        args.putInt("socialprofileimagepos", position);
        // The user id travels under the key "phoneNumber", so the profile screen has to read it
        // from there.
        args.putString("phoneNumber", userId);
        JSONObject options = new JSONObject();
        // Opened from the adapter's activity with the tag "socialprofile".
        VectorApp.getInstance().openFragmentActivity(activity, mFragment, args, "socialprofile", options);

    }

    /**
     * Fills the collapsed row shown for a hidden post. The page type picks both the label and what
     * a tap on videoTitleText does: list pages call onEditClick(position, false, -1), grid pages
     * call editSharedPost(position), and every other page calls unhidePost(position). Each
     * listener casts activity to SocialCommentActivity, so the adapter must be built with that
     * activity or a tap throws ClassCastException.
     */
    private void bindCommentHeader(final SocialItemViewHolder holder, final int position) {
        if (post.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
            // A post whose trimmed post type equals "SHARE" is labelled with the title of the post
            // it shares. Any other post, including one with a null or blank type, uses its own
            // title.
            if (post.getPostInfo().getPostType() != null && post.getPostInfo().getPostType().trim().length() > 0 && post.getPostInfo().getPostType().trim().equals("SHARE")) {
                holder.extraText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + post.getSharedPost().getOriginalPost().getTitle());
            } else {
                holder.extraText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + post.getPostInfo().getTitle());
            }
            holder.videoTitleText.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
            // Colors here and below are resource ids passed to ContextCompat.getColor. List and
            // grid pages share one color, and the last branch uses another.
            holder.videoTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
            // The listener is replaced on every bind, so a recycled row never keeps the action of
            // the post it showed before.
            holder.videoTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SocialCommentActivity) activity).onEditClick(position, false, -1);
                }
            });
        } else if (post.getPageType() == SocialUtils.PAGE_TYPE_GRID) {
            if (post.getPostInfo().getPostType() != null && post.getPostInfo().getPostType().trim().length() > 0 && post.getPostInfo().getPostType().trim().equals("SHARE")) {
                holder.extraText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + post.getSharedPost().getOriginalPost().getTitle());
            } else {
                holder.extraText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + post.getPostInfo().getTitle());
            }
            // Grid pages reuse the prefix string as the whole title text.
            holder.videoTitleText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping));
            holder.videoTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
            holder.videoTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SocialCommentActivity) activity).editSharedPost(position);
                }
            });
        } else {
            // No title is read on this branch: pages that are neither list nor grid show fixed
            // resource strings only.
            holder.extraText.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
            holder.videoTitleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
            holder.videoTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
            // The unhide action is the only tap handled for these page types.
            holder.videoTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SocialCommentActivity) activity).unhidePost(position);
                }
            });
        }
    }

    /**
     * Affects the post card only at its next bind; no rebind is requested from here.
     */
    public void setShowReplies(boolean val) {
        showReplies = val;
    }

    /**
     * Pauses or resumes the YouTube player inside the post card's view; vis tells whether the card
     * is visible. It acts only for position 0 of a type 3 post whose media is YouTube video. Video
     * from source "jd" is left alone, and every other case does nothing. Any exception, including
     * a failed cast or a null view, is swallowed, so a call never breaks scrolling.
     */
    public void handleVideoPlayback(final View view, boolean vis, final int position) {

        try {
            // Integer.parseInt runs on each call; a non-numeric type throws and lands in the catch
            // below.
            if (position == 0 && Integer.parseInt(post.getType()) == 3) {
                if (post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                        post.getMedia().getSource().equalsIgnoreCase("jd")) {
                    // JD-hosted videos are not controlled here
                } else if (post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                        post.getMedia().getSource().equalsIgnoreCase("youtube")) {
                    // The views are looked up inside the view passed in rather than through a
                    // holder, so view must be the post card's root.
                    RelativeLayout frameLayout = (RelativeLayout) ((view).findViewById(R.id.container));
                    final RelativeLayout videoContainer = (RelativeLayout) ((view).findViewById(R.id.videoContainer));
                    YoutubePlayerJustdialWithActivity youtubePlayer = ((YoutubePlayerJustdialWithActivity) (view).findViewById(R.id.youtube_player));
                    final AppCompatImageView volume = ((AppCompatImageView) (view).findViewById(R.id.volume));
                    final AppCompatImageView playButton = ((AppCompatImageView) (view).findViewById(R.id.play_button));
                    // A view without a YouTube player, such as a card of another layout, is
                    // ignored.
                    if (youtubePlayer != null) {
                        // Resuming needs three things: the card is visible, auto-play is enabled
                        // in AnalyticsTracker, and mediaHelper reports nothing playing. If vis is
                        // true but either of the other two fails, nothing happens; only vis false
                        // reaches the pause branch.
                        if (vis && AnalyticsTracker.getInstance(activity).isAutoPlayEnabled() && !mediaHelper.isPlaying()) {
                            // The player's tag decides how to resume. onViewDetachedFromWindow
                            // leaves TYPE_ONE, so a card that scrolled off is rebound through
                            // bindBannerOrVideo. ACTION_NINE sets the player up through
                            // setupYoutubeView. Any other non-null tag except ACTION_DELETE seeks
                            // and plays in place. A null tag or ACTION_DELETE does nothing.
                            if (youtubePlayer.getTag() != null && ((Integer) youtubePlayer.getTag()).intValue() == SocialCardBinder.TYPE_ONE) {
                                SocialCardBinder.getInstance().bindBannerOrVideo(activity, frameLayout, videoContainer, post, position, actionHandler, viewHelper, screenWidth, mediaHelper, false);
                            } else if (youtubePlayer.getTag() != null && ((Integer) youtubePlayer.getTag()).intValue() == SocialCardBinder.ACTION_NINE) {
                                SocialCardBinder.getInstance().setupYoutubeView(activity, frameLayout, videoContainer, post, position, actionHandler, viewHelper, screenWidth, mediaHelper, false);
                            } else if (youtubePlayer.getTag() != null && ((Integer) youtubePlayer.getTag()).intValue() != SocialCardBinder.ACTION_DELETE) {
                                // ACTION_EIGHT restarts from 0 seconds. Otherwise playback resumes
                                // from the value mediaHelper.getItemCountAt(position) returns for
                                // this slot.
                                if (youtubePlayer.getTag() != null && ((Integer) youtubePlayer.getTag()).intValue() == SocialCardBinder.ACTION_EIGHT) {
                                    youtubePlayer.seekTo(0.0);
                                } else {
                                    youtubePlayer.seekTo(mediaHelper.getItemCountAt(position));
                                }
                                youtubePlayer.play();
                                // The play button is tagged ACTION_DELETE once playback starts.
                                playButton.setTag(SocialCardBinder.ACTION_DELETE);
                                // The mute preference defaults to true, so a user who never
                                // changed it starts muted. The volume icon's tag records the
                                // state, 1 for muted and 0 for not, and each state sets its own
                                // drawable resource.
                                if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
                                    youtubePlayer.mute();
                                    volume.setTag(1);
                                    volume.setImageResource(2131231914);
                                } else {
                                    youtubePlayer.unmute();
                                    volume.setTag(0);
                                    volume.setImageResource(2131231913);
                                }
                            }
                        } else if (!vis) {
                            // When the card leaves the screen the player pauses. The play button
                            // is shown again with a drawable resource and ACTION_EDIT as its tag.
                            youtubePlayer.pause();
                            youtubePlayer.pause();
                            playButton.setImageResource(2131232121);
                            playButton.setTag(SocialCardBinder.ACTION_EDIT);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * ItemProvider lookup. It returns the value stored at index in positions, which is index
     * itself for 0 to items.size(), or null outside that range.
     */
    @Override
    @Nullable
    public Object getItem(int index) {
        return getPositionId(index);
    }

    /**
     * SearchCallback success arms suppressClick, so the next tap on the more button in
     * bindLinkItem is consumed instead of opening a link.
     */
    @Override
    public void onSuccess() {
        suppressClick = true;
    }

    /**
     * Also rebuilds positions as a side effect, so getPositionId depends on this having run.
     * Example: with 3 comments, positions becomes 0, 1, 2, 3 and the count is 4, or 5 with
     * showFooter. A hidden post returns 1 whatever items holds.
     */
    @Override
    public int getItemCount() {
        // slot 0 holds the post itself, followed by one slot per comment
        try {
            // itemCount is only a loop counter here; positions.size() ends up as items.size() + 1.
            itemCount = 0;
            positions.clear();
            positions.add(itemCount);
            for (int i = 0; i < items.size(); i++) {
                itemCount = itemCount + 1;
                positions.add(itemCount);
            }
        } catch (Exception e) {

        }
        // A hidden post collapses the list to its single collapsed card; neither comments nor the
        // footer are counted.
        if (post.isHidden()) {
            return 1;
        } else {
            // The footer adds exactly one slot after the last comment.
            if (showFooter) {
                return positions.size() + 1;
            } else {
                return positions.size();
            }
        }
    }

    /**
     * Type 0 is the post card, 2 the footer and 1 a comment. Example with 3 comments and
     * showFooter: positions 1 to 3 give 1 and position 4 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // Without showFooter, getItemCount never reaches a position past the comments, so type
            // 2 cannot occur.
            if (showFooter && position > items.size()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Binds the post card held by SocialResultViewHolder. A hidden post gets only the collapsed
     * header. Otherwise the extra JSON is parsed, phoneNumber is normalised and the card is filled
     * through SocialCardBinder, with clickListener handed to bindItemView. Malformed extra JSON
     * throws JSONException to onBindViewHolder before any SocialCardBinder call.
     */
    public void bindPostItem(final SocialResultViewHolder holder, final int position, View.OnClickListener clickListener) throws JSONException {
        // Hidden posts show videoLayout and hide headerLayout, and the visible branch sets the
        // reverse. Both states are therefore set explicitly on every bind of a recycled holder.
        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            String value = post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            // A null extra JSON gives a null jsonObject, which is passed to SocialCardBinder as it
            // is.
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;
            try {
                // When the stored country code is anything other than "0091" and phoneNumber
                // contains a dash, every occurrence of that code followed by a dash is removed and
                // the rest is trimmed. Example: stored code "CC" and phoneNumber "CC-98765" become
                // "98765". Because the field itself is rewritten, later binds see the stripped
                // value. Any exception is printed and phoneNumber stays as it was.
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                HomepageHelper.onSpeechMessage("CommentsAdaptertype=" + model.getType());
            }
            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs before the main card binding, so the top comment is drawn first.
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            // Ownership is checked only with showReplies set and an author present. The owner gets
            // the extra details call plus true as the first owner-related flag to bindSocialItem,
            // and everyone else gets false.
            if (showReplies && model.getAuthor() != null) {
                // The author id is turned into a string before comparison, so currentUserId must
                // be its plain decimal form to match.
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    // The trailing 0 is the layout code this card type passes to bindSocialItem.
                    // Each bind method passes its own: 11, 1, 2, 4 or 10 elsewhere.
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, true, true, 0, CommentsAdapter.this);
                } else {
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 0, CommentsAdapter.this);
                }
            } else {
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 0, CommentsAdapter.this);
            }
            // The last step wires the card body with the post's doc id and with clickListener,
            // which onBindViewHolder supplies as the business-click listener.
            SocialCardBinder.getInstance().bindItemView(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, post.getDocId(), clickListener, mediaHelper);
        }
    }

    /**
     * Same flow as bindPostItem for the SocialImageViewHolder layout, which onCreateViewHolder
     * picks for type 0 POST entries without a doc id. It passes layout code 11 to bindSocialItem
     * and ends with bindVideoThumbnail instead of bindItemView.
     */
    public void bindTextPostItem(final SocialImageViewHolder holder, final int position, View.OnClickListener clickListener) throws JSONException {

        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            String value = post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;
            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                HomepageHelper.onSpeechMessage("CommentsAdaptertype=" + model.getType());
            }
            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, true, true, 11, CommentsAdapter.this);
                } else {
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 11, CommentsAdapter.this);
                }
            } else {
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 11, CommentsAdapter.this);
            }
            SocialCardBinder.getInstance().bindVideoThumbnail(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper);
        }

    }

    /**
     * Routes a holder to its bind method by view type and class. Comment rows get bindCommentRow
     * with position - 1, so adapter position 1 draws items.get(0). The footer and the
     * ErrorViewHolder are left as inflated. For type 0 the holder class picks one of the post-card
     * bind methods, and an exception from one of them is printed and ends only that bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String nCatId = "";
        // The fallback holder from a failed onCreateViewHolder has nothing to bind.
        if (!(holder instanceof ErrorViewHolder)) {
            if (holder == null) {
                return;
            }
            // holder.getItemViewType() is the type the holder was created for, so it matches
            // getItemViewType(position) for this slot.
            int viewType = holder.getItemViewType();
            if (viewType != 0) {
                if (viewType == 1) {
                    // Subtracting 1 skips the post at slot 0. Example: adapter position 3 binds
                    // items.get(2).
                    bindCommentRow((SocialPostViewHolder) holder, position - 1);
                }
            } else {
                // Every post-card layout gets WRAP_CONTENT in both directions and zero margins.
                // These are set on every bind, so a recycled card never keeps other layout
                // parameters.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                // HeaderCardHolder and SocialFeedViewHolder are the UPOST cards and need none of
                // the click listeners built below, so they are handled first.
                if (holder instanceof HeaderCardHolder) {
                    HeaderCardHolder headerHolder = (HeaderCardHolder) holder;
                    headerHolder.cardLayout.setLayoutParams(params);
                    try {
                        bindUpostItem(headerHolder, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (holder instanceof SocialFeedViewHolder) {
                    SocialFeedViewHolder feedHolder = (SocialFeedViewHolder) holder;
                    feedHolder.cardLayout.setLayoutParams(params);
                    try {
                        bindUpostMediaItem(feedHolder, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new JSONObject();
                    String catId = "";
                    try {
                        // catId and nCatId are read from the post's extra JSON only when it is not
                        // empty. Parse failures are printed and leave both empty.
                        if (HomepageHelper.isNotEmptyString(post.getExtraJson())) {
                            JSONObject extra = new JSONObject(post.getExtraJson());
                            catId = extra.optString("catId");
                            nCatId = extra.optString("ncatid");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Business tap: gets the currently resumed activity at tap time and does
                    // nothing if there is none or it is finishing. With extra JSON whose "b2b" is
                    // "1" it opens CatalogueFragment with the doc id, name, image, area and rating
                    // fields. Otherwise, or without extra JSON, it launches a detail-header search
                    // tag for the post. Exceptions are swallowed.
                    View.OnClickListener businessClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This local activity hides the adapter field, so the search-tag
                            // launches below use the resumed activity.
                            Activity activity = VectorApp.getInstance().getResumedActivity();
                            if (activity != null && !activity.isFinishing()) {
                                JSONObject option = new JSONObject();
                                try {
                                    if (post.getExtraJson() != null) {
                                        JSONObject extra = new JSONObject(post.getExtraJson());
                                        // optString defaults to "0", so an absent b2b key takes
                                        // the search-tag path.
                                        if (extra.optString("b2b", "0").equalsIgnoreCase("1")) {
                                            CatalogueFragment fragment = new CatalogueFragment();
                                            fragment.setFilterHandler(null);
                                            Bundle args = new Bundle();
                                            args.putString("docid", post.getDocId());
                                            args.putString("name", post.getName());
                                            args.putString("image", HomepageHelper.getImageUrl(extra));
                                            args.putString("area", extra.optString("area", ""));
                                            args.putString("rating", extra.optString("comprating", ""));
                                            args.putString("totalRating", extra.optString("totalReviews", ""));
                                            // The catalogue opens from the adapter's own activity,
                                            // reached through CommentsAdapter.this, and not from
                                            // the resumed one.
                                            VectorApp.getInstance().openFragmentActivity(CommentsAdapter.this.activity, fragment, args, "catalogue_frg", new JSONObject());
                                        } else {
                                            // The area sent to the detail page comes from the
                                            // extra's "NewAddress" key, defaulting to an empty
                                            // string.
                                            option.put(HomeActivity.valueKey, post.getName());
                                            option.put("id", post.getDocId());
                                            option.put("AREA", extra.optString("NewAddress", ""));
                                            option.put("IMAGE", HomepageHelper.getImageUrl(extra));
                                            JSONObject headerOption = new JSONObject();
                                            headerOption.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(option, headerOption, activity);
                                        }
                                    } else {
                                        // Without extra JSON the area and image sent to the detail
                                        // page are empty strings.
                                        option.put(HomeActivity.valueKey, post.getName());
                                        option.put("id", post.getDocId());
                                        option.put("AREA", "");
                                        option.put("IMAGE", "");
                                        JSONObject headerOption = new JSONObject();
                                        headerOption.put("header_type", "detail");
                                        HomepageHelper.launchSearchTag(option, headerOption, activity);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    };
                    // Product tap: needs non-blank extra JSON, then opens the product page with
                    // both flags set to 1. It sends the extra's "id" as both enid and id, the post
                    // name and the stored running area. A null extra JSON throws on trim and the
                    // exception is printed, so the tap does nothing.
                    View.OnClickListener productClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JSONObject option = new JSONObject();
                            try {
                                if (post.getExtraJson().trim().length() > 0) {
                                    JSONObject extra = new JSONObject(post.getExtraJson());
                                    option.put("asflg", 1);
                                    option.put("enflg", 1);
                                    option.put("enid", extra.optString("id"));
                                    option.put("id", extra.optString("id"));
                                    option.put("value", post.getName());
                                    option.put("areaname", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                                    HomepageHelper.openProductPage(option, "productInfo", activity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Returns the same listener. The tap reads everything from post at tap
                        // time, so the value passed in does not reach the listener.
                        public View.OnClickListener withCategoryId(String categoryId) {
                            return this;
                        }
                    }.withCategoryId(nCatId);
                    // Call tap: with non-blank extra JSON, places a call through
                    // HomepageHelper.placeCall using the post name, the extra's catId and nid, and
                    // the stored running city and area. Absent or bad extra JSON ends in the empty
                    // catch, so the tap does nothing.
                    View.OnClickListener callClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Extra JSON is parsed again at tap time, so it reflects the post
                                // as it is then, not as it was at bind time.
                                if (post.getExtraJson().trim().length() > 0) {
                                    JSONObject extra = new JSONObject(post.getExtraJson());
                                    HomepageHelper.placeCall(activity, "spcall", "category_list", post.getName(),
                                            extra.optString("catId"), extra.optString("nid"),
                                            SharedPrefs.getString(activity, "jd_running_city"), SharedPrefs.getString(activity, "jd_running_area"),
                                            "");
                                }
                            } catch (Exception e) {
                            }
                        }

                        public View.OnClickListener withCategoryId(String categoryId) {
                            return this;
                        }
                    }.withCategoryId(catId);
                    // Each remaining holder is paired with one listener. Result and image cards
                    // get the business tap, the map card gets the call tap and the call card gets
                    // the product tap. The video, YouTube and progress cards take none.
                    if (holder instanceof SocialResultViewHolder) {
                        SocialResultViewHolder resultHolder = (SocialResultViewHolder) holder;
                        resultHolder.cardLayout.setLayoutParams(params);
                        try {
                            bindPostItem(resultHolder, position, businessClickListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof SocialImageViewHolder) {
                        SocialImageViewHolder imageHolder = (SocialImageViewHolder) holder;
                        imageHolder.cardLayout.setLayoutParams(params);
                        try {
                            bindTextPostItem(imageHolder, position, businessClickListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof MapCardHolder) {
                        MapCardHolder mapHolder = (MapCardHolder) holder;
                        mapHolder.cardLayout.setLayoutParams(params);
                        try {
                            // MapCardHolder is the card built for commentType 1.
                            bindPhotoItem(mapHolder, position, callClickListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof CallCardHolder) {
                        CallCardHolder callHolder = (CallCardHolder) holder;
                        callHolder.cardLayout.setLayoutParams(params);
                        try {
                            // CallCardHolder is the card built for commentType 2.
                            bindEventItem(callHolder, position, productClickListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof SocialVideoHolder) {
                        SocialVideoHolder videoHolder = (SocialVideoHolder) holder;
                        videoHolder.cardLayout.setLayoutParams(params);
                        try {
                            // After binding, setItem hands the holder slot 0, the post and
                            // mediaHelper. The same is done for SocialVideoHolder2 below.
                            bindVideoItem(videoHolder, position);
                            videoHolder.setItem(0, post, mediaHelper);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof SocialVideoHolder2) {
                        SocialVideoHolder2 videoHolder = (SocialVideoHolder2) holder;
                        videoHolder.cardLayout.setLayoutParams(params);
                        try {
                            // SocialVideoHolder2 is the holder onCreateViewHolder builds for
                            // YouTube-sourced video, and it is bound through bindJdVideoItem.
                            bindJdVideoItem(videoHolder, position);
                            videoHolder.setItem(0, post, mediaHelper);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof YoutubeViewHolder) {
                        YoutubeViewHolder youtubeHolder = (YoutubeViewHolder) holder;
                        youtubeHolder.cardLayout.setLayoutParams(params);
                        try {
                            // Binding only; playback for this holder class is started by
                            // onViewAttachedToWindow.
                            bindYoutubeItem(youtubeHolder, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (holder instanceof VideoProgressViewHolder) {
                        VideoProgressViewHolder progressHolder = (VideoProgressViewHolder) holder;
                        progressHolder.cardLayout.setLayoutParams(params);
                        try {
                            // VideoProgressViewHolder is built for type 3 posts whose media is not
                            // jd or YouTube video. bindLinkItem also wires the more button to the
                            // post's redirect targets.
                            bindLinkItem(progressHolder, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the holder for a view type. For the post card, type 0, the first matching rule wins.
     * UPOST posts, direct or shared, get an image-grid card when they have images, a link card
     * when url, title and description are all non-blank, and the image-grid card otherwise. Type 0
     * posts get the result card, or the image card for POST without a doc id. After that,
     * commentType picks the map card, the call card or one of three video cards. Any exception
     * while choosing gives an ErrorViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                try {
                    // shared posts are laid out by the type of the original post
                    if (post.getPostInfo() != null && post.getPostInfo().getPostType() != null && post.getPostInfo().getPostType().trim().length() > 0 && post.getPostInfo().getPostType().trim().equals("SHARE")) {
                        // A SHARE post is laid out by the post type of the post it shares. When
                        // that post is not UPOST, the choice falls through to the type 0 rules
                        // below.
                        if (post.getSharedPost().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                            // Images are read from the sharing post's own media, not from the
                            // shared post's.
                            if (post.getMedia().getImages() != null && post.getMedia().getImages().getList() != null && post.getMedia().getImages().getList().size() > 0) {
                                v = inflater.inflate(R.layout.moviecastcrewlay, parent, false);
                                return new HeaderCardHolder(v);
                            }
                            // A link card needs url, title and description all non-null and
                            // non-blank. If any one of them fails, the image-grid layout is used
                            // instead.
                            if (post.getMedia().getLink() != null && post.getMedia().getLink().getUrl() != null && post.getMedia().getLink().getUrl().trim().length() > 0
                                    && post.getMedia().getLink().getTitle() != null && post.getMedia().getLink().getTitle().trim().length() > 0
                                    && post.getMedia().getLink().getDescription() != null && post.getMedia().getLink().getDescription().trim().length() > 0) {
                                v = inflater.inflate(R.layout.moviecriticsholder, parent, false);
                                return new SocialFeedViewHolder(v);
                            }
                            // A UPOST with neither images nor a full link still gets the
                            // image-grid card.
                            v = inflater.inflate(R.layout.moviecastcrewlay, parent, false);
                            return new HeaderCardHolder(v);
                        }

                    } else if (post.getPostInfo() != null && post.getPostInfo() != null && post.getPostInfo().getPostType().equalsIgnoreCase("UPOST")) {
                        // Same UPOST rules for a post that is not a share. A null post type throws
                        // in the condition above, and the catch turns that into the error holder.
                        if (post.getMedia().getImages() != null && post.getMedia().getImages().getList() != null && post.getMedia().getImages().getList().size() > 0) {
                            v = inflater.inflate(R.layout.moviecastcrewlay, parent, false);
                            return new HeaderCardHolder(v);
                        }
                        if (post.getMedia().getLink() != null && post.getMedia().getLink().getUrl() != null && post.getMedia().getLink().getUrl().trim().length() > 0
                                && post.getMedia().getLink().getTitle() != null && post.getMedia().getLink().getTitle().trim().length() > 0
                                && post.getMedia().getLink().getDescription() != null && post.getMedia().getLink().getDescription().trim().length() > 0) {
                            v = inflater.inflate(R.layout.moviecriticsholder, parent, false);
                            return new SocialFeedViewHolder(v);
                        }
                        v = inflater.inflate(R.layout.moviecastcrewlay, parent, false);
                        return new HeaderCardHolder(v);
                    }
                    if (post.getPostInfo() != null && post.getPostInfo().getPostType() != null && post.getPostInfo().getPostType().trim().length() > 0 && post.getPostInfo().getPostType().trim().equals("SHARE")) {
                        // For a shared type 0 post: when the shared post's type is POST, the card
                        // is the result card if the sharing post has a non-blank doc id and the
                        // image card otherwise. Any other shared type gets the result card.
                        if (Integer.parseInt(post.getType()) == 0) {
                            if (post.getSharedPost().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                                // The doc id read here belongs to the sharing post itself.
                                if (post.getDocId() != null && post.getDocId().trim().length() > 0) {
                                    v = inflater.inflate(R.layout.layout_passbook_business_header, parent, false);
                                    return new SocialResultViewHolder(v);
                                }
                                // layout_passbook_business_item is paired with
                                // SocialImageViewHolder, which bindTextPostItem fills.
                                v = inflater.inflate(R.layout.layout_passbook_business_item, parent, false);
                                return new SocialImageViewHolder(v);
                            }
                            v = inflater.inflate(R.layout.layout_passbook_business_header, parent, false);
                            return new SocialResultViewHolder(v);
                        }
                    } else if (Integer.parseInt(post.getType()) == 0) {
                        // Same choice for an unshared type 0 post, read from its own post type.
                        if (post.getPostInfo().getPostType().equalsIgnoreCase("POST")) {
                            if (post.getDocId() != null && post.getDocId().trim().length() > 0) {
                                v = inflater.inflate(R.layout.layout_passbook_business_header, parent, false);
                                return new SocialResultViewHolder(v);
                            }
                            v = inflater.inflate(R.layout.layout_passbook_business_item, parent, false);
                            return new SocialImageViewHolder(v);
                        }
                        v = inflater.inflate(R.layout.layout_passbook_business_header, parent, false);
                        return new SocialResultViewHolder(v);
                    }
                    // Reached only when no rule above returned. Example: a non-UPOST post of type
                    // 2 gets the call card layout, and type 3 looks at the media source.
                    if (commentType == 0) {
                        v = inflater.inflate(R.layout.layout_passbook_business_header, parent, false);

                        holder = new SocialResultViewHolder(v);
                    } else if (commentType == 1) {
                        v = inflater.inflate(R.layout.fragment_jd_pay_transaction_desc, parent, false);
                        holder = new MapCardHolder(v);
                    } else if (commentType == 2) {
                        v = inflater.inflate(R.layout.layout_passbook_popup_item, parent, false);
                        holder = new CallCardHolder(v);
                    } else if (commentType == 3) {
                        // Video from source "jd" gets SocialVideoHolder. YouTube video gets
                        // SocialVideoHolder2, with this adapter passed in. Any other media,
                        // including none, gets VideoProgressViewHolder.
                        if (post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                                post.getMedia().getSource().equalsIgnoreCase("jd")) {
                            v = inflater.inflate(R.layout.include_pricedetail_info, parent, false);
                            holder = new SocialVideoHolder(v, activity);
                        } else if (post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                                post.getMedia().getSource().equalsIgnoreCase("youtube")) {
                            // The adapter is passed to this holder along with the activity.
                            v = inflater.inflate(R.layout.include_shimmer_category_filter, parent, false);
                            holder = new SocialVideoHolder2(v, CommentsAdapter.this, activity);
                        } else {
                            // Type 3 posts that are not jd or YouTube video land here and are
                            // later bound by bindLinkItem.
                            v = inflater.inflate(R.layout.incoming_call_notification, parent, false);
                            holder = new VideoProgressViewHolder(v);
                        }
                    }
                } catch (Exception e) {
                    // The fallback layout is inflated from the application context rather than the
                    // parent's, and its holder is returned at once.
                    v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.compare_product_layout, parent, false);
                    holder = new ErrorViewHolder(v);
                    return holder;
                }
                break;
            // Comment rows. The default branch below uses the same layout, so an unknown type
            // still gets a comment holder.
            case 1:
                v = inflater.inflate(R.layout.best_deal_msg, parent, false);
                holder = new SocialPostViewHolder(v);
                break;

            // Footer row, only requested when showFooter is set.
            case 2:
                v = inflater.inflate(R.layout.floatingtextview, parent, false);
                holder = new PlaceholderViewHolder(v);
                break;

            default:
                v = inflater.inflate(R.layout.best_deal_msg, parent, false);
                holder = new SocialPostViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Starts video for the post card as it comes on screen. Only adapter position 0 qualifies. A
     * TextureVideoViewHolder with "jd"-sourced video and a YoutubeViewHolder with YouTube video
     * get their player tagged TYPE_TWO and are bound through SocialCardBinder.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof TextureVideoViewHolder) {
            // getAdapterPosition can be NO_POSITION (-1) here, which simply fails the position 0
            // check.
            final int pos = holder.getAdapterPosition();
            if (pos == 0 && post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                    post.getMedia().getSource().equalsIgnoreCase("jd")) {
                TextureVideoViewHolder mHolder = (TextureVideoViewHolder) holder;
                // TYPE_TWO is the tag while the card is attached. onViewDetachedFromWindow changes
                // it to TYPE_ONE, which handleVideoPlayback treats as needing a full rebind.
                mHolder.textureVideo.setTag(SocialCardBinder.TYPE_TWO);
                // The texture player is bound into the holder's video and thumbnail containers at
                // the captured screen width.
                SocialCardBinder.getInstance().bindVideoView(activity, mHolder.videoContainer, mHolder.thumbnailContainer, post, pos, actionHandler, viewHelper, screenWidth, mediaHelper, false);
            }
        } else if (holder instanceof YoutubeViewHolder) {
            final int pos = holder.getAdapterPosition();
            if (pos == 0 && post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                    post.getMedia().getSource().equalsIgnoreCase("youtube")) {
                YoutubeViewHolder mHolder = (YoutubeViewHolder) holder;
                // The YouTube card gets the same tag before bindBannerOrVideo binds its
                // containers.
                mHolder.youtubePlayer.setTag(SocialCardBinder.TYPE_TWO);
                SocialCardBinder.getInstance().bindBannerOrVideo(activity, mHolder.videoContainer, mHolder.container, post, pos, actionHandler, viewHelper, screenWidth, mediaHelper, false);
            }
        }
    }

    /**
     * Pauses the post card's YouTube player as it leaves the screen and tags it TYPE_ONE, so
     * handleVideoPlayback rebinds it through bindBannerOrVideo when it becomes visible again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof YoutubeViewHolder) {
            int pos = holder.getAdapterPosition();
            // A holder already removed from the adapter reports a negative position and is
            // skipped.
            if (pos >= 0) {
                if (pos == 0 && post.getMedia() != null && post.getMedia().getMediaType() != null && post.getMedia().getMediaType().equals("video") &&
                        post.getMedia().getSource().equalsIgnoreCase("youtube")) {
                    YoutubeViewHolder mHolder = (YoutubeViewHolder) holder;
                    // The tag is changed before pausing so that the next visibility call takes the
                    // rebind path.
                    mHolder.youtubePlayer.setTag(SocialCardBinder.TYPE_ONE);
                    mHolder.youtubePlayer.pause();
                }
            }
        }
    }

    /**
     * Binds the map card chosen for commentType 1. It follows the same steps as bindPostItem with
     * layout code 1 and ends with bindRatingRow.
     */
    public void bindPhotoItem(final MapCardHolder holder, final int position, View.OnClickListener clickListener) throws JSONException {

        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            String value = post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                HomepageHelper.onSpeechMessage("commentsAdaptertype=" + model.getType());

            }
            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, true, true, 1, CommentsAdapter.this);
                } else {
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 1, CommentsAdapter.this);
                }
            } else {
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 1, CommentsAdapter.this);
            }
            // clickListener here is the call tap from onBindViewHolder.
            SocialCardBinder.getInstance().bindRatingRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, clickListener);
        }
    }

    /**
     * Binds the SocialVideoHolder card built for "jd"-sourced video. After the shared hidden-post
     * and phoneNumber steps it calls bindCardWithActions, whose last flag is true only for the
     * post's owner when showReplies is set. It then binds the topic tags and bindAdCard, and
     * finally shows bottomLayout.
     */
    public void bindVideoItem(final SocialVideoHolder holder, final int position) throws JSONException {
        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                String type = model.getType();

                HomepageHelper.onSpeechMessage(VectorApp.TAG + "type=" + type);
            }

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    // The last flag is the only difference between the owner and non-owner calls.
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, true);
                } else {
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
                }
            } else {
                SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
            }
            // Media and tags are sized from screenWidth captured at construction.
            SocialCardBinder.getInstance().bindTopicTags(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false, true, CommentsAdapter.this);
            // bottomLayout is shown only on the visible branch. A hidden post leaves it as the
            // layout or an earlier bind left it.
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds VideoProgressViewHolder, the card for type 3 posts without jd or YouTube video.
     * Besides the shared steps it calls bindFeedItem and bindAdCard. It then shows the more button
     * only when the media has non-blank redirect text, and wires that button to open the post's
     * target.
     */
    public void bindLinkItem(final VideoProgressViewHolder holder, final int position) throws JSONException {

        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                String type = model.getType();

                HomepageHelper.onSpeechMessage(VectorApp.TAG + "type=" + type);
            }

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null && currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, true);
                } else {
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
                }
            } else {
                SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
            }
            // bindFeedItem fills the media part of this card in place of the topic rows the video
            // cards use.
            SocialCardBinder.getInstance().bindFeedItem(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false, true, CommentsAdapter.this);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            try {
                // Any exception while reading media, including a null media object, is swallowed
                // and leaves the more button as it was.
                if (post.getMedia().getRedirectText() != null && post.getMedia().getRedirectText().trim().length() > 0) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A tap right after onSuccess is consumed: the flag is cleared and
                                // nothing opens, so exactly one tap is skipped.
                                if (suppressClick) {
                                    suppressClick = false;
                                } else {
                                    // Targets are tried in order and only the first match opens. A
                                    // COMPANY target with an id opens that business's detail page;
                                    // failing that, a non-blank redirect URL; failing that, a
                                    // non-blank fallback URL. Each match first records the
                                    // sponsored banner through trackSponsoredBanner.
                                    if (post.getMedia().getTargetType() != null && post.getMedia().getTargetType().equalsIgnoreCase("COMPANY") && post.getMedia().getTargetId() != null && post.getMedia().getTargetId().trim().length() > 0) {
                                        SocialCardBinder.getInstance().trackSponsoredBanner(post);
                                        Activity mActivity = VectorApp.getInstance().getResumedActivity();
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            JSONObject option = new JSONObject();
                                            JSONObject headerOption;
                                            try {
                                                option.put(HomeActivity.valueKey, post.getMedia().getTargetName());
                                                option.put("id", post.getMedia().getTargetId());
                                                headerOption = new JSONObject();
                                                headerOption.put("header_type", "detail");
                                                HomepageHelper.launchSearchTag(option, headerOption, mActivity);
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else if (post.getMedia().getRedirectUrl() != null && post.getMedia().getRedirectUrl().trim().length() > 0) {
                                        // The redirect URL is used only when the COMPANY target
                                        // did not match.
                                        SocialCardBinder.getInstance().trackSponsoredBanner(post);
                                        try {
                                            // URL type "2" opens as a shareable link and any other
                                            // type as a web URL. If opening throws, the
                                            // shareable-link path is tried once in the catch.
                                            if (post.getMedia().getUrlType() != null && post.getMedia().getUrlType().equals("2")) {
                                                HomepageHelper.openShareableLink(activity, post.getMedia().getRedirectUrl(), post, post.getTrackingData());
                                            } else {
                                                HomepageHelper.openWebUrl(activity, post.getMedia().getRedirectUrl(), post, post.getTrackingData());
                                            }
                                        } catch (Exception e) {
                                            HomepageHelper.openShareableLink(activity, post.getMedia().getRedirectUrl(), post, post.getTrackingData());
                                        }
                                        try {
                                            // A Social_Redirection analytics event follows each
                                            // URL open, and a failure to log it is ignored.
                                            LinkedHashMap<String, String> eventInfo = new LinkedHashMap<String, String>();
                                            eventInfo.put("pages", "Social_Redirection");
                                            VectorApp.getInstance().logAnalyticsEvent(activity, eventInfo, "Social_Redirection");
                                        } catch (Exception exc) {
                                        }
                                    } else if (post.getMedia().getFallbackUrl() != null && post.getMedia().getFallbackUrl().trim().length() > 0) {
                                        // The fallback URL follows the same open and logging steps
                                        // as the redirect URL.
                                        SocialCardBinder.getInstance().trackSponsoredBanner(post);
                                        try {
                                            if (post.getMedia().getUrlType() != null && post.getMedia().getUrlType().equals("2")) {
                                                HomepageHelper.openShareableLink(activity, post.getMedia().getFallbackUrl(), post, post.getTrackingData());
                                            } else {
                                                HomepageHelper.openWebUrl(activity, post.getMedia().getFallbackUrl(), post, post.getTrackingData());
                                            }
                                        } catch (Exception e) {
                                            HomepageHelper.openShareableLink(activity, post.getMedia().getFallbackUrl(), post, post.getTrackingData());
                                        }
                                        try {
                                            LinkedHashMap<String, String> eventInfo = new LinkedHashMap<String, String>();
                                            eventInfo.put("pages", "Social_Redirection");
                                            VectorApp.getInstance().logAnalyticsEvent(activity, eventInfo, "Social_Redirection");
                                        } catch (Exception exc) {
                                        }
                                    }
                                    // Runs after whichever target opened, or none, so a post with
                                    // an ad id sends an "ad" event on every tap that is not
                                    // suppressed.
                                    if (post.getMedia().getAdId() != null && post.getMedia().getAdId().trim().length() > 0) {
                                        AnalyticsTracker.getInstance().trackEvent("ad", post.getMedia().getAdData());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    // Hidden when there is no redirect text, so a recycled holder never shows a
                    // button from another post.
                    holder.moreButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Binds the YouTube card holder with the same steps as bindVideoItem. It ends with
     * bindTopicAndSponsoredRow, bindAdCard and a visible bottomLayout.
     */
    public void bindYoutubeItem(final YoutubeViewHolder holder, final int position) throws JSONException {
        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                String type = model.getType();

                HomepageHelper.onSpeechMessage(VectorApp.TAG + "type=" + type);
            }

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null && currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, true);
                } else {
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
                }
            } else {
                SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
            }
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false, true, CommentsAdapter.this);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds SocialVideoHolder2, the card onCreateViewHolder builds for YouTube-sourced video, with
     * the same steps and SocialCardBinder calls as bindYoutubeItem.
     */
    public void bindJdVideoItem(final SocialVideoHolder2 holder, final int position) throws JSONException {
        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                String type = model.getType();

                HomepageHelper.onSpeechMessage(VectorApp.TAG + "type=" + type);
            }

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null && currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, true);
                } else {
                    SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
                }
            } else {
                SocialCardBinder.getInstance().bindCardWithActions(activity, holder, model, position, actionHandler, viewHelper, mediaHelper, false, false, false);
            }
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, model, position, actionHandler, viewHelper, screenWidth, mediaHelper, false, true, CommentsAdapter.this);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the call card chosen for commentType 2. It runs the shared steps with layout code 2,
     * wires a shop button, and finishes with bindProductCard using clickListener, which
     * onBindViewHolder supplies as the product tap.
     */
    public void bindEventItem(final CallCardHolder holder, final int position, View.OnClickListener clickListener) throws JSONException {

        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            String value = post.getName();
            JSONObject jsonObject = null;
            FeedItem model = post;
            if (model != null && model.getExtraJson() != null)
                jsonObject = new JSONObject(model.getExtraJson());
            else
                jsonObject = null;

            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (phoneNumber.contains("-"))
                        phoneNumber = phoneNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String catNumber = "";
            if (model != null) {
                catNumber = model.getDocId();
                HomepageHelper.onSpeechMessage("commentsAdaptertype=" + model.getType());

            }
            try {
                if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091")) {
                    if (catNumber.contains("-"))
                        catNumber.replace(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set on every bind and opens the same shop front whatever post is
            // shown.
            holder.shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty string and false are fixed arguments to AppUtils.openShopFront.
                    AppUtils.openShopFront(activity, "", false);
                }
            });
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, true, true, 2, CommentsAdapter.this);
                } else {
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 2, CommentsAdapter.this);
                }
            } else {
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, mediaHelper, false, false, true, 2, CommentsAdapter.this);
            }
            // The product card gets the post name and the parsed extra JSON alongside the product
            // tap.
            SocialCardBinder.getInstance().bindProductCard(activity, holder, model, position, actionHandler, viewHelper, jsonObject, value, clickListener);
        }
    }

    /**
     * Binds the image-grid card used for UPOST posts. Unlike the older cards it leaves phoneNumber
     * alone and parses the extra JSON inside a try, so bad JSON only leaves jsonObject null. It
     * passes an empty string as the name and layout code 4, and ends with bindImageGrid.
     */
    public void bindUpostItem(final HeaderCardHolder holder, final int position) {

        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            FeedItem model = post;
            // A JSONException here is swallowed, so this method never throws and binding continues
            // with a null jsonObject.
            try {
                if (model != null && model.getExtraJson() != null)
                    jsonObject = new JSONObject(model.getExtraJson());

                if (model != null) {
                    model.getDocId();
                    HomepageHelper.onSpeechMessage("CommentsAdaptertype=" + model.getType());
                }
            } catch (Exception e) {

            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    // The empty string stands in the name argument that the older cards fill with
                    // post.getName().
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, "", mediaHelper, false, true, true, 4, CommentsAdapter.this);
                } else {
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, "", mediaHelper, false, false, true, 4, CommentsAdapter.this);
                }
            } else {
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, "", mediaHelper, false, false, true, 4, CommentsAdapter.this);
            }
            // The images from the post's media are drawn last, after the header and actions.
            SocialCardBinder.getInstance().bindImageGrid(activity, holder, model, position, actionHandler, viewHelper);
        }

    }

    /**
     * Same as bindUpostItem for the link card, with layout code 10 and bindSingleImageCard at the
     * end.
     */
    public void bindUpostMediaItem(final SocialFeedViewHolder holder, final int position) {
        if (post.isHidden()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            bindCommentHeader(holder, position);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            FeedItem model = post;

            try {
                if (model != null && model.getExtraJson() != null)
                    jsonObject = new JSONObject(model.getExtraJson());

                if (model != null) {
                    model.getDocId();
                    HomepageHelper.onSpeechMessage("CommentsAdaptertype=" + model.getType());
                }
            } catch (Exception e) {

            }
            if (showTopComment) {
                SocialCardBinder.getInstance().bindCommentRow(activity, holder, model, position, actionHandler, viewHelper, jsonObject, mediaHelper, true, CommentsAdapter.this);
            }
            if (showReplies && model.getAuthor() != null) {
                if (currentUserId.equals(String.valueOf(model.getAuthor().getId()))) {
                    SocialCardBinder.getInstance().bindReviewDetails(activity, holder, model, position, actionHandler, viewHelper, jsonObject, currentUserId, mediaHelper, CommentsAdapter.this);
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, "", mediaHelper, false, true, true, 10, CommentsAdapter.this);
                } else {
                    SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, "", mediaHelper, false, false, true, 10, CommentsAdapter.this);
                }
            } else {
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, model, position, actionHandler, viewHelper, jsonObject, "", mediaHelper, false, false, true, 10, CommentsAdapter.this);
            }
            // The single-image card is what onCreateViewHolder picks when a UPOST has a full link.
            SocialCardBinder.getInstance().bindSingleImageCard(activity, holder, model, position, actionHandler, viewHelper);
        }

    }

    /**
     * Draws comment items.get(position), where position is already the adapter position minus 1. A
     * hidden comment shows only a collapsed header with its avatar, which unhides it on tap. A
     * visible one gets time, like toggle, name, text, avatar, status label, first-reply preview
     * and reply button. Every listener captures position and reads items at tap time, so it acts
     * on whatever comment sits at that index then.
     */
    public void bindCommentRow(final SocialPostViewHolder holder, final int position) {
        // The hidden and visible branches each set footerLayout and headerLayout visibility, so a
        // recycled holder always shows one of them.
        if (items.get(position).isHidden()) {
            holder.footerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            // An avatar URL counts only when it is non-null, non-blank, not the text "null", not
            // "0" and does not contain "defaultpic.jpg". Anything else loads a placeholder avatar.
            if (items.get(position).getImageUrl() != null && items.get(position).getImageUrl().trim().length() > 0 && !items.get(position).getImageUrl().equalsIgnoreCase("null") && !items.get(position).getImageUrl().trim().equals("0") && !items.get(position).getImageUrl().contains("defaultpic.jpg")) {
                try {
                    // For the signed-in user's own comments, matched by unique id and then by user
                    // id against stored preferences, the request adds a StringSignature of the
                    // profile image version. Glide keys its cache on the signature, so a new
                    // version bypasses the previously cached bitmap. Other users' avatars are
                    // cached by URL alone.
                    if (items.get(position).getUniqueId() != null && items.get(position).getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                        builder.placeholder(2131233171);
                        builder.into(holder.headerIcon);
                    } else if (items.get(position).getUserId() != null && items.get(position).getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                        builder.placeholder(2131233171);
                        builder.into(holder.headerIcon);
                    } else {
                        // Other users' avatars use full disk caching without a signature.
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.placeholder(2131233171);
                        builder.into(holder.headerIcon);
                    }
                } catch (Exception e) {
                    // If reading the ids or preferences throws, the avatar still loads, only
                    // without the signature.
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                    builder.centerCrop();
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.placeholder(2131233171);
                    builder.into(holder.headerIcon);
                }
            } else {
                // Placeholder avatars cycle by position modulo 10, so position 13 uses index 3. No
                // disk cache strategy is set on this request.
                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(SocialConstants.getPlaceholderAvatar(activity, position % 10)).asBitmap();
                builder.centerCrop();
                builder.placeholder(2131233171);
                builder.into(holder.headerIcon);
            }
            // Tapping the collapsed header unhides the comment only while its status is 0. This
            // call passes -1 where the reply unhide below passes 0.
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getStatus() == 0) {
                        ((SocialCommentActivity) activity).unhideComment(items.get(position), position, -1);
                    }
                }
            });
        } else {
            // Visible comments swap the two layouts.
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            // The header listener is cleared so a holder recycled from a hidden comment cannot
            // unhide on tap.
            holder.headerLayout.setOnClickListener(null);
            // A zero timestamp skips setting the subtitle, and formatting failures are ignored the
            // same way.
            if (items.get(position).getTimestamp() != 0L) {
                try {
                    holder.subtitleText.setText(HomepageHelper.formatTime(Long.valueOf(items.get(position).getTimestamp())));
                } catch (Exception e) {
                }
            }
            // "LIKED" and "liked" count as liked; any other value, blank or null counts as not
            // liked. Both states show the same label and differ only in color and in whether
            // "unliked" or "liked" is sent to updateLikeState.
            if (items.get(position).getLikeStatus() != null && items.get(position).getLikeStatus().trim().length() > 0 && ((items.get(position).getLikeStatus().equals("LIKED")) || items.get(position).getLikeStatus().equals("liked"))) {
                holder.phoneText.setText(VectorApp.getInstance().getResources().getString(R.string.hidereplysub));
                holder.phoneText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                // Like changes are sent only for a comment that is not hidden and has status 0 at
                // tap time.
                holder.phoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                            ((SocialCommentActivity) activity).updateLikeState(items.get(position), "unliked", position);
                        }

                    }
                });
            } else {
                holder.phoneText.setText(VectorApp.getInstance().getResources().getString(R.string.hidereplysub));
                holder.phoneText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099788));
                // The not-liked branch sends "liked", so each tap requests the opposite of the
                // state shown at bind time.
                holder.phoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                            ((SocialCommentActivity) activity).updateLikeState(items.get(position), "liked", position);
                        }
                    }
                });

            }
            // userId, jdUserId and jdName are used by the reply preview to show the signed-in
            // user's own name on replies they wrote.
            String userId = items.get(position).getUserId();
            // The stored user number defaults to an empty string, so jdUserId itself is never null
            // here.
            String jdUserId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    "jd_user_number", "");
            String jdName = VectorApp.getInstance().getUserName();
            holder.titleText.setText(items.get(position).getUserName());
            // Name and avatar taps open the commenter's profile unless the comment is hidden at
            // tap time.
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!items.get(position).isHidden()) {
                        openSocialProfile(position, v, holder.profileImage, items.get(position).getUserName(), items.get(position).getImageUrl(), items.get(position).getUserId());
                    }
                }
            });
            // Non-blank text goes through ImageLoaderHelper.bindCommentText with the tagged users
            // and ids. Blank or null text clears the view through setExpandableText.
            if (items.get(position).getText() != null && items.get(position).getText().trim().length() > 0) {
                try {
                    if (!(items.get(position).isHidden())) {
                        // position + 1 is the comment's adapter position, and -1 is the flag
                        // comments pass where the reply preview passes 0.
                        ImageLoaderHelper.bindCommentText(activity, items.get(position).getText(), holder.bodyText,
                                items.get(position).getTaggedUsers(), items.get(position).getTaggedIds(), actionHandler, position + 1, false, false, -1, CommentsAdapter.this);
                    } else {
                        SocialUtils.setExpandableText(activity, holder.bodyText, items.get(position).getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SocialUtils.setExpandableText(activity, holder.bodyText, "");
            }
            // Same avatar rules as the hidden branch, loaded into profileImage instead of
            // headerIcon.
            if (items.get(position).getImageUrl() != null && items.get(position).getImageUrl().trim().length() > 0 && !items.get(position).getImageUrl().equalsIgnoreCase("null") && !items.get(position).getImageUrl().trim().equals("0") && !items.get(position).getImageUrl().contains("defaultpic.jpg")) {
                try {
                    if (items.get(position).getUniqueId() != null && items.get(position).getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                        builder.placeholder(2131233171);
                        builder.into(holder.profileImage);
                    } else if (items.get(position).getUserId() != null && items.get(position).getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                        builder.placeholder(2131233171);
                        builder.into(holder.profileImage);
                    } else {
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                        builder.centerCrop();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.placeholder(2131233171);
                        builder.into(holder.profileImage);
                    }
                } catch (Exception e) {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                    builder.centerCrop();
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.placeholder(2131233171);
                    builder.into(holder.profileImage);
                }
            } else {
                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(SocialConstants.getPlaceholderAvatar(activity, position % 10)).asBitmap();
                builder.centerCrop();
                builder.placeholder(2131233171);
                builder.into(holder.profileImage);
            }
            // The avatar tap passes titleText as the companion view, mirroring the name tap, which
            // passes profileImage.
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!items.get(position).isHidden()) {
                        openSocialProfile(position, holder.titleText, v, items.get(position).getUserName(), items.get(position).getImageUrl(), items.get(position).getUserId());
                    }

                }
            });
            // Status 0 hides the status label and removes its listener. Status 1 shows one label
            // with no action. Status 2 shows another label and marks the comment read on tap.
            // Other values leave the label as the recycled row had it.
            if (items.get(position).getStatus() == 0) {
                holder.linkLayout.setVisibility(View.GONE);
                holder.linkLayout.setOnClickListener(null);
            } else if (items.get(position).getStatus() == 1) {
                holder.linkLayout.setVisibility(View.VISIBLE);
                holder.linkLayout.setText(VectorApp.getInstance().getResources().getString(R.string.path));
                holder.linkLayout.setOnClickListener(null);
            } else if (items.get(position).getStatus() == 2) {
                holder.linkLayout.setVisibility(View.VISIBLE);
                holder.linkLayout.setText(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_to_change_pin));
                // The tap passes the comment itself, read again from items at tap time.
                holder.linkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SocialCommentActivity) activity).markCommentRead(items.get(position));
                    }
                });
            }
            try {
                // The reply section looks only at the first reply. Exceptions are swallowed at
                // each level, and one that reaches the outer catch returns before the reply button
                // below is bound.
                if (items.get(position).getReplies() != null && items.get(position).getReplies().size() > 0) {
                    try {
                        // A null first reply takes the else branch below, which hides the preview
                        // but keeps the reply list reachable.
                        if (items.get(position).getReplies().get(0) != null) {
                            holder.locationText.setVisibility(View.VISIBLE);
                            try {
                                // The count label leaves out the first reply, which is drawn
                                // inline. Example: replyCount 2 shows 1 with one string, and 5
                                // shows 4 with another. A count of 0 or 1 hides the label.
                                long replyCount = items.get(position).getReplyCount();
                                if (replyCount == 2L) {
                                    holder.locationText.setText(String.valueOf(VectorApp.getInstance().getResources().getString(R.string.checkbox_tangram_infos_debug) + " " + (items.get(position).getReplyCount() - 1L) + " " + VectorApp.getInstance().getResources().getString(R.string.checkbox_mock_route_title)));
                                } else if (items.get(position).getReplyCount() >= 2L) {
                                    holder.locationText.setText(String.valueOf(VectorApp.getInstance().getResources().getString(R.string.checkbox_tangram_infos_debug) + " " + (items.get(position).getReplyCount() - 1L) + " " + VectorApp.getInstance().getResources().getString(R.string.checkbox_mock_route_summary)));
                                } else {
                                    // Hides the label when replyCount is below 2, even though a
                                    // first reply exists.
                                    holder.locationText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                            String replyName = null;
                            boolean showReplyDetails = false;
                            try {
                                // Both the count label and extraText open the full reply list for
                                // a visible comment with status 0.
                                holder.locationText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                                            // The view is unclickable only for the duration of the
                                            // openReplies call and is made clickable again right
                                            // after it.
                                            holder.locationText.setClickable(false);
                                            ((SocialCommentActivity) activity).openReplies(items.get(position), position);
                                            holder.locationText.setClickable(true);
                                        }

                                    }
                                });
                                holder.extraText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                                            holder.extraText.setClickable(false);
                                            ((SocialCommentActivity) activity).openReplies(items.get(position), position);
                                            holder.extraText.setClickable(true);
                                        }

                                    }
                                });
                                // mediaLayout is hidden in every path through this section.
                                holder.mediaLayout.setVisibility(View.GONE);

                                // A hidden first reply shows only its avatar in replyMediaLayout,
                                // which unhides it on tap with 0 as the last argument. A visible
                                // one shows the action layout with name, time, text and avatar.
                                if (items.get(position).getReplies().get(0).isHidden()) {
                                    holder.actionLayout.setVisibility(View.GONE);
                                    holder.replyMediaLayout.setVisibility(View.VISIBLE);
                                    // The URL is trimmed before the same validity checks used for
                                    // comment avatars.
                                    String url2 = items.get(position).getReplies().get(0).getImageUrl() != null ? items.get(position).getReplies().get(0).getImageUrl().trim() : null;
                                    if (url2 != null && url2.trim().length() > 0 && !url2.equalsIgnoreCase("null") && !url2.trim().equals("0") && !url2.contains("defaultpic.jpg")) {
                                        try {
                                            if (items.get(position).getReplies().get(0).getUniqueId() != null && items.get(position).getReplies().get(0).getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(url2).asBitmap();
                                                builder.centerCrop();
                                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                                                builder.placeholder(2131233171);
                                                builder.into(holder.mediaImage);
                                            } else if (items.get(position).getReplies().get(0).getUserId() != null && items.get(position).getReplies().get(0).getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(url2).asBitmap();
                                                builder.centerCrop();
                                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                                                builder.placeholder(2131233171);
                                                builder.into(holder.mediaImage);
                                            } else {
                                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(url2).asBitmap();
                                                builder.centerCrop();
                                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                builder.placeholder(2131233171);
                                                builder.into(holder.mediaImage);
                                            }
                                        } catch (Exception e) {
                                            BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(url2).asBitmap();
                                            builder.centerCrop();
                                            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                            builder.placeholder(2131233171);
                                            builder.into(holder.mediaImage);
                                        }
                                    } else {
                                        // The placeholder index comes from the comment's position,
                                        // not the reply's, so a reply shares its comment's
                                        // placeholder.
                                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(SocialConstants.getPlaceholderAvatar(activity, position % 10)).asBitmap();
                                        builder.centerCrop();
                                        builder.placeholder(2131233171);
                                        builder.into(holder.mediaImage);
                                    }
                                    // The unhide tap is sent with the parent comment and its
                                    // position; the reply is not passed.
                                    holder.replyMediaLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ((SocialCommentActivity) activity).unhideComment(items.get(position), position, 0);
                                        }
                                    });
                                } else {
                                    // A visible first reply swaps the layouts.
                                    holder.actionLayout.setVisibility(View.VISIBLE);
                                    holder.replyMediaLayout.setVisibility(View.GONE);
                                    // Clearing the replyMediaLayout listener keeps a recycled
                                    // holder from unhiding a reply of another comment.
                                    holder.replyMediaLayout.setOnClickListener(null);
                                    // The reply timestamp is formatted from its string form, and
                                    // parse or format errors leave the view's text as it was.
                                    String value = String.valueOf(items.get(position).getReplies().get(0).getTimestamp());
                                    if (value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null")) {
                                        try {
                                            holder.replyTimeText.setText(HomepageHelper.formatTime(Long.valueOf(value)));
                                        } catch (Exception e) {
                                        }
                                    }
                                    String replyUserId = items.get(position).getReplies().get(0).getUserId();
                                    replyName = items.get(position).getReplies().get(0).getUserName();
                                    if (jdUserId != null && userId != null) {
                                        // When the reply's author id equals the stored user
                                        // number, the signed-in user's own name from VectorApp is
                                        // shown instead of the reply's user name. Otherwise the
                                        // reply's own name is shown, trimmed.
                                        if (replyUserId.trim().equals(jdUserId.trim())) {
                                            replyName = jdName.trim();
                                            holder.ratingText.setText(jdName.trim());
                                        } else {
                                            holder.ratingText.setText(items.get(position).getReplies().get(0).getUserName().trim());
                                        }
                                    } else {
                                        holder.ratingText.setText(items.get(position).getReplies().get(0).getUserName().trim());
                                    }
                                    showReplyDetails = true;
                                }
                            } catch (Exception e) {
                            }
                            // Only a visible first reply whose header bound without error sets
                            // showReplyDetails, so a hidden first reply or an earlier exception
                            // skips this block.
                            if (showReplyDetails) {
                                try {
                                    // The reply text goes through the same bindCommentText call as
                                    // comments, with 0 as the flag where comments pass -1.
                                    String replyText = items.get(position).getReplies().get(0).getText().trim();
                                    ImageLoaderHelper.bindCommentText(activity, replyText.trim(), holder.replyBodyText, items.get(position).getReplies().get(0).getTaggedUsers(),
                                            items.get(position).getReplies().get(0).getTaggedIds(), actionHandler, position + 1, false, false, 0, CommentsAdapter.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    final String replyImage = items.get(position).getReplies().get(0).getImageUrl() != null ? items.get(position).getReplies().get(0).getImageUrl().trim() : null;
                                    // The reply author's avatar goes into thumbnailView, with the
                                    // same validity rules and the same same-user cache signature
                                    // as the comment avatar.
                                    if (replyImage == null || replyImage.trim().length() <= 0 || replyImage.equalsIgnoreCase("null") || replyImage.trim().equals("0") || replyImage.contains("defaultpic.jpg")) {
                                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(SocialConstants.getPlaceholderAvatar(activity, position % 10)).asBitmap();
                                        builder.centerCrop();
                                        builder.placeholder(2131233171);
                                        builder.into(holder.thumbnailView);
                                    } else {
                                        try {
                                            if (items.get(position).getReplies().get(0).getUniqueId() != null && items.get(position).getReplies().get(0).getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(replyImage).asBitmap();
                                                builder.centerCrop();
                                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                                                builder.placeholder(2131233171);
                                                builder.into(holder.thumbnailView);
                                            } else if (items.get(position).getReplies().get(0).getUserId() != null && items.get(position).getReplies().get(0).getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(replyImage).asBitmap();
                                                builder.centerCrop();
                                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageVersion())));
                                                builder.placeholder(2131233171);
                                                builder.into(holder.thumbnailView);
                                            } else {
                                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(replyImage).asBitmap();
                                                builder.centerCrop();
                                                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                builder.placeholder(2131233171);
                                                builder.into(holder.thumbnailView);
                                            }
                                        } catch (Exception e) {
                                            BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(replyImage).asBitmap();
                                            builder.centerCrop();
                                            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                            builder.placeholder(2131233171);
                                            builder.into(holder.thumbnailView);
                                        }
                                    }
                                    // Captured as finals so the profile taps open the reply
                                    // author's profile with the name chosen above, which may be
                                    // the signed-in user's own.
                                    final String finalUserId = items.get(position).getReplies().get(0).getUserId();
                                    final String finalName = replyName;
                                    // Reply profile taps are blocked while the parent comment is
                                    // hidden or has a status other than 0.
                                    holder.ratingText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                                                openSocialProfile(position, view, holder.thumbnailView, finalName, replyImage, finalUserId);
                                            }

                                        }
                                    });
                                    holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                                                openSocialProfile(position, holder.ratingText, v, finalName, replyImage, finalUserId);
                                            }

                                        }
                                    });
                                    // The label is reset to normal weight on every bind, so a
                                    // recycled holder never keeps another typeface style.
                                    holder.statusText.setText(VectorApp.getInstance().getResources().getString(R.string.juspay_encryption_version));
                                    holder.statusText.setTypeface(null, Typeface.NORMAL);
                                    // The preview's reply button opens the comment dialog with 0
                                    // and true. The comment's own reply button below passes -1 and
                                    // false.
                                    holder.statusText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (items.get(position).getStatus() == 0) {
                                                ((SocialCommentActivity) activity).showCommentDialog(items.get(position), position, 0, true);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // A null first reply hides the preview and count label, and extraText
                            // still opens replies.
                            holder.actionLayout.setVisibility(View.GONE);
                            holder.locationText.setVisibility(View.GONE);
                            holder.extraText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                                        holder.extraText.setClickable(false);
                                        ((SocialCommentActivity) activity).openReplies(items.get(position), position);
                                        holder.extraText.setClickable(true);
                                    }

                                }
                            });

                        }
                    } catch (Exception e) {
                    }
                } else {
                    // No replies at all: the preview and count are hidden and extraText opens the
                    // reply list.
                    holder.actionLayout.setVisibility(View.GONE);
                    holder.locationText.setVisibility(View.GONE);
                    holder.extraText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!items.get(position).isHidden() && items.get(position).getStatus() == 0) {
                                holder.extraText.setClickable(false);
                                ((SocialCommentActivity) activity).openReplies(items.get(position), position);
                                holder.extraText.setClickable(true);
                            }

                        }
                    });
                }

            } catch (Exception e) {
                // An exception here skips the reply button and footer styling below.
                return;
            }

            try {
                // The comment's own reply button opens the comment dialog with -1 and false, only
                // for status 0, and failures are printed.
                holder.replyText.setText(VectorApp.getInstance().getResources().getString(R.string.juspay_encryption_version));
                holder.replyText.setTypeface(null, Typeface.NORMAL);
                holder.replyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (items.get(position).getStatus() == 0) {
                                ((SocialCommentActivity) activity).showCommentDialog(items.get(position), position, -1, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opacity and background color are set on every bind so each recycled footer looks
                // the same.
                holder.footerLayout.setAlpha(1.0f);
                holder.footerLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Footer holder for view type 2; onBindViewHolder binds nothing into it.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View v) {
            super(v);

            TextView titleText = (TextView) v.findViewById(R.id.result_title);
            RelativeLayout container = (RelativeLayout) v.findViewById(R.id.views_container);
            RelativeLayout footer = (RelativeLayout) v.findViewById(R.id.footer);
        }
    }

    /**
     * Counter used only while getItemCount rebuilds positions.
     */
    private int itemCount = 0;

    /**
     * Returns positions.get(position), or null when the index is outside the list, since the
     * IndexOutOfBoundsException is caught. Example: with 2 comments positions holds 0, 1, 2, so 2
     * returns 2 and 3 returns null.
     */
    public Integer getPositionId(int position) {
        try {
            return positions.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SearchCallback failure does nothing and leaves suppressClick unchanged.
     */
    @Override
    public void onFailure2() {

    }

}
