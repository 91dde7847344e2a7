/*
 * Provides an abstract list row for a news article, with shared helpers that subclasses call from
 * bind: greying read articles, switching between follow and following, saving or unsaving the
 * post, and choosing title colors for new items. The helpers work on the public view fields, which
 * a subclass has to assign before calling them. Follow taps change the article's blocked flag in
 * place, post the change on the EventBus and redraw by calling bindFollow again, while save taps
 * go to FeedActionHandler. When HomepageHelper.hasUserNumber() is false, either kind of tap is
 * handed to the NewsCallback instead.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.util.ConnectivityChecker;

public abstract class NewsFollowViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView followLabel;
    public AppCompatImageView followButton;
    public AppCompatImageView actionButton;

    /**
     * Each concrete row fills its views from item here; the position, adapter and listeners are
     * passed through for the subclass to use as it needs.
     */
    public abstract void bind(NewsItem2 item, Activity activity, int position, NewsCallback actionCallback, ItemClickListener detailListener, String p, String screenName, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

    public NewsFollowViewHolder(View itemView) {
        super(itemView);
    }

    /** Greys the title and subtitle once the article has been read, as the lists do for other rows. */
    public void bindReadState(NewsItem2 article) {
        // Only the exact string "1" changes anything; any other value, null included, leaves the
        // current colors, so whatever set them earlier in the bind still shows. There is no try
        // block here, so titleView and subtitleView must already be assigned.
        if ("1".equals(article.getReadStatus())) {
            titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
            subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
        }
    }


    public void bindFollow(final NewsItem2 article, final Activity activity, final NewsCallback callback) {
        // Any exception while binding is swallowed, leaving the row as it was.
        try {
            // Blocked "B" means not followed, so the label offers to follow. Any other value, null
            // included, falls to the else branch and shows the following label.
            if (article.getBlocked() != null && article.getBlocked().equals("B")) {
                followLabel.setText(VectorApp.getInstance().getResources().getString(R.string.follow_text));
                followLabel.setVisibility(View.VISIBLE);
                // The icon button is hidden in both states and only gets its icon and listener, so
                // the label is the control the user sees.
                followButton.setVisibility(View.GONE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followButton,2131233203);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Offline taps change nothing and only show the network error toast.
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            String mobNum = article.getMob();
                            String phoneName = article.getName();
                            String blckStatus = article.getBlocked();
                            // With a number on record the follow happens locally at once: the flag
                            // flips, the row is redrawn and listeners learn of it through the
                            // event. Example: blocked "B" becomes "A", bindFollow then takes the
                            // else branch and the label reads following.
                            if (HomepageHelper.hasUserNumber()) {
                                article.setBlocked("A");
                                bindFollow(article, activity, callback);
                                try {
                                    // Posting has its own try, so a failure there still lets the
                                    // analytics call run.
                                    EventBus.getDefault().post(new NamePair(mobNum,"A"));
                                } catch (Exception ignored) {
                                }
                                // The label is "newtypevideofollow$" plus number plus "$" plus
                                // name, so mob "123" with name "Shop" gives
                                // "newtypevideofollow$123$Shop".
                                AnalyticsTracker.getInstance().trackFollow(null, article.getMob(),"newtypevideofollow$"+mobNum+"$"+phoneName, -1,article.getMob(),article.getName());
                            } else {
                                // Without a number the article goes to onItemOpen and its flag is
                                // left as it was.
                                callback.onItemOpen(article);
                            }
                        } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_network));
                            }
                        }
                        catch (Exception ignored){

                        }
                    }
                });
                // Same steps as the button listener above, so either view triggers the follow.
                followLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String mobNum = article.getMob();
                                String phoneName = article.getName();
                                String blckStatus = article.getBlocked();
                                if (HomepageHelper.hasUserNumber()) {
                                    article.setBlocked("A");
                                    bindFollow(article, activity, callback);
                                    try {
                                        EventBus.getDefault().post(new NamePair(mobNum,"A"));
                                    } catch (Exception ignored) {
                                    }
                                    AnalyticsTracker.getInstance().trackFollow(null, article.getMob(), "newtypevideofollow$" + mobNum + "$" + phoneName, -1, article.getMob(), article.getName());
                                } else {
                                    callback.onItemOpen(article);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_network));
                            }
                        }
                        catch (Exception ignored){

                        }
                    }
                });
            } else {
                followLabel.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following_text));
                followLabel.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followButton,2131233204);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            String mobNum = article.getMob();
                            String phoneName = article.getName();
                            String blckStatus = article.getBlocked();
                            if (HomepageHelper.hasUserNumber()) {
                                // Unfollow mirrors the follow path: the flag is set to "B", the
                                // row redraws with the follow label, and the NamePair event and
                                // trackUnfollow carry the same number and label format.
                                article.setBlocked("B");
                                bindFollow(article, activity, callback);
                                try {
                                    EventBus.getDefault().post(new NamePair(mobNum,"B"));
                                } catch (Exception ignored) {
                                }
                                AnalyticsTracker.getInstance().trackUnfollow(null, article.getMob(),"newtypevideofollow$"+mobNum+"$"+phoneName, -1,article.getMob(),article.getName());
                            } else {
                                callback.onItemOpen(article);
                            }
                        } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_network));
                            }
                        }
                        catch (Exception ignored){

                        }
                    }
                });
                // Same steps as the unfollow button listener above.
                followLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String mobNum = article.getMob();
                                String phoneName = article.getName();
                                String blckStatus = article.getBlocked();
                                if (HomepageHelper.hasUserNumber()) {
                                    article.setBlocked("B");
                                    bindFollow(article, activity, callback);
                                    try {
                                        EventBus.getDefault().post(new NamePair(mobNum,"B"));
                                    } catch (Exception ignored) {
                                    }
                                    AnalyticsTracker.getInstance().trackUnfollow(null, article.getMob(), "newtypevideofollow$" + mobNum + "$" + phoneName, -1, article.getMob(), article.getName());
                                } else {
                                    callback.onItemOpen(article);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_network));
                            }
                        }
                        catch (Exception ignored){

                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    public void bindAction(final NewsItem2 article, final Activity activity, final NewsCallback callback) {
        try {
            // A savedId that is null, empty or only whitespace counts as not saved; anything else
            // counts as saved and picks the other icon.
            if (article.getSavedId() != null && article.getSavedId().trim().length() > 0) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), actionButton,2131232242);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), actionButton,2131232239);
            }
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (HomepageHelper.hasUserNumber()) {
                        // The saved check runs again at tap time, so a savedId changed after
                        // binding decides between unsave and save.
                        if (article.getSavedId() != null && article.getSavedId().trim().length()>0) {
                            FeedActionHandler.getInstance().unsaveNewsPost(activity, article, actionButton);
                        } else {
                            FeedActionHandler.getInstance().savePost(activity, article, actionButton);
                        }
                    } else {
                        // Without a number the tap goes to onItemSelected, not to onItemOpen as
                        // the follow taps do.
                        callback.onItemSelected(article);
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * getIsNew() of exactly "1" gives white title and subtitle; other values use the header
     * colors. A null flag also uses the header colors.
     */
    public void applyTextColors(final NewsItem2 item) {
        try {
            if ("1".equals(item.getIsNew())) {
                titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_FFFFFF));
                subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_FFFFFF));
            } else {
                titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_header_color));
                subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_sub_header_color));
            }
        } catch (Exception ignored) {

        }
    }
}
