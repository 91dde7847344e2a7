/*
 * Turns a home-page style response into display cards: each entry of data.allCards is first mapped
 * as a whole into a JdmartTabListData, then one branch of an if/else-if chain fills the extra
 * fields that the entry's layout needs. The branch is picked by which list key the entry's data
 * object holds ("banner", "banners", "thumbnails", "supportthumbnails", "elems", "tabs") or by its
 * ctid and ctid_type numbers, and the first match wins. Page-wide values (imgBasePath, footerInfo)
 * are read from the top-level data object and copied onto every card. Finished cards are appended
 * to the caller's list, and the boolean result tells whether the response had cards and was read
 * without an uncaught exception.
 */
package com.velrevan.search.jdmart;

import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.model.BasedOnSearchTab;
import com.velrevan.search.jdmart.model.Footer;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartRfqInfo;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.model.JdmartViewAllModel;
import com.velrevan.search.jdmart.model.RatingModel;
import com.velrevan.search.marketplace.model.MarketPlaceAttrdata;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.RecommendedTabData;
import com.velrevan.search.resultpage.ResultPageModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only a static entry point and keeps no state of its own; the only shared object it touches
 * is the formParams field of the VectorApp singleton, which is read on every call.
 */
public class JdmartTabListParser {

    /**
     * Appends to data_list and never clears it, so the caller owns the list and decides whether to
     * empty it first. Returns false when data.allCards is missing or empty, or when an exception
     * escapes the per-branch guards; in that case any cards appended before the failure stay in
     * data_list. Returns true otherwise, even if every entry was skipped. The from argument is
     * accepted as given.
     */
    public static boolean parseTabList(JSONObject parent_node, ArrayList<JdmartTabListData> data_list, String from) {

        // Everything below runs inside this guard; steps that have no try of their own (the
        // 29/102 branch, the tabs-based recommendations) end the whole parse here instead of
        // skipping just one card.
        try {
            // Precondition for any work: data must be an object and allCards a non-empty array.
            // For example, {"data":{"allCards":[]}} fails the length test and the method returns
            // false without touching data_list.
            if (parent_node.optJSONObject("data")!=null && parent_node.optJSONObject("data").optJSONArray("allCards") != null &&
                    parent_node.optJSONObject("data").optJSONArray("allCards").length()>0) {
                JSONArray allCards = parent_node.optJSONObject("data").optJSONArray("allCards");

                // Fetched once per call and reused for every mapping in the loop; the ctid 240
                // path reads the same field again through VectorApp.getInstance() rather than
                // through this local.
                Gson mapper = VectorApp.getInstance().formParams;
                // Reassigned for each entry, so nothing from one card carries over to the next.
                JSONObject json_object = null;

                // Output order follows allCards order, but positions do not line up one to one:
                // entries without a data object are dropped, and a ctid 104 entry can turn into
                // several cards. For example, allCards of [A, B(no data), C(104 with 3 products)]
                // gives data_list A, C1, C2, C3.
                for (int i = 0; i < allCards.length(); i++) {
                    json_object = allCards.optJSONObject(i);
                    // Entries that are not JSON objects, or whose "data" is absent or not an
                    // object, are skipped entirely and add nothing to data_list.
                    if (json_object != null && json_object.optJSONObject("data")!=null) {
                        // The base card is built by passing the whole entry's JSON text and
                        // JdmartTabListData.class to mapper.fromJson. Every branch below only adds
                        // to or overrides fields on this object, so anything the mapping fills and
                        // no branch touches is kept as is.
                        JdmartTabListData response_value = mapper.fromJson(json_object.toString(), JdmartTabListData.class);
                        // First branch: a non-empty "banner" array and a ctid of 36 on the mapped
                        // model. String.valueOf turns the ctid into text so it can be matched
                        // against "36". A card with a "banner" array but another ctid is not
                        // handled here and goes on down the chain, where the other branches look
                        // for different keys.
                        if (json_object.optJSONObject("data")!=null && json_object.optJSONObject("data").optJSONArray("banner") != null &&
                                json_object.optJSONObject("data").optJSONArray("banner").length()>0 && "36".equalsIgnoreCase(String.valueOf(response_value.getCtid()))) {

                            // Collects the mapped banner items in array order; it is stored on the
                            // card with setData once all optional parts are done.
                            ArrayList<JdMartTabListItemData> data_values = new ArrayList<>();
                            // Kept as a local so the item loop below does not look the array up
                            // again on each pass.
                            JSONArray data_list_banner = json_object.optJSONObject("data").optJSONArray("banner");


                            // The header is only replaced when ctitle has non-blank text; a
                            // missing, empty or all-space ctitle leaves whatever header the base
                            // mapping gave.
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            // Unlike the text fields, header_color and subtext_color are always
                            // written: a missing header_color becomes 1 and a missing
                            // subtext_color becomes the given colour string, overwriting any value
                            // the base mapping produced.
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                            // text_left, text_right, logo and logo_aspratio follow the same rule
                            // as ctitle: only non-blank values replace the mapped ones, and values
                            // are stored untrimmed even though the test trims them.
                            if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                            }
                            if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                            }
                            // The styling fields sit in their own try so that an exception here is
                            // only logged and the card still gets its banner items, view-all and
                            // first-value parts below.
                            try {
                                if (json_object.optJSONObject("data").optString("bg_color", "").trim().length() > 0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }
                                if (json_object.optJSONObject("data").optString("bg_image", "").trim().length() > 0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }
                                if (json_object.optJSONObject("data").optString("border", "").trim().length() > 0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }
                                if (json_object.optJSONObject("data").optString("borderColor", "").trim().length() > 0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }
                            } catch (Exception e) {
                                JdMartUtils.log("Alex here banner hdgjhjdghf 1 "+e.toString());
                            }
                            // Logs the raw banner array before mapping, for debugging only; it has
                            // no effect on the result.
                            JdMartUtils.log("Alex here banner hdgjhjdghf "+data_list_banner);
                            // Walks every banner entry in order; entries that are not JSON objects
                            // are skipped, so the item list can be shorter than the array.
                            for (int j = 0; j < data_list_banner.length(); j++) {
                                JSONObject banner_valus = data_list_banner.optJSONObject(j);
                                JdMartUtils.log("Alex here banner hdgjhjdghf "+banner_valus);
                                if (banner_valus != null) {
                                    // Each item is mapped on its own from that entry's JSON text
                                    // into JdMartTabListItemData.
                                    JdMartTabListItemData banner_item_data = mapper.fromJson(banner_valus.toString(), JdMartTabListItemData.class);
                                    // event_data is copied onto the item as the raw JSONObject
                                    // instead of relying on the mapping; items without it keep
                                    // whatever the mapping set.
                                    if(banner_valus.optJSONObject("event_data")!=null) {
                                        banner_item_data.setEventData(banner_valus.optJSONObject("event_data"));
                                    }
                                    data_values.add(banner_item_data);
                                }

                            }
                            // The view-all part is optional and guarded separately, so a bad
                            // viewall object only drops the view-all model, not the card.
                            try {
                                if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                    // The viewall object is mapped as a separate model from its
                                    // own JSON text.
                                    JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                    try {
                                        // The card's non-blank ctitle is copied into the view-all
                                        // model too, so the view-all screen shows the same title
                                        // as the card header; a blank ctitle leaves the model's
                                        // own ctitle.
                                        if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            model.setCtitle(json_object.optJSONObject("data").optString("ctitle", ""));
                                        }
                                    }
                                    catch (Exception e){}
                                    // Stored only when mapping succeeded; if mapper.fromJson
                                    // throws, the outer catch logs it and the card has no view-all.
                                    response_value.setViewall(model);
                                }
                            } catch (Exception e) {
                                JdMartUtils.log("Alex here banner hdgjhjdghf 2 "+e.toString());
                            }
                            //thumbnailFirstValue
                            try {
                                // thumbnailFirstValue may come as an object or as an array.
                                // optJSONObject returns null when the value is an array and
                                // optJSONArray returns null when it is an object, so at most one
                                // of the two blocks below applies to any card.
                                if (json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue") != null ) {
                                    JdMartBanner model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                    // The single first value always gets item id "0", whatever id
                                    // its JSON held.
                                    model.setItemId("0");
                                    response_value.setThumbnailFirstValue(model);
                                }
                            } catch (Exception e) {
                                JdMartUtils.log("Alex here banner hdgjhjdghf 3 "+e.toString());
                            }
                            try {
                                // Array form of thumbnailFirstValue: each object entry becomes a
                                // list item, and non-object entries are skipped.
                                if (json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue") != null ) {
                                    ArrayList<JdMartTabListItemData> data_values_firstvalues = new ArrayList<>();
                                    JSONArray data_list_firstvalues = json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                    for (int j = 0; j < data_list_firstvalues.length(); j++) {
                                        JSONObject red_firstvalues = data_list_firstvalues.optJSONObject(j);
                                        if (red_firstvalues != null) {
                                            JdMartTabListItemData firstvalues_data = mapper.fromJson(red_firstvalues.toString(), JdMartTabListItemData.class);
                                            // Only in this ctid 36 branch is the click tracking
                                            // status of each first-value item forced to "0"; the
                                            // other branches leave the mapped value.
                                            firstvalues_data.setClickjdtracstatus("0");
                                            if(red_firstvalues.optJSONObject("event_data")!=null) {
                                                firstvalues_data.setEventData(red_firstvalues.optJSONObject("event_data"));
                                            }
                                            data_values_firstvalues.add(firstvalues_data);
                                        }
                                    }
                                    // Set only when the array is present; cards without it keep
                                    // the mapped value, and an exception while mapping drops the
                                    // whole first-value list silently.
                                    response_value.setTablistdataFirstValue(data_values_firstvalues);
                                }
                            } catch (Exception e) {
                            }
                            // Set even when every banner entry was skipped, in which case the card
                            // carries an empty list rather than none.
                            response_value.setData(data_values);
                        }

                        else if (json_object.optJSONObject("data")!=null && json_object.optJSONObject("data").optJSONArray("banners") != null && json_object.optJSONObject("data").optJSONArray("banners").length()>0) {
                            // Second branch: a non-empty "banners" array (plural key). It is
                            // reached by cards without a "banner" array and by "banner" cards
                            // whose ctid is not 36. The log line only prints the array.
                            JdMartUtils.log("banner data=>"+new Gson().toJson(json_object.optJSONObject("data").optJSONArray("banners")));
                            ArrayList<JdMartTabListItemData> data_values = new ArrayList<>();
                            // Same layout handling as the ctid 36 branch, except that every
                            // exception here is swallowed without logging.
                            JSONArray data_list_banner = json_object.optJSONObject("data").optJSONArray("banners");

                            // Header, colours and the optional text and logo fields follow the
                            // same non-blank rule as above.
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                            if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                            }
                            if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                            }
                            // Styling fields are again guarded apart from the items so a failure
                            // here does not lose the banner list.
                            try {
                                if (json_object.optJSONObject("data").optString("bg_color","").trim().length()>0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }

                                if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }

                                if (json_object.optJSONObject("data").optString("border","").trim().length()>0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }

                                if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }
                            } catch (Exception e) {
                            }
                            // Banner entries become items in order, each with its own event_data
                            // when present; non-object entries are dropped.
                            for (int j = 0; j < data_list_banner.length(); j++) {
                                JSONObject banner_valus = data_list_banner.optJSONObject(j);
                                if (banner_valus != null) {
                                    JdMartTabListItemData banner_item_data = mapper.fromJson(banner_valus.toString(), JdMartTabListItemData.class);
                                    if(banner_valus.optJSONObject("event_data")!=null) {
                                        banner_item_data.setEventData(banner_valus.optJSONObject("event_data"));
                                    }
                                    data_values.add(banner_item_data);
                                }

                            }
                            // Optional view-all, with the card's non-blank ctitle copied into it.
                            try {
                                if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                    JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                    try {
                                        if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            model.setCtitle(json_object.optJSONObject("data").optString("ctitle", ""));
                                        }
                                    }
                                    catch (Exception e){}
                                    response_value.setViewall(model);
                                }
                            } catch (Exception e) {
                            }
                            //thumbnailFirstValue
                            try {
                                // Object form of thumbnailFirstValue, always given item id "0".
                                if (json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue") != null ) {
                                    JdMartBanner model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                    model.setItemId("0");
                                    response_value.setThumbnailFirstValue(model);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Array form of thumbnailFirstValue; unlike the ctid 36 branch,
                                // click tracking status is left as mapped.
                                if (json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue") != null ) {
                                    ArrayList<JdMartTabListItemData> data_values_firstvalues = new ArrayList<>();
                                    JSONArray data_list_firstvalues = json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                    for (int j = 0; j < data_list_firstvalues.length(); j++) {
                                        JSONObject red_firstvalues = data_list_firstvalues.optJSONObject(j);
                                        if (red_firstvalues != null) {
                                            JdMartTabListItemData firstvalues_data = mapper.fromJson(red_firstvalues.toString(), JdMartTabListItemData.class);
                                            if(red_firstvalues.optJSONObject("event_data")!=null) {
                                                firstvalues_data.setEventData(red_firstvalues.optJSONObject("event_data"));
                                            }
                                            data_values_firstvalues.add(firstvalues_data);
                                        }
                                    }
                                    response_value.setTablistdataFirstValue(data_values_firstvalues);
                                }
                            } catch (Exception e) {
                            }
                            // The item list is attached last, after the optional parts, so a
                            // failure in those parts never removes the banners.
                            response_value.setData(data_values);
                        }
                        else if(json_object.optJSONObject("data")!=null && json_object.optJSONObject("data").optJSONArray("thumbnails")!=null && json_object.optJSONObject("data").optJSONArray("thumbnails").length()>0){

                            // Third branch: "thumbnails" as a non-empty array. When "thumbnails"
                            // is an object instead, optJSONArray returns null, this branch is
                            // skipped and the ctid 29, 102 or 104 branches further down may take
                            // the card.
                            JdMartUtils.log("banner data=>"+json_object.optJSONObject("data").optJSONArray("thumbnails"));
                            ArrayList<JdMartTabListItemData> data_values = new ArrayList<>();
                            // mProductList is only filled for ctid 240; for other ctids the items
                            // go to data_values instead.
                            ArrayList<MarketPlaceResultPageListModel> mProductList = new ArrayList<>();
                            ArrayList<RatingModel> ratingModels = new ArrayList<>();

                            // Header from ctitle follows the usual non-blank rule.
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            JSONArray data_list_banner= json_object.optJSONObject("data").optJSONArray("thumbnails");

                            // The four card texts, the arrows image, tab image and colour, button
                            // text and colour and the new tag are each copied only when non-blank,
                            // leaving the mapped values otherwise.
                            if (json_object.optJSONObject("data").optString("card_text1", "").trim().length() > 0) {
                                response_value.setCardText1(json_object.optJSONObject("data").optString("card_text1", ""));
                            }
                            if (json_object.optJSONObject("data").optString("card_text2","").trim().length()>0) {
                                response_value.setCardText2(json_object.optJSONObject("data").optString("card_text2", ""));
                            }
                            if (json_object.optJSONObject("data").optString("card_text3","").trim().length()>0) {
                                response_value.setCardText3(json_object.optJSONObject("data").optString("card_text3", ""));
                            }
                            if (json_object.optJSONObject("data").optString("card_text4","").trim().length()>0) {
                                response_value.setCardText4(json_object.optJSONObject("data").optString("card_text4", ""));
                            }
                            if (json_object.optJSONObject("data").optString("arrows_gif","").trim().length()>0) {
                                response_value.setArrowsGif(json_object.optJSONObject("data").optString("arrows_gif", ""));
                            }
                            if (json_object.optJSONObject("data").optString("tab_image","").trim().length()>0) {
                                response_value.setTab_image(json_object.optJSONObject("data").optString("tab_image", ""));
                            }
                            if (json_object.optJSONObject("data").optString("tab_color","").trim().length()>0) {
                                response_value.setTab_color(json_object.optJSONObject("data").optString("tab_color", ""));
                            }

                            if (json_object.optJSONObject("data").optString("btntxt","").trim().length()>0) {
                                response_value.setBtnText(json_object.optJSONObject("data").optString("btntxt", ""));
                            }
                            if (json_object.optJSONObject("data").optString("btn_color","").trim().length()>0) {
                                response_value.setBtnColor(json_object.optJSONObject("data").optString("btn_color", ""));
                            }
                            if (json_object.optJSONObject("data").optString("new_tag","").trim().length()>0) {
                                response_value.setNewTag(json_object.optJSONObject("data").optString("new_tag", ""));
                            }

                            // Always written, with defaults 1 and the given colour string when
                            // absent, as in the other branches.
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));

                            if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                            }

                            if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                            }

                            // subtext_color feeds two setters: setSubtext_color above always gets
                            // a value (the default when absent), while setSubTextColor is only
                            // called when the key holds non-blank text.
                            if (json_object.optJSONObject("data").optString("subtext_color","").trim().length()>0) {
                                response_value.setSubTextColor(json_object.optJSONObject("data").optString("subtext_color", ""));
                            }
                            if (json_object.optJSONObject("data").optString("csupporttext","").trim().length()>0) {
                                response_value.setCsupporttext(json_object.optJSONObject("data").optString("csupporttext", ""));
                            }


                            if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                            }
                            if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                            }
                            // Styling fields inside a try; bg_image and borderColor were already
                            // set above from the same keys, so the values written here are the
                            // same ones.
                            try {
                                if (json_object.optJSONObject("data").optString("bg_color","").trim().length()>0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }

                                if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }

                                if (json_object.optJSONObject("data").optString("border","").trim().length()>0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }

                                if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }
                            } catch (Exception e) {
                            }

                            // ctid is read from the entry's JSON with optInt, which reads a
                            // numeric string such as "240" as 240 and a missing key as 0. ctid 240
                            // entries are mapped as marketplace product models instead of tab list
                            // items.
                            if (json_object.optInt("ctid") == 240)
                            {
                                // The try covers the whole loop and the setter after it, so one
                                // failing entry means setmProductList is never called and the card
                                // ends with no product list at all.
                                try {
                                    for (int j = 0; j < data_list_banner.length(); j++) {
                                        JSONObject banner_valus = data_list_banner.optJSONObject(j);
                                        JdMartUtils.log("banner single data=>" + banner_valus);

                                        if (banner_valus != null) {
                                            // Same mapper as the local one, reached again through
                                            // the application singleton.
                                            MarketPlaceResultPageListModel  banner_item_data = VectorApp.getInstance().formParams.fromJson(banner_valus.toString(), MarketPlaceResultPageListModel.class);
                                            try {
                                                // attr_data is mapped into its own model and set on
                                                // the product; a failure here is swallowed and the
                                                // product is still added without it.
                                                if (banner_valus.optJSONObject("attr_data") != null) {
                                                    MarketPlaceAttrdata model = VectorApp.getInstance().formParams.fromJson(banner_valus.optJSONObject("attr_data").toString(), MarketPlaceAttrdata.class);
                                                    banner_item_data.setAttrData(model);
                                                }
                                            } catch (Exception e) {
                                            }

                                            mProductList.add(banner_item_data);
                                        }

                                    }
                                    // For ctid 240 data_values stays empty, so the card later
                                    // receives an empty item list next to its product list.
                                    response_value.setmProductList(mProductList);
                                } catch (Exception e) {
                                }
                            }
                            else {
                                // Any other ctid: thumbnails become tab list items in order, each
                                // carrying its own event_data when present.
                                for (int j = 0; j < data_list_banner.length(); j++) {
                                    JSONObject banner_valus = data_list_banner.optJSONObject(j);

                                    JdMartUtils.log("banner single data=>" + banner_valus);


                                    if (banner_valus != null) {
                                        JdMartTabListItemData banner_item_data = mapper.fromJson(banner_valus.toString(), JdMartTabListItemData.class);
                                        if (banner_valus.optJSONObject("event_data") != null) {
                                            banner_item_data.setEventData(banner_valus.optJSONObject("event_data"));
                                        }
                                        data_values.add(banner_item_data);
                                    }

                                }
                            }

                                try {
                                    // Only ctid 250 with ctid_type 5 reads footer and cart count;
                                    // both are optional and read from the entry's data object.
                                    if (json_object.optInt("ctid") == 250 && json_object.optInt("ctid_type") == 5)
                                    {
                                        if (json_object.optJSONObject("data") != null && json_object.optJSONObject("data").optJSONObject("footer") != null) {
                                            // footer is mapped into a Footer model and stored on
                                            // the card as is.
                                            Footer model = mapper.fromJson(json_object.optJSONObject("data").optJSONObject("footer").toString(), Footer.class);
                                            response_value.setFooter(model);
                                        }
                                        // A cart_count of 0 or a missing one is not written, so
                                        // the card keeps the mapped value in that case; for
                                        // example cart_count 3 is stored as 3.
                                        if (json_object.optJSONObject("data") != null && json_object.optJSONObject("data").optInt("cart_count",0) != 0) {
                                            response_value.setCartCount( json_object.optJSONObject("data").optInt("cart_count",0));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                            try {
                                // Optional view-all with the card's non-blank ctitle copied into
                                // it.
                                if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                    JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                    try {
                                        if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            model.setCtitle(json_object.optJSONObject("data").optString("ctitle", ""));
                                        }
                                    }
                                    catch (Exception e){}
                                    response_value.setViewall(model);
                                }
                            } catch (Exception e) {
                            }

                            //thumbnailFirstValue
                            try {
                                // Object form of thumbnailFirstValue, always with item id "0".
                                if (json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue") != null ) {
                                    JdMartBanner model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                    model.setItemId("0");
                                    response_value.setThumbnailFirstValue(model);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Array form of thumbnailFirstValue; non-object entries are
                                // skipped.
                                if (json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue") != null ) {
                                    ArrayList<JdMartTabListItemData> data_values_firstvalues = new ArrayList<>();
                                    JSONArray data_list_firstvalues = json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                    for (int j = 0; j < data_list_firstvalues.length(); j++) {
                                        JSONObject red_firstvalues = data_list_firstvalues.optJSONObject(j);
                                        if (red_firstvalues != null) {
                                            JdMartTabListItemData firstvalues_data = mapper.fromJson(red_firstvalues.toString(), JdMartTabListItemData.class);
                                            if(red_firstvalues.optJSONObject("event_data")!=null) {
                                                firstvalues_data.setEventData(red_firstvalues.optJSONObject("event_data"));
                                            }
                                            data_values_firstvalues.add(firstvalues_data);
                                        }
                                    }
                                    response_value.setTablistdataFirstValue(data_values_firstvalues);
                                }
                            } catch (Exception e) {
                            }
                            // The item list is attached last; for ctid 240 it is empty.
                            response_value.setData(data_values);
                        }
                        else if (json_object.optJSONObject("data")!=null && json_object.optInt("ctid")==251) {
                            // Branch for ctid 251. It needs only a data object, not a list key, so
                            // a 251 card that also holds a non-empty "banners" or "thumbnails"
                            // array is taken by an earlier branch instead.
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                            // bg_color and bg_image are set only when non-blank; there is no try
                            // here, unlike the other branches.
                            if (json_object.optJSONObject("data").optString("bg_color", "").trim().length() > 0) {
                                response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                            }
                            if (json_object.optJSONObject("data").optString("bg_image", "").trim().length() > 0) {
                                response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                            }
                            // Header, logo, link, order id and subrating name are always written;
                            // optString returns an empty string for a missing key, so a missing
                            // enname, for example, replaces the mapped header with "".
                            response_value.setHeader(json_object.optJSONObject("data").optString("enname"));
                            response_value.setLogo(json_object.optJSONObject("data").optString("enimg"));

                            response_value.setLink(json_object.optJSONObject("data").optString("link"));
                            response_value.setOrderId(json_object.optJSONObject("data").optString("orderid"));
                            response_value.setSubratingVname(json_object.optJSONObject("data").optString("subrating_vname"));

                            // The ratings array is optional in this branch. If it is missing the
                            // card gets an empty list, and entries that are not objects are
                            // skipped.
                            JSONArray data_ratings = json_object.optJSONObject("data").optJSONArray("ratings");
                            ArrayList<RatingModel> data_ratings_list = new ArrayList<>();
                            for (int j = 0; data_ratings != null && j < data_ratings.length(); j++) {
                                JSONObject rating_value = data_ratings.optJSONObject(j);

                                // Each rating is mapped from its own JSON text into a RatingModel,
                                // keeping array order.
                                if (rating_value != null) {
                                    data_ratings_list.add(mapper.fromJson(rating_value.toString(), RatingModel.class));
                                }
                            }
                            // The card gets the full list even when the ratings array is empty.
                            response_value.setRatingModels(data_ratings_list);
                        }
                        else if (json_object.optJSONObject("data")!=null && json_object.optJSONObject("data").optJSONArray("supportthumbnails") != null && json_object.optJSONObject("data").optJSONArray("supportthumbnails").length()>0) {

                            // Branch for a non-empty "supportthumbnails" array; items are mapped
                            // like banners, but event_data is handled at card level.
                            ArrayList<JdMartTabListItemData> data_values = new ArrayList<>();

                            JSONArray data_list_banner = json_object.optJSONObject("data").optJSONArray("supportthumbnails");

                            // Header, colours and the optional text fields follow the same
                            // non-blank rules as the banner branches.
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                            if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                            }
                            if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                            }
                            // Styling fields in their own try so their failure does not drop the
                            // items.
                            try {
                                if (json_object.optJSONObject("data").optString("bg_color", "").trim().length() > 0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }

                                if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }

                                if (json_object.optJSONObject("data").optString("border","").trim().length()>0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }

                                if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }
                            } catch (Exception e) {
                            }
                            // Every object entry becomes an item, but its event_data is written on
                            // the card, not on the item. With several entries the last one that
                            // has event_data wins; for example, if the first and third of three
                            // entries have it, the card keeps the third one.
                            for (int j = 0; j < data_list_banner.length(); j++) {
                                JSONObject banner_valus = data_list_banner.optJSONObject(j);
                                if (banner_valus != null) {
                                    data_values.add(mapper.fromJson(banner_valus.toString(), JdMartTabListItemData.class));
                                    if(banner_valus.optJSONObject("event_data")!=null) {
                                        response_value.setEventData(banner_valus.optJSONObject("event_data"));
                                    }
                                }

                            }

                            // mainthumbnail is optional and must be a non-empty object; it is
                            // mapped like an item and keeps its own event_data.
                            if (json_object.optJSONObject("data") != null && json_object.optJSONObject("data").optJSONObject("mainthumbnail") != null && json_object.optJSONObject("data").optJSONObject("mainthumbnail").length()>0) {
                                try {
                                    JdMartTabListItemData banner_item_data = mapper.fromJson(json_object.optJSONObject("data").optJSONObject("mainthumbnail").toString(), JdMartTabListItemData.class);
                                    if(json_object.optJSONObject("data").optJSONObject("mainthumbnail").optJSONObject("event_data")!=null) {
                                        banner_item_data.setEventData(json_object.optJSONObject("data").optJSONObject("mainthumbnail").optJSONObject("event_data"));
                                    }
                                    response_value.setMainthumbnail(banner_item_data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                // Optional view-all with the card's non-blank ctitle copied into
                                // it.
                                if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                    JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                    try {
                                        if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            model.setCtitle(json_object.optJSONObject("data").optString("ctitle", ""));
                                        }
                                    }
                                    catch (Exception e){}
                                    response_value.setViewall(model);
                                }
                            } catch (Exception e) {
                            }
                            //thumbnailFirstValue
                            try {
                                // Object form of thumbnailFirstValue, always with item id "0".
                                if (json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue") != null ) {
                                    JdMartBanner model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                    model.setItemId("0");
                                    response_value.setThumbnailFirstValue(model);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Array form of thumbnailFirstValue; non-object entries are
                                // skipped.
                                if (json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue") != null ) {
                                    ArrayList<JdMartTabListItemData> data_values_firstvalues = new ArrayList<>();
                                    JSONArray data_list_firstvalues = json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                    for (int j = 0; j < data_list_firstvalues.length(); j++) {
                                        JSONObject red_firstvalues = data_list_firstvalues.optJSONObject(j);
                                        if (red_firstvalues != null) {
                                            JdMartTabListItemData firstvalues_data = mapper.fromJson(red_firstvalues.toString(), JdMartTabListItemData.class);
                                            if(red_firstvalues.optJSONObject("event_data")!=null) {
                                                firstvalues_data.setEventData(red_firstvalues.optJSONObject("event_data"));
                                            }
                                            data_values_firstvalues.add(firstvalues_data);
                                        }
                                    }
                                    response_value.setTablistdataFirstValue(data_values_firstvalues);
                                }
                            } catch (Exception e) {
                            }
                            // Items attached last, so a failure in the optional parts does not
                            // lose them.
                            response_value.setData(data_values);
                        }

                        else if (json_object.optJSONObject("data")!=null && json_object.optJSONObject("data").optJSONArray("elems") != null && json_object.optJSONObject("data").optJSONArray("elems").length()>0) {

                            // Branch for a non-empty "elems" array, handled like
                            // "supportthumbnails" except that there is no main thumbnail.
                            ArrayList<JdMartTabListItemData> data_values = new ArrayList<>();

                            JSONArray data_list_banner = json_object.optJSONObject("data").optJSONArray("elems");

                            // Header, colours and the optional text fields follow the same
                            // non-blank rules.
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                            if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                            }
                            if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                            }
                            // Styling fields guarded so that a failure keeps the items.
                            try {
                                if (json_object.optJSONObject("data").optString("bg_color","").trim().length()>0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }

                                if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }

                                if (json_object.optJSONObject("data").optString("border","").trim().length()>0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }

                                if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }
                            } catch (Exception e) {
                            }
                            // As with supportthumbnails, event_data goes on the card and the last
                            // entry that has it wins.
                            for (int j = 0; j < data_list_banner.length(); j++) {
                                JSONObject banner_valus = data_list_banner.optJSONObject(j);
                                if (banner_valus != null) {
                                    data_values.add(mapper.fromJson(banner_valus.toString(), JdMartTabListItemData.class));
                                    if(banner_valus.optJSONObject("event_data")!=null) {
                                        response_value.setEventData(banner_valus.optJSONObject("event_data"));
                                    }
                                }

                            }
                            try {
                                // Optional view-all with the card's non-blank ctitle copied into
                                // it.
                                if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                    JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                    try {
                                        if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            model.setCtitle(json_object.optJSONObject("data").optString("ctitle", ""));
                                        }
                                    }
                                    catch (Exception e){}
                                    response_value.setViewall(model);
                                }
                            } catch (Exception e) {
                            }
                            //thumbnailFirstValue
                            try {
                                // Object form of thumbnailFirstValue, always with item id "0".
                                if (json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue") != null ) {
                                    JdMartBanner model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                    model.setItemId("0");
                                    response_value.setThumbnailFirstValue(model);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Array form of thumbnailFirstValue; non-object entries are
                                // skipped.
                                if (json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue") != null ) {
                                    ArrayList<JdMartTabListItemData> data_values_firstvalues = new ArrayList<>();
                                    JSONArray data_list_firstvalues = json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                    for (int j = 0; j < data_list_firstvalues.length(); j++) {
                                        JSONObject red_firstvalues = data_list_firstvalues.optJSONObject(j);
                                        if (red_firstvalues != null) {
                                            JdMartTabListItemData firstvalues_data = mapper.fromJson(red_firstvalues.toString(), JdMartTabListItemData.class);
                                            if(red_firstvalues.optJSONObject("event_data")!=null) {
                                                firstvalues_data.setEventData(red_firstvalues.optJSONObject("event_data"));
                                            }
                                            data_values_firstvalues.add(firstvalues_data);
                                        }
                                    }
                                    response_value.setTablistdataFirstValue(data_values_firstvalues);
                                }
                            } catch (Exception e) {
                            }
                            // Items attached last.
                            response_value.setData(data_values);
                        }
                        else if (json_object.optJSONObject("data")!=null && json_object.optJSONObject("data").optJSONArray("tabs") != null && json_object.optJSONObject("data").optJSONArray("tabs").length()>0) {

                            // Branch for a non-empty "tabs" array; tabs become BasedOnSearchTab
                            // models unless the card is a recommendation block.
                            ArrayList<BasedOnSearchTab> data_values = new ArrayList<>();
                            JSONArray data_list_banner = json_object.optJSONObject("data").optJSONArray("tabs");

                            // Header, colours and optional text fields follow the same non-blank
                            // rules.
                            if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                            }
                            response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                            response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                            if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                            }
                            if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                            }
                            if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                            }
                            // Styling fields guarded so that a failure keeps the tabs.
                            try {
                                if (json_object.optJSONObject("data").optString("bg_color","").trim().length()>0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }

                                if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }

                                if (json_object.optJSONObject("data").optString("border","").trim().length()>0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }

                                if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }
                            } catch (Exception e) {
                            }


                            // Compared as strings: optString turns a numeric 5 into "5", so the
                            // numeric and the string form both match. The "-1" default means a
                            // missing ctid never matches, and a missing ctid_type gives an empty
                            // string, which does not match "7".
                            if ("5".equalsIgnoreCase(json_object.optString("ctid", "-1")) &&
                                    "7".equalsIgnoreCase(json_object.optString("ctid_type"))) {

                                // Recommendation blocks: each tab becomes a RecommendedTabData
                                // holding its own list of items taken from data.results.
                                ArrayList<RecommendedTabData> recommendedTabDataArrayList = new ArrayList<>();
                                JSONArray data_list_tabs = json_object.optJSONObject("data").optJSONArray("tabs");
                                JdMartUtils.log("json recommended=>" + data_list_tabs);
                                for (int j = 0; j < data_list_tabs.length(); j++) {
                                    JSONObject tabs_valus = data_list_tabs.optJSONObject(j);
                                    if (tabs_valus != null) {
                                        // Built by hand from entityid, img and entityname instead
                                        // of being mapped, so no other tab fields are carried
                                        // over.
                                        RecommendedTabData recommendedTabData = new RecommendedTabData();
                                        recommendedTabData.setEntityid(tabs_valus.optString("entityid"));
                                        recommendedTabData.setImg(tabs_valus.optString("img", ""));
                                        recommendedTabData.setEntityName(tabs_valus.optString("entityname", ""));

                                        ArrayList<JdMartTabListItemData> data_values_view_all = new ArrayList<>();
                                        // results is keyed by entityid. For example, a tab with
                                        // entityid "e1" takes its items from data.results.e1.data.
                                        JSONObject results = json_object.optJSONObject("data").optJSONObject("results");
                                        JdMartUtils.log("json recommended=>" + results);
                                        // A tab whose entityid has no entry in results, or whose
                                        // entry has no non-empty data array, is still added, with
                                        // an empty item list.
                                        if (results != null && results.has(tabs_valus.optString("entityid"))) {
                                            JSONObject data_list_tabs1 = results.optJSONObject(tabs_valus.optString("entityid"));
                                            // data_list_tabs1 is taken from a key that has()
                                            // found, and is then used as an object; there is no
                                            // local try, so an exception here ends the whole call
                                            // through the outer catch.
                                            if (data_list_tabs1.has("data") && data_list_tabs1.optJSONArray("data") != null &&
                                                    data_list_tabs1.optJSONArray("data").length() > 0) {
                                                JSONArray data_list_tabs_view_all = data_list_tabs1.optJSONArray("data");
                                                JdMartUtils.log("json recommended=>" + data_list_tabs_view_all);
                                                for (int k = 0; k < data_list_tabs_view_all.length(); k++) {
                                                    // Each result entry is mapped from its own JSON text
                                                    // into a tab list item.
                                                    JdMartTabListItemData tabListItemData = mapper.fromJson(data_list_tabs_view_all.optJSONObject(k).toString(), JdMartTabListItemData.class);
                                                    if (data_list_tabs_view_all.optJSONObject(k).optJSONObject("event_data") != null) {
                                                        // Impression tracking status is reset to "0" only
                                                        // for items that carry event_data; items without it
                                                        // keep the mapped status.
                                                        tabListItemData.setImpressionjdtracstatus("0");
                                                        tabListItemData.setEventData(data_list_tabs_view_all.optJSONObject(k).optJSONObject("event_data"));
                                                    }
                                                    // attr_data is mapped into a MarketPlaceAttrdata and
                                                    // attached when present.
                                                    if (data_list_tabs_view_all.optJSONObject(k).optJSONObject("attr_data")!=null) {
                                                        JdMartUtils.log("json recommended attr_data=>" + data_list_tabs_view_all.optJSONObject(k).optJSONObject("attr_data"));
                                                        tabListItemData.setAttrData(mapper.fromJson(data_list_tabs_view_all.optJSONObject(k).optJSONObject("attr_data").toString(), MarketPlaceAttrdata.class));
                                                    }
                                                    data_values_view_all.add(tabListItemData);
                                                }
                                            }
                                        }
                                        // Items are attached to the tab before the tab joins the
                                        // list, keeping both in array order.
                                        recommendedTabData.setJdMartTabListItemData(data_values_view_all);
                                        recommendedTabDataArrayList.add(recommendedTabData);
                                        // Card-level event_data is overwritten by each tab that
                                        // has it, so the last such tab wins.
                                        if(tabs_valus.optJSONObject("event_data")!=null) {
                                            response_value.setEventData(tabs_valus.optJSONObject("event_data"));
                                        }
                                    }

                                }
                                // In this recommendation path the card gets no view-all, no first
                                // value and no BasedOnSearchTab list; only the recommended tabs
                                // are set.
                                response_value.setRecommendedTabData(recommendedTabDataArrayList);
                            } else {
                                // Ordinary tabs: each object entry is mapped into a
                                // BasedOnSearchTab and non-object entries are skipped.
                                for (int j = 0; j < data_list_banner.length(); j++) {
                                    JSONObject banner_valus = data_list_banner.optJSONObject(j);
                                    if (banner_valus != null) {
                                        data_values.add(mapper.fromJson(banner_valus.toString(), BasedOnSearchTab.class));
                                    }

                                }
                                try {
                                    // Optional view-all with the card's non-blank ctitle copied
                                    // into it.
                                    if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                        JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                        try {
                                            if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                                model.setCtitle(json_object.optJSONObject("data").optString("ctitle", ""));
                                            }
                                        }
                                        catch (Exception e){}
                                        response_value.setViewall(model);
                                    }
                                } catch (Exception e) {
                                }
                                //thumbnailFirstValue
                                try {
                                    // Object form of thumbnailFirstValue, always with item id "0".
                                    if (json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue") != null ) {
                                        JdMartBanner model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        model.setItemId("0");
                                        response_value.setThumbnailFirstValue(model);
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                // Array form of thumbnailFirstValue; non-object entries are
                                // skipped.
                                if (json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue") != null ) {
                                    ArrayList<JdMartTabListItemData> data_values_firstvalues = new ArrayList<>();
                                    JSONArray data_list_firstvalues = json_object.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                    for (int j = 0; j < data_list_firstvalues.length(); j++) {
                                        JSONObject red_firstvalues = data_list_firstvalues.optJSONObject(j);
                                        if (red_firstvalues != null) {
                                            JdMartTabListItemData firstvalues_data = mapper.fromJson(red_firstvalues.toString(), JdMartTabListItemData.class);
                                            if(red_firstvalues.optJSONObject("event_data")!=null) {
                                                firstvalues_data.setEventData(red_firstvalues.optJSONObject("event_data"));
                                            }
                                            data_values_firstvalues.add(firstvalues_data);
                                        }
                                    }
                                    response_value.setTablistdataFirstValue(data_values_firstvalues);
                                }
                            } catch (Exception e) {
                            }
                                // Attached last, after the optional parts, so their failure keeps
                                // the tabs.
                                response_value.setBasedOnSearchTabs(data_values);

                            }
                        }
                        else if ((json_object.optInt("ctid") == 29 && json_object.optInt("ctid_type") == 1) ||
                                json_object.optInt("ctid") == 102 && json_object.optInt("ctid_type") == 1) {
                            // Branch for ctid 29 or 102 with ctid_type 1, read with optInt from
                            // the entry JSON. Here "thumbnails" must be a non-empty object; a
                            // non-empty array would have been taken by the thumbnails branch
                            // above. If the object is missing or empty, nothing in this branch
                            // runs and the card goes on to the shared tail with only its mapped
                            // fields.
                            if (json_object.optJSONObject("data") != null &&
                                    json_object.optJSONObject("data").optJSONObject("thumbnails") != null &&
                                    json_object.optJSONObject("data").optJSONObject("thumbnails").length()>0) {
                                JSONObject thumbnals= json_object.optJSONObject("data").optJSONObject("thumbnails");
                                JdMartUtils.log("104 response=>"+thumbnals);
                                // response_value is passed to JdmartResultParser.parseProductList
                                // together with the thumbnails object, a new empty LinkedHashMap,
                                // empty strings and the entry's ctid. There is no local try, so an
                                // exception from this call or from the lines below ends the whole
                                // parse with false.
                                JdmartResultParser.parseProductList(thumbnals, response_value, new LinkedHashMap<>(),"", "",json_object.optInt("ctid"),"","");

                                // Header, colours and the optional text and styling fields follow
                                // the usual non-blank rules, set after the product list call.
                                if (json_object.optJSONObject("data").optString("ctitle","").trim().length()>0) {
                                    response_value.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                                }
                                response_value.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                                response_value.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                                if (json_object.optJSONObject("data").optString("text_left","").trim().length()>0) {
                                    response_value.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                                }
                                if (json_object.optJSONObject("data").optString("text_right","").trim().length()>0) {
                                    response_value.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                                }
                                if (json_object.optJSONObject("data").optString("logo","").trim().length()>0) {
                                    response_value.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                                }
                                if (json_object.optJSONObject("data").optString("logo_aspratio","").trim().length()>0) {
                                    response_value.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                                }
                                if (json_object.optJSONObject("data").optString("bg_color","").trim().length()>0) {
                                    response_value.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                }
                                if (json_object.optJSONObject("data").optString("bg_image","").trim().length()>0) {
                                    response_value.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                }
                                if (json_object.optJSONObject("data").optString("border","").trim().length()>0) {
                                    response_value.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                }
                                if (json_object.optJSONObject("data").optString("borderColor","").trim().length()>0) {
                                    response_value.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                }

                                // The view-all model here does not get the card's ctitle copied
                                // into it, unlike the other branches.
                                if (json_object.optJSONObject("data").optJSONObject("viewall") != null ) {
                                    JdmartViewAllModel model= mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                    response_value.setViewall(model);
                                }
                            }
                        }

                        else if (json_object.optInt("ctid") == 104 && json_object.optInt("ctid_type") == 1) {

                            // ctid 104 with ctid_type 1 is the only branch that turns one entry
                            // into several cards and skips the shared tail.
                            try {
                                if (json_object.optJSONObject("data") != null &&
                                        json_object.optJSONObject("data").optJSONObject("thumbnails") != null &&
                                        json_object.optJSONObject("data").optJSONObject("thumbnails").length() > 0) {
                                    JSONObject thumbnals = json_object.optJSONObject("data").optJSONObject("thumbnails");
                                    JdMartUtils.log("104 response=>" + thumbnals);
                                    // Same call as in the 29/102 branch; the loop below then reads
                                    // getProductlistdata() from response_value.
                                    JdmartResultParser.parseProductList(thumbnals, response_value, new LinkedHashMap<>(), "", "", json_object.optInt("ctid"), "","");
                                    JdMartUtils.log("104 response list=>" + new Gson().toJson(response_value));
                                    JdMartUtils.log("104 response list=>" + response_value.getCtid());
                                    // every parsed product becomes a card of its own
                                    for (int s = 0; s < response_value.getProductlistdata().size(); s++) {
                                        // A new card is made for each product instead of reusing
                                        // response_value. Each is mapped from the whole entry's
                                        // JSON, so every copy carries the same card-level fields.
                                        JdmartTabListData mdataList = new JdmartTabListData();
                                        mdataList = mapper.fromJson(json_object.toString(), JdmartTabListData.class);
                                        // Header, colours, text, logo and styling fields are
                                        // applied to each copy with the same non-blank rules as
                                        // the other branches.
                                        if (json_object.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            mdataList.setHeader(json_object.optJSONObject("data").optString("ctitle", ""));
                                        }
                                        mdataList.setHeader_color(json_object.optJSONObject("data").optInt("header_color", 1));
                                        mdataList.setSubtext_color(json_object.optJSONObject("data").optString("subtext_color", "#339d3a"));
                                        if (json_object.optJSONObject("data").optString("text_left", "").trim().length() > 0) {
                                            mdataList.setText_left(json_object.optJSONObject("data").optString("text_left", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("text_right", "").trim().length() > 0) {
                                            mdataList.setText_right(json_object.optJSONObject("data").optString("text_right", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("logo", "").trim().length() > 0) {
                                            mdataList.setLogo(json_object.optJSONObject("data").optString("logo", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("logo_aspratio", "").trim().length() > 0) {
                                            mdataList.setLogo_aspratio(json_object.optJSONObject("data").optString("logo_aspratio", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("bg_color", "").trim().length() > 0) {
                                            mdataList.setBg_color(json_object.optJSONObject("data").optString("bg_color", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("bg_image", "").trim().length() > 0) {
                                            mdataList.setBgImage(json_object.optJSONObject("data").optString("bg_image", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("border", "").trim().length() > 0) {
                                            mdataList.setBorder(json_object.optJSONObject("data").optString("border", ""));
                                        }
                                        if (json_object.optJSONObject("data").optString("borderColor", "").trim().length() > 0) {
                                            mdataList.setBorderColor(json_object.optJSONObject("data").optString("borderColor", ""));
                                        }

                                        // Each copy gets its own view-all model mapped from the
                                        // same viewall object, without the ctitle copy.
                                        if (json_object.optJSONObject("data").optJSONObject("viewall") != null) {
                                            JdmartViewAllModel model = mapper.fromJson(json_object.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                            mdataList.setViewall(model);
                                        }

                                        try {

                                            JSONObject json = parent_node.optJSONObject("data");
                                            String path = json.optString("imgBasePath");
                                            mdataList.setImgBasePath(path.replaceFirst("http://", "https://"));
                                            JdMartUtils.log("Alex here imagepath "+response_value.getImgBasePath());

                                        } catch (Exception e) {
                                        }
                                        try {
                                            // Footer info comes from
                                            // data.footerInfo.results.rfqInfo at the top level; a
                                            // footerInfo without results throws, the catch
                                            // swallows it, and the copy has no footer info.
                                            JSONObject footerJSON = parent_node.optJSONObject("data").optJSONObject("footerInfo");
                                            if (footerJSON != null) {
                                                JSONObject olddd = footerJSON.optJSONObject("results");
                                                mdataList.setFooterInfo(mapper.fromJson(olddd.optJSONObject("rfqInfo").toString(), JdmartRfqInfo.class));
                                            }
                                        } catch (Exception e) {
                                        }
                                        mdataList.setResultPageListModel(response_value.getProductlistdata().get(s));

                                        // Only the per-product copies are appended; for example,
                                        // three products give three cards and response_value
                                        // itself is not added.
                                        data_list.add(mdataList);
                                        JdMartUtils.log("104 response model list=>" + new Gson().toJson(mdataList));
                                    }
                                }
                                // Skips the shared tail so response_value is not appended. This
                                // runs even when the thumbnails object was missing or empty, so
                                // such a 104 entry adds no card at all.
                                continue;
                            }
                            catch (Exception e)
                            {
                                // On an exception the continue is skipped, so control falls
                                // through to the shared tail and response_value is appended as
                                // well, next to any copies added before the failure.
                                JdMartUtils.log("104 exception=>"+e.getMessage());
                            }
                        }

                        try {

                            // Shared tail for every card except a ctid 104 card that finished
                            // normally, including cards that matched no branch and keep only their
                            // mapped fields.
                            JSONObject json = parent_node.optJSONObject("data");
                            String path = json.optString("imgBasePath");
                            response_value.setImgBasePath(path.replaceFirst("http://", "https://"));
                            JdMartUtils.log("Alex here imagepath "+response_value.getImgBasePath());

                        } catch (Exception e) {
                        }
                        try {
                            // Footer info is optional: with no footerInfo nothing is set, and when
                            // results or rfqInfo is missing the exception is swallowed and the
                            // card has no footer info.
                            JSONObject footerJSON = parent_node.optJSONObject("data").optJSONObject("footerInfo");
                            if (footerJSON != null) {
                                JSONObject olddd = footerJSON.optJSONObject("results");
                                response_value.setFooterInfo(mapper.fromJson(olddd.optJSONObject("rfqInfo").toString(), JdmartRfqInfo.class));
                            }
                        } catch (Exception e) {
                        }
                        // The card is appended once, after all branch and tail work, so data_list
                        // only ever holds fully decorated cards from this path.
                        data_list.add(response_value);
                    }
                }
                // Debug log of the whole list after the loop; it has no effect on the result.
                JdMartUtils.log("Alex here matchpos "+data_list);
            }
            else
            {
                // The response had no data object or no non-empty allCards array; data_list is
                // left untouched.
                return false;
            }
        } catch (Exception e) {
            // Catches anything the per-part guards did not, such as the recommendation or 29/102
            // paths; it logs the message only.
            JdMartUtils.log("Alex here matchpos home success jdhjdhjs sdhsjhsjhsdj "+e.getMessage());
            // Cards appended before the failure stay in data_list, so a false result can still
            // come with a partly filled list.
            return false;
        }
        // Reached after every entry was processed; true even if all entries were skipped and
        // nothing was appended.
        return true;
    }

}
