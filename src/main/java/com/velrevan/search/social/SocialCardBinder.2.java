package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Color;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import java.util.Locale;

/**
 * Builds the styled, clickable headline and activity-message text for social feed cards out of
 * placeholder templates in string resources.
 */
public class SocialCardBinder {

    /**
     * Action codes handed to ActionClickSpan to choose what a tap does. They must stay distinct
     * from each other.
     */
    private int ACTION_DETAIL = 1;
    private int ACTION_SHARE = 4;
    private int ACTION_LISTENER = 5;
    private int ACTION_RATING = 8;

    /**
     * Builds the name and rating headline: the user name, then the category template with the icon
     * at "%%%%" and the rating at "@@@@". A blank or null name shows as "User".
     */
    private void bindUserText(Activity parentActivity, String userName, String userMainCategory, String rating, int pos_in_adapter, TextView tv_heading1, View btn_user_reply_to_review, FeedItem feedItem, boolean inTopicFeeds) {
        if (userName == null || userName.trim().length() == 0) {
            userName = "User";
        }

        SpannableStringBuilder userNameBuilder = new SpannableStringBuilder();
        SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(userName + " "));
        SpannableString userNameSpannableText1;
        // EXCLUSIVE_INCLUSIVE lets text inserted right at the end of the name pick up the same
        // font.
        userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // For a SHARE activity, the name's click target comes from the group's latest activity
        // instead of the item's own activity. The match trims the type but is case-sensitive.
        if (feedItem.getActivity().getType() != null && feedItem.getActivity().getType().trim().length() > 0 && feedItem.getActivity().getType().trim().equals("SHARE")) {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        } else {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        }


        userNameSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userNameBuilder.append(userNameSpannableText);

        try {
            // Three spaces serve only as the range the ImageSpan draws over, replacing the "%%%%"
            // marker. The characters themselves never show.
            userNameSpannableText1 = new SpannableString("   ");
            userNameSpannableText1.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                    ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A whole-number rating gets one decimal, so "4" becomes "4.0" while "4.5" stays as
            // is. Null or blank ratings are left untouched.
            if (rating != null && rating.trim().length() > 0 && !rating.contains(".")) {
                rating = rating + ".0";
            }
            String formattedRating = rating;
            // android.icu.text.NumberFormat exists only from API 24, so older devices show the
            // rating string as it is. Anything thrown by the formatting step is handled by the
            // fallback branch.
            if (Build.VERSION.SDK_INT >= 24) {
                NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
                formattedRating = nf.format(rating);
            }
            SpannableString userRatingSpannableText = new SpannableString(Html.fromHtml(formattedRating));

            userRatingSpannableText.setSpan(new RelativeSizeSpan(1.0f), 0, userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new FontSpan(3), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userRatingSpannableText.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            // review category text
            SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory)));

            userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            userNameBuilder.append(userCategoryTextSpannableString);

            // The resource text must hold "%%%%" and "@@@@" exactly once each. If either is
            // missing, indexOf returns -1 and replace(-1, 3, ...) throws, which sends control to
            // the fallback below.
            int groupiconstr = userNameBuilder.toString().indexOf("%%%%");
            // "%%%%" is four characters but the icon holder is three, so every later offset moves
            // back by one. That is why the "@@@@" index is looked up again afterwards instead of
            // being computed up front.
            userNameBuilder.replace(groupiconstr, groupiconstr + 4, userNameSpannableText1);
            int groupiconstr1 = userNameBuilder.toString().indexOf("@@@@");
            userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userRatingSpannableText);
            // Required so the click spans on the name, rating and category receive taps.
            tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {

            // fallback: rating is written straight into the review category text
            try {
                SpannableString userNameSpannableText2 = new SpannableString("   ");
                userNameSpannableText2.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                        ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The fallback puts the rating into the template as plain text, so the rating gets
                // no own span or click target. A null rating or category makes String.replace
                // throw a NullPointerException, which the empty catch swallows.
                SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory).replace("@@@@", rating)));

                userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                                feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                                , inTopicFeeds), 0,
                        userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                userNameBuilder.append(userCategoryTextSpannableString);

                // If "%%%%" is absent here too, replace throws and the empty catch skips setText.
                // The TextView then keeps whatever text it showed before.
                int groupiconstr1 = userNameBuilder.toString().indexOf("%%%%");
                userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userNameSpannableText2);
                tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
                tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);
            } catch (Exception e1) {
            }

        }
    }

    /**
     * Passes the item's own activity fields, not the group's latest activity, together with the
     * heading text and reply avatar views.
     */
    private void bindItem(Activity parentActivity, FeedItem feedItem, int position, SocialItemViewHolder viewHolder, boolean isFeedInTimeline, View itemView) {

        openTopicFragment(parentActivity, feedItem, feedItem.getActivity().getUserName(), feedItem.getActivity().getCompanyId(), position, viewHolder.heading1Text, viewHolder.replyAvatar, feedItem.getActivity().getDocId(), isFeedInTimeline);

    }

    /**
     * Same as bindUserText, except the rating is shown as given instead of going through
     * NumberFormat.
     */
    private void bindUserTextAlt(Activity parentActivity, String userName, String userMainCategory, String rating, int pos_in_adapter, TextView tv_heading1, View btn_user_reply_to_review, FeedItem feedItem, boolean inTopicFeeds) {
        if (userName == null || userName.trim().length() == 0) {
            userName = "User";
        }

        SpannableStringBuilder userNameBuilder = new SpannableStringBuilder();
        SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(userName + " "));
        SpannableString userNameSpannableText1;
        userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        if (feedItem.getActivity().getType() != null && feedItem.getActivity().getType().trim().length() > 0 && feedItem.getActivity().getType().trim().equals("SHARE")) {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        } else {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        }


        userNameSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userNameBuilder.append(userNameSpannableText);

        try {
            userNameSpannableText1 = new SpannableString("   ");
            userNameSpannableText1.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                    ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A whole number such as "3" is shown as "3.0"; values that already hold a dot are
            // left as they are.
            if (rating != null && rating.trim().length() > 0 && !rating.contains(".")) {
                rating = rating + ".0";
            }
            SpannableString userRatingSpannableText = new SpannableString(Html.fromHtml(rating));

            userRatingSpannableText.setSpan(new RelativeSizeSpan(1.0f), 0, userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new FontSpan(3), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userRatingSpannableText.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory)));

            userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            userNameBuilder.append(userCategoryTextSpannableString);

            // Offsets shift by one after the three-character icon replaces "%%%%", so the "@@@@"
            // index is looked up again.
            int groupiconstr = userNameBuilder.toString().indexOf("%%%%");
            userNameBuilder.replace(groupiconstr, groupiconstr + 4, userNameSpannableText1);
            int groupiconstr1 = userNameBuilder.toString().indexOf("@@@@");
            userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userRatingSpannableText);
            tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {

            // fallback: rating is written straight into the review category text
            try {
                SpannableString userNameSpannableText2 = new SpannableString("   ");
                userNameSpannableText2.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                        ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Rating written as plain text into the template; a null rating or category makes
                // this throw and leaves the view unchanged.
                SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory).replace("@@@@", rating)));

                userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                                feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                                , inTopicFeeds), 0,
                        userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                userNameBuilder.append(userCategoryTextSpannableString);

                int groupiconstr1 = userNameBuilder.toString().indexOf("%%%%");
                userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userNameSpannableText2);
                tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
                tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);
            } catch (Exception e1) {
            }

        }

    }

    /**
     * method to bind activity message
     *
     * @param parentActivity
     * @param feedItem
     * @param pos_in_adapter
     * @param activityMessageText
     * @param userNameText
     * @param statusIcon color of the separator between user names
     * @param listener
     * @param inTopicFeeds
     */

    private void bindActivityMessage(Activity parentActivity, final FeedItem feedItem, final int pos_in_adapter, TextView activityMessageText, final View userNameText, final int statusIcon, final SocialPlayerListener listener, boolean inTopicFeeds) {

        String reviewText;

        // A single-user group always gets the one-review template. Only with several users does
        // the latest activity's count pick the two, three or larger variant.
        if (1 == feedItem.getGroup().getUsers().size()) { // single review activity messages

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviewed_a_business);
        } else if (2 == feedItem.getGroup().getLatestActivity().getCount()) { // two reviews

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviewed_two_items);
        } else if (3 == feedItem.getGroup().getLatestActivity().getCount()) { // three reviews

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviewed_three_items);
        } else { // more than three reviews

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviews_hugeSet);

        }

        String wildCardChar = "####";
        String wildCardChar1 = "@@@@";
        String wildCardChar2 = "%%%%";
        String wildCardChar3 = "!!!!";

        // The template is handled word by word on single spaces. A placeholder only matches when
        // it stands alone as a word, so "####," would be shown literally.
        String[] wordsInReviewText = reviewText.split(" ");

        SpannableStringBuilder style = new SpannableStringBuilder();

        // at most two user names are listed
        int namesToShow;
        // Caps the listed names at two; with one user only one name is listed.
        if (feedItem.getGroup().getUsers().size() >= 2) {
            namesToShow = 2;
        } else {
            namesToShow = feedItem.getGroup().getUsers().size();
        }

        for (String word : wordsInReviewText) {

            if (wildCardChar1.equalsIgnoreCase(word)) {
                String latestUserName = feedItem.getGroup().getLatestActivity().getUserName();
                if (latestUserName != null && latestUserName.trim().length() > 0) {


                    // When the template holds "%%%%", the trailing space is left off so the
                    // possessive attaches directly, e.g. "Asha's ". A blank latest user name drops
                    // this token entirely.
                    SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(latestUserName.trim() + (reviewText.contains(wildCardChar2) ? "" : " ")));
                    userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), 0);
                    if (feedItem.getActivity().getType() != null && feedItem.getActivity().getType().trim().length() > 0 && feedItem.getActivity().getType().trim().equals("SHARE")) {

                        // PROMO activities get the share action and everything else the detail
                        // action. For SHARE items the latest activity's type decides, otherwise
                        // the item's own type does.
                        if (feedItem.getGroup().getLatestActivity().getType().equalsIgnoreCase("PROMO")) {
                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_SHARE, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);


                        } else {

                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);

                        }

                    } else {
                        if (feedItem.getActivity().getType().equalsIgnoreCase("PROMO")) {

                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_SHARE, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);


                        } else {
                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);


                        }
                    }

                    userNameSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    style.append(userNameSpannableText);
                }


            } else if (wildCardChar2.equalsIgnoreCase(word)) { // possessive 's after the user name

                // Carries its own trailing space because the name before it was built without one.
                SpannableString userNameSpannableText1 = new SpannableString(Html.fromHtml("'s "));

                userNameSpannableText1.setSpan(new FontSpan(3), 0, userNameSpannableText1.length(), 0);
                userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                        0,
                        userNameSpannableText1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.append(userNameSpannableText1);
            } else if (wildCardChar3.equalsIgnoreCase(word)) { // count of the remaining items, or the second user's name

                // Count minus the two named users gives the "more" figure, e.g. a count of 5 shows
                // "3 ", and tapping it goes to the listener. At 2 or below the second user's name
                // is shown instead, which requires the group to hold at least two users.
                long remainingSize = feedItem.getGroup().getLatestActivity().getCount() - 2;
                if (remainingSize > 0) {

                    SpannableString userNameSpannableText1 = new SpannableString(Html.fromHtml(remainingSize + " "));
                    userNameSpannableText1.setSpan(new FontSpan(1), 0, userNameSpannableText1.length(), 0);
                    ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_LISTENER, pos_in_adapter, parentActivity, feedItem, listener, false);
                    userNameSpannableText1.setSpan(actionDetailSpan,
                            0,
                            userNameSpannableText1.length(),
                            0);
                    userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                            0,
                            userNameSpannableText1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(userNameSpannableText1);

                } else {

                    SpannableString userNameSpannableText1;

                    String friend = (HomepageHelper.isNotEmpty(feedItem.getGroup().getUsers().get(1).getUserName()) ? feedItem.getGroup().getUsers().get(1).getUserName() : "User");
                    // Upper-cases only the first character, e.g. "asha" becomes "Asha".
                    friend = Character.toUpperCase(friend.charAt(0)) + friend.substring(1);
                    userNameSpannableText1 = new SpannableString(Html.fromHtml(friend + " "));
                    userNameSpannableText1.setSpan(new FontSpan(3), 0, userNameSpannableText1.length(), 0);
                    ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                            feedItem.getGroup().getUsers().get(1).getUserId(), feedItem.getGroup().getUsers().get(1).getUserImage(), feedItem.getGroup().getUsers().get(1).getUserName(), feedItem.getGroup().getUsers().get(1).getDocId(), feedItem.getGroup().getUsers().get(1).getCompanyId(), feedItem, inTopicFeeds);


                    userNameSpannableText1.setSpan(actionDetailSpan,
                            0,
                            userNameSpannableText1.length(),
                            0);
                    userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                            0,
                            userNameSpannableText1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    style.append(userNameSpannableText1);
                }

            } else if (wildCardChar.equalsIgnoreCase(word)) {

                SpannableStringBuilder firstBuilder = new SpannableStringBuilder();

                // With more than two items, up to two names are listed, separated by ", ".
                // Otherwise only the first user is named.
                if (feedItem.getGroup().getLatestActivity().getCount() > 2) {

                    for (int p = 0; p < namesToShow; p++) {

                        SpannableString userNameSpannableText;
                        // The separator goes in front of the second name, so the first name
                        // carries no trailing space of its own.
                        if (p == 1) {

                            userNameSpannableText = new SpannableString(Html.fromHtml(", "));
                            userNameSpannableText.setSpan(new RelativeSizeSpan(1.0f), 0, userNameSpannableText.length(), 0);
                            userNameSpannableText.setSpan(new FontSpan(1), 0, userNameSpannableText.length(), 0);
                            // statusIcon is used here as a color value, not a drawable.
                            userNameSpannableText.setSpan(new ForegroundColorSpan(statusIcon), 0,
                                    userNameSpannableText.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            firstBuilder.append(userNameSpannableText);

                        }

                        String friend = (HomepageHelper.isNotEmpty(feedItem.getGroup().getUsers().get(p).getUserName()) ? feedItem.getGroup().getUsers().get(p).getUserName() : "User");
                        friend = Character.toUpperCase(friend.charAt(0)) + friend.substring(1);
                        // Only the second name gets a trailing space, to separate it from the word
                        // that follows.
                        userNameSpannableText = new SpannableString(Html.fromHtml(friend + (p == 1 ? " " : "")));
                        userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), 0);
                        ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                                feedItem.getGroup().getUsers().get(0).getUserId(), feedItem.getGroup().getUsers().get(p).getUserImage(), feedItem.getGroup().getUsers().get(p).getUserName(), feedItem.getGroup().getUsers().get(p).getDocId(), feedItem.getGroup().getUsers().get(p).getCompanyId(), feedItem
                                , inTopicFeeds);


                        userNameSpannableText.setSpan(actionDetailSpan,
                                0,
                                userNameSpannableText.length(),
                                0);
                        userNameSpannableText.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                                0,
                                userNameSpannableText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        firstBuilder.append(userNameSpannableText);
                    }

                } else {

                    SpannableString userNameSpannableText1;

                    String friend = (HomepageHelper.isNotEmpty(feedItem.getGroup().getUsers().get(0).getUserName()) ? feedItem.getGroup().getUsers().get(0).getUserName() : "User");
                    friend = Character.toUpperCase(friend.charAt(0)) + friend.substring(1);
                    userNameSpannableText1 = new SpannableString(Html.fromHtml(friend + " "));
                    userNameSpannableText1.setSpan(new FontSpan(3), 0, userNameSpannableText1.length(), 0);
                    ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                            feedItem.getGroup().getUsers().get(0).getUserId(), feedItem.getGroup().getUsers().get(0).getUserImage(), feedItem.getGroup().getUsers().get(0).getUserName(), feedItem.getGroup().getUsers().get(0).getDocId(), feedItem.getGroup().getUsers().get(0).getCompanyId(), feedItem
                            , inTopicFeeds);


                    userNameSpannableText1.setSpan(actionDetailSpan,
                            0,
                            userNameSpannableText1.length(),
                            0);
                    userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                            0,
                            userNameSpannableText1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    firstBuilder.append(userNameSpannableText1);
                }

                style.append(firstBuilder);
            } else { // normal word
                // The trailing space puts back the separator that split() removed.
                SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(word + " "));
                userNameSpannableText.setSpan(new FontSpan(1), 0, userNameSpannableText.length(), 0);
                userNameSpannableText.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                        0, userNameSpannableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                style.append(userNameSpannableText);

            }// normal word ends here

        }

        // LinkMovementMethod passes taps on to clickable spans in the text; without it the name
        // and count spans set above would not respond.
        activityMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        activityMessageText.setText(style, TextView.BufferType.SPANNABLE);

    }

}
