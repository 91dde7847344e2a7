/*
 * Shows a list of leads in a bottom-sheet dialog that opens scrolled near the lead at position.
 * onCreateView builds the list with ProfileProgressAdapter, attaches a scroll listener, positions
 * the list, then wires up the close icon and the add-new title. The positioning code and the
 * listener both change the list's bottom margin, and scrollDone limits the listener's enlargement
 * to one application.
 */
package com.velrevan.search.home

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.databinding.TextRecyclerBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.visa.R

/**
 * position is an index into leadList, and how it compares with leadList.size decides how far the
 * list scrolls and whether it gets the 200-pixel bottom margin.
 */
class LeadsBottomSheet(private val url: String,
                       val leadList: ArrayList<CompData>,
                       private val activity: Activity,
                       private val callBack: SearchActionListener,
                       var position:Int): BottomSheetDialogFragment() {

    /**
     * Set only by addBottomPadding, so that later downward scrolls stop scheduling the margin
     * enlargement.
     */
    var scrollDone = false
    lateinit var binding: TextRecyclerBinding

    private fun scrollListDown(){
        binding.recyclerList.scrollBy(0, 300)
    }

    private fun onCloseClicked(it: View){
        dismiss()
    }
    /**
     * Opens url in the internal webview, then reports an EventData2 with li "addnew" and
     * ll "jdbusiness" to callBack before the sheet closes.
     */
    private fun onAddNewClicked(it: View){
        HomepageUtils.launchInternalWebview(activity, url, "")
        var event = EventData2()
        event.li = "addnew"
        event.ll = "jdbusiness"
        callBack.onEntrySelected(event)
        dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<TextRecyclerBinding>(inflater, R.layout.text_recycler, container, false)
        binding.recyclerList.layoutManager = LinearLayoutManager(activity)
        binding.recyclerList.adapter  = ProfileProgressAdapter(activity, leadList, callBack, this@LeadsBottomSheet, position)
        // Attached before positioning, so the delayed scrollListDown call also reaches the
        // listener.
        attachScrollListener()
        try {
            // Positions 0 to 2 stay at the top. For size 8, position 7 (the last) scrolls to 7,
            // gets the bottom margin and a delayed extra scroll. Position 6 scrolls to 6 with the
            // extra scroll but no margin. Position 4 scrolls to 3, one row above it.
            if(position>2){
                if(position == leadList.size-1 || position == leadList.size-2){
                    JdMartUtils.log("position "+position+" "+leadList.size)
                    binding.recyclerList.scrollToPosition(position)
                        if(position == leadList.size-1){
                            if(leadList.size>5) {
                                var params = binding.recyclerList.layoutParams as LinearLayout.LayoutParams
                                params.setMargins(50, 0, 50, 200)
                                binding.recyclerList.layoutParams = params
                        }
                        }
                        // After 100 ms, scrollListDown moves the list a further 300 pixels.
                        val handler = Handler(Looper.myLooper()!!)
                    handler.postDelayed({ scrollListDown() }, 100)
                }else{
                    binding.recyclerList.scrollToPosition(position-1)
                }
            }
        } catch (e: Exception) {
            // positioning the list on the selected lead is best-effort
        }
        binding.iconImage.setOnClickListener { onCloseClicked(it) }
        binding.titleText.setOnClickListener { onAddNewClicked(it) }
        return binding.root
    }

    fun attachScrollListener(){
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This needs a downward scroll, the last lead selected and more than five leads.
                // Until addBottomPadding runs, each such event posts another call.
                if(dy>0 && !scrollDone && position == leadList.size-1 && leadList.size>5){
                    val handler = Handler(Looper.myLooper()!!)
                    handler.postDelayed({ addBottomPadding() }, 200)
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops with the last lead selected, the bottom margin returns to
                // 0. scrollDone stays true, so later scrolls do not restore the margin.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && position == leadList.size-1) {
                    var params = binding.recyclerList.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(50, 0, 50, 0)
                    binding.recyclerList.layoutParams = params
                }
            }
        })
    }
    /**
     * Keeps the 50-pixel side margins used everywhere else and records that the enlargement is
     * done.
     */
    private fun addBottomPadding(){
        var params = binding.recyclerList.layoutParams as LinearLayout.LayoutParams
        params.setMargins(50, 0, 50, 200)
        binding.recyclerList.layoutParams = params
        scrollDone = true

    }
}
