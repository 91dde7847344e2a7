/*
 * Sets up a screen for searching businesses to pay: a vertical list backed by
 * AddressAdapter, and a text field whose watcher opens BottomSheetListFragment when the
 * field holds ten digits. The views are looked up lazily on first use. Both ResponseListener
 * callbacks are empty, so no network response changes this screen.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ResponseListener
import org.json.JSONObject

class SendMoneySearchBusinessActivity : AppCompatActivity(), ResponseListener {
    /**
     * lazy defers findViewById until the first .value, which must come after setContentView in
     * onCreate.
     */
    private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val iconLazy = lazy { findViewById<AppCompatImageView>(R.id.imv_contact_permission) }
    private val containerLazy = lazy { findViewById<RelativeLayout>(R.id.rl_top_info_txt) }
    private val editTextLazy =
        lazy { findViewById<AppCompatMultiAutoCompleteTextView>(R.id.et_activity_send_money_search_business) }
    private var adapter: AddressAdapter? = null

    private fun getEditTextView() = editTextLazy.value

    private fun getRecyclerView() = recyclerViewLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_money_search_business)
        getRecyclerView().layoutManager =
            LinearLayoutManager(VectorApp.getInstance().applicationContext)

        // On a fresh create the list has no adapter, so a new AddressAdapter is attached
        // with two empty strings. The else branch relies on adapter already being set.
        if (getRecyclerView().adapter == null) {
            adapter = AddressAdapter(this, "", "")
            getRecyclerView().adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }

        getEditTextView()?.let { edit ->
            edit.addTextChangedListener(object : TextWatcher {
                // The watcher reads the field's current text, which in afterTextChanged is the
                // content with the edit already applied.
                override fun afterTextChanged(s: Editable?) {
                    // The length test uses trimmed text, but the digit and length-10 tests use the
                    // untrimmed text, so any space fails isDigitsOnly.
                    if (getEditTextView()?.text?.toString()?.trim()?.length!! > 0) {
                        // A 10-digit number opens the bottom sheet
                        getEditTextView()?.text?.takeIf {
                            TextUtils.isDigitsOnly(it)
                        }?.let {
                            if (getEditTextView()?.text?.length == 10) {
                                val displayMetrics = resources.displayMetrics
                                // The sheet receives the screen's height plus
                                // its densityDpi; for example, 2000 px and 440 dpi pass 2440. It
                                // gets an empty argument bundle.
                                val dialog = BottomSheetListFragment(
                                    displayMetrics.heightPixels.plus(displayMetrics.densityDpi)
                                )
                                val bundle = Bundle()
                                dialog.arguments = bundle
                                dialog.show(supportFragmentManager, "")
                            }
                        }
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
        }
    }

    /**
     * Empty: this screen sends no request of its own.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {

    }

    override fun onResponseFailure(requestTag: String?) {

    }
}
