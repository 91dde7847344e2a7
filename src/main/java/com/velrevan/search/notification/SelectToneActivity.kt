/*
 * Lets the user pick one of six bundled tones for lead alerts, playing each as a preview on tap
 * and saving the choice under the "leadtone" preference on apply. ToneAdapter reports taps back
 * through onToneSelected, which records selectedIndex and plays the tone. onApplyClick later
 * compares selectedIndex with the tone that was stored when the screen opened. Playback uses a
 * single MediaPlayer, which each new tap replaces.
 */
package com.velrevan.search.notification

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.PanelBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil

class SelectToneActivity : AppCompatActivity(), ToneSelectionListener {
    private lateinit var toneList: ArrayList<ToneModel>
    private var player: MediaPlayer? = null
    /**
     * -1 means no tone has been tapped on this screen, so apply leaves the stored preference
     * untouched.
     */
    private var selectedIndex = -1
    
    /**
     * The slide-out animation is set after the default back handling finishes the activity; any
     * failure to apply it is ignored.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = DataBindingUtil.setContentView<PanelBinding>(this, R.layout.activity_select_tone)
        supportActionBar?.hide()
        HomepageUtils.setLightStatusBar(this)
        toneList = ArrayList()
        // Read once at creation; it marks the starting row in the adapter and is captured by the
        // apply listener for comparison.
        val currentTone = PrefUtil.getIntDefault(this, "leadtone", 0)
        // Each id equals the row's list index, so the adapter position passed to onToneSelected
        // doubles as the stored tone id; tapping "Tone 3" stores 3.
        toneList.add(ToneModel(0, "Default", R.raw.ringtone))
        toneList.add(ToneModel(1, "Tone 1", R.raw.ringtone1))
        toneList.add(ToneModel(2, "Tone 2", R.raw.ringtone2))
        toneList.add(ToneModel(3, "Tone 3", R.raw.ringtone3))
        toneList.add(ToneModel(4, "Tone 4", R.raw.ringtone4))
        toneList.add(ToneModel(5, "Tone 5", R.raw.ringtone5))
        mBinding.icon.setOnClickListener { onBackClick(this, it) }
        mBinding.actionButton.setOnClickListener { onApplyClick(this, currentTone, mBinding, it) }
        mBinding.list.adapter = ToneAdapter(this, toneList, this, currentTone)
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    private fun onBackClick(activity: SelectToneActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onApplyClick(activity: SelectToneActivity, currentTone: Int, mBinding: PanelBinding, view: View) {
        // Saves only a real, changed choice: with stored tone 2, tapping Tone 4 stores 4 and logs
        // "apply_tone_4", while re-tapping Tone 2 or tapping nothing just closes the screen.
        if (selectedIndex != -1 && currentTone != selectedIndex) {
            PrefUtil.putInt2(activity, "leadtone", selectedIndex)
            LeadsTracker.getInstance().sendClickTrack(PrefUtil.getStringDefault(activity, "jd_user_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_user_area", ""), "", HomepageUtils.categoryId, "apply_tone_${activity.selectedIndex}", "tone_settings")
            // The toast is offset by the footer height plus 50 so that it sits above the footer.
            HomepageUtils.showToastWithYOffset(VectorApp.getInstance(), activity.getString(R.string.leadtoneapplied), mBinding.footer.height + 50)
        }
        activity.onBackPressed()
    }

    override fun onToneSelected(position: Int) {
        selectedIndex = position
        try {
            // Stops any tone still sounding so previews never overlap, before the player reference
            // is replaced.
            if (player != null && player!!.isPlaying) {
                player!!.stop()
            }
            player?.release()
            // Uses the application context, so the player is not tied to this activity; a failure
            // to create or start is swallowed, with selectedIndex already updated.
            player = MediaPlayer.create(VectorApp.getInstance(), toneList[position].path)
            player!!.setVolume(1.0f, 1.0f)
            player!!.isLooping = false
            player!!.start()
        } catch (e: Exception) {
        }
    }
}
