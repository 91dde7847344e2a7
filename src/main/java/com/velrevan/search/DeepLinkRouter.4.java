/*
 * Turns one sponsored block of a search response into result-page models. parseAdwordSnippet reads
 * adword_snippet[snippetKey].results.products, where each product is a JSON array whose positions
 * are named by fieldsArr, and copies each position onto a new ResultPageData. Some top-level
 * response values (search_id, spincode, pharmacy_data, TxnButtons) are copied onto every product.
 * The products are wrapped in a single ResultPageData, which is appended to the caller's
 * sponsoredList only after every row has been read, so any failure leaves that list as it was.
 */
package com.velrevan.search;
import com.google.gson.Gson;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.BuyOnline;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ResultTag;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ResultHighlight;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.util.AppLogger2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also registered as a response, home-tab and lock-state listener. Of its code, only the
 * sponsored-snippet parsing below is shown; it reads its input only from the arguments it is
 * given.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {
    int resultCount;

    // Parses the sponsored products under adword_snippet[snippetKey] into one entry of sponsoredList.
    private void parseAdwordSnippet(JSONObject responseObj, ArrayList<String> fieldsArr, String docIds, String snippetKey, ArrayList<ResultPageData> sponsoredList, LinkedHashMap<String, ResultPageData> hashMap, String searchText) {
        // One outer try covers the whole parse. A missing key, a null "results" object or a
        // missing "products" array throws here and is absorbed silently. Because sponsoredList is
        // only appended to at the very end, a failure part-way adds nothing for this snippet.
        try {

            // With no adword_snippet object in the response, the method returns without touching
            // sponsoredList.
            if (responseObj.optJSONObject("adword_snippet") != null) {
                JSONObject adword_snippet = responseObj.optJSONObject("adword_snippet");

                // Collects one ResultPageData per product row, in the same order as the server's
                // products array.
                ArrayList<ResultPageData> filledList = new ArrayList<>();
                // A single wrapper for the whole snippet. It carries no fields of its own beyond
                // the product list set after the loop.
                ResultPageData bdata = new ResultPageData();
                // JSONObject.get throws when snippetKey is absent, which ends the parse through
                // the outer catch. If the value is present but is not an object, for example an
                // array or a string, the block is skipped and nothing is added.
                if (adword_snippet.get(snippetKey) instanceof JSONObject) {
                    JSONObject productJSONOBJ = (JSONObject) adword_snippet.get(snippetKey);
                    String[] splitArr = snippetKey.split("_");
                    String posi = splitArr[Integer.valueOf(splitArr.length - 1)];
                    // Both lookups are chained without null checks. If "results" is missing, the
                    // second call throws, and if "products" is missing, the length check below
                    // throws, and either way the outer catch ends the parse.
                    JSONArray productsArr = productJSONOBJ.optJSONObject("results").optJSONArray("products");

                    int pos_orig = productJSONOBJ.optInt("pos", -1);

                    String docIdValue = docIds;
                    int i = 0;
                    // A manual index loop. i is advanced at the bottom, so every row, valid or
                    // not, reaches the add step below before the next one is read.
                    while (i < productsArr.length()) {
                        // Each product is a positional array, not an object. With fieldsArr =
                        // ["docid","name"] and row ["123","Shop"], indexOf("name") gives 1 and
                        // optString(1) gives "Shop". A column name missing from fieldsArr gives
                        // index -1, and org.json then returns "" from optString, 0 from optInt and
                        // null from opt.
                        JSONArray result_data = productsArr.optJSONArray(i);
                        ResultPageData resultData = new ResultPageData();

                        // Only rows with a non-blank docid are filled in. A row without one still
                        // becomes a ResultPageData in filledList, but it is left at its default
                        // values.
                        if (result_data.optString(fieldsArr.indexOf("docid"), "").trim().length() > 0) {

                            if (i == productsArr.length() - 1)
                                docIdValue += result_data.optString(fieldsArr.indexOf("docid"));
                            else
                                docIdValue += result_data.optString(fieldsArr.indexOf("docid")) + ",";

                            // orig_image is read with an explicit empty fallback. Every other
                            // plain string field relies on optString's default of "" when the
                            // column is missing.
                            resultData.setOrigImage(result_data.optString(fieldsArr.indexOf("orig_image"), ""));
                            resultData.setTitle(result_data.optString(fieldsArr.indexOf("docid")));
                            resultData.setNcatId(result_data.optString(fieldsArr.indexOf("ncatid")));
                            resultData.setName(result_data.optString(fieldsArr.indexOf("name")));
                            resultData.setNameLn(result_data.optString(fieldsArr.indexOf("nameln")));
                            resultData.setSearchPrefix(result_data.optString(fieldsArr.indexOf("distance")));
                            resultData.setPhone(result_data.optString(fieldsArr.indexOf("NewAddress")));
                            resultData.setNewAddress(result_data.optString(fieldsArr.indexOf("NewAddress")));
                            resultData.setNewAddressLn(result_data.optString(fieldsArr.indexOf("NewAddressln")));
                            resultData.setLat(result_data.optString(fieldsArr.indexOf("lat")));
                            resultData.setLon(result_data.optString(fieldsArr.indexOf("lon")));
                            resultData.setPaidStatus(result_data.optString(fieldsArr.indexOf("paidStatus")));
                            resultData.setCompRating(result_data.optString(fieldsArr.indexOf("compRating")));
                            resultData.setVerified(result_data.optString(fieldsArr.indexOf("verified")));
                            resultData.setRateThis(result_data.optString(fieldsArr.indexOf("rateThis")));
                            resultData.setPdg(result_data.optString(fieldsArr.indexOf("pdg")));
                            resultData.setMapPointer(result_data.optString(fieldsArr.indexOf("mappointer")));
                            // opstring is kept only when that column holds a JSON object, and it
                            // is stored as its JSON text rather than as a parsed structure.
                            if (result_data.opt(fieldsArr.indexOf("opstring")) != null && result_data.opt(fieldsArr.indexOf("opstring")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("opstring")) != null)
                                resultData.setOpString(result_data.optJSONObject(fieldsArr.indexOf("opstring")).toString());

                            resultData.setArea(result_data.optString(fieldsArr.indexOf("area")));
                            // opennow is read as an int, so a missing or non-numeric value becomes
                            // 0.
                            resultData.setOpenNow(result_data.optInt(fieldsArr.indexOf("opennow")));
                            resultData.setType(result_data.optString(fieldsArr.indexOf("type")));
                            resultData.setVNumber(result_data.optString(fieldsArr.indexOf("VNumber")));
                            resultData.setTotalReviews(result_data.optString(fieldsArr.indexOf("totalReviews")));
                            resultData.setVideo(result_data.optString(fieldsArr.indexOf("video")));
                            resultData.setCity(result_data.optString(fieldsArr.indexOf("city")));
                            resultData.setThumbnail(result_data.optString(fieldsArr.indexOf("thumbnail")));
                            resultData.setVThumb(result_data.optString(fieldsArr.indexOf("v_thum")));
                            resultData.setIsFollowing(result_data.optString(fieldsArr.indexOf("isFollowing")));
                            resultData.setCanCall(result_data.optString(fieldsArr.indexOf("cancall")));
                            resultData.setCallALocation(result_data.optString(fieldsArr.indexOf("callalocation")));
                            resultData.setIdx(result_data.optString(fieldsArr.indexOf("idx")));
                            resultData.setDs(result_data.optString(fieldsArr.indexOf("ds")));
                            // Both flags start at "0" for every sponsored row parsed here.
                            resultData.setCountFlag("0");
                            resultData.setIndexFlag("0");
                            // The caller's query text is attached to each row so later handlers
                            // can see which search produced it.
                            resultData.setSearchText(searchText);

                            try {
                                // The search id and the spincode come from the top level of the
                                // response, not from the row, so every product in the snippet
                                // shares them. A missing spincode falls back to the fixed default
                                // shown.
                                resultData.setSearchId(responseObj.optString("search_id", ""));
                            } catch (Exception e) {

                            }

                            try {
                                resultData.setSpinCode(responseObj.optString("spincode", "000000"));
                            } catch (Exception e) {

                            }

                            try {
                                // These four columns share one try, so an exception in any of them
                                // skips the ones after it in that block. The rest of the row is
                                // still parsed.
                                resultData.setSellerCountText(result_data.optString(fieldsArr.indexOf("sellercnttext")));
                                resultData.setWpUrl(result_data.optString(fieldsArr.indexOf("wpurl")));
                                resultData.setMoq(result_data.optString(fieldsArr.indexOf("moq")));
                                resultData.setMoqUnit(result_data.optString(fieldsArr.indexOf("moqunit")));
                            } catch (Exception e) {

                            }
                            try {
                                // buyOnline is converted to a BuyOnline only when the column holds
                                // an object. A conversion failure is absorbed and leaves that
                                // field unset.
                                if (result_data.opt(fieldsArr.indexOf("buyOnline")) != null && result_data.opt(fieldsArr.indexOf("buyOnline")) instanceof JSONObject) {
                                    JSONObject bdObj = result_data.optJSONObject(fieldsArr.indexOf("buyOnline"));
                                    resultData.setBuyOnline(VectorApp.getInstance().formParams.fromJson(bdObj.toString(), BuyOnline.class));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                // linefive has two shapes. An object is converted into a
                                // LineFiveObject, and anything else is stored as plain text
                                // through setLineFive.
                                if (result_data.opt(fieldsArr.indexOf("linefive")) != null && result_data.opt(fieldsArr.indexOf("linefive")) instanceof JSONObject) {
                                    JSONObject lineFive = result_data.optJSONObject(fieldsArr.indexOf("linefive"));
                                    resultData.setLineFiveObject(VectorApp.getInstance().formParams.fromJson(lineFive.toString(), LineFiveObject.class));
                                } else
                                    resultData.setLineFive(result_data.optString(fieldsArr.indexOf("linefive")));
                            } catch (Exception e) {

                            }

                            resultData.setLineFiveColor(result_data.optString(fieldsArr.indexOf("linefivecolor")));
                            resultData.setNewAdd(result_data.optString(fieldsArr.indexOf("newadd")));
                            resultData.setPhotoCount(result_data.optString(fieldsArr.indexOf("photocnt")));
                            resultData.setNewAddColor(result_data.optString(fieldsArr.indexOf("newaddcolor")));
                            resultData.setPSeparator(result_data.optString(fieldsArr.indexOf("p_separator")));
                            resultData.setWpUrl(result_data.optString(fieldsArr.indexOf("wpurl")));
                            resultData.setRfqLink(result_data.optString(fieldsArr.indexOf("rfqlink")));
                            resultData.setCompName(result_data.optString(fieldsArr.indexOf("compName")));
                            resultData.setPid(result_data.optString(fieldsArr.indexOf("pid")));
                            resultData.setCompanyName(result_data.optString(fieldsArr.indexOf("compName")));
                            resultData.setAskMobile(result_data.optString(fieldsArr.indexOf("ask_mobile")));
                            resultData.setPdesc(result_data.optString(fieldsArr.indexOf("pdesc")));
                            resultData.setPdescText(result_data.optString(fieldsArr.indexOf("pdesc_text")));
                            resultData.setSpecs(result_data.optString(fieldsArr.indexOf("specs")));
                            resultData.setSmsEmailLink(result_data.optString(fieldsArr.indexOf("smsemaillink")));
                            resultData.setCid(result_data.optString(fieldsArr.indexOf("cid")));
                            resultData.setIsFollowing(result_data.optString(fieldsArr.indexOf("isFollowing")));
                            try {
                                resultData.setNoPrice(result_data.optString(fieldsArr.indexOf("noprice")));
                            } catch (Exception e) {

                            }
                            resultData.setDisBold(result_data.optString(fieldsArr.indexOf("disbold")));
                            // The vertical name must be set before the vertical lookup below,
                            // because that lookup uses getVerticalName() as its key.
                            resultData.setVerticalName(result_data.optString(fieldsArr.indexOf("vertical_name")));
                            resultData.setPeOffer(result_data.optString(fieldsArr.indexOf("pe_offer")));

                            try {
                                // pharmacy_data is a top-level response value, so it is converted
                                // again for every product with a new Gson. Each row gets its own
                                // ActionButton built from the same JSON.
                                if (responseObj != null && responseObj.optJSONObject("pharmacy_data") != null)
                                    resultData.setPharmacyData(new Gson().fromJson(responseObj.optJSONObject("pharmacy_data").toString(), ActionButton.class));
                            } catch (Exception e) {

                            }

                            // The vertical column is an object keyed by vertical name. Only the
                            // entry matching this row's vertical_name is used, and its "actionurl"
                            // array becomes the row's action buttons. If that entry has no
                            // actionurl array, the length call below throws, and the outer catch
                            // ends the whole snippet.
                            if (result_data.opt(fieldsArr.indexOf("vertical")) != null && result_data.opt(fieldsArr.indexOf("vertical")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("vertical")) != null && result_data.optJSONObject(fieldsArr.indexOf("vertical")).optJSONObject(resultData.getVerticalName()) != null) {
                                JSONArray actionobj = result_data.optJSONObject(fieldsArr.indexOf("vertical")).optJSONObject(resultData.getVerticalName()).optJSONArray("actionurl");
                                ArrayList<SearchParam> srcArr = new ArrayList<>();
                                for (int q = 0; q < actionobj.length(); q++) {
                                    JSONObject passObj = actionobj.optJSONObject(q);
                                    SearchParam srcBean = new SearchParam();
                                    // Button text and URL default to "" when absent, so every
                                    // SearchParam has non-null strings for both.
                                    srcBean.setButtonText(passObj.optString("button_text", ""));
                                    srcBean.setButtonUrl(passObj.optString("button_url", ""));
                                    // Values are set only when "val" is a non-empty array.
                                    // Otherwise the SearchParam keeps whatever its default is.
                                    if (passObj.optJSONArray("val") != null && passObj.optJSONArray("val").length() > 0) {
                                        ArrayList<String> templtValList = new ArrayList<>();
                                        for (int r = 0; r < passObj.optJSONArray("val").length(); r++) {
                                            templtValList.add(passObj.optJSONArray("val").optString(r));
                                        }
                                        srcBean.setValues(templtValList);
                                    }
                                    srcArr.add(srcBean);
                                }
                                resultData.setActionUrls(srcArr);
                            }

                            // viewchange is an array of ints. Elements that are not numeric become
                            // 0 through optInt, and the list is set only when the column is an
                            // array.
                            if (result_data.optJSONArray(fieldsArr.indexOf("viewchange")) != null) {
                                ArrayList<Integer> listInt = new ArrayList<Integer>();
                                for (int i5 = 0; i5 < result_data.optJSONArray(fieldsArr.indexOf("viewchange")).length(); i5++) {
                                    listInt.add(result_data.optJSONArray(fieldsArr.indexOf("viewchange")).optInt(i5));
                                }
                                resultData.setViewChange(listInt);
                            }

                            // dimages is copied element by element as strings. A missing or
                            // non-array column leaves the field unset.
                            if (result_data.optJSONArray(fieldsArr.indexOf("dimages")) != null) {
                                ArrayList<String> listStr = new ArrayList<String>();
                                for (int i5 = 0; i5 < result_data.optJSONArray(fieldsArr.indexOf("dimages")).length(); i5++) {
                                    listStr.add(result_data.optJSONArray(fieldsArr.indexOf("dimages")).optString(i5));
                                }
                                resultData.setDImages(listStr);
                            }

                            // vertical_data is kept in two forms: beans converted with Gson for
                            // typed access, and the raw JSONArray passed alongside them.
                            if (result_data.optJSONArray(fieldsArr.indexOf("vertical_data")) != null) {
                                try {
                                    Gson verticalMap = new Gson();
                                    JSONArray verticalArray = result_data.optJSONArray(fieldsArr.indexOf("vertical_data"));
                                    // The length check is what decides here. An empty array sets
                                    // neither form, so callers see null rather than an empty list.
                                    if (verticalArray != null && !verticalArray.toString().isEmpty() && verticalArray.length() > 0) {
                                        ArrayList<VerticalDataBean> verticalDataBeans = new ArrayList<>();
                                        for (int v = 0; v < verticalArray.length(); v++) {
                                            // A non-object element makes optJSONObject return
                                            // null, and the toString call then throws. The local
                                            // catch prints the trace and leaves both vertical
                                            // fields unset, while the rest of the row continues.
                                            VerticalDataBean bean = verticalMap.fromJson(verticalArray.optJSONObject(v).toString(), VerticalDataBean.class);
                                            if (bean != null)
                                                verticalDataBeans.add(bean);
                                        }
                                        resultData.setVerticalData(verticalDataBeans);
                                        resultData.setVerticalDataArray(verticalArray);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            resultData.setTotJdReviews(result_data.optString(fieldsArr.indexOf("totJdReviews")));
                            // catalogue is read only when the column is an object. Each of its
                            // sub-lists below is set only when present as a non-empty array, so an
                            // empty "dn" leaves getDn() at its default rather than an empty list.
                            if (result_data.opt(fieldsArr.indexOf("catalogue")) != null && result_data.opt(fieldsArr.indexOf("catalogue")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("catalogue")) != null) {
                                JSONObject detailObj1 = result_data.optJSONObject(fieldsArr.indexOf("catalogue"));

                                CatalogueInfo catalogueInfo = new CatalogueInfo();
                                if (detailObj1.has("dn") && detailObj1.get("dn") instanceof JSONArray && detailObj1.optJSONArray("dn") != null && detailObj1.optJSONArray("dn").length() > 0) {
                                    ArrayList<String> dnList = new ArrayList<>();
                                    for (int r = 0; r < detailObj1.optJSONArray("dn").length(); r++) {
                                        dnList.add(detailObj1.optJSONArray("dn").optString(r));
                                    }

                                    catalogueInfo.setDn(dnList);
                                }

                                if (detailObj1.has("thumbnails") && detailObj1.get("thumbnails") instanceof JSONArray && detailObj1.optJSONArray("thumbnails") != null && detailObj1.optJSONArray("thumbnails").length() > 0) {
                                    ArrayList<String> thumbList = new ArrayList<>();
                                    for (int r = 0; r < detailObj1.optJSONArray("thumbnails").length(); r++) {
                                        thumbList.add(detailObj1.optJSONArray("thumbnails").optString(r));
                                    }

                                    catalogueInfo.setThumbnails(thumbList);
                                }

                                // Every "res" string is wrapped in its own CatalogueItem, so
                                // result i of the list matches res[i] of the server's array.
                                if (detailObj1.has("res") && detailObj1.get("res") instanceof JSONArray && detailObj1.optJSONArray("res") != null && detailObj1.optJSONArray("res").length() > 0) {
                                    ArrayList<CatalogueItem> catalogueItemList = new ArrayList<>();
                                    for (int r = 0; r < detailObj1.optJSONArray("res").length(); r++) {
                                        CatalogueItem catalogueItem = new CatalogueItem();
                                        catalogueItem.setRes(detailObj1.optJSONArray("res").optString(r));
                                        catalogueItemList.add(catalogueItem);
                                    }
                                    catalogueInfo.setResults(catalogueItemList);
                                }

                                // The catalogue total falls back to 0 when "tot" is missing or not
                                // a number.
                                catalogueInfo.setTotal(detailObj1.optInt("tot", 0));

                                resultData.setCatalogue(catalogueInfo);
                            }
                            // attr_data's generic node keys are mapped onto a SearchPageModel:
                            // node1 to category id, node2 to category name, node1font to label and
                            // node2font to hint. strikeprice goes straight onto the result row
                            // instead.
                            if (result_data.opt(fieldsArr.indexOf("attr_data")) != null && result_data.opt(fieldsArr.indexOf("attr_data")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("attr_data")) != null) {
                                JSONObject atrObj = result_data.optJSONObject(fieldsArr.indexOf("attr_data"));
                                SearchPageModel spm = new SearchPageModel();
                                spm.setCategoryId(atrObj.optString("node1", ""));
                                spm.setCategoryName(atrObj.optString("node2", ""));
                                resultData.setStrikePrice(atrObj.optString("strikeprice", ""));
                                spm.setLabel(atrObj.optString("node1font", ""));
                                spm.setHint(atrObj.optString("node2font", ""));
                                // node1color becomes a PageMeta whose value is the "colour"
                                // string. Its "img" entry is passed to notifyUpdate, falling back
                                // to "0" when absent.
                                if (atrObj.optJSONObject("node1color") != null) {
                                    PageMeta pm = new PageMeta();
                                    pm.setValue(atrObj.optJSONObject("node1color").optString("colour", ""));
                                    pm.notifyUpdate(atrObj.optJSONObject("node1color").optString("img", "0"));
                                    spm.setPageMeta(pm);
                                }

                                try {
                                    JSONArray img_url_array = atrObj.optJSONArray("node3");
                                    if (img_url_array != null && img_url_array.length() > 0) {
                                        for (int b = 0; b < img_url_array.length(); b++) {
                                            if (b == 0)
                                                spm.setSubtitle(img_url_array.optString(b));
                                            else if (b == 1)
                                                spm.setIconUrl(img_url_array.optString(b));
                                            else if (b == 2)
                                                spm.setHeaderText(img_url_array.optString(b));
                                            else if (b == 3)
                                                spm.setFooter(img_url_array.optString(b));
                                        }

                                    }
                                } catch (Exception e) {

                                }


                                // The model is attached even if node3 failed, because that step
                                // has its own catch.
                                resultData.setAttrData(spm);
                            }

                            try {
                                // vid_node can arrive as an object or as an array. This block
                                // handles the object form.
                                if (result_data.optJSONObject(fieldsArr.indexOf("vid_node")) != null) {
                                    JSONObject videoObj = result_data.optJSONObject(fieldsArr.indexOf("vid_node"));
                                    if (videoObj != null) {
                                        VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(videoObj.toString(), VideoItem.class);
                                        resultData.setVidNode(videoItem);
                                    }
                                }
                            } catch (Exception e) {

                            }


                            try {
                                // This block handles the array form and uses only its first
                                // element. Both blocks always run, but a single value is either an
                                // object or an array, so at most one of them sets the video.
                                if (result_data.optJSONArray(fieldsArr.indexOf("vid_node")) != null) {
                                    JSONObject videoObj = result_data.optJSONArray(fieldsArr.indexOf("vid_node")).optJSONObject(0);
                                    if (videoObj != null) {
                                        VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(videoObj.toString(), VideoItem.class);
                                        resultData.setVidNode(videoItem);
                                    }
                                }
                            } catch (Exception e) {

                            }

                            // favflag is read as an int, so a missing value gives 0.
                            resultData.setFavFlag(result_data.optInt(fieldsArr.indexOf("favflag")));
                            resultData.setPriceRange(result_data.optString(fieldsArr.indexOf("pricerange")));
                            resultData.setDiscountOffer(result_data.optString(fieldsArr.indexOf("discount_Offer")));
                            resultData.setJadooPic(result_data.optString(fieldsArr.indexOf("Jadoopic")));


                            // The "an" object uses one-letter keys: t, m, l and v fill the
                            // ActionInfo's title, message, label and value, each defaulting to "".
                            if (result_data.opt(fieldsArr.indexOf("an")) != null && result_data.opt(fieldsArr.indexOf("an")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("an")) != null) {
                                ActionInfo actionInfo = new ActionInfo();
                                JSONObject actionObj = result_data.optJSONObject(fieldsArr.indexOf("an"));
                                actionInfo.setTitle(actionObj.optString("t", ""));
                                actionInfo.setMessage(actionObj.optString("m", ""));
                                actionInfo.setLabel(actionObj.optString("l", ""));
                                actionInfo.setValue(actionObj.optString("v", ""));
                                resultData.setActionInfo(actionInfo);
                            }

                            try {
                                // The specs column was already stored as text above. optString on
                                // an array yields its JSON text. When it is an array of objects,
                                // it is also converted here into a typed list.
                                if (result_data.optJSONArray(fieldsArr.indexOf("specs")) != null && result_data.optJSONArray(fieldsArr.indexOf("specs")).length() > 0) {
                                    JSONArray specsArray = result_data.optJSONArray(fieldsArr.indexOf("specs"));
                                    List<ProductResultPageSpecsList> specsList = new ArrayList<>();
                                    for (int y = 0; y < specsArray.length(); y++) {
                                        JSONObject specObj = specsArray.optJSONObject(y);
                                        // Elements that are not objects are skipped. The list is
                                        // attached only if at least one spec was converted.
                                        if (specObj != null)
                                            specsList.add(VectorApp.getInstance().formParams.fromJson(specObj.toString(), ProductResultPageSpecsList.class));
                                    }

                                    if (specsList.size() > 0)
                                        resultData.setSpecsList(specsList);
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (result_data.optJSONArray(fieldsArr.indexOf("tab_details")) != null && result_data.optJSONArray(fieldsArr.indexOf("tab_details")).length() > 0) {
                                    JSONArray tabsArray = result_data.optJSONArray(fieldsArr.indexOf("tab_details"));
                                    ArrayList<String> tabtypeList = new ArrayList<>();
                                    for (int t = 0; t < tabsArray.length(); t++) {
                                        String tabtype = tabsArray.getString(t);

                                        // Blank or whitespace-only tab names are dropped. The list
                                        // is attached only if something remains, so an array of
                                        // blanks leaves tab details unset.
                                        if (tabtype != null && tabtype.trim().length() > 0)
                                            tabtypeList.add(tabtype);
                                    }

                                    if (tabtypeList.size() > 0)
                                        resultData.setTabDetails(tabtypeList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (result_data.optJSONArray(fieldsArr.indexOf("carryforward")) != null && result_data.optJSONArray(fieldsArr.indexOf("carryforward")).length() > 0) {
                                    JSONArray cfArray = result_data.optJSONArray(fieldsArr.indexOf("carryforward"));
                                    ArrayList<String> cfList = new ArrayList<>();
                                    for (int q = 0; q < cfArray.length(); q++) {
                                        String cfs = cfArray.getString(q);

                                        // carryforward follows the same rule as tab_details:
                                        // blanks are dropped, and nothing is set when none remain.
                                        if (cfs != null && cfs.trim().length() > 0)
                                            cfList.add(cfs);
                                    }

                                    if (cfList.size() > 0)
                                        resultData.setCarryForward(cfList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (result_data.optJSONObject(fieldsArr.indexOf("event_data")) != null) {
                                    // event_data is kept as its JSON text, not as a parsed object.
                                    resultData.setEventData(result_data.optJSONObject(fieldsArr.indexOf("event_data")).toString());
                                }
                            } catch (Exception e) {

                            }

                            resultData.setShareUrl(result_data.optString(fieldsArr.indexOf("sharedt_url")));

                            // Each tag element is converted into a ResultTag, in server order. The
                            // array is also written to the debug log before conversion.
                            if (responseObj != null && result_data.optJSONArray(fieldsArr.indexOf("tag")) != null) {
                                AppLogger2.logMessage("tag response " + result_data.optJSONArray(fieldsArr.indexOf("tag")));
                                ArrayList<ResultTag> resultTags = new ArrayList<>();
                                for (int it = 0; it < result_data.optJSONArray(fieldsArr.indexOf("tag")).length(); it++) {
                                    ResultTag resultTag = VectorApp.getInstance().formParams.fromJson(result_data.optJSONArray(fieldsArr.indexOf("tag")).optJSONObject(it).toString(), ResultTag.class);
                                    resultTags.add(resultTag);
                                }
                                resultData.setTags(resultTags);
                            }
                            // bus_type_tag and spTag are single objects, each converted into one
                            // ResultTag rather than a list.
                            if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("bus_type_tag")) != null) {
                                AppLogger2.logMessage("tag response business" + result_data.optJSONObject(fieldsArr.indexOf("bus_type_tag")));
                                ResultTag resultTags = VectorApp.getInstance().formParams.fromJson(result_data.optJSONObject(fieldsArr.indexOf("bus_type_tag")).toString(), ResultTag.class);
                                resultData.setBusTypeTag(resultTags);
                            }

                            if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("spTag")) != null) {
                                ResultTag resultTags = VectorApp.getInstance().formParams.fromJson(result_data.optJSONObject(fieldsArr.indexOf("spTag")).toString(), ResultTag.class);
                                resultData.setSpTag(resultTags);
                            }

                            // TxnButtons is read from the top level of the response. Every product
                            // in the snippet therefore gets its own converted copy of the same
                            // button list.
                            if (responseObj != null && responseObj.optJSONArray("TxnButtons") != null) {
                                AppLogger2.logMessage("TxnButtons response " + responseObj.optJSONArray("TxnButtons"));
                                ArrayList<TxtButtonData> notificationList = new ArrayList<>();
                                // An empty TxnButtons array leaves the row's buttons unset rather
                                // than setting an empty list.
                                if (responseObj.optJSONArray("TxnButtons").length() > 0) {
                                    for (int it = 0; it < responseObj.optJSONArray("TxnButtons").length(); it++) {
                                        TxtButtonData txtButtonData = VectorApp.getInstance().formParams.fromJson(responseObj.optJSONArray("TxnButtons").optJSONObject(it).toString(), TxtButtonData.class);
                                        notificationList.add(txtButtonData);
                                    }
                                    resultData.setTxnButtons(notificationList);
                                }
                            }

                            // optString returns "" rather than null for a missing key. So in
                            // practice this test only checks that a bd_params object is present,
                            // and cmp_params may then be stored as "".
                            if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")) != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params") != null) {
                                resultData.setCmpParams(result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params"));
                            }

                            try {
                                // infoarr entries become ResultHighlight objects. Any failure is
                                // logged through JdMartUtils and leaves the highlights unset,
                                // without stopping the row.
                                if (responseObj != null && result_data.optJSONArray(fieldsArr.indexOf("infoarr")) != null) {
                                    ArrayList<ResultHighlight> resultHighlights = new ArrayList<>();
                                    for (int in = 0; in < result_data.optJSONArray(fieldsArr.indexOf("infoarr")).length(); in++) {
                                        ResultHighlight info = VectorApp.getInstance().formParams.fromJson(result_data.optJSONArray(fieldsArr.indexOf("infoarr")).optJSONObject(in).toString(), ResultHighlight.class);
                                        resultHighlights.add(info);
                                    }
                                    resultData.setInfoArr(resultHighlights);
                                }
                            } catch (Exception e) {
                                JdMartUtils.log("business tag exception=>" + e.getMessage());
                            }


                            try {
                                if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")) != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params") != null) {
                                    resultData.setCmpParams(result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params"));
                                }
                            } catch (Exception e) {

                            }
                        }

                        // The row is appended whether or not it passed the docid check. filledList
                        // therefore always has exactly one entry per product in the array.
                        filledList.add(resultData);

                        i++;

                    }

                    // The wrapper receives the filled list only after the loop ends. An exception
                    // inside the loop skips both this step and the add below.
                    bdata.setProducts(filledList);
                    // One snippet key adds at most one entry to sponsoredList. A caller that
                    // parses several keys gets one wrapper per key, in call order.
                    sponsoredList.add(bdata);
                }
            }
        } catch (Exception e) {

        }
    }
}
