/*
 * Shows a bottom sheet offering two image choices: rate the app or give feedback.
 * setCallbackActivity must be called before either image is tapped, because both click paths
 * dereference the stored listener with !!, and the rate path also uses the stored Activity.
 * Tapping rate highlights the image and reports "1" to the listener. After 400 ms it shows an
 * AlertDialog with rate-now and cancel buttons and dismisses the sheet. Tapping feedback reports
 * "0", opens FeedbackDialog with the same listener and dismisses the sheet.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

class RateAppDialog : BottomSheetDialogFragment() {
    private var rateImage: AppCompatImageView? = null
    private var feedbackImage: AppCompatImageView? = null
    /**
     * Null until setCallbackActivity runs; only that method sets this field and the activity
     * below.
     */
    private var callback: BookingActionListener? = null
    private var activity: Activity? = null
    private var ratingText: TextView? = null
    private val handler = Handler(Looper.getMainLooper())
    private var pendingShow: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, so it belongs in
        // onCreate rather than later in the lifecycle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the fragment already has a view, it is returned as is, and no new inflation or click
        // listeners happen.
        if (view != null) {
            return view
        }
        val root = inflater.inflate(R.layout.rate_dialog, container, false)
        rateImage = root.findViewById(R.id.do_you_like)
        feedbackImage = root.findViewById(R.id.no_not_much)
        ratingText = root.findViewById(R.id.do_you_like_text)

        // Plays the entry animation on the rate image as soon as the layout is built.
        rateImage!!.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.push_up_in
            )
        )

        rateImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onRateClicked(view)
            }
        })

        feedbackImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openFeedback(view)
            }
        })

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onRateClicked(view: View?) {
        // On API 21+ the hover drawable is loaded with the theme-aware getDrawable overload and
        // the animation is replayed. Older versions only swap the image through HomepageUtils and
        // play no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rateImage!!.setImageDrawable(requireContext().resources.getDrawable(R.drawable.do_you_like_hover, null))
            rateImage!!.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.push_up_in
                )
            )
        } else {
            HomepageUtils.setImageResourceSimple(requireContext(), rateImage!!, R.drawable.do_you_like_hover)
        }
        // Turning the label to the accent colour marks the rate choice as selected while the delay
        // below runs.
        ratingText!!.setTextColor(VectorApp.getInstance()!!.getColor(R.color.colorAccent))
        // "1" marks the rate choice; openFeedback sends "0" for the other choice.
        callback!!.onItemAction("", "1")
        val rateAppDialog = this
        val builder = AlertDialog.Builder(requireContext())
        val dialogContent = layoutInflater.inflate(R.layout.rating_dialog_layout, null)
        builder.setView(dialogContent)
        val alertDialog = builder.create()

        // Posts to the main looper, which a click handler runs on. The 400 ms delay
        // keeps the highlighted sheet on screen before the alert replaces it.
        val showRunnable = Runnable {
            pendingShow = null
            alertDialog.show()
            rateAppDialog.dismiss()
        }
        pendingShow = showRunnable
        handler.postDelayed(showRunnable, 400)

        // Opens the store listing for this app's package name. If nothing handles the market URI,
        // the ActivityNotFoundException becomes a toast, and the alert is dismissed either way.
        dialogContent.findViewById<TextView>(R.id.ratNow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(vww: View) {
                val uri = Uri.parse(
                    "market://details?id=" + VectorApp.getInstance()
                        .packageName
                )
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    // Uses the Activity given to setCallbackActivity, not the fragment's host.
                    activity!!.startActivity(goToMarket)
                } catch (anfe: ActivityNotFoundException) {
                    Toast.makeText(activity, "Unable to find Acme app", Toast.LENGTH_LONG).show()
                }
                alertDialog.dismiss()
            }
        })

        dialogContent.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                alertDialog.dismiss()
            }
        })

    }

    private fun openFeedback(view: View?) {
        callback!!.onItemAction("", "0")
        val dialog = FeedbackDialog()
        dialog.setArguments(Bundle())
        // The feedback dialog gets the same listener, so its actions reach the caller that set up
        // this sheet.
        dialog.setListener(callback!!)
        // Shown on the host's fragment manager before this sheet dismisses itself.
        dialog.show(getActivity()!!.supportFragmentManager, "Feedback")
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        pendingShow?.let { handler.postDelayed(it, 400) }
    }

    override fun onStop() {
        pendingShow?.let { handler.removeCallbacks(it) }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Call this method to set the listener
    fun setCallbackActivity(cancelSubmitInterface: BookingActionListener, activity: Activity) {
        this.callback = cancelSubmitInterface
        this.activity = activity
    }
}
