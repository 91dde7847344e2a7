package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.FontSpan;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.CornerMode;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCardBinder {

    private static SocialCardBinder instance;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    /**
     * The span receives only the int. Codes that share a value act the same: ACTION_OPEN and
     * ACTION_EDIT are both 6, and ACTION_CATEGORY_LIST and ACTION_EIGHT are both 8.
     */
    private int ACTION_DETAIL = 1;
    private int ACTION_SHARE = 4;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    public static int ACTION_EDIT = 6;
    public static int ACTION_EIGHT = 8;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private String pendingText = "";
    protected Runnable hideRunnable2;
    protected Runnable pendingTask;

    private String getCatalogueImageUrl(JSONObject jObj) {

        String logMessage = "getImgUrl jObj=" + jObj;
        String retImgUrl = "";
        try {
            // Every step of the Catalogue object and its "res" array is checked, so element 0 of
            // "res" exists below. "dn" is not checked. Any exception leaves the result as "".
            if (jObj.has("Catalogue") && jObj.get("Catalogue") instanceof JSONObject && jObj.optJSONObject("Catalogue") != null && jObj.getJSONObject("Catalogue").length() > 0 && jObj.optJSONObject("Catalogue").has("res") && jObj.optJSONObject("Catalogue").get("res") instanceof JSONArray && jObj.optJSONObject("Catalogue").optJSONArray("res").length() > 0) {
                org.json.JSONObject jCن = jObj.optJSONObject("Catalogue");
                // Joins the first "dn" entry with the first result's "io". For example, "img/" and
                // "a.jpg" give "img/a.jpg".
                retImgUrl = jCن.optJSONArray( "dn").optString( 0) + jCن.optJSONArray( "res").getJSONObject( 0).optString( "io");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retImgUrl;
    }

    /**
     * One shared instance, so fields such as pendingText are seen by every caller. Synchronised so
     * concurrent first calls create only one instance.
     */
    public static synchronized SocialCardBinder getInstance() {
        if (null == instance) {
            instance = new SocialCardBinder();
        }

        return instance;
    }

    /**
     * Returns the reaction types whose count is above zero, ordered by count from highest to
     * lowest. Types with zero counts are left out, and a null item gives an empty list. For
     * example, first=5 and third=9 give [TYPE_THIRD, TYPE_FIRST].
     */
    private ArrayList<Integer> getSortedReactionTypes(FeedItem feedItem) {
        Map<Integer, Long> reactionCounts = new HashMap<>();
        ArrayList<Integer> reactionTypes = new ArrayList<>();
        if (feedItem != null) {
            if (feedItem.getReactionSummary().getCounts().getFirstCount() > 0L) {
                reactionCounts.put(SocialReaction.TYPE_FIRST, feedItem.getReactionSummary().getCounts().getFirstCount());
            }
            if (feedItem.getReactionSummary().getCounts().getSecondCount() > 0L) {
                reactionCounts.put(SocialReaction.TYPE_SECOND, feedItem.getReactionSummary().getCounts().getSecondCount());
            }
            if (feedItem.getReactionSummary().getCounts().getThirdCount() > 0L) {
                reactionCounts.put(SocialReaction.TYPE_THIRD, feedItem.getReactionSummary().getCounts().getThirdCount());
            }
            if (feedItem.getReactionSummary().getCounts().getFourthCount() > 0L) {
                reactionCounts.put(SocialReaction.TYPE_FOURTH, feedItem.getReactionSummary().getCounts().getFourthCount());
            }
            if (feedItem.getReactionSummary().getCounts().getFifthCount() > 0L) {
                reactionCounts.put(SocialReaction.TYPE_FIFTH, feedItem.getReactionSummary().getCounts().getFifthCount());
            }
            if (feedItem.getReactionSummary().getCounts().getSixthCount() > 0L) {
                reactionCounts.put(SocialReaction.TYPE_SIXTH, feedItem.getReactionSummary().getCounts().getSixthCount());
            }
            for (Map.Entry<Integer, Long> entry : sortByLongValueDesc(reactionCounts).entrySet()) {
                reactionTypes.add(entry.getKey());
            }
        }
        return reactionTypes;
    }

    /**
     * Delegates to the listener, which must be non-null when the activity is not the comment
     * screen.
     */
    private void showComments(Activity activity, FeedItem feedItem, int position, int timelineId, JSONObject jObj, SocialPlayerListener listener) {
        // Nothing to open when already on the comment screen
        if (activity instanceof SocialCommentActivity) {
            return;
        }
        listener.openComments(position, timelineId, true);
    }

    /**
     * Builds the promo line from a resource template. #### becomes the name, %%%% becomes "'s",
     * @@@@ becomes the user id, and any other word is plain text in levelTextColor.
     */
    private void applySpannableText(final Activity context, String txtName, String strUserId, int levelTextColor, int timelineID, TextView tvPromo, View viewHolder, String ratingcount, String imageurl, String pmsg, String deeplink, String from, String ratingcountPromo, String imageurlPromo, String pmsgPromo, String deeplinkPromo, String fromPromo, FeedItem pageData, boolean isRated) {

        String psdetails = VectorApp.getInstance().getResources().getString(2131887749);

        // Placeholders are only recognised as whole words of the template, split on single spaces.
        // Every word gets a trailing space, so the result always ends with one. Two spaces in a
        // row yield an empty word, which renders as a lone space.
        String[] arr = psdetails.split(" ");
        SpannableStringBuilder spanBuild = new SpannableStringBuilder();

        for (String string : arr) {
            if ("####".equalsIgnoreCase(string)) {
                // Turns '+' into spaces before the name is read as HTML. For example, "A+B" shows
                // as "A B".
                String replacedStr = txtName.replace("+", " ");
                SpannableString tempSpannable = new SpannableString(Html.fromHtml(replacedStr + " "));
                tempSpannable.setSpan(new FontSpan(3), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcount, imageurl, pmsg, deeplink, from, pageData, isRated), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(2131099748)), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);

            } else if ("%%%%".equalsIgnoreCase(string)) {
                SpannableString tempSpannable = new SpannableString(Html.fromHtml("'s" + " "));
                tempSpannable.setSpan(new FontSpan(3), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcount, imageurl, pmsg, deeplink, from, pageData, isRated), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(2131099748)), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);

            } else if ("@@@@".equalsIgnoreCase(string)) {
                // The trailing space is dropped when the template has %%%%, so "'s " joins the id
                // directly. For example, id "abc" followed by %%%% renders "abc's ".
                SpannableString tempSpannable = new SpannableString(Html.fromHtml(strUserId.trim() + (psdetails.contains("%%%%") ? "" : " ")));
                tempSpannable.setSpan(new FontSpan(3), 0, tempSpannable.length(), 0);
                // For a SHARE owner, the tap action comes from the original owner's type: PROMO
                // taps use ACTION_SHARE, and all others use ACTION_DETAIL. This span always gets
                // the Promo argument set, unlike the name and "'s" spans.
                if (pageData.getOwner().getType() != null && !pageData.getOwner().getType().trim().isEmpty() && pageData.getOwner().getType().trim().equals("SHARE")) {
                    if (pageData.getShareInfo().getOriginalOwner().getType().equalsIgnoreCase("PROMO")) {
                        tempSpannable.setSpan(new ActionClickSpan(ACTION_SHARE, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                    } else {
                        tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                    }
                } else if (pageData.getOwner().getType().equalsIgnoreCase("PROMO")) {
                    tempSpannable.setSpan(new ActionClickSpan(ACTION_SHARE, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                } else {
                    tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                }
                tempSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);
            } else {
                SpannableString tempSpannable = new SpannableString(Html.fromHtml(string + " "));
                tempSpannable.setSpan(new FontSpan(1), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ForegroundColorSpan(levelTextColor), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);
            }
        }

        String strTemp = spanBuild.toString();

        // Clickable spans in a TextView do not respond to taps without a LinkMovementMethod.
        tvPromo.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the font, colour and click spans on the text.
        tvPromo.setText(spanBuild, TextView.BufferType.SPANNABLE);
    }

    /**
     * Offline, this only shows a toast. When a user number is present, the follow is applied
     * locally first ("A"), the row is rebound, and the listener and analytics are told. Otherwise
     * the login screen opens with the intended follow in its extra. All exceptions are swallowed.
     */
    private void followUser(FeedItem pageData, SocialItemViewHolder holder, SocialPlayerListener listen, Activity ctx, View view) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = pageData.getOwner().getMobile();
                String tarName = pageData.getOwner().getName();
                String userName = pageData.getOwner().getFollowStatus();

                boolean isPromo = false;

                if (pageData.getOwner().getType() != null && pageData.getOwner().getType().equals("PROMO")) {
                    isPromo = true;
                }
                if (HomepageHelper.hasUserNumber()) {
                    pageData.getOwner().setFollowStatus("A");
                    bindFollowState(pageData, holder, listen, ctx);
                    if (listen != null) {
                        listen.onStatusUpdate(mobile, "A");
                    }

                    // The label has the form "newtypefollow$<mobile>$<name>". For example, mobile
                    // "900" and name "Shop" give "newtypefollow$900$Shop".
                    AnalyticsTracker.getInstance().sendFollow(null, pageData.getOwner().getMobile(), "newtypefollow$" + mobile + "$" + tarName, -1, isPromo);

                } else {
                    Intent iLogin = new Intent(ctx, LoginActivity.class);

                    JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("calledFrom", "fromFollowUnFollowFeed");
                        jObj.put("mobile", mobile);
                        jObj.put("target_name", tarName);
                        jObj.put("blockstatus", "A");
                        jObj.put("promo", isPromo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Needed if ctx is started from outside an activity task.
                    iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iLogin.putExtra(LoginActivity.verificationObjExtra, jObj.toString());
                    ctx.startActivity(iLogin);
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887211));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Renders the user name as a clickable span, then appends the review string with a star image
     * and a clickable rating. For a SHARE owner, tapping the name uses the original owner's
     * details, while the rating and review spans always use the direct owner.
     */
    private void applyUserNameText(Activity activity, String txtUserName, String ratingCountTxt, String rating, int userid, TextView txtView, View viewHolder, FeedItem pageData, boolean isRated) {

        String userNameText = txtUserName;

        try {
            // A null or blank name shows as "User".
            if (userNameText == null || userNameText.trim().length() == 0) {
                userNameText = "User";
            }
        } catch (Exception e) {

        }
        SpannableStringBuilder spanBuild = new SpannableStringBuilder();

        Spanned htmlSpanned = Html.fromHtml(userNameText + " ");
        SpannableString spanableHtmlSpanned = new SpannableString(htmlSpanned);

        spanableHtmlSpanned.setSpan(new FontSpan(3), 0, spanableHtmlSpanned.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (pageData.getOwner().getType() != null && !pageData.getOwner().getType().trim().isEmpty() && pageData.getOwner().getType().trim().equals("SHARE")) {
            spanableHtmlSpanned.setSpan(new ActionClickSpan(ACTION_DETAIL, userid, activity, viewHolder, pageData.getShareInfo().getOriginalOwner().getProfileId(), pageData.getShareInfo().getOriginalOwner().getImageUrl(), pageData.getShareInfo().getOriginalOwner().getName(), pageData.getShareInfo().getOriginalOwner().getDeeplink(), pageData.getShareInfo().getOriginalOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned.length(), 0);
        } else {
            spanableHtmlSpanned.setSpan(new ActionClickSpan(ACTION_DETAIL, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned.length(), 0);
        }


        spanableHtmlSpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuild.append(spanableHtmlSpanned);


        try {
            // The three spaces carry the star image, which is drawn in place of these characters.
            SpannableString ss2 = new SpannableString("   ");
            ImageSpan span = new ImageSpan(VectorApp.getInstance(), 2131233093, ImageSpan.ALIGN_BASELINE);
            ss2.setSpan(span, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            if (rating != null) {
                try {
                    if (rating.trim().length() > 0) {
                        // A whole-number rating gets a decimal, so "4" becomes "4.0". "4.5" and
                        // blank values are left unchanged.
                        if (!rating.contains(".")) {
                            rating += ".0";
                        }
                    }
                } catch (Exception e) {

                }
            }


            Spanned htmlSpanned1 = Html.fromHtml(rating);
            SpannableString spanableHtmlSpanned1 = new SpannableString(htmlSpanned1);
            spanableHtmlSpanned1.setSpan(new RelativeSizeSpan(1f), 0, spanableHtmlSpanned1.length(), 0);
            spanableHtmlSpanned1.setSpan(new FontSpan(3), 0, spanableHtmlSpanned1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanableHtmlSpanned1.setSpan(new ActionClickSpan(ACTION_CATEGORY_LIST, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned1.length(), 0);


            spanableHtmlSpanned1.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The review template is expected to hold #### for the count, %%%% for the star and
            // @@@@ for the rating. For example, a count of "12" fills ####.
            String strActualReview = VectorApp.getInstance().getResources().getString(2131886884).replace("####", ratingCountTxt);

            Spanned htmlSpanned2 = Html.fromHtml(strActualReview);
            SpannableString spanableHtmlSpanned2 = new SpannableString(htmlSpanned2);
            spanableHtmlSpanned2.setSpan(new RelativeSizeSpan(1f), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new FontSpan(1), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanableHtmlSpanned2.setSpan(new ActionClickSpan(ACTION_CATEGORY_LIST, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanBuild.append(spanableHtmlSpanned2);
            // Both offsets are read from the current builder text, so the second lookup sees the
            // shift made by the first: a four-character token becomes the three-character image
            // carrier. If either token is absent, indexOf gives -1, replace throws, and control
            // passes to the second attempt below.
            spanBuild.replace(spanBuild.toString().indexOf("%%%%"), spanBuild.toString().indexOf("%%%%") + 4, ss2);
            spanBuild.replace(spanBuild.toString().indexOf("@@@@"), spanBuild.toString().indexOf("@@@@") + 4, spanableHtmlSpanned1);


            txtView.setMovementMethod(LinkMovementMethod.getInstance());
            txtView.setText(spanBuild, TextView.BufferType.SPANNABLE);
            // On success, the fallback below is skipped.
            return;
        } catch (Exception e) {
            // fall back to a single review line with the rating written into it
        }
        // spanBuild is not reset here. It keeps the name span and anything the first attempt
        // appended before it threw. This attempt puts the rating into the review string as plain
        // text, so the rating gets no span of its own, and it still needs %%%% for the star image.
        try {
            SpannableString ss2 = new SpannableString("   ");
            ImageSpan span = new ImageSpan(VectorApp.getInstance(), 2131233093, ImageSpan.ALIGN_BASELINE);
            ss2.setSpan(span, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // rating already carries the ".0" suffix added above, because the same variable is
            // reused.
            String strActualReview = VectorApp.getInstance().getResources().getString(2131886884).replace("####", ratingCountTxt).replace("@@@@", rating);
            Spanned htmlSpanned2 = Html.fromHtml(strActualReview);
            SpannableString spanableHtmlSpanned2 = new SpannableString(htmlSpanned2);
            spanableHtmlSpanned2.setSpan(new RelativeSizeSpan(1f), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new FontSpan(1), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanableHtmlSpanned2.setSpan(new ActionClickSpan(ACTION_CATEGORY_LIST, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanBuild.append(spanableHtmlSpanned2);
            spanBuild.replace(spanBuild.toString().indexOf("%%%%"), spanBuild.toString().indexOf("%%%%") + 4, ss2);

            txtView.setMovementMethod(LinkMovementMethod.getInstance());
            txtView.setText(spanBuild, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }

    }

    /**
     * show_fav "0" selects the first icon, and any other value selects the second. optString
     * returns "" for a missing key, so a missing key also selects the second icon. When timeline
     * data is null or empty, nothing is changed on the recycled view.
     */
    private void bindFavoriteIcon(Activity activity, int position, SocialResultViewHolder socialResultViewHolder, FeedItem feedItem, SocialPlayerListener listener) {

        try {
            if (feedItem.getTimelineData() != null && !feedItem.getTimelineData().equalsIgnoreCase("")) {
                String timeLineData = feedItem.getTimelineData();
                JSONObject jObj = new JSONObject(timeLineData);

                String isFav = jObj.optString("show_fav");

                String logMessage = "alex testing fav isFav== " + isFav;

                if (isFav != null && isFav.equals("0")) {
                    ImageLoader.getInstance().loadImage(activity, socialResultViewHolder.callImage, null, 2131231705, 2131231705, Priority.HIGH, false, CornerMode.ALL);
                } else {
                    ImageLoader.getInstance().loadImage(activity, socialResultViewHolder.callImage, null, 2131231704, 2131231704, Priority.HIGH, false, CornerMode.ALL);
                }
                if (isFav == null) {

                    socialResultViewHolder.callImage.setOnClickListener(null);

                } else {


                    // With no listener, the view's existing click listener is left as is.
                    if (listener != null) {
                        socialResultViewHolder.callImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemSelected(feedItem, position);

                                }


                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors followUser with status "B": offline shows a toast, a present user number applies the
     * change locally and reports it, and otherwise the login screen opens with blockstatus "B".
     */
    private void unfollowUser(FeedItem pageData, SocialItemViewHolder holder, SocialPlayerListener listen, Activity ctx, View view) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = pageData.getOwner().getMobile();
                String tarName= pageData.getOwner().getName();
                String userName = pageData.getOwner().getFollowStatus();
                boolean isPromo = false;

                if (pageData.getOwner().getType() != null && pageData.getOwner().getType().equals("PROMO")) {
                    isPromo = true;
                }
                if (HomepageHelper.hasUserNumber()) {
                    pageData.getOwner().setFollowStatus("B");
                    bindFollowState(pageData, holder, listen, ctx);
                    if (listen != null) {
                        listen.onStatusUpdate(mobile, "B");
                    }

                    AnalyticsTracker.getInstance().sendUnfollow(null, pageData.getOwner().getMobile(), "newtypeunfollow$" + mobile + "$" + tarName, -1, isPromo);

                } else {
                    Intent iLogin = new Intent(ctx, LoginActivity.class);

                    JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("calledFrom", "fromFollowUnFollowFeed");
                        jObj.put("mobile", mobile);
                        jObj.put("target_name", tarName);
                        jObj.put("blockstatus", "B");
                        jObj.put("promo", isPromo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iLogin.putExtra(LoginActivity.verificationObjExtra, jObj.toString());
                    ctx.startActivity(iLogin);
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887211));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds the follow strip of a shared item from the original owner's follow status. Sponsored
     * items hide the strip. Status "B" shows the follow text, and any other value, null included,
     * shows the other text with an unfollow action.
     */
    public void bindFollowButton(FeedItem feedItem, View view, SocialPlayerListener listener) {

        try {


            TextView btnFollow = (TextView) view.findViewById(2131363672);
            AppCompatImageView imgFollow = (AppCompatImageView) view.findViewById(2131363662);
            LinearLayout sub_strip = (LinearLayout) view.findViewById(2131363656);
            if(feedItem.getPageData()!=null && feedItem.getPageData().getAdLabel()!=null && feedItem.getPageData().getAdLabel().equalsIgnoreCase("sponsored")){
                imgFollow.setVisibility(View.GONE);
                btnFollow.setText("");
                sub_strip.setVisibility(View.GONE);
            }
            else {
                if (btnFollow == null) {
                    return;
                }
                if (feedItem.getShareInfo().getOriginalOwner().getFollowStatus() != null && feedItem.getShareInfo().getOriginalOwner().getFollowStatus().equals("B")) {
                    // pendingText prefixes the label. When it is empty, the label starts with a
                    // space.
                    btnFollow.setText(pendingText + " " + VectorApp.getInstance().getResources().getString(2131886825));
                    imgFollow.setVisibility(View.GONE);
                    sub_strip.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgFollow, 2131231385);
                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String mobile = feedItem.getShareInfo().getOriginalOwner().getMobile();
                                    String tarName = feedItem.getShareInfo().getOriginalOwner().getName();
                                    String isFollow = feedItem.getShareInfo().getOriginalOwner().getFollowStatus();


                                    // Applied locally before anything is reported. The rebind then
                                    // switches this view to the other branch and replaces this
                                    // click listener.
                                    feedItem.getShareInfo().getOriginalOwner().setFollowStatus("A");
                                    bindFollowButton(feedItem, view, listener);
                                    if (listener != null) {
                                        listener.onStatusUpdate(mobile, "A");
                                    }
                                    boolean isPromo = feedItem.getShareInfo().getOriginalOwner().getType() != null && feedItem.getShareInfo().getOriginalOwner().getType().equals("PROMO");

                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getShareInfo().getOriginalOwner().getMobile(), "newtypefollow$" + mobile + "$" + tarName, -1, isPromo);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887211));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {

                    btnFollow.setText(" " + VectorApp.getInstance().getResources().getString(2131886830));
                    imgFollow.setVisibility(View.GONE);
                    sub_strip.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgFollow, 2131231386);
                    btnFollow.setOnClickListener(v -> unfollowFromView(feedItem, view, listener, v));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same state rules as bindFollowButton, but the click goes on the holder's whole follow
     * layout. Exceptions are swallowed without a trace.
     */
    public void bindHolderFollowButton(FeedItem feedItem, SocialItemViewHolder holder, SocialPlayerListener listener, Activity activity) {

        try {
            if (feedItem.getPageData() != null && feedItem.getPageData().getAdLabel() != null && feedItem.getPageData().getAdLabel().equalsIgnoreCase("sponsored")) {
                holder.followIcon.setVisibility(View.GONE);
                holder.followText.setText("");
                holder.followLayout.setVisibility(View.GONE);
            } else if (feedItem.getShareInfo().getOriginalOwner().getFollowStatus() != null && feedItem.getShareInfo().getOriginalOwner().getFollowStatus().equals("B")) {
                holder.followText.setText(pendingText + " " + VectorApp.getInstance().getResources().getString(2131886825));
                holder.followText.setVisibility(View.VISIBLE);
                holder.followIcon.setVisibility(View.GONE);
                holder.followLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.followIcon, 2131231385);
                holder.followLayout.setOnClickListener(view -> followUserOrLogin(feedItem, holder, listener, activity, view));
            } else {
                holder.followText.setText(" " + VectorApp.getInstance().getResources().getString(2131886830));
                holder.followText.setVisibility(View.VISIBLE);
                holder.followIcon.setVisibility(View.GONE);
                holder.followLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.followIcon, 2131231386);
                holder.followLayout.setOnClickListener(view -> unfollowUserOrLogin(feedItem, holder, listener, activity, view));
            }

        } catch (Exception e) {

        }
    }

}
