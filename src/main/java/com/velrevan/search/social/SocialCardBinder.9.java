package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.social.PrefsHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Binds social feed items to their card views.
 */
public class SocialCardBinder {

    private static SocialCardBinder instance;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int ACTION_DELETE = 5;
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean isLoading = false;
    private String pendingText = "";

    protected Runnable hideRunnable;
    protected Runnable hideRunnable2;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this binder. That
     * thread must have a Looper, or construction throws.
     */
    protected final Handler mainHandler = new Handler();
    protected Runnable pendingTask;
    int trackedPosition;
    protected final Handler uiHandler;

    /**
     * Binds a feed item, or the post it shares, to a card holder.
     */
    public void bindSocialItem(final Activity activity, final SocialItemViewHolder holder, final FeedItem feedItem, final int position,
                               PlaybackOptionsListener playbackOptionsListener, SocialCallback listener, JSONObject jsonObject, final String businessName, SocialPlayerListener callback, boolean hideActionRow, boolean hideSocialCommentBlock, boolean autoPlayStatus, int exceptionViewFlag, SearchCallback searchCallback) {
        // The SHARE check trims the action type and then compares it case-sensitively. A null or
        // blank action type falls through to the owner branch. In this branch the avatar, name,
        // rating, media, timestamp and counts all come from the shared original post, not from the
        // person who shared it.
        if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {

            // A profile picture URL is used only if it is non-blank, is not the literal "null" in
            // any case, is not "0" after trimming, and does not contain defaultpic.jpg. Any other
            // value gets a generated icon instead.
            if (feedItem.getShareInfo().getOriginalPost().getProfilePicUrl() != null && feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().trim().length() > 0 &&
                    !feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().equalsIgnoreCase("null") && !feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().trim().equals("0")
                    && !feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().contains("defaultpic.jpg")) {
                try {
                    if (feedItem.getShareInfo().getOriginalPost().getUniqueId() != null && feedItem.getShareInfo().getOriginalPost().getUniqueId().equals(PrefsHelper.getString(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        // The StringSignature makes the app's profile picture version part of the
                        // Glide cache key. When that version changes, a new cache entry is used
                        // even though DiskCacheStrategy.ALL keeps the old bitmap on disk. All
                        // three branches build this same request; the unique-id and user-id checks
                        // only choose which branch runs.
                        Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else if (feedItem.getShareInfo().getOriginalPost().getUserId().equals(PrefsHelper.getString(VectorApp.getInstance(), "user_social_id", ""))) {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                    }
                } catch (Exception e) {
                    // Reached when any lookup above throws, for example when getUserId() returns
                    // null and equals() is called on it. This request has no version signature, so
                    // it may reuse whatever is cached for the URL.
                    Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                }
            } else {
                // position % 10 picks one of ten icons. Position 23 gives slot 3, so neighbouring
                // rows differ, and a row gets the same icon each time it is rebound.
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10)).asBitmap().W().Z(R.drawable.social_default_profile_image).into(holder.profileImage);
            }
            // Exceptions from hiding the badges are swallowed. Cards bound through this method
            // never show the badge icon or label.
            try {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.badgeLabel.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            // Open the profile activity
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile fields are read from feedItem when the click happens, not when
                    // the card is bound.
                    openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getShareInfo().getOriginalPost().getProfileType(), feedItem.getShareInfo().getOriginalPost().getProfileCode(), feedItem.getShareInfo().getOriginalPost().getUserName(), feedItem.getShareInfo().getOriginalPost().getProfilePicUrl(), feedItem.getShareInfo().getOriginalPost().getUserId(),false);
                }
            });
            String rating = feedItem.getShareInfo().getOriginalPost().getRating();
            // Only a parseable value above zero is reformatted, to at most one decimal. Locale.US
            // keeps '.' as the separator whatever the device locale: "4.67" becomes "4.7" and
            // "3.0" becomes "3". "0", negative values and unparseable text are kept as they are;
            // the parse error is only logged.
            if (rating != null) {
                try {
                    if (!rating.equalsIgnoreCase("") && !rating.equalsIgnoreCase("null")) {
                        if (Float.parseFloat(rating) > 0) {
                            rating = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(rating.trim()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String userId = feedItem.getShareInfo().getOriginalPost().getUserId();
            String userReview = feedItem.getShareInfo().getOriginalPost().getUserName();
            // The first matching holder type wins. A holder that matches none of these types gets
            // no title from this block.
            if (holder instanceof SocialResultViewHolder) {
                try {
                    // For POST, the title is built by the tagged-text helpers only when the item
                    // has a doc id, or failing that a map URL. With neither, titleText is not
                    // touched here. The rating line is always hidden for POST.
                    if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST")) {
                        // The non-blank check guarantees that charAt(0) below exists. Leading
                        // spaces are not trimmed, so a name starting with a space is left
                        // uncapitalised.
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            // Converts '+' back to spaces before capitalising, so "a+b" is shown
                            // as "A b". The helper called later receives the unconverted
                            // userReview.
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            if (rating != null) {

                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                // The rating line is filled in but kept GONE. The sentence the
                                // user sees comes from the user-name helper below, which receives
                                // the rating and the display name.
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                String displayName = businessName;
                                // A non-empty "companynameln" replaces businessName. getString can
                                // throw JSONException; the catch below handles it by hiding both
                                // title and rating.
                                if (jsonObject != null) {
                                    if (jsonObject.has("companynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("companynameln")))
                                        displayName = jsonObject.getString("companynameln");
                                }
                                applyUserNameText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while building the title hides both lines, so no half-built text
                    // stays on the card.
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof CallCardHolder || holder instanceof MapCardHolder || holder instanceof SocialImageViewHolder) {
                try {
                    if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST")) {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            // Clears any click listener left on a recycled view. Only the
                            // SocialImageViewHolder path below sets a new one.
                            holder.titleText.setOnClickListener(null);
                            if (rating != null) {
                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                // Each holder type takes its display name from a different key:
                                // CallCardHolder uses "displaynameln" and MapCardHolder uses
                                // "categoryDisplay". In both cases businessName is the fallback.
                                if (holder instanceof CallCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("displaynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("displaynameln")))
                                            displayName = jsonObject.getString("displaynameln");
                                    }
                                    bindUserTextAlt(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else if (holder instanceof MapCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("categoryDisplay") && HomepageHelper.isNotEmptyString(jsonObject.getString("categoryDisplay"))) {
                                            displayName = jsonObject.getString("categoryDisplay");
                                        }
                                    }
                                    bindUserText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else {
                                    // SocialImageViewHolder has no user-name helper, so tapping
                                    // its title opens the original poster's profile instead.
                                    holder.titleText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getShareInfo().getOriginalPost().getProfileType(), feedItem.getShareInfo().getOriginalPost().getProfileCode(), feedItem.getShareInfo().getOriginalPost().getUserName(), feedItem.getShareInfo().getOriginalPost().getProfilePicUrl(), feedItem.getShareInfo().getOriginalPost().getUserId(),false);
                                        }
                                    });
                                }

                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof HeaderCardHolder) {
                try {
                    // HeaderCardHolder text depends on the image count. A null or empty list, or
                    // any exception, uses share_page. One image uses shared_photo, and more use
                    // shared_photos. In each case "####" is replaced by the count, so three images
                    // put "3" into shared_photos. The leading space separates this text from the
                    // user name.
                    ImageList imageList = feedItem.getPageData().getImageList();
                    if (imageList == null || imageList.getImages() == null || imageList.getImages().size() <= 0) {
                        bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                    } else {
                        List images = imageList.getImages();
                        if (images.size() == 1) {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photo).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        } else {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photos).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        }
                    }
                } catch (Exception e) {
                    bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                }

            } else if (holder instanceof SocialFeedViewHolder) {
                bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
            }
            try {
                // A blank media URL, or the literal "null", hides the container, and so does any
                // exception thrown by the loader. The call matches the owner branch except that
                // the boolean after false is true here.
                String url_new = feedItem.getShareInfo().getOriginalPost().getMediaUrl();
                if (url_new != null && !(url_new.equalsIgnoreCase("null") || url_new.trim().isEmpty())) {
                    holder.mediaContainer.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.loadMedia(activity, url_new, holder.mediaContainer, feedItem.getGlobalCount(), feedItem.getGlobalShareCount(), playbackOptionsListener, position, false, true, -1, autoPlayStatus, searchCallback);
                } else {
                    holder.mediaContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.mediaContainer.setVisibility(View.GONE);
            }

            // Feed item occurence time formatter
            Long postedTime = Long.parseLong(feedItem.getShareInfo().getOriginalPost().getTimestamp());
            if (postedTime != null) {
                // On a formatting failure timeText is made INVISIBLE rather than GONE, so the row
                // keeps its height.
                try {
                    Spanned value = HomepageHelper.getDateTimeHtml(postedTime);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            } else {
                try {
                    holder.timeText.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            }
            // The doc card is shown for a POST with a doc id, the map image for a POST with a map
            // URL, and the doc card otherwise. The map image's click listener is cleared only in
            // the last case.
            if (holder instanceof SocialResultViewHolder) {
                if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                } else if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) ((SocialResultViewHolder) holder).mapImage.getLayoutParams();
                    // Despite its name, height2 holds the screen width. The map gets the full
                    // width and a height of width × 250 / 400. A width of 1080 px gives 675 px, a
                    // 5:8 ratio. The multiplication happens before the integer division, so only
                    // the final result is truncated.
                    int height2 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    int height1 = (height2 * 250) / 400;
                    l.width = height2;
                    l.height = height1;
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.GONE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.VISIBLE);
                    // The map request is built with the same width and height written to the
                    // layout params above. CardClickBinderQ receives this binder, the holder, the
                    // item and the position.
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(feedItem.getMapUrl()).asBitmap();
                    builder.Y(height2, height1);
                    builder.M();
                    builder.Z(R.drawable.image_default);
                    builder.X(new CardClickBinderQ(this, holder, feedItem, activity, position));
                    builder.into(((SocialResultViewHolder) holder).mapImage);
                } else {
                    ((SocialResultViewHolder) holder).mapImage.setOnClickListener(null);
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                }
            }
            // hideActionRow only decides whether the options button is shown and whether counts
            // and buttons are bound; when true, the action row's visibility is left as it was.
            // hideSocialCommentBlock hides the action row, but counts and buttons are still bound
            // into it.
            if (!hideActionRow) {
                if (hideSocialCommentBlock) {
                    holder.actionRow.setVisibility(View.GONE);
                } else {
                    holder.actionRow.setVisibility(View.VISIBLE);
                }
                // feedItem.getType() must hold a decimal integer, because parseInt is not guarded
                // here. Shared items use getShareStats() totals and the original post's content;
                // the owner branch uses getStats() and the owner's content.
                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, callback, false, feedItem.getShareStats().getTotalCount());
                // The final argument is true here and false in the owner branch. It is the only
                // other difference between the two calls.
                bindActionCounts(activity, position, -1, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), callback, listener, feedItem.getShareStats().getTotalCount(), false, true);
                // For POST, the action button is bound only when a doc id or a map URL exists.
                // Every other action type always gets the button.
                if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST")) {
                    if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), listener);
                    } else if (feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), listener);
                    }
                } else {
                    bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), listener);
                }
                // Every path calls onItemChanged(feedItem, position, false, -1). callback is read
                // when the button is tapped.
                holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            if (feedItem.getShareInfo().getOriginalPost().getUserId().equals(PrefsHelper.getValue(VectorApp.getInstance(), "jd_user_number"))) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            } else if (callback != null) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            }
                        } else if (callback != null) {
                            callback.onItemChanged(feedItem, position, false, -1);
                        }

                    }
                });
                holder.optionsButton.setVisibility(View.VISIBLE);
            } else {
                holder.optionsButton.setVisibility(View.GONE);
            }
        } else {
            // Applies the same picture-URL rules as the shared branch, but to the item's owner.
            if (feedItem.getOwner().getProfilePicUrl() != null && feedItem.getOwner().getProfilePicUrl().trim().length() > 0 &&
                    !feedItem.getOwner().getProfilePicUrl().equalsIgnoreCase("null") && !feedItem.getOwner().getProfilePicUrl().trim().equals("0")
                    && !feedItem.getOwner().getProfilePicUrl().contains("defaultpic.jpg")) {
                try {
                    if (feedItem.getOwner().getUniqueId() != null && feedItem.getOwner().getUniqueId().equals(PrefsHelper.getString(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else if (feedItem.getOwner().getUserId().equals(PrefsHelper.getString(VectorApp.getInstance(), "user_social_id", ""))) {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                    }
                } catch (Exception e) {
                    Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().W().diskCacheStrategy(DiskCacheStrategy.ALL).Z(R.drawable.social_default_profile_image).into(holder.profileImage);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10)).asBitmap().W().Z(R.drawable.social_default_profile_image).into(holder.profileImage);
            }
            try {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.badgeLabel.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            // Open the profile activity
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getOwner().getProfileType(), feedItem.getOwner().getProfileCode(), feedItem.getOwner().getUserName(), feedItem.getOwner().getProfilePicUrl(), feedItem.getOwner().getUserId(), false);
                }
            });
            // Applies the same rating rules as the shared branch, using the owner's rating.
            String rating = feedItem.getOwner().getRating();
            if (rating != null) {
                try {
                    if (!rating.equalsIgnoreCase("") && !rating.equalsIgnoreCase("null")) {
                        if (Float.parseFloat(rating) > 0) {
                            rating = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(rating.trim()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String userId = feedItem.getOwner().getUserId();
            String userReview = feedItem.getOwner().getUserName();
            String commentFlag = "action_type=" + feedItem.getOwner().getActionType();
            if (holder instanceof SocialResultViewHolder) {
                try {
                    // The same title rules as the shared branch apply, with the owner's action
                    // type deciding POST.
                    if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST")) {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            if (rating != null) {

                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                String displayName = businessName;
                                if (jsonObject != null) {
                                    if (jsonObject.has("companynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("companynameln")))
                                        displayName = jsonObject.getString("companynameln");
                                }
                                applyUserNameText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof CallCardHolder || holder instanceof MapCardHolder || holder instanceof SocialImageViewHolder) {
                try {
                    if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST")) {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            // Clears any click listener left on a recycled view before one may be
                            // set again below.
                            holder.titleText.setOnClickListener(null);
                            if (rating != null) {
                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                if (holder instanceof CallCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("displaynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("displaynameln")))
                                            displayName = jsonObject.getString("displaynameln");
                                    }
                                    bindUserTextAlt(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else if (holder instanceof MapCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("categoryDisplay") && HomepageHelper.isNotEmptyString(jsonObject.getString("categoryDisplay"))) {
                                            displayName = jsonObject.getString("categoryDisplay");
                                        }
                                    }
                                    bindUserText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else {
                                    holder.titleText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getShareInfo().getOriginalPost().getProfileType(), feedItem.getShareInfo().getOriginalPost().getProfileCode(), feedItem.getShareInfo().getOriginalPost().getUserName(), feedItem.getShareInfo().getOriginalPost().getProfilePicUrl(), feedItem.getShareInfo().getOriginalPost().getUserId(),false);
                                        }
                                    });
                                }

                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof HeaderCardHolder) {
                try {
                    ImageList imageList = feedItem.getPageData().getImageList();
                    if (imageList == null || imageList.getImages() == null || imageList.getImages().size() <= 0) {
                        bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                    } else {
                        List images = imageList.getImages();
                        if (images.size() == 1) {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photo).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        } else {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photos).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        }
                    }
                } catch (Exception e) {
                    bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                }

            } else if (holder instanceof SocialFeedViewHolder) {
                // Unlike the shared branch, this call passes true as its last argument.
                bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,true);
            }
            try {
                // Owner media follows the same visibility rules. The boolean after false is false
                // here.
                String url_new = feedItem.getOwner().getMediaUrl();
                if (url_new != null && !(url_new.equalsIgnoreCase("null") || url_new.trim().isEmpty())) {
                    holder.mediaContainer.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.loadMedia(activity, url_new, holder.mediaContainer, feedItem.getGlobalCount(), feedItem.getGlobalShareCount(), playbackOptionsListener, position, false, false, -1, autoPlayStatus, searchCallback);
                } else {
                    holder.mediaContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.mediaContainer.setVisibility(View.GONE);
            }

            // Feed item occurence time formatter
            Long postedTime = Long.parseLong(feedItem.getOwner().getTimestamp());
            // A formatting failure leaves timeText INVISIBLE, so the row keeps its height.
            if (postedTime != null) {
                try {
                    Spanned value = HomepageHelper.getDateTimeHtml(postedTime);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            } else {
                try {
                    holder.timeText.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            }
            if (holder instanceof SocialResultViewHolder) {
                if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) ((SocialResultViewHolder) holder).mapImage.getLayoutParams();
                    // height2 is again the screen width, and the height is width × 250 / 400. A
                    // width of 720 px gives 450 px.
                    int height2 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    int height1 = (height2 * 250) / 400;
                    l.width = height2;
                    l.height = height1;
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.GONE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(feedItem.getMapUrl()).asBitmap();
                    builder.Y(height2, height1);
                    builder.M();
                    builder.Z(R.drawable.image_default);
                    // CardClickBinderV is used here in place of the shared branch's
                    // CardClickBinderQ, with the same arguments.
                    builder.X(new CardClickBinderV(this, holder, feedItem, activity, position));
                    builder.into(((SocialResultViewHolder) holder).mapImage);
                } else {
                    ((SocialResultViewHolder) holder).mapImage.setOnClickListener(null);
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                }
            }

            // The same visibility rules as the shared branch apply, but counts use getStats()
            // instead of getShareStats().
            if (!hideActionRow) {
                if (hideSocialCommentBlock) {
                    holder.actionRow.setVisibility(View.GONE);
                } else {
                    holder.actionRow.setVisibility(View.VISIBLE);
                }
                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, callback, false, feedItem.getStats().getTotalCount());
                bindActionCounts(activity, position, -1, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), callback, listener, feedItem.getStats().getTotalCount(), false, false);
                if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST")) {
                    if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                        // The weight sum of 3 is set before the button is bound, so the row's
                        // child weights are shares of 3. The shared branch leaves the weight sum
                        // as it was.
                        holder.actionRow.setWeightSum(3.0f);
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), listener);
                    } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                        holder.actionRow.setWeightSum(3.0f);
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), listener);
                    }
                } else {
                    holder.actionRow.setWeightSum(3.0f);
                    bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), listener);
                }
                holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            // Every path calls onItemChanged with the same arguments. The user-id
                            // comparison runs only inside SocialCommentActivity.
                            if (feedItem.getOwner().getUserId().equals(PrefsHelper.getValue(VectorApp.getInstance(), "jd_user_number"))) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            } else if (callback != null) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            }
                        } else if (callback != null) {
                            callback.onItemChanged(feedItem, position, false, -1);
                        }
                    }
                });
                holder.optionsButton.setVisibility(View.VISIBLE);
            } else {
                holder.optionsButton.setVisibility(View.GONE);
            }
        }
        // Runs for both branches, after everything else, whether or not the action row was bound.
        bindSaveButton(activity, holder, feedItem);
    }
}
