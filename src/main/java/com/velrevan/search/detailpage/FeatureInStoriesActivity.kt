/*
 * Shows a vertically paging list of business stories passed in through the launching intent, plays
 * the video of the story on screen, and lets the user like, report or share it. onCreate reads the
 * intent extras, indexes the stories by vid in storyMap, builds the adapter, registers a
 * phone-state receiver and requests audio focus; fetchFeedStatus then asks for like and report
 * status, and onResponseSuccess merges the reply into the same story objects through storyMap.
 * Playback is driven by index: the adapter side reports the active row through setPlayingIndex,
 * and the lifecycle callbacks, the call receiver and the audio focus listener pause or resume the
 * player found at that row. Liking and reporting need a login; without one, a login screen is
 * started with request code 994 and a JSON payload that handleLoginResult reads to repeat the
 * action. Report reasons are picked in bottom sheets whose click handlers live in the companion
 * object and end in submitReport.
 */
package com.velrevan.search.detailpage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.adapters.ReportAdapter
import com.velrevan.search.detailpage.adapters.FeatureStoriesAdapter3
import com.velrevan.search.detailpage.ads.FeatureInStoriesViewHolder
import com.velrevan.search.detailpage.listeners.PositionListener
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.detailpage.model.ReportModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.databinding.VideoPlayerBinding
import com.velrevan.search.databinding.SuggestionListBinding
import com.velrevan.search.databinding.SearchBarBinding6
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.ShareManager
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import com.peldelia.android.R

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import org.json.JSONObject
import com.google.gson.Gson

/**
 * Implements the player callback, the network ResponseListener and the PositionListener, so the
 * adapter and the API client call straight back into this activity; the activity passes itself in
 * all of these roles when it builds the adapter and sends requests.
 */
class FeatureInStoriesActivity : AppCompatActivity(), VideoPlayerCallback,
    ResponseListener, PositionListener {
    /**
     * Set by DataBindingUtil.setContentView in onCreate; every view access goes through it, so
     * nothing may touch it before that call.
     */
    private lateinit var binding: VideoPlayerBinding
    
    // stories shown in the list, and the same stories keyed by vid
    private var featureInStories: ArrayList<FeatureInStories> = arrayListOf()
    /**
     * Holds the same objects as featureInStories, so a field written through the map also changes
     * the item the adapter shows. It is filled once in onCreate; if two stories share a vid, the
     * later one wins the key.
     */
    private var storyMap: LinkedHashMap<String, FeatureInStories> = linkedMapOf()

    /**
     * First visible row, updated on every scroll; refreshVisibleHolder looks up its holder by this
     * row.
     */
    private var currentVisibleItem = 0
    /**
     * Starting row taken from the "position" extra; onScrolled hides the up arrow once the last
     * visible row differs from it.
     */
    private var currentPosition: Int = 0
    // state flags for full screen, pause and phone call
    private var fullScreen: Boolean = false
    /**
     * Set in onPause and cleared in onResume, so onResume resumes playback only when returning
     * from a pause.
     */
    private var paused: Boolean = false
    /**
     * Set and cleared by callReceiver from the phone state; onResume pauses playback again while
     * it is true.
     */
    private var inCall = false
    private var muted = false
    /**
     * -1 means no row has been reported as playing; the focus listener checks for a value of at
     * least 0 before acting, while onPause and the call receiver call pauseAt inside try blocks.
     */
    private var playingIndex: Int = -1

    /**
     * Created in onCreate and dereferenced with !! in the scroll callbacks, so those callbacks
     * rely on onCreate having reached that point.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Used both as the list adapter and as the list's cache manager, and built only once by
     * setupStoryList.
     */
    private var storyAdapter: FeatureStoriesAdapter3? = null
    /**
     * Created with the activity, so it posts to the main looper; the progress runnable reschedules
     * itself on it every 100 ms.
     */
    private val handler: Handler = Handler()
    /**
     * Elapsed-realtime stamp of the last accepted report tap; showReportDialog ignores taps that
     * come less than 1000 ms after it.
     */
    private var lastClickTime: Long = 0
    /**
     * Sent as "docid" in every feed, like and report request; it stays empty when the intent
     * carries no DOCID extra.
     */
    private var docId: String = ""
    private var imageUrl: String = ""

    // report sheets
    private lateinit var reportBinding: SuggestionListBinding
    private var reportDialog: BottomSheetDialog? = null
    /**
     * Row picked in the report list. A value equal to the last index means the free-text "Other
     * Issue" row, and it starts at 0.
     */
    private var reasonIndex: Int = 0
    /**
     * Title of the picked report row. While it is blank, submitting the report sheet only shows a
     * toast.
     */
    private var selectedReason: String = ""
    private lateinit var otherIssueBinding: SearchBarBinding6
    private var otherIssueDialog: BottomSheetDialog? = null
    // audio focus and progress tracking of the playing video
    private var audioManager: AudioManager? = null // to pause audio of the player
    /**
     * Last player given to setProgressTracking; updateProgress and setupPlaybackView read duration
     * and position from it.
     */
    private var playerView: PlayerView? = null
    /**
     * The single self-rescheduling progress task; it is removed before a new one is posted, so
     * only one loop runs at a time.
     */
    private var progressRunnable: Runnable? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Resumes the row at playingIndex when focus is gained and pauses it on every kind of loss,
     * acting only when playingIndex is at least 0; exceptions from the player are ignored.
     */
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener =
        object : AudioManager.OnAudioFocusChangeListener {
            override fun onAudioFocusChange(focusChange: Int) {
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_GAIN -> try {
                        if (playingIndex >= 0) playAt(playingIndex)
                    } catch (ex: Exception) {}
                    // A duck request is handled like a full loss: the player is paused rather than
                    // played at lower volume.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        try {
                            if (playingIndex >= 0) pauseAt(playingIndex)
                        } catch (ex: Exception) {}
                        resetFocusState()
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        // Transient loss (e.g., phone call): pause the player
                        try {
                            if (playingIndex >= 0) pauseAt(playingIndex)
                        } catch (ex: Exception) {}
                        resetFocusState()
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        // Permanent loss; pause and reset
                        try {
                            if (playingIndex >= 0) pauseAt(playingIndex)
                        } catch (ex: Exception) {}
                        resetFocusState()
                    }
                }
            }

            private fun resetFocusState() {}
        }

    companion object {
        /**
         * Wired to the back button in init, so that button behaves exactly like the system back
         * key.
         */
        private fun onBackClicked(activity: FeatureInStoriesActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Plays the popup_hide animation on the full-screen icon and sets the icon to GONE only
         * when the animation ends; updateFullScreenIcon makes it VISIBLE first, so each toggle
         * briefly flashes the icon.
         */
        private fun fadeOutIcon(activity: FeatureInStoriesActivity) {
            try {
                val fadeOut = android.view.animation.AnimationUtils.loadAnimation(
                    activity,
                    R.anim.popup_hide
                )
                fadeOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        activity.binding.fullScreenIcon.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                activity.binding.fullScreenIcon.startAnimation(fadeOut)
            } catch (ex: Exception) {
            }
        }

        /**
         * Runs from the dialog's show listener because the design_bottom_sheet frame exists only
         * once the dialog is shown. It forces the sheet to the expanded state, stores the behavior
         * in the shared ref and turns off dragging, so the user cannot swipe the sheet down to
         * collapse it.
         */
        private fun expandOtherIssueSheet(
            activity: FeatureInStoriesActivity,
            mBottomSheetBehaviorRef: Ref.ObjectRef<BottomSheetBehavior<FrameLayout>?>,
            dialogInterface: DialogInterface?
        ) {
            // The !! calls throw if the sheet frame cannot be found; this code runs inside the
            // show listener and has no catch.
            val bottomSheet = activity.otherIssueDialog!!.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )!!
            BottomSheetBehavior.from<FrameLayout>(bottomSheet)
                .setState(BottomSheetBehavior.STATE_EXPANDED)

            // Disable dragging so the sheet stays expanded
            val mBottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            mBottomSheetBehaviorRef.element = mBottomSheetBehavior
            mBottomSheetBehaviorRef.element?.setDraggable(false)

        }

        private fun dismissOtherIssueSheet(activity: FeatureInStoriesActivity, v: View?) {
            activity.otherIssueDialog?.dismiss()

        }

        /**
         * Submits the typed text when the input holds anything besides whitespace, hiding the
         * keyboard and clearing focus first; otherwise it submits the fixed reason "other issue".
         * For example, input "  " trims to empty and sends "other issue", while "wrong address" is
         * sent as typed, untrimmed.
         */
        private fun submitOtherIssue(
            activity: FeatureInStoriesActivity,
            currentPosition: Int,
            v: View?
        ) {
            JdMartUtils.log("selected reason=>" + activity.selectedReason)
            if (activity.otherIssueBinding.queryInput != null && activity.otherIssueBinding.queryInput!!.getText() != null
                && !activity.otherIssueBinding.queryInput!!.getText().toString().trim().isEmpty()
            ) {
                try {
                    HomepageUtils.hideKeyboardDelayed(activity)
                    HomepageUtils.hideKeyboardIfActive(activity)
                    activity.otherIssueBinding.queryInput.clearFocus()
                    activity.submitReport(
                        currentPosition,
                        activity.otherIssueBinding.queryInput!!.getText().toString(),
                        true
                    )
                } catch (ex: Exception) {
                }
                return
            }
            activity.submitReport(currentPosition, "other issue", true)
        }

        /**
         * Same expansion and drag lock as the other-issue sheet, applied to the report-reason
         * sheet once it is shown.
         */
        private fun expandReportSheet(
            activity: FeatureInStoriesActivity,
            mBottomSheetBehaviorRef: Ref.ObjectRef<BottomSheetBehavior<FrameLayout>?>,
            dialogInterface: DialogInterface?
        ) {
            val bottomSheet = activity.reportDialog!!.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )!!
            BottomSheetBehavior.from<FrameLayout>(bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED

            // Disable dragging so the sheet stays expanded
            val mBottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            mBottomSheetBehaviorRef.element = mBottomSheetBehavior
            mBottomSheetBehaviorRef.element?.setDraggable(false)

        }

        /**
         * Closes the report sheet from its close icon without sending anything.
         */
        private fun cancelReportSheet(activity: FeatureInStoriesActivity, v: View?) {
            activity.reportDialog?.cancel()
        }

        /**
         * Handles the report sheet's submit in three cases. With the four built-in reasons,
         * reasonIndex 3 (the last row) opens the free-text sheet and leaves this one open. Index 1
         * with "Story is inappropriate" selected dismisses the sheet and reports that title. If
         * nothing was picked, reasonIndex is 0 and selectedReason is blank, so only a toast
         * appears.
         */
        private fun submitReportReason(
            activity: FeatureInStoriesActivity,
            types: ArrayList<ReportModel>,
            currentPosition: Int,
            v: View?
        ) {
            JdMartUtils.log("selected reason=>" + activity.selectedReason)
            // The last-row check comes first, so choosing "Other Issue" always leads to the text
            // sheet, whatever its title is.
            if (activity.reasonIndex == types.size - 1) {
                activity.showOtherIssueDialog(currentPosition)
            } else if (activity.selectedReason.trim().isNotEmpty()) {
                activity.reportDialog?.dismiss()
                activity.submitReport(
                    currentPosition,
                    activity.selectedReason, true
                )
            } else {
                HomepageUtils.showBottomToast(activity, "Please select reason to report")
            }
        }

    }

    /**
     * Builds the adapter only while the list has none, so a second call does not reset the list.
     * It scrolls to the "position" extra and decides the up arrow: the arrow is hidden on the last
     * story, and otherwise shown only the first time ever, as tracked by the "up_arrow_key_shown"
     * preference. For example, with 5 stories, position 4 hides it; position 1 with the preference
     * false shows it and sets the preference to true.
     */
    private fun setupStoryList() {
        if (binding.storiesList.adapter == null) {
            // The adapter receives the live list, not a copy, so later changes to story fields
            // appear when a row is rebound.
            storyAdapter = FeatureStoriesAdapter3(this, this.getFeatureInStories(), this)
            binding.storiesList.setCacheManager(storyAdapter!!)
            binding.storiesList.adapter = storyAdapter
            try {
                if (intent.hasExtra("position")) {
                    binding.storiesList.scrollToPosition(intent.getIntExtra("position", 0))
                    // Kept as the starting row that onScrolled compares against the last visible
                    // row.
                    currentPosition = intent.getIntExtra("position", 0)
                    if (getFeatureInStories().size - 1 == intent.getIntExtra("position", 0)) {
                        binding.upArrow.visibility = View.GONE
                    } else {
                        if (!PrefUtil.getBooleanDefault(
                                VectorApp.getInstance(),
                                "up_arrow_key_shown",
                                false
                            )
                        ) {
                            binding.upArrow.visibility = View.VISIBLE
                            PrefUtil.putBoolean2(
                                VectorApp.getInstance(),
                                "up_arrow_key_shown",
                                true
                            )
                        } else {
                            binding.upArrow.visibility = View.GONE
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /*  to setup progress bar view*/
    private fun setupPlaybackView() {
        // Sets the progress bar maximum to the player duration in milliseconds on every progress
        // tick; a negative duration, meaning it is not known yet, leaves the bar unchanged.
        try {
            if (playerView!!.getPlayer().getDuration() < 0) return
            val seconds =
                playerView!!.getPlayer().getDuration() / 1000
            binding.progressBar.max = playerView!!.getPlayer().getDuration().toInt()
        } catch (ex: Exception) {
        }
    }

    /* initialize ui views of props */
    private fun init() {
        // The back button reuses onBackPressed through the companion handler.
        binding.backButton.setOnClickListener { view ->
            onBackClicked(this, view)
        }
    }

    fun setScrollState(state: Int) {
    }

    /**
     * Keeps the up-arrow hint and the action icons of the visible story in step with scrolling.
     */
    private fun setupScrollListener() {
        binding.storiesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    setScrollState(1)
                } else {
                    setScrollState(0)
                }

                /* refresh the visible holder */
                val llm =
                    layoutManager!!
                // This local shadows the field of the same name; refreshVisibleHolder looks up its
                // holder by currentVisibleItem, which onScrolled keeps current.
                val currentPosition: Int = llm.findFirstVisibleItemPosition()
                refreshVisibleHolder(currentPosition)
                // When scrolling stops, the up-arrow rule from setupStoryList is applied again: it
                // is hidden on the last story and otherwise shown once ever.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((getFeatureInStories().size - 1) != currentPosition) {
                        try {
                            if (!PrefUtil.getBooleanDefault(
                                    VectorApp.getInstance(),
                                    "up_arrow_key_shown",
                                    false
                                )
                            ) {
                                binding.upArrow.visibility = View.VISIBLE
                                PrefUtil.putBoolean2(
                                    VectorApp.getInstance(),
                                    "up_arrow_key_shown",
                                    true
                                )
                            } else {
                                binding.upArrow.visibility = View.GONE
                            }
                        } catch (ex: Exception) {
                        }
                    } else {
                        binding.upArrow.visibility = View.GONE
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Updated on every scroll step, so icon refreshes follow the story on screen.
                currentVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
                try {
                    val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
                    // As soon as the last visible row is no longer the starting row, the up arrow
                    // is hidden.
                    if (lastVisibleItemPosition == currentPosition) {
                    } else binding.upArrow.visibility = View.GONE
                } catch (ex: Exception) {
                }
            }
        })
    }

    /**
     * Opens the free-text report sheet directly for the given row, skipping the reason list.
     */
    override fun onPositionChanged(currentPosition: Int) {
        showOtherIssueDialog(currentPosition)
    }

    override fun playVideoAt(currentPosition: Int) {
    }

    /**
     * Builds a new report sheet and binding on every accepted tap, replacing the previous ones in
     * the fields. The reason list is fixed, and "Other Issue" must stay last because
     * submitReportReason treats the last index as the free-text case.
     */
    private fun showReportDialog(currentPosition: Int) {
        // Debounce: a second tap 400 ms after an accepted one returns here without opening another
        // sheet.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()

        val mBottomSheetBehaviorRef = Ref.ObjectRef<BottomSheetBehavior<FrameLayout>?>()
        reportDialog = BottomSheetDialog(this, R.style.Base_BottomSheetDialog)
        reportBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.search_suggestion, null, false)
        reportDialog?.setContentView(reportBinding.root)
        // Expansion has to wait for the show event, when the bottom sheet frame exists.
        reportDialog?.setOnShowListener(DialogInterface.OnShowListener { dialogInterface ->
            expandReportSheet(this, mBottomSheetBehaviorRef, dialogInterface) })

        reportBinding.iconImage.setOnClickListener { v: View? ->
            cancelReportSheet(this, v)
        }
        val llm = LinearLayoutManager(this)
        reportBinding.suggestionList.setLayoutManager(llm)
        val report = arrayListOf(
            ReportModel("Misinformation", false),
            ReportModel("Story is inappropriate", false),
            ReportModel("Business Closed", false),
            ReportModel("Other Issue", false)
        )
        val adapter = ReportAdapter(this, report, this, currentPosition)
        reportBinding.suggestionList.adapter = adapter
        // remember the reason picked in the list
        adapter.setOnItemSelectedListener(object : ReportAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int, oldPosition: Int) {
                AppLogger2.logMessage("selected position =>$position")
                setSelectedReason(report[position].title)
                setReasonIndex(position)
            }
        })
        reportDialog?.show()
        reportBinding.secondaryText.setOnClickListener { v: View? ->
            submitReportReason(
                this,
                report,
                currentPosition,
                v
            )
        }
    }

    override fun onItemClicked() {
    }

    /**
     * Unlike the report sheet, there is no debounce here; each call replaces otherIssueDialog and
     * otherIssueBinding. Submission happens on a tap of hintText, which reads the input of the
     * binding created by this call.
     */
    private fun showOtherIssueDialog(currentPosition: Int) {
        val mBottomSheetBehaviorRef = Ref.ObjectRef<BottomSheetBehavior<FrameLayout>?>()
        otherIssueDialog = BottomSheetDialog(this, R.style.Base_BottomSheetDialog)
        otherIssueBinding =
            DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.submit_hint, null, false)
        otherIssueDialog?.setContentView(otherIssueBinding.root)
        otherIssueDialog?.setOnShowListener { dialogInterface: DialogInterface? ->
            expandOtherIssueSheet(
                this,
                mBottomSheetBehaviorRef,
                dialogInterface
            )
        }

        otherIssueDialog?.show()
        otherIssueBinding.clearIcon.setOnClickListener { v: View? ->
            dismissOtherIssueSheet(this, v)
        }
        otherIssueBinding.hintText.setOnClickListener { v: View? ->
            submitOtherIssue(
                this,
                currentPosition, v
            )
        }
    }

    @JvmName("getFeatureInStories1")
    fun getFeatureInStories(): ArrayList<FeatureInStories> {
        return featureInStories
    }

    @JvmName("isFullScreen1")
    fun isFullScreen(): Boolean {
        return fullScreen
    }

    @JvmName("getCurrentPosition3")
    fun getCurrentPosition3(): Int {
        return currentPosition
    }

    /**
     * Used by the progress runnable to reschedule itself on the same handler that
     * setProgressTracking posts to and removes from.
     */
    protected fun getHandler(): Handler {
        return handler
    }

    @JvmName("isPaused1")
    fun isPaused(): Boolean {
        return paused
    }

    @JvmName("setSelectedReason1")
    fun setSelectedReason(reason: String) {
        selectedReason = reason
    }

    @JvmName("setReasonIndex1")
    fun setReasonIndex(reasonIndex: Int) {
        this.reasonIndex = reasonIndex
    }

    /**
     * Set from the player side; this index is the one that every pause and resume path targets.
     */
    fun setPlayingIndex(playingIndex: Int) {
        this.playingIndex = playingIndex
    }

    override fun onPlaybackStarted(position: Int) = setPlayingIndex(position)

    override fun isPlaybackBlocked(): Boolean {
        return muted
    }

    @JvmName("isInCall1")
    fun isInCall(): Boolean {
        return inCall
    }

    @JvmName("setInCall1")
    fun setInCall(inCall: Boolean) {
        this.inCall = inCall
    }

    /**
     * Reacts to PHONE_STATE broadcasts by their "state" extra. Ringing or off-hook marks a call
     * and pauses the playing row; idle only clears the flag and does not resume, so playback comes
     * back through onResume or an audio focus gain.
     */
    private val callReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val state = intent.getStringExtra("state")
                if (TelephonyManager.EXTRA_STATE_RINGING == state || TelephonyManager.EXTRA_STATE_OFFHOOK == state) {
                    this@FeatureInStoriesActivity.setInCall(true)
                    pauseAt(this@FeatureInStoriesActivity.playingIndex)
                } else if (TelephonyManager.EXTRA_STATE_IDLE == state) {
                    this@FeatureInStoriesActivity.setInCall(false)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * Looks up the laid-out holder at currentVisibleItem and, if it is a
     * FeatureInStoriesViewHolder, redraws its like and report icons from the story fields. It
     * returns quietly when that row is not laid out.
     */
    fun refreshVisibleHolder(position: Int) {
        /* refresh the action icons of the visible story holder */
        try {
            val itemViewHolder = binding.storiesList.findViewHolderForLayoutPosition(currentVisibleItem)
                ?: return

            if (itemViewHolder is FeatureInStoriesViewHolder) {
                itemViewHolder.updateActionIcons()

            }
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 994 is the request code that likeStory and reportStory use when they launch the login
        // screen.
        if (requestCode == 994) {
            handleLoginResult(requestCode, resultCode, data)
        }
    }

    /**
     * Repeats the action that needed a login. It acts only when the user is now logged in and
     * VERIFICATIONOBJ is non-empty; calledFrom selects like or report, and position indexes
     * featureInStories. For example, {"calledFrom":"featureinstorieslike","position":2} calls
     * likeStory(2, featureInStories[2]). An index outside the list throws and is swallowed.
     */
    fun handleLoginResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (HomepageUtils.isLoggedIn() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra(
                "VERIFICATIONOBJ"
            )!!.isNotEmpty()
        ) {
            try {
                val jsonObject = JSONObject(data.getStringExtra("VERIFICATIONOBJ"))
                if (jsonObject.optString("calledFrom", "") == "featureinstorieslike") {
                    // optInt returns 0 when the key is missing, so such a payload acts on the
                    // first story.
                    val position = jsonObject.optInt("position")
                    val video = featureInStories[jsonObject.optInt("position")]
                    this.likeStory(position, video)
                } else if (jsonObject.optString("calledFrom", "") == "featureinstoriesreport") {
                    val position = jsonObject.optInt("position")
                    val video = featureInStories[jsonObject.optInt("position")]
                    this.reportStory(position, video)
                }
            } catch (ex: Exception) {
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.featureinstoriesactivity)
        if (supportActionBar != null) supportActionBar!!.hide()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decor = window.decorView
                // Lets the content extend under a transparent status bar with dark status-bar
                // icons; the light status bar flag needs API 23, hence the version check.
                decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.statusBarColor = Color.TRANSPARENT
            }
        } catch (ex: Exception) {
        }

        // Created before setupScrollListener, whose callbacks dereference it with !!.
        layoutManager = LinearLayoutManager(this)
        binding.storiesList.setLayoutManager(layoutManager)
        // Snaps to one story per page while scrolling.
        val helper: SnapHelper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.storiesList)
        if (intent.hasExtra("name")) binding.nameText.text = intent.getStringExtra("name")
        if (intent.hasExtra("rating")) binding.ratingText.text = intent.getStringExtra("rating")
        if (intent.hasExtra("image")) imageUrl =
            intent.getStringExtra("image")
                .toString()
        if (intent.hasExtra("DOCID")) {
            docId = intent.getStringExtra("DOCID").toString()
            JdMartUtils.log("docId=>$docId")
        }
        // load image
        if (imageUrl.isNotEmpty()) {
            // Converts 4 dp to pixels for the logo corners; for example, a density of 2.75 gives
            // 11.
            val cornerRadius = (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            val ivLogoObj = ImageLoader.getInstance()
            ivLogoObj.loadImageWithDefaultListener(
                binding.logoImage, imageUrl, 0,
                cornerRadius, ImageLoader.SCALE_ROUNDED, R.drawable.logo_vector, Priority.HIGH
            )
        }
        setupScrollListener()

        // Without the "detailvideo" extra, the list stays empty and no adapter is built.
        if (intent.hasExtra("detailvideo")) {
            featureInStories =
                intent.getParcelableArrayListExtra<FeatureInStories>("detailvideo") as ArrayList<FeatureInStories>
            JdMartUtils.log("feature video data=>" + Gson().toJson(featureInStories))
            // index the stories by vid
            val size = featureInStories.size
            // For example, vids a, b, a give two keys, and key a points to the third story.
            for (i in 0..<size) {
                storyMap[featureInStories[i].vid] = featureInStories[i]
            }
            setupStoryList()
        }
        init()

        // Runs after the stories are loaded, so the request's pid lists every vid.
        fetchFeedStatus()
        /* event to be triggered when call(this will be for phone call when playing video) */
        try {
            // Registration failures are only logged; onDestroy tolerates unregistering a receiver
            // that was never registered.
            val filter = IntentFilter("android.intent.action.PHONE_STATE")
            registerReceiver(callReceiver, filter)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // Requests audio focus at start so the focus listener can pause playback when another
            // app takes the audio.
            if (audioManager == null) audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            requestAudioFocus()
        } catch (ex: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressRunnable?.let { handler.removeCallbacks(it) }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            } else {
                audioManager?.abandonAudioFocus(audioFocusListener)
            }
        } catch (ex: Exception) {
        }
        // the receiver is not registered when registering failed
        try {
            unregisterReceiver(callReceiver)
        } catch (ex: IllegalArgumentException) {
        }
    }

    /**
     * Pauses the row at playingIndex and sets paused, which tells onResume to resume that row.
     */
    override fun onPause() {
        super.onPause()
        try {
            pauseAt(playingIndex)
        } catch (ex: Exception) {
        }
        paused = true
    }

    /**
     * On Android O and later, builds an AudioFocusRequest for full gain with the shared listener;
     * older versions use the stream-based request with the same listener. Any failure is ignored,
     * and later focus changes arrive in audioFocusListener.
     */
    fun requestAudioFocus() {
        try {
            if (audioManager == null) audioManager =
                getSystemService(AUDIO_SERVICE) as AudioManager
            val audioManager = audioManager!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attrs =
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build()
                val req =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(attrs)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build()
                audioFocusRequest = req
                audioManager.requestAudioFocus(req)
            } else {
                audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Always stores the given player. When enabled, it removes any earlier loop and posts a new
     * one 100 ms out, so calling it twice still leaves a single loop; when disabled, it only
     * removes the loop.
     */
    fun setProgressTracking(enabled: Boolean, playerView: PlayerView) {
        try {
            this.playerView = playerView
            if (enabled) {
                progressRunnable?.let { handler.removeCallbacks(it) }
                progressRunnable = object : Runnable {
                    override fun run() {
                        updateProgress()
                        // The runnable reposts itself on every run, so it stops only when
                        // setProgressTracking or onDestroy removes it.
                        getHandler().postDelayed(this, 100)
                    }
                }
                handler.postDelayed(progressRunnable!!, 100)
            } else {
                progressRunnable?.let { handler.removeCallbacks(it) }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * On each tick it refreshes the bar maximum and then sets progress only when 0 < current <
     * duration. For example, with duration 30000 and current 12500, max becomes 30000 and progress
     * 12500; at position 0 or at the end, the bar keeps its last value.
     */
    protected fun updateProgress() {
        if (playerView == null || playerView!!.getPlayer() == null) return
        val current = playerView!!.getPlayer().getCurrentPosition()
        try {
            setupPlaybackView()
        } catch (ex: Exception) {
        }
        if (current > 0 && current < playerView!!.getPlayer().getDuration()) {
            if (playerView!!.getPlayer().getDuration() >= 0) {
                binding.progressBar.progress = current.toInt()
            }
        }
    }

    /**
     * Finds the row view by adapter position. If the row is on screen and has a player, it starts
     * playing; if it is on screen without a player, the row is rebound through notifyItemChanged;
     * if it is off screen, nothing happens.
     */
    fun playAt(position: Int) {
        try {
            val holder = binding.storiesList.layoutManager!!.findViewByPosition(
                position
            )
            if (holder != null) {
                val playerView = holder.findViewById<PlayerView>(R.id.player_id)
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(true)
                } else {
                    binding.storiesList.adapter!!.notifyItemChanged(position)
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Same lookup as playAt. It stops the player and makes the row's play/pause button visible
     * with tag -1; a row on screen without a player is rebound instead.
     */
    fun pauseAt(position: Int) {
        try {
            val holder = binding.storiesList.layoutManager!!.findViewByPosition(
                position
            )
            if (holder != null) {
                val playerView = holder.findViewById<PlayerView>(R.id.player_id)
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false)
                    val playPauseBtn =
                        holder.findViewById<AppCompatImageView>(R.id.play_pause_btn)
                    playPauseBtn.tag = -1
                    playPauseBtn.visibility = View.VISIBLE
                } else {
                    binding.storiesList.adapter!!.notifyItemChanged(position)
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Resumes the row only when returning from onPause, then pauses it again if a call is active.
     * This order lets an ongoing call win over the resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (paused) playAt(playingIndex)
        } catch (ex: Exception) {
        }
        if (inCall) pauseAt(playingIndex)
        paused = false
    }

    /**
     * Dispatches on the request tag, ignoring case. "media_like_report" is the fetchFeedStatus
     * reply and is merged into the stories; "set_media_like" is only logged because likeStory
     * already flipped the local flag; "media_report" shows the server's msg when it is not blank.
     */
    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, position: Int) {
        if ("media_like_report".equals(requestTag, ignoreCase = true)) {
            JdMartUtils.log("onResponseSuccess $response")
            updateLikeStatus(response!!)
        } else if ("set_media_like".equals(requestTag, ignoreCase = true)) {
            JdMartUtils.log("onResponseSuccess $response")
        } else if ("media_report".equals(requestTag, ignoreCase = true) && response != null) {
            if (response.optString("msg", "").trim().isNotEmpty()) {
                HomepageUtils.showBottomToast(this, response.optString("msg", ""))
            }
        }
    }

    override fun onResponseFailure(requestTag: String?) {
    }

    /**
     * Does nothing when offline. Otherwise it asks for the like and report status of every loaded
     * story in one request, tagged so that onResponseSuccess routes the reply to updateLikeStatus.
     */
    fun fetchFeedStatus() {
        if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) return
        val hashMap = LinkedHashMap<String, String?>()
        hashMap.put("docid", docId)
        var id=""
        // Joins the vids with commas; for example, vids 11, 12 and 13 give "11,12,13", and an
        // empty list gives "".
        for (i in featureInStories.indices) {
            if (i == 0) {
                 id += featureInStories[i].vid
            } else {
                id += "," + featureInStories[i].vid
            }
        }
        hashMap.put("pid",id)
        hashMap.put("case", "fetch_feed_status")
        val userNumber: String =
            PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", "")
        hashMap.put("mobile", userNumber)
        ResultPageApi
            .getInstance()
            .fetchBadges(
                HomepageUtils.createMarchApi(),
                hashMap,
                this,
                "media_like_report"
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Rebinds every row after a permission result so the rows can redraw with the new grant
        // state.
        if (binding.storiesList.adapter != null) binding.storiesList.adapter!!
            .notifyDataSetChanged()
    }

    /**
     * Stores the flag that isFullScreen reports, swaps the icon to match, shows it and starts the
     * fade-out that hides it again.
     */
    fun updateFullScreenIcon(isFullScreen: Boolean) {
        this.fullScreen = isFullScreen
        if (isFullScreen) HomepageUtils.setImageResourceCompat(
            this,
            binding.fullScreenIcon,
            R.drawable.ic_exit_fullscreen
        )
        else HomepageUtils.setImageResourceCompat(this, binding.fullScreenIcon, R.drawable.ic_fullscreen)
        binding.fullScreenIcon.visibility = View.VISIBLE
        fadeOutIcon(this)
    }

    /**
     * Applies the reply only when err_code is "0". For every key in data that maps to an object
     * and is a known vid, it copies total_like, user_liked and reported, each defaulting to "0".
     * For example, {"v1":{"total_like":"5","user_liked":"1"}} sets v1 to 5 likes, liked, and
     * reported "0". It then refreshes the visible row; a missing data object throws and is
     * swallowed.
     */
    fun updateLikeStatus(response: JSONObject?) {
        try {
            if (response != null && "0" == response.optString("err_code", "")) {
                val data = response.optJSONObject("data")!!
                val iterator = data.keys()

                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // get data object with same vid
                    if (data.get(key) is JSONObject) {
                        if (storyMap.containsKey(key)) {
                            val video = storyMap[key]!!
                            val value = data.optJSONObject(key)
                            if (value != null) {

                                video.total_like = value.optString("total_like", "0")
                                video.user_liked = value.optString("user_liked", "0")
                                video.reported = value.optString("reported", "0")
                            }
                        }
                    }
                }
                refreshVisibleHolder(currentVisibleItem)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows a toast when offline, and opens the login screen with a like payload when logged out.
     * When logged in, it sends a like toggle and flips user_liked locally right away without
     * waiting for the reply. The pid and the toggle both come from video.
     */
    fun likeStory(position: Int, video: FeatureInStories) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                if (HomepageUtils.isLoggedIn()) {
                    val hashMap = LinkedHashMap<String, String?>()
                    hashMap.put("docid", docId)
                    hashMap.put(
                        "pid", video.getVid()
                    )
                    hashMap.put("case", "feed")
                    // For example, user_liked "1" sends like=0 and then sets the local flag to
                    // "0"; any other value sends like=1 and sets it to "1".
                    if ("1" == video.getUser_liked()) {
                        hashMap.put("like", "0")
                    } else {
                        hashMap.put("like", "1")
                    }
                    val userNumber: String =
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_user_number",
                            ""
                        )
                    hashMap.put("mobile", userNumber)
                    ResultPageApi
                        .getInstance()
                        .fetchBadges(
                            HomepageUtils.createMarchApi(),
                            hashMap,
                            this,
                            "set_media_like"
                        )
                    if ("1" == video.getUser_liked()) {
                        video.setUser_liked("0")
                    } else {
                        video.setUser_liked("1")
                    }
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    val verification = JSONObject()
                    verification.put("calledFrom", "featureinstorieslike")
                    verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    verification.put("position", position)
                    intent.putExtra("VERIFICATIONOBJ", verification.toString())
                    startActivityForResult(intent, 994)
                }
            } else {
                HomepageUtils.showBottomToast(
                    this,
                    this.getResources().getString(R.string.msg_error_internet)
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Same connectivity and login gating as likeStory. A story already reported sends report=0
     * with no reason; otherwise the reason sheet opens.
     */
    fun reportStory(position: Int, video: FeatureInStories) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                if (HomepageUtils.isLoggedIn()) {
                    if ("1" == video.getReported()) {
                        submitReport(position, "", false)
                    } else {
                        showReportDialog(position)
                    }
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    val verification = JSONObject()
                    verification.put("calledFrom", "featureinstoriesreport")
                    verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    verification.put("position", position)
                    intent.putExtra("VERIFICATIONOBJ", verification.toString())
                    startActivityForResult(intent, 994)
                }
            } else {
                HomepageUtils.showBottomToast(
                    this,
                    this.getResources().getString(R.string.msg_error_internet)
                )
            }
        } catch (ignored: Exception) {
        }
    }

    fun shareStory(position: Int, video: FeatureInStories) {
        try {
            // Shares only when the launching intent carries a "shareurl" that is not blank;
            // otherwise nothing happens.
            if (this.getIntent().hasExtra("shareurl") && this.getIntent().getStringExtra("shareurl") != null && this.getIntent()
                    .getStringExtra("shareurl")!!.trim().length > 0
            ) {
                ShareManager.getInstance().share(
                    this, this.getIntent().getStringExtra("shareurl")!!, "", "", "3",
                    null, false
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Closes both report sheets first, whatever happens next. When logged in, it sends report=1
     * with the URI-encoded reason or report=0, flips the local reported flag without waiting for
     * the reply, and refreshes the visible row. For example, "Business Closed" is sent as
     * "Business%20Closed". When logged out, the sheets close and nothing is sent.
     */
    fun submitReport(position: Int, text: String, shouldReport: Boolean) {
        try {
            otherIssueDialog?.dismiss()
        } catch (ex: Exception) {
        }
        try {
            reportDialog?.dismiss()
        } catch (ex: Exception) {
        }

        if (HomepageUtils.isLoggedIn()) {
            val hashMap = LinkedHashMap<String, String?>()
            hashMap.put("docid", docId)
            hashMap.put("pid", featureInStories[position].vid)
            hashMap.put("case", "report")
            if (shouldReport) {
                hashMap.put("report", "1")
                val encodedReason = Uri.encode(text)
                hashMap.put("report_text", encodedReason)
            } else {
                hashMap.put("report", "0")
            }
            ResultPageApi.getInstance().fetchDetailPage(
                    HomepageUtils.createMarchApi(),
                    hashMap,
                    this,
                    "media_report",
                    -1
                )
            // The local flag toggles on every call, so a story reported with "1" reads "0" after
            // the report=0 path and the reverse after a new report.
            if ("1" == featureInStories[position].reported) {
                featureInStories[position].reported = "0"
            } else {
                featureInStories[position].reported = "1"
            }
            refreshVisibleHolder(position)
        }
    }

}
