/*
 * Shows a fixed notification screen with its action bar hidden, looks up its header, content,
 * footer and progress views, and wires two text views as buttons whose click handlers do nothing.
 * onCreate must set the layout before bindViews runs, because every lookup searches that layout.
 */
package com.velrevan.search.notification

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velrevan.search.R

class GrabOnlineConsultingFromNotifActivity : AppCompatActivity() {
    private lateinit var primaryButton: TextView
    private lateinit var secondaryButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notif_invalid)
        supportActionBar?.hide()
        bindViews()
    }

    /**
     * Lookups run in order, so an exception at any one of them skips every later lookup and both
     * listener assignments, and the catch discards it.
     */
    private fun bindViews() {
        try {
            val thumbnail: ProgressBar = findViewById(R.id.progressBar2)

            val headerTitle: TextView = findViewById(R.id.textView31)

            val contentText: TextView = findViewById(R.id.textView35)

            val footerInfo: TextView = findViewById(R.id.textView11)


            primaryButton = findViewById(R.id.textView13)

            secondaryButton = findViewById(R.id.textView15)

            secondaryButton.setOnClickListener { onSecondaryClick(it) }
            primaryButton.setOnClickListener { onPrimaryClick(it) }

        } catch (e: Exception) {
        }
    }

    private fun onPrimaryClick(view: View) {
        // Click is consumed without further action.
    }

    private fun onSecondaryClick(view: View) {
        // Click is consumed without further action.
    }
}
