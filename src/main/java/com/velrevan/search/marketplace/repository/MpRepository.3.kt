/*
 * Turns a product detail response into one MpProductDetailModel and publishes it through a
 * LiveData. The parser copies the incoming simple-JSON map into an org.json object. It reads the
 * top-level image path and the productDetail, errors and servicebility blocks, and hands each
 * nested array or object to the application's shared Gson instance. Every optional block falls
 * back to a value parsed from an empty JSON array or object, so the assembled model gets non-null
 * parts even when the server omits them; only the servicebility model can stay null. The LiveData
 * field is the only shared state, and it is written once per parse through postValue.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.model.NonServicableModel
import com.velrevan.search.marketplace.productdetail.model.BulkPurchaseModel
import com.velrevan.search.marketplace.productdetail.model.CartStatus
import com.velrevan.search.marketplace.productdetail.model.CatalogueImage
import com.velrevan.search.marketplace.productdetail.model.ChatData
import com.velrevan.search.marketplace.productdetail.model.DescriptionData
import com.velrevan.search.marketplace.productdetail.model.Errors
import com.velrevan.search.marketplace.productdetail.model.Exshowrrom
import com.velrevan.search.marketplace.productdetail.model.Highlight
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.OffersData
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.marketplace.productdetail.model.Pvideo
import com.velrevan.search.marketplace.productdetail.model.RpolicyData
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.ShareData
import com.velrevan.search.marketplace.productdetail.model.Spec
import com.velrevan.search.marketplace.productdetail.model.TabData
import com.velrevan.search.marketplace.productdetail.model.Variants
import com.velrevan.search.marketplace.productdetail.model.WarrantlyData
import com.velrevan.search.marketplace.productdetail.model.WishlistData
import com.velrevan.search.marketplace.productdetail.model.emimodel.EasyEMI
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.util.AppLogger2
import org.json.JSONArray
import org.json.JSONObject

// Parses the product detail JSON into the detail models and posts the combined result
// to the product detail live data.
class MpRepository : ResultCallback2, ResponseListener {
    /**
     * Holds the most recent parsed product detail. It is written only with postValue, so parsing
     * may run off the main thread while observers receive the value on the main thread; if several
     * posts arrive before dispatch, only the last is delivered.
     */
    private val productDetailLiveData: MutableLiveData<MpProductDetailModel> = MutableLiveData()

    /**
     * Runs the whole parse inside one try whose catch is empty. Any exception before the final
     * post, such as a missing application instance or a value Gson cannot map, leaves the LiveData
     * unchanged and never reaches a caller. Nothing is returned, so the result is visible only
     * through productDetailLiveData.
     */
    private fun parseProductDetail(json: org.json.simple.JSONObject) {
        try {

            // The double-bang throws if the application instance is missing; the outer catch then
            // absorbs it and nothing is posted.
            val gson = VectorApp.getInstance()!!.gson
            // Copies the simple-JSON map into an org.json object so the opt accessors below can
            // look up keys with defaults.
            val obj = JSONObject(json)
            // These are declared without values; every path that reaches the post assigns
            // deatilData, errors and model, which the compiler checks, while the empty-response
            // path returns early instead.
            val deatilData: ProductDetail
            var errors: Errors?
            var iamgePath = ""
            var model: NonServicableModel?
            if (obj.length() > 0) {
                // A missing image_path yields an empty string, which is passed into the final
                // model unchanged.
                iamgePath = obj.optString("image_path", "")
                // Falls to the empty ProductDetail below when productDetail is absent, is not an
                // object, or has no keys.
                if (obj.optJSONObject("productDetail") != null && obj.optJSONObject("productDetail").length() > 0) {
                    val data = obj.optJSONObject("productDetail")
                    if (data.length() > 0) {
                        // Scalar fields are read with optString and an empty-string default, so a
                        // missing key never throws; numeric values such as mrp or rating arrive in
                        // string form, for example an integer 499 becomes "499".
                        val name = data.optString("name", "")
                        val displayName = data.optString("displayname", "")
                        val brand = data.optString("brand", "")
                        val brandID = data.optString("brandid", "")
                        val desc = data.optString("desc", "")
                        val dmrp = data.optString("dmrp", "")
                        val mrp = data.optString("mrp", "")
                        val rating = data.optString("rating", "")
                        val ratingCnt = data.optString("ratingcnt", "")
                        val sharedtUrl = data.optString("sharedt_url", "")
                        val subRatingVname = data.optString("subrating_vname", "")
                        val searchId = data.optString("search_id", "")
                        val prefix = data.optString("prefix", "")
                        val dtext = data.optString("dtext", "")
                        val pageType = data.optString("page_type", "")
                        // Unlike the other lists, spec and complianceSpec are mutable and filled
                        // item by item below, so a partial result survives a failure.
                        val spec = ArrayList<Spec>()
                        val complianceSpec = ArrayList<Spec>()
                        // Each array block is decoded in one Gson call over the array's JSON text;
                        // the guard sends missing, non-array or empty values to the else branch.
                        val pAImages: List<String> = if (data.has("paimage") && data.optJSONArray("paimage") != null && data.optJSONArray("paimage").length() > 0) {
                            val jsonArray =  data.optJSONArray("paimage")
                            gson.fromJson(jsonArray.toString(), Array<String>::class.java).toList()
                        } else {
                            // Parsing "[]" yields an empty array, so the list is empty rather than
                            // null; every list below uses the same fallback.
                            gson.fromJson(JSONArray().toString(),Array<String>::class.java).toList()
                        }
                        val pvideos: List<Pvideo> = if (data.has("pvideo") && data.optJSONArray("pvideo") != null && data.optJSONArray("pvideo").length() > 0) {
                            val jsonArray =  data.optJSONArray("pvideo")
                            gson.fromJson(jsonArray.toString(),Array<Pvideo>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Pvideo>::class.java).toList()
                        }
                        val pdpCatalaogImages: List<CatalogueImage> = if (data.has("catalogue_images") && data.optJSONArray("catalogue_images") != null && data.optJSONArray("catalogue_images").length() > 0) {
                            val jsonArray =  data.optJSONArray("catalogue_images")
                            gson.fromJson(jsonArray.toString(),Array<CatalogueImage>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<CatalogueImage>::class.java).toList()
                        }
                        val section: List<Section> = if (data.has("sections") && data.optJSONArray("sections") != null && data.optJSONArray("sections").length() > 0) {
                            val jsonArray =  data.optJSONArray("sections")
                            gson.fromJson(jsonArray.toString(),Array<Section>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Section>::class.java).toList()
                        }

                        // Items are decoded one at a time inside a try with an empty catch. If the
                        // array is [a, b, 5, c], getJSONObject fails at index 2, so spec keeps a
                        // and b, and c is dropped without any log.
                        if (data.has("spec") && data.optJSONArray("spec") != null && data.optJSONArray("spec").length() > 0) {
                        try {
                            val specArray =  data.optJSONArray("spec")
                            for (count in 0 until specArray.length()) {
                                val item = gson.fromJson(specArray.getJSONObject(count).toString(),Spec::class.java)
                                spec.add(item)
                            }
                        }catch (ex: Exception) {

                        }
                        }

                        // Follows the same partial-parse rule as spec, but in a separate try, so a
                        // failure here does not undo the specs already collected.
                        if (data.has("compliance_spec") && data.optJSONArray("compliance_spec") != null && data.optJSONArray("compliance_spec").length() > 0) {
                            try {
                                val list =  data.optJSONArray("compliance_spec")
                                for (id in 0 until list.length()) {
                                    val item = gson.fromJson(list.getJSONObject(id).toString(),Spec::class.java)
                                    complianceSpec.add(item)
                                }

                            }catch (ex: Exception) {

                            }
                        }

                        val highlights: List<Highlight> = if (data.has("highlights") && data.optJSONArray("highlights") != null && data.optJSONArray("highlights").length() > 0) {
                            val jsonArray =  data.optJSONArray("highlights")
                            gson.fromJson(
                                jsonArray.toString(),
                                Array<Highlight>::class.java
                            ).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Highlight>::class.java).toList()
                        }
                        val tabDataList: List<TabData> = if (data.has("tab_data") && data.optJSONArray("tab_data") != null && data.optJSONArray("tab_data").length() > 0) {
                            val jsonArray =  data.optJSONArray("tab_data")
                            gson.fromJson(jsonArray.toString(),Array<TabData>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<TabData>::class.java).toList()
                        }
                        // Object blocks follow one pattern: a non-empty nested object is decoded
                        // directly; otherwise an instance is decoded from "{}".
                        val chatData: ChatData = if (data.has("chat_data") && data.optJSONObject("chat_data") != null && data.optJSONObject("chat_data").length() > 0) {
                            val tempJsonObject =  data.optJSONObject("chat_data")
                            gson.fromJson(tempJsonObject.toString(),ChatData::class.java)
                        } else {
                            // Parsing "{}" gives an object whose fields all keep what Gson leaves
                            // for absent keys, so callers get a non-null ChatData even when
                            // chat_data is missing or empty.
                            gson.fromJson(JSONObject().toString(),ChatData::class.java)
                        }
                        val offersDataArray: OffersData = if (data.has("offers_data") && data.optJSONObject("offers_data") != null && data.optJSONObject("offers_data").length() > 0) {
                            val offtempJsonObject =  data.optJSONObject("offers_data")
                            gson.fromJson(offtempJsonObject.toString(),OffersData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),OffersData::class.java)
                        }
                        val returnPolicy: RpolicyData = if (data.has("rpolicy_data") && data.optJSONObject("rpolicy_data") != null && data.optJSONObject("rpolicy_data").length() > 0) {
                            val returnTemTempJsonObject =  data.optJSONObject("rpolicy_data")
                            gson.fromJson(returnTemTempJsonObject.toString(),RpolicyData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),RpolicyData::class.java)
                        }

                        val shareData: ShareData = if (data.has("share_data") && data.optJSONObject("share_data") != null && data.optJSONObject("share_data").length() > 0) {
                            val tempShareData =  data.optJSONObject("share_data")
                            gson.fromJson(tempShareData.toString(), ShareData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),ShareData::class.java)
                        }

                        val warrantlyData: WarrantlyData = if (data.has("warranty_data") && data.optJSONObject("warranty_data") != null && data.optJSONObject("warranty_data").length() > 0) {
                            val tempWarranty =  data.optJSONObject("warranty_data")
                            gson.fromJson(tempWarranty.toString(), WarrantlyData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),WarrantlyData::class.java)
                        }
                        val wishlistData: WishlistData = if (data.has("wishlist_data") && data.optJSONObject("wishlist_data") != null && data.optJSONObject("wishlist_data").length() > 0) {
                            val tempwishlistData =  data.optJSONObject("wishlist_data")
                            gson.fromJson(tempwishlistData.toString(), WishlistData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),WishlistData::class.java)
                        }

                        val descriptionData: DescriptionData = if (data.has("description_data") && data.optJSONObject("description_data") != null && data.optJSONObject("description_data").length() > 0) {
                            val temdescDescriptionData =  data.optJSONObject("description_data")
                            gson.fromJson(temdescDescriptionData.toString(), DescriptionData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),DescriptionData::class.java)
                        }

                        val bulkInfo: BulkPurchaseModel = if (data.has("bulk_pur_data") && data.optJSONObject("bulk_pur_data") != null && data.optJSONObject("bulk_pur_data").length() > 0) {
                            val tempBulkInfo =  data.optJSONObject("bulk_pur_data")
                            gson.fromJson(tempBulkInfo.toString(), BulkPurchaseModel::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),BulkPurchaseModel::class.java)
                        }

                        // cart_status, variants and emi_data are parsed the same way, each with
                        // its own guard, so one missing block does not affect the others.
                        val cartStatus: CartStatus = if (data.has("cart_status") && data.optJSONObject("cart_status") != null && data.optJSONObject("cart_status").length() > 0) {
                            val tempCartStatus =  data.optJSONObject("cart_status")
                            gson.fromJson(tempCartStatus.toString(), CartStatus::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),CartStatus::class.java)
                        }

                        val variantsModel: Variants = if (data.has("variants") && data.optJSONObject("variants") != null && data.optJSONObject("variants").length() > 0) {
                            val tempVariantsModel =  data.optJSONObject("variants")
                            gson.fromJson(tempVariantsModel.toString(), Variants::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),Variants::class.java)
                        }

                        val emiInfo: EasyEMI = if (data.has("emi_data") && data.optJSONObject("emi_data") != null && data.optJSONObject("emi_data").length() > 0) {
                            val tempEmiInfo =  data.optJSONObject("emi_data")
                            gson.fromJson(tempEmiInfo.toString(), EasyEMI::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),EasyEMI::class.java)
                        }

                        // price_in_details is an array and on_road_price is a single object, yet
                        // both decode to the Exshowrrom type: one gives a list of rows and the
                        // other a separate value of the same shape.
                        val priceBreadDown: List<Exshowrrom> = if (data.has("price_in_details") && data.optJSONArray("price_in_details") != null && data.optJSONArray("price_in_details").length() > 0) {
                            val priceBreadDownData =  data.optJSONArray("price_in_details")
                            gson.fromJson(priceBreadDownData.toString(), Array<Exshowrrom>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Exshowrrom>::class.java).toList()
                        }
                        var onRoadPrice: Exshowrrom  = if (data.has("on_road_price") && data.optJSONObject("on_road_price") != null && data.optJSONObject("on_road_price").length() > 0) {
                           val onRoadPriceJson =  data.optJSONObject("on_road_price")
                            gson.fromJson(onRoadPriceJson.toString(), Exshowrrom::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),Exshowrrom::class.java)
                        }


                        // Arguments are positional and many are Strings, so swapping two
                        // neighbours such as dmrp and mrp would still compile; keep this order
                        // matching the ProductDetail constructor.
                        deatilData =
                            ProductDetail( brand, brandID,
                                pdpCatalaogImages,chatData,desc,displayName,highlights,
                                    name,offersDataArray,pAImages, pvideos,
                                    rating, ratingCnt,returnPolicy,section,shareData, sharedtUrl,
                                subRatingVname, spec,complianceSpec,variantsModel,warrantlyData,wishlistData,
                                descriptionData, bulkInfo, tabDataList, dmrp, mrp,cartStatus, emiInfo,searchId,priceBreadDown,onRoadPrice
                            ,pageType,prefix,dtext)
                    } else {
                        deatilData = gson.fromJson(JSONObject().toString(),ProductDetail::class.java)
                    }
                } else {
                    // An absent or empty productDetail still yields a ProductDetail parsed from
                    // "{}", so the posted model always carries a detail object.
                    deatilData = gson.fromJson(JSONObject().toString(),ProductDetail::class.java)
                }

                // Errors follow the same rule as the product blocks: a non-empty errors object is
                // decoded, and anything else becomes an Errors parsed from "{}", so errors is
                // never null after this step.
                if (obj.has("errors") && obj.optJSONObject("errors") != null && obj.optJSONObject("errors").length() > 0) {
                    val   errorsTempData =  obj.optJSONObject("errors")
                    errors = gson.fromJson(errorsTempData.toString(), Errors::class.java)
                } else {
                    errors = gson.fromJson(JSONObject().toString(), Errors::class.java)

                }
                // Unlike errors, the servicebility model is null unless servicebility is a
                // non-empty object; a missing key, a non-object value or an empty object all give
                // null.
                model = if (obj.has("servicebility") && obj.optJSONObject("servicebility") != null) {
                    // An empty org.json object serialises to "{}", so this comparison rejects an
                    // empty block the same way the length checks above do.
                    if (obj.getJSONObject("servicebility").toString().isNotEmpty() && obj.getJSONObject("servicebility").toString() != "{}") {
                        gson.fromJson(obj.getJSONObject("servicebility").toString(), NonServicableModel::class.java)
                    } else{
                        null
                    }
                }else {
                    null
                }

            } else {
                // Nothing is posted for an empty response.
                return
            }
            // Building and posting sit in their own try, so a failure here still ends with a
            // fallback model being posted instead of nothing.
            try {
                val mpProductDetailModel = MpProductDetailModel(
                    errors,  iamgePath,deatilData, model
                )
                // postValue may be called from any thread, so this works whether the parse runs on
                // a background thread or the main thread.
                productDetailLiveData.postValue(mpProductDetailModel)
            } catch (ex: Exception) {
                // The fallback logs the exception text, then posts a model parsed from "{}", so
                // observers get a value whose errors, image path, detail and servicebility were
                // not taken from the response. If even that fails, the empty catch means nothing
                // is posted.
                try {
                    AppLogger2.logMessage("MPRepository:: Exception:: $ex")
                    val mpProductDetailModel = gson.fromJson(JSONObject().toString(),MpProductDetailModel::class.java)
                    productDetailLiveData.postValue(mpProductDetailModel)
                } catch (ex1: Exception) {

                }
            }
        } catch (ex: Exception) {

        }
    }
}
