/*
 * Declares the HTTP endpoints that Retrofit turns into request objects, one per method, each with
 * a fixed path under the Retrofit instance's base URL except the two that take a URL argument.
 * Callers fill a LinkedHashMap with parameters, and Retrofit copies each entry into the query
 * string or, for FormUrlEncoded methods, into the form body, in insertion order. Call methods send
 * nothing until execute or enqueue is called, while the Observable methods send one request per
 * subscription. Turning JSONObject bodies and results, and the typed results, to and from bytes is
 * left to the converters registered on the Retrofit instance, so the interface itself holds no
 * state.
 */
package com.velrevan.search.resultpage;

import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomeTabsData;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create builds a proxy for this interface, and by default each method's annotations are
 * parsed on its first call, so an annotation mistake on one method surfaces as an exception only
 * when that method is first used, unless the builder validates eagerly.
 */
public interface ResultPageApi2 {
    /**
     * The map becomes the query string in insertion order: entries a=1 then b=2 give
     * movie.php?a=1&b=2, with keys and values URL-encoded because the map is not marked encoded. A
     * null key or value makes Retrofit throw IllegalArgumentException while building the request.
     */
    @GET("movie.php")

    Call<JSONObject> getMovies(
            @QueryMap LinkedHashMap<String, String> mQueryMap);
    /**
     * The returned Call can run only once: a second execute or enqueue throws
     * IllegalStateException, so a retry must clone() it first.
     */
    @GET("generate_abd_id.php")
    Call<JSONObject> generateAbdId(
            @QueryMap LinkedHashMap<String, String> mQueryMap);

    @GET("popular.php")
    Call<JSONObject> getPopular(@QueryMap LinkedHashMap<String, String> mqueryMap);

    /** Customer-care contacts to save on the phone: a "results" array of {name, number[]}. */
    @GET("customer_care_contacts.php")
    Call<JSONObject> getCustomerCareContacts(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * Wrapping the result in Response means an HTTP error status arrives as an item whose
     * isSuccessful() is false and whose body() is null, not as onError; only network or conversion
     * failures end the stream with an error. The body converts to HomeTabsData, not JSONObject.
     */
    @GET("hotkeydata.php")
    Observable<Response<HomeTabsData>> getHotkeyData(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("UserUnfollowTopic.php")
    Call<JSONObject> unfollowUserTopic(@QueryMap LinkedHashMap<String, String > qMap);

    @GET("flightcity.php?")
    Call<JSONObject> getFlightCities(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("UpdateComment.php")
    Call<JSONObject>  updateComment(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("global_area.php")
    Call<JSONObject> getGlobalArea(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("htlreview.php")
    Call<JSONObject>getHotelReviews( @QueryMap LinkedHashMap<String, String> qMap);

    @GET("gojd.php")
    Call<JSONObject> getGoJd(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("UserFollowTopic.php")
    Call<JSONObject> followUserTopic(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetTrending.php")
    Call<JSONObject> getTrending(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetLang.php")
    Call<JSONObject> getLanguage(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The two maps go to different places: qMap a=1 and params b=2 give POST
     * updateSubscription?a=1 with the form body b=2, so a key may appear in both without clashing.
     * FormUrlEncoded also sets the form content type on the body.
     */
    @FormUrlEncoded
    @POST("updateSubscription")
    Call<JSONObject> updateSubscription(@QueryMap LinkedHashMap<String,String> qMap,
                                        @FieldMap Map<String, String> params);

    @GET("ShareVia.php")
    Call<JSONObject> shareVia(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Although named qMap, this map is sent only as form fields in the body; the URL carries no
     * query string.
     */
    @FormUrlEncoded
    @POST("incBusLike.php")
    Call<JSONObject> incrementBusinessLike(
            @FieldMap LinkedHashMap<String, String> qMap);

    @GET("book.php")
    Call<JSONObject> getBooking(@QueryMap LinkedHashMap<String,String> qMap);

    @FormUrlEncoded
    @POST("refer_intimation.php")
    Call<JSONObject> postReferIntimation(
            @FieldMap LinkedHashMap<String, String> qMap);

    @GET("socialtabv1.php")
    Call<JSONObject> getSocialTabV1(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Both maps keep insertion order, so the form body lists fields in the order the caller added
     * them, just as the query string does.
     */
    @FormUrlEncoded
    @POST("getPublisherDetails")
    Call<JSONObject> getPublisherDetails(@QueryMap LinkedHashMap<String,String> qMap,
                                         @FieldMap LinkedHashMap<String,String> params);

    @FormUrlEncoded
    @POST("getChannels")
    Call<JSONObject> getChannels(@QueryMap LinkedHashMap<String,String> qMap,
                                 @FieldMap Map<String, String> params);

    @GET("GetRelatedArticle.php")
    Call<JSONObject> getRelatedArticles(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The Observable is cold, so each subscription, including a resubscribe from a retry operator,
     * sends its own verification-code request.
     */
    @GET("sendvcode.php")
    Observable<Response<JSONObject>> sendVerificationCode(
            @QueryMap LinkedHashMap<String, String> qMap);

    @GET("vendor.php")
    Call<JSONObject> getVendor(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("validatevpa")
    Call<JSONObject> validateVpa(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("GetUserPreference.php")
    Call<JSONObject> getUserPreference(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Sends the same request as getFRatingSummary for the same map, since both use getfrating.php;
     * a change to one endpoint changes what both return.
     */
    @GET("getfrating.php")
    Call<JSONObject> getFRating(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetInterestCategories.php")
    Call<JSONObject> getInterestCategories(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * searchZivaList and searchZivaQuery call this same path, so all three methods build identical
     * requests from identical maps.
     */
    @GET("searchziva.php")
    Call<JSONObject> searchZiva(@QueryMap LinkedHashMap<String ,String> qMap);

    @GET("UpdateLang.php")
    Call<JSONObject> updateLanguage(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("getfrating.php")
    Call<JSONObject> getFRatingSummary(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("getdcid.php")
    Call<JSONObject> getDcid(@QueryMap LinkedHashMap<String,String> qMap);

    @FormUrlEncoded
    @POST("incBusShare.php")
    Call<JSONObject> incrementBusinessShare(@FieldMap LinkedHashMap<String, String> qMap);

    /**
     * The result is typed String rather than JSONObject, so the body is handed over by whichever
     * converter handles String, and the caller deals with its content.
     */
    @FormUrlEncoded
    @POST("newspublisher")
    Call<String> getNewsPublisher(@QueryMap LinkedHashMap<String, String> qMap,
                                  @FieldMap Map<String, String> params);

    @GET("mapcat.php")
    Call<JSONObject> getMapCategories(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("BlockPostPerson.php")
    Call<JSONObject> blockPostPerson(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("flightcalendar.php?")
    Call<JSONObject> getFlightCalendar(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("catalogue_category.php")
    Call<JSONObject> getCatalogueCategories(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetNewsDetail.php")
    Call<JSONObject> getNewsDetail(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("review_rating.php")
    Call<JSONObject> getReviewRating(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("roomprices.php")
    Call<JSONObject> getRoomPrices(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * getNewsFeed targets the same GetNews.php path, so the two methods send identical requests
     * for identical maps.
     */
    @GET("GetNews.php")
    Call<JSONObject> getNews(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The map is sent as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("checkDeviceIdWeb")
    Call<JSONObject> checkDeviceId(@FieldMap LinkedHashMap<String, String> qMap);

    @GET("appTracker.php")
    Call<JSONObject> trackApp(@QueryMap LinkedHashMap<String,String> qMap);

    @FormUrlEncoded
    @POST("getMeta")
    Call<JSONObject> getMeta(@QueryMap LinkedHashMap<String, String> qMap,
                             @FieldMap Map<String, String> params);

    @GET("get_fav.php")
    Call<JSONObject> getFavorites(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("vendor_inf.php")
    Call<JSONObject> getVendorInfo(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The path has no extension and is resolved relative to the base URL, like every fixed path
     * here except the one with a leading slash.
     */
    @GET("api")
    Call<JSONObject> callApi(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The map, named params here, becomes the form-encoded POST body; no query string is added.
     */
    @FormUrlEncoded
    @POST("gplaces.php")
    Call<JSONObject>getGooglePlaces(@FieldMap LinkedHashMap<String, String> params);

    @GET("shopfront_landing.php")
    Call<JSONObject> getShopfrontLanding(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("entertainment.php?")
    Call<JSONObject>getEntertainment(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("get_catalogue.php")
    Call<JSONObject>getCatalogue(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("route.php")
    Call<JSONObject> getRoute(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * searchCity uses the same autosuggest.php path and sends the same request for the same map.
     */
    @GET("autosuggest.php")
    Call<JSONObject>getAutosuggest(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The body converts to TabsData; as with the other Response-wrapped Observables, HTTP error
     * codes come through as items, not errors.
     */
    @GET("headertab.php")
    Observable<Response<TabsData>> getHeaderTabs(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("CuratedFeedSearch.php")
    Call<JSONObject> searchCuratedFeed(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("redeem.php")
    Call<JSONObject> redeem(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("movie_booking.php")
    Call<JSONObject>getMovieBooking (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetPopular.php")
    Call<JSONObject> getPopularFeed(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetMoreShareFeed.php")
    Call<JSONObject> getMoreShareFeed(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("related-social.php")
    Call<JSONObject> getRelatedSocial(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("SavedFilter.php")
    Call<JSONObject> getSavedFilter(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("abd_qnr.php")
    Call<JSONObject>getAbdQuestionnaire (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("AddVideoSeen.php")
    Call<JSONObject>addVideoSeen (@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Fields travel in the form body of the POST, so none of the map's values appear in the URL.
     */
    @FormUrlEncoded
    @POST("updateDeviceSimWeb")
    Call<JSONObject>updateDeviceSim (@FieldMap LinkedHashMap<String, String> qMap);

    @GET("AddComment.php")
    Call<JSONObject>addComment(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Without a Headers annotation, the request's content type is whatever the converter that
     * serializes JSONObject assigns, unlike postNotificationStatus, which fixes it to
     * application/json.
     */
    @POST("SetUserPreference.php")
    Call<JSONObject> setUserPreference(@Body JSONObject body);

    @GET("footerelement.php")
    Call<JSONObject>getFooterElements (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetPopularV1.php")
    Call<JSONObject>getPopularFeedV1(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("shop_home.php")
    Call<JSONObject>getShopHome (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("product.php")
    Call<JSONObject>getProduct (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("auto.php")
    Call<JSONObject>getAuto (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("home-dynamic.php")
    Call<JSONObject>getHomeDynamic (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("ratecard.php")
    Call<JSONObject>getRateCard (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("busaction.php")
    Call<JSONObject>getBusAction(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Another Response-wrapped Observable; here the body converts to HomeData, so callers check
     * isSuccessful() before using body().
     */
    @GET("footerv2.php")
    Observable<Response<HomeData>> getFooterV2(
            @QueryMap LinkedHashMap<String, String> qMap);

    @GET("arcat.php")
    Call<JSONObject>getArcat(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetComments.php")
    Call<JSONObject>getComments(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetNewsTabs.php")
    Call<JSONObject>getNewsTabs(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("transaction.php")
    Call<JSONObject>getTransactions(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("b2bhome.php")
    Call<JSONObject>getB2bHome(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetNews.php")
    Call<JSONObject>getNewsFeed(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("movie_review.php")
    Call<JSONObject>getMovieReviews(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetVideoFeed.php")
    Call<JSONObject>getVideoFeed(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("universalcount.php")
    Call<JSONObject>getUniversalCount(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Same searchziva.php path as searchZiva and searchZivaQuery.
     */
    @GET("searchziva.php")
    Call<JSONObject>searchZivaList (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("filter.php")
    Call<JSONObject>getFilter (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("Unblock.php")
    Call<JSONObject>unblockPerson(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * A FormUrlEncoded POST whose fields all come from the one map; the URL carries no query
     * string.
     */
    @FormUrlEncoded
    @POST("listKeysService")
    Call<JSONObject>listKeys(@FieldMap LinkedHashMap<String, String> qMap);

    @GET("result_share.php")
    Call<JSONObject>getResultShare(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("getdatacity.php")
    Call<JSONObject>getDataCity(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("details.php?")
    Call<JSONObject>getDetails(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("ReportAbuse.php")
    Call<JSONObject>reportAbuse(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("AddInterest.php")
    Call<JSONObject>addInterest(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("searchziva.php")
    Call<JSONObject>searchZivaQuery (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("travelcitysearch.php?")
    Call<JSONObject>searchTravelCity(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * qMap goes into the URL query and params into the form body, as in updateSubscription.
     */
    @FormUrlEncoded
    @POST("getFcmList")
    Call<JSONObject>getFcmList(@QueryMap LinkedHashMap<String,String> qMap,
                               @FieldMap Map<String, String> params);

    @GET("DeletePost.php")
    Call<JSONObject>deletePost(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetLikes.php")
    Call<JSONObject>getLikes(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("movie_filter.php")
    Call<JSONObject>getMovieFilter (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("hotelprice.php")
    Call<JSONObject>getHotelPrice(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("testimonial.php")
    Call<JSONObject>getTestimonials(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("jd_timeline.php")
    Call<JSONObject>getJdTimeline(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("details_incorrect.php")
    Call<JSONObject>getDetailsIncorrect(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("GetTrendingTopics.php")
    Call<JSONObject>getTrendingTopics(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("my_history.php")
    Call<JSONObject>getMyHistory(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("UpdateInterest.php")
    Call<JSONObject>updateInterest(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("socialtabv3.php")
    Call<JSONObject>getSocialTabV3(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * This POST has neither FormUrlEncoded nor a Body parameter, so Retrofit sends an empty
     * request body and the map's entries travel in the URL query string.
     */
    @POST("abd_insert.php")
    Call<JSONObject>insertAbd(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Retrofit requires the base URL to end in a slash, so this two-segment path is appended under
     * the base path rather than replacing its last segment.
     */
    @GET("appUserId/callDetails.php")
    Call<JSONObject>getCallDetails(@QueryMap LinkedHashMap<String,String> qMap);


    /**
     * Typed String like getNewsPublisher, so the caller receives the body as text from the String
     * converter, with no JSONObject conversion.
     */
    @FormUrlEncoded
    @POST("getLanguages")
    Call<String> getLanguageList(@QueryMap LinkedHashMap<String, String> qMap,
                                 @FieldMap Map<String, String> params);


    @GET("shopping-intermediate.php")
    Call<JSONObject> getShoppingIntermediate(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("social.php")
    Call<JSONObject> getSocial(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("group_cat.php")
    Call<JSONObject> getGroupCategories(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("hotkeys.php")
    Call<JSONObject>getHotkeys(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("checkin_autosuggest.php")
    Call<JSONObject>getCheckinAutosuggest(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("vcatalogue.php")
    Call<JSONObject>getVirtualCatalogue(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("filternew.php")
    Call<JSONObject>getFilterNew (@QueryMap LinkedHashMap<String,String> qMap);

    @GET("related-news.php")
    Call<JSONObject>getRelatedNews(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("JDUPIV2/tranStatusWeb")
    Call<JSONObject> getAndNotify(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("summary_pg")
    Call<JSONObject> getSummary(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("image_search.php")
    Call<JSONObject> getFavoritesData(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("commonoffer.php")
    Call<JSONObject> getOffers(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("userorder.php")
    Call<JSONObject> getOrders(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("menucat.php")
    Call<JSONObject> getMenu(@QueryMap LinkedHashMap<String,String> qMap);

    @GET("JDUPIV2/registerExplicitVpaWeb")
    Call<JSONObject> registerDevice(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * Same autosuggest.php path as getAutosuggest.
     */
    @GET("autosuggest.php")
    Call<JSONObject> searchCity(@QueryMap LinkedHashMap<String,String> qMap);

    /**
     * The url pair goes in the form body, like postUserMessage.
     */
    @FormUrlEncoded
    @POST("v1/user/encryptURL")
    Call<JSONObject> getByUrl(@QueryMap LinkedHashMap<String,String> qMap,
                              @FieldMap LinkedHashMap<String,String> params);

    /**
     * Same endpoint as getByUrl, but only the form body is sent; getByUrl also puts its qMap in
     * the URL query.
     */
    @FormUrlEncoded
    @POST("v1/user/encryptURL")
    Call<JSONObject> postUserMessage(@FieldMap LinkedHashMap<String,String> params);

    /**
     * A Content-Type in Headers sets the media type of the body, replacing the one the JSONObject
     * converter would supply.
     */
    @Headers("Content-Type: application/json")
    @POST("notification/updateNotification")
    Call<JSONObject> postNotificationStatus(@Body JSONObject body);

    @GET("LikeUnlike.php")
    Call<JSONObject> likeUnlike(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("tokengen.php")
    Call<JSONObject> getToken(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("qnasinfo.php")
    Call<JSONObject> getQnasInfo(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("media_like.php")
    Call<JSONObject> mediaLike(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("media_error_report.php")
    Call<JSONObject> reportMediaError(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("GetFeed.php")
    Call<JSONObject> getFeed(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("flight_offer.php")
    Call<JSONObject> getFlightOffer(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("get_question")
    Call<JSONObject> getQuestion(@QueryMap LinkedHashMap<String, String> qMap);

    /** A path the caller names, relative to this interface's base URL (or a whole URL). */
    @GET
    Call<JSONObject> getByPath(@Url String path);

    /**
     * The JSON object is the whole POST body; no query parameters are added.
     */
    @POST("notification/list")
    Call<JSONObject> getNotificationList(@Body JSONObject body);

    /** Posts the JSON body to the URL the caller names. */
    @POST
    Call<JSONObject> postJsonToUrl(@Url String url, @Body JSONObject body);

    @GET("JDUPIV2/getBankListV2")
    Call<JSONObject> getBankList(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/blockUnblockProfileWeb")
    Call<JSONObject> blockUnblockProfile(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * Everything after the question mark is query string, not path: with a=1 in the map the
     * request is GET ajax.php?/services/commonqr/generate_qr&a=1, the service path standing as the
     * first query component and the map's pairs following it.
     */
    @GET("ajax.php?/services/commonqr/generate_qr")
    Call<JSONObject> generateQr(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * Same ajax.php query-string pattern as generateQr: the service path rides in the query and
     * the map's entries follow it.
     */
    @GET("ajax.php?/services/sendmoney/getMobileStatus")
    Call<JSONObject> getMobileStatus(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/getAccountListWeb")
    Call<JSONObject> getAccountList(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop the base
     * URL's path: with a base path of /x/, the request goes to /JDUPIV2/setDefOrRemAccountWeb, not
     * /x/JDUPIV2/setDefOrRemAccountWeb.
     */
    @GET("/JDUPIV2/setDefOrRemAccountWeb")
    Call<JSONObject> setDefaultOrRemoveAccount(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/changeMpinInitiateWeb")
    Call<JSONObject> initiateMpinChange(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/changeMpinConfWeb")
    Call<JSONObject> changeMpinConfirm(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/getCollectListWeb")
    Call<JSONObject> getCollectList(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * Another ajax.php path whose service segment sits in the query string, so the map's pairs are
     * appended after it.
     */
    @GET("ajax.php?/services/commonqr/old_qr_values")
    Call<JSONObject> getOldQrValues(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * Unlike the ajax.php methods, these segments form a real path relative to the base URL, and
     * the map supplies the only query string.
     */
    @GET("services/receivemoney/rm_payment_order")
    Call<JSONObject> receiveMoneyPayment(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("ajax.php?/services/commonqr/getbusinessname")
    Call<JSONObject> getBusinessName(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("getMandateListWeb")
    Call<JSONObject> getMandateList(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * The service path is carried in the query of ajax.php, as in generateQr, and the map's pairs
     * are appended after it.
     */
    @GET("ajax.php?/services/sendmoney/process_payment")
    Call<JSONObject> sendMoneyProcessPayment(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * A plain relative path; the map's entries make up the whole query string.
     */
    @GET("services/home/fetchorderdet")
    Call<JSONObject> getOrderDetails(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/getDisputeListWeb")
    Call<JSONObject> getDisputeList(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/getSpamVPAListWebApi")
    Call<JSONObject> getSpamVpaList(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/getBankAccountListWeb")
    Call<JSONObject> getBankAccountList(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/addExplicitAccountWeb")
    Call<JSONObject> addExplicitAccount(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/setMpinConfWeb")
    Call<JSONObject> setMpin(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/initiatempin_ajx")
    Call<JSONObject> initiateMpin(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/deRegisterWeb")
    Call<JSONObject> deregisterDevice(@QueryMap LinkedHashMap<String, String> qMap);

    @GET("JDUPIV2/raiseDisputeWeb")
    Call<JSONObject> raiseDispute(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * The fields go in the form-encoded POST body, so these values never appear in the URL.
     */
    @FormUrlEncoded
    @POST("JDUPIV2/collectApproveConfWeb")
    Call<JSONObject> approveCollectConfirm(@FieldMap LinkedHashMap<String, String> params);

    /**
     * Like approveCollectConfirm, every parameter travels in the POST body as form fields.
     */
    @FormUrlEncoded
    @POST("JDUPIV2/payTranConfWebapi")
    Call<JSONObject> payTransactionConfirm(@FieldMap LinkedHashMap<String, String> params);

    @GET("JDUPIV2/collectInitiateWeb")
    Call<JSONObject> initiateCollect(@QueryMap LinkedHashMap<String, String> qMap);

    /** Starts a payment through a third-party UPI app (as ResultPageService.initiateIntent). */
    @GET("JDUPIV2/InitiateIntent")
    Call<JSONObject> initiateIntent(@QueryMap LinkedHashMap<String, String> qMap);

    /**
     * The header fixes the body's media type to application/json, whatever the converter for
     * JSONObject would assign.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/addhotlead")
    Call<JSONObject> addHotLead(@Body JSONObject body);
}
