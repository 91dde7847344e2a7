/*
 * Turns a search response JSON into ResultPageData rows. The names under results.columns give each
 * field's position, and every row in results.data is an array read by looking up that position
 * with indexOf. Rows with a docid are filled field by field, appended to the caller's list, keyed
 * into the caller's map by docid, and their ids are joined into the comma-separated string that is
 * returned; rows without one go to parseAdItem. Nested values such as buyOnline, linefive,
 * vid_node, specs and tags are passed as JSON text, with a target class, to formParams.k or to an
 * f_2 instance. Most optional blocks have their own try, so a bad value drops only that field;
 * anything else escapes to one outer catch that stops the parse and returns the ids gathered so
 * far.
 */
package com.velrevan.search;

import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.BuyOnline;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultHighlight;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultTag;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.util.AppLogger2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    int count2 = 0;

    /**
     * Fills items and resultsMap in place and returns docIds with each parsed row's docid
     * appended. searchKey is copied onto every row. main supplies both the row table and
     * response-wide values (search_id, spincode, pharmacy_data, TxnButtons) that every row
     * receives. Example: with docIds "" and three data rows whose docids are A, B and C, the
     * result is "A,B,C", items holds three entries in that order, and resultsMap maps A, B and C
     * to them. If results, columns or data is missing, the outer catch returns docIds unchanged.
     */
    public String parseResults(JSONObject main, ArrayList<ResultPageData> items, LinkedHashMap<String, ResultPageData> resultsMap, String docIds, String searchKey) {
        JSONArray data;
        ResultPageData item;

        try {
            JSONArray coloumn = main.optJSONObject("results").optJSONArray("columns");
            data = main.optJSONObject("results").optJSONArray("data");
            // coloumnArrayList is the lookup table for every field below, and position i of a row
            // belongs to the name at position i. indexOf gives -1 for a column absent from this
            // response, and org.json's opt methods return null for index -1. optString then yields
            // its fallback ("" when none is given) and optInt yields 0, so rows from responses
            // that lack a column still parse.
            ArrayList<String> coloumnArrayList = new ArrayList<>();
            for (int c = 0; c < coloumn.length(); c++) {
                coloumnArrayList.add(coloumn.optString(c));
            }

            // Collects the numeric keys of adword_pos whose values are strings, sorted ascending;
            // for example {"5":"a","2":"b","9":1} gives [2, 5]. A missing adword_pos or a
            // non-numeric key throws into the empty catch, which leaves the list holding whatever
            // was added before the failure, unsorted.
            ArrayList<Integer> adwordPos = new ArrayList<>();
            try {
                JSONObject pos = main.optJSONObject("adword_pos");
                Iterator<String> keys = pos.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object val = pos.get(key);
                    if (val instanceof String) {
                        adwordPos.add(Integer.parseInt(key));
                    }
                }
                Collections.sort(adwordPos);
            } catch (Exception e) {

            }
            // Each entry of data is expected to be an array. An entry that is not gives a null
            // doc, and the docid check below then throws to the outer catch, ending the parse.
            for (int i = 0; i < data.length(); i++) {
                    JSONArray doc = data.optJSONArray(i);
                    item = new ResultPageData();
                    // A row counts as a listing only if its docid trims to non-empty text; a blank
                    // or absent docid sends the row to parseAdItem instead.
                    if (doc.optString(coloumnArrayList.indexOf("docid"), "").trim().length() > 0) {
                        // The comma is left off only on the final data row, so listing ids are
                        // joined without a trailing separator when that row is a listing; e.g.
                        // rows A then B give "A," and then "A,B".
                        if (i == data.length() - 1) docIds += doc.optString(coloumnArrayList.indexOf("docid"));
                        else docIds += doc.optString(coloumnArrayList.indexOf("docid")) + ",";
                        // category falls back to "multipleselect" when the column is absent or
                        // null.
                        item.setCategory(doc.optString(coloumnArrayList.indexOf("category"), "multipleselect"));
                        item.setOrigImage(doc.optString(coloumnArrayList.indexOf("orig_image"), ""));
                        // title holds the docid, and it is the key under which resultsMap stores
                        // this row at the end.
                        item.setTitle(doc.optString(coloumnArrayList.indexOf("docid")));
                        item.setNcatId(doc.optString(coloumnArrayList.indexOf("ncatid")));
                        item.setName(doc.optString(coloumnArrayList.indexOf("name")));
                        item.setNameLn(doc.optString(coloumnArrayList.indexOf("nameln")));
                        item.setSearchPrefix(doc.optString(coloumnArrayList.indexOf("distance")));
                        item.setPhone(doc.optString(coloumnArrayList.indexOf("NewAddress")));
                        item.setNewAddress(doc.optString(coloumnArrayList.indexOf("NewAddress")));
                        item.setNewAddressLn(doc.optString(coloumnArrayList.indexOf("NewAddressln")));
                        item.setLatitude(doc.optString(coloumnArrayList.indexOf("lat")));
                        item.setLongitude(doc.optString(coloumnArrayList.indexOf("lon")));
                        item.setPaidStatus(doc.optString(coloumnArrayList.indexOf("paidStatus")));
                        item.setCompRating(doc.optString(coloumnArrayList.indexOf("compRating")));
                        item.setVerified(doc.optString(coloumnArrayList.indexOf("verified")));
                        item.setRateThis(doc.optString(coloumnArrayList.indexOf("rateThis")));
                        item.setPdg(doc.optString(coloumnArrayList.indexOf("pdg")));
                        item.setRelatedCategory(doc.optString(coloumnArrayList.indexOf("mappointer")));

                        // opstring is stored as its JSON text only when the cell is an object; a
                        // string or any other value leaves opString unset.
                        if (doc.opt(coloumnArrayList.indexOf("opstring")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("opstring")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("opstring")) != null) {
                                    item.setOpString(doc.optJSONObject(coloumnArrayList.indexOf("opstring")).toString());
                                }
                            }
                        }
                        item.setArea(doc.optString(coloumnArrayList.indexOf("area")));

                        // optInt gives 0 when opennow is missing or not numeric.
                        item.setOpenNow(doc.optInt(coloumnArrayList.indexOf("opennow")));
                        item.setType(doc.optString(coloumnArrayList.indexOf("type")));
                        item.setVNumber(doc.optString(coloumnArrayList.indexOf("VNumber")));
                        item.setTotalReviews(doc.optString(coloumnArrayList.indexOf("totalReviews")));
                        item.setVideo(doc.optString(coloumnArrayList.indexOf("video")));
                        item.setCity(doc.optString(coloumnArrayList.indexOf("city")));
                        item.setThumbnail(doc.optString(coloumnArrayList.indexOf("thumbnail")));
                        item.setVThumb(doc.optString(coloumnArrayList.indexOf("v_thum")));
                        item.setFollowing(doc.optString(coloumnArrayList.indexOf("isFollowing")));

                        item.setCanCall(doc.optString(coloumnArrayList.indexOf("cancall")));
                        item.setCallALocation(doc.optString(coloumnArrayList.indexOf("callalocation")));
                        item.setIdx(doc.optString(coloumnArrayList.indexOf("idx")));
                        item.setDs(doc.optString(coloumnArrayList.indexOf("ds")));


                        // Distance value and review count start at "0" for every row and are not
                        // read from the row here.
                        item.setDistanceValue("0");
                        item.setReviewCount("0");
                        item.setSearchKey(searchKey);
                        try {
                            item.setDetailView(doc.optString(coloumnArrayList.indexOf("dtlview")));
                        } catch (Exception e) {
                        }
                        try {
                            // search_id and spincode come from the top level of main, so every row
                            // of one response carries the same values, with "" and "000000" as the
                            // defaults.
                            item.setSearchId(main.optString("search_id", ""));
                        } catch (Exception e) {
                        }
                        try {
                            item.setSpinCode(main.optString("spincode", "000000"));
                        } catch (Exception e) {
                        }
                        // These four fields share one try, so a failure in one setter skips the
                        // setters after it for this row.
                        try {
                            item.setSellerCountText(doc.optString(coloumnArrayList.indexOf("sellercnttext")));
                            item.setWpUrl(doc.optString(coloumnArrayList.indexOf("wpurl")));
                            item.setMoq(doc.optString(coloumnArrayList.indexOf("moq")));
                            item.setMoqUnit(doc.optString(coloumnArrayList.indexOf("moqunit")));
                        } catch (Exception ex) {
                        }
                        try {
                            // buyOnline is read only when the cell is a JSON object. Its text is
                            // passed with the BuyOnline class to formParams.k, and the returned
                            // value is handed to onBuyOnline. Any exception drops just this field.
                            if (doc.opt(coloumnArrayList.indexOf("buyOnline")) != null) {
                                if (doc.opt(coloumnArrayList.indexOf("buyOnline")) instanceof JSONObject) {
                                    JSONObject temp = doc.optJSONObject(coloumnArrayList.indexOf("buyOnline"));
                                    BuyOnline onOnline = VectorApp.getInstance().formParams.k(temp.toString(), BuyOnline.class);
                                    item.onBuyOnline(onOnline);
                                }
                            }
                        } catch (Exception ex) {

                        }
                        try {
                            // linefive takes one of two forms. An object goes through formParams.k
                            // into setLineFive; anything else is stored as plain text with
                            // setLineFiveText. Only one of the two is set per row.
                            if (doc.opt(coloumnArrayList.indexOf("linefive")) != null
                                    && doc.opt(coloumnArrayList.indexOf("linefive")) instanceof JSONObject) {
                                JSONObject temp = doc.optJSONObject(coloumnArrayList.indexOf("linefive"));
                                LineFiveObject onOnline = VectorApp.getInstance().formParams.k(temp.toString(), LineFiveObject.class);
                                item.setLineFive(onOnline);
                            } else {
                                item.setLineFiveText(doc.optString(coloumnArrayList.indexOf("linefive")));
                            }
                        } catch (Exception ex) {
                        }
                        item.setLineFiveColor(doc.optString(coloumnArrayList.indexOf("linefivecolor")));
                        item.setNewAdd(doc.optString(coloumnArrayList.indexOf("newadd")));
                        item.setPhotoCount(doc.optString(coloumnArrayList.indexOf("photocnt")));
                        item.setNewAddColor(doc.optString(coloumnArrayList.indexOf("newaddcolor")));
                        item.setPSeparator(doc.optString(coloumnArrayList.indexOf("p_separator")));
                        // wpurl is assigned again here, outside the try above, so it is set even
                        // when that block failed before reaching it.
                        item.setWpUrl(doc.optString(coloumnArrayList.indexOf("wpurl")));
                        item.setRfqLink(doc.optString(coloumnArrayList.indexOf("rfqlink")));
                        item.setCompName(doc.optString(coloumnArrayList.indexOf("compName")));
                        item.setPid(doc.optString(coloumnArrayList.indexOf("pid")));
                        // compName fills both compName and companyName.
                        item.setCompanyName(doc.optString(coloumnArrayList.indexOf("compName")));
                        item.setAskMobile(doc.optString(coloumnArrayList.indexOf("ask_mobile")));
                        item.setPDesc(doc.optString(coloumnArrayList.indexOf("pdesc")));
                        item.setPDescText(doc.optString(coloumnArrayList.indexOf("pdesc_text")));
                        // specs is stored as raw text here; if the cell is an array, it is also
                        // parsed into product specs further down.
                        item.setSpecs(doc.optString(coloumnArrayList.indexOf("specs")));
                        item.setSmsEmailLink(doc.optString(coloumnArrayList.indexOf("smsemaillink")));
                        item.setCid(doc.optString(coloumnArrayList.indexOf("cid")));
                        item.setFollowing(doc.optString(coloumnArrayList.indexOf("isFollowing")));

                        try {
                            item.setDImagesRaw(doc.optString(coloumnArrayList.indexOf("dimagesraw")));
                        } catch (Exception ex) {
                        }

                        try {
                            item.setNoPrice(doc.optString(coloumnArrayList.indexOf("noprice")));
                        } catch (Exception ex) {
                        }
                        item.setDisBold(doc.optString(coloumnArrayList.indexOf("disbold")));
                        item.setVerticalName(doc.optString(coloumnArrayList.indexOf("vertical_name")));
                        item.setPeOffer(doc.optString(coloumnArrayList.indexOf("pe_offer")));

                        // pharmacy_data is taken from main rather than from the row. Each row gets
                        // a separate value built from the same top-level object by f_2's k. Rows
                        // are left without it when main has no such object.
                        try {
                            if (main != null) {
                                if (main.optJSONObject("pharmacy_data") != null) {
                                    ActionButton actionButton = new e.f.d.f_2().k(main.optJSONObject("pharmacy_data").toString(), ActionButton.class);
                                    item.setPharmacy(actionButton);
                                }
                            }
                        } catch (Exception ex) {

                        }

                        // The vertical cell is an object keyed by the value of
                        // item.getVerticalKey(), and only the entry under that key is used. Its
                        // actionurl array becomes one SearchParam per button: button_text gives
                        // the value, button_url the options URL, and the strings of val the
                        // options. This block has no try of its own. An entry without actionurl,
                        // or a non-object element in it, throws to the outer catch and stops the
                        // parse.
                        if (doc.opt(coloumnArrayList.indexOf("vertical")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("vertical")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("vertical")) != null) {
                                    if (doc.optJSONObject(coloumnArrayList.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {
                                        JSONArray action = doc.optJSONObject(coloumnArrayList.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                                        ArrayList<SearchParam> searchParams = new ArrayList<>();
                                        for (int a = 0; a < action.length(); a++) {
                                            JSONObject temp = action.optJSONObject(a);
                                            SearchParam searchParam = new SearchParam();
                                            searchParam.setValue(temp.optString("button_text", ""));
                                            searchParam.setOptionsUrl(temp.optString("button_url", ""));
                                            // Options are set only when val is a non-empty array,
                                            // so buttons without choices keep their default
                                            // options.
                                            if (temp.optJSONArray("val") != null && temp.optJSONArray("val").length() > 0) {
                                                ArrayList<String> options = new ArrayList<>();
                                                for (int l = 0; l < temp.optJSONArray("val").length(); l++) {
                                                    options.add(temp.optJSONArray("val").optString(l));
                                                }
                                                searchParam.setOptions(options);
                                            }
                                            searchParams.add(searchParam);
                                        }
                                        item.setVerticalActions(searchParams);
                                    }
                                }
                            }
                        }
                        // viewchange is copied as integers; optInt maps non-numeric entries to 0.
                        if (doc.optJSONArray(coloumnArrayList.indexOf("viewchange")) != null) {
                            ArrayList<Integer> viewChanges = new ArrayList<>();
                            for (int c = 0; c < doc.optJSONArray(coloumnArrayList.indexOf("viewchange")).length(); c++) {
                                viewChanges.add(doc.optJSONArray(coloumnArrayList.indexOf("viewchange")).optInt(c));
                            }
                            item.setViewChange(viewChanges);
                        }
                        if (doc.optJSONArray(coloumnArrayList.indexOf("dimages")) != null) {
                            ArrayList<String> vp = new ArrayList<>();
                            for (int c = 0; c < doc.optJSONArray(coloumnArrayList.indexOf("dimages")).length(); c++) {
                                vp.add(doc.optJSONArray(coloumnArrayList.indexOf("dimages")).optString(c));
                            }
                            item.setDImages(vp);
                        }

                        // Each vertical_data element is turned into a VerticalDataBean by f_2's k;
                        // null results are skipped, and the raw array is kept alongside through
                        // setVerticalDataJson. Both setters run only after the loop finishes. An
                        // exception, such as from a non-object element, prints a stack trace and
                        // leaves both unset.
                        if ((doc.optJSONArray(coloumnArrayList.indexOf("vertical_data")) != null)) {
                            try {
                                e.f.d.f_2 mapper = new e.f.d.f_2();
                                JSONArray jsonArray = doc.optJSONArray(coloumnArrayList.indexOf("vertical_data"));
                                ArrayList<VerticalDataBean> verticalDataBeans;
                                if (jsonArray != null && !jsonArray.toString().isEmpty() && jsonArray.length() > 0) {

                                    verticalDataBeans = new ArrayList<>();
                                    for (int j = 0; j < jsonArray.length(); j++) {

                                        VerticalDataBean verticalDataBean = mapper.k(jsonArray.optJSONObject(j).toString(), VerticalDataBean.class);
                                        if (verticalDataBean != null)
                                            verticalDataBeans.add(verticalDataBean);

                                    }
                                    item.setVerticalData(verticalDataBeans);
                                    item.setVerticalDataJson(jsonArray);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        item.setTotJdReviews(doc.optString(coloumnArrayList.indexOf("totJdReviews")));

                        // catalogue builds a CatalogueInfo: dn and thumbnails become string lists,
                        // each res string becomes one CatalogueItem image, and tot gives the
                        // total, 0 when absent. Each list is set only when its key holds a
                        // non-empty array, so a catalogue of just {"tot":4} yields an info with
                        // total 4 and no lists. has is checked before get because get throws on a
                        // missing key. This block has no local try.
                        if (doc.opt(coloumnArrayList.indexOf("catalogue")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("catalogue")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("catalogue")) != null) {
                                    JSONObject catalogue = doc.optJSONObject(coloumnArrayList.indexOf("catalogue"));

                                    CatalogueInfo catalogueInfo = new CatalogueInfo();

                                    if (catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray) {

                                        if (catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0) {

                                            ArrayList<String> disname = new ArrayList<>();

                                            for (int k = 0; k < catalogue.optJSONArray("dn").length(); k++) {
                                                disname.add(catalogue.optJSONArray("dn").optString(k));
                                            }


                                            catalogueInfo.setDn(disname);
                                        }
                                    }
                                    if (catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray) {

                                        if (catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0) {

                                            ArrayList<String> disname = new ArrayList<>();

                                            for (int k = 0; k < catalogue.optJSONArray("thumbnails").length(); k++) {
                                                disname.add(catalogue.optJSONArray("thumbnails").optString(k));
                                            }

                                            catalogueInfo.setThumbnails(disname);
                                        }
                                    }
                                    if (catalogue.has("res") && catalogue.get("res") instanceof JSONArray) {

                                        if (catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0) {

                                            ArrayList<CatalogueItem> disname = new ArrayList<>();

                                            for (int k = 0; k < catalogue.optJSONArray("res").length(); k++) {
                                                CatalogueItem catalogueItem = new CatalogueItem();
                                                catalogueItem.setImage(catalogue.optJSONArray("res").optString(k));
                                                disname.add(catalogueItem);
                                            }

                                            catalogueInfo.setItems(disname);
                                        }
                                    }
                                    catalogueInfo.setTotal(catalogue.optInt("tot", 0));

                                    item.setCatalogue(catalogueInfo);

                                }

                            }
                        }
                        // attr_data maps into a SearchPageModel. node1 and node2 give the category
                        // id and name, and node1font and node2font give the label and hint.
                        // node1color's colour and img (img defaulting to "0") fill a PageMeta.
                        // strikeprice is stored on the row itself, not on the model.
                        if (doc.opt(coloumnArrayList.indexOf("attr_data")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("attr_data")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("attr_data")) != null) {
                                    JSONObject temp = doc.optJSONObject(coloumnArrayList.indexOf("attr_data"));
                                    SearchPageModel attr = new SearchPageModel();
                                    attr.setCategoryId(temp.optString("node1", ""));
                                    attr.setCategoryName(temp.optString("node2", ""));
                                    item.setStrikePrice(temp.optString("strikeprice", ""));
                                    attr.setLabel(temp.optString("node1font", ""));
                                    attr.setHint(temp.optString("node2font", ""));
                                    if (temp.optJSONObject("node1color") != null) {
                                        PageMeta pageMeta = new PageMeta();
                                        pageMeta.setValue(temp.optJSONObject("node1color").optString("colour", ""));
                                        pageMeta.notifyUpdate(temp.optJSONObject("node1color").optString("img", "0"));
                                        attr.setPageMeta(pageMeta);
                                    }
                                    try {
                                        // node3 is positional: index 0 is the subtitle, 1 the icon
                                        // URL, 2 the header text and 3 the footer. Entries past 3
                                        // are ignored, and a shorter array leaves the later fields
                                        // unset; e.g. ["a","b"] sets subtitle "a" and icon URL
                                        // "b".
                                        JSONArray node3 = temp.optJSONArray("node3");
                                        if (node3 != null) {
                                            if (node3.length() > 0) {

                                                for (int k = 0; k < node3.length(); k++) {
                                                    if (k == 0) {
                                                        attr.setSubtitle(node3.optString(k));
                                                    } else if (k == 1) {
                                                        attr.setIconUrl(node3.optString(k));
                                                    } else if (k == 2) {
                                                        attr.setHeaderText(node3.optString(k));
                                                    } else if (k == 3) {
                                                        attr.setFooter(node3.optString(k));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception E) {
                                    }
                                    item.setAttrData(attr);
                                }
                            }
                        }

                        try {
                            // vid_node may be an object or an array. A cell holds one value, so
                            // only one of the two checks can match. Each check has its own try, so
                            // a failure drops only the video.
                            if (doc.optJSONObject(coloumnArrayList.indexOf("vid_node")) != null) {
                                JSONObject vidObject = doc.optJSONObject(coloumnArrayList.indexOf("vid_node"));
                                if (vidObject != null) {
                                    VideoItem videoItem = VectorApp.getInstance().formParams.k(vidObject.toString(), VideoItem.class);
                                    item.setVideoItem(videoItem);
                                }
                            }
                        } catch (Exception jse) {

                        }
                        try {
                            if (doc.optJSONArray(coloumnArrayList.indexOf("vid_node")) != null) {
                                // Only the first element of the array form is used; an empty array
                                // gives a null object and leaves the video unset.
                                JSONObject vidObject = doc.optJSONArray(coloumnArrayList.indexOf("vid_node")).optJSONObject(0);
                                if (vidObject != null) {
                                    VideoItem videoItem = VectorApp.getInstance().formParams.k(vidObject.toString(), VideoItem.class);
                                    item.setVideoItem(videoItem);
                                }
                            }
                        } catch (Exception jse) {

                        }

                        // favflag becomes 0 when missing or not numeric.
                        item.setFavFlag(doc.optInt(coloumnArrayList.indexOf("favflag")));
                        item.setPriceRange(doc.optString(coloumnArrayList.indexOf("pricerange")));
                        item.setDiscountOffer(doc.optString(coloumnArrayList.indexOf("discount_Offer")));
                        item.setJadooPic(doc.optString(coloumnArrayList.indexOf("Jadoopic")));
                        // an carries the short keys t, m, l and v, read into the title, message,
                        // label and value of an ActionInfo, each defaulting to "".
                        if (doc.opt(coloumnArrayList.indexOf("an")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("an")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("an")) != null) {

                                    ActionInfo actionInfo = new ActionInfo();

                                    JSONObject obj = doc.optJSONObject(coloumnArrayList.indexOf("an"));
                                    actionInfo.setTitle(obj.optString("t", ""));
                                    actionInfo.setMessage(obj.optString("m", ""));
                                    actionInfo.setLabel(obj.optString("l", ""));
                                    actionInfo.setValue(obj.optString("v", ""));
                                    item.setActionInfo(actionInfo);
                                }
                            }
                        }


                        try {
                            // When specs holds a non-empty array, each object element goes through
                            // formParams.k into a ProductResultPageSpecsList. Non-object elements
                            // are skipped, and the list is set only if at least one entry was
                            // added.
                            if (doc.optJSONArray(coloumnArrayList.indexOf("specs")) != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("specs")).length() > 0) {
                                    JSONArray specs = doc.optJSONArray(coloumnArrayList.indexOf("specs"));
                                    List<ProductResultPageSpecsList> catalogueItems = new ArrayList<>();
                                    for (int k = 0; k < specs.length(); k++) {
                                        JSONObject temp = specs.optJSONObject(k);
                                        if (temp != null) {
                                            ProductResultPageSpecsList specsList = VectorApp.getInstance().formParams.k(temp.toString(), ProductResultPageSpecsList.class);
                                            catalogueItems.add(specsList);
                                        }
                                    }
                                    if (catalogueItems.size() > 0) {
                                        item.setProductSpecs(catalogueItems);
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                        try {
                            // tab_details and carryforward are filtered the same way: blank or
                            // whitespace-only strings are dropped, and the list is set only when
                            // something remains; e.g. ["x"," ",""] gives ["x"]. An exception
                            // prints the trace and leaves that field unset.
                            if (doc.optJSONArray(coloumnArrayList.indexOf("tab_details")) != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("tab_details")).length() > 0) {
                                    JSONArray tabs = doc.optJSONArray(coloumnArrayList.indexOf("tab_details"));
                                    ArrayList<String> tabDetails = new ArrayList<>();
                                    for (int k = 0; k < tabs.length(); k++) {
                                        String tab = tabs.getString(k);
                                        if (tab != null && tab.trim().length() > 0) {
                                            tabDetails.add(tab);
                                        }
                                    }
                                    if (tabDetails.size() > 0) {
                                        item.setTabDetails(tabDetails);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (doc.optJSONArray(coloumnArrayList.indexOf("carryforward")) != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("carryforward")).length() > 0) {
                                    JSONArray cry = doc.optJSONArray(coloumnArrayList.indexOf("carryforward"));
                                    ArrayList<String> carryForward = new ArrayList<>();
                                    for (int k = 0; k < cry.length(); k++) {
                                        String val = cry.getString(k);
                                        if (val != null && val.trim().length() > 0) {
                                            carryForward.add(val);
                                        }
                                    }
                                    if (carryForward.size() > 0) {
                                        item.setCarryForward(carryForward);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.setShareUrl(doc.optString(coloumnArrayList.indexOf("sharedt_url")));
                        // event_data is kept as its JSON text, only when the cell is an object.
                        if (doc.optJSONObject(coloumnArrayList.indexOf("event_data")) != null) {
                            item.setEventData(doc.optJSONObject(coloumnArrayList.indexOf("event_data")).toString());
                        }

                        // tag, bus_type_tag, TxnButtons, spTag and infoarr share one try. An
                        // exception in any of them, such as a tag entry that is not an object,
                        // skips the rest of the group for this row and is logged through
                        // JdMartUtils.log.
                        try {
                            if (main != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("tag")) != null) {
                                    AppLogger2.logMessage("tag response " + doc.optJSONArray(coloumnArrayList.indexOf("tag")));
                                    ArrayList<ResultTag> tags = new ArrayList<>();
                                    for (int k = 0; k < doc.optJSONArray(coloumnArrayList.indexOf("tag")).length(); k++) {
                                        tags.add(VectorApp.getInstance().formParams.k(doc.optJSONArray(coloumnArrayList.indexOf("tag")).optJSONObject(k).toString(), ResultTag.class));
                                    }
                                    item.setTags(tags);
                                }
                            }

                            if (main != null) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("bus_type_tag")) != null) {
                                    AppLogger2.logMessage("tag response business" + doc.optJSONObject(coloumnArrayList.indexOf("bus_type_tag")));

                                    item.setBusTypeTag(VectorApp.getInstance().formParams.k(doc.optJSONObject(coloumnArrayList.indexOf("bus_type_tag")).toString(), ResultTag.class));
                                }
                            }

                            if (main != null) {
                                // TxnButtons is a top-level array of main, so every row gets its
                                // own list built from the same entries. That list is set only when
                                // the array is non-empty, whereas tag and infoarr are set even
                                // when empty.
                                if (main.optJSONArray("TxnButtons") != null) {
                                    AppLogger2.logMessage("TxnButtons response " + main.optJSONArray("TxnButtons"));
                                    ArrayList<TxtButtonData> tags = new ArrayList<>();
                                    if (main.optJSONArray("TxnButtons").length() > 0) {
                                        for (int k = 0; k < main.optJSONArray("TxnButtons").length(); k++) {
                                            // Each TxnButtons entry's JSON text goes to
                                            // formParams.k with TxtButtonData. A non-object entry
                                            // throws and, through the shared try, also skips spTag
                                            // and infoarr for this row.
                                            tags.add(VectorApp.getInstance().formParams.k(main.optJSONArray("TxnButtons").optJSONObject(k).toString(), TxtButtonData.class));
                                        }
                                        item.setTxnButtons(tags);
                                    }
                                }
                            }

                            if (main != null) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("spTag")) != null) {
                                    item.setSpTag(VectorApp.getInstance().formParams.k(doc.optJSONObject(coloumnArrayList.indexOf("spTag")).toString(), ResultTag.class));
                                }
                            }

                            if (main != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("infoarr")) != null) {
                                    ArrayList<ResultHighlight> tags = new ArrayList<>();
                                    for (int k = 0; k < doc.optJSONArray(coloumnArrayList.indexOf("infoarr")).length(); k++) {
                                        tags.add(VectorApp.getInstance().formParams.k(doc.optJSONArray(coloumnArrayList.indexOf("infoarr")).optJSONObject(k).toString(), ResultHighlight.class));
                                    }
                                    item.setInfoHighlights(tags);
                                }
                            }
                        } catch (Exception e) {
                            JdMartUtils.log("business tag exception=>" + e.getMessage());
                        }
                        if (main != null) {
                            // optString returns "" rather than null for a missing key, so
                            // cmp_params is set, possibly to "", whenever bd_params is an object.
                            if (doc.optJSONObject(coloumnArrayList.indexOf("bd_params")) != null) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("bd_params")).optString("cmp_params") != null) {
                                    item.setCmpParams(doc.optJSONObject(coloumnArrayList.indexOf("bd_params")).optString("cmp_params"));
                                    JdMartUtils.log("sam here cmp_params00 " + item.getCmpParams());
                                }
                            }
                        }

                        // resultsMap is a LinkedHashMap keyed by docid. A repeated docid replaces
                        // the earlier row but keeps its original place in the map, while items
                        // keeps both rows.
                        resultsMap.put(item.getTitle(), item);
                        items.add(item);

                    } else {
                        // rows without a docid are handled separately
                        parseAdItem(main, coloumnArrayList, docIds, doc.optString(coloumnArrayList.indexOf("action_node")), items, resultsMap, searchKey);
                    }
            }
        } catch (Exception ex) {
        }
        // The outer catch has an empty body. After any escaped exception, the ids collected up to
        // that row are returned, and the rows already added stay in items and resultsMap.
        return docIds;
    }

}
