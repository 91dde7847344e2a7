/*
 * Provides three independent helpers. One decides whether notifications can reach the user, from
 * the app-wide switch and up to two notification channels. One turns a tabular search response, a
 * list of column names plus rows of positional values, into ResultPageData items. One stores a
 * DetailsPageDefaultModel in a fragment's arguments and starts a Glide load of its image so the
 * image is already cached. The parser writes into a list and a map that the caller owns and
 * returns the doc id string it builds, so the caller must keep the returned value. None of the
 * helpers reads or writes the instance field.
 */
package com.velrevan.search;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.DetailsPageDefaultModel;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its shown methods read only their arguments and app-wide singletons. The value of b2bHomeTag
 * also appears inside the literal listing source set in parseResultRows, so changing one does not
 * change the other.
 */
public class DeepLinkRouter  implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * This is a public, non-final static, so any code can reassign it for the whole process.
     */
    public static String b2bHomeTag="b2b_hmpge";
    int state;

    /**
     * On API 26 and above, both ids must be non-empty or the result is false at once. Otherwise
     * each existing channel must have an importance other than IMPORTANCE_NONE and the app-wide
     * switch must be on. A channel that has not been created is ignored rather than counted as
     * blocked. Below API 26 the ids are never looked at, so null ids there still give the app-wide
     * value.
     */
    public boolean notificationsEnabled(Context context,@Nullable String masterChannelId,@Nullable String channelId) {

        boolean areNotificationEnabled = false;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // TextUtils.isEmpty treats null and "" alike, so a single missing id makes the whole
            // answer false even when the other channel exists and is enabled.
            if(TextUtils.isEmpty(masterChannelId) || TextUtils.isEmpty(channelId))
            {
                return  false;
            }


            // getNotificationChannel returns null for an id that was never created or was deleted.
            // The null checks below rely on that to choose one of four cases.
            NotificationChannel mNotificationChannel = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(masterChannelId);
            NotificationChannel mNotificationChannel1 = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId);

            // Case where both channels exist: both importances must be non-NONE. Example: master
            // at IMPORTANCE_DEFAULT, sub-channel at IMPORTANCE_NONE gives false, whatever the
            // app-wide switch says.
            if (mNotificationChannel != null && mNotificationChannel1!=null) {
                //If notifications are disabled or channel importance is set to none return false else return true
                boolean isImportance=mNotificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE && mNotificationChannel1.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // The && short-circuits, so the app-wide switch is only queried when the channel
                // importances already pass.
                boolean isEnabled= isImportance && NotificationManagerCompat.from(context).areNotificationsEnabled();
                areNotificationEnabled=isEnabled;

            }else if (mNotificationChannel != null)
            {
                //If notifications are disabled or channel importance is set to none return false else return true
                boolean isImportance=mNotificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // Only the master channel exists, so a sub-channel that has not been created yet
                // does not block notifications; the master channel's importance and the app-wide
                // switch decide.
                boolean isEnabled= isImportance && NotificationManagerCompat.from(context).areNotificationsEnabled();
                areNotificationEnabled=isEnabled;
            }else if (mNotificationChannel1!=null)
            {
                //If notifications are disabled or channel importance is set to none return false else return true
                boolean isImportance=mNotificationChannel1.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // Only the sub-channel exists; same rule as above, applied to that channel alone.
                boolean isEnabled= isImportance && NotificationManagerCompat.from(context).areNotificationsEnabled();
                areNotificationEnabled=isEnabled;
            }else
            {
                // Neither channel exists yet, so there is no importance to check and the app-wide
                // switch alone decides. For example, a fresh install before any channel is
                // registered reports true if the app-wide switch is on.
                areNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        }
        else
        {
            // Channels do not exist before API 26, so only the app-wide switch can be read.
            areNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        }
        return areNotificationEnabled;
    }

    // Parses the result rows into items and returns the given doc id string with every parsed doc id appended, comma separated.
    // Parsing stops at the first row that fails outside the optional fields.
    public String parseResultRows(JSONObject responseJSON, ArrayList<ResultPageData> resultItems, LinkedHashMap<String,ResultPageData> mapResultItems, String hidDocId, String compName ){

        JSONArray rows;
        JSONArray columns;

        // Any exception in this block ends the loop and the method still returns normally. If the
        // response has no "results" object, the dereference below throws before any row is read.
        // In that case nothing is added to the list or map, and the caller's hidDocId comes back
        // unchanged.
        try {
            columns = responseJSON.optJSONObject("results").optJSONArray("columns");
            rows = responseJSON.optJSONObject("results").optJSONArray("data");

            // Rows are positional arrays, so every field is read as
            // row.optString(columnMap.indexOf(name)). A column missing from "columns" gives
            // indexOf -1, and the opt methods treat an out-of-range index as absent. That yields
            // "" for strings and 0 for ints. Example: columns ["docid","name"] and row
            // ["123","Shop"] give docid "123", name "Shop", distance "". If a name appears twice,
            // indexOf uses the first.
            ArrayList<String> columnMap = new ArrayList<>();
            for (int colCount = 0; colCount < columns.length(); colCount++) {
                columnMap.add(columns.optString(colCount));
            }
            // Collects the keys of "adword_pos" whose values are strings, parsed as integers and
            // sorted ascending. Example: {"5":"a","2":"b","7":3} gives [2,5]. A missing object or
            // a non-numeric key throws inside this inner try. Only this block stops then, and the
            // sort is skipped for what was gathered.
            ArrayList<Integer> adwordPosition=new ArrayList<>();
            try {
                JSONObject adwordPositionObj=responseJSON.optJSONObject("adword_pos");
                Iterator<String> keys=adwordPositionObj.keys();
                while (keys.hasNext()){
                    String key=keys.next();
                    if(adwordPositionObj.get(key) instanceof String){
                        adwordPosition.add(Integer.parseInt(key));
                    }
                }
                Collections.sort(adwordPosition);
            }catch (Exception ex){

            }

            // A row that is not an array comes back null from optJSONArray and throws on the docid
            // check. That is one way the whole parse ends early.
            for (int rowCount = 0; rowCount < rows.length(); rowCount++) {

                    JSONArray jsonArray = rows.optJSONArray(rowCount);
                    ResultPageData resultPageData = new ResultPageData();

                    // Rows whose docid cell is missing, empty or only whitespace are skipped
                    // entirely. They add no item, no map entry and nothing to hidDocId.
                    if (jsonArray.optString(columnMap.indexOf("docid"), "").trim().length() > 0) {
                        // The separator depends on the row's position in "data". A comma follows
                        // every docid except the one from the final row. Example: hidDocId "" and
                        // docids A, B, C give "A,B,C". No separator is put between the incoming
                        // hidDocId and the first docid appended.
                        if (rowCount == rows.length() - 1) {
                            hidDocId += jsonArray.optString(columnMap.indexOf("docid"));
                        } else {
                            hidDocId += jsonArray.optString(columnMap.indexOf("docid")) + ",";
                        }
                        resultPageData.setOrigImage(jsonArray.optString(columnMap.indexOf("orig_image"), ""));
                        resultPageData.setDocId(jsonArray.optString(columnMap.indexOf("docid")));
                        resultPageData.setNcatId(jsonArray.optString(columnMap.indexOf("ncatid")));
                        resultPageData.setName(jsonArray.optString(columnMap.indexOf("name")));
                        resultPageData.setNameLn(jsonArray.optString(columnMap.indexOf("nameln")));
                        resultPageData.setDistance(jsonArray.optString(columnMap.indexOf("distance")));
                        // Both address and new address are filled from the same NewAddress column.
                        resultPageData.setAddress(jsonArray.optString(columnMap.indexOf("NewAddress")));
                        resultPageData.setNewAddress(jsonArray.optString(columnMap.indexOf("NewAddress")));
                        resultPageData.setNewAddressLn(jsonArray.optString(columnMap.indexOf("NewAddressln")));
                        resultPageData.setLat(jsonArray.optString(columnMap.indexOf("lat")));
                        resultPageData.setLon(jsonArray.optString(columnMap.indexOf("lon")));
                        resultPageData.setPaidStatus(jsonArray.optString(columnMap.indexOf("paidStatus")));
                        resultPageData.setCompRating(jsonArray.optString(columnMap.indexOf("compRating")));
                        resultPageData.setVerified(jsonArray.optString(columnMap.indexOf("verified")));
                        resultPageData.setRateThis(jsonArray.optString(columnMap.indexOf("rateThis")));
                        resultPageData.setPdg(jsonArray.optString(columnMap.indexOf("pdg")));
                        resultPageData.setMapPointer(jsonArray.optString(columnMap.indexOf("mappointer")));
                        resultPageData.setCallALocation(jsonArray.optString(columnMap.indexOf("callalocation")));
                        resultPageData.setIdx(jsonArray.optString(columnMap.indexOf("idx")));
                        // opstring is stored only when its cell is a JSON object, and then as that
                        // object's serialized text. A string or array there leaves opString unset.
                        if(jsonArray.opt(columnMap.indexOf("opstring"))!=null && jsonArray.opt(columnMap.indexOf("opstring")) instanceof JSONObject&&jsonArray.optJSONObject(columnMap.indexOf("opstring"))!=null) {
                            resultPageData.setOpString(jsonArray.optJSONObject(columnMap.indexOf("opstring")).toString());
                        }
                        resultPageData.setArea(jsonArray.optString(columnMap.indexOf("area")));
                        // optInt also parses numeric strings, so "1" gives 1; a missing or
                        // non-numeric cell gives 0.
                        resultPageData.setOpenNow(jsonArray.optInt(columnMap.indexOf("opennow")));
                        resultPageData.setType(jsonArray.optString(columnMap.indexOf("type")));
                        resultPageData.setVNumber(jsonArray.optString(columnMap.indexOf("VNumber")));
                        resultPageData.setTotalReviews(jsonArray.optString(columnMap.indexOf("totalReviews")));
                        resultPageData.setVideo(jsonArray.optString(columnMap.indexOf("video")));
                        resultPageData.setCity(jsonArray.optString(columnMap.indexOf("city")));
                        resultPageData.setThumbnail(jsonArray.optString(columnMap.indexOf("thumbnail")));
                        resultPageData.setVideoThumbnail(jsonArray.optString(columnMap.indexOf("v_thum")));
                        resultPageData.setCanCall(jsonArray.optString(columnMap.indexOf("cancall")));
                        resultPageData.setListingSource("gen");

                        try{
                            // A linefive object is passed with LineFiveObject.class to
                            // jsonConverter.k and the result is stored as the line-five object.
                            // Any other value is kept as plain text. A failure here is swallowed
                            // and leaves both unset, and the row continues.
                            if (jsonArray.opt(columnMap.indexOf("linefive"))!=null && jsonArray.opt(columnMap.indexOf("linefive")) instanceof JSONObject) {
                                JSONObject lineFiveObj =jsonArray.optJSONObject(columnMap.indexOf("linefive"));
                                resultPageData.setLineFiveObject(VectorApp.getInstance().jsonConverter.k(lineFiveObj.toString(), LineFiveObject.class));
                            }else {
                                resultPageData.setLineFive(jsonArray.optString(columnMap.indexOf("linefive")));
                            }
                        }catch (Exception e){

                        }
                        try {
                            // spincode and search_id come from the top level of the response, so
                            // every item in one call gets the same values. spincode defaults to
                            // "000000" when absent.
                            resultPageData.setSpinCode(responseJSON.optString("spincode", "000000"));
                        }catch (Exception e){}
                        try {
                            resultPageData.setSearchId(responseJSON.optString("search_id", ""));
                        }catch (Exception e){}
                        try {
                            // This replaces the "gen" set earlier, so every item leaves this
                            // method with this listing source.
                            resultPageData.setListingSource("gen|b2b_hmpge");

                        }catch (Exception e){}
                        resultPageData.setLineFiveColor(jsonArray.optString(columnMap.indexOf("linefivecolor")));
                        resultPageData.setNewAdd(jsonArray.optString(columnMap.indexOf("newadd")));
                        resultPageData.setPhotoCount(jsonArray.optString(columnMap.indexOf("photocnt")));
                        resultPageData.setNewAddColor(jsonArray.optString(columnMap.indexOf("newaddcolor")));
                        resultPageData.setPSeparator(jsonArray.optString(columnMap.indexOf("p_separator")));
                        resultPageData.setRfqLink(jsonArray.optString(columnMap.indexOf("rfqlink")));
                        resultPageData.setCompName(jsonArray.optString(columnMap.indexOf("compName")));
                        resultPageData.setPid(jsonArray.optString(columnMap.indexOf("pid")));
                        resultPageData.setDisplayCompName(jsonArray.optString(columnMap.indexOf("compName")));
                        // A non-empty compName from the caller replaces both the stored and the
                        // display company name on every row. A null or empty one keeps each row's
                        // own compName column.
                        if (compName != null && compName.length() > 0) {
                            resultPageData.setDisplayCompName(compName);
                            resultPageData.setCompName(compName);
                        }
                        resultPageData.setAskMobile(jsonArray.optString(columnMap.indexOf("ask_mobile")));
                        resultPageData.setPDesc(jsonArray.optString(columnMap.indexOf("pdesc")));
                        resultPageData.setPDescText(jsonArray.optString(columnMap.indexOf("pdesc_text")));
                        resultPageData.setSpecs(jsonArray.optString(columnMap.indexOf("specs")));
                        resultPageData.setSmsEmailLink(jsonArray.optString(columnMap.indexOf("smsemaillink")));
                        resultPageData.setCid(jsonArray.optString(columnMap.indexOf("cid")));
                        resultPageData.setIsFollowing(jsonArray.optString(columnMap.indexOf("isFollowing")));
                        try {
                            resultPageData.setNoPrice(jsonArray.optString(columnMap.indexOf("noprice")));
                        } catch (Exception ignored) {
                        }
                        // Both flags are fixed to "0" for every item parsed here, whatever the row
                        // holds.
                        resultPageData.setDistanceFlag("0");
                        resultPageData.setLocationFlag("0");

                        try {
                            resultPageData.setNoPrice(jsonArray.optString(columnMap.indexOf("event_data")));
                        } catch (Exception ignored) {
                        }
                        resultPageData.setDisBold(jsonArray.optString(columnMap.indexOf("disbold")));
                        resultPageData.setVerticalName(jsonArray.optString(columnMap.indexOf("vertical_name")));
                        resultPageData.setPeOffer(jsonArray.optString(columnMap.indexOf("pe_offer")));
                        if (responseJSON != null) {
                            try {
                                // pharmacy_data is top-level, so the same object is converted
                                // again for every kept row. Each item gets its own ActionButton
                                // result, and a conversion failure only skips this field.
                                if (responseJSON.optJSONObject("pharmacy_data")!=null) {
                                    resultPageData.setPharmacyData(new e.f.d.f_2().k(responseJSON.optJSONObject("pharmacy_data").toString(), ActionButton.class));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // Action URLs are read only when the vertical cell is an object containing
                        // the key that getVerticalKey returns for the item as filled so far. Once
                        // that key matches, its "actionurl" array and each of its entries must be
                        // present. A missing array or a null entry throws out of the whole parse.
                        // Each entry gives key from button_text, value from button_url, and
                        // options from a non-empty "val" array.
                        if(jsonArray.opt(columnMap.indexOf("vertical"))!=null && jsonArray.opt(columnMap.indexOf("vertical")) instanceof JSONObject && jsonArray.optJSONObject(columnMap.indexOf("vertical"))!=null &&  jsonArray.optJSONObject(columnMap.indexOf("vertical")).optJSONObject(resultPageData.getVerticalKey())!=null) {
                            JSONArray actionUrls = jsonArray.optJSONObject(columnMap.indexOf("vertical")).optJSONObject(resultPageData.getVerticalKey()).optJSONArray("actionurl");
                            ArrayList<SearchParam> searchParams = new ArrayList<>();
                            for (int k=0;k<actionUrls.length();k++){
                                JSONObject actionUrlsObject = actionUrls.optJSONObject(k);
                                SearchParam searchParam = new SearchParam();
                                searchParam.setKey(actionUrlsObject.optString("button_text",""));
                                searchParam.setValue(actionUrlsObject.optString("button_url",""));
                                if(actionUrlsObject.optJSONArray("val")!=null && actionUrlsObject.optJSONArray("val").length()>0){
                                    ArrayList<String> optional = new ArrayList<>();
                                    for (int opt=0;opt<actionUrlsObject.optJSONArray("val").length();opt++){
                                        optional.add(actionUrlsObject.optJSONArray("val").optString(opt));
                                    }
                                    searchParam.setOptions(optional);
                                }
                                searchParams.add(searchParam);
                            }
                            resultPageData.setActionUrls(searchParams);
                        }
                        // Non-numeric entries become 0 through optInt, so the list always has the
                        // same length as the source array.
                        if(jsonArray.optJSONArray(columnMap.indexOf("viewchange"))!=null){
                            ArrayList<Integer> viewchange = new ArrayList<>();
                            for (int view=0;view<jsonArray.optJSONArray(columnMap.indexOf("viewchange")).length();view++){
                                viewchange.add(jsonArray.optJSONArray(columnMap.indexOf("viewchange")).optInt(view));
                            }
                            resultPageData.setViewChange(viewchange);
                        }

                        if(jsonArray.optJSONArray(columnMap.indexOf("dimages"))!=null){
                            ArrayList<String> dimages = new ArrayList<>();
                            for (int view=0;view<jsonArray.optJSONArray(columnMap.indexOf("dimages")).length();view++){
                                dimages.add(jsonArray.optJSONArray(columnMap.indexOf("dimages")).optString(view));
                            }
                            resultPageData.setDImages(dimages);
                        }
                        // Each vertical_data element is converted to a VerticalDataBean, and null
                        // results are dropped. The raw array is stored alongside the list. An
                        // element that is not an object throws inside this try, so neither the
                        // list nor the array is set. The row itself is still kept.
                        if(jsonArray.optJSONArray(columnMap.indexOf("vertical_data"))!=null){
                            try {
                                e.f.d.f_2 gsonHelper = new e.f.d.f_2();
                                JSONArray jsonArrayVerticalData = jsonArray.optJSONArray(columnMap.indexOf("vertical_data"));
                                if (jsonArrayVerticalData != null && !jsonArrayVerticalData.toString().isEmpty() && jsonArrayVerticalData.length() > 0) {
                                    ArrayList<VerticalDataBean> verticalDataBeans = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayVerticalData.length(); i++) {
                                        VerticalDataBean verticalDataBean = gsonHelper.k(jsonArrayVerticalData.optJSONObject(i).toString(), VerticalDataBean.class);
                                        if (verticalDataBean != null) {
                                            verticalDataBeans.add(verticalDataBean);
                                        }

                                    }
                                    resultPageData.setVerticalDataList(verticalDataBeans);
                                    resultPageData.setVerticalDataArray(jsonArrayVerticalData);
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        resultPageData.setTotJdReviews(jsonArray.optString(columnMap.indexOf("totJdReviews")));
                        // Each catalogue part (dn display names, thumbnails, and res items) is set
                        // only when it is a non-empty array. The has() check runs before get() so
                        // that get() cannot throw on a missing key. tot defaults to 0. Example:
                        // {"dn":["a"],"tot":4} sets display names ["a"] and count 4 and leaves
                        // thumbnails and items unset.
                        if(jsonArray.opt(columnMap.indexOf("catalogue"))!=null && jsonArray.opt(columnMap.indexOf("catalogue")) instanceof JSONObject && jsonArray.optJSONObject(columnMap.indexOf("catalogue"))!=null){
                            JSONObject catalogue = jsonArray.optJSONObject(columnMap.indexOf("catalogue"));
                            CatalogueInfo catalogInfo = new CatalogueInfo();
                            if(catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray && catalogue.optJSONArray("dn")!=null &&catalogue.optJSONArray("dn").length()>0){
                                ArrayList<String> dn = new ArrayList<>();
                                for (int k=0;k<catalogue.optJSONArray("dn").length();k++){
                                    dn.add(catalogue.optJSONArray("dn").optString(k));
                                }
                                catalogInfo.setDisplayNames(dn);
                            }
                            if(catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray && catalogue.optJSONArray("thumbnails")!=null &&catalogue.optJSONArray("thumbnails").length()>0){
                                ArrayList<String> thumbnails = new ArrayList<>();
                                for (int k=0;k<catalogue.optJSONArray("thumbnails").length();k++){
                                    thumbnails.add(catalogue.optJSONArray("thumbnails").optString(k));
                                }
                                catalogInfo.setThumbnails(thumbnails);
                            }
                            if(catalogue.has("res") && catalogue.get("res") instanceof JSONArray && catalogue.optJSONArray("res")!=null &&catalogue.optJSONArray("res").length()>0){
                                ArrayList<CatalogueItem> catalogueItemArrayList = new ArrayList<>();
                                for (int k=0;k<catalogue.optJSONArray("res").length();k++){
                                    CatalogueItem catalogueItem = new CatalogueItem();
                                    catalogueItem.setValue(catalogue.optJSONArray("res").optString(k));
                                    catalogueItemArrayList.add(catalogueItem);
                                }
                                catalogInfo.setItems(catalogueItemArrayList);
                            }
                            catalogInfo.setTotalCount(catalogue.optInt("tot",0));
                            resultPageData.setCatalogue( catalogInfo);
                        }
                        // Maps short attribute keys onto a SearchPageModel. node1 becomes the
                        // category id, node2 the category name, node1font the label and node2font
                        // the hint. strikeprice goes on the result item, not on the model.
                        if (jsonArray.opt(columnMap.indexOf("attr_data")) != null && jsonArray.opt(columnMap.indexOf("attr_data")) instanceof JSONObject && jsonArray.optJSONObject(columnMap.indexOf("attr_data")) != null) {
                            JSONObject attr_data = jsonArray.optJSONObject(columnMap.indexOf("attr_data"));
                            SearchPageModel searchPageModel = new SearchPageModel();
                            searchPageModel.setCategoryId(attr_data.optString("node1",""));
                            searchPageModel.setCategoryName(attr_data.optString("node2",""));
                            resultPageData.setStrikePrice(attr_data.optString("strikeprice",""));
                            searchPageModel.setLabel(attr_data.optString("node1font",""));
                            searchPageModel.setHint(attr_data.optString("node2font",""));
                            // The node1color object gives the PageMeta value from "colour". Its
                            // "img" entry, defaulting to "0", is passed to notifyUpdate.
                            if(attr_data.optJSONObject("node1color")!=null) {
                                PageMeta pageMeta = new PageMeta();
                                pageMeta.setValue(attr_data.optJSONObject("node1color").optString("colour", ""));
                                pageMeta.notifyUpdate(attr_data.optJSONObject("node1color").optString("img", "0"));
                                searchPageModel.setPageMeta(pageMeta);
                            }
                            try {
                                JSONArray node3array = attr_data.optJSONArray("node3");

                                // node3 is positional: index 0 subtitle, 1 icon URL, 2 header
                                // text, 3 footer. Entries after index 3 are ignored. Example:
                                // ["x","y"] sets subtitle x and icon y and leaves header and
                                // footer unset.
                                if (node3array != null && node3array.length() > 0) {
                                    for (int k = 0; k < node3array.length(); k++) {
                                        if (k == 0) {
                                            searchPageModel.setSubtitle(node3array.optString(k));
                                        } else if (k == 1) {
                                            searchPageModel.setIconUrl(node3array.optString(k));
                                        } else if (k == 2) {
                                            searchPageModel.setHeaderText(node3array.optString(k));
                                        } else if (k == 3) {
                                            searchPageModel.setFooter(node3array.optString(k));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            resultPageData.setAttrData(searchPageModel);
                        }
                        try {
                            // vid_node may arrive as an object or as an array. This block handles
                            // the object form. A cell cannot be both, so at most one of the two
                            // blocks sets the video node.
                            if (jsonArray.optJSONObject(columnMap.indexOf("vid_node")) != null) {
                                JSONObject videoNode=jsonArray.optJSONObject(columnMap.indexOf("vid_node"));
                                if(videoNode!=null)
                                {
                                    resultPageData.setVideoNode( VectorApp.getInstance().jsonConverter.k(videoNode.toString(), VideoItem.class));
                                }
                            }
                        }catch (Exception ignored) {

                        }

                        try {
                            if (jsonArray.optJSONArray(columnMap.indexOf("vid_node")) != null) {
                                // For the array form only the first element is used. An empty
                                // array or a non-object first element gives null and sets nothing.
                                JSONObject videoNode=jsonArray.optJSONArray(columnMap.indexOf("vid_node")).optJSONObject(0);

                                if(videoNode!=null)
                                {
                                    resultPageData.setVideoNode( VectorApp.getInstance().jsonConverter.k(videoNode.toString(), VideoItem.class));
                                }
                            }
                        }catch (Exception ignored) {

                        }
                        resultPageData.setFavFlag(jsonArray.optInt(columnMap.indexOf("favflag")));
                        resultPageData.setPriceRange(jsonArray.optString(columnMap.indexOf("pricerange")));
                        resultPageData.setDiscountOffer(jsonArray.optString(columnMap.indexOf("discount_Offer")));
                        resultPageData.setJadooPic(jsonArray.optString(columnMap.indexOf("Jadoopic")));
                        // The single-letter keys map to the action info as t title, m message, l
                        // label and v value, each defaulting to "".
                        if(jsonArray.opt(columnMap.indexOf("an"))!=null && jsonArray.opt(columnMap.indexOf("an")) instanceof JSONObject&&jsonArray.optJSONObject(columnMap.indexOf("an"))!=null) {
                            ActionInfo actionInfo = new ActionInfo();
                            JSONObject an = jsonArray.optJSONObject(columnMap.indexOf("an"));
                            actionInfo.setTitle(an.optString("t",""));
                            actionInfo.setMessage(an.optString("m",""));
                            actionInfo.setLabel(an.optString("l",""));
                            actionInfo.setValue(an.optString("v",""));
                            resultPageData.setActionInfo(actionInfo);
                        }
                        try {
                            // When specs is an array, the plain-text specs set earlier already
                            // holds its JSON text. This block also builds a typed list from it.
                            // Non-object entries are skipped, and the list is set only when at
                            // least one entry converted.
                            if(jsonArray.optJSONArray(columnMap.indexOf("specs"))!=null && jsonArray.optJSONArray(columnMap.indexOf("specs")).length()>0){
                                JSONArray specs = jsonArray.optJSONArray(columnMap.indexOf("specs"));
                                List<ProductResultPageSpecsList> specsList = new ArrayList<>();
                                for (int k=0;k<specs.length();k++){
                                    JSONObject specList = specs.optJSONObject(k);
                                    if(specList!=null){
                                        specsList.add(VectorApp.getInstance().jsonConverter.k(specList.toString(), ProductResultPageSpecsList.class));
                                    }
                                }
                                if(specsList.size()>0){
                                    resultPageData.setSpecsList(specsList);
                                }
                            }
                        }catch (Exception e){

                        }
                        try {
                            // Blank or whitespace-only tab names are dropped, and the list is
                            // stored only if something remains.
                            if(jsonArray.optJSONArray(columnMap.indexOf("tab_details"))!=null && jsonArray.optJSONArray(columnMap.indexOf("tab_details")).length()>0){
                                JSONArray jsonArrayTabDetails =jsonArray.optJSONArray(columnMap.indexOf("tab_details"));
                                ArrayList<String> tabDetails = new ArrayList<>();
                                for (int i = 0; i < jsonArrayTabDetails.length(); i++) {
                                    String tabList=  jsonArrayTabDetails.getString(i);
                                    if(tabList!=null && tabList.trim().length()>0){
                                        tabDetails.add(tabList);
                                    }
                                }
                                if(tabDetails.size()>0){
                                    resultPageData.setTabDetails(tabDetails);
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        resultPageData.setShareUrl(jsonArray.optString(columnMap.indexOf("sharedt_url")));
                        // The map is keyed by whatever getTitle returns. A later item with the
                        // same title replaces the earlier map entry but keeps that key's original
                        // insertion position. The list still holds both items, so the list and the
                        // map can differ in size.
                        mapResultItems.put(resultPageData.getTitle(), resultPageData);
                        resultItems.add(resultPageData);
                    }
            }
        } catch (Exception e) {
        }
        // Returns the incoming hidDocId extended by the docids of every kept row parsed before any
        // early stop.
        return hidDocId;
    }

    /**
     * Builds the default details model from the four given values and starts caching its image. It
     * then stores the model in the fragment's existing arguments under "default_model".
     * getArguments() must not be null, because that last call is outside any try and would throw
     * to the caller.
     */
    public void setDefaultModel( Fragment fragment, String compName, String compArea, String originalImage, String compCity) {

        DetailsPageDefaultModel detailsModel = new DetailsPageDefaultModel();
        detailsModel.setCompName(compName);
        detailsModel.setCompArea(compArea);
        detailsModel.setOriginalImage(originalImage);
        detailsModel.setCompCity(compCity);
        // A null image skips the preload but still stores the model. An empty string is not
        // filtered and is passed to Glide as it is.
        if(originalImage!=null) {
            try {
                // Loads the image into a throwaway view so that it is already cached for the details page
                ImageView imageView = new ImageView(VectorApp.getInstance().getForegroundActivity());
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(originalImage).asBitmap();

                // DiskCacheStrategy.ALL keeps both the source and the decoded result on disk,
                // which lets a later load of the same URL come from the cache.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.G();
                requestBuilder.W(R.drawable.default_image);

                // into() starts the load on a view that is never attached to any layout. Any
                // exception while building or starting the request is ignored, so a failed preload
                // never stops the model from being stored below.
                requestBuilder.into(imageView);
            }catch (Exception ignored){
            }
        }
        // The key "default_model" must match the one the details screen reads. The model is stored
        // only after the image load has been started.
        fragment.getArguments().putSerializable("default_model", detailsModel);
    }
}
