/*
 * Wraps marketplace network calls and publishes their results through MutableLiveData fields that
 * screens observe. The suspend methods call the injected MarketPlaceApi and post with postValue,
 * so they can run off the main thread; product detail is the exception and is handed to
 * ProductDetailFetchCoroutine on the main dispatcher along with this repository. Delivery-rating
 * images are sent as a hand-built multipart request, with a progress notification whose builder,
 * manager and id go to ImageUploadCallback. addToCart and fetchJsonResponse use the app's request
 * queues rather than the API interface, and most failures are caught without posting anything.
 */
package com.velrevan.search.marketplace.repository

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.NetworkUtility
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.model.AddToCartModel
import com.velrevan.search.marketplace.model.MPWishlistModel
import com.velrevan.search.marketplace.model.QnaPostQuestion
import com.velrevan.search.marketplace.productdetail.model.AddonProductModel
import com.velrevan.search.marketplace.productdetail.model.InternetConnection
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingResponse
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.OfferData
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.marketplace.productdetail.model.VariantFilter
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIMainModel
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIModel
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import e.c.b.p.a
import e.c.b.p.b_2
import e.c.b.u
import m.b0
import m.c0
import m.x
import m.y
import m.z
import o.t
import org.json.JSONObject
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Marketplace data layer: posts delivery ratings and uploads their images,
// fetches product, variant and home-page data into live data, and queues
// the add-to-cart request.
class MpRepository(apiInterface: MarketPlaceApi) : ResultCallback2, ResponseListener {

    /**
     * Lateinit, so reading it before some caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    /**
     * Each lazy holder is created on first access under the default synchronized lazy, so an
     * observer and a background poster always share the same instance.
     */
    val mHomePageLanding: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    val mQnA: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val mAddToCart: MutableLiveData<AddToCartModel> by lazy { MutableLiveData<AddToCartModel>() }
    val mEmiDetail: MutableLiveData<EMIModel> by lazy { MutableLiveData<EMIModel>() }
    val mWishList: MutableLiveData<MPWishlistModel> by lazy { MutableLiveData<MPWishlistModel>() }
    val mDeliveryRatingResponse: MutableLiveData<MPDeliveryRatingResponse> by lazy { MutableLiveData<MPDeliveryRatingResponse>() }
    val mQnaListing: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val mQnaPostResult: MutableLiveData<QnaPostQuestion> by lazy { MutableLiveData<QnaPostQuestion>() }
    val mQnaListingScnd: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val offerData: MutableLiveData<OfferData> by lazy { MutableLiveData<OfferData>() }
    val mReviews: MutableLiveData<UserReviewData> by lazy { MutableLiveData<UserReviewData>() }
    val mVariantFilter: MutableLiveData<VariantFilter> by lazy { MutableLiveData<VariantFilter>() }
    val mAddonProduct: MutableLiveData<AddonProductModel> by lazy { MutableLiveData<AddonProductModel>() }
    val mSimilarProduct: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val emiData: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val viewAllDetail: MutableLiveData<RichContentModel> by lazy { MutableLiveData<RichContentModel>() }
    val mVendors: MutableLiveData<MpVendor> by lazy { MutableLiveData<MpVendor>() }
    val offerDetail: MutableLiveData<MPDetailsOffersData> by lazy { MutableLiveData<MPDetailsOffersData>() }
    val mEmiDetailLive: MutableLiveData<EMIMainModel> by lazy { MutableLiveData<EMIMainModel>() }
    val mSellersListing: MutableLiveData<ArrayList<Data>> by lazy { MutableLiveData<ArrayList<Data>>() }
    val internetConnection: MutableLiveData<InternetConnection> by lazy { MutableLiveData<InternetConnection>() }
    /**
     * Receives the delivery-rating result as text, or an empty string when the response's a() is
     * null.
     */
    val mStringData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val mCategoryDetail: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    private var mAddonProdDataList = MutableLiveData<LinkedHashMap<String, JSONObject>>()

    /**
     * Writable only inside this class; productDetail exposes the same object to observers as
     * read-only LiveData.
     */
    private val mProductDetail = MutableLiveData<MpProductDetailModel>()
    val productDetail: LiveData<MpProductDetailModel>
        get() = mProductDetail

    private val apiService: MarketPlaceApi = apiInterface


    /**
     * Mutates the caller's map, since common params and an empty image_url are put straight into
     * hMap. If the API call throws, responseJson stays null and mStringData gets no update, so
     * observers can't tell a failure from no call.
     */
    suspend fun submitDeliveryRating(hMap: LinkedHashMap<String, String>) {
        var responseJson: t<org.json.simple.JSONObject>? = null
        try {
            HomepageUtils.addCommonParams(hMap)
            hMap["image_url"] = ""
            responseJson = apiService.postDeliveryRating(hMap)
        } catch (e: Exception) {

        }
        try {
            // Nothing is posted for a null response, while a response whose a() is null posts an
            // empty string.
            if (responseJson!= null) {
                DebugLog.logPair("DeliveryR", "url :" + responseJson!!.g())
                if (responseJson!!.a() != null) {
                    mStringData.postValue(responseJson!!.a()!!.toString())
                } else {
                    mStringData.postValue("")
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Each key of imagesMap is taken as a local file path for one upload part.
     */
    suspend fun uploadDeliveryImages(
        docId: String,
        companyname: String,
        referenceID: String,
        hashMap: LinkedHashMap<String, String>,
        imagesMap: LinkedHashMap<String, Location>) {

        try {

            // Copies hashMap so the caller's map is left unchanged; the fixed values set below
            // replace any caller entry with the same key, and LinkedHashMap keeps that key at its
            // original position.
            val params = LinkedHashMap<String, String>()
            params.putAll(hashMap)
            params["insta"] = "1"
            params["gallery"] = "1"
            params["docid"] = docId
            // City and uploader number are read from preferences at call time, not cached.
            params["city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")
            params["is_owner"] = HomepageUtils.isOwnerNumber(docId);
            params["is_verified"] = "1"
            params["module_type"] = "12"
            params["platform"] = "1"
            params["upload_by"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number")
            params["latitude"] = "0"
            params["longitude"] = "0"
            params["company_name"] = companyname
            params["img_source"] = "11"
            params["ref_id"] = referenceID
            params["caption"] = ""
            params["img_source"] = "11"
            params["source"] = "rating";

            val requestBody = y.a()
            requestBody.f(y.i)

            // Files are added in imagesMap insertion order, each as a "file[]" part named after
            // the file.
            val iter = imagesMap.entries.iterator();
            while (iter.hasNext()) {
                val (key, values) = iter.next();
                val file = File(key);
                // The MIME type comes from RateBusinessFragment.getMimeType for each file.
                val body = c0.a_6.c(x.d.b(RateBusinessFragment.getMimeType(file)), file);
                requestBody.b("file[]",file.name,body);
            }


            DebugLog.logPair("DeliveryR", "hashmap" + params);
            // All text fields go on after the file parts, ref_id first and then every entry of
            // params in insertion order.
            requestBody.a("ref_id", referenceID);
            if (params.size > 0) {
                for ((key,value) in params) {
                    requestBody.a(key,value);
                }
            }

            // Any exception while building parts exits through the catch before this point, so no
            // notification is shown in that case.
            val  mNotifyManager = VectorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var importance = 0;
            // Channels exist only from Android O, and O implies N, so the channel is always
            // created with IMPORTANCE_LOW; the zero only remains on versions that never reach
            // createNotificationChannel.
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
                importance = NotificationManager.IMPORTANCE_LOW;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               mNotifyManager!!.createNotificationChannel(NotificationChannel("channel-03","Delivery Rating",importance));
            }
            val  mBuilder = NotificationCompat.Builder(VectorApp.getInstance(),"channel-03");
            // Android S and above get the new small icon, Lollipop through R the older one, and
            // anything below Lollipop the application icon.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    mBuilder.setSmallIcon(R.drawable.ic_notify_small_icon_new);
                } else {
                    mBuilder.setSmallIcon(R.drawable.ic_notify_small_icon);
                }
            } else {
                mBuilder.setSmallIcon(VectorApp.getInstance().getApplicationInfo().icon);
            }
            mBuilder.setContentTitle("Delivery Experience Rating");
            mBuilder.setContentText("Images upload in progress.....");
            // 78 is the notification id; the same id is passed to ImageUploadCallback together
            // with the builder and manager.
            mNotifyManager.notify(78, mBuilder.build());


            val body = requestBody.e();

            // The headers carry a bearer JWT from HomepageUtils.createJwtToken, plus sid and the
            // user number from preferences, each defaulting to an empty string; the number is sent
            // under both mobile and number.
            val req = b0.a();
            req.f("Authorization", "Bearer " + HomepageUtils.createJwtToken());
            val sid = PrefUtil.getStringDefault(VectorApp.getInstance(),"sid","")
            req.f("sid", sid);
            val mobile = PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_number" , "");
            req.f("mobile" , mobile)
            req.f("number" , PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_number" , ""))
            req.q("https://imageupload.shop.example/common_upload/upload.php");
            req.i(body);

            val req1 = req.b();

           // ImageUploadCallback gets the notification builder, manager and id 78 along with the
           // built request.
           z().a(req1).A0(ImageUploadCallback(mBuilder,mNotifyManager,78));
        }catch (e: java.lang.Exception) {

        }
    }



    /**
     * Only headers is passed to fetchMarketPlaceData2019; the other arguments don't reach the
     * request.
     */
    suspend fun fetchHomePageLanding(
        headers: LinkedHashMap<String, String>,
        latlong: String,
        sid: String,
        userNumber: String,
        reqtyp: String,
        cART: String,
        imei: String,
        apiVERSION: Int
    ){
        try {
            ArrayList<String>()
            val responseJson = apiService.fetchMarketPlaceData2019(headers)
            if (responseJson.a() != null) {
                // Posts null when a() is null, so observers of mHomePageLanding must accept a null
                // value.
                mHomePageLanding.postValue(responseJson.a());
            } else {
                mHomePageLanding.postValue(null);
            }
        } catch (e: Exception) {

        }
    }



    /**
     * Any exception in this block, including one raised inside
     * ProductDetailFetchCoroutine.execute, is reported as an InternetConnection with
     * isInterNetConnected false, so parse failures also look like lost connectivity.
     */
    suspend fun fetchProductJson(params: LinkedHashMap<String, String>) {
        try {
            val responseJson = apiService.fetchMarketPlaceData2023D(params)
            AppLogger2.logMessage("MPRepository:: " +responseJson.g());

            // execute is called on the main dispatcher, and the coroutine gets this repository as
            // its second argument.
            withContext(Dispatchers.Main) {
                ProductDetailFetchCoroutine(responseJson, this@MpRepository).execute()
            }
        } catch (ex: Exception) {
            val networkError = InternetConnection()
            networkError.isInterNetConnected = false
            internetConnection.postValue(networkError)
        }
    }

    /**
     * queryParameterNames holds each name once, and getQueryParameter returns the first value for
     * that name, so repeated keys keep only their first value. For a query a=1&b=2&a=3 the map is
     * {a=1, b=2}.
     */
    fun parseQueryParams(uri: Uri): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        val queryParams = uri.queryParameterNames
        for (key in queryParams) {
            val value = uri.getQueryParameter(key) as String
            params[key] = value;
        }
        return params;
    }

    /**
     * Posts only a non-null a(); an empty response or a thrown exception leaves mVariantFilter
     * unchanged.
     */
    suspend fun fetchVariantFilterData(params: LinkedHashMap<String, String>) {
        AppLogger2.logMessage("ProductVariantDialog::in repo");
        try {
            val responseJson = apiService.fetchVariantFilter(params)
            if (responseJson.a() != null) {
                AppLogger2.logMessage("ProductVariantDialog::response"+responseJson.a());
                mVariantFilter.postValue(responseJson.a())
            }
        } catch (ex: Exception) {

        }
    }

    fun isValidUrl(url: String?): Boolean {
        val pattern: Pattern = Pattern.compile("((http|https)://)(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)")
        return if (url == null) {
            false
        } else pattern.matcher(url).matches()
    }


    /**
     * Adds the common params straight into the caller's map; the response goes to
     * onAddToCartResponse and errors go to onAddToCartError.
     */
    fun addToCart(linkedHashMap: LinkedHashMap<String, String>) {
        HomepageUtils.addCommonParams(linkedHashMap)
        val request: ParamsStringRequest = ParamsStringRequest("https://win.shop.example/20march2020/mpcart.php", linkedHashMap, b_2<String> { response1: String -> onAddToCartResponse(response1) }, a {
                error: u -> onAddToCartError(error)
        })
        request.setRetryPolicy(VectorApp.longRetryPolicy)
        try {
            // An exception here is printed and ignored, so the new request is still queued.
            VectorApp.getInstance().requestQueue.e().clear()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(request, "addtocart76786")
    }

    /**
     * Suspends until ResponseCallbackWithLiveData or EmptyErrorListener resumes cont; the callback
     * also gets this repository.
     */
    suspend fun fetchJsonResponse(url: String): JSONObject = suspendCancellableCoroutine { cont ->
        try {
            val callback = ResponseCallbackWithLiveData(cont, this)
            val errorListener = EmptyErrorListener(cont)  // Pass errors to the coroutine
            val request = HeaderJsonRequest(url, callback, errorListener)
            // Goes through NetworkUtility's request queue, not the VectorApp queue that addToCart
            // uses.
            NetworkUtility.getRequestQueue().a(request)
        } catch (e: Exception) {
            e.printStackTrace()
            // Resume with the error only while the coroutine is still active
            if (cont.isActive && cont.isActive) {
                // If building or queueing the request throws, the caller sees that exception
                // thrown from fetchJsonResponse.
                cont.resumeWithException(e)
            }
        }
    }

}
