/*
 * Shows a full-screen payment confirmation with an order-details list and closes when the close
 * icon is tapped. onCreate sets the layout, hides the status bar and action bar, then init fills
 * the RecyclerView.
 */
package com.velrevan.search.marketplace.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.adapters.StringListAdapter

class PaymentSuccessActivity : AppCompatActivity() {
    private fun init(){
        // A fixed list of three entries, shown one per row with vertical dividers between them.
        val list = arrayListOf("iphone 12", "samsung","iphone 13")
        findViewById<ImageView>(R.id.img_close).setOnClickListener{
            onCloseClicked(it)
        }

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val adapter = StringListAdapter(list,this)
        val recycler = findViewById<RecyclerView>(R.id.rec_order_det)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        recycler.addItemDecoration(decoration)

    }

    /**
     * Closing uses the back path, so it finishes the screen the same way the back key does.
     */
    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_success_order)
        // API 30 and later hide the status bar through the insets controller. Older versions use
        // the fullscreen window flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
        window.insetsController?.hide(WindowInsets.Type.statusBars())
        }else{
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        supportActionBar?.hide()
        init()
    }
}
