/*
 * Backs a RecyclerView of business reviews: position 0 is always a header, then one row per
 * Review, and optionally a loading footer at the end. getItemViewType picks among header, standard
 * review, top review from another source and footer, and onCreateViewHolder and onBindViewHolder
 * inflate and fill the matching holder. The header combines a sort selector, a tab strip built by
 * a fresh ReviewTabAdapter, tag rows and, inside DetailActivity, a star-rating section whose taps
 * go to onStarRated. Review rows route likes, photo taps and sort taps to the ReviewTabListener,
 * open comment, share and social-profile screens, and let the current user edit or delete their
 * own review through ReviewMenuListener and deleteRating. Configuration setters and tagState must
 * be in place before the header holder is built, because HeaderHolder reads several of them in its
 * constructor.
 */
package com.velrevan.search.allreview;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.DoubleListAdapter;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.detailpage.RecyclerViewPagerTouchHelper;
import com.velrevan.search.detailpage.ReportReviewActivity;
import com.velrevan.search.detailpage.StringHolder;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.reviews.ContactAction;
import com.velrevan.search.detailpage.reviews.ReviewSliderAdapter;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.productdetail.RatingHolder;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.reveiwnew.RatingRefresh;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.TextLayoutHelper;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is handed to TextLayoutHelper.bindReviewText, DetailsPageFragment.shareReview and
 * every ReviewTagsAdapter as a callback, so calls into shareReview and onExtraTagsClicked can come
 * from those helpers as well as from this class.
 */
public class ReviewFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SocialActionListener, ClickListener, ReviewTagsAdapter.ExtraTagsListener {

    /**
     * Created fresh by each deleteRating call and dismissed by that request's response callbacks;
     * it is public, so a caller can also reach it.
     */
    public Dialog progressDialog;
    /**
     * When set through setFragment, openComments starts the comment screen from this fragment for
     * a result instead of from the activity.
     */
    public Fragment fragment;
    Activity activity;
    /**
     * A fifth of the screen width left after subtracting 80dp and 15dp, computed once in the
     * constructor.
     */
    private int itemWidth;
    /**
     * Passed on to ReviewTabAdapter when a docId is present.
     */
    private String reviewSource;
    /**
     * Review rows; adapter position p maps to reviews.get(p - 1) because position 0 is the header.
     * The constructor keeps the caller's list itself, so changes made by the caller show up here
     * after a notify call.
     */
    private ArrayList<Review> reviews = new ArrayList<>();
    String docId = "";
    String businessName = "";
    String businessArea = "";
    String paidStatus = "";
    /**
     * Corner radius in pixels for RoundedCornersTransform, 4dp converted with the display density
     * in the constructor.
     */
    private int imageSize;
    /**
     * Handed to innerAdapter.setFeedCount on every header bind and to the full ReviewTabAdapter
     * constructor.
     */
    private long lastId = 0;
    /**
     * Adds one extra loader row after the last review when true.
     */
    private boolean showFooter = false;
    /**
     * Tab data for the header's ReviewTabAdapter, not the photos attached to individual reviews.
     */
    private ArrayList<ReviewTab> photos;
    private ReviewTabListener listener;
    /**
     * Index of the selected header tab; the inner adapter marks it and the tab strip scrolls to it
     * on every header bind.
     */
    int position = 0;
    /**
     * Compared against "1" and "2": "2" changes the header title style, row dividers and the owner
     * row, and both values choose the rating type when editing a review.
     */
    String reviewMode = "0";
    /**
     * Sort choices for the header; more than one entry shows the sort title.
     */
    private ArrayList<ContactAction> tagList = null;
    private CenterLayoutManager layoutManager;
    /**
     * Rebuilt on each header bind, so any state kept inside it lasts only until the next bind.
     */
    private ReviewTabAdapter innerAdapter;
    private String sortTitle = "All Reviews";
    private String tabType = "detail";
    private String sortLabel = "";
    private String sortValue = "";
    /**
     * Supplies rating color ranges, popular tags and report reasons; the constructor makes sure it
     * is never null and always has a color table.
     */
    private AllReviewData tagState;
    private boolean showRatingSection = false;
    private boolean hideRatings = false;
    private boolean hideLastDivider = false;
    private boolean hideActions = false;
    String socialTag = "";
    private ArrayList<ReviewTags> reviewTags = new ArrayList<>();
    /**
     * Set while binding the header's rating bar and read later by onStarRated, so it reflects the
     * most recent header bind.
     */
    boolean hasRating = false;
    String headerText = "";
    private NewDetailsPojo details;
    /**
     * When true, the next tap on a top review's text is ignored, and that tap resets the flag to
     * false.
     */
    private boolean skipClick = false;

    /**
     * Stores the arguments and precomputes pixel sizes from the display density; needAccesiblity
     * is kept as paidStatus and from as reviewSource, both forwarded later to the rating editor
     * and the tab adapter.
     */
    public ReviewFeedAdapter(Activity act, ArrayList<Review> rev, int pos, ArrayList<ReviewTab> ph, ReviewTabListener lis, String mode, String business_id, String name, String area, String from, String needAccesiblity, long id, ArrayList<ContactAction> tilist, NewDetailsPojo details, boolean showRating, AllReviewData tagState) {

        activity = act;
        reviews = rev;

        position = pos;
        photos = ph;
        listener = lis;
        imageSize = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        int spaceNineDp = 80;
        float spaceDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        int spaceNinePixel = (int) (spaceNineDp * spaceDensity);

        int spacetwo = 15;
        float spacetwoDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        int spacetwoPixel = (int) (spacetwo * spacetwoDensity);
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int dpWidth = screenWidth - spaceNinePixel - spacetwoPixel;
        // Worked example: a 1080px-wide screen at density 3 gives 80dp = 240px and 15dp = 45px, so
        // itemWidth = (1080 - 240 - 45) / 5 = 159 with integer division; imageSize at the same
        // density is 12px.
        this.itemWidth = dpWidth / 5;

        tagList = tilist;
        reviewMode = mode;

        docId = business_id;
        businessName = name;
        businessArea = area;
        reviewSource = from;
        paidStatus = needAccesiblity;
        lastId = id;
        this.details = details;
        this.showRatingSection = showRating;

        // A supplied tagState keeps its popular tags and report reasons but gets the default color
        // table if it has none, so header and row binding can always read getClrRange(); a null
        // one is replaced by defaults with two empty lists.
        if (tagState != null) {
            this.tagState = tagState;
            if (this.tagState.getClrRange() == null) {
                this.tagState.setClrRange(createRatingColors());
            }
        } else {
            this.tagState = createDefaultTagState();
        }
    }

    /**
     * Default state: the five-range color table followed by two empty lists, in the argument order
     * AllReviewData takes.
     */
    private AllReviewData createDefaultTagState() {
        return new AllReviewData(createRatingColors(), new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Five closed ranges over 0 to 5 with gaps between them: a rating of 1.05 is above range one's
     * max of 1 and below range two's min of 1.1. Review rows scan these in order and stop at the
     * first match, while the header indexes the list directly by the integer part of the business
     * rating.
     */
    private ArrayList<ColorRangeRating> createRatingColors() {
        ArrayList<ColorRangeRating> clrRange = new ArrayList<>();
        ColorRangeRating range1 = new ColorRangeRating((float) 0, (float) 1, "#FF0000");
        ColorRangeRating range2 = new ColorRangeRating((float) 1.1, (float) 2, "#FF3800");
        ColorRangeRating range3 = new ColorRangeRating((float) 2.1, (float) 3, "#FFA500");
        ColorRangeRating range4 = new ColorRangeRating((float) 3.1, (float) 4, "#009A18");
        ColorRangeRating range5 = new ColorRangeRating((float) 4.1, (float) 5, "#007A0C");
        clrRange.add(range1);
        clrRange.add(range2);
        clrRange.add(range3);
        clrRange.add(range4);
        clrRange.add(range5);
        return clrRange;
    }

    /**
     * Handles a tap on the header rating bar. If the user already has a rating, the bar is set
     * back to that stored value rounded to whole stars; otherwise the tapped value is rounded half
     * up, so 2.6 fails < 2.5, passes < 3.5 and becomes 3. The score goes to the bar and to
     * setScaleFactor, then submitRating is called with one of two mode values chosen by hasRating
     * and getPageSource3. Any exception, such as an unparsable stored rating, ends the method
     * without feedback.
     */
    private void onStarRated(DetailActivity detailActivity, HeaderHolder holder, float dollarsFloat) {
        try {
            float score = 0;
            if (this.hasRating) {
                score = Math.round(Float.parseFloat(detailActivity.getAreaName()));
            } else {
                // Floor of one star: every value below 1.5, including 0, maps to 1.
                if (dollarsFloat < 1.5)
                    score = 1;
                else if (dollarsFloat < 2.5)
                    score = 2;
                else if (dollarsFloat < 3.5)
                    score = 3;
                else if (dollarsFloat < 4.5)
                    score = 4;
                else
                    score = 5;
            }

            holder.ratingBar.setStar(score);
            detailActivity.setScaleFactor(score);

            HashMap<String, String> eventProperties = new HashMap<>();
            if (this.hasRating && detailActivity.getPageSource3().isEmpty()) {
                detailActivity.submitRating(5, "", eventProperties);
            } else {
                detailActivity.submitRating(2, "", eventProperties);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Chooses between the owner menu and the report popup: a review counts as the user's own when
     * its mobile UID matches the stored user_social_unique_id or its mobile matches
     * user_social_id. onBindViewHolder uses the same test to decide followButton visibility, so
     * both places must change together.
     */
    private void onOptionsClick(Review review, ReviewHolder holder, int bp, View v) {
        if (review.getMobileUid().equals(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
            showOwnReviewMenu(review, holder.followButton, bp);
        } else if (review.getMobile().equals(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_id", ""))) {
            showOwnReviewMenu(review, holder.followButton, bp);
        } else {
            showReportPopup(holder.menuIcon, tagState.getReportReasons(), review);
        }
    }

    /**
     * Builds the profile bundle from reviews.get(bp), with the display name resolved through
     * resolveContactName2 and capitalized, and opens SocialProfileFragment through
     * VectorApp.openFragmentScreen. bp is a review index, not an adapter position. Nothing opens
     * when the activity is null or finishing, and a failure while opening is only logged.
     */
    private void openSocialProfile(int bp, View v1, View v2) {
        SocialProfileFragment socialProfileFragment = new SocialProfileFragment();
        Bundle b = new Bundle();
        b.putBoolean("profile", true);
        b.putString("numRatings", "");
        b.putString("numFriends", "");
        String mobile = reviews.get(bp).getMobile();
        String name = reviews.get(bp).getName();
        String fullname = HomepageUtils.resolveContactName2(mobile, name);
        fullname = AppHelper.capitalizeWords(fullname);
        b.putString("socialprofilename", fullname);
        b.putString("socialprofileimage", reviews.get(bp).getDp());
        b.putInt("socialprofileimagepos", bp);
        b.putString("phoneNumber", mobile);
        if (activity != null && !activity.isFinishing()) {
            try {
                String call = "socialprofile";
                JSONObject sEventObject = new JSONObject();
                VectorApp.getInstance().openFragmentScreen(activity, socialProfileFragment, b, call, sEventObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows up to four thumbnails for a review. Photos 0, 1 and 2 go to photoOne to photoThree;
     * photo 3 goes to photoFive together with the overlay, which also carries the count of photos
     * beyond four. Each slot's tap calls listener.onSortChanged with the review index and that
     * photo's index, and indices past 3 are never drawn.
     */
    private void bindReviewImages(ArrayList<ReviewPhoto> photos, ReviewHolder holder, int reviewIndex) {
        // All slots, the overlay and the count start hidden because holders are recycled, and a
        // row with fewer photos must not keep the previous row's images visible.
        holder.photoOne.setVisibility(View.GONE);
        holder.photoTwo.setVisibility(View.GONE);
        holder.photoThree.setVisibility(View.GONE);
        holder.photoFour.setVisibility(View.GONE);
        holder.photoFive.setVisibility(View.GONE);
        holder.photoOverlay.setVisibility(View.GONE);
        holder.photoCountText.setVisibility(View.GONE);

        // One transformation shared by all slots: center crop first, then rounded corners of
        // imageSize pixels.
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(activity), new RoundedCornersTransform(activity, this.imageSize, 0));

        for (int index = 0; index < photos.size(); index++) {
            if (index == 0) {
                // Java needs an effectively final copy for the anonymous listener because index
                // changes on every pass.
                int finalIndex = index;
                holder.photoOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSortChanged(reviewIndex, finalIndex);
                    }
                });

                holder.photoOne.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(photos.get(index).getImgUrl());
                thumbnailRequest.transform(multi);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.into(holder.photoOne);
            } else if (index == 1) {
                int finalIndex = index;
                holder.photoTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSortChanged(reviewIndex, finalIndex);
                    }
                });

                holder.photoTwo.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(photos.get(index).getImgUrl());
                thumbnailRequest.transform(multi);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.into(holder.photoTwo);
            } else if (index == 2) {

                int finalIndex = index;
                holder.photoThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSortChanged(reviewIndex, finalIndex);
                    }
                });
                holder.photoThree.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(photos.get(index).getImgUrl());
                thumbnailRequest.transform(multi);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.into(holder.photoThree);
            } else if (index == 3) {

                int finalIndex = index;
                holder.photoFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSortChanged(reviewIndex, finalIndex);
                    }
                });
                holder.photoFive.setVisibility(View.VISIBLE);
                holder.photoOverlay.setVisibility(View.VISIBLE);

                // Example: six photos show four thumbnails and "+2" over the last one; exactly
                // four show the overlay with no count.
                if (photos.size() > 4) {
                    holder.photoCountText.setVisibility(View.VISIBLE);
                    int remaining = photos.size() - 4;
                    holder.photoCountText.setText("+" + String.valueOf(remaining));
                } else {
                    holder.photoCountText.setVisibility(View.GONE);
                }

                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(photos.get(index).getImgUrl());
                thumbnailRequest.transform(multi);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.into(holder.photoFive);
            }
        }
    }

    /**
     * Inflates the overflow menu that holds action_edit and action_delete, anchored on the given
     * view; ReviewMenuListener gets the review and its index so the chosen item can act on them.
     */
    private void showOwnReviewMenu(Review review, View anchor, int position) {
        PopupMenu menu = new PopupMenu(activity, anchor);

        menu.getMenuInflater().inflate(R.menu.review_overflow_menu, menu.getMenu());


        menu.setOnMenuItemClickListener(new ReviewMenuListener(this, review, position, menu));

        menu.show();
    }

    /**
     * Shows a dropdown under the menu icon whose whole content view acts as one button. A tap
     * closes it and, for a complete profile, opens ReportReviewActivity with the reasons list,
     * review id and fid; otherwise LoginActivity starts for a result with the same data inside a
     * JSON string under VERIFICATIONOBJ, marked with calledFrom reportReview.
     */
    private void showReportPopup(ImageView view, ArrayList<ReportReason> reportList, Review review) {
        //inflate the layout of popup window
        PopupWindow popupWindow = new PopupWindow(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.report_review_popup, null, false);
        popupWindow.setContentView(popupView);
        // Outside-touchable, focusable and a background drawable are set together so that a tap
        // outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);


        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                popupWindow.dismiss();

                if (HomepageUtils.isUserProfileComplete()) {
                    Intent i = new Intent(activity, ReportReviewActivity.class);
                    i.putExtra("reportReasons", reportList);
                    i.putExtra("revid", String.valueOf(review.getRevId()));
                    i.putExtra("fid", review.getFId());

                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("calledFrom", "reportReview");
                        obj.put("reportReasons", reportList);
                        obj.put("revid", String.valueOf(review.getRevId()));
                        obj.put("fid", review.getFId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loginIntent.putExtra("VERIFICATIONOBJ", obj.toString());
                    activity.startActivityForResult(loginIntent, 994);
                }
            }
        });
    }


    /**
     * Deletes the given review on the server: shows a non-cancelable progress dialog, builds the
     * URL from docId, the review's revId and fid and the country code prefix for the stored
     * running country, and queues the request under the tag deleting_rating with caching off. On a
     * success value of "1" the dialog closes, a toast confirms and a RatingRefresh for this docId
     * is passed to EventBus; on an error response the dialog closes and a generic error toast
     * shows.
     */
    public void deleteRating(final int pos, Review review) {
        try {
            progressDialog = DialogUtils.createProgressDialog(activity, "Deleting...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            String url_filter = "https://api.example/01march2023/ratings.php?";
            String url_docId = "docid=" + docId;
            String url_case = "&case=deleterating";
            String url_tuid = "&revid=" + review.getRevId();
            String url_isdCode = "&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, PrefUtil.getString2(activity, "jd_running_country"));
            String url_fid = "&fid=" + review.getFId();
            // The base string already ends in "?", so only the docid parameter lacks a leading
            // "&".
            String url = url_filter + url_docId + url_case + url_tuid + url_isdCode + url_fid;
            DebugLog.logPair("ReviewDebug", "delete rating url : " + url);

            DefaultRetryPolicy policy = new DefaultRetryPolicy(40000, 1, 1.0f);
            Request<JSONObject> request = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String success = response.optString("success");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (success.equals("1")) {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.deleted_success));


                        try {
                            // Reads the adapter's docId when the response arrives, so a setDocId
                            // call made while the request was in flight changes which business the
                            // RatingRefresh names.
                            String docId = ReviewFeedAdapter.this.docId;
                            EventBus.getDefault().post(new RatingRefresh(docId, false, "0", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };

            request.setRetryPolicy(policy);
            // Turns off request caching for the delete call.
            request.setShouldCache(false);
            VectorApp.getInstance().addToTaggedQueue(request, "deleting_rating");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes what getItemCount and getItemViewType report, but does not notify the adapter; the
     * caller must do that afterwards.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Without a complete profile the user is sent to LoginActivity for a result, with calledFrom
     * fromSocialShare, revId and type packed into VERIFICATIONOBJ. Otherwise SocialShareActivity
     * opens with this adapter's reviewMode as its type extra, not the type argument.
     */
    @Override
    public void shareReview(String revId, String type, View v) {
        if (!HomepageUtils.isUserProfileComplete()) {

            Intent loginIntent = new Intent(activity, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialShare");
                obj.put("revid", revId);
                obj.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("VERIFICATIONOBJ", obj.toString());
            activity.startActivityForResult(loginIntent, 997);
        } else {
            Intent validForShare = new Intent(activity, SocialShareActivity.class);
            validForShare.putExtra("type", this.reviewMode);
            validForShare.putExtra("REVID", revId);
            activity.startActivity(validForShare);
        }
    }

    /**
     * Opens SocialCommentActivity with the review id under both review_id and internal_review_id,
     * plus docId, business name, age and an ownerComment extra only when one exists. With a
     * fragment set, the screen starts from that fragment for a result, so the result goes to the
     * fragment, and allreviewcomment is added; without one it starts from the activity and no
     * result is requested.
     */
    public void openComments(Review review, int position, boolean showKeyBoard) {

        DebugLog.logPair("ReviewDebug", "comment 2344");
        int PROFILE_COMMENT_REQUEST = 1004;
        if (fragment != null) {
            Intent intent = new Intent(activity, SocialCommentActivity.class);
            intent.putExtra("allreviewcomment", true);
            intent.putExtra("showKeyboard", showKeyBoard);
            intent.putExtra("type", reviewMode);
            intent.putExtra("review_id", String.valueOf(review.getRevId()));
            intent.putExtra("internal_review_id", String.valueOf(review.getRevId()));
            intent.putExtra("docId", docId);
            intent.putExtra("mBName", review.getCompName());

            intent.putExtra("mAge", String.valueOf(review.getAge()));
            intent.putExtra("no_element_present", true);

            if (review.getOwnerComment() != null && !review.getOwnerComment().equals("")) {
                intent.putExtra("ownerComment", review.getOwnerComment());
            }
            fragment.startActivityForResult(intent, PROFILE_COMMENT_REQUEST);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Intent commentIntent = new Intent(activity, SocialCommentActivity.class);
            commentIntent.putExtra("type", reviewMode);
            commentIntent.putExtra("showKeyboard", showKeyBoard);
            commentIntent.putExtra("review_id", String.valueOf(review.getRevId()));
            commentIntent.putExtra("internal_review_id", String.valueOf(review.getRevId()));
            commentIntent.putExtra("docId", docId);
            commentIntent.putExtra("mBName", review.getCompName());

            commentIntent.putExtra("mAge", String.valueOf(review.getAge()));
            commentIntent.putExtra("no_element_present", true);

            if (review.getOwnerComment() != null && !review.getOwnerComment().equals("")) {
                commentIntent.putExtra("ownerComment", review.getOwnerComment());
            }
            activity.startActivity(commentIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }


    /**
     * Only affects later openComments calls.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Affects later header binds, deleteRating URLs and the data passed to the edit screen; a null
     * or blank id makes the header use the ReviewTabAdapter constructor without business details.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    /** Replaces the listener given to the constructor. */
    public void setReviewTabListener(ReviewTabListener listener) {
        this.listener = listener;
    }

    /**
     * Read on every row bind to hide the dividers of the last review.
     */
    public void setHideLastDivider(boolean hideLastDivider) {
        this.hideLastDivider = hideLastDivider;
    }

    /**
     * The list shown inside another page's card (the product page): its last review draws no
     * divider of its own.
     */
    public void setEmbedded(boolean embedded) {
        setHideLastDivider(embedded);
    }

    /**
     * Hides the rating section inside the HeaderHolder constructor and skips popular tags and the
     * star bar on bind; the constructor part only applies to header holders created after this
     * call.
     */
    public void setHideRatings(boolean hideRatings) {
        this.hideRatings = hideRatings;
    }

    /**
     * Read only in the HeaderHolder constructor, where it hides the reviews title and the bottom
     * divider.
     */
    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * Stored for the header: sortTitle labels the sort selector, and all four go to
     * innerAdapter.setHotelInfo when a docId and a non-empty tagList exist.
     */
    public void setSortOptions(String sortTitle, String tabType, String sortLabel, String sortValue) {
        this.sortTitle = sortTitle;
        this.tabType = tabType;
        this.sortLabel = sortLabel;
        this.sortValue = sortValue;
    }

    /**
     * Replaces the reviews title text on bind when non-blank; a blank value leaves the layout's
     * own text.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Tags for the header tag rows; also passed to every row's ReviewTagsAdapter and removed from
     * the popular tag list on bind so the same tag is not shown twice.
     */
    public void setReviewTags(ArrayList<ReviewTags> reviewTags) {
        this.reviewTags = reviewTags;
    }

    /**
     * Forwarded to ReviewTabAdapter and to the edit bundle under RatingHolder's social type key.
     */
    public void setSocialTag(String tag) {
        this.socialTag = tag;
    }

    /**
     * Left empty: tag taps reported through this listener have no effect in this list.
     */
    public void onTagClicked(FeedItem item, View buttonView) {

    }

    /** A social call on a review failed: the error toast of the other failed requests. */
    @Override
    public void onSocialAction(String action, int position, String docId) {
        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
    }

    /** A social call on a review answered: the rows are bound again with the changed review. */
    @Override
    public void onSocialResult(JSONObject response, String action, int position, String docId) {
        notifyDataSetChanged();
    }

    /**
     * No action is taken for the empty-state callback.
     */
    public void onEmptyAction() {

    }

    /**
     * Called back by a row's ReviewTagsAdapter: verified true marks the review verified, false
     * marks it promoted, then the row is rebound. The + 1 turns the review index into an adapter
     * position past the header, so review 4 is item 5. An out-of-range index is caught and only
     * logged.
     */
    @Override
    public void onExtraTagsClicked(boolean verified, int position) {
        try {
            if (verified) {
                reviews.get(position).setVerified(true);
            } else {
                reviews.get(position).setPromoted(true);
            }
            notifyItemChanged(position + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected tab index for the header; takes effect on the next header bind.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Auto-unboxing a null Long throws NullPointerException, which the catch absorbs, so lastId
     * keeps its old value.
     */
    public void setLastId(Long id) {
        try {
            lastId = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 is always the header, whatever the data.
     */
    private boolean isHeaderPosition(int pos) {
        return pos == 0;
    }

    /**
     * One header plus the reviews, plus the loader when showFooter is set: 10 reviews give 11
     * items, or 12 with the footer. An empty list still yields the header alone.
     */
    @Override
    public int getItemCount() {
        if (showFooter) {
            return reviews.size() + 2;
        }
        return reviews.size() + 1;
    }


    // 0 = header, 1 = review, 2 = review from another source, 3 = loader footer
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        } else if (showFooter) {
            if (position > reviews.size()) {
                return 3;
            }
        }

        if (reviews.get(position - 1).getReviewSource() != null) {
            if (reviews.get(position - 1).getReviewSource().trim().length() > 0) {
                if (!reviews.get(position - 1).getReviewSource().equalsIgnoreCase("justdial")) {
                    return 2;
                }
            }
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int adapterPosition) {
        if (holder instanceof HeaderHolder) {

            HeaderHolder header = (HeaderHolder) holder;

            // A sort selector needs at least two choices; its label uses the localized all-reviews
            // string when sortTitle still holds the default English value.
            if (tagList != null && tagList.size() > 1) {
                String sortTitleValue = HomepageUtils.isNonEmpty(sortTitle) && ("All Reviews"
                        .equalsIgnoreCase(sortTitle)) ? VectorApp.getInstance().getResources().getString(R.string.all_reviews) : sortTitle;
                header.sortTitleText.setText(sortTitleValue);
                header.sortTitleText.setVisibility(View.VISIBLE);
                header.sortTitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogManager.showDetailList(activity, tagList, sortTitle, listener);
                    }
                });
            } else {
                header.sortTitleText.setVisibility(View.GONE);
            }


            // The hotel review slider shows only inside DetailActivity when details carry hotel
            // reviews. Its layout manager and adapter are created only when missing, so a rebound
            // header keeps the adapter it first received.
            if (details != null && activity instanceof DetailActivity) {
                if (details.getmHotelReview() != null && details.getmHotelReview().getLinks() != null && details.getmHotelReview().getLinks().size() > 0) {
                    header.hotelReviewsRecycler.setVisibility(View.VISIBLE);
                    if (header.hotelReviewsRecycler.getLayoutManager() == null) {
                        CenterLayoutManager layoutManager1 = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        header.hotelReviewsRecycler.setLayoutManager(layoutManager1);
                        // Links this horizontal list with the activity's view pager through
                        // RecyclerViewPagerTouchHelper, once per holder since this runs only when
                        // the layout manager is first set.
                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(header.hotelReviewsRecycler, ((DetailActivity) activity).binding.viewPager);
                    }

                    if (header.hotelReviewsRecycler.getAdapter() == null) {
                        ReviewSliderAdapter hotelReviewsAdapter = new ReviewSliderAdapter((DetailActivity) activity, details, this.listener);
                        header.hotelReviewsRecycler.setAdapter(hotelReviewsAdapter);
                    }

                } else {
                    header.hotelReviewsRecycler.setVisibility(View.GONE);
                }


            } else {
                header.hotelReviewsRecycler.setVisibility(View.GONE);
            }


            // A new ReviewTabAdapter is built on every header bind. With a docId it also receives
            // business name, area, source and lastId, and gets sort details through setHotelInfo
            // only when tagList has entries; without a docId the shorter constructor is used.
            if (this.docId != null && this.docId.trim().length() > 0) {
                innerAdapter = new ReviewTabAdapter(this.activity, photos, position, this.docId, this.businessName, this.businessArea, this.reviewSource, this.lastId, this.tagList, this.reviewMode, this.socialTag, listener);
                if (this.tagList != null && this.tagList.size() > 0) {
                    innerAdapter.setHotelInfo(this.sortTitle, this.tabType, this.sortLabel, this.sortValue);
                }

            } else {
                innerAdapter = new ReviewTabAdapter(this.activity, photos, position, this.tagList, this.reviewMode, this.socialTag, listener);
            }
            // Selection and feed count are applied on both paths before the adapter is attached,
            // then the strip scrolls to the selected tab.
            innerAdapter.setSelectedIndex(position);
            innerAdapter.setFeedCount(this.lastId);
            header.tabRecycler.setAdapter(innerAdapter);
            header.tabRecycler.smoothScrollToPosition(position);

            // More than two tags are dealt alternately into two rows: five tags put indices 0, 2
            // and 4 in row one and 1 and 3 in row two; one or two tags all go to row one and row
            // two is hidden.
            if (reviewTags.size() > 0) {
                header.tagsGroup.setVisibility(View.VISIBLE);
                if (reviewTags.size() > 2) {
                    ArrayList<ReviewTags> firstRowList = new ArrayList<>();
                    ArrayList<ReviewTags> secondRowList = new ArrayList<>();
                    for (int i = 0; i < reviewTags.size(); i++) {
                        if (i % 2 == 0) {
                            firstRowList.add(reviewTags.get(i));
                        } else {
                            secondRowList.add(reviewTags.get(i));
                        }
                    }

                    header.tagRowTwo.setVisibility(View.VISIBLE);
                    header.tagRowOne.setAdapter(new TagNameAdapter(firstRowList, listener));
                    header.tagRowTwo.setAdapter(new TagNameAdapter(secondRowList, listener));
                } else {
                    header.tagRowOne.setAdapter(new TagNameAdapter(reviewTags, listener));
                    header.tagRowTwo.setVisibility(View.GONE);
                }

            } else {
                header.tagsGroup.setVisibility(View.GONE);
                header.tagRowTwo.setVisibility(View.GONE);
            }

            // Popular tags appear only when ratings are not hidden, after removing any tag already
            // in reviewTags by ReviewTags equality. If nothing is left the group is hidden;
            // otherwise the rows are split by the same even/odd rule as above.
            if (this.tagState.getPopTags() != null && this.tagState.getPopTags().size() > 0 && !this.hideRatings) {
                ArrayList<ReviewTags> popTagsList = new ArrayList<>(this.tagState.getPopTags());
                popTagsList.removeAll(reviewTags);
                if (popTagsList.size() > 0) {
                    header.popTagsGroup.setVisibility(View.VISIBLE);

                    if (popTagsList.size() > 2) {
                        ArrayList<ReviewTags> firstRowList = new ArrayList<>();
                        ArrayList<ReviewTags> secondRowList = new ArrayList<>();
                        for (int i = 0; i < popTagsList.size(); i++) {
                            if (i % 2 == 0) {
                                firstRowList.add(popTagsList.get(i));
                            } else {
                                secondRowList.add(popTagsList.get(i));
                            }
                        }

                        header.popTagRowTwo.setVisibility(View.VISIBLE);
                        header.popTagRowOne.setAdapter(new PopTagsAdapter(firstRowList, listener));
                        header.popTagRowTwo.setAdapter(new PopTagsAdapter(secondRowList, listener));
                    } else {
                        header.popTagRowOne.setAdapter(new PopTagsAdapter(popTagsList, listener));
                        header.popTagRowTwo.setVisibility(View.GONE);
                    }

                } else {
                    header.popTagsGroup.setVisibility(View.GONE);
                    header.popTagRowTwo.setVisibility(View.GONE);
                }
            } else {
                header.popTagsGroup.setVisibility(View.GONE);
                header.popTagRowTwo.setVisibility(View.GONE);
            }

            // Fills the business rating badge, summary and review total, then, only inside
            // DetailActivity, the rated message, rating breakdown and star bar. Each part has its
            // own try, so one failure does not stop the rest.
            if (showRatingSection) {

                try {
                    // The badge shows the rating only when it is above 0. Its color comes from the
                    // color table at the integer part of the rating, capped at index 4: "3.7" uses
                    // index 3 and "5.0" uses index 4.
                    Float ratingFloat = Float.parseFloat(details.getResults().getComprating());
                    if (ratingFloat > 0.0) {
                        header.ratingValueText.setText(String.valueOf(ratingFloat));
                    } else {
                        header.ratingValueText.setVisibility(View.GONE);
                    }
                    GradientDrawable background = (GradientDrawable) header.ratingValueText.getBackground();
                    int ratingInt = (int) Float.parseFloat(details.getResults().getComprating());
                    if (ratingInt < 5) {
                        background.setColor(Color.parseColor(tagState.getClrRange().get(ratingInt).getClrCode()));
                    } else {
                        background.setColor(Color.parseColor(tagState.getClrRange().get(4).getClrCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Summary and count are set only for a non-blank total other than "0";
                    // otherwise neither view is touched by this bind.
                    if (details.getResults().getTotalReviews() != null && details.getResults().getTotalReviews().trim().length() > 0) {
                        if (!details.getResults().getTotalReviews().equals("0")) {
                            if (details.getResults().getReviewtextdata() != null && details.getResults().getReviewtextdata().length() > 0) {
                                header.reviewSummaryText.setText(Html.fromHtml(details.getResults().getReviewtextdata()));
                            } else {
                                header.reviewSummaryText.setVisibility(View.GONE);
                            }

                            if (HomepageUtils.isNonEmpty(details.getResults().getTotalReviews()) && !"0"
                                    .equalsIgnoreCase(details.getResults().getTotalReviews())) {
                                header.totalReviewsText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_title));
                            } else {
                                header.totalReviewsText.setText(VectorApp.getInstance().getResources().getString(R.string.reviews_title));
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    if (activity instanceof DetailActivity) {
                        DetailActivity detailActivity = (DetailActivity) activity;
                        // A non-empty rated message shows the row, with the reviewer image loaded
                        // from getSourceId and a rebuilt message text.
                        if (!detailActivity.getRatedMessage().equals("")) {
                            try {
                                if (!detailActivity.getSourceId().equals("")) {
                                    DrawableRequestBuilder<String> strVal = Glide.with(activity).load(detailActivity.getSourceId());
                                    strVal.transform(new CircleTransformation(VectorApp.getInstance()));
                                    strVal.error(R.drawable.ic_user_place_holder);
                                    strVal.into(header.reviewerImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The message is split at the first "rated", and the part before
                                // it goes through resolveContactName2 with getSearchText; a space
                                // goes before "rated" only if the resolved name does not already
                                // end in whitespace. "<name> rated 4" becomes the resolved name
                                // followed by " rated 4". With no "rated", splitString[1] throws
                                // and the raw message is shown.
                                String[] splitString = detailActivity.getRatedMessage().split("rated", 2);
                                String names = HomepageUtils.resolveContactName2(detailActivity.getSearchText(), splitString[0]);
                                String str;
                                if (Character.isWhitespace(names.charAt(names.length() - 1))) {
                                    str = names + "rated" + splitString[1];
                                } else {
                                    str = names + " rated" + splitString[1];
                                }
                                header.ratingMessageText.setText(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                header.ratingMessageText.setText(detailActivity.getRatedMessage());
                            }

                            header.ratingMessageRow.setVisibility(View.VISIBLE);
                        } else {
                            header.ratingMessageRow.setVisibility(View.GONE);
                        }

                        // The breakdown row shows only when getRatingValues has entries, listed
                        // through DoubleListAdapter.
                        if (detailActivity.getRatingValues() != null && detailActivity.getRatingValues().size() > 0) {

                            header.ratingValuesRow.setVisibility(View.VISIBLE);
                            DoubleListAdapter reviewSliderAdapter = new DoubleListAdapter(
                                    detailActivity.getRatingValues());
                            header.ratingValuesRecycler.setAdapter(reviewSliderAdapter);
                        } else {
                            header.ratingValuesRow.setVisibility(View.GONE);
                        }


                        // hasRating is recomputed from getAreaName: a positive parsed value sets
                        // the bar to that value rounded to whole stars, so "3.6" shows 4; an
                        // empty, zero or unparsable value leaves hasRating false.
                        if (!hideRatings) {
                            hasRating = false;

                            try {
                                if (!detailActivity.getAreaName().equals("") && Float.parseFloat(detailActivity.getAreaName()) > 0) {
                                    float userRatingInt = Math.round(Float.parseFloat(detailActivity.getAreaName()));

                                    header.ratingBar.setStar(userRatingInt);
                                    hasRating = true;
                                } else {
                                    header.ratingBar.setStar(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // Sets a first header text, the server's rating header when present or
                            // else a you-rated or write-review string; the checks further down may
                            // override it.
                            if (hasRating) {
                                if (!details.getResults().getRatingHeader().isEmpty()) {
                                    header.ratingHeaderText.setText(details.getResults().getRatingHeader());
                                } else {
                                    header.ratingHeaderText.setText(VectorApp.getInstance().getResources().getString(R.string.rate_this_place_you_rated));
                                }
                            } else {
                                if (!details.getResults().getRatingHeader().isEmpty()) {
                                    header.ratingHeaderText.setText(details.getResults().getRatingHeader());
                                } else {
                                    header.ratingHeaderText.setText(VectorApp.getInstance().getResources().getString(R.string.write_det_review));
                                }
                            }

                            // The listener is replaced on each bind, so onStarRated always gets
                            // the current header and activity.
                            header.ratingBar.setOnRatingChangeListener(rating -> onStarRated(detailActivity, header, rating));
                            AppLogger2.logMessage("event called review =>" + detailActivity.isReviewsLoaded());


                            // Later assignments win. Traces: getAreaName "" gives Start a review;
                            // "0" with empty getPageSource3 gives Finish your review, then Start a
                            // review; "4" with non-empty getPageSource3 ends at You Rated; a
                            // non-empty getDetailTitle replaces all of them.
                            if (detailActivity != null) {

                                if (!detailActivity.getAreaName().isEmpty()) {

                                    header.ratingHeaderText.setText("Finish your review");
                                }

                                if (detailActivity.getAreaName().isEmpty() || detailActivity.getAreaName().equals("0.0") || (detailActivity.getAreaName().equals("0") && detailActivity.getPageSource3().isEmpty()))
                                    header.ratingHeaderText.setText("Start a review");

                                if (!detailActivity.getAreaName().isEmpty() && !detailActivity.getPageSource3().isEmpty())
                                    header.ratingHeaderText.setText("You Rated");

                                if (!detailActivity.getDetailTitle().isEmpty()) {
                                    header.ratingHeaderText.setText(detailActivity.getDetailTitle());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (this.headerText != null && this.headerText.trim().length() > 0) {
                header.reviewsTitleText.setText(headerText);
            }
        } else if (holder instanceof TopReviewHolder) {
            // Rows for reviews from another source: the name, avatar, text, image and rating badge
            // open the review's redirection URL when it has one, and the name and avatar open the
            // social profile instead when a mobile number exists.
            final TopReviewHolder topHolder = (TopReviewHolder) holder;
            final Review review = reviews.get(adapterPosition - 1);
            final int reviewIndex = adapterPosition - 1;

            // The name is lowercased with the default locale before AppHelper.capitalizeWords, so
            // differently cased input is normalized first.
            topHolder.nameText.setText(AppHelper.capitalizeWords(review.getName().toLowerCase(Locale.getDefault())));
            topHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
                        openSocialProfile(reviewIndex, topHolder.nameText, topHolder.avatar);
                    } else {
                        if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                            HomepageUtils.openUrlInBrowser(ReviewFeedAdapter.this.activity, review.getRedirectionUrl());
                        }
                    }
                }
            });

            if (review.getRev() != null && review.getRev().trim().length() > 0) {

                // Text layout and the recommended and helpful flags are handled by
                // TextLayoutHelper; this adapter and listener go along as callbacks, with
                // reviewIndex naming the row.
                TextLayoutHelper.bindReviewText(activity, review.getRev().trim(), topHolder.reviewText, reviews.get(reviewIndex).isRecommended(), reviews.get(reviewIndex).isHelpful(), listener, reviewIndex, false, false, -1, this);
                topHolder.reviewText.setVisibility(View.VISIBLE);
                topHolder.reviewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap arriving while skipClick is true is swallowed once; the flag is
                        // cleared on every tap either way.
                        if (!skipClick) {

                            if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                HomepageUtils.openUrlInBrowser(ReviewFeedAdapter.this.activity, review.getRedirectionUrl());
                            }
                        }
                        skipClick = false;

                    }
                });
            } else {
                topHolder.reviewText.setVisibility(View.GONE);
            }

            try {
                // getAge is divided by 1000 before formatting, so 5000 is passed as 5; zero hides
                // the time, and a formatting failure hides it too.
                if (review.getAge() != 0) {
                    topHolder.timeText.setText(HomepageUtils.formatTimestamp(Long.valueOf(review.getAge() / 1000)));
                    topHolder.timeText.setVisibility(View.VISIBLE);
                } else {
                    topHolder.timeText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                topHolder.timeText.setVisibility(View.GONE);
            }

            // Avatar: the review's picture when present, with a user placeholder drawable;
            // otherwise one of ten placeholder avatars picked by reviewIndex % 10, so review 13
            // gets 3 and neighboring rows differ.
            if (review.getDp() != null && review.getDp().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(review.getDp().trim());
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                thumbnailRequest.transform(new RoundedCornersTransform(this.activity, this.imageSize, 0));
                thumbnailRequest.skipMemoryCache(true);
                thumbnailRequest.error(R.drawable.ic_user_place_holder);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequest.into(topHolder.avatar);
            } else {
                DrawableRequestBuilder thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(SocialConstants.getPlaceholderAvatar(this.activity, (reviewIndex) % 10));
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                thumbnailRequest.skipMemoryCache(true);
                thumbnailRequest.into(topHolder.avatar);
            }

            final int finalReviewIndex = reviewIndex;
            topHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        EventBus.getDefault().post(new StringHolder(review.getName()));
                    } catch (Exception ignored) {

                    }

                    if (review.getMobile() != null && review.getMobile().trim().length() > 0) {

                        openSocialProfile(finalReviewIndex, topHolder.nameText, topHolder.avatar);
                    } else {
                        if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                            HomepageUtils.openUrlInBrowser(ReviewFeedAdapter.this.activity, review.getRedirectionUrl());
                        }
                    }
                }
            });

            if (review.getImage() != null && review.getImage().trim().length() > 0) {
                topHolder.reviewImage.setVisibility(View.VISIBLE);
                BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(review.getImage())
                        .asBitmap();
                thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        topHolder.reviewImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                    HomepageUtils.openUrlInBrowser(ReviewFeedAdapter.this.activity, review.getRedirectionUrl());
                                }
                            }
                        });
                        return false;
                    }
                });
                thumbnailRequest.into(topHolder.reviewImage);
            } else {
                topHolder.reviewImage.setVisibility(View.GONE);
            }


            // Badge colors come from the review's own color strings, falling back to the blue card
            // and white text resources when they are blank.
            if (review.getBgColour() != null && review.getBgColour().trim().length() > 0) {
                topHolder.ratingCard.setCardBackgroundColor(Color.parseColor(review.getBgColour()));
            } else {
                topHolder.ratingCard.setCardBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue));
            }

            if (review.getFontColour() != null && review.getFontColour().trim().length() > 0) {
                topHolder.ratingText.setTextColor(Color.parseColor(review.getFontColour()));
            } else {
                topHolder.ratingText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
            }

            try {
                // A perfect 10.0 is shown as "10" rather than "10.0"; other values use the float's
                // default text, such as 8.5.
                if (review.getRating() == 10.0f) {
                    topHolder.ratingText.setText("10");
                } else {

                    topHolder.ratingText.setText(String.valueOf(review.getRating()));
                }
            } catch (Exception e) {

            }
            topHolder.ratingInText.setText(review.getRatingIn());
            // Without a URL the listener is cleared, since a recycled holder could still carry the
            // previous row's.
            if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                topHolder.ratingContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageUtils.openUrlInBrowser(ReviewFeedAdapter.this.activity, review.getRedirectionUrl());
                    }
                });
            } else {
                topHolder.ratingContainer.setOnClickListener(null);
            }


            // Counts form one line: a count of 1 uses the singular string, more uses the
            // lowercased plural, and ", " is appended when a ratings count follows, so 3 reviews
            // and 2 ratings read as the two counts with their labels joined by a comma.
            if (review.getReviewCount() != null && review.getReviewCount() > 0) {
                topHolder.reviewCountText.setVisibility(View.VISIBLE);
                if (review.getReviewCount() == 1) {
                    topHolder.reviewCountText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_title_one));
                } else {
                    topHolder.reviewCountText.setText(review.getReviewCount()
                            + " " + VectorApp.getInstance().getResources().getString(R.string.review_title).toLowerCase());
                }

                if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                    topHolder.reviewCountText.setText(topHolder.reviewCountText.getText() + ", ");
                }

            } else {
                topHolder.reviewCountText.setVisibility(View.GONE);
            }

            if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                topHolder.ratingsCountText.setVisibility(View.VISIBLE);
                if (review.getRatingsCount() == 1) {
                    topHolder.ratingsCountText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources()
                            .getString(R.string.rate_title_one));
                } else {
                    topHolder.ratingsCountText.setText(review.getRatingsCount()
                            + " " + VectorApp.getInstance().getResources().getString(R.string.rate_title).toLowerCase());
                }
            } else {
                topHolder.ratingsCountText.setVisibility(View.GONE);
            }

        } else if (holder instanceof ReviewHolder) {
            final ReviewHolder reviewHolder = (ReviewHolder) holder;
            final Review review = reviews.get(adapterPosition - 1);
            final int reviewIndex = adapterPosition - 1;

            if (hideLastDivider && reviewIndex == reviews.size() - 1) {
                reviewHolder.divider.setVisibility(View.GONE);
            } else {
                reviewHolder.divider.setVisibility(View.VISIBLE);
            }

            // Mode "2" hides the owner row and swaps the top divider for the bottom one; every
            // other mode does the reverse.
            if (reviewMode.equals("2")) {
                reviewHolder.ownerRow.setVisibility(View.GONE);
                reviewHolder.divider.setVisibility(View.GONE);
                reviewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                reviewHolder.ownerRow.setVisibility(View.VISIBLE);
                reviewHolder.divider.setVisibility(View.VISIBLE);
                reviewHolder.bottomDivider.setVisibility(View.GONE);
            }

            // Applied after the mode block so the last row's dividers stay hidden when
            // hideLastDivider is set.
            if (hideLastDivider && reviewIndex == reviews.size() - 1) {
                reviewHolder.divider.setVisibility(View.GONE);
                reviewHolder.bottomDivider.setVisibility(View.GONE);
            }

            // With a mobile number the shown name comes from resolveContactName2, and if that
            // throws the view keeps its previous text; without one the stored name is lowercased
            // and capitalized.
            if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
                String mobile = review.getMobile();
                String name = review.getName();
                try {
                    String callername = HomepageUtils.resolveContactName2(mobile, name);
                    reviewHolder.nameText.setText(AppHelper.capitalizeWords(callername));
                } catch (Exception e) {

                }
            } else {
                reviewHolder.nameText.setText(AppHelper.capitalizeWords(review.getName().toLowerCase(Locale.getDefault())));
            }

            reviewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialProfile(reviewIndex, reviewHolder.nameText, reviewHolder.avatar);
                }
            });

            // A share tap records review_share on DetailActivity and with a StringHolder, ignoring
            // failures of either, then hands the review, its index, this adapter and reviewMode to
            // DetailsPageFragment.shareReview.
            reviewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (activity instanceof DetailActivity) {
                            ((DetailActivity) activity).trackEvent("review_share");
                        }
                    } catch (Exception ignored) {

                    }

                    try {
                        EventBus.getDefault().post(new StringHolder("review_share"));

                    } catch (Exception ignored) {

                    }

                    DetailsPageFragment.shareReview(activity, reviewIndex, review, ReviewFeedAdapter.this, reviewMode);
                }
            });


            try {
                // The rating is formatted with one decimal using the default locale. The badge
                // color is taken from the first range that contains the rating; a value in a gap
                // such as 3.05 matches none and the color is not changed.
                reviewHolder.ratingText.setText(String.format("%.1f", review.getRating()));
                GradientDrawable background = (GradientDrawable) reviewHolder.ratingText.getBackground();

                for (int i = 0; i < tagState.getClrRange().size(); i++) {
                    if (tagState.getClrRange().get(i).getMin() <= review.getRating()
                            && tagState.getClrRange().get(i).getMax() >= review.getRating()) {
                        background.setColor(Color.parseColor(tagState.getClrRange().get(i).getClrCode()));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (review.getImage() != null && review.getImage().trim().length() > 0) {
                    reviewHolder.reviewImage.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(review.getImage())
                            .asBitmap();
                    thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            reviewHolder.reviewImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (review.getRedirectionUrl() != null && review.getRedirectionUrl().trim().length() > 0) {
                                        HomepageUtils.openUrlInBrowser(ReviewFeedAdapter.this.activity, review.getRedirectionUrl());
                                    }
                                }
                            });
                            return false;
                        }
                    });
                    thumbnailRequest.into(reviewHolder.reviewImage);
                } else {
                    reviewHolder.reviewImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            if (review.getRev() != null && review.getRev().trim().length() > 0) {

                TextLayoutHelper.bindReviewText(activity, review.getRev().trim(), reviewHolder.reviewText, reviews.get(reviewIndex).isRecommended(), reviews.get(reviewIndex).isHelpful(), listener, reviewIndex, false, false, -1, this);
                reviewHolder.reviewText.setVisibility(View.VISIBLE);
            } else {
                reviewHolder.reviewText.setVisibility(View.GONE);
            }

            // Like, comment and share labels show a count in parentheses only when that count is
            // nonzero.
            if (review.getLikeCount() != 0) {

                reviewHolder.likeText.setText(VectorApp.getInstance().getResources().getString(R.string.like_item_comment) + " (" + review.getLikeCount() + ")");
            } else {
                reviewHolder.likeText.setText(VectorApp.getInstance().getResources().getString(R.string.like_item_comment));
            }

            if (reviews.get(reviewIndex).getCommentCount() != 0) {

                reviewHolder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.comment_item_comment) + " (" + review.getCommentCount() + ")");
            } else {

                reviewHolder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.comment_item_comment));
            }

            if (reviews.get(reviewIndex).getShareCount() != 0) {

                reviewHolder.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.share) + " (" + review.getShareCount() + ")");
            } else {

                reviewHolder.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.share));
            }

            try {
                if (review.getAge() != 0) {
                    reviewHolder.timeText.setText(HomepageUtils.formatTimestamp(Long.valueOf(review.getAge() / 1000)));
                    reviewHolder.timeText.setVisibility(View.VISIBLE);
                } else {
                    reviewHolder.timeText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                reviewHolder.timeText.setVisibility(View.GONE);
            }

            // A comment tap records review_comment the same way as share, then opens the comment
            // screen without the keyboard.
            reviewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (activity instanceof DetailActivity) {
                            ((DetailActivity) activity).trackEvent("review_comment");
                        }
                    } catch (Exception ignored) {

                    }

                    try {
                        EventBus.getDefault().post(new StringHolder("review_comment"));

                    } catch (Exception ignored) {

                    }

                    openComments(review, reviewIndex, false);
                }
            });

            // The options button shows for the user's own review, matched as in onOptionsClick, or
            // for other reviews only when report reasons exist.
            if (review.getMobileUid().equals(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                reviewHolder.followButton.setVisibility(View.VISIBLE);
            } else if (review.getMobile().equals(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                reviewHolder.followButton.setVisibility(View.VISIBLE);
            } else {
                if (tagState != null && tagState.getReportReasons() != null && tagState.getReportReasons().size() > 0) {
                    reviewHolder.followButton.setVisibility(View.VISIBLE);
                } else {
                    reviewHolder.followButton.setVisibility(View.GONE);
                }
            }

            // The choice between owner menu and report popup is made again at tap time, not at
            // bind time.
            reviewHolder.followButton.setOnClickListener(v -> onOptionsClick(review, reviewHolder, reviewIndex, v));

            // Avatars in this layout use full disk caching and also receive a StringSignature
            // built from VectorApp.getLastActiveTime, unlike the top-review avatar, which uses no
            // disk cache.
            if (review.getDp() != null && review.getDp().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(review.getDp().trim());
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.transform(new RoundedCornersTransform(this.activity, this.imageSize, 0));
                thumbnailRequest.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getLastActiveTime())));
                thumbnailRequest.error(R.drawable.ic_user_place_holder);

                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequest.into(reviewHolder.avatar);
            } else {
                DrawableRequestBuilder thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(SocialConstants.getPlaceholderAvatar(this.activity, (reviewIndex) % 10));
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                thumbnailRequest.skipMemoryCache(true);
                thumbnailRequest.into(reviewHolder.avatar);
            }

            reviewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialProfile(reviewIndex, reviewHolder.nameText, reviewHolder.avatar);
                }
            });

            // A nonzero getMe picks the outline like icon and zero the filled one; the same value,
            // cast to int, goes to listener.onPhotoClick when the like button is tapped.
            if (review.getMe() != 0) {

                reviewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_black_outline, 0, 0, 0);
            } else {

                reviewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_black, 0, 0, 0);
            }

            reviewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (activity instanceof DetailActivity) {
                            ((DetailActivity) activity).trackEvent("review_like");
                        }
                    } catch (Exception ignored) {

                    }

                    try {
                        EventBus.getDefault().post(new StringHolder("review_like"));

                    } catch (Exception ignored) {

                    }
                    listener.onPhotoClick(reviewIndex, (int) reviews.get(reviewIndex).getMe());


                }
            });

            // With photos, the thumbnail strip is filled and photoRow stays hidden, while
            // photoCountLabel still receives the total count.
            if (review.getPhotoList() != null && review.getPhotoList().size() > 0) {

                reviewHolder.photoScroll.setVisibility(View.VISIBLE);
                bindReviewImages(review.getPhotoList(), reviewHolder, reviewIndex);

                reviewHolder.photoRow.setVisibility(View.GONE);
                reviewHolder.photoCountLabel.setText("" + review.getPhotoList().size());


            } else {
                reviewHolder.photoScroll.setVisibility(View.GONE);
                reviewHolder.photoRow.setVisibility(View.GONE);
            }

            // Same count line rules as for top reviews, including the trailing ", " when a ratings
            // count follows.
            if (review.getReviewCount() != null && review.getReviewCount() > 0) {
                reviewHolder.reviewCountText.setVisibility(View.VISIBLE);
                if (review.getReviewCount() == 1) {
                    reviewHolder.reviewCountText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_title_one));
                } else {
                    reviewHolder.reviewCountText.setText(review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_title).toLowerCase());
                }

                if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                    reviewHolder.reviewCountText.setText(reviewHolder.reviewCountText.getText() + ", ");
                }

            } else {
                reviewHolder.reviewCountText.setVisibility(View.GONE);
            }
            DebugLog.logPair("ReviewDebug", "All review : " + reviewHolder.reviewCountText.getText());
            if (review.getRatingsCount() != null && review.getRatingsCount() > 0) {
                reviewHolder.ratingsCountText.setVisibility(View.VISIBLE);
                if (review.getRatingsCount() == 1) {
                    reviewHolder.ratingsCountText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rate_title_one));
                } else {
                    reviewHolder.ratingsCountText.setText(review.getRatingsCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rate_title).toLowerCase());
                }
            } else {
                reviewHolder.ratingsCountText.setVisibility(View.GONE);
            }

            // Each bind builds a new FlexboxLayoutManager and ReviewTagsAdapter. Normal tags pass
            // true with isVerified and highlight tags pass false with isPromoted, and both receive
            // this adapter so onExtraTagsClicked can set the matching flag and rebind the row.
            if (review.getTags() != null && review.getTags().size() > 0) {

                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
                layoutManager.setFlexWrap(1);
                layoutManager.setFlexDirection(0);
                layoutManager.setAlignItems(2);
                layoutManager.setJustifyContent(0);
                reviewHolder.tagRecycler.setLayoutManager(layoutManager);
                ReviewTagsAdapter adapter = new ReviewTagsAdapter(review.getTags(), listener, reviewTags, reviewIndex, true, review.isVerified(), this);
                reviewHolder.tagRecycler.setAdapter(adapter);
                reviewHolder.tagRecycler.setVisibility(View.VISIBLE);
            } else {
                reviewHolder.tagRecycler.setVisibility(View.GONE);
            }

            if (review.getHighlightTags() != null && review.getHighlightTags().size() > 0) {
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
                layoutManager.setFlexWrap(1);
                layoutManager.setFlexDirection(0);
                layoutManager.setAlignItems(2);
                layoutManager.setJustifyContent(0);
                reviewHolder.highlightRecycler.setLayoutManager(layoutManager);
                ReviewTagsAdapter adapter = new ReviewTagsAdapter(review.getHighlightTags(), listener, reviewTags, reviewIndex, false, review.isPromoted(), this);
                reviewHolder.highlightRecycler.setAdapter(adapter);
                reviewHolder.highlightRecycler.setVisibility(View.VISIBLE);
            } else {
                reviewHolder.highlightRecycler.setVisibility(View.GONE);
            }

            // Prefixes the localized "in" string to getFname when present.
            if (review.getFname() != null && !review.getFname().equals("")) {

                reviewHolder.fnameText.setText(activity.getString(R.string.in) + " " + review.getFname());
                reviewHolder.fnameText.setVisibility(View.VISIBLE);
            } else {
                reviewHolder.fnameText.setVisibility(View.GONE);
            }


            // Owner reply block, shown only for a non-empty owner comment: the owner name is set
            // to the business name only when vendor text exists, the time follows the same
            // divide-by-1000 rule, and the avatar falls back to a placeholder picked by
            // reviewIndex % 10.
            if (review.getOwnerComment() != null && !review.getOwnerComment().equals("")) {
                reviewHolder.contentLayout.setVisibility(View.VISIBLE);
                reviewHolder.ownerComment.setText(review.getOwnerComment());

                if (review.getVendorText() != null && !review.getVendorText().equals("")) {
                    reviewHolder.ownerName.setText(review.getCompName());
                }

                if (review.getOwnerCreatedAt() != 0) {
                    reviewHolder.ownerTimeText.setText(HomepageUtils.formatTimestamp(Long.valueOf(review.getOwnerCreatedAt() / 1000)));
                    reviewHolder.ownerTimeText.setVisibility(View.VISIBLE);
                } else {
                    reviewHolder.ownerTimeText.setVisibility(View.GONE);
                }

                if (review.getOwnerDp() != null && review.getOwnerDp().trim().length() > 0) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(review.getOwnerDp().trim());
                    thumbnailRequest.error(R.drawable.social_html_icon_courseprofile);
                    thumbnailRequest.into(reviewHolder.ownerAvatar);
                } else {
                    DrawableRequestBuilder thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(SocialConstants.getPlaceholderAvatar(this.activity, (reviewIndex) % 10));
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                    thumbnailRequest.skipMemoryCache(true);
                    thumbnailRequest.into(reviewHolder.ownerAvatar);
                }
            } else {
                reviewHolder.contentLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Inflates a layout per view type from getItemViewType: 0 header, 1 review row, 2 top review,
     * 3 loader. Any other value throws, so a new type must be added both here and in
     * getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_header_reviews, parent, false);
            HeaderHolder holder = new HeaderHolder(v);
            if (holder.tabRecycler.getLayoutManager() == null) {
                // The layoutManager field is replaced each time a header holder is created, so it
                // refers to the latest one.
                layoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.tabRecycler.setLayoutManager(layoutManager);
            }
            if (activity instanceof DetailActivity) {
                RecyclerViewPagerTouchHelper.attachPagerTouchHandler(holder.tabRecycler, ((DetailActivity) activity).binding.viewPager);
            }

            return holder;
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_review_top, parent, false);
            return new TopReviewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_list_reviews, parent, false);
            ReviewHolder holder = new ReviewHolder(v);

            // Inside DetailActivity, both horizontal tag lists of each row are linked to the
            // activity's view pager through RecyclerViewPagerTouchHelper, once per holder rather
            // than on every bind.
            if (activity instanceof DetailActivity) {
                RecyclerViewPagerTouchHelper.attachPagerTouchHandler(holder.tagRecycler, ((DetailActivity) activity).binding.viewPager);
                RecyclerViewPagerTouchHelper.attachPagerTouchHandler(holder.highlightRecycler, ((DetailActivity) activity).binding.viewPager);
            }
            return holder;
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_loader, parent, false);
            return new FooterHolder2(v);
        }
        throw new RuntimeException("No match for " + viewType + ".");
    }

    /**
     * Non-static so its constructor can read adapter state. Visibility chosen in the constructor
     * from hideRatings, the review count, hideActions, showRatingSection and reviewMode is only
     * applied again when a new header holder is created; onBindViewHolder adjusts the remaining
     * views on each bind.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public RecyclerView tabRecycler;
        TextView moreButton;

        public RelativeLayout ratingSection;

        public TextView sortTitleText;

        RatingBar ratingBar;
        TextView ratingHeaderText;

        TextView ratingValueText;
        TextView reviewSummaryText;
        TextView reviewsTitleText;
        TextView totalReviewsText;
        Group ratingGroup;
        public RecyclerView tagRowOne;
        public RecyclerView tagRowTwo;
        Group tagsGroup;
        RelativeLayout ratingMessageRow;
        ImageView reviewerImage;
        TextView ratingMessageText;
        LinearLayout ratingValuesRow;
        RecyclerView ratingValuesRecycler;
        public RecyclerView hotelReviewsRecycler;
        public RecyclerView popTagRowOne;
        public RecyclerView popTagRowTwo;
        Group popTagsGroup;
        View bottomDivider;

        public HeaderHolder(View view) {
            super(view);
            sortTitleText = view.findViewById(R.id.sortTypeText);
            moreButton = view.findViewById(R.id.moreButton);
            tabRecycler = view.findViewById(R.id.tabRecycler);
            ratingSection = view.findViewById(R.id.ratingSection);
            ratingHeaderText = view.findViewById(R.id.ratingHeaderText);
            ratingBar = view.findViewById(R.id.ratingBar);
            ratingGroup = view.findViewById(R.id.ratingGroup);
            ratingValueText = view.findViewById(R.id.ratingText);
            reviewsTitleText = view.findViewById(R.id.yourReviewsText);
            totalReviewsText = view.findViewById(R.id.totalReviewsText);
            reviewSummaryText = view.findViewById(R.id.summaryText);
            tagRowOne = view.findViewById(R.id.tagOne);
            tagRowTwo = view.findViewById(R.id.tagTwo);
            tagsGroup = view.findViewById(R.id.tagsGroup);
            ratingMessageRow = view.findViewById(R.id.ratingMessageRow);
            reviewerImage = view.findViewById(R.id.reviewImage);
            ratingMessageText = view.findViewById(R.id.ratingMessageText);
            ratingValuesRow = view.findViewById(R.id.ratingValuesRow);
            ratingValuesRecycler = view.findViewById(R.id.ratingValuesRecycler);
            hotelReviewsRecycler = view.findViewById(R.id.hotelReviewsRecycler);
            popTagRowOne = view.findViewById(R.id.popTagOne);
            popTagRowTwo = view.findViewById(R.id.popTagTwo);
            popTagsGroup = view.findViewById(R.id.popTagsGroup);
            bottomDivider = view.findViewById(R.id.historyDivider);

            if (hideRatings) {
                ratingSection.setVisibility(View.GONE);
            }

            // An empty popular tag list hides that group at once; a null list leaves the decision
            // to onBindViewHolder.
            if (tagState != null && tagState.getPopTags() != null && tagState.getPopTags().size() == 0) {
                popTagsGroup.setVisibility(View.GONE);
            }

            moreButton.setOnClickListener(more -> onMoreClick(more));
            reviewsTitleText.setOnClickListener(title -> onTitleClick(title));

            // With no reviews the tab strip, rating rows, title and divider are hidden. The tab
            // strip, title and divider are not touched again on bind, so reviews loaded later do
            // not reveal them until a new header holder is created.
            if (reviews.size() == 0) {
                tabRecycler.setVisibility(View.GONE);
                ratingMessageRow.setVisibility(View.GONE);
                ratingValuesRow.setVisibility(View.GONE);
                reviewsTitleText.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            } else {
                tabRecycler.setVisibility(View.VISIBLE);
                ratingMessageRow.setVisibility(View.VISIBLE);
                ratingValuesRow.setVisibility(View.VISIBLE);
                reviewsTitleText.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
            }


            if (hideActions) {
                reviewsTitleText.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            }

            // Without the rating section its views are hidden here, and bind also skips filling
            // them.
            if (!showRatingSection) {
                ratingGroup.setVisibility(View.GONE);
                popTagsGroup.setVisibility(View.GONE);
                ratingMessageRow.setVisibility(View.GONE);
                ratingValuesRow.setVisibility(View.GONE);
                ratingSection.setVisibility(View.GONE);
            }

            // Mode "2" gives the title a medium font at 15dp and hides the divider; a failure
            // loading the font is ignored.
            if (reviewMode.equals("2")) {
                try {
                    Typeface typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jd_poppins_medium);
                    reviewsTitleText.setTypeface(typeface);
                    reviewsTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            15);
                } catch (Exception ignored) {

                }

                bottomDivider.setVisibility(View.GONE);
            }
        }

        /**
         * The more button asks the listener to retry.
         */
        private void onMoreClick(View view) {
            listener.onRetry();
        }

        /**
         * A title tap scrolls DetailActivity to its reviews, but only when this list is not
         * showing the rating section itself.
         */
        private void onTitleClick(View view) {
            if (activity instanceof DetailActivity) {
                if (!showRatingSection) {
                    ((DetailActivity) activity).scrollToReviews();
                }
            }
        }
    }


    /**
     * Handles the owner menu for one review. Nothing happens unless the user's profile is
     * complete, and onMenuItemClick returns false in every case.
     */
    class ReviewMenuListener implements PopupMenu.OnMenuItemClickListener {
        final ReviewFeedAdapter adapter;
        final Review review;
        final int position;
        final PopupMenu menu;

        ReviewMenuListener(ReviewFeedAdapter receiver, Review review, int position, PopupMenu menu) {
            this.adapter = receiver;
            this.review = review;
            this.position = position;
            this.menu = menu;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (HomepageUtils.isUserProfileComplete()) {
                // Business, rating, fid and paid status go to the edit screen; limitUpload is
                // always true.
                Bundle b = new Bundle();
                b.putString("doc_id", this.adapter.docId);
                b.putString("business_name", this.adapter.businessName);
                b.putString("business_area", this.adapter.businessArea);
                b.putFloat("over_all_rating", this.review.getRating());
                b.putString("fid", this.review.getFId());
                b.putString("paid_status", this.adapter.paidStatus);
                b.putBoolean("limitUpload", true);

                try {
                    b.putString(RatingHolder.Companion.getKey(), this.adapter.socialTag);
                } catch (Exception ignored) {
                }

                if (item.getItemId() == R.id.action_edit) {
                    b.putBoolean("edit_option", true);
                    // Rating type for the editor: mode "1" maps to 1, mode "2" to 0, and any other
                    // mode adds no key.
                    if (adapter.reviewMode != null && adapter.reviewMode.trim().length() > 0 && adapter.reviewMode.trim().equals("1")) {
                        b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                    } else if (adapter.reviewMode != null && adapter.reviewMode.trim().length() > 0 && adapter.reviewMode.trim().equals("2")) {
                        b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                    }

                    Intent ratingIntent = new Intent(adapter.activity, RatingAndReview.class);
                    ratingIntent.putExtra("bundle", b);
                    adapter.activity.startActivity(ratingIntent);
                    adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (item.getItemId() == R.id.action_delete) {

                    // Delete asks for confirmation first; the dialog is not cancelable, so the
                    // user has to pick yes or no.
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(adapter.activity, R.style.AlertDialogTheme);
                    builder.setTitle("LocalGuide");
                    builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.delete_confirmation)).setCancelable(false).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), new ConfirmDeleteListener(this)).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.no), new CancelDeleteListener(this));
                    AlertDialog alert = builder.create();
                    alert.setTitle(VectorApp.getInstance().getResources().getString(R.string.delete_rating));
                    alert.show();
                }
            }
            return false;
        }

        /**
         * No only dismisses the popup menu.
         */
        class CancelDeleteListener implements DialogInterface.OnClickListener {
            final ReviewMenuListener menuListener;

            CancelDeleteListener(ReviewMenuListener receiver) {
                this.menuListener = receiver;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                this.menuListener.menu.dismiss();
            }
        }

        /**
         * Yes collects the review's photo URLs into both a list and a JSONArray, calls
         * deleteRating, and, only when there were photos, asks
         * RateBusinessFragment.deleteReviewImages to remove them for this docId and the stored
         * user number. That image call starts right after deleteRating queues its request, without
         * waiting for the response.
         */
        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            final ReviewMenuListener menuListener;

            ConfirmDeleteListener(ReviewMenuListener receiver) {
                this.menuListener = receiver;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                ArrayList<String> removeImageList = new ArrayList<>();
                final JSONArray reviewImageArray = new JSONArray();
                if (this.menuListener.review.getPhotoList() != null && !this.menuListener.review.getPhotoList().isEmpty()) {
                    for (int j = 0; j < this.menuListener.review.getPhotoList().size(); j++) {
                        String str = this.menuListener.review.getPhotoList().get(j).getImgUrl();
                        removeImageList.add(str);
                        try {
                            reviewImageArray.put(str);
                        } catch (Exception e) {
                        }
                    }
                }
                this.menuListener.adapter.deleteRating(this.menuListener.position, this.menuListener.review);
                DebugLog.logInfo("ahbahbahbaha", "deletedList" + removeImageList);
                if (!removeImageList.isEmpty()) {
                    RateBusinessFragment.deleteReviewImages(this.menuListener.adapter.docId, removeImageList, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), reviewImageArray);
                }
            }
        }
    }


    /**
     * Static, so it holds only view references from item_feed_list_reviews; all row state is
     * applied in onBindViewHolder.
     */
    static class ReviewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView reviewText;
        public final TextView timeText;
        public final ImageView avatar;
        public final ImageView reviewImage;
        private final TextView ratingText;
        private final RelativeLayout photoOverlay;
        private final LinearLayout photoRow;
        private final TextView photoCountLabel;
        private final TextView reviewCountText;
        private final TextView ratingsCountText;
        private final TextView likeText;
        private final TextView commentCountText;
        private final TextView shareCountText;
        private final RelativeLayout likeButton;
        private final RelativeLayout commentButton;
        private final RelativeLayout shareButton;
        private final RelativeLayout followButton;
        private final LinearLayout ownerRow;
        private final TextView ownerName;
        private final TextView ownerComment;
        private final TextView ownerTimeText;
        private final ConstraintLayout contentLayout;
        private final TextView photoCountText;
        private final View divider;
        private final ImageView menuIcon;
        private final View bottomDivider;
        public TextView fnameText;
        public final ImageView ownerAvatar;
        public final ImageView photoOne;
        public final ImageView photoTwo;
        public final ImageView photoThree;
        public final ImageView photoFour;
        public final ImageView photoFive;
        private HorizontalScrollView photoScroll;
        public RecyclerView tagRecycler;
        public RecyclerView highlightRecycler;

        public ReviewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.reviewerNameTxt);
            reviewText = view.findViewById(R.id.reviewBodyTxt);
            timeText = view.findViewById(R.id.reviewTimeText);
            avatar = view.findViewById(R.id.avatarImg);
            ratingText = view.findViewById(R.id.ratingText);
            photoOne = view.findViewById(R.id.photoOne);
            photoTwo = view.findViewById(R.id.photoTwo);
            photoThree = view.findViewById(R.id.photoThree);
            photoFour = view.findViewById(R.id.photoFour);
            photoFive = view.findViewById(R.id.photoFive);
            photoOverlay = view.findViewById(R.id.photoOverlay);
            photoCountText = view.findViewById(R.id.photoCountText);
            photoRow = view.findViewById(R.id.photoRow);
            photoCountLabel = view.findViewById(R.id.photoCountLabel);
            reviewCountText = view.findViewById(R.id.reviewCountLabel);
            ratingsCountText = view.findViewById(R.id.ratingsCountLabel);
            tagRecycler = view.findViewById(R.id.tagRecycler);
            highlightRecycler = view.findViewById(R.id.highlightRecycler);
            photoScroll = view.findViewById(R.id.photoScroll);
            reviewImage = view.findViewById(R.id.image);
            fnameText = view.findViewById(R.id.fnameTxt);
            contentLayout = view.findViewById(R.id.contentLayout);
            ownerAvatar = view.findViewById(R.id.ownerAvatarImg);
            ownerTimeText = view.findViewById(R.id.ownerTimeText);
            ownerRow = view.findViewById(R.id.ownerRow);
            likeText = view.findViewById(R.id.likeText);
            ownerName = view.findViewById(R.id.ownerNameCommentTxt);
            ownerComment = view.findViewById(R.id.ownerCommentBodyTxt);
            commentCountText = view.findViewById(R.id.commentText);
            shareCountText = view.findViewById(R.id.shareText);
            likeButton = view.findViewById(R.id.likeButton);
            commentButton = view.findViewById(R.id.commentButton);
            shareButton = view.findViewById(R.id.shareButton);
            followButton = view.findViewById(R.id.followButton);
            divider = view.findViewById(R.id.divider);
            menuIcon = view.findViewById(R.id.menuIcon);
            bottomDivider = view.findViewById(R.id.underline);

        }
    }

    /**
     * View references for item_all_review_top, filled in the top-review branch of
     * onBindViewHolder.
     */
    static class TopReviewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView reviewText;
        public final TextView timeText;
        public final ImageView avatar;
        public final ImageView reviewImage;
        public final TextView ratingText;
        public final TextView ratingInText;
        public final RelativeLayout ratingContainer;


        public final TextView reviewCountText;
        public final TextView ratingsCountText;

        public final CardView ratingCard;

        public TopReviewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatarImg);
            reviewImage = view.findViewById(R.id.image);
            nameText = view.findViewById(R.id.reviewerNameTxt);
            timeText = view.findViewById(R.id.reviewTimeText);
            reviewText = view.findViewById(R.id.reviewBodyTxt);
            ratingText = view.findViewById(R.id.ratingText);
            ratingInText = view.findViewById(R.id.ratingIn);
            ratingCard = view.findViewById(R.id.ratingCard);
            ratingContainer = view.findViewById(R.id.ratingContainer);
            LinearLayout notesLayout = view.findViewById(R.id.notesLayout);
            reviewCountText = view.findViewById(R.id.reviewCountLabel);
            ratingsCountText = view.findViewById(R.id.ratingsCountLabel);
        }
    }

    /**
     * Holds the loader layout; onBindViewHolder has no branch for it, so it is shown as inflated.
     */
    public class FooterHolder2 extends RecyclerView.ViewHolder {
        public FooterHolder2(View itemView) {
            super(itemView);
            TextView textView = itemView.findViewById(R.id.tv_loader);
            RelativeLayout video1 = itemView.findViewById(R.id.video1);
            RelativeLayout video2 = itemView.findViewById(R.id.video2);
        }
    }
}
