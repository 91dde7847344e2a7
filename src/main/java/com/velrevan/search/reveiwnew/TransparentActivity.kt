/*
 * Shows EarnDialogFragment over a transparent layout as soon as the activity is created, and hands
 * it the app's current reward (rneResponse).
 */
package com.velrevan.search.reveiwnew

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velrevan.search.EarnDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class TransparentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)
        if (savedInstanceState != null) return
        val dialog = EarnDialogFragment()
        var mBundle = Bundle()
        // Stored as Serializable under "data", the key the dialog must read.
        mBundle.putSerializable("data", VectorApp.getInstance().rneResponse)
        dialog.arguments = mBundle
        dialog.show(supportFragmentManager, "jdcashreward")
    }
}
