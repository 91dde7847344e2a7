/*
 * Shows a bottom sheet that opens fully expanded, with a call-now button and a list of booking
 * options built from JSON objects. onCreateView reads the listing's details from the host
 * activity, then setupViews wires the button and the RecyclerView adapter. Call now dismisses the
 * sheet, records a call lead, posts a placeholder event and asks the host activity to start the
 * call. Tapping an option records a lead and an analytics event taken from the first item. It then
 * opens that option's url through a chain of partner-app, in-app and browser fallbacks, and
 * dismisses the sheet.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.CallOptionsBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * items feeds the adapter directly, so its order is the row order, and its first entry also
 * supplies the tracking fields for every option tap. inAppFlag and sourcePage are only ever
 * compared with "1", to pick how non-app urls are opened.
 */
class CallOptionsSheet(val items: MutableList<JSONObject>, val inAppFlag: String, val sourcePage: String, aggregatorCall: String) : BottomSheetDialogFragment() {
    lateinit var binding: CallOptionsBinding
    /**
     * Stays null unless the host is DetailActivity or OfferDetailActivity. Every read below uses
     * safe calls, so the lead fields then become null instead of throwing.
     */
    private var detailsPojo: NewDetailsPojo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because a DialogFragment's style must be in place before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for the show listener because the sheet's container view only exists
        // once the dialog is shown. Without it the sheet would open at its default collapsed
        // height.
        dialog.setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment hands the root view back to the framework
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.aggrigatorbottom_sheet, container, false)
        // Only these two hosts expose getDetailsPojo. Any other host leaves detailsPojo null.
        if (activity is DetailActivity) {
            detailsPojo = (activity as DetailActivity).getDetailsPojo()
        } else if (activity is OfferDetailActivity) {
            detailsPojo = (activity as OfferDetailActivity).getNewDetailsPojo()
        }
        // Must run after binding is assigned, since setupViews reads binding's views.
        setupViews()
        return binding.getRoot()
    }

    private fun setupViews() {
        binding.callNowButton.setOnClickListener { v -> onCallClicked(v) }
        // Vertical list, one option per row.
        val layoutManager = LinearLayoutManager(activity)
        binding.optionsRecyclerView.setLayoutManager(layoutManager)
        val adapter = OptionsAdapter()
        binding.optionsRecyclerView.setAdapter(adapter)
    }

    private fun onCallClicked(view: View) {
        // Dismissed first, so the sheet closes even if tracking or the call below throws.
        dismiss()


        try {
            // Every tracking failure is swallowed, so a tracker problem never blocks the call that
            // follows.
            var leadsTracker: LeadsTracker? = LeadsTracker.getInstance()
            // Spincode and data city sit in their own try, so a failure here still lets the lead
            // below be sent.
            try {
                leadsTracker!!.setPincode(detailsPojo?.getResults()?.getSpincode())
                leadsTracker.setDataCity(detailsPojo?.getResults()?.getData_city())
            } catch (e: Exception) {

            }

            // Sends the fixed labels "call" and "dtlpg" plus the listing's fields, with 0 as the
            // final argument.
            leadsTracker!!.sendLeadClickWithContracts(
                "call",
                "dtlpg",
                detailsPojo?.getResults()?.getCity(),
                detailsPojo?.getResults()?.getArea(),
                detailsPojo?.getSearch_id(),
                detailsPojo?.getResults()?.getPaidstatus(),
                detailsPojo?.getDocId(),
                detailsPojo?.getResults()?.getName(),
                detailsPojo?.getResults()?.getDs(),
                detailsPojo?.getSearchreferal(), 0
            )
        } catch (e: Exception) {

        }
        try {
            // Posted before the call starts; a failed post is ignored.
            EventBus.getDefault().post(DetailPagePlaceholder());
        } catch (e: Exception) { /* ignore */
        }
        // Only the two known hosts can start the call. On any other host the tap just closes the
        // sheet.
        if (activity is DetailActivity) {
            (activity as DetailActivity).initiateCall(
                (activity as DetailActivity).getPageName(),
                "call now"
            )
        } else if (activity is OfferDetailActivity) {
            (activity as OfferDetailActivity).trackCallAndDial(
                (activity as OfferDetailActivity).getLl(),
                "call now"
            )
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // design_bottom_sheet is the Material container that BottomSheetBehavior.from needs in
        // order to find the behavior to expand.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as View
        val behavior = BottomSheetBehavior.from<View>(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    inner class OptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are inflated with the application instance rather than the parent's context.
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.order_food_online_items, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OptionViewHolder) {
                // position indexes items directly, and getItemCount returns items.size, so the two
                // always stay in step.
                val item = items[position]
                // optString returns "" for a missing key, so an item without dsc gets an empty
                // discount and the discount row is hidden below.
                val text = item.optString("text")
                val discountText = item.optString("dsc")
                val url = item.optString("url")
                val imageUrl = item.optString("img")
                // Loads the img url as a bitmap and caches it on disk under every strategy before
                // it is placed into the row icon.
                val requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap()
                requestBuilder.centerCrop()
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.into(holder.icon)

                holder.discountText.setText(discountText)
                holder.title.setText(text)
                // For example, dsc "" hides discountLayout, while dsc "10% off" shows it with that
                // text.
                if (discountText.isEmpty()) {
                    holder.discountLayout.visibility = View.GONE
                } else {
                    holder.discountText.setText(discountText)
                    holder.discountLayout.visibility = View.VISIBLE
                }
                holder.parentLayout.setOnClickListener { view ->
                    try {
                        // Reads items[0] whatever row was tapped, so the first object must carry
                        // li, ll, city, area, searchid, paidstatus, docid, cname, ds,
                        // searchrefferal and position.
                        val eventData = items[0]

                        LeadsTracker.getInstance()!!.sendLeadClickWithContracts(eventData.optString("li"),eventData.optString("ll"),eventData.optString("city"),eventData.optString("area"),eventData.optString("searchid"),eventData.optString("paidstatus"),eventData.optString("docid"),eventData.optString("cname"),eventData.optString("ds"),eventData.optString("searchrefferal"),eventData.optInt("position"))

                    } catch (ex: Exception) {

                    }

                    try {
                        val eventData = items[0]
                        val params = LinkedHashMap<String, String>()
                        // The event name gains "_" plus jdtracker when jdtracker is non-blank. For
                        // example, jdtracker "abc" gives "Transaction_website_abc".
                        var trxnText = "Transaction_website"
                        var website = ""
                        try {
                            if (text == null || text.trim { it <= ' ' }.isEmpty()) {
                                val uri = Uri.parse(url)
                                if (uri != null && uri.host != null && uri.host!!
                                        .contains("swiggy.com")
                                ) {
                                    website = uri.host!!.replace("www.", "").replace(".com", "").replace(".co.in", "")
                                }
                            } else {
                                website = text!!
                            }
                        } catch (e: Exception) { /* ignore */
                        }
                        if (VectorApp.getInstance().areaName != null && !VectorApp.getInstance()
                                .areaName.trim { it <= ' ' }.isEmpty()
                        ) {
                            trxnText += "_" + VectorApp.getInstance().areaName
                        }
                        params["event"] = trxnText
                        params["website"] = website
                        // searchrefferal is used when that key is present; only a missing key
                        // falls back to the city name.
                        params["referrer"] =
                            eventData.optString("searchrefferal", VectorApp.getInstance().getCityName())
                        params["ll"] = eventData.optString("ll")
                        // Common parameters are added after the event-specific ones, into the same
                        // insertion-ordered map.
                        HomepageUtils.addCommonParams(params)
                        VectorApp.getInstance().logAnalyticsEvent(activity, params, trxnText)
                    } catch (ex: Exception) {
                    }
                    try {
                        val uri = Uri.parse(url)
                        // Routing order: app hosts open in-app, the two partner hosts try their
                        // own app, and every other url is handled by sourcePage, then inAppFlag,
                        // then a browser.
                        if (HomepageUtils.isAppHost(uri)) {
                            HomepageUtils.openUrl(activity, url, text)
                        } else if (uri != null && uri.host != null && (uri.host!!
                                .contains("swiggy.com") || uri.host!!.contains("dineout.co.in"))
                        ) {
                            // Prefer the partner's own app; fall back to a web view or browser if it is missing
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                if (uri.host!!.contains("dineout.co.in")) {
                                    // The intent is pinned to the partner package, so if that app
                                    // is missing startActivity throws and the catch below takes
                                    // over.
                                    intent.setPackage("com.dineout.book")
                                } else {
                                    intent.setPackage("in.swiggy.android")
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setData(uri)
                                activity?.startActivity(intent)
                            } catch (e2: Exception) {
                                // sourcePage "1" takes precedence over inAppFlag. Both fall back
                                // to the external browser path only when neither is "1".
                                if (sourcePage.equals("1", ignoreCase = true)) {
                                    HomepageUtils.launchInternalWebview(activity, url, text)
                                } else if (inAppFlag.equals("1", ignoreCase = true)) {
                                    HomepageUtils.openUrl(activity, url, text)
                                } else {
                                    // First tries a fixed browser package. If that is absent, the
                                    // retry clears the package so any installed handler can take
                                    // the url.
                                    var intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.setPackage("com.android.chrome")
                                    try {
                                        activity?.startActivity(intent)
                                    } catch (ex: ActivityNotFoundException) {
                                        intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.setPackage(null)
                                        activity?.startActivity(intent)
                                    }
                                }
                            }
                        } else {
                            // Same precedence as the partner fallback above, applied to every url
                            // that is neither an app host nor a partner host.
                            if (sourcePage.equals("1", ignoreCase = true)) {
                                HomepageUtils.launchInternalWebview(activity, url, text)
                            } else if (inAppFlag.equals("1", ignoreCase = true)) {
                                HomepageUtils.openUrl(activity, url, text)
                            } else {
                                // Any failure here falls back to Chrome, then to any browser
                                try {
                                    var intent = Intent(Intent.ACTION_VIEW)
                                    intent.setData(uri)
                                    try {
                                        // resolveActivity returns null when nothing can handle the
                                        // url, which sends it to the browser chain. activity!!
                                        // throws once the fragment is detached, and that is caught
                                        // just below.
                                        if (intent.resolveActivity(activity!!.getPackageManager()) != null) {
                                            activity?.startActivity(intent)
                                        } else {
                                            intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            intent.setPackage("com.android.chrome")
                                            try {
                                                activity?.startActivity(intent)
                                            } catch (ex: ActivityNotFoundException) {
                                                intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                intent.setPackage(null)
                                                activity?.startActivity(intent)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any failure of the plain view intent retries through the
                                        // same two-step browser chain.
                                        intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.setPackage("com.android.chrome")
                                        try {
                                            activity?.startActivity(intent)
                                        } catch (ex: ActivityNotFoundException) {
                                            intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            intent.setPackage(null)
                                            activity?.startActivity(intent)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Reached when building the intent itself fails, and repeats
                                    // the same browser chain.
                                    var intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.setPackage("com.android.chrome")
                                    try {
                                        activity?.startActivity(intent)
                                    } catch (ex: ActivityNotFoundException) {
                                        intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.setPackage(null)
                                        activity?.startActivity(intent)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) { /* ignore */
                        // Any uncaught failure in routing ends with an in-app open of the url.
                        HomepageUtils.openUrl(activity, url, text)
                    }
                    // Runs after every route, so the sheet closes once a destination has been
                    // launched.
                    dismiss()
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Looks each view up once per row view, so rebinding a recycled row skips findViewById.
         */
        inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView
            val discountText: TextView
            val icon: ImageView
            val parentLayout: RelativeLayout
            val discountLayout: RelativeLayout

            init {
                title = itemView.findViewById(R.id.tvTitle)
                discountText = itemView.findViewById(R.id.tvDiscountText)
                icon = itemView.findViewById(R.id.icon)
                parentLayout = itemView.findViewById(R.id.parentLayout)
                discountLayout = itemView.findViewById(R.id.discountLayout)
            }
        }
    }
}
