/*
 * Drives a settings list as a RecyclerView adapter: one UPI ID header row comes first, then one
 * row for each GenericItem in items. onCreateViewHolder picks a layout from the view type, which
 * getItemViewType derives from the position. onBindViewHolder fills the rows and attaches click
 * handlers, and onMenuItemClick routes each tap by item id to tracking, a web page, a new activity
 * or a fragment hosted by JdPayActivity. Several entries need READ_PHONE_STATE and call
 * requestPhoneStatePermission instead of navigating when it is missing. The stored VPA and the UPI
 * registration flag in PrefUtil decide both what the header shows and where the bank account entry
 * leads.
 */
package com.velrevan.search.jdpayupi

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdpayupi.mandate.MandateListFragment
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.InternalWebview
import com.velrevan.search.webview.PrefUtil

/**
 * activity is dereferenced with !! when launching screens and requesting permissions, so it must
 * be non-null on those paths. items must be non-null before the list is counted or bound.
 */
class JdPayMenuAdapter(
    private var activity: Activity?,
    private var context: Context?,
    private var items: ArrayList<GenericItem>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder, so
     * the two values only need to differ from each other.
     */
    private var itemType = 1
    private var headerType = 2

    /**
     * Holds one menu row: its title, its icon, the clickable row layout and an optional divider
     * below it.
     */
    class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.iconTitle)
        val iconView: ImageView = itemView.findViewById(R.id.iconImage)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.itemlay)
        val bottomDivider: View = itemView.findViewById(R.id.viewbottom)
    }

    /**
     * Holds the header row, which shows the user's UPI ID next to a copy button.
     */
    class UpiIdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val upiIdView: TextView = itemView.findViewById(R.id.upiid)
        val copyButton: AppCompatImageView = itemView.findViewById(R.id.copyto)
        val bottomDivider: View = itemView.findViewById(R.id.viewbottom)
    }

    // Position 0 holds the UPI ID header, menu items follow it
    override fun getItemViewType(position: Int) =
        if (position == 0) headerType else itemType

    /**
     * The extra slot is for the header, so an empty items list still gives a count of 1 and five
     * items give 6 rows.
     */
    override fun getItemCount() = items!!.size + 1

    /**
     * Asks only when the permission is not yet granted. requestCode is unboxed with !!, so a null
     * code throws once a request is actually needed. The outcome arrives in the activity's
     * permission result callback carrying this code.
     */
    fun requestPermission(permission: String, requestCode: Int?) {
        if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
                ActivityCompat.requestPermissions(activity!!, arrayOf(permission), requestCode!!)
            } else {
                ActivityCompat.requestPermissions(activity!!, arrayOf(permission), requestCode!!)
            }
        }
    }

    /**
     * Callers pass a menu item id as the request code, so the permission result can tell which
     * entry asked for it.
     */
    fun requestPhoneStatePermission(requestCode: Int?) {
        requestPermission(Manifest.permission.READ_PHONE_STATE, requestCode)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            // Adapter positions are one ahead of items because of the header, so position 3 binds
            // items[2].
            val item = items!![position - 1]
            holder.titleView.text = item.name
            holder.iconView.setImageResource(item.icon)

            // A view value of 1 shows the divider under this row, and any other value hides it.
            if (item.view == 1) {
                holder.bottomDivider.visibility = View.VISIBLE
            } else {
                holder.bottomDivider.visibility = View.GONE
            }

            val layout = holder.itemLayout
            // The listener captures this row's item, so a tap is routed by that item's id.
            layout.setOnClickListener { onMenuItemClick(item, this, it) }
        } else if (holder is UpiIdViewHolder) {
            // The ID is shown only when a non-blank VPA is stored and the user is flagged as UPI
            // registered. Otherwise the text, the copy button and the divider are all hidden.
            if (PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "justdial_vpa", ""
                ).trim().isNotEmpty() &&
                PrefUtil.getBooleanDefault(
                    VectorApp.getInstance(),
                    "is_user_upi_register", false
                )
            ) {
                holder.upiIdView.visibility = View.VISIBLE
                holder.copyButton.visibility = View.VISIBLE
                holder.bottomDivider.visibility = View.VISIBLE
                holder.upiIdView.text = "UPI ID : " + PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "justdial_vpa", ""
                )
                // The copy handler reads the preference again at tap time rather than reusing the
                // displayed text.
                holder.copyButton.setOnClickListener { onCopyUpiClick(this, it) }
            } else {
                holder.upiIdView.visibility = View.GONE
                holder.copyButton.visibility = View.GONE
                holder.bottomDivider.visibility = View.GONE
            }
        }
    }

    /**
     * The layout is chosen by the type from getItemViewType: the header type for position 0 and
     * the item type for every other row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_height_width_format, parent, false) as View
            MenuItemViewHolder(view)
        } else if (viewType == headerType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.copy_upi_header, parent, false) as View
            UpiIdViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_dummy, parent, false) as View
            PlaceholderViewHolder(view)
        }
    }

    /**
     * Routes a tapped item by matching its id against the ids held by UpiMenuFragment's companion,
     * and an id that matches none of them does nothing. adapter is the instance that owns the row
     * and is used only for permission requests.
     */
    private fun onMenuItemClick(item: GenericItem, adapter: JdPayMenuAdapter, view: View) {
        val i = UpiMenuFragment.Companion
        when (item.id) {
            i.kycId -> {
                // Tracking is best effort. If activity is not a JdPayActivity the cast throws and
                // the exception is swallowed, but the page still opens.
                try {
                    val act = activity as JdPayActivity
                    act.trackPageView("jdpay_settings","jdpay_settings_kyc", "JDPay KYC")
                } catch (e: Exception) {
                }
                // The KYC address is built by appending the stored user name, HomepageUtils.apiKey
                // and HomepageUtils.cachedUserName to the base address, then ending with the kyc
                // page parameter.
                val url = "https://wap.payments.example/jdpay2/?name=" +  PrefUtil.getStringDefault(
                    activity,
                    "jd_user_name", ""
                ) + HomepageUtils.apiKey + HomepageUtils.cachedUserName + "&page=kyc"
                val intent = Intent(activity, InternalWebview::class.java)
                // The same address is passed under both extras that InternalWebview is given.
                intent.putExtra("originalUrl", url)
                intent.putExtra("url", url)
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            }
            i.detailedInvoiceId -> {
                try {
                    val act = activity as JdPayActivity
                    act.trackPageView("jdpay_settings","jdpay_settings_invoice", "JDPay Invoice")
                } catch (e: Exception) {
                }
                HomepageUtils.openJdPayPage(activity, "invoice")
            }
            i.faqId -> {
                try {
                    val act = activity as JdPayActivity
                    act.trackPageView("jdpay_faq","jdpay_settings_faq", "JDPay FAQ")
                } catch (e: Exception) {
                }
                HomepageUtils.openJdPayPage(activity, "faq")
            }
            i.termsId -> {
                try {
                    val act = activity as JdPayActivity
                    act.trackPageView("jdpay_terms","jdpay_settings_terms", "JDPay TERMS")
                } catch (e: Exception) {
                }
                HomepageUtils.openInternalWebview(
                    activity,
                    "https://wap.payments.example/jdpay2/#/terms_conditions_user?backcall=jdext"
                )
            }
            // Fragment entries open only when activity is a JdPayActivity. For any other host the
            // tap is ignored, and any failure while launching is swallowed.
            i.disputeId -> {
                try {
                    val fragment = DisputeListFragment()
                    val bundle = Bundle()
                    if (activity is JdPayActivity)
                        (activity as JdPayActivity).launchFragment(activity, fragment, bundle, "jdpayadisputes")
                } catch (e: Exception) {
                }
            }
            i.blockListId -> {
                try {
                    val fragment = BlockedUsersFragment()
                    val bundle = Bundle()
                    if (activity is JdPayActivity)
                        (activity as JdPayActivity).launchFragment(activity, fragment, bundle, "jdpayablocklist")
                } catch (e: Exception) {
                }
            }
            // Tracking and navigation are wrapped separately, so a tracking failure cannot stop
            // the QR screen from opening.
            i.displayQrId -> {
                try {
                    val act = activity as JdPayActivity
                    act.trackPageView("jdpay_settings","jdpay_settings_businessqr", "JDPay KYC")
                } catch (e: Exception) {
                }
                try {
                    val fragment = QrCodeFragment2()
                    val bundle = Bundle()
                    if (activity is JdPayActivity)
                        (activity as JdPayActivity).launchFragment(activity, fragment, bundle, "jdpaydisplayqr")
                } catch (e: Exception) {
                }
            }
            i.bizQrInvoiceId -> {
                try {
                    val fragment = QrCodeFragment()
                    val bundle = Bundle()
                    if (activity is JdPayActivity)
                        (activity as JdPayActivity).launchFragment(activity, fragment, bundle, "businessqr")
                } catch (e: Exception) {
                }
            }
            // The bank account, request pay and mandate entries all need READ_PHONE_STATE first.
            // Without it, the tap only triggers a permission request.
            i.bankAccountId -> {
                if (AndroidMPermissionSupport.isPermissionGranted(
                        activity,
                        Manifest.permission.READ_PHONE_STATE
                    )
                ) {
                    try {
                        val jdUpi = PrefUtil.getStringDefault(
                            VectorApp.getInstance(),
                            "justdial_vpa", ""
                        )
                        // A user who is flagged as registered and has a non-blank stored VPA goes
                        // to UpiSettingActivity. Anyone else gets UpiLandingFragment, and only
                        // when the host is a JdPayActivity.
                        if (jdUpi.trim().isNotEmpty() && PrefUtil.getBooleanDefault(
                                VectorApp.getInstance(),
                                "is_user_upi_register", false
                            )
                        ) {
                            val intent = Intent(activity, UpiSettingActivity::class.java)
                            activity!!.startActivity(intent)
                            activity!!.overridePendingTransition(
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left
                            )
                        } else {
                            val fragment = UpiLandingFragment()
                            val bundle = Bundle()
                            if (activity is JdPayActivity)
                                (activity as JdPayActivity).launchFragment(
                                    activity, fragment, bundle, "UpiLandingFragment()")
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // The item id doubles as the request code, which ties the permission result
                    // back to this entry.
                    adapter.requestPhoneStatePermission(i.bankAccountId)
                }
            }
            i.upiRequestId -> {
                if (AndroidMPermissionSupport.isPermissionGranted(
                        activity, Manifest.permission.READ_PHONE_STATE)
                ) {
                    try {
                        // Hands the request-pay flow to the Upi singleton, and any exception it
                        // throws is discarded.
                        Upi.getInstance().upiRequestPay(activity!!)
                    } catch (e: Exception) {
                    }
                } else {
                    // This entry is not opened after the request; the user has to tap it again
                    // once permission is granted.
                    adapter.requestPhoneStatePermission(i.upiRequestId)
                }
            }
            i.mandateId -> {
                if (AndroidMPermissionSupport.isPermissionGranted(
                        activity, Manifest.permission.READ_PHONE_STATE)
                ) {
                    try {
                        val fragment = MandateListFragment()
                        val bundle = Bundle()
                        if (activity is JdPayActivity)
                            (activity as JdPayActivity).launchFragment(activity, fragment, bundle, "jdpayupimandate")
                    } catch (e: Exception) {
                    }
                } else {
                    adapter.requestPhoneStatePermission(i.mandateId)
                }
            }
        }
    }

    /**
     * Copies text to the system clipboard and shows a short confirmation toast, and context must
     * be non-null. Below Honeycomb the older text-only clipboard is used. Otherwise a plain-text
     * ClipData carrying label becomes the primary clip.
     */
    fun copyToClipboard(context: Context?, text: String?, label: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            @Suppress("DEPRECATION")
            val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.text = text
        } else {
            val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }
        // The toast uses the application instance, so it does not depend on the context that was
        // passed in.
        Toast.makeText(
            VectorApp.getInstance(),
            VectorApp.getInstance().resources.getString(R.string.str_copied_into_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Copies the VPA as currently stored, using the adapter's context to reach the clipboard
     * service.
     */
    private fun onCopyUpiClick(adapter: JdPayMenuAdapter, view: View) {
        copyToClipboard(
            adapter.context,
            PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "justdial_vpa", ""
            ),
            VectorApp.getInstance().resources.getString(R.string.str_copied_into_clipboard)
        )
    }
}
