/*
 * Handles a tap on a search-result card by first sending tracking events and then opening the
 * screen the listing asks for. Each of the three tracking steps sits in its own try/catch, so a
 * failure in one never stops the others or the navigation. The destination is picked in a fixed
 * order: the edit-business flag, then web redirection, then tab redirection, and finally a detail
 * page. That detail page opens as a landing tab when hosted by MainActivity, through the tabSearch
 * callback when it is set, and as a landing activity otherwise. The fields tabSearch and fromPage
 * decide which detail route runs and which source tags are sent.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.DetailPageFragment
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tabsearch.TabSearchFragment
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONObject

class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * When non-null, taps outside MainActivity hand a fully built header object to showAdResponse
     * instead of starting a landing activity. The later !! relies on the null check made just
     * before it.
     */
    private var tabSearch: TabSearchCallback? = null
    /**
     * Empty by default. A non-empty value is sent as the leads-impression source and, when it
     * contains "sf", switches from_page to "shp_dtl".
     */
    private var fromPage: String? = ""

    // Handles a tap on a result card and opens the matching screen.
    fun onCardClick(position: Int, imageIndex: Int, redirectionType: Int, img_tag: String, resultPageListModel: ResultPageModel, activity: Activity?, bestDealOriginText: String, bestDealText: String, bestDeal: String?, bd_msg: String, bd_caption: String) {

        // The listing click is logged first and swallows every exception, so analytics problems
        // never block the rest of the handler.
        try {
            val analyticsParams = LinkedHashMap<String, String>()
            analyticsParams["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, analyticsParams, "results_page_listing")
        } catch (e: Exception) {

        }

        // list page interaction event
        try {
            // Records a card_click interaction on the results page. The header is the callback's
            // sort order and the text is the listing name.
            val params = Bundle()
            params.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage())
            params.putString(AnalyticsEvents.getInteractionType(), "card_click")
            params.putString(AnalyticsEvents.getInteractionHeader(), getCallBack().getSortOrder())
            params.putString(AnalyticsEvents.getInteractionText(), resultPageListModel.getName())

            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), params)
        } catch (ignore: Exception) {

        }

        // Send leads impression data
        try {
            // The impression source is chosen by priority. For example, fromPage "sf_home" is sent
            // as is; an empty fromPage under MainActivity sends "map_rsltpge"; an empty fromPage
            // anywhere else sends "rsltpge".
            val currentFromPage = fromPage
            if (currentFromPage != null && currentFromPage.length > 0) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setTrackingData(resultPageListModel.getTrackingData())
                // JSONObject throws on extra data that is not valid JSON, and the catch below then
                // skips the impression without affecting navigation.
                val extradata = JSONObject(resultPageListModel.getExtraData())
                leadsTracker.sendLeadsImpression(getCallBack().getTitle(), resultPageListModel.getLeadId(), resultPageListModel.getLeadType(), resultPageListModel.getLeadSubType(), resultPageListModel.getLeadInfo(), resultPageListModel.getAddress(), "listing", fromPage, extradata, "2")
            } else {
                if (activity != null && activity is MainActivity) {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageListModel.getTrackingData())
                    val extradata = JSONObject(resultPageListModel.getExtraData())
                    leadsTracker.sendLeadsImpression(getCallBack().getTitle(), resultPageListModel.getLeadId(), resultPageListModel.getLeadType(), resultPageListModel.getLeadSubType(), resultPageListModel.getLeadInfo(), resultPageListModel.getAddress(), "listing", "map_rsltpge", extradata, "2")
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageListModel.getTrackingData())
                    val extradata = JSONObject(resultPageListModel.getExtraData())
                    leadsTracker.sendLeadsImpression(getCallBack().getTitle(), resultPageListModel.getLeadId(), resultPageListModel.getLeadType(), resultPageListModel.getLeadSubType(), resultPageListModel.getLeadInfo(), resultPageListModel.getAddress(), "listing", "rsltpge", extradata, "2")
                }
            }
        } catch (ex: Exception) {

        }

        // Navigation is skipped entirely for a null or finishing activity, so no screen is started
        // on a dying host.
        if (activity != null && !activity.isFinishing) {

            // When the edit-business check on the item's title yields "1", an internal webview
            // opens at the URL returned by findEditBusinessUrl. If that URL is null or empty, the
            // code builds one from the listing name and title instead. The URL passes through
            // appendAppParams before it is loaded.
            if (HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()) != null && HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()).length > 0 && HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()).equals("1", ignoreCase = true)) {
                HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(if (HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()) != null && HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()).length > 0) HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()) else "https://wap.directory.example/edit_list/index.php?cont=" + resultPageListModel.getName() + "&docid=" + resultPageListModel.getTitle() + "&owner=1&hide_header=1", activity), "")
                // Returning here stops the web, tab and detail routes from also firing for the
                // same tap.
                return
            }

            // Web redirection takes precedence over tab redirection. The external flag decides
            // between opening the redirect URL outside the app and loading it in the internal
            // webview.
            if ("1" == resultPageListModel.getWebRedirection()) {
                // open in web
                if ("1" == resultPageListModel.getExternalWebRedirection()) {
                    AnalyticsTracker.getInstance().openExternalUrl(activity, resultPageListModel.getRedirectUrl(), null, HomepageUtils.categoryId)
                } else {
                    HomepageUtils.launchInternalWebview(activity, resultPageListModel.getRedirectUrl(), "")
                }
            } else {
                if ("1" == resultPageListModel.getTabRedirection()) {
                    // Tab-redirected listings go to openTabDetail with a null last argument; no
                    // header object is built on this path.
                    openTabDetail(activity, resultPageListModel, position, null)
                } else {
                    // Under MainActivity the detail page opens as a landing tab inside the current
                    // activity, rather than through the tabSearch callback or a new activity.
                    if (activity is MainActivity) {
                        try {
                            val headerInfo = JSONObject()
                            headerInfo.put("selectedarea", resultPageListModel.getSelectedArea())

                            // A non-blank localized name wins for valueKey; for example, a
                            // localized name of "  " trims to empty, so the plain name is used.
                            // dvalueKey always gets the localized value as is.
                            if (resultPageListModel.getNameln() != null && resultPageListModel.getNameln().trim().length > 0) {
                                headerInfo.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                            } else {
                                headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                            }
                            headerInfo.put("id", resultPageListModel.getTitle())
                            headerInfo.put(HomeActivity.dvalueKey, resultPageListModel.getNameln())

                            headerInfo.put("AREALN", resultPageListModel.getAreaLn())
                            headerInfo.put("searchrefferal", HomepageUtils.categoryId)

                            val currentFromPage = fromPage
                            // For example, fromPage "sf" or "x_sf_y" gives "shp_dtl", while "" or
                            // "list" gives "lst".
                            if (currentFromPage != null && currentFromPage.length > 0 && currentFromPage.contains("sf")) {
                                headerInfo.put("from_page", "shp_dtl")
                            } else {
                                headerInfo.put("from_page", "lst")
                            }
                            // Rating fields are wrapped separately, so a failing getter leaves
                            // them out but still opens the landing tab.
                            try {
                                headerInfo.put("RATING", resultPageListModel.getRating())
                                headerInfo.put("RATECOUNT", resultPageListModel.getRateCount())
                                headerInfo.put("VERIFIED", resultPageListModel.getVerified())
                                headerInfo.put("RATECOLOR", resultPageListModel.getRateColor())
                            } catch (e: Exception) {

                            }

                            // When the callback label is "1", the abd flag and the category fields
                            // are added. Because JSONObject.put replaces existing keys, the final
                            // N_CATID is the callback title whichever branch ran above.
                            if (getCallBack() != null && "1" == getCallBack().getLabel()) {
                                headerInfo.put("abd", true)
                                if (activity is MainActivity) {
                                    headerInfo.put("N_CATID", (activity as MainActivity).getNationalCatId())
                                    headerInfo.put("abdsearch", (activity as MainActivity).getAbdSearch())
                                } else {
                                    headerInfo.put("N_CATID", getCallBack().getTitle())
                                    headerInfo.put("abdsearch", getCallBack().getSortOrder())
                                }

                                headerInfo.put("N_CATID", getCallBack().getTitle())
                            }

                            // tabInfo only carries the header type. Landing-tab and
                            // landing-activity routes both pass "detail" here.
                            val tabInfo = JSONObject()
                            tabInfo.put("header_type", "detail")

                            // Any exception while building the header lands in the catch below, so
                            // the tap then does nothing visible.
                            HomepageUtils.openLandingTab(headerInfo, tabInfo, activity)
                        } catch (ignore: Exception) {

                        }

                    } else {
                        try {
                            // The callback route gets a richer header than the landing-activity
                            // route, including area, image, rating and redirection details.
                            if (tabSearch != null) {
                                val headerInfo = JSONObject()
                                try {
                                    headerInfo.put("selectedarea", resultPageListModel.getSelectedArea())
                                    if (resultPageListModel.getNameln() != null && resultPageListModel.getNameln().trim().length > 0) {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                                    } else {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                                    }
                                    headerInfo.put(HomeActivity.dvalueKey, resultPageListModel.getNameln())

                                    headerInfo.put("id", resultPageListModel.getTitle())
                                    headerInfo.put("AREA", resultPageListModel.getAddress())
                                    headerInfo.put("AREALN", resultPageListModel.getAreaLn())
                                    try {
                                        // An imageIndex outside the image list throws here. The
                                        // catch then drops both IMAGE and IMAGE_SELECTED, and the
                                        // remaining keys are still added.
                                        headerInfo.put("IMAGE", resultPageListModel.getImages().get(imageIndex))
                                        try {
                                            headerInfo.put("IMAGE_SELECTED", img_tag)
                                        } catch (ignore: Exception) {

                                        }
                                    } catch (ignore: Exception) {

                                    }
                                    try {
                                        headerInfo.put("RATING", resultPageListModel.getRating())
                                        headerInfo.put("RATECOUNT", resultPageListModel.getRateCount())
                                        headerInfo.put("VERIFIED", resultPageListModel.getVerified())
                                        headerInfo.put("RATECOLOR", resultPageListModel.getRateColor())
                                    } catch (e: Exception) {

                                    }

                                    // Passes the caller's redirectionType and list-page markers
                                    // through, so the detail page can tell that it was opened from
                                    // a list card.
                                    headerInfo.put(DetailPageFragment.redirectionTypeKey, redirectionType)
                                    headerInfo.put("fromlistpage", true)
                                    headerInfo.put(DetailPageFragment.comingFromListPageKey, true)
                                    headerInfo.put("searchrefferal", HomepageUtils.categoryId)
                                    val currentFromPage = fromPage
                                    if (currentFromPage != null && currentFromPage.length > 0 && currentFromPage.contains("sf")) {
                                        headerInfo.put("from_page", "shp_dtl")
                                    } else {
                                        headerInfo.put("from_page", "lst")
                                    }

                                    // bestdeal is always put on this path. The text, message and
                                    // caption keys are added only when bestDeal has non-blank
                                    // content; for example, "  " adds none of them.
                                    headerInfo.put("bestdeal", bestDeal)

                                    if (bestDeal != null && bestDeal.trim().length > 0)
                                    {
                                        headerInfo.put(DetailPageFragment.bdTextKey, bestDealText)
                                        headerInfo.put(DetailPageFragment.bdMsgKey, bd_msg)
                                        headerInfo.put(DetailPageFragment.bdCaptionKey, bd_caption)
                                    }

                                    if (activity is MainActivity) {
                                        headerInfo.put("category_name", (activity as MainActivity).getSortOrder())
                                        headerInfo.put("nationalCatId", (activity as MainActivity).getNationalCatId())
                                    } else {
                                        // The category name is the callback's sort order when it
                                        // is non-empty, otherwise the best-deal origin text.
                                        headerInfo.put("category_name", if (getCallBack().getSortOrder() != null && getCallBack().getSortOrder().length > 0) getCallBack().getSortOrder() else bestDealOriginText)
                                        headerInfo.put("nationalCatId", getCallBack().getTitle())
                                    }

                                    // check-in and check-out are sent only for the first page
                                    if (getCallBack().getPageNumber() == 1 && getCallBack().getSearchId() != null && getCallBack().getSearchId().length > 0) {
                                        headerInfo.put("checkin", getCallBack().getSearchId())
                                        headerInfo.put("checkout", getCallBack().getQuery2())
                                        headerInfo.put("resutType", 1)
                                        DebugLog.logPair("resultcard", "result checkin ==" + getCallBack().getSearchId() + "checkout== " + getCallBack().getQuery2())
                                    }

                                    DebugLog.logPair("resultcard", "result checkinmCallBack ==" + getCallBack().getBaseActivity())
                                    // putOpt adds nothing when the callback's base-activity value
                                    // is null, so the header tab data key is simply absent in that
                                    // case.
                                    headerInfo.putOpt(TabSearchFragment.headerTabDataKey, getCallBack().getBaseActivity())
                                    headerInfo.put("type", "detail")
                                    headerInfo.put("defaulttype", "detail")

                                    // Marks the search tab as current, so the detail page is
                                    // opened in the context of the search tab.
                                    headerInfo.put(HomeActivity.currentTabKey, AutoSuggest.SEARCH_TAG)
                                    if (getCallBack() != null && "1" == getCallBack().getLabel()) {

                                        // Unlike the MainActivity route, this path also requires
                                        // the callback's header info to be non-null before any abd
                                        // keys are added. The final N_CATID is again the callback
                                        // title.
                                        if (getCallBack().getHeaderInfo() != null) {
                                            headerInfo.put("abd", true)
                                            if (activity is MainActivity) {
                                                headerInfo.put("N_CATID", (activity as MainActivity).getNationalCatId())
                                                headerInfo.put("abdsearch", (activity as MainActivity).getAbdSearch())
                                            } else {
                                                headerInfo.put("N_CATID", getCallBack().getTitle())
                                                headerInfo.put("abdsearch", getCallBack().getSortOrder())
                                            }

                                            headerInfo.put("N_CATID", getCallBack().getTitle())
                                        }
                                    }

                                } catch (ignore: Exception) {

                                }

                                // Runs even when the try above stopped partway, so the callback
                                // may receive a header holding only the keys added before the
                                // exception.
                                tabSearch!!.showAdResponse(headerInfo)

                            } else {

                                // Without a callback, the detail page starts as a new landing
                                // activity. This header is smaller and carries no area, image,
                                // rating or check-in keys.
                                val headerInfo = JSONObject()
                                try {

                                    if (resultPageListModel.getNameln() != null && resultPageListModel.getNameln().trim().length > 0) {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                                    } else {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                                    }

                                    headerInfo.put("id", resultPageListModel.getTitle())
                                    // On this path bestdeal itself is also added only for
                                    // non-blank content, together with its text, message and
                                    // caption.
                                    if (bestDeal != null && bestDeal.trim().length > 0)
                                    {
                                        headerInfo.put("bestdeal", bestDeal)
                                        headerInfo.put(DetailPageFragment.bdTextKey, bestDealText)
                                        headerInfo.put(DetailPageFragment.bdMsgKey, bd_msg)
                                        headerInfo.put(DetailPageFragment.bdCaptionKey, bd_caption)
                                    }
                                    if (activity is MainActivity) {
                                        headerInfo.put("category_name", (activity as MainActivity).getSortOrder())
                                        headerInfo.put("nationalCatId", (activity as MainActivity).getNationalCatId())
                                    } else {
                                        headerInfo.put("category_name", if (getCallBack().getSortOrder() != null && getCallBack().getSortOrder().length > 0) getCallBack().getSortOrder() else bestDealOriginText)
                                        headerInfo.put("nationalCatId", getCallBack().getTitle())
                                    }

                                    headerInfo.put(DetailPageFragment.comingFromListPageKey, true)

                                    val tabInfo = JSONObject()
                                    tabInfo.put("header_type", "detail")

                                    // The callback's base-activity value travels in the Bundle as
                                    // a Serializable, not inside the JSON header.
                                    val bundle = Bundle()
                                    bundle.putSerializable(TabSearchFragment.headerTabDataKey, getCallBack().getBaseActivity())

                                    // The same abd rule as the callback route applies: the label
                                    // must be "1" and the header info must be non-null.
                                    if (getCallBack() != null && "1" == getCallBack().getLabel()) {

                                        if (getCallBack().getHeaderInfo() != null) {
                                            headerInfo.put("abd", true)
                                            if (activity is MainActivity) {
                                                headerInfo.put("N_CATID", (activity as MainActivity).getNationalCatId())
                                                headerInfo.put("abdsearch", (activity as MainActivity).getAbdSearch())
                                            } else {
                                                headerInfo.put("N_CATID", getCallBack().getTitle())
                                                headerInfo.put("abdsearch", getCallBack().getSortOrder())
                                            }

                                            headerInfo.put("N_CATID", getCallBack().getTitle())
                                        }
                                    }

                                    HomepageUtils.startLandingActivity(headerInfo, tabInfo, activity, bundle)
                                } catch (ex: Exception) {
                                    // On any failure, the landing activity is retried with only
                                    // the name, id, tab type and bundle. If this retry throws as
                                    // well, the outer catch swallows it and no screen opens.
                                    headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                                    headerInfo.put("id", resultPageListModel.getTitle())
                                    val tabInfo = JSONObject()
                                    tabInfo.put("header_type", "detail")

                                    val bundle = Bundle()
                                    bundle.putSerializable(TabSearchFragment.headerTabDataKey, getCallBack().getBaseActivity())

                                    HomepageUtils.startLandingActivity(headerInfo, tabInfo, activity, bundle)
                                    ex.printStackTrace()
                                }
                            }
                        } catch (ignore: Exception) {

                        }

                    }
                }
            }
        }
    }
}
