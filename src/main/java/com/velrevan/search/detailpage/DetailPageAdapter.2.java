package com.velrevan.search.detailpage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the business detail page. Binders dereference detailFragment and
 * detailsPojo.getResults() without null checks, so both must be set before any holder is bound.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private LinearLayoutManager linearLayoutManager;
    private boolean isExpanded;
    private int reactionIndex = 0;
    public int maxVisibleItems = 3;

    private int detailType;

    DetailViewHolder detailViewHolder;
    private String currentText = "";
    private DetailsPageFragment detailFragment = null;

    private ArrayList<Sectiontab> sectionTabs;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;

    private int currentPosition;

    /**
     * Keeps the section tab it was created with. bindServices and onServicesMoreClick read the
     * heading from it.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText;
        public JdCustomTextView actionView;
        public RecyclerView itemList;
        public View dividerView;
        public Sectiontab section;

        public ServiceViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            section = sectiontab;
            dividerView = itemView.findViewById(R.id.services_card);
            container = itemView.findViewById(R.id.id_second);
            titleText = itemView.findViewById(R.id.service);
            itemList = itemView.findViewById(R.id.serv_rec);
            actionView = itemView.findViewById(R.id.more_service);
        }
    }

    public class HorizontalListHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public View itemView;

        public HorizontalListHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.alsoListedRecyclerView);
            this.itemView = itemView;
        }
    }

    private class DetailRowViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public JdCustomTextView titleView;
        public JdCustomTextView subtitleView;
        public JdCustomTextView descriptionView;
        public JdCustomTextView countView;
        public JdCustomTextView extraInfo;
        public Sectiontab sectionTab;

        public DetailRowViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            titleView = itemView.findViewById(R.id.right);
            subtitleView = itemView.findViewById(R.id.right_2);
            descriptionView = itemView.findViewById(R.id.right_3);
            countView = itemView.findViewById(R.id.count);
            extraInfo = itemView.findViewById(R.id.timings);
            itemList = itemView.findViewById(R.id.id_rec_one);
            sectionTab = sectiontab;
        }
    }

    private void bindServices(ServiceViewHolder holder) {
        if (detailsPojo.getResults().getServicesBeanList() != null && detailsPojo.getResults().getServicesBeanList().size() > 0) {

            // The localized tab name is preferred. It falls back to getTabname when it is null,
            // empty or only whitespace.
            String headingName = holder.section.getTabnameln();
            if (headingName == null || headingName.isEmpty() || headingName.trim().isEmpty())
                headingName = holder.section.getTabname();

            holder.titleText.setText(headingName);

            GridLayoutManager layoutManager = new GridLayoutManager(detailFragment.getActivity(), 2);
            holder.itemList.setLayoutManager(layoutManager);

            List<ResultsBean.ServicesBean> limitedList;
            // Only the first 12 services go into the two-column grid, and the rest are counted in
            // the label. For example, 17 services show 12 tiles and "+5 more". subList is a view
            // over the first 12 entries of the service list, not a copy.
            if (detailsPojo.getResults().getServicesBeanList().size() > 12) {
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setText("+" + (detailsPojo.getResults().getServicesBeanList().size() - 12) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                limitedList = detailsPojo.getResults().getServicesBeanList().subList(0, 12);
                holder.dividerView.setVisibility(View.VISIBLE);

                holder.actionView.setOnClickListener(view -> onServicesMoreClick(holder, view));
            } else {
                limitedList = detailsPojo.getResults().getServicesBeanList();
                holder.dividerView.setVisibility(View.GONE);
                holder.actionView.setVisibility(View.GONE);
            }

            ServicesAdapter adapter = new ServicesAdapter(limitedList, true);
            holder.itemList.setAdapter(adapter);
        } else {
            // A null or empty service list hides the whole services card.
            holder.container.setVisibility(View.GONE);
        }
    }

    private JsonWrapper bottomSheetHelper;

    private void bindReviews(ReviewsHolder holder, int position) {
        try {
            // The review card is hidden and collapsed to zero height when there are no filters, no
            // reviews, or the closed-down flag is "1".
            if (detailFragment.filterList.size() <= 0 || detailFragment.reviewList == null || detailFragment.reviewList.size() <= 0 || this.detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                holder.reviewContainer.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.reviewContainer.getLayoutParams();
                layoutParams.height = 0;
                holder.reviewContainer.setLayoutParams(layoutParams);
                return;
            } else {
                // Visibility and WRAP_CONTENT height are restored because a recycled holder may
                // have been collapsed by the branch above.
                holder.reviewContainer.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.reviewContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.reviewContainer.setLayoutParams(layoutParams);
            }

            // The existing adapter is reused: it gets a fresh filter when hotel review data exists
            // and is then redrawn. A new AllReviewsAdapter is built only on first bind.
            if (holder.reviewList.getAdapter() != null) {
                if (this.detailsPojo.getmHotelReview() != null && this.detailsPojo.getmHotelReview().a() != null && this.detailsPojo.getmHotelReview().a().size() > 0) {
                    ((AllReviewsAdapter) holder.reviewList.getAdapter()).setFilter(detailFragment.allReviewsUrl, detailFragment.hotelReviewCase, this.detailsPojo.getResults().getComprating(), this.detailsPojo.getResults().getTotJdReviews());
                }
                holder.reviewList.getAdapter().notifyDataSetChanged();
            } else {
                // The hotel review list is passed to the adapter only when it is non-empty,
                // otherwise null is passed. setFilter is applied only in the hotel case. The
                // adapter is kept in reviewCallback.
                if (this.detailsPojo.getmHotelReview() != null && this.detailsPojo.getmHotelReview().a() != null && this.detailsPojo.getmHotelReview().a().size() > 0) {

                    reviewCallback = new AllReviewsAdapter(detailFragment.getActivity(), detailFragment, detailFragment.reviewList, 0, this, detailFragment.filterList, this, "0", detailsPojo.getDocId(), detailsPojo.getResults().getName(), detailsPojo.getResults().getArea(), detailsPojo.getResults().getGdocids(), detailsPojo.getResults().getPaidstatus(), detailFragment.ratingCount, detailsPojo.getmHotelReview().a());
                    reviewCallback.setFilter(detailFragment.allReviewsUrl, detailFragment.hotelReviewCase, this.detailsPojo.getResults().getComprating(), this.detailsPojo.getResults().getTotJdReviews());
                    holder.reviewList.setAdapter(reviewCallback);
                } else {
                    reviewCallback = new AllReviewsAdapter(detailFragment.getActivity(), detailFragment, detailFragment.reviewList, 0, this, detailFragment.filterList, this, "0", detailsPojo.getDocId(), detailsPojo.getResults().getName(), detailsPojo.getResults().getArea(), detailsPojo.getResults().getGdocids(), detailsPojo.getResults().getPaidstatus(), detailFragment.ratingCount, null);
                    holder.reviewList.setAdapter(reviewCallback);
                }
            }

            if (this.detailsPojo != null && this.detailsPojo.getRatingFeedCount() != 0) {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rating_and_review));
            } else {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rating_and_review));
            }

            // reviewList is non-null here because of the early return, so the rating header is
            // hidden exactly when the rating feed count is 0.
            if (detailFragment.reviewList != null && this.detailsPojo.getRatingFeedCount() == 0) {
                holder.ratingContainer.setVisibility(View.GONE);
            } else {
                holder.ratingContainer.setVisibility(View.VISIBLE);

                holder.ratingContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Analytics failures are caught so they never stop the screen from
                        // opening.
                        try {
                            HashMap<String, String> commHm = new HashMap<String, String>();
                            commHm.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                            commHm.put(AnalyticsTracker.KEY_ACTION, "viewallrating");

                            // Hotel listings (isHotel "1") add vertical 71 to the event.
                            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                                commHm.put(AnalyticsTracker.KEY_VERTICAL, "71");
                            }
                            AnalyticsTracker.getInstance().logEvent(commHm);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }

                        Bundle b = new Bundle();
                        b.putString("DOCID", detailFragment.docId);
                        b.putString("smode", detailFragment.searchMode);
                        b.putInt("pos", reactionIndex);
                        b.putLong("fcount", detailFragment.ratingCount);

                        b.putString("gdocids", detailsPojo.getResults().getGdocids());
                        b.putString("name", detailsPojo.getResults().getName());
                        b.putString("area", detailsPojo.getResults().getArea());

                        // This is the same condition bindReviews uses for hotel data, so the full
                        // list opens in the same mode as the inline list.
                        if (detailsPojo.getmHotelReview() != null && detailsPojo.getmHotelReview().a() != null && detailsPojo.getmHotelReview().a().size() > 0) {
                            b.putBoolean("hotelreview", true);
                            b.putString("hotelcase", detailFragment.hotelReviewCase);
                            b.putString("hoteldp", detailFragment.allReviewsUrl);

                            b.putString("jdrating", detailsPojo.getResults().getComprating());
                            b.putString("jdreview", detailsPojo.getResults().getTotJdReviews());
                            b.putString(AllReviews.REVIEW_TYPE_KEY, "3");
                        }

                        // The review screen opens only while the fragment is attached to an
                        // activity. The analytics event above is logged either way.
                        if (detailFragment.getActivity() != null) {
                            AllReviewFragment allReviewFragment = new AllReviewFragment();
                            VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), allReviewFragment, b, "allreview", new JSONObject());
                        }
                    }
                });
            }
        } catch (Exception error) {
        }
    }

    /**
     * jsonArray must be non-null, since it is serialized to a string for the sheet.
     */
    private void openDetailList(String key, JSONArray jsonArray, String title, View itemView) {
        HotelDetailsSheet bs = HotelDetailsSheet.newDetailsInstance(key, jsonArray.toString(), title, detailsPojo, detailFragment);
        bs.setHotelCallback(detailFragment);
        detailFragment.showCommonFragment(bs);
    }

    /**
     * Shows the user's existing rating, if one is known, and starts the rating flow when the stars
     * change.
     */
    private void bindRating(ImageTextViewHolder imageTextViewHolder, Sectiontab sectiontab) {

        String imgurl = sectiontab.getImg();
        BitmapRequestBuilder<String, Bitmap> gif = Glide
                .v(detailFragment.getActivity())
                .z(imgurl)
                .l0();
        gif.W();
        gif.b0(true);
        gif.m(imageTextViewHolder.iconView);
        boolean ratingSubmit = false;
        // The rating from the bottom sheet is applied first. A non-empty friends-rating title then
        // overrides it, so the friends rating wins when both exist.
        if (bottomSheetHelper != null && bottomSheetHelper.getJson() != null) {
            String logTag = " ratingSubmit====222" + bottomSheetHelper.getJson();
            if (bottomSheetHelper.getJson().optBoolean("ratingsubmit")) {
                // If ratingCount is missing, org.json's optDouble returns NaN.
                imageTextViewHolder.ratingBar.setStar((float) bottomSheetHelper.getJson().optDouble("ratingCount"));
                ratingSubmit = true;
            }
        }

        try {
            if (detailFragment.friendsRatings != null) {
                DetailPageData.DetailInfo info = detailFragment.friendsRatings.getInfo();
                if (info != null) {
                    String rating = info.getTitle();
                    if (rating != null && !rating.isEmpty()) {
                        // A title that is not a number makes parseFloat throw. The catch below
                        // then leaves the star value from the sheet in place.
                        imageTextViewHolder.ratingBar.setStar(Float.parseFloat(rating));
                        ratingSubmit = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status text is always visible. It reads "rated" when either source above supplied a
        // rating.
        imageTextViewHolder.statusText.setVisibility(View.VISIBLE);
        if (ratingSubmit) {
            imageTextViewHolder.statusText.setText(VectorApp.getInstance().getResources().getString(R.string.rated_txt));
        } else {
            imageTextViewHolder.statusText.setText(VectorApp.getInstance().getResources().getString(R.string.tap_to_rate_txt));
        }

        imageTextViewHolder.ratingBar.setOnRatingChangeListener(new RatingBar.b() {
            @Override
            public void a(float rating) {

                try {
                    HashMap<String, String> commHm = new HashMap<String, String>();
                    commHm.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                    commHm.put(AnalyticsTracker.KEY_ACTION, "rate");

                    if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                        commHm.put(AnalyticsTracker.KEY_VERTICAL, "71");
                    }
                    AnalyticsTracker.getInstance().logEvent(commHm);
                } catch (Exception err) {
                    err.printStackTrace();
                }

                // The chosen rating is kept in the density field and passed on both to the login
                // path and to the rating screen.
                density = rating;
                // Users without a stored number go through login first. Other users open the
                // rating screen directly.
                if (!HomepageHelper.hasUserNumber()) {
                    detailFragment.openRatingLogin(density);
                } else {
                    RatingFragment fragment = new RatingFragment();
                    Bundle b = new Bundle();
                    b.putString("doc_id", detailFragment.docId);
                    b.putString("business_name", detailsPojo.getResults().getName());
                    b.putString("business_area", detailsPojo.getResults().getArea());
                    b.putFloat("over_all_rating", density);
                    b.putString("paid_status", detailsPojo.getResults().getPaidstatus());
                    // 995 is the request code detailFragment receives if the rating screen reports
                    // back to its target.
                    fragment.setTargetFragment(detailFragment, 995);
                    VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), fragment, b, "rateBusiness", new JSONObject());
                }
            }
        });
    }

    private float density;

    private void onAlsoListedInClick(AlsoListedInBean alsoListedInBean, View view) {
        try {
            // Null or blank city and area become "", so the preferences are written only for a
            // non-blank city, and the area only together with such a city.
            String city = detailsPojo.getResults().getCity() != null && detailsPojo.getResults().getCity().trim().length() > 0 ? detailsPojo.getResults().getCity() : "";
            String area = detailsPojo.getResults().getArea() != null && detailsPojo.getResults().getArea().trim().length() > 0 ? detailsPojo.getResults().getArea() : "";
            if (city != null && !city.isEmpty()) {
                SharedPrefs.putString2(detailFragment.getActivity(), "jd_running_city", city);
                SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                if (area != null && !area.isEmpty()) {
                    SharedPrefs.putString2(detailFragment.getActivity(), "jd_running_area", area);
                }
                // This must run after the preferences are written, because notifyCityChanged reads
                // the city and area back from them.
                notifyCityChanged();
            }
        } catch (Exception err) {
        }

        JSONObject postedJason = new JSONObject();
        try {
            postedJason.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The deep link uses the raw city and area from the results, not the blank-to-empty values
        // above. It runs even when the preference update failed.
        HomepageHelper.handleDeepLink(detailFragment.getActivity(), "spcall", "category_list", alsoListedInBean.getCategory(), alsoListedInBean.getCatid(), alsoListedInBean.getNid(), "", "", detailsPojo.getResults().getCity(), detailsPojo.getResults().getArea(), "-1", "als", postedJason);
    }

    private void onServicesMoreClick(ServiceViewHolder holder, View view) {


        try {
            HashMap<String, String> commHm = new HashMap<String, String>();
            commHm.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            commHm.put(AnalyticsTracker.KEY_ACTION, "services");

            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                commHm.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(commHm);
        } catch (Exception err) {
            err.printStackTrace();
        }


        // The sheet is built from the "services" object of resultsObject. When that object is
        // absent, a toast is shown and no sheet opens.
        if (detailFragment.resultsObject.optJSONObject("services") != null) {

            // This check is on length only, so a whitespace-only localized name counts as present
            // here, unlike in bindServices.
            String headingName = holder.section.getTabnameln() != null && holder.section.getTabnameln().length() > 0 ? holder.section.getTabnameln() : holder.section.getTabname();

            HotelDetailsSheet bs = HotelDetailsSheet.newDetailsInstance("Key_MultiValues", detailFragment.resultsObject.optJSONObject("services").toString(), headingName, detailsPojo, detailFragment);
            bs.setHotelCallback(detailFragment);
            detailFragment.showCommonFragment(bs);

        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_errorfor_alsolisted_in));
        }
    }

    private void openAlsoListedIn(View view) {
        AlsoListedInFragment aif = new AlsoListedInFragment();
        Bundle b = new Bundle();
        b.putString("doc_id", detailsPojo.getDocId());
        b.putString("city", detailsPojo.getResults().getCity());
        b.putString("area", detailsPojo.getResults().getArea());
        VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), aif, b, "showalsolistedin", new JSONObject());
    }

    private void shareBusiness(DetailsPageFragment detailsPageFragment) {
        try {
            // A logging failure does not stop the share.
            AnalyticsTracker.getInstance().logClick("dtlpg", "share");
        } catch (Exception err) {
            try {
                err.printStackTrace();
            } catch (Exception se) {
                return;
            }
        }
        try {

            // Sharing happens only when the share URL is non-null and not blank.
            if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getSharedt_url() != null && detailsPojo.getResults().getSharedt_url().trim().length() > 0) {

                String sharedata = "Alex subject " + detailsPojo.getResults().getSharedt_url();
                String sharedt_subject = detailsPojo.getResults().getSharedt_url().split("\n")[1];

                SocialCardBinder.getInstance().shareWithAppList(detailsPageFragment.getActivity(), detailsPojo.getResults().getSharedt_url(), "", "", "", null, false);
            }

        } catch (Exception err) {
        }
    }

    private void callNumber(String[] contact, View view) {
        // contact must hold at least one entry. Only contact[0] is opened.
        HomepageHelper.openUrl2(detailFragment.getActivity(), contact[0], "");
    }

    /**
     * Holder for the rating row. It keeps its section tab so bindRating can read the image URL.
     */
    public class ImageTextViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public JdCustomTextView statusText;

        public RatingBar ratingBar;
        public View root;
        public Sectiontab tab;

        public ImageTextViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.root = itemView;
            this.tab = sectiontab;
            this.iconView = itemView.findViewById(com.peldelia.R.id.icon);
            this.statusText = itemView.findViewById(R.id.rate_text);
            this.ratingBar = itemView.findViewById(R.id.detail_rating);
        }

    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        public JdCustomTextView labelText;
        public ImageView iconView;
        public Sectiontab section;

        public IconViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.iconView = itemView.findViewById(com.peldelia.R.id.icon);
            this.labelText = itemView.findViewById(R.id.location);
            this.section = sectiontab;
        }

    }

    public class ReviewsHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public final RecyclerView reviewList;
        public LinearLayout reviewContainer;
        public RelativeLayout ratingContainer;

        public ReviewsHolder(View itemView) {
            super(itemView);
            reviewList = itemView.findViewById(R.id.reviews_list);
            titleText = itemView.findViewById(R.id.rate_and_review);
            ratingContainer = itemView.findViewById(R.id.rate_and_reivew_cont);
            reviewContainer = itemView.findViewById(R.id.id_second_reviews);
        }
    }

    com.velrevan.search.allreview.AllReviewsAdapter reviewCallback;

    // Publishes the selected city and area to listeners registered on the home screen's shared channel
    private void notifyCityChanged() {
        try {
            if (HomeActivity.dataHelper != null) {
                // This adapter is registered only for the duration of the post and removed right
                // after.
                HomeActivity.dataHelper.register(this);
                JSONObject cityupdatedJson = new JSONObject();
                cityupdatedJson.put("cityupdated", true);
                // The user-set city and area are preferred. They fall back to the running values,
                // then to "".
                cityupdatedJson.put("city", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_user_city", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_running_city", "")));
                cityupdatedJson.put("area", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_user_area", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityupdatedJson);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception ee) {
        }
    }


}
