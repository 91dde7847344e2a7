/*
 * Shows the send-money screen: a four-column grid of contacts backed by AddressAdapter, and an
 * auto-complete field that opens BottomSheetListFragment once it holds a ten-digit number. The
 * views are found lazily, so they are only touched after setContentView in onCreate. Responses
 * that arrive through ResponseListener are accepted but ignored.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.RelativeLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ResponseListener
import org.json.JSONObject

class JdPaySendMoneyActivity : AppCompatActivity(), ResponseListener {
    private val mJDPayRecyclerview: RecyclerView by lazy {
        findViewById(R.id.recyclerViewContacts)
    }
    private var adapter: AddressAdapter? = null
    private val imageView: AppCompatImageView by lazy {
        findViewById(R.id.add_icon)
    }
    private val container: RelativeLayout by lazy {
        findViewById(R.id.myContainer)
    }
    private val editTextView: AppCompatMultiAutoCompleteTextView by lazy {
        findViewById(R.id.autocomplete_contacts)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jd_pay_send_money)
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(
            VectorApp.getInstance().applicationContext,
            4
        )
        mJDPayRecyclerview.layoutManager = layoutManager
        // Creates the adapter with empty strings only when the list has none yet; otherwise the
        // existing adapter is asked to rebind.
        if (mJDPayRecyclerview.adapter == null) {
            adapter = AddressAdapter(this, "", "")
            mJDPayRecyclerview.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
        editTextView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // a complete 10-digit number opens the bottom sheet
                if (editTextView?.text?.toString()?.trim()?.length!! > 0) {
                    if (editTextView?.text?.let { TextUtils.isDigitsOnly(it) } == true) {
                        if (editTextView?.text?.length == 10) {

                            val displayMetrics: DisplayMetrics =
                                getResources().getDisplayMetrics()

                            val height: Int = displayMetrics.heightPixels
                            val dpi: Int = displayMetrics.densityDpi

                            // Example: a screen 2400 pixels high at 440 dpi gives a peek height of
                            // 2840.
                            val peekHeight = height + dpi
                            var bottomSheet = BottomSheetListFragment(peekHeight);
                            // The sheet gets an empty argument bundle and an empty tag.
                            bottomSheet.setArguments(Bundle())
                            bottomSheet.show(supportFragmentManager, "")
                        }
                    }
                }
            }

            // Only afterTextChanged reacts; the other two callbacks do nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
    }


    /**
     * Both ResponseListener callbacks are empty, so responses delivered to this activity have no
     * effect.
     */
    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, callCode: Int) {
    }

    override fun onResponseFailure(requestTag: String?) {
    }
}
