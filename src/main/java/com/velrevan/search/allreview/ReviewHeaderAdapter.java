/*
 * Turns a list of ReviewHeaderItem entries into header chips, each labelled with the item's
 * getDpUrl value. Binding styles each chip in one of three ways. It is selected when its position
 * equals selectedPosition, and disabled when friendsCount is zero and its getAppUrl is "fr".
 * Otherwise it is active, and an analytics event is logged. A click shows a toast on a disabled
 * chip, hands the position to an attached AllReviewFragment, or, failing that, opens a new
 * AllReviewFragment with a Bundle built from the stored document fields. The setters only change
 * fields, so new values show on screen only after the chips are bound again.
 */
package com.velrevan.search.allreview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.reviews.ReviewTag;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReviewHeaderAdapter extends RecyclerView.Adapter<ReviewHeaderAdapter.HeaderViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so changes to that list need a notify call
     * before they show.
     */
    private ArrayList<ReviewHeaderItem> headerItems = new ArrayList<>();
    private Activity activity;
    /**
     * Index of the highlighted chip; it defaults to 0 and is compared with each bound position.
     */
    private int selectedPosition = 0;
    /**
     * When this is non-null, clicks on active chips go to this fragment and no new fragment is
     * opened.
     */
    private AllReviewFragment clickListener;
    /**
     * A non-empty list switches the click bundle to hotel mode, with review type "3".
     */
    private ArrayList<ReviewTag> hotelReviews = null;
    /**
     * docId must be non-blank for a click to open a new fragment. The Context constructor leaves
     * it empty, so without a click listener its chips open nothing.
     */
    private String docId = "", name = "",
            area = "", gdocIds,reviewType;

    /**
     * A value of zero disables the "fr" chip, both in its styling and on click.
     */
    private long friendsCount = 0;
    /**
     * Defaults sent in the hotel-mode bundle unless setHotelDetails replaces them.
     */
    private String hotelDp = "All Reviews";
    private String hotelCase = "detail";
    private String jdRating = "";
    private String jdReview = "";

    /**
     * Holds the row container, which takes the clicks, and the text view, which shows the label
     * and carries the state styling.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            textView = (TextView) itemView.findViewById(R.id.tvName);

        }

    }

    /**
     * Casts the context to Activity, so a context that is not an Activity throws
     * ClassCastException. docId, name and area stay empty, and friendsCount stays 0 unless
     * setFriendsCount is called.
     */
    public ReviewHeaderAdapter(Context context, ArrayList<ReviewHeaderItem> headerItems, int selectedPosition, ArrayList<ReviewTag> hotelReviews, String reviewType) {
        SpeechLogger.logMessage("Jonas", "##addHeaderList size:" + headerItems + " ");
        this.activity = (Activity)context;
        this.headerItems     = headerItems;
        this.selectedPosition   = selectedPosition;
        this.hotelReviews = hotelReviews;
        this.reviewType = reviewType;
    }

    /**
     * Only stores the index; the old and new chips must be rebound for the highlight to move.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    /**
     * Returning the position gives each position its own view type, so RecyclerView reuses a
     * holder only for the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Stores the document fields needed to open a new AllReviewFragment on click; gdocIds and
     * friendsCount also go into that bundle.
     */
    public ReviewHeaderAdapter(Activity mActivity, ArrayList<ReviewHeaderItem> headerItems,
                               int selectedPosition,String docId, String name, String area,String gdocIds,
                               long friendsCount, ArrayList<ReviewTag> hotelReviews, String reviewType) {
        this.activity = mActivity;
        this.headerItems     = headerItems;
        this.selectedPosition   = selectedPosition;
        this.hotelReviews = hotelReviews;

        this.docId = docId;
        this.name = name;
        this.area = area;
        this.gdocIds = gdocIds;
        this.friendsCount = friendsCount;
        this.reviewType = reviewType;
    }

    @Override
    public int getItemCount() {
        return headerItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder,
                                 final int position) {

        holder.textView.setText(headerItems.get(position).getDpUrl());

        // Both branches apply the same three-way styling: selected, disabled "fr", or active.
        if(activity != null && !activity.isFinishing()){
            // Selection is checked first, so a selected "fr" chip is styled as selected even when
            // friendsCount is 0.
            if(selectedPosition == position){
                holder.textView.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.bg_selectedheader));
                holder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_null));
            }else{
                // equalsIgnoreCase is reached only when friendsCount is 0, and then a null appUrl
                // throws NullPointerException; "FR" also matches.
                if(friendsCount==0 && headerItems.get(position).getAppUrl().equalsIgnoreCase("fr")){
                    holder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grayColor));
                    holder.textView.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.light_gray_background_allreview));
                }else{

                    // The event fires on every bind of an active chip, including rebinds while
                    // scrolling. A tracking failure is printed and the styling goes on.
                    try{
                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "Friends_Rating");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    holder.textView.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.transparent_background_with_blue_border_allreview));
                    holder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_coffetxt));
                }
            }
        }else{
            if(selectedPosition == position){
                holder.textView.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.bg_selectedheader));
                holder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_null));
            }else{
                if(friendsCount==0 && headerItems.get(position).getAppUrl().equalsIgnoreCase("fr")){
                    holder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grayColor));
                    holder.textView.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.light_gray_background_allreview));
                }else{
                    try{
                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "Friends_Rating");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    holder.textView.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.transparent_background_with_blue_border_allreview));
                    holder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_coffetxt));
                }
            }
        }


            // The listener keeps the position it was bound with, so it depends on a rebind after
            // items move. Checks run in order: disabled chip, then attached listener, then
            // non-blank docId. If none match, the click does nothing.
            holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the "fr" header is inactive while the friends count is zero
                if(friendsCount==0 && headerItems.get(position).getAppUrl().equalsIgnoreCase("fr")){
                    HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.text_toast_review));
                }else if(clickListener!=null){
                    clickListener.onHeaderClick(position);
                }else if(docId!=null && docId.trim().length()>0){
                    // smode carries the chip's appUrl and pos the clicked index, alongside the
                    // document fields stored by the constructor.
                    Bundle args = new Bundle();
                    args.putString("DOCID", docId);
                    args.putString("smode", headerItems.get(position).getAppUrl());
                    args.putInt("pos", position);
                    try{
                        args.putLong("fcount",friendsCount);
                    }catch (Exception e){}
                    args.putString("gdocids", gdocIds);

                    args.putString("name",name);
                    args.putString("area",area);
                    // A non-empty hotelReviews forces review type "3" and adds the hotel fields.
                    // Otherwise the constructor's reviewType is passed on, and it may be null.
                    if (hotelReviews != null && hotelReviews.size()>0){
                        args.putBoolean("hotelreview", true);
                        args.putString("hotelcase", hotelCase);
                        args.putString("hoteldp", hotelDp);
                        args.putString("jdrating", jdRating);
                        args.putString("jdreview", jdReview);
                        args.putString(AllReviews.REVIEW_TYPE_KEY, "3");
                    }else{
                        args.putString(AllReviews.REVIEW_TYPE_KEY, reviewType);
                    }



                    // With no activity the bundle is built but no screen opens.
                    if(activity!=null){
                        AllReviewFragment allReviewFragment = new AllReviewFragment();
                        VectorApp.getInstance().openFragmentActivity(activity,allReviewFragment,args, "allreview",new JSONObject());
                    }

                }
            }
        });

    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself;
        // viewType is not used.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_item_allreview, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * After this call, clicks on active chips go to the given fragment instead of opening a new
     * one.
     */
    public void setClickListener(AllReviewFragment listener) {
        clickListener = listener;

    }

    /**
     * These values are read only when a click builds a hotel-mode bundle; javText becomes the
     * jdreview entry.
     */
    public void setHotelDetails(String hotelDp, String hotelCase, String jdRating, String javText){
        this.hotelDp = hotelDp;
        this.hotelCase = hotelCase;
        this.jdRating = jdRating;
        jdReview = javText;
    }

    /**
     * Affects both the disabled styling and the click check; chips already bound keep their look
     * until they are rebound.
     */
    public void setFriendsCount(long friendsCount){
        this.friendsCount = friendsCount;
    }
}
