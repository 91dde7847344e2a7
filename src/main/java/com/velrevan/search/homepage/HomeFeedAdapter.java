package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the home feed sections. It also acts as the item provider and response and search
 * callback handed to the social card binders.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {
    private int count;
    private HomeSection2 feedState;
    private ArrayList<HomepageSection> items = new ArrayList<>();
    private boolean loaded = true;
    private boolean enabled = true;
    private int expandedPosition = 0;
    private boolean hasMore = true;
    private List<FooterData> categoryItems = new ArrayList<>();
    List<List<HomeItem2>> itemGroups = new ArrayList<>();
    private int selectedIndex = 0;
    private Activity activity;
    private String city;
    private String area;
    private com.velrevan.search.social.SocialPlayerListener actionHelper;
    private com.velrevan.search.social.SocialCallback cardHelper;
    private PlaybackOptionsListener cardHelper2;
    private SocialCallback2 headerListener;
    private int carouselState;
    private Refreshable itemBinder;

    /**
     * Keeps the caller's lists by reference, not copies. The regrouping below therefore changes
     * the caller's itemGroups too.
     */
    public HomeFeedAdapter(Activity activity, ArrayList<HomepageSection> items, ArrayList<CategoryItem> router, String city, String area, HomeActivity socialCallback,
                           com.velrevan.search.social.SocialPlayerListener actionHelper, com.velrevan.search.social.SocialCallback cardHelper, PlaybackOptionsListener cardHelper2,
                           Refreshable cardBinder, SocialCallback2 socialCallback2, List<List<HomeItem2>> itemGroups) {
        new ArrayList<>();
        com.velrevan.search.social.FeedSource feedSource = com.velrevan.search.social.FeedSource.DEFAULT;
        this.activity = activity;
        this.items = items;
        this.itemGroups = itemGroups;
        this.city = city;
        this.area = area;
        this.actionHelper = actionHelper;
        this.cardHelper = cardHelper;
        this.cardHelper2 = cardHelper2;
        this.headerListener = socialCallback2;
        // Screen width in pixels, read once here. It is not updated if the width later changes.
        carouselState = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
        this.itemBinder = cardBinder;

        long startTime = System.currentTimeMillis();

        try {
            // An empty or non-JSON stored value makes the JSONObject constructor throw, and the
            // catch below then skips the whole regrouping, leaving itemGroups as passed in.
            String storedResponse = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"JD_b2b","");
            JSONObject dateObj = new JSONObject(storedResponse);
            // A missing "isb2b" key defaults to "1", so only an explicit "0" (in any case) changes
            // the groups.
            String isB2bUser = dateObj.optString("isb2b","1");
            if(isB2bUser.equalsIgnoreCase("0")){
                // Non-B2B users: drop the first item with id 311 and move the second group's first item into the first group
                boolean isFound = false;
                // Only the first item with id 311 is removed, searching group by group. Breaking
                // right after remove(j) keeps the shifted indices from being walked.
                for(int i=0;i<itemGroups.size();i++){
                    for(int j=0;j<itemGroups.get(i).size();j++){
                        if(itemGroups.get(i).get(j).getId() == 311){
                            isFound = true;
                            itemGroups.get(i).remove(j);
                            break;
                        }
                    }
                    if(isFound){
                        break;
                    }
                }
                if(isFound){
                    // These size checks stop an IndexOutOfBoundsException when there is a single
                    // group or the second group is empty.
                    if(itemGroups.size() > 1){
                        if(itemGroups.get(1).size() > 0){
                            // The item is added to the end of group 0, whichever group the removed
                            // item came from. Group 1 still holds it, so it is referenced from
                            // both lists.
                            itemGroups.get(0).add(itemGroups.get(1).get(0));
                        }
                    }
                }

            }
        }catch (Exception e){
        }
        // Runs after the regrouping, so anything it reads from itemGroups sees the adjusted
        // groups.
        loadMenuItems();
    }


    /**
     * Binds a full card. Sponsored items show contentLayout with a header and an action button.
     * Other items show promoLayout with the description and the review, social and image-grid
     * bindings.
     */
    private void bindCardViewHolder(com.velrevan.search.social.HeaderCardHolder cardHolder, JSONObject socialJson, int position, FeedItem feedItem) {
        if (feedItem.isSponsored()) {
            cardHolder.contentLayout.setVisibility(View.VISIBLE);
            cardHolder.promoLayout.setVisibility(View.GONE);
            if (feedItem.getRank() == com.velrevan.search.social.SocialUtils.PAGE_TYPE_LIST) {
                // Only an exact, case-sensitive "SHARE" after trimming uses the sharer's name. Any
                // other action type falls back to the owner's name.
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getShareInfo().getSharedBy().getName()));
                } else {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getOwner().getName()));
                }
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.dismiss));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_1));
                // The click uses the position captured at bind time. activity must be a
                // HomeActivity, or the cast throws when the button is clicked.
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header_unwrap));
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.text_spammed));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.pink_1));
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            cardHolder.contentLayout.setVisibility(View.GONE);
            cardHolder.promoLayout.setVisibility(View.VISIBLE);
            cardHolder.closeButton.setVisibility(View.GONE);
            // Reads the description from items at the same position as the feed item, so both must
            // share the same index and position must be within items.
            if (items.get(position).getDescription() != null && items.get(position).getDescription().trim().length() > 0) {
                cardHolder.descriptionText.setText(items.get(position).getDescription());
                cardHolder.descriptionText.setVisibility(View.VISIBLE);
                cardHolder.descriptionDivider.setVisibility(View.VISIBLE);
            } else {
                cardHolder.descriptionText.setVisibility(View.GONE);
                cardHolder.descriptionDivider.setVisibility(View.GONE);
            }
            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, actionHelper, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, "", actionHelper, false, false, false, 4, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindImageGrid(activity, cardHolder, feedItem, position, cardHelper2, cardHelper);
        }
    }

    /**
     * Same flow as bindCardViewHolder. It differs only in passing 10 instead of 4 to
     * bindSocialItem and in binding a single image instead of an image grid, so changes to the
     * shared steps belong in both methods.
     */
    private void bindCompactCardViewHolder(com.velrevan.search.social.SocialFeedViewHolder cardHolder, JSONObject socialJson, int position, FeedItem feedItem) {
        if (feedItem.isSponsored()) {
            cardHolder.contentLayout.setVisibility(View.VISIBLE);
            cardHolder.promoLayout.setVisibility(View.GONE);
            if (feedItem.getRank() == com.velrevan.search.social.SocialUtils.PAGE_TYPE_LIST) {
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getShareInfo().getSharedBy().getName()));
                } else {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getOwner().getName()));
                }
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.dismiss));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_1));
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header_unwrap));
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.text_spammed));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.pink_1));
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            cardHolder.contentLayout.setVisibility(View.GONE);
            cardHolder.promoLayout.setVisibility(View.VISIBLE);
            cardHolder.closeButton.setVisibility(View.GONE);
            if (items.get(position).getDescription() != null && items.get(position).getDescription().trim().length() > 0) {
                cardHolder.descriptionText.setText(items.get(position).getDescription());
                cardHolder.descriptionText.setVisibility(View.VISIBLE);
                cardHolder.descriptionDivider.setVisibility(View.VISIBLE);
            } else {
                cardHolder.descriptionText.setVisibility(View.GONE);
                cardHolder.descriptionDivider.setVisibility(View.GONE);
            }
            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, actionHelper, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, "", actionHelper, false, false, false, 10, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSingleImageCard(activity, cardHolder, feedItem, position, cardHelper2, cardHelper);
        }
    }

}
