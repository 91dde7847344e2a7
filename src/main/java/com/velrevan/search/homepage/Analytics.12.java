package com.velrevan.search.homepage;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.PharmacyData;
import com.velrevan.search.resultpage.FilterOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import shaded.json.mapper.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Analytics implements ResultCallback2, ResponseCallback{

    private String bdText = "";
    private ContactListRepository contactDatabase = null;

    /**
     * Parses a result page where each row in results.data is a positional array whose field names
     * come from results.columns. Rows are appended to the caller's list and map, and the return
     * value is dInfo with each accepted row's docid added. If "results" or its arrays are absent,
     * the exception is caught and dInfo comes back unchanged.
     */
    public String parseResults(JSONObject jsonObject, ArrayList<TabListData> list, LinkedHashMap<String, ResultPageItem> map, String dInfo, String compname){
        try {
            JSONArray columns = jsonObject.optJSONObject("results").optJSONArray("columns");
            JSONArray data = jsonObject.optJSONObject("results").optJSONArray("data");
            JsonMapper jsonMapper = new JsonMapper();
            ArrayList<String> columnsList = new ArrayList<String>();
            // Field lookups below use indexOf on this list. A column the response lacks gives -1,
            // which org.json treats as out of range, so that field reads as "" (or 0 for optInt)
            // rather than throwing.
            for (int i=0; i<columns.length(); i++){
                columnsList.add(columns.optString(i));
            }

            ArrayList<Integer> adwords = new ArrayList<Integer>();
            try {
                JSONObject adword = jsonObject.optJSONObject("adword_pos");
                Iterator it = adword.keys();
                while (it.hasNext()) {
                    String in = (String) it.next();
                    if (adword.get(in) instanceof String) {
                        adwords.add(Integer.parseInt(in));
                    }
                }
                Collections.sort(adwords);
            }catch (Exception e){}

            for (int i=0; i<data.length(); i++) {

                JSONArray singleArray = data.optJSONArray(i);
                TabListData tabObject = new TabListData();

                ResultPageItem result_item = new ResultPageItem();

                // A row whose docid is blank is skipped entirely: it adds nothing to dInfo, the
                // map or the list.
                if(singleArray.optString(columnsList.indexOf("docid"),"").trim().length()>0){
                    // The comma is left off only when this row is the last element of data. For
                    // example, docids 11 and 22 in a two-row page turn dInfo "" into "11,22".
                    if(i==(data.length()-1)){
                        dInfo = dInfo + singleArray.optString(columnsList.indexOf("docid"));
                    }else {
                        dInfo = dInfo + singleArray.optString(columnsList.indexOf("docid"))+",";
                    }

                    // Each set... call reads one named column from the current row.
                    result_item.setOrigImage(singleArray.optString(columnsList.indexOf("orig_image"),""));
                    result_item.setDocId(singleArray.optString(columnsList.indexOf("docid")));
                    result_item.setNcatId(singleArray.optString(columnsList.indexOf("ncatid")));
                    result_item.setName(singleArray.optString(columnsList.indexOf("name")));
                    result_item.setNameLn(singleArray.optString(columnsList.indexOf("nameln")));
                    result_item.setDistance(singleArray.optString(columnsList.indexOf("distance")));
                    // Address and NewAddress both come from the NewAddress column.
                    result_item.setAddress(singleArray.optString(columnsList.indexOf("NewAddress")));
                    result_item.setNewAddress(singleArray.optString(columnsList.indexOf("NewAddress")));
                    result_item.setNewAddressLn(singleArray.optString(columnsList.indexOf("NewAddressln")));
                    result_item.setLat(singleArray.optString(columnsList.indexOf("lat")));
                    result_item.setLon(singleArray.optString(columnsList.indexOf("lon")));
                    result_item.setPaidStatus(singleArray.optString(columnsList.indexOf("paidStatus")));
                    result_item.setCompRating(singleArray.optString(columnsList.indexOf("compRating")));
                    result_item.setVerified(singleArray.optString(columnsList.indexOf("verified")));
                    result_item.setRateThis(singleArray.optString(columnsList.indexOf("rateThis")));
                    result_item.setPdg(singleArray.optString(columnsList.indexOf("pdg")));
                    result_item.setMapPointer(singleArray.optString(columnsList.indexOf("mappointer")));

                    // opstring is kept only when it is a JSON object, and it is stored as its JSON
                    // text.
                    if(singleArray.opt(columnsList.indexOf("opstring"))!=null &&(singleArray.opt(columnsList.indexOf("opstring")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("opstring"))!=null){
                        JSONObject value = singleArray.optJSONObject(columnsList.indexOf("opstring"));
                        result_item.setOpString(value.toString());
                    }

                    result_item.setArea(singleArray.optString(columnsList.indexOf("area")));
                    result_item.setOpenNow(singleArray.optInt(columnsList.indexOf("opennow")));
                    result_item.setType(singleArray.optString(columnsList.indexOf("type")));
                    result_item.setVNumber(singleArray.optString(columnsList.indexOf("VNumber")));
                    result_item.setTotalReviews(singleArray.optString(columnsList.indexOf("totalReviews")));
                    result_item.setVideo(singleArray.optString(columnsList.indexOf("video")));
                    result_item.setCity(singleArray.optString(columnsList.indexOf("city")));
                    result_item.setThumbnail(singleArray.optString(columnsList.indexOf("thumbnail")));
                    result_item.setCanCall(singleArray.optString(columnsList.indexOf("cancall")));
                    result_item.setCallLocation(singleArray.optString(columnsList.indexOf("callalocation")));

                    // Video from the array form of vid_node is taken here only when the first
                    // entry has a non-blank url.
                    if(singleArray.optJSONArray(columnsList.indexOf("vid_node"))!=null && singleArray.optJSONArray(columnsList.indexOf("vid_node")).length()>0){
                        try {
                            if(singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)!=null && (singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0) instanceof JSONObject) &&
                                    ((JSONObject)singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)).optString("url").trim().length()>0){
                                String data4 = ((JSONObject)singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)).toString();
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(data4, com.velrevan.search.b2b.VideoItem.class);
                                if(videoObj!=null) result_item.setVideoNode(videoObj);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }

                    try {
                        // linefive may arrive as an object, which is mapped to LineFiveObject, or
                        // as plain text, which is stored as is.
                        if(singleArray.opt(columnsList.indexOf("linefive"))!=null && singleArray.opt(columnsList.indexOf("linefive")) instanceof JSONObject){
                            result_item.setLineFiveObject(jsonMapper.fromJson(singleArray.optJSONObject(columnsList.indexOf("linefive")).toString(),LineFiveObject.class));

                        }else{
                            result_item.setLineFive(singleArray.optString(columnsList.indexOf("linefive")));
                        }
                    }catch (Exception e){}

                    result_item.setLineFiveColor(singleArray.optString(columnsList.indexOf("linefivecolor")));
                    result_item.setNewAdd(singleArray.optString(columnsList.indexOf("newadd")));
                    result_item.setPhotoCount(singleArray.optString(columnsList.indexOf("photocnt")));
                    result_item.setNewAddColor(singleArray.optString(columnsList.indexOf("newaddcolor")));
                    result_item.setPSeparator(singleArray.optString(columnsList.indexOf("p_separator")));
                    result_item.setRfqLink(singleArray.optString(columnsList.indexOf("rfqlink")));
                    result_item.setCompName(singleArray.optString(columnsList.indexOf("compName")));
                    result_item.setPid(singleArray.optString(columnsList.indexOf("pid")));
                    result_item.setCompanyName(singleArray.optString(columnsList.indexOf("compName")));

                    // A non-empty compname passed by the caller replaces the row's own compName in
                    // both fields.
                    if(compname!=null && compname.length()>0){
                        result_item.setCompanyName(compname);
                        result_item.setCompName(compname);
                    }

                    result_item.setAskMobile(singleArray.optString(columnsList.indexOf("ask_mobile")));
                    result_item.setPDesc(singleArray.optString(columnsList.indexOf("pdesc")));
                    result_item.setPDescText(singleArray.optString(columnsList.indexOf("pdesc_text")));
                    result_item.setSpecs(singleArray.optString(columnsList.indexOf("specs")));
                    result_item.setSmsEmailLink(singleArray.optString(columnsList.indexOf("smsemaillink")));
                    result_item.setDisBold(singleArray.optString(columnsList.indexOf("disbold")));
                    result_item.setVerticalName(singleArray.optString(columnsList.indexOf("vertical_name")));
                    result_item.setPeOffer(singleArray.optString(columnsList.indexOf("pe_offer")));

                    try {
                        // pharmacy_data is read from the top-level response, not the row, so every
                        // row gets the same copy.
                        if(jsonObject!=null && jsonObject.optJSONObject("pharmacy_data")!=null ){
                            result_item.setPharmacyData(jsonMapper.fromJson(jsonObject.optJSONObject("pharmacy_data").toString(), PharmacyData.class));
                        }
                    }catch (Exception e){}

                    // The vertical object is keyed by the row's vertical_name, so setVerticalName
                    // must run before this lookup.
                    if (singleArray.opt(columnsList.indexOf("vertical")) != null && (singleArray.opt(columnsList.indexOf("vertical")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("vertical")) != null && singleArray.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(result_item.getVerticalName()) != null) {

                        JSONArray value = singleArray.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(result_item.getVerticalName()).optJSONArray("actionurl");

                        ArrayList<ActionButton> bArr = new ArrayList<>();
                        for (int bI = 0; bI < value.length(); bI++){
                            JSONObject bObj = value.optJSONObject(bI);
                            ActionButton actionButton = new ActionButton();
                            actionButton.setButtonText(bObj.optString("button_text",""));
                            actionButton.setButtonUrl(bObj.optString("button_url",""));
                            // Values are attached only when "val" is a non-empty array; otherwise
                            // the button keeps no value list.
                            if(bObj.optJSONArray("val")!=null && bObj.optJSONArray("val").length()>0){
                                ArrayList<String> vArr = new ArrayList<>();
                                for (int bJ = 0; bJ < bObj.optJSONArray("val").length(); bJ++){
                                    vArr.add(bObj.optJSONArray("val").optString(bJ));
                                }
                                actionButton.setValues(vArr);
                            }
                            bArr.add(actionButton);
                        }

                        result_item.setActionButtons(bArr);
                    }

                    //viewchange
                    if(singleArray.optJSONArray(columnsList.indexOf("viewchange")) != null){
                        ArrayList<Integer> viewArr = new ArrayList<>();
                        for (int view = 0; view<singleArray.optJSONArray(columnsList.indexOf("viewchange")).length();view++){
                            int viewInt = singleArray.optJSONArray(columnsList.indexOf("viewchange")).optInt(view);
                            viewArr.add(viewInt);
                        }

                        result_item.setViewChange(viewArr);
                    }

                    if(singleArray.optJSONArray(columnsList.indexOf("dimages")) != null){
                        ArrayList<String> daimage = new ArrayList<>();
                        for (int img = 0; img<singleArray.optJSONArray(columnsList.indexOf("dimages")).length();img++){
                            String s = singleArray.optJSONArray(columnsList.indexOf("dimages")).optString(img);
                            daimage.add(s);
                        }

                        result_item.setDImages(daimage);
                    }



                    try {
                        // Only a non-empty vertical_data array is kept, both as mapped beans and
                        // as the raw JSONArray. Entries that map to null are dropped from the bean
                        // list.
                        if (singleArray.optJSONArray(columnsList.indexOf("vertical_data")) != null && (!singleArray.optJSONArray(columnsList.indexOf("vertical_data")).toString().isEmpty() && singleArray.optJSONArray(columnsList.indexOf("vertical_data")).length()>0)) {
                            JSONArray vdataArray = singleArray.optJSONArray(columnsList.indexOf("vertical_data"));

                            ArrayList<VerticalDataBean> vList = new ArrayList<>();

                            for (int verticalArray = 0; verticalArray < vdataArray.length(); verticalArray++) {
                                JSONObject actionJsonObject = vdataArray.optJSONObject(verticalArray);
                                VerticalDataBean jsonObject1 = jsonMapper.fromJson(actionJsonObject.toString(), VerticalDataBean.class);
                                if (jsonObject1 != null) {
                                    vList.add(jsonObject1);
                                }
                            }

                            result_item.setVerticalDataList(vList);
                            result_item.setVerticalDataArray(vdataArray);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    result_item.setTotJdReviews(singleArray.optString(columnsList.indexOf("totJdReviews")));

                    //catalogue
                    if(singleArray.opt(columnsList.indexOf("catalogue")) != null && (singleArray.opt(columnsList.indexOf("catalogue")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("catalogue")) != null){

                        JSONObject catalObj = singleArray.optJSONObject(columnsList.indexOf("catalogue"));

                        ResultPageFilters filterCatalog = new ResultPageFilters();

                        // Each catalogue list is set only when its key holds a non-empty array;
                        // otherwise the filter keeps its default for that list.
                        if(catalObj.has("dn") && (catalObj.get("dn") instanceof JSONArray)&&(catalObj.optJSONArray("dn")!=null && catalObj.optJSONArray("dn").length()>0)){
                            JSONArray value = catalObj.optJSONArray("dn");
                            ArrayList<String> catlogue_dn = new ArrayList();
                            for (int dI = 0; dI < value.length(); dI++){
                                catlogue_dn.add(value.optString(dI));
                            }

                            filterCatalog.setDisplayNames(catlogue_dn);

                        }

                        if(catalObj.has("thumbnails") && (catalObj.get("thumbnails") instanceof JSONArray)&&(catalObj.optJSONArray("thumbnails")!=null && catalObj.optJSONArray("thumbnails").length()>0)){
                            JSONArray value = catalObj.optJSONArray("thumbnails");
                            ArrayList<String> catlogue_thumbnails = new ArrayList();
                            for (int tI = 0; tI < value.length(); tI++){
                                catlogue_thumbnails.add(value.optString(tI));
                            }

                            filterCatalog.setThumbnails(catlogue_thumbnails);

                        }

                        if(catalObj.has("res") && (catalObj.get("res") instanceof JSONArray)&&(catalObj.optJSONArray("res")!=null && catalObj.optJSONArray("res").length()>0)){
                            JSONArray value = catalObj.optJSONArray("res");
                            ArrayList<ResultPageOption> catlogue_res = new ArrayList();
                            for (int resI = 0; resI < value.length(); resI++){
                                ResultPageOption option = new ResultPageOption();
                                option.setValue(value.optString(resI));
                                catlogue_res.add(option);
                            }

                            filterCatalog.setResults(catlogue_res);

                        }

                        // A missing or non-numeric "tot" gives a total of 0.
                        filterCatalog.setTotal(catalObj.optInt("tot",0));

                        result_item.setCatalogue(filterCatalog);

                    }

                    if(singleArray.opt(columnsList.indexOf("attr_data")) !=null && (singleArray.opt(columnsList.indexOf("attr_data")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("attr_data")) !=null ) {
                        JSONObject value = singleArray.optJSONObject(columnsList.indexOf("attr_data"));
                        ResultPageLabels attrData = new ResultPageLabels();
                        attrData.setNode1(value.optString("node1",""));
                        attrData.setNode2(value.optString("node2",""));
                        attrData.setNode1Font(value.optString("node1font",""));
                        attrData.setNode2Font(value.optString("node2font",""));

                        if(value.optJSONObject("node1color") != null){
                            NodeColor nodeColor = new NodeColor();
                            nodeColor.setColour(value.optJSONObject("node1color").optString("colour",""));
                            // When "img" is absent it defaults to the string "0", not "".
                            nodeColor.setImg(value.optJSONObject("node1color").optString("img","0"));
                            attrData.setNode1Color(nodeColor);
                        }

                        try {
                            JSONArray value2 = value.optJSONArray("node3");
                            if (value2 != null && value2.length() > 0) {
                                // Only the first four node3 entries are kept, in order; any
                                // further entries are ignored.
                                for (int mI = 0; mI < value2.length(); mI++) {
                                    if (mI == 0) {
                                        attrData.setNode3First(value2.optString(mI));
                                    } else if (mI == 1) {
                                        attrData.setNode3Second(value2.optString(mI));
                                    } else if (mI == 2) {
                                        attrData.setNode3Third(value2.optString(mI));
                                    } else if (mI == 3) {
                                        attrData.setNode3Fourth(value2.optString(mI));
                                    }
                                }
                            }
                        }catch (Exception e){}
                        result_item.setAttrData(attrData);
                    }

                    try {
                        // vid_node can also arrive as a single object, and this block handles that
                        // form.
                        if(singleArray.optJSONObject(columnsList.indexOf("vid_node"))!=null){
                            JSONObject vJsonObject = singleArray.optJSONObject(columnsList.indexOf("vid_node"));
                            if(vJsonObject!=null){
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(vJsonObject.toString(), com.velrevan.search.b2b.VideoItem.class);
                                result_item.setVideoNode(videoObj);
                            }
                        }
                    }catch (Exception e){}

                    try {
                        // This block parses the array form again without the url check. Because it
                        // runs last, its result is the video node the row finally holds when the
                        // first entry is an object.
                        if(singleArray.optJSONArray(columnsList.indexOf("vid_node"))!=null){
                            JSONObject vJsonObject = singleArray.optJSONArray(columnsList.indexOf("vid_node")).optJSONObject(0);
                            if(vJsonObject!=null){
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(vJsonObject.toString(), com.velrevan.search.b2b.VideoItem.class);
                                result_item.setVideoNode(videoObj);
                            }
                        }
                    }catch (Exception e){}

                    result_item.setFavFlag(singleArray.optInt(columnsList.indexOf("favflag")));
                    result_item.setPriceRange(singleArray.optString(columnsList.indexOf("pricerange")));
                    result_item.setDiscountOffer(singleArray.optString(columnsList.indexOf("discount_Offer")));
                    result_item.setJadooPic(singleArray.optString(columnsList.indexOf("Jadoopic")));

                    try {
                        result_item.setBdParams(singleArray.optString(columnsList.indexOf("bd_params")));
                    }catch (Exception e){}

                    // The short keys t, m and l supply the title, message and link of the "an"
                    // block.
                    if(singleArray.opt(columnsList.indexOf("an")) !=null && (singleArray.opt(columnsList.indexOf("an")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("an")) !=null){
                        FilterOption type58 = new FilterOption();
                        JSONObject jobj = singleArray.optJSONObject(columnsList.indexOf("an"));
                        type58.setTitle(jobj.optString("t",""));
                        type58.setMessage(jobj.optString("m",""));
                        type58.setLink(jobj.optString("l",""));
                        result_item.setAnData(type58);
                    }

                    try {
                        // specs was already stored as text. When it is a non-empty array, it is
                        // also mapped to a list of spec objects.
                        if (singleArray.optJSONArray(columnsList.indexOf("specs")) != null && singleArray.optJSONArray(columnsList.indexOf("specs")).length()>0) {
                            JSONArray actionJsonArray = singleArray.optJSONArray(columnsList.indexOf("specs"));

                            List productSpecs = new ArrayList();

                            for (int specs = 0; specs < actionJsonArray.length(); specs++) {
                                JSONObject actionJsonObject = actionJsonArray.optJSONObject(specs);
                                if (actionJsonObject != null) {
                                    ProductResultPageSpecsList model = jsonMapper.fromJson(actionJsonObject.toString(), ProductResultPageSpecsList.class);
                                    productSpecs.add(model);
                                }
                            }

                            // The specs list is set only when at least one entry mapped; otherwise
                            // the item keeps its previous value.
                            if (productSpecs.size() > 0)
                                result_item.setSpecsList(productSpecs);

                        }
                    } catch (Exception e) {}
                    result_item.setShareUrl(singleArray.optString(columnsList.indexOf("sharedt_url")));

                    // The map is keyed by docid, so a repeated docid replaces the earlier item in
                    // the map. The list still receives both rows.
                    map.put(result_item.getDocId(),result_item);

                    tabObject.setResultPageListModel(result_item);
                    list.add(tabObject);
                }


            }
        }catch (Exception e){
            // a malformed row stops parsing; the ids collected so far are returned
        }
        return dInfo;
    }

    /**
     * The repository is created on first use. The search below needs contactDatabase to be
     * non-null once initDatabases returns.
     */
    public List<ContactListModel> getContacts3(String filter, Long offset, Long limit) {
        if(contactDatabase==null){
            initDatabases();
        }
        return contactDatabase.searchContactsRanked(filter, offset, limit);
    }

}
