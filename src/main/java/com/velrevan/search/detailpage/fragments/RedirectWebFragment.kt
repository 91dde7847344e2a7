/*
 * Hosts a WebView in the detail screen that loads the URL given in the "redirect_url" argument, or
 * shows an offline panel with a retry control when there is no network. The fragment passes itself
 * to the web view client and the chrome client as their listener and bridge. onPageLoaded hides
 * the spinner. startLogin answers a page by calling a named JavaScript function with stored user
 * fields, and trackEvent sets or clears FLAG_SECURE by URL. Lifecycle hooks lock the parent
 * ViewPager swiping while the fragment is visible, and both a resume after a pause and a sticky
 * "appointment" event reload the page.
 */
package com.velrevan.search.detailpage.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.WebLoader
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.javascriptmap.InAppChromeClient
import com.velrevan.search.movieresultpage.artist.NestedWebView
import com.velrevan.search.social.events.SocialJsonEvent
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.JdWebViewClient
import com.velrevan.search.webview.JsBridge
import com.velrevan.search.webview.PageLoadListener
import com.velrevan.search.webview.PrefUtil
import com.velrevan.search.webview.WebChromeCallbacks
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.net.URLEncoder

class RedirectWebFragment : Fragment(), JsBridge, WebChromeCallbacks, PageLoadListener {
    /**
     * Kept for the fragment's lifetime, so when onCreateView runs again it returns this same view
     * with its loaded WebView instead of inflating a new layout.
     */
    private var rootView: View? = null
    private var webView: NestedWebView? = null
    private var progressBar: ProgressBar? = null
    private var webViewClient: JdWebViewClient? = null
    private var webContainer: FrameLayout? = null
    private var retryLayout: RelativeLayout? = null
    private var offlineLayout: RelativeLayout? = null
    private var retryText: TextView? = null
    /**
     * Set in every onPause and cleared at the end of every onResume, so only a resume that follows
     * a pause reloads; the first resume after creation does not.
     */
    private var reloadPending = false
    /**
     * Assigned only when the host is a DetailActivity; onPause and onResume test that same
     * condition first, because reading it unassigned throws.
     */
    private lateinit var detailActivity: DetailActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (getActivity() is DetailActivity) {
            detailActivity = activity as DetailActivity
        }
        // A reused view skips inflation and the network check, and just shows the content area
        // again.
        if (rootView != null) {
            progressBar!!.setVisibility(View.GONE)
            webContainer?.setVisibility(View.VISIBLE)
            return rootView
        }
        rootView = inflater.inflate(R.layout.frag_redirect_web, container, false)
        progressBar = rootView!!.findViewById(R.id.progress)
        webView = rootView!!.findViewById(R.id.web_view_redirect)
        offlineLayout = rootView!!.findViewById(R.id.rlOffline)
        retryLayout = rootView!!.findViewById(R.id.rlRetry)
        retryText = rootView!!.findViewById(R.id.retryText)
        // The redirect URL argument is required
        requireArguments().getString("redirect_url")!!
        // The network is checked once here; the online path shows the spinner and starts loading
        // right away.
        if (NetworkUtils.getInstance().isNetworkAvailable(requireActivity())) {
            offlineLayout!!.setVisibility(View.GONE)
            progressBar!!.setVisibility(View.VISIBLE)
            webView!!.setVisibility(View.VISIBLE)
            setupWebView()
        } else {
            webView!!.setVisibility(View.GONE)
            progressBar!!.setVisibility(View.GONE)
            offlineLayout!!.setVisibility(View.VISIBLE)
            retryLayout!!.setVisibility(View.VISIBLE)
            // Each tap re-checks connectivity; while still offline the tap does nothing and the
            // offline panels stay up.
            retryText!!.setOnClickListener { v: View? ->
                if (NetworkUtils.getInstance().isNetworkAvailable(getContext())) {
                    offlineLayout!!.setVisibility(View.GONE)
                    progressBar!!.setVisibility(View.GONE)
                    webView!!.setVisibility(View.VISIBLE)
                    setupWebView()
                }
            }
        }
        return rootView
    }

    private fun setupWebView() {
        val url = requireArguments().getString("redirect_url")
        webViewClient = JdWebViewClient(
            activity,
            url,
            webView,
            "",
            3,
            this,
            webContainer,
            "",
            null,
            this
        )
        webView!!.setWebChromeClient(
            InAppChromeClient(
                activity,
                activity,
                null,
                false,
                5,
                webView,
                this
            )
        )
        webView!!.setWebViewClient(webViewClient!!)

        // Passing false lets parent views keep intercepting touches on the web view.
        webView!!.requestDisallowInterceptTouchEvent(false)
        webView!!.setDownloadListener { url1: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
        }
        WebLoader.loadUrlWithParams(url!!, webView!!, null)
    }


    /**
     * As a sticky subscriber it also receives the last posted event when it subscribes, so an
     * event posted earlier can reload the page; any exception while reading the payload is
     * swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(jsonEvent: SocialJsonEvent) {
        try {
            val json = jsonEvent.obj
            // Matches "appointment", "Appointment" or "APPOINTMENT"; a payload with no "tab" gives
            // "" and is ignored.
            if ("appointment".equals(json.optString("tab", ""), ignoreCase = true)) {
                requireActivity().runOnUiThread { webView?.reload() }
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        if (getActivity() is DetailActivity) {
            // Swiping of the host ViewPager is re-enabled only while this fragment is paused;
            // onResume turns it off again so horizontal drags reach the web view.
            detailActivity.binding.viewPager.setUserInputEnabled(true)
        }
        reloadPending = true
    }

    override fun onResume() {
        super.onResume()
        if (getActivity() is DetailActivity) {
            detailActivity.binding.viewPager.setUserInputEnabled(false)
        }
        if (reloadPending) {
            try {
                // The network check uses the application instance rather than the activity; when
                // offline the page is left as is, and the flag is still cleared below.
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    (requireActivity()).runOnUiThread { webView?.reload() }
                }
            } catch (e: Exception) {
            }
        }
        reloadPending = false
    }

    override fun onPageLoaded(view: WebView?, url: String?) {
        try {
            // Any failure while changing visibility is caught, so a page-load callback never
            // throws out of here.
            progressBar!!.setVisibility(View.GONE)
            webContainer!!.setVisibility(View.VISIBLE)
            webView!!.setVisibility(View.VISIBLE)
        } catch (e: Exception) {
        }
    }

    // Sets FLAG_SECURE on the window for the secure-page URLs and clears it for all others.
    fun applySecureFlag(url: String) {
        try {
            if (url.contains("https://securepg.example/") || url.contains("jdpay2/")) {
                requireActivity()
                    .window
                    .setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
            } else {
                requireActivity()
                    .window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showToast(msg: String?) {}

    override fun showDialog(json: String?) {}

    /**
     * Applies the same URL rule as applySecureFlag to the payload's "url" field; a payload without
     * "url" gives "" and clears the flag, and a null payload throws inside the try and changes
     * nothing.
     */
    override fun trackEvent(json: JSONObject?) {
        try {
            val url = json!!.optString("url", "")
            if (url.contains("https://securepg.example/") || url.contains("jdpay2/")) {
                requireActivity()
                    .window
                    .setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
            } else {
                requireActivity()
                    .window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } catch (e: Exception) {
        }
    }

    override fun openLink(json: String?) {}

    override fun logEvent(json: String?) {}

    override fun openExternalBrowser(json: String?) {}

    override fun startLogin(obj: JSONObject?) {
        try {
            val `object` = JSONObject()
            `object`.put(
                "name",
                PrefUtil.getString(VectorApp.getInstance(), "jd_user_name")
            )
            `object`.put(
                "mobile",
                PrefUtil.getString(VectorApp.getInstance(), "jd_user_number")
            )
            // Only the sid is URL-encoded; a missing sid falls back to "" before encoding.
            `object`.put(
                "sid",
                URLEncoder.encode(
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""),
                    "UTF-8"
                )
            )
            val fn = obj!!.optString("fn")
            // A name that fails the check ends the call before any JavaScript is built or run.
            if (!isFunctionName(fn)) {
                return
            }
            // For fn "app.onLogin" this yields javascript:app.onLogin("{\"name\":...}"), because
            // JSONObject.quote turns the JSON text into one string literal, so the page function
            // receives a string, not an object.
            val javaScript = "javascript:" + fn + "(" + JSONObject.quote(`object`.toString()) + ")"
            try {
                val container = webContainer
                // With more than one child, the call goes to the last-added child, which must be a
                // WebView or the cast throws and the inner catch drops the call. Otherwise it goes
                // to the main web view, after FLAG_SECURE is set or cleared for the target's
                // current URL.
                if (container != null && container.childCount > 1) {
                    val lastChild = container.getChildAt(container.childCount - 1)
                    val view = lastChild as WebView
                    applySecureFlag(view.url ?: "")
                    view.loadUrl(javaScript, HomepageUtils.getDefaultParams())
                } else {
                    applySecureFlag(webView!!.url ?: "")
                    webView!!.loadUrl(javaScript, HomepageUtils.getDefaultParams())
                }
            } catch (ignored: Exception) {
                ignored.message
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Accepts a plain identifier or a dotted path such as "cb" or "window.app.done". It rejects
     * "", "a..b" and "alert(1)", so the value cannot inject anything beyond a function reference.
     */
    private fun isFunctionName(name: String): Boolean =
        name.matches(Regex("""[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*"""))

    override fun openUrl(json: String?) {}

    override fun dialPhone(json: String?) {}

    override fun openMap(json: String?) {}

    override fun saveUserData(json: JSONObject?) {}

    override fun openNativeScreen(json: String?) {}

    override fun shareText(json: String?) {}

    override fun openVideo(json: String?) {}

    override fun saveSearch(json: JSONObject?) {}

    override fun sendAnalytics(json: JSONObject?) {}

    override fun setPreferences(json: JSONObject?) {}

    override fun setStorageItem(json: String?, q: String?) {}

    override fun sendNotification(json: JSONObject?) {}

    override fun submitForm(json: JSONObject?) {}

    override fun postMessage(json: JSONObject?, q: String?) {}

    override fun setLoading(json: String?) {}

    override fun setTitle(json: String?) {}

    override fun setHeader(json: String?) {}

    override fun copyToClipboard(json: String?) {}

    override fun setLocation(json: JSONObject?) {}

    override fun requestPermission(json: String?) {}

    /**
     * refreshPage and reload are no-ops, so in this fragment reloads come only from onResume and
     * onEvent.
     */
    override fun refreshPage() {}

    override fun reload() {}

    override fun goBack() {}

    override fun finishActivity() {}

    override fun hideLoader() {}

    override fun loadPageData(json: JSONObject?) {}

    override fun openFileChooserLegacy(uri1: ValueCallback<Uri>?, mimeType: Uri?) {}

    override fun showAd(json: JSONObject?) {}

    override fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {}

    override fun showFileChooser(callback: ValueCallback<Array<Uri>>?, uri: Uri?) {}

    override fun updateCart(json: JSONObject?) {}

    override fun hideCustomView() {}

    /**
     * Requests from the page for new windows and window closing are ignored by this fragment.
     */
    override fun createWindow(url: Message?, isUserGesture: Int) {}

    override fun onCloseWindow(newProgress: Int) {}

    override fun openDeepLink(url: String?) {}
}
