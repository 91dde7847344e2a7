/*
 * Binds the shared parts of a social post row: response, comment and post counts, the ranked
 * reaction emoticons with their total, the user's own reaction icon, and a follow toggle. bind is
 * the entry point; it runs the counts step only when some count is non-zero, then bindReactions,
 * then bindFollowButton. Every bind replaces the click listeners, because holders are recycled and
 * would otherwise act on an earlier item. Taps report back through the NewsCallback or start the
 * SocialReaction screen. Follow changes update the item, post a NamePair on the default EventBus
 * and record an analytics event.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.ConnectivityChecker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so it is only used through subclasses, whose row layout must contain every id looked
 * up in the constructor.
 */
public abstract class SocialPostViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout countsLayout;
    public AppCompatImageView thumbnail;
    private final RelativeLayout emoticonsLayout;
    public final AppCompatImageView likeButton;
    public final AppCompatImageView reactionIcon;
    public final AppCompatImageView shareButton;
    private final TextView reactionCountText;
    private final TextView likesText;
    private final TextView commentsText;
    private final TextView sharesText;
    private final LinearLayout reactionsLayout;
    private final TextView followText;
    private AppCompatImageView followIcon;

    /**
     * The text fields are wired by code, not by id name. likesText comes from R.id.comment and
     * shows the comment count, commentsText comes from R.id.like and shows the post count, and
     * sharesText comes from R.id.views and shows the response count.
     */
    public SocialPostViewHolder(View itemView) {
        super(itemView);
        countsLayout = itemView.findViewById(R.id.counts_layout);
        likeButton = (AppCompatImageView) itemView.findViewById(R.id.action_like);
        reactionIcon = (AppCompatImageView) itemView.findViewById(R.id.reaction);
        shareButton = (AppCompatImageView) itemView.findViewById(R.id.action_share);
        reactionsLayout = itemView.findViewById(R.id.rect_layout);
        emoticonsLayout = itemView.findViewById(R.id.emoticon_layout);
        reactionCountText = (TextView) itemView.findViewById(R.id.count);
        likesText = (TextView)itemView.findViewById(R.id.comment);
        commentsText = (TextView)itemView.findViewById(R.id.like);
        sharesText = (TextView)itemView.findViewById(R.id.views);
        followIcon = (AppCompatImageView)itemView.findViewById(R.id.follow_icon);
        followText = (TextView)itemView.findViewById(R.id.follow_text);
    }

    /**
     * Fills the three count labels independently, and each block has its own outer try, so a
     * failure in one leaves the others bound. A count of exactly 1 picks the singular string and
     * any larger count the plural. Zero or below hides the label.
     */
    private void bindCounts(final NewsItem2 newsItem, final Activity activity, final NewsCallback listener, final int position) {

        try {
            if (newsItem.getSeenCount() > 0) {
                // formatCompactNumber is tried first; if it throws, the catch falls back to
                // formatWithCommas on the plain decimal string, keeping the same singular or
                // plural suffix.
                try {
                    // A seen count of 1 reads as the formatted number, a space and the respond
                    // string; 2 or more uses the responses string instead.
                    if(newsItem.getSeenCount() == 1){
                        sharesText.setText(HomepageHelper.formatCompactNumber(newsItem.getSeenCount())+" "+ VectorApp.getInstance().getResources().getString(R.string.respond));
                    }else{
                        sharesText.setText(HomepageHelper.formatCompactNumber(newsItem.getSeenCount())+" "+ VectorApp.getInstance().getResources().getString(R.string.responses));
                    }
                }catch (Exception e){
                    if(newsItem.getSeenCount() == 1){
                        sharesText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSeenCount()))+" "+ VectorApp.getInstance().getResources().getString(R.string.respond));
                    }else{
                        sharesText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSeenCount()))+" "+ VectorApp.getInstance().getResources().getString(R.string.responses));
                    }
                }
                sharesText.setVisibility(View.VISIBLE);
            } else {
                sharesText.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        try {
            if (newsItem.getCommentedCount() > 0) {

                try {
                    // Only the comment label gets a tap action. It calls onItemToggled with false,
                    // while the like button in bind passes true, and that flag is the only
                    // difference between the two calls.
                    likesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemToggled(newsItem, position, false);
                            }
                        }
                    });

                    if(newsItem.getCommentedCount() == 1) {

                        likesText.setText(HomepageHelper.formatCompactNumber(newsItem.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_text));
                    }else{

                        likesText.setText(HomepageHelper.formatCompactNumber(newsItem.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments_text));
                    }
                }catch (Exception e){
                    if(newsItem.getCommentedCount() == 1){
                        likesText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getCommentedCount()))+" "+ VectorApp.getInstance().getResources().getString(R.string.comment_text));
                    }else{
                        likesText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getCommentedCount()))+" "+ VectorApp.getInstance().getResources().getString(R.string.comments_text));
                    }

                }
                likesText.setVisibility(View.VISIBLE);
            } else {
                likesText.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        try {
            // The shared count is written to commentsText, followed by the post or posts string.
            if (newsItem.getSharedCount() > 0) {

                try {
                    if(newsItem.getSharedCount() == 1){
                        commentsText.setText(HomepageHelper.formatCompactNumber(newsItem.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.post_text));
                    }else{
                        commentsText.setText(HomepageHelper.formatCompactNumber(newsItem.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.posts_text));
                    }
                }catch (Exception e){
                    if(newsItem.getSharedCount() == 1){
                        commentsText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSharedCount()))+" "+ VectorApp.getInstance().getResources().getString(R.string.post_text));
                    }else{
                        commentsText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSharedCount()))+" "+ VectorApp.getInstance().getResources().getString(R.string.posts_text));
                    }
                }

                commentsText.setVisibility(View.VISIBLE);
            } else {
                commentsText.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns a new map whose iteration order runs from the largest count to the smallest, which
     * is how getSortedReactionIds reads the ranking back out. Collections.sort is stable, so equal
     * counts keep the order the input map iterated them in.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> unsortedMap) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<>(unsortedMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            @Override
            public int compare(Map.Entry<Integer, Long> o1, Map.Entry<Integer, Long> o2) {
                //reverse sorting of list
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        // A LinkedHashMap keeps insertion order; putting the sorted entries into a plain HashMap
        // would lose the ranking.
        Map<Integer, Long> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Ranks the reaction codes by their counts in the given ResultCounts, highest first, leaving
     * out any code whose count is zero or less. A null argument gives an empty list, which
     * bindReactions treats as nothing to show. For example, review 5, rating 12, photo 3 and every
     * other count 0 give emoCodeTwo, emoCodeOne, emoCodeThree. Equal counts come out in the hash
     * map's iteration order, which is not fixed.
     */
    public ArrayList<Integer> getSortedReactionIds(ResultCounts emotion) {
        Map<Integer, Long> sortingMap = new HashMap<>();
        ArrayList<Integer> reactionslist = new ArrayList<>();

        if (emotion != null) {
            if (emotion.getReviewCount() > 0) {
                sortingMap.put(SocialReaction.emoCodeOne, emotion.getReviewCount());
            }
            if (emotion.getRatingCount() > 0) {
                sortingMap.put(SocialReaction.emoCodeTwo, emotion.getRatingCount());
            }
            if (emotion.getPhotoCount() > 0) {
                sortingMap.put(SocialReaction.emoCodeThree, emotion.getPhotoCount());
            }
            if (emotion.getViewCount() > 0) {
                sortingMap.put(SocialReaction.emoCodeFour, emotion.getViewCount());
            }
            if (emotion.getCallCount() > 0) {
                sortingMap.put(SocialReaction.emoCodeFive, emotion.getCallCount());
            }
            if (emotion.getShareCount() > 0) {
                sortingMap.put(SocialReaction.emoCodeSix, emotion.getShareCount());
            }

            sortingMap = sortByValueDesc(sortingMap);
            for (Map.Entry<Integer, Long> emo : sortingMap.entrySet()) {
                reactionslist.add(emo.getKey());
            }
        }

        return reactionslist;

    }

    /**
     * Shows the follow label for the item's current state and wires both the icon and the label to
     * flip it. A blocked value of "B" shows the follow prompt, and a tap switches the item to "A"
     * with a follow event. Any other value, null included, shows the following text, and a tap
     * switches to "B" with an unfollow event. The whole body sits in a try, so a failure leaves
     * the views as they were.
     */
    public void bindFollowButton(@NonNull final NewsItem2 newsItem, @NonNull final Activity activity, final NewsCallback listener, final int position, boolean isTrueSocial){

        try{
            if(newsItem.getBlocked() != null && newsItem.getBlocked().equals("B")){
                followText.setText(VectorApp.getInstance().getResources().getString(R.string.follow_text));
                followText.setVisibility(View.VISIBLE);
                followIcon.setVisibility(View.GONE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followIcon, R.drawable.follow);
                followIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // While offline, a tap only shows a short no-internet toast and leaves
                            // the item unchanged.
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                                String mob = newsItem.getMob();
                                String name = newsItem.getName();
                                newsItem.getBlocked();

                                // Without a stored user number the state is not changed; the item
                                // is handed to onItemOpen instead.
                                if(HomepageHelper.hasUserNumber()) {
                                    newsItem.setBlocked("A");
                                    // The item is changed first and this method is called again on
                                    // the same holder, so the label and both listeners switch to
                                    // the new state at once. The recursive call takes the other
                                    // branch.
                                    bindFollowButton(newsItem,activity,listener,position,isTrueSocial);
                                    try{
                                        // The NamePair with the mob value and the new state goes
                                        // to subscribers of the default EventBus. A failure while
                                        // posting is swallowed, so the analytics call below still
                                        // runs.
                                        EventBus.getDefault().post(new NamePair(mob,"A"));
                                    }catch (Exception e){}

                                    // The component name joins a fixed prefix, mob and name with
                                    // dollar signs; mob m1 and name n1 give
                                    // newtypevideofollow$m1$n1.
                                    String compName = "newtypevideofollow$"+mob+"$"+name;
                                    AnalyticsTracker.getInstance().follow(null,newsItem.getMob(),compName,-1,newsItem.getMob(),newsItem.getName());

                                }
                                else{
                                    listener.onItemOpen(newsItem);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                        }catch (Exception e){}
                    }
                });
                // The label's listener repeats the icon's logic, so tapping either control has the
                // same effect.
                followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String mob = newsItem.getMob();
                                String name = newsItem.getName();
                                newsItem.getBlocked();

                                if(HomepageHelper.hasUserNumber()) {
                                    newsItem.setBlocked("A");
                                    bindFollowButton(newsItem,activity,listener,position,isTrueSocial);

                                    try{
                                        EventBus.getDefault().post(new NamePair(mob,"A"));
                                    }catch (Exception e){}
                                    String compName = "newtypevideofollow$"+mob+"$"+name;
                                    AnalyticsTracker.getInstance().follow(null,newsItem.getMob(),compName,-1,newsItem.getMob(),newsItem.getName());

                                }
                                else{
                                    listener.onItemOpen(newsItem);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                        }catch (Exception e){}
                    }
                });
            }else{

                // Reached for any blocked value other than "B", null included, which is shown as
                // already following.
                followText.setText(" "+VectorApp.getInstance().getResources().getString(R.string.following_text));
                followText.setVisibility(View.VISIBLE);
                followIcon.setVisibility(View.GONE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followIcon, R.drawable.ic_followed);
                followIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String mob = newsItem.getMob();
                                String name = newsItem.getName();
                                newsItem.getBlocked();

                                if(HomepageHelper.hasUserNumber()) {
                                    // Mirrors the follow path: it sets "B", rebinds to show the
                                    // follow prompt, posts the new state and records an unfollow
                                    // event.
                                    newsItem.setBlocked("B");
                                    bindFollowButton(newsItem,activity,listener,position,isTrueSocial);
                                    try{
                                        EventBus.getDefault().post(new NamePair(mob,"B"));
                                    }catch (Exception e){}

                                    String compName = "newtypevideofollow$"+mob+"$"+name;
                                    AnalyticsTracker.getInstance().unfollow(null,newsItem.getMob(),compName,-1,newsItem.getMob(),newsItem.getName());

                                }
                                else{
                                    listener.onItemOpen(newsItem);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                        }catch (Exception e){}
                    }
                });
                followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                                String mob = newsItem.getMob();
                                String name = newsItem.getName();
                                newsItem.getBlocked();

                                if(HomepageHelper.hasUserNumber()) {
                                    newsItem.setBlocked("B");
                                    bindFollowButton(newsItem,activity,listener,position,isTrueSocial);
                                    try{
                                        EventBus.getDefault().post(new NamePair(mob,"B"));
                                    }catch (Exception e){}

                                    String compName = "newtypevideofollow$"+mob+"$"+name;
                                    AnalyticsTracker.getInstance().unfollow(null,newsItem.getMob(),compName,-1,newsItem.getMob(),newsItem.getName());

                                }
                                else{
                                    listener.onItemOpen(newsItem);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                        }catch (Exception e){}
                    }
                });

            }
        }catch (Exception e){}
    }

    /**
     * Shows up to three top reactions and the total for the post, opens the reactions screen on
     * tap, and sets the user's own reaction icon. The emoticon row appears only when getLikedCount
     * is positive and at least one reaction count is positive. Otherwise both layouts are hidden
     * and their listeners cleared, so a recycled row does not open an old post.
     */
    public void bindReactions(@NonNull final NewsItem2 newsItem, @NonNull final Activity activity, final NewsCallback listener, final int position, boolean isTrueSocial) {

        ArrayList<NewsItem2> reactions = new ArrayList<>();
        ArrayList<Integer> sortedReactionIds = getSortedReactionIds(newsItem.getEmotion());
        if (newsItem.getLikedCount() > 0 && sortedReactionIds.size() > 0) {
            // Up to three top reactions fill the emoticon slots from the right
            for (int i = 0; i < 6; i++) {
                if (i < sortedReactionIds.size() && i < 3) {
                    // Ranks 0 to 2 fill children 5, 4 and 3, and children 2, 1 and 0 are always
                    // hidden here. With two ranked reactions, children 5 and 4 show and 3 to 0 are
                    // hidden. The layout must hold at least six children, and children 3 to 5 must
                    // be image views for the cast to succeed.
                    ImageView tv = (ImageView) emoticonsLayout.getChildAt(5 - i);
                    // A code up to 6 indexes the selected icon array at code minus 1, so code 1
                    // uses entry 0. Larger codes fall back to entry 0.
                    if (sortedReactionIds.get(i) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), tv, SocialReaction.emoSelectedIconIds[sortedReactionIds.get(i) - 1]);
                    }
                    else
                    {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), tv, SocialReaction.emoSelectedIconIds[0]);
                    }

                    emoticonsLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    emoticonsLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }
            // The total is compact-formatted, with the plain number as a fallback if formatting
            // throws.
            try{
                reactionCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getLikedCount()));
            }catch (Exception e){
                reactionCountText.setText(String.valueOf(newsItem.getLikedCount()));
            }
            reactionCountText.setVisibility(View.VISIBLE);

            emoticonsLayout.setVisibility(View.VISIBLE);
            reactionsLayout.setVisibility(View.VISIBLE);
            // The emoticon row and the wider reactions layout launch SocialReaction with the same
            // extras, so a tap on either opens the same screen.
            emoticonsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SocialReaction.class);

                    String internalId = String.valueOf(newsItem.getRecordId());
                    String emocount = String.valueOf(newsItem.getLikedCount());
                    // The record id and the liked count are sent as strings under these keys, and
                    // the emotion counts as a one-element parcelable list under emodata. The
                    // receiving activity must read them with the same keys and types.
                    intent.putExtra("internal_review_id", internalId);
                    intent.putExtra("emocount", emocount);

                    ArrayList<ResultCounts> emoDetails = new ArrayList<>();
                    emoDetails.add(newsItem.getEmotion());
                    intent.putParcelableArrayListExtra("emodata", emoDetails);
                    activity.startActivity(intent);
                }
            });
            reactionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SocialReaction.class);

                    String internalId = String.valueOf(newsItem.getRecordId());
                    String emocount = String.valueOf(newsItem.getLikedCount());
                    intent.putExtra("internal_review_id", internalId);
                    intent.putExtra("emocount", emocount);

                    ArrayList<ResultCounts> emoDetails = new ArrayList<>();
                    emoDetails.add(newsItem.getEmotion());
                    intent.putParcelableArrayListExtra("emodata", emoDetails);
                    activity.startActivity(intent);

                }
            });
        } else {
            reactionCountText.setVisibility(View.GONE);
            emoticonsLayout.setVisibility(View.GONE);
            reactionsLayout.setVisibility(View.GONE);
            reactionsLayout.setOnClickListener(null);
            emoticonsLayout.setOnClickListener(null);
        }

        // For the user's own reaction, values 1 to 6 pick emoIconIds at the value minus 1, so 3
        // uses entry 2. When isTrueSocial is set, value 1 shows the gray like drawable instead.
        if (newsItem.getMine() > 0) {
            if (newsItem.getMine() <= 6) {

                if(isTrueSocial && newsItem.getMine().intValue() - 1 == 0){
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, R.drawable.ic_like_gray);
                }else {

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, SocialReaction.emoIconIds[newsItem.getMine().intValue() - 1]);
                }
            } else {
                // Values above 6 fall back to the thumbs-up drawable.
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, R.drawable.reaction_thumps_up);
            }
        } else {
            // Zero or below means no reaction yet. It is shown as an outline icon whose variant
            // follows isTrueSocial.
            if(isTrueSocial){

                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, R.drawable.ic_like_outline_true);
            }else{

                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, R.drawable.ic_like_outline);
            }
        }

        // getMine is read when the icon is tapped, not when it is bound, so the callback receives
        // the item's reaction value at the moment of the tap.
        reactionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDurationChanged(newsItem, newsItem.getMine(), position);
                }
            }
        });

        reactionIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The icon's on-screen position goes to onItemLongPress as a Point, so the
                // callback gets absolute screen coordinates rather than coordinates within the
                // row.
                int[] location = new int[2];
                Point loc = new Point();
                reactionIcon.getLocationOnScreen(location);
                loc.x = location[0];
                loc.y = location[1];
                if (listener != null) {
                    listener.onItemLongPress(newsItem,loc,position);
                }
                // Returning true consumes the long press, so the click listener does not run when
                // the finger lifts.
                return true;
            }
        });

    }

    /**
     * Binds the whole shared part of the row for one item. Every step runs on each call so that
     * nothing from the holder's previous item survives.
     */
    public void bind(@NonNull final NewsItem2 newsItem, @NonNull final Activity activity, final NewsCallback listener, final int position, boolean isTrueSocial) {

        // When all three counts are zero, the container is hidden and bindCounts is skipped. The
        // labels inside keep their old text but stay out of sight.
        if (newsItem.getCommentedCount() == 0 && newsItem.getSharedCount() == 0 && newsItem.getSeenCount() == 0) {
            countsLayout.setVisibility(View.GONE);
        } else {
            countsLayout.setVisibility(View.VISIBLE);
            bindCounts(newsItem, activity, listener, position);
        }

        // The like button passes true to onItemToggled, which sets it apart from the comment
        // label's call with false.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemToggled(newsItem, position, true);
                }
            }
        });

        // The share button reports through onItemRemoved with the item and its position.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemRemoved(newsItem, position);
                }
            }
        });

        // Reactions and follow state are bound on every call, because both replace the listeners
        // left by the holder's previous item.
        bindReactions(newsItem, activity, listener, position,isTrueSocial);
        bindFollowButton(newsItem,activity,listener,position,isTrueSocial);

    }
}
