/*
 * Builds a movie's ratings tab as one list of typed blocks for MovieResultAdapter2: a rate-this
 * prompt (type 1), the show times (type 0), critic ratings (type 2) and user reviews (type 3).
 * bindData adds the first two blocks from the movie data, creates the adapter and starts two
 * requests, one for reviews and one for critic ratings. Both requests answer through
 * onResponseSuccess. The replies can arrive in either order, so the critic block is inserted at an
 * index worked out from which header blocks exist, while the review block is appended.
 * onActivityResult handles results with request code 990: it updates the featured rating when a
 * new rating comes back, or opens the rating form after a login verification.
 */
package com.velrevan.search.movieresultpage.tabs;

import com.google.gson.Gson;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewHeaderItem;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.allreview.ReviewPhotoModel;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.movieresultpage.MovieInfoProvider;
import com.velrevan.search.movieresultpage.MovieResultAdapter2;
import com.velrevan.search.movieresultpage.MovieResultFragment;
import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.movieresultpage.model.MovieReview;
import com.velrevan.search.movieresultpage.model.SiteReview;
import com.velrevan.search.movies.MovieReviewModel;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsImage extends Fragment implements ResponseCallback {
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MovieRatings movieData;
    private MovieInfoProvider dataSource;
    /**
     * country falls back to "in" when no running country is stored; cityName comes from the CITY
     * argument.
     */
    private String movieName = "", country = "", cityName;
    private JSONObject reviewsJson, criticsJson;
    /**
     * These are fields rather than locals, so a null reply leaves the previous reply's values in
     * place.
     */
    private JSONArray filterArray, reviewsArray, criticsArray;
    /**
     * Each reviews reply appends to these lists, and nothing in this class clears them.
     */
    private ArrayList<ReviewModel> reviewItems = new ArrayList<>();
    private ArrayList<SiteReview> criticItems = new ArrayList<>();
    private ArrayList<ReviewHeaderItem> reviewers = new ArrayList<>();
    public ArrayList<MovieReviewModel> itemList = new ArrayList<>();
    MovieResultAdapter2 adapter;
    /**
     * Record which header blocks sit at the front of itemList, which decides where the critic
     * block is inserted.
     */
    private boolean hasReviewHeader = false, hasCriticsHeader = false;

    /**
     * Does nothing until movieData is set. When the movie has no details, the name keeps its
     * previous value, which starts out empty.
     */
    private void loadCriticRatings() {
        if (movieData != null) {
            if (movieData.getMovieDetails() != null) {
                movieName = movieData.getMovieDetails().getName();
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("case", "critic-ratings");
            map.put("mn", Uri.encode(movieName));
            map.put("nid", getArguments().getString("N_CATID"));
            map.put("catid", getArguments().getString("N_CATID"));
            // Outside the "in" country, a stored running state is appended to the city, so Austin
            // with state TX is sent as "Austin,TX". Inside that country, or when the state is
            // blank, the city is sent alone.
            if (!country.equalsIgnoreCase("in")) {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                    map.put("city", cityName + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
                } else {
                    map.put("city", cityName);
                }
            } else {
                map.put("city", cityName);
            }
            // The stored user number goes with the request as the mobile parameter.
            map.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            // The CRITICS tag sends the reply to the critic branch of onResponseSuccess, which
            // handles every tag except reviews_rating_section.
            ResultPageApi.getInstance().fetchWithCallbackV2(HomepageHelper.createDefaultSearchApi(country), map, this, "CRITICS", 0);
        }
    }

    /**
     * Must run after onCreateView for the adapter to be attached, since recyclerView is set only
     * there; before that, the blocks are built but no adapter is created.
     */
    public void bindData(MovieRatings info, MovieResultFragment dataSource) {
        this.dataSource = dataSource;
        movieData = info;
        try {
            MovieReviewModel movieModel = new MovieReviewModel();
            // Only the exact value "1" adds the rate-this block, and it is placed at index 0,
            // ahead of anything already in the list.
            if (movieData.getRateThis() != null && movieData.getRateThis().trim().length() > 0 && movieData.getRateThis().equals("1")) {
                movieModel.setType(1);
                itemList.add(0, movieModel);
                hasCriticsHeader = true;
            }

            // The show-times block is appended, so when a rate-this block exists it sits at index
            // 1.
            if (movieData.getShowtimes() != null) {
                MovieReviewModel reviewModel = new MovieReviewModel();
                reviewModel.setType(0);
                reviewModel.setObject(movieData.getShowtimes());
                itemList.add(reviewModel);
                hasReviewHeader = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter = new MovieResultAdapter2(getActivity(), itemList, movieData, this.dataSource, this));
            recyclerView.setVisibility(View.VISIBLE);
        }


        // Reviews and critic ratings are requested together, and both replies reach
        // onResponseSuccess in whatever order they return.
        AnalyticsTracker.getInstance().loadReviews(getArguments().getString("N_CATID"), "re", "", "MOVIE", getActivity(), this);
        loadCriticRatings();
    }

    /**
     * Swaps the movie data held by the adapter and redraws every row without rebuilding the block
     * list.
     */
    public void refreshAdapter(MovieRatings data) {
        movieData = data;
        if (adapter != null) {
            adapter.setDocDetails(movieData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-numeric or null text counts as zero, because Integer.parseInt throws
     * NumberFormatException for both; for example, "12" gives 12 and "12a" gives 0.
     */
    private static int parseCount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 990 is the request code given to the rating form opened below. Result 8 carries an
        // updated rating and result 7 a login verification.
        if (requestCode == 990) {
            if (resultCode == 8) {
                String rating = "";
                if (data != null) {
                    try {
                        // The extra must hold a JSON object; a malformed one is caught and leaves
                        // the list unchanged.
                        JSONObject json = new JSONObject(data.getStringExtra("updated_rating"));
                        rating = json.optString("review_rate");
                        float oldRating = 0.0f;
                        if (rating != null && rating.trim().length() > 0) {
                            oldRating = Float.parseFloat(rating);
                        }

                        MovieReview info = new MovieReview();
                        info.setStar(rating);

                        // The featured review is replaced by one that holds only the star value,
                        // and the adapter redraw shows it.
                        movieData.setFeaturedReview(info);
                        /**
                         * Perform local refresh
                         */
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == 7) {
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        String calledFrom = json.optString("calledFrom", "");
                        // Only verifications started from the ratings flow open the rating form;
                        // other callers are ignored.
                        if (calledFrom.equals("ratings")) {
                            /**
                             *  Go to next page after success verification
                             */

                            Bundle bundle = new Bundle();
                            RatingFragment ratingFragment = new RatingFragment();
                            bundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            // doc_id and national_cat_id both carry the movie's national category
                            // id.
                            bundle.putString("doc_id", movieData.getNationalCatId());
                            bundle.putString("national_cat_id", movieData.getNationalCatId());
                            bundle.putString("business_name", movieData.getMovieDetails() != null ? movieData.getMovieDetails().getName() : "");

                            bundle.putString("business_area", SharedPrefs.getString2(getContext(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            String rateString;
                            // over_all_rating defaults to "0"; text that cannot be parsed is left
                            // out of the bundle.
                            rateString = json.optString("over_all_rating", "0");
                            try {
                                bundle.putFloat("over_all_rating", Float.parseFloat(rateString));
                            } catch (Exception e) {
                            }
                            // Making this fragment the target with code 990 brings the form's
                            // result back into this method.
                            ratingFragment.setTargetForResult(this, 990);
                            VectorApp.getInstance().openFragmentActivity(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        cityName = getArguments().getString("CITY");
        rootView = inflater.inflate(R.layout.fragment_ratings, container, false);
        recyclerView = rootView.findViewById(R.id.ratings_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        movieData = getArguments().getParcelable("moviedata");
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    /**
     * Failures are ignored, and the list keeps whatever blocks it already has.
     */
    @Override
    public void onResponseFailure(String failureMessage) {
    }

    @Override
    public void onResponseSuccess(JSONObject response, String from, int pos) {
        // Any tag other than reviews_rating_section, including CRITICS, is treated as a
        // critic-ratings reply.
        if (from.equals("reviews_rating_section")) {
            Gson mapper = new Gson();
            if (response != null) {
                reviewsJson = response.optJSONObject("data");
                filterArray = response.optJSONArray("filter");
                reviewsArray = reviewsJson != null ? reviewsJson.optJSONArray("rating") : null;
                SpeechLogger.logError("review json data " + reviewsArray);
            }
            MovieReviewModel reviewModel = new MovieReviewModel();
            // No review block is added unless the reply has at least one rating entry, even if
            // filters arrived.
            if (reviewsArray != null && reviewsArray.length() > 0) {
                if (filterArray != null) {
                    for (int i = 0; i < filterArray.length(); i++) {
                        JSONObject json = filterArray.optJSONObject(i);
                        ReviewHeaderItem headerItem = mapper.fromJson(json.toString(),
                                ReviewHeaderItem.class);
                        // Filter headers are kept by their appUrl. fr is kept only when the
                        // movie's friend review count parses to a non-zero number, and its dpUrl
                        // gains that count, so "Friends" becomes "Friends (12)". cr is kept only
                        // once movieData reports it is loaded, and any other header is kept as is.
                        if (headerItem.getAppUrl().equals("fr")) {
                            if (movieData.getTotalFriendReviews() != null && parseCount(movieData.getTotalFriendReviews()) != 0) {
                                headerItem.setDpUrl(headerItem.getDpUrl() + " (" + movieData.getTotalFriendReviews() + ")");
                                reviewers.add(headerItem);
                            }
                        } else if (headerItem.getAppUrl().equals("cr")) {
                            if (movieData.isLoaded()) {
                                reviewers.add(headerItem);
                            }
                        } else {
                            reviewers.add(headerItem);
                        }
                    }
                    // The same header list is stored both on the block and on the movie data.
                    reviewModel.setHeaderObject(reviewers);
                    movieData.setTopRatings(reviewers);
                }

                if (reviewsArray != null) {
                    for (int i = 0; i < reviewsArray.length(); i++) {
                        JSONObject json = reviewsArray.optJSONObject(i);
                        if (json != null) {
                            double rating = -1.0;
                            try {
                                // optDouble defaults to 0, so entries with no numeric rating, or
                                // with a rating of 0 or less, are skipped.
                                rating = json.optDouble("rating", 0f);
                            } catch (Exception e) {
                            }
                            if (rating > 0) {
                                try {
                                    ReviewModel reviewItem = new ReviewModel();
                                    reviewItem.setAge(json.optLong("age", 0));
                                    // A missing name reads as Guest, passes the check and is then
                                    // stored as User; a blank name is also stored as User.
                                    if (json.optString("name", "Guest").trim().length() > 0) {
                                        reviewItem.setName(json.optString("name", "User"));
                                    } else {
                                        reviewItem.setName("User");
                                    }
                                    reviewItem.setMobile(json.optString("mobile"));
                                    try {
                                        if (reviewItem.getMobile2() != null && reviewItem.getMobile2().trim().length() > 0) {
                                            // A non-blank number is looked up in the phone book.
                                            // If the lookup throws, the name is reset by the same
                                            // rule as above.
                                            String nameFromPhoneBook = HomepageHelper.resolveContactName(reviewItem.getMobile2(), reviewItem.getName3());
                                            reviewItem.setName(nameFromPhoneBook);
                                        }
                                    } catch (Exception e) {
                                        if (json.optString("name", "Guest").trim().length() > 0) {
                                            reviewItem.setName(json.optString("name", "User"));
                                        } else {
                                            reviewItem.setName("User");
                                        }
                                    }
                                    try {
                                        // The uid is the part after the last dash, so "91-98765"
                                        // gives "98765"; a number with no dash is used whole.
                                        if (reviewItem.getMobile2() != null && reviewItem.getMobile2().trim().length() > 0 && reviewItem.getMobile2().contains("-")) {
                                            String[] parts = reviewItem.getMobile2().split("-");
                                            if (parts != null && parts.length > 0)
                                                reviewItem.setMobileUid(parts[parts.length - 1]);
                                        } else {
                                            reviewItem.setMobileUid(reviewItem.getMobile2());
                                        }
                                    } catch (Exception e) {
                                        reviewItem.setMobileUid(reviewItem.getMobile2());
                                    }


                                    reviewItem.setProfileImage(json.optString("dp"));
                                    reviewItem.setDocId(json.optString("docid"));
                                    reviewItem.setCompanyName(json.optString("compname"));
                                    // Float.parseFloat throws for a non-numeric rating, and the
                                    // outer catch then drops this review.
                                    reviewItem.setRating(Float.parseFloat(json.optString("rating", "0")));
                                    reviewItem.setLikeCount(json.optLong("like_count", 0));
                                    reviewItem.setCommentCount(json.optLong("comment_count", 0));
                                    reviewItem.setShareCount(json.optLong("share_count", 0));
                                    reviewItem.setReview(json.optString("rev", ""));
                                    reviewItem.setReviewId(json.optLong("revid"));
                                    reviewItem.setShareUrl(json.optString("share_url"));
                                    reviewItem.setAge(json.optLong("age", 0));
                                    reviewItem.setMeCount(json.optLong("me", 0));
                                    reviewItem.setSource(json.optString("source", ""));
                                    reviewItem.setRedirectionUrl(json.optString("redirection_url", ""));
                                    reviewItem.setImageUrl(json.optString("img", ""));
                                    reviewItem.setRatingIn(json.optString("ratingin", ""));
                                    reviewItem.setBgColour(json.optString("bgcolour", ""));
                                    reviewItem.setFontColour(json.optString("fontcolour", ""));
                                    reviewItem.setReviewCount(json.optLong("review_count", 0));
                                    reviewItem.setRatingsCount(json.optLong("ratings_count", 0));
                                    reviewItem.setFollowCount(json.optLong("follow_count", 0));

                                    try {
                                        // Photos are read only when photos is a non-empty JSON
                                        // array. An entry that is not an object leaves obj null,
                                        // and the resulting exception reaches the outer catch,
                                        // which drops the whole review.
                                        if (json.has("photos") && json.get("photos") instanceof JSONArray && json.optJSONArray("photos") != null && json.optJSONArray("photos").length() > 0) {
                                            JSONArray images = json.optJSONArray("photos");
                                            ArrayList<ReviewPhotoModel> photos = new ArrayList<>();
                                            for (int loc = 0; loc < images.length(); loc++) {
                                                ReviewPhotoModel photo = new ReviewPhotoModel();
                                                JSONObject obj = images.optJSONObject(loc);
                                                photo.setCaption(obj.optString("caption", ""));
                                                photo.setImageUrl(obj.optString("img_url", ""));
                                                photo.setThumbnail(obj.optString("thumbnail", ""));
                                                photos.add(photo);
                                            }
                                            reviewItem.setPhotoList(photos);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    JSONObject emoCount = json.optJSONObject("emo_count");
                                    // A missing emo_count gives an empty ResultCounts instead of
                                    // null.
                                    reviewItem.setEmoCount(emoCount != null ? mapper.fromJson(emoCount.toString(), ResultCounts.class) : new ResultCounts());
                                    reviewItem.setSelected(false);
                                    reviewItem.setEnabled2(false);
                                    reviewItems.add(reviewItem);

                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // The review block is appended to the end of itemList, and the same review
                    // list is stored on the movie data.
                    reviewModel.setObject(reviewItems);
                    reviewModel.setType(3);
                    itemList.add(reviewModel);
                    movieData.setReviewItems(reviewItems);

                    // The adapter is refreshed only if bindData has attached it; otherwise the
                    // blocks wait in itemList, which the adapter was given when it was built.
                    if (recyclerView.getAdapter() != null && adapter != null) {
                        adapter.setItems(itemList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            SpeechLogger.logError("Critics data " + response);
            Gson mapper = new Gson();
            if (response != null) {
                criticsJson = response.optJSONObject("criticRatings");
            }
            if (criticsJson != null) {
                criticsArray = criticsJson.optJSONArray("data");
                SpeechLogger.logError("Critics data " + criticsArray);
            }
            // Each critic entry is mapped onto a SiteReview by Gson, and the whole list goes into
            // one type 2 block.
            if (criticsArray != null && criticsArray.length() > 0) {
                for (int i = 0; i < criticsArray.length(); i++) {
                    JSONObject json = criticsArray.optJSONObject(i);
                    SiteReview item = mapper.fromJson(json.toString(),
                            SiteReview.class);
                    SpeechLogger.logError("Critics data " + json);
                    criticItems.add(item);
                }

                MovieReviewModel headerItem = new MovieReviewModel();
                headerItem.setType(2);
                headerItem.setObject(criticItems);

                // The critic block goes straight after the header blocks that exist: index 2 after
                // both rate-this and show times, index 1 after one of them, and index 0 with
                // neither. The review block is always appended, so the critic block lands before
                // it whichever reply came first.
                if (hasReviewHeader && hasCriticsHeader) {
                    itemList.add(2, headerItem);
                } else if (hasReviewHeader) {
                    itemList.add(1, headerItem);
                } else if (hasCriticsHeader) {
                    itemList.add(1, headerItem);
                } else {
                    itemList.add(0, headerItem);
                }

                // criticItems also collects entries across replies and is stored on the movie
                // data.
                movieData.setItemList(criticItems);
                if (recyclerView.getAdapter() != null && adapter != null) {
                    adapter.setItems(itemList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
