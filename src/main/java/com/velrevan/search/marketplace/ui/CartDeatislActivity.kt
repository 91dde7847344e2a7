/*
 * Hosts the marketplace cart screen. onCreate sets the cart_detail layout, hides the action bar
 * and places a MarketPlaceCartFragment into fl_checkout, with the launching intent's extras as its
 * arguments. Pressing back closes the whole activity with a slide animation.
 */
package com.velrevan.search.marketplace.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment

class CartDeatislActivity : AppCompatActivity() {



    /**
     * The fragment is added, not replaced, and pushed on the back stack under the same tag. Any
     * exception from the transaction is logged and swallowed, so onCreate carries on.
     */
    fun addFragment(fragment: Fragment, bundle: Bundle?) {
        try {
            JdMartUtils.log("alex here cart acti2 ")
            val transaction = supportFragmentManager.beginTransaction()
            fragment.arguments = bundle;
            transaction.add(R.id.fl_checkout,fragment, "LandingFragmentcart").addToBackStack("LandingFragmentcart")
            transaction.commit()
        } catch (e: Exception) {
            JdMartUtils.log("alex here cart acti "+e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        JdMartUtils.log("alex here cart daaa")


        super.onActivityResult(requestCode, resultCode, data)
        JdMartUtils.log("alex here cart daaa")


    }
    /**
     * finish comes first, so the slide animation applies to this activity's exit; the fragment
     * back stack is never popped one entry at a time.
     */
    override fun onBackPressed() {
        JdMartUtils.log("alex here cart back0")
        finish()
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
        } catch (exception: Exception) {
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cart_detail)

        val actionBar = supportActionBar
        actionBar?.hide()


        JdMartUtils.log("alex here cart acti1 ")

        // The intent's extras, which may be null, become the fragment's arguments unchanged.
        if (savedInstanceState == null) {
            addFragment(MarketPlaceCartFragment(), intent.extras)
        }

        try {
            HomepageUtils.setLightStatusBar(this)
        } catch (exception: Exception) {
        }


    }
    val cartArray = ArrayList<HashMap<String, Any>>()
}
