/*
 * Builds Firebase Analytics ecommerce events for the marketplace flow. Each log function assembles
 * a JSONObject with event-level fields and an items JSONArray of per-product objects, writes it to
 * AppLogger2, then hands it to logEvent. logEvent turns that JSON into a Firebase parameter
 * Bundle. It types only value as a double, and inside items only price as a double and quantity as
 * an int; everything else is sent as a string. Every function wraps its work in try/catch and
 * drops the event on any exception, so a bad field loses only that one event and never reaches the
 * caller.
 */
package com.velrevan.search.marketplace.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.model.Store
import com.velrevan.search.marketplace.model.Summary
import com.velrevan.search.marketplace.productdetail.model.MPWishlistPrefill
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONObject

object AnalyticsEvents {
    /**
     * Sends add_to_wishlist for a single prefilled product at index 0, with pageLL as both list id and
     * list name. A blank pbPid, display name or mrp is written as an empty string, and a blank display
     * name also leaves item_category out. Android's JSONObject.put removes the key when given null, so
     * a null mPinCode leaves location_id out of the item.
     */
    fun logAddToWishlist(mActivity: Activity, mPinCode: String?, preFill: MPWishlistPrefill, pageLL: String) {

        try {
            //Step-2: Event payload that is sent to Firebase Analytics
            val mEventData = JSONObject()
            mEventData.put("currency", "INR")

            //Step-4: Event value: selling price, else MRP
            if (HomepageUtils.isNonEmpty(preFill.sellingPrice)) {
                mEventData.put("value", preFill.sellingPrice)
            } else {
                mEventData.put("value", preFill.mrp)
            }



            //Step-6: Items array
            val mItemsAppendArr = JSONArray()
            //Step-7: Item details
            val mItemTempObj = JSONObject()
            //Step-8: Param: Item ID
            if (HomepageUtils.isNonEmpty(preFill.pbPid)) {
                mItemTempObj.put("item_id", preFill.pbPid)
            } else {
                mItemTempObj.put("item_id", "")
            }

            //Step-9: Param: Item Name
            if (HomepageUtils.isNonEmpty(preFill.productDisplayname)) {
                mItemTempObj.put("item_name", preFill.productDisplayname)
                mItemTempObj.put("item_category",preFill.productDisplayname)
            } else {
                mItemTempObj.put("item_name", "")
            }

            //Step-10: Param: Currency
            mItemTempObj.put("currency", "INR")
            //Step-11: Param: Index
            mItemTempObj.put("index", 0)
            //Step-12: Param: Item list id
            mItemTempObj.put("item_list_id", pageLL)
            //Step-13: Param: Item list name
            mItemTempObj.put("item_list_name", pageLL)
            //Step-14: Param: Location id
            mItemTempObj.put("location_id", mPinCode)
            //Step-15: Param: MRP
            if (HomepageUtils.isNonEmpty(preFill.mrp)) {
                mItemTempObj.put("price", preFill.mrp)
            } else {
                mItemTempObj.put("price", "")
            }

            //Step-16: Adding the item to the items array
            mItemsAppendArr.put(mItemTempObj)

            //Step-18: Putting the items into the event data -> mEventData
            mEventData.put("items", mItemsAppendArr)

            AppLogger2.logMessage("Firebase Event Log::WishList:: $mEventData")


            val mSupportedEvent: String = "add_to_wishlist"
            logEvent(mActivity, mSupportedEvent, mEventData)

        } catch (_: Exception) {
            // Analytics failures are ignored
        }
    }


    /**
     * Sends view_cart with one item per cart product. index is the product's position in productList,
     * and location_id comes from summary.pincode, not mPinCode. List id and list name are both
     * DeepLinkRouter.cartPageTag, and item_category is always an empty string.
     */
    fun logViewCart(
        productList: ArrayList<Product>,
        summary: Summary,
        mContext: Context,
        mPinCode: String?
    ) {
        try {


            //Step-2: Event payload that is sent to Firebase Analytics
            val mEventData = JSONObject()
            mEventData.put("currency", "INR")

            //Step-4: Event value: selling price, else MRP
            if (summary.price != null) {
                // The event value is the cart's selling-price total when sp is non-empty, otherwise
                // its mrp. With no price object, a blank string is put instead.
                if (summary.price.sp.isNotEmpty()) {
                    mEventData.put("value", summary.price.sp)
                } else {
                    mEventData.put("value", summary.price.mrp)
                }
            } else {
                mEventData.put("value", "")
            }


            //Step-6: Items array
            val mItemsAppendArr = JSONArray()
            //Putting products information to items array
            for (i in productList.indices) {
                //Step-7: Item details
                val mItemTempObj = JSONObject()
                //Step-8: Param: Item ID
                mItemTempObj.put("item_id", productList[i].pbPid)
                //Step-9: Param: Item Name
                mItemTempObj.put("item_name", productList[i].productDisplayname)
                //Step-10: Param: Currency
                mItemTempObj.put("currency", "INR")
                //Step-11: Param: Index
                mItemTempObj.put("index", i)
                //Step-12: Param: Item category
                mItemTempObj.put("item_category", "")
                //Step-13: Param: Item list id
                mItemTempObj.put("item_list_id", DeepLinkRouter.cartPageTag)
                //Step-14: Param: Item list name
                mItemTempObj.put("item_list_name", DeepLinkRouter.cartPageTag)
                //Step-15: Param: Location id
                mItemTempObj.put("location_id", summary.pincode)
                //Step-16: Param: MRP
                mItemTempObj.put("price", productList[i].price.mrp)
                //Step-17: Param: Quantity
                mItemTempObj.put("quantity", productList[i].quantity)
                //Step-18: Adding each item to the items array
                mItemsAppendArr.put(mItemTempObj)
            }
            //Step-19: Putting the items into the event data -> mEventData
            mEventData.put("items", mItemsAppendArr)

            AppLogger2.logMessage("Firebase Event Log::View Cart:: $mEventData")

            val mSupportedEvent: String = "view_cart"
            // Only a Context is passed on, since logEvent needs nothing more than that.
            logEvent(mContext, mSupportedEvent, mEventData)

        } catch (_: Exception) {
            // Analytics failures are ignored
        }

    }

    /**
     * Sends select_item for the product opened from a list. isFromList is sent as the item's index,
     * and mPreviousPageLL names the list both at event level and on the item. This event carries no
     * event-level currency or value. With a null mModel, item_name and price are put as null, so
     * Android's JSONObject drops those keys; a null mPinCode drops location_id the same way.
     */
    fun logSelectItem(
        mModel: MpProductDetailModel?,
        isFromList: Int,
        mActivity: Activity,
        mPinCode: String?,
        mProductId: String,
        mPreviousPageLL: String
    ) {
        try {
            //Step-2: Event payload that is sent to Firebase Analytics
            val mEventData = JSONObject()
            mEventData.put("item_list_id", mPreviousPageLL)
            mEventData.put("item_list_name", mPreviousPageLL)

            //Step-6: Items array
            val mItemsAppendArr = JSONArray()
            //Putting products information to items array
            //Step-7: Item details
            val mItemTempObj = JSONObject()
            //Step-8: Param: Item ID
            mItemTempObj.put("item_id", mProductId)
            //Step-9: Param: Item Name
            mItemTempObj.put("item_name", mModel?.productDetail?.name)
            //Step-10: Param: Currency
            mItemTempObj.put("currency", "INR")
            //Step-11: Param: Index
            mItemTempObj.put("index", isFromList)
            //Step-12: Param: Item category
            mItemTempObj.put("item_category", "")
            //Step-13: Param: Item list id
            mItemTempObj.put("item_list_id", mPreviousPageLL)
            //Step-14: Param: Item list name
            mItemTempObj.put("item_list_name", mPreviousPageLL)
            //Step-15: Param: Location id
            mItemTempObj.put("location_id", mPinCode)
            //Step-16: Param: MRP
            mItemTempObj.put("price", mModel?.productDetail?.mrp)
            //Step-17: Param: Quantity
            mItemTempObj.put("quantity", "1")
            //Step-18: Adding the item to the items array
            mItemsAppendArr.put(mItemTempObj)
            //Step-19: Putting the items into the event data -> mEventData
            mEventData.put("items", mItemsAppendArr)


            AppLogger2.logMessage("Firebase Event Log::Select Item:: $mEventData")

            val mSupportedEvent: String = "select_item"
            // The string quantity 1 still reaches Firebase as an int, because logEvent reads quantity
            // with optInt, which parses numeric strings.
            logEvent(mActivity, mSupportedEvent, mEventData)

        } catch (_: Exception) {
            // Analytics failures are ignored
        }

    }

    /**
     * Sends remove_from_cart for one product. When isFromSimilarOrRelated is true, the price fields
     * come from indSp and indMrp and quantity is fixed at 1. Otherwise the item's sp and mrp and its
     * own quantity are used.
     */
    fun logRemoveFromCart(itemData: Product, isFromList: Int, mActivity: Activity, mPinCode: String?, isFromSimilarOrRelated: Boolean, summary: Summary?) {
        try {
            //Step-2: Event payload that is sent to Firebase Analytics
            val mEventData = JSONObject()

            //This is currency information
            mEventData.put("currency", "INR")


            //Step-4: Event value: selling price, else MRP
                if (isFromSimilarOrRelated) {
                    // Example: a similar-product item with an empty indSp and indMrp 250 gets value
                    // 250. A cart item with sp 180 gets value 180 whatever its mrp.
                    if (itemData.price.indSp.isNotEmpty()) {
                        mEventData.put("value", itemData.price.indSp)
                    } else {
                        mEventData.put("value", itemData.price.indMrp)
                    }

                } else if (itemData.price.sp.isNotEmpty()) {
                    mEventData.put("value", itemData.price.sp)
                } else {
                    mEventData.put("value", itemData.price.mrp)
                }

            /*Items array with the product information*/
            val mItemsAppendArr = JSONArray()
            /*Item details*/
            val mItemTempObj = JSONObject()

            mItemTempObj.put("item_id", itemData.pbPid)
            mItemTempObj.put("item_name", itemData.productDisplayname)
            mItemTempObj.put("currency", "INR")
            // isFromList becomes the index, and logEvent sends it as a string, because only price and
            // quantity are typed inside items.
            mItemTempObj.put("index", isFromList)
            mItemTempObj.put("item_category", "")
            mItemTempObj.put("item_list_id", DeepLinkRouter.cartPageTag)
            mItemTempObj.put("item_list_name", DeepLinkRouter.cartPageTag)

            // A non-null summary's pincode takes precedence over mPinCode for location_id.
            if (summary != null) {
                mItemTempObj.put("location_id", summary.pincode)
            } else {
                mItemTempObj.put("location_id", mPinCode)
            }

            if (isFromSimilarOrRelated) {
                mItemTempObj.put("price", itemData.price.indMrp)
                mItemTempObj.put("quantity", 1)
            } else {
                mItemTempObj.put("price", itemData.price.mrp)
                mItemTempObj.put("quantity", itemData.quantity)
            }

            mItemsAppendArr.put(mItemTempObj)

            mEventData.put("items", mItemsAppendArr)

            AppLogger2.logMessage("Firebase Event Log::Remove Cart:: $mEventData")
            logEvent(mActivity, "remove_from_cart", mEventData)
        } catch (_: Exception) {
            // Analytics failures are ignored
        }
    }

    /**
     * Sends purchase for the order identified by mpOrderId, listing every product across all stores.
     * List id and list name come from DeepLinkRouter.summaryTag, and location_id comes from pinCode.
     */
    fun logPurchase(
        storeList: List<Store>,
        mActivity: Activity,
        pinCode: String?,
        mpOrderId: String,
        summary: Summary?
    ) {
        try {
            //Step-2: Event payload that is sent to Firebase Analytics
            val mEventData = JSONObject()
            mEventData.put("transaction_id", mpOrderId)

            //Step-4: Event value and shipping
            val price = summary?.price
            // value and shipping are set only when summary carries a price; a null summary sends the
            // event without them. shipping is passed on as a string, since logEvent types only value
            // as a double.
            if (price != null) {
                mEventData.put("value", price.sp)
                mEventData.put("shipping", price.delivery)
            }
            mEventData.put("currency", "INR")


            //Step-6: Items array
            val mItemsAppendArr = JSONArray()
            //Step-7: Collecting the products of all stores
            val productsList = ArrayList<Product>()
            // Stores are flattened in order, so index runs across them. For example, a first store
            // with 2 products and a second with 1 give indices 0, 1 and 2.
            for (storeItem in storeList) {
                for (productItem in storeItem.products) {
                    productsList.add(productItem)
                }
            }

            //Putting products information to items array
            for (i in productsList.indices) {
                val mItemTempObj = JSONObject()

                //Step-8: Param: Item ID
                mItemTempObj.put("item_id", productsList[i].pbPid)
                //Step-9: Param: Item Name
                mItemTempObj.put("item_name", productsList[i].productDisplayname)
                //Step-10: Param: Currency
                mItemTempObj.put("currency", "INR")
                //Step-11: Param: Index
                mItemTempObj.put("index", i)
                //Step-12: Param: Item category
                mItemTempObj.put("item_category", "")
                //Step-13: Param: Item list id
                mItemTempObj.put("item_list_id", DeepLinkRouter.summaryTag)
                //Step-14: Param: Item list name
                mItemTempObj.put("item_list_name", DeepLinkRouter.summaryTag)
                //Step-15: Param: Location id
                mItemTempObj.put("location_id", pinCode)
                //Step-16: Param: MRP
                mItemTempObj.put("price", productsList[i].price.mrp)
                //Step-17: Param: Quantity
                mItemTempObj.put("quantity", productsList[i].quantity)
                //Step-18: Adding each item to the items array
                mItemsAppendArr.put(mItemTempObj)

            }
            //Step-19: Putting the items into the event data -> mEventData
            mEventData.put("items", mItemsAppendArr)

            AppLogger2.logMessage("Firebase Event Log::Purchase:: $mEventData")
            logEvent(mActivity, "purchase", mEventData)
        } catch (_: Exception) {
            // Analytics failures are ignored
        }
    }

    /**
     * Sends begin_checkout for all products across storeList, in store order. pageLL is used as list
     * id and list name, and summary.pincode as location_id, which is dropped from every item when
     * summary is null.
     */
    fun logBeginCheckout(
        storeList: List<Store>,
        summary: Summary?,
        mContext: Context,
        mLocationId: String?,
        pageLL: String
    ) {
        try {
            //Step-2: Event payload that is sent to Firebase Analytics
            val mEventData = JSONObject();
            mEventData.put("currency", "INR")

            //Step-3: Event value: selling price, else MRP
            if (summary != null && summary.price != null) {
                val mLocalPrice = summary.price
                if (mLocalPrice.sp.isNotEmpty()) {
                    mEventData.put("value", mLocalPrice.sp)
                } else {
                    mEventData.put("value", mLocalPrice.mrp)
                }
            } else {
                // With no summary or price, the value is the number 0 rather than a blank string, so
                // Firebase receives 0.0.
                mEventData.put("value", 0)
            }

            //Step-4: Items array
            val mItemsAppendArr = JSONArray();
            val productsList = ArrayList<Product>()
            //Looping through the stores and adding their products to the product list
            for (storeItem in storeList) {
                for (productItem in storeItem.products) {
                    productsList.add(productItem)
                }
            }

            //Putting products information to items array
            for (i in productsList.indices) {
                //Step-7: Item details
                val mItemTempObj = JSONObject()
                //Step-8: Param: Item ID
                mItemTempObj.put("item_id", productsList[i].pbPid)
                //Step-9: Param: Item Name
                mItemTempObj.put("item_name", productsList[i].productDisplayname)
                //Step-10: Param: Currency
                mItemTempObj.put("currency", "INR")
                //Step-11: Param: Index
                mItemTempObj.put("index", i)
                //Step-12: Item category
                mItemTempObj.put("item_category", "")
                //Step-13: Item list id
                mItemTempObj.put("item_list_id", pageLL)
                //Step-14: Item list name
                mItemTempObj.put("item_list_name", pageLL)
                //Step-15: Location id
                mItemTempObj.put("location_id", summary?.pincode)
                //Step-16: Param: MRP
                mItemTempObj.put("price", productsList[i].price.mrp)
                //Step-17: Quantity
                mItemTempObj.put("quantity", productsList[i].quantity.toInt())
                //Step-18: Adding each item to the items array
                mItemsAppendArr.put(mItemTempObj)
            }

            //Step-19: Putting the items into the event data -> mEventData
            mEventData.put("items", mItemsAppendArr)

            AppLogger2.logMessage("Firebase Event Log::Check Out:: $mEventData")
            logEvent(mContext, "begin_checkout", mEventData)

        } catch (_: Exception) {
            // Analytics failures are ignored
        }
    }

    /**
     * Converts obj into a Firebase parameter bundle and logs it under key. A top-level JSONArray
     * becomes an array of Bundles, one per element, which is how the items list is carried. Other
     * top-level values become strings, except value, which becomes a double.
     */
    fun logEvent(context: Context, key: String, obj: JSONObject) {

        try {

            //Initializing firebase analytics.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            //Look up the user udid and use it as the analytics user id
            val localUdidKey = PrefUtil.getString2(VectorApp.getInstance(), PrefUtil.getString2(VectorApp.getInstance(),HomepageUtils.concatStrings("jd_user_udid","in")))
            // The user id comes from two nested PrefUtil lookups. The string stored under the
            // concatenated key is used as the key for the second read, and that result is set as the
            // Firebase user id on every call.
            mFirebaseAnalytics.setUserId(localUdidKey)
            //Start looping with obj by key to put its data into the parameters
            val keyPattern = obj.keys()
            val builder = ParametersBuilder()
            while (keyPattern.hasNext()) {
                var keyname = keyPattern.next()
                // optJSONArray returns non-null only when the value is a JSONArray, so scalar values
                // fall through to the else branch.
                if (obj.optJSONArray(keyname) != null) {
                    val jsonArray = obj.optJSONArray(keyname)
                    if (jsonArray != null) {
                        // The array is pre-sized with empty Bundles, and each slot is replaced below.
                        // getJSONObject throws if an element is not an object, and the outer catch
                        // then drops the event.
                        val bundleArray = Array(jsonArray.length()) { Bundle() }
                        for (i in 0 until jsonArray.length()) {
                            val mTempBundle = Bundle()
                            val cObj = jsonArray.getJSONObject(i)
                            val keyPatternCase2 = cObj.keys()
                            while (keyPatternCase2.hasNext()) {
                                val keyNamed = keyPatternCase2.next()
                                // Only price and quantity get numeric types. For example, price 599
                                // becomes 599.0 and quantity 2 becomes 2, while index 0 is sent as the
                                // string 0.
                                if (keyNamed == "price") {
                                    mTempBundle.putDouble(keyNamed, cObj.optDouble(keyNamed))
                                } else if (keyNamed == "quantity") {
                                    mTempBundle.putInt(keyNamed, cObj.optInt(keyNamed))
                                } else {
                                    mTempBundle.putString(keyNamed, cObj.optString(keyNamed))
                                }
                            }

                            bundleArray[i] = mTempBundle

                        }


                        builder.param(keyname, bundleArray)
                    }
                } else {
                    if (keyname == "value") {
                        // optDouble also parses numeric strings, so a value stored as the text 499
                        // arrives as 499.0.
                        builder.param(keyname, obj.optDouble(keyname))
                    } else {
                        val optString = obj.optString(keyname)
                        builder.param(keyname, optString)
                    }

                }
            }

            // An exception anywhere above skips this call, so a partly built event is never sent.
            mFirebaseAnalytics.logEvent(key, builder.bundle);

        } catch (_: Exception) {

        }

    }
}
