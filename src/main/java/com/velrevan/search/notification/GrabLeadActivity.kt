/*
 * Shows a full-screen lead offer that can appear over the lock screen, built from a JSON payload
 * passed in the map extra. It can add a countdown, a ring or vibration, and a list of category and
 * question-answer rows. onCreate parses the payload into data and calls bindData, which fills the
 * header, footer and timer and builds sectionList for the adapter. Tapping grab runs grabLead,
 * which calls grab_api over the network, opens grab_redirect_url, or opens the inbox, and can post
 * a notification through showNotification. Each path that closes the screen clears the static
 * reference in ActivityHolder and finishes the task.
 */
package com.velrevan.search.notification

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.menu.InboxActivity
import com.velrevan.search.social.NotificationDummyActivity
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.android.volley.Response
import com.android.volley.VolleyError
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONObject

class GrabLeadActivity : AppCompatActivity() {

    /**
     * Holds one instance, shared process-wide. onCreate stores it and every closing path in this
     * class sets it back to null, so getActivity returns null once the screen has been dismissed
     * through those paths.
     */
    companion object ActivityHolder {
        private var currentActivity: Activity? = null
        fun getActivity(): Activity? = currentActivity
        fun setActivity(activity: Activity?) { currentActivity = activity }
    }

    // Data
    var data: JSONObject? = null
        /**
         * Writes stay inside this class. The value is set once in onCreate from the map extra and
         * stays null if that parse throws, which makes bindData do nothing.
         */
        private set
    /**
     * Created only when the payload enables a timer. The closing paths cancel it so a pending
     * onFinish cannot later post the missed-lead notification or start the inbox.
     */
    private var timer: CountDownTimer? = null
    /**
     * Rebuilt on every showNotification call; kept as a field only so the builder chain can
     * continue across statements.
     */
    private var notificationBuilder: Notification.Builder? = null
    /**
     * Set by playSound; stopped if still playing, then released, in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    // Views
    private val grabButtonLazy by lazy { findViewById<TextView>(R.id.grab_button) }
    /**
     * Each lookup runs on first read, which must come after setContentView in onCreate or nothing
     * is found. The getters at the end of the class read through these.
     */
    private val discardButtonLazy by lazy { findViewById<TextView>(R.id.grab_discard) }
    private val orderDetailsLazy by lazy { findViewById<TextView>(R.id.order_details) }
    private val newOrderArrivalLazy by lazy { findViewById<TextView>(R.id.new_order_arrival) }
    private val exclusiveLazy by lazy { findViewById<TextView>(R.id.exclusive) }
    private val timerLayoutLazy by lazy { findViewById<RelativeLayout>(R.id.timer) }
    private val bottomTextLazy by lazy { findViewById<TextView>(R.id.bottom_text) }
    private val recyclerViewLazy by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val progressBarLazy by lazy { findViewById<ProgressBar>(R.id.progress_bar) }
    private val progressTimeLazy by lazy { findViewById<TextView>(R.id.time) }
    private val mainLayoutLazy by lazy { findViewById<RelativeLayout>(R.id.main_layout) }
    private val appBarLayoutLazy by lazy { findViewById<AppBarLayout>(R.id.app_bar_layout) }
    private val mainContentLazy by lazy { findViewById<CoordinatorLayout>(R.id.main_content) }

    // RecyclerView data
    private val sectionList = ArrayList<NotificationPayload>()

    /**
     * Order matters here. The layout is set before any lazy view is read, and the payload is
     * parsed before bindData and the sound run. These steps share one try, so a failure anywhere
     * skips the rest of that block while the button listeners below are still wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grab_lead)

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        // Published before anything can fail, so the reference is set even when the payload turns
        // out unreadable.
        ActivityHolder.setActivity(this)

        // Window flags for lock screen
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            // Both calls receive the current lock state, so on an unlocked device they pass false;
            // the window flags added next still apply either way.
            setShowWhenLocked(HomepageUtils.isDeviceLocked(this))
            setTurnScreenOn(HomepageUtils.isDeviceLocked(this))
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Exception) { }
        } else {
            // Before O_MR1 the window flags are the only means used here to show over the lock
            // screen and wake the display.
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        try {
            // Full screen mode
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Lays content out beneath the status bar and asks for dark status icons; with the
                // transparent colour below, the layout reaches the top edge.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.TRANSPARENT
            }

            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Passes no callback, so whether the keyguard was actually dismissed is never
                // observed.
                km.requestDismissKeyguard(this, null)
            }
        } catch (e: Exception) { }

        // Setup views and data
        try {
            // Removes the notification that launched this screen, identified by the id the sender
            // put in NOTIFICATION_ID; without that extra nothing is cancelled.
            if (intent != null && intent.hasExtra("NOTIFICATION_ID")) {
                val intValue = intent.getIntExtra("NOTIFICATION_ID", 0)
                NotificationManagerCompat.from(this).cancel(intValue)
            }

            // RecyclerView lays out nothing without a layout manager, so it is set before bindData
            // attaches the adapter.
            recyclerView.layoutManager = LinearLayoutManager(this)

            // The whole payload arrives as one JSON string. If it is malformed the constructor
            // throws, so data stays null and neither bindData nor the alert below runs.
            data = JSONObject(intent.getStringExtra("map"))
            bindData()

            // Silent mode matches neither branch, so nothing plays or vibrates. Normal mode plays
            // the ringtone and also vibrates, because playSound is passed true.
            val ringerMode = (getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode
            when (ringerMode) {
                AudioManager.RINGER_MODE_VIBRATE -> vibrate()
                AudioManager.RINGER_MODE_NORMAL -> playSound(true)
            }
        } catch (e: Exception) { }

        // Click listeners
        mainLayout.setOnClickListener { }
        // Empty listeners make these containers clickable, so taps on the background are consumed
        // and have no effect.
        mainContentCoordinator.setOnClickListener { }
        appBarLayout.setOnClickListener { }
        recyclerView.setOnClickListener { }

        // Only this button starts the lead flow; grabLead chooses between its three outcomes.
        grabLeadButton.setOnClickListener { grabLead() }

        // Discard cancels the countdown so its onFinish cannot fire later. It then clears the
        // static reference and removes the task.
        discardButton.setOnClickListener {
            try {
                timer?.cancel()
                ActivityHolder.setActivity(null)
                // finishAndRemoveTask exists from LOLLIPOP, which also drops the task from
                // recents; older releases only finish the activity.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask()
                } else {
                    finish()
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * Reads data and fills the views; with data null it does nothing. The timer, category and Q&A
     * parts each sit in their own try, so a bad block is skipped without stopping the header,
     * footer or adapter setup. A failure outside those inner blocks ends the whole method through
     * the outer catch.
     */
    fun bindData() {
        try {
            data?.let { json ->
                // Timer
                try {
                    val timerMins = json.optString("timer_mins", "")
                    // The timer starts only when timer_mins is non-blank and show_timer is exactly
                    // "1". A non-numeric value makes toInt throw, and the inner catch then skips
                    // the timer while the rest still binds.
                    if (timerMins.trim().isNotEmpty() && "1".equals(json.optString("show_timer", ""))) {
                        // timer_mins is used as a count of seconds. With 90, the bar's max is 90
                        // and the countdown below runs for 90 000 ms, ticking every 1000 ms.
                        progressBar.max = json.optString("timer_mins", "").toInt()
                        val millisInFuture = json.optString("timer_mins", "").toLong() * 1000

                        timer = object : CountDownTimer(millisInFuture, 1000) {
                            override fun onFinish() {
                                // Set before the send_missed_notif check, so the label reads 0:00
                                // even when the screen then stays open.
                                progressTime.text = "0:00"

                                // Only when send_missed_notif is "1" does expiry post a
                                // missed-lead notification that opens InboxActivity, and then
                                // close this screen. Otherwise the screen stays up with the timer
                                // spent.
                                if ("1".equals(data!!.optString("send_missed_notif", ""))) {
                                    val intent = Intent(this@GrabLeadActivity, InboxActivity::class.java)
                                    intent.putExtra("visible_fragment", 1)
                                    intent.putExtra("inbox_validity", 1)
                                    intent.putExtra("leadid", "")
                                    // NEW_TASK with CLEAR_TASK makes the inbox start in a fresh
                                    // task when the notification is tapped.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                                    // From S a PendingIntent must state its mutability, so that
                                    // branch passes FLAG_IMMUTABLE. Older releases use
                                    // FLAG_ONE_SHOT, which lets the intent be sent only once. The
                                    // same split repeats for every notification below.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                        val pendingIntent = PendingIntent.getActivity(
                                            VectorApp.getInstance(),
                                            AnalyticsTracker.getInstance().nextNotificationId(),
                                            intent,
                                            PendingIntent.FLAG_IMMUTABLE
                                        )
                                        showNotification(pendingIntent, "You Missed the Exclusive Lead")
                                    } else {
                                        val pendingIntent = PendingIntent.getActivity(
                                            VectorApp.getInstance(),
                                            AnalyticsTracker.getInstance().nextNotificationId(),
                                            intent,
                                            PendingIntent.FLAG_ONE_SHOT
                                        )
                                        showNotification(pendingIntent, "You Missed the Exclusive Lead")
                                    }

                                    // Closes the screen the same way discard does once the missed
                                    // notice is posted.
                                    if (timer != null) timer!!.cancel()
                                    ActivityHolder.setActivity(null)
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        finishAndRemoveTask()
                                    } else {
                                        finish()
                                    }
                                }
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                val seconds = millisUntilFinished / 1000
                                val s = seconds % 60
                                // With 75 000 ms left, seconds is 75 and s is 15, so the label
                                // reads 1:15. With 9 000 ms left it reads 0:09, the zero added
                                // because s is under 10.
                                progressTime.text = "${millisUntilFinished / 60000}:${if (s < 10) "0$s" else s}"
                                // Progress counts elapsed seconds. timer_mins 90 with 75 seconds
                                // left animates the bar to 15, so the bar fills as time runs out.
                                animateProgress(progressBar, (data!!.optString("timer_mins", "").toInt() - seconds).toInt())
                            }
                        }.start()
                    }
                } catch (e: Exception) { }

                // Header & Footer
                orderDetails.text = json.optString("separator_text")
                // optString without a default yields an empty string for an absent key. A missing
                // separator_text or header_text therefore blanks the view instead of keeping the
                // layout's text.
                newOrderArrival.text = json.optString("header_text")

                // Labels change only when the payload gives non-blank text; otherwise the layout's
                // own text stays.
                if (json.optString("button_text", "").trim().isNotEmpty()) {
                    grabLeadButton.text = json.optString("button_text", "")
                }

                if (json.optString("discard_text", "").trim().isNotEmpty()) {
                    discardButton.text = json.optString("discard_text", "")
                }

                // These views are only ever made visible here and never hidden, so their starting
                // visibility comes from the layout.
                if ("1".equals(json.optString("show_timer", ""))) {
                    timerLayout.visibility = View.VISIBLE
                }

                if ("1".equals(json.optString("is_exclusive", ""))) {
                    exclusiveButton.visibility = View.VISIBLE
                }

                // Footer text is shown only when non-blank, and the view becomes visible at the
                // same time.
                if (json.optString("bottom_text", "").trim().isNotEmpty()) {
                    bottomText.text = json.optString("bottom_text", "")
                    bottomText.visibility = View.VISIBLE
                }

                // Display sections
                try {
                    // The category block becomes one list entry that holds every styled row plus
                    // the category's img and alignment. It is added before the Q&A entries, so it
                    // sits at the top of the list.
                    if (json.optJSONObject("display") != null &&
                        json.optJSONObject("display").optJSONObject("category") != null) {

                        // If category has no row array, row is null, so length() throws and the
                        // catch drops the whole category entry.
                        val row = json.optJSONObject("display").optJSONObject("category").optJSONArray("row")
                        val notificationPayload = NotificationPayload()
                        val payload2 = NotificationPayload2()
                        val rows = ArrayList<NotificationTextStyle>()

                        for (i in 0 until row.length()) {
                            val jsonObject1 = row.optJSONObject(i)
                            val notificationTextStyle = NotificationTextStyle()
                            // Each row keeps text, font, size and color as strings exactly as
                            // sent, and absent keys become empty strings.
                            notificationTextStyle.text = jsonObject1.optString("text")
                            notificationTextStyle.font = jsonObject1.optString("font")
                            notificationTextStyle.size = jsonObject1.optString("size")
                            notificationTextStyle.color = jsonObject1.optString("color")
                            rows.add(notificationTextStyle)
                        }

                        payload2.items = rows
                        payload2.image = json.optJSONObject("display").optJSONObject("category").optString("img")
                        payload2.alignment = json.optJSONObject("display").optJSONObject("category").optString("alignment")
                        notificationPayload.meta = payload2
                        sectionList.add(notificationPayload)
                    }
                } catch (e: Exception) { }

                // Display Q&A
                try {
                    // Adds an optional title-only entry for bold_heading, then one entry per qna
                    // element. The final list order is category, heading, then questions in
                    // payload order.
                    if (json.optJSONObject("display") != null &&
                        json.optJSONObject("display").optJSONObject("question_answers") != null) {

                        // When qna is absent, the heading may already be added before length()
                        // throws, which leaves a heading with no questions.
                        val qna = json.optJSONObject("display").optJSONObject("question_answers").optJSONArray("qna")

                        if (json.optJSONObject("display").optJSONObject("question_answers").optString("bold_heading", "").trim().isNotEmpty()) {
                            val notificationPayload = NotificationPayload()
                            notificationPayload.title = json.optJSONObject("display").optJSONObject("question_answers").optString("bold_heading", "")
                            sectionList.add(notificationPayload)
                        }

                        for (j in 0 until qna.length()) {
                            val jsonObject1 = qna.optJSONObject(j)
                            val notificationPayload = NotificationPayload()
                            val matchText = MatchText()
                            // Field a becomes label and q becomes query. bold is read with
                            // optLong, so a missing or non-numeric value becomes 0.
                            matchText.label = jsonObject1.optString("a")
                            matchText.query = jsonObject1.optString("q")
                            matchText.boldFlag = jsonObject1.optLong("bold")
                            notificationPayload.matchText = matchText
                            sectionList.add(notificationPayload)
                        }
                    }
                } catch (e: Exception) { }

                // Setup adapter
                if (recyclerView.adapter == null) {
                    // The adapter is attached only once. bindData never clears sectionList, so a
                    // second call would append the entries again without making a new adapter.
                    val adapter = NotificationAdapter(this, sectionList)
                    recyclerView.adapter = adapter
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Picks one of three outcomes from data. When grab_api is non-blank and grab_upfront is "1",
     * it calls that endpoint and waits. Otherwise, when grab_redirect_url is non-blank, it opens
     * that page. Otherwise it opens the inbox for a logged-in user. The last two close the screen
     * at once; the network outcome closes it only when a reply arrives.
     */
    fun grabLead() {
        try {
            // Disabled first so repeated taps cannot queue several requests. Only the network
            // error path and the offline path make it clickable again.
            grabLeadButton.isClickable = false
            // Cancelling here stops the countdown from expiring mid-request and posting a
            // missed-lead notice.
            if (timer != null) {
                timer!!.cancel()
            }

            if (data != null && data!!.optString("grab_api", "").trim().isNotEmpty() &&
                "1".equals(data!!.optString("grab_upfront", ""))) {

                // button_text_submit, when given, is the label shown while the request is pending.
                if (data!!.optString("button_text_submit", "").trim().isNotEmpty()) {
                    grabLeadButton.text = data!!.optString("button_text_submit", "")
                }

                val network = NetworkUtils.getInstance()
                if (network.isConnected(this)) {
                    var grabApi = data!!.optString("grab_api", "")
                    // The endpoint is rebuilt from its scheme, host and path, with its query
                    // decoded into query_params; the app's own parameters are appended after that.
                    val uri = Uri.parse(grabApi)
                    val uri_authority = uri.host
                    val uri_scheme = uri.scheme
                    val uri_path = uri.lastPathSegment
                    val uri_path_ = uri.path
                    val query = uri.encodedQuery

                    // LinkedHashMap keeps the original parameter order. A key given twice keeps
                    // only its last value, in the position where the key first appeared.
                    val query_params = LinkedHashMap<String, String>()
                    val url = StringBuilder().apply {
                        append("$uri_scheme://$uri_authority$uri_path_?")
                    }

                    // With no query the URL ends in a bare ?, and the appended parameters follow
                    // it directly.
                    if (query != null) {
                        val params = query.split("&")
                        for (param in params) {
                            // Keys are trimmed after decoding and values before. A parameter
                            // without = is kept as a key with an empty value.
                            val index = param.indexOf("=")
                            val k = URLDecoder.decode(if (index >= 0) param.substring(0, index) else param, "UTF-8").trim()
                            val v = if (index >= 0) URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8") else ""
                            query_params[k] = v
                        }
                    }

                    var p = 0
                    for (queryParam in query_params) {
                        val k = queryParam.key
                        val v = queryParam.value
                        // For a query of a=1&b=2, the first pass appends a=1 and the second &b=2,
                        // giving ?a=1&b=2 again.
                        if (p == 0) {
                            url.append("${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}")
                        } else {
                            url.append("&${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}")
                        }
                        p++
                    }

                    // HomepageUtils.userCityName, defaultLocale, mobTypeParam and extraParam are
                    // appended exactly as they are, with no separator added here. They are
                    // followed by the stored udid, or an empty value if none is stored, and wap=1.
                    url.append("${HomepageUtils.userCityName}${HomepageUtils.defaultLocale}${HomepageUtils.mobTypeParam}${HomepageUtils.extraParam}&udid=${PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", "in"), "")}&wap=1")
                    grabApi = url.toString()

                    // Runs for every server reply. Whatever branch it takes, it ends by finishing
                    // the task and clearing the static reference.
                    val onGrabLeadResponse = Response.Listener<JSONObject> { response ->
                        if (response != null && response.optString("error", "").trim().isNotEmpty()) {
                            if ("1".equals(data!!.optString("show_toast", ""))) {
                                // With show_toast "1", the reply's msg is shown, or Success when
                                // msg is absent.
                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), response.optString("msg", "Success"))
                            }
                            // A url in the reply takes priority over the payload's
                            // grab_redirect_url.
                            if (response.optString("url", "").trim().isNotEmpty()) {
                                var load_url = response.optString("url", "")
                                if (load_url.contains("?") && !load_url.endsWith("?")) {
                                    load_url += "&frmfullpage=1"
                                } else if (load_url.contains("?")) {
                                    load_url += "frmfullpage=1"
                                } else {
                                    load_url += "?frmfullpage=1"
                                }
                                // The page opens in NotificationDummyActivity in a new, cleared
                                // task, carrying the uri and the frmfullpage extra.
                                val pageIntent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                                pageIntent.putExtra("uri", load_url)
                                pageIntent.putExtra("frmfullpage", true)
                                pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(pageIntent)

                                // The success notification carries the reply's url without the
                                // frmfullpage suffix and without the frmfullpage extra.
                                if ("1".equals(data!!.optString("send_success_notif", ""))) {
                                    val notificationIntent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                                    notificationIntent.putExtra("uri", response.optString("url", ""))
                                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                        val pendingIntent = PendingIntent.getActivity(
                                            VectorApp.getInstance(),
                                            AnalyticsTracker.getInstance().nextNotificationId(),
                                            notificationIntent,
                                            PendingIntent.FLAG_IMMUTABLE
                                        )
                                        showNotification(pendingIntent, "You have successfully grabbed the lead")
                                    } else {
                                        val pendingIntent = PendingIntent.getActivity(
                                            VectorApp.getInstance(),
                                            AnalyticsTracker.getInstance().nextNotificationId(),
                                            notificationIntent,
                                            PendingIntent.FLAG_ONE_SHOT
                                        )
                                        showNotification(pendingIntent, "You have successfully grabbed the lead")
                                    }
                                }

                            } else {
                                // Without a url in the reply, the payload's grab_redirect_url is
                                // used instead, and the reply's error value is added to it as the
                                // success parameter.
                                if (data != null && data!!.optString("grab_redirect_url", "").trim().isNotEmpty()) {
                                    var url_ = data!!.optString("grab_redirect_url", "")
                                    if (url_.contains("?") && url_.contains("&")) {
                                        url_ += "&success=" + response.optString("error", "") + "&frmfullpage=1"
                                    } else if (url_.contains("?")) {
                                        url_ += "success=" + response.optString("error", "") + "&frmfullpage=1"
                                    } else {
                                        url_ += "?success=" + response.optString("error", "") + "&frmfullpage=1"
                                    }
                                    url_ += "&success=" + response.optString("error", "")

                                    val pageIntent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                                    pageIntent.putExtra("uri", url_)
                                    pageIntent.putExtra("frmfullpage", true)
                                    pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(pageIntent)

                                    if ("1".equals(data!!.optString("send_success_notif", ""))) {
                                        val notificationIntent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                                        notificationIntent.putExtra("uri", url_)
                                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                            val pendingIntent = PendingIntent.getActivity(
                                                VectorApp.getInstance(),
                                                AnalyticsTracker.getInstance().nextNotificationId(),
                                                notificationIntent,
                                                PendingIntent.FLAG_IMMUTABLE
                                            )
                                            showNotification(pendingIntent, "You have successfully grabbed the lead")
                                        } else {
                                            val pendingIntent = PendingIntent.getActivity(
                                                VectorApp.getInstance(),
                                                AnalyticsTracker.getInstance().nextNotificationId(),
                                                notificationIntent,
                                                PendingIntent.FLAG_ONE_SHOT
                                            )
                                            showNotification(pendingIntent, "You have successfully grabbed the lead")
                                        }
                                    }

                                } else {
                                    // When neither url exists, a logged-in user is taken to the
                                    // inbox for this leadid. A logged-out user gets no new screen,
                                    // only the optional notification.
                                    if (HomepageUtils.isLoggedIn()) {
                                        val inboxIntent = Intent(this@GrabLeadActivity, InboxActivity::class.java)
                                        inboxIntent.putExtra("visible_fragment", 1)
                                        inboxIntent.putExtra("inbox_validity", 1)
                                        inboxIntent.putExtra("leadid", data!!.optString("leadid", ""))
                                        inboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(inboxIntent)
                                    }

                                    // The notification opens the same inbox view as the intent
                                    // above, but only when the user taps it.
                                    if ("1".equals(data!!.optString("send_success_notif", ""))) {
                                        val inboxIntent = Intent(this@GrabLeadActivity, InboxActivity::class.java)
                                        inboxIntent.putExtra("visible_fragment", 1)
                                        inboxIntent.putExtra("inbox_validity", 1)
                                        inboxIntent.putExtra("leadid", data!!.optString("leadid", ""))
                                        inboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                            val pendingIntent = PendingIntent.getActivity(
                                                VectorApp.getInstance(),
                                                AnalyticsTracker.getInstance().nextNotificationId(),
                                                inboxIntent,
                                                PendingIntent.FLAG_IMMUTABLE
                                            )
                                            showNotification(pendingIntent, "You have successfully grabbed the lead")
                                        } else {
                                            val pendingIntent = PendingIntent.getActivity(
                                                VectorApp.getInstance(),
                                                AnalyticsTracker.getInstance().nextNotificationId(),
                                                inboxIntent,
                                                PendingIntent.FLAG_ONE_SHOT
                                            )
                                            showNotification(pendingIntent, "You have successfully grabbed the lead")
                                        }
                                    }
                                }
                            }
                        } else {
                            // msg defaults to an empty string, so a reply without msg shows an
                            // empty toast.
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), response.optString("msg", ""))
                        }

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask()
                        } else {
                            finish()
                        }
                        ActivityHolder.setActivity(null)
                    }

                    // On a failed request the screen stays open, the button works again, and its
                    // label returns to button_text, or Grab Lead if that is blank.
                    val onGrabLeadError = Response.ErrorListener { error: VolleyError ->
                        grabLeadButton.isClickable = true
                        if (data!!.optString("button_text", "").trim().isNotEmpty()) {
                            grabLeadButton.text = data!!.optString("button_text", "")
                        } else {
                            grabLeadButton.text = "Grab Lead"
                        }
                    }

                    // Retries follow VectorApp.longRetryPolicy, caching is turned off, and the
                    // request is queued under the grablead tag.
                    val req = GrabLeadRequest(grabApi, onGrabLeadResponse, onGrabLeadError)
                    req.setRetryPolicy(VectorApp.longRetryPolicy)
                    req.setShouldCache(false)
                    VectorApp.getInstance().addToTaggedQueue(req, "grablead")

                } else {
                    // Offline path: no request is made, so the button is restored at once and the
                    // screen stays open.
                    grabLeadButton.isClickable = true
                    if (data!!.optString("button_text", "").trim().isNotEmpty()) {
                        grabLeadButton.text = data!!.optString("button_text", "")
                    } else {
                        grabLeadButton.text = "Grab Lead"
                    }
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "No internet Connection")
                }

            } else if (data != null && data!!.optString("grab_redirect_url", "").trim().isNotEmpty()) {
                // Same suffix rule as for a url in the reply, but no request is made here; the
                // page opens straight away.
                var load_url = data!!.optString("grab_redirect_url", "")
                if (load_url.contains("?") && load_url.contains("&")) {
                    load_url += "&frmfullpage=1"
                } else if (load_url.contains("?")) {
                    load_url += "frmfullpage=1"
                } else {
                    load_url += "?frmfullpage=1"
                }
                val intent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                // The later addFlags ORs in CLEAR_TASK, so the intent ends up with NEW_TASK,
                // CLEAR_TOP and CLEAR_TASK together.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("uri", load_url)
                intent.putExtra("frmfullpage", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)

                if ("1".equals(data!!.optString("send_success_notif", ""))) {
                    val redirectIntent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                    // The notification opens grab_redirect_url without the frmfullpage suffix.
                    redirectIntent.putExtra("uri", data!!.optString("grab_redirect_url", ""))
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val pendingIntent = PendingIntent.getActivity(
                            VectorApp.getInstance(),
                            AnalyticsTracker.getInstance().nextNotificationId(),
                            redirectIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        showNotification(pendingIntent, "You have successfully grabbed the lead")
                    } else {
                        val pendingIntent = PendingIntent.getActivity(
                            VectorApp.getInstance(),
                            AnalyticsTracker.getInstance().nextNotificationId(),
                            redirectIntent,
                            PendingIntent.FLAG_ONE_SHOT
                        )
                        showNotification(pendingIntent, "You have successfully grabbed the lead")
                    }
                }

                ActivityHolder.setActivity(null)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask()
                } else {
                    finish()
                }

            } else {
                // Reached when neither a usable endpoint nor a redirect is set. As on the reply
                // path, only a logged-in user is taken to the inbox.
                if (HomepageUtils.isLoggedIn()) {
                    val inboxIntent = Intent(this@GrabLeadActivity, InboxActivity::class.java)
                    inboxIntent.putExtra("visible_fragment", 1)
                    inboxIntent.putExtra("inbox_validity", 1)
                    inboxIntent.putExtra("leadid", data!!.optString("leadid", ""))
                    inboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(inboxIntent)
                }

                if ("1".equals(data!!.optString("send_success_notif", ""))) {
                    val inboxIntent = Intent(this@GrabLeadActivity, InboxActivity::class.java)
                    inboxIntent.putExtra("visible_fragment", 1)
                    inboxIntent.putExtra("inbox_validity", 1)
                    inboxIntent.putExtra("leadid", data!!.optString("leadid", ""))
                    inboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val pendingIntent = PendingIntent.getActivity(
                            VectorApp.getInstance(),
                            AnalyticsTracker.getInstance().nextNotificationId(),
                            inboxIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        showNotification(pendingIntent, "You have successfully grabbed the lead")
                    } else {
                        val pendingIntent = PendingIntent.getActivity(
                            VectorApp.getInstance(),
                            AnalyticsTracker.getInstance().nextNotificationId(),
                            inboxIntent,
                            PendingIntent.FLAG_ONE_SHOT
                        )
                        showNotification(pendingIntent, "You have successfully grabbed the lead")
                    }
                }

                // Unlike the network path, the redirect and inbox paths close the screen
                // immediately after starting their target.
                ActivityHolder.setActivity(null)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask()
                } else {
                    finish()
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Animates the bar's progress property from its current value to the target over 500 ms. That
     * is shorter than the 1000 ms tick, so each animation ends before onTick starts the next, and
     * DecelerateInterpolator slows it near the end.
     */
    private fun animateProgress(progressBar: ProgressBar, progress: Int) {
        try {
            val animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, progress)
            animation.duration = 500
            animation.interpolator = DecelerateInterpolator()
            animation.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays the bundled ringing sound once, and flipPattern true also starts vibration. Each call
     * stores a new MediaPlayer in the field. If create returns null, the !! below throws and the
     * catch ends the call silently.
     */
    fun playSound(flipPattern: Boolean) {
        try {
            mediaPlayer = MediaPlayer.create(VectorApp.getInstance(), R.raw.ringing)
            mediaPlayer!!.isLooping = false
            mediaPlayer?.start()
            if (flipPattern) {
                vibrate()
            }
        } catch (ex: Exception) { }
    }

    /**
     * Uses the application's vibrator service and does nothing on hardware without one. The
     * pattern 0, 500, 1000 with repeat index 2 loops instead of playing once, because any index
     * other than -1 makes the platform repeat from that entry.
     */
    fun vibrate() {
        try {
            val v = VectorApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (v.hasVibrator()) {
                val pattern = longArrayOf(0, 500, 1000)
                v.vibrate(pattern, 2)
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Posts a Grab Lead notification with msg as its text. Tapping it sends intent, and
     * setAutoCancel then removes the notification. The channel id is set from O onward, where
     * notifications require one, and setProgress(0, 0, false) shows no progress bar. Each post
     * takes its id from nextNotificationId.
     */
    fun showNotification(intent: PendingIntent, msg: String) {
        try {
            notificationBuilder = Notification.Builder(this@GrabLeadActivity)
                .setSmallIcon(R.drawable.ic_notification)
                .setProgress(0, 0, false)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationBuilder!!.setChannelId("my_channel_01")
            }
            notificationBuilder!!.setAutoCancel(true)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationBuilder!!
                .setProgress(0, 0, false)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Grab Lead")
                .setContentIntent(intent)
                .setContentText(msg)

            notificationManager.notify(AnalyticsTracker.getInstance().nextNotificationId(), notificationBuilder!!.build())
        } catch (ignored: Exception) { }
    }

    /**
     * Back behaves like discard: the timer is cancelled so onFinish cannot post a missed notice
     * later, the static reference is cleared, and the task is removed. super is not called, so the
     * default back handling does not run.
     */
    override fun onBackPressed() {
        if (timer != null) {
            timer!!.cancel()
        }
        ActivityHolder.setActivity(null)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            finish()
        }
    }

    /**
     * Undoes the lock-screen settings made in onCreate, cancels the countdown, clears the static
     * reference if it still points here, and stops and releases the sound player.
     */
    override fun onDestroy() {
        System.out.println("Taylor here  grablead activity 1234567   7786768 ")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        }
        timer?.cancel()
        if (ActivityHolder.getActivity() === this) ActivityHolder.setActivity(null)
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        } catch (ignored: Exception) { }
        super.onDestroy()
    }

    // View getters
    private val grabLeadButton: TextView get() = grabButtonLazy
    /**
     * Read-through accessors for the lazy lookups above, so each view is found once and reused.
     */
    private val discardButton: TextView get() = discardButtonLazy
    private val orderDetails: TextView get() = orderDetailsLazy
    private val newOrderArrival: TextView get() = newOrderArrivalLazy
    private val exclusiveButton: TextView get() = exclusiveLazy
    private val timerLayout: RelativeLayout get() = timerLayoutLazy
    private val bottomText: TextView get() = bottomTextLazy
    private val recyclerView: RecyclerView get() = recyclerViewLazy
    private val progressBar: ProgressBar get() = progressBarLazy
    private val progressTime: TextView get() = progressTimeLazy
    private val mainLayout: RelativeLayout get() = mainLayoutLazy
    private val appBarLayout: AppBarLayout get() = appBarLayoutLazy
    private val mainContentCoordinator: CoordinatorLayout get() = mainContentLazy
}
