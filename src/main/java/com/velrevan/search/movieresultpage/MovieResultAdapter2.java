/*
 * Shows a movie result page as a vertical list of sections, where each row's type (0 to 3) picks
 * its holder, and each section fills a nested list from data cached in fields. The constructor and
 * setItems scan the items once and keep the lists for types 0, 2 and 3; onBindViewHolder reads
 * those fields and builds each nested adapter only on first bind. The type 3 reviews list is also
 * passed to an AllReviewsAdapter, which gets this adapter as its listener, so the reaction and
 * playback callbacks here index into that same list. A reaction changes the review model locally,
 * refreshes the views and then posts a likeunlike request. Users without a stored number are sent
 * to LoginActivity before a reaction or a rating goes further.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.allreview.ReviewHeaderItem;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.movies.MovieReviewModel;
import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.movieresultpage.model.RatingEntry;
import com.velrevan.search.movieresultpage.model.SiteReview;
import com.velrevan.search.movieresultpage.tabs.NewsImage;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieResultAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackOptionsListener, ReviewActionListener, ResponseCallback {
    /**
     * Host activity, used for inflating, for system services and as the launcher of login and
     * fragment screens.
     */
    private Activity activity;
    /**
     * Rows shown by this adapter, one per section; each row's getType() is also its view type.
     */
    private ArrayList<MovieReviewModel> items;
    private List<RatingEntry> rows;
    /**
     * Object list of the type 2 row; it feeds MovieCriticsAdapter in the ListViewHolder section.
     */
    private ArrayList<SiteReview> photos;
    /**
     * Object list of the type 3 row. Reaction and playback callbacks index it directly, so their
     * positions must be review indexes, not rows of this adapter.
     */
    private ArrayList<ReviewModel> reviews;
    /**
     * Header list of the type 3 row. Its first entry's appUrl sets the photoReview flag.
     */
    private ArrayList<ReviewHeaderItem> reviewHeaders;

    /**
     * Holds the featured review, friend review count, national cat id and movie name. The click
     * handlers read it when they run, so setDocDetails changes what later clicks send.
     */
    public MovieRatings docDetails;
    /**
     * sortOrder is passed unchanged both to AllReviewsAdapter and to the all reviews screen.
     * userRating keeps the last featured star text applied to the rating bar.
     */
    private String docId = "", sortOrder = "1", userRating = "0";
    /**
     * Last value from the rating bar listener, forwarded to RatingFragment or to the login
     * request.
     */
    private float rating;
    /**
     * Assigned only when the reviews section is first bound, so it stays null until then and
     * onPlaybackOptionsChanged skips the refresh.
     */
    private AllReviewsAdapter reviewAdapter;
    private MovieInfoProvider dataProvider;
    /**
     * Fragment used as the target of RatingFragment and as the launcher of the rating login, so
     * both results come back to it with request code 990.
     */
    private NewsImage parentScreen;
    /**
     * Only the latest popup is kept; a tap on one of its icons dismisses it before the reaction is
     * applied.
     */
    private PopupWindow reactionPopup;
    // Entries are "name$emoType"
    String[] reactionCodes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Each section list is taken from the last item of its type. A type that is absent leaves its
     * field null. A getObject value that is not an ArrayList makes the cast throw, and the catch
     * leaves the field unset.
     */
    public MovieResultAdapter2(Activity activity, ArrayList<MovieReviewModel> items, MovieRatings docDetails, MovieInfoProvider MovieInfoProvider, NewsImage reviewsFragment) {
        this.activity = activity;
        this.items = items;
        this.docDetails = docDetails;
        this.dataProvider = MovieInfoProvider;
        this.parentScreen = reviewsFragment;
        // The scan does not stop at the first match, so a later item of the same type replaces an
        // earlier one.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3) {
                try {
                    this.reviews =  (ArrayList<ReviewModel>) this.items.get(i).getObject();
                    this.reviewHeaders =  (ArrayList<ReviewHeaderItem>) this.items.get(i).getHeaderObject();

                } catch (Exception e) {

                }

            }
            if (items.get(i).getType() == 2) {
                try {
                    this.photos =  (ArrayList<SiteReview>) this.items.get(i).getObject();

                } catch (Exception e) {

                }

            }
            if (items.get(i).getType() == 0) {
                try {
                    this.rows =  (ArrayList<RatingEntry>) this.items.get(i).getObject();

                } catch (Exception e) {

                }

            }
        }

    }

    /**
     * code is the numeric part of a reactionCodes entry, so "love$2" arrives as "2" and is applied
     * as emoTypeId 2. A non-numeric code would throw NumberFormatException here.
     */
    private void likeFromCode(String code, int position) {
        onItemLongClick(position, Integer.parseInt(code));
    }

    /**
     * Adds or removes one on the counter that matches emoTypeId in the review's emotion counts. An
     * id that matches none of the six SocialReaction constants changes nothing.
     */
    private void updateReactionCount(ReviewModel rObj, int emoTypeId, boolean likeIncrementValue) {

        if (emoTypeId == SocialReaction.LIKE) {
            if (likeIncrementValue) rObj.getEmoCount().setLikeCount(rObj.getEmoCount().getLikeCount() + 1);
            else rObj.getEmoCount().setLikeCount(rObj.getEmoCount().getLikeCount() - 1);

        } else if (emoTypeId == SocialReaction.LOVE) {
            if (likeIncrementValue) rObj.getEmoCount().setLoveCount(rObj.getEmoCount().getLoveCount() + 1);
            else rObj.getEmoCount().setLoveCount(rObj.getEmoCount().getLoveCount() - 1);

        } else if (emoTypeId == SocialReaction.HAHA) {
            if (likeIncrementValue) rObj.getEmoCount().setHahaCount(rObj.getEmoCount().getHahaCount() + 1);
            else rObj.getEmoCount().setHahaCount(rObj.getEmoCount().getHahaCount() - 1);

        } else if (emoTypeId == SocialReaction.WOW) {
            if (likeIncrementValue) rObj.getEmoCount().setWowCount(rObj.getEmoCount().getWowCount() + 1);
            else rObj.getEmoCount().setWowCount(rObj.getEmoCount().getWowCount() - 1);

        } else if (emoTypeId == SocialReaction.SAD) {
            if (likeIncrementValue) rObj.getEmoCount().setSadCount(rObj.getEmoCount().getSadCount() + 1);
            else rObj.getEmoCount().setSadCount(rObj.getEmoCount().getSadCount() - 1);

        } else if (emoTypeId == SocialReaction.ANGRY) {
            if (likeIncrementValue) rObj.getEmoCount().setAngryCount(rObj.getEmoCount().getAngryCount() + 1);
            else rObj.getEmoCount().setAngryCount(rObj.getEmoCount().getAngryCount() - 1);

        }
    }



    /**
     * Inflates the reaction strip and ties the child icon at index i to reactionCodes[i]. A layout
     * with more than six children would throw ArrayIndexOutOfBoundsException when an extra icon is
     * tapped.
     */
    private void buildReactionPopup(int itemPosition, Point point) {

        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emotionView = inflater.inflate(R.layout.popup_reaction, null, false);
        LinearLayout reactionContainer = emotionView.findViewById(R.id.reactionLin);

        for (int i = 0; i < reactionContainer.getChildCount(); i++) {
            // The loop index is copied into a final local so the click listener can capture it.
            int k = i;
            ((AppCompatImageView) reactionContainer.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }
                    // split on "\\$" escapes the dollar sign, which is special in a regex. "wow$4"
                    // splits to ["wow", "4"], so index 1 gives "4".
                    likeFromCode(reactionCodes[k].split("\\$")[1], itemPosition);

                }
            });
        }

        reactionPopup = new PopupWindow(activity);
        reactionPopup.setContentView(emotionView);
        // A background drawable combined with setOutsideTouchable(true) lets a tap outside the
        // popup dismiss it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        // The vertical offset is 50 dp converted to pixels. At density 2.0 that is 100 px, so the
        // popup's top sits 100 px above point.y. The x shift of 60 is in raw pixels and is not
        // scaled.
        float YPos = 50;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float dpi = displayMetrics.density;
        YPos = YPos * dpi;
        reactionPopup.showAtLocation(emotionView, Gravity.TOP,  (point.x -60), point.y - (int) YPos);


    }

    @Override
    public void onItemClick(int itemPosition, Point point) {
        // Only opens the picker. The chosen icon later reaches onItemLongClick through
        // likeFromCode.
        buildReactionPopup(itemPosition, point);
    }

    @Override
    public void onItemLongClick(int itemPosition, int emoTypeId) {

        if (!PrefKeys.hasUserNumber()) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("position", itemPosition);
                obj.put("emoType", emoTypeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            activity.startActivityForResult(intent, 997);
        } else {
            // An emoTypeId of 0 is treated as 1, the first entry in reactionCodes, so a plain tap
            // with no chosen emotion counts as that reaction.
            int emoTypeIdModel = (emoTypeId == 0) ? 1 : emoTypeId;
            LinkedHashMap<String, String> data1 = new LinkedHashMap<>();

            data1.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            data1.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            data1.put("isdcode", PrefKeys.getCountryDialCode(activity, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "in")));
            data1.put("revid", String.valueOf(reviews.get(itemPosition).getReviewId()));

            // rObj is the same object as reviews.get(itemPosition), so the count updates below
            // change the shared list that AllReviewsAdapter shows.
            ReviewModel rObj = reviews.get(itemPosition);

            data1.put("revid", String.valueOf(reviews.get(itemPosition).getReviewId()));
            data1.put("docid", this.docDetails.getNationalCatId());

            // getMeCount holds the user's current reaction id, with 0 meaning none. Example:
            // meCount 2 and a tap on 2 sends unlike and clears it; meCount 2 and a tap on 5 sends
            // emo 5, moves one count from 2 to 5 and leaves the total unchanged; meCount 0 and a
            // tap on 5 adds one to 5 and to the total.
            if (reviews.get(itemPosition).getMeCount() != 0L) {
                if (reviews.get(itemPosition).getMeCount() == emoTypeIdModel) {
                    data1.put("unlike", "1");
                    updateReactionCount(rObj, emoTypeIdModel, false);
                    reviews.get(itemPosition).setMeCount(0);
                    reviews.get(itemPosition).setLikeCount(reviews.get(itemPosition).getLikeCount() - 1);
                } else {
                    data1.put("emo", String.valueOf(emoTypeIdModel));
                    updateReactionCount(rObj, (int) reviews.get(itemPosition).getMeCount(), false);
                    reviews.get(itemPosition).setMeCount(emoTypeIdModel);
                    reviews.get(itemPosition).setLikeCount(reviews.get(itemPosition).getLikeCount());
                    updateReactionCount(rObj, emoTypeIdModel, true);
                }
            } else {
                data1.put("emo", String.valueOf(emoTypeIdModel));
                reviews.get(itemPosition).setMeCount(emoTypeIdModel);
                reviews.get(itemPosition).setLikeCount(reviews.get(itemPosition).getLikeCount() + 1);
                updateReactionCount(rObj, emoTypeIdModel, true);
            }

            // The model changes before the request is sent, and neither response callback reads or
            // reverts them, so the screen shows the new state at once.
            notifyDataSetChanged();

            // itemPosition goes with the request and comes back as po in onResponseSuccess,
            // together with the service type "likeunlike".
            ResultPageApi.getInstance().fetchCallbackG(PrefKeys.createSecondaryService(), data1, this, "likeunlike", itemPosition);

        }
    }


    @Override
    public void onItemSelected(int itemPosition, int optionPosition) {

    }

    @Override
    public void onPlaybackOptionsChanged(int itemPosition, boolean isDefaultAudioDownload, boolean isHighQualityDownload, boolean isDefaultAudioStreaming, boolean isHighQualityStreaming, int buffer) {

        if (reviews != null && reviews.get(itemPosition) != null) {
            reviews.get(itemPosition).setSelected(isDefaultAudioDownload);
            reviews.get(itemPosition).setEnabled2(isHighQualityDownload);

            if (reviewAdapter != null) {
                // The review at index i is redrawn as row i + 1 of reviewAdapter.
                reviewAdapter.notifyItemChanged(itemPosition + 1);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String serviceType, int po) {
    }

    @Override
    public void onResponseFailure(String message) {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used unchanged as the view type, so it must be one of the four
        // values handled in onCreateViewHolder.
        return this.items.get(position).getType();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MovieResultAdapter2.PhotosViewHolder) {
            MovieResultAdapter2.PhotosViewHolder viewHolder = (MovieResultAdapter2.PhotosViewHolder) holder;
            // Type 0 shows the RatingEntry rows through MovieListAdapter, in the horizontal layout
            // set in onCreateViewHolder.
            if (rows != null && viewHolder.photosRecycler.getAdapter() == null ) {
                MovieListAdapter adapter = new MovieListAdapter(activity, rows,dataProvider);

                viewHolder.photosRecycler.setAdapter(adapter);
            }
        } else if (holder instanceof MovieResultAdapter2.RatingViewHolder) {
            MovieResultAdapter2.RatingViewHolder viewHolder = (MovieResultAdapter2.RatingViewHolder) holder;

            // A logged-in user with a non-blank featured star sees it on the bar with the rated
            // label. Without such a star the thanks label shows instead. A star that is not a
            // number is caught and logged after the name and avatar are already set.
            if (PrefKeys.hasUserNumber()) {
                viewHolder.userName.setText(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));
                PrefKeys.bindProfileImage(activity, viewHolder.avatar, null, null);
                try {
                    if (docDetails.getFeaturedReview() != null && docDetails.getFeaturedReview().getStar() != null && docDetails.getFeaturedReview().getStar().trim().length() > 0) {
                        userRating = docDetails.getFeaturedReview().getStar().trim();
                        viewHolder.ratingBar.setStar(Float.parseFloat(userRating));
                        viewHolder.ratingLabel.setText(VectorApp.getInstance().getResources().getString(R.string.rated));
                    } else {
                        viewHolder.ratingLabel.setText(VectorApp.getInstance().getResources().getString(R.string.thanks_for_rating));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.userName.setText(VectorApp.getInstance().getResources().getString(R.string.your_device_rating));
            }

            // The listener is replaced on every bind, so only the holder's latest binding handles
            // changes.
            viewHolder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingValue) {

                    try {

                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "rate");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The value is stored in the field first so the login branch can pass it on as
                    // over_all_rating.
                    rating = ratingValue;
                    if (PrefKeys.hasUserNumber()) {
                        RatingFragment ratingFragment = new RatingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                        // doc_id is filled from dataProvider.getShareImageUrl() and is also kept
                        // in the docId field.
                        docId = dataProvider.getShareImageUrl();
                        bundle.putString("doc_id", docId);
                        bundle.putString("national_cat_id", docDetails.getNationalCatId());
                        bundle.putString("business_name", docDetails.getMovieDetails().getName());
                        bundle.putString("business_area", SharedPrefs.getString2(activity, "jd_running_area"));
                        bundle.putString("paid_status", "");
                        try {
                            bundle.putFloat("over_all_rating", rating);
                            SpeechLogger.logMessage("Alex", "rating value " + rating);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Request code 990 matches the code of the rating login below, so
                        // parentScreen receives both results under the same code.
                        ratingFragment.setTargetFragment(parentScreen, 990);
                        VectorApp.getInstance().openFragmentActivity(activity, ratingFragment, bundle, "rateBusiness", new JSONObject());
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("calledFrom", "ratings");
                            obj.put("over_all_rating", rating);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                        parentScreen.startActivityForResult(intent, 990);
                    }
                }
            });
        } else if (holder instanceof MovieResultAdapter2.ListViewHolder) {
            try {
                MovieResultAdapter2.ListViewHolder viewHolder = (MovieResultAdapter2.ListViewHolder) holder;
                // The critics section is made visible only when the type 2 list is non-empty. An
                // empty or missing list leaves the container in its layout's default visibility.
                if (photos != null && (viewHolder.list.getAdapter() == null && !photos.isEmpty())) {
                    MovieCriticsAdapter adapter = new MovieCriticsAdapter(activity, photos,dataProvider);
                    viewHolder.list.setAdapter(adapter);
                    viewHolder.container.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){}
        } else if (holder instanceof MovieResultAdapter2.ReviewViewHolder) {
            MovieResultAdapter2.ReviewViewHolder viewHolder = (MovieResultAdapter2.ReviewViewHolder) holder;
            try {
                if (reviews != null && reviews.size() > 0) {
                    int photoReview;
                    // An appUrl of "cr" on the first header selects photoReview 1. A missing or
                    // empty header list and a blank or non-numeric friend review count give 0.
                    if (reviewHeaders != null && !reviewHeaders.isEmpty() && reviewHeaders.get(0).getAppUrl().equals("cr")) {
                        photoReview = 1;
                    } else {
                        photoReview = 0;
                    }
                    // The first bind builds AllReviewsAdapter over the shared reviews list,
                    // passing this adapter as its listener, and stores it in reviewAdapter. Later
                    // binds only notify that adapter, which then reflects in-place changes to the
                    // same list.
                    if (viewHolder.reviewsRecycler.getAdapter() == null) {
                        long friendCount = 0;
                        try {
                            // Example: a count of "12" gives 12.
                            friendCount = Long.parseLong(docDetails.getTotalFriendReviews());
                        } catch (NumberFormatException e) {
                            friendCount = 0;
                        }
                        // An absent header list is replaced with an empty one so the nested
                        // adapter always receives a non-null list.
                        reviewAdapter = new AllReviewsAdapter(activity, activity, reviews, photoReview, this, reviewHeaders != null ? reviewHeaders : new ArrayList<ReviewHeaderItem>(), this, sortOrder, dataProvider.getShareUrl(), dataProvider.getShareText(), dataProvider.getShareSubject(), "", null, friendCount, null);
                        reviewAdapter.setDocId(dataProvider.getShareUrl());
                        viewHolder.reviewsRecycler.setAdapter(reviewAdapter);
                        viewHolder.reviewsRecycler.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.reviewsRecycler.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The all reviews title and button appear only with three or more reviews. For
            // example, two reviews hide the button, and the title keeps whatever the layout or an
            // earlier bind set.
            if (reviews != null && reviews.size() >= 3) {
                viewHolder.reviewsTitle.setText(VectorApp.getInstance().getResources().getString(R.string.all_reviews));
                viewHolder.allReviewsButton.setVisibility(View.VISIBLE);
                viewHolder.allReviewsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // DOCID is taken from dataProvider.getShareUrl(), the same value given to
                        // reviewAdapter.setDocId.
                        bundle.putString("DOCID", dataProvider.getShareUrl());
                        bundle.putString("smode", "re");
                        bundle.putInt("pos", 1);
                        // A blank, missing or non-numeric getTotalFriendReviews gives 0.
                        long fCount = 0;
                        try {
                            fCount = Long.parseLong(docDetails.getTotalFriendReviews());
                        } catch (NumberFormatException e) {
                            fCount = 0;
                        }
                        bundle.putLong("fcount", fCount);
                        bundle.putString("gdocids", "");
                        bundle.putString("name", dataProvider.getShareText());
                        bundle.putString("area", dataProvider.getShareSubject());
                        bundle.putString(AllReviews.REVIEW_TYPE_KEY, sortOrder);
                        // The new screen opens only when activity is non-null, after the bundle is
                        // built.
                        if (activity != null) {
                            AllReviewFragment allReviewFragment = new AllReviewFragment();
                            VectorApp.getInstance().openFragmentActivity(activity, allReviewFragment, bundle, "allreview", new JSONObject());
                        }
                    }
                });
            } else {
                viewHolder.allReviewsButton.setVisibility(View.GONE);
            }
        }
    }

    // View types: 0 photos row, 1 user rating, 2 critics list, 3 reviews
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 2 get a horizontal LinearLayoutManager and type 3 a vertical one. Each is
        // set only when the inflated list has none, so a manager defined in the layout is kept.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_photos_item, parent, false);
            MovieResultAdapter2.PhotosViewHolder viewHolder = new MovieResultAdapter2.PhotosViewHolder(view);
            if (viewHolder.photosRecycler.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                viewHolder.photosRecycler.setLayoutManager(layoutManager);
            }
            return viewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movierating_item_layout, parent, false);
            MovieResultAdapter2.RatingViewHolder viewHolder = new MovieResultAdapter2.RatingViewHolder(view);
            return viewHolder;

        } else if (viewType == 2) {
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credits_column_layout, parent, false);
                MovieResultAdapter2.ListViewHolder viewHolder = new MovieResultAdapter2.ListViewHolder(view);
                if (viewHolder.list.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                    viewHolder.list.setLayoutManager(layoutManager);
                }
                return viewHolder;
            } catch (Exception e) {
              // Any failure while inflating or setting up the credits holder is rethrown
              // unchecked, so it is not swallowed here.
              throw new RuntimeException(e);
            }
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_review_layout, parent, false);
            MovieResultAdapter2.ReviewViewHolder viewHolder = new MovieResultAdapter2.ReviewViewHolder(view);
            if (viewHolder.reviewsRecycler.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                viewHolder.reviewsRecycler.setLayoutManager(layoutManager);
            }
            return viewHolder;
        }
        // Types other than 0 to 3 fall through to null.
        return null;
    }


    /**
     * Holds the horizontal credits list and its container, which onBindViewHolder shows once the
     * list has entries.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView list;
        private LinearLayout container;

        public ListViewHolder(View view) {
            super(view);
            list = view.findViewById(R.id.creditsRecycler);
            container=view.findViewById(R.id.main_container);
        }
    }


    /**
     * Holds the user's name, avatar, rating label and rating bar for the type 1 section.
     */
    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView ratingLabel;
        private RatingBar ratingBar;
        private ImageViewRounded avatar;

        public RatingViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.rating_useImg);
            userName = view.findViewById(R.id.rating_userName);
            TextView ratingDetailsText = view.findViewById(R.id.rating_userLocation);
            ratingLabel = view.findViewById(R.id.rating_textView);
            ratingBar = view.findViewById(R.id.ratingBar);

        }
    }

    /**
     * Holds the horizontal list for the type 0 section.
     */
    public static class PhotosViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView photosRecycler;

        public PhotosViewHolder(View view) {
            super(view);
            photosRecycler = view.findViewById(R.id.photosRecycler);
        }
    }

    /**
     * Holds the reviews list plus the title and all reviews button, which depend on the review
     * count.
     */
    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView reviewsTitle;

        private RecyclerView reviewsRecycler;
        public RelativeLayout allReviewsButton;

        public ReviewViewHolder(View view) {
            super(view);
            reviewsRecycler = view.findViewById(R.id.saveRecycler);
            allReviewsButton = view.findViewById(R.id.button_for_all_review);
            reviewsTitle = view.findViewById(R.id.home_trending_now);
        }
    }
    /**
     * Does not trigger a redraw. The featured star is read only at bind time, while the click
     * handlers pick up the new details right away.
     */
    public void setDocDetails(MovieRatings docDetails) {

        this.docDetails = docDetails;
    }
    /**
     * Repeats the constructor's scan, but a type that is absent here keeps the list from earlier
     * items instead of becoming null. No notify is sent, so the caller must refresh the list.
     * Holders that already have nested adapters keep them.
     */
    public void setItems(ArrayList<MovieReviewModel> items) {

        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3) {
                try {
                    this.reviews =  (ArrayList<ReviewModel>) this.items.get(i).getObject();
                    this.reviewHeaders =  (ArrayList<ReviewHeaderItem>) this.items.get(i).getHeaderObject();

                } catch (Exception e) {

                }

            }
            if (items.get(i).getType() == 2) {
                try {
                    this.photos =  (ArrayList<SiteReview>) this.items.get(i).getObject();

                } catch (Exception e) {

                }

            }
            if (items.get(i).getType() == 0) {
                try {
                    this.rows =  (ArrayList<RatingEntry>) this.items.get(i).getObject();

                } catch (Exception e) {

                }

            }
        }
    }
}
