/*
 * Lets the user pick one reason from a list passed in the launching intent and report a review
 * with it. The adapter reports taps through onReviewSelected, which stores the reason text. The
 * action button then sends revid, fid and that text through ReviewManager, and the reply arrives
 * in onResponseSuccess or onResponseFailure. The button's label also serves as state: after a
 * successful report it reads done, so a further tap closes the screen instead of sending again.
 */
package com.velrevan.search.detailpage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.velrevan.search.allreview.ReportReason
import com.velrevan.search.databinding.ActivityReportReviewBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.ReviewManager
import java.util.LinkedHashMap
import org.json.JSONObject

class ReportReviewActivity : AppCompatActivity(), ReviewSelectListener, ResponseListener {

    /**
     * An empty string means no reason has been chosen yet. submitReport refuses to send while it
     * stays empty.
     */
    private var selectedReason = ""
    private lateinit var binding: ActivityReportReviewBinding
    private val reasons: ArrayList<ReportReason> = ArrayList()

    override fun onBackPressed() {
        super.onBackPressed()
        try { overridePendingTransition(com.velrevan.search.R.anim.no_change_two, com.velrevan.search.R.anim.slide_down_review) } catch (e: Exception) { }
    }

    override fun onReviewSelected(position: Int) {
        // position must be a valid index into reasons. Each tap overwrites the previous choice.
        selectedReason = reasons[position].title ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.velrevan.search.R.layout.activity_report_review)
        binding = DataBindingUtil.setContentView(this, com.velrevan.search.R.layout.activity_report_review)

        supportActionBar?.hide()
        HomepageUtils.setLightStatusBar(this)
        binding.imageView.setOnClickListener { onBackPressed() }

        binding.actionButton.setOnClickListener {
            if (binding.actionButton.text.toString().equals("done", ignoreCase = true)) {
                onBackPressed()
            } else {
                submitReport()
            }
        }

        // The reportReasons extra must be present and hold a list of ReportReason; otherwise the
        // cast throws and onCreate fails.
        reasons.addAll(intent.getSerializableExtra("reportReasons") as ArrayList<ReportReason>)
        binding.recyclerList.adapter = ReviewAdapter(reasons, this)
    }

    private fun submitReport() {
        if (selectedReason.isNotEmpty()) {
            binding.progressBar.visibility = android.view.View.VISIBLE
            binding.actionButton.isEnabled = false
            val submit = JSONObject()
            submit.put("revid", intent.getStringExtra("revid"))
            submit.put("fid", intent.getStringExtra("fid"))
            submit.put("comment", selectedReason)
            // The request goes out with the tag submit and this activity as listener. The progress
            // bar stays visible until one of the response callbacks hides it.
            ReviewManager.getInstance().submitReview(submit, this, "submit")
            AnalyticsTracker.getInstance().trackEvent("review_section", "report_rev_click")
        } else {
            HomepageUtils.showToastWithYOffset(this, "Please select reason", binding.actionButton.height)
        }
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, callMap: LinkedHashMap<String, String>?) {
        binding.progressBar.visibility = android.view.View.GONE
        binding.actionButton.isEnabled = true
        // A reply counts as success only when errorCode is present and equals 0. A missing
        // errorCode defaults to 1, so a reply of {} shows the message toast instead.
        if (json != null && json.optInt("errorCode", 1) == 0) {
            binding.labelText.visibility = android.view.View.GONE
            binding.imageView.visibility = android.view.View.GONE
            binding.dividerTop.visibility = android.view.View.GONE
            binding.recyclerList.visibility = android.view.View.GONE
            binding.contentLayout.visibility = android.view.View.VISIBLE
            binding.rootLayout.setBackgroundColor(getColor(com.velrevan.search.R.color.white))
            HomepageUtils.setStatusBar(this, "#666666")
            binding.actionButton.text = "done"
        } else {
            try { HomepageUtils.showToastWithYOffset(this, json?.optString("message", ""), binding.actionButton.height) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    override fun onResponseFailure(requestTag: String?) {
        // The progress bar is hidden and the button enabled again. The selected reason is kept,
        // so tapping the button again resends the same report.
        binding.progressBar.visibility = android.view.View.GONE
        binding.actionButton.isEnabled = true
    }
}
