/*
 * Shows a dialog whose title, sub-title and row of buttons come from a PopupInfo passed in the
 * fragment arguments under mData. onCreateView inflates the layout and calls bindViews, which
 * reads the arguments, fills the texts and inflates one button view for each non-null entry. A
 * click on a button goes to onButtonClick, which uses the entry's identify value to choose between
 * closing, the callback from setCallback, and relaunching the home activity.
 */
package com.velrevan.search.address

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.ondemandservice.ServiceActionListener

class PopupDialogFragment() : DialogFragment() {
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var buttonContainer: LinearLayout? = null
    private var rootView: View? = null
    private var popupData: PopupInfo? = null
    private var callback: ServiceActionListener? = null

    /**
     * Needs rootView to be inflated already, so it runs only from onCreateView. Without mData in
     * the arguments, popupData stays null, both texts are set to null and no buttons are added.
     */
    private fun bindViews() {
        titleView = rootView!!.findViewById<TextView?>(R.id.txt_title)
        subTitleView = rootView!!.findViewById<TextView?>(R.id.txt_subtitle)
        buttonContainer = rootView!!.findViewById<LinearLayout?>(R.id.layout_button)
        val b = arguments
        if (b != null && b.containsKey("mData")) {
            popupData = b.getParcelable<Parcelable?>("mData") as PopupInfo?
        }
        titleView!!.text = popupData?.text
        subTitleView!!.text = popupData?.subText
        val buttons = popupData?.btn
        if (buttons != null && buttons.size > 0) {
            // weightSum follows the list size, so three entries give 3. Old children are removed
            // first so that binding again does not stack duplicate buttons.
            buttonContainer!!.weightSum = buttons.size.toFloat()
            buttonContainer!!.removeAllViews()
            for (i in 0..<buttons.size) {
                val btn = buttons[i]
                if (btn != null) {
                    val view = LayoutInflater.from(activity).inflate(
                        R.layout.item_addr_button,
                        buttonContainer,
                        false
                    )
                    val buttonView = view.findViewById<TextView?>(R.id.btn_select)
                    val separator = view.findViewById<View?>(R.id.separator)

                    // Only the first button hides its separator, so separators appear between
                    // buttons and never before the first one.
                    if (i == 0) {
                        separator!!.visibility = View.GONE
                    } else {
                        separator!!.visibility = View.VISIBLE
                    }

                    buttonView!!.text = btn.text
                    buttonView.setOnClickListener { v -> onButtonClick(btn, v) }
                    buttonContainer!!.addView(view)
                }
            }
        }
    }

    // 0 hands off to the callback when one is set, 1 only closes, anything else relaunches home
    private fun onButtonClick(btn: IdentifiedText, v: View?) {
        try {
            AnalyticsTracker.getInstance().logEvent("", "")
            JdMartUtils.log("sam here daat " + btn.identify)
            // When identify is 0 but no callback was set, neither early return runs, and the code
            // falls through to the home relaunch below.
            if (btn.identify == 0) {
                if (callback != null) {
                    JdMartUtils.log("sam here daat1 ")
                    callback!!.onClose()

                    this.dismiss()

                    return
                }
            } else {
                if (btn.identify == 1) {
                    this.dismiss()

                    return
                }
            }

            JdMartUtils.log("sam here daat2 ")
            HomepageUtils.relaunchHomeActivityAlt(activity)

            this.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_location_popup, container, false)
        bindViews()
        return rootView
    }

    /**
     * The callback is kept only in this instance's field and not in the arguments, so it must be
     * set on the same instance that is shown.
     */
    fun setCallback(callback: ServiceActionListener) {
        this.callback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
