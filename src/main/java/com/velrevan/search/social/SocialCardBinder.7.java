package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapRequestBuilder;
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

// Fills the views of a social feed card (owner line, avatar, counts, reactions and the
// first two shared replies) and wires their click handlers.
public class SocialCardBinder {


    /**
     * These values overlap the private action codes below (5 to 9 on both sides); only the number
     * is compared.
     */
    public static int ACTION_DELETE  = 5;
    public static int ACTION_EDIT  = 6;
    public static int ACTION_HIDE  = 7;
    public static int ACTION_EIGHT  = 8;
    public static int ACTION_NINE  = 9;


    public static int TYPE_ONE  = 1;
    public static int TYPE_TWO  = 2;
    public static int TYPE_THREE  = 3;
    public static int TYPE_FOUR  = 4;

    /**
     * Action codes are compared by int value only. ACTION_SPCALL and ACTION_DEFAULT share 7. The
     * public codes 5 to 9 above reuse the same numbers, so ACTION_EDIT passed to ActionSpan
     * behaves as ACTION_COMMENT.
     */
    private int ACTION_SHARE = 3;
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_COMMENT = 6;
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;

    /**
     * Binds one card. The header is chosen by owner role: "commenter" with a menu, "liker" with
     * details, otherwise the link block is hidden. Then up to two shared items are bound.
     * Visibility and listeners are set again on every call because holder views are reused across
     * positions.
     */
    public void bindReview(Activity activity, SocialItemViewHolder holder, FeedItem feedItem, int listPosition, PlaybackOptionsListener optionsListener, SocialCallback socialCallback, JSONObject jsonObject, SocialPlayerListener playerListener, SearchCallback searchCallback) {
        // The role is trimmed before matching, so " commenter " also selects this branch.
        // getOwner() must not be null. A commenter without a menu falls through to the later
        // checks.
        if (feedItem.getOwner().getRole() != null && feedItem.getOwner().getRole().trim().length() > 0 && feedItem.getOwner().getRole().trim().equals("commenter") && feedItem.getMenu() != null) {
            String userName = feedItem.getMenu().getName();
            if (userName != null) {
                try {
                    if (userName.trim().length() == 0) {
                        userName = "User";
                    }
                } catch (Exception ignored) {
                }
            } else {
                userName = "User";
            }

            // The "User" fallback guarantees at least one character, so charAt(0) is valid. Only
            // the first letter is upper-cased, so "abc" shows as "Abc". A whitespace-only name is
            // replaced, but leading spaces on a longer name are kept.
            bindPostText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.comment_on), "", "", Color.parseColor("#A0A0A0"), listPosition, holder.headerText, null, "", "",
                    feedItem.getMenu().getName(), feedItem.getMenu().getImageUrl(), feedItem.getMenu().getSocialId(), "", "", "", "", "", feedItem, false);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.linkLayout.setVisibility(View.VISIBLE);
            holder.linkTitleText.setText(Character.toUpperCase(userName.charAt(0)) + userName.substring(1));
            ImageLoaderHelper.loadAvatar(activity, feedItem.getMenu().getBadge(), holder.linkDomainText, feedItem.getMenu().getBadgeText(), feedItem.getMenu().getSubText(), optionsListener, listPosition, true, false, -1, searchCallback);

            try {
                // countText is read as a numeric timestamp for the date line. Any text that fails
                // to parse, including null, ends in the catch and hides the date.
                Long timestamp = Long.parseLong(feedItem.getMenu().getCountText());

                if (timestamp != null) {
                    Spanned dateText = HomepageHelper.getDateTimeHtml(timestamp);
                    holder.linkDescText.setVisibility(View.VISIBLE);
                    holder.linkDescText.setText(dateText);
                } else {
                    holder.linkDescText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.linkDescText.setVisibility(View.GONE);
            }

            String imageUrl = feedItem.getMenu().getImageUrl();
            // An empty value, the text "null" in any case, "0", or any URL containing
            // defaultpic.jpg counts as no picture and takes the generic icon path below.
            if (imageUrl != null && imageUrl.trim().length() > 0 && !imageUrl.equalsIgnoreCase("null") && !imageUrl.trim().equals("0") && !imageUrl.contains("defaultpic.jpg")) {
                try {
                    String userUniqueId = feedItem.getMenu().getUniqueId();
                    // When the preference is missing, the stored default "" is compared, which a
                    // non-empty unique id never equals.
                    if (userUniqueId != null && feedItem.getMenu().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                        myGen.W();
                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                        // The signature carries the app's cache version. Raising that version
                        // makes cached copies of this URL miss, so the image is fetched again.
                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        myGen.Z(R.drawable.profile_pic_icon);
                        myGen.into(holder.linkImage);
                    } else if (feedItem.getMenu().getSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                        myGen.W();
                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        myGen.Z(R.drawable.profile_pic_icon);
                        myGen.into(holder.linkImage);

                    } else {
                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                        myGen.W();
                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        myGen.Z(R.drawable.profile_pic_icon);
                        myGen.into(holder.linkImage);

                    }
                } catch (Exception e) {
                    // Fall back to loading the avatar without the cache signature
                    BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                    myGen.W();
                    myGen.diskCacheStrategy(DiskCacheStrategy.ALL);

                    myGen.Z(R.drawable.profile_pic_icon);
                    myGen.into(holder.linkImage);

                }


            } else {
                // The icon index is listPosition % 10, so it lies in 0 to 9 and repeats every ten
                // cards; position 23 uses 3.
                BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).y(SocialUtils.getIconResource(activity, listPosition % 10)).asBitmap();
                myGen.W();
                myGen.Z(R.drawable.profile_pic_icon);
                myGen.into(holder.linkImage);
            }

            holder.linkTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(feedItem, activity, listPosition, view, holder.linkImage, "", "", feedItem.getMenu().getName(), feedItem.getMenu().getImageUrl(), feedItem.getMenu().getSocialId(), false);
                }
            });
            holder.linkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(feedItem, activity, listPosition, holder.linkTitleText, view, "", "", feedItem.getMenu().getName(), feedItem.getMenu().getImageUrl(), feedItem.getMenu().getSocialId(), false);
                }
            });

            holder.linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type string goes through parseInt and back, so "02" is sent as "2". A
                    // non-numeric type throws from inside this click handler.
                    handleCommentClick(activity, listPosition, -1, Integer.parseInt(feedItem.getType()) + "", String.valueOf(feedItem.getOwner().getUserId()), feedItem.getDocId(), feedItem, jsonObject, playerListener, false);
                }
            });

            holder.linkDomainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLoading is read at click time, not at bind time. While it is set, the
                    // click only calls setSuppressed(false) and the comment screen is not opened.
                    if (isLoading) {

                        setSuppressed(false);
                        return;
                    }
                    // Same call as the linkLayout click, reached only when isLoading is false.
                    handleCommentClick(activity, listPosition, -1, Integer.parseInt(feedItem.getType()) + "", String.valueOf(feedItem.getOwner().getUserId()), feedItem.getDocId(), feedItem, jsonObject, playerListener, false);
                }
            });
        } else if (feedItem.getOwner().getRole() != null && feedItem.getOwner().getRole().trim().length() > 0 && feedItem.getOwner().getRole().trim().equals("liker") && feedItem.getDetails() != null) {
            // The listener is cleared as well as hidden because holders are reused. A holder bound
            // earlier as a commenter card would otherwise keep its click handler.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);
            // A total above one selects likes_your; a total of one or less selects like_your.
            if (feedItem.getDetails().getTotal() > 1) {

                String userName = feedItem.getDetails().getUserName();
                if (userName != null) {
                    try {
                        if (userName.trim().length() == 0) {
                            userName = "User";
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    userName = "User";
                }

                bindPostText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.likes_your) + " ", "", "", Color.parseColor("#696969"), listPosition, holder.headerText, null, "",
                        "", feedItem.getDetails().getUserName(), feedItem.getDetails().getImageUrl(), feedItem.getDetails().getUserId(), "", "", "", "", "", feedItem, false);


            } else {

                String userName = feedItem.getDetails().getUserName();
                if (userName != null) {
                    try {
                        if (userName.trim().length() == 0) {
                            userName = "User";
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    userName = "User";
                }

                bindPostText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.like_your) + " ", "", "", Color.parseColor("#696969"), listPosition, holder.headerText, null, "",
                        "", feedItem.getDetails().getUserName(), feedItem.getDetails().getImageUrl(), feedItem.getDetails().getUserId(), "", "", "", "", "", feedItem, false);


            }
            holder.headerText.setVisibility(View.VISIBLE);


        } else {
            // Cleared for the same reuse reason as in the liker branch.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);

        }

        // The shared-items block is shown only when the item list exists and is non-empty.
        // Otherwise contentLayout is hidden at the end.
        if (feedItem.getShareInfo() != null && feedItem.getShareInfo().getItems() != null && feedItem.getShareInfo().getItems().size() > 0) {
            holder.headerText.setVisibility(View.VISIBLE);
            bindActivityMessage(activity, feedItem, listPosition, holder.headerText, null, Color.parseColor("#696969"), playerListener, false);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Only the first two items are bound. A total count above two therefore shows
            // sponsoredText, whose click reports the whole card through onItemClicked.
            if (feedItem.getShareInfo().getSummary().getTotalCount() > 2) {
                holder.sponsoredText.setVisibility(View.VISIBLE);
                holder.sponsoredText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playerListener != null) {
                            playerListener.onItemClicked(feedItem, listPosition);
                        }
                    }
                });
            } else {
                holder.sponsoredText.setVisibility(View.GONE);
            }
            // There are exactly two slots, matching the first two children of contentLayout. A
            // slot with no item is hidden further down, so a reused holder shows no stale reply.
            for (int l = 0; l < 2; l++) {
                // Copy of the loop variable, because the click handlers below need an effectively
                // final value. They read the item at this index when clicked, not when bound.
                int index = l;
                if (l < feedItem.getShareInfo().getItems().size()) {

                    holder.contentLayout.getChildAt(l).setVisibility(View.VISIBLE);
                    if (l == 0) {
                        // A hidden reply replaces the normal row with a notice: likeLayout is
                        // hidden and commentLayout shown. A hiddenType equal to
                        // SocialUtils.DEFAULT_DELAY_MS gives the "view" action, which calls
                        // setControlsVisible. Any other value gives the "remove" action, which
                        // calls onBufferingChanged.
                        if (feedItem.getShareInfo().getItems().get(l).getHidden() == 1) {
                            holder.likeLayout.setVisibility(View.GONE);
                            holder.commentLayout.setVisibility(View.VISIBLE);

                            if (feedItem.getShareInfo().getItems().get(l).getHiddenType() == SocialUtils.DEFAULT_DELAY_MS) {
                                holder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.initial_message) + feedItem.getShareInfo().getItems().get(l).getName());
                                holder.likeCountText.setText(VectorApp.getInstance().getResources().getString(R.string.view));
                                holder.likeCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_color));

                                holder.likeCountText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.setControlsVisible(listPosition, true, index);

                                        }
                                    }
                                });
                            } else {
                                holder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.faslify));
                                holder.likeCountText.setText(VectorApp.getInstance().getResources().getString(R.string.remove));
                                holder.likeCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color2));

                                holder.likeCountText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.onBufferingChanged(listPosition, index);

                                        }
                                    }
                                });
                            }

                        } else {
                            holder.likeLayout.setVisibility(View.VISIBLE);
                            holder.commentLayout.setVisibility(View.GONE);
                            String userName = feedItem.getShareInfo().getItems().get(0).getName();
                            if (userName != null) {
                                try {
                                    if (userName.trim().length() == 0) {
                                        userName = "User";
                                    }
                                } catch (Exception ignored) {
                                }
                            } else {
                                userName = "User";
                            }

                            applySpannableText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), feedItem.getShareInfo().getSummary().getText(), Color.parseColor("#696969"), listPosition, holder.nameText, null, "", "", feedItem.getShareInfo().getItems().get(l).getName(), feedItem.getShareInfo().getItems().get(l).getProfilePic(), feedItem.getShareInfo().getItems().get(l).getMobile(), feedItem.getShareInfo().getSummary().getHeader(), feedItem.getShareInfo().getSummary().getSubheader(), feedItem.getShareInfo().getSummary().getText(), feedItem.getShareInfo().getSummary().getFooter(), feedItem.getShareInfo().getSummary().getLink(), feedItem, false);

                            if (feedItem.getShareInfo().getItems().get(l).getSharedText() != null && feedItem.getShareInfo().getItems().get(l).getSharedText().trim().length() > 0) {
                                holder.ratingText.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.loadImage(activity, feedItem.getShareInfo().getItems().get(l).getSharedText(), holder.ratingText, feedItem.getShareInfo().getItems().get(l).isSelected(), feedItem.getShareInfo().getItems().get(l).isPinned(), optionsListener, listPosition, false, true, l, searchCallback);
                            } else {
                                holder.ratingText.setVisibility(View.GONE);
                            }

                            try {

                                Long timestamp = Long.parseLong(feedItem.getShareInfo().getItems().get(l).getUpdatedAt());

                                if (timestamp != null) {
                                    Spanned dateText = HomepageHelper.getDateTimeHtml(timestamp);
                                    holder.reviewCountText.setVisibility(View.VISIBLE);
                                    holder.reviewCountText.setText(dateText);

                                } else {
                                    holder.reviewCountText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.reviewCountText.setVisibility(View.GONE);
                            }

                            String imageUrl = feedItem.getShareInfo().getItems().get(l).getProfilePic();
                            if (imageUrl != null && imageUrl.trim().length() > 0 && !imageUrl.equalsIgnoreCase("null") && !imageUrl.trim().equals("0") && !imageUrl.contains("defaultpic.jpg")) {
                                try {
                                    // The stored unique id is checked first, then the mobile field
                                    // against the stored social id. A missing preference is
                                    // compared as "".
                                    String userUniqueId = feedItem.getShareInfo().getItems().get(l).getMobileUid();
                                    if (userUniqueId != null && feedItem.getShareInfo().getItems().get(l).getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.W();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.Z(R.drawable.profile_pic_icon);
                                        myGen.into(holder.avatarImage);
                                    } else if (feedItem.getShareInfo().getItems().get(l).getMobile() != null && feedItem.getShareInfo().getItems().get(l).getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.W();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.Z(R.drawable.profile_pic_icon);
                                        myGen.into(holder.avatarImage);
                                    } else {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.W();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.Z(R.drawable.profile_pic_icon);
                                        myGen.into(holder.avatarImage);
                                    }
                                } catch (Exception e) {
                                    // Fall back to loading the avatar without the cache signature
                                    BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                    myGen.W();
                                    myGen.diskCacheStrategy(DiskCacheStrategy.ALL);

                                    myGen.Z(R.drawable.profile_pic_icon);
                                    myGen.into(holder.avatarImage);

                                }


                            } else {
                                BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).y(SocialUtils.getIconResource(activity, listPosition % 10)).asBitmap();
                                myGen.W();
                                myGen.Z(R.drawable.profile_pic_icon);
                                myGen.into(holder.avatarImage);
                            }


                            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The name is read again through index when the avatar is
                                    // clicked, so the profile opens with the list contents at that
                                    // moment. The displayed label instead used the "User"
                                    // fallback.
                                    openProfile(feedItem, activity, listPosition, holder.nameText, holder.avatarImage, "", "", Character.toUpperCase(feedItem.getShareInfo().getItems().get(index).getName().charAt(0)) + feedItem.getShareInfo().getItems().get(index).getName().substring(1), imageUrl,
                                            feedItem.getShareInfo().getItems().get(index).getMobile(), false);
                                }
                            });

                            // A selfEmo of 1 to 6 picks the label, colour and icon at index
                            // selfEmo minus one, so 2 uses index 1. Above 6 shows the "others"
                            // label with rating2_icon and color6. Zero or below shows it with
                            // rating_icon and grey_color4.
                            if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() > 0) {
                                if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() <= 6) {
                                    holder.distanceText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    holder.distanceText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareIcon, SocialReaction.emoIconIds[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]);
                                } else {

                                    holder.distanceText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                    holder.distanceText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareIcon, R.drawable.rating2_icon);
                                }

                            } else {
                                holder.distanceText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                holder.distanceText.setTextColor(ContextCompat.getColor(activity, R.color.grey_color4));
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareIcon, R.drawable.rating_icon);

                            }

                            ArrayList<Integer> unlikeList1 = getReactionKeys(feedItem, l);
                            // A like count of zero hides the whole reaction row. A positive count
                            // with no reaction keys also hides its parts in the else branch below.
                            if (feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.tagsLayout.setVisibility(View.GONE);
                            } else {
                                holder.tagsLayout.setVisibility(View.VISIBLE);

                                if (feedItem.getShareInfo().getItems().get(l).getLikeCount() > 0 && unlikeList1.size() > 0) {

                                    // Reaction icons fill the layout from its last child backwards, at most three
                                    for (int l1 = 0; l1 < 6; l1++) {
                                        if (l1 < unlikeList1.size() && l1 < 3) {
                                            // Icons are placed from the end. The first reaction
                                            // key goes to child 5, the second to child 4 and the
                                            // third to child 3. Children 2 down to 0 are always
                                            // hidden by this loop, so ratingLayout needs at least
                                            // six children.
                                            ImageView emoImg = (ImageView) holder.ratingLayout.getChildAt(5 - l1);
                                            // Reaction codes 1 to 6 map to array index code minus
                                            // one, so code 4 uses index 3. Larger codes reuse the
                                            // first icon.
                                            if (unlikeList1.get(l1) <= 6) {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[unlikeList1.get(l1) - 1]);

                                            } else {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[0]);
                                            }
                                            holder.ratingLayout.getChildAt(5 - l1).setVisibility(View.VISIBLE);

                                        } else {
                                            holder.ratingLayout.getChildAt(5 - l1).setVisibility(View.GONE);

                                        }
                                    }
                                    holder.phoneText.setText(String.valueOf(feedItem.getShareInfo().getItems().get(l).getLikeCount()));
                                    holder.phoneText.setVisibility(View.VISIBLE);
                                    holder.ratingLayout.setVisibility(View.VISIBLE);
                                    holder.tagsLayout.setVisibility(View.VISIBLE);
                                    // footerLayout is set visible here. The counts check below
                                    // runs next and sets it again, so that check decides the final
                                    // state.
                                    holder.footerLayout.setVisibility(View.VISIBLE);

                                    holder.tagsLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent intent = new Intent(activity, SocialReaction.class);
                                            intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getItems().get(index).getInternalRevId()));
                                            intent.putExtra("emocount", String.valueOf(feedItem.getShareInfo().getItems().get(index).getLikeCount()));
                                            // The item's single emo is wrapped in a one-element
                                            // list for the "emodata" extra. The review id and the
                                            // count are sent as strings.
                                            ArrayList selEmoList = new ArrayList<>();
                                            selEmoList.add(feedItem.getShareInfo().getItems().get(index).getEmo());
                                            intent.putParcelableArrayListExtra("emodata", selEmoList);
                                            activity.startActivity(intent);
                                        }
                                    });

                                } else {
                                    holder.phoneText.setVisibility(View.GONE);
                                    holder.ratingLayout.setVisibility(View.GONE);
                                    holder.ratingLayout.setOnClickListener(null);
                                    holder.tagsLayout.setVisibility(View.GONE);
                                    holder.footerLayout.setVisibility(View.GONE);
                                    holder.tagsLayout.setOnClickListener(null);
                                }
                            }

                            // When comments, shares and likes are all zero, the stats line and
                            // footer are hidden. Otherwise each non-zero count becomes text.
                            if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 0 && feedItem.getShareInfo().getItems().get(l).getShareCount() == 0 && feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.addressText.setVisibility(View.GONE);
                                holder.footerLayout.setVisibility(View.GONE);
                            } else {
                                holder.addressText.setVisibility(View.VISIBLE);
                                holder.footerLayout.setVisibility(View.VISIBLE);
                                String commentCount = "";
                                // A count of exactly one uses comments_t and more than one uses
                                // comments_m, so 3 gives "3 " followed by comments_m. Zero leaves
                                // the text empty for bindTextPair.
                                if (feedItem.getShareInfo().getItems().get(l).getCommentCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 1) {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_t);

                                    } else {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_m);

                                    }
                                }
                                String shareCount = "";
                                // Same rule for shares: 1 uses shares_t, 2 or more uses shares_m,
                                // and 0 stays empty.
                                if (feedItem.getShareInfo().getItems().get(l).getShareCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getShareCount() == 1) {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_t);
                                    } else {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_m);
                                    }
                                }
                                bindTextPair(activity, l, listPosition, commentCount, shareCount, Color.parseColor("#747474"), feedItem, holder.addressText, false, playerListener, socialCallback, jsonObject);
                            }

                            holder.actionsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    if (playerListener != null) {
                                        playerListener.onPlayerPositionChanged(feedItem, (int) feedItem.getShareInfo().getItems().get(index).getSelfEmo(), index, listPosition);
                                    }
                                }
                            });


                            // Passes the top-left corner of actionsLayout in screen coordinates.
                            // Returning false leaves the long press unconsumed, so the ordinary
                            // click listener above may also run on release.
                            holder.actionsLayout.setOnLongClickListener(view -> {
                                int[] loc = new int[2];
                                Point point = new Point();
                                holder.actionsLayout.getLocationOnScreen(loc);
                                point.x = loc[0];
                                point.y = loc[1];
                                if (playerListener != null) {
                                    playerListener.updateLayout(listPosition, point, index);
                                }
                                return false;
                            });

                            holder.directionsLayout.setOnClickListener((view) -> {
                                bindPostByType(feedItem, activity, socialCallback, view);
                            });
                            holder.directionsLayout.setOnClickListener((view) -> {
                                bindPostByKind(feedItem, activity, socialCallback, view);
                            });

                            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    notifyCommentAction(activity, feedItem, listPosition, index, jsonObject, playerListener);


                                }
                            });

                            holder.verifiedBadge.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (playerListener != null) {
                                        playerListener.onItemChanged(feedItem, listPosition, true, index);
                                    }
                                }
                            });

                        }


                    } else if (l == 1) {

                        // The second slot repeats the first slot's logic on its own views
                        // (walkLayout, whatsappLayout, followCountText and the rest). A change to
                        // one slot usually needs the same change in the other.
                        if (feedItem.getShareInfo().getItems().get(l).getHidden() == 1) {
                            holder.walkLayout.setVisibility(View.GONE);
                            holder.whatsappLayout.setVisibility(View.VISIBLE);
                            if (feedItem.getShareInfo().getItems().get(l).getHiddenType() == SocialUtils.DEFAULT_DELAY_MS) {
                                holder.followCountText.setText(VectorApp.getInstance().getResources().getString(R.string.initial_message) + feedItem.getShareInfo().getItems().get(l).getName());
                                holder.followActionText.setText(VectorApp.getInstance().getResources().getString(R.string.view));
                                holder.followActionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_color));

                                holder.followActionText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.setControlsVisible(listPosition, true, index);

                                        }
                                    }
                                });
                            } else {
                                holder.followCountText.setText(VectorApp.getInstance().getResources().getString(R.string.faslify));
                                holder.followActionText.setText(VectorApp.getInstance().getResources().getString(R.string.remove));
                                holder.followActionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color2));

                                holder.followActionText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.onBufferingChanged(listPosition, index);

                                        }
                                    }
                                });
                            }

                        } else {
                            holder.walkLayout.setVisibility(View.VISIBLE);
                            holder.whatsappLayout.setVisibility(View.GONE);
                            String userName = feedItem.getShareInfo().getItems().get(1).getName();
                            if (userName != null) {
                                try {
                                    if (userName.trim().length() == 0) {
                                        userName = "User";
                                    }
                                } catch (Exception ignored) {
                                }
                            } else {
                                userName = "User";
                            }
                            applySpannableText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), feedItem.getShareInfo().getSummary().getText(), Color.parseColor("#696969"), listPosition, holder.thumbnailCaption, null, "", "", feedItem.getShareInfo().getItems().get(l).getName(), feedItem.getShareInfo().getItems().get(l).getProfilePic(), feedItem.getShareInfo().getItems().get(l).getMobile(), feedItem.getShareInfo().getSummary().getHeader(), feedItem.getShareInfo().getSummary().getSubheader(), feedItem.getShareInfo().getSummary().getText(), feedItem.getShareInfo().getSummary().getFooter(), feedItem.getShareInfo().getSummary().getLink(), feedItem, false);

                            if (feedItem.getShareInfo().getItems().get(l).getSharedText() != null && feedItem.getShareInfo().getItems().get(l).getSharedText().trim().length() > 0) {
                                holder.viewCountText.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.loadImage(activity, feedItem.getShareInfo().getItems().get(l).getSharedText(), holder.viewCountText, feedItem.getShareInfo().getItems().get(l).isSelected(), feedItem.getShareInfo().getItems().get(l).isPinned(), optionsListener, listPosition, false, true, l, searchCallback);
                            } else {
                                holder.viewCountText.setVisibility(View.GONE);
                            }

                            try {

                                Long timestamp = Long.parseLong(feedItem.getShareInfo().getItems().get(l).getUpdatedAt());

                                if (timestamp != null) {
                                    Spanned dateText = HomepageHelper.getDateTimeHtml(timestamp);
                                    holder.shareCountText.setVisibility(View.VISIBLE);
                                    holder.shareCountText.setText(dateText);

                                } else {
                                    holder.shareCountText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.shareCountText.setVisibility(View.GONE);
                            }


                            String imageUrl = feedItem.getShareInfo().getItems().get(l).getProfilePic();
                            if (imageUrl != null && imageUrl.trim().length() > 0 && !imageUrl.equalsIgnoreCase("null") && !imageUrl.trim().equals("0") && !imageUrl.contains("defaultpic.jpg")) {
                                try {
                                    String userUniqueId = feedItem.getShareInfo().getItems().get(l).getMobileUid();
                                    if (userUniqueId != null && feedItem.getShareInfo().getItems().get(l).getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.W();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.Z(R.drawable.profile_pic_icon);
                                        myGen.into(holder.thumbnailImage);
                                    } else if (feedItem.getShareInfo().getItems().get(l).getMobile() != null && feedItem.getShareInfo().getItems().get(l).getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.W();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.Z(R.drawable.profile_pic_icon);
                                        myGen.into(holder.thumbnailImage);
                                    } else {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.W();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.Z(R.drawable.profile_pic_icon);
                                        myGen.into(holder.thumbnailImage);
                                    }
                                } catch (Exception e) {
                                    // Fall back to loading the avatar without the cache signature
                                    BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                    myGen.W();
                                    myGen.diskCacheStrategy(DiskCacheStrategy.ALL);

                                    myGen.Z(R.drawable.profile_pic_icon);
                                    myGen.into(holder.thumbnailImage);

                                }


                            } else {
                                BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).y(SocialUtils.getIconResource(activity, listPosition % 10)).asBitmap();
                                myGen.W();
                                myGen.Z(R.drawable.profile_pic_icon);
                                myGen.into(holder.thumbnailImage);
                            }

                            holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openProfile(feedItem, activity, listPosition, holder.thumbnailCaption, holder.thumbnailImage, "", "", Character.toUpperCase(feedItem.getShareInfo().getItems().get(index).getName().charAt(0)) + feedItem.getShareInfo().getItems().get(index).getName().substring(1), imageUrl,
                                            feedItem.getShareInfo().getItems().get(index).getMobile(), false);
                                }
                            });

                            // Same mapping as the first slot: 1 to 6 uses index selfEmo minus one,
                            // above 6 gives rating2_icon, and zero or below gives the grey
                            // rating_icon.
                            if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() > 0) {
                                if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() <= 6) {
                                    holder.categoryText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    holder.categoryText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.menuIcon, SocialReaction.emoIconIds[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]);
                                } else {

                                    holder.categoryText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                    holder.categoryText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.menuIcon, R.drawable.rating2_icon);
                                }

                            } else {
                                holder.categoryText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                holder.categoryText.setTextColor(ContextCompat.getColor(activity, R.color.grey_color4));
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.menuIcon, R.drawable.rating_icon);

                            }


                            ArrayList<Integer> unlikeList1 = getReactionKeys(feedItem, l);
                            if (feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.bottomLayout.setVisibility(View.GONE);
                                holder.bottomRightLayout.setVisibility(View.GONE);
                            } else {
                                holder.bottomLayout.setVisibility(View.VISIBLE);
                                holder.bottomRightLayout.setVisibility(View.VISIBLE);
                                if (feedItem.getShareInfo().getItems().get(l).getLikeCount() > 0 && unlikeList1.size() > 0) {
                                    // Reaction icons fill the layout from its last child backwards, at most three
                                    for (int l1 = 0; l1 < 6; l1++) {
                                        if (l1 < unlikeList1.size() && l1 < 3) {
                                            // Uses the same right-to-left placement as the first
                                            // slot. Keys fill children 5, 4 and 3 of
                                            // bookmarkLayout, and children 2 to 0 are hidden.
                                            ImageView emoImg = (ImageView) holder.bookmarkLayout.getChildAt(5 - l1);
                                            // Same code-to-index mapping as the first slot: codes
                                            // 1 to 6 use index code minus one, and larger codes
                                            // use index 0.
                                            if (unlikeList1.get(l1) <= 6) {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[unlikeList1.get(l1) - 1]);

                                            } else {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[0]);
                                            }
                                            holder.bookmarkLayout.getChildAt(5 - l1).setVisibility(View.VISIBLE);

                                        } else {
                                            holder.bookmarkLayout.getChildAt(5 - l1).setVisibility(View.GONE);

                                        }
                                    }
                                    holder.reactionCountText.setText(String.valueOf(feedItem.getShareInfo().getItems().get(l).getLikeCount()));
                                    holder.reactionCountText.setVisibility(View.VISIBLE);
                                    holder.bookmarkLayout.setVisibility(View.VISIBLE);

                                    holder.bookmarkLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(activity, SocialReaction.class);
                                            intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getItems().get(index).getInternalRevId()));
                                            intent.putExtra("emocount", String.valueOf(feedItem.getShareInfo().getItems().get(index).getLikeCount()));
                                            ArrayList selEmoList = new ArrayList<>();
                                            selEmoList.add(feedItem.getShareInfo().getItems().get(index).getEmo());
                                            intent.putParcelableArrayListExtra("emodata", selEmoList);
                                            activity.startActivity(intent);
                                        }
                                    });

                                } else {
                                    holder.reactionCountText.setVisibility(View.GONE);
                                    holder.bookmarkLayout.setVisibility(View.GONE);
                                    holder.bookmarkLayout.setOnClickListener(null);
                                }
                            }

                            // Same zero-count rule as the first slot, applied to timeText and
                            // bottomRightLayout.
                            if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 0 && feedItem.getShareInfo().getItems().get(l).getShareCount() == 0 && feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.timeText.setVisibility(View.GONE);
                                holder.bottomRightLayout.setVisibility(View.GONE);
                            } else {
                                holder.timeText.setVisibility(View.VISIBLE);
                                holder.bottomRightLayout.setVisibility(View.VISIBLE);
                                String commentCount = "";
                                if (feedItem.getShareInfo().getItems().get(l).getCommentCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 1) {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_t);

                                    } else {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_m);

                                    }
                                }
                                String shareCount = "";
                                if (feedItem.getShareInfo().getItems().get(l).getShareCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getShareCount() == 1) {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_t);
                                    } else {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_m);
                                    }
                                }
                                bindTextPair(activity, l, listPosition, commentCount, shareCount, Color.parseColor("#747474"), feedItem, holder.timeText, false, playerListener, socialCallback, jsonObject);
                            }

                            holder.reviewsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    if (playerListener != null) {
                                        playerListener.onPlayerPositionChanged(feedItem, (int) feedItem.getShareInfo().getItems().get(index).getSelfEmo(), index, listPosition);
                                    }
                                }
                            });

                            // Same as the first slot: passes the screen position of reviewsLayout,
                            // and returning false leaves the press unconsumed.
                            holder.reviewsLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    int[] loc = new int[2];
                                    Point point = new Point();
                                    holder.reviewsLayout.getLocationOnScreen(loc);
                                    point.x = loc[0];
                                    point.y = loc[1];
                                    if (playerListener != null) {
                                        playerListener.updateLayout(listPosition, point, index);
                                    }
                                    return false;
                                }
                            });


                            holder.photosLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Type 2 passes true to shareViaAppList. A type that does
                                        // not parse is swallowed and the click does nothing.
                                        if (Integer.parseInt(feedItem.getType()) == 2) {
                                            shareViaAppList(activity, feedItem, true, view, socialCallback);
                                        } else {
                                            shareViaAppList(activity, feedItem, false, view, socialCallback);
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                            holder.ratingsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    notifyCommentAction(activity, feedItem, listPosition, index, jsonObject, playerListener);
                                }
                            });

                            holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (playerListener != null) {
                                        playerListener.onItemChanged(feedItem, listPosition, true, index);
                                    }
                                }
                            });


                        }

                    }
                } else {
                    // Hides the slot when there are fewer items than slots, so a single item hides
                    // child 1.
                    holder.contentLayout.getChildAt(l).setVisibility(View.GONE);

                }
            }


        } else {
            holder.contentLayout.setVisibility(View.GONE);

        }


    }

    protected Runnable pendingTask;

    /**
     * new Handler() binds to the Looper of the thread that builds this object and throws if that
     * thread has none. Instances must be created on a thread with a Looper, such as the main
     * thread.
     */
    protected final Handler mainHandler = new Handler();
    int pendingCount;

    protected Runnable hideRunnable, hideRunnable2;

    /**
     * Clickable text span. actionType 6 (ACTION_COMMENT) calls notifyCommentAction, 9
     * (ACTION_TEXT) calls handleCommentClick, and any other value does nothing.
     */
    class ActionSpan extends ClickableSpan {
        int actionType, count, itemType, position;
        FeedItem feedItem;
        Activity activity;
        View view;
        String numFriends;
        SocialPlayerListener callback;
        JSONObject data;

        public ActionSpan(int actionType, int itemType, int position, Activity activity, FeedItem feedItem, boolean isMove, SocialPlayerListener callback, SocialCallback socialCallback, JSONObject jsonObject) {

            this.view = view;
            this.itemType = itemType;
            this.position = position;
            this.actionType = actionType;
            this.feedItem = feedItem;
            this.activity = activity;
            this.callback = callback;
            this.data = jsonObject;

        }

        @Override
        public void onClick(View view1) {
            if (actionType == ACTION_COMMENT) {
                notifyCommentAction(activity, feedItem, position, itemType, data, callback);
            } else if (actionType == ACTION_TEXT) {
                // count is sent as text, so at its default it goes as "0". numFriends is passed as
                // it stands.
                handleCommentClick(activity, position, itemType, "" + count, numFriends, feedItem.getDocId(), feedItem, data, callback, false);
            } else {
                int defaultAction = ACTION_DEFAULT;
            }


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.review_color));
            ds.setUnderlineText(false);
        }

    }

    private ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Read by the linkDomainText click handler at the moment of the click.
     */
    private boolean isLoading = false;
    private String pendingText = "";


    private static SocialCardBinder instance;

    protected final Handler uiHandler;
    final Handler delayHandler;


}
