/*
 * Stacks marketplace fragments in one container and picks which one to add from the intent's
 * "fragmenttype" extra, on a fresh start and on every new intent. addFragmentToStack fills the
 * intent's "bundle" extra with language, country and, when no city is given, the running city and
 * area from preferences. It then adds the fragment and pushes it onto fragmentStack. onBackPressed
 * first closes an open drawer, then removes the top fragment and shows the one below. It finishes
 * the activity only when one fragment or none is left.
 */
package com.velrevan.search.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.activity.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.ui.MarketPlaceIntermediatePage
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment
import com.velrevan.search.webview.PrefUtil
import java.util.Stack

class MarketPlaceLandingActivity : BaseActivity() {
    private var inflatedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No setContentView is called here. content_frame, bottom_bar and ll_marketplace_bottom
        // must already exist after super.onCreate, and the cast to LinearLayout throws if
        // bottom_bar is absent.
        val fl_content = findViewById<View>(R.id.content_frame) as FrameLayout?
        val ll_footerrr = findViewById<View>(R.id.bottom_bar) as LinearLayout
        setFooterLayout(ll_footerrr)
        inflatedView = layoutInflater.inflate(R.layout.marketplace_landing_activity, fl_content)
        supportActionBar?.hide()
        HomepageUtils.setLightStatusBar(this)
        findViewById<View>(R.id.ll_marketplace_bottom).visibility = View.GONE
        populateMenuBars(this, null)
        // Handles the launching intent on a fresh start, or restores the stack from the fragments
        // the system re-added; later intents arrive through onNewIntent and add another
        // fragment on top.
        if (savedInstanceState == null) {
            handleIntentFragment(intent)
        } else {
            fragmentStack.addAll(supportFragmentManager.fragments.filter { it.id == R.id.oslandingcontainer })
        }
    }

    /**
     * With a null bundle the fragment gets no arguments and no custom animation. Exceptions are
     * swallowed. Because the push comes last, a transaction that throws leaves fragmentStack
     * unchanged.
     */
    private fun addFragmentToStack(fragment: Fragment, bundle: Bundle?, tag: String) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            if (bundle != null) {
              // userlang falls back to "en" when no preference is stored.
              bundle.putString("userlang",PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang","en"))
              bundle.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"))

                // CITY and AREA are filled together only when the caller gave no CITY, so a
                // caller-supplied CITY keeps its own AREA value or none.
                if(bundle.getString("CITY")==null){
                    bundle.putString("CITY",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_city"))
                    bundle.putString("AREA",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_area"))
                }
                fragment.arguments = bundle
            }
            // When frommsg is true or there is no bundle, the fragment appears without these fade
            // animations.
            if (bundle != null && !bundle.getBoolean("frommsg", false))
                transaction.setCustomAnimations(R.anim.dart_fade_in_anim,R.anim.dart_fade_out_anim,R.anim.anim_fade_in, R.anim.anim_fade_out)
            // This uses add rather than replace, so earlier fragments stay attached beneath the
            // new one. No back-stack entry is recorded, so back navigation depends on
            // fragmentStack alone.
            transaction.add(R.id.oslandingcontainer, fragment, tag)
            transaction.show(fragment)
            transaction.commit()
            fragmentStack.push(fragment)
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the fragments added by addFragmentToStack in order, with the visible one on top. A new
     * activity instance starts with an empty stack.
     */
    private val fragmentStack: Stack<Fragment> = Stack()


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Update the current Activity intent
        setIntent(intent)
        // handle the new fragment
        handleIntentFragment(intent)
    }

    /**
     * A missing or unknown fragmenttype adds nothing. A missing bundle extra passes null, so the
     * fragment gets none of the shared arguments.
     */
    private fun handleIntentFragment(intent: Intent?) {
        if (intent != null) {
            var bundle: Bundle? = null

            if (intent.hasExtra("bundle")) {
                bundle = intent.getBundleExtra("bundle")
            }

            if (intent.hasExtra("fragmenttype")) {
                val fragmentType = intent.getStringExtra("fragmenttype")

                if (fragmentType != null) {
                    when (fragmentType) {
                        "marketplace_landing" -> {
                            val landingFragment = MarketPlaceLandingFragment()
                            addFragmentToStack(
                                    landingFragment,
                                    bundle,
                                    MarketPlaceLandingFragment::class.java.name

                            )
                        }

                        "marketplace_catalogue" -> {
                            val catalogueFragment = CatalogueFragment2()
                            addFragmentToStack(catalogueFragment, bundle, DeepLinkRouter.CATALOGIE_FRAGMENT)
                        }

                        "marketplace_view_all" -> {
                            val viewAll = MarketPlaceListFragment()
                            addFragmentToStack(
                                    viewAll,
                                    bundle,
                                    MarketPlaceListFragment::class.java.name

                            )
                        }
                        "marketplace_intermediate" -> {
                            val page = MarketPlaceIntermediatePage()
                            addFragmentToStack(
                                    page,
                                    bundle,
                                    MarketPlaceIntermediatePage::class.java.name

                            )
                        }
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // Close drawer if open
        try {
            // An open start drawer takes priority and consumes the press.
            val drawerLay = findViewById<DrawerLayout?>(R.id.drawer_lay)
            if (drawerLay != null && drawerLay.isDrawerOpen(GravityCompat.START)) {
                drawerLay.closeDrawer(GravityCompat.START)
                return
            }

            // If we have multiple fragments in stack, go back to previous fragment
            if (fragmentStack.size > 1) {
                val currentFragment = fragmentStack.peek()
                fragmentStack.pop() // Remove current fragment from stack

                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(currentFragment)
                transaction.show(fragmentStack[fragmentStack.size - 1]) // Show previous fragment
                transaction.commit()
            } else {
                // No more fragments to go back to, close activity
                finish()
            }
        } catch (e: Exception) {
        }
    }

    fun setFooterLayout(dynamicLayout: LinearLayout) {}
}
