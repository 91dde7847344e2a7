package com.velrevan.search.homepage;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.PharmacyData;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the result-page parsing and the target-mobile request. The contact repository is only set
 * up on the first contact search.
 */
public class Analytics implements ResultCallback2, ResponseCallback {
    private ContactListRepository contactDatabase = null;
    private String cachedText = "";
    String defaultChannelId = "my_channel_01";

    /**
     * Parses the result rows of the given response. Every row with a docid is added to the given list and map,
     * and its docid is appended to the given id string. Parsing stops at the first row that fails.
     * @param response the JSONObject containing the results to be parsed
     * @param itemList the ArrayList to which the parsed ResultPageItems will be added
     * @param itemHashMap the LinkedHashMap to which the parsed ResultPageItems will be added with their key
     * @param rowIds the id string to which the docids of the parsed rows are appended
     * @return the id string with the docids of the parsed rows appended, comma-separated
     */
    public String parseResults(JSONObject response, ArrayList<ResultPageItem> itemList, LinkedHashMap<String, ResultPageItem> itemHashMap, String rowIds) {

        // If "results", "columns" or "data" is missing, the exception lands in the outer catch.
        // The lists are then left untouched and rowIds is returned unchanged.
        try {
            k.e.d.f mapper = new k.e.d.f();
            JSONArray columns = response.optJSONObject("results").optJSONArray("columns");
            JSONArray adRows = response.optJSONObject("results").optJSONArray("data");

            ArrayList<String> columnNames = new ArrayList<String>();
            // Each row is a positional array, so a column's index in this header is the cell index
            // in every row. A name that is absent from the header gives -1, and org.json's opt
            // methods return their default for that index (empty string, 0 or null), so missing
            // columns never throw here.
            for(int i=0; i<columns.length(); i++)
                columnNames.add(columns.optString(i));

            // Only keys whose value is a string are collected. A missing adword_pos, or a key that
            // is not an integer, throws into the empty catch, so the list may be empty or stay
            // unsorted.
            ArrayList<Integer> positions = new ArrayList<Integer>();
            try {
                JSONObject obj = response.optJSONObject("adword_pos");
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    if (obj.get(key) instanceof String)
                        positions.add(Integer.parseInt(key));
                }
                Collections.sort(positions);
            } catch (Exception e) {

            }

            // A row that throws anywhere outside the inner try blocks ends the whole loop, not
            // just that row. Items added before the failing row stay in itemList and itemHashMap,
            // and their docids stay in the returned string.
            for(int i=0; i<adRows.length(); i++) {
                try {
                    JSONArray rowData = adRows.optJSONArray(i);
                    ResultPageItem item = new ResultPageItem();

                    // Only rows with a non-blank docid become items. A row whose docid cell is
                    // blank or missing is skipped without error, but it still counts toward the
                    // row index used for the comma check below.
                    if (rowData.optString(columnNames.indexOf("docid"), "").trim().length() > 0) {
                        // No comma follows the last row's docid. For example, with rowIds "" and
                        // docids "11", "22", "33" the result is "11,22,33". Incoming rowIds text
                        // is prefixed as is, with no separator added.
                        if (i == adRows.length() - 1) {
                            rowIds = rowIds + rowData.optString(columnNames.indexOf("docid"));
                        } else {
                            rowIds = rowIds + rowData.optString(columnNames.indexOf("docid")) + ",";
                        }

                        item.setOrigImage(rowData.optString(columnNames.indexOf("orig_image"), ""));
                        item.setDocId(rowData.optString(columnNames.indexOf("docid")));
                        item.setCategoryId(rowData.optString(columnNames.indexOf("ncatid")));
                        item.setName(rowData.optString(columnNames.indexOf("name")));
                        item.setNameLn(rowData.optString(columnNames.indexOf("nameln")));
                        item.setDistance(rowData.optString(columnNames.indexOf("distance")));
                        // The same NewAddress cell fills both the address and the formatted
                        // address.
                        item.setAddress(rowData.optString(columnNames.indexOf("NewAddress")));
                        item.setFormattedAddress(rowData.optString(columnNames.indexOf("NewAddress")));
                        item.setAddressLine2(rowData.optString(columnNames.indexOf("NewAddressln")));
                        item.setLatitude(rowData.optString(columnNames.indexOf("lat")));
                        item.setLongitude(rowData.optString(columnNames.indexOf("lon")));
                        item.setPaidStatus(rowData.optString(columnNames.indexOf("paidStatus")));
                        item.setRating(rowData.optString(columnNames.indexOf("compRating")));
                        item.setVerified(rowData.optString(columnNames.indexOf("verified")));
                        item.setRateThis(rowData.optString(columnNames.indexOf("rateThis")));
                        item.setPdg(rowData.optString(columnNames.indexOf("pdg")));
                        item.setMapPointer(rowData.optString(columnNames.indexOf("mappointer")));

                        // opstring is stored as JSON text, and only when the cell holds an object.
                        if (rowData.opt(columnNames.indexOf("opstring")) != null && rowData.opt(columnNames.indexOf("opstring")) instanceof JSONObject) {
                            if (rowData.optJSONObject(columnNames.indexOf("opstring")) != null && rowData.optJSONObject(columnNames.indexOf("opstring")) != null)
                                item.setOpString(rowData.optJSONObject(columnNames.indexOf("opstring")).toString());
                        }

                        item.setArea(rowData.optString(columnNames.indexOf("area")));
                        // Non-numeric or missing values give 0.
                        item.setOpenNow(rowData.optInt(columnNames.indexOf("opennow")));
                        item.setType(rowData.optString(columnNames.indexOf("type")));
                        item.setVNumber(rowData.optString(columnNames.indexOf("VNumber")));
                        item.setTotalReviews(rowData.optString(columnNames.indexOf("totalReviews")));
                        item.setVideo(rowData.optString(columnNames.indexOf("video")));
                        item.setCity(rowData.optString(columnNames.indexOf("city")));
                        item.setThumbnail(rowData.optString(columnNames.indexOf("thumbnail")));
                        item.setCallALocation(rowData.optString(columnNames.indexOf("callalocation")));
                        item.setCanCall(rowData.optString(columnNames.indexOf("cancall")));  

                        try {
                            // linefive is either an object, parsed into a LineFiveObject, or plain
                            // text. A parse failure leaves both unset without ending the row.
                            if (rowData.opt(columnNames.indexOf("linefive")) != null && rowData.opt(columnNames.indexOf("linefive")) instanceof JSONObject) {
                                LineFiveObject lineFive = mapper.k(rowData.optJSONObject(columnNames.indexOf("linefive")).toString(), LineFiveObject.class);
                                item.setLineFive(lineFive);
                            } else {
                                item.setLineFiveText(rowData.optString(columnNames.indexOf("linefive")));
                            }
                        }catch (Exception e) {
                            
                        }

                        item.setLineFiveColor(rowData.optString(columnNames.indexOf("linefivecolor")));
                        item.setNewAdd(rowData.optString(columnNames.indexOf("newadd")));
                        item.setPhotoCount(rowData.optString(columnNames.indexOf("photocnt")));
                        item.setNewAddColor(rowData.optString(columnNames.indexOf("newaddcolor")));
                        item.setPSeparator(rowData.optString(columnNames.indexOf("p_separator")));
                        item.setRfqLink(rowData.optString(columnNames.indexOf("rfqlink")));
                        // compName fills both the full and the short company name.
                        item.setCompanyName(rowData.optString(columnNames.indexOf("compName")));
                        item.setPid(rowData.optString(columnNames.indexOf("pid")));
                        item.setCompanyNameShort(rowData.optString(columnNames.indexOf("compName")));
                        item.setAskMobile(rowData.optString(columnNames.indexOf("ask_mobile")));
                        item.setProductDesc(rowData.optString(columnNames.indexOf("pdesc")));
                        item.setProductDescText(rowData.optString(columnNames.indexOf("pdesc_text")));
                        item.setSpecs(rowData.optString(columnNames.indexOf("specs")));
                        item.setSmsEmailLink(rowData.optString(columnNames.indexOf("smsemaillink")));

                        // When vid_node is an array, only its first element is used, and only if
                        // that element is an object with a non-blank url. A value cannot be both
                        // an array and an object, so at most one of this branch and the later
                        // object branch sets the video item.
                        if (rowData.optJSONArray(columnNames.indexOf("vid_node")) != null) {
                            if (rowData.optJSONArray(columnNames.indexOf("vid_node")).length() > 0) {
                                try {
                                    if (rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0) != null && rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0) instanceof JSONObject) {
                                        JSONObject videoItem = (JSONObject) rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0);
                                        if (videoItem.optString("url").trim().length() > 0) {
                                            VideoItem lId = mapper.k(videoItem.toString(), VideoItem.class);
                                            if (lId != null) {
                                                item.setVideoItem(lId);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        item.setDisBold(rowData.optString(columnNames.indexOf("disbold")));
                        item.setVerticalName(rowData.optString(columnNames.indexOf("vertical_name")));
                        item.setPeOffer(rowData.optString(columnNames.indexOf("pe_offer")));

                        try {
                            // pharmacy_data comes from the response, not the row, so the same JSON
                            // is parsed again and attached to every item.
                            if (response != null && response.optJSONObject("pharmacy_data") != null) {
                                String pharmacyData = response.optJSONObject("pharmacy_data").toString();
                                try {
                                    PharmacyData pharmacyObject = mapper.k(pharmacyData, PharmacyData.class);
                                    item.setPharmacyData(pharmacyObject);
                                } catch (Exception e) {
                                    
                                }
                            }
                        } catch(Exception e) {

                        }

                        if (rowData.opt(columnNames.indexOf("vertical")) != null && rowData.opt(columnNames.indexOf("vertical")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("vertical")) != null && rowData.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {
                            // The entry is chosen by the item's own vertical key. If that entry
                            // has no "actionurl" array, or the array holds a non-object element,
                            // the code below throws and parsing of all remaining rows stops.
                            JSONArray verticalArr = rowData.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                            ArrayList<ActionButton> actionList = new ArrayList<ActionButton>();

                            for (int j = 0; j < verticalArr.length(); j++) {
                                JSONObject actionItem = verticalArr.optJSONObject(j);
                                ActionButton actionButton = new ActionButton();
                                actionButton.setButtonText(actionItem.optString("button_text", ""));
                                actionButton.setButtonUrl(actionItem.optString("button_url", ""));

                                // Values are set only when "val" is a non-empty array. Otherwise
                                // the button has no value list.
                                if (actionItem.optJSONArray("val") != null && actionItem.optJSONArray("val").length() > 0) {
                                    ArrayList<String> actionValueArr = new ArrayList<String>();

                                    for (int k = 0; k < actionItem.optJSONArray("val").length(); k++) {
                                        actionValueArr.add(actionItem.optJSONArray("val").optString(k));
                                    }

                                    actionButton.setValues(actionValueArr);
                                }

                                actionList.add(actionButton);
                            }
                            item.setActionButtons(actionList);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("viewchange")) != null) {
                            ArrayList<Integer> changeViewArr = new ArrayList<Integer>();

                            for (int k = 0; k < rowData.optJSONArray(columnNames.indexOf("viewchange")).length(); k++) {
                                // Elements that are not numbers are stored as 0.
                                changeViewArr.add(rowData.optJSONArray(columnNames.indexOf("viewchange")).optInt(k));
                            }

                            item.setViewChange(changeViewArr);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("dimages")) != null) {
                            ArrayList<String> imageArr = new ArrayList<String>();

                            for (int k = 0; k < rowData.optJSONArray(columnNames.indexOf("dimages")).length(); k++) {
                                imageArr.add(rowData.optJSONArray(columnNames.indexOf("dimages")).optString(k));
                            }

                            item.setDImages(imageArr);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("vertical_data")) != null) {
                            try {
                                JSONArray verticalDataArr = rowData.optJSONArray(columnNames.indexOf("vertical_data"));

                                // The beans are stored only after every element has parsed. One
                                // non-object element throws, which leaves both the list and the
                                // raw JSON unset for this row while the row itself is still added.
                                if (verticalDataArr != null && !verticalDataArr.toString().isEmpty() && verticalDataArr.length() > 0) {
                                    ArrayList<VerticalDataBean> list = new ArrayList<VerticalDataBean>();

                                    for (int k = 0; k < verticalDataArr.length(); k++) {
                                        VerticalDataBean verticalDataBean = mapper.k(verticalDataArr.optJSONObject(k).toString(), VerticalDataBean.class);

                                        if (verticalDataBean != null)
                                            list.add(verticalDataBean);
                                    }

                                    item.setVerticalDataList(list);
                                    item.setVerticalDataJson(verticalDataArr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        item.setTotJdReviews(rowData.optString(columnNames.indexOf("totJdReviews")));

                        if (rowData.opt(columnNames.indexOf("catalogue")) != null && rowData.opt(columnNames.indexOf("catalogue")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("catalogue")) != null) {
                            JSONObject catalogueObj = rowData.optJSONObject(columnNames.indexOf("catalogue"));
                            ResultPageFilters catalogueFilter = new ResultPageFilters();

                            // Each catalogue list is set only when its cell is a non-empty array.
                            // A missing "tot" gives 0.
                            if (catalogueObj.has("dn") && catalogueObj.get("dn") instanceof JSONArray && catalogueObj.optJSONArray("dn") != null && catalogueObj.optJSONArray("dn").length() > 0) {
                                ArrayList<String> catalogueDNArr = new ArrayList<String>();

                                for (int j = 0; j < catalogueObj.optJSONArray("dn").length(); j++) {
                                    catalogueDNArr.add(catalogueObj.optJSONArray("dn").optString(j));
                                }

                                catalogueFilter.setDnList(catalogueDNArr);
                            }

                            if (catalogueObj.has("thumbnails") && catalogueObj.get("thumbnails") instanceof JSONArray && catalogueObj.optJSONArray("thumbnails") != null && catalogueObj.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> catalogueThumbArr = new ArrayList<String>();

                                for (int j = 0; j < catalogueObj.optJSONArray("thumbnails").length(); j++) {
                                    catalogueThumbArr.add(catalogueObj.optJSONArray("thumbnails").optString(j));
                                }

                                catalogueFilter.setThumbnails(catalogueThumbArr);
                            }

                            if (catalogueObj.has("res") && catalogueObj.get("res") instanceof JSONArray && catalogueObj.optJSONArray("res") != null && catalogueObj.optJSONArray("res").length() > 0) {
                                ArrayList<ResultPageOption> catalogueResArr = new ArrayList<ResultPageOption>();

                                for (int j = 0; j < catalogueObj.optJSONArray("res").length(); j++) {
                                    ResultPageOption option = new ResultPageOption();
                                    option.setValue(catalogueObj.optJSONArray("res").optString(j));
                                    catalogueResArr.add(option);
                                }

                                catalogueFilter.setResults(catalogueResArr);
                            }

                            catalogueFilter.setTotal(catalogueObj.optInt("tot", 0));
                            item.setCatalogue(catalogueFilter);
                        }

                        if (rowData.opt(columnNames.indexOf("attr_data")) != null && rowData.opt(columnNames.indexOf("attr_data")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("attr_data")) != null) {
                            JSONObject attributeObj = rowData.optJSONObject(columnNames.indexOf("attr_data"));
                            ResultPageLabels attributeFilter = new ResultPageLabels();
                            attributeFilter.setNode1(attributeObj.optString("node1", ""));
                            attributeFilter.setNode2(attributeObj.optString("node2", ""));
                            attributeFilter.setNode1Font(attributeObj.optString("node1font", ""));
                            attributeFilter.setNode2Font(attributeObj.optString("node2font", ""));

                            if (attributeObj.optJSONObject("node1color") != null) {
                                NodeColor colorItem = new NodeColor();
                                colorItem.setColour(attributeObj.optJSONObject("node1color").optString("colour", ""));
                                // A missing img defaults to "0", while a missing colour defaults
                                // to an empty string.
                                colorItem.setImg(attributeObj.optJSONObject("node1color").optString("img", "0"));
                                attributeFilter.setNode1Color(colorItem);
                            }

                            try {
                                JSONArray node3Arr = attributeObj.optJSONArray("node3");

                                // Only the first four node3 entries are kept, and any further
                                // entries are ignored.
                                if (node3Arr != null && node3Arr.length() > 0) {
                                    for (int j = 0; j < node3Arr.length(); j++) {
                                        if (j == 0)
                                            attributeFilter.setNode3First(node3Arr.optString(j));
                                        else if (j == 1)
                                            attributeFilter.setNode3Second(node3Arr.optString(j));
                                        else if (j == 2)
                                            attributeFilter.setNode3Third(node3Arr.optString(j));
                                        else if (j == 3)
                                            attributeFilter.setNode3Fourth(node3Arr.optString(j));
                                    }
                                }
                            } catch(Exception e) { }

                            item.setAttrData(attributeFilter);
                        }

                        try {
                            // This handles vid_node sent as a single object rather than an array.
                            // Failures here are ignored, so the row is still added.
                            if (rowData.optJSONObject(columnNames.indexOf("vid_node")) != null) {
                                JSONObject videoItem = rowData.optJSONObject(columnNames.indexOf("vid_node"));

                                if (videoItem != null) {
                                    VideoItem lId = mapper.k(videoItem.toString(), VideoItem.class);
                                    item.setVideoItem(lId);
                                }
                            }
                        }catch (Exception e) {

                        }

                        item.setFavFlag(rowData.optInt(columnNames.indexOf("favflag")));
                        item.setPriceRange(rowData.optString(columnNames.indexOf("pricerange")));
                        item.setDiscountOffer(rowData.optString(columnNames.indexOf("discount_Offer")));
                        item.setJadooPic(rowData.optString(columnNames.indexOf("Jadoopic")));

                        item.setBdParams(rowData.optString(columnNames.indexOf("bd_params")));

                        // The "an" cell is read only when it is an object. Missing t, m or l keys
                        // become empty strings.
                        if (rowData.opt(columnNames.indexOf("an")) != null && rowData.opt(columnNames.indexOf("an")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("an")) != null) {
                            FilterOption anFilter = new FilterOption();
                            JSONObject anObj = rowData.optJSONObject(columnNames.indexOf("an"));
                            anFilter.setT(anObj.optString("t", ""));
                            anFilter.setM(anObj.optString("m", ""));
                            anFilter.setL(anObj.optString("l", ""));
                            item.setAnFilter(anFilter);
                        }

                        try{
                            // The specs cell is already stored as a string above. When it is an
                            // array, its object elements are also parsed into a list, non-object
                            // elements are skipped, and an empty result leaves the list unset.
                            if(rowData.optJSONArray(columnNames.indexOf("specs")) != null && rowData.optJSONArray(columnNames.indexOf("specs")).length() > 0){
                                JSONArray specArr = rowData.optJSONArray(columnNames.indexOf("specs"));
                                List<ProductResultPageSpecsList> specsList = new ArrayList<ProductResultPageSpecsList>();

                                for (int j =0; j<specArr.length(); j++){
                                    JSONObject specsObject = specArr.optJSONObject(j);
                                    ProductResultPageSpecsList lId;
                                    if (specsObject != null){
                                        lId = mapper.k(specsObject.toString(), ProductResultPageSpecsList.class);
                                        specsList.add(lId);
                                    }
                                }

                                if(specsList.size() > 0)
                                    item.setSpecsList(specsList);
                            }
                        }catch (Exception e){

                        }

                        item.setShareUrl(rowData.optString(columnNames.indexOf("sharedt_url")));
                        // Items are keyed by getKey(). A later row with the same key replaces the
                        // earlier item in the map, but the map keeps the original insertion
                        // position, while itemList keeps both items.
                        itemHashMap.put(item.getKey(), item);
                        itemList.add(item);
                    }
                } catch (Exception e) {
                    // parsing stops at the first failing row
                    break;
                }
            }
            return rowIds;
        } catch (Exception e) {

        }

        return rowIds;
    }

    public void sendTargetMobileRequest(ResponseCallback responseCallback, String targetMobile, String apiWeightKey, int apiWeight, String hash, String value) {
        // When no running country has been stored, it defaults to "in". The same value picks both
        // the stored udid and the dial code.
        String runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // With no connection, a toast is shown, no request is made, and responseCallback is never
        // called.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // A LinkedHashMap keeps the parameters in the order they are put.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", runningCountry)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), runningCountry));
            params.put("hash", hash);
            params.put("val", value);
            params.put("more", "1");
            params.put("target_mobile", targetMobile);
            params.put("apiversion", "1.0.0");

            ResultPageApi.getInstance().requestTargetMobile(HomepageHelper.createSecondaryService(), params, responseCallback, apiWeightKey, apiWeight);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.plsturnLocationOn));
        }
    }

    public List<ContactListModel> getContacts2(String txt, Long from, Long to) {
            // initDatabases is called only while contactDatabase is still null. Later calls reuse
            // the existing repository.
            if (contactDatabase == null)
                initDatabases();

            return contactDatabase.searchJdUsers(txt, from, to);
    }
}
