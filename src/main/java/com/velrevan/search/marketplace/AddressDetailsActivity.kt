/*
 * Hosts the address form in one container. onCreate sets the layout, hides the action bar and adds
 * AddressFormFragment, handing it the launching intent's extras as its arguments. Result callbacks
 * are only logged around the default handling. A back press finishes the activity directly with a
 * custom exit animation.
 */
package com.velrevan.search.marketplace

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.address.AddressFormFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils

class AddressDetailsActivity : AppCompatActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        JdMartUtils.log("sam here cart daaa")

        super.onActivityResult(requestCode, resultCode, data)

        JdMartUtils.log("sam here cart daaa")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        supportActionBar?.hide()
        JdMartUtils.log("sam here cart acti1 ")
        addFragment(AddressFormFragment(),intent.extras)

        try {
            HomepageUtils.setLightStatusBar(this)
        } catch (ignored: Exception) {
        }
    }
    fun addFragment(fragment: Fragment, extras: Bundle?) {
        try {
            JdMartUtils.log("sam here cart acti2 ")
            val ft = supportFragmentManager.beginTransaction()
            // Extras may be null, in which case the form fragment receives null arguments.
            fragment.arguments=extras
            ft.add(R.id.cart_fragment_container, fragment, "LandingFragmentcart")
                    .addToBackStack("LandingFragmentcart")
            ft.commit()
        } catch (e: Exception) {
            JdMartUtils.log("sam here cart acti $e")
        }

    }

    override fun onBackPressed() {
        JdMartUtils.log("sam here cart back0")
        // Finishing here without calling super means back never pops the fragment back stack, so
        // one press closes the whole screen.
        this.finish()
        try {
            overridePendingTransition(R.anim.slide_left_out, R.anim.slide_top_out)
        } catch (ignored: Exception) {
        }
    }
}
