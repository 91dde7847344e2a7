package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Builds the styled, clickable teaser text for social feed cards, and also opens the driving route
 * and the social profile screens and orders reaction codes by count.
 */
public class SocialCardBinder {

    protected final Handler uiHandler;
    /**
     * Action codes handed to the click spans, which dispatch by comparing against them, so each
     * must stay distinct.
     */
    private int ACTION_DETAIL = 1;
    private int ACTION_PRODUCT_INFO = 2;
    private int ACTION_CALL = 3;
    private int ACTION_SHARE = 4;
    private int ACTION_OPEN = 6;

    final void openRoute(FeedItem feedItem, Activity activity, int position) {

        // Without fine location permission nothing opens on this call; only the request is made.
        // The activity's permission result handler sees request code 4004, and the user has to tap
        // again once it is granted.
        if (AndroidMPermissionSupport.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            Intent intent = new Intent(activity, MainActivity.class);

            // Both coordinates must be numeric strings. A null or non-numeric value throws here,
            // before any activity starts.
            intent.putExtra("destLat", Double.parseDouble(feedItem.getPageData().getLocation().getLatitude()));
            intent.putExtra("destLon", Double.parseDouble(feedItem.getPageData().getLocation().getLongitude()));

            try {
                intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
                intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
            } catch (Exception e) {
                intent.putExtra("userLat",
                        VectorApp.getInstance().getLatitude());
                intent.putExtra("userLon",
                        VectorApp.getInstance().getLongitude());
            }

            intent.putExtra("destName", feedItem.getPageData().getLocation().getPlaceName());

            // The route type is always driving.
            intent.putExtra("routeType", "routeDrive");
            activity.startActivity(intent);
            // Must follow startActivity directly so the fade animations apply to this transition.
            activity.overridePendingTransition(R.anim.fadeup, R.anim.fadedown);

        } else {
            AndroidMPermissionSupport.requestFineLocationPermission(activity, 4004);
        }
    }

    private void openProfile(FeedItem feedItem, Activity activity, int position, View view, View socialView, String views, String
            followers, String follows, String citycode, String dob, boolean musOpen) {
        Bundle bundle;
        SocialProfileFragment f;
        // Parameters go under keys that differ from their names: views as numRatings, followers as
        // numFriends, follows as socialprofilename, citycode as socialprofileimage, and dob as
        // phoneNumber.
        if (musOpen && activity != null) {
            f = new SocialProfileFragment();
            bundle = new Bundle();
            bundle.putBoolean("profile", true);
            bundle.putString("numRatings", views);
            bundle.putString("numFriends", followers);
            bundle.putString("socialprofilename", follows);
            bundle.putString("socialprofileimage", citycode);
            bundle.putInt("socialprofileimagepos", position);
            bundle.putString("phoneNumber", dob);
            // An empty JSONObject is passed as the meta argument.
            VectorApp.getInstance().openFragmentActivity(activity, f, bundle, "socialprofile", new JSONObject());

        } else {
            f = new SocialProfileFragment();
            bundle = new Bundle();
            bundle.putBoolean("profile", true);
            bundle.putString("numRatings", views);
            bundle.putString("numFriends", followers);
            bundle.putString("socialprofilename", follows);
            bundle.putString("socialprofileimage", citycode);
            bundle.putInt("socialprofileimagepos", position);
            bundle.putString("phoneNumber", dob);
            VectorApp.getInstance().openFragmentActivity(activity, f, bundle, "socialprofile", new JSONObject());
        }
    }

    @SuppressWarnings("deprecation")
    private void bindTaggedText(Activity activity, String aname, String authorId, int feedType, int position,
                                TextView teaser, View view, FeedItem feedItem, boolean followClicked) {

        try {
            // A null or blank name shows as "User".
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }
        // Plus signs become spaces before HTML parsing, e.g. "First+Last" becomes "First Last".
        // After the check above, aname is never null here.
        aname = aname.replace("+", " ");

        String text = VectorApp.getInstance().getResources().getString(R.string.social_tagUser);
        // The template is split on single spaces. "####" becomes the author name and "@@@@"
        // becomes the second name, and every other word is copied. Each piece gets one trailing
        // space, so "#### tagged @@@@ here" renders as "Name tagged Other here ". Two spaces in a
        // row give an empty word, which adds a lone space.
        String parts[] = text.split(" ");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (String p : parts) {
            // replace with author name
            if ("####".equalsIgnoreCase(p)) {
                // The name is parsed as HTML, so tags are stripped and entities decoded. The
                // trailing space is inside the span, so the click and color also cover it.
                Spanned spannedText = Html.fromHtml(aname + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(3), 0, line.length(), 0);

                // For a shared post, the name opens the shared owner's details rather than the
                // poster's. This needs getShareInfo().getSharedOwner() to be non-null whenever the
                // owner type is "SHARE".
                if (feedItem.getOwner().getType() != null &&
                        feedItem.getOwner().getType().trim().length() > 0 &&
                        feedItem.getOwner().getType().trim().equals("SHARE")) {

                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getShareInfo().getSharedOwner().getName(),
                                    feedItem.getShareInfo().getSharedOwner().getId(),
                                    feedItem.getShareInfo().getSharedOwner().getMobileNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLandlineNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                }

                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.colorPrimary)), 0,
                        line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.append(line);
            }
            // replace with the second name
            else if ("@@@@".equalsIgnoreCase(p)) {

                // With a blank or null second name the "@@@@" word is dropped entirely, including
                // its trailing space.
                if (authorId != null && authorId.trim().length() > 0) {

                    Spanned spannedText = Html.fromHtml(authorId + " ");
                    Spannable line = new SpannableString(spannedText);
                    line.setSpan(new FontSpan(3), 0, line.length(), 0);
                    // Here the second name uses ACTION_PRODUCT_INFO. bindTaggedTextSimple uses
                    // ACTION_CALL for the same word and does not replace plus signs in the author
                    // name.
                    line.setSpan(new ActionClickSpan(ACTION_PRODUCT_INFO,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                    line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                    .getColor(R.color.colorPrimary)), 0,
                            line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    builder.append(line);
                }
            } else {
                Spanned spannedText = Html.fromHtml(p + " ");
                Spannable line = new SpannableString(spannedText);
                // A relative size of 1.0 keeps the words at the view's own text size.
                line.setSpan(new RelativeSizeSpan((float) 1.0), 0, line.length(), 0);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                // feedType is used directly as the ARGB color of plain words, so callers must pass
                // a color int.
                line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(line);
            }
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the names
        // render but do not respond.
        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @SuppressWarnings("deprecation")
    private void bindTaggedTextSimple(Activity activity, String aname, String authorId, int feedType,
                                      int position, TextView teaser, View view, FeedItem feedItem,
                                      boolean followClicked) {

        try {
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }

        String text = VectorApp.getInstance().getResources().getString(R.string.social_tagUser);
        String parts[] = text.split(" ");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (String p : parts) {
            // replace with author name
            if ("####".equalsIgnoreCase(p)) {
                Spanned spannedText = Html.fromHtml(aname + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(3), 0, line.length(), 0);

                if (feedItem.getOwner().getType() != null &&
                        feedItem.getOwner().getType().trim().length() > 0 &&
                        feedItem.getOwner().getType().trim().equals("SHARE")) {

                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getShareInfo().getSharedOwner().getName(),
                                    feedItem.getShareInfo().getSharedOwner().getId(),
                                    feedItem.getShareInfo().getSharedOwner().getMobileNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLandlineNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                }

                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.colorPrimary)), 0,
                        line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.append(line);
            }
            // replace with the second name
            else if ("@@@@".equalsIgnoreCase(p)) {

                if (authorId != null && authorId.trim().length() > 0) {

                    Spanned spannedText = Html.fromHtml(authorId + " ");
                    Spannable line = new SpannableString(spannedText);
                    line.setSpan(new FontSpan(3), 0, line.length(), 0);
                    // This differs from bindTaggedText: the second name triggers ACTION_CALL, not
                    // ACTION_PRODUCT_INFO.
                    line.setSpan(new ActionClickSpan(ACTION_CALL,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);

                    line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                    .getColor(R.color.colorPrimary)), 0,
                            line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    builder.append(line);
                }
            } else {
                Spanned spannedText = Html.fromHtml(p + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new RelativeSizeSpan((float) 1.0), 0, line.length(), 0);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(line);
            }

        }

        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @SuppressWarnings("deprecation")
    private void bindShareText(Activity activity, String aname, String authorId, String coid, int feedType,
                               int position, TextView teaser, View view, FeedItem feedItem,
                               boolean followClicked) {

        try {
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }
        aname = aname.replace("+", " ");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spanned spannedText = Html.fromHtml(aname + " ");
        Spannable line = new SpannableString(spannedText);

        line.setSpan(new FontSpan(3), 0, line.length(), 0);

        // The null checks guard only the "SHARE" test. The else branch still dereferences
        // getOwner(), so feedItem and its owner must be non-null.
        if (feedItem != null && feedItem.getOwner() != null &&
                HomepageHelper.isNotEmptyString(feedItem.getOwner().getType()) &&
                feedItem.getOwner().getType().trim().equals("SHARE")) {
            line.setSpan(
                    new ActionClickSpan(ACTION_DETAIL, position, activity, view,
                            feedItem.getShareInfo().getSharedOwner().getName(),
                            feedItem.getShareInfo().getSharedOwner().getId(),
                            feedItem.getShareInfo().getSharedOwner().getMobileNumber(),
                            feedItem.getShareInfo().getSharedOwner().getLandlineNumber(),
                            feedItem.getShareInfo().getSharedOwner().getLogoUrl(),
                            feedItem, followClicked),
                    0, line.length(), 0);
        } else {
            line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view, feedItem
                            .getOwner().getName(), feedItem.getOwner().getId(),
                            feedItem.getOwner().getMobileNumber(),
                            feedItem.getOwner().getLandlineNumber(),
                            feedItem.getOwner().getLogoUrl(),
                            feedItem, followClicked),
                    0, line.length(), 0);
        }

        // The name in this layout is colored MediumGreenColor, not colorPrimary.
        line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                        .getColor(R.color.MediumGreenColor)), 0,
                line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.append(line);

        if ((authorId != null) && (authorId.trim().length() > 0)) {

            // The second part gets no trailing space and no click span. It is colored with
            // feedType like other plain text.
            spannedText = Html.fromHtml(authorId);
            line = new SpannableString(spannedText);
            line.setSpan(new RelativeSizeSpan((float) 1.0), 0, line.length(), 0);
            line.setSpan(new FontSpan(1), 0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.append(line);
        }

        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the entries in a LinkedHashMap so iteration follows the sorted order, highest value
     * first. Collections.sort is stable, so ties keep the source map's iteration order. For
     * example {1:5, 2:9, 3:5} gives 2 first, then 1 and 3 in the input's order. A null value
     * throws during the sort.
     */
    private static Map<Integer, Long> sortByLongValueDesc(Map<Integer, Long> unsortMap) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<Map.Entry<Integer, Long>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            public int compare(Map.Entry<Integer, Long> o1, Map.Entry<Integer, Long> o2) {
                // Long.compareTo is used rather than subtraction, so very large counts cannot
                // overflow the comparison.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        Map<Integer, Long> result = new LinkedHashMap<Integer, Long>();
        for (Map.Entry<Integer, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private void bindTextPair(Activity activity, int position, int actionType, String normal,
                              String bold, int feedType, FeedItem feedItem, TextView teaser,
                              boolean followClicked,
                              SocialPlayerListener socialPlayerListener, SocialCallback
                                      socialCallback, JSONObject metaJson) {
        // normal and bold must be non-null. When both are blank the teaser is hidden and no text
        // is set.
        if ((normal.trim().length() <= 0) && bold.trim().length() <= 0) {
            teaser.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            if (normal.trim().length() > 0) {
                Spanned spannedText = Html.fromHtml(normal + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                // Once follow has been clicked, the normal text is not clickable.
                if (!followClicked) {
                    line.setSpan(new ActionSpan(ACTION_OPEN, position, actionType, activity,
                                    feedItem, followClicked, socialPlayerListener, socialCallback, metaJson),
                            0, line.length(), 0);
                }
                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.DarkGray)), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(line);
            }

            if (bold.trim().length() > 0) {

                Spanned spannedText = Html.fromHtml(" " + bold + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.DarkGray)), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(line);
            }
            // Visibility is set explicitly so a teaser hidden by an earlier call shows again.
            teaser.setVisibility(View.VISIBLE);
            teaser.setMovementMethod(LinkMovementMethod.getInstance());
            teaser.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Same approach as sortByLongValueDesc but ascending. Ties keep the input iteration order, and
     * a null value throws.
     */
    private static Map<Integer, Integer> sortByIntValueAsc(Map<Integer, Integer> unsortMap) {
        // Convert Map to List
        List<Map.Entry<Integer, Integer>> list = new LinkedList<Map.Entry<Integer, Integer>>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // Convert sorted map back to a Map
        Map<Integer, Integer> result = new LinkedHashMap<Integer, Integer>();
        for (Map.Entry<Integer, Integer> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private void bindPostText(Activity activity, String aname, String imageCaption, String imageLocation,
                              String imageComment, int feedType, int position, TextView teaser, View view,
                              String coid, String coname,
                              String coimage, String coImgCaption, String coAddress, String bid, String bname, String
                                      location,
                              String aAddress, String aImgCaption, FeedItem feedItem, boolean followClicked) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }

        // The imageLocation teaser gets the clickable colored name without FontSpan(3). Every
        // other teaser gets that font span. In both cases the name click carries the co* values.
        if (teaser.getId() == R.id.imageLocation) {
            aname = aname.replace("+", " ");
            Spanned spannedText = Html.fromHtml(aname + " ");
            Spannable line = new SpannableString(spannedText);
            line.setSpan(
                    new ActionClickSpan(ACTION_DETAIL, position, activity, view, coid, coname, coimage, coImgCaption,
                            coAddress, feedItem, followClicked),
                    0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                    .getColor(R.color.colorPrimary)), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);

        } else {

            aname = aname.replace("+", " ");
            Spanned spannedText = Html.fromHtml(aname + " ");
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(3), 0, line.length(), 0);
            line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view, coid, coname, coimage,
                            coImgCaption, coAddress, feedItem, followClicked),
                    0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                    .getColor(R.color.colorPrimary)), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        if (imageCaption != null && imageCaption.trim().length() > 0) {
            Spanned spannedText = Html.fromHtml(imageCaption);
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(1), 0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        if (imageLocation != null && imageLocation.trim().length() > 0) {

            // The location part is shown as a possessive, e.g. "Cafe" becomes "Cafe's ".
            Spanned spannedText = Html.fromHtml(imageLocation + "'s ");
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(3), 0, line.length(), 0);

            if (feedItem.getOwner().getType() != null &&
                    feedItem.getOwner().getType().trim().length() > 0 &&
                    feedItem.getOwner().getType().trim().equals("SHARE")) {

                // On a shared post, the shared owner's type decides the action: "PROMO" in any
                // case gives ACTION_SHARE, and anything else gives ACTION_DETAIL. This call throws
                // if the shared owner's type is null.
                if (feedItem.getShareInfo().getSharedOwner().getType().equalsIgnoreCase("PROMO")) {
                    line.setSpan(new ActionClickSpan(ACTION_SHARE, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                }
            } else {
                // Here the literal is on the left, so a null owner type falls through to
                // ACTION_DETAIL.
                if ("PROMO".equalsIgnoreCase(feedItem.getOwner().getType())) {
                    line.setSpan(new ActionClickSpan(ACTION_SHARE, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                }
            }

            // Location text uses a fixed dark color rather than feedType.
            line.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),
                    0, line.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        if (imageComment != null && imageComment.trim().length() > 0) {
            Spanned spannedText = Html.fromHtml(imageComment);
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(1), 0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the reaction codes that have a positive count in the reaction list entry at
     * position, ordered by count, highest first. For example, counts one=3, two=0, three=7 give
     * [emoCodeThree, emoCodeOne]. A null feedItem, missing share info or missing list gives an
     * empty list. position must be a valid index into the list, or get throws.
     */
    private ArrayList<Integer> getReactionKeys(FeedItem feedItem, int position) {
        Map<Integer, Long> emoSet = new HashMap<>();
        ArrayList<Integer> emoKeys = new ArrayList<>();
        if (feedItem != null) {
            // Zero and negative counts are skipped, so those codes never appear in the result.
            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountOne() > 0)
                emoSet.put(SocialReaction.emoCodeOne, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountOne());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountTwo() > 0)
                emoSet.put(SocialReaction.emoCodeTwo, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountTwo());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountThree() > 0)
                emoSet.put(SocialReaction.emoCodeThree, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountThree());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountFour() > 0)
                emoSet.put(SocialReaction.emoCodeFour, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountFour());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountFive() > 0)
                emoSet.put(SocialReaction.emoCodeFive, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountFive());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountSix() > 0)
                emoSet.put(SocialReaction.emoCodeSix, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountSix());


            // order the reactions by count, highest first
            Map<Integer, Long> orderSet = sortByLongValueDesc(emoSet);

            for (Map.Entry<Integer, Long> entry : orderSet.entrySet()) {
                emoKeys.add(entry.getKey());
            }

        }
        return emoKeys;
    }

    /**
     * Click span for plain teaser text. onClick dispatches on typeName, and layoutType holds the
     * actionType the caller passed.
     */
    class ActionSpan extends ClickableSpan {

        int count;
        String numFriends;
        View view;
        int position;
        int layoutType;
        int typeName;
        FeedItem feedItem;
        Activity activity;
        SocialPlayerListener socialPlayerListener;
        JSONObject metaJson;

        public ActionSpan(int typeName, int position, int actionType, Activity activity, FeedItem feedItem, boolean musOpen,
                          SocialPlayerListener socialPlayerListener, SocialCallback
                                  socialCallback, JSONObject metaJson) {
            this.view = view;
            this.position = position;
            this.layoutType = actionType;
            this.typeName = typeName;
            this.feedItem = feedItem;
            this.activity = activity;
            this.socialPlayerListener = socialPlayerListener;
            this.metaJson = metaJson;
        }

        @Override
        public void onClick(View v) {
            // ACTION_OPEN opens the image feed for this item with the stored layout type, position
            // and meta data.
            if (typeName == ACTION_OPEN) {
                openSocialImageFeed(activity, feedItem, layoutType, position, metaJson, socialPlayerListener);
            } else if (typeName == ACTION_TEXT) {
                handleCommentClick(activity, layoutType, position, "" + count, numFriends,
                        feedItem.getDocId(), feedItem, metaJson, socialPlayerListener,
                        false);
            } else {
                int defaultAction = ACTION_DEFAULT;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look: the color comes from a fixed resource id, and the
            // underline is removed.
            ds.setColor(activity.getResources().getColor(2131099895));
            ds.setUnderlineText(false);
        }
    }
}
