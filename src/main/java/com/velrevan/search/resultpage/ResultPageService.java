/*
 * Declares the client's remote calls as abstract methods, each tying a fixed route string in its
 * annotation to how its arguments are carried and to the type its reply comes back as. Most calls
 * take one LinkedHashMap of string pairs. Some take a second map, a raw String, a JSONObject or a
 * c0 value instead, and a few add a fixed header literal that declares JSON content. Replies are
 * typed either as d_2 of JSONObject (or String) or as an RxJava Observable of t wrapping
 * JSONObject, HomeData, TabsData or TabsData2. The interface holds no state and no method calls
 * another, so the order of calls is left to callers. Several routes are declared under more than
 * one method, and each declaration stands on its own.
 */
package com.velrevan.search.resultpage;

import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.TabsData2;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import m.c0;

import o.b0.a;
import o.b0.e_2;
import o.b0.f_2;
import o.b0.k_2;
import o.b0.o_2;
import o.b0.u;
import o.b0.y;
import o.d_2;
import o.t;

import org.json.JSONObject;

/**
 * Map parameters are typed LinkedHashMap, not Map, so callers must build that class. It keeps
 * entries in insertion order, so putting "city" and then "search" iterates "city" first. The
 * annotation string, not the method name, holds the route, so before changing a route search for
 * every method that repeats it.
 */
public interface ResultPageService {

    /**
     * Only a single map under u. The similarly named fetchCollectListV2 further down uses a
     * different route string, which ends in V2 and a bare question mark, so editing one leaves the
     * other untouched.
     */
    @f_2("JDUPIV2/getCollectListWeb")
    d_2<JSONObject> fetchCollectList(@u LinkedHashMap<String, String> params);

    /**
     * The route text already holds a question mark followed by the service path, so the map adds
     * its entries to a string that already has a query part. The same service path is also
     * declared as processSendMoneyPaymentV2, which sends a c0 value under the JSON content literal
     * instead of a map.
     */
    @f_2("ajax.php?/services/sendmoney/process_payment")
    d_2<JSONObject> sendMoneyProcessPayment(@u LinkedHashMap<String, String> params);

    /**
     * mpjd.php is declared three times. This method and fetchMpjdPageV3 return an Observable of t,
     * while fetchMpjdPageV2 returns d_2. All three take the same single map, so they differ only
     * in the declared reply type.
     */
    @f_2("mpjd.php")
    Observable<t<JSONObject>> fetchMpjdPage(@u LinkedHashMap<String, String> params);

    /**
     * The return type d_2 is the imported o.d_2, while the second parameter's annotation is
     * written in full as o.b0.d_2 because that simple name is already taken by the import. Every
     * method here marked e_2 also carries o_2 and at least one o.b0.d_2 parameter, so keep all
     * three together when adding such a call.
     */
    @e_2
    @o_2("getMeta")
    d_2<JSONObject> postMetaData(@u LinkedHashMap<String, String> params, @o.b0.d_2 Map<String, String> body);

    @f_2("UpdateLang.php")
    d_2<JSONObject> updateLanguage(@u LinkedHashMap<String, String> params);

    @f_2("shopping-intermediate.php")
    d_2<JSONObject> shoppingIntermediate(@u LinkedHashMap<String, String> params);

    /**
     * The whole map goes under o.b0.d_2 and there is no u map at all, so none of these entries
     * travel the way the query-style maps of the other calls do.
     */
    @e_2
    @o_2("safety_measures_pg")
    Observable<t<JSONObject>> fetchSafetyMeasures(@o.b0.d_2 LinkedHashMap<String, String> params);

    /**
     * One of the few replies typed as a model class rather than JSONObject. Its Observable yields
     * t of HomeData, so any change to HomeData's shape changes what this call's subscribers
     * receive.
     */
    @f_2("footerv2.php")
    Observable<t<HomeData>> fetchFooterV2(@u LinkedHashMap<String, String> params);

    @f_2("shop_home.php")
    d_2<JSONObject> fetchShopHome(@u LinkedHashMap<String, String> params);

    @f_2("getdcid.php")
    d_2<JSONObject> fetchDataCityId(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("select_address")
    Observable<t<JSONObject>> postSelectAddress(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("result_share.php")
    d_2<JSONObject> fetchResultShare(@u LinkedHashMap<String, String> params);

    @f_2("b2b_leads.php")
    d_2<JSONObject> submitB2bLeads(@u LinkedHashMap<String, String> params);

    /**
     * The route text fixes source=1, so callers cannot vary that pair per call. The body is a raw
     * String under a, and the k_2 literal labels it as JSON, so the caller must already have
     * serialised it, for example by passing a JSONObject's toString().
     */
    @k_2("Content-Type: application/json")
    @o_2("v1/ratings/getSubRatingKey?source=1")
    Observable<t<JSONObject>> fetchSubRatingKey(@a String body);

    @f_2("reorder_book_now")
    Observable<t<JSONObject>> reorderBookNow(@u LinkedHashMap<String, String> params);

    @f_2("services/receivemoney/rm_payment_order")
    d_2<JSONObject> receiveMoneyPayment(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/raiseDisputeWeb")
    d_2<JSONObject> raiseDispute(@u LinkedHashMap<String, String> params);

    @f_2("getdatacity.php")
    d_2<JSONObject> fetchCityData(@u LinkedHashMap<String, String> params);

    @f_2("qna_d.php")
    d_2<JSONObject> fetchQnaDetail(@u LinkedHashMap<String, String> params);

    @f_2("lme_address.php")
    Observable<t<JSONObject>> fetchLmeAddress(@u LinkedHashMap<String, String> params);

    @f_2("group_cat.php")
    d_2<JSONObject> fetchGroupCategories(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/getAccBalInitiateWeb")
    d_2<JSONObject> fetchAccountBalanceInitiate(@u LinkedHashMap<String, String> params);

    @f_2("AddInterest.php")
    d_2<JSONObject> addInterest(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("home_pg_v1")
    Observable<t<JSONObject>> fetchHomePage(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("mpjd.php")
    d_2<JSONObject> fetchMpjdPageV2(@u LinkedHashMap<String, String> params);

    @f_2("checkin_autosuggest.php")
    d_2<JSONObject> fetchCheckinAutosuggest(@u LinkedHashMap<String, String> params);

    /**
     * Same shape as fetchSubRatingKey and fetchRating: a String body under a with the JSON content
     * literal, and an Observable reply. This route, however, carries no fixed query pair.
     */
    @k_2("Content-Type: application/json")
    @o_2("v1/ratings/tags/businessTagSuggestions")
    Observable<t<JSONObject>> fetchBusinessTagSuggestions(@a String body);

    @e_2
    @o_2("getFcmList")
    d_2<JSONObject> fetchFcmList(@u LinkedHashMap<String, String> params, @o.b0.d_2 Map<String, String> body);

    @f_2("vcatalogue.php")
    d_2<JSONObject> fetchVirtualCatalogue(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("JDUPIV2/collectApproveConfWeb")
    d_2<JSONObject> approveCollectConfirm(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("raisedispute.php")
    d_2<JSONObject> submitDisputeReport(@u LinkedHashMap<String, String> params);

    @f_2("ajax.php?/services/sendmoney/company_search")
    d_2<JSONObject> searchCompany(@u LinkedHashMap<String, String> params);

    /**
     * Same route text as encryptUrlForm further down. This method sends a String body with the
     * JSON content literal and replies through an Observable. encryptUrlForm instead sends a map
     * under o.b0.d_2 with e_2 and replies through d_2, so the caller picks the variant by the
     * request shape it has built.
     */
    @k_2("Content-Type: application/json")
    @o_2("v1/user/encryptURL")
    Observable<t<JSONObject>> encryptUrl(@a String body);

    @e_2
    @o_2("gplaces.php")
    d_2<JSONObject> fetchGooglePlaces(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("logistics_wrap.php")
    d_2<JSONObject> fetchLogisticsWrap(@u LinkedHashMap<String, String> params);

    @f_2("popular.php")
    d_2<JSONObject> fetchPopular(@u LinkedHashMap<String, String> params);

    @f_2("media_error_report.php")
    d_2<JSONObject> reportMediaError(@u LinkedHashMap<String, String> params);

    /**
     * route.php is also declared as fetchRouteAsync. Both take the same single map, but that one
     * returns an Observable of t, while this one returns d_2.
     */
    @f_2("route.php")
    d_2<JSONObject> fetchRoute(@u LinkedHashMap<String, String> params);

    @f_2("addratingnew.php")
    Observable<t<JSONObject>> addRating(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("user_autosuggest")
    Observable<t<JSONObject>> fetchUserAutosuggest(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("UserUnfollowTopic.php")
    d_2<JSONObject> unfollowTopic(@u LinkedHashMap<String, String> params);

    @f_2("ajax.php?/services/sendmoney/getMobileStatus")
    d_2<JSONObject> fetchMobileStatus(@u LinkedHashMap<String, String> params);

    @f_2("CuratedFeedSearch.php")
    d_2<JSONObject> fetchCuratedFeed(@u LinkedHashMap<String, String> params);

    /**
     * The route ends in a bare question mark with nothing after it, so every query pair comes from
     * the map. fetchFlightCalendar, fetchFlightCity, fetchTravelCitySearch and fetchDetails follow
     * the same pattern.
     */
    @f_2("entertainment.php?")
    d_2<JSONObject> fetchEntertainment(@u LinkedHashMap<String, String> params);

    @f_2("review_rating.php")
    d_2<JSONObject> fetchReviewRating(@u LinkedHashMap<String, String> params);

    @f_2("UpdateComment.php")
    d_2<JSONObject> updateComment(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/registerExplicitVpaWeb")
    d_2<JSONObject> registerExplicitVpa(@u LinkedHashMap<String, String> params);

    @f_2("lme_address.php")
    d_2<JSONObject> fetchLmeAddressV2(@u LinkedHashMap<String, String> params);

    @f_2("autosuggest.php")
    d_2<JSONObject> fetchAutosuggest(@u LinkedHashMap<String, String> params);

    @f_2("GetNews.php")
    d_2<JSONObject> fetchNews(@u LinkedHashMap<String, String> params);

    @f_2("ajax.php?/services/commonqr/old_qr_values")
    d_2<JSONObject> fetchOldQrValues(@u LinkedHashMap<String, String> params);

    @f_2("UpdateInterest.php")
    d_2<JSONObject> updateInterest(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/getSpamVPAListWebApi")
    d_2<JSONObject> fetchSpamVpaList(@u LinkedHashMap<String, String> params);

    @f_2("redeem.php")
    d_2<JSONObject> redeemPoints(@u LinkedHashMap<String, String> params);

    @f_2("appTracker.php")
    d_2<JSONObject> trackAppUsage(@u LinkedHashMap<String, String> params);

    /**
     * The only parameter annotation in the interface that sets encoded = true. Every other map
     * under u leaves that flag at its default, so callers of this method and of the rest must
     * prepare their values differently.
     */
    @f_2("htlreview.php")
    d_2<JSONObject> fetchHtlReview(@u(encoded = true) LinkedHashMap<String, String> params);

    /**
     * Takes a whole JSONObject under a together with the JSON content literal. addHotLead,
     * updateDelivery, updateNotification and updateAppStatus share this exact shape and reply as
     * d_2.
     */
    @k_2("Content-Type: application/json")
    @o_2("notification/list")
    d_2<JSONObject> fetchNotificationList(@a JSONObject body);

    @f_2("remove_coupon")
    Observable<t<JSONObject>> removeCoupon(@u LinkedHashMap<String, String> params);

    @f_2("GetMoreShareFeed.php")
    d_2<JSONObject> fetchMoreShareFeed(@u LinkedHashMap<String, String> params);

    @f_2("shopfront_landing.php")
    d_2<JSONObject> fetchShopfrontLanding(@u LinkedHashMap<String, String> params);

    /**
     * GetLang.php replies as JSONObject. fetchLanguagesList uses the separate getLanguages route,
     * takes two maps and replies as a plain String, so the two are not interchangeable.
     */
    @f_2("GetLang.php")
    d_2<JSONObject> fetchLanguages(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/InitiateIntent")
    d_2<JSONObject> initiateIntent(@u LinkedHashMap<String, String> params);

    @f_2("FooterElement")
    d_2<JSONObject> fetchFooterElement(@u LinkedHashMap<String, String> params);

    @f_2("busaction.php")
    d_2<JSONObject> submitBusAction(@u LinkedHashMap<String, String> params);

    @f_2("get_catalogue.php")
    d_2<JSONObject> fetchCatalogue(@u LinkedHashMap<String, String> params);

    @f_2("ShareVia.php")
    d_2<JSONObject> shareVia(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/initiatempin_ajx")
    d_2<JSONObject> initiateMpin(@u LinkedHashMap<String, String> params);

    @f_2("product.php")
    d_2<JSONObject> fetchProduct(@u LinkedHashMap<String, String> params);

    /**
     * mpcart.php appears under seven methods. fetchMpCart, fetchMpCartV3 and fetchMpCartV4 carry
     * f_2, while postMpCart through postMpCartV4 carry o_2. All seven take one u map and return an
     * Observable of t, so the method annotation alone separates the two groups.
     */
    @f_2("mpcart.php")
    Observable<t<JSONObject>> fetchMpCart(@u LinkedHashMap<String, String> params);

    @f_2("movie_booking.php")
    d_2<JSONObject> fetchMovieBooking(@u LinkedHashMap<String, String> params);

    @f_2("socialtabv1.php")
    d_2<JSONObject> fetchSocialTab(@u LinkedHashMap<String, String> params);

    @f_2("checkBadWord.php")
    Observable<t<JSONObject>> checkBadWord(@u LinkedHashMap<String, String> params);

    @f_2("ratecard.php")
    d_2<JSONObject> fetchRateCard(@u LinkedHashMap<String, String> params);

    @f_2("qna_d.php")
    d_2<JSONObject> fetchQnaDetailV2(@u LinkedHashMap<String, String> params);

    @f_2("related-social.php")
    d_2<JSONObject> fetchRelatedSocial(@u LinkedHashMap<String, String> params);

    /**
     * Like postMetaData, fetchFcmList, updateSubscription and the two String-reply calls, this
     * takes one u map plus a second map under o.b0.d_2. The second map accepts any Map rather than
     * only a LinkedHashMap, so its entry order is whatever the supplied map's iteration gives.
     */
    @e_2
    @o_2("getChannels")
    d_2<JSONObject> fetchChannels(@u LinkedHashMap<String, String> params, @o.b0.d_2 Map<String, String> body);

    @f_2("cat_loc_check")
    Observable<t<JSONObject>> fetchCatLocCheck(@u LinkedHashMap<String, String> params);

    /**
     * Carries o_2 without e_2 and with no o.b0.d_2 parameter, so all of its data goes in the u
     * map. insertAbd and the other postMpCart variants have this same shape.
     */
    @o_2("mpcart.php")
    Observable<t<JSONObject>> postMpCart(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/setMpinConfWeb")
    d_2<JSONObject> setMpin(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("v1/addhotlead")
    d_2<JSONObject> addHotLead(@a JSONObject body);

    @f_2("JDUPIV2/addExplicitAccountWeb")
    d_2<JSONObject> addExplicitAccount(@u LinkedHashMap<String, String> params);

    /**
     * The reply is typed d_2 of String, as is fetchNewsPublisher's, so the text is not parsed into
     * JSONObject here. Callers that need JSON must parse it and deal with malformed text
     * themselves.
     */
    @e_2
    @o_2("getLanguages")
    d_2<String> fetchLanguagesList(@u LinkedHashMap<String, String> params, @o.b0.d_2 Map<String, String> body);

    @f_2("mpauto.php")
    d_2<JSONObject> fetchMpAuto(@u LinkedHashMap<String, String> params);

    /**
     * The only relative route here that begins with a slash. Every other JDUPIV2 route is written
     * without one.
     */
    @f_2("/JDUPIV2/setDefOrRemAccountWeb")
    d_2<JSONObject> setDefaultOrRemoveAccount(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/collectInitiateWeb")
    d_2<JSONObject> initiateCollect(@u LinkedHashMap<String, String> params);

    @f_2("sendvcode.php")
    Observable<t<JSONObject>> sendVerificationCode(@u LinkedHashMap<String, String> params);

    @f_2("social.php")
    d_2<JSONObject> fetchSocial(@u LinkedHashMap<String, String> params);

    @f_2("transaction.php")
    d_2<JSONObject> fetchTransactions(@u LinkedHashMap<String, String> params);

    @f_2("b2bhome.php")
    d_2<JSONObject> fetchB2bHome(@u LinkedHashMap<String, String> params);

    @f_2("home-dynamic.php")
    d_2<JSONObject> fetchHomeDynamic(@u LinkedHashMap<String, String> params);

    @f_2("getfrating.php")
    d_2<JSONObject> fetchFRating(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("reschedule")
    Observable<t<JSONObject>> rescheduleBooking(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("get_sub_stage")
    Observable<t<JSONObject>> fetchSubStage(@u LinkedHashMap<String, String> params);

    @f_2("GetVideoFeed.php")
    d_2<JSONObject> fetchVideoFeed(@u LinkedHashMap<String, String> params);

    /**
     * The body is a c0 value under a with the JSON content literal, so callers construct that
     * object rather than a String or JSONObject. processSendMoneyPaymentV2 is the only other
     * method that takes a c0 body.
     */
    @k_2("Content-Type: application/json")
    @o_2("services/home/showAmount")
    d_2<JSONObject> fetchShowAmount(@a c0 body);

    /**
     * Same route and same signature as fetchFRating. Both return d_2 of JSONObject, so a route
     * change must be made in both declarations.
     */
    @f_2("getfrating.php")
    d_2<JSONObject> fetchFRatingV2(@u LinkedHashMap<String, String> params);

    @f_2("related-news.php")
    d_2<JSONObject> fetchRelatedNews(@u LinkedHashMap<String, String> params);

    @f_2("movie_review.php")
    d_2<JSONObject> fetchMovieReview(@u LinkedHashMap<String, String> params);

    @f_2("filter.php")
    d_2<JSONObject> filterResults(@u LinkedHashMap<String, String> params);

    @f_2("GetNewsTabs.php")
    d_2<JSONObject> fetchNewsTabs(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("incBusShare.php")
    d_2<JSONObject> incrementBusShare(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("generate_abd_id.php")
    d_2<JSONObject> generateAbdId(@u LinkedHashMap<String, String> params);

    /**
     * Sends the same service path as sendMoneyProcessPayment, but without the ajax.php? prefix and
     * with a c0 body in place of a query-style map.
     */
    @k_2("Content-Type: application/json")
    @o_2("services/sendmoney/process_payment")
    d_2<JSONObject> processSendMoneyPaymentV2(@a c0 body);

    @f_2("image_search.php")
    d_2<JSONObject> searchImage(@u LinkedHashMap<String, String> params);

    @f_2("GetNews.php")
    d_2<JSONObject> fetchNewsV2(@u LinkedHashMap<String, String> params);

    @f_2("mapcat.php")
    d_2<JSONObject> fetchMapCatalogue(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("JDUPIV2/payTranConfWebapi")
    d_2<JSONObject> payTransactionConfirm(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/getAccountListWeb")
    d_2<JSONObject> fetchAccountList(@u LinkedHashMap<String, String> params);

    @f_2("menucat.php")
    d_2<JSONObject> fetchMenuCategory(@u LinkedHashMap<String, String> params);

    @f_2("universalcount.php")
    d_2<JSONObject> fetchUniversalCount(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/getAccBalConfWeb")
    d_2<JSONObject> fetchAccountBalanceConfirm(@u LinkedHashMap<String, String> params);

    /**
     * The reply is t of TabsData2 from the homepage package, while fetchHeaderTabs replies with
     * TabsData from the base package. Changing either model class affects only its own route.
     */
    @f_2("hotkeydata.php")
    Observable<t<TabsData2>> fetchHotKeyData(@u LinkedHashMap<String, String> params);

    @f_2("searchziva.php")
    d_2<JSONObject> searchZiva(@u LinkedHashMap<String, String> params);

    @f_2("ReportAbuse.php")
    d_2<JSONObject> reportAbuse(@u LinkedHashMap<String, String> params);

    @f_2("Unblock.php")
    d_2<JSONObject> unblockUser(@u LinkedHashMap<String, String> params);

    @f_2("flightcalendar.php?")
    d_2<JSONObject> fetchFlightCalendar(@u LinkedHashMap<String, String> params);

    @f_2("flightcity.php?")
    d_2<JSONObject> fetchFlightCity(@u LinkedHashMap<String, String> params);

    @f_2("DeletePost.php")
    d_2<JSONObject> deletePost(@u LinkedHashMap<String, String> params);

    @f_2("travelcitysearch.php?")
    d_2<JSONObject> fetchTravelCitySearch(@u LinkedHashMap<String, String> params);

    @f_2("trackingData.php")
    d_2<JSONObject> trackingData(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/getBankListV2")
    d_2<JSONObject> fetchBankList(@u LinkedHashMap<String, String> params);

    @f_2("global_area.php")
    d_2<JSONObject> fetchGlobalArea(@u LinkedHashMap<String, String> params);

    @f_2("services/home/fetchorderdet")
    d_2<JSONObject> fetchOrderDetails(@u LinkedHashMap<String, String> params);

    @f_2("GetLikes.php")
    d_2<JSONObject> fetchLikes(@u LinkedHashMap<String, String> params);

    @f_2("GetNewsDetail.php")
    d_2<JSONObject> fetchNewsDetail(@u LinkedHashMap<String, String> params);

    @f_2("gojd.php")
    d_2<JSONObject> fetchGoJd(@u LinkedHashMap<String, String> params);

    @f_2("movie_filter.php")
    d_2<JSONObject> fetchMovieFilter(@u LinkedHashMap<String, String> params);

    @f_2("commonoffer.php")
    d_2<JSONObject> fetchCommonOffer(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/tranStatusWeb")
    d_2<JSONObject> fetchTranStatus(@u LinkedHashMap<String, String> params);

    @f_2("roomprices.php")
    d_2<JSONObject> fetchRoomPrices(@u LinkedHashMap<String, String> params);

    /**
     * Takes a query-style map and a body map of any Map type, and replies as d_2 of JSONObject.
     * Both maps are required parameters, so a caller with nothing to send in either still has to
     * pass a map.
     */
    @e_2
    @o_2("updateSubscription")
    d_2<JSONObject> updateSubscription(@u LinkedHashMap<String, String> params, @o.b0.d_2 Map<String, String> body);

    /**
     * Routed through ajax.php? like the send-money calls. generateQrCodeV2 further down uses a
     * separate route, services/commonqr/generateQrCode_v2, without that prefix.
     */
    @f_2("ajax.php?/services/commonqr/generate_qr")
    d_2<JSONObject> generateQr(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("analytics/updateDelivery")
    d_2<JSONObject> updateDelivery(@a JSONObject body);

    @f_2("vcatalogue.php")
    Observable<t<JSONObject>> fetchVirtualCatalogueAsync(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("checkDeviceIdWeb")
    d_2<JSONObject> checkDeviceId(@o.b0.d_2 LinkedHashMap<String, String> params);

    /**
     * The annotation names no route. The whole target comes from the url argument marked y, so
     * this is the only method here whose destination is chosen at run time by the caller.
     */
    @f_2
    d_2<JSONObject> fetchByUrl(@y String url);

    @f_2("my_history.php")
    d_2<JSONObject> fetchMyHistory(@u LinkedHashMap<String, String> params);

    @f_2("hotelprice.php")
    d_2<JSONObject> fetchHotelPrice(@u LinkedHashMap<String, String> params);

    @f_2("flight_offer.php")
    d_2<JSONObject> fetchFlightOffer(@u LinkedHashMap<String, String> params);

    @f_2("app_ratings")
    Observable<t<JSONObject>> fetchAppRatings(@u LinkedHashMap<String, String> params);

    @f_2("GetRelatedArticle.php")
    d_2<JSONObject> fetchRelatedArticle(@u LinkedHashMap<String, String> params);

    @o_2("mpcart.php")
    Observable<t<JSONObject>> postMpCartV2(@u LinkedHashMap<String, String> params);

    @f_2("jd_timeline.php")
    d_2<JSONObject> fetchJdTimeline(@u LinkedHashMap<String, String> params);

    @f_2("GetPopular.php")
    d_2<JSONObject> fetchPopularNews(@u LinkedHashMap<String, String> params);

    @f_2("autoSearch.php")
    d_2<JSONObject> autoSearch(@u LinkedHashMap<String, String> params);

    @f_2("userorder.php")
    d_2<JSONObject> fetchUserOrders(@u LinkedHashMap<String, String> params);

    @f_2("dashboard")
    d_2<JSONObject> fetchDashboard(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("notification/updateNotification")
    d_2<JSONObject> updateNotification(@a JSONObject body);

    @f_2("savecontact.php")
    d_2<JSONObject> saveContact(@u LinkedHashMap<String, String> params);

    @f_2("get_question")
    Observable<t<JSONObject>> fetchQuestion(@u LinkedHashMap<String, String> params);

    @f_2("ajax.php?/services/passbook/jdpay_upi_combined_data")
    d_2<JSONObject> fetchJdpayUpiData(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/changeMpinInitiateWeb")
    d_2<JSONObject> initiateMpinChange(@u LinkedHashMap<String, String> params);

    @f_2("GetTrendingTopics.php")
    d_2<JSONObject> fetchTrendingTopics(@u LinkedHashMap<String, String> params);

    @f_2("get_coupons_for_order")
    Observable<t<JSONObject>> fetchCouponsForOrder(@u LinkedHashMap<String, String> params);

    @f_2("services/sendmoney/select_vendor")
    d_2<JSONObject> selectVendor(@u LinkedHashMap<String, String> params);

    @f_2("GetUserPreference.php")
    d_2<JSONObject> fetchUserPreference(@u LinkedHashMap<String, String> params);

    @f_2("payhome.php")
    Observable<t<JSONObject>> fetchPayHome(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/deRegisterWeb")
    d_2<JSONObject> deregisterDevice(@u LinkedHashMap<String, String> params);

    @f_2("SavedFilter.php")
    d_2<JSONObject> fetchSavedFilter(@u LinkedHashMap<String, String> params);

    /**
     * Same route text as fetchHeathcareFbq. Here it goes under o_2 with a JSONObject under a and
     * the JSON content literal, alongside the u map. fetchHeathcareFbq sends the map alone under
     * f_2.
     */
    @k_2("Content-Type: application/json")
    @o_2("heathcare_fbq.php")
    Observable<t<JSONObject>> postHealthcareFbq(@u LinkedHashMap<String, String> params, @a JSONObject body);

    @f_2("mpjd.php")
    Observable<t<JSONObject>> fetchMpjdPageV3(@u LinkedHashMap<String, String> params);

    @f_2("media_like.php")
    d_2<JSONObject> fetchMediaLike(@u LinkedHashMap<String, String> params);

    @f_2("mpwishlist.php")
    Observable<t<JSONObject>> fetchMpWishlist(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("updateDeviceSimWeb")
    d_2<JSONObject> updateDeviceSim(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("vendor_inf.php")
    d_2<JSONObject> fetchVendorInfo(@u LinkedHashMap<String, String> params);

    @f_2("GetInterestCategories.php")
    d_2<JSONObject> fetchInterestCategories(@u LinkedHashMap<String, String> params);

    @f_2("filternew.php")
    d_2<JSONObject> fetchFilterNew(@u LinkedHashMap<String, String> params);

    /**
     * Carries o_2 with only a u map and no e_2, the same shape as the postMpCart variants, even
     * though insertB2b and most other insert-style calls here use f_2.
     */
    @o_2("abd_insert.php")
    d_2<JSONObject> insertAbd(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("add_new_address")
    Observable<t<JSONObject>> addNewAddress(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("resltprop.php")
    d_2<JSONObject> fetchResultProperty(@u LinkedHashMap<String, String> params);

    @f_2("qnasinfo.php")
    d_2<JSONObject> fetchQnasInfo(@u LinkedHashMap<String, String> params);

    @f_2("movie.php")
    d_2<JSONObject> fetchMovie(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("analytics/updateAppStatus")
    d_2<JSONObject> updateAppStatus(@a JSONObject body);

    @f_2("pdata.php")
    d_2<JSONObject> fetchPdata(@u LinkedHashMap<String, String> params);

    /**
     * Identical in route, annotations and signature to postSelectAddress. Both return an
     * Observable of t, so any change to the select_address route must be made in both
     * declarations.
     */
    @e_2
    @o_2("select_address")
    Observable<t<JSONObject>> postSelectAddressV2(@o.b0.d_2 LinkedHashMap<String, String> params);

    /**
     * Posts a u map plus a second map under o.b0.d_2 marked with e_2. Like fetchLanguagesList, its
     * reply is kept as a String rather than JSONObject.
     */
    @e_2
    @o_2("newspublisher")
    d_2<String> fetchNewsPublisher(@u LinkedHashMap<String, String> params, @o.b0.d_2 Map<String, String> body);

    @f_2("services/commonqr/generateQrCode_v2")
    d_2<JSONObject> generateQrCodeV2(@u LinkedHashMap<String, String> params);

    @f_2("view_details")
    Observable<t<JSONObject>> fetchViewDetails(@u LinkedHashMap<String, String> params);

    @f_2("ajax.php?/services/sendmoney/getMobileListAssosciated")
    d_2<JSONObject> fetchMobileListAssociated(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("mybookings_by_id")
    Observable<t<JSONObject>> fetchMyBookingsById(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("BlockPostPerson.php")
    d_2<JSONObject> blockPostPerson(@u LinkedHashMap<String, String> params);

    @f_2("UserFollowTopic.php")
    d_2<JSONObject> followTopic(@u LinkedHashMap<String, String> params);

    @f_2("hotkeys.php")
    d_2<JSONObject> fetchHotKeys(@u LinkedHashMap<String, String> params);

    @f_2("route.php")
    Observable<t<JSONObject>> fetchRouteAsync(@u LinkedHashMap<String, String> params);

    @f_2("abd_qnr.php")
    d_2<JSONObject> fetchAbdQnr(@u LinkedHashMap<String, String> params);

    @f_2("userbooking.php")
    d_2<JSONObject> fetchUserBooking(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("address_pg")
    Observable<t<JSONObject>> fetchAddressPage(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("vcatalogue.php")
    d_2<JSONObject> fetchVcatalogueV2(@u LinkedHashMap<String, String> params);

    @f_2("arcat.php")
    d_2<JSONObject> fetchArcat(@u LinkedHashMap<String, String> params);

    @f_2("AddComment.php")
    d_2<JSONObject> addComment(@u LinkedHashMap<String, String> params);

    @f_2("catalogue_category.php")
    d_2<JSONObject> fetchCatalogueCategory(@u LinkedHashMap<String, String> params);

    @f_2("book.php")
    d_2<JSONObject> fetchBook(@u LinkedHashMap<String, String> params);

    /**
     * searchziva.php is declared four times. searchZiva, searchZivaSimple and searchZivaV2 return
     * d_2, while this one returns an Observable of t. All four take one u map.
     */
    @f_2("searchziva.php")
    Observable<t<JSONObject>> searchZivaAsync(@u LinkedHashMap<String, String> params);

    @f_2("ajax.php?/services/receivemoney/create_order")
    d_2<JSONObject> createOrder(@u LinkedHashMap<String, String> params);

    @f_2("GetPopularV1.php")
    d_2<JSONObject> fetchPopularV1(@u LinkedHashMap<String, String> params);

    @f_2("mpcart.php")
    Observable<t<JSONObject>> fetchMpCartV3(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/banksearch")
    d_2<JSONObject> searchBank(@u LinkedHashMap<String, String> params);

    /**
     * Form-style counterpart of encryptUrl: e_2 with the whole map under o.b0.d_2 and a d_2 reply,
     * in place of a String body under the JSON content literal.
     */
    @e_2
    @o_2("v1/user/encryptURL")
    d_2<JSONObject> encryptUrlForm(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("searchziva.php")
    d_2<JSONObject> searchZivaSimple(@u LinkedHashMap<String, String> params);

    @f_2("auto.php")
    d_2<JSONObject> fetchAuto(@u LinkedHashMap<String, String> params);

    @f_2("get_fav.php")
    d_2<JSONObject> fetchFavorites(@u LinkedHashMap<String, String> params);

    @f_2("mpcart.php")
    Observable<t<JSONObject>> fetchMpCartV4(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("v1/ratings/reporting/reportReview")
    Observable<t<JSONObject>> reportReview(@a String body);

    @e_2
    @o_2("listKeysService")
    d_2<JSONObject> listKeys(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("mpwishlist.php")
    Observable<t<JSONObject>> fetchMpWishlistRx(@u LinkedHashMap<String, String> params);

    @f_2("b2b_insert.php")
    d_2<JSONObject> insertB2b(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("covid_page")
    Observable<t<JSONObject>> fetchCovidPage(@o.b0.d_2 LinkedHashMap<String, String> params);

    /**
     * Unlike fetchCollectList, this route ends in a bare question mark, so all query pairs come
     * from the map.
     */
    @f_2("JDUPIV2/getCollectListWebV2?")
    d_2<JSONObject> fetchCollectListV2(@u LinkedHashMap<String, String> params);

    @f_2("heathcare_fbq.php")
    Observable<t<JSONObject>> fetchHeathcareFbq(@u LinkedHashMap<String, String> params);

    @f_2("need_help")
    Observable<t<JSONObject>> fetchNeedHelp(@u LinkedHashMap<String, String> params);

    @f_2("api")
    d_2<JSONObject> fetchApi(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("JDUPIV2/collectApproveInitiateWeb")
    d_2<JSONObject> approveCollectInitiate(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("menu_catalog.php")
    d_2<JSONObject> fetchMenuCatalog(@u LinkedHashMap<String, String> params);

    @f_2("details.php?")
    d_2<JSONObject> fetchDetails(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("v1/ratings/getRating")
    Observable<t<JSONObject>> fetchRating(@a String body);

    @f_2("rate_card")
    Observable<t<JSONObject>> fetchRateCardRx(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("create_booking")
    Observable<t<JSONObject>> createBooking(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/changeMpinConfWeb")
    d_2<JSONObject> changeMpinConfirm(@u LinkedHashMap<String, String> params);

    @f_2("media_error_report.php")
    d_2<JSONObject> reportMediaErrorV2(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/blockUnblockProfileWeb")
    d_2<JSONObject> blockUnblockProfile(@u LinkedHashMap<String, String> params);

    @f_2("mporder.php")
    Observable<t<JSONObject>> fetchMporder(@u LinkedHashMap<String, String> params);

    /**
     * validateVpaV2 further down repeats this route and signature exactly. Both return d_2 of
     * JSONObject.
     */
    @f_2("validatevpa")
    d_2<JSONObject> validateVpa(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/bank_ifsc")
    d_2<JSONObject> fetchBankIfsc(@u LinkedHashMap<String, String> params);

    @f_2("testimonial.php")
    d_2<JSONObject> fetchTestimonial(@u LinkedHashMap<String, String> params);

    @f_2("tokengen.php")
    d_2<JSONObject> fetchTokenGen(@u LinkedHashMap<String, String> params);

    @f_2("movie_timing.php")
    Observable<t<JSONObject>> fetchMovieTiming(@u LinkedHashMap<String, String> params);

    @f_2("searchziva.php")
    d_2<JSONObject> searchZivaV2(@u LinkedHashMap<String, String> params);

    @f_2("gojd.php")
    Observable<t<JSONObject>> fetchGoJdRx(@u LinkedHashMap<String, String> params);

    @f_2("validatevpa")
    d_2<JSONObject> validateVpaV2(@u LinkedHashMap<String, String> params);

    /**
     * The only annotation value that is a complete address with a scheme and host rather than a
     * relative route. Changing the base address used for the other calls therefore does not move
     * this one.
     */
    @f_2("https://transactions.example/apis/invoice/index.php")
    Observable<t<JSONObject>> fetchInvoice(@u LinkedHashMap<String, String> params);

    @f_2("need_help_submit")
    Observable<t<JSONObject>> submitNeedHelp(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("JDUPIV2/payTranInitiateWeb")
    d_2<JSONObject> payTransactionInitiate(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("GetTrending.php")
    d_2<JSONObject> fetchTrending(@u LinkedHashMap<String, String> params);

    /**
     * The only two-map method where both maps must be LinkedHashMap, so both keep insertion order.
     * qna_d.php is also declared twice with f_2 (fetchQnaDetail and fetchQnaDetailV2), each taking
     * just one u map.
     */
    @e_2
    @o_2("qna_d.php")
    d_2<JSONObject> postQnaDetail(@u LinkedHashMap<String, String> params, @o.b0.d_2 LinkedHashMap<String, String> body);

    @f_2("GetComments.php")
    d_2<JSONObject> fetchComments(@u LinkedHashMap<String, String> params);

    /**
     * The reply is t of TabsData from the base package, not TabsData2 from the homepage package
     * that fetchHotKeyData uses. The two imports share a simple-name stem but are separate types.
     */
    @f_2("headertab.php")
    Observable<t<TabsData>> fetchHeaderTabs(@u LinkedHashMap<String, String> params);

    @k_2("Content-Type: application/json")
    @o_2("v1/wrapper/genReview?source=1")
    Observable<t<JSONObject>> generateReview(@a String body);

    @e_2
    @o_2("incBusLike.php")
    d_2<JSONObject> incrementBusLike(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("sorderdetail.php")
    d_2<JSONObject> fetchSorderDetail(@u LinkedHashMap<String, String> params);

    @f_2("apply_coupon")
    Observable<t<JSONObject>> applyCoupon(@u LinkedHashMap<String, String> params);

    @f_2("AddVideoSeen.php")
    d_2<JSONObject> addVideoSeen(@u LinkedHashMap<String, String> params);

    @o_2("mpcart.php")
    Observable<t<JSONObject>> postMpCartV3(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("refer_intimation.php")
    d_2<JSONObject> referIntimation(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("details_incorrect.php")
    d_2<JSONObject> fetchDetailsIncorrect(@u LinkedHashMap<String, String> params);

    @o_2("mpcart.php")
    Observable<t<JSONObject>> postMpCartV4(@u LinkedHashMap<String, String> params);

    /**
     * Sends a JSONObject under a with o_2 but without the k_2 JSON content literal, unlike every
     * other method that takes a JSONObject body.
     */
    @o_2("SetUserPreference.php")
    d_2<JSONObject> setUserPreference(@a JSONObject body);

    @f_2("JDUPIV2/getDisputeListWeb")
    d_2<JSONObject> fetchDisputeList(@u LinkedHashMap<String, String> params);

    /**
     * Same two-LinkedHashMap shape as postQnaDetail: a u map plus an o.b0.d_2 map, marked e_2,
     * with a d_2 reply of JSONObject.
     */
    @e_2
    @o_2("getPublisherDetails")
    d_2<JSONObject> fetchPublisherDetails(@u LinkedHashMap<String, String> params, @o.b0.d_2 LinkedHashMap<String, String> body);

    @f_2("socialtabv3.php")
    d_2<JSONObject> fetchSocialTabV3(@u LinkedHashMap<String, String> params);

    @f_2("JDUPIV2/getBankAccountListWeb")
    d_2<JSONObject> fetchBankAccountList(@u LinkedHashMap<String, String> params);

    @f_2("voucherdata.php")
    d_2<JSONObject> fetchVoucherData(@u LinkedHashMap<String, String> params);

    /**
     * One of the Observable replies whose whole input goes under o.b0.d_2 with e_2 and no u map,
     * like createBooking, addNewAddress and fetchCovidPage.
     */
    @e_2
    @o_2("pay_now")
    Observable<t<JSONObject>> payNow(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("vendor.php")
    d_2<JSONObject> fetchVendor(@u LinkedHashMap<String, String> params);

    @f_2("appUserId/callDetails.php")
    d_2<JSONObject> fetchCallDetails(@u LinkedHashMap<String, String> params);

    @e_2
    @o_2("giftcard.php")
    d_2<JSONObject> postGiftCard(@o.b0.d_2 LinkedHashMap<String, String> params);

    @f_2("shop_home.php")
    d_2<JSONObject> fetchShopHomeV2(@u LinkedHashMap<String, String> params);

    @f_2("media_like.php")
    d_2<JSONObject> fetchMediaLikeV2(@u LinkedHashMap<String, String> params);

    /**
     * Returns an Observable of t rather than d_2, so callers receive the reply by subscribing. The
     * u map is its only input, and its route has no file extension.
     */
    @f_2("summary_pg")
    Observable<t<JSONObject>> fetchSummary(@u LinkedHashMap<String, String> params);
}
