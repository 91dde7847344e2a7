package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HotkeyVideo;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ListPostViewHolder;
import com.velrevan.search.social.BasicPostViewHolder;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.CommentActionListener;
import com.velrevan.search.social.DefaultAvatarProvider;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Binds feed entries to list holders. It is also the item provider and the response and search
 * callback, so it passes itself into the card binder.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {

    private Activity activity;

    private ArrayList<CarouselItem2> carouselItems;

    private String cityName;

    private int headerPosition;

    private int page;

    private int columnCount;
    private SocialActionListener actionHandler;
    private ArrayList<HotkeyVideo> items2;
    private boolean isLoading;
    private GeneralTabModel host;


    private PlaybackOptionsListener headerView;

    private CommentActionListener callbacks;

    private TabPageCallback actionListener;


    /**
     * Binds a full list card. Sponsored items fill only the header text and action button. Other
     * items hide the body, show the progress layout and are filled by the shared card binder. Keep
     * this in step with bindCompactHolder, which differs only in holder type, the number passed to
     * bindSocialItem and the image binder.
     */
    private void bindCardHolder(ListPostViewHolder planHolder, final JSONObject jsonData, final int position, FeedItem feedItem) {


        if (feedItem.isSponsored()) {
            planHolder.bodyLayout.setVisibility(View.VISIBLE);
            planHolder.progressLayout.setVisibility(View.GONE);
            // Both branches set text, color and listener, so a recycled holder never keeps the
            // other branch's label or click target.
            if (feedItem.getRank() == DefaultAvatarProvider.SHARE) {
                // A shared post names the original author instead of the owner
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    // The name follows the resource string with no separator, so any spacing must
                    // come from the resource itself.
                    planHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getShareInfo().getAuthor().getName());
                } else {
                    planHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getOwner().getName());
                }
                planHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.preview));
                planHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red));
                // The listener keeps the position given at bind time. If items move without a
                // rebind, a click reports the old position.
                planHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actionListener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                planHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.posted_this));
                planHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.similar_posts));
                planHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue));
                planHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }

        } else {
            // Both layouts are set here because a recycled holder may come from the sponsored
            // branch, which shows the body and hides progress.
            planHolder.bodyLayout.setVisibility(View.GONE);
            planHolder.progressLayout.setVisibility(View.VISIBLE);
            planHolder.headerLayout.setVisibility(View.GONE);
            try {
                // A null, empty or whitespace-only headline hides both the text and its layout.
                // Any exception in this block is ignored and binding goes on with the binder calls
                // below.
                if (feedItem.getHeadline() != null && feedItem.getHeadline().trim().length() > 0) {
                    planHolder.dismissText.setText(feedItem.getHeadline());
                    planHolder.dismissText.setVisibility(View.VISIBLE);
                    planHolder.dismissLayout.setVisibility(View.VISIBLE);
                } else {
                    planHolder.dismissText.setVisibility(View.GONE);
                    planHolder.dismissLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The review is bound before the social item and the images, in the same order in both
            // binders.
            SocialCardBinder.getInstance().bindReview(activity, planHolder, feedItem, position, headerView, actionHandler, jsonData, callbacks, this);
            // The empty string and the three false flags match the compact card. Only the number
            // differs: 4 here, 10 there.
            SocialCardBinder.getInstance().bindSocialItem(activity, planHolder, feedItem, position, headerView, actionHandler, jsonData, "", callbacks, false, false, false, 4, this);
            SocialCardBinder.getInstance().bindImageGrid(activity, planHolder, feedItem, position, headerView, actionHandler);

        }

    }

    /**
     * Compact version of bindCardHolder with the same visibility and header rules. It shows one
     * image instead of a grid and passes 10 instead of 4 to bindSocialItem.
     */
    private void bindCompactHolder(final BasicPostViewHolder viewHolder, final JSONObject jsonData, final int position, FeedItem feedItem) {

        if (feedItem.isSponsored()) {
            viewHolder.bodyLayout.setVisibility(View.VISIBLE);
            viewHolder.progressLayout.setVisibility(View.GONE);
            if (feedItem.getRank() == DefaultAvatarProvider.SHARE) {
                // A shared post names the original author instead of the owner
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    viewHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getShareInfo().getAuthor().getName());
                } else {
                    viewHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getOwner().getName());
                }
                viewHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.preview));
                viewHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red));
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actionListener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                viewHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.posted_this));
                viewHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.similar_posts));
                viewHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue));
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }

        } else {
            viewHolder.bodyLayout.setVisibility(View.GONE);
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            viewHolder.headerLayout.setVisibility(View.GONE);
            try {
                if (feedItem.getHeadline() != null && feedItem.getHeadline().trim().length() > 0) {
                    viewHolder.dismissText.setText(feedItem.getHeadline());
                    viewHolder.dismissText.setVisibility(View.VISIBLE);
                    viewHolder.dismissLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dismissText.setVisibility(View.GONE);
                    viewHolder.dismissLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            SocialCardBinder.getInstance().bindReview(activity, viewHolder, feedItem, position, headerView, actionHandler, jsonData, callbacks, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, viewHolder, feedItem, position, headerView, actionHandler, jsonData, "", callbacks, false, false, false, 10, this);
            // One image instead of the grid used by the full card.
            SocialCardBinder.getInstance().bindSingleImageCard(activity, viewHolder, feedItem, position, headerView, actionHandler);

        }
    }

}
