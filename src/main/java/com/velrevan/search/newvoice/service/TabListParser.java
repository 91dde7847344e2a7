/*
 * Turns a tab-list JSON response into TabListData cards and works out grid column widths from the
 * screen size. parseTabResults walks results.data and binds each card object to TabListData with
 * formParams.fromJson. It then picks one branch, by ctid or by which collection the card's data
 * object holds, to copy header, label, subtitle, image and link text and to build ServiceItem
 * children with optional string and QnaItem extras. Cards are appended to a list the caller
 * supplies and owns, in response order. calculateColumnWidth stands apart and only reads display
 * metrics.
 */
package com.velrevan.search.newvoice.service;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newextractor.LogUtils;
import com.velrevan.search.ondemandservice.TabListData;
import com.velrevan.search.ondemandservice.ServiceItem;
import com.velrevan.search.ondemandservice.QnaItem;
import com.velrevan.search.ondemandservice.RatingBreakdown;
import com.velrevan.search.ondemandservice.ServiceLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members and no instance state, so both methods are called without creating an
 * instance; results reach the caller through the passed list or the return value.
 */
public class TabListParser {
    /**
     * Set of the three whitespace characters space, newline and tab; carriage return is not a
     * member, so a contains check treats it as ordinary text.
     */
    public static final Set<Character> WHITESPACE_CHARS = new HashSet<>(Arrays.asList(
            ' ', '\n', '\t'
    ));

    /**
     * Inline punctuation marks, looked up with contains; unlike the sentence-end set it has comma,
     * colon and semicolon but no closing parenthesis.
     */
    public static final Set<Character> PUNCTUATION_CHARS = new HashSet<>(Arrays.asList(
            ',', ':', ';', '.', '!', '?'
    ));
    /**
     * Characters counted as ending a sentence; the closing parenthesis is a member here though
     * absent from the punctuation set, and the two sets share period, exclamation mark and
     * question mark.
     */
    public static final Set<Character> SENTENCE_END_CHARS = new HashSet<>(Arrays.asList(
            '.', '!', '?', ')'
    ));

    /**
     * Returns true whenever results.data is a non-empty array, even if every element is skipped
     * for not being an object. Returns false when results or its data array is missing or empty,
     * or when an exception escapes the per-card code. Entries appended before such an exception
     * stay in tabListData, so false does not mean the list is unchanged. The list is never cleared
     * here, so repeated calls append page after page.
     */
    public static boolean parseTabResults(JSONObject jsonObj, ArrayList<TabListData> tabListData) {
        try {
            // With a null fallback the value stays null when nextPage is absent; it is read once
            // per response and copied onto every card whose ctid is "63".
            String pagefooter = jsonObj.optString("nextPage", null);

            JSONObject resultObj = jsonObj.optJSONObject("results");
            // optJSONArray returns null for a missing key or a value that is not an array, so a
            // data object or string here falls through to return false without touching the list.
            if (resultObj != null && resultObj.optJSONArray("data") != null && resultObj.optJSONArray("data").length() > 0) {

                JSONArray jaData = resultObj.optJSONArray("data");

                // Cards are processed and appended in array order, so list positions match the
                // response.
                for (int i = 0; i < jaData.length(); i++) {
                    JSONObject jsonTemp = jaData.optJSONObject(i);

                    // Non-object elements such as strings are skipped silently and leave no
                    // placeholder in the list.
                    if (jsonTemp != null) {
                        // The whole card is bound first, so fields the binder knows come from it;
                        // the branches below only add or overwrite fields, mostly only when the
                        // source text is non-blank.
                        TabListData primaryEntity = VectorApp.getInstance().formParams.fromJson(jsonTemp.toString(), TabListData.class);
                        // This check sits outside the branch chain below, so a "63" card still
                        // runs one of those branches too; e.g. ctid "63" with a two-item
                        // data.thumbnails array gets the next-page value and two thumbnails.
                        if ("63".equals(jsonTemp.optString("ctid", "")) && HomepageUtils.isNonEmpty(pagefooter)) {
                            primaryEntity.setNextPage(pagefooter);
                        }


                        // The chain is first-match and the ctid checks come before the structural
                        // checks, so a "67" card whose data also holds banners never has its
                        // banners read. Each optional field is copied only when its trimmed text
                        // is non-empty, yet the untrimmed value is what gets stored.
                        if ("67".equals(jsonTemp.optString("ctid", "")) && jsonTemp.optJSONObject("data") != null) {
                            // For ctid "67" only header, image and aspect ratio are copied; label,
                            // subtitle, footer, hint and link are not read.
                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));
                        } else if (("62".equals(jsonTemp.optString("ctid", "")) || "56".equals(jsonTemp.optString("ctid", "")) || "55".equals(jsonTemp.optString("ctid", ""))) && jsonTemp.optJSONObject("data") != null) {
                            // These card types only carry the common text fields
                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            // A blank or missing lbl leaves whatever label the binder produced.
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            // The camel-case key wins over the snake-case one: with subText "  "
                            // and sub_text "Plumbing", the blank subText fails the trim test and
                            // "Plumbing" is stored; when both are non-blank, sub_text is ignored.
                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            // tc_text feeds the footer, text the hint and link the link; a blank
                            // value leaves the bound value in place.
                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            // The link is kept as raw text; nothing here checks its format.
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));

                        } else if ("69".equals(jsonTemp.optString("ctid", "")) && jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONObject("ratingbrkup") != null) {
                            // Reached only when data.ratingbrkup is an object; a "69" card without
                            // it moves on to the structural checks below.
                            JSONObject jsonTempRaiting = jsonTemp.optJSONObject("data").optJSONObject("ratingbrkup");
                            // The breakdown is bound as its own RatingBreakdown through the same
                            // binder, separately from the card binding.
                            primaryEntity.setRatingBreakup(VectorApp.getInstance().formParams.fromJson(jsonTempRaiting.toString(), RatingBreakdown.class));
                            // optString without a fallback gives an empty string for a missing
                            // key, so these three setters always run and can replace bound values
                            // with "".
                            primaryEntity.setCategoryTitle(jsonTemp.optJSONObject("data").optString("ctitle"));
                            primaryEntity.setCount(jsonTemp.optJSONObject("data").optString("cnt"));
                            primaryEntity.setAverage(jsonTemp.optJSONObject("data").optString("avg"));
                        } else if ("66".equals(jsonTemp.optString("ctid", "")) && jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONObject("ratingbrkup") != null) {
                            // ctid "66" is handled exactly as "69": breakdown, title, count and
                            // average are copied the same way.
                            JSONObject jsonTempRaiting = jsonTemp.optJSONObject("data").optJSONObject("ratingbrkup");
                            primaryEntity.setRatingBreakup(VectorApp.getInstance().formParams.fromJson(jsonTempRaiting.toString(), RatingBreakdown.class));
                            primaryEntity.setCategoryTitle(jsonTemp.optJSONObject("data").optString("ctitle"));
                            primaryEntity.setCount(jsonTemp.optJSONObject("data").optString("cnt"));
                            primaryEntity.setAverage(jsonTemp.optJSONObject("data").optString("avg"));
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONArray("banners") != null && jsonTemp.optJSONObject("data").optJSONArray("banners").length() > 0) {
                            // Banner cards: header fields are copied as in the text-only branch,
                            // then each banner object becomes a ServiceItem in banner order.
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            JSONArray jaThumb = jsonTemp.optJSONObject("data").optJSONArray("banners");

                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));

                            // Non-object banner entries are skipped, so the thumbnail list can be
                            // shorter than the banners array.
                            for (int j = 0; j < jaThumb.length(); j++) {
                                JSONObject jsobjthumb = jaThumb.optJSONObject(j);
                                if (jsobjthumb != null) {
                                    // The item is bound before the extras block, so a failure
                                    // inside the try still leaves a bound item to add.
                                    ServiceItem thumb = VectorApp.getInstance().formParams.fromJson(jsobjthumb.toString(), ServiceItem.class);
                                    // Failures while reading extras are caught per item: the item
                                    // keeps any extras set before the failure, is still added, and
                                    // the remaining items carry on.
                                    try {
                                        if (jsobjthumb.optJSONArray("data") != null && jsobjthumb.optJSONArray("data").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data");
                                            ArrayList<String> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                // Each data element is read as a string and trimmed,
                                                // so numbers become their text form and order is
                                                // kept.
                                                arrayStrings.add(jsonArray.optString(k).trim());
                                            }
                                            thumb.setExtraStrings(arrayStrings);
                                        }
                                        if (jsobjthumb.optJSONArray("data_faq") != null && jsobjthumb.optJSONArray("data_faq").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data_faq");
                                            ArrayList<QnaItem> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                // The optJSONObject check means the following
                                                // getJSONObject call cannot throw for a missing or
                                                // non-object entry; such entries are dropped rather
                                                // than added as empty QnaItem objects.
                                                if (jsonArray.optJSONObject(k) != null)
                                                    arrayStrings.add(VectorApp.getInstance().formParams.fromJson(jsonArray.getJSONObject(k).toString(), QnaItem.class));
                                            }
                                            thumb.setExtraItems(arrayStrings);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    list_high.add(thumb);
                                }
                            }
                            // The list is set even if every entry was skipped, leaving the card
                            // with an empty, non-null thumbnail list.
                            primaryEntity.setThumbnails(list_high);
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONArray("thumbnails") != null && jsonTemp.optJSONObject("data").optJSONArray("thumbnails").length() > 0) {
                            // Thumbnail arrays: like banners, but this branch also copies
                            // csupporttext into the support text and, after the items, bgColor.
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            JSONArray jaThumb = jsonTemp.optJSONObject("data").optJSONArray("thumbnails");

                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("csupporttext", "").trim().length() > 0)
                                primaryEntity.setSupportText(jsonTemp.optJSONObject("data").optString("csupporttext", ""));
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));

                            // Each entry is handled exactly as in the banners loop, including the
                            // per-item try that keeps a partly filled item.
                            for (int j = 0; j < jaThumb.length(); j++) {
                                JSONObject jsobjthumb = jaThumb.optJSONObject(j);
                                if (jsobjthumb != null) {
                                    ServiceItem thumb = VectorApp.getInstance().formParams.fromJson(jsobjthumb.toString(), ServiceItem.class);
                                    try {
                                        if (jsobjthumb.optJSONArray("data") != null && jsobjthumb.optJSONArray("data").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data");
                                            ArrayList<String> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                arrayStrings.add(jsonArray.optString(k).trim());
                                            }
                                            thumb.setExtraStrings(arrayStrings);
                                        }
                                        if (jsobjthumb.optJSONArray("data_faq") != null && jsobjthumb.optJSONArray("data_faq").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data_faq");
                                            ArrayList<QnaItem> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                if (jsonArray.optJSONObject(k) != null)
                                                    arrayStrings.add(VectorApp.getInstance().formParams.fromJson(jsonArray.getJSONObject(k).toString(), QnaItem.class));
                                            }
                                            thumb.setExtraItems(arrayStrings);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    list_high.add(thumb);
                                }
                            }
                            // Background colour is read after the item loop; this is the only
                            // branch that copies it.
                            if (jsonTemp.optJSONObject("data").optString("bgColor", "").trim().length() > 0)
                                primaryEntity.setBgColor(jsonTemp.optJSONObject("data").optString("bgColor", ""));
                            primaryEntity.setThumbnails(list_high);
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONObject("thumbnails") != null) {
                            // Reached only when data.thumbnails is an object rather than an array,
                            // since the branch above already matched non-empty arrays; it yields a
                            // one-item list.
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            JSONObject jsobjthumb = jsonTemp.optJSONObject("data").optJSONObject("thumbnails");

                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("csupporttext", "").trim().length() > 0)
                                primaryEntity.setSupportText(jsonTemp.optJSONObject("data").optString("csupporttext", ""));
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));
                            // The branch condition already required this object, so exactly one
                            // item is built and added.
                            if (jsobjthumb != null) {
                                ServiceItem thumb = VectorApp.getInstance().formParams.fromJson(jsobjthumb.toString(), ServiceItem.class);
                                try {
                                    // Extras of the single item follow the same rules as the array
                                    // loops: trimmed strings from data and QnaItem objects from
                                    // data_faq.
                                    if (jsobjthumb.optJSONArray("data") != null && jsobjthumb.optJSONArray("data").length() > 0) {
                                        JSONArray jsonArray = jsobjthumb.optJSONArray("data");
                                        ArrayList<String> arrayStrings = new ArrayList<>();
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            arrayStrings.add(jsonArray.optString(j).trim());
                                        }
                                        thumb.setExtraStrings(arrayStrings);
                                    }
                                    if (jsobjthumb.optJSONArray("data_faq") != null && jsobjthumb.optJSONArray("data_faq").length() > 0) {
                                        JSONArray jsonArray = jsobjthumb.optJSONArray("data_faq");
                                        ArrayList<QnaItem> arrayStrings = new ArrayList<>();
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            if (jsonArray.optJSONObject(j) != null)
                                                arrayStrings.add(VectorApp.getInstance().formParams.fromJson(jsonArray.getJSONObject(j).toString(), QnaItem.class));
                                        }
                                        thumb.setExtraItems(arrayStrings);
                                    }
                                    // Only this branch promotes updated prices: a non-empty
                                    // updated MRP or offer price replaces the plain one on the
                                    // item, e.g. an updated offer price of "399" overwrites "499",
                                    // while an empty or null updated value keeps the original.
                                    if (thumb.getUpdatedMrpPrice() != null && thumb.getUpdatedMrpPrice().length() > 0)
                                        thumb.setMrpPrice(thumb.getUpdatedMrpPrice());
                                    if (thumb.getUpdatedOfferPrice() != null && thumb.getUpdatedOfferPrice().length() > 0)
                                        thumb.setOfferPrice(thumb.getUpdatedOfferPrice());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                list_high.add(thumb);
                            }
                            primaryEntity.setThumbnails(list_high);
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONArray("supportthumbnails") != null && jsonTemp.optJSONObject("data").optJSONArray("supportthumbnails").length() > 0) {
                            // Support thumbnails: besides the item list, only this branch reads an
                            // optional main thumbnail.
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            JSONArray jaThumb = jsonTemp.optJSONObject("data").optJSONArray
                                    ("supportthumbnails");


                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));

                            // Entries follow the banners rules; the main thumbnail below is not
                            // part of this list.
                            for (int j = 0; j < jaThumb.length(); j++) {
                                JSONObject jsobjthumb = jaThumb.optJSONObject(j);
                                if (jsobjthumb != null) {
                                    ServiceItem thumb = VectorApp.getInstance().formParams.fromJson(jsobjthumb.toString(), ServiceItem.class);
                                    try {
                                        if (jsobjthumb.optJSONArray("data") != null && jsobjthumb.optJSONArray("data").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data");
                                            ArrayList<String> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                arrayStrings.add(jsonArray.optString(k).trim());
                                            }
                                            thumb.setExtraStrings(arrayStrings);
                                        }
                                        if (jsobjthumb.optJSONArray("data_faq") != null && jsobjthumb.optJSONArray("data_faq").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data_faq");
                                            ArrayList<QnaItem> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                if (jsonArray.optJSONObject(k) != null)
                                                    arrayStrings.add(VectorApp.getInstance().formParams.fromJson(jsonArray.getJSONObject(k).toString(), QnaItem.class));
                                            }
                                            thumb.setExtraItems(arrayStrings);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    list_high.add(thumb);
                                }
                            }
                            // The main thumbnail is bound only when it is an object with at least
                            // one key; an empty object leaves it unset, and a binding failure is
                            // logged without losing the item list.
                            if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONObject("mainthumbnail") != null && jsonTemp.optJSONObject("data").optJSONObject("mainthumbnail").length() > 0) {
                                try {
                                    primaryEntity.setMainThumbnail(VectorApp.getInstance().formParams.fromJson(jsonTemp.optJSONObject("data").optJSONObject("mainthumbnail").toString(), ServiceItem.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            primaryEntity.setThumbnails(list_high);
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONArray("elems") != null && jsonTemp.optJSONObject("data").optJSONArray("elems").length() > 0) {
                            // Same header copy and item building as banners, read from data.elems.
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            JSONArray jaThumb = jsonTemp.optJSONObject("data").optJSONArray("elems");

                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));

                            for (int j = 0; j < jaThumb.length(); j++) {
                                JSONObject jsobjthumb = jaThumb.optJSONObject(j);
                                if (jsobjthumb != null) {
                                    ServiceItem thumb = VectorApp.getInstance().formParams.fromJson(jsobjthumb.toString(), ServiceItem.class);
                                    try {
                                        if (jsobjthumb.optJSONArray("data") != null && jsobjthumb.optJSONArray("data").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data");
                                            ArrayList<String> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                arrayStrings.add(jsonArray.optString(k).trim());
                                            }
                                            thumb.setExtraStrings(arrayStrings);
                                        }
                                        if (jsobjthumb.optJSONArray("data_faq") != null && jsobjthumb.optJSONArray("data_faq").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data_faq");
                                            ArrayList<QnaItem> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                if (jsonArray.optJSONObject(k) != null)
                                                    arrayStrings.add(VectorApp.getInstance().formParams.fromJson(jsonArray.getJSONObject(k).toString(), QnaItem.class));
                                            }
                                            thumb.setExtraItems(arrayStrings);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    list_high.add(thumb);
                                }
                            }

                            primaryEntity.setThumbnails(list_high);
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optJSONArray("bottom") != null && jsonTemp.optJSONObject("data").optJSONArray("bottom").length() > 0) {
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            // Structural checks run in the order banners, thumbnails array,
                            // thumbnails object, support thumbnails, elems, bottom, so a card
                            // carrying several of these collections gets only the first one that
                            // is non-empty.
                            JSONArray jaThumb = jsonTemp.optJSONObject("data").optJSONArray("bottom");

                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            if (jsonTemp.optJSONObject("data").optString("lbl", "").trim().length() > 0)
                                primaryEntity.setLabel(jsonTemp.optJSONObject("data").optString("lbl", ""));

                            if (jsonTemp.optJSONObject("data").optString("subText", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("subText", ""));
                            else if (jsonTemp.optJSONObject("data").optString("sub_text", "").trim().length() > 0)
                                primaryEntity.setSubtitle(jsonTemp.optJSONObject("data").optString("sub_text", ""));

                            if (jsonTemp.optJSONObject("data").optString("img", "").trim().length() > 0)
                                primaryEntity.setImageUrl(jsonTemp.optJSONObject("data").optString("img", ""));
                            if (jsonTemp.optJSONObject("data").optString("aspratio", "").trim().length() > 0)
                                primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio", ""));

                            if (jsonTemp.optJSONObject("data").optString("tc_text", "").trim().length() > 0)
                                primaryEntity.setFooterText(jsonTemp.optJSONObject("data").optString("tc_text", ""));
                            if (jsonTemp.optJSONObject("data").optString("text", "").trim().length() > 0)
                                primaryEntity.setHint(jsonTemp.optJSONObject("data").optString("text", ""));
                            if (jsonTemp.optJSONObject("data").optString("link", "").trim().length() > 0)
                                primaryEntity.setLink(jsonTemp.optJSONObject("data").optString("link", ""));

                            for (int j = 0; j < jaThumb.length(); j++) {
                                JSONObject jsobjthumb = jaThumb.optJSONObject(j);
                                if (jsobjthumb != null) {
                                    ServiceItem thumb = VectorApp.getInstance().formParams.fromJson(jsobjthumb.toString(), ServiceItem.class);
                                    try {
                                        if (jsobjthumb.optJSONArray("data") != null && jsobjthumb.optJSONArray("data").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data");
                                            ArrayList<String> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                arrayStrings.add(jsonArray.optString(k).trim());
                                            }
                                            thumb.setExtraStrings(arrayStrings);
                                        }
                                        if (jsobjthumb.optJSONArray("data_faq") != null && jsobjthumb.optJSONArray("data_faq").length() > 0) {
                                            JSONArray jsonArray = jsobjthumb.optJSONArray("data_faq");
                                            ArrayList<QnaItem> arrayStrings = new ArrayList<>();
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                if (jsonArray.optJSONObject(k) != null)
                                                    arrayStrings.add(VectorApp.getInstance().formParams.fromJson(jsonArray.getJSONObject(k).toString(), QnaItem.class));
                                            }
                                            thumb.setExtraItems(arrayStrings);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    list_high.add(thumb);
                                }
                            }

                            primaryEntity.setThumbnails(list_high);
                        } else if (jsonTemp.optJSONObject("data") != null && jsonTemp.optJSONObject("data").optString("video_url") != null && jsonTemp.optJSONObject("data").optString("video_url").length() > 0) {
                            // Taken only when data.video_url is a non-empty string and no
                            // collection branch matched. URL, video thumbnail and aspect ratio are
                            // stored without the blank test used elsewhere, so missing ones become
                            // empty strings.
                            if (jsonTemp.optJSONObject("data").optString("totalbookingtxt", "").trim().length() > 0)
                                primaryEntity.setTotalBookingText(jsonTemp.optJSONObject("data").optString("totalbookingtxt", ""));
                            if (jsonTemp.optJSONObject("data").optString("ctitle", "").trim().length() > 0)
                                primaryEntity.setHeader(jsonTemp.optJSONObject("data").optString("ctitle", ""));
                            primaryEntity.setVideoUrl(jsonTemp.optJSONObject("data").optString("video_url"));
                            // The video thumbnail URL is stored in the description field, not the
                            // image URL.
                            primaryEntity.setDescription(jsonTemp.optJSONObject("data").optString("video_url_thumb"));
                            primaryEntity.setAspectRatio(jsonTemp.optJSONObject("data").optString("aspratio"));
                        } else if (jsonTemp.optJSONArray("data") != null && jsonTemp.optJSONArray("data").length() > 0) {
                            // When data itself is an array, each object in it becomes a
                            // ServiceItem directly, with no header copy and no extras; non-object
                            // elements are skipped.
                            JSONArray jaData2 = jsonTemp.optJSONArray("data");
                            ArrayList<ServiceItem> list_high = new ArrayList<>();
                            for (int j = 0; j < jaData2.length(); j++) {
                                JSONObject jsobj = jaData2.optJSONObject(j);
                                if (jsobj != null)
                                    list_high.add(VectorApp.getInstance().formParams.fromJson(jsobj.toString(), ServiceItem.class));
                            }
                            primaryEntity.setThumbnails(list_high);
                        }
                        // Runs for every card, whatever branch matched. If data is absent or not
                        // an object the lookup throws and the empty catch leaves no filter;
                        // otherwise an exploremore object is bound as a ServiceLink.
                        try {
                            if (jsonTemp.optJSONObject("data").optJSONObject("exploremore") != null) {
                                primaryEntity.setFilter(VectorApp.getInstance().formParams.fromJson(jsonTemp.optJSONObject("data").optJSONObject("exploremore").toString(), ServiceLink.class));
                            }
                        } catch (Exception e) {
                        }
                        // The image base path goes into the tagline field. Any exception here is
                        // ignored, so a missing base path never stops the card from being added.
                        try {
                            primaryEntity.setTagline(resultObj.optString("imgBasePath").replaceFirst("http://", "https://"));
                            LogUtils.println("Devon here imagepath " + primaryEntity.getTagline());
                        } catch (Exception ignored) {
                        }
                        // Every object card is appended, even one that matched no branch and
                        // carries only bound fields.
                        tabListData.add(primaryEntity);
                    }
                }
                // True here even when no card was appended.
                return true;

            }
        } catch (Exception e) {
            // An escaping exception ends the whole loop, so cards after the failing one are not
            // parsed.
            e.printStackTrace();
            LogUtils.println("Devon here matchpos home success jdhjdhjs sdhsjhsjhsdj " + e.getMessage());
        }
        // Also reached without any exception when results or its data array is missing or empty.
        return false;
    }

    /**
     * Returns the pixel width of each of column_count equal columns spanning the display width
     * less a dp padding. The padding is converted to pixels first, then width = (widthPixels -
     * padding) / column_count with integer division. E.g. a 1080 px display with padding converted
     * to 48 px and five columns gives 1032 / 5 = 206, the 0.4 dropped. Any exception, such as the
     * ArithmeticException from a column_count of 0, returns 0, so callers must cope with a zero
     * width.
     */
    public static int calculateColumnWidth(Activity activity, int column_count, int paddingInDp) {
        try {
            // A fresh DisplayMetrics is filled by getMetrics, so nothing is kept between calls.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int padding = (int) HomepageUtils.dpToPx(paddingInDp, activity);
            // If the padding is wider than the display the result is negative, or 0 when
            // truncation rounds it toward zero, e.g. -3 / 5 gives 0.
            int width = (displayMetrics.widthPixels - padding) / column_count;
            return width;
        } catch (Exception e) {
            return 0;
        }
    }

}
