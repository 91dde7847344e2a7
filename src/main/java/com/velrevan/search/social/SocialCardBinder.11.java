package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds social feed items to card views.
 */
public class SocialCardBinder {

    /**
     * ACTION_SPCALL and ACTION_DEFAULT share the value 7, so they cannot be told apart by value.
     * None of these fields are final.
     */
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds this object.
     */
    protected final Handler mainHandler = new Handler();
    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean isLoading = false;
    private String pendingText = "";
    protected Runnable hideRunnable2;
    protected Runnable pendingTask;
    protected final Handler uiHandler;
    final Handler handler;



    /**
     * Binds a card that shows either a shared post or the owner's own post.
     */
    public void bindStandardCard(final Activity activity, final SocialItemViewHolder holder,
                                 final FeedItem feedItem, final int position,
                                 final PlaybackOptionsListener callback,
                                 final SocialCallback socialCallback,
                                 final SocialPlayerListener playerListener,
                                 boolean hideActionRow,
                                 boolean isSponsored,
                                 boolean removeAnimation) {

        // Only a post type that equals "SHARE" after trimming takes the shared-post path. The
        // match is case-sensitive, and a null or blank type falls through to the owner path.
        if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
            if (feedItem.getShareInfo().getSharedPost() != null) {
                // Avatar and name come from the shared post, not the owner. When there is no
                // shared post, both views and their click handlers are left untouched.
                BitmapRequestBuilder builder = Glide.with(activity)
                        .w(Uri.parse(feedItem.getShareInfo().getSharedPost().getImageUrl()))
                        .l0();
                builder.W();
                builder.into(holder.replyAvatar);
                holder.heading1Text.setText(feedItem.getShareInfo().getSharedPost().getName());

                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem,
                                feedItem.getShareInfo().getSharedPost().getName(),
                                feedItem.getShareInfo().getSharedPost().getUserNumber(),
                                position,
                                holder.heading1Text, holder.replyAvatar,
                                feedItem.getShareInfo().getSharedPost().getImageUrl(), isSponsored);

                        // Tracking runs only after navigation has started, and only for items with
                        // a non-blank local header. Any failure is swallowed so a click never
                        // crashes.
                        try {
                            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getLocalHeader().getTrackingId());
                            }
                        } catch (Exception e) {

                        }

                    }
                });

                holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem,
                                feedItem.getShareInfo().getSharedPost().getName(),
                                feedItem.getShareInfo().getSharedPost().getUserNumber(),
                                position,
                                holder.heading1Text, holder.replyAvatar,
                                feedItem.getShareInfo().getSharedPost().getImageUrl(), isSponsored);

                        try {
                            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getLocalHeader().getTrackingId());
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            }


            // Follow binding may throw; it is caught so the counts, header and action row still
            // get bound.
            try {
                bindFollowHolder(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }
            if (feedItem.getGlobalShareCount() != null) {


                // If compact formatting fails, the raw value is shown instead. String.valueOf on a
                // null count prints the text "null".
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getLikeCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(feedItem.getGlobalShareCount().getLikeCount()));

                }

                // The like count is only ever made VISIBLE here, when both the count and the
                // user's reaction are non-null and non-zero. In every other case its visibility is
                // left as it was.
                if (feedItem.getGlobalShareCount().getLikeCount() != null && feedItem.getGlobalShareCount().getUserReaction() != null)
                    if (feedItem.getGlobalShareCount().getLikeCount().longValue() != 0 && feedItem.getGlobalShareCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }

            // A non-blank local header replaces the timestamp. Its display text wins over its
            // plain text, and the text is set before the colour so a bad colour still leaves the
            // label shown.
            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader().getDisplayText())) {
                        text = feedItem.getLocalHeader().getDisplayText();
                    } else {
                        text = feedItem.getLocalHeader().getText();
                    }
                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeader().getTextColor() != null && feedItem.getLocalHeader().getTextColor().trim().length() > 0) {
                        // Color.parseColor throws IllegalArgumentException on an unknown colour
                        // string; the catch falls back to the gray colour.
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeader().getTextColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                // Long.parseLong throws on a null or non-numeric created time; the catch sets the
                // header to INVISIBLE, not GONE, so the row keeps its height.
                try {
                    Long timestamp = Long.parseLong(feedItem.getShareInfo().getSharedPost().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));

                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }
            // With the action row shown, removeAnimation only decides whether the media footer is
            // GONE. The counts, buttons and overflow are bound either way.
            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                // Integer.parseInt on the item type is not caught, so a non-numeric type throws
                // out of this method after the header has already been bound.
                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener, isSponsored, feedItem.getGlobalShareCount().getUserReaction());
                // In the share branch the action row uses the shared post's id and the share
                // counts. Showing the action row therefore needs both getSharedPost() and
                // getGlobalShareCount() to be non-null, even though the checks above only guard
                // the header. The final true marks the share path; the owner path passes false.
                bindActionCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalShareCount().getUserReaction(), isSponsored, true);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);
                holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            // Inside SocialCommentActivity, a post whose user number matches the
                            // stored "jd_user_number" calls the listener with no null check. That
                            // path needs a non-null playerListener and a non-null user number.
                            // Every path makes the same onItemChanged call.
                            if (feedItem.getShareInfo().getSharedPost().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {

                                playerListener.onItemChanged(feedItem, position, false, -1);
                            } else {
                                if (playerListener != null)
                                    playerListener.onItemChanged(feedItem, position, false, -1);
                            }
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }


        } else {
            // The owner supplies the avatar, the name and the user number passed on click.
            if (feedItem.getOwner() != null) {
                BitmapRequestBuilder builder = Glide.with(activity)
                        .w(Uri.parse(feedItem.getOwner().getImageUrl()))
                        .l0();
                builder.W();
                builder.into(holder.replyAvatar);
                holder.heading1Text.setText(feedItem.getOwner().getName());

                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getUserNumber(), position, holder.heading1Text, holder.replyAvatar, feedItem.getOwner().getImageUrl(), isSponsored);
                        try {
                            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getLocalHeader().getTrackingId());
                            }
                        } catch (Exception e) {

                        }

                    }
                });

                holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getUserNumber(), position, holder.heading1Text, holder.replyAvatar, feedItem.getOwner().getImageUrl(), isSponsored);
                        try {
                            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getLocalHeader().getTrackingId());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }


            try {
                bindFollowState(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }
            if (feedItem.getGlobalCount() != null) {
                try {
                    // Unlike the share branch, a formatting failure here leaves the like text
                    // unchanged.
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getLikeCount().longValue()));
                } catch (Exception e) {
                }

                if (feedItem.getGlobalCount().getLikeCount() != null && feedItem.getGlobalCount().getUserReaction() != null)
                    if (feedItem.getGlobalCount().getLikeCount().longValue() != 0 && feedItem.getGlobalCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }

            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);
                    feedItem.getLocalHeader().getText();

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader().getDisplayText())) {
                        text = feedItem.getLocalHeader().getDisplayText();
                    } else {
                        text = feedItem.getLocalHeader().getText();
                    }

                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeader().getTextColor() != null && feedItem.getLocalHeader().getTextColor().trim().length() > 0) {
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeader().getTextColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                try {
                    // When there is no local header, the owner's created time feeds the header.
                    Long timestamp = Long.parseLong(feedItem.getOwner().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));

                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }

            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener, isSponsored, feedItem.getGlobalCount().getUserReaction());
                // Counts use the owner's post id and getGlobalCount(), with false marking the
                // non-share path.
                bindActionCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalCount().getUserReaction(), isSponsored, false);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);

                holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            if (feedItem.getOwner().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                                playerListener.onItemChanged(feedItem, position, false, -1);
                            } else {
                                if (playerListener != null)
                                    playerListener.onItemChanged(feedItem, position, false, -1);
                            }
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }
        }
        // Runs for both branches and whether or not the action row is hidden.
        bindSaveButton(activity, holder, feedItem);
    }


    /**
     * Binds the same header and action row as bindStandardCard, with three differences. The like
     * count comes from getGlobalCount() in both branches, a comment-count line is added, and the
     * name and avatar clicks go to separate handlers. The type must parse as an int whenever the
     * action row is shown.
     */
    public void bindCardWithActions(final Activity activity, final SocialItemViewHolder holder, final FeedItem feedItem, final int position, final PlaybackOptionsListener callback, final SocialCallback socialCallback, final SocialPlayerListener playerListener, boolean hideActionRow, boolean isSponsored, boolean removeAnimation) {
        if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
            if (feedItem.getShareInfo().getSharedPost() != null) {
                BitmapRequestBuilder builder = Glide.with(activity)
                        .w(Uri.parse(feedItem.getShareInfo().getSharedPost().getImageUrl()))
                        .l0();
                builder.W();
                builder.into(holder.replyAvatar);
                holder.heading1Text.setText(feedItem.getShareInfo().getSharedPost().getName());

                // Name and avatar clicks are routed to different handlers.
                holder.heading1Text.setOnClickListener(view -> {
                    bindCardWithProfile(activity, feedItem, position, holder, isSponsored, view);
                });

                holder.replyAvatar.setOnClickListener(view -> {
                    bindCardWithProfileAlt(activity, feedItem, position, holder, isSponsored, view);
                });
            }

            // This share branch reads getGlobalCount(), not getGlobalShareCount() as
            // bindStandardCard does.
            if (feedItem.getGlobalCount() != null) {
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getLikeCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(feedItem.getGlobalCount().getLikeCount()));

                }

                if (feedItem.getGlobalCount().getLikeCount() != null && feedItem.getGlobalCount().getUserReaction() != null)
                    if (feedItem.getGlobalCount().getLikeCount().longValue() != 0 && feedItem.getGlobalCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }

            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader().getDisplayText())) {
                        text = feedItem.getLocalHeader().getDisplayText();
                    } else {
                        text = feedItem.getLocalHeader().getText();
                    }
                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeader().getTextColor() != null && feedItem.getLocalHeader().getTextColor().trim().length() > 0) {
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeader().getTextColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                // Unlike bindStandardCard, the timestamp path does not reset the text colour, so a
                // colour set for an earlier header stays.
                try {
                    Long timestamp = Long.parseLong(feedItem.getShareInfo().getSharedPost().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }

            }

            // Unboxing the comment count needs both getGlobalCount() and its comment count to be
            // non-null here. The singular label is used only for exactly 1; zero hides the line.
            if (feedItem.getGlobalCount().getCommentCount() > 0) {
                try {
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }
                } catch (Exception e) {
                    // If compact formatting fails, this falls back to comma formatting of the raw
                    // count, with the same singular or plural choice.
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
            } else
                holder.descText.setVisibility(View.GONE);

            try {
                bindFollowHolder(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }

            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                // Counts and the like state bind through bindStandardItem and bindHolderCounts
                // here, not the bindFeedItem pair.
                bindStandardItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener);
                bindHolderCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalCount().getUserReaction(), isSponsored);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);
                holder.overflowIcon.setOnClickListener(view -> {
                    if (activity != null && activity instanceof SocialCommentActivity) {
                        if (feedItem.getShareInfo().getSharedPost().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {

                            playerListener.onItemChanged(feedItem, position, false, -1);
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    } else {
                        if (playerListener != null)
                            playerListener.onItemChanged(feedItem, position, false, -1);
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }


        } else {
            if (feedItem.getOwner() != null) {
                BitmapRequestBuilder builder = Glide.with(activity)
                        .w(Uri.parse(feedItem.getOwner().getImageUrl()))
                        .l0();
                builder.W();
                builder.into(holder.replyAvatar);

                holder.heading1Text.setText(feedItem.getOwner().getName());

                // In the owner branch the name click and the avatar click also use different
                // handlers.
                holder.heading1Text.setOnClickListener(view -> {
                    onOwnerNameClick(activity, feedItem, position, holder, isSponsored, view);
                });

                holder.replyAvatar.setOnClickListener(view -> {
                    bindItem(activity, feedItem, position, holder, isSponsored, view);
                });
            }


            if (feedItem.getGlobalCount() != null) {
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getLikeCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(feedItem.getGlobalCount().getLikeCount()));

                }

                if (feedItem.getGlobalCount().getLikeCount() != null && feedItem.getGlobalCount().getUserReaction() != null)
                    if (feedItem.getGlobalCount().getLikeCount().longValue() != 0 && feedItem.getGlobalCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }


            try {
                bindFollowState(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }
            if (feedItem.getLocalHeader().getText() != null && feedItem.getLocalHeader().getText().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader().getDisplayText())) {
                        text = feedItem.getLocalHeader().getDisplayText();
                    } else {
                        text = feedItem.getLocalHeader().getText();
                    }
                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeader().getTextColor() != null && feedItem.getLocalHeader().getTextColor().trim().length() > 0) {
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeader().getTextColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                try {
                    Long timestamp = Long.parseLong(feedItem.getOwner().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }

            // Same comment line as the share branch. It needs non-null global and comment counts,
            // and shows the singular label only for exactly 1.
            if (feedItem.getGlobalCount().getCommentCount() > 0) {
                try {
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }
                } catch (Exception e) {
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }

                }
                holder.descText.setVisibility(View.VISIBLE);
            } else
                holder.descText.setVisibility(View.GONE);
            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                bindStandardItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener);
                bindHolderCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalCount().getUserReaction(), isSponsored);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);

                holder.overflowIcon.setOnClickListener(view -> {
                    if (activity != null && activity instanceof SocialCommentActivity) {
                        if (feedItem.getOwner().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                            playerListener.onItemChanged(feedItem, position, false, -1);
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    } else {
                        if (playerListener != null)
                            playerListener.onItemChanged(feedItem, position, false, -1);
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }
        }
        bindSaveButton(activity, holder, feedItem);
    }


    /**
     * Fills a rating card from json and the item's subject text. A null json hides the ratings
     * (INVISIBLE) and clears the card click. A null, blank or "null" text hides the category label
     * and clears the rating click.
     */
    public void bindRatingRow(final Activity activity, final MapCardHolder holder, final FeedItem feedItem, final int position, final PlaybackOptionsListener callback, final SocialCallback socialCallback, JSONObject json, String text, View.OnClickListener onClickListener) {
        holder.rootLayout.setVisibility(View.VISIBLE);
        String imageUrl = "", jdRatings = null, usrRatings = null;
        if (json != null) {

            // On Android's JSONObject, optString gives "" for a missing key and the text "null"
            // for a JSON null. That is why the rating checks below reject both the empty string
            // and "null".
            imageUrl = json.optString("img").trim();

            if (json.optString("jdRatings") != null) {
                jdRatings = json.optString("jdRatings").trim();
            }
            if (json.optString("usrRatings") != null) {
                usrRatings = json.optString("usrRatings").trim();
            }
            if (json.optString("Genre") != null) {
                json.optString("Genre").trim();
            }

            holder.rootLayout.setOnClickListener(onClickListener);
            holder.ratingLayout.setVisibility(View.VISIBLE);

        } else {
            holder.ratingLayout.setVisibility(View.INVISIBLE);
            holder.rootLayout.setOnClickListener(null);
        }
        // The label prefers a non-empty "categoryDisplay" from json. Otherwise the first letter of
        // text is upper-cased, so "restaurants" becomes "Restaurants". Any failure hides the
        // label.
        if (text == null || text.equalsIgnoreCase("null") || text.trim().isEmpty()) {
            holder.categoryText.setVisibility(View.GONE);
        } else {
            holder.categoryText.setVisibility(View.VISIBLE);
            try {
                holder.categoryText.setText(
                        (json != null && json.has("categoryDisplay") && HomepageHelper.isNotEmptyString(json.getString("categoryDisplay")))
                                ? json.getString("categoryDisplay")
                                : Character.toUpperCase(text.charAt(0)) + text.substring(1)
                );
            } catch (Exception e) {
                holder.categoryText.setVisibility(View.GONE);
            }
        }


        // An empty url still goes through the loader, passing null with the same placeholder
        // drawables.
        if (imageUrl.trim() != null && !imageUrl.isEmpty()) {
            ImageLoader.getInstance().loadImage(activity, holder.imageView, imageUrl.trim(), R.drawable.social_issue_placeholder, R.drawable.social_issue_placeholder, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        } else {
            ImageLoader.getInstance().loadImage(activity, holder.imageView, null, R.drawable.social_issue_placeholder, R.drawable.social_issue_placeholder, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        }

        try {
            // Scales the rating by 20 and cuts at the decimal point rather than rounding. For
            // example, "4.5" becomes 90.0 and shows as "90%", while "4.33" becomes about 86.6 and
            // shows as "86%". Zero, negative or non-numeric values hide the row.
            if (usrRatings != null && !usrRatings.equalsIgnoreCase("null") && !usrRatings.isEmpty() && Float.parseFloat(usrRatings) > 0) {
                holder.userRatingLayout.setVisibility(View.VISIBLE);
                holder.userRatingText.setText(String.valueOf(Float.parseFloat(usrRatings) * 20).split("\\.")[0] + "%");
            } else {
                holder.userRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.userRatingLayout.setVisibility(View.GONE);
        }

        try {
            if (jdRatings != null && !jdRatings.equalsIgnoreCase("null") && !jdRatings.isEmpty() && Float.parseFloat(jdRatings) > 0) {
                holder.jdRatingLayout.setVisibility(View.VISIBLE);
                holder.jdRatingText.setText(String.valueOf(Float.parseFloat(jdRatings) * 20).split("\\.")[0] + "%");
            } else {
                holder.jdRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.jdRatingLayout.setVisibility(View.GONE);
        }

        try {
            if ((usrRatings != null && !usrRatings.equalsIgnoreCase("null") && !usrRatings.isEmpty() && Float.parseFloat(usrRatings) > 0) && (jdRatings != null && !jdRatings.equalsIgnoreCase("null") && !jdRatings.isEmpty() && Float.parseFloat(jdRatings) > 0)) {
                holder.ratingDivider.setVisibility(View.GONE);
            } else {
                holder.ratingDivider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.ratingDivider.setVisibility(View.GONE);
        }

        // The rating area is clickable only when there is a category text, independent of whether
        // json was present.
        if (text == null || text.equalsIgnoreCase("null") || text.trim().isEmpty()) {
            holder.ratingLayout.setOnClickListener(null);
        } else {
            holder.ratingLayout.setOnClickListener(onClickListener);
        }

        JSONObject resultJsonObject = null;

        String subJectTxt = feedItem.getSubjectText();

        // Subject text must be a JSON object. Invalid JSON leaves resultJsonObject null, which
        // hides the detail layout. A failure inside bindRatingSummary is only logged, and the
        // detail layout is left as that call left it.
        if (subJectTxt != null && !subJectTxt.isEmpty()) {
            try {
                resultJsonObject = new JSONObject(subJectTxt);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (resultJsonObject != null) {
                    bindRatingSummary(activity, resultJsonObject, json, holder);
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }

        // Applies the same label rules a second time, after the summary is bound, so this is the
        // label's final state when the method returns.
        try {
            if (text == null || text.equalsIgnoreCase("null") || text.trim().isEmpty()) {
                holder.categoryText.setVisibility(View.GONE);
            } else {
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setText(
                        (json != null && json.has("categoryDisplay") && HomepageHelper.isNotEmptyString(json.getString("categoryDisplay")))
                                ? json.getString("categoryDisplay")
                                : Character.toUpperCase(text.charAt(0)) + text.substring(1)
                );
            }
        } catch (Exception e) {
            holder.categoryText.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }


}
