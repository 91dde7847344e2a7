/*
 * Turns the home-screen JSON response into card models for the caller's list. parseAllCards walks
 * data.allCards in order and maps each entry that has a data object into a JdmartTabListData
 * through the application singleton's formParams.fromJson. It then fills that card from the first
 * matching rule in a fixed else-if chain keyed on content arrays (banner, banners, thumbnails,
 * supportthumbnails, elems, tabs) or on ctid values. Most branches copy the same header and
 * styling fields, build the card's item list, and pick up the optional viewall and
 * thumbnailFirstValue blocks. Two response-level values, imgBasePath and footerInfo, are then
 * copied onto every card before it is appended.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a single static method and keeps no fields. Calls share nothing except the list the caller
 * passes in and the mapper reached through VectorApp.getInstance().
 */
public class JdMartHomeParser {



    /**
     * Appends one card per allCards entry that has a data object, in response order, and never
     * clears jdmartCardDataList, so the caller owns that list and must pass it non-null. tabId is
     * read only by the ctid 29 branch. Returns true once the whole array has been walked. Returns
     * false when allCards is missing or empty, or when an exception escapes the inner try blocks.
     * A null response also ends in the catch and returns false. Cards added before a failure stay
     * in the list.
     */
    public  static  boolean parseAllCards(JSONObject response, ArrayList<JdmartTabListData> jdmartCardDataList, String tabId) {
        // One outer try guards the whole walk; the many inner try blocks exist so that optional
        // sub-blocks can fail on their own without reaching this level and aborting every later
        // card.
        try {
            // All three tests must pass before anything is parsed. An empty allCards array returns
            // false exactly like a missing one, so the boolean cannot tell "no cards" apart from
            // "no usable response".
            if (response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("allCards") != null
                    && response.optJSONObject("data").optJSONArray("allCards").length() > 0) {
                JSONArray allCardJsonArray = response.optJSONObject("data").optJSONArray("allCards");
                // Walks by index so the output keeps the server's card order. A non-object entry
                // is skipped by the null check below and leaves no gap: entries [A, 5, B] give
                // cards A then B.
                for (int data = 0; data < allCardJsonArray.length(); data++) {
                    JSONObject jsonObject = allCardJsonArray.optJSONObject(data);
                    if (jsonObject != null) {
                        // An entry without a data object is dropped entirely. No card is created
                        // for it, and imgBasePath and footerInfo are not read on its behalf.
                        if (jsonObject.optJSONObject("data") != null) {
                            // Maps the whole card object, not just its data part, so top-level
                            // keys such as ctid reach the model. Each branch below then copies
                            // chosen keys from data by hand, overriding or adding to what this
                            // mapping set.
                            JdmartTabListData jdmartTabListData = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), JdmartTabListData.class);


                            // Tried first, so order matters. A card passes only if data.banner is
                            // a non-empty array and the mapped ctid, turned into text, equals
                            // "36". A card with a banner array but any other ctid falls through to
                            // the later tests. A ctid 36 card whose banners sit under the plural
                            // key also falls through, to the next branch.
                            if (jsonObject.optJSONObject("data")!= null && (jsonObject.optJSONObject("data").optJSONArray("banner") != null
                                    && jsonObject.optJSONObject("data").optJSONArray("banner").length() > 0) && "36".equalsIgnoreCase(String.valueOf(jdmartTabListData.getCtid()))) {
                                // Collects the banner items. It becomes the card's data list only
                                // at the end of the branch, after all optional blocks have run.
                                ArrayList<JdMartTabListItemData> tmpDataList = new ArrayList<JdMartTabListItemData>();

                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("banner");
                                 // A text field is copied only when it is non-blank after
                                 // trimming. A missing or whitespace-only ctitle therefore keeps
                                 // whatever the whole-card mapping produced, rather than clearing
                                 // it.
                                 if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                // header_color and subtext_color are always written, unlike the
                                // guarded fields. They fall back to 1 and to the fixed colour
                                // string, so an absent key overwrites any mapped value with these
                                // defaults.
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                 if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                 if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                   if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                  if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                // The styling keys sit in their own try so that a failure here is
                                // only logged. The banner items below are still parsed and the
                                // card is still added.
                                try {
                                    if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                        jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                        jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("border","").trim().length() > 0){
                                        jdmartTabListData.setBorder(jsonObject.optJSONObject("data").optString("border",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                        jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                    }
                                }catch (Exception e){
                                    JdMartUtils.log("Alex here banner hdgjhjdghf 1 " + e.toString());
                                }



                                // Logs the raw banner array just before it is turned into items.
                                JdMartUtils.log("Alex here banner hdgjhjdghf " + jsonArray);
                                // Each banner object becomes one item, in array order. Null or
                                // non-object entries are skipped, so six entries with one null
                                // give five items.
                                for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                    JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);
                                    JdMartUtils.log("Alex here banner hdgjhjdghf " + jsonObject11);
                                    if (jsonObject11 != null) {
                                        // This mapping is not wrapped in an inner try. If it
                                        // throws, the exception reaches the outer catch, which
                                        // stops the whole parse and returns false.
                                        JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                        // event_data is attached as the raw JSONObject when
                                        // present. Items without it keep whatever the mapping gave
                                        // them.
                                        if (jsonObject11.optJSONObject("event_data") != null) {
                                            jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));
                                        }
                                        tmpDataList.add(jdMartTabListItemData);
                                    }
                                }
                                try {
                                    // viewall is optional. When present it is mapped on its own,
                                    // and the card's non-blank ctitle is copied onto it, the same
                                    // value used for the header above.
                                    if (jsonObject.optJSONObject("data").optJSONObject("viewall") != null) {
                                        JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);
                                        // A failure while copying the title is swallowed, so the
                                        // view-all model is still attached, just without the
                                        // title.
                                        try {
                                            if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                            }
                                        }catch (Exception ex){
                                        }
                                        // Stored only after the title step, so the card never
                                        // holds a view-all model that is missing a title the card
                                        // itself has.
                                        jdmartTabListData.setViewall(jdmartViewAllModel);
                                    }
                                }catch (Exception ex){
                                    JdMartUtils.log("Alex here banner hdgjhjdghf 2 " + ex.toString());
                                }

                                try{
                                    // thumbnailFirstValue may arrive as an object or as an array.
                                    // This block handles the object form and the next block
                                    // handles the array form. A key holds one value, so at most
                                    // one of the two runs for any card.
                                    if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                    {
                                        JdMartBanner jdmartBanner = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        // Every single first-value banner is stamped with item id
                                        // "0", overriding any id that came in the JSON.
                                        jdmartBanner.setItemId("0");
                                         jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                    }
                                }catch (Exception ex){
                                    JdMartUtils.log("Alex here banner hdgjhjdghf 3 " + ex.toString());
                                }
                                try {

                                    // Array form: each element becomes an item in a separate list
                                    // stored through setTablistdataFirstValue. The banner list
                                    // built above is left untouched.
                                    if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                    {
                                        ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                        JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");
                                        for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                            if (jsonObject11 != null) {

                                                JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                                // Only this ctid 36 banner branch stamps
                                                // clickjdtracstatus "0" on first-value items. The
                                                // other branches keep whatever value was mapped.
                                                jdMartTabListItemData.setClickjdtracstatus("0");
                                                if (jsonObject11.optJSONObject("event_data") != null) {
                                                     jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));
                                                }
                                                tmpDataList2.add(jdMartTabListItemData);

                                            }
                                        }
                                        // Reached only if the loop finished. Any exception inside
                                        // it skips this setter and the empty catch swallows it, so
                                        // a partly parsed array is dropped rather than stored.
                                        jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                    }
                                }catch (Exception ex){
                                }
                                // Set last, after every optional block. Had an exception escaped
                                // earlier in this branch, control would already be in the outer
                                // catch and this card would not be added.
                                jdmartTabListData.setData(tmpDataList);

                            }
                            else

                            if (jsonObject.optJSONObject("data") != null && (jsonObject.optJSONObject("data").optJSONArray("banners") != null && jsonObject.optJSONObject("data").optJSONArray("banners").length() > 0)) {
                                // Reached when the ctid 36 test failed and data.banners, the
                                // plural key, is a non-empty array. The steps match the banner
                                // branch except for two things: styling failures are not logged,
                                // and first-value items get no click status stamp.
                                ArrayList<JdMartTabListItemData> tmpDataList = new ArrayList<JdMartTabListItemData>();
                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("banners");

                                 // Same rule as elsewhere: a blank ctitle keeps the mapped header
                                 // instead of erasing it.
                                 if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                // Always written, so a card without header_color gets 1 even if
                                // the whole-card mapping had set another value.
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                 if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                 if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                   if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                  if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                // Failures in these optional styling keys are swallowed silently
                                // here. The items loop below still runs.
                                try {
                                    if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                        jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                        jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("border","").trim().length() > 0){
                                        jdmartTabListData.setBorder(jsonObject.optJSONObject("data").optString("border",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                        jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                    }
                                }catch (Exception e){}




                                // One item per banners object, in order. Non-object elements are
                                // skipped.
                                for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                    JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);
                                    if (jsonObject11 != null) {
                                        // Not inside an inner try, so a failure to map a single
                                        // banner ends the whole parse through the outer catch.
                                        JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                        if (jsonObject11.optJSONObject("event_data") != null) {
                                            jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));
                                        }
                                        tmpDataList.add(jdMartTabListItemData);
                                    }
                                }

                                try {
                                    // Same optional view-all handling: mapped separately and
                                    // titled with the card's non-blank ctitle.
                                    if (jsonObject.optJSONObject("data").optJSONObject("viewall") != null) {
                                        JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);


                                        try {
                                            if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                            }
                                        }catch (Exception ex){}
                                        jdmartTabListData.setViewall(jdmartViewAllModel);
                                    }
                                }catch (Exception ex){}
                                try {
                                    // Object form of thumbnailFirstValue, stamped with item id
                                    // "0". It is exclusive with the array form handled next.
                                    if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                    {
                                        JdMartBanner jdmartBanner = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        jdmartBanner.setItemId("0");
                                        jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                    }
                                }catch (Exception ex){}

                                try {

                                    // Array form of thumbnailFirstValue. Items keep their mapped
                                    // click status, and a failure anywhere in the loop drops the
                                    // whole list silently.
                                    if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                    {
                                        ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                        JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");

                                        for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                            if (jsonObject11 != null) {
                                                JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);

                                                if (jsonObject11.optJSONObject("event_data") != null) {
                                                    jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));

                                                }
                                                tmpDataList2.add(jdMartTabListItemData);

                                            }
                                        }
                                        jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                    }
                                }catch (Exception ex){
                                }
                                // Stores the banners item list after the optional blocks have run.
                                jdmartTabListData.setData(tmpDataList);

                            }
                            else
                             if (jsonObject.optJSONObject("data") != null && (jsonObject.optJSONObject("data").optJSONArray("thumbnails") != null && jsonObject.optJSONObject("data").optJSONArray("thumbnails").length() > 0)) {
                                // Thumbnails branch. Two lists are prepared but only one is
                                // filled: ctid 240 fills the product list, and any other ctid
                                // fills the item list.
                                ArrayList<JdMartTabListItemData> tmpDataList = new ArrayList<JdMartTabListItemData>();
                                ArrayList<MarketPlaceResultPageListModel> mProductList = new ArrayList<MarketPlaceResultPageListModel>();
                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("thumbnails");

                                if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                // header_color and subtext_color are always written here too, with
                                // the same fallbacks as in the other branches.
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                 // borderColor and bg_image are read here and again inside the
                                 // styling try below. Both reads store the same value, so the
                                 // repeat changes nothing.
                                 if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                    jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                }
                                  if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                    jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                }
                                // subtext_color goes to two setters. The one above always writes,
                                // using a default; this one writes only when the key is non-blank.
                                // When the key is present, both fields hold the same value.
                                if(jsonObject.optJSONObject("data").optString("subtext_color","").trim().length() > 0){
                                    jdmartTabListData.setSubTextColor(jsonObject.optJSONObject("data").optString("subtext_color",""));
                                }
                                // csupporttext is copied only in this thumbnails branch; the other
                                // branches leave it as mapped.
                                if(jsonObject.optJSONObject("data").optString("csupporttext","").trim().length() > 0){
                                    jdmartTabListData.setCsupporttext(jsonObject.optJSONObject("data").optString("csupporttext",""));
                                }

                                 if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                 if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                   if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                  if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                try {
                                    if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                        jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                        jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("border","").trim().length() > 0){
                                        jdmartTabListData.setBorder(jsonObject.optJSONObject("data").optString("border",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                        jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                    }
                                }catch (Exception e){}
                                // ctid is read from the raw JSON with optInt. A string "240" is
                                // parsed and matches. A missing or non-numeric ctid yields 0 and
                                // takes the item path.
                                if (jsonObject.optInt("ctid") == 240) {
                                    // The whole product loop shares one try. If any product fails,
                                    // setmProductList is skipped and the card keeps no product
                                    // list, but the card itself is still added.
                                    try {
                              //parsing of product Details
                                        for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);
                                            if (jsonObject11 != null) {
                                                // Each thumbnail is mapped as a marketplace product
                                                // model instead of a tab item, and no event_data is
                                                // attached in this path.
                                                MarketPlaceResultPageListModel marketPlaceResultPageListModel = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), MarketPlaceResultPageListModel.class);

                                                try {
                                                    // attr_data is mapped separately into
                                                    // MarketPlaceAttrdata. A failure here is swallowed
                                                    // for that product alone, and the product is still
                                                    // added without attributes.
                                                    if (jsonObject11.optJSONObject("attr_data")!=null) {
                                                        marketPlaceResultPageListModel .setAttrData(VectorApp.getInstance().formParams.fromJson(jsonObject11.optJSONObject("attr_data").toString(), MarketPlaceAttrdata.class));
                                                    }
                                                } catch (Exception ex) {
                                                }
                                                mProductList.add(marketPlaceResultPageListModel);
                                            }
                                        }
                                        // Reached only if every product mapped. For example, three
                                        // thumbnails with the second failing to map store no list
                                        // at all.
                                        jdmartTabListData.setmProductList(mProductList);
                                    }catch (Exception ex){
                                    }
                                }

                                else {
                                    // Non-240 path: thumbnails become ordinary tab items, with
                                    // event_data attached as raw JSON. A mapping failure here
                                    // reaches the outer catch.
                                    for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                        JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);

                                        if (jsonObject11 != null) {
                                            JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);

                                            if (jsonObject11.optJSONObject("event_data") != null) {
                                                jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));
                                            }
                                            tmpDataList.add(jdMartTabListItemData);
                                        }
                                    }
                                }

                                try {
                                    // Footer and cart count are read only when ctid is 250 and
                                    // ctid_type is 5, both through optInt, and only for cards that
                                    // reached this thumbnails branch.
                                    if (jsonObject.optInt("ctid") == 250 && jsonObject.optInt("ctid_type") == 5){

                                        if (jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optJSONObject("footer") != null) {

                                            // The footer object is mapped as a whole when present.
                                            // A mapping failure is swallowed by the surrounding
                                            // catch and the cart count is then skipped too.
                                            Footer footer = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("footer").toString(), Footer.class);
                                            jdmartTabListData.setFooter(footer);
                                        }

                                        // A cart_count of 0 or a missing key leaves the model's
                                        // count unchanged. A value of 3 is stored; 0 is not.
                                        if (jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optInt("cart_count",0) != 0) {
                                            jdmartTabListData.setCartCount(jsonObject.optJSONObject("data").optInt("cart_count",0));
                                        }

                                    }
                                } catch (Exception ex) {
                                }

                                try {
                                    // Optional view-all block, handled the same way as in the
                                    // earlier branches.
                                    if (jsonObject.optJSONObject("data").optJSONObject("viewall") != null) {
                                        JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);

                                        try {
                                            if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                            }
                                        }catch (Exception ex){}
                                        jdmartTabListData.setViewall(jdmartViewAllModel);
                                    }
                                }catch (Exception ex){}
                                try {
                                    // Object form of thumbnailFirstValue, item id forced to "0".
                                    if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                    {
                                        JdMartBanner jdmartBanner= VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        jdmartBanner.setItemId("0");
                                        jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                    }
                                }catch (Exception ex){}

                                try {

                                    // Array form of thumbnailFirstValue, parsed into its own list
                                    // without stamping any status.
                                    if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                    {
                                        ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                        JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");

                                        for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                            if (jsonObject11 != null) {

                                                JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                                if (jsonObject11.optJSONObject("event_data") != null) {
                                                    jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));

                                                }

                                                tmpDataList2.add(jdMartTabListItemData);


                                            }
                                        }

                                        jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                    }
                                }catch (Exception ex){
                                }
                                // For ctid 240 this stores the still-empty item list, because the
                                // thumbnails went into the product list instead.
                                jdmartTabListData.setData(tmpDataList);

                            }
                            else
                            if ( jsonObject.optJSONObject("data") != null && jsonObject.optInt("ctid") == 251) {
                                // Rating card, chosen by ctid 251 only when none of the content
                                // arrays above matched. It copies enname, enimg, link, orderid and
                                // subrating_vname without a blank check, so absent keys become
                                // empty strings. It reads neither ctitle, viewall nor
                                // thumbnailFirstValue.
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                // Only bg_color and bg_image are taken from the styling keys here;
                                // border and borderColor are not read for rating cards.
                                if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                    jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                    jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                }
                                // Header and logo come from enname and enimg here, not from ctitle
                                // and logo as in the other branches.
                                jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("enname"));
                                jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("enimg"));
                                jdmartTabListData.setLink(jsonObject.optJSONObject("data").optString("link"));
                                jdmartTabListData.setOrderId(jsonObject.optJSONObject("data").optString("orderid"));
                                jdmartTabListData.setSubratingVname(jsonObject.optJSONObject("data").optString("subrating_vname"));
                               JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("ratings");
                                ArrayList<RatingModel> ratingModels = new ArrayList<>();

                                  // Each ratings object is mapped to a RatingModel in array order
                                  // and collected in full before being stored.
                                  for(int a =0; jsonArray != null && a<jsonArray.length(); a++){
                                      if (jsonArray.optJSONObject(a) == null) continue;
                                      RatingModel ratingModel = VectorApp.getInstance().formParams.fromJson(jsonArray.optJSONObject(a).toString(), RatingModel.class);
                                      ratingModels.add(ratingModel);
                                  }
                                  // Stored as the card's rating list; this branch never sets the
                                  // card's data list.
                                  jdmartTabListData.setRatingModels(ratingModels);

                            }  else if ( jsonObject.optJSONObject("data") != null &&  (jsonObject.optJSONObject("data").optJSONArray("supportthumbnails") != null
                                    && jsonObject.optJSONObject("data").optJSONArray("supportthumbnails").length() > 0)) {
                                // Reached when data.supportthumbnails is a non-empty array and no
                                // earlier branch matched.
                                ArrayList<JdMartTabListItemData> tmpDataList = new ArrayList<JdMartTabListItemData>();

                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("supportthumbnails");

                                // Header, colours, side texts and logo follow the same copy rules
                                // as the banner branches.
                                if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                // Optional styling keys; any failure here is swallowed and parsing
                                // continues.
                                try {
                                    if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                        jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                        jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("border","").trim().length() > 0){
                                        jdmartTabListData.setBorder(jsonObject.optJSONObject("data").optString("border",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                        jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                    }
                                }catch (Exception e){}


                                // Items are mapped and collected, but event_data is set on the
                                // card, not on the item. With several items carrying event_data,
                                // each one overwrites the previous, so the card ends with the last
                                // one's.
                                for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                    JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);
                                    if (jsonObject11 != null) {
                                        // Mapped without an inner try, so a failure reaches the
                                        // outer catch and ends the whole parse.
                                        tmpDataList.add(VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class));
                                        if (jsonObject11.optJSONObject("event_data") != null) {

                                            jdmartTabListData.setEventData(jsonObject11.optJSONObject("event_data"));
                                        }
                                    }
                                }
                                // mainthumbnail is taken only when it is a non-empty object, so an
                                // empty {} is skipped. It becomes a single item with its own raw
                                // event_data.
                                if (jsonObject.optJSONObject("data") != null &&  jsonObject.optJSONObject("data").optJSONObject("mainthumbnail") != null && jsonObject.optJSONObject("data").optJSONObject("mainthumbnail").length() > 0) {
                                    try{
                                        JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("mainthumbnail").toString(),JdMartTabListItemData.class);
                                        if (jsonObject.optJSONObject("data").optJSONObject("mainthumbnail").optJSONObject("event_data") != null) {
                                            jdMartTabListItemData.setEventData(jsonObject.optJSONObject("data").optJSONObject("mainthumbnail").optJSONObject("event_data")); }
                                        jdmartTabListData.setMainthumbnail(jdMartTabListItemData);

                                    } catch (Exception e){
                                        // A failure in mainthumbnail is printed and ignored, so
                                        // the card is still added without it.
                                        e.printStackTrace();
                                    }}
                                try {
                                    // Optional view-all block, titled from the card's non-blank
                                    // ctitle.
                                    if (jsonObject.optJSONObject("data").optJSONObject("viewall") != null) {
                                        JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);


                                        try {
                                            if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                            }
                                        }catch (Exception ex){}

                                        jdmartTabListData.setViewall(jdmartViewAllModel);
                                    }
                                }catch (Exception ex){}
                                try {
                                    // Object form of thumbnailFirstValue, item id stamped "0".
                                    if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                    {
                                        JdMartBanner jdmartBanner = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        jdmartBanner.setItemId("0");
                                        jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                    }
                                }catch (Exception ex){}
                                try {

                                    // Array form of thumbnailFirstValue, stored in a separate list
                                    // from the support thumbnails.
                                    if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                    {
                                        ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                        JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");

                                        for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                            if (jsonObject11 != null) {

                                                JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                                if (jsonObject11.optJSONObject("event_data") != null) {
                                                    jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));

                                                }

                                                tmpDataList2.add(jdMartTabListItemData);


                                            }
                                        }

                                        jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                    }
                                }catch (Exception ex){
                                }


                                // Stores the support-thumbnail items last, whatever happened to
                                // the optional blocks.
                                jdmartTabListData.setData(tmpDataList);

                            }
                               else
                            if (jsonObject.optJSONObject("data") != null && (jsonObject.optJSONObject("data").optJSONArray("elems") != null
                                    && jsonObject.optJSONObject("data").optJSONArray("elems").length() > 0)) {
                                // Reached when data.elems is a non-empty array and no earlier
                                // branch matched. The steps match the supportthumbnails branch,
                                // minus the mainthumbnail block.
                                ArrayList<JdMartTabListItemData> tmpDataList = new ArrayList<JdMartTabListItemData>();
                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("elems");

                                // Same guarded header copy: a blank ctitle leaves the mapped
                                // header in place.
                                if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                // Optional styling keys, failures swallowed.
                                try {
                                    if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                        jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                        jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("border","").trim().length() > 0){
                                        jdmartTabListData.setBorder(jsonObject.optJSONObject("data").optString("border",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                        jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                    }
                                }catch (Exception e){}



                                // As with support thumbnails, event_data goes onto the card, and
                                // the last element that carries one decides the card's value.
                                for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                    JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);
                                    if (jsonObject11 != null) {
                                       tmpDataList.add(VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class));
                                       if (jsonObject11.optJSONObject("event_data") != null) {
                                            jdmartTabListData.setEventData(jsonObject11.optJSONObject("event_data"));
                                        }
                                    }
                                }

                                try {
                                    // Optional view-all block.
                                    if (jsonObject.optJSONObject("data").optJSONObject("viewall") != null) {
                                        JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);


                                        try {
                                            if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                            }
                                        }catch (Exception ex){}

                                        jdmartTabListData.setViewall(jdmartViewAllModel);
                                    }
                                }catch (Exception ex){}
                                try {
                                    // Object form of thumbnailFirstValue with the forced "0" id.
                                    if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                    {
                                        JdMartBanner jdmartBanner = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        jdmartBanner.setItemId("0");
                                        jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                    }
                                }catch (Exception ex){}
                                try {

                                    // Array form of thumbnailFirstValue; a failure drops the list
                                    // silently.
                                    if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                    {
                                        ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                        JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");

                                        for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                            if (jsonObject11 != null) {

                                                JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                                if (jsonObject11.optJSONObject("event_data") != null) {
                                                    jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));

                                                }

                                                tmpDataList2.add(jdMartTabListItemData);


                                            }
                                        }

                                        jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                    }
                                }catch (Exception ex){
                                }


                                // Stores the elems items as the card's data list.
                                jdmartTabListData.setData(tmpDataList);
                            }
                            else
                            if (jsonObject.optJSONObject("data") != null && (jsonObject.optJSONObject("data").optJSONArray("tabs") != null
                                    && jsonObject.optJSONObject("data").optJSONArray("tabs").length() > 0)) {

                                // Tabs branch. Its list holds BasedOnSearchTab models rather than
                                // items, and it is filled only in the non-recommended path.
                                ArrayList<BasedOnSearchTab> tmpDataList = new ArrayList<BasedOnSearchTab>();

                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("tabs");

                                // Header and styling are copied before the path split, so both
                                // paths below share them.
                                if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                try {
                                    if(jsonObject.optJSONObject("data").optString("bg_color","").trim().length() > 0){
                                        jdmartTabListData.setBg_color(jsonObject.optJSONObject("data").optString("bg_color",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("bg_image","").trim().length() > 0){
                                        jdmartTabListData.setBgImage(jsonObject.optJSONObject("data").optString("bg_image",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("border","").trim().length() > 0){
                                        jdmartTabListData.setBorder(jsonObject.optJSONObject("data").optString("border",""));
                                    }
                                    if(jsonObject.optJSONObject("data").optString("borderColor","").trim().length() > 0){
                                        jdmartTabListData.setBorderColor(jsonObject.optJSONObject("data").optString("borderColor",""));
                                    }
                                }catch (Exception e){}


                                // ctid and ctid_type are compared as strings. optString renders a
                                // numeric 5 as "5", so either form matches. A missing ctid
                                // defaults to "-1", and a missing ctid_type gives an empty string,
                                // so neither matches.
                                if ("5".equalsIgnoreCase(jsonObject.optString("ctid", "-1")) && ("7".equalsIgnoreCase(jsonObject.optString("ctid_type"))) ) {


                                    // Recommended path: each tab becomes a RecommendedTabData
                                    // whose items come from data.results, keyed by the tab's
                                    // entityid. This path sets neither viewall,
                                    // thumbnailFirstValue nor the based-on-search list.
                                    ArrayList<RecommendedTabData> tmpDataList3 = new ArrayList<RecommendedTabData>();
                                    // Reads the same tabs array that jsonArray already holds.
                                    JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("tabs");
                                    for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                        JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                        if (jsonObject11 != null) {
                                            RecommendedTabData tabData = new RecommendedTabData();
                                            JSONObject jsonObject12 = jsonObject11;
                                            // entityid serves twice: it is stored on the tab, and
                                            // it is the key used to find that tab's results below.
                                            tabData.setEntityid(jsonObject12.optString("entityid"));
                                            tabData.setImg(jsonObject12.optString("img",""));
                                            ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();

                                            // A tab with no matching key in results is still
                                            // added, with an empty item list. For example, tabs
                                            // [a, b] with results only for a give two tabs, and b
                                            // has zero items.
                                            if (jsonObject.optJSONObject("data").optJSONObject("results") != null && jsonObject.optJSONObject("data").optJSONObject("results").has(jsonObject11.optString("entityid"))) {

                                                JSONObject jsonObject121 = jsonObject.optJSONObject("data").optJSONObject("results").optJSONObject(jsonObject11.optString("entityid"));

                                                // The entry must hold a non-empty data array; any
                                                // other shape also leaves the tab with no items.
                                                if (jsonObject121.has("data") && jsonObject121.optJSONArray("data") != null && jsonObject121.optJSONArray("data").length() > 0) {
                                                    JSONArray jsonArray21 = jsonObject121.optJSONArray("data");
                                                    for (int data1 = 0; data1 < jsonArray21.length(); data1++) {

                                                        JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonArray21.optJSONObject(data1).toString(), JdMartTabListItemData.class);
                                                        // Impression status "0" is stamped only on items
                                                        // that carry event_data. Items without it keep their
                                                        // mapped status.
                                                        if (jsonArray21.optJSONObject(data1).optJSONObject("event_data") != null) {
                                                            jdMartTabListItemData.setImpressionjdtracstatus("0");
                                                            jdMartTabListItemData.setEventData(jsonArray21.optJSONObject(data1).optJSONObject("event_data"));
                                                        }

                                                        tmpDataList2.add(jdMartTabListItemData);
                                                    }
                                                }
                                            }
                                            // Items are attached to their tab before the tab joins
                                            // the list, so each tab carries exactly the results
                                            // found under its own entityid.
                                            tabData.setJdMartTabListItemData(tmpDataList2);
                                            tmpDataList3.add(tabData);
                                            // Each tab's event_data overwrites the card's, so with
                                            // several tabs the card keeps the last one that has
                                            // event_data.
                                            if (jsonObject11.optJSONObject("event_data") != null) {

                                                jdmartTabListData.setEventData(jsonObject11.optJSONObject("event_data"));
                                            }
                                        }
                                    }
                                    // Stored as the card's recommended tabs; the based-on-search
                                    // list stays unset in this path.
                                    jdmartTabListData.setRecommendedTabData(tmpDataList3);
                                } else {
                                    // Default path: each tabs object is mapped straight into a
                                    // BasedOnSearchTab, skipping non-objects. A mapping failure
                                    // reaches the outer catch.
                                    for (int dataa = 0; dataa < jsonArray.length(); dataa++) {
                                        JSONObject jsonObject11 = jsonArray.optJSONObject(dataa);
                                        if (jsonObject11 != null) {
                                            tmpDataList.add(VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), BasedOnSearchTab.class));
                                        }
                                    }
                                    try {
                                        // Optional view-all block, present only in this path of
                                        // the tabs branch.
                                        if (jsonObject.optJSONObject("data").optJSONObject("viewall") != null) {
                                            JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);


                                            try {
                                                if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                    jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                                }
                                            }catch (Exception ex){}

                                            jdmartTabListData.setViewall(jdmartViewAllModel);
                                        }
                                    }catch (Exception ex){}
                                    try {
                                        // Object form of thumbnailFirstValue, stamped with item id
                                        // "0".
                                        if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                        {
                                            JdMartBanner jdmartBanner = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                            jdmartBanner.setItemId("0");
                                            jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                        }
                                    }catch (Exception ex){}
                                    try {

                                        // Array form of thumbnailFirstValue, stored as its own
                                        // item list.
                                        if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                        {
                                            ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                            JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");

                                            for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                                JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                                if (jsonObject11 != null) {

                                                    JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                                    if (jsonObject11.optJSONObject("event_data") != null) {
                                                        jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));

                                                    }

                                                    tmpDataList2.add(jdMartTabListItemData);


                                                }
                                            }

                                            jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                        }
                                    }catch (Exception ex){
                                    }
                                    // Stores the mapped tabs as the card's based-on-search list.
                                    jdmartTabListData.setBasedOnSearchTabs(tmpDataList);
                                }
                            }
                            else
                                if ("29".equalsIgnoreCase( jsonObject.optString("ctid", "-1")) && jsonObject.optJSONObject("data")!= null &&  jsonObject.optJSONObject("data").optString("api","").trim().length()>0) {
                                // API card: ctid 29 with a non-blank data.api, tested only after
                                // every array-based branch has failed. Unlike the others it copies
                                // no bg_color, bg_image, border or borderColor.
                                if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                    jdmartTabListData.setHeader(jsonObject.optJSONObject("data").optString("ctitle",""));
                                }
                                // Colour fields are always written, with the usual defaults.
                                jdmartTabListData.setHeader_color(jsonObject.optJSONObject("data").optInt("header_color",1));
                                jdmartTabListData.setSubtext_color(jsonObject.optJSONObject("data").optString("subtext_color","#339d3a"));
                                if(jsonObject.optJSONObject("data").optString("text_left","").trim().length() > 0){
                                    jdmartTabListData.setText_left(jsonObject.optJSONObject("data").optString("text_left",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("text_right","").trim().length() > 0){
                                    jdmartTabListData.setText_right(jsonObject.optJSONObject("data").optString("text_right",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo","").trim().length() > 0){
                                    jdmartTabListData.setLogo(jsonObject.optJSONObject("data").optString("logo",""));
                                }
                                if(jsonObject.optJSONObject("data").optString("logo_aspratio","").trim().length() > 0){
                                    jdmartTabListData.setLogo_aspratio(jsonObject.optJSONObject("data").optString("logo_aspratio",""));
                                }

                                // The card gets a single tab that is built here rather than
                                // mapped. It carries the response's api, the fixed label
                                // "PopularProduct", and the caller's tabId.
                                ArrayList<BasedOnSearchTab> tmpDataList =new ArrayList<BasedOnSearchTab>();

                                BasedOnSearchTab b = new BasedOnSearchTab();
                                b.setApi(jsonObject.optJSONObject("data").optString("api",""));
                                b.setLbl("PopularProduct");
                                try {
                                    // tabId is passed through unchanged, null included; this is
                                    // the only place the parameter is read.
                                    b.setId(tabId);
                                }catch (Exception e){}

                                tmpDataList.add(b);


                                try {
                                    // Optional view-all block, titled from ctitle.
                                    if(jsonObject.optJSONObject("data").optJSONObject("viewall")!=null)
                                    {
                                        JdmartViewAllModel jdmartViewAllModel = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("viewall").toString(), JdmartViewAllModel.class);


                                        try {
                                            if(jsonObject.optJSONObject("data").optString("ctitle","").trim().length() > 0){
                                                jdmartViewAllModel.setCtitle(jsonObject.optJSONObject("data").optString("ctitle",""));
                                            }
                                        }catch (Exception ex){}

                                        jdmartTabListData.setViewall(jdmartViewAllModel);
                                    }
                                }catch (Exception ex){}
                                try {
                                    // Object form of thumbnailFirstValue with the forced "0" item
                                    // id.
                                    if(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue")!=null)
                                    {
                                        JdMartBanner jdmartBanner = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("data").optJSONObject("thumbnailFirstValue").toString(), JdMartBanner.class);
                                        jdmartBanner.setItemId("0");
                                        jdmartTabListData.setThumbnailFirstValue(jdmartBanner);
                                    }
                                }catch (Exception ex){}

                                try {

                                    // Array form of thumbnailFirstValue, stored separately from
                                    // the single synthetic tab.
                                    if(jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue")!=null)
                                    {
                                        ArrayList<JdMartTabListItemData> tmpDataList2 = new ArrayList<JdMartTabListItemData>();
                                        JSONArray jsonArray2 = jsonObject.optJSONObject("data").optJSONArray("thumbnailFirstValue");

                                        for (int dataa = 0; dataa < jsonArray2.length(); dataa++) {
                                            JSONObject jsonObject11 = jsonArray2.optJSONObject(dataa);
                                            if (jsonObject11 != null) {

                                                JdMartTabListItemData jdMartTabListItemData = VectorApp.getInstance().formParams.fromJson(jsonObject11.toString(), JdMartTabListItemData.class);
                                                if (jsonObject11.optJSONObject("event_data") != null) {
                                                    jdMartTabListItemData.setEventData(jsonObject11.optJSONObject("event_data"));

                                                }

                                                tmpDataList2.add(jdMartTabListItemData);


                                            }
                                        }

                                        jdmartTabListData.setTablistdataFirstValue(tmpDataList2);
                                    }
                                }catch (Exception ex){
                                }
                                // Stores the one-element tab list as the card's based-on-search
                                // tabs.
                                jdmartTabListData.setBasedOnSearchTabs(tmpDataList);

                            }

                            try {
                                jdmartTabListData.setImgBasePath(response.optJSONObject("data").optString("imgBasePath").replaceFirst("http://","https://"));
                                JdMartUtils.log("Alex here imagepath "+jdmartTabListData.getImgBasePath());
                            }catch (Exception ex){}
                            try {
                                // footerInfo is read from response-level data for each card, so
                                // every card gets its own JdmartRfqInfo mapped from the same
                                // source.
                                JSONObject fff =response.optJSONObject("data").optJSONObject("footerInfo");
                                if(fff!=null)
                                {
                                    JSONObject rfqInfo   = fff.optJSONObject("results");
                                    // If results or results.rfqInfo is missing, this chain throws
                                    // and the empty catch leaves the card without footer info; the
                                    // card is still added.
                                    JdmartRfqInfo j =  VectorApp.getInstance().formParams.fromJson(rfqInfo.optJSONObject("rfqInfo").toString(), JdmartRfqInfo.class);
                                    jdmartTabListData.setFooterInfo(j);
                                }
                            }catch (Exception ex){}
                            // Added even when no branch matched. Such a card holds only the
                            // whole-card mapping plus the shared image path and footer info.
                            jdmartCardDataList.add(jdmartTabListData);
                        }
                    }

                }
                // Reached after walking every entry. The method returns true even when no card was
                // added, for example when every entry lacked data.
                JdMartUtils.log("Alex here matchpos " + jdmartCardDataList);
                return true;
            }
        } catch (Exception ex) {
            // Any exception outside the inner try blocks lands here. Cards appended before the
            // failure stay in the caller's list, the remaining entries are never parsed, and the
            // method reports false.
            JdMartUtils.log("Alex here matchpos home success jdhjdhjs sdhsjhsjhsdj " + ex.getMessage());
            return false;
        }
        // Reached only when data or data.allCards is missing or the array is empty; the list is
        // left untouched.
        return false;
    }
}
