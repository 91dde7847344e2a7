/*
 * Shows a full-screen, lock-screen-capable prompt for an incoming consultation case. The prompt is
 * built from a JSON payload passed in the "map" intent extra, with accept and reject buttons and
 * an optional countdown. onCreate binds the views, parses the payload, cancels the notification
 * that launched the screen, and alerts by sound or vibration depending on the ringer mode;
 * setupViews then starts the timer and wires the buttons. A tap goes to submitDecision, which
 * rebuilds the accept or reject URL with shared query parameters, sends it as a GET through the
 * app's tagged Volley queue, and on success opens the returned results URL in
 * NotificationDummyActivity. If the timer runs out first, a missed-case notification is posted and
 * the screen closes.
 */
package com.velrevan.search.notification

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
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
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.velrevan.search.NotificationHelper
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.social.NotificationDummyActivity
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * Views, payload, player and timer are nullable fields filled after creation. Most methods reach
 * them with !! inside try blocks, so a missing view or payload ends that block silently instead of
 * crashing the screen.
 */
class GrabOnlineConsulting : AppCompatActivity() {
    /**
     * Static slot shared by all instances. onCreate stores the new screen; onBackPressed, timer
     * expiry, a successful decision and onDestroy clear it. onDestroy clears it only when the
     * stored screen is this one.
     */
    companion object {
        private var currentActivity: Activity? = null

        /**
         * Returns the screen last registered through setActivity, or null after one of the closing
         * paths has cleared it; it is a plain read of the static field.
         */
        fun getActivity1(): Activity? {
            return currentActivity
        }

        fun setActivity(activity: Activity?) {
            currentActivity = activity
        }
    }

    /**
     * Created in playAlertSound, then stopped and released in onDestroy. It is set back to null
     * after release so a later pass through onDestroy finds nothing to release.
     */
    private var player: MediaPlayer? = null
    private var progressBar: ProgressBar? = null
    private var lbTitle: TextView? = null
    private var lbMsg: TextView? = null
    private var lbReject: TextView? = null
    private var lbAccept: TextView? = null
    private var llwait: TextView? = null
    private var llInner: RelativeLayout? = null
    /**
     * Parsed from the "map" extra in onCreate. If parsing fails it stays null and setupViews is
     * skipped, so there is no timer and the buttons have no listeners.
     */
    private var payload: JSONObject? = null
    /**
     * Started by setupViews only when the payload asks for a timer. The back, decision and destroy
     * paths cancel it so onFinish cannot post a missed-case notification after the user has acted
     * or left.
     */
    private var countDownTimer: CountDownTimer? = null
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Cancels the timer before closing so onFinish cannot post a missed-case notification once the
     * user has backed out. On API 21+ finishAndRemoveTask also removes the task from recents.
     */
    override fun onBackPressed() {
        countDownTimer?.cancel()
        setActivity(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAndRemoveTask() else finish()
    }

    /**
     * setActivity runs right after the layout so the instance is registered even if later steps
     * fail. bindViews must run before setupViews, because setupViews dereferences the view fields
     * with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grabconfirmation)
        setActivity(this)
        if (supportActionBar != null) supportActionBar!!.hide()
        // On API 27+ show-when-locked and turn-screen-on follow whether the device is locked, and
        // the legacy window flags are added as well. Below API 27 only the flags are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(HomepageUtils.isDeviceLocked(this))
            setTurnScreenOn(HomepageUtils.isDeviceLocked(this))
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            } catch (_: Exception) {}
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        // On API 23+ the layout is drawn behind a transparent status bar with dark status icons.
        // On API 26+ the keyguard is asked to dismiss. Any failure is swallowed so the prompt
        // still appears.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                this.window.statusBarColor = Color.TRANSPARENT
            }
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                keyguardManager.requestDismissKeyguard(this, null)
        } catch (_: Exception) {}

        bindViews()
        try {
            // A missing or malformed "map" extra makes the JSONObject constructor throw, which
            // skips setupViews and leaves only the layout's default text.
            payload = JSONObject(intent.getStringExtra("map"))
            setupViews()
        } catch (_: Exception) {}
        try {
            // The launcher passes the id of the notification that opened this screen so that
            // notification can be removed. Without the extra nothing is cancelled, so the default
            // 0 is never used.
            if (intent != null && intent.hasExtra("NOTIFICATION_ID")) {
                val notificationId = intent.getIntExtra("NOTIFICATION_ID", 0)
                NotificationManagerCompat.from(this).cancel(notificationId)
            }
        } catch (_: Exception) {}
        try {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Silent mode gives neither sound nor vibration, and vibrate mode only vibrates.
            // Normal mode plays the sound and also vibrates, because playAlertSound is called with
            // true.
            when (audioManager.ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> { }
                AudioManager.RINGER_MODE_VIBRATE -> vibrate()
                AudioManager.RINGER_MODE_NORMAL -> playAlertSound(true)
            }
        } catch (_: Exception) {}
    }

    /**
     * The player is created on the application context and plays once because looping is off. If
     * MediaPlayer.create returns null, player!! throws and the catch also skips the vibration.
     */
    fun playAlertSound(vibrate: Boolean) {
        try {
            player = MediaPlayer.create(VectorApp.getInstance(), R.raw.grabnewcase)
            player!!.isLooping = false
            player?.start()
            if (vibrate) vibrate()
        } catch (_: Exception) {}
    }

    /**
     * The pattern waits 0 ms, vibrates 500 ms, then pauses 1000 ms. Repeat index 2 makes the
     * vibrator repeat from the 1000 ms entry instead of stopping after one pass.
     */
    fun vibrate() {
        try {
            val vibrator = VectorApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) vibrator.vibrate(longArrayOf(0, 500, 1000), 2)
        } catch (_: Exception) {}
    }

    /**
     * Undoes the lock-screen behaviour set in onCreate, stops and releases the sound, and cancels
     * the timer. stop is called only while playing, but release is attempted whenever a player
     * exists.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        }
        try {
            if (player != null && player!!.isPlaying) {
                player!!.stop()
            }
            player?.release()
            player = null
        } catch (_: Exception) {}
        try {
            countDownTimer?.cancel()
        } catch (_: Exception) {}
        // Clears the shared slot only when it still points here, so a newer screen that registered
        // itself in the meantime stays registered.
        if (getActivity1() === this) setActivity(null)
        super.onDestroy()
    }

    /**
     * Requires payload and the bound views. The timer block has its own try, so a non-numeric
     * timer value does not stop the labels and button listeners below from being set.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    fun setupViews() {
        try {
            try {
            val timerMins = payload!!.optString("timer_mins", "")
            // The countdown runs only when timer_mins is non-blank and show_timer is exactly "1".
            // The value is used as seconds: "90" sets the bar maximum to 90 and the timer to 90
            // 000 ms. A non-numeric value throws in toInt and is caught.
            if (timerMins.trim().isNotEmpty() && "1" == payload!!.optString("show_timer", "")) {
                progressBar!!.max = timerMins.toInt()
                val millisInFuture = timerMins.toLong() * 1000
                countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                    // Progress shows elapsed seconds. With timer_mins "90" and 60 500 ms left,
                    // seconds is 60, so the bar animates to 90 − 60 = 30.
                    override fun onTick(millisUntilFinished: Long) {
                        val seconds = millisUntilFinished / 1000
                        val remainingSeconds = seconds % 60
                        animateProgress(progressBar, (payload!!.optString("timer_mins", "").toInt() - seconds).toInt())
                    }
                    // When time runs out, the buttons are replaced with the missed-case message
                    // and a notification is posted that opens NotificationDummyActivity.
                    // NotificationHelper.clearAlerts is then called, the slot is cleared and the
                    // screen closes.
                    override fun onFinish() {
                        llwait!!.text = "You missed the case"
                        llwait!!.visibility = View.VISIBLE
                        llInner!!.visibility = View.GONE
                        val intent = Intent(this@GrabOnlineConsulting, NotificationDummyActivity::class.java)

                        // A non-blank notif_redirect is passed as the uri to open with the
                        // vertical flag. Otherwise the target gets only the tonotification flag,
                        // and both cases carry frmnotif.
                        if(payload!!.optString("notif_redirect", "").trim().isNotEmpty()) {
                            intent.putExtra("uri", payload!!.optString("notif_redirect", ""))
                            intent.putExtra("vertical", true)
                        }else{
                            intent.putExtra("tonotification", true)
                        }
                        intent.putExtra("frmnotif", true)
                        // CLEAR_TASK together with NEW_TASK makes a tap on the notification start
                        // NotificationDummyActivity at the root of a fresh task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The two branches differ only in PendingIntent flags. API 31+ requires an
                        // explicit mutability flag, so IMMUTABLE is used there and ONE_SHOT below.
                        // nextNotificationId supplies the request code, and notif_text falls back
                        // to a fixed sentence when absent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), AnalyticsTracker.getInstance().nextNotificationId(), intent, PendingIntent.FLAG_IMMUTABLE)
                            showNotification(
                                pendingIntent, payload!!.optString(
                                    "notif_text",
                                    "You just missed an online consultation request from Acme"
                                )
                            )
                            NotificationHelper.clearAlerts()
                        } else {
                            val pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), AnalyticsTracker.getInstance().nextNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT)
                            showNotification(
                                pendingIntent, payload!!.optString(
                                    "notif_text",
                                    "You just missed an online consultation request from Acme"
                                )
                            )
                            NotificationHelper.clearAlerts()
                        }
                        countDownTimer?.cancel()
                        setActivity(null)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAndRemoveTask() else finish()
                    }
                }.start()
            }
            } catch (_: Exception) {}

            // sub_text is split on "|". The first piece becomes the title and the rest are joined
            // with commas into the message, so "Title|A|B" gives title "Title" and message "A,B".
            // A single piece sets the message to empty.
            var secondLine = ""
            if (payload!!.optString("sub_text", "").trim().isNotEmpty()) {
                val arry = payload!!.optString("sub_text", "").split("|")
                if (arry.isNotEmpty()) {
                    for (x in arry.indices) {
                        when (x) {
                            0 -> lbTitle!!.text = arry[0]
                            else -> secondLine =
                                if (secondLine.trim().isNotEmpty()) secondLine + "," + arry[x]
                                else arry[x]
                        }
                    }
                    lbMsg!!.text = secondLine
                }
            }
            // Each button acts only when its API URL is present in the payload. A blank accept_api
            // or reject_api leaves taps with no effect, and the timer keeps running.
            lbAccept!!.setOnClickListener { v ->
                try {
                    if (payload!!.optString("accept_api", "").trim().isNotEmpty()) {
                        submitDecision(payload!!.optString("accept_api", ""), true)
                    }
                } catch (_: Exception) {}
            }
            lbReject!!.setOnClickListener { v ->
                try {
                    if (payload!!.optString("reject_api", "").trim().isNotEmpty()) {
                        submitDecision(payload!!.optString("reject_api", ""), false)
                    }
                } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
    }

    /**
     * Animates the bar's progress from its current value to the target over 500 ms with
     * deceleration. A null bar throws at progressBar!! before the animator is built, and the error
     * is printed rather than rethrown.
     */
    private fun animateProgress(progressBar: ProgressBar?, newProgress: Int) {
        try {
            val animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar!!.progress, newProgress)
            animator.duration = 500
            animator.interpolator = DecelerateInterpolator()
            animator.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * findViewById returns null for an id missing from the layout, so that field stays null and
     * the !! uses in setupViews and submitDecision throw into their own catches.
     */
    private fun bindViews() {
        try {
            progressBar = findViewById(R.id.progress)
            val lbHeader = findViewById<TextView>(R.id.lbHeader)
            lbTitle = findViewById(R.id.lbTitle)
            lbMsg = findViewById(R.id.lbMsg)
            lbReject = findViewById(R.id.lbReject)
            lbAccept = findViewById(R.id.lbAccept)
            llwait = findViewById(R.id.llwait)
            llInner = findViewById(R.id.llInner)
        } catch (_: Exception) {}
    }

     /**
      * flag only chooses the wait message; the request itself comes entirely from callapi. The
      * timer is cancelled first so onFinish cannot close the screen while the request is in
      * flight. Both buttons are then made unclickable to block a second submission.
      */
     fun submitDecision(callapi: String, flag: Boolean) {
         try{
             if(countDownTimer!=null){
                 countDownTimer!!.cancel()
             }
         }catch (ex:Exception){

         }

        try {
            lbAccept!!.isClickable = false
            lbReject!!.isClickable = false
            if (NetworkUtils.getInstance().isConnected(this)) {
                if (flag) llwait!!.text = "Accepting case..." else llwait!!.text = "Rejecting case..."
                llwait!!.visibility = View.VISIBLE
                llInner!!.visibility = View.GONE
                // The URL is rebuilt from scheme, host and path plus its re-encoded query, so any
                // port, user info or fragment in callapi is not carried over.
                val urlData = Uri.parse(callapi)
                val host = urlData.host
                val schema = urlData.scheme
                val lastPathSegment = urlData.lastPathSegment
                val path = urlData.path
                val queryMap = urlData.encodedQuery
                // A LinkedHashMap keeps the query pairs in their original order. A repeated key
                // keeps its first position but takes its last value.
                val queryapi: MutableMap<String, String> = LinkedHashMap()
                if (queryMap != null) {
                    val idSplit = queryMap.split("&".toRegex()).toTypedArray()
                    for (row in idSplit) {
                        val idx = row.indexOf("=")
                        // A row without "=" becomes a key with an empty value. Keys are trimmed
                        // after decoding and values before it, so "a+b=%20x" gives key "a b" and
                        // value " x".
                        val key1 = URLDecoder.decode(if (idx < 0) row else row.substring(0, idx), "UTF-8").trim { it <= ' ' }
                        val value = if (idx < 0) "" else URLDecoder.decode(row.substring(idx + 1).trim { it <= ' ' }, "UTF-8")
                        queryapi[key1] = value
                    }
                }
                val builder = StringBuilder()
                builder.append(schema)
                builder.append("://")
                builder.append(host)
                builder.append(path)
                // "?" is always appended, so with no query the text appended next follows it
                // directly.
                builder.append("?")
                var i = 0
                for ((name, value) in queryapi) {
                    if (i == 0) {
                        builder.append(URLEncoder.encode(name, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"))
                    } else {
                        builder.append("&").append(URLEncoder.encode(name, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"))
                    }
                    i++
                }
                // Appends the shared parameter strings from HomepageUtils, then the udid read
                // through PrefUtil (empty when unset) and wap=1. These values are added as they
                // are, with no encoding step here.
                builder.append(HomepageUtils.baseUrlParams).append(HomepageUtils.deviceUrlParams).append(HomepageUtils.appUrlParams).append(HomepageUtils.sessionUrlParams)
                builder.append("&udid=").append(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", "in"), ""))
                builder.append("&wap=").append("1")
                "builder$builder"
                // On success any errors.msg is shown as a toast, a non-blank results URL is
                // opened, and the screen then closes in every case. An error response with no
                // results therefore shows only the toast before closing.
                val request = ConsultRequest(builder.toString(), Response.Listener<JSONObject> { res ->
                    "onResponseSuccess$res"
                    if (res != null && res.optJSONObject("errors") != null) {
                        if (res.optJSONObject("errors").optString("msg", "").trim().isNotEmpty()) {
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), res.optJSONObject("errors").optString("msg", ""))
                        }
                    }
                    if (res != null) {
                        if (res.optString("results", "").trim().isNotEmpty()) {
                            // The results URL is split into scheme, host, query and path segments,
                            // which are logged. Its query feeds queryMap2API, which later chooses
                            // how the extra parameters are joined.
                            val urlData2 = Uri.parse(res.optString("results", ""))
                            val path2 = urlData2.path

                            val host2 = urlData2.host

                            val schema2 = urlData2.scheme

                            val queryMap2 = urlData2.encodedQuery

                            val params2 = urlData2.pathSegments
                            AppLogger.debug("devlog",
                                "host=====" + host2 + "  shema==" + schema2 + " queryMap" + queryMap2 + " params" + params2 + "   url==" + urlData2
                            )
                            //for query string params
                            val queryMap2API: MutableMap<String, String> = LinkedHashMap()
                            // Any exception while reading the results query abandons the remaining
                            // rows but keeps the pairs already stored in queryMap2API.
                            if (queryMap2 != null) {
                                try {
                                    val idSplit2 = queryMap2.split("&".toRegex()).toTypedArray()
                                    for (row2 in idSplit2) {
                                        val idx2 = row2.indexOf("=")
                                        val key2 = URLDecoder.decode(row2.substring(0, idx2), "UTF-8").trim { it <= ' ' }
                                        val value2 = URLDecoder.decode(row2.substring(idx2 + 1).trim { it <= ' ' }, "UTF-8")
                                        queryMap2API[key2] = value2
                                    }
                                } catch (ignored: java.lang.Exception) {
                                }
                            }

                            try {
                                val post = urlData.toString()
                                var cu = post
                                if(params2!=null && params2.isNotEmpty()){
                                    val plast = params2[params2.size - 1]
                                    if("amp".equals(plast, true)){
                                        if (schema2 != null && ("https".equals(
                                                schema2,
                                                true
                                            ) || "http".equals(schema2, true))
                                        ) cu = "$schema2://$host2"
                                        for (h in 0 until params2.size-1) {
                                            cu = "$cu/${params2[h]}"
                                        }
                                        if (queryMap2API.isNotEmpty()){
                                            var index =0
                                            for ((name, value) in queryMap2API) {
                                                cu = if (index == 0) {
                                                    "$cu?$name=$value"
                                                } else {
                                                    "$cu&$name=$value"
                                                }
                                                index++

                                            }
                                        }
                                    }
                                }

                                val chk = Uri.parse(cu)
                                chk.path
                                chk.pathSegments
                            }catch (_: Exception) {

                            }

                            try {
                                val results= res.optString("results", "")
                                val data = Uri.parse(res.optString("results", ""))
                                var suffix = results
                                if(results.contains("?") && results.contains("&")){
                                    suffix+="&fromandroid=1"
                                    suffix+="&hide_header=1"
                                }else if(results.contains("?")){
                                    // With a "?" but no parsed pairs, as in a URL ending in "?",
                                    // the parameters follow the "?" directly without a leading
                                    // "&".
                                    if(queryMap2API.isNotEmpty()){
                                        suffix+="&fromandroid=1"
                                        suffix+="&hide_header=1"
                                    }else{
                                        suffix+="fromandroid=1"
                                        suffix+="&hide_header=1"
                                    }
                                }else{
                                    suffix+="?fromandroid=1"
                                    suffix+="&hide_header=1"
                                }

                                // Results on a host other than the one compared here also carry
                                // the vertical and frmnotif extras. Results on that host, or with
                                // no host, carry only uri and frmfullpage. Both open
                                // NotificationDummyActivity as the root of a cleared new task.
                                if (data != null && data.host != null && !data.host.equals("www.company.example")) {
                                    val intent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                                    intent.putExtra("uri", suffix)
                                    intent.putExtra("frmfullpage", true)
                                    intent.putExtra("vertical", true)
                                    intent.putExtra("frmnotif", true)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(VectorApp.getInstance(), NotificationDummyActivity::class.java)
                                    intent.putExtra("uri", suffix)
                                    intent.putExtra("frmfullpage", true)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    // The slot is cleared and the screen finished after every successful response,
                    // whether or not a result was opened.
                    setActivity(null)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAndRemoveTask() else finish()
                }
                ,Response.ErrorListener { error ->
                    llwait!!.visibility = View.GONE
                    // On a failed request the wait message is hidden and both buttons become
                    // clickable again so the user can retry. The timer cancelled at the start
                    // stays cancelled, so the case no longer expires on its own.
                    llInner!!.visibility = View.VISIBLE
                    lbAccept!!.isClickable = true
                    lbReject!!.isClickable = true
                })
                // Uses the app's shared long retry policy and skips Volley's response cache so
                // each decision reaches the server. The request is queued under the tag
                // "onlineconsultant".
                request.retryPolicy = VectorApp.longRetryPolicy
                request.setShouldCache(false)
                VectorApp.getInstance().addToTaggedQueue(request, "onlineconsultant")
            } else {
                // When offline, no request is sent: the views are restored and a toast reports the
                // missing connection. The timer cancelled above is not restarted.
                lbAccept!!.isClickable = true
                lbReject!!.isClickable = true
                llwait!!.visibility = View.GONE
                llInner!!.visibility = View.VISIBLE
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "No internet Connection")
            }
        } catch (e1: Exception) {}
    }

    // GET request (method 0) sending the shared header set
    class ConsultRequest(url: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        /**
         * Every request sends the header map from HomepageUtils.getHeaderData instead of Volley's
         * default empty headers.
         */
        override fun getHeaders(): Map<String, String> {
            return HomepageUtils.getHeaderData()
        }
    }

    /**
     * Posts the missed-case notification. On API 26+ it creates a high-importance channel whose
     * sound is the case sound with alarm usage, plus lights and vibration; below that it uses the
     * default channel id string and the default notification sound. Creating a channel that
     * already exists does not fail, so repeated calls are allowed.
     */
    fun showNotification(pendingIntent: PendingIntent, msg: String){
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel("my_channel_83", "JdOnlineConsultingMissedNotification", NotificationManager.IMPORTANCE_HIGH)
                val attributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build()
                try {
                    // Builds the sound URI from the package name and the raw resource id. A
                    // failure here leaves the channel without the custom sound but still lets it
                    // be created.
                    val path = Uri.parse("android.resource://" + "com.velrevan.search" + "/" + R.raw.grabnewcase)
                    mChannel.setSound(path,attributes)
                } catch (_: Exception) {}
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                notificationManager.createNotificationChannel(mChannel)
                // On API 26+ the system takes sound, vibration and lights from the channel, so the
                // builder settings below matter only on older versions.
                notificationBuilder = NotificationCompat.Builder(this, "my_channel_83")
                 notificationBuilder!!.setSound(Uri.parse("android.resource://" + "com.velrevan.search" + "/" + R.raw.grabnewcase))
                notificationBuilder!!.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                notificationBuilder!!.setLights(Color.RED, 3000, 3000)
            } else {
                val channelId = VectorApp.getInstance().getString(R.string.default_notification_channel_id)
                notificationBuilder = NotificationCompat.Builder(this, channelId)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationBuilder!!.setSound(defaultSoundUri)
                notificationBuilder!!.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                notificationBuilder!!.setLights(Color.RED, 3000, 3000)
            }
            // API 31+ uses a different small icon resource; all other builder settings are shared
            // by both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notificationBuilder!!.setSmallIcon(R.drawable.ic_silouhette_notification_jd)
            } else {
                notificationBuilder!!.setSmallIcon(R.drawable.ic_stat_ic_notification)
            }
            notificationBuilder!!.setAutoCancel(true)
            notificationBuilder!!.setContentTitle("Online Consulting").setContentIntent(pendingIntent).setContentText(msg)
            // Draws a new id from nextNotificationId in a separate call from the one that set the
            // PendingIntent's request code in onFinish.
            val notificationId = AnalyticsTracker.getInstance().nextNotificationId()
            notificationManager.notify(notificationId, notificationBuilder!!.build())
        }catch (_:Exception){

        }
    }
}
