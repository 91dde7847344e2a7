package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

/**
 * Binds social feed card rows: the reaction strip, comment and like counts, and the header line
 * for commenter and liker items.
 */
public class SocialCardBinder {
    protected final Handler uiHandler;
    public static int TYPE_ONE=1;
    public static int TYPE_THREE=3;
    public static int TYPE_FOUR=4;
    /**
     * ACTION_DELETE and ACTION_LISTENER both equal 5, and ACTION_SPCALL and ACTION_DEFAULT both
     * equal 7, so a value alone cannot tell these pairs apart.
     */
    public static int ACTION_DELETE =5;
    private int ACTION_CALL=3;
    private int ACTION_LISTENER=5;
    private int ACTION_SPCALL=7;
    private int ACTION_CATEGORY_LIST=8;
    private int ACTION_DEFAULT=7;
    private ArrayList<String> pendingIds=new ArrayList<>();
    private boolean isLoading=false;
    private String pendingText="";
    protected Runnable pendingTask;
    int pendingCount;
    private static SocialCardBinder instance;




    /**
     * Binds the own-reaction label, up to three reaction icons and the comment and like count line
     * for one feed card. A null rView is a no-op; itemsData and its media info must be non-null.
     */
    public void bindMyReaction(Activity activity, int adapterPosition, View rView, FeedItem itemsData, SocialPlayerListener mListener, String reactionParentId, SocialCallback featureListener, JSONObject featureSharedData) {
        if(rView!=null) {

            TextView nameText = (TextView) rView.findViewById(R.id.nameText);
            LinearLayout reactionLayout = (LinearLayout) rView.findViewById(R.id.reactionLayout);
            TextView seperatorTxtView = (TextView) rView.findViewById(R.id.seperatorTxtView);
            TextView textLayout = (TextView) rView.findViewById(R.id.textLayout);
            RelativeLayout titleLayoutParent = (RelativeLayout) rView.findViewById(R.id.titleLayout);
            RelativeLayout titleLayout = (RelativeLayout) rView.findViewById(R.id.socialLayout22222);
            TextView titleText = (TextView) rView.findViewById(R.id.titleText);
            ImageView socialIcon = (ImageView) rView.findViewById(R.id.socialIcon);
            TextView socialText = (TextView) rView.findViewById(R.id.socialText);
            LinearLayout socialLayout = (LinearLayout) rView.findViewById(R.id.socialLayout2);
            final RelativeLayout imageLayoutLayout = (RelativeLayout) rView.findViewById(R.id.imageLayout);
            LinearLayout imageLayout = (LinearLayout) rView.findViewById(R.id.imageLayout69);
            TextView numText1 = (TextView) rView.findViewById(R.id.numText1);
            TextView numText2 = (TextView) rView.findViewById(R.id.numText2);


            // Only the card whose media id, as a string, equals reactionParentId is bound; any
            // other card is left untouched. reactionParentId must not be null.
            if (reactionParentId.equals(String.valueOf(itemsData.getMediaInfo().getId()))) {


                reactionLayout.setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(0).setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(1).setVisibility(View.GONE);

                seperatorTxtView.setVisibility(View.GONE);

                if (itemsData.getMediaInfo().getReactionType() > 0) {

                    if (itemsData.getMediaInfo().getReactionType() <= 6) {
                        // Reaction types 1 to 6 index the label, color and icon tables at type
                        // minus one, so type 3 reads index 2. The three tables must stay in the
                        // same order.
                        socialText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) itemsData.getMediaInfo().getReactionType() - 1]));
                        socialText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) itemsData.getMediaInfo().getReactionType() - 1]));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, SocialReaction.emoIconIds[(int) itemsData.getMediaInfo().getReactionType() - 1]);

                    }
                    else if (itemsData.getMediaInfo().getReactionType() > 6) {
                        // Types above 6 share one generic label, the colorevent color and a fixed
                        // icon.
                        socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                        socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorevent));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.myreaction_icon);

                    }

                } else {
                    // A zero or negative type uses the generic label with a muted icon and the
                    // colorReactions color.
                    socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                    socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorReactions));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.dull_blue2);
                }


/****************************************reactions**************************************************/

                final ArrayList<Integer> emos=getReactionKeys(itemsData);

                // A zero reaction count hides only imageLayout; the rest of the strip is left as
                // it was.
                if (itemsData.getMediaInfo().getReactionCount() == 0) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);

                    if(itemsData.getMediaInfo().getReactionCount()>0&&emos.size()>0) {

                        /*
                         * display  Icons max  3
                         * RIGHT TO LEFT: 5,4,3,2,1,0*/
                        for (int emojiCount = 0; 6 > emojiCount; emojiCount++) {

                            // At most three icons show even when more keys exist, and every other
                            // of the six slots is hidden. So imageLayoutLayout needs at least six
                            // children, and children 3 to 5 must be ImageViews. With two keys,
                            // children 5 and 4 show and children 3 to 0 are hidden.
                            if(emojiCount<emos.size() && emojiCount<3) {
                                // Keys 1 to 6 map to icon indexes 0 to 5; any key above 6 falls
                                // back to the first icon.
                                if (emos.get(emojiCount) <=6) {
                                    // Slots fill from child 5 downward, so the first key lands in
                                    // child 5 and the third in child 3.
                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5-emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[emos.get(emojiCount) - 1]);
                                } else {

                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5 -  emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[0]);

                                }
                                // A slot is re-shown on every bind because a recycled row may
                                // carry slots hidden by an earlier item.
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.VISIBLE);

                            }else
                            {
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.GONE);
                            }

                        }
                        // This shows the total reaction count, not the number of icons drawn, so
                        // five reactions of two kinds read 5 beside two icons.
                        numText1.setText(String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                        numText1.setVisibility(View.VISIBLE);
                        imageLayoutLayout.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.VISIBLE);


                        // Opens the reaction list for this item. It passes id and count as strings
                        // and the reaction data wrapped in a one-element list under emodata.
                        imageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, SocialReaction.class);
                                intent.putExtra("internal_review_id", String.valueOf(itemsData.getMediaInfo().getId()));
                                intent.putExtra("emocount", String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                                ArrayList strings=new ArrayList<>();
                                strings.add(itemsData.getMediaInfo().getReactionData());
                                intent.putParcelableArrayListExtra("emodata", strings);
                                activity.startActivity(intent);


                            }
                        });
/**********************************************REACTION🖕❤👍😍**************************************************/

                        socialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {

                                    mListener.onPlayerPositionChanged(itemsData, (int)itemsData.getMediaInfo().getReactionType(), 0, 0);

                                }
                            }
                        });

                        socialLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int[] lvc = new int[2];
                                Point R_Point = new Point();

                                socialLayout.getLocationOnScreen(lvc);
                                R_Point.x = lvc[0];
                                R_Point.y = lvc[1];

                                if (mListener != null) {

                                    // Passes the on-screen top-left corner of socialLayout.
                                    mListener.updateLayout(0, R_Point, 0);

                                }
                                // Returning false leaves the long press unconsumed, so Android may
                                // still deliver the click handler above when the finger lifts.
                                return false;
                            }
                        });

                }else{
                        // The count is above zero but there are no reaction keys. The count and
                        // strip are hidden and click listeners cleared so a recycled row does not
                        // open another item's reactions.
                        numText1.setVisibility(View.GONE);
                        imageLayoutLayout.setVisibility(View.GONE);
                        imageLayoutLayout.setOnClickListener(null);
                        imageLayout.setVisibility(View.GONE);
                        imageLayout.setOnClickListener(null);
                }
              }

                // With no comments and no likes the method returns here; nothing below runs for
                // this card.
                if (itemsData.getMediaInfo().getCommentCount() == 0 && itemsData.getMediaInfo().getLikeCount() == 0) {
                    numText2.setVisibility(View.GONE);
                    return;
                } else {

                    numText2.setVisibility(View.VISIBLE);
                }


                // Each label is empty when its count is 0. A count of 1 uses the singular string,
                // so 1 comment versus 5 comments. Likes use txt_like for both one and many.
                bindTextPair(activity, 0, 0, itemsData.getMediaInfo().getCommentCount() > 0 ? itemsData.getMediaInfo().getCommentCount() == 1 ? itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comment) :
                                itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments) : "",
                        itemsData.getMediaInfo().getLikeCount() > 0 ? itemsData.getMediaInfo().getLikeCount() == 1 ? itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like) :
                                itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like) : "", Color.parseColor("#747474"), itemsData, numText2, true, mListener, featureListener, featureSharedData);

            }
        }
    }




    /**
     * Binds the same reaction strip and counts as bindMyReaction; the only difference is the
     * plural like label.
     */
    public void bindMyReactionVariant(Activity activity, int adapterPosition, View rView, FeedItem itemsData, SocialPlayerListener mListener, String reactionParentId, SocialCallback featureListener, JSONObject featureSharedData) {
        if(rView!=null) {

            TextView nameText = (TextView) rView.findViewById(R.id.nameText);
            LinearLayout reactionLayout = (LinearLayout) rView.findViewById(R.id.reactionLayout);
            TextView seperatorTxtView = (TextView) rView.findViewById(R.id.seperatorTxtView);
            TextView textLayout = (TextView) rView.findViewById(R.id.textLayout);
            RelativeLayout titleLayoutParent = (RelativeLayout) rView.findViewById(R.id.titleLayout);
            RelativeLayout titleLayout = (RelativeLayout) rView.findViewById(R.id.socialLayout22222);
            TextView titleText = (TextView) rView.findViewById(R.id.titleText);
            ImageView socialIcon = (ImageView) rView.findViewById(R.id.socialIcon);
            TextView socialText = (TextView) rView.findViewById(R.id.socialText);
            LinearLayout socialLayout = (LinearLayout) rView.findViewById(R.id.socialLayout2);
            final RelativeLayout imageLayoutLayout = (RelativeLayout) rView.findViewById(R.id.imageLayout);
            LinearLayout imageLayout = (LinearLayout) rView.findViewById(R.id.imageLayout69);
            TextView numText1 = (TextView) rView.findViewById(R.id.numText1);
            TextView numText2 = (TextView) rView.findViewById(R.id.numText2);


            if (reactionParentId.equals(String.valueOf(itemsData.getMediaInfo().getId()))) {


                reactionLayout.setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(0).setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(1).setVisibility(View.GONE);

                seperatorTxtView.setVisibility(View.GONE);

                if (itemsData.getMediaInfo().getReactionType() > 0) {

                    if (itemsData.getMediaInfo().getReactionType() <= 6) {
                        socialText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) itemsData.getMediaInfo().getReactionType() - 1]));
                        socialText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) itemsData.getMediaInfo().getReactionType() - 1]));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, SocialReaction.emoIconIds[(int) itemsData.getMediaInfo().getReactionType() - 1]);


                    }
                    else if (itemsData.getMediaInfo().getReactionType() > 6) {
                        socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                        socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorevent));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.myreaction_icon);

                    }

                } else {
                    socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                    socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorReactions));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.dull_blue2);
                }


/****************************************reactions**************************************************/

                final ArrayList<Integer> emos=getReactionKeys(itemsData);

                if (itemsData.getMediaInfo().getReactionCount() == 0) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);

                    if(itemsData.getMediaInfo().getReactionCount()>0&&emos.size()>0) {

                        /*
                         * display  Icons max  3
                         * RIGHT TO LEFT: 5,4,3,2,1,0*/
                        for (int emojiCount = 0; 6 > emojiCount; emojiCount++) {

                            if(emojiCount<emos.size() && emojiCount<3) {
                                if (emos.get(emojiCount) <=6) {
                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5-emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[emos.get(emojiCount) - 1]);
                                } else {

                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5 -  emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[0]);

                                }
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.VISIBLE);

                            }else
                            {
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.GONE);
                            }

                        }
                        numText1.setText(String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                        numText1.setVisibility(View.VISIBLE);
                        imageLayoutLayout.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.VISIBLE);


                        imageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, SocialReaction.class);
                                intent.putExtra("internal_review_id", String.valueOf(itemsData.getMediaInfo().getId()));
                                intent.putExtra("emocount", String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                                ArrayList strings=new ArrayList<>();
                                strings.add(itemsData.getMediaInfo().getReactionData());
                                intent.putParcelableArrayListExtra("emodata", strings);
                                activity.startActivity(intent);


                            }
                        });
/**********************************************REACTION🖕❤👍😍**************************************************/

                        socialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {

                                    mListener.onPlayerPositionChanged(itemsData, (int)itemsData.getMediaInfo().getReactionType(), 0, 0);

                                }
                            }
                        });

                        socialLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int[] lvc = new int[2];
                                Point R_Point = new Point();

                                socialLayout.getLocationOnScreen(lvc);
                                R_Point.x = lvc[0];
                                R_Point.y = lvc[1];

                                if (mListener != null) {

                                    mListener.updateLayout(0, R_Point, 0);

                                }
                                return false;
                            }
                        });

                }else{
                        numText1.setVisibility(View.GONE);
                        imageLayoutLayout.setVisibility(View.GONE);
                        imageLayoutLayout.setOnClickListener(null);
                        imageLayout.setVisibility(View.GONE);
                        imageLayout.setOnClickListener(null);
                }
              }

                if (itemsData.getMediaInfo().getCommentCount() == 0 && itemsData.getMediaInfo().getLikeCount() == 0) {
                    numText2.setVisibility(View.GONE);
                    return;
                } else {

                    numText2.setVisibility(View.VISIBLE);
                }


                // Same as in bindMyReaction, except that more than one like uses R.string.likes
                // instead of txt_like.
                bindTextPair(activity, 0, 0, itemsData.getMediaInfo().getCommentCount() > 0 ? itemsData.getMediaInfo().getCommentCount() == 1 ? itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comment) :
                                itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments) : "",
                        itemsData.getMediaInfo().getLikeCount() > 0 ? itemsData.getMediaInfo().getLikeCount() == 1 ? itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like) :
                                itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.likes) : "", Color.parseColor("#747474"), itemsData, numText2, true, mListener, featureListener, featureSharedData);

            }
        }
    }




    
    /**
     * Binds the header and link area of a row by owner type. Commenter rows show the commenter's
     * name, time and avatar; liker rows show only a header; any other type hides the link area.
     * Share info, when present, is bound last. itemsData and its owner must be non-null.
     */
    public void bindCommentRow(Activity activity, SocialItemViewHolder holder, FeedItem itemsData, int adapterPosition,
                               PlaybackOptionsListener click, SocialCallback featureListener, JSONObject featureSharedData, SocialPlayerListener mListener, boolean disableProfileOpening, SearchCallback searchCallback) {
        
        // The type is trimmed before comparing, so a padded commenter value still matches. Without
        // a menu the row falls through to the final branch.
        if (itemsData.getOwner().getType()!=null&&itemsData.getOwner().getType().trim().length()>0&&itemsData.getOwner().getType().trim().equals("commenter") && itemsData.getMenu()!=null) {
            String name = itemsData.getMenu().getName();
            try {

                if (itemsData.getMenu().getName() != null && itemsData.getMenu().getName().trim().length() != 0) {

                } else {

                    // Null or blank names become User, so the capitalisation below always has a
                    // first character.
                    name = "User";
                }

            } catch (Exception e) {
            }


            // The display name is capitalised, for example abc becomes Abc. The raw menu name,
            // possibly null, is what goes on for the profile link.
            bindPostText(activity, Character.toUpperCase(name.charAt(0)) + name.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.commented_text), "", "", Color.parseColor("#696969"), adapterPosition, holder.headerText, null
                    , "", "", itemsData.getMenu().getName(), itemsData.getMenu().getImageUrl(), itemsData.getMenu().getSocialId(), "", "", "", "", "", itemsData, false);

            holder.headerText.setVisibility(View.VISIBLE);

            // When profile opening is disabled the whole link area is hidden, including the name,
            // time and avatar bound below.
            if (disableProfileOpening) {
                holder.linkLayout.setVisibility(View.GONE);
            }
            else {
                holder.linkLayout.setVisibility(View.VISIBLE);
            }

            holder.linkTitleText.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
            MediaLoader.load(activity, itemsData.getMenu().getLinkUrl(), holder.linkDomainText, itemsData.getMenu().getLinkTitle(), itemsData.getMenu().getLinkDescription(), click, adapterPosition, true, false, -1, searchCallback);

            try {
                // Long.parseLong throws on a null or non-numeric timestamp; the catch then hides
                // the date line.
                Long tsLong = Long.parseLong(itemsData.getMenu().getTimestamp());

                if(tsLong!=null){
                    Spanned datetime = HomepageHelper.getDateTimeHtml(tsLong);
                    holder.linkDescText.setVisibility(View.VISIBLE);
                    holder.linkDescText.setText(datetime);

                }else{
                    holder.linkDescText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                holder.linkDescText.setVisibility(View.GONE);
            }


            // An avatar URL counts only when it is non-blank, not the text null or 0, and not the
            // default picture. Otherwise a placeholder is picked by position.
            if (itemsData.getMenu().getImageUrl() != null && itemsData.getMenu().getImageUrl().trim().length() > 0 && !itemsData.getMenu().getImageUrl().equalsIgnoreCase("null") && !itemsData.getMenu().getImageUrl().trim().equals("0") && !itemsData.getMenu().getImageUrl().contains("defaultpic.jpg")) {
                try {
                    if (itemsData.getMenu().getUniqueId() != null && itemsData.getMenu().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                        requestBuilder.W();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        // The signature ties cached bitmaps to the app cache version, so raising
                        // that version makes Glide fetch avatars again instead of reusing the disk
                        // copy.
                        requestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        requestBuilder.Z(R.drawable.vectorempty);
                        requestBuilder.into(holder.linkImage);
                    }
                    else if (itemsData.getMenu().getSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                        requestBuilder.W();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        requestBuilder.Z(R.drawable.vectorempty);
                        requestBuilder.into(holder.linkImage);
                    } else {
                        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                        requestBuilder.W();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        requestBuilder.Z(R.drawable.vectorempty);
                        requestBuilder.into(holder.linkImage);
                    }

                } catch (Exception e) {
                    // Reached if an id comparison above throws, for example on a null social id;
                    // the same URL then loads without the cache version signature.
                    BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                    requestBuilder.W();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.Z(R.drawable.vectorempty);
                    requestBuilder.into(holder.linkImage);
                }
            } else {
                // The placeholder icon cycles with position modulo 10, so rows 3 and 23 get the
                // same one.
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, adapterPosition % 10)).asBitmap();
                requestBuilder.W();
                requestBuilder.Z(R.drawable.vectorempty);
                requestBuilder.into(holder.linkImage);
            }


            // Name and avatar both open the profile; each passes the other view as the companion
            // view.
            holder.linkTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(itemsData, activity, adapterPosition, view, holder.linkImage, "", "", itemsData.getMenu().getName(), itemsData.getMenu().getImageUrl(), itemsData.getMenu().getSocialId(), false);
                }
            });
            holder.linkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(itemsData, activity, adapterPosition, holder.linkTitleText, view, "", "", itemsData.getMenu().getName(), itemsData.getMenu().getImageUrl(), itemsData.getMenu().getSocialId(), false);
                }
            });

            holder.linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

        } else if (itemsData.getOwner().getType()!=null&&itemsData.getOwner().getType().trim().length()>0&&itemsData.getOwner().getType().trim().equals("liker") && itemsData.getMenu()!=null) {

            // Liker rows have no link area; clearing the listener keeps a recycled commenter row's
            // handler from firing.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);

            // More than one like uses the liked_text phrase, otherwise like_text. Liker rows read
            // details rather than menu, so getDetails must be non-null here.
            if (itemsData.getDetails().getCount() > 1) {
                String name = itemsData.getDetails().getName();
                try {

                    if (itemsData.getDetails().getName() != null && itemsData.getDetails().getName().trim().length() != 0) {

                    } else {

                        name = "User";
                    }

                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(name.charAt(0)) + name.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.liked_text) + " ", "", "", Color.parseColor("#696969"), adapterPosition, holder.headerText, null,
                        "", "", itemsData.getDetails().getName(), itemsData.getDetails().getImageUrl(), itemsData.getDetails().getSocialId(), "", "", "", "", "", itemsData, false);
            } else {

                String name = itemsData.getDetails().getName();
                try {

                    if (itemsData.getDetails().getName() != null && itemsData.getDetails().getName().trim().length() != 0) {

                    } else {
                        name = "User";
                    }

                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(name.charAt(0)) + name.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.like_text) + " ", "", "", Color.parseColor("#696969"), adapterPosition, holder.headerText, null,
                        "", "", itemsData.getDetails().getName(), itemsData.getDetails().getImageUrl(), itemsData.getDetails().getSocialId(), "", "", "", "", "", itemsData, false);

            }


            holder.headerText.setVisibility(View.VISIBLE);
        } else {
            // Other owner types, or a missing menu, leave the link area hidden and without a click
            // handler.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);

        }

        // This runs after the owner-type branches on the same headerText, so rows with shared
        // items always show the header and bind it last.
        if(itemsData.getShareInfo()!=null&&itemsData.getShareInfo().getItems()!=null&&itemsData.getShareInfo().getItems().size()>0)
        {
            holder.headerText.setVisibility(View.VISIBLE);
            bindActivityMessage(activity, itemsData, adapterPosition, holder.headerText, null, Color.parseColor("#696969"), mListener,false);

        }


    }


}
