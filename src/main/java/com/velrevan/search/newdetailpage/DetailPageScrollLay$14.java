/*
 * Handles the JSON response for a listing's friend reviews and fills the review section of the
 * outer DetailPageScrollLay. It reads the Results object and shows or hides the view-all link from
 * totalReviews. Unless the UserPrivacy preference is N, it renders up to two reviews into the
 * review1 and review2 widgets, records each one in friendReviews as a map of strings, and loads
 * the overall and over-time rating charts with Glide. An empty Results, missing reviews or privacy
 * N show the no-friend-ratings text instead. After the try block, whether or not it threw,
 * showingOwnRatings is reset and the progress dialog is dismissed.
 */
package com.velrevan.search.newdetailpage;

import android.view.View;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailPageScrollLay$14 implements Response.Listener {
    /**
     * The layout whose widgets and fields this handler writes. The nested click listeners reach it
     * through this field.
     */
    final DetailPageScrollLay outer;

    DetailPageScrollLay$14(DetailPageScrollLay this$0) {
        this.outer = this$0;
    }

    @Override
    public final void onResponse(Object response) {
        // Volley hands the response in as Object. The cast assumes the request delivers a
        // JSONObject, and any other type throws ClassCastException outside the try.
        JSONObject object = (JSONObject) response;

        try {
            this.outer.hideReviewViews();
            // getJSONObject throws when Results is missing. The outer catch then skips every step
            // below, and only the final flag reset and dialog dismissal run.
            JSONObject results = object.getJSONObject("Results");
            // The default of "" means a missing totalReviews makes parseInt throw
            // NumberFormatException. That is caught by the outer catch, so no reviews or charts
            // are drawn.
            this.outer.totalReviews = Integer.parseInt(results.optString("totalReviews", ""));
            // At most two reviews are drawn inline, so the link appears only when more exist. A
            // count of 3 shows it and a count of 2 hides it.
            if (this.outer.totalReviews.intValue() > 2) {
                this.outer.viewAllReviews.setVisibility(View.VISIBLE);
                this.outer.viewAllReviews.setOnClickListener(new DetailPageScrollLay$14$1(this));
            } else {
                this.outer.viewAllReviews.setVisibility(View.GONE);
            }

            DetailPageScrollLay.access$4200(this.outer);
            // results.length() counts the keys of Results, not the reviews. UserPrivacy defaults
            // to A when unset, so only an explicit N, in any case, takes the no-ratings branch at
            // the end.
            if ((results.length() > 0) && !Prefs.getStringOrDefault(this.outer.context, "UserPrivacy", "A").equalsIgnoreCase("N")) {
                // optJSONArray returns null when Reviews is absent or not an array. That case,
                // like an empty array, goes to the branch that shows the no-ratings text.
                if (results.optJSONArray("Reviews") != null && results.optJSONArray("Reviews").length() > 0) {
                    JSONArray reviews = results.getJSONArray("Reviews");
                    this.outer.review1Container.setVisibility(View.VISIBLE);
                    if (reviews.length() > 1) {
                        this.outer.review2Container.setVisibility(View.VISIBLE);
                    } else {
                        this.outer.review2Container.setVisibility(View.GONE);
                    }

                    // at most two friend reviews are shown
                    int count = reviews.length() > 2 ? 2 : reviews.length();
                    // Cleared before refilling, so the list holds only the maps added by this
                    // loop, one per rendered review, unless an exception stops the loop partway.
                    this.outer.friendReviews.clear();
                    // names and phones are parallel lists filled once per review. The listeners
                    // below read them back by index 0 for the first review and index 1 for the
                    // second.
                    ArrayList names = new ArrayList();
                    ArrayList phones = new ArrayList();

                    for (int i = 0; i < count; i++) {
                        LinkedHashMap<String, String> trackerMap = new LinkedHashMap<String, String>();
                        String mobile = "";
                        String email = "";
                        String name = LocalList.getJsonValue(reviews.getJSONObject(i), "reviewer_name");
                        String date = LocalList.getJsonValue(reviews.getJSONObject(i), "time");
                        // optDouble falls back to 0.0, so rating is never null. A review without
                        // review_rate becomes "0.0", which passes the later rating check and shows
                        // 0.0 with an empty bar.
                        String rating = String.valueOf(reviews.getJSONObject(i).optDouble("review_rate", 0.0));
                        String reviewText = LocalList.getJsonValue(reviews.getJSONObject(i), "review_text");
                        String photo = LocalList.getJsonValue(reviews.getJSONObject(i), "reviewer_photo");
                        // A non-empty reviewer_date replaces the time value read above. An empty
                        // one leaves time in place.
                        if (reviews.getJSONObject(i).has("reviewer_date") && reviews.getJSONObject(i).optString("reviewer_date") != null) {
                            if (!reviews.getJSONObject(i).optString("reviewer_date").isEmpty()) {
                                date = reviews.getJSONObject(i).optString("reviewer_date");
                            }
                        }

                        String compReview;
                        // mobile stays "" unless reviewer_mobile has non-blank content. The stored
                        // value is the untrimmed original.
                        if (reviews.getJSONObject(i).optString("reviewer_mobile") != null) {
                            if (!reviews.getJSONObject(i).optString("reviewer_mobile").trim().isEmpty()) {
                                mobile = reviews.getJSONObject(i).optString("reviewer_mobile");
                            }
                        }

                        if (reviews.getJSONObject(i).optString("reviewer_email") != null
                                && !reviews.getJSONObject(i).optString("reviewer_email").trim().isEmpty()) {
                            email = reviews.getJSONObject(i).optString("reviewer_email");
                        }

                        // A review_text that is null, empty, or the literal word null in any case
                        // is shown as no text at all.
                        if (reviewText != null) {
                            if (!reviewText.equalsIgnoreCase("null") && !reviewText.isEmpty()) {
                                compReview = reviewText;
                            }
                            else{
                                compReview = "";
                            }
                        }
                        else{
                            compReview = "";
                        }

                        names.add(LocalList.getJsonValue(reviews.getJSONObject(i), "reviewer_name"));
                        // The raw number goes into phones before any masking. Later reassignments
                        // of mobile only change the local variable, so the listener still gets the
                        // unmasked number.
                        phones.add(mobile);

                        try {
                            // When the USA preference is set, the "isdCode-" prefix is removed
                            // from the phones entry only. mobile keeps the prefix for the masking
                            // and tracker map below. A failure here leaves the entry unchanged.
                            if (Prefs.getBooleanValue(this.outer.context, "USA") && mobile.contains(LocalList.isdCode + "-")) {
                                phones.set(phones.size() - 1, mobile.replaceAll(LocalList.isdCode + "-", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String shortName;
                        if (i == 0) {
                            // shortName becomes both the visible name and the reviewer_name value
                            // in the tracker map.
                            shortName = DetailPageUtil.showShortName(mobile, name, this.outer.review1Name);
                            if (date != null && !date.trim().isEmpty()) {
                                this.outer.review1Date.setText(date);
                                this.outer.review1Date.setVisibility(View.VISIBLE);
                            }
                            else{
                                this.outer.review1Date.setVisibility(View.GONE);
                            }

                            try {
                                // Reads the entries just added for i == 0, so the listener carries
                                // this review's phone after any USA prefix removal. A failure only
                                // skips wiring the click listener.
                                String phone = (String) phones.get(0);
                                String displayName = DetailPageUtil.lookupName((String) phones.get(0), (String) names.get(0));
                                this.outer.review1Name.setEnabled(true);
                                this.outer.review1Name.setOnClickListener(new DetailPageScrollLay$14$2(this, displayName, phone));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // mask the middle of the mobile number
                            if (mobile != null && !mobile.trim().isEmpty()) {
                                if (email != null && !email.trim().isEmpty()) {
                                    mobile = mobile.substring(0, 2) + "*****" + mobile.substring(mobile.length() - 3, mobile.length()) + " | "
                                            + email;
                                }
                                else{
                                    // With no email, 9876543210 becomes 98*****210.
                                    mobile = mobile.substring(0, 2) + "*****" + mobile.substring(mobile.length() - 3, mobile.length());
                                }
                            }
                            else if (email != null && !email.trim().isEmpty()) {
                                // With no mobile, the email alone is shown. With neither, the
                                // contact text is set to "".
                                mobile = email;
                            }

                            this.outer.review1Name.setText(shortName);
                            this.outer.review1Contact.setText(mobile);
                            if (compReview != null && !compReview.trim().isEmpty()) {
                                this.outer.review1Text.setVisibility(View.VISIBLE);
                                this.outer.review1Text.setText(compReview);
                            }
                            else{
                                this.outer.review1Text.setVisibility(View.GONE);
                            }

                            // The tracker keeps the cleaned text under comp_review and the raw
                            // review_text under its own key further down.
                            trackerMap.put("comp_review", compReview);
                            try {
                                if (rating != null && !rating.equalsIgnoreCase("null") && rating.length() > 0) {
                                    // The same string drives both widgets. For example, "4.5" sets
                                    // the bar to 4.5 and the text to 4.5.
                                    this.outer.review1RatingBar.setRating(Float.parseFloat(rating));
                                    this.outer.review1RatingText.setText(String.valueOf(Float.parseFloat(rating)));
                                    this.outer.review1RatingText.setVisibility(View.VISIBLE);
                                    this.outer.review1RatingBar.setVisibility(View.VISIBLE);
                                    // The tracker stores the rating string as read, such as "4.5".
                                    // The else branch stores "0".
                                    trackerMap.put("review_rate", rating);
                                } else {
                                    this.outer.review1RatingText.setVisibility(View.GONE);
                                    this.outer.review1RatingBar.setVisibility(View.GONE);
                                    trackerMap.put("review_rate", "0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // An empty photo leaves review1Photo untouched. "/he" is tested
                                // before "/she", so a path containing both gets the male default.
                                // "/she" on its own does not match "/he".
                                if (photo.trim().length() > 0) {
                                    if (photo.contains("/he")) {
                                        RequestCreator creator = Picasso.with(this.outer.context).load(R.drawable.male_default).centerInside();
                                        creator.fit();
                                        creator.into(this.outer.review1Photo, null);
                                    } else if (photo.contains("/she")) {
                                        RequestCreator creator = Picasso.with(this.outer.context).load(R.drawable.female_default).centerInside();
                                        creator.fit();
                                        creator.into(this.outer.review1Photo, null);
                                    } else {
                                        // Any other value is loaded as a remote image. The male
                                        // default is used as both placeholder and error image, and
                                        // the result is rounded, resized to a dimension resource,
                                        // and center-cropped.
                                        Picasso.with(this.outer.context).load(photo).placeholder(R.drawable.male_default)
                                                .error(R.drawable.male_default).transform(new RoundedTransformation(64)).resizeDimen(2131362015, 2131362015).centerCrop().into(this.outer.review1Photo, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // name holds the raw reviewer_name, while reviewer_name holds the
                            // short form. reviewer_mobile holds the masked contact string built
                            // above, not the raw number.
                            trackerMap.put("name", LocalList.getJsonValue(reviews.getJSONObject(i), "reviewer_name"));
                            trackerMap.put("reviewer_name", shortName);
                            trackerMap.put("review_text", reviewText);
                            trackerMap.put("time", date);
                            trackerMap.put("reviewer_mobile", mobile);
                            trackerMap.put("reviewer_email", email);
                            trackerMap.put("review_image", photo);
                            // The map is added only after every widget step has run. Those steps
                            // catch their own failures, so a rendered review normally yields one
                            // entry.
                            this.outer.friendReviews.add(trackerMap);
                        }
                        else {
                            if (count != 2) {
                                this.outer.review2Container.setVisibility(View.GONE);
                                continue;
                            }

                            // The second review repeats the first review's steps against the
                            // review2 widgets. Its click listener is wired before the date is set.
                            shortName = DetailPageUtil.showShortName(mobile, name, this.outer.review2Name);
                            try {
                                // Index 1 is the entry this loop iteration just added for the
                                // second review.
                                String phone = (String) phones.get(1);
                                String displayName = DetailPageUtil.lookupName((String) phones.get(1), (String) names.get(1));
                                this.outer.review2Name.setEnabled(true);
                                this.outer.review2Name.setOnClickListener(new DetailPageScrollLay$14$3(this, displayName, phone));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (date != null && !date.trim().isEmpty()) {
                                this.outer.review2Date.setText(date);
                                this.outer.review2Date.setVisibility(View.VISIBLE);
                            }
                            else{
                                this.outer.review2Date.setVisibility(View.GONE);
                            }

                            // mask the middle of the mobile number
                            if (mobile != null && !mobile.trim().isEmpty()) {
                                if (email != null && !email.trim().isEmpty()) {
                                    mobile = mobile.substring(0, 2) + "*****" + mobile.substring(mobile.length() - 3, mobile.length()) + " | "
                                            + email;
                                }
                                else{
                                    // The same masking as for the first review: 9876543210 becomes
                                    // 98*****210.
                                    mobile = mobile.substring(0, 2) + "*****" + mobile.substring(mobile.length() - 3, mobile.length());
                                }
                            }
                            else if (email != null && !email.trim().isEmpty()) {
                                mobile = email;
                            }

                            this.outer.review2Name.setText(shortName);
                            this.outer.review2Contact.setText(mobile);
                            if (compReview != null && !compReview.trim().isEmpty()) {
                                this.outer.review2Text.setVisibility(View.VISIBLE);
                                this.outer.review2Text.setText(compReview);
                            }
                            else{
                                this.outer.review2Text.setVisibility(View.GONE);
                            }

                            trackerMap.put("comp_review", compReview);
                            try {
                                if (rating != null && !rating.equalsIgnoreCase("null") && rating.length() > 0) {
                                    this.outer.review2RatingBar.setRating(Float.parseFloat(rating));
                                    this.outer.review2RatingBar.setVisibility(View.VISIBLE);
                                    this.outer.review2RatingText.setText(String.valueOf(Float.parseFloat(rating)));
                                    this.outer.review2RatingText.setVisibility(View.VISIBLE);
                                    trackerMap.put("review_rate", rating);
                                } else {
                                    this.outer.review2RatingBar.setVisibility(View.GONE);
                                    this.outer.review2RatingText.setVisibility(View.GONE);
                                    trackerMap.put("review_rate", "0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (photo.trim().length() > 0) {
                                    if (photo.contains("/he")) {
                                        RequestCreator creator = Picasso.with(this.outer.context).load(R.drawable.male_default).centerInside();
                                        creator.fit();
                                        creator.into(this.outer.review2Photo, null);
                                    } else if (photo.contains("/she")) {
                                        RequestCreator creator = Picasso.with(this.outer.context).load(R.drawable.female_default).centerInside();
                                        creator.fit();
                                        creator.into(this.outer.review2Photo, null);
                                    } else {
                                        // Remote photos for the second review use the same
                                        // placeholder, error image, rounding and sizing as the
                                        // first.
                                        Picasso.with(this.outer.context).load(photo).placeholder(R.drawable.male_default)
                                                .error(R.drawable.male_default).transform(new RoundedTransformation(64)).resizeDimen(2131362015, 2131362015).centerCrop().into(this.outer.review2Photo, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            trackerMap.put("name", LocalList.getJsonValue(reviews.getJSONObject(i), "reviewer_name"));
                            trackerMap.put("reviewer_name", shortName);
                            trackerMap.put("review_text", reviewText);
                            trackerMap.put("time", date);
                            trackerMap.put("reviewer_mobile", mobile);
                            trackerMap.put("reviewer_email", email);
                            trackerMap.put("review_image", photo);
                            // With two reviews, friendReviews ends with the first review's map at
                            // index 0 and this one at index 1.
                            this.outer.friendReviews.add(trackerMap);
                        }
                    }

                    try {
                        // The chart is shown only when overallRatingsChart is non-empty and has a
                        // non-empty href. If the object exists but href is empty, neither branch
                        // runs, and overallChartContainer keeps its prior visibility.
                        if (results.optJSONObject("overallRatingsChart") != null
                                && results.optJSONObject("overallRatingsChart").length() > 0)
                        {
                            if (results.optJSONObject("overallRatingsChart").optString("href") != null
                                    && results.optJSONObject("overallRatingsChart").optString("href").length() > 0) {
                                // DiskCacheStrategy.NONE keeps the chart off Glide's disk cache.
                                // The size is screenWidth / 1.3 by screenWidth / 2, so a width of
                                // 1080 gives 830 by 540.
                                Glide.with(this.outer.context).load(results.optJSONObject("overallRatingsChart").optString("href"))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).crossFade()
                                        .override((int) (this.outer.screenWidth / 1.3), (int) (this.outer.screenWidth / 2.0F))
                                        .into(this.outer.overallRatingChart);
                                this.outer.overallRatingBar.setRating(Float.parseFloat(String.valueOf(results.optJSONObject("overallRatingsChart").optDouble("stars"))));
                                this.outer.chartTitle.setText("Friends\' Overall Ratings ");
                                // optInt truncates, so stars of 4.6 set the bar to 4.6 but store
                                // "4" here.
                                this.outer.friendsOverallRating = String.valueOf(results.optJSONObject("overallRatingsChart").optInt("stars"));
                                // The href is recorded under FrAllOverallChart in chartUrls
                                // alongside the displayed image.
                                this.outer.chartUrls.put("FrAllOverallChart", results.optJSONObject("overallRatingsChart").optString("href"));
                                this.outer.overallChartContainer.setVisibility(View.VISIBLE);
                                if (this.outer.ratingCount != null
                                        && !this.outer.ratingCount.equalsIgnoreCase("null")
                                        && this.outer.ratingCount.length() > 0) {
                                    // ratingCount is wrapped in parentheses, so 12 shows as (12).
                                    this.outer.ratingCountText.setText("(" + this.outer.ratingCount + ")");
                                }
                            }
                        }
                        else {
                            this.outer.overallChartContainer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (results.optJSONObject("ratingsOverTimeChart") != null
                                && results.optJSONObject("ratingsOverTimeChart").length() > 0) {
                            // Unlike the overall chart, this check also rejects an href that is
                            // the literal text null.
                            if (results.optJSONObject("ratingsOverTimeChart").optString("href") != null
                                    && !results.optJSONObject("ratingsOverTimeChart").optString("href").equalsIgnoreCase("null")
                                    && results.optJSONObject("ratingsOverTimeChart").optString("href").length() > 0) {
                                Glide.with(this.outer.context).load(results.optJSONObject("ratingsOverTimeChart").optString("href"))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).crossFade()
                                        .override((int) (this.outer.screenWidth / 1.3), (int) (this.outer.screenWidth / 2.0F))
                                        .into(this.outer.ratingOverTimeChart);
                                this.outer.ratingsOverTimeTitle.setText("Friends\' Rating Over Time ");
                                // The href is recorded under FrRatOverallChart in chartUrls.
                                this.outer.chartUrls.put("FrRatOverallChart", results.optJSONObject("ratingsOverTimeChart").optString("href"));
                                this.outer.ratingOverTimeContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            this.outer.ratingOverTimeContainer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A failure here hides the over-time container. A failure in the
                        // overall-chart block only prints the trace.
                        this.outer.ratingOverTimeContainer.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
                else {
                    // Reviews is missing or empty, so the review list and link are hidden and the
                    // no-ratings message is shown.
                    this.outer.reviewsContainer.setVisibility(View.GONE);
                    this.outer.viewAllReviews.setVisibility(View.GONE);
                    this.outer.noFriendRatingsText.setVisibility(View.VISIBLE);
                    this.outer.noFriendRatingsText.setText("None of your friends have rated this.");
                }
            } else {
                // Reached when Results has no keys or UserPrivacy is N. The outcome is the same as
                // having no reviews.
                this.outer.reviewsContainer.setVisibility(View.GONE);
                this.outer.noFriendRatingsText.setText("None of your friends have rated this.");
                this.outer.noFriendRatingsText.setVisibility(View.VISIBLE);
                this.outer.viewAllReviews.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so the flag resets even when parsing failed.
        this.outer.showingOwnRatings = false;
        // The dialog is dismissed only if it is still showing.
        if (this.outer.progressDialog.isShowing()) {
            this.outer.progressDialog.dismiss();
        }
    }

}
