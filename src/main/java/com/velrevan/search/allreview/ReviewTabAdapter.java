/*
 * Builds the row of review tab chips for a RecyclerView, highlights the tab at selectedIndex and
 * reacts to taps. A tap first reports tracking to the hosting DetailActivity and posts several
 * events on the default EventBus. It then does one of three things: shows a toast for the empty
 * feed tab, hands the tap to a ReviewTabListener, or opens the review list fragment with a bundle
 * built from the place and hotel data held in fields. The tab list is shared with the caller, and
 * the long constructor may remove an entry from it.
 */
package com.velrevan.search.allreview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueEvent;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.StringHolder;
import com.velrevan.search.detailpage.reviews.ContactAction;
import com.velrevan.search.homepage.AppUtils;
import com.velrevan.search.marketplace.productdetail.RatingHolder;
import com.velrevan.search.newvoice.DebugLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReviewTabAdapter extends RecyclerView.Adapter<ReviewTabAdapter.ReviewTabViewHolder> {

    private int selectedIndex = 0;
    /**
     * This is the same list object the caller passed in, not a copy, so a change on either side is
     * seen by the other, and getItemCount follows it.
     */
    private ArrayList<ReviewTab> reviewTabs = new ArrayList<>();
    private Activity activity;

    /**
     * Place data used only to build the review list bundle. docId must be non-blank for a tap to
     * open that screen, and only the long constructor sets it, so with the Context constructor a
     * tap without a listener opens nothing.
     */
    private String docId = "", placeName = "", area = "", gdocIds;
    /**
     * Number of feed entries; when it is 0, the "fr" tab shows a toast instead of acting.
     */
    private long feedCount = 0;
    //hotel related
    private ArrayList<ContactAction> hotelReviews = null;
    /**
     * Defaults sent in the bundle when hotel reviews exist and setHotelInfo has not been called.
     */
    private String hotelDp = "All Reviews", hotelCase = "detail",
            jdRating = "", jdReview = "";
    private String sourceType, sourceTag = "";
    // When set, tab clicks go to this listener instead of opening the review list screen
    private ReviewTabListener listener;

    /**
     * The context is cast to Activity, so it must be one. This constructor leaves docId,
     * placeName, area and gdocIds at their defaults and keeps the list unchanged.
     */
    public ReviewTabAdapter(Context context, ArrayList<ReviewTab> list,
                            int position,
                            ArrayList<ContactAction> hotelContact, String sourceType, String st, ReviewTabListener listener) {
        DebugLog.logInfo("Jordan", "##addHeaderList size:" + list + " ");
        this.activity = (Activity) context;
        this.reviewTabs = list;
        this.selectedIndex = position;
        this.hotelReviews = hotelContact;
        this.sourceType = sourceType;
        this.sourceTag = st;
        this.listener = listener;
    }

    /**
     * Unlike the long constructor, setting 0 here does not remove the "fr" tab; taps on it show
     * the toast instead.
     */
    public void setFeedCount(long count) {
        this.feedCount = count;
    }


    public void setHotelInfo(String hotelDp, String hotelCase, String jdRating, String jdReview) {
        this.hotelDp = hotelDp;
        this.hotelCase = hotelCase;
        this.jdRating = jdRating;
        this.jdReview = jdReview;
    }

    /**
     * Only stores the index. Rows already on screen keep their old styling until the caller
     * triggers a rebind, for example with notifyDataSetChanged.
     */
    public void setSelectedIndex(int position) {
        this.selectedIndex = position;


    }


    @NonNull
    @Override
    public ReviewTabAdapter.ReviewTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.review_tabs_sub_item, parent, false);

        ReviewTabViewHolder holder = new ReviewTabViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ReviewTabViewHolder holder, final int position) {
        holder.tabText.setText(reviewTabs.get(position).getDp());

        // Both branches apply the same styling through the application context, so the look does
        // not depend on whether the activity is finishing.
        if(activity != null && !activity.isFinishing()) {
            // The selected tab gets a filled rounded background with white text; the others get
            // the tag background with grey text.
            if (selectedIndex == position) {
                AppUtils.applyBackground(VectorApp.getInstance(), holder.tabText, R.drawable.bg_rounded_fill);
                holder.tabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_new));
            } else {
                AppUtils.applyBackground(VectorApp.getInstance(), holder.tabText, R.drawable.tag_item_bg);
                holder.tabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_new4));
            }
        }
        else {
            if (selectedIndex == position) {
                AppUtils.applyBackground(VectorApp.getInstance(), holder.tabText, R.drawable.bg_rounded_fill);
                holder.tabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_new));
            } else {
                AppUtils.applyBackground(VectorApp.getInstance(), holder.tabText, R.drawable.tag_item_bg);
                holder.tabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_new4));
            }
        }

        holder.tabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking and each event post sit in separate try blocks that swallow exceptions,
                // so a failure in one still lets the rest and the navigation run.
                try {
                    if (activity instanceof DetailActivity) {
                        ((DetailActivity) activity).trackTabClick("reviewtab_" + reviewTabs.get(position).getDp());
                    }
                } catch (Exception e) {
                }
                try {
                    EventBus.getDefault().post(new StringHolder(reviewTabs.get(position).getAp()));
                } catch (Exception r) {
                }


                try {
                    EventBus.getDefault().post(new NamedValue("reviewtab_" + reviewTabs.get(position).getAp()));
                } catch (Exception e) {
                }
                // Every tap posts the "b2bcatalogue" event. Event labels are "reviewtab_" plus the
                // tab mode from getAp, e.g. mode "fr" gives "reviewtab_fr", while the
                // DetailActivity tracking above uses the tab text from getDp.
                try {
                    EventBus.getDefault().post(new CatalogueEvent("b2bcatalogue", "reviewtab_" + reviewTabs.get(position).getAp()));
                    if (sourceType.equals("2")){
                        EventBus.getDefault().post(new PageEvent("sfdtlpg", "reviewtab_" + reviewTabs.get(position).getAp()));
                    }

                } catch (Exception e) {
                }

                // The match is case-insensitive, so "FR" also triggers the toast, and nothing else
                // happens for that tap.
                if (feedCount == 0 && reviewTabs.get(position).getAp().equalsIgnoreCase("fr")) {
                    AppUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_self_feed));

                } else {
                    // Returning here skips building the bundle and opening the fragment.
                    if (listener != null) {
                        listener.onTabClick(position, reviewTabs.get(position).getAp());
                        return;
                    }

                    // Without a listener, open the review list screen for the chosen tab
                    if (docId != null && docId.trim().length() > 0) {
                        Bundle bundle = new Bundle();

                        bundle.putString("DOCID", docId);

                        bundle.putString("smode", reviewTabs.get(position).getAp());
                        bundle.putInt("pos", position);
                        try {
                            bundle.putString(RatingHolder.Companion.getKey(), sourceTag);
                        } catch (Exception e) {
                        }
                        try {
                            bundle.putLong("fcount", feedCount);
                        } catch (Exception e) {
                        }
                        bundle.putString("gdocids", gdocIds);
                        bundle.putString("name", placeName);
                        bundle.putString("area", area);

                        // Any hotel contact entries switch the review type to "3" and add the
                        // hotel fields. With a null or empty list, the caller's sourceType is
                        // passed on as the type.
                        if (hotelReviews != null && hotelReviews.size() > 0) {
                            bundle.putBoolean("hotelreview", true);
                            bundle.putString("hotelcase", hotelCase);
                            bundle.putString("hoteldp", hotelDp);
                            bundle.putString("jdrating", jdRating);
                            bundle.putString("jdreview", jdReview);
                            bundle.putString(AllReviews.REVIEW_TYPE_KEY, "3");
                        } else {
                            bundle.putString(AllReviews.REVIEW_TYPE_KEY, sourceType);
                        }
                        if (activity != null) {
                            ReviewListFragment reviewFragment = new ReviewListFragment();
                            VectorApp.getInstance().openFragmentScreen(activity, reviewFragment, bundle, "allreview", new JSONObject());
                        }
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return reviewTabs.size();
    }


    /**
     * Inner class holding the single TextView of review_tabs_sub_item, looked up once per holder.
     */
    public class ReviewTabViewHolder extends RecyclerView.ViewHolder {

        public TextView tabText;

        public ReviewTabViewHolder(View itemView) {
            super(itemView);

            tabText = (TextView) itemView.findViewById(R.id.tabText);

        }
    }

    /**
     * Takes the Activity directly and fills the place fields, so taps without a listener can open
     * the review list.
     */
    public ReviewTabAdapter(Activity activity, ArrayList<ReviewTab> list,
                            int position, String docId, String placeName, String area,
                            String gdocIds, long feedCount, ArrayList<ContactAction> hotelContact, String sourceType, String st, ReviewTabListener listener) {
        this.activity = activity;
        this.reviewTabs = list;
        this.selectedIndex = position;
        this.hotelReviews = hotelContact;
        this.docId = docId;
        this.placeName = placeName;
        this.area = area;
        this.gdocIds = gdocIds;
        this.feedCount = feedCount;
        this.sourceType = sourceType;
        this.sourceTag = st;
        this.listener = listener;

        // Without a feed there is nothing to show under the "fr" tab, so drop it
        if (feedCount == 0) {
            // Mutates the caller's list and removes only the first "fr" entry, matched
            // case-insensitively. The break also avoids skipping an element after the removal
            // shifts the indexes. Example: tabs [all, fr, photos] with feedCount 0 become [all,
            // photos].
            for (int i = 0 ; i < list.size();i++){
                if (list.get(i).getAp().equalsIgnoreCase("fr")){
                    list.remove(i);
                    break;
                }
            }
        }

    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;

    }
}
