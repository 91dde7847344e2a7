/*
 * Turns marketplace JSON responses into model objects and publishes them through live data.
 * Offers, Q&A and vendor responses each have a parser that builds its model and ends by posting
 * it. parseEmiList and parseDatumList are helpers that only return lists, and parseOffers calls
 * parseDatumList once per offer group and once per store. Missing keys fall back to empty strings,
 * zero or empty lists. Most parsers catch exceptions, so a malformed response either drops one
 * item or skips the post altogether. parseQna has no catch, so its exceptions reach the caller.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.model.AddOnCartData
import com.velrevan.search.marketplace.model.BankOffer
import com.velrevan.search.marketplace.model.DatumMP
import com.velrevan.search.marketplace.model.Gbpdata
import com.velrevan.search.marketplace.model.TextTemplate
import com.velrevan.search.marketplace.model.ThresholdValue
import com.velrevan.search.marketplace.productdetail.model.DataQna
import com.velrevan.search.marketplace.productdetail.model.DeliveryFee
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreData
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreOffers
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.OffersData
import com.velrevan.search.marketplace.productdetail.model.PriceBreakup
import com.velrevan.search.marketplace.productdetail.model.PriceData
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.ResultsQna
import com.velrevan.search.marketplace.productdetail.model.SeeMoreData
import com.velrevan.search.marketplace.productdetail.model.SeeMoreDataQna
import com.velrevan.search.marketplace.productdetail.model.emimodel.DEMI
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIDataCreditCard
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.util.AppLogger2
import org.json.JSONArray
import org.json.JSONObject

// Private parsers that turn marketplace JSON responses (offers, EMI lists, datum lists,
// Q&A and vendor results) into model objects and post them to the live data.
class MpRepository : ResultCallback2, ResponseListener {

    /**
     * Builds one Data entry per object in results.data and returns the list to the caller; nothing
     * is posted here. Non-object entries in the array are passed over, and the index still
     * advances, so the list can be shorter than the array.
     */
    private fun parseEmiList(jsonObject: JSONObject): ArrayList<Data> {
        val emiList = ArrayList<Data>()
        try {
            if (jsonObject != null) {
                // A response without a results object, or with an empty or absent data array,
                // falls through every check and yields an empty list.
                val results = jsonObject.optJSONObject("results")
                if (results != null) {


                    val dataArray = results.optJSONArray("data")
                    if (dataArray != null && dataArray.length() > 0) {
                        val length = dataArray.length()
                        for (i in 0 until length) {
                            val data = dataArray.optJSONObject(i)
                            if (data != null) {
                                try {
                                    // The demi object is read twice, once for value and once for
                                    // subtxt. If an entry has no demi object, the call on it
                                    // throws inside the inner try, and that entry is left out
                                    // while later entries are still parsed.
                                    val demi = DEMI(
                                        data.optJSONObject("demi").optString("value",""),
                                        data.optJSONObject("demi").optString("subtxt","")
                                    )
                                    val pprice = data.optString("pprice", "")
                                    val dpprice = data.optString("dpprice","")
                                    val emi = data.optString("emi","")
                                    val companyname = data.optString("companyname","")
                                    val docid = data.optString("docid","")
                                    // Both lists start empty and are handed to Data unfilled; this
                                    // parser reads no bank names or credit-card EMI rows.
                                    val bankNamesEmi = ArrayList<String>()
                                    val emiDataCreditCard = ArrayList<EMIDataCreditCard>()

                                    val d =  Data(pprice, dpprice, emi, demi, companyname, docid,bankNamesEmi,emiDataCreditCard)
                                    emiList.add(d)
                                }catch (e:Exception){

                                }

                            }
                        }
                    }

                }
            }

        }catch (e:Exception){}
        // The outer catch also returns whatever was collected before the exception, so a partial
        // list is possible.
        return emiList
    }
    /**
     * Fills one MPDetailsOffersData from results and posts it to offersLiveData. The four offer
     * groups are optional and independent: each is set only when its key holds an object, so a
     * missing group leaves that field as the model's default.
     */
    private fun parseOffers(res: JSONObject) {
        try {
            // The model is created before any check, so an empty response or one without results
            // still posts a model with only its starting values.
            val mpOffersData = MPDetailsOffersData()
            if (res != null && res.length() > 0) {
                if (res.has("results") && res.optJSONObject("results") != null) {
                    val results = res.getJSONObject("results")
                    // optString returns an empty string for a missing key, so the isNonEmpty test
                    // keeps getString from throwing and leaves totalcnt unset when absent or
                    // blank.
                    if (HomepageUtils.isNonEmpty(results.optString("totalcnt"))) {
                        mpOffersData.totalcnt = results.getString("totalcnt")
                    }
                    if (HomepageUtils.isNonEmpty(results.optString("hdtext"))) {
                        mpOffersData.hdtext = results.getString("hdtext")
                    }
                    // The error flag tells the consumer whether offer groups were present: 0 when
                    // results.data is an object, 1 when results exists but data is missing or not
                    // an object.
                    if (results.has("data") && results.optJSONObject("data") != null) {
                        mpOffersData.error = 0
                        val data = results.getJSONObject("data")
                        if (data != null) {
                            // Cashback, bank and wallet offers share one shape: a heading, an
                            // integer count defaulting to 0, and a datum list read from the
                            // group's own data array.
                            if (data.has("cashback_offer") && data.optJSONObject("cashback_offer") != null) {
                                val cashback_offer = data.getJSONObject("cashback_offer")
                                val cashBackOffer = BankOffer()
                                cashBackOffer.heading = cashback_offer.optString("heading", "")
                                cashBackOffer.count = cashback_offer.optInt("count", 0)
                                // parseDatumList receives the group object, not its data array,
                                // because it looks up the data key itself.
                                cashBackOffer.data = parseDatumList(cashback_offer)
                                mpOffersData.cashback_offer = cashBackOffer
                            }
                            if (data.has("bank_offer") && data.optJSONObject("bank_offer") != null) {
                                val bank_offer = data.getJSONObject("bank_offer")
                                val bankOffer = BankOffer()
                                bankOffer.heading = bank_offer.optString("heading", "")
                                bankOffer.count = bank_offer.optInt("count", 0)
                                bankOffer.data = parseDatumList(bank_offer)
                                mpOffersData.bank_offer = bankOffer
                            }
                            if (data.has("wallet_offer") && data.optJSONObject("wallet_offer") != null) {
                                val wallet_offer = data.getJSONObject("wallet_offer")
                                val walletOffer = BankOffer()
                                walletOffer.heading = wallet_offer.optString("heading", "")
                                walletOffer.count = wallet_offer.optInt("count", 0)
                                walletOffer.data = parseDatumList(wallet_offer)
                                mpOffersData.wallet_offer = walletOffer
                            }
                            if (data.has("store_offer") && data.optJSONObject("store_offer") != null) {
                                val store_offer = data.getJSONObject("store_offer")
                                // Store offers use a different model from the other groups: count
                                // is kept as a string, and data is a list of stores, each with its
                                // own datum list.
                                val storeOffers = MPDetailsStoreOffers()
                                val heading = store_offer.optString("heading", "")
                                storeOffers.heading = heading
                                val count = store_offer.optString("count", "")
                                storeOffers.count = count
                                // storeOffers.data is assigned only when the array is non-empty,
                                // so an empty array leaves the field at the model's default rather
                                // than an empty list.
                                if (store_offer.optJSONArray("data") != null && store_offer.getJSONArray("data").length() > 0) {
                                    val dataArray = store_offer.getJSONArray("data")
                                    val storeDataList = ArrayList<MPDetailsStoreData>()
                                    val length = dataArray.length()
                                    for (i in 0 until length) {
                                        val storeData = MPDetailsStoreData()
                                        val jsonObject = dataArray.optJSONObject(i)
                                        if (jsonObject != null) {
                                            storeData.docid = jsonObject.optString("docid", "")
                                            storeData.companyname = jsonObject.optString("companyname", "")
                                            storeData.img = jsonObject.optString("img", "")
                                            // Each store object carries its own data array of
                                            // offers, parsed with the same helper as the
                                            // bank-style groups.
                                            storeData.data = parseDatumList(jsonObject)
                                            storeDataList.add(storeData)
                                        }
                                    }
                                    storeOffers.data = storeDataList
                                }
                                mpOffersData.store_offer = storeOffers
                            }
                        }
                    }else{
                        mpOffersData.error = 1
                    }
                }
            }
            // Posting sits inside the try, so any exception while building the model means nothing
            // is posted for this response.
            offersLiveData().postValue(mpOffersData)
        } catch (e: Exception) {
        }
    }
    /**
     * Maps each object in the given object's data array to a DatumMP. It returns an empty list
     * when the argument is null, when data is absent or empty, or when parsing throws before the
     * first entry; entries that are not objects are skipped.
     */
    private fun parseDatumList(jsonObject: JSONObject?): ArrayList<DatumMP> {
        val datumList = ArrayList<DatumMP>()
        try {
            if (jsonObject?.optJSONArray("data") != null) {
                val dataArray = jsonObject.getJSONArray("data")
                if (dataArray != null && dataArray.length() > 0) {
                    val length = dataArray.length()

                    for (i in 0 until length) {
                        val datum = DatumMP()
                        val data = dataArray.optJSONObject(i)
                        if (data != null) {
                            datum.code = data.optString("code", "")
                            datum.name = data.optString("name", "")
                            // textTemplate is set only when text_template is an object, so
                            // consumers can see a null template for entries without one.
                            if (data.optJSONObject("text_template") != null) {
                                val textTemplate = TextTemplate()
                                textTemplate.title = data.optJSONObject("text_template").optString("title", "")
                                textTemplate.desc = data.optJSONObject("text_template").optString("desc", "")
                                textTemplate.codeD = data.optJSONObject("text_template").optString("code_d", "")
                                textTemplate.savings = data.optJSONObject("text_template").optString("savings", "")
                                datum.textTemplate = textTemplate
                            }
                            datum.thresholdType = data.optString("threshold_type", "")
                            // thresholdValue follows the same rule: lb and ub stay strings and are
                            // filled only when threshold_value is an object.
                            if (data.optJSONObject("threshold_value") != null) {
                                val thresholdValue = ThresholdValue()
                                thresholdValue.lb = data.optJSONObject("threshold_value").optString("lb", "")
                                thresholdValue.ub = data.optJSONObject("threshold_value").optString("ub", "")
                                datum.thresholdValue = thresholdValue
                            }
                            datum.discountTag = data.optString("discount_tag", "")
                            datum.discountType = data.optString("discount_type", "")
                            // discount_value is the only numeric field here; a missing or
                            // non-numeric value becomes 0, while discount_value_max stays a
                            // string.
                            datum.discountValue = data.optInt("discount_value", 0)
                            datum.discountValueMax = data.optString("discount_value_max", "")
                            datum.offerCategory = data.optString("offer_category", "")
                            datum.appliedOn = data.optString("applied_on", "")
                            datum.img = data.optString("img", "")
                            datum.imgAr = data.optString("img_ar", "")
                            datum.tnc = data.optString("tnc", "")
                            datum.tncUrl = data.optString("tncUrl", "")
                            datumList.add(datum)
                        }
                    }
                }
            }

        } catch (e: Exception) {
        }

        // Entries parsed before an exception are kept, so the returned list may stop short of the
        // array length.
        return datumList
    }
    /*
     * Parses JSON and updated with live data
     */
    private fun parseQna(res: JSONObject, isAvq: Boolean, reqType: String) {
        // These defaults are what gets posted when the response has no results key: an empty list,
        // an empty header, zero count and no see-more data.
        var mList = ArrayList<DataQna>()
        var mHeader = ""
        var mTotalCnt = 0
        var otherData: SeeMoreDataQna? = null
        if (res != null && res.has("results")) {
            val results = res.get("results")
            AppLogger2.logMessage("QA Feature results::$results")
            // results can be a non-object, such as an array or string. That case goes to the else
            // branch, which leaves the list empty and keeps the default header and count.
            if (results is JSONObject) {
                val resultsObj = results as JSONObject
                mHeader = resultsObj.optString("hdtext")
                // optInt yields 0 for a missing or non-numeric totalcnt.
                mTotalCnt = resultsObj.optInt("totalcnt")

                // This looks results up again as an object; the is-check above guarantees it is
                // not null here.
                val resultObj = res.optJSONObject("results")
                if (resultObj.has("data")) {
                    if (resultObj.get("data") is JSONArray) {
                        val dArray = resultObj.getJSONArray("data")
                        for (i in 0 until dArray.length()) {
                            // The cast assumes every element of data is an object; any other
                            // element throws, and the exception leaves this method uncaught, so no
                            // model is posted.
                            val data = dArray[i] as JSONObject
                            val model =
                                VectorApp.getInstance().formParams.fromJson(data.toString(), DataQna::class.java)
                            mList.add(model)
                        }
                    }
                }

                if (resultObj.has("see_more_data")) {
                    val other = resultObj["see_more_data"]
                    if (other is JSONObject) {
                        // see_more_data is converted only when it is an object; otherwise
                        // otherData stays null inside ResultsQna.
                        otherData = VectorApp.getInstance().formParams.fromJson(other.toString(), SeeMoreDataQna::class.java)
                    }
                }

            } else {
                // A fresh empty list replaces mList, which is still empty at this point, so the
                // logged size is always 0.
                val emptyList = ArrayList<DataQna>()
                mList = emptyList
                AppLogger2.logMessage("QA Feature after parsing::" + mList.size)
            }
        }

        // reqType is passed through unchanged so whoever observes the live data can tell which
        // request this result answers.
        val qnaModel = QnaModel(ResultsQna(mList, mHeader, otherData, mTotalCnt),reqType)
        // isAvq alone decides the target: the same model shape goes to avqLiveData when true and
        // to qnaLiveData otherwise.
        if (isAvq) {
            avqLiveData().postValue(qnaModel)
        } else {
            qnaLiveData().postValue(qnaModel)
        }
    }

    /*
     * Parses JSON and updated with live data
     */
    private fun parseVendors(res: JSONObject) {
        // Converts results.data into ResultPageModel entries plus optional see-more data, wraps
        // them in an MpVendor and posts it to vendorLiveData. Any exception outside the inner try
        // blocks skips the post entirely.
        try {
            val list = ArrayList<ResultPageModel>()
            // The placeholder with empty strings is posted whenever see_more_data is absent or
            // cannot be converted.
            var seeMoreData = SeeMoreData("", "", "")
            if (res != null && res.optJSONObject("results") != null) {
                if (res.optJSONObject("results").optJSONArray("data") != null) {
                    if (res.optJSONObject("results").optJSONArray("data").length() > 0) {
                        val dArray = res.optJSONObject("results").optJSONArray("data")
                        val length = dArray.length()
                        for (i in 0 until length) {
                            // The cast assumes each data element is an object; otherwise the
                            // exception reaches the outer catch and nothing is posted.
                            val obj = dArray.get(i) as JSONObject
                            // formParams.fromJson builds the model from the whole object first.
                            // The setters below then overwrite the core fields from explicit keys,
                            // with empty-string defaults, so a key missing from the JSON ends up
                            // as an empty string.
                            val pModel =
                                VectorApp.getInstance().formParams.fromJson(obj.toString(), ResultPageModel::class.java)
                            pModel.setDocId(obj.optString("docid", ""))
                            pModel.setName(obj.optString("name", ""))
                            pModel.setLatitude(obj.optString("lat", ""))
                            pModel.setLongitude(obj.optString("long", ""))
                            pModel.setArea(obj.optString("area", ""))
                            pModel.setLandmark(obj.optString("landmark", ""))
                            pModel.setCity(obj.optString("city", ""))
                            pModel.setPincode(obj.optString("pincode", ""))
                            pModel.setCimg(obj.optString("cimg", ""))
                            pModel.setPaidStatus(obj.optString("paidstatus", ""))
                            pModel.setShareUrl(obj.optString("sharedt_url", ""))
                            pModel.setDeliveryText(obj.optString("delivery_txt", ""))
                            pModel.setDiscountText(obj.optString("discount_txt", ""))
                            pModel.setRating(obj.optString("rating", ""))
                            pModel.setFooterText(obj.optString("footer_text", ""))

                            // cart data
                            val buybox = obj.optInt("buybox")
                            // buybox and isaddtocart become 0 when missing or not numeric.
                            pModel.setBuyBox(obj.optInt("buybox"))
                            val isaddtocart = obj.optInt("isaddtocart")
                            pModel.setIsAddToCart(obj.optInt("isaddtocart"))
                            // Add-on cart data is set only when addonprod_data is an object;
                            // otherwise the model keeps whatever fromJson produced.
                            if (obj.optJSONObject("addonprod_data") != null) {
                                val addOnCartData = VectorApp.getInstance().formParams.fromJson(obj.optJSONObject("addonprod_data").toString(),
                                    AddOnCartData::class.java)
                                pModel.setAddOnCartData(addOnCartData)
                            }
                            // attr_data elements are read with optString, so numbers become their
                            // text and a JSON null element becomes an empty string rather than
                            // being skipped.
                            if (obj.optJSONArray("attr_data") != null && obj.optJSONArray("attr_data").length() > 0) {
                                val attr_data: JSONArray? = obj.optJSONArray("attr_data")
                                val attrList = ArrayList<String>()
                                if (attr_data != null) {
                                    for (i in 0 until attr_data.length()) {
                                        attrList.add(attr_data.optString(i))
                                    }
                                }
                                pModel.setAttrData(attrList)
                            }

                            //end
                            if (obj.has("price_data")) {
                                // When price_data exists but is not an object, a placeholder
                                // PriceData with empty strings and 0 is set so the price field is
                                // never left unset for that key.
                                val price = obj["price_data"]
                                if (price is JSONObject) {
                                    val priceData = VectorApp.getInstance().formParams.fromJson(price.toString(), PriceData::class.java)
                                    pModel.setPriceData(priceData)
                                } else {
                                    val pModel1 = PriceData("", "", "", "", 0)
                                    pModel.setPriceData(pModel1)
                                }
                            }
                            // Each optional block below has its own try, so a conversion failure
                            // in offers, prefill or gbp data drops only that field, not the
                            // vendor.
                            try {
                                if (obj.optJSONObject("offers_data") != null) {
                                    val offerData = VectorApp.getInstance().formParams.fromJson(obj.optJSONObject("offers_data").toString(), OffersData::class.java)
                                    pModel.setOffersData(offerData)
                                }
                            } catch (e: Exception) {
                            }
                            try {
                                if (obj.optJSONObject("addtocart_data") != null && obj.optJSONObject("addtocart_data").optJSONObject("urlParams") != null &&
                                    obj.optJSONObject("addtocart_data").optJSONObject("urlParams").optJSONObject("pre_fill") != null
                                ) {
                                    // The pre_fill object is turned into text and parsed again, so
                                    // the model holds its own JSONObject rather than a node of the
                                    // response tree.
                                    val obj123 =
                                        obj.optJSONObject("addtocart_data").optJSONObject("urlParams").
                                            optJSONObject("pre_fill").toString()
                                    pModel.addToCartPrefill = JSONObject(obj123)
                                }
                            } catch (e: Exception) {
                            }
                            try {
                                // buynow_data follows the same three-level check as
                                // addtocart_data; a missing level at any depth leaves
                                // buyNowPrefill unset.
                                if (obj.optJSONObject("buynow_data") != null && obj.optJSONObject("buynow_data").optJSONObject("urlParams") != null &&
                                    obj.optJSONObject("buynow_data").optJSONObject("urlParams").optJSONObject("pre_fill") != null) {

                                    val obj123 =
                                        obj.optJSONObject("buynow_data").optJSONObject("urlParams").
                                            optJSONObject("pre_fill").toString()
                                    pModel.buyNowPrefill = JSONObject(obj123)

                                }
                            } catch (e: Exception) {
                            }
                            try {
                                if (obj.optJSONObject("gbp_data") != null) {
                                    val gbpData = VectorApp.getInstance().formParams.fromJson(obj.optJSONObject("gbp_data").toString(), Gbpdata::class.java)
                                    pModel.setGbpData(gbpData)
                                }
                            } catch (e: Exception) {
                            }
                            // priceBreakup is converted as an array of PriceBreakup and stored as
                            // a list. This block has no own try, so a failure here drops the whole
                            // response rather than one field.
                            if (obj.optJSONArray("priceBreakup") != null) {
                                val priceBreakupString = obj.getJSONArray("priceBreakup").toString()
                                val priceBreak = VectorApp.getInstance().formParams.fromJson(priceBreakupString, Array<PriceBreakup>::class.java)
                                pModel.setPriceBreakup(priceBreak.toList())
                            }

                            // dfee is converted only when it is an object; a DeliveryFee with two
                            // empty strings is the fallback value.
                            if (obj.optJSONObject("dfee") != null) {
                                val dfee = obj["dfee"]
                                if (dfee is JSONObject) {
                                    val priceData = VectorApp.getInstance().formParams.fromJson(dfee.toString(), DeliveryFee::class.java)
                                    pModel.setDeliveryFee(priceData)
                                } else {
                                    val pModel1 = DeliveryFee("", "")
                                    pModel.setDeliveryFee(pModel1)
                                }
                            }

                            try {
                                // Count and quantity always start at 0 for each vendor, whatever
                                // the response says.
                                pModel.setCount("0")
                                pModel.setQuantity("0")
                                try {
                                    // event_data is stored as its JSON text, not as an object.
                                    if (obj.optJSONObject("event_data") != null) {
                                        AppLogger2.logMessage("sam here event data ")
                                        pModel.setEventData(obj.optJSONObject("event_data").toString())
                                        AppLogger2.logMessage("sam here event data2 " + pModel.getEventData())


                                    }

                                    // The add is inside the event-data try, so an exception there
                                    // leaves this vendor out of the list while the loop goes on to
                                    // the next.
                                    list.add(pModel)
                                }catch (e:Exception){

                                }


                            } catch (e: Exception) {
                            }

                        }
                    }
                    // This runs whenever data is an array, even an empty one, so see-more data can
                    // arrive with no vendors.
                    try {
                        if (res.optJSONObject("results").optJSONObject("see_more_data") != null) {
                            seeMoreData =
                                VectorApp.getInstance().formParams.fromJson(res.optJSONObject("results").optJSONObject("see_more_data").toString(),
                                    SeeMoreData::class.java)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // The vendor model is built and posted even when the list is empty, for example when
            // results or data is missing.
            val mpVendor = MpVendor(list, seeMoreData)
            // The done flag is always set to true before posting, so observers can tell the vendor
            // call finished even with no results.
            mpVendor.setVendorApidone(true)
            vendorLiveData().postValue(mpVendor)
        } catch (e: Exception) {

        }
    }

}
