/*
 * Declares the client's remote calls as abstract methods, each tying a fixed route string in its
 * annotation to how its arguments are carried and to the type its reply comes back as. Most calls
 * take one LinkedHashMap of string pairs. Some take a second map, a raw String, a JSONObject or a
 * RequestBody value instead, and a few add a fixed header literal that declares JSON content. Replies are
 * typed either as Call of JSONObject (or String) or as an RxJava Observable of Response wrapping
 * JSONObject, HomeData, TabsData or TabsData2. The interface holds no state and no method calls
 * another, so the order of calls is left to callers. Several routes are declared under more than
 * one method, and each declaration stands on its own.
 */
package com.velrevan.search.resultpage;

import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.TabsData2;
import com.velrevan.search.jdpayupi.ApiResponse;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Map parameters are typed LinkedHashMap, not Map, so callers must build that class. It keeps
 * entries in insertion order, so putting "city" and then "search" iterates "city" first. The
 * annotation string, not the method name, holds the route, so before changing a route search for
 * every method that repeats it.
 */
public interface ResultPageService {

    /**
     * Only a single map under QueryMap. The similarly named fetchCollectListV2 further down uses a
     * different route string, which ends in V2 and a bare question mark, so editing one leaves the
     * other untouched.
     */
    @GET("JDUPIV2/getCollectListWeb")
    Call<JSONObject> fetchCollectList(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The route text already holds a question mark followed by the service path, so the map adds
     * its entries to a string that already has a query part. The same service path is also
     * declared as processSendMoneyPaymentV2, which sends a RequestBody value under the JSON content literal
     * instead of a map.
     */
    @GET("ajax.php?/services/sendmoney/process_payment")
    Call<JSONObject> sendMoneyProcessPayment(@QueryMap LinkedHashMap<String, String> params);

    /**
     * mpjd.php is declared three times. This method and fetchMpjdPageV3 return an Observable of Response,
     * while fetchMpjdPageV2 returns Call. All three take the same single map, so they differ only
     * in the declared reply type.
     */
    @GET("mpjd.php")
    Observable<Response<JSONObject>> fetchMpjdPage(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The return type is retrofit2.Call and the second parameter carries FieldMap. Every
     * method here marked FormUrlEncoded also carries POST and at least one FieldMap parameter, so keep all
     * three together when adding such a call.
     */
    @FormUrlEncoded
    @POST("getMeta")
    Call<JSONObject> postMetaData(@QueryMap LinkedHashMap<String, String> params, @FieldMap Map<String, String> body);

    @GET("UpdateLang.php")
    Call<JSONObject> updateLanguage(@QueryMap LinkedHashMap<String, String> params);

    @GET("shopping-intermediate.php")
    Call<JSONObject> shoppingIntermediate(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The whole map goes under FieldMap and there is no QueryMap map at all, so none of these entries
     * travel the way the query-style maps of the other calls do.
     */
    @FormUrlEncoded
    @POST("safety_measures_pg")
    Observable<Response<JSONObject>> fetchSafetyMeasures(@FieldMap LinkedHashMap<String, String> params);

    /**
     * One of the few replies typed as a model class rather than JSONObject. Its Observable yields
     * Response of HomeData, so any change to HomeData's shape changes what this call's subscribers
     * receive.
     */
    @GET("footerv2.php")
    Observable<Response<HomeData>> fetchFooterV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("shop_home.php")
    Call<JSONObject> fetchShopHome(@QueryMap LinkedHashMap<String, String> params);

    @GET("getdcid.php")
    Call<JSONObject> fetchDataCityId(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("select_address")
    Observable<Response<JSONObject>> postSelectAddress(@FieldMap LinkedHashMap<String, String> params);

    @GET("result_share.php")
    Call<JSONObject> fetchResultShare(@QueryMap LinkedHashMap<String, String> params);

    @GET("b2b_leads.php")
    Call<JSONObject> submitB2bLeads(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The route text fixes source=1, so callers cannot vary that pair per call. The body is a raw
     * String under Body, and the Headers literal labels it as JSON, so the caller must already have
     * serialised it, for example by passing a JSONObject's toString().
     */
    @Headers("Content-Type: application/json")
    @POST("v1/ratings/getSubRatingKey?source=1")
    Observable<Response<JSONObject>> fetchSubRatingKey(@Body String body);

    @GET("reorder_book_now")
    Observable<Response<JSONObject>> reorderBookNow(@QueryMap LinkedHashMap<String, String> params);

    @GET("services/receivemoney/rm_payment_order")
    Call<JSONObject> receiveMoneyPayment(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/raiseDisputeWeb")
    Call<JSONObject> raiseDispute(@QueryMap LinkedHashMap<String, String> params);

    @GET("getdatacity.php")
    Call<JSONObject> fetchCityData(@QueryMap LinkedHashMap<String, String> params);

    @GET("qna_d.php")
    Call<JSONObject> fetchQnaDetail(@QueryMap LinkedHashMap<String, String> params);

    @GET("lme_address.php")
    Observable<Response<JSONObject>> fetchLmeAddress(@QueryMap LinkedHashMap<String, String> params);

    @GET("group_cat.php")
    Call<JSONObject> fetchGroupCategories(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/getAccBalInitiateWeb")
    Call<JSONObject> fetchAccountBalanceInitiate(@QueryMap LinkedHashMap<String, String> params);

    @GET("AddInterest.php")
    Call<JSONObject> addInterest(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("home_pg_v1")
    Observable<Response<JSONObject>> fetchHomePage(@FieldMap LinkedHashMap<String, String> params);

    @GET("mpjd.php")
    Call<JSONObject> fetchMpjdPageV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("checkin_autosuggest.php")
    Call<JSONObject> fetchCheckinAutosuggest(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Same shape as fetchSubRatingKey and fetchRating: a String body under Body with the JSON content
     * literal, and an Observable reply. This route, however, carries no fixed query pair.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/ratings/tags/businessTagSuggestions")
    Observable<Response<JSONObject>> fetchBusinessTagSuggestions(@Body String body);

    @FormUrlEncoded
    @POST("getFcmList")
    Call<JSONObject> fetchFcmList(@QueryMap LinkedHashMap<String, String> params, @FieldMap Map<String, String> body);

    @GET("vcatalogue.php")
    Call<JSONObject> fetchVirtualCatalogue(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("JDUPIV2/collectApproveConfWeb")
    Call<JSONObject> approveCollectConfirm(@FieldMap LinkedHashMap<String, String> params);

    @GET("raisedispute.php")
    Call<JSONObject> submitDisputeReport(@QueryMap LinkedHashMap<String, String> params);

    @GET("ajax.php?/services/sendmoney/company_search")
    Call<JSONObject> searchCompany(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Same route text as encryptUrlForm further down. This method sends a String body with the
     * JSON content literal and replies through an Observable. encryptUrlForm instead sends a map
     * under FieldMap with FormUrlEncoded and replies through Call, so the caller picks the variant by the
     * request shape it has built.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/user/encryptURL")
    Observable<Response<JSONObject>> encryptUrl(@Body String body);

    @FormUrlEncoded
    @POST("gplaces.php")
    Call<JSONObject> fetchGooglePlaces(@FieldMap LinkedHashMap<String, String> params);

    @GET("logistics_wrap.php")
    Call<JSONObject> fetchLogisticsWrap(@QueryMap LinkedHashMap<String, String> params);

    @GET("popular.php")
    Call<JSONObject> fetchPopular(@QueryMap LinkedHashMap<String, String> params);

    @GET("media_error_report.php")
    Call<JSONObject> reportMediaError(@QueryMap LinkedHashMap<String, String> params);

    /**
     * route.php is also declared as fetchRouteAsync. Both take the same single map, but that one
     * returns an Observable of Response, while this one returns Call.
     */
    @GET("route.php")
    Call<JSONObject> fetchRoute(@QueryMap LinkedHashMap<String, String> params);

    @GET("addratingnew.php")
    Observable<Response<JSONObject>> addRating(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("user_autosuggest")
    Observable<Response<JSONObject>> fetchUserAutosuggest(@FieldMap LinkedHashMap<String, String> params);

    @GET("UserUnfollowTopic.php")
    Call<JSONObject> unfollowTopic(@QueryMap LinkedHashMap<String, String> params);

    @GET("ajax.php?/services/sendmoney/getMobileStatus")
    Call<JSONObject> fetchMobileStatus(@QueryMap LinkedHashMap<String, String> params);

    @GET("CuratedFeedSearch.php")
    Call<JSONObject> fetchCuratedFeed(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The route ends in a bare question mark with nothing after it, so every query pair comes from
     * the map. fetchFlightCalendar, fetchFlightCity, fetchTravelCitySearch and fetchDetails follow
     * the same pattern.
     */
    @GET("entertainment.php?")
    Call<JSONObject> fetchEntertainment(@QueryMap LinkedHashMap<String, String> params);

    @GET("review_rating.php")
    Call<JSONObject> fetchReviewRating(@QueryMap LinkedHashMap<String, String> params);

    @GET("UpdateComment.php")
    Call<JSONObject> updateComment(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/registerExplicitVpaWeb")
    Call<JSONObject> registerExplicitVpa(@QueryMap LinkedHashMap<String, String> params);

    @GET("lme_address.php")
    Call<JSONObject> fetchLmeAddressV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("autosuggest.php")
    Call<JSONObject> fetchAutosuggest(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetNews.php")
    Call<JSONObject> fetchNews(@QueryMap LinkedHashMap<String, String> params);

    @GET("ajax.php?/services/commonqr/old_qr_values")
    Call<JSONObject> fetchOldQrValues(@QueryMap LinkedHashMap<String, String> params);

    @GET("UpdateInterest.php")
    Call<JSONObject> updateInterest(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/getSpamVPAListWebApi")
    Call<JSONObject> fetchSpamVpaList(@QueryMap LinkedHashMap<String, String> params);

    @GET("redeem.php")
    Call<JSONObject> redeemPoints(@QueryMap LinkedHashMap<String, String> params);

    @GET("appTracker.php")
    Call<JSONObject> trackAppUsage(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The only parameter annotation in the interface that sets encoded = true. Every other map
     * under QueryMap leaves that flag at its default, so callers of this method and of the rest must
     * prepare their values differently.
     */
    @GET("htlreview.php")
    Call<JSONObject> fetchHtlReview(@QueryMap(encoded = true) LinkedHashMap<String, String> params);

    /**
     * Takes a whole JSONObject under Body together with the JSON content literal. addHotLead,
     * updateDelivery, updateNotification and updateAppStatus share this exact shape and reply as
     * Call.
     */
    @Headers("Content-Type: application/json")
    @POST("notification/list")
    Call<JSONObject> fetchNotificationList(@Body JSONObject body);

    @GET("remove_coupon")
    Observable<Response<JSONObject>> removeCoupon(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetMoreShareFeed.php")
    Call<JSONObject> fetchMoreShareFeed(@QueryMap LinkedHashMap<String, String> params);

    @GET("shopfront_landing.php")
    Call<JSONObject> fetchShopfrontLanding(@QueryMap LinkedHashMap<String, String> params);

    /**
     * GetLang.php replies as JSONObject. fetchLanguagesList uses the separate getLanguages route,
     * takes two maps and replies as a plain String, so the two are not interchangeable.
     */
    @GET("GetLang.php")
    Call<JSONObject> fetchLanguages(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/InitiateIntent")
    Call<JSONObject> initiateIntent(@QueryMap LinkedHashMap<String, String> params);

    @GET("FooterElement")
    Call<JSONObject> fetchFooterElement(@QueryMap LinkedHashMap<String, String> params);

    @GET("busaction.php")
    Call<JSONObject> submitBusAction(@QueryMap LinkedHashMap<String, String> params);

    @GET("get_catalogue.php")
    Call<JSONObject> fetchCatalogue(@QueryMap LinkedHashMap<String, String> params);

    @GET("ShareVia.php")
    Call<JSONObject> shareVia(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/initiatempin_ajx")
    Call<JSONObject> initiateMpin(@QueryMap LinkedHashMap<String, String> params);

    @GET("product.php")
    Call<JSONObject> fetchProduct(@QueryMap LinkedHashMap<String, String> params);

    /**
     * mpcart.php appears under seven methods. fetchMpCart, fetchMpCartV3 and fetchMpCartV4 carry
     * GET, while postMpCart through postMpCartV4 carry POST. All seven take one QueryMap map and return an
     * Observable of Response, so the method annotation alone separates the two groups.
     */
    @GET("mpcart.php")
    Observable<Response<JSONObject>> fetchMpCart(@QueryMap LinkedHashMap<String, String> params);

    @GET("movie_booking.php")
    Call<JSONObject> fetchMovieBooking(@QueryMap LinkedHashMap<String, String> params);

    @GET("socialtabv1.php")
    Call<JSONObject> fetchSocialTab(@QueryMap LinkedHashMap<String, String> params);

    @GET("checkBadWord.php")
    Observable<Response<JSONObject>> checkBadWord(@QueryMap LinkedHashMap<String, String> params);

    @GET("ratecard.php")
    Call<JSONObject> fetchRateCard(@QueryMap LinkedHashMap<String, String> params);

    @GET("qna_d.php")
    Call<JSONObject> fetchQnaDetailV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("related-social.php")
    Call<JSONObject> fetchRelatedSocial(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Like postMetaData, fetchFcmList, updateSubscription and the two String-reply calls, this
     * takes one QueryMap map plus a second map under FieldMap. The second map accepts any Map rather than
     * only a LinkedHashMap, so its entry order is whatever the supplied map's iteration gives.
     */
    @FormUrlEncoded
    @POST("getChannels")
    Call<JSONObject> fetchChannels(@QueryMap LinkedHashMap<String, String> params, @FieldMap Map<String, String> body);

    @GET("cat_loc_check")
    Observable<Response<JSONObject>> fetchCatLocCheck(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Carries POST without FormUrlEncoded and with no FieldMap parameter, so all of its data goes in the u
     * map. insertAbd and the other postMpCart variants have this same shape.
     */
    @POST("mpcart.php")
    Observable<Response<JSONObject>> postMpCart(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/setMpinConfWeb")
    Call<JSONObject> setMpin(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("v1/addhotlead")
    Call<JSONObject> addHotLead(@Body JSONObject body);

    @GET("JDUPIV2/addExplicitAccountWeb")
    Call<JSONObject> addExplicitAccount(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The reply is typed Call of String, as is fetchNewsPublisher's, so the text is not parsed into
     * JSONObject here. Callers that need JSON must parse it and deal with malformed text
     * themselves.
     */
    @FormUrlEncoded
    @POST("getLanguages")
    Call<String> fetchLanguagesList(@QueryMap LinkedHashMap<String, String> params, @FieldMap Map<String, String> body);

    @GET("mpauto.php")
    Call<JSONObject> fetchMpAuto(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The only relative route here that begins with a slash. Every other JDUPIV2 route is written
     * without one.
     */
    @GET("/JDUPIV2/setDefOrRemAccountWeb")
    Call<JSONObject> setDefaultOrRemoveAccount(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/collectInitiateWeb")
    Call<JSONObject> initiateCollect(@QueryMap LinkedHashMap<String, String> params);

    @GET("sendvcode.php")
    Observable<Response<JSONObject>> sendVerificationCode(@QueryMap LinkedHashMap<String, String> params);

    @GET("social.php")
    Call<JSONObject> fetchSocial(@QueryMap LinkedHashMap<String, String> params);

    @GET("transaction.php")
    Call<JSONObject> fetchTransactions(@QueryMap LinkedHashMap<String, String> params);

    @GET("b2bhome.php")
    Call<JSONObject> fetchB2bHome(@QueryMap LinkedHashMap<String, String> params);

    @GET("home-dynamic.php")
    Call<JSONObject> fetchHomeDynamic(@QueryMap LinkedHashMap<String, String> params);

    @GET("getfrating.php")
    Call<JSONObject> fetchFRating(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("reschedule")
    Observable<Response<JSONObject>> rescheduleBooking(@FieldMap LinkedHashMap<String, String> params);

    @GET("get_sub_stage")
    Observable<Response<JSONObject>> fetchSubStage(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetVideoFeed.php")
    Call<JSONObject> fetchVideoFeed(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The body is a RequestBody value under Body with the JSON content literal, so callers construct that
     * object rather than a String or JSONObject. processSendMoneyPaymentV2 is the only other
     * method that takes a RequestBody body.
     */
    @Headers("Content-Type: application/json")
    @POST("services/home/showAmount")
    Call<JSONObject> fetchShowAmount(@Body RequestBody body);

    /**
     * Same route and same signature as fetchFRating. Both return Call of JSONObject, so a route
     * change must be made in both declarations.
     */
    @GET("getfrating.php")
    Call<JSONObject> fetchFRatingV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("related-news.php")
    Call<JSONObject> fetchRelatedNews(@QueryMap LinkedHashMap<String, String> params);

    @GET("movie_review.php")
    Call<JSONObject> fetchMovieReview(@QueryMap LinkedHashMap<String, String> params);

    @GET("filter.php")
    Call<JSONObject> filterResults(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetNewsTabs.php")
    Call<JSONObject> fetchNewsTabs(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("incBusShare.php")
    Call<JSONObject> incrementBusShare(@FieldMap LinkedHashMap<String, String> params);

    @GET("generate_abd_id.php")
    Call<JSONObject> generateAbdId(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Sends the same service path as sendMoneyProcessPayment, but without the ajax.php? prefix and
     * with a RequestBody body in place of a query-style map.
     */
    @Headers("Content-Type: application/json")
    @POST("services/sendmoney/process_payment")
    Call<JSONObject> processSendMoneyPaymentV2(@Body RequestBody body);

    @GET("image_search.php")
    Call<JSONObject> searchImage(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetNews.php")
    Call<JSONObject> fetchNewsV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("mapcat.php")
    Call<JSONObject> fetchMapCatalogue(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("JDUPIV2/payTranConfWebapi")
    Call<JSONObject> payTransactionConfirm(@FieldMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/getAccountListWeb")
    Call<JSONObject> fetchAccountList(@QueryMap LinkedHashMap<String, String> params);

    @GET("menucat.php")
    Call<JSONObject> fetchMenuCategory(@QueryMap LinkedHashMap<String, String> params);

    @GET("universalcount.php")
    Call<JSONObject> fetchUniversalCount(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/getAccBalConfWeb")
    Call<JSONObject> fetchAccountBalanceConfirm(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The reply is Response of TabsData2 from the homepage package, while fetchHeaderTabs replies with
     * TabsData from the base package. Changing either model class affects only its own route.
     */
    @GET("hotkeydata.php")
    Observable<Response<TabsData2>> fetchHotKeyData(@QueryMap LinkedHashMap<String, String> params);

    @GET("searchziva.php")
    Call<JSONObject> searchZiva(@QueryMap LinkedHashMap<String, String> params);

    @GET("ReportAbuse.php")
    Call<JSONObject> reportAbuse(@QueryMap LinkedHashMap<String, String> params);

    @GET("Unblock.php")
    Call<JSONObject> unblockUser(@QueryMap LinkedHashMap<String, String> params);

    @GET("flightcalendar.php?")
    Call<JSONObject> fetchFlightCalendar(@QueryMap LinkedHashMap<String, String> params);

    @GET("flightcity.php?")
    Call<JSONObject> fetchFlightCity(@QueryMap LinkedHashMap<String, String> params);

    @GET("DeletePost.php")
    Call<JSONObject> deletePost(@QueryMap LinkedHashMap<String, String> params);

    @GET("travelcitysearch.php?")
    Call<JSONObject> fetchTravelCitySearch(@QueryMap LinkedHashMap<String, String> params);

    @GET("trackingData.php")
    Call<JSONObject> trackingData(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/getBankListV2")
    Call<JSONObject> fetchBankList(@QueryMap LinkedHashMap<String, String> params);

    @GET("global_area.php")
    Call<JSONObject> fetchGlobalArea(@QueryMap LinkedHashMap<String, String> params);

    @GET("services/home/fetchorderdet")
    Call<JSONObject> fetchOrderDetails(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetLikes.php")
    Call<JSONObject> fetchLikes(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetNewsDetail.php")
    Call<JSONObject> fetchNewsDetail(@QueryMap LinkedHashMap<String, String> params);

    @GET("gojd.php")
    Call<JSONObject> fetchGoJd(@QueryMap LinkedHashMap<String, String> params);

    @GET("movie_filter.php")
    Call<JSONObject> fetchMovieFilter(@QueryMap LinkedHashMap<String, String> params);

    @GET("commonoffer.php")
    Call<JSONObject> fetchCommonOffer(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/tranStatusWeb")
    Call<JSONObject> fetchTranStatus(@QueryMap LinkedHashMap<String, String> params);

    @GET("roomprices.php")
    Call<JSONObject> fetchRoomPrices(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Takes a query-style map and a body map of any Map type, and replies as Call of JSONObject.
     * Both maps are required parameters, so a caller with nothing to send in either still has to
     * pass a map.
     */
    @FormUrlEncoded
    @POST("updateSubscription")
    Call<JSONObject> updateSubscription(@QueryMap LinkedHashMap<String, String> params, @FieldMap Map<String, String> body);

    /**
     * Routed through ajax.php? like the send-money calls. generateQrCodeV2 further down uses a
     * separate route, services/commonqr/generateQrCode_v2, without that prefix.
     */
    @GET("ajax.php?/services/commonqr/generate_qr")
    Call<JSONObject> generateQr(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("analytics/updateDelivery")
    Call<JSONObject> updateDelivery(@Body JSONObject body);

    @GET("vcatalogue.php")
    Observable<Response<JSONObject>> fetchVirtualCatalogueAsync(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("checkDeviceIdWeb")
    Call<JSONObject> checkDeviceId(@FieldMap LinkedHashMap<String, String> params);

    /**
     * The annotation names no route. The whole target comes from the url argument marked Url, so
     * this is the only method here whose destination is chosen at run time by the caller.
     */
    @GET
    Call<JSONObject> fetchByUrl(@Url String url);

    @GET("my_history.php")
    Call<JSONObject> fetchMyHistory(@QueryMap LinkedHashMap<String, String> params);

    @GET("hotelprice.php")
    Call<JSONObject> fetchHotelPrice(@QueryMap LinkedHashMap<String, String> params);

    @GET("flight_offer.php")
    Call<JSONObject> fetchFlightOffer(@QueryMap LinkedHashMap<String, String> params);

    @GET("app_ratings")
    Observable<Response<JSONObject>> fetchAppRatings(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetRelatedArticle.php")
    Call<JSONObject> fetchRelatedArticle(@QueryMap LinkedHashMap<String, String> params);

    @POST("mpcart.php")
    Observable<Response<JSONObject>> postMpCartV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("jd_timeline.php")
    Call<JSONObject> fetchJdTimeline(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetPopular.php")
    Call<JSONObject> fetchPopularNews(@QueryMap LinkedHashMap<String, String> params);

    @GET("autoSearch.php")
    Call<JSONObject> autoSearch(@QueryMap LinkedHashMap<String, String> params);

    @GET("userorder.php")
    Call<JSONObject> fetchUserOrders(@QueryMap LinkedHashMap<String, String> params);

    @GET("dashboard")
    Call<JSONObject> fetchDashboard(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("notification/updateNotification")
    Call<JSONObject> updateNotification(@Body JSONObject body);

    @GET("savecontact.php")
    Call<JSONObject> saveContact(@QueryMap LinkedHashMap<String, String> params);

    @GET("get_question")
    Observable<Response<JSONObject>> fetchQuestion(@QueryMap LinkedHashMap<String, String> params);

    @GET("ajax.php?/services/passbook/jdpay_upi_combined_data")
    Call<JSONObject> fetchJdpayUpiData(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/changeMpinInitiateWeb")
    Call<JSONObject> initiateMpinChange(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetTrendingTopics.php")
    Call<JSONObject> fetchTrendingTopics(@QueryMap LinkedHashMap<String, String> params);

    @GET("get_coupons_for_order")
    Observable<Response<JSONObject>> fetchCouponsForOrder(@QueryMap LinkedHashMap<String, String> params);

    @GET("services/sendmoney/select_vendor")
    Call<JSONObject> selectVendor(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetUserPreference.php")
    Call<JSONObject> fetchUserPreference(@QueryMap LinkedHashMap<String, String> params);

    @GET("payhome.php")
    Observable<Response<JSONObject>> fetchPayHome(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/deRegisterWeb")
    Call<JSONObject> deregisterDevice(@QueryMap LinkedHashMap<String, String> params);

    @GET("SavedFilter.php")
    Call<JSONObject> fetchSavedFilter(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Same route text as fetchHeathcareFbq. Here it goes under POST with a JSONObject under Body and
     * the JSON content literal, alongside the QueryMap map. fetchHeathcareFbq sends the map alone under
     * GET.
     */
    @Headers("Content-Type: application/json")
    @POST("heathcare_fbq.php")
    Observable<Response<JSONObject>> postHealthcareFbq(@QueryMap LinkedHashMap<String, String> params, @Body JSONObject body);

    @GET("mpjd.php")
    Observable<Response<JSONObject>> fetchMpjdPageV3(@QueryMap LinkedHashMap<String, String> params);

    @GET("media_like.php")
    Call<JSONObject> fetchMediaLike(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpwishlist.php")
    Observable<Response<JSONObject>> fetchMpWishlist(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("updateDeviceSimWeb")
    Call<JSONObject> updateDeviceSim(@FieldMap LinkedHashMap<String, String> params);

    @GET("vendor_inf.php")
    Call<JSONObject> fetchVendorInfo(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetInterestCategories.php")
    Call<JSONObject> fetchInterestCategories(@QueryMap LinkedHashMap<String, String> params);

    @GET("filternew.php")
    Call<JSONObject> fetchFilterNew(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Carries POST with only a QueryMap map and no FormUrlEncoded, the same shape as the postMpCart variants, even
     * though insertB2b and most other insert-style calls here use GET.
     */
    @POST("abd_insert.php")
    Call<JSONObject> insertAbd(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("add_new_address")
    Observable<Response<JSONObject>> addNewAddress(@FieldMap LinkedHashMap<String, String> params);

    @GET("resltprop.php")
    Call<JSONObject> fetchResultProperty(@QueryMap LinkedHashMap<String, String> params);

    @GET("qnasinfo.php")
    Call<JSONObject> fetchQnasInfo(@QueryMap LinkedHashMap<String, String> params);

    @GET("movie.php")
    Call<JSONObject> fetchMovie(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("analytics/updateAppStatus")
    Call<JSONObject> updateAppStatus(@Body JSONObject body);

    @GET("pdata.php")
    Call<JSONObject> fetchPdata(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Identical in route, annotations and signature to postSelectAddress. Both return an
     * Observable of Response, so any change to the select_address route must be made in both
     * declarations.
     */
    @FormUrlEncoded
    @POST("select_address")
    Observable<Response<JSONObject>> postSelectAddressV2(@FieldMap LinkedHashMap<String, String> params);

    /**
     * Posts a QueryMap map plus a second map under FieldMap marked with FormUrlEncoded. Like fetchLanguagesList, its
     * reply is kept as a String rather than JSONObject.
     */
    @FormUrlEncoded
    @POST("newspublisher")
    Call<String> fetchNewsPublisher(@QueryMap LinkedHashMap<String, String> params, @FieldMap Map<String, String> body);

    @GET("services/commonqr/generateQrCode_v2")
    Call<JSONObject> generateQrCodeV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("view_details")
    Observable<Response<JSONObject>> fetchViewDetails(@QueryMap LinkedHashMap<String, String> params);

    @GET("ajax.php?/services/sendmoney/getMobileListAssosciated")
    Call<JSONObject> fetchMobileListAssociated(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("mybookings_by_id")
    Observable<Response<JSONObject>> fetchMyBookingsById(@FieldMap LinkedHashMap<String, String> params);

    @GET("BlockPostPerson.php")
    Call<JSONObject> blockPostPerson(@QueryMap LinkedHashMap<String, String> params);

    @GET("UserFollowTopic.php")
    Call<JSONObject> followTopic(@QueryMap LinkedHashMap<String, String> params);

    @GET("hotkeys.php")
    Call<JSONObject> fetchHotKeys(@QueryMap LinkedHashMap<String, String> params);

    @GET("route.php")
    Observable<Response<JSONObject>> fetchRouteAsync(@QueryMap LinkedHashMap<String, String> params);

    @GET("abd_qnr.php")
    Call<JSONObject> fetchAbdQnr(@QueryMap LinkedHashMap<String, String> params);

    @GET("userbooking.php")
    Call<JSONObject> fetchUserBooking(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("address_pg")
    Observable<Response<JSONObject>> fetchAddressPage(@FieldMap LinkedHashMap<String, String> params);

    @GET("vcatalogue.php")
    Call<JSONObject> fetchVcatalogueV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("arcat.php")
    Call<JSONObject> fetchArcat(@QueryMap LinkedHashMap<String, String> params);

    @GET("AddComment.php")
    Call<JSONObject> addComment(@QueryMap LinkedHashMap<String, String> params);

    @GET("catalogue_category.php")
    Call<JSONObject> fetchCatalogueCategory(@QueryMap LinkedHashMap<String, String> params);

    @GET("book.php")
    Call<JSONObject> fetchBook(@QueryMap LinkedHashMap<String, String> params);

    /**
     * searchziva.php is declared four times. searchZiva, searchZivaSimple and searchZivaV2 return
     * Call, while this one returns an Observable of Response. All four take one QueryMap map.
     */
    @GET("searchziva.php")
    Observable<Response<JSONObject>> searchZivaAsync(@QueryMap LinkedHashMap<String, String> params);

    @GET("ajax.php?/services/receivemoney/create_order")
    Call<JSONObject> createOrder(@QueryMap LinkedHashMap<String, String> params);

    @GET("GetPopularV1.php")
    Call<JSONObject> fetchPopularV1(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpcart.php")
    Observable<Response<JSONObject>> fetchMpCartV3(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/banksearch")
    Call<JSONObject> searchBank(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Form-style counterpart of encryptUrl: FormUrlEncoded with the whole map under FieldMap and a Call reply,
     * in place of a String body under the JSON content literal.
     */
    @FormUrlEncoded
    @POST("v1/user/encryptURL")
    Call<JSONObject> encryptUrlForm(@FieldMap LinkedHashMap<String, String> params);

    @GET("searchziva.php")
    Call<JSONObject> searchZivaSimple(@QueryMap LinkedHashMap<String, String> params);

    @GET("auto.php")
    Call<JSONObject> fetchAuto(@QueryMap LinkedHashMap<String, String> params);

    @GET("get_fav.php")
    Call<JSONObject> fetchFavorites(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpcart.php")
    Observable<Response<JSONObject>> fetchMpCartV4(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("v1/ratings/reporting/reportReview")
    Observable<Response<JSONObject>> reportReview(@Body String body);

    @FormUrlEncoded
    @POST("listKeysService")
    Call<JSONObject> listKeys(@FieldMap LinkedHashMap<String, String> params);

    @GET("mpwishlist.php")
    Observable<Response<JSONObject>> fetchMpWishlistRx(@QueryMap LinkedHashMap<String, String> params);

    @GET("b2b_insert.php")
    Call<JSONObject> insertB2b(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("covid_page")
    Observable<Response<JSONObject>> fetchCovidPage(@FieldMap LinkedHashMap<String, String> params);

    /**
     * Unlike fetchCollectList, this route ends in a bare question mark, so all query pairs come
     * from the map.
     */
    @GET("JDUPIV2/getCollectListWebV2?")
    Call<JSONObject> fetchCollectListV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("heathcare_fbq.php")
    Observable<Response<JSONObject>> fetchHeathcareFbq(@QueryMap LinkedHashMap<String, String> params);

    @GET("need_help")
    Observable<Response<JSONObject>> fetchNeedHelp(@QueryMap LinkedHashMap<String, String> params);

    @GET("api")
    Call<JSONObject> fetchApi(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("JDUPIV2/collectApproveInitiateWeb")
    Call<JSONObject> approveCollectInitiate(@FieldMap LinkedHashMap<String, String> params);

    @GET("menu_catalog.php")
    Call<JSONObject> fetchMenuCatalog(@QueryMap LinkedHashMap<String, String> params);

    @GET("details.php?")
    Call<JSONObject> fetchDetails(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("v1/ratings/getRating")
    Observable<Response<JSONObject>> fetchRating(@Body String body);

    @GET("rate_card")
    Observable<Response<JSONObject>> fetchRateCardRx(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("create_booking")
    Observable<Response<JSONObject>> createBooking(@FieldMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/changeMpinConfWeb")
    Call<JSONObject> changeMpinConfirm(@QueryMap LinkedHashMap<String, String> params);

    @GET("media_error_report.php")
    Call<JSONObject> reportMediaErrorV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/blockUnblockProfileWeb")
    Call<JSONObject> blockUnblockProfile(@QueryMap LinkedHashMap<String, String> params);

    @GET("mporder.php")
    Observable<Response<JSONObject>> fetchMporder(@QueryMap LinkedHashMap<String, String> params);

    /**
     * validateVpaV2 further down repeats this route and signature exactly. Both return Call of
     * JSONObject.
     */
    @GET("validatevpa")
    Call<JSONObject> validateVpa(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/bank_ifsc")
    Call<JSONObject> fetchBankIfsc(@QueryMap LinkedHashMap<String, String> params);

    @GET("testimonial.php")
    Call<JSONObject> fetchTestimonial(@QueryMap LinkedHashMap<String, String> params);

    @GET("tokengen.php")
    Call<JSONObject> fetchTokenGen(@QueryMap LinkedHashMap<String, String> params);

    @GET("movie_timing.php")
    Observable<Response<JSONObject>> fetchMovieTiming(@QueryMap LinkedHashMap<String, String> params);

    @GET("searchziva.php")
    Call<JSONObject> searchZivaV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("gojd.php")
    Observable<Response<JSONObject>> fetchGoJdRx(@QueryMap LinkedHashMap<String, String> params);

    @GET("validatevpa")
    Call<JSONObject> validateVpaV2(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The only annotation value that is a complete address with a scheme and host rather than a
     * relative route. Changing the base address used for the other calls therefore does not move
     * this one.
     */
    @GET("https://transactions.example/apis/invoice/index.php")
    Observable<Response<JSONObject>> fetchInvoice(@QueryMap LinkedHashMap<String, String> params);

    @GET("need_help_submit")
    Observable<Response<JSONObject>> submitNeedHelp(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("JDUPIV2/payTranInitiateWeb")
    Call<JSONObject> payTransactionInitiate(@FieldMap LinkedHashMap<String, String> params);

    @GET("GetTrending.php")
    Call<JSONObject> fetchTrending(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The only two-map method where both maps must be LinkedHashMap, so both keep insertion order.
     * qna_d.php is also declared twice with GET (fetchQnaDetail and fetchQnaDetailV2), each taking
     * just one QueryMap map.
     */
    @FormUrlEncoded
    @POST("qna_d.php")
    Call<JSONObject> postQnaDetail(@QueryMap LinkedHashMap<String, String> params, @FieldMap LinkedHashMap<String, String> body);

    @GET("GetComments.php")
    Call<JSONObject> fetchComments(@QueryMap LinkedHashMap<String, String> params);

    /**
     * The reply is Response of TabsData from the base package, not TabsData2 from the homepage package
     * that fetchHotKeyData uses. The two imports share a simple-name stem but are separate types.
     */
    @GET("headertab.php")
    Observable<Response<TabsData>> fetchHeaderTabs(@QueryMap LinkedHashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("v1/wrapper/genReview?source=1")
    Observable<Response<JSONObject>> generateReview(@Body String body);

    @FormUrlEncoded
    @POST("incBusLike.php")
    Call<JSONObject> incrementBusLike(@FieldMap LinkedHashMap<String, String> params);

    @GET("sorderdetail.php")
    Call<JSONObject> fetchSorderDetail(@QueryMap LinkedHashMap<String, String> params);

    @GET("apply_coupon")
    Observable<Response<JSONObject>> applyCoupon(@QueryMap LinkedHashMap<String, String> params);

    @GET("AddVideoSeen.php")
    Call<JSONObject> addVideoSeen(@QueryMap LinkedHashMap<String, String> params);

    @POST("mpcart.php")
    Observable<Response<JSONObject>> postMpCartV3(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("refer_intimation.php")
    Call<JSONObject> referIntimation(@FieldMap LinkedHashMap<String, String> params);

    @GET("details_incorrect.php")
    Call<JSONObject> fetchDetailsIncorrect(@QueryMap LinkedHashMap<String, String> params);

    @POST("mpcart.php")
    Observable<Response<JSONObject>> postMpCartV4(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Sends a JSONObject under Body with POST but without the Headers JSON content literal, unlike every
     * other method that takes a JSONObject body.
     */
    @POST("SetUserPreference.php")
    Call<JSONObject> setUserPreference(@Body JSONObject body);

    @GET("JDUPIV2/getDisputeListWeb")
    Call<JSONObject> fetchDisputeList(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Same two-LinkedHashMap shape as postQnaDetail: a QueryMap map plus an FieldMap map, marked FormUrlEncoded,
     * with a Call reply of JSONObject.
     */
    @FormUrlEncoded
    @POST("getPublisherDetails")
    Call<JSONObject> fetchPublisherDetails(@QueryMap LinkedHashMap<String, String> params, @FieldMap LinkedHashMap<String, String> body);

    @GET("socialtabv3.php")
    Call<JSONObject> fetchSocialTabV3(@QueryMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/getBankAccountListWeb")
    Call<JSONObject> fetchBankAccountList(@QueryMap LinkedHashMap<String, String> params);

    @GET("voucherdata.php")
    Call<JSONObject> fetchVoucherData(@QueryMap LinkedHashMap<String, String> params);

    /**
     * One of the Observable replies whose whole input goes under FieldMap with FormUrlEncoded and no QueryMap map,
     * like createBooking, addNewAddress and fetchCovidPage.
     */
    @FormUrlEncoded
    @POST("pay_now")
    Observable<Response<JSONObject>> payNow(@FieldMap LinkedHashMap<String, String> params);

    @GET("vendor.php")
    Call<JSONObject> fetchVendor(@QueryMap LinkedHashMap<String, String> params);

    @GET("appUserId/callDetails.php")
    Call<JSONObject> fetchCallDetails(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("giftcard.php")
    Call<JSONObject> postGiftCard(@FieldMap LinkedHashMap<String, String> params);

    @GET("shop_home.php")
    Call<JSONObject> fetchShopHomeV2(@QueryMap LinkedHashMap<String, String> params);

    @GET("media_like.php")
    Call<JSONObject> fetchMediaLikeV2(@QueryMap LinkedHashMap<String, String> params);

    /**
     * Returns an Observable of Response rather than Call, so callers receive the reply by subscribing. The
     * QueryMap map is its only input, and its route has no file extension.
     */
    @GET("summary_pg")
    Observable<Response<JSONObject>> fetchSummary(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceData(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getResultPage(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getPopularSearches(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getJdMartTabs(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceItems(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceInfo(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceHome(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceDetails(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getVideoTabs(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceList(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Observable<Response<JSONObject>> getMarketplaceWishlist(@QueryMap LinkedHashMap<String, String> params);

    @GET("filternew.php")
    Observable<Response<JSONObject>> getFilterPage(@QueryMap LinkedHashMap<String, String> params);

    @GET("movie_timing.php")
    Observable<Response<JSONObject>> getPageData(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpwishlist.php")
    Observable<Response<JSONObject>> getWishlist(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpwishlist.php")
    Observable<Response<JSONObject>> updateWishlist(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpwishlist.php")
    Observable<Response<JSONObject>> getWishlistItems(@QueryMap LinkedHashMap<String, String> params);

    @GET("mporder.php")
    Observable<Response<JSONObject>> getWishlistData(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpcart.php")
    Observable<Response<JSONObject>> removeCartItem(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpcart.php")
    Observable<Response<JSONObject>> getMarketplacePage(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpcart.php")
    Observable<Response<JSONObject>> updateCart(@QueryMap LinkedHashMap<String, String> params);

    @GET("autosuggest.php")
    Call<JSONObject> getAutosuggest(@QueryMap LinkedHashMap<String, String> params);

    @GET("autosuggest.php")
    Call<JSONObject> getAutosuggestHere(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Call<JSONObject> getAutosuggestLegacy(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Call<JSONObject> getAutosuggestRetry(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Call<JSONObject> getFilterPageData(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Call<JSONObject> getBusinessList(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Call<JSONObject> getMyBusiness(@QueryMap LinkedHashMap<String, String> params);

    @GET("mp.php")
    Call<JSONObject> fetchMarketplaceRoute(@QueryMap LinkedHashMap<String, String> params);

    @GET("catalogue_category.php")
    Call<JSONObject> getCategories(@QueryMap LinkedHashMap<String, String> params);

    @GET("catalogue_category.php")
    Call<JSONObject> getCategoriesAlt(@QueryMap LinkedHashMap<String, String> params);

    @GET("mporder.php")
    Call<JSONObject> getOrders(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpauto.php")
    Call<JSONObject> getSuggestions(@QueryMap LinkedHashMap<String, String> params);

    @GET("mpauto.php")
    Call<JSONObject> getMarketplaceSuggest(@QueryMap LinkedHashMap<String, String> params);

    @GET("generate_abd_id.php")
    Call<JSONObject> getB2bData(@QueryMap LinkedHashMap<String, String> params);

    @GET("sorderdetail.php")
    Call<JSONObject> getResultDetails(@QueryMap LinkedHashMap<String, String> params);

    @FormUrlEncoded
    @POST("v1/user/encryptURL")
    Call<JSONObject> getDecodedUrl(@FieldMap LinkedHashMap<String, String> params);

    /**
     * The reply is parsed into ApiResponse, whose data the caller hands on.
     */
    @GET("payhome.php")
    Observable<ApiResponse> getJdPayHome(@QueryMap LinkedHashMap<String, String> params);
}
