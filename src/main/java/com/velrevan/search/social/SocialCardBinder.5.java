package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Binds the social feed card onto a SocialItemViewHolder: the commenter or liker header, the
 * shared-post block, and the review body. Each branch sets visibility for both outcomes and clears
 * listeners it does not use. That way nothing left by an earlier bind on the same holder carries
 * over.
 */
public class SocialCardBinder {

    /**
     * Codes overlap across these groups. ACTION_HIDE and ACTION_SPCALL are both 7, and
     * ACTION_DELETE and ACTION_LISTENER are both 5, so a value alone does not say which group it
     * belongs to.
     */
    public static int ACTION_EDIT = 6, ACTION_HIDE = 7, ACTION_EIGHT = 8, ACTION_NINE = 9;
    private static SocialCardBinder instance;
    public static int TYPE_ONE = 1, TYPE_TWO = 2, TYPE_THREE = 3, TYPE_FOUR = 4;
    public static int ACTION_DELETE = 5;
  private int ACTION_CALL = 3, ACTION_LISTENER = 5, ACTION_SPCALL = 7, ACTION_CATEGORY_LIST = 8, ACTION_OPEN = 6, ACTION_DEFAULT = 7, ACTION_TEXT = 9;
    protected Runnable pendingTask;
    protected Runnable hideRunnable;
    protected Runnable hideRunnable2;
    int pendingCount;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean isLoading = false;
    private String pendingText = "";
    /**
     * new Handler() attaches to the Looper of the thread that creates this binder, so that thread
     * must have one.
     */
    protected final Handler mainHandler = new Handler();
    protected final Handler uiHandler;
    final Handler delayHandler;

    
    /**
     * The header is bound only when fromNsd is false and the actor type is "commenter" with a
     * comment, or "liker" with a liker. Any other case hides the reply button. The share block is
     * decided separately from post type "SHARE", so it runs even when fromNsd is true.
     * getPostInfo() is dereferenced without a check and must be non-null.
     */
    public void bindCommenterOrLikerItem(final Activity activity, final SocialItemViewHolder holder, final FeedItem item, final int position, PlaybackOptionsListener immediatyTime, SocialCallback latLongListener, JSONObject jsonObject, final SocialPlayerListener toast, boolean fromNsd, SearchCallback bitmapListener) {
        if (!fromNsd && item.getPostInfo().getActorType() != null && item.getPostInfo().getActorType().trim().length() > 0 && item.getPostInfo().getActorType().trim().equals("commenter")
                && item.getComment() != null) {

            String title = item.getComment().getCommenterName();
            try {
                // Blank or null names become "User". Only the first character is upper-cased:
                // "abc" becomes "Abc". The title must be non-empty before charAt(0) is reached.
                if (title == null || title.trim().length() == 0) {
                    title = "User";
                }
            } catch (Exception e) {
            }

            
            // The capitalized name is shown, but the raw commenter name, image and social id are
            // what bindPostText gets for the profile. The final true marks the commenter case; the
            // liker calls pass false.
            bindPostText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.commentreaction), "", "", Color.parseColor("#696969"),
                    position, holder.activityText, null, "", "", item.getComment().getCommenterName(), item.getComment().getCommenterImage(), item.getComment().getCommenterSocialId(), "", "", "", "", "", item, true);

            holder.activityText.setVisibility(View.VISIBLE);
            if (fromNsd) {
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
            }
            holder.commenterName.setText(Character.toUpperCase(title.charAt(0)) + title.substring(1));

            String url = item.getComment().getText();
            ImageLoaderHelper.bindText(
                    activity,
                    url,
                    holder.commentText,
                    item.getComment().getCommentImageWidth(),
                    item.getComment().getCommentImageHeight(),
                    immediatyTime,
                    position,
                    true,
                    false,
                    -1,
                    bitmapListener);

            try {

                // A null or non-numeric time throws NumberFormatException. The catch below then
                // hides the time view instead of showing a partial value.
                Long timeLong = Long.parseLong(item.getComment().getCommentTime());
                if (timeLong != null) {
                    Spanned times = HomepageHelper.getDateTimeHtml(timeLong);
                    holder.commentTime.setVisibility(View.VISIBLE);
                    holder.commentTime.setText(times);
                } else {
                    holder.commentTime.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.commentTime.setVisibility(View.GONE);
            }


            // An image counts as absent when it is null, blank, the text "null", "0", or contains
            // "defaultpic.jpg". Absent images get an icon picked by position % 10, so rows 3 and
            // 13 pass the same index 3.
            if (item.getComment().getCommenterImage() != null && item.getComment().getCommenterImage().trim().length() > 0
                    && !item.getComment().getCommenterImage().equalsIgnoreCase("null")
                    && !item.getComment().getCommenterImage().trim().equals("0")
                    && !item.getComment().getCommenterImage().contains("defaultpic.jpg")) {
                try {

                    if (item.getComment().getCommenterUniqueId() != null && item.getComment().getCommenterUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                        // The image cache version is part of Glide's cache key through
                        // StringSignature. Changing that version makes every avatar loaded this
                        // way miss the disk cache, even with DiskCacheStrategy.ALL.
                        Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                                .asBitmap().W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                .Z(R.drawable.defaultuser)
                                .into(holder.commenterAvatar);


                    } else {

                        if (item.getComment().getCommenterSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                                ) {
                            Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                                    .asBitmap().W()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .Z(R.drawable.defaultuser)
                                    .into(holder.commenterAvatar);
                        } else {
                            Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                                    .asBitmap().W()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .Z(R.drawable.defaultuser)
                                    .into(holder.commenterAvatar);
                        }

                    }
                } catch (Exception e) {
                    // Reached, for example, when getCommenterSocialId() is null and .equals
                    // throws. This load has no signature, so it is cached under a key that ignores
                    // the image cache version.
                    Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                            .asBitmap().W()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).Z(R.drawable.defaultuser)
                            .into(holder.commenterAvatar);
                }
            } else {

                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().W()
                        .Z(R.drawable.defaultuser).
                        into(holder.commenterAvatar);

            }

            // The name and the avatar open the same profile. The clicked view and its partner are
            // both passed, and the raw commenter name is used.
            holder.commenterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openProfile(item, activity, position, view, holder.commenterAvatar, "", "", item.getComment().getCommenterName(), item.getComment().getCommenterImage(), item.getComment().getCommenterSocialId(), true);


                }
            });


            holder.commenterAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openProfile(item, activity, position, holder.commenterName, view, "", "", item.getComment().getCommenterName(), item.getComment().getCommenterImage(), item.getComment().getCommenterSocialId(), true);


                }
            });


            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The feed type is round-tripped through Integer.parseInt, so "02" is sent as
                    // "2". A non-numeric value throws inside this click, which has no catch.
                    handleCommentClick(activity, position, -1, "" + Integer.parseInt(item.getFeedType()), String.valueOf(item.getPostInfo().getPostId()), item.getFeedId(), item, jsonObject, toast, false);
                }
            });


        } else if (!fromNsd && item.getPostInfo().getActorType() != null && item.getPostInfo().getActorType().trim().length() > 0 && item.getPostInfo().getActorType().trim().equals("liker")
                && item.getLiker() != null) {

            // Likes have no reply action. Clearing the listener keeps a handler from an earlier
            // commenter bind from firing on a hidden button.
            holder.replyButton.setOnClickListener(null);
            holder.replyButton.setVisibility(View.GONE);


            // A like count above 1 selects postreactionpl, and anything else selects
            // postreactionpl_5d. Both are padded with a space on each side, while the commenter
            // string has only a leading space.
            if (item.getLiker().getLikeCount() > 1) {
                String title = item.getLiker().getLikerName();
                try {
                    if (title == null || title.trim().length() == 0) {
                        title = "User";
                    }
                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.postreactionpl) + " ", "", "", Color.parseColor("#696969"), position, holder.activityText, null, "",
                        "", item.getLiker().getLikerName(), item.getLiker().getLikerImage(), item.getLiker().getLikerSocialId(), "", "", "", "", "", item, false);

            } else {

                String title = item.getLiker().getLikerName();
                try {
                    if (title == null || title.trim().length() == 0) {
                        title = "User";
                    }
                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.postreactionpl_5d) + " ", "", "", Color.parseColor("#696969"), position, holder.activityText, null, "",
                        "", item.getLiker().getLikerName(), item.getLiker().getLikerImage(), item.getLiker().getLikerSocialId(), "", "", "", "", "", item, false);

            }

            holder.activityText.setVisibility(View.VISIBLE);

        } else {

            holder.replyButton.setOnClickListener(null);
            holder.replyButton.setVisibility(View.GONE);

        }


        if (item.getPostInfo().getPostType() != null && item.getPostInfo().getPostType().trim().length() > 0 && item.getPostInfo().getPostType().trim().equals("SHARE")
        ) {


            holder.shareLayout.setVisibility(View.VISIBLE);

            if (item.getPostInfo().getSharerImage() != null && item.getPostInfo().getSharerImage().trim().length() > 0 && !item.getPostInfo().getSharerImage().equalsIgnoreCase("null")
                    && !item.getPostInfo().getSharerImage().trim().equals("0") && !item.getPostInfo().getSharerImage().contains("defaultpic.jpg")) {
                try {

                    if (item.getPostInfo().getSharerUniqueId() != null && item.getPostInfo().getSharerUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                        Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                                .asBitmap().W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                .Z(R.drawable.defaultuser)
                                .into(holder.sharerAvatar);


                    } else {

                        if (item.getPostInfo().getSharerSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                                ) {
                            Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                                    .asBitmap().W()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .Z(R.drawable.defaultuser)
                                    .into(holder.sharerAvatar);
                        } else {
                            Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                                    .asBitmap().W()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .Z(R.drawable.defaultuser)
                                    .into(holder.sharerAvatar);
                        }

                    }
                } catch (Exception e) {
                    Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                            .asBitmap().W()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).Z(R.drawable.defaultuser)
                            .into(holder.sharerAvatar);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().W()
                        .Z(R.drawable.defaultuser).
                        into(holder.sharerAvatar);

            }

            // The sharer name has no "User" fallback, so it must be non-null and non-empty for
            // charAt(0). getBusinessInfo().getBusiness() must also be non-null for shared posts.
            String titlea = item.getPostInfo().getSharerName();

            applySpannableText(activity, Character.toUpperCase(titlea.charAt(0)) + titlea.substring(1),
                    item.getBusinessInfo().getBusiness().getBusinessName(), Color.parseColor("#696969"), position, holder.sharerTitle, null, "", "",
                    item.getPostInfo().getSharerName(), item.getPostInfo().getSharerImage(), item.getPostInfo().getSharerSocialId(),
                    item.getBusinessInfo().getBusiness().getDocId(), item.getBusinessInfo().getBusiness().getCategory(), item.getBusinessInfo().getBusiness().getBusinessName(), item.getBusinessInfo().getBusiness().getArea(), item.getBusinessInfo().getBusiness().getCity(), item, true);


            try {
              String posttexturl= item.getPostInfo().getShareText();
              try {
                  // Share text counts as absent when it is null, blank or the text "null", and the
                  // view is then hidden. Both catches hide it as well, so a failed bind never
                  // leaves stale text visible.
                  if (posttexturl != null && !posttexturl.equalsIgnoreCase("null") && !posttexturl.trim().isEmpty())
                  {
                      holder.shareText.setVisibility(View.VISIBLE);
                      // The share text takes its image size from the item, not from the share
                      // itself.
                      ImageLoaderHelper.bindText(
                              activity,
                              posttexturl,
                              holder.shareText,
                              item.getImageWidth(),
                              item.getImageHeight(),
                              immediatyTime,
                              position,
                              false,
                              true,
                              -1,
                              bitmapListener);
                  }
                  else
                  {
                      holder.shareText.setVisibility(View.GONE);
                  }
              }
              catch (Exception ex)
              {
                  ex.printStackTrace();
                  holder.shareText.setVisibility(View.GONE);
              }


            } catch (Exception e) {
                e.printStackTrace();
                holder.shareText.setVisibility(View.GONE);
            }

            try {
                Long timeLong = Long.parseLong(item.getPostInfo().getShareTime());
                if (timeLong != null) {
                    Spanned times = HomepageHelper.getDateTimeHtml(timeLong);
                    holder.shareTime.setVisibility(View.VISIBLE);
                    holder.shareTime.setText(times);
                } else {
                    holder.shareTime.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.shareTime.setVisibility(View.GONE);
            }

            // The position passed on is the one captured when this row was bound, not a value
            // looked up at click time.
            holder.shareCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (toast != null) {
                        toast.onItemRemoved(item, position);
                    }

                }
            });


        } else {
            holder.shareLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The review is bound only when internalReviewId equals the review's id in String.valueOf
     * form. On a mismatch the holder is left exactly as it was.
     */
    public void bindReviewDetails(final Activity activity, final SocialItemViewHolder holder, final FeedItem item, final int position, final PlaybackOptionsListener immediatyTime, final SocialCallback latLongListener, final JSONObject query, String internalReviewId, final SocialPlayerListener toast, final SearchCallback b64Callback) {

        if (internalReviewId.equals(String.valueOf(item.getReview().getInternalReviewId()))) {
            if (item.getReview().getRemovedStatus() == 1) {
                holder.reviewLayout.setVisibility(View.GONE);
                holder.removedReviewLayout.setVisibility(View.VISIBLE);
                // A removal reason equal to SocialUtils.DEFAULT_DELAY_MS shows a message with the
                // reviewer's name and a black action that calls setControlsVisible. Any other
                // reason shows a generic message with a grey action that calls onBufferingChanged.
                if (item.getReview().getRemovalReason() == SocialUtils.DEFAULT_DELAY_MS) {
                    holder.removedReviewMessage.setText(VectorApp.getInstance().getResources().getString(R.string.nd) + item.getReview().getReviewerName());
                    holder.removedReviewAction.setText(VectorApp.getInstance().getResources().getString(R.string.ttnrdficn));
                    holder.removedReviewAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black));
                    holder.removedReviewAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (toast != null) {
                                toast.setControlsVisible(position, true, 0);
                            }
                        }
                    });
                } else {
                    holder.removedReviewMessage.setText(VectorApp.getInstance().getResources().getString(R.string.revrm));
                    holder.removedReviewAction.setText(VectorApp.getInstance().getResources().getString(R.string.srchtofnbdjfrpti_2));
                    holder.removedReviewAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_grey));
                    holder.removedReviewAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (toast != null) {

                                toast.onBufferingChanged(position, 0);
                            }
                        }
                    });
                }

            } else {

                holder.reviewLayout.setVisibility(View.VISIBLE);
                holder.removedReviewLayout.setVisibility(View.GONE);

                // reviewHeader must be a ViewGroup with at least two children. Child 0 is shown
                // and child 1 hidden on every bind.
                holder.reviewHeader.setVisibility(View.VISIBLE);
                holder.reviewHeader.getChildAt(0).setVisibility(View.VISIBLE);
                holder.reviewHeader.getChildAt(1).setVisibility(View.GONE);
                holder.reviewExtraView.setVisibility(View.GONE);

                holder.reviewActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (toast != null) {
                            toast.onItemChanged(item, position, true, 0);
                        }

                    }
                });


                String title = item.getReview().getReviewerName();
                try {
                    if (title == null || title.trim().length() == 0) {
                        title = "User";
                    }
                } catch (Exception e) {
                }
                // The displayed name uses the "User" fallback, while the raw reviewer name, image
                // and social id go along for the profile link.
                applySpannableText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1),
                        item.getBusinessInfo().getBusiness().getBusinessName(), Color.parseColor("#696969"), position, holder.reviewerName, null, "", "",
                        item.getReview().getReviewerName(), item.getReview().getReviewerImage(), item.getReview().getReviewerSocialId(),
                        item.getBusinessInfo().getBusiness().getDocId(), item.getBusinessInfo().getBusiness().getCategory(), item.getBusinessInfo().getBusiness().getBusinessName(), item.getBusinessInfo().getBusiness().getArea(), item.getBusinessInfo().getBusiness().getCity(), item, false);

                if (item.getReview().getReviewText() != null && item.getReview().getReviewText().trim().length() > 0) {
                    holder.reviewText.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.bindText(
                            activity,
                            item.getReview().getReviewText(),
                            holder.reviewText,
                            item.getReview().getReviewImageWidth(),
                            item.getReview().getReviewImageHeight(),
                            immediatyTime,
                            position,
                            false,
                            true,
                            0,
                            b64Callback);

                } else {
                    holder.reviewText.setVisibility(View.GONE);
                }


                try {
                    Long timeLong = Long.parseLong(item.getReview().getReviewTime());
                    if (timeLong != null) {
                        Spanned times = HomepageHelper.getDateTimeHtml(timeLong);
                        holder.reviewTime.setVisibility(View.VISIBLE);
                        holder.reviewTime.setText(times);
                    } else {
                        holder.reviewTime.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.reviewTime.setVisibility(View.GONE);
                }

                String reviewerImage = item.getReview().getReviewerImage();

                if (reviewerImage != null && reviewerImage.trim().length() > 0 && !reviewerImage.equalsIgnoreCase("null")
                        && !reviewerImage.trim().equals("0") && !reviewerImage.contains("defaultpic.jpg")) {
                    try {

                        if (item.getReview().getReviewerUniqueId() != null && item.getReview().getReviewerUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                            Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                    .asBitmap().W()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .Z(R.drawable.defaultuser)
                                    .into(holder.reviewerAvatar);


                        } else {

                            if (item.getReview().getReviewerSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                                    ) {
                                Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                        .asBitmap().W()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                        .Z(R.drawable.defaultuser)
                                        .into(holder.reviewerAvatar);
                            } else {
                                Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                        .asBitmap().W()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                        .Z(R.drawable.defaultuser)
                                        .into(holder.reviewerAvatar);
                            }

                        }
                    } catch (Exception e) {
                        Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                .asBitmap().W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).Z(R.drawable.defaultuser)
                                .into(holder.reviewerAvatar);
                    }
                } else {
                    Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                            .asBitmap().W()
                            .Z(R.drawable.defaultuser).
                            into(holder.reviewerAvatar);

                }

                final String finalReviewerImage = reviewerImage;
                holder.reviewerAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // This listener capitalizes getReviewerName() itself at click time. It
                        // does not use the title with the fallback, so the name it reads must be
                        // non-empty.
                        openProfile(item, activity, position, holder.reviewerName, holder.reviewerAvatar, "", "",
                                Character.toUpperCase(item.getReview().getReviewerName().charAt(0))+ item.getReview().getReviewerName().substring(1), finalReviewerImage, item.getReview().getReviewerSocialId(), false);

                    }
                });


                // A reaction from 1 to 6 indexes the label, colour and icon arrays at reaction -
                // 1, so reaction 3 reads index 2. All three arrays need at least six entries.
                // Above 6, the rate prompt shows in very grey with the rate icon. At 0 or below,
                // it shows in blue with ic_current_location.
                if (item.getReview().getUserReaction() > 0) {
                    if (item.getReview().getUserReaction() <= 6) {
                        holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) item.getReview().getUserReaction() - 1]));
                        holder.reactionLabel.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) item.getReview().getUserReaction() - 1]));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, SocialReaction.emoIconIds[(int) item.getReview().getUserReaction() - 1]);
                    } else {
                        holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.ratethisrtfrnupv));
                        holder.reactionLabel.setTextColor(ContextCompat.getColor(activity, R.color.app_vrygrey));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, R.drawable.ic_social_rate_new);
                    }
                } else {
                    holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.ratethisrtfrnupv));
                    holder.reactionLabel.setTextColor(ContextCompat.getColor(activity, R.color.app_blue_new));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, R.drawable.ic_current_location);
                }

                final ArrayList<Integer> keysVal = getReactionKeys(item);
                // Zero reactions hide the summary before the reaction keys are looked at.
                if (item.getReview().getReactionCount() == 0) {
                    holder.reactionSummary.setVisibility(View.GONE);
                } else {
                    holder.reactionSummary.setVisibility(View.VISIBLE);
                    // A nonzero count with no reaction keys hides the whole summary, as does a
                    // negative count. The count text is never shown without icons.
                    if (item.getReview().getReactionCount() > 0 && keysVal.size() > 0) {

                        // Up to three reaction icons are shown, filled in from the layout's last child backwards.
                        final int maxKeys = 3;
                        // All six slots are visited, not just three, so slots left over from an
                        // earlier bind are hidden. Key i goes to child 5 - i: keys [2, 4] fill
                        // children 5 and 4 and hide children 3 to 0. reactionIcons needs at least
                        // six children, and every key must be 1 or more.
                        for (int emotionPos = 0; emotionPos < 6; emotionPos++) {

                            if (emotionPos < keysVal.size() && emotionPos < maxKeys) {

                                // Reaction ids above 6 have no entry of their own and show
                                // emoSelectedIconIds[0]. Ids 1 to 6 map to index id - 1.
                                if (keysVal.get(emotionPos) <= 6) {

                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), ((ImageView) holder.reactionIcons.getChildAt(5 - emotionPos)), SocialReaction.emoSelectedIconIds[keysVal.get(emotionPos) - 1]);

                                } else {

                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), ((ImageView) holder.reactionIcons.getChildAt(5 - emotionPos)), SocialReaction.emoSelectedIconIds[0]);

                                }
                                holder.reactionIcons.getChildAt(5 - emotionPos).setVisibility(View.VISIBLE);

                            } else {
                                holder.reactionIcons.getChildAt(5 - emotionPos).setVisibility(View.GONE);

                            }

                        }

                        holder.reactionCount.setText(String.valueOf(item.getReview().getReactionCount()));
                        holder.reactionCount.setVisibility(View.VISIBLE);
                        holder.reactionIcons.setVisibility(View.VISIBLE);
                        holder.reactionSummary.setVisibility(View.VISIBLE);
                        // The id and the count travel as strings. The reaction data goes in a
                        // one-element list, so it must be Parcelable for the intent extra to be
                        // written.
                        holder.reactionSummary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent openActivity = new Intent(activity, SocialReaction.class);
                                openActivity.putExtra("internal_review_id", String.valueOf(item.getReview().getInternalReviewId()));
                                openActivity.putExtra("emocount", String.valueOf(item.getReview().getReactionCount()));
                                ArrayList emoArr = new ArrayList<>();
                                emoArr.add(item.getReview().getReactionData());
                                openActivity.putParcelableArrayListExtra("emodata", emoArr);
                                activity.startActivity(openActivity);
                            }
                        });

                    } else {
                        holder.reactionCount.setVisibility(View.GONE);
                        holder.reactionIcons.setVisibility(View.GONE);
                        holder.reactionIcons.setOnClickListener(null);
                        holder.reactionSummary.setVisibility(View.GONE);
                        holder.reactionSummary.setOnClickListener(null);
                    }
                }


                // The counts row is hidden only when both counts are zero. A zero count leaves its
                // string empty. Exactly 1 takes the singular string and anything else the plural:
                // 1 response and 3 comments give "1 " plus response and "3 " plus cmntpt.
                if (item.getReview().getResponseCount() == 0 && item.getReview().getCommentCount() == 0) {
                    holder.countsLayout.setVisibility(View.GONE);
                } else {
                    holder.countsLayout.setVisibility(View.VISIBLE);

                    String countresponse = "";
                    String countcomment = "";
                    if (item.getReview().getResponseCount() > 0) {
                        if (item.getReview().getResponseCount() == 1) {
                            countresponse = item.getReview().getResponseCount() + " " + VectorApp.getInstance().getResources().getString(R.string.response);
                        } else {
                            countresponse = item.getReview().getResponseCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rsponsept);
                        }
                    }

                    if (item.getReview().getCommentCount() > 0) {
                        if (item.getReview().getCommentCount() == 1) {
                            countcomment = item.getReview().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.cmnt);
                        } else {
                            countcomment = item.getReview().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.cmntpt);
                        }
                    }

                    // bindTextPair receives an empty string for whichever part has no count.
                    bindTextPair(activity, 0, 0, countresponse, countcomment, Color.parseColor("#747474"), item, holder.countsText, true, toast, latLongListener, query);

                }


                holder.reactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (toast != null) {
                            // The user's reaction is narrowed to int. 0 means the user has not
                            // reacted.
                            toast.onPlayerPositionChanged(item, (int) item.getReview().getUserReaction(), 0, 0);
                        }
                    }
                });


                // Returning false leaves the long press unconsumed, so the reactButton click
                // listener can still fire when the finger lifts. The point passed on is the
                // button's top-left corner in screen coordinates.
                holder.reactButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        int[] location = new int[2];
                        Point point = new Point();
                        holder.reactButton.getLocationOnScreen(location);
                        point.x = location[0];
                        point.y = location[1];
                        if (toast != null) {
                            toast.updateLayout(0, point, 0);
                        }

                        return false;
                    }
                });

                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {


                            // Feed type 2 shares with the flag set, and any other number shares
                            // without it. A non-numeric feed type throws and is swallowed here, so
                            // nothing is shared.
                            if (Integer.parseInt(item.getFeedType()) == 2) {
                                shareViaAppList(activity, item, true, v,latLongListener);
                            } else {
                                shareViaAppList(activity, item, false, v,latLongListener);


                            }

                        } catch (Exception e) {

                        }

                    }
                });


            }
        }
    }

}
