/*
 * Turns a search-results JSON response into ResultPageModel items for a product list. The response
 * carries a "results" object whose "columns" array names each position and whose "data" array
 * holds one positional array per row, so every field is read by first looking up its column index.
 * Each row with a docid becomes a fully populated model, and a row without one is kept only when
 * it points to the top-level hkiSnippet object. Every kept model is stored in the caller's map
 * keyed by title and, subject to the pageType filter, appended to the list that finally replaces
 * mainlist.productlistdata. Top-level values such as TxnButtons, search_id, spincode and
 * pharmacy_data are read once per response or per row and copied onto every model.
 */
package com.velrevan.search.jdmart

import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.VideoItem
import com.velrevan.search.detailpage.detailsbean.LineFiveObject
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.jdmart.model.BuyOnline
import com.velrevan.search.jdmart.model.HotKeyItem
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.jdmart.model.TxtButtonData
import com.velrevan.search.resultpage.ActionButton
import com.velrevan.search.resultpage.ActionInfo
import com.velrevan.search.resultpage.CatalogueInfo
import com.velrevan.search.resultpage.CatalogueItem
import com.velrevan.search.resultpage.PageMeta
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.resultpage.SearchPageModel
import com.velrevan.search.resultpage.SearchParam
import org.json.JSONArray
import org.json.JSONObject

object JdmartResultParser {
/**
 * Works through side effects on mainlist.productlistdata and mB2BResultPageHashMap, and returns
 * the same mainlist instance it received. Nothing thrown escapes. A failure outside the inner try
 * blocks, such as a null json or a missing "results" object, ends parsing and returns mainlist
 * with productlistdata left as it was. That discards the rows built so far, although the map keeps
 * the entries already put into it.
 */
@JvmStatic fun parseProductList(
    json: JSONObject?,
    mainlist: JdmartTabListData,
    mB2BResultPageHashMap: LinkedHashMap<String, ResultPageModel>,
    dociD: String,
    source: String?,
    pageType: Int,
    imageBasePath: String,
    searchID: String
): JdmartTabListData {
    // Column names in response order. rowColumnNames.indexOf(name) gives a field's index within
    // each row and -1 when the column is absent, which org.json's opt getters treat as out of
    // range and answer with their default ("" or 0).
    val rowColumnNames: MutableList<String> = ArrayList()
    // Filled from the keys of the top-level adword_pos object and sorted ascending.
    val adword_pos: MutableList<Int> = ArrayList()
    val data: MutableList<ResultPageData> = ArrayList()
    // Parsed once from the top-level TxnButtons array and later handed, as this one list instance,
    // to every row model.
    val txnButtons = ArrayList<TxtButtonData>()
    try {
        if (json != null) {
            // Errors here are swallowed, so a malformed button entry stops button parsing but not
            // row parsing. Entries parsed before the failure stay in txnButtons.
            if (json.optJSONArray("TxnButtons") != null && json.optJSONArray("TxnButtons").length() > 0) {
                val txnButtonsArray = json.optJSONArray("TxnButtons")
                for (j in 0 until txnButtonsArray.length()) {
                    // Each element is serialized back to text and parsed into TxtButtonData with
                    // the application's shared Gson instance.
                    val txtButtonData = VectorApp.getInstance().formParams.fromJson(
                        txnButtonsArray.optJSONObject(j).toString(),
                        TxtButtonData::class.java
                    )
                    txnButtons.add(txtButtonData)
                }
            }
        }
    } catch (e1: Exception) {

    }
    try {
        // json!! throws when json is null, and a missing results object throws on the following
        // call. Both cases fall to the outer catch and return mainlist unchanged.
        val columns = json!!.optJSONObject("results").optJSONArray("columns")
        val documentJson = json.optJSONObject("results").optJSONArray("data")
        for (i in 0 until columns.length()) {
            rowColumnNames.add(columns.optString(i))
        }
        try {
            // The keys are positions written as strings, and only keys whose value is a string are
            // kept. Example: {"3":"x","1":"y","7":5} yields [1, 3] after sorting. A missing object
            // or a non-numeric key throws and is ignored, keeping whatever was added before the
            // failure.
            val adwordposition = json.optJSONObject("adword_pos")
            val iterator = adwordposition.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (adwordposition[key] is String) {
                    adword_pos.add(key.toInt())
                }
            }
            adword_pos.sort()
        } catch (e3: Exception) {
        }
        // Accumulates docids as a comma-separated string after the dociD prefix. Example: prefix
        // "" and rows with docids a and then b, where b is the last row, give "a,b". A comma
        // follows every docid except the one on the final row, so a trailing comma remains if the
        // final row has no docid.
        var dociD2: String = dociD
        val totalRows = documentJson.length()
        var m = 0
        // Uses a while loop with a manual increment because the branch for rows without a docid
        // must advance m itself before its continue.
        while (m < totalRows) {
            val row = documentJson.optJSONArray(m)
            val resultPageModel = ResultPageData()
            // Trimming with it <= ' ' drops spaces and control characters, so a docid made only of
            // whitespace counts as absent and the row takes the else branch.
            if (row.optString(rowColumnNames.indexOf("docid"), "").trim { it <= ' ' }
                    .length > 0) {
                dociD2 = if (m == totalRows - 1) {
                    dociD2 + row.optString(rowColumnNames.indexOf("docid"))
                } else {
                    dociD2 + row.optString(rowColumnNames.indexOf("docid")) + ","
                }
                // Only the row at index 0 is marked as first. If that row has no docid, no model
                // in the list is marked.
                resultPageModel.setFirstRow(m == 0)
                resultPageModel.setOrigImage(
                    row.optString(rowColumnNames.indexOf("orig_image"), ""))
                resultPageModel.title = row.optString(rowColumnNames.indexOf("docid"))
                resultPageModel.setNcatId(row.optString(rowColumnNames.indexOf("ncatid")))
                resultPageModel.name = row.optString(rowColumnNames.indexOf("name"))
                resultPageModel.nameLn = row.optString(rowColumnNames.indexOf("nameln"))
                resultPageModel.searchPrefix =
                    row.optString(rowColumnNames.indexOf("distance"))
                resultPageModel.phone =
                    row.optString(rowColumnNames.indexOf("NewAddress"))
                resultPageModel.address =
                    row.optString(rowColumnNames.indexOf("NewAddress"))
                resultPageModel.setAddressLn(
                    row.optString(rowColumnNames.indexOf("NewAddressln")))
                resultPageModel.latitude = row.optString(rowColumnNames.indexOf("lat"))
                resultPageModel.longitude = row.optString(rowColumnNames.indexOf("lon"))
                resultPageModel.paidStatus =
                    row.optString(rowColumnNames.indexOf("paidStatus"))
                resultPageModel.compRating =
                    row.optString(rowColumnNames.indexOf("compRating"))
                resultPageModel.verified =
                    row.optString(rowColumnNames.indexOf("verified"))
                resultPageModel.setRateThis(
                    row.optString(rowColumnNames.indexOf("rateThis")))
                resultPageModel.setPdg(row.optString(rowColumnNames.indexOf("pdg")))
                resultPageModel.relatedCategory =
                    row.optString(rowColumnNames.indexOf("mappointer"))
                resultPageModel.setCallALocation(
                    row.optString(rowColumnNames.indexOf("callalocation")))
                resultPageModel.idx = row.optString(rowColumnNames.indexOf("idx"))
                // opString is set only when the opstring cell is a JSONObject. A string or missing
                // value leaves it unset.
                if (!(row.opt(rowColumnNames.indexOf("opstring")) == null || row.opt(
                        rowColumnNames.indexOf(
                            "opstring"
                        )
                    ) !is JSONObject || row.optJSONObject(rowColumnNames.indexOf("opstring")) == null)
                ) {
                    resultPageModel.setOpString(
                        row.optJSONObject(rowColumnNames.indexOf("opstring")).toString())
                }
                resultPageModel.area = row.optString(rowColumnNames.indexOf("area"))
                // optInt yields 0 when the column is absent or its value cannot be read as a
                // number.
                resultPageModel.setOpenNow(row.optInt(rowColumnNames.indexOf("opennow")))
                resultPageModel.type = row.optString(rowColumnNames.indexOf("type"))
                resultPageModel.setVNumber(
                    row.optString(rowColumnNames.indexOf("VNumber")))
                resultPageModel.totalReviews =
                    row.optString(rowColumnNames.indexOf("totalReviews"))
                resultPageModel.setVideo(row.optString(rowColumnNames.indexOf("video")))
                resultPageModel.city = row.optString(rowColumnNames.indexOf("city"))
                resultPageModel.thumbnail =
                    row.optString(rowColumnNames.indexOf("thumbnail"))
                resultPageModel.setVThumb(
                    row.optString(rowColumnNames.indexOf("v_thum")))
                resultPageModel.setCanCall(row.optString(rowColumnNames.indexOf("cancall")))
                resultPageModel.ds = row.optString(rowColumnNames.indexOf("ds"), "")
                resultPageModel.city = row.optString(rowColumnNames.indexOf("city"))
                resultPageModel.area = row.optString(rowColumnNames.indexOf("area"))
                // sortOrder and rank are always the string "0" here and are not read from the row.
                resultPageModel.sortOrder = "0"
                resultPageModel.setRank(0)
                resultPageModel.setSource(source)
                resultPageModel.searchId = searchID
            } else {
                // Rows without a docid only matter as an hkiSnippet action node; they are not parsed further
                if (row.optString(rowColumnNames.indexOf("action_node"), "").trim { it <= ' ' }.length > 0) {
                    // The snippet content comes from the response's top-level hkiSnippet object,
                    // not from the row, so every qualifying row is built from the same HotKeyItem
                    // data.
                    if ("hkiSnippet".equals(
                            row.optString(rowColumnNames.indexOf("action_node"), ""),
                            ignoreCase = true
                        ) && json.optJSONObject(
                            "hkiSnippet"
                        ) != null
                    ) {
                        try {
                            val hiksnnipett = json.optJSONObject("hkiSnippet")
                            if (hiksnnipett != null) {
                                resultPageModel.onHotKey(
                                    VectorApp.getInstance().formParams.fromJson(
                                        hiksnnipett.toString(),
                                        HotKeyItem::class.java
                                    )
                                )
                                // The map entry is written before the pageType filter, so a
                                // snippet model can be in the map while absent from the returned
                                // list.
                                mB2BResultPageHashMap[resultPageModel.title] =
                                    resultPageModel
                                // When pageType is 104, the model is listed only if its video data
                                // has a non-blank thumbnail and a non-empty url. Any other
                                // pageType lists it unconditionally.
                                if (pageType == 104) {
                                    if (resultPageModel.getmVideoData() != null && resultPageModel.getmVideoData().thumbnail != null && resultPageModel.getmVideoData().thumbnail.trim { it2 -> it2 <= ' ' }.length > 0) {
                                        if (resultPageModel.getmVideoData().url.isNotEmpty()) {
                                            data.add(resultPageModel)
                                        }
                                    }
                                } else {
                                    data.add(resultPageModel)
                                }
                                JdMartUtils.log("data=>" + data.size)
                            }
                        } catch (we: Exception) {
                        }
                    }
                }
                // Advances past every row without a docid, whether or not that row produced a
                // model.
                m++
                continue
            }
            try {
                // Replaces the searchID argument assigned above with the response's search_id, or
                // with an empty string when that key is absent.
                resultPageModel.searchId = json.optString("search_id", "")
            } catch (e6: Exception) {
            }
            try {
                resultPageModel.spinCode = json.optString("spincode", "000000")
            } catch (e7: Exception) {
            }
            try {
                // linefive holds either an object, which Gson parses into lineFiveObject, or a
                // plain value kept as the lineFive string. Only one of the two fields is set per
                // row.
                if (row.opt(rowColumnNames.indexOf("linefive")) != null && row.opt(
                        rowColumnNames.indexOf("linefive")
                    ) is JSONObject
                ) {
                    val data2 = VectorApp.getInstance().formParams.fromJson(
                        row.optJSONObject(rowColumnNames.indexOf("linefive")).toString(),
                        LineFiveObject::class.java
                    )
                    resultPageModel.lineFiveObject = data2
                } else {
                    resultPageModel.setLineFive(
                        row.optString(rowColumnNames.indexOf("linefive")))
                }
            } catch (e8: Exception) {
            }
            resultPageModel.setLineFiveColor(
                row.optString(rowColumnNames.indexOf("linefivecolor")))
            resultPageModel.setNewAdd(row.optString(rowColumnNames.indexOf("newadd")))
            resultPageModel.setPhotoCount(
                row.optString(rowColumnNames.indexOf("photocnt")))
            resultPageModel.setNewAddColor(
                row.optString(rowColumnNames.indexOf("newaddcolor")))
            resultPageModel.setPSeparator(
                row.optString(rowColumnNames.indexOf("p_separator")))
            resultPageModel.setRfqLink(row.optString(rowColumnNames.indexOf("rfqlink")))
            resultPageModel.setCompName(row.optString(rowColumnNames.indexOf("compName")))
            resultPageModel.pid = row.optString(rowColumnNames.indexOf("pid"))
            resultPageModel.setCompNameAlt(
                row.optString(rowColumnNames.indexOf("compName")))
            resultPageModel.askMobile =
                row.optString(rowColumnNames.indexOf("ask_mobile"))
            resultPageModel.setPDesc(row.optString(rowColumnNames.indexOf("pdesc")))
            resultPageModel.setPDescText(
                row.optString(rowColumnNames.indexOf("pdesc_text")))
            // The specs column is read again below as an array of spec objects. This string copy
            // is kept either way, and for an array cell optString returns the array's JSON text.
            resultPageModel.setSpecs(row.optString(rowColumnNames.indexOf("specs")))
            resultPageModel.smsEmailLink =
                row.optString(rowColumnNames.indexOf("smsemaillink"))
            resultPageModel.setCid(row.optString(rowColumnNames.indexOf("cid")))
            resultPageModel.setIsFollowing(
                row.optString(rowColumnNames.indexOf("isFollowing")))
            try {
                resultPageModel.noPrice =
                    row.optString(rowColumnNames.indexOf("noprice"))
            } catch (e10: Exception) {
            }
            resultPageModel.setCallALocation(
                row.optString(rowColumnNames.indexOf("callalocation")))
            resultPageModel.idx = row.optString(rowColumnNames.indexOf("idx"))
            try {
                resultPageModel.setSellerCntText(
                    row.optString(rowColumnNames.indexOf("sellercnttext")))
                resultPageModel.setWpUrl(row.optString(rowColumnNames.indexOf("wpurl")))
                resultPageModel.setMoq(row.optString(rowColumnNames.indexOf("moq")))
                resultPageModel.setMoqUnit(
                    row.optString(rowColumnNames.indexOf("moqunit")))
            } catch (e12: Exception) {
            }
            try {
                // onBuyOnline is called only when the buyOnline cell is a JSONObject. Any other
                // value leaves the model's buy-online data untouched.
                if (row.opt(rowColumnNames.indexOf("buyOnline")) != null && row.opt(
                        rowColumnNames.indexOf(
                            "buyOnline"
                        )
                    ) is JSONObject
                ) {
                    val buyOnlineObj = VectorApp.getInstance().formParams.fromJson(
                        row.optJSONObject(rowColumnNames.indexOf("buyOnline")).toString(),
                        BuyOnline::class.java
                    )
                    resultPageModel.onBuyOnline(buyOnlineObj)
                }
            } catch (e13: Exception) {
            }
            resultPageModel.setDisBold(
                row.optString(rowColumnNames.indexOf("disbold")))
            resultPageModel.verticalName =
                row.optString(rowColumnNames.indexOf("vertical_name"))
            resultPageModel.setPeOffer(
                row.optString(rowColumnNames.indexOf("pe_offer")))
            try {
                // pharmacy_data comes from the response's top level, so every row gets an equal
                // ActionButton, parsed afresh with a new Gson instance each time.
                if (json != null && json.optJSONObject("pharmacy_data") != null) {
                    resultPageModel.setPharmacyData(
                        Gson().fromJson(
                            json.optJSONObject(
                                "pharmacy_data"
                            ).toString(), ActionButton::class.java
                        ))
                }
            } catch (e15: Exception) {
            }
            var verticalArr: JSONArray? = null
            // The vertical cell is an object keyed by the model's verticalKey, and only the entry
            // under that key is used. Its actionurl array becomes searchParams. If actionurl is
            // missing, the length() call throws to the outer catch and ends all parsing.
            if (row.opt(rowColumnNames.indexOf("vertical")) != null && row.opt(
                    rowColumnNames.indexOf(
                        "vertical"
                    )
                ) is JSONObject && row.optJSONObject(
                    rowColumnNames.indexOf("vertical")
                ) != null && row.optJSONObject(rowColumnNames.indexOf("vertical"))
                    .optJSONObject(resultPageModel.verticalKey) != null
            ) {
                val verticalObj = row.optJSONObject(rowColumnNames.indexOf("vertical"))
                    .optJSONObject(resultPageModel.verticalKey)
                val searchParams: MutableList<SearchParam> = ArrayList()
                val actionurl = verticalObj.optJSONArray("actionurl")
                for (buttonIndex in 0 until actionurl.length()) {
                    val `object` = actionurl.optJSONObject(buttonIndex)
                    val searchParam = SearchParam()
                    searchParam.key = `object`.optString("button_text", "")
                    searchParam.value = `object`.optString("button_url", "")
                    // Each button maps button_text to key and button_url to value. Its val array
                    // is copied as the option list only when it is non-empty, so an empty or
                    // absent val leaves options unset.
                    if (`object`.optJSONArray("val") != null && `object`.optJSONArray(
                            "val"
                        ).length() > 0
                    ) {
                        val options = ArrayList<String>()
                        for (optionIndex in 0 until `object`.optJSONArray("val")
                            .length()) {
                            options.add(`object`.optJSONArray("val").optString(optionIndex))
                        }
                        searchParam.setOptions(options)
                    }
                    searchParams.add(searchParam)
                }
                resultPageModel.searchParams = searchParams
            }
            // viewchange and dimages are copied element by element into Kotlin lists. A cell that
            // is not an array leaves the corresponding field unset.
            if (row.optJSONArray(rowColumnNames.indexOf("viewchange")) != null) {
                val sArray = ArrayList<Int>()
                for (viewChangeIndex in 0 until row.optJSONArray(rowColumnNames.indexOf("viewchange"))
                    .length()) {
                    sArray.add(
                        row.optJSONArray(rowColumnNames.indexOf("viewchange"))
                            .optInt(viewChangeIndex)
                    )
                }
                resultPageModel.setViewChange(sArray)
            }
            if (row.optJSONArray(rowColumnNames.indexOf("dimages")) != null) {
                val sArray2 = ArrayList<String>()
                for (imageIndex in 0 until row.optJSONArray(rowColumnNames.indexOf("dimages"))
                    .length()) {
                    sArray2.add(
                        row.optJSONArray(rowColumnNames.indexOf("dimages"))
                            .optString(imageIndex)
                    )
                }
                resultPageModel.setDImages(sArray2)
            }
            // verticalArr is null unless the vertical_data cell is an array. When it is, Gson maps
            // each element to a VerticalDataBean.
            verticalArr = row.optJSONArray(rowColumnNames.indexOf("vertical_data"))
            if (verticalArr != null) {
                try {
                    val mapper = Gson()
                    val d_arr = row.optJSONArray(rowColumnNames.indexOf("vertical_data"))
                    // Only non-null Gson results are kept, and verticalDataJson stores the raw
                    // array alongside the parsed beans. A parse failure prints the stack trace and
                    // leaves both fields unset, because they are assigned only after the loop.
                    if (d_arr != null && d_arr.toString().isNotEmpty() && d_arr.length() > 0) {
                        val d_vertical_data = ArrayList<VerticalDataBean>()
                        for (dataIndex in 0 until d_arr.length()) {
                            val v_object = mapper.fromJson(
                                d_arr.optJSONObject(dataIndex).toString(),
                                VerticalDataBean::class.java
                            )
                            if (v_object != null) {
                                d_vertical_data.add(v_object)
                            }
                        }
                        resultPageModel.verticalData = d_vertical_data
                        resultPageModel.setVerticalDataJson(d_arr)
                    }
                } catch (e17: Exception) {
                    e17.printStackTrace()
                }
            }
            // Created for every row, but attached to the model only when attr_data is an object.
            val searchPageModel = SearchPageModel()
            resultPageModel.setTotJdReviews(row.optString(rowColumnNames.indexOf("totJdReviews")))
            if (row.opt(rowColumnNames.indexOf("catalogue")) != null && row.opt(
                    rowColumnNames.indexOf(
                        "catalogue"
                    )
                ) is JSONObject && row.optJSONObject(
                    rowColumnNames.indexOf("catalogue")
                ) != null
            ) {
                val catalogueObj = row.optJSONObject(rowColumnNames.indexOf("catalogue"))
                val catalogueInfo = CatalogueInfo()
                // Each of dn, thumbnails and res is copied only when present as a non-empty array,
                // and res strings are wrapped in CatalogueItem objects with only name set.
                // Example: {"res":["a","b"],"tot":4} gives two items named a and b with tot 4,
                // leaving dn and thumbnails unset, while a missing tot becomes 0.
                if (catalogueObj.has("dn") && catalogueObj["dn"] is JSONArray && catalogueObj.optJSONArray(
                        "dn"
                    ) != null && catalogueObj.optJSONArray("dn").length() > 0
                ) {
                    val dnn = ArrayList<String>()
                    for (dnIndex in 0 until catalogueObj.optJSONArray("dn")
                        .length()) {
                        dnn.add(catalogueObj.optJSONArray("dn").optString(dnIndex))
                    }
                    catalogueInfo.setDn(dnn)
                }
                if (catalogueObj.has("thumbnails") && catalogueObj["thumbnails"] is JSONArray && catalogueObj.optJSONArray(
                        "thumbnails"
                    ) != null && catalogueObj.optJSONArray("thumbnails").length() > 0
                ) {
                    val thumbnailsArr = ArrayList<String>()
                    for (thumbnailIndex in 0 until catalogueObj.optJSONArray("thumbnails")
                        .length()) {
                        thumbnailsArr.add(
                            catalogueObj.optJSONArray("thumbnails").optString(
                                thumbnailIndex
                            )
                        )
                    }
                    catalogueInfo.setThumbnails(thumbnailsArr)
                }
                if (catalogueObj.has("res") && catalogueObj["res"] is JSONArray && catalogueObj.optJSONArray(
                        "res"
                    ) != null && catalogueObj.optJSONArray("res").length() > 0
                ) {
                    val resNames = ArrayList<CatalogueItem>()
                    for (resIndex in 0 until catalogueObj.optJSONArray("res")
                        .length()) {
                        val countx = CatalogueItem()
                        countx.name = catalogueObj.optJSONArray("res").optString(resIndex)
                        resNames.add(countx)
                    }
                    catalogueInfo.setResults(resNames)
                }
                catalogueInfo.setTotal(catalogueObj.optInt("tot", 0))
                resultPageModel.catalogue = catalogueInfo
            }
            if (row.opt(rowColumnNames.indexOf("attr_data")) != null && row.opt(
                    rowColumnNames.indexOf(
                        "attr_data"
                    )
                ) is JSONObject && row.optJSONObject(
                    rowColumnNames.indexOf("attr_data")
                ) != null
            ) {
                val attrData = row.optJSONObject(rowColumnNames.indexOf("attr_data"))
                searchPageModel.setCategoryId(attrData.optString("node1", ""))
                searchPageModel.setCategoryName(attrData.optString("node2", ""))
                searchPageModel.setLabel(attrData.optString("node1font", ""))
                searchPageModel.setHint(attrData.optString("node2font", ""))
                // The PageMeta takes colour as its value and passes img to notifyUpdate,
                // defaulting to "0" when img is absent.
                if (attrData.optJSONObject("node1color") != null) {
                    val testObject = PageMeta()
                    testObject.value =
                        attrData.optJSONObject("node1color").optString("colour", "")
                    testObject.notifyUpdate(
                        attrData.optJSONObject("node1color").optString("img", "0")
                    )
                    searchPageModel.setPageMeta(testObject)
                }
                try {
                    val datin = attrData.optJSONArray("node3")
                    if (datin != null && datin.length() > 0) {
                        for (node3Index in 0 until datin.length()) {
                            // node3 is positional: indices 0 to 3 set subtitle, icon url, header
                            // text and footer in that order, and any later entries are ignored.
                            // Example: ["s","i"] sets only subtitle and icon url.
                            when (node3Index) {
                                0 -> searchPageModel.setSubtitle(datin.optString(node3Index))
                                1 -> searchPageModel.setIconUrl(datin.optString(node3Index))
                                2 -> searchPageModel.setHeaderText(datin.optString(node3Index))
                                3 -> searchPageModel.setFooter(datin.optString(node3Index))
                            }
                        }
                    }
                } catch (ee: Exception) {
                }
                resultPageModel.setPageModel(searchPageModel)
            }
            try {
                // vid_node may arrive as a single object or as an array. Both forms are tried, and
                // for an array only its first element is used. Each attempt has its own catch, so
                // a bad video never stops the row.
                if (row.optJSONObject(rowColumnNames.indexOf("vid_node")) != null) {
                    val wrappedFT = row.optJSONObject(rowColumnNames.indexOf("vid_node"))
                    if (wrappedFT != null) {
                        resultPageModel.setVidNode(VectorApp.getInstance().formParams.fromJson(
                            wrappedFT.toString(),
                            VideoItem::class.java
                        ))
                    }
                }
            } catch (exception: Exception) {
            }
            try {//IGNORE ANY EXCEPTION
                if (row.optJSONArray(rowColumnNames.indexOf("vid_node")) != null) {
                    val vidArray = row.optJSONArray(rowColumnNames.indexOf("vid_node"))
                    val wrappedFT = vidArray.optJSONObject(0)
                    if (wrappedFT != null) {
                        resultPageModel.setVidNode(VectorApp.getInstance().formParams.fromJson(
                            wrappedFT.toString(),
                            VideoItem::class.java
                        ))
                    }
                }
            } catch (exception: Exception) {
            }
            resultPageModel.setFavFlag(row.optInt(rowColumnNames.indexOf("favflag")))
            resultPageModel.setPriceRange(
                row.optString(rowColumnNames.indexOf("pricerange")))
            resultPageModel.setDiscountOffer(
                row.optString(rowColumnNames.indexOf("discount_Offer")))
            resultPageModel.setJadooPic(row.optString(rowColumnNames.indexOf("Jadoopic")))
            if (row.opt(rowColumnNames.indexOf("an")) != null && row.opt(
                    rowColumnNames.indexOf(
                        "an"
                    )
                ) is JSONObject && row.optJSONObject(
                    rowColumnNames.indexOf("an")
                ) != null
            ) {
                val anobj = row.optJSONObject(rowColumnNames.indexOf("an"))
                val actionInfo = ActionInfo()
                actionInfo.setTitle(anobj.optString("t", ""))
                actionInfo.setMessage(anobj.optString("m", ""))
                actionInfo.setLabel(anobj.optString("l", ""))
                actionInfo.setValue(anobj.optString("v", ""))
                resultPageModel.actionInfo = actionInfo
            }
            try {
                // Non-object entries are skipped. productSpecs is assigned only when at least one
                // entry parsed, so an array containing only non-objects leaves the field as it
                // was.
                if (row.optJSONArray(rowColumnNames.indexOf("specs")) != null && row.optJSONArray(
                        rowColumnNames.indexOf(
                            "specs"
                        )
                    ).length() > 0
                ) {
                    val specsArray = row.optJSONArray(rowColumnNames.indexOf("specs"))
                    val specsList: MutableList<ProductResultPageSpecsList> = ArrayList()
                    for (specIndex in 0 until specsArray.length()) {
                        val specObj = specsArray.optJSONObject(specIndex)
                        if (specObj != null) {
                            val wrappedSP: ProductResultPageSpecsList =
                                VectorApp.getInstance().formParams.fromJson(
                                    specObj.toString(),
                                    ProductResultPageSpecsList::class.java
                                )
                            specsList.add(wrappedSP)
                        }
                    }
                    if (specsList.size > 0) {
                        resultPageModel.productSpecs = specsList
                    }
                }
            } catch (exception: Exception) {
            }
            resultPageModel.shareUrl =
                row.optString(rowColumnNames.indexOf("sharedt_url"))
            // Keyed by title, so a later row with an equal title replaces the earlier model, and
            // the LinkedHashMap keeps the key's original insertion position on such a replace. The
            // entry is written even when the pageType filter below leaves the model out of the
            // list.
            mB2BResultPageHashMap[resultPageModel.title] = resultPageModel
            // An empty imageBasePath leaves the model's imageBasePath unassigned.
            if (imageBasePath.length > 0) {
                resultPageModel.setBasePath(imageBasePath)
            }
            if (row.opt(rowColumnNames.indexOf("event_data")) != null && row.opt(
                    rowColumnNames.indexOf(
                        "event_data"
                    )
                ) is JSONObject && row.optJSONObject(
                    rowColumnNames.indexOf("event_data")
                ) != null
            ) {
                resultPageModel.eventData =
                    row.optJSONObject(rowColumnNames.indexOf("event_data")).toString()
            }
            try {
                // The same list instance built at the top of the function is passed to every row's
                // setter.
                resultPageModel.txnButtons = txnButtons
            } catch (e22: Exception) {
            }

            // sourceTag depends only on pageType. When pageType is 104, the model also needs video
            // data with a non-blank thumbnail and a non-empty url to be listed, which matches the
            // filter applied to snippet rows.
            if (pageType == 104) {
                resultPageModel.sourceTag = DeepLinkRouter.b2bHomeTag
                if (resultPageModel.getmVideoData() != null && resultPageModel.getmVideoData().thumbnail != null && resultPageModel.getmVideoData().thumbnail.trim { it <= ' ' }.isNotEmpty()) {
                    if (resultPageModel.getmVideoData().url.isNotEmpty()) {
                        data.add(resultPageModel)
                    }
                }
            } else {
                resultPageModel.sourceTag = DeepLinkRouter.b2bInterPage
                data.add(resultPageModel)
            }
            m++
        }
        // Assigned only after every row has been processed, so an exception mid-loop leaves
        // productlistdata untouched.
        mainlist.productlistdata = data
        return mainlist
    } catch (e27: Exception) {
        // Logs only the exception message and drops the stack trace, before returning mainlist as
        // it was passed in.
        JdMartUtils.log("Arjun here exception e" + e27.message)
        return mainlist
    }
}
}

