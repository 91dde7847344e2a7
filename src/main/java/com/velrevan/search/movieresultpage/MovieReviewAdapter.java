/*
 * Builds a movie detail page's vertical list from ListItem rows whose view type picks one of four
 * sections. Type 0 is a horizontal strip of rating providers, 1 is the user's own star rating, 2
 * is a horizontal strip of critic ratings and 3 is a compact review feed with a see-all link. The
 * constructor and updateItems copy each section's data list out of the rows into fields, and
 * onBindViewHolder hands those lists to nested adapters. Star taps open a rate screen or the login
 * screen. Review tab taps open the full review list. Reaction taps change counts in place and send
 * a like or unlike request.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movies.ListItem;
import com.velrevan.search.movieresultpage.review.CriticRating;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.review.ProviderItem;
import com.velrevan.search.movieresultpage.showtimes.MovieReviewFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ReviewTabListener, ResponseListener {
    /**
     * Rows in display order; each row's view type selects both the holder and which data field it
     * feeds.
     */
    private ArrayList<ListItem> items;
    /**
     * Movie details that supply the user's current rating, the movie name, the doc id and the
     * review count; setMovieDetail replaces this reference.
     */
    public FilterAdapter movieDetail;
    private Activity activity;
    /**
     * Data taken from the view type 2 row and shown by CriticRatingAdapter; it stays null until
     * such a row is found.
     */
    private ArrayList<CriticRating> photoList;
    private List<ProviderItem> providerList;
    /**
     * Data taken from the view type 3 row; the reaction and filter callbacks treat their position
     * arguments as indices into this list.
     */
    private ArrayList<Review> reviewList;
    private ArrayList<ReviewTab> reviewTags;
    /**
     * Created on the first bind of the review section and kept so that filter callbacks can
     * refresh single rows of the feed.
     */
    private ReviewFeedAdapter reviewsAdapter;
    private MovieResultCallback callback;

    private String docId = "";
    /**
     * Last star value chosen on the rating bar, always snapped to a whole number from 1 to 5
     * before use.
     */
    private float selectedRating;
    /**
     * Sent as the review type both to the feed adapter and to the full review screen; nothing in
     * this class changes it.
     */
    private String reviewPage = "1";
    /**
     * Fragment that receives rating results under request code 990 and supplies the user's fid.
     */
    private MovieReviewFragment hostScreen;
    private String userRating = "0";

    public MovieReviewAdapter(Activity activity, ArrayList<ListItem> items, FilterAdapter data, MovieResultCallback getBusinessName, MovieReviewFragment movieReviewFragment) {
        this.activity = activity;
        this.items = items;
        this.movieDetail = data;
        this.callback = getBusinessName;
        this.hostScreen = movieReviewFragment;
        // View types: 0 providers, 1 user rating, 2 critic ratings, 3 reviews
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getViewType() == 3) {
                try {
                    this.reviewList = (ArrayList) this.items.get(i).getData();
                    this.reviewTags = (ArrayList) this.items.get(i).getTabs();
                } catch (Exception ignored) {
                }
            }
            if (items.get(i).getViewType() == 2) {
                try {
                    this.photoList = (ArrayList) this.items.get(i).getData();
                } catch (Exception ignored) {
                }
            }
            if (items.get(i).getViewType() == 0) {
                try {
                    this.providerList = (ArrayList) this.items.get(i).getData();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is returned unchanged, so it must be 0 to 3 for onCreateViewHolder to
        // build a holder for it.
        return this.items.get(position).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_provider_item, parent, false);
            HorizontalListViewHolder viewHolder = new HorizontalListViewHolder(view);
            // A layout manager is only added when the inflated list has none, so a manager
            // declared in the layout is kept.
            if (viewHolder.recycler.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.recycler.setLayoutManager(layoutManager);
            }
            return viewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_rating_item, parent, false);
            return new RatingViewHolder(view);
        } else if (viewType == 2) {
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_photo_list, parent, false);
                NestedListViewHolder viewHolder = new NestedListViewHolder(view);
                if (viewHolder.list.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
                    viewHolder.list.setLayoutManager(layoutManager);
                }
                return viewHolder;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rd_full_feed_layout, parent, false);
            ReviewsFooterViewHolder viewHolder = new ReviewsFooterViewHolder(view);
            if (viewHolder.reviewList.getLayoutManager() == null) {
                // The review feed scrolls vertically, while the provider and critic strips scroll
                // horizontally.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
                viewHolder.reviewList.setLayoutManager(layoutManager);
            }
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HorizontalListViewHolder) {
            final HorizontalListViewHolder viewHolder = (HorizontalListViewHolder) holder;
            // An adapter is made only while the nested list has none, so a rebound holder keeps
            // its first adapter and the list that adapter was given.
            if (this.providerList != null) {
                if (viewHolder.recycler.getAdapter() == null) {
                    MovieProviderAdapter adapter = new MovieProviderAdapter(this.activity, this.providerList, this.callback);
                    viewHolder.recycler.setAdapter(adapter);
                }
            }
        } else if (holder instanceof RatingViewHolder) {
            final RatingViewHolder viewHolder = (RatingViewHolder) holder;
            // The profile check decides what this row shows. The listener below repeats the check
            // at tap time to choose between the rate screen and login.
            if (HomepageUtils.isUserProfileComplete()) {
                viewHolder.userName.setText(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                HomepageUtils.bindProfileImage(this.activity, viewHolder.userImage, null, null);
                try {
                    // A non-blank value such as "4" fills four stars and switches the prompt to
                    // the view-all text. A blank or missing value shows the rate prompt instead. A
                    // value that does not parse as a float ends in the catch with the stars
                    // unchanged.
                    if (movieDetail.getMyRating() != null && movieDetail.getMyRating().getStar() != null && movieDetail.getMyRating().getStar().trim().length() > 0) {
                        userRating = movieDetail.getMyRating().getStar().trim();
                        viewHolder.ratingBar.setStar(Float.parseFloat(userRating));
                        viewHolder.ratingText.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_rating));
                    } else {
                        viewHolder.ratingText.setText(VectorApp.getInstance().getResources().getString(R.string.rate_this_txt));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Guests get no preset stars and no prompt change. Tapping the stars still runs
                // the listener, which sends them to login.
                viewHolder.userName.setText(VectorApp.getInstance().getResources().getString(R.string.guest));
            }

            // The listener is set again on every bind, so it always updates the holder being
            // bound.
            viewHolder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float r) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "rate");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Snaps to the nearest whole star, with halves rounding up. For example 1.2
                    // gives 1, 2.5 gives 3 and 3.7 gives 4, and anything from 4.5 upward gives 5.
                    if (r < 1.5) {
                        selectedRating = 1f;
                    } else if (r < 2.5) {
                        selectedRating = 2f;
                    } else if (r < 3.5) {
                        selectedRating = 3f;
                    } else if (r < 4.5) {
                        selectedRating = 4f;
                    } else {
                        selectedRating = 5f;
                    }
                    viewHolder.ratingBar.setStar(selectedRating);
                    if (HomepageUtils.isUserProfileComplete()) {
                        // The rate screen gets the callback's rating doc id, the movie's doc id as
                        // national_cat_id, the running area and the snapped rating. Its result
                        // goes back to hostScreen under 990.
                        RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                        docId = callback.getRatingDocId();
                        bundle.putString("doc_id", docId);
                        bundle.putString("national_cat_id", movieDetail.getNationalCatId());
                        bundle.putString("business_name", movieDetail.getMovieDetails().getName());
                        bundle.putString("business_area", PrefUtil.getString2(activity, "jd_running_area"));
                        bundle.putString("paid_status", "");
                        bundle.putString("fid", hostScreen.userFid);
                        try {
                            bundle.putFloat("over_all_rating", selectedRating);
                            DebugLog.logInfo("Sam", "rating value " + selectedRating);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rateBusinessFragment.setResultTarget(hostScreen, 990);
                        VectorApp.getInstance().openFragmentScreen(activity, rateBusinessFragment, bundle, "rateBusiness", new JSONObject());
                    } else {
                        // The login screen receives the origin and the snapped rating as JSON in
                        // VERIFICATIONOBJ. It is started from hostScreen with the same code 990,
                        // so the host handles both paths.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "ratings");
                            try {
                                jsonObject.put("over_all_rating", selectedRating);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                        hostScreen.startActivityForResult(intent, 990);
                    }
                }
            });
        } else if (holder instanceof NestedListViewHolder) {
            try {
                NestedListViewHolder viewHolder = (NestedListViewHolder) holder;
                if (this.photoList != null) {
                    if (viewHolder.list.getAdapter() == null) {
                        // An empty critic list leaves the nested list without an adapter and the
                        // container at its layout visibility.
                        if (!this.photoList.isEmpty()) {
                            MovieCriticsAdapter adapter = new MovieCriticsAdapter(this.activity, this.photoList, this.callback);
                            viewHolder.list.setAdapter(adapter);
                            viewHolder.container.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (holder instanceof ReviewsFooterViewHolder) {
            final ReviewsFooterViewHolder viewHolder = (ReviewsFooterViewHolder) holder;
            try {
                // The feed is built only when there is at least one review. A null or empty tab
                // list leaves the feed at type 0.
                if (this.reviewList != null && this.reviewList.size() > 0) {
                    int reviewType = 0;
                    // The feed uses type 1 when the first tab's ap code is "cr" and type 0
                    // otherwise.
                    if (this.reviewTags != null && !this.reviewTags.isEmpty() && this.reviewTags.get(0).getAp().equals("cr")) {
                        reviewType = 1;
                    }

                    if (viewHolder.reviewList.getAdapter() == null) {
                        this.reviewsAdapter = new ReviewFeedAdapter(this.activity, this.reviewList, reviewType, this.reviewTags != null ? this.reviewTags : new ArrayList<ReviewTab>(), this, reviewPage, this.callback.getDocId(), this.callback.getBusinessName(), this.callback.getArea(), "", "", 0L, null, null, false, null);
                        this.reviewsAdapter.setDocId(this.callback.getDocId());
                        viewHolder.reviewList.setAdapter(this.reviewsAdapter);
                        viewHolder.reviewList.setVisibility(View.VISIBLE);
                    } else {
                        // On rebind the existing feed adapter is refreshed rather than replaced,
                        // so reaction and filter changes written into reviewList appear.
                        viewHolder.reviewList.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The see-all link appears from three reviews upward and is hidden below that. This
            // check runs even if the feed setup above failed.
            if (this.reviewList != null && this.reviewList.size() >= 3) {
                viewHolder.seeAllText.setText(VectorApp.getInstance().getResources().getString(R.string.see_all_reviews));
                viewHolder.seeAllButton.setVisibility(View.VISIBLE);
                viewHolder.seeAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DOCID", callback.getDocId());
                        bundle.putString("smode", "re");
                        bundle.putInt("pos", 1);
                        // getFriendReviewCount is a numeric string, for example "128" becoming 128;
                        // a blank, missing or non-numeric value gives 0.
                        long fCount = 0;
                        try {
                            fCount = Long.parseLong(movieDetail.getFriendReviewCount());
                        } catch (NumberFormatException e) {
                            fCount = 0;
                        }
                        bundle.putLong("fcount", fCount);
                        bundle.putString("gdocids", "");
                        bundle.putString("name", callback.getBusinessName());
                        bundle.putString("area", callback.getArea());
                        bundle.putString(AllReviews.REVIEW_TYPE_KEY, reviewPage);

                        if (activity != null) {
                            ReviewListFragment reviewListFragment = new ReviewListFragment();
                            VectorApp.getInstance().openFragmentScreen(activity, reviewListFragment, bundle, "allreview", new JSONObject());
                        }
                    }
                });
            } else {
                viewHolder.seeAllButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only swaps the reference; rows pick up the new details on their next bind.
     */
    public void setMovieDetail(FilterAdapter movieDetail) {
        this.movieDetail = movieDetail;
    }

    /**
     * Runs the same scan as the constructor but sends no change notification, so the caller must
     * refresh the list. Nested adapters already attached keep the lists they were created with.
     */
    public void updateItems(ArrayList<ListItem> listItems) {
        this.items = listItems;
        for (int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i).getViewType() == 3) {
                try {
                    this.reviewList = (ArrayList) this.items.get(i).getData();
                    this.reviewTags = (ArrayList) this.items.get(i).getTabs();
                } catch (Exception ignored) {
                }
            }
            if (listItems.get(i).getViewType() == 2) {
                try {
                    this.photoList = (ArrayList) this.items.get(i).getData();
                } catch (Exception ignored) {
                }
            }
            if (listItems.get(i).getViewType() == 0) {
                try {
                    this.providerList = (ArrayList) this.items.get(i).getData();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onTabClick(int position, String sortMode) {
        Bundle bundle = new Bundle();
        bundle.putString("DOCID", this.movieDetail.getNationalCatId());
        bundle.putString("smode", sortMode);
        bundle.putInt("pos", position);
        long fCount = 0;
        bundle.putLong("fcount", fCount);
        bundle.putString("name", this.movieDetail.getMovieDetails().getName());
        bundle.putString("area", this.callback.getArea());

        ReviewListFragment reviewListFragment = new ReviewListFragment();
        VectorApp.getInstance().openFragmentScreen(this.activity, reviewListFragment, bundle, "allreview", new JSONObject());
    }

    @Override
    public void onFilterChanged(String position, String filterMode) {

    }

    @Override
    public void onFilterApplied(int position, boolean friendsFilter, boolean yourReview, boolean critic, boolean nonCritic, int minRating) {
        // Writes friendsFilter into the review's recommended flag and yourReview into its helpful
        // flag, and ignores the other arguments. It then refreshes the feed row at position + 1.
        if (reviewList != null && reviewList.get(position) != null) {
            reviewList.get(position).setRecommended(friendsFilter);
            reviewList.get(position).setHelpful(yourReview);
            if (reviewsAdapter != null) {
                reviewsAdapter.notifyItemChanged(position+1);
            }
        }
    }

    @Override
    public void onSortChanged(int filterZeroSort, int sort) {

    }

    @Override
    public void onPhotoClick(int position, int emo) {
        // Guests go to login with the review position and reaction in VERIFICATIONOBJ. The login
        // screen starts from the activity under request code 997, not from the host fragment.
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", emo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            this.activity.startActivityForResult(intent, 997);
        } else {
            Review currentReview = reviewList.get(position);
            // A reaction of 0 is treated as reaction 1.
            if (emo == 0) {
                emo = 1;
            }
            LinkedHashMap<String, String> hashMapReq = new LinkedHashMap<>();
            hashMapReq.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
            String isdCode = HomepageUtils.getCountryCodePrefix(activity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "in"));
            hashMapReq.put("isdcode", isdCode);
            hashMapReq.put("revid", String.valueOf(reviewList.get(position).getRevId()));
            hashMapReq.put("revid", String.valueOf(reviewList.get(position).getRevId()));
            hashMapReq.put("docid", movieDetail.getNationalCatId());
            hashMapReq.put("notification", "1");
            // getMe holds the user's current reaction on the review, with 0 meaning none. With me
            // 2 and a tap on 2, the reaction is removed and both the total and the reaction-2
            // count drop by one. With me 2 and a tap on 4, the reaction-2 count drops, the
            // reaction-4 count rises and the total stays the same. With me 0, the total and the
            // tapped count each rise by one.
            if (reviewList.get(position).getMe() != 0) {
                long lastValue = reviewList.get(position).getMe();
                long newValue = emo;
                if (lastValue == newValue) {
                    // Same reaction again removes it
                    hashMapReq.put("unlike", "1");
                    applySocialReaction(currentReview, emo, false);
                    currentReview.setMe(0);
                    currentReview.setLikeCount(currentReview.getLikeCount() - 1);
                } else {
                    // Switch from the previous reaction to the new one
                    hashMapReq.put("emo", String.valueOf(emo));
                    applySocialReaction(currentReview, (int) currentReview.getMe(), false);
                    currentReview.setMe(newValue);
                    currentReview.setLikeCount(currentReview.getLikeCount());
                    applySocialReaction(currentReview, emo, true);
                }
            } else {
                hashMapReq.put("emo", String.valueOf(emo));
                currentReview.setMe(emo);
                currentReview.setLikeCount(currentReview.getLikeCount() + 1);
                applySocialReaction(currentReview, emo, true);
            }
            // Counts change locally and the whole list is redrawn before the request is sent.
            // Because the response handlers below are empty, the local counts stay as they are
            // whatever the server replies.
            notifyDataSetChanged();
            // The request is tagged "likeunlike" with the review position, and this adapter is
            // passed as its listener.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), hashMapReq, this, "likeunlike", position);
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int Item) {

    }

    @Override
    public void onResponseFailure(String errorMessage) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onTagSelected(ReviewTags selected) {

    }

    public static class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler;

        public HorizontalListViewHolder(View view) {
            super(view);
            this.recycler = view.findViewById(R.id.movie_provider_list);
        }
    }

    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        private RatingBar ratingBar;
        private ImageViewRounded userImage;
        private TextView userName;
        private TextView ratingText;

        /**
         * userReview is looked up but not stored.
         */
        public RatingViewHolder(View view) {
            super(view);
            this.userImage = view.findViewById(R.id.movie_user_image);
            this.userName = view.findViewById(R.id.movie_user_name);
            TextView userReview = view.findViewById(R.id.movie_user_review);
            this.ratingText = view.findViewById(R.id.movie_user_rating);
            this.ratingBar = view.findViewById(R.id.user_rating);
        }
    }

    public static class NestedListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView list;
        /**
         * Shown only once a critic adapter has been attached in onBindViewHolder.
         */
        private LinearLayout container;

        public NestedListViewHolder(View view) {
            super(view);
            this.list = view.findViewById(R.id.movie_photo_list);
            this.container = view.findViewById(R.id.movie_crtitc_container);
        }
    }

    public static class ReviewsFooterViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView reviewList;
        public RelativeLayout seeAllButton;
        public TextView seeAllText;

        public ReviewsFooterViewHolder(View view) {
            super(view);
            this.reviewList = view.findViewById(R.id.compact_review);
            this.seeAllButton = view.findViewById(R.id.see_full_view);
            this.seeAllText = view.findViewById(R.id.see_full_feed_text);
        }
    }

    /**
     * Adds or removes one from the count of the reaction that matches emo. A value matching none
     * of REACTION_1 to REACTION_6 changes nothing. The review's getEmoCount object must not be
     * null.
     */
    private void applySocialReaction(Review currentReview, int emo, boolean add) {
        if (emo == SocialReaction.REACTION_1) {
            if (add) {
                currentReview.getEmoCount().setReaction1Count(currentReview.getEmoCount().getReaction1Count() + 1L);
            } else {
                currentReview.getEmoCount().setReaction1Count(currentReview.getEmoCount().getReaction1Count() - 1L);
            }
        } else if (emo == SocialReaction.REACTION_2) {
            if (add) {
                currentReview.getEmoCount().setReaction2Count(currentReview.getEmoCount().getReaction2Count() + 1L);
            } else {
                currentReview.getEmoCount().setReaction2Count(currentReview.getEmoCount().getReaction2Count() - 1L);
            }
        } else if (emo == SocialReaction.REACTION_3) {
            if (add) {
                currentReview.getEmoCount().setReaction3Count(currentReview.getEmoCount().getReaction3Count() + 1L);
            } else {
                currentReview.getEmoCount().setReaction3Count(currentReview.getEmoCount().getReaction3Count() - 1L);
            }
        } else if (emo == SocialReaction.REACTION_4) {
            if (add) {
                currentReview.getEmoCount().setReaction4Count(currentReview.getEmoCount().getReaction4Count() + 1L);
            } else {
                currentReview.getEmoCount().setReaction4Count(currentReview.getEmoCount().getReaction4Count() - 1L);
            }
        } else if (emo == SocialReaction.REACTION_5) {
            if (add) {
                currentReview.getEmoCount().setReaction5Count(currentReview.getEmoCount().getReaction5Count() + 1L);
            } else {
                currentReview.getEmoCount().setReaction5Count(currentReview.getEmoCount().getReaction5Count() - 1L);
            }
        } else if (emo == SocialReaction.REACTION_6) {
            if (add) {
                currentReview.getEmoCount().setReaction6Count(currentReview.getEmoCount().getReaction6Count() + 1L);
            } else {
                currentReview.getEmoCount().setReaction6Count(currentReview.getEmoCount().getReaction6Count() - 1L);
            }
        }
    }
}
