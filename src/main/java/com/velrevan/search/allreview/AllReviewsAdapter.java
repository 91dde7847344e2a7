/*
 * Binds a review list for one business into a RecyclerView. Position 0 is a header holding a
 * horizontal tag list, each later position shows reviews.get(position - 1) as a compact card or a
 * full review row, and an optional last row is an empty footer. onBindViewHolder fills rows from
 * ReviewModel fields, loads images with Glide and wires taps to profiles, comments, reactions,
 * photos and redirect URLs. Owner deletes run from the row menu through ReviewMenuListener,
 * MenuItemListener and ConfirmDeleteListener into deleteRating, which sends the request and drops
 * the row.
 */
package com.velrevan.search.allreview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.reviews.ReviewTag;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter passes itself as the SocialCallback and SearchCallback to the linked-text helpers;
 * onFailure2 and shareReview are the callbacks here that do work.
 */
public class AllReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SocialCallback, SearchCallback {
    /**
     * Holds the caller's list by reference, so adding or removing reviews outside changes what is
     * shown once a notify call follows. Adapter positions are offset by one for the header:
     * adapter position 3 shows reviews.get(2). deleteRating removes from this same list.
     */
    private ArrayList<ReviewModel> reviews = new ArrayList<>();

    Activity activity;
    /**
     * These business fields are package-private because MenuItemListener and ConfirmDeleteListener
     * read them to build the edit arguments and the photo delete call.
     */
    String docId = "";
    String businessName = "";
    String businessArea = "";
    String paidStatus = "";
    private String sourceId;
    /**
     * Passed to the header's inner adapter, first through its constructor and on later binds
     * through setFriendsCount.
     */
    private long feedbackCount = 0;
    /**
     * When true, getItemCount adds one more row after the last review, and getItemViewType maps it
     * to the empty footer layout.
     */
    private boolean hasFooter = false;
    /**
     * Index of the selected header tag. Each header bind hands it to the inner adapter and
     * smooth-scrolls the tag list to it.
     */
    int scrollPosition = 0;
    /**
     * Sent as the "type" extra to the comment and share screens. MenuItemListener maps "1" and "2"
     * to rating types, and other values add no rating type.
     */
    String reviewType = "0";
    private PlaybackOptionsListener socialListener;
    private DetailsPageFragment detailFragment;

    /**
     * Assigned only when a header's tag list has no layout manager yet, so a recycled header keeps
     * its first one.
     */
    private CenterLayoutManager layoutManager;
    private ArrayList<ReviewHeaderItem> tags;
    private ReviewActionListener reactionListener;

    /**
     * Filter entries for the header. The header title and the inner adapter's hotel details are
     * used only when this is non-null and non-empty.
     */
    private ArrayList<ReviewTag> items = null;
    private int imageMargin, imageWidth, imageHeight;
    /**
     * The default "All Reviews" is swapped for the localized string at bind time. Any other title
     * set through setFilter is shown as given.
     */
    private String title = "All Reviews";
    private String detailType = "detail";
    private String filterType = "";
    private String filterExtra = "";

    /**
     * These codes tag the ReviewActionSpan of each segment of the count line.
     * ReviewActionSpan.onClick compares against them, and only the comment code leads to an
     * action.
     */
    private int commentActionType = 6;
    private int likeActionType = 7;
    private int shareActionType = 8;
    /**
     * Used for both the header title dialog and the inner adapter's click listener.
     */
    private AllReviewFragment listener;
    public Fragment fragment;
    /**
     * A single inner adapter is kept for the header. Binds after the first one update and refresh
     * this instance instead of creating a new one.
     */
    private ReviewHeaderAdapter innerAdapter;
    /**
     * Created anew for each deleteRating call and dismissed by either the success or the error
     * callback.
     */
    public Dialog progressDialog;

    /**
     * Takes the Activity directly. The other constructor reads it from a DetailsPageFragment;
     * apart from that, both set the same state.
     */
    public AllReviewsAdapter(Context context, Activity activity, ArrayList<ReviewModel> reviews, int scrollPosition,
                             PlaybackOptionsListener socialListener, ArrayList<ReviewHeaderItem> tags, ReviewActionListener reactionListener,
                             String reviewType, String docId, String businessName, String businessArea, String sourceId, String paidStatus,
                             long feedbackCount, ArrayList<ReviewTag> items) {
        this.activity = activity;
        this.reviews = reviews;
        this.scrollPosition = scrollPosition;
        this.socialListener = socialListener;
        this.tags = tags;
        this.reactionListener = reactionListener;

        // Gap used by CircleTransform around each photo thumbnail: 4 dp, which is 12 px at density
        // 3.
        imageMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
        // Width left for the photo row is the screen width minus 80 dp and 15 dp. At 1080 px and
        // density 3 this is 1080 - 240 - 45 = 795 px.
        imageWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels -
                (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 80) -
                (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 15);

        // Split into five equal square cells, so 795 px gives 159 px thumbnails, each as tall as
        // it is wide.
        imageWidth = imageWidth / 5;
        imageHeight = imageWidth;
        this.items = items;
        this.reviewType = reviewType;
        this.docId = docId;
        this.businessName = businessName;
        this.businessArea = businessArea;
        this.sourceId = sourceId;
        this.paidStatus = paidStatus;
        this.feedbackCount = feedbackCount;
    }

    /**
     * The fragment must already be attached. If it is not, getActivity returns null and every
     * later use of activity fails.
     */
    public AllReviewsAdapter(Context context, DetailsPageFragment detailFragment, ArrayList<ReviewModel> reviews, int scrollPosition,
                             PlaybackOptionsListener socialListener, ArrayList<ReviewHeaderItem> tags, ReviewActionListener reactionListener,
                             String reviewType, String docId, String businessName, String businessArea, String sourceId, String paidStatus,
                             long feedbackCount, ArrayList<ReviewTag> items) {
        this.detailFragment = detailFragment;
        this.activity = detailFragment.getActivity();
        this.reviews = reviews;
        this.scrollPosition = scrollPosition;
        this.socialListener = socialListener;
        this.tags = tags;
        this.reactionListener = reactionListener;

        imageMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
        imageWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels -
                (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 80) -
                (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 15);

        imageWidth = imageWidth / 5;
        imageHeight = imageWidth;
        this.items = items;
        this.reviewType = reviewType;
        this.docId = docId;
        this.businessName = businessName;
        this.businessArea = businessArea;
        this.sourceId = sourceId;
        this.paidStatus = paidStatus;
        this.feedbackCount = feedbackCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            SpeechLogger.logWarning("Kiran", "all review adapter oncreate 1");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header_review, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);

            // A freshly inflated header has no layout manager, so one is created here. The
            // layoutManager field then refers to the last one made.
            if (headerViewHolder.reviewList.getLayoutManager() == null) {
                layoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                headerViewHolder.reviewList.setLayoutManager(layoutManager);
            }
            return headerViewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_short_review, parent, false);
            return new ShortReviewViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_review, parent, false);
            return new ReviewViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);
            return new EmptyViewHolder(view);
        }

        // Any view type outside 0 to 3 throws, so getItemViewType and this method must be changed
        // together.
        throw new RuntimeException("No match for " + viewType + ".");
    }

    @Override
    public int getItemCount() {
        // Counts one header row, every review, and one footer row when hasFooter is set. For
        // example, 3 reviews with a footer give 5 rows.
        if (hasFooter)
            return reviews.size() + 2;
        else
            return reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Picks a type from the position alone. Position 0 is the header. With a footer and 3
        // reviews, position 4 is the footer. Positions 1 to 3 look at reviews.get(position - 1).
        if (isHeaderPosition(position)) {
            return 0;
        } else if (hasFooter && position > reviews.size()) {
            return 3;
        } else if (reviews.get(position - 1).getSource() != null && reviews.get(position - 1).getSource().trim().trim().length() > 0 &&
                !reviews.get(position - 1).getSource().equalsIgnoreCase("justdial")) {

            // A review whose source is non-blank and differs, ignoring case, from the one excluded
            // name gets the compact card. A null or blank source falls through to the full row.
            return 2;
        }
        return 1;
    }

    /**
     * Sends a GET request that deletes the current user's rating for docId. position is an index
     * into reviews, not an adapter position: ReviewMenuListener passes adapter position minus one.
     */
    public void deleteRating(final int position) {
        try {
            // The dialog cannot be cancelled, so the user waits until one of the Volley callbacks
            // dismisses it.
            progressDialog = LoadingDialog.createLoadingDialog(activity,
                    "Deleting...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The query carries the doc id, the user number stored in SharedPrefs and the delete
            // case, each appended as plain text.
            final StringBuilder urlBuilder = new StringBuilder("https://win.locafind.example/01march2019/ratings.php?");
            urlBuilder.append("docid=" + docId);
            urlBuilder.append("&mobile=" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            urlBuilder.append("&case=deleterating");
            SpeechLogger.logWarning("Kiran","delete rating url : " + urlBuilder);
            // A 40000 ms timeout, one retry and a backoff multiplier of 1, so the retry also waits
            // up to 40000 ms.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    40000,
                    1,
                    1f);
            Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.GET,
                    urlBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            // Only a success value of exactly "1" removes the row. Any other reply
                            // closes the dialog and shows nothing.
                            if (response.optString("success").equals("1")) {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.deletesucess));
                                // Removing the index shifts every later review up by one, so the
                                // full refresh that follows rebinds every row with its new index.
                                reviews.remove(position);
                                AllReviewsAdapter.this.notifyItemChanged(position);

                                AllReviewsAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Network or parse failures leave the list unchanged and show a generic error
                    // toast.
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                }
            });
            jsonRequest.setRetryPolicy(retryPolicy);
            // Caching is turned off so that a repeated delete always reaches the server.
            jsonRequest.setShouldCache(false);
            // The tag groups this request in the app's request queue under "deleting_rating".
            VectorApp.getInstance().
                    addToRequestQueue(jsonRequest, "deleting_rating");
        } catch (Exception e) {
            // Any exception thrown while building or queuing the request is only printed. If the
            // dialog was already shown, it stays open in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            SpeechLogger.logWarning("Kiran", "all review adapter onbind 1" + docId + " " + feedbackCount);
            // The title shows only when filter items exist. Its click opens the filter dialog with
            // the raw title, which may be the unlocalized default.
            if (items != null && items.size() > 0) {
                String tempTitle = title;
                if (HomepageHelper.isNotEmptyString(title) && "All Reviews".equalsIgnoreCase(title)) {
                    tempTitle = VectorApp.getInstance().getResources().getString(R.string.all_reviews);
                }
                ((HeaderViewHolder) holder).titleText.setText(tempTitle);
                ((HeaderViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                ((HeaderViewHolder) holder).titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showDetailListDialog(activity, items, title,detailFragment, listener);
                    }
                });
            } else {
                ((HeaderViewHolder) holder).titleText.setVisibility(View.GONE);
            }

            // The inner adapter is built once per header RecyclerView. A non-blank docId selects
            // the constructor that also takes business name, area, source and feedback count.
            if (((HeaderViewHolder) holder).reviewList.getAdapter() == null) {
                if (docId != null && docId.trim().length() > 0) {
                    innerAdapter = new ReviewHeaderAdapter(activity, tags, scrollPosition, docId, businessName, businessArea,
                            sourceId, feedbackCount, items, reviewType);
                    // Hotel details go to the inner adapter only when filter items exist, the same
                    // rule as the title.
                    if (items != null && items.size() > 0) {
                        innerAdapter.setHotelDetails(title, detailType, filterType, filterExtra);
                    }
                } else
                    innerAdapter = new ReviewHeaderAdapter(activity, tags, scrollPosition, items, reviewType);
                // setListener must be called before the first header bind, because the click
                // listener is handed over only when the inner adapter is created.
                innerAdapter.setClickListener(listener);
                ((HeaderViewHolder) holder).

                        reviewList.

                        setAdapter(innerAdapter);
                ((HeaderViewHolder) holder).

                        reviewList.

                        smoothScrollToPosition(scrollPosition);
            } else {
                // On later binds the existing inner adapter gets the current selection, feedback
                // count and filter, and is redrawn. The tag list then scrolls to the selection.
                innerAdapter.setSelectedPosition(scrollPosition);
                innerAdapter.setFriendsCount(feedbackCount);
                if (items != null && items.size() > 0)
                    innerAdapter.setHotelDetails(title, detailType, filterType, filterExtra);
                innerAdapter.notifyDataSetChanged();
                ((HeaderViewHolder) holder).

                        reviewList.

                        smoothScrollToPosition(scrollPosition);
            }
        } else if (holder instanceof ShortReviewViewHolder) {
            final ShortReviewViewHolder shortHolder = (ShortReviewViewHolder) holder;
            // Compact cards use reviews.get(position - 1). The index is captured by the click
            // listeners and used to pick a fallback avatar.
            final int index = position - 1;
            final ReviewModel review = reviews.get(position - 1);
            // The name is lowercased with the default locale before it is passed to
            // capitalizeWords. A null name throws here.
            shortHolder.nameView.setText(AppUtils.capitalizeWords(
                    review.getName3().toLowerCase(Locale.getDefault())));

            shortHolder.nameView.

                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-blank mobile2 opens the reviewer's social profile. Otherwise a
                            // non-blank redirection URL is opened. When both are blank the tap
                            // does nothing.
                            if (review.getMobile2() != null && review.getMobile2().trim().length() > 0) {
                                openSocialProfile(index, shortHolder.nameView,
                                        shortHolder.profileImage);
                            } else if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                HomepageHelper.openUrl(activity, review.getRedirectionUrl());

                            }
                        }
                    });

            if (review.getReview() != null && review.getReview().trim().

                    length() > 0) {
                // The adapter passes itself as the callback, so onFailure2 can set commentPending
                // for the tap handler below.
                ImageLoaderHelper.showLinkedText(activity,
                        review.getReview().trim(),
                        shortHolder.ratingText,
                        reviews.get(index).isSelected(), reviews.get(index).isEnabled(),
                        socialListener, index, false, false, -1, this);
                shortHolder.ratingText.

                        setVisibility(View.VISIBLE);
                shortHolder.ratingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While onFailure2 has set commentPending, one tap is skipped. Every tap
                        // then clears the flag, so the next tap opens the URL again.
                        if (!commentPending) {
                            if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                HomepageHelper.openUrl(activity, review.getRedirectionUrl());
                            }
                        }
                        commentPending = false;
                    }
                });
            } else {
                shortHolder.ratingText.

                        setVisibility(View.GONE);
            }
            try {
                if (review.getAge() != 0) {
                    // A non-zero age is divided by 1000 before formatting. Zero, or any exception
                    // from formatting, hides the date.
                    shortHolder.dateView.setText(HomepageHelper.getDateTimeHtml(review.getAge() / 1000));
                    shortHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    shortHolder.dateView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                shortHolder.dateView.setVisibility(View.GONE);
            }

            if (review.getProfileImage() != null && review.getProfileImage().trim().length() > 0) {
                // The avatar bypasses both the disk cache and the memory cache, so it is fetched
                // every time, with a placeholder shown meanwhile.
                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(review.getProfileImage().trim());
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                drawableRequestBuilder.skipMemoryCache(true);
                drawableRequestBuilder.placeholder(R.drawable.usernew);
                drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Setting the drawable here and then returning false lets Glide also run
                        // its normal set into the same view.
                        shortHolder.profileImage.setImageDrawable(glideDrawable);
                        return false;
                    }
                });
                drawableRequestBuilder.into(shortHolder.profileImage);
            } else {
                // With no avatar URL, the icon is picked by index % 10, so fallbacks repeat every
                // ten reviews; index 13 uses icon 3.
                DrawableRequestBuilder<Integer> drawableRequestBuilder = Glide.with(VectorApp.getInstance())
                        .load(SocialUtils.getIconResource(activity, index % 10));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                drawableRequestBuilder.skipMemoryCache(true);
                drawableRequestBuilder.into(shortHolder.profileImage);

            }

            // Tapping the avatar follows the same profile-then-URL rule as tapping the name.
            shortHolder.profileImage.setOnClickListener(new

                                                                View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        if (review.getMobile2() != null && review.getMobile2().trim().length() > 0) {
                                                                            openSocialProfile(index, shortHolder.nameView,
                                                                                    shortHolder.profileImage);
                                                                        } else if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                                                            HomepageHelper.openUrl(activity, review.getRedirectionUrl());

                                                                        }
                                                                    }
                                                                });

            if (review.getImageUrl() != null && review.getImageUrl().

                    trim()

                    .

                            length() > 0) {
                shortHolder.reviewImage.setVisibility(View.VISIBLE);
                // The tap handler is attached only once the bitmap has loaded, so an image that
                // fails to load gets no tap handler from this bind.
                Glide.with(VectorApp.getInstance()).load(review.getImageUrl()).
                        asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;

                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        shortHolder.reviewImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                    HomepageHelper.openUrl(activity, review.getRedirectionUrl());
                                }
                            }
                        });
                        return false;
                    }
                }).into(shortHolder.reviewImage);
            } else {
                shortHolder.reviewImage.setVisibility(View.GONE);
            }

            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws on text it
            // cannot parse. That exception is not caught here.
            if (review.getBgColour() != null && review.getBgColour().

                    trim()

                    .

                            length() > 0) {
                shortHolder.cardView.setCardBackgroundColor(Color.
                        parseColor(review.
                                getBgColour()));
            } else {
                shortHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(),
                        R.color.jd_pink));
            }
            // The font colour applies only to likesText, which shows the rating value. Its default
            // is white.
            if (review.getFontColour() != null && review.getFontColour().trim().

                    length() > 0) {
                shortHolder.likesText.setTextColor(Color.
                        parseColor(review.getFontColour()));
            } else {
                shortHolder.likesText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),
                        R.color.white));
            }

            try {
                // A rating of exactly 10 is written as the plain text "10". Any other value goes
                // through String.valueOf. A failure leaves the previous text in place.
                if (review.getRating() == 10) {
                    shortHolder.likesText.setText("10");
                } else {
                    shortHolder.likesText.setText(String.valueOf(review.getRating()));
                }
            } catch (Exception f) {

            }
            shortHolder.commentsText.setText(review.getRatingIn());

            // When there is no URL, the listener is removed so that a recycled card does not keep
            // the previous review's link.
            if (review.getRedirectionUrl() != null && review.getRedirectionUrl().

                    trim()

                    .

                            length() > 0) {
                shortHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.openUrl(activity, review.getRedirectionUrl());
                    }
                });
            } else {
                shortHolder.cardLayout.setOnClickListener(null);
            }

            // For 3 reviews and 2 ratings the two views read "3 reviews, " and "2 ratings". A
            // count of 1 uses the singular string. The plural string is lowercased.
            if (review.getReviewCount() != null && review.getReviewCount() > 0) {
                shortHolder.sharesText.setVisibility(View.VISIBLE);
                if (review.getReviewCount() == 1) {
                    shortHolder.sharesText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review));
                } else {
                    shortHolder.sharesText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews).toLowerCase());
                }
                if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                    shortHolder.sharesText.setText(shortHolder.sharesText.getText() + ", ");
                }
            } else {
                shortHolder.sharesText.setVisibility(View.GONE);
            }

            if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                shortHolder.repliesText.setVisibility(View.VISIBLE);
                if (review.getRatingsCount() == 1) {
                    shortHolder.repliesText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                } else {
                    shortHolder.repliesText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings).toLowerCase());
                }
            } else {
                shortHolder.repliesText.setVisibility(View.GONE);
            }

        } else if (holder instanceof ReviewViewHolder) {
            // Full rows use the same position - 1 index. The captured index also goes to the menu,
            // comment and reaction handlers.
            final ReviewViewHolder reviewHolder = (ReviewViewHolder) holder;
            final int index = position - 1;
            final ReviewModel review = reviews.get(index);
            reviewHolder.nameView.setText(AppUtils.capitalizeWords(review.getName3().toLowerCase(Locale.getDefault())));
            reviewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialProfile(index, reviewHolder.nameView, reviewHolder.profileImage);

                }
            });

            reviewHolder.ratingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the rating area hands the review, its index and this adapter to the
                    // detail page's share flow.
                    DetailsPageFragment.shareReview(activity, index, review, AllReviewsAdapter.this, reviewType);
                }
            });

            try {
                if (review.getRating() != 0) {
                    // Whole values get ".0" appended and others keep their digits, so 4 shows as
                    // "4.0" and 4.5 as "4.5". Zero, or any exception, hides the number and clears
                    // the stars.
                    if (String.valueOf(review.getRating()).contains(".")) {
                        reviewHolder.ratingText.setText(String.valueOf(review.getRating()));
                    } else {
                        reviewHolder.ratingText.setText(String.valueOf(review.getRating()) + ".0");
                    }
                    reviewHolder.ratingText.setVisibility(View.VISIBLE);
                    // The star bar gets the same value, parsed back from its string form.
                    reviewHolder.ratingBar.setStar(Float.parseFloat(String.valueOf(review.getRating())));
                } else {
                    reviewHolder.ratingBar.setStar(0);
                    reviewHolder.ratingText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                reviewHolder.ratingBar.setStar(0);
                reviewHolder.ratingText.setVisibility(View.GONE);
            }

            // Any exception while starting the image load is ignored, and the image view keeps its
            // current visibility.
            try {
                if (review.getImageUrl() != null && review.getImageUrl().

                        trim()

                        .

                                length() > 0) {
                    reviewHolder.reviewImage.setVisibility(View.VISIBLE);
                    Glide.with(VectorApp.getInstance()).load(review.getImageUrl()).
                            asBitmap().listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;

                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            reviewHolder.reviewImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                        HomepageHelper.openUrl(activity, review.getRedirectionUrl());
                                    }
                                }
                            });
                            return false;
                        }
                    }).into(reviewHolder.reviewImage);
                } else {
                    reviewHolder.reviewImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            // The menu shows when the review's uid matches the stored social unique id, or its
            // mobile2 matches the stored social id. Missing prefs are compared as the empty
            // string.
            if (review.getMobileUid().

                    equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),

                            "user_social_unique_id", ""))) {
                reviewHolder.menuButton.setVisibility(View.VISIBLE);
            } else if (review.getMobile2() != null && review.getMobile2().

                    equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),

                            "user_social_id", ""))) {
                reviewHolder.menuButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space, so row layout does not shift between own and
                // other reviews.
                reviewHolder.menuButton.setVisibility(View.INVISIBLE);
            }

            // A new listener is attached on every bind, so it always carries this row's review and
            // index rather than those of a recycled row.
            reviewHolder.menuButton.setOnClickListener(new ReviewMenuListener(AllReviewsAdapter.this, reviewHolder, review, index));

            if (review.getReview() != null && review.getReview().

                    trim()

                    .

                            length() > 0) {
                ImageLoaderHelper.showLinkedTextCompact(activity,
                        review.getReview().trim(),
                        reviewHolder.reviewText,
                        reviews.get(index).isSelected(), reviews.get(index).isEnabled(),
                        socialListener, index, false, false, -1, this);
                reviewHolder.reviewText.

                        setVisibility(View.VISIBLE);
            } else {
                reviewHolder.reviewText.

                        setVisibility(View.GONE);
            }

            // More than one uses the plural reaction string, and exactly one uses the singular.
            // The reaction block below can hide or overwrite this text.
            if (review.getLikeCount() != 0) {
                if (review.getLikeCount() > 1) {
                    reviewHolder.likeCountView.setText(review.getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reactions));
                } else {
                    reviewHolder.likeCountView.setText(review.getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reaction));
                }
                reviewHolder.likeCountView.setVisibility(View.VISIBLE);
                reviewHolder.reactionIcons.setVisibility(View.VISIBLE);
            } else {
                reviewHolder.likeCountView.setVisibility(View.GONE);
                reviewHolder.reactionIcons.setVisibility(View.GONE);
            }

            // Builds the tappable comments, likes and shares line under the review.
            bindCommentLine(reviewHolder, index);

            // Opens the comment screen without raising the keyboard.
            reviewHolder.commentLayout.setOnClickListener(new

                                                                  View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View view) {
                                                                          openComments(review, index, false);
                                                                      }
                                                                  });

            try {
                if (review.getAge() != 0) {
                    reviewHolder.dateView.setText(HomepageHelper.getDateTimeHtml(review.getAge() / 1000));
                    reviewHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    reviewHolder.dateView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                reviewHolder.dateView.setVisibility(View.GONE);
            }

            // Avatar loading follows the same rules as on the compact card: no caching, a
            // placeholder, and the drawable set on ready.
            if (review.getProfileImage() != null && review.getProfileImage().

                    trim()

                    .

                            length() > 0) {

                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(review.getProfileImage().trim());
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                drawableRequestBuilder.skipMemoryCache(true);
                drawableRequestBuilder.placeholder(R.drawable.usernew);
                drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        reviewHolder.profileImage.setImageDrawable(glideDrawable);
                        return false;
                    }
                });
                drawableRequestBuilder.into(reviewHolder.profileImage);
            } else {
                // Fallback avatar picked by index % 10, as on the compact card.
                DrawableRequestBuilder<Integer> drawableRequestBuilder = Glide.with(VectorApp.getInstance())
                        .load(SocialUtils.getIconResource(activity, index % 10));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                drawableRequestBuilder.skipMemoryCache(true);
                drawableRequestBuilder.into(reviewHolder.profileImage);
            }

            // Unlike the compact card, this tap always opens the profile, even when mobile2 is
            // blank.
            reviewHolder.profileImage.setOnClickListener(new

                                                                 View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View view) {
                                                                         openSocialProfile(index, reviewHolder.nameView, reviewHolder.profileImage);
                                                                     }
                                                                 });

            // Reaction codes with a positive count, ordered from most to least used.
            ArrayList<Integer> reactions = reactionsOf(review);

            if (review.getLikeCount() > 0 && reactions.size() > 0) {
                // Show up to three top reactions, filling the icon slots from the right
                for (int i = 0; i < 6; i++) {
                    // Slots are filled from child 5 down. Reactions [4, 1] put code 4's icon in
                    // child 5 and code 1's in child 4, and hide children 3 to 0. Only three slots
                    // ever show.
                    if (i < reactions.size() && i < 3) {
                        ImageView imageView = ((ImageView) reviewHolder.reactionIcons.getChildAt(5 - i));
                        // Codes up to 6 pick icon code minus 1. Larger codes fall back to the
                        // first icon.
                        if (reactions.get(i) <= 6)
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView,
                                    SocialReaction.emoSelectedIconIds[reactions.get(i) - 1]);
                        else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView,
                                    SocialReaction.emoSelectedIconIds[0]);
                        }
                        reviewHolder.reactionIcons.getChildAt(5 - i).

                                setVisibility(View.VISIBLE);
                    } else {
                        reviewHolder.reactionIcons.getChildAt(5 - i).

                                setVisibility(View.GONE);
                    }
                }
                // When icons show, the reaction text set earlier is replaced by the bare count.
                reviewHolder.likeCountView.setText(String.valueOf(review.getLikeCount()));
                reviewHolder.likeCountView.setVisibility(View.VISIBLE);
                reviewHolder.reactionIcons.setVisibility(View.VISIBLE);
                reviewHolder.reactionIcons.setOnClickListener(new

                                                                      View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                              // Opens the reaction breakdown with the review id,
                                                                              // the total count and the review's emotion counts as
                                                                              // one parcelable.
                                                                              Intent intent = new Intent(activity, SocialReaction.class);
                                                                              intent.putExtra("internal_review_id", String.valueOf(review.getReviewId()));
                                                                              intent.putExtra("emocount", String.valueOf(review.getLikeCount()));
                                                                              ArrayList<Parcelable> numberList = new ArrayList<>();
                                                                              numberList.add(review.getEmoCount());
                                                                              intent.putParcelableArrayListExtra("emodata", numberList);
                                                                              activity.startActivity(intent);
                                                                          }
                                                                      });
                reviewHolder.likeCountView.setOnClickListener(new

                                                                      View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                              Intent intent = new Intent(activity, SocialReaction.class);
                                                                              intent.putExtra("internal_review_id", String.valueOf(review.getReviewId()));
                                                                              intent.putExtra("emocount", String.valueOf(review.getLikeCount()));
                                                                              ArrayList<Parcelable> numberList = new ArrayList<>();
                                                                              numberList.add(review.getEmoCount());
                                                                              intent.putParcelableArrayListExtra("emodata", numberList);
                                                                              activity.startActivity(intent);
                                                                          }
                                                                      });
            } else {
                // Listeners are cleared too, so a recycled row without reactions does not open the
                // previous review's breakdown.
                reviewHolder.likeCountView.setVisibility(View.GONE);
                reviewHolder.reactionIcons.setVisibility(View.GONE);
                reviewHolder.reactionIcons.setOnClickListener(null);
                reviewHolder.likeCountView.setOnClickListener(null);
            }

            // getMeCount holds the current user's reaction code. Codes 1 to 6 index the label,
            // colour and icon arrays at code minus 1. Larger codes show a generic pink like, and 0
            // shows an unselected white like.
            if (review.getMeCount() != 0) {
                if (review.getMeCount() <= 6) {
                    reviewHolder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) review.getMeCount() - 1]));
                    reviewHolder.reactionLabel.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) review.getMeCount() - 1]));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), reviewHolder.reactionIcon,
                            SocialReaction.emoIconIds[(int) review.getMeCount() - 1]);
                } else {
                    reviewHolder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.reaction));
                    reviewHolder.reactionLabel.setTextColor(ContextCompat.getColor(activity, R.color.colorLike));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), reviewHolder.reactionIcon, R.drawable.like_pink);
                }
            } else {
                reviewHolder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.reaction));
                reviewHolder.reactionLabel.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary1));
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reviewHolder.reactionIcon, R.drawable.like_white);
            }

            reviewHolder.reactionLayout.setOnClickListener(new

                                                                   View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View view) {
                                                                           // A tap sends the user's current reaction code to
                                                                           // onItemLongClick. It is read from the list when
                                                                           // tapped, so it reflects updates made after this
                                                                           // bind.
                                                                           reactionListener.onItemLongClick(index,
                                                                                   (int) reviews.get(index).getMeCount());
                                                                       }
                                                                   });
            reviewHolder.reactionLayout.setOnLongClickListener(new

                                                                       View.OnLongClickListener() {
                                                                           @Override
                                                                           public boolean onLongClick(View view) {
                                                                               // A long press sends the layout's on-screen top-left
                                                                               // corner to onItemClick, for example to place a
                                                                               // picker there.
                                                                               int[] location = new int[2];
                                                                               Point point = new Point();
                                                                               reviewHolder.reactionLayout.getLocationOnScreen(location);
                                                                               point.x = location[0];
                                                                               point.y = location[1];
                                                                               reactionListener.onItemClick(index, point);
                                                                               return true;
                                                                           }
                                                                       });

            // With photos, the grid shows and replyCount is set to the photo count. replyLayout is
            // hidden in both branches.
            if (review.getPhotoList() != null && review.getPhotoList().

                    size()

                    > 0) {
                reviewHolder.photoLayout.setVisibility(View.VISIBLE);
                bindPhotoGrid(review.getPhotoList(), reviewHolder, index);
                reviewHolder.replyLayout.setVisibility(View.GONE);
                reviewHolder.replyCount.setText("" + review.getPhotoList().size());
            } else {
                reviewHolder.photoLayout.setVisibility(View.GONE);
                reviewHolder.replyLayout.setVisibility(View.GONE);
            }


            // Same review and rating count text as on the compact card, but shown in the views
            // bound to the shares and replies ids.
            if (review.getReviewCount() != null && review.getReviewCount() > 0) {
                reviewHolder.likesText.setVisibility(View.VISIBLE);
                if (review.getReviewCount() == 1) {
                    reviewHolder.likesText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review));
                } else {
                    reviewHolder.likesText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews).toLowerCase());
                }
                if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                    reviewHolder.likesText.setText(reviewHolder.likesText.getText() + ", ");
                }
            } else {
                reviewHolder.likesText.setVisibility(View.GONE);
            }

            SpeechLogger.logWarning("Kiran", "All review : " + reviewHolder.likesText.getText());

            if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                reviewHolder.commentsText.setVisibility(View.VISIBLE);
                if (review.getRatingsCount() == 1) {
                    reviewHolder.commentsText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                } else {
                    reviewHolder.commentsText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings).toLowerCase());
                }
            } else {
                reviewHolder.commentsText.setVisibility(View.GONE);
            }

            SpeechLogger.logWarning("Kiran", "All review : " + reviewHolder.commentsText.getText());
        }
    }

    /**
     * Opens the social profile screen for reviews.get(index). Ratings and friends counts are sent
     * as empty strings, and the index is passed as the image position.
     */
    private void openSocialProfile(int index, View nameView, View imageView) {
        SocialProfileFragment profileFragment = new SocialProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("profile", true);
        bundle.putString("numRatings", "");
        bundle.putString("numFriends", "");
        bundle.putString("socialprofilename", reviews.get(index).getName3());
        bundle.putString("socialprofileimage", reviews.get(index).getProfileImage());
        bundle.putInt("socialprofileimagepos", index);
        bundle.putString("phoneNumber", reviews.get(index).getMobile2());
        // Skipped when the activity is gone or finishing. A failure while opening is only printed.
        if (activity != null && !activity.isFinishing()) {
            try {
                VectorApp.getInstance().openFragmentActivity(activity, profileFragment, bundle, "socialprofile", new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins up to three count phrases into one tappable line. The line is hidden when all three
     * counts are zero or missing.
     */
    private void bindCommentLine(ReviewViewHolder holder, int position) {
        //Comments,Likes and Shares of this particular post
        String commentPart = "";
        String likePart = "";
        String sharePart = "";

        // Comment count: more than one uses the plural string, and one uses the singular.
        if (reviews.get(position).getCommentCount() != 0) {
            if (reviews.get(position).getCommentCount() > 1) {
                commentPart = reviews.get(position).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments);
            } else {
                commentPart = reviews.get(position).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comment);
            }
        }

        // likePart is built from getShareCount, with the like strings.
        if (reviews.get(position).getShareCount() != 0) {
            if (reviews.get(position).getShareCount() > 1) {
                likePart = reviews.get(position).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.likes);
            } else {
                likePart = reviews.get(position).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.like);
            }
        }

        // sharePart is built from getFollowCount, which can be null, so both null and 0 leave it
        // empty.
        if (reviews.get(position).getFollowCount() != null && reviews.get(position).getFollowCount() != 0) {
            if (reviews.get(position).getFollowCount() > 1) {
                sharePart = reviews.get(position).getFollowCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares);
            } else {
                sharePart = reviews.get(position).getFollowCount() + " " + VectorApp.getInstance().getResources().getString(R.string.share);
            }
        }

        SpeechLogger.logWarning("Kiran", "Comment lay : " + commentPart + " " + likePart + " " + sharePart);

        if (commentPart.trim().length() > 0 || likePart.trim().length() > 0 || sharePart.trim().length() > 0) {

            SpannableStringBuilder finalTagText = new SpannableStringBuilder();
            if (commentPart.trim().length() > 0) {

                // Each phrase is its own SpannableString with a normal style span, a
                // ReviewActionSpan carrying its action code and the review index, and a grey
                // colour span.
                SpannableString commentText = new SpannableString(Html.fromHtml(commentPart + " "));
                commentText.setSpan(new StyleSpan(Typeface.NORMAL), 0, commentText.length(), 0);
                commentText.setSpan(new ReviewActionSpan(commentActionType, position, activity),
                        0, commentText.length(), 0);
                commentText.setSpan(new ForegroundColorSpan(
                                VectorApp.getInstance().getResources().getColor(R.color.grey_700)), 0,
                        commentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                finalTagText.append(commentText);
            }
            if (likePart.trim().length() > 0) {
                // A leading space keeps this phrase apart from the one before it in the joined
                // text.
                SpannableString likeText = new SpannableString(Html.fromHtml(" " + likePart + " "));
                likeText.setSpan(new StyleSpan(Typeface.NORMAL), 0, likeText.length(), 0);
                likeText.setSpan(new ReviewActionSpan(likeActionType, position, activity),
                        0, likeText.length(), 0);
                likeText.setSpan(new ForegroundColorSpan(
                                VectorApp.getInstance().getResources().getColor(R.color.grey_700)), 0,
                        likeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                finalTagText.append(likeText);
            }

            if (sharePart.trim().length() > 0) {
                SpannableString shareText = new SpannableString(Html.fromHtml(" " + sharePart + " "));
                shareText.setSpan(new StyleSpan(Typeface.NORMAL), 0, shareText.length(), 0);
                shareText.setSpan(new ReviewActionSpan(shareActionType, position, activity),
                        0, shareText.length(), 0);
                shareText.setSpan(new ForegroundColorSpan(
                                VectorApp.getInstance().getResources().getColor(R.color.grey_700)), 0,
                        shareText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                finalTagText.append(shareText);
            }

            holder.tagView.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod, taps on a TextView do not reach ClickableSpans, so
            // ReviewActionSpan.onClick would never run.
            holder.tagView.

                    setMovementMethod(LinkMovementMethod.getInstance());
            holder.tagView.setText(finalTagText, TextView.BufferType.SPANNABLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
    }

    // Shows the first four photos; the fourth slot carries a "+N" overlay when there are more
    private void bindPhotoGrid(ArrayList<ReviewPhotoModel> photos, ReviewViewHolder holder, final int reviewIndex) {
        // All slots and the count overlay are hidden first, because a recycled holder may still
        // show an earlier review's photos.
        holder.photo1.setVisibility(View.GONE);
        holder.photo2.setVisibility(View.GONE);
        holder.photo3.setVisibility(View.GONE);
        holder.photo4.setVisibility(View.GONE);
        holder.photo5.setVisibility(View.GONE);
        holder.photoCountLayout.setVisibility(View.GONE);
        holder.morePhotosText.setVisibility(View.GONE);
        // Indexes 0 to 2 go into photo1 to photo3 and index 3 into photo5. Later photos are not
        // drawn: with 7 photos, four thumbnails show and the fourth is marked "+3".
        for (int i = 0; i < photos.size(); i++) {
            if (i == 0) {
                // photo1 to photo3 must sit in a LinearLayout, and photo5 and morePhotosText in a
                // RelativeLayout, or these casts throw.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.photo1.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                holder.photo1.setLayoutParams(params);
                final int photoIndex = i;
                holder.photo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the review index and the tapped photo's index in the list to the
                        // action listener.
                        reactionListener.onItemSelected(reviewIndex, photoIndex);
                    }
                });
                holder.photo1.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(photos.get(i).getImageUrl());
                // Each image is decoded at the precomputed square size and clipped by
                // CircleTransform with the 4 dp margin. Unlike avatars, it is fully disk-cached.
                drawableRequestBuilder.override(imageWidth, imageHeight);
                drawableRequestBuilder.transform(new CircleTransform(activity, imageMargin, 0));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.into(holder.photo1);
            } else if (i == 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.photo2.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                holder.photo2.setLayoutParams(params);
                final int photoIndex = i;
                holder.photo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reactionListener.onItemSelected(reviewIndex, photoIndex);
                    }
                });
                holder.photo2.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(photos.get(i).getImageUrl());
                drawableRequestBuilder.override(imageWidth, imageHeight);
                drawableRequestBuilder.transform(new CircleTransform(activity, imageMargin, 0));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.into(holder.photo2);
            } else if (i == 2) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.photo3.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                holder.photo3.setLayoutParams(params);
                final int photoIndex = i;
                holder.photo3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reactionListener.onItemSelected(reviewIndex, photoIndex);
                    }
                });
                holder.photo3.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(photos.get(i).getImageUrl());
                drawableRequestBuilder.override(imageWidth, imageHeight);
                drawableRequestBuilder.transform(new CircleTransform(activity, imageMargin, 0));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.into(holder.photo3);
            } else if (i == 3) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photo5.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                holder.photo5.setLayoutParams(params);
                final int photoIndex = i;
                holder.photo5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reactionListener.onItemSelected(reviewIndex, photoIndex);
                    }
                });
                holder.photo5.setVisibility(View.VISIBLE);
                holder.photoCountLayout.setVisibility(View.VISIBLE);
                // The overlay counts photos beyond the fourth: 6 photos give "+2". Exactly four
                // photos show no overlay.
                if (photos.size() > 4) {
                    holder.morePhotosText.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) holder.morePhotosText.getLayoutParams();
                    countParams.width = imageWidth;
                    countParams.height = imageHeight;
                    holder.morePhotosText.setLayoutParams(countParams);
                    holder.morePhotosText.setText("+" + String.valueOf(photos.size() - 4));
                } else {
                    holder.morePhotosText.setVisibility(View.GONE);
                }
                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(photos.get(i).getImageUrl());
                drawableRequestBuilder.override(imageWidth, imageHeight);
                drawableRequestBuilder.transform(new CircleTransform(activity, imageMargin, 0));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.into(holder.photo5);
            }
        }
    }

    /**
     * Collects each emotion code whose count is positive and returns the codes ordered by count. A
     * null review or null counts give an empty list.
     */
    private ArrayList<Integer> reactionsOf(ReviewModel review) {
        Map<Integer, Long> map = new HashMap<>();
        ArrayList<Integer> ret = new ArrayList<>();
        if (review != null) {


            if (review.getEmoCount() != null && review.getEmoCount().getCountOne() > 0)
                map.put(SocialReaction.emoCodeOne, review.getEmoCount().getCountOne());
            if (review.getEmoCount() != null && review.getEmoCount().getCountTwo() > 0)
                map.put(SocialReaction.emoCodeTwo, review.getEmoCount().getCountTwo());
            if (review.getEmoCount() != null && review.getEmoCount().getCountThree() > 0)
                map.put(SocialReaction.emoCodeThree, review.getEmoCount().getCountThree());
            if (review.getEmoCount() != null && review.getEmoCount().getCountFour() > 0)
                map.put(SocialReaction.emoCodeFour, review.getEmoCount().getCountFour());
            if (review.getEmoCount() != null && review.getEmoCount().getCountFive() > 0)
                map.put(SocialReaction.emoCodeFive, review.getEmoCount().getCountFive());
            if (review.getEmoCount() != null && review.getEmoCount().getCountSix() > 0)
                map.put(SocialReaction.emoCodeSix, review.getEmoCount().getCountSix());

            // Ties keep whatever order the HashMap gives, so codes with equal counts have no fixed
            // relative order.
            for (Map.Entry<Integer, Long> en : sortByValueDesc(map).entrySet()) {
                ret.add(en.getKey());
            }
        }
        return ret;
    }

    /**
     * Returns a LinkedHashMap whose iteration runs from the highest value to the lowest.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> map) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            public int compare(Map.Entry<Integer, Long> o1, Map.Entry<Integer, Long> o2) {
                // Operands are swapped to get descending order. Values must be non-null, which
                // reactionsOf ensures by adding only positive counts.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        // A LinkedHashMap keeps the insertion order, so the sort survives into the returned map.
        Map<Integer, Long> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Views of the compact card. ratingText is bound to the reviewText id, and likesText, which
     * shows the rating value, is bound to the feedback id.
     */
    static class ShortReviewViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout cardLayout;
        public final ImageView profileImage;
        public final ImageView reviewImage;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView ratingText;
        public final TextView likesText;
        public final TextView commentsText;
        public final TextView sharesText;
        public final TextView repliesText;
        public final CardView cardView;

        public ShortReviewViewHolder(View view) {
            super(view);
            profileImage = (ImageView) view.findViewById(R.id.userPic);
            reviewImage = (ImageView) view.findViewById(R.id.image);
            nameView = (TextView) view.findViewById(R.id.nameText);
            dateView = (TextView) view.findViewById(R.id.dateText);
            ratingText = (TextView) view.findViewById(R.id.reviewText);
            likesText = (TextView) view.findViewById(R.id.feedback);
            commentsText = (TextView) view.findViewById(R.id.comments);
            LinearLayout card_description = (LinearLayout) view.findViewById(R.id.card_description);
            sharesText = (TextView) view.findViewById(R.id.shares);
            repliesText = (TextView) view.findViewById(R.id.replies);
            cardView = (CardView) view.findViewById(R.id.rating_rl);
            cardLayout = (RelativeLayout) view.findViewById(R.id.itemRoot);

        }

    }

    /**
     * The footer row. onBindViewHolder has no branch for this holder, so it shows its layout as
     * inflated.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
            RelativeLayout emptyResult = (RelativeLayout) v.findViewById(R.id.empty_result);
            RelativeLayout atBottomLayout = (RelativeLayout) v.findViewById(R.id.layout_viewAtBottom);
            TextView txtAtBottom = (TextView) v.findViewById(R.id.txt_viewAtBottom);
        }
    }

    /**
     * The header row: the filter title and the horizontal tag list that gets the inner adapter.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView reviewList;
        public TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
            reviewList = (RecyclerView) itemView.findViewById(R.id.review_list);
        }
    }

    /**
     * Views of the full review row. likesText and commentsText are bound to the shares and replies
     * ids and show review and rating counts.
     */
    static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView ratingText;
        public final TextView tagView;
        public final TextView reviewText;
        public final TextView likeCountView;
        public final TextView reactionLabel;
        public final TextView dateView;
        public final ImageView profileImage;
        public final ImageView reviewImage;
        public final ImageView reactionIcon;
        private final RatingBar ratingBar;
        private final RelativeLayout reactionIcons;
        private final LinearLayout reactionLayout;
        private final LinearLayout commentLayout;
        private final LinearLayout ratingLayout;
        public AppCompatImageView menuButton;
        private final LinearLayout photoLayout;
        public final ImageView photo1;
        public final ImageView photo2;
        public final ImageView photo3;
        public final ImageView photo4;
        public final ImageView photo5;
        private final RelativeLayout photoCountLayout;
        private final TextView morePhotosText;
        private final LinearLayout replyLayout;
        private final TextView replyCount;
        private final TextView likesText;
        private final TextView commentsText;

        public ReviewViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.nameText);
            ratingText = (TextView) view.findViewById(R.id.ratingText);
            reviewText = (TextView) view.findViewById(R.id.reviewText);
            menuButton = (AppCompatImageView) view.findViewById(R.id.menu_button);
            likeCountView = (TextView) view.findViewById(R.id.reaction_count);
            reactionLayout = (LinearLayout) view.findViewById(R.id.reactionLayout);
            ratingLayout = (LinearLayout) view.findViewById(R.id.ratingLayout);
            tagView = (TextView) view.findViewById(R.id.tagText);
            reactionLabel = (TextView) view.findViewById(R.id.reactionLabel);
            commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
            dateView = (TextView) view.findViewById(R.id.dateText);

            profileImage = (ImageView) view.findViewById(R.id.userPic);
            reviewImage = (ImageView) view.findViewById(R.id.image);

            reactionIcon = (ImageView) view.findViewById(R.id.reactionIcon);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            reactionIcons = (RelativeLayout) view.findViewById(R.id.reactionIcons);

            photoLayout = (LinearLayout) view.findViewById(R.id.photoLayout);
            photo1 = (ImageView) view.findViewById(R.id.photo1);
            photo2 = (ImageView) view.findViewById(R.id.photo2);
            photo3 = (ImageView) view.findViewById(R.id.photo3);
            photo4 = (ImageView) view.findViewById(R.id.photo4);
            photo5 = (ImageView) view.findViewById(R.id.photo5);
            photoCountLayout = (RelativeLayout) view.findViewById(R.id.photo_count_layout);
            morePhotosText = (TextView) view.findViewById(R.id.more_photos_text);
            replyLayout = (LinearLayout) view.findViewById(R.id.replyLayout);
            replyCount = (TextView) view.findViewById(R.id.reply_count);

            likesText = (TextView) view.findViewById(R.id.shares);
            commentsText = (TextView) view.findViewById(R.id.replies);
        }
    }

    /**
     * Does not notify. The caller must refresh the adapter so the footer row is added or removed.
     */
    public void setFooterVisible(boolean isFooterVisible) {
        hasFooter = isFooterVisible;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * Opens the comment screen for a review. With a fragment set, it starts through the fragment
     * with request code 1004 and the extra "allreviewcomment", so the fragment gets the result.
     * Otherwise the activity starts it with no result.
     */
    public void openComments(ReviewModel review, int index, boolean showKeyboard) {
        SpeechLogger.logWarning("Kiran", "comment 2344");
        Intent intent;
        if (fragment != null) {
            intent = new Intent(activity, SocialCommentActivity.class);
            intent.putExtra("allreviewcomment", true);
            intent.putExtra("showKeyboard", showKeyboard);
            intent.putExtra("type", reviewType);
            intent.putExtra("review_id", String.valueOf(review.getReviewId()));
            intent.putExtra("internal_review_id", String.valueOf(review.getReviewId()));
            intent.putExtra("docId", review.getDocId());
            intent.putExtra("mBName", review.getCompanyName());
            intent.putExtra("mAge", String.valueOf(review.getAge()));
            intent.putExtra("no_element_present", true);
            fragment.startActivityForResult(intent, 1004);
            // The slide transition must follow the start call to apply to the screen that was just
            // launched.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay_in_place);
        } else {
            intent = new Intent(activity, SocialCommentActivity.class);
            intent.putExtra("type", reviewType);
            intent.putExtra("showKeyboard", showKeyboard);

            intent.putExtra("review_id", String.valueOf(review.getReviewId()));
            intent.putExtra("internal_review_id", String.valueOf(review.getReviewId()));
            intent.putExtra("docId", review.getDocId());
            intent.putExtra("mBName", review.getCompanyName());
            intent.putExtra("mAge", String.valueOf(review.getAge()));
            intent.putExtra("no_element_present", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay_in_place);
        }
    }

    /**
     * Must be set before the first header bind, since the inner adapter receives it only when
     * created.
     */
    public void setListener(AllReviewFragment listener) {
        this.listener = listener;
    }

    /**
     * Decides whether openComments returns a result, and serves as the result target when
     * MenuItemListener opens the edit screen.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }



    /**
     * Only affects which inner adapter constructor is used, and that is chosen at the first header
     * bind.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Read on every header bind. Takes effect after the adapter is refreshed.
     */
    public void setFilter(String title, String detailType, String filterType, String filterExtra) {
        this.title = title;
        this.detailType = detailType;
        this.filterType = filterType;
        this.filterExtra = filterExtra;
    }

    /**
     * Does not notify. The next header bind selects and scrolls to this position.
     */
    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * Stores the count and rebinds everything. A null argument throws on unboxing before the
     * assignment, so the count stays unchanged and the exception is logged.
     */
    public void updateFeedbackCount(Long feedbackCount) {
        try {
            SpeechLogger.logWarning("Kiran", "updatefcount : " + feedbackCount);
            this.feedbackCount = feedbackCount;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            SpeechLogger.logWarning("Kiran", "updatefcount exception : " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onItemAction(FeedItem item, View anchorView) {

    }

    /**
     * Arms commentPending so that the next tap on a compact card's text is skipped once.
     */
    @Override
    public void onFailure2() {
        commentPending = true;
    }

    /**
     * Set by onFailure2 and cleared by the next tap on a compact card's text.
     */
    private boolean commentPending = false;

    @Override
    public void onSuccess() {

    }

    /**
     * Without a stored user number, opens login with request code 997, carrying a JSON object of
     * the caller, review id and given type. Otherwise opens the share screen with the review id
     * and the adapter's reviewType rather than the type argument.
     */
    @Override
    public void shareReview(String revid, String type, View anchorView) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialShare");
                obj.put("revid", revid);
                obj.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            activity.startActivityForResult(intent, 997);
        } else {
            Intent intent = new Intent(activity, SocialShareActivity.class);
            intent.putExtra("type", reviewType);
            intent.putExtra("REVID", revid);
            activity.startActivity(intent);
        }
    }

    /**
     * A clickable span for one phrase of the count line. It holds the action code and the review
     * index it was built for.
     */
    class ReviewActionSpan extends ClickableSpan {
        View anchorView;
        int reviewPosition;
        int actionType;
        Activity context;

        public ReviewActionSpan(int actionType, int position, Activity context) {
            this.anchorView = anchorView;
            this.reviewPosition = position;
            this.actionType = actionType;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // Looks up the review at click time. A comment tap opens comments without the
            // keyboard, and like or share taps do nothing.
            if (actionType == commentActionType) {
                openComments(reviews.get(reviewPosition), reviewPosition, false);
            } else if (actionType == likeActionType) {

            } else if (actionType == shareActionType) {

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.grey_900));
            ds.setUnderlineText(false);
        }
    }
}
