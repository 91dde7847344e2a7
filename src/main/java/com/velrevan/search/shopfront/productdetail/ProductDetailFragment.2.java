/*
 * Binds product-detail data into a fragment's views: per-category rating bars and a friend-rating
 * line in a SummaryViewHolder, a vendor header (initials avatar, star rating, review count, flag
 * notice, and either a price or a quote button), and a timed banner slideshow. Listing requests go
 * out through requestVendorCall with arguments chosen from pageUrl, and a friend-rating request is
 * sent through ResultPageApi with this fragment as the listener. The binding and slideshow methods
 * read shared fields (friendRatings, friendReviewCount, bannerUrls, activePage), so those must be
 * filled before the methods run. Slideshow ticks fire on a Timer thread and are posted back to the
 * UI thread. Scroll and fling helpers pass gestures to the RecyclerView only while isFavourite is
 * true.
 */
package com.velrevan.search.shopfront.productdetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.ProgressBarAnimation;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartResponseListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.model.VendorInfo;
import com.velrevan.search.shopfront.productdetail.holder.SummaryViewHolder;
import com.velrevan.search.shopfront.util.ResourceUtils;
import com.velrevan.search.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for image touches, network responses, review tabs and result-page updates;
 * the methods here are private helpers that fill views from fields and arguments set elsewhere in
 * the class.
 */
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, JdMartResponseListener {

    /**
     * Sent as the last requestVendorCall argument for every sort mode except "nearMe", which sends
     * an empty string instead.
     */
    public String shopDocId = "";
    private RecyclerView recyclerView;
    public RelativeLayout bottomLayout2;
    /**
     * Unboxed in bindRatings whenever friendRatings is non-null, so it must be set together with
     * friendRatings or that block throws and is silently skipped.
     */
    private Integer friendReviewCount;
    private JSONArray friendRatings;
    public String pageUrl;
    /**
     * Page number passed unchanged into every requestVendorCall made by updateSortPages2.
     */
    private int page = 1;
    /**
     * The slideshow only advances while this is 0; any other value pauses auto-sliding without
     * cancelling the timer.
     */
    private int currentPage2 = 0;
    private Timer refreshTimer;
    /**
     * Index of the next banner to select; reset to 0 in startSlideshow and advanced by the timer's
     * UI runnable.
     */
    private volatile int activePage = 0;
    private Context context;
    private boolean isRefreshing = false;
    /**
     * Gates flingReviews and scrollReviews; while false, forwarded gestures are ignored.
     */
    private boolean isFavourite = false;
    private String cityName;
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArrayList<Review> reviewItems;
    int pageindex;
    public String latitude = "";
    public String longitude = "";
    private Float averageRating;

    /**
     * Hides the rating rows, then shows one row per map entry (up to four) with its value text,
     * animated bar and title. After that it builds the friend-rating sentence and avatar from
     * friendRatings and friendReviewCount. Any exception in the first block is printed and stops
     * the remaining rows; the second block swallows exceptions silently.
     */
    private void bindRatings(SummaryViewHolder vData, HashMap<Integer, JSONObject> ratingMap) {
        if (ratingMap != null) {
            try {

                // Resets rows to hidden so that only as many rows appear as the map holds; the
                // first row's title view is not touched here.
                vData.rootView.findViewById(R.id.detailPaarteratingbar1TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar1).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV2).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar2TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar2).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV3).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar3TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar3).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV4).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar4TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar4).setVisibility(View.GONE);

                // An empty map hides the whole ratings card instead of leaving an empty frame.
                if (ratingMap.size() > 0) {
                    String msg = "horizontal rating bar size : " + ratingMap.size();

                    vData.rootView.findViewById(R.id.ratingsCardView).setVisibility(View.VISIBLE);

                    // Entries are fetched with get(i), so keys must run 0, 1, 2... without gaps; a
                    // map of six entries still binds only rows 0 to 3.
                    for (int i = 0; i < ratingMap.size(); i++) {

                        if (i == 0) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar1TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV1);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar1);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            // optString gives "" for a missing key, which is skipped here. A
                            // non-numeric value makes parseFloat throw, and the outer catch then
                            // abandons the remaining rows.
                            if (ratingMap.get(i) != null && !ratingMap.get(i).toString().isEmpty()) {
                                avgRatingBar = Float.parseFloat(ratingMap.get(i).optString("avgrat"));
                            }

                            // A zero rating leaves the value text as it was, but the bar still
                            // animates to 0.
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);
                                // Keeps at most three characters, so 4.25 becomes "4.2", while 4.0
                                // stays "4.0".
                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);
                            }

                            // Converts a 0 to 5 rating to a percentage for the bar; for example,
                            // 3.5 / 5 * 100 = 70, animated from 0 to 70 over 1000 ms.
                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);
                            // The title is the rateType lowercased and then passed to
                            // capitalizeWords, and it is set only when the rateType is non-blank.
                            if (ratingMap.get(i).optString("rateType") != null && ratingMap.get(i).optString("rateType").trim().length() > 0) {
                                ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                            }
                        } else if (i == 1) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar2TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV2);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar2);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            // Rows two to four repeat row one's logic, except that each title is
                            // set without the blank check.
                            String rat = ratingMap.get(i).optString("avgrat");
                            if (!rat.isEmpty()) {
                                avgRatingBar = Float.parseFloat(rat);
                            }
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);

                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);


                            }
                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);
                            ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                        } else if (i == 2) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar3TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV3);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar3);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            String rat = ratingMap.get(i).optString("avgrat");
                            if (!rat.isEmpty()) {
                                avgRatingBar = Float.parseFloat(rat);
                            }
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);


                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);


                            }

                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);

                            ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                        } else if (i == 3) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar4TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV4);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar4);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            String rat = ratingMap.get(i).optString("avgrat");
                            if (!rat.isEmpty()) {
                                avgRatingBar = Float.parseFloat(rat);
                            }
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);

                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);


                            }

                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);

                            ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                        }
                    }
                } else {
                    vData.rootView.findViewById(R.id.ratingsCardView).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The friend block runs only when friendRatings has been set; otherwise the friend layout
        // is hidden.
        if (friendRatings != null) {
            try {
                ArrayList<String> aMapLocatorName = new ArrayList<>();
                ArrayList<String> aMapsDist = new ArrayList<>();
                ArrayList<String> aFriendImage = new ArrayList<>();

                try {
                    // Reads name, star and image for friendReviewCount entries. A JSON failure
                    // stops the loop quietly, leaving shorter lists, and a later get() then throws
                    // into the outer catch.
                    for (int i = 0; i < friendReviewCount; i++) {
                        aMapLocatorName.add(friendRatings.getJSONObject(i).optString("reviewer_name"));
                        aMapsDist.add(friendRatings.getJSONObject(i).optString("star"));
                        aFriendImage.add(friendRatings.getJSONObject(i).optString("login_image"));
                    }
                } catch (Exception e) {
                }

                // Text is set only when the count is exactly two: the first friend's name and
                // rating, then " & 1 " followed by the others-also-rated string.
                if (friendReviewCount > 1) {
                    if (friendReviewCount - 1 == 1) {
                        String managerName = aMapLocatorName.get(0) + " ";
                        // Strips ".0" so a star of "4.0" reads "4/5", while "4.5" reads "4.5/5".
                        String rating = aMapsDist.get(0).replace(".0", "") + "/5";
                        String others = " & " + (friendReviewCount - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.others_also_rated);

                        SpannableString ss1 = new SpannableString(managerName + rating + others);
                        // Colors only the rating part, spanning from the end of the name to the
                        // end of name plus rating, using the color parsed from the hex string.
                        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c00")), managerName.length(), (managerName + rating).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        vData.friendRatingText.setText(ss1);
                        vData.rootView.findViewById(R.id.lastintemLayout).setVisibility(View.VISIBLE);

                    }
                } else if (friendReviewCount == 1) {
                    String managerName = VectorApp.getInstance().getResources().getString(R.string.also_rated) + " " +  aMapLocatorName.get(0) + " " + VectorApp.getInstance().getResources().getString(R.string.also_rated_text);
                    String rating = aMapsDist.get(0).replace(".0", "") + "/5";

                    SpannableString ss1 = new SpannableString(managerName + rating);
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c00")), managerName.length(), (managerName + rating).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vData.friendRatingText.setText(ss1);
                } else {
                    // A count of zero or less hides the friend layout.
                    vData.rootView.findViewById(R.id.lastintemLayout).setVisibility(View.GONE);
                }

                // For at most the first three entries, loads the image URL, passes a
                // CircleTransformation to F, and targets vData.friendImage.
                for (int i = 0; i < friendReviewCount; i++) {

                    if (i == 0) {
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(aFriendImage.get(i));
                        thumbnailRequest.F(new CircleTransformation(VectorApp.getInstance()));
                        thumbnailRequest.into(vData.friendImage);
                    } else if (i == 1) {
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(aFriendImage.get(i));
                        thumbnailRequest.F(new CircleTransformation(VectorApp.getInstance()));
                        thumbnailRequest.into(vData.friendImage);
                    } else if (i == 2) {
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(aFriendImage.get(i));
                        thumbnailRequest.F(new CircleTransformation(VectorApp.getInstance()));
                        thumbnailRequest.into(vData.friendImage);
                    }
                }

            } catch (Exception e) {
            }
        } else {
            vData.rootView.findViewById(R.id.lastintemLayout).setVisibility(View.GONE);
        }

    }

    /**
     * Maps pageUrl, compared case-insensitively, to the sort, order and location arguments of
     * requestVendorCall. An unrecognized value sends no request, and a null pageUrl throws on
     * equalsIgnoreCase.
     */
    private void updateSortPages2() {
        String msg = "##updateSortPages() called " + pageUrl;
        if (pageUrl.equalsIgnoreCase("top")) {
            requestVendorCall(page, "", "", "", "", "", shopDocId);
        } else if (pageUrl.equalsIgnoreCase("nearMe")) {
            // "nearMe" sends "1" with latitude and longitude and an empty doc id, so results are
            // by location rather than by this shop.
            requestVendorCall(page, "", "", "1", latitude, longitude, "");
        } else if (pageUrl.equalsIgnoreCase("ratings")) {
            requestVendorCall(page, "rating", "", "", "", "", shopDocId);

        } else if (pageUrl.equalsIgnoreCase("lowToHigh")) {
            requestVendorCall(page, "", "price_asc", "", "", "", shopDocId);

        } else if (pageUrl.equalsIgnoreCase("hightoLow")) {
            requestVendorCall(page, "", "price_desc", "", "", "", shopDocId);
        }
    }

    // Starts the automatic slideshow when there are at least two items
    private void startSlideshow() {
        if (bannerUrls.size() < 2) return;
        // Indicator circles are drawn and set to page 0 before the timer starts, so the first tick
        // selects a page that already has an indicator.
        isRefreshing = true;
        showCircles(bannerUrls.size());
        activePage = 0;
        updateIndicators(activePage);
        scheduleSlide();
    }

    /**
     * Each call creates a new Timer and overwrites refreshTimer; the first tick comes after 3000
     * ms, then one every 5000 ms.
     */
    private void scheduleSlide() {
        setupPagerListener();
        refreshTimer = new Timer();
        refreshTimer.schedule(createSlideTask(), 3000, 5000);
    }

    @NonNull
    private TimerTask createSlideTask() {
        // run() executes on the Timer's thread, so view work is posted to the UI thread. Ticks are
        // dropped once getActivity() returns null.
        return new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Wraps before selecting: with 3 banners, activePage passes 0, 1, 2,
                            // then 3 is reset to 0. selectPage receives the value before the
                            // increment.
                            if (currentPage2 == 0) {
                                if (activePage == bannerUrls.size()) activePage = 0;
                                selectPage(activePage++);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Fills the vendor header from Vinfo and from the "vendorprice" fragment argument. Each widget
     * is shown or hidden depending on whether its value is present and non-zero.
     */
    private void bindVendorInfo(RelativeLayout header, VendorInfo Vinfo) {
        Drawable circleDrawable = ResourceUtils.getDrawable(context, R.drawable.round_corner_trucolor2, null);
        ResourceUtils.setBackground(header.findViewById(R.id.shopProfileImageText), circleDrawable);

        if (Vinfo.getName() != null && Vinfo.getName().trim().length() > 0) {
            ((TextView) header.findViewById(R.id.shopName)).setText(Vinfo.getName());
            // Builds avatar initials from the name's words: "Green Mart" gives "GM", "Shop" gives
            // "Sh", and a single letter "A" gives "AA". Any exception here is printed, and the
            // avatar views are left unchanged.
            String name = null;
            try {
                String allSplitData = null;
                allSplitData = Vinfo.getName();
                String[] namesList = HomepageUtils.splitWords(allSplitData);
                String name1 = null;
                String name2 = null;
                if (namesList.length > 1) {
                    name1 = namesList[0];
                    name2 = namesList[1];
                    name = name1.substring(0, 1) + name2.substring(0, 1);
                } else {
                    if (namesList[0].length() > 1) {
                        name1 = namesList[0];
                        name2 = namesList[0];
                        name = name1.substring(0, 2);
                    } else {
                        name1 = namesList[0];
                        name2 = namesList[0];
                        name = name1.substring(0, 1) + name2.substring(0, 1);
                    }
                }
                // The initials view replaces the image view, so the text avatar is shown instead
                // of a picture.
                header.findViewById(R.id.shopProfileTruImage).setVisibility(View.GONE);
                header.findViewById(R.id.shopProfileImageText).setVisibility(View.VISIBLE);
                ((TextView) header.findViewById(R.id.shopProfileImageText)).setText(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView numRatings;
        android.widget.RatingBar ratingBar;

        numRatings = (TextView) header.findViewById(R.id.numRatings);
        ratingBar = (android.widget.RatingBar) header.findViewById(R.id.shopRatingTopIt);
        // A rating of "0" or blank hides the number but still shows the bar. A non-numeric rating
        // makes parseFloat throw, and nothing in this method catches it.
        if (Vinfo.getRating() != null && Vinfo.getRating().trim().length() > 0 && !Vinfo.getRating().trim().equalsIgnoreCase("0")) {
            numRatings.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(Float.parseFloat(Vinfo.getRating()));
            // Whole ratings get ".0" appended, so "4" displays as "4.0" while "4.3" stays as is.
            if (Vinfo.getRating().contains(".")) {
                numRatings.setText(Vinfo.getRating());
            } else {
                numRatings.setText(Vinfo.getRating() + ".0");
            }
        } else {
            numRatings.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
        }

        TextView numReviwers = (TextView) header.findViewById(R.id.numReviewers);
        if (Vinfo.getReviewCount() != null && Vinfo.getReviewCount().trim().length() > 0 && !Vinfo.getReviewCount().trim().equalsIgnoreCase("0")) {
            numReviwers.setVisibility(View.VISIBLE);
            // A count of exactly "1" uses the singular review string; any other non-zero count
            // uses the plural.
            if (Vinfo.getReviewCount().trim().equalsIgnoreCase("1")) {
                numReviwers.setText(Vinfo.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review));
            } else {
                numReviwers.setText(Vinfo.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews));
            }
        } else {
            numReviwers.setVisibility(View.GONE);
        }

        TextView no_flag_text = (TextView) header.findViewById(R.id.no_flag_text);
        // The notice text appears only when the flag is exactly "1" after trimming.
        if (Vinfo.getFlag() != null && Vinfo.getFlag().trim().length() > 0 && Vinfo.getFlag().trim().equalsIgnoreCase("1")) {
            no_flag_text.setVisibility(View.VISIBLE);
        } else {
            no_flag_text.setVisibility(View.GONE);
        }


        TextView shopDetailPrice = ((TextView) header.findViewById(R.id.productDetailPrice));
        RelativeLayout shopFrontQueryButton = header.findViewById(R.id.getQuoteBottomLayout);
        TextView noPriceTV = header.findViewById(R.id.noPriceTV);

        String orderString = null;
        // getArguments() must be non-null here, since the price is read from it.
        orderString = getArguments().getString("vendorprice");

        // A price shows only when it is present and does not start with "0". For example,
        // "1250.00" is cut at its "." to "1250" and then formatted; the value must contain a "."
        // or substring throws. Otherwise the quote button replaces the price.
        if (orderString != null && !orderString.isEmpty() && !orderString.equalsIgnoreCase("0") && !orderString.startsWith("0")) {
            shopDetailPrice.setVisibility(View.VISIBLE);
            shopFrontQueryButton.setVisibility(View.GONE);
            noPriceTV.setVisibility(View.VISIBLE);
            shopDetailPrice.setText(HomepageUtils.formatIndianNumber2(getArguments().getString("vendorprice").substring(0, getArguments().getString("vendorprice").indexOf("."))));
        } else {
            noPriceTV.setVisibility(View.GONE);
            shopFrontQueryButton.setVisibility(View.VISIBLE);
            shopDetailPrice.setVisibility(View.INVISIBLE);
        }

    }

    private void loadFriendRating(String names) {
        // LinkedHashMap keeps the insertion order case, format, pid in the request parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "product");
        params.put("format", "1");
        params.put("pid", names);

        // The tag is the pid with "loadFriendRating" appended, and this fragment is passed as the
        // response listener.
        ResultPageApi.getInstance().loadFriendRating(HomepageUtils.createMarchApi(), params, ProductDetailFragment.this, names + "loadFriendRating", 0);
    }

    /**
     * Passes velocity as the horizontal fling velocity and the negated scrollPos as the vertical
     * one, only while isFavourite is set.
     */
    private void flingReviews(int velocity, float scrollPos) {
        if (isFavourite) {
            recyclerView.fling(velocity, ((int) -scrollPos));
        }
    }

    /**
     * Scrolls vertically by the difference in Y between the two events; for example, 500 and 420
     * scroll by 80 pixels. This applies only while isFavourite is set.
     */
    private void scrollReviews(MotionEvent scrollPos, MotionEvent velocity) {
        if (isFavourite) {
            recyclerView.smoothScrollBy(0, (int) (scrollPos.getY() - velocity.getY()));

        }
    }
}
