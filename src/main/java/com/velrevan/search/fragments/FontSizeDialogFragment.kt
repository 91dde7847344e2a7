/*
 * A bottom sheet that lets the user pick one of four font sizes, "S", "N", "L" or "EL", and ticks
 * the one currently stored. onCreateView inflates the layout, bindViews wires the buttons, and
 * updateFontCheckmarks reads the "user_font_size" preference (default "N") to show one check. A
 * click either passes the code to a FilterChangeListener given through setListener or, when none
 * is set, goes through applyFontSize and saveFontSize. Those write the preference and broadcast
 * refresh events on the default EventBus. The sheet dismisses itself in both cases, and
 * setListener must be called before a click for it to take effect.
 */
package com.velrevan.search.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.social.events.CommentRefreshEvent
import com.velrevan.search.social.events.ContactsSyncEvent
import com.velrevan.search.social.events.FeedRefreshEvent
import com.velrevan.search.social.events.FontSizeChangedEvent
import com.velrevan.search.social.events.FriendTaggingEvent
import com.velrevan.search.social.events.PostRefreshEvent
import com.velrevan.search.social.events.ProfileRefreshEvent
import com.velrevan.search.social.events.ProfileRefreshEvent2
import com.velrevan.search.social.events.SessionEvent
import com.velrevan.search.social.events.BusinessListEvent
import com.velrevan.search.tabsearch.FilterChangeListener
import com.velrevan.search.webview.PrefUtil

import org.greenrobot.eventbus.EventBus

class FontSizeDialogFragment : BottomSheetDialogFragment() {

    /**
     * When non-null, the choice is handed to this listener, and the fragment neither saves the
     * preference nor posts any events itself.
     */
    private var listener: FilterChangeListener? = null

    /**
     * Assigned in onCreateView; every lookup in bindViews goes through it, so calling bindViews
     * before inflation leaves all fields null and attaches no click handlers.
     */
    private var rootView: View? = null
    private var closeButton: TextView? = null
    private var smallButton: TextView? = null
    private var normalButton: TextView? = null
    private var largeButton: TextView? = null
    private var extraLargeButton: TextView? = null

    // Checkmarks
    private var smallCheck: AppCompatImageView? = null
    private var normalCheck: AppCompatImageView? = null
    private var largeCheck: AppCompatImageView? = null
    private var extraLargeCheck: AppCompatImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which is why it is
        // done in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_SheetDialog2)
        try {
            // Tracking failures are swallowed so they cannot stop the sheet from opening.
            VectorApp.getInstance().trackScreen(activity, javaClass.simpleName, javaClass.simpleName)
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_font_size, container, false)
        bindViews()
        // Must follow bindViews because it toggles the check views that bindViews looks up.
        updateFontCheckmarks()
        return rootView
    }

    fun setListener(callback: FilterChangeListener) {
        this.listener = callback
    }

    fun bindViews() {
        closeButton = rootView?.findViewById(R.id.cancelBtn)
        val header = rootView?.findViewById<LinearLayout>(R.id.fontSizeHeader)
        smallButton = rootView?.findViewById(R.id.smallBtn)
        largeButton = rootView?.findViewById(R.id.largeBtn)
        normalButton = rootView?.findViewById(R.id.normalBtn)
        extraLargeButton = rootView?.findViewById(R.id.extraLargeBtn)

        // Initialize checkmarks
        smallCheck = rootView?.findViewById(R.id.smallCheck)
        normalCheck = rootView?.findViewById(R.id.normalCheck)
        largeCheck = rootView?.findViewById(R.id.largeCheck)
        extraLargeCheck = rootView?.findViewById(R.id.extraLargeCheck)

        // Set click listeners for buttons
        closeButton?.setOnClickListener { onCloseClicked(it) }

        smallButton?.setOnClickListener { onSmallClicked(it) }
        normalButton?.setOnClickListener { onNormalClicked(it) }
        largeButton?.setOnClickListener { onLargeClicked(it) }
        extraLargeButton?.setOnClickListener { onExtraLargeClicked(it) }
    }

    /**
     * The stored size is read with "N" as the default, so a user with nothing stored is treated as
     * Normal. For example, applyFontSize("N") then changes nothing and posts no events, while
     * applyFontSize("L") saves "L" and notifies.
     */
    public fun applyFontSize(fontPrefix: String) {
        val oldFontSize = PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "user_font_size",
                "N"
        )
        saveFontSize(oldFontSize, fontPrefix)
    }

    /**
     * All four size handlers have the same shape: delegate to the listener if one is set,
     * otherwise save locally, and dismiss either way.
     */
    private fun onSmallClicked(view: View) {
        if (listener != null) {
            listener!!.onFontSizeSelected("S")
        } else {
            applyFontSize("S")
        }
        dismiss()
    }

    private fun onNormalClicked(view: View) {
        if (listener != null) {
            listener!!.onFontSizeSelected("N")
        } else {
            applyFontSize("N")
        }
        dismiss()
    }

    private fun onLargeClicked(view: View) {
        if (listener != null) {
            listener!!.onFontSizeSelected("L")
        } else {
            applyFontSize("L")
        }
        dismiss()
    }

    private fun onExtraLargeClicked(view: View) {
        if (listener != null) {
            listener!!.onFontSizeSelected("EL")
        } else {
            applyFontSize("EL")
        }
        dismiss()
    }

    /**
     * A stored value outside the four codes matches no branch, so every check keeps the visibility
     * set by the layout.
     */
    private fun updateFontCheckmarks() {
        val currentFontSize = PrefUtil.getStringDefault(
                activity,
                "user_font_size",
                "N"
        )
        when (currentFontSize) {
            "S" -> {
                smallCheck?.visibility = View.VISIBLE
                normalCheck?.visibility = View.GONE
                largeCheck?.visibility = View.GONE
                extraLargeCheck?.visibility = View.GONE
            }
            "N" -> {
                smallCheck?.visibility = View.GONE
                normalCheck?.visibility = View.VISIBLE
                largeCheck?.visibility = View.GONE
                extraLargeCheck?.visibility = View.GONE
            }
            "L" -> {
                smallCheck?.visibility = View.GONE
                normalCheck?.visibility = View.GONE
                largeCheck?.visibility = View.VISIBLE
                extraLargeCheck?.visibility = View.GONE
            }
            "EL" -> {
                smallCheck?.visibility = View.GONE
                normalCheck?.visibility = View.GONE
                largeCheck?.visibility = View.GONE
                extraLargeCheck?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The comparison ignores case, so "el" against "EL" counts as unchanged and nothing is written
     * or posted.
     */
    private fun saveFontSize(oldFontSize: String, newFontSize: String) {
        // Check if the font size has changed
        if (oldFontSize.equals(newFontSize, ignoreCase = true)) {
            return // No change, don't update
        }

        // The preference is written before any event is posted, so a subscriber that reads
        // "user_font_size" while handling an event sees the new value.
        PrefUtil.putString2(VectorApp.getInstance(), "user_font_size", newFontSize)

        // Post the FontSizeChangedEvent to notify activities/fragments
        try {
            // The event carries both the old and the new code; an exception here is swallowed and
            // does not block the refresh events below.
            EventBus.getDefault().post(FontSizeChangedEvent(oldFontSize, newFontSize))
        } catch (e: Exception) {
        }

        // Notify other screens through EventBus
        try {
            // All nine posts share one try, so an exception from any post skips the ones after it.
            EventBus.getDefault().post(FriendTaggingEvent())
            EventBus.getDefault().post(CommentRefreshEvent())
            EventBus.getDefault().post(BusinessListEvent())
            EventBus.getDefault().post(ContactsSyncEvent())
            EventBus.getDefault().post(ProfileRefreshEvent2())
            EventBus.getDefault().post(FeedRefreshEvent())
            EventBus.getDefault().post(PostRefreshEvent())
            EventBus.getDefault().post(ProfileRefreshEvent())
            EventBus.getDefault().post(SessionEvent())
        } catch (e: Exception) {
        }
    }

    /**
     * Closing only dismisses; the stored size and any listener are left untouched.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
