/*
 * Hosts a three-step flow in one container frame. An image picker is added at start,
 * showPreviewFragment stacks the preview on top of it, and showThankYouFragment replaces the
 * container content with the rating screen. Callers can read the docId, the company name and the
 * shared images list through the public getters. Back pops one step at a time, except on the
 * thank-you screen, where it finishes the whole activity with a slide-down exit.
 */
package com.velrevan.search.detailpage

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.velrevan.search.databinding.ActivityUploadImageBinding
import com.velrevan.search.homepage.HomepageUtils

class UploadImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUploadImageBinding
    private var docId = ""
    private var companyName = ""
    /**
     * The same mutable list is returned by getImages on every call, so changes made through one
     * caller are seen by all later callers.
     */
    private val images = ArrayList<ImageItem>()

    fun getDocId(): String = docId
    fun getCompanyName(): String = companyName
    fun getImages(): ArrayList<ImageItem> = images

    fun showPreviewFragment() {
        binding.labelText.visibility = android.view.View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        // The four animations cover enter and exit for this transaction, plus the reverse pair
        // played when the back stack pops it.
        transaction.setCustomAnimations(
            com.velrevan.search.R.anim.slide_in_left, com.velrevan.search.R.anim.slide_out_right,
            com.velrevan.search.R.anim.slide_in_right, com.velrevan.search.R.anim.slide_out_left
        )
        // add keeps the picker in the container underneath, so popping the preview returns to the
        // picker.
        transaction.add(com.velrevan.search.R.id.containerFrame, UploadImageFragment(), "PreviewFragment")
            .addToBackStack("PreviewFragment")
        transaction.commit()
    }

    fun showThankYouFragment() {
        try { HomepageUtils.hideKeyboardDelayed(this) } catch (e: Exception) { e.printStackTrace() }
        binding.labelText.visibility = android.view.View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            com.velrevan.search.R.anim.slide_in_left, com.velrevan.search.R.anim.slide_out_right,
            com.velrevan.search.R.anim.slide_in_right, com.velrevan.search.R.anim.slide_out_left
        )
        // replace removes the fragments now in the container before showing the rating screen. The
        // entry is still pushed under ThankYouFragment, the tag onBackPressed looks up.
        transaction.replace(com.velrevan.search.R.id.containerFrame, BusinessRatingFragment(), "ThankYouFragment")
            .addToBackStack("ThankYouFragment")
        transaction.commit()
    }

    override fun onBackPressed() {
        // While the thank-you fragment exists, back finishes the activity instead of popping to
        // the earlier steps.
        if (supportFragmentManager.findFragmentByTag("ThankYouFragment") != null) {
            finish()
            overridePendingTransition(com.velrevan.search.R.anim.no_change_two, com.velrevan.search.R.anim.slide_down_review)
        } else {
            super.onBackPressed()
            // labelText is shown only for the preview, so it is hidden after any pop.
            binding.labelText.visibility = android.view.View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, com.velrevan.search.R.layout.activity_upload_image)
        supportActionBar?.hide()
        HomepageUtils.setLightStatusBar(this)

        // docid is required: if the extra is missing, !! throws. Without compName, companyName
        // stays empty and valueText keeps its layout text.
        docId = intent.getStringExtra("docid")!!
        if (intent.getStringExtra("compName") != null) {
            companyName = intent.getStringExtra("compName")!!
            binding.valueText.text = companyName
        }
        if (intent.getStringExtra("ll") != null) {
            val latLong = intent.getStringExtra("ll")!!
        }

        // The picker is not added to the back stack, so back from the picker alone finishes the
        // activity.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(com.velrevan.search.R.id.containerFrame, ImagePickerFragment()).commit()

        binding.thumbImage.setOnClickListener { onBackPressed() }
        binding.labelText.setOnClickListener { onBackPressed() }
    }

    /**
     * Both overrides only forward to the superclass, which dispatches the results on to the hosted
     * fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
