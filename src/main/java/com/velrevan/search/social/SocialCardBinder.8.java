package com.velrevan.search.social;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.socialreaction.SocialReaction;
import java.util.ArrayList;

public class SocialCardBinder {

    int pendingCount;
    protected final Handler uiHandler;

    /**
     * Binds the bottom reaction summary and the like button of a feed card. Passing a null
     * socialView does nothing. Views are looked up on every call, so the method can rebind a
     * recycled view.
     */
    public void bindReactionSummary(Activity activity, int type, View socialView, FeedItem gg) {
        if (socialView != null) {
            LinearLayout reactionsLayout = socialView.findViewById(R.id.reactions_linear_layout);
            RelativeLayout emoLayout = socialView.findViewById(R.id.emo_relative_layout_bottom);
            TextView emoCountBottom = socialView.findViewById(R.id.emo_count_md_textView);
            TextView likeTextView = socialView.findViewById(R.id.like_textView);
            ImageView likeIcon = socialView.findViewById(R.id.like_icon_image);
            ArrayList<Integer> emoKeyList = new ArrayList<>();
            // Reaction keys stay empty unless both the global count and its rating count are
            // present. An empty list leads to the hidden-row branch below.
            if (gg.getGlobalCount() != null
                    && gg.getGlobalCount().getRatingCount() != null)
                emoKeyList = getReactionIds(gg.getGlobalCount().getRatingCount());


            // The reactions row is shown only when there is a positive count and at least one
            // reaction key. Otherwise the else branch hides it, so an empty row is never shown.
            if (gg.getGlobalCount().getPhotoCount() > 0 && emoKeyList.size() > 0) {
                // at most three reaction icons are shown, filled from the right
                for (int i = 0; i < 6; i++) {
                    if (i < emoKeyList.size() && i < 3) {
                        ImageView emoIcon = (ImageView) emoLayout.getChildAt(5 - i);
                        // Reaction keys are 1-based. Keys 1 to 6 index the icon arrays at key - 1,
                        // so key 4 uses index 3. Any key above 6 falls back to the first selected
                        // icon.
                        if (emoKeyList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                            );
                        } else {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[0]
                            );
                        }
                        emoLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                    } else {
                        emoLayout.getChildAt(5 - i).setVisibility(GONE);
                    }
                }
                // If compact formatting throws for any reason, the count falls back to its plain
                // decimal form. The row still gets a number.
                try {
                    emoCountBottom.setText(HomepageHelper.formatCompactNumber(gg.getGlobalCount().getPhotoCount()));

                } catch (Exception e) {
                    emoCountBottom.setText(String.valueOf(gg.getGlobalCount().getPhotoCount()));

                }
                emoCountBottom.setVisibility(VISIBLE);
                emoLayout.setVisibility(VISIBLE);
                reactionsLayout.setVisibility(VISIBLE);
                // The listener reads gg when it is tapped, not when it is bound, so the extras
                // reflect the item's state at tap time. The count extra is the raw number, not the
                // compact text shown on the card. The reaction data goes as a one-element list.
                reactionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Reactions page */
                        Intent intetnt = new Intent(activity, SocialReaction.class);
                        // getOwner() and its shared review id must be non-null at tap time,
                        // because toString() is called on the id.
                        intetnt.putExtra("internal_review_id", gg.getOwner().getSharedRevId().toString());
                        intetnt.putExtra("emocount", String.valueOf(gg.getGlobalCount().getPhotoCount()));
                        ArrayList<ResultCounts> emolist = new ArrayList<>();
                        emolist.add(gg.getGlobalCount().getRatingCount());
                        intetnt.putParcelableArrayListExtra("emodata", emolist);
                        activity.startActivity(intetnt);
                    }
                });
            } else {
                long review_count = 0;
                long call_count = 0;
                // Any exception while reading counts is swallowed. The views then keep whatever
                // visibility they had before this bind.
                try {
                    review_count = gg.getGlobalCount().getReviewCount();
                    call_count = gg.getGlobalCount().getCallCount();
                    String text1 = "";
                    String text2 = "";

                    if (review_count > 0) {
                        if (review_count == 1)
                            text1 = review_count + " " + VectorApp.getInstance().getResources().getString(R.string.social_review);
                        else
                            text1 = review_count + " " + VectorApp.getInstance().getResources().getString(R.string.social_reviews);

                    }

                    if (call_count > 0) {
                        if (call_count == 1)
                            text2 = call_count + " " + VectorApp.getInstance().getResources().getString(R.string.smartdial_called);
                        else
                            text2 = call_count + " " + VectorApp.getInstance().getResources().getString(R.string.smartdial_calls);

                    }

                    // Both outcomes hide the reaction row and clear its click listeners, so a
                    // recycled view never keeps the previous card's tap target. Only the second
                    // outcome also hides the count text.
                    if (text1.trim().length() > 0 || text2.trim().length() > 0) {
                        emoLayout.setVisibility(GONE);
                        reactionsLayout.setVisibility(GONE);
                        reactionsLayout.setOnClickListener(null);
                        emoLayout.setOnClickListener(null);
                    } else {
                        emoCountBottom.setVisibility(GONE);
                        emoLayout.setVisibility(GONE);
                        reactionsLayout.setVisibility(GONE);
                        reactionsLayout.setOnClickListener(null);
                        emoLayout.setOnClickListener(null);
                    }
                } catch (Exception ignored) {

                }
            }
            // The like button reflects the first participant only, and only when its review type
            // is exactly "LIKED". getReviewType() must be non-null for equals to be called on it.
            if (gg.getParticipants() != null && gg.getParticipants().size() > 0 && (gg.getParticipants().get(0)).getReviewType().equals("LIKED")) {

                // Emotion codes 1 to 6 select the label, colour and icon at index emotion - 1, so
                // emotion 2 uses index 1. A code above 6 shows the generic blue Like.
                if (gg.getParticipants().get(0).getEmotion() <= 6) {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[gg.getParticipants().get(0).getEmotion() - 1]));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[gg.getParticipants().get(0).getEmotion() - 1]));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            SocialReaction.emoIconIds[gg.getParticipants().get(0).getEmotion() - 1]
                    );
                } else {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            R.drawable.ic_like_new_blue_normal
                    );
                }
            } else {
                likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                HomepageHelper.setIconDrawable(
                        VectorApp.getInstance(),
                        likeIcon,
                        R.drawable.ic_like_new_gray_normal
                );
            }

        }
    }

    /**
     * Binds up to two shared images under a comment card. For each image it sets either a hidden
     * placeholder or that image's own reaction state, reaction summary and taps. The image list
     * comes from gg.getShareInfo(), and indexes 0 and 1 match children 0 and 1 of
     * subPhotosWrapper_linear_layout.
     */
    public void bindCommentReactions(Activity activity, int type, View socialView, final FeedItem gg, SocialPlayerListener socialPlayerListener) {

        if (socialView != null) {
            TextView firstLine_textView = socialView.findViewById(R.id.first_line_text);
            LinearLayout subPhotosWrapper_linear_layout = socialView.findViewById(R.id.subPhotosWrapper_linear_layout);
            TextView viewAll_textView = socialView.findViewById(R.id.viewAll_textView);
            TextView emoNumber1 = socialView.findViewById(R.id.emoNumber1);

            RelativeLayout pops_relative_layout = socialView.findViewById(R.id.pops_1_relative_layout);
            RelativeLayout hidden_relative_layout1 = socialView.findViewById(R.id.hidden_1_relative_layout);
            TextView emoText1 = socialView.findViewById(R.id.emo_text_1);
            ImageView emoIcon1 = socialView.findViewById(R.id.emo_icon_1);
            TextView emoLabel1 = socialView.findViewById(R.id.emo_label_1);
            LinearLayout emoLayout1 = socialView.findViewById(R.id.reactions_1_linear_layout);


            RelativeLayout imojiLayout = socialView.findViewById(R.id.imoji_relative_layout_1_bottom);
            LinearLayout reactionsLayout1 = socialView.findViewById(R.id.reactions_1_linear_view);
            LinearLayout divider1_linear_layout = socialView.findViewById(R.id.divider_1_linear_layout);
            LinearLayout divider2_linear_layout = socialView.findViewById(R.id.divider_2_linear_layout);
            TextView emoCount_textView1 = socialView.findViewById(R.id.emo_count_textView_1);

            RelativeLayout pops_2_relative_layout = socialView.findViewById(R.id.pops_2_relative_layout);
            RelativeLayout hidden_relative_layout2 = socialView.findViewById(R.id.hidden_2_relative_layout);
            TextView emoText2 = socialView.findViewById(R.id.emo_text_2);
            ImageView emoIcon2 = socialView.findViewById(R.id.emo_icon_2);
            TextView emoLabel2 = socialView.findViewById(R.id.emo_label_2);
            LinearLayout emoLayout2 = socialView.findViewById(R.id.reactions_2_linear_layout);


            RelativeLayout emojiLayout2 = socialView.findViewById(R.id.imoji_relative_layout_2_bottom);
            LinearLayout reactionLayout2 = socialView.findViewById(R.id.reactions_2_linear_view);
            TextView emoCount_textView2 = socialView.findViewById(R.id.emo_count_textView_2);

            // The whole sub-photo block is bound only when the share info has at least one image.
            // Otherwise the wrapper is hidden and none of the per-image views are touched.
            if (gg.getShareInfo() != null && gg.getShareInfo().getImages() != null && gg.getShareInfo().getImages().size() > 0) {

                firstLine_textView.setVisibility(VISIBLE);
                bindActivityMessage(activity, gg, type, firstLine_textView, null, Color.parseColor("#696969"), socialPlayerListener, false);
                subPhotosWrapper_linear_layout.setVisibility(VISIBLE);
                // View all appears only when more than two items were shared, since at most two
                // are bound inline. getShareCounts() must be non-null here.
                if (gg.getShareInfo().getShareCounts().getShareCount() > 2) {
                    viewAll_textView.setVisibility(VISIBLE);
                    viewAll_textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (socialPlayerListener != null) {
                                socialPlayerListener.onItemClicked(gg, type);
                            }
                        }
                    });
                } else {
                    viewAll_textView.setVisibility(GONE);
                }

                // Only the first two images are bound. A missing second image hides its wrapper
                // child, so a recycled view does not keep the previous card's second photo.
                for (int sub = 0; sub < 2; sub++) {
                    if (sub < gg.getShareInfo().getImages().size()) {
                        subPhotosWrapper_linear_layout.getChildAt(sub).setVisibility(VISIBLE);

                        if (sub == 0) {
                            // A hidden value of 1 swaps the reaction area for a placeholder.
                            // Tapping the placeholder text reports the image index to the listener
                            // through onBufferingChanged.
                            if (gg.getShareInfo().getImages().get(sub).getHidden() == 1) {
                                pops_relative_layout.setVisibility(GONE);
                                hidden_relative_layout1.setVisibility(VISIBLE);
                                // The loop index is copied into a final local, because the
                                // anonymous listener can only capture effectively final values.
                                final int finalSub = sub;
                                emoText1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onBufferingChanged(type, finalSub);
                                    }
                                });
                            } else {
                                // selfEmo is this user's own reaction on the image. Zero or less
                                // shows the neutral gray Like, 1 to 6 pick the matching label,
                                // colour and icon at selfEmo - 1, and higher values show the
                                // generic blue Like. The long value is narrowed to int before
                                // indexing.
                                if (gg.getShareInfo().getImages().get(sub).getSelfEmo() > 0) {
                                    if (gg.getShareInfo().getImages().get(sub).getSelfEmo() <= 6) {
                                        emoLabel1.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        emoLabel1.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon1,
                                                SocialReaction.emoIconIds[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]
                                        );
                                    } else {
                                        emoLabel1.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                        emoLabel1.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon1,
                                                R.drawable.ic_like_new_blue_normal
                                        );
                                    }
                                } else {
                                    emoLabel1.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                    emoLabel1.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                                    HomepageHelper.setIconDrawable(
                                            VectorApp.getInstance(),
                                            emoIcon1,
                                            R.drawable.ic_like_new_gray_normal
                                    );
                                }

                                // Reaction keys are looked up per image index, so each of the two
                                // images gets its own icon set.
                                ArrayList<Integer> emoKeyList = getReactionKeys(gg, sub);

                                // A like count of exactly zero hides the row and its divider. A
                                // positive count with no reaction keys reaches the inner else,
                                // which hides them again and clears the listeners.
                                if (gg.getShareInfo().getImages().get(sub).getLikeCount() == 0) {

                                    reactionsLayout1.setVisibility(GONE);
                                    divider1_linear_layout.setVisibility(GONE);
                                } else {
                                    reactionsLayout1.setVisibility(VISIBLE);
                                    divider1_linear_layout.setVisibility(VISIBLE);
                                    if (gg.getShareInfo().getImages().get(sub).getLikeCount() > 0
                                            && emoKeyList.size() > 0) {
                                        // Same right-to-left fill as the top summary: child 5 - i
                                        // of imojiLayout holds the i-th reaction key, at most
                                        // three are shown, and the remaining children are hidden
                                        // so a recycled row keeps no stale icons.
                                        for (int i = 0; i < 6; i++) {
                                            if (i < emoKeyList.size() && i < 3) {
                                                ImageView emoIcon = (ImageView) imojiLayout.getChildAt(5 - i);
                                                if (emoKeyList.get(i) <= 6) {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                                                    );
                                                } else {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[0]
                                                    );
                                                }
                                                imojiLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                                            } else {
                                                imojiLayout.getChildAt(5 - i).setVisibility(GONE);
                                            }
                                        }
                                        emoCount_textView1.setText(String.valueOf(gg.getShareInfo().getImages().get(sub).getLikeCount()));
                                        emoCount_textView1.setVisibility(VISIBLE);
                                        emoCount_textView1.setVisibility(VISIBLE);
                                        imojiLayout.setVisibility(VISIBLE);
                                        reactionsLayout1.setVisibility(VISIBLE);
                                        divider1_linear_layout.setVisibility(VISIBLE);
                                        final int finalSub = sub;
                                        // The tapped image is looked up again by index at click
                                        // time. Its internal review id and like count are sent as
                                        // strings, and its reaction data goes as a one-element
                                        // list.
                                        reactionsLayout1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                /* Reactions page */
                                                Intent intetnt = new Intent(activity, SocialReaction.class);
                                                intetnt.putExtra("internal_review_id", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getInternalRevId()));
                                                intetnt.putExtra("emocount", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getLikeCount()));
                                                ArrayList<ResultCounts> emolist = new ArrayList<>();
                                                emolist.add(gg.getShareInfo().getImages().get(finalSub).getEmo());
                                                intetnt.putParcelableArrayListExtra("emodata", emolist);
                                                activity.startActivity(intetnt);
                                            }
                                        });
                                    } else {
                                        emoCount_textView1.setVisibility(GONE);
                                        imojiLayout.setVisibility(GONE);
                                        imojiLayout.setOnClickListener(null);
                                        reactionsLayout1.setVisibility(GONE);
                                        divider1_linear_layout.setVisibility(GONE);
                                        reactionsLayout1.setOnClickListener(null);
                                    }
                                }
                                final int finalSub1 = sub;
                                // Tapping the user's own reaction area passes the image's current
                                // selfEmo, read at tap time, together with the image index and
                                // card type to the listener.
                                emoLayout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onPlayerPositionChanged(gg, (int) gg.getShareInfo().getImages().get(finalSub1).getSelfEmo(), finalSub1, type);
                                    }
                                });
                            }
                        } else if (sub == 1) {

                            // Same hidden-image handling as slot 0, with the second set of views
                            // and index 1.
                            if (gg.getShareInfo().getImages().get(sub).getHidden() == 1) {
                                pops_2_relative_layout.setVisibility(GONE);
                                hidden_relative_layout2.setVisibility(VISIBLE);
                                final int finalSub = sub;
                                emoText2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onBufferingChanged(type, finalSub);
                                    }
                                });
                            } else {
                                // For a visible second image, the reaction area is shown and the
                                // placeholder hidden explicitly, so a recycled view that last
                                // showed a hidden image is restored.
                                pops_2_relative_layout.setVisibility(VISIBLE);
                                hidden_relative_layout2.setVisibility(GONE);
                                // Same selfEmo mapping as slot 0: zero or less gives gray Like, 1
                                // to 6 use index selfEmo - 1, and above 6 gives blue Like.
                                if (gg.getShareInfo().getImages().get(sub).getSelfEmo() > 0) {
                                    if (gg.getShareInfo().getImages().get(sub).getSelfEmo() <= 6) {
                                        emoLabel2.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        emoLabel2.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon2,
                                                SocialReaction.emoIconIds[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]
                                        );
                                    } else {
                                        emoLabel2.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                        emoLabel2.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon2,
                                                R.drawable.ic_like_new_blue_normal
                                        );
                                    }


                                } else {
                                    emoLabel2.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                    emoLabel2.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                                    HomepageHelper.setIconDrawable(
                                            VectorApp.getInstance(),
                                            emoIcon2,
                                            R.drawable.ic_like_new_gray_normal
                                    );
                                }

                                ArrayList<Integer> emoKeyList = getReactionKeys(gg, sub);

                                // A zero like count hides the second row and divider. A positive
                                // count with no reaction keys hides them again in the inner else.
                                if (gg.getShareInfo().getImages().get(sub).getLikeCount() == 0) {

                                    reactionLayout2.setVisibility(GONE);
                                    divider2_linear_layout.setVisibility(GONE);
                                } else {
                                    reactionLayout2.setVisibility(VISIBLE);
                                    divider2_linear_layout.setVisibility(VISIBLE);
                                    if (gg.getShareInfo().getImages().get(sub).getLikeCount() > 0
                                            && emoKeyList.size() > 0) {

                                        // Same six-slot, right-to-left fill as slot 0, applied to
                                        // emojiLayout2 for the second shared image.
                                        for (int i = 0; i < 6; i++) {
                                            if (i < emoKeyList.size() && i < 3) {
                                                ImageView emoIcon = (ImageView) emojiLayout2.getChildAt(5 - i);
                                                if (emoKeyList.get(i) <= 6) {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                                                    );
                                                } else {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[0]
                                                    );
                                                }
                                                emojiLayout2.getChildAt(5 - i).setVisibility(VISIBLE);
                                            } else {
                                                emojiLayout2.getChildAt(5 - i).setVisibility(GONE);
                                            }
                                        }
                                        emoCount_textView2.setText(String.valueOf(gg.getShareInfo().getImages().get(sub).getLikeCount()));
                                        emoCount_textView2.setVisibility(VISIBLE);
                                        emojiLayout2.setVisibility(VISIBLE);
                                        divider2_linear_layout.setVisibility(VISIBLE);
                                        final int finalSub = sub;
                                        // For the second image the reactions page opens from the
                                        // icon cluster. The extras are built the same way as for
                                        // the first image, using index 1.
                                        emojiLayout2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                /* Reactions page */
                                                Intent intetnt = new Intent(activity, SocialReaction.class);
                                                intetnt.putExtra("internal_review_id", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getInternalRevId()));
                                                intetnt.putExtra("emocount", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getLikeCount()));
                                                ArrayList<ResultCounts> emolist = new ArrayList<>();
                                                emolist.add(gg.getShareInfo().getImages().get(finalSub).getEmo());
                                                intetnt.putParcelableArrayListExtra("emodata", emolist);
                                                activity.startActivity(intetnt);
                                            }
                                        });
                                    } else {
                                        emoCount_textView2.setVisibility(GONE);
                                        emojiLayout2.setVisibility(GONE);
                                        divider2_linear_layout.setVisibility(GONE);
                                        emojiLayout2.setOnClickListener(null);
                                    }


                                }

                                final int finalSub2 = sub;
                                // Reports the second image's current selfEmo and index 1 to the
                                // listener on tap.
                                emoLayout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onPlayerPositionChanged(gg, (int) gg.getShareInfo().getImages().get(finalSub2).getSelfEmo(), finalSub2, type);
                                    }
                                });
                            }
                        }
                    } else {
                        subPhotosWrapper_linear_layout.getChildAt(sub).setVisibility(GONE);
                    }
                }
            } else {
                subPhotosWrapper_linear_layout.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds the reaction summary and like button for a feed card whose owner may be a SHARE.
     * Shares read their counts from the global share counts and their review id from the share
     * info. Every other owner type uses the global counts and the owner's shared review id.
     */
    public void bindShareReactions(Activity activity, int type, View socialView, FeedItem gg) {

        if (socialView != null) {

            LinearLayout reactionsLayout = socialView.findViewById(R.id.reactions_linear_layout);
            RelativeLayout emoLayout = socialView.findViewById(R.id.emo_relative_layout_bottom);
            TextView emoCountBottom = socialView.findViewById(R.id.emo_count_md_textView);
            TextView likeTextView = socialView.findViewById(R.id.like_textView);
            ImageView likeIcon = socialView.findViewById(R.id.like_icon_image);
            ArrayList<Integer> emoKeyList = new ArrayList<>();

            // The owner type decides which count object supplies the reaction keys.
            // getOwner().getType() must be non-null, because equals is called on it.
            if (gg.getOwner().getType().equals("SHARE")) {
                if (gg.getGlobalShareCount() != null
                        && gg.getGlobalShareCount().getRatingCount() != null)
                    emoKeyList = getReactionIds(gg.getGlobalShareCount().getRatingCount());

            } else {
                if (gg.getGlobalCount() != null
                        && gg.getGlobalCount().getRatingCount() != null)
                    emoKeyList = getReactionIds(gg.getGlobalCount().getRatingCount());

            }


            // Short-circuit order matters here. The share count is read only for SHARE owners, and
            // the image list is checked for null and empty before its size is used.
            if (gg.getOwner().getType().equals("SHARE")
                    && gg.getGlobalShareCount().getPhotoCount() > 0 && gg.getShareInfo() != null && gg.getShareInfo().getImages() != null && gg.getShareInfo().getImages().size() > 0) {
                // In the SHARE case the row is shown whenever the share photo count is positive
                // and images exist, even if no reaction keys were found. All six icons are then
                // hidden, and only the count is visible.
                for (int i = 0; i < 6; i++) {
                    if (i < emoKeyList.size() && i < 3) {
                        ImageView emoIcon = (ImageView) emoLayout.getChildAt(5 - i);
                        if (emoKeyList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                            );
                        } else {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[0]
                            );
                        }
                        emoLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                    } else {
                        emoLayout.getChildAt(5 - i).setVisibility(GONE);
                    }
                }
                try {
                    emoCountBottom.setText(HomepageHelper.formatCompactNumber(gg.getGlobalShareCount().getPhotoCount()));

                } catch (Exception e) {
                    emoCountBottom.setText(String.valueOf(gg.getGlobalShareCount().getPhotoCount()));

                }
                emoCountBottom.setVisibility(VISIBLE);
                emoLayout.setVisibility(VISIBLE);
                reactionsLayout.setVisibility(VISIBLE);
                reactionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Reactions page */
                        Intent intetnt = new Intent(activity, SocialReaction.class);
                        // For shares, the review id sent to the reactions page comes from the
                        // share counts, not from the owner, and the count is the share photo
                        // count.
                        intetnt.putExtra("internal_review_id", gg.getShareInfo().getShareCounts().getSharedRevId().toString());
                        intetnt.putExtra("emocount", String.valueOf(gg.getGlobalShareCount().getPhotoCount()));
                        ArrayList<ResultCounts> emolist = new ArrayList<>();
                        emolist.add(gg.getGlobalShareCount().getRatingCount());
                        intetnt.putParcelableArrayListExtra("emodata", emolist);
                        activity.startActivity(intetnt);
                    }
                });
            } else if (gg.getGlobalCount().getPhotoCount() > 0 && emoKeyList.size() > 0) {
                for (int i = 0; i < 6; i++) {
                    if (i < emoKeyList.size() && i < 3) {
                        ImageView emoIcon = (ImageView) emoLayout.getChildAt(5 - i);
                        if (emoKeyList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                            );
                        } else {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[0]
                            );
                        }
                        emoLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                    } else {
                        emoLayout.getChildAt(5 - i).setVisibility(GONE);
                    }
                }
                try {
                    emoCountBottom.setText(HomepageHelper.formatCompactNumber(gg.getGlobalCount().getPhotoCount()));

                } catch (Exception e) {
                    emoCountBottom.setText(String.valueOf(gg.getGlobalCount().getPhotoCount()));

                }
                emoCountBottom.setVisibility(VISIBLE);
                emoLayout.setVisibility(VISIBLE);
                reactionsLayout.setVisibility(VISIBLE);
                reactionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Reactions page */
                        Intent intetnt = new Intent(activity, SocialReaction.class);
                        intetnt.putExtra("internal_review_id", gg.getOwner().getSharedRevId().toString());
                        intetnt.putExtra("emocount", String.valueOf(gg.getGlobalCount().getPhotoCount()));
                        ArrayList<ResultCounts> emolist = new ArrayList<>();
                        emolist.add(gg.getGlobalCount().getRatingCount());
                        intetnt.putParcelableArrayListExtra("emodata", emolist);
                        activity.startActivity(intetnt);
                    }
                });
            } else {
                // Nothing to summarize: the row is hidden and both listeners are cleared, so a
                // recycled view cannot open another card's reactions page.
                try {
                    emoCountBottom.setVisibility(GONE);
                    emoLayout.setVisibility(GONE);
                    reactionsLayout.setVisibility(GONE);
                    reactionsLayout.setOnClickListener(null);
                    emoLayout.setOnClickListener(null);
                } catch (Exception ignored) {

                }
            }
            // For shares with images, the like button is driven by the share counts' highlight
            // count rather than by participants. That count is read as a reaction code.
            if (gg.getOwner().getType().equals("SHARE") && gg.getShareInfo() != null && gg.getShareInfo().getImages() != null && gg.getShareInfo().getImages().size() > 0) {

                if (gg.getShareInfo().getShareCounts().getHighlightCount() > 0) {

                    // Highlight codes 1 to 6 index the label, colour and icon arrays at code - 1,
                    // so code 3 uses index 2. Codes above 6 show blue Like, and zero or less show
                    // gray Like.
                    if (gg.getShareInfo().getShareCounts().getHighlightCount() <= 6) {
                        likeTextView.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[gg.getShareInfo().getShareCounts().getHighlightCount().intValue() - 1]));
                        likeTextView.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[gg.getShareInfo().getShareCounts().getHighlightCount().intValue() - 1]));
                        HomepageHelper.setIconDrawable(
                                VectorApp.getInstance(),
                                likeIcon,
                                SocialReaction.emoIconIds[gg.getShareInfo().getShareCounts().getHighlightCount().intValue() - 1]
                        );
                    } else {
                        likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                        likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                        HomepageHelper.setIconDrawable(
                                VectorApp.getInstance(),
                                likeIcon,
                                R.drawable.ic_like_new_blue_normal
                        );
                    }
                } else {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            R.drawable.ic_like_new_gray_normal
                    );
                }

            } else if (gg.getParticipants() != null && gg.getParticipants().size() > 0 && (gg.getParticipants().get(0)).getReviewType().equals("LIKED")) {

                if (gg.getParticipants().get(0).getEmotion() <= 6) {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[gg.getParticipants().get(0).getEmotion() - 1]));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[gg.getParticipants().get(0).getEmotion() - 1]));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            SocialReaction.emoIconIds[gg.getParticipants().get(0).getEmotion() - 1]
                    );
                } else {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            R.drawable.ic_like_new_blue_normal
                    );
                }
            } else {

                likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                HomepageHelper.setIconDrawable(
                        VectorApp.getInstance(),
                        likeIcon,
                        R.drawable.ic_like_new_gray_normal
                );
            }

        }

    }
}
