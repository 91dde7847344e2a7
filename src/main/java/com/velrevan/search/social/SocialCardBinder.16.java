package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Binds the parts of a social feed card: the item layout, ratings, action counts, thumbnails and
// the full-screen video launch.
// Members used here but declared in the other parts of this class:
//   private String getCatalogueImageUrl(JSONObject json)
//   private void bindFavoriteIcon(Activity activity, int position, SocialResultViewHolder holder, FeedItem item, SocialPlayerListener playerListener)
//   public void openDetailPageImages(Activity activity, ArrayList<PhoneContact> contacts, ArrayList<Integer> contactTypes, String name, String subtitle, String paidStatus)
//   public void handleCommentClick(Activity activity, int position, int subPosition, String actionType, String sourceId, String docId, FeedItem item, JSONObject json, SocialPlayerListener playerListener, boolean openComments)
//   public void setupShopButton(Activity activity, JSONArray verticalData, SocialResultViewHolder holder)
public class SocialCardBinder {

    private static SocialCardBinder instance;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    /**
     * Shares the value 7 with ACTION_SPCALL, so the two can't be told apart by value.
     */
    private int ACTION_DEFAULT = 7;

    /**
     * Shares the value 5 with ACTION_LISTENER.
     */
    public static int ACTION_DELETE = 5;

    protected Runnable hideRunnable2;
    protected Runnable pendingTask;
    protected Runnable hideRunnable;
    private String pendingText = "";
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the binder must
     * be created on a thread that has one (the main thread). Otherwise construction throws.
     */
    protected final Handler mainHandler = new Handler();

    /**
     * Binds one feed card from the post and its listing JSON. jsonObject may be null, which hides
     * the call and action views. feedPost and socialItemHolder must not be null.
     */
    public void bindItemView(final Activity activity, SocialResultViewHolder socialItemHolder,
                             final FeedItem feedPost,
                             final int position,
                             final PlaybackOptionsListener listener,
                             final SocialCallback contactBinder,
                             final JSONObject jsonObject, String programName, String programId,
                             View.OnClickListener onClickListener, final SocialPlayerListener socialPlayerListener) {

        JSONArray contactArray = null;
        String tempCompanyName = null;
        String tempAddress = null;
        String tempRatingDecorator = null;
        String tempPaidStatus = null;
        String totalRatingValue = null;
        String catalougeSize = null;
        String finalCatrlougeUrl = null;

        if (jsonObject != null) {
            contactArray = jsonObject.optJSONArray("vertical_data");
            // optString returns "" for a missing key, so these fields are empty rather than null
            // whenever jsonObject exists. They stay null only when jsonObject is null.
            tempCompanyName = jsonObject.optString("companyGeocodes") == null ? null : jsonObject.optString("companyGeocodes").trim();
            tempRatingDecorator = jsonObject.optString("rating") == null ? null : jsonObject.optString("rating").trim();
            tempPaidStatus = jsonObject.optString("verified") == null ? null : jsonObject.optString("verified").trim();
            finalCatrlougeUrl = getCatalogueImageUrl(jsonObject);
            totalRatingValue = jsonObject.optString("totalReviews") == null ? null : jsonObject.optString("totalReviews").trim();
            catalougeSize = jsonObject.optString("favactive") == null ? null : jsonObject.optString("favactive").trim();
            tempAddress = jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim();

        }

        try {
            // The text "null", in any case, is treated the same as a missing name.
            if (programName == null || programName.equalsIgnoreCase("null") || programName.trim().isEmpty()) {
                socialItemHolder.nameText3.setVisibility(View.GONE);
            } else {
                socialItemHolder.nameText3.setVisibility(View.VISIBLE);
                // A non-empty "companynameln" wins. Otherwise the program name gets an upper-case
                // first letter, for example "cafe" becomes "Cafe".
                socialItemHolder.nameText3.setText(
                        (jsonObject != null && jsonObject.has("companynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("companynameln"))) ? jsonObject.getString("companynameln")
                                : Character.toUpperCase(programName.charAt(0)) + programName.substring(1));
                socialItemHolder.nameText3.setOnClickListener(onClickListener);

            }
        } catch (Exception e) {
            socialItemHolder.nameText3.setVisibility(View.GONE);
            e.printStackTrace();
        }


        if (jsonObject != null) {
            ArrayList<String> mobileList = new ArrayList<>();
            ArrayList<String> tollfreeListOrg = new ArrayList<>();
            ArrayList<PhoneContact> contacts = new ArrayList<>();
            ArrayList<Integer> tempcontactTypes = new ArrayList<>();

            tollfreeListOrg.clear();
            mobileList.clear();
            contacts.clear();
            tempcontactTypes.clear();

            if (HomepageHelper.hasNonEmptyString(jsonObject, "contact")) {
                String[] contact = HomepageHelper.getStringOrEmpty(jsonObject, "contact").split(",");

                // The loop walks j from 0 to length-1 while i only counts down, so every piece of
                // the split is added in order. Splitting drops trailing empty pieces but keeps
                // empty middle ones, so "a,,b" adds an empty number between a and b.
                for (int i = contact.length, j = 0; i > 0; i--, j++) {
                    tollfreeListOrg.add(contact[j]);

                    PhoneContact contactModel = new PhoneContact();
                    contactModel.setProvider(contact[j]);
                    // Each contact carries the feed doc id as its label and the listing "name" as
                    // its number. The single-contact call handler reads these back as contractid
                    // and companyName. contacts and tempcontactTypes grow together and stay
                    // index-aligned: 0 for contact and tollfree entries, 1 for mobile.
                    contactModel.setType(PhoneContact.CONTACT_TYPE);
                    contactModel.setLabel(feedPost.getDocId());
                    contactModel.setNumber(jsonObject.optString("name", ""));
                    contacts.add(contactModel);
                    tempcontactTypes.add(0);
                }

            }

            if (HomepageHelper.hasNonEmptyString(jsonObject, "tollfree")) {
                String[] tollfree = HomepageHelper.getStringOrEmpty(jsonObject, "tollfree").split(",");

                for (int i = tollfree.length, j = 0; i > 0; i--, j++) {
                    tollfreeListOrg.add(tollfree[j]);

                    PhoneContact contactModel = new PhoneContact();
                    contactModel.setProvider(tollfree[j]);
                    contactModel.setType(PhoneContact.TOLLFREE_TYPE);
                    contactModel.setLabel(feedPost.getDocId());
                    contactModel.setNumber(jsonObject.optString("name", ""));
                    contacts.add(contactModel);
                    tempcontactTypes.add(0);
                }

            }
            if (HomepageHelper.hasNonEmptyString(jsonObject, "mobile")) {
                String[] mtollfree = HomepageHelper.getStringOrEmpty(jsonObject, "mobile").split(",");

                for (int i = mtollfree.length, j = 0; i > 0; i--, j++) {
                    mobileList.add(mtollfree[j]);
                    PhoneContact contactModel = new PhoneContact();
                    contactModel.setProvider(mtollfree[j]);
                    contactModel.setType(PhoneContact.MOBILE_TYPE);
                    contactModel.setLabel(feedPost.getDocId());
                    contactModel.setNumber(jsonObject.optString("name", ""));
                    contacts.add(contactModel);
                    tempcontactTypes.add(1);
                }
            }


            try {
                // A VNumber takes precedence, but only when at least one contact was parsed. Its
                // dial handler records the share flag in prefs before opening the dialer.
                if (contacts.size() > 0 && jsonObject.has("VNumber") && jsonObject.optString("VNumber") != null && !jsonObject.optString("VNumber").trim().isEmpty()) {


                    final String vnumber = jsonObject.optString("VNumber");
                    socialItemHolder.verifiedImage.setVisibility(View.VISIBLE);

                    socialItemHolder.verifiedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + vnumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });

                } else if (contacts.size() == 1) {
                    socialItemHolder.footerLayout5.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + contacts.get(0).getProvider()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            AnalyticsTracker.getInstance().trackEvent("socialpg", "call");

                            int contactType = contacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? 1 : 0;
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("ll", "Social_Feed");
                            params.put("frmpg", "Social_Feed");
                            params.put("pstatus", jsonObject.optString("paidstatus", ""));
                            params.put("contractid", contacts.get(0).getLabel());
                            params.put("companyName", contacts.get(0).getNumber());
                            params.put("phoneNo", contacts.get(0).getProvider());
                            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                            params.put("vnumber", contactType + "");
                            params.put("wap", "1");
                            params.put("isdcode", "isdcode");
                            params.put("mobtyp", "2");
                            params.put("source", "2");
                            params.put("native", "1");
                            params.put("version", "762");
                            params.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                            PhoneRequester.isExpanded().requestPhone(PhoneRequester.createService(), params, PhoneRequester.isExpanded(), PhoneRequester.CALL_REQUEST_CODE, -1);

                        }
                    });
                } else if (contacts.size() > 1) {
                    socialItemHolder.footerLayout5.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetailPageImages(activity, contacts, tempcontactTypes, programName, programId, jsonObject.optString("paidstatus", ""));

                        }
                    });

                } else {
                    socialItemHolder.footerLayout5.setVisibility(View.GONE);
                    socialItemHolder.verifiedImage.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                socialItemHolder.footerLayout5.setVisibility(View.GONE);
                socialItemHolder.verifiedImage.setVisibility(View.GONE);
            }
        } else {
            socialItemHolder.footerLayout5.setVisibility(View.GONE);
            socialItemHolder.verifiedImage.setVisibility(View.GONE);
        }

        String fullAddress = jsonObject != null && jsonObject.optString("NewAddress") != null ? jsonObject.optString("NewAddress") : "";
        if (tempAddress == null || tempAddress.equalsIgnoreCase("null") || tempAddress.trim().isEmpty()) {
            socialItemHolder.timeText2.setVisibility(View.GONE);
        } else {
            socialItemHolder.timeText2.setVisibility(View.VISIBLE);
            if (tempAddress != null && !tempAddress.isEmpty()) {
                socialItemHolder.timeText2.setText(tempAddress);
            } else {
                socialItemHolder.timeText2.setText(fullAddress);
            }
            if (jsonObject != null) {
                if (tempCompanyName != null && !tempCompanyName.isEmpty() && !tempAddress.equalsIgnoreCase("null") && !tempAddress.trim().isEmpty()) {

                } else if (jsonObject != null) {
                    if (tempCompanyName != null && !tempCompanyName.isEmpty() && !tempAddress.equalsIgnoreCase("null") && !tempAddress.trim().isEmpty()) {

                    }

                }

            }
        }

        // The subject text holds the rating summary as JSON. Malformed JSON leaves the object null
        // and the rating section hidden.
        String ratingString = feedPost.getSubjectText();
        if (ratingString == null || ratingString.isEmpty()) {
            socialItemHolder.ratingSection.setVisibility(View.GONE);
        } else {
            JSONObject ratingJsonObject = null;
            try {
                ratingJsonObject = new JSONObject(ratingString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (ratingJsonObject != null) {
                    bindRatingSummary(activity, ratingJsonObject, jsonObject, socialItemHolder);
                } else {
                    socialItemHolder.ratingSection.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // parseFloat throws on non-numeric text and the catch below hides both views. Zero,
            // negative and NaN all fail the "> 0" test, so only a rating such as "4.5" shows, as
            // 4.5.
            if (tempRatingDecorator == null || tempRatingDecorator.equalsIgnoreCase("null") || !(Float.parseFloat(tempRatingDecorator) > 0)) {
                socialItemHolder.ratingBar.setVisibility(View.GONE);
                socialItemHolder.distanceText2.setVisibility(View.GONE);
            } else {
                Float ratingVal = Float.parseFloat(tempRatingDecorator);
                socialItemHolder.ratingBar.setStar(ratingVal);
                socialItemHolder.distanceText2.setText(String.valueOf(ratingVal));
                socialItemHolder.ratingBar.setVisibility(View.VISIBLE);
                socialItemHolder.distanceText2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            socialItemHolder.ratingBar.setVisibility(View.GONE);
            socialItemHolder.distanceText2.setVisibility(View.GONE);
        }

        socialItemHolder.logoImage.setOnClickListener(onClickListener);

        if (jsonObject != null) {
            // Only the exact string "1" counts as a shopfront. Otherwise non-empty vertical_data
            // shows the action container with a shop button.
            if (jsonObject.optString("shopfrontFlag") != null && !jsonObject.optString("shopfrontFlag").isEmpty() && jsonObject.optString("shopfrontFlag").equals("1")) {
                socialItemHolder.ratingText4.setVisibility(View.GONE);
                socialItemHolder.ratingText4.setOnClickListener(onClickListener);

            } else if (contactArray != null && contactArray.length() > 0) {
                socialItemHolder.ratingText4.setVisibility(View.GONE);
                socialItemHolder.actionContainer.setVisibility(View.VISIBLE);
                setupShopButton(activity, contactArray, socialItemHolder);
            } else {
                socialItemHolder.ratingText4.setVisibility(View.GONE);
                socialItemHolder.actionContainer.setVisibility(View.GONE);

            }
        } else {
            socialItemHolder.ratingText4.setVisibility(View.GONE);
            socialItemHolder.actionContainer.setVisibility(View.GONE);

        }

        if (totalRatingValue != null && !totalRatingValue.isEmpty()) {
            // Only a trimmed "1" takes the singular string. "12" shows as "12 " followed by the
            // plural text, and "01" also takes the plural.
            if (totalRatingValue.trim().equals("1")) {
                socialItemHolder.addressText4.setText(totalRatingValue + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
            } else {
                socialItemHolder.addressText4.setText(totalRatingValue + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
            }
            socialItemHolder.addressText4.setVisibility(View.VISIBLE);
        } else {
            socialItemHolder.addressText4.setVisibility(View.GONE);
        }


        // The old drawable is cleared before the placeholder load so a reused holder doesn't
        // briefly show the previous card's logo.
        if (finalCatrlougeUrl == null || finalCatrlougeUrl.isEmpty()) {
            socialItemHolder.logoImage.setImageDrawable(null);

            ImageLoader.getInstance().loadImage(activity, socialItemHolder.logoImage, null, R.drawable.picture_icon_grey, R.drawable.picture_icon_grey, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        } else {

            // Loading through the application context ties the request to the application
            // lifecycle rather than the activity. The URL is trimmed first.
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(finalCatrlougeUrl.trim())
                    .asBitmap();

            requestBuilder.M();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Set request listener
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            // Load into image view
            requestBuilder.into(socialItemHolder.logoImage);
        }

        // The share image shows only for a "verified" value of exactly "1". Null, empty or any
        // other value hides it.
        if (tempPaidStatus == null || !tempPaidStatus.equals("1")) {
            socialItemHolder.shareImage.setVisibility(View.GONE);
        } else {
            socialItemHolder.shareImage.setVisibility(View.VISIBLE);

        }

        // The favourite icon is bound after all other fields of the card.
        bindFavoriteIcon(activity, position, socialItemHolder, feedPost, socialPlayerListener);
    }


    int pendingCount;
    final Handler delayHandler;

    /**
     * Forwards playback progress to the listener and asks for captions once 15 seconds have
     * played.
     */
    protected void trackVideoProgress(final JustdialTextureVideo videoView, final int position,
                                      SocialPlayerListener socialPlayerListener,
                                      final String url, final FeedItem feedPost) {
        final int currentTime = videoView.getCurrentPosition();

        // No update is sent before playback starts, at or after the end, or while the duration is
        // still negative (unknown).
        if (currentTime <= 0 || currentTime >= videoView.getDuration() || videoView.getDuration() < 0) {
            return;
        }

        try {
            // toSeconds truncates, so 14999 ms counts as 14 and the caption callback first fires
            // at 15000 ms.
            if (TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) >= 15) {
                socialPlayerListener.onCaptionLoaded(url, feedPost);
            }
        } catch (Exception e) {
            // the caption callback must not stop the progress update
        }


        // The adjustment callback gets the position in milliseconds read before the caption check.
        socialPlayerListener.onAdjustment(currentTime, position);
    }

    /**
     * Loads the post's map image as a full-width thumbnail, then binds the rating summary the same
     * way the item view does.
     */
    public void bindVideoThumbnail(final Activity activity, final SocialImageViewHolder socialItemHolder, final FeedItem feedPost, final int position, PlaybackOptionsListener playbackOptionsListener, final SocialCallback contactBinder, final JSONObject jsonObject, String socialProgramType, final SocialPlayerListener socialPlayerListener) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) socialItemHolder.thumbnailView.getLayoutParams();
        int listWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The thumbnail is sized to a 400:250 box at full screen width. A width of 1080 gives 675,
        // and 1081 also gives 675 because integer division truncates.
        int height = (listWidth * 250) / 400;
        socialItemHolder.thumbnailView.setVisibility(View.VISIBLE);
        params.width = listWidth;
        params.height = height;

        BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                .load(feedPost.getMapUrl())
                .asBitmap();

        requestBuilder.Y(listWidth, height);
        requestBuilder.M();
        requestBuilder.Z(R.drawable.picture_icon_grey);
        requestBuilder.U(R.drawable.picture_icon_grey);
        requestBuilder.listener(new ThumbnailClickBinder(this, socialItemHolder, feedPost, activity, position));

        requestBuilder.into(socialItemHolder.thumbnailView);


        String ratingString = feedPost.getSubjectText();
        if (ratingString == null || ratingString.isEmpty()) {
            socialItemHolder.ratingSection.setVisibility(View.GONE);
        } else {
            JSONObject ratingJsonObject = null;
            try {
                ratingJsonObject = new JSONObject(ratingString);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            try {
                if (ratingJsonObject != null) {
                    bindRatingSummary(activity, ratingJsonObject, jsonObject, socialItemHolder);
                } else {
                    socialItemHolder.ratingSection.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The rating summary text always goes into replyText, and every path, including any exception,
     * leaves ratingSection hidden. A non-numeric "total" or a missing "ratings" object throws and
     * lands in the catch.
     */
    public void bindRatingSummary(Activity activity, JSONObject feedPost, JSONObject jsonObject, SocialItemViewHolder socialItemHolder) {

        try {
            final JSONObject finalRatingJsonObject = feedPost;

            if (finalRatingJsonObject != null) {
                if (Integer.parseInt(finalRatingJsonObject.optString("total", "0")) > 0) {

                    JSONObject rewiewObject = finalRatingJsonObject.optJSONObject("ratings");

                    String reviewer_name = rewiewObject.optString("reviewer_name");
                    String reviewr_mobile = rewiewObject.optString("reviewer_mobile");
                    String review_rate = rewiewObject.optString("review_rate");

                    // With more than one rating, the others count is total-1, for example total 2
                    // gives "& 1" with Dot_others_rate and total 5 gives "& 4" with
                    // Dot_other_rate. A total of exactly 1 takes the single style with the
                    // latest-review prefix.
                    if (Integer.parseInt(finalRatingJsonObject.optString("total", "0")) > 1) {
                        if (Integer.parseInt(finalRatingJsonObject.optString("total")) - 1 == 1) {

                            // replace(".0","") turns a rate of "4.0" into "4/5 ", while "4.5"
                            // stays "4.5/5 ".
                            AnalyticsTracker.with(activity).setReviewText(activity, "", reviewer_name + " ", reviewr_mobile, review_rate.replace(".0","") + "/5 ", "& " + String.valueOf(Integer.parseInt(finalRatingJsonObject.optString("total")) - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.Dot_others_rate), socialItemHolder.replyText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            socialItemHolder.ratingSection.setVisibility(View.GONE);
                        } else {
                            AnalyticsTracker.with(activity).setReviewText(activity, "", reviewer_name + " ", reviewr_mobile, review_rate.replace(".0","") + "/5 ", "& " + String.valueOf(Integer.parseInt(finalRatingJsonObject.optString("total")) - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.Dot_other_rate), socialItemHolder.replyText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            socialItemHolder.ratingSection.setVisibility(View.GONE);
                        }
                    } else {
                        AnalyticsTracker.with(activity).setReviewText(activity, VectorApp.getInstance().getResources().getString(R.string.Dot_latest_review) + " ", reviewer_name + " ", reviewr_mobile, review_rate.replace(".0","") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.Dot_rate), socialItemHolder.replyText, AnalyticsTracker.STYLE_SINGLE, null, -1);
                        socialItemHolder.ratingSection.setVisibility(View.GONE);
                    }


                } else {
                    socialItemHolder.ratingSection.setVisibility(View.GONE);
                }
            } else {

                socialItemHolder.ratingSection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            socialItemHolder.ratingSection.setVisibility(View.GONE);

        }
    }

    /**
     * Starts the full-screen player for a result under FullScreenVideoPlayer.REQUEST_CODE, passing
     * the source, caption, state and position so it can resume there.
     */
    public void openFullScreenVideo(Activity activity, String localUrl, String CaptionUrl, int checkActivity, int currentPosition, int currentState) {

        Intent intent = new Intent(activity, FullScreenVideoPlayer.class);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_LOCAL_URL, localUrl);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_CAPTION_URL, CaptionUrl);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_CURRENT_STATE, currentState);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_CHECK_ACTIVITY, checkActivity);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_CURRENT_POSITION, currentPosition);
        activity.startActivityForResult(intent, FullScreenVideoPlayer.REQUEST_CODE);
    }

    /**
     * Binds the like, view and comment counts and their click handlers. commentCount is passed in
     * rather than read from the post.
     */
    public void bindActionCounts(final Activity activity, final int position, final int imageAdapterPosition, final JSONObject jsonObject, SocialItemViewHolder listItemHolder, final int type, final FeedItem feedPost, final String feedId, final SocialPlayerListener socialPlayerListener, final SocialCallback contactBinder, long commentCount, boolean isCallinOpen, boolean sharing_case) {

        listItemHolder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Clicks are disabled only for the duration of the synchronous handleCommentClick
                // call, which guards against re-entry during it.
                listItemHolder.starIcon.setClickable(false);
                handleCommentClick(activity, position, imageAdapterPosition, "" + type, feedId, feedPost.getDocId(), feedPost, jsonObject, socialPlayerListener, true);

                listItemHolder.starIcon.setClickable(true);


            }
        });


        try {
            String likeByMe = "";
            // Shared posts count likes from the global share counts, other posts from the global
            // counts.
            if (sharing_case) {
                if (feedPost.getGlobalShareCount().getLikeCount() <= 0) {
                    listItemHolder.descText.setVisibility(View.GONE);
                } else {
                    // formatCompactNumber is tried first. If it throws, the count is shown with
                    // comma grouping instead, keeping the singular text for exactly 1.
                    try {
                        if (feedPost.getGlobalShareCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalShareCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalShareCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    } catch (Exception e) {

                        if (feedPost.getGlobalShareCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalShareCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalShareCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    }

                    listItemHolder.descText.setVisibility(View.VISIBLE);
                    // likeByMe only records that a like count is shown. It feeds the layout
                    // visibility check below.
                    likeByMe = "1";
                }
            } else {
                if (feedPost.getGlobalCount().getLikeCount() <= 0) {
                    listItemHolder.descText.setVisibility(View.GONE);
                } else {

                    try {
                        if (feedPost.getGlobalCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    } catch (Exception e) {

                        if (feedPost.getGlobalCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    }

                    listItemHolder.descText.setVisibility(View.VISIBLE);
                    likeByMe = "1";

                }
            }
            long countCount = 0;
            // View counts come from share counts only for a "SHARE" post while the call-in view is
            // not open.
            if (feedPost.getOwner().getPostType().equals("SHARE") && !isCallinOpen) {
                countCount = feedPost.getGlobalShareCount().getViewCount();
            } else {
                countCount = feedPost.getGlobalCount().getViewCount();
            }
            if (countCount > 0) {
                try {
                    listItemHolder.footnoteText.setVisibility(View.VISIBLE);

                    listItemHolder.footnoteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCommentClick(activity, position, imageAdapterPosition, "" + type, feedId, feedPost.getDocId(), feedPost, jsonObject, socialPlayerListener, false);

                        }
                    });


                    if (countCount == 1) {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatCompactNumber(countCount) + " " + VectorApp.getInstance().getResources().getString(R.string.view_text));
                    } else {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatCompactNumber(countCount) + " " + VectorApp.getInstance().getResources().getString(R.string.view_texts));
                    }

                } catch (Exception e) {
                    if (countCount == 1) {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatWithCommas(String.valueOf(countCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.view_text));
                    } else {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatWithCommas(String.valueOf(countCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.view_texts));
                    }
                }
            } else {
                listItemHolder.footnoteText.setVisibility(View.GONE);
                // The handler is removed with the hidden view so a reused holder doesn't open
                // comments for an earlier card.
                listItemHolder.footnoteText.setOnClickListener(null);
            }


            if (commentCount > 0) {
                try {
                    listItemHolder.loadingText.setVisibility(View.VISIBLE);
                    if (commentCount == 1) {
                        listItemHolder.loadingText.setText(HomepageHelper.formatCompactNumber(commentCount) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_text));
                    } else {
                        listItemHolder.loadingText.setText(HomepageHelper.formatCompactNumber(commentCount) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_texts));
                    }
                } catch (Exception e) {
                    if (commentCount == 1) {
                        listItemHolder.loadingText.setText(HomepageHelper.formatWithCommas(String.valueOf(commentCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_text));
                    } else {
                        listItemHolder.loadingText.setText(HomepageHelper.formatWithCommas(String.valueOf(commentCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_texts));
                    }
                }
            } else {
                listItemHolder.loadingText.setVisibility(View.GONE);
            }

            // The container shows when at least one of comments, views or likes is displayed, and
            // hides when all three are zero.
            if (commentCount > 0 || countCount > 0 || likeByMe.trim().length() > 0) {
                listItemHolder.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                listItemHolder.loadingLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // counts are optional; a failure leaves the card as it is
        }

    }


}
