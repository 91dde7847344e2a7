/*
 * Holds analytics event and parameter name strings, plus trackEvent, which enriches a parameter
 * Bundle and logs it. trackEvent attaches the stored "userlogid" as the user id and a "userID"
 * property when it is non-blank, tags B2B-related page types, stamps a formatted time, and logs
 * the event. It then copies the bundle, plus the stored city, into a map for console output and
 * AppLogger2. Everything runs inside one try that swallows exceptions, so a failure at any step
 * silently skips the rest. Many names are exposed through getters backed by private fields
 * declared at the end of the object.
 */
package com.velrevan.search.analytics

import android.os.Bundle
import android.text.TextUtils

import com.velrevan.search.VectorApp
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

internal object AnalyticsEvents {
    @JvmStatic val footerPage: String = "jdpay_interaction"
    @JvmStatic val listPageInteraction: String = "list_page_interaction"
    @JvmStatic val login: String = "login"
    @JvmStatic val loginMethod: String = "login_method"
    @JvmStatic val jdMartPage: String = "JDMart Page"
    @JvmStatic val bzdetPage: String = "BZDET"
    @JvmStatic val nctPages: String = "NCT pages"
    @JvmStatic val menuClick: String = "menu_click"
    @JvmStatic val pageType: String = "page_type"
    @JvmStatic val pidPageInteraction: String = "pid_page_interaction"
    @JvmStatic val resultsPage: String = "results_page"
    @JvmStatic val sellerName: String = "seller_name"
    @JvmStatic val expertsSlotsPage: String = "Xperts Slots Page"
    /**
     * The caller's Bundle is changed in place: after the call it holds "time_stamp" and possibly
     * "vid".
     */
    @JvmStatic fun trackEvent(eventName: String, eventParam: Bundle) {
        try {
            // getTrimmedLength ignores surrounding whitespace, so an id made only of spaces counts
            // as absent and no user id is set; the preference is read again at each use.
            if (TextUtils.getTrimmedLength(
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "userlogid",
                        ""
                    )
                ) > 0
            ) {
                VectorApp.getInstance().analytics.setUserId(
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "userlogid",
                        ""
                    )
                )
                VectorApp.getInstance().analytics.setUserProperty(
                    "userID",
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "userlogid",
                        ""
                    )
                )
            }
            // The match is a case-sensitive substring test. For example, page_type "b2b_hmpge" or
            // "JDMart Page" gets vid "311", while "B2B_hmpge" does not.
            if (eventParam.containsKey("page_type") && eventParam.getString("page_type") != null) {
                val page_name = eventParam.getString("page_type")!!
                if (page_name.contains("b2b") || page_name.contains("JDMart Page")) {
                    eventParam.putString("vid", "311")
                }
            }

            // A new formatter is created on every call because SimpleDateFormat is not
            // thread-safe. Locale.ENGLISH keeps the output digits ASCII whatever the device
            // locale; the pattern is two-digit month/day/year, a comma, then 24-hour time.
            val time = SimpleDateFormat("MM/dd/yy,HH:mm:ss", Locale.ENGLISH)
            val formattedDate = time.format(Date())
            eventParam.putString("time_stamp", (formattedDate).toString())
            // Logged after "vid" and "time_stamp" are added, so both reach the event.
            VectorApp.getInstance().analytics.logEvent(eventName, eventParam)
            val dataMap: MutableMap<String, Any> = HashMap()
            for (key in eventParam.keySet()) {
                // The !! throws on a null bundle value, which jumps to the catch and skips the
                // city lookup and output; the event itself has already been logged by then.
                dataMap[key] = eventParam[key]!!
            }
            val city = PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "jd_user_city",
                ""
            )
            // Added only to the map, so the logged Bundle never carries "city"; it would overwrite
            // a bundle key of the same name in the map.
            dataMap["city"] = city
            println("clevertap profileUpdate map 123 $dataMap")
            println("clevertap profileUpdate eventName 123 $eventName")

            AppLogger2.logMessage("Jd FirebaseAnalytics:: " + "Bundle::${eventParam}")


        } catch (e: Exception) {
        }
    }

    /**
     * Each getter reads a private field declared further down; because the getters run only after
     * the object is initialised, the fields can be declared after them.
     */
    @JvmStatic val b2bHomePage: String
        get() = AnalyticsEvents._b2bHomePage
    @JvmStatic val b2bPdp: String
        get() = AnalyticsEvents._b2bPdp
    @JvmStatic val b2bSfdtlPage: String
        get() = AnalyticsEvents._b2bSfdtlPage
    @JvmStatic val b2bResultsPage: String
        get() = AnalyticsEvents._b2bResultsPage
    @JvmStatic val bannerInteraction: String
        get() = AnalyticsEvents._bannerInteraction
    @JvmStatic val businessName: String
        get() = AnalyticsEvents._businessName
    @JvmStatic val busSearch: String
        get() = AnalyticsEvents._busSearch
    @JvmStatic val expertsCataloguePage: String
        get() = AnalyticsEvents._expertsCataloguePage
    @JvmStatic val catalogPageInteraction: String
        get() = AnalyticsEvents._catalogPageInteraction
    @JvmStatic val ctaClick: String
        get() = AnalyticsEvents._ctaClick
    @JvmStatic val ctaName: String
        get() = AnalyticsEvents._ctaName
    @JvmStatic val bzdetPageInteraction: String
        get() = AnalyticsEvents._bzdetPageInteraction
    @JvmStatic val detailPage: String
        get() = AnalyticsEvents._detailPage
    @JvmStatic val search: String
        get() = AnalyticsEvents._search
    @JvmStatic val flightSearch: String
        get() = AnalyticsEvents._flightSearch
    /**
     * Names and values differ here: footerPage returns "jdpay_interaction", getFooterPage returns
     * "footer" and footerPage2 returns "Footer element", so pick by value rather than by name.
     */
    @JvmStatic val getFooterPage: String
        get() = AnalyticsEvents._footerPage
    @JvmStatic val footerPage2: String
        get() = AnalyticsEvents._footerElement
    @JvmStatic val formName: String
        get() = AnalyticsEvents._formName
    @JvmStatic val formOption: String
        get() = AnalyticsEvents._formOption
    @JvmStatic val header: String
        get() = AnalyticsEvents._header
    @JvmStatic val homePage: String
        get() = AnalyticsEvents._homePage
    @JvmStatic val hotkeys: String
        get() = AnalyticsEvents._hotkeys
    @JvmStatic val interactionHeader: String
        get() = AnalyticsEvents._interactionHeader
    @JvmStatic val interactionText: String
        get() = AnalyticsEvents._interactionText
    @JvmStatic val interactionType: String
        get() = AnalyticsEvents._interactionType
    /**
     * Returns the same string as listPageInteraction.
     */
    @JvmStatic val listPageInteraction2: String
        get() = AnalyticsEvents.listPageInteraction

    private val _b2bHomePage: String = "b2b_hmpge"
    private val _b2bResultsPage: String = "b2b_srsltpg"
    private val _bannerInteraction: String = "banner_interaction"
    private val _businessName: String = "business_name"
    private val _busSearch: String = "bus_search"
    private val _catalogPageInteraction: String = "catalouge_page_interaction"
    private val _ctaClick: String = "cta_click"
    private val _ctaName: String = "cta_name"
    private val _bzdetPageInteraction: String = "bzdet_page_interaction"
    private val _detailPage: String = "dtlpg"
    private val _search: String = "search"
    private val _flightSearch: String = "flight_search"
    private val _footerElement: String = "Footer element"
    private val _formName: String = "form_name"
    private val _formOption: String = "form_option"
    private val _header: String = "Header"
    private val _homePage: String = "hmpge"
    private val _hotkeys: String = "hotkeys"
    private val _interactionHeader: String = "interaction_header"
    private val _interactionText: String = "interaction_text"
    private val _interactionType: String = "interaction_type"
    private val _b2bPdp: String = "b2b_pdp"
    private val _b2bSfdtlPage: String = "b2bsfdtlpg"
    private val _expertsCataloguePage: String = "Xperts Catalogue Page"
    private val _footerPage: String = "footer"
}
